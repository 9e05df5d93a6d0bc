package MITI.server.rhino.commands.upgrade;

import MITI.MIRException;
import MITI.sdk.util.HashUtil;
import MITI.server.services.Services;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.util.XmlUtil;
import MITI.util.file.FileUtil;

import java.io.File;
import java.util.Map;

/**
 * Subclasses collect elements into one builder per kind through the write methods. backupModel or
 * backupMultiModel then joins them into a single Backup XML document. The builders are never
 * cleared, so each instance accumulates one backup's content.
 */
public abstract class UpgradeModel
{
	/**
	 * String builder for entity backup XML part.
	 */
	private StringBuilder entitiesBuilder = new StringBuilder();
	/**
	 * String builder for attribute backup XML part.
	 */
	private StringBuilder attributesBuilder = new StringBuilder();
	/**
	 * String builder for relationship backup XML part.
	 */
	private StringBuilder relationshipsBuilder = new StringBuilder();

	/**
	 * String builder for external relationship backup XML part.
	 */
	private StringBuilder externalRelationshipsBuilder = new StringBuilder();
	/**
	 * String builder for data packaging link backup XML part.
	 */
	private StringBuilder dataPackagingsBuilder = new StringBuilder();
	/**
	 * String builder for content backup XML part.
	 */
	private StringBuilder contentsBuilder = new StringBuilder();
	/**
	 * String builder for stitching backup XML part.
	 */
	private StringBuilder stitchingsBuilder = new StringBuilder();
	/**
	 * String builder for semantic link backup XML part.
	 */
	private StringBuilder semanticLinksBuilder = new StringBuilder();

	/**
	 * Services used to backup this model.
	 */
	protected Services services;
	/***
	 * Session Id
	 */
	protected SessionHandle sessionId;
	/**
	 * The object count written to the model element of the backup.
	 */
	protected int objectCount = 0;
	/**
	 * contentType
	 */
	protected int contentType;
	/**
	 * profile Id
	 */
	protected int profileId;

	/**
	 * Creates a model upgrade routine.
	 * @param services Services used to backup this model.
	 * @param sessionId Session Id.
	 */
	public UpgradeModel(Services services, SessionHandle sessionId, int contentType, int profileId)
	{
		this.services = services;
		this.sessionId = sessionId;
		this.contentType = contentType;
		this.profileId = profileId;
	}

	public abstract void upgrade(File srcFolder, File destFolder, ObjectIdentifier[] srcIds, ObjectIdentifier[] dstIds, Map<ObjectIdentifier, ObjectIdentifier> idMap) throws AuthenticationException, AuthorizationException, ServiceException, MIRException;

	/**
	 * Write the backup content to model.bkp.
	 */
	protected void backupModel(File outputFile)
	{
		// Sections always come out in this order: M, E, A, R, ER, DPL, SL, then the diagram, no
		// matter in which order the write methods were called.
		StringBuilder sb = new StringBuilder();
		open(sb);

		printModel(sb);
		sb.append(entitiesBuilder.toString());
		sb.append(attributesBuilder.toString());
		sb.append(relationshipsBuilder.toString());
		sb.append(externalRelationshipsBuilder.toString());
		sb.append(dataPackagingsBuilder.toString());
		sb.append(semanticLinksBuilder.toString());
		// writeDiagram is called once per backupModel call, and its result is appended after the
		// semantic links.
		sb.append(writeDiagram().toString());

		close(sb);
		//write to file
		FileUtil.writeContent(outputFile, sb.toString(), FileUtil.UTF8);
	}

	/**
	 * Write the backup content to multiModel.bkp.
	 */
	protected void backupMultiModel(File outputFile)
	{
		// A multi-model backup holds only contents and stitchings, with no M element and no
		// diagram.
		StringBuilder sb = new StringBuilder();
		open(sb);
		sb.append(contentsBuilder.toString());
		sb.append(stitchingsBuilder.toString());
		close(sb);
		//write to file
		FileUtil.writeContent(outputFile, sb.toString(), FileUtil.UTF8);
	}

	/**
	 * Write an entity to model.bkp.
	 * @param id The entity Id.
	 * @param entity An entity object.
	 */
	protected void writeEntity(int id, Entity entity)
	{
		// The entity type id is written as both the entity type and the base type.
		printEntity(id, entity.getEntityType().getSystemType(), entity.getEntityType().getId(), entity.getEntityType().getId(), entity.getName());
	}

	/**
	 * Write an attribute to model.bkp.
	 * @param id The attribute Id.
	 * @param systemType Type or New type
	 * @param atID New Attribute ID
	 * @param value The attribute value.
	 * @param pos Attribute position
	 */
	protected void writeAttribute(int id, int systemType, int atID, String value, int pos)
	{
		// atID is written as both the attribute type and the base type, and systemType goes to st.
		printAttribute(id, systemType, atID,  atID, pos, value);
	}

