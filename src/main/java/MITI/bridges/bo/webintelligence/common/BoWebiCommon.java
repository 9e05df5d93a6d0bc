/*
 * Builds the Java class path for a chosen version of the reporting SDK. The version option picks
 * one version-specific bridge jar and one of the fixed jar name lists below. The three bridge jars
 * are then resolved against the bridge's Java directory, and the listed SDK jars against the given
 * install folder. Missing jars do not stop the build: they are folded into one flag and reported
 * by a single log message.
 */
package MITI.bridges.bo.webintelligence.common;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.messages.MIRBoWebIntelligenceCommon.MBI_BOWEB;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.util.log.MIRLogger;

import java.io.File;

public class BoWebiCommon {

    // List of required jar files
    private static final String[] JARS1100 = {
            "boconfig.jar",
            "cecore.jar",
            "celib.jar",
            "ceplugins.jar",
            "cesession.jar",
            "CorbaIDL.jar",
            "ebus405.jar",
            "jtools.jar",
            "webi.jar"
    };

    /**
     * The 11.0 base jars minus webi.jar, plus the rebean jars and wilog.jar; chosen only for
     * version 11.5.
     */
    private static final String[] JARS1150 = {
            "boconfig.jar",
            "cecore.jar",
            "celib.jar",
            "ceplugins.jar",
            "cesession.jar",
            "CorbaIDL.jar",
            "ebus405.jar",
            "jtools.jar",
            "rebean.wi.jar",
            "rebean.common.jar",
            "rebean.fc.jar",
            "rebean.jar",
            "wilog.jar"
    };

    /**
     * Drops ceplugins.jar and adds logging.jar plus two xpp3 jars whose names carry an external/
     * folder prefix; chosen only for version 12.0.
     */
    private static final String[] JARS1200 = {
            "boconfig.jar",
            "cecore.jar",
            "celib.jar",
            "cesession.jar",
            "CorbaIDL.jar",
            "ebus405.jar",
            "jtools.jar",
            "logging.jar",
            "rebean.common.jar",
            "rebean.fc.jar",
            "rebean.wi.jar",
            "rebean.jar",
            "wilog.jar",
            "external/xpp3.jar",
            "external/xpp3_min.jar"
    };

    /**
     * Holds the same names in the same order as JARS1200 and is chosen only for version 12.1.
     */
    private static final String[] JARS1210 = {
            "boconfig.jar",
            "cecore.jar",
            "celib.jar",
            "cesession.jar",
            "CorbaIDL.jar",
            "ebus405.jar",
            "jtools.jar",
            "logging.jar",
            "rebean.common.jar",
            "rebean.fc.jar",
            "rebean.wi.jar",
            "rebean.jar",
            "wilog.jar",
            "external/xpp3.jar",
            "external/xpp3_min.jar"
    };
    // 14.0
    private static final String[] JARS1400 = {
        "cecore.jar",
        "celib.jar",
        "cesession.jar",
        "corbaidl.jar",
        "ebus405.jar",
        "logging.jar",
        "xpp3.jar",
        "ceaspect.jar",
        "aspectjrt.jar",
        "cryptojFIPS.jar",
        "TraceLog.jar",
        "bcm.jar",
        "commons-codec-1.4.jar",
        "CTPlugin_idl.jar",
        "ie_proxies.jar",
        "protobuf.jar",
        "cdz_cluster_mgmt_types_idl.jar",
        "cdzidl.jar",
        "cvom.jar",
        "guice-1.0.jar",
        "GenericContainer_idl.jar",
        "GenericContainer_proxy.jar",
        "IEPlugin_idl.jar",
        "inproc_container.jar",
        "org.eclipse.emf.common_2.4.0.v200902171115.jar",
        "org.eclipse.emf.ecore.xmi_2.4.1.v200902171115.jar",
        "org.eclipse.emf.ecore_2.4.2.v200902171115.jar",
        "org.eclipse.equinox.common_3.4.0.v20080421-2006.jar",
        "org.eclipse.equinox.registry_3.4.0.v20080516-0950.jar",
        "org.eclipse.osgi_3.4.3.R34x_v20081215-1030.jar",
        "rom.jar",
        "webi_proxies.jar",
        "rebean.common.jar",
        "rebean.wi.adapter.jar",
        "rebean.wi.jar",
        "rebean.wi.model.jar",
        "rebean.wi.server.commands.jar",
        "rebean.wi.server.jar",
        "rebean.wi.server.requests.jar",
        "sdk.core.jar",
        "sdk.core.server.common.jar",
        "sdk.core.server.corba.jar",
        "sdk.core.server.jar",
        "sdk.core.session.cms.jar",
        "sdk.core.session.jar",
        "dsl_engine.jar",
        "dsl_sdk_commands.jar",
        "dsl_sdk_requests.jar",
        "dsl_sdk_services.jar"
    };
    // 14.1
    private static final String[] JARS1410 = {
        "cecore.jar",
        "celib.jar",
        "cesession.jar",
        "corbaidl.jar",
        "ebus405.jar",
        "logging.jar",
        "xpp3.jar",
        "ceaspect.jar",
        "aspectjrt.jar",
        "cryptojFIPS.jar",
        "TraceLog.jar",
        "bcm.jar",
        "commons-codec-1.4.jar",
        "CTPlugin_idl.jar",
        "ie_proxies.jar",
        "protobuf.jar",
        "cdz_cluster_mgmt_types_idl.jar",
        "cdzidl.jar",
        "cvom.jar",
        "guice-1.0.jar",
        "GenericContainer_idl.jar",
        "GenericContainer_proxy.jar",
        "IEPlugin_idl.jar",
        "inproc_container.jar",
        "org.eclipse.emf.common_2.4.0.v200902171115.jar",
        "org.eclipse.emf.ecore.xmi_2.4.1.v200902171115.jar",
        "org.eclipse.emf.ecore_2.4.2.v200902171115.jar",
        "org.eclipse.equinox.common_3.4.0.v20080421-2006.jar",
        "org.eclipse.equinox.registry_3.4.0.v20080516-0950.jar",
        "org.eclipse.osgi_3.4.3.R34x_v20081215-1030.jar",
        "rom.jar",
        "webi_proxies.jar",
        "rebean.common.jar",
        "rebean.wi.adapter.jar",
        "rebean.wi.jar",
        "rebean.wi.model.jar",
        "rebean.wi.server.commands.jar",
        "rebean.wi.server.jar",
        "rebean.wi.server.requests.jar",
        "sdk.core.jar",
        "sdk.core.server.common.jar",
        "sdk.core.server.corba.jar",
        "sdk.core.server.jar",
        "sdk.core.session.cms.jar",
        "sdk.core.session.jar",
        "dsl_engine.jar",
        "dsl_sdk_commands.jar",
        "dsl_sdk_requests.jar",
        "dsl_sdk_services.jar",
        "commons-httpclient-3.0.1.jar",
        "commons-logging.jar",
        "commons-lang-2.1.jar"
    };

