/*
 * Abstract base that links a repository item to the folders and models containing it and to other
 * related objects, and keeps both ends of every link in step. Single links (folder, folder content
 * model, repository content parameters) sit in fields here and are mirrored on the other side,
 * either as an entry in its collection or as a field. Multi-valued links use collections that are
 * null until first needed and are set back to null once emptied, and the same rule is applied to
 * the other side's collections on removal. Because of this, counts, contains checks and iterators
 * all treat a null collection as empty. Name checks and renames go through every collection that
 * holds this object by name, and the type's metadata is built once by a static accessor.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Use this class to represent a reusable parent class for all FolderContent type of classes.
 * 
 * @see MIRRepositoryObject
 * @see MIRFolderContentModel
 * @see MIRFolder
 */
public abstract class MIRFolderContent extends MIRRepositoryObject {
    /**
     * Returns the folder content element type constant, the same constant under which the meta
     * class below is registered.
     */
    public short getElementType() {
        return MIRElementType.FOLDER_CONTENT;
    }

    /**
     * The folder takes precedence over the folder content model when both are set. Only when
     * neither is linked does the lookup fall back to the inherited parent.
     */
    @Override
    public MIRObject getParent() {
        if (hasFolder != null) {
            return hasFolder;
        } else if (hasFolderContentModel != null) {
            return hasFolderContentModel;
        }

        return super.getParent();
    }

    /**
     * Counts each linked container separately, so an object linked to both a folder and a folder
     * content model reports 2 plus the inherited count, even though getParent returns only the
     * folder.
     */
    @Override
    public int getParentCount() {
        return (hasFolder != null ? 1 : 0) + (hasFolderContentModel != null ? 1 : 0) + super.getParentCount();
    }

    /**
     * Single-valued container link, mirrored by this object's entry in the folder's folderContents
     * collection.
     */
    protected transient MIRFolder hasFolder = null;

    /**
     * Checks run in a fixed order: null, self, an existing link (the same folder gives the
     * add-twice message, a different one the already-linked message), then a name clash inside the
     * folder. Both sides are updated only after every check passes, so a call that throws leaves
     * neither side changed.
     */
    public final void addFolder(MIRFolder aFolder) {
        if (aFolder == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("FolderContent", "Folder"));
        }

