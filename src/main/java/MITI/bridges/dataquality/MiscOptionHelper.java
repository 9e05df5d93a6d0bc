package MITI.bridges.dataquality;

import MITI.messages.MIRModelBridge.BLIB;

import java.util.Map;

/**
 * The Class MiscOptionHelper.
 */
public class MiscOptionHelper
{
  private MiscOptionHelper()
  {
  }

  /**
   * Gets the integer option value.
   *
   * @param map the map
   * @param optionName the option name
   * @return the integer option value
   */
  public static Integer getIntegerOptionValue(Map<String, String> map, String optionName)
  {
    // Returns null when the option is absent or not an integer; the bad value is logged.
    // Integer.valueOf accepts an optional sign but no spaces, so "10" gives 10, while " 10" or
    // "10k" give null.
    Integer value = null;
    String strValue = (String)map.get(optionName);
    if (strValue != null)
    {
      try
      {
        value = Integer.valueOf(strValue);
      }
      catch (NumberFormatException e)
      {
        BLIB.DBG_DEBUG.log("Wrong '" + optionName + "' value " + strValue);
      }
      
    }
    return value;
  }
}
