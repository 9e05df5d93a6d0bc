/*
 * Abstract activity step that adds a Disabled flag and two optional owners, a container step and a
 * DiModel, to the step element base. Each owner link is two-sided: add sets this step's field and
 * puts the step into the owner's activitySteps collection, and remove takes it out again and sets
 * an emptied collection back to null. Names must be unique within each owner's collection, so
 * validation and renaming consult every owner that is set. Type metadata is built once into a
 * shared static meta class.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

public abstract class MIRActivityStep 
	extends MIRStepElement
{
	//	Implement MIR_Object interface
	//
	@Override
	public short getElementType ( )
	{
		return MIRElementType.ACTIVITY_STEP;
	}
	@Override
	public void setFrom(
		MIR_Object			_copyFrom )
	{
		super.setFrom(_copyFrom);

		// Only the Disabled flag is copied here, and only when the source is itself an activity
		// step; this step copies no owner links.
		if ( _copyFrom.isInstanceOf(MIRElementType.ACTIVITY_STEP) )
		{
			MIRActivityStep copyFrom = (MIRActivityStep)_copyFrom;
			setDisabled ( copyFrom.getDisabled( ) );
		}
	}


	//	Traversal
	//
	@Override
	public MIRObject getParent ( )
	{
		// A container step wins over a DiModel when both are set; with neither set, the base class
		// decides.
		if ( hasContainerStep != null )
			return hasContainerStep;
		else if ( hasDiModel != null )
			return hasDiModel;
		else
			return super.getParent( );
	}
	@Override
	public int getParentCount ( )
	{
		// Counts every owner that is set, so a step owned by both a container step and a DiModel
		// adds 2 to the base count.
		return  ( hasContainerStep != null ? 1 : 0 ) +
				( hasDiModel != null ? 1 : 0 ) +
				super.getParentCount( );
	}


	//	Attribute accessors
	//
	// HasAttribute(s)

	protected transient boolean aDisabled = false;
	public final void setDisabled ( boolean _value ) { aDisabled = _value; }
	public final boolean getDisabled ( ) { return aDisabled; }


	//	Link accessors
	//
	// IsPartOf_ContainerStep_ActivitySteps
	protected transient MIRContainerStep hasContainerStep = null;
	public final void addContainerStep(
		MIRContainerStep		_value )
	{
		// Rejected in this order: null, this object itself, an owner already set (the same one
		// twice or a different one), then a name clash among the owner's current activity steps.
		if ( _value == null )
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ActivityStep", "ContainerStep"));
		else if ( _value._equals(this) )
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ActivityStep", "ContainerStep"));
		if ( hasContainerStep != null )
		{
			if ( hasContainerStep._equals(_value) )
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ActivityStep", "ContainerStep"));
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ActivityStep", "ContainerStep"));
		}
		// The null test is needed because removal resets an emptied collection to null, and with
		// no collection there are no siblings to clash with.
		if ( _value.activitySteps != null && !_value._allowName(_value.activitySteps, this) )
			throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("ContainerStep", _value.getPath(), "ActivityStep", "Object", getName()));
		// The field is set before the owner's collection takes the step, so both sides agree once
		// the call returns.
		hasContainerStep = _value;
		_value.getActivityStepCollection().add( this );
	}
	public final MIRContainerStep getContainerStep ( )
	{
		return hasContainerStep;
	}
	public final boolean removeContainerStep ( )
	{
		if ( hasContainerStep != null )
		{
			hasContainerStep.activitySteps.remove( this );
			if ( hasContainerStep.activitySteps.isEmpty( ) )
				hasContainerStep.activitySteps = null;
			hasContainerStep = null;
			return true;
		}
		return false;
	}
	// IsPartOf_DiModel_ActivitySteps
	protected transient MIRDiModel hasDiModel = null;
	/**
	 * Same checks and two-sided update as addContainerStep, applied to the DiModel owner's
	 * activitySteps collection.
	 */
	public final void addDiModel(
		MIRDiModel		_value )
	{
		if ( _value == null )
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ActivityStep", "DiModel"));
		else if ( _value._equals(this) )
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ActivityStep", "DiModel"));
		if ( hasDiModel != null )
		{
			if ( hasDiModel._equals(_value) )
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ActivityStep", "DiModel"));
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ActivityStep", "DiModel"));
		}
		if ( _value.activitySteps != null && !_value._allowName(_value.activitySteps, this) )
			throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("DiModel", _value.getPath(), "ActivityStep", "Object", getName()));
		hasDiModel = _value;
		_value.getActivityStepCollection().add( this );
	}
	public final MIRDiModel getDiModel ( )
	{
		return hasDiModel;
	}
	public final boolean removeDiModel ( )
	{
		if ( hasDiModel != null )
		{
			hasDiModel.activitySteps.remove( this );
			if ( hasDiModel.activitySteps.isEmpty( ) )
				hasDiModel.activitySteps = null;
			hasDiModel = null;
			return true;
		}
		return false;
	}


	//	MetaClass static reference, lazy init
	//
	private static MIRMetaClass		metaClass = MIRActivityStep.staticGetMetaClass();
	public static MIRMetaClass staticGetMetaClass ( )
	{
		// Runs on first use, including from the static field initializer, and links the new meta
		// class to the step element's meta class as its parent.
		if ( metaClass == null )
		{
			metaClass = new MIRMetaClass(MIRStepElement.staticGetMetaClass(), MIRElementType.ACTIVITY_STEP, "ActivityStep", true);
			new MIRMetaAttribute(metaClass, MIRAttributeType.ACTIVITY_STEP__DISABLED, "Disabled", "java.lang.Boolean", null, new Boolean(false));
			new MIRMetaLink(metaClass, (short) 934, "ContainerStep", true, (byte) 2, MIRElementType.CONTAINER_STEP, (short) 935);
			new MIRMetaLink(metaClass, (short) 858, "DiModel", true, (byte) 2, MIRElementType.DI_MODEL, (short) 857);
		}
		return metaClass;
	}
	@Override
	public MIRMetaClass getMetaClass ( )
	{
		return staticGetMetaClass();
	}

	@Override
	protected boolean _isValidName(
		)
	{
		// A name is valid only if each owner that is set accepts it among its activity steps and
		// the base class agrees too.
		if ( hasContainerStep != null && !hasContainerStep._allowName(hasContainerStep.activitySteps, this) )
			return false;
		else if ( hasDiModel != null && !hasDiModel._allowName(hasDiModel.activitySteps, this) )
			return false;
		else
			return super._isValidName( );
	}
	@Override
	protected void _rename(
		String				_name )
	{
		// Each owner's collection is told of the new name before the base class applies it.
		if ( hasContainerStep != null )
			hasContainerStep.activitySteps.rename( this, _name );
		if ( hasDiModel != null )
			hasDiModel.activitySteps.rename( this, _name );
		super._rename( _name );
	}
}
