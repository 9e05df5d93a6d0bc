/*
 * Declares the physical data model editing service. The create calls return the new object's id,
 * which createColumn, setAttribute, delete, the diagram calls and the naming standard calls then
 * take. Every call takes the session first and reports authentication, authorization and service
 * failures as checked exceptions.
 */
package MITI.server.services.documenter.pdm;

import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.LicenseException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.documenter.NamingStandards;

/**
 * Edits physical data models: tables, columns, their attributes, diagrams and naming standards.
 */
public interface PhysicalDataModel
{
	/**
	 * Returns the new table's id, which createColumn accepts as tableId. Name, physical name and
	 * description are passed as separate strings.
	 */
	ObjectIdentifier createTable(SessionHandle session, ObjectIdentifier parentId, String name, String physicalName, String description) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * dataType is passed as plain text alongside the names and the description.
	 */
	ObjectIdentifier createColumn(SessionHandle session, ObjectIdentifier tableId, String name, String physicalName, String dataType, String description) throws AuthenticationException, AuthorizationException, ServiceException;

	void setAttribute(SessionHandle session, ObjectIdentifier objectId, Attribute attribute, String comment) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Takes only the object id; nothing in the signature restricts it to tables or columns.
	 */
	void delete(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Diagrams travel as a single String. saveDiagramString takes the same object id together with
	 * the diagram text.
	 */
	String loadDiagramString(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException, ServiceException;

	void saveDiagramString(SessionHandle session, ObjectIdentifier objectId, String diagram) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * The only call here that also declares LicenseException, so callers of it must handle one
	 * more checked exception than the others need.
	 */
	NamingStandards getNamingStandards(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException, ServiceException, LicenseException;

	void setNamingStandards(SessionHandle session, ObjectIdentifier objectId, NamingStandards namingStandards) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Takes only the object id, removing the whole naming standard object rather than single
	 * fields of it.
	 */
	void deleteNamingStandards(SessionHandle session, ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException, ServiceException;

}
