/*
 * Describes the MongoDB import bridge to the bridge framework: the parameters it accepts, the
 * class and jar that implement it, its localized specification and its class path. The class path
 * comes from the common JSON database interface and is then extended with the MongoDB Java driver,
 * fetched through the Maven library.
 */
package MITI.bridges.mongodb.java;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.json.database.common.JsonDatabaseImportBridgeInterface;
import MITI.bridges.maven.ArtifactId;
import MITI.bridges.maven.MavenLibrary;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRMongoDB.MBI_MONGODB;
import MITI.util.log.MIRLogger;

import java.io.File;

public class MongoDbImportBridgeInterface extends JsonDatabaseImportBridgeInterface
{
	@Override
	public Parameters getParameters()
	{
		// configureClassPath reads the driver version entry to choose the driver artifact. The
		// authentication database and the database filter are the only entries whose second
		// argument is true.
		Parameters parameters = new Parameters();
		parameters.addParameter(MBI_MONGODB.BP_DRIVER_VERS, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_MONGODB.BP_MONGODB_URL, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_MONGODB.BP_MONGODB_PORT, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_MONGODB.BP_AUTH_MODE, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_MONGODB.BP_MONGODB_USER, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_MONGODB.BP_PASSWORD, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_MONGODB.BP_MONGODB_AUTHDATABASE, true, null, Parameter.OpenMode.DEFAULT, false);

		parameters.addParameter(MBI_MONGODB.BP_MONGODB_DATABASE, true, null, Parameter.OpenMode.DEFAULT, false);
		
		parameters.addParameter(MBI_MONGODB.BP_MONGODB_COLLECTIONS, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_MONGODB.BP_MONGODB_SAMPLE_DOCUMENTS, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_MONGODB.BP_USE_SSL, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_MONGODB.BP_MONGODB_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, false);
		return parameters;
	}
	
	
	@Override
	protected String getBridgeClassName()
	{
		// The name is taken from the class literal, so it follows the bridge class if that class
		// is renamed or moved.
		return MongoDbImportBridge.class.getName();
	}
	
	
	@Override
	public BridgeSpecification getSpecification(String locale) throws MIRException
	{
		// Builds the localized specification for the given locale from the MongoDB message prefix
		// and this class.
		return MIRModelBridges.buildSpecification(locale, false, MBLST.BRIDGE_SPEC_MONGODB_IMPORT, MBI_MONGODB.prefix(), getClass());
	}

	
	@Override
	protected String getBridgeJarName()
	{
		return "MongoDB.jar";
	}
	
	
	@Override
	public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment bridgeEnvironment, MIRLogger logger) throws MIRException
	{
		ClassPath classPath = super.configureClassPath(options, bridgeEnvironment, logger);
		
		// load or download MongoDB driver from maven repo
		MavenLibrary mavenLibrary = MavenLibrary.get(bridgeEnvironment.getSetup());
		
		// The artifact is org.mongodb:mongo-java-driver at the version the driver-version option
		// holds, passed as given.
		ArtifactId[] mongoDriverFileNames = new ArtifactId[] { new ArtifactId("org.mongodb", "mongo-java-driver", options.getOptionValue(MBI_MONGODB.BP_DRIVER_VERS.getText(), false)) };
		java.util.List<File> mongoDriverFiles = mavenLibrary.download(false, mongoDriverFileNames);
		// The driver jars are appended after the entries from the common class path.
		classPath.appendFiles(mongoDriverFiles, logger);
		
		return classPath;
	}
}
