/*
 * Represents a folder in a tree of folder contents, with two separate links. The owned link keeps
 * named children in a name-keyed collection, and each child points back through its single
 * hasFolder field, so a child has one parent folder and unique names among its siblings. The
 * referenced link is many-to-many and keyed by object: each referenced content keeps its own
 * referencedByFolders collection, and adding or removing a reference updates both collections.
 * Both collection fields are null while they are empty, and every reader treats null as an empty
 * collection.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Model element Folder (element type 157). Each add and remove method also sets or clears the
 * field on the other object, so both ends of a link stay in step.
 */
public class MIRFolder
    extends MIRFolderContent
{
    public MIRFolder() {
        super();
    }

    /**
     * Copy constructor that passes the source to setFrom; this class's setFrom copies neither link
     * on its own.
     */
    public MIRFolder(MIRFolder source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRFolder(this);
    }

    public short getElementType() {
        return MIRElementType.FOLDER;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    protected transient MIRObjectCollection<MIRFolderContent> folderContents = null;

    /**
     * Owned children are kept name-keyed, which is what the _allowName checks in the add methods
     * test against.
     */
    protected MIRObjectCollection<MIRFolderContent> getFolderContentCollection() {
        folderContents = MIRObjectCollections.get(folderContents,MIRSdkCollection.Type.NAME);
        return folderContents;
    }

    public SortedSet<MIRFolderContent> getFolderContents() {
        return MIRObjectCollections.sortedSet(folderContents);
    }

    /**
     * The checks run null, self, existing parent, repeat and name collision in that order, and
     * they all run before the insert, so a rejected child leaves both folders as they were.
     */
    public final void addFolderContent(final MIRFolderContent FolderContent) {
        if (FolderContent == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Folder", "FolderContent"));
        }
        if (FolderContent._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Folder", "FolderContent"));
        }
        // A content can sit in only one folder, so moving it means removing it from its current
        // folder first.
        if (FolderContent.hasFolder != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FolderContent", "Folder"));
        }
        if (folderContents != null && folderContents.contains(FolderContent)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Folder", "FolderContent"));
        }
        if (folderContents != null && !_allowName(folderContents, FolderContent)) {
            throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Folder", getPath(), "FolderContent", "Name", FolderContent.getPath()));
        }
        getFolderContentCollection().add(FolderContent);
        FolderContent.hasFolder = this;
    }

    /**
     * Uses '/' as the separator that is handed to _setUniqueName when the child has to be renamed.
     */
    public final boolean addFolderContentUniqueName(final MIRFolderContent FolderContent) {
        return addFolderContentUniqueName(FolderContent, '/');
    }

    /**
     * Runs the same checks as addFolderContent, except that a name collision renames the object instead of
     * throwing. It returns true only when a rename happened.
     */
    public final boolean addFolderContentUniqueName(final MIRFolderContent FolderContent, char sep) {
        if (FolderContent == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Folder", "FolderContent"));
        }
        if (FolderContent._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Folder", "FolderContent"));
        }
        if (FolderContent.hasFolder != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FolderContent", "Folder"));
        }
        // Renaming is only possible when the folder already has children, so adding to an empty
        // folder always returns false.
        boolean renamed = false;
        if (folderContents != null) {
            if (folderContents.contains(FolderContent)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Folder", "FolderContent"));
            }
            if (!_allowName(folderContents, FolderContent)) {
                // The child is renamed before the insert, so it goes into the name-keyed
                // collection under a name that no longer clashes.
                FolderContent._rename(FolderContent._setUniqueName(folderContents, sep));
                renamed = true;
            }
        }
        getFolderContentCollection().add(FolderContent);
        FolderContent.hasFolder = this;
        return renamed;
    }

    public final int getFolderContentCount() {
        if (folderContents != null) {
            return folderContents.size();
        }
        return 0;
    }

    public final boolean containsFolderContent(final MIRFolderContent FolderContent) {
        if ((FolderContent != null) && (folderContents != null)) {
            return folderContents.contains(FolderContent);
        }
        return false;
    }

    public final MIRFolderContent getFolderContent(final String id) {
        if (folderContents != null) {
            return folderContents.get(id);
        }
        return null;
    }

    public final Iterator<MIRFolderContent> getFolderContentIterator() {
        if (folderContents != null) {
            return folderContents.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Clears the back-pointer only when the child was really present, and sets the field back to
     * null when the last child leaves.
     */
    public final boolean removeFolderContent(final MIRFolderContent FolderContent) {
        if ((FolderContent != null) && (folderContents != null) && folderContents.remove(FolderContent)) {
            FolderContent.hasFolder = null;
            if (folderContents.isEmpty()) {
                folderContents = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears every child's hasFolder, then drops the collection in one step instead of removing
     * each child during the iteration.
     */
    public final void removeFolderContents() {
        if (folderContents != null) {
            Iterator<MIRFolderContent> iter = folderContents.iterator();
            while (iter.hasNext()) {
                iter.next().hasFolder = null;
            }
            folderContents = null;
        }
    }

    /**
     * Holds references rather than ownership: a content may be referenced by many folders, and it
     * may also be owned elsewhere.
     */
    protected transient MIRObjectCollection<MIRFolderContent> referencedFolderContents = null;

    protected MIRObjectCollection<MIRFolderContent> getReferencedFolderContentCollection() {
        referencedFolderContents = MIRObjectCollections.get(referencedFolderContents,MIRSdkCollection.Type.OBJECT);
        return referencedFolderContents;
    }

    public SortedSet<MIRFolderContent> getReferencedFolderContents() {
        return MIRObjectCollections.sortedSet(referencedFolderContents);
    }

    /**
     * There is no existing-owner check and no name check, because a reference does not claim the
     * content and the object-keyed collection allows any names; only null, self and repeats are
     * rejected.
     */
    public final void addReferencedFolderContent(final MIRFolderContent ReferencedFolderContent) {
        if (ReferencedFolderContent == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Folder", "ReferencedFolderContent"));
        }
        if (ReferencedFolderContent._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Folder", "ReferencedFolderContent"));
        }
        if (referencedFolderContents != null && referencedFolderContents.contains(ReferencedFolderContent)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Folder", "ReferencedFolderContent"));
        }
        getReferencedFolderContentCollection().add(ReferencedFolderContent);
        // Adds this folder to the other side through that object's collection getter, so its
        // referencedByFolders is created there if it was null.
        ReferencedFolderContent.getReferencedByFolderCollection().add(this);
    }

    public final int getReferencedFolderContentCount() {
        if (referencedFolderContents != null) {
            return referencedFolderContents.size();
        }
        return 0;
    }

    public final boolean containsReferencedFolderContent(final MIRFolderContent ReferencedFolderContent) {
        if ((ReferencedFolderContent != null) && (referencedFolderContents != null)) {
            return referencedFolderContents.contains(ReferencedFolderContent);
        }
        return false;
    }

    public final MIRFolderContent getReferencedFolderContent(final String id) {
        if (referencedFolderContents != null) {
            return referencedFolderContents.get(id);
        }
        return null;
    }

    public final Iterator<MIRFolderContent> getReferencedFolderContentIterator() {
        if (referencedFolderContents != null) {
            return referencedFolderContents.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    public final boolean removeReferencedFolderContent(final MIRFolderContent ReferencedFolderContent) {
        if ((ReferencedFolderContent != null) && (referencedFolderContents != null) && referencedFolderContents.remove(ReferencedFolderContent)) {
            // Removes this folder from the content's reverse collection and sets that collection
            // to null when it empties, which keeps the null-means-empty rule on both objects.
            ReferencedFolderContent.referencedByFolders.remove(this);
            if (ReferencedFolderContent.referencedByFolders.isEmpty()) {
                ReferencedFolderContent.referencedByFolders = null;
            }
            if (referencedFolderContents.isEmpty()) {
                referencedFolderContents = null;
            }
            return true;
        }
        return false;
    }

    /**
     * For every referenced content, removes this folder from its reverse collection and sets that
     * collection to null when it empties, and only then drops this folder's own field.
     */
    public final void removeReferencedFolderContents() {
        if (referencedFolderContents != null) {
            Iterator<MIRFolderContent> iter = referencedFolderContents.iterator();
            while (iter.hasNext()) {
                MIRFolderContent item = iter.next();
                item.referencedByFolders.remove(this);
                if (item.referencedByFolders.isEmpty()) {
                    item.referencedByFolders = null;
                }
            }
            referencedFolderContents = null;
        }
    }

    /**
     * Built during class initialisation on top of the folder-content metaclass, with one entry for
     * the owned link and one for the referenced link.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRFolderContent.staticGetMetaClass(),MIRElementType.FOLDER,"Folder",false);
            new MIRMetaLink(metaClass,(short)893,"FolderContent",false,(byte)3,MIRElementType.FOLDER_CONTENT,(short)895);
            new MIRMetaLink(metaClass,(short)894,"ReferencedFolderContent",false,(byte)1,MIRElementType.FOLDER_CONTENT,(short)896);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
