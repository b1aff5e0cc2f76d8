/**
 * Exports no packages, so norrilio is visible only inside this module.
 */
module care {
}
