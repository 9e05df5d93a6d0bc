/*
 * Exposes the BusinessObjects repository import as a bridge whose real work runs in a separate
 * Java process. Each of run, test and browse first calls configureClassPath. That method detects
 * the local client install through BoRepositoryConfiguration, reconciles the detected version with
 * the user's version option, writes the SDK path into the options and asks BoRepositoryClassPath
 * for the matching jars. The class path and options then go to JavaBridgeExec, which launches the
 * class named in BRIDGE_CLASS. The configuration field is replaced on every configureClassPath
 * call, so it holds only the latest detection.
 */
package MITI.bridges.bo.repository.Import;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBoCrystalReportCommon.MBI_BOCRST;
import MITI.messages.MIRBoDesigner.MBI_BODSR;
import MITI.messages.MIRBoInformationDesignToolCommon.MBI_BOIDT;
import MITI.messages.MIRBoRepositoryCommon.MBI_BOREP;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;
import MITI.util.text.BridgeOptionLiteral;

import java.io.File;

/**
 * Java interface for the BusinessObjects repository import bridge.
 *
 */
public class MIRBoRepositoryImportInterface implements BridgeInterface
{
    private BoRepositoryConfiguration configuration;
    private final static String BRIDGE_CLASS = "MITI.bridges.bo.repository.Import.MIRBoRepositoryImport";

    /**
     * Declares the options the bridge accepts. The version option is read later by
     * configureClassPath, which rewrites it in auto-detect mode.
     */
    public Parameters getParameters() throws MIRException {
        Parameters p = new Parameters();
        p.addParameter(MBI_BOREP.BP_VERSION11, false, null, Parameter.OpenMode.DEFAULT, true);
        p.addParameter(MBI_BOREP.BP_REPOSITORY11_NAME, true, null, Parameter.OpenMode.DEFAULT, true);
        p.addParameter(MBI_BOREP.BP_REPOSITORY_AUTHENTICATION_MODE, true, null, Parameter.OpenMode.DEFAULT, true);
        p.addParameter(MBI_BOREP.BP_REPOSITORY11_USER_NAME, true, null, Parameter.OpenMode.DEFAULT, true);
        p.addParameter(MBI_BOREP.BP_REPOSITORY11_USER_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, true);
        p.addParameter(MBI_BOREP.BP_REPOSITORY_BROWSING_MODE, false, null, Parameter.OpenMode.DEFAULT, true);
        p.addParameter(MBI_BOREP.BP_REPOSITORY_SUBSET11, false, null, Parameter.OpenMode.DEFAULT, true);
        p.addParameter(BLIB.BP_INCREMENTAL_IMPORT, false, null, Parameter.OpenMode.DEFAULT, true);
        p.addParameter(MBI_BOREP.BP_ADD_DEPENDENT_OBJECTS, false, null, Parameter.OpenMode.DEFAULT, true);
        p.addParameter(MBI_BOREP.BP_ADD_SPECIFIC_OBJECTS, false, null, Parameter.OpenMode.DEFAULT, true);
        p.addParameter(MBI_BOCRST.BP_CRYSTAL_CORBA_PORT, false, null, Parameter.OpenMode.DEFAULT, true);
        p.addParameter(MBI_BODSR.BP_CLASS_REPRESENTATION, false, null, Parameter.OpenMode.DEFAULT, true);
        p.addParameter(MBI_BODSR.BP_IMPORT_JOINS, false, null, Parameter.OpenMode.DEFAULT, true);
        p.addParameter(MBI_BODSR.BP_IMPORT_HIERARCHIES, false, null, Parameter.OpenMode.DEFAULT, true);
        p.addParameter(BLIB.BP_WORKER_THREADS, false, null, Parameter.OpenMode.DEFAULT, true);
        p.addParameter(MBI_BOIDT.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true);
        return p;
    }

    /**
     * Gets the multi-model file for the given mix file and imports into it in the child process.
     * Failures surface as MIRException, so a normal return is always true.
     */
    public boolean run(String specPath, File mixFile, MimbOptions opts, BridgeEnvironment bridgeEnv, MIRLogger logger) throws MIRException {
        ClassPath cp = configureClassPath(opts, bridgeEnv, logger);
        JavaBridgeExec jbe = new JavaBridgeExec(logger, BRIDGE_CLASS, cp, bridgeEnv, "1.6");
        
        File mmInputFile = MIRMixManager.getMultiModelFile(mixFile);
        jbe.javaImport(mmInputFile, opts, getSpecification(specPath));
        return true;
    }
    
