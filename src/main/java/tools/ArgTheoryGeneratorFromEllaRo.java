/*
 * Finds every unattacked requirement set reachable from the initial requirements and turns each
 * into an argumentation theory, one per getNext call. The constructor indexes requirements by id
 * and runs the whole search up front. parse walks depth first: attacked decides whether a set is
 * final, and getChildren replaces an attacked set with every way of picking one refinement per
 * defect against it. hasNext and getNext then step through the stored configurations with a
 * counter, and the getters return the sets built by the latest getNext.
 */
package tools;

import norrilio.ArgumentationTheory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ellaRo.Defect;
import ellaRo.Refinement;
import ellaRo.Relation;
import ellaRo.Requirement;

public class ArgTheoryGeneratorFromEllaRo 

{
	//representing the Reqgraph and its relationships
	private ArrayList<Requirement> requirements;
	private ArrayList<Defect> attacks;
	private ArrayList<Refinement> refinements;
	private ArrayList<Relation> relations;
	private ArrayList<Requirement> initial_requirements;
	private HashMap<String, String> rid_rstatement_map;
	private HashMap<String, Requirement> rId_rReq_map;
	
	//values for any generated theory
	private HashSet<Requirement> reqs;	
	/**
	 * These four sets are rebuilt on every getNext call, so the getters reflect only the most
	 * recent theory.
	 */
	private HashSet<Refinement> refs;
	private HashSet<Defect> atts;
	private HashSet<Relation> rels;
	
	//to store all the found configurations, one per theory to generate
	private ArrayList<List<Requirement>> configurations;
	/**
	 * Index of the next configuration to convert; it equals totalNb once all have been produced.
	 */
	private int nbProduced=0;
	private int totalNb;
	
	//combination generator
	private CombinationGeneratorEllaRo combinationGenerator;

	
	public ArgTheoryGeneratorFromEllaRo(Set<Requirement> requirements, Set<Defect> attacks, Set<Refinement> refinements,
			Set<Requirement> initial_requirements, Set<Relation> relations) 
	
	{		
		this.requirements=new ArrayList<Requirement>();
		this.requirements.addAll(requirements);		
		
		this.attacks=new ArrayList<Defect>();
		this.attacks.addAll(attacks);
		
		this.refinements= new ArrayList<Refinement>();
		this.refinements.addAll(refinements);		
		
		this.relations= new ArrayList<Relation>();
		this.relations.addAll(relations);

		this.initial_requirements=new ArrayList<Requirement>();
		this.initial_requirements.addAll(initial_requirements);
		
		rId_rReq_map = new HashMap<String,Requirement>();
		rid_rstatement_map = new HashMap<String,String>();

		// Both maps are keyed by requirement id, so if two requirements share an id, the one met
		// later in set iteration wins.
		for(Requirement req: requirements){
			rid_rstatement_map.put(req.getId(),req.getStatement());
			rId_rReq_map.put(req.getId(), req);
		}
		
		//find all configurations -> all sets of possible nodes
		//a configuration is a path from the initial requirements down to an unattacked set
		configurations=findConfigurations(initial_requirements);
		totalNb=configurations.size();
	}
	
	
	/**
	 * An empty initial set is never attacked, so it yields a single empty configuration.
	 */
	private ArrayList<List<Requirement>> findConfigurations(Set<Requirement> initialReqs) {
		
		ArrayList<List<Requirement>> paths = new ArrayList<List<Requirement>>();
		ArrayList<Requirement> path = new ArrayList<Requirement>();
		parse(initialReqs,path,paths);
		return paths;
	}

	/**
	 * Appends reqs to path, and records path as finished if nothing in reqs is attacked. Otherwise
	 * it recurses once per child set, each time on its own clone of path so sibling branches share
	 * no entries. A null from getChildren drops the branch, and no configuration comes from it.
	 */
	private void parse(Set<Requirement> reqs, ArrayList<Requirement> path, ArrayList<List<Requirement>> paths)
	{	
		path.addAll(reqs);
		if(!attacked(reqs))
		{
			paths.add(path);
			return;
		}
		else
		{
			ArrayList<HashSet<Requirement>> children=getChildren(reqs);
			if(children==null)
			{return;}
			else
			{
				for(Set<Requirement> n : children)
				{
					ArrayList<Requirement> newPath = (ArrayList<Requirement>) path.clone();
					parse(n,newPath,paths);
				}
			}
		}
	}
	

