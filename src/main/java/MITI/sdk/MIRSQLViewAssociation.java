package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**
 * This class is an association between a source classifier and a destination SQL view entity.
 */
public class MIRSQLViewAssociation extends MIRRelationship
{
   
   public MIRSQLViewAssociation()
   {
      super();
   }
   
   public MIRSQLViewAssociation(final MIRSQLViewAssociation value)
   {
      super();
      setFrom(value);
   }
   
   public Object clone()
   {
      return new MIRSQLViewAssociation(this);
   }

   public short getElementType()
   {
      // This element type id must equal the id registered in staticGetMetaClass and the one tested
      // in setFrom.
      return MIRElementType.SQL_VIEW_ASSOCIATION;
   }
   
   public void setFrom(final MIR_Object from)
   {
      super.setFrom(from);
      // Copies this class's attributes only when the source is type 27, the same id getElementType
      // returns. The role links below are not copied here, so a clone has no links.
      if(from.isInstanceOf(MIRElementType.SQL_VIEW_ASSOCIATION))
      {
         setAliasName(((MIRSQLViewAssociation)from).getAliasName());
         setSQLTableSequence(((MIRSQLViewAssociation)from).getSQLTableSequence());
      }
   }
   
   // Attribute AliasName
   protected transient String aAliasName = "";
   
   /**
    * Set the default alias name
    */
    public final void setAliasName(final String value)
   {
      if(value == null) // prevent inserting null values
         aAliasName = ""; // prevent inserting null values
      else
         aAliasName = value;
   }
   
   /**
    * Get the default alias name
    */
    public final String getAliasName()
   {
      return aAliasName;
   }
   
   // Attribute SQLTableSequence
   protected transient short aSQLTableSequence = 1;
   
   /**
    * Set the SQL table sequence.
    */
    public final void setSQLTableSequence(final short value)
   {
      aSQLTableSequence = value;
   }
   
   /**
    * Get the SQL table sequence.
    */
    public final short getSQLTableSequence()
   {
      return aSQLTableSequence;
   }
         
   // Role DestinationSQLViewEntity
   protected transient MIRSQLViewEntity hasDestinationSQLViewEntity = null;
      
