package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**
 * This is domain class GeneralizationRole.
 *
 */
@SuppressWarnings("serial")
public class MIRGeneralizationRole extends MIRModelObject
{

  /** Constructor for role. */
  public MIRGeneralizationRole()
  {
    super();
  }

  /**
   * Creates a new element based on specified element. All properties of
   * the specified element are copied except for name, documentation, and links.
   * @param orig object to copy
   */
  public MIRGeneralizationRole(
      MIRGeneralizationRole orig)
  {
    // Only attributes travel through setFrom, so the new role starts with all four link fields
    // null. orig must not be null, since setFrom dereferences it.
    super();
    setFrom(orig);
  }

  /**
   * Makes a copy of this object. The name, documentation, and links are
   * not copied.
   *
   * @return clone of this object
   *
   * @see MIRObject
   */
  @Override
  public Object clone()
  {
    // The clone carries the copied referential actions and no links of this role.
    return new MIRGeneralizationRole(this);
  }

  /**
   * Returns the type of this object.
   *
   * @return java.short constant.
   */
  public short getElementType()
  {
    // Must stay equal to the type code tested in setFrom and passed to the MIRMetaClass in
    // staticGetMetaClass.
    return MIRElementType.GENERALIZATION_ROLE;
  }

  /*
   * Copies properties from MIR_Object to this object. The name,
   * documentation and links are not copied.
   *
   * @param orig source object
   */
  public void setFrom(MIR_Object orig)
  {
    super.setFrom(orig);
    // The referential actions are copied only when orig is of this type; for any other type only
    // superclass properties are taken. The check also guards the cast below.
    if (orig.isInstanceOf(MIRElementType.GENERALIZATION_ROLE))
    {
      MIRGeneralizationRole fromCast = (MIRGeneralizationRole) orig;
      this.setOnDelete(fromCast.getOnDelete());
      this.setOnInsert(fromCast.getOnInsert());
      this.setOnUpdate(fromCast.getOnUpdate());
    }
  }

  /**
   * Returns the parent of this object.
   * @return MIRObject this object's parent
   */
  public MIRObject getParent()
  {
    // A subtype link takes precedence: when both Generalization links are set, the supertype one
    // is never returned as parent.
    if (hasSubtypeOfGeneralization != null) return hasSubtypeOfGeneralization;
    if (hasSupertypeOfGeneralization != null) return hasSupertypeOfGeneralization;

    return super.getParent();
  }

  /** Returns the number of model uses of this object.
   * @return int number of dependents
   */
  public int getParentCount()
  {
    // Each non-null Generalization link counts once. A role linked as both subtype and supertype
    // adds 2 to the superclass count. AssociatedClass and ForeignKey are not counted.
    return (hasSubtypeOfGeneralization != null? 1:0) +
    (hasSupertypeOfGeneralization != null? 1:0) +
    super.getParentCount();
  }

  //----------------------------- ATTRIBUTES ------------------------------//

  /* Attribute OnDelete: referential action on delete. */
  protected transient byte aOnDelete = 0;

  /**
   * Sets the referential action on delete.
   * @param aValue Value to set to specified constant in {@link MIRReferentialActionType}
   */
  public final void setOnDelete(byte aValue)
  {
    // Stored as given; no range check against MIRReferentialActionType is made here.
    aOnDelete = aValue;
  }

  /**
   * Returns the referential action on delete.
   * @return byte Returns value defined in {@link MIRReferentialActionType}
   */
  public final byte getOnDelete()
  {
    return aOnDelete;
  }


  /* Attribute OnInsert: referential action on insert. */
  protected transient byte aOnInsert = 0;

  /**
   * Sets the referential action on insert.
   * @param aValue Value to set to specified constant in {@link MIRReferentialActionType}
   */
  public final void setOnInsert(byte aValue)
  {
    aOnInsert = aValue;
  }

