/*
 * Writes pmrep scripts to temporary files and runs pmrep on them. Each script starts with a
 * connect command built from the Environment, echoes a marker before each listing, and ends with
 * the end marker and exit. executePmRep feeds the script to pmrep's standard input and captures
 * all it prints in one file, which the output parser splits at the markers. generateObjectPath and
 * parsePath turn subset paths into their three parts and back.
 */
package MITI.bridges.Informatica.PowerCenterRepository.Import;

import MITI.MIRException;
import MITI.messages.MIRInformaticaPowerCenterRepository.MBI_IPCR;
import MITI.util.Encryption;
import MITI.util.MachineInfo;
import MITI.util.text.MessageLiteral;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The pmrep scripts of a repository import and their run. A script is a list of pmrep commands,
 * one a line, that pmrep reads on its standard input (its interactive mode): it connects to the
 * repository, lists folders or objects or exports them, and echoes marker lines between the
 * listings, which PmRepOutputParser reads back from the output.
 */
public class PmRepScript
{
	static final String PMREP_OUT_START_FOLDER_LIST = "******_special_MITI_string_to_determine_start_of_the_PowerCenter_folder_list_******";
	static final String PMREP_OUT_START_OBJECT_LIST = "******_special_MITI_string_to_determine_PowerCenter_folder_-->";
	/**
	 * The offset just past this prefix, where folderMarker puts the three-digit length followed by
	 * a space and the encoded name.
	 */
	static final int PMREP_OUT_START_OBJECT_LIST_SIZE = PMREP_OUT_START_OBJECT_LIST.length();
	static final String PMREP_OUT_END_OF_SCRIPT = "******_special_MITI_string_to_determine_end_of_the_script_******";

	/** Prints the lines of a pmrep output to the log, each with the message given. */
	static class LogPrinter extends FileLineProcessor
	{
		private final MessageLiteral imvMessage;

		LogPrinter(Environment environment, MessageLiteral message)
		{
			imvMessage = message;
		}

		@Override
		protected void processLine(String line)
		{
			imvMessage.log(imvLog, line);
		}
	}

	/**
	 * The path of an object as the repository subset names it: "folder/type/name", as
	 * "Sales/mapping/m_load" or, for all the objects of a folder, "Sales/&#42;/&#42;".
	 */
	static String generateObjectPath(String folder, Common.InfaObjectType objectType, String name)
	{
		return folder + "/" + Util.getObjectTypeName(objectType) + "/" + name;
	}

	/**
	 * Splits a path of the repository subset into its folder, type and name; false when it has
	 * not the three parts, or one of them is empty.
	 */
	static boolean parsePath(String path, StringBuilder folder, StringBuilder objectType, StringBuilder objectName)
	{
		// The limit of 3 keeps any further slashes in the name, so Sales/mapping/a/b gives Sales,
		// mapping and a/b. On false nothing is appended to the builders.
		String[] parts = path.trim().split("/", 3);
		if (parts.length < 3 || parts[0].isEmpty() || parts[1].isEmpty() || parts[2].isEmpty())
			return false;
		folder.append(parts[0]);
		objectType.append(parts[1]);
		objectName.append(parts[2]);
		return true;
	}

	/** pmrep's quoting of an argument holding spaces. */
	private static String quote(String value)
	{
		// Only a space triggers quoting; a value with tabs or with quotes in it is written
		// unchanged.
		return value.contains(" ") ? "\"" + value + "\"" : value;
	}

	/**
	 * Writes the connect command of the repository: through the domain when one is given, else
	 * through the gateway host and port.
	 */
	static void generatePmRepConnectScriptCommand(Environment environment, Util.FileHelper script) throws MIRException
	{
		StringBuilder command = new StringBuilder("connect -r ").append(quote(environment.getRepositoryName()));
		// The domain wins over the gateway, and with neither no location option is written. The
		// gateway host and port are never quoted.
		if (!environment.getDomain().isEmpty())
			command.append(" -d ").append(quote(environment.getDomain()));
		else if (!environment.getGatewayHost().isEmpty())
			command.append(" -h ").append(environment.getGatewayHost()).append(" -o ").append(environment.getGatewayPort());
		// Without a user name no -n, -s or -x is written, even when a password is set. Repository
		// Dev Repo, domain D and user u give connect -r "Dev Repo" -d D -n u -x followed by the
		// password.
		if (!environment.getUserName().isEmpty())
		{
			command.append(" -n ").append(quote(environment.getUserName()));
			if (!environment.getSecurityDomain().isEmpty())
				command.append(" -s ").append(quote(environment.getSecurityDomain()));
			command.append(" -x ").append(quote(environment.getPassword()));
		}
		script.write(command.append('\n').toString());
	}

