/*
 * Loads a licence XML file into a host id, an expiration and the subclass's features, then checks
 * it. Its text is rebuilt with writeLicense and the issuer's signature is verified over that text,
 * not over the file's bytes. Subclasses own the features: resetFeatures clears them, readFeatures
 * fills them from the Features element, writeFeatures writes them back in signed form, and
 * validateFeatures checks them last. writeFeatures must therefore reproduce exactly the text the
 * issuer signed. readLicense leaves the fields as read even when it throws afterwards.
 */
package MITI.license;

import MITI.messages.Licensing.LICD;
import MITI.server.services.common.LicenseException;
import MITI.util.MachineInfo;
import MITI.util.XmlUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * <pre>
 * license/LicenseFile.java
 *
 * Reading and writing of a product licence file:
 *
 *   &lt;License&gt;
 *     &lt;HostId&gt;...&lt;/HostId&gt;           the machine it is for (MachineInfo.getHostId), or empty for any
 *     &lt;Expiration&gt;yyyy-MM-dd&lt;/Expiration&gt;  the last day it holds, or empty for no end
 *     &lt;Features&gt; ... &lt;/Features&gt;      the product's features (readFeatures, writeFeatures)
 *     &lt;Signature&gt;...&lt;/Signature&gt;
 *   &lt;/License&gt;
 *
 * The signature is the licence issuer's SHA256withRSA signature of the text writeLicense() gives
 * for the file's content; it is checked with the issuer's public key below. Only the issuer
 * holds the private key, so no licence can be made here.
 * </pre>
 */
public abstract class LicenseFile
{
  /**
   * The signed text always uses CRLF line ends, whatever the platform, so the same licence
   * verifies everywhere.
   */
  private static final String EOL         = "\r\n";
  private static final String LICENSE     = "License";
  private static final String HOST_ID     = "HostId";
  private static final String EXPIRATION  = "Expiration";
  private static final String FEATURES    = "Features";
  private static final String SIGNATURE   = "Signature";

  /** The licence issuer's public key (X.509, Base64). */
  private static final String ISSUER_KEY  = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtKRIsD7pbKB0dxHn5faAMhPctDG/dHvTSXclIEjQ9KnZbAbQXL/OGC2E2NMwP7bB05cToqJjvjUsKnmHLtuBHjJzZ1SiAFJYrfa36NNYPES2xO6ps0w7cs4geQ/LHCyeRwevc1CiymJHCPYHDg6V51nr39eVenjo/0vl2XuxjhaBMATZ3YSp81kvHVFyThrfE/ZKGygY+GLF/gOoz2ylBLGZOFRLhV8x9sVX+qkUw2SoL9AuHpigC9fFtUaa6G1m8tud9CeRu18KpikBlLcI2bvlCSim/qrdjJfBDJP+j9vxDUVavCJ0S1iulBAga5IYElangsi2OYf5fK3x66hUtQIDAQAB";

  /**
   * An empty value means no restriction; values read from a file are trimmed.
   */
  protected String hostId     = "";
  protected String expiration = "";

  protected abstract void validateFeatures () throws LicenseException;

  protected abstract void resetFeatures () throws LicenseException;

  protected abstract void writeFeatures (StringBuffer buffer);

  protected abstract void readFeatures ( Element features) throws LicenseException;

