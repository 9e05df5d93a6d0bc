package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * This is domain class GlossaryContent
 *
 */
@SuppressWarnings("serial")
public class MIRGlossaryContent extends MIRStoreContent
{

  /** Default constructor. */
  public MIRGlossaryContent()
  {
    super();
  }

  /**
   * Creates a new element based on specified element. All properties of
   * the specified element are copied except for name, documentation, and links.
   * @param orig object to copy
   */
  public MIRGlossaryContent(
      MIRGlossaryContent orig)
  {
    // Copies Settings and superclass properties only; both link collections start null.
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
    return new MIRGlossaryContent(this);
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
    return MIRElementType.GLOSSARY_CONTENT;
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
    // Guards the cast; for other source types only superclass properties are copied.
    if (orig.isInstanceOf(MIRElementType.GLOSSARY_CONTENT))
    {
      MIRGlossaryContent fromCast = (MIRGlossaryContent) orig;
      this.setSettings(fromCast.getSettings());
    }
  }

  //----------------------------- ATTRIBUTES ------------------------------//

  /* Attribute Settings */
  protected transient String aSettings = "";

  /**
   * Sets the settings; null is stored as an empty string.
   * @param aValue Value to set
   */
  public final void setSettings(String aValue)
  {
    // Null is normalized to "", so getSettings never returns null, and the field default matches
    // the metadata default of "".
    if (aValue == null)
      aSettings = "";
    else
      aSettings = aValue;
  }

  /**
   * Returns the settings.
   * @return String settings
   */
  public final String getSettings()
  {
    return aSettings;
  }


  //----------------------------- LINK IMPLEMENTERS ------------------------------//

  /* DocumentedContent link
   */
  protected transient  MIRObjectCollection<MIRDocumentedContent>
      documentedContents = null;

  /**
   * Gets the DocumentedContent Sorted Collection. Lazy initialization
   * only creates collection when something is added.
   */
  protected MIRObjectCollection<MIRDocumentedContent>
  getDocumentedContentCollection()
  {
    // lazy initalization
    documentedContents = MIRObjectCollections.get(documentedContents, MIRSdkCollection.Type.OBJECT);
    // Creates the collection on first call and reuses it afterward. Only the add path calls this,
    // so read and remove methods test the field for null instead.
    return documentedContents;
  }

  /**
   * Gets the DocumentedContent Sorted Collection for external access. Returns
   * empty set if no collection exists.
   */
  public SortedSet<MIRDocumentedContent> getDocumentedContents()
  {
    // Yields an empty set while the collection is null.
    return MIRObjectCollections.sortedSet(documentedContents);
  }

  /**
   * Adds an DocumentedContent to this GlossaryContent.
   * @param aDocumentedContent DocumentedContent to add.
   *
   * @throws IllegalArgumentException (i) if attempting to add null,
   * 				      (ii) if adding this object to itself,
   *				      (iii) if this DocumentedContent is already included in this collection.
   */
  public final void addDocumentedContent(MIRDocumentedContent aDocumentedContent)
  {
    if (aDocumentedContent == null)
    {
      throw new IllegalArgumentException(
          MIRSDK.CANNOT_ADD_NULL.getMessage("GlossaryContent", "DocumentedContent"));
    }
    if (aDocumentedContent._equals(this))
    {
      throw new IllegalArgumentException(
          MIRSDK.CANNOT_ADD_SELF.getMessage("GlossaryContent", "DocumentedContent"));
    }
    // A DocumentedContent may belong to only one GlossaryContent; one that already has a
    // GlossaryContent is refused here.
    if (aDocumentedContent.hasGlossaryContent != null)
    {
      throw new IllegalArgumentException(
          MIRSDK.ALREADY_LINKED.getMessage("DocumentedContent", "GlossaryContent"));
    }

    // The null test lets the first add proceed without creating the collection just to query it.
    if ( (documentedContents == null) || (!documentedContents.contains(aDocumentedContent)))
    {
      // Collection entry and back-reference are set together, and the remove methods clear both.
      this.getDocumentedContentCollection().add(aDocumentedContent);
      // add relationship to member
      aDocumentedContent.hasGlossaryContent = this;
    } else
    {
      throw new IllegalArgumentException(
          MIRSDK.CANNOT_ADD_TWICE.getMessage("GlossaryContent", "DocumentedContent"));
    }
  }

  /**
   * Returns the number of DocumentedContents for this GlossaryContent.
   * @return int number of elements in this link
   */
  public final int getDocumentedContentCount()
  {
    if (documentedContents != null)
      return documentedContents.size();
    else
      return 0;
  }

