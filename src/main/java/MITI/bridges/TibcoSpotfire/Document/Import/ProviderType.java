/*
 * Maps data source provider type names to fixed data store descriptors, in the same way as the
 * adapter lookup. getProviderType finds a listed name or returns null, and complainUnknownType
 * logs each unlisted name once.
 */
package MITI.bridges.TibcoSpotfire.Document.Import;

import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.messages.MIRTibcoSpotfire.MBI_TISF;

import java.util.HashSet;
import java.util.Set;

public class ProviderType extends MIRDataStoreVersion {

	private String providerType = null;
	/**
	 * Static, so the once-only logging holds across every lookup in the JVM.
	 */
	private static final Set<String> unknownProviderTypes = new HashSet<String>();
	
	public ProviderType(String providerType, String dataStoreName) {
		super(dataStoreName, 1, 0, 0);
		this.providerType = providerType;
	}

	private static ProviderType[] providerTypesArray = {
		new ProviderType("System.Data.Odbc", "ODBC"),
		new ProviderType("System.Data.SqlClient", "MICROSOFT SQL SERVER")
	};
	
	/**
	 * Exact, case-sensitive match; a null or unlisted name gives null.
	 */
	public static ProviderType getProviderType(String name) {

		for(ProviderType type : providerTypesArray) {

			if (type.getProviderType().equals(name)) {
				return type;
			}
		}

		return null;
	}
	
	public static void complainUnknownType(String type) {
		
		if (unknownProviderTypes.contains(type) == false) {
			unknownProviderTypes.add(type);
			MBI_TISF.UNKNOWN_DATASOURCE_PROVIDER_TYPE.log(type);
		}
	}

	public String getProviderType() {
		return providerType;
	}
}
