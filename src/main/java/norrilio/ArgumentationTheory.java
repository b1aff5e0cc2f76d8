/*
 * Holds the rule set that the file reader fills and the argument builder reads; the set is passed
 * by reference, so processed flags set while building show up here.
 */
package norrilio;

import java.util.HashSet;
import java.util.Set;

public class ArgumentationTheory {
	
	private Set<InferenceRule> rules = new HashSet<>();

	public Set<InferenceRule> getRules() {
		return rules;
	}

	public void setRules(Set<InferenceRule> rules) {
		this.rules = rules;
	}
	
	public void addRule(InferenceRule rule) {
		rules.add(rule);
	}
	
	public void print() {
		System.out.println("Argumentation Theory");
		for(InferenceRule rule : rules) {
			System.out.println(rule.toString());
		}
	}

}