  /**
   * Returns the referential action on insert.
   * @return byte Returns value defined in {@link MIRReferentialActionType}
   */
  public final byte getOnInsert()
  {
    return aOnInsert;
  }


  /* Attribute OnUpdate: referential action on update. */
  protected transient byte aOnUpdate = 0;

  /**
   * Sets the referential action on update.
   * @param aValue Value to set to specified constant in {@link MIRReferentialActionType}
   */
  public final void setOnUpdate(byte aValue)
  {
    aOnUpdate = aValue;
  }

  /**
   * Returns the referential action on update.
   * @return byte Returns value defined in {@link MIRReferentialActionType}
   */
  public final byte getOnUpdate()
  {
    return aOnUpdate;
  }


  //----------------------------- LINK IMPLEMENTERS ------------------------------//

  /* AssociatedClass link: the Class this GeneralizationRole is associated with.
   */
  protected transient MIRClass hasAssociatedClass = null;

  /**
   * Adds an AssociatedClass to this GeneralizationRole.
   * @param aClass Class to add to GeneralizationRole as AssociatedClass.
   *
   * @throws IllegalArgumentException (i) if attempting to add null,
   *                                  (ii) if adding this object to itself,
   *                                  (iii) if AssociatedClass has already been added,
   *                                  (iv) if this Class is already included in this collection.
   */
  public final void addAssociatedClass(MIRClass aClass)
  {
    // Checks run in the order null, self, existing link, so a null argument never reaches _equals.
    if (aClass == null)
    {
      throw new IllegalArgumentException(
          MIRSDK.CANNOT_ADD_NULL.getMessage("GeneralizationRole", "AssociatedClass"));
    }
    if (aClass._equals(this))
    {
      throw new IllegalArgumentException(
          MIRSDK.CANNOT_ADD_SELF.getMessage("GeneralizationRole", "AssociatedClass"));
    }

    // A role holds at most one AssociatedClass. Re-adding the same class reports CANNOT_ADD_TWICE
    // and any other class ALREADY_LINKED; in both cases the current link is kept.
    if (hasAssociatedClass != null)
    {
      if (hasAssociatedClass._equals(aClass))
        throw new IllegalArgumentException(
            MIRSDK.CANNOT_ADD_TWICE.getMessage("GeneralizationRole", "AssociatedClass"));
      else
        throw new IllegalArgumentException(
            MIRSDK.ALREADY_LINKED.getMessage("GeneralizationRole", "AssociatedClass"));
    } else
    {
      // Both sides are set here: the role points to the class and the class's role collection
      // holds the role. Only the role side is checked first, since one class may hold many roles.
      hasAssociatedClass = aClass;
      // add self reference
      aClass.getGeneralizationRoleCollection().add(this);
    }
  }

  /**
   * Returns the AssociatedClass for this GeneralizationRole.
   * @return Class or null if none
   */
  public final MIRClass getAssociatedClass()
  {
    return hasAssociatedClass;
  }

  /**
   * Removes the specified AssociatedClass for this GeneralizationRole.
   * Returns <tt>true</tt> if element was removed,
   * <tt>false</tt> if element is not linked to this object.
   * @return boolean removal successful.
   */
  public final boolean removeAssociatedClass()
  {
    boolean removedOK = false;
    // Returns false with no side effects when no class is linked.
    if (hasAssociatedClass != null)
    {
      // remove self reference
      hasAssociatedClass.generalizationRoles.remove(this);
      // An emptied collection is dropped back to null, matching its lazy creation on add. The
      // field is read directly, so removal never creates a collection.
      if (hasAssociatedClass.generalizationRoles.isEmpty())
        hasAssociatedClass.generalizationRoles = null;

      hasAssociatedClass = null;
      removedOK = true;
    }
    return removedOK;
  }

  /* ForeignKey link
   */
  protected transient MIRForeignKey hasForeignKey = null;