	/** The marker line of the objects of a folder: its name encoded, with its length on 3 digits. */
	static String folderMarker(String folder)
	{
		// The name becomes hex of its UTF-8 bytes before it is encoded, so what is encoded is
		// plain ASCII whatever characters the folder name holds.
		String payload = Encryption.encrypt(Encryption.bytesToHex(folder.getBytes(StandardCharsets.UTF_8)));
		return PMREP_OUT_START_OBJECT_LIST + String.format("%03d", payload.length()) + " " + payload;
	}

	private static Util.FileHelper openScript() throws MIRException
	{
		Util.FileHelper script = new Util.FileHelper(Util.makeTempFile("mirPmRep"));
		if (!script.openWrite())
			throw new MIRException(MBI_IPCR.EX_CANNOT_CREATE_PMREP_SCRIPT.getMessage(script.getPath()));
		return script;
	}

	private static String closeScript(Util.FileHelper script) throws MIRException
	{
		// The end marker shows the parser that the whole script ran, and exit leaves pmrep's
		// interactive mode so the process ends and waitFor returns.
		script.write("echo " + PMREP_OUT_END_OF_SCRIPT + "\nexit\n");
		script.close();
		return script.getPath();
	}

	/** The script listing the folders of the repository. */
	static String generatePmRepGetFoldersScript(Environment environment) throws MIRException
	{
		Util.FileHelper script = openScript();
		generatePmRepConnectScriptCommand(environment, script);
		// The marker comes before the listing so that folder names can be told apart from the
		// connect output printed before them.
		script.write("echo " + PMREP_OUT_START_FOLDER_LIST + "\nlistobjects -o folder\n");
		return closeScript(script);
	}

	/** The script listing the objects of the kinds the import takes in each folder of the list (ended by ""). */
	static String generatePmRepGetObjectsScript(Environment environment, String[] folders) throws MIRException
	{
		Util.FileHelper script = openScript();
		generatePmRepConnectScriptCommand(environment, script);
		for (String folder : folders)
		{
			if (folder.isEmpty())
				continue;
			// Every folder gets one marker and one listobjects command per kind, so two folders
			// with the default four kinds give eight pairs, each listing tagged with its folder.
			for (Common.InfaObjectType type : environment.getObjectTypes())
				script.write("echo " + folderMarker(folder) + "\nlistobjects -o " + Util.getObjectTypeName(type) + " -f " + quote(folder) + "\n");
		}
		return closeScript(script);
	}

	/**
	 * The pmrep executable: the binary path itself when it is a file, else pmrep (pmrep.exe on
	 * Windows) in that folder or in the client's bin folder under it.
	 */
	static File getPmRepExecutable(Environment environment)
	{
		File path = new File(environment.getBinaryPath());
		// A binary path that names a file is taken to be the executable itself.
		if (path.isFile())
			return path;
		if (MachineInfo.isWindows())
			return new File(Util.getPmrepExePath(path.getPath()));
		File pmrep = new File(path, "pmrep");
		// The bin fallback is returned without a check that it exists; a missing pmrep surfaces
		// when the process fails to start.
		return pmrep.isFile() ? pmrep : new File(Util.getPmClientBin(path.getPath()), "pmrep");
	}

	/**
	 * Runs pmrep on the script, in the folder of the executable, and writes what it prints to the
	 * output file.
	 *
	 * @return the exit code of pmrep
	 */
	static int executePmRep(Environment environment, Util.FileHelper script, Util.FileHelper output) throws MIRException
	{
		File pmrep = getPmRepExecutable(environment);
		MBI_IPCR.DBG_PMREP_CMD_LINE.log(environment.getLog(), pmrep.getPath() + " < " + script.getPath());
		// Runs in the executable's folder and reads the script as standard input. Standard output
		// and errors are merged into the output file, so error text lands among the listings the
		// parser reads.
		ProcessBuilder builder = new ProcessBuilder(pmrep.getPath()).directory(pmrep.getAbsoluteFile().getParentFile())
			.redirectInput(script).redirectOutput(output).redirectErrorStream(true);
		// INFA_CODEPAGENAME is set only when -c is given; otherwise the environment pmrep inherits
		// is left as it is.
		if (!environment.getCodePage().isEmpty())
			builder.environment().put("INFA_CODEPAGENAME", environment.getCodePage());
		try
		{
			// Blocks until pmrep ends, and hands the exit code back unchecked for the caller to
			// judge.
			return builder.start().waitFor();
		}
		catch (IOException e)
		{
			throw new MIRException(MBI_IPCR.EX_FAILED_TO_EXECUTE_PMREP.getMessage() + ": " + e.getMessage(), e);
		}
		catch (InterruptedException e)
		{
			// Restores the interrupt flag before wrapping, so callers further up still see the
			// interrupt.
			Thread.currentThread().interrupt();
			throw new MIRException(e);
		}
	}
}
