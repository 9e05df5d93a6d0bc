/*
 * Parses, one line at a time, the text output of a repository command-line run and fills a
 * caller-supplied set with folder and object labels. For each line, processLine logs it and then
 * dispatches on a small state machine: connecting, waiting for a list, reading a folder list,
 * reading one folder's object list, and completed. Marker lines written by the script move the
 * parser between states. A folder marker carries an encrypted folder name, which is kept in
 * currentFolderName and stamped on every object label parsed after it. Failure lines set a flag
 * that stays set for the rest of the parse.
 */
package MITI.bridges.Informatica.PowerCenterRepository.Import;

import MITI.messages.MIRInformaticaPowerCenterRepository.MBI_IPCR;
import MITI.util.Encryption;
import MITI.util.XmlUtil;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashSet;

public class PmRepOutputParser extends FileLineProcessor
{
	/**
	 * Output lines are matched with startsWith against these prefixes, and each _SIZE value is the
	 * prefix length used to cut the prefix off with substring.
	 */
	static final String PMREP_OUT_CONNECTED_SUCCESSFULLY = "connect completed successfully.";
	static final int PMREP_OUT_CONNECTED_SUCCESSFULLY_SIZE = PMREP_OUT_CONNECTED_SUCCESSFULLY.length();

	static final String PMREP_OUT_LISTOBJECTS_END = ".listobjects completed successfully.";
	static final int PMREP_OUT_LISTOBJECTS_END_SIZE = PMREP_OUT_LISTOBJECTS_END.length();

	static final String PMREP_OUT_LISTOBJECTS_FAILED = "Failed to execute listobjects.";
	
	/**
	 * This generic prefix also begins the listobjects failure line, so checkLineForFailure catches
	 * that line before the folder-list branch looks for it specifically.
	 */
	static final String PMREP_OUT_FAILURE = "Failed to ";
	static final int PMREP_OUT_FAILURE_SIZE = PMREP_OUT_FAILURE.length();

	/**
	 * Because the prefix starts with a space, this only matches when the error code begins the
	 * line itself.
	 */
	static final String PMREP_OUT_LOGIN_FAILURE = " [[REP_57060]";
	static final int PMREP_OUT_LOGIN_FAILURE_SIZE = PMREP_OUT_FAILURE.length();

	/**
	 * Each object type prefix ends in a space so that, for example, "source " does not match a
	 * line starting "source_qualifier ", whose seventh character is an underscore.
	 */
	static final String PMREP_OBJECT_TYPE_SOURCE = "source ";
	static final int PMREP_OBJECT_TYPE_SOURCE_SIZE = PMREP_OBJECT_TYPE_SOURCE.length();

	static final String PMREP_OBJECT_TYPE_TARGET = "target ";
	static final int PMREP_OBJECT_TYPE_TARGET_SIZE = PMREP_OBJECT_TYPE_TARGET.length();

	static final String PMREP_OBJECT_TYPE_MAPPING = "mapping ";
	static final int PMREP_OBJECT_TYPE_MAPPING_SIZE = PMREP_OBJECT_TYPE_MAPPING.length();

	static final String PMREP_OBJECT_TYPE_WORKFLOW = "workflow ";
	static final int PMREP_OBJECT_TYPE_WORKFLOW_SIZE = PMREP_OBJECT_TYPE_WORKFLOW.length();

	static final String PMREP_OBJECT_TYPE_WORKLET = "worklet ";
	static final int PMREP_OBJECT_TYPE_WORKLET_SIZE = PMREP_OBJECT_TYPE_WORKLET.length();

	static final String PMREP_OBJECT_TYPE_MAPPLET = "mapplet ";
	static final int PMREP_OBJECT_TYPE_MAPPLET_SIZE = PMREP_OBJECT_TYPE_MAPPLET.length();

