/*
 * Builds a Model from the SAX events of a backup file by looking up each element name in a table
 * of TagHandler entries and calling the named start or end method through reflection. The handlers
 * depend on record order. M creates the model, CA records are collected until the first E places
 * them, and E records are collected until the first A places them into the model; only after that
 * can A, R and DPL records find their owning or target entities. The profile flag chooses between
 * technical and business type ids, and the data packaging flag chooses whether R records or
 * aggregation DPL records become relationships.
 */
package MITI.comparison.complete.backup;

import MITI.comparison.complete.Relationship;
import MITI.messages.MIRComparisonUtil.CMPU;
import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.external.AttributeSystemType;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.CustomAttribute;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.external.EntityType;
import MITI.server.services.common.external.RelationshipType;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.repository.profiles.RepositoryProfiles;
import MITI.util.log.MIRLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 *
 * Process incoming content. The Handler is to parse not huge files only because of the whole file
 * contents is parsed in memory.<br> Does not validates incoming Backup file. <br> Build in memory
 * model structure.
 */
public class SaxHandler extends DefaultHandler
{

/**
 * TSH_NOP and TEH_NOP share one value; dispatch compares names with equals, so any entry holding
 * this value does nothing for that event.
 */
private static final String TSH_NOP = "THV_NOP";
private static final String TEH_NOP = "THV_NOP";

/**
 * A start handler with this value makes the tag and its whole subtree be ignored, by counting
 * nested tags of the same name.
 */
private static final String TSH_SKIP = "THV_SKIP";

/**
 * End-handler values that pop the object or context stack instead of calling a method.
 */
private static final String TEH_POP = "THV_POP";
private static final String TEH_POP_CONTEXT = "THV_POP_CONTEXT";
private int modelId = 0;
private MIRLogger log = null;
private Locator locator = null;
/**
 * Maps an element name to its handler names; filled once in init and read on every start and end
 * event.
 */
private HashMap<String, TagHandler> handlers = new HashMap<String, TagHandler>();
/**
 * Pushed for each unregistered tag and popped at its end tag, so its depth is the number of
 * unknown elements currently open.
 */
private Stack<Context> contextStack = new Stack<Context>();
private Stack<Object> objectStack = new Stack<Object>();
private boolean dataPackagingOnly = false;
private boolean useBusinessProfile = false; 
/**
 * While above zero, all events are ignored. It counts open elements named skipUntil, starting at 1
 * for the skipped tag, so <X><X/></X> goes 1, 2, 1, 0.
 */
private int skipCount;
private String skipUntil;
private StringBuilder value;

private Model model = null;
/**
 * Entities are held here, and their largest id in maxEntityId, until the first A record sizes the
 * model's arrays.
 */
private ArrayList<Entity>entities = new ArrayList<Entity>();

private int maxEntityId = 0;

/**
 * Held until the first E record, which sizes the custom attribute array by this maximum.
 */
private int maxCustomAttributeId= 0;
private ArrayList<CustomAttribute> customAttributes = new ArrayList<CustomAttribute>();

	private enum Context
	{
		CONTEXT_NONE,
		CONTEXT_SKIP
	}

	public SaxHandler(int modelId, boolean dataPackagingOnly, boolean useBusinessProfile, MIRLogger log)
	{
		this.modelId = modelId;
		this.dataPackagingOnly = dataPackagingOnly;
		this.useBusinessProfile = useBusinessProfile;
		this.log = log;
		this.init();
	}

	private void init()
	{
		// Each method name below must match a public method taking (String, Attributes), because
		// startElement finds it by reflection.
		handlers.put("Backup", new TagHandler(TSH_NOP, TEH_NOP));
		handlers.put(BackupXml.MODEL, new TagHandler("sCL_model", TEH_NOP));
		handlers.put(BackupXml.CUSTOM_ATTRIBUTE, new TagHandler("sCL_customAttribute", TEH_NOP));
		handlers.put(BackupXml.ENTITY, new TagHandler("sCL_entity", TEH_NOP));
		handlers.put(BackupXml.ATTRIBUTE, new TagHandler("sCL_attribute", TEH_NOP));
		handlers.put(BackupXml.RELATIONSHIP, new TagHandler("sCL_relationship", TEH_NOP));
		handlers.put(BackupXml.DATA_PACKAGING_LINK, new TagHandler("sCL_dataPackagingLink", TEH_NOP));
		// Diagrams go to an empty method, and lineage and external links do nothing; all are
		// accepted as known tags, so they are not logged as unknown.
		handlers.put(BackupXml.DIAGRAM, new TagHandler("sCL_diagram", TEH_NOP));
		handlers.put(BackupXml.LINEAGE_LINK, new TagHandler(TSH_NOP, TEH_NOP));
        handlers.put(BackupXml.EXTERNAL_RELATIONSHIP, new TagHandler(TSH_NOP, TEH_NOP));
	}

