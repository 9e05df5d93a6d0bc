/*
 * An abstract namespace that adds a many-to-many import link: a package lists imported namespace
 * elements, and each element lists its importing packages in importedByPackages. The import
 * collection is of the OPTIONAL_NAME kind. The _allowName override checks a name against both the
 * owned namespaceElements and the imports, so one name can't clash across the two sets. The
 * unique-name add renames a clashing element instead of throwing, and a package rename re-keys it
 * in every imported element's importer set.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRObjectIterator;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

abstract public class MIRPackage extends MIRNamespace {
  @Override public short getElementType() {
    return MIRElementType.PACKAGE;
  }

  /**
   * Null until the first import and again after the last one is removed.
   */
  protected transient MIRObjectCollection<MIRNamespaceElement> importedNamespaceElements = null;

  protected MIRObjectCollection<MIRNamespaceElement> getImportedNamespaceElementCollection() {
    importedNamespaceElements = MIRObjectCollections.get(importedNamespaceElements, MIRSdkCollection.Type.OPTIONAL_NAME);
    return importedNamespaceElements;
  }

  public SortedSet<MIRNamespaceElement> getImportedNamespaceElements() {
    return MIRObjectCollections.sortedSet(importedNamespaceElements);
  }

  /**
   * Rejects null, self, a repeat import or a name clash. The duplicate and name checks run only
   * when the package already has imports. When they pass, both sides of the link are recorded.
   */
  public final void addImportedNamespaceElement(MIRNamespaceElement _e) {
    if (_e == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Package", "ImportedNamespaceElement"));
    }
    if (_e._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Package", "ImportedNamespaceElement"));
    }
    if (importedNamespaceElements != null) {
      if (importedNamespaceElements.contains(_e)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Package", "ImportedNamespaceElement"));
      }
      if (!_allowName(importedNamespaceElements, _e)) {
        throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Package", getPath(), "ImportedNamespaceElement", "OptionalName", _e.getPath()));
      }
    }
    getImportedNamespaceElementCollection().add(_e);
    _e.getImportedByPackageCollection().add((MIRPackage)this);
  }

  /**
   * Same as the two-argument form, using '/' as the separator.
   */
  public final boolean addImportedNamespaceElementUniqueName(MIRNamespaceElement _e) {
    return addImportedNamespaceElementUniqueName(_e, '/');
  }

  /**
   * Returns true only when the element had to be renamed to fit. A name clash makes _setUniqueName
   * derive a free name against the import collection, and _rename applies it before the element is
   * added.
   */
  public final boolean addImportedNamespaceElementUniqueName(MIRNamespaceElement _e, char _separator) {
    if (_e == null) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Package", "ImportedNamespaceElement"));
    }
    if (_e._equals(this)) {
      throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Package", "ImportedNamespaceElement"));
    }
    // Makes sure the import collection exists before the checks below run.
    getImportedNamespaceElementCollection();
    boolean _rn = false;
    if (importedNamespaceElements != null) {
      if (importedNamespaceElements.contains(_e)) {
        throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Package", "ImportedNamespaceElement"));
      }
      if (!_allowName(importedNamespaceElements, _e)) {
        _e.getImportedByPackageCollection().add((MIRPackage)this);
        _e._rename(_e._setUniqueName(importedNamespaceElements, _separator));
        _rn = true;
      }
    }
    getImportedNamespaceElementCollection().add(_e);
    _e.getImportedByPackageCollection().add((MIRPackage)this);
    return _rn;
  }

  public final int getImportedNamespaceElementCount() {
    if (importedNamespaceElements != null) {
      return importedNamespaceElements.size();
    }
    return 0;
  }

  public final boolean containsImportedNamespaceElement(MIRNamespaceElement _e) {
    if (_e != null) {
      if (importedNamespaceElements != null) {
        return importedNamespaceElements.contains(_e);
      }
    }
    return false;
  }

  public final MIRNamespaceElement getImportedNamespaceElement(String _name) {
    if (importedNamespaceElements != null) {
      return importedNamespaceElements.get(_name);
    }
    return null;
  }

  public final Iterator<MIRNamespaceElement> getImportedNamespaceElementIterator() {
    if (importedNamespaceElements != null) {
      return importedNamespaceElements.iterator();
    }
    return MIRObjectCollections.<MIRNamespaceElement>emptySet().iterator();
  }

  /**
   * Returns false unless the element was imported here; on success it unlinks both sides and nulls
   * each collection that becomes empty.
   */
  public final boolean removeImportedNamespaceElement(MIRNamespaceElement _e) {
    if (_e != null) {
      if (importedNamespaceElements != null
       && importedNamespaceElements.remove(_e)) {
        _e.importedByPackages.remove((MIRPackage)this);
        if (_e.importedByPackages.isEmpty()) {
          _e.importedByPackages = null;
        }
        if (importedNamespaceElements.isEmpty()) {
          importedNamespaceElements = null;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Removes this package from every imported element's importer set and then drops the import
   * collection as a whole.
   */
  public final void removeImportedNamespaceElements() {
    if (importedNamespaceElements != null) {
      Iterator<MIRNamespaceElement> _i = importedNamespaceElements.iterator();
      while (_i.hasNext()) {
        MIRNamespaceElement _e = _i.next();
        _e.importedByPackages.remove((MIRPackage)this);
        if (_e.importedByPackages.isEmpty()) {
          _e.importedByPackages = null;
        }
      }
      importedNamespaceElements = null;
    }
  }

  /**
   * Built once at class load, as a child of the namespace meta class, with one link for imports.
   */
  private static MIRMetaClass metaClass = staticGetMetaClass();

  public static MIRMetaClass staticGetMetaClass() {
    if (metaClass == null) {
      metaClass = new MIRMetaClass(MIRNamespace.staticGetMetaClass(), MIRElementType.PACKAGE, "Package", true);
      new MIRMetaLink(metaClass, (short)597, "ImportedNamespaceElement", false, (byte)0, MIRElementType.NAMESPACE_ELEMENT, (short)598);
    }
    return metaClass;
  }

  @Override
  public MIRMetaClass getMetaClass() {
    return MIRPackage.staticGetMetaClass();
  }

  /**
   * Combines the iterators of owned and imported elements into one, so callers walk both sets
   * without merging them.
   */
  public final Iterator<MIRNamespaceElement> getAllNamespaceElementIterator() {
    return new MIRObjectIterator<MIRNamespaceElement>(getNamespaceElementIterator(), getImportedNamespaceElementIterator());
  }

  /**
   * When both collections exist, a name must be allowed in both, and the element must not already
   * sit in the other set. For example, importing an element the package already owns returns
   * false, so add throws NAME_COLLISION and the unique-name add renames it. When either collection
   * is missing, only the given collection's own rule applies.
   */
  @Override
  protected boolean _allowName(MIRObjectCollection<? extends MIRObject> _c, MIRObject  _n) {
    if (namespaceElements != null
     && importedNamespaceElements != null) {
      if (_c == namespaceElements) {
        return namespaceElements.allowName(_n)
            && !importedNamespaceElements.contains((MIRNamespaceElement)_n)
            && importedNamespaceElements.allowName(_n);
      } else
      if (_c == importedNamespaceElements) {
        return importedNamespaceElements.allowName(_n)
            && !namespaceElements.contains((MIRNamespaceElement)_n)
            && namespaceElements.allowName(_n);
      }
    }
    return _c.allowName(_n);
  }

  @Override
  protected void _rename(String _name) {
    // Each imported element keeps this package in a collection that can be looked up by name, so
    // those entries are re-keyed before super applies the new name.
    if (importedNamespaceElements != null) {
      Iterator<MIRNamespaceElement> _i = importedNamespaceElements.iterator();
      while (_i.hasNext()) {
        MIRNamespaceElement _e = _i.next();
        _e.importedByPackages.rename((MIRPackage)this, _name);
      }
    }
    super._rename(_name);
  }
}
