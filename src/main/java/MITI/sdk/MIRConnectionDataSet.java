/*
 * Models a connection data set as a classifier that can be attached to transformations and DI
 * models through seven single-valued links, each kept consistent on both ends. Every add method
 * checks its argument and stores the reference here. It then registers this object on the other
 * side, either in one of that object's named collections or in its one-to-one variable field; each
 * remove method undoes both sides. getParent and getParentCount read the same seven fields, while
 * _isValidName and _rename keep this object's name consistent with the named collections that
 * contain it. The static meta class describes the same seven links for generic model handling.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**
 * Each link field holds at most one owner for its role, but the roles are independent, so one data
 * set may be the input of one object and the output of another at the same time.
 */
public class MIRConnectionDataSet extends MIRClassifier
{
  public MIRConnectionDataSet()
  {
  }

  /**
   * clone relies on this constructor, so what a copy carries over is whatever setFrom copies; this
   * class's constructors never set the link fields themselves.
   */
  public MIRConnectionDataSet ( MIRConnectionDataSet source )
  {
    setFrom(source);
  }

  public Object clone()
  {
    return new MIRConnectionDataSet(this);
  }

  public short getElementType()
  {
    return MIRElementType.CONNECTION_DATA_SET;
  }

  /**
   * Tests the links in a fixed order and returns the first non-null one. When several are set, the
   * connected transformation wins over call transformation input, and so on down to the DI model
   * variable; only when all seven are null does the superclass decide.
   */
  public MIRObject getParent()
  {
    if ( hasConnectedTransformation != null )
      return hasConnectedTransformation;
    if ( hasInputOfCallTransformation != null )
      return hasInputOfCallTransformation;
    if ( hasInputOfDiModel != null )
      return hasInputOfDiModel;
    if ( hasOutputOfCallTransformation != null )
      return hasOutputOfCallTransformation;
    if ( hasOutputOfDiModel != null )
      return hasOutputOfDiModel;
    if ( hasValiableOfCallTransformation != null )
      return hasValiableOfCallTransformation;
    if ( hasVariableOfDiModel != null )
      return hasVariableOfDiModel;
    return super.getParent();
  }

  /**
   * Counts every set link instead of stopping at the first. For example, a data set that is input
   * of a call transformation and output of a DI model, with no superclass parents, yields 1 + 1 +
   * 0 = 2, while getParent returns only the call transformation.
   */
  public int getParentCount()
  {
    return ( hasConnectedTransformation != null ? 1 : 0 ) + ( hasInputOfCallTransformation != null ? 1 : 0 ) + ( hasInputOfDiModel != null ? 1 : 0 ) + ( hasOutputOfCallTransformation != null ? 1 : 0 ) + ( hasOutputOfDiModel != null ? 1 : 0 ) + ( hasValiableOfCallTransformation != null ? 1 : 0 ) + ( hasVariableOfDiModel != null ? 1 : 0 ) + super.getParentCount();
  }

  /**
   * Single owner in the connected-transformation role; transient, so Java serialization skips it,
   * as it does every other link field here.
   */
  protected transient MIRConnectedTransformation hasConnectedTransformation = (MIRConnectedTransformation)null;

  /**
   * All checks run before any field changes, so a rejected call leaves both ends as they were.
   * Linking fails even when the current owner is a different object, so
   * removeConnectedTransformation must be called first to move the data set.
   */
  final public void addConnectedTransformation( MIRConnectedTransformation other )
  {
    if ( other == null )
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConnectionDataSet","ConnectedTransformation"));
    if ( other._equals(this) )
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConnectionDataSet","ConnectedTransformation"));
    // An equal owner means a repeated add (CANNOT_ADD_TWICE); any other owner means the role is
    // already taken (ALREADY_LINKED).
    if ( hasConnectedTransformation != null )
      if ( hasConnectedTransformation._equals(other) )
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConnectionDataSet","ConnectedTransformation"));
      else
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConnectionDataSet","ConnectedTransformation"));
    // This side is set before the owner's collection is updated, and both are done before
    // returning, so the two ends agree afterwards.
    hasConnectedTransformation = other;
    other.getConnectionDataSetCollection().add(this);
  }

  final public MIRConnectedTransformation getConnectedTransformation()
  {
    return hasConnectedTransformation;
  }

