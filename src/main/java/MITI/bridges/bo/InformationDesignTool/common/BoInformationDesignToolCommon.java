/*
 * Finds an installation of the semantic layer SDK, records its directory, connection server paths
 * and a numeric version code in a caller-supplied map, and builds a class path of bridge jars
 * chosen by such a code. configureInstallation runs BoConfiguration for raw paths, takes the "SL
 * SDK" folder under commonFiles, and reads the Specification-Version from the manifest of
 * java/sl_sdk.jar. It then ranks that version with compareVersions into codes 1410 to 1416,
 * throwing MIRException when no usable installation or a non-14.1 version is found.
 * configureIDTClassPath takes a code and an installation directory of the kind that map holds.
 * getJavaDirectory works on its own, reading JAVA_HOME from the miscellaneous option.
 */
package MITI.bridges.bo.InformationDesignTool.common;

import MITI.MIRException;
import MITI.bridges.bo.common.BoConfiguration;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.messages.MIRBoInformationDesignToolCommon.MBI_BOIDT;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

@SuppressWarnings("javadoc")
public class BoInformationDesignToolCommon {
	private static final String MANIFEST_MF = "META-INF/MANIFEST.MF";

	/** Keys under which the detected installation values are stored in the configuration map */
	public static final String CONFIG_VALUES_INSTALLATION_DIRECTORY = "InstallationDirectory";
	public static final String CONFIG_VALUES_CONNECTION_SERVER = "ConnectionServer";
	public static final String CONFIG_VALUES_PATH_CONNECTION_SERVER_BIN = "PathConnectionServerBin";
	public static final String CONFIG_VALUES_VERSION = "Version";

	/**
	 * Path relative to the installation directory; configureInstallation also opens element 0 to
	 * read the manifest version.
	 */
	public static final String[] JARS_1400 = { "java/sl_sdk.jar" };


	/**
	 * Adds the common bridge jar, exactly one version-specific jar, then the SDK jars. The
	 * thresholds are tested from the highest down, so 1415 picks the 1415 jar and 1410 falls
	 * through to the 1400 jar. A missing jar does not stop the build: one warning is logged and
	 * the partial class path is still returned.
	 */
	public static ClassPath configureIDTClassPath(
			int aBoVersion,
			File anInstallationDirectory,
			BridgeEnvironment aBridgeEnvironment,
			MIRLogger aLogger)
			throws MIRException {

		boolean configured = true;

		ClassPath classPath = new ClassPath();

		File javaDirectory = aBridgeEnvironment.getJavaDirectory();

		// The non-short-circuit &= runs every append and keeps configured false once any append
		// fails.
		configured &= classPath.appendRelativeFilePath(javaDirectory, "BoInformationDesignToolCommon.jar", aLogger, true);

		if (aBoVersion >= 1416) {
			configured &= classPath.appendRelativeFilePath(javaDirectory, "BoInformationDesignTool1416.jar", aLogger, true);
		} else if (aBoVersion >= 1415) {
			configured &= classPath.appendRelativeFilePath(javaDirectory, "BoInformationDesignTool1415.jar", aLogger, true);
		} else if (aBoVersion >= 1414) {
			configured &= classPath.appendRelativeFilePath(javaDirectory, "BoInformationDesignTool1414.jar", aLogger, true);
		} else if (aBoVersion >= 1412) {
			configured &= classPath.appendRelativeFilePath(javaDirectory, "BoInformationDesignTool1412.jar", aLogger, true);
		} else {
			configured &= classPath.appendRelativeFilePath(javaDirectory, "BoInformationDesignTool1400.jar", aLogger, true);
		}

		// anInstallationDirectory must not be null, because getPath is called on it.
		configured &= classPath.appendRelativeFilePaths(anInstallationDirectory.getPath(), JARS_1400, aLogger);

		if (!configured) {
			BLIB.SOME_JARS_NOT_FOUND.log(aLogger);
		}

		return classPath;
	}


