/*
 * Models a type that stands for another type. It holds a single link to the type it aliases, and
 * the attribute and type-value getters defined here answer by delegating to the type found at the
 * end of the alias chain. getActualType walks that chain, so adding or removing the AliasOfType
 * link changes what each delegating getter returns. The link is two-sided: addAliasOfType also
 * enters this alias in the target's alias collection, and removeAliasOfType and _rename keep that
 * collection in step. One metaclass describing AliasType is built once and shared by all
 * instances.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

/** 
 * <code>MIRAliasType</code> is the class associated to the <b>MIR</b>
 * metamodel element <b>AliasType</b>.
 */
public class MIRAliasType extends MIRType {

   public MIRAliasType() {
      super();
   }

   public MIRAliasType(MIRAliasType from) {
      setFrom(from);
   }

   public Object clone() {
      return new MIRAliasType(this);
   }

   public short getElementType() {
      return MIRElementType.ALIAS_TYPE;
   }

   public String getDataType() {
      // When no alias link is set, getActualType yields null and this getter falls back to an
      // empty string. The getters below follow the same pattern, with 0, false, null or an empty
      // collection as their default.
      MIRType actualType = getActualType();
      return (actualType != null)
             ? (actualType.getDataType())
             : ("");
   }

   public int getLength() {
      MIRType actualType = getActualType();
      return (actualType != null)
             ? (actualType.getLength())
             : (0);
   }

   public int getScale() {
      MIRType actualType = getActualType();
      return (actualType != null)
             ? (actualType.getScale())
             : (0);
   }

   public String getInitialValue() {
      MIRType actualType = getActualType();
      return (actualType != null)
             ? (actualType.getInitialValue())
             : ("");
   }

   public String getLowerBound() {
      MIRType actualType = getActualType();
      return (actualType != null)
             ? (actualType.getLowerBound())
             : ("");
   }

   public String getUpperBound() {
      MIRType actualType = getActualType();
      return (actualType != null)
             ? (actualType.getUpperBound())
             : ("");
   }

   public boolean getUserDefined() {
      MIRType actualType = getActualType();
      return (actualType != null)
             ? (actualType.getUserDefined())
             : (false);
   }

   public String getNativeDataType() {
      MIRType actualType = getActualType();
      return (actualType != null)
             ? (actualType.getNativeDataType())
             : ("");
   }

   public boolean getUserDataType() {
      MIRType actualType = getActualType();
      return (actualType != null)
             ? (actualType.getUserDataType())
             : (false);
   }

   public String getNativeLogicalDataType() {
      MIRType actualType = getActualType();
      return (actualType != null)
             ? (actualType.getNativeLogicalDataType())
             : ("");
   }

   protected transient MIRType hasAliasOfType = null;

   /**
    * Checks run in order: a null target, linking to itself, then an existing link. An existing
    * link is reported as a duplicate when it is the same target and as already linked otherwise.
    * Only after all checks pass are both sides written.
    */
   public final void addAliasOfType(MIRType have) {
      if (have == null) {
         throw new IllegalArgumentException(
                      MIRSDK.CANNOT_ADD_NULL.getMessage("AliasType",
                                                        "AliasOfType"));
      }
      if (have._equals(this)) {
         throw new IllegalArgumentException(
                      MIRSDK.CANNOT_ADD_SELF.getMessage("AliasType",
                                                        "AliasOfType"));
      }
      if (hasAliasOfType != null) {
         if (hasAliasOfType._equals(have)) {
            throw new IllegalArgumentException(
                         MIRSDK.CANNOT_ADD_TWICE.getMessage("AliasType",
                                                            "AliasOfType"));
         }
         throw new IllegalArgumentException(
                      MIRSDK.ALREADY_LINKED.getMessage("AliasType",
                                                       "AliasOfType"));
      }
      hasAliasOfType = have;
      // Registering this alias in the target's collection keeps the reverse side of the link in
      // step with hasAliasOfType.
      have.getAliasTypeCollection().add(this);
   }

   public final MIRType getAliasOfType() {
      return hasAliasOfType;
   }

   public final boolean removeAliasOfType() {
      if (hasAliasOfType != null) {
         hasAliasOfType.aliasTypes.remove(this);
         // An emptied collection is dropped to null, so the target is left with no collection
         // rather than an empty one.
         if (hasAliasOfType.aliasTypes.isEmpty()) {
            hasAliasOfType.aliasTypes = null;
         }
         hasAliasOfType = null;
         return true;
      }
      return false;
   }

   /**
    * Type values are not owned by the alias itself. Without a resolved type the result is an empty
    * set rather than null.
    */
   public SortedSet <MIRTypeValue> getTypeValues() {
      MIRType actualType = getActualType();
      return (actualType != null)
             ? (actualType.getTypeValues())
             : (MIRObjectCollections.<MIRTypeValue>emptySet());
   }

   public int getTypeValueCount() {
      MIRType actualType = getActualType();
      return (actualType != null)
             ? (actualType.getTypeValueCount())
             : (0);
   }

   public boolean containsTypeValue(MIRTypeValue value) {
      MIRType actualType = getActualType();
      return (actualType != null)
             ? (actualType.containsTypeValue(value))
             : (false);
   }

   public MIRTypeValue getTypeValue(String name) {
      MIRType actualType = getActualType();
      return (actualType != null)
             ? (actualType.getTypeValue(name))
             : ((MIRTypeValue) null);
   }

   public Iterator <MIRTypeValue> getTypeValueIterator() {
      MIRType actualType = getActualType();
      return (actualType != null)
             ? (actualType.getTypeValueIterator())
             : (MIRObjectCollections.<MIRTypeValue>emptySet().iterator());
   }

   public List <MIRTypeValue> getTypeValueByPosition() {
      MIRType actualType = getActualType();
      return (actualType != null)
             ? (actualType.getTypeValueByPosition())
             : (MIRObjectCollections.<MIRTypeValue>emptyList());
   }

   /** Returns the aliased type, following chains of aliases. */
   public final MIRType getActualType() {
      // Resolution recurses while the linked type is itself an alias. For A aliasing B aliasing an
      // integer type, A asks B, B returns the integer type, and A returns it too. With no link the
      // result is null.
      MIRType type = getAliasOfType();
      if (type != null && type.getElementType() == MIRElementType.ALIAS_TYPE) {
         return type.getActualType();
      }
      return type;
   }

   /**
    * The static initializer calls staticGetMetaClass, which assigns metaClass itself on first use,
    * so the metaclass is built once and later calls return the same object.
    */
   private static MIRMetaClass metaClass = staticGetMetaClass();

   public static MIRMetaClass staticGetMetaClass() {
      if (metaClass == null) {
         final MIRMetaClass m = metaClass =
                       new MIRMetaClass(MIRType.staticGetMetaClass(),
                                        MIRElementType.ALIAS_TYPE, "AliasType", false);
         // The link object is not kept in a field; it is built with m as its owner argument.
         new MIRMetaLink(m, (short) 2, "AliasOfType",
                         true, (byte) 1,
                         MIRElementType.TYPE,
                         (short) 250);
      }
      return metaClass;
   }

   public MIRMetaClass getMetaClass() {
      return staticGetMetaClass();
   }

   protected void _rename(String name) {
      if (hasAliasOfType != null) {
         // The target's alias collection is given the new name before the inherited rename runs.
         hasAliasOfType.aliasTypes.rename(this, name);
      }
      super._rename(name);
   }
}
