/*
 * Turns either an XML request (read from a file or standard input) or individual command-line
 * options into a Request, expands it into an ordered list of actions, checks their order and
 * license, runs them one after another and prints a Response whose return code becomes the process
 * exit status. main parses options into the static fields, chooses a log handler and a printer
 * (XML when a request is given, text otherwise), then calls executeRequest. The public
 * executeRequest overloads run a request without the command line. The static fields carry parsed
 * values into decodeCommandLineRequest. A non-empty commandLineFile switches execution to writing
 * a script instead of running actions.
 */
package MITI.mimb.executable;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridgeinterface.BridgeInterface;
import MITI.bridges.javabridgeinterface.BridgeLoader;
import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.mimb.MIRModelBridges;
import MITI.bridges.mimb.MIRSetup;
import MITI.converter.MIRModelConverter;
import MITI.messages.MIRModelBridge.MBCM;
import MITI.messages.Mimb.MIMB;
import MITI.messages.Mimb.MMGR;
import MITI.mimb.executable.actions.Action;
import MITI.mimb.executable.actions.BrowseAction;
import MITI.mimb.executable.actions.ExportAction;
import MITI.mimb.executable.actions.GetBridgeInformationAction;
import MITI.mimb.executable.actions.GetBridgeListAction;
import MITI.mimb.executable.actions.GetBridgeSpecsAction;
import MITI.mimb.executable.actions.GetMetamodelMappingAction;
import MITI.mimb.executable.actions.ImportAction;
import MITI.mimb.executable.actions.InvalidAction;
import MITI.mimb.executable.actions.ReportAction;
import MITI.mimb.executable.actions.SaveBridgeParametersAction;
import MITI.mimb.executable.actions.TestAction;
import MITI.mimb.executable.debug.Conversation;
import MITI.mimb.executable.oem.OEM;
import MITI.mimb.executable.oem.OEMCode;
import MITI.mimb.executable.printers.Printer;
import MITI.mimb.executable.printers.TextPrinter;
import MITI.mimb.executable.printers.XmlPrinter;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.mimb.executable.requests.BrowseRequest;
import MITI.mimb.executable.requests.GetBridgeInformationRequest;
import MITI.mimb.executable.requests.GetBridgeListRequest;
import MITI.mimb.executable.requests.GetBridgeSpecsRequest;
import MITI.mimb.executable.requests.GetMetamodelMappingRequest;
import MITI.mimb.executable.requests.Request;
import MITI.mimb.executable.requests.RunMimbExtendedRequest;
import MITI.mimb.executable.requests.SaveBridgeParametersRequest;
import MITI.mimb.executable.requests.TestRequest;
import MITI.mimb.executable.responses.ErrorResponse;
import MITI.mimb.executable.responses.Response;
import MITI.mimb.executable.responses.RunMimbResponse;
import MITI.sdk.MIRObject;
import MITI.sdk.validation.MIRValidationLevel;
import MITI.util.MachineInfo;
import MITI.util.cmd.CommandLineOption;
import MITI.util.cmd.CommandLineParser;
import MITI.util.cmd.FlagOption;
import MITI.util.cmd.HelpOption;
import MITI.util.cmd.Option;
import MITI.util.cmd.RepeatableOption;
import MITI.util.cmd.TypedOption;
import MITI.util.config.MimbConfiguration;
import MITI.util.file.FileUtil;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.LogEventHandler;
import MITI.util.log.MIRLogger;
import MITI.util.log.PrintStreamLogEventHandler;
import MITI.util.log.XmlLogEventHandler;
import MITI.util.text.MessageLiteral;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.w3c.dom.Document;

public class MimbExecutable {

	// The following are set from the command line
	private static OutputStream logOutputStream;
	/**
	 * Null when -r is absent, which selects command-line mode, plain-text logging and a text
	 * reply; the value "stdin" in any letter case reads the XML request from standard input.
	 */
	private static String requestFilePath;
	/**
	 * The literal "STDOUT" means the reply goes to System.out; any other value is opened as a
	 * UTF-8 file in main.
	 */
	private static String replyFilePath = "STDOUT";
	/**
	 * Set only when a reply file is opened successfully, and closed in main's finally block.
	 */
	private static PrintStream replyFileOutputStream = null;
	/**
	 * Empty means the actions run normally; a non-empty path, copied from a
	 * RunMimbExtendedRequest, makes executeRequest write a script there and return without running
	 * any action.
	 */
	private static String commandLineFile = "";
	/**
	 * When non-null, decodeCommandLineRequest builds a mapping request, and this takes precedence
	 * over every other command-line mode.
	 */
	private static String metamodelMappingFile = null;
	private static String metamodelMappingJoinType = null;
	/**
	 * Passed unchanged into the command-line run request; processLogLevelRequestAttribute ignores
	 * anything but a single digit 1 to 6, so the empty default leaves the logger level alone.
	 */
	private static String logLevel = "";
	/**
	 * The value "list" asks for the import bridge list, and together with an import path of
	 * "specs" it asks for bridge information instead of a run.
	 */
	private static String importBridge = null;
	private static String importPath = null;
	/**
	 * LinkedHashMap keeps -o options in command-line order, so they reach the bridge as typed; a
	 * repeated key keeps its first position but takes the last value.
	 */
	private static HashMap<String, String> importBridgeOptions = new LinkedHashMap<>();
	private static HashMap<String, String> exportBridgeOptions = new LinkedHashMap<>();
	private static String exportBridge = null;
	private static String exportPath = null;
	/**
	 * Stays BASIC unless -v or -c is given, and -v wins when both are present.
	 */
	private static MIRValidationLevel.Enum validationLevel = MIRValidationLevel.BASIC;

