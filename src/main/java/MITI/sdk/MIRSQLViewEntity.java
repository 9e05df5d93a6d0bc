package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

/**
 * This class represents a SQL view entity.
 */
public class MIRSQLViewEntity extends MIRClassifier
{
   
   public MIRSQLViewEntity()
   {
      super();
   }
   
   public MIRSQLViewEntity(final MIRSQLViewEntity value)
   {
      super();
      setFrom(value);
   }
   
   public Object clone()
   {
      return new MIRSQLViewEntity(this);
   }

   public short getElementType()
   {
      return MIRElementType.SQL_VIEW_ENTITY;
   }
   
   public void setFrom(final MIR_Object from)
   {
      super.setFrom(from);
      // Only the ten view attributes are copied, and only from type 25. The association and
      // operation collections are not copied, so a clone has neither.
      if(from.isInstanceOf(MIRElementType.SQL_VIEW_ENTITY))
      {
         setDimensionalRole(((MIRSQLViewEntity)from).getDimensionalRole());
         setGenerate(((MIRSQLViewEntity)from).getGenerate());
         setGroupByClause(((MIRSQLViewEntity)from).getGroupByClause());
         setHavingClause(((MIRSQLViewEntity)from).getHavingClause());
         setOrderByClause(((MIRSQLViewEntity)from).getOrderByClause());
         setSelectType(((MIRSQLViewEntity)from).getSelectType());
         setViewStatement(((MIRSQLViewEntity)from).getViewStatement());
         setViewStatementType(((MIRSQLViewEntity)from).getViewStatementType());
         setViewType(((MIRSQLViewEntity)from).getViewType());
         setWhereClause(((MIRSQLViewEntity)from).getWhereClause());
      }
   }
   
   // Attribute DimensionalRole
   protected transient byte aDimensionalRole = 0;
   
   /**
    * The dimensional role of this view (see MIRDimensionalRoleType).
    */
    public final void setDimensionalRole(final byte value)
   {
      // Any byte is accepted without checking. The metadata ties the value to
      // MIRDimensionalRoleType.
      aDimensionalRole = value;
   }
   
   /**
    * The dimensional role of this view (see MIRDimensionalRoleType).
    */
    public final byte getDimensionalRole()
   {
      return aDimensionalRole;
   }
   
   // Attribute Generate
   protected transient boolean aGenerate = true;
   
   /**
    * Whether this view is to be generated.
    */
    public final void setGenerate(final boolean value)
   {
      aGenerate = value;
   }
   
   /**
    * Whether this view is to be generated.
    */
    public final boolean getGenerate()
   {
      return aGenerate;
   }
   
   // Attribute GroupByClause
   protected transient String aGroupByClause = "";
   
   /**
    * The GROUP BY clause.
    */
    public final void setGroupByClause(final String value)
   {
      if(value == null) // prevent inserting null values
         aGroupByClause = ""; // prevent inserting null values
      else
         aGroupByClause = value;
   }
   
   /**
    * The GROUP BY clause.
    */
    public final String getGroupByClause()
   {
      return aGroupByClause;
   }
   
   // Attribute HavingClause
   protected transient String aHavingClause = "";
   
   /**
    * The HAVING clause.
    */
    public final void setHavingClause(final String value)
   {
      if(value == null) // prevent inserting null values
         aHavingClause = ""; // prevent inserting null values
      else
         aHavingClause = value;
   }
   
   /**
    * The HAVING clause.
    */
    public final String getHavingClause()
   {
      return aHavingClause;
   }
   
   // Attribute OrderByClause
   protected transient String aOrderByClause = "";
   
   /**
    * The ORDER BY clause.
    */
    public final void setOrderByClause(final String value)
   {
      if(value == null) // prevent inserting null values
         aOrderByClause = ""; // prevent inserting null values
      else
         aOrderByClause = value;
   }
   
   /**
    * The ORDER BY clause.
    */
    public final String getOrderByClause()
   {
      return aOrderByClause;
   }
   
   // Attribute SelectType
   protected transient byte aSelectType = 0;
   
   /**
    * Corresponds to the SELECT keyword (see MIRViewSelectType).
    */
    public final void setSelectType(final byte value)
   {
      aSelectType = value;
   }
   
   /**
    * Corresponds to the SELECT keyword (see MIRViewSelectType).
    */
    public final byte getSelectType()
   {
      return aSelectType;
   }
   
   // Attribute ViewStatement
   protected transient String aViewStatement = "";
   
