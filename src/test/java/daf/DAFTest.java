/*
 * Tests DAF on small attack matrices whose extensions are known (an even cycle, an odd cycle, a
 * chain, the empty framework) and on a 48-argument framework that must be searched within a time
 * limit. Extensions are turned into lists because int arrays compare by identity.
 */
package daf;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class DAFTest {

	/** The extensions as lists, after checking that none is held twice. */
	private static Set<List<Integer>> lists(Set<int[]> extensions) {
		// Boxing each array into a List gives value equality; if two arrays held the same entries,
		// the set of lists would shrink and the size check would fail.
		Set<List<Integer>> lists = extensions.stream()
				.map(ext -> Arrays.stream(ext).boxed().collect(Collectors.toList())).collect(Collectors.toSet());
		assertEquals(extensions.size(), lists.size());
		return lists;
	}

	@Test
	void evenCycleHasTwoPreferredExtensionsAndEmptyGroundedOne() {
		// 0 and 1 attack each other, so the complete extensions are {}, {0} and {1}: the empty one
		// is grounded, the two singletons are preferred, no argument is skeptical and both are
		// credulous.
		DAF daf = new DAF(new int[][] { { 0, 1 }, { 1, 0 } });
		assertEquals(Set.of(List.of(0, 0), List.of(1, 0), List.of(0, 1)), lists(daf.getComplete_extensions()));
		assertEquals(Set.of(List.of(1, 0), List.of(0, 1)), lists(daf.getPreferred_extensions()));
		assertArrayEquals(new int[] { 0, 0 }, daf.getGrounded_extension());
		assertArrayEquals(new int[] { 0, 0 }, daf.getSkeptical_arguments());
		assertArrayEquals(new int[] { 1, 1 }, daf.getCredulous_arguments());
	}

	@Test
	void oddCycleHasOnlyTheEmptyExtension() {
		// 0 attacks 1, 1 attacks 2 and 2 attacks 0, so no argument can be IN consistently and the
		// empty set is the only complete extension.
		DAF daf = new DAF(new int[][] { { 0, 1, 0 }, { 0, 0, 1 }, { 1, 0, 0 } });
		assertEquals(Set.of(List.of(0, 0, 0)), lists(daf.getComplete_extensions()));
		assertEquals(Set.of(List.of(0, 0, 0)), lists(daf.getPreferred_extensions()));
		assertArrayEquals(new int[] { 1, 1, 1 }, daf.getUndecided());
	}

	@Test
	void chainLabelsInOutIn() {
		// 0 attacks 1 and 1 attacks 2; unattacked 0 is IN, so 1 is OUT and 2 is IN, and the
		// grounded labelling decides everything.
		DAF daf = new DAF(new int[][] { { 0, 1, 0 }, { 0, 0, 1 }, { 0, 0, 0 } });
		assertEquals(Set.of(List.of(1, 0, 1)), lists(daf.getComplete_extensions()));
		assertArrayEquals(new int[] { 1, 0, 1 }, daf.getIn());
		assertArrayEquals(new int[] { 0, 1, 0 }, daf.getOut());
		assertArrayEquals(new int[] { 0, 0, 0 }, daf.getUndecided());
	}

	@Test
	void emptyFrameworkHasOneEmptyExtension() {
		// With no arguments, the search reaches a full labelling at once and records one empty
		// extension.
		DAF daf = new DAF(new int[0][0]);
		assertEquals(Set.of(List.of()), lists(daf.getComplete_extensions()));
		assertEquals(Set.of(List.of()), lists(daf.getPreferred_extensions()));
		assertEquals(0, daf.getIn().length);
	}

	/**
	 * Six copies of a requirement attacked by a defect that two refinements answer, whose refined
	 * requirements conflict: 48 arguments, all undecided in the grounded labelling.
	 */
	@Test
	void sixIndependentChoicesAreSearchedWithoutTryingEverySubset() {
		// requirement, defect, refinement a, refinement b, requirement a, requirement b, conflict a, conflict b
		int[][] pattern = { { 1, 0 }, { 2, 1 }, { 3, 1 }, { 6, 5 }, { 6, 3 }, { 6, 7 }, { 7, 4 }, { 7, 2 }, { 7, 6 } };
		int[][] attacks = new int[48][48];
		for (int copy = 0; copy < 6; copy++) {
			for (int[] attack : pattern) {
				// Copy c uses arguments 8c to 8c + 7, so no two copies attack each other.
				attacks[8 * copy + attack[0]][8 * copy + attack[1]] = 1;
			}
		}
		// Fails the test if the constructor runs longer than ten seconds, so the search has to
		// prune rather than try every labelling of 48 arguments.
		DAF daf = assertTimeoutPreemptively(Duration.ofSeconds(10), () -> new DAF(attacks));
		// Each independent copy has three complete sub-labellings, giving 3^6 = 729 extensions,
		// and two maximal ones, giving 2^6 = 64 preferred extensions.
		assertEquals(729, daf.getComplete_extensions().size());
		assertEquals(64, lists(daf.getPreferred_extensions()).size());
		// Every argument in the pattern is attacked, so the grounded labelling sets nothing IN and
		// all 48 stay undecided.
		assertEquals(48, Arrays.stream(daf.getUndecided()).sum());
	}
}
