/*
 * Defines a business-rule model element that holds four scalar attributes (lower bound, type,
 * upper bound, value) and three kinds of links: any number of model objects, at most one store
 * model, and a set of type values it owns. Each link mutator updates both ends together. Adding a
 * model object also adds this rule to that object's associated-rule collection, adding a store
 * model adds this rule to its rule collection, and adding a type value sets the value's
 * back-pointer. Link collections are created on the first add, and the remove methods reset them
 * to null once they are empty. A static meta class describes the attributes and links. Renaming
 * pushes the new name into the owners' collections before the base rename runs.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

/** Represents a business rule attached to model objects. */
public class MIRBusinessRule extends MIRModelObject {
  public MIRBusinessRule() {}

  /**
   * Builds a copy through setFrom, which copies the attributes and makes fresh copies of the type
   * values; model-object and store-model links are not copied by this class's setFrom.
   */
  public MIRBusinessRule(final MIRBusinessRule other) {
    setFrom(other);
  }

  @Override
  public Object clone() {
    return new MIRBusinessRule(this);
  }

  @Override
  public short getElementType() {
    return MIRElementType.BUSINESS_RULE;
  }

  @Override
  public void setFrom(final MIR_Object that) {
    super.setFrom(that);
    // For a source that is not a business rule, only the base class fields are copied and this
    // rule's own attributes keep their current values.
    if (that.isInstanceOf(MIRElementType.BUSINESS_RULE)) {
      this.setLowerBound(((MIRBusinessRule)that).getLowerBound());
      this.setType(((MIRBusinessRule)that).getType());
      this.setUpperBound(((MIRBusinessRule)that).getUpperBound());
      this.setValue(((MIRBusinessRule)that).getValue());

      // Each source type value is wrapped in a new MIRTypeValue because addTypeValue rejects a
      // value whose hasBusinessRule is already set, and every value in the source points back at
      // the source rule.
      if (((MIRBusinessRule)that).getTypeValueCount() > 0) {
        for (final Iterator<MIRTypeValue> i = ((MIRBusinessRule)that).getTypeValueIterator();
            i.hasNext(); ) {
          this.addTypeValue(new MIRTypeValue(i.next()));
        }
      }
    }
  }

  @Override
  public MIRObject getParent() {
    // A linked store model takes precedence over whatever parent the base class reports.
    if (this.hasStoreModel != null) return this.hasStoreModel;
    return super.getParent();
  }

  @Override
  public int getParentCount() {
    // Adds one for the store model link, so a rule whose base count is 0 reports 1 once a store
    // model is attached.
    return (this.hasStoreModel != null ? 1 : 0) + super.getParentCount();
  }

  //
  // Attributes from MIRBusinessRule
  //
  protected transient String aLowerBound = "";

  /**
   * Null is stored as the empty string, so getLowerBound never returns null; the upper bound and
   * value setters follow the same rule.
   */
  public final void setLowerBound(final String lowerBound) {
    if (lowerBound == null) {
      this.aLowerBound = "";
    } else {
      this.aLowerBound = lowerBound;
    }
  }

  public final String getLowerBound() {
    return this.aLowerBound;
  }

  /**
   * The default of 3 matches the default registered for the Type meta attribute in
   * staticGetMetaClass; the two must be kept in step.
   */
  protected transient byte aType = 3;

  public final void setType(final byte type) {
    this.aType = type;
  }

  public final byte getType() {
    return this.aType;
  }

  protected transient String aUpperBound = "";

  public final void setUpperBound(final String upperBound) {
    if (upperBound == null) {
      this.aUpperBound = "";
    } else {
      this.aUpperBound = upperBound;
    }
  }

  public final String getUpperBound() {
    return this.aUpperBound;
  }

  protected transient String aValue = "";

  public final void setValue(final String value) {
    if (value == null) {
      this.aValue = "";
    } else {
      this.aValue = value;
    }
  }

