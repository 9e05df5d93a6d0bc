package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

public abstract class MIRContent extends MIRFolderContent 
{

	/**
	 * This must equal the 159 registered in staticGetMetaClass and tested in setFrom.
	 */
	@Override
    public short getElementType()
    {
        return MIRElementType.CONTENT;
    }
	
	/**
	 * This copies ModelKey only when the source is itself a Content. Other sources get only what
	 * super.setFrom copies, and no links are copied here.
	 */
	@Override
	public void setFrom(MIR_Object aFrom)
	{
		super.setFrom(aFrom);
		// The isInstanceOf test guards the cast below, so a source of another type never reaches
		// it.
		if (aFrom.isInstanceOf(MIRElementType.CONTENT))
		{
			MIRContent aMy = (MIRContent)aFrom;
			this.setModelKey(aMy.getModelKey());
		}
	}


// Attribute aModelKey
	/**
	 * {@literal MIR:}{@code 438} ModelKey
	 *  (java.lang.String)
	 */
	protected transient String aModelKey = "";

	/**
	 * A null argument is stored as "", so this setter never leaves the field null.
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

	public final String getModelKey()
	{
		return aModelKey;
	}


// Link clientOfConnections
	/**
	 * {@literal MIR:}{@code 813} ClientOfConnection
	 *  (MITI.sdk.MIRConnection)
	 */
	protected transient MIRObjectCollection<MIRConnection> clientOfConnections = null;

	/**
	 * This creates the collection on first use, keyed by name (Type.NAME). Count, contains, get
	 * and iterator read the field directly and treat null as empty, so reading never creates a
	 * collection.
	 */
	protected MIRObjectCollection<MIRConnection> getClientOfConnectionCollection()
	{
		clientOfConnections = MIRObjectCollections.get(clientOfConnections, MIRSdkCollection.Type.NAME);
		return clientOfConnections;
	}

	public SortedSet<MIRConnection> getClientOfConnections()
	{
		return MIRObjectCollections.sortedSet(clientOfConnections);
	}

	/**
	 * Adds an object to the collection of clientOfConnections objects, to establish a
	 * {@literal MIR:}{@code 813} ClientOfConnection link.
	 * 
	 * @exception IllegalArgumentException if <strong>anObject</strong> is {@code null}.
	 * 
	 * @exception IllegalArgumentException if <strong>anObject</strong> equals this object.
	 * 
	 * @exception IllegalArgumentException if <strong>anObject</strong> has already been added.
	 * 
	 * @exception IllegalArgumentException if another object from the collection has the same name.
	 * 
	 * @exception IllegalArgumentException if <em>clientContent</em> has already been set.
	 * 
	 * @param anObject the object to be added to the collection of clientOfConnectionss.
	 */
	public final void addClientOfConnection(MIRConnection anObject)
	{
		if(anObject == null)
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Content", "ClientOfConnection"));
		}
		
