/*
 * Holds a data store type and its three version numbers, read from or copied to a model's system
 * package through MIRDataTypeLib; MIRDataTypeConverter looks types up by the type name alone.
 */
package MITI.bridges.datatypelib;

import MITI.sdk.MIRSystemPackage;

/**
 * A data store (a database, file format or tool whose data types a model uses) and its version.
 */
public class MIRDataStoreVersion
{
	private String dataStoreType;
	private int majorVersion;
	private int minorVersion;
	private int releaseVersion;

	public MIRDataStoreVersion(String dataStoreType, int majorVersion, int minorVersion, int releaseVersion)
	{
		this.dataStoreType = dataStoreType;
		this.majorVersion = majorVersion;
		this.minorVersion = minorVersion;
		this.releaseVersion = releaseVersion;
	}

	/**
	 * The data store of a model or connection.
	 */
	public MIRDataStoreVersion(MIRSystemPackage systemPackage)
	{
		this(systemPackage.getSystemType(), systemPackage.getSystemMajorVersion(), systemPackage.getSystemMinorVersion(),
			systemPackage.getSystemReleaseVersion());
	}

	public String getDataStoreType() { return dataStoreType; }
	public int getMajorVersion() { return majorVersion; }
	public int getMinorVersion() { return minorVersion; }
	public int getReleaseVersion() { return releaseVersion; }

	/**
	 * The name a data store is shown by.
	 */
	public String getDisplayName()
	{
		return dataStoreType;
	}

	/**
	 * Whether a data store is named.
	 */
	public boolean isValid()
	{
		// A null or empty type is invalid whatever the version numbers are.
		return dataStoreType != null && !dataStoreType.isEmpty();
	}

	@Override
	public String toString()
	{
		// A type "X" with versions 1, 2 and 3 prints as "X 1.2.3"; a null type prints as "null
		// 0.0.0" when the numbers are 0.
		return dataStoreType + " " + majorVersion + "." + minorVersion + "." + releaseVersion;
	}
}
