/*
 * Maps the object-context commands onto glossary content. Listing and the duplicate check before
 * linking read technical relationships through the repository service. Moves, deletes, attribute
 * writes, links and unlinks go to the glossary service. UDP values are matched by name against the
 * glossary's custom attributes and stored or read as attributes of system type 14 carrying that
 * custom attribute's id, so the setter and getter must agree on both. Searching is scoped to the
 * fixed context root and returns extra term attributes, and folder creation is rejected.
 */
package MITI.server.rhino;

import MITI.MIRException;
import MITI.messages.MIRRhino.RHNO;
import MITI.sdk.constants.MIRSearchConstants;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.CustomAttribute;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.external.Relationship;
import MITI.server.services.common.filters.FilterCriteria;
import MITI.server.services.common.filters.ModelFilter;
import MITI.server.services.common.filters.Page;
import MITI.server.services.common.filters.TextFilter;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.common.mir.SearchText;
import MITI.server.services.glossary.GlossaryConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This object provide commands to interact with a glossary object context.
 * 
 */
public class GlossaryObjectContext extends ObjectContext {

    /**
     * Fixed root returned by getRootObjectId and used as the search scope.
     */
    private ObjectIdentifier contextRootId = null;

    public GlossaryObjectContext(final ObjectIdentifier contextRootId) {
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
        List<ObjectIdentifier> files = new ArrayList<ObjectIdentifier>();
        // Children are the entities at the far end of the object's technical relationships, not a
        // folder listing.
        Relationship[] relationships = sessionContext.getRepository().listTechnicalRelationships(sessionContext.getSessionId(), curentDir, null);
        // A null relationship array yields an empty result, and relationships without an entity
        // are skipped.
        if (relationships != null) {
            for (Relationship relationship : relationships) {
                if (relationship.getEntity() != null) {
                    files.add(relationship.getEntity().getId());
                }
            }
        }
        return files.toArray(new ObjectIdentifier[files.size()]);
    }

    @Override
    public ObjectIdentifier createFolder(final SessionContext sessionContext, final ObjectIdentifier objectId, final String attributeValue)
            throws MIRException, AuthenticationException, AuthorizationException {
        // Folders cannot be created in a glossary context, so every call throws
        // IllegalStateException.
        throw new IllegalStateException(RHNO.ERR_UNSUPPORTED_COMMAND.getMessage());
    }

    @Override
    public void move(final SessionContext sessionContext, final ObjectIdentifier objectId, final ObjectIdentifier toFolderId)
            throws AuthenticationException, AuthorizationException, ServiceException {
        sessionContext.getGlossary().move(sessionContext.getSessionId(), objectId, toFolderId);
    }

    @Override
    public void delete(final SessionContext sessionContext, final ObjectIdentifier objectId) throws AuthenticationException, AuthorizationException,
            ServiceException {
        sessionContext.getGlossary().delete(sessionContext.getSessionId(), objectId);
    }

    @Override
    public void setAttributeValue(final SessionContext sessionContext, final ObjectIdentifier objectId, final short attributeType,
            final String attributeValue) throws AuthenticationException, AuthorizationException, ServiceException {
        // The short attribute type is wrapped in an Attribute and written through the glossary
        // service.
        sessionContext.getGlossary().setAttribute(sessionContext.getSessionId(), objectId, new Attribute(attributeType, attributeValue));
    }

    @Override
    public void link(final SessionContext sessionContext, final ObjectIdentifier startId, final ObjectIdentifier endId, final int relationshipTypeId)
            throws AuthenticationException, AuthorizationException, ServiceException, MIRException {
        // Existing relationships are checked first so linking is idempotent. A link to endId with
        // the same relationship type id returns without calling the glossary service.
        Relationship[] relationships = sessionContext.getRepository().listTechnicalRelationships(sessionContext.getSessionId(), startId, null);
        if (relationships != null) {
            for (Relationship relationship : relationships) {
                if (relationship.getEntity() != null && relationship.getEntity().getId().equals(endId)
                        && relationship.getRelationshipType().getId() == relationshipTypeId) {
                    return; // already there
                }
            }
        }

        sessionContext.getGlossary().link(sessionContext.getSessionId(), startId, endId, relationshipTypeId);
    }