  /**
   * Adds a ForeignKey to this GeneralizationRole.
   * @param aForeignKey ForeignKey to add to GeneralizationRole as ForeignKey.
   *
   * @throws IllegalArgumentException (i) if attempting to add null,
   *                                  (ii) if adding this object to itself,
   *                                  (iii) if element has already been added,
   *                                  (iv) if this ForeignKey is already linked to a GeneralizationRole.
   */
  public final void addForeignKey(MIRForeignKey aForeignKey)
  {
    if (aForeignKey == null)
    {
      throw new IllegalArgumentException(
          MIRSDK.CANNOT_ADD_NULL.getMessage("GeneralizationRole", "ForeignKey"));
    }
    if (aForeignKey._equals(this))
    {
      throw new IllegalArgumentException(
          MIRSDK.CANNOT_ADD_SELF.getMessage("GeneralizationRole", "ForeignKey"));
    }

    // ForeignKey is one-to-one. This role's side is checked first, then the ForeignKey's own
    // back-reference.
    if (hasForeignKey != null)
    {
      if (hasForeignKey._equals(aForeignKey))
        throw new IllegalArgumentException(
            MIRSDK.CANNOT_ADD_TWICE.getMessage("GeneralizationRole", "ForeignKey"));
      else
        throw new IllegalArgumentException(
            MIRSDK.ALREADY_LINKED.getMessage("GeneralizationRole", "ForeignKey"));
    } else
    {
      // A ForeignKey already tied to a GeneralizationRole is refused, and the message names the
      // ForeignKey side.
      if (aForeignKey.hasGeneralizationRole != null)
        throw new IllegalArgumentException(
            MIRSDK.ALREADY_LINKED.getMessage("ForeignKey", "GeneralizationRole"));
      else
      {
        hasForeignKey = aForeignKey;
        // add self reference
        aForeignKey.hasGeneralizationRole = this;
      }
    }
  }

  /**
   * Returns the ForeignKey for this GeneralizationRole.
   * @return ForeignKey or null if none
   */
  public final MIRForeignKey getForeignKey()
  {
    return hasForeignKey;
  }

  /**
   * Removes the specified ForeignKey for this GeneralizationRole.
   * Returns <tt>true</tt> if element was removed,
   * <tt>false</tt> if element is not linked to this object.
   * @return boolean removal successful.
   */
  public final boolean removeForeignKey()
  {
    boolean removedOK = false;
    // Both directions are cleared so neither object keeps a stale reference.
    if (hasForeignKey != null)
    {
      // remove self reference
      hasForeignKey.hasGeneralizationRole = null;

      hasForeignKey = null;

      removedOK = true;
    }
    return removedOK;
  }

  /* SubtypeOfGeneralization link
   */
  protected transient MIRGeneralization hasSubtypeOfGeneralization = null;

  /**
   * Adds an SubtypeOfGeneralization to this GeneralizationRole.
   * @param aGeneralization Generalization to add to GeneralizationRole as SubtypeOfGeneralization.
   *
   * @throws IllegalArgumentException (i) if attempting to add null,
   *                                  (ii) if adding this object to itself,
   *                                  (iii) if SubtypeOfGeneralization has already been added,
   *                                  (iv) if this Generalization is already included in this collection.
   */
  public final void addSubtypeOfGeneralization(MIRGeneralization aGeneralization)
  {
    if (aGeneralization == null)
    {
      throw new IllegalArgumentException(
          MIRSDK.CANNOT_ADD_NULL.getMessage("GeneralizationRole", "SubtypeOfGeneralization"));
    }
    if (aGeneralization._equals(this))
    {
      throw new IllegalArgumentException(
          MIRSDK.CANNOT_ADD_SELF.getMessage("GeneralizationRole", "SubtypeOfGeneralization"));
    }

    // Same single-link rule as AssociatedClass. The subtype and supertype links are checked
    // independently, so one Generalization may be set in both.
    if (hasSubtypeOfGeneralization != null)
    {
      if (hasSubtypeOfGeneralization._equals(aGeneralization))
        throw new IllegalArgumentException(
            MIRSDK.CANNOT_ADD_TWICE.getMessage("GeneralizationRole", "SubtypeOfGeneralization"));
      else
        throw new IllegalArgumentException(
            MIRSDK.ALREADY_LINKED.getMessage("GeneralizationRole", "SubtypeOfGeneralization"));
    } else
    {
      hasSubtypeOfGeneralization = aGeneralization;
      // add self reference
      aGeneralization.getSubtypeGeneralizationRoleCollection().add(this);
    }
  }

