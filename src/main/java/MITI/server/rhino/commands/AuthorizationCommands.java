/*
 * Exposes the authorization service's user, user-group and object-permission operations to Rhino
 * scripts as named functions. The static initializer registers each command when the class is
 * initialized. Every command follows the same path: Util.assertConnected yields the
 * SessionContext, positional script arguments are read through Util helpers, and the call is
 * forwarded to ctx.getAuthorization() with the session id. Lookups by name scan the full list the
 * service returns. Updates send only the attributes the script supplied, and passwords are encoded
 * before they reach the service.
 */
package MITI.server.rhino.commands;

import MITI.messages.MIRRhino.RHNO;
import MITI.server.rhino.SessionContext;
import MITI.server.rhino.Util;
import MITI.server.services.authentication.util.PasswordEncoder;
import MITI.server.services.authorization.User;
import MITI.server.services.authorization.UserGroup;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.mir.AttributeValue;
import MITI.server.services.common.mir.ObjectIdentifier;

import java.util.ArrayList;
import java.util.List;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

/**
 * Holds only static members. Each command uses Rhino's variable-argument signature (context, this
 * object, argument array, function object), so script inputs arrive by position in args rather
 * than as Java parameters.
 */
public class AuthorizationCommands {

    static {
        // The names are plain strings, tied to the methods below only by spelling, so renaming a
        // method means changing its registration here as well.
        Util.registerJavaScriptFunction(AuthorizationCommands.class, "listUserGroups", RHNO.class);
        Util.registerJavaScriptFunction(AuthorizationCommands.class, "listUsers", RHNO.class);
        Util.registerJavaScriptFunction(AuthorizationCommands.class, "getUserGroup", RHNO.class);
        Util.registerJavaScriptFunction(AuthorizationCommands.class, "getUser", RHNO.class);
        Util.registerJavaScriptFunction(AuthorizationCommands.class, "createUserGroup", RHNO.class);
        Util.registerJavaScriptFunction(AuthorizationCommands.class, "createUser", RHNO.class);
        Util.registerJavaScriptFunction(AuthorizationCommands.class, "updateUserGroup", RHNO.class);
        Util.registerJavaScriptFunction(AuthorizationCommands.class, "assignUserGroup", RHNO.class);
        Util.registerJavaScriptFunction(AuthorizationCommands.class, "removeUserGroup", RHNO.class);
        Util.registerJavaScriptFunction(AuthorizationCommands.class, "updateUser", RHNO.class);
        Util.registerJavaScriptFunction(AuthorizationCommands.class, "setUserGroupDefaultConfiguration", RHNO.class);
        Util.registerJavaScriptFunction(AuthorizationCommands.class, "deleteUserGroup", RHNO.class);
        Util.registerJavaScriptFunction(AuthorizationCommands.class, "deleteUser", RHNO.class);
        Util.registerJavaScriptFunction(AuthorizationCommands.class, "canViewObject", RHNO.class);
        Util.registerJavaScriptFunction(AuthorizationCommands.class, "canUpdateObject", RHNO.class);
        Util.registerJavaScriptFunction(AuthorizationCommands.class, "canAdminObject", RHNO.class);
        Util.registerJavaScriptFunction(AuthorizationCommands.class, "grantSecurityRole", RHNO.class);
        Util.registerJavaScriptFunction(AuthorizationCommands.class, "revokeSecurityRole", RHNO.class);
    }

    /**
     * Logs each group's string form through RHNO.MSG_PRINT while collecting it, and returns only
     * the identifiers in the order the service lists them. An empty service list yields an empty
     * array, not null.
     */
    public static ObjectIdentifier[] listUserGroups(Context context, Scriptable scriptable, Object[] args,
            Function function) throws AuthenticationException, AuthorizationException {
        SessionContext ctx = Util.assertConnected(context);
        List<ObjectIdentifier> result = new ArrayList<ObjectIdentifier>();
        for (UserGroup userGroup : ctx.getAuthorization().listUserGroups(ctx.getSessionId())) {
            RHNO.MSG_PRINT.log(userGroup.toString());
            result.add(userGroup.getId());
        }
        return result.toArray(new ObjectIdentifier[result.size()]);
    }