	@Override
	public void setDocumentLocator (Locator locator)
	{
		this.locator = locator;
	}

	/**
	 * Uniquely identifies a position in a file.
	 *
	 * @return line and column number
	 */
	public String getPosition()
	{
	// Empty when the parser supplied no locator.
	String position = "";

		if (locator != null)
		{
		    position = locator.getLineNumber() + ":" + locator.getColumnNumber();
		}

		return position;
	}

	@Override
	public void startElement (String namespaceURI, String localName, String qualifiedName, Attributes attributes) throws SAXException
	{
		// Only a nested start of the same tag raises the count; other tags inside the skipped
		// subtree are ignored entirely.
		if (skipCount > 0)
		{
			if (skipUntil.equals(qualifiedName))
			{
				skipCount++;
			}
			return;
		}

		// Reset at each processed start tag; nested elements share this one buffer rather than
		// keeping their own.
		value = new StringBuilder("");

		TagHandler handler = handlers.get(qualifiedName);
		if (handler == null)
		{
            // tag is not registered, log and ignore it
            CMPU.UNKNOWN_TAG.log(log, getPosition(), qualifiedName);
            // Only the context stack records the unknown tag; registered tags nested inside it are
            // still dispatched normally.
            pushContext(Context.CONTEXT_SKIP);
            return;
		}

		if (handler.tagStartHandler.equals(TSH_SKIP))
		{
			// Enters skip mode for this tag's subtree; its matching end tag brings the count back
			// to 0.
			skipCount = 1;
			skipUntil = qualifiedName;
            return;
		}
		else if (handler.tagStartHandler.equals(TSH_NOP))
		{
            return;
        }

        try
		{
			// getMethod finds only public methods, so handler methods must stay public. A missing
			// name, or an exception thrown inside the handler, is wrapped in SAXException and ends
			// the parse.
			Method method = SaxHandler.class.getMethod(handler.tagStartHandler, String.class, Attributes.class);

			if (method != null)
			{
				method.invoke(this, qualifiedName, attributes);
			}
		}
		catch (final NoSuchMethodException ex)
		{
		    throw new SAXException(ex);
		}
		catch (final IllegalArgumentException ex)
		{
		    throw new SAXException(ex);
		}
		catch (final IllegalAccessException ex)
		{
		    throw new SAXException(ex);
		}
		catch (final InvocationTargetException ex)
		{
		    throw new SAXException(ex);
		}

	}

	@Override
	public void characters (char[] chars, int start, int length)
	{
		// ignore characters  in skip mode
		if (skipCount > 0)
		{
			return;
		}

		value.append(chars, start, length);
	}

	@Override
	public void endElement (final String namespaceURI, final String localName, final String qualifiedName) throws SAXException
	{
		// The count falls only on end tags named skipUntil; reaching 0 resumes normal processing
		// at the next event.
		if (skipCount > 0)
		{
			if (skipUntil.equals(qualifiedName))
			{
				skipCount--;
			}
			return;
		}

		final TagHandler handler = handlers.get(qualifiedName);

		if (handler == null)
		{
            // Balances the push made when this unknown tag started.
            popContext();
            return;
		}
		else if (handler.tagEndHandler.equals(TEH_NOP))
		{
            return;
        }
		else if (handler.tagEndHandler.equals(TEH_POP))
		{
            popObject();
            return;
        }
		else if (handler.tagEndHandler.equals(TEH_POP_CONTEXT))
		{
		    popContext();
            return;
        }

        try
		{
			// End methods take only the tag name, unlike start methods.
			final Method method = SaxHandler.class.getMethod(handler.tagEndHandler, String.class);

			if (method != null)
			{
			    method.invoke(this, qualifiedName);
			}
		}
		catch (final NoSuchMethodException ex)
		{
		    throw new SAXException(ex);
		}
		catch (final IllegalArgumentException ex)
		{
		    throw new SAXException(ex);
		}
		catch (final IllegalAccessException ex)
		{
		    throw new SAXException(ex);
		}
		catch (final InvocationTargetException ex)
		{
		    throw new SAXException(ex);
		}
	}

	private void pushContext (Context context)
	{
		contextStack.push(context);
	}

	private void popContext ()
	{
		contextStack.pop();
	}

