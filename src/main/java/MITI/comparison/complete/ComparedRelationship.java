package MITI.comparison.complete;

/**
 * A relationship of a node of the difference tree to another node: the owned object (aggregation)
 * or a referenced one.
 */
public class ComparedRelationship {

	private ComparedObjects comparedObject = null;

	public ComparedObjects getComparedObject() {
		return comparedObject;
	}

	public void setComparedObject(ComparedObjects comparedObject) {
		this.comparedObject = comparedObject;
	}

	/**
	 * @param aBuffer a reference to a buffer to which the compared object is appended
	 */
	public void toString(StringBuffer aBuffer) {
		if (comparedObject != null)
			comparedObject.toString(aBuffer);
	}
}
