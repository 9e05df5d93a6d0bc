package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

/**
 * Concrete data type that uses a numeric sequence for its values.
 */
public class MIRSequence extends MIRConcreteType {
   
   /**
    * Constructor
    */
   public MIRSequence() {
      super();
   }

   /**
    * Constructor
    */
   public MIRSequence(MIRSequence sourceForMIRSequence) {
      super();
      // Generate is copied, and the source's Identity is duplicated rather than shared.
      setFrom(sourceForMIRSequence);
   }

   /**
    * Create a copy of the MIRSequence.
    */
   public Object clone() {
      return new MIRSequence(this);
   }

   /**
    * Get the element type.
    */
   public short getElementType() {
      // This code must match the value tested in setFrom and the metaclass id below.
      return MIRElementType.SEQUENCE;
   }

   /**
    * Initialize the MIRSequence from another object of a possible parent class.
    */
   public void setFrom(MIR_Object sourceForMIRSequence) {
      super.setFrom(sourceForMIRSequence);
      if (sourceForMIRSequence.isInstanceOf(MIRElementType.SEQUENCE)) {
         setGenerate(((MIRSequence)sourceForMIRSequence).getGenerate());
         // An Identity can belong to only one Sequence, because addIdentity rejects one that
         // already has a Sequence. Linking the source's own Identity would therefore throw, so a
         // new copy is linked. No Identity is added when the source has none.
         if (((MIRSequence)sourceForMIRSequence).getIdentity() != null) {
            addIdentity(new MIRIdentity(((MIRSequence)sourceForMIRSequence).getIdentity()));
         }
      }
   }

/**
 * Whether the values of the Sequence are generated.
 */
   protected transient boolean aGenerate = true;

/**
 * Set the "Generate" attribute.
 */
   public final void setGenerate(boolean newValue) {
      // The default is true, matching the meta-attribute default registered below.
      aGenerate = newValue;
   }

   /**
    * Get the "Generate" attribute.
    */
   public final boolean getGenerate() {
      return aGenerate;
}


  /**
   * Get the "InitialValue" attribute.
   * NOT SUPPORTED IN MIRIBRARY for this data type
   */
   public String getInitialValue() {
      // These inherited getters return fixed values whatever the object holds: empty strings,
      // false, or empty collections.
      return "";
   }

  /**
   * Get the "LowerBound" attribute.
   * NOT SUPPORTED IN MIRIBRARY for this data type
   */
   public String getLowerBound() {
      return "";
   }

  /**
   * Get the "UpperBound" attribute.
   * NOT SUPPORTED IN MIRIBRARY for this data type
   */
   public String getUpperBound() {
      return "";
   }

  /**
   * Get the "UserDefined" attribute.
   * NOT SUPPORTED IN MIRIBRARY for this data type
   */
   public boolean getUserDefined() {
      return false;
   }

  /**
   * Get the "UserDataType" attribute.
   * NOT SUPPORTED IN MIRIBRARY for this data type
   */
   public boolean getUserDataType() {
      return false;
   }

  /**
   * Get the "NativeLogicalDataType" attribute.
   * NOT SUPPORTED IN MIRIBRARY for this data type
   */
   public String getNativeLogicalDataType() {
      return "";
   }

/**
 * Identity of this sequence.
 */
   protected transient MIRIdentity hasIdentity = null;

/**
 * Associate the specified Identity to this Sequence.
 */
   public final void addIdentity(MIRIdentity hasIdentityToAdd) {
      // The checks run in order: null, self, this side already linked, then the Identity already
      // belonging to another Sequence. Each rejection throws and leaves both sides unchanged.
      if (hasIdentityToAdd == null) {
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Sequence", "Identity"));
      } else if (hasIdentityToAdd._equals(this)) {
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Sequence", "Identity"));
      } else if (hasIdentity != null) {
         if (hasIdentity._equals(hasIdentityToAdd)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Sequence", "Identity"));
         } else {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Sequence", "Identity"));
         }
      } else if (hasIdentityToAdd.hasSequence != null) {
         throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Identity", "Sequence"));
      } else {
         // Both ends are set so the one-to-one link stays consistent.
         hasIdentity = hasIdentityToAdd;
         hasIdentity.hasSequence = this;
      }
   }

   /**
    * Get the "Identity" link.
    */
   public final MIRIdentity getIdentity() {
      return hasIdentity;
   }

   /**
    * Remove the "Identity" link.
    */
   public final boolean removeIdentity() {
      if (hasIdentity != null) {
         // Clears both ends. The Identity object itself is only detached. Returns false when
         // nothing was linked.
         hasIdentity.hasSequence = null;
         hasIdentity = null;
         return true;
      } else {
         return false;
      }
   }

  /**
   * TypeValue objects on this instance.
   * NOT SUPPORTED IN MIRIBRARY for this data type
   */
   public SortedSet<MIRTypeValue> getTypeValues() {
      // Type values are always empty here: a count of 0, false from contains, and null from a
      // lookup by name.
      return MIRObjectCollections.emptySet();
   }

  /**
   * Number of TypeValue objects on this instance.
   * NOT SUPPORTED IN MIRIBRARY for this data type
   */
   public int getTypeValueCount() {
      return 0;
   }

  /**
   * Is a TypeValue object in this instance?
   * NOT SUPPORTED IN MIRIBRARY for this data type
   */
   public boolean containsTypeValue(MIRTypeValue objectToCheck) {
      return false;
   }

  /**
   * Get the TypeValue object with the given name on this instance.
   * NOT SUPPORTED IN MIRIBRARY for this data type
   */
   public MIRTypeValue getTypeValue(String name) {
      return null;
   }

  /**
   * Iterator on the TypeValue objects on this instance.
   * NOT SUPPORTED IN MIRIBRARY for this data type
   */
   public Iterator<MIRTypeValue> getTypeValueIterator() {
      return MIRObjectCollections.emptySet().iterator();
   }

  /**
   * TypeValueByPosition objects on this instance.
   * NOT SUPPORTED IN MIRIBRARY for this data type
   */
   public List<MIRTypeValue> getTypeValueByPosition() {
      return MIRObjectCollections.emptyList();
   }


  /**
   * This object's metaclass.
   */
   private static MIRMetaClass metaClass = staticGetMetaClass();

  /**
   * Initialize the metaclass if it is not initialized yet.
   */
   public static MIRMetaClass staticGetMetaClass() {
      // Built once and shared. The parent metaclass is built first.
      if (metaClass == null) {
         // Create the metaclass itself.
         metaClass = new MIRMetaClass(MIRConcreteType.staticGetMetaClass(), MIRElementType.SEQUENCE, "Sequence", false);

         // Create the "Generate" meta-attribute.
         new MIRMetaAttribute(metaClass, MIRAttributeType.SEQUENCE__GENERATE, "Generate", "java.lang.Boolean", null, new Boolean(true));
         // Create the "Identity" meta-link.
         new MIRMetaLink(metaClass, (short) 381, "Identity", true, (byte) 3, MIRElementType.IDENTITY, (short) 383);
      }
      return metaClass;
   }
   public MIRMetaClass getMetaClass() {
      return staticGetMetaClass();
   }

}
