/*
 * Picks the row source from shared static settings. Offline mode reads files under metadataPath;
 * otherwise the client runs functionName on the server and may dump rows to dumpPath.
 */
package MITI.bridges.SapJCo;

import MITI.MIRException;

public class ObjectIteratorFactory {
	public static boolean offlineMode = false;
	public static String metadataPath = "";
	public static String dumpPath = "";
	public static String functionName = "";
	
	
	public static ObjectIterator getIterator(String tableName, JCoClient client) throws MIRException {
		if (offlineMode)
			return new ObjectFileIterator(tableName, metadataPath);
		else
			return new ObjectServerIterator(functionName, tableName, client, dumpPath);
	}

	
}
