package MITI.tools.config.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * A Java key store file (the server's keystore, the JRE's trust store) to which the configuration
 * adds a server key with its certificates, root certificates, or the certificates a host presents.
 */
public class ConfigKeyStore
{
   private File file;
   private KeyStore store;
   private char[] password;

   public ConfigKeyStore(File file)
   {
      this.file = file;
   }

   /**
    * Reads the store, or starts an empty one when the file does not exist.
    */
   public void load(String password) throws GeneralSecurityException, IOException
   {
      this.password = password.toCharArray();
      store = KeyStore.getInstance(KeyStore.getDefaultType());
      if (file.exists()) {
         try (InputStream in = new FileInputStream(file)) {
            store.load(in, this.password);
         }
      }
      else {
         store.load(null, this.password);
      }
   }

   public void save(String password) throws GeneralSecurityException, IOException
   {
      try (OutputStream out = new FileOutputStream(file)) {
         store.store(out, password.toCharArray());
      }
   }

   /**
    * Adds the private key of keyFile (PEM, PKCS#8) with the certificate of certFile followed by the
    * chain of chainFile (optional).
    * @param keyPassword the key's own password; the store's when null
    * @return the common name of the certificate's subject, null when it has none
    */
   public String addKey(String alias, String keyPassword, File certFile, File chainFile, File keyFile)
      throws GeneralSecurityException, IOException
   {
      List<Certificate> chain = readCertificates(certFile, chainFile);
      PrivateKey key = readPrivateKey(keyFile);
      store.setKeyEntry(alias, key, keyPassword != null ? keyPassword.toCharArray() : password, chain.toArray(new Certificate[0]));
      return getCommonName((X509Certificate)chain.get(0));
   }

   /**
    * Trusts the certificate of certFile and those of chainFile (optional).
    */
   public void addRootCertificate(String alias, File certFile, File chainFile) throws GeneralSecurityException, IOException
   {
      addCertificates(alias, readCertificates(certFile, chainFile));
   }

   /**
    * Connects to the host and trusts the certificates it presents.
    */
   public void addHostCertificate(String alias, String host, int port) throws GeneralSecurityException, IOException
   {
      final List<Certificate> presented = new ArrayList<Certificate>();
      TrustManager recorder = new X509TrustManager() {
         public void checkClientTrusted(X509Certificate[] chain, String authType) {
         }

         public void checkServerTrusted(X509Certificate[] chain, String authType) {
            for (X509Certificate certificate : chain)
               presented.add(certificate);
         }

         public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
         }
      };
      SSLContext context = SSLContext.getInstance("TLS");
      context.init(null, new TrustManager[] { recorder }, null);
      try (SSLSocket socket = (SSLSocket)context.getSocketFactory().createSocket(host, port)) {
         socket.setSoTimeout(10000);
         socket.startHandshake();
      }
      if (presented.isEmpty())
         throw new IOException("No certificate presented by " + host + ":" + port);
      addCertificates(alias, presented);
   }

   private void addCertificates(String alias, List<Certificate> certificates) throws GeneralSecurityException
   {
      for (int i = 0; i < certificates.size(); i++)
         store.setCertificateEntry(i == 0 ? alias : alias + "-" + i, certificates.get(i));
   }

   private static List<Certificate> readCertificates(File certFile, File chainFile) throws GeneralSecurityException, IOException
   {
      CertificateFactory factory = CertificateFactory.getInstance("X.509");
      List<Certificate> result = new ArrayList<Certificate>();
      try (InputStream in = new FileInputStream(certFile)) {
         result.addAll(factory.generateCertificates(in));
      }
      if (chainFile != null) {
         try (InputStream in = new FileInputStream(chainFile)) {
            for (Certificate certificate : factory.generateCertificates(in)) {
               if (!result.contains(certificate))
                  result.add(certificate);
            }
         }
      }
      if (result.isEmpty())
         throw new GeneralSecurityException("No certificate in " + certFile.getPath());
      return result;
   }

   private static PrivateKey readPrivateKey(File keyFile) throws GeneralSecurityException, IOException
   {
      String text = new String(Files.readAllBytes(keyFile.toPath()), StandardCharsets.US_ASCII);
      int begin = text.indexOf("-----BEGIN PRIVATE KEY-----");
      int end = text.indexOf("-----END PRIVATE KEY-----");
      if (begin < 0 || end < begin)
         throw new GeneralSecurityException("No PKCS#8 private key in " + keyFile.getPath());
      byte[] der = Base64.getMimeDecoder().decode(text.substring(begin + "-----BEGIN PRIVATE KEY-----".length(), end));
      GeneralSecurityException failure = null;
      for (String algorithm : new String[] { "RSA", "EC", "DSA" }) {
         try {
            return KeyFactory.getInstance(algorithm).generatePrivate(new PKCS8EncodedKeySpec(der));
         }
         catch (GeneralSecurityException e) {
            failure = e;
         }
      }
      throw failure;
   }

   private static String getCommonName(X509Certificate certificate)
   {
      try {
         for (Rdn rdn : new LdapName(certificate.getSubjectX500Principal().getName()).getRdns()) {
            if (rdn.getType().equalsIgnoreCase("CN"))
               return rdn.getValue().toString();
         }
      }
      catch (javax.naming.InvalidNameException e) {
         // no common name
      }
      return null;
   }
}