    @Override
    public void unlink(final SessionContext sessionContext, final ObjectIdentifier startId, final ObjectIdentifier endId,
            final short relationshipTypeId) throws AuthenticationException, AuthorizationException, ServiceException {
        // Removes the relationship through the glossary service without first checking that it
        // exists.
        sessionContext.getGlossary().unLink(sessionContext.getSessionId(), startId, endId, relationshipTypeId);
    }

    @Override
    public void setUdpValue(final SessionContext sessionContext, final ObjectIdentifier entityId, final String udpName, final String value)
            throws AuthenticationException, AuthorizationException, ServiceException {
        // The attribute type is built once; only its id changes for each matching custom
        // attribute.
        AttributeType attributeType = new AttributeType();
        attributeType.setDisplayName(udpName);
        // System type 14 is the value getUdpValue filters on, so a value set here can be read back
        // there.
        attributeType.setSystemType(14);
        List<CustomAttribute> udps = sessionContext.getGlossary().listCustomAttributes(sessionContext.getSessionId());
        for (CustomAttribute udp : udps) {
            // Every custom attribute whose name equals udpName receives the value. If none match,
            // nothing is written and no error is raised.
            if (udpName.equals(udp.getName())) {
                attributeType.setId(udp.getId());
                sessionContext.getGlossary().setAttribute(sessionContext.getSessionId(), entityId, new Attribute(attributeType, value));
            }
        }
    }

    @Override
    public String getUdpValue(final SessionContext sessionContext, final ObjectIdentifier entityId, final String udpName)
            throws AuthenticationException, AuthorizationException, ServiceException {
        // Finds the custom attribute by name, then scans the entity's technical attributes for one
        // with system type 14 and that custom attribute's id.
        List<CustomAttribute> udps = sessionContext.getGlossary().listCustomAttributes(sessionContext.getSessionId());
        for (CustomAttribute udp : udps) {
            if (udpName.equals(udp.getName())) {
                // The repository result is cast through a raw Collection so its elements can be
                // read as Attribute.
                Collection<Attribute> attrubtes = (Collection<Attribute>) (Collection) sessionContext.getRepository()
                        .listTechnicalAttributes(sessionContext.getSessionId(), entityId);
                for (Attribute attrubte : attrubtes) {
                    if (attrubte.getType().getSystemType() == 14 && attrubte.getType().getId() == udp.getId()) {
                        // Returns the first match. Null is returned when either the name or the
                        // attribute is not found.
                        return attrubte.getValue();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public Entity[] search(final SessionContext sessionContext, final SearchText text, final Integer[] models)
            throws AuthenticationException, AuthorizationException, ServiceException {
        FilterCriteria criteria = new FilterCriteria();
        // Matches the text against all attributes. When models is non-null, results are limited to
        // those models.
        criteria.setTextFilter(new TextFilter(text, MIRSearchConstants.ALL_ATTRIBUTES));
        if (models != null) {
            criteria.setModelFilter(new ModelFilter(models));
        }
        // Asks for the abbreviation, alternate abbreviation and documentation attributes with each
        // result.
        AttributeType[] attrTypes = new AttributeType[] { new AttributeType(GlossaryConstants.TERM__ABBREVIATION),
                new AttributeType(GlossaryConstants.TERM__ALT_ABBREVIATION), new AttributeType(GlossaryConstants.DOCUMENTATION) };
        // The base search starts from the current object and asks for the first 100 results. This
        // one starts from the context root and asks for the first 1000.
        return sessionContext.getSearch().searchTechnicalEntities(sessionContext.getSessionId(), contextRootId, criteria, attrTypes,
                Page.first(1000), false);
    }
}
