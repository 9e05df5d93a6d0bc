/*
 * Builds the bridge class path from a four-digit version code, as produced by
 * BoIDTConfiguration.getVersion, and reads an optional Java home from the miscellaneous option.
 * The two methods are independent and keep no state.
 */
package MITI.bridges.bo.InformationDesignTool.common;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.messages.MIRBoInformationDesignToolCommon.MBI_BOIDT;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.StringTokenizer;

public class BoIDTCommon
{
	/**
	 * Relative to the installation directory; BoIDTConfiguration also reads the installed version
	 * from this jar's manifest.
	 */
	public static final String[] JARS_1400 = {"java/sl_sdk.jar"};

	public static ClassPath configureIDTClassPath(int version, File installDirectory, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException
	{
		ClassPath res = new ClassPath();

		File javaDir = bridgeEnvironment.getJavaDirectory();

		boolean result = true;
		
		// Results are ANDed, so any missing jar gives one warning at the end while the remaining
		// jars are still appended and the class path is still returned.
		result &= res.appendRelativeFilePath(javaDir, "BoCommon.jar", logger, true);
		result &= res.appendRelativeFilePath(javaDir, "BoInformationDesignToolCommon.jar", logger, true);
		// Thresholds are tested from highest down, so a code picks the newest jar not above it:
		// 1416 selects the 1416 jar and 1410 falls through to the 1400 jar.
		if (version >= 1423) {
			result &= res.appendRelativeFilePath(javaDir, "BoInformationDesignTool1423.jar", logger, true);
		}
		else if (version >= 1416) {
			result &= res.appendRelativeFilePath(javaDir, "BoInformationDesignTool1416.jar", logger, true);
		}
		else if (version >= 1415) {
			result &= res.appendRelativeFilePath(javaDir, "BoInformationDesignTool1415.jar", logger, true);
		}
		else if (version >= 1414) {
			result &= res.appendRelativeFilePath(javaDir, "BoInformationDesignTool1414.jar", logger, true);
		}
		else if (version >= 1412) {
			result &= res.appendRelativeFilePath(javaDir, "BoInformationDesignTool1412.jar", logger, true);
		}
		else {
			result &= res.appendRelativeFilePath(javaDir, "BoInformationDesignTool1400.jar", logger, true);
		}
		
		result &= res.appendRelativeFilePaths(installDirectory.getPath(), JARS_1400, logger);
		
		if(result == false)
		{  	
        	BLIB.SOME_JARS_NOT_FOUND.log(logger);
		}
		
		return res;
	}
	
	public static File getJavaDirectory(MimbOptions mimbOptions) throws MIRException
	{
		File javaHome = null;
		
		String miscValue = mimbOptions.getOptionValue(MBI_BOIDT.BP_MISCELLANEOUS.getParameterId(), false);
		// The option holds comma-separated NAME=value pairs; segments without '=' are skipped, and
		// the loop stops at the first JAVA_HOME entry.
		StringTokenizer st = new StringTokenizer(miscValue, ",");
		while(st.hasMoreTokens())
		{
			final String seg = st.nextToken().trim();
			
			final int i = seg.indexOf("=");
			if(i == -1) continue;
			
			String currentVar = seg.substring(0, i);
			String value      = seg.substring(i+1);
			
			if(currentVar.equals("JAVA_HOME"))
			{
				File javahome = new File(value);
				
		        // Null is returned when JAVA_HOME is absent or its folder is missing; an existing
		        // folder yields bin/javaw.exe even when that file is absent, with only a warning.
		        if(javahome.exists())
		        {
		        	javaHome = new File(javahome, "bin" + File.separator + "javaw.exe");
		        	if(javaHome.exists() == false)
		        	{
		        		BLIB.WRN_FILE_NOT_FOUND.log(javaHome.getPath());
		        	}
		        }
		        else
		        {
		        	BLIB.WRN_FILE_NOT_FOUND.log(javahome.getPath());
		        }
				 break;
			}
		}
		
		return javaHome;
	}
	
}