	// The following defines the valid command line options
	private static HelpOption helpOption = new HelpOption();
	private static Option logOption = new Option(new String[] { "-l", "--logFile" }, MIMB.PARAM_DESCR_L.toString());
	private static Option requestOption = new Option(new String[] { "-r", "--request" },
			MIMB.PARAM_DESCR_R.toString());
	private static Option replyOption = new Option(new String[] { "-y", "--reply" }, MIMB.PARAM_DESCR_Y.toString());
	private static Option importBridgeOption = new Option(new String[] { "-i", "--import" },
			MIMB.PARAM_DESCR_I.toString());
	private static Option exportBridgeOption = new Option(new String[] { "-e", "--export" },
			MIMB.PARAM_DESCR_E.toString());
	private static Option importPathOption = new Option(new String[] { "-f", "--from" }, MIMB.PARAM_DESCR_F.toString());
	private static Option exportPathOption = new Option(new String[] { "-t", "--to" }, MIMB.PARAM_DESCR_T.toString());
	private static RepeatableOption importBridgeParameterOption = new RepeatableOption(
			new String[] { "-o", "--importOption" }, MIMB.PARAM_DESCR_O.toString());
	private static RepeatableOption exportBridgeParameterOption = new RepeatableOption(
			new String[] { "-p", "--exportOption" }, MIMB.PARAM_DESCR_P.toString());

	/**
	 * Typed as INT so main can read it with getIntValue and map it onto a validation level.
	 */
	private static Option consistencyOption = new Option(new String[] { "-c", "--consistency" },
			MIMB.PARAM_DESCR_C.toString(), TypedOption.Type.INT);
	private static Option validationOption = new Option(new String[] { "-v", "--validation" },
			MIMB.PARAM_DESCR_V.toString());
	/**
	 * Takes no value; when set, main prints the process id to standard output before logging is
	 * configured.
	 */
	private static FlagOption processIDOption = new FlagOption(new String[] { "-X", "--pid" },
			MIMB.PARAM_DESCR_X.toString());
	private static Option metamodelMappingFileOption = new Option(new String[] { "-m", "--mapping" },
			MIMB.PARAM_DESCR_M.toString());
	private static Option metamodelMappingJoinOption = new Option(new String[] { "-j", "--join" },
			MIMB.PARAM_DESCR_J.toString());

	/**
	 * This one array drives both parsing and the usage text, so an option left out of it is
	 * neither recognised nor listed.
	 */
	private static CommandLineOption[] options = { helpOption, logOption, requestOption, replyOption, importBridgeOption,
			importPathOption, importBridgeParameterOption, exportBridgeOption, exportPathOption,
			exportBridgeParameterOption, consistencyOption, validationOption, metamodelMappingFileOption,
			metamodelMappingJoinOption, processIDOption };

	// Return code
	public enum MIMBReturnCode {
		/**
		 * Negative values are success variants, zero is plain success and positive values are
		 * errors; main passes getValue() to System.exit, so these numbers become the process exit
		 * status.
		 */
		SUCCESS_NO_CHANGES(-6), SUCCESS_BRIDGE_SPECS(-5), SUCCESS_SAVE_OPTIONS(-4), SUCCESS_METAMODEL_MAPPING(-3),
		SUCCESS_BRIDGE_INFORMATION(-2), SUCCESS_BRIDGE_LIST(-1), SUCCESS(0), ERROR_EXE(1), ERROR_USAGE(2),
		ERROR_IMPORT(3), ERROR_EXPORT(4), ERROR_VALIDATION(5), ERROR_SUBSET(6), ERROR_LICENSE(7), ERROR_REPORT(8),
		ERROR_TRANSFORM(9), ERROR_BROWSE(10), ERROR_TEST(11);

		private final int value;

		private MIMBReturnCode(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	};

	// Print usage text
	private static void printUsage() {
		// Usage goes to standard output, because it is printed before or instead of any logger.
		CommandLineParser.printUsage(options, System.out);
	}

	// Print the java information
	private static void printJavaInfo() {
		// Called only for a debug OEM, from the action-running executeRequest.
		MBCM.MSG_STARTING_JVM.log(MachineInfo.getJavaVersion(), MachineInfo.getJavaHome(), MachineInfo.getJavaMemory(),
				MachineInfo.getJavaOptions());
	}

	// To check that the actions have valid combinations 
	private static boolean validateActions(List<Action> actions) {
		// Rules checked per action: the informational, browse, test and save actions must be the
		// only action; an import must be first; an export must be last; a report must not be
		// first. For example [Import, Report, Export] passes, [Report, Export] fails because the
		// report is at index 0, and [Browse, Import] fails because browse is not alone. Other
		// action types, such as InvalidAction, are unconstrained, and an empty list passes.
		int numActions = actions.size();

		for (int i = 0; i < numActions; i++) {
			Action act = actions.get(i);

			if (act instanceof BrowseAction || act instanceof TestAction || act instanceof GetBridgeListAction
					|| act instanceof GetBridgeSpecsAction || act instanceof GetBridgeInformationAction
					|| act instanceof GetMetamodelMappingAction || act instanceof SaveBridgeParametersAction) {
				if (numActions != 1)
					return false;
			} else if (act instanceof ImportAction) {
				if (i != 0)
					return false;
			} else if (act instanceof ExportAction) {
				if (i != (numActions - 1))
					return false;
			} else if (act instanceof ReportAction) {
				if (i == 0)
					return false;
			}
		}
		return true;
	}

