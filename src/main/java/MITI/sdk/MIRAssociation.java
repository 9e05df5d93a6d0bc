/*
 * Models an association: a relationship with aggregation, extra-constraint and user-defined flags,
 * an optional one-to-one link to an associated class, and a set of association roles it owns. Both
 * kinds of link are kept two-sided by writing the partner's hasAssociation field directly, so each
 * add and remove here updates both ends at once. The role set is held in a lazily obtained
 * collection that is reset to null when its last role is removed, and the query methods treat null
 * as empty. A single shared metaclass describes the element, its attributes and its links.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

/** 
 * <code>MIRAssociation</code> is the class associated to the <b>MIR</b>
 * metamodel element <b>Association</b>.
 */
public class MIRAssociation extends MIRRelationship {

   public MIRAssociation() {
      super();
   }

   public MIRAssociation(MIRAssociation from) {
      setFrom(from);
   }

   public Object clone() {
      return new MIRAssociation(this);
   }

   public short getElementType() {
      return MIRElementType.ASSOCIATION;
   }

   public void setFrom(MIR_Object from) {
      // Attributes are copied only from another Association; the associated class and roles are
      // not copied here, so a clone has no such links of its own.
      super.setFrom(from);
      if (from.isInstanceOf(MIRElementType.ASSOCIATION)) {
         setAggregation(((MIRAssociation) from).getAggregation());
         setExtraConstraint(((MIRAssociation) from).getExtraConstraint());
         setUserDefined(((MIRAssociation) from).getUserDefined());
      }
   }

   protected transient boolean aAggregation = false;

   public final void setAggregation(boolean value) {
      aAggregation = value;
   }

   public final boolean getAggregation() {
      return aAggregation;
   }

   protected transient String aExtraConstraint = "";

   public final void setExtraConstraint(String value) {
      if (value == null) {
         aExtraConstraint = "";
      }
      else {
         aExtraConstraint = value;
      }
   }

   public final String getExtraConstraint() {
      return aExtraConstraint;
   }

   /**
    * Unlike aggregation, this flag starts true, matching the default the metaclass declares for
    * it.
    */
   protected transient boolean aUserDefined = true;

   public final void setUserDefined(boolean value) {
      aUserDefined = value;
   }

   public final boolean getUserDefined() {
      return aUserDefined;
   }

   protected transient MIRClass hasAssociatedClass = null;

   /**
    * The link is one-to-one: besides the usual null, self and already-linked checks on this side,
    * the class must not already belong to any association.
    */
   public final void addAssociatedClass(MIRClass have) {
      if (have == null) {
         throw new IllegalArgumentException(
                      MIRSDK.CANNOT_ADD_NULL.getMessage("Association",
                                                        "AssociatedClass"));
      }
      if (have._equals(this)) {
         throw new IllegalArgumentException(
                      MIRSDK.CANNOT_ADD_SELF.getMessage("Association",
                                                        "AssociatedClass"));
      }
      if (hasAssociatedClass != null) {
         if (hasAssociatedClass._equals(have)) {
            throw new IllegalArgumentException(
                         MIRSDK.CANNOT_ADD_TWICE.getMessage("Association",
                                                            "AssociatedClass"));
         }
         throw new IllegalArgumentException(
                      MIRSDK.ALREADY_LINKED.getMessage("Association",
                                                       "AssociatedClass"));
      }
      if (have.hasAssociation != null) {
         throw new IllegalArgumentException(
                      MIRSDK.ALREADY_LINKED.getMessage("Class",
                                                       "Association"));
      }
      // Both sides are set together, and removeAssociatedClass clears both, so the pair stays
      // consistent.
      hasAssociatedClass = have;
      have.hasAssociation = this;
   }

   public final MIRClass getAssociatedClass() {
      return hasAssociatedClass;
   }

   public final boolean removeAssociatedClass() {
      if (hasAssociatedClass != null) {
         hasAssociatedClass.hasAssociation = null;
         hasAssociatedClass = null;
         return true;
      }
      return false;
   }

   protected transient MIRObjectCollection<MIRAssociationRole>
                associationRoles = null;

   /**
    * Obtains the collection through MIRObjectCollections.get and stores the result back in the
    * field so later calls reuse it. addAssociationRole calls this, while the query methods read
    * the field directly and treat null as empty.
    */
   protected MIRObjectCollection<MIRAssociationRole> getAssociationRoleCollection() {
      associationRoles = 
         MIRObjectCollections.get(associationRoles, 
                                  MIRSdkCollection.Type.OBJECT);
      return associationRoles;
   }

   public SortedSet<MIRAssociationRole> getAssociationRoles() {
      return MIRObjectCollections.sortedSet(associationRoles);
   }