	/**
	 * Write a relationship to model.bkp.
	 * @param srcId The source object Id.
	 * @param destId The destination object Id.
	 * @param type The relationship type.
	 */
	protected void writeRelationship(int srcId, int destId, int type)
	{
		// Group type, relationship type id, base type and position are always written as 0.
		printRelationship(srcId, destId, type, 0, 0, 0,0);
	}

	/**
	 * Write a external relationship to model.bkp.
	 * @param srcId The source object Id.
	 * @param mir The external MIR Id.
	 * @param type The relationship type.
	 */
	protected void writeExternalRelationship(int srcId, int mir, int type)
	{
		// The related id is fixed at 1, and the external id goes to m.
		printExternalRelationship(srcId, mir, 1, type, 0, 0, 0,0);
	}

	/**
	 * Write a data packaging link to model.bkp.
	 * @param srcId The source object Id.
	 * @param destId The destination object Id.
	 * @param type The relationship type.
	 */
	protected void writeDataPackaging(int srcId, int destId, int type, int format)
	{
		printDataPackagingLink(srcId, destId, type, format);
	}

	/**
	 * Write a semantic mapping to model.bkp.
	 * @param srcOId The source object Id.
	 * @param srcOH The source object id hash.
	 * @param srcOV The source object id value.
	 * @param dstOId The destination object Id.
	 * @param dstOH The destination object id hash.
	 * @param dstOV The destination object id value.
	 */

	protected void writeSemanticLink(Integer srcOId, byte[] srcOH, String srcOV, Integer dstOId, byte[] dstOH, String dstOV)
	{
		printSemanticLink(srcOId, srcOH, srcOV, dstOId, dstOH, dstOV);
	}
	/**
	 * Write a contents to multiModel.bkp.
	 * @param srcObjId The model Id.
	 * @param name The name.
	 * @param nameInfo The name info.
	 * @param uuid The id.
	 * @param mapKey The map key.
	 */

	protected void writeContent(int srcObjId, String name, String nameInfo, String uuid, String mapKey)
	{
		printContent(srcObjId, name, nameInfo, uuid, mapKey);
	}
	/**
	 * Write a stitchings to multiModel.bkp.
	 * @param Id The object Id.
	 * @param srcId The source object Id.
	 * @param dstId The destination object Id.
	 * @param name The stitching name.
	 * @param mappingRuleId The mapping rule Id.
	 * @param sourceRule The source rule.
	 * @param stitching 0 when the namespaces are determined, otherwise the mapping rule is determined.
	 */
	protected void writeStitching(int Id, int srcId, int dstId, String name, int mappingRuleId, String sourceRule,int stitching)
	{
		// Exactly one flag becomes 1. printStitching receives them in swapped parameter order:
		// stitching 0 writes v="0", and any other value writes v="1".
		int	bNamespacesDetermined = 0;
		int bMappingRuleDetermined = 0;
		if (stitching ==0)
		{
			bNamespacesDetermined = 1;
		}
		else 
		{
			bMappingRuleDetermined = 1;
		}
		printStitching(Id,srcId, dstId, name, String.valueOf(mappingRuleId), sourceRule, bNamespacesDetermined,bMappingRuleDetermined);
	}
	
	
	/**
	 * Write the diagram to model.bkp.
	 */
	protected abstract StringBuilder writeDiagram();

	/**
	 * Start to write the entire backup content.
	 */
	private void open(StringBuilder sb)
	{
		// The declared utf-8 encoding matches FileUtil.UTF8, which both backup methods use when
		// writing the file.
		sb.append("<?xml version='1.0' encoding='utf-8'?>\n");
		sb.append("<Backup>\n");
	}

	/**
	 * Finish write the entire backup content.
	 */
	private void close(StringBuilder sb)
	{
		sb.append("</Backup>\n");
	}

	/**
	 * Write model properties.
	 */
	private void printModel(StringBuilder sb)
	{
		startElement(sb, "M");
		printIntValue(sb, "mt", this.contentType);
		// tp and bp both carry the profile id. o is objectCount, which the subclass must set
		// before calling backupModel.
		printIntValue(sb, "tp", this.profileId);
		printIntValue(sb, "bp", this.profileId);
		printIntValue(sb, "o", objectCount);
		endElement(sb);
	}

