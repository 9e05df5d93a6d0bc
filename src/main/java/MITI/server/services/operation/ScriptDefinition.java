/*
 * Built with the script's file name, then filled through setName, setDescription, addObjectType
 * and addEventType. Both lists start empty and only grow.
 */
package MITI.server.services.operation;

import java.util.ArrayList;
import java.util.List;

/**
 * A user defined script of the server: its name, its description, the object types it runs on
 * and the events (menus) it is offered from. A script fills it in its defineScriptMetadata
 * function.
 */
public class ScriptDefinition
{
	/**
	 * An event type value that Operation.listUserDefinedScripts can take as its eventType filter.
	 */
	public static final String EVENT_ADMIN_MENU = "ADMIN_MENU";

	private String fileName;
	private String name;
	private String description;
	private List<Short> objectTypes = new ArrayList<Short>();
	private List<String> eventTypes = new ArrayList<String>();

	public ScriptDefinition(String fileName)
	{
		this.fileName = fileName;
	}

	public String getFileName()
	{
		return fileName;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void addObjectType(short objectType)
	{
		objectTypes.add(objectType);
	}

	/**
	 * Returns the field itself, so changes made by a caller change this definition.
	 */
	public List<Short> getObjectTypes()
	{
		return objectTypes;
	}

	public void addEventType(String eventType)
	{
		eventTypes.add(eventType);
	}

	/**
	 * Returns the field itself, like getObjectTypes.
	 */
	public List<String> getEventTypes()
	{
		return eventTypes;
	}

	@Override
	public String toString()
	{
		// Fields that were never set print as "null"; a definition built from "s" and never filled
		// gives "s: null - null".
		return fileName + ": " + name + " - " + description;
	}
}
