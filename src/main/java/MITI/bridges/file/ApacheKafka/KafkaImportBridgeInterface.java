package MITI.bridges.file.ApacheKafka;

import MITI.MIRException;
import MITI.bridges.filesystem.ImportBridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.maven.ArtifactId;
import MITI.bridges.maven.MavenLibrary;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRApacheKafka.MBI_KAFKA;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.util.log.MIRLogger;

/** 
 * Apache Kafka Import Bridge Interface
 * The import is delegated to the FileSystem import, so this class extends the ImportBridgeInterface
 * and getBridgeClassName() returns KafkaImportBridge with package prefix.
 * 
 **
 */
public class KafkaImportBridgeInterface extends ImportBridgeInterface {

  /// Bridge implementation class
  protected String getBridgeClassName() {

	  // Must match the fully qualified name of KafkaImportBridge, since the bridge is referred to
	  // by this string.
	  return "MITI.bridges.file.ApacheKafka.KafkaImportBridge";
  }
	
	  ///// Maven dependencies; an empty version takes the driver version parameter
	private static final ArtifactId smcMavenDepEntries[] = {
			  new ArtifactId("org.apache.kafka", "kafka_2.12", ""), // Driver library for Scala V2.12
			  new ArtifactId("org.apache.kafka", "kafka-clients", ""), // Driver client
			  new ArtifactId("org.apache.kafka", "kafka-streams", ""), // Driver streams
	  };

	  ////////////////////////////////////
	  /// Add common parameters - Hardcode !
	  /// Decl:
	  @Override
	  protected void addCommonParameters(Parameters apPRMs) {

		  // Bootstrap servers and driver version are required. run() calls trim() on the optional
		  // values as well, so those are expected to come back non-null.
		  apPRMs.addParameter(MBI_KAFKA.PRM_BOOTSTRAP_SERVERS, true,  null, Parameter.OpenMode.DEFAULT, false);
		  apPRMs.addParameter(MBI_KAFKA.PRM_DRIVER_VER, true,  null, Parameter.OpenMode.DEFAULT, false);
		  apPRMs.addParameter(MBI_KAFKA.PRM_USER, false,  null, Parameter.OpenMode.DEFAULT, false);
		  apPRMs.addParameter(MBI_KAFKA.PRM_PASSWORD, false,  null, Parameter.OpenMode.DEFAULT, false);
		  apPRMs.addParameter(MBI_KAFKA.PRM_KEYSTORE_PASSWORD, false,  null, Parameter.OpenMode.DEFAULT, false);  
		  
		  apPRMs.addParameter(MBI_KAFKA.PRM_TOPICS_PATTERN, false,  null, Parameter.OpenMode.DEFAULT, false);    /// Named Topic
		  apPRMs.addParameter(MBI_KAFKA.PRM_NUMBER_OF_MSSGS, false,  null, Parameter.OpenMode.DEFAULT, false);  /// number of messages
		  apPRMs.addParameter(MBI_KAFKA.PRM_MISCELLANEOUS, false,  null, Parameter.OpenMode.DEFAULT, false); /// Miscellaneous options, e.g. -init
		  }

	  ////////////////////////////////////
	  /// Appended Library and Body
	  /// Decl:

	@Override
	public ClassPath configureClassPath(MimbOptions apOptions, BridgeEnvironment apEnv, MIRLogger apLog) throws MIRException {
			
			ClassPath rezCP = super.configureClassPath(apOptions, apEnv, apLog);

			// ApacheKafka.jar from the Java directory is appended after the base class path.
			rezCP.appendRelativeFilePath(apEnv.getJavaDirectory(), "ApacheKafka.jar", apLog, true);
				  
			String iDrvrVer = apOptions.getOptionValue(MBI_KAFKA.PRM_DRIVER_VER.getText(), true).trim();
			      
			  /// Download and install libraries .... 
			  MavenLibrary iRepo = MavenLibrary.get(apEnv.getSetup());
		
		      /// Load dependent libraries
		      for(ArtifactId iDEnt: smcMavenDepEntries) {
			  
		    	  // Only the local variable is replaced. The static entries keep their empty
		    	  // version, so every call applies the current driver version.
		    	  if (iDEnt.getVersion().isEmpty())
		    		  iDEnt = new ArtifactId(iDEnt.getGroup(), iDEnt.getName(), iDrvrVer); // Use driver's version
		    	  
		    	  // Each artifact is downloaded and appended on its own.
		    	  rezCP.appendFiles(iRepo.download(false, new ArtifactId[]{iDEnt}), apLog);
			  }
			  
			  return rezCP;
		}
		
	/// Decl: 2
	public BridgeSpecification getSpecification(String apEmgineName) throws MIRException {
			
	        return MIRModelBridges.buildSpecification(apEmgineName, false,
	        		MBLST.BRIDGE_SPEC_APACHEKAFKA_IMPORT,
					MBI_KAFKA.prefix(),
					this.getClass());
	}		
}
