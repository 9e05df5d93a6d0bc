package MITI.bridges.cognos.repository.common.interfaces;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOption;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.messages.MIRCognosRepositoryCommon.MBI_COGNR;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.file.FileUtil;
import MITI.util.log.MIRLogger;
import MITI.util.text.BridgeOptionLiteral;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * Picks the classpath and implementing class for the Cognos repository bridges from one version
 * that is worked out once and kept in static fields.
 */
public class ClassPathBuilder {
    /**
     * Both zero means the version is not resolved yet. Once either is non-zero, configureVersion
     * returns early, so later calls keep the first result even if their version option differs.
     */
    private static int versionMajor=0, versionMinor=0;
    
    /**
     * Passed to downloadWebPageToFile for the p2pd version request.
     */
    private static final String FIREFOX_USER_AGENT = "Mozilla/5.0 (Windows; U; Windows NT 6.1; en-US; rv:1.9.2.10) Gecko/20100914 Firefox/3.6.10";
    
    /**
     * Loaded from the Java directory for every version, after the version-specific jars.
     */
    private static final String[]   COMMON_BRIDGE_JARS =
    {
        "CognosCommon.jar",
        "CognosRepositoryCommon.jar",
        "CognosRnFrameworkManager1.jar",
        "CognosRnFrameworkManager2.jar",
        "CognosPowerPlayTransformer.jar",
        "CognosRnReportStudio.jar",
        "CognosRnQueryStudio.jar",
        "CognosDataModule.jar",
        "CognosExploration.jar",
        "MIRStitchingUtil.jar",
        "MIRBiBridgeLib.jar",
    };

    // The list of Cognos SDK jar files to load from the Cognos SDK directory, depending on the Cognos version.
    private static final String[]   MITI_DRIVER_RN =
    {
        // CRN 1
        "axis-1.1.jar",
        "axis-1.1-CognosRnRepository-1.0.jar",
        "commons-discovery-1.1.jar",
        "commons-logging-1.1.jar",
        "jaxrpc-1.1.jar",
        "saaj-1.1.jar",
        "xercesImpl.jar",
        "xml-apis.jar"
    };
    
    private static final String[]   MITI_DRIVER_8 =
    {
        // C8
        "activation.jar",
        "axis.jar",
        "axisCognos8Client.jar",
        "commons-discovery.jar",
        "commons-logging.jar",
        "jaxrpc.jar",
        "mail.jar",
        "saaj.jar",
        "xercesImpl.jar",
        "xml-apis.jar"
    };
    
    private static final String[]   MITI_DRIVER_83 =
    {
        // C8.3
        "activation.jar",
        "axis.jar",
        "axisCognosClient.jar",
        "commons-discovery.jar",
        "commons-logging.jar",
        "jaxrpc.jar",
        "mail.jar",
        "saaj.jar",
        "xercesImpl.jar",
        "xml-apis.jar"
    };

    private static final String[]   MITI_DRIVER_84 =
    {
        // C8.4
        "activation.jar",
        "axis.jar",
        "axisCognosClient.jar",
        "commons-discovery.jar",
        "commons-logging.jar",
        "jaxrpc.jar",
        "mail.jar",
        "saaj.jar",
        "xercesImpl.jar",
        "xml-apis.jar"
    };

    private static final String[]   MITI_DRIVER_10 =
    {
        // C10
        "activation.jar",
        "axis.jar",
        "commons-discovery-0.2.jar",
        "commons-logging-1.1.jar",
        "commons-logging-adapters-1.1.jar",
        "commons-logging-api-1.1.jar",
        "jaxen-1.1.1.jar",
        "jaxrpc.jar",
        "mail.jar",
        "saaj.jar",
        "serializer.jar",
        "xalan.jar",
        "xercesImpl.jar",
        "xml-apis.jar",
    };