  /**
   * Returns the SubtypeOfGeneralization for this GeneralizationRole.
   * @return Generalization or null if none
   */
  public final MIRGeneralization getSubtypeOfGeneralization()
  {
    return hasSubtypeOfGeneralization;
  }

  /**
   * Removes the specified SubtypeOfGeneralization for this GeneralizationRole.
   * Returns <tt>true</tt> if element was removed,
   * <tt>false</tt> if element is not linked to this object.
   * @return boolean removal successful.
   */
  public final boolean removeSubtypeOfGeneralization()
  {
    boolean removedOK = false;
    if (hasSubtypeOfGeneralization != null)
    {
      // remove self reference
      hasSubtypeOfGeneralization.subtypeGeneralizationRoles.remove(this);
      // Same drop-to-null rule as for AssociatedClass.
      if (hasSubtypeOfGeneralization.subtypeGeneralizationRoles.isEmpty())
        hasSubtypeOfGeneralization.subtypeGeneralizationRoles = null;

      hasSubtypeOfGeneralization = null;
      removedOK = true;
    }
    return removedOK;
  }

  /* SupertypeOfGeneralization link
   */
  protected transient MIRGeneralization hasSupertypeOfGeneralization = null;

  /**
   * Adds an SupertypeOfGeneralization to this GeneralizationRole.
   * @param aGeneralization Generalization to add to GeneralizationRole as SupertypeOfGeneralization.
   *
   * @throws IllegalArgumentException (i) if attempting to add null,
   *                                  (ii) if adding this object to itself,
   *                                  (iii) if SupertypeOfGeneralization has already been added,
   *                                  (iv) if this Generalization is already included in this collection.
   */
  public final void addSupertypeOfGeneralization(MIRGeneralization aGeneralization)
  {
    if (aGeneralization == null)
    {
      throw new IllegalArgumentException(
          MIRSDK.CANNOT_ADD_NULL.getMessage("GeneralizationRole", "SupertypeOfGeneralization"));
    }
    if (aGeneralization._equals(this))
    {
      throw new IllegalArgumentException(
          MIRSDK.CANNOT_ADD_SELF.getMessage("GeneralizationRole", "SupertypeOfGeneralization"));
    }

    if (hasSupertypeOfGeneralization != null)
    {
      if (hasSupertypeOfGeneralization._equals(aGeneralization))
        throw new IllegalArgumentException(
            MIRSDK.CANNOT_ADD_TWICE.getMessage("GeneralizationRole", "SupertypeOfGeneralization"));
      else
        throw new IllegalArgumentException(
            MIRSDK.ALREADY_LINKED.getMessage("GeneralizationRole", "SupertypeOfGeneralization"));
    } else
    {
      hasSupertypeOfGeneralization = aGeneralization;
      // add self reference
      aGeneralization.getSupertypeGeneralizationRoleCollection().add(this);
    }
  }

  /**
   * Returns the SupertypeOfGeneralization for this GeneralizationRole.
   * @return Generalization or null if none
   */
  public final MIRGeneralization getSupertypeOfGeneralization()
  {
    return hasSupertypeOfGeneralization;
  }

