package daf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Dung's abstract argumentation framework over an attack matrix: attacks[i][j] == 1 means argument
 * i attacks argument j. Every int[] handed out has one entry per argument, 1 marking a member.<br>
 * All semantics are computed in the constructor. Complete extensions are found as complete
 * labellings, searched from the grounded labelling and pruned as each label is set.
 */
public class DAF {

	private static final int NONE = 0, IN = 1, OUT = 2, UNDEC = 3;

	private int[][] attacks;
	private int n;

	private int[] labels;                                         // the labelling being searched
	private int[] grounded_labelling;

	private Set<int[]> complete_extensions = new HashSet<>();
	private Set<int[]> preferred_extensions = new HashSet<>();

	public DAF(int[][] attacks) {
		this.attacks = attacks;
		this.n = attacks.length;

		grounded_labelling = groundedLabelling();

		// Arguments the grounded labelling leaves undecided are labelled again by the search, in an
		// order that keeps each connected part together so that dead ends show early.
		labels = new int[n];
		boolean[] seen = new boolean[n];
		List<Integer> order = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			if (grounded_labelling[i] != UNDEC) {
				labels[i] = grounded_labelling[i];
			} else if (!seen[i]) {
				visit(i, seen, order);
			}
		}
		search(order, 0);

		for (int[] ext : complete_extensions) {
			boolean maximal = true;
			for (int[] other : complete_extensions) {
				if (other != ext && isSubset(ext, other)) {
					maximal = false;
					break;
				}
			}
			if (maximal) {
				preferred_extensions.add(ext);
			}
		}
	}

	/**
	 * Labels IN each argument whose attackers are all OUT and OUT each argument with an IN attacker,
	 * until nothing changes; the rest is UNDEC.
	 */
	private int[] groundedLabelling() {
		int[] grounded = new int[n];
		boolean changed = true;
		while (changed) {
			changed = false;
			for (int j = 0; j < n; j++) {
				if (grounded[j] != NONE) {
					continue;
				}
				boolean allOut = true;
				boolean someIn = false;
				for (int i = 0; i < n; i++) {
					if (attacks[i][j] == 1) {
						allOut &= grounded[i] == OUT;
						someIn |= grounded[i] == IN;
					}
				}
				if (allOut || someIn) {
					grounded[j] = allOut ? IN : OUT;
					changed = true;
				}
			}
		}
		for (int j = 0; j < n; j++) {
			if (grounded[j] == NONE) {
				grounded[j] = UNDEC;
			}
		}
		return grounded;
	}

	private void visit(int a, boolean[] seen, List<Integer> order) {
		seen[a] = true;
		order.add(a);
		for (int b = 0; b < n; b++) {
			if ((attacks[a][b] == 1 || attacks[b][a] == 1) && grounded_labelling[b] == UNDEC && !seen[b]) {
				visit(b, seen, order);
			}
		}
	}

	/**
	 * Tries each label for the k-th argument of the order, keeping it only while that argument and
	 * the labelled arguments it attacks stay consistent. A full labelling is complete.
	 */
	private void search(List<Integer> order, int k) {
		if (k == order.size()) {
			complete_extensions.add(members(labels, IN));
			return;
		}
		int a = order.get(k);
		for (int label = IN; label <= UNDEC; label++) {
			labels[a] = label;
			boolean consistent = isConsistent(a);
			for (int j = 0; j < n && consistent; j++) {
				if (attacks[a][j] == 1 && labels[j] != NONE) {
					consistent = isConsistent(j);
				}
			}
			if (consistent) {
				search(order, k + 1);
			}
		}
		labels[a] = NONE;
	}

	/**
	 * Whether the label of j can still be legal once its unlabelled attackers get labels: IN needs
	 * every attacker OUT, OUT needs an IN attacker, UNDEC needs neither.
	 */
	private boolean isConsistent(int j) {
		boolean someIn = false;
		boolean someUndec = false;
		boolean someOpen = false;
		for (int i = 0; i < n; i++) {
			if (attacks[i][j] == 1) {
				someIn |= labels[i] == IN;
				someUndec |= labels[i] == UNDEC;
				someOpen |= labels[i] == NONE;
			}
		}
		if (labels[j] == IN) {
			return !someIn && !someUndec;
		} else if (labels[j] == OUT) {
			return someIn || someOpen;
		}
		return !someIn && (someUndec || someOpen);
	}

	private boolean isSubset(int[] ext, int[] other) {
		for (int i = 0; i < n; i++) {
			if (ext[i] == 1 && other[i] == 0) {
				return false;
			}
		}
		return true;
	}

	private int[] members(int[] labelling, int label) {
		int[] set = new int[n];
		for (int i = 0; i < n; i++) {
			if (labelling[i] == label) {
				set[i] = 1;
			}
		}
		return set;
	}

	public Set<int[]> getComplete_extensions() {
		return complete_extensions;
	}

	public Set<int[]> getPreferred_extensions() {
		return preferred_extensions;
	}

	public int[] getGrounded_extension() {
		return members(grounded_labelling, IN);
	}

	/**
	 * The arguments that belong to every preferred extension.
	 */
	public int[] getSkeptical_arguments() {
		int[] skeptical = new int[n];
		Arrays.fill(skeptical, 1);
		for (int[] ext : preferred_extensions) {
			for (int i = 0; i < n; i++) {
				skeptical[i] &= ext[i];
			}
		}
		return skeptical;
	}

	/**
	 * The arguments that belong to at least one preferred extension.
	 */
	public int[] getCredulous_arguments() {
		int[] credulous = new int[n];
		for (int[] ext : preferred_extensions) {
			for (int i = 0; i < n; i++) {
				credulous[i] |= ext[i];
			}
		}
		return credulous;
	}

	public int[] getIn() {
		return members(grounded_labelling, IN);
	}

	public int[] getOut() {
		return members(grounded_labelling, OUT);
	}

	public int[] getUndecided() {
		return members(grounded_labelling, UNDEC);
	}

}
