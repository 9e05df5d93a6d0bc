/*
 * An element of an enterprise report: a plain BWObject tagged ENTERPRISEREPORTELEMENT by both its
 * annotation and its constructor.
 */
package MITI.bridges.sap.bw.Import.jco.BWObjects;

import MITI.bridges.sap.bw.Import.jco.BWObjectType2;

@ObjectTypeAnnotation(BWObjectType2.ENTERPRISEREPORTELEMENT)
public class BWEnterpriseReportElement extends BWObject
{
	public BWEnterpriseReportElement(String name)
	{
		super(name, BWObjectType2.ENTERPRISEREPORTELEMENT);
	}
}