    /**
     * Same as the C10 list except that xercesImpl.jar and xml-apis.jar are left out.
     */
    private static final String[]   MITI_DRIVER_11 =
    {
        // C11
        "activation.jar",
        "axis.jar",
        "commons-discovery-0.2.jar",
        "commons-logging-1.1.jar",
        "commons-logging-adapters-1.1.jar",
        "commons-logging-api-1.1.jar",
        "jaxen-1.1.1.jar",
        "jaxrpc.jar",
        "mail.jar",
        "saaj.jar",
        "serializer.jar",
        "xalan.jar"
    };

    // Optional jar files (we try to load them but we won't error out if they are missing).
    private static final String[] MITI_WSDL =
    {
        "orawsdl.jar",
        "wsdl4j-1.5.1.jar",
    };

    /**
     * Allows appending Cognos SDK JAR files to the classpath.
     * 
     * @param classpath Classpath object
     * @param basePath Path from which all JAR files reference are made relative
     * @param sdkFiles Files to import
     * @param log Log
     * @return True if all files were appended
     * @throws MIRException Thrown on error
     */
    private static boolean appendCognosLibraries(ClassPath classpath, File basePath, String[] sdkFiles, MIRLogger log) throws MIRException {
        // Sanity check
        if (!basePath.exists() || !basePath.isDirectory()) {
            // Only logs. The append below still runs, and its result tells the caller whether the
            // files were found.
            MBI_COGNR.ERR_LIBRARIES_MISSING.log(log, basePath.getPath());
        }
        
        return classpath.appendRelativeFilePaths(basePath, sdkFiles, log);
    }

    /**
     * Retrieves the SDK directory based on an option ID, or, if not set, a pre-determined folder.
     * @param options Options to retrieve SDK custom directory path
     * @param bridgeEnv Bridge environment object
     * @param defaultDirectoryName Default directory path if option not specified
     * @return SDK Path
     * @throws MIRException Thrown on error
     */
    private static File getCognosSdkDirectory(MimbOptions options, BridgeEnvironment bridgeEnv, String defaultDirectoryName) throws MIRException {
        File sdkDirectory = null;
        // A null or empty value selects the default folder under the Java directory.
        String optionValue = options.getOptionValue(MBI_COGNR.BP_SDK_DIRECTORY.getParameterId(), false);
        
        if ((optionValue == null) || optionValue.isEmpty()) {
            // Default mode using a standard directory inside MIMB
            File javaDirectory = bridgeEnv.getJavaDirectory();
            sdkDirectory = new File(javaDirectory, defaultDirectoryName);
        } else {
            // If not empty, the user manually entered the path of an external Cognos SDK accessible on their disk
            sdkDirectory = new File(optionValue);
        }
        return sdkDirectory;
    }
    
