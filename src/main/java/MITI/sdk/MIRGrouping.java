/*
 * Models a grouping node that can be nested under another grouping and tied to one class, one leaf
 * association role and one leaf attribute, keeping each link consistent on both ends. Every add
 * method validates the target first, then sets this side's field and updates the inverse on the
 * other object, either as a plain field or by adding to that object's collection. Every remove
 * method clears both ends and nulls a collection it empties. The three attributes are copied by
 * setFrom, which the copy constructor and clone reuse, and they are described with the links in a
 * lazily built static metaclass. _rename keeps the name-keyed collections that hold this grouping
 * in step when its name changes.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

public class MIRGrouping extends MIRModelObject {

  public MIRGrouping() {
    super();
  }
  
  /**
   * Copies only what setFrom copies: the inherited state plus grouping type, multiplicity and
   * position. The links declared in this class are not copied.
   */
  public MIRGrouping(MIRGrouping source) {
    setFrom(source);
  }

  /**
   * Returns a grouping built by the copy constructor, so the clone has the same attribute values
   * but none of the class, role, attribute or grouping links declared here.
   */
  public Object clone() {
    return new MIRGrouping(this);
  }

  public short getElementType() {
    return MIRElementType.GROUPING;
  }
  
  /**
   * The grouping attributes are copied only when the source is itself a grouping, and the casts
   * below rely on that check. Any other element type contributes just the inherited part.
   */
  public void setFrom(MIR_Object source) {
    super.setFrom(source);
    if (source.isInstanceOf(MIRElementType.GROUPING)) {
      this.setGroupingType(((MIRGrouping) source).getGroupingType());
      this.setMultiplicity(((MIRGrouping) source).getMultiplicity());
      this.setPosition(((MIRGrouping) source).getPosition());
    }
  }

  /**
   * Chooses one parent by precedence: the associated class wins over the parent grouping, and the
   * inherited parent applies only when neither is set. A grouping linked to both a class and a
   * parent grouping reports the class.
   */
  public MIRObject getParent() {
    if (hasAssociatedClass != null) {
      return hasAssociatedClass;
    }
    if (hasParentGrouping != null) {
      return hasParentGrouping;
    }
    return super.getParent();
  }

  /**
   * Counts every parent link that is set, whereas getParent returns only the first. With both a
   * class and a parent grouping set, this returns 2 plus the inherited count.
   */
  public int getParentCount() {
    return ((hasAssociatedClass != null) ? 1 : 0) 
           + ((hasParentGrouping != null) ? 1 : 0)
           + super.getParentCount();
  }

//-----------------------------------------------------------  
/**
  Type of the grouping

<TABLE BORDER WIDTH="100%">
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Attribute:</TH><TD>GroupingType</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Maps to:</TH><TD>aGroupingType</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Java Type:</TH><TD>byte</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Default Value:</TH><TD>2</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Enumerations:</TH><TD>MITI.sdk.MIRGroupingType</TD></TR>
</TABLE>

@see MITI.sdk.MIRGroupingType
*/  
  protected transient byte aGroupingType = 2;

  public final void setGroupingType(byte value) {
    aGroupingType = value;
  }	

  public final byte getGroupingType() {
    return aGroupingType;
  }	  

//-----------------------------------------------------------  
/**
  Multiplicity of the grouping

<TABLE BORDER WIDTH="100%">
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Attribute:</TH><TD>Multiplicity</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Maps to:</TH><TD>aMultiplicity</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Java Type:</TH><TD>String</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Default Value:</TH><TD>&quot;0&quot;</TD></TR>
</TABLE>

*/  
  protected transient String aMultiplicity = "0";

  /**
   * A null multiplicity is stored as "0", the same as the field default, so a null passed here
   * reads back as "0".
   */
  public final void setMultiplicity(String value) {
    if (value == null) {
      aMultiplicity = "0";
    } else {
      aMultiplicity = value;
    }
  }	

  public final String getMultiplicity() {
    return aMultiplicity;
  }	  

//-----------------------------------------------------------  
/**
  Order of appearance

<TABLE BORDER WIDTH="100%">
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Attribute:</TH><TD>Position</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Maps to:</TH><TD>aPosition</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Java Type:</TH><TD>short</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Default Value:</TH><TD>0</TD></TR>
</TABLE>

*/  
  protected transient short aPosition = 0;

  public final void setPosition(short value) {
    aPosition = value;
  }	

  public final short getPosition() {
    return aPosition;
  }	  