  /**
   * Removes the specified SupertypeOfGeneralization for this GeneralizationRole.
   * Returns <tt>true</tt> if element was removed,
   * <tt>false</tt> if element is not linked to this object.
   * @return boolean removal successful.
   */
  public final boolean removeSupertypeOfGeneralization()
  {
    boolean removedOK = false;
    if (hasSupertypeOfGeneralization != null)
    {
      // remove self reference
      hasSupertypeOfGeneralization.supertypeGeneralizationRoles.remove(this);
      if (hasSupertypeOfGeneralization.supertypeGeneralizationRoles.isEmpty())
        hasSupertypeOfGeneralization.supertypeGeneralizationRoles = null;

      hasSupertypeOfGeneralization = null;
      removedOK = true;
    }
    return removedOK;
  }


  //----------------------------- META-DATA ------------------------------------//


  /** Meta Class Definition for this class. */
  private static MIRMetaClass metaClass = staticGetMetaClass();

  /**
   * Static method to get the metadata definition for this class.
   * @return MIRMetaClass metadata definition
   *
   * @see MIRMetaClass
   */
  static public MIRMetaClass staticGetMetaClass()
  {
    // Built once, on first call; the static field initializer makes that call when the class is
    // initialized. The superclass metadata is obtained first so it exists before this class refers
    // to it.
    if (metaClass == null)
    {
      // super class must be setup first
      metaClass = new MIRMetaClass(MIRModelObject.staticGetMetaClass(),
              MIRElementType.GENERALIZATION_ROLE, "GeneralizationRole", false);


      // Define class attributes
      new MIRMetaAttribute(metaClass, MIRAttributeType.GENERALIZATION_ROLE__ON_INSERT, "OnInsert", "java.lang.Byte", MIRReferentialActionType.class, new Byte((byte) 0));
      // Each attribute is constructed against metaClass with default 0, the same value the
      // matching a* field starts with; the constructed objects are not kept.
      new MIRMetaAttribute(metaClass, MIRAttributeType.GENERALIZATION_ROLE__ON_UPDATE, "OnUpdate", "java.lang.Byte", MIRReferentialActionType.class, new Byte((byte) 0));
      new MIRMetaAttribute(metaClass, MIRAttributeType.GENERALIZATION_ROLE__ON_DELETE, "OnDelete", "java.lang.Byte", MIRReferentialActionType.class, new Byte((byte) 0));

      // Define links

      new MIRMetaLink(metaClass,	(short) 389, "AssociatedClass", true, (byte)  1, MIRElementType.CLASS, (short) 391);
      new MIRMetaLink(metaClass,	(short) 390, "ForeignKey", true, (byte)  0, MIRElementType.FOREIGN_KEY, (short) 392);
      new MIRMetaLink(metaClass,	(short) 388, "SubtypeOfGeneralization", true, (byte)  2, MIRElementType.GENERALIZATION, (short) 386);
      new MIRMetaLink(metaClass,	(short) 387, "SupertypeOfGeneralization", true, (byte)  2, MIRElementType.GENERALIZATION, (short) 385);
    }

    return metaClass;
  }

  /**
   * Returns the metadata definition for this object.
   *
   * @return MIRMetaClass metadata definition
   *
   * @see MIRMetaClass
   */
  public MIRMetaClass getMetaClass()
  {
    return staticGetMetaClass();
  }

  /**
   * This is a common method that is called by several rename methods and not itself.
   */
  protected void _rename(String newName)
  {
    // Each owning collection is told of the new name before super._rename runs. ForeignKey has no
    // collection on its side, so it is not involved.
    if (hasAssociatedClass != null)
    {
      hasAssociatedClass.generalizationRoles.rename(this, newName);
    }
    if (hasSubtypeOfGeneralization != null)
    {
      hasSubtypeOfGeneralization.subtypeGeneralizationRoles.rename(this, newName);
    }
    if (hasSupertypeOfGeneralization != null)
    {
      hasSupertypeOfGeneralization.supertypeGeneralizationRoles.rename(this, newName);
    }
    super._rename(newName);
  }


}
