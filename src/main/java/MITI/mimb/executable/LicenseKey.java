/*
 * Both checks read the licence file through MmLicenseFile and turn its LicenseException into an
 * MIRException that keeps the message and cause. isValidBridge then also requires the bridge
 * identifier to be among those the licence lists for the direction asked.
 */
package MITI.mimb.executable;

import MITI.MIRException;
import MITI.license.mm.MmLicenseFile;
import MITI.messages.Licensing.LICD;
import MITI.mimb.executable.oem.OEMCode;
import MITI.server.services.common.LicenseException;

import java.io.File;
import java.util.Arrays;

/**
 * The licence check of MIMB: the licence file (conf/mimb.lic) must be one the licence issuer
 * signed, still valid on this machine, and must license each bridge run.
 */
public class LicenseKey
{
	/**
	 * @throws MIRException with the reason when the licence file is not valid
	 */
	public static void isValid(OEMCode oemCode, File licenseFile) throws MIRException
	{
		read(licenseFile);
	}

	/**
	 * @throws MIRException with the reason when the licence file is not valid or does not
	 * license the bridge in that direction
	 */
	public static void isValidBridge(OEMCode oemCode, File licenseFile, String bridgeId, boolean export) throws MIRException
	{
		// A licence that lists no bridges for that direction (null) licenses none of them, and the
		// match is exact and case-sensitive.
		String[] bridges = read(licenseFile).getBridges(export);
		if(bridges == null || !Arrays.asList(bridges).contains(bridgeId))
			throw new MIRException(LICD.ERR_BRIDGE_NOT_LICENSED.getMessage(bridgeId));
	}

	private static MmLicenseFile read(File licenseFile) throws MIRException
	{
		MmLicenseFile license = new MmLicenseFile();
		try
		{
			license.readLicense(licenseFile);
		}
		catch(LicenseException e)
		{
			// Keeps the licensing message for the user and the original exception as the cause.
			throw new MIRException(e.getMessage(), e);
		}
		return license;
	}
}
