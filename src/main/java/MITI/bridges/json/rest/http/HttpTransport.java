/*
 * Builds GET URLs from a base address, a task path and a list of query variables, runs them one
 * after another, and keeps each non-null response body. Variables are fixed into a URL when
 * addTask is called, so registerVar must come before the addTask calls it should affect. clear
 * empties everything and puts back only the user.name variable.
 */
package MITI.bridges.json.rest.http;

import MITI.messages.MIRModelBridge.BLIB;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.fluent.Request;

public class HttpTransport {
	protected ArrayList<String> tasks = new ArrayList<>();
	private ArrayList<String> responses = new ArrayList<>();
	private ArrayList<String> vars = new ArrayList<>();
	private final int timeout = 60000; //60sec
	private String baseUrl = null;
	String user = null;
	
	public HttpTransport(String baseUrl, String user) {
		this.baseUrl = baseUrl;
		this.user = user;
	}
	
	public void addTask(String task) {
		String url = buildUrl(task);
		tasks.add(url);
	}
	
	private String buildUrl(String task) {
		// For vars [user.name=u, x=1], toString gives "[user.name=u, x=1]", which becomes
		// "user.name=u&x=1". With no vars the URL ends in a bare "?".
		String varsStr = vars.toString().replaceAll(",\\s", "&").replaceAll("(\\[)|(\\])", "");
		String url = this.baseUrl + task + "?" + varsStr;
		return url;
	}

	public void run() throws IOException {
		for (String t : tasks) {
			String response = processTask(t);
			BLIB.DBG_DEBUG.log(t);
			BLIB.DBG_DEBUG.log(response);
			if (response != null) {
				registerResponse(response);
			}
		}
	}

	/**
	 * Synchronized because the multithreaded subclass calls it from several worker threads at
	 * once.
	 */
	protected synchronized void registerResponse(String response) {
		responses.add(response);
	}

	/**
	 * Any failure, including a timeout after 60 seconds, is logged and turned into null, so run
	 * skips it and goes on.
	 */
	private String processTask(String url) {
		try {
			String content = Request.Get(url)
					.connectTimeout(timeout)
					.socketTimeout(timeout)
					.execute().returnContent().asString();
			return content;
		} catch (Exception e) {
			BLIB.DBG_DEBUG.log("Failed request: " + url + " with error '" + e.getMessage() + "'");
		}
		return null;
	}

	public ArrayList<String> getResponsesText() {
		// Returns the live list, so a later clear also empties the list the caller holds.
		return this.responses;
	}

	public void clear() {
		tasks.clear();
		responses.clear();
		vars.clear();
		initVars();
	}

	public void registerVar(String name) {
		vars.add(name);
	}

	public void close() {
	}
	
	private void initVars() {
		vars.add("user.name=" + user);
	}
	
	public int getTasksCount() {
		return tasks.size();
	}
	
	public void release() {
	}
}