  /**
   * Returns true if this collection contains the specified element.
   * @param aDocumentedContent DocumentedContent to see if included in collection.
   * @return boolean true if element in this collection
   */
  public final boolean containsDocumentedContent(MIRDocumentedContent aDocumentedContent)
  {
    boolean retval = false;
    // A null argument or an absent collection yields false.
    if ( (aDocumentedContent != null) && (documentedContents != null))
    {
      retval = documentedContents.contains(aDocumentedContent);
    }
    return retval;
  }

  /**
   * Returns collection element which matches specified name.
   * @param name DocumentedContent name to search for
   * @return DocumentedContent
   */
  public final MIRDocumentedContent getDocumentedContent(String name)
  {
    // Returns null while the collection has not been created.
    if (documentedContents != null)
      return documentedContents.get(name);
    else
      return null;
  }

  /**
   * Returns an iterator for the documentedContents for this GlossaryContent.
   * @return Iterator iterator for this collection without order guarantees
   */
  public final Iterator<MIRDocumentedContent> getDocumentedContentIterator()
  {
    // An empty iterator stands in for the absent collection, so callers never test for null.
    if (documentedContents != null)
      return (Iterator<MIRDocumentedContent>) documentedContents.iterator();
    else
      return MIRObjectCollections.emptySet().iterator();
  }

  /**
   * Removes the specified DocumentedContent for this GlossaryContent.
   * Returns <tt>true</tt> if element was removed,
   * <tt>false</tt> if element is not linked to this object.
   * @param aDocumentedContent DocumentedContent to remove from this collection
   * @return boolean removal successful.
   */
  public final boolean removeDocumentedContent(MIRDocumentedContent aDocumentedContent)
  {
    boolean retval = false;
    if ( (aDocumentedContent != null) && (documentedContents != null))
    {
      // The back-reference is cleared only when the element was in this collection, so a
      // DocumentedContent not in it is not detached.
      if (documentedContents.remove(aDocumentedContent))
      {

        // get rid of cross-reference as well
        aDocumentedContent.hasGlossaryContent = null;

        retval = true;
        // An emptied collection is dropped, so the count, iterator and lookup methods take their
        // null branches again.
        if (documentedContents.isEmpty())
          documentedContents = null;
      }
    }
    return retval;
  }

  /**
   * Removes all of the DocumentedContents from this GlossaryContent.
   */
  public final void removeDocumentedContents()
  {
    if (documentedContents != null)
    {
      // get rid of cross-reference as well
      for (Iterator<MIRDocumentedContent> iter = documentedContents.iterator(); iter.hasNext(); )
      {
        // Every member's back-reference is cleared before the collection is released, which lets
        // each member be added to another GlossaryContent.
        iter.next().hasGlossaryContent = null;
      }
      documentedContents = null;
    }
  }

  /* NamingStandards link */
  protected transient  MIRObjectCollection<MIRNamingStandards>
      namingStandardss = null;

  /**
   * Gets the NamingStandards Sorted Collection. Lazy initialization
   * only creates collection when something is added.
   */
  protected MIRObjectCollection<MIRNamingStandards>
  getNamingStandardsCollection()
  {
    // lazy initalization
    namingStandardss = MIRObjectCollections.get(namingStandardss, MIRSdkCollection.Type.OBJECT);
    return namingStandardss;
  }

  /**
   * Gets the NamingStandards Sorted Collection for external access. Returns
   * empty set if no collection exists.
   */
  public SortedSet<MIRNamingStandards> getNamingStandardss()
  {
    return MIRObjectCollections.sortedSet(namingStandardss);
  }

  /**
   * Adds an NamingStandards to this GlossaryContent.
   * @param aNamingStandards NamingStandards to add.
   *
   * @throws IllegalArgumentException (i) if attempting to add null,
   * 				      (ii) if adding this object to itself,
   *				      (iii) if this NamingStandards is already included in this collection.
   */
  public final void addNamingStandards(MIRNamingStandards aNamingStandards)
  {
    if (aNamingStandards == null)
    {
      throw new IllegalArgumentException(
          MIRSDK.CANNOT_ADD_NULL.getMessage("GlossaryContent", "NamingStandards"));
    }
    if (aNamingStandards._equals(this))
    {
      throw new IllegalArgumentException(
          MIRSDK.CANNOT_ADD_SELF.getMessage("GlossaryContent", "NamingStandards"));
    }
    // Same ownership rule as DocumentedContent: a NamingStandards already linked to a
    // GlossaryContent is refused.
    if (aNamingStandards.hasGlossaryContent != null)
    {
      throw new IllegalArgumentException(
          MIRSDK.ALREADY_LINKED.getMessage("NamingStandards", "GlossaryContent"));
    }

    if ( (namingStandardss == null) || (!namingStandardss.contains(aNamingStandards)))
    {
      this.getNamingStandardsCollection().add(aNamingStandards);
      // add relationship to member
      aNamingStandards.hasGlossaryContent = this;
    } else
    {
      throw new IllegalArgumentException(
          MIRSDK.CANNOT_ADD_TWICE.getMessage("GlossaryContent", "NamingStandards"));
    }
  }

