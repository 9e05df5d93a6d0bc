/*
 * Holds one backup as arrays indexed by object id: entities wrapped in ModelObject, custom
 * attributes, and the outgoing relationships of each source id. SaxHandler fills it while parsing,
 * placing custom attributes and entities in one step each through the initialize methods and then
 * appending relationships per source. buildModelObjects then links each ModelObject to its
 * children and references. Lookups by id return null for ids outside the arrays.
 */
package MITI.comparison.complete.backup;

import MITI.comparison.complete.ModelObject;
import MITI.comparison.complete.Relationship;
import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.external.CustomAttribute;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.documenter.ColumnPair;

import java.util.ArrayList;
import java.util.List;

/**
 *  The Model is responsible to store the object structure of a Backup.
 * 
 */
public class Model
{
public int modelType            = 0;
public int technicalProfile     = 0;
public int businessProfile      = 0;
/**
 * Largest entity id taken from the model record; when it is null, initializeEntities takes it from
 * the entities seen.
 */
public Integer maxEntityId = null;

	/**
	 * A named non-generic subtype lets the code create an array of lists, which Java does not
	 * allow for ArrayList<Relationship>.
	 */
	private class Relationships extends ArrayList<Relationship>
	{
		private static final long serialVersionUID = 1L;
	}

private Relationships[] relationships = null;
private ModelObject[] modelObjects    = null;
private CustomAttribute[] customAttributes    = null;
private ObjectIdentifier modelIdentifier        = null;

	public Model(int modelId, Integer maxEntityId2) 
	{
		// Built with object id 1 and used only as the context passed to ColumnPair.parseOperation.
		this.modelIdentifier = new ObjectIdentifier(modelId, 1);
		this.maxEntityId = maxEntityId2;
	}


	/**
	 * Runs once; later calls are ignored because modelObjects is already set. The arrays get room
	 * for the larger of the two maxima: a model record of 10 and entities up to 7 give size 11,
	 * indexes 0 to 10.
	 */
	public void initializeEntities(int maxEntityId, ArrayList<Entity> entities) 
	{
		if(this.maxEntityId == null)
		{
			this.maxEntityId = new Integer(maxEntityId);
		}
		
		if(this.modelObjects == null)
		{
			int size = Math.max(this.maxEntityId, maxEntityId) + 1;
			this.modelObjects = new ModelObject[size];
			this.relationships = new Relationships[size];
			
			for(Entity entity : entities)
			{
				this.addEntity(entity);	
			}
			
		}		
	}

	public int getMaxEntityId()
	{
		if(maxEntityId != null)
		{
			return maxEntityId;
		}
		else
		{
			return 0;
		}
		
	}
	
	
	/**
	 * Also runs only once, so the custom attributes must all be known before the first call; ids
	 * above maxCustomAttributeId are dropped.
	 */
	public void initializeCustomAttributes(int maxCustomAttributeId, ArrayList<CustomAttribute> customAttributes) 
	{
		if(this.customAttributes == null)
		{
			this.customAttributes = new CustomAttribute[maxCustomAttributeId + 1];
			for(CustomAttribute attribute: customAttributes)
			{
				this.addCustomAttribute(attribute);
			}
		}		
		
	}

	
	/**
	 * A null array or a null index counts as out of range, so callers treat a model that is not
	 * yet initialized as empty.
	 */
	private static boolean isIndexInRange(Object[] array, Integer index)
	{
		return array != null && index != null && index >= 0 && index < array.length;
	}

	public void addEntity(Entity entity)
	{
		int objectId = entity.getId().getObjectId();
		if (!isIndexInRange(this.modelObjects, objectId))
		{
			return;
		}
		this.modelObjects[objectId] = new ModelObject(entity);
	}

	private void addCustomAttribute(CustomAttribute customAttribute)
	{
		if (!isIndexInRange(this.customAttributes, customAttribute.getId()))
		{
			return;
		}
		this.customAttributes[customAttribute.getId()] = customAttribute;
	}
	
	public void addRelationship(ObjectIdentifier from, Relationship relationship)
	{
		addRelationship(from.getObjectId(), relationship);
	}

	/**
	 * Lists are created lazily per source id and keep arrival order; a source id outside the array
	 * drops the relationship silently.
	 */
	public void addRelationship(Integer from, Relationship relationship)
	{
		if (!isIndexInRange(this.relationships, from))
		{
			return;
		}
		Relationships srelationships = this.relationships[from];
		if(srelationships == null)
		{
			 srelationships = new Relationships();
			 this.relationships[from] = srelationships;
		}					
		
		srelationships.add(relationship);
	}

	public Entity getEntity(ObjectIdentifier objectId)
	{
		return getEntity(objectId.getObjectId());
	}

