package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**
 * DataSets describe flat, fixed-schema data grids (such as tables and views) and their internal datum (columns).  A typical use case for a {@link MIRDataSet} would be the result set that is returned from a particular SQL query.  {@link MIRDataSet}s are critical in that they provide the mapping via {@link MIRDatumMapping}s between database entities and non-database entities (such as the {@link MIRProperty properties} of a {@link MIRClass}).
 */
public class MIRDataSet extends MIRClassifier
{
	public MIRDataSet () { super (); }
	/**
	 * Copying goes entirely through setFrom, and clone relies on this constructor.
	 */
	public MIRDataSet (MIRDataSet other) { this.setFrom (other); }

	public Object clone () { return new MIRDataSet (this); }

	/**
	 * Same value as the meta class id in staticGetMetaClass.
	 */
	public short getElementType () { return MIRElementType.DATA_SET; }

	@Override
	public MIRObject getParent() {
		// The parameters link is checked first. A data set tied to both a procedure's parameters
		// and a procedure's result reports the parameters procedure as its parent.
		if (hasParametersOfStoredProcedure != null) return hasParametersOfStoredProcedure;
		if (hasResultOfStoredProcedure != null) return hasResultOfStoredProcedure;

		return super.getParent ();
 	}

	@Override
	public int getParentCount() {
		// Each stored procedure link counts separately. Both can be set at once, which gives up to
		// two extra parents.
		return (hasParametersOfStoredProcedure != null ? 1 : 0) + (hasResultOfStoredProcedure != null ? 1 : 0) + super.getParentCount();
	}

	// --================ and ParametersOfStoredProcedure =================================--	

	/** The {@link MIRStoredProcedure} related to this {@link MIRDataSet}.	 */
	protected transient MIRStoredProcedure hasParametersOfStoredProcedure = null;

	/**
	 * Sets the {@link MIRStoredProcedure} whose parameters this {@link MIRDataSet} describes.
	 * @param newParametersOfStoredProcedure the {@link MIRStoredProcedure} to associate with this {@link MIRDataSet}.
	 */
	public final void addParametersOfStoredProcedure (final MIRStoredProcedure newParametersOfStoredProcedure)
	{
		// Checks run in order: null, self, this side already linked (the same procedure gives
		// CANNOT_ADD_TWICE), then the procedure's own parameters slot.
		if (newParametersOfStoredProcedure == null)
			throw new IllegalArgumentException (MIRSDK.CANNOT_ADD_NULL.getMessage ("DataSet", "ParametersOfStoredProcedure"));

		if (newParametersOfStoredProcedure._equals (this))
			throw new IllegalArgumentException (MIRSDK.CANNOT_ADD_SELF.getMessage ("DataSet", "ParametersOfStoredProcedure"));

		if (hasParametersOfStoredProcedure != null)
		{
			if (hasParametersOfStoredProcedure._equals (newParametersOfStoredProcedure))
				throw new IllegalArgumentException (MIRSDK.CANNOT_ADD_TWICE.getMessage ("DataSet", "ParametersOfStoredProcedure"));

			throw new IllegalArgumentException (MIRSDK.ALREADY_LINKED.getMessage ("DataSet", "ParametersOfStoredProcedure"));
		}
		// Keeps the link one-to-one. A procedure that already has a parameters data set is refused
		// even when this data set is free.
		if (newParametersOfStoredProcedure.hasParametersDataSet != null)
			throw new IllegalArgumentException (MIRSDK.ALREADY_LINKED.getMessage ("StoredProcedure", "ParametersDataSet"));
			
		// Both ends are set only after every check passes, so a rejected call changes neither
		// object.
		hasParametersOfStoredProcedure = newParametersOfStoredProcedure;
	
	// Ensure link works from both ends of relationship
		newParametersOfStoredProcedure.hasParametersDataSet = this;
 	}

 	/**
 	 * Gets the {@link MIRStoredProcedure} that is related to this {@link MIRDataSet}.
 	 * @return the {@link MIRStoredProcedure} related to this {@link MIRDataSet}
 	 */
	public final MIRStoredProcedure getParametersOfStoredProcedure () { return hasParametersOfStoredProcedure; }

