/*
 * Executes requests in this process through MimbExecutable against a home folder, and captures
 * what the logger records while each request runs.
 */
package MITI.sf.client.mimb;

import MITI.MIRException;
import MITI.mimb.executable.MimbExecutable;
import MITI.mimb.executable.requests.Request;
import MITI.mimb.executable.responses.Response;
import MITI.server.services.common.LogEvent;
import MITI.sf.client.axis.gen.MimbAgentFault;
import MITI.util.log.BufferedLogEventHandler;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.rmi.RemoteException;
import java.util.List;

/**
 * Runs the requests in this process, with the MIMB installed in a home folder (its conf/ and
 * licence included).
 */
public class LocalMimbDriver extends MimbDriver {

	private final File home;

	public LocalMimbDriver(String home, String sso) {
		super(sso);
		this.home = new File(home);
	}

	@Override
	protected Response execute(Request request, List<LogEvent> events) throws RemoteException {
		MIRLogger logger = MIRLogger.getLogger();
		BufferedLogEventHandler handler = new BufferedLogEventHandler();
		// The handler is attached only for this request and removed in finally, so its events are
		// collected even when execution fails.
		logger.addHandler(handler);
		try {
			return MimbExecutable.executeRequest(request, logger, home);
		} catch (MIRException e) {
			// The SDK failure is rethrown as a RemoteException subtype, so callers deal only with
			// RemoteException.
			throw new MimbAgentFault(e.getMessage(), e);
		} finally {
			logger.removeHandler(handler);
			events.addAll(handler.getEvents());
		}
	}
}
