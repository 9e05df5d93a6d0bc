/*
 * Adapts the object-context commands to a model. Moves go to the repository service and deletes go
 * to the physical data model service. UDP values are written through the documenter service after
 * their name is matched against the repository's custom attributes. Listing always returns an
 * empty array, and folder creation, attribute setting, links, unlinks and reading UDP values throw
 * IllegalStateException.
 */
package MITI.server.rhino;

import MITI.MIRException;
import MITI.messages.MIRRhino.RHNO;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.LicenseException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.CustomAttribute;
import MITI.server.services.common.mir.AttributeValue;
import MITI.server.services.common.mir.ObjectIdentifier;

import java.util.List;

/**
 * This object provide commands to interact with a model object context.
 * 
 */
public class ModelObjectContext extends ObjectContext {

    /**
     * Fixed root returned by getRootObjectId. It does not follow the current object set later.
     */
    private ObjectIdentifier contextRootId = null;

    public ModelObjectContext(final ObjectIdentifier contextRootId) {
        super(contextRootId);
        this.contextRootId = contextRootId;
    }

    @Override
    public ObjectIdentifier getRootObjectId() {
        return contextRootId;
    }

    @Override
    public ObjectIdentifier[] ls(final SessionContext sessionContext, final ObjectIdentifier curentDir) throws AuthenticationException,
            AuthorizationException, ServiceException {
        // No children are listed for a model context.
        return new ObjectIdentifier[0];
    }

    @Override
    public ObjectIdentifier createFolder(final SessionContext sessionContext, final ObjectIdentifier objectId, final String attributeValue)
            throws MIRException, AuthenticationException, AuthorizationException {
        // Every call throws IllegalStateException, and no folder is created.
        throw new IllegalStateException(RHNO.ERR_UNSUPPORTED_COMMAND.getMessage());
    }

    @Override
    public void move(final SessionContext sessionContext, final ObjectIdentifier objectId, final ObjectIdentifier toFolderId)
            throws AuthenticationException, AuthorizationException, ServiceException {
        // Moves are handed to the repository service.
        sessionContext.getRepository().move(sessionContext.getSessionId(), objectId, toFolderId);
    }

    @Override
    public void delete(final SessionContext sessionContext, final ObjectIdentifier objectId) throws MIRException, AuthenticationException,
            AuthorizationException, LicenseException, ServiceException {
        // Deletion goes to the physical data model service, which can also raise LicenseException.
        sessionContext.getPhysicalDataModel().delete(sessionContext.getSessionId(), objectId);
    }

    @Override
    public void setAttributeValue(final SessionContext sessionContext, final ObjectIdentifier objectId, final short attributeType,
            final String attributeValue) throws AuthenticationException, AuthorizationException, LicenseException, ServiceException {
        AttributeValue[] attributeValues = new AttributeValue[1];
        attributeValues[0] = new AttributeValue();
        attributeValues[0].setType(attributeType);
        attributeValues[0].setValue(attributeValue);
        // Every call ends here with IllegalStateException, so no attribute is written.
        throw new IllegalStateException(RHNO.ERR_UNSUPPORTED_COMMAND.getMessage());
    }

    @Override
    public void link(final SessionContext sessionContext, final ObjectIdentifier startId, final ObjectIdentifier endId, final int relationshipTypeId)
            throws AuthenticationException, AuthorizationException, ServiceException {
        // Links and unlinks are not supported for models.
        throw new IllegalStateException(RHNO.ERR_UNSUPPORTED_COMMAND.getMessage());
    }

    @Override
    public void unlink(final SessionContext sessionContext, final ObjectIdentifier startId, final ObjectIdentifier endId,
            final short relationshipTypeId) throws AuthenticationException, AuthorizationException, ServiceException {
        throw new IllegalStateException(RHNO.ERR_UNSUPPORTED_COMMAND.getMessage());
    }

    @Override
    public void setUdpValue(final SessionContext sessionContext, final ObjectIdentifier entityId, final String udpName, final String value)
            throws AuthenticationException, AuthorizationException, LicenseException, ServiceException {
        AttributeType attributeType = new AttributeType();
        attributeType.setDisplayName(udpName);
        // System type 14 is the same type the glossary context uses for UDP attributes.
        attributeType.setSystemType(14);
        // Custom attributes come from the repository service here, not from the glossary service.
        List<CustomAttribute> udps = sessionContext.getRepository().listCustomAttributes(sessionContext.getSessionId());
        for (CustomAttribute udp : udps) {
            // Each custom attribute named udpName is written, passing the empty string as the
            // documenter's last argument. If none match, nothing is written and no error is
            // raised.
            if (udpName.equals(udp.getName())) {
                attributeType.setId(udp.getId());
                sessionContext.getDocumenter().setAttribute(sessionContext.getSessionId(), entityId, new Attribute(attributeType, value), "");
            }
        }
    }

    @Override
    public String getUdpValue(final SessionContext sessionContext, final ObjectIdentifier entityId, final String udpName)
            throws AuthenticationException, AuthorizationException, ServiceException {
        // Reading UDP values is unsupported for models, unlike the glossary context.
        throw new IllegalStateException(RHNO.ERR_UNSUPPORTED_COMMAND.getMessage());
    }
}
