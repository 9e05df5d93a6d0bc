package MITI.util.ssl;

import java.io.IOException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust for an HTTPS server: a key store of certificates (the server's own chain, Java's default
 * trusted ones, or both) and an SSL context that trusts them.
 */
public class SSLUtil
{
	/**
	 * @param serverCertificates adds the certificate chain the server at the URL presents
	 * @param defaultCertificates adds the certificates Java trusts by default
	 */
	public static KeyStore getKeyStore(URL url, boolean serverCertificates, boolean defaultCertificates) throws IOException, GeneralSecurityException
	{
		KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		keyStore.load(null, null);
		if(defaultCertificates)
		{
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore)null);
			int i = 0;
			for(TrustManager manager : factory.getTrustManagers())
			{
				if(manager instanceof X509TrustManager)
				{
					for(X509Certificate certificate : ((X509TrustManager)manager).getAcceptedIssuers())
						keyStore.setCertificateEntry("default-" + (i++), certificate);
				}
			}
		}
		if(serverCertificates)
		{
			int i = 0;
			for(Certificate certificate : getServerCertificates(url))
				keyStore.setCertificateEntry(url.getHost() + "-" + (i++), certificate);
		}
		return keyStore;
	}

	/**
	 * @return a TLS context that trusts the certificates of getKeyStore
	 */
	public static SSLContext getSslContext(URL url, boolean serverCertificates, boolean defaultCertificates) throws IOException, GeneralSecurityException
	{
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init(getKeyStore(url, serverCertificates, defaultCertificates));
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, factory.getTrustManagers(), null);
		return context;
	}

	/**
	 * Reads the chain the server presents; this first connection only reads it and sends nothing. It
	 * checks the chain against Java's trust store and the host name, as any HTTPS connection does.
	 */
	private static Certificate[] getServerCertificates(URL url) throws IOException, GeneralSecurityException
	{
		HttpsURLConnection connection = (HttpsURLConnection)new URL("https", url.getHost(), url.getPort(), "/").openConnection();
		try
		{
			connection.connect();
			return connection.getServerCertificates();
		}
		finally
		{
			connection.disconnect();
		}
	}
}
