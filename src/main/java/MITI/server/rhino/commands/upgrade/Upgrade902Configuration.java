/*
 * Converts a configuration model loaded from an XMI directory into entities, attributes,
 * relationships, stitchings and diagram text, written through the UpgradeModel write methods.
 * upgrade fills id maps from pairs supplied by the caller, loads the model and resolves each
 * content to a repository version in buildMaps and buildStoreConnectionIdMap. It then walks the
 * model tree depth-first through processObject, writes the backup files and adds the new version
 * ids to the caller's map. processObject reads the maps that buildMaps fills, so it must run after
 * them. Native ids of the model and contents are collected in oldDiagramBuilder, which
 * writeDiagram turns into diagram XML.
 */
package MITI.server.rhino.commands.upgrade;

import MITI.MIRException;
import MITI.bridges.profiles.ProfileIds;
import MITI.flash.configeditor.ConfigDiagramUpgrader;
import MITI.sdk.MIRConfigurationModel;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRConnectionUsageType;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRFolderContent;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.server.services.Services;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.external.Attribute;
import MITI.server.services.common.external.AttributeSystemType;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.external.EntityType;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.configuration.ConfigurationConstants;
import MITI.server.services.repository.ModelInfo;
import MITI.server.services.repository.Repository;
import MITI.util.XmlUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;

public class Upgrade902Configuration extends UpgradeModel
{
  /**
   * This is the Unicode line separator; it ends each entry appended to oldDiagramBuilder.
   */
  public final static String SEPARATOR = "\u2028";
  /**
   * Maps a content object id to the version id that follows it in the referenced pairs.
   */
  private TreeMap<Integer, ObjectIdentifier> contentToVersionId = new TreeMap<Integer, ObjectIdentifier>();
  /**
   * Maps a configuration content id to its resolved version: the represented version for ids
   * outside the root model, otherwise the referenced id itself.
   */
  TreeMap<Integer, ObjectIdentifier> configContentToNewModel = new TreeMap<Integer, ObjectIdentifier>();
  /**
   * Maps an old content id to the configuration content id; writeDiagram uses it to relink old
   * diagram entries.
   */
  TreeMap<Integer, Integer> oldContentToConfigContent = new TreeMap<Integer, Integer>();

  /**
   * Maps a new content id to an old one, reversed from the contents pairs.
   */
  private TreeMap<Integer, Integer> newContentToOldContent = new TreeMap<Integer, Integer>();
  /**
   * Keys have the form "<model object id>__<connection name>"; values are the connection entity
   * object ids.
   */
  private TreeMap<String, Integer> storeConnectionIdMap = new TreeMap<String, Integer>();
  /**
   * Maps a content id to the version id returned by getVersionId for content outside the root
   * model.
   */
  private TreeMap<Integer, ObjectIdentifier> partOfMMVersionMap = new TreeMap<Integer, ObjectIdentifier>();
  /**
   * Holds an entry for every content. The value stays null unless the content resolved to a
   * version; then keys 1 and 7 hold the store entity's name and description.
   */
  private Map<Integer, Map<Integer, String>> attributeMap = new HashMap<Integer, Map<Integer, String>>();
  private MIRConfigurationModel configModel = null;
  /**
   * Holds entries of the form id:"nativeId", each followed by SEPARATOR; for example, the model
   * with native id N adds 1:"N" and then the separator.
   */
  protected StringBuilder oldDiagramBuilder = new StringBuilder();

  public Upgrade902Configuration(Services services, SessionHandle sessionId)
  {
    super(services, sessionId, 302, ProfileIds.META_INTEGRATION__CONFIGURATION);
  }

  @Override
  public void upgrade(File modelXmiDir, File inputMimbConfigurationMetadata, ObjectIdentifier[] referencedVersionsIds, ObjectIdentifier[] contentsIds, Map<ObjectIdentifier, ObjectIdentifier> newToOldVersionIds) throws AuthenticationException, AuthorizationException, ServiceException, MIRException
  {
    // referenced ids come in pairs: content id followed by its version id
    for (int i = 0; i < referencedVersionsIds.length; i = i + 2)
    {
      // The array must have even length; with an odd length, i + 1 runs past the end on the last
      // pair.
      this.contentToVersionId.put(referencedVersionsIds[i].getObjectId(), referencedVersionsIds[i + 1]);
    }

    if (contentsIds != null)
    {
      for (int i = 0; i < contentsIds.length; i = i + 2)
      {
        // In each pair, the even index is the old content and the odd index is the new one, stored
        // here as new to old.
        this.newContentToOldContent.put(contentsIds[i + 1].getObjectId(), contentsIds[i].getObjectId());
      }
    }

    // The cast throws if the loaded model is not a configuration model.
    this.configModel = (MIRConfigurationModel) new MIRMixManager(modelXmiDir).loadFolderContentModel();

    if (this.configModel == null)
      return;

    // The maps must be complete before the recursion, because processObject throws for any content
    // that has no resolved version. The root model starts with parent id 0.
    buildMaps();
    processObjectRecursively(this.configModel, 0);
    backupModel(new File(modelXmiDir, "model.bkp"));
    backupMultiModel(new File(modelXmiDir, "multimodel.bkp"));

    for (ObjectIdentifier newModelId : this.configContentToNewModel.values())
    {
      // Every new model and multi-model version is mapped to itself in the caller's map.
      newToOldVersionIds.put(newModelId, newModelId);
    }

    for (ObjectIdentifier newMMId : this.partOfMMVersionMap.values())
    {
      newToOldVersionIds.put(newMMId, newMMId);
    }
  }

