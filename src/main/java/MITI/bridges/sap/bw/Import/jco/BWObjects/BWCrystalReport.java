/*
 * A Crystal report treated as a report and tagged CRYSTALREPORT, which also carries a generated
 * unique id string that is null until its setter is called.
 */
package MITI.bridges.sap.bw.Import.jco.BWObjects;

import MITI.bridges.sap.bw.Import.jco.BWObjectType2;

@ObjectTypeAnnotation(BWObjectType2.CRYSTALREPORT)
public class BWCrystalReport extends BWReport
{
	private String _genuniid;

	public BWCrystalReport(String name) {
		super(name, BWObjectType2.CRYSTALREPORT);
	}

	public void setGenuniid(String genuniid) {
		_genuniid = genuniid;
	}

	public String getGenuniid() {
		return _genuniid;
	}
	
}
