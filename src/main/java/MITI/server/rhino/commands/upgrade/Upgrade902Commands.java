/*
 * Provides four Rhino script functions for upgrade scripts and implements each by reading
 * positional JavaScript arguments through Util and calling repository, integration-server and
 * operation services. init binds the functions into the session's global scope and installs a line
 * rewriter for old script text. resolveMappingConnections writes a stitched model version onto
 * each named connection of a mapping, and saveModelImportOperationParameters stores import
 * parameters for a version. The two start functions begin restore or import operations; the
 * configuration variant first rewrites the XMI directory through Upgrade902Configuration. Every
 * function first calls Util.assertConnected, so it fails when the script has no connected session.
 */
package MITI.server.rhino.commands.upgrade;

import MITI.MIRException;
import MITI.messages.MIRRhino.RHNO;
import MITI.server.rhino.ScriptUpgrader;
import MITI.server.rhino.SessionContext;
import MITI.server.rhino.Util;
import MITI.server.rhino.commands.OperationCommands;
import MITI.server.services.Services;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.LicenseException;
import MITI.server.services.common.MimbTransformationParameter;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.SessionHandle;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.external.Relationship;
import MITI.server.services.common.mir.AttributeValue;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.mapping.editor.MappingConstants;
import MITI.server.services.repository.Repository;
import MITI.server.services.repository.RepositoryInternal;
import MITI.server.services.repository.database.DbAttribute;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ImporterTopLevel;
import org.mozilla.javascript.NativeJavaPackage;
import org.mozilla.javascript.Scriptable;

public class Upgrade902Commands
{
  static
  {
    // Runs once when the class loads, before any init call, so this function is registered under
    // OperationCommands with RHNO.
    Util.registerJavaScriptFunction(OperationCommands.class, "saveModelImportOperationParameters", RHNO.class);
  }

  public static void init(SessionContext context)
  {
    ImporterTopLevel global = context.getGlobal();

    // Importing this class's own package into the global scope lets scripts refer to classes in
    // that package by their simple names.
    global.importPackage(null, null, new Object[] { new NativeJavaPackage(Upgrade902Commands.class.getPackage().getName()) }, null);

    // Each name must match a public static method of this class with the Rhino (Context,
    // Scriptable, Object[], Function) signature, or Rhino throws here; attribute 2 is
    // ScriptableObject.DONTENUM, so the functions are hidden from enumeration.
    global.defineFunctionProperties(new String[] { "resolveMappingConnections", "saveModelImportOperationParameters", "startConfigurationImportXmiOperation", "startRestoreModelOperation",}, Upgrade902Commands.class, 2);

    context.setScriptUpgrader(new ScriptUpgrader(){

      @Override
      public String processLine(String line)
      {
        // This is a plain substring replacement on every line, so the old constant name is also
        // rewritten inside strings or comments.
        return line.replace("MIRAttributeType.EXTERNAL_CONTENT__NOTIFICATION", "MIRAttributeType.HARVESTABLE_CONTENT__NOTIFICATION");
      }});
  }

  /**
   * Argument 0 is the mapping id, 1 the connection names and 2 the model version ids. The two
   * arrays are parallel: names[i] is paired with versionIds[i], so there must be at least as many
   * version ids as names.
   */
  public static void resolveMappingConnections(Context cx, Scriptable thisObj, Object[] args, Function fnObj) throws AuthenticationException, AuthorizationException, ServiceException
  {
    SessionContext context = Util.assertConnected(cx);

    ObjectIdentifier connectionId = Util.getIdParameterValue(context, args, 0, true);
    String[] connectionNames = Util.getStringArray(context, args, 1, true, "connectionNames", String.class, true);
    ObjectIdentifier[] versionIds = Util.getObjectIdArray(context, args, 2, true, "modelVersionIds", true);

    replaceConnections(context.getSessionId(), connectionId, versionIds, connectionNames, context.getServices());
  }

