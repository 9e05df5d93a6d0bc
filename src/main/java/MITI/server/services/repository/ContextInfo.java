/*
 * Copies the model and object numbers of the given id into itself, so a ContextInfo can be passed
 * wherever an ObjectIdentifier is taken. It adds a type and a parent id.
 */
package MITI.server.services.repository;

import MITI.server.services.common.mir.ObjectIdentifier;

/**
 * A context (sub-model) of a model version, with its type and the context that holds it, null
 * for the top one.
 */
public class ContextInfo extends ObjectIdentifier
{
	private int type;
	private ObjectIdentifier parentId;

	public ContextInfo(ObjectIdentifier id, int type, ObjectIdentifier parentId)
	{
		// The id is read here, so a null id fails at construction.
		super(id.getModelId(), id.getObjectId());
		this.type = type;
		this.parentId = parentId;
	}

	public int getType()
	{
		return type;
	}

	public ObjectIdentifier getParentId()
	{
		return parentId;
	}
}
