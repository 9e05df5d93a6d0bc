/*
 * Declares the Hive import's dialog parameters and extends the base class path for HDFS access.
 * When the HDFS configuration directory option is set, it adds that directory and four Hadoop jars
 * obtained through MavenLibrary. The class is abstract, so the runtime class name and
 * specification literal come from a subclass.
 */
package MITI.bridges.sqlscript.Import;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.javabridgeinterface.Parameters;
import MITI.bridges.maven.ArtifactId;
import MITI.bridges.maven.MavenLibrary;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRSqlScript.MBI_SQLSCRPT;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.Collection;

public abstract class MIRSqlScriptHiveQLImportInterface extends MIRSqlScriptImportInterfaceBase {

	public MIRSqlScriptHiveQLImportInterface() {
		super();
	}

	@Override
	public Parameters getParameters() {
		// generate all of the configuration dialog box items that we want the 
		// user to see.
		Parameters parameters = new Parameters();
		// Uses the Hive script directory parameter in place of the generic script directory path
		// declared by the base list.
		parameters.addParameter(MBI_SQLSCRPT.BP_HIVE_SCRIPT_DIR_PATH, true, null, Parameter.OpenMode.READ, true);    // 0
		parameters.addParameter(MBI_SQLSCRPT.BP_INCLUDE_FILTER, false, null, Parameter.OpenMode.DEFAULT, true); // 1
		parameters.addParameter(MBI_SQLSCRPT.BP_EXCLUDE_FILTER, false, null, Parameter.OpenMode.DEFAULT, true); // 2
		// Optional; a non-empty value later makes the import read the script path through HDFS.
		parameters.addParameter(MBI_SQLSCRPT.BP_HDFS_CONFIG_DIR, false, null, Parameter.OpenMode.READ, true);  // 3
		parameters.addParameter(BLIB.BP_INCREMENTAL_IMPORT, false, null, Parameter.OpenMode.DEFAULT, true);
		parameters.addParameter(MBI_SQLSCRPT.BP_MISCELLANEOUS, false, null, Parameter.OpenMode.DEFAULT, true);
		return parameters;
	}

	@Override
	public ClassPath configureClassPath(MimbOptions _options, BridgeEnvironment _environment, MIRLogger _logger) throws MIRException {

		ClassPath classPath = super.configureClassPath(_options, _environment, _logger);

		// Tracks only the entries appended in this method; the super call already logged any of
		// its own missing jars without failing.
		boolean foundAllJars = true;
		
		// get the hdfs configuration directory; when set, add it and the hdfs client jar files
		String pathValue = _options.getOptionValue(MBI_SQLSCRPT.BP_HDFS_CONFIG_DIR.getParameterId(), false);
		if (!pathValue.trim().isEmpty()) {
			
			// The directory itself goes on the class path so files in it can be loaded as class
			// path resources.
			foundAllJars &= classPath.appendFilePath(pathValue, _logger);
			
	    	ArtifactId[] artifacts = {
	    		new ArtifactId("org.apache.hadoop", "hadoop-hdfs", "2.9.1"), 
	    		new ArtifactId("org.apache.hadoop", "hadoop-hdfs-client", "2.9.1"), 
	    		new ArtifactId("org.apache.hadoop", "hadoop-auth", "2.9.1"), 
	    		new ArtifactId("org.apache.hadoop", "hadoop-common", "2.9.1")
	    	};
		
			// Each returned jar is appended in turn; the &= keeps the flag false once any append
			// fails.
			Collection<File> jarFiles = MavenLibrary.get(_environment.getSetup()).download(true, artifacts);
			for (File jarFile : jarFiles) {
				foundAllJars &= classPath.appendFilePath(jarFile.getAbsolutePath(), _logger);
			}		
			
		}
		
		// Unlike the base, which only logs missing jars, a missing HDFS entry stops the import
		// with an exception.
		if (!foundAllJars) {
			throw new MIRException(BLIB.SOME_JARS_NOT_FOUND.getText()); 
		}
		
		return classPath;
	}

}
