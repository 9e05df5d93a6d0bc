/*
 * Declares the glossary calls of the server. Every call takes the caller's SessionHandle first and
 * may throw AuthenticationException, AuthorizationException or ServiceException. Objects are
 * addressed by ObjectIdentifier. The ids that createGlossaryVersion, createCategory and createTerm
 * return are the ones delete, move, setAttribute, link, list and the synonym calls take. CSV
 * export and import work through a file name plus CSVOptions.
 */
package MITI.server.services.glossary;

import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.CustomAttribute;
import MITI.server.services.common.external.Relationship;
import MITI.server.services.common.mir.AttributeValue;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.util.csv.CSVOptions;
import java.util.List;

/**
 * Glossaries: their categories and terms, synonyms, links between terms and custom attributes.
 */
public interface Glossary
{
	/**
	 * Takes the glossary's id and an AttributeValue array, the same kind of array
	 * Repository.create takes, and returns the id of the new version.
	 */
	ObjectIdentifier createGlossaryVersion(SessionHandle session, ObjectIdentifier glossaryId, String name, AttributeValue[] attributes) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * The parentId can be the id returned by createGlossaryVersion or by an earlier
	 * createCategory, so categories can nest.
	 */
	ObjectIdentifier createCategory(SessionHandle session, ObjectIdentifier parentId, String name, String description) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Takes one more argument than createCategory, a type string, and returns the new term's id.
	 */
	ObjectIdentifier createTerm(SessionHandle session, ObjectIdentifier parentId, String name, String description, String type) throws AuthenticationException, AuthorizationException, ServiceException;

	void delete(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Places the object under toParentId; both ids are ones the create calls returned.
	 */
	void move(SessionHandle session, ObjectIdentifier objectId, ObjectIdentifier toParentId) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Sets one Attribute per call, so several attributes need several calls.
	 */
	void setAttribute(SessionHandle session, ObjectIdentifier objectId, Attribute attribute) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Takes the relationship type as an int, the type of the association constants in
	 * GlossaryConstants.
	 */
	void link(SessionHandle session, ObjectIdentifier fromId, ObjectIdentifier toId, int relationshipType) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Takes the relationship type as a short while link takes an int, so an int constant from
	 * GlossaryConstants must be cast to be passed here.
	 */
	void unLink(SessionHandle session, ObjectIdentifier fromId, ObjectIdentifier toId, short relationshipType) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Filters by int relationship types and asks for the attributes named in attributeTypes on
	 * each related object; the recursive flag is passed through as given.
	 */
	Relationship[] list(SessionHandle session, ObjectIdentifier objectId, int[] relationshipTypes, AttributeType[] attributeTypes, boolean recursive) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Takes the preferred term first and the synonym second; removeSynonyms takes the same pair in
	 * the same order.
	 */
	void addSynonyms(SessionHandle session, ObjectIdentifier preferredTermId, ObjectIdentifier synonymId) throws AuthenticationException, AuthorizationException, ServiceException;

	void removeSynonyms(SessionHandle session, ObjectIdentifier preferredTermId, ObjectIdentifier synonymId) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Needs only the synonym's id, with no preferred term argument.
	 */
	void setPreferredSynonym(SessionHandle session, ObjectIdentifier synonymId) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Takes no object id, so the list is the same whatever glossary object the caller works on.
	 */
	List<CustomAttribute> listCustomAttributes(SessionHandle session) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Several ids go into the one file named by fileName.
	 */
	void exportCSV(SessionHandle session, ObjectIdentifier[] objectIds, String fileName, CSVOptions options) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Places what is read from the file under parentId.
	 */
	void importCSV(SessionHandle session, ObjectIdentifier parentId, String fileName, CSVOptions options) throws AuthenticationException, AuthorizationException, ServiceException;

}
