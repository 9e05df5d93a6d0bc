/*
 * Represents a job node. It finds the job's start entry among the entries the job contains and
 * holds the content object that a caller attaches with setContent; that content stays null until
 * it is set.
 */
package MITI.bridges.pentaho.di.objects.wrappers;

import static MITI.bridges.pentaho.di.PDIConstants.EDGE__CONTAINS;
import static MITI.bridges.pentaho.di.PDIConstants.EDGE__EXECUTES;
import static MITI.bridges.pentaho.di.PDIConstants.EDGE__HOPS_TO;
import static MITI.bridges.pentaho.di.PDIConstants.JOB_ENTRY_TYPE__SPECIAL_ENTRIES;

import MITI.bridges.pentaho.di.graphml.parser.GraphmlRepository;
import MITI.bridges.pentaho.di.graphml.parser.objects.BaseNodeItem;
import MITI.sdk.MIRContent;

import java.util.List;

/** A job: its entries, the entry that executes it, and the content built for it. */
public class JobWrapper extends AbstractNodeWrapper
{
	private MIRContent content;

	public JobWrapper(BaseNodeItem item, WrapperFactory factory)
	{
		super(item, factory);
	}

	/** @return true when no job entry of the repository executes this job */
	public boolean isHeadJob(GraphmlRepository repository)
	{
		// Decided only by looking for an incoming executes edge from a job entry; no such edge
		// makes this a head job.
		return getExecutedBy() == null;
	}

	public JobEntryWrapper getExecutedBy()
	{
		return first(getPrecedingNodesByEdgeName(EDGE__EXECUTES), JobEntryWrapper.class);
	}

	/** @return the START entry, else the first entry no hop reaches, else the first entry */
	public JobEntryWrapper getStartJobEntry()
	{
		// Tries three rules in order of preference: a special entry named START, then an entry
		// that no hops-to edge reaches, then the first contained entry. For example, with entries
		// A (a special entry named START) and B, where B has no incoming hop, A is returned.
		List<JobEntryWrapper> entries = all(getFollowingNodesByEdgeName(EDGE__CONTAINS), JobEntryWrapper.class);
		for (JobEntryWrapper entry : entries)
		{
			// The type test and the name test both have to match. The name test is case-sensitive,
			// so an entry named "Start" does not count.
			if (entry.getJobEntryType().equals(JOB_ENTRY_TYPE__SPECIAL_ENTRIES) && entry.getName().equals("START"))
				return entry;
		}
		for (JobEntryWrapper entry : entries)
		{
			if (entry.getPrecedingNodesByEdgeName(EDGE__HOPS_TO).isEmpty())
				return entry;
		}
		// A job that contains no entries gives null.
		return entries.isEmpty() ? null : entries.get(0);
	}

	public MIRContent getContent()
	{
		return content;
	}

	public void setContent(MIRContent content)
	{
		this.content = content;
	}
}
