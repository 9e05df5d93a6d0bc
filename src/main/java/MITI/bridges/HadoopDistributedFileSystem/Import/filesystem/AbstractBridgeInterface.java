/*
 * Resolves a user-supplied jar or directory name against the java directory and appends it to a
 * bridge class path. The default class path starts out empty.
 */
package MITI.bridges.HadoopDistributedFileSystem.Import.filesystem;

import MITI.MIRException;
import MITI.bridges.javabridgeinterface.BridgeEnvironment;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.ClassPath;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.log.MIRLogger;

import java.io.File;

/**
 * Common part of the HDFS import bridge interfaces: the class path, to which the user's library
 * directories are appended.
 */
public abstract class AbstractBridgeInterface implements BridgeInterface {

	/**
	 * Appends a user jar, or the jars of a user directory, to the class path. A relative name is
	 * taken from the java directory. An empty name appends nothing and returns false.
	 */
	public boolean appendUserClassPath(ClassPath classPath, String sFileName, File javaDirectory, MIRLogger logger) throws MIRException {
		// Null and empty names are handled the same way, so a caller can pass an unset option
		// straight through.
		if (sFileName == null || sFileName.isEmpty()) {
			return false;
		}
		File file = new File(sFileName);
		if (!file.isAbsolute()) {
			file = new File(javaDirectory, sFileName);
		}
		// A missing path becomes a bridge error that quotes the name as the user gave it, not the
		// resolved path.
		if (!file.exists()) {
			throw new MIRException(BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(sFileName, "Path does not exist"));
		}
		// A directory adds its files through the class path's own directory scan, and that call's
		// boolean result is returned unchanged.
		if (file.isDirectory()) {
			return classPath.appendFilesInDirectory(file, logger);
		}
		return classPath.appendFilePath(file.getPath(), logger);
	}

	/**
	 * The base version builds a new, empty class path on every call, so no state carries over
	 * between calls.
	 */
	public ClassPath configureClassPath(MimbOptions options, BridgeEnvironment environment, MIRLogger logger) throws MIRException {
		return new ClassPath();
	}
}
