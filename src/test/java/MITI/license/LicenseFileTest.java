/*
 * Checks that reading a license file fails with a LicenseException whose message says what is
 * wrong: the path when the file is absent, and the signature when the XML carries a Signature
 * value the issuer did not produce.
 */
package MITI.license;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.license.mm.MmLicenseFile;
import MITI.server.services.common.LicenseException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LicenseFileTest
{
	@TempDir
	Path dir;

	@Test
	void refusesAMissingFile()
	{
		// The message must name mimb.lic, so it shows which file was looked for.
		LicenseException e = assertThrows(LicenseException.class, () -> new MmLicenseFile().readLicense(new File(dir.toFile(), "mimb.lic")));
		assertTrue(e.getMessage().contains("mimb.lic"), e.getMessage());
	}

	@Test
	void refusesALicenseTheIssuerDidNotSign() throws Exception
	{
		File file = dir.resolve("mimb.lic").toFile();
		// Well-formed license content with an empty HostId and Expiration, so the Signature is
		// what the reader must reject.
		Files.writeString(file.toPath(), "<License><HostId></HostId><Expiration></Expiration><Features>"
			+ "<SoftwarePackages><Package Id='1'/></SoftwarePackages></Features>"
			+ "<Signature>c2lnbmVk</Signature></License>");
		LicenseException e = assertThrows(LicenseException.class, () -> new MmLicenseFile().readLicense(file));
		assertTrue(e.getMessage().contains("signature"), e.getMessage());
	}
}