		if(anObject._equals(this))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Content", "ClientOfConnection"));
		}
		
		// A connection belongs to at most one content. Its back pointer is checked before anything
		// here is touched, so a rejected call changes neither side.
		if (anObject.hasClientContent != null)
		{
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Connection", "ClientContent"));
		}
		
		// A missing collection means there are no entries yet, so the duplicate and name checks
		// are skipped. The collection is created only by the add below.
		if (clientOfConnections != null)
		{
			if (this.clientOfConnections.contains(anObject))
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Content", "ClientOfConnection"));
			}
			if (!_allowName(this.clientOfConnections, anObject))
			{
				throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Content", getPath(), "ClientOfConnection", "Name", anObject.getPath()));
			}
		}
		
		// The back pointer is set only after the add, once every check has passed. Both ends then
		// point at each other.
		getClientOfConnectionCollection().add(anObject);
		anObject.hasClientContent = this;
	}

	/**
	 * Adds an object to the collection of clientOfConnections objects, to establish a
	 * {@literal MIR:}{@code 813} ClientOfConnection link.
	 * 
	 * <strong>Note:</strong> If another object of the collection has the same name then the added
	 * object is given a name that is unique in the 
	 * collection. If the name has been modified then the object is renamed and, as consequence,
	 * all elements that depend on the name are renamed.
	 * 
	 * @exception IllegalArgumentException if <strong>anObject</strong> is {@code null}.
	 * 
	 * @exception IllegalArgumentException if <strong>anObject</strong> equals this object.
	 * 
	 * @exception IllegalArgumentException if <strong>anObject</strong> has already been added.
	 * 
	 * @exception IllegalArgumentException if <em>clientContent</em> has already been set.
	 * 
	 * @param anObject the object to be added to the collection of clientOfConnectionss.
	 * 
	 * @return {@code true} if the object has been renamed, i.e. the name was modified
	 */
	public final boolean addClientOfConnectionUniqueName(MIRConnection anObject)
	{
		// '/' is the default separator passed on when a collision needs a new name.
		return addClientOfConnectionUniqueName(anObject, '/');
	}


	/**
	 * Adds an object to the collection of clientOfConnections objects, to establish a
	 * {@literal MIR:}{@code 813} ClientOfConnection link.
	 * 
	 * <strong>Note:</strong> If another object of the collection has the same name then the added
	 * object is given a name that is unique in the 
	 * collection. If the name has been modified then the object is renamed and, as consequence,
	 * all elements that depend on the name are renamed.
	 * 
	 * @exception IllegalArgumentException if <strong>anObject</strong> is {@code null}.
	 * 
	 * @exception IllegalArgumentException if <strong>anObject</strong> equals this object.
	 * 
	 * @exception IllegalArgumentException if <strong>anObject</strong> has already been added.
	 * 
	 * @exception IllegalArgumentException if <em>clientContent</em> has already been set.
	 * 
	 * @param anObject the object to be added to the collection of clientOfConnectionss.
	 * 
	 * @param aSeparator the separator that is used when there is a name collision
	 * 
	 * @return {@code true} if the object has been renamed, i.e. the name was modified
	 */
	public final boolean addClientOfConnectionUniqueName(MIRConnection anObject, char aSeparator)
	{
		if(anObject == null)
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Content", "ClientOfConnection"));
		}
		
		if(anObject._equals(this))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Content", "ClientOfConnection"));
		}
		
		if (anObject.hasClientContent != null)
		{
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Connection", "ClientContent"));
		}
		
		// This becomes true only when a collision forced a new name, and the caller gets it back
		// as the return value.
		boolean renamed = false; 
		
		if (clientOfConnections != null)
		{
			if (this.clientOfConnections.contains(anObject))
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Content", "ClientOfConnection"));
			}
			// This check runs only when a collection exists. With no collection nothing can
			// collide, so the object keeps its name and renamed stays false.
			if (!_allowName(this.clientOfConnections, anObject))
			{
				// The object is renamed before it is added, so it enters the collection under its
				// new name. As the Javadoc above says, elements that depend on that name are
				// renamed with it.
				String uniqueName = anObject._setUniqueName(clientOfConnections, aSeparator);
				anObject._rename(uniqueName);
				renamed = true; 
			}
		}
		
		getClientOfConnectionCollection().add(anObject);
		anObject.hasClientContent = this;
		
		return renamed;
	}

	/**
	 * Returns the number of clientOfConnectionss added to this object.
	 * 
	 * @return the number of clientOfConnectionss added to this object.
	 */
	public final int getClientOfConnectionCount()
	{
		// With no collection the count is 0, the same as an emptied one.
		if(clientOfConnections != null)
		{
			return clientOfConnections.size();
		}
		else 
		{
			return 0;
		}
	}

	/**
	 * Returns true if the given object is part of the collection of clientOfConnectionss
	 * and false if not.
	 * 
	 * @param anObject the object whose occurrence in the collection is tested.
	 * 
	 * @return true if the given object is part of the collection of clientOfConnectionss
	 * and false if not.
	 */
	public final boolean containsClientOfConnection(MIRConnection anObject)
	{
		// A null argument or a missing collection both report false, without any lookup.
		if (anObject != null && clientOfConnections != null)
		{
			return clientOfConnections.contains(anObject);
		}
		else 
		{
			return false;
		}
	}

	/**
	 * Returns the object with the given name from the collection of clientOfConnectionss.
	 * 
	 * @param anObjectName the name of the object that shall be returned.
	 * 
	 * @return the object with the given name from the collection.
	 */
	public final MIRConnection getClientOfConnection(String anObjectName)
	{
		// With no collection this returns null rather than throwing.
		if (clientOfConnections != null)
		{
			return clientOfConnections.get(anObjectName);
		}
		else 
		{
			return null;
		}
	}

	/**
	 * With no collection this returns an empty iterator, so callers never need a null check.
	 */
	public final Iterator<MIRConnection> getClientOfConnectionIterator()
	{
		if (clientOfConnections != null)
		{
			return clientOfConnections.iterator();
		}
		else 
		{
			return MIRObjectCollections.<MIRConnection>emptySet().iterator();
		}
	}

	/**
	 * Removes the given object from the collection of clientOfConnectionss.
	 * 
	 * @param anObject the object that shall be removed from the collection.
	 * 
	 * @return true if the object has been removed from the collection and false
	 * if the object was not part of the collection.
	 */
	public final boolean removeClientOfConnection(MIRConnection anObject)
	{
		if(anObject != null && clientOfConnections != null && clientOfConnections.remove(anObject))
		{
			anObject.hasClientContent = null;
			
			if (this.clientOfConnections.isEmpty())
			{
				// An emptied collection goes back to null, the same state as never having had a
				// link. All readers here treat null as empty.
				clientOfConnections = null;
			}
			
			return true;
		}
		else 
		{
			return false;
		}
	}

	/**
	 * Removes all objects from the collection of clientOfConnectionss.
	 */
	public final void removeClientOfConnections()
	{
		if(clientOfConnections != null)
		{
			// The loop only clears back pointers. The collection is dropped in one step after the
			// loop, so nothing is removed from it while it is being iterated.
			for (Iterator<MIRConnection> anIterator = clientOfConnections.iterator(); anIterator.hasNext(); )
			{
				MIRConnection anObject = (MIRConnection)anIterator.next();
				anObject.hasClientContent = null;
			}
			clientOfConnections = null;
		}
	}