//-----------------------------------------------------------  
/**
  The class associated with this grouping.

<TABLE BORDER WIDTH="100%">
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Relationship:</TH><TD>AssociatedClass</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">To Element:</TH><TD>Class</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Inverse:</TH><TD>Grouping</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Maps to:</TH><TD>hasAssociatedClass</TD></TR>
</TABLE>

@see MITI.sdk.MIRClass
*/  
  protected transient MIRClass hasAssociatedClass = null;

  /**
   * Keeps a one-to-one link. It refuses null or self, a second call with the same class
   * (CANNOT_ADD_TWICE), any other class while one is set (ALREADY_LINKED), and a class whose
   * hasGrouping already points somewhere. Both ends are written only after every check passes, so
   * a rejected call changes neither object.
   */
  public final void addAssociatedClass(MIRClass target) {
    if (target == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Grouping", "AssociatedClass"));
    } else if (target._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Grouping", "AssociatedClass"));
    } else if (hasAssociatedClass != null) {
      if (hasAssociatedClass._equals(target)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Grouping", "AssociatedClass"));
      } else {
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Grouping", "AssociatedClass"));
      }
    } else if (target.hasGrouping != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Class", "Grouping"));
    }
    hasAssociatedClass = target;
    target.hasGrouping = this;
  } 

  public final MIRClass getAssociatedClass() {
    return hasAssociatedClass;
  }      

  /**
   * Clears both ends of the class link and reports whether one existed. With no class set it
   * returns false and changes nothing.
   */
  public final boolean removeAssociatedClass() {
    if (hasAssociatedClass != null) {
      hasAssociatedClass.hasGrouping = null;
      hasAssociatedClass = null;
      return true;
    }
    return false;
  }      

//-----------------------------------------------------------  
/**
  Groupings can be nested.

<TABLE BORDER WIDTH="100%">
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Relationship:</TH><TD>ChildGrouping</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">To Element:</TH><TD>Grouping</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Inverse:</TH><TD>ParentGrouping</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Maps to:</TH><TD>childGroupings</TD></TR>
</TABLE>

*/  
  protected transient MIRObjectCollection<MIRGrouping> childGroupings = null;

  /**
   * Stores the result of MIRObjectCollections.get back into childGroupings before returning it, so
   * adds made through the returned collection are the ones seen by the count, lookup and iterator
   * methods.
   */
  protected MIRObjectCollection<MIRGrouping> getChildGroupingCollection() {
    childGroupings = MIRObjectCollections.get(childGroupings, MIRSdkCollection.Type.OBJECT);
    return childGroupings;
  }

  /**
   * @return a sorted {@link SortedSet} of {@link MIRGrouping} instances
   */
  public SortedSet<MIRGrouping> getChildGroupings() {
    return MIRObjectCollections.sortedSet(childGroupings);
  }

  /**
   * Checks run in this order: null, self, a target that already has any parent (this grouping
   * included), then a duplicate in this collection. The collection entry and the child's
   * back-pointer are written together, only after every check passes.
   */
  public final void addChildGrouping(MIRGrouping target) {
    if (target == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Grouping", "ChildGrouping"));
    } else if (target._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Grouping", "ChildGrouping"));
    } else if (target.hasParentGrouping != null) {
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Grouping", "ParentGrouping"));
    } if (childGroupings != null && childGroupings.contains(target)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Grouping", "ChildGrouping"));
    }
    getChildGroupingCollection().add(target);
    target.hasParentGrouping = this;
  } 

  /**
   * A null collection means no children, so 0 is returned without creating a collection.
   */
  public final int getChildGroupingCount() {
    if (childGroupings != null) return childGroupings.size();
    else return 0;
  }      

  public final boolean containsChildGrouping(MIRGrouping target) {
    if (target != null && childGroupings != null) {
      return childGroupings.contains(target);
    }
    return false;
  }      

  /**
   * Looks the child up by name in the collection, and returns null when there are no children at
   * all.
   */
  public final MIRGrouping getChildGrouping(String name) {
    if (childGroupings != null) return childGroupings.get(name);
    else return null;
  }      

  /**
   * With no children an empty iterator is returned instead of null, so callers can loop without a
   * null check.
   */
  public final Iterator<MIRGrouping> getChildGroupingIterator() {
    if (childGroupings != null) return childGroupings.iterator();
    else return MIRObjectCollections.<MIRGrouping>emptySet().iterator();
  }      

  /**
   * Copies the children into a fresh list and sorts it with ByPosition, leaving the collection's
   * own order untouched. For example, children at positions 2, 0 and 1 come back in the order 0,
   * 1, 2. Equal positions compare as 0, so their relative order depends on the sort used.
   */
  public final List<MIRGrouping> getChildGroupingByPosition() {
    if (childGroupings != null) {
      List<MIRGrouping> result = new ArrayList<MIRGrouping>();
      result.addAll(childGroupings.values());
      MIRObjectCollections.sort(result,ByPosition);
      return result;
    } else {
      return MIRObjectCollections.<MIRGrouping>emptyList();
    }
  }      

  /**
   * The short-circuit order matters: removal is tried only when a collection exists, and the
   * back-pointer is cleared only if the child was really in it. An emptied collection is set back
   * to null, its initial state.
   */
  public final boolean removeChildGrouping(MIRGrouping target) {
    if (target != null && childGroupings != null && childGroupings.remove(target)) {
        target.hasParentGrouping = null;
        if (childGroupings.isEmpty()) {
          childGroupings = null;
        }
        return true;
    }
    return false;
  }      

  /**
   * Clears every child's parent pointer before dropping the collection, so no former child still
   * points here. Afterwards getChildGroupingCount returns 0.
   */
  public final void removeChildGroupings() {
    if (childGroupings != null) {
      Iterator<MIRGrouping> iterator = childGroupings.iterator();
      while (iterator.hasNext()) {
        iterator.next().hasParentGrouping = null;
      }
      childGroupings = null;
    }
  }      

