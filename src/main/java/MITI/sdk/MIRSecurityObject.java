package MITI.sdk;

/**
 * Repository object for securing a repository.
 */
public class MIRSecurityObject extends MIRRepositoryObject {
   
   /**
    * Constructor
    */
   public MIRSecurityObject() {
      super();
   }

   /**
    * Constructor
    */
   public MIRSecurityObject(MIRSecurityObject sourceForMIRSecurityObject) {
      super();
      // Only Email and Steward are copied by this class's setFrom.
      setFrom(sourceForMIRSecurityObject);
   }

   /**
    * Create a copy of the MIRSecurityObject.
    */
   public Object clone() {
      return new MIRSecurityObject(this);
   }

   /**
    * Get the element type.
    */
   public short getElementType() {
      // This code must match the value tested in setFrom and the metaclass id below.
      return MIRElementType.SECURITY_OBJECT;
   }

   /**
    * Initialize the MIRSecurityObject from another object of a possible parent class.
    */
   public void setFrom(MIR_Object sourceForMIRSecurityObject) {
      super.setFrom(sourceForMIRSecurityObject);
      // Email and Steward are copied only from a SecurityObject source. Other sources leave them
      // unchanged.
      if (sourceForMIRSecurityObject.isInstanceOf(MIRElementType.SECURITY_OBJECT)) {
         setEmail(((MIRSecurityObject)sourceForMIRSecurityObject).getEmail());
         setSteward(((MIRSecurityObject)sourceForMIRSecurityObject).getSteward());
      }
   }

/**
 * E-mail
 */
   protected transient String aEmail = "";

/**
 * Set the "Email" attribute.
 */
   public final void setEmail(String newValue) {
      // Null is stored as an empty string, so getEmail never returns null.
      if (newValue == null) {
         aEmail = "";
      } else {
         aEmail = newValue;
      }
   }

   /**
    * Get the "Email" attribute.
    */
   public final String getEmail() {
      return aEmail;
   }

/**
 * Steward
 */
   protected transient boolean aSteward = false;

/**
 * Set the "Steward" attribute.
 */
   public final void setSteward(boolean newValue) {
      aSteward = newValue;
   }

   /**
    * Get the "Steward" attribute.
    */
   public final boolean getSteward() {
      return aSteward;
   }


  /**
   * This object's metaclass.
   */
   private static MIRMetaClass metaClass = staticGetMetaClass();

  /**
   * Initialize the metaclass if it is not initialized yet.
   */
   public static MIRMetaClass staticGetMetaClass() {
      // Built once and shared. The Steward meta default of false matches the field's initial
      // value.
      if (metaClass == null) {
         // Create the metaclass itself.
         metaClass = new MIRMetaClass(MIRRepositoryObject.staticGetMetaClass(), MIRElementType.SECURITY_OBJECT, "SecurityObject", false);

         // Create the "Email" meta-attribute.
         new MIRMetaAttribute(metaClass, MIRAttributeType.SECURITY_OBJECT__EMAIL, "Email", "java.lang.String", null, "");
         // Create the "Steward" meta-attribute.
         new MIRMetaAttribute(metaClass, MIRAttributeType.SECURITY_OBJECT__STEWARD, "Steward", "java.lang.Boolean", null, new Boolean(false));
      }
      return metaClass;
   }
   public MIRMetaClass getMetaClass() {
      return staticGetMetaClass();
   }

}