// Link fileAttachments
	/**
	 * {@literal MIR:}{@code 1014} FileAttachment
	 *  (MITI.sdk.MIRFileAttachment)
	 */
	protected transient MIRObjectCollection<MIRFileAttachment> fileAttachments = null;

	/**
	 * This is lazily created and name-keyed like the connection collection, and addFileAttachment
	 * enforces unique names.
	 */
	protected MIRObjectCollection<MIRFileAttachment> getFileAttachmentCollection()
	{
		fileAttachments = MIRObjectCollections.get(fileAttachments, MIRSdkCollection.Type.NAME);
		return fileAttachments;
	}

	public SortedSet<MIRFileAttachment> getFileAttachments()
	{
		return MIRObjectCollections.sortedSet(fileAttachments);
	}

	/**
	 * Adds an object to the collection of fileAttachments objects, to establish a
	 * {@literal MIR:}{@code 1014} FileAttachment link.
	 * 
	 * @exception IllegalArgumentException if <strong>anObject</strong> is {@code null}.
	 * 
	 * @exception IllegalArgumentException if <strong>anObject</strong> equals this object.
	 * 
	 * @exception IllegalArgumentException if <strong>anObject</strong> has already been added.
	 * 
	 * @exception IllegalArgumentException if another object from the collection has the same name.
	 * 
	 * @exception IllegalArgumentException if <em>hasContent</em> has already been set.
	 * 
	 * @param anObject the object to be added to the collection of fileAttachmentss.
	 */
	public final void addFileAttachment(MIRFileAttachment anObject)
	{
		if(anObject == null)
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Content", "FileAttachment"));
		}
		
		if(anObject._equals(this))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Content", "FileAttachment"));
		}
		
		// An attachment belongs to at most one content, which is checked through its back pointer
		// before the collection is touched.
		if (anObject.hasContent != null)
		{
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FileAttachment", "Content"));
		}
		
		if (fileAttachments != null)
		{
			if (this.fileAttachments.contains(anObject))
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Content", "FileAttachment"));
			}
			if (!_allowName(this.fileAttachments, anObject))
			{
				throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Content", getPath(), "FileAttachment", "Name", anObject.getPath()));
			}
		}
		
		getFileAttachmentCollection().add(anObject);
		anObject.hasContent = this;
	}

	/**
	 * Adds an object to the collection of fileAttachments objects, to establish a
	 * {@literal MIR:}{@code 1014} FileAttachment link.
	 * 
	 * <strong>Note:</strong> If another object of the collection has the same name then the added
	 * object is given a name that is unique in the 
	 * collection. If the name has been modified then the object is renamed and, as consequence,
	 * all elements that depend on the name are renamed.
	 * 
	 * @exception IllegalArgumentException if <strong>anObject</strong> is {@code null}.
	 * 
	 * @exception IllegalArgumentException if <strong>anObject</strong> equals this object.
	 * 
	 * @exception IllegalArgumentException if <strong>anObject</strong> has already been added.
	 * 
	 * @exception IllegalArgumentException if <em>hasContent</em> has already been set.
	 * 
	 * @param anObject the object to be added to the collection of fileAttachmentss.
	 * 
	 * @return {@code true} if the object has been renamed, i.e. the name was modified
	 */
	public final boolean addFileAttachmentUniqueName(MIRFileAttachment anObject)
	{
		return addFileAttachmentUniqueName(anObject, '/');
	}


	/**
	 * Adds an object to the collection of fileAttachments objects, to establish a
	 * {@literal MIR:}{@code 1014} FileAttachment link.
	 * 
	 * <strong>Note:</strong> If another object of the collection has the same name then the added
	 * object is given a name that is unique in the 
	 * collection. If the name has been modified then the object is renamed and, as consequence,
	 * all elements that depend on the name are renamed.
	 * 
	 * @exception IllegalArgumentException if <strong>anObject</strong> is {@code null}.
	 * 
	 * @exception IllegalArgumentException if <strong>anObject</strong> equals this object.
	 * 
	 * @exception IllegalArgumentException if <strong>anObject</strong> has already been added.
	 * 
	 * @exception IllegalArgumentException if <em>hasContent</em> has already been set.
	 * 
	 * @param anObject the object to be added to the collection of fileAttachmentss.
	 * 
	 * @param aSeparator the separator that is used when there is a name collision
	 * 
	 * @return {@code true} if the object has been renamed, i.e. the name was modified
	 */
	public final boolean addFileAttachmentUniqueName(MIRFileAttachment anObject, char aSeparator)
	{
		if(anObject == null)
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Content", "FileAttachment"));
		}
		
		if(anObject._equals(this))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Content", "FileAttachment"));
		}
		
		if (anObject.hasContent != null)
		{
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FileAttachment", "Content"));
		}
		
		boolean renamed = false; 
		
		if (fileAttachments != null)
		{
			if (this.fileAttachments.contains(anObject))
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Content", "FileAttachment"));
			}
			if (!_allowName(this.fileAttachments, anObject))
			{
				// The attachment is renamed before it is added, so it is stored under the unique
				// name.
				String uniqueName = anObject._setUniqueName(fileAttachments, aSeparator);
				anObject._rename(uniqueName);
				renamed = true; 
			}
		}
		
		getFileAttachmentCollection().add(anObject);
		anObject.hasContent = this;
		
		return renamed;
	}

	/**
	 * Returns the number of fileAttachmentss added to this object.
	 * 
	 * @return the number of fileAttachmentss added to this object.
	 */
	public final int getFileAttachmentCount()
	{
		if(fileAttachments != null)
		{
			return fileAttachments.size();
		}
		else 
		{
			return 0;
		}
	}

	/**
	 * Returns true if the given object is part of the collection of fileAttachmentss
	 * and false if not.
	 * 
	 * @param anObject the object whose occurrence in the collection is tested.
	 * 
	 * @return true if the given object is part of the collection of fileAttachmentss
	 * and false if not.
	 */
	public final boolean containsFileAttachment(MIRFileAttachment anObject)
	{
		if (anObject != null && fileAttachments != null)
		{
			return fileAttachments.contains(anObject);
		}
		else 
		{
			return false;
		}
	}

	/**
	 * Returns the object with the given name from the collection of fileAttachmentss.
	 * 
	 * @param anObjectName the name of the object that shall be returned.
	 * 
	 * @return the object with the given name from the collection.
	 */
	public final MIRFileAttachment getFileAttachment(String anObjectName)
	{
		if (fileAttachments != null)
		{
			return fileAttachments.get(anObjectName);
		}
		else 
		{
			return null;
		}
	}

	public final Iterator<MIRFileAttachment> getFileAttachmentIterator()
	{
		if (fileAttachments != null)
		{
			return fileAttachments.iterator();
		}
		else 
		{
			return MIRObjectCollections.<MIRFileAttachment>emptySet().iterator();
		}
	}

	/**
	 * Removes the given object from the collection of fileAttachmentss.
	 * 
	 * @param anObject the object that shall be removed from the collection.
	 * 
	 * @return true if the object has been removed from the collection and false
	 * if the object was not part of the collection.
	 */
	public final boolean removeFileAttachment(MIRFileAttachment anObject)
	{
		// The back pointer is cleared only after a successful remove, and an emptied collection
		// goes back to null.
		if(anObject != null && fileAttachments != null && fileAttachments.remove(anObject))
		{
			anObject.hasContent = null;
			
			if (this.fileAttachments.isEmpty())
			{
				fileAttachments = null;
			}
			
			return true;
		}
		else 
		{
			return false;
		}
	}

	/**
	 * Removes all objects from the collection of fileAttachmentss.
	 */
	public final void removeFileAttachments()
	{
		if(fileAttachments != null)
		{
			// This only clears back pointers while iterating, and the collection is dropped
			// afterwards.
			for (Iterator<MIRFileAttachment> anIterator = fileAttachments.iterator(); anIterator.hasNext(); )
			{
				MIRFileAttachment anObject = (MIRFileAttachment)anIterator.next();
				anObject.hasContent = null;
			}
			fileAttachments = null;
		}
	}


