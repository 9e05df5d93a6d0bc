/*
 * Pairs a data store version with the provider name that a connection is matched on, together with
 * a flag byte and a display name.
 */
package MITI.bridges.qliksense.Import;

import MITI.bridges.datatypelib.MIRDataStoreVersion;

/**
 * A database product and version paired with the OLE DB provider (or "odbc") that a CONNECT
 * statement of a load script names it by (see MIRQlikSenseImport.QlikSenseDatabaseToMIRArray).
 */
public class DatabaseMap extends MIRDataStoreVersion {

	/** The data store type, as the connection's system type */
	public String mirDatabase;

	/** The provider in lower case; null ends a lookup */
	public String obiDatabase;

	public byte flags;

	/** The name the database is shown by */
	public String displayName;

	public DatabaseMap(String mirDatabase, int majorVersion, int minorVersion, int releaseVersion, String obiDatabase, byte flags, String displayName) {
		// The data store name also goes to the version superclass, along with the three version
		// numbers.
		super(mirDatabase, majorVersion, minorVersion, releaseVersion);
		this.mirDatabase = mirDatabase;
		this.obiDatabase = obiDatabase;
		this.flags = flags;
		this.displayName = displayName;
	}
}
