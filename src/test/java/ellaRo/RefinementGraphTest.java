/*
 * Tests RefinementGraph as it reads test resource files: which requirements it stores, which of
 * them count as initial and as leaf, what print writes, the defeasible rules of the generated
 * NORRILIO theory, and the messages for refused input.
 */
package ellaRo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import norrilio.InferenceRule;

class RefinementGraphTest {

	/**
	 * Builds a new graph for every read, so no test sees another's requirements.
	 */
	private static RefinementGraph read(String file) throws Exception {
		RefinementGraph graph = new RefinementGraph();
		graph.readEllaRoFile("src/test/resources/" + file);
		return graph;
	}

	/**
	 * Compares requirements by id only, so expectations leave statements out.
	 */
	private static Set<String> ids(Set<Requirement> requirements) {
		return requirements.stream().map(Requirement::getId).collect(Collectors.toSet());
	}

	@Test
	void readsRequirementsWithInitialAndLeafOnes() throws Exception {
		RefinementGraph graph = read("alternatives.pl");
		assertEquals(Set.of("r1", "r2", "r3", "r4", "r5"), ids(graph.getRequirements()));
		assertEquals(Set.of("r1", "r4"), ids(graph.getInitial_requirements()));
		assertEquals(Set.of("r2", "r3", "r5"), ids(graph.getLeaf_requirements()));

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output is sent to a buffer to capture what print writes, and the finally block
		// restores it even if print throws.
		System.setOut(new PrintStream(printed));
		try {
			graph.print();
		} finally {
			System.setOut(out);
		}
		// Checks only that each fragment appears somewhere in the output, so the format and order
		// are left open; the failure message names the missing fragment.
		for (String part : List.of("r5", "'hourly'", "d2", "tooStrong", "f3", "weaken", "CONFLICT")) {
			assertTrue(printed.toString().contains(part), part);
		}
	}

	@Test
	void generatesOneRuleForEachRequirementDefectAndRefinement() throws Exception {
		// Keeps the defeasible rules and writes each one as name, sorted premises and conclusion,
		// then sorts the list, since sets give no stable order.
		List<String> rules = read("weaken.pl").generateNORRILIOTheory().getRules().stream()
				.filter(rule -> rule.getType() == InferenceRule.Type.DEFEASIBLE)
				.map(rule -> rule.getName() + new TreeSet<>(rule.getPremises()) + " -> " + rule.getConclusion())
				.sorted().collect(Collectors.toList());
		// Each requirement gives a premise-free rule for its statement. A defect's rule goes from
		// its text to the negated requirement id. A refinement's rule goes from the refined
		// statement to the negated defect id.
		assertEquals(List.of("d1['too costly'] -> -r1", "f1['fast enough'] -> -d1", "r1[] -> 'fast'",
				"r2[] -> 'fast enough'"), rules);
		// In alternatives.pl, some rule named f1 has exactly the premise 'here' and concludes -d1.
		assertTrue(read("alternatives.pl").generateNORRILIOTheory().getRules().stream()
				.anyMatch(rule -> rule.getName().equals("f1") && rule.getPremises().equals(Set.of("'here'"))
						&& rule.getConclusion().equals("-d1")));
	}

	@Test
	void unknownTypesAndUnsuitedRefinementsAreRefused() {
		// The whole message is compared, including the unknown type at its end.
		assertEquals("PROBLEM: WRONG ATTACK TYPE tooHard",
				assertThrows(Exception.class, () -> read("bad-defect.pl")).getMessage());
		assertEquals("PROBLEM: WRONG REFINEMENT TYPE polish",
				assertThrows(Exception.class, () -> read("bad-refinement.pl")).getMessage());
		// Only the prefix of the message is fixed for a refinement that does not suit its defect.
		assertTrue(assertThrows(Exception.class, () -> read("mismatch.pl")).getMessage()
				.startsWith("Problem with refinements!"));
	}

	@Test
	void orReduceAndXorReduceAnswerNonAtomicDefects() throws Exception {
		RefinementGraph graph = read("reduce.pl");
		// The or- and xor-reductions still leave r1 and r4 initial, while the requirements they
		// refine become leaves.
		assertEquals(Set.of("r1", "r4"), ids(graph.getInitial_requirements()));
		assertEquals(Set.of("r2", "r3", "r5", "r6"), ids(graph.getLeaf_requirements()));
	}

	@Test
	void repeatedRequirementIsStoredOnceAndOnlyMissingDefectsLeaveALeaf() throws Exception {
		RefinementGraph graph = read("leaves.pl");
		// A requirement repeated in the file is stored once, leaving three.
		assertEquals(3, graph.getRequirements().size());
		// r1 is targeted by an mMissing defect only, r2 by an unjustified one, r3 is named by justify
		assertEquals(Set.of("r1"), ids(graph.getLeaf_requirements()));
	}
}
