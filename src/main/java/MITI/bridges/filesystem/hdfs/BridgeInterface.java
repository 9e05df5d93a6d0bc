/*
 * Describes the HDFS import bridge to the host: the parameters it accepts, its specification, the
 * class that runs the import and the class path that class needs. configureClassPath starts from
 * the parent's class path and adds the local bridge jars, the shared file-type and third-party
 * jars, and the COBOL and data quality jars. It then adds Hadoop 2.9.1 client artifacts fetched
 * through MavenLibrary and, when a configuration directory is given, that directory after checking
 * that it holds the two Hadoop site files.
 */
package MITI.bridges.filesystem.hdfs;

import MITI.MIRException;
import MITI.bridges.file.common.mimb.FileImportBridgeInterfaceCommon;
import MITI.bridges.file.common.mimb.ImportBridgeInterfaceCommon;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeSpecification;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.maven.ArtifactId;
import MITI.bridges.maven.MavenLibrary;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.messages.MIRApacheHDFS.MBI_HDFS;
import MITI.messages.MIRBridgeConstants.MBLST;
import MITI.messages.MIRFileMetadataCommon.MBI_FILEMCOM;
import MITI.messages.MIRFileSystem.MBI_FILESYSM;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.List;

/**
 * MIR model bridge interface - Hadoop FS 
 */
@SuppressWarnings("serial")
public class BridgeInterface extends ImportBridgeInterfaceCommon {
	/**
	 * Fully qualified name returned by getBridgeClassName; it names the ImportBridge class in this
	 * package, so renaming or moving that class means changing this string.
	 */
	static final String bridgeClass		=  "MITI.bridges.filesystem.hdfs.ImportBridge";
	
	/** 
	 * Add common parameters. Currently does nothing. 
	 */
	@Override
	protected void addCommonParameters(Parameters parameters) {
		
	}

	/**
	 * Builds all parameters required by HDFS import bridge.
	 * 
	 * @return new {@link Parameters} object with all bridge parameters.
	 */
	@Override
	public Parameters getParameters() {
		// Each call builds a new Parameters object, so callers never share one parameter list.
		Parameters parameters	= new Parameters();
		
		// The configuration directory and the NameNode URI below are both optional here;
		// ImportBridge.createOptions rejects a run only when both are empty.
		parameters.addParameter(MBI_HDFS.BP_HDFS_CONFIG_DIR, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_HDFS.BP_HADOOP_HADOOP_SERVER, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_FILESYSM.BP_ROOT_DIR, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_FILEMCOM.BP_INCLUDE_FILTER, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_FILEMCOM.BP_EXCLUDE_FILTER, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_FILEMCOM.BP_PARTITION_FILTER, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_FILESYSM.BP_PARTITIONING_SAMPLE_SAIZE, false, null, Parameter.OpenMode.DEFAULT, false);
		parameters.addParameter(MBI_HDFS.BP_HADOOP_PROPERTIES,false,null, Parameter.OpenMode.DEFAULT,false);
		parameters.addParameter(MBI_HDFS.BP_KERBEROS_KEYTAB_FILE,false,null, Parameter.OpenMode.DEFAULT,false);
		parameters.addParameter(MBI_HDFS.BP_KERBEROS_USER,false,null, Parameter.OpenMode.DEFAULT,false);
		parameters.addParameter(MBI_HDFS.BP_KERBEROS_USER_PROXY,false,null, Parameter.OpenMode.DEFAULT,false);
		parameters.addParameter(MBI_HDFS.BP_ENCRYPT_KEY,false,null, Parameter.OpenMode.DEFAULT,false);
		parameters.addParameter(BLIB.BP_INCREMENTAL_IMPORT, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_FILEMCOM.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, false);
		
		return parameters;
	}

