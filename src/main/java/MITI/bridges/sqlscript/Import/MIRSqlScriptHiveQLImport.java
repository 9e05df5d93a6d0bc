/*
 * Imports Hive scripts from a local directory, or from a path read through HDFS when an HDFS
 * configuration directory is given. processOptions sets hdfsConfigDir and must run before
 * getDirectoryTraversal, which tests the same field to pick the traversal. The language code is
 * fixed at 11, the same code MIRSqlScriptImport returns for HiveQL.
 */
package MITI.bridges.sqlscript.Import;

import MITI.MIRException;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.sqlscript.util.DirectoryTraversalBase;
import MITI.bridges.sqlscript.util.HdfsDirectoryTraversal;
import MITI.bridges.sqlscript.util.ScriptDirectoryTraversal;
import MITI.messages.MIRSqlScript.MBI_SQLSCRPT;
import MITI.sdk.MIRDirectoryStructureModel;

import java.io.File;

public class MIRSqlScriptHiveQLImport extends MIRSqlScriptImportBase {

	@Override
	public int getLangType() {
		return 11;
	}

	// hive specific:
	
	// directory with hdfs configuration files
	private String hdfsConfigDir;
	
	@Override
	protected void processOptions(BridgeOptions _options) throws MIRException {
		hdfsConfigDir = _options.getValue(MBI_SQLSCRPT.BP_HDFS_CONFIG_DIR).trim();
		directoryPath = _options.getValue(MBI_SQLSCRPT.BP_HIVE_SCRIPT_DIR_PATH).trim();

		// check directory validity but only when hdfsConfigDir is not set
		if (hdfsConfigDir.isEmpty()) {
			File dirFile = new File(directoryPath);
			// A path that names an existing regular file is rejected just like a missing one; the
			// error is logged and then thrown with the same message.
			if (!dirFile.exists() || 
					dirFile.isFile()) {
				
				MBI_SQLSCRPT.ERR_MISSING_REQUIRED_DIRECTORY.log(directoryPath);
				throw new MIRException(MBI_SQLSCRPT.ERR_MISSING_REQUIRED_DIRECTORY.getMessage(directoryPath));			
			}
		}			
	}

	@Override
	protected DirectoryTraversalBase getDirectoryTraversal(String _path, MIRDirectoryStructureModel _dirStructure) {
		// Same emptiness test as processOptions, so the validated local path always goes to the
		// script traversal.
		if (hdfsConfigDir.isEmpty()) {
			return new ScriptDirectoryTraversal(_path, options.includeFilter, options.excludeFilter, _dirStructure);				
		}
		else
		{
			return new HdfsDirectoryTraversal(_path, options.includeFilter, options.excludeFilter, _dirStructure);
		}
	}

}