	static final String PMREP_OBJECT_TYPE_TRANSFORMATION = "transformation ";
	static final int PMREP_OBJECT_TYPE_TRANSFORMATION_SIZE = PMREP_OBJECT_TYPE_TRANSFORMATION.length();
	static final String PMREP_OBJECT_TYPE_SESSION = "session ";
	static final int PMREP_OBJECT_TYPE_SESSION_SIZE = PMREP_OBJECT_TYPE_SESSION.length();

	
	// Line prefixes of transformation subtypes; all of them are recorded as transformations.
 	static final String PMREP_OBJECT_TYPE_EXPRESSION = "expression ";
	static final String PMREP_OBJECT_TYPE_JOINER = "joiner ";
	static final String PMREP_OBJECT_TYPE_AGGREGATOR = "aggregator ";
	static final String PMREP_OBJECT_TYPE_FILTER = "filter ";
	static final String PMREP_OBJECT_TYPE_ROUTER = "router ";
	static final String PMREP_OBJECT_TYPE_SOURCE_QUALIFIER = "source_qualifier ";
	static final String PMREP_OBJECT_TYPE_APP_SOURCE_QUALIFIER = "application_source_qualifier ";
	static final String PMREP_OBJECT_TYPE_APP_MG_SOURCE_QUALIFIER = "app_multi-group_source_qualifier ";
 	static final String PMREP_OBJECT_TYPE_NORMALIZER = "normalizer ";
	static final String PMREP_OBJECT_TYPE_SOURCE_Q = "source_qualifier ";
	static final String PMREP_OBJECT_TYPE_TARGET_Q = "target_qualifier ";
 	static final String PMREP_OBJECT_TYPE_LOOKUP = "lookup_procedure ";
	static final String PMREP_OBJECT_TYPE_INPUT = "input_transformation ";
	static final String PMREP_OBJECT_TYPE_OUTPUT = "output_transformation ";
 	static final String PMREP_OBJECT_TYPE_SEQUENCE = "sequence ";
	static final String PMREP_OBJECT_TYPE_UPDATE_STRATEGY = "update_strategy ";
	static final String PMREP_OBJECT_TYPE_RANK = "rank ";
 	static final String PMREP_OBJECT_TYPE_SORTER = "sorter ";
	static final String PMREP_OBJECT_TYPE_CUSTOM = "custom_transformation ";

	
	/**
	 * Normal order is INITIALIZED, then CONNECTING, then LOOKING_FOR_LIST. From there the parser
	 * goes into one of the two list states and back again, until the end marker moves it to
	 * COMPLETED.
	 */
	enum PmRepParserState 
	{
		PARSER_STATE_INITIALIZED,
		PARSER_STATE_CONNECTING,
		PARSER_STATE_LOOKING_FOR_LIST,
		PARSER_STATE_PROCESSING_FOLDER_LIST,
		PARSER_STATE_PROCESSING_OBJECT_LIST,
		PARSER_STATE_COMPLETED,
	};

	/**
	 * The set belongs to the caller and is shared across every list parsed. Labels are added to
	 * it, and the whole set is cleared when a folder listing fails.
	 */
	private HashSet<Common.InfaObjectLabel> objects;
	private PmRepParserState state;
	private boolean hasFailures;
	/**
	 * Stays null until the first folder marker, so any object line parsed before that marker gets
	 * a null folder.
	 */
	private String currentFolderName;
	
	/**
	 * The parser starts with no failures and no current folder; the environment argument is not
	 * stored.
	 */
	PmRepOutputParser(Environment environment, HashSet<Common.InfaObjectLabel> objects)
	{
		this.objects = objects;
		this.state = PmRepParserState.PARSER_STATE_INITIALIZED;
		this.hasFailures = false;
	}
	
	public PmRepParserState getState() { return state; }

	public boolean hasPmRepFailures() { return hasFailures; }
	
	/**
	 * Returns true when the line begins with either failure prefix and then sets hasFailures.
	 * Nothing ever resets the flag to false.
	 */
	boolean checkLineForFailure(String line)
	{
		boolean isFailed = false;
		if(line.startsWith(PMREP_OUT_FAILURE))
		{
			this.hasFailures = true;
			isFailed = true;
		}
		else if(line.startsWith(PMREP_OUT_LOGIN_FAILURE))
		{
			this.hasFailures = true;
			isFailed = true;
		}
		return isFailed;
	}
	
	/**
	 * In the folder list, each nonblank line is taken as one folder name exactly as written, with
	 * no trimming.
	 */
	void parseFolderLine(String objectName)
	{
		// Check if it is empty line.
		if(objectName.isEmpty()) return;
				
		Common.InfaObjectLabel objectLabel = new Common.InfaObjectLabel();
		objectLabel.objectType = Common.InfaObjectType.OBJECT_TYPE_FOLDER;
		objectLabel.objectName = objectName;
		
		this.objects.add(objectLabel);
	}
	