    /**
     * Mirrors listUserGroups over users. The second argument to the service's listUsers is fixed
     * at false.
     */
    public static ObjectIdentifier[] listUsers(Context context, Scriptable scriptable, Object[] args,
            Function function) throws AuthenticationException, AuthorizationException {
        SessionContext ctx = Util.assertConnected(context);
        List<ObjectIdentifier> result = new ArrayList<ObjectIdentifier>();
        for (User user : ctx.getAuthorization().listUsers(ctx.getSessionId(), false)) {
            RHNO.MSG_PRINT.log(user.toString());
            result.add(user.getId());
        }
        return result.toArray(new ObjectIdentifier[result.size()]);
    }

    /**
     * Resolves a group name to its identifier by fetching every group and comparing names with
     * String.equals. Matching is therefore exact and case-sensitive: "Admins" does not find
     * "admins". The first match wins, and null is returned when nothing matches.
     */
    public static ObjectIdentifier getUserGroup(Context context, Scriptable scriptable, Object[] args,
            Function function) throws AuthenticationException, AuthorizationException {
        SessionContext ctx = Util.assertConnected(context);
        String name = Util.getStringParameterValue(args, 0, "name", true);
        for (UserGroup userGroup : ctx.getAuthorization().listUserGroups(ctx.getSessionId())) {
            if (userGroup.getName().equals(name)) {
                return userGroup.getId();
            }
        }
        return null;
    }

    /**
     * Same name lookup as getUserGroup, but over users. It returns null when no user has exactly
     * this name.
     */
    public static ObjectIdentifier getUser(Context context, Scriptable scriptable, Object[] args,
            Function function) throws AuthenticationException, AuthorizationException {
        SessionContext ctx = Util.assertConnected(context);
        String name = Util.getStringParameterValue(args, 0, "name", true);
        for (User user : ctx.getAuthorization().listUsers(ctx.getSessionId(), false)) {
            if (user.getName().equals(name)) {
                return user.getId();
            }
        }
        return null;
    }

    /**
     * Argument positions are name, description and isBusinessUser. The service also receives a
     * fixed empty string and false, and the new group's identifier is returned to the script.
     */
    public static ObjectIdentifier createUserGroup(Context context, Scriptable scriptable, Object[] args,
            Function function) throws AuthenticationException, AuthorizationException {
        SessionContext ctx = Util.assertConnected(context);
        String name = Util.getStringParameterValue(args, 0, "name", true);
        String desc = Util.getStringParameterValue(args, 1, "description", false);
        boolean isBU = Util.getBooleanParameterValue(args, 2, "isBusinessUser", false);
        UserGroup usergroup = ctx.getAuthorization().createUserGroup(ctx.getSessionId(), name, desc, "", isBU, false);
        return usergroup.getId();
    }

    /**
     * Positions 0 to 5 are name, password, fullName, email, description and distinguishedName. The
     * two trailing service flags are fixed at false.
     */
    public static ObjectIdentifier createUser(Context context, Scriptable scriptable, Object[] args,
            Function function) throws AuthenticationException, AuthorizationException {
        SessionContext ctx = Util.assertConnected(context);
        String name = Util.getStringParameterValue(args, 0, "name", true);
        String password = Util.getStringParameterValue(args, 1, "password", true);
        String fullName = Util.getStringParameterValue(args, 2, "fullName", false);
        String email = Util.getStringParameterValue(args, 3, "email", false);
        String description = Util.getStringParameterValue(args, 4, "description", false);
        String distinguishedName = Util.getStringParameterValue(args, 5, "distinguishedName", false);
        // The password goes through PasswordEncoder.encodePassword first, so the service receives
        // the encoded form rather than the script's text.
        User user = ctx.getAuthorization().createUser(ctx.getSessionId(), name, PasswordEncoder.encodePassword(password), fullName, email, description, distinguishedName, false, false);
        return user.getId();
    }

