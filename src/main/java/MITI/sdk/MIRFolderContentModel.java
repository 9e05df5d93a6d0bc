/*
 * Serves as the abstract base for models whose top level holds folder contents, owning a
 * name-keyed set of them. Each content points back through hasFolderContentModel, a field separate
 * from the hasFolder field a content gets when it sits in a folder. The add methods reject null,
 * self, a content that already has a model, repeats and, for the plain add, name clashes, while
 * the unique-name add renames the content instead. The collection field is null while it is empty,
 * and the remove methods keep the back-pointers in step.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Model element FolderContentModel (element type 288). Each add and remove method also sets or clears the
 * field on the other object, so both ends of a link stay in step.
 */
public abstract class MIRFolderContentModel
    extends MIRModel
{
    public MIRFolderContentModel() {
        super();
    }

    /**
     * Subclasses that report their own element type override this method; the abstract class
     * itself can't be instantiated.
     */
    public short getElementType() {
        return MIRElementType.FOLDER_CONTENT_MODEL;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    protected transient MIRObjectCollection<MIRFolderContent> folderContents = null;

    /**
     * The only method that fills the field, and only the add methods call it, so the field stays
     * null until the first content is added.
     */
    protected MIRObjectCollection<MIRFolderContent> getFolderContentCollection() {
        folderContents = MIRObjectCollections.get(folderContents,MIRSdkCollection.Type.NAME);
        return folderContents;
    }

    public SortedSet<MIRFolderContent> getFolderContents() {
        return MIRObjectCollections.sortedSet(folderContents);
    }

    /**
     * Every check runs before the insert, and null is tested first because the later checks read
     * the argument's fields and methods.
     */
    public final void addFolderContent(final MIRFolderContent FolderContent) {
        if (FolderContent == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("FolderContentModel", "FolderContent"));
        }
        if (FolderContent._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("FolderContentModel", "FolderContent"));
        }
        // Checks only the model back-pointer, so a content that sits in a folder is not rejected
        // here.
        if (FolderContent.hasFolderContentModel != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FolderContent", "FolderContentModel"));
        }
        if (folderContents != null && folderContents.contains(FolderContent)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("FolderContentModel", "FolderContent"));
        }
        if (folderContents != null && !_allowName(folderContents, FolderContent)) {
            throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("FolderContentModel", getPath(), "FolderContent", "Name", FolderContent.getPath()));
        }
        getFolderContentCollection().add(FolderContent);
        FolderContent.hasFolderContentModel = this;
    }

    /**
     * Uses '/' as the separator that is handed to _setUniqueName when a rename is needed.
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
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("FolderContentModel", "FolderContent"));
        }
        if (FolderContent._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("FolderContentModel", "FolderContent"));
        }
        if (FolderContent.hasFolderContentModel != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("FolderContent", "FolderContentModel"));
        }
        // Renaming is only possible when the collection already exists, so the first add returns
        // false.
        boolean renamed = false;
        if (folderContents != null) {
            if (folderContents.contains(FolderContent)) {
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("FolderContentModel", "FolderContent"));
            }
            if (!_allowName(folderContents, FolderContent)) {
                // The content is renamed before the insert, so the name-keyed collection stores it
                // under its new name.
                FolderContent._rename(FolderContent._setUniqueName(folderContents, sep));
                renamed = true;
            }
        }
        getFolderContentCollection().add(FolderContent);
        FolderContent.hasFolderContentModel = this;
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

    /**
     * Looks the content up by its id string and returns null while the model has no contents.
     */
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
     * When the last content is removed the field goes back to null, so the count and iterator
     * methods use their empty paths.
     */
    public final boolean removeFolderContent(final MIRFolderContent FolderContent) {
        if ((FolderContent != null) && (folderContents != null) && folderContents.remove(FolderContent)) {
            FolderContent.hasFolderContentModel = null;
            if (folderContents.isEmpty()) {
                folderContents = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears each back-pointer first and then drops the collection in one step, so the loop never
     * changes the collection it is iterating over.
     */
    public final void removeFolderContents() {
        if (folderContents != null) {
            Iterator<MIRFolderContent> iter = folderContents.iterator();
            while (iter.hasNext()) {
                iter.next().hasFolderContentModel = null;
            }
            folderContents = null;
        }
    }

    /**
     * Built at class initialisation on top of the model metaclass; the true flag is passed only
     * here, for this abstract type.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRModel.staticGetMetaClass(),MIRElementType.FOLDER_CONTENT_MODEL,"FolderContentModel",true);
            new MIRMetaLink(metaClass,(short)890,"FolderContent",false,(byte)3,MIRElementType.FOLDER_CONTENT,(short)889);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