	/**
	 * Each pair of hex characters becomes one byte, high nibble first. For example, "4a" gives (4
	 * << 4) + 10 = 74.
	 */
	public static byte[] hexStringToByteArray(String s)
    {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2)
        {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                                 + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }
	
	
	// The folder name follows the marker as a 3-digit length, a separator and the encrypted hex payload.
	String parseFolderName(String objectName)
	{
		// Returns this empty string if UTF-8 decoding throws.
		String folderName = "";
		
		// Removes the folder marker prefix, whose length is defined by PmRepScript.
		String substring1 = objectName.substring(PmRepScript.PMREP_OUT_START_OBJECT_LIST_SIZE);
		// The first three characters are passed to Util.GetInt as the payload length, and the
		// fourth character is skipped as a separator. If the length reads as 12, the payload is
		// characters 4 through 15.
		String substring2 = substring1.substring(4, 4+ Util.GetInt(substring1.substring(0, 3)));
		
		// The decrypted text is itself hex, so it is turned into bytes before being decoded as
		// UTF-8.
		byte decryptedBytes[] = hexStringToByteArray(Encryption.decrypt(substring2));
		
		try 
		{
			folderName = new String(decryptedBytes, "UTF-8");
		} 
		catch (UnsupportedEncodingException e) 
		{
			MBI_IPCR.DBG_PMREP_CMD_LINE.log("UnsupportedEncodingException: " +  objectName);
		}
		
		return folderName;
	}