    /**
     * Builds a partial update in which each value is paired with a numeric attribute code and
     * added only when supplied. If nothing beyond the id is given, an empty array is sent.
     * Example: updateUserGroup(id, null, "x") sends one attribute, code 65 carrying "x".
     */
    public static void updateUserGroup(Context context, Scriptable scriptable, Object[] args,
            Function function) throws AuthenticationException, AuthorizationException {
        List<AttributeValue> attributes = new ArrayList<AttributeValue>();
        SessionContext ctx = Util.assertConnected(context);
        ObjectIdentifier id = Util.getIdParameterValue(args, 0, "id", true);
        String name = Util.getStringParameterValue(args, 1, "name", false);
        if (name != null) {
            attributes.add(new AttributeValue((short) 174, name));
        }
        String desc = Util.getStringParameterValue(args, 2, "description", false);
        if (desc != null) {
            attributes.add(new AttributeValue((short) 65, desc));
        }
        // The flag is a primitive and is appended only when the script passes a value at
        // position 3.
        if (args.length > 3 && !(args[3] instanceof Undefined)) {
            boolean isBU = Util.getBooleanParameterValue(args, 3, "isBusinessUser", false);
            // The flag is sent as its string form, "true" or "false", because the attribute value
            // here is built from a String.
            attributes.add(new AttributeValue((short) 263, Boolean.toString(isBU)));
        }
        ctx.getAuthorization().updateUserGroup(ctx.getSessionId(), id, attributes.toArray(new AttributeValue[attributes.size()]));
    }

    /**
     * Argument 1 is named roleId but is passed to addUserToGroup as the group identifier.
     * removeUserGroup below takes the same pair of arguments and calls removeUserFromGroup.
     */
    public static void assignUserGroup(Context context, Scriptable scriptable, Object[] args,
            Function function) throws AuthenticationException, AuthorizationException {
        SessionContext ctx = Util.assertConnected(context);
        ObjectIdentifier userId = Util.getIdParameterValue(args, 0, "userId", true);
        ObjectIdentifier roleId = Util.getIdParameterValue(args, 1, "roleId", true);
        ctx.getAuthorization().addUserToGroup(ctx.getSessionId(), userId, roleId);
    }

    public static void removeUserGroup(Context context, Scriptable scriptable, Object[] args,
            Function function) throws AuthenticationException, AuthorizationException {
        SessionContext ctx = Util.assertConnected(context);
        ObjectIdentifier userId = Util.getIdParameterValue(args, 0, "userId", true);
        ObjectIdentifier roleId = Util.getIdParameterValue(args, 1, "roleId", true);
        ctx.getAuthorization().removeUserFromGroup(ctx.getSessionId(), userId, roleId);
    }

    /**
     * Uses the same partial-update scheme as updateUserGroup, and name and description reuse the
     * codes 174 and 65. Positions 1 to 4 each contribute an attribute only when non-null, so the
     * array holds between zero and five entries.
     */
    public static void updateUser(Context context, Scriptable scriptable, Object[] args,
            Function function) throws AuthenticationException, AuthorizationException {
        List<AttributeValue> attributes = new ArrayList<AttributeValue>();
        SessionContext ctx = Util.assertConnected(context);
        ObjectIdentifier userId = Util.getIdParameterValue(args, 0, "userId", true);
        String name = Util.getStringParameterValue(args, 1, "name", true);
        if (name != null) {
            attributes.add(new AttributeValue((short) 174, name));
        }
        String fullName = Util.getStringParameterValue(args, 2, "fullName", true);
        if (fullName != null) {
            attributes.add(new AttributeValue((short) 295, fullName));
        }
        String email = Util.getStringParameterValue(args, 3, "email", true);
        if (email != null) {
            attributes.add(new AttributeValue((short) 296, email));
        }
        String description = Util.getStringParameterValue(args, 4, "description", true);
        if (description != null) {
            attributes.add(new AttributeValue((short) 65, description));
        }
        String password = Util.getStringParameterValue(args, 5, "password", false);
        if (password != null) {
            // The password is encoded before it enters the attribute list, so only the encoded
            // value travels to updateUser.
            String encodedPassword = PasswordEncoder.encodePassword(password);
            attributes.add(new AttributeValue((short) 265, encodedPassword));
        }
 
        ctx.getAuthorization().updateUser(ctx.getSessionId(), userId, attributes.toArray(new AttributeValue[attributes.size()]));
    }

