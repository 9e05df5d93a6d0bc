/*
 * Runs the queued GET URLs concurrently, one thread per task, over a single pooled HTTP client
 * built in the constructor. Each worker adds the body of a 200 response through the inherited
 * synchronized registerResponse. Responses therefore arrive in completion order rather than task
 * order, and a failed request leaves no entry. run returns only after every worker has been
 * joined. release closes the pool and the client, so it belongs after the last run.
 */
package MITI.bridges.json.rest.http;

import MITI.messages.MIRModelBridge.BLIB;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHeaders;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class MultiThreadedHttpTransport extends HttpTransport{

	/**
	 * Each worker creates its own HttpContext to hold per-request state, while all workers share
	 * one client.
	 */
	static class HttpTransportThread extends Thread {

		private final CloseableHttpClient httpClient;
		private final HttpContext context;
		private final HttpGet httpget;
		private HttpTransport app;

		public HttpTransportThread(HttpTransport app, CloseableHttpClient httpClient, HttpGet httpget) {
			this.httpClient = httpClient;
			this.context = HttpClientContext.create();
			this.httpget = httpget;
			this.app = app;
		}

		@Override
		public void run() {
			long start_ts = System.currentTimeMillis();
			try {
				CloseableHttpResponse response = this.httpClient.execute(this.httpget, this.context);
				try {
					HttpEntity entity = response.getEntity();
					StatusLine status = response.getStatusLine();
					if (status.getStatusCode() == HttpStatus.SC_OK) {
						String content = EntityUtils.toString(entity);
						long end_ts=System.currentTimeMillis();
						// Elapsed wall time in seconds; for example, 1500 ms gives 1.5.
						float duration = (end_ts-start_ts)/1000f;
						BLIB.DBG_DEBUG.log(this.httpget.getURI().toString());
						BLIB.DBG_DEBUG.log(content+" "+duration+" sec.");
						this.app.registerResponse(content);
					} else {
						BLIB.DBG_DEBUG.log("FAILED request " + this.httpget.getURI() + ". Error '" + status.getReasonPhrase() + "'");
					}
					// Consuming the rest of the body, also on a non-200 status, lets the
					// connection go back to the pool. The close in the finally block still runs if
					// reading fails.
					EntityUtils.consume(entity);
				} finally {
					response.close();
				}
			} catch (ClientProtocolException ex) {
				// failed request, no response registered
			} catch (IOException ex) {
				// failed request, no response registered
			}
		}
	}

	PoolingHttpClientConnectionManager connectionManager = null;
	CloseableHttpClient httpClient=null;

	public MultiThreadedHttpTransport(String baseUrl, String user) {
		this(baseUrl, user, null);
	}

	/**
	 * With a password, every request carries the user's credentials (basic authentication).
	 */
	public MultiThreadedHttpTransport(String baseUrl, String user, String password) {
		super(baseUrl, user);

		// Pooled connections live at most five minutes. At most 20 are open in total and 6 to any
		// one route, so when there are more tasks than that, the extra threads wait for a free
		// connection.
		this.connectionManager = new PoolingHttpClientConnectionManager(
				5*60, TimeUnit.SECONDS);
		connectionManager.setMaxTotal(20);
		connectionManager.setDefaultMaxPerRoute(6);
		ConnectionKeepAliveStrategy keepAliveStrat = new DefaultConnectionKeepAliveStrategy() {

			@Override
			public long getKeepAliveDuration(HttpResponse response, HttpContext context) {
				// The default strategy returns -1 when the response gives no keep-alive timeout;
				// such connections are then kept for five minutes.
				long keepAlive = super.getKeepAliveDuration(response, context);
				if (keepAlive == -1) {
					keepAlive = 5*60*1000; //5min
				}
				return keepAlive;
			}

		};

		//set timeouts
		RequestConfig config = RequestConfig.custom()
				.setSocketTimeout(60*1000)
				.setConnectTimeout(60*1000)
				.build();

		// Connect and socket timeouts are both 60 seconds. The Authorization value is "Basic "
		// plus the Base64 of "user:password" in UTF-8, and a null or empty password sends no such
		// header.
		this.httpClient = HttpClients.custom()
				.setConnectionManager(this.connectionManager)
				.setKeepAliveStrategy(keepAliveStrat)
				.setDefaultRequestConfig(config)
				.setDefaultHeaders(password == null || password.isEmpty() ? Collections.<Header>emptyList()
						: Collections.singletonList(new BasicHeader(HttpHeaders.AUTHORIZATION, "Basic "
								+ Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)))))
				.build();
	}

	@Override
	public void run() throws ClientProtocolException, IOException {
		// One thread per task, with no upper bound. All threads are started before any join so the
		// requests overlap.
		HttpTransportThread[] workers = new HttpTransportThread[this.tasks.size()];
		for (int i = 0; i < workers.length; i++) {
			HttpGet httpget = new HttpGet(this.tasks.get(i));
			workers[i] = new HttpTransportThread(this, this.httpClient, httpget);
		}

		//start
		for (int i = 0; i < workers.length; i++) {
			workers[i].start();
		}
		//join
		for (int j = 0; j < workers.length; j++) {
			try {
				workers[j].join();
			} catch (InterruptedException e) {
				// An interrupted join is only logged, and the loop goes on joining the remaining
				// workers.
				BLIB.DBG_DEBUG.log(e, "Interrupted Exception");
			}
		}
	}

	@Override
	public void release() {
		//close http client and its connection manager
		//so as not to leave open sockets in the system
		try {
			// The connection manager is closed first, then the client that uses it; an IOException
			// from either is logged, not thrown.
			this.connectionManager.close();
			this.httpClient.close();
		} catch (IOException e) {
			BLIB.DBG_DEBUG.log(e, "IO Exception");
		}
	}
}
