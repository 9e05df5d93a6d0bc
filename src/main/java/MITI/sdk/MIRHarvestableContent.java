/*
 * Abstract base for harvestable store content that carries three string settings and links to
 * bridge parameter values, an external server and naming standards. Bridge parameter values sit in
 * a name-keyed collection that either rejects a name collision or, in the UniqueName variant,
 * resolves it by renaming the value. The external server keeps a collection of contents, while
 * naming standards use a one-to-one link with plain fields on both ends. Each add validates before
 * writing both ends, each remove clears both and nulls a collection it empties, and _rename keeps
 * the server's collection keyed correctly after a name change.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

public abstract class MIRHarvestableContent extends MIRStoreContent {

  public short getElementType() {
    return MIRElementType.HARVESTABLE_CONTENT;
  }
  
  /**
   * Copies the three string settings only when the source is harvestable content; any other source
   * contributes just the inherited state. None of the links declared here are copied.
   */
  public void setFrom(MIR_Object source) {
    super.setFrom(source);
    if (source.isInstanceOf(MIRElementType.HARVESTABLE_CONTENT)) {
      this.setBridgeId(((MIRHarvestableContent) source).getBridgeId());
      this.setDataProfiling(((MIRHarvestableContent) source).getDataProfiling());
      this.setNotification(((MIRHarvestableContent) source).getNotification());
    }
  }

  
//-----------------------------------------------------------  
/**
  Identifier of the artifact used by the bridge.

<TABLE BORDER WIDTH="100%">
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Attribute:</TH><TD>BridgeId</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Maps to:</TH><TD>aBridgeId</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Java Type:</TH><TD>String</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Default Value:</TH><TD>&quot;&quot;</TD></TR>
</TABLE>

*/  
  protected transient String aBridgeId = "";

  /**
   * Null is stored as the empty-string default, so this setter never leaves a null in the field;
   * setDataProfiling and setNotification follow the same rule.
   */
  public final void setBridgeId(String value) {
    if (value == null) {
      aBridgeId = "";
    } else {
      aBridgeId = value;
    }
  }	

  public final String getBridgeId() {
    return aBridgeId;
  }	  

//-----------------------------------------------------------  
/**
  Data profiling settings.

<TABLE BORDER WIDTH="100%">
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Attribute:</TH><TD>DataProfiling</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Maps to:</TH><TD>aDataProfiling</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Java Type:</TH><TD>String</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Default Value:</TH><TD>&quot;&quot;</TD></TR>
</TABLE>

*/  
  protected transient String aDataProfiling = "";

  public final void setDataProfiling(String value) {
    if (value == null) {
      aDataProfiling = "";
    } else {
      aDataProfiling = value;
    }
  }	

  public final String getDataProfiling() {
    return aDataProfiling;
  }	  

//-----------------------------------------------------------  
/**
  Notification settings.

<TABLE BORDER WIDTH="100%">
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Attribute:</TH><TD>Notification</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Maps to:</TH><TD>aNotification</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Java Type:</TH><TD>String</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Default Value:</TH><TD>&quot;&quot;</TD></TR>
</TABLE>

*/  
  protected transient String aNotification = "";

  public final void setNotification(String value) {
    if (value == null) {
      aNotification = "";
    } else {
      aNotification = value;
    }
  }	

  public final String getNotification() {
    return aNotification;
  }	  