    /**
     * The group id comes from the plain overload, while the configuration id comes from the
     * overload that also takes the session context. Whatever that overload yields is passed to the
     * service without further checks.
     */
    public static void setUserGroupDefaultConfiguration(Context context, Scriptable scriptable, Object[] args,
            Function function) throws AuthenticationException, AuthorizationException, ServiceException {
        SessionContext ctx = Util.assertConnected(context);
        ObjectIdentifier groupId = Util.getIdParameterValue(args, 0, "id", true);
        ObjectIdentifier configId = Util.getIdParameterValue(ctx, args, 1, false);
        ctx.getAuthorization().setUserGroupDefaultConfiguration(ctx.getSessionId(), groupId, configId);
    }

    /**
     * Deletes by identifier only. To delete by name, a script first resolves the identifier with
     * getUserGroup or getUser.
     */
    public static void deleteUserGroup(Context context, Scriptable scriptable, Object[] args,
            Function function) throws AuthenticationException, AuthorizationException {
        SessionContext ctx = Util.assertConnected(context);
        ObjectIdentifier id = Util.getIdParameterValue(args, 0, "id", true);
        ctx.getAuthorization().deleteUserGroup(ctx.getSessionId(), id);
    }

    public static void deleteUser(Context context, Scriptable scriptable, Object[] args,
            Function function) throws AuthenticationException, AuthorizationException {
        SessionContext ctx = Util.assertConnected(context);
        ObjectIdentifier id = Util.getIdParameterValue(args, 0, "id", true);
        ctx.getAuthorization().deleteUser(ctx.getSessionId(), id, null);
    }

    /**
     * canViewObject, canUpdateObject and canAdminObject share one shape. The object id at position
     * 0 is read through the session-aware overload, and the service's boolean is returned to the
     * script unchanged.
     */
    public static boolean canViewObject(Context context, Scriptable scriptable, Object[] args,
            Function function) throws AuthenticationException, AuthorizationException, ServiceException {
        SessionContext ctx = Util.assertConnected(context);
        ObjectIdentifier id = Util.getIdParameterValue(ctx, args, 0, false);
        return ctx.getAuthorization().canViewObject(ctx.getSessionId(), id);
    }

    public static boolean canUpdateObject(Context context, Scriptable scriptable, Object[] args,
            Function function) throws AuthenticationException, AuthorizationException, ServiceException {
        SessionContext ctx = Util.assertConnected(context);
        ObjectIdentifier id = Util.getIdParameterValue(ctx, args, 0, false);
        return ctx.getAuthorization().canUpdateObject(ctx.getSessionId(), id);
    }

    public static boolean canAdminObject(Context context, Scriptable scriptable, Object[] args,
            Function function) throws AuthenticationException, AuthorizationException, ServiceException {
        SessionContext ctx = Util.assertConnected(context);
        ObjectIdentifier id = Util.getIdParameterValue(ctx, args, 0, false);
        // The script-facing name canAdminObject maps to the service's canManageObject.
        return ctx.getAuthorization().canManageObject(ctx.getSessionId(), id);
    }

    /**
     * Positions are object id, integer role, user-group id and the override flag.
     * revokeSecurityRole below takes the first three and has no override.
     */
    public static void grantSecurityRole(Context context, Scriptable scriptable, Object[] args,
            Function function) throws AuthenticationException, AuthorizationException, ServiceException {
        SessionContext ctx = Util.assertConnected(context);
        ObjectIdentifier id = Util.getIdParameterValue(ctx, args, 0, true);
        int role = Util.getIntParameterValue(args, 1, "roleId", true);
        ObjectIdentifier userGroupId = Util.getIdParameterValue(args, 2, "userGroupId", true);
        boolean override = Util.getBooleanParameterValue(args, 3, "override", true);
        ctx.getAuthorization().grantSecurityRole(ctx.getSessionId(), id, role, userGroupId, override);
    }

    public static void revokeSecurityRole(Context context, Scriptable scriptable, Object[] args,
            Function function) throws AuthenticationException, AuthorizationException, ServiceException {
        SessionContext ctx = Util.assertConnected(context);
        ObjectIdentifier id = Util.getIdParameterValue(ctx, args, 0, true);
        int role = Util.getIntParameterValue(args, 1, "roleId", true);
        ObjectIdentifier userGroupId = Util.getIdParameterValue(args, 2, "userGroupId", true);
        ctx.getAuthorization().revokeSecurityRole(ctx.getSessionId(), id, role, userGroupId);
    }

}