  private void buildMaps() throws ServiceException, AuthenticationException, AuthorizationException
  {
    // Every content gets a null attributeMap entry, even one without a version, so the second loop
    // visits all of them.
    for (MIRContent content : (Set<MIRContent>) (Set) new ObjectCollector(new short[] { MIRElementType.CONTENT }).collect(this.configModel))
    {
      this.attributeMap.put(content.getObjectId(), null);
      ObjectIdentifier versionId = this.contentToVersionId.get(content.getObjectId());

      if (versionId != null)
      {
        // A version outside the root model is replaced by its represented version, and its
        // multi-model version is recorded when one is found. If no represented version is found,
        // the content stays unresolved and processObject later fails on it.
        if (versionId.getModelId() != Repository.ROOT.getModelId())
        {
          ObjectIdentifier mmVersionId = this.services.getRepository().getVersionId(this.sessionId, versionId);
          if (mmVersionId != null)
          {
            this.partOfMMVersionMap.put(content.getObjectId(), mmVersionId);
          }

          ObjectIdentifier repVersionId = this.services.getRepository().getRepresentedVersion(this.sessionId, versionId);

          if (repVersionId != null)
          {
            this.configContentToNewModel.put(content.getObjectId(), repVersionId);
          }
        }
        else
        {
          this.configContentToNewModel.put(content.getObjectId(), versionId);
        }
      }
    }

    for (Map.Entry<Integer, Map<Integer, String>> entry : this.attributeMap.entrySet())
    {
      if (this.configContentToNewModel.containsKey(entry.getKey()))
      {
        ObjectIdentifier storeVersionId = this.configContentToNewModel.get(entry.getKey());
        // The name and description come from the parent entity of the resolved version, not from
        // the XMI content.
        Entity storeEntity = this.services.getRepository().getParentMirEntity(this.sessionId, storeVersionId, new AttributeType[] { AttributeSystemType.NAME, AttributeSystemType.DESCRIPTION });

        // If that parent's object id appears as a new content in the contents pairs, the old
        // content is linked to this configuration content for the diagram upgrade.
        if (this.newContentToOldContent.containsKey(storeEntity.getId().getObjectId()))
        {
          this.oldContentToConfigContent.put(this.newContentToOldContent.get(storeEntity.getId().getObjectId()), entry.getKey());
        }
        if (entry.getValue() == null)
          entry.setValue(new HashMap<Integer, String>());

        entry.getValue().put(1, (String) storeEntity.getAttribute(AttributeSystemType.NAME).getValue());
        entry.getValue().put(7, (String) storeEntity.getAttribute(AttributeSystemType.DESCRIPTION).getValue());
      }
    }

    // This runs last because it iterates configContentToNewModel, which the loop above completes.
    buildStoreConnectionIdMap();
  }

  private String getPhysicalNameOrName(Entity entity)
  {
    String result = entity.getStringValue(AttributeSystemType.PHYSICAL_NAME);

    // An empty physical name falls back to the entity name.
    if (result.isEmpty())
    {
      result = entity.getName();
    }

    return result;
  }