	@Override
	public BridgeSpecification getSpecification(String userName) throws MIRException {
		// The specification comes from the HDFS message catalog prefix and the bridge spec
		// constant, with this class passed for lookup.
		return MIRModelBridges.buildSpecification(userName, false, MBLST.BRIDGE_SPEC_APACHEHDFS_IMPORT, MBI_HDFS.prefix(), getClass());
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getBridgeClassName() {
		return bridgeClass;
	}
	
	/**
	 * Builds class path required by HDFS import bridge.
	 * 
	 * @param options Import bridge's options received from MIR.
	 * @param environment Bridge environment definition provided by MIR deployment utility.
	 * @param logger Stores import bridge's log.
	 */
	@Override
	public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
		// The parent's entries come first; everything below is appended after them.
		ClassPath cp	= super.configureClassPath(options, environment, logger);

		cp.appendRelativeFilePath(environment.getJavaDirectory(), "FileSystem.jar", logger, true);
		cp.appendRelativeFilePath(environment.getJavaDirectory(), "ApacheHDFS.jar", logger, true);

		// The file-type bridge jars let files found on HDFS be parsed with the same bridges as
		// local files.
		cp.appendRelativeFilePaths(environment.getJavaDirectory(), FileImportBridgeInterfaceCommon.fileTypeBridgesJars, logger);
		cp.appendRelativeFilePaths(environment.getJavaDirectory(), FileImportBridgeInterfaceCommon.commonThirdPartyDependencies, logger);
		appendCobolDependencies(cp, environment, logger);
		
		//data quality dependencies
		boolean isBridge2 = appendDataQuolityDependencies(cp, options, environment, logger);

		//Download required dependency and append it to the class path
		MavenLibrary mlib = MavenLibrary.get(environment.getSetup());
		// The Hadoop client modules are pinned to the same version so that hdfs, hdfs-client, auth
		// and common match one another.
		List<File> mavens = mlib.download(true,
				new ArtifactId("org.apache.hadoop", "hadoop-hdfs", "2.9.1"),
				new ArtifactId("org.apache.hadoop", "hadoop-hdfs-client", "2.9.1"),
				new ArtifactId("org.apache.hadoop", "hadoop-auth", "2.9.1"),  
				new ArtifactId("org.apache.hadoop", "hadoop-common", "2.9.1"));
		
		// The flag returned by the data quality step is passed on so that the downloaded jars are
		// added without a second SLF4J binding.
		appendFilesToClassPathSuppressingSlf4j(cp, mavens, isBridge2, logger);
		
		// The directory check runs only when the option is set; an empty value is treated the same
		// as a missing one.
		String hadoopConfig=options.getOptionValue(MBI_HDFS.BP_HDFS_CONFIG_DIR.getParameterId(),false);
		if (hadoopConfig!=null&&!hadoopConfig.isEmpty()) {
			File file=new File(hadoopConfig);
			// A path that is missing or is not a directory fails with the missing-jars message
			// followed by the path in brackets.
			if (file.exists() && file.isDirectory()){
				// Counts site files by case-insensitive name and stops at two. For example, a
				// directory holding core-site.xml, mapred-site.xml and hdfs-site.xml reaches a
				// count of 2 on hdfs-site.xml and leaves the loop.
				int count_=0;
				File[] listFiles = file.listFiles();
				for (File file_: listFiles) {
					String name = file_.getName();
					if  (name.equalsIgnoreCase("core-site.xml") || name.equalsIgnoreCase("hdfs-site.xml"))
						count_++;
					if (count_==2)
						break;
				}
				// Any count other than 2 means at least one of the two site files was not found,
				// and class path building stops with an error.
				if (count_!=2)
					throw new MIRException(String.format("The Hadoop configuration directory '%s' doesn't have necessary configuration files 'hdfs-site.xml' or 'core-site.xml' ... ",hadoopConfig));
					// Runs only when both files were found. The directory itself is added rather
					// than the files, so the site files become resources on the class path.
					cp.appendFilePath(hadoopConfig, logger);
					
			} else
				throw new MIRException(BLIB.SOME_JARS_NOT_FOUND.getText() +" [" + hadoopConfig + "]");
		
		}

		return cp;
	}
	
	@Override
	protected File getMIRMixManagerModelFile(File file) {
		// Multi-model file lookup is delegated to MIRMixManager.
		return MIRMixManager.getMultiModelFile(file);
	}
}
