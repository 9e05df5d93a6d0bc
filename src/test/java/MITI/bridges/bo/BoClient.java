/*
 * Builds the client folder that the tests point BoConfiguration at, and writes the HTTP answers of
 * the tests' local servers. layOut must run before any bridge reads the client, and each test
 * calls it in its setup. answer is called from the servers' request handlers.
 */
package MITI.bridges.bo;

import MITI.bridges.bo.common.BoConfiguration;

import com.sun.net.httpserver.HttpExchange;

import org.junit.jupiter.api.Assumptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

/**
 * The BusinessObjects client installation of the tests: the folder BO_CLIENT_HOME (set by the pom)
 * that the Windows Script Host stand-in (stubs/windows, SystemRoot) reports to BoConfiguration.
 */
public final class BoClient {
	private BoClient() {
	}

	/**
	 * Lays the client folder out: java/lib for the SDK jars, the semantic layer SDK jar of that
	 * version and the version of the client's designer. BoConfiguration runs the /BO.js resource,
	 * which the framework ships; without it the test cannot start.
	 */
	public static File layOut(String version) throws IOException {
		// The test is skipped rather than failed when /BO.js is not on the classpath.
		Assumptions.assumeTrue(BoConfiguration.class.getResource("/BO.js") != null, "the /BO.js resource is not in the build");
		// BO_CLIENT_HOME must be set, because new File with a null path throws
		// NullPointerException.
		File folder = new File(System.getenv("BO_CLIENT_HOME"));
		new File(folder, "java/lib").mkdirs();
		File slSdk = new File(folder, "SL SDK/java/sl_sdk.jar");
		slSdk.getParentFile().mkdirs();
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		// The jar's specification version carries the requested client version, for example
		// "14.2.4".
		manifest.getMainAttributes().put(Attributes.Name.SPECIFICATION_VERSION, version);
		try (OutputStream out = new JarOutputStream(new FileOutputStream(slSdk), manifest)) {
			// the manifest alone
		}
		// The version file holds the same version followed by a newline.
		Files.writeString(new File(folder, "version").toPath(), version + "\n");
		return folder;
	}

	public static void answer(HttpExchange exchange, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		// A length of -1 tells HttpServer that no body follows. A length of 0 would instead mean a
		// chunked body of unknown length.
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		// Closing the response body stream completes the exchange.
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
