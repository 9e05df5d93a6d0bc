package MITI.bridges.bridgelib.parsers;

import MITI.sdk.MIROperation;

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
}