//-----------------------------------------------------------  
/**
  A grouping is associated with this leaf role.

<TABLE BORDER WIDTH="100%">
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Relationship:</TH><TD>LeafAssociationRole</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">To Element:</TH><TD>AssociationRole</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Inverse:</TH><TD>Grouping</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Maps to:</TH><TD>hasLeafAssociationRole</TD></TR>
</TABLE>

@see MITI.sdk.MIRAssociationRole
*/  
  protected transient MIRAssociationRole hasLeafAssociationRole = null;

  /**
   * Links this grouping to a single role, while the role keeps a collection of groupings, so many
   * groupings may share one role. Only this grouping's own field is checked: the same role again
   * is CANNOT_ADD_TWICE, and any other role while one is set is ALREADY_LINKED.
   */
  public final void addLeafAssociationRole(MIRAssociationRole target) {
    if (target == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Grouping", "LeafAssociationRole"));
    } else if (target._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Grouping", "LeafAssociationRole"));
    } else if (hasLeafAssociationRole != null) {
      if (hasLeafAssociationRole._equals(target)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Grouping", "LeafAssociationRole"));
      } else {
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Grouping", "LeafAssociationRole"));
      }
    }
    hasLeafAssociationRole = target;
    target.getGroupingCollection().add(this);
  } 

  public final MIRAssociationRole getLeafAssociationRole() {
    return hasLeafAssociationRole;
  }      

  /**
   * Removes this grouping from the role's groupings and nulls that collection when it empties,
   * then clears this side. Returns false when no role is linked.
   */
  public final boolean removeLeafAssociationRole() {
    if (hasLeafAssociationRole != null) {
      hasLeafAssociationRole.groupings.remove(this);
      if (hasLeafAssociationRole.groupings.isEmpty()) {
        hasLeafAssociationRole.groupings = null;
      }
      hasLeafAssociationRole = null;
      return true;
    }
    return false;
  }      

//-----------------------------------------------------------  
/**
  A grouping may contain this leaf attribute.

<TABLE BORDER WIDTH="100%">
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Relationship:</TH><TD>LeafAttribute</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">To Element:</TH><TD>Attribute</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Inverse:</TH><TD>Grouping</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Maps to:</TH><TD>hasLeafAttribute</TD></TR>
</TABLE>

@see MITI.sdk.MIRAttribute
*/  
  protected transient MIRAttribute hasLeafAttribute = null;

  /**
   * Works like addLeafAssociationRole: one attribute per grouping, with this grouping added to the
   * attribute's groupings collection once this side's checks pass.
   */
  public final void addLeafAttribute(MIRAttribute target) {
    if (target == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Grouping", "LeafAttribute"));
    } else if (target._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Grouping", "LeafAttribute"));
    } else if (hasLeafAttribute != null) {
      if (hasLeafAttribute._equals(target)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Grouping", "LeafAttribute"));
      } else {
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Grouping", "LeafAttribute"));
      }
    }
    hasLeafAttribute = target;
    target.getGroupingCollection().add(this);
  } 

  public final MIRAttribute getLeafAttribute() {
    return hasLeafAttribute;
  }      

  /**
   * Removes this grouping from the attribute's collection, nulls that collection when it empties,
   * then clears this side.
   */
  public final boolean removeLeafAttribute() {
    if (hasLeafAttribute != null) {
      hasLeafAttribute.groupings.remove(this);
      if (hasLeafAttribute.groupings.isEmpty()) {
        hasLeafAttribute.groupings = null;
      }
      hasLeafAttribute = null;
      return true;
    }
    return false;
  }      

