package norrilio;

import java.util.HashSet;
import java.util.Set;

/**
 * One strict or defeasible rule: premises lead to a conclusion. No equals or hashCode is defined,
 * so a theory's set keeps rules apart as objects.
 */
public class InferenceRule {

	public enum Type {
		STRICT, DEFEASIBLE
	}

	private String name;                                          // the name of the rule

	private Set<String> premises = new HashSet<>();               // the premises of the rule

	private String conclusion;                                    // the conclusion of the rule

	private Type type;                                            // strict or defeasible

	/**
	 * Set once NORRILIO has built the argument of a premise-free rule.
	 */
	private boolean processed = false;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Set<String> getPremises() {
		return premises;
	}

	public void setPremises(Set<String> premises) {
		this.premises = premises;
	}

	public void addPremise(String premise) {
		premises.add(premise);
	}

	public String getConclusion() {
		return conclusion;
	}

	public void setConclusion(String conclusion) {
		this.conclusion = conclusion;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public boolean isProcessed() {
		return processed;
	}

	public void setProcessed(boolean processed) {
		this.processed = processed;
	}

	@Override
	public String toString() {
		return "InferenceRule [name=" + name + ", premises=" + premises + ", conclusion=" + conclusion
				+ ", type=" + type + "]";
	}

}
