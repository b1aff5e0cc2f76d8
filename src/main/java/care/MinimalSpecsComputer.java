package care;

import norrilio.NORRILIO;
import norrilio.Argument;
import norrilio.ArgumentationTheory;

import daf.DAF;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ellaRo.RefinementGraph;
import ellaRo.Requirement;

import tools.ArgTheoryGeneratorFromEllaRo;

/**
 * Class that retrieves acceptable and/or minimal specifications of a refinement graph<br>
 * by creating all possible NORRILIO theories out of this graph, at its constructor,<br>
 * and performs computation of extensions (using DAF - {@link daf.DAF}).<br>
 * After all extensions are computed, the possible acceptance points (acceptable specifications)<br>
 * are found by the combined views of all theories that produced these extensions.<br>
 * That is, NORRILIO creates new arguments (conclusions) and leaf (specification) requirements<br> 
 * from these theories.<br>
 * At this point of the computation all leaf requirements that were part of an extension<br>
 * are considered as part of an Acceptance Point - Acceptable Specification.<br>
 * Minimal specifications are retrieved (from the acceptable ones) only at the end of the<br>
 * acceptable extensions computation.  
 */
public class MinimalSpecsComputer {

	private Set<Set<Requirement>> acceptable_specs;
	private Set<Set<Requirement>> minimal_specs;
	private Set<Requirement> leaf_requirements;
	private ArgumentationTheory theory;
	
	/**
	 * Construct a MinimalSpecsComputer instance and <br>
	 * compute the set of acceptable and minimal specifications of the specified requirements refinement graph. 
	 * @param rfGraph RequirementsRefinementGraph - contains both requirements and refinement relations
	 */
	public MinimalSpecsComputer( RefinementGraph rfGraph ){
		this.leaf_requirements = rfGraph.getLeaf_requirements();
		ArgTheoryGeneratorFromEllaRo theory_generator = new ArgTheoryGeneratorFromEllaRo( rfGraph.getRequirements(), rfGraph.getAttacks(), rfGraph.getRefinements(), rfGraph.getInitial_requirements(), rfGraph.getRelations() );
		acceptable_specs = new HashSet<Set<Requirement>>();
		minimal_specs = new HashSet<Set<Requirement>>();
		while(theory_generator.hasNext()){
			// The field is overwritten on each pass and ends up holding the last generated theory.
			theory = theory_generator.getNext();
			NORRILIO norrilio = new NORRILIO();
			norrilio.findNORRILIOArguments(theory);
			List<Argument> arguments = norrilio.getNorrilioArguments();
			norrilio.findAttacks();
			DAF daf = new DAF( norrilio.getAttacks());
			Set<int[]> pref_extens = daf.getPreferred_extensions();
			for( int[] ext : pref_extens ){
				Set<String> conclusions = new HashSet<String>();
				// ext[i] == 1 marks the argument at index i of arguments as a member of the
				// extension.
				for( int i=0; i < ext.length; i++ ){
					if( ext[i] == 1 ){
						String conc = arguments.get(i).getConclusion();
						if( !conclusions.contains(conc) ){
							conclusions.add(conc);
						}
					}
				}
				// check if an extension is acceptable, that is if it contains the conclusions for all the initial (high-level) requirements 
				boolean acceptable = true;
				// With no initial requirements every preferred extension counts as acceptable.
				for( Requirement req : rfGraph.getInitial_requirements() ){
					if( !conclusions.contains(req.getStatement()) ){
						acceptable = false;
						break;
					}
				}
				if( acceptable ){
					HashSet<Requirement> setReqs = new HashSet<Requirement>();
					// The spec comes from the generator's current getReqs(), not from ext, so
					// every acceptable extension of one theory yields the same set, and the outer
					// HashSet keeps it once.
					for( Requirement req : theory_generator.getReqs() ){
						if( leaf_requirements.contains(req) ){
							setReqs.add(req);
						}
					}
					acceptable_specs.add( setReqs );
				}
			}
		}
		// filter out only minimal specs from the set of all acceptable specs
		for( Set<Requirement> accSpec : acceptable_specs ){
			if( isMinimal(accSpec, acceptable_specs) ){
				minimal_specs.add(accSpec);
			}
		}
	}
	
	private static void printR( Set<Requirement> accSpec ) {
		for( Requirement conc : accSpec ){
			System.out.println(conc.getStatement() + " " );
		}
	}

	/** Checks if the given set of requirements is a minimal set of requirements */ 
	public static boolean isMinimal( Set<Requirement> set, Set<Set<Requirement>> extensions ){
		for( Set<Requirement> extension : extensions ){
			// A spec is rejected only if it strictly contains another acceptable spec; comparing a
			// set with itself never rejects it, since the sizes are equal. Example: with {a,b} and
			// {a}, only {a} is minimal.
			if( set.containsAll(extension) && extension.size() < set.size() ){ 
				return false;
			}
		}
		return true;
	}

	private static void print( Set<String> conclusions ) {
		System.out.println("\nPreferred Conclusions:");
		for( String conc : conclusions ){
			System.out.print(conc + " ");
		}
		System.out.println("\n END");
	}

	/** Getter for all the acceptable/viable specifications for the input refinement graph. */ 
	public Set<Set<Requirement>> getAcceptable_specs() {
		return acceptable_specs;
	}

	/** Getter for all the minimal specifications for the input refinement graph. */
	public Set<Set<Requirement>> getMinimal_specs() {
		return minimal_specs;
	}
}
