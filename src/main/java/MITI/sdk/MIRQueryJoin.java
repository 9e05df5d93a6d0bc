/*
 * Models a join in a query graph: a join type byte plus one-to-one, two-way links to other joins,
 * to query tables and to an SQL query. Each add method runs every check before it writes anything,
 * then sets this object's field and the matching field on the other object. Each remove method
 * clears both ends. So the two sides always agree as long as they are changed only through these
 * methods. Link and attribute metadata is built once into a static MIRMetaClass, which every
 * instance shares.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

public class MIRQueryJoin extends MIRFeature
{
	public MIRQueryJoin() {}
	/**
	 * Copies through setFrom, and setFrom in this class assigns only the join type, so none of the
	 * link fields below are set on the new object.
	 */
	public MIRQueryJoin(MIRQueryJoin queryjoin) { setFrom(queryjoin); }
	
	public Object clone() { return new MIRQueryJoin(this); }
	public short getElementType() { return MIRElementType.QUERY_JOIN; }
	
	/**
	 * The type test lets a non-join source still pass through super.setFrom without a
	 * ClassCastException; only a QUERY_JOIN source also supplies a join type.
	 */
	public void setFrom(MIR_Object queryjoin) {
		super.setFrom(queryjoin);

		if ( queryjoin.isInstanceOf(MIRElementType.QUERY_JOIN) ) {
			setJoinType(((MIRQueryJoin)queryjoin).getJoinType());
		}
	}
	
	/**
	 * Starts at 0, the same default the JoinType meta attribute declares below; transient, so Java
	 * serialization skips it like the link fields.
	 */
	protected transient byte aJoinType = 0;	
	public final void setJoinType(byte jointype) { aJoinType = jointype; }
	public final byte getJoinType() { return aJoinType; }
	
    protected transient MIRQueryJoin hasLeftOfQueryJoin = null;	
	/**
	 * Checks run in this order: null, self, this side already set, other side already set; the
	 * first failure throws and nothing is written. Example: A.addLeftOfQueryJoin(B) sets
	 * A.hasLeftOfQueryJoin to B and B.hasLeftQueryJoin to A.
	 */
	public final void addLeftOfQueryJoin(MIRQueryJoin leftofqueryjoin) {
	    if (leftofqueryjoin == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("QueryJoin", "LeftOfQueryJoin"));
	    if (leftofqueryjoin._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("QueryJoin", "LeftOfQueryJoin"));
	    // Repeating the same partner gives CANNOT_ADD_TWICE, while a different partner gives
	    // ALREADY_LINKED; to relink, call removeLeftOfQueryJoin first.
	    if (hasLeftOfQueryJoin != null) {
	    	if (hasLeftOfQueryJoin._equals(leftofqueryjoin)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryJoin", "LeftOfQueryJoin"));
	    	throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryJoin", "LeftOfQueryJoin"));
	    }
	    // Keeps the link one-to-one from the far side: after A.addLeftOfQueryJoin(B),
	    // D.addLeftOfQueryJoin(B) throws here because B.hasLeftQueryJoin already holds A.
	    if (leftofqueryjoin.hasLeftQueryJoin != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryJoin", "LeftQueryJoin"));
	    // Both fields are written only after every check has passed, so a throw above leaves both
	    // objects unchanged.
	    hasLeftOfQueryJoin = leftofqueryjoin;
	    leftofqueryjoin.hasLeftQueryJoin = this;
	}
	
	public final MIRQueryJoin getLeftOfQueryJoin() { return hasLeftOfQueryJoin; }
	
	/**
	 * Clears the partner's back field first, while the reference to it is still held, then this
	 * field. Returns false when there was no link, so a second call after a successful one returns
	 * false.
	 */
	public final boolean removeLeftOfQueryJoin() {
	    if (hasLeftOfQueryJoin != null) {		 
	        hasLeftOfQueryJoin.hasLeftQueryJoin = null;
	        hasLeftOfQueryJoin = null;
	        return true;
	    }
	    return false;
	}

    protected transient MIRQueryJoin hasLeftQueryJoin = null;	
	/**
	 * Mirror of addLeftOfQueryJoin: B.addLeftQueryJoin(A) leaves exactly the state that
	 * A.addLeftOfQueryJoin(B) leaves, and the checks fail in the same cases.
	 */
	public final void addLeftQueryJoin(MIRQueryJoin leftqueryjoin) {
	    if (leftqueryjoin == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("QueryJoin", "LeftQueryJoin"));
	    if (leftqueryjoin._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("QueryJoin", "LeftQueryJoin"));
	    if (hasLeftQueryJoin != null) {
	    	if (hasLeftQueryJoin._equals(leftqueryjoin)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryJoin", "LeftQueryJoin"));
	    	throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryJoin", "LeftQueryJoin"));
	    }
	    if (leftqueryjoin.hasLeftOfQueryJoin != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryJoin", "LeftOfQueryJoin"));
	    hasLeftQueryJoin = leftqueryjoin;
	    leftqueryjoin.hasLeftOfQueryJoin = this;
	}
	
	public final MIRQueryJoin getLeftQueryJoin() { return hasLeftQueryJoin; }
	
	public final boolean removeLeftQueryJoin() {
	    if (hasLeftQueryJoin != null) {		 
	        hasLeftQueryJoin.hasLeftOfQueryJoin = null;
	        hasLeftQueryJoin = null;
	        return true;
	    }
	    return false;
	}

	protected transient MIRQueryTable hasLeftQueryTable = null;	
	/**
	 * The table side stores the join in its hasLeftOfQueryJoin field, so a table can be the left
	 * table of at most one join, and a join holds at most one left table.
	 */
	public final void addLeftQueryTable(MIRQueryTable leftquerytable) {
	    if (leftquerytable == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("QueryJoin", "LeftQueryTable"));
	    if (leftquerytable._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("QueryJoin", "LeftQueryTable"));
	    if (hasLeftQueryTable != null) {
	    	if (hasLeftQueryTable._equals(leftquerytable)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryJoin", "LeftQueryTable"));
	    	throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryJoin", "LeftQueryTable"));
	    }
	    if (leftquerytable.hasLeftOfQueryJoin != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryTable", "LeftOfQueryJoin"));
	    hasLeftQueryTable = leftquerytable;
	    leftquerytable.hasLeftOfQueryJoin = this;
	}
	
	public final MIRQueryTable getLeftQueryTable() { return hasLeftQueryTable; }
	
	/**
	 * Also clears the table's hasLeftOfQueryJoin, so the table can then be linked as the left side
	 * of another join.
	 */
	public final boolean removeLeftQueryTable() {
	    if (hasLeftQueryTable != null) {		 
	        hasLeftQueryTable.hasLeftOfQueryJoin = null;
	        hasLeftQueryTable = null;
	        return true;
	    }
	    return false;
	}

    protected transient MIRQueryJoin hasRightOfQueryJoin = null;	
	/**
	 * Same pattern as the left join pair, using the hasRightOfQueryJoin and hasRightQueryJoin
	 * fields; left and right links are independent, so one join may hold both.
	 */
	public final void addRightOfQueryJoin(MIRQueryJoin rightofqueryjoin) {
	    if (rightofqueryjoin == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("QueryJoin", "RightOfQueryJoin"));
	    if (rightofqueryjoin._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("QueryJoin", "RightOfQueryJoin"));
	    if (hasRightOfQueryJoin != null) {
	    	if (hasRightOfQueryJoin._equals(rightofqueryjoin)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryJoin", "RightOfQueryJoin"));
	    	throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryJoin", "RightOfQueryJoin"));
	    }
	    if (rightofqueryjoin.hasRightQueryJoin != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryJoin", "RightQueryJoin"));
	    hasRightOfQueryJoin = rightofqueryjoin;
	    rightofqueryjoin.hasRightQueryJoin = this;
	}
	
	public final MIRQueryJoin getRightOfQueryJoin() { return hasRightOfQueryJoin; }
	
	public final boolean removeRightOfQueryJoin() {
	    if (hasRightOfQueryJoin != null) {		 
	        hasRightOfQueryJoin.hasRightQueryJoin = null;
	        hasRightOfQueryJoin = null;
	        return true;
	    }
	    return false;
	}

    protected transient MIRQueryJoin hasRightQueryJoin = null;	
	public final void addRightQueryJoin(MIRQueryJoin rightqueryjoin) {
	    if (rightqueryjoin == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("QueryJoin", "RightQueryJoin"));
	    if (rightqueryjoin._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("QueryJoin", "RightQueryJoin"));
	    if (hasRightQueryJoin != null) {
	    	if (hasRightQueryJoin._equals(rightqueryjoin)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryJoin", "RightQueryJoin"));
	    	throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryJoin", "RightQueryJoin"));
	    }
	    if (rightqueryjoin.hasRightOfQueryJoin != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryJoin", "RightOfQueryJoin"));
	    hasRightQueryJoin = rightqueryjoin;
	    rightqueryjoin.hasRightOfQueryJoin = this;
	}
	
	public final MIRQueryJoin getRightQueryJoin() { return hasRightQueryJoin; }
	
	public final boolean removeRightQueryJoin() {
	    if (hasRightQueryJoin != null) {		 
	        hasRightQueryJoin.hasRightOfQueryJoin = null;
	        hasRightQueryJoin = null;
	        return true;
	    }
	    return false;
	}

	protected transient MIRQueryTable hasRightQueryTable = null;	
	/**
	 * The table side stores the join in hasRightOfQueryJoin, a field separate from
	 * hasLeftOfQueryJoin, so the same table may be linked as the left table of one join and the
	 * right table of another.
	 */
	public final void addRightQueryTable(MIRQueryTable rightquerytable) {
	    if (rightquerytable == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("QueryJoin", "RightQueryTable"));
	    if (rightquerytable._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("QueryJoin", "RightQueryTable"));
	    if (hasRightQueryTable != null) {
	    	if (hasRightQueryTable._equals(rightquerytable)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryJoin", "RightQueryTable"));
	    	throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryJoin", "RightQueryTable"));
	    }
	    if (rightquerytable.hasRightOfQueryJoin != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryTable", "RightOfQueryJoin"));
	    hasRightQueryTable = rightquerytable;
	    rightquerytable.hasRightOfQueryJoin = this;
	}
	
	public final MIRQueryTable getRightQueryTable() { return hasRightQueryTable; }
	
	public final boolean removeRightQueryTable() {
	    if (hasRightQueryTable != null) {		 
	        hasRightQueryTable.hasRightOfQueryJoin = null;
	        hasRightQueryTable = null;
	        return true;
	    }
	    return false;
	}

	protected transient MIRSqlQuery hasTopOfSqlQuery = null;	
	/**
	 * The SQL query side keeps its end in hasTopQueryJoin, so a query has at most one top join and
	 * this join belongs to at most one query.
	 */
	public final void addTopOfSqlQuery(MIRSqlQuery topofsqlquery) {
	    if (topofsqlquery == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("QueryJoin", "TopOfSqlQuery"));
	    if (topofsqlquery._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("QueryJoin", "TopOfSqlQuery"));
	    if (hasTopOfSqlQuery != null) {
	    	if (hasTopOfSqlQuery._equals(topofsqlquery)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryJoin", "TopOfSqlQuery"));
	    	throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("QueryJoin", "TopOfSqlQuery"));
	    }
	    if (topofsqlquery.hasTopQueryJoin != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("SqlQuery", "TopQueryJoin"));
	    hasTopOfSqlQuery = topofsqlquery;
	    topofsqlquery.hasTopQueryJoin = this;
	}
	
	public final MIRSqlQuery getTopOfSqlQuery() { return hasTopOfSqlQuery; }
	
	public final boolean removeTopOfSqlQuery() {
	    if (hasTopOfSqlQuery != null) {		 
	        hasTopOfSqlQuery.hasTopQueryJoin = null;
	        hasTopOfSqlQuery = null;
	        return true;
	    }
	    return false;
	}

    /**
     * Initialised by calling staticGetMetaClass during class loading; the null check there builds
     * the meta class on the first call and later calls reuse it.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();
	
	public static MIRMetaClass staticGetMetaClass() {
		if ( metaClass == null ) {
			// The parent meta class from MIRFeature is passed in, so the MIRFeature metadata is
			// built before this one's attribute and links.
			metaClass = new MIRMetaClass(MIRFeature.staticGetMetaClass(), MIRElementType.QUERY_JOIN, "QueryJoin", false);
			
			// The default Byte 0 matches the initial value of aJoinType.
			new MIRMetaAttribute(metaClass, MIRAttributeType.QUERY_JOIN__JOIN_TYPE, "JoinType", "java.lang.Byte", MIRJoinType.class, new Byte((byte)0));
			
			// Each paired link names the other as its opposite: 1046 points to 1047 and 1047 back
			// to 1046, and likewise 1050 and 1051, matching the two field pairs that the add and
			// remove methods keep in step.
			new MIRMetaLink(metaClass, (short)1046, "LeftOfQueryJoin", true, (byte)1, MIRElementType.QUERY_JOIN, (short)1047);
			new MIRMetaLink(metaClass, (short)1047, "LeftQueryJoin", true, (byte)0, MIRElementType.QUERY_JOIN, (short)1046);
			new MIRMetaLink(metaClass, (short)1048, "LeftQueryTable", true, (byte)0, MIRElementType.QUERY_TABLE, (short)1055);
			new MIRMetaLink(metaClass, (short)1050, "RightOfQueryJoin", true, (byte)1, MIRElementType.QUERY_JOIN, (short)1051);
			new MIRMetaLink(metaClass, (short)1051, "RightQueryJoin", true, (byte)0, MIRElementType.QUERY_JOIN, (short)1050);
			new MIRMetaLink(metaClass, (short)1052, "RightQueryTable", true, (byte)0, MIRElementType.QUERY_TABLE, (short)1057);
			new MIRMetaLink(metaClass, (short)1049, "TopOfSqlQuery", true, (byte)1, MIRElementType.SQL_QUERY, (short)1060);
		}	
		return metaClass;		
	}
	
	/**
	 * Every instance returns the same shared static meta class.
	 */
	public MIRMetaClass getMetaClass() { return staticGetMetaClass(); }
}
