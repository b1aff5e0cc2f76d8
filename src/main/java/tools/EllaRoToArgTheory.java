/*
 * Builds an ArgumentationTheory by adding rules in a fixed order: requirements, refinements,
 * relations when a relation set is given, then defects. The two generateNORRILIOTheory overloads
 * differ only in which requirements are searched when ids are turned into statements. The first
 * searches the full list but emits requirement rules only for the given set, while the second uses
 * the given set for both. An unknown refinement or relation type throws an Exception that reaches
 * the caller.
 */
package tools;

import norrilio.NORRILIO;
import norrilio.ArgumentationTheory;
import norrilio.InferenceRule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import ellaRo.Defect;
import ellaRo.Refinement;
import ellaRo.Relation;
import ellaRo.Requirement;

/**
 * Turns a refinement graph into NORRILIO rules. Requirements become premise-less defeasible rules,
 * refinements and defects become defeasible rules against their targets, and relations become
 * strict rules.
 */
public class EllaRoToArgTheory 
{

	public static ArgumentationTheory generateNORRILIOTheory(Set<Requirement> requirements, ArrayList<Requirement> allRequirements, Set<Defect> attacks,
			Set<Refinement> refinements,Set<Relation> relations) throws Exception {
		
		ArgumentationTheory theory = new ArgumentationTheory();		
		// A set built from the full list lets the lookups below find requirements outside the
		// current configuration.
		Set<Requirement> allReqs = new HashSet<Requirement>();
		allReqs.addAll(allRequirements);
		
		mapRequirements(theory,requirements);
		mapRefinements(theory,refinements,allReqs,NORRILIO.symmetricConflictSymbol);
		
		if(relations!=null)
		{
			mapRelations(theory,relations,allReqs,NORRILIO.symmetricConflictSymbol);
		}
		
		mapDefectsConflict(theory,attacks,allReqs,NORRILIO.symmetricConflictSymbol);
		return theory;
	}

	public static ArgumentationTheory generateNORRILIOTheory(Set<Requirement> requirements, Set<Defect> attacks,
			Set<Refinement> refinements,Set<Relation> relations) throws Exception {
		
		ArgumentationTheory theory = new ArgumentationTheory();				
		mapRequirements(theory,requirements);
		mapRefinements(theory,refinements,requirements,NORRILIO.symmetricConflictSymbol);
		
		if(relations!=null)
		{
			mapRelations(theory,relations,requirements,NORRILIO.symmetricConflictSymbol);
		}
		
		mapDefectsConflict(theory,attacks,requirements,NORRILIO.symmetricConflictSymbol);
		return theory;
	}

	/**
	 * Ids in each relation are matched against requirements to obtain statements, and every rule
	 * emitted is strict and named s.
	 */
	private static void mapRelations(ArgumentationTheory theory, Set<Relation> relations,Set<Requirement> requirements ,String conflictSymbol) throws Exception 
	{
		for(Relation rel : relations)
		{
			// Each side's statement, as a premise, concludes the conflict symbol followed by the
			// other side's statement, in both directions.
			if(rel.getRelationType().equals(Relation.ReqRelationType.CONFLICT)){

				InferenceRule rule1 = new InferenceRule();
				InferenceRule rule2 = new InferenceRule();
				rule1.setName("s");
				rule2.setName("s");

				String r1="";
				String r2="";

				for(Requirement req: requirements)
				{
					if(rel.getReq1().equals(req.getId()))
					{
						r1 = req.getStatement();
					}
					else if(rel.getReq2().equals(req.getId()))
					{
						r2 = req.getStatement();						
					}
				}

				rule1.addPremise(r1);
				rule2.addPremise(r2);

				rule1.setConclusion(conflictSymbol+r2);
				rule2.setConclusion(conflictSymbol+r1);

				rule1.setType(InferenceRule.Type.STRICT);
				rule2.setType(InferenceRule.Type.STRICT);

				theory.addRule(rule1);
				theory.addRule(rule2);
			}

			else if(rel.getRelationType().equals(Relation.ReqRelationType.EQUIV))
			{
				// A conflict on either statement strictly yields a conflict on the other.
				InferenceRule rule1 = new InferenceRule();
				InferenceRule rule2 = new InferenceRule();
				rule1.setName("s");
				rule2.setName("s");

				String r1="";
				String r2="";

				for(Requirement req: requirements)
				{
					if(rel.getReq1().equals(req.getId()))
					{
						r1 = req.getStatement();
					}
					else if(rel.getReq2().equals(req.getId()))
					{
						r2 = req.getStatement();
					}
				}

				rule1.addPremise(conflictSymbol+r1);
				rule2.addPremise(conflictSymbol+r2);

				rule1.setConclusion(conflictSymbol+r2);
				rule2.setConclusion(conflictSymbol+r1);

				rule1.setType(InferenceRule.Type.STRICT);
				rule2.setType(InferenceRule.Type.STRICT);

				theory.addRule(rule1);
				theory.addRule(rule2);
			}

			else if(rel.getRelationType().equals(Relation.ReqRelationType.REQUIRES))
			{
				// This runs in one direction only: a conflict on req2's statement yields a
				// conflict on req1's statement.
				InferenceRule rule1 = new InferenceRule();
				rule1.setName("s");

				String r1="";
				String r2="";

				for(Requirement req: requirements)
				{
					if(rel.getReq1().equals(req.getId()))
					{
						r1 = req.getStatement();
					}
					else if(rel.getReq2().equals(req.getId()))
					{
						r2 = req.getStatement();						
					}
				}

				rule1.addPremise(conflictSymbol+r2);

				rule1.setConclusion(conflictSymbol+r1);

				rule1.setType(InferenceRule.Type.STRICT);

				theory.addRule(rule1);
			}

			else
			{
				throw new Exception("WRONG RELATION TYPE: "+ rel.getRelationType().toString());
			}
		}		
	}

