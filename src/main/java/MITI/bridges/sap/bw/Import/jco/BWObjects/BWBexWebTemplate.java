/*
 * A web template treated as a report, tagged BEXWEBTEMPLATE both in its annotation and in the type
 * it passes to BWReport.
 */
package MITI.bridges.sap.bw.Import.jco.BWObjects;

import MITI.bridges.sap.bw.Import.jco.BWObjectType2;

@ObjectTypeAnnotation(BWObjectType2.BEXWEBTEMPLATE)
public class BWBexWebTemplate extends BWReport
{
	
	public BWBexWebTemplate(String name)
	{
		super(name, BWObjectType2.BEXWEBTEMPLATE);
	}

}
