/*
 * Checks the extensions NormalExtensionComputer finds for alternatives.pl, where conclusions are
 * strings such as quoted statements and negated ids.
 */
package care;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;

import org.junit.jupiter.api.Test;

import ellaRo.RefinementGraph;

class NormalExtensionComputerTest {

	@Test
	void alternativeRefinementsInConflictSplitTheConclusions() throws Exception {
		RefinementGraph graph = new RefinementGraph();
		graph.readEllaRoFile("src/test/resources/alternatives.pl");
		NormalExtensionComputer computer = new NormalExtensionComputer(graph);

		// Two of the three complete extensions are preferred, and the grounded extension equals
		// the IN set.
		assertEquals(3, computer.getComplete_extensions().size());
		assertEquals(2, computer.getPreferred_extensions().size());
		assertEquals(Set.of("'minutely'", "'hourly'", "-d2"), computer.getGrounded_extension());
		// 'show' is skeptically accepted although the grounded labelling leaves it undecided, so
		// the skeptical set can hold more than the grounded one.
		assertEquals(Set.of("'show'", "'minutely'", "'hourly'", "-d2"), computer.getSkeptical_arguments());
		assertEquals(Set.of("'here'", "'there'", "-'here'", "-'there'", "-d1"), computer.getCredulous_arguments());
		assertEquals(Set.of("'minutely'", "'hourly'", "-d2"), computer.getIn());
		assertEquals(Set.of("-r4"), computer.getOut());
		assertEquals(Set.of("'show'", "'here'", "'there'", "-'here'", "-'there'", "-d1", "-r1"),
				computer.getUndecided());
	}
}
