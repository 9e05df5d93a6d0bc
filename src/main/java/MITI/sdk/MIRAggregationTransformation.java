/*
 * Transformation with at most one input data set, one output data set and one variable data set,
 * plus a SortedInput flag. Each of the three links is one-to-one: add refuses a data set that
 * already points back to an aggregation transformation in that role, then writes the forward field
 * and the data set's back reference, and remove clears both. The plural input and output accessors
 * of the transformation base are overridden to present the single link as a set of zero or one.
 * Metadata is built once into a shared static meta class.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;

import java.util.Iterator;
import java.util.SortedSet;

public class MIRAggregationTransformation
	extends MIRTransformation
{
	public MIRAggregationTransformation ( )
	{
	}

	public MIRAggregationTransformation (
		MIRAggregationTransformation	_copyFrom )
	{
		// All state is taken through setFrom, which clone also reaches through this constructor.
		setFrom( _copyFrom );
	}

	//	Implement java.lang.Object
	//
	@Override
	public Object clone (
		)
	{
		return new MIRAggregationTransformation ( this );
	}

	//	Implement MIR_Object interface
	//
	@Override
	public short getElementType ( )
	{
		return MIRElementType.AGGREGATION_TRANSFORMATION;
	}
	@Override
	public void setFrom(
		MIR_Object			_copyFrom )
	{
		super.setFrom(_copyFrom);

		// SortedInput is copied only from another aggregation transformation; data set links are
		// not copied here.
		if ( _copyFrom.isInstanceOf(MIRElementType.AGGREGATION_TRANSFORMATION) )
		{
			MIRAggregationTransformation copyFrom = (MIRAggregationTransformation)_copyFrom;
			setSortedInput ( copyFrom.getSortedInput( ) );
		}
	}


	//	Traversal
	//
	// No new traversal methods

	//	Attribute accessors
	//
	// HasAttribute(s)

	protected transient boolean aSortedInput = false;
	public final void setSortedInput ( boolean _value ) { aSortedInput = _value; }
	public final boolean getSortedInput ( ) { return aSortedInput; }

	//	Link accessors
	//
	// HasAggregationTransformation_InputTransformationDataSet_InputOfAggregationTransformation
	protected transient MIRTransformationDataSet hasInputTransformationDataSet = null;
	public final void addInputTransformationDataSet(
		MIRTransformationDataSet		_value )
	{
		// Rejected in this order: null, this object itself, an input this transformation already
		// holds (same one twice or a different one), then a data set that already names an
		// aggregation transformation as the one it is input of.
		if ( _value == null )
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("AggregationTransformation", "InputTransformationDataSet"));
		else if ( _value._equals(this) )
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("AggregationTransformation", "InputTransformationDataSet"));
		if ( hasInputTransformationDataSet != null )
		{
			if ( hasInputTransformationDataSet._equals(_value) )
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("AggregationTransformation", "InputTransformationDataSet"));
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("AggregationTransformation", "InputTransformationDataSet"));
		}
		if ( _value.hasInputOfAggregationTransformation != null ) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "InputOfAggregationTransformation"));
		// Both sides are written only after every check passes, so a rejected call leaves neither
		// object changed.
		hasInputTransformationDataSet = _value;
		_value.hasInputOfAggregationTransformation = this;
	}
	public final MIRTransformationDataSet getInputTransformationDataSet ( )
	{
		return hasInputTransformationDataSet;
	}
	@Override
	public SortedSet<MIRTransformationDataSet> getInputTransformationDataSets ( )
	{
		// Presents the one input link through the base class's set-returning accessor.
		return MIRObjectCollections.singleton( hasInputTransformationDataSet );
	}
	@Override
	public int getInputTransformationDataSetCount ( )
	{
		// Either 0 or 1, matching the single field.
		return hasInputTransformationDataSet == null ? 0 : 1;
	}
	@Override
	public boolean containsInputTransformationDataSet (
		MIRTransformationDataSet	_value )
	{
		// Compares by identity rather than equals, and a null argument gives false even when no
		// link is set.
		return _value != null && hasInputTransformationDataSet == _value;
	}
	@Override
	public MIRTransformationDataSet getInputTransformationDataSet (
		String				_name )
	{
		// A null name matches whatever is linked; a name that differs from the linked data set's
		// name gives null. Example: link named A, asking for B gives null, asking for A or null
		// gives the link; with no link the result is null for any name.
		if ( _name != null && hasInputTransformationDataSet != null && !_name.equals(hasInputTransformationDataSet.getName( )) )
			return null;

		return hasInputTransformationDataSet;
	}
	@Override
	public Iterator<MIRTransformationDataSet> getInputTransformationDataSetIterator ( )
	{
		// Iterates the same single-element view as the set accessor.
		return MIRObjectCollections.singleton( hasInputTransformationDataSet ).iterator( );
	}
	public final boolean removeInputTransformationDataSet ( )
	{
		if ( hasInputTransformationDataSet != null )
		{
			// Clears the data set's back reference and then the forward field, so neither side
			// still names the other.
			hasInputTransformationDataSet.hasInputOfAggregationTransformation = null;
			hasInputTransformationDataSet = null;
			return true;
		}
		return false;
	}
	// HasAggregationTransformation_OutputTransformationDataSet_OutputOfAggregationTransformation
	protected transient MIRTransformationDataSet hasOutputTransformationDataSet = null;
	public final void addOutputTransformationDataSet(
		MIRTransformationDataSet		_value )
	{
		if ( _value == null )
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("AggregationTransformation", "OutputTransformationDataSet"));
		else if ( _value._equals(this) )
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("AggregationTransformation", "OutputTransformationDataSet"));
		if ( hasOutputTransformationDataSet != null )
		{
			if ( hasOutputTransformationDataSet._equals(_value) )
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("AggregationTransformation", "OutputTransformationDataSet"));
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("AggregationTransformation", "OutputTransformationDataSet"));
		}
		// Same rule as for input: a data set can be the output of only one aggregation
		// transformation.
		if ( _value.hasOutputOfAggregationTransformation != null ) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "OutputOfAggregationTransformation"));
		hasOutputTransformationDataSet = _value;
		_value.hasOutputOfAggregationTransformation = this;
	}
	public final MIRTransformationDataSet getOutputTransformationDataSet ( )
	{
		return hasOutputTransformationDataSet;
	}
	@Override
	public SortedSet<MIRTransformationDataSet> getOutputTransformationDataSets ( )
	{
		// Output accessors mirror the input ones, building a set of at most one element from the
		// single field.
		return MIRObjectCollections.singleton( hasOutputTransformationDataSet );
	}
	@Override
	public int getOutputTransformationDataSetCount ( )
	{
		return hasOutputTransformationDataSet == null ? 0 : 1;
	}
	@Override
	public boolean containsOutputTransformationDataSet (
		MIRTransformationDataSet	_value )
	{
		// Identity comparison; null never matches.
		return _value != null && hasOutputTransformationDataSet == _value;
	}
	@Override
	public MIRTransformationDataSet getOutputTransformationDataSet (
		String				_name )
	{
		// Same name rule as the input lookup: null matches the link, a differing name gives null.
		if ( _name != null && hasOutputTransformationDataSet != null && !_name.equals(hasOutputTransformationDataSet.getName( )) )
			return null;

		return hasOutputTransformationDataSet;
	}
	@Override
	public Iterator<MIRTransformationDataSet> getOutputTransformationDataSetIterator ( )
	{
		return MIRObjectCollections.singleton( hasOutputTransformationDataSet ).iterator( );
	}
	public final boolean removeOutputTransformationDataSet ( )
	{
		if ( hasOutputTransformationDataSet != null )
		{
			hasOutputTransformationDataSet.hasOutputOfAggregationTransformation = null;
			hasOutputTransformationDataSet = null;
			return true;
		}
		return false;
	}
	// HasAggregationTransformation_VariableTransformationDataSet_VariableOfAggregationTransformation
	protected transient MIRTransformationDataSet hasVariableTransformationDataSet = null;
	public final void addVariableTransformationDataSet(
		MIRTransformationDataSet		_value )
	{
		// The variable link uses the same checks and two-sided update, but has no plural accessors
		// overridden here.
		if ( _value == null )
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("AggregationTransformation", "VariableTransformationDataSet"));
		else if ( _value._equals(this) )
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("AggregationTransformation", "VariableTransformationDataSet"));
		if ( hasVariableTransformationDataSet != null )
		{
			if ( hasVariableTransformationDataSet._equals(_value) )
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("AggregationTransformation", "VariableTransformationDataSet"));
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("AggregationTransformation", "VariableTransformationDataSet"));
		}
		if ( _value.hasVariableOfAggregationTransformation != null ) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TransformationDataSet", "VariableOfAggregationTransformation"));
		hasVariableTransformationDataSet = _value;
		_value.hasVariableOfAggregationTransformation = this;
	}
	public final MIRTransformationDataSet getVariableTransformationDataSet ( )
	{
		return hasVariableTransformationDataSet;
	}
	public final boolean removeVariableTransformationDataSet ( )
	{
		if ( hasVariableTransformationDataSet != null )
		{
			// Clears the back reference on the data set first, then the forward field.
			hasVariableTransformationDataSet.hasVariableOfAggregationTransformation = null;
			hasVariableTransformationDataSet = null;
			return true;
		}
		return false;
	}


	//	MetaClass static reference, lazy init
	//
	private static MIRMetaClass		metaClass = MIRAggregationTransformation.staticGetMetaClass();
	public static MIRMetaClass staticGetMetaClass ( )
	{
		// Built on first call, including from the static field initializer, with the
		// transformation meta class as parent; SortedInput defaults to false and three links to
		// the transformation data set element type are declared.
		if ( metaClass == null )
		{
			metaClass = new MIRMetaClass(MIRTransformation.staticGetMetaClass(), MIRElementType.AGGREGATION_TRANSFORMATION, "AggregationTransformation", false);
			new MIRMetaAttribute(metaClass, MIRAttributeType.AGGREGATION_TRANSFORMATION__SORTED_INPUT, "SortedInput", "java.lang.Boolean", null, new Boolean(false));
			new MIRMetaLink(metaClass, (short) 639, "InputTransformationDataSet", true, (byte) 3, MIRElementType.TRANSFORMATION_DATA_SET, (short) 640);
			new MIRMetaLink(metaClass, (short) 641, "OutputTransformationDataSet", true, (byte) 3, MIRElementType.TRANSFORMATION_DATA_SET, (short) 642);
			new MIRMetaLink(metaClass, (short) 643, "VariableTransformationDataSet", true, (byte) 3, MIRElementType.TRANSFORMATION_DATA_SET, (short) 644);
		}
		return metaClass;
	}
	@Override
	public MIRMetaClass getMetaClass ( )
	{
		// Every instance returns the one shared meta class.
		return staticGetMetaClass();
	}
}
