/*
 * Holds the options of one repository import for the script writer, the pmrep runner and the file
 * bridge task, which read them through getters. initialize reads them once from the bridge options
 * into a fresh object and replaces the static instance, so getInstance returns the environment of
 * the last initialize, or an all-empty default before any. Values are trimmed on reading, and the
 * password is decrypted when it is flagged as encrypted. The miscellaneous string is parsed once
 * into a key-to-value map that the -c and -s lookups read.
 */
package MITI.bridges.Informatica.PowerCenterRepository.Import;

import MITI.MIRException;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.messages.MIRInformaticaPowerCenter.MBI_IPC;
import MITI.messages.MIRInformaticaPowerCenterRepository.MBI_IPCR;
import MITI.util.Encryption;
import MITI.util.Exec;
import MITI.util.log.MIRLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The options of a repository import, as the pmrep scripts and the import of the exported XML
 * read them. One import runs at a time, so the environment of the running import is kept as the
 * instance.
 */
public class Environment
{
	/**
	 * Starts as an all-empty environment, so getInstance never returns null.
	 */
	private static Environment imvInstance = new Environment();

	private MIRLogger imvLog = MIRLogger.getLogger();
	private String imvDomain = "";
	private String imvSecurityDomain = "";
	private String imvGatewayHost = "";
	private String imvGatewayPort = "";
	private String imvRepositoryName = "";
	private String imvUserName = "";
	private String imvPassword = "";
	private String imvBinaryPath = "";
	private String imvFolderFilter = "";
	private String imvObjectTypes = "";
	private String imvObjectList = "";
	private String imvVariablesFile = "";
	private boolean imvUseCache = false;
	private MIMBCache imvCache = null;
	private String imvMiscellaneous = "";
	/**
	 * Set even on the default instance, so the miscellaneous lookups work before initialize.
	 */
	private Map<String, String> imvMiscellaneousMap = Exec.getArguments("");
	private boolean imvPmrepToolFirstRun = true;

	public static Environment getInstance()
	{
		return imvInstance;
	}

	/**
	 * Makes the environment of an import from the options of the bridge; it becomes the instance.
	 */
	public static Environment initialize(BridgeOptions options, MIRLogger log) throws MIRException
	{
		Environment environment = new Environment();
		environment.imvLog = log;
		environment.imvDomain = value(options, MBI_IPCR.BP_INFORMATICA_DOMAIN);
		environment.imvSecurityDomain = value(options, MBI_IPCR.BP_SECURITY_DOMAIN);
		environment.imvGatewayHost = value(options, MBI_IPCR.BP_GATEWAY_HOST_NAME_OR_ADDRESS);
		environment.imvGatewayPort = value(options, MBI_IPCR.BP_GATEWAY_PORT_NUMBER);
		environment.imvRepositoryName = value(options, MBI_IPCR.BP_REPOSITORY_NAME);
		environment.imvUserName = value(options, MBI_IPCR.BP_REPOSITORY_USER_NAME);
		environment.imvPassword = value(options, MBI_IPCR.BP_REPOSITORY_USER_PASSWORD);
		// From here on the field holds the decrypted password, which the connect command writes
		// out as it is.
		if (options.getBooleanValue(MBI_IPCR.BP_REPOSITORY_USER_PASSWORD_IS_ENCRYPTED))
			environment.imvPassword = Encryption.decrypt(environment.imvPassword);
		environment.imvBinaryPath = value(options, MBI_IPCR.BP_PATH_TO_THE_INFORMATICA_BINARY_FILES);
		environment.imvFolderFilter = value(options, MBI_IPCR.BP_FOLDER_NAME_FILTER);
		environment.imvObjectTypes = value(options, MBI_IPCR.BP_OBJECT_TYPES);
		environment.imvObjectList = value(options, MBI_IPCR.BP_REPOSITORY_SUBSET);
		environment.imvVariablesFile = value(options, MBI_IPC.BP_VARIABLE_VALUES_DIR);
		environment.imvUseCache = options.getBooleanValue(MBI_IPCR.BP_USE_CACHE);
		environment.imvMiscellaneous = value(options, MBI_IPCR.BP_MISCELLANEOUS);
		// Parsed from the same trimmed string that getMiscelleniousString returns, so the map and
		// the string always agree.
		environment.imvMiscellaneousMap = Exec.getArguments(environment.imvMiscellaneous);
		imvInstance = environment;
		return environment;
	}

	private static String value(BridgeOptions options, MITI.util.text.BridgeOptionLiteral option) throws MIRException
	{
		// Every option is trimmed, so an option of only spaces counts as empty in the isEmpty
		// tests here and in PmRepScript.
		return options.getValue(option).trim();
	}