    /**
     * Adds the Cognos Repository SDK JCI files and Framework Manager JCI
     * files to the classpath
     *
     * @param options Options
     * @param bridgeEnv Bridge environment
     * @param log Log
     * @return Class path
     */
    public static ClassPath configureClassPath(MimbOptions options, BridgeEnvironment bridgeEnv,
            MIRLogger log) throws MIRException {
        // Combined with &= so a missing required jar marks the result bad without skipping the
        // later appends.
        boolean         good = true;
        
        configureVersion(options, bridgeEnv, log);
        
        ClassPath cp = new ClassPath();
        File javaDirectory = bridgeEnv.getJavaDirectory();
        // Branches go from the highest version down, and getBridgeClass and configureVersion use
        // the same cascade, so keep all three in step. A 9.x version falls into the 8.0 branch
        // unless its minor is 3 or more.
        if (versionMajor >= 11) {
            File sdkDirectory = getCognosSdkDirectory(options, bridgeEnv, "CognosRepository");
            // C11
            good &= cp.appendRelativeFilePath(javaDirectory, "Cognos11Repository.jar", log, true);
            good &= appendCognosLibraries(cp, sdkDirectory, MITI_DRIVER_11, log);
            // Optional jars. Both the version-suffixed and the plain axis client jar are tried.
            cp.appendOptionalRelativeFilePaths(sdkDirectory, MITI_WSDL, log);
            cp.appendOptionalRelativeFilePath(sdkDirectory, "axisCognosClient-11.jar", log);
            cp.appendOptionalRelativeFilePath(sdkDirectory, "axisCognosClient.jar", log);
        } else if (versionMajor >= 10) {
            File sdkDirectory = getCognosSdkDirectory(options, bridgeEnv, "CognosRepository");
            // C10, C10.1
            good &= cp.appendRelativeFilePath(javaDirectory, "Cognos10Repository.jar", log, true);
            good &= appendCognosLibraries(cp, sdkDirectory, MITI_DRIVER_10, log);
            cp.appendOptionalRelativeFilePaths(sdkDirectory, MITI_WSDL, log);
            cp.appendOptionalRelativeFilePath(sdkDirectory, "axisCognosClient-10.jar", log);
            cp.appendOptionalRelativeFilePath(sdkDirectory, "axisCognosClient.jar", log);
        } else if (versionMajor >= 8 && versionMinor >= 4) {
            File sdkDirectory = getCognosSdkDirectory(options, bridgeEnv, "Cognos84Repository");
            // C8.4
            good &= cp.appendRelativeFilePath(javaDirectory, "Cognos83Repository.jar", log, true);
            good &= appendCognosLibraries(cp, sdkDirectory, MITI_DRIVER_84, log);
        } else if (versionMajor >= 8 && versionMinor >= 3) {
            File sdkDirectory = getCognosSdkDirectory(options, bridgeEnv, "Cognos83Repository");
            // C8.3
            good &= cp.appendRelativeFilePath(javaDirectory, "Cognos83Repository.jar", log, true);
            good &= appendCognosLibraries(cp, sdkDirectory, MITI_DRIVER_83, log);
        } else if (versionMajor >= 8 && versionMinor >= 0) {
            File sdkDirectory = getCognosSdkDirectory(options, bridgeEnv, "Cognos8Repository");
            // C8
            good &= cp.appendRelativeFilePath(javaDirectory, "Cognos8Repository.jar", log, true);
            good &= appendCognosLibraries(cp, sdkDirectory, MITI_DRIVER_8, log);
        } else if (versionMajor >= 1 && versionMinor >= 0) {
            File sdkDirectory = getCognosSdkDirectory(options, bridgeEnv, "CognosRnRepository");
            // RN
            good &= cp.appendRelativeFilePath(javaDirectory, "CognosRnRepository.jar", log, true);
            good &= appendCognosLibraries(cp, sdkDirectory, MITI_DRIVER_RN, log);
        } else {
            // Reached only while the version is still 0.0. Nothing version-specific is added, and
            // the warning below is logged.
            good = false;
        }
        
        // Non-short-circuit & so the common jars are appended even when good is already false.
        if (!(good & cp.appendRelativeFilePaths(javaDirectory, COMMON_BRIDGE_JARS, log))) {
            BLIB.SOME_JARS_NOT_FOUND.log(log);
        }

        return cp;
    }

    /**
     * Get the class implementing the bridge.
     *
     * @param options Options
     * @param ci Interface
     * @param bridgeEnv Bridge environment
     * @param log Log
     * @return Name of implementing class
     * @throws MIRException Thrown on error
     */
    public static String getBridgeClass(MimbOptions options, BridgeInterface ci, BridgeEnvironment bridgeEnv, MIRLogger log)
            throws MIRException {
        // Does nothing if configureClassPath already resolved the version.
        configureVersion(options, bridgeEnv, log);

        // Use Cognos version to select correct implementation of import
        String name = "";
        if (versionMajor >= 11) {
            name = "MITI/bridges/cognos/repository/_11/Import/MIRCognos11RepositoryImport";
        } else if (versionMajor >= 10) {
            name = "MITI/bridges/cognos/repository/_10/Import/MIRCognos10RepositoryImport";
        } else if (versionMajor >= 8 && versionMinor >= 4) {
            // 8.4 uses the 8.3 import class, matching the 8.3 jar put on the classpath.
            name = "MITI/bridges/cognos/repository/_83/Import/MIRCognos83RepositoryImport";
        } else if (versionMajor >= 8 && versionMinor >= 3) {
            name = "MITI/bridges/cognos/repository/_83/Import/MIRCognos83RepositoryImport";
        } else if (versionMajor >= 8 && versionMinor >= 0) {
            name = "MITI/bridges/cognos/repository/_8/Import/MIRCognos8RepositoryImport";
        } else if (versionMajor >= 1 && versionMinor >= 0) {
            name = "MITI/bridges/cognos/repository/rn/Import/MIRCognosRnRepositoryImport";
        } else {
            // With assertions disabled, name stays empty and only the nested-class suffix is
            // appended.
            assert false;
        }

        // Split into import types
        if (ci instanceof CognosRepositoryImportInterface) {
            // Nested class of the version's import class. Any other interface type gets the outer
            // class name.
            name += "$RepositoryMultiModelImport";
        } else if (ci instanceof CognosModelRepositoryImportInterface) {
            name += "$RepositoryModelImport";
        } else if (ci instanceof CognosReportRepositoryImportInterface) {
            name += "$RepositoryReportImport";
        }

        return name.replace('/', '.');
    }

