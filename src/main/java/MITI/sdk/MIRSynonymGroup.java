package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * A group of synonyms.
 */
public class MIRSynonymGroup extends MIRElement {

    /**
     * Default constructor.
     */
    public MIRSynonymGroup() {
        super();
    }

    /**
     * Copy constructor.
     *
     * @param original Object to be copied.
     */
    public MIRSynonymGroup(MIRSynonymGroup original) {
        super();
        // The copy is built from the original through setFrom, which clone relies on as well.
        setFrom(original);
    }

    /**
     * Returns a copy of this object.
     *
     * @return Copy of the object.
     */
    @Override
    public Object clone() {
        return new MIRSynonymGroup(this);
    }

    /**
     * Returns the element type of this object.
     *
     * @return Element type.
     */
    @Override
    public short getElementType() {
        // 202 is the same value as the 0xCA id given to the meta class in staticGetMetaClass.
        return MIRElementType.SYNONYM_GROUP;
    }

    /**
     * Returns the primary parent, as defined by the meta class.
     *
     * @return Primary parent.
     * @see MIRObject#getParent()
     */
    @Override
    public MIRObject getParent() {
        // A linked glossary model takes precedence over any parent that MIRElement reports.
        if (hasGlossaryModel != null)
            return hasGlossaryModel;
        return super.getParent();
    }

    /**
     * Returns the number of parent objects in this object.
     *
     * @return Number of parent objects.
     * @see MIRObject#getParent()
     */
    @Override
    public int getParentCount() {
        // A linked glossary model counts as one extra parent, so a group with no other parent and
        // a model reports 1.
        return super.getParentCount() + ((hasGlossaryModel != null) ? 1 : 0);
    }

    //
    // GlossaryModel
    //

    protected transient MIRGlossaryModel hasGlossaryModel = null;

