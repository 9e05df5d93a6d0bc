/*
 * Writes scripts for system objects, with a branch on the sign of the object id. A positive id
 * gets a lookup line, then a creation block run only when the lookup returns null, then a log and
 * counter update for either outcome, and finally the optional links. A zero or negative id is
 * rebuilt directly from the stored model and object ids and always counted as reused. Unlike
 * UserObjectGenerator, no attribute-setting lines are written.
 */
package MITI.server.rhino.generator.common;

import MITI.server.rhino.generator.factory.ScriptGeneratorFactory;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Entity;

import java.io.File;
import java.io.PrintStream;

public abstract class SystemObjectGenerator extends ScriptGenerator {
    public SystemObjectGenerator(ScriptGeneratorFactory factory, Entity object)
            throws AuthenticationException, AuthorizationException,
            ServiceException {
        super(factory, object);
    }

    @Override
    public void generateScript(File dir, PrintStream out)
            throws AuthenticationException, AuthorizationException,
            ServiceException {

        // Only positive ids go through lookup and creation.
        if (getObjectId().getObjectId() > 0) {

            // Must come first, because this hook declares the variable that the null check below
            // tests.
            generateGetExistingObjectScript(dir, out);

            out.println("if(" + getObjectIdVariableName() + " == null) {");

            generateObjectCreationScript(dir, out);

            out.println("    RHNO.MSG_RESTORE__RESTORED_OBJECT.log("
                    + getObjectIdVariableName() + ".toString());");
            out.println("    importedObjectsCount++;");
            out.println("} else {");

            out.println("    RHNO.MSG_RESTORE__REUSED_OBJECT.log("
                    + getObjectIdVariableName() + ".toString());");
            out.println("    reusedObjectsCount++;");
            out.println("}");

            for (LinkScriptGenerator linkGenerator : getOptionalLinks()) {
                linkGenerator.generateLink(out);
            }
        } else {
            // object with fixed ID
            out.println(getObjectIdVariableName() + " = new ObjectIdentifier("
                    + getObjectId().getModelId() + ", "
                    + getObjectId().getObjectId() + ");");
            out.println("RHNO.MSG_RESTORE__REUSED_OBJECT.log("
                    + getObjectIdVariableName() + ".toString());");
            out.println("reusedObjectsCount++;");
        }

    }

    @Override
    protected short[] getSupportedChildrenLinks() {
        // System objects report no child link types unless a subclass overrides this, as
        // UserGroupGenerator does.
        return null;
    }

    protected abstract void generateGetExistingObjectScript(File dir,
            PrintStream out) throws AuthenticationException,
            AuthorizationException, ServiceException;

    protected abstract void generateObjectCreationScript(File dir,
            PrintStream out) throws AuthenticationException,
            AuthorizationException, ServiceException;

}
