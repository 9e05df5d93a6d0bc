package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

/**
 * 
 * @generated
 */
public class MIRVersion extends MIRRepositoryObject
{
    /** 
     *  This constructor is used by the framework. You should not use this
     *  constructor in user code, since it will create an empty MIRObject.
     *
     * @generated
     */
    public MIRVersion()
    {
        super();
    }

    /** 
     *  This is a copy constructor.  It is used internally
     *  by the framework to support the clone method; you should use
     *  the clone method to copy an object.
     *
     *  @generated
     */
    public MIRVersion(MIRVersion src)
    {
        super();
        this.setFrom(src);
    }

    /**
     * Creates a shallow copy of this object
     *
     * @return a shallow copy of this object 
     * @see MITI.sdk.MIRObject#clone
     *
     * @generated
     */
    public Object clone() 
    {
        return new MIRVersion(this);
    }


    /** 
     *  Return the ElementType of this object. 
     *
     * @return The ElementType constant for this object
     *
     * @generated
     */
    public short getElementType()
    {
        return MIRElementType.VERSION;
    }

    /** 
     *  Copy all of the values from the specified object
     *  into this one.
     *  @param src  The MIRObject to copy from
     *
     *  @generated
     */
    public void setFrom(MIR_Object src)
    {
        super.setFrom(src);
        if (src.isInstanceOf(MIRElementType.VERSION))
        {
            MIRVersion impl = (MIRVersion) src;
            this.setArchiveDate(impl.getArchiveDate());
            this.setArchived(impl.getArchived());
            this.setContentDescription(impl.getContentDescription());
            this.setContentName(impl.getContentName());
            this.setImportDate(impl.getImportDate());
            this.setLineageReady(impl.getLineageReady());
            this.setModelKey(impl.getModelKey());
            this.setPublishDate(impl.getPublishDate());
            this.setSearchReady(impl.getSearchReady());
        }
    }


    /**
     *  Returns the owning object.  If this object is contained by a
     *  MIRContent through the hasContent link, that content is returned,
     *  otherwise the parent determined by the superclass is returned.
     *  
     *  @return the parent of this object or null
     *
     * @generated
     */
    public MIRObject getParent()
    {
        if (this.hasContent != null)
        {
            return this.hasContent;
        }
        return super.getParent();
    }

    /** 
     *  The number of parents of this object: one for the containing content,
     *  if any, plus the parents counted by the superclass.
     *  @return int number of parents
     *
     * @generated
     */
    public int getParentCount()
    {
    	return (this.hasContent != null ? 1 : 0) + super.getParentCount();
    }
    /**
     * See getArchiveDate()
     * @generated
     */
    protected transient MIRDate aArchiveDate = MIRDate.NONE;

    /**
     * Set method for the ArchiveDate attribute.
     * @generated
     */
    public final void setArchiveDate(MIRDate aArchiveDate)
    {
       if(aArchiveDate == null)
       {
          this.aArchiveDate = MIRDate.NONE;
       }
       else
       {
          this.aArchiveDate = aArchiveDate;
       }
    }

    /**
     * Get method for the ArchiveDate attribute.
     * @generated
     */
    public final MIRDate getArchiveDate() 
    {
       return this.aArchiveDate;
    }
    /**
     * See getArchived()
     * @generated
     */
    protected transient boolean aArchived = false;

    /**
     * Set method for the Archived attribute.
     * @generated
     */
    public final void setArchived(boolean aArchived)
    {
       this.aArchived = aArchived;
    }

    /**
     * Get method for the Archived attribute.
     * @generated
     */
    public final boolean getArchived() 
    {
       return this.aArchived;
    }
    /**
     * See getContentDescription()
     * @generated
     */
    protected transient String aContentDescription = "";

    /**
     * Set method for the ContentDescription attribute.
     * @generated
     */
    public final void setContentDescription(String aContentDescription)
    {
       if(aContentDescription == null)
       {
          this.aContentDescription = "";
       }
       else
       {
          this.aContentDescription = aContentDescription;
       }
    }

    /**
     * Get method for the ContentDescription attribute.
     * @generated
     */
    public final String getContentDescription() 
    {
       return this.aContentDescription;
    }
    /**
     * See getContentName()
     * @generated
     */
    protected transient String aContentName = "";

    /**
     * Set method for the ContentName attribute.
     * @generated
     */
    public final void setContentName(String aContentName)
    {
       if(aContentName == null)
       {
          this.aContentName = "";
       }
       else
       {
          this.aContentName = aContentName;
       }
    }

    /**
     * Get method for the ContentName attribute.
     * @generated
     */
    public final String getContentName() 
    {
       return this.aContentName;
    }
    /**
     * See getImportDate()
     * @generated
     */
    protected transient MIRDate aImportDate = MIRDate.NONE;

    /**
     * Set method for the ImportDate attribute.
     * @generated
     */
    public final void setImportDate(MIRDate aImportDate)
    {
       if(aImportDate == null)
       {
          this.aImportDate = MIRDate.NONE;
       }
       else
       {
          this.aImportDate = aImportDate;
       }
    }

    /**
     * Get method for the ImportDate attribute.
     * @generated
     */
    public final MIRDate getImportDate() 
    {
       return this.aImportDate;
    }
    /**
     * See getLineageReady()
     * @generated
     */
    protected transient boolean aLineageReady = true;

    /**
     * Set method for the LineageReady attribute.
     * @generated
     */
    public final void setLineageReady(boolean aLineageReady)
    {
       this.aLineageReady = aLineageReady;
    }

    /**
     * Get method for the LineageReady attribute.
     * @generated
     */
    public final boolean getLineageReady() 
    {
       return this.aLineageReady;
    }
    /**
     * See getModelKey()
     * @generated
     */
    protected transient String aModelKey = "";

    /**
     * Set method for the ModelKey attribute.
     * @generated
     */
    public final void setModelKey(String aModelKey)
    {
       if(aModelKey == null)
       {
          this.aModelKey = "";
       }
       else
       {
          this.aModelKey = aModelKey;
       }
    }

    /**
     * Get method for the ModelKey attribute.
     * @generated
     */
    public final String getModelKey() 
    {
       return this.aModelKey;
    }
    /**
     * See getPublishDate()
     * @generated
     */
    protected transient MIRDate aPublishDate = MIRDate.NONE;

