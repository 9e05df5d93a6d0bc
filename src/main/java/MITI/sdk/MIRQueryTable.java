/*
 * Models a query table within a transformation data set and keeps its links to other query-model
 * elements consistent on both ends. Each link lives in a transient field with add, get and remove
 * methods. Add checks the argument, then writes this field and the back-reference on the other
 * object; remove clears both. The calling SQL query link differs because that query holds a
 * collection of tables, which this class adds to, removes from and renames within, and that query
 * also takes over as parent. A lazily built static meta-class describes all eight links.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

public class MIRQueryTable extends MIRTransformationDataSet {

    public MIRQueryTable() {
        super();
    }

    /**
     * Copy constructor: state is taken from p through the inherited setFrom, which runs after the
     * superclass constructor.
     */
    public MIRQueryTable( final MIRQueryTable p ) {
        super();
        setFrom( p );
    }

    /**
     * Returns a new table built through the copy constructor, so a clone gets whatever setFrom
     * copies.
     */
    public Object clone() {
        return new MIRQueryTable( this );
    }

    public short getElementType() {
        return MIRElementType.QUERY_TABLE;
    }

    /**
     * A linked calling SQL query takes precedence over the inherited parent; the superclass answer
     * is used only when no query is linked.
     */
    public MIRObject getParent() {
        if ( hasCalledBySqlQuery != null ) return hasCalledBySqlQuery;
        return super.getParent();
    }

    /**
     * Counts one more parent than the superclass while a calling SQL query is linked, matching the
     * extra parent that getParent can return.
     */
    public int getParentCount() {
        return ( hasCalledBySqlQuery != null ) ? super.getParentCount() + 1: super.getParentCount();
    }

    //
    // CalledBySqlQuery
    // CalledBySqlQuery to CallQueryTable

    protected transient MIRSqlQuery hasCalledBySqlQuery = null;

    /**
     * Checks run in order: null, self, same query again (CANNOT_ADD_TWICE), then another query
     * already set (ALREADY_LINKED). Unlike the one-to-one links below, the query side is not
     * checked for an existing table, since the query keeps a collection and many tables may share
     * it. For example, if table T is called by query Q1, adding Q1 again fails as a duplicate, and
     * adding Q2 fails until removeCalledBySqlQuery runs.
     */
    public final void addCalledBySqlQuery( final MIRSqlQuery l ) {
        if ( l == null ) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_NULL.getMessage( "QueryTable", "CalledBySqlQuery" ) );
        if ( l._equals( this ) ) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_SELF.getMessage( "QueryTable", "CalledBySqlQuery" ) );
        if ( hasCalledBySqlQuery != null ) {
            if ( hasCalledBySqlQuery._equals( l ) ) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_TWICE.getMessage( "QueryTable", "CalledBySqlQuery" ) );
            throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage( "QueryTable", "CalledBySqlQuery" ) );
        }
        hasCalledBySqlQuery = l;
        // The query's collection is reached through its getter here, while removal and rename use
        // the callQueryTables field directly.
        l.getCallQueryTableCollection().add( this );
    }

    public final MIRSqlQuery getCalledBySqlQuery() {
        return hasCalledBySqlQuery;
    }

    /**
     * Returns false and changes nothing when no query is linked; otherwise drops this table from
     * the query's collection and clears the link.
     */
    public final boolean removeCalledBySqlQuery() {
        if ( hasCalledBySqlQuery != null ) {
            hasCalledBySqlQuery.callQueryTables.remove( this );
            // Once the last table has left, the query's collection field is set to null instead of
            // being kept empty.
            if ( hasCalledBySqlQuery.callQueryTables.isEmpty() ) {
                hasCalledBySqlQuery.callQueryTables = null;
            }
            hasCalledBySqlQuery = null;
            return true;
        }
        return false;
    }

    //
    // FlatFileDescriptor
    // FlatFileDescriptor to QueryTable

    protected transient MIRFlatFileDescriptor hasFlatFileDescriptor = null;

    /**
     * One-to-one link: both ends must be free. This side is checked first, so when both ends are
     * already taken the error names QueryTable rather than FlatFileDescriptor.
     */
    public final void addFlatFileDescriptor( final MIRFlatFileDescriptor l ) {
        if ( l == null ) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_NULL.getMessage("QueryTable", "FlatFileDescriptor") );
        if ( l._equals( this ) ) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_SELF.getMessage("QueryTable", "FlatFileDescriptor") );
        if ( hasFlatFileDescriptor != null) {
            if ( hasFlatFileDescriptor._equals( l ) ) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryTable", "FlatFileDescriptor") );
            throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage("QueryTable", "FlatFileDescriptor") );
        }
        // The descriptor side may already point at another table even though this table is
        // unlinked; linking would then leave that other table's field stale, so it is refused.
        if ( l.hasQueryTable != null) throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage("FlatFileDescriptor", "QueryTable") );
        hasFlatFileDescriptor = l;
        l.hasQueryTable = this;
    }

    public final MIRFlatFileDescriptor getFlatFileDescriptor() {
        return hasFlatFileDescriptor;
    }

    /**
     * Clears the descriptor's back-reference before dropping this side; returns false when nothing
     * was linked.
     */
    public final boolean removeFlatFileDescriptor() {
        if ( hasFlatFileDescriptor != null) {
            hasFlatFileDescriptor.hasQueryTable = null;
            hasFlatFileDescriptor = null;
            return true;
        }
        return false;
    }

    //
    // LeftOfQueryJoin
    // LeftOfQueryJoin to LeftQueryTable

    protected transient MIRQueryJoin hasLeftOfQueryJoin = null;

    /**
     * This table is the left side of a join; the right side uses the separate field below, so one
     * table can be left of one join and right of another at the same time.
     */
    public final void addLeftOfQueryJoin( final MIRQueryJoin l ) {
        if ( l == null ) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_NULL.getMessage("QueryTable", "LeftOfQueryJoin") );
        if ( l._equals( this ) ) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_SELF.getMessage("QueryTable", "LeftOfQueryJoin") );
        if ( hasLeftOfQueryJoin != null) {
            if ( hasLeftOfQueryJoin._equals( l ) ) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryTable", "LeftOfQueryJoin") );
            throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage("QueryTable", "LeftOfQueryJoin") );
        }
        // Refuses a join whose left slot already holds some other table.
        if ( l.hasLeftQueryTable != null) throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage("QueryJoin", "LeftQueryTable") );
        hasLeftOfQueryJoin = l;
        l.hasLeftQueryTable = this;
    }

    public final MIRQueryJoin getLeftOfQueryJoin() {
        return hasLeftOfQueryJoin;
    }

    /**
     * Clears only the join's left slot; a right-side link to the same join, if any, stays in
     * place.
     */
    public final boolean removeLeftOfQueryJoin() {
        if ( hasLeftOfQueryJoin != null) {
            hasLeftOfQueryJoin.hasLeftQueryTable = null;
            hasLeftOfQueryJoin = null;
            return true;
        }
        return false;
    }

    //
    // QueryGroupBy
    // QueryGroupBy to QueryTable

    protected transient MIRQueryGroupBy hasQueryGroupBy = null;

    /**
     * Same one-to-one checks as the other links, with the group-by's own back-reference checked
     * last.
     */
    public final void addQueryGroupBy( final MIRQueryGroupBy l ) {
        if ( l == null ) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_NULL.getMessage("QueryTable", "QueryGroupBy") );
        if ( l._equals( this ) ) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_SELF.getMessage("QueryTable", "QueryGroupBy") );
        if ( hasQueryGroupBy != null) {
            if ( hasQueryGroupBy._equals( l ) ) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryTable", "QueryGroupBy") );
            throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage("QueryTable", "QueryGroupBy") );
        }
        if ( l.hasQueryTable != null) throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage("QueryGroupBy", "QueryTable") );
        hasQueryGroupBy = l;
        l.hasQueryTable = this;
    }

    public final MIRQueryGroupBy getQueryGroupBy() {
        return hasQueryGroupBy;
    }

    /**
     * Returns true only if a group-by was linked, after clearing both ends.
     */
    public final boolean removeQueryGroupBy() {
        if ( hasQueryGroupBy != null) {
            hasQueryGroupBy.hasQueryTable = null;
            hasQueryGroupBy = null;
            return true;
        }
        return false;
    }

    //
    // QuerySort
    // QuerySort to QueryTable

    protected transient MIRQuerySort hasQuerySort = null;

    /**
     * Same pattern for the sort: this side must be empty, then the sort must not already point at
     * a table.
     */
    public final void addQuerySort( final MIRQuerySort l ) {
        if ( l == null ) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_NULL.getMessage("QueryTable", "QuerySort") );
        if ( l._equals( this ) ) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_SELF.getMessage("QueryTable", "QuerySort") );
        if ( hasQuerySort != null) {
            if ( hasQuerySort._equals( l ) ) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryTable", "QuerySort") );
            throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage("QueryTable", "QuerySort") );
        }
        if ( l.hasQueryTable != null) throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage("QuerySort", "QueryTable") );
        hasQuerySort = l;
        l.hasQueryTable = this;
    }

    public final MIRQuerySort getQuerySort() {
        return hasQuerySort;
    }

    /**
     * Clears both ends; calling it again returns false.
     */
    public final boolean removeQuerySort() {
        if ( hasQuerySort != null) {
            hasQuerySort.hasQueryTable = null;
            hasQuerySort = null;
            return true;
        }
        return false;
    }

    //
    // RightOfQueryJoin
    // RightOfQueryJoin to RightQueryTable

    protected transient MIRQueryJoin hasRightOfQueryJoin = null;

    /**
     * Mirror of addLeftOfQueryJoin for the join's right slot.
     */
    public final void addRightOfQueryJoin( final MIRQueryJoin l ) {
        if ( l == null ) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_NULL.getMessage("QueryTable", "RightOfQueryJoin") );
        if ( l._equals( this ) ) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_SELF.getMessage("QueryTable", "RightOfQueryJoin") );
        if ( hasRightOfQueryJoin != null) {
            if ( hasRightOfQueryJoin._equals( l ) ) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryTable", "RightOfQueryJoin") );
            throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage("QueryTable", "RightOfQueryJoin") );
        }
        // Refuses a join whose right slot already holds some other table.
        if ( l.hasRightQueryTable != null ) throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage("QueryJoin", "RightQueryTable") );
        hasRightOfQueryJoin = l;
        l.hasRightQueryTable = this;
    }

    public final MIRQueryJoin getRightOfQueryJoin() {
        return hasRightOfQueryJoin;
    }

    /**
     * Clears only the join's right slot and this table's reference to it.
     */
    public final boolean removeRightOfQueryJoin() {
        if ( hasRightOfQueryJoin != null ) {
            hasRightOfQueryJoin.hasRightQueryTable = null;
            hasRightOfQueryJoin = null;
            return true;
        }
        return false;
    }

    //
    // SourceOfQueryFilter
    // SourceOfQueryFilter to SourceQueryTable

    protected transient MIRQueryFilter hasSourceOfQueryFilter = null;

    /**
     * One-to-one link to a filter that uses this table as its source; both ends must be free.
     */
    public final void addSourceOfQueryFilter( final MIRQueryFilter l ) {
        if ( l == null ) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_NULL.getMessage("QueryTable", "SourceOfQueryFilter") );
        if ( l._equals( this ) ) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_SELF.getMessage("QueryTable", "SourceOfQueryFilter") );
        if ( hasSourceOfQueryFilter != null) {
            if ( hasSourceOfQueryFilter._equals( l ) ) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryTable", "SourceOfQueryFilter") );
            throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage("QueryTable", "SourceOfQueryFilter") );
        }
        // Refuses a filter that already has a source table.
        if ( l.hasSourceQueryTable != null ) throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage("QueryFilter", "SourceQueryTable") );
        hasSourceOfQueryFilter = l;
        l.hasSourceQueryTable = this;
    }

    public final MIRQueryFilter getSourceOfQueryFilter() {
        return hasSourceOfQueryFilter;
    }

    /**
     * Clears both ends; returns false when no filter was linked.
     */
    public final boolean removeSourceOfQueryFilter() {
        if ( hasSourceOfQueryFilter != null ) {
            hasSourceOfQueryFilter.hasSourceQueryTable = null;
            hasSourceOfQueryFilter = null;
            return true;
        }
        return false;
    }

    //
    // SourceOfQueryLookup
    // SourceOfQueryLookup to SourceQueryTable

    protected transient MIRQueryLookup hasSourceOfQueryLookup = null;

    /**
     * One-to-one link to a lookup that uses this table as its source; both ends must be free.
     */
    public final void addSourceOfQueryLookup( final MIRQueryLookup l ) {
        if ( l == null ) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_NULL.getMessage("QueryTable", "SourceOfQueryLookup") );
        if ( l._equals( this ) ) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_SELF.getMessage("QueryTable", "SourceOfQueryLookup") );
        if ( hasSourceOfQueryLookup != null) {
            if ( hasSourceOfQueryLookup._equals( l ) ) throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_TWICE.getMessage("QueryTable", "SourceOfQueryLookup") );
            throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage("QueryTable", "SourceOfQueryLookup") );
        }
        // Refuses a lookup that already has a source table.
        if ( l.hasSourceQueryTable != null ) throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage("QueryLookup", "SourceQueryTable") );
        hasSourceOfQueryLookup = l;
        l.hasSourceQueryTable = this;
    }

    public final MIRQueryLookup getSourceOfQueryLookup() {
        return hasSourceOfQueryLookup;
    }

    /**
     * Clears both ends; returns false when no lookup was linked.
     */
    public final boolean removeSourceOfQueryLookup() {
        if ( hasSourceOfQueryLookup != null ) {
            hasSourceOfQueryLookup.hasSourceQueryTable = null;
            hasSourceOfQueryLookup = null;
            return true;
        }
        return false;
    }

    //
    // Meta-model
    //

    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * Builds the meta-class on first call, parented on the data set meta-class, and registers one
     * MIRMetaLink per link managed above, each naming the element type at the other end. Later
     * calls return the same instance.
     */
    public static MIRMetaClass staticGetMetaClass() {
        if ( metaClass == null ) {
            metaClass = new MIRMetaClass( MIRTransformationDataSet.staticGetMetaClass(), MIRElementType.QUERY_TABLE, "QueryTable", false );
            new MIRMetaLink( metaClass, (short) 1025, "CalledBySqlQuery", true, (byte) 2, MIRElementType.SQL_QUERY, (short) 1024 );
            new MIRMetaLink( metaClass, (short) 1023, "FlatFileDescriptor", true, (byte) 3, MIRElementType.FLAT_FILE_DESCRIPTOR, (short) 1022 );
            new MIRMetaLink( metaClass, (short) 1055, "LeftOfQueryJoin", true, (byte) 1, MIRElementType.QUERY_JOIN, (short) 1048 );
            new MIRMetaLink( metaClass, (short) 1097, "QueryGroupBy", true, (byte) 3, MIRElementType.QUERY_GROUP_BY, (short) 1093 );
            new MIRMetaLink( metaClass, (short) 1098, "QuerySort", true, (byte) 3, MIRElementType.QUERY_SORT, (short) 1095 );
            new MIRMetaLink( metaClass, (short) 1057, "RightOfQueryJoin", true, (byte) 1, MIRElementType.QUERY_JOIN, (short) 1052 );
            new MIRMetaLink( metaClass, (short) 1076, "SourceOfQueryFilter", true, (byte) 0, MIRElementType.QUERY_FILTER, (short) 1075 );
            new MIRMetaLink( metaClass, (short) 1056, "SourceOfQueryLookup", true, (byte) 0, MIRElementType.QUERY_LOOKUP, (short) 1071 );
        }
        return metaClass;
    }

    /**
     * Instances share the single static meta-class.
     */
    public MIRMetaClass getMetaClass() { return staticGetMetaClass(); }

    /**
     * A table linked to a calling query has its entry in that query's collection renamed first,
     * then the inherited rename runs; unlinked tables go straight to the superclass.
     */
    protected void _rename( final String name ) {
        if ( hasCalledBySqlQuery != null ) hasCalledBySqlQuery.callQueryTables.rename( this, name );
        super._rename( name );
    }

}
