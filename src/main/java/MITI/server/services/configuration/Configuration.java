/*
 * Declares the configuration service over versions, folders and their contents. Every call takes
 * the session handle first and names objects by ObjectIdentifier, so the ids returned by the
 * create and copy calls are the ones the folder, content, store and delete calls take later.
 * Authentication, authorization and other service failures arrive as separate checked exceptions.
 */
package MITI.server.services.configuration;

import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.mir.AttributeValue;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.common.mir.StitchingRule;

/**
 * Configurations: versions that gather model versions in folders, and how they are stitched.
 */
public interface Configuration
{
	/**
	 * Returns the new version's id. The attributes are AttributeValue entries, each keyed either
	 * by a meta type or by a property name.
	 */
	ObjectIdentifier createConfigurationVersion(SessionHandle session, ObjectIdentifier contentId, String name, AttributeValue[] attributes) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Takes an existing version id and returns the id of the new copy, which gets its own name and
	 * attributes.
	 */
	ObjectIdentifier copyConfigurationVersion(SessionHandle session, ObjectIdentifier versionId, String name, AttributeValue[] attributes) throws AuthenticationException, AuthorizationException, ServiceException;

	Entity[] listVersions(SessionHandle session, ObjectIdentifier configurationId) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * The recursive flag is passed through to the implementation. Each result pairs a version id
	 * with the multi-model version id it belongs to.
	 */
	ConfigContent[] listConfigContents(SessionHandle session, ObjectIdentifier configurationId, boolean recursive) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Returns the new folder's id, which createFolderContent then accepts as folderId;
	 * parentFolderId names the folder to nest under.
	 */
	ObjectIdentifier createFolder(SessionHandle session, ObjectIdentifier configurationId, String name, ObjectIdentifier parentFolderId, AttributeValue[] attributes) throws AuthenticationException, AuthorizationException, ServiceException;

	void createFolderContent(SessionHandle session, ObjectIdentifier configurationId, ObjectIdentifier versionId, ObjectIdentifier folderId) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Takes the configuration and an array of version ids in a single call.
	 */
	void replaceVersions(SessionHandle session, ObjectIdentifier configurationId, ObjectIdentifier[] versionIds) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Ties a source version in a configuration to a store id, together with a StitchingRule.
	 */
	void setStoreInfo(SessionHandle session, ObjectIdentifier sourceVersionId, ObjectIdentifier configurationId, ObjectIdentifier storeId, StitchingRule stitchingRule) throws AuthenticationException, AuthorizationException, ServiceException;

	/**
	 * Deletes any number of objects of one configuration in a single call, taking the
	 * configuration id and an id array.
	 */
	void delete(SessionHandle session, ObjectIdentifier configurationId, ObjectIdentifier[] objectIds) throws AuthenticationException, AuthorizationException, ServiceException;

}
