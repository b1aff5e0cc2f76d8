/*
 * Parses a fact file into requirements, defects, refinements and relations, checks that each
 * refinement's type can answer the defects it names, and then derives the initial and leaf
 * requirement sets. Entries refer to each other only by id strings, and every lookup scans a set
 * linearly. readEllaRoFile must run before the derived getters return anything but null.
 * generateNORRILIOTheory turns requirements into rules concluding their statements, defects into
 * rules negating a requirement id, and refinements into rules negating a defect id.
 */
package ellaRo;

import norrilio.ArgumentationTheory;
import norrilio.InferenceRule;
import ellaRo.Relation.ReqRelationType;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Graph of requirements, the defects raised against them and the refinements that answer those
 * defects, read from a fact file and turned into an NORRILIO theory.
 */
public class RefinementGraph {

	/**
	 * Filled by readEllaRoFile; an id with no matching entry is passed over by the lookups below.
	 */
	Set<Defect> attacks;
	Set<Refinement> refinements;
	Set<Requirement> requirements;
	Set<Relation> relations;

	/**
	 * Set only after a read that does not throw.
	 */
	Set<Requirement> initial_requirements;
	Set<Requirement> leaf_requirements;
	Set<Requirement> refinement_requirements;

	public RefinementGraph() {
		attacks = new HashSet<Defect>();
		refinements = new HashSet<Refinement>();
		requirements = new HashSet<Requirement>();
		relations = new HashSet<Relation>();
	}

