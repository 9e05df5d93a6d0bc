package MITI.bridges.oracle.owbomb;

/**
  Defines constant values and utility functions used across several classes in this package.
*/
public abstract class Common
{
  /**
    Encoding name to be embedded in model export file that is created by the bridge.
  */
  public static final String smcMetaDataOriginEncoding = "";

  /**
    Name of the vendor of the tool the metadata originates from.
  */
  public static final String smcMetaDataOriginVendorName = "Oracle";

  /**
    Name of the tool the metadata originates from.
  */
  public static final String smcMetaDataOriginToolName = "Oracle Warehouse Builder";

  /**
    Version of the tool the metadata originates from.
  */
  public static final String smcMetaDataOriginToolVersion = "10.2";

  /**
    Name of model format being imported.
  */
  public static final String smcMetaDataOriginFormatName = "";

  /**
    Version of model format being imported.
  */
  public static final String smcMetaDataOriginFormatVersion = "";

  /**
    Name of the bridge the metadata originates from.
  */
  public static final String smcMetaDataOriginBridgeName = "OracleWarehouseBuilderOmbImport";

  /**
    Version of the bridge the metadata originates from.
  */
  public static final String smcMetaDataOriginBridgeVersion = "";

  /**
    Source the metadata originates from.
  */
  public static final String smcMetaDataOriginSource = "";

  /**
    Fixed value used to obscure the secure password.
  */
  public static final String smcSecurePassword = "******";

  /**
    True if the bridge runs in debug mode.
  */
  public static boolean smvIsDebug = false;

// *************************************************************************
// ************************ Utility Routines *******************************
// *************************************************************************

  /**
    Builds a detailed error message from a message and its causes.
    @param aThrowable - input throwable
    @return a non-blank error message
  */
  public static String createMessage(Throwable aThrowable)
  {
    // Joins the message of the throwable and of each cause, in chain order, with ", caused by: ".
    // A null or empty message at any level becomes "Unknown cause". For example, "Load failed"
    // caused by an exception with no message gives "Load failed, caused by: Unknown cause".
    String lvErrorText = "";
    Throwable lvThrowable = aThrowable;
    while (lvThrowable != null)
    {
      String lvText = lvThrowable.getMessage();
      lvErrorText += (lvErrorText.length() > 0 ? ", caused by: " : "")
                   + (lvText != null && lvText.length() > 0 ? lvText : "Unknown cause");
      lvThrowable = lvThrowable.getCause();
    }
    // Every pass through the loop adds non-empty text, so this only applies when aThrowable is
    // null.
    if (lvErrorText.length() == 0) lvErrorText += "Unknown cause";
    return lvErrorText;
  }
}