	public MIRLogger getLog()
	{
		return imvLog;
	}

	public String getDomain()
	{
		return imvDomain;
	}

	public String getSecurityDomain()
	{
		return imvSecurityDomain;
	}

	public String getGatewayHost()
	{
		return imvGatewayHost;
	}

	public String getGatewayPort()
	{
		return imvGatewayPort;
	}

	public String getRepositoryName()
	{
		return imvRepositoryName;
	}

	public String getUserName()
	{
		return imvUserName;
	}

	public String getPassword()
	{
		return imvPassword;
	}

	/** The pmrep executable, or the folder of the Informatica client it is in. */
	public String getBinaryPath()
	{
		return imvBinaryPath;
	}

	/** The folders to import, as "F1,F2"; empty or "*" for all. */
	public String getFolderFilter()
	{
		return imvFolderFilter;
	}

	/**
	 * The kinds of objects to import: sources, targets, mappings and workflows for "All supported
	 * objects" or no value, else those a list such as "Mappings,Workflows" names.
	 */
	public List<Common.InfaObjectType> getObjectTypes()
	{
		List<Common.InfaObjectType> types = new ArrayList<Common.InfaObjectType>();
		// The match against the all-objects label ignores case.
		if (imvObjectTypes.isEmpty() || imvObjectTypes.equalsIgnoreCase(MBI_IPCR.BP_OBJECT_TYPES_ENUM_ALL_SUPPORTED_OBJECTS.getText()))
		{
			types.add(Common.InfaObjectType.OBJECT_TYPE_SOURCE);
			types.add(Common.InfaObjectType.OBJECT_TYPE_TARGET);
			types.add(Common.InfaObjectType.OBJECT_TYPE_MAPPING);
			types.add(Common.InfaObjectType.OBJECT_TYPE_WORKFLOW);
			return types;
		}
		// Each call builds a new list. A repeated name is kept once, at its first place, and names
		// that map to OBJECT_TYPE_UNKNOWN are dropped. A list of only unknown names therefore
		// gives an empty list, not the default four kinds.
		Util util = new Util();
		for (String name : imvObjectTypes.split(","))
		{
			Common.InfaObjectType type = util.getObjectTypeForName(name.trim());
			if (type != Common.InfaObjectType.OBJECT_TYPE_UNKNOWN && !types.contains(type))
				types.add(type);
		}
		return types;
	}

	/** The repository subset: the paths "folder/type/name" of the objects to import, separated by ';'; "*" for all. */
	public String getObjectList()
	{
		// No subset means every folder, kind and name, in the three-part form that parsePath
		// splits.
		return imvObjectList.isEmpty() ? "*/*/*" : imvObjectList;
	}

	/** The folder of the parameter files. */
	public String getVariablesFile()
	{
		return imvVariablesFile;
	}

	/** The cache of the harvested objects when the import uses one, else null. */
	public synchronized MIMBCache getCache() throws MIRException
	{
		// Made at the first call with the cache on and reused afterwards; synchronized, so callers
		// on several threads get the same cache.
		if (imvUseCache && imvCache == null)
			imvCache = new MIMBCache("InformaticaPowerCenterRepository", imvRepositoryName, 1, 0);
		return imvCache;
	}

	public String getMiscelleniousString()
	{
		return imvMiscellaneous;
	}

	/**
	 * A miscellaneous option that is given with no value counts as true, as do TRUE and YES.
	 */
	public boolean getMiscellaneousBoolean(String key, boolean defaultValue)
	{
		String value = imvMiscellaneousMap.get(key);
		// Only a missing key gives the default. A key given as no or 1 reads false, because only
		// an empty value or TRUE or YES, in any case, reads true.
		if (value == null)
			return defaultValue;
		return value.isEmpty() || value.equalsIgnoreCase("TRUE") || value.equalsIgnoreCase("YES");
	}

	public String getMiscellaneous(String key, String defaultValue)
	{
		String value = imvMiscellaneousMap.get(key);
		// Strips one double quote at each end, each end on its own: a value written "a b" with its
		// quotes gives a b, and a value with only a leading quote loses just that one.
		return value != null ? value.replaceAll("^\"|\"$", "") : defaultValue;
	}

	/** The code page of the pmrep scripts and outputs (-c), empty for the system's. */
	public String getCodePage()
	{
		return getMiscellaneous("-c", "");
	}

	public boolean isPmrepToolFirstRun()
	{
		return imvPmrepToolFirstRun;
	}

	public void setPmrepToolFirstRun(boolean firstRun)
	{
		imvPmrepToolFirstRun = firstRun;
	}
}