	/**
	 * Removes the top object and its context together.
	 */
	private void popObject ()
	{
		objectStack.pop();
		popContext();
	}

	/**
	 * Null or empty text gives 0; other non-numeric text throws NumberFormatException, which
	 * reaches the parse as a SAXException.
	 */
	private static int parseInt (String value)
	{
		int result = 0;
		if (value != null && !value.isEmpty())
		{
			result = Integer.parseInt(value);
		}
		return result;
	}
	


	/**
	 * Absent attributes read as empty strings, so callers test isEmpty rather than null.
	 */
	private static String getAttribute (Attributes attributes, String name)
	{
		String value = attributes.getValue(name);
		if (value == null)
		{
			// value is not present in tag
            return "";
		}
		return value;
	}

	// handlers for SAX events

	/**
	 * Handler for M(odel) tag.
	 *
	 * @param qualifiedName name of the tag
	 * @param attributes list of tag attributes
	 */
	public void sCL_model (String qualifiedName, Attributes attributes)
	{
		// The model record's object id is its largest entity id; when it is absent or empty it
		// stays null, so Model uses the largest entity id seen.
		String valueString = getAttribute(attributes, BackupXml.OBJECT_ID);
		Integer maxEntityId = null;
		if (valueString != null && ! valueString.isEmpty())
		{
			maxEntityId = Integer.parseInt(valueString);
		}
		
		Model model = new Model(this.modelId,maxEntityId);

	    model.modelType = parseInt(getAttribute(attributes, BackupXml.MODEL_TYPE));
	    model.technicalProfile = parseInt(getAttribute(attributes, BackupXml.TECHNICAL_PROFILE));
	    model.businessProfile = parseInt(getAttribute(attributes, BackupXml.BUSINESS_PROFILE));

	    this.model = model;
	}

	/**
	 * Handler for E(ntity) tag.
	 *
	 * @param qualifiedName name of the tag
	 * @param attributes list of tag attributes
	 */
	public void sCL_entity (String qualifiedName, Attributes attributes)
	{

		// Called on every E record but acts only on the first, so custom attributes that appear
		// after the first entity are never placed in the model.
		this.model.initializeCustomAttributes(this.maxCustomAttributeId,this.customAttributes);
		
		int objectId = parseInt(getAttribute(attributes, BackupXml.OBJECT_ID));

		int systemType = parseInt(getAttribute(attributes, BackupXml.SYSTEM_TYPE));
		String entityTypeIdString = getAttribute(attributes, BackupXml.ENTITY_TYPE);
		String businessEntityTypeIdString = getAttribute(attributes, BackupXml.BUSINESS_TYPE);
		String name = getAttribute(attributes, BackupXml.NAME);
		
       if (objectId < 0)
        {
			return;
           
        }

		// ignore business entities in technical profile
		if ((this.useBusinessProfile == false) && (entityTypeIdString.isEmpty() || entityTypeIdString.equals("0")))
        {
			return ;
		}

        // ignore technical entities in business profile
		if ((this.useBusinessProfile == true) && (businessEntityTypeIdString.isEmpty() || businessEntityTypeIdString.equals("0")))
        {
			return ;
		}
		
	    // The entity keeps the type id of whichever profile passed the checks above.
	    String entityTypeId = this.useBusinessProfile? businessEntityTypeIdString: entityTypeIdString;
		
		EntityType entityType = new EntityType (parseInt(entityTypeId), systemType);
		entityType.setDisplayName( RepositoryProfiles.getEntityName( entityType.getId()));
		Entity entity = new Entity();
		entity.setId(new ObjectIdentifier(this.modelId, objectId));
		entity.setEntityType(entityType);
		entity.setName(name);
		
		// Only entities that pass the filters raise the maximum, so dropped ids do not enlarge the
		// arrays.
		if(this.maxEntityId < objectId)
		{
			this.maxEntityId = objectId;
		}
		
		this.entities.add(entity);
	}

	/**
	 * Kept as strings because they are compared with the raw text of the st attribute.
	 */
	private static final String ATTRIBUTE_TYPE_UDP = String.valueOf(3);
	private static final String ATTRIBUTE_TYPE_CUSTOM_ATTRIBUTE = String.valueOf(14);
	private static final String ATTRIBUTE_TYPE_TERM = String.valueOf(20);
	private static final String ATTRIBUTE_TYPE_DOMAIN = String.valueOf(21);
	