	// Writes a script running the given actions to the command line file.
	//   Parameters:
	//      actions - array of actions to be printed to command line file
	//   Return value:
	//      Action result code
	private static MIMBReturnCode printCommandLineToFile(List<Action> actions, String commandLineFile) {
		// Builds the script in memory: a header, a comment, three ini lines for import, validate
		// and export, then each action's own lines, and finally a run line that uses the same
		// three names. It is written in the platform default charset.
		File commandLine = new File(commandLineFile);
		StringBuilder script = new StringBuilder();
		Action.printCommandLineHeader(script);
		script.append("\n");
		Action.printCommandLineComment(script, "This is an automatically generated script");
		script.append("\n");
		script.append("\n");
		Action.printCommandLineIni(script, "import");
		script.append("\n");
		Action.printCommandLineIni(script, "validate");
		script.append("\n");
		Action.printCommandLineIni(script, "export");
		script.append("\n");
		script.append("\n");
		// Lines appear in action order, matching the order in which the actions would have run.
		for (int i = 0; i < actions.size(); i++) {
			actions.get(i).printCommandLine(script);
		}
		Action.printCommandLineComment(script, "Run the executable");
		script.append("\n");
		script.append("MIMB ");
		Action.printCommandLineUse(script, "import");
		script.append(" ");
		Action.printCommandLineUse(script, "validate");
		script.append(" ");
		Action.printCommandLineUse(script, "export");
		script.append("\n");
		FileUtil.writeContent(commandLine, script.toString(), Charset.defaultCharset());
		return MIMBReturnCode.SUCCESS;
	}

