/*
 * Keeps a glossary model's four one-to-many links, to categories, model users, synonym groups and
 * term relationships. Each link is a collection on this side that is created on first use, plus a
 * hasGlossaryModel field on the member side. Every section follows one path: the add method checks
 * its argument and then writes both ends, the readers treat a null collection as empty, and the
 * removers clear the member's back field and drop the collection once it is empty. The static
 * metaClass describes this element type and its four links on top of MIRStoreModel's metaclass.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Model element GlossaryModel (element type 266). Each add and remove method also sets or clears the
 * field on the other object, so both ends of a link stay in step.
 */
public class MIRGlossaryModel
    extends MIRStoreModel
{
    public MIRGlossaryModel() {
        super();
    }

    /**
     * Copy constructor: the new object starts empty and takes its state from source through
     * setFrom, whose body here only calls MIRStoreModel.setFrom.
     */
    public MIRGlossaryModel(MIRGlossaryModel source) {
        super();
        setFrom(source);
    }

    /**
     * Always returns a MIRGlossaryModel built by the copy constructor, whatever the static type of
     * the reference it was called through.
     */
    public Object clone() {
        return new MIRGlossaryModel(this);
    }

    public short getElementType() {
        return MIRElementType.GLOSSARY_MODEL;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    /**
     * Categories of this model, or null while it has none. The field is only filled on the first
     * add and reset to null when the last category goes, so every reader checks for null first.
     * Being transient, default Java serialization skips it.
     */
    protected transient MIRObjectCollection<MIRCategory> categories = null;

    /**
     * Stores whatever MIRObjectCollections.get returns back into the field. addCategory calls this
     * only after all its checks, so a rejected add never brings the collection into being.
     */
    protected MIRObjectCollection<MIRCategory> getCategoryCollection() {
        categories = MIRObjectCollections.get(categories,MIRSdkCollection.Type.OBJECT);
        return categories;
    }

    /**
     * Passes the field as it stands, possibly null, to MIRObjectCollections.sortedSet, which
     * handles the case of no categories.
     */
    public SortedSet<MIRCategory> getCategories() {
        return MIRObjectCollections.sortedSet(categories);
    }

    /**
     * Checks run in a fixed order: null, self, already owned by a glossary model, already in this
     * collection. Each failure throws IllegalArgumentException naming the two element types before
     * anything is changed.
     */
    public final void addCategory(final MIRCategory Category) {
        if (Category == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("GlossaryModel", "Category"));
        }
        if (Category._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("GlossaryModel", "Category"));
        }
        // A category belongs to at most one glossary model. One whose hasGlossaryModel is set, to
        // this model or any other, is refused rather than moved, so it must first be removed from
        // its owner.
        if (Category.hasGlossaryModel != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Category", "GlossaryModel"));
        }
        // The null guard reads the field directly, so this check never creates the collection.
        if (categories != null && categories.contains(Category)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("GlossaryModel", "Category"));
        }
        // The collection is written before the back field. Both writes come after every check, so
        // a thrown exception leaves both ends unchanged.
        getCategoryCollection().add(Category);
        Category.hasGlossaryModel = this;
    }

    /**
     * Counts without creating the collection: 0 while the field is null.
     */
    public final int getCategoryCount() {
        if (categories != null) {
            return categories.size();
        }
        return 0;
    }

    public final boolean containsCategory(final MIRCategory Category) {
        if ((Category != null) && (categories != null)) {
            return categories.contains(Category);
        }
        return false;
    }

    /**
     * Looks the category up by its string id in the collection. Returns null without looking when
     * the model has no categories.
     */
    public final MIRCategory getCategory(final String id) {
        if (categories != null) {
            return categories.get(id);
        }
        return null;
    }

    /**
     * With no categories it returns an iterator over MIRObjectCollections.emptySet(), so callers
     * can loop without a null check.
     */
    public final Iterator<MIRCategory> getCategoryIterator() {
        if (categories != null) {
            return categories.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Returns true only when the category was in this model. In that case its back field is
     * cleared, and if it was the last category the collection is set to null, so an empty
     * collection is never kept. A null category, or one not in this model, returns false and
     * changes nothing.
     */
    public final boolean removeCategory(final MIRCategory Category) {
        if ((Category != null) && (categories != null) && categories.remove(Category)) {
            Category.hasGlossaryModel = null;
            if (categories.isEmpty()) {
                categories = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Unlinks every category by clearing each member's hasGlossaryModel while iterating.
     * Afterwards the collection is dropped whole rather than shrunk item by item, so the
     * collection never changes under its own iterator.
     */
    public final void removeCategorys() {
        if (categories != null) {
            Iterator<MIRCategory> iter = categories.iterator();
            while (iter.hasNext()) {
                iter.next().hasGlossaryModel = null;
            }
            categories = null;
        }
    }

    /**
     * Model users, kept like categories: null while empty, created on first add, and mirrored by
     * each user's hasGlossaryModel field.
     */
    protected transient MIRObjectCollection<MIRModelUser> modelUsers = null;

    protected MIRObjectCollection<MIRModelUser> getModelUserCollection() {
        modelUsers = MIRObjectCollections.get(modelUsers,MIRSdkCollection.Type.OBJECT);
        return modelUsers;
    }

    public SortedSet<MIRModelUser> getModelUsers() {
        return MIRObjectCollections.sortedSet(modelUsers);
    }

    /**
     * Same order of checks as addCategory. A model user already attached to any glossary model is
     * refused.
     */
    public final void addModelUser(final MIRModelUser ModelUser) {
        if (ModelUser == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("GlossaryModel", "ModelUser"));
        }
        if (ModelUser._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("GlossaryModel", "ModelUser"));
        }
        if (ModelUser.hasGlossaryModel != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ModelUser", "GlossaryModel"));
        }
        if (modelUsers != null && modelUsers.contains(ModelUser)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("GlossaryModel", "ModelUser"));
        }
        getModelUserCollection().add(ModelUser);
        ModelUser.hasGlossaryModel = this;
    }

    public final int getModelUserCount() {
        if (modelUsers != null) {
            return modelUsers.size();
        }
        return 0;
    }

    public final boolean containsModelUser(final MIRModelUser ModelUser) {
        if ((ModelUser != null) && (modelUsers != null)) {
            return modelUsers.contains(ModelUser);
        }
        return false;
    }

    public final MIRModelUser getModelUser(final String id) {
        if (modelUsers != null) {
            return modelUsers.get(id);
        }
        return null;
    }

    public final Iterator<MIRModelUser> getModelUserIterator() {
        if (modelUsers != null) {
            return modelUsers.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Clears the user's back field and nulls the collection after the last removal. Returns false
     * for null or for a user not in this model.
     */
    public final boolean removeModelUser(final MIRModelUser ModelUser) {
        if ((ModelUser != null) && (modelUsers != null) && modelUsers.remove(ModelUser)) {
            ModelUser.hasGlossaryModel = null;
            if (modelUsers.isEmpty()) {
                modelUsers = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears every user's back field first, then drops the whole collection.
     */
    public final void removeModelUsers() {
        if (modelUsers != null) {
            Iterator<MIRModelUser> iter = modelUsers.iterator();
            while (iter.hasNext()) {
                iter.next().hasGlossaryModel = null;
            }
            modelUsers = null;
        }
    }

    /**
     * Synonym groups, held under the same rules: null while empty, and each group points back
     * through hasGlossaryModel.
     */
    protected transient MIRObjectCollection<MIRSynonymGroup> synonymGroups = null;

    protected MIRObjectCollection<MIRSynonymGroup> getSynonymGroupCollection() {
        synonymGroups = MIRObjectCollections.get(synonymGroups,MIRSdkCollection.Type.OBJECT);
        return synonymGroups;
    }

    public SortedSet<MIRSynonymGroup> getSynonymGroups() {
        return MIRObjectCollections.sortedSet(synonymGroups);
    }

    /**
     * A synonym group already owned by any glossary model is refused, so moving one needs a
     * removeSynonymGroup on its owner first.
     */
    public final void addSynonymGroup(final MIRSynonymGroup SynonymGroup) {
        if (SynonymGroup == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("GlossaryModel", "SynonymGroup"));
        }
        if (SynonymGroup._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("GlossaryModel", "SynonymGroup"));
        }
        if (SynonymGroup.hasGlossaryModel != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("SynonymGroup", "GlossaryModel"));
        }
        if (synonymGroups != null && synonymGroups.contains(SynonymGroup)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("GlossaryModel", "SynonymGroup"));
        }
        getSynonymGroupCollection().add(SynonymGroup);
        SynonymGroup.hasGlossaryModel = this;
    }

    public final int getSynonymGroupCount() {
        if (synonymGroups != null) {
            return synonymGroups.size();
        }
        return 0;
    }

    public final boolean containsSynonymGroup(final MIRSynonymGroup SynonymGroup) {
        if ((SynonymGroup != null) && (synonymGroups != null)) {
            return synonymGroups.contains(SynonymGroup);
        }
        return false;
    }

    public final MIRSynonymGroup getSynonymGroup(final String id) {
        if (synonymGroups != null) {
            return synonymGroups.get(id);
        }
        return null;
    }

    public final Iterator<MIRSynonymGroup> getSynonymGroupIterator() {
        if (synonymGroups != null) {
            return synonymGroups.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * On success the group's back field is cleared and an emptied collection becomes null.
     * Otherwise returns false with no change.
     */
    public final boolean removeSynonymGroup(final MIRSynonymGroup SynonymGroup) {
        if ((SynonymGroup != null) && (synonymGroups != null) && synonymGroups.remove(SynonymGroup)) {
            SynonymGroup.hasGlossaryModel = null;
            if (synonymGroups.isEmpty()) {
                synonymGroups = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears each group's hasGlossaryModel while iterating, then drops the whole collection.
     */
    public final void removeSynonymGroups() {
        if (synonymGroups != null) {
            Iterator<MIRSynonymGroup> iter = synonymGroups.iterator();
            while (iter.hasNext()) {
                iter.next().hasGlossaryModel = null;
            }
            synonymGroups = null;
        }
    }

    /**
     * Term relationships, the fourth link kept the same way: null while empty, and mirrored by
     * hasGlossaryModel on each relationship.
     */
    protected transient MIRObjectCollection<MIRTermRelationship> termRelationships = null;

    protected MIRObjectCollection<MIRTermRelationship> getTermRelationshipCollection() {
        termRelationships = MIRObjectCollections.get(termRelationships,MIRSdkCollection.Type.OBJECT);
        return termRelationships;
    }

    public SortedSet<MIRTermRelationship> getTermRelationships() {
        return MIRObjectCollections.sortedSet(termRelationships);
    }

    /**
     * Checks null, self, existing owner and duplicate in that order. It writes the collection and
     * then the back field only after all of them pass.
     */
    public final void addTermRelationship(final MIRTermRelationship TermRelationship) {
        if (TermRelationship == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("GlossaryModel", "TermRelationship"));
        }
        if (TermRelationship._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("GlossaryModel", "TermRelationship"));
        }
        if (TermRelationship.hasGlossaryModel != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TermRelationship", "GlossaryModel"));
        }
        if (termRelationships != null && termRelationships.contains(TermRelationship)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("GlossaryModel", "TermRelationship"));
        }
        getTermRelationshipCollection().add(TermRelationship);
        TermRelationship.hasGlossaryModel = this;
    }

    public final int getTermRelationshipCount() {
        if (termRelationships != null) {
            return termRelationships.size();
        }
        return 0;
    }

    public final boolean containsTermRelationship(final MIRTermRelationship TermRelationship) {
        if ((TermRelationship != null) && (termRelationships != null)) {
            return termRelationships.contains(TermRelationship);
        }
        return false;
    }

    public final MIRTermRelationship getTermRelationship(final String id) {
        if (termRelationships != null) {
            return termRelationships.get(id);
        }
        return null;
    }

    public final Iterator<MIRTermRelationship> getTermRelationshipIterator() {
        if (termRelationships != null) {
            return termRelationships.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Returns true only when the relationship was present. It then clears the back field and nulls
     * the collection if it became empty.
     */
    public final boolean removeTermRelationship(final MIRTermRelationship TermRelationship) {
        if ((TermRelationship != null) && (termRelationships != null) && termRelationships.remove(TermRelationship)) {
            TermRelationship.hasGlossaryModel = null;
            if (termRelationships.isEmpty()) {
                termRelationships = null;
            }
            return true;
        }
        return false;
    }

    /**
     * Back fields are cleared during the loop, and the collection is discarded only after it.
     */
    public final void removeTermRelationships() {
        if (termRelationships != null) {
            Iterator<MIRTermRelationship> iter = termRelationships.iterator();
            while (iter.hasNext()) {
                iter.next().hasGlossaryModel = null;
            }
            termRelationships = null;
        }
    }

    /**
     * Filled during class initialization by calling staticGetMetaClass. The null check there means
     * the metaclass is built once, even if another class reaches that method first during static
     * setup.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            // Builds on MIRStoreModel's metaclass, which is obtained first. It then declares this
            // type's four links in the same order as the sections above, each with a pair of link
            // ids. The MIRMetaLink objects are not stored in this class.
            metaClass = new MIRMetaClass(MIRStoreModel.staticGetMetaClass(),MIRElementType.GLOSSARY_MODEL,"GlossaryModel",false);
            new MIRMetaLink(metaClass,(short)789,"Category",false,(byte)3,MIRElementType.CATEGORY,(short)790);
            new MIRMetaLink(metaClass,(short)581,"ModelUser",false,(byte)3,MIRElementType.MODEL_USER,(short)582);
            new MIRMetaLink(metaClass,(short)559,"SynonymGroup",false,(byte)3,MIRElementType.SYNONYM_GROUP,(short)560);
            new MIRMetaLink(metaClass,(short)561,"TermRelationship",false,(byte)3,MIRElementType.TERM_RELATIONSHIP,(short)562);
        }
        return metaClass;
    }

    /**
     * Instance access to the single static metaclass, so every GlossaryModel reports the same one.
     */
    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
