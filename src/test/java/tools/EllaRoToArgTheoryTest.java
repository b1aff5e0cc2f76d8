/*
 * Tests the translation from requirements, defects, refinements and relations into a NORRILIO
 * argumentation theory, and the generator that steps through configurations. The fixtures are r1,
 * r2 and r3 with statements a, b and c, and refinements that refine r2 and r3 and answer one named
 * defect.
 */
package tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import ellaRo.Refinement;
import ellaRo.Relation;
import ellaRo.Relation.ReqRelationType;
import ellaRo.Requirement;
import norrilio.ArgumentationTheory;
import norrilio.InferenceRule;

class EllaRoToArgTheoryTest {

	private static Set<Requirement> requirements() {
		Set<Requirement> requirements = new HashSet<>();
		for (String[] idAndStatement : new String[][] { { "r1", "a" }, { "r2", "b" }, { "r3", "c" } }) {
			Requirement req = new Requirement();
			req.setId(idAndStatement[0]);
			req.setStatement(idAndStatement[1]);
			requirements.add(req);
		}
		return requirements;
	}

	/**
	 * The result of setType is ignored, so an unknown type such as polish is still stored and
	 * reaches the code under test.
	 */
	private static Refinement refinement(String id, String type, String defect) {
		Refinement ref = new Refinement();
		ref.setId(id);
		ref.setType(type);
		ref.addAllRefinements(List.of("r2", "r3"));
		ref.addAllAttacks(List.of(defect));
		return ref;
	}

	/** The rules of the given type, as sorted premises and conclusion, in sorted order. */
	private static List<String> rules(ArgumentationTheory theory, InferenceRule.Type type) {
		// Premises go into a TreeSet so they print in a fixed order, and the list is sorted, so
		// expectations do not depend on set order.
		return theory.getRules().stream().filter(rule -> rule.getType() == type)
				.map(rule -> new TreeSet<>(rule.getPremises()) + " -> " + rule.getConclusion()).sorted()
				.collect(Collectors.toList());
	}

	@Test
	void relationsGiveStrictRulesOverStatements() throws Exception {
		Set<Relation> relations = new HashSet<>(List.of(new Relation(ReqRelationType.CONFLICT, "r1", "r2"),
				new Relation(ReqRelationType.EQUIV, "r1", "r3"), new Relation(ReqRelationType.REQUIRES, "r2", "r3")));
		ArgumentationTheory theory = EllaRoToArgTheory.generateNORRILIOTheory(requirements(), new HashSet<>(),
				new HashSet<>(), relations);
		// The CONFLICT of r1 and r2 gives a -> -b and b -> -a, the EQUIV of r1 and r3 gives -a ->
		// -c and -c -> -a, and the REQUIRES from r2 to r3 gives -c -> -b.
		assertEquals(List.of("[-a] -> -c", "[-c] -> -a", "[-c] -> -b", "[a] -> -b", "[b] -> -a"),
				rules(theory, InferenceRule.Type.STRICT));
	}

	@Test
	void orReduceNeedsOneAlternativeAndXorReduceAlsoTheOthersDenied() throws Exception {
		Set<Refinement> refinements = new HashSet<>(
				List.of(refinement("f1", "orReduce", "d1"), refinement("f2", "xorReduce", "d2")));
		ArgumentationTheory theory = EllaRoToArgTheory.generateNORRILIOTheory(requirements(), new HashSet<>(),
				refinements, null);
		// orReduce f1 lets either b or c alone deny d1. xorReduce f2 needs one statement together
		// with the other requirement's id negated, such as c with -r2. The three premise-free
		// rules come from the requirements, and relations are passed as null.
		assertEquals(List.of("[-r2, c] -> -d2", "[-r3, b] -> -d2", "[] -> a", "[] -> b", "[] -> c", "[b] -> -d1",
				"[c] -> -d1"), rules(theory, InferenceRule.Type.DEFEASIBLE));
	}

	@Test
	void generatorMovesPastAConfigurationWhoseTheoryFails() {
		// The configuration's theory fails on the unknown refinement type polish; getNext then
		// yields null and hasNext turns false, without an exception reaching the test.
		ArgTheoryGeneratorFromEllaRo generator = new ArgTheoryGeneratorFromEllaRo(requirements(), new HashSet<>(),
				Set.of(refinement("f1", "polish", "d1")), requirements(), new HashSet<>());
		assertNull(generator.getNext());
		assertFalse(generator.hasNext());
	}
}
