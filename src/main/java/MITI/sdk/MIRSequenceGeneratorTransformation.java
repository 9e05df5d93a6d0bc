package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Class to represent a Sequence Generator Transformation.
 */
public class MIRSequenceGeneratorTransformation extends MIRConnectedTransformation {
   
   /**
    * Constructor
    */
   public MIRSequenceGeneratorTransformation() {
      super();
   }

   /**
    * Constructor
    */
   public MIRSequenceGeneratorTransformation(MIRSequenceGeneratorTransformation sourceForMIRSequenceGeneratorTransformation) {
      super();
      // StartValue, EndValue and Increment are copied. The OutputTransformationDataSet link is
      // not.
      setFrom(sourceForMIRSequenceGeneratorTransformation);
   }

   /**
    * Create a copy of the MIRSequenceGeneratorTransformation.
    */
   public Object clone() {
      return new MIRSequenceGeneratorTransformation(this);
   }

   /**
    * Get the element type.
    */
   public short getElementType() {
      // This code must match the value tested in setFrom and the metaclass id below.
      return MIRElementType.SEQUENCE_GENERATOR_TRANSFORMATION;
   }

   /**
    * Initialize the MIRSequenceGeneratorTransformation from another object of a possible parent class.
    */
   public void setFrom(MIR_Object sourceForMIRSequenceGeneratorTransformation) {
      super.setFrom(sourceForMIRSequenceGeneratorTransformation);
      // The three values are copied only from a SequenceGeneratorTransformation source, and this
      // check guards the casts.
      if (sourceForMIRSequenceGeneratorTransformation.isInstanceOf(MIRElementType.SEQUENCE_GENERATOR_TRANSFORMATION)) {
         // The values are text and are copied as-is, with no numeric parsing.
         setEndValue(((MIRSequenceGeneratorTransformation)sourceForMIRSequenceGeneratorTransformation).getEndValue());
         setIncrement(((MIRSequenceGeneratorTransformation)sourceForMIRSequenceGeneratorTransformation).getIncrement());
         setStartValue(((MIRSequenceGeneratorTransformation)sourceForMIRSequenceGeneratorTransformation).getStartValue());
      }
   }

/**
 * Maximum value generated.
 */
   protected transient String aEndValue = "";

/**
 * Set the "EndValue" attribute.
 */
   public final void setEndValue(String newValue) {
      // Null is stored as an empty string. Any other text is kept unchecked, so "abc" is accepted
      // as an end value.
      if (newValue == null) {
         aEndValue = "";
      } else {
         aEndValue = newValue;
      }
   }

   /**
    * Get the "EndValue" attribute.
    */
   public final String getEndValue() {
      return aEndValue;
   }

/**
 * Increment by value.
 */
   protected transient String aIncrement = "";

/**
 * Set the "Increment" attribute.
 */
   public final void setIncrement(String newValue) {
      // Null is stored as an empty string. No numeric check is made, so "0" or "-5" is stored as
      // given.
      if (newValue == null) {
         aIncrement = "";
      } else {
         aIncrement = newValue;
      }
   }

   /**
    * Get the "Increment" attribute.
    */
   public final String getIncrement() {
      return aIncrement;
   }

/**
 * Starting value generated.
 */
   protected transient String aStartValue = "";

/**
 * Set the "StartValue" attribute.
 */
   public final void setStartValue(String newValue) {
      // Null is stored as an empty string. Any other text is kept unchecked.
      if (newValue == null) {
         aStartValue = "";
      } else {
         aStartValue = newValue;
      }
   }

