/*
 * Model object holding one byte Rule value, described in its metadata by the aggregation operator
 * type class, that can be attached to a cube dimension association and to a measure. Each link is
 * two-sided: the add method sets this rule's field and adds the rule to the target's
 * aggregationRules collection, and the remove method undoes both, resetting an emptied collection
 * to null. Only the measure is reported as a parent in traversal. Copying through the copy
 * constructor or clone runs setFrom, which copies inherited state and then the Rule value.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

public class MIRAggregationRule
	extends MIRModelObject
{
	public MIRAggregationRule ( )
	{
	}

	public MIRAggregationRule (
		MIRAggregationRule	_copyFrom )
	{
		// The new rule gets all its state through setFrom, and clone relies on this constructor.
		setFrom( _copyFrom );
	}

	//	Implement java.lang.Object
	//
	@Override
	public Object clone (
		)
	{
		return new MIRAggregationRule ( this );
	}

	//	Implement MIR_Object interface
	//
	@Override
	public short getElementType ( )
	{
		return MIRElementType.AGGREGATION_RULE;
	}
	@Override
	public void setFrom(
		MIR_Object			_copyFrom )
	{
		super.setFrom(_copyFrom);

		// The Rule value is copied only from another aggregation rule; this step copies no links.
		if ( _copyFrom.isInstanceOf(MIRElementType.AGGREGATION_RULE) )
		{
			MIRAggregationRule copyFrom = (MIRAggregationRule)_copyFrom;
			setRule ( copyFrom.getRule( ) );
		}
	}


	//	Traversal
	//
	@Override
	public MIRObject getParent ( )
	{
		// The measure is the only owner reported here; a cube dimension association link does not
		// make the association a parent.
		if ( hasMeasure != null )
			return hasMeasure;
		else
			return super.getParent( );
	}
	@Override
	public int getParentCount ( )
	{
		return ( hasMeasure != null ? 1 : 0 ) +
				super.getParentCount( );
	}


	//	Attribute accessors
	//
	// HasAttribute(s)

	protected transient byte aRule = 0;
	public final void setRule ( byte _value ) { aRule = _value; }
	public final byte getRule ( ) { return aRule; }

	//	Link accessors
	//
	protected transient MIRCubeDimensionAssociation hasCubeDimensionAssociation = null;
	public final void addCubeDimensionAssociation(
		MIRCubeDimensionAssociation		_value )
	{
		// Rejected in this order: null, this object itself, then an association already set, with
		// a separate message when it is the same one twice.
		if ( _value == null )
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("AggregationRule", "CubeDimensionAssociation"));
		else if ( _value._equals(this) )
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("AggregationRule", "CubeDimensionAssociation"));
		if ( hasCubeDimensionAssociation != null )
		{
			if ( hasCubeDimensionAssociation._equals(_value) )
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("AggregationRule", "CubeDimensionAssociation"));
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("AggregationRule", "CubeDimensionAssociation"));
		}
		hasCubeDimensionAssociation = _value;
		_value.getAggregationRuleCollection().add( this );
	}
	public final MIRCubeDimensionAssociation getCubeDimensionAssociation ( )
	{
		return hasCubeDimensionAssociation;
	}
	public final boolean removeCubeDimensionAssociation ( )
	{
		if ( hasCubeDimensionAssociation != null )
		{
			// Removes the rule from the association's collection, then resets an emptied
			// collection to null.
			hasCubeDimensionAssociation.aggregationRules.remove( this );
			if ( hasCubeDimensionAssociation.aggregationRules.isEmpty( ) )
				hasCubeDimensionAssociation.aggregationRules = null;
			hasCubeDimensionAssociation = null;
			return true;
		}
		return false;
	}
	protected transient MIRMeasure hasMeasure = null;
	public final void addMeasure(
		MIRMeasure		_value )
	{
		// Same checks and two-sided update as for the association, applied to the measure's
		// aggregationRules collection.
		if ( _value == null )
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("AggregationRule", "Measure"));
		else if ( _value._equals(this) )
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("AggregationRule", "Measure"));
		if ( hasMeasure != null )
		{
			if ( hasMeasure._equals(_value) )
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("AggregationRule", "Measure"));
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("AggregationRule", "Measure"));
		}
		hasMeasure = _value;
		_value.getAggregationRuleCollection().add( this );
	}
	public final MIRMeasure getMeasure ( )
	{
		return hasMeasure;
	}
	public final boolean removeMeasure ( )
	{
		if ( hasMeasure != null )
		{
			hasMeasure.aggregationRules.remove( this );
			if ( hasMeasure.aggregationRules.isEmpty( ) )
				hasMeasure.aggregationRules = null;
			hasMeasure = null;
			return true;
		}
		return false;
	}

	//	MetaClass static reference, lazy init
	//
	private static MIRMetaClass		metaClass = MIRAggregationRule.staticGetMetaClass();
	public static MIRMetaClass staticGetMetaClass ( )
	{
		if ( metaClass == null )
		{
			// Built on first call, including from the static field initializer; the Rule attribute
			// carries the aggregation operator type class and a default of byte 0.
			metaClass = new MIRMetaClass(MIRModelObject.staticGetMetaClass(), MIRElementType.AGGREGATION_RULE, "AggregationRule", false);
			new MIRMetaAttribute(metaClass,
								 MIRAttributeType.AGGREGATION_RULE__RULE,
								 "Rule",
								 "java.lang.Byte",
								 MIRAggregationOperatorType.class,
								 new Byte((byte)0));
			new MIRMetaLink(metaClass, (short) 1, "CubeDimensionAssociation", true, (byte) 1, MIRElementType.CUBE_DIMENSION_ASSOCIATION, (short) 81);
			new MIRMetaLink(metaClass, (short) 0, "Measure", true, (byte) 2, MIRElementType.MEASURE, (short) 168);
		}
		return metaClass;
	}
	@Override
	public MIRMetaClass getMetaClass ( )
	{
		return staticGetMetaClass();
	}

	@Override
	protected void _rename(
		String				_name )
	{
		// Both link targets keep the rule in a named collection, so each is told of the new name
		// before the base rename.
		if ( hasCubeDimensionAssociation != null )
			hasCubeDimensionAssociation.aggregationRules.rename( this, _name );
		if ( hasMeasure != null )
			hasMeasure.aggregationRules.rename( this, _name );
		super._rename( _name );
	}
}
