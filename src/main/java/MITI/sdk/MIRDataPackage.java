package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

/**
 * This class represents a package containing data sources.
 * <br/>For more information, see:
 * <ul>
 * <li>{@link MIRStoreModel And its relationship, DataPackage}</li>
 * </ul>
 */
public abstract class MIRDataPackage extends MIRPackage
{
	/**
	 * Same value as the meta class id in staticGetMetaClass; keep the two in step.
	 */
	public short getElementType () { return MIRElementType.DATA_PACKAGE; }

	@Override
	public MIRObject getParent() {
		// A linked store model takes precedence over any parent the superclass reports.
		if (hasStoreModel != null) return hasStoreModel;
		return super.getParent ();
 	}

	@Override
	public int getParentCount() {
		// The store model link counts on top of the superclass parents, so a linked package
		// reports at least one parent.
		return (hasStoreModel != null ? 1 : 0) + super.getParentCount();
	}

	// --================ And its relationship, DataPackage =================================--	
	
	/** The {@link MIRStoreModel} to which this {@link MIRDataPackage} is related.	 */
	protected transient MIRStoreModel hasStoreModel = null;

	/**
	 * Sets the {@link MIRStoreModel} with which this {@link MIRDataPackage} is related.
	 * @param newStoreModel the {@link MIRStoreModel} to relate to this {@link MIRDataPackage}
	 */ 
 	public final void addStoreModel (final MIRStoreModel newStoreModel)
	{
		// Checks run in a fixed order: null, self, then an existing link (the same model gives
		// CANNOT_ADD_TWICE, another gives ALREADY_LINKED), and the name last.
		if (newStoreModel == null)
			throw new IllegalArgumentException (MIRSDK.CANNOT_ADD_NULL.getMessage ("DataPackage", "StoreModel"));

		if (newStoreModel._equals (this))
			throw new IllegalArgumentException (MIRSDK.CANNOT_ADD_SELF.getMessage ("DataPackage", "StoreModel"));

		if (hasStoreModel != null)
		{
			if (hasStoreModel._equals (newStoreModel))
				throw new IllegalArgumentException (MIRSDK.CANNOT_ADD_TWICE.getMessage ("DataPackage", "StoreModel"));

			throw new IllegalArgumentException (MIRSDK.ALREADY_LINKED.getMessage ("DataPackage", "StoreModel"));
		}

		// The name check is skipped while the store model has no data packages, since nothing can
		// collide yet.
		if ((newStoreModel.dataPackages != null) && ! newStoreModel._allowName (newStoreModel.dataPackages, this))
			throw new IllegalArgumentException (MIRSDK.NAME_COLLISION.getMessage ("StoreModel", newStoreModel.getPath (), "DataPackage", "Object", this.getName ()));
			
		// The getter is used below rather than the field, because dataPackages may still be null.
		hasStoreModel = newStoreModel;
		
	// Ensure link works from both ends of relationship
		newStoreModel.getDataPackageCollection ().add (this);
 	}

 	/**
 	 * Returns the {@link MIRStoreModel} that is related to this {@link MIRDataPackage}.
 	 * @return the {@link MIRStoreModel} that is related to this {@link MIRDataPackage}.
 	 */
	public final MIRStoreModel getStoreModel () { return hasStoreModel; }

 	/**
 	 * Removes the {@link MIRStoreModel} that is related to this {@link MIRDataPackage}.
 	 * @return <code>true</code> if the {@link MIRStoreModel} is removed, <code>false</code> otherwise.
 	 */
 	public final boolean removeStoreModel ()
	{
		if (hasStoreModel != null)
		{
		// Ensure link works from both ends of relationship
			hasStoreModel.dataPackages.remove (this);
			// An emptied collection goes back to null, which matches the null check in
			// addStoreModel.
			if (hasStoreModel.dataPackages.isEmpty ())
				hasStoreModel.dataPackages = null;
			
			hasStoreModel = null;
			
			return true;
		}

		return false;
 	}
	
	// --================ NamespaceElement =================================--	

	@Override
	protected MIRObjectCollection<MIRNamespaceElement> getNamespaceElementCollection ()
	{
		// Namespace elements of a data package use the PHYSICAL_NAME collection type. The result
		// is stored back in the field.
		namespaceElements = MIRObjectCollections.get (namespaceElements, MIRSdkCollection.Type.PHYSICAL_NAME);
		return namespaceElements;
	}
	
	@Override
	protected MIRObjectCollection<MIRNamespaceElement> getImportedNamespaceElementCollection ()
	{
		importedNamespaceElements = MIRObjectCollections.get (importedNamespaceElements, MIRSdkCollection.Type.PHYSICAL_NAME);
		return importedNamespaceElements;
	}
	
	// --================ MetaClass =================================--	

	private static MIRMetaClass metaClass = staticGetMetaClass ();
	public static MIRMetaClass staticGetMetaClass ()
	{
		if (metaClass == null)
		{
			// Built once and cached. The superclass meta class is obtained first, as the
			// constructor argument.
			metaClass = new MIRMetaClass (MIRPackage.staticGetMetaClass (), MIRElementType.DATA_PACKAGE, "DataPackage", true);
		// Links
			new MIRMetaLink (metaClass, (short) 788, "StoreModel", true, (byte) 2, MIRElementType.STORE_MODEL, (short) 787);
		}
		
		return metaClass;
	}

	public MIRMetaClass getMetaClass() { return staticGetMetaClass(); }

	@Override
	protected boolean _isValidName ()
	{
		// Relationships
		if (hasStoreModel != null)
		{
			// The name must also be allowed among the store model's data packages before the
			// inherited rules are checked.
			if (! hasStoreModel ._allowName (hasStoreModel.dataPackages, this))
				return false;
		}
		return super ._isValidName ();
	}
	@Override
	protected void _rename (String newName)
	{
		// The store model's collection entry is renamed before super._rename changes the name
		// itself.
		if (hasStoreModel != null)
			hasStoreModel.dataPackages.rename (this, newName);

		super._rename (newName);
	}
}
