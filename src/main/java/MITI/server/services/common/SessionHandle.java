/*
 * Wraps a session id string so it can be passed, compared and serialized as a value.
 */
package MITI.server.services.common;

import java.io.Serializable;

/**
 * Identifies the session that a request or a log event belongs to.
 */
public class SessionHandle implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String sessionId;

	public SessionHandle(String sessionId)
	{
		this.sessionId = sessionId;
	}

	public String getSessionId() { return sessionId; }

	@Override
	public boolean equals(Object o)
	{
		// String.valueOf turns null into "null", so two handles with null ids are equal and hash
		// alike.
		return o instanceof SessionHandle && String.valueOf(sessionId).equals(String.valueOf(((SessionHandle) o).sessionId));
	}

	@Override
	public int hashCode()
	{
		return String.valueOf(sessionId).hashCode();
	}

	@Override
	public String toString()
	{
		return sessionId;
	}
}
