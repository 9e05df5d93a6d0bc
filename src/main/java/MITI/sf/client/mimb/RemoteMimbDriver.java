package MITI.sf.client.mimb;

import MITI.mimb.executable.requests.Request;
import MITI.mimb.executable.responses.Response;
import MITI.server.services.common.LogEvent;
import MITI.sf.client.axis.gen.MimbAgentFault;
import MITI.util.log.MIRLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.List;

/**
 * Sends the requests, as XML, to a MIMB server at a URL and reads its XML responses.
 */
public class RemoteMimbDriver extends MimbDriver {

	private final String url;

	private InterruptibleEnvironment environment;

	public RemoteMimbDriver(String url, String sso) {
		super(sso);
		this.url = url;
	}

	public void setEnvironment(InterruptibleEnvironment environment) {
		this.environment = environment;
	}

	@Override
	protected Response execute(Request request, List<LogEvent> events) throws RemoteException {
		if (environment != null && environment.isAbortRequested())
			throw new MimbAgentFault("Aborted", null);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(request.toString().getBytes(StandardCharsets.UTF_8));
			}
			String xml;
			try (InputStream in = connection.getInputStream()) {
				xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			return Response.parse(xml, MIRLogger.getLogger());
		} catch (IOException e) {
			throw new MimbAgentFault(e.getMessage(), e);
		}
	}
}