  private void buildStoreConnectionIdMap() throws AuthenticationException, AuthorizationException, ServiceException
  {
    for (ObjectIdentifier modelId : this.configContentToNewModel.values())
    {
      ModelInfo modelInfo = this.services.getRepository().getModelInfo(this.sessionId, modelId);

      // Models of type 303 are skipped and add no keys.
      if (modelInfo.getType() == 303)
        continue;

      if (modelInfo._isStoreModel() || modelInfo._isMappingModel())
      {
        for (Entity connectionEntity : this.services.getRepository().listDataPackagingEntities(this.sessionId, modelInfo, new int[] { 7 }, new int[] { 4 }, new AttributeType[] { AttributeSystemType.PHYSICAL_NAME }))
        {
          // For example, model object id 42 and physical name SALES give the key "42__SALES". A
          // later entity with the same key overwrites the earlier one.
          String key = String.valueOf(modelId.getObjectId()) + "__" + getPhysicalNameOrName(connectionEntity);
          this.storeConnectionIdMap.put(key, connectionEntity.getId().getObjectId());
        }
      }
      else if (modelInfo._isMultiModel())
      {
        for (Entity connectionEntity : this.services.getRepository().listDataPackagingEntities(this.sessionId, modelInfo, new int[] { 7 }, new int[] { 6 }, new AttributeType[] { AttributeSystemType.CONNECTION_USAGE }))
        {
          Attribute mappingComplete = connectionEntity.getAttribute(AttributeSystemType.CONNECTION_USAGE);

          // In multi-models, only connections with a non-empty CONNECTION_USAGE are kept, and they
          // are keyed by plain name.
          if (mappingComplete != null && mappingComplete.getValue() != null && !mappingComplete.getValue().isEmpty())
          {
            String key = String.valueOf(modelId.getObjectId()) + "__" + connectionEntity.getName();
            this.storeConnectionIdMap.put(key, connectionEntity.getId().getObjectId());
          }
        }
      }
    }
  }

  /**
   * Each object is written before its children, and each child receives the id returned for its
   * parent. Models and folders recurse into their folder contents, and contents recurse into the
   * connections they are client of. Any other object is written but not descended into. The model
   * branch casts to MIRConfigurationModel.
   */
  private void processObjectRecursively(MIRObject object, int parentId) throws MIRException
  {
    int objectId = processObject(object, parentId);
    if (object instanceof MIRModel)
    {
      for (MIRFolderContent folderContent : (SortedSet<MIRFolderContent>) (SortedSet) ((MIRConfigurationModel) object).getFolderContents())
        processObjectRecursively(folderContent, objectId);

    }
    else if (object instanceof MIRFolder)
    {
      for (MIRFolderContent folderContent : (SortedSet<MIRFolderContent>) (SortedSet) ((MIRFolder) object).getFolderContents())
        processObjectRecursively(folderContent, objectId);
    }
    else if (object instanceof MIRContent)
    {
      for (MIRConnection clientConnection : (SortedSet<MIRConnection>) (SortedSet) ((MIRContent) object).getClientOfConnections())
        processObjectRecursively(clientConnection, objectId);
    }
  }

