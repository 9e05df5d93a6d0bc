/*
 * Models one end of an association as a model object that carries thirteen standard attributes and
 * its links to neighbouring objects. The attributes cover C++ settings, multiplicity,
 * navigability, ordering, position, source and referential actions. Each link is kept on both
 * sides: every add or remove method here also sets or clears the matching field or collection on
 * the other object, so the two sides stay consistent. The multi-valued links are held in
 * collections that stay null until the first add and go back to null when the last member is
 * removed. A lazily built static metaclass describes the attributes, their defaults and the links
 * for generic access through getMetaClass.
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

/**
 * An AssociationRole is a descriptor for an end of an association.
 */

public class  MIRAssociationRole
   extends MIRModelObject
{
  /*************************************************************************
   * Construction
   */
  public                          MIRAssociationRole
  ()
  {

  }

  /**
   * Copy constructor: it starts from the field initializers below and then lets setFrom overwrite
   * them with the values taken from ref.
   */
  public                          MIRAssociationRole
  (
    MIRAssociationRole          ref
  )
  {
    // setFrom is overridden here, so this call copies the standard attributes declared in this
    // class as well as whatever the superclass copies.
    setFrom (ref);
  }

  /*************************************************************************
   * Duplication
   */
  @Override
  public Object                   clone
  ()
  {
    // The clone is built through the copy constructor, so it gets the attributes copied by
    // setFrom; the link fields and collections declared in this class start out null in the new
    // object.
    return new MIRAssociationRole (this);
  }

  /*************************************************************************
   * Meta-Data
   */
  @Override
  public short                    getElementType
  ()
  {
    // This is the code that setFrom's isInstanceOf check tests for, so it decides whether a source
    // object's role-specific attributes get copied.
    return MIRElementType.ASSOCIATION_ROLE;
  }

  /**************************************************************************
   * Copying details from another AssociationRole
   */
  @Override
  public void                     setFrom
  (
    MIR_Object                  ref
  )
  {
    // The inherited part is copied first, whatever the type of ref; the role-specific attributes
    // follow only when ref is an association role.
    super.setFrom (ref);
    // When ref is some other kind of model object, only the superclass's share of the state is
    // copied and this object's role attributes keep their current values.
    if (ref.isInstanceOf(MIRElementType.ASSOCIATION_ROLE))
    {
      // All thirteen attributes go through their setters, so a null ExtraConstraint or
      // Multiplicity on the source becomes "" or "0" here. None of the links (AssociatedClass,
      // Association, ForeignKey, Grouping, QualifierAttribute) are copied.
      setCppContainment((byte) ((MIRAssociationRole) ref).getCppContainment ());
      setCppFriend (((MIRAssociationRole) ref).getCppFriend ());
      setCppScope((byte) ((MIRAssociationRole) ref).getCppScope ());
      setCppStatic (((MIRAssociationRole) ref).getCppStatic ());
      setExtraConstraint (((MIRAssociationRole) ref).getExtraConstraint ());
      setMultiplicity (((MIRAssociationRole) ref).getMultiplicity ());
      setNavigable (((MIRAssociationRole) ref).getNavigable ());
      setOnDelete((byte) ((MIRAssociationRole) ref).getOnDelete ());
      setOnInsert((byte) ((MIRAssociationRole) ref).getOnInsert ());
      setOnUpdate((byte) ((MIRAssociationRole) ref).getOnUpdate ());
      setOrdered (((MIRAssociationRole) ref).getOrdered ());
      setPosition (((MIRAssociationRole) ref).getPosition ());
      setSource (((MIRAssociationRole) ref).getSource ());
    }
  }

  /*************************************************************************
   * Parent navigation: the owning Association comes first
   */
  @Override
  public MIRObject                getParent
  ()
  {
    // The owning association takes priority as the parent. The superclass's answer is used only
    // when no association is linked.
    if (hasAssociation != null)
      return hasAssociation;
    return super.getParent ();
  }

  /**
   * Kept in step with getParent: the count is one higher when an association is linked. For
   * example, with an association and a superclass count of 0, it returns 1.
   */
  @Override
  public int                      getParentCount
  ()
  {
    return (hasAssociation != null ? 1 : 0) + super.getParentCount ();
  }

  /*************************************************************************
   * Standard Attributes
   */

  /*********************************************************************
   * CppContainment Standard Attribute
   */
  protected transient byte      aCppContainment = (byte) 2;


  /**
   * Stores the byte as given with no range check. The metaclass describes this attribute with
   * MIRContainmentType and a default of 2, which matches the field initializer.
   */
  public final void               setCppContainment
  (
    byte                        value
  )
  {
    this.aCppContainment = value;
  }

  public final byte               getCppContainment
  (
  )
  {
    return this.aCppContainment;
  }


  /*********************************************************************
   * CppFriend Standard Attribute
   */
  protected transient boolean   aCppFriend = false;


  public final void               setCppFriend
  (
    boolean                     value
  )
  {
    this.aCppFriend = value;
  }

  public final boolean            getCppFriend
  (
  )
  {
    return this.aCppFriend;
  }


  /*********************************************************************
   * CppScope Standard Attribute
   */
  protected transient byte      aCppScope = (byte) 0;


  /**
   * Stores the value unchecked. The metaclass ties CppScope to MIRVisibilityType with a default of
   * 0.
   */
  public final void               setCppScope
  (
    byte                        value
  )
  {
    this.aCppScope = value;
  }

  public final byte               getCppScope
  (
  )
  {
    return this.aCppScope;
  }


  /*********************************************************************
   * CppStatic Standard Attribute
   */
  protected transient boolean   aCppStatic = false;


  public final void               setCppStatic
  (
    boolean                     value
  )
  {
    this.aCppStatic = value;
  }

  public final boolean            getCppStatic
  (
  )
  {
    return this.aCppStatic;
  }


  /*********************************************************************
   * ExtraConstraint Standard Attribute
   */
  protected transient String    aExtraConstraint = "";


  /**
   * A null argument is turned into the empty string, so through this setter getExtraConstraint
   * never returns null.
   */
  public final void               setExtraConstraint
  (
    String                      constraint
  )
  {
    if (constraint == null)
      this.aExtraConstraint = "";
    else
      this.aExtraConstraint = constraint;
  }

  public final String             getExtraConstraint
  (
  )
  {
    return this.aExtraConstraint;
  }


  /*********************************************************************
   * Multiplicity Standard Attribute
   */
  protected transient String    aMultiplicity = "0";


  /**
   * A null argument falls back to "0", the same value as the field initializer and the metaclass
   * default, so through this setter the multiplicity is never null.
   */
  public final void               setMultiplicity
  (
    String                      multiplicity
  )
  {
    if (multiplicity == null)
      this.aMultiplicity = "0";
    else
      this.aMultiplicity = multiplicity;
  }

  public final String             getMultiplicity
  (
  )
  {
    return this.aMultiplicity;
  }


  /*********************************************************************
   * Navigable Standard Attribute
   */
  protected transient boolean   aNavigable = true;


  /**
   * Navigable is the only boolean here that defaults to true; the metaclass registers the same
   * default.
   */
  public final void               setNavigable
  (
    boolean                     value
  )
  {
    this.aNavigable = value;
  }

  public final boolean            getNavigable
  (
  )
  {
    return this.aNavigable;
  }


  /*********************************************************************
   * OnDelete Standard Attribute
   */
  protected transient byte      aOnDelete = (byte) 0;


  /**
   * The three referential actions (OnDelete, OnInsert, OnUpdate) are stored unchecked. Each is
   * tied to MIRReferentialActionType in the metaclass, with a default of 0.
   */
  public final void               setOnDelete
  (
    byte                        action
  )
  {
    this.aOnDelete = action;
  }

  public final byte               getOnDelete
  (
  )
  {
    return this.aOnDelete;
  }


  /*********************************************************************
   * OnInsert Standard Attribute
   */
  protected transient byte      aOnInsert = (byte) 0;


  public final void               setOnInsert
  (
    byte                        action
  )
  {
    this.aOnInsert = action;
  }

  public final byte               getOnInsert
  (
  )
  {
    return this.aOnInsert;
  }


  /*********************************************************************
   * OnUpdate Standard Attribute
   */
  protected transient byte      aOnUpdate = (byte) 0;


  public final void               setOnUpdate
  (
    byte                        action
  )
  {
    this.aOnUpdate = action;
  }

  public final byte               getOnUpdate
  (
  )
  {
    return this.aOnUpdate;
  }


  /*********************************************************************
   * Ordered Standard Attribute
   */
  protected transient boolean   aOrdered = false;


  public final void               setOrdered
  (
    boolean                     value
  )
  {
    this.aOrdered = value;
  }

  public final boolean            getOrdered
  (
  )
  {
    return this.aOrdered;
  }


  /*********************************************************************
   * Position Standard Attribute
   */
  protected transient short     aPosition = 0;


  /**
   * Position is the key used by the ByPosition comparator at the end of this class.
   */
  public final void               setPosition
  (
    short                       position
  )
  {
    this.aPosition = position;
  }

  public final short              getPosition
  (
  )
  {
    return this.aPosition;
  }


  /*********************************************************************
   * Source Standard Attribute
   */
  protected transient boolean   aSource = false;


  public final void               setSource
  (
    boolean                     value
  )
  {
    this.aSource = value;
  }

  public final boolean            getSource
  (
  )
  {
    return this.aSource;
  }






  /**************************************************************************
   * Links and Collections
   */

  /*************************************************************************
   * AssociatedClass Link
   */
  protected transient MIRClass hasAssociatedClass = null;

  /**
   * Single-valued link whose other side is a collection. The checks run before anything changes,
   * so a rejected call leaves both objects as they were. Null and self are refused first.
   * Re-adding the same class reports CANNOT_ADD_TWICE, and a different class while one is linked
   * reports ALREADY_LINKED. To switch classes, call removeAssociatedClass first.
   */
  public final void               addAssociatedClass
  (
    MIRClass                    ref
  )
  {
    if (ref == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("AssociationRole", "AssociatedClass"));

    if (ref._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("AssociationRole", "AssociatedClass"));

    if (this.hasAssociatedClass != null)
    {
      if (this.hasAssociatedClass._equals(ref))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("AssociationRole", "AssociatedClass"));
      else
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("AssociationRole", "AssociatedClass"));
    }

    // Set forward reference
    this.hasAssociatedClass = ref;

    // Set reverse reference
    ref.getAssociationRoleCollection().add(this);
  }

  /**
   * Returns null when no class is linked.
   */
  public final MIRClass           getAssociatedClass
  (
  )
  {
    return hasAssociatedClass;
  }

  /**
   * Returns false when nothing was linked. Otherwise it takes this role out of the class's
   * associationRoles and sets that collection back to null when it becomes empty. That keeps the
   * class's null-when-empty convention that addAssociatedClass relies on when it goes through
   * getAssociationRoleCollection.
   */
  public final boolean             removeAssociatedClass
  (
  )
  {
    boolean                 result;          /* returned value */

    if (hasAssociatedClass != null)
    {
      // Clear reverse reference
      hasAssociatedClass.associationRoles.remove(this);
      if (hasAssociatedClass.associationRoles.isEmpty())
      {
        hasAssociatedClass.associationRoles = null;
      }
      hasAssociatedClass = null;

      result = true;
    } else result = false;

    return result;
  }


  /*************************************************************************
   * Association Link
   */
  protected transient MIRAssociation hasAssociation = null;

  /**
   * Same checks and ordering as addAssociatedClass. A role belongs to at most one association, and
   * once linked that association is what getParent reports.
   */
  public final void               addAssociation
  (
    MIRAssociation               ref
  )
  {
    if (ref == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("AssociationRole", "Association"));

    if (ref._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("AssociationRole", "Association"));

    if (this.hasAssociation != null)
    {
      if (this.hasAssociation._equals(ref))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("AssociationRole", "Association"));
      else
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("AssociationRole", "Association"));
    }

    // Set forward reference
    this.hasAssociation = ref;

    // Set reverse reference
    ref.getAssociationRoleCollection().add(this);
  }

  /**
   * Returns null when the role is not attached to an association.
   */
  public final MIRAssociation              getAssociation
  (
  )
  {
    return hasAssociation;
  }

  /**
   * Mirrors removeAssociatedClass. After it returns true, getParent and getParentCount fall back
   * to the superclass's answer.
   */
  public final boolean             removeAssociation
  (
  )
  {
    boolean                 result;          /* returned value */

    if (hasAssociation != null)
    {
      // Clear reverse reference
      hasAssociation.associationRoles.remove(this);
      if (hasAssociation.associationRoles.isEmpty())
      {
        hasAssociation.associationRoles = null;
      }
      hasAssociation = null;

      result = true;
    } else result = false;

    return result;
  }


  /*************************************************************************
   * ForeignKey Link
   */
  protected transient MIRForeignKey hasForeignKey = null;

  /**
   * One-to-one link. Besides this side being free, the foreign key must not already point to any
   * association role. Both checks come before either field is written, so a failure changes
   * neither object.
   */
  public final void               addForeignKey
  (
    MIRForeignKey                 ref
  )
  {
    if (ref == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("AssociationRole", "ForeignKey"));

    if (ref._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("AssociationRole", "ForeignKey"));

    if (this.hasForeignKey != null)
    {
      if (this.hasForeignKey._equals(ref))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("AssociationRole", "ForeignKey"));
      else
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("AssociationRole", "ForeignKey"));
    }

    // Now check that the cross-reference is unique!
    if (ref.hasAssociationRole != null)
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ForeignKey", "AssociationRole"));

    // Set forward reference
    this.hasForeignKey = ref;

    // Set reverse reference
    ref.hasAssociationRole = this;
  }
  /**
   * Returns null when no foreign key is linked.
   */
  public final MIRForeignKey               getForeignKey
  (
  )
  {
    return hasForeignKey;
  }

  /**
   * Both sides are cleared: the foreign key's back pointer is nulled before this object's forward
   * reference is dropped. Returns false if there was nothing to clear.
   */
  public final boolean             removeForeignKey
  (
  )
  {
    boolean                 result;          /* returned value */

    if (hasForeignKey != null)
    {
      // Clear reverse reference
      hasForeignKey.hasAssociationRole = null;

      // Clear forward reference
      hasForeignKey = null;

      result = true;
    } else result = false;

    return result;
  }


  /*************************************************************************
   * Grouping Collection
   */
  protected transient MIRObjectCollection<MIRGrouping> groupings = null;



  /**
   * The collection is obtained through MIRObjectCollections.get with the OBJECT collection type,
   * and its result replaces the field. Every add goes through here, while read paths use the field
   * directly and handle null themselves.
   */
  protected MIRObjectCollection<MIRGrouping> getGroupingCollection()
  {
    groupings = MIRObjectCollections.get(groupings, MIRSdkCollection.Type.OBJECT);
    return groupings;
  }

  /*************************************************************************
   * Grouping Collection Accessors
   */
  public SortedSet<MIRGrouping> getGroupings
  (
  )
  {
    // Hands the current field, possibly null, to MIRObjectCollections.sortedSet and casts the
    // result.
    return (SortedSet<MIRGrouping>)MIRObjectCollections.sortedSet(groupings);
  }

  /**
   * Order of checks: null, self, then the grouping's own back pointer, then membership. A grouping
   * added here already has hasLeafAssociationRole set to this role, so re-adding it trips
   * ALREADY_LINKED before the CANNOT_ADD_TWICE check is reached. The collection is created only
   * after all checks pass.
   */
  public final void               addGrouping
  (
    MIRGrouping                 ref
  )
  {
    if (ref == null)
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("AssociationRole", "Grouping"));

    if (ref._equals(this))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("AssociationRole", "Grouping"));

    // Now check that the cross-reference is unique!
    if (ref.hasLeafAssociationRole != null)
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Grouping", "LeafAssociationRole"));

    // Next, check if reference is already in collection
    if (groupings != null && groupings.contains(ref))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("AssociationRole", "Grouping"));

    // OK, now add reference to collection
    getGroupingCollection().add(ref);

    // Finally, set reverse reference
    ref.hasLeafAssociationRole = this;
  }

  /**
   * A null collection stands for no groupings, so the count is 0 rather than an exception.
   */
  public final int getGroupingCount
  (
  )
  {
    if (groupings != null)
      return groupings.size();
    else return 0;
  }

  /**
   * A null ref or a never-used collection both answer false without touching the collection.
   */
  public final boolean containsGrouping
  (
    MIRGrouping                 ref
  )
  {
    boolean                 result;          /* returned value */

    if (ref != null && groupings != null)
      result = groupings.contains(ref);
    else
      result = false;

    return result;
  }

  /**
   * Looks the grouping up by name in the collection, and returns null when none has been added or
   * none matches.
   */
  public final MIRGrouping                              getGrouping
  (
    String                      name
  )
  {
    MIRGrouping                 result;          /* returned value */

    if (groupings != null)
      result = groupings.get(name);
    else
      result = null;

    return result;
  }

  /**
   * Callers can always iterate: with no collection, an empty set's iterator is returned instead of
   * null.
   */
  public final Iterator<MIRGrouping>         getGroupingIterator
  (
  )
  {
    Iterator<MIRGrouping>                    result;          /* returned value */

    if (groupings != null)
      result = groupings.iterator();
    else
      result = MIRObjectCollections.<MIRGrouping>emptySet().iterator();

    return result;
  }



  /**
   * The back pointer is cleared only when the collection really contained ref. Dropping the
   * collection once it is empty restores the state that count, contains and iterator treat as no
   * groupings.
   */
  public final boolean             removeGrouping
  (
    MIRGrouping                 ref
  )
  {
    boolean                 result;          /* returned value */

    if (ref != null && groupings != null && groupings.remove(ref))
    {
      // remove reverse reference
      ref.hasLeafAssociationRole = null;
      if (groupings.isEmpty())
        groupings = null;

      result = true;
    } else result = false;

    return result;
  }
  /**
   * First walks every grouping to clear its back pointer, then discards the collection whole
   * instead of removing members one by one during iteration. Does nothing when there are none.
   */
  public final void removeGroupings
  (
  )
  {
    Iterator<MIRGrouping>                    scan;

    if (groupings != null)
    {
      for (scan = groupings.iterator();
           scan.hasNext();)
        scan.next().hasLeafAssociationRole = null;

      // Now clear forward references
      groupings = null;
    }
  }


  /*************************************************************************
   * QualifierAttribute Collection
   */
  protected transient MIRObjectCollection<MIRAttribute> qualifierAttributes = null;



  /**
   * Like the grouping collection, but of the NAME collection type. The add methods below enforce
   * name uniqueness among its members through _allowName.
   */
  protected MIRObjectCollection<MIRAttribute> getQualifierAttributeCollection()
  {
    qualifierAttributes = MIRObjectCollections.get(qualifierAttributes, MIRSdkCollection.Type.NAME);
    return qualifierAttributes;
  }

  /*************************************************************************
   * QualifierAttribute Collection Accessors
   */
  public SortedSet<MIRAttribute> getQualifierAttributes
  (
  )
  {
    // Passes the field, possibly null, to MIRObjectCollections.sortedSet.
    return (SortedSet<MIRAttribute>)MIRObjectCollections.sortedSet(qualifierAttributes);
  }

  /**
   * Strict add. An attribute may qualify only one role, and it must not already be here. Its name
   * must also pass _allowName against the existing members, or NAME_COLLISION is thrown with both
   * paths. When the collection is still null, nothing is checked beyond the back pointer, because
   * there are no names to clash with.
   */
  public final void               addQualifierAttribute
  (
    MIRAttribute                 ref
  )
  {
    if (ref == null)
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("AssociationRole", "QualifierAttribute"));

    if (ref._equals(this))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("AssociationRole", "QualifierAttribute"));

    // Now check that the cross-reference is unique!
    if (ref.hasQualifierOfAssociationRole != null)
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Attribute", "QualifierOfAssociationRole"));

    // Next, check if reference is already in collection
    if (qualifierAttributes != null)
    {
        // Effectively covered by the back-pointer check above for attributes added through these
        // methods, since they already point at this role.
        if (qualifierAttributes.contains(ref))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("AssociationRole", "QualifierAttribute"));

        // Finally, check to see if the name is unique within the collection
        if (!_allowName(qualifierAttributes, ref))
          throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("AssociationRole",
                                                                              this.getPath(),
                                                                              "QualifierAttribute",
                                                                              "Name",
                                                                              ref.getPath()));
    }

    // OK, now add reference to collection
    getQualifierAttributeCollection().add(ref);

    // Finally, set reverse reference
    ref.hasQualifierOfAssociationRole = this;
  }

  /**
   * Shortcut that uses '/' as the separator handed to _setUniqueName.
   */
  public final boolean            addQualifierAttributeUniqueName
  (
    MIRAttribute                 ref
  )
  {
    return addQualifierAttributeUniqueName (ref, '/');
  }

  /**
   * Lenient twin of addQualifierAttribute. On a name clash the attribute is renamed instead of
   * rejected. The result is true only when a rename happened, so a caller can tell that the
   * attribute's name is no longer what it passed in.
   */
  public final boolean            addQualifierAttributeUniqueName
  (
    MIRAttribute                 ref,
    final char                      separator
  )
  {
    boolean                 result;          /* returned value */

    result = false;

    if (ref == null)
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("AssociationRole", "QualifierAttribute"));

    if (ref._equals(this))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("AssociationRole", "QualifierAttribute"));

    // Now check that the cross-reference is unique!
    if (ref.hasQualifierOfAssociationRole != null)
        throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Attribute", "QualifierOfAssociationRole"));

    // Next, check if reference is already in collection
    if (qualifierAttributes != null)
    {
        if (qualifierAttributes.contains(ref))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("AssociationRole", "QualifierAttribute"));

        // Finally, check to see if the name is unique within the collection
        // If it is not, then, we'll rename it
        if (!_allowName(qualifierAttributes, ref))
        {
          // The new name is computed against the current members with the given separator and
          // applied through the attribute's own _rename before it joins the collection, so the
          // stored name is already unique.
          ref._rename(ref._setUniqueName(qualifierAttributes, separator));
          result = true;
        } // if not OK name
    }

    // OK, now add reference to collection
    getQualifierAttributeCollection().add(ref);

    // Finally, set reverse reference
    ref.hasQualifierOfAssociationRole = this;

    // Still false when the collection was null or the original name was accepted.
    return result;
  }

  /**
   * Returns 0 while the collection is null, which is its state before the first add and after the
   * last removal.
   */
  public final int getQualifierAttributeCount
  (
  )
  {
    if (qualifierAttributes != null)
      return qualifierAttributes.size();
    else return 0;
  }

  public final boolean containsQualifierAttribute
  (
    MIRAttribute                 ref
  )
  {
    boolean                 result;          /* returned value */

    // Guards against both a null argument and a never-created collection, and answers false for
    // either.
    if (ref != null && qualifierAttributes != null)
      result = qualifierAttributes.contains(ref);
    else
      result = false;

    return result;
  }

  /**
   * Name lookup in the NAME collection. Returns null when there is no collection or no match.
   */
  public final MIRAttribute                              getQualifierAttribute
  (
    String                      name
  )
  {
    MIRAttribute                 result;          /* returned value */

    if (qualifierAttributes != null)
      result = qualifierAttributes.get(name);
    else
      result = null;

    return result;
  }

  /**
   * Always returns a usable iterator; an empty set stands in when no qualifier attributes exist.
   */
  public final Iterator<MIRAttribute>         getQualifierAttributeIterator
  (
  )
  {
    Iterator<MIRAttribute>                    result;          /* returned value */

    if (qualifierAttributes != null)
      result = qualifierAttributes.iterator();
    else
      result = MIRObjectCollections.<MIRAttribute>emptySet().iterator();

    return result;
  }



  /**
   * Builds a new ArrayList from the collection's values and sorts it with MIRAttribute.ByPosition,
   * so later changes to the list do not reorder the collection. With no collection it returns
   * MIRObjectCollections.emptyList().
   */
  public final List<MIRAttribute> getQualifierAttributeByPosition
  (
  )
  {
    List<MIRAttribute>           result;          /* returned value */

    if (qualifierAttributes != null)
    {
      result = new ArrayList<MIRAttribute>();
      result.addAll(qualifierAttributes.values());
      MIRObjectCollections.sort(result, MIRAttribute.ByPosition);
    }
    else result = MIRObjectCollections.emptyList();

    return result;
  }

  /**
   * Clears the attribute's back pointer only after a successful removal, and nulls the collection
   * when it becomes empty so count and iterator go back to their no-members paths.
   */
  public final boolean             removeQualifierAttribute
  (
    MIRAttribute                 ref
  )
  {
    boolean                 result;          /* returned value */

    if (ref != null && qualifierAttributes != null && qualifierAttributes.remove(ref))
    {
      // remove reverse reference
      ref.hasQualifierOfAssociationRole = null;
      if (qualifierAttributes.isEmpty())
        qualifierAttributes = null;

      result = true;
    } else result = false;

    return result;
  }
  /**
   * Clears each attribute's back pointer while iterating, then drops the whole collection at once.
   * A later add therefore starts with a new collection.
   */
  public final void removeQualifierAttributes
  (
  )
  {
    Iterator<MIRAttribute>                    scan;

    if (qualifierAttributes != null)
    {
      for (scan = qualifierAttributes.iterator();
           scan.hasNext();)
        scan.next().hasQualifierOfAssociationRole = null;

      // Now clear forward references
      qualifierAttributes = null;
    }
  }




  /*************************************************************************
   * MetaClass definition
   */
  private static MIRMetaClass   _metaClass = staticGetMetaClass ();

  /*************************************************************************
   * MetaClass
   */
  public static MIRMetaClass   staticGetMetaClass
  ()
  {
    // The static initializer of _metaClass calls this method while the field is still null, so the
    // build below runs during class initialization. Later calls find the field set and return the
    // same instance.
    MIRMetaClass          result;          /* returned value */

    // Is this the FIRST time the MetaClass is requested?
    if (_metaClass == null)
    {
      // Create the MetaData object
      _metaClass = new MIRMetaClass (MIRModelObject.staticGetMetaClass (),
                                     MIRElementType.ASSOCIATION_ROLE,
                                     "AssociationRole",
                                     false);

      // Attributes *****************************************
      new MIRMetaAttribute (_metaClass,
                             MIRAttributeType.ASSOCIATION_ROLE__SOURCE,
                             "Source",
                             "java.lang.Boolean",
                             null,
                             new Boolean (false));
      // The default registered for each attribute matches the field initializer in this class. For
      // example, Multiplicity is "0", Navigable true, CppContainment 2 and Position 0.
      new MIRMetaAttribute (_metaClass,
                             MIRAttributeType.ASSOCIATION_ROLE__MULTIPLICITY,
                             "Multiplicity",
                             "java.lang.String",
                             null,
                             "0");
      new MIRMetaAttribute (_metaClass,
                             MIRAttributeType.ASSOCIATION_ROLE__NAVIGABLE,
                             "Navigable",
                             "java.lang.Boolean",
                             null,
                             new Boolean (true));
      new MIRMetaAttribute (_metaClass,
                             MIRAttributeType.ASSOCIATION_ROLE__ORDERED,
                             "Ordered",
                             "java.lang.Boolean",
                             null,
                             new Boolean (false));
      new MIRMetaAttribute (_metaClass,
                             MIRAttributeType.ASSOCIATION_ROLE__EXTRA_CONSTRAINT,
                             "ExtraConstraint",
                             "java.lang.String",
                             null,
                             "");
      // The byte-valued attributes name the class that holds their allowed values:
      // MIRVisibilityType for CppScope, MIRContainmentType for CppContainment and
      // MIRReferentialActionType for the three referential actions. The remaining attributes pass
      // null there.
      new MIRMetaAttribute (_metaClass,
                             MIRAttributeType.ASSOCIATION_ROLE__CPP_SCOPE,
                             "CppScope",
                             "java.lang.Byte",
                             MIRVisibilityType.class,
                             new Byte ((byte) 0));
      new MIRMetaAttribute (_metaClass,
                             MIRAttributeType.ASSOCIATION_ROLE__CPP_CONTAINMENT,
                             "CppContainment",
                             "java.lang.Byte",
                             MIRContainmentType.class,
                             new Byte ((byte) 2));
      new MIRMetaAttribute (_metaClass,
                             MIRAttributeType.ASSOCIATION_ROLE__CPP_STATIC,
                             "CppStatic",
                             "java.lang.Boolean",
                             null,
                             new Boolean (false));
      new MIRMetaAttribute (_metaClass,
                             MIRAttributeType.ASSOCIATION_ROLE__CPP_FRIEND,
                             "CppFriend",
                             "java.lang.Boolean",
                             null,
                             new Boolean (false));
      new MIRMetaAttribute (_metaClass,
                             MIRAttributeType.ASSOCIATION_ROLE__POSITION,
                             "Position",
                             "java.lang.Short",
                             null,
                             new Short ((short) 0));
      new MIRMetaAttribute (_metaClass,
                             MIRAttributeType.ASSOCIATION_ROLE__ON_INSERT,
                             "OnInsert",
                             "java.lang.Byte",
                             MIRReferentialActionType.class,
                             new Byte ((byte) 0));
      new MIRMetaAttribute (_metaClass,
                             MIRAttributeType.ASSOCIATION_ROLE__ON_UPDATE,
                             "OnUpdate",
                             "java.lang.Byte",
                             MIRReferentialActionType.class,
                             new Byte ((byte) 0));
      new MIRMetaAttribute (_metaClass,
                             MIRAttributeType.ASSOCIATION_ROLE__ON_DELETE,
                             "OnDelete",
                             "java.lang.Byte",
                             MIRReferentialActionType.class,
                             new Byte ((byte) 0));

      // Links *****************************************
      new MIRMetaLink (_metaClass,
                        (short) 10,
                        "AssociatedClass",
                        true,
                        (byte) 1,
                        MIRElementType.CLASS,
                        (short) 42);
      // The five link descriptors use the same names as the link sections above. Their third
      // argument is true for the three single-valued links (AssociatedClass, Association,
      // ForeignKey) and false for the two collections (Grouping, QualifierAttribute).
      new MIRMetaLink (_metaClass,
                        (short) 8,
                        "Association",
                        true,
                        (byte) 2,
                        MIRElementType.ASSOCIATION,
                        (short) 6);
      new MIRMetaLink (_metaClass,
                        (short) 9,
                        "ForeignKey",
                        true,
                        (byte) 0,
                        MIRElementType.FOREIGN_KEY,
                        (short) 121);
      new MIRMetaLink (_metaClass,
                        (short) 12,
                        "Grouping",
                        false,
                        (byte) 1,
                        MIRElementType.GROUPING,
                        (short) 135);
      new MIRMetaLink (_metaClass,
                        (short) 11,
                        "QualifierAttribute",
                        false,
                        (byte) 3,
                        MIRElementType.ATTRIBUTE,
                        (short) 19);
    }
    // Return the MetaClass
    result = _metaClass;

    return result;
  }

  /*************************************************************************
   * MetaClass Accessor
   */
  @Override
  public MIRMetaClass          getMetaClass
  ()
  {
    // Every instance reports the single shared metaclass, building it on first use if needed.
    return staticGetMetaClass ();
  }

  /*************************************************************************
   * Comparison
   */
  protected static final Comparator<MIRAssociationRole> ByPosition = new Comparator<MIRAssociationRole>()
                                              {
                                                @Override
                                                public int compare
                                                (
                                                  MIRAssociationRole   one,
                                                  MIRAssociationRole   two
                                                )
                                                {
                                                  // Subtracting two shorts gives an int between -65535
                                                  // and 65535, so the result cannot overflow. For
                                                  // positions 3 and 7 it returns -4, which places
                                                  // position 3 first.
                                                  return one.getPosition ()  - two.getPosition ();
                                                }
                                              };

  /************************************************************************
   * Internal methods to update reverse links
   */
  @Override
  protected void                  _rename
  (
    String                      newName
  )
  {
    // If AssociationRole has associatedClass link, rename it there
    if (hasAssociatedClass != null)
    {
      // The role's entry in the class's associationRoles collection is renamed, as is the one in
      // the association's collection below, before the inherited rename runs. This keeps both
      // owners' collections in step with the role's new name. These two owners' collections are
      // the only others this method updates.
      hasAssociatedClass.associationRoles.rename(this, newName);
    }
    // If AssociationRole has association link, rename it there
    if (hasAssociation != null)
    {
      hasAssociation.associationRoles.rename(this, newName);
    }
    // Invoke inherited method
    super._rename (newName);
  }

}//class MIRAssociationRole

// eof "MIRAssociationRole.java"
