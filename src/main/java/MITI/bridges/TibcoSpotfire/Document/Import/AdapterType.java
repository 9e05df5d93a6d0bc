/*
 * Maps connection adapter type names to fixed data store descriptors and reports each unrecognised
 * adapter name once. Callers look up a name with getAdapterType and, on a null result, can pass
 * the name to complainUnknownType.
 */
package MITI.bridges.TibcoSpotfire.Document.Import;

import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.messages.MIRTibcoSpotfire.MBI_TISF;

import java.util.HashSet;
import java.util.Set;

public class AdapterType extends MIRDataStoreVersion {

	private String adapterType = null;
	/**
	 * Static and shared by every caller for the life of the JVM, so a given unknown name is logged
	 * at most once.
	 */
	private static final Set<String> unknownAdapterTypes = new HashSet<String>();

	public AdapterType(String adapterType, String dataStoreName) {
		super(dataStoreName, 1, 0, 0);
		this.adapterType = adapterType;
	}
	
	private static AdapterType[] adapterTypesArray = {
		new AdapterType("Spotfire.HortonworksAdapter", "HIVE"),
		new AdapterType("Spotfire.OracleAdapter", "ORACLE"),
		new AdapterType("Spotfire.SqlServerAdapter", "MICROSOFT SQL SERVER"),
		new AdapterType("Spotfire.TeradataAdapter", "TERADATA")
	};
	
	/**
	 * Linear scan with exact, case-sensitive matching; a null or unlisted name falls through and
	 * returns null.
	 */
	public static AdapterType getAdapterType(String name) {
		
		for(AdapterType type : adapterTypesArray) {
			
			if (type.getAdapterType().equals(name)) {
				return type;
			}
		}
		
		return null;
	}
	
	public static void complainUnknownType(String type) {
		
		if (unknownAdapterTypes.contains(type) == false) {
			unknownAdapterTypes.add(type);
			MBI_TISF.UNKNOWN_CONNECTION_ADAPTER_TYPE.log(type);
		}
	}
	
	public String getAdapterType() {
		return adapterType;
	}
	
}
