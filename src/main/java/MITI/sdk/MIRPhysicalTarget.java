/*
 * Models a physical target that sits under at most one store model and owns a set of physical
 * objects, with a byte TargetType attribute. Each link is kept from both ends: the add and remove
 * methods write this object's field and the other object's back-reference or collection together,
 * so both sides agree when these methods are used. A null collection stands for no members, and
 * the remove methods set it back to null once it empties. Renames and name checks consult the
 * store model's collection of physical targets. A lazily built metaclass describes the attribute
 * and both links.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

public class MIRPhysicalTarget extends MIRModelObject {

  public MIRPhysicalTarget() {

    super();

  }

  /**
   * Fills the new object through setFrom, so clone yields a copy whose TargetType matches; this
   * class's setFrom copies no links.
   */
  public MIRPhysicalTarget( MIRPhysicalTarget physicaltarget ) {

    super();

    this.setFrom(physicaltarget);

  }

  public Object clone() {

    return new MIRPhysicalTarget(this);

  }

  public short getElementType() {

    return MIRElementType.PHYSICAL_TARGET;

  }

  /**
   * Copies TargetType only when the source is itself a physical target; for any other source only
   * the superclass's copy runs.
   */
  public void setFrom( MIR_Object mirobject ) {

    super.setFrom( mirobject );

    if ( mirobject.isInstanceOf( MIRElementType.PHYSICAL_TARGET ) ) {

      this.setTargetType( ((MIRPhysicalTarget)mirobject).getTargetType() );

    }

  }

  /**
   * A linked store model takes precedence over whatever parent the superclass reports, and
   * getParentCount adds one for it on the same condition.
   */
  public MIRObject getParent() {

    if ( this.hasStoreModel != null ) {

      return this.hasStoreModel;

    }

    return super.getParent();

  }

  public int getParentCount() {

    return (this.hasStoreModel != null ? 1 : 0 ) + super.getParentCount();

  }


  //
  // --- Attributes ---
  //

  // TargetType

  protected transient byte aTargetType = (byte)0;

  public final void setTargetType( byte targettype ) {

    this.aTargetType = targettype;

  }

  public final byte getTargetType() {

    return this.aTargetType;

  }

  //
  // --- Links ---
  //

  // PhysicalObject

  protected transient MIRObjectCollection<MIRPhysicalObject> physicalObjects = null;

  /**
   * Reassigns the field from MIRObjectCollections.get with the OBJECT type; addPhysicalObject goes
   * through here before adding, while the read-only methods use the field directly and treat null
   * as empty.
   */
  protected MIRObjectCollection<MIRPhysicalObject> getPhysicalObjectCollection() {

    this.physicalObjects = MIRObjectCollections.get( this.physicalObjects, MIRSdkCollection.Type.OBJECT );

    return this.physicalObjects;

  }

  /**
   * Hands the field to MIRObjectCollections.sortedSet as it is, including when it is null because
   * no objects are linked.
   */
  public SortedSet<MIRPhysicalObject> getPhysicalObjects() {

    return MIRObjectCollections.sortedSet(this.physicalObjects);

  }

  /**
   * Rejects, in order: null, this object itself, an object already under any physical target, and
   * an object already in this collection. A linked member's back-reference already points here, so
   * re-adding it fails on the already-linked check before the duplicate check is reached.
   */
  public final void addPhysicalObject( MIRPhysicalObject physicalobject ) {

    if ( physicalobject == null ) {

      throw new IllegalArgumentException( 

        MIRSDK.CANNOT_ADD_NULL.getMessage( "PhysicalTarget", "PhysicalObject" ) );

    } else if ( physicalobject._equals(this) ) {

      throw new IllegalArgumentException( 

        MIRSDK.CANNOT_ADD_SELF.getMessage( "PhysicalTarget", "PhysicalObject" ) );

    } else if ( physicalobject.hasPhysicalTarget != null ) {

      throw new IllegalArgumentException( 

        MIRSDK.ALREADY_LINKED.getMessage( "PhysicalObject", "PhysicalTarget" ) );

    } else if ( ( this.physicalObjects != null ) && this.physicalObjects.contains(physicalobject) ) {

      throw new IllegalArgumentException( 

        MIRSDK.CANNOT_ADD_TWICE.getMessage( "PhysicalTarget", "PhysicalObject" ) );

    }

    // The collection entry and the back-reference are set together; removePhysicalObject and
    // removePhysicalObjects undo both.
    this.getPhysicalObjectCollection().add(physicalobject);

    physicalobject.hasPhysicalTarget = this;

  }

  public final int getPhysicalObjectCount() {

    if ( this.physicalObjects != null ) {

      return this.physicalObjects.size();

    }

    return 0;

  }

  public final boolean containsPhysicalObject( MIRPhysicalObject physicalobject ) {

    if ( ( physicalobject != null ) && ( this.physicalObjects != null ) ) {

      return this.physicalObjects.contains(physicalobject);

    }

    return false;

  }

  public final MIRPhysicalObject getPhysicalObject( String name ) {

    if ( this.physicalObjects != null ) {

      return this.physicalObjects.get(name);

    }

    return null;

  }

  public final Iterator<MIRPhysicalObject> getPhysicalObjectIterator() {

    if ( this.physicalObjects != null ) {

      return this.physicalObjects.iterator();

    }

    return MIRObjectCollections.<MIRPhysicalObject>emptySet().iterator();

  }

  /**
   * Clears the back-reference only when the collection actually removed the object, and returns
   * false for null, an empty target or a non-member. Removing the only member returns the field to
   * null.
   */
  public final boolean removePhysicalObject( MIRPhysicalObject physicalobject ) {

    if ( ( physicalobject != null ) && ( this.physicalObjects != null ) &&

         this.physicalObjects.remove(physicalobject) ) {

      physicalobject.hasPhysicalTarget = null;

      if ( this.physicalObjects.isEmpty() ) {

        this.physicalObjects = null;

      }

      return true;

    }

    return false;

  }

  /**
   * Clears every member's back-reference before dropping the whole collection, so no physical
   * object keeps pointing at this target.
   */
  public final void removePhysicalObjects() {

    if ( this.physicalObjects != null ) {

      for( Iterator<MIRPhysicalObject> iter = this.physicalObjects.iterator(); iter.hasNext(); ) {

        iter.next().hasPhysicalTarget = null;

      }

      this.physicalObjects = null;

    }

  }

  // StoreModel

  protected transient MIRStoreModel hasStoreModel = null;

  /**
   * Allows one store model: linking the same one again reports CANNOT_ADD_TWICE, a different one
   * ALREADY_LINKED. The name check runs only when the store model already has physical targets, so
   * the first target added cannot collide.
   */
  public final void addStoreModel( MIRStoreModel storemodel ) {

    if ( storemodel == null ) {

      throw new IllegalArgumentException( 

        MIRSDK.CANNOT_ADD_NULL.getMessage( "PhysicalTarget", "StoreModel" ));

    } else if ( storemodel._equals(this) ) {

      throw new IllegalArgumentException( 

        MIRSDK.CANNOT_ADD_SELF.getMessage( "PhysicalTarget", "StoreModel" ) );

    } else if ( this.hasStoreModel != null ) {

      if ( this.hasStoreModel._equals(storemodel) ) {

        throw new IllegalArgumentException( 

          MIRSDK.CANNOT_ADD_TWICE.getMessage( "PhysicalTarget", "StoreModel" ) );

      } else {

        throw new IllegalArgumentException( 

          MIRSDK.ALREADY_LINKED.getMessage( "PhysicalTarget", "StoreModel" ) );

      }

    } else if ( ( storemodel.physicalTargets != null ) &&

                !storemodel._allowName( storemodel.physicalTargets, this ) ) {

      throw new IllegalArgumentException( 

        MIRSDK.NAME_COLLISION.getMessage( "StoreModel", storemodel.getPath(), 

                                        "PhysicalTarget", "Object", this.getName() ) );

    }

    // The forward field is set first, then the store model's collection, obtained through
    // getPhysicalTargetCollection, receives this object.
    this.hasStoreModel = storemodel;

    storemodel.getPhysicalTargetCollection().add(this);

  }

  public final MIRStoreModel getStoreModel() {

    return this.hasStoreModel;

  }

  /**
   * Removes this object from the store model's collection, nulls that collection when it empties,
   * then drops the forward field; returns false when no store model is linked.
   */
  public final boolean removeStoreModel() {

    if ( this.hasStoreModel != null ) {

      this.hasStoreModel.physicalTargets.remove(this);

      if ( this.hasStoreModel.physicalTargets.isEmpty() ) {

        this.hasStoreModel.physicalTargets = null;

      }

      this.hasStoreModel = null;

      return true;

    }

    return false;

  }


  //
  // --- Meta Class ---
  //

  static private MIRMetaClass metaClass = staticGetMetaClass();

  /**
   * Builds the metaclass on first call and caches it in the static field, whose initializer
   * triggers the build at class load. It records the superclass's metaclass as parent, the
   * TargetType attribute with default 0 and the MIRPhysicalTargetType class, and the two links;
   * the StoreModel link passes true and the PhysicalObject link false in the same argument slot.
   */
  static public MIRMetaClass staticGetMetaClass() {
    
    if ( metaClass == null ) {

      metaClass = new MIRMetaClass( MIRModelObject.staticGetMetaClass(),
                                    MIRElementType.PHYSICAL_TARGET, 
                                    "PhysicalTarget", 
                                    false );
  
      new MIRMetaAttribute( metaClass, MIRAttributeType.PHYSICAL_TARGET__TARGET_TYPE,
                            "TargetType", 
                            "java.lang.Byte", 
                            MITI.sdk.MIRPhysicalTargetType.class, 
                            new Byte((byte)0) );

      new MIRMetaLink( metaClass, (short) 208,
                       "PhysicalObject", false, 
                       (byte) 3, 
                       MIRElementType.PHYSICAL_OBJECT,
                       (short) 202 );

      new MIRMetaLink( metaClass, (short) 209,
                       "StoreModel", true, 
                       (byte) 2, 
                       MIRElementType.STORE_MODEL,
                       (short) 174 );

    }

    return metaClass;

  }

  public MIRMetaClass getMetaClass() {

    return staticGetMetaClass();

  }

  /**
   * Fails when a linked store model's collection would not allow this name, otherwise defers to
   * the superclass; with no store model only the superclass check applies.
   */
  protected boolean _isValidName() {
    if (hasStoreModel != null && 
        !hasStoreModel._allowName(hasStoreModel.physicalTargets, this)) {
      return false;
    }
    return super._isValidName();
  }

  /**
   * Re-keys this object in the store model's collection before the superclass applies the new
   * name, keeping that collection's entry in line with the name.
   */
  protected void _rename (String newName) {
    if (hasStoreModel != null) {
      hasStoreModel.physicalTargets.rename(this, newName);
    }

    super._rename(newName);
  }

}
