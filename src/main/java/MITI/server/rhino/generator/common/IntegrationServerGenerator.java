/*
 * Writes the script for an integration server. The server is found by name among the ones
 * listIntegrationServers returns. When the server is to be created, the script either creates a
 * server from this object's name and attribute 286, or uses the default server, depending on
 * whether the factory exports system objects.
 */
package MITI.server.rhino.generator.common;

import MITI.server.rhino.generator.factory.ScriptGeneratorFactory;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.Entity;

import java.io.File;
import java.io.PrintStream;

public class IntegrationServerGenerator extends SystemObjectGenerator 
{

    /**
     * Creates a new instance of IntegrationServerGenerator
     * @param factory The factory
     * @param object The object
     * @throws AuthenticationException
     * @throws AuthorizationException
     * @throws ServiceException
     */
    public IntegrationServerGenerator(ScriptGeneratorFactory factory, Entity object) throws AuthenticationException, AuthorizationException, ServiceException
    {
        super(factory, object);
    }

    /* (non-Javadoc)
     * @see MITI.server.rhino.generator.common.SystemObjectGenerator#generateGetExistingObjectScript(java.io.File, java.io.PrintStream)
     */
    @Override
    protected void generateGetExistingObjectScript(File objectDir, PrintStream output) throws AuthenticationException, AuthorizationException, ServiceException 
    {
        // The variable starts as null, so it stays null when no name matches. The loop stops at
        // the first match, so among duplicate names the first one in the list wins.
        output.println("var " + getObjectIdVariableName() + " = null;");
        output.println("var list = listIntegrationServers();");
        output.println("for(var i = 0; i < list.length; i++) {");
        // The comparison is made against the escaped name, the same form used when the server is
        // created below.
        output.println("    if(list[i].getObjectName() == \"" + getEscapedName() + "\") {");
        output.println("        " + getObjectIdVariableName() + " = list[i];");
        output.println("        break;");
        output.println("    }");
        output.println("}");
    }


    /* (non-Javadoc)
     * @see MITI.server.rhino.generator.common.SystemObjectGenerator#generateObjectCreationScript(java.io.File, java.io.PrintStream)
     */
    @Override
    protected void generateObjectCreationScript(File objectDir,
            PrintStream output) throws AuthenticationException, AuthorizationException, ServiceException 
    {
        // The factory's export flag chooses the branch. Without it, the script never creates a
        // server and falls back to the default one.
        if (getFactory().isExportSystemObjects())
        {
            // The value of attribute 286 is escaped before being placed in quotes as the second
            // argument.
            output.println("    " + getObjectIdVariableName() + " = createIntegrationServer(\"" + getEscapedName() + "\", \"" + escapeJavaScript(getObject().getStringValue(new AttributeType(286))) + "\");");
        } else {
            output.println("    " + getObjectIdVariableName() + " = getDefaultIntegrationServer();");
        }
    }
}