    /**
     * Set method for the PublishDate attribute.
     * @generated
     */
    public final void setPublishDate(MIRDate aPublishDate)
    {
       if(aPublishDate == null)
       {
          this.aPublishDate = MIRDate.NONE;
       }
       else
       {
          this.aPublishDate = aPublishDate;
       }
    }

    /**
     * Get method for the PublishDate attribute.
     * @generated
     */
    public final MIRDate getPublishDate() 
    {
       return this.aPublishDate;
    }
    /**
     * See getSearchReady()
     * @generated
     */
    protected transient boolean aSearchReady = true;

    /**
     * Set method for the SearchReady attribute.
     * @generated
     */
    public final void setSearchReady(boolean aSearchReady)
    {
       this.aSearchReady = aSearchReady;
    }

    /**
     * Get method for the SearchReady attribute.
     * @generated
     */
    public final boolean getSearchReady() 
    {
       return this.aSearchReady;
    }
    /**
     * List of links which define the Collection method
     * @see #getClientOfStitchingImplCollection()
     * @generated
     */
    protected transient MIRObjectCollection<MIRStitchingImpl> clientOfStitchingImpls = null;

    /**
     * Returns the Collection of objects that are targets of    * the Master directional ClientOfStitchingImpl.
     * This method is internal to the framework.
     * @generated
     */
    protected MIRObjectCollection<MIRStitchingImpl>       getClientOfStitchingImplCollection()
    {
        this.clientOfStitchingImpls = MIRObjectCollections.get(this.clientOfStitchingImpls,MIRSdkCollection.Type.OBJECT);
        return this.clientOfStitchingImpls;
    }


    /**
     * Returns a sorted set of all the targets of the Master directional ClientOfStitchingImpl.
     * @generated
     */
    public java.util.SortedSet<MIRStitchingImpl>       getClientOfStitchingImpls()
    {
        return MIRObjectCollections.sortedSet(this.clientOfStitchingImpls);
    }

