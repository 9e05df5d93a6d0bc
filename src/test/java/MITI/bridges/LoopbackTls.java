package MITI.bridges;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * One certificate for the HTTPS stand-ins of the tests on 127.0.0.1, made once by keytool: client
 * libraries cache the TLS settings they first meet, so every test serves the same one. trust()
 * makes the default TLS settings of this JVM trust it (the default context and the default factory
 * of HttpsURLConnection), restore() undoes that.
 */
public final class LoopbackTls
{
	private static File store;

	private static SSLContext context;

	private static SSLSocketFactory defaultFactory;

	private static SSLContext defaultContext;

	private LoopbackTls()
	{
	}

	public static synchronized SSLContext context() throws Exception
	{
		if (context == null)
		{
			File folder = Files.createTempDirectory("tls").toFile();
			folder.deleteOnExit();
			store = new File(folder, "server.p12");
			store.deleteOnExit();
			Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair", "-storetype",
				"PKCS12", "-keystore", store.getPath(), "-alias", "server", "-storepass", "secret", "-keyalg", "RSA", "-dname", "CN=127.0.0.1",
				"-ext", "SAN=ip:127.0.0.1").inheritIO().start();
			if (keytool.waitFor() != 0)
				throw new IllegalStateException("keytool failed");
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream(store))
			{
				keys.load(in, "secret".toCharArray());
			}
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, "secret".toCharArray());
			TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagers.init(keys);
			context = SSLContext.getInstance("TLS");
			context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		}
		return context;
	}

	public static synchronized void trust() throws Exception
	{
		SSLContext tls = context();
		defaultContext = SSLContext.getDefault();
		defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
		SSLContext.setDefault(tls);
		HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
	}

	public static synchronized void restore()
	{
		SSLContext.setDefault(defaultContext);
		HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
	}
}
