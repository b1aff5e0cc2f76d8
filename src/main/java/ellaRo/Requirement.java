/*
 * A mutable holder for a requirement's id and statement, filled through setters after
 * construction; hashCode and equals read both fields, so changing either while the object sits in
 * a hash set leaves it filed under its old hash.
 */
package ellaRo;

/**
 * One requirement of the graph. Equal requirements share id and statement, and requirements are
 * ordered by id.
 */
public class Requirement implements Comparable<Requirement> {

	private String id;
	private String statement;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStatement() {
		return statement;
	}

	public void setStatement(String statement) {
		this.statement = statement;
	}

	@Override
	public int compareTo(Requirement other) {
		// Reads only the ids and calls compareTo on this id, so the id must be set first; two
		// requirements with one id but different statements compare as 0, so a TreeSet keeps one
		// of them where a HashSet keeps both.
		return id.compareTo(other.id);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null field adds 0, so a requirement with both fields null hashes to 31 * 31 = 961.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((statement == null) ? 0 : statement.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing classes rather than using instanceof means a subclass instance never equals a
		// plain Requirement.
		if (getClass() != obj.getClass())
			return false;
		Requirement other = (Requirement) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (statement == null) {
			if (other.statement != null)
				return false;
		} else if (!statement.equals(other.statement))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "Requirement [id=" + id + ", statement=" + statement + "]";
	}

}
