/*
 * Answers which bridges each licence package licenses, for import and for export. Both ignore the
 * package id and return one shared exclusive list, so every caller gets the same object.
 */
package MITI.license.mm;

/**
 * The bridges each licence package licenses, by direction. Every package licenses every bridge
 * (an exclusive list that bars none).
 */
public class LicensedBridges
{
  private static final BridgeList ALL_BRIDGES = new BridgeList ( 0, "All bridges", BridgeList.Type.EXCLUSIVE);

  public static BridgeList getImportBridges ( int packageId) { return ALL_BRIDGES; }

  public static BridgeList getExportBridges ( int packageId) { return ALL_BRIDGES; }
}
