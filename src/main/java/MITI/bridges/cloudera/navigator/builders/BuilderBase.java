package MITI.bridges.cloudera.navigator.builders;

import MITI.MIRException;
import MITI.bridges.cloudera.navigator.api.ClouderaAPI;
import MITI.sdk.MIRFolder;

public abstract class BuilderBase {
	
	    /**
	     * This enum has the same names as AbstractBuilder.SourceType but is a separate type.
	     * Values of one are not values of the other, and a name added to one is absent from the
	     * other.
	     */
	    public enum SourceTypes {
	    HDFS, HIVE, IMPALA, MAPREDUCE, OOZIE, PIG, SPARK, SQOOP, YARN;

	    /**
	     * Compare the name of the enumeration
	     * @param name
	     * @return
	     */
	    public boolean isEqual(String name) {
	        return name.equalsIgnoreCase(this.toString());
	    }

	    /**
	     * verifies given value in list of defined values
	     * @param: name - String value to verify
	     * @return true - if value in enum, false - if not
	     */
	    public static boolean isValid(String name) {
	        for (SourceTypes st: SourceTypes.values()) {
	            if (st.toString().equals(name)) {
	                return true;
	            }
	        }
	        return false;
	    }
	};

	protected ClouderaAPI api;
	protected MIRFolder rootFolder;

	public BuilderBase(ClouderaAPI api, MIRFolder rootFolder) {
		this.api = api;
		this.rootFolder = rootFolder;
	}

	/**
	 * Builds MIRObjects tree
	 */
	public abstract void build() throws MIRException;

}