// Link hasModel
	/**
	 * {@literal MIR:}{@code 809} Model
	 *  (MITI.sdk.MIRModel)
	 */
	protected transient MIRModel hasModel = null;

	/**
	 * This is a one-to-one link. Adding the same model again gives CANNOT_ADD_TWICE, and a
	 * different model gives ALREADY_LINKED, so removeModel must come first to replace one. The
	 * model must also be free of any other content.
	 */
	public final void addModel(MIRModel anObject)
	{
		if(anObject == null)
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Content", "Model"));
		}
		
		if(anObject._equals(this))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Content", "Model"));
		}
		
		if (hasModel != null)
		{
			if (this.hasModel._equals(anObject))
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Content", "Model"));
			}
			else
			{
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Content", "Model"));
			}
		}
		// The model's own back pointer is checked only after this side. A model tied to another
		// content is refused before either field is set.
		if(anObject.hasContent != null)
		{
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Model", "Content"));
		}
		
		hasModel = anObject;
		anObject.hasContent = this;
	}

	public final MIRModel getModel()
	{
		return hasModel;
	}

	/**
	 * This clears both ends of the model link. It returns false when no model was linked.
	 */
	public final boolean removeModel()
	{
		if (hasModel != null)
		{
			hasModel.hasContent = null;
			hasModel = null;
			return true;
		}
		else 
		{
			return false;
		}
	}


// Link hasPartOfMultiModelVersion
	/**
	 * {@literal MIR:}{@code 1032} PartOfMultiModelVersion
	 *  (MITI.sdk.MIRVersion)
	 */
	protected transient MIRVersion hasPartOfMultiModelVersion = null;

	/**
	 * This content names at most one version, while the version collects its part contents. A
	 * different version is refused with ALREADY_LINKED until removePartOfMultiModelVersion is
	 * called.
	 */
	public final void addPartOfMultiModelVersion(MIRVersion anObject)
	{
		if(anObject == null)
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Content", "PartOfMultiModelVersion"));
		}
		
		if(anObject._equals(this))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Content", "PartOfMultiModelVersion"));
		}
		
		if (hasPartOfMultiModelVersion != null)
		{
			if (this.hasPartOfMultiModelVersion._equals(anObject))
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Content", "PartOfMultiModelVersion"));
			}
			else
			{
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Content", "PartOfMultiModelVersion"));
			}
		}
		
		hasPartOfMultiModelVersion = anObject;
		// The version's collection is created if needed, so the first part content also brings
		// that collection into being.
		anObject.getMultiModelPartContentCollection().add(this);
	}

	public final MIRVersion getPartOfMultiModelVersion()
	{
		return hasPartOfMultiModelVersion;
	}

	public final boolean removePartOfMultiModelVersion()
	{
		if (hasPartOfMultiModelVersion != null)
		{
			// This content is taken out of the version's collection. The version's field goes back
			// to null when this was its last part content, matching the null-means-empty rule.
			hasPartOfMultiModelVersion.multiModelPartContents.remove(this);
			if (this.hasPartOfMultiModelVersion.multiModelPartContents.isEmpty())
			{
				hasPartOfMultiModelVersion.multiModelPartContents = null;
			}
			hasPartOfMultiModelVersion = null;
			return true;
		}
		else 
		{
			return false;
		}
	}


