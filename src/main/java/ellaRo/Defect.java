package ellaRo;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A defect raised against requirements, with the justifications given for it.
 */
public class Defect {

	private static final List<String> TYPES = Arrays.asList("incomplete", "tooWeak", "ambiguous",
			"unattainable", "tooStrong", "nonAtomic", "mMissing", "mConflict", "unjustified", "mRedundant");

	private String id;
	private String type;
	private Set<String> justifications = new HashSet<>();
	private Set<String> requirements = new HashSet<>();          // ids of the requirements it targets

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
	 * Stores the type and answers whether it is a known defect type.
	 */
	public boolean setType(String type) {
		this.type = type;
		return TYPES.contains(type);
	}

	public Set<String> getJustifications() {
		return justifications;
	}

	public void addAllJustifications(List<String> justifications) {
		this.justifications.addAll(justifications);
	}

	public Set<String> getRequirements() {
		return requirements;
	}

	public void addAllRequirements(List<String> requirements) {
		this.requirements.addAll(requirements);
	}

	@Override
	public String toString() {
		return "Defect [id=" + id + ", type=" + type + ", justifications=" + justifications
				+ ", requirements=" + requirements + "]";
	}

}
