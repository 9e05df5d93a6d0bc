/*
 * Builds the part of the generated script that restores an externally stored version under its
 * content object, and reports which objects that script depends on. The constructor looks up a
 * linked document version (link type 1038). That version is added to the required objects and
 * passed as an extra argument to the restore call in the script. generateVersionHarvestingScript
 * first emits the parent's part, then a block that finds any object at the content's path, starts
 * the restore and updates the import counters. For saved or cached models it also backs the model
 * up to an XML file under rootDir, and for saved models not of type 302 it emits label and comment
 * statements.
 */
package MITI.server.rhino.generator.common;

import MITI.messages.MIRRhino.RHNO;
import MITI.server.rhino.commands.OperationCommands;
import MITI.server.rhino.generator.factory.ScriptGeneratorFactory;
import MITI.server.services.authorization.Grantee;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.server.services.common.tag.global.Label;
import MITI.server.services.common.tag.user.Comment;
import MITI.server.services.log.LogException;
import MITI.server.services.repository.ContextInfo;
import MITI.server.services.repository.ModelInfo;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.PrintStream;
import java.util.Set;

public class ExternalVersionGenerator extends VersionGenerator 
{
    /**
     * Stays null when the version has no link of type 1038. Every use checks for null, so such a
     * version adds nothing to the required objects and gets a restore call without a fourth
     * argument.
     */
    private ObjectIdentifier docVersion = null;

    /**
     * Creates a new instance of ExternalVersionGenerator
     * @param factory The factory
     * @param object The object
     * @throws AuthenticationException
     * @throws AuthorizationException
     * @throws ServiceException
     */
    public ExternalVersionGenerator(ScriptGeneratorFactory factory, Entity object) throws AuthenticationException, AuthorizationException, ServiceException
    {
        super(factory, object);
        // Looked up once, after super(...) has set up the factory and object id, so later methods
        // see the repository state at construction time.
        docVersion = getFactory().getServices().getRepository().getUnaryLink(getFactory().getSession(), getObjectId(), (short) 1038, null);
    }

    @Override
    public Set<ObjectIdentifier> getRequiredObjects() throws AuthenticationException, AuthorizationException, ServiceException 
    {
        Set<ObjectIdentifier> requiredObjects = super.getRequiredObjects();
        if (docVersion != null)
        {
            // Being a Set, adding an id that the parent already listed leaves it with one entry.
            requiredObjects.add(docVersion);
        }
        return requiredObjects;
    }
    
    /* (non-Javadoc)
     * @see MITI.server.rhino.generator.common.VersionGenerator#generateVersionHarvestingScript(java.io.File, java.io.PrintStream)
     */
    @Override
    protected void generateVersionHarvestingScript(File rootDir, PrintStream output)
            throws AuthenticationException, AuthorizationException,
            ServiceException 
    {
        // The parent's output is written first, so the restore block below always follows it in
        // the script.
        super.generateVersionHarvestingScript(rootDir, output);
        
        ModelInfo modelInfo = getFactory().getServices().getRepository().getModelInfo(getFactory().getSession(), getObjectId());
        
        /* Restore the version under its content */      
        output.println("var " + getObjectIdVariableName() + " = null;");
        // The variable is declared null before the block, so it is still null afterwards when the
        // restore operation fails.
        output.println("{");
        // objId is whatever getId returns for the content's path plus "/" and the escaped name; it
        // is compared below with the restored object to tell reuse from a fresh import.
        output.println("    var objId = getId(getPath("+getObjectIdVariableName(getContentId())+") + \"/" + getEscapedName() +"\");");
        
        // For model type 302, any object already at the path is deleted and objId is reset to
        // null, so the restored object can never equal objId and is always counted as imported,
        // never as reused.
        if (modelInfo != null && modelInfo.getType() == 302)
        {
            output.println("    if (objId != null) {");
            output.println("        RHNO.MSG_PRINT_WARNING.log(\"Configuration '\" + getPath("+getObjectIdVariableName(getContentId())+") + \"/" + getEscapedName() +"' already exists and will be replaced.\");");
            output.println("        deleteObject(objId);");
            output.println("        objId = null;");
            output.println("    }");
        }
        // The definition file is named after the variable: for a variable name v the script asks
        // for "v.xml", the same name the backup below writes into rootDir.
        output.println("    var opId = startRestoreVersionOperation("+getObjectIdVariableName(getContentId())+", versionAttributes, \""+getObjectIdVariableName()+".xml\""+(docVersion != null ? (", " + getObjectIdVariableName(docVersion)) : "")+");");
        output.println("    try {");
        // The status flag is switched back off in the script's finally block, so it is reset even
        // when waiting for the operation throws.
        output.println("        useInfoForStatus(true);");
        output.println("        if (!waitOperationCompletion(opId)) {");
        output.println("            RHNO.MSG_RESTORE__FAILED_TO_RESTORE_OBJECT.log();");
        output.println("            failedImportsCount++;");
        output.println("        } else {");
        output.println("            "+getObjectIdVariableName()+" = getOperationObject(opId);");
        // When the restore returns the same object that was found at the path, it counts as
        // reused; any other object counts as newly imported.
        output.println("            if ("+getObjectIdVariableName()+".equals(objId)) {");
        output.println("                RHNO.MSG_RESTORE__REUSED_OBJECT.log("+getObjectIdVariableName()+".toString());");
        output.println("                reusedObjectsCount++;");
        output.println("            } else {");
        output.println("                RHNO.MSG_RESTORE__RESTORED_OBJECT.log("+getObjectIdVariableName()+".toString());");
        output.println("                importedObjectsCount++;");
        output.println("            }");
        output.println("        }");
        output.println("    } finally {");
        output.println("        useInfoForStatus(false);");
        output.println("    }");
        output.println("}");
        
        // The backup file is only written for saved or cached models; other models skip the backup
        // and the label and comment output.
        if (modelInfo != null && (modelInfo.isSaved() || modelInfo.isCached()))
        {
            // Fetched before the backup but used only by the label and comment processing below.
            ObjectIdentifier rootModelId = getFactory().getServices().getRepository().getRootModelId(getFactory().getSession(), getObjectId());
            String defFile = rootDir.getAbsolutePath() + File.separator + getObjectIdVariableName()+".xml";
            // This mirrors the toggle in the generated script: it is turned on for the backup and
            // turned off in finally whatever the outcome.
            MIRLogger.getLogger().useInfoForStatus(true);
            try 
            {
                int opId = getFactory().getServices().getOperation().startBackupModel(getFactory().getSession(), getObjectId(), defFile);
                // Any wait result other than 3 is turned into a ServiceException, which ends the
                // script generation for this version.
                if (OperationCommands.wait(getFactory().getSession(), getFactory().getServices().getOperation(), getFactory().getServices().getLog(), opId) != 3)
                {
                    throw new ServiceException(RHNO.ERR_FAILED_TO_RETRIEVE_VERSION.getMessage());
                }
            } catch (LogException e) 
            {
                // A LogException from waiting is rethrown as a ServiceException that keeps it as
                // the cause.
                throw new ServiceException(e.getMessage(), e);
            } finally {
                MIRLogger.getLogger().useInfoForStatus(false);
            }

            // Labels and comments are written only for saved models whose type is not 302.
            if (modelInfo.isSaved() && modelInfo.getType() != 302)
            {
                /* Save labels */
                processLabels(rootModelId, output);
                
                /* Save comments */
                processComments(rootModelId, output);
                
                // Only contexts with a parent id get their comments emitted here; the root model's
                // comments come from the call just above.
                for (ContextInfo contextInfo : getFactory().getServices().getRepository().getContextInfo(getFactory().getSession(), getObjectId(), true))
                {
                    if (contextInfo.getParentId() != null)
                    {
                        processComments(contextInfo, output);
                    }
                }
            }
        }
    }
    