        if (aFolder._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("FolderContent", "Folder"));
        }

        if (hasFolder != null) {
            if (hasFolder._equals(aFolder)) {
                throw new IllegalArgumentException(
                        MIRSDK.CANNOT_ADD_TWICE.getMessage("FolderContent", "Folder"));
            } else {
                throw new IllegalArgumentException(
                        MIRSDK.ALREADY_LINKED.getMessage("FolderContent", "Folder"));
            }
        }

        // The name check is made only when the folder already holds contents. A folder whose
        // collection is still null skips it.
        if (aFolder.folderContents != null) {
            if (!aFolder._allowName(aFolder.folderContents, this)) {
                throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Folder", aFolder.getPath(), "FolderContent", "Object", getName()));				
            }
        }

        hasFolder = aFolder;
        // The back-link goes through the collection accessor rather than the folderContents field,
        // which the check above shows may be null here.
        aFolder.getFolderContentCollection().add(this);
    }

    public final MIRFolder getFolder() {
        return hasFolder;
    }

    /**
     * Unlinks both sides and returns true, or returns false if no folder was linked. When this was
     * the folder's last content, the folder's collection is reset to null to keep the
     * null-means-empty rule.
     */
    public final boolean removeFolder() {
        if (hasFolder != null) {
            hasFolder.folderContents.remove(this);
            if (hasFolder.folderContents.isEmpty()) {
                hasFolder.folderContents = null;
            }
            hasFolder = null;
            return true;
        }
        return false;
    }

    /**
     * Second single-valued container link. Nothing here prevents an object from being linked to a
     * folder and a folder content model at the same time.
     */
    protected transient MIRFolderContentModel hasFolderContentModel = null;

    /**
     * Same validation order and two-sided update as addFolder, with the name clash tested against
     * the model's contents instead.
     */
    public final void addFolderContentModel(MIRFolderContentModel aFolderContentModel) {
        if (aFolderContentModel == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("FolderContent", "FolderContentModel"));
        }

        if (aFolderContentModel._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("FolderContent", "FolderContentModel"));
        }

        if (hasFolderContentModel != null) {
            if (hasFolderContentModel._equals(aFolderContentModel)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("FolderContent", "FolderContentModel"));
            } else {
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FolderContent", "FolderContentModel"));
            }
        }

        if (aFolderContentModel.folderContents != null) {
            if (!aFolderContentModel._allowName(aFolderContentModel.folderContents, this)) {
                throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("FolderContentModel", aFolderContentModel.getPath(), "FolderContent", "Object", getName()));				
            }
        }

        hasFolderContentModel = aFolderContentModel;
        aFolderContentModel.getFolderContentCollection().add(this);
    }

    public final MIRFolderContentModel getFolderContentModel() {
        return hasFolderContentModel;
    }

    /**
     * Mirrors removeFolder: drops this object from the model's collection, nulls that collection
     * if it became empty, and clears the field.
     */
    public final boolean removeFolderContentModel() {
        if (hasFolderContentModel != null) {
            hasFolderContentModel.folderContents.remove(this);
            if (hasFolderContentModel.folderContents.isEmpty()) {
                hasFolderContentModel.folderContents = null;
            }
            hasFolderContentModel = null;
            return true;
        }
        return false;
    }

    /**
     * Many-to-many link to folders that reference this object, mirrored by this object's entry in
     * each folder's referencedFolderContents. It is null until the first add and null again after
     * the last removal.
     */
    protected transient MIRObjectCollection<MIRFolder> referencedByFolders = null;

    /**
     * Stores whatever MIRObjectCollections.get returns for the current field value back into the
     * field. Code that adds entries therefore goes through this accessor, not the field.
     */
    protected MIRObjectCollection<MIRFolder> getReferencedByFolderCollection() {
        referencedByFolders = MIRObjectCollections.get(referencedByFolders, MIRSdkCollection.Type.OBJECT);
        return referencedByFolders;
    }

    public SortedSet<MIRFolder> getReferencedByFolders() {
        return MIRObjectCollections.sortedSet(referencedByFolders);
    }

    /**
     * Rejects null, self and a folder already present, then adds on both sides. Unlike the
     * container links, there is no name-collision check and no limit on how many folders may
     * reference the object.
     */
    public final void addReferencedByFolder(MIRFolder fo) {
        if (fo == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("FolderContent", "ReferencedByFolder"));
        }

        if (fo._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("FolderContent", "ReferencedByFolder"));
        }

        if (referencedByFolders !=  null && referencedByFolders.contains(fo)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("FolderContent", "ReferencedByFolder"));
        }

        getReferencedByFolderCollection().add(fo);
        fo.getReferencedFolderContentCollection().add(this);
    }

    public final int getReferencedByFolderCount() {
        return referencedByFolders != null ? referencedByFolders.size() : 0;
    }

    public final boolean containsReferencedByFolder(MIRFolder fo) {
        // The whole condition chooses between contains and false, so a null argument or an empty
        // link yields false without touching the collection.
        return ((fo != null) && (referencedByFolders != null) ? referencedByFolders.contains(fo) : false);
    }

    public final MIRFolder getReferencedByFolder(String name) {
        return (referencedByFolders != null ? referencedByFolders.get(name) : null);
    }

    /**
     * Returns an iterator over a shared empty set when nothing is linked, so callers need no null
     * check.
     */
    public final Iterator<MIRFolder> getReferencedByFolderIterator() {
        return (referencedByFolders != null ? referencedByFolders.iterator() : MIRObjectCollections.emptySet().<MIRFolder>iterator());
    }

    /**
     * The folder's back-link is touched only when removal from this side succeeded, so a folder
     * that was never linked leaves both sides unchanged and yields false. Either collection is
     * reset to null once it becomes empty.
     */
    public final boolean removeReferencedByFolder(MIRFolder fo) {
        if (fo != null && referencedByFolders != null && referencedByFolders.remove(fo)) {
            fo.referencedFolderContents.remove(this);
            if (fo.referencedFolderContents.isEmpty()) {
                fo.referencedFolderContents = null;
            }
            if (referencedByFolders.isEmpty()) {
                referencedByFolders = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears each folder's back-link while walking the collection, then drops the whole collection
     * at once. This avoids removing entries from the collection being iterated.
     */
    public final void removeReferencedByFolders() {
        if (referencedByFolders != null) {
            for (Iterator iterator = referencedByFolders.iterator(); iterator.hasNext(); ) {
                MIRFolder fo = (MIRFolder) iterator.next();
                fo.referencedFolderContents.remove(this);
                if (fo.referencedFolderContents.isEmpty()) {
                    fo.referencedFolderContents = null;
                }
            }
            referencedByFolders = null;
        }
    }

    /**
     * One-to-one link: each side holds a single field pointing at the other.
     */
    protected transient MIRRepositoryContentParameters hasRepositoryContentParameters = null;

    public final void addRepositoryContentParameters(MIRRepositoryContentParameters aRepositoryContentParameters) {
        if (aRepositoryContentParameters == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("FolderContent", "RepositoryContentParameters"));
        }

        if (aRepositoryContentParameters._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("FolderContent", "RepositoryContentParameters"));
        }

        if (hasRepositoryContentParameters != null) {
            if (hasRepositoryContentParameters._equals(aRepositoryContentParameters)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("FolderContent", "RepositoryContentParameters"));
            } else {
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FolderContent", "RepositoryContentParameters"));
            }
        }

        // Unlike the folder links, the other side is checked too. A parameters object already
        // bound to some folder content is rejected even when this object has no parameters yet.
        if (aRepositoryContentParameters.hasFolderContent != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("RepositoryContentParameters", "FolderContent"));
        }

        hasRepositoryContentParameters = aRepositoryContentParameters;
        aRepositoryContentParameters.hasFolderContent = this;
    }

    public final MIRRepositoryContentParameters getRepositoryContentParameters() {
        return hasRepositoryContentParameters;
    }

    /**
     * Clears the parameters' back-pointer before dropping this side's field; returns false when
     * nothing was linked.
     */
    public final boolean removeRepositoryContentParameters() {
        if (hasRepositoryContentParameters != null) {
            hasRepositoryContentParameters.hasFolderContent = null;
            hasRepositoryContentParameters = null;
            return true;
        }
        return false;
    }

    /**
     * One-to-many link owned by this object. Each event in the collection points back through its
     * hasMainObjectFolderContent field.
     */
    protected transient MIRObjectCollection<MIRScheduledEvent> scheduledEventForScheduledEvents = null;

    protected MIRObjectCollection<MIRScheduledEvent> getScheduledEventForScheduledEventCollection() {
        scheduledEventForScheduledEvents = MIRObjectCollections.get(scheduledEventForScheduledEvents, MIRSdkCollection.Type.OBJECT);
        return scheduledEventForScheduledEvents;
    }

    public SortedSet<MIRScheduledEvent> getScheduledEventForScheduledEvents() {
        return MIRObjectCollections.sortedSet(scheduledEventForScheduledEvents);
    }

    /**
     * An event bound to any folder content is refused with the already-linked message before the
     * duplicate test. Since an event already in this collection has its back-pointer set to this
     * object, re-adding it reports already-linked rather than add-twice.
     */
    public final void addScheduledEventForScheduledEvent(MIRScheduledEvent se) {
        if (se == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("FolderContent", "ScheduledEventForScheduledEvent"));
        }

        if (se._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("FolderContent", "ScheduledEventForScheduledEvent"));
        }

        if (se.hasMainObjectFolderContent != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ScheduledEvent", "MainObjectFolderContent"));
        }

        if (scheduledEventForScheduledEvents !=  null && scheduledEventForScheduledEvents.contains(se)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("FolderContent", "ScheduledEventForScheduledEvent"));
        }

        getScheduledEventForScheduledEventCollection().add(se);
        se.hasMainObjectFolderContent = this;
    }

    public final int getScheduledEventForScheduledEventCount() {
        return scheduledEventForScheduledEvents != null ? scheduledEventForScheduledEvents.size() : 0;
    }

    public final boolean containsScheduledEventForScheduledEvent(MIRScheduledEvent se) {
        return ((se != null) && (scheduledEventForScheduledEvents != null) ? scheduledEventForScheduledEvents.contains(se) : false);
    }

    public final MIRScheduledEvent getScheduledEventForScheduledEvent(String name) {
        return (scheduledEventForScheduledEvents != null ? scheduledEventForScheduledEvents.get(name) : null);
    }

    public final Iterator<MIRScheduledEvent> getScheduledEventForScheduledEventIterator() {
        return (scheduledEventForScheduledEvents != null ? scheduledEventForScheduledEvents.iterator() : MIRObjectCollections.emptySet().<MIRScheduledEvent>iterator());
    }

    /**
     * The event's back-pointer is cleared only if the event was actually in this collection. The
     * collection returns to null when its last event goes.
     */
    public final boolean removeScheduledEventForScheduledEvent(MIRScheduledEvent se) {
        if (se != null && scheduledEventForScheduledEvents != null) {
            if (scheduledEventForScheduledEvents.remove(se)) {
                se.hasMainObjectFolderContent = null;
                if (scheduledEventForScheduledEvents.isEmpty()) {
                    scheduledEventForScheduledEvents = null;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Detaches every event, then drops the collection in one step instead of removing entries
     * during iteration.
     */
    public final void removeScheduledEventForScheduledEvents() {
        if (scheduledEventForScheduledEvents != null) {
            for (Iterator whatIterator = scheduledEventForScheduledEvents.iterator(); whatIterator.hasNext(); ) {
                MIRScheduledEvent se = (MIRScheduledEvent) whatIterator.next();
                se.hasMainObjectFolderContent = null;
            }
            scheduledEventForScheduledEvents = null;
        }
    }

    // ****************************************
    // Meta Class
    // ****************************************

    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * Builds the meta class on the first call, with the repository object meta class as parent,
     * and registers five links on it. Later calls return the cached instance. The static field
     * initializer calls this as well, so the class has its meta class as soon as it is
     * initialized. The link objects are not kept here; each is handed metaClass when it is
     * constructed.
     */
    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRRepositoryObject.staticGetMetaClass(), MIRElementType.FOLDER_CONTENT, "FolderContent", true);

            new MIRMetaLink(metaClass, (short) 895, "Folder", true, 
                    (byte) 2, 
                    MIRElementType.FOLDER, (short) 893);

            new MIRMetaLink(metaClass, (short) 889, "FolderContentModel", true, 
                    (byte) 2, 
                    MIRElementType.FOLDER_CONTENT_MODEL, (short) 890);

            new MIRMetaLink(metaClass, (short) 896, "ReferencedByFolder", false, 
                    (byte) 0, 
                    MIRElementType.FOLDER, (short) 894);

            new MIRMetaLink(metaClass, (short) 903, "RepositoryContentParameters", true, 
                    (byte) 3, 
                    MIRElementType.REPOSITORY_CONTENT_PARAMETERS, (short) 904);

            new MIRMetaLink(metaClass, (short) 472, "ScheduledEventForScheduledEvent", false, 
                    (byte) 1, 
                    MIRElementType.SCHEDULED_EVENT, (short) 471);

        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }

    // ****************************************
    // Constraint Methods
    // ****************************************


    protected boolean _isValidName() {
        // A name is valid only if each linked container's content collection accepts it; either
        // container refusing makes the whole check fail before the inherited test runs.
        if (hasFolder != null) {
            if(!hasFolder._allowName(hasFolder.folderContents, this)) {
                return false;
            }
        }
        if (hasFolderContentModel != null) {
            if(!hasFolderContentModel._allowName(hasFolderContentModel.folderContents, this)) {
                return false;
            }
        }
        return super._isValidName();
    }

    protected void _rename(String newName) {
        // Updates every collection that holds this object by name (both containers and each
        // referencing folder) before running the inherited rename. The scheduled event collection
        // is not touched because it is owned by this object rather than holding it.
        if (hasFolder != null) {
            hasFolder.folderContents.rename(this, newName);
        }
        if (hasFolderContentModel != null) {
            hasFolderContentModel.folderContents.rename(this, newName);
        }
        if (referencedByFolders != null) {
            for (Iterator whatIterator = referencedByFolders.iterator(); whatIterator.hasNext(); ) {
                MIRFolder fo = (MIRFolder) whatIterator.next();
                fo.referencedFolderContents.rename(this, newName);
            }
        }
        super._rename(newName);
    }

}
