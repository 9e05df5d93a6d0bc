package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**
 * <p>This class is used for representing MIR StoredProcedure.</p>
 *
 * <p>Refer to Operation for more information.</p>
 */
public class MIRStoredProcedure extends MIROperation {

   /**
    * <p>Default constructor for MIRStoredProcedure.</p>
    */
   public MIRStoredProcedure() {
	   
   }

   /**
    * <p>Cloning constructor for MIRStoredProcedure.</p>
    *
    * @param pStoredProcedure - the 'source' MIRStoredProcedure.
    */
   public MIRStoredProcedure(MIRStoredProcedure pStoredProcedure) {
      setFrom(pStoredProcedure);
   }

   /**
    * <p>Clone MIRStoredProcedure.</p>
    */
   public Object clone() {
      return new MIRStoredProcedure(this);
   }

   /**
    * @see MIR_Object#getElementType 
    */
   public short getElementType() {
      return MIRElementType.STORED_PROCEDURE;
   }

   /**
    * <p>Set object's attributes values from another <code>MIR_Object</code> with
    * given value</p>
    *
    * @param pObject The MIRObject to copy all attributes values from.
    */
   public void setFrom(MIR_Object pObject) {
      super.setFrom(pObject);

      // Generate is copied only from another stored procedure; the code 67 must match
      // getElementType and the meta-class.
      if (pObject.isInstanceOf(MIRElementType.STORED_PROCEDURE)) {
         setGenerate(((MIRStoredProcedure) pObject).getGenerate());
      }
   }


   //
   //   Generate    : boolean
   //
   protected transient boolean aGenerate = true;

   /**
    * <p>Set generate's attribute value.</p>
    *
    * <p>Refer to Operation for more information.</p>
    */
   public final void setGenerate(boolean pGenerate) {
      aGenerate = pGenerate;
   }

   /**
    * <p>Return generate's attribute value.</p>
    *
    * <p>Refer to Operation for more information.</p>
    */
   public final boolean getGenerate() {
      return aGenerate;
   }


   //
   //   ParametersDataSet    : DataSet [0..1]
   //
   protected transient MIRDataSet hasParametersDataSet = null;

