/*
 * Serves scripts that restore earlier backups. The main piece is setBackupVersion, the first call
 * in every generated restore script. It compares the backup's version with the running jar's
 * version and initializes the matching Upgrade*Commands classes. The other functions wrap the
 * authorization service for roles, ACLs and default configurations. Several of them skip role ids
 * with particular negative object ids.
 */
package MITI.server.rhino.commands;

import MITI.messages.MIRRhino.RHNO;
import MITI.server.rhino.SessionContext;
import MITI.server.rhino.Util;
import MITI.server.rhino.commands.upgrade.ACL;
import MITI.server.rhino.commands.upgrade.Upgrade721Commands;
import MITI.server.rhino.commands.upgrade.Upgrade801Commands;
import MITI.server.rhino.commands.upgrade.Upgrade901Commands;
import MITI.server.rhino.commands.upgrade.Upgrade902Commands;
import MITI.server.rhino.commands.upgrade.Upgrade910Commands;
import MITI.server.services.authorization.UserGroup;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.util.VersionInfo;
import MITI.util.VersionNumber;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

public abstract class UpgradeCommands
{
	 static {
		    Util.registerJavaScriptFunction(UpgradeCommands.class, "setBackupVersion", RHNO.class);
	 }
	
  /**
   * Does nothing when the backup is newer than the running version. Otherwise it runs the init of
   * every upgrade class whose threshold is at or above the backup version, from 9.1.0 down to
   * 7.2.1. A 9.0.1 backup runs the 9.1.0, 9.0.2 and 9.0.1 inits but not 8.0.1 or 7.2.1.
   */
  public static void setBackupVersion(Context cx, Scriptable scope, Object[] args, Function funObj) throws AuthenticationException, AuthorizationException
  {
    SessionContext context = Util.assertConnected(cx);
    String version = Util.getStringParameterValue(args, 0, "version", true);
    // The prefix is exactly 10 characters, so substring(10) leaves only the version text for
    // VersionNumber.parse.
    if(version.startsWith("MIRRhino: "))
    {
      version = version.substring(10);
    }
    VersionNumber documentVersionNumber = VersionNumber.parse(version);

    int compareResult = documentVersionNumber.compareTo(versionInfo.getVersionNumber());
    // An equal version still runs the inits. When the running version is 9.1.0 and the backup is
    // 9.1.0, Upgrade910Commands.init is called.
    if(compareResult <= 0)
    {
      if(compareResult < 0)
      {
    	  Commands.printStatus(cx,scope,new String[] {"Upgrading from previous version: ", documentVersionNumber.toString()},null);
      }
      if(documentVersionNumber.compareTo(V_910) <= 0)
      {
        Upgrade910Commands.init(context);
      }
      
      if(documentVersionNumber.compareTo(V_902) <= 0)
      {
        Upgrade902Commands.init(context);
      }
      
      if(documentVersionNumber.compareTo(V_901) <= 0)
      {
        Upgrade901Commands.init(context);
      }
      
      if(documentVersionNumber.compareTo(V_801) <= 0)
      {
        Upgrade801Commands.init(context);
      }
      
      if (documentVersionNumber.compareTo(V_721) <= 0)
      {
        Upgrade721Commands.init(context);
      }
    }
  }

  /**
   * Adds the user to the group, unless the group's object id is -5, in which case the call has no
   * effect.
   */
  public static void assignRole(Context cx, Scriptable scope, Object[] args, Function funObj) throws AuthenticationException, AuthorizationException
  {
    SessionContext context = Util.assertConnected(cx);
    ObjectIdentifier userId = Util.getIdParameterValue(args, 0, "userId", true);
    ObjectIdentifier groupId = Util.getIdParameterValue(args, 1, "roleId", true);
    if((groupId.getObjectId() != -5))
    {
      context.getAuthorization().addUserToGroup(context.getSessionId(), userId, groupId);
    }
  }

