package MITI.bridges.bridgelib.parsers;

import MITI.sdk.MIROperation;
import MITI.sdk.MIRStoreModel;
import MITI.util.log.MIRLogger;

/**
 * SQL parser for the code of operations, such as stored procedures.
 */
public class OperationParser
{
  /**
   * Per-operation options of the parsing. Each default returns false or null, so a subclass
   * overrides only the options it needs.
   */
  public static abstract class OperationParserParams
  {
    /** Legacy databases (MySQL) also allow double quotes around strings. */
    public boolean supportDoubleQuoteStrings(MIROperation operation)
    {
      return false;
    }

    public String getDefaultSchema(MIROperation operation)
    {
      return null;
    }
  }

  /**
   * Parses the code of the operations of the model. No parser of operation code is here, so the
   * operations (none of the DDL bridges makes them) are left as read.
   */
  public static void processOperations(MIRLogger logger, MIRStoreModel model)
  {
    processOperations(logger, model, 0, 0, null);
  }

  public static void processOperations(MIRLogger logger, MIRStoreModel model, int optimizationFlags, int mapOptions, OperationParserParams params)
  {
  }
}
