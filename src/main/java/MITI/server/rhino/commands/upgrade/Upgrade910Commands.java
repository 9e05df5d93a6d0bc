/*
 * Adds to a Rhino script session versions of four script functions that accept an older argument
 * layout and adapt it before calling repository, integration server or operation services. init
 * imports this package into the session's global scope and binds the four function names to the
 * static methods below. It also installs a per-line rewriter on the session that changes old API
 * text. Each function first requires a connected session through Util.assertConnected and then
 * reads positional arguments. startRestoreVersionOperation can convert the restore directory for
 * some entity types into a new temporary directory before the restore starts.
 */
package MITI.server.rhino.commands.upgrade;

import MITI.MIRException;
import MITI.messages.MIRRhino.RHNO;
import MITI.server.rhino.ScriptUpgrader;
import MITI.server.rhino.SessionContext;
import MITI.server.rhino.Util;
import MITI.server.rhino.commands.MappingCommands;
import MITI.server.rhino.commands.OperationCommands;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.LicenseException;
import MITI.server.services.common.MimbTransformationParameter;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.mir.AttributeValue;
import MITI.server.services.common.mir.ObjectIdentifier;

import java.io.File;
import java.io.IOException;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ImporterTopLevel;
import org.mozilla.javascript.NativeJavaPackage;
import org.mozilla.javascript.Scriptable;

public class Upgrade910Commands {
    static {
        // Java runs this block when the class is initialised, which happens before the body of
        // init first executes.
        Util.registerJavaScriptFunction(OperationCommands.class, "saveModelImportOperationParameters", RHNO.class);
        Util.registerJavaScriptFunction(MappingCommands.class, "createLogicalDataMappingContent", RHNO.class);
        Util.registerJavaScriptFunction(MappingCommands.class, "createPhysicalDataMappingContent", RHNO.class);
    }

    public static void init(final SessionContext context) {
        ImporterTopLevel topLevel = context.getGlobal(); 
        // Importing this package lets scripts refer to its classes by their simple names.
        topLevel.importPackage(null, null, new Object[]{new NativeJavaPackage(Upgrade910Commands.class.getPackage().getName())}, null);
        // Rhino binds each name to the same-named static method here, using the variadic (Context,
        // Scriptable, Object[], Function) signature; attribute 2 is ScriptableObject.DONTENUM, so
        // these properties do not appear when the scope is enumerated.
        topLevel.defineFunctionProperties(new String[]{"saveModelImportOperationParameters", "createLogicalDataMappingContent"
                    , "createPhysicalDataMappingContent", "startRestoreVersionOperation"}, Upgrade910Commands.class, 2);
        context.setScriptUpgrader(new ScriptUpgrader() {
            @Override
            public String processLine(String line) {
                line = line.replace("MIRAttributeType.EXTERNAL_CONTENT__NOTIFICATION", "MIRAttributeType.HARVESTABLE_CONTENT__NOTIFICATION");
                // This rewrite and the next one work together on adjacent lines: "var
                // mimbParameter = new MimbTransformationParameter();" followed by
                // "mimbParameter.setBridgeId("B");" becomes "var mimbParameter = new
                // MimbTransformationParameter(" and ""B");", which read together pass the bridge
                // id to the constructor.
                line = line.replace("new MimbTransformationParameter();", "new MimbTransformationParameter(");
                line = line.replace("mimbParameter.setBridgeId(", "");
                return line;
            }});
    }

    public static void saveModelImportOperationParameters(final Context cx, final Scriptable thisObj, final Object[] args,
            final Function funObj) throws AuthenticationException, AuthorizationException, LicenseException, ServiceException {
        // A call with three arguments uses the current layout and is passed on unchanged; any
        // other count is read as the older layout, where a fourth argument holds the object id.
        if (args.length == 3) {
            OperationCommands.saveModelImportOperationParameters(cx, thisObj, args, funObj);
        } else {
            SessionContext context = Util.assertConnected(cx);
            ObjectIdentifier mimbServerId = Util.getIdParameterValue(args, 0, "mimbServerId", false);
            // With no server id given, the integration server's default server is used.
            if (mimbServerId == null) mimbServerId = context.getIntegrationServer().getDefaultServer().getId();
            boolean setDefault = Util.getBooleanParameterValue(args, 1, "setDefault", true);
            MimbTransformationParameter parameters = (MimbTransformationParameter)Util.getParameterValue(args, 2, "parameters", MimbTransformationParameter.class, true);
            //upgrade
            Entity mirEntity = context.getRepository().getMirEntity(context.getSessionId(), Util.getIdParameterValue(context, args, 3, false), null);
            context.getIntegrationServer().saveMimbTransformationParameter(context.getSessionId(), mirEntity.getId(), mimbServerId, parameters, true);
            // For every entity type except 350, setDefault is also stored as attribute 385 in the
            // text form "true" or "false".
            if (mirEntity.getEntityType().getId() != 350) {
                context.getRepository().set(context.getSessionId(), mirEntity.getId(), new AttributeValue[]{new AttributeValue((short)385, Boolean.toString(setDefault))});
            }
        }
    }

