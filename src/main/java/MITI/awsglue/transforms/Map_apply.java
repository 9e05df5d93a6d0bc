/*
 * Imports Map.apply through the generic import under the transform name Map, adding nothing else.
 */
package MITI.awsglue.transforms;

import MITI.bridges.glue.Import.MIRAwsGlueClient;
import MITI.bridges.glue.Import.converter.GenericImport;

/**
 * Map.apply(frame, f): each row through the function, with the columns of the frame.
 */
public class Map_apply extends GenericImport
{
	public Map_apply(MIRAwsGlueClient client)
	{
		super(client, "Map");
	}
}