  /**
   * Reads the licence file and checks it: its signature, its expiration date, its machine and
   * its features.
   *
   * @throws LicenseException If the file is missing, unreadable, not signed by the issuer,
   *                          expired, for another machine, or its features make no sense.
   */
  public void readLicense ( File file) throws LicenseException
  {
    // A null file, a directory and a path that does not exist all fail here; String.valueOf writes
    // "null" for a null file.
    if ( file == null || !file.isFile())
      throw new LicenseException ( LICD.ERR_MISSING_LICENSE_FILE.getMessage ( String.valueOf ( file)));

    Element license;
    try
    {
      // Any parse or I/O failure is reported as an invalid file, keeping the parser's message and
      // cause.
      license = XmlUtil.getDocumentBuilder().parse ( file).getDocumentElement();
    }
    catch ( Exception ex)
    {
      throw new LicenseException ( LICD.ERR_INVALID_LICENSE_FILE.getMessage ( file.getPath(), ex.getMessage()), ex);
    }
    // The root element must be named exactly License, so a namespace prefix makes the file
    // invalid.
    if ( !LICENSE.equals ( license.getNodeName()))
      throw new LicenseException ( LICD.ERR_INVALID_LICENSE_FILE.getMessage ( file.getPath(), license.getNodeName()));

    // Features are cleared first, so a licence without a Features element does not carry over
    // features from an earlier read into the signed text.
    resetFeatures();
    // A missing tag and a repeated tag both read as empty, and the trimmed value is what goes into
    // the signed text.
    hostId     = nonNull ( getNodeContent ( license, HOST_ID));
    expiration = nonNull ( getNodeContent ( license, EXPIRATION));
    Element features = XmlUtil.getFirstElement ( license, FEATURES);
    if ( features != null)
      readFeatures ( features);

    // Checked before the date, host and features, over the rebuilt text. Whitespace, comments and
    // element order in the file do not matter, but the trimmed values and what writeFeatures
    // produces do. A missing or repeated Signature fails.
    if ( !isSigned ( writeLicense(), getNodeContent ( license, SIGNATURE)))
      throw new LicenseException ( LICD.ERR_INVALID_SIGNATURE.getMessage ( file.getPath()));

    if ( !expiration.isEmpty())
    {
      try
      {
        // The date is midnight of that day in the default time zone; parse reads from the start
        // and ignores any trailing text.
        Date last = new SimpleDateFormat ( "yyyy-MM-dd").parse ( expiration);
        // The licence holds through its whole last day: it fails from the next midnight, that is
        // the parsed midnight plus 86,400,000 ms.
        if ( System.currentTimeMillis() >= last.getTime() + 24L * 3600 * 1000)
          throw new LicenseException ( LICD.ERR_LICENSE_EXPIRED.getMessage ( file.getPath(), expiration));
      }
      catch ( ParseException ex)
      {
        // A date that cannot be parsed is reported as an invalid file, not as an expired one.
        throw new LicenseException ( LICD.ERR_INVALID_LICENSE_FILE.getMessage ( file.getPath(), expiration));
      }
    }

    // Host ids are compared ignoring case, and only when the licence names one.
    if ( !hostId.isEmpty() && !hostId.equalsIgnoreCase ( MachineInfo.getHostId()))
      throw new LicenseException ( LICD.ERR_INVALID_HOST_ID.getMessage ( file.getPath(), hostId));

    // Features are checked last, so validateFeatures runs only on a licence whose signature, date
    // and host have passed.
    validateFeatures();
  }

  /**
   * @return The licence's content as the issuer signs it (the file without its signature).
   */
  public String writeLicense ()
  {
    // The exact layout here (two-space indents, CRLF after every line, escaped values) is part of
    // what was signed, so any change to it makes every issued licence fail verification.
    StringBuffer buffer = new StringBuffer();
    buffer.append ( "<" + LICENSE + ">").append ( EOL);
    buffer.append ( "  <" + HOST_ID + ">" + XmlUtil.escapeXml ( hostId) + "</" + HOST_ID + ">").append ( EOL);
    buffer.append ( "  <" + EXPIRATION + ">" + XmlUtil.escapeXml ( expiration) + "</" + EXPIRATION + ">").append ( EOL);
    buffer.append ( "  <" + FEATURES + ">").append ( EOL);
    // writeFeatures appends to the same buffer between the Features tags, so its output is signed
    // as well.
    writeFeatures ( buffer);
    buffer.append ( "  </" + FEATURES + ">").append ( EOL);
    buffer.append ( "</" + LICENSE + ">").append ( EOL);
    return buffer.toString();
  }

  private static boolean isSigned ( String content, String signature)
  {
    // A null or blank signature counts as unsigned without any key work.
    if ( signature == null || signature.trim().isEmpty())
      return false;
    try
    {
      // The key is decoded and parsed anew on every check.
      PublicKey key = KeyFactory.getInstance ( "RSA").generatePublic (
          new X509EncodedKeySpec ( Base64.getDecoder().decode ( ISSUER_KEY)));
      Signature verifier = Signature.getInstance ( "SHA256withRSA");
      verifier.initVerify ( key);
      verifier.update ( content.getBytes ( StandardCharsets.UTF_8));
      // The MIME decoder skips characters outside the Base64 alphabet, so a signature wrapped over
      // several lines still decodes.
      return verifier.verify ( Base64.getMimeDecoder().decode ( signature.trim()));
    }
    catch ( GeneralSecurityException | IllegalArgumentException ex)
    {
      // Bad Base64 or a key or signature that cannot be used counts as unsigned rather than as an
      // error.
      return false;
    }
  }

  /**
   * @return The text of the only descendant element of that tag, or null when there is none
   *         or more than one.
   */
  protected String getNodeContent ( Element root, String tag)
  {
    // getElementsByTagName searches descendants at any depth, so a same-named element inside
    // Features also counts toward the single match.
    NodeList nodes = root.getElementsByTagName ( tag);
    if ( nodes.getLength () == 1)
      return nodes.item ( 0).getTextContent ();
    return null;
  }

  private static String nonNull ( String text)
  {
    return text == null ? "" : text.trim();
  }
}
