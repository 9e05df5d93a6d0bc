/*
 * Serves as the launcher side of the export bridge. getParameters declares the options, and run
 * and test both build a class path from the bridge jars plus the install-directory libraries. They
 * then start MIRIbmOpenIgcExport through JavaBridgeExec, with javaExport for a run and javaTest
 * for a connection test. browse is rejected as unsupported, and getSpecification delegates to
 * MIRModelBridges.
 */
package MITI.bridges.ibm.openIgc.Export;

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
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRIbmOpenIGC.MBC_IBMOPNIGC;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRIbmOpenIgcExportInterface implements BridgeInterface
{
    /**
     * Paths relative to the install directory option; configureClassPath appends each one under
     * that directory.
     */
    public static final String[]    IIS_LIBS = new String[] {"/ASBNode/lib/java/ASCLAnalysis_api_gen_ecore.jar",
                                                             "/ASBNode/lib/java/ASCLCustomAttribute_api_gen_ecore.jar",
                                                             "/ASBNode/lib/java/ASCLBI_api_gen_ecore.jar",
                                                             "/ASBNode/lib/java/ASCLLogicalModel_api_gen_ecore.jar",
                                                             "/ASBNode/lib/java/ASCLModel_api_gen_ecore.jar",
                                                             "/ASBNode/lib/java/ASCLRules_api_gen_ecore.jar",
                                                             "/ASBNode/lib/java/xmeta_common.jar",
                                                             "/ASBNode/eclipse/plugins/org.eclipse.emf.common_2.8.0.jar",
                                                             "/ASBNode/eclipse/plugins/org.eclipse.emf.ecore.xmi_2.8.0.jar",
                                                             "/ASBNode/eclipse/plugins/org.eclipse.emf.ecore_2.8.0.jar"};

	public Parameters getParameters()
	{
	    Parameters  retval = new Parameters();

	    // The first three options are registered with the flag true, which matches the export
	    // class reading the URL, login and password with getValue(..., true).
	    retval.addParameter(MBC_IBMOPNIGC.IGC_URL, true, null, Parameter.OpenMode.DEFAULT, false);
	    retval.addParameter(MBC_IBMOPNIGC.IGC_LOGIN, true, null, Parameter.OpenMode.DEFAULT, false);
	    retval.addParameter(MBC_IBMOPNIGC.IGC_PASSWORD, true, null, Parameter.OpenMode.DEFAULT, false);
        retval.addParameter(MBC_IBMOPNIGC.IGC_INFORMATION_SERVER_INSTALL_DIRECTORY, false, null, Parameter.OpenMode.DEFAULT, false);
        retval.addParameter(MBC_IBMOPNIGC.IGC_DIRECTORY_STRUCTURE_NAME, false, null, Parameter.OpenMode.DEFAULT, false);
        retval.addParameter(MBC_IBMOPNIGC.IGC_HOST_SYSTEM_NAME, false, null, Parameter.OpenMode.DEFAULT, false);
        retval.addParameter(MBC_IBMOPNIGC.IGC_DATABASE_NAME, false, null, Parameter.OpenMode.DEFAULT, false);
        retval.addParameter(MBC_IBMOPNIGC.IGC_SCHEMA_NAME, false, null, Parameter.OpenMode.DEFAULT, false);
        retval.addParameter(MBC_IBMOPNIGC.IGC_CONNECTIONS, false, null, Parameter.OpenMode.DEFAULT, false);
        retval.addParameter(MBC_IBMOPNIGC.IGC_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, false);

        return retval;
	}

    /**
     * The class name string must match the fully qualified name of the export class, because
     * JavaBridgeExec starts that class by name. The method returns true whenever javaExport
     * completes without throwing.
     */
    @Override
    public boolean run(final String aBridgeName,
                       final File aSrcFile,
                       final MimbOptions anOptions,
                       final BridgeEnvironment anEnvironment,
                       final MIRLogger aLogger
                  ) throws MIRException
    {
        boolean     retval = false;

        ClassPath                       classPath = configureClassPath(anOptions, anEnvironment, aLogger);

        JavaBridgeExec                  javaExec = new JavaBridgeExec(aLogger, "MITI.bridges.ibm.openIgc.Export.MIRIbmOpenIgcExport", classPath, anEnvironment);

        javaExec.javaExport(MIRMixManager.getMultiModelFile(aSrcFile), anOptions);

        retval = true;
        return retval;
    }

    public ClassPath configureClassPath(final MimbOptions anOptions,
                                        final BridgeEnvironment anEnvironment,
                                        final MIRLogger aLogger) throws MIRException
    {
        String                          IIS_DIR = anOptions.getOptionValue(MBC_IBMOPNIGC.IGC_INFORMATION_SERVER_INSTALL_DIRECTORY.getParameterId(), false);
        ClassPath                       classPath = new ClassPath();

        File    bridgeDir = anEnvironment.getJavaDirectory();

        // bOk is combined with the non-short-circuit &=, so every jar is still appended after an
        // earlier one is missing.
        boolean bOk = classPath.appendRelativeFilePath(bridgeDir, "IbmOpenIGC.jar", aLogger, true);
        bOk &= classPath.appendRelativeFilePath(bridgeDir, "IbmWisCm9Xml.jar", aLogger, true);
        bOk &= classPath.appendRelativeFilePaths(new File(IIS_DIR), IIS_LIBS, aLogger);

        // Missing jars are only logged; the class path is returned anyway, and any failure
        // surfaces when the export class runs.
        if (!bOk)
        {
            BLIB.SOME_JARS_NOT_FOUND.log(aLogger);
        }

        return classPath;
    }

    @Override
    public boolean test(final String aBridgeName,
                       final MimbOptions anOptions,
                       final BridgeEnvironment anEnvironment,
                       final MIRLogger aLogger) throws MIRException
    {
        boolean     retval = false;

        ClassPath                       classPath = configureClassPath(anOptions, anEnvironment, aLogger);

        JavaBridgeExec                  javaExec = new JavaBridgeExec(aLogger, "MITI.bridges.ibm.openIgc.Export.MIRIbmOpenIgcExport", classPath, anEnvironment);

        javaExec.javaTest(anOptions);

        retval = true;
        return retval;
    }

    /**
     * Browsing is not supported, so this always throws with the bridge and operation names.
     */
    public boolean browse(final String aBridgeName, final File aSrcFile, final String aQuery, final MimbOptions anOptions, final BridgeEnvironment anEnvironment, final MIRLogger aLogger) throws MIRException
    {
        throw new MIRException(MBCM.UNSUPPORTED_BRIDGE_OPERATION.getMessage("MIRIbmOpenIgcExport", "browse"));
    }

    @Override
    public BridgeSpecification getSpecification(final String aBridgeName) throws MIRException
    {
        return MIRModelBridges.buildSpecification(aBridgeName, true, MBLST.BRIDGE_SPEC_IBMOPENIGC_EXPORT, MBC_IBMOPNIGC.prefix(), this.getClass());
    }
}
