/*
 * Writes scripts that find or create a user group by its escaped name. Creation passes attribute
 * 65 as a quoted string and attribute 263 as a boolean, number or string literal. It also reports
 * link type 453, which collectChildren uses to reach related objects.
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

public class UserGroupGenerator extends SystemObjectGenerator {
    public UserGroupGenerator(ScriptGeneratorFactory factory, Entity object)
            throws AuthenticationException, AuthorizationException,
            ServiceException {
        super(factory, object);
    }

    @Override
    protected void generateGetExistingObjectScript(File dir, PrintStream out)
            throws AuthenticationException, AuthorizationException,
            ServiceException {
        out.println("var " + getObjectIdVariableName() + " = getUserGroup(\""
                + getEscapedName() + "\");");
    }

    @Override
    protected short[] getSupportedChildrenLinks() {
        // Unlike its parent class, this generator has children, so collectChildren follows this
        // link type from each group.
        return new short[] { 453 };
    }

    @Override
    protected void generateObjectCreationScript(File dir, PrintStream out)
            throws AuthenticationException, AuthorizationException,
            ServiceException {
        out.println("    " + getObjectIdVariableName() + " = createUserGroup(\""
                + getEscapedName() + "\", "
                + javaScriptString(getObject().getStringValue(new AttributeType(65)))+ ", "
                + javaScriptLiteral(getObject().getStringValue(new AttributeType(263))) + ");");
    }

    private static String javaScriptLiteral(String s) {
        if (s == null) {
            return "null";
        }
        // Trimming is only for the checks below; a value that ends up quoted keeps its original
        // spaces.
        String v = s.trim();
        if ("true".equals(v) || "false".equals(v)) {
            return v;
        }
        try {
            // Any value Double.parseDouble accepts, such as " 12.5 ", 1e3 or NaN, goes out bare in
            // its trimmed form, for example 12.5.
            Double.parseDouble(v);
            return v;
        } catch (NumberFormatException e) {
            // Anything else is quoted, for example yes becomes "yes".
            return javaScriptString(s);
        }
    }

}