   /**
    * The SQL statement of the view.
    */
    public final void setViewStatement(final String value)
   {
      if(value == null) // prevent inserting null values
         aViewStatement = ""; // prevent inserting null values
      else
         aViewStatement = value;
   }
   
   /**
    * The SQL statement of the view.
    */
    public final String getViewStatement()
   {
      return aViewStatement;
   }
   
   // Attribute ViewStatementType
   protected transient byte aViewStatementType = 0;
   
   /**
    * The type of the SQL statement (see MIRViewStatementType).
    */
    public final void setViewStatementType(final byte value)
   {
      aViewStatementType = value;
   }
   
   /**
    * The type of the SQL statement (see MIRViewStatementType).
    */
    public final byte getViewStatementType()
   {
      return aViewStatementType;
   }
   
   // Attribute ViewType
   protected transient byte aViewType = 0;
   
   /**
    * The type of this SQL view (see MIRViewType).
    */
    public final void setViewType(final byte value)
   {
      aViewType = value;
   }
   
   /**
    * The type of this SQL view (see MIRViewType).
    */
    public final byte getViewType()
   {
      return aViewType;
   }
   
   // Attribute WhereClause
   protected transient String aWhereClause = "";
   
   /**
    * The WHERE clause.
    */
    public final void setWhereClause(final String value)
   {
      if(value == null) // prevent inserting null values
         aWhereClause = ""; // prevent inserting null values
      else
         aWhereClause = value;
   }
   
   /**
    * The WHERE clause.
    */
    public final String getWhereClause()
   {
      return aWhereClause;
   }
   
   // Role DestinationOfSQLViewAssociation
   protected transient MIRObjectCollection<MIRSQLViewAssociation> destinationOfSQLViewAssociations = null;
   
   protected MIRObjectCollection<MIRSQLViewAssociation> getDestinationOfSQLViewAssociationCollection()
   {
      // This field is null whenever the role is empty. Callers that add must use this getter
      // rather than the field.
      destinationOfSQLViewAssociations = MIRObjectCollections.get(destinationOfSQLViewAssociations,MIRSdkCollection.Type.OBJECT);
      return destinationOfSQLViewAssociations;
   }
   
   /**
    * Get all the SQL view associations whose destination is this SQL view entity.
    */
    public SortedSet<MIRSQLViewAssociation> getDestinationOfSQLViewAssociations()
   {
      // The field may be null here when the entity has no associations.
      return MIRObjectCollections.sortedSet(destinationOfSQLViewAssociations);
   }
      
