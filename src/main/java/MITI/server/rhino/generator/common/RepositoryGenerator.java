/*
 * Writes the script for the repository itself, which is never created: its variable is bound to
 * the script's existing rootId, and it is always logged and counted as reused. After that, any
 * optional link scripts are appended. The two link types it reports are the ones collectChildren
 * follows to find the objects beneath it.
 */
package MITI.server.rhino.generator.common;

import MITI.server.rhino.generator.factory.ScriptGeneratorFactory;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Entity;

import java.io.File;
import java.io.PrintStream;

public class RepositoryGenerator extends ScriptGenerator {
    public RepositoryGenerator(ScriptGeneratorFactory factory, Entity object)
            throws AuthenticationException, AuthorizationException,
            ServiceException {
        super(factory, object);
    }

    @Override
    public void generateScript(File dir, PrintStream out)
            throws AuthenticationException, AuthorizationException,
            ServiceException {
        // Always an alias of rootId, so there is no lookup and no null check.
        out.println("var " + getObjectIdVariableName() + " = rootId;");

        out.println("RHNO.MSG_RESTORE__REUSED_OBJECT.log("
                + getObjectIdVariableName() + ".toString());");
        out.println("reusedObjectsCount++;");

        for (LinkScriptGenerator linkGenerator : getOptionalLinks()) {
            linkGenerator.generateLink(out);
        }
    }

    @Override
    protected short[] getSupportedChildrenLinks() {
        // collectChildren queries the repository with these link types to find the child objects
        // to generate.
        return new short[] { 890, 429 };
    }

}
