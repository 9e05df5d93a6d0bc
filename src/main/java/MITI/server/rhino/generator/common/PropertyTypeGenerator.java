/*
 * Writes script that creates one custom attribute definition from its XML form and counts it as
 * imported or reused. Its script variable is named after the attribute's own id, not the entity
 * id. generateScript is replaced completely, so the get-existing and creation hooks are left empty
 * and SystemObjectGenerator's id-sign branching is not used here.
 */
package MITI.server.rhino.generator.common;

import MITI.server.rhino.generator.factory.ScriptGeneratorFactory;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.CustomAttribute;
import MITI.server.services.common.external.Entity;
import MITI.server.services.repository.serialization.CustomAttributeSerializer;

import java.io.File;
import java.io.PrintStream;

public class PropertyTypeGenerator extends SystemObjectGenerator {
    /**
     * The custom attribute being exported; used for the variable name, the XML payload and the log
     * messages.
     */
    private CustomAttribute udp = null;

    public PropertyTypeGenerator(ScriptGeneratorFactory factory, Entity object,
            CustomAttribute udp) throws AuthenticationException,
            AuthorizationException, ServiceException {
        super(factory, object);
        this.udp = udp;
    }

    @Override
    public String getObjectIdVariableName() {
        // For example, an attribute with id 5 gives the variable udp5.
        return "udp" + String.valueOf(udp.getId());
    }

    @Override
    public void generateScript(File dir, PrintStream out)
            throws AuthenticationException, AuthorizationException,
            ServiceException {
        // javaScriptString quotes and escapes the XML, so quotes and line breaks inside it stay
        // within one JavaScript string literal.
        out.println("var " + getObjectIdVariableName()
                + " = createCustomAttribute("
                + javaScriptString(CustomAttributeSerializer.toXml(udp))
                + ");");
        out.println("if (" + getObjectIdVariableName() + " != null) {");
        // Log lines use the attribute's name rather than its id, because the variable may hold
        // null here.
        out.println("    RHNO.MSG_RESTORE__RESTORED_OBJECT.log("
                + javaScriptString(udp.getName()) + ");");
        out.println("    importedObjectsCount++;");
        out.println("} else {");
        out.println("    RHNO.MSG_RESTORE__REUSED_OBJECT.log("
                + javaScriptString(udp.getName()) + ");");
        out.println("    reusedObjectsCount++;");
        out.println("}");
    }

    @Override
    protected void generateGetExistingObjectScript(File dir, PrintStream out)
            throws AuthenticationException, AuthorizationException,
            ServiceException {
    }

    @Override
    protected void generateObjectCreationScript(File dir, PrintStream out)
            throws AuthenticationException, AuthorizationException,
            ServiceException {
    }

}