	/**
	 * Fills the graph from a file, then derives initial and leaf requirements. Throws on an
	 * unknown defect or refinement type, on a refinement that does not suit a defect it solves, or
	 * on a file that cannot be read.
	 */
	public void readEllaRoFile(String fileName) throws Exception {
		try (BufferedReader reader = new BufferedReader(new FileReader(fileName))) {
			// Lines are joined with no separator, so a fact may span lines.
			StringBuilder file = new StringBuilder();
			String line = reader.readLine();

			while (line != null) {
				file.append(line);
				line = reader.readLine();
			}

			String fileString = file.toString();

			// Statements may hold quotes and whitespace but no commas or parentheses; ids allow
			// letters, digits, underscore and hyphen.
			Pattern requirement_pattern = Pattern.compile(
					"requirement\\(([a-zA-Z_0-9-]+),(['\"a-zA-Z_0-9-\\s]+)\\).");
			Pattern conflict_pattern = Pattern
					.compile("conflict\\(([a-zA-Z_0-9-]+),([a-zA-Z_0-9-]+)\\).");
			Pattern requires_pattern = Pattern
					.compile("requires\\(([a-zA-Z_0-9-]+),([a-zA-Z_0-9-]+)\\).");
			Pattern equivalent_pattern = Pattern
					.compile("equivalent\\(([a-zA-Z_0-9-]+),([a-zA-Z_0-9-]+)\\).");

			// Group 1 is the id (no hyphen allowed), 2 the justification list, 6 the requirement
			// list and 10 the type; an empty list leaves its group null. For defect(d1,['too
			// vague',x],[r1,r2],tooWeak). this gives justifications 'too vague' (quotes kept) and
			// x, requirements r1 and r2, and type tooWeak.
			Pattern attack_pattern = Pattern.compile(
					"defect\\(([a-zA-Z_0-9]+),\\[((['\"a-zA-Z_0-9-\\s]+)((,['\"a-zA-Z_0-9-\\s]+)*))?\\],\\[(([a-zA-Z_0-9-]+)((,[a-zA-Z_0-9-]+)*))?\\],([a-zA-Z_0-9-]+)\\).");

			// Same group layout as defects, but group 2 holds refining requirement ids and group 6
			// the defect ids solved.
			Pattern refinement_pattern = Pattern.compile(
					"refinement\\(([a-zA-Z_0-9]+),\\[(([a-zA-Z_0-9-]+)((,[a-zA-Z_0-9-]+)*))?\\],\\[(([a-zA-Z_0-9-]+)((,[a-zA-Z_0-9-]+)*))?\\],([a-zA-Z_0-9-]+)\\).");

			Matcher matcher = requirement_pattern.matcher(fileString);

			while (matcher.find()) {
				Requirement node = new Requirement();
				String id = matcher.group(1);
				String statement = matcher.group(2);

				node.setStatement(statement);
				node.setId(id);
				if (!requirements.contains(node)) {
					requirements.add(node);
				}
			}

			matcher = attack_pattern.matcher(fileString);

			while (matcher.find()) {
				Defect att = new Defect();
				String id = matcher.group(1);
				String type = matcher.group(10);

				// With [] the defect gets no justifications rather than one empty string.
				if (matcher.group(2) != null) {
					String[] justifications = matcher.group(2).split(",");
					List<String> list = Arrays.asList(justifications);
					att.addAllJustifications(list);
				}

				if (matcher.group(6) != null) {
					String[] requirements = matcher.group(6).split(",");
					List<String> list = Arrays.asList(requirements);
					att.addAllRequirements(list);
				}

				att.setId(id);
				// Entries read before a rejected type stay in the sets when this throws.
				if (!att.setType(type)) {
					throw new Exception("PROBLEM: WRONG ATTACK TYPE " + type);
				}
				attacks.add(att);
			}

			matcher = refinement_pattern.matcher(fileString);
			while (matcher.find()) {
				Refinement ref = new Refinement();
				String id = matcher.group(1);
				String type = matcher.group(10);

				if (matcher.group(2) != null) {
					String[] refinements = matcher.group(2).split(",");
					List<String> list = Arrays.asList(refinements);
					ref.addAllRefinements(list);
				}

				if (matcher.group(6) != null) {
					String[] attacks = matcher.group(6).split(",");
					List<String> list = Arrays.asList(attacks);
					ref.addAllAttacks(list);
				}

				ref.setId(id);
				if (!ref.setType(type)) {
					throw new Exception(
							"PROBLEM: WRONG REFINEMENT TYPE " + type);
				}
				refinements.add(ref);
			}

			matcher = requires_pattern.matcher(fileString);
			while (matcher.find()) {
				String req1 = matcher.group(1);
				String req2 = matcher.group(2);
				Relation node = new Relation(ReqRelationType.REQUIRES, req1,
						req2);
				relations.add(node);
			}

			matcher = conflict_pattern.matcher(fileString);
			while (matcher.find()) {
				String req1 = matcher.group(1);
				String req2 = matcher.group(2);
				Relation node = new Relation(ReqRelationType.CONFLICT, req1,
						req2);
				relations.add(node);
			}

			matcher = equivalent_pattern.matcher(fileString);
			while (matcher.find()) {
				String req1 = matcher.group(1);
				String req2 = matcher.group(2);
				Relation node = new Relation(ReqRelationType.EQUIV, req1, req2);
				relations.add(node);
			}

			// Needs both defects and refinements loaded, since it pairs them by id.
			if (!isWellFormed()) {
				throw new Exception(
						"Problem with refinements! They do not match their corresponding attack types.");
			}

		}
		identifyInitialRequirements();
		identifyLeafRequirements();

	}

	/**
	 * A requirement is initial when no refinement produces it; with r1, r2 and a refinement
	 * listing [r2], only r1 remains.
	 */
	private void identifyInitialRequirements() {
		initial_requirements = new HashSet<Requirement>();
		initial_requirements.addAll(requirements);

		for (Refinement ref : refinements) {
			Set<String> refinms = ref.getRefinements();
			for (String refReq : refinms) {
				for (Requirement req : requirements) {
					if (req.getId().equals(refReq)) {
						if (initial_requirements.contains(req)) {
							initial_requirements.remove(req);
						}

					}
				}
			}
		}

	}