	// The Java entry point for the MIMB tool
	public static void main(String[] args) {
		// Starts as SUCCESS, so -h exits with status 0.
		MIMBReturnCode resultCode = MIMBReturnCode.SUCCESS;
		// Counts setup failures (log file, reply file); any nonzero count leads to an ERROR_USAGE
		// reply and exit before the request is read.
		int illegalCount = 0;

		// process the command line options

		try {
			// No logger exists yet, so on a parse error the JVM banner, the usage text and the
			// exception are printed directly, and the process exits with ERROR_EXE.
			CommandLineParser.process(args, 0, options);
		} catch (IllegalArgumentException e) {
			System.out.println(MBCM.MSG_STARTING_JVM.getMessage(MachineInfo.getJavaVersion(),
					MachineInfo.getJavaHome(), MachineInfo.getJavaMemory(), MachineInfo.getJavaOptions()));
			printUsage();
			System.err.println(e.toString());
			resultCode = MIMBReturnCode.ERROR_EXE;
			System.exit(resultCode.getValue());
		}

		if (helpOption.isSet()) {
			printUsage();
			System.exit(resultCode.getValue());
		}

		if (processIDOption.isSet()) {
			System.out.println("PID=" + MachineInfo.getJavaProcessId());
		}

		// The open failure is kept and reported only after the logger is created.
		IOException fileOpenLogFailed = null;
		if (logOption.isSet()) {
			File logFile = logOption.getFileValue();
			try {
				logOutputStream = new FileOutputStream(logFile);
			} catch (IOException e) {
				fileOpenLogFailed = e;
			}
		}

		requestFilePath = requestOption.getStringValue();

		if (replyOption.isSet()) {
			replyFilePath = replyOption.getStringValue();
		}

		LogEventHandler handler;
		// Request mode logs XML events and command-line mode logs plain text, in either case to
		// the log file when it opened and to standard error otherwise, including when opening the
		// file failed.
		if (requestFilePath != null) {
			if (logOutputStream != null) {
				handler = new XmlLogEventHandler(logOutputStream);
			} else {
				handler = new XmlLogEventHandler(System.err);
			}
		} else {
			if (logOutputStream != null) {
				handler = new PrintStreamLogEventHandler(new PrintStream(logOutputStream));
			} else {
				handler = new PrintStreamLogEventHandler(System.err);
			}

		}
		// Created only after the handler is chosen, which is why earlier problems are held back or
		// printed directly.
		MIRLogger logger = MIRLogger.init(new LogEventHandler[] { handler });

		if (fileOpenLogFailed != null) {
			MIMB.TOOL_CANNOT_OPEN_LOG_FILE.log(logger, fileOpenLogFailed, logOption.getStringValue());
			illegalCount++;
		}

		metamodelMappingFile = metamodelMappingFileOption.getStringValue();
		metamodelMappingJoinType = metamodelMappingJoinOption.getStringValue();
		importBridge = importBridgeOption.getStringValue();
		importPath = importPathOption.getStringValue();

		// Each -o value must be key=value with a non-empty key: indexOf below 1 rejects a missing
		// '=' (-1) and a leading '=' (0). "a = b" gives key "a" and value "b"; "x=y=z" splits at
		// the first '=', giving key "x" and value "y=z".
		for (String parameter : (Collection<String>) (Collection) importBridgeParameterOption.getValues()) {
			int equalPos = parameter.indexOf("=");

			if (equalPos < 1) {
				throw new IllegalArgumentException(MBCM.INVALID_PARAM_FORMAT.getMessage(parameter));
			}

			String key = parameter.substring(0, equalPos).trim();
			String value = parameter.substring(equalPos + 1).trim();
			importBridgeOptions.put(key, value);
		}
		exportBridge = exportBridgeOption.getStringValue();
		exportPath = exportPathOption.getStringValue();

		// Same key=value parsing for -p, feeding the export options.
		for (String parameter : (Collection<String>) (Collection) exportBridgeParameterOption.getValues()) {
			int equalPos = parameter.indexOf("=");

			if (equalPos < 1) {
				throw new IllegalArgumentException(MBCM.INVALID_PARAM_FORMAT.getMessage(parameter));
			}

			String key = parameter.substring(0, equalPos).trim();
			String value = parameter.substring(equalPos + 1).trim();
			exportBridgeOptions.put(key, value);
		}

		// -v names the level directly; otherwise -c maps 0 to NONE, 2 to ADVANCED and any other
		// integer, for example 1, 5 or -3, to BASIC.
		if (validationOption.isSet()) {
			validationLevel = MIRValidationLevel.getByName(validationOption.getStringValue());
		} else if (consistencyOption.isSet()) {
			// map the consistency level to a validation level
			if (consistencyOption.getIntValue() == 0) {
				validationLevel = MIRValidationLevel.NONE;
			} else if (consistencyOption.getIntValue() == 2) {
				validationLevel = MIRValidationLevel.ADVANCED;
			} else {
				validationLevel = MIRValidationLevel.BASIC;
			}
		}

		MIMB.DBG_MIMB_COMMAND_LINE_OPTIONS_PROCESSED.log(logger);

		try {
			// Captures events logged from here on; it is handed to the printer built below.
			BufferedLogEventHandler bufferedHandler = new BufferedLogEventHandler();
			logger.addHandler(bufferedHandler);
			Printer printer;

			if (requestFilePath != null) {
				// An XML reply goes to standard output, or to the reply file; if the file cannot
				// be opened, the reply falls back to standard output and the failure counts as a
				// usage error.
				if ("STDOUT".equals(replyFilePath)) {
					printer = new XmlPrinter(System.out, logger, bufferedHandler);
				} else {
					try {
						replyFileOutputStream = new PrintStream(new File(replyFilePath), "UTF-8");
						printer = new XmlPrinter(replyFileOutputStream, logger, bufferedHandler);
					} catch (FileNotFoundException | UnsupportedEncodingException e) {
						MIMB.TOOL_CANNOT_OPEN_REPLY_FILE.log(logger, replyFilePath);
						printer = new XmlPrinter(System.out, logger, bufferedHandler);
						illegalCount++;
					}

				}
			} else {
				printer = new TextPrinter(System.out, logger, bufferedHandler);
			}

			// An error reply is printed first so the caller still receives a well-formed response
			// before the ERROR_USAGE exit.
			if (illegalCount > 0) {
				Response response = new ErrorResponse(MIMBReturnCode.ERROR_USAGE);
				resultCode = printer.printReply(response);
				System.exit(resultCode.getValue());
			}

			Request mimbRequest = null;

			if (requestFilePath != null) {
				Document xmlDoc;

				// The "stdin" check ignores letter case; any other value is parsed as a file path.
				if (requestFilePath.equalsIgnoreCase("stdin")) {
					xmlDoc = MIRBridgeLib.parseXmlStream(System.in, logger);
				} else {
					xmlDoc = MIRBridgeLib.parseXmlFile(new File(requestFilePath), true, logger);
				}

				// The root element is decoded into a concrete Request subtype, and
				// generateRequestActions dispatches on that type.
				mimbRequest = Request.decodeXmlRequest(xmlDoc.getDocumentElement());
			} else {
				mimbRequest = decodeCommandLineRequest();
			}

			MIMB.DBG_MIMB_REQUEST_PARSED.log(logger);

			// With no OEM code from the environment, a license that passes isValid upgrades the
			// code to MIMB_WEB. isValid reports failure by throwing MIRException, which is
			// swallowed and leaves NOT_OEM.
			File homeDir = MimbConfiguration.getMimbHome();
			OEMCode oemCode = OEM.getEnvOemCode();
			if (oemCode == OEMCode.NOT_OEM) {
				try {
					LicenseKey.isValid(OEMCode.NOT_OEM, new File(homeDir, "conf/mimb.lic"));
					oemCode = OEMCode.MIMB_WEB;
				} catch (MIRException e1) {
				}
			}

			// printReply returns the code that becomes the exit status.
			Response response = executeRequest(mimbRequest, logger, homeDir, oemCode);
			resultCode = printer.printReply(response);
			MIMB.DBG_MIMB_PRINTED_REPLY.log(logger);
		} catch (Exception e) {
			// Any exception ends the run with ERROR_EXE; the Throwable branch also covers JVM
			// errors such as OutOfMemoryError.
			MIMB.GENERAL_ERROR.log(logger, e, e.getMessage());
			resultCode = MIMBReturnCode.ERROR_EXE;
		} catch (Throwable e) {
			MIMB.TOOL_UNEXPECTED_ERROR.log(logger, e, "MIMB");
			resultCode = MIMBReturnCode.ERROR_EXE;
		} finally {
			// Close failures are ignored, since the process exits right after.
			if (logOutputStream != null) {
				try {
					logOutputStream.close();
				} catch (IOException e) {
				}
			}
			if (replyFileOutputStream != null) {
				replyFileOutputStream.close();
			}
		}
		System.exit(resultCode.getValue());
	}

