/*
 * Translates a bridge client's calls into MIMB request objects, runs them through the subclass's
 * execute, and converts the SDK responses into the client's response classes. Every request goes
 * through run, which checks the environment for an abort, stamps the user identity and rejects a
 * null response. Query calls use expect, which throws MimbErrorResponse unless the response has
 * the expected class. Test, browse and import-export calls use succeeds, which filters the
 * collected events into a LogType for the caller's Log and reports the return code as a boolean.
 * Subclasses decide only how a request is executed.
 */
package MITI.sf.client.mimb;

import MITI.bridges.javabridgeinterface.MimbOptions;
import MITI.bridges.javabridgeinterface.Parameter;
import MITI.bridges.mimb.BridgeLibrary;
import MITI.mimb.executable.MimbExecutable.MIMBReturnCode;
import MITI.mimb.executable.requests.BridgeRunRequest;
import MITI.mimb.executable.requests.BrowseRequest;
import MITI.mimb.executable.requests.GetBridgeInformationRequest;
import MITI.mimb.executable.requests.GetBridgeListRequest;
import MITI.mimb.executable.requests.GetBridgeSpecsRequest;
import MITI.mimb.executable.requests.Request;
import MITI.mimb.executable.requests.RunMimbExtendedRequest;
import MITI.mimb.executable.requests.TestRequest;
import MITI.mimb.executable.responses.BridgeInformationResponse;
import MITI.mimb.executable.responses.BridgeListResponse;
import MITI.mimb.executable.responses.BridgeSpecsResponse;
import MITI.mimb.executable.responses.Response;
import MITI.sdk.validation.MIRValidationLevel;
import MITI.server.services.common.LogEvent;
import MITI.sf.client.axis.Log;
import MITI.sf.client.axis.gen.BridgeType;
import MITI.sf.client.axis.gen.DirectionType;
import MITI.sf.client.axis.gen.GetBridgeInformationResponse;
import MITI.sf.client.axis.gen.GetBridgeInformationResponseBridgeParameter;
import MITI.sf.client.axis.gen.GetBridgeListResponse;
import MITI.sf.client.axis.gen.GetBridgeSpecsResponse;
import MITI.sf.client.axis.gen.GetBridgeSpecsResponseModelBridge;
import MITI.sf.client.axis.gen.LogType;
import MITI.sf.client.axis.gen.MessageType;
import MITI.sf.client.axis.gen.MessageTypeType;
import MITI.sf.client.axis.gen.MimbErrorResponse;
import MITI.sf.client.axis.gen.TypeType;
import MITI.sf.client.axis.gen.ValidationLevelType;
import MITI.util.text.BridgeSpecificationLiteral;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Runs MIMB requests (bridge specifications, bridge lists, bridge parameters, tests, browsing and
 * import-export runs) and hands back their results and logs. A request MIMB refuses or fails is
 * thrown as a MimbErrorResponse with its return code and log, except tests, browsing and runs,
 * which answer false.
 */
public abstract class MimbDriver {

	/** The identity the requests are made for, null for none. */
	protected final String sso;

	/** Where the driver runs; once it asks to abort, no further request is sent. */
	private InterruptibleEnvironment environment = null;

	/**
	 * A null sso leaves each request's user identity as the request already had it.
	 */
	protected MimbDriver(String sso) {
		this.sso = sso;
	}

	/**
	 * Can be set at any time and takes effect from the next request; null turns the abort check
	 * off.
	 */
	public void setEnvironment(InterruptibleEnvironment environment) {
		this.environment = environment;
	}

	/**
	 * Runs one request.
	 * @param events receives the events the request logged
	 */
	protected abstract Response execute(Request request, List<LogEvent> events) throws RemoteException;

	/**
	 * The shared path of every request; within this class it is the only caller of execute.
	 */
	private Response run(Request request, List<LogEvent> events) throws RemoteException {
		// An abort is reported as an ERROR_EXE failure before anything is sent; its log is then
		// empty, since both callers pass a fresh event list.
		if (environment != null && environment.isAbortRequested())
			throw new MimbErrorResponse(MIMBReturnCode.ERROR_EXE.name(), toLog(events, Integer.MAX_VALUE));
		if (sso != null)
			request.setUserIdentity(sso);
		Response response = execute(request, events);
		// A null response also becomes ERROR_EXE, but its log holds whatever execute collected.
		if (response == null)
			throw new MimbErrorResponse(MIMBReturnCode.ERROR_EXE.name(), toLog(events, Integer.MAX_VALUE));
		return response;
	}