   /**
    * Add to the almost many instances of the SQLViewAssociation whose destination is this SQL view entity.
    */
    public final void addDestinationOfSQLViewAssociation(final MIRSQLViewAssociation value)
   {
      if(value == null)
      {
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("SQLViewEntity","DestinationOfSQLViewAssociation"));
      }
      else if(value._equals(this))
      {
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("SQLViewEntity","DestinationOfSQLViewAssociation"));
      }
      else if(value.hasDestinationSQLViewEntity != null)
      {
         throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("SQLViewAssociation","DestinationSQLViewEntity"));
      }
      else if(destinationOfSQLViewAssociations != null && destinationOfSQLViewAssociations.contains(value))
      {
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("SQLViewEntity","DestinationOfSQLViewAssociation"));
      }
      else
      {      
         // The collection entry and the association's back-pointer are set together. Setting only
         // one of them leaves the two sides out of step.
         getDestinationOfSQLViewAssociationCollection().add(value);
         value.hasDestinationSQLViewEntity = this;
      }
   }
      
   /**
    * Get the number of the associated SQL view associations.
    */
    public final int getDestinationOfSQLViewAssociationCount()
   {
      // A null collection means none, so the count is 0.
      int result = 0;
      if(destinationOfSQLViewAssociations != null)
         result = destinationOfSQLViewAssociations.size();
      return result;
   }
      
   /**
    * Does the SQL view entity contain the given destination SQL view association?
    */
    public final boolean containsDestinationOfSQLViewAssociation(final MIRSQLViewAssociation value)
   {
      boolean result = false;
      if(value != null && destinationOfSQLViewAssociations != null)
         result = destinationOfSQLViewAssociations.contains(value);
      return result;
   }
      
   /**
    * Get the associated SQL view association that corresponds to a specific name.
    */
    public final MIRSQLViewAssociation getDestinationOfSQLViewAssociation(final String value)
   {
      // The lookup is by name. The result is null when there is no collection or no match.
      MIRSQLViewAssociation result = null;
      if(destinationOfSQLViewAssociations != null)
         result = destinationOfSQLViewAssociations.get(value);
      return result;
   }
      
   /**
    * Get an iterator over the associated SQL view associations.
    */
    public final Iterator<MIRSQLViewAssociation> getDestinationOfSQLViewAssociationIterator()
   {
      // A null collection yields an empty iterator, so callers never receive null.
      if(destinationOfSQLViewAssociations != null)
         return destinationOfSQLViewAssociations.iterator();
      else
         return MIRObjectCollections.emptySet().iterator();
   }
   
   /**
    * Remove one of the associated SQL view associations.
    */
    public final boolean removeDestinationOfSQLViewAssociation(final MIRSQLViewAssociation value)
   {
      // The back-pointer is cleared only when the entry was actually present. An emptied
      // collection returns to null so the count and iterator take their empty paths.
      if(value != null && destinationOfSQLViewAssociations != null && destinationOfSQLViewAssociations.remove(value))
      {
         value.hasDestinationSQLViewEntity = null;
         if(destinationOfSQLViewAssociations.isEmpty())
            destinationOfSQLViewAssociations = null;
         return true;
      }
      else
         return false;
   }
   
   /**
    * Remove all the associated SQL view associations.
    */
    public final void removeDestinationOfSQLViewAssociations()
   {
      if(destinationOfSQLViewAssociations != null)
      {
         // Each back-pointer is cleared and the whole collection is then dropped at once, instead
         // of removing entries one by one during iteration.
         Iterator<MIRSQLViewAssociation> iterator = destinationOfSQLViewAssociations.iterator();
         while(iterator.hasNext())
         {
            ((MIRSQLViewAssociation)iterator.next()).hasDestinationSQLViewEntity = null;
         }
         destinationOfSQLViewAssociations = null;
      }
   }
      
   // Role Operation
   protected transient MIRObjectCollection<MIROperation> operations = null;
   
   protected MIRObjectCollection<MIROperation> getOperationCollection()
   {
      // This field is null while there are no operations. addOperation fills it through this
      // getter.
      operations = MIRObjectCollections.get(operations,MIRSdkCollection.Type.OBJECT);
      return operations;
   }
   
   /**
    * Get all the operations of this SQL view entity. 
    */
    public SortedSet<MIROperation> getOperations()
   {
      return MIRObjectCollections.sortedSet(operations);
   }
      
   /**
    * Add to the almost many instances of the Operation that is contained in this SQL view entity.
    */
    public final void addOperation(final MIROperation value)
   {
      if(value == null)
      {
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("SQLViewEntity","Operation"));
      }
      else if(value._equals(this))
      {
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("SQLViewEntity","Operation"));
      }
      else if(value.hasAssociatedSQLViewEntity != null)
      {
         throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Operation","AssociatedSQLViewEntity"));
      }
      else if(operations != null && operations.contains(value))
      {
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("SQLViewEntity","Operation"));
      }
      else
      {      
         // This keeps the collection and the operation's hasAssociatedSQLViewEntity in step.
         getOperationCollection().add(value);
         value.hasAssociatedSQLViewEntity = this;
      }
   }
      
   /**
    * Get the number of the associated operations.
    */
    public final int getOperationCount()
   {
      int result = 0;
      if(operations != null)
         result = operations.size();
      return result;
   }
      
   /**
    * Does the SQL view entity contain the given operation?
    */
    public final boolean containsOperation(final MIROperation value)
   {
      boolean result = false;
      if(value != null && operations != null)
         result = operations.contains(value);
      return result;
   }
      
   /**
    * Get the associated operation that corresponds to a specific name.
    */
    public final MIROperation getOperation(final String value)
   {
      MIROperation result = null;
      if(operations != null)
         result = operations.get(value);
      return result;
   }
      
   /**
    * Get an iterator over the associated operations.
    */
    public final Iterator<MIROperation> getOperationIterator()
   {
      if(operations != null)
         return operations.iterator();
      else
         return MIRObjectCollections.emptySet().iterator();
   }
   
   /**
    * Returns a list of operations sorted by position.
    */
    public final List<MIROperation> getOperationByPosition()
   {
      if(operations != null)
      {
         // This builds a new list so that sorting by position leaves the name-keyed collection
         // unchanged. An empty role returns the shared empty list.
         List<MIROperation> list = new ArrayList<MIROperation>();
         list.addAll(operations.values());
         MIRObjectCollections.sort(list, MIROperation.ByPosition);
         return list;
      }
      else
         return MIRObjectCollections.emptyList();
   }
   
   /**
    * Remove one of the associated operations.
    */
    public final boolean removeOperation(final MIROperation value)
   {
      // This nulls the operation's back-pointer and then resets an emptied collection to null.
      if(value != null && operations != null && operations.remove(value))
      {
         value.hasAssociatedSQLViewEntity = null;
         if(operations.isEmpty())
            operations = null;
         return true;
      }
      else
         return false;
   }
   
   /**
    * Remove all the associated operations.
    */
    public final void removeOperations()
   {
      if(operations != null)
      {
         // Back-pointers are cleared first, then the collection is dropped as a whole.
         Iterator<MIROperation> iterator = operations.iterator();
         while(iterator.hasNext())
         {
            ((MIROperation)iterator.next()).hasAssociatedSQLViewEntity = null;
         }
         operations = null;
      }
   }
   
   /**
    * Initialized when the class loads. The null check in staticGetMetaClass prevents building the
    * meta class twice.
    */
   private static MIRMetaClass metaClass = staticGetMetaClass();
   
   public static MIRMetaClass staticGetMetaClass()
   {
      if(metaClass == null)
      {       
         metaClass = new MIRMetaClass(MIRClassifier.staticGetMetaClass(),
                           MIRElementType.SQL_VIEW_ENTITY,
                           "SQLViewEntity",
                           false);
         // Each default must match its field initializer: 0 for the byte attributes, "" for the
         // clauses and statement, and true for Generate.
         new MIRMetaAttribute(metaClass,
               MIRAttributeType.SQL_VIEW_ENTITY__DIMENSIONAL_ROLE,
               "DimensionalRole",
               "java.lang.Byte",
               MIRDimensionalRoleType.class,
               Byte.valueOf((byte)0));
         new MIRMetaAttribute(metaClass,
               MIRAttributeType.SQL_VIEW_ENTITY__VIEW_TYPE,
               "ViewType",
               "java.lang.Byte",
               MIRViewType.class,
               Byte.valueOf((byte)0));
         new MIRMetaAttribute(metaClass,
               MIRAttributeType.SQL_VIEW_ENTITY__SELECT_TYPE,
               "SelectType",
               "java.lang.Byte",
               MIRViewSelectType.class,
               Byte.valueOf((byte)0));
         new MIRMetaAttribute(metaClass,
               MIRAttributeType.SQL_VIEW_ENTITY__WHERE_CLAUSE,
               "WhereClause",
               "java.lang.String",
               null,
               "");
         new MIRMetaAttribute(metaClass,
               MIRAttributeType.SQL_VIEW_ENTITY__GROUP_BY_CLAUSE,
               "GroupByClause",
               "java.lang.String",
               null,
               "");
         new MIRMetaAttribute(metaClass,
               MIRAttributeType.SQL_VIEW_ENTITY__HAVING_CLAUSE,
               "HavingClause",
               "java.lang.String",
               null,
               "");
         new MIRMetaAttribute(metaClass,
               MIRAttributeType.SQL_VIEW_ENTITY__ORDER_BY_CLAUSE,
               "OrderByClause",
               "java.lang.String",
               null,
               "");
         new MIRMetaAttribute(metaClass,
               MIRAttributeType.SQL_VIEW_ENTITY__VIEW_STATEMENT,
               "ViewStatement",
               "java.lang.String",
               null,
               "");
         new MIRMetaAttribute(metaClass,
               MIRAttributeType.SQL_VIEW_ENTITY__VIEW_STATEMENT_TYPE,
               "ViewStatementType",
               "java.lang.Byte",
               MIRViewStatementType.class,
               Byte.valueOf((byte)0));
         new MIRMetaAttribute(metaClass,
               MIRAttributeType.SQL_VIEW_ENTITY__GENERATE,
               "Generate",
               "java.lang.Boolean",
               null,
               Boolean.TRUE);
         // Link 229 is the reverse of MIRSQLViewAssociation's link 226, which targets type 27. The
         // two ids must stay paired.
         new MIRMetaLink(metaClass, 
            (short)229,
            "DestinationOfSQLViewAssociation",
            false, 
            (byte)0, 
            MIRElementType.SQL_VIEW_ASSOCIATION,
            (short)226);
         // Link 230 targets type 23 with reverse link 195, which backs MIROperation's
         // hasAssociatedSQLViewEntity.
         new MIRMetaLink(metaClass, 
            (short)230,
            "Operation",
            false, 
            (byte)3, 
            MIRElementType.OPERATION,
            (short)195);
      }
      return metaClass;
   }
   
   public MIRMetaClass getMetaClass()
   {
         return staticGetMetaClass();
   }
}
