/*
 * Holds six identity-generation settings, five strings whose setters turn null into an empty
 * string and one boolean cycle flag, and links at most one DerivedType and one Sequence. Both
 * links are strictly one-to-one: each add checks both ends and sets a field on each side, and each
 * remove clears both, so the pair stays consistent when changed only through these methods. Either
 * linked object is reported as the parent, DerivedType first. A lazily built static MIRMetaClass
 * describes the attributes and links.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

/**
 * Interface to access an Identity element.
 */

public class MIRIdentity
	extends MIRObject
{

	//////////////////////
	// Standard methods //
	//////////////////////
	
	/**
	 * Default constructor.
	 */
	public MIRIdentity() {
		super();
	}
	
	/**
	 * Clone constructor.
	 * 
	 * @param src
	 *            source to clone
	 */
	public MIRIdentity(MIRIdentity src) {
		super();
		// Copies through setFrom, which adds the six settings; the DerivedType and Sequence links
		// keep their null initial values in a clone.
		setFrom(src);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() {
		return new MIRIdentity(this);
	}

	/* (non-Javadoc)
	 * @see MITI.sdk.MIR_Object#getElementType()
	 */
	@Override
	public short getElementType() {
		return( MIRElementType.IDENTITY );
	}
	
	/* (non-Javadoc)
	 * @see MITI.sdk.MIR_Object#setFrom(MITI.sdk.MIR_Object)
	 */
	@Override
	public void setFrom(MIR_Object src) {
		super.setFrom(src);
		// Settings are copied only from another Identity; any other source leaves them unchanged
		// after the superclass copy.
		if( src.isInstanceOf(MIRElementType.IDENTITY) ) {
			setCache( ((MIRIdentity)src).getCache() );
			setCycle( ((MIRIdentity)src).getCycle() );
			setIncrementValue( ((MIRIdentity)src).getIncrementValue() );
			setMaximumValue( ((MIRIdentity)src).getMaximumValue() );
			setMinimumValue( ((MIRIdentity)src).getMinimumValue() );
			setStartValue( ((MIRIdentity)src).getStartValue() );		
		}
	}

	/* (non-Javadoc)
	 * @see MITI.sdk.MIRObject#getParent()
	 */
	@Override
	public MIRObject getParent() {
		// When both links are set DerivedType wins and the Sequence is not reported, although
		// getParentCount counts both.
		if( hasDerivedType!=null ) {
			return( hasDerivedType );
		}
		if( hasSequence!=null ) {
			return( hasSequence );
		}
		return( super.getParent() );
	}

	/* (non-Javadoc)
	 * @see MITI.sdk.MIRObject#getParentCount()
	 */
	@Override
	public int getParentCount() {
		int nCount = (hasDerivedType!=null?1:0) + (hasSequence!=null?1:0);
		
		return( nCount + super.getParentCount() );
	}
	
	
	///////////////
	// Accessors //
	///////////////

	// Identity : Cache
	protected transient String aCache = "";
	
	public final void setCache(String cache) {
		// Null is stored as an empty string, so getCache never returns null; the other string
		// setters follow the same rule.
		if( cache==null ) {
			aCache = "";
		}
		else {
			aCache = cache;
		}

		return;
	}
	
	public final String getCache() {
		return( aCache );
	}
	
	
	// Identity : Cycle
	protected transient boolean aCycle = false;

	public final void setCycle(boolean cycle) {
		aCycle = cycle;
		return;
	}
	
	public final boolean getCycle() {
		return( aCycle );
	}
	
	
	// Identity : IncrementValue
	protected transient String aIncrementValue = "";
	
	public final void setIncrementValue(String incrementValue) {
		if( incrementValue==null ) {
			aIncrementValue = "";
		}
		else {
			aIncrementValue = incrementValue;
		}

		return;
	}
	
	public final String getIncrementValue() {
		return( aIncrementValue );
	}
	
	
	// Identity : MaximumValue
	protected transient String aMaximumValue = "";
	
	public final void setMaximumValue(String maximumValue) {
		if( maximumValue==null ) {
			aMaximumValue = "";
		}
		else {
			aMaximumValue = maximumValue;
		}

		return;
	}
	
	public final String getMaximumValue() {
		return( aMaximumValue );
	}
	
	
	// Identity : MinimumValue
	protected transient String aMinimumValue = "";
	
	public final void setMinimumValue(String minimumValue) {
		if( minimumValue==null ) {
			aMinimumValue = "";
		}
		else {
			aMinimumValue = minimumValue;
		}

		return;
	}
	
	public final String getMinimumValue() {
		return( aMinimumValue );
	}
	
	
	// Identity : StartValue
	protected transient String aStartValue = "";
	
	public final void setStartValue(String startValue) {
		if( startValue==null ) {
			aStartValue = "";
		}
		else {
			aStartValue = startValue;
		}

		return;
	}
	
	public final String getStartValue() {
		return( aStartValue );
	}
	
	
	// Map Identity to DerivedType : DerivedType
	protected transient MIRDerivedType	hasDerivedType = null;
	/**
	 * Checks run in order: null, self, an existing link on this side (CANNOT_ADD_TWICE for the
	 * same object, ALREADY_LINKED otherwise), then an identity already on the derived type,
	 * reported from the DerivedType side; nothing changes until every check passes.
	 */
	public final void addDerivedType(MIRDerivedType par) {
		if( par==null ) {
			throw new IllegalArgumentException( 
				MIRSDK.CANNOT_ADD_NULL.getMessage(
					"Identity", 
					"DerivedType") );
		}
		
		if( par._equals(this) ) {
			throw new IllegalArgumentException( 
				MIRSDK.CANNOT_ADD_SELF.getMessage(
					"Identity", 
					"DerivedType") );
		}
		
		if( this.hasDerivedType != null ) {
			if( this.hasDerivedType._equals(par) ) {
				throw new IllegalArgumentException( 
					MIRSDK.CANNOT_ADD_TWICE.getMessage(
						"Identity", 
						"DerivedType") );
			}
			else {
				throw new IllegalArgumentException( 
					MIRSDK.ALREADY_LINKED.getMessage(
						"Identity", 
						"DerivedType") );
			}
		}
		
		if( par.hasIdentity!=null ) {
				throw new IllegalArgumentException( 
					MIRSDK.ALREADY_LINKED.getMessage(
						"DerivedType", 
						"Identity") );
		}
		
		hasDerivedType = par;
		// The back-pointer is set directly, which keeps the link one-to-one; removeDerivedType
		// clears both fields.
		hasDerivedType.hasIdentity = this;
		
		return;
	}
	public final MIRDerivedType getDerivedType() {
		return( hasDerivedType );
	}
	public final boolean removeDerivedType() {
		boolean bFound = false;
		
		if( hasDerivedType!=null ) {
			// Clears the derived type's back-pointer so it no longer refers to this identity; the
			// method returns false when nothing was linked.
			hasDerivedType.hasIdentity = null;
			hasDerivedType = null;
			
			bFound = true;
		}
		
		return( bFound );
	}

	
	// Map Identity to Sequence : Sequence
	protected transient MIRSequence	hasSequence = null;
	/**
	 * Same checks as addDerivedType; an identity may hold a Sequence and a DerivedType at once,
	 * since neither add looks at the other link.
	 */
	public final void addSequence(MIRSequence par) {
		if( par==null ) {
			throw new IllegalArgumentException( 
				MIRSDK.CANNOT_ADD_NULL.getMessage(
					"Identity", 
					"Sequence") );
		}
		
		if( par._equals(this) ) {
			throw new IllegalArgumentException( 
				MIRSDK.CANNOT_ADD_SELF.getMessage(
					"Identity", 
					"Sequence") );
		}
		
		if( this.hasSequence != null ) {
			if( this.hasSequence._equals(par) ) {
				throw new IllegalArgumentException( 
					MIRSDK.CANNOT_ADD_TWICE.getMessage(
						"Identity", 
						"Sequence") );
			}
			else {
				throw new IllegalArgumentException( 
					MIRSDK.ALREADY_LINKED.getMessage(
						"Identity", 
						"Sequence") );
			}
		}
		
		if( par.hasIdentity!=null ) {
				throw new IllegalArgumentException( 
					MIRSDK.ALREADY_LINKED.getMessage(
						"Sequence", 
						"Identity") );
		}
		
		hasSequence = par;
		hasSequence.hasIdentity = this;
		
		return;
	}
	public final MIRSequence getSequence() {
		return( hasSequence );
	}
	public final boolean removeSequence() {
		boolean bFound = false;
		
		if( hasSequence!=null ) {
			hasSequence.hasIdentity = null;
			hasSequence = null;
			
			bFound = true;
		}
		
		return( bFound );
	}

	//////////////////////
	// Class management //
	//////////////////////

	// MetaClass management
	private static MIRMetaClass metaClass = staticGetMetaClass();

	/**
	 * Built once: the static initializer calls this at class load and the null check returns that
	 * instance afterwards; the attributes below have defaults of empty string and false, matching
	 * the field initializers.
	 */
	public static MIRMetaClass staticGetMetaClass() {
		if (metaClass == null) {
			metaClass = new MIRMetaClass(
					MIRObject.staticGetMetaClass(),
					MIRElementType.IDENTITY,
					"Identity",
					false);

			// Attributes
			new MIRMetaAttribute(metaClass,
					MIRAttributeType.IDENTITY__START_VALUE,
					"StartValue",
					"java.lang.String",
					null,
					"");
			new MIRMetaAttribute(metaClass,
					MIRAttributeType.IDENTITY__MINIMUM_VALUE,
					"MinimumValue",
					"java.lang.String",
					null,
					"");
			new MIRMetaAttribute(metaClass,
					MIRAttributeType.IDENTITY__MAXIMUM_VALUE,
					"MaximumValue",
					"java.lang.String",
					null,
					"");
			new MIRMetaAttribute(metaClass,
					MIRAttributeType.IDENTITY__CYCLE,
					"Cycle",
					"java.lang.Boolean",
					null,
					new Boolean(false));
			new MIRMetaAttribute(metaClass,
					MIRAttributeType.IDENTITY__INCREMENT_VALUE,
					"IncrementValue",
					"java.lang.String",
					null,
					"");
			new MIRMetaAttribute(metaClass,
					MIRAttributeType.IDENTITY__CACHE,
					"Cache",
					"java.lang.String",
					null,
					"");

			// Links
			new MIRMetaLink(metaClass,
					(short) 384,
					"DerivedType",
					true,
					(byte) 2,
					MIRElementType.DERIVED_TYPE,
					(short) 382);
			new MIRMetaLink(metaClass,
					(short) 383,
					"Sequence",
					true,
					(byte) 2,
					MIRElementType.SEQUENCE,
					(short) 381);
		}
		return metaClass;
	}
	
	public MIRMetaClass getMetaClass() {
		return( staticGetMetaClass() );
	}

}
