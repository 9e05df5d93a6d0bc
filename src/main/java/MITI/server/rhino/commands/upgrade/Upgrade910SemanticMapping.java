package MITI.server.rhino.commands.upgrade;

import MITI.MIRException;
import MITI.bridges.profiles.ProfileIds;
import MITI.comparison.complete.Relationship;
import MITI.comparison.complete.backup.Model;
import MITI.server.services.Services;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.mapping.editor.MappingConstants;
import MITI.server.services.repository.Repository;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Upgrade910SemanticMapping extends UpgradeModel
{
	/**
	 * The model Id.
	 */
	private int modelId;

	/**
	 * These fields are filled during one upgrade call and nothing resets them, so a second call on
	 * the same instance adds to the earlier state.
	 */
	private Model model = null; //semantic mapping model
	private int srcObjId = 0; //the source object id
	private int dstObjId = 0; //the destination object id
	private Map<Integer, Integer> connectionIdContentType = new TreeMap<Integer, Integer>();//id and content type
	private Map<Integer, Entity> connectionIdExternalContent = new TreeMap<Integer, Entity>();//store id and content map
	private Collection<SemanticMappingModelBackupReader.OldSemanticLink> oldSemanticLinks = null;//semantic links
	/**
	 * Creates a semantic mapping backup routine.
	 * @param services Services used to backup this model.
	 * @param sessionId Session Id.
	 */
	public Upgrade910SemanticMapping(Services services, SessionHandle sessionId)
	{
		super(services, sessionId, 403, ProfileIds.META_INTEGRATION_SEMANTIC_MAPPING);
	}

	@Override
	public void upgrade(File srcFolder, File destFolder, ObjectIdentifier[] srcIds, ObjectIdentifier[] dstIds, Map<ObjectIdentifier, ObjectIdentifier> idMap) throws AuthenticationException, AuthorizationException, ServiceException, MIRException
	{
		//semantic backup file
		File srcFile = new File(srcFolder, "semantic.bkp");
		//get model id from folder name
		String folderName = srcFolder.getName();
		// The folder name must have at least two leading characters, then digits, then a '.', for
		// example "xx123.bkp" gives model id 123. A shorter name, one with no '.', or non-digits
		// in that span throws before anything is read.
		modelId = Integer.parseInt(folderName.substring(2, folderName.indexOf('.')));

		//semantic mapping model
		if (srcFile.exists())
		{
			SemanticMappingModelBackupReader reader = new SemanticMappingModelBackupReader(srcFile, modelId);
			try
			{
				this.model = reader.call();
				this.oldSemanticLinks = reader.getOldSemanticLinks();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}

		// Reached when there is no semantic.bkp. Nothing is written and idMap is left unchanged.
		if (model == null)
			return;

		//maximum size of the object Ids
		this.objectCount = model.getMaxEntityId();
		//whether success to process entities and  relationships
		boolean successProcess = processSemanticMapping(idMap);
		for (Entity sme : connectionIdExternalContent.values())
		{
			// External content ids are keyed negated, for example object 57 maps from -57. An
			// existing mapping is kept.
			ObjectIdentifier objId = new ObjectIdentifier(sme.getId().getModelId(), sme.getId().getObjectId() * -1);
			if (idMap.get(objId) == null)
			{
				idMap.put(objId, sme.getId());
			}
		}
		// model.bkp is written only when every connection resolved. The idMap entries above are
		// added either way.
		if (successProcess)
			backupModel(new File(destFolder, "model.bkp"));

	}
	/***
	 * Override the writeDiagram method
	 */
	@Override
	protected StringBuilder writeDiagram()
	{
		// A semantic mapping backup has no diagram section.
		return new StringBuilder();
	}
	/**
	 * Process the semantic mapping model.
	 * @param idMap key is the old object Id and value is the new object Id.
	 */
	private boolean processSemanticMapping(Map<ObjectIdentifier, ObjectIdentifier> idMap)
	{
		boolean successProcess = true;
		//process entities
		for (int i = 1; i < model.getMaxModelObjectId(); i++)
		{
			Entity entity = model.getEntity(new ObjectIdentifier(modelId, i));
			if (entity != null)
			{
				//model
				if (entity.getEntityType().getSystemType() == 9)
				{
					processModel(entity);
				}
				//connection
				else if (entity.getEntityType().getSystemType() == 4)
				{
					// The &= marks the whole model as failed after one unresolved connection, but
					// the loop still visits every remaining entity.
					successProcess &= processConnection(entity, idMap);
				}
			}
		}
		//process semantic links
		if (successProcess)
			processSemanticLinks();
		return successProcess;
	}

	/**
	 * Process connection object
	 * @param entity The connection entity object.
	 * @param idMap key is the old object Id and value is the new object Id.
	 */
	private boolean processConnection(Entity entity, Map<ObjectIdentifier, ObjectIdentifier> idMap)
	{
		String dbRefType = null;
		int connectionId = entity.getId().getObjectId();
		for (Attribute attribute : entity.getAttributes())
		{
			//connection
			if (attribute.getType().getId() == MappingConstants.CONNECTION)
			{
				ObjectIdentifier objId = new ObjectIdentifier(Repository.ROOT.getModelId(), Integer.parseInt(attribute.getValue()));
				// A connection whose old id is not in idMap gets no store content, and this method
				// then returns false.
				if (idMap.containsKey(objId))
				{
					objId = idMap.get(objId);
					try
					{
						Entity storeContent = services.getRepository().getParentMirEntity(sessionId, objId, new AttributeType[0]);
						if (storeContent != null)
							connectionIdExternalContent.put(connectionId, storeContent);
					}
					catch (AuthenticationException | AuthorizationException | ServiceException e)
					{
						e.printStackTrace();
					}
				}
			}
			//store type
			else if (attribute.getType().getId() == MappingConstants.STORE_TYPE)
			{
				dbRefType = attribute.getValue();
			}
			//content type
			else if (attribute.getType().getId() == MappingConstants.CONTENT_TYPE)
			{
				this.connectionIdContentType.put(connectionId, Integer.parseInt(attribute.getValue()));
			}
		}

		if (connectionIdExternalContent.containsKey(connectionId))
		{
			// The type id is cleared before writeEntity, so the entity is written with et and bt
			// both 0.
			entity.getEntityType().setId(0);
			entity.setName(connectionIdExternalContent.get(connectionId).getName());
			//write entity
			writeEntity(connectionId, entity);
			//write name
			writeAttribute(connectionId, 1, 0, connectionIdExternalContent.get(connectionId).getName(), 1);
			//write object
			writeAttribute(connectionId, 6, 0, String.valueOf(connectionIdExternalContent.get(connectionId).getId().getObjectId() * -1), 2);
			//write database reference type
			writeAttribute(connectionId, 9, 0, dbRefType != null ? dbRefType : "Relational", 3);
			//write direction
			String direction = "0";
			// dstObjId is set only when the model entity has already been handled, so the
			// direction depends on the model entity having a lower object id than this connection.
			if (connectionId == dstObjId)
				direction = "1";
			writeAttribute(connectionId, 10, 0, direction, 4);
			return true;
		}
		return false;
	}

	/**
	 * Process model entity object
	 * @param entity The model entity object.
	 */
	private void processModel(Entity entity)
	{
		int entityId = entity.getId().getObjectId();
		//write entity type
		writeEntity(entityId, entity);
		//write name
		writeAttribute(entityId, 1, MappingConstants.NAME, entity.getName(), 0);
		//relationships
		List<Relationship> relationships = model.getRelationships(entityId);
		processRelationships(entityId, relationships);
	}

	/**
	 * Get all relationships of a entity.
	 * @param srcId The source object id.
	 * @param rels The relationship list.
	 */
	private void processRelationships(int srcId, List<Relationship> rels)
	{
		if (rels == null || rels.isEmpty())
			return;
		for (Relationship relationship : rels)
		{
			//relationship type
			if (relationship.getRelationshipType().getSystemType() == 1)
			{
				int destinationId = relationship.getEntity().getId().getObjectId();
				//source relationship Id
				if (relationship.getRelationshipType().getId() == MappingConstants.SOURCE)
				{
					// If several source relationships exist, the last one wins. The same applies
					// to destination below.
					this.srcObjId = destinationId;
				}
				//destination relationship Id
				else if (relationship.getRelationshipType().getId() == MappingConstants.DESTINATION)
				{
					this.dstObjId = destinationId;
				}
				//write relationship
				relationship.getRelationshipType().setId(0);
				// Only system type 1 relationships are written. Their type id is zeroed on the
				// model's own relationship object before writing.
				writeRelationship(srcId, destinationId, relationship.getRelationshipType().getSystemType());
				//write data packaging link
				writeDataPackaging(srcId, destinationId, 7, 0);
			}
		}
	}

	/**
	 * Process semantic links.
	 */
	private void processSemanticLinks()
	{
		if (this.oldSemanticLinks != null)
		{
			for (SemanticMappingModelBackupReader.OldSemanticLink oldSemanticLink : this.oldSemanticLinks)
			{
				// Every link gets the same source and destination object ids, stored negated. Both
				// srcObjId and dstObjId must be keys of connectionIdExternalContent here.
				int srcObj = connectionIdExternalContent.get(Integer.valueOf(srcObjId)).getId().getObjectId() * -1;
				byte[] srcOH = oldSemanticLink.srcIdHash;
				String srcOV = oldSemanticLink.srcId;
				int dstObj = connectionIdExternalContent.get(Integer.valueOf(dstObjId)).getId().getObjectId() * -1;
				byte[] dstOH = oldSemanticLink.dstIdHash;
				String dstOV = oldSemanticLink.dstId;
				writeSemanticLink(srcObj, srcOH, srcOV, dstObj, dstOH, dstOV);
			}
		}
	}
}