  /**
   * Writes the attributes and relationships for one object, then its entity, and returns its
   * object id. Unhandled object types return 0 and write nothing.
   */
  private int processObject(MIRObject object, int parentId) throws MIRException
  {
    int subtype = 0;
    int entityType = 0;

    int objectId = object.getObjectId();

    if (object instanceof MIRFolder)
    {
      subtype = ConfigurationConstants.FOLDER_ID;
      entityType = 0;
      writeAttribute(objectId, 1, ConfigurationConstants.NAME_ID, object.getName(), 0);
      writeRelationship(parentId, objectId, 1);
    }
    else if (object instanceof MIRContent)
    {
      if (!configContentToNewModel.containsKey(objectId))
        throw new MIRException("Cannot upgrade configuration version '" + configModel.getName() + "' from a previous version: Content '" + object.getName() + "' does not have a version.");

      MIRContent content = (MIRContent) object;
      subtype = ConfigurationConstants.CONTENT_ID;
      entityType = 6;
      writeAttribute(objectId, 1, ConfigurationConstants.NAME_ID, attributeMap.get(objectId).get(AttributeSystemType.NAME.getSystemType()), 0);
      writeAttribute(objectId, 7, ConfigurationConstants.DESCRIPTION_ID, attributeMap.get(objectId).get(AttributeSystemType.DESCRIPTION.getSystemType()), 2);
      writeRelationship(parentId, objectId, 1);
      // The content is linked to its resolved model version, and writeContent records that model
      // under the store's name.
      writeExternalRelationship(objectId, configContentToNewModel.get(objectId).getObjectId(), 2);
      int modelId = configContentToNewModel.get(objectId).getObjectId();
      writeContent(modelId, attributeMap.get(objectId).get(AttributeSystemType.NAME.getSystemType()), "", "", "");

      if (partOfMMVersionMap.containsKey(objectId))
      {
        // This adds a second external link, to the multi-model version, when one was found.
        writeExternalRelationship(objectId, partOfMMVersionMap.get(objectId).getObjectId(), 4);
      }

      if (content.getNativeId() != null && !content.getNativeId().isEmpty())
      {
        // The content's object id is the key for its native id in the old diagram text.
        this.oldDiagramBuilder.append(content.getObjectId()).append(":\"").append(content.getNativeId()).append("\"").append(SEPARATOR);
      }

    }
    else if (object instanceof MIRConnection)
    {
      MIRConnection connection = (MIRConnection) object;
      subtype = ConfigurationConstants.CONNECTION_ID;
      entityType = 4;
      writeAttribute(objectId, 1, ConfigurationConstants.NAME_ID, connection.getName(), 0);
      // The connection type is written as "true" for ignored connections and "false" otherwise.
      writeAttribute(objectId, 0, ConfigurationConstants.CONNECTION_TYPE_ID, String.valueOf(this.configModel.getIgnoredConnections().contains(connection)), 1);
      writeAttribute(objectId, 0, ConfigurationConstants.STITCHING_ID_ID, "", 2);
      // The key is built the same way as in buildStoreConnectionIdMap, from the client content's
      // resolved model; an empty string is written when no connection matches.
      String key = String.valueOf(configContentToNewModel.get(connection.getClientContent().getObjectId()).getObjectId()) + "__" + connection.getName();

      writeAttribute(objectId, 0, ConfigurationConstants.MODEL_CONNECTION_ID_ID, storeConnectionIdMap.containsKey(key) ? String.valueOf(storeConnectionIdMap.get(key)) : "", 3);
      writeAttribute(objectId, 0, ConfigurationConstants.USAGE_ID, MIRConnectionUsageType.toString(connection.getUsage()), 4);
      writeAttribute(objectId, 0, ConfigurationConstants.MATCHING_RULE_ID, String.valueOf(connection.getMatchingRule()), 5);
      writeAttribute(objectId, 0, ConfigurationConstants.RULE_ID, connection.getRules(), 6);
      writeRelationship(parentId, objectId, 1);
      // Stitching and the supplier relationship are written only for connections that are not
      // ignored and have a supplier. The stitching also requires both contents to be resolved, but
      // the relationship does not.
      if (!configModel.getIgnoredConnections().contains(connection))
      {
        if (connection.getSupplierStoreContent() != null)
        {
          MIRObject supplierContent = connection.getSupplierStoreContent();
          MIRObject clientContent = connection.getClientContent();

          if (configContentToNewModel.containsKey(supplierContent.getObjectId()) && configContentToNewModel.containsKey(clientContent.getObjectId()))
          {
            int supplierModelId = configContentToNewModel.get(supplierContent.getObjectId()).getObjectId();
            int clientModelId = configContentToNewModel.get(clientContent.getObjectId()).getObjectId();

            writeStitching(connection.getObjectId(), supplierModelId, clientModelId, connection.getName(), connection.getMatchingRule(), connection.getRules(), connection.getUsage());
          }

          writeRelationship(objectId, connection.getSupplierStoreContent().getObjectId(), 0);
        }
      }
    }
    else if (object instanceof MIRModel)
    {
      MIRModel model = (MIRModel) object;
      subtype = ConfigurationConstants.MODEL_ID;
      entityType = 9;
      writeAttribute(objectId, 1, ConfigurationConstants.NAME_ID, model.getName(), 0);
      if (model.getNativeId() != null && !model.getNativeId().isEmpty())
        this.oldDiagramBuilder.append(1).append(":\"").append(model.getNativeId()).append("\"").append(SEPARATOR);
    }
    else
    {
      return 0;
    }

    Entity entity = new Entity();

    // Contents get the store name from attributeMap; other objects keep their own XMI names.
    if (attributeMap.containsKey(objectId))
    {
      entity.setName(attributeMap.get(objectId).get(AttributeSystemType.NAME.getSystemType()));
    }
    else
    {
      entity.setName(object.getName());
    }

    entity.setEntityType(new EntityType(subtype, entityType));
    // The entity id combines the object's model id with its object id.
    entity.setId(new ObjectIdentifier(object.getModelId(), objectId));

    writeEntity(objectId, entity);

    return objectId;
  }

  @Override
  protected StringBuilder writeDiagram()
  {
    StringBuilder diagramXml = new StringBuilder();

    String oldDiagram = this.oldDiagramBuilder.toString();
    if (!oldDiagram.isEmpty())
    {
      ConfigDiagramUpgrader upgrader = new ConfigDiagramUpgrader(oldDiagram, this.oldContentToConfigContent);
      String newDiagram = upgrader.getString();
      if (newDiagram != null && !newDiagram.isEmpty())
        diagramXml.append("<D o=\"1\" f=\"1\" v=\"").append(XmlUtil.escapeXml(newDiagram)).append("\"/>\n");
    }

    return diagramXml;
  }
}