	/**
	 * @return the response when it is of the expected class, else throws its error
	 */
	private <T extends Response> T expect(Request request, Class<T> responseClass) throws RemoteException {
		// A response of another class is thrown with its own return code name and the full,
		// unfiltered log of the request.
		List<LogEvent> events = new ArrayList<LogEvent>();
		Response response = run(request, events);
		if (!responseClass.isInstance(response))
			throw new MimbErrorResponse(response.getReturnCode().name(), toLog(events, Integer.MAX_VALUE));
		return responseClass.cast(response);
	}

	/**
	 * @return true when the request succeeded; its events up to the level go to the log
	 */
	private boolean succeeds(Request request, Log log, int logLevel) throws RemoteException {
		List<LogEvent> events = new ArrayList<LogEvent>();
		Response response = run(request, events);
		// With a null log the events are dropped.
		if (log != null)
			log.printMimbLog(toLog(events, logLevel));
		// Return code values of zero or below count as success, and a positive value such as 1
		// gives false. Failures raised inside run still throw rather than answer false.
		return response.getReturnCode().getValue() <= 0;
	}

	/**
	 * Keeps the events whose level number is at most logLevel, so Integer.MAX_VALUE keeps
	 * everything; with logLevel 2, an event of level 3 is left out.
	 */
	private static LogType toLog(Collection<LogEvent> events, int logLevel) {
		List<MessageType> messages = new ArrayList<MessageType>();
		for (LogEvent event : events) {
			// Levels are written as decimal strings, which LoggerStreamLog parses back.
			if (event.getLevel() <= logLevel)
				messages.add(new MessageType(event.getCode(), event.getText(), new MessageTypeType(String.valueOf(event.getLevel())),
						event.getThreadId(), event.getStackTrace(), toCalendar(event.getTime())));
		}
		return new LogType(messages.toArray(new MessageType[messages.size()]));
	}

	private static Calendar toCalendar(long time) {
		// Uses the default time zone; only the instant in milliseconds is carried over.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		return calendar;
	}

	private static MimbOptions toOptions(Map<String, String> parameters) {
		MimbOptions options = new MimbOptions();
		// A null map gives empty options rather than failing.
		if (parameters != null) {
			// Every entry becomes an option with an empty third argument, in the map's iteration
			// order.
			for (Map.Entry<String, String> parameter : parameters.entrySet())
				options.addOption(parameter.getKey(), parameter.getValue(), "");
		}
		return options;
	}

	/**
	 * Fills and returns the same request object, which is why callers can cast the result back to
	 * TestRequest or BrowseRequest.
	 */
	private static BridgeRunRequest toRunRequest(BridgeRunRequest request, String bridgeId, Map<String, String> parameters) {
		request.setBridgeId(bridgeId);
		request.setUserOptions(toOptions(parameters));
		return request;
	}

	public GetBridgeSpecsResponse getBridgeSpecs() throws RemoteException {
		BridgeSpecsResponse response = expect(new GetBridgeSpecsRequest(), BridgeSpecsResponse.class);
		List<GetBridgeSpecsResponseModelBridge> bridges = new ArrayList<GetBridgeSpecsResponseModelBridge>();
		// One entry per key of the specification map, in that map's iteration order; the map's
		// values are not read.
		for (BridgeSpecificationLiteral spec : response.getSpecs().keySet()) {
			bridges.add(new GetBridgeSpecsResponseModelBridge(
					new GetBridgeSpecsResponseModelBridge.Bridge(spec.getBridge_Id(), spec.isBridge_IsRepositoryMultiModel(),
							spec.isBridge_IsIncrementallyHarvestable(), spec.isBridge_IsRepositoryBrowsable()),
					new GetBridgeSpecsResponseModelBridge.Vendor(spec.getVendor_Name())));
		}
		return new GetBridgeSpecsResponse(bridges.toArray(new GetBridgeSpecsResponseModelBridge[bridges.size()]));
	}

	public GetBridgeListResponse getBridgeList(DirectionType direction) throws RemoteException {
		GetBridgeListRequest request = new GetBridgeListRequest();
		// Only EXPORT sets the export flag; IMPORT and null both ask for import bridges.
		request.setIsExport(direction == DirectionType.EXPORT);
		BridgeListResponse response = expect(request, BridgeListResponse.class);
		List<BridgeType> bridges = new ArrayList<BridgeType>();
		for (BridgeLibrary bridge : response.getBridges())
			bridges.add(new BridgeType(bridge.getBridgeId(), bridge.getDisplayName()));
		return new GetBridgeListResponse(bridges.toArray(new BridgeType[bridges.size()]));
	}

