/*
 * Stand-in for the repository service of the metadata repository server, which hosts the
 * scripting layer (MITI.server.rhino) and is not part of this program: an in-memory repository
 * of folders, contents, versions and glossary objects, with their attributes, custom attributes,
 * links, labels, comments and attachments. Only the members its callers use do real work; the
 * others refuse with a ServiceException.
 */
package MITI.server.host;

import MITI.sdk.MIRAssociationType;
import MITI.sdk.MIRAttributeType;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRObject;
import MITI.server.events.DeletedObjectEvent;
import MITI.server.events.EventException;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.CustomAttribute;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.external.EntityType;
import MITI.server.services.common.external.Relationship;
import MITI.server.services.common.external.RelationshipType;
import MITI.server.services.common.mir.AttributeValue;
import MITI.server.services.common.mir.LinkIdentifier;
import MITI.server.services.common.mir.LinkPart;
import MITI.server.services.common.mir.LinkedObject;
import MITI.server.services.common.mir.ObjectDefinition;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.common.tag.global.Label;
import MITI.server.services.common.tag.user.Comment;
import MITI.server.services.repository.Connection;
import MITI.server.services.repository.ContextInfo;
import MITI.server.services.repository.DuplicateLabelException;
import MITI.server.services.repository.ModelInfo;
import MITI.server.services.repository.RepositoryInternal;
import MITI.server.services.repository.database.DbAttribute;
import MITI.server.services.repository.viewers.ExternalViewer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StandInRepository implements RepositoryInternal
{
	/** An object of the repository. */
	static class Node
	{
		ObjectIdentifier id;
		short type;
		String name;
		Node parent;
		short parentLink;
		List<Node> children = new ArrayList<Node>();
		Map<Short, String> attributes = new TreeMap<Short, String>();
		Map<String, String> udps = new LinkedHashMap<String, String>();
		Map<Short, List<Node>> links = new TreeMap<Short, List<Node>>();
		List<Comment> comments = new ArrayList<Comment>();
		List<String> labels = new ArrayList<String>();
		byte[] file;
	}

	private final Map<ObjectIdentifier, Node> nodes = new TreeMap<ObjectIdentifier, Node>();
	private final Map<Integer, CustomAttribute> customAttributes = new TreeMap<Integer, CustomAttribute>();
	private final StandInServer server;
	private int lastId = 1;
	private int lastComment = 0;

	StandInRepository(StandInServer server)
	{
		this.server = server;
		Node root = new Node();
		root.id = ROOT;
		root.type = MIRElementType.REPOSITORY;
		root.name = "Repository";
		nodes.put(ROOT, root);
	}

	static ServiceException refused(String what)
	{
		return new ServiceException("The repository stand-in does not hold " + what);
	}

	Node node(ObjectIdentifier id) throws ServiceException
	{
		Node node = id == null ? null : nodes.get(new ObjectIdentifier(id.getModelId(), id.getObjectId()));
		if (node == null)
			throw new ServiceException("The object " + id + " does not exist");
		return node;
	}

	/** The link type from a parent of a type to a child of a type. */
	private static short childLink(short parentType, short childType)
	{
		if (parentType == MIRElementType.REPOSITORY)
			return MIRAssociationType.FOLDER_CONTENT_MODEL__FOLDER_CONTENT;
		if (childType == MIRElementType.VERSION)
			return MIRAssociationType.CONTENT__VERSION;
		if (parentType == MIRElementType.FOLDER)
			return MIRAssociationType.FOLDER__FOLDER_CONTENT;
		return MIRAssociationType.NAMESPACE__NAMESPACE_ELEMENT;
	}

	Node add(short type, String name, Node parent)
	{
		Node node = new Node();
		node.id = new ObjectIdentifier(ROOT.getModelId(), ++lastId);
		node.type = type;
		node.name = name;
		node.parent = parent;
		node.parentLink = childLink(parent.type, type);
		parent.children.add(node);
		nodes.put(node.id, node);
		return node;
	}

	Entity entity(Node node)
	{
		Entity entity = new Entity();
		entity.setId(node.id);
		entity.setName(node.name);
		entity.setEntityType(new EntityType(node.type, node == nodes.get(ROOT) ? -1 : 0));
		entity.setAttributes(attributes(node));
		return entity;
	}

	private Attribute[] attributes(Node node)
	{
		List<Attribute> list = new ArrayList<Attribute>();
		list.add(new Attribute(MIRAttributeType.OBJECT__NAME, node.name));
		for (Map.Entry<Short, String> attribute : node.attributes.entrySet())
			list.add(new Attribute(attribute.getKey(), attribute.getValue()));
		for (Map.Entry<String, String> udp : node.udps.entrySet())
			list.add(new Attribute(udpType(udp.getKey()), udp.getValue()));
		return list.toArray(new Attribute[list.size()]);
	}

	private AttributeType udpType(String name)
	{
		int id = 0;
		for (CustomAttribute attribute : customAttributes.values())
			if (attribute.getName().equals(name))
				id = attribute.getId();
		AttributeType type = new AttributeType(id, 14);
		type.setDisplayName(name);
		return type;
	}

	private ObjectDefinition definition(Node node)
	{
		return new ObjectDefinition(node.id, node.type, node.name);
	}

	private static LinkedObject linked(ObjectDefinition object, short linkType)
	{
		LinkIdentifier identifier = new LinkIdentifier(linkType);
		identifier.setAssociations(new LinkPart[] { new LinkPart(linkType) });
		return new LinkedObject(object, identifier);
	}

	private static boolean wanted(short type, short[] types)
	{
		if (types == null)
			return true;
		for (short t : types)
			if (t == type)
				return true;
		return false;
	}

	/** The objects linked from a node: its children, then its other links, with their link types. */
	private Map<Node, Short> linksOf(Node node)
	{
		Map<Node, Short> result = new LinkedHashMap<Node, Short>();
		for (Node child : node.children)
			result.put(child, child.parentLink);
		for (Map.Entry<Short, List<Node>> link : node.links.entrySet())
			for (Node target : link.getValue())
				result.put(target, link.getKey());
		return result;
	}

	private Relationship[] relationships(Node node, short[] types)
	{
		List<Relationship> list = new ArrayList<Relationship>();
		for (Map.Entry<Node, Short> link : linksOf(node).entrySet())
			if (wanted(link.getValue(), types))
				list.add(new Relationship(entity(link.getKey()), new RelationshipType(link.getValue(), link.getKey().parent == node ? 1 : 0)));
		return list.toArray(new Relationship[list.size()]);
	}

	private static short[] shorts(int[] ints)
	{
		if (ints == null)
			return null;
		short[] result = new short[ints.length];
		for (int i = 0; i < ints.length; i++)
			result[i] = (short) ints[i];
		return result;
	}

	// ==== objects

	@Override
	public ObjectIdentifier create(SessionHandle session, short type, String name, AttributeValue[] attributes, ObjectIdentifier parentId) throws AuthenticationException, ServiceException
	{
		server.check(session);
		Node parent = node(parentId);
		for (Node sibling : parent.children)
			if (sibling.name.equals(name) && sibling.type == type)
				throw new ServiceException("An object named '" + name + "' already exists in " + parent.name);
		Node node = add(type, name, parent);
		set(session, node.id, attributes);
		server.audit(session, node.id, "created");
		return node.id;
	}

	@Override
	public void delete(SessionHandle session, boolean recursive, ObjectIdentifier[] objectIds) throws AuthenticationException, ServiceException
	{
		server.check(session);
		for (ObjectIdentifier id : objectIds)
		{
			Node node = node(id);
			if (node.parent == null)
				throw new ServiceException("The repository root cannot be deleted");
			node.parent.children.remove(node);
			remove(node);
			server.audit(session, id, "deleted");
			// the host raises the event of a deleted object
			try
			{
				new DeletedObjectEvent(definition(node)).execute(server.services());
			}
			catch (EventException e)
			{
				throw new ServiceException(e.getMessage(), e);
			}
		}
	}

	private void remove(Node node)
	{
		nodes.remove(node.id);
		for (Node other : nodes.values())
			for (List<Node> targets : other.links.values())
				targets.remove(node);
		for (Node child : node.children)
			remove(child);
	}

	@Override
	public void set(SessionHandle session, ObjectIdentifier objectId, AttributeValue[] attributes) throws AuthenticationException, ServiceException
	{
		server.check(session);
		Node node = node(objectId);
		if (attributes == null)
			return;
		for (AttributeValue attribute : attributes)
		{
			if (attribute.getName() != null)
				node.udps.put(attribute.getName(), attribute.getValue());
			else if (attribute.getType() == MIRAttributeType.OBJECT__NAME)
				node.name = attribute.getValue();
			else
				node.attributes.put(attribute.getType(), attribute.getValue());
		}
	}

	@Override
	public void move(SessionHandle session, ObjectIdentifier objectId, ObjectIdentifier toParentId) throws AuthenticationException, ServiceException
	{
		server.check(session);
		Node node = node(objectId);
		Node parent = node(toParentId);
		node.parent.children.remove(node);
		node.parent = parent;
		node.parentLink = childLink(parent.type, node.type);
		parent.children.add(node);
	}

	@Override
	public void link(SessionHandle session, ObjectIdentifier fromId, ObjectIdentifier toId, short linkType) throws AuthenticationException, ServiceException
	{
		server.check(session);
		Node to = node(toId);
		List<Node> targets = node(fromId).links.computeIfAbsent(linkType, k -> new ArrayList<Node>());
		if (linkType == MIRAssociationType.CONTENT__REPRESENTED__VERSION)
			targets.clear();
		if (!targets.contains(to))
			targets.add(to);
	}

	@Override
	public void unlink(SessionHandle session, ObjectIdentifier fromId, ObjectIdentifier toId, short linkType) throws AuthenticationException, ServiceException
	{
		server.check(session);
		List<Node> targets = node(fromId).links.get(linkType);
		if (targets != null)
			targets.remove(node(toId));
	}

	@Override
	public ObjectDefinition singleList(SessionHandle session, ObjectIdentifier objectId, short[] linkTypes, AttributeType[] attributeTypes) throws AuthenticationException, ServiceException
	{
		server.check(session);
		Node node = node(objectId);
		ObjectDefinition definition = definition(node);
		List<LinkedObject> links = new ArrayList<LinkedObject>();
		for (Map.Entry<Node, Short> link : linksOf(node).entrySet())
			if (wanted(link.getValue(), linkTypes))
				links.add(linked(definition(link.getKey()), link.getValue()));
		definition.setLinks(links.toArray(new LinkedObject[links.size()]));
		return definition;
	}

	@Override
	public ObjectDefinition getUnaryLink(SessionHandle session, ObjectIdentifier objectId, short linkType, AttributeType[] attributeTypes) throws AuthenticationException, ServiceException
	{
		LinkedObject[] links = singleList(session, objectId, new short[] { linkType }, attributeTypes).getLinks();
		return links.length == 0 ? null : links[0].getObject();
	}

	@Override
	public Entity getMirEntity(SessionHandle session, ObjectIdentifier objectId, AttributeType[] attributeTypes) throws AuthenticationException, ServiceException
	{
		server.check(session);
		return entity(node(objectId));
	}

	@Override
	public Entity[] getMirEntities(SessionHandle session, ObjectIdentifier[] objectIds, AttributeType[] attributeTypes) throws AuthenticationException, ServiceException
	{
		Entity[] entities = new Entity[objectIds.length];
		for (int i = 0; i < objectIds.length; i++)
			entities[i] = getMirEntity(session, objectIds[i], attributeTypes);
		return entities;
	}

	@Override
	public Entity getParentMirEntity(SessionHandle session, ObjectIdentifier objectId, AttributeType[] attributeTypes) throws AuthenticationException, ServiceException
	{
		server.check(session);
		Node parent = node(objectId).parent;
		return parent == null ? null : entity(parent);
	}

	@Override
	public Entity getTechnicalEntity(SessionHandle session, ObjectIdentifier objectId, AttributeType[] attributeTypes) throws AuthenticationException, ServiceException
	{
		return getMirEntity(session, objectId, attributeTypes);
	}

	@Override
	public Entity getParentTechnicalEntity(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, ServiceException
	{
		return getParentMirEntity(session, objectId, null);
	}

	@Override
	public Entity[] getTechnicalEntityPath(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, ServiceException
	{
		server.check(session);
		Node node = nodes.get(objectId);
		if (node == null)
			return null;
		List<Entity> path = new ArrayList<Entity>();
		for (; node.parent != null; node = node.parent)
			path.add(0, entity(node));
		return path.toArray(new Entity[path.size()]);
	}

	@Override
	public Entity getRepositoryObjectByPath(SessionHandle session, ObjectIdentifier rootId, String path) throws AuthenticationException, ServiceException
	{
		server.check(session);
		Node node = node(rootId);
		for (String name : path.split("/"))
		{
			if (name.isEmpty())
				continue;
			Node found = null;
			for (Node child : node.children)
				if (child.name.equals(name))
					found = child;
			if (found == null)
				return null;
			node = found;
		}
		return entity(node);
	}

	@Override
	public Entity getTechnicalEntityByPath(SessionHandle session, ObjectIdentifier pathId, Entity[] startLevel) throws AuthenticationException, ServiceException
	{
		return getMirEntity(session, pathId, null);
	}

	@Override
	public Attribute getMirAttribute(SessionHandle session, ObjectIdentifier objectId, int attributeType) throws AuthenticationException, ServiceException
	{
		server.check(session);
		Node node = node(objectId);
		String value = attributeType == MIRAttributeType.OBJECT__NAME ? node.name : node.attributes.get((short) attributeType);
		return value == null ? null : new Attribute((short) attributeType, value);
	}

	@Override
	public Attribute getMirUdp(SessionHandle session, ObjectIdentifier objectId, String name) throws AuthenticationException, ServiceException
	{
		server.check(session);
		String value = node(objectId).udps.get(name);
		return value == null ? null : new Attribute(udpType(name), value);
	}

	@Override
	public Attribute[] listMirAttributes(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, ServiceException
	{
		server.check(session);
		return attributes(node(objectId));
	}

	@Override
	public Collection<Attribute> listTechnicalAttributes(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, ServiceException
	{
		return java.util.Arrays.asList(listMirAttributes(session, objectId));
	}

	@Override
	public Relationship[] listMirRelationships(SessionHandle session, ObjectIdentifier objectId, int[] relationshipTypes, AttributeType[] attributeTypes) throws AuthenticationException, ServiceException
	{
		server.check(session);
		return relationships(node(objectId), shorts(relationshipTypes));
	}

	@Override
	public Relationship[] listTechnicalRelationships(SessionHandle session, ObjectIdentifier objectId, AttributeType[] attributeTypes) throws AuthenticationException, ServiceException
	{
		server.check(session);
		return relationships(node(objectId), null);
	}

	@Override
	public Relationship[] listAllTechnicalRelationships(SessionHandle session, ObjectIdentifier objectId, AttributeType[] attributeTypes) throws AuthenticationException, ServiceException
	{
		return listTechnicalRelationships(session, objectId, attributeTypes);
	}

	@Override
	public boolean hasContent(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, ServiceException
	{
		server.check(session);
		for (Node child : node(objectId).children)
			if (child.type == MIRElementType.VERSION)
				return true;
		return false;
	}

	// ==== contents and versions

	@Override
	public ObjectIdentifier getContentId(SessionHandle session, ObjectIdentifier versionId) throws AuthenticationException, ServiceException
	{
		server.check(session);
		Node node = node(versionId);
		return node.type == MIRElementType.VERSION ? node.parent.id : null;
	}

	@Override
	public ObjectIdentifier getVersionId(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, ServiceException
	{
		server.check(session);
		Node node = node(objectId);
		return node.type == MIRElementType.VERSION ? node.id : getDefaultVersion(session, objectId);
	}

	@Override
	public ObjectIdentifier getDefaultVersion(SessionHandle session, ObjectIdentifier contentId) throws AuthenticationException, ServiceException
	{
		server.check(session);
		Node node = node(contentId);
		List<Node> published = node.links.get(MIRAssociationType.CONTENT__REPRESENTED__VERSION);
		if (published != null && !published.isEmpty())
			return published.get(0).id;
		ObjectIdentifier latest = null;
		for (Node child : node.children)
			if (child.type == MIRElementType.VERSION)
				latest = child.id;
		return latest;
	}

	@Override
	public ObjectIdentifier getRepresentedVersion(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, ServiceException
	{
		server.check(session);
		List<Node> published = node(objectId).links.get(MIRAssociationType.CONTENT__REPRESENTED__VERSION);
		return published == null || published.isEmpty() ? null : published.get(0).id;
	}

	@Override
	public ObjectIdentifier getRootModelId(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, ServiceException
	{
		return getVersionId(session, objectId);
	}

	/** The content type of a version's model: that of its content. */
	static int contentType(short contentElementType)
	{
		switch (contentElementType)
		{
			case MIRElementType.CONFIGURATION_CONTENT:
				return 302;
			case MIRElementType.GLOSSARY_CONTENT:
				return 303;
			default:
				return 100;
		}
	}

	@Override
	public ModelInfo getModelInfo(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, ServiceException
	{
		server.check(session);
		Node node = nodes.get(objectId);
		if (node == null || node.type != MIRElementType.VERSION)
			return null;
		return new ModelInfo(node.id, contentType(node.parent.type), node.file != null, false);
	}

	@Override
	public void setVersionReadOnly(SessionHandle session, ObjectIdentifier versionId, boolean readOnly) throws AuthenticationException, ServiceException
	{
		server.check(session);
		node(versionId).attributes.put((short) 0, String.valueOf(readOnly));
	}

	/** Adds a version under a content, holding the file of its model. */
	ObjectIdentifier addVersion(ObjectIdentifier contentId, String name, File modelFile) throws AuthenticationException, ServiceException, IOException
	{
		Node version = add(MIRElementType.VERSION, name, node(contentId));
		version.file = Files.readAllBytes(modelFile.toPath());
		return version.id;
	}

	@Override
	public void restoreContent(SessionHandle session, ObjectIdentifier objectId, String filePath) throws AuthenticationException, ServiceException, IOException
	{
		server.check(session);
		Node version = node(getVersionId(session, objectId));
		if (version.file == null)
			throw new ServiceException("The version " + version.id + " holds no model");
		Files.write(new File(filePath).toPath(), version.file);
	}

	// ==== attachments

	@Override
	public ObjectIdentifier saveAttachment(SessionHandle session, ObjectIdentifier parentId, String name, String description, String filePath) throws AuthenticationException, ServiceException, IOException
	{
		server.check(session);
		File file = new File(filePath);
		Node attachment = add(MIRElementType.FILE_ATTACHMENT, name != null ? name : file.getName(), node(parentId));
		attachment.parentLink = MIRAssociationType.VERSION__FILE_ATTACHMENT;
		attachment.attributes.put(MIRAttributeType.ELEMENT__DESCRIPTION, description);
		attachment.file = Files.readAllBytes(file.toPath());
		return attachment.id;
	}

	@Override
	public void restoreAttachment(SessionHandle session, ObjectIdentifier attachmentId, String filePath) throws AuthenticationException, ServiceException
	{
		server.check(session);
		try
		{
			Files.write(new File(filePath).toPath(), node(attachmentId).file);
		}
		catch (IOException e)
		{
			throw new ServiceException(e.getMessage(), e);
		}
	}

	@Override
	public LinkedObject[] listAttachments(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, ServiceException
	{
		return singleList(session, objectId, new short[] { MIRAssociationType.VERSION__FILE_ATTACHMENT }, null).getLinks();
	}

	// ==== comments and labels

	@Override
	public Comment addComment(SessionHandle session, ObjectIdentifier objectId, String text, int contextId) throws AuthenticationException, ServiceException
	{
		Comment comment = new Comment(++lastComment, server.user(session), text);
		node(objectId).comments.add(comment);
		return comment;
	}

	@Override
	public boolean editComment(SessionHandle session, ObjectIdentifier objectId, int commentId, String text) throws AuthenticationException, ServiceException
	{
		List<Comment> comments = node(objectId).comments;
		for (int i = 0; i < comments.size(); i++)
			if (comments.get(i).getId() == commentId)
			{
				comments.set(i, new Comment(commentId, server.user(session), text));
				return true;
			}
		return false;
	}

	@Override
	public boolean deleteComment(SessionHandle session, int commentId, ObjectIdentifier objectId) throws AuthenticationException, ServiceException
	{
		server.check(session);
		return node(objectId).comments.removeIf(comment -> comment.getId() == commentId);
	}

	@Override
	public Comment[] getComments(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, ServiceException
	{
		server.check(session);
		List<Comment> comments = node(objectId).comments;
		return comments.toArray(new Comment[comments.size()]);
	}

	@Override
	public Comment[] listCommentedTechnicalEntities(SessionHandle session, ObjectIdentifier versionId) throws AuthenticationException, ServiceException
	{
		return getComments(session, versionId);
	}

	@Override
	public Label addLabel(SessionHandle session, String name, ObjectIdentifier objectId) throws AuthenticationException, ServiceException
	{
		server.check(session);
		Node node = node(objectId);
		if (node.labels.contains(name))
			throw new DuplicateLabelException("The label '" + name + "' is already on " + objectId);
		node.labels.add(name);
		return new Label(name);
	}

	@Override
	public void removeLabel(SessionHandle session, String name, ObjectIdentifier objectId) throws AuthenticationException, ServiceException
	{
		server.check(session);
		node(objectId).labels.remove(name);
	}

	@Override
	public Map<Label, Integer> listTechnicalLabels(SessionHandle session, ObjectIdentifier objectId, boolean recursive) throws AuthenticationException, ServiceException
	{
		server.check(session);
		Map<Label, Integer> labels = new LinkedHashMap<Label, Integer>();
		for (String name : node(objectId).labels)
			labels.merge(new Label(name), 1, Integer::sum);
		return labels;
	}

	@Override
	public Entity[] listLabeledTechnicalEntities(SessionHandle session, String name, ObjectIdentifier modelId, boolean recursive) throws AuthenticationException, ServiceException
	{
		server.check(session);
		List<Entity> entities = new ArrayList<Entity>();
		for (Node node : nodes.values())
			if (node.labels.contains(name))
				entities.add(entity(node));
		return entities.toArray(new Entity[entities.size()]);
	}

	// ==== custom attributes

	@Override
	public CustomAttribute createCustomAttribute(SessionHandle session, CustomAttribute attribute) throws AuthenticationException, ServiceException
	{
		server.check(session);
		CustomAttribute created = new CustomAttribute(customAttributes.size() + 1);
		created.setName(attribute.getName());
		for (EntityType scope : attribute.getScopes())
			created.addScope(scope);
		created.setDataType(attribute.getDataType());
		created.setDefaultValue(attribute.getDefaultValue());
		created.setPossibleValues(attribute.getPossibleValues());
		customAttributes.put(created.getId(), created);
		return created;
	}

	@Override
	public void deleteCustomAttribute(SessionHandle session, int id) throws AuthenticationException, ServiceException
	{
		server.check(session);
		if (customAttributes.remove(id) == null)
			throw new ServiceException("The custom attribute " + id + " does not exist");
	}

	@Override
	public CustomAttribute getCustomAttribute(SessionHandle session, int id) throws AuthenticationException, ServiceException
	{
		server.check(session);
		return customAttributes.get(id);
	}

	@Override
	public List<CustomAttribute> listCustomAttributes(SessionHandle session) throws AuthenticationException, ServiceException
	{
		server.check(session);
		return new ArrayList<CustomAttribute>(customAttributes.values());
	}

	@Override
	public List<CustomAttribute> listCustomAttributes(SessionHandle session, int entityType) throws AuthenticationException, ServiceException
	{
		List<CustomAttribute> list = new ArrayList<CustomAttribute>();
		for (CustomAttribute attribute : listCustomAttributes(session))
			for (EntityType scope : attribute.getScopes())
				if (scope.getId() == entityType)
					list.add(attribute);
		return list;
	}

	@Override
	public void createSystemCustomAttribute(SessionHandle session, String name, int entityType) throws AuthenticationException, ServiceException
	{
		CustomAttribute attribute = new CustomAttribute(0);
		attribute.setName(name);
		attribute.addScope(new EntityType(entityType, 0));
		createCustomAttribute(session, attribute);
	}

	@Override
	public boolean exists(ObjectIdentifier objectId)
	{
		return nodes.containsKey(objectId);
	}

	// ==== what the stand-in does not hold

	@Override
	public ExternalViewer getExternalViewer(SessionHandle session, ObjectIdentifier contentId) throws AuthenticationException, ServiceException
	{
		server.check(session);
		String url = node(contentId).attributes.get((short) -1);
		return url == null ? null : new ExternalViewer(url, "");
	}

	@Override
	public void setExternalViewer(SessionHandle session, ObjectIdentifier contentId, String url) throws AuthenticationException, ServiceException
	{
		server.check(session);
		node(contentId).attributes.put((short) -1, url);
	}

	@Override
	public ObjectIdentifier getInternalContentId(SessionHandle session, ObjectIdentifier versionId, ObjectIdentifier contextId) throws AuthenticationException, ServiceException
	{
		throw refused("model contexts");
	}

	@Override
	public ContextInfo[] getContextInfo(SessionHandle session, ObjectIdentifier versionId, boolean recursive) throws AuthenticationException, ServiceException
	{
		throw refused("model contexts");
	}

	@Override
	public ObjectIdentifier getLatestMultiModelVersion(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, ServiceException
	{
		throw refused("multi-models");
	}

	@Override
	public Entity[] listDataPackagingEntities(SessionHandle session, ObjectIdentifier versionId, int[] entityTypes, int[] packageTypes, AttributeType[] attributeTypes) throws AuthenticationException, ServiceException
	{
		throw refused("the objects of models");
	}

	@Override
	public Collection<MIRObject> restoreMultiModel(SessionHandle session, ObjectIdentifier versionId, File directory) throws AuthenticationException, ServiceException
	{
		throw refused("multi-models");
	}

	@Override
	public Connection[] listConnections(SessionHandle session, ObjectIdentifier versionId) throws AuthenticationException, ServiceException
	{
		throw refused("model connections");
	}

	@Override
	public void setAttribute(SessionHandle session, Entity entity, DbAttribute attribute) throws AuthenticationException, ServiceException
	{
		throw refused("the objects of models");
	}
}