	void parseObjectLine(String objectName)
	{
		// If the type is still UNKNOWN after all the prefix checks, the line is ignored.
		Common.InfaObjectType objectType = Common.InfaObjectType.OBJECT_TYPE_UNKNOWN;
		String objectNameWVersion = "";
		
		// The first four types form an else-if chain, but the checks that follow are independent
		// ifs, so a later match would overwrite an earlier one.
		if(objectName.startsWith(PMREP_OBJECT_TYPE_SOURCE))
		{
			objectType = Common.InfaObjectType.OBJECT_TYPE_SOURCE;
			objectNameWVersion = objectName.substring(PMREP_OBJECT_TYPE_SOURCE_SIZE);
		}
		else if(objectName.startsWith(PMREP_OBJECT_TYPE_TARGET))
		{
			objectType = Common.InfaObjectType.OBJECT_TYPE_TARGET;
			objectNameWVersion = objectName.substring(PMREP_OBJECT_TYPE_TARGET_SIZE);
		}
		else if(objectName.startsWith(PMREP_OBJECT_TYPE_MAPPING))
		{
			objectType = Common.InfaObjectType.OBJECT_TYPE_MAPPING;
			objectNameWVersion = objectName.substring(PMREP_OBJECT_TYPE_MAPPING_SIZE);
		}
		else if(objectName.startsWith(PMREP_OBJECT_TYPE_WORKFLOW))
		{
			objectType = Common.InfaObjectType.OBJECT_TYPE_WORKFLOW;
			objectNameWVersion = objectName.substring(PMREP_OBJECT_TYPE_WORKFLOW_SIZE);
		}
		
		if(objectName.startsWith(PMREP_OBJECT_TYPE_WORKLET))
		{
			objectType = Common.InfaObjectType.OBJECT_TYPE_WORKLET;
			objectNameWVersion = objectName.substring(PMREP_OBJECT_TYPE_WORKLET_SIZE);
		}
		
		if(objectName.startsWith(PMREP_OBJECT_TYPE_WORKLET))
		{
			objectType = Common.InfaObjectType.OBJECT_TYPE_WORKLET;
			objectNameWVersion = objectName.substring(PMREP_OBJECT_TYPE_WORKLET_SIZE);
		}
		
		if(objectName.startsWith(PMREP_OBJECT_TYPE_MAPPLET))
		{
			objectType = Common.InfaObjectType.OBJECT_TYPE_MAPPLET;
			objectNameWVersion = objectName.substring(PMREP_OBJECT_TYPE_MAPPLET_SIZE);
		}

		if(objectName.startsWith(PMREP_OBJECT_TYPE_SESSION))
		{
			objectType = Common.InfaObjectType.OBJECT_TYPE_SESSION;
			objectNameWVersion = objectName.substring(PMREP_OBJECT_TYPE_SESSION_SIZE);
		}
		
		// For transformation subtypes, the subtype word is dropped by cutting at the first space.
		// For example, "joiner J1 2" becomes "J1 2".
		if(objectName.startsWith(PMREP_OBJECT_TYPE_EXPRESSION) ||
				objectName.startsWith(PMREP_OBJECT_TYPE_JOINER) ||
				objectName.startsWith(PMREP_OBJECT_TYPE_FILTER) || 
				objectName.startsWith(PMREP_OBJECT_TYPE_ROUTER) ||
				objectName.startsWith(PMREP_OBJECT_TYPE_SOURCE_QUALIFIER) ||
				objectName.startsWith(PMREP_OBJECT_TYPE_APP_SOURCE_QUALIFIER) ||
				objectName.startsWith(PMREP_OBJECT_TYPE_NORMALIZER) ||
				objectName.startsWith(PMREP_OBJECT_TYPE_SOURCE_Q) ||
				objectName.startsWith(PMREP_OBJECT_TYPE_TARGET_Q) ||
				objectName.startsWith(PMREP_OBJECT_TYPE_LOOKUP) ||
				objectName.startsWith(PMREP_OBJECT_TYPE_AGGREGATOR) ||
				objectName.startsWith(PMREP_OBJECT_TYPE_INPUT) ||
				objectName.startsWith(PMREP_OBJECT_TYPE_OUTPUT) ||
				objectName.startsWith(PMREP_OBJECT_TYPE_SEQUENCE) ||
				objectName.startsWith(PMREP_OBJECT_TYPE_UPDATE_STRATEGY) ||
				objectName.startsWith(PMREP_OBJECT_TYPE_RANK) ||
				objectName.startsWith(PMREP_OBJECT_TYPE_SORTER) ||
				objectName.startsWith(PMREP_OBJECT_TYPE_CUSTOM) ||
				objectName.startsWith(PMREP_OBJECT_TYPE_APP_MG_SOURCE_QUALIFIER))
		{
			objectType = Common.InfaObjectType.OBJECT_TYPE_TRANSFORMATION;
			objectNameWVersion = objectName.substring(objectName.indexOf(" ") + 1);
		}		

		// All other listed objects are ignored - we only add the above ones.
		if(objectType != Common.InfaObjectType.OBJECT_TYPE_UNKNOWN)
		{
			Common.InfaObjectLabel objectLabel = new Common.InfaObjectLabel();
			objectLabel.folder = this.currentFolderName;
			objectLabel.objectType = objectType;
			
			{
				// Each flag word is removed wherever it appears and the matching flag is set. For
				// example, "M1 deleted 4" becomes "M1 4" with deleted set to true.
				if(objectNameWVersion.indexOf(" deleted") >= 0)
				{
					objectNameWVersion = objectNameWVersion.replaceAll(" deleted", "");
					objectLabel.deleted = true;
				}
						
				if(objectNameWVersion.indexOf(" reusable") >= 0)
				{
					objectNameWVersion = objectNameWVersion.replaceAll(" reusable", "");
					objectLabel.reusable = true;
				}
						
				if(objectNameWVersion.indexOf(" checkedout") >= 0)
				{
					objectNameWVersion = objectNameWVersion.replaceAll(" checkedout", "");
					objectLabel.checkedOut = true;
				}
						
				if(objectNameWVersion.indexOf(" shortcut") >= 0)
				{
					objectNameWVersion = objectNameWVersion.replaceAll(" shortcut", "");
					objectLabel.shortcut = true;
				}
			}
			
			// The last space separates the version from the name, so "M1 4" gives name "M1" and
			// version "4". If there is no space after the first character, the whole text becomes
			// the name and the version is "0".
			int lastVersionDelimPos = objectNameWVersion.lastIndexOf(" ");
			if(lastVersionDelimPos > 0)
			{
				String objectNamePayload = objectNameWVersion.substring(0, lastVersionDelimPos);
				String versionValue = objectNameWVersion.substring(lastVersionDelimPos + 1);
				
				// Worklets, transformations and sessions may carry a prefix before the name that marks them reusable.
				if(objectType == Common.InfaObjectType.OBJECT_TYPE_WORKLET || objectType == Common.InfaObjectType.OBJECT_TYPE_TRANSFORMATION ||
				      objectType == Common.InfaObjectType.OBJECT_TYPE_SESSION)
				{
					// For example, the payload "reusable T1" gives the name "T1" and sets
					// reusable. Any other leading word is also cut off, but without setting the
					// flag.
					int delimiterPos = objectNamePayload.lastIndexOf(" ");
					if(delimiterPos > 0)
					{
						String prefix	= objectNamePayload.substring(0, delimiterPos);
						objectNamePayload = objectNamePayload.substring(delimiterPos + 1);
					
						if(prefix.equalsIgnoreCase("reusable")) objectLabel.reusable = true;
					}
				}
				
				objectLabel.objectName = objectNamePayload.trim();
				objectLabel.version = versionValue;
			}
			else
			{
				objectLabel.objectName = objectNameWVersion.trim();
				objectLabel.version = "0";
			}

			// If escaping produces a shorter string than the name, the line is logged along with
			// the name's bytes, and the label is not added.
			if(XmlUtil.escapeXml(objectLabel.objectName).length() < objectLabel.objectName.length())
			{
				MBI_IPCR.ERR_INVALID_CHAR.log(objectName, Arrays.toString(objectLabel.objectName.getBytes()));
			}
			else
			{
				this.objects.add(objectLabel);
			}
		}
	}
	
