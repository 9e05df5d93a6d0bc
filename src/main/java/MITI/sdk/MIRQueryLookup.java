/*
 * Models a query lookup that holds at most one source query table. The link goes both ways: the
 * table keeps the lookup in its hasSourceOfQueryLookup field. addSourceQueryTable and
 * removeSourceQueryTable keep both ends in step. Metadata is built once into a shared static meta
 * class.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

public class MIRQueryLookup extends MIRFeature
{
	public MIRQueryLookup() {}
	public MIRQueryLookup(MIRQueryLookup querylookup) { setFrom(querylookup); }
	
	public Object clone() { return new MIRQueryLookup(this); }
	public short getElementType() { return MIRElementType.QUERY_LOOKUP; }
	
	protected transient MIRQueryTable hasSourceQueryTable = null;	
	/**
	 * Checks null, self, this side already linked and the table already linked before writing, so
	 * a failure leaves both objects as they were. A repeated add with the same table throws
	 * CANNOT_ADD_TWICE.
	 */
	public final void addSourceQueryTable(MIRQueryTable sourcequerytable) {
	    if (sourcequerytable == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("QueryLookup", "SourceQueryTable"));
	    if (sourcequerytable._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("QueryLookup", "SourceQueryTable"));
	    if (hasSourceQueryTable != null) {
	    	if (hasSourceQueryTable._equals(sourcequerytable)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryLookup", "SourceQueryTable"));
	    	throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryLookup", "SourceQueryTable"));
	    }
	    if (sourcequerytable.hasSourceOfQueryLookup != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryTable", "SourceOfQueryLookup"));
	    hasSourceQueryTable = sourcequerytable;
	    sourcequerytable.hasSourceOfQueryLookup = this;
	}
	
	public final MIRQueryTable getSourceQueryTable() { return hasSourceQueryTable; }
	
	/**
	 * Clears the table's back field as well, and returns false when there is no source table.
	 */
	public final boolean removeSourceQueryTable() {
	    if (hasSourceQueryTable != null) {		 
	        hasSourceQueryTable.hasSourceOfQueryLookup = null;
	        hasSourceQueryTable = null;
	        return true;
	    }
	    return false;
	}

    /**
     * Built during class loading by the lazy method below, then shared by every instance.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();
	
	public static MIRMetaClass staticGetMetaClass() {
		if ( metaClass == null ) {
			metaClass = new MIRMetaClass(MIRFeature.staticGetMetaClass(), MIRElementType.QUERY_LOOKUP, "QueryLookup", false);
			
			new MIRMetaLink(metaClass, (short)1071, "SourceQueryTable", true, (byte)1, MIRElementType.QUERY_TABLE, (short)1056);
		}	
		return metaClass;		
	}
	
	public MIRMetaClass getMetaClass() { return staticGetMetaClass(); }
}