    /**
     * Adds a target of the Master directional ClientOfStitchingImpl link.
     * @param clientOfStitchingImpl   target of the Master directional link
     * @throws IllegalArgumentException if the given target is null, already in the
     *     collection, or already linked to another object.
     * @generated
     */
    public final void addClientOfStitchingImpl(MIRStitchingImpl clientOfStitchingImpl)
    {
        if (clientOfStitchingImpl == null)
        {
            // TODO &&& don't use literal strings like this
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Version",
                                               "ClientOfStitchingImpl"));
        }
        else if (clientOfStitchingImpl._equals(this))
        {
            // TODO &&& don't use literal strings like this
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Version",
                                               "ClientOfStitchingImpl"));
        }
        else if (clientOfStitchingImpl.hasClientVersion != null)
        {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("StitchingImpl",
                                              "ClientVersion"));
        }
        else if (this.clientOfStitchingImpls != null)
        {
            // make sure not already linked
            if (this.clientOfStitchingImpls.contains(clientOfStitchingImpl))
            {
                // TODO &&& don't use literal strings like this
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Version",
                                                   "ClientOfStitchingImpl"));
            }
        }
        this.getClientOfStitchingImplCollection().add(clientOfStitchingImpl);
        clientOfStitchingImpl.hasClientVersion = this;
    }

    /**
     * Return the number of target objects in the Master directional ClientOfStitchingImpl link.
     * @return int  The number of target objects in the link
     * @generated
     */
    public final int getClientOfStitchingImplCount()
    {
        return (this.clientOfStitchingImpls != null ? this.clientOfStitchingImpls.size() : 0);
    }

    /**
     * Returns true if a given object is one of the target objects
     * in the Master directional ClientOfStitchingImpl link.
     * @return boolean   true if the given target object is linked to this object.
     * @generated
     */
    public final boolean containsClientOfStitchingImpl(MIRStitchingImpl clientOfStitchingImpl)
    {
        if (clientOfStitchingImpl != null && this.clientOfStitchingImpls != null)
        {
            return this.clientOfStitchingImpls.contains(clientOfStitchingImpl);
        }
        return false;
    }

    /**
     * Gets the target object in the Master directional ClientOfStitchingImpl
     * link with the specified name.
     * @return MIRStitchingImpl  The target of the link
     * @generated
     */
    public final MIRStitchingImpl getClientOfStitchingImpl(String name)
    {
        MIRStitchingImpl result = null;
        if (this.clientOfStitchingImpls != null)
        {
            result = this.clientOfStitchingImpls.get(name);
        }
        return result;
    }

    /**
     * Returns an iterator over the targets of the Master directional ClientOfStitchingImpl
     * link objects.
     * @return java.util.Iterator  The iterator over the link's target objects
     * @generated
     */
    public final java.util.Iterator<MIRStitchingImpl> getClientOfStitchingImplIterator()
    {
        java.util.Iterator<MIRStitchingImpl> result;
        if (this.clientOfStitchingImpls != null)
        {
            result = this.clientOfStitchingImpls.iterator();
        }
        else
        {
            result = MIRObjectCollections.emptySet().iterator();
        }
        return result;
    }

    /**
     * Removes the given target object from the Master link
     * @param clientOfStitchingImpl  a target of the link
     * 
     * @return boolean returns true if the link to the target has been broken,
     *    false if it wasn't there to start with.
     * @generated
     */
    public final boolean removeClientOfStitchingImpl(MIRStitchingImpl clientOfStitchingImpl)
    {
        if (clientOfStitchingImpl != null && this.clientOfStitchingImpls != null && this.clientOfStitchingImpls.remove(clientOfStitchingImpl))
        {
            clientOfStitchingImpl.hasClientVersion = null;
            if (this.clientOfStitchingImpls.isEmpty())
            {
                this.clientOfStitchingImpls = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Breaks all of the links between this object and the 
     *    Objects it is linked to  for the Master ClientOfStitchingImpl link.
     * @generated
     */
    public final void removeClientOfStitchingImpls()
    {
        if (this.clientOfStitchingImpls != null)
        {
            java.util.Iterator<MIRStitchingImpl> it = this.clientOfStitchingImpls.iterator();
            while (it.hasNext())
            {
                // Remove link.
                it.next().hasClientVersion = null;
            }
            this.clientOfStitchingImpls = null;
        }
    }
    /**
     * Link that is used to implement the Master directional hasContent link
     * @see #addContent(MIRContent value)
     * @generated
     */
    protected transient MIRContent hasContent = null;

    /**
     * Sets the value of the Master directional hasContent link.
     *  
     */
    public final void addContent(MIRContent hasContent)
    {
        if (hasContent == null)
        {
            // TODO &&& don't use literal strings like this
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Version", 
                                               "Content"));
        }
        else if (hasContent._equals(this))
        {
            // TODO &&& don't use literal strings like this
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Version", 
                                               "Content"));
        }
        else if (this.hasContent != null)
        {
            if (this.hasContent._equals(hasContent))
            {
                // TODO &&& don't use literal strings like this
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage(
                                                   "Version", "Content"));
            }
            else
            {
                // TODO &&& don't use literal strings like this
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Version",
                                                                       "Content"));
            }
        }
        else if (hasContent.versions != null)
        {
            if (!hasContent._allowName(hasContent.versions, this))
            {           
                // TODO &&& don't use literal strings like this
                throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Content", 
                                                  hasContent.getPath(), "Version", "Object", 
                                                  this.getName()));
            }
        }
        this.hasContent = hasContent;
        hasContent.getVersionCollection().add(this);
    }

    /**
     *  Returns the target link object for the Master directional hasContent link.
     *  Returns null if the link is empty.
     *  @return MIRContent The target of the hasContent link
     * @generated
     */
    public final MIRContent getContent()
    {
        return this.hasContent;
    }
    /**
     * Removes the target object of the hasContent link. 
     * (The link is from the "master" to the "slave" side of the link.  
     * Returns true if the slave link object has been removed, 
     * false if it was not set to begin with.
     * @return boolean true if the slave link object has been removed, false otherwise
     * @generated
     */
    public final boolean removeContent()
    {
        if (this.hasContent != null)
        {
            this.hasContent.versions.remove(this);
            if (this.hasContent.versions.isEmpty())
            {
                this.hasContent.versions = null;
            }
            this.hasContent = null;
            return true;
        }
        return false;
    }
    /**
     * Link that is used to implement the Master directional hasDocumentedByVersion link
     * @see #addDocumentedByVersion(MIRVersion value)
     * @generated
     */
    protected transient MIRVersion hasDocumentedByVersion = null;

    /**
     * Sets the value of the Master directional hasDocumentedByVersion link.
     *  
     */
    public final void addDocumentedByVersion(MIRVersion hasDocumentedByVersion)
    {
        if (hasDocumentedByVersion == null)
        {
            // TODO &&& don't use literal strings like this
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Version", 
                                               "DocumentedByVersion"));
        }
        else if (hasDocumentedByVersion._equals(this))
        {
            // TODO &&& don't use literal strings like this
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Version", 
                                               "DocumentedByVersion"));
        }
        else if (this.hasDocumentedByVersion != null)
        {
            if (this.hasDocumentedByVersion._equals(hasDocumentedByVersion))
            {
                // TODO &&& don't use literal strings like this
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage(
                                                   "Version", "DocumentedByVersion"));
            }
            else
            {
                // TODO &&& don't use literal strings like this
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Version",
                                                                       "DocumentedByVersion"));
            }
        }
        this.hasDocumentedByVersion = hasDocumentedByVersion;
        hasDocumentedByVersion.getDocumentedVersionCollection().add(this);
    }

    /**
     *  Returns the target link object for the Master directional hasDocumentedByVersion link.
     *  Returns null if the link is empty.
     *  @return MIRVersion The target of the hasDocumentedByVersion link
     * @generated
     */
    public final MIRVersion getDocumentedByVersion()
    {
        return this.hasDocumentedByVersion;
    }
    /**
     * Removes the target object of the hasDocumentedByVersion link. 
     * (The link is from the "master" to the "slave" side of the link.  
     * Returns true if the slave link object has been removed, 
     * false if it was not set to begin with.
     * @return boolean true if the slave link object has been removed, false otherwise
     * @generated
     */
    public final boolean removeDocumentedByVersion()
    {
        if (this.hasDocumentedByVersion != null)
        {
            this.hasDocumentedByVersion.documentedVersions.remove(this);
            if (this.hasDocumentedByVersion.documentedVersions.isEmpty())
            {
                this.hasDocumentedByVersion.documentedVersions = null;
            }
            this.hasDocumentedByVersion = null;
            return true;
        }
        return false;
    }
    /**
     * List of links which define the Collection method
     * @see #getDocumentedVersionCollection()
     * @generated
     */
    protected transient MIRObjectCollection<MIRVersion> documentedVersions = null;

    /**
     * Returns the Collection of objects that are targets of    * the Slave directional DocumentedVersion.
     * This method is internal to the framework.
     * @generated
     */
    protected MIRObjectCollection<MIRVersion>       getDocumentedVersionCollection()
    {
        this.documentedVersions = MIRObjectCollections.get(this.documentedVersions,MIRSdkCollection.Type.OBJECT);
        return this.documentedVersions;
    }


    /**
     * Returns a sorted set of all the targets of the Slave directional DocumentedVersion.
     * @generated
     */
    public java.util.SortedSet<MIRVersion>       getDocumentedVersions()
    {
        return MIRObjectCollections.sortedSet(this.documentedVersions);
    }

    /**
     * Adds a target of the Slave directional DocumentedVersion link.
     * @param documentedVersion   target of the Slave directional link
     * @throws IllegalArgumentException if the given target is null, already in the
     *     collection, or already linked to another object.
     * @generated
     */
    public final void addDocumentedVersion(MIRVersion documentedVersion)
    {
        if (documentedVersion == null)
        {
            // TODO &&& don't use literal strings like this
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Version",
                                               "DocumentedVersion"));
        }
        else if (documentedVersion._equals(this))
        {
            // TODO &&& don't use literal strings like this
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Version",
                                               "DocumentedVersion"));
        }
        else if (documentedVersion.hasDocumentedByVersion != null)
        {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Version",
                                              "DocumentedByVersion"));
        }
        else if (this.documentedVersions != null)
        {
            // make sure not already linked
            if (this.documentedVersions.contains(documentedVersion))
            {
                // TODO &&& don't use literal strings like this
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Version",
                                                   "DocumentedVersion"));
            }
        }
        this.getDocumentedVersionCollection().add(documentedVersion);
        documentedVersion.hasDocumentedByVersion = this;
    }

    /**
     * Return the number of target objects in the Slave directional DocumentedVersion link.
     * @return int  The number of target objects in the link
     * @generated
     */
    public final int getDocumentedVersionCount()
    {
        return (this.documentedVersions != null ? this.documentedVersions.size() : 0);
    }

    /**
     * Returns true if a given object is one of the target objects
     * in the Slave directional DocumentedVersion link.
     * @return boolean   true if the given target object is linked to this object.
     * @generated
     */
    public final boolean containsDocumentedVersion(MIRVersion documentedVersion)
    {
        if (documentedVersion != null && this.documentedVersions != null)
        {
            return this.documentedVersions.contains(documentedVersion);
        }
        return false;
    }

    /**
     * Gets the target object in the Slave directional DocumentedVersion
     * link with the specified name.
     * @return MIRVersion  The target of the link
     * @generated
     */
    public final MIRVersion getDocumentedVersion(String name)
    {
        MIRVersion result = null;
        if (this.documentedVersions != null)
        {
            result = this.documentedVersions.get(name);
        }
        return result;
    }

    /**
     * Returns an iterator over the targets of the Slave directional DocumentedVersion
     * link objects.
     * @return java.util.Iterator  The iterator over the link's target objects
     * @generated
     */
    public final java.util.Iterator<MIRVersion> getDocumentedVersionIterator()
    {
        java.util.Iterator<MIRVersion> result;
        if (this.documentedVersions != null)
        {
            result = this.documentedVersions.iterator();
        }
        else
        {
            result = MIRObjectCollections.emptySet().iterator();
        }
        return result;
    }

    /**
     * Removes the given target object from the Slave link
     * @param documentedVersion  a target of the link
     * 
     * @return boolean returns true if the link to the target has been broken,
     *    false if it wasn't there to start with.
     * @generated
     */
    public final boolean removeDocumentedVersion(MIRVersion documentedVersion)
    {
        if (documentedVersion != null && this.documentedVersions != null && this.documentedVersions.remove(documentedVersion))
        {
            documentedVersion.hasDocumentedByVersion = null;
            if (this.documentedVersions.isEmpty())
            {
                this.documentedVersions = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Breaks all of the links between this object and the 
     *    Objects it is linked to  for the Slave DocumentedVersion link.
     * @generated
     */
    public final void removeDocumentedVersions()
    {
        if (this.documentedVersions != null)
        {
            java.util.Iterator<MIRVersion> it = this.documentedVersions.iterator();
            while (it.hasNext())
            {
                // Remove link.
                it.next().hasDocumentedByVersion = null;
            }
            this.documentedVersions = null;
        }
    }
    /**
     * List of links which define the Collection method
     * @see #getFileAttachmentCollection()
     * @generated
     */
    protected transient MIRObjectCollection<MIRFileAttachment> fileAttachments = null;

    /**
     * Returns the Collection of objects that are targets of    * the Master directional FileAttachment.
     * This method is internal to the framework.
     * @generated
     */
    protected MIRObjectCollection<MIRFileAttachment>       getFileAttachmentCollection()
    {
        this.fileAttachments = MIRObjectCollections.get(this.fileAttachments, MIRSdkCollection.Type.NAME);
        return this.fileAttachments;
    }


    /**
     * Returns a sorted set of all the targets of the Master directional FileAttachment.
     * @generated
     */
    public java.util.SortedSet<MIRFileAttachment>       getFileAttachments()
    {
        return MIRObjectCollections.sortedSet(this.fileAttachments);
    }

    /**
     * Adds a target of the Master directional FileAttachment link.
     * @param fileAttachment   target of the Master directional link
     * @throws IllegalArgumentException if the given target is null, already in the
     *     collection, or already linked to another object.
     * @generated
     */
    public final void addFileAttachment(MIRFileAttachment fileAttachment)
    {
        if (fileAttachment == null)
        {
            // TODO &&& don't use literal strings like this
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Version",
                                               "FileAttachment"));
        }
        else if (fileAttachment._equals(this))
        {
            // TODO &&& don't use literal strings like this
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Version",
                                               "FileAttachment"));
        }
        else if (fileAttachment.hasVersion != null)
        {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FileAttachment",
                                              "Version"));
        }
        else if (this.fileAttachments != null)
        {
            // make sure not already linked
            if (this.fileAttachments.contains(fileAttachment))
            {
                // TODO &&& don't use literal strings like this
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Version",
                                                   "FileAttachment"));
            }
            else if (!_allowName(this.fileAttachments, fileAttachment))
            {
                throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Version", 
                                                   this.getPath(), "FileAttachment", "Name", 
                                                   fileAttachment.getPath()));
            }
        }
        this.getFileAttachmentCollection().add(fileAttachment);
        fileAttachment.hasVersion = this;
    }

    /**
     * Uniquifies the passed object's name before adding, if necessary, to the Master FileAttachment collection.
     *
     * @param fileAttachment FileAttachment target to add
     * @return boolean true if the name was changed to be unique
     * @throws IllegalArgumentException if the given target is null, already in the
     *     collection, or already linked to another object.
     * @generated
     */
    public final boolean addFileAttachmentUniqueName(MIRFileAttachment fileAttachment)
    {
        return this.addFileAttachmentUniqueName(fileAttachment, '/');
    }

    /**
     * Uniquifies the passed object's name before adding, if necessary, to the Master FileAttachment collection.
     *
     * @param fileAttachment FileAttachment target to add
     * @param pathSeparatorChar - the character that separates the path segments
     * @return boolean true if the name was changed to be unique
     * @throws IllegalArgumentException if the given target is null, already in the
     *     collection, or already linked to another object.
     * @generated
     */
    public final boolean addFileAttachmentUniqueName(MIRFileAttachment fileAttachment,
                                                     char pathSeparatorChar)
    {
        boolean renamed = false;
        if (fileAttachment == null)
        {
            // TODO &&& don't use literal strings like this
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Version",
                                               "FileAttachment"));
        }
        else if (fileAttachment._equals(this))
        {
            // TODO &&& don't use literal strings like this
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Version",
                                               "FileAttachment"));
        }
        else if (fileAttachment.hasVersion != null)
        {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FileAttachment",
                                              "Version"));
        }
        else if (this.fileAttachments != null)
        {
            // make sure not already linked
            if (this.fileAttachments.contains(fileAttachment))
            {
                // TODO &&& don't use literal strings like this
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Version",
                                                   "FileAttachment"));
            }
            else if (!_allowName(this.fileAttachments, fileAttachment))
            {
                String uniqueName = fileAttachment._setUniqueName(this.fileAttachments, pathSeparatorChar);
                fileAttachment._rename(uniqueName);
                renamed = true;
            }
        }
        this.getFileAttachmentCollection().add(fileAttachment);
        fileAttachment.hasVersion = this;
        return renamed;
    }

    /**
     * Return the number of target objects in the Master directional FileAttachment link.
     * @return int  The number of target objects in the link
     * @generated
     */
    public final int getFileAttachmentCount()
    {
        return (this.fileAttachments != null ? this.fileAttachments.size() : 0);
    }

    /**
     * Returns true if a given object is one of the target objects
     * in the Master directional FileAttachment link.
     * @return boolean   true if the given target object is linked to this object.
     * @generated
     */
    public final boolean containsFileAttachment(MIRFileAttachment fileAttachment)
    {
        if (fileAttachment != null && this.fileAttachments != null)
        {
            return this.fileAttachments.contains(fileAttachment);
        }
        return false;
    }

    /**
     * Gets the target object in the Master directional FileAttachment
     * link with the specified name.
     * @return MIRFileAttachment  The target of the link
     * @generated
     */
    public final MIRFileAttachment getFileAttachment(String name)
    {
        MIRFileAttachment result = null;
        if (this.fileAttachments != null)
        {
            result = this.fileAttachments.get(name);
        }
        return result;
    }

    /**
     * Returns an iterator over the targets of the Master directional FileAttachment
     * link objects.
     * @return java.util.Iterator  The iterator over the link's target objects
     * @generated
     */
    public final java.util.Iterator<MIRFileAttachment> getFileAttachmentIterator()
    {
        java.util.Iterator<MIRFileAttachment> result;
        if (this.fileAttachments != null)
        {
            result = this.fileAttachments.iterator();
        }
        else
        {
            result = MIRObjectCollections.emptySet().iterator();
        }
        return result;
    }

    /**
     * Removes the given target object from the Master link
     * @param fileAttachment  a target of the link
     * 
     * @return boolean returns true if the link to the target has been broken,
     *    false if it wasn't there to start with.
     * @generated
     */
    public final boolean removeFileAttachment(MIRFileAttachment fileAttachment)
    {
        if (fileAttachment != null && this.fileAttachments != null && this.fileAttachments.remove(fileAttachment))
        {
            fileAttachment.hasVersion = null;
            if (this.fileAttachments.isEmpty())
            {
                this.fileAttachments = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Breaks all of the links between this object and the 
     *    Objects it is linked to  for the Master FileAttachment link.
     * @generated
     */
    public final void removeFileAttachments()
    {
        if (this.fileAttachments != null)
        {
            java.util.Iterator<MIRFileAttachment> it = this.fileAttachments.iterator();
            while (it.hasNext())
            {
                // Remove link.
                it.next().hasVersion = null;
            }
            this.fileAttachments = null;
        }
    }
    /**
     * Link that is used to implement the Master directional hasModel link
     * @see #addModel(MIRModel value)
     * @generated
     */
    protected transient MIRModel hasModel = null;

    /**
     * Sets the value of the Master directional hasModel link.
     *  
     */
    public final void addModel(MIRModel hasModel)
    {
        if (hasModel == null)
        {
            // TODO &&& don't use literal strings like this
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Version", 
                                               "Model"));
        }
        else if (hasModel._equals(this))
        {
            // TODO &&& don't use literal strings like this
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Version", 
                                               "Model"));
        }
        else if (this.hasModel != null)
        {
            if (this.hasModel._equals(hasModel))
            {
                // TODO &&& don't use literal strings like this
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Version",
                                                   "Model"));
            }
            else
            {
                // TODO &&& don't use literal strings like this
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Version",
                                                                       "Model"));
            }
        }
        else if (hasModel.hasVersion != null)
        {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Model",
                                              "Version"));
        }
        this.hasModel = hasModel;
        hasModel.hasVersion = this;
    }

    /**
     *  Returns the target link object for the Master directional hasModel link.
     *  Returns null if the link is empty.
     *  @return MIRModel The target of the hasModel link
     * @generated
     */
    public final MIRModel getModel()
    {
        return this.hasModel;
    }
    /**
     * Removes the target object of the hasModel link. 
     * (The link is from the "master" to the "slave" side of the link.  
     * Returns true if the slave link object has been removed, 
     * false if it was not set to begin with.
     * @return boolean true if the slave link object has been removed, false otherwise
     * @generated
     */
    public final boolean removeModel()
    {
        if (this.hasModel != null)
        {
            this.hasModel.hasVersion = null;
            this.hasModel = null;
            return true;
        }
        return false;
    }
    /**
     * List of links which define the Collection method
     * @see #getMultiModelPartContentCollection()
     * @generated
     */
    protected transient MIRObjectCollection<MIRContent> multiModelPartContents = null;

    /**
     * Returns the Collection of objects that are targets of    * the Slave directional MultiModelPartContent.
     * This method is internal to the framework.
     * @generated
     */
    protected MIRObjectCollection<MIRContent>       getMultiModelPartContentCollection()
    {
        this.multiModelPartContents = MIRObjectCollections.get(this.multiModelPartContents,MIRSdkCollection.Type.OBJECT);
        return this.multiModelPartContents;
    }


    /**
     * Returns a sorted set of all the targets of the Slave directional MultiModelPartContent.
     * @generated
     */
    public java.util.SortedSet<MIRContent>       getMultiModelPartContents()
    {
        return MIRObjectCollections.sortedSet(this.multiModelPartContents);
    }

    /**
     * Adds a target of the Slave directional MultiModelPartContent link.
     * @param multiModelPartContent   target of the Slave directional link
     * @throws IllegalArgumentException if the given target is null, already in the
     *     collection, or already linked to another object.
     * @generated
     */
    public final void addMultiModelPartContent(MIRContent multiModelPartContent)
    {
        if (multiModelPartContent == null)
        {
            // TODO &&& don't use literal strings like this
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Version",
                                               "MultiModelPartContent"));
        }
        else if (multiModelPartContent._equals(this))
        {
            // TODO &&& don't use literal strings like this
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Version",
                                               "MultiModelPartContent"));
        }
        else if (multiModelPartContent.hasPartOfMultiModelVersion != null)
        {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Content",
                                              "PartOfMultiModelVersion"));
        }
        else if (this.multiModelPartContents != null)
        {
            // make sure not already linked
            if (this.multiModelPartContents.contains(multiModelPartContent))
            {
                // TODO &&& don't use literal strings like this
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage(
                                                   "Version", "MultiModelPartContent"));
            }
        }
        this.getMultiModelPartContentCollection().add(multiModelPartContent);
        multiModelPartContent.hasPartOfMultiModelVersion = this;
    }

    /**
     * Return the number of target objects in the Slave directional MultiModelPartContent link.
     * @return int  The number of target objects in the link
     * @generated
     */
    public final int getMultiModelPartContentCount()
    {
        return (this.multiModelPartContents != null ? this.multiModelPartContents.size() : 0);
    }

    /**
     * Returns true if a given object is one of the target objects
     * in the Slave directional MultiModelPartContent link.
     * @return boolean   true if the given target object is linked to this object.
     * @generated
     */
    public final boolean containsMultiModelPartContent(MIRContent multiModelPartContent)
    {
        if (multiModelPartContent != null && this.multiModelPartContents != null)
        {
            return this.multiModelPartContents.contains(multiModelPartContent);
        }
        return false;
    }

    /**
     * Gets the target object in the Slave directional MultiModelPartContent
     * link with the specified name.
     * @return MIRContent  The target of the link
     * @generated
     */
    public final MIRContent getMultiModelPartContent(String name)
    {
        MIRContent result = null;
        if (this.multiModelPartContents != null)
        {
            result = this.multiModelPartContents.get(name);
        }
        return result;
    }

    /**
     * Returns an iterator over the targets of the Slave directional MultiModelPartContent
     * link objects.
     * @return java.util.Iterator  The iterator over the link's target objects
     * @generated
     */
    public final java.util.Iterator<MIRContent> getMultiModelPartContentIterator()
    {
        java.util.Iterator<MIRContent> result;
        if (this.multiModelPartContents != null)
        {
            result = this.multiModelPartContents.iterator();
        }
        else
        {
            result = MIRObjectCollections.emptySet().iterator();
        }
        return result;
    }

    /**
     * Removes the given target object from the Slave link
     * @param multiModelPartContent  a target of the link
     * 
     * @return boolean returns true if the link to the target has been broken,
     *    false if it wasn't there to start with.
     * @generated
     */
    public final boolean removeMultiModelPartContent(MIRContent multiModelPartContent)
    {
        if (multiModelPartContent != null && this.multiModelPartContents != null && this.multiModelPartContents.remove(multiModelPartContent))
        {
            multiModelPartContent.hasPartOfMultiModelVersion = null;
            if (this.multiModelPartContents.isEmpty())
            {
                this.multiModelPartContents = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Breaks all of the links between this object and the 
     *    Objects it is linked to  for the Slave MultiModelPartContent link.
     * @generated
     */
    public final void removeMultiModelPartContents()
    {
        if (this.multiModelPartContents != null)
        {
            java.util.Iterator<MIRContent> it = this.multiModelPartContents.iterator();
            while (it.hasNext())
            {
                // Remove link.
                it.next().hasPartOfMultiModelVersion = null;
            }
            this.multiModelPartContents = null;
        }
    }
    /**
     * List of links which define the Collection method
     * @see #getRepresentedByContentCollection()
     * @generated
     */
    protected transient MIRObjectCollection<MIRContent> representedByContents = null;

    /**
     * Returns the Collection of objects that are targets of    * the Slave directional RepresentedByContent.
     * This method is internal to the framework.
     * @generated
     */
    protected MIRObjectCollection<MIRContent>       getRepresentedByContentCollection()
    {
        this.representedByContents = MIRObjectCollections.get(this.representedByContents,MIRSdkCollection.Type.OBJECT);
        return this.representedByContents;
    }


    /**
     * Returns a sorted set of all the targets of the Slave directional RepresentedByContent.
     * @generated
     */
    public java.util.SortedSet<MIRContent>       getRepresentedByContents()
    {
        return MIRObjectCollections.sortedSet(this.representedByContents);
    }

    /**
     * Adds a target of the Slave directional RepresentedByContent link.
     * @param representedByContent   target of the Slave directional link
     * @throws IllegalArgumentException if the given target is null, already in the
     *     collection, or already linked to another object.
     * @generated
     */
    public final void addRepresentedByContent(MIRContent representedByContent)
    {
        if (representedByContent == null)
        {
            // TODO &&& don't use literal strings like this
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Version",
                                               "RepresentedByContent"));
        }
        else if (representedByContent._equals(this))
        {
            // TODO &&& don't use literal strings like this
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Version",
                                               "RepresentedByContent"));
        }
        else if (representedByContent.hasRepresentedVersion != null)
        {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Content",
                                              "RepresentedVersion"));
        }
        else if (this.representedByContents != null)
        {
            // make sure not already linked
            if (this.representedByContents.contains(representedByContent))
            {
                // TODO &&& don't use literal strings like this
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage(
                                                   "Version", "RepresentedByContent"));
            }
        }
        this.getRepresentedByContentCollection().add(representedByContent);
        representedByContent.hasRepresentedVersion = this;
    }

    /**
     * Return the number of target objects in the Slave directional RepresentedByContent link.
     * @return int  The number of target objects in the link
     * @generated
     */
    public final int getRepresentedByContentCount()
    {
        return (this.representedByContents != null ? this.representedByContents.size() : 0);
    }

    /**
     * Returns true if a given object is one of the target objects
     * in the Slave directional RepresentedByContent link.
     * @return boolean   true if the given target object is linked to this object.
     * @generated
     */
    public final boolean containsRepresentedByContent(MIRContent representedByContent)
    {
        if (representedByContent != null && this.representedByContents != null)
        {
            return this.representedByContents.contains(representedByContent);
        }
        return false;
    }

    /**
     * Gets the target object in the Slave directional RepresentedByContent
     * link with the specified name.
     * @return MIRContent  The target of the link
     * @generated
     */
    public final MIRContent getRepresentedByContent(String name)
    {
        MIRContent result = null;
        if (this.representedByContents != null)
        {
            result = this.representedByContents.get(name);
        }
        return result;
    }

    /**
     * Returns an iterator over the targets of the Slave directional RepresentedByContent
     * link objects.
     * @return java.util.Iterator  The iterator over the link's target objects
     * @generated
     */
    public final java.util.Iterator<MIRContent> getRepresentedByContentIterator()
    {
        java.util.Iterator<MIRContent> result;
        if (this.representedByContents != null)
        {
            result = this.representedByContents.iterator();
        }
        else
        {
            result = MIRObjectCollections.emptySet().iterator();
        }
        return result;
    }

    /**
     * Removes the given target object from the Slave link
     * @param representedByContent  a target of the link
     * 
     * @return boolean returns true if the link to the target has been broken,
     *    false if it wasn't there to start with.
     * @generated
     */
    public final boolean removeRepresentedByContent(MIRContent representedByContent)
    {
        if (representedByContent != null && this.representedByContents != null && this.representedByContents.remove(representedByContent))
        {
            representedByContent.hasRepresentedVersion = null;
            if (this.representedByContents.isEmpty())
            {
                this.representedByContents = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Breaks all of the links between this object and the 
     *    Objects it is linked to  for the Slave RepresentedByContent link.
     * @generated
     */
    public final void removeRepresentedByContents()
    {
        if (this.representedByContents != null)
        {
            java.util.Iterator<MIRContent> it = this.representedByContents.iterator();
            while (it.hasNext())
            {
                // Remove link.
                it.next().hasRepresentedVersion = null;
            }
            this.representedByContents = null;
        }
    }
    /**
     * List of links which define the Collection method
     * @see #getSupplierOfStitchingImplCollection()
     * @generated
     */
    protected transient MIRObjectCollection<MIRStitchingImpl> supplierOfStitchingImpls = null;

    /**
     * Returns the Collection of objects that are targets of    * the Slave directional SupplierOfStitchingImpl.
     * This method is internal to the framework.
     * @generated
     */
    protected MIRObjectCollection<MIRStitchingImpl>       getSupplierOfStitchingImplCollection()
    {
        this.supplierOfStitchingImpls = MIRObjectCollections.get(this.supplierOfStitchingImpls,MIRSdkCollection.Type.OBJECT);
        return this.supplierOfStitchingImpls;
    }


    /**
     * Returns a sorted set of all the targets of the Slave directional SupplierOfStitchingImpl.
     * @generated
     */
    public java.util.SortedSet<MIRStitchingImpl>       getSupplierOfStitchingImpls()
    {
        return MIRObjectCollections.sortedSet(this.supplierOfStitchingImpls);
    }

    /**
     * Adds a target of the Slave directional SupplierOfStitchingImpl link.
     * @param supplierOfStitchingImpl   target of the Slave directional link
     * @throws IllegalArgumentException if the given target is null, already in the
     *     collection, or already linked to another object.
     * @generated
     */
    public final void addSupplierOfStitchingImpl(MIRStitchingImpl supplierOfStitchingImpl)
    {
        if (supplierOfStitchingImpl == null)
        {
            // TODO &&& don't use literal strings like this
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Version",
                                               "SupplierOfStitchingImpl"));
        }
        else if (supplierOfStitchingImpl._equals(this))
        {
            // TODO &&& don't use literal strings like this
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Version",
                                               "SupplierOfStitchingImpl"));
        }
        else if (supplierOfStitchingImpl.hasSupplierVersion != null)
        {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("StitchingImpl",
                                              "SupplierVersion"));
        }
        else if (this.supplierOfStitchingImpls != null)
        {
            // make sure not already linked
            if (this.supplierOfStitchingImpls.contains(supplierOfStitchingImpl))
            {
                // TODO &&& don't use literal strings like this
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Version",
                                                   "SupplierOfStitchingImpl"));
            }
        }
        this.getSupplierOfStitchingImplCollection().add(supplierOfStitchingImpl);
        supplierOfStitchingImpl.hasSupplierVersion = this;
    }

    /**
     * Return the number of target objects in the Slave directional SupplierOfStitchingImpl link.
     * @return int  The number of target objects in the link
     * @generated
     */
    public final int getSupplierOfStitchingImplCount()
    {
        return (this.supplierOfStitchingImpls != null ? this.supplierOfStitchingImpls.size() : 0);
    }

    /**
     * Returns true if a given object is one of the target objects
     * in the Slave directional SupplierOfStitchingImpl link.
     * @return boolean   true if the given target object is linked to this object.
     * @generated
     */
    public final boolean containsSupplierOfStitchingImpl(MIRStitchingImpl supplierOfStitchingImpl)
    {
        if (supplierOfStitchingImpl != null && this.supplierOfStitchingImpls != null)
        {
            return this.supplierOfStitchingImpls.contains(supplierOfStitchingImpl);
        }
        return false;
    }

    /**
     * Gets the target object in the Slave directional SupplierOfStitchingImpl
     * link with the specified name.
     * @return MIRStitchingImpl  The target of the link
     * @generated
     */
    public final MIRStitchingImpl getSupplierOfStitchingImpl(String name)
    {
        MIRStitchingImpl result = null;
        if (this.supplierOfStitchingImpls != null)
        {
            result = this.supplierOfStitchingImpls.get(name);
        }
        return result;
    }

    /**
     * Returns an iterator over the targets of the Slave directional SupplierOfStitchingImpl
     * link objects.
     * @return java.util.Iterator  The iterator over the link's target objects
     * @generated
     */
    public final java.util.Iterator<MIRStitchingImpl> getSupplierOfStitchingImplIterator()
    {
        java.util.Iterator<MIRStitchingImpl> result;
        if (this.supplierOfStitchingImpls != null)
        {
            result = this.supplierOfStitchingImpls.iterator();
        }
        else
        {
            result = MIRObjectCollections.emptySet().iterator();
        }
        return result;
    }

    /**
     * Removes the given target object from the Slave link
     * @param supplierOfStitchingImpl  a target of the link
     * 
     * @return boolean returns true if the link to the target has been broken,
     *    false if it wasn't there to start with.
     * @generated
     */
    public final boolean removeSupplierOfStitchingImpl(MIRStitchingImpl supplierOfStitchingImpl)
    {
        if (supplierOfStitchingImpl != null && this.supplierOfStitchingImpls != null && this.supplierOfStitchingImpls.remove(supplierOfStitchingImpl))
        {
            supplierOfStitchingImpl.hasSupplierVersion = null;
            if (this.supplierOfStitchingImpls.isEmpty())
            {
                this.supplierOfStitchingImpls = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Breaks all of the links between this object and the 
     *    Objects it is linked to  for the Slave SupplierOfStitchingImpl link.
     * @generated
     */
    public final void removeSupplierOfStitchingImpls()
    {
        if (this.supplierOfStitchingImpls != null)
        {
            java.util.Iterator<MIRStitchingImpl> it = this.supplierOfStitchingImpls.iterator();
            while (it.hasNext())
            {
                // Remove link.
                it.next().hasSupplierVersion = null;
            }
            this.supplierOfStitchingImpls = null;
        }
    }

   private static   MIRMetaClass metaClass = MIRVersion.staticGetMetaClass();
/**
 * Return the MIRMetaClass instance representing this class.
 * @return MIRMetaClass
 *
 * @generated
 */
public static MIRMetaClass staticGetMetaClass()
{
   if (metaClass == null)
   {
      metaClass = new MIRMetaClass(MIRRepositoryObject.staticGetMetaClass(),MIRElementType.VERSION,"Version",false);
      new MIRMetaAttribute(metaClass,MIRAttributeType.VERSION__IMPORT_DATE,"ImportDate", 
                                  "MITI.sdk.MIRDate",null,MIRDate.NONE);
      new MIRMetaAttribute(metaClass,MIRAttributeType.VERSION__CONTENT_NAME,"ContentName", 
                                  "java.lang.String",null,"");
      new MIRMetaAttribute(metaClass,MIRAttributeType.VERSION__CONTENT_DESCRIPTION,"ContentDescription", 
                                  "java.lang.String",null,"");
      new MIRMetaAttribute(metaClass,MIRAttributeType.VERSION__PUBLISH_DATE,"PublishDate", 
                                  "MITI.sdk.MIRDate",null,MIRDate.NONE);
      new MIRMetaAttribute(metaClass,MIRAttributeType.VERSION__ARCHIVE_DATE,"ArchiveDate", 
                                  "MITI.sdk.MIRDate",null,MIRDate.NONE);
      new MIRMetaAttribute(metaClass,MIRAttributeType.VERSION__LINEAGE_READY,"LineageReady", 
                                  "java.lang.Boolean",null,new Boolean(true));
      new MIRMetaAttribute(metaClass,MIRAttributeType.VERSION__SEARCH_READY,"SearchReady", 
                                  "java.lang.Boolean",null,new Boolean(true));
      new MIRMetaAttribute(metaClass,MIRAttributeType.VERSION__MODEL_KEY,"ModelKey", 
                                  "java.lang.String",null,"");
      new MIRMetaAttribute(metaClass,MIRAttributeType.VERSION__ARCHIVED,"Archived", 
                                  "java.lang.Boolean",null,new Boolean(false));
      new MIRMetaLink(metaClass,(short) 975,
                             "ClientOfStitchingImpl",false,(byte) 3,
                             MIRElementType.STITCHING_IMPL,(short) 972);
      new MIRMetaLink(metaClass,(short) 396,
                             "Content",true,(byte) 2,
                             MIRElementType.CONTENT,(short) 395);
      new MIRMetaLink(metaClass,(short) 1038,
                             "DocumentedByVersion",true,(byte) 0,
                             MIRElementType.VERSION,(short) 1039);
      new MIRMetaLink(metaClass,(short) 1039,
                             "DocumentedVersion",false,(byte) 1,
                             MIRElementType.VERSION,(short) 1038);
      new MIRMetaLink(metaClass,(short) 400,
                             "FileAttachment",false,(byte) 3,
                             MIRElementType.FILE_ATTACHMENT,(short) 399);
      new MIRMetaLink(metaClass,(short) 854,
                             "Model",true,(byte) 3,
                             MIRElementType.MODEL,(short) 839);
      new MIRMetaLink(metaClass,(short) 1033,
                             "MultiModelPartContent",false,(byte) 1,
                             MIRElementType.CONTENT,(short) 1032);
      new MIRMetaLink(metaClass,(short) 853,
                             "RepresentedByContent",false,(byte) 1,
                             MIRElementType.CONTENT,(short) 811);
      new MIRMetaLink(metaClass,(short) 976,
                             "SupplierOfStitchingImpl",false,(byte) 1,
                             MIRElementType.STITCHING_IMPL,(short) 974);
   }
   return metaClass;
}
/**
 * Return the MIRMetaClass instance representing this class.
 * @return MIRMetaClass
 *
 * @generated
 */
public MIRMetaClass getMetaClass()
{
   return MIRVersion.staticGetMetaClass();
}

    /**
     *  Checks naming rules. Versions must be named uniquely relative to their parent Content.
     */
    protected boolean _isValidName()
    {
        if ((this.hasContent != null) && !this.hasContent._allowName(this.hasContent.versions, this))
        {
            return false;
        }

        return super._isValidName();
    }

    /**
     *  Perform a rename as appropriate for a given model object change.
     */
    protected void _rename(String name)
    {
        if (this.hasContent != null)
        {
            this.hasContent.versions.rename( this, name );
        }

        if (this.hasDocumentedByVersion != null)
        {
            this.hasDocumentedByVersion.documentedVersions.rename( this, name );
        }

        super._rename( name );
    }
}