    public ClassPath configureClassPath(MimbOptions opts, BridgeEnvironment bridgeEnv, MIRLogger logger) throws MIRException {
        // Default jar version, kept when nothing below maps to a known jar set, such as an
        // unrecognised explicit value or a 14.x string that matches none of the 14 branches.
        int boJarVersion = 1420;
        
        String explicitClientVersion = opts.getOptionValue(MBI_BOREP.BP_VERSION11.getParameterId(), false);
        configuration = new BoRepositoryConfiguration(logger);
        // Throws when no install is found, so the code below can rely on a non-null SDK directory.
        configuration.configureInstallation(bridgeEnv.getSetup());
        String actualClientVersion = configuration.getClientVersion();
        // If no version was detected, any explicit choice below warns, because the empty string
        // starts with none of the tested prefixes.
        if ((actualClientVersion == null) || (actualClientVersion.isEmpty())) {
            MBI_BOREP.COULD_NOT_DETECT_BO_VERSION.log(logger);
            actualClientVersion = "";
            // In auto-detect mode with nothing detected, the 14.2 identifier is used as the
            // detected value so resolution can continue.
            if (explicitClientVersion.equals(MBI_BOREP.BP_VERSION_AUTO_DETECT.getId()))
                actualClientVersion = MBI_BOREP.BP_VERSION_ENUM_14_2.getId();
        }
        else {
            MBI_BOREP.DETECTED_BO_VERSION.log(logger, actualClientVersion);
        }

        // Set only on the explicit-choice path, when the detected version does not belong to the
        // chosen family.
        boolean warn = false;
        if (explicitClientVersion.equals(MBI_BOREP.BP_VERSION_AUTO_DETECT.getId())) {
            if (actualClientVersion.startsWith("14.")) {
                if (actualClientVersion.compareTo("14.2") >= 0) {
                    boJarVersion = 1420;
                    explicitClientVersion = MBI_BOREP.BP_VERSION_ENUM_14_2.getId();
                }
                else if (actualClientVersion.compareTo("14.1") >= 0) {
                    boJarVersion = 1410;
                    explicitClientVersion = MBI_BOREP.BP_VERSION_ENUM_14_1.getId();
                }
                else if (actualClientVersion.startsWith("14.0.") && patchLevel(actualClientVersion) >= 6) {
                    boJarVersion = 1406;
                    explicitClientVersion = MBI_BOREP.BP_VERSION_ENUM_14_0_6.getId();
                }
                else if (actualClientVersion.compareTo("14.0") >= 0) {
                    boJarVersion = 1400;
                    explicitClientVersion = MBI_BOREP.BP_VERSION_ENUM_14_0.getId();
                }
            }
            else if (actualClientVersion.startsWith("12.")) {
                if (actualClientVersion.compareTo("12.1") >= 0) {
                    boJarVersion = 1210;
                    explicitClientVersion = MBI_BOREP.BP_VERSION_ENUM_12_1.getId();
                }
                else if (actualClientVersion.compareTo("12.0") >= 0) {
                    boJarVersion = 1200;
                    explicitClientVersion = MBI_BOREP.BP_VERSION_ENUM_12_0.getId();
                }
            }
            else if (actualClientVersion.startsWith("11.")) {
                if (actualClientVersion.compareTo("11.5") >= 0) {
                    boJarVersion = 1150;
                    explicitClientVersion = MBI_BOREP.BP_VERSION_ENUM_11_5.getId();
                }
                else if (actualClientVersion.compareTo("11.0") >= 0) {
                    boJarVersion = 1100;
                    explicitClientVersion = MBI_BOREP.BP_VERSION_ENUM_11_0.getId();
                }
            }
            else
                throw new MIRException(MBI_BOREP.BO_VERSION_NOT_SUPPORTED.getMessage(actualClientVersion));
            // Writes the resolved choice back into the options, so the child process sees a
            // concrete version instead of auto-detect. If no inner branch matched, the auto-detect
            // value is written back unchanged.
            opts.getOption(MBI_BOREP.BP_VERSION11.getParameterId()).setValue(explicitClientVersion);
        }
        else if (explicitClientVersion.equals(MBI_BOREP.BP_VERSION_ENUM_14_2.getId())) {
            // An explicit choice sets the jar version directly and only logs a warning on a
            // mismatch. The detected install is still used.
            boJarVersion = 1420;
            if (!actualClientVersion.startsWith("14.")) warn = true;
        }
        else if (explicitClientVersion.equals(MBI_BOREP.BP_VERSION_ENUM_14_1.getId())) {
            boJarVersion = 1410;
            if (!actualClientVersion.startsWith("14.")) warn = true;
        }
        else if (explicitClientVersion.equals(MBI_BOREP.BP_VERSION_ENUM_14_0_6.getId())) {
            boJarVersion = 1406;
            if (!actualClientVersion.startsWith("14.")) warn = true;
        }
        else if (explicitClientVersion.equals(MBI_BOREP.BP_VERSION_ENUM_14_0.getId())) {
            boJarVersion = 1400;
            if (!actualClientVersion.startsWith("14.")) warn = true;
        }
        else if (explicitClientVersion.equals(MBI_BOREP.BP_VERSION_ENUM_12_1.getId())) {
            boJarVersion = 1210;
            if (!actualClientVersion.startsWith("12.")) warn = true;
        }
        else if (explicitClientVersion.equals(MBI_BOREP.BP_VERSION_ENUM_12_0.getId())) {
            boJarVersion = 1200;
            // The 12.0 check uses the "12.0" prefix, which is narrower than the "12." prefix used
            // for 12.1.
            if (!actualClientVersion.startsWith("12.0")) warn = true;
        }
        else if (explicitClientVersion.equals(MBI_BOREP.BP_VERSION_ENUM_11_5.getId())) {
            boJarVersion = 1150;
            // An explicit 11.5 choice accepts detected 11.5 and 11.6 installs without a warning.
            if ((!actualClientVersion.startsWith("11.5")) && (!actualClientVersion.startsWith("11.6"))) warn = true;
        }
        else if (explicitClientVersion.equals(MBI_BOREP.BP_VERSION_ENUM_11_0.getId())) {
            boJarVersion = 1100;
            if (!actualClientVersion.startsWith("11.0")) warn = true;
        }
        if (warn) {
            MBI_BOREP.CLIENT_VERSION_CONFLICT.log(logger, actualClientVersion, explicitClientVersion);
        }
        
        File javaSdkDirectory = configuration.getJavaSdkDirectory();
        // Sets the Java API path option to the detected SDK directory on every call.
        configureExtraOption(opts, MBI_BOREP.BP_JAVA_API_PATH, javaSdkDirectory.getPath());
        // Jar versions 1420, 1410 and 1406 all reach the >= 1400 branch of BoRepositoryClassPath
        // and get the same SDK jar set.
        return MITI.bridges.bo.repository.Import.BoRepositoryClassPath.configureClassPath(boJarVersion, javaSdkDirectory, bridgeEnv, logger);
    }