    private static void configureNewOption(MimbOptions options, Parameters params, BridgeOptionLiteral optionLiteral, String value) {
        // Adds the option using the multi-model interface's parameter definition, then sets its
        // value.
        options.addOption(params.getParameter(optionLiteral.getParameterId())).setValue(value);
    }

    /**
     * Copies the values of options for the particular interface into the
     * options of the multi-model repository import interface.
     *
     * @param options Options
     * @param ci Interface
     * @throws MIRException Thrown on error
     */
    public static void configureOptions(MimbOptions options, BridgeInterface ci) throws MIRException {
        // The single model or report selection becomes the repository subset, and dependent
        // objects are always turned off. Other interfaces keep their options unchanged.
        if (ci instanceof CognosModelRepositoryImportInterface) {
            // Convert to model option
            String values = options.getOptionValue(MBI_COGNR.BP_MODEL.getParameterId(), false);
            CognosRepositoryImportInterface ri = new CognosRepositoryImportInterface();
            Parameters params = ri.getParameters();

            configureNewOption(options, params, MBI_COGNR.BP_REPOSITORY_SUBSET, values);
            configureNewOption(options, params, MBI_COGNR.BP_ADD_DEPENDENT_OBJECTS,
                    BLIB.BOOLEAN_ENUM_VALUE_FALSE.getId());
        } else if (ci instanceof CognosReportRepositoryImportInterface) {
            // Convert to report option
            String values = options.getOptionValue(MBI_COGNR.BP_REPORT.getParameterId(), false);
            CognosRepositoryImportInterface ri = new CognosRepositoryImportInterface();
            Parameters params = ri.getParameters();

            configureNewOption(options, params, MBI_COGNR.BP_REPOSITORY_SUBSET, values);
            configureNewOption(options, params, MBI_COGNR.BP_ADD_DEPENDENT_OBJECTS,
                    BLIB.BOOLEAN_ENUM_VALUE_FALSE.getId());
        }
    }

