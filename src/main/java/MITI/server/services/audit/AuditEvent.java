/*
 * Holds one audit record, fixed at construction; toString is its only reader.
 */
package MITI.server.services.audit;

import MITI.server.services.common.mir.ObjectIdentifier;

/**
 * A change made to an object, by whom and when.
 */
public class AuditEvent
{
	private ObjectIdentifier objectId;
	private String userName;
	private String action;
	private long time;

	public AuditEvent(ObjectIdentifier objectId, String userName, String action, long time)
	{
		this.objectId = objectId;
		this.userName = userName;
		this.action = action;
		this.time = time;
	}

	@Override
	public String toString()
	{
		// Prints the time as the raw long it was given, not formatted, as "<id> update by admin at
		// 42".
		return objectId + " " + action + " by " + userName + " at " + time;
	}
}
