/*
 * Upgrades a configuration model backup by reading model.bkp from the source directory and
 * restoring the matching multi-model. It then writes model.bkp and multimodel.bkp into the target
 * directory, with connection names, ids and content types recomputed against the current
 * repository. upgrade reads the backup and restores the multi-model objects, then calls
 * processConfiguration, which first runs buildMaps. buildMaps fills the lookup maps: connection to
 * client and supplier content, and content to model info and external content entity.
 * processContent and processConnection then write entities through the inherited write methods,
 * and processStitchings writes the multi-model connections and external contents.
 * processStitchings reads the name map that processConnection fills, so the two passes must run in
 * that order.
 */
package MITI.server.rhino.commands.upgrade;

import MITI.MIRException;
import MITI.bridges.profiles.ProfileIds;
import MITI.comparison.complete.Relationship;
import MITI.comparison.complete.backup.Model;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRExternalContentComponent;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreType;
import MITI.server.services.Services;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.external.AttributeSystemType;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.configuration.ConfigurationConstants;
import MITI.server.services.repository.Connection;
import MITI.server.services.repository.ContextInfo;
import MITI.server.services.repository.ModelInfo;
import MITI.server.services.repository.Repository;
import MITI.server.services.repository.RepositoryInternal;
import MITI.server.services.repository.contents.ContentType;
import MITI.util.XmlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Upgrades a configuration model backup, rewriting its contents, connections
 * and the stitchings and external contents of the restored multi-model.
 */
public class Upgrade910Configuration extends UpgradeModel
{
    /**
     * Taken from the source directory name in upgrade and used as the model part of every
     * identifier looked up in the backup model.
     */
    private int modelId;

    /**
     * Stays null when no backup file exists, and in that case upgrade returns without writing
     * anything.
     */
    private Model model = null;

    /**
     * Keys pair the root model id with a model id referenced by the backup; buildMaps looks up the
     * identifier to query in the repository here.
     */
    private Map<ObjectIdentifier, ObjectIdentifier> modelIdMap;

    /**
     * Objects of the multi-model restored from sourceDir; processStitchings writes its connections
     * and external content components.
     */
    private Collection<MIRObject> multiModelObjects = null;

    /**
     * Read from the backup along with diagramText; writeDiagram uses "0" when it is null.
     */
    private String diagramFlags;

    private String diagramText;

    /**
     * Object ids of entities with system type 6, gathered by buildMaps in ascending id order.
     */
    private List<Integer> contentIds = new ArrayList<Integer>();

    /**
     * Object ids of entities with system type 4; buildMaps gives each one a client and a supplier
     * entry.
     */
    private List<Integer> connectionIds = new ArrayList<Integer>();

    /**
     * Content id to the model info of the model it refers to. Key 0 holds null, so a connection
     * with no client content resolves to null, the same as an unresolved content.
     */
    private TreeMap<Integer, ModelInfo> configContentToModelInfo = new TreeMap<Integer, ModelInfo>();

    private TreeMap<Integer, Entity> configContentToExternalContent = new TreeMap<Integer, Entity>();

    /**
     * Connection id to the content whose system-type-1 relationship targets it, or 0 when no
     * content has one.
     */
    private TreeMap<Integer, Integer> configConnectionToClientConfigContent = new TreeMap<Integer, Integer>();

    /**
     * Connection id to the object id targeted by its first system-type-0 relationship, or 0 when
     * it has none.
     */
    private TreeMap<Integer, Integer> configConnectionToSupplierConfigContent = new TreeMap<Integer, Integer>();

    /**
     * Original connection name to store connection name. It is filled only for stitching
     * connections that found a store connection, and is read by processStitchings to rename
     * matching multi-model connections.
     */
    private TreeMap<String, String> configConnectionNameMap = new TreeMap<String, String>();

    public Upgrade910Configuration(Services services, SessionHandle sessionId)
    {
        super(services, sessionId, 302, ProfileIds.META_INTEGRATION__CONFIGURATION);
    }

