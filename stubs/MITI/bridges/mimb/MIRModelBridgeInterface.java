package MITI.bridges.mimb;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the native Windows bridge host: the actions hand it the bridges that have no Java
 * interface, and only on Microsoft Windows. That host program is not part of this build, so every
 * request fails with an IOException, which the actions report as a failed run.
 */
public class MIRModelBridgeInterface
{
	public static String execute(String request, String language, MimbUtf8PrintStream out, File mimbHome, String oemToken) throws IOException
	{
		throw new IOException("The native bridge host is not available in " + mimbHome);
	}
}
