/*
 * Holds the metadata of one imported item: label, description, numeric version, creation and
 * modification dates, purpose, item file path, parent folder and group folder native type. The
 * constructor turns the version text into a float and the dates into MIRDate values. isNewest
 * compares another version string against the stored one.
 */
package MITI.bridges.Talend.Import;

import MITI.sdk.MIRDate;
import MITI.sdk.MIRFolder;

import java.util.Calendar;
import java.util.Date;

public class ModelProperty
{
	String label;
	String description;

	/**
	 * Stays 0 when the version text is null or not a number, because the parse failure is
	 * swallowed.
	 */
	float version = 0;

	MIRDate creationDate;
	MIRDate modificationDate;

	String itemFilePath;
	String purpose;
	
	MIRFolder _parentFolder;
	String _groupFolderNativeType;

	public ModelProperty(String label, String description, String version, Date creationTime, Date modificationTime, String purpose, String itemFilePath, MIRFolder parentFolder, String groupFolderNativeType)
	{
		this.label = label;
		this.description = description;
		try
		{
			// For example, "1.2" stores 1.2, while "abc" or null throws and is caught, leaving 0.
			this.version = Float.parseFloat(version);
		}
		catch (Exception exception) { }

		this.purpose = purpose;

		this.itemFilePath = itemFilePath;

		Calendar c = Calendar.getInstance();

		// A null time leaves its MIRDate field null, so the matching getter returns null.
		if (creationTime != null)
		{
			creationDate = new MIRDate();
			
			c.setTime(creationTime);
			creationDate.set(c);
		}

		if (modificationTime != null)
		{
			modificationDate = new MIRDate();
			c.setTime(modificationTime);
			modificationDate.set(c);
		}

		_parentFolder = parentFolder;
		_groupFolderNativeType = groupFolderNativeType;
	}

	public MIRDate getModificationDate()
	{
		return modificationDate;
	}

	public MIRDate getCreationDate()
	{
		return creationDate;
	}

	public String getPropertyLoginName()
	{
		return "";
	}

	public String getPurpose()
	{
		return purpose;
	}

	public String getDescription()
	{
		return description;
	}

	public String getVersion()
	{
		// The float form is returned, so a version given as "1" comes back as "1.0" and an
		// unparsable one as "0.0".
		return String.valueOf(version);
	}

	public String getLabel()
	{
		return label;
	}

	boolean isNewest(String modelVersion)
	{
		float mvFlt = 0;

		try
		{
			mvFlt = Float.parseFloat(modelVersion);
		}
		catch (Exception exception) { }

		// The comparison is strict, so equal versions are not newest; an unparsable modelVersion
		// counts as 0, so a stored 0.1 beats it.
		return (this.version > mvFlt);
	}
	public String getItemFilePath() {

		return this.itemFilePath;
	}
	
	@Override
	public String toString() {
		// For example, label Job with version 0.1 gives "Job.0.1 (path)".
		return this.label + "." + this.version + " (" + this.itemFilePath + ")";
	}

	public MIRFolder getParentFolder() {
		return _parentFolder;
	}
	public String getGroupFolderNativeType() {
		return _groupFolderNativeType;
	}
}