    public static ObjectIdentifier createLogicalDataMappingContent(final Context cx, final Scriptable thisObj, final Object[] args, final Function funObj) throws AuthenticationException, AuthorizationException, LicenseException, ServiceException {
        SessionContext context = Util.assertConnected(cx);
        String name = Util.getStringParameterValue(args, 0, "name", true);
        ObjectIdentifier destinationId = Util.getIdParameterValue(context, args, 1, false);
        // Creates an object of type 352 with the required name; destinationId is optional and may
        // be null.
        return context.getRepository().create(context.getSessionId(), (short)352, name, null, destinationId);
    }
    
    public static ObjectIdentifier createPhysicalDataMappingContent(final Context cx, final Scriptable thisObj, final Object[] args,
            final Function funObj) throws AuthenticationException, AuthorizationException, LicenseException, ServiceException {
        SessionContext context = Util.assertConnected(cx);
        // Nothing is created: the optional id in args[1] is returned as given, and args[0] is not
        // read.
        return Util.getIdParameterValue(context, args, 1, false);
    }
    
    public static int startRestoreVersionOperation(final Context cx, final Scriptable thisObj, final Object[] args,
            final Function funObj) throws AuthenticationException, AuthorizationException, ServiceException, MIRException {
        SessionContext context = Util.assertConnected(cx);
        ObjectIdentifier objectId = Util.getIdParameterValue(context, args, 0, true);
        AttributeValue[] allAttributes = (AttributeValue[])Util.getObjectArray(context, args, 1, true, "allAttributes", AttributeValue.class, true);
        String dirName = Util.getStringParameterValue(args, 2, "dirName", true);
        ObjectIdentifier glossary = Util.getIdParameterValue(args, 3, "glossaryId", false);
        //upgrade
        Entity mirEntity = context.getRepository().getMirEntity(context.getSessionId(), objectId, null);
        File dir = null;
        // Only entity types 212 and 168 are converted; a missing entity or any other type restores
        // directly from the named file.
        if (mirEntity != null && (mirEntity.getEntityType().getId() == 212 || mirEntity.getEntityType().getId() == 168)) {
            try {
                // createTempFile reserves a unique name, and deleting it and making directories
                // turns that name into an empty directory; the dirName subdirectory is then
                // created inside it.
                dir = File.createTempFile("MIR_", ".dir");
                dir.delete();
                dir.mkdirs();
                dir = new File(dir, dirName);
                dir.mkdirs();
            } catch (IOException e) {
                // If createTempFile throws, dir stays null and the restore below falls through to
                // the unconverted directory.
                e.printStackTrace();
            }
            if (dir != null) {
                // The converter reads from the file named dirName and writes its output into the
                // new temporary directory.
                if (mirEntity.getEntityType().getId() == 212) {
                    new Upgrade910SemanticMapping(context.getServices(), context.getSessionId()).upgrade(context.getFile(dirName), dir, null, null, context.getModels());
                } else if (mirEntity.getEntityType().getId() == 168) {
                    new Upgrade910Configuration(context.getServices(), context.getSessionId()).upgrade(context.getFile(dirName), dir, null, null, context.getModels());
                }
                // The restore uses the converted temporary directory instead of the one named by
                // dirName.
                return context.getOperation().startRestoreVersion(context.getSessionId(), objectId, allAttributes, dir, glossary, context.getModels());
            }
        }
        return context.getOperation().startRestoreVersion(context.getSessionId(), objectId, allAttributes, context.getFile(dirName), glossary, context.getModels());
    }
}
