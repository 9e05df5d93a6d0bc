package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**
 * Represents a link between an object and a resource file.
 *
 */
public class MIRFileAttachment
  extends MIRRepositoryObject
{
  /**
   * Create a default instance of a FileAttachment.
   */
  public MIRFileAttachment()
  {
    super();
  }

  /**
   * Create a copy instance of a FileAttachment.
   * This copy constructor is used by clone().
   * The parameter cannot be null.
   */
  public MIRFileAttachment(MIRFileAttachment pObject)
  {
    super();
    setFrom(pObject);
  }

  /**
   * Create a copy of this FileAttachment.
   */
  @Override
  public Object clone()
  {
    return new MIRFileAttachment(this);
  }

  /** @return the element type */
  @Override
  public short getElementType()
  {
    return MIRElementType.FILE_ATTACHMENT;
  }

  /**
   * Copies values from another FileAttachment.
   * The parameter cannot be null.
   */
  @Override
  public void setFrom(MIR_Object pObject)
  {
    // Only location and size are copied; the content and version links stay with the source.
    super.setFrom(pObject);
    if (pObject.isInstanceOf(MIRElementType.FILE_ATTACHMENT))
    {
      setLocation(((MIRFileAttachment) pObject).getLocation());
      setSize(((MIRFileAttachment) pObject).getSize());
    }
  }

  /** @return the owner of this element */
  @Override
  public MIRObject getParent()
  {
    // Content takes precedence as owner when both content and version are set; version is used
    // only when content is absent.
    if (hasContent != null)
      return hasContent;
    if (hasVersion != null)
      return hasVersion;
    return super.getParent();
  }

  /** @return the number of elements in the ancestor chain */
  @Override
  public int getParentCount()
  {
    // Each linked owner counts once, so an attachment with both content and version adds 2 to the
    // inherited count.
    return (hasContent != null ? 1 : 0) +
           (hasVersion != null ? 1 : 0) +
           super.getParentCount();
  }

  /**
   * The location of the referenced file.
   */
  protected transient String aLocation = "";

  /** A null argument is stored as an empty string. */
  public final void setLocation(String pLocation)
  {
    if (pLocation == null)
      aLocation = "";
    else
      aLocation = pLocation;
  }

  public final String getLocation()
  {
    return aLocation;
  }
  /**
   * The "Size" attribute of a FileAttachment.
   * The size of the referenced file.
   */
  protected transient int aSize = 0;

  /**
   * Any int is stored, negative values included; no range check is made here.
   */
  public final void setSize(int pSize)
  {
    aSize = pSize;
  }

  public final int getSize()
  {
    return aSize;
  }
  /**
   * The Content associated with the FileAttachment.
   */
  protected transient MIRContent hasContent = null;

  /**
   * Associates with a Content, the FileAttachment.
   * The parameter cannot be null.
   */
  public final void addContent(MIRContent pContent)
  {
    if (pContent == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("FileAttachment", "Content"));
    if (pContent._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("FileAttachment", "Content"));
      
    if (hasContent != null)
    {
      if (hasContent._equals(pContent))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("FileAttachment", "Content"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FileAttachment", "Content"));
    }

    /** make sure name is not in use */
    if ((pContent.fileAttachments != null) && !pContent._allowName(pContent.fileAttachments, this))
      throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Content", pContent.getPath(), "FileAttachment", "Object", getName()));
    
    // Reached only after the name check above passes. The field and the content's fileAttachments
    // collection are set together, and removeContent clears both.
    hasContent = pContent;
    pContent.getFileAttachmentCollection().add(this);
  }

  /** @return the item if it exists, otherwise null */
  public final MIRContent getContent()
  {
    return hasContent;
  }

  /** @return true if it existed, otherwise false */
  public final boolean removeContent()
  {
    if (hasContent != null)
    {
      // The back-link collection is non-null here because addContent put this attachment in it;
      // once emptied it is dropped to null.
      hasContent.fileAttachments.remove(this);

      /** reduce space used by structural link */
      if (hasContent.fileAttachments.isEmpty())
        hasContent.fileAttachments = null;

      hasContent = null;
      return true;
    }
    return false;
  }

  /**
   * The Version Element associated with the FileAttachment.
   */
  protected transient MIRVersion hasVersion = null;

  /**
   * Associates with a Version, the FileAttachment.
   * The parameter cannot be null.
   */
  public final void addVersion(MIRVersion pVersion)
  {
    if (pVersion == null)
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("FileAttachment", "Version"));
    if (pVersion._equals(this))
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("FileAttachment", "Version"));
      
    if (hasVersion != null)
    {
      if (hasVersion._equals(pVersion))
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("FileAttachment", "Version"));
      throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FileAttachment", "Version"));
    }

    /** make sure name is not in use */
    if ((pVersion.fileAttachments != null) && !pVersion._allowName(pVersion.fileAttachments, this))
      throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Version", pVersion.getPath(), "FileAttachment", "Object", getName()));
    
    hasVersion = pVersion;
    pVersion.getFileAttachmentCollection().add(this);
  }

  /** @return the item if it exists, otherwise null */
  public final MIRVersion getVersion()
  {
    return hasVersion;
  }

  /** @return true if it existed, otherwise false */
  public final boolean removeVersion()
  {
    if (hasVersion != null)
    {
      hasVersion.fileAttachments.remove(this);

      /** reduce space used by structural link */
      if (hasVersion.fileAttachments.isEmpty())
        hasVersion.fileAttachments = null;

      hasVersion = null;
      return true;
    }
    return false;
  }

  /**
   * Meta-data Class definition for an Element of type {MIRFileAttachment}.
   * This field is static, and all instances of this class
   * share the same meta-data. The meta-data describes the
   * class attributes, links and super-class.
   */
  private static MIRMetaClass metaClass = staticGetMetaClass();

  /** @return the static meta-data information */
  public static MIRMetaClass staticGetMetaClass()
  {
    if (metaClass == null)
    {
      // The parent meta-class is obtained first. The 160 must stay equal to getElementType and to
      // the test in setFrom, and the declared defaults must match the initializers of aLocation
      // and aSize.
      metaClass = new MIRMetaClass(MIRRepositoryObject.staticGetMetaClass(), MIRElementType.FILE_ATTACHMENT, "FileAttachment", false);
      new MIRMetaAttribute(metaClass, MIRAttributeType.FILE_ATTACHMENT__LOCATION, "Location", "java.lang.String", null, "");
      new MIRMetaAttribute(metaClass, MIRAttributeType.FILE_ATTACHMENT__SIZE, "Size", "java.lang.Integer", null, new Integer(0));
      new MIRMetaLink(metaClass, (short) 1015, "Content", true, (byte) 2, MIRElementType.CONTENT, (short) 1014);
      new MIRMetaLink(metaClass, (short) 399, "Version", true, (byte) 2, MIRElementType.VERSION, (short) 400);
    }
    return metaClass;
  }

  /** @return the class meta-data information */
  @Override
  public MIRMetaClass getMetaClass()
  {
    return staticGetMetaClass();
  }

  /**
   * Verify that an object name is valid within its containers.
   * @return true if the name is within allowed rules, otherwise false
   */
  @Override
  protected boolean _isValidName()
  {
    // The name must be allowed in every container that holds this attachment, content and version
    // alike, before the inherited rules are checked.
    if ((hasContent != null) && !hasContent._allowName(hasContent.fileAttachments, this))
      return false;
    if ((hasVersion != null) && !hasVersion._allowName(hasVersion.fileAttachments, this))
      return false;
    return super._isValidName();
  }

  /**
   * Called to modify a FileAttachment name.
   * To rename a FileAttachment, use the rename method of MIRObject.
   * This method is not for public use.
   * The property is used to rebuild the collection properties.
   */
  @Override
  protected void _rename(final String pNewName)
  {
    // rename the class collection links
    if (hasContent != null)
      hasContent.fileAttachments.rename(this, pNewName);

    // rename the class collection links
    if (hasVersion != null)
      hasVersion.fileAttachments.rename(this, pNewName);

    // continue with inherited links...
    super._rename(pNewName);
  }
}
