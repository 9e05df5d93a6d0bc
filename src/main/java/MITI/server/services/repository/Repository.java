/*
 * Declares the repository calls. Every call takes the caller's SessionHandle and may throw
 * AuthenticationException, AuthorizationException or ServiceException. Objects are addressed by
 * ObjectIdentifier, a model number plus an object number, and ROOT is the pair 0 and 1. Reads come
 * in two forms: Mir calls work on model objects, and Technical calls work on repository entities.
 * A version id leads to its content through getContentId, and back to a version through
 * getDefaultVersion. getModelInfo tells which kind of model a version holds.
 */
package MITI.server.services.repository;

import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.LicenseException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.CustomAttribute;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.external.Relationship;
import MITI.server.services.common.mir.AttributeValue;
import MITI.server.services.common.mir.LinkedObject;
import MITI.server.services.common.mir.ObjectDefinition;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.common.tag.global.Label;
import MITI.server.services.common.tag.user.Comment;
import MITI.server.services.repository.viewers.ExternalViewer;
import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The repository service: folders, contents, versions and the objects of their models, with their attributes, links, custom attributes, comments, labels and attachments.
 */
public interface Repository
{
	/** The repository root. */
	ObjectIdentifier ROOT = new ObjectIdentifier(0, 1);

	/** Creates an object of a MIRElementType under a parent and returns its id. */
	ObjectIdentifier create(SessionHandle session, short type, String name, AttributeValue[] attributes, ObjectIdentifier parentId) throws AuthenticationException, AuthorizationException, ServiceException, LicenseException;

	/**
	 * One recursive flag covers every id in the array.
	 */
	void delete(SessionHandle session, boolean recursive, ObjectIdentifier[] objectIds) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Takes the same AttributeValue array that create takes.
	 */
	void set(SessionHandle session, ObjectIdentifier objectId, AttributeValue[] attributes) throws AuthenticationException, AuthorizationException, ServiceException;

	void move(SessionHandle session, ObjectIdentifier objectId, ObjectIdentifier toParentId) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Takes the link type as a short, while listMirRelationships filters with int codes.
	 */
	void link(SessionHandle session, ObjectIdentifier fromId, ObjectIdentifier toId, short linkType) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Undoes link when given the same from, to and type.
	 */
	void unlink(SessionHandle session, ObjectIdentifier fromId, ObjectIdentifier toId, short linkType) throws AuthenticationException, AuthorizationException, ServiceException;

	/** The object with the objects linked to it by the given link types, all of them when null. */
	ObjectDefinition singleList(SessionHandle session, ObjectIdentifier objectId, short[] linkTypes, AttributeType[] attributeTypes) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Returns the single object reached by one link type, with the requested attributes.
	 */
	ObjectDefinition getUnaryLink(SessionHandle session, ObjectIdentifier objectId, short linkType, AttributeType[] attributeTypes) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Returns one entity with the attributes named in attributeTypes.
	 */
	Entity getMirEntity(SessionHandle session, ObjectIdentifier objectId, AttributeType[] attributeTypes) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Batch form of getMirEntity; one attributeTypes array applies to every id.
	 */
	Entity[] getMirEntities(SessionHandle session, ObjectIdentifier[] objectIds, AttributeType[] attributeTypes) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Like getMirEntity, but for the object's parent.
	 */
	Entity getParentMirEntity(SessionHandle session, ObjectIdentifier objectId, AttributeType[] attributeTypes) throws AuthenticationException, AuthorizationException, ServiceException;

