/*
 * Abstract ModelElement element with a many-to-many link to diagrams. The element keeps its
 * diagrams in a collection that stays null while empty, and each diagram keeps its elements in its
 * modelElements collection. Add and remove always change both sides so they mirror each other, and
 * a collection that becomes empty goes back to null on either side. The meta-class built at class
 * load declares the Diagram link under this element type.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

/**
 * Model element ModelElement (element type 12). Each add and remove method also sets or clears the
 * field on the other object, so both ends of a link stay in step.
 */
public abstract class MIRModelElement
    extends MIRNamespaceElement
{
    public MIRModelElement() {
        super();
    }

    public short getElementType() {
        return MIRElementType.MODEL_ELEMENT;
    }

    public void setFrom(MIR_Object object) {
        super.setFrom(object);
    }

    protected transient MIRObjectCollection<MIRDiagram> diagrams = null;

    protected MIRObjectCollection<MIRDiagram> getDiagramCollection() {
        diagrams = MIRObjectCollections.get(diagrams,MIRSdkCollection.Type.OBJECT);
        return diagrams;
    }

    public SortedSet<MIRDiagram> getDiagrams() {
        return MIRObjectCollections.sortedSet(diagrams);
    }

    /**
     * There is no back-field check as in single-owner links: a diagram may hold many elements, and
     * only a repeat of the same pair is refused.
     */
    public final void addDiagram(final MIRDiagram Diagram) {
        if (Diagram == null) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ModelElement", "Diagram"));
        }
        if (Diagram._equals(this)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ModelElement", "Diagram"));
        }
        if (diagrams != null && diagrams.contains(Diagram)) {
            throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ModelElement", "Diagram"));
        }
        getDiagramCollection().add(Diagram);
        // Uses the diagram's own grow method so that side also moves from a one-object to a
        // multi-object collection when needed.
        Diagram.getModelElementCollection().add(this);
    }

    public final int getDiagramCount() {
        if (diagrams != null) {
            return diagrams.size();
        }
        return 0;
    }

    public final boolean containsDiagram(final MIRDiagram Diagram) {
        if ((Diagram != null) && (diagrams != null)) {
            return diagrams.contains(Diagram);
        }
        return false;
    }

    public final MIRDiagram getDiagram(final String id) {
        if (diagrams != null) {
            return diagrams.get(id);
        }
        return null;
    }

    public final Iterator<MIRDiagram> getDiagramIterator() {
        if (diagrams != null) {
            return diagrams.iterator();
        }
        return MIRObjectCollections.emptySet().iterator();
    }

    public final boolean removeDiagram(final MIRDiagram Diagram) {
        if ((Diagram != null) && (diagrams != null) && diagrams.remove(Diagram)) {
            // The diagram's modelElements is used without a null check, relying on the add method
            // having filled both sides together.
            Diagram.modelElements.remove(this);
            if (Diagram.modelElements.isEmpty()) {
                Diagram.modelElements = null;
            }
            if (diagrams.isEmpty()) {
                diagrams = null;
            }
            return true;
        }
        return false;
    }

    /**
     * For each diagram, takes this element out of its list and nulls that list when it empties,
     * then drops this side's collection in one step.
     */
    public final void removeDiagrams() {
        if (diagrams != null) {
            Iterator<MIRDiagram> iter = diagrams.iterator();
            while (iter.hasNext()) {
                MIRDiagram item = iter.next();
                item.modelElements.remove(this);
                if (item.modelElements.isEmpty()) {
                    item.modelElements = null;
                }
            }
            diagrams = null;
        }
    }

    /**
     * Built while the class loads, so the Diagram link is registered before any element exists.
     */
    private static MIRMetaClass metaClass = staticGetMetaClass();

    public static MIRMetaClass staticGetMetaClass() {
        if (metaClass == null) {
            metaClass = new MIRMetaClass(MIRNamespaceElement.staticGetMetaClass(),MIRElementType.MODEL_ELEMENT,"ModelElement",true);
            new MIRMetaLink(metaClass,(short)181,"Diagram",false,(byte)1,MIRElementType.DIAGRAM,(short)89);
        }
        return metaClass;
    }

    public MIRMetaClass getMetaClass() {
        return staticGetMetaClass();
    }
}
