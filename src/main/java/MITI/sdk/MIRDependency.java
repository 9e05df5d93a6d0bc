package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**
 * This class represents a dependency between a client {@link MIRClass} and a supplier {@link MIRClass}.
 * <br/>For more information, see:
 * <ul>
 * <li>{@link MIRClass Dependency relationship to a specific Class}</li>
 * </ul>
 */
public class MIRDependency extends MIRRelationship
{
	public MIRDependency () { super (); }
	public MIRDependency (MIRDependency other) { this.setFrom (other); }

	public Object clone () { return new MIRDependency (this); }

	/**
	 * Same value as the meta class id in staticGetMetaClass.
	 */
	public short getElementType () { return MIRElementType.DEPENDENCY; }

	// --================ and ClientClass =================================--	

	/** The client class for this {@link MIRDependency}.	*/
	protected transient MIRClass hasClientClass = null;

	/**
	 * This is a helper method to set the client class for this {@link MIRDependency}.	
	 * @param newClientClass the {@link MIRClass} to represent client class for this {@link MIRDependency}
	 */
	public final void addClientClass (final MIRClass newClientClass)
	{
		// Checks run in order: null, self, then an existing client (the same class gives
		// CANNOT_ADD_TWICE, another gives ALREADY_LINKED). No name check is made here.
		if (newClientClass == null)
			throw new IllegalArgumentException (MIRSDK.CANNOT_ADD_NULL.getMessage ("Dependency", "ClientClass"));

		if (newClientClass._equals (this))
			throw new IllegalArgumentException (MIRSDK.CANNOT_ADD_SELF.getMessage ("Dependency", "ClientClass"));

		if (hasClientClass != null)
		{
			if (hasClientClass._equals (newClientClass))
				throw new IllegalArgumentException (MIRSDK.CANNOT_ADD_TWICE.getMessage ("Dependency", "ClientClass"));

			throw new IllegalArgumentException (MIRSDK.ALREADY_LINKED.getMessage ("Dependency", "ClientClass"));
		}
			
		// The getter is used because the client's dependencies field may still be null.
		hasClientClass = newClientClass;
	
	// Ensure link works from both ends of relationship
		newClientClass.getDependencyCollection ().add (this);
 	}

 	/**
 	 * This is a helper method to retrieve the client class for this {@link MIRDependency}.	
	 * @return the {@link MIRClass} representing the client class for this {@link MIRDependency} 	 	
 	 */
	public final MIRClass getClientClass () { return hasClientClass; }

 	/**
 	 * This is a helper method to remove the client class from this {@link MIRDependency}.
	 * @return <code>true</code> if the client class is removed, <code>false</code> otherwise
 	 */
 	public final boolean removeClientClass ()
	{
		if (hasClientClass != null)
		{
		// Ensure link works from both ends of relationship
			hasClientClass.dependencies.remove (this);
			// An emptied collection goes back to null so the client holds no empty collection.
			if (hasClientClass.dependencies.isEmpty ())
				hasClientClass.dependencies = null;

			hasClientClass = null;
			
			return true;
		}

		return false;
 	}
	
	// --================ and SupplierClass =================================--	

	/** The supplier class for this {@link MIRDependency}.	*/
	protected transient MIRClass hasSupplierClass = null;

	/**
	 * This is a helper method to add a {@link MIRClass} as a supplier of this {@link MIRDependency}.		 
	 * @param newSupplierClass the {@link MIRClass} instance to set as the supplier of the dependency
	 */
 	public final void addSupplierClass (final MIRClass newSupplierClass)
	{
		// These are the same rules as for the client link. The supplier link is independent, so
		// one class may be both client and supplier.
		if (newSupplierClass == null)
			throw new IllegalArgumentException (MIRSDK.CANNOT_ADD_NULL.getMessage ("Dependency", "SupplierClass"));

		if (newSupplierClass._equals (this))
			throw new IllegalArgumentException (MIRSDK.CANNOT_ADD_SELF.getMessage ("Dependency", "SupplierClass"));

		if (hasSupplierClass != null)
		{
			if (hasSupplierClass._equals (newSupplierClass))
				throw new IllegalArgumentException (MIRSDK.CANNOT_ADD_TWICE.getMessage ("Dependency", "SupplierClass"));

			throw new IllegalArgumentException (MIRSDK.ALREADY_LINKED.getMessage ("Dependency", "SupplierClass"));
		}
			
		// Registers this dependency through the getter, because supplierOfDependencies may still
		// be null.
		hasSupplierClass = newSupplierClass;
	
	// Ensure link works from both ends of relationship
		newSupplierClass.getSupplierOfDependencyCollection ().add (this);
 	}

 	/**
 	 * This is a helper method to get the supplier class related to this {@link MIRDependency}.	
 	 * @return the {@link MIRClass} representing supplier class for this {@link MIRDependency}  	 	 	
 	 */
	public final MIRClass getSupplierClass () { return hasSupplierClass; }

 	/**
 	 * This is a helper method to remove the supplier class from this {@link MIRDependency}.	
 	 * @return <code>true</code> if the supplier class is removed, <code>false</code> otherwise
 	 */
 	public final boolean removeSupplierClass ()
	{
		if (hasSupplierClass != null)
		{
		// Ensure link works from both ends of relationship
			hasSupplierClass.supplierOfDependencies.remove (this);
			// An emptied collection goes back to null, as on the client side.
			if (hasSupplierClass.supplierOfDependencies.isEmpty ())
				hasSupplierClass.supplierOfDependencies = null;

			hasSupplierClass = null;
			
			return true;
		}

		return false;
 	}
	
	// --================ MetaClass =================================--	

	private static MIRMetaClass metaClass = staticGetMetaClass ();
	public static MIRMetaClass staticGetMetaClass ()
	{
		if (metaClass == null)
		{
			// Built once and cached. The static field initializer calls this when the class loads.
			metaClass = new MIRMetaClass (MIRRelationship.staticGetMetaClass (), MIRElementType.DEPENDENCY, "Dependency", false);
		// Links
			new MIRMetaLink (metaClass, (short) 82, "ClientClass", true, (byte) 1, MIRElementType.CLASS, (short) 45);
			new MIRMetaLink (metaClass, (short) 83, "SupplierClass", true, (byte) 1, MIRElementType.CLASS, (short) 46);
		}
		
		return metaClass;
	}

	public MIRMetaClass getMetaClass() { return staticGetMetaClass(); }

	// --================ NamedElement =================================--	

	@Override
	protected void _rename (String newName)
	{
	// Relationships
		if (hasClientClass != null)
			hasClientClass.dependencies.rename (this, newName);
		if (hasSupplierClass != null)
			hasSupplierClass.supplierOfDependencies.rename (this, newName);

		// The entries in both the client's and the supplier's collections are renamed before the
		// name itself changes.
		super._rename (newName);
	}
	

}
