/*
 * Declares a getter and setter for one value held as an Object.
 */
package tools;

interface Mutable
{
	public Object getValue();

	public void setValue(Object value);  
}
