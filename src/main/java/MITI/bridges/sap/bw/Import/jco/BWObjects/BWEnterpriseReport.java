/*
 * An enterprise report treated as a report, tagged ENTERPRISEREPORT both in its annotation and in
 * its superclass type.
 */
package MITI.bridges.sap.bw.Import.jco.BWObjects;

import MITI.bridges.sap.bw.Import.jco.BWObjectType2;

@ObjectTypeAnnotation(BWObjectType2.ENTERPRISEREPORT)
public class BWEnterpriseReport extends BWReport
{
	public BWEnterpriseReport(String name) { super(name, BWObjectType2.ENTERPRISEREPORT); }
}