	/**
	 * Handler for A(ttribute) tag.
	 *
	 * @param qualifiedName name of the tag
	 * @param attributes list of tag attributes
	 */
	public void sCL_attribute (String qualifiedName, Attributes attributes)
	{
		// The first A record places all held entities into the model; later calls do nothing, so
		// entities that come after it are never added.
		this.model.initializeEntities(this.maxEntityId, this.entities);
		
		int entityId = parseInt(getAttribute(attributes, BackupXml.OBJECT_ID));
		// technical attribute type
		String attributeTypeIdString = getAttribute(attributes, BackupXml.ATTRIBUTE_TYPE);
		// business attribute type
		String businessAttributeTypeIdString = getAttribute(attributes, BackupXml.BUSINESS_TYPE);
		
		String systemType = getAttribute(attributes, BackupXml.SYSTEM_TYPE);
		int position = parseInt(getAttribute(attributes, BackupXml.POSITION));
		String value = getAttribute(attributes, BackupXml.VALUE);
		String attributeTypeId;
		
		// Owner ids above the largest kept entity id cannot be in the model and are dropped early.
		if (entityId > this.maxEntityId)
		{
	        // ignore unknown owner
	   
			return;
		}
		
		Entity entity = this.model.getEntity(entityId);
		if(entity == null)
		{
	        // ignore unknown owner
	   
			return;
		}
		attributeTypeId = this.useBusinessProfile? businessAttributeTypeIdString: attributeTypeIdString;
		
		if(systemType.equals(ATTRIBUTE_TYPE_CUSTOM_ATTRIBUTE))
		{	

			// For custom attributes the type id is a custom attribute id; the attribute is dropped
			// when no such custom attribute was placed.
			AttributeType attributeType = new AttributeType(parseInt(attributeTypeId), parseInt( systemType));
			// detect the attribute by the custom attribute id
			CustomAttribute customAttribute = this.model.getCustomAttribute(attributeType.getId());
			
			if(customAttribute != null)
			{
				   attributeType.setDisplayName(customAttribute.getName());
				   final Attribute attribute = new Attribute(attributeType, value);
				   attribute.setPosition(position);
			       entity.addAttribute(attribute);
			}
			
		}
		// for following business attribute types store system ID value
		else if( systemType.equals(ATTRIBUTE_TYPE_TERM) ||  systemType.equals(ATTRIBUTE_TYPE_DOMAIN) || systemType.equals(ATTRIBUTE_TYPE_UDP))
		{
			AttributeType attributeType = new AttributeType(parseInt(attributeTypeId), parseInt( systemType));
			
			if(systemType.equals(ATTRIBUTE_TYPE_TERM))
			{
				// set fixed display name
				attributeType.setDisplayName(AttributeSystemType.TERM_ID.getDisplayName());
			}
			else if(systemType.equals(ATTRIBUTE_TYPE_DOMAIN))
			{
				// set fixed display name
				attributeType.setDisplayName(AttributeSystemType.DOMAIN_ID.getDisplayName());
			}
			else if(systemType.equals(ATTRIBUTE_TYPE_UDP))
			{
				// set the name of the property to be displayed as type name
				// here the type contains the system Id (object ID) of the property, set the name on base of the properties collection
				// elsewhere in the  Backup
				
				Entity property = this.model.getEntity(attributeType.getId());
				// Without a matching property entity the type gets an empty display name, but the
				// attribute is still kept.
				if(property != null)
				{
				   attributeType.setDisplayName(property.getName());
				}
				else
				{
					attributeType.setDisplayName("");
				}
				
			}
			
			
			final Attribute attribute = new Attribute(attributeType, value);
			attribute.setPosition(position);
			entity.addAttribute(attribute);
		}
		else
		{
            if (attributeTypeId.isEmpty())
            {
                // ignore unknown attribute
                return;
            }
            // All other attributes take their type name from RepositoryProfiles by type id.
            AttributeType attributeType = new AttributeType(parseInt(attributeTypeId), parseInt( systemType));
			attributeType.setDisplayName( RepositoryProfiles.getPropertyName( attributeType.getId()));
		
			final Attribute attribute = new Attribute(attributeType, value);
			attribute.setPosition(position);


			entity.addAttribute(attribute);
		}


	}
	
	
	/**
	 * Handler for CA (Custom Attribute) tag.
	 *
	 * @param qualifiedName name of the tag
	 * @param attributes list of tag attributes
	 */
	public void sCL_customAttribute (String qualifiedName, Attributes attributes)
	{

		// Custom attributes are only held here; initializeCustomAttributes places them at the
		// first E record.
		int customAttributeId = parseInt(getAttribute(attributes, BackupXml.OBJECT_ID));

		String name = getAttribute(attributes, BackupXml.NAME);
		CustomAttribute  attribute = new CustomAttribute (customAttributeId);
		attribute.setName(name);
		this.customAttributes.add(attribute);
		
		// For example, ids 2 and 9 give an array of 10 slots.
		if(customAttributeId > this.maxCustomAttributeId)
		{
			this.maxCustomAttributeId = customAttributeId; 
		}
		
	}
	