	/**
	 * Write entity to model.bkp.
	 * @param id The entity Id.
	 * @param systemType The system type of the entity.
	 * @param entityTypeId The entity type Id of the entity.
	 * @param baseTypeId The base type Id of the entity.
	 * @param name The name of the entity.
	 */
	private void printEntity(Integer id, Integer systemType, Integer entityTypeId, Integer baseTypeId, String name)
	{
		startElement(entitiesBuilder, "E");
		printIntValue(entitiesBuilder, "o", id);
		printIntValue(entitiesBuilder, "st", systemType);
		printIntValue(entitiesBuilder, "et", entityTypeId);
		printIntValue(entitiesBuilder, "bt", baseTypeId);
		printValue(entitiesBuilder, "n", name);
		endElement(entitiesBuilder);
	}

	/**
	 * Write attribute to model.bkp.
	 * @param id The attribute Id.value
	 * @param systemType The system type of the attribute.
	 * @param attributeTypeId The attribute type Id of the attribute.
	 * @param baseTypeId The base type Id of the attribute.
	 * @param pos The position in attribute list of the attribute.
	 * @param value The value of the attribute.
	 */
	private void printAttribute(Integer id, Integer systemType, Integer attributeTypeId, Integer baseTypeId, Integer pos, String value)
	{
		startElement(attributesBuilder, "A");
		printIntValue(attributesBuilder, "o", id);
		printIntValue(attributesBuilder, "st", systemType);
		printIntValue(attributesBuilder, "at", attributeTypeId);
		printIntValue(attributesBuilder, "bt", baseTypeId);
		printIntValue(attributesBuilder, "p", pos);
		printValue(attributesBuilder, "v", value);
		endElement(attributesBuilder);
	}

	/**
	 * Write relationship to model.bkp.
	 * @param ownerId The relationship owner Id.
	 * @param relatedId The related object Id.
	 * @param systemType The system type of the relationship.
	 * @param groupType The group type of the relationship.
	 * @param relationshipTypeId The relationship type Id of the relationship.
	 * @param baseTypeId The base type Id of the relationship.
	 * @param pos The position in relationship list of the relationship.
	 */
	private void printRelationship(Integer ownerId, Integer relatedId, Integer systemType, Integer groupType, Integer relationshipTypeId, Integer baseTypeId, Integer pos)
	{
		startElement(relationshipsBuilder, "R");
		printIntValue(relationshipsBuilder, "s", ownerId);
		printIntValue(relationshipsBuilder, "d", relatedId);
		printIntValue(relationshipsBuilder, "st", systemType);
		printIntValue(relationshipsBuilder, "gt", groupType);
		printIntValue(relationshipsBuilder, "rt", relationshipTypeId);
		printIntValue(relationshipsBuilder, "bt", baseTypeId);
		printIntValue(relationshipsBuilder, "p", pos);
		endElement(relationshipsBuilder);
	}

	/**
	 * Write external relationship to model.bkp.
	 * @param ownerId The relationship owner Id.
	 * @param externalId The external Id.
	 * @param relatedId The related object Id.
	 * @param systemType The system type of the relationship.
	 * @param groupType The group type of the relationship.
	 * @param relationshipTypeId The relationship type Id of the relationship.
	 * @param baseTypeId The base type Id of the relationship.
	 * @param pos The position in relationship list of the relationship.
	 */
	private void printExternalRelationship(Integer ownerId, Integer externalId, Integer relatedId, Integer systemType, Integer groupType, Integer relationshipTypeId, Integer baseTypeId, Integer pos)
	{
		startElement(externalRelationshipsBuilder, "ER");
		printIntValue(externalRelationshipsBuilder, "s", ownerId);
		printIntValue(externalRelationshipsBuilder, "m", externalId);
		printIntValue(externalRelationshipsBuilder, "d", relatedId);
		printIntValue(externalRelationshipsBuilder, "st", systemType);
		printIntValue(externalRelationshipsBuilder, "gt", groupType);
		printIntValue(externalRelationshipsBuilder, "rt", relationshipTypeId);
		printIntValue(externalRelationshipsBuilder, "bt", baseTypeId);
		printIntValue(externalRelationshipsBuilder, "p", pos);
		endElement(externalRelationshipsBuilder);
	}
	/**
	 * Write data packaging links to model.bkp.
	 * @param ownerId The relationship owner Id.
	 * @param relatedId The related object Id.
	 * @param linkType The link type.
	 * @param format The format.
	 */
	private void printDataPackagingLink(Integer ownerId, Integer relatedId, Integer linkType, Integer format)
	{
		startElement(dataPackagingsBuilder, "DPL");
		printIntValue(dataPackagingsBuilder, "s", ownerId);
		printIntValue(dataPackagingsBuilder, "d", relatedId);
		printIntValue(dataPackagingsBuilder, "lt", linkType);
		printIntValue(dataPackagingsBuilder, "f", format);
		endElement(dataPackagingsBuilder);
	}

