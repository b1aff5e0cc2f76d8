/*
 * Holds a typed link between two requirement ids; RefinementGraph creates one per requires,
 * conflict or equivalent fact, keeping the fact's argument order in req1 and req2.
 */
package ellaRo;

public class Relation {

	private ReqRelationType relationType;
	private String req1;
	private String req2;
	
	/**
	 * REQUIRES, CONFLICT and EQUIV come from requires, conflict and equivalent facts.
	 */
	public enum ReqRelationType{
		EQUIV, CONFLICT, REQUIRES
	}

	
	public Relation(ReqRelationType type, String req1, String req2){
		this.relationType = type;
		this.req1 = req1;
		this.req2 = req2;
	}

	public ReqRelationType getRelationType() {
		return relationType;
	}

	public void setRelationType(ReqRelationType relationType) {
		this.relationType = relationType;
	}

	public String getReq1() {
		return req1;
	}

	public void setReq1(String req1) {
		this.req1 = req1;
	}

	public String getReq2() {
		return req2;
	}

	public void setReq2(String req2) {
		this.req2 = req2;
	}

	@Override
	public String toString() {
		return "ReqRelation [relationType=" + relationType + ", req1=" + req1
				+ ", req2=" + req2 + "]";
	}
	


	
}
