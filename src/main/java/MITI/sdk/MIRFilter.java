/*
 * Models a filter element that carries a Hide flag and a many-to-many link to cubes. The link is
 * kept on both sides: each add or remove here also updates the cube's own filters collection. The
 * cubes field stays null until the first add and is reset to null when the last cube is removed,
 * so every accessor treats null as no links. Metadata is built once into a static field and
 * registers the Hide attribute and the Cube link on top of the classifier metadata.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;

/**
 * <p>
 *
 * <code>MIRFilter</code> is a classifier with a Hide flag that can be linked to <code>MIRCube</code>s.
 *
 */
public class MIRFilter extends MIRClassifier {

  public MIRFilter() {
    super();
  }

  /**
   *
   * Copy constructor for the MIRFilter class
   *
   */
  public MIRFilter(MIRFilter From) {
    super();
    // Copying goes through setFrom, so a copy gets the superclass state and the Hide flag, and
    // this class copies no cube links.
    setFrom((MIR_Object) From);
  }

  /**
   *
   * Returns a copy of this MIRFilter
   *
   */
  @Override
  public Object clone() {
    return new MIRFilter(this);
  }

  @Override
  public short getElementType() {
    return MIRElementType.FILTER;
  }

  /**
   *
   * Assignment operator for the MIRFilter class
   *
   * @param From The source object for the assignment operation.
   */
  @Override
  public void setFrom(MIR_Object From) {

    super.setFrom(From);

    // Hide is copied only from another filter; a source of any other element type leaves Hide at
    // its current value.
    if (From.isInstanceOf(MIRElementType.FILTER)) {

      MIRFilter _from = (MIRFilter)From;
      this.setHide(_from.getHide());
    }
  }

  /**
   *
   * Attribute Hide of the MIRFilter class
   *
   */
  protected transient boolean aHide = false;

  public final void setHide(boolean Hide)
  {

    this.aHide = Hide;
  }

  public final boolean getHide()
  {

    return this.aHide;
  }

  /**
   *
   * Association Cube of the MIRFilter class
   *
   */
  protected transient MIRObjectCollection<MIRCube> cubes = null;

  protected MIRObjectCollection<MIRCube> getCubeCollection() {
    // The field is reassigned to whatever MIRObjectCollections.get returns, so code that adds must
    // go through this method rather than the possibly null field.
    this.cubes = MIRObjectCollections.get(this.cubes,MIRSdkCollection.Type.OBJECT);
    return this.cubes;
  }

  public java.util.SortedSet<MIRCube> getCubes()
  {
    return MIRObjectCollections.sortedSet(this.cubes);
  }

  public final void addCube(MIRCube c)
  {
    if (c == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Filter","Cube"));
    if (c._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Filter","Cube"));
    // The duplicate check runs only once a collection exists; with none, no cube can be linked
    // yet.
    if (this.cubes != null && this.cubes.contains(c)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Filter","Cube"));
    this.getCubeCollection().add(c);
    // The back link keeps both sides consistent, and removeCube and removeCubes undo both sides.
    c.getFilterCollection().add(this);
  }

  public final int getCubeCount()
  {
    if(cubes != null) return this.cubes.size();
    return 0;
  }

  public final boolean containsCube(MIRCube c)
  {
    if (c == null || this.cubes == null) return false;
    return this.cubes.contains(c);
  }

  public final MIRCube getCube(String Cubes)
  {
    if(cubes != null) return this.cubes.get(Cubes);
    return null;
  }

  public final java.util.Iterator<MIRCube> getCubeIterator()
  {
    if(cubes != null) return this.cubes.iterator();
    else return MIRObjectCollections.<MIRCube>emptySet().iterator();
  }

  public final boolean removeCube(MIRCube c)
  {
    if (c == null || this.cubes == null || !this.cubes.remove(c)) return false;

    // The cube's filters field is used directly and set to null when emptied, which matches the
    // null-means-empty rule used on this side.
    c.filters.remove(this);
    if(c.filters.isEmpty()) c.filters = null;

    if (this.cubes.isEmpty()) this.cubes = null;
    return true;
  }

  public final void removeCubes()
  {
    if (this.cubes != null)
    {
      java.util.Iterator<MIRCube> it = this.cubes.iterator();
      while (it.hasNext())
      {
        MIRCube c = it.next();
        c.filters.remove(this);
        if(c.filters.isEmpty()) c.filters = null;
      }
      // The whole collection is dropped after the loop instead of removing entries while iterating
      // over it.
      this.cubes = null;
    }
  }

  //
  // MIRFilter element's meta data
  //
  private static MIRMetaClass metaClass = MIRFilter.staticGetMetaClass();

  public static MIRMetaClass staticGetMetaClass()
  {
    if ( metaClass == null ) {

      // Built lazily: the static field initializer makes the first call when the class loads, and
      // later calls return that same object.
      metaClass = new MIRMetaClass (
                                    MIRClassifier.staticGetMetaClass(),
                                    MIRElementType.FILTER,"Filter", false);
        new MIRMetaAttribute(metaClass,MIRAttributeType.FILTER__HIDE, "Hide", "java.lang.Boolean", null, new Boolean(false));
        new MIRMetaLink(metaClass,(short) 0x78, "Cube", false, (byte) 1, MIRElementType.CUBE, (short) 0x4B);

    }
    return metaClass;
  }

  public MIRMetaClass getMetaClass()
  {
    return MIRFilter.staticGetMetaClass();
  }

  protected void _rename(String newName) {
      if (this.cubes != null) {
          Iterator<MIRCube> it = this.cubes.iterator();
          while (it.hasNext()) {
              MIRCube toItem = (MIRCube) it.next();
              // Each linked cube's filters collection is told of the new name before the
              // superclass performs the rename.
              toItem.filters.rename(this, newName);
          }
      }
      super._rename(newName);
  }

}
