/*
 * Adapts the shared object-context commands to a configuration whose root and version are fixed at
 * construction. Folder creation walks a slash-separated path one segment at a time. It resolves
 * each intermediate folder through the session's object context and creates missing ones through
 * the configuration service under the stored version. Deletion also goes to the configuration
 * service with that version, while moves go to the repository service. Listing returns nothing,
 * and the attribute, link and UDP commands throw IllegalStateException.
 */
package MITI.server.rhino;

import MITI.MIRException;
import MITI.messages.MIRRhino.RHNO;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.mir.ObjectIdentifier;

/**
 * This object provide commands to interact with a configuration object context.
 */
public class ConfigurationObjectContext extends ObjectContext {

    /**
     * Root used for absolute paths in createFolder and returned by getRootObjectId. Unlike the
     * base current object, it does not change after construction.
     */
    private ObjectIdentifier contextRootId = null;
    /**
     * Configuration version passed to each configuration-service call made here, so created and
     * deleted folders are scoped to it.
     */
    private ObjectIdentifier configurtionVersionId = null;

    public ConfigurationObjectContext(final ObjectIdentifier configurtionVersionId, final ObjectIdentifier contextRootId) {
        super(contextRootId);
        this.contextRootId = contextRootId;
        this.configurtionVersionId = configurtionVersionId;
    }

    @Override
    public ObjectIdentifier getRootObjectId() {
        return contextRootId;
    }

    @Override
    public ObjectIdentifier[] ls(final SessionContext sessionContext, final ObjectIdentifier curentDir) throws AuthenticationException,
            AuthorizationException, ServiceException {
        // The listing is always empty for this context, whatever directory is given.
        return new ObjectIdentifier[0];
    }

    @Override
    public ObjectIdentifier createFolder(final SessionContext sessionContext, ObjectIdentifier objectId, String path) throws MIRException,
            AuthenticationException, AuthorizationException, ServiceException {
        ObjectIdentifier rootObjectId;
        String parentPath;
        String folderName = null;

        // A null path is rejected before any service call.
        if (path == null) {
            throw new IllegalArgumentException();
        }

        // calculate parent path and resolve mkdir
        if (path.startsWith("/")) {
            // A leading slash anchors the walk at the context root instead of the given parent.
            // The slash is stripped so the first segment is parsed like any other.
            parentPath = "/";
            path = path.substring(1);
            rootObjectId = this.contextRootId;
            objectId = rootObjectId;
        } else {
            rootObjectId = objectId;
            // A relative path starts from the given folder's repository path.
            parentPath = getPath(sessionContext, rootObjectId);
        }

        // Ensures parentPath ends with a slash so each pass of the loop can append a folder name
        // plus a slash.
        if (parentPath.endsWith("/") == false) {
            parentPath += "/";
        }
        int pos;
        do {

            // get next folder name
            pos = path.indexOf("/");
            // With no slash left, the rest is the last segment and path becomes null. The negative
            // pos then also ends the loop.
            if (pos < 0) {
                folderName = path;
                path = null;
            } else {
                folderName = path.substring(0, pos);
                path = path.substring(pos + 1);
            }

            // validate folder name
            if (folderName.length() == 0 || ".".equals(folderName) || "..".equals(folderName)) {
                // Empty, dot and dot-dot segments throw. A doubled or trailing slash produces an
                // empty segment, so "a/" fails on its second pass.
                throw new IllegalArgumentException(RHNO.ERR_INVALID_FOLDER_NAME.getMessage(folderName));
            }

            // reuse an existing intermediate folder, otherwise create it
            ObjectIdentifier childId = null;
            // Only intermediate segments are looked up, so existing folders are reused. The last
            // segment, reached with path null, is always created.
            if (path != null) {
                childId = sessionContext.getObjectContext().getId(sessionContext, parentPath + "/" + folderName);
            }
            if (childId == null) {
                childId = sessionContext.getConfiguration().createFolder(sessionContext.getSessionId(), this.configurtionVersionId, folderName,
                        objectId, null);
            }
            // The found or new folder becomes the parent for the next segment. Example: "a/b"
            // under folder X creates or reuses a under X, then creates b under a and returns b's
            // id.
            objectId = childId;

            // calculate next parent path
            parentPath += folderName + "/";
        } while (pos >= 0);

        return objectId;
    }

    @Override
    public void move(final SessionContext sessionContext, final ObjectIdentifier objectId, final ObjectIdentifier toFolderId)
            throws AuthenticationException, AuthorizationException, ServiceException {
        // Moves go through the repository service rather than the configuration service.
        sessionContext.getRepository().move(sessionContext.getSessionId(), objectId, toFolderId);
    }

    @Override
    public void delete(final SessionContext sessionContext, final ObjectIdentifier objectId) throws MIRException, AuthenticationException,
            AuthorizationException, ServiceException {
        // Deletes the single object from the stored configuration version.
        sessionContext.getConfiguration().delete(sessionContext.getSessionId(), configurtionVersionId, new ObjectIdentifier[] { objectId });
    }

    @Override
    public void setAttributeValue(final SessionContext sessionContext, final ObjectIdentifier objectId, final short attributeType,
            final String attributeValue) throws AuthenticationException, AuthorizationException, ServiceException {
        // Attributes, links and UDP values are not supported in this context, and each of these
        // commands throws IllegalStateException.
        throw new IllegalStateException(RHNO.ERR_UNSUPPORTED_COMMAND.getMessage());
    }

    @Override
    public void link(final SessionContext sessionContext, final ObjectIdentifier startId, final ObjectIdentifier endId,
            final int relationshipTypeId) throws AuthenticationException, AuthorizationException, ServiceException {
        throw new IllegalStateException(RHNO.ERR_UNSUPPORTED_COMMAND.getMessage());
    }

    @Override
    public void unlink(final SessionContext sessionContext, final ObjectIdentifier startId, final ObjectIdentifier endId,
            final short relationshipTypeId) throws AuthenticationException, AuthorizationException, ServiceException {
        throw new IllegalStateException(RHNO.ERR_UNSUPPORTED_COMMAND.getMessage());
    }

    @Override
    public void setUdpValue(final SessionContext sessionContext, final ObjectIdentifier entityId, final String udpName, final String value)
            throws AuthenticationException, AuthorizationException, ServiceException {
        throw new IllegalStateException(RHNO.ERR_UNSUPPORTED_COMMAND.getMessage());
    }

    @Override
    public String getUdpValue(final SessionContext sessionContext, final ObjectIdentifier entityId, final String udpName) throws AuthenticationException,
            AuthorizationException, ServiceException {
        throw new IllegalStateException(RHNO.ERR_UNSUPPORTED_COMMAND.getMessage());
    }
}
