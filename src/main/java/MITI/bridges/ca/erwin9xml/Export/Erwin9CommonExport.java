/*
 * Tool version numbers used by the export, with a release such as 9.5.2 written as 952 and 9.0 as
 * 900.
 */
package MITI.bridges.ca.erwin9xml.Export;

public class Erwin9CommonExport
{
  public static final int VERSION_900 = 900;
  public static final int VERSION_910 = 910;
  public static final int VERSION_920 = 920;
  public static final int VERSION_950 = 950;
  public static final int VERSION_952 = 952;
  public static final int VERSION_960 = 960;
  public static final int VERSION_970 = 970;
  public static final int VERSION_980 = 980;
}
