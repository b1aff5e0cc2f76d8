/*
 * Parses s_rule and d_rule facts from a text file into an ArgumentationTheory, then builds
 * arguments bottom-up by chaining rules whose premises are already concluded by earlier arguments,
 * and finally fills an attack matrix by undercut, rebut and undermine tests. The argument list and
 * the name list grow in step, so a name's index in argumentNames is the index of its argument,
 * which the attack tests rely on when resolving sub-argument names. Defeasible rule names and the
 * conclusions of premise-less defeasible rules are gathered in sets while reading and building,
 * and the attack tests read them back.
 */
package norrilio;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds NORRILIO arguments from a rule file and the attack relation between them. Calls go in this
 * order: readNORRILIOTheory, findNORRILIOArguments, findAttacks.
 */
public class NORRILIO {

	/**
	 * Set to the theory's own rule set by findNORRILIOArguments, not copied.
	 */
	private Set<InferenceRule> rules = new HashSet<>();
	
	
	
	private List<Argument> norrilioArguments = new ArrayList<>();
	
	/**
	 * Kept index-aligned with norrilioArguments: every add to one is paired with an add to the
	 * other.
	 */
	private List<String> argumentNames = new ArrayList<>();
	
	/**
	 * Every d_rule name read from the file, plus def once a rule named _ has been used;
	 * isDefeasible tests top rules against it.
	 */
	private Set<String> defeasibleRuleNames = new HashSet<>();
	
	/**
	 * Conclusions of premise-less defeasible rules; only premises found here can be undermined.
	 */
	private Set<String> ordinary = new HashSet<>();
		
	/**
	 * Contrariness is decided by prefixing these symbols to a literal, so changing them changes
	 * every attack test.
	 */
	public static String asymmetricConflictSymbol = "x";
	public static String symmetricConflictSymbol = "-";
	
	/**
	 * attacks[i][j] is 1 when argument i attacks argument j, 0 otherwise.
	 */
	private int[][] attacks;

	public ArgumentationTheory readNORRILIOTheory(String fileName) {
		ArgumentationTheory theory = new ArgumentationTheory();

		try {
			BufferedReader reader = new BufferedReader(new FileReader(fileName));
			StringBuilder file = new StringBuilder();
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				file.append(line);
			}
			reader.close();

			// Lines are joined without separators and all whitespace is removed, so a rule may
			// span lines and the patterns need not allow for spaces.
			String fileString = file.toString().replaceAll("\\s+","");
			

			// Groups: 1 is the rule name, 2 the optional first premise, 3 the remaining premises
			// each with a leading comma, 5 the conclusion. For s_rule(r1,[a,b,c],d). that gives
			// name r1, premises a, b, c and conclusion d; an empty list [] leaves group 2 null and
			// the rule premise-less.
			Pattern strict_pattern = Pattern.compile("s_rule\\(([a-zA-Z_0-9-]+),\\[([a-zA-Z_0-9-]+)?((,[a-zA-Z_0-9-]+)*)\\],([a-zA-Z_0-9-]+)\\).");
			Pattern defeasible_pattern = Pattern.compile("d_rule\\(([a-zA-Z_0-9-]+),\\[([a-zA-Z_0-9-]+)?((,[a-zA-Z_0-9-]+)*)\\],([a-zA-Z_0-9-]+)\\).");
			// Pulls each premise out of group 3, so ",b,c" yields b then c.
			Pattern premise_pattern = Pattern.compile(",(-?\\w+)");
			Matcher matcher = strict_pattern.matcher(fileString);
			while (matcher.find()) {

				InferenceRule rule = new InferenceRule();
				rule.setType(InferenceRule.Type.STRICT);
				rule.setName(matcher.group(1));
				if (matcher.group(2) != null) {
					rule.addPremise(matcher.group(2));
					if (matcher.group(3) != null) {
						Matcher premise_matcher = premise_pattern.matcher(matcher.group(3));
						while (premise_matcher.find()) {
							rule.addPremise(premise_matcher.group(1));
						}
					}
				}
				rule.setConclusion(matcher.group(5));

				theory.addRule(rule);
			}
			
			matcher = defeasible_pattern.matcher(fileString);
			while (matcher.find()) {

				InferenceRule rule = new InferenceRule();
				rule.setType(InferenceRule.Type.DEFEASIBLE);
				rule.setName(matcher.group(1));
				// Recorded here so that the rebut and undercut tests can later recognise this rule
				// as defeasible.
				defeasibleRuleNames.add(rule.getName());
				if (matcher.group(2) != null) {
					rule.addPremise(matcher.group(2));
					if (matcher.group(3) != null) {
						Matcher premise_matcher = premise_pattern.matcher(matcher.group(3));
						while (premise_matcher.find()) {
							rule.addPremise(premise_matcher.group(1));
						}
					}
				}
				rule.setConclusion(matcher.group(5));

				theory.addRule(rule);
			}
		} catch (IOException e) {
			// Reading finishes before any rule is parsed, so on a read failure the trace is
			// printed and the theory comes back with no rules.
			e.printStackTrace();
		}

