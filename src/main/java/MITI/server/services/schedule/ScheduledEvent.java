/*
 * Immutable record of one scheduled run: its identifier, name, script, target object and cron
 * string; only the identifier, script and object have getters.
 */
package MITI.server.services.schedule;

import MITI.server.services.common.mir.ObjectIdentifier;

/**
 * A script scheduled to run on a cron expression.
 */
public class ScheduledEvent
{
	private ObjectIdentifier id;
	private String name;
	private String scriptName;
	private ObjectIdentifier objectId;
	private String cron;

	public ScheduledEvent(ObjectIdentifier id, String name, String scriptName, ObjectIdentifier objectId, String cron)
	{
		this.id = id;
		this.name = name;
		this.scriptName = scriptName;
		this.objectId = objectId;
		this.cron = cron;
	}

	public ObjectIdentifier getId()
	{
		return id;
	}

	public String getScriptName()
	{
		return scriptName;
	}

	public ObjectIdentifier getObjectId()
	{
		return objectId;
	}

	@Override
	public String toString()
	{
		// Name and cron can be read only through this text, in the form name (id): script on
		// object at cron.
		return name + " (" + id + "): " + scriptName + " on " + objectId + " at " + cron;
	}
}
