package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Metamodel class with element type 84, holding the Hide attribute and one side of the n:m
 * ReportItem link. Each report item keeps the mirror entry in its conditions collection.
 */
public class MIRCondition extends MIRStructuralFeature {
    /**
     * Constructor.
     */
    public MIRCondition() {
    }

    /**
     * Constructor using a template object.
     *
     * @param mirObj the source object to duplicate
     */
    public MIRCondition(MIRCondition mirObj) {
        // Goes through setFrom, which in this class copies Hide but no report-item links.
        setFrom(mirObj);
    }

    /**
     * Clone the object.
     */
    @Override
    public Object clone() {
        // Built with the copy constructor rather than super.clone, so the clone holds exactly what
        // setFrom copies.
        return new MIRCondition(this);
    }

    /**
     * Return the element type.
     *
     * @return the element type
     */
    @Override
    public short getElementType() {
        return MIRElementType.CONDITION;
    }

    /**
     * Set the features from another MIR_Object.
     *
     * @param box the mir object to copy
     */
    @Override
    public void setFrom(MIR_Object box) {
        super.setFrom(box);
        // Hide is copied only when the source is a Condition; other sources pass just the
        // inherited features.
        if (box.isInstanceOf(MIRElementType.CONDITION) == true) {
            setHide(((MIRCondition) box).getHide());
        }
    }

    /**
     * Get the metamodel class of this metamodel object.
     *
     * @return the metamodel class
     */
    @Override
    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }

    /**
     * attribute: Hide
     */
    protected transient boolean aHide = false;

    /**
     * Set the value of the given attribute.
     *
     * @param value the new value
     */
    public final void setHide(boolean value) {
        aHide = value;
    }

    /**
     * Get the value of the given attribute.
     *
     * @return the current value
     */
    public final boolean getHide() {
        return aHide;
    }

    /**
     * n:m Link role
     */
    protected transient MIRObjectCollection<MIRReportItem> reportItems = null;

    protected MIRObjectCollection<MIRReportItem> getReportItemCollection() {
        reportItems = MIRObjectCollections.get(reportItems, MIRSdkCollection.Type.OBJECT);
        return reportItems;
    }

    /**
     * Get the elements of the collection.
     *
     * @return the collection
     */
    public SortedSet<MIRReportItem> getReportItems() {
        return MIRObjectCollections.sortedSet(reportItems);
    }

    /**
     * Add the given object to the collection.
     *
     * @param elem the element to be added
     */
    public final void addReportItem(MIRReportItem elem) {
        if (elem == null)
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Condition", "ReportItem"));
        if (elem._equals(this))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Condition", "ReportItem"));

        // There is no ALREADY_LINKED check, because on an n:m link an item may belong to many
        // conditions. Only a repeat within this collection is refused.
        if (reportItems != null && reportItems.contains(elem))
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Condition", "ReportItem"));

        getReportItemCollection().add(elem);
        // The mirror entry is written on the item's side so both ends stay in step.
        elem.getConditionCollection().add(this);
    }

    /**
     * Return the size of the collection.
     *
     * @return the size
     */
    public final int getReportItemCount() {
        if (reportItems != null) {
            return reportItems.size();
        } else {
            return 0;
        }
    }

    /**
     * Check if the given object is included in the collection.
     *
     * @param elem the object to be searched
     * @return true if the collection contains the given object
     */
    public final boolean containsReportItem(MIRReportItem elem) {
        if (elem != null && reportItems != null) {
            return reportItems.contains(elem);
        } else {
            return false;
        }
    }

    /**
     * Get the collection element corresponding to the given name.
     *
     * @param elemName the name of the element
     * @return the corresponding element, or null if not found
     */
    public final MIRReportItem getReportItem(String elemName) {
        if (reportItems != null) {
            return reportItems.get(elemName);
        } else {
            return null;
        }
    }

    /**
     * Get an iterator to walk the collection.
     *
     * @return the collection iterator
     */
    public final Iterator<MIRReportItem> getReportItemIterator() {
        if (reportItems != null) {
            return reportItems.iterator();
        } else {
            return MIRObjectCollections.emptySet().iterator();
        }
    }

    /**
     * Remove the given object from the collection.
     *
     * @param elem the element to be removed
     * @return true if it was removed, false otherwise
     */
    public final boolean removeReportItem(MIRReportItem elem) {
        if ((elem == null) || (reportItems == null) || (reportItems.remove(elem) == false)) return false;

        // The item's conditions collection holds this condition because addReportItem put it
        // there. It is reset to null when emptied, matching the null-means-empty rule on this
        // side.
        elem.conditions.remove(this);
        if (elem.conditions.isEmpty() == true) {
            elem.conditions = null;
        }

        if (reportItems.isEmpty() == true) {
            reportItems = null;
        }

        return true;
    }

    /**
     * Remove all elements contained in the collection.
     */
    public final void removeReportItems() {
        if (reportItems == null) return;

        // Each item drops its entry for this condition before this side's collection is discarded.
        Iterator it = reportItems.iterator();
        MIRReportItem elem;
        while (it.hasNext() == true) {
            elem = (MIRReportItem) it.next();
            elem.conditions.remove(this);
            if (elem.conditions.isEmpty() == true) {
                elem.conditions = null;
            }
        }
        reportItems = null;
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    /**
     * Get the metamodel class.
     *
     * @return the metamodel class
     */
    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            // Id 84 is the value getElementType returns and setFrom tests. The Hide default of
            // false matches the field initializer.
            metaClass = new MIRMetaClass(MIRStructuralFeature.staticGetMetaClass(), MIRElementType.CONDITION, "Condition", false);
            //////////////////////////////////////////////////////////////////////////////////////////////////
            //                                           Attributes                                         //
            //////////////////////////////////////////////////////////////////////////////////////////////////

            // Hide
            new MIRMetaAttribute(metaClass, MIRAttributeType.CONDITION__HIDE, "Hide",
                                        "java.lang.Boolean", null,
                                        new Boolean(false));


            //////////////////////////////////////////////////////////////////////////////////////////////////
            //                                             Links                                            //
            //////////////////////////////////////////////////////////////////////////////////////////////////

            // n:m ReportItem
            new MIRMetaLink(metaClass, (short) 374, "ReportItem",
                                    false, (byte) 1, MIRElementType.REPORT_ITEM, (short) 373);
        }
        return metaClass;
    }


    /**
     * Rename the current object (internal use only).
     * A subclass can override this method to add extra code which will be executed each time an object is renamed.
     *
     * @param newName the new name
     */
    @Override
    protected void _rename(String newName) {
        // Each item's conditions collection is told of the new name before super._rename applies
        // it, so the entry is updated while this object still has its old name.
        if (reportItems != null) {
            Iterator it = reportItems.iterator();
            while (it.hasNext() == true) {
                ((MIRReportItem) it.next()).conditions.rename(this, newName);
            }
        }
        super._rename(newName);
    }

}
