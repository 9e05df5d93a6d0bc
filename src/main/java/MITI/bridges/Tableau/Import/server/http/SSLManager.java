/*
 * Builds a TLS SSLContext for an https server URL, using a trust store found as jssecacerts in the
 * working directory, or else as jssecacerts or cacerts under the JRE. buildContext parses the URL,
 * loads that store into a KeyStore, wraps the platform default X509 trust manager in
 * SavingTrustManager, and probes the server with one handshake. SavingTrustManager records the
 * chain the server offered, so that after a failed handshake the method can tell whether any chain
 * arrived and log its first certificate. A non-https URL yields null, and so does a failed
 * handshake in which no chain was captured.
 */
package MITI.bridges.Tableau.Import.server.http;

import MITI.MIRException;
import MITI.messages.MIRModelBridge.BLIB;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;


import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLManager
{
  /**
   * Passes server checks to the wrapped default manager and remembers the last chain offered, so
   * buildContext can inspect it after a handshake failure.
   */
  private static class SavingTrustManager implements X509TrustManager {

    /**
     * Never reassigned, so getAcceptedIssuers always returns an empty array.
     */
    private X509Certificate[] issuers = new X509Certificate[0];
    private final X509TrustManager trustManager;
    /**
     * Null until the first checkServerTrusted call.
     */
    private X509Certificate[] chain;

    SavingTrustManager(X509TrustManager tm) {
      this.trustManager = tm;
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
      return this.issuers;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
      // Stored before delegating, so a chain that the delegate rejects is still available to
      // buildContext.
      this.chain = chain;
      this.trustManager.checkServerTrusted(chain, authType);
    }
  }

  /**
   * Throws IllegalArgumentException on a null or empty URL and wraps URL, store and socket errors
   * in MIRException. Returns the initialised context whenever a handshake either succeeds or fails
   * after a chain was received.
   */
  public static SSLContext buildContext(String serverUrl) throws MIRException
  {
    if (serverUrl == null || serverUrl.isEmpty())
      throw new IllegalArgumentException();

    URL url = null;
    try
    {
      url = new URL(serverUrl);
    }
    catch (MalformedURLException e0)
    {
      throw new MIRException(e0.getMessage(), e0);
    }
    // Schemes other than https get no context.
    if (!"https".equalsIgnoreCase(url.getProtocol()))
      return null;
    final String hostname = url.getHost();
    final int port = (url.getPort() == -1) ? 443 : url.getPort();

    // The last candidate, cacerts, is used even if it does not exist; the load below then falls
    // back to an empty store.
    File file = new File("jssecacerts");
    if (!file.isFile()) {
      final char SEP = File.separatorChar;
      final File dir = new File(System.getProperty("java.home") + SEP
              + "lib" + SEP + "security");
      file = new File(dir, "jssecacerts");
      if (!file.isFile()) {
        file = new File(dir, "cacerts");
      }
    }
    BLIB.DBG_DEBUG.log("Loading KeyStore " + file + "...");

    final char[] password = "changeit".toCharArray();
    KeyStore ks = null;
    try
    {
      ks = KeyStore.getInstance(KeyStore.getDefaultType());
    }
    catch (KeyStoreException e0)
    {
      throw new MIRException(e0.getMessage(), e0);
    }
    InputStream in = null;
    try {
      in = new FileInputStream(file);
      try
      {
        ks.load(in, password);
      }
      catch (NoSuchAlgorithmException e)
      {
        throw new MIRException(e.getMessage(), e);
      }
    }
    catch (IOException e2)
    {
      // A missing or unreadable store file falls back to an empty, initialised KeyStore, so the
      // default manager built from it trusts no certificate from that file.
      try
      {
        ks.load(null);
      }
      catch (NoSuchAlgorithmException e)
      {
        throw new MIRException(e.getMessage(), e);
      }
      catch (CertificateException e)
      {
        throw new MIRException(e.getMessage(), e);
      }
      catch (IOException e1)
      {
        throw new MIRException(e1.getMessage(), e1);
      }
    }
    catch (CertificateException e2)
    {
      // Bad certificate data in the file gets the same fallback to an empty store.
      try
      {
        ks.load(null);
      }
      catch (NoSuchAlgorithmException e)
      {
        throw new MIRException(e.getMessage(), e);
      }
      catch (CertificateException e)
      {
        throw new MIRException(e.getMessage(), e);
      }
      catch (IOException e)
      {
        throw new MIRException(e.getMessage(), e);
      }
    }
    finally
    {
      // Runs on every path; a failure to close is itself wrapped and thrown.
      if (in != null) {
        try
        {
          in.close();
        }
        catch (IOException e)
        {
          throw new MIRException(e.getMessage(), e);
        }
      }
    }

    SSLContext context = null;
    try
    {
      context = SSLContext.getInstance("TLS");
      
      TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      tmf.init(ks);
      // The first manager from the factory is taken as the X509 manager for the default algorithm.
      X509TrustManager defaultTrustManager = (X509TrustManager)tmf.getTrustManagers()[0];
      SavingTrustManager tm = new SavingTrustManager(defaultTrustManager);
      // Only the wrapping manager is installed, so every server check made through this context
      // records its chain. No key managers are given, so no client certificate is offered.
      context.init(null, new TrustManager[] { tm }, null);
      
      SSLSocketFactory factory = context.getSocketFactory();
      
      boolean serverIsTrusted = false;
      BLIB.DBG_DEBUG.log("Opening connection to " + hostname + ":" + port + "...");
      SSLSocket socket;
      try
      {
        socket = (SSLSocket)factory.createSocket(hostname, port);
        
        // A read timeout of 10000 ms, so a stalled handshake ends in an IOException instead of
        // blocking.
        socket.setSoTimeout(10000);
        BLIB.DBG_DEBUG.log("Starting SSL handshake...");
        
        socket.startHandshake();
        // The socket only tests trust; the context is what the caller keeps.
        socket.close();
        
        serverIsTrusted = true;
        BLIB.DBG_DEBUG.log("No errors, certificate is already trusted");
      }
      catch (SSLHandshakeException e)
      {
        // A handshake rejection is not an error here; it leads to the chain checks below.
        serverIsTrusted = false;
      }
      catch (UnknownHostException e)
      {
        throw new MIRException(e.getMessage(), e);
      }
      catch (IOException e)
      {
        throw new MIRException(e.getMessage(), e);
      }
      if (!serverIsTrusted)
      {
        // No chain means the server never reached certificate checking, so no context is returned.
        if (tm.chain == null)
        {
          BLIB.DBG_DEBUG.log("Could not obtain server certificate chain");
          return null;
        }
        if (tm.chain.length > 0)
        {
          BLIB.DBG_DEBUG.log("Server sent " + tm.chain.length + " certificate(s), not trusted by KeyStore " + file + ":");
          // Only the first certificate in the chain, the server's own, is logged in full.
          BLIB.DBG_DEBUG.log(tm.chain[0].toString());
        }
      }
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new MIRException(e.getMessage(), e);
    }
    catch (KeyStoreException e)
    {
      throw new MIRException(e.getMessage(), e);
    }
    catch (KeyManagementException e)
    {
      throw new MIRException(e.getMessage(), e);
    }
    // Also reached when an untrusted chain was received; later handshakes through this context are
    // still checked by the default manager.
    return context;
  }
}
