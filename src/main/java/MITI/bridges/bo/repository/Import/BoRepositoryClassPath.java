/*
 * Builds the Java class path for the BusinessObjects repository import from a numeric client jar
 * version. Every call first appends the shared bridge jars from the bridge environment's Java
 * directory. It then picks at most one version branch, which adds one version-specific bridge jar
 * from that same directory and a set of SDK jars found under the supplied SDK location. A missing
 * jar does not stop the build: one warning is logged at the end, and the partial class path is
 * still returned.
 */
package MITI.bridges.bo.repository.Import;

import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

import java.io.File;

public class BoRepositoryClassPath
{
    /**
     * These jars come with the bridge itself and are looked up in the environment's Java
     * directory. They are added for every version, including versions below 1100, which add
     * nothing else.
     */
    private final static String[] COMMON_JARS = new String[] { 
        "MIRStitchingUtil.jar", 
        "MIRBiBridgeLib.jar", 
        "BoCommon.jar", 
        "BoAnalytic.jar", 
        "BoRepositoryCommon.jar", 
        "BoWebIntelligenceCommon.jar", 
        "BoCrystalReportCommon.jar", 
        "BoDesigner.jar", 
        "BoInformationDesignToolCommon.jar" };
    /**
     * SDK jar names for clients at 1400 and above. The version resolver passes 1400, 1406, 1410 or
     * 1420 for 14.x, so all of these use this list.
     */
    private final static String[] BOJARS1400 = new String[] { 
        "aspectjrt.jar", 
        "bcm.jar", 
        "biplugins.jar", 
        "boconfig.jar", 
        "ceaspect.jar", 
        "cecore.jar", 
        "celib.jar", 
        "cereports.jar", 
        "cesession.jar", 
        "CorbaIDL.jar", 
        "cryptojFIPS.jar", 
        "CrystalReportsSDK.jar", 
        "ebus405.jar", 
        "jtools.jar", 
        "logging.jar", 
        "SL_plugins.jar", 
        "TraceLog.jar", 
        };
    
    private final static String[] BOJARS1210 = new String[] { 
        "biplugins.jar", 
        "boconfig.jar", 
        "cecore.jar", 
        "celib.jar", 
        "cereports.jar", 
        "cesession.jar", 
        "CorbaIDL.jar", 
        "ebus405.jar", 
        "jtools.jar", 
        "logging.jar", 
        "rascore.jar", 
        "Serialization.jar", 
        "SL_plugins.jar", };
    /**
     * Same names as the 1210 list, except that legacy_SL_plugins.jar takes the place of
     * SL_plugins.jar.
     */
    private final static String[] BOJARS1200 = new String[] { 
        "biplugins.jar", 
        "boconfig.jar", 
        "cecore.jar", 
        "celib.jar", 
        "cereports.jar", 
        "cesession.jar", 
        "CorbaIDL.jar", 
        "ebus405.jar", 
        "jtools.jar", 
        "legacy_SL_plugins.jar",
        "logging.jar", 
        "rascore.jar", 
        "Serialization.jar", };
    /**
     * The 1150 and 1100 lists hold the same names. Only the bridge jar paired with each list
     * differs.
     */
    private static final String[] BOJARS1150 = new String[] {
        "boconfig.jar", 
        "cecore.jar", 
        "celib.jar", 
        "ceplugins.jar", 
        "cereports.jar", 
        "cesession.jar", 
        "CorbaIDL.jar", 
        "ebus405.jar", 
        "jtools.jar", 
        "rascore.jar", 
        "Serialization.jar", 
    };
    private final static String[] BOJARS1100 = new String[] {
        "boconfig.jar", 
        "cecore.jar", 
        "celib.jar", 
        "ceplugins.jar", 
        "cereports.jar", 
        "cesession.jar", 
        "CorbaIDL.jar", 
        "ebus405.jar", 
        "jtools.jar", 
        "rascore.jar", 
        "Serialization.jar", 
    };

    public static ClassPath configureClassPath(int clientJarVersion, File boRepositorySdkLocation, BridgeEnvironment env, MIRLogger logger) {
        ClassPath cp = new ClassPath();

        File javaDir = env.getJavaDirectory();
        // Results are combined with &= rather than &&, so each append still runs after an earlier
        // one fails.
        boolean ok = true;
        ok &= cp.appendRelativeFilePaths(javaDir, COMMON_JARS, logger);
        // Thresholds are tested from highest to lowest, and the first match wins. For example,
        // 1210 fails >= 1400 and takes the 1210 branch, while 1206 falls through to the 1200
        // branch.
        if (clientJarVersion >= 1400) {
            ok &= cp.appendRelativeFilePath(javaDir, "BoRepository1400.jar", logger, true);
            ok &= cp.appendRelativeFilePaths(boRepositorySdkLocation, BOJARS1400, logger);
        }
        else if (clientJarVersion >= 1210) {
            // The 1210 and 1200 branches add the same bridge jar and differ only in their SDK jar
            // list.
            ok &= cp.appendRelativeFilePath(javaDir, "BoRepository1200.jar", logger, true);
            ok &= cp.appendRelativeFilePaths(boRepositorySdkLocation, BOJARS1210, logger);
        }
        else if (clientJarVersion >= 1200) {
            ok &= cp.appendRelativeFilePath(javaDir, "BoRepository1200.jar", logger, true);
            ok &= cp.appendRelativeFilePaths(boRepositorySdkLocation, BOJARS1200, logger);
        }
        else if (clientJarVersion >= 1150) {
            ok &= cp.appendRelativeFilePath(javaDir, "BoRepository1150.jar", logger, true);
            ok &= cp.appendRelativeFilePaths(boRepositorySdkLocation, BOJARS1150, logger);
        }
        else if (clientJarVersion >= 1100) {
            ok &= cp.appendRelativeFilePath(javaDir, "BoRepository1100.jar", logger, true);
            ok &= cp.appendRelativeFilePaths(boRepositorySdkLocation, BOJARS1100, logger);
        }
        // One summary message covers every failed append. The class path is returned either way,
        // so callers get whatever jars were found.
        if (ok == false) {
            BLIB.SOME_JARS_NOT_FOUND.log(logger);
        }
        return cp;
    }
}
