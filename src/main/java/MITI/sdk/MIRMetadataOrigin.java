/*
 * Holds descriptive metadata about where a model came from (bridge, tool, format, vendor,
 * encoding, source and a numeric profile id) plus a one-to-one link to a MIRModel. String setters
 * turn null into an empty string, and setFrom copies every attribute from another origin; the copy
 * constructor and clone both go through setFrom. addModel and removeModel update this object and
 * the model's back-reference together, and getParent reports the linked model before falling back
 * to the base class. A lazily built static MIRMetaClass describes the same attributes and the
 * Model link by name, type and default.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**
 * Defines the origin of a Model.
 * Contains reference to a tool, a bridge and a vendor.
 */
@SuppressWarnings("all")
public class MIRMetadataOrigin extends MIRElement {

  /**
   * Default constructor
   */
  public MIRMetadataOrigin() {
  }

  /**
   * Copy constructor (shallow)
   */
  public MIRMetadataOrigin(MIRMetadataOrigin origin) {
    // setFrom copies attribute values only and leaves hasModel alone, so the new object starts
    // unlinked even when the source has a model.
    setFrom(origin);
  }

  /**
   * Override clone
   */
  public Object clone() {
    // Builds the copy through the copy constructor instead of super.clone(), so the clone carries
    // the attribute values but no model link.
    return new MIRMetadataOrigin(this);
  }

  public short getElementType() {
    // This code is what isInstanceOf tests against, as setFrom does below.
    return MIRElementType.METADATA_ORIGIN;
  }


  public void setFrom(MIR_Object object) {
    // Inherited state is copied first, so any MIR_Object can be passed in; a source that is not a
    // metadata origin contributes only base-class state.
    super.setFrom(object);
    if ( object.isInstanceOf(MIRElementType.METADATA_ORIGIN) ) {
      // The casts in this block depend on the isInstanceOf check above; each value passes through
      // a setter, so a null string ends up stored as "".
      setBridgeName( ((MIRMetadataOrigin)object).getBridgeName() );
      setBridgeVersion( ((MIRMetadataOrigin)object).getBridgeVersion() );
      setEncoding( ((MIRMetadataOrigin)object).getEncoding() );
      setFormatName( ((MIRMetadataOrigin)object).getFormatName() );
      setFormatVersion( ((MIRMetadataOrigin)object).getFormatVersion() );
      setProfileId( ((MIRMetadataOrigin)object).getProfileId() );
      setSource( ((MIRMetadataOrigin)object).getSource() );
      setToolName( ((MIRMetadataOrigin)object).getToolName() );
      setToolVersion( ((MIRMetadataOrigin)object).getToolVersion() );
      setVendorName( ((MIRMetadataOrigin)object).getVendorName() );
    }
  }


  /**
   * @see MITI.sdk.MIRObject#getParent()
   */
  public MIRObject getParent() {
    // A linked model wins over any parent the base class knows about; the base answer is used only
    // while hasModel is null.
    if ( hasModel != null ) {
      return hasModel;
    }
    return super.getParent();
  }


  /**
   * @see MITI.sdk.MIRObject#getParentCount()
   */
  public int getParentCount() {
    // Adds one for a linked model to the base count, so a linked origin whose base count is 0
    // reports 1.
    return ( (hasModel != null) ? 1 : 0 ) + super.getParentCount();
  }

  //------- BEGIN ATTRIBUTES -------

  protected transient String aBridgeName = "";

  /**
   * Null becomes "", so getBridgeName returns "" rather than null for values set through here;
   * each string setter below follows the same rule.
   */
  public final void setBridgeName(String aBridgeName) {
    if ( aBridgeName == null ) {
      this.aBridgeName = "";
    } else {
      this.aBridgeName = aBridgeName;
    }
  }

  public final String getBridgeName() {
    return aBridgeName;
  }

  protected transient String aBridgeVersion = "";

  public final void setBridgeVersion(String aBridgeVersion) {
    if ( aBridgeVersion == null ) {
      this.aBridgeVersion = "";
    } else {
      this.aBridgeVersion = aBridgeVersion;
    }
  }

  public final String getBridgeVersion() {
    return aBridgeVersion;
  }

  protected transient String aEncoding = "";

  public final void setEncoding(String aEncoding) {
    if ( aEncoding == null ) {
      this.aEncoding = "";
    } else {
      this.aEncoding = aEncoding;
    }
  }

  public final String getEncoding() {
    return aEncoding;
  }

  protected transient String aFormatName = "";

  public final void setFormatName(String aFormatName) {
    if ( aFormatName == null ) {
      this.aFormatName = "";
    } else {
      this.aFormatName = aFormatName;
    }
  }

  public final String getFormatName() {
    return aFormatName;
  }

  protected transient String aFormatVersion = "";

  public final void setFormatVersion(String aFormatVersion) {
    if ( aFormatVersion == null ) {
      this.aFormatVersion = "";
    } else {
      this.aFormatVersion = aFormatVersion;
    }
  }

  public final String getFormatVersion() {
    return aFormatVersion;
  }

  /**
   * The field default of 0 matches the default Integer(0) registered for ProfileId in the
   * metaclass.
   */
  protected transient int aProfileId = 0;

  public final void setProfileId(int aProfileId) {
    // No range check is applied; any int, including negatives, is stored as given.
    this.aProfileId = aProfileId;
  }

  public final int getProfileId() {
    return aProfileId;
  }

  protected transient String aSource = "";

  public final void setSource(String aSource) {
    if ( aSource == null ) {
      this.aSource = "";
    } else {
      this.aSource = aSource;
    }
  }