    /**
     * Writes the upgraded model.bkp and multimodel.bkp into the target directory.
     */
    @Override
    public void upgrade(File sourceDir, File targetDir, ObjectIdentifier[] originalIds,
                ObjectIdentifier[] readOnlyIds, Map<ObjectIdentifier, ObjectIdentifier> modelIdMap)
                throws AuthenticationException, AuthorizationException, ServiceException, MIRException
    {
        File modelBackupFile = new File(sourceDir, "model.bkp");

        String dirName = sourceDir.getName();

        // The model id is the text from the third character up to the first dot of the directory
        // name; for example, "mb42.x" gives 42. A name with no dot makes substring throw, and
        // non-digits make parseInt throw.
        this.modelId = Integer.parseInt(dirName.substring(2, dirName.indexOf('.')));

        this.modelIdMap = modelIdMap;

        if (modelBackupFile.exists())
        {
            // The reader is built with modelId so that identifiers in the backup are keyed under
            // this model.
            ConfigurationModelBackupReader backupReader = new ConfigurationModelBackupReader(modelBackupFile, modelId);
            try
            {
                // Any failure while reading is printed and rethrown, so nothing is written to
                // targetDir.
                this.model = backupReader.call();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
            // Diagram values are taken only after call() completes, so they come from the same
            // read as the model.
            this.diagramFlags = backupReader.getDiagramFlags();
            this.diagramText = backupReader.getDiagramText();
        }

        // Nothing is written when the backup is absent, or when the multi-model cannot be
        // restored.
        if (this.model == null)
        {
            return;
        }

        // The inherited objectCount starts from the highest entity id in the backup.
        this.objectCount = model.getMaxEntityId();

        // The multi-model is restored under the root model id paired with modelId; a null result
        // ends the upgrade without writing.
        this.multiModelObjects = ((RepositoryInternal) services.getRepository()).restoreMultiModel(this.sessionId,
            new ObjectIdentifier(Repository.ROOT.getModelId(), modelId), sourceDir);

        if (multiModelObjects == null)
        {
            return;
        }

        // processConfiguration must come first: its maps and connection name map are read by
        // processStitchings, and both passes finish before either backup file is written.
        processConfiguration();
        processStitchings();

        backupModel(new File(targetDir, "model.bkp"));
        backupMultiModel(new File(targetDir, "multimodel.bkp"));
    }

    /**
     * Emits a single D element holding the flags and the escaped diagram text. Example: with flags
     * null and text "x", the result is <D o="1" f="0" v="x"/> plus a newline. When the text is
     * null or empty, nothing is emitted.
     */
    @Override
    protected StringBuilder writeDiagram()
    {
        StringBuilder sb = new StringBuilder();
        if (diagramText != null && !diagramText.isEmpty())
        {
            String flags = diagramFlags != null ? diagramFlags : "0";
            sb.append("<D o=\"1\" f=\"").append(flags).append("\"").append(" v=\"").append(
                XmlUtil.escapeXml(diagramText)).append("\"/>\n");
        }
        return sb;
    }

    private void processConfiguration()
    {
        // The maps must exist before any connection is written, since processConnection resolves
        // its client and supplier through them.
        buildMaps();

        // Visits object ids from 1 up to, but not including, getMaxModelObjectId, and skips ids
        // with no entity.
        for (int i = 1; i < model.getMaxModelObjectId(); i++)
        {
            Entity ijc = model.getEntity(new ObjectIdentifier(modelId, i));
            if (ijc == null)
            {
                continue;
            }
            // System types 9 and 6 and the folder entity type are written as contents, system type
            // 4 as connections; all other entities are left out of the upgraded model.
            if (ijc.getEntityType().getSystemType() == 9
                || ijc.getEntityType().getId() == ConfigurationConstants.FOLDER_ID
                || ijc.getEntityType().getSystemType() == 6)
            {
                processContent(ijc);
            }
            else if (ijc.getEntityType().getSystemType() == 4)
            {
                processConnection(ijc);
            }
        }
    }

    /**
     * Maps each connection to its client and supplier contents (0 when none) and
     * each content to the model info and external content of its model.
     */
    private void buildMaps()
    {

        // The first pass only classifies entities by system type; relationships are resolved
        // afterwards, once both id lists are complete.
        for (int i = 1; i < model.getMaxModelObjectId(); i++)
        {
            Entity ijc = model.getEntity(new ObjectIdentifier(modelId, i));
            if (ijc == null)
            {
                continue;
            }
            if (ijc.getEntityType().getSystemType() == 6)
            {
                this.contentIds.add(ijc.getId().getObjectId());
            }
            else if (ijc.getEntityType().getSystemType() == 4)
            {
                this.connectionIds.add(ijc.getId().getObjectId());
            }
        }

        // For each connection, contents are scanned in order and the first one owning a
        // system-type-1 relationship to that connection becomes its client. For example, if
        // content 5 has such a relationship to entity 12, the client of connection 12 is 5. This
        // costs connections times contents relationship scans.
        for (int connId : connectionIds)
        {
            for (int conId : contentIds)
            {
                @SuppressWarnings("unchecked")
                List<Relationship> rels = model.getRelationships(conId);
                if (rels != null)
                {
                    loop001: for (Relationship rel : rels)
                    {
                        if (rel.getRelationshipType().getSystemType() == 1
                            && rel.getEntity().getId().getObjectId() == connId)
                        {
                            configConnectionToClientConfigContent.put(connId, conId);
                            break loop001;
                        }
                    }
                }
                // Stops the content scan once a client is recorded, so later contents never
                // overwrite the first match.
                if (configConnectionToClientConfigContent.containsKey(connId))
                {
                    break;
                }
            }
            if (!configConnectionToClientConfigContent.containsKey(connId))
            {
                configConnectionToClientConfigContent.put(connId, 0);
            }
            // The supplier is read from the connection's own relationships rather than from the
            // contents, taking only the first system-type-0 one.
            @SuppressWarnings("unchecked")
            List<Relationship> rels = model.getRelationships(connId);
            if (rels != null)
            {
                loop002: for (Relationship rel : rels)
                {
                    if (rel.getRelationshipType().getSystemType() == 0)
                    {
                        configConnectionToSupplierConfigContent.put(connId, rel.getEntity().getId().getObjectId());
                        break loop002;
                    }
                }
            }
            if (!configConnectionToSupplierConfigContent.containsKey(connId))
            {
                configConnectionToSupplierConfigContent.put(connId, 0);
            }
        }

        // Key 0 is the value used for a missing client or supplier, so lookups through it give
        // null.
        this.configContentToModelInfo.put(0, null);
        this.configContentToExternalContent.put(0, null);

        for (int conId : contentIds)
        {
            @SuppressWarnings("unchecked")
            List<Relationship> rels = model.getRelationships(conId);
            if (rels != null)
            {
                // The model id of the target of the first system-type-2 relationship identifies
                // the model a content points to; 0 means no such relationship was found.
                int modId = 0;
                for (Relationship rel : rels)
                {
                    if (rel.getRelationshipType().getSystemType() == 2)
                    {
                        modId = rel.getEntity().getId().getModelId();
                        break;
                    }
                }
                // A content without such a relationship, or whose model is not in modelIdMap, gets
                // no entry at all; TreeMap.get then returns null for it, as for an explicit null
                // entry.
                if (modId != 0)
                {
                    ObjectIdentifier vid = new ObjectIdentifier(Repository.ROOT.getModelId(), modId);
                    if (this.modelIdMap.containsKey(vid))
                    {
                        ObjectIdentifier mid = this.modelIdMap.get(vid);
                        ModelInfo mi = null;

                        // A failed lookup is printed and leaves mi null, which stores null entries
                        // below instead of stopping the upgrade.
                        try
                        {
                            mi = this.services.getRepository().getModelInfo(this.sessionId, mid);
                        }
                        catch (AuthenticationException | AuthorizationException | ServiceException e)
                        {
                            e.printStackTrace();
                        }

                        if (mi != null)
                        {
                            this.configContentToModelInfo.put(conId, mi);

                            try
                            {
                                // The external content is stored only when the parent entity
                                // exists and its lookup does not fail, so a content can have model
                                // info without an external content.
                                Entity entity = this.services.getRepository().getParentMirEntity(this.sessionId, mid,
                                    new AttributeType[0]);

                                if (entity != null)
                                {
                                    this.configContentToExternalContent.put(conId, entity);
                                }
                            }
                            catch (AuthenticationException | AuthorizationException | ServiceException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            this.configContentToModelInfo.put(conId, null);
                            this.configContentToExternalContent.put(conId, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes a content entity and its attributes. The PART_OF_MM_VERSION_ID attribute is turned
     * into a system-type-4 external relationship to the id it holds, rather than written as an
     * attribute; an empty value writes nothing for it.
     */
    private void processContent(Entity father)
    {
        writeEntity(father.getId().getObjectId(), father);

        for (Attribute attr : father.getAttributes())
        {
            if (attr.getType().getId() == ConfigurationConstants.PART_OF_MM_VERSION_ID)
            {
                if (!attr.getValue().isEmpty())
                {
                    writeExternalRelationship(father.getId().getObjectId(), Integer.parseInt(attr.getValue()), 4);
                }
                continue;
            }

            // Name attributes get type 1, description attributes get type 7, and all others get 0.
            int typeId = 0;

            if (attr.getType().getId() == ConfigurationConstants.NAME_ID)
            {
                typeId = 1;
            }
            else if (attr.getType().getId() == ConfigurationConstants.DESCRIPTION_ID)
            {
                typeId = 7;
            }

            writeAttribute(father.getId().getObjectId(), typeId, attr.getType().getId(), attr.getValue(), attr.getPosition());
        }
        processRelationships(father.getId().getObjectId(), model.getRelationships(father.getId().getObjectId()));
    }

    /**
     * Relationships of system type 0 or 1 are written as relationships within the model, keyed by
     * the target's object id. All other system types are written as external relationships, keyed
     * by the target's model id. A null or empty list writes nothing.
     */
    private void processRelationships(int id, List<Relationship> rels)
    {
        if (rels != null && !rels.isEmpty())
        {
            for (Relationship rel : rels)
            {
                if (rel.getRelationshipType().getSystemType() != 1
                    && rel.getRelationshipType().getSystemType() != 0)
                {
                    writeExternalRelationship(id, rel.getEntity().getId().getModelId(), rel.getRelationshipType().getSystemType());
                }
                else
                {
                    writeRelationship(id, rel.getEntity().getId().getObjectId(), rel.getRelationshipType().getSystemType());
                }
            }
        }
    }

    private void processConnection(Entity entity)
    {
        String name = entity.getAttribute(
            new AttributeType(ConfigurationConstants.NAME_ID, 1)).getValue();
        // A missing or empty connection-id attribute leaves cid at 0; a non-numeric value makes
        // Integer.valueOf throw.
        Attribute attr = entity.getAttribute(new AttributeType(ConfigurationConstants.MODEL_CONNECTION_ID_ID));
        int cid = 0;
        if (attr != null && !attr.getValue().isEmpty())
        {
            cid = Integer.valueOf(attr.getValue());
        }

        // Looks up the client content's model info; a connection with no client uses key 0 and
        // gets null.
        ModelInfo mi = this.configContentToModelInfo.get(this.configConnectionToClientConfigContent.get(entity.getId().getObjectId()));
        // A connection counts as stitching when its client model has type 409 or 403; this choice
        // drives the connection type, the renaming and the content type below.
        boolean isStitching = mi != null && (mi.getType() == 409 || mi.getType() == 403);
        if (isStitching)
        {
            // When a store connection matches, its name and object id replace the connection's
            // own, and the old-to-new name pair is recorded for processStitchings. Without a
            // match, the original name and cid are kept.
            Connection tmmc = getMappingStoreConnection(entity);
            if (tmmc != null)
            {
                String storeName = tmmc.getName();
                cid = tmmc.getId().getObjectId();
                this.configConnectionNameMap.put(name, storeName);
                name = storeName;
                entity.setName(storeName);
            }
        }

        writeEntity(entity.getId().getObjectId(), entity);

        for (Attribute attribute : entity.getAttributes())
        {
            int typeId = 0;

            if (attribute.getType().getId() == ConfigurationConstants.NAME_ID)
            {
                typeId = 1;
            }
            else if (attribute.getType().getId() == ConfigurationConstants.DESCRIPTION_ID)
            {
                typeId = 7;
            }
            // The connection-type attribute is always recomputed. For stitching connections, the
            // name and connection-id attributes take the replaced values; every other attribute is
            // copied unchanged.
            if (attribute.getType().getId() == ConfigurationConstants.CONNECTION_TYPE_ID)
            {
                writeAttribute(
                    entity.getId().getObjectId(),
                    typeId,
                    attribute.getType().getId(),
                    String.valueOf(getConnectionType(model, entity, attribute, name, isStitching)),
                    attribute.getPosition());
            }
            else if (isStitching && attribute.getType().getId() == ConfigurationConstants.NAME_ID)
            {
                writeAttribute(entity.getId().getObjectId(), typeId, attribute.getType().getId(), name, attribute.getPosition());
            }
            else if (isStitching && attribute.getType().getId() == ConfigurationConstants.MODEL_CONNECTION_ID_ID)
            {
                writeAttribute(entity.getId().getObjectId(), typeId, attribute.getType().getId(), String.valueOf(cid), attribute.getPosition());
            }
            else
            {
                writeAttribute(entity.getId().getObjectId(), typeId, attribute.getType().getId(), attribute.getValue(), attribute.getPosition());
            }
        }
        // Adds a content type attribute at position 7 that the backup does not carry. It is
        // computed from the possibly replaced name and cid, so it must follow the stitching step
        // above.
        writeAttribute(entity.getId().getObjectId(), 0, ConfigurationConstants.CONTENT_TYPE_ID, String.valueOf(getConnectionContentType(model, entity, name, cid)), 7);
        processRelationships(entity.getId().getObjectId(), model.getRelationships(entity.getId().getObjectId()));
    }

    /**
     * Returns the connection, listed for the client model, whose content id equals the id of the
     * supplier's external content entity. It returns null for a client of another type, a missing
     * supplier or external content, no match, or a failed listing.
     */
    private Connection getMappingStoreConnection(Entity entity)
    {
        ModelInfo mi = this.configContentToModelInfo.get(this.configConnectionToClientConfigContent.get(entity.getId().getObjectId()));
        if (mi.getType() != 409 && mi.getType() != 403)
        {
            return null;
        }
        int sid = this.configConnectionToSupplierConfigContent.get(entity.getId().getObjectId());
        if (sid != 0)
        {
            Entity entry = this.configContentToExternalContent.get(sid);
            if (entry == null)
            {
                return null;
            }
            try
            {
                for (Connection c : ((RepositoryInternal) this.services.getRepository()).listConnections(this.sessionId, mi))
                {
                    if (c.getContentId().equals(entry.getId()))
                    {
                        return c;
                    }
                }
            }
            catch (AuthenticationException | AuthorizationException | ServiceException e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A stored value of exactly "true" gives 1 regardless of stitching. Otherwise a stitching
     * connection gives 2, and anything else gives 0.
     */
    private int getConnectionType(Model model, Entity entity, Attribute attribute, String name, boolean isStitching)
    {
        if (attribute.getValue().equals("true"))
        {
            return 1;
        }
        if (isStitching)
        {
            return 2;
        }

        return 0;
    }

    /**
     * Chooses the content type by the client model's type: store models use the data packaging
     * entities of the root model, types 409 and 403 use the store type of the root model's
     * connection, and multi-models use the name or the context infos. It returns 0 when there is
     * no client model or nothing matches. A failed repository call is printed and leaves ct as far
     * as it got.
     */
    private int getConnectionContentType(Model model, Entity entity, String name, int cid)
    {
        ModelInfo mi = this.configContentToModelInfo.get(this.configConnectionToClientConfigContent.get(entity.getId().getObjectId()));
        int ct = 0;
        if (mi != null)
        {
            int type = mi.getType();

            ObjectIdentifier mid = new ObjectIdentifier(Repository.ROOT.getModelId(), mi.getModelId());

            if (ContentType.isStoreModel(type))
            {
                // Type 101 is strict: it also lists entity types 5 and 10, to detect columns and
                // transformations besides the connection matching cid.
                boolean strict = type == 101;
                boolean qualifier = false;
                boolean columns = false;
                boolean transformations = false;

                try
                {
                    for (Entity e : services.getRepository().listDataPackagingEntities(sessionId, services.getRepository().getRootModelId(sessionId, mid),
                        new int[] { 7 }, strict ? new int[] { 4, 5, 10 }
                            : new int[] { 4 }, new AttributeType[] { AttributeSystemType.PHYSICAL_NAME, AttributeSystemType.STORE_TYPE }))
                    {

                        if (e.getEntityType().getSystemType() == 4 && e.getId().getObjectId() == cid)
                        {
                            ct = getContentTypeFromStoreType(e.getStringValue(AttributeSystemType.STORE_TYPE));
                            if (ct == 102)
                            {
                                qualifier = true;
                            }
                        }
                        else if (e.getEntityType().getSystemType() == 5)
                        {
                            columns = true;
                        }
                        else if (e.getEntityType().getSystemType() == 10)
                        {
                            transformations = true;
                        }
                    }
                }
                catch (AuthenticationException | AuthorizationException | ServiceException e1)
                {
                    e1.printStackTrace();
                }

                // Columns are checked last, so they override a transformation result. Example:
                // with columns and transformations found and no qualifier, ct becomes 102 and then
                // 101.
                if (strict)
                {
                    if (transformations && !qualifier)
                    {
                        ct = 102;
                    }
                    if (columns)
                    {
                        ct = 101;
                    }
                }
                else if (type == 106 && name.equals("Glossary Semantic Connection"))
                {
                    ct = 303;
                }
            }
            else if (type == 409 || type == 403)
            {
                try
                {
                    // Matches on object id only; the first connection equal to cid decides the
                    // type, and no match leaves 0.
                    for (Connection c : ((RepositoryInternal) services.getRepository()).listConnections(sessionId,
                        services.getRepository().getRootModelId(sessionId, mid)))
                    {
                        if (c.getId().getObjectId() == cid)
                        {
                            ct = ContentType.fromStoreType((byte) c.getStoreType());
                            break;
                        }
                    }
                }
                catch (AuthenticationException | AuthorizationException | ServiceException e)
                {
                    e.printStackTrace();
                }
            }
            else if (ContentType.isMultiModel(type))
            {
                // This exact connection name gives 303 without querying contexts.
                if (name.equals("Glossary Semantic Connection"))
                {
                    ct = 303;
                }
                else
                {
                    try
                    {
                        // Returns the type of the first context whose internal content has a
                        // technical entity with the same name and a non-empty connection usage,
                        // skipping the ct fallback.
                        ContextInfo contexts[] = services.getRepository().getContextInfo(sessionId, mid, true);
                        if (contexts != null)
                        {
                            for (ContextInfo c : contexts)
                            {
                                ObjectIdentifier vid = this.services.getRepository().getVersionId(sessionId, c);
                                ObjectIdentifier rid = this.services.getRepository().getInternalContentId(sessionId, vid, mid);
                                if (rid != null)
                                {
                                    Entity entry = services.getRepository()
                                        .getTechnicalEntity(sessionId, rid, new AttributeType[] { AttributeSystemType.CONNECTION_USAGE });
                                    if (entry != null && entry.getName().equals(name) && !entry.getStringValue(AttributeSystemType.CONNECTION_USAGE).isEmpty())
                                    {
                                        return c.getType();
                                    }
                                }
                            }
                        }
                    }
                    catch (AuthenticationException | AuthorizationException | ServiceException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        return ct;
    }

    /**
     * A null or empty store type gives 0; otherwise the string is parsed into a store type and
     * mapped to a content type.
     */
    private int getContentTypeFromStoreType(String value)
    {
        if (value != null && !value.isEmpty())
        {
            return ContentType.fromStoreType(MIRStoreType.parseString(value));
        }
        return 0;
    }

    /**
     * Writes every connection and external content component of the restored multi-model, and
     * ignores other object kinds.
     */
    private void processStitchings()
    {

        for (MIRObject obj : this.multiModelObjects)
        {
            if (obj instanceof MIRConnection)
            {
                MIRConnection connection = (MIRConnection) obj;
                // Connections whose client content belongs to a type 403 model are not written
                // here.
                ModelInfo mi = this.configContentToModelInfo.get(this.configConnectionToClientConfigContent.get(connection.getObjectId()));
                if (mi != null && mi.getType() == 403)
                {
                    continue;
                }
                String name = connection.getName();
                // Renames the connection in place with the store connection name recorded by
                // processConnection, so the stitching written below uses the same name as the
                // upgraded configuration connection.
                if (name != null && !name.isEmpty() && this.configConnectionNameMap.containsKey(name))
                {
                    connection.setName(this.configConnectionNameMap.get(connection.getName()));
                }
                writeStitching(connection.getObjectId(), connection.getSupplierStoreContent().getObjectId(), connection.getClientContent().getObjectId(),
                    connection.getName(), connection.getMatchingRule(), connection.getRules(), connection.getUsage());
            }
            else if (obj instanceof MIRExternalContentComponent)
            {
                MIRExternalContentComponent component = (MIRExternalContentComponent) obj;
                // The component's last modification time is written in its toString form, together
                // with its native id and model key.
                writeContent(component.getObjectId(), component.getName(), component.getNativeId(), component.getLastModificationTime().toString(), component.getModelKey());
            }
        }
    }
}
