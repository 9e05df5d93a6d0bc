package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**
 * This class represents an attribute that is used in a SQL view.
 */
public class MIRSQLViewAttribute extends MIRStructuralFeature
{
   
   public MIRSQLViewAttribute()
   {
      super();
   }
   
   public MIRSQLViewAttribute(final MIRSQLViewAttribute value)
   {
      super();
      setFrom(value);
   }
   
   public Object clone()
   {
      return new MIRSQLViewAttribute(this);
   }

   public short getElementType()
   {
      return MIRElementType.SQL_VIEW_ATTRIBUTE;
   }
   
   public void setFrom(final MIR_Object from)
   {
      super.setFrom(from);
      // Only the Expression attribute is copied, and only from type 26. The SourceFeature link is
      // not copied, so a clone is unlinked.
      if(from.isInstanceOf(MIRElementType.SQL_VIEW_ATTRIBUTE))
      {
         setExpression(((MIRSQLViewAttribute)from).getExpression());
      }
   }
   
   // Attribute Expression
   protected transient String aExpression = "";
   
   /**
    * The SQL expression (free text) that corresponds to the implementation of the attribute.
    */
    public final void setExpression(final String value)
   {
      if(value == null) // prevent inserting null values
         aExpression = ""; // prevent inserting null values
      else
         aExpression = value;
   }
   
   /**
    * The SQL expression (free text) that corresponds to the implementation of the attribute.
    */
    public final String getExpression()
   {
      return aExpression;
   }
         
   // Role SourceFeature
   protected transient MIRFeature hasSourceFeature = null;
      
   /**
    * Add to the almost one instance of the Feature that is the source of this SQL view attribute.
    */
    public final void addSourceFeature(final MIRFeature value)
   {
      // There is at most one source feature. Null, this object itself and a second link are
      // rejected. The same feature gives CANNOT_ADD_TWICE and a different one gives
      // ALREADY_LINKED.
      if(value == null)
      {
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("SQLViewAttribute","SourceFeature"));
      }
      else if(value._equals(this))
      {
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("SQLViewAttribute","SourceFeature"));
      }
      else if(hasSourceFeature != null)
      {
         if(hasSourceFeature._equals(value))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("SQLViewAttribute","SourceFeature"));
         else
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("SQLViewAttribute","SourceFeature"));
      }
      else
      {
         hasSourceFeature = value;
         // The inverse collection is reached through its getter because the feature's field is
         // null while it is empty. This keeps both sides consistent.
         value.getSourceOfSQLViewAttributeCollection().add(this);
      }
   }
   
   /**
    * Get the almost one instance of the Feature that is the source of this SQL view attribute.
    */
    public final MIRFeature getSourceFeature()
   {
      return hasSourceFeature;
   }
   
   /**
    * Remove the source feature of this SQL view attribute.
    */
    public final boolean removeSourceFeature()
   {
      if(hasSourceFeature != null)
      {
         // The feature's field is non-null whenever this link is set. An emptied collection is
         // reset to null, its "no attributes" state.
         hasSourceFeature.sourceOfSQLViewAttributes.remove(this);
         if(hasSourceFeature.sourceOfSQLViewAttributes.isEmpty())
            hasSourceFeature.sourceOfSQLViewAttributes = null;
         hasSourceFeature = null;
         return true;
      }
      else
         return false;
   }
   
   /**
    * This is built when the class is initialized. The null check in staticGetMetaClass prevents a
    * second build.
    */
   private static MIRMetaClass metaClass = staticGetMetaClass();
   
   public static MIRMetaClass staticGetMetaClass()
   {
      if(metaClass == null)
      {       
         metaClass = new MIRMetaClass(MIRStructuralFeature.staticGetMetaClass(),
                           MIRElementType.SQL_VIEW_ATTRIBUTE,
                           "SQLViewAttribute",
                           false);
         new MIRMetaAttribute(metaClass,
               MIRAttributeType.SQL_VIEW_ATTRIBUTE__EXPRESSION,
               "Expression",
               "java.lang.String",
               null,
               "");
         // Link 228 targets type 77 with reverse link 116. The ids on both ends must agree.
         new MIRMetaLink(metaClass, 
            (short)228,
            "SourceFeature",
            true, 
            (byte)0, 
            MIRElementType.FEATURE,
            (short)116);
      }
      return metaClass;
   }
   
   public MIRMetaClass getMetaClass()
   {
         return staticGetMetaClass();
   }
   
   protected void _rename(final String name)
   {
      // The owning feature's collection is keyed by name, so it is re-keyed before the name
      // changes in the superclass.
      if(hasSourceFeature != null)
         hasSourceFeature.sourceOfSQLViewAttributes.rename(this, name);
      super._rename(name);
   }
}