	/**
	 * Write semantic Ids to model.bkp.
	 * @param srcOId The source object Id.
	 * @param srcOH The source object id hash.
	 * @param srcOV The source object id value.
	 * @param dstOId The destination object Id.
	 * @param dstOH The destination object id hash.
	 * @param dstOV The destination object id value.
	 */
	private void printSemanticLink(Integer srcOId, byte[] srcOH, String srcOV, Integer dstOId, byte[] dstOH, String dstOV)
	{
		startElement(semanticLinksBuilder, "SL");
		printIntValue(semanticLinksBuilder, "sm", srcOId);
		printByteValue(semanticLinksBuilder, "soh", srcOH);
		printValue(semanticLinksBuilder, "sov", srcOV);
		printIntValue(semanticLinksBuilder, "dm", dstOId);
		printByteValue(semanticLinksBuilder, "doh", dstOH);
		printValue(semanticLinksBuilder, "dov", dstOV);
		endElement(semanticLinksBuilder);
	}
	/**
	 * Write content to multiModel.bkp.
	 */
	private void printContent(Integer modelId, String name, String nameInfo, String uuid, String mapKey)
	{
		startElement(contentsBuilder, "C");
		printIntValue(contentsBuilder, "m", modelId);
		printValue(contentsBuilder, "n", name);
		printValue(contentsBuilder, "ni", nameInfo);
		printValue(contentsBuilder, "id", uuid);
		printValue(contentsBuilder, "mk", mapKey);
		endElement(contentsBuilder);
	}
	/**
	 * Write Stitching to multiModel.bkp.
	 */
	private void printStitching(Integer oId, Integer sId, Integer tId, String sName, String sCriterea, String sModelKey, Integer bMatchingRule, Integer bNamespaceDetermined)
	{
		startElement(stitchingsBuilder, "S");
		printIntValue(stitchingsBuilder, "o", oId);
		printIntValue(stitchingsBuilder, "s", sId);
		printIntValue(stitchingsBuilder, "d", tId);
		printValue(stitchingsBuilder, "n", sName);
		printValue(stitchingsBuilder, "mr", sCriterea);
		printValue(stitchingsBuilder, "sr", sModelKey);
		
		// v is 2 only when both flags are 1, 1 when only bNamespaceDetermined is 1, and 0
		// otherwise.
		if (bNamespaceDetermined ==1)
		{
			if (bMatchingRule ==1)	
				printValue(stitchingsBuilder, "v", String.valueOf(2));
			else
				printValue(stitchingsBuilder, "v", String.valueOf(1));
		}
		else
			printValue(stitchingsBuilder, "v", String.valueOf(0));
		
		endElement(stitchingsBuilder);
	}

	/**
	 * Write a element to model.bkp.
	 * @param sb The string builder used to manage the above string builders.
	 * @param element The name of the element, such as {@code E}.
	 */
	private void startElement(StringBuilder sb, String element)
	{
		// Every element is self-closing and holds only attributes. endElement puts each one on its
		// own line.
		sb.append("<");
		sb.append(element);
	}

	/**
	 * End a element to model.bkp.
	 * @param sb The string builder used to manage the above string builders.
	 */
	private void endElement(StringBuilder sb)
	{
		sb.append("/>");
		sb.append("\n");
	}

	/**
	 * Write a byte array to model.bkp.
	 * @param sb The string builder used to manage the above string builders.
	 * @param name The attribute name, such as {@code n}.
	 * @param array The value array.
	 */
	private void printByteValue(StringBuilder sb, String name, byte[] array)
	{
		// A null array omits the attribute. Otherwise the bytes are written as a hex string.
		if (array != null)
			printValue(sb, name, HashUtil.toHexString(array));
	}

	/**
	 * Write a integer value to model.bkp.
	 * @param sb The string builder used to manage the above string builders.
	 * @param name The attribute name, such as {@code n}.
	 * @param val The value.
	 */
	private void printIntValue(StringBuilder sb, String name, Integer val)
	{
		// A null value omits the attribute entirely, whereas printValue writes name="" for a null
		// string.
		if (val != null)
			printValue(sb, name, String.valueOf(val));
	}

	/**
	 * Write a value to model.bkp.
	 * @param sb The string builder used to manage the above string builders.
	 * @param name The attribute name, such as {@code n}.
	 * @param value The value.
	 */
	private void printValue(StringBuilder sb, String name, String value)
	{
		sb.append(" ");
		sb.append(name);
		sb.append("=\"");
		// Only the value passes through XmlUtil.escapeXml. The attribute name is appended as is,
		// so it must already be a valid XML attribute name.
		if (value != null)
			sb.append(XmlUtil.escapeXml(value));
		
		sb.append("\"");
	}
}