    /**
     * Returns a ClassPath holding BoCommon.jar, BoWebIntelligenceCommon.jar and the version's
     * bridge jar from the Java directory, followed by the version's jar list from webiPath. An
     * unknown version throws MIRException before anything is appended. Missing files only trigger
     * one warning, and the class path is still returned.
     */
    public static ClassPath configureWebiClassPath(MimbOptions mimbOptions, String webiPath,
                                                   BridgeEnvironment brEnv, MIRLogger logger)
            throws MIRException {

        // Must not be null, since equalsIgnoreCase is called on it directly below.
        String ver = mimbOptions.getOptionValue(MBI_BOWEB.BP_VERSION.getParameterId(), true);
        ClassPath classPath = new ClassPath();
        File javaDir = brEnv.getJavaDirectory();
        String bowiJar;
        String[] jarset;

        // Matching ignores letter case. Versions 14.2, 14.1 and 14.0.6 all share the 14.1 jar list
        // and the 1400 bridge jar. Plain 14.0 uses JARS1400, which is the same list without the
        // three trailing commons jars.
        if (ver.equalsIgnoreCase(MBI_BOWEB.BP_VERSION_ENUM_14_2.getId())
                || ver.equalsIgnoreCase(MBI_BOWEB.BP_VERSION_ENUM_14_1.getId())
                || ver.equalsIgnoreCase(MBI_BOWEB.BP_VERSION_ENUM_14_0_6.getId())) {
            bowiJar = "BoWebIntelligence1400.jar";                                    //$NON-NLS-1$
            jarset = JARS1410;
        }
        else if (ver.equalsIgnoreCase(MBI_BOWEB.BP_VERSION_ENUM_14_0.getId())) {
            bowiJar = "BoWebIntelligence1400.jar";                                    //$NON-NLS-1$
            jarset = JARS1400;
        }
        else if (ver.equalsIgnoreCase(MBI_BOWEB.BP_VERSION_ENUM_12_1.getId())) {
            // 12.1 and 12.0 share one bridge jar, and their jar lists have identical content.
            bowiJar = "BoWebIntelligence1200.jar";                                    //$NON-NLS-1$
            jarset = JARS1210;
        }
        else if (ver.equalsIgnoreCase(MBI_BOWEB.BP_VERSION_ENUM_12_0.getId())) {
            bowiJar = "BoWebIntelligence1200.jar";                                    //$NON-NLS-1$
            jarset = JARS1200;
        }
        else if (ver.equalsIgnoreCase(MBI_BOWEB.BP_VERSION_ENUM_11_5.getId())) {
            bowiJar = "BoWebIntelligence1150.jar";                                    //$NON-NLS-1$
            jarset = JARS1150;
        }
        else if (ver.equalsIgnoreCase(MBI_BOWEB.BP_VERSION_ENUM_11_0.getId())) {
            bowiJar = "BoWebIntelligence1100.jar";                                    //$NON-NLS-1$
            jarset = JARS1100;
        }
        else {
            // Thrown before any jar is appended, so an unknown version never yields a partial
            // class path.
            throw new MIRException(MBCM.INVALID_BRIDGE_OPTION_ENUM_VALUE.getMessage(ver,
                    MBI_BOWEB.BP_VERSION.getId()));
        }

        // The non-short-circuit &= lets every append run even after one fails, so every jar that
        // is present still lands on the class path; the flag only records that at least one was
        // missing.
        boolean ok = true;
        // Class path entries keep this order: the shared bridge jars first, then the version
        // bridge jar, then the SDK jars.
        ok &= classPath.appendRelativeFilePath(javaDir, "BoCommon.jar", logger, true);
        ok &= classPath.appendRelativeFilePath(javaDir, "BoWebIntelligenceCommon.jar", logger, true);
        ok &= classPath.appendRelativeFilePath(javaDir, bowiJar, logger, true);
        ok &= classPath.appendRelativeFilePaths(webiPath, jarset, logger);
        // One summary message, however many jars were missing.
        if (ok == false)
            BLIB.SOME_JARS_NOT_FOUND.log(logger);

        // Returned even when some jars were not found.
        return classPath;
    }

}