//-----------------------------------------------------------  
/**
  The parent grouping

<TABLE BORDER WIDTH="100%">
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Relationship:</TH><TD>ParentGrouping</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">To Element:</TH><TD>Grouping</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Inverse:</TH><TD>ChildGrouping</TD></TR>
<TR WIDTH="100%"><TH ALIGN="LEFT" VALIGN="TOP">Maps to:</TH><TD>hasParentGrouping</TD></TR>
</TABLE>

*/  
  protected transient MIRGrouping hasParentGrouping = null;

  /**
   * Sets the same two ends as addChildGrouping, but from the child side: it checks this grouping's
   * existing parent rather than the parent's collection, then sets the pointer and adds this
   * grouping to the parent's children.
   */
  public final void addParentGrouping(MIRGrouping target) {
    if (target == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Grouping", "ParentGrouping"));
    } else if (target._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Grouping", "ParentGrouping"));
    } else if (hasParentGrouping != null) {
      if (hasParentGrouping._equals(target)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Grouping", "ParentGrouping"));
      } else {
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Grouping", "ParentGrouping"));
      }
    }
    hasParentGrouping = target;
    target.getChildGroupingCollection().add(this);
  } 

  public final MIRGrouping getParentGrouping() {
    return hasParentGrouping;
  }      

  /**
   * Removes this grouping from the parent's childGroupings and nulls that collection when it
   * empties, so the parent's count falls back to 0 with no empty collection left.
   */
  public final boolean removeParentGrouping() {
    if (hasParentGrouping != null) {
      hasParentGrouping.childGroupings.remove(this);
      if (hasParentGrouping.childGroupings.isEmpty()) {
        hasParentGrouping.childGroupings = null;
      }
      hasParentGrouping = null;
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
   * Builds the metaclass once and returns the cached instance after that; the static field
   * initializer triggers the first build when the class loads. The registered defaults for
   * Position (0), GroupingType (2) and Multiplicity ("0") match the field initializers above.
   * Links name each other's ids: ChildGrouping 133 points to 134 and ParentGrouping 134 points
   * back to 133. The boolean is false only for ChildGrouping, the one link held here as a
   * collection.
   */
  public static MIRMetaClass staticGetMetaClass() {
    if (metaClass == null) {
      metaClass = new MIRMetaClass(MIRModelObject.staticGetMetaClass(), MIRElementType.GROUPING, "Grouping", false);
      new MIRMetaAttribute(metaClass, MIRAttributeType.GROUPING__POSITION, "Position", "java.lang.Short", null, Short.valueOf((short) 0));
      new MIRMetaAttribute(metaClass, MIRAttributeType.GROUPING__GROUPING_TYPE, "GroupingType", "java.lang.Byte", MIRGroupingType.class, Byte.valueOf((byte) 2));
      new MIRMetaAttribute(metaClass, MIRAttributeType.GROUPING__MULTIPLICITY, "Multiplicity", "java.lang.String", null, "0");
      new MIRMetaLink(metaClass, (short) 132, "AssociatedClass", true, (byte) 2, MIRElementType.CLASS, (short) 49);
      new MIRMetaLink(metaClass, (short) 133, "ChildGrouping", false, (byte) 3, MIRElementType.GROUPING, (short) 134);
      new MIRMetaLink(metaClass, (short) 135, "LeafAssociationRole", true, (byte) 0, MIRElementType.ASSOCIATION_ROLE, (short) 12);
      new MIRMetaLink(metaClass, (short) 136, "LeafAttribute", true, (byte) 0, MIRElementType.ATTRIBUTE, (short) 22);
      new MIRMetaLink(metaClass, (short) 134, "ParentGrouping", true, (byte) 2, MIRElementType.GROUPING, (short) 133);
    }
    return metaClass;
  }  

  /**
   * Instance access to the shared metaclass, so every grouping returns the same object.
   */
  public MIRMetaClass getMetaClass() {
    return staticGetMetaClass();
  }

//-----------------------------------------------------------  
/**
 * rename is invoked by the framework to implement renaming of names within collections
 */  

  @Override
  protected void _rename(String name) {
    // Renames this grouping's entry in each collection that holds it: the role's groupings, the
    // attribute's groupings and the parent's childGroupings. The associated class is skipped
    // because that link is a plain field on the class, not a collection. These collections are
    // updated before super._rename runs.
    if (hasLeafAssociationRole != null) {
      hasLeafAssociationRole.groupings.rename(this, name);
    }
    if (hasLeafAttribute != null) {
      hasLeafAttribute.groupings.rename(this, name);
    }
    if (hasParentGrouping != null) {
      hasParentGrouping.childGroupings.rename(this, name);
    }
    super._rename(name);
  }

  /**
   * a comparator for grouping elements by position
   */
  protected static final Comparator<MIRGrouping> ByPosition = new Comparator<MIRGrouping>() {
      public int compare(MIRGrouping o1, MIRGrouping o2) {
        // Both shorts are promoted to int before subtracting, so the difference, at most 65535 in
        // size, cannot overflow. For example, positions 3 and 5 give -2, which puts 3 first.
        return o1.getPosition() - o2.getPosition();
      }
    };
}
