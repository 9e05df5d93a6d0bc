package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 *  Metamodel class representing a sql query.
 */
public class MIRSqlQuery extends MIREmbeddedTransformation
{
  /** Default Constructor */
  
  public MIRSqlQuery()
  {
    super();
  }
  
  /** Copy Constructor */

  public MIRSqlQuery( MIRSqlQuery other )
  {
    super();
    setFrom( other );
  }
  
  @Override
  public Object clone()
  {
    // Cloning goes through the copy constructor, so it copies exactly what setFrom copies.
    return new MIRSqlQuery( this );
  }
  
  @Override
  public short getElementType()
  {
    return MIRElementType.SQL_QUERY;
  }
  
  @Override
  public void setFrom( MIR_Object other )
  {
    super.setFrom( other );
    // Type is copied only when the source is itself a SqlQuery (element type 318). No link of this
    // class is copied here, so a copy starts detached from tables, unions, joins and other
    // queries.
    if ( other.isInstanceOf( MIRElementType.SQL_QUERY ) )
    {
      setType( ( (MIRSqlQuery)other ).getType() );
    }
  }
  
  
  @Override
  public MIRObject getParent()
  {
    // A nesting SqlQuery takes precedence over any parent the superclass reports, so a subquery is
    // always reached through its enclosing query.
    if( hasSubOfSqlQuery != null )
    {
      return hasSubOfSqlQuery;
    }
    else
    {
      return super.getParent();
    }
  }
  
  @Override
  public int getParentCount()
  {
    // Adds one for the enclosing query on top of the superclass count. A subquery whose superclass
    // also has a parent therefore reports a count of at least 2.
    return ( ( hasSubOfSqlQuery != null ) ? 1 : 0  ) + super.getParentCount();
  }
  
  // Type
  
  protected transient byte aType = 0;
  
  /**
   * Sets the Type.
   *
   * @param type the value to be set.
   */
  public final void setType( byte type )
  {
    aType = type;
  }
  
  /**
   * Gets the Type.
   *
   * @return the Type.
   */
  public final byte getType()
  {
    return aType;
  }
  
  // CallQueryTable
  
  protected transient MIRObjectCollection<MIRQueryTable> callQueryTables = null;
  
  protected MIRObjectCollection<MIRQueryTable> getCallQueryTableCollection()
  {
    callQueryTables = MIRObjectCollections.get( callQueryTables, MIRSdkCollection.Type.OBJECT );
    return callQueryTables;
  }
  /**
  * Gets the CallQueryTables.
  *
  * @return a SortedSet of the CallQueryTables.
  */
  public SortedSet<MIRQueryTable> getCallQueryTables()
  {
    return MIRObjectCollections.sortedSet( callQueryTables );
  }
  