  /**
   * Creates a group with an empty string passed after the description and false as the final flag.
   * The description and business-user flag are optional, and the new group's id is returned.
   */
  public static ObjectIdentifier createRole(Context cx, Scriptable scope, Object[] args, Function funObj) throws AuthenticationException, AuthorizationException
  {
    SessionContext context = Util.assertConnected(cx);
    String roleName = Util.getStringParameterValue(args, 0, "name", true);
    String description = Util.getStringParameterValue(args, 1, "description", false);
    boolean isBuzinessUser = Util.getBooleanParameterValue(args, 2, "isBusinessUser", false);
    UserGroup newGroup =
            context.getAuthorization().createUserGroup(context.getSessionId(), roleName, description, "", isBuzinessUser, false);
    return newGroup.getId();
  }

  /**
   * Returns the id of the first group whose name exactly equals the argument; the match is
   * case-sensitive. Returns null if no group matches.
   */
  public static ObjectIdentifier getRole(Context cx, Scriptable scope, Object[] args, Function funObj) throws AuthenticationException, AuthorizationException
  {
    SessionContext context = Util.assertConnected(cx);
    String roleName = Util.getStringParameterValue(args, 0, "name", true);
    for (UserGroup group : context.getAuthorization().listUserGroups(context.getSessionId()))
    {
      if (group.getName().equals(roleName))
      {
        return group.getId();
      }
    }
    return null;
  }

  /**
   * For each ACL whose role id is neither -3 nor -5, grants security role 2 when the permission
   * allows write and 3 when it allows admin. A permission with both rights gets both grants.
   */
  public static void setAcls(Context cx, Scriptable scope, Object[] args, Function funObj) throws AuthenticationException, AuthorizationException, ServiceException
  {
    SessionContext context = Util.assertConnected(cx);
    ObjectIdentifier objectId = Util.getIdParameterValue(context, args, 0, true);
    ACL[] acls = (ACL[]) Util.getObjectArray(context, args, 1, false, "ACL", ACL.class, true);
    for (ACL acl : acls)
    {
      if(-3 != acl.getRoleId().getObjectId() && -5 != acl.getRoleId().getObjectId())
      {
        if(acl.getPermission().canWrite())
        {
          context.getAuthorization().grantSecurityRole(context.getSessionId(), objectId, 2, acl.getRoleId(), false);
        }
  
        if(acl.getPermission().canAdmin())
        {
          context.getAuthorization().grantSecurityRole(context.getSessionId(), objectId, 3, acl.getRoleId(), false);
        }
      }
    }
  }

  /**
   * Sets the group's default configuration to the optional id at index 1, skipping group ids -3
   * and -5 in the same way as setAcls.
   */
  public static void setRoleDefaultConfiguration(Context cx, Scriptable scope, Object[] args, Function funObj) throws AuthenticationException, AuthorizationException, ServiceException
  {
    SessionContext context = Util.assertConnected(cx);
    ObjectIdentifier id = Util.getIdParameterValue(args, 0, "id", true);
    ObjectIdentifier configId = Util.getIdParameterValue(context, args, 1, false);
    if(-3 != id.getObjectId() && -5 != id.getObjectId())
    {
      context.getAuthorization().setUserGroupDefaultConfiguration(context.getSessionId(), id, configId);
    }
  }
  
  /**
   * Thresholds used by setBackupVersion. A backup at or below a threshold gets that upgrade class
   * initialized.
   */
  private static final VersionNumber V_721 = new VersionNumber(7, 2, 1);
  private static final VersionNumber V_801 = new VersionNumber(8, 0, 1);
  private static final VersionNumber V_901 = new VersionNumber(9, 0, 1);
  private static final VersionNumber V_902 = new VersionNumber(9, 0, 2);
  private static final VersionNumber V_910 = new VersionNumber(9, 1, 0);

  private static VersionInfo versionInfo = VersionInfo.loadMitiJar(UpgradeCommands.class);

}
