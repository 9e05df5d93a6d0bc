/*
 * Plain holder that ModelBackupReader fills from an R element of a backup. The related entity
 * carries only its id, and the model object is set after parsing.
 */
package MITI.comparison.complete;

import MITI.server.services.common.external.Entity;
import MITI.server.services.common.external.RelationshipType;

/**
 * A relationship of a backed up model: the related entity, its type, its position among the
 * relationships of its type and the group it belongs to, and the model object it leads to once
 * the model objects are built.
 */
public class Relationship
{
	private Entity entity;
	private RelationshipType relationshipType;
	/**
	 * Position stays null when the backup gives none. groupType is 0 when the relationship has no
	 * gt value, which PopulateGroups treats as no group.
	 */
	private Integer position;
	private int groupType;
	private ModelObject modelObject;

	public Entity getEntity()
	{
		return entity;
	}

	public void setEntity(Entity entity)
	{
		this.entity = entity;
	}

	public RelationshipType getRelationshipType()
	{
		return relationshipType;
	}

	public void setRelationshipType(RelationshipType relationshipType)
	{
		this.relationshipType = relationshipType;
	}

	public Integer getPosition()
	{
		return position;
	}

	public void setPosition(Integer position)
	{
		this.position = position;
	}

	public int getGroupType()
	{
		return groupType;
	}

	public void setGroupType(int groupType)
	{
		this.groupType = groupType;
	}

	public ModelObject getModelObject()
	{
		return modelObject;
	}

	public void setModelObject(ModelObject modelObject)
	{
		this.modelObject = modelObject;
	}
}