    /**
     * Retrieves version details from options and loads major and minor
     * dynamically from the Cognos system if needed
     *
     * @param options Options
     * @param env Environment
     * @param log Log
     * @throws MIRException Thrown on error
     */
    private static void configureVersion(MimbOptions options, BridgeEnvironment env, MIRLogger log)
            throws MIRException {
        // Version already configured
        if ((versionMajor != 0) || (versionMinor != 0)) {
            return;
        }
        
        // Set new values
        MimbOption option = options.getOption(MBI_COGNR.BP_VERSION.getParameterId());
        String value = option.getValue();
        // Auto-detect contacts the dispatcher host. A failed probe falls back to 11.0 rather than
        // failing.
        if (value.equals(MBI_COGNR.BP_VERSION_ENUM_COGNOS_AUTO_DETECT.getId())) {
            // We are to automatically detect the version. Try to contact and fetch version from Cognos server
            String url = options.getOptionValue(MBI_COGNR.BP_DISPATCHER_URL.getParameterId(), true).trim();
            if (getVersion(url, env, log)) {
                MBI_COGNR.DETECTED_VERSION.log(Integer.toString(versionMajor) + "."
                        + Integer.toString(versionMinor));
            } else {
                // Fallback for failure to access version
                versionMajor = 11;
                versionMinor = 0;
                MBI_COGNR.WRN_COULD_NOT_AUTO_DETECT_COGNOS_VERSION.log(Integer.toString(versionMajor)
                        + "." + Integer.toString(versionMinor));
            }
            // Writes the detected version back as a concrete enum value so later readers of the
            // option do not see auto-detect.
            if (versionMajor >= 11) {
                option.setValue(MBI_COGNR.BP_VERSION_ENUM_COGNOS_11.getId());
            } else if (versionMajor >= 10) {
                option.setValue(MBI_COGNR.BP_VERSION_ENUM_COGNOS_10.getId());
            } else if (versionMajor >= 8 && versionMinor >= 4) {
                option.setValue(MBI_COGNR.BP_VERSION_ENUM_COGNOS_8_4.getId());
            } else if (versionMajor >= 8 && versionMinor >= 3) {
                option.setValue(MBI_COGNR.BP_VERSION_ENUM_COGNOS_8_3.getId());
            } else if (versionMajor >= 8 && versionMinor >= 0) {
                option.setValue(MBI_COGNR.BP_VERSION_ENUM_COGNOS_8.getId());
            } else if (versionMajor >= 1 && versionMinor >= 0) {
                option.setValue(MBI_COGNR.BP_VERSION_ENUM_COGNOS_REPORTNET_1_X.getId());
            }
        } else if (value.equals(MBI_COGNR.BP_VERSION_ENUM_COGNOS_11.getId())) {
            versionMajor = 11;
            versionMinor = 0;
        } else if (value.equals(MBI_COGNR.BP_VERSION_ENUM_COGNOS_10.getId())) {
            // Fixed minors such as 10.1, 8.1 and 1.1 only matter for the 8.x branch choice. Any
            // non-zero pair marks the version as resolved.
            versionMajor = 10;
            versionMinor = 1;
        } else if (value.equals(MBI_COGNR.BP_VERSION_ENUM_COGNOS_8_4.getId())) {
            versionMajor = 8;
            versionMinor = 4;
        } else if (value.equals(MBI_COGNR.BP_VERSION_ENUM_COGNOS_8_3.getId())) {
            versionMajor = 8;
            versionMinor = 3;
        } else if (value.equals(MBI_COGNR.BP_VERSION_ENUM_COGNOS_8.getId())) {
            versionMajor = 8;
            versionMinor = 1;
        } else if (value.equals(MBI_COGNR.BP_VERSION_ENUM_COGNOS_REPORTNET_1_X.getId())) {
            versionMajor = 1;
            versionMinor = 1;
        }
    }
    
    /**
     * Requests special URI p2pd to try and detect version. The Cognos SDK
     * cannot be used at this stage, since the SDK to load depends on the version.
     * @param url URI to to try to detect
     * @param env Bridge environment
     * @param log Log
     * @return True if able to detect, false otherwise
     * @throws MIRException Thrown on error
     */
    private static boolean getVersion(String url, BridgeEnvironment env, MIRLogger log) throws MIRException {
        boolean success = false;
        File tempFile = null;
        try {
            tempFile = MIRBridgeLib.makeTempFile(env.getSetup().getTempDirectory(), "cognosversion", ".xml");
            if (!tempFile.exists() || !tempFile.isFile()) {
                // A MIRException is not caught below, so it propagates. The finally block still
                // removes the file.
                throw new MIRException(BLIB.WRN_FILE_NOT_OPENED.getMessage(tempFile.getPath()));
            }
            String authorityString = new URL(url).getAuthority();
            if (!authorityString.isEmpty()) {
                authorityString = url.substring(0, url.indexOf(authorityString)
                        + authorityString.length());
                String url2 = authorityString + "/p2pd/servlet";
                MIRBridgeLib.downloadWebPageToFile(new URL(url2), tempFile, FIREFOX_USER_AGENT, log);
                // An empty response counts as not detected.
                if (tempFile.length() == 0) {
                    BLIB.DBG_DEBUG.log("Empty file, no data to interpret ");
                } else {
                    String str = FileUtil.readContent(tempFile, FileUtil.UTF8);

                    if (!MIRBridgeLib.checkFileHeader(tempFile, "html")) {
                        BLIB.DBG_DEBUG.log(url2 + " is not in HTML format");
                    } else {
                        success = parseMainServlet(str, 0);
                    }
                }
            }
        } catch (IOException e) {
            // Network and bad-URL errors are logged and reported as not detected, so the caller
            // uses its fallback.
            MBI_COGNR.ERR_GENERIC_ERROR.log(e, e.toString());
        } finally {
            if (tempFile != null) {
                try {
                    // The delete result is ignored.
                    tempFile.delete();
                } catch (Exception e) {
                }
            }
        }
        return success;
    }

