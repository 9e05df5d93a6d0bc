/*
 * Keeps a report's two one-to-many links, to classifiers and to report items, as collections
 * created on demand. Each link has the same method set: add validates and then inserts, and the
 * count, contains, get and iterator readers treat a missing collection as empty. Remove and
 * remove-all drop the collection once it is empty. Only the add path creates a collection, so a
 * report with no members of a kind holds null for it. The meta class registers both links once.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

/**
 * Model element Report (element type 119). Each add and remove method also sets or clears the
 * field on the other object, so both ends of a link stay in step.
 */
public class MIRReport
    extends MIRModelElement
{
    public MIRReport() {
        super();
    }

    public MIRReport(MIRReport source) {
        super();
        setFrom(source);
    }

    public Object clone() {
        return new MIRReport(this);
    }

    public short getElementType() {
        return MIRElementType.REPORT;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    /**
     * Null whenever the report has no classifiers; the add and remove methods keep that invariant,
     * so code reading the field directly must handle null.
     */
    protected transient MIRObjectCollection<MIRClassifier> classifiers = null;

    protected MIRObjectCollection<MIRClassifier> getClassifierCollection() {
        // The result is stored back into the field, so later calls reuse it; in this class only
        // addClassifier calls this.
        classifiers = MIRObjectCollections.get(classifiers,MIRSdkCollection.Type.OBJECT);
        return classifiers;
    }

    public SortedSet<MIRClassifier> getClassifiers() {
        return MIRObjectCollections.sortedSet(classifiers);
    }

    public final void addClassifier(final MIRClassifier Classifier) {
        // The checks run in the order null, self, already linked, duplicate, and each throws
        // IllegalArgumentException before anything changes, so a failed add leaves both objects as
        // they were.
        if (Classifier == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Report", "Classifier"));
        }
        if (Classifier._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Report", "Classifier"));
        }
        // A classifier whose hasReport is set, to this report or any other, is rejected, so a
        // classifier belongs to at most one report and must be removed from the old one first.
        if (Classifier.hasReport != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Classifier", "Report"));
        }
        if (classifiers != null && classifiers.contains(Classifier)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Report", "Classifier"));
        }
        getClassifierCollection().add(Classifier);
        Classifier.hasReport = this;
    }

    public final int getClassifierCount() {
        if (classifiers != null) {
            return classifiers.size();
        }
        return 0;
    }

    public final boolean containsClassifier(final MIRClassifier Classifier) {
        if ((Classifier != null) && (classifiers != null)) {
            return classifiers.contains(Classifier);
        }
        return false;
    }

    public final MIRClassifier getClassifier(final String id) {
        if (classifiers != null) {
            return classifiers.get(id);
        }
        return null;
    }

    public final Iterator<MIRClassifier> getClassifierIterator() {
        if (classifiers != null) {
            return classifiers.iterator();
        }
        // With no collection, an iterator over the shared empty set is returned, so callers can
        // loop without a null check.
        return MIRObjectCollections.emptySet().iterator();
    }

    public final boolean removeClassifier(final MIRClassifier Classifier) {
        // The back-pointer is cleared only when remove actually took the classifier out, so
        // passing one linked to another report leaves that link alone and returns false.
        if ((Classifier != null) && (classifiers != null) && classifiers.remove(Classifier)) {
            Classifier.hasReport = null;
            if (classifiers.isEmpty()) {
                // Resetting to null keeps the rule that an empty link has no collection; a later
                // add creates a fresh one.
                classifiers = null;
            }
            return true;
        }
        return false;
    }

    public final void removeClassifiers() {
        if (classifiers != null) {
            // Each member's hasReport is cleared while iterating, without changing the collection,
            // and the whole collection is dropped afterwards, so no entry is removed during
            // iteration.
            Iterator<MIRClassifier> iter = classifiers.iterator();
            while (iter.hasNext()) {
                iter.next().hasReport = null;
            }
            classifiers = null;
        }
    }

    protected transient MIRObjectCollection<MIRReportItem> reportItems = null;

    protected MIRObjectCollection<MIRReportItem> getReportItemCollection() {
        reportItems = MIRObjectCollections.get(reportItems,MIRSdkCollection.Type.OBJECT);
        return reportItems;
    }

    public SortedSet<MIRReportItem> getReportItems() {
        return MIRObjectCollections.sortedSet(reportItems);
    }

    /**
     * Same checks in the same order as addClassifier, reading the report item's own hasReport.
     */
    public final void addReportItem(final MIRReportItem ReportItem) {
        if (ReportItem == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Report", "ReportItem"));
        }
        if (ReportItem._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Report", "ReportItem"));
        }
        if (ReportItem.hasReport != null) {
            throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ReportItem", "Report"));
        }
        if (reportItems != null && reportItems.contains(ReportItem)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Report", "ReportItem"));
        }
        getReportItemCollection().add(ReportItem);
        ReportItem.hasReport = this;
    }

    public final int getReportItemCount() {
        if (reportItems != null) {
            return reportItems.size();
        }
        return 0;
    }

    public final boolean containsReportItem(final MIRReportItem ReportItem) {
        if ((ReportItem != null) && (reportItems != null)) {
            return reportItems.contains(ReportItem);
        }
        return false;
    }

    public final MIRReportItem getReportItem(final String id) {
        if (reportItems != null) {
            return reportItems.get(id);
        }
        return null;
    }

    public final Iterator<MIRReportItem> getReportItemIterator() {
        if (reportItems != null) {
            return reportItems.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    public final List<MIRReportItem> getReportItemByPosition() {
        // Builds a new ArrayList from the collection's values and sorts that copy with
        // MIRReportItem.ByPosition, so the stored collection is untouched and changing the
        // returned list does not affect the report.
        if (reportItems != null) {
            List<MIRReportItem> s = new ArrayList<MIRReportItem>();
            s.addAll(reportItems.values());
            MIRObjectCollections.sort(s, MIRReportItem.ByPosition);
            return s;
        }
        return MIRObjectCollections.emptyList();
    }

    public final boolean removeReportItem(final MIRReportItem ReportItem) {
        // Mirrors removeClassifier: the back-pointer is cleared only on an actual removal, and an
        // emptied collection is set to null.
        if ((ReportItem != null) && (reportItems != null) && reportItems.remove(ReportItem)) {
            ReportItem.hasReport = null;
            if (reportItems.isEmpty()) {
                reportItems = null;
            }
            return true;
        }
        return false;
    }

    public final void removeReportItems() {
        if (reportItems != null) {
            Iterator<MIRReportItem> iter = reportItems.iterator();
            while (iter.hasNext()) {
                iter.next().hasReport = null;
            }
            reportItems = null;
        }
    }

    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRModelElement.staticGetMetaClass(),MIRElementType.REPORT,"Report",false);
            // Each link names its target element type, Classifier and ReportItem, matching the two
            // collections above.
            new MIRMetaLink(metaClass,(short)371,"Classifier",false,(byte)3,MIRElementType.CLASSIFIER,(short)372);
            new MIRMetaLink(metaClass,(short)315,"ReportItem",false,(byte)3,MIRElementType.REPORT_ITEM,(short)320);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
