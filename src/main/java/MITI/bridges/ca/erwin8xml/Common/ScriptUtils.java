package MITI.bridges.ca.erwin8xml.Common;

import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.Exec;
import MITI.util.file.FileUtil;
import MITI.util.log.MIRLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Map;

/**
 * Script utilities for the CA ERwin 8 connector.
 */
public class ScriptUtils {

	private File cscriptDefault;
	private File cscript32;
	private File xmlScriptFile;

	/**
	 * Constructor.
	 * @param setup				the MIR setup
	 */
	public ScriptUtils(MIRSetup setup) {
		// If SystemRoot is unset, sysroot is null and both paths become relative to the working
		// directory, e.g. "System32/cscript.exe".
		String sysroot = System.getenv("SystemRoot");
		this.cscriptDefault = new File(sysroot, "System32/cscript.exe");
		this.cscript32 = new File(sysroot, "SysWOW64/cscript.exe");
		
		File bridgeTemplateDir = setup.getBridgeTemplateDirectory();
		this.xmlScriptFile = new File(bridgeTemplateDir, "ERwin/ERwinXml.js");
	}
	
	/**
	 * Find the scripting engine to use for the ERwin utilities.
	 * @return an executable file to launch the scripting engine
	 */
	public File getInterpreter() {
		// The SysWOW64 engine is preferred when it exists. Otherwise the System32 one is used,
		// which may not exist either, so callers must check.
		File retFile = cscript32;
		if (!retFile.exists()) {
			retFile = cscriptDefault;
		}
		return retFile;
	}
	
	/**
	 * Call the ERwin XML utility.
	 * @param inputFile			the input file
	 * @param outputFile		the output file
	 * @param logFile			the log file
	 * @param log				the application logger
	 * @return true if the utility was executed successfully, else false
	 */
	public boolean callERwinXmlUtility(File inputFile, File outputFile, File logFile, MIRLogger log) {
		// Check that the script is present.
		if (this.xmlScriptFile.exists()) {
			// Check that the scripting engine is present.
			File interpreter = getInterpreter();
			if (interpreter.exists()) {
				// Run the script.
				if (callERwinXmlUtility(interpreter, inputFile, outputFile, logFile, log)) {
					return true;
				}
			} else {
				// The script interpreter could not be found on disk.
				BLIB.WRN_FILE_NOT_FOUND.log(log, interpreter.getPath());
			}
		} else {
			// The script could not be found on disk.
			BLIB.WRN_FILE_NOT_FOUND.log(log, xmlScriptFile.getPath());
		}
		// A missing script, a missing engine and a failed run all return false. Only the log tells
		// them apart.
		return false;
	}

	///////////////////////////////////////////////////////////////////////////////////
	// PRIVATE METHODS 
	///////////////////////////////////////////////////////////////////////////////////
	
	private boolean callERwinXmlUtility(File interpreter, File inputFile, File outputFile, File logFile, MIRLogger log) {
		// Set up the process output streams.
		ByteArrayOutputStream stdout = new ByteArrayOutputStream();
		ByteArrayOutputStream stderr = new ByteArrayOutputStream();
		
		// Run the script.
		String[] cmd = { interpreter.getPath(), "//E:jscript", "//Nologo", xmlScriptFile.getPath(), "-version", "8",
				"-from", inputFile.getPath(), "-to", outputFile.getPath(), "-log", logFile.getPath() };
		// //E:jscript runs the file as JScript whatever its association is, and //Nologo keeps the
		// banner out of the captured output.
		return runProcess(cmd, interpreter, stdout, stderr, log);
	}
	
	/**
	 * Succeeds only on exit code 0. A non-zero exit or an IOException returns false, and only then
	 * is the captured stdout and stderr logged.
	 */
	private static boolean runProcess(String[] cmdArray, File exe, ByteArrayOutputStream oFile, ByteArrayOutputStream eFile, MIRLogger log) {
		boolean isSuccessful = true;
		Map<String,String> envMap = null;

		// Spawn the process.
		try {
			// Spawn the process and wait for it to exit.
			PrintStream out = new PrintStream(oFile);
			PrintStream err = new PrintStream(eFile);
			// The process runs in the interpreter's own directory, not the caller's.
			int retVal = Exec.exec(cmdArray, envMap, exe.getParentFile(), out, err, FileUtil.UTF8);
			if (retVal != 0) {
				BLIB.ERR_PROCESS_FAILED.log(log, exe.getPath(), retVal);
				isSuccessful = false;
			}
		} catch (IOException exc) {
			BLIB.ERR_FAILED_TO_SPAWN_PROCESS.log(log, exc, exe.getPath(), "", exc.getMessage());
			isSuccessful = false;
		}
		
		// Report the script output.
		if (!isSuccessful) {
			// Log the contents of the script output streams.
			if (oFile.size() > 0) {
				BLIB.MSG_PROCESS_STDOUT.log(log, oFile.toString());
			}
			if (eFile.size() > 0) {
				BLIB.MSG_PROCESS_STDERR.log(log, eFile.toString());
			}
		}
		
		return isSuccessful;
	}

}
