/*
 * Extends the data-store version record with the Talend identifiers needed to map a repository
 * connection onto it; all three added fields are public and set once by the constructor.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.datatypelib.MIRDataStoreVersion;

/**
 * A database product and version paired with the DBMS id that a Talend repository connection
 * names it by (see MIRTalendImport.TalendDatabaseToMIRArray).
 */
public class DatabaseMap extends MIRDataStoreVersion {

	/** The DBMS id of the Talend repository (e.g. "oracle_id"); null ends a lookup. */
	public String talendDbmsId;

	public byte flags;

	/** The name of the Talend database target. */
	public String targetName;

	public DatabaseMap(String dataStoreType, int majorVersion, int minorVersion, int releaseVersion, String talendDbmsId, byte flags, String targetName) {
		// Product type and the three version numbers go to the inherited record; the rest are kept
		// here.
		super(dataStoreType, majorVersion, minorVersion, releaseVersion);
		this.talendDbmsId = talendDbmsId;
		this.flags = flags;
		this.targetName = targetName;
	}
}