		return theory;
	}
	
	public void findNORRILIOArguments(ArgumentationTheory theory) {
		
		// Whole passes over the rules repeat until a pass adds no argument; starting at -1 makes
		// the first pass always run.
		int lastSize = -1;
		// Counter behind the names a1, a2 and so on; it is stepped back when a built argument
		// turns out to be a duplicate, so names stay consecutive.
		int nb = 0;
		
		rules = theory.getRules();
		
		while (norrilioArguments.size() != lastSize) {
			lastSize = norrilioArguments.size();
						
			for (InferenceRule rule : rules) {
				// A premise-less defeasible rule becomes a one-step argument whose premise is its
				// own conclusion; the processed flag keeps later passes from building it again.
				if (rule.getPremises().isEmpty() && !rule.isProcessed() && rule.getType().equals(InferenceRule.Type.DEFEASIBLE)) {
					Argument arg = new Argument();
					nb++;
					arg.setName("a" + nb);
					arg.addPremise(rule.getConclusion());
					arg.setConclusion(rule.getConclusion());
					arg.addSubArgument(arg.getName());
					// A rule named _ is recorded under the shared name def.
					if (rule.getName().equals("_")) {
						arg.addDefeasibleRule("def");
						defeasibleRuleNames.add("def");
						arg.setTop_rule("def");
					} else {
						arg.addDefeasibleRule(rule.getName());
						defeasibleRuleNames.add(rule.getName());
						arg.setTop_rule(rule.getName());
					}

					rule.setProcessed(true);
					argumentNames.add(arg.getName());
					
					// Marks this conclusion as an ordinary premise that undermining may target.
					ordinary.add(arg.getConclusion());

					norrilioArguments.add(arg);
				} else if (rule.getPremises().isEmpty() && !rule.isProcessed() && rule.getType().equals(InferenceRule.Type.STRICT)) {
					Argument arg = new Argument();
					nb++;
					arg.setName("a" + nb);
					arg.addPremise(rule.getConclusion());
					arg.setConclusion(rule.getConclusion());
					arg.addSubArgument(arg.getName());
					if (rule.getName().equals("_")) {
						arg.setTop_rule("str");
					} else {
						arg.setTop_rule(rule.getName());
					}
					rule.setProcessed(true);
					argumentNames.add(arg.getName());

					norrilioArguments.add(arg);
				} else if(rule.getType().equals(InferenceRule.Type.DEFEASIBLE) && !rule.getPremises().isEmpty()){
					Argument arg = new Argument();
					
					if (premisesTrue(rule.getPremises(), arg.getPremises(), arg.getSub_arguments(), arg.getDefeasible_rules(), norrilioArguments)) {
						nb++;
						arg.setName("a" + nb);
						arg.setConclusion(rule.getConclusion());
						if(rule.getName().equals("_")) {
							arg.addDefeasibleRule("def");
							defeasibleRuleNames.add("def");
							arg.setTop_rule("def");
						}else {
							arg.addDefeasibleRule(rule.getName());
							defeasibleRuleNames.add(rule.getName());
							arg.setTop_rule(rule.getName());					
						}
						arg.addSubArgument(arg.getName());
						// equals ignores name and sub-arguments, so rebuilding the same chain in a
						// later pass is caught here and the number is given back; without this
						// check each pass would add a copy and no pass would ever end without
						// growth.
						if(!norrilioArguments.contains(arg)) {
							argumentNames.add(arg.getName());
							
							norrilioArguments.add(arg);
						}else {
							nb--;
						}
					}
				} else if(rule.getType().equals(InferenceRule.Type.STRICT) && !rule.getPremises().isEmpty()) {
					Argument arg = new Argument();
					
					if (premisesTrue(rule.getPremises(), arg.getPremises(), arg.getSub_arguments(), arg.getDefeasible_rules(), norrilioArguments)) {
						nb++;
						arg.setName("a" + nb);
						arg.setConclusion(rule.getConclusion());
						if(rule.getName().equals("_"))
							arg.setTop_rule("str");
						else
							arg.setTop_rule(rule.getName());	
						// Rebut and undercut scan sub-arguments, so listing the argument's own
						// name makes its own conclusion and rules targets too.
						arg.addSubArgument(arg.getName());
						if(!norrilioArguments.contains(arg)) {
							argumentNames.add(arg.getName());
							
							norrilioArguments.add(arg);	
						}else {
							nb--;	
						}	
					}
				}
			}
		}
		

	}

	/**
	 * For each rule premise, takes the first argument in list order whose conclusion matches and
	 * merges its premises, sub-arguments and defeasible rules into the three given sets. Returns
	 * false at the first premise with no match, by which point the sets may be partly filled, so
	 * the caller drops that argument. An empty premise set returns true.
	 */
	private boolean premisesTrue(Set<String> premises, Set<String> argumentPremises, Set<String> subArguments, Set<String> defRules, List<Argument> arguments) {

		for (String premise : premises) {
			boolean premise_true = false;
			for (Argument arg : arguments) {

				if (arg.getConclusion().equals(premise)) {
					premise_true = true;
					argumentPremises.addAll(arg.getPremises());	
					subArguments.addAll(arg.getSub_arguments());
					defRules.addAll(arg.getDefeasible_rules());					
					break;
				}
			}
			if (!premise_true) {
				return false;
			}
		}
		return true;
	}
	
	public List<Argument> getNorrilioArguments() {
		return norrilioArguments;
	}

	public Set<InferenceRule> getInferenceRules(){
		return rules;
	}
	
	/**
	 * Needs findNORRILIOArguments to have run first. Self-attacks are never recorded.
	 */
	public void findAttacks() {
		
		int nbArguments = argumentNames.size();
		// A fresh matrix on each call, sized by the current number of arguments.
		attacks = new int[nbArguments][nbArguments];

		for (int i = 0; i < nbArguments; i++) {
			for (int j = 0; j < nbArguments; j++) {
				if (j != i) {
					if (undercuts(i, j) || rebuts(i, j) || undermines(i, j)) {
						attacks[i][j] = 1;
					}
				}

			}
		}
	}

	/**
	 * i undermines j when i's conclusion is contrary to one of j's premises and that premise came
	 * from a premise-less defeasible rule.
	 */
	private boolean undermines(int i, int j) {
		Argument arg1 = norrilioArguments.get(i);
		Argument arg2 = norrilioArguments.get(j);
		String conc = arg1.getConclusion();

		Set<String> premises = arg2.getPremises();

		for (String premise : premises) {

			if (isContrary(conc, premise) && isOrdinary(premise)) {
				return true;
			}

		}
		return false;
	}
	
	private boolean isOrdinary(String premise) {
		if(ordinary.contains(premise)) {
			return true;
		}
		return false;
	}

	/**
	 * i rebuts j when i's conclusion is contrary to the conclusion of some sub-argument of j, j
	 * itself included, whose top rule is defeasible; i concluding -q rebuts j if j or one of its
	 * sub-arguments concludes q by a d_rule.
	 */
	private boolean rebuts(int i, int j) {
		Argument arg1 = norrilioArguments.get(i);
		Argument arg2 = norrilioArguments.get(j);
		String conc = arg1.getConclusion();

		Set<String> subArguments = arg2.getSub_arguments();
		
		for(String subArg : subArguments) {
			// Resolves a sub-argument name to its argument through the index alignment of the two
			// lists.
			Argument sub = norrilioArguments.get(argumentNames.indexOf(subArg));
			String conc2 = sub.getConclusion();
			if(isContrary(conc,conc2)) {
				if(isDefeasible(sub.getTop_rule())) {
					return true;
				}
			}
		}
		
		return false;
	}

	/**
	 * With the default symbols, (-p, p) and (p, -p) are contrary, and (xp, p) is contrary but (p,
	 * xp) is not, since x works one way only.
	 */
	private boolean isContrary(String first, String second) {

		if (first.equals(symmetricConflictSymbol + second)) {
			return true;
		} else if (second.equals(symmetricConflictSymbol + first)) {
			return true;
		} else if (first.equals(asymmetricConflictSymbol + second)) {
			return true;
		}
		return false;

		
	}

	/**
	 * i undercuts j when i's conclusion is contrary to a defeasible rule name recorded in a
	 * sub-argument of j whose top rule is defeasible; i concluding -r1 undercuts any j built on
	 * such a sub-argument that used r1.
	 */
	private boolean undercuts(int i, int j) {
		Argument arg1 = norrilioArguments.get(i);
		Argument arg2 = norrilioArguments.get(j);
		String conc = arg1.getConclusion();

		Set<String> subArguments = arg2.getSub_arguments();
		
		for(String subArg : subArguments) {
			Argument sub = norrilioArguments.get(argumentNames.indexOf(subArg));
			Set<String> defRuleNames = sub.getDefeasible_rules();
			for(String defName: defRuleNames) {
				if(isContrary(conc,defName)) {
					if(isDefeasible(sub.getTop_rule())) {							
						return true;
					}
				}
			}
		}
		return false;
	}

	private boolean isDefeasible(String top_rule) {
		if(defeasibleRuleNames.contains(top_rule)) {
			return true;
		}
		return false;
	}
	
	public int[][] getAttacks() {
		return attacks;
	}

	/**
	 * Needs findAttacks to have run, since attacks stays null until then; pairs print as
	 * (attacker,attacked).
	 */
	public void printAttacks() {
		
		int nbArguments = argumentNames.size();
		System.out.println("NORRILIO Attacks");
		for (int i = 0; i < nbArguments; i++) {
			for (int j = 0; j < nbArguments; j++) {
				if(attacks[i][j] == 1) {
					System.out.println("(" + argumentNames.get(i) + "," + argumentNames.get(j) + ")");
				}
			}
		}
	}

	/**
	 * Conclusions in argument order, so position k matches position k of argumentNames.
	 */
	public List<String> getConclusions(){
		ArrayList<String> conclusions = new ArrayList<>();
		
		for(int i=0; i<argumentNames.size(); i++) {
			conclusions.add(norrilioArguments.get(i).getConclusion());
		}
		
		return conclusions;
	}
	
	/**
	 * Returns the MD5 digest of the input's bytes, taken in the platform default charset, as 32
	 * lowercase hex digits.
	 */
	public static String getMd5(String input)
    {
        try {
 
            // Static getInstance method is called with hashing MD5
            MessageDigest md = MessageDigest.getInstance("MD5");
 
            // digest() method is called to calculate message digest
            //  of an input digest() return array of byte
            byte[] messageDigest = md.digest(input.getBytes());
 
            // Convert byte array into signum representation
            BigInteger no = new BigInteger(1, messageDigest);
 
            // Convert message digest into hex value
            String hashtext = no.toString(16);
            // BigInteger drops leading zero digits, so a digest whose first byte is 0x0a would
            // print as 31 characters; padding restores the fixed width of 32.
            while (hashtext.length() < 32) {
                hashtext = "0" + hashtext;
            }
            return hashtext;
        }
 
        // For specifying wrong message digest algorithms
        catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
	
	
}
