/*
 * Builds the class path used to launch the Crystal Reports import, from the version and Java API
 * path options. The version selects two things: a bridge jar found under the environment's Java
 * directory, and a list of SDK jar names found under the Java API path. BoCommon.jar and
 * BoCrystalReportCommon.jar are added for every version. A missing jar is only logged, so callers
 * can still receive a partial class path.
 */
package MITI.bridges.bo.crystalreport.common;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.messages.MIRBoCrystalReportCommon.MBI_BOCRST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.util.log.MIRLogger;

import java.io.File;

public class BoCrystalCommon
{
  /**
   * SDK jar names for version 14.0, resolved relative to the Java API path option rather than the
   * bridge's Java directory.
   */
  private static final String[] JARS1400 =
  { "aspectjrt.jar", "bcm.jar", "boconfig.jar", "ceaspect.jar", "cecore.jar", "celib.jar", "cereports.jar", "cesession.jar", "CorbaIDL.jar", "cryptojFIPS.jar", "CrystalReportsSDK.jar",
      "ebus405.jar", "jtools.jar", "logging.jar", "SL_plugins.jar", "TraceLog.jar",
      "ras21sdk.jar" };

  private static final String[] JARS1210 =
  { "boconfig.jar", "cecore.jar", "celib.jar", "cereports.jar", "cesession.jar", "CorbaIDL.jar", "ebus405.jar", "jtools.jar", "logging.jar", "rasapp.jar", "rascore.jar", "Serialization.jar",
      "SL_plugins.jar" };

  private static final String[] JARS1200 =
  { "boconfig.jar", "cecore.jar", "celib.jar", "cereports.jar", "cesession.jar", "CorbaIDL.jar", "ebus405.jar", "jtools.jar", "legacy_SL_plugins.jar", "logging.jar", "rasapp.jar", "rascore.jar",
      "Serialization.jar" };

  /**
   * JARS1150 and JARS1100 list the same names, but the two versions load different bridge jars.
   */
  private static final String[] JARS1150 =
  { "boconfig.jar", "cecore.jar", "celib.jar", "ceplugins.jar", "cereports.jar", "cesession.jar", "CorbaIDL.jar", "ebus405.jar", "jtools.jar", "rasapp.jar", "rascore.jar", "Serialization.jar" };

  private static final String[] JARS1100 =
  { "boconfig.jar", "cecore.jar", "celib.jar", "ceplugins.jar", "cereports.jar", "cesession.jar", "CorbaIDL.jar", "ebus405.jar", "jtools.jar", "rasapp.jar", "rascore.jar", "Serialization.jar" };

  public static ClassPath buildCrystalClassPath(MimbOptions mimbOptions, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException
  {

    // Both options are read before any check, and the version is compared case-insensitively
    // against each enum id in turn.
    String boCrystalReportVersion = mimbOptions.getOptionValue(MBI_BOCRST.BP_VERSION.getParameterId(), true);
    String crystalReportRepositoryJarPath = mimbOptions.getOptionValue(MBI_BOCRST.BP_JAVA_API_PATH.getParameterId(), true);

    ClassPath classPath = new ClassPath();

    // Only the bridge's own jars are looked up here; the SDK jars come from the Java API path.
    File javaDirectory = bridgeEnvironment.getJavaDirectory();
    boolean success = true;

    String[] crystalJars = null;
    String crystalReportJar = null;

    if (boCrystalReportVersion.equalsIgnoreCase(MBI_BOCRST.BP_VERSION_ENUM_14_0.getId()))
    {
      crystalReportJar = "BoCrystalReport1400.jar";
      crystalJars = JARS1400;
    }
    else if (boCrystalReportVersion.equalsIgnoreCase(MBI_BOCRST.BP_VERSION_ENUM_12_1.getId()))
    {
      // Versions 12.1 and 12.0 share BoCrystalReport1200.jar but get different SDK lists. For
      // example, 12.1 includes SL_plugins.jar where 12.0 includes legacy_SL_plugins.jar.
      crystalReportJar = "BoCrystalReport1200.jar";
      crystalJars = JARS1210;
    }
    else if (boCrystalReportVersion.equalsIgnoreCase(MBI_BOCRST.BP_VERSION_ENUM_12_0.getId()))
    {
      crystalReportJar = "BoCrystalReport1200.jar";
      crystalJars = JARS1200;
    }
    else if (boCrystalReportVersion.equalsIgnoreCase(MBI_BOCRST.BP_VERSION_ENUM_11_5.getId()))
    {
      crystalReportJar = "BoCrystalReport1150.jar";
      crystalJars = JARS1150;
    }
    else if (boCrystalReportVersion.equalsIgnoreCase(MBI_BOCRST.BP_VERSION_ENUM_11_0.getId()))
    {
      crystalReportJar = "BoCrystalReport1100.jar";
      crystalJars = JARS1100;
    }
    else
    {
      // An unmatched version throws before any jar is appended, so no partial class path is
      // returned in that case.
      throw new MIRException(MBCM.INVALID_BRIDGE_OPTION_ENUM_VALUE.getMessage(boCrystalReportVersion, MBI_BOCRST.BP_VERSION.getId()));
    }

    // every jar is appended even after a failure, so all missing ones get reported
    success &= classPath.appendRelativeFilePath(javaDirectory, "BoCommon.jar", logger, true);
    success &= classPath.appendRelativeFilePath(javaDirectory, "BoCrystalReportCommon.jar", logger, true);
    success &= classPath.appendRelativeFilePath(javaDirectory, crystalReportJar, logger, true);
    // For example, if BoCommon.jar is missing, success becomes true & false = false, and the later
    // &= steps keep it false while still appending the rest.
    success &= classPath.appendRelativeFilePaths(crystalReportRepositoryJarPath, crystalJars, logger);

    // Missing jars produce one log message and no exception, so the launched import may later fail
    // on missing classes.
    if (!success)
    {
      BLIB.SOME_JARS_NOT_FOUND.log(logger);
    }

    return classPath;

  }
}
