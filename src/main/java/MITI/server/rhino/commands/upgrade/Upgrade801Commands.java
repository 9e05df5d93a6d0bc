/*
 * Registers role commands as Rhino global functions and installs a script upgrader that rewrites
 * one constant name in script lines. The commands map roles onto user groups in the authorization
 * service. They create, find and assign groups, grant security roles from ACL entries and set a
 * group's default configuration. assignRole, setAcls and setRoleDefaultConfiguration silently skip
 * certain negative group ids instead of passing them to the service: -5 in all three, and also -3
 * in the last two.
 */
package MITI.server.rhino.commands.upgrade;

import MITI.server.rhino.ScriptUpgrader;
import MITI.server.rhino.SessionContext;
import MITI.server.rhino.Util;
import MITI.server.services.authorization.UserGroup;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.mir.ObjectIdentifier;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ImporterTopLevel;
import org.mozilla.javascript.NativeJavaPackage;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class Upgrade801Commands
{
    public static void init(SessionContext session)
    {
        ImporterTopLevel scope = session.getGlobal();
        scope.importPackage(null, null, new Object[] { new NativeJavaPackage(Upgrade801Commands.class.getPackage().getName()) }, null);

        String[] commands = { "assignRole", "createRole", "getRole", "setAcls", "setRoleDefaultConfiguration" };
        scope.defineFunctionProperties(commands, Upgrade801Commands.class, ScriptableObject.DONTENUM);

        session.setScriptUpgrader(new ScriptUpgrader()
        {
            public String processLine(String line)
            {
                // This is a plain substring replacement, so MIRElementType.ROLES would also become
                // MIRElementType.USER_GROUPS; a line without the text comes back unchanged.
                return line.replace("MIRElementType.ROLE", "MIRElementType.USER_GROUP");
            }
        });
    }

    public static void assignRole(Context context, Scriptable thisObj, Object[] parameter, Function function) throws AuthenticationException, AuthorizationException
    {
        SessionContext session = Util.assertConnected(context);

        ObjectIdentifier userId = Util.getIdParameterValue(parameter, 0, "userId", true);
        // Both ids are required. When roleId is -5 the method returns without calling the service
        // or reporting anything, so the script carries on.
        ObjectIdentifier roleId = Util.getIdParameterValue(parameter, 1, "roleId", true);

        // the built-in group with id -5 is skipped
        if (roleId.getObjectId() != -5)
            session.getAuthorization().addUserToGroup(session.getSessionId(), userId, roleId);
    }

    public static ObjectIdentifier createRole(Context context, Scriptable thisObj, Object[] parameter, Function function) throws AuthenticationException, AuthorizationException
    {
        SessionContext session = Util.assertConnected(context);

        String name = Util.getStringParameterValue(parameter, 0, "name", true);
        String description = Util.getStringParameterValue(parameter, 1, "description", false);
        // The flag is read from index 2 under the argument name isBusinessUser and becomes the
        // business flag of the new group.
        boolean isBusinessRole = Util.getBooleanParameterValue(parameter, 2, "isBusinessUser", false);

        return session.getAuthorization().createUserGroup(session.getSessionId(), name, description, "", isBusinessRole, false).getId();
    }

    public static ObjectIdentifier getRole(Context context, Scriptable thisObj, Object[] parameter, Function function) throws AuthenticationException, AuthorizationException
    {
        SessionContext session = Util.assertConnected(context);

        String name = Util.getStringParameterValue(parameter, 0, "name", true);

        // Scans every group in order and returns the first whose name is exactly equal, case
        // included; with no match the script gets null.
        for (UserGroup group : session.getAuthorization().listUserGroups(session.getSessionId()))
            if (group.getName().equals(name))
                return group.getId();

        return null;
    }

    public static void setAcls(Context context, Scriptable thisObj, Object[] parameter, Function function) throws AuthenticationException, AuthorizationException, ServiceException
    {
        SessionContext session = Util.assertConnected(context);

        ObjectIdentifier id = Util.getIdParameterValue(session, parameter, 0, true);
        ACL[] acls = (ACL[]) Util.getObjectArray(session, parameter, 1, false, "ACL", ACL.class, true);

        for (ACL acl : acls)
        {
            // the built-in ids -3 and -5 are skipped
            if (acl.getRoleId().getObjectId() != -3 && acl.getRoleId().getObjectId() != -5)
            {
                // Entries are handled in order. An entry allowing both writing and administration
                // produces two grants for the same group, first with role value 2 and then with 3,
                // while an entry allowing neither grants nothing.
                if (acl.getPermission().canWrite())
                    session.getAuthorization().grantSecurityRole(session.getSessionId(), id, 2, acl.getRoleId(), false);
                if (acl.getPermission().canAdmin())
                    session.getAuthorization().grantSecurityRole(session.getSessionId(), id, 3, acl.getRoleId(), false);
            }
        }
    }

    public static void setRoleDefaultConfiguration(Context context, Scriptable thisObj, Object[] parameter, Function function) throws AuthenticationException, AuthorizationException, ServiceException
    {
        SessionContext session = Util.assertConnected(context);

        ObjectIdentifier id = Util.getIdParameterValue(parameter, 0, "id", true);
        // The configuration id is read as not required and is passed through unchanged.
        ObjectIdentifier configurationId = Util.getIdParameterValue(session, parameter, 1, false);

        // the built-in ids -3 and -5 are skipped
        if (id.getObjectId() != -3 && id.getObjectId() != -5)
            session.getAuthorization().setUserGroupDefaultConfiguration(session.getSessionId(), id, configurationId);
    }
}
