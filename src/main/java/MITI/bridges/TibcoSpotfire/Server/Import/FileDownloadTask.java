/*
 * Fetches one URL with the session's cookies, XSRF token and authorization header, and writes the
 * response body into the cached resource's file. download reports success only when the request
 * succeeded and left a non-empty file behind. Failures are logged and returned as false, not
 * thrown.
 */
package MITI.bridges.TibcoSpotfire.Server.Import;

import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.concurrent.DownloadTask;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRTibcoSpotfire.MBI_TSFS;
import MITI.util.log.MIRLogger;
import MITI.util.rest.RestUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;

public class FileDownloadTask extends DownloadTask {

	private URL url;
	private String allCookies;
	private String xsrfToken;
	private String authHeader;

	public FileDownloadTask(MIMBCacheResourceFile file, URL url, String allCookies, String xsrfToken, String authHeader) {
		super(file);
		this.url = url;
		this.allCookies = allCookies;
		this.xsrfToken = xsrfToken;
		this.authHeader = authHeader;
	}

	@Override
	public boolean download() throws Exception {
		File file = nativeResource.getFile();

		success = downloadWebPageToFile(url, file, "Mozilla/5.0 (Windows NT 6.1; WOW64; Trident/7.0; rv:11.0) like Gecko", allCookies, xsrfToken, authHeader, logger);
		// A 200 response that left no file, or an empty one, still counts as a failed download.
		if (!file.exists() || file.length() == 0) {
			success = false;
		}
		return success;
	}

	/**
	 * Returns true only when the status is 200 and the body has been written to the file. Any
	 * other status is logged with its code. An IllegalStateException, IOException or
	 * GeneralSecurityException is logged with its message. Both cases return false.
	 */
	public static boolean downloadWebPageToFile(URL url, File file, String userAgent, String cookies, String xXsrfToken, String authHeader, MIRLogger logger) {
		HttpURLConnection connection = null;
		try {
			connection = RestUtil.openConnection(url);
			connection.setDefaultUseCaches(false);

			connection.setRequestProperty("User-Agent", userAgent);
			connection.setRequestProperty("Cookie", cookies);
			connection.setRequestProperty("X-XSRF-TOKEN", xXsrfToken);

			connection.setRequestProperty("Authorization", authHeader);

			// Connecting and reading each time out after 20000 ms. A timeout raises an
			// IOException, which is caught, logged and returns false.
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			connection.connect();
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				try (BufferedInputStream inputStream = new BufferedInputStream(connection.getInputStream()))
				{
					RestUtil.downloadFile(inputStream, file);
				}
				return true;
			} else {
				BLIB.DBG_ERROR_DOWNLOADING_FROM_URL.log(logger, url.toString(), String.valueOf(connection.getResponseCode()));
			}
		} catch (IllegalStateException | IOException | GeneralSecurityException e) {
			BLIB.DBG_ERROR_DOWNLOADING_FROM_URL.log(logger, e, url.toString(), e.getMessage());
		} finally {
			// The connection is disconnected on every path, including after a successful download.
			if (connection != null)
				connection.disconnect();
		}
		return false;
	}

	@Override
	public void displayErrorMessage() {
		MBI_TSFS.ERR_ERROR_DOWNLOADING_FILE.log(logger, url.toString());
	}
}
