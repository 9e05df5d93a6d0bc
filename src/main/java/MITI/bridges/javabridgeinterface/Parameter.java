/*
 * Describes a bridge parameter and checks candidate values against it. The literal constructor
 * works out the type from the literal's id, name and default (typeOf) and fills in the true/false
 * values for booleans. isPossibleValue and getDisplayPossibleValue compare enumerated values
 * without case and file values against the allowed extensions.
 */
package MITI.bridges.javabridgeinterface;

import MITI.messages.MIRModelBridge.BLIB;
import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.TextLiteral;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One parameter of a bridge: its name (the option name a user gives), display name, description,
 * type, default value, whether it is mandatory, and for files and directories the extensions
 * offered and how the bridge opens them.
 */
public class Parameter
{
	public enum Type { STRING, PASSWORD, FILE, DIRECTORY, ENUMERATED, BOOLEAN, REPOSITORY_MODEL, REPOSITORY_SUBSET }

	public enum OpenMode { DEFAULT, READ, WRITE }

	private String name;
	private String displayName;
	private String description;
	private String defaultValue;
	private Type type;
	private boolean mandatory;
	/**
	 * Null means no extensions. Arrays.asList gives a fixed-size list backed by the caller's
	 * array.
	 */
	private List<String> fileExtensions;
	private OpenMode openMode;
	private boolean transferable;
	private boolean hidden = false;
	/**
	 * Null unless passed in or filled in for a boolean by the literal constructor; checks treat
	 * null as "no limit".
	 */
	private Map<String, String> possibleValues;
	private String savedValue;
	/**
	 * Never null after construction; a list that is passed in is used as it is, so
	 * addHistoricalValue adds to the caller's list.
	 */
	private List<String> historicalValues;

	public Parameter(String name, String displayName, String description, String defaultValue, Type type,
		boolean mandatory, String[] fileExtensions, OpenMode openMode, boolean transferable,
		Map<String, String> possibleValues, String savedValue, List<String> historicalValues)
	{
		this.name = name;
		this.displayName = displayName;
		this.description = description;
		this.defaultValue = defaultValue == null ? "" : defaultValue;
		this.type = type;
		this.mandatory = mandatory;
		this.fileExtensions = fileExtensions == null ? null : Arrays.asList(fileExtensions);
		// A null open mode becomes DEFAULT, so getOpenMode never returns null.
		this.openMode = openMode == null ? OpenMode.DEFAULT : openMode;
		this.transferable = transferable;
		this.possibleValues = possibleValues;
		this.savedValue = savedValue;
		this.historicalValues = historicalValues == null ? new ArrayList<String>() : historicalValues;
	}

	/**
	 * A parameter described by a catalogue's option literal. The literal carries no type, so it is
	 * told from the option's name (a password, file or directory) or from a True/False default
	 * (a boolean); any other option is a string.
	 */
	public Parameter(BridgeOptionLiteral literal, boolean mandatory, String[] fileExtensions, OpenMode openMode, boolean transferable)
	{
		// The default is the id of the literal's default value, or "" when it has none.
		this(literal.getParameterId(), literal.getText(), literal.getDescription(),
			literal.getDefaultValue() == null ? "" : literal.getDefaultValue().getId(),
			typeOf(literal), mandatory, fileExtensions, openMode, transferable, null, null, null);
		// The delegated constructor has already set type from typeOf. A boolean gets the true and
		// false ids, each mapped to its display text.
		if (type == Type.BOOLEAN)
		{
			possibleValues = new LinkedHashMap<String, String>();
			for (TextLiteral value : new TextLiteral[] { BLIB.BOOLEAN_ENUM_VALUE_TRUE, BLIB.BOOLEAN_ENUM_VALUE_FALSE })
				possibleValues.put(value.getId(), value.getText());
		}
	}