	/**
	 * Public entry for callers that already have a Request; the OEM code comes from the
	 * environment, as in main.
	 */
	public static Response executeRequest(Request request, MIRLogger mimbLogger, File mimbHome) throws MIRException {
		return executeRequest(request, mimbLogger, mimbHome, OEM.getEnvOemCode());
	}

	/**
	 * Same, but the OEM code is resolved from the given name.
	 */
	public static Response executeRequest(Request request, MIRLogger mimbLogger, File mimbHome, String oemName)
			throws MIRException {
		return executeRequest(request, mimbLogger, mimbHome, OEM.getOemCode(oemName));
	}

	// Execute the given request and log the conversation
	private static Response executeRequest(Request request, MIRLogger mimbLogger, File mimbHome, OEMCode oemCode)
			throws MIRException {

		// A separate buffered handler records every event logged while this request runs, so the
		// conversation can store the response together with them. Removing it in finally keeps
		// handlers from piling up across calls, and the response passed there is null when an
		// exception escaped.
		BufferedLogEventHandler bufferedLogEventHandler = new BufferedLogEventHandler();
		mimbLogger.addHandler(bufferedLogEventHandler);

		Response response = null;
		Conversation conversation = null;
		try {
			MIRSetup mimbSetup = MIRSetup.loadSetup(mimbHome);
			conversation = new Conversation(mimbSetup);
			conversation.logRequest(request);
			List<Action> requestedActions = generateRequestActions(request, mimbSetup, mimbLogger, oemCode);
			response = executeRequest(requestedActions, mimbSetup, mimbLogger, mimbHome, oemCode);
		} finally {
			mimbLogger.removeHandler(bufferedLogEventHandler);
			if (conversation != null) {
				conversation.logResponse(response, bufferedLogEventHandler.getEvents());
			}
		}

		return response;
	}

	// Execute the given request 
	private static Response executeRequest(List<Action> actions, MIRSetup mimbSetup, MIRLogger mimbLogger,
			File mimbHome, OEMCode oemCode) throws MIRException {
		Response response = null;
		// The process id is logged, narrowed to int, so each log can be tied to a process.
		long currentProcessId = MachineInfo.getJavaProcessId();
		MIMB.MSG_PID.log(mimbLogger, (int) currentProcessId);

		if (OEM.isDebugOem()) {
			printJavaInfo();
		}

		// Script mode returns before validation and the license check, so no action executes.
		if (!commandLineFile.isEmpty()) {
			MIMBReturnCode resultCode = printCommandLineToFile(actions, commandLineFile);
			return new RunMimbResponse(resultCode);
		}

		OperatingSystemMXBean osInfo = ManagementFactory.getOperatingSystemMXBean();
		// For example 8 available processors gives "8 CPU(s)/Core(s)".
		String numProcessors = new Integer(osInfo.getAvailableProcessors()).toString() + " CPU(s)/Core(s)";

		// Environment details are logged before any check, so even a rejected request leaves
		// diagnostics.
		MIMB.TOOL_USER_INFO.log(mimbLogger, Platform.isRunningAsService() ? "a service" : "an application",
				MachineInfo.getUsername());
		MIMB.TOOL_HARDWARE_INFO.log(mimbLogger, MachineInfo.getHardwareProcessorId(), numProcessors,
				MachineInfo.getHardwareMemory());
		MIMB.TOOL_SOFTWARE_INFO.log(mimbLogger, osInfo.getName(), osInfo.getVersion(), osInfo.getArch(),
				MachineInfo.getHostName(), "");
		MIMB.TOOL_ENCODING_INFO.log(mimbLogger, MachineInfo.getEncoding());
		MIMB.TOOL_DATA_DIRECTORY.log(mimbLogger, mimbSetup.getDataDirectory().getAbsolutePath());
		MIMB.DBG_MIMB_VALIDATING_REQUEST.log(mimbLogger);

		// Order is validated before licensing, so a badly ordered request gets ERROR_USAGE without
		// touching the license.
		if (!validateActions(actions)) {
			return new ErrorResponse(MIMBReturnCode.ERROR_USAGE);
		}

		MIMB.DBG_MIMB_CHECKING_LICENSE.log(mimbLogger);
		if (!checkLicenseKey(actions, oemCode, mimbSetup, mimbLogger)) {
			return new ErrorResponse(MIMBReturnCode.ERROR_LICENSE);
		}

		MIMBReturnCode resultCode = MIMBReturnCode.SUCCESS;

		MIMB.DBG_MIMB_IS_READY_TO_EXECUTE.log(mimbLogger);
		File exportDir = null;
		Action previousAction = null;
		// Each action takes over its predecessor's directory, so the report and export see the
		// import's output. The loop stops at the first result other than SUCCESS and returns that
		// action's response. For [Import, Report, Export], an import ending in ERROR_IMPORT means
		// the report and export never run.
		for (int i = 0; i < actions.size(); i++) {
			Action action = actions.get(i);
			if (previousAction != null) {
				action.setDirectory(previousAction.getDirectory());
			}
			action.execute();
			// Only the first ImportAction's directory is recorded, and this happens before its
			// result is checked, so the directory is still cleaned up when the import fails.
			if (exportDir == null && action instanceof ImportAction) {
				exportDir = action.getDirectory();
			}
			resultCode = action.getResult();
			if (resultCode != MIMBReturnCode.SUCCESS) {
				response = action.getResponse();
				break;
			}
			previousAction = action;
		}

		MIMB.DBG_MIMB_EXECUTED.log(mimbLogger);

		// Version information is logged after execution, whether or not an action failed.
		JavaBridge.printVersionInfo(new Class[] { MimbExecutable.class, MIRModelConverter.class, BridgeInterface.class,
				MimbConfiguration.class, MIRObject.class }, mimbLogger);

		// The directory is deleted unless the environment variable read below is exactly "ON", a
		// case-sensitive match.
		if (exportDir != null && exportDir.exists()) {
			// Check if environment variable is set to retain temporary xmi files
			String keepTempXmiFiles = System.getenv().get("MITI_KEEP_MIMB_TEMP_FILES");
			if (keepTempXmiFiles != null && keepTempXmiFiles.equals("ON")) {
				MIMB.WRN_KEPT_TEMP_EXPORT_FILES.log(mimbLogger, exportDir.getPath());
			} else {
				MIMB.DBG_REMOVING_TMP_DIR.log(mimbLogger, exportDir.getPath());
				FileUtil.delete(exportDir);
			}
		}

		// Reached without a response only when every action succeeded or none ran, so the code
		// here is SUCCESS.
		if (response == null) {
			response = new RunMimbResponse(resultCode);
		}

		return response;
	}

