package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
  External server node.
  <p>
  The external server contains all the necessary configuration to access an external resource to contribute to a repository.
  The <code>type</code> attribute defines which kind of external server it is (see {@link MIRExternalServerType}).
  Each {@link MIRHarvestableContent} instance refines the harvested content by specifying which elements type
  the contribution will contain.
*/

public class MIRExternalServer extends MIRRepositoryObject
{
  public MIRExternalServer() {}

  /**
   * Copies through setFrom, which in this class copies only attribute values, not the harvestable
   * content or repository links.
   */
  public MIRExternalServer(MIRExternalServer object) { setFrom(object); }

  /**
   * Goes through the copy constructor, so the clone gets this object's attribute values but not
   * this class's links.
   */
  public Object clone() { return new MIRExternalServer(this); }

  /**
   * Must stay equal to the meta-class id given in staticGetMetaClass and to the isInstanceOf test
   * in setFrom.
   */
  public short getElementType() { return MIRElementType.EXTERNAL_SERVER; }

  public void setFrom(MIR_Object object)
  {
    super.setFrom(object);
    // The attributes are copied only when the source passes the external server type test. For any
    // other object, only the inherited part is copied.
    if (object.isInstanceOf(MIRElementType.EXTERNAL_SERVER))
    {
      setConfiguration(((MIRExternalServer)object).getConfiguration());
      setDefault(((MIRExternalServer)object).getDefault());
      setPassword(((MIRExternalServer)object).getPassword());
      setType(((MIRExternalServer)object).getType());
      setUrl(((MIRExternalServer)object).getUrl());
      setUsername(((MIRExternalServer)object).getUsername());
    }
  }

  // [start][parent]

  public MIRObject getParent()
  {
    // A linked repository takes precedence over whatever parent the base class reports.
    if (hasRepository != null) return hasRepository;
    return super.getParent();
  }

  /**
   * A linked repository counts as one extra parent on top of the inherited ones.
   */
  public int getParentCount() { return (hasRepository != null ? 1:0) + super.getParentCount(); }

  // [stop][parent]

  // [start][configuration]

  protected transient String aConfiguration = "";

  /**
   * Null is stored as an empty string, so this getter never returns null. Password, URL and
   * username follow the same rule.
   */
  public final void setConfiguration(String value) { if (value == null) aConfiguration = ""; else aConfiguration = value; }

  public final String getConfiguration() { return aConfiguration; }

  // [stop][configuration]

  // [start][default]

  protected transient boolean aDefault = false;

  public final void setDefault(boolean value) { aDefault = value; }

  public final boolean getDefault() { return aDefault; }

  // [stop][default]

  // [start][password]

  protected transient String aPassword = "";

  public final void setPassword(String value) { if (value == null) aPassword = ""; else aPassword = value; }

  public final String getPassword() { return aPassword; }

  // [stop][password]

  // [start][type]

  protected transient byte aType = 2;

  /**
   * Any byte is stored as given, with no check against the MIRExternalServerType constants. The
   * initial value 2 is MIRExternalServerType.MIMB.
   */
  public final void setType(byte value) { aType = value; }

  public final byte getType() { return aType; }

  // [stop][type]

  // [start][url]

  protected transient String aUrl = "";

  public final void setUrl(String value) { if (value == null) aUrl = ""; else aUrl = value; }

  public final String getUrl() { return aUrl; }

  // [stop][url]

  // [start][username]

  protected transient String aUsername = "";

  public final void setUsername(String value) { if (value == null) aUsername = ""; else aUsername = value; }

  public final String getUsername() { return aUsername; }

  // [stop][username]

  // [start][harvestableContent][1]

  protected transient MIRObjectCollection<MIRHarvestableContent> harvestableContents = null;

  protected MIRObjectCollection<MIRHarvestableContent> getHarvestableContentCollection()
  {
    // The collection is created on first use. While a server has no contents the field stays null,
    // and the read-only methods below test for that instead of allocating.
    harvestableContents = MIRObjectCollections.get(harvestableContents, MIRSdkCollection.Type.OBJECT);
    return harvestableContents;
  }

  /**
    Return the list of this external server {@link MIRHarvestableContent}.
    @return Set of external server harvested content.
    @see #addHarvestableContent
    @see #removeHarvestableContent
    @see #removeHarvestableContents
    @see #getHarvestableContentCount
    @see #getHarvestableContentIterator
  */
  public SortedSet<MIRHarvestableContent> getHarvestableContents() { return MIRObjectCollections.sortedSet(harvestableContents); }

