/*
 * Imports Filter.apply through the generic import under the transform name Filter, with no
 * behaviour of its own.
 */
package MITI.awsglue.transforms;

import MITI.bridges.glue.Import.MIRAwsGlueClient;
import MITI.bridges.glue.Import.converter.GenericImport;

/**
 * Filter.apply(frame, f): the rows the function keeps, with the columns of the frame.
 */
public class Filter_apply extends GenericImport
{
	public Filter_apply(MIRAwsGlueClient client)
	{
		super(client, "Filter");
	}
}
