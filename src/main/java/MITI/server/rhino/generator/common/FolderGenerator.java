/*
 * Writes the script for a folder: a statement that looks the folder up by path under its parent's
 * variable, and a statement that creates it with createFolder. The creation statement reuses the
 * variable declared by the lookup.
 */
package MITI.server.rhino.generator.common;

import MITI.server.rhino.generator.factory.ScriptGeneratorFactory;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Entity;

import java.io.File;
import java.io.PrintStream;

public class FolderGenerator extends FolderContentGenerator 
{

    /**
     * Creates a new instance of FolderGenerator
     * @param factory The factory
     * @param object The object
     * @throws AuthenticationException
     * @throws AuthorizationException
     * @throws ServiceException
     */
    public FolderGenerator(ScriptGeneratorFactory factory, Entity object) throws AuthenticationException, AuthorizationException, ServiceException 
    {
        super(factory, object);
    }

    /* (non-Javadoc)
     * @see MITI.server.rhino.generator.common.ObjectWithParentGenerator#generateGetExistingObjectScript(java.io.File, java.io.PrintStream)
     */
    @Override
    protected void generateGetExistingObjectScript(File objectDir, PrintStream output) throws AuthenticationException, AuthorizationException, ServiceException 
    {
        // The path is the parent's path plus "/" and the escaped name; for a parent at "/A" and a
        // folder named B, the script calls getId("/A/B").
        output.println("var " + getObjectIdVariableName() + " = getId(getPath("+getParentIdVariableName()+") + \"/" + getEscapedName() +"\");");
    }

    /* (non-Javadoc)
     * @see MITI.server.rhino.generator.common.ObjectWithParentGenerator#generateObjectCreationScript(java.io.File, java.io.PrintStream)
     */
    @Override
    protected void generateObjectCreationScript(File objectDir, PrintStream output) throws AuthenticationException, AuthorizationException, ServiceException
    {
        // The variable is assigned without "var", so it reuses the one declared by the lookup
        // statement; the line carries four leading spaces, unlike the lookup line.
        output.println("    " + getObjectIdVariableName() + " = createFolder(\"" + getEscapedName() +"\", "+getParentIdVariableName()+");");
    }
}