  /**
    Add a {@link MIRHarvestableContent} to this external server.
    @param object Harvested content to add.
    @see #getHarvestableContents
    @see #removeHarvestableContent
    @see #removeHarvestableContents
    @see #getHarvestableContentCount
    @see #getHarvestableContentIterator
  */

  public final void addHarvestableContent(MIRHarvestableContent object)
  {
    // The checks run in this order: null, self, content already owned by some server, duplicate. A
    // content must be detached from its current server before it can be added here.
    if (object == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ExternalServer", "HarvestableContent"));
    if (object._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ExternalServer", "HarvestableContent"));
    if (object.hasExternalServer != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("HarvestableContent", "ExternalServer"));
    if ((harvestableContents != null) && harvestableContents.contains(object)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ExternalServer", "HarvestableContent"));
    // Both sides of the link are set. The content goes into this collection and then points back
    // to this server through hasExternalServer.
    getHarvestableContentCollection().add(object);
    object.hasExternalServer = this;
  }

  /**
    Return the number of element in the {@link MIRHarvestableContent} collection of this external server.
    @return Harvested content count.
    @see #getHarvestableContents
    @see #getHarvestableContentIterator
    @see #getHarvestableContent
    @see #containsHarvestableContent
  */
  public final int getHarvestableContentCount() { return (harvestableContents != null ? harvestableContents.size():0); }

  /**
    Test if the supplied {@link MIRHarvestableContent} is in the collection of this external server.
    @param object Harvested content to look for.
    @return True if the supplied object is in the collection, false either.
    @see #getHarvestableContent
    @see #addHarvestableContent
    @see #removeHarvestableContent
  */
  public final boolean containsHarvestableContent(MIRHarvestableContent object) { return ((object != null) && (harvestableContents != null) && harvestableContents.contains(object)); }

  /**
    Return the {@link MIRHarvestableContent} having the supplied name.
    @param name Expected harvestable content name.
    @return Element having the supplied name or null.
    @see #getHarvestableContents
    @see #addHarvestableContent
    @see #removeHarvestableContent
  */
  public final MIRHarvestableContent getHarvestableContent(String name) { return (harvestableContents != null ? harvestableContents.get(name):null); }

  /**
    Return a iterator over the {@link MIRHarvestableContent} collection.
    @return Iterator over the harvestable content collection.
    @see #getHarvestableContents
    @see #addHarvestableContent
    @see #removeHarvestableContent
    @see #getHarvestableContentCount
    @see #getHarvestableContent
    @see #containsHarvestableContent
  */
  public final Iterator<MIRHarvestableContent> getHarvestableContentIterator() { return (harvestableContents != null ? harvestableContents.iterator():MIRObjectCollections.emptySet().iterator()); }

  /**
    Remove an existing {@link MIRHarvestableContent} from the collection of this external server.
    @param object Harvested content to remove.
    @return Returns true if harvested content has be removed, false either.
    @see #getHarvestableContents
    @see #addHarvestableContent
    @see #removeHarvestableContents
    @see #getHarvestableContentCount
    @see #getHarvestableContentIterator
  */
  public final boolean removeHarvestableContent(MIRHarvestableContent object)
  {
    // The back-reference is cleared only when the content was really in this collection. Passing a
    // content owned by another server returns false and leaves it untouched.
    if ((object != null) && (harvestableContents != null) && harvestableContents.remove(object))
    {
      object.hasExternalServer = null;
      // Dropping the emptied collection restores the null state that the count, lookup and
      // iterator methods check for.
      if (harvestableContents.isEmpty()) harvestableContents = null;
      return true;
    }
    return false;
  }

  /**
    Remove all elements of this external server {@link MIRHarvestableContent} collection.
    @see #getHarvestableContents
    @see #addHarvestableContent
    @see #removeHarvestableContent
    @see #getHarvestableContentCount
    @see #getHarvestableContentIterator
  */
  public final void removeHarvestableContents()
  {
    if (harvestableContents != null)
    {
      // Every back-reference is cleared before the collection is dropped, so no content keeps
      // pointing at this server.
      for(Iterator i=harvestableContents.iterator(); i.hasNext(); ) ((MIRHarvestableContent)i.next()).hasExternalServer = null;
      harvestableContents = null;
    }
  }

  // [stop][harvestableContent]

  // [start][repository][0..1]

  protected transient MIRRepository hasRepository = null;

  /**
    Link the external server to a {@link MIRRepository}.
    @param object Repository to link.
    @see #getRepository
    @see #removeRepository
  */
  public final void addRepository(MIRRepository object)
  {
    if (object == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ExternalServer", "Repository"));
    if (object._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ExternalServer", "Repository"));
    // Adding the same repository again and adding a different one fail with different messages. To
    // move a server, call removeRepository first.
    if (hasRepository != null)
    {
      if (hasRepository._equals(object)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ExternalServer", "Repository"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExternalServer", "Repository"));
    }
    // The server records the repository and is then added to the repository's own collection,
    // keeping both sides of the link in step.
    hasRepository = object;
    object.getExternalServerCollection().add(this);
  }

  /**
    Return the repository associated with this external server.
    @return Linked repository or null if none.
    @see #addRepository
    @see #removeRepository
  */
  public final MIRRepository getRepository() { return hasRepository; }

  /**
    Unlink the external server {@link MIRRepository}.
    @return True if a repository was unlinked, false either.
    @see #getRepository
    @see #addRepository
  */
  public final boolean removeRepository()
  {
    if (hasRepository != null)
    {
      // Removes this server from the repository's collection. As on this side, an emptied
      // collection is replaced with null.
      hasRepository.externalServers.remove(this);
      if (hasRepository.externalServers.isEmpty()) hasRepository.externalServers = null;
      hasRepository = null;
      return true;
    }
    return false;
  }

  // [stop][repository]

  // [start][meta]

  private static MIRMetaClass metaClass = staticGetMetaClass();

  public static MIRMetaClass staticGetMetaClass()
  {
    // Built once, on the first call, with the MIRRepositoryObject meta-class as parent. The static
    // field initializer makes that first call when the class loads.
    if (metaClass == null)
    {
      /* populate MIRMetaClass */
      metaClass = new MIRMetaClass(MIRRepositoryObject.staticGetMetaClass(),MIRElementType.EXTERNAL_SERVER,"ExternalServer",false);
      /* populate MIRMetaAttribute */
      new MIRMetaAttribute(metaClass, MIRAttributeType.EXTERNAL_SERVER__URL, "Url", "java.lang.String", null, "");
      new MIRMetaAttribute(metaClass, MIRAttributeType.EXTERNAL_SERVER__USERNAME, "Username", "java.lang.String", null, "");
      new MIRMetaAttribute(metaClass, MIRAttributeType.EXTERNAL_SERVER__PASSWORD, "Password", "java.lang.String", null, "");
      // These defaults must match the field initializers: empty strings, Type 2 (MIMB) and Default
      // false. Type is bound to MIRExternalServerType for its value labels.
      new MIRMetaAttribute(metaClass, MIRAttributeType.EXTERNAL_SERVER__TYPE, "Type", "java.lang.Byte", MIRExternalServerType.class, new Byte((byte)2));
      new MIRMetaAttribute(metaClass, MIRAttributeType.EXTERNAL_SERVER__DEFAULT, "Default", "java.lang.Boolean", null, new Boolean(false));
      new MIRMetaAttribute(metaClass, MIRAttributeType.EXTERNAL_SERVER__CONFIGURATION, "Configuration", "java.lang.String", null, "");
      /* populate MIRMetaLink */
      new MIRMetaLink(metaClass, (short)901, "HarvestableContent", false, (byte)1, MIRElementType.HARVESTABLE_CONTENT, (short)899);
      new MIRMetaLink(metaClass, (short)484, "Repository", true, (byte)2, MIRElementType.REPOSITORY, (short)483);
    }
    return metaClass;
  }

  /**
    Call if you need to know the meta-class of this object.
    @return The meta-class linked to this object.
  */
  public MIRMetaClass getMetaClass() { return staticGetMetaClass(); }

  // [stop][meta]

  // [start][rename]

  /**
    Keep the indexes up to date when the name is changed.
    @param name New name.
  */
  protected void _rename(String name)
  {
    // The repository's name index is updated before the base class changes the name itself.
    if (hasRepository != null) hasRepository.externalServers.rename(this, name);
    super._rename(name);
  }

  // [stop][rename]
}
