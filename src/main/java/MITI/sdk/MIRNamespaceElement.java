/*
 * Models an element that can belong to at most one owning namespace and can be imported by any
 * number of packages, keeping both ends of every link in step. Each add method first rejects null,
 * self, duplicate and name-colliding input, and only then writes to this object and to the other
 * side. Removals undo both sides and reset any collection they leave empty to null, so null stands
 * for "no links". The owning namespace, when set, is reported as the parent ahead of the
 * superclass's parent. Renames and name-validity checks are passed on to every collection that
 * holds this element.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

public abstract class MIRNamespaceElement	
	extends				MIRModelObject	
{
	
	@Override
	public short getElementType()
	{
		return MIRElementType.NAMESPACE_ELEMENT;
	}

	@Override
	public MIRObject getParent()
	{
		// The owning namespace takes precedence over whatever parent the superclass reports.
		if (hasNamespace != null)
			return hasNamespace;
		else
			return super.getParent();
	}
	
	@Override
	public int getParentCount()
	{
		// Adds one for a set namespace to the superclass count, e.g. namespace set and superclass
		// count 1 gives 2.
		return (hasNamespace != null ? 1 : 0) + super.getParentCount();
	}

	// *****************************
	// link to MIRPackage
	// *****************************
	
	// Implementation of Collection   

	protected transient MIRObjectCollection<MIRPackage>
				importedByPackages = null;
		
	protected MIRObjectCollection<MIRPackage>
			getImportedByPackageCollection()
	{		
		// The field stays null until this accessor is first used; the result of the helper is
		// stored back so later calls reuse it.
		importedByPackages = MIRObjectCollections.get(importedByPackages, MIRSdkCollection.Type.OBJECT);
		return importedByPackages;
	}	
	
	public SortedSet<MIRPackage> 
			getImportedByPackages()
	{
		// The field is passed as is, so this also runs when nothing imports this element and the
		// field is null.
		return MIRObjectCollections.sortedSet(importedByPackages);
	}

	public final void addImportedByPackage(MIRPackage mirp)
	{
		if (mirp == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("NamespaceElement", "ImportedByPackage"));
		if (mirp._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("NamespaceElement", "ImportedByPackage"));
		// The collision check is skipped when the package imports nothing yet, since an absent
		// collection cannot hold a clashing name.
		if (mirp.importedNamespaceElements != null && ! mirp._allowName(mirp.importedNamespaceElements, this))
			throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Package", mirp.getPath(), "ImportedNamespaceElement", "Object", getName()));

		if (importedByPackages != null)
			if (importedByPackages.contains(mirp))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("NamespaceElement", "ImportedByPackage"));
			
		// Both sides are written only after every check has passed, so a rejected add leaves
		// neither side changed.
		this.getImportedByPackageCollection().add(mirp);
		mirp.getImportedNamespaceElementCollection().add(this);
	}
	
	public final int getImportedByPackageCount()
	{		
		if (importedByPackages != null)
			return importedByPackages.size();
		return 0;
	}
	
	public final boolean containsImportedByPackage(MIRPackage mirp)
	{
		if (mirp == null || importedByPackages == null)
			return false;
			
		return importedByPackages.contains(mirp);
	}
	
	public final MIRPackage getImportedByPackage(String name)
	{
		// Lookup is by name; with no importers the answer is null rather than an exception.
		if (importedByPackages != null)
			return importedByPackages.get(name);
			
		return null;
	}
	
	public final Iterator<MIRPackage> getImportedByPackageIterator()
	{
		if (importedByPackages != null)
			return importedByPackages.iterator();
			
		// Returns an empty iterator instead of null so callers can loop without a null check.
		return MIRObjectCollections.emptySet().iterator();
	}
	
	public final boolean removeImportedByPackage(MIRPackage mirp)
	{			
		if (mirp != null && importedByPackages != null)
		{							
			if (importedByPackages.remove(mirp))
			{
				// The package's side is assumed non-null here because it gained this element when
				// the link was added.
				mirp.importedNamespaceElements.remove(this);
				
				if (mirp.importedNamespaceElements.isEmpty())
					mirp.importedNamespaceElements = null;
				
				// if there are no entries left, clear set
				if (importedByPackages.isEmpty())
					importedByPackages = null;
				
				return true;
			}						
		}
		
		return false;
	}
	
	public final void removeImportedByPackages()
	{
		if (importedByPackages != null)
		{
			for (MIRPackage mirp : importedByPackages)
			{
				// Only the packages' collections are modified inside the loop; this element's own
				// collection is dropped as a whole afterwards.
				mirp.importedNamespaceElements.remove(this);
				
				if (mirp.importedNamespaceElements.isEmpty())
					mirp.importedNamespaceElements = null;
			}
				
			importedByPackages = null;
		}
	}
						
	// *****************************
	// link to MIRNamespace
	// *****************************

	protected transient MIRNamespace 
				hasNamespace = null;
		
	public final void addNamespace(MIRNamespace hasNamespace)
	{
		if (hasNamespace == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("NamespaceElement", "Namespace"));
		if (hasNamespace._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("NamespaceElement", "Namespace"));

		// The link is single-valued: linking to a different namespace requires removeNamespace
		// first.
		if (this.hasNamespace != null)
		{
			if (this.hasNamespace._equals(hasNamespace))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("NamespaceElement", "Namespace"));
			else
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("NamespaceElement", "Namespace"));
		}		
		if (hasNamespace.namespaceElements != null && ! hasNamespace._allowName(hasNamespace.namespaceElements, this))
			throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Namespace", hasNamespace.getPath(), "NamespaceElement", "Object", getName()));
			
		// The field is set before the namespace's collection gains this element, and only after
		// all checks have passed.
		this.hasNamespace = hasNamespace;	
		hasNamespace.getNamespaceElementCollection().add(this);
	}		
		
	public final MIRNamespace getNamespace() 
	{
		return hasNamespace;
	}
	
	public final boolean removeNamespace() 
	{			
		if (hasNamespace != null)
		{						
			// The namespace's collection holds this element while the link exists, so it is not
			// null here.
			hasNamespace.namespaceElements.remove(this);	
			
			if (hasNamespace.namespaceElements.isEmpty())
				hasNamespace.namespaceElements = null;
				
			hasNamespace = null;
			return true;
		}
		
		return false;
	}
				
	// *****************************
	// implementation of MIRModelObject
	// *****************************
		
	private static MIRMetaClass 
				metaClass = staticGetMetaClass();
	
	public static MIRMetaClass 
						staticGetMetaClass()
	{
		// The static initializer calls this at class load; the null check makes later calls return
		// the same metaclass.
		if (metaClass == null)
		{
			metaClass = new MIRMetaClass(MIRModelObject.staticGetMetaClass(),
											 MIRElementType.NAMESPACE_ELEMENT,
											 "NamespaceElement",
											 true);
  
			new MIRMetaLink(metaClass, (short) 598, "ImportedByPackage", false, (byte) 1, MIRElementType.PACKAGE, (short) 597);
			new MIRMetaLink(metaClass, (short) 596, "Namespace", true, (byte) 2, MIRElementType.NAMESPACE, (short) 595);
		}	
		return metaClass;
	}
			
	public MIRMetaClass 	getMetaClass()
	{
		return staticGetMetaClass();
	}		

	// *****************************
	// method override   
	// *****************************

	public final String getNamespaceName(MIRNamespace namespace)
	{
		// The physical name is used only for a data-package namespace and only when non-empty; an
		// empty physical name, or any other namespace, falls back to the plain name.
		if (namespace != null && namespace instanceof MIRDataPackage)
		{
			if (aPhysicalName.length() != 0)
				return aPhysicalName;
		}
		
		return aName;
	}

	public MIRDataPackage getDataPackage()
	{
		// The owning namespace wins; otherwise the first data package met while iterating the
		// importers is returned, or null if there is none.
		if (hasNamespace != null && hasNamespace instanceof MIRDataPackage)
			return (MIRDataPackage)hasNamespace;

		for (Iterator importedByPackageIterator = getImportedByPackageIterator(); importedByPackageIterator.hasNext(); )
		{
			MIRPackage mirp = (MIRPackage)importedByPackageIterator.next();
			
			if (mirp instanceof MIRDataPackage)
				return (MIRDataPackage)mirp;
		}
		
		return null;
	}

	protected boolean _isValidName()
	{
		if (importedByPackages != null)
		{
			for (MIRPackage mirp : importedByPackages)
			{
				// The name is invalid as soon as any importing package's collection would reject
				// it.
				if (! mirp._allowName(mirp.importedNamespaceElements, this))
					return false;
			}
		}
		
		if (hasNamespace != null)
		{
			if (! hasNamespace._allowName(hasNamespace.namespaceElements, this))
				return false;
		}
		
		return super._isValidName();
	}
	
	protected void _rename(String newName)
	{
		// Every collection holding this element is told the new name before the superclass rename
		// runs.
		if (importedByPackages != null)
		{
			for (MIRPackage mirp : importedByPackages)
				mirp.importedNamespaceElements.rename(this, newName);
		}
		if (hasNamespace != null) hasNamespace.namespaceElements.rename(this, newName);
		
		super._rename(newName);
	}
	
}
