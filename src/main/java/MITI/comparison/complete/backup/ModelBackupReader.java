/*
 * Parses a backup file with SAX in a single pass, buffering entities, attributes and
 * relationships, because attributes and relationships can only be attached once the model exists.
 * The model is created the first time an element other than M, E or Backup closes, or after
 * parsing if that never happens. Buffered attributes are then set on their entities, relationships
 * are added by source id, and buildModelObjects is called last. ER, D and SL elements go straight
 * to the protected hooks while parsing; in this class those hooks do nothing.
 */
package MITI.comparison.complete.backup;

import MITI.comparison.complete.Relationship;
import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.external.EntityType;
import MITI.server.services.common.external.RelationshipType;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the model.bkp of a backed up model version into a {@link Model}: its model (M), entities
 * (E), attributes (A) and relationships (R). External relationships (ER), diagrams (D) and
 * semantic links (SL) are handed to the hooks, which subclasses override to keep them.
 * Relationship and entity types of a profile are combined by {@link #getProfileId}.
 */
public class ModelBackupReader implements Callable<Model>
{
	private File source;
	/**
	 * Model part of every ObjectIdentifier created for this model's entities and relationships;
	 * the model id of an ER destination comes from the file instead.
	 */
	private int modelId;

	/** The model being read; entities and relationships are added to it as they are read. */
	protected Model model = null;

	public ModelBackupReader(File source, int modelId, boolean dataPackagingOnly, boolean useBusinessProfile, MIRLogger logger)
	{
		this.source = source;
		this.modelId = modelId;
	}

	@Override
	public Model call() throws Exception
	{
		final ArrayList<Entity> entities = new ArrayList<Entity>();
		// Each entry holds the owning entity id at index 0 and the Attribute at index 1.
		final ArrayList<Object[]> attributes = new ArrayList<Object[]>();
		// Each entry holds, by index: 0 source id, 1 destination id, 2 system type, 3 relationship
		// type, 4 profile, 5 group type, 6 position. The loop after parsing reads them by these
		// indexes.
		final ArrayList<Object[]> relationships = new ArrayList<Object[]>();
		// A one-element array lets the anonymous handler update the value. The o value of the M
		// element seeds the highest entity id.
		final int[] maxEntityId = { 0 };
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// With DOCTYPE declarations disallowed, the parser rejects any backup that contains one,
		// so no DTD or external entity is processed.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		factory.newSAXParser().parse(source, new DefaultHandler()
		{
			@Override
			public void startElement(String uri, String localName, String qName, Attributes a)
			{
				try
				{
					// Absent numeric values read as 0 through toInt, or as null through toInteger,
					// so a missing type yields type id 0 via getProfileId.
					if (qName.equals("M"))
						maxEntityId[0] = toInt(a.getValue("o"));
					else if (qName.equals("E"))
					{
						Entity entity = new Entity();
						entity.setId(new ObjectIdentifier(modelId, toInt(a.getValue("o"))));
						entity.setEntityType(new EntityType(getProfileId(toInteger(a.getValue("et")), toInteger(a.getValue("bt"))), toInt(a.getValue("st"))));
						entity.setName(a.getValue("n"));
						entities.add(entity);
					}
					else if (qName.equals("A"))
						attributes.add(new Object[] { toInt(a.getValue("o")), new Attribute(new AttributeType(getProfileId(toInteger(a.getValue("at")), toInteger(a.getValue("bt"))), toInt(a.getValue("st"))), a.getValue("v"), toInt(a.getValue("p"))) });
					else if (qName.equals("R"))
						relationships.add(new Object[] { toInt(a.getValue("s")), toInt(a.getValue("d")), toInt(a.getValue("st")), toInteger(a.getValue("rt")), toInteger(a.getValue("bt")), toInt(a.getValue("gt")), toInteger(a.getValue("p")) });
					else if (qName.equals("ER"))
						processExternalRelationship(new ObjectIdentifier(modelId, toInt(a.getValue("s"))), new ObjectIdentifier(toInt(a.getValue("m")), toInt(a.getValue("d"))),
								toInteger(a.getValue("st")), toInteger(a.getValue("rt")), toInteger(a.getValue("bt")), toInteger(a.getValue("gt")), toInteger(a.getValue("p")));
					else if (qName.equals("D"))
						processDiagram(new ObjectIdentifier(modelId, toInt(a.getValue("o"))), a.getValue("f"), a.getValue("v"));
					else if (qName.equals("SL"))
						processSemanticLink(toInteger(a.getValue("o")), a.getValue("sm"), toBytes(a.getValue("soh")), toInteger(a.getValue("st")), a.getValue("sov"), toBytes(a.getValue("sph")),
								a.getValue("dm"), toBytes(a.getValue("doh")), toInteger(a.getValue("dt")), a.getValue("dov"), toBytes(a.getValue("dph")));
				}
				catch (Exception e)
				{
					// Any failure, such as a NumberFormatException from a malformed number, is
					// rethrown unchecked because this override declares no checked exception. This
					// ends the parse.
					throw new IllegalStateException(e.getMessage(), e);
				}
			}

			// The model == null test makes the trigger run once, on the first closing tag other
			// than M, E or Backup. Every entity read before that point goes into the model.
			@Override
			public void endElement(String uri, String localName, String qName)
			{
				// entities come first: the model is made once they are all read
				if (model == null && !qName.equals("M") && !qName.equals("E") && !qName.equals("Backup"))
					makeModel(entities, maxEntityId[0]);
			}
		});
		// A backup holding only M and E elements, or nothing, never reaches the trigger above, so
		// the model is made here.
		if (model == null)
			makeModel(entities, maxEntityId[0]);
		for (Object[] attribute : attributes)
		{
			// Attributes whose entity id the model does not return are dropped silently.
			Entity entity = model.getEntity((Integer) attribute[0]);
			if (entity != null)
				entity.setAttribute((Attribute) attribute[1]);
		}
		for (Object[] r : relationships)
		{
			Relationship relationship = new Relationship();
			// The related entity is a bare placeholder that carries only its id in this model.
			Entity related = new Entity();
			related.setId(new ObjectIdentifier(modelId, (Integer) r[1]));
			relationship.setEntity(related);
			relationship.setRelationshipType(new RelationshipType(getProfileId((Integer) r[3], (Integer) r[4]), (Integer) r[2]));
			relationship.setGroupType((Integer) r[5]);
			relationship.setPosition((Integer) r[6]);
			model.addRelationship((Integer) r[0], relationship);
		}
		// Called only after all attributes and relationships have been attached.
		model.buildModelObjects();
		return model;
	}

	/**
	 * The size is one past the highest id found in M or among the entities. For example, M o=10
	 * with entity ids up to 12 gives 13, which is passed both to the constructor and to
	 * initializeEntities.
	 */
	private void makeModel(ArrayList<Entity> entities, int maxEntityId)
	{
		for (Entity entity : entities)
			maxEntityId = Math.max(maxEntityId, entity.getId().getObjectId());
		model = new Model(modelId, maxEntityId + 1);
		model.initializeEntities(maxEntityId + 1, entities);
	}

	/**
	 * @return The id of a type in a profile: the profile times 1000000 plus the type, or the type
	 *         alone without a profile; 0 without a type.
	 */
	protected int getProfileId(Integer type, Integer profile)
	{
		if (type == null)
			return 0;
		// For example, type 5 with profile 3 gives 3000005, while type 5 with profile 0 or no
		// profile gives 5.
		return profile == null || profile == 0 ? type : profile * 1000000 + type;
	}

	/** A relationship to an object of another model. */
	protected void processExternalRelationship(ObjectIdentifier id, ObjectIdentifier relatedObjectId, Integer systemType, Integer relationshipType, Integer profile, Integer groupType, Integer position) throws Exception
	{
	}

	/** The diagram of an object. */
	protected void processDiagram(ObjectIdentifier id, String diagramFlags, String diagramText) throws Exception
	{
	}

	/** A semantic link between an object of a source model and one of a destination model. */
	protected void processSemanticLink(Integer id, String srcCatalogId, byte[] srcModelPart, Integer srcType, String srcPath, byte[] srcPathHash, String dstCatalogId, byte[] dstModelPart, Integer dstType, String dstPath, byte[] dstPathHash)
	{
	}

	private static Integer toInteger(String value)
	{
		// An absent or empty value reads as null. Any other value must parse as a decimal integer,
		// or Integer.valueOf throws.
		return value == null || value.isEmpty() ? null : Integer.valueOf(value);
	}

	private static int toInt(String value)
	{
		Integer result = toInteger(value);
		// A missing value becomes 0.
		return result == null ? 0 : result;
	}

	private static byte[] toBytes(String hex)
	{
		if (hex == null)
			return null;
		// Two hex digits make one byte, so "0aff" gives 0x0A and 0xFF (-1 as a Java byte). An odd
		// trailing digit is ignored.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return bytes;
	}
}