	Entity getTechnicalEntity(SessionHandle session, ObjectIdentifier objectId, AttributeType[] attributeTypes) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Unlike getTechnicalEntity, takes no attribute types.
	 */
	Entity getParentTechnicalEntity(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException, ServiceException;

	/** The entities from the root down to the object, or null when it does not exist. */
	Entity[] getTechnicalEntityPath(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException, ServiceException;

	/** The object at a path of names below a root, or null. */
	Entity getRepositoryObjectByPath(SessionHandle session, ObjectIdentifier rootId, String path) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Looks up an entity from a path id and a starting level of entities.
	 */
	Entity getTechnicalEntityByPath(SessionHandle session, ObjectIdentifier pathId, Entity[] startLevel) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Looks up an attribute by its int type code, while getMirUdp looks one up by name.
	 */
	Attribute getMirAttribute(SessionHandle session, ObjectIdentifier objectId, int attributeType) throws AuthenticationException, AuthorizationException, ServiceException;

	Attribute getMirUdp(SessionHandle session, ObjectIdentifier objectId, String name) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Returns an array; listTechnicalAttributes returns a Collection.
	 */
	Attribute[] listMirAttributes(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException, ServiceException;

	Collection<Attribute> listTechnicalAttributes(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Filters by int relationship types and asks for the given attributes on each related object.
	 */
	Relationship[] listMirRelationships(SessionHandle session, ObjectIdentifier objectId, int[] relationshipTypes, AttributeType[] attributeTypes) throws AuthenticationException, AuthorizationException, ServiceException;

	Relationship[] listTechnicalRelationships(SessionHandle session, ObjectIdentifier objectId, AttributeType[] attributeTypes) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Same arguments as listTechnicalRelationships.
	 */
	Relationship[] listAllTechnicalRelationships(SessionHandle session, ObjectIdentifier objectId, AttributeType[] attributeTypes) throws AuthenticationException, AuthorizationException, ServiceException;

	boolean hasContent(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Goes from a version id to its content id; getDefaultVersion goes the other way.
	 */
	ObjectIdentifier getContentId(SessionHandle session, ObjectIdentifier versionId) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * The contextId can be an id from getContextInfo.
	 */
	ObjectIdentifier getInternalContentId(SessionHandle session, ObjectIdentifier versionId, ObjectIdentifier contextId) throws AuthenticationException, AuthorizationException, ServiceException;

	ObjectIdentifier getVersionId(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Takes a content id, such as one from getContentId, and returns a version id.
	 */
	ObjectIdentifier getDefaultVersion(SessionHandle session, ObjectIdentifier contentId) throws AuthenticationException, AuthorizationException, ServiceException;

	ObjectIdentifier getRepresentedVersion(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Its result is of the kind ModelInfo._isMultiModel tests for.
	 */
	ObjectIdentifier getLatestMultiModelVersion(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException, ServiceException;

	ObjectIdentifier getRootModelId(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException, ServiceException;

	/** The model version of the id, or null when the id is not one. */
	ModelInfo getModelInfo(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Each ContextInfo holds its parent id, null for the top one, so a recursive result can be
	 * rebuilt into a tree.
	 */
	ContextInfo[] getContextInfo(SessionHandle session, ObjectIdentifier versionId, boolean recursive) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Sets or clears the read-only state through the boolean.
	 */
	void setVersionReadOnly(SessionHandle session, ObjectIdentifier versionId, boolean readOnly) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Also declares IOException, since it works through a file path.
	 */
	void restoreContent(SessionHandle session, ObjectIdentifier objectId, String filePath) throws AuthenticationException, AuthorizationException, ServiceException, IOException;

	ExternalViewer getExternalViewer(SessionHandle session, ObjectIdentifier contentId) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Takes the viewer as a url string for a content id.
	 */
	void setExternalViewer(SessionHandle session, ObjectIdentifier contentId, String url) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Also declares IOException, and returns the id that restoreAttachment takes.
	 */
	ObjectIdentifier saveAttachment(SessionHandle session, ObjectIdentifier parentId, String name, String description, String filePath) throws AuthenticationException, AuthorizationException, ServiceException, IOException;

	/**
	 * Declares no IOException, although it also takes a file path.
	 */
	void restoreAttachment(SessionHandle session, ObjectIdentifier attachmentId, String filePath) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Returns the attachments of an object as LinkedObject entries.
	 */
	LinkedObject[] listAttachments(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Takes an int contextId and returns the Comment it creates.
	 */
	Comment addComment(SessionHandle session, ObjectIdentifier objectId, String text, int contextId) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Returns a boolean result; takes the object id before the comment id.
	 */
	boolean editComment(SessionHandle session, ObjectIdentifier objectId, int commentId, String text) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Takes the comment id before the object id, the reverse of editComment's order.
	 */
	boolean deleteComment(SessionHandle session, int commentId, ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException, ServiceException;

	Comment[] getComments(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Returns Comment entries for the whole version.
	 */
	Comment[] listCommentedTechnicalEntities(SessionHandle session, ObjectIdentifier versionId) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * The only call that declares DuplicateLabelException; it takes the name before the object id.
	 */
	Label addLabel(SessionHandle session, String name, ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException, ServiceException, DuplicateLabelException;

	/**
	 * Takes the name and object id in the same order as addLabel.
	 */
	void removeLabel(SessionHandle session, String name, ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException, ServiceException;

	/** The labels used in the model of the object, with how many objects carry each. */
	Map<Label, Integer> listTechnicalLabels(SessionHandle session, ObjectIdentifier objectId, boolean recursive) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Finds entities by label name within a model; recursive is passed through as given.
	 */
	Entity[] listLabeledTechnicalEntities(SessionHandle session, String name, ObjectIdentifier modelId, boolean recursive) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Takes a CustomAttribute and returns a CustomAttribute; the int ids that delete and get take
	 * come from these.
	 */
	CustomAttribute createCustomAttribute(SessionHandle session, CustomAttribute attribute) throws AuthenticationException, AuthorizationException, ServiceException;

	void deleteCustomAttribute(SessionHandle session, int id) throws AuthenticationException, AuthorizationException, ServiceException;

	CustomAttribute getCustomAttribute(SessionHandle session, int id) throws AuthenticationException, AuthorizationException, ServiceException;

	List<CustomAttribute> listCustomAttributes(SessionHandle session) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Narrows listCustomAttributes to one int entity type.
	 */
	List<CustomAttribute> listCustomAttributes(SessionHandle session, int entityType) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Filters by int entity types and package types, and returns the requested attributes.
	 */
	Entity[] listDataPackagingEntities(SessionHandle session, ObjectIdentifier versionId, int[] entityTypes, int[] packageTypes, AttributeType[] attributeTypes) throws AuthenticationException, AuthorizationException, ServiceException;

}
