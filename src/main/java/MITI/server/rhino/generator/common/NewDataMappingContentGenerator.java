/*
 * Writes the script for new data mapping content: a lookup by path under the parent's variable,
 * and a createNewDataMappingContent call that assigns to the same variable. The constructor also
 * collects links of type 1120.
 */
package MITI.server.rhino.generator.common;

import MITI.server.rhino.generator.factory.ScriptGeneratorFactory;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Entity;

import java.io.File;
import java.io.PrintStream;

public class NewDataMappingContentGenerator extends ContentGenerator
{

    /**
     * Creates a new instance of NewDataMappingContentGenerator
     * @param factory The factory
     * @param object The object
     * @throws AuthenticationException
     * @throws AuthorizationException
     * @throws ServiceException
     */
    public NewDataMappingContentGenerator(ScriptGeneratorFactory factory, Entity object) throws AuthenticationException, AuthorizationException, ServiceException
    {
        super(factory, object);
        // No createLinkGenerator override exists here, so the collected 1120 links are handled by
        // the inherited one.
        collectLinks(new short[] {1120});
    }

    /* (non-Javadoc)
     * @see MITI.server.rhino.generator.common.ObjectWithParentGenerator#generateGetExistingObjectScript(java.io.File, java.io.PrintStream)
     */
    @Override
    protected void generateGetExistingObjectScript(File objectDir, PrintStream output) throws AuthenticationException, AuthorizationException, ServiceException 
    {
        // The path is the parent's path plus "/" and the escaped name; the variable holds whatever
        // getId returns for it.
        output.println("var " + getObjectIdVariableName() + " = getId(getPath("+getParentIdVariableName()+") + \"/" + getEscapedName() +"\");");
    }


    /* (non-Javadoc)
     * @see MITI.server.rhino.generator.common.ObjectWithParentGenerator#generateObjectCreationScript(java.io.File, java.io.PrintStream)
     */
    @Override
    protected void generateObjectCreationScript(File objectDir, PrintStream output) throws AuthenticationException, AuthorizationException, ServiceException
    {
        // The variable is assigned without "var", reusing the one declared by the lookup
        // statement.
        output.println("    " + getObjectIdVariableName() + " = createNewDataMappingContent(\"" + getEscapedName() +"\", "+getParentIdVariableName()+");");
    }
}
