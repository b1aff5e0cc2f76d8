/*
 * Turns the refinement graph into one argumentation theory, builds its arguments and their
 * attacks, and runs DAF over those attacks, all inside the constructor. Each DAF result arrives as
 * a 0/1 array indexed like the argument list, and a fill overload turns it into the set of
 * conclusion strings of the marked arguments. The getters then return these stored sets.
 */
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

import tools.EllaRoToArgTheory;

/**
 * Builds one NORRILIO theory from the whole refinement graph and stores the conclusions of each DAF
 * semantics and labelling as strings.
 */
public class NormalExtensionComputer {
 
	private Set<Set<String>> complete_extensions;
	private Set<Set<String>> preferred_extensions;
	
	private Set<String> grounded_extension;
	
	private Set<String> skeptical_conclusions;
	private Set<String> credulous_conclusions;
	
	private Set<String> in_conclusions;
	private Set<String> out_conclusions;
	private Set<String> undecided_conclusions;
	
	public NormalExtensionComputer( RefinementGraph rfGraph ) {

		complete_extensions = new HashSet<Set<String>>(); 
		preferred_extensions = new HashSet<Set<String>>();
		
		grounded_extension = new HashSet<String>();
		
		skeptical_conclusions = new HashSet<String>();
		credulous_conclusions = new HashSet<String>();
		
		in_conclusions = new HashSet<String>();
		out_conclusions = new HashSet<String>();
		undecided_conclusions = new HashSet<String>();
		
		ArgumentationTheory theory=null;
		try {
			// If generation throws, the message and stack trace are printed and construction goes
			// on with theory still null.
			theory = EllaRoToArgTheory.generateNORRILIOTheory( rfGraph.getRequirements(), rfGraph.getAttacks(), rfGraph.getRefinements(), rfGraph.getRelations());
		} catch (Exception e) {
			System.out.println( e.getMessage() );
			e.printStackTrace();
		}
		
		NORRILIO norrilio = new NORRILIO();
		norrilio.findNORRILIOArguments( theory );
		List<Argument> arguments = norrilio.getNorrilioArguments();
		// Attacks are found after the arguments, and the argument list read above gives the index
		// order that every DAF array follows.
		norrilio.findAttacks();
		DAF daf = new DAF( norrilio.getAttacks() );
		
		fill( preferred_extensions, daf.getPreferred_extensions(), arguments );
		fill( complete_extensions, daf.getComplete_extensions(), arguments );
		fill( grounded_extension, daf.getGrounded_extension(), arguments );
		fill( skeptical_conclusions, daf.getSkeptical_arguments(), arguments );
		// remove from credulous the skeptical conclusions
		fill( credulous_conclusions, daf.getCredulous_arguments(), arguments );
		// For example, credulous {a, b} with skeptical {a} leaves {b}.
		credulous_conclusions.removeAll( skeptical_conclusions );
		
		fill( in_conclusions, daf.getIn(), arguments );
		
		fill( undecided_conclusions, daf.getUndecided(), arguments );
		// Several arguments can share one conclusion with different labels, so a string keeps only
		// its strongest label: in, then undecided, then out. For example, a conclusion with one
		// argument in and another out ends up only in in_conclusions.
		undecided_conclusions.removeAll(in_conclusions);
		
		fill( out_conclusions, daf.getOut(), arguments );
		out_conclusions.removeAll(in_conclusions);
		out_conclusions.removeAll(undecided_conclusions);
	}
	
	/**
	 * Adds to the given set without clearing it, and entry i equal to 1 selects argument i.
	 */
	private void fill( Set<String> conclusions, int[] ext, List<Argument> arguments ) {
		for( int i=0; i < ext.length; i++ ){
			if( ext[i] == 1 ){
				String conc = arguments.get(i).getConclusion();
				conclusions.add( conc );
			}
		}
	}
	/**
	 * Builds one string set per array, so extensions whose arguments have the same conclusions
	 * collapse into one member of the outer set.
	 */
	private void fill( Set<Set<String>> extensions, Set<int[]> exts, List<Argument> arguments ) { 
		for( int[] ext : exts ){
			Set<String> conclusions = new HashSet<String>();
			for( int i=0; i < ext.length; i++ ){
				if( ext[i] == 1 ){
					String conc = arguments.get(i).getConclusion();
					if( !conclusions.contains(conc) ) conclusions.add( conc );
				}
			}
			extensions.add( conclusions );
		}
	}

	public Set<Set<String>> getComplete_extensions() {
		return complete_extensions;
	}

	public Set<Set<String>> getPreferred_extensions() {
		return preferred_extensions;
	}

	public Set<String> getGrounded_extension() {
		return grounded_extension;
	}

	public Set<String> getSkeptical_arguments() {
		return skeptical_conclusions;
	}

	public Set<String> getCredulous_arguments() {
		return credulous_conclusions;
	}
	
	public Set<String> getIn(){
		return this.in_conclusions;
	}
	public Set<String> getOut(){
		return this.out_conclusions;
	}
	public Set<String> getUndecided(){
		return this.undecided_conclusions;
	}
	private static void printR( Set<Requirement> accSpec ) {
		for( Requirement conc : accSpec ){
			System.out.println(conc.getStatement() + " " );
		}
	}

	/** Checks if the given set of requirements is a minimal set of requirements */ 
	public static boolean isMinimal( Set<Requirement> set, Set<Set<Requirement>> extensions ){
		for( Set<Requirement> extension : extensions ){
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
}