	/**
	 * Each rule concludes the conflict symbol followed by a defect id, the same string used as the
	 * name of that defect's rules in mapDefectsConflict. Premises are statements of refining
	 * requirements found in requirements, and a refining id with no match adds no premise.
	 */
	private static void mapRefinements(ArgumentationTheory theory, Set<Refinement> refinements, Set<Requirement> requirements, String conflictSymbol) throws Exception 
	{		
		for(Refinement ref : refinements)
		{
			String type = ref.getType();

			// These types share one shape: for each attacked defect, one rule whose premises are
			// all the refining statements together.
			if(type.equals("weaken")||type.equals("strengthen")||type.equals("andReduce")||
				type.equals("add")||type.equals("drop")||type.equals("clarify")
				||type.equals("resolve")||type.equals("justify"))
			{			
				//one rule per attack: all refining requirements together conclude against it
				for(String att : ref.getAttacks())
				{
					InferenceRule rule = new InferenceRule();
					rule.setName(ref.getId());
					for(String r : ref.getRefinements())
					{
						for(Requirement req: requirements)
						{
							if(req.getId().equals(r))
							{
								rule.addPremise(req.getStatement());
							}
						}
					}
					rule.setConclusion(conflictSymbol+att);
					rule.setType(InferenceRule.Type.DEFEASIBLE);
					theory.addRule(rule);
				}
			}

			else if(type.equals("orReduce"))
			{
				// counter runs across all attacks, so names never repeat within one refinement; 2
				// attacks and 2 refinements give the names id1 to id4.
				int counter = 1;

				//each refining requirement alone concludes against the attack
				for(String att : ref.getAttacks())
				{
					for(String r : ref.getRefinements())
					{
						InferenceRule rule = new InferenceRule();
						rule.setName(ref.getId()+counter);
						for(Requirement req: requirements)
						{
							if(req.getId().equals(r))
							{
								rule.addPremise(req.getStatement());
							}
						}

						rule.setConclusion(conflictSymbol+att);
						rule.setType(InferenceRule.Type.DEFEASIBLE);
						theory.addRule(rule);
						counter++;
					}
				}

			}
			
			else if(type.equals("xorReduce"))
			{				
				for(String att : ref.getAttacks())
				{
					// counter restarts for each attack here, so when there are several attacks the
					// names id1, id2 and so on repeat.
					int counter = 1;
					Set<String> refs = ref.getRefinements();
					
					for(String r : refs)
					{
						InferenceRule rule = new InferenceRule();
						rule.setName(ref.getId()+counter);

						for(Requirement req: requirements)
						{
							if(req.getId().equals(r))
							{
								rule.addPremise(req.getStatement());
							}
						}

						// Besides its own statement, each rule needs conflicts on all sibling
						// refinement ids; with refinements a, b and c, the rule for a also takes
						// the conflict symbol followed by b, and the conflict symbol followed by
						// c.
						for(String other : refs)
						{
							if(!other.equals(r))
							{
								rule.addPremise(conflictSymbol+other);
							}
						}

						rule.setConclusion(conflictSymbol+att);
						rule.setType(InferenceRule.Type.DEFEASIBLE);

						theory.addRule(rule);
						counter++;
					}
				}
			}
			else
			{
				throw new Exception("The refinement type is not found! "+ref.toString());
			}
		}		
	}

	private static void mapDefectsUndercut(ArgumentationTheory theory,Set<Defect> attacks, String conflictSymbol) {
		
		for(Defect att : attacks)
		{
			for(String req : att.getRequirements())
			{
				InferenceRule rule = new InferenceRule();
				rule.setName(att.getId());
				rule.setPremises(att.getJustifications());
				rule.setConclusion(conflictSymbol+req);
				rule.setType(InferenceRule.Type.DEFEASIBLE);
				theory.addRule(rule);
			}
		}
	}

	/**
	 * Emits one premise-less defeasible rule per defect and attacked requirement id. The rule is
	 * named by the defect id and concludes the conflict symbol followed by the requirement id,
	 * which is the name mapRequirements gives that requirement's rule. If the id is not among
	 * requirements, no conclusion is set on the rule.
	 */
	private static void mapDefectsConflict(ArgumentationTheory theory,Set<Defect> attacks, Set<Requirement> requirements, String conflictSymbol) {
		
		for(Defect att : attacks)
		{
			for(String req : att.getRequirements())
			{
				InferenceRule rule = new InferenceRule();
				rule.setName(att.getId());
				
				for(Requirement r : requirements)
				{
					if(r.getId().equals(req))
					{
						rule.setConclusion(conflictSymbol+r.getId());
						break;
					}
				}

				rule.setType(InferenceRule.Type.DEFEASIBLE);
				theory.addRule(rule);
			}
		}
	}

	/**
	 * Naming each rule by the requirement id gives defect rules a name to target.
	 */
	private static void mapRequirements(ArgumentationTheory theory, Set<Requirement> requirements) {

		for(Requirement req : requirements)
		{
			InferenceRule rule = new InferenceRule();
			rule.setConclusion(req.getStatement());
			rule.setName(req.getId());
			rule.setType(InferenceRule.Type.DEFEASIBLE);

			theory.addRule(rule);
		}
	}

}
