/*
 * Registers createRole and createUser as global functions in a Rhino session scope so scripts can
 * create user groups and users. Each command first requires a connected session, then reads
 * positional script arguments through Util and returns the new object's identifier. New users get
 * a random password, which is encoded before it is passed to createUser.
 */
package MITI.server.rhino.commands.upgrade;

import MITI.server.rhino.SessionContext;
import MITI.server.rhino.Util;
import MITI.server.services.authentication.util.PasswordEncoder;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.mir.ObjectIdentifier;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ImporterTopLevel;
import org.mozilla.javascript.NativeJavaPackage;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.math.BigInteger;
import java.security.SecureRandom;

public class Upgrade721Commands
{
    private static final SecureRandom RANDOM = new SecureRandom();

    private static String generatePassword()
    {
        // A random non-negative 160-bit integer written in base 32 gives at most 32 characters
        // (160 bits / 5 bits per digit), and fewer when it has leading zero digits. The plain
        // value is neither kept nor returned.
        return new BigInteger(160, RANDOM).toString(32);
    }
    public static void init(SessionContext session)
    {
        ImporterTopLevel scope = session.getGlobal();
        // Makes the classes of this package reachable from scripts by their simple names.
        scope.importPackage(null, null, new Object[] { new NativeJavaPackage(Upgrade721Commands.class.getPackage().getName()) }, null);

        String[] commands = { "createRole", "createUser" };
        // Rhino looks up each name as a public static method of this class with the (Context,
        // Scriptable, Object[], Function) signature, and DONTENUM hides the functions from
        // property enumeration.
        scope.defineFunctionProperties(commands, Upgrade721Commands.class, ScriptableObject.DONTENUM);
    }

    public static ObjectIdentifier createRole(Context context, Scriptable thisObj, Object[] parameter, Function function) throws AuthenticationException, AuthorizationException
    {
        SessionContext session = Util.assertConnected(context);

        String name = Util.getStringParameterValue(parameter, 0, "name", true);
        // Argument index 1 is not read: the description comes from index 2 and the flag from index
        // 3.
        String description = Util.getStringParameterValue(parameter, 2, "description", false);
        boolean isBusinessUser = Util.getBooleanParameterValue(parameter, 3, "isBusinessUser", false);

        return session.getAuthorization().createUserGroup(session.getSessionId(), name, description, "", isBusinessUser, false).getId();
    }

    public static ObjectIdentifier createUser(Context context, Scriptable thisObj, Object[] parameter, Function function) throws AuthenticationException, AuthorizationException
    {
        SessionContext session = Util.assertConnected(context);

        String name = Util.getStringParameterValue(parameter, 0, "name", true);
        String fullname = Util.getStringParameterValue(parameter, 1, "fullName", false);
        String email = Util.getStringParameterValue(parameter, 2, "email", false);
        String description = Util.getStringParameterValue(parameter, 3, "description", false);

        return session.getAuthorization().createUser(session.getSessionId(), name, PasswordEncoder.encodePassword(generatePassword()), fullname, email, description, "", false, false).getId();
    }
}
