/*
 * Counts the objects of a model by type id and then logs the totals as statistics messages. run
 * first stores the logger and passes this object to the model's depthTraversal as the traversal
 * operation, and only then calls printReport, so the logger field is set before any message is
 * logged. pre_process tests each object against every id from 0 to 356 and adds to each counter
 * that matches. The first statistics message is always logged; each of the other four is logged
 * only when its guarding count is positive.
 */
package MITI.mimb.executable.reports;

import MITI.MIRException;
import MITI.messages.Mimb.MIMB;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIR_Object;
import MITI.util.log.MIRLogger;

/**
 * Generates a simple report of the objects in the model.
 */
public class SimpleReport implements MIR_Object.MIRTraversalOperation
{
	// attributes
	private int[]       objectCounts;
	private MIRLogger   logger;

	/**
	 * Constructor
	 */
	public SimpleReport()
	{
		// There is one counter for each id in the 0 to 356 range that pre_process tests.
		objectCounts=new int[357];
		for (int i=0;i<357;i++)
			objectCounts[i]=0;
	}

	/**
	 * Run the simple report.
	 * @param model Model to process. 
	 */
	public void run(MIRModel model,MIRLogger logger) throws MIRException
	{
		this.logger=logger;
		model.depthTraversal(this);
		printReport();
	}

	/**
	 * Traverse all objects.
	 */
	public boolean traverse(MIRObject object) throws MIRException
	{
		return true;
	}

	/**
	 * Pre-process operation.
	 */
	public void pre_process(MIRObject object,boolean isLeaf) throws MIRException
	{
		// An object adds one to every id it is an instance of, so a single object matching ids 10
		// and 75 raises both counters, and the counts summed over all ids can exceed the number of
		// objects.
		for (int i=0;i<357;i++)
		{
			if (object.isInstanceOf((short)i))
				objectCounts[i]++;
		}
	}

	/**
	 * Post-process operation.
	 */
	public void post_process(MIRObject object) throws MIRException
	{
	}

	/**
	 * Print the report.
	 */
	public void printReport()
	{
		// print the report; indexes are object type ids
		MIMB.TOOL_MODEL_STATS.log(logger,new Object[]
		{
			objectCounts[2],
			objectCounts[144],
			objectCounts[10],
			objectCounts[75],
			objectCounts[77],
			objectCounts[15],
			objectCounts[5]
		});
		// The first argument is the fixed value 1, and the fifth argument adds two counters into
		// one figure.
		if (objectCounts[72]>0)
		{
			MIMB.TOOL_MODEL_REL_STATS.log(logger,new Object[]
			{
				1,
				objectCounts[72],
				objectCounts[13],
				objectCounts[25],
				objectCounts[14]+objectCounts[26],
				objectCounts[20],
				objectCounts[51],
				objectCounts[100],
				objectCounts[67]
			});
		}
		if (objectCounts[258]>0)
		{
			MIMB.TOOL_MODEL_ETL_STATS.log(logger,new Object[]
			{
				objectCounts[258],
				objectCounts[79],
				objectCounts[256],
				objectCounts[76],
				objectCounts[78]
			});
		}
		// Unlike the other optional messages, this one is logged when either of two counts is
		// positive.
		if (objectCounts[140]>0||objectCounts[87]>0)
		{
			MIMB.TOOL_MODEL_OLAP_STATS.log(logger,new Object[]
			{
				objectCounts[140],
				objectCounts[85],
				objectCounts[87],
				objectCounts[88],
				objectCounts[97],
				objectCounts[101],
				objectCounts[92],
				objectCounts[90],
				objectCounts[89],
				objectCounts[148]
			});
		}
		if (objectCounts[119]>0)
		{
			MIMB.TOOL_MODEL_REPORT_STATS.log(logger,new Object[]
			{
				objectCounts[119],
				objectCounts[122],
				objectCounts[127]
			});
		}
	}
}