	private void identifyLeafRequirements() {
		leaf_requirements = new HashSet<>();

		for (Requirement req : requirements) {

			// A leaf is named by no defect other than mMissing and produced by no justify
			// refinement; r3 produced only by strengthen is a leaf, one produced by justify is
			// not.
			Boolean notAttacked = true;
			Boolean notHighLevelGoal = true;
			String rId = req.getId();

			for (Defect att : attacks) {
				if (!att.getType().equals("mMissing")) {
					if (att.getRequirements().contains(rId)) {
						notAttacked = false;
						break;
					}
				}
			}

			if (notAttacked) {
				for (Refinement ref : refinements) {
					if (ref.getType().equals("justify")) {
						if (ref.getRefinements().contains(rId)) {
							notHighLevelGoal = false;
						}
					}
				}
			}

			if (notAttacked && notHighLevelGoal) {
				leaf_requirements.add(req);
			}
		}
	}

	/**
	 * Returns false at the first refinement whose type cannot answer a named defect; the break
	 * stops at the first defect carrying that id.
	 */
	private boolean isWellFormed() throws Exception {
		Set<String> atts;

		for (Refinement ref : refinements) {

			atts = ref.getAttacks();
			for (String attack_solved : atts) {
				for (Defect att : attacks) {
					if (att.getId().equals(attack_solved)) {
						if (!match(ref, att)) {
							return false;
						}
						break;
					}
				}

			}
		}
		return true;
	}

	/**
	 * Pairs accepted: strengthen with incomplete, tooWeak or ambiguous; weaken with unattainable
	 * or tooStrong; any reduce with nonAtomic; add with mMissing; clarify with incomplete or
	 * ambiguous; resolve with mConflict; justify with unjustified; drop with mRedundant. A known
	 * refinement type with another defect type gives false; an unknown refinement type throws.
	 */
	private boolean match(Refinement refinement, Defect attack)
			throws Exception {
		String ref = refinement.getType();
		String att = attack.getType();

		if (ref.equals("strengthen")) {
			if (att.equals("incomplete") || att.equals("tooWeak")
					|| att.equals("ambiguous")) {
				return true;
			}

		} else if (ref.equals("weaken")) {
			if (att.equals("unattainable") || att.equals("tooStrong")) {
				return true;
			}
		} else if (ref.equals("andReduce") || ref.equals("orReduce")
				|| ref.equals("xorReduce")) {
			if (att.equals("nonAtomic")) {
				return true;
			}
		} else if (ref.equals("add")) {
			if (att.equals("mMissing")) {
				return true;
			}
		} else if (ref.equals("clarify")) {
			if (att.equals("incomplete") || att.equals("ambiguous")) {
				return true;
			}
		} else if (ref.equals("resolve")) {
			if (att.equals("mConflict")) {
				return true;
			}
		} else if (ref.equals("justify")) {
			if (att.equals("unjustified")) {
				return true;
			}
		} else if (ref.equals("drop")) {
			if (att.equals("mRedundant")) {
				return true;
			}

		} else {
			throw new Exception("\n WARNING: \n refinement: "
					+ refinement.toString() + " cannot fix the attack "
					+ attack.toString());
		}
		return false;
	}