	@Override
	protected void processLine(String line)
	{
		// The first-run flag lives in the shared Environment instance. Only the very first line of
		// that run is checked for the version banner, and that line is not debug-logged; every
		// later line is.
		if(Environment.getInstance().isPmrepToolFirstRun())
		{
			Environment.getInstance().setPmrepToolFirstRun(false);
			
			if(line.contains("Informatica(r) PMREP, version ["))
			{
				MBI_IPCR.MSG_PMREP_VERSION.log(line);
			}
		}
		else
			MBI_IPCR.DBG_PMREP_OUT_LINE.log(line);

		switch(state)
		{
		// The first line moves the parser from INITIALIZED to CONNECTING. It stays there until a
		// failure line, a success line or the skipped-connection marker appears. On a connection
		// failure the error is logged, but parsing still continues into list lookup.
		case PARSER_STATE_INITIALIZED:
		case PARSER_STATE_CONNECTING:
			this.state = PmRepParserState.PARSER_STATE_CONNECTING;
			
			if(this.checkLineForFailure(line))
			{
				this.state = PmRepParserState.PARSER_STATE_LOOKING_FOR_LIST;
				MBI_IPCR.ERR_CONNECTION_FAILED.log();
			}
			else if(line.startsWith(PMREP_OUT_CONNECTED_SUCCESSFULLY))
				this.state = PmRepParserState.PARSER_STATE_LOOKING_FOR_LIST;
			else if(line.startsWith("******_special_MITI_string_to_detect_skipped_connection_******"))
				this.state = PmRepParserState.PARSER_STATE_LOOKING_FOR_LIST;
			break;
		// Outside a list, only marker lines change state; all other lines are ignored apart from
		// being logged.
		case PARSER_STATE_LOOKING_FOR_LIST:
			// A failure line is only recorded here.
			if(this.checkLineForFailure(line))
				;
			else if(line.startsWith("******_special_MITI_string_to_determine_start_of_the_PowerCenter_folder_list_******"))
				this.state = PmRepParserState.PARSER_STATE_PROCESSING_FOLDER_LIST;
			else if(line.startsWith("******_special_MITI_string_to_determine_PowerCenter_folder_-->"))
			{
				// The decrypted name applies to every following object line until the next folder
				// marker replaces it.
				this.currentFolderName = this.parseFolderName(line);
				this.state = PmRepParserState.PARSER_STATE_PROCESSING_OBJECT_LIST;
			}
			else if(line.startsWith("******_special_MITI_string_to_determine_end_of_the_script_******"))
				this.state = PmRepParserState.PARSER_STATE_COMPLETED;
			break;
		case PARSER_STATE_PROCESSING_FOLDER_LIST:
			// Failure is checked before the end line. Only a listobjects failure clears the set,
			// and that removes labels gathered from earlier lists as well.
			if(this.checkLineForFailure(line)) 
			{
				// Listing failed - clear the list
				if(line.startsWith(PMREP_OUT_LISTOBJECTS_FAILED)) this.objects.clear();
				this.state = PmRepParserState.PARSER_STATE_LOOKING_FOR_LIST;
			}
			else if(line.startsWith(PMREP_OUT_LISTOBJECTS_END)) 
			{
				this.state = PmRepParserState.PARSER_STATE_LOOKING_FOR_LIST;
			}
			// Process folder.
			else 
				this.parseFolderLine(line);
			break;
		case PARSER_STATE_PROCESSING_OBJECT_LIST:
			// A failure or end line closes the current folder's object list; every other line is
			// parsed as one object.
			if(this.checkLineForFailure(line)) 
				this.state = PmRepParserState.PARSER_STATE_LOOKING_FOR_LIST;
			else if(line.startsWith(PMREP_OUT_LISTOBJECTS_END)) 
				this.state = PmRepParserState.PARSER_STATE_LOOKING_FOR_LIST;
			else // Process object
				this.parseObjectLine(line);
			break;
		// No line is expected after the end-of-script marker. When assertions are enabled such a
		// line trips this check; otherwise it is only logged.
		case PARSER_STATE_COMPLETED:
		default:
			assert(false);
			break;
		}
	}

}