  /**
   * Returns the number of NamingStandardss for this GlossaryContent.
   * @return int number of elements in this link
   */
  public final int getNamingStandardsCount()
  {
    if (namingStandardss != null)
      return namingStandardss.size();
    else
      return 0;
  }

  /**
   * Returns true if this collection contains the specified element.
   * @param aNamingStandards NamingStandards to see if included in collection.
   * @return boolean true if element in this collection
   */
  public final boolean containsNamingStandards(MIRNamingStandards aNamingStandards)
  {
    boolean retval = false;
    if ( (aNamingStandards != null) && (namingStandardss != null))
    {
      retval = namingStandardss.contains(aNamingStandards);
    }
    return retval;
  }

  /**
   * Returns collection element which matches specified name.
   * @param name NamingStandards name to search for
   * @return NamingStandards
   */
  public final MIRNamingStandards getNamingStandards(String name)
  {
    if (namingStandardss != null)
      return namingStandardss.get(name);
    else
      return null;
  }

  /**
   * Returns an iterator for the namingStandardss for this GlossaryContent.
   * @return Iterator iterator for this collection without order guarantees
   */
  public final Iterator<MIRNamingStandards> getNamingStandardsIterator()
  {
    if (namingStandardss != null)
      return (Iterator<MIRNamingStandards>) namingStandardss.iterator();
    else
      return MIRObjectCollections.emptySet().iterator();
  }

  /**
   * Removes the specified NamingStandards for this GlossaryContent.
   * Returns <tt>true</tt> if element was removed,
   * <tt>false</tt> if element is not linked to this object.
   * @param aNamingStandards NamingStandards to remove from this collection
   * @return boolean removal successful.
   */
  public final boolean removeNamingStandards(MIRNamingStandards aNamingStandards)
  {
    boolean retval = false;
    if ( (aNamingStandards != null) && (namingStandardss != null))
    {
      // The back-reference is cleared only for an element actually removed from this collection.
      if (namingStandardss.remove(aNamingStandards))
      {

        // get rid of cross-reference as well
        aNamingStandards.hasGlossaryContent = null;

        retval = true;
        // Same drop-to-null rule as for DocumentedContent.
        if (namingStandardss.isEmpty())
          namingStandardss = null;
      }
    }
    return retval;
  }

  /**
   * Removes all of the NamingStandardss from this GlossaryContent.
   */
  public final void removeNamingStandardss()
  {
    if (namingStandardss != null)
    {
      // get rid of cross-reference as well
      for (Iterator<MIRNamingStandards> iter = namingStandardss.iterator(); iter.hasNext(); )
      {
        // Back-references are cleared before the collection is released, as for DocumentedContent.
        iter.next().hasGlossaryContent = null;
      }
      namingStandardss = null;
    }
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
    // Built once, with the superclass metadata set up first. The Settings default of "" matches
    // the field initializer, and the attribute and link objects are constructed without being
    // kept.
    if (metaClass == null)
    {
      // super class must be setup first
      metaClass = new MIRMetaClass(MIRStoreContent.staticGetMetaClass(),
              MIRElementType.GLOSSARY_CONTENT, "GlossaryContent", false);

      // Define class attributes
      new MIRMetaAttribute(metaClass, MIRAttributeType.GLOSSARY_CONTENT__SETTINGS, "Settings", "java.lang.String", null, "");

      // Define links
      new MIRMetaLink(metaClass,	(short) 1037, "DocumentedContent", false, (byte)  1, MIRElementType.DOCUMENTED_CONTENT, (short) 1036);
      new MIRMetaLink(metaClass,	(short) 1128, "NamingStandards", false, (byte)  1, MIRElementType.NAMING_STANDARDS, (short) 1130);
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
    // All instances share the one metaClass built by staticGetMetaClass.
    return staticGetMetaClass();
  }


}