	public ArgumentationTheory generateNORRILIOTheory() throws Exception{
		ArgumentationTheory theory = new ArgumentationTheory();
		
		//create rule for each requirement
		for(Requirement req: this.requirements){
			// No premises are set here; the rule is named by the requirement id.
			InferenceRule rule = new InferenceRule();
			rule.setConclusion(req.getStatement());
			rule.setName(req.getId());
			rule.setType(InferenceRule.Type.DEFEASIBLE);
			theory.addRule(rule);
		}
		
		//create rule for each attacks
		for(Defect att: this.attacks){
			// One rule per attacked requirement, all named by the defect id; d1 against r1 and r2
			// gives two rules d1 concluding -r1 and -r2.
			for(String req: att.getRequirements()){
				InferenceRule rule = new InferenceRule();
				rule.setName(att.getId());
				rule.setPremises(att.getJustifications());
				rule.setConclusion("-" + req);
				rule.setType(InferenceRule.Type.DEFEASIBLE);
				theory.addRule(rule);
			}
		}
		
		//create rules for each refinement
		for(Refinement ref: this.refinements){
			String type = ref.getType();
			
			//case of weaken, strengthen, andReduce, add, drop, clarify, resolve and justify.
			if(type.equals("weaken") || type.equals("strengthen") ||
					type.equals("andReduce") || type.equals("add") || type.equals("drop") ||
					type.equals("clarify") || type.equals("resolve") || type.equals("justify")){
				
				// One rule per solved defect, resting on the statements of all refining
				// requirements; an id with no requirement adds no premise.
				for(String att: ref.getAttacks()){
					InferenceRule rule = new InferenceRule();
					rule.setName(ref.getId());
					
					for(String r: ref.getRefinements()){						
						for(Requirement req: this.requirements){
							if(req.getId().equals(r)){
								rule.addPremise(req.getStatement());
							}
						}
					}
					
					rule.setConclusion("-" + att);
					rule.setType(InferenceRule.Type.DEFEASIBLE);
					theory.addRule(rule);
				}
			}
			
			//case orReduce
			else if(type.equals("orReduce")){
				// The counter spans all defects, so two defects and two refinements yield names
				// id1 to id4, each rule resting on one statement.
				int counter = 1;
				for(String att: ref.getAttacks()){
					for(String r: ref.getRefinements()){
						InferenceRule rule = new InferenceRule();
						rule.setName(ref.getId() + counter);
						
						for(Requirement req: this.requirements){
							if(req.getId().equals(r)){
								rule.addPremise(req.getStatement());
							}
						}

						rule.setConclusion("-" + att);
						rule.setType(InferenceRule.Type.DEFEASIBLE);
						theory.addRule(rule);
						counter++;
					}
				}
			}
			
			//case xorReduce
			else if(type.equals("xorReduce")){
				for(String att: ref.getAttacks()){
					// The counter restarts per defect, so names repeat across defects. For
					// refinements {a,b} and defect d, one rule has a's statement and -b, the other
					// b's statement and -a, both concluding -d; numbering follows the set's
					// iteration order.
					int counter = 1;
					Set<String> refs = ref.getRefinements();
					for(String r: refs){
						InferenceRule rule = new InferenceRule();
						rule.setName(ref.getId() + counter);
						
						for(Requirement req: this.requirements){
							if(req.getId().equals(r)){
								rule.addPremise(req.getStatement());
							}
						}
						
						for(String other: refs){
							if(!other.equals(r)){
								rule.addPremise("-" + other);
							}
						}
						rule.setConclusion("-" + att);
						rule.setType(InferenceRule.Type.DEFEASIBLE);
						theory.addRule(rule);
						counter++;
					}
				}
			}else{
				// Rules already added for earlier refinements are lost with the theory.
				throw new Exception("Refinement " + type + " not found\n");
			}
			
		}
		return theory;
	}
	
	/**
	 * The getters return the graph's own sets.
	 */
	public Set<Defect> getAttacks() {
		return attacks;
	}

	/**
	 * Null until readEllaRoFile has run.
	 */
	public Set<Requirement> getInitial_requirements() {
		return initial_requirements;
	}

	public Set<Requirement> getRefinement_requirements() {
		return refinement_requirements;
	}

	public Set<Refinement> getRefinements() {
		return refinements;
	}

	public Set<Requirement> getRequirements() {
		return requirements;
	}

	public Set<Relation> getRelations() {
		return relations;
	}

	public Set<Requirement> getLeaf_requirements() {
		return leaf_requirements;
	}

	/**
	 * Prints requirements, defects, refinements and relations, each group followed by a blank
	 * line.
	 */
	public void print() {

		System.out.println("Refinement Graph");
		for (Object obj : requirements) {
			System.out.println(obj.toString());
		}

		System.out.println();
		for (Object obj : attacks) {
			System.out.println(obj.toString());
		}

		System.out.println();

		for (Object obj : refinements) {
			System.out.println(obj.toString());
		}

		System.out.println();
		for (Object obj : relations) {
			System.out.println(obj.toString());
		}

		System.out.println();
	}

}
