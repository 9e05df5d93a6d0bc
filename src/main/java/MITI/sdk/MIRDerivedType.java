/*
 * Models a derived type in a metadata model: a concrete type with text and flag facets (initial
 * value, bounds with exclusive flags, pattern, native logical data type, user flags), plus links
 * to other model objects. Each single-valued link lives in a field here and is mirrored on the far
 * side, either by adding this object to the target's collection or by setting the target's
 * back-reference field. The add methods reject null, self, repeated and second links, and the
 * remove methods clear both sides. Type values form a name-keyed collection that is created on
 * first add and set back to null once emptied. A static meta-class describes the attributes and
 * links for generic access.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

public class MIRDerivedType extends MIRConcreteType {
   public MIRDerivedType() {
   }

   /**
    * Builds the copy through setFrom, so this class's part copies only the facets, fresh type
    * values and a fresh identity; the ArrayOfType, ConceptualDomain and DerivedFromConcreteType
    * links are not copied by this class.
    */
   public MIRDerivedType(MIRDerivedType obj) {
      setFrom(obj);
   }

   /**
    * The copy comes from the copy constructor, so it follows setFrom's rules on what is carried
    * over.
    */
   public Object clone() {
      return new MIRDerivedType(this);
   }

   public short getElementType() {
      return MIRElementType.DERIVED_TYPE;
   }

   /**
    * The superclass part is copied first. The derived-type fields are copied only when the source
    * really is a derived type; for any other source, only inherited state is taken.
    */
   public void setFrom(MIR_Object obj) {
      super.setFrom(obj);
      if(obj.isInstanceOf(MIRElementType.DERIVED_TYPE)) {
         setInitialValue(((MIRDerivedType) obj).getInitialValue());
         setLowerBound(((MIRDerivedType) obj).getLowerBound());
         setLowerBoundExclusive(((MIRDerivedType) obj).getLowerBoundExclusive());
         setNativeLogicalDataType(((MIRDerivedType) obj).getNativeLogicalDataType());
         setPattern(((MIRDerivedType) obj).getPattern());
         setUpperBound(((MIRDerivedType) obj).getUpperBound());
         setUpperBoundExclusive(((MIRDerivedType) obj).getUpperBoundExclusive());
         setUserDataType(((MIRDerivedType) obj).getUserDataType());
         setUserDefined(((MIRDerivedType) obj).getUserDefined());
         // Each type value is copied into a new MIRTypeValue and linked through addTypeValue, so
         // the source keeps its own values. A name collision with a value already on this object
         // throws after the facets above are already set.
         if(((MIRDerivedType) obj).getTypeValueCount() > 0) {
            Iterator i = ((MIRDerivedType) obj).getTypeValueIterator();
            while(i.hasNext())
               addTypeValue(new MIRTypeValue((MIRTypeValue) i.next()));
         }
         // The identity is copied as a new object; addIdentity throws if this object already has
         // an identity linked.
         if(((MIRDerivedType) obj).getIdentity() != null)
            addIdentity(new MIRIdentity(((MIRDerivedType) obj).getIdentity()));
      }
   }

   /**
    * A linked conceptual domain takes precedence over whatever parent the superclass reports.
    */
   public MIRObject getParent() {
      if(hasConceptualDomain != null) {
         return hasConceptualDomain;
      }
      return super.getParent();
   }

   public int getParentCount() {
      // Adds one when a conceptual domain is linked; for example, a domain plus a superclass count
      // of 1 gives 2.
      return (hasConceptualDomain != null ? 1 : 0) + super.getParentCount();
   }

   /**
    * The text facets default to "", and each setter maps null to "", so their getters never return
    * null. All facet and link fields are transient, so Java serialization skips them.
    */
   protected transient String aInitialValue = "";

   public final void setInitialValue(String InitialValue) {
      if(InitialValue == null)
         aInitialValue = "";
      else
         aInitialValue = InitialValue;
   }

   public final String getInitialValue() {
      return aInitialValue;
   }

   protected transient String aLowerBound = "";

   public final void setLowerBound(String LowerBound) {
      if(LowerBound == null)
         aLowerBound = "";
      else
         aLowerBound = LowerBound;
   }

   public final String getLowerBound() {
      return aLowerBound;
   }

   /**
    * Kept independently of aLowerBound; nothing in this class checks the two together.
    */
   protected transient boolean aLowerBoundExclusive = false;

   public final void setLowerBoundExclusive(boolean LowerBoundExclusive) {
      aLowerBoundExclusive = LowerBoundExclusive;
   }

   public final boolean getLowerBoundExclusive() {
      return aLowerBoundExclusive;
   }

   protected transient String aNativeLogicalDataType = "";

   public final void setNativeLogicalDataType(String NativeLogicalDataType) {
      if(NativeLogicalDataType == null)
         aNativeLogicalDataType = "";
      else
         aNativeLogicalDataType = NativeLogicalDataType;
   }

   public final String getNativeLogicalDataType() {
      return aNativeLogicalDataType;
   }

   protected transient String aPattern = "";

   public final void setPattern(String Pattern) {
      if(Pattern == null)
         aPattern = "";
      else
         aPattern = Pattern;
   }

   public final String getPattern() {
      return aPattern;
   }

   protected transient String aUpperBound = "";

   public final void setUpperBound(String UpperBound) {
      if(UpperBound == null)
         aUpperBound = "";
      else
         aUpperBound = UpperBound;
   }

   public final String getUpperBound() {
      return aUpperBound;
   }

   /**
    * Like the lower flag, this is stored apart from aUpperBound and is not validated against it.
    */
   protected transient boolean aUpperBoundExclusive = false;

   public final void setUpperBoundExclusive(boolean UpperBoundExclusive) {
      aUpperBoundExclusive = UpperBoundExclusive;
   }

   public final boolean getUpperBoundExclusive() {
      return aUpperBoundExclusive;
   }

   protected transient boolean aUserDataType = false;

   public final void setUserDataType(boolean UserDataType) {
      aUserDataType = UserDataType;
   }

   public final boolean getUserDataType() {
      return aUserDataType;
   }

   protected transient boolean aUserDefined = false;

   public final void setUserDefined(boolean UserDefined) {
      aUserDefined = UserDefined;
   }

   public final boolean getUserDefined() {
      return aUserDefined;
   }

   /**
    * Single link, mirrored by this object's entry in the target's arrayTypeOfDerivedTypes
    * collection.
    */
   protected transient MIRType hasArrayOfType = null;

   /**
    * Checks run in this order: null, self, the same target again (CANNOT_ADD_TWICE), then any
    * other target (ALREADY_LINKED). Switching targets therefore needs removeArrayOfType first.
    */
   public final void addArrayOfType(MIRType obj) {
      if(obj == null)
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("DerivedType", "ArrayOfType"));
      if(obj._equals(this))
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("DerivedType", "ArrayOfType"));
      if(hasArrayOfType != null) {
         if(hasArrayOfType._equals(obj))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("DerivedType", "ArrayOfType"));
         throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("DerivedType", "ArrayOfType"));
      }
      hasArrayOfType = obj;
      // The target's field is set to null after its last removal, so the add goes through the
      // collection getter rather than the field.
      hasArrayOfType.getArrayTypeOfDerivedTypeCollection().add(this);
   }

   public final MIRType getArrayOfType() {
      return hasArrayOfType;
   }

   /**
    * Removes this object from the target's collection and sets that collection to null when it
    * becomes empty, keeping the rule that empty collections are held as null. Returns false when
    * no link exists.
    */
   public final boolean removeArrayOfType() {
      if(hasArrayOfType != null) {
         hasArrayOfType.arrayTypeOfDerivedTypes.remove(this);
         if(hasArrayOfType.arrayTypeOfDerivedTypes.isEmpty())
            hasArrayOfType.arrayTypeOfDerivedTypes = null;
         hasArrayOfType = null;
         return true;
      } else
         return false;
   }

   protected transient MIRConceptualDomain hasConceptualDomain = null;

   /**
    * Same checks as addArrayOfType, plus a name check against the domain's existing derived types.
    */
   public final void addConceptualDomain(MIRConceptualDomain obj) {
      if(obj == null)
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("DerivedType", "ConceptualDomain"));
      if(obj._equals(this))
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("DerivedType", "ConceptualDomain"));
      if(hasConceptualDomain != null) {
         if(hasConceptualDomain._equals(obj))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("DerivedType", "ConceptualDomain"));
         throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("DerivedType", "ConceptualDomain"));
      }
      // The name check is skipped when the domain has no derived types yet, since its collection
      // is then null.
      if(obj.derivedTypes != null && !obj._allowName(obj.derivedTypes, this))
         throw new IllegalArgumentException(
               MIRSDK.NAME_COLLISION.getMessage("ConceptualDomain", obj.getPath(), "DerivedType", "Object", getName()));
      hasConceptualDomain = obj;
      hasConceptualDomain.getDerivedTypeCollection().add(this);
   }

   public final MIRConceptualDomain getConceptualDomain() {
      return hasConceptualDomain;
   }

   public final boolean removeConceptualDomain() {
      if(hasConceptualDomain != null) {
         hasConceptualDomain.derivedTypes.remove(this);
         if(hasConceptualDomain.derivedTypes.isEmpty())
            hasConceptualDomain.derivedTypes = null;
         hasConceptualDomain = null;
         return true;
      } else
         return false;
   }

   /**
    * The target is any concrete type, so another MIRDerivedType can be the base; this object is
    * then listed in that base's derivedTypes. Unlike the conceptual domain link, no name check is
    * made here.
    */
   protected transient MIRConcreteType hasDerivedFromConcreteType = null;

   public final void addDerivedFromConcreteType(MIRConcreteType obj) {
      if(obj == null)
         throw new IllegalArgumentException(
               MIRSDK.CANNOT_ADD_NULL.getMessage("DerivedType", "DerivedFromConcreteType"));
      if(obj._equals(this))
         throw new IllegalArgumentException(
               MIRSDK.CANNOT_ADD_SELF.getMessage("DerivedType", "DerivedFromConcreteType"));
      if(hasDerivedFromConcreteType != null) {
         if(hasDerivedFromConcreteType._equals(obj))
            throw new IllegalArgumentException(
                  MIRSDK.CANNOT_ADD_TWICE.getMessage("DerivedType", "DerivedFromConcreteType"));
         throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("DerivedType", "DerivedFromConcreteType"));
      }
      hasDerivedFromConcreteType = obj;
      hasDerivedFromConcreteType.getDerivedTypeCollection().add(this);
   }

   public final MIRConcreteType getDerivedFromConcreteType() {
      return hasDerivedFromConcreteType;
   }

   public final boolean removeDerivedFromConcreteType() {
      if(hasDerivedFromConcreteType != null) {
         hasDerivedFromConcreteType.derivedTypes.remove(this);
         if(hasDerivedFromConcreteType.derivedTypes.isEmpty())
            hasDerivedFromConcreteType.derivedTypes = null;
         hasDerivedFromConcreteType = null;
         return true;
      } else
         return false;
   }

   /**
    * One-to-one link kept by a back-reference field on the identity instead of a collection.
    */
   protected transient MIRIdentity hasIdentity = null;

   public final void addIdentity(MIRIdentity obj) {
      if(obj == null)
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("DerivedType", "Identity"));
      if(obj._equals(this))
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("DerivedType", "Identity"));
      if(hasIdentity != null) {
         if(hasIdentity._equals(obj))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("DerivedType", "Identity"));
         throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("DerivedType", "Identity"));
      }
      // Also rejects an identity already tied to some other derived type, so one identity never
      // serves two types.
      if(obj.hasDerivedType != null)
         throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Identity", "DerivedType"));
      hasIdentity = obj;
      hasIdentity.hasDerivedType = this;
   }

   public final MIRIdentity getIdentity() {
      return hasIdentity;
   }

   /**
    * Clears the identity's back-reference before dropping this side, leaving neither end pointing
    * at the other.
    */
   public final boolean removeIdentity() {
      if(hasIdentity != null) {
         hasIdentity.hasDerivedType = null;
         hasIdentity = null;
         return true;
      } else
         return false;
   }

   /**
    * Name-keyed collection of owned type values. It is null until the first add and after the last
    * removal, so readers below test for null first.
    */
   protected transient MIRObjectCollection<MIRTypeValue> typeValues = null;

   protected MIRObjectCollection<MIRTypeValue> getTypeValueCollection() {
      // Creates the collection of the NAME_VALUE kind when the field is null and stores it back in
      // the field.
      typeValues = MIRObjectCollections.get(typeValues, MIRSdkCollection.Type.NAME_VALUE);
      return typeValues;
   }

   public SortedSet<MIRTypeValue> getTypeValues() {
      return MIRObjectCollections.sortedSet(typeValues);
   }

   /**
    * All checks run before the collection is created or changed, so a rejected value leaves
    * typeValues exactly as it was.
    */
   public final void addTypeValue(MIRTypeValue obj) {
      if(obj == null)
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("DerivedType", "TypeValue"));
      if(obj._equals(this))
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("DerivedType", "TypeValue"));
      // A type value belongs to at most one derived type; it must be removed from its old owner
      // first.
      if(obj.hasDerivedType != null)
         throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TypeValue", "DerivedType"));
      if(typeValues != null) {
         if(typeValues.contains(obj))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("DerivedType", "TypeValue"));
         // Rejects a value whose name clashes with one already held, as decided by _allowName;
         // addTypeValueUniqueName renames instead.
         if(!_allowName(typeValues, obj))
            throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("DerivedType", getPath(), "TypeValue",
                  "NameValue", obj.getPath()));
      }
      getTypeValueCollection().add(obj);
      obj.hasDerivedType = this;
   }

   public final boolean addTypeValueUniqueName(MIRTypeValue obj) {
      // Delegates with a fixed default separator character.
      return addTypeValueUniqueName(obj, (char) 47);
   }

   /**
    * Same as addTypeValue, except that a name clash renames the value instead of throwing. Returns
    * true only when a rename happened.
    */
   public final boolean addTypeValueUniqueName(MIRTypeValue obj, char suffixSeparator) {
      if(obj == null)
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("DerivedType", "TypeValue"));
      if(obj._equals(this))
         throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("DerivedType", "TypeValue"));
      if(obj.hasDerivedType != null)
         throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TypeValue", "DerivedType"));
      boolean renamed = false;
      if(typeValues != null) {
         if(typeValues.contains(obj))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("DerivedType", "TypeValue"));
         if(!_allowName(typeValues, obj)) {
            // _setUniqueName builds a name that is free in typeValues using suffixSeparator, and
            // _rename applies it so the value is re-keyed in any collection already holding it.
            obj._rename(obj._setUniqueName(typeValues, suffixSeparator));
            renamed = true;
         }
      }
      getTypeValueCollection().add(obj);
      obj.hasDerivedType = this;
      return renamed;
   }

   public final int getTypeValueCount() {
      if(typeValues != null)
         return typeValues.size();
      else
         return 0;
   }

   public final boolean containsTypeValue(MIRTypeValue obj) {
      if(obj != null && typeValues != null) {
         return typeValues.contains(obj);
      }
      return false;
   }

   /**
    * Looks up by name in the keyed collection; returns null when there are no type values.
    */
   public final MIRTypeValue getTypeValue(String typeValueName) {
      if(typeValues != null)
         return typeValues.get(typeValueName);
      return null;
   }

   public final Iterator<MIRTypeValue> getTypeValueIterator() {
      if(typeValues != null)
         return typeValues.iterator();
      else
         return MIRObjectCollections.emptySet().iterator();
   }

   /**
    * Returns a new list sorted with MIRTypeValue.ByPosition, so reordering or editing it does not
    * affect the stored collection.
    */
   public final List<MIRTypeValue> getTypeValueByPosition() {
      if(typeValues != null) {
         List<MIRTypeValue> sorted = new ArrayList<MIRTypeValue>();
         sorted.addAll(typeValues.values());
         MIRObjectCollections.sort(sorted, MIRTypeValue.ByPosition);
         return sorted;
      } else
         return MIRObjectCollections.emptyList();
   }

   /**
    * The back-reference is cleared only when the value was actually held here; a value owned by
    * another type is left untouched and false is returned.
    */
   public final boolean removeTypeValue(MIRTypeValue obj) {
      if(obj != null && typeValues != null) {
         if(typeValues.remove(obj)) {
            obj.hasDerivedType = null;
            if(typeValues.isEmpty())
               typeValues = null;
            return true;
         }
      }
      return false;
   }

   /**
    * Clears every value's back-reference before dropping the collection, so each value can then be
    * added to another derived type.
    */
   public final void removeTypeValues() {
      if(typeValues != null) {
         for(Iterator i = typeValues.iterator(); i.hasNext();)
            ((MIRTypeValue) i.next()).hasDerivedType = null;
         typeValues = null;
      }
   }

   /**
    * Built once at class initialisation; the null test in staticGetMetaClass returns the same
    * instance on every later call.
    */
   private static MIRMetaClass metaClass = staticGetMetaClass();

   /**
    * Get the MIR Meta-class
    * @return MIR Meta-class
    */
   public static MIRMetaClass staticGetMetaClass() {
      if(metaClass == null) {
         // The parent meta-class from MIRConcreteType is obtained first, so the inherited
         // attributes and links are described before this class's own.
         metaClass = new MIRMetaClass(MIRConcreteType.staticGetMetaClass(), MIRElementType.DERIVED_TYPE, "DerivedType",
               false);
         // Each attribute records its id, name, Java type and default; the defaults ("" and false)
         // match the field initialisers above.
         new MIRMetaAttribute(metaClass, MIRAttributeType.DERIVED_TYPE__INITIAL_VALUE, "InitialValue", "java.lang.String",
               null, "");
         new MIRMetaAttribute(metaClass, MIRAttributeType.DERIVED_TYPE__LOWER_BOUND, "LowerBound", "java.lang.String", null,
               "");
         new MIRMetaAttribute(metaClass, MIRAttributeType.DERIVED_TYPE__LOWER_BOUND_EXCLUSIVE, "LowerBoundExclusive",
               "java.lang.Boolean", null, new Boolean(false));
         new MIRMetaAttribute(metaClass, MIRAttributeType.DERIVED_TYPE__UPPER_BOUND, "UpperBound", "java.lang.String", null,
               "");
         new MIRMetaAttribute(metaClass, MIRAttributeType.DERIVED_TYPE__UPPER_BOUND_EXCLUSIVE, "UpperBoundExclusive",
               "java.lang.Boolean", null, new Boolean(false));
         new MIRMetaAttribute(metaClass, MIRAttributeType.DERIVED_TYPE__USER_DEFINED, "UserDefined", "java.lang.Boolean",
               null, new Boolean(false));
         new MIRMetaAttribute(metaClass, MIRAttributeType.DERIVED_TYPE__USER_DATA_TYPE, "UserDataType", "java.lang.Boolean",
               null, new Boolean(false));
         new MIRMetaAttribute(metaClass, MIRAttributeType.DERIVED_TYPE__NATIVE_LOGICAL_DATA_TYPE, "NativeLogicalDataType",
               "java.lang.String", null, "");
         new MIRMetaAttribute(metaClass, MIRAttributeType.DERIVED_TYPE__PATTERN, "Pattern", "java.lang.String", null, "");
         // One link per relationship field in this class; TypeValue is the only one passing false,
         // and it is also the only link here held as a collection.
         new MIRMetaLink(metaClass, (short) 1118, "ArrayOfType", true, (byte) 1, MIRElementType.TYPE, (short) 1119);
         new MIRMetaLink(metaClass, (short) 552, "ConceptualDomain", true, (byte) 2, MIRElementType.CONCEPTUAL_DOMAIN, (short) 551);
         new MIRMetaLink(metaClass, (short) 84, "DerivedFromConcreteType", true, (byte) 1, MIRElementType.CONCRETE_TYPE, (short) 74);
         new MIRMetaLink(metaClass, (short) 382, "Identity", true, (byte) 3, MIRElementType.IDENTITY, (short) 384);
         new MIRMetaLink(metaClass, (short) 85, "TypeValue", false, (byte) 3, MIRElementType.TYPE_VALUE, (short) 256);
      }
      return metaClass;
   }

   /**
    * Every instance returns the one shared static meta-class.
    */
   public MIRMetaClass getMetaClass() {
      return staticGetMetaClass();
   }

   /**
    * A name is invalid when it clashes within the linked conceptual domain's derived types;
    * otherwise the superclass rules decide.
    */
   protected boolean _isValidName() {
      if(hasConceptualDomain != null && !hasConceptualDomain._allowName(hasConceptualDomain.derivedTypes, this))
         return false;
      return super._isValidName();
   }

   /**
    * This object is re-keyed under the new name in each parent collection that holds it by name,
    * before the superclass rename runs. Skipping a parent would leave that collection keyed by the
    * old name.
    */
   protected void _rename(String newName) {
      if(hasArrayOfType != null)
         hasArrayOfType.arrayTypeOfDerivedTypes.rename(this, newName);
      if(hasConceptualDomain != null)
         hasConceptualDomain.derivedTypes.rename(this, newName);
      if(hasDerivedFromConcreteType != null)
         hasDerivedFromConcreteType.derivedTypes.rename(this, newName);
      super._rename(newName);
   }

}