   public final void addAssociationRole(MIRAssociationRole have) {
      if (have == null) {
         throw new IllegalArgumentException(
                      MIRSDK.CANNOT_ADD_NULL.getMessage("Association",
                                                        "AssociationRole"));
      }
      if (have._equals(this)) {
         throw new IllegalArgumentException(
                      MIRSDK.CANNOT_ADD_SELF.getMessage("Association",
                                                        "AssociationRole"));
      }
      // A role linked to any association is rejected here with ALREADY_LINKED, before the
      // duplicate check runs.
      if (have.hasAssociation != null) {
         throw new IllegalArgumentException(
                      MIRSDK.ALREADY_LINKED.getMessage("AssociationRole",
                                                       "Association"));
      }
      if (associationRoles != null) {
         if (associationRoles.contains(have)) {
            throw new IllegalArgumentException(
                        MIRSDK.CANNOT_ADD_TWICE.getMessage("Association",
                                                           "AssociationRole"));
         }
      }
      // The role enters the collection before its back link is set; both happen only after all
      // checks pass.
      getAssociationRoleCollection().add(have);
      have.hasAssociation = this;
   }

   public final int getAssociationRoleCount() {
      return (associationRoles != null)
             ? (associationRoles.size())
             : (0);
   }

   public final boolean containsAssociationRole(MIRAssociationRole value) {
      // Null input yields false without touching the collection, and so does a missing collection.
      return (value == null)
             ? (false)
             : (associationRoles != null)
                ? (associationRoles.contains(value))
                : (false);
   }

   public final MIRAssociationRole getAssociationRole(String name) {
      return (associationRoles != null)
             ? (associationRoles.get(name))
             : ((MIRAssociationRole) null);
   }

   public final Iterator<MIRAssociationRole> getAssociationRoleIterator() {
      return (associationRoles != null)
             ? (associationRoles.iterator())
             : (MIRObjectCollections.<MIRAssociationRole>emptySet().iterator());
   }

   public final List<MIRAssociationRole> getAssociationRoleByPosition() {
      if (associationRoles != null) {
         // Sorting a fresh copy leaves the collection's own order untouched. Roles sort by
         // position, so positions 2, 0, 1 come back as 0, 1, 2.
         List<MIRAssociationRole> list = new ArrayList<MIRAssociationRole>();
         list.addAll(associationRoles.values());
         MIRObjectCollections.sort(list, MIRAssociationRole.ByPosition);
         return list;
      }
      return MIRObjectCollections.<MIRAssociationRole>emptyList();
   }

   public final boolean removeAssociationRole(MIRAssociationRole value) {
      if ((value != null) && (associationRoles != null)) {
         if (associationRoles.remove(value)) {
            value.hasAssociation = null;
            // The field returns to null once the last role is gone, which the count and query
            // methods read as no roles.
            if (associationRoles.isEmpty()) {
               associationRoles = null;
            }
            return true;
         }
      }
      return false;
   }

   public final void removeAssociationRoles() {
      if (associationRoles != null) {
         // Each role's back link is cleared before the whole collection is dropped, so no role
         // keeps pointing at this association.
         Iterator<MIRAssociationRole> i = associationRoles.iterator();
         while (i.hasNext()) {
            i.next().hasAssociation = null;
         }
         associationRoles = null;
      }
   }

   /**
    * Built during class initialization through staticGetMetaClass, which fills this field itself,
    * so one metaclass serves every instance.
    */
   private static MIRMetaClass metaClass = staticGetMetaClass();

   public static MIRMetaClass staticGetMetaClass() {
      if (metaClass == null) {
         final MIRMetaClass m = metaClass =
                       new MIRMetaClass(MIRRelationship.staticGetMetaClass(),
                                        MIRElementType.ASSOCIATION, "Association", false);
         // The declared defaults false, empty string and true match the initial field values
         // above.
         new MIRMetaAttribute(m, MIRAttributeType.ASSOCIATION__AGGREGATION,
                              "Aggregation", "java.lang.Boolean", (Class) null,
                              new Boolean(false));
         new MIRMetaAttribute(m, MIRAttributeType.ASSOCIATION__EXTRA_CONSTRAINT,
                              "ExtraConstraint", "java.lang.String",
                              (Class) null,
                              "");
         new MIRMetaAttribute(m, MIRAttributeType.ASSOCIATION__USER_DEFINED,
                              "UserDefined", "java.lang.Boolean", (Class) null,
                              new Boolean(true));
         // Link objects are built with m as their owner and are not kept in fields.
         new MIRMetaLink(m, (short) 7,
                         "AssociatedClass", true,
                         (byte) 0,
                         MIRElementType.CLASS,
                         (short) 50);
         new MIRMetaLink(m, (short) 6,
                         "AssociationRole", false,
                         (byte) 3,
                         MIRElementType.ASSOCIATION_ROLE,
                         (short) 8);
      }
      return metaClass;
   }

   public MIRMetaClass getMetaClass() {
      return staticGetMetaClass();
   }

}