   /**
    * Get the "StartValue" attribute.
    */
   public final String getStartValue() {
      return aStartValue;
   }

/**
 * Output Data Set for the Sequence Generator.
 */
   protected transient MIRTransformationDataSet hasOutputTransformationDataSet = null;

/**
 * Associate the specified TransformationDataSet to this SequenceGeneratorTransformation.
 */
   public final void addOutputTransformationDataSet(MIRTransformationDataSet hasOutputTransformationDataSetToAdd) {
      // The checks run in order: null, self, this side already linked, then the data set already
      // being output of another generator. Each rejection throws and leaves both sides unchanged.
      if (hasOutputTransformationDataSetToAdd == null) {
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("SequenceGeneratorTransformation", "OutputTransformationDataSet"));
      } else if (hasOutputTransformationDataSetToAdd._equals(this)) {
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("SequenceGeneratorTransformation", "OutputTransformationDataSet"));
      } else if (hasOutputTransformationDataSet != null) {
         if (hasOutputTransformationDataSet._equals(hasOutputTransformationDataSetToAdd)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("SequenceGeneratorTransformation", "OutputTransformationDataSet"));
         } else {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("SequenceGeneratorTransformation", "OutputTransformationDataSet"));
         }
      } else if (hasOutputTransformationDataSetToAdd.hasOutputOfSequenceGeneratorTransformation != null) {
         throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "OutputOfSequenceGeneratorTransformation"));
      } else {
         // Both ends are set so the one-to-one link stays consistent.
         hasOutputTransformationDataSet = hasOutputTransformationDataSetToAdd;
         hasOutputTransformationDataSet.hasOutputOfSequenceGeneratorTransformation = this;
      }
   }

   /**
    * Get the "OutputTransformationDataSet" link.
    */
   public final MIRTransformationDataSet getOutputTransformationDataSet() {
      return hasOutputTransformationDataSet;
   }

  /**
   * TransformationDataSet objects on this instance.
   */
   public SortedSet<MIRTransformationDataSet> getOutputTransformationDataSets() {
      // A set view over the single output link, so it can be read like a multi-valued link.
      return MIRObjectCollections.singleton(hasOutputTransformationDataSet);
   }

  /**
   * Number of TransformationDataSet objects on this instance.
   */
   public int getOutputTransformationDataSetCount() {
      // Either 0 or 1, since at most one data set is linked.
      return hasOutputTransformationDataSet == null ? 0 : 1;
   }

  /**
   * Is a TransformationDataSet object in this instance?
   */
   public boolean containsOutputTransformationDataSet(MIRTransformationDataSet objectToCheck) {
      // Compares by reference, not by _equals. A null argument gives false even when nothing is
      // linked.
      return objectToCheck != null && hasOutputTransformationDataSet == objectToCheck;
   }

  /**
   * Get the TransformationDataSet object with the given name on this instance.
   */
   public MIRTransformationDataSet getOutputTransformationDataSet(String name) {
      // A null name returns the link as is. Otherwise the link is returned only when the names
      // match. For example, with "Out" linked: "Out" gives it, "X" gives null, null gives it. With
      // no link the result is null.
      return name != null && hasOutputTransformationDataSet != null && !name.equals(hasOutputTransformationDataSet.getName()) ? null : hasOutputTransformationDataSet;
   }

  /**
   * Iterator on the TransformationDataSet objects on this instance.
   */
   public Iterator<MIRTransformationDataSet> getOutputTransformationDataSetIterator() {
      return MIRObjectCollections.singleton(hasOutputTransformationDataSet).iterator();
   }

   /**
    * Remove the "OutputTransformationDataSet" link.
    */
   public final boolean removeOutputTransformationDataSet() {
      if (hasOutputTransformationDataSet != null) {
         // Clears both ends. Returns false when nothing was linked.
         hasOutputTransformationDataSet.hasOutputOfSequenceGeneratorTransformation = null;
         hasOutputTransformationDataSet = null;
         return true;
      } else {
         return false;
      }
   }

  /**
   * TransformationDataSet objects on this instance.
   * NOT SUPPORTED IN MIRIBRARY for this object
   */
   public SortedSet<MIRTransformationDataSet> getInputTransformationDataSets() {
      // This transformation never reports inputs: an empty set, a count of 0, false from contains,
      // and null by name.
      return MIRObjectCollections.emptySet();
   }

  /**
   * Number of TransformationDataSet objects on this instance.
   * NOT SUPPORTED IN MIRIBRARY for this object
   */
   public int getInputTransformationDataSetCount() {
      return 0;
   }

  /**
   * Is a TransformationDataSet object in this instance?
   * NOT SUPPORTED IN MIRIBRARY for this object
   */
   public boolean containsInputTransformationDataSet(MIRTransformationDataSet objectToCheck) {
      return false;
   }

  /**
   * Get the TransformationDataSet object with the given name on this instance.
   * NOT SUPPORTED IN MIRIBRARY for this object
   */
   public MIRTransformationDataSet getInputTransformationDataSet(String name) {
      return null;
   }

  /**
   * Iterator on the TransformationDataSet objects on this instance.
   * NOT SUPPORTED IN MIRIBRARY for this object
   */
   public Iterator<MIRTransformationDataSet> getInputTransformationDataSetIterator() {
      return MIRObjectCollections.emptySet().iterator();
   }


  /**
   * This object's metaclass.
   */
   private static MIRMetaClass metaClass = staticGetMetaClass();

  /**
   * Initialize the metaclass if it is not initialized yet.
   */
   public static MIRMetaClass staticGetMetaClass() {
      // Built once and shared. The parent metaclass is built first, then the three text attributes
      // and the output link.
      if (metaClass == null) {
         // Create the metaclass itself.
         metaClass = new MIRMetaClass(MIRConnectedTransformation.staticGetMetaClass(), MIRElementType.SEQUENCE_GENERATOR_TRANSFORMATION, "SequenceGeneratorTransformation", false);

         // Create the "StartValue" meta-attribute.
         new MIRMetaAttribute(metaClass, MIRAttributeType.SEQUENCE_GENERATOR_TRANSFORMATION__START_VALUE, "StartValue", "java.lang.String", null, "");
         // Create the "EndValue" meta-attribute.
         new MIRMetaAttribute(metaClass, MIRAttributeType.SEQUENCE_GENERATOR_TRANSFORMATION__END_VALUE, "EndValue", "java.lang.String", null, "");
         // Create the "Increment" meta-attribute.
         new MIRMetaAttribute(metaClass, MIRAttributeType.SEQUENCE_GENERATOR_TRANSFORMATION__INCREMENT, "Increment", "java.lang.String", null, "");
         // Create the "OutputTransformationDataSet" meta-link.
         new MIRMetaLink(metaClass, (short) 743, "OutputTransformationDataSet", true, (byte) 3, MIRElementType.TRANSFORMATION_DATA_SET, (short) 744);
      }
      return metaClass;
   }
   public MIRMetaClass getMetaClass() {
      return staticGetMetaClass();
   }

}
