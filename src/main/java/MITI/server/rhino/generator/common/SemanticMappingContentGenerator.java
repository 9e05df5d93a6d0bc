/*
 * Writes the two script steps for semantic mapping content. The first looks the object up by its
 * path under the parent's variable. The second creates it under that parent when the lookup gives
 * nothing. The surrounding null check, logging and linking come from the base generator.
 */
package MITI.server.rhino.generator.common;

import MITI.server.rhino.generator.factory.ScriptGeneratorFactory;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Entity;

import java.io.File;
import java.io.PrintStream;

public class SemanticMappingContentGenerator extends ContentGenerator {

    public SemanticMappingContentGenerator(ScriptGeneratorFactory factory,
            Entity object) throws AuthenticationException,
            AuthorizationException, ServiceException {
        super(factory, object);
    }

    @Override
    protected void generateGetExistingObjectScript(File dir, PrintStream out)
            throws AuthenticationException, AuthorizationException,
            ServiceException {
        // The script builds the path at run time from the parent's path plus "/" and the escaped
        // name, for example the parent's path followed by /Sales.
        out.println("var " + getObjectIdVariableName() + " = getId(getPath("
                + getParentIdVariableName() + ") + \"/" + getEscapedName()
                + "\");");
    }

    @Override
    protected void generateObjectCreationScript(File dir, PrintStream out)
            throws AuthenticationException, AuthorizationException,
            ServiceException {
        // Indented four spaces because this line is written inside the null-check block; the
        // variable is assigned without var, since the lookup line already declared it.
        out.println("    " + getObjectIdVariableName()
                + " = createSemanticMappingContent(\"" + getEscapedName()
                + "\", " + getParentIdVariableName() + ");");
    }

}
