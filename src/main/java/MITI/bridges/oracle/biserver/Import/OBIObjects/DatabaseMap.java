/*
 * Pairs a BI Server database type name with the data store version passed to the superclass and
 * with the store type and system name it imports as. All fields are final and set once by the
 * constructor.
 */
package MITI.bridges.oracle.biserver.Import.OBIObjects;

import MITI.bridges.datatypelib.MIRDataStoreVersion;

/**
 * A database type of the BI Server (obiDatabase, such as "Oracle11g") with the data store version,
 * store type and system type it imports as.
 */
public class DatabaseMap extends MIRDataStoreVersion {

	public final String obiDatabase;
	public final byte mirStoreType;
	public final String mirDatabase;

	public DatabaseMap(String dataStoreType, int majorVersion, int minorVersion, int releaseVersion, String obiDatabase, byte mirStoreType,
			String mirDatabase) {
		super(dataStoreType, majorVersion, minorVersion, releaseVersion);
		this.obiDatabase = obiDatabase;
		this.mirStoreType = mirStoreType;
		this.mirDatabase = mirDatabase;
	}
}
