package norrilio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class NORRILIOTest {

	private static NORRILIO build(String file) {
		NORRILIO norrilio = new NORRILIO();
		norrilio.findNORRILIOArguments(norrilio.readNORRILIOTheory("src/test/resources/" + file));
		norrilio.findAttacks();
		return norrilio;
	}

	@Test
	void buildsArgumentsAndAttacksFromRuleFile() {
		NORRILIO norrilio = build("rules.txt");
		List<String> conclusions = norrilio.getConclusions();
		assertEquals(5, conclusions.size());
		assertEquals(Set.of("a", "b", "c", "-c", "xb"), new HashSet<>(conclusions));

		Set<String> attacks = new HashSet<>();
		for (int i = 0; i < conclusions.size(); i++) {
			for (int j = 0; j < conclusions.size(); j++) {
				if (norrilio.getAttacks()[i][j] == 1) {
					attacks.add(conclusions.get(i) + " > " + conclusions.get(j));
				}
			}
		}
		assertEquals(Set.of("xb > b", "xb > -c", "-c > c"), attacks);

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			norrilio.printAttacks();
		} finally {
			System.setOut(out);
		}
		assertEquals(3, printed.toString().lines().filter(line -> line.startsWith("(")).count());
	}

	@Test
	void rebutUndercutAndUndermineFollowTheConflictSymbols() {
		NORRILIO norrilio = build("attacks.txt");
		// "-" conflicts both ways; -p also rebuts q through its sub-argument for p
		assertTrue(attacks(norrilio, "p1", "p2"));
		assertTrue(attacks(norrilio, "p2", "p1"));
		assertTrue(attacks(norrilio, "p2", "q1"));
		// "x" conflicts one way only
		assertTrue(attacks(norrilio, "q2", "q1"));
		assertFalse(attacks(norrilio, "q1", "q2"));
		// -q1 undercuts the argument that used rule q1, and no other
		assertTrue(attacks(norrilio, "u1", "q1"));
		assertFalse(attacks(norrilio, "u1", "p1"));
		// a strict argument is not rebutted, nor undermined on a premise that is not ordinary
		assertTrue(attacks(norrilio, "t1", "t2"));
		assertFalse(attacks(norrilio, "t2", "t1"));
		// the strict argument for v is undermined, since a defeasible rule makes v ordinary
		assertTrue(attacks(norrilio, "w1", "v1"));
	}

	private static boolean attacks(NORRILIO norrilio, String attacker, String target) {
		return norrilio.getAttacks()[index(norrilio, attacker)][index(norrilio, target)] == 1;
	}

	private static int index(NORRILIO norrilio, String topRule) {
		List<Argument> arguments = norrilio.getNorrilioArguments();
		for (int i = 0; i < arguments.size(); i++) {
			if (arguments.get(i).getTop_rule().equals(topRule)) {
				return i;
			}
		}
		throw new AssertionError("no argument with top rule " + topRule);
	}
}