	// Generate actions based on the request
	private static List<Action> generateRequestActions(Request request, MIRSetup mimbSetup, MIRLogger mimbLogger,
			OEMCode oemCode) throws MIRException {
		// A null request yields an empty list; it passes validation and, if the license check
		// passes, produces a SUCCESS response.
		List<Action> actions = new ArrayList<>();

		if (request != null) {
			// The bridge catalog and loader are built once per request and shared by every action
			// created below.
			MIRModelBridges mimbBridges = MIRModelBridges.load(mimbSetup.getHomeDirectory());
			BridgeLoader bridgeLoader = new BridgeLoader(mimbSetup.getJavaDirectory());
			String userIdentity = request.getUserIdentity();

			if (request instanceof GetBridgeListRequest) {
				actions.add(new GetBridgeListAction(mimbSetup, mimbBridges, (GetBridgeListRequest) request, oemCode));
			} else if (request instanceof GetBridgeSpecsRequest) {
				actions.add(new GetBridgeSpecsAction(mimbSetup, mimbBridges, (GetBridgeSpecsRequest) request));
			} else if (request instanceof GetBridgeInformationRequest) {
				actions.add(new GetBridgeInformationAction(bridgeLoader, mimbSetup, mimbBridges,
						(GetBridgeInformationRequest) request, oemCode));
			} else if (request instanceof GetMetamodelMappingRequest) {
				actions.add(new GetMetamodelMappingAction(mimbSetup, mimbBridges, (GetMetamodelMappingRequest) request));
			} else if (request instanceof SaveBridgeParametersRequest) {
				actions.add(new SaveBridgeParametersAction(bridgeLoader, mimbSetup, mimbBridges,
						(SaveBridgeParametersRequest) request, oemCode));
			} else if (request instanceof BrowseRequest) {
				// Browse, test and run requests can raise or lower the logger's local level before
				// their actions are built.
				BrowseRequest browseRequest = (BrowseRequest) request;
				processLogLevelRequestAttribute(browseRequest.getLogLevel(), mimbLogger);
				actions.add(new BrowseAction(bridgeLoader, mimbSetup, mimbBridges, browseRequest,
						MIRValidationLevel.getDefaultLevel(), oemCode));
			} else if (request instanceof TestRequest) {
				TestRequest testRequest = (TestRequest) request;
				processLogLevelRequestAttribute(testRequest.getLogLevel(), mimbLogger);
				actions.add(new TestAction(bridgeLoader, mimbSetup, mimbBridges, testRequest, oemCode));
			} else if (request instanceof RunMimbExtendedRequest) {
				RunMimbExtendedRequest runMimbRequest = (RunMimbExtendedRequest) request;
				// This static write is what executeRequest later checks for script mode; being
				// static, the value stays set for later calls in the same process.
				commandLineFile = runMimbRequest.getCommandLineFile();
				String logLevel = runMimbRequest.getLogLevel();
				processLogLevelRequestAttribute(logLevel, mimbLogger);
				String language = runMimbRequest.getLanguage();
				String resetCacheOption = runMimbRequest.getResetCache();
				// CLEAN_XMI_ONLY resets only the XMI cache, CLEAN_ALL also resets the native
				// cache, and any other value leaves both flags as they were.
				if ("CLEAN_XMI_ONLY".equals(resetCacheOption)) {
					MIMBCache.setResetXmiCache(true);
				} else if ("CLEAN_ALL".equals(resetCacheOption)) {
					MIMBCache.setResetXmiCache(true);
					MIMBCache.setResetNativeCache(true);
				}

				// An import adds Import then Report, and an export is appended after them, giving
				// [Import, Report, Export], the order validateActions accepts.
				BridgeRunRequest importRequest = runMimbRequest.getImportRequest();
				if (importRequest != null) {
					// The outer request's user identity is copied onto the inner bridge request so
					// the action sees it.
					importRequest.setUserIdentity(userIdentity);
					actions.add(new ImportAction(bridgeLoader, mimbSetup, mimbBridges, importRequest,
							runMimbRequest.getValidationLevel(), logLevel, language, oemCode));
					actions.add(new ReportAction(mimbSetup, userIdentity, importRequest));
				}

				BridgeRunRequest exportRequest = runMimbRequest.getExportRequest();
				if (exportRequest != null) {
					exportRequest.setUserIdentity(userIdentity);
					actions.add(new ExportAction(bridgeLoader, mimbSetup, mimbBridges, exportRequest,
							runMimbRequest.getValidationLevel(), logLevel, language, oemCode));
				}
			} else {
				// An unrecognised request becomes an InvalidAction, which checkLicenseKey counts
				// as invalid under any OEM code.
				actions.add(new InvalidAction(mimbSetup, userIdentity));
			}
		}

		return actions;
	}