//-----------------------------------------------------------  
/**
  Bridge parameter values of this content.

<TABLE BORDER WIDTH="100%">
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Relationship:</TH><TD>BridgeParameterValue</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">To Element:</TH><TD>BridgeParameterValue</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Inverse:</TH><TD>HarvestableContent</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Maps to:</TH><TD>bridgeParameterValues</TD></TR>
</TABLE>

*/  
  protected transient MIRObjectCollection<MIRBridgeParameterValue> bridgeParameterValues = null;

  /**
   * Unlike the grouping's child collection, this one is requested as MIRSdkCollection.Type.NAME.
   * The result is stored back into bridgeParameterValues, so later adds and lookups use the same
   * object.
   */
  protected MIRObjectCollection<MIRBridgeParameterValue> getBridgeParameterValueCollection() {
    bridgeParameterValues = MIRObjectCollections.get(bridgeParameterValues, MIRSdkCollection.Type.NAME);
    return bridgeParameterValues;
  }

  /**
   * @return a sorted {@link SortedSet} of {@link MIRBridgeParameterValue} instances
   */
  public SortedSet<MIRBridgeParameterValue> getBridgeParameterValues() {
    return MIRObjectCollections.sortedSet(bridgeParameterValues);
  }

  /**
   * Rejects null, self, and a value already owned by any harvestable content. If values already
   * exist, it then also rejects a duplicate entry or a name that _allowName refuses. The collision
   * message carries both this content's path and the value's path, and both ends are written only
   * after all checks pass.
   */
  public final void addBridgeParameterValue(MIRBridgeParameterValue target) {
    if (target == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("HarvestableContent", "BridgeParameterValue"));
    } else if (target._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("HarvestableContent", "BridgeParameterValue"));
    } else if (target.hasHarvestableContent != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("BridgeParameterValue", "HarvestableContent"));
    } if (bridgeParameterValues != null) {
      if (bridgeParameterValues.contains(target)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("HarvestableContent", "BridgeParameterValue"));
      } else if (!_allowName(bridgeParameterValues, target)) {
        throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("HarvestableContent", getPath(), "BridgeParameterValue", "Name", target.getPath()));
      }
    }
    getBridgeParameterValueCollection().add(target);
    target.hasHarvestableContent = this;
  } 

  /**
   * Passes '/' as the separator used by _setUniqueName.
   */
  public final boolean addBridgeParameterValueUniqueName(MIRBridgeParameterValue target) {
    return addBridgeParameterValueUniqueName(target, '/');
  }

  /**
   * Uses the same checks as addBridgeParameterValue, except that a refused name does not throw. A
   * new name is computed by _setUniqueName and applied with _rename before the add, so the value
   * enters the collection under that name, and true is returned. With no collision, or while the
   * collection is still null, the value is added unchanged and false is returned.
   */
  public final boolean addBridgeParameterValueUniqueName(MIRBridgeParameterValue target, char separator) {
    if (target == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("HarvestableContent", "BridgeParameterValue"));
    } else if (target._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("HarvestableContent", "BridgeParameterValue"));
    } else if (target.hasHarvestableContent != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("BridgeParameterValue", "HarvestableContent"));
    } if (bridgeParameterValues != null) {
      if (bridgeParameterValues.contains(target)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("HarvestableContent", "BridgeParameterValue"));
      } else if (!_allowName(bridgeParameterValues, target)) {
        String name = target._setUniqueName(bridgeParameterValues, separator);
        target._rename(name);
        getBridgeParameterValueCollection().add(target);
        target.hasHarvestableContent = this;
        return true;
      }
    }
    getBridgeParameterValueCollection().add(target);
    target.hasHarvestableContent = this;
    return false;
  } 

  /**
   * A null collection means no values, so 0 is returned without creating a collection.
   */
  public final int getBridgeParameterValueCount() {
    if (bridgeParameterValues != null) return bridgeParameterValues.size();
    else return 0;
  }      

  public final boolean containsBridgeParameterValue(MIRBridgeParameterValue target) {
    if (target != null && bridgeParameterValues != null) {
      return bridgeParameterValues.contains(target);
    }
    return false;
  }      

  /**
   * Looks the value up by name, and returns null when there are no values.
   */
  public final MIRBridgeParameterValue getBridgeParameterValue(String name) {
    if (bridgeParameterValues != null) return bridgeParameterValues.get(name);
    else return null;
  }      

  /**
   * With no values an empty iterator is returned instead of null.
   */
  public final Iterator<MIRBridgeParameterValue> getBridgeParameterValueIterator() {
    if (bridgeParameterValues != null) return bridgeParameterValues.iterator();
    else return MIRObjectCollections.<MIRBridgeParameterValue>emptySet().iterator();
  }      

  /**
   * Only a value actually removed has its owner pointer cleared. An emptied collection is nulled,
   * so the count drops to 0 with no collection left.
   */
  public final boolean removeBridgeParameterValue(MIRBridgeParameterValue target) {
    if (target != null && bridgeParameterValues != null && bridgeParameterValues.remove(target)) {
        target.hasHarvestableContent = null;
        if (bridgeParameterValues.isEmpty()) {
          bridgeParameterValues = null;
        }
        return true;
    }
    return false;
  }      

  /**
   * Clears every value's owner pointer, then drops the whole collection in one step.
   */
  public final void removeBridgeParameterValues() {
    if (bridgeParameterValues != null) {
      Iterator<MIRBridgeParameterValue> iterator = bridgeParameterValues.iterator();
      while (iterator.hasNext()) {
        iterator.next().hasHarvestableContent = null;
      }
      bridgeParameterValues = null;
    }
  }      