	/**
	 * Handler for R(elationship) tag.
	 *
	 * @param qualifiedName name of the tag
	 * @param attributes list of tag attributes
	 */
	public void sCL_relationship (String qualifiedName, Attributes attributes)
	{
		// Relationship records are ignored in data packaging mode, where aggregation DPL links
		// build the hierarchy instead.
		if (this.dataPackagingOnly == true)
		{
			return;
		}

		String relationshipTypeIdString  = getAttribute(attributes, BackupXml.RELATIONSHIP_TYPE);
		String businessRelationshipTypeIdString  = getAttribute(attributes, BackupXml.BUSINESS_TYPE);
		String relationshipTypeId  = this.useBusinessProfile? businessRelationshipTypeIdString: relationshipTypeIdString;

		// ignore business relationships in technical profile
	    // ignore technical relationships in business profile
		if(relationshipTypeId.isEmpty())
		{
			return;
		}

		
		// Source and target default to 0 when missing.
		int fromObjectId = parseInt(getAttribute(attributes, BackupXml.SRC_OBJECT_ID));
		int toObjectId = parseInt(getAttribute(attributes, BackupXml.DST_OBJECT_ID));

		int relationshipType = parseInt(getAttribute(attributes, BackupXml.SYSTEM_TYPE));
		int groupType = parseInt(getAttribute(attributes, BackupXml.GROUP_TYPE));
		int position = parseInt(getAttribute(attributes, BackupXml.POSITION));

		// The target must already be a placed entity; a source outside the model arrays is dropped
		// later by addRelationship.
		Entity entity = this.model.getEntity(toObjectId);
		if(entity == null)
		{
	        // ignore relationships to unknown  object 
	   
			return;
		}
		
		RelationshipType type = new RelationshipType();
		
		type.setId(parseInt(relationshipTypeId));
		type.setSystemType(relationshipType);
		// Type id 0 gets no profile name lookup, so its display name stays unset.
		if (type.getId() != 0)
		{
			type.setDisplayName( RepositoryProfiles.getRelationshipName( type.getId()));
		}

		Relationship relationship = new Relationship();
		relationship.setEntity(entity);
		relationship.setRelationshipType(type);
		relationship.setPosition(position);
		relationship.setGroupType(groupType);
		this.model.addRelationship(fromObjectId, relationship);
	}

	/**
	 * Handler for D(iagram) tag.
	 *
	 * @param qualifiedName name of the tag
	 * @param attributes list of tag attributes
	 */
	public void sCL_diagram (String qualifiedName, Attributes attributes)
	{
	}

	/**
	 * Link type text treated as aggregation; only DPL records with this type become relationships.
	 */
	private static final String LINK_TYPE_AGGREGATION = String.valueOf(7);
	
	/**
	 * Handler for DPL(Data packaging link) tag.
	 *
	 * @param qualifiedName name of the tag
	 * @param attributes list of tag attributes
	 */
	public void sCL_dataPackagingLink (String qualifiedName, Attributes attributes)
	{
		// data packaging links are processed in data packaging compare mode only
		if (dataPackagingOnly == false)
		{
			return;
		}

		String type = getAttribute(attributes, BackupXml.LINK_TYPE);
		// process aggregations only
		if (LINK_TYPE_AGGREGATION.equals(type))
		{
			int fromObjectId = parseInt(getAttribute(attributes, BackupXml.SRC_OBJECT_ID));
			int toObjectId = parseInt(getAttribute(attributes, BackupXml.DST_OBJECT_ID));
			
			Entity entity = this.model.getEntity(toObjectId);
			if(entity == null)
			{
		        // ignore relationships to unknown  object 
				return;
			}
			
			// Id 0 skips any profile name, and system type 1 makes buildModelObjects attach the
			// target as a child.
			RelationshipType relationshipType = new RelationshipType();
			relationshipType.setId(0);
			// added as child relationship
			relationshipType.setSystemType(1);

			Relationship relationship = new Relationship();
			relationship.setEntity(entity);
			relationship.setRelationshipType(relationshipType);
			relationship.setPosition(0);
			relationship.setGroupType(0);
			
			this.model.addRelationship(fromObjectId, relationship);

		}
	}

	/**
	 * Null until an M record has been handled.
	 */
	public Model getModel()
	{
		return this.model;
	}

}