    /**
     * Try and parse some HTML through which we are looking for the Build Version
     * string. Continues after the next font element if nothing found.
     * 
     * @param str HTML string
     * @param start Where to start in HTML string
     * @return True if able to detect version from HTML
     */
    private static boolean parseMainServlet(String str, int start) throws MIRException {
        // Scans font elements from start. Recurses past each one whose text does not begin with
        // "Build:".
        boolean success = false;
        int index, index2, index3, index4;
        
        // Sanity checks
        if (str.isEmpty()) return success;
        
        // Look for the build version in the HTML, e.g.
        // <font>
        // Build: 11.0.0.270
        // </font>
        int nextStart = -1;
        if ((index = str.indexOf("<font", start)) != -1 && (index2 = str.indexOf(">", index)) != -1) {
            // Take the version string from the next font element
            if (str.substring(index2 + 1).startsWith("Build:")) {
                if ((index3 = str.indexOf("<font", index2)) != -1 && (index3 = str.indexOf(">", index3)) != -1 && (index4 = str.indexOf("<", index3)) != -1) {
                    // Get the version
                    String version = str.substring(index3 + 1, index4).trim();
                    
                    // Move on to the first version character
                    for (int i = 0; i < version.length(); i++) {
                        // Skips leading non-version characters. If there are none, the loop at 480
                        // stops at once and major stays empty.
                        if (isVersionChar(version.charAt(i))) {
                            version = version.substring(i);
                            break;
                        }
                    }
                    
                    // Parse the version number
                    int dots = 0;
                    String major = "", minor = "";
                    for (int i = 0; i < version.length(); i++) {
                        if (!isVersionChar(version.charAt(i))) {
                            break;
                        }
                        final char c = version.charAt(i);
                        if (c != '.') {
                            switch (dots) {
                                case 0: major += c; break;
                                case 1: minor += c; break;
                                default: i = version.length(); break; // exit loop
                            }
                        } else {
                            dots++;
                        }
                    }
                    
                    // Valid value?
                    if (!major.isEmpty()) {
                        try {
                            versionMajor = Integer.parseInt(major);
                            // With no minor part (e.g. "11") or an overflowing number this throws,
                            // and success stays false. versionMajor may already be set, but the
                            // caller's fallback overwrites it.
                            versionMinor = Integer.parseInt(minor);
                            
                            // Cognos 8.0 identification (special)
                            if (versionMajor == 2 && versionMinor == 0) {
                                // We are on Cognos 8.0
                                versionMajor = 8;
                            }
                            success = true;
                        } catch (NumberFormatException ex) {
                            // Ignore
                        }
                    }
                    
                }
            } else {
                // Look for </font>
                if ((index3 = str.indexOf("</font>", index2)) != -1) {
                    // Next search start will be here
                    nextStart = index3 + "</font>".length();
                }
            }
        }
        
        // Recursive if not found
        if (!success && nextStart != -1) {
            // One recursion level per skipped font element.
            success = parseMainServlet(str, nextStart);
        }
        
        return success;
    }
    
    private static boolean isVersionChar(char c) {
        return (Character.isDigit(c) || c == '.');
    }
    
}
