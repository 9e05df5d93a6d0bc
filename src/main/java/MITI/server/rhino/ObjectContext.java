package MITI.server.rhino;

import MITI.MIRException;
import MITI.sdk.constants.MIRSearchConstants;
import MITI.server.services.ServiceUtil;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.LicenseException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.filters.FilterCriteria;
import MITI.server.services.common.filters.ModelFilter;
import MITI.server.services.common.filters.Page;
import MITI.server.services.common.filters.TextFilter;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.common.mir.SearchText;
import MITI.server.services.repository.Repository;

import java.util.List;

/**
 * This abstract object provide commands to interact with an object context.
 * 
 */
public abstract class ObjectContext {

    /**
     * Starts at the id given to the constructor, which subclasses also keep as their fixed root.
     * setCurrentObject moves only this field.
     */
    private ObjectIdentifier currentObjectId = null;
    /**
     * This flag is only stored and returned here; setCurrentObject never changes it.
     */
    private boolean isCurrentRepositoryObjectIdChanged = false;

    public ObjectContext(final ObjectIdentifier currentObjectId) {
        this.currentObjectId = currentObjectId;
    }

    /**
     * Set the current repository object
     * 
     * @param objectId Repository object Id
     * @return Current Object Id.
     */
    public ObjectIdentifier setCurrentObject(final ObjectIdentifier objectId) {
        // Returns the id just stored, so a caller can set it and use it in one expression.
        currentObjectId = objectId;
        return currentObjectId;
    }

    /**
     * Get the current repository object.
     * 
     * @return repository object Id.
     */
    public ObjectIdentifier getCurrentObject() {
        return currentObjectId;
    }

    /**
     * @return Returns the isCurrentRepositoryObjectIdChanged.
     */
    public boolean isCurrentRepositoryObjectIdChanged() {
        return isCurrentRepositoryObjectIdChanged;
    }

    /**
     * @param isCurrentRepositoryObjectIdChanged The
     *            isCurrentRepositoryObjectIdChanged to set.
     */
    public void setCurrentRepositoryObjectIdChanged(final boolean isCurrentRepositoryObjectIdChanged) {
        this.isCurrentRepositoryObjectIdChanged = isCurrentRepositoryObjectIdChanged;
    }