//-----------------------------------------------------------  
/**
  If this artifact was harvested from an external server, this relationship points to the server definition.

<TABLE BORDER WIDTH="100%">
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Relationship:</TH><TD>ExternalServer</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">To Element:</TH><TD>ExternalServer</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Inverse:</TH><TD>HarvestableContent</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Maps to:</TH><TD>hasExternalServer</TD></TR>
</TABLE>

@see MITI.sdk.MIRExternalServer
*/  
  protected transient MIRExternalServer hasExternalServer = null;

  /**
   * Many contents can share one server: this side holds a single field, and the server keeps a
   * collection into which this content is added once the checks on this side's field pass.
   */
  public final void addExternalServer(MIRExternalServer target) {
    if (target == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("HarvestableContent", "ExternalServer"));
    } else if (target._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("HarvestableContent", "ExternalServer"));
    } else if (hasExternalServer != null) {
      if (hasExternalServer._equals(target)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("HarvestableContent", "ExternalServer"));
      } else {
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("HarvestableContent", "ExternalServer"));
      }
    }
    hasExternalServer = target;
    target.getHarvestableContentCollection().add(this);
  } 

  public final MIRExternalServer getExternalServer() {
    return hasExternalServer;
  }      

  /**
   * Removes this content from the server's collection, nulls that collection when empty, then
   * clears this side. Returns false when no server is linked.
   */
  public final boolean removeExternalServer() {
    if (hasExternalServer != null) {
      hasExternalServer.harvestableContents.remove(this);
      if (hasExternalServer.harvestableContents.isEmpty()) {
        hasExternalServer.harvestableContents = null;
      }
      hasExternalServer = null;
      return true;
    }
    return false;
  }      

//-----------------------------------------------------------  
/**
  NamingStandards are applied to harvested artifacts.

<TABLE BORDER WIDTH="100%">
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Relationship:</TH><TD>NamingStandards</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">To Element:</TH><TD>NamingStandards</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Inverse:</TH><TD>HarvestableContent</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Maps to:</TH><TD>hasNamingStandards</TD></TR>
</TABLE>

@see MITI.sdk.MIRNamingStandards
*/  
  protected transient MIRNamingStandards hasNamingStandards = null;

  /**
   * One-to-one link: besides this side's field, the target's hasHarvestableContent must also be
   * free, so a naming standards object can belong to only one content. Both fields are set
   * together after the checks.
   */
  public final void addNamingStandards(MIRNamingStandards target) {
    if (target == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("HarvestableContent", "NamingStandards"));
    } else if (target._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("HarvestableContent", "NamingStandards"));
    } else if (hasNamingStandards != null) {
      if (hasNamingStandards._equals(target)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("HarvestableContent", "NamingStandards"));
      } else {
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("HarvestableContent", "NamingStandards"));
      }
    } else if (target.hasHarvestableContent != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("NamingStandards", "HarvestableContent"));
    }
    hasNamingStandards = target;
    target.hasHarvestableContent = this;
  } 

  public final MIRNamingStandards getNamingStandards() {
    return hasNamingStandards;
  }      

  /**
   * Clears the back-pointer on the naming standards before dropping this side's reference.
   */
  public final boolean removeNamingStandards() {
    if (hasNamingStandards != null) {
      hasNamingStandards.hasHarvestableContent = null;
      hasNamingStandards = null;
      return true;
    }
    return false;
  }      

//-----------------------------------------------------------  
/**
 * the metaclass object describing this class of SDK objects
 */  
  private static MIRMetaClass metaClass = staticGetMetaClass();

  /**
   * Built once and cached; the static field initializer performs the first build when the class
   * loads, so getMetaClass returns the same instance every time. The "" defaults registered for
   * BridgeId, Notification and DataProfiling match the field initializers above.
   */
  public static MIRMetaClass staticGetMetaClass() {
    if (metaClass == null) {
      metaClass = new MIRMetaClass(MIRStoreContent.staticGetMetaClass(), MIRElementType.HARVESTABLE_CONTENT, "HarvestableContent", true);
      new MIRMetaAttribute(metaClass, MIRAttributeType.HARVESTABLE_CONTENT__BRIDGE_ID, "BridgeId", "java.lang.String", null, "");
      new MIRMetaAttribute(metaClass, MIRAttributeType.HARVESTABLE_CONTENT__NOTIFICATION, "Notification", "java.lang.String", null, "");
      new MIRMetaAttribute(metaClass, MIRAttributeType.HARVESTABLE_CONTENT__DATA_PROFILING, "DataProfiling", "java.lang.String", null, "");
      new MIRMetaLink(metaClass, (short) 900, "BridgeParameterValue", false, (byte) 3, MIRElementType.BRIDGE_PARAMETER_VALUE, (short) 897);
      new MIRMetaLink(metaClass, (short) 899, "ExternalServer", true, (byte) 0, MIRElementType.EXTERNAL_SERVER, (short) 901);
      new MIRMetaLink(metaClass, (short) 1129, "NamingStandards", true, (byte) 3, MIRElementType.NAMING_STANDARDS, (short) 1131);
    }
    return metaClass;
  }  

  public MIRMetaClass getMetaClass() {
    return staticGetMetaClass();
  }

//-----------------------------------------------------------  
/**
 * rename is invoked by the framework to implement renaming of names within collections
 */  

  @Override
  protected void _rename(String name) {
    // Only the external server's collection needs renaming here, because the bridge parameter
    // value and naming standards links keep this content in a plain field, not a collection.
    if (hasExternalServer != null) {
      hasExternalServer.harvestableContents.rename(this, name);
    }
    super._rename(name);
  }

}