  /**
   * Returns false and changes nothing when no link exists, and true after unlinking both ends.
   */
  final public boolean removeConnectedTransformation()
  {
    if ( hasConnectedTransformation != null)
    {
      // Removes this object from the owner's collection, then drops the collection when it becomes
      // empty, so an owner with no data sets holds null rather than an empty collection; the add
      // methods guard against that null before checking names.
      hasConnectedTransformation.connectionDataSets.remove(this);
      if ( hasConnectedTransformation.connectionDataSets.isEmpty() == true)
        hasConnectedTransformation.connectionDataSets = null;
      hasConnectedTransformation = null;
      return true;
    }
    else  return false;
  }

  /**
   * Call transformation that lists this data set among its inputs; set only by
   * addInputOfCallTransformation and cleared by removeInputOfCallTransformation.
   */
  protected transient MIRCallTransformation hasInputOfCallTransformation = (MIRCallTransformation)null;

  final public void addInputOfCallTransformation( MIRCallTransformation other )
  {
    if ( other == null )
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConnectionDataSet","InputOfCallTransformation"));
    if ( other._equals(this) )
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConnectionDataSet","InputOfCallTransformation"));
    if ( hasInputOfCallTransformation != null )
      if ( hasInputOfCallTransformation._equals(other) )
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConnectionDataSet","InputOfCallTransformation"));
      else
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConnectionDataSet","InputOfCallTransformation"));
    // A null collection means the call transformation has no inputs yet, so there is nothing to
    // collide with. Otherwise _allowName decides whether this name may join the collection, and a
    // refusal throws NAME_COLLISION with the owner's path and this object's name.
    if ( other.inputConnectionDataSets != null && other._allowName(other.inputConnectionDataSets,this) == false )
      throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("CallTransformation", other.getPath(), "InputConnectionDataSet","Object",getName()));
    hasInputOfCallTransformation = other;
    other.getInputConnectionDataSetCollection().add(this);
  }

  final public MIRCallTransformation getInputOfCallTransformation()
  {
    return hasInputOfCallTransformation;
  }

  final public boolean removeInputOfCallTransformation()
  {
    if ( hasInputOfCallTransformation != null)
    {
      hasInputOfCallTransformation.inputConnectionDataSets.remove(this);
      if ( hasInputOfCallTransformation.inputConnectionDataSets.isEmpty() == true)
        hasInputOfCallTransformation.inputConnectionDataSets = null;
      hasInputOfCallTransformation = null;
      return true;
    }
    else  return false;
  }

  protected transient MIRDiModel hasInputOfDiModel = (MIRDiModel)null;

  final public void addInputOfDiModel( MIRDiModel other )
  {
    if ( other == null )
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConnectionDataSet","InputOfDiModel"));
    if ( other._equals(this) )
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConnectionDataSet","InputOfDiModel"));
    if ( hasInputOfDiModel != null )
      if ( hasInputOfDiModel._equals(other) )
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConnectionDataSet","InputOfDiModel"));
      else
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConnectionDataSet","InputOfDiModel"));
    // Same name rule as for call transformation inputs, applied to the DI model's input
    // collection.
    if ( other.inputConnectionDataSets != null && other._allowName(other.inputConnectionDataSets,this) == false )
      throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("DiModel", other.getPath(), "InputConnectionDataSet","Object",getName()));
    hasInputOfDiModel = other;
    other.getInputConnectionDataSetCollection().add(this);
  }

  final public MIRDiModel getInputOfDiModel()
  {
    return hasInputOfDiModel;
  }

  final public boolean removeInputOfDiModel()
  {
    if ( hasInputOfDiModel != null)
    {
      hasInputOfDiModel.inputConnectionDataSets.remove(this);
      if ( hasInputOfDiModel.inputConnectionDataSets.isEmpty() == true)
        hasInputOfDiModel.inputConnectionDataSets = null;
      hasInputOfDiModel = null;
      return true;
    }
    else  return false;
  }

  protected transient MIRCallTransformation hasOutputOfCallTransformation = (MIRCallTransformation)null;

  final public void addOutputOfCallTransformation( MIRCallTransformation other )
  {
    if ( other == null )
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConnectionDataSet","OutputOfCallTransformation"));
    if ( other._equals(this) )
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConnectionDataSet","OutputOfCallTransformation"));
    if ( hasOutputOfCallTransformation != null )
      if ( hasOutputOfCallTransformation._equals(other) )
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConnectionDataSet","OutputOfCallTransformation"));
      else
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConnectionDataSet","OutputOfCallTransformation"));
    // The output collection is checked on its own, independent of the input collection checked in
    // addInputOfCallTransformation.
    if ( other.outputConnectionDataSets != null && other._allowName(other.outputConnectionDataSets,this) == false )
      throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("CallTransformation", other.getPath(), "OutputConnectionDataSet","Object",getName()));
    hasOutputOfCallTransformation = other;
    other.getOutputConnectionDataSetCollection().add(this);
  }

  final public MIRCallTransformation getOutputOfCallTransformation()
  {
    return hasOutputOfCallTransformation;
  }

  final public boolean removeOutputOfCallTransformation()
  {
    if ( hasOutputOfCallTransformation != null)
    {
      hasOutputOfCallTransformation.outputConnectionDataSets.remove(this);
      if ( hasOutputOfCallTransformation.outputConnectionDataSets.isEmpty() == true)
        hasOutputOfCallTransformation.outputConnectionDataSets = null;
      hasOutputOfCallTransformation = null;
      return true;
    }
    else  return false;
  }

  protected transient MIRDiModel hasOutputOfDiModel = (MIRDiModel)null;

  final public void addOutputOfDiModel( MIRDiModel other )
  {
    if ( other == null )
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConnectionDataSet","OutputOfDiModel"));
    if ( other._equals(this) )
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConnectionDataSet","OutputOfDiModel"));
    if ( hasOutputOfDiModel != null )
      if ( hasOutputOfDiModel._equals(other) )
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConnectionDataSet","OutputOfDiModel"));
      else
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConnectionDataSet","OutputOfDiModel"));
    if ( other.outputConnectionDataSets != null && other._allowName(other.outputConnectionDataSets,this) == false )
      throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("DiModel", other.getPath(), "OutputConnectionDataSet","Object",getName()));
    hasOutputOfDiModel = other;
    other.getOutputConnectionDataSetCollection().add(this);
  }

  final public MIRDiModel getOutputOfDiModel()
  {
    return hasOutputOfDiModel;
  }

  final public boolean removeOutputOfDiModel()
  {
    if ( hasOutputOfDiModel != null)
    {
      // Same empty-to-null rule as the other collection-backed removes.
      hasOutputOfDiModel.outputConnectionDataSets.remove(this);
      if ( hasOutputOfDiModel.outputConnectionDataSets.isEmpty() == true)
        hasOutputOfDiModel.outputConnectionDataSets = null;
      hasOutputOfDiModel = null;
      return true;
    }
    else  return false;
  }

  /**
   * Field name is used as spelled; it is paired with the call transformation's
   * hasVariableConnectionDataSet field.
   */
  protected transient MIRCallTransformation hasValiableOfCallTransformation = (MIRCallTransformation)null;

  final public void addValiableOfCallTransformation( MIRCallTransformation other )
  {
    if ( other == null )
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConnectionDataSet","ValiableOfCallTransformation"));
    if ( other._equals(this) )
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConnectionDataSet","ValiableOfCallTransformation"));
    if ( hasValiableOfCallTransformation != null )
      if ( hasValiableOfCallTransformation._equals(other) )
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConnectionDataSet","ValiableOfCallTransformation"));
      else
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConnectionDataSet","ValiableOfCallTransformation"));
    // Variable links are one-to-one: the call transformation keeps a single field instead of a
    // collection. If that field already points at any data set, the add fails, and no name check
    // is made.
    if ( other.hasVariableConnectionDataSet != null )
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("CallTransformation","VariableConnectionDataSet"));
    hasValiableOfCallTransformation = other;
    // Both ends are plain field assignments; there is no collection to update.
    other.hasVariableConnectionDataSet = this;
  }

  final public MIRCallTransformation getValiableOfCallTransformation()
  {
    return hasValiableOfCallTransformation;
  }

  final public boolean removeValiableOfCallTransformation()
  {
    if ( hasValiableOfCallTransformation != null)
    {
      // Clears the owner's one-to-one field and then this side; there is no collection to empty or
      // null out.
      hasValiableOfCallTransformation.hasVariableConnectionDataSet = null;
      hasValiableOfCallTransformation = null;
      return true;
    }
    else  return false;
  }

  protected transient MIRDiModel hasVariableOfDiModel = (MIRDiModel)null;

  final public void addVariableOfDiModel( MIRDiModel other )
  {
    if ( other == null )
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ConnectionDataSet","VariableOfDiModel"));
    if ( other._equals(this) )
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ConnectionDataSet","VariableOfDiModel"));
    if ( hasVariableOfDiModel != null )
      if ( hasVariableOfDiModel._equals(other) )
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ConnectionDataSet","VariableOfDiModel"));
      else
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ConnectionDataSet","VariableOfDiModel"));
    // Same one-to-one rule as for call transformation variables, applied to the DI model's single
    // variable field.
    if ( other.hasVariableConnectionDataSet != null )
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("DiModel","VariableConnectionDataSet"));
    hasVariableOfDiModel = other;
    other.hasVariableConnectionDataSet = this;
  }

  final public MIRDiModel getVariableOfDiModel()
  {
    return hasVariableOfDiModel;
  }

  final public boolean removeVariableOfDiModel()
  {
    if ( hasVariableOfDiModel != null)
    {
      hasVariableOfDiModel.hasVariableConnectionDataSet = null;
      hasVariableOfDiModel = null;
      return true;
    }
    else  return false;
  }

  /**
   * Initialized by calling staticGetMetaClass when the class loads; the null check there builds
   * the meta class once, and later calls return the cached instance.
   */
  private static MIRMetaClass metaClass = staticGetMetaClass();

  public static MIRMetaClass staticGetMetaClass()
  {
    if ( metaClass == null)
    {
      // Builds the meta class on top of the superclass meta class and registers one meta link per
      // role field of this class, seven in all, passing each link's numeric arguments straight to
      // MIRMetaLink.
      metaClass = new MIRMetaClass (MIRClassifier.staticGetMetaClass(), MIRElementType.CONNECTION_DATA_SET, "ConnectionDataSet", false);
      new MIRMetaLink(metaClass, (short)646, "ConnectedTransformation", true, (byte)2, MIRElementType.CONNECTED_TRANSFORMATION, (short)645);
      new MIRMetaLink(metaClass, (short)752, "InputOfCallTransformation", true, (byte)2, MIRElementType.CALL_TRANSFORMATION, (short)751);
      new MIRMetaLink(metaClass, (short)758, "InputOfDiModel", true, (byte)2, MIRElementType.DI_MODEL, (short)757);
      new MIRMetaLink(metaClass, (short)1113, "OutputOfCallTransformation", true, (byte)2, MIRElementType.CALL_TRANSFORMATION, (short)753);
      new MIRMetaLink(metaClass, (short)760, "OutputOfDiModel", true, (byte)2, MIRElementType.DI_MODEL, (short)759);
      new MIRMetaLink(metaClass, (short)960, "ValiableOfCallTransformation", true, (byte)2, MIRElementType.CALL_TRANSFORMATION, (short)755);
      new MIRMetaLink(metaClass, (short)762, "VariableOfDiModel", true, (byte)2, MIRElementType.DI_MODEL, (short)761);
    }
    return metaClass;
  }

  /**
   * Instance access goes through the static cache, so every ConnectionDataSet reports the same
   * meta class object.
   */
  public MIRMetaClass getMetaClass()
  {
    return staticGetMetaClass();
  }

  /**
   * Checks only the four roles backed by named collections, the inputs and outputs of call
   * transformations and DI models. Any owner refusing this name makes it invalid before the
   * superclass check runs.
   */
  protected boolean _isValidName()
  {
    if (hasInputOfCallTransformation != null && this.hasInputOfCallTransformation._allowName(this.hasInputOfCallTransformation.inputConnectionDataSets,this) == false)
      return false;
    if (hasInputOfDiModel != null && this.hasInputOfDiModel._allowName(this.hasInputOfDiModel.inputConnectionDataSets,this) == false)
      return false;
    if (hasOutputOfCallTransformation != null && this.hasOutputOfCallTransformation._allowName(this.hasOutputOfCallTransformation.outputConnectionDataSets,this) == false)
      return false;
    if (hasOutputOfDiModel != null && this.hasOutputOfDiModel._allowName(this.hasOutputOfDiModel.outputConnectionDataSets,this) == false)
      return false;
    return super._isValidName();
  }

  /**
   * Updates the name in every owning collection this object belongs to, including the connected
   * transformation's, before the superclass applies the rename. The two variable roles have no
   * collection, so they need no update.
   */
  protected void _rename(String name)
  {
    if (hasConnectedTransformation != null)
       this.hasConnectedTransformation.connectionDataSets.rename(this, name);
    if (hasInputOfCallTransformation != null)
       this.hasInputOfCallTransformation.inputConnectionDataSets.rename(this, name);
    if (hasInputOfDiModel != null)
       this.hasInputOfDiModel.inputConnectionDataSets.rename(this, name);
    if (hasOutputOfCallTransformation != null)
       this.hasOutputOfCallTransformation.outputConnectionDataSets.rename(this, name);
    if (hasOutputOfDiModel != null)
       this.hasOutputOfDiModel.outputConnectionDataSets.rename(this, name);
    super._rename(name);
  }
}