  private static void replaceConnections(SessionHandle sessionId, ObjectIdentifier mappingVersionId, ObjectIdentifier[] stitchedVersionIds, String[] connectionNames, Services services) throws ServiceException, AuthenticationException, AuthorizationException
  {
    // Each id outside the root model is replaced in place by its represented version, which
    // changes the array the caller passed. Root-model ids are kept as they are.
    for(int i = 0; i < stitchedVersionIds.length; i++)
    {
      ObjectIdentifier mmVersionId = stitchedVersionIds[i];
      if(mmVersionId.getModelId() != Repository.ROOT.getModelId())
        stitchedVersionIds[i] = services.getRepository().getRepresentedVersion(sessionId, mmVersionId);
    }

    // Connections are looked up on the root version of the mapping and limited to store and
    // content types with source or destination relationships.
    ObjectIdentifier rootMappingVersion = services.getRepository().getRootModelId(sessionId, mappingVersionId);
    Relationship[] connections = listTechnicalRelationships(sessionId, rootMappingVersion, new AttributeType[] { new AttributeType(MappingConstants.STORE_TYPE), new AttributeType(MappingConstants.CONTENT_TYPE) }, new int[] { MappingConstants.SOURCE, MappingConstants.DESTINATION }, services);

    for (int i = 0; i < connectionNames.length; i++)
    {
      String connectionName = connectionNames[i];
      Entity connection = null;

      // There is no break, so if several connections share a name, the last match wins.
      for (Relationship connectionEntity : connections)
        if (connectionEntity.getEntity().getName().equals(connectionName))
          connection = connectionEntity.getEntity();

      if (connection == null)
      {
        // Names earlier in the array have already been written when this throws; nothing here
        // undoes those writes.
        throw new ServiceException("Connection does not exist: " + connectionName);
      }

      // Only the object-id part of the version id is stored, as a decimal string; for example,
      // object id 1234 becomes "1234".
      String relatedModelId = String.valueOf(stitchedVersionIds[i].getObjectId());

      DbAttribute modelVersionAttribute = MappingConstants.getDbAttribute(MappingConstants.CONNECTION, relatedModelId);
      ((RepositoryInternal)services.getRepository()).setAttribute(sessionId, connection, modelVersionAttribute);
    }
  }

  /**
   * A relationship is kept when its type id is in relationshipTypeIds. It is added once per
   * matching entry, so a repeated id in that array adds duplicates. Result order follows the
   * repository's order.
   */
  private static Relationship[] listTechnicalRelationships(SessionHandle sessionId, ObjectIdentifier objectId, AttributeType[] typeIds, int[] relationshipTypeIds, Services services) throws AuthenticationException, AuthorizationException, ServiceException
  {
    List<Relationship> result = new LinkedList<Relationship>();

    Relationship[] relationships;
    try
    {
      relationships = services.getRepository().listTechnicalRelationships(sessionId, objectId, typeIds);
    }
    catch (ServiceException e)
    {
      // The repository's ServiceException is rethrown with the same message, and the original is
      // kept as the cause.
      throw new ServiceException(e.getMessage(), e);
    }

    for (Relationship relationship : relationships)
    {
      for (int relationshipTypeId : relationshipTypeIds)
      {
        if (relationship.getRelationshipType().getId() == relationshipTypeId)
        {
          result.add(relationship);
        }
      }
    }

    return result.toArray(new Relationship[result.size()]);
  }

  /**
   * Argument 0 is an optional server id, 1 is setDefault, 2 holds the MimbTransformationParameter
   * and 3 the target version id.
   */
  public static void saveModelImportOperationParameters(Context cx, Scriptable thisObj, Object[] args, Function fnObj) throws AuthenticationException, AuthorizationException, LicenseException, ServiceException
  {
    SessionContext context = Util.assertConnected(cx);

    ObjectIdentifier defaultServerId = Util.getIdParameterValue(args, 0, "mimbServerId", false);

    if (defaultServerId == null)
      defaultServerId = context.getIntegrationServer().getDefaultServer().getId();

    boolean setDefault = Util.getBooleanParameterValue(args, 1, "setDefault", true);

    MimbTransformationParameter parameters = (MimbTransformationParameter) Util.getParameterValue(args, 2, "parameters", MimbTransformationParameter.class, true);

    ObjectIdentifier targetVersionId = Util.getIdParameterValue(context, args, 3, false);

    Entity targetVersion = context.getRepository().getMirEntity(context.getSessionId(), targetVersionId, null);

    context.getIntegrationServer().saveMimbTransformationParameter(context.getSessionId(), targetVersion.getId(), defaultServerId, parameters, true);
    // The setDefault flag is stored as "true" or "false" in attribute 385, but only when the
    // target entity's type id is not 350.
    if (targetVersion.getEntityType().getId() != 350)
      context.getRepository().set(context.getSessionId(), targetVersion.getId(), new AttributeValue[] { new AttributeValue((short) 385, Boolean.toString(setDefault)) });
  }