  public final String getSource() {
    return aSource;
  }

  protected transient String aToolName = "";

  public final void setToolName(String aToolName) {
    if ( aToolName == null ) {
      this.aToolName = "";
    } else {
      this.aToolName = aToolName;
    }
  }

  public final String getToolName() {
    return aToolName;
  }

  protected transient String aToolVersion = "";

  public final void setToolVersion(String aToolVersion) {
    if ( aToolVersion == null ) {
      this.aToolVersion = "";
    } else {
      this.aToolVersion = aToolVersion;
    }
  }

  public final String getToolVersion() {
    return aToolVersion;
  }

  protected transient String aVendorName = "";

  public final void setVendorName(String aVendorName) {
    if ( aVendorName == null ) {
      this.aVendorName = "";
    } else {
      this.aVendorName = aVendorName;
    }
  }

  public final String getVendorName() {
    return aVendorName;
  }

  //------- BEGIN LINKS -------

  protected transient MIRModel hasModel = null;

  /**
   * Links this origin to a model; both sides must still be unlinked.
   */
  public final void addModel(MIRModel hasModel) {
    // The checks run in this order and all come before any field is written, so a rejected call
    // leaves both this origin and the model unchanged.
    if ( hasModel == null ) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("MetadataOrigin", "Model"));
    }
    if ( hasModel._equals(this) ) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("MetadataOrigin", "Model"));
    }
    // Relinking to the model already held is reported as CANNOT_ADD_TWICE; a different model gives
    // ALREADY_LINKED, and removeModel must be called first to switch.
    if ( this.hasModel != null ) {
      if ( this.hasModel._equals(hasModel) ) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("MetadataOrigin", "Model"));
      }
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("MetadataOrigin", "Model"));
    }
    // The model side is checked too, so a model can hold at most one origin through this method.
    if ( hasModel.hasMetadataOrigin != null ) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Model","MetadataOrigin"));
    }
    this.hasModel = hasModel;
    // The back-reference is written straight into the model's field, keeping both ends of the link
    // consistent without a second call.
    hasModel.hasMetadataOrigin = this;
  }


  public final MIRModel getModel() {
    return hasModel;
  }



  /**
   * Clears both ends of the link; returns false and changes nothing when no model is linked.
   */
  public final boolean removeModel() {
    if ( hasModel != null ) {
      hasModel.hasMetadataOrigin = null;
      hasModel = null;
      return true;
    }
    return false;
  }



  /*************************************************************************************/
  /**************************** MIRMetaClass Section BEGIN *****************************/
  /*************************************************************************************/


  /**
   * The MIRMetaClass instance
   */
  private static MIRMetaClass metaClass = staticGetMetaClass();

  /**
   * The meta class getter
   */
  public static MIRMetaClass staticGetMetaClass() {
    // The static field initializer calls this method, and later calls return the same instance;
    // the MIRElement metaclass is passed as the parent so inherited attributes are described
    // there.
    if ( metaClass == null ) {
      metaClass = new MIRMetaClass(MIRElement.staticGetMetaClass(), MIRElementType.METADATA_ORIGIN, "MetadataOrigin", false);
      // Each attribute entry pairs a type code with the name, Java type name and default value
      // used by the setters and field initializers above.
      new MIRMetaAttribute(metaClass, MIRAttributeType.METADATA_ORIGIN__ENCODING,	"Encoding", "java.lang.String", null, "");
      new MIRMetaAttribute(metaClass, MIRAttributeType.METADATA_ORIGIN__VENDOR_NAME,	"VendorName", "java.lang.String", null, "");
      new MIRMetaAttribute(metaClass, MIRAttributeType.METADATA_ORIGIN__TOOL_NAME,	"ToolName", "java.lang.String", null, "");
      new MIRMetaAttribute(metaClass, MIRAttributeType.METADATA_ORIGIN__TOOL_VERSION,	"ToolVersion", "java.lang.String", null, "");
      new MIRMetaAttribute(metaClass, MIRAttributeType.METADATA_ORIGIN__FORMAT_NAME,	"FormatName", "java.lang.String", null, "");
      new MIRMetaAttribute(metaClass, MIRAttributeType.METADATA_ORIGIN__FORMAT_VERSION,	"FormatVersion", "java.lang.String", null, "");
      new MIRMetaAttribute(metaClass, MIRAttributeType.METADATA_ORIGIN__BRIDGE_NAME,	"BridgeName", "java.lang.String", null, "");
      new MIRMetaAttribute(metaClass, MIRAttributeType.METADATA_ORIGIN__BRIDGE_VERSION,	"BridgeVersion", "java.lang.String", null, "");
      new MIRMetaAttribute(metaClass, MIRAttributeType.METADATA_ORIGIN__SOURCE,	"Source", "java.lang.String", null, "");
      new MIRMetaAttribute(metaClass, MIRAttributeType.METADATA_ORIGIN__PROFILE_ID,	"ProfileId", "java.lang.Integer", null, new Integer(0));

      // Registers the Model link, whose target type is MIRElementType.MODEL, matching the hasModel
      // field.
      new MIRMetaLink(metaClass, (short) 169, "Model", true, (byte) 2, MIRElementType.MODEL, (short) 177);
    }
    return metaClass;
  }


  /**
   * The meta class getter [override]
   */
  public MIRMetaClass getMetaClass() {
    // Every instance returns the one shared static metaclass.
    return staticGetMetaClass();
  }

  /*************************************************************************************/
  /***************************** MIRMetaClass Section END ******************************/
  /*************************************************************************************/

}