	// Generate request object from the command line
	private static Request decodeCommandLineRequest() {
		// Command-line requests always use an empty user identity and language.
		String userIdentity = "";
		String language = "";
		// Determine if command line options define a mapping request
		if (metamodelMappingFile != null) {
			GetMetamodelMappingRequest mappingRequest = new GetMetamodelMappingRequest();
			mappingRequest.setImportBridgeId(importBridge != null ? importBridge : "");
			mappingRequest.setExportBridgeId(exportBridge != null ? exportBridge : "");
			mappingRequest.setMappingJoinType(metamodelMappingJoinType != null ? metamodelMappingJoinType : "");
			mappingRequest.setMappingFile(metamodelMappingFile);
			mappingRequest.setMergeModels(false);
			mappingRequest.setUserIdentity(userIdentity);
			mappingRequest.setLanguage(language);

			return mappingRequest;
		}

		// Determine if command line options define a Get Bridge List request
		if ((importBridge != null) && importBridge.equals("list")) {
			GetBridgeListRequest listRequest = new GetBridgeListRequest();
			listRequest.setIsExport(false);
			listRequest.setWithSpecification(false);
			listRequest.setUserIdentity(userIdentity);
			listRequest.setLanguage(language);

			return listRequest;
		}

		// Determine if command line options define a Get Bridge Information request
		if ((importBridge != null) && ((importPath != null)) && importPath.equals("specs")) {
			GetBridgeInformationRequest infoRequest = new GetBridgeInformationRequest();
			infoRequest.setBridgeId(importBridge);
			infoRequest.setBridgeDisplayName("");
			infoRequest.setIsExport(false);
			infoRequest.setUserIdentity(userIdentity);
			infoRequest.setLanguage(language);

			return infoRequest;
		}

		// Determine if command line options define a Get Bridge List request
		if ((exportBridge != null) && exportBridge.equals("list")) {
			GetBridgeListRequest listRequest = new GetBridgeListRequest();
			listRequest.setIsExport(true);
			listRequest.setWithSpecification(false);
			listRequest.setUserIdentity(userIdentity);
			listRequest.setLanguage(language);

			return listRequest;
		}

		// Determine if command line options define a Get Bridge Information request
		if ((exportBridge != null) && ((exportPath != null)) && exportPath.equals("specs")) {
			GetBridgeInformationRequest infoRequest = new GetBridgeInformationRequest();
			infoRequest.setBridgeId(exportBridge);
			infoRequest.setBridgeDisplayName("");
			infoRequest.setIsExport(true);
			infoRequest.setUserIdentity(userIdentity);
			infoRequest.setLanguage(language);

			return infoRequest;
		}

		// All of the above cases are not turned into a request. So it must be a
		// RunMimbRequest
		RunMimbExtendedRequest request = new RunMimbExtendedRequest();
		request.setLanguage(language);
		request.setLogLevel(logLevel);
		request.setUserIdentity(userIdentity);
		request.setValidationLevel(validationLevel);
		request.setCommandLineFile(commandLineFile);

		// If import specified set the import request
		if (importBridge != null) {
			BridgeRunRequest importRequest = new BridgeRunRequest();
			importRequest.setBridgeId(importBridge);
			importRequest.setBridgeDisplayName("");
			importRequest.setDisableLog(false);

			MimbOptions options = new MimbOptions();
			if (importPath != null) {
				// The -f path travels as the option named "File/Directory", added before the -o
				// options.
				options.addOption("File/Directory", importPath, "");
			}

			for (String optionName : importBridgeOptions.keySet()) {
				options.addOption(optionName, importBridgeOptions.get(optionName), "");
			}

			importRequest.setUserOptions(options);

			request.setImportRequest(importRequest);
		}

		// If export specified set the export request
		if (exportBridge != null) {
			// Built the same way as the import side, from the export bridge, the -t path and the
			// -p options.
			BridgeRunRequest importRequest = new BridgeRunRequest();
			importRequest.setBridgeId(exportBridge);
			importRequest.setBridgeDisplayName("");
			importRequest.setDisableLog(false);

			MimbOptions options = new MimbOptions();
			if (exportPath != null) {
				options.addOption("File/Directory", exportPath, "");
			}

			for (String optionName : exportBridgeOptions.keySet()) {
				options.addOption(optionName, exportBridgeOptions.get(optionName), "");
			}
			importRequest.setUserOptions(options);

			request.setExportRequest(importRequest);
		}

		return request;
	}

