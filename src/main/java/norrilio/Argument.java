package norrilio;

import java.util.HashSet;
import java.util.Set;

/**
 * One argument. Its sets are live and are filled in place by NORRILIO.
 */
public class Argument {
	
	private String name;                                          // the name of the argument

	private Set<String> premises = new HashSet<>();               // the premises of the argument
	
	private String conclusion;                                    // the conclusion of the argument

	/**
	 * Also holds this argument's own name.
	 */
	private Set<String> sub_arguments = new HashSet<>();          // the arguments used to obtain the conclusion

	private Set<String> defeasible_rules = new HashSet<>();       // the defeasible rules used
	
	private String top_rule;                                      // the top rule used

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


	/**
	 * Returns the live set, which premisesTrue adds into directly.
	 */
	public Set<String> getPremises() {
		return premises;
	}

	public void setPremises(Set<String> premises) {
		this.premises = premises;
	}

	public String getConclusion() {
		return conclusion;
	}

	public void setConclusion(String conclusion) {
		this.conclusion = conclusion;
	}

	public Set<String> getSub_arguments() {
		return sub_arguments;
	}

	public void setSub_arguments(Set<String> sub_arguments) {
		this.sub_arguments = sub_arguments;
	}

	public void addSubArgument(String sub_argument) {
		this.sub_arguments.add(sub_argument);
	}
	
	public Set<String> getDefeasible_rules() {
		return defeasible_rules;
	}

	public void setDefeasible_rules(Set<String> defeasible_rules) {
		this.defeasible_rules = defeasible_rules;
	}

	public String getTop_rule() {
		return top_rule;
	}

	public void setTop_rule(String top_rule) {
		this.top_rule = top_rule;
	}
	
	public void addPremise(String premise) {
		premises.add(premise);
	}

	public void addDefeasibleRule(String ruleName) {
		defeasible_rules.add(ruleName);
		
	}
	
	@Override
	public String toString() {
		return "NORRILIO_Argument [name=" + name + ", premises=" + premises + ", conclusion=" + conclusion
				+ ", sub_arguments=" + sub_arguments + ", defeasible_rules=" + defeasible_rules + ", top_rule="
				+ top_rule + "]";
	}

	/**
	 * Short form that omits sub-arguments, defeasible rules and top rule.
	 */
	public String toShortString() {
		return "NORRILIO_Argument [name=" + name + ", premises=" + premises + ", conclusion=" + conclusion
				 + "]";
	}

	/**
	 * Name and sub_arguments are left out, which lets NORRILIO drop rebuilt duplicates. The hash
	 * covers mutable sets, so an argument changed after entering a hash-based collection can no
	 * longer be found there.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((conclusion == null) ? 0 : conclusion.hashCode());
		result = prime * result + ((defeasible_rules == null) ? 0 : defeasible_rules.hashCode());
		result = prime * result + ((premises == null) ? 0 : premises.hashCode());
		result = prime * result + ((top_rule == null) ? 0 : top_rule.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Argument other = (Argument) obj;
		if (conclusion == null) {
			if (other.conclusion != null)
				return false;
		} else if (!conclusion.equals(other.conclusion))
			return false;
		if (defeasible_rules == null) {
			if (other.defeasible_rules != null)
				return false;
		} else if (!defeasible_rules.equals(other.defeasible_rules))
			return false;
		if (premises == null) {
			if (other.premises != null)
				return false;
		} else if (!premises.equals(other.premises))
			return false;
		if (top_rule == null) {
			if (other.top_rule != null)
				return false;
		} else if (!top_rule.equals(other.top_rule))
			return false;
		return true;
	}

	
	
}
