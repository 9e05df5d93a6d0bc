/*
 * Records a session's id, type, target object and status, all set once by the constructor. Only
 * toString reads them; for example, id 12, type merge, object 1,5 and status 0 give "12 merge 1,5
 * status 0".
 */
package MITI.server.services.common.mir;

/**
 * An operation session: its id, its type, the object it runs on and its status.
 */
public class SessionInfo {
	private int id;
	private String type;
	private ObjectIdentifier objectId;
	private short status;

	public SessionInfo(int id, String type, ObjectIdentifier objectId, short status) {
		this.id = id;
		this.type = type;
		this.objectId = objectId;
		this.status = status;
	}

	@Override
	public String toString() {
		return id + " " + type + " " + objectId + " status " + status;
	}
}
