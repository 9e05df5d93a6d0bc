/*
 * Base class for content that is tied to an integration server through link type 899. The
 * constructor collects those links, and createLinkGenerator maps them to a generator whose
 * generateLink writes nothing. Instead, the property script writes a
 * saveModelImportOperationParameters call that carries the server's variable and the MIMB bridge
 * parameters. The linked server is also added to the required objects. Existing objects are found
 * by path under the parent.
 */
package MITI.server.rhino.generator.common;

import MITI.server.rhino.generator.factory.ScriptGeneratorFactory;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.MimbTransformationParameter;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.mir.ObjectDefinition;
import MITI.server.services.common.mir.ObjectIdentifier;

import java.io.File;
import java.io.PrintStream;
import java.util.Map;
import java.util.Set;

public abstract class HarvestableContentGenerator extends ContentGenerator
{

    /**
     * Creates a new instance of HarvestableContentGenerator
     * @param factory The factory
     * @param object The object
     * @throws AuthenticationException
     * @throws AuthorizationException
     * @throws ServiceException
     */
    public HarvestableContentGenerator(ScriptGeneratorFactory factory, Entity object) throws AuthenticationException, AuthorizationException, ServiceException
    {
        super(factory, object);
        // Links of type 899 are collected at construction; createLinkGenerator below decides how
        // each collected link is written.
        collectLinks(new short[] {899});
    }

    @Override
    protected void generateSetPropertiesScript(File rootDir, PrintStream output) throws AuthenticationException, AuthorizationException, ServiceException 
    {
        // The parent's property statements come first, then the import parameters.
        super.generateSetPropertiesScript(rootDir, output);
        
        /* Process MIMB transformation parameters */
        generateModelImportParameter(output);
    }

    /* (non-Javadoc)
     * @see MITI.server.rhino.generator.common.ObjectGenerator#createLinkGenerator(MITI.server.services.common.mir.ObjectIdentifier, MITI.server.services.common.mir.ObjectIdentifier, short)
     */
    @Override
    protected LinkScriptGenerator createLinkGenerator(ObjectIdentifier sourceId, ObjectIdentifier destinationId, short linkType) throws AuthenticationException, AuthorizationException, ServiceException
    {
        // Only type 899 gets the special generator; every other type goes to the parent's
        // implementation.
        if (linkType == 899)
        {
            return new HarvestableContentIntegrationServerLinkScriptGenerator(sourceId, destinationId);
        } else {
            return super.createLinkGenerator(sourceId, destinationId, linkType);
        }
    }

    /**
     * @param output The print stream
     * @throws AuthenticationException 
     * @throws AuthorizationException 
     * @throws ServiceException 
     */
    private void generateModelImportParameter(PrintStream output) throws AuthenticationException, AuthorizationException, ServiceException 
    {
        // This is the script text "null", written as the first argument when the object has no
        // server link.
        String integrationServerVariable = "null";
        ObjectDefinition serverLink = getFactory().getServices().getRepository().getUnaryLink(getFactory().getSession(), getObjectId(), (short) 899, null);
        if (serverLink !=  null)
        {
            integrationServerVariable = getObjectIdVariableName(serverLink);
        }
        MimbTransformationParameter parameters = getFactory().getServices().getIntegrationServer().getMimbTransformationParameter(getFactory().getSession(), getObjectId());
        // When the service returns no parameters, nothing is written, not even the save call.
        if (parameters != null)
        {
            output.println("var mimbParameters = new MimbTransformationParameter(\""+parameters.getBridgeId()+"\");");
            if (!parameters.getParameters().isEmpty())
            {
                // One addParameter statement is written per entry, in the map's iteration order.
                for (Map.Entry<String, String> parameter : parameters.getParameters().entrySet())
                {
                    output.println("mimbParameters.addParameter(\""+parameter.getKey()+"\", \""+escapeJavaScript(parameter.getValue())+"\");");
                }
            }
            // For example, with no server link and bridge parameters present, the script calls
            // saveModelImportOperationParameters(null, mimbParameters, ...) with this object's
            // variable.
            output.println("saveModelImportOperationParameters("+integrationServerVariable+", mimbParameters, "+getObjectIdVariableName() + ");");
        }
    }

    @Override
    public Set<ObjectIdentifier> getRequiredObjects() throws AuthenticationException, AuthorizationException, ServiceException 
    {
        Set<ObjectIdentifier> requiredObjects = super.getRequiredObjects(); 
        ObjectDefinition serverLink = getFactory().getServices().getRepository().getUnaryLink(getFactory().getSession(), getObjectId(), (short) 899, null);
        if (serverLink !=  null)
        {
            // The link is added to a Set of ObjectIdentifier, so an ObjectDefinition is usable as
            // an ObjectIdentifier here.
            requiredObjects.add(serverLink);
        }
        return requiredObjects;
    }

    /* (non-Javadoc)
     * @see MITI.server.rhino.generator.common.ContentGenerator#generateGetExistingObjectScript(java.io.File, java.io.PrintStream)
     */
    @Override
    protected void generateGetExistingObjectScript(File objectDir, PrintStream output) throws AuthenticationException, AuthorizationException, ServiceException 
    {
        // The variable holds whatever getId returns for the parent's path plus "/" and the escaped
        // name.
        output.println("var " + getObjectIdVariableName() + " = getId(getPath("+getParentIdVariableName()+") + \"/" + getEscapedName() +"\");");
    }
}
