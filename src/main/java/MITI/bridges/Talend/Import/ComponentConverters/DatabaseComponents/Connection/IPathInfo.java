/*
 * Lets connection types expose the resolved path text of their file or folder.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

public interface IPathInfo {

	String getPathInfo();

}
