/*
 * Base for events that act on one object within a session; both values are set at construction and
 * are only read afterwards.
 */
package MITI.server.events;

import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.mir.ObjectIdentifier;

/**
 * An event that starts an operation in a session on a main object.
 */
public abstract class OperationEvent extends Event
{
	private SessionHandle sessionId;
	private ObjectIdentifier mainObjectId;

	/**
	 * Neither value is checked, so a null passes through to the getters.
	 */
	protected OperationEvent(SessionHandle sessionId, ObjectIdentifier mainObjectId)
	{
		this.sessionId = sessionId;
		this.mainObjectId = mainObjectId;
	}

	public SessionHandle getSessionId()
	{
		return sessionId;
	}

	public ObjectIdentifier getMainObjectId()
	{
		return mainObjectId;
	}
}