    /**
     * Relates the Synonym Group with a Glossary Model.
     *
     * @param model Glossary Model.
     * @see #getGlossaryModel()
     * @see #removeGlossaryModel()
     */
    public final void addGlossaryModel(MIRGlossaryModel model) {
        if (model == null)
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("SynonymGroup", "GlossaryModel"));
        // Rejects the case where the model is the same object as this group under _equals.
        if (model._equals(this))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("SynonymGroup", "GlossaryModel"));

        // A group holds at most one glossary model. Adding the same one again gives
        // CANNOT_ADD_TWICE and a different one gives ALREADY_LINKED, so removeGlossaryModel must
        // come first when moving a group.
        if (hasGlossaryModel != null) {
            if (hasGlossaryModel._equals(model))
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("SynonymGroup", "GlossaryModel"));
            else
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("SynonymGroup", "GlossaryModel"));
        }

        // Both sides are set together. getSynonymGroupCollection creates the model's collection if
        // it does not exist yet.
        hasGlossaryModel = model;
        hasGlossaryModel.getSynonymGroupCollection().add(this);
    }

    /**
     * Returns the Glossary Model.
     *
     * @return Glossary Model.
     * @see #addGlossaryModel(MIRGlossaryModel)
     * @see #removeGlossaryModel()
     */
    public final MIRGlossaryModel getGlossaryModel() {
        return hasGlossaryModel;
    }

    /**
     * Removes the Glossary Model.
     *
     * @return <code>true</code> if the value was removed.
     * @see #addGlossaryModel(MIRGlossaryModel)
     * @see #getGlossaryModel()
     */
    public final boolean removeGlossaryModel() {
        if (hasGlossaryModel != null) {
            // The model's collection exists here because addGlossaryModel filled it. It goes back
            // to null once empty, so an unused collection is not kept.
            hasGlossaryModel.synonymGroups.remove(this);
            if (hasGlossaryModel.synonymGroups.isEmpty())
                hasGlossaryModel.synonymGroups = null;
            hasGlossaryModel = null;
            return true;
        }
        return false;
    }

    //
    // PreferredTerm
    //

    protected transient MIRTerm hasPreferredTerm = null;

    /**
     * Connects the Synonym Group to Preferred Term.
     *
     * @param preferredTerm Preferred Term.
     * @see #getPreferredTerm()
     * @see #removePreferredTerm()
     */
    public final void addPreferredTerm(MIRTerm preferredTerm) {
        if (preferredTerm == null)
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("SynonymGroup", "PreferredTerm"));
        if (preferredTerm._equals(this))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("SynonymGroup", "PreferredTerm"));

        if (hasPreferredTerm != null) {
            if (hasPreferredTerm._equals(preferredTerm))
                throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("SynonymGroup", "PreferredTerm"));
            else
                throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("SynonymGroup", "PreferredTerm"));
        }
        // A term can be the preferred term of only one synonym group. This is checked before
        // either reference is written, so a failed add changes nothing.
        if (preferredTerm.hasPreferredBySynonymGroup != null)
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Term", "PreferredBySynonymGroup"));

        // Both directions are linked at once, and removePreferredTerm clears both.
        hasPreferredTerm = preferredTerm;
        hasPreferredTerm.hasPreferredBySynonymGroup = this;
    }

    /**
     * Returns the Preferred Term.
     *
     * @return Preferred Term.
     * @see #addPreferredTerm(MIRTerm)
     * @see #removePreferredTerm()
     */
    public final MIRTerm getPreferredTerm() {
        return hasPreferredTerm;
    }

    /**
     * Removes the Preferred Term.
     *
     * @return <code>true</code> if the value was removed.
     * @see #addPreferredTerm(MIRTerm)
     * @see #getPreferredTerm()
     */
    public final boolean removePreferredTerm() {
        if (hasPreferredTerm != null) {
            hasPreferredTerm.hasPreferredBySynonymGroup = null;
            hasPreferredTerm = null;
            return true;
        }
        return false;
    }

    //
    // Term
    //

    protected transient MIRObjectCollection<MIRTerm> terms = null;

    protected MIRObjectCollection<MIRTerm> getTermCollection() {
        // The collection is created on first use, so terms stays null until a term is added.
        terms = MIRObjectCollections.get(this.terms, MIRSdkCollection.Type.OBJECT);
        return terms;
    }

    public SortedSet<MIRTerm> getTerms() {
        return MIRObjectCollections.sortedSet(terms);
    }

    /**
     * Breaks down a Synonym Group into multiple Terms.
     *
     * @param term Term of the Synonym Group.
     * @see #getTermCollection()
     * @see #getTermCount()
     * @see #containsTerm(MIRTerm)
     * @see #getTerm(String)
     * @see #getTermIterator()
     * @see #removeTerm(MIRTerm)
     * @see #removeTerms()
     */
    public final void addTerm(MIRTerm term) {
        if (term == null)
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("SynonymGroup", "Term"));
        if (term._equals(this))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("SynonymGroup", "Term"));
        // A term belongs to at most one synonym group and must be removed from its current group
        // before it can join another.
        if (term.hasSynonymGroup != null)
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Term", "SynonymGroup"));
        // The null test avoids creating the collection just to check membership.
        if (terms != null && terms.contains(term))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("SynonymGroup", "Term"));

        // The term goes into the collection first, then its back reference is set, so both sides
        // agree after a successful add.
        getTermCollection().add(term);
        term.hasSynonymGroup = this;
    }

    /**
     * Returns the number of Terms in this Synonym Group.
     *
     * @return Number of Terms.
     * @see #addTerm(MIRTerm)
     * @see #containsTerm(MIRTerm)
     * @see #getTerm(String)
     * @see #getTermIterator()
     * @see #removeTerm(MIRTerm)
     * @see #removeTerms()
     */
    public final int getTermCount() {
        // A null collection means the group has zero terms.
        if (terms != null)
            return terms.size();
        return 0;
    }

    /**
     * Checks for a Term in the Synonym Group.
     *
     * @param term Term to be found.
     * @return <code>true</code> if the Term is in the Synonym Group.
     * @see #addTerm(MIRTerm)
     * @see #getTermCount()
     * @see #getTerm(String)
     * @see #getTermIterator()
     * @see #removeTerm(MIRTerm)
     * @see #removeTerms()
     */
    public final boolean containsTerm(MIRTerm term) {
        if (term != null && terms != null)
            return terms.contains(term);
        return false;
    }

    /**
     * Returns a Term from the Synonym Group, using its name as the key.
     *
     * @param termName Name of the Term to be returned.
     * @return Term with the name.
     * @see #addTerm(MIRTerm)
     * @see #getTermCount()
     * @see #containsTerm(MIRTerm)
     * @see #getTermIterator()
     * @see #removeTerm(MIRTerm)
     * @see #removeTerms()
     */
    public final MIRTerm getTerm(String termName) {
        if (terms != null)
            return terms.get(termName);
        return null;
    }

    /**
     * Returns an iterator for the Term collection of the Synonym Group.
     *
     * @return Collection iterator.
     * @see #addTerm(MIRTerm)
     * @see #getTermCount()
     * @see #containsTerm(MIRTerm)
     * @see #getTerm(String)
     * @see #removeTerm(MIRTerm)
     * @see #removeTerms()
     */
    public final Iterator<MIRTerm> getTermIterator() {
        if (terms != null)
            return terms.iterator();
        // Never returns null. A group without terms yields an iterator over an empty set.
        return MIRObjectCollections.emptySet().iterator();
    }

    /**
     * Removes a Term from the Synonym Group.
     *
     * @param term Term to be removed.
     * @return <code>true</code> if the Term was removed.
     * @see #addTerm(MIRTerm)
     * @see #getTermCount()
     * @see #containsTerm(MIRTerm)
     * @see #getTerm(String)
     * @see #getTermIterator()
     * @see #removeTerms()
     */
    public final boolean removeTerm(MIRTerm term) {
        if (term != null && terms != null) {
            if (terms.remove(term)) {
                term.hasSynonymGroup = null;
                // The collection goes back to null when it empties, which keeps the
                // null-means-empty rule that the count, lookup and iterator methods rely on.
                if (terms.isEmpty())
                    terms = null;
                return true;
            }
        }
        return false;
    }

    /**
     * Removes all Terms from the Synonym Group.
     *
     * @see #addTerm(MIRTerm)
     * @see #getTermCount()
     * @see #containsTerm(MIRTerm)
     * @see #getTerm(String)
     * @see #getTermIterator()
     * @see #removeTerm(MIRTerm)
     */
    public final void removeTerms() {
        if (terms != null) {
            // Every term's back reference is cleared before the collection is dropped, so no term
            // keeps pointing at this group.
            Iterator<MIRTerm> iter = terms.iterator();
            while (iter.hasNext())
                iter.next().hasSynonymGroup = null;
            terms = null;
        }
    }

    //
    // Meta Class
    //

    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * The static field initializer calls this during class initialization, so the meta class and
     * its links are built once and cached for later calls.
     */
    static public MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            //
            // Meta Class
            //
            metaClass = new MIRMetaClass(MIRElement.staticGetMetaClass(), MIRElementType.SYNONYM_GROUP, "SynonymGroup", false);

            //
            // Meta Links
            //
            new MIRMetaLink(metaClass, (short) 560, "GlossaryModel", true, (byte) 2, MIRElementType.GLOSSARY_MODEL, (short) 559);
            new MIRMetaLink(metaClass, (short) 565, "PreferredTerm", true, (byte) 0, MIRElementType.TERM, (short) 566);
            new MIRMetaLink(metaClass, (short) 563, "Term", false, (byte) 0, MIRElementType.TERM, (short) 564);
        }
        return metaClass;
    }

    @Override
    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }

    @Override
    protected void _rename(String newName) {
        if (hasGlossaryModel != null) {
            // The model's collection is renamed before super._rename, while this group still has
            // its old name. This only happens when a model is linked.
            hasGlossaryModel.synonymGroups.rename(this, newName);
        }
        super._rename(newName);
    }

}
