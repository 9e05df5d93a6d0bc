/*
 * Moves from a stream field forward along inputs edges to the step it feeds, backward along
 * outputs edges to the step that produces it, and along derives edges in either direction to
 * related fields.
 */
package MITI.bridges.pentaho.di.objects.wrappers;

import static MITI.bridges.pentaho.di.PDIConstants.DATA__KETTLETYPE;
import static MITI.bridges.pentaho.di.PDIConstants.EDGE__DERIVES;
import static MITI.bridges.pentaho.di.PDIConstants.EDGE__INPUTS;
import static MITI.bridges.pentaho.di.PDIConstants.EDGE__OUTPUTS;

import MITI.bridges.pentaho.di.graphml.parser.objects.BaseNodeItem;

import java.util.Collection;

/**
 * A field of the stream between steps: the step that outputs it, the step it goes into, and the
 * fields it derives from or into.
 */
public class TransformationStreamFieldWrapper extends AbstractNodeWrapper
{
	public TransformationStreamFieldWrapper(BaseNodeItem item, WrapperFactory factory)
	{
		super(item, factory);
	}

	public String getKettleType()
	{
		return getData(DATA__KETTLETYPE);
	}

	public TransformationStepWrapper getInputsIntoStep()
	{
		// Returns only the first step, even when the field has several inputs edges.
		return first(getFollowingNodesByEdgeName(EDGE__INPUTS), TransformationStepWrapper.class);
	}

	public TransformationStepWrapper getOutputsFromStep()
	{
		return first(getPrecedingNodesByEdgeName(EDGE__OUTPUTS), TransformationStepWrapper.class);
	}

	/** @return the field derived from this one, or null */
	public TransformationStreamFieldWrapper getDerivedField()
	{
		// Forward derives edges give a single field, the first in edge order. Backward edges give
		// every source field, which can be an empty list but never null.
		return first(getFollowingNodesByEdgeName(EDGE__DERIVES), TransformationStreamFieldWrapper.class);
	}

	/** @return the fields this one derives from */
	public Collection<TransformationStreamFieldWrapper> getDerivedFrom()
	{
		return all(getPrecedingNodesByEdgeName(EDGE__DERIVES), TransformationStreamFieldWrapper.class);
	}
}
