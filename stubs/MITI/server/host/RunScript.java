/*
 * Example host of the scripting layer, in place of the metadata repository server: it builds the
 * services from the in-memory stand-in, logs the administrator in, opens a SessionContext on the
 * repository root and runs the script file given on the command line in it.
 *
 *   java -Dmimb.home=home -cp ... MITI.server.host.RunScript script.js [administrator-password]
 */
package MITI.server.host;

import MITI.server.services.common.SessionHandle;
import MITI.server.services.repository.Repository;
import MITI.util.Encryption;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class RunScript
{
	public static void main(String[] args) throws Exception
	{
		if (args.length < 1)
		{
			System.err.println("Usage: RunScript script.js [administrator-password]");
			System.exit(2);
		}
		String password = args.length > 1 ? args[1] : "Administrator";
		StandInServer server = new StandInServer(password);
		SessionHandle session = server.loginEncrypted("Administrator", Encryption.bytesToHex(Encryption.encrypt(password.getBytes(StandardCharsets.UTF_8))), null, false);
		ScriptHost.run(server.services(), session, Repository.ROOT, new File(args[0]), null);
		int errors = ScriptHost.factory().getUncaughtExceptionsCount();
		System.out.println(errors + " script errors");
		System.exit(errors == 0 ? 0 : 1);
	}
}