    /**
     * Builds a temporary Parameters only to get a Parameter object for the literal, then adds that
     * parameter to the options and assigns the given value.
     */
    private void configureExtraOption(MimbOptions opts, BridgeOptionLiteral optLit, String defaultValue) {
        Parameters p = new Parameters();
        p.addParameter(optLit, true, null, Parameter.OpenMode.DEFAULT, false);
        opts.addOption(p.getParameter(optLit.getParameterId())).setValue(defaultValue);
    }

    /**
     * Returns the numeric value of the leading digits of the third version component, or -1.
     */
    private static int patchLevel(String version) {
        String[] parts = version.split("\\.");
        if (parts.length < 3) return -1;
        String p = parts[2];
        // Digits are accumulated left to right until the first non-digit. If the part starts with
        // a non-digit, i stays 0, and the return turns that into -1.
        int n = 0, i = 0;
        while (i < p.length() && Character.isDigit(p.charAt(i))) n = n * 10 + (p.charAt(i++) - '0');
        return (i == 0) ? -1 : n;
    }

    /**
     * Runs the connection test in the child process with the same class path resolution as an
     * import, so the version option is rewritten here too.
     */
    public boolean test(String specPath, MimbOptions opts, BridgeEnvironment bridgeEnv, MIRLogger logger) throws MIRException {
        ClassPath cp = configureClassPath(opts, bridgeEnv, logger);

        JavaBridgeExec jbe = new JavaBridgeExec(logger, BRIDGE_CLASS, cp, bridgeEnv, "1.6");
        jbe.javaTest(opts);
        return true;
    }

    /**
     * Browsing uses the same resolution. The commands file and directory path go straight to the
     * child process along with the specification.
     */
    public boolean browse(String specPath, File commandsFile, String dirPath, MimbOptions options, BridgeEnvironment bridgeEnv, MIRLogger logger) throws MIRException {
        
        ClassPath cp = configureClassPath(options, bridgeEnv, logger);

        JavaBridgeExec jbe = new JavaBridgeExec(logger, BRIDGE_CLASS, cp, bridgeEnv, "1.6");

        jbe.javaBrowse(commandsFile, options, getSpecification(specPath), dirPath);
        return true;
    }

    /**
     * Builds the specification from the repository-import bridge entry, passing the message prefix
     * of the repository literals and this class.
     */
    public BridgeSpecification getSpecification(String specPath) throws MIRException {
        return MIRModelBridges.buildSpecification(specPath, false, MBLST.BRIDGE_SPEC_BOREPOSITORY11_IMPORT, MBI_BOREP.prefix(), this.getClass());
    }

}