  public final String getValue() {
    return this.aValue;
  }

  //
  // Links from MIRBusinessRule to MIRModelObject
  //
  protected transient MIRObjectCollection<MIRModelObject> modelObjects = null;

  /**
   * Used only on the add path, so the collection comes into being when something is first added;
   * read methods test the field for null instead and never create it.
   */
  protected MIRObjectCollection<MIRModelObject> getModelObjectCollection() {
    this.modelObjects = MIRObjectCollections.get(this.modelObjects,
                                                 MIRSdkCollection.Type.OBJECT);
    return this.modelObjects;
  }

  /**
   * The field may be null here when nothing is linked, and it is passed as it stands.
   */
  public SortedSet<MIRModelObject> getModelObjects() {
    return MIRObjectCollections.sortedSet(this.modelObjects);
  }

  /**
   * Checks run in order: null, self, then duplicate. The duplicate check is skipped while the
   * collection is null because nothing can be linked yet.
   */
  public final void addModelObject(final MIRModelObject modelObject) {
    if (modelObject == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("BusinessRule", "ModelObject"));
    }
    if (modelObject._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("BusinessRule", "ModelObject"));
    }
    if (this.modelObjects != null && this.modelObjects.contains(modelObject)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("BusinessRule", "ModelObject"));
    }

    this.getModelObjectCollection().add(modelObject);
    // Keeps the reverse side in step; the model object's collection is obtained through its lazy
    // getter, so it is created if absent.
    modelObject.getAssociatedBusinessRuleCollection().add(this);
  }

  public final int getModelObjectCount() {
    if (this.modelObjects != null) return this.modelObjects.size();
    return 0;
  }

  public final boolean containsModelObject(final MIRModelObject modelObject) {
    if (modelObject == null || this.modelObjects == null) return false;
    return this.modelObjects.contains(modelObject);
  }

  public final MIRModelObject getModelObject(final String name) {
    if (this.modelObjects != null) return this.modelObjects.get(name);
    return null;
  }

  public final Iterator<MIRModelObject> getModelObjectIterator() {
    if (this.modelObjects != null) return this.modelObjects.iterator();
    return MIRObjectCollections.emptySet().iterator();
  }

  /**
   * Returns false without touching the model object when it was not linked. On success, either
   * side's collection is set back to null once it empties, restoring the lazy-null convention.
   */
  public final boolean removeModelObject(final MIRModelObject modelObject) {
    if (modelObject == null || this.modelObjects == null || !this.modelObjects.remove(modelObject))
      return false;
    modelObject.associatedBusinessRules.remove(this);
    if (modelObject.associatedBusinessRules.isEmpty())
      modelObject.associatedBusinessRules = null;
    if (this.modelObjects.isEmpty())
      this.modelObjects = null;
    return true;
  }

  public final void removeModelObjects() {
    if (this.modelObjects != null) {
      // Only the reverse collections are changed inside the loop; this rule's own collection is
      // dropped after the loop, so the collection being iterated is never modified.
      for (final MIRModelObject i : this.modelObjects) {
        i.associatedBusinessRules.remove(this);
        if (i.associatedBusinessRules.isEmpty())
          i.associatedBusinessRules = null;
      }
      this.modelObjects = null;
    }
  }

  //
  // Links from MIRBusinessRule to MIRStoreModel
  //
  protected transient MIRStoreModel hasStoreModel = null;

  /**
   * A rule holds at most one store model. Re-adding the same one fails with CANNOT_ADD_TWICE, and
   * a different one fails with ALREADY_LINKED, so removeStoreModel must be called first.
   */
  public final void addStoreModel(final MIRStoreModel hasStoreModel) {
    if (hasStoreModel == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("BusinessRule", "StoreModel"));
    }
    if (hasStoreModel._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("BusinessRule", "StoreModel"));
    }
    if (this.hasStoreModel != null) {
      if (this.hasStoreModel._equals(hasStoreModel))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("BusinessRule", "StoreModel"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("BusinessRule", "StoreModel"));
    }

    this.hasStoreModel = hasStoreModel;
    hasStoreModel.getBusinessRuleCollection().add(this);
  }

  public final MIRStoreModel getStoreModel() {
    return this.hasStoreModel;
  }

  public final boolean removeStoreModel() {
    if (this.hasStoreModel == null)
      return false;
    // Unlinks from the store model's rule collection and nulls that collection when it empties,
    // then clears this side.
    this.hasStoreModel.businessRules.remove(this);
    if (this.hasStoreModel.businessRules.isEmpty())
      this.hasStoreModel.businessRules = null;
    this.hasStoreModel = null;
    return true;
  }

  //
  // Links from MIRBusinessRule to MIRTypeValue
  //
  protected transient MIRObjectCollection<MIRTypeValue> typeValues = null;

  protected MIRObjectCollection<MIRTypeValue> getTypeValueCollection() {
    this.typeValues = MIRObjectCollections.get(this.typeValues,
                                               MIRSdkCollection.Type.NAME_VALUE);
    return this.typeValues;
  }

  public SortedSet<MIRTypeValue> getTypeValues() {
    return MIRObjectCollections.sortedSet(this.typeValues);
  }

  /**
   * A type value can belong to only one rule, and its name must be allowed by _allowName against
   * the existing values; both checks run before anything is linked.
   */
  public final void addTypeValue(final MIRTypeValue typeValue) {
    if (typeValue == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("BusinessRule", "TypeValue"));
    }
    if (typeValue._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("BusinessRule", "TypeValue"));
    }
    if (typeValue.hasBusinessRule != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TypeValue", "BusinessRule"));
    }
    if (this.typeValues != null) {
      if (this.typeValues.contains(typeValue)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("BusinessRule", "TypeValue"));
      }
      if (!this._allowName(this.typeValues, typeValue))
        throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("BusinessRule", this.getPath(), "TypeValue", "NameValue", typeValue.getPath()));
    }

    this.getTypeValueCollection().add(typeValue);
    typeValue.hasBusinessRule = this;
  }

  public final boolean addTypeValueUniqueName(final MIRTypeValue typeValue)
  { return this.addTypeValueUniqueName(typeValue, '/'); }

  /**
   * Behaves like addTypeValue, except that a name collision renames the value through
   * _setUniqueName with the given separator instead of throwing. Returns true only when a rename
   * happened. For a rule with no type values yet, no collision is possible and the result is
   * false.
   */
  public final boolean addTypeValueUniqueName(final MIRTypeValue typeValue,
                                              final char separator) {
    if (typeValue == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("BusinessRule", "TypeValue"));
    }
    if (typeValue._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("BusinessRule", "TypeValue"));
    }
    if (typeValue.hasBusinessRule != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TypeValue", "BusinessRule"));
    }

    boolean result = false;

    if (this.typeValues != null) {
      if (this.typeValues.contains(typeValue)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("BusinessRule", "TypeValue"));
      }
      if (!this._allowName(this.typeValues, typeValue)) {
        // The rename is done before the add, so the collection stores the value under its new
        // unique name.
        typeValue._rename(typeValue._setUniqueName(this.typeValues, separator));
        result = true;
      }
    }

    this.getTypeValueCollection().add(typeValue);
    typeValue.hasBusinessRule = this;

    return result;
  }

  public final int getTypeValueCount() {
    if (this.typeValues != null) return this.typeValues.size();
    return 0;
  }

  public final boolean containsTypeValue(final MIRTypeValue typeValue) {
    if (typeValue == null || this.typeValues == null) return false;
    return this.typeValues.contains(typeValue);
  }

  public final MIRTypeValue getTypeValue(final String name) {
    if (this.typeValues != null) return this.typeValues.get(name);
    return null;
  }

  public final Iterator<MIRTypeValue> getTypeValueIterator() {
    if (this.typeValues != null) return this.typeValues.iterator();
    return MIRObjectCollections.emptySet().iterator();
  }

  /**
   * Copies the values into a new list and sorts it by MIRTypeValue.ByPosition, so the stored
   * collection's own order is left unchanged; a rule with no type values gets
   * MIRObjectCollections.emptyList.
   */
  public final List<MIRTypeValue> getTypeValueByPosition() {
    if (this.typeValues != null) {
      final List<MIRTypeValue> result = new ArrayList();
      result.addAll(this.typeValues.values());
      MIRObjectCollections.sort(result, MIRTypeValue.ByPosition);
      return result;
    }
    return MIRObjectCollections.emptyList();
  }

  public final boolean removeTypeValue(final MIRTypeValue typeValue) {
    if (typeValue == null || this.typeValues == null ||
        !this.typeValues.remove(typeValue))
      return false;
    // Clears the back-pointer so the value can later be added to another rule without tripping the
    // ALREADY_LINKED check.
    typeValue.hasBusinessRule = null;
    if (this.typeValues.isEmpty()) this.typeValues = null;
    return true;
  }

  public final void removeTypeValues() {
    if (this.typeValues != null) {
      for (final Iterator<MIRTypeValue> i = this.typeValues.iterator();
          i.hasNext(); ) {
        // Each value is detached before the collection is dropped, leaving every former value free
        // to be linked elsewhere.
        i.next().hasBusinessRule = null;
      }
      this.typeValues = null;
    }
  }

  /**
   * Runs staticGetMetaClass during class initialisation; the null check there makes every later
   * call return this same instance.
   */
  private static MIRMetaClass metaClass = staticGetMetaClass();

  public static MIRMetaClass staticGetMetaClass() {
    if (metaClass == null) {
      // The parent meta class is MIRModelObject's, so its attributes and links are inherited by
      // this meta class.
      metaClass = new MIRMetaClass(MIRModelObject.staticGetMetaClass(), MIRElementType.BUSINESS_RULE,
          "BusinessRule", false);

      // attribute and link descriptors register themselves with the meta class
      new MIRMetaAttribute(metaClass, MIRAttributeType.BUSINESS_RULE__TYPE,
                           "Type", "java.lang.Byte", MIRBusinessRuleType.class, (byte)3);

      new MIRMetaAttribute(metaClass, MIRAttributeType.BUSINESS_RULE__VALUE,
                           "Value", "java.lang.String", null, "");

      new MIRMetaAttribute(metaClass, MIRAttributeType.BUSINESS_RULE__LOWER_BOUND,
                           "LowerBound", "java.lang.String", null, "");

      new MIRMetaAttribute(metaClass, MIRAttributeType.BUSINESS_RULE__UPPER_BOUND,
                           "UpperBound", "java.lang.String", null, "");

      new MIRMetaLink(metaClass, (short) 32, "ModelObject",
                      false, (byte)0, MIRElementType.MODEL_OBJECT, (short) 189);

      new MIRMetaLink(metaClass, (short) 33,
                      "StoreModel", true, (byte)2, MIRElementType.STORE_MODEL, (short) 178);

      new MIRMetaLink(metaClass, (short) 31, "TypeValue",
                      false, (byte)3, MIRElementType.TYPE_VALUE, (short) 257);
    }
    return metaClass;
  }

  @Override
  public MIRMetaClass getMetaClass() {
    return staticGetMetaClass();
  }

  @Override
  protected void _rename(final String name) {
    // Collections in the owning model objects and store model are told the new name first, while
    // the rule still has its old one, so their name-keyed entries stay consistent; type values are
    // children and need no update.
    if (this.modelObjects != null) {
      for (final MIRModelObject i : this.modelObjects) {
        i.associatedBusinessRules.rename(this, name);
      }
    }
    if (this.hasStoreModel != null)
      this.hasStoreModel.businessRules.rename(this, name);
    super._rename(name);
  }
}
