/*
 * Runs the IBM Rational Software Architect model import and its connection test inside the bridge
 * process. Each entry point reads the file option, accepts only names ending in .emx or .uml2
 * regardless of case, and passes the work to RSAModelImport. Any Throwable is logged at DEBUG
 * level rather than passed on. run then turns a missing model into a single import-error
 * exception, and test turns it into a false result.
 */
package MITI.bridges.ibm.models.Import;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.messages.MIR.MIRSDK;
import MITI.messages.MIRIbmRationalSoftwareArchitect.MBI_RSA;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRStoreModel;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral;

import java.io.File;

public class MIRIbmRationalSoftwareArchitectImport extends JavaBridge implements ModelImport, ModelTest
{

	public static final int DEFAULT_HEIGHT = 1350;

	public static final int MINIMUM_HEIGHT = 300;

	public static final int DEFAULT_WIDTH = 2350;

	public static final int MINIMUM_WIDTH = 300;

	@Override
	public MIRStoreModel run(BridgeOptions options) throws MIRException
	{

		// Stays null when the extension is rejected, the import throws, or the import returns
		// null; each of these ends in the exception at the bottom.
		MIRStoreModel model = null;

		try
		{

			// get bridge options
			final String filePath = options.getValue (MBI_RSA.BP_FILE, true);
			final String installDirectory = options.getValue (MBI_RSA.BP_RATIONAL_SOFTWARE_ARCHITECT_INSTALL_DIRECTORY, false);
			// Only the file name is lowercased, so "Model.EMX" becomes "model.emx" and passes,
			// while "model.xmi" is logged as unknown.
			final String lowerFileName = new java.io.File (filePath).getName ().toLowerCase ();

			if (!lowerFileName.endsWith (".emx") && !lowerFileName.endsWith (".uml2"))
				MBI_RSA.ERR_UNKNOWN_FILE_EXTENSION.log (MIRLogger.getLogger (), filePath);
			else
			{

				// create MIR MetadataOrigin representing this import
				final MIRMetadataOrigin origin = generateMetadataOrigin ();

				// instantiate and run the IBM Rational Software Architect import
				final RSAModelImport im = new RSAModelImport (MIRLogger.getLogger ());
				model = im.importRSAModel (filePath, installDirectory, origin);

			}

		}
		catch (final Throwable e)
		{
			// The logger's level is raised to DEBUG locally so the exception is always written,
			// then restored so later messages keep the caller's level.
			final int level = MIRLogger.getLogger ().getLevel ();
			MIRLogger.getLogger ().setLocalLevel (MessageLiteral.DEBUG);
			MIRSDK.EXCEPTION.log (e, e.getMessage ());
			MIRLogger.getLogger ().setLocalLevel (level);
		}

		// A rejected extension is only logged above, so this throw is what makes the failure
		// visible to the caller.
		if (model == null)
			throw new MIRException (MBCM.ERR_IMPORT_ERROR.getMessage ());
		return model;
	}

	@Override
	public boolean test(BridgeOptions options) throws MIRException
	{

		boolean result = false;

		try
		{

			// get bridge options
			final String filePath = options.getValue (MBI_RSA.BP_FILE, true);
			// Unlike run, the install directory is not read here; only the file extension is
			// checked before RSAModelImport.test runs.
			final String lowerFileName = new java.io.File (filePath).getName ().toLowerCase ();
			if (!lowerFileName.endsWith (".emx") && !lowerFileName.endsWith (".uml2"))
				MBI_RSA.ERR_UNKNOWN_FILE_EXTENSION.log (MIRLogger.getLogger (), filePath);
			else
			{

				final RSAModelImport im = new RSAModelImport (MIRLogger.getLogger ());
				result = im.test ();
			}
			return result;
		}
		catch (final Throwable e)
		{
			// temporarily switch to DEBUG level to log the exception
			final int level = MIRLogger.getLogger ().getLevel ();
			MIRLogger.getLogger ().setLocalLevel (MessageLiteral.DEBUG);
			MIRSDK.EXCEPTION.log (e, e.getMessage ());
			MIRLogger.getLogger ().setLocalLevel (level);
		}
		// Reached only after a caught Throwable, since the try block returns on every normal path.
		return false;
	}
}
