/*
 * Moves from a job entry back along contains edges to its job, forward along hops-to edges to the
 * next entries, and forward along executes edges to what the entry runs.
 */
package MITI.bridges.pentaho.di.objects.wrappers;

import static MITI.bridges.pentaho.di.PDIConstants.DATA__JOB_ENTRY_TYPE;
import static MITI.bridges.pentaho.di.PDIConstants.EDGE__CONTAINS;
import static MITI.bridges.pentaho.di.PDIConstants.EDGE__EXECUTES;
import static MITI.bridges.pentaho.di.PDIConstants.EDGE__HOPS_TO;

import MITI.bridges.pentaho.di.graphml.parser.objects.BaseNodeItem;

import java.util.Collection;

/** An entry of a job: the job that holds it, the entries it hops to, and what it executes. */
public class JobEntryWrapper extends AbstractNodeWrapper
{
	public JobEntryWrapper(BaseNodeItem item, WrapperFactory factory)
	{
		super(item, factory);
	}

	public String getJobEntryType()
	{
		return getData(DATA__JOB_ENTRY_TYPE);
	}

	public JobWrapper getParentJob()
	{
		return first(getPrecedingNodesByEdgeName(EDGE__CONTAINS), JobWrapper.class);
	}

	public Collection<JobEntryWrapper> getFollowingJobEntries()
	{
		return all(getFollowingNodesByEdgeName(EDGE__HOPS_TO), JobEntryWrapper.class);
	}

	public TransformationWrapper getTransformationToExecute()
	{
		// This and getJobToExecute read the same executes edges and keep different wrapper
		// classes. An entry that executes a job therefore gives null here, and one that executes a
		// transformation gives null there.
		return first(getFollowingNodesByEdgeName(EDGE__EXECUTES), TransformationWrapper.class);
	}

	public JobWrapper getJobToExecute()
	{
		return first(getFollowingNodesByEdgeName(EDGE__EXECUTES), JobWrapper.class);
	}
}