	public GetBridgeInformationResponse getBridgeInfo(String bridgeId, DirectionType direction) throws RemoteException {
		GetBridgeInformationRequest request = new GetBridgeInformationRequest();
		request.setBridgeId(bridgeId);
		request.setIsExport(direction == DirectionType.EXPORT);
		BridgeInformationResponse response = expect(request, BridgeInformationResponse.class);
		List<GetBridgeInformationResponseBridgeParameter> parameters = new ArrayList<GetBridgeInformationResponseBridgeParameter>();
		// Each parameter's type crosses over as the name of its SDK enum, wrapped in a TypeType.
		for (Parameter parameter : response.getParameters())
			parameters.add(new GetBridgeInformationResponseBridgeParameter(parameter.getName(), parameter.isMandatory(),
					new TypeType(parameter.getType().name())));
		return new GetBridgeInformationResponse(parameters.toArray(new GetBridgeInformationResponseBridgeParameter[parameters.size()]));
	}

	/**
	 * Tests the parameter values of a bridge.
	 * @param info the bridge's parameters, as getBridgeInfo gave them (may be null)
	 */
	public boolean test(String bridgeId, DirectionType direction, GetBridgeInformationResponse info, Map<String, String> parameters, Log log)
			throws RemoteException {
		TestRequest request = (TestRequest) toRunRequest(new TestRequest(), bridgeId, parameters);
		request.setIsExport(direction == DirectionType.EXPORT);
		// The log receives every event, since the level limit is Integer.MAX_VALUE.
		return succeeds(request, log, Integer.MAX_VALUE);
	}

	/**
	 * Browses the values of a bridge parameter into a file (a directory structure model).
	 * @param tool the tool the bridge runs with, null for none
	 */
	public boolean browse(String bridgeId, DirectionType direction, String tool, Map<String, String> parameters, String parameterId,
			boolean validate, String browseFile, Log log, int logLevel) throws RemoteException {
		BrowseRequest request = (BrowseRequest) toRunRequest(new BrowseRequest(), bridgeId, parameters);
		request.setIsExport(direction == DirectionType.EXPORT);
		// Names the parameter whose values are browsed and the file they are written to.
		request.setBowseParameterIdentifier(parameterId);
		request.setBrowseFile(browseFile);
		// The validate flag picks BASIC or NONE validation.
		request.setValidationLevel(validate ? MIRValidationLevel.BASIC : MIRValidationLevel.NONE);
		return succeeds(request, log, logLevel);
	}

	/**
	 * Imports with one bridge and exports the model with another.
	 * @param importInfo the import bridge's parameters, as getBridgeInfo gave them (may be null)
	 * @param logLevel the most detailed level of the messages handed to the log
	 */
	public boolean executeImportExport(String importBridgeId, GetBridgeInformationResponse importInfo, Map<String, String> importParameters,
			String exportBridgeId, GetBridgeInformationResponse exportInfo, Map<String, String> exportParameters,
			ValidationLevelType validationLevel, Log log, int logLevel) throws RemoteException {
		RunMimbExtendedRequest request = new RunMimbExtendedRequest();
		// Both sub-requests travel inside one request, so a single return code and log cover
		// import, validation and export.
		request.setImportRequest(toRunRequest(new BridgeRunRequest(), importBridgeId, importParameters));
		request.setExportRequest(toRunRequest(new BridgeRunRequest(), exportBridgeId, exportParameters));
		// Only BASIC maps to the SDK's BASIC level; a null level gives NONE.
		request.setValidationLevel(validationLevel == ValidationLevelType.BASIC ? MIRValidationLevel.BASIC : MIRValidationLevel.NONE);
		return succeeds(request, log, logLevel);
	}

	/**
	 * Runs an import and export with the drivers given for each. The model passes from one
	 * bridge to the other in memory, so both run on the import's driver.
	 * @param areImportFilesLocal, areExportFilesLocal whether the bridges' files are on this machine
	 */
	public static boolean execute(MimbDriver importDriver, String importBridgeId, GetBridgeInformationResponse importInfo, boolean areImportFilesLocal,
			Map<String, String> importParameters, MimbDriver exportDriver, String exportBridgeId, GetBridgeInformationResponse exportInfo,
			boolean areExportFilesLocal, Map<String, String> exportParameters, ValidationLevelType validationLevel, Log log, int logLevel)
			throws RemoteException {
		// Every import-export goes to importDriver's executeImportExport with all the bridge
		// arguments, and its success flag is returned as is.
		return importDriver.executeImportExport(importBridgeId, importInfo, importParameters, exportBridgeId, exportInfo, exportParameters,
				validationLevel, log, logLevel);
	}

	/** Releases what the driver holds. */
	public void deinit() {
	}
}
