/*
 * Lists the steps that a transformation node contains by following its contains edges and keeping
 * only step wrappers; any other contained node is dropped.
 */
package MITI.bridges.pentaho.di.objects.wrappers;

import static MITI.bridges.pentaho.di.PDIConstants.EDGE__CONTAINS;

import MITI.bridges.pentaho.di.graphml.parser.objects.BaseNodeItem;

import java.util.Collection;

/** A transformation of the lineage graph: the steps it contains. */
public class TransformationWrapper extends AbstractNodeWrapper
{
	public TransformationWrapper(BaseNodeItem item, WrapperFactory factory)
	{
		super(item, factory);
	}

	public Collection<TransformationStepWrapper> getTransformationSteps()
	{
		return all(getFollowingNodesByEdgeName(EDGE__CONTAINS), TransformationStepWrapper.class);
	}
}
