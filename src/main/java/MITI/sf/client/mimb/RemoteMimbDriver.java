/*
 * Runs MIMB requests against a remote server over HTTP, either inline or in background runs
 * tracked by session id. startImportExport starts the inherited executeImportExport in a new
 * thread, passing it an Execution as its Log; messages given to that Execution's printMimbLog
 * queue there until getMimbExecutionStatus takes them. Every request goes through execute, which
 * finds the Execution of the calling thread and refuses to send if a stop was asked for it or the
 * environment asks to abort; otherwise it POSTs the request XML and parses the reply. The run map
 * and id counter are static, so all drivers in the process share them.
 */
package MITI.sf.client.mimb;

import MITI.mimb.executable.requests.Request;
import MITI.mimb.executable.responses.Response;
import MITI.server.services.common.LogEvent;
import MITI.sf.client.axis.Log;
import MITI.sf.client.axis.gen.GetBridgeInformationResponse;
import MITI.sf.client.axis.gen.GetMimbExecutionStatusResponse;
import MITI.sf.client.axis.gen.LogType;
import MITI.sf.client.axis.gen.MessageType;
import MITI.sf.client.axis.gen.MimbAgentFault;
import MITI.sf.client.axis.gen.ValidationLevelType;
import MITI.util.log.MIRLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends the requests, as XML, to a MIMB server at a URL and reads its XML responses.
 */
public class RemoteMimbDriver extends MimbDriver {

	/**
	 * Each request opens its own connection to this address.
	 */
	private final String url;

	/**
	 * Optional; once set and reporting an abort, execute refuses every further request, for inline
	 * and background runs alike.
	 */
	private InterruptibleEnvironment environment;

	/** The runs started with startImportExport, by session id. */
	private static final Map<String, Execution> executions = new ConcurrentHashMap<String, Execution>();
	/**
	 * Source of session ids; incrementAndGet makes the first id "1" and keeps ids unique across
	 * threads and drivers.
	 */
	private static final AtomicInteger lastSessionId = new AtomicInteger();

	/** A run in its own thread, with the messages it logged not yet handed out. */
	private static class Execution extends Log {
		private final List<MessageType> messages = new ArrayList<MessageType>();
		/**
		 * Written by the run thread when it ends and read by status callers on other threads,
		 * hence volatile; it stays RUNNING until then.
		 */
		private volatile String status = "RUNNING";
		/**
		 * Set by stopMimbExecution on another thread and read by execute in the run thread before
		 * each request.
		 */
		private volatile boolean stopRequested = false;
		/**
		 * Set before the Execution is put in the map, so execute and getMimbExecutionStatus never
		 * see it null.
		 */
		private Thread thread;

		@Override
		public synchronized void printMimbLog(LogType log) {
			// Synchronized with takeMessages because the run thread adds while a status caller
			// removes; a null log or one without messages adds nothing.
			if (log != null && log.getMessage() != null)
				messages.addAll(Arrays.asList(log.getMessage()));
		}

		synchronized MessageType[] takeMessages(int max) {
			// Oldest messages first: with 5 queued and max 3, three go out and two wait for the
			// next call.
			List<MessageType> taken = new ArrayList<MessageType>(messages.subList(0, Math.min(max, messages.size())));
			// Clearing through the subList view removes the taken messages from the queue itself.
			messages.subList(0, taken.size()).clear();
			return taken.toArray(new MessageType[taken.size()]);
		}
	}

	public RemoteMimbDriver(String url, String sso) {
		super(sso);
		this.url = url;
	}

	public void setEnvironment(InterruptibleEnvironment environment) {
		this.environment = environment;
	}

	/**
	 * Starts an import and export on the MIMB server in a thread of its own.
	 * @return the session id of the run, for getMimbExecutionStatus and stopMimbExecution
	 */
	public String startImportExport(final String importBridgeId, final GetBridgeInformationResponse importInfo, final Map<String, String> importParameters,
			final String exportBridgeId, final GetBridgeInformationResponse exportInfo, final Map<String, String> exportParameters,
			final ValidationLevelType validationLevel) {
		final String sessionId = Integer.toString(lastSessionId.incrementAndGet());
		final Execution execution = new Execution();
		execution.thread = new Thread(() -> {
			try {
				boolean ok = executeImportExport(importBridgeId, importInfo, importParameters, exportBridgeId, exportInfo, exportParameters,
						validationLevel, execution, Integer.MAX_VALUE);
				// A stop wins over the run's own result, so a stopped run reports STOPPED even
				// when executeImportExport returned normally.
				execution.status = execution.stopRequested ? "STOPPED" : ok ? "SUCCEEDED" : "FAILED";
			} catch (RemoteException | RuntimeException e) {
				// A failure after a stop request, such as the Aborted fault thrown by execute,
				// reports STOPPED rather than FAILED.
				execution.status = execution.stopRequested ? "STOPPED" : "FAILED";
			}
		}, "MIMB run " + sessionId);
		// Registered before the thread starts, so its first execute call finds this Execution and
		// the caller can query as soon as the id is returned.
		executions.put(sessionId, execution);
		execution.thread.start();
		return sessionId;
	}

	/**
	 * @return the status of a run, once it ended or after maxWaitTime milliseconds, with at most
	 *         maxEvents of the messages it logged since the last call
	 */
	public GetMimbExecutionStatusResponse getMimbExecutionStatus(String sessionId, int maxEvents, int maxWaitTime) throws RemoteException {
		Execution execution = executions.get(sessionId);
		if (execution == null)
			throw new MimbAgentFault("Unknown MIMB session " + sessionId, null);
		try {
			// Returns as soon as the thread ends, or after maxWaitTime ms; the floor of 1 avoids
			// join(0), which would wait without limit.
			execution.thread.join(Math.max(1, maxWaitTime));
		} catch (InterruptedException e) {
			// Restores the interrupt flag and still answers with the status as it stands.
			Thread.currentThread().interrupt();
		}
		return new GetMimbExecutionStatusResponse(execution.status, new LogType(execution.takeMessages(maxEvents)));
	}

	/** Asks a run to stop: its next request to the server is refused. */
	public void stopMimbExecution(String sessionId) throws RemoteException {
		Execution execution = executions.get(sessionId);
		if (execution == null)
			throw new MimbAgentFault("Unknown MIMB session " + sessionId, null);
		// Only a flag: the thread is not interrupted, and a request already being sent completes
		// before the next one is refused.
		execution.stopRequested = true;
	}

	@Override
	protected Response execute(Request request, List<LogEvent> events) throws RemoteException {
		// Scans every registered run for the calling thread; on a thread not started by
		// startImportExport current stays null and only the environment can abort.
		Execution current = null;
		for (Execution execution : executions.values())
			if (execution.thread == Thread.currentThread())
				current = execution;
		if ((environment != null && environment.isAbortRequested()) || (current != null && current.stopRequested))
			throw new MimbAgentFault("Aborted", null);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				// The request is sent as its toString text, encoded in UTF-8 to match the declared
				// charset.
				out.write(request.toString().getBytes(StandardCharsets.UTF_8));
			}
			String xml;
			try (InputStream in = connection.getInputStream()) {
				// An HTTP error status makes getInputStream throw IOException, which ends up as a
				// MimbAgentFault below.
				xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			Response response = Response.parse(xml, MIRLogger.getLogger());
			// When parse gives null, no events are added and null goes back to the caller.
			if (response != null)
				events.addAll(response.getLogEvents());
			return response;
		} catch (IOException e) {
			// IO failures become the remote fault type, keeping their message and cause.
			throw new MimbAgentFault(e.getMessage(), e);
		}
	}
}