    /**
     * Associate a QueryTable to this SqlQuery.
     * @param callQueryTable: the queryTable to add to this SqlQuery.
     * @exception  IllegalArgumentException  if callQueryTable is equal to this SqlQuery.
     * @exception  IllegalArgumentException  if callQueryTable is <code>null</code>.
     * @exception  IllegalArgumentException  if callQueryTable is already attached to this SqlQuery.
     * @exception  IllegalArgumentException  if callQueryTable is already linked to a parent of type SqlQuery.
     */
    public final void addCallQueryTable( MIRQueryTable callQueryTable )
    {
      if( callQueryTable == null )
      {
        throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_NULL.getMessage( "SqlQuery", "CallQueryTable" ) );
      }
      if( callQueryTable._equals( this ) )
      {
        throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_SELF.getMessage( "SqlQuery", "CallQueryTable" ) );
      }
      // This check rejects a table bound to any SqlQuery, including this one. Adding a table twice
      // therefore fails here with ALREADY_LINKED, before the CANNOT_ADD_TWICE path below.
      if( callQueryTable.hasCalledBySqlQuery != null )
      {
        throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage( "QueryTable", "CalledBySqlQuery" ) );
      }
      if( callQueryTables == null || !callQueryTables.contains( callQueryTable ) )
      {
        // Both ends are written together so the table's back-reference always matches membership
        // in this collection.
        getCallQueryTableCollection().add( callQueryTable );
        callQueryTable.hasCalledBySqlQuery = this;
        return;
      }
      throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_TWICE.getMessage( "SqlQuery", "CallQueryTable" ) );
    }
  /**
  * Gets the number of CallQueryTables.
  *
  * @return integer representing the number of CallQueryTables.
  */
  public final int getCallQueryTableCount()
  {
    return ( callQueryTables != null ) ? callQueryTables.size() : 0;
  }
  /**
  * Checks whether this collection contains the specified QueryTable.
  *
  * @param callQueryTable the element whose presence in this collection is tested.
  * @return true if this collection contained callQueryTable. 
  */
  public final boolean containsCallQueryTable( MIRQueryTable callQueryTable )
  {
    return ( callQueryTable != null && callQueryTables != null ) ? callQueryTables.contains( callQueryTable ) : false;
  }
  /**
  * Gets the QueryTable with the given name in the CallQueryTables collection.
  *
  * @return the result of search, null if not found.
  */
  public final MIRQueryTable getCallQueryTable( String name )
  {
    return ( callQueryTables != null ) ? callQueryTables.get( name ) : null;
  }
  /**
  * Gets an iterator over the CallQueryTables.
  *
  * @return an iterator over the CallQueryTables.
  */
  public final Iterator<MIRQueryTable> getCallQueryTableIterator()
  {
    return ( callQueryTables != null ) ? callQueryTables.iterator() : MIRObjectCollections.<MIRQueryTable> emptySet().iterator();
  }
  /**
  * Removes the specified QueryTable from the CallQueryTables collection.
  *
  * @param callQueryTable the QueryTable to be removed.
  * @return <code>true</code> if the <code>QueryTable</code> was in the collection.
  */
  public final boolean removeCallQueryTable( MIRQueryTable callQueryTable )
  {
    // Nothing happens and false is returned for a null argument, an absent collection or a table
    // that is not a member.
    if( callQueryTable != null && callQueryTables != null && callQueryTables.remove( callQueryTable ) )
    {
      callQueryTable.hasCalledBySqlQuery = null;
      if( callQueryTables.isEmpty() )
      {
        // The collection is dropped once it is empty, keeping the rule that null means no tables.
        // The count, contains, lookup and iterator methods all rely on that rule.
        callQueryTables = null;
      }
      return true;
    }
    return false;
  }
  /**
  * Removes all the CallQueryTables.
  *
  */
  public final void removeCallQueryTables()
  {
    if( callQueryTables != null )
    {
      // Back-references are cleared before the collection is released, so no table keeps pointing
      // at this query.
      for( MIRQueryTable o : callQueryTables )
      {
        o.hasCalledBySqlQuery = null;
      }
      callQueryTables = null;
    }
  }
  
  // LeftOfQueryUnion
  
  protected transient MIRQueryUnion hasLeftOfQueryUnion = null;
  
  /**
  * Set the LeftOfQueryUnion instance.
  *
  * @param leftOfQueryUnion the instance to be set to the composition.
  */
  public final void addLeftOfQueryUnion( MIRQueryUnion leftOfQueryUnion )
  {
    if( leftOfQueryUnion == null )
    {
      throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_NULL.getMessage( "SqlQuery", "LeftOfQueryUnion" ) );
    }
    if( leftOfQueryUnion._equals( this ) )
    {
      throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_SELF.getMessage( "SqlQuery", "LeftOfQueryUnion" ) );
    }
    // The link is one-to-one. Offering the same union again reports CANNOT_ADD_TWICE, while any
    // other union while one is set reports ALREADY_LINKED.
    if( hasLeftOfQueryUnion != null )
    {
      if( hasLeftOfQueryUnion._equals( leftOfQueryUnion ) )
      {
        throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_TWICE.getMessage( "SqlQuery", "LeftOfQueryUnion" ) );
      }
      throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage( "SqlQuery", "LeftOfQueryUnion" ) );
    }
    // A union takes at most one left query, so a union already holding one is rejected even when
    // this query is free.
    if( leftOfQueryUnion.hasLeftSqlQuery != null )
    {
      throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage( "QueryUnion", "LeftSqlQuery" ) );
    }
    hasLeftOfQueryUnion = leftOfQueryUnion;
    // The union's back-reference is set together with the forward one. removeLeftOfQueryUnion
    // clears both in the same way.
    leftOfQueryUnion.hasLeftSqlQuery = this;
  }
  
  /**
  * Get the LeftOfQueryUnion instance.
  *
  * @return the LeftOfQueryUnion instance.
  */
  public final MIRQueryUnion getLeftOfQueryUnion()
  {
    return hasLeftOfQueryUnion;
  }
  
  /**
  * Remove LeftOfQueryUnion from the composition.
  *
  * @return indicates if remove has been done.
  */
  public final boolean removeLeftOfQueryUnion()
  {
    if( hasLeftOfQueryUnion != null )
    {
      hasLeftOfQueryUnion.hasLeftSqlQuery = null;
      hasLeftOfQueryUnion = null;
      return true;
    }
    return false;
  }
  
  // RightOfQueryUnion
  
  protected transient MIRQueryUnion hasRightOfQueryUnion = null;
  
  /**
  * Set the RightOfQueryUnion instance.
  *
  * @param rightOfQueryUnion the instance to be set to the composition.
  */
  public final void addRightOfQueryUnion( MIRQueryUnion rightOfQueryUnion )
  {
    if( rightOfQueryUnion == null )
    {
      throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_NULL.getMessage( "SqlQuery", "RightOfQueryUnion" ) );
    }
    if( rightOfQueryUnion._equals( this ) )
    {
      throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_SELF.getMessage( "SqlQuery", "RightOfQueryUnion" ) );
    }
    if( hasRightOfQueryUnion != null )
    {
      if( hasRightOfQueryUnion._equals( rightOfQueryUnion ) )
      {
        throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_TWICE.getMessage( "SqlQuery", "RightOfQueryUnion" ) );
      }
      throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage( "SqlQuery", "RightOfQueryUnion" ) );
    }
    // A union takes at most one right query. The same query may still be the left side of that
    // union, because only the right slot is checked.
    if( rightOfQueryUnion.hasRightSqlQuery != null )
    {
      throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage( "QueryUnion", "RightSqlQuery" ) );
    }
    hasRightOfQueryUnion = rightOfQueryUnion;
    rightOfQueryUnion.hasRightSqlQuery = this;
  }
  
  /**
  * Get the RightOfQueryUnion instance.
  *
  * @return the RightOfQueryUnion instance.
  */
  public final MIRQueryUnion getRightOfQueryUnion()
  {
    return hasRightOfQueryUnion;
  }
  
  /**
  * Remove RightOfQueryUnion from the composition.
  *
  * @return indicates if remove has been done.
  */
  public final boolean removeRightOfQueryUnion()
  {
    if( hasRightOfQueryUnion != null )
    {
      hasRightOfQueryUnion.hasRightSqlQuery = null;
      hasRightOfQueryUnion = null;
      return true;
    }
    return false;
  }
  
  // SubOfSqlQuery
  
  protected transient MIRSqlQuery hasSubOfSqlQuery = null;
  
  /**
  * Set the SubOfSqlQuery instance.
  *
  * @param subOfSqlQuery the instance to be set to the composition.
  */
  public final void addSubOfSqlQuery( MIRSqlQuery subOfSqlQuery )
  {
    if( subOfSqlQuery == null )
    {
      throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_NULL.getMessage( "SqlQuery", "SubOfSqlQuery" ) );
    }
    if( subOfSqlQuery._equals( this ) )
    {
      throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_SELF.getMessage( "SqlQuery", "SubOfSqlQuery" ) );
    }
    // A subquery has at most one enclosing query. It must be detached with removeSubOfSqlQuery
    // before being moved.
    if( hasSubOfSqlQuery != null )
    {
      if( hasSubOfSqlQuery._equals( subOfSqlQuery ) )
      {
        throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_TWICE.getMessage( "SqlQuery", "SubOfSqlQuery" ) );
      }
      throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage( "SqlQuery", "SubOfSqlQuery" ) );
    }
    hasSubOfSqlQuery = subOfSqlQuery;
    // The parent's collection is created on demand, so this is the mirror of addSubSqlQuery seen
    // from the child side.
    subOfSqlQuery.getSubSqlQueryCollection().add( this );
  }
  
  /**
  * Get the SubOfSqlQuery instance.
  *
  * @return the SubOfSqlQuery instance.
  */
  public final MIRSqlQuery getSubOfSqlQuery()
  {
    return hasSubOfSqlQuery;
  }
  
  /**
  * Remove SubOfSqlQuery from the composition.
  *
  * @return indicates if remove has been done.
  */
  public final boolean removeSubOfSqlQuery()
  {
    if( hasSubOfSqlQuery != null )
    {
      // The parent's collection is non-null here because linking always adds the child to it.
      hasSubOfSqlQuery.subSqlQueries.remove( this );
      if( hasSubOfSqlQuery.subSqlQueries.isEmpty() )
      {
        // Keeps the rule that a parent with no subqueries holds null rather than an empty
        // collection.
        hasSubOfSqlQuery.subSqlQueries = null;
      }
      hasSubOfSqlQuery = null;
      return true;
    }
    return false;
  }
  
  // SubSqlQuery
  
  protected transient MIRObjectCollection<MIRSqlQuery> subSqlQueries = null;
  
  protected MIRObjectCollection<MIRSqlQuery> getSubSqlQueryCollection()
  {
    subSqlQueries = MIRObjectCollections.get( subSqlQueries, MIRSdkCollection.Type.OBJECT );
    return subSqlQueries;
  }
  /**
  * Gets the SubSqlQueries.
  *
  * @return a SortedSet of the SubSqlQueries.
  */
  public SortedSet<MIRSqlQuery> getSubSqlQueries()
  {
    return MIRObjectCollections.sortedSet( subSqlQueries );
  }
  
    /**
     * Associate a SqlQuery to this SqlQuery.
     * @param subSqlQuery: the sqlQuery to add to this SqlQuery.
     * @exception  IllegalArgumentException  if subSqlQuery is equal to this SqlQuery.
     * @exception  IllegalArgumentException  if subSqlQuery is <code>null</code>.
     * @exception  IllegalArgumentException  if subSqlQuery is already attached to this SqlQuery.
     * @exception  IllegalArgumentException  if subSqlQuery is already linked to a parent of type SqlQuery.
     */
    public final void addSubSqlQuery( MIRSqlQuery subSqlQuery )
    {
      if( subSqlQuery == null )
      {
        throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_NULL.getMessage( "SqlQuery", "SubSqlQuery" ) );
      }
      if( subSqlQuery._equals( this ) )
      {
        throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_SELF.getMessage( "SqlQuery", "SubSqlQuery" ) );
      }
      // A query that already has an enclosing query is rejected, even when that query is this one.
      // A repeated add therefore fails with ALREADY_LINKED.
      if( subSqlQuery.hasSubOfSqlQuery != null )
      {
        throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage( "SqlQuery", "SubOfSqlQuery" ) );
      }
      if( subSqlQueries == null || !subSqlQueries.contains( subSqlQuery ) )
      {
        getSubSqlQueryCollection().add( subSqlQuery );
        // Sets the child's back-reference, which getParent and getParentCount then report.
        subSqlQuery.hasSubOfSqlQuery = this;
        return;
      }
      throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_TWICE.getMessage( "SqlQuery", "SubSqlQuery" ) );
    }
  /**
  * Gets the number of SubSqlQueries.
  *
  * @return integer representing the number of SubSqlQueries.
  */
  public final int getSubSqlQueryCount()
  {
    return ( subSqlQueries != null ) ? subSqlQueries.size() : 0;
  }
  /**
  * Checks whether this collection contains the specified SqlQuery.
  *
  * @param subSqlQuery the element whose presence in this collection is tested.
  * @return true if this collection contained subSqlQuery. 
  */
  public final boolean containsSubSqlQuery( MIRSqlQuery subSqlQuery )
  {
    return ( subSqlQuery != null && subSqlQueries != null ) ? subSqlQueries.contains( subSqlQuery ) : false;
  }
  /**
  * Gets the SqlQuery with the given name in the SubSqlQueries collection.
  *
  * @return the result of search, null if not found.
  */
  public final MIRSqlQuery getSubSqlQuery( String name )
  {
    return ( subSqlQueries != null ) ? subSqlQueries.get( name ) : null;
  }
  /**
  * Gets an iterator over the SubSqlQueries.
  *
  * @return an iterator over the SubSqlQueries.
  */
  public final Iterator<MIRSqlQuery> getSubSqlQueryIterator()
  {
    return ( subSqlQueries != null ) ? subSqlQueries.iterator() : MIRObjectCollections.<MIRSqlQuery> emptySet().iterator();
  }
  /**
  * Removes the specified SqlQuery from the SubSqlQueries collection.
  *
  * @param subSqlQuery the SqlQuery to be removed.
  * @return <code>true</code> if the <code>SqlQuery</code> was in the collection.
  */
  public final boolean removeSubSqlQuery( MIRSqlQuery subSqlQuery )
  {
    if( subSqlQuery != null && subSqlQueries != null && subSqlQueries.remove( subSqlQuery ) )
    {
      subSqlQuery.hasSubOfSqlQuery = null;
      if( subSqlQueries.isEmpty() )
      {
        subSqlQueries = null;
      }
      return true;
    }
    return false;
  }
  /**
  * Removes all the SubSqlQueries.
  *
  */
  public final void removeSubSqlQuerys()
  {
    if( subSqlQueries != null )
    {
      for( MIRSqlQuery o : subSqlQueries )
      {
        // Every child is released from this parent before the collection itself is dropped.
        o.hasSubOfSqlQuery = null;
      }
      subSqlQueries = null;
    }
  }
  
  // TopQueryJoin
  
  protected transient MIRQueryJoin hasTopQueryJoin = null;
  
  /**
  * Set the TopQueryJoin instance.
  *
  * @param topQueryJoin the instance to be set to the composition.
  */
  public final void addTopQueryJoin( MIRQueryJoin topQueryJoin )
  {
    if( topQueryJoin == null )
    {
      throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_NULL.getMessage( "SqlQuery", "TopQueryJoin" ) );
    }
    if( topQueryJoin._equals( this ) )
    {
      throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_SELF.getMessage( "SqlQuery", "TopQueryJoin" ) );
    }
    if( hasTopQueryJoin != null )
    {
      if( hasTopQueryJoin._equals( topQueryJoin ) )
      {
        throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_TWICE.getMessage( "SqlQuery", "TopQueryJoin" ) );
      }
      throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage( "SqlQuery", "TopQueryJoin" ) );
    }
    // The join accepts only one top query, so a join already owned elsewhere is rejected.
    if( topQueryJoin.hasTopOfSqlQuery != null )
    {
      throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage( "QueryJoin", "TopOfSqlQuery" ) );
    }
    hasTopQueryJoin = topQueryJoin;
    topQueryJoin.hasTopOfSqlQuery = this;
  }
  
  /**
  * Get the TopQueryJoin instance.
  *
  * @return the TopQueryJoin instance.
  */
  public final MIRQueryJoin getTopQueryJoin()
  {
    return hasTopQueryJoin;
  }
  
  /**
  * Remove TopQueryJoin from the composition.
  *
  * @return indicates if remove has been done.
  */
  public final boolean removeTopQueryJoin()
  {
    if( hasTopQueryJoin != null )
    {
      hasTopQueryJoin.hasTopOfSqlQuery = null;
      hasTopQueryJoin = null;
      return true;
    }
    return false;
  }
  
  // TopQueryUnion
  
  protected transient MIRQueryUnion hasTopQueryUnion = null;
  
  /**
  * Set the TopQueryUnion instance.
  *
  * @param topQueryUnion the instance to be set to the composition.
  */
  public final void addTopQueryUnion( MIRQueryUnion topQueryUnion )
  {
    if( topQueryUnion == null )
    {
      throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_NULL.getMessage( "SqlQuery", "TopQueryUnion" ) );
    }
    if( topQueryUnion._equals( this ) )
    {
      throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_SELF.getMessage( "SqlQuery", "TopQueryUnion" ) );
    }
    if( hasTopQueryUnion != null )
    {
      if( hasTopQueryUnion._equals( topQueryUnion ) )
      {
        throw new IllegalArgumentException( MIRSDK.CANNOT_ADD_TWICE.getMessage( "SqlQuery", "TopQueryUnion" ) );
      }
      throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage( "SqlQuery", "TopQueryUnion" ) );
    }
    // The same rule holds for a union's top query. It is a separate slot from the union's left and
    // right queries.
    if( topQueryUnion.hasTopOfSqlQuery != null )
    {
      throw new IllegalArgumentException( MIRSDK.ALREADY_LINKED.getMessage( "QueryUnion", "TopOfSqlQuery" ) );
    }
    hasTopQueryUnion = topQueryUnion;
    topQueryUnion.hasTopOfSqlQuery = this;
  }
  
  /**
  * Get the TopQueryUnion instance.
  *
  * @return the TopQueryUnion instance.
  */
  public final MIRQueryUnion getTopQueryUnion()
  {
    return hasTopQueryUnion;
  }
  
  /**
  * Remove TopQueryUnion from the composition.
  *
  * @return indicates if remove has been done.
  */
  public final boolean removeTopQueryUnion()
  {
    if( hasTopQueryUnion != null )
    {
      hasTopQueryUnion.hasTopOfSqlQuery = null;
      hasTopQueryUnion = null;
      return true;
    }
    return false;
  }
  
  /**
   * The metaclass is built when the class is initialised. The accessor also builds it lazily if it
   * is reached first.
   */
  private static MIRMetaClass metaClass = staticGetMetaClass();
  
  public static MIRMetaClass staticGetMetaClass()
  {
    if( metaClass == null )
    {
      // Element type 318 must agree with getElementType and with the check in setFrom. The parent
      // metaclass must be built before this one.
      metaClass = new MIRMetaClass( MIREmbeddedTransformation.staticGetMetaClass(), MIRElementType.SQL_QUERY, "SqlQuery", false );
      // The attribute default of 0 matches the initial value of aType.
      new MIRMetaAttribute( metaClass, MIRAttributeType.SQL_QUERY__TYPE, "Type", "java.lang.Byte", MIRSqlQueryType.class, new Byte( (byte)0 ) );
      new MIRMetaLink( metaClass, (short)0x0400, "CallQueryTable", false, (byte)3, MIRElementType.QUERY_TABLE, (short)0x0401 );
      new MIRMetaLink( metaClass, (short)0x0422, "LeftOfQueryUnion", true, (byte)1, MIRElementType.QUERY_UNION, (short)0x0428 );
      new MIRMetaLink( metaClass, (short)0x0425, "RightOfQueryUnion", true, (byte)1, MIRElementType.QUERY_UNION, (short)0x042c );
      // SubOfSqlQuery and SubSqlQuery name each other's ids (0x0413 and 0x0412) and both target
      // element type 318. They describe the two ends of the same self-association.
      new MIRMetaLink( metaClass, (short)0x0413, "SubOfSqlQuery", true, (byte)2, MIRElementType.SQL_QUERY, (short)0x0412 );
      new MIRMetaLink( metaClass, (short)0x0412, "SubSqlQuery", false, (byte)3, MIRElementType.SQL_QUERY, (short)0x0413 );
      new MIRMetaLink( metaClass, (short)0x0424, "TopQueryJoin", true, (byte)0, MIRElementType.QUERY_JOIN, (short)0x0419 );
      new MIRMetaLink( metaClass, (short)0x043f, "TopQueryUnion", true, (byte)0, MIRElementType.QUERY_UNION, (short)0x0441 );
    }
    return metaClass;
  }
  
  @Override
  public MIRMetaClass getMetaClass()
  {
    return staticGetMetaClass();
  }
  
  @Override
  protected void _rename( String name )
  {
    if ( hasSubOfSqlQuery != null )
    {
      // The parent's collection is told first, while this object still carries its old name, and
      // only then is the name changed. getSubSqlQuery(name) looks children up by name through that
      // collection.
      hasSubOfSqlQuery.subSqlQueries.rename( this, name );
    }
    super._rename( name );
  }

}