  public static int startConfigurationImportXmiOperation(Context cx, Scriptable thisObj, Object[] args, Function fnObj) throws AuthenticationException, AuthorizationException, ServiceException, MIRException
  {
    SessionContext context = Util.assertConnected(cx);

    String srcDir = Util.getStringParameterValue(args, 0, "xmiFilePath", true);
    AttributeValue[] allAttributes = null;
    if (args.length > 0)
    {
      // Argument 1 may be an AttributeValue array. If reading it as one throws, for any reason, it
      // is read as a version description and wrapped as the single attribute 65.
      try
      {
        allAttributes = (AttributeValue[]) Util.getObjectArray(context, args, 1, true, "allAttributes", AttributeValue.class, true);
      }
      catch (Exception e)
      {
        String description = Util.getStringParameterValue(args, 1, "versionDescription", false);
        allAttributes = new AttributeValue[] { new AttributeValue((short) 65, description) };
      }
    }

    // Argument 2 is not read here; the model id comes from argument 3. References in argument 4
    // must alternate content id and version id, and contents in argument 5 are optional.
    ObjectIdentifier modelId = Util.getIdParameterValue(context, args, 3, true);

    ObjectIdentifier[] referencedVersionsIds = Util.getObjectIdArray(context, args, 4, true, "references", true);
    ObjectIdentifier[] contentsIds = Util.getObjectIdArray(context, args, 5, true, "contents", false);

    File xmiDirectory = context.getFile(srcDir);

    // The upgrade rewrites the XMI files and adds ids to context.getModels() before
    // startRestoreVersion reads that directory and map, so this order is required. The returned
    // value is the id of the started operation.
    new Upgrade902Configuration(context.getServices(), context.getSessionId()).upgrade(xmiDirectory, null, referencedVersionsIds, contentsIds, context.getModels());
    int operationId = context.getOperation().startRestoreVersion(context.getSessionId(), modelId, allAttributes, xmiDirectory, null, context.getModels());

    return operationId;
  }

  public static int startRestoreModelOperation(Context cx, Scriptable thisObj, Object[] args, Function fnObj) throws AuthenticationException, AuthorizationException, ServiceException
  {
    SessionContext context = Util.assertConnected(cx);

    String srcDir = Util.getStringParameterValue(args, 0, "xmiFilePath", true);
    AttributeValue[] allAttributes = null;
    if (args.length > 0)
    {
      try
      {
        allAttributes = (AttributeValue[]) Util.getObjectArray(context, args, 1, true, "allAttributes", AttributeValue.class, true);
      }
      catch (Exception e)
      {
        String description = Util.getStringParameterValue(args, 1, "versionDescription", false);
        allAttributes = new AttributeValue[] { new AttributeValue((short) 65, description) };
      }
    }

    // Argument 2 is named "setDefault" in errors but is used as the create-new-version flag.
    boolean createNewVersion = Util.getBooleanParameterValue(args, 2, "setDefault", false);
    ObjectIdentifier modelId = Util.getIdParameterValue(context, args, 3, false);
    ObjectIdentifier glossaryId = Util.getIdParameterValue(args, 4, "glossaryId", false);

    File xmiDirectory = context.getFile(srcDir);

    File model = new File(xmiDirectory, "model.xml");
    File main = new File(xmiDirectory, "main.xml");

    // If either model.xml or main.xml exists, the directory is treated as an XMI import and
    // receives the path string; glossaryId is used only on the restore path.
    if (model.exists() || main.exists())
    {
      return context.getOperation().startModelImportXmi(context.getSessionId(), modelId, allAttributes, false, createNewVersion, srcDir);
    }
    else
    {
      return context.getOperation().startRestoreVersion(context.getSessionId(), modelId, allAttributes, xmiDirectory, glossaryId, context.getModels());
    }
  }

}
