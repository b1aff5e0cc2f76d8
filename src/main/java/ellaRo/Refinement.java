package ellaRo;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A refinement that answers defects with a set of refined requirements.
 */
public class Refinement {

	private static final List<String> TYPES = Arrays.asList("strengthen", "weaken", "andReduce",
			"orReduce", "xorReduce", "add", "clarify", "resolve", "justify", "drop");

	private String id;
	private String type;
	private Set<String> refinements = new HashSet<>();           // ids of the refined requirements
	private Set<String> attacks = new HashSet<>();               // ids of the defects it answers

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	/**
	 * Stores the type and answers whether it is a known refinement type.
	 */
	public boolean setType(String type) {
		this.type = type;
		return TYPES.contains(type);
	}

	public Set<String> getRefinements() {
		return refinements;
	}

	public void addAllRefinements(List<String> refinements) {
		this.refinements.addAll(refinements);
	}

	public Set<String> getAttacks() {
		return attacks;
	}

	public void addAllAttacks(List<String> attacks) {
		this.attacks.addAll(attacks);
	}

	@Override
	public String toString() {
		return "Refinement [id=" + id + ", type=" + type + ", refinements=" + refinements
				+ ", attacks=" + attacks + "]";
	}

}
