/*
 * Identifies an object by model id and object id. compareTo, equals and hashCode all use just
 * these two ints, and toString and deserialize convert to and from the "modelId,objectId" text.
 * The setters make instances mutable, so an instance must not change while it is a key in a hash
 * or sorted collection.
 */
package MITI.server.services.common.mir;

/**
 * Identifier of an object: the id of the model holding it and its id within that model. Ordered by
 * model id, then object id; the text form is "modelId,objectId".
 */
public class ObjectIdentifier implements Comparable<ObjectIdentifier> {

	private int modelId;
	private int objectId;

	public ObjectIdentifier() {
	}

	public ObjectIdentifier(int modelId, int objectId) {
		this.modelId = modelId;
		this.objectId = objectId;
	}

	public int getModelId() {
		return modelId;
	}

	public void setModelId(int modelId) {
		this.modelId = modelId;
	}

	public int getObjectId() {
		return objectId;
	}

	public void setObjectId(int objectId) {
		this.objectId = objectId;
	}

	/**
	 * Reads the text form written by toString.
	 * @throws NumberFormatException when the text is not "modelId,objectId"
	 */
	public static ObjectIdentifier deserialize(String text) {
		// The outer trim lets " 3,7 " parse. split drops trailing empty strings, so "3," yields
		// one part and is rejected below, while "3,7,9" yields three and is rejected as well.
		String[] parts = text.trim().split(",");
		if (parts.length != 2) {
			throw new NumberFormatException(text);
		}
		// Each side is trimmed again, so "3 , 7" gives model 3, object 7. A side that is not a
		// number throws NumberFormatException from parseInt.
		return new ObjectIdentifier(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
	}

	public int compareTo(ObjectIdentifier other) {
		// Integer.compare avoids the overflow that subtracting ids of opposite sign near the int
		// limits would cause.
		int result = Integer.compare(modelId, other.modelId);
		return result != 0 ? result : Integer.compare(objectId, other.objectId);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ObjectIdentifier && compareTo((ObjectIdentifier) other) == 0;
	}

	@Override
	public int hashCode() {
		// Equal ids give equal hashes, as equals requires. Overflow in the multiply simply wraps,
		// which still yields a valid hash.
		return 31 * modelId + objectId;
	}

	@Override
	public String toString() {
		return modelId + "," + objectId;
	}
}
