/*
 * Writes scripts that find or create a user account and then assign it to its groups. The user's
 * group ids are read from the authorization service when the generator is built. They are then
 * turned into assignUserGroup statements through the overridden getOptionalLinks. Lookup and
 * creation use the escaped user name. The null check, logging and the loop over links come from
 * SystemObjectGenerator.
 */
package MITI.server.rhino.generator.common;

import MITI.server.rhino.generator.factory.ScriptGeneratorFactory;
import MITI.server.services.authorization.UserGroup;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.mir.ObjectIdentifier;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class UserGenerator extends SystemObjectGenerator {
    /**
     * Loaded once in the constructor, in the order the service returns them; it feeds
     * getOptionalLinks.
     */
    private ArrayList<ObjectIdentifier> roleIds = new ArrayList<ObjectIdentifier>();

    public UserGenerator(ScriptGeneratorFactory factory, Entity object)
            throws AuthenticationException, AuthorizationException,
            ServiceException {
        super(factory, object);

        // This happens after the super constructor, so the entity's attributes are already loaded
        // when the service is asked for the user's groups.
        for (UserGroup role : factory.getServices().getAuthorization()
                .listUserGroupsByUser(factory.getSession(), object.getId())) {
            roleIds.add(role.getId());
        }
    }

    @Override
    protected void generateGetExistingObjectScript(File dir, PrintStream out)
            throws AuthenticationException, AuthorizationException,
            ServiceException {
        out.println("var " + getObjectIdVariableName() + " = getUser(\""
                + getEscapedName() + "\");");
    }

    @Override
    protected void generateObjectCreationScript(File dir, PrintStream out)
            throws AuthenticationException, AuthorizationException,
            ServiceException {

        // The escaped name is passed as both of the first two arguments. The next three arguments
        // are attribute values 295, 296 and 65 in that order, and any missing value becomes the
        // literal null.
        out.println("    " + getObjectIdVariableName() + " = createUser(\""
                + getEscapedName()
                + "\", \""
                + getEscapedName()
                + "\", "
                + javaScriptString(getObject().getStringValue(
                        new AttributeType(295))) + ", "
                + javaScriptString(getObject().getStringValue(
                        new AttributeType(296))) + ", "
                + javaScriptString(getObject().getStringValue(
                        new AttributeType(65))) + ");");

    }

    @Override
    public List<LinkScriptGenerator> getOptionalLinks() {
        // A new list is built on each call, so items added to the inherited list are not part of
        // what this method returns.
        ArrayList<LinkScriptGenerator> links = new ArrayList<LinkScriptGenerator>();
        for (ObjectIdentifier roleId : roleIds) {
            // One link statement per group; a user with no groups gives an empty list, so no
            // assignments are written.
            links.add(new UserRoleLinkScriptGenerator(getObjectId(), roleId));
        }

        return links;
    }

}
