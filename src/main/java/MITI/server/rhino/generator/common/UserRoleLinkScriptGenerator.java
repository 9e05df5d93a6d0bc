/*
 * Writes one statement that assigns a user to a group, naming both objects by the variables their
 * generators declare.
 */
package MITI.server.rhino.generator.common;

import MITI.server.services.common.mir.ObjectIdentifier;

import java.io.PrintStream;

public class UserRoleLinkScriptGenerator extends LinkScriptGenerator {

    public UserRoleLinkScriptGenerator(ObjectIdentifier source,
            ObjectIdentifier destination) {
        // The association type is fixed at 454 for every user-to-group link.
        super(source, destination, (short) 454);
    }

    @Override
    public void generateLink(PrintStream out) {
        // Indented four spaces like the other script lines; it relies on both id variables being
        // declared earlier in the script.
        out.println("    " + "assignUserGroup("
                + ScriptGenerator.getObjectIdVariableName(getSource()) + ", "
                + ScriptGenerator.getObjectIdVariableName(getDestination()) + ");");
    }

}