   /**
    * Add to the almost one instance of the SQLViewEntity that is the destination of this SQL view association.
    */
    public final void addDestinationSQLViewEntity(final MIRSQLViewEntity value)
   {
      // There is at most one destination. Null, this object itself and any second link are
      // rejected. Re-adding the current entity reports CANNOT_ADD_TWICE and a different entity
      // reports ALREADY_LINKED, so call removeDestinationSQLViewEntity before relinking.
      if(value == null)
      {
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("SQLViewAssociation","DestinationSQLViewEntity"));
      }
      else if(value._equals(this))
      {
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("SQLViewAssociation","DestinationSQLViewEntity"));
      }
      else if(hasDestinationSQLViewEntity != null)
      {
         if(hasDestinationSQLViewEntity._equals(value))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("SQLViewAssociation","DestinationSQLViewEntity"));
         else
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("SQLViewAssociation","DestinationSQLViewEntity"));
      }
      else
      {
         hasDestinationSQLViewEntity = value;
         // The inverse side is updated through the getter because the entity's field is null while
         // it has no associations. Both sides must change together.
         value.getDestinationOfSQLViewAssociationCollection().add(this);
      }
   }
   
   /**
    * Get the almost one instance of the SQLViewEntity that is the destination of this SQL view association.
    */
    public final MIRSQLViewEntity getDestinationSQLViewEntity()
   {
      return hasDestinationSQLViewEntity;
   }
   
   /**
    * Remove the destination SQL view entity of this SQL view association.
    */
    public final boolean removeDestinationSQLViewEntity()
   {
      if(hasDestinationSQLViewEntity != null)
      {
         // The entity's field is read directly. It is non-null whenever this link is set, because
         // every add path fills it.
         hasDestinationSQLViewEntity.destinationOfSQLViewAssociations.remove(this);
         // An emptied collection goes back to null, which is the entity's state for having no
         // associations.
         if(hasDestinationSQLViewEntity.destinationOfSQLViewAssociations.isEmpty())
            hasDestinationSQLViewEntity.destinationOfSQLViewAssociations = null;
         hasDestinationSQLViewEntity = null;
         return true;
      }
      else
         return false;
   }
               
   // Role SourceClassifier
   protected transient MIRClassifier hasSourceClassifier = null;
      
   /**
    * Add to the almost one instance of the Classifier that is the source of this SQL view association.
    */
    public final void addSourceClassifier(final MIRClassifier value)
   {
      // The rules are the same as for addDestinationSQLViewEntity, applied to the single source
      // classifier.
      if(value == null)
      {
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("SQLViewAssociation","SourceClassifier"));
      }
      else if(value._equals(this))
      {
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("SQLViewAssociation","SourceClassifier"));
      }
      else if(hasSourceClassifier != null)
      {
         if(hasSourceClassifier._equals(value))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("SQLViewAssociation","SourceClassifier"));
         else
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("SQLViewAssociation","SourceClassifier"));
      }
      else
      {
         hasSourceClassifier = value;
         value.getSourceOfSQLViewAssociationCollection().add(this);
      }
   }
   
   /**
    * Get the almost one instance of the Classifier that is the source of this SQL view association.
    */
    public final MIRClassifier getSourceClassifier()
   {
      return hasSourceClassifier;
   }
   
   /**
    * Remove the source classifier of this SQL view association.
    */
    public final boolean removeSourceClassifier()
   {
      if(hasSourceClassifier != null)
      {
         hasSourceClassifier.sourceOfSQLViewAssociations.remove(this);
         if(hasSourceClassifier.sourceOfSQLViewAssociations.isEmpty())
            hasSourceClassifier.sourceOfSQLViewAssociations = null;
         hasSourceClassifier = null;
         return true;
      }
      else
         return false;
   }
   
   /**
    * This runs when the class is initialized. The null check in staticGetMetaClass stops a call
    * made before this initializer from building a second meta class.
    */
   private static MIRMetaClass metaClass = staticGetMetaClass();
   
   public static MIRMetaClass staticGetMetaClass()
   {
      if(metaClass == null)
      {       
         metaClass = new MIRMetaClass(MIRRelationship.staticGetMetaClass(),
                           MIRElementType.SQL_VIEW_ASSOCIATION,
                           "SQLViewAssociation",
                           false);
         // The defaults registered here must match the field initializers: 1 for SQLTableSequence
         // and "" for AliasName.
         new MIRMetaAttribute(metaClass,
               MIRAttributeType.SQL_VIEW_ASSOCIATION__SQL_TABLE_SEQUENCE,
               "SQLTableSequence",
               "java.lang.Short",
               null,
               Short.valueOf((short)1));
         new MIRMetaAttribute(metaClass,
               MIRAttributeType.SQL_VIEW_ASSOCIATION__ALIAS_NAME,
               "AliasName",
               "java.lang.String",
               null,
               "");
         // Link 226 targets type 25 (MIRSQLViewEntity), which registers link 229 with 226 as its
         // reverse. The two ids must stay paired.
         new MIRMetaLink(metaClass, 
            (short)226,
            "DestinationSQLViewEntity",
            true, 
            (byte)1, 
            MIRElementType.SQL_VIEW_ENTITY,
            (short)229);
         new MIRMetaLink(metaClass, 
            (short)227,
            "SourceClassifier",
            true, 
            (byte)1, 
            MIRElementType.CLASSIFIER,
            (short)66);
      }
      return metaClass;
   }
   
   public MIRMetaClass getMetaClass()
   {
         return staticGetMetaClass();
   }
   
   protected void _rename(final String name)
   {
      // Partner collections look members up by name, so they are re-keyed before the superclass
      // applies the new name.
      if(hasDestinationSQLViewEntity != null)
         hasDestinationSQLViewEntity.destinationOfSQLViewAssociations.rename(this, name);
      if(hasSourceClassifier != null)
         hasSourceClassifier.sourceOfSQLViewAssociations.rename(this, name);
      super._rename(name);
   }
}
