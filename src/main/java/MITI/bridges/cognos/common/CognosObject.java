/*
 * Holds the properties every content-store object shares. ConnectionsList writes them to its XML
 * file, reads them back and looks objects up by their search path. The strings start empty and the
 * times start as new MIRDate objects, so getters return non-null values unless a setter was given
 * null.
 */
package MITI.bridges.cognos.common;

import MITI.sdk.MIRDate;

/**
 * An object of the Cognos content store as the bridges hand it on to each other: its names, its
 * search path, its store id and its times.
 */
public class CognosObject
{
	private String name = "";
	private String defaultName = "";
	private String searchPath = "";
	private String storeID = "";
	/**
	 * ConnectionsList writes each time as milliseconds, or as empty text when the MIRDate is null
	 * or its get() is null.
	 */
	private MIRDate creationTime = new MIRDate();
	private MIRDate modificationTime = new MIRDate();

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDefaultName() { return defaultName; }
	public void setDefaultName(String defaultName) { this.defaultName = defaultName; }
	public String getSearchPath() { return searchPath; }
	public void setSearchPath(String searchPath) { this.searchPath = searchPath; }
	public String getStoreID() { return storeID; }
	public void setStoreID(String storeID) { this.storeID = storeID; }
	public MIRDate getCreationTime() { return creationTime; }
	public void setCreationTime(MIRDate creationTime) { this.creationTime = creationTime; }
	public MIRDate getModificationTime() { return modificationTime; }
	public void setModificationTime(MIRDate modificationTime) { this.modificationTime = modificationTime; }
}