// Link hasRepresentedVersion
	/**
	 * {@literal MIR:}{@code 811} RepresentedVersion
	 *  (MITI.sdk.MIRVersion)
	 */
	protected transient MIRVersion hasRepresentedVersion = null;

	/**
	 * This follows the same rules as addPartOfMultiModelVersion: one version on this side, and
	 * many contents collected on the version side.
	 */
	public final void addRepresentedVersion(MIRVersion anObject)
	{
		if(anObject == null)
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Content", "RepresentedVersion"));
		}
		
		if(anObject._equals(this))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Content", "RepresentedVersion"));
		}
		
		if (hasRepresentedVersion != null)
		{
			if (this.hasRepresentedVersion._equals(anObject))
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Content", "RepresentedVersion"));
			}
			else
			{
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Content", "RepresentedVersion"));
			}
		}
		
		hasRepresentedVersion = anObject;
		anObject.getRepresentedByContentCollection().add(this);
	}

	public final MIRVersion getRepresentedVersion()
	{
		return hasRepresentedVersion;
	}

	public final boolean removeRepresentedVersion()
	{
		if (hasRepresentedVersion != null)
		{
			// The version's representedByContents loses this content and becomes null once it is
			// empty.
			hasRepresentedVersion.representedByContents.remove(this);
			if (this.hasRepresentedVersion.representedByContents.isEmpty())
			{
				hasRepresentedVersion.representedByContents = null;
			}
			hasRepresentedVersion = null;
			return true;
		}
		else 
		{
			return false;
		}
	}


// Link usedByContents
	/**
	 * {@literal MIR:}{@code 1121} UsedByContent
	 *  (MITI.sdk.MIRContent)
	 */
	protected transient MIRObjectCollection<MIRContent> usedByContents = null;

	/**
	 * The two content links use Type.OBJECT rather than Type.NAME. addUsedByContent and
	 * addUsesContent accordingly make no name-collision check, only a duplicate check.
	 */
	protected MIRObjectCollection<MIRContent> getUsedByContentCollection()
	{
		usedByContents = MIRObjectCollections.get(usedByContents, MIRSdkCollection.Type.OBJECT);
		return usedByContents;
	}

	public SortedSet<MIRContent> getUsedByContents()
	{
		return MIRObjectCollections.sortedSet(usedByContents);
	}

	/**
	 * Adds an object to the collection of usedByContents objects, to establish a
	 * {@literal MIR:}{@code 1121} UsedByContent link.
	 * 
	 * @param anObject the object to be added to the collection of usedByContents objects.
	 */
	public final void addUsedByContent(MIRContent anObject)
	{
		if(anObject == null)
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Content", "UsedByContent"));
		}
		
		if(anObject._equals(this))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Content", "UsedByContent"));
		}
		
		if (this.usedByContents != null && this.usedByContents.contains(anObject))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Content", "UsedByContent"));
		}
		
		// The link has two sides. This content's usedByContents and the partner's usesContents are
		// filled together, and the partner's collection is created if needed. The duplicate check
		// looks only at this side, which matches the other side as long as both change only
		// through these methods.
		getUsedByContentCollection().add(anObject);
		anObject.getUsesContentCollection().add(this);
	}

	/**
	 * Returns the number of usedByContentss added to this object.
	 * 
	 * @return the number of usedByContentss added to this object.
	 */
	public final int getUsedByContentCount()
	{
		if(usedByContents != null)
		{
			return usedByContents.size();
		}
		else 
		{
			return 0;
		}
	}

	/**
	 * Returns true if the given object is part of the collection of usedByContentss
	 * and false if not.
	 * 
	 * @param anObject the object whose occurrence in the collection is tested.
	 * 
	 * @return true if the given object is part of the collection of usedByContentss
	 * and false if not.
	 */
	public final boolean containsUsedByContent(MIRContent anObject)
	{
		if (anObject != null && usedByContents != null)
		{
			return usedByContents.contains(anObject);
		}
		else 
		{
			return false;
		}
	}

	/**
	 * Returns the object with the given name from the collection of usedByContentss.
	 * 
	 * @param anObjectName the name of the object that shall be returned.
	 * 
	 * @return the object with the given name from the collection.
	 */
	public final MIRContent getUsedByContent(String anObjectName)
	{
		if (usedByContents != null)
		{
			return usedByContents.get(anObjectName);
		}
		else 
		{
			return null;
		}
	}

	public final Iterator<MIRContent> getUsedByContentIterator()
	{
		if (usedByContents != null)
		{
			return usedByContents.iterator();
		}
		else 
		{
			return MIRObjectCollections.<MIRContent>emptySet().iterator();
		}
	}

	/**
	 * Removes the given object from the collection of usedByContentss.
	 * 
	 * @param anObject the object that shall be removed from the collection.
	 * @return true if the object has been removed from the collection and false if the object was not part of the collection.
	 */
	public final boolean removeUsedByContent(MIRContent anObject)
	{
		if(anObject != null && usedByContents != null && usedByContents.remove(anObject))
		{
			// The partner loses this object from its usesContents too, and that collection goes
			// back to null if it empties. This keeps both sides of the content-to-content link in
			// step.
			anObject.usesContents.remove(this);
			if (anObject.usesContents.isEmpty())
			{
				anObject.usesContents = null;
			}
			if (usedByContents.isEmpty())
			{
				usedByContents = null;
			}
			return true;
		}
		else 
		{
			return false;
		}
	}

	/**
	 * Removes all objects from the collection of usedByContentss.
	 */
	public final void removeUsedByContents()
	{
		if(usedByContents != null)
		{
			for (Iterator<MIRContent> anIterator = usedByContents.iterator(); anIterator.hasNext(); )
			{
				MIRContent anObject = (MIRContent)anIterator.next();
				// Each partner drops this object from its usesContents and loses the collection if
				// it empties. This content's own collection is then dropped after the loop.
				anObject.usesContents.remove(this);
				if (anObject.usesContents.isEmpty())
				{
					anObject.usesContents = null;
				}
			}
			usedByContents = null;
		}
	}