    /**
     * Emits one addLabel statement per labeled entity, for every technical label found on
     * objectId. An entity whose model id equals this version's object id is addressed through this
     * version's variable. Any other entity is addressed through "id" plus its model id, for
     * example model 7 and object 15 give new ObjectIdentifier(id7.getObjectId(), 15).
     */
    private void processLabels(ObjectIdentifier objectId, PrintStream output) throws AuthenticationException, AuthorizationException, ServiceException
    {
        Set<Label> labels = getFactory().getServices().getRepository().listTechnicalLabels(getFactory().getSession(), objectId, true).keySet();
        for (Label label : labels)
        {
            Entity[] taggedEntities = getFactory().getServices().getRepository().listLabeledTechnicalEntities(getFactory().getSession(), label.getName(), objectId, true);
            // A null entity array is skipped, and the label produces no statement.
            if (taggedEntities != null)
            {
                for (Entity taggedEntity : taggedEntities)
                {
                    if (taggedEntity.getId().getModelId() == getObjectId().getObjectId())
                    {
                        output.println("addLabel(\""
                                + escapeJavaScript(label.getName()) + "\", new ObjectIdentifier("
                                + getObjectIdVariableName() + ".getObjectId(), "
                                + taggedEntity.getId().getObjectId() + "));");
                    } else {
                        // getMultiModelContentObjectId also receives the output stream, so it may
                        // write statements itself; the label is emitted only when it returns
                        // non-null.
                        if (getMultiModelContentObjectId(getFactory().getServices().getRepository().getVersionId(getFactory().getSession(), taggedEntity.getId()), output) != null)
                        {
                            output.println("addLabel(\""
                                    + escapeJavaScript(label.getName()) + "\", new ObjectIdentifier(id" + taggedEntity.getId().getModelId()
                                    + ".getObjectId(), "
                                    + taggedEntity.getId().getObjectId() + "));");
                        }
                    }
                }
            }
        }
    }

    /**
     * Emits one addComment statement per comment on the technical entities under objectId. When
     * the entity's version is not this version, the statements use the variable "id" plus that
     * version's object id, for example "id12" for object id 12.
     */
    private void processComments(ObjectIdentifier objectId, PrintStream output) throws AuthenticationException, AuthorizationException, ServiceException
    {
        ObjectIdentifier contextId = getFactory().getServices().getRepository().getVersionId(getFactory().getSession(), objectId);
        Comment[] comments = getFactory().getServices().getRepository().listCommentedTechnicalEntities(getFactory().getSession(), objectId);
        // A null or empty comment array produces no output at all, and
        // getMultiModelContentObjectId is not called.
        if (comments != null && comments.length > 0)
        {
            String varName = getObjectIdVariableName();
            if (contextId.getObjectId() != getObjectId().getObjectId())
            {
                // Called for its effect on the output; its return value is not used here.
                getMultiModelContentObjectId(contextId, output);
                varName = "id" + contextId.getObjectId();
            }
            for (Comment comment : comments)
            {
                // When no grantee is found for the comment's user id, the script calls getUser
                // with an empty name.
                Grantee grantee = getFactory().getServices().getAuthorization().getGrantee(getFactory().getSession(), comment.getUserId());
                output.println("var comment = addComment(\"" + escapeJavaScript(comment.getText()) + "\", new ObjectIdentifier("
                        + varName + ".getObjectId(), "
                        + comment.getEntity().getId().getObjectId() + "), getUser(\"" + escapeJavaScript((grantee != null) ? grantee.getName() : "") + "\"));");
            }
        }
    }
}