	private static Type typeOf(BridgeOptionLiteral literal)
	{
		// The checks run in order, so the first match wins. Example: id "X_PASSWORD_FILE" is
		// PASSWORD, not FILE. This method never returns ENUMERATED.
		String id = literal.getId().toUpperCase();
		String name = literal.getParameterId() == null ? "" : literal.getParameterId().toUpperCase();
		TextLiteral dflt = literal.getDefaultValue();
		if (id.contains("PASSWORD") || name.contains("PASSWORD"))
			return Type.PASSWORD;
		if (id.endsWith("_REPOSITORY_SUBSET"))
			return Type.REPOSITORY_SUBSET;
		// A user directory is a directory of users (Qlik Sense), not a folder.
		if ((id.endsWith("_DIRECTORY") || id.endsWith("_DIR") || name.equals("DIRECTORY") || name.endsWith(" DIRECTORY"))
			&& !id.endsWith("_USER_DIRECTORY"))
			return Type.DIRECTORY;
		// A user-directory id that skips the directory check can still end up FILE, BOOLEAN or
		// STRING here.
		if (id.endsWith("_FILE") || name.equals("FILE") || name.endsWith(" FILE"))
			return Type.FILE;
		// The default's id is compared without case with the true and false ids.
		if (dflt != null && (dflt.getId().equalsIgnoreCase(BLIB.BOOLEAN_ENUM_VALUE_TRUE.getId())
			|| dflt.getId().equalsIgnoreCase(BLIB.BOOLEAN_ENUM_VALUE_FALSE.getId())))
			return Type.BOOLEAN;
		return Type.STRING;
	}

	public String getName() { return name; }
	public String getDisplayName() { return displayName; }
	public String getDescription() { return description == null ? "" : description; }
	public String getDefaultValue() { return defaultValue; }
	public Type getType() { return type; }
	public boolean isMandatory() { return mandatory; }
	public List<String> getFileExtensions() { return fileExtensions; }
	public OpenMode getOpenMode() { return openMode; }
	public boolean isTransferable() { return transferable; }
	public boolean isHidden() { return hidden; }
	public Map<String, String> getPossibleValues() { return possibleValues; }
	public String getSavedValue() { return savedValue; }
	public void setSavedValue(String savedValue) { this.savedValue = savedValue; }
	public List<String> getHistoricalValues() { return historicalValues; }

	public void addHistoricalValue(String value)
	{
		historicalValues.add(value);
	}

	/**
	 * Whether the value fits the parameter: an enumerated or boolean value must be one of the
	 * possible values, and a file value must end with one of the file extensions when the
	 * parameter has some. A null value never fits.
	 */
	public boolean isPossibleValue(String value)
	{
		if (value == null)
			return false;
		// An empty value passes, and so does any value when possibleValues is null. Otherwise it
		// must match a key, ignoring case.
		if ((type == Type.ENUMERATED || type == Type.BOOLEAN) && possibleValues != null && !value.isEmpty())
		{
			for (String id : possibleValues.keySet())
				if (id.equalsIgnoreCase(value))
					return true;
			return false;
		}
		if (type == Type.FILE && fileExtensions != null && !fileExtensions.isEmpty() && !value.isEmpty())
		{
			// Example: extensions ["xml"] accept "Model.XML" because ".xml" matches in lower case,
			// but reject "model.xmlx"; "*" accepts any value.
			String lower = value.toLowerCase();
			for (String extension : fileExtensions)
				if (extension.equals("*") || lower.endsWith("." + extension.toLowerCase()))
					return true;
			return false;
		}
		// Other types, and checks skipped above, accept any non-null value.
		return true;
	}

	/**
	 * The display text of a possible value, or "" when the value is not one of them.
	 */
	public String getDisplayPossibleValue(String value)
	{
		// Keys are matched without case; the first match gives the display text.
		if (possibleValues != null && value != null)
			for (Map.Entry<String, String> entry : possibleValues.entrySet())
				if (entry.getKey().equalsIgnoreCase(value))
					return entry.getValue();
		return "";
	}
}