	/**
	 * Gathers each distinct defect that names a requirement in reqs, then the requirement lists of
	 * every refinement that attacks that defect. Returns null if any defect has no refinement.
	 * Otherwise it unites each choice of one refinement per defect into a child set; for example,
	 * defects with 2 and 3 refinements give 6 children.
	 */
	private ArrayList<HashSet<Requirement>> getChildren(Set<Requirement> reqs) 
	{		
		ArrayList<Defect> atts = new ArrayList<Defect>();

		for(Requirement req: reqs)
		{
			for(Defect def : attacks)
			{
				if(def.getRequirements().contains(req.getId()))
				{				
					// Counting a defect twice would repeat its refinement lists and multiply the
					// number of combinations.
					if(!atts.contains(def)){
						atts.add(def);
					}
				}
			}
		}
		
		ArrayList<ArrayList<ArrayList<Requirement>>> def_refinms = new ArrayList<ArrayList<ArrayList<Requirement>>>();	
		for(Defect def: atts)
		{
			ArrayList<ArrayList<Requirement>> refinms = new ArrayList<ArrayList<Requirement>>();				
			boolean hasRef=false;
			for(Refinement ref: refinements)
			{
				if(ref.getAttacks().contains(def.getId()))
				{
					ArrayList<Requirement> set = new ArrayList<Requirement>();
					hasRef=true;
					for(String s: ref.getRefinements())
					{
						set.add(rId_rReq_map.get(s));
					}
					refinms.add(set);
				}
			}
			if(hasRef)
			{
				def_refinms.add(refinms);
			}
			
			else
			{return null;}
		}		
		
		combinationGenerator = new CombinationGeneratorEllaRo(def_refinms);
		
		ArrayList<HashSet<Requirement>> result = new ArrayList<HashSet<Requirement>>();
		while (combinationGenerator.hasNext())
		{
			HashSet<Requirement> set = combinationGenerator.getNext();
			result.add(set);
		}				
		return result;
	}


	/**
	 * Returns true as soon as any defect lists the id of any requirement in reqs.
	 */
	private boolean attacked(Set<Requirement> reqs)
	{
		for(Requirement req : reqs)
		{
			for(Defect def : attacks)
			{
				if(def.getRequirements().contains(req.getId()))
				{
					return true;
				}
			}
		}

		return false;
	}
	
	public boolean hasNext(){
		
		if(totalNb>nbProduced){
			return true;
		}
		return false;
	}
	
	/**
	 * Combines the current configuration with the initial requirements and every defect,
	 * refinement and relation. The counter advances on every call. On an exception null is
	 * returned, and the next call moves on to the next configuration.
	 */
	public ArgumentationTheory getNext()
	{
		// Once hasNext is false, configurations.get throws, so callers must check hasNext first.
		reqs=new HashSet<Requirement>();
		reqs.addAll(configurations.get(nbProduced));
		// Each configuration already begins with the initial requirements, and the HashSet absorbs
		// the repeat.
		reqs.addAll(initial_requirements);
		
		refs=new HashSet<Refinement>();
		atts=new HashSet<Defect>();
		rels=new HashSet<Relation>();
		atts.addAll(attacks);
		refs.addAll(refinements);
		rels.addAll(relations);
		
		//generate the theory
		ArgumentationTheory theory = null;
		try {
			// The full requirement list is passed so that ids in refinements, relations and
			// defects resolve even for requirements outside this configuration.
			theory = EllaRoToArgTheory.generateNORRILIOTheory(reqs,requirements,atts,refs,rels);
		}
		catch (Exception e) 
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		nbProduced++;
		return theory;
	}
	
	public HashSet<Requirement> getReqs() {
		return reqs;
	}
	
	public HashSet<Refinement> getRefs() {
		return refs;
	}
	
	public HashSet<Defect> getAtts() {
		return atts;
	}

	public HashMap<String, String> getId_requirement_map() {
		return rid_rstatement_map;
	}

	public ArrayList<Requirement> getRequirements() {
		return requirements;
	}
	
}
