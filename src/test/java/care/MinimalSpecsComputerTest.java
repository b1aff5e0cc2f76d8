/*
 * Tests MinimalSpecsComputer on refinement graphs read from test resource files, comparing each
 * specification by its requirement ids rather than as Requirement objects.
 */
package care;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import ellaRo.RefinementGraph;
import ellaRo.Requirement;

class MinimalSpecsComputerTest {

	/**
	 * Reads into a new graph on every call, so no test sees state left by another.
	 */
	private static MinimalSpecsComputer compute(String file) throws Exception {
		RefinementGraph graph = new RefinementGraph();
		graph.readEllaRoFile("src/test/resources/" + file);
		return new MinimalSpecsComputer(graph);
	}

	/**
	 * Turns each specification into its set of ids, so expectations can be written as plain string
	 * sets.
	 */
	private static Set<Set<String>> ids(Set<Set<Requirement>> specs) {
		return specs.stream().map(spec -> spec.stream().map(Requirement::getId).collect(Collectors.toSet()))
				.collect(Collectors.toSet());
	}

	@Test
	void eachAlternativeRefinementGivesAMinimalSpecification() throws Exception {
		assertEquals(Set.of(Set.of("r2", "r5"), Set.of("r3", "r5")), ids(compute("alternatives.pl").getMinimal_specs()));
	}

	@Test
	void unansweredDefectLeavesNoSpecification() throws Exception {
		// A defect that no refinement answers leaves the set of minimal specifications empty.
		assertEquals(Set.of(), compute("unanswered.pl").getMinimal_specs());
	}

	@Test
	void specificationContainingAnotherIsNotMinimal() throws Exception {
		// {r2} is a subset of {r2, r3}, so both are acceptable but only {r2} is minimal.
		MinimalSpecsComputer computer = compute("nested.pl");
		assertEquals(Set.of(Set.of("r2"), Set.of("r2", "r3")), ids(computer.getAcceptable_specs()));
		assertEquals(Set.of(Set.of("r2")), ids(computer.getMinimal_specs()));
	}
}