	// Print error message if license keys are invalid
	private static boolean checkLicenseKey(List<Action> actions, OEMCode oemCode, MIRSetup mimbSetup, MIRLogger logger)
			throws MIRException {
		// The host id is always logged; the MAC address is looked up and logged only at debug
		// level or above.
		String hostId = MachineInfo.getHostId();
		MIMB.DBG_HOSTID.log(logger, hostId);

		if (logger.getLevel() >= MessageLiteral.DEBUG) {
			String macAddress = MachineInfo.getMacAddress();
			MIMB.DBG_MAC_ADDRESS.log(logger, macAddress);
		}

		if (!OEM.isDebugOem()) {
			MIMB.OEM_CODE.log(logger, oemCode.toString());
		}

		File licFile = new File(mimbSetup.getConfDirectory(), "mimb.lic");
		// Check the license
		LicenseKey.isValid(oemCode, licFile);

		// isValid above reports failure by throwing, so reaching here means the base license
		// passed. The counters track how many imports and exports are present for the OEM
		// combination check.
		int invalid = 0;
		int importCount = 0;
		int exportCount = 0;
		ImportAction importAction = null;
		ExportAction exportAction = null;

		// Informational, report and test actions need no bridge license. Imports and exports are
		// checked unless they are intermediate steps. Browse is checked in its import or export
		// direction. Any other action counts as invalid only under an OEM code.
		for (Action action : actions) {
			if (action instanceof GetBridgeListAction || action instanceof GetBridgeSpecsAction
					|| action instanceof GetBridgeInformationAction || action instanceof GetMetamodelMappingAction
					|| action instanceof SaveBridgeParametersAction || action instanceof ReportAction
					|| action instanceof TestAction) {
				continue;
			} else if (action instanceof ImportAction) {
				importAction = (ImportAction) action;
				importCount++;
				if (!action.isMIMBIntermediateStep(importAction.getBridgeId(), importAction.getBridgeDisplayName())) {
					LicenseKey.isValidBridge(oemCode, licFile, BridgeLoader.getBridgeId(importAction.getBridgeId()),
							false);
				}
			} else if (action instanceof ExportAction) {
				exportAction = (ExportAction) action;
				exportCount++;
				if (!action.isMIMBIntermediateStep(exportAction.getBridgeId(), exportAction.getBridgeDisplayName())) {
					LicenseKey.isValidBridge(oemCode, licFile, BridgeLoader.getBridgeId(exportAction.getBridgeId()),
							true);
				}
			} else if (action instanceof BrowseAction) {
				BrowseAction browseAction = (BrowseAction) action;
				LicenseKey.isValidBridge(oemCode, licFile, BridgeLoader.getBridgeId(browseAction.getBridgeId()),
						browseAction.isExport());
			} else {
				if (oemCode != OEMCode.NOT_OEM) {
					invalid++;
				}
			}
		}

		// NOT_OEM skips the combination check. Otherwise any run with an import or export needs
		// exactly one of each. Internal use rejects the pair only when neither side passes
		// Action.isMitiBridge. Else at least one side must be an OEM bridge, and the other side
		// must pass isValidBridge. For example, an OEM import with an export outside the subset is
		// invalid, and an import-only run counts 1 and 0 and is invalid.
		if (oemCode == OEMCode.NOT_OEM) {
			// No OEM has been specified, so no check need be performed
		} else {
			if (importCount > 0 || exportCount > 0) {
				if (importCount == 1 && exportCount == 1 && importAction != null && exportAction != null) {
					if (OEM.isInternalMimb()) {
						// Internal MIMB only allowed to read or write
						// MITI bridges
						if (!Action.isMitiBridge(importAction.getBridgeId())
								&& !Action.isMitiBridge(exportAction.getBridgeId())) {
							invalid++;
						}
					} else {
						// Check if either the source or the target is an OEM
						// bridge
						boolean importIsOEM = oemCode.isOemBridge(importAction.getBridgeId(), false);
						boolean exportIsOEM = oemCode.isOemBridge(exportAction.getBridgeId(), true);

						if (!importIsOEM && !exportIsOEM) {
							invalid++;
						}

						// If the importer is an OEM then check that the exporter
						// is in the subset
						if (importIsOEM && !oemCode.isValidBridge(exportAction.getBridgeSpec(), true)) {
							invalid++;
						}

						// If the exporter is an OEM then check that the importer
						// is in the subset
						if (exportIsOEM && !oemCode.isValidBridge(importAction.getBridgeSpec(), false)) {
							invalid++;
						}
					}
				} else {
					invalid++;
				}
			}
		}

		// The bridge ids are logged unless this is a debug OEM.
		if (!OEM.isDebugOem()) {
			if (importAction != null) {
				MIMB.TOOL_IMPORT_BRIDGE.log(logger, importAction.getBridgeId(), "");
			}

			if (exportAction != null) {
				MIMB.TOOL_EXPORT_BRIDGE.log(logger, exportAction.getBridgeId(), "");
			}
		}

		// Every problem counts the same; any nonzero count logs one license error and makes the
		// caller return ERROR_LICENSE.
		if (invalid != 0) {
			MIMB.GENERAL_ERROR.log(logger, MMGR.MANAGER_LICENSE_UNSPECIFIED.getText());
			return false;
		}

		return true;
	}

	// Sets the local log level when the attribute is a single digit from 1 to 6
	private static void processLogLevelRequestAttribute(String str, MIRLogger logger) {
		// Accepts only a one-character string between "1" and "6" lexicographically: "3" sets
		// level 3, while "0", "7", "10" and "" are ignored.
		if (str.length() != 1 || str.compareTo("1") < 0 || str.compareTo("6") > 0) {
			return;
		}

		int logLevelValue = 0;
		try {
			// The character check above already guarantees a digit from 1 to 6, so parsing
			// succeeds.
			logLevelValue = Integer.parseInt(str);
		} catch (NumberFormatException numberFormatException) {
			// this exception should never occur since string is always an integer number
			return;
		}
		logger.setLocalLevel(logLevelValue);
		MIMB.LOG_LEVEL.log(logger, str);
	}
}
