/*
 * Launcher-side description of the bridge: declares its parameters, builds its class path and
 * specification, and starts the importer class through JavaBridgeExec for run, test and browse.
 * The class path combines the bridge's own jars, resolved relative to the environment's Java
 * directory, with the listed Maven artifacts downloaded through MavenLibrary. Each of the three
 * actions rebuilds the class path before launching. The importer is named by a fully qualified
 * string in each call, so moving or renaming that class means changing all three strings.
 */
package MITI.bridges.Talend.Import;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.JavaBridgeExec;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.maven.ArtifactId;
import MITI.bridges.maven.MavenLibrary;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRTalendDataPreparation.MBI_TALENDDP;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MIRTalendDataPreparationImportInterface implements BridgeInterface {

	// The artifacts that are required to run the bridge 
	

	private static final ArtifactId[] mvnAtfs = new ArtifactId[] {
			new ArtifactId("javax.ws.rs", "javax.ws.rs-api", "2.0.1"),
			new ArtifactId("org.glassfish.jersey.core","jersey-client" , "2.22.1"),
			new ArtifactId("org.glassfish.jersey.core","jersey-common" , "2.22.1"),
			new ArtifactId("org.glassfish.jersey.bundles.repackaged","jersey-guava" , "2.22.1"),
			new ArtifactId("org.glassfish.hk2","hk2-utils" , "2.4.0-b31"),
			new ArtifactId("org.glassfish.hk2","hk2-locator" , "2.4.0-b31"),
			new ArtifactId("org.glassfish.hk2","hk2-api" , "2.4.0-b31"),
			new ArtifactId("org.glassfish.hk2.external","javax.inject" , "2.4.0-b31"),
			new ArtifactId("javax.annotation","javax.annotation-api" , "1.2"),
			new ArtifactId("com.fasterxml.jackson.core","jackson-core" , "2.9.5"),
			new ArtifactId("com.fasterxml.jackson.core","jackson-databind" , "2.9.5"),
			new ArtifactId("com.fasterxml.jackson.core","jackson-annotations" , "2.9.5"),

	};

	/**
	 * Jar names looked up relative to the environment's Java directory; a missing jar is logged
	 * but the class path is still built.
	 */
	private final static String[] mainJars = { "TalendDataPreparation.jar", "MIRSummaryUtil.jar" };

    @Override
    public Parameters getParameters() {
        // Only the server URL is required; login and password are optional, which matches the
        // client's path for an empty login. The last flag is true only for the miscellaneous
        // parameter.
        Parameters parameters = new Parameters();

        parameters.addParameter(MBI_TALENDDP.BP_SERVER_URL, true,
				null, Parameter.OpenMode.READ, false);
        parameters.addParameter(MBI_TALENDDP.BP_LOGIN, false,
				null, Parameter.OpenMode.READ, false);
        parameters.addParameter(MBI_TALENDDP.BP_PWD, false,
				null, Parameter.OpenMode.DEFAULT, false);
        parameters.addParameter(MBI_TALENDDP.BP_MISCELLANEOUS, false,
				null, Parameter.OpenMode.DEFAULT, true);
        
        return parameters;
    }

    @Override
    public boolean run(String decimalSeparator, File logProperties, MimbOptions javaOptions,
			BridgeEnvironment bridgeCfg, MIRLogger logger) throws MIRException {

        ClassPath classPath = configureClassPath(javaOptions, bridgeCfg, logger);

        // Run the import through the Java bridge
        new JavaBridgeExec(logger, "MITI.bridges.Talend.Import.MIRTalendDataPreparationImport", classPath, bridgeCfg).javaImport(
				MIRMixManager.getMultiModelFile(logProperties), javaOptions, getSpecification(decimalSeparator));
		
        // Reports success unless javaImport throws.
        return true;
    }

	/**
	 * Appends the main jars, then downloads and appends the artifacts one at a time, so each
	 * download call resolves a single artifact. A jar lookup failure is logged and the class path
	 * is returned either way.
	 */
	public ClassPath configureClassPath(MimbOptions javaOptions, BridgeEnvironment bridgeCfg,MIRLogger logger) throws MIRException {
		ClassPath classPath = new ClassPath();
		boolean success = classPath.appendRelativeFilePaths(bridgeCfg.getJavaDirectory(), mainJars, logger);
		if (!success) {
			BLIB.SOME_JARS_NOT_FOUND.log(logger);
		}
		
		MavenLibrary mvlb = MavenLibrary.get(bridgeCfg.getSetup());
		for (ArtifactId art : mvnAtfs) {
			success &= classPath.appendFiles(mvlb.download(false, new ArtifactId[] { art }), logger);
		}
		return classPath;
	}
    
    @Override
    public boolean test(String decimalSeparator, MimbOptions javaOptions, BridgeEnvironment bridgeCfg, MIRLogger logger)
            throws MIRException {
		// The test runs the importer's test(), which only tries the login.
		ClassPath classPath = configureClassPath(javaOptions, bridgeCfg, logger);

        // Run the test through the Java bridge
        new JavaBridgeExec(logger,  "MITI.bridges.Talend.Import.MIRTalendDataPreparationImport", classPath,
                bridgeCfg).javaTest(javaOptions);

        return true;
    }

    @Override
	public boolean browse(String bridgeIdentifier, File logProperties, String nodePath, MimbOptions javaOptions,
			BridgeEnvironment bridgeCfg, MIRLogger logger) throws MIRException {
    	ClassPath classPath = configureClassPath(javaOptions, bridgeCfg, logger);
		
		// Run the browse through the Java bridge
		new JavaBridgeExec(logger, "MITI.bridges.Talend.Import.MIRTalendDataPreparationImport", classPath, bridgeCfg).javaBrowse(logProperties, javaOptions,
			getSpecification(bridgeIdentifier), nodePath);
		
		return true;
	}
    
    
    @Override
    public BridgeSpecification getSpecification(String decimalSeparator) throws MIRException {
        // Builds the specification from the bridge's message constants and the MBI_TALENDDP option
        // prefix.
        return MIRModelBridges.buildSpecification(decimalSeparator, false, MBLST.BRIDGE_SPEC_TALENDDATAPREPARATION_IMPORT,
				 MBI_TALENDDP.prefix(), this.getClass()); 
    }
 
}
