/*
 * States that a browsed Tableau object can hold through setStatus.
 */
package MITI.bridges.Tableau.Import.server.http;

public enum TableauBrowseObjectStatus {
	Undefined, XMI_Cached, Expired, Downloaded, Imported, Imported_WithWarnings, Corrupted
}
