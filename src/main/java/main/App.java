package main;

import care.MinimalSpecsComputer;
import care.NormalExtensionComputer;

import java.util.Set;
import java.util.TreeSet;

import ellaRo.RefinementGraph;
import ellaRo.Requirement;

/**
 * This is a simple CLI demonstration for requirements specification selection.<br>
 * 
 * As a first step, a refinement graph is read from a specified file using the<br>
 * RefinementGraph object. Then, depending on the user-specified argument,<br>
 * MinimalSpecsComputer or NormalExtensionComputer are used for requirements specification selection.
 * 
 * @see RefinementGraph
 * @see MinimalSpecsComputer
 * @see NormalExtensionComputer
 */
public class App {

	static RefinementGraph graph = new RefinementGraph();
	
	public static void main(String[] args) {
		long readTime = 0;
		// A missing file argument is printed and the program still goes on to the computation below,
		// on the empty graph; readTime then stays 0. A file that cannot be read or parsed ends the
		// run once its error is printed.
		try {
			long t1 = System.nanoTime();
			graph.readEllaRoFile( args[0] );
			readTime = System.nanoTime() - t1;
			
			System.out.println("INFO: File " + args[0] + " read\n" );
			System.out.println("INFO: Total Number of Requirements is " + graph.getRequirements().size() + "\n" );
			System.out.println("INFO: Initial Requirements (number of requirements is " + graph.getInitial_requirements().size() + ")");
			printR(graph.getInitial_requirements());
			System.out.println("INFO: Leaf (Specification) Requirements (number of requirements is " + graph.getLeaf_requirements().size() + ")");
			printR(graph.getLeaf_requirements());
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			if( args.length > 0 ) return;
		}

		// Only exactly two arguments with "all", "a", "m" or "minimal" run the minimal-spec
		// search. Any other second argument runs nothing, and any other argument count runs the
		// extension computation.
		if( args.length==2 ){
			boolean minComp = args[1].equals("all") || args[1].equals("a") || args[1].equals("m") || args[1].equals("minimal");
			if( minComp ){
				computationOfMinimalSpecifications();
			}
		}
		else{
			computationOfExtensions();
		}
		System.out.println("Parsing refinement graph time = "+readTime/1000000+"ms");
	}
	
	private static void computationOfExtensions() {
		NormalExtensionComputer computer = new NormalExtensionComputer( graph );
		
		// Grounded, skeptical and credulous conclusions are printed only when there is not exactly
		// one complete extension and there is more than one preferred extension.
		if( computer.getComplete_extensions().size() != 1 && computer.getPreferred_extensions().size() > 1 ){
			if( computer.getGrounded_extension().isEmpty() == false ) print( "Conclusions of Arguments of Grounded Extension", computer.getGrounded_extension() );
			if( computer.getSkeptical_arguments().isEmpty() == false ) print( "Skeptical Conclusions", computer.getSkeptical_arguments() );
			if( computer.getCredulous_arguments().isEmpty() == false ) print( "Credulous Conclusions", computer.getCredulous_arguments() );
		}
		print( "In Conclusions", computer.getIn() );
		if( computer.getOut().size() > 0) print( "Out Conclusions", computer.getOut() );
		if( computer.getUndecided().size() > 0) print( "Undecided Conclusions", computer.getUndecided() );
	}

	private static void computationOfMinimalSpecifications() {	
		long t1 = System.nanoTime();
		MinimalSpecsComputer computer = new MinimalSpecsComputer( graph );
		// All the search work happens in the constructor, so this interval covers the whole
		// computation and excludes printing.
		long time = System.nanoTime() - t1;
		long t2 = System.nanoTime();
		System.out.println("\nPrinting Minimal Specs");
		// print the minimal acceptable specifications
		int i = 0;
		for( Set<Requirement> spec : computer.getMinimal_specs() ){
			i++;
			System.out.println("Minimal Specification " + i + " (number of requirements is " + spec.size() + ")");
			printR(spec);
		}
		long printingtime = System.nanoTime() - t2;
		// This is reached only after the loop above has printed nothing.
		if( computer.getMinimal_specs().isEmpty() ){
			System.out.println("ERROR: there are no minimal specifications.\nPlease revise the refinement process (graph).");
		}
		System.out.println("Computation of minimal specifications time = "+time/1000000+"ms");
		System.out.println("Printing of minimal specifications time = "+printingtime/1000000+"ms");
	}
	
	private static void print( int[] subset ) {
		for( int k=0; k < subset.length; k++ ) 
			System.out.print(subset[k] + " ");
		System.out.println();
	}
	private static void printR( Set<Requirement> accSpec ) {
		System.out.println();
		// Copying into a TreeSet orders the output by Requirement's natural ordering, which
		// requires Requirement to be comparable.
		Set<Requirement> sorted = new TreeSet<Requirement>(accSpec);
		for( Requirement conc : sorted ){
			System.out.println(conc.getId()+":"+conc.getStatement() + " " );
		}
		System.out.println();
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

	private static void print( String string, Set<String> conclusions ) {
		System.out.println("\n"+string);
		for( String conc : conclusions ){
			// Conclusions starting with "x" or "-" are never printed.
			if( conc.startsWith("x") || conc.startsWith("-") )continue;
			System.out.println(conc + " ");
		}
		System.out.println();
	}
	
	private static void printSE( String message, Set<Set<String>> extensions ){
		System.out.print("\n"+message);
		for( Set<String> extension : extensions ){
			print( "", extension );
		}
	}
}
