/*
 * Base for namespaces that hold namespace elements, each of which points back through
 * hasNamespace. The element collection is obtained on the first add and dropped when emptied, so
 * null means empty. Two add paths exist: addNamespaceElement rejects a name that collides with an
 * existing element, while addNamespaceElementUniqueName renames the incoming element instead and
 * reports whether it did.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

public  abstract class MIRNamespace extends MIRNamespaceElement {
    
    @Override
    public short getElementType() { return MIRElementType.NAMESPACE; }

    
    
    
    /**
     * Uses the OPTIONAL_NAME collection kind, and every add checks names against it through
     * _allowName.
     */
    protected transient MIRObjectCollection<MIRNamespaceElement> namespaceElements = null;
    protected MIRObjectCollection<MIRNamespaceElement> getNamespaceElementCollection() {
        namespaceElements = MIRObjectCollections.get(namespaceElements, MIRSdkCollection.Type.OPTIONAL_NAME);
        return namespaceElements;
    }

    public SortedSet<MIRNamespaceElement> getNamespaceElements() {
        return MIRObjectCollections.sortedSet(namespaceElements);
    }

    /**
     * The duplicate and name checks run only once the collection exists, so the first element is
     * accepted whatever its name.
     */
    public final void addNamespaceElement(MIRNamespaceElement element) {
        if (element==null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Namespace", "NamespaceElement"));
        if (element._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Namespace", "NamespaceElement"));
        if (element.hasNamespace!=null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("NamespaceElement", "Namespace"));
        if (namespaceElements!=null) {
            if (namespaceElements.contains(element)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Namespace", "NamespaceElement"));
            if (!_allowName(namespaceElements, element)) throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Namespace", getPath(), "NamespaceElement", "OptionalName", element.getPath()));
        }
        getNamespaceElementCollection().add(element);
        element.hasNamespace = this;
    }
    /**
     * Defaults the separator handed to _setUniqueName to '/'.
     */
    public final boolean addNamespaceElementUniqueName(MIRNamespaceElement element){ return addNamespaceElementUniqueName(element,'/');}
    // Renames the element on a name collision instead of failing; returns true if it was renamed.
    public final boolean addNamespaceElementUniqueName(MIRNamespaceElement element, char separator) {
        if (element==null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Namespace", "NamespaceElement"));
        if (element._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Namespace", "NamespaceElement"));
        if (element.hasNamespace!=null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("NamespaceElement", "Namespace"));
        // Obtains the collection before the checks, unlike addNamespaceElement, so the tests below
        // run against whatever MIRObjectCollections.get stored in the field.
        getNamespaceElementCollection();
        boolean change = false;
        if (namespaceElements!=null) {
            if (namespaceElements.contains(element)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Namespace", "NamespaceElement"));
            if (!_allowName(namespaceElements, element)) {
                // hasNamespace is set before renaming so _setUniqueName and _rename run with the
                // element already pointing at this namespace; it is set again below for the
                // non-colliding path.
                element.hasNamespace = this;
                element._rename(element._setUniqueName(namespaceElements,separator));
                change = true;
            }
        }
        getNamespaceElementCollection().add(element);
        element.hasNamespace = this;
        // True only when the element was renamed; e.g. false for an element whose name did not
        // collide.
        return change;
    }
    
    public final int getNamespaceElementCount() {
        if (namespaceElements!=null) return namespaceElements.size();
        return 0;
    }
    public final boolean containsNamespaceElement(MIRNamespaceElement element) {
        if (element==null || namespaceElements==null) return false;
        return namespaceElements.contains(element);
    }
    public final MIRNamespaceElement getNamespaceElement(String name) {
        if (namespaceElements!=null) return namespaceElements.get(name);
        return null;
    }
    public final Iterator<MIRNamespaceElement> getNamespaceElementIterator() {
        if (namespaceElements!=null) return namespaceElements.iterator();
        return MIRObjectCollections.emptySet().iterator();
    }
    public final boolean removeNamespaceElement(MIRNamespaceElement element) {
        if (element==null || namespaceElements==null) return false;
        // Clears the back-reference only for an element that was actually held here, and drops the
        // emptied collection to keep null meaning empty.
        if (namespaceElements.remove(element)) {
            element.hasNamespace=null;
            if (namespaceElements.isEmpty()) namespaceElements=null;
            return true;
        }
        return false;
    }    
    public final void removeNamespaceElements() {
        if (namespaceElements!=null) {
            // Every element's hasNamespace is cleared before the field is dropped, since the loop
            // needs the collection.
            for (MIRNamespaceElement el : namespaceElements) {el.hasNamespace=null;}
            namespaceElements=null;
        }
    }    
    
    /**************** META DATA *****************/

    private static MIRMetaClass metaClass = staticGetMetaClass();


    /**
     * Built once, with the namespace-element meta class as parent and a single NamespaceElement
     * link, registered under MIRElementType.NAMESPACE.
     */
    public static  MIRMetaClass staticGetMetaClass() {
        if (metaClass==null) {
            MIRMetaClass parent = MIRNamespaceElement.staticGetMetaClass();
            metaClass = new MIRMetaClass(parent,MIRElementType.NAMESPACE,"Namespace", true);
            new MIRMetaLink(metaClass, (short) 595, "NamespaceElement", false, (byte) 3, MIRElementType.NAMESPACE_ELEMENT, (short) 596);
        }
        return metaClass;
    }


    @Override
    public MIRMetaClass getMetaClass() {
        // Every namespace subclass instance reaching this method shares the same static meta
        // class.
        return staticGetMetaClass();
    }
    
}