   /**
    * <p>Add mirDataSet to parametersDataSet of this MIRStoredProcedure.</p>
    *
    * <p>Refer to Operation for more information.</p>
    *
    * @param mirDataSet - MIRDataSet to be added.
    */
   public final void addParametersDataSet(MIRDataSet mirDataSet) {
      if (mirDataSet == null) {
         throw new IllegalArgumentException(
                 MIRSDK.CANNOT_ADD_NULL.getMessage("StoredProcedure", "ParametersDataSet"));
      }
      if (mirDataSet._equals(this)) {
         throw new IllegalArgumentException(
                 MIRSDK.CANNOT_ADD_SELF.getMessage("StoredProcedure", "ParametersDataSet"));
      }
      // At most one parameters data set is allowed. Adding the linked one again gives
      // CANNOT_ADD_TWICE, and any other gives ALREADY_LINKED, so call removeParametersDataSet
      // before replacing it.
      if (hasParametersDataSet != null) {
         if (hasParametersDataSet._equals(mirDataSet)) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_TWICE.getMessage("StoredProcedure", "ParametersDataSet"));
         } else {
            throw new IllegalArgumentException(
                    MIRSDK.ALREADY_LINKED.getMessage("StoredProcedure", "ParametersDataSet"));
         }
      }
      // A data set can be the parameters of only one procedure. This back-reference is separate
      // from hasResultOfStoredProcedure, so the same data set may also serve as this procedure's
      // result data set.
      if (mirDataSet.hasParametersOfStoredProcedure != null) {
         throw new IllegalArgumentException(
                 MIRSDK.ALREADY_LINKED.getMessage("DataSet", "ParametersOfStoredProcedure"));
      }
      // Both sides are set only after every check passes, so a rejected add changes nothing.
      hasParametersDataSet = mirDataSet;
      mirDataSet.hasParametersOfStoredProcedure = this;
   }

   /**
    * <p>Return parametersDataSet linked to this MIRStoredProcedure.</p>
    *
    * <p>Refer to Operation for more information.</p>
    *
    * @return A MIRDataSet linked to this MIRStoredProcedure.
    */
   public final MIRDataSet getParametersDataSet() {
      return hasParametersDataSet;
   }

   /**
    * <p>Clear parametersDataSet of MIRStoredProcedure.</p>
    *
    * <p>Refer to Operation for more information.</p>
    *
    * @return true/false if the MIRDataSet is removed successfully/unsuccessfully.
    */
   public final boolean removeParametersDataSet() {
      if (hasParametersDataSet != null) {
         // The back-reference is cleared while the field still reaches the data set. Returns false
         // when nothing was linked.
         hasParametersDataSet.hasParametersOfStoredProcedure = null;
         hasParametersDataSet = null;
         return true;

      } else {
         return false;
      }
   }


   //
   //   ResultDataSet    : DataSet [0..1]
   //
   protected transient MIRDataSet hasResultDataSet = null;

   /**
    * <p>Add mirDataSet to resultDataSet of this MIRStoredProcedure.</p>
    *
    * <p>Refer to Operation for more information.</p>
    *
    * @param mirDataSet - MIRDataSet to be added.
    */
   public final void addResultDataSet(MIRDataSet mirDataSet) {
      if (mirDataSet == null) {
         throw new IllegalArgumentException(
                 MIRSDK.CANNOT_ADD_NULL.getMessage("StoredProcedure", "ResultDataSet"));
      }
      if (mirDataSet._equals(this)) {
         throw new IllegalArgumentException(
                 MIRSDK.CANNOT_ADD_SELF.getMessage("StoredProcedure", "ResultDataSet"));
      }
      // The same rule holds for the result data set: only one at a time, and the current one must
      // be removed before another is added.
      if (hasResultDataSet != null) {
         if (hasResultDataSet._equals(mirDataSet)) {
            throw new IllegalArgumentException(
                    MIRSDK.CANNOT_ADD_TWICE.getMessage("StoredProcedure", "ResultDataSet"));
         } else {
            throw new IllegalArgumentException(
                    MIRSDK.ALREADY_LINKED.getMessage("StoredProcedure", "ResultDataSet"));
         }
      }
      if (mirDataSet.hasResultOfStoredProcedure != null) {
         throw new IllegalArgumentException(
                 MIRSDK.ALREADY_LINKED.getMessage("DataSet", "ResultOfStoredProcedure"));
      }
      hasResultDataSet = mirDataSet;
      mirDataSet.hasResultOfStoredProcedure = this;
   }

   /**
    * <p>Return resultDataSet linked to this MIRStoredProcedure.</p>
    *
    * <p>Refer to Operation for more information.</p>
    *
    * @return A MIRDataSet linked to this MIRStoredProcedure.
    */
   public final MIRDataSet getResultDataSet() {
      return hasResultDataSet;
   }

   /**
    * <p>Clear resultDataSet of MIRStoredProcedure.</p>
    *
    * <p>Refer to Operation for more information.</p>
    *
    * @return true/false if the MIRDataSet is removed successfully/unsuccessfully.
    */
   public final boolean removeResultDataSet() {
      if (hasResultDataSet != null) {
         hasResultDataSet.hasResultOfStoredProcedure = null;
         hasResultDataSet = null;
         return true;

      } else {
         return false;
      }
   }

   //
   // Meta-data
   //
   private static MIRMetaClass metaClass = staticGetMetaClass();

   /**
    * <p>Return static meta-data of class MIRStoredProcedure.</p>
    */
   public static MIRMetaClass staticGetMetaClass() {
      if (metaClass == null) {
         // The parent meta-class is fetched first, so the inherited operation meta-data exists
         // before this class's attribute and links are attached.
         metaClass = new MIRMetaClass(MIROperation.staticGetMetaClass(), MIRElementType.STORED_PROCEDURE, "StoredProcedure", false);
         // The default true must match the initial value of aGenerate.
         new MIRMetaAttribute(metaClass, MIRAttributeType.STORED_PROCEDURE__GENERATE, "Generate", "java.lang.Boolean", null, new Boolean(true));
         new MIRMetaLink(metaClass, (short) 1110, "ParametersDataSet", true, (byte) 3, MIRElementType.DATA_SET, (short) 1106);
         new MIRMetaLink(metaClass, (short) 549, "ResultDataSet", true, (byte) 3, MIRElementType.DATA_SET, (short) 550);
      }
      return metaClass;
   }

   /**
    * <p>Returns the meta-data of this MIR_Object.</p>
    */
   public MIRMetaClass getMetaClass() {
      return staticGetMetaClass();
   }
}