// Link usesContents
	/**
	 * {@literal MIR:}{@code 1120} UsesContent
	 *  (MITI.sdk.MIRContent)
	 */
	protected transient MIRObjectCollection<MIRContent> usesContents = null;

	protected MIRObjectCollection<MIRContent> getUsesContentCollection()
	{
		usesContents = MIRObjectCollections.get(usesContents, MIRSdkCollection.Type.OBJECT);
		return usesContents;
	}

	public SortedSet<MIRContent> getUsesContents()
	{
		return MIRObjectCollections.sortedSet(usesContents);
	}

	/**
	 * Adds an object to the collection of usesContents objects, to establish a
	 * {@literal MIR:}{@code 1120} UsesContent link.
	 * 
	 * @param anObject the object to be added to the collection of usesContents objects.
	 */
	public final void addUsesContent(MIRContent anObject)
	{
		if(anObject == null)
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Content", "UsesContent"));
		}
		
		if(anObject._equals(this))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Content", "UsesContent"));
		}
		
		if (this.usesContents != null && this.usesContents.contains(anObject))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Content", "UsesContent"));
		}
		
		// This mirrors addUsedByContent in the other direction. The partner's usedByContents gains
		// this object.
		getUsesContentCollection().add(anObject);
		anObject.getUsedByContentCollection().add(this);
	}

	/**
	 * Returns the number of usesContentss added to this object.
	 * 
	 * @return the number of usesContentss added to this object.
	 */
	public final int getUsesContentCount()
	{
		if(usesContents != null)
		{
			return usesContents.size();
		}
		else 
		{
			return 0;
		}
	}

	/**
	 * Returns true if the given object is part of the collection of usesContentss
	 * and false if not.
	 * 
	 * @param anObject the object whose occurrence in the collection is tested.
	 * 
	 * @return true if the given object is part of the collection of usesContentss
	 * and false if not.
	 */
	public final boolean containsUsesContent(MIRContent anObject)
	{
		if (anObject != null && usesContents != null)
		{
			return usesContents.contains(anObject);
		}
		else 
		{
			return false;
		}
	}

	/**
	 * Returns the object with the given name from the collection of usesContentss.
	 * 
	 * @param anObjectName the name of the object that shall be returned.
	 * 
	 * @return the object with the given name from the collection.
	 */
	public final MIRContent getUsesContent(String anObjectName)
	{
		if (usesContents != null)
		{
			return usesContents.get(anObjectName);
		}
		else 
		{
			return null;
		}
	}

	public final Iterator<MIRContent> getUsesContentIterator()
	{
		if (usesContents != null)
		{
			return usesContents.iterator();
		}
		else 
		{
			return MIRObjectCollections.<MIRContent>emptySet().iterator();
		}
	}

	/**
	 * Removes the given object from the collection of usesContentss.
	 * 
	 * @param anObject the object that shall be removed from the collection.
	 * @return true if the object has been removed from the collection and false if the object was not part of the collection.
	 */
	public final boolean removeUsesContent(MIRContent anObject)
	{
		if(anObject != null && usesContents != null && usesContents.remove(anObject))
		{
			// This mirrors removeUsedByContent. The partner's usedByContents is cleaned and set to
			// null when empty.
			anObject.usedByContents.remove(this);
			if (anObject.usedByContents.isEmpty())
			{
				anObject.usedByContents = null;
			}
			if (usesContents.isEmpty())
			{
				usesContents = null;
			}
			return true;
		}
		else 
		{
			return false;
		}
	}

	/**
	 * Removes all objects from the collection of usesContentss.
	 */
	public final void removeUsesContents()
	{
		if(usesContents != null)
		{
			for (Iterator<MIRContent> anIterator = usesContents.iterator(); anIterator.hasNext(); )
			{
				MIRContent anObject = (MIRContent)anIterator.next();
				// This mirrors removeUsedByContents for the other direction of the link.
				anObject.usedByContents.remove(this);
				if (anObject.usedByContents.isEmpty())
				{
					anObject.usedByContents = null;
				}
			}
			usesContents = null;
		}
	}