 	/**
 	 * Removes the {@link MIRStoredProcedure} related with this {@link MIRDataSet}.
 	 * @return <code>true</code> if the {@link MIRStoredProcedure} is removed from {@link MIRDataSet}, <code>false</code> otherwise
 	 */
 	public final boolean removeParametersOfStoredProcedure ()
	{
		// Returns false and changes nothing when no procedure is linked.
		if (hasParametersOfStoredProcedure != null)
		{
		// Ensure link works from both ends of relationship
			hasParametersOfStoredProcedure.hasParametersDataSet = null;
			
			hasParametersOfStoredProcedure = null;
			
			return true;
		}

		return false;
 	}
	
	// --================ and ResultOfStoredProcedure =================================--	

	/** The {@link MIRStoredProcedure} related to this {@link MIRDataSet}.	*/
	protected transient MIRStoredProcedure hasResultOfStoredProcedure = null;

	/**
	 * Sets the {@link MIRStoredProcedure} whose result this {@link MIRDataSet} describes.
	 * @param newResultOfStoredProcedure the {@link MIRStoredProcedure} to associate with this {@link MIRDataSet}.
	 */
	public final void addResultOfStoredProcedure (final MIRStoredProcedure newResultOfStoredProcedure)
	{
		if (newResultOfStoredProcedure == null)
			throw new IllegalArgumentException (MIRSDK.CANNOT_ADD_NULL.getMessage ("DataSet", "ResultOfStoredProcedure"));

		if (newResultOfStoredProcedure._equals (this))
			throw new IllegalArgumentException (MIRSDK.CANNOT_ADD_SELF.getMessage ("DataSet", "ResultOfStoredProcedure"));

		if (hasResultOfStoredProcedure != null)
		{
			if (hasResultOfStoredProcedure._equals (newResultOfStoredProcedure))
				throw new IllegalArgumentException (MIRSDK.CANNOT_ADD_TWICE.getMessage ("DataSet", "ResultOfStoredProcedure"));

			throw new IllegalArgumentException (MIRSDK.ALREADY_LINKED.getMessage ("DataSet", "ResultOfStoredProcedure"));
		}
		// Applies the same one-to-one rule as for parameters, here to the procedure's result slot.
		if (newResultOfStoredProcedure.hasResultDataSet != null)
			throw new IllegalArgumentException (MIRSDK.ALREADY_LINKED.getMessage ("StoredProcedure", "ResultDataSet"));
			
		hasResultOfStoredProcedure = newResultOfStoredProcedure;
	
	// Ensure link works from both ends of relationship
		newResultOfStoredProcedure.hasResultDataSet = this;
 	}

 	/**
 	 * Gets the {@link MIRStoredProcedure} related to this {@link MIRDataSet}.
 	 * @return the {@link MIRStoredProcedure} related to this {@link MIRDataSet}
 	 */
	public final MIRStoredProcedure getResultOfStoredProcedure () { return hasResultOfStoredProcedure; }

 	/**
 	 * Removes the {@link MIRStoredProcedure} related to this {@link MIRDataSet}.
 	 * @return <code>true</code> if the {@link MIRStoredProcedure} is removed, <code>false</code> otherwise
 	 */
 	public final boolean removeResultOfStoredProcedure ()
	{
		if (hasResultOfStoredProcedure != null)
		{
		// Ensure link works from both ends of relationship
			hasResultOfStoredProcedure.hasResultDataSet = null;
			
			hasResultOfStoredProcedure = null;
			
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
			metaClass = new MIRMetaClass (MIRClassifier.staticGetMetaClass (), MIRElementType.DATA_SET, "DataSet", false);
		// Links
			new MIRMetaLink (metaClass, (short) 1106, "ParametersOfStoredProcedure", true, (byte) 2, MIRElementType.STORED_PROCEDURE, (short) 1110);
			new MIRMetaLink (metaClass, (short) 550, "ResultOfStoredProcedure", true, (byte) 2, MIRElementType.STORED_PROCEDURE, (short) 549);
		}
		
		return metaClass;
	}

	public MIRMetaClass getMetaClass() { return staticGetMetaClass(); }

}