	public Entity getEntity(Integer objectId)
	{
		if (!isIndexInRange(this.modelObjects, objectId))
		{
			return null;
		}
		ModelObject modelObject = this.modelObjects[objectId];
		if(modelObject != null)
		{
			return modelObject.getObject();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Returns the stored list itself, so changes to it reach the model; null when the id has no
	 * relationships.
	 */
	public List<Relationship> getRelationships(Integer objectId)
	{
		if (!isIndexInRange(this.relationships, objectId))
		{
			return null;
		}
		return this.relationships[objectId];
	}
	
	
	/**
	 * Visits every source id; each relationship gets its target ModelObject set before
	 * buildModelObject sorts it into the child or reference lists.
	 */
	public void buildModelObjects()
	{
		// create hierarchy
		if(this.relationships != null)
		{
			for(int objectId = 0; objectId<this.relationships.length; objectId++)
			{
				Relationships relationships = this.relationships[objectId];
				
				ModelObject modelObject = isIndexInRange(this.modelObjects, objectId) ? this.modelObjects[objectId] : null;
				buildModelObject(modelObject, relationships);
					
			}
		}	
	}


	/**
	 * The whole list is skipped if the source slot is empty. Type 1 becomes a child only when its
	 * target exists, type 0 becomes a reference even with a null target, and any other type is
	 * attached to nothing.
	 */
	private void buildModelObject(ModelObject sourceModelObject, ArrayList<Relationship> relationships)
	{
		if (relationships != null && relationships.size() > 0)
		{
			if (sourceModelObject == null) 
			{
				return;
			}
		
			for( Relationship relationship: relationships)
			{
				int destinationId = relationship.getEntity().getId().getObjectId();
				ModelObject destiniationModelObject = isIndexInRange(this.modelObjects, destinationId) ? this.modelObjects[destinationId] : null;
				relationship.setModelObject(destiniationModelObject);
							
				// system type 1: child relationship, system type 0: reference relationship
				if (relationship.getRelationshipType().getSystemType() == 1 && destiniationModelObject != null) 
				{
					sourceModelObject.addChildRelationship(relationship);
				}
				else if (relationship.getRelationshipType().getSystemType() == 0)
				{
					sourceModelObject.addReferenceRelationship(relationship);
				}
			}
		}
	}


	/**
	 * For each entity of the two listed types, the first attribute with system type 8 is replaced
	 * by its decoded text; entities without such an attribute stay unchanged.
	 */
	public void decodeRelationshipsExpression()
	{
		if (this.modelObjects != null)
		{
			for (int i = 0; i < this.modelObjects.length; i++)
			{
				ModelObject modelObject = this.modelObjects[i];
				if (modelObject == null) 
				{
					continue;
				}

				Entity entity = modelObject.getObject();
				int entityType = entity.getEntityType().getId();
				// entity types holding a column pair expression
				if (entityType == 305000016 || entityType == 276000008)
				{
					Attribute expressionAttribute = this.getAttributeBySystemType(entity, 8);
					if (expressionAttribute != null)
					{
						expressionAttribute.setValue(this.decodeRelationshipExpression(expressionAttribute));
					}
				}
			}
		}
	}


	/**
	 * The slot at object id 1 serves as the root; the result is null if that slot is empty or the
	 * array is not built.
	 */
	public ModelObject getRootModelObject()
	{
		ModelObject modelObject = null;
		if(isIndexInRange(this.modelObjects, 1))
		{
			modelObject = this.modelObjects[1];
		}
		
		return modelObject;
	}
	

	private Attribute getAttributeBySystemType(Entity entity, int systemType)
	{
		Attribute[] attributes = entity.getAttributes();
		if (attributes != null)
		{
			for (int i = 0; i < attributes.length; i++)
			{
				Attribute attribute = attributes[i];
				if (attribute.getType().getSystemType() == systemType)
				{
					return attribute;
				}
			}
		}
		return null;
	}
	
	
	/**
	 * Each pair with both ends set becomes fromName=toName, and pairs are joined by a newline and
	 * AND. For example, pairs (5,9) and (6,10) named a, b, c and d give a=b, a newline, then AND
	 * c=d. Pairs missing an end are skipped without leaving a separator.
	 */
	public String decodeRelationshipExpression(Attribute attribute)
	{
		List<ColumnPair> relationshipPairs = ColumnPair.parseOperation(modelIdentifier, attribute.getValue());
		StringBuffer result = new StringBuffer();
		boolean first = true;
		for (ColumnPair relationshipPair : relationshipPairs)
		{
			ObjectIdentifier fromColumn = relationshipPair.getFromColumnId();
			ObjectIdentifier toColumn = relationshipPair.getToColumnId();

			if (fromColumn == null || toColumn == null) 
			{
				continue;
			}
			else if (first) 
			{
				first = false;
			}
			else
			{
				result.append("\nAND ");
			}
			result.append(this.getName(fromColumn));
			result.append("=");
			result.append(this.getName(toColumn));
		}
		return result.toString();
	}


	/**
	 * Unknown or out-of-range ids give an empty name, so the expression keeps its shape.
	 */
	private String getName(ObjectIdentifier identifier)
	{
		if (!isIndexInRange(this.modelObjects, identifier.getObjectId()))
		{
			return "";
		}
		ModelObject modelObject = this.modelObjects[identifier.getObjectId()];
		if (modelObject != null)
		{
			return modelObject.getObject().getName();
		}
		else
		{
			return "";
		}
	}


	public CustomAttribute getCustomAttribute(int customAttributeId)
	{
		if (!isIndexInRange(this.customAttributes, customAttributeId))
		{
			return null;
		}
		return this.customAttributes[customAttributeId];
	}


	/**
	 * Returns the array length, which is one more than the highest usable id, for example 11 for
	 * ids 0 to 10.
	 */
	public int getMaxModelObjectId()
	{
		if((this.modelObjects != null))
		{
			return this.modelObjects.length;
		}
		else
		{
			return 0;
		}
	}

  
}