	/**
	 * Scans the comma-separated key=value pairs of the miscellaneous option. For "X=1,
	 * JAVA_HOME=C:\jre" it returns C:\jre\bin\javaw.exe. It returns null when no JAVA_HOME key
	 * exists or the directory is missing. It returns the file even when javaw.exe is missing,
	 * after logging a warning.
	 */
	public static File getJavaDirectory(MimbOptions aMimbOptions) throws MIRException {
		File result = null;

		String miscValue = aMimbOptions.getOptionValue(MBI_BOIDT.BP_MISCELLANEOUS.getParameterId(), false);

		StringTokenizer st = new StringTokenizer(miscValue, ",");

		while (st.hasMoreTokens()) {
			String assignment = st.nextToken().trim();

			int equalsIndex = assignment.indexOf("=");

			if (equalsIndex == -1) {
				continue;
			}
			// Spaces around '=' are kept, so "JAVA_HOME = x" yields key "JAVA_HOME " and does not
			// match.
			String keyword = assignment.substring(0, equalsIndex);
			String value = assignment.substring(equalsIndex + 1);

			if (keyword.equals("JAVA_HOME")) {
				File file = new File(value);

				if (file.exists()) {
					result = new File(file, "bin" + java.io.File.separator + "javaw.exe");

					if (!result.exists()) {
						BLIB.WRN_FILE_NOT_FOUND.log(result.getPath());
					}
				} else {
					BLIB.WRN_FILE_NOT_FOUND.log(file.getPath());
				}

				// Only the first JAVA_HOME token is used, whether or not its directory exists.
				break;
			}
		}

		return result;
	}


	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void configureInstallation(
			MimbOptions aMimbOptions,
			TreeMap<String, Object> aConfigValues,
			MIRLogger aLogger)
			throws MIRException {

		File installationDirectory = null;
		String pathConnectionServerBin = "";
		String connectionServer = "";

		BoConfiguration config = new BoConfiguration(MITI.bridges.mimb.MIRSetup.getDefault(), aLogger);

		TreeMap configValues = new TreeMap();

		// Fills the raw map whose commonFiles, bindir and connectionServerDir entries are read
		// below.
		config.run(configValues);

		String installationDir = (String) configValues.get("commonFiles");
		if (installationDir == null || installationDir.isEmpty()) {
			throw new MIRException(MBI_BOIDT.COULD_NOT_DETECT_BO_INSTALLATION.getMessage());
		}

		File infoIdtDir = new File(installationDir);
		if (!infoIdtDir.exists()) {
			throw new MIRException(MBI_BOIDT.COULD_NOT_DETECT_BO_INSTALLATION.getMessage());
		}
		// Whether this folder exists is checked later, after the optional bin and connection
		// server entries are read.
		installationDirectory = new File(infoIdtDir, "SL SDK");

		String dirBin = (String) configValues.get("bindir");
		if (dirBin != null && !dirBin.isEmpty()) {
			File binDir = new File(dirBin);

			// A missing bin directory is only warned about; it is still placed on the path.
			if (!binDir.exists()) {
				BLIB.WRN_FILE_NOT_FOUND.log(dirBin);
			}

			// Puts bindir ahead of the current PATH using the platform separator, for example
			// "D:\bin;<PATH>" on Windows.
			pathConnectionServerBin = dirBin + File.pathSeparator + System.getenv("PATH");
		}

		String dirConnectionServerBin = (String) configValues.get("connectionServerDir");
		if (dirConnectionServerBin != null && !dirConnectionServerBin.isEmpty()) {
			File dirCs = new File(dirConnectionServerBin);

			if (!dirCs.exists()) {
				BLIB.WRN_FILE_NOT_FOUND.log(dirConnectionServerBin);
			}

			connectionServer = dirCs.getPath();
		}

		String version = "";

		if (!installationDirectory.exists()) {
			BLIB.WRN_FILE_NOT_FOUND.log(installationDirectory.getPath());

			throw new MIRException(MBI_BOIDT.COULD_NOT_DETECT_BO_INSTALLATION.getMessage());
		}

		// Try to detect the version from the specification version in the manifest of sl_sdk.jar

		File f = new File(installationDirectory, JARS_1400[0]);
		// If the jar is absent, version stays empty and the default code 1414 is used below.
		if (f.exists()) {
			JarFile jarFile = null;

			// The outer catch covers opening the jar, the inner one covers reading the manifest,
			// and finally closes the jar whichever happened.
			try {
				jarFile = new JarFile(f);

				try {
					Manifest manifest = jarFile.getManifest();
					if (manifest != null) {
						Attributes attributes = manifest.getMainAttributes();
						if (attributes != null) {
							// getValue gives null when the attribute is absent; the check at the
							// version test below treats that like empty.
							version = attributes.getValue(Attributes.Name.SPECIFICATION_VERSION);
						}
					} else {
						BLIB.NO_MANIFEST.log(MANIFEST_MF, f.getName());
					}
				}
				catch (IOException e) {
					BLIB.NO_MANIFEST.log(e, MANIFEST_MF, f.getName());
				}
			}
			catch (IOException e) {
				BLIB.DBG_DEBUG.log(e, "Error opening jar file " + f.getName());
			}
			finally {
				try {
					if (jarFile != null) {
						jarFile.close();
					}
				}
				catch (IOException e) {
					BLIB.DBG_DEBUG.log(e, "Error closing jar file " + jarFile.getName());
				}
			}
		}

		// Default used only when no version could be read.
		int boVersion = 1414;

		if (version == null || version.isEmpty()) {
			MBI_BOIDT.COULD_NOT_DETECT_BO_VERSION.log();
		} else {
			MBI_BOIDT.DETECTED_BO_VERSION.log(version);

			// Only 14.x passes, and 14.0 versions are rejected just after.
			if (!version.startsWith("14.")) {
				throw new MIRException(MBI_BOIDT.UNSUPPORTED_BO_VERSION.getMessage(version));
			}
			if (version.startsWith("14.0")) {

				boVersion = 1400;

				throw new MIRException(MBI_BOIDT.UNSUPPORTED_BO_VERSION.getMessage(version));
			}
			// Numeric ranking. For "14.1.5.1234", the comparison with 14.1.6 fails at 5 against 6,
			// while the comparison with 14.1.5 is decided by 1234 against 0, giving 1415.
			// "14.1.10" ranks above 14.1.6, so it gives 1416.
			if (compareVersions(version, "14.1.6") >= 0) {
				boVersion = 1416;
			} else if (compareVersions(version, "14.1.5") >= 0) {
				boVersion = 1415;
			} else if (compareVersions(version, "14.1.4") >= 0) {
				boVersion = 1414;
			} else if (compareVersions(version, "14.1.2") >= 0) {
				boVersion = 1412;
			} else {
				// Seems really to be 14.1.0/1
				boVersion = 1410;
			}
		}

		aConfigValues.put(CONFIG_VALUES_INSTALLATION_DIRECTORY, installationDirectory);
		aConfigValues.put(CONFIG_VALUES_PATH_CONNECTION_SERVER_BIN, pathConnectionServerBin);
		aConfigValues.put(CONFIG_VALUES_CONNECTION_SERVER, connectionServer);
		// The code is stored as an autoboxed Integer.
		aConfigValues.put(CONFIG_VALUES_VERSION, boVersion);
	}


	/**
	 * Compares dot-separated segments left to right as numbers, padding the shorter side with
	 * zeros, so "14.1" equals "14.1.0". It returns -1, 0 or 1.
	 */
	private static int compareVersions(String aVersion, String aReference) {
		String[] v = aVersion.trim().split("\\.");
		String[] r = aReference.split("\\.");
		for (int i = 0; i < Math.max(v.length, r.length); i++) {
			int a = i < v.length ? leadingNumber(v[i]) : 0;
			int b = i < r.length ? leadingNumber(r[i]) : 0;
			if (a != b) {
				return a < b ? -1 : 1;
			}
		}
		return 0;
	}


	/**
	 * Reads digits up to the first non-digit: "5-SP2" gives 5, while "SP2" or an empty segment
	 * gives 0. Runs longer than nine digits can exceed int and wrap.
	 */
	private static int leadingNumber(String aSegment) {
		int n = 0;
		for (int i = 0; i < aSegment.length() && Character.isDigit(aSegment.charAt(i)); i++) {
			n = n * 10 + (aSegment.charAt(i) - '0');
		}
		return n;
	}
}
