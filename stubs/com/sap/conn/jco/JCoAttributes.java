// Stand-in for the SAP Java Connector (JCo), which no registry serves: see JCoDestination.
package com.sap.conn.jco;

/** The system id and releases of the stand-in system, read from its RFCSI table. */
public class JCoAttributes
{
	private final String systemID;
	private final String kernelRelease;
	private final int partnerReleaseNumber;

	JCoAttributes(String systemID, String kernelRelease, int partnerReleaseNumber)
	{
		this.systemID = systemID;
		this.kernelRelease = kernelRelease;
		this.partnerReleaseNumber = partnerReleaseNumber;
	}

	public String getSystemID() { return systemID; }

	public String getKernelRelease() { return kernelRelease; }

	public int getPartnerReleaseNumber() { return partnerReleaseNumber; }
}