    /**
     * Get object path
     * 
     * @param sessionContext Session Context.
     * @param objectId object Id
     * @return path
     * @throws AuthenticationException is thrown in case of authentication error.
     * @throws AuthorizationException is thrown in case of authorization error.
     * @throws ServiceException
     */
    public String getPath(final SessionContext sessionContext, final ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException,
            ServiceException {
        String path = "/";
        // The repository root returns "/" at once, without a service call.
        if (Repository.ROOT.equals(objectId)) {
            return path;
        }

        Entity[] objectReposityPath = sessionContext.getRepository().getTechnicalEntityPath(sessionContext.getSessionId(), objectId);
        if (objectReposityPath == null) {
            // Returns null when the repository gives no path, so callers building strings from the
            // result must check for it.
            return null;
        }
        StringBuffer result = new StringBuffer();
        for (Entity entity : objectReposityPath) {
            // The root and entities of system type -1 add no segment. A chain of root, folder A,
            // model B gives "/A/B", with no trailing slash.
            if (Repository.ROOT.equals(entity.getId()) || entity.getEntityType().getSystemType() == -1) {
                continue;
            }
            result.append("/").append(entity.getName());
        }
        // If every entity is skipped, the result is the empty string, not "/".
        path = result.toString();
        return path;
    }

    /**
     * Get the object context root object id.
     * 
     * @return Root object Id.
     */
    public abstract ObjectIdentifier getRootObjectId();

    /**
     * This method return object Id provides from a path.
     * 
     * @param sessionContext Session Context.
     * @param path path to object.
     * @return object Id
     * @throws AuthenticationException is thrown in case of authentication error.
     * @throws AuthorizationException is thrown in case of authorization error.
     * @throws ServiceException
     */
    public ObjectIdentifier getId(final SessionContext sessionContext, String path) throws AuthenticationException, AuthorizationException,
            ServiceException {

        // A null, empty or "/" path always means the context root.
        if (path == null || path.isEmpty() || path.equals("/")) {
            return getRootObjectId();
        }

        if (!path.startsWith("/")) {
            // A relative path is resolved against the session's current repository object, not
            // this context's current object.
            path = getPath(sessionContext, sessionContext.getCurrentRepositoryObjectId()) + "/" + path;
        }

        // Splitting and rejoining turns the path into "/part/part" form. The lookup is always made
        // relative to the context root.
        List<String> parts = ServiceUtil.splitRepositoryPath(path);
        // A path that splits into no parts also resolves to the root.
        if (parts.size() == 0) {
            return getRootObjectId();
        }
        StringBuilder stringPath = new StringBuilder();
        for (String part : parts) {
            stringPath.append("/").append(part);
        }
        Entity obj = sessionContext.getRepository().getRepositoryObjectByPath(sessionContext.getSessionId(), getRootObjectId(), stringPath.toString());
        if (obj != null) {
            return obj.getId();
        }

        // Returns null when nothing exists at the path.
        return null;
    }

    /**
     * List objects objects Id that have objectId as parent.
     * 
     * @param sessionContext Session Context
     * @param objectId Object parent Id.
     * @return list of objects.
     * @throws AuthenticationException is thrown in case of authentication error.
     * @throws AuthorizationException is thrown in case of authorization error.
     * @throws ServiceException
     */
    public abstract ObjectIdentifier[] ls(SessionContext sessionContext, ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException,
            ServiceException;

    /**
     * Create a folder object that have an object ID as parent objectId.
     * 
     * @param sessionContext Session Context.
     * @param objectId Object parent Id.
     * @param path Name of object to create.
     * @return object Id created
     * @throws MIRException exception.
     * @throws AuthenticationException is thrown in case of authentication error.
     * @throws AuthorizationException is thrown in case of authorization error.
     * @throws LicenseException
     * @throws ServiceException
     */
    public abstract ObjectIdentifier createFolder(SessionContext sessionContext, ObjectIdentifier objectId, String path) throws MIRException,
            AuthenticationException, AuthorizationException, LicenseException, ServiceException;

    /**
     * Move object Id from one object parent to another object parent.
     * 
     * @param sessionContext Session Context.
     * @param objectId Object Id to move.
     * @param toObjectId New Object parent Id.
     * @throws AuthenticationException is thrown in case of authentication error.
     * @throws AuthorizationException is thrown in case of authorization error.
     * @throws ServiceException
     */
    public abstract void move(SessionContext sessionContext, ObjectIdentifier objectId, ObjectIdentifier toObjectId) throws AuthenticationException,
            AuthorizationException, ServiceException;

    /**
     * Delete object ID.
     * 
     * @param sessionContext Session Context.
     * @param objectId Object Id to delete.
     * @throws MIRException exception.
     * @throws AuthenticationException is thrown in case of authentication error.
     * @throws AuthorizationException is thrown in case of authorization error.
     * @throws LicenseException
     * @throws ServiceException
     */
    public abstract void delete(SessionContext sessionContext, ObjectIdentifier objectId) throws MIRException, AuthenticationException,
            AuthorizationException, LicenseException, ServiceException;

    /**
     * Get Object attribute value
     * 
     * @param sessionContext Session Context.
     * @param objectId Object Id.
     * @param attributeType Attribute Type.
     * @return attribute value.
     * @throws AuthenticationException is thrown in case of authentication error.
     * @throws AuthorizationException is thrown in case of authorization error.
     * @throws ServiceException
     */
    public String getAttributeValue(final SessionContext sessionContext, final ObjectIdentifier objectId, final int attributeType)
            throws AuthenticationException, AuthorizationException, ServiceException {

        // Returns null when the object has no attribute of this type.
        Attribute attribute = sessionContext.getRepository().getMirAttribute(sessionContext.getSessionId(), objectId, attributeType);
        if (attribute != null) {
            return attribute.getValue();
        }

        return null;
    }

    /**
     * Set Object Attribute values
     * 
     * @param sessionContext Session Context.
     * @param objectId Object Id.
     * @param attributeType Attribute Type
     * @param attributeValue Attribute Value.
     * @throws AuthenticationException is thrown in case of authentication error.
     * @throws AuthorizationException is thrown in case of authorization error.
     * @throws LicenseException
     * @throws ServiceException
     */
    public abstract void setAttributeValue(SessionContext sessionContext, ObjectIdentifier objectId, short attributeType, String attributeValue)
            throws AuthenticationException, AuthorizationException, LicenseException, ServiceException;

    /**
     * Create a link between two objects.
     * 
     * @param sessionContext Session Context.
     * @param start Start object Id.
     * @param end End object Id.
     * @param relationshipType Relationship type.
     * @throws AuthenticationException is thrown in case of authentication error.
     * @throws AuthorizationException is thrown in case of authorization error.
     * @throws MIRException exception.
     * @throws ServiceException
     */
    public abstract void link(SessionContext sessionContext, ObjectIdentifier start, ObjectIdentifier end, int relationshipType)
            throws AuthenticationException, AuthorizationException, ServiceException, MIRException;

    /**
     * Remove a relationship between two objects.
     * 
     * @param sessionContext Session Context
     * @param start Objec1 Id.
     * @param end Object Id2.
     * @param relationshipType Relationship type.
     * @throws AuthenticationException
     * @throws AuthorizationException
     * @throws ServiceException
     */
    public abstract void unlink(SessionContext sessionContext, ObjectIdentifier start, ObjectIdentifier end, short relationshipType)
            throws AuthenticationException, AuthorizationException, ServiceException;

    /**
     * Get the value of a UDP.
     * 
     * @param sessionContext Session Context.
     * @param objectId Entity Object Id.
     * @param name Object UDP Name.
     * @return UDP value.
     * @throws AuthenticationException is thrown in case of authentication error.
     * @throws AuthorizationException is thrown in case of authorization error.
     * @throws ServiceException
     */
    public abstract String getUdpValue(SessionContext sessionContext, ObjectIdentifier objectId, String name) throws AuthenticationException,
            AuthorizationException, ServiceException;

    /**
     * Set the value of an object UDP.
     * 
     * @param sessionContext Session Context.
     * @param objectId Entity Object Id.
     * @param name Object UDP Name.
     * @param value Value of UDP.
     * @throws AuthenticationException is thrown in case of authentication error.
     * @throws AuthorizationException is thrown in case of authorization error.
     * @throws LicenseException
     * @throws ServiceException
     */
    public abstract void setUdpValue(SessionContext sessionContext, ObjectIdentifier objectId, String name, String value) throws AuthenticationException,
            AuthorizationException, LicenseException, ServiceException;

    /**
     * Search for objects based on a text.
     * 
     * @param sessionContext Session Context.
     * @param term search term.
     * @param modelIds Model Ids.
     * @return objects matching search term.
     * @throws AuthenticationException is thrown in case of authentication error.
     * @throws AuthorizationException is thrown in case of authorization error.
     * @throws ServiceException
     */
    public Entity[] search(final SessionContext sessionContext, final SearchText term, final Integer[] modelIds) throws AuthenticationException,
            AuthorizationException, ServiceException {
        // Scoped to the current object, not the root, and capped at the first 100 hits. No extra
        // attribute types are requested.
        FilterCriteria criteria = new FilterCriteria();
        criteria.setTextFilter(new TextFilter(term, MIRSearchConstants.ALL_ATTRIBUTES));
        // Without modelIds, no model filter is applied.
        if (modelIds != null) {
            criteria.setModelFilter(new ModelFilter(modelIds));
        }
        return sessionContext.getSearch().searchTechnicalEntities(sessionContext.getSessionId(), currentObjectId, criteria, null, Page.first(100), false);
    }
}