// Link versions
	/**
	 * {@literal MIR:}{@code 395} Version
	 *  (MITI.sdk.MIRVersion)
	 */
	protected transient MIRObjectCollection<MIRVersion> versions = null;

	/**
	 * This is lazily created and name-keyed. Readers treat a null field as an empty collection.
	 */
	protected MIRObjectCollection<MIRVersion> getVersionCollection()
	{
		versions = MIRObjectCollections.get(versions, MIRSdkCollection.Type.NAME);
		return versions;
	}

	public SortedSet<MIRVersion> getVersions()
	{
		return MIRObjectCollections.sortedSet(versions);
	}

	/**
	 * Adds an object to the collection of versions objects, to establish a
	 * {@literal MIR:}{@code 395} Version link.
	 * 
	 * @exception IllegalArgumentException if <strong>anObject</strong> is {@code null}.
	 * 
	 * @exception IllegalArgumentException if <strong>anObject</strong> equals this object.
	 * 
	 * @exception IllegalArgumentException if <strong>anObject</strong> has already been added.
	 * 
	 * @exception IllegalArgumentException if another object from the collection has the same name.
	 * 
	 * @exception IllegalArgumentException if <em>hasContent</em> has already been set.
	 * 
	 * @param anObject the object to be added to the collection of versionss.
	 */
	public final void addVersion(MIRVersion anObject)
	{
		if(anObject == null)
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Content", "Version"));
		}
		
		if(anObject._equals(this))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Content", "Version"));
		}
		
		// A version belongs to at most one content, and that is checked through its back pointer
		// before the name checks.
		if (anObject.hasContent != null)
		{
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Version", "Content"));
		}
		
		if (versions != null)
		{
			if (this.versions.contains(anObject))
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Content", "Version"));
			}
			// Versions are keyed by name, so a second version with the same name is refused here.
			// Use addVersionUniqueName to have it renamed instead.
			if (!_allowName(this.versions, anObject))
			{
				throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Content", getPath(), "Version", "Name", anObject.getPath()));
			}
		}
		
		getVersionCollection().add(anObject);
		anObject.hasContent = this;
	}

	/**
	 * Adds an object to the collection of versions objects, to establish a
	 * {@literal MIR:}{@code 395} Version link.
	 * 
	 * <strong>Note:</strong> If another object of the collection has the same name then the added
	 * object is given a name that is unique in the 
	 * collection. If the name has been modified then the object is renamed and, as consequence,
	 * all elements that depend on the name are renamed.
	 * 
	 * @exception IllegalArgumentException if <strong>anObject</strong> is {@code null}.
	 * 
	 * @exception IllegalArgumentException if <strong>anObject</strong> equals this object.
	 * 
	 * @exception IllegalArgumentException if <strong>anObject</strong> has already been added.
	 * 
	 * @exception IllegalArgumentException if <em>hasContent</em> has already been set.
	 * 
	 * @param anObject the object to be added to the collection of versionss.
	 * 
	 * @return {@code true} if the object has been renamed, i.e. the name was modified
	 */
	public final boolean addVersionUniqueName(MIRVersion anObject)
	{
		return addVersionUniqueName(anObject, '/');
	}


	/**
	 * Adds an object to the collection of versions objects, to establish a
	 * {@literal MIR:}{@code 395} Version link.
	 * 
	 * <strong>Note:</strong> If another object of the collection has the same name then the added
	 * object is given a name that is unique in the 
	 * collection. If the name has been modified then the object is renamed and, as consequence,
	 * all elements that depend on the name are renamed.
	 * 
	 * @exception IllegalArgumentException if <strong>anObject</strong> is {@code null}.
	 * 
	 * @exception IllegalArgumentException if <strong>anObject</strong> equals this object.
	 * 
	 * @exception IllegalArgumentException if <strong>anObject</strong> has already been added.
	 * 
	 * @exception IllegalArgumentException if <em>hasContent</em> has already been set.
	 * 
	 * @param anObject the object to be added to the collection of versionss.
	 * 
	 * @param aSeparator the separator that is used when there is a name collision
	 * 
	 * @return {@code true} if the object has been renamed, i.e. the name was modified
	 */
	public final boolean addVersionUniqueName(MIRVersion anObject, char aSeparator)
	{
		if(anObject == null)
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Content", "Version"));
		}
		
		if(anObject._equals(this))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Content", "Version"));
		}
		
		if (anObject.hasContent != null)
		{
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Version", "Content"));
		}
		
		boolean renamed = false; 
		
		if (versions != null)
		{
			if (this.versions.contains(anObject))
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Content", "Version"));
			}
			if (!_allowName(this.versions, anObject))
			{
				// The version is renamed before it joins the collection, so its entry is stored
				// under the new name.
				String uniqueName = anObject._setUniqueName(versions, aSeparator);
				anObject._rename(uniqueName);
				renamed = true; 
			}
		}
		
		getVersionCollection().add(anObject);
		anObject.hasContent = this;
		
		return renamed;
	}

	/**
	 * Returns the number of versionss added to this object.
	 * 
	 * @return the number of versionss added to this object.
	 */
	public final int getVersionCount()
	{
		if(versions != null)
		{
			return versions.size();
		}
		else 
		{
			return 0;
		}
	}

	/**
	 * Returns true if the given object is part of the collection of versionss
	 * and false if not.
	 * 
	 * @param anObject the object whose occurrence in the collection is tested.
	 * 
	 * @return true if the given object is part of the collection of versionss
	 * and false if not.
	 */
	public final boolean containsVersion(MIRVersion anObject)
	{
		if (anObject != null && versions != null)
		{
			return versions.contains(anObject);
		}
		else 
		{
			return false;
		}
	}

	/**
	 * Returns the object with the given name from the collection of versionss.
	 * 
	 * @param anObjectName the name of the object that shall be returned.
	 * 
	 * @return the object with the given name from the collection.
	 */
	public final MIRVersion getVersion(String anObjectName)
	{
		if (versions != null)
		{
			return versions.get(anObjectName);
		}
		else 
		{
			return null;
		}
	}

	public final Iterator<MIRVersion> getVersionIterator()
	{
		if (versions != null)
		{
			return versions.iterator();
		}
		else 
		{
			return MIRObjectCollections.<MIRVersion>emptySet().iterator();
		}
	}

	/**
	 * Removes the given object from the collection of versionss.
	 * 
	 * @param anObject the object that shall be removed from the collection.
	 * 
	 * @return true if the object has been removed from the collection and false
	 * if the object was not part of the collection.
	 */
	public final boolean removeVersion(MIRVersion anObject)
	{
		// The back pointer is cleared only when the remove succeeded. A version that was not in
		// the collection keeps its content.
		if(anObject != null && versions != null && versions.remove(anObject))
		{
			anObject.hasContent = null;
			
			if (this.versions.isEmpty())
			{
				versions = null;
			}
			
			return true;
		}
		else 
		{
			return false;
		}
	}

	/**
	 * Removes all objects from the collection of versionss.
	 */
	public final void removeVersions()
	{
		if(versions != null)
		{
			// This only clears each version's back pointer while iterating, and the whole
			// collection is dropped after the loop.
			for (Iterator<MIRVersion> anIterator = versions.iterator(); anIterator.hasNext(); )
			{
				MIRVersion anObject = (MIRVersion)anIterator.next();
				anObject.hasContent = null;
			}
			versions = null;
		}
	}

    /**
     * The meta class is built during class initialization through staticGetMetaClass. Later calls
     * return the same cached instance.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass()
    {
        // The null check lets this method be called before the static field is assigned, and it
        // still builds the meta class only once.
        if(metaClass == null)
        {
            // The parent meta class is obtained first and passed in, so Content's meta class hangs
            // beneath FolderContent's. 159 is the same type code that getElementType returns and
            // setFrom tests.
            metaClass = new MIRMetaClass(MIRFolderContent.staticGetMetaClass(), MIRElementType.CONTENT, "Content", true);
            new MIRMetaAttribute(metaClass, MIRAttributeType.CONTENT__MODEL_KEY, "ModelKey", "java.lang.String", null, "");
			new MIRMetaLink(metaClass, (short)813, "ClientOfConnection", false, (byte)3, MIRElementType.CONNECTION, (short)807);
			new MIRMetaLink(metaClass, (short)1014, "FileAttachment", false, (byte)3, MIRElementType.FILE_ATTACHMENT, (short)1015);
			new MIRMetaLink(metaClass, (short)809, "Model", true, (byte)3, MIRElementType.MODEL, (short)838);
			new MIRMetaLink(metaClass, (short)1032, "PartOfMultiModelVersion", true, (byte)0, MIRElementType.VERSION, (short)1033);
			new MIRMetaLink(metaClass, (short)811, "RepresentedVersion", true, (byte)0, MIRElementType.VERSION, (short)853);
			// The UsedByContent (1121) and UsesContent (1120) entries name each other's ids as
			// their last argument. That is the same pairing the add and remove methods keep in
			// code.
			new MIRMetaLink(metaClass, (short)1121, "UsedByContent", false, (byte)1, MIRElementType.CONTENT, (short)1120);
			new MIRMetaLink(metaClass, (short)1120, "UsesContent", false, (byte)0, MIRElementType.CONTENT, (short)1121);
			new MIRMetaLink(metaClass, (short)395, "Version", false, (byte)3, MIRElementType.VERSION, (short)396);
        }
        return metaClass;
    }

    @Override
    public MIRMetaClass getMetaClass()
    {
        return staticGetMetaClass();
    }

    /**
     * Renaming has to reach every far-side collection that holds this object, so that get(name) on
     * those collections follows the new name. Only links held by a Version or by another Content
     * are handled here. Everything else is left to super._rename.
     */
    @Override
    protected void _rename(String theValue)
    {
		// synchronize inverse name
		if (hasPartOfMultiModelVersion != null)
		{
			// Only the version this content is part of holds it in multiModelPartContents. Without
			// a version there is nothing to update.
			this.hasPartOfMultiModelVersion.multiModelPartContents.rename(this, theValue);
		}
		if (hasRepresentedVersion != null)
		{
			this.hasRepresentedVersion.representedByContents.rename(this, theValue);
		}
		if (usedByContents != null)
		{
			for (Iterator<MIRContent> anIterator = usedByContents.iterator(); anIterator.hasNext(); )
			{
				MIRContent aContent = (MIRContent)anIterator.next();
				// Each content in usedByContents holds this object in its usesContents, so that is
				// the collection told of the new name. The next loop does the same the other way
				// round.
				aContent.usesContents.rename(this, theValue);
			}
		}
		if (usesContents != null)
		{
			for (Iterator<MIRContent> anIterator = usesContents.iterator(); anIterator.hasNext(); )
			{
				MIRContent aContent = (MIRContent)anIterator.next();
				aContent.usedByContents.rename(this, theValue);
			}
		}
        // The far-side collections are given the new name before super._rename changes the name
        // itself. Keep this order when more links are added above.
        super._rename(theValue);
    }

}
