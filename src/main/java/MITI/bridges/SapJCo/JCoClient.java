package MITI.bridges.SapJCo;

import MITI.MIRException;
import MITI.messages.MIRSapJCo.MBI_SAPBW;

import com.sap.conn.jco.JCoAttributes;
import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoDestinationManager;
import com.sap.conn.jco.JCoException;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoFunctionTemplate;
import com.sap.conn.jco.JCoMetaData;
import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.JCoRecordField;
import com.sap.conn.jco.JCoRecordFieldIterator;
import com.sap.conn.jco.JCoRepository;
import com.sap.conn.jco.JCoStructure;
import com.sap.conn.jco.JCoTable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * JCoClient
 * 
 * This class is representing a SAP connection
 */
public class JCoClient {

	// Default RowCount for Query Tables (Influences the runtime!)
	public int rowCount = 50000;
	/**
	 * Destination name. connect sets it to the temp file's name without the .jcoDestination
	 * suffix, and every retrieveDestination call looks it up.
	 */
	private String ABAP_AS_CONNECTION;
	/** The destination file connect writes, holding the logon password. */
	private File destinationFile;
	public String systemID;
	public String kernelRealese;
	/**
	 * Stays 730 until checkSystemInfo replaces it with the partner release number. getSAPVersion
	 * returns it for any non-null client.
	 */
	public int realese = 730;
	private String language;

	// Interface for responder object
	public interface ResponseProcessor {
		/**
		 * Called once per record, in the order the server returns them. An exception stops paging
		 * and propagates out of getDataFromSapTable.
		 */
		public void launch(String[] curRecord) throws MIRException;
	}

	/**
	 * @brief Creates connection parameters and sets parameters for SAP Java Connector
	 * @throws MIRException in case of any connection problems
	 * 
	 */
	public void connect(ConnectionParameters parameters) throws MIRException {
		// Kept because every later table query sends it as P_LANGUAGE.
		language = parameters.parameterLanguage;
		// Set parameters on SAP Java Connector
		Properties connectProperties = new Properties();
		// Properties rejects null values, so each ConnectionParameters field must be non-null
		// here.
		connectProperties.setProperty("jco.client.ashost", parameters.parameterServer);
		connectProperties.setProperty("jco.client.saprouter", parameters.parameterRouter);
		connectProperties.setProperty("jco.client.sysnr", parameters.parameterSystemNumber);
		connectProperties.setProperty("jco.client.client", parameters.parameterClient);
		connectProperties.setProperty("jco.client.user", parameters.parameterUsername);
		connectProperties.setProperty("jco.client.passwd", parameters.parameterPassword);
		connectProperties.setProperty("jco.client.lang", language);
		// Pool capacity and peak limit of 50 cap how many connections this destination may hold
		// open.
		connectProperties.setProperty("jco.destination.pool_capacity", "50");
		connectProperties.setProperty("jco.destination.peak_limit", "50");

		this.ABAP_AS_CONNECTION = "ABAP_AS_CONNECTION";
		File outputFile = new File(".");
		FileOutputStream destCfg = null;
		File fDestCfg = null;
		String suffix = ".jcoDestination"; //$NON-NLS-1$
		
		try {
			// JCo's default destination provider loads <name>.jcoDestination from the working
			// directory, so the file is created there. A temp name keeps several clients in one
			// directory apart, and only the owner may read it, as it holds the password.
			fDestCfg = Files.createTempFile(outputFile.toPath(), this.ABAP_AS_CONNECTION, suffix).toFile();
		} catch (IOException e) {
			throw new MIRException(
					MBI_SAPBW.ERR_CANNOT_CREATE_CONNECTION_FILE
							.getMessage(this.ABAP_AS_CONNECTION),
					e);
		}
		
		String fName = fDestCfg.getName();
		// The file name without its suffix becomes the destination name, e.g.
		// ABAP_AS_CONNECTION123.jcoDestination becomes ABAP_AS_CONNECTION123.
		this.ABAP_AS_CONNECTION = fName.substring(0, fName.length() - suffix.length());
		// The file must exist while the destination is retrieved. It is removed on disconnect, or
		// when the JVM exits.
		fDestCfg.deleteOnExit();
		this.destinationFile = fDestCfg;

		try {
			// Written and closed before retrieveDestination, which reads it.
			destCfg = new FileOutputStream(fDestCfg, false);
			connectProperties.store(destCfg, ""); //$NON-NLS-1$
			destCfg.close();
		} catch (Exception e) {
			throw new MIRException(
					MBI_SAPBW.ERR_CANNOT_CREATE_CONNECTION_FILE.getMessage(fDestCfg
							.getAbsolutePath()),
					e);
		}
		
		// Connect with SAP Java Connector
		MBI_SAPBW.STS_CONNECTING.log();
		JCoDestination destination = this.retrieveDestination();

		try {
			// Logon and network errors surface here as MIRException, before any function module is
			// called.
			destination.ping();
		} catch (JCoException e) {
			throw new MIRException(MBI_SAPBW.ERR_CONNECTION_ERROR.getMessage(e.getMessage()), e);
		}
		// Get system infos
		this.checkConnection();
		// Fills systemID, kernelRealese and realese from the destination attributes.
		this.checkSystemInfo();
		// Check the loaded function module version matches the excpeted version (MITI script version)
		checkMITIFunctionModuleVersion(this, parameters.parameterScriptVersion);
	}

	/**
	 * @brief Checks that the loaded function module version matches the excpeted version (MITI script version)
	 * @param client JCoClient
	 * @param scriptVersion MITI script version
	 * @throws MIRException if the versions differ
	 */
	public static void checkMITIFunctionModuleVersion(JCoClient client, String scriptVersion)
			throws MIRException {
		String mfVersion;
		// Field 3 of each SYSTEMINFO record holds the module version, and each record needs at
		// least four fields. Every record must match exactly after trimming. An empty result
		// passes.
		ObjectIterator it = ObjectIteratorFactory.getIterator("SYSTEMINFO", client);
		it.open();
		while (it.hasNext()) {
			String[] rec = it.next();
			mfVersion = rec[3].trim();
			if (!mfVersion.equals(scriptVersion)) {
				if(ObjectIteratorFactory.offlineMode)
					throw new MIRException(MBI_SAPBW.ERR_DIFFERENT_FUNCTION_VERSION_OFFLINE.getMessage());
				
				throw new MIRException(MBI_SAPBW.ERR_DIFFERENT_FUNCTION_VERSION
						.getMessage(mfVersion, scriptVersion, ObjectIteratorFactory.functionName));
			}
		}
	}
	
	public static int getSAPVersion(JCoClient client)
			throws MIRException {
		
		// A non-null client answers from the cached release. Only a null client reads SYSTEMINFO.
		if (client != null) return client.realese;
		int sapRelease = 730;
		String strSAPRelease;
		
		ObjectIterator it = ObjectIteratorFactory.getIterator("SYSTEMINFO", client);
		it.open();
		
		// Field 2 of the last record holding an integer wins. Unparsable values are skipped, which
		// leaves 730 if none parse.
		while (it.hasNext()) 
		{
			String[] rec = it.next();
			try {
				strSAPRelease = rec[2].trim();
				sapRelease = Integer.parseInt(strSAPRelease);
			} 
			catch (Exception exc)
			{
				// do nothing
			}
			
		}
		return sapRelease;
	}

	/**
	 * @brief Retrieves JCoDestination with set connection parameters
	 * @return destination
	 * @throws MIRException if the destination cannot be retrieved
	 */
	public JCoDestination retrieveDestination() throws MIRException {

		// Retrieve destination
		JCoDestination destination = null;
		try {
			destination = JCoDestinationManager.getDestination(ABAP_AS_CONNECTION);
		} catch (JCoException e) {
			throw new MIRException(MBI_SAPBW.ERR_CONNECTION_ERROR.getMessage(e.getMessage()), e);
		}
		return destination;
	}

	/**
	 * @brief Executes the function module call; execution errors are thrown as MIRException
	 * @param function Function to execute
	 * @param destination JCoDestination
	 */
	public void executeFunction(JCoFunction function, JCoDestination destination)
			throws MIRException {
		// A failed call is reported to the caller, which must not read the parameter lists
		// then.
		try {
			function.execute(destination);
		} catch (JCoException e) {
			throw new MIRException(MBI_SAPBW.ERR_EXECUTE_FUNCTION_ERROR.getMessage(
					function.getName(), e.getMessage()), e);
		}
	}

	/**
	 * @brief Connects to SAP System with Function STFC_CONNECTION
	 * @throws MIRException if the destination or function cannot be retrieved
	 */
	private void checkConnection() throws MIRException {
		JCoDestination destination = this.retrieveDestination();

		// Retrieve function
		JCoFunction function = this.retrieveFunction(destination, "STFC_CONNECTION");

		// STFC_CONNECTION echoes REQUTEXT back in RESPTEXT, so this is a round-trip test.
		function.getImportParameterList().setValue("REQUTEXT", "Hello SAP");

		// Perform Function Call
		executeFunction(function, destination);
		MBI_SAPBW.DBG_HELLO_MESSAGE.log(function.getExportParameterList().getString("RESPTEXT"));
	}

	/**
	 * @brief Disconnect from SAP Java Connector <p>Removes the destination file connect wrote</p>
	 * 
	 */
	public void disconnect() {
		MBI_SAPBW.STS_DISCONNECTING.log();
		if (destinationFile != null)
			destinationFile.delete();
	}

	/**
	 * @brief Split results to lines and return split data
	 * @param parameters JCoParamters
	 * @return List<String[]> data
	 * @throws MIRException if the destination or function cannot be retrieved
	 */
	private List<String[]> getDataFromSapSystemTable(JCoParameters parameters)
			throws MIRException {
		JCoTable jTable;
		JCoRecordField logicField;
		// Only the WA field of each row is used, and it holds one tab-separated record.
		// String.split drops trailing empty fields, so "A\tB\t\t" gives two elements and records
		// can be shorter than the column count.
		List<String[]> data = Collections.synchronizedList(new ArrayList<String[]>());
		for (JCoParameterList outParameterList : querySapSystemTableInParallel(parameters)) {

			jTable = outParameterList.getTable(parameters.getExportTable());

			// A null or empty table yields no records. The do-while reads the current row before
			// nextRow advances.
			if (jTable != null && jTable.getNumRows() != 0) {
				do {
					// Iterating through same line
					JCoRecordFieldIterator iter = jTable.getRecordFieldIterator();
					while (iter.hasNextField()) {
						logicField = iter.nextRecordField();
						if (logicField.getName().equals("WA")) {
							data.add(logicField.getString().split("\t"));
						}
					}
				} while (jTable.nextRow());
			}
		}

		return data;
	}

	/**
	 * @brief Query SAP System once and log the query time
	 * @param parameters JCoParamters
	 * @return List<JCoParameterList> All parameter lists, this list contains the results
	 * @throws MIRException if the destination or function cannot be retrieved
	 */
	private List<JCoParameterList> querySapSystemTableInParallel(JCoParameters parameters)
			throws MIRException {

		List<JCoParameterList> allParameterList = Collections.synchronizedList(new ArrayList<JCoParameterList>());

		long timeStart = System.currentTimeMillis();

		// Only a single query runs here. The logged time covers that one call.
		allParameterList.add(querySapSystemTable(parameters));
		
		long timeEnd = System.currentTimeMillis();
		MBI_SAPBW.DBG_QUERY_TIME.log(formatTime(timeEnd - timeStart));
		return allParameterList;
	}

	/**
	 * @brief Executes JCo function with parameters
	 * @param parameters JCoParamters
	 * @return outParameterList SAP result list of given area
	 * @throws MIRException if the destination or function cannot be retrieved
	 */
	public JCoParameterList querySapSystemTable(JCoParameters parameters) throws MIRException {

		// Retrieve Destination
		JCoDestination destination = this.retrieveDestination();

		// Retrieve function
		JCoFunction function = this.retrieveFunction(destination, parameters.getFunctionName());

		// Set parameters
		JCoParameterList importParameterList = function.getImportParameterList();
		importParameterList.setValue("P_AREA", parameters.getArea());
		importParameterList.setValue("P_LOCAL_PATH", "");
		importParameterList.setValue("P_LANGUAGE", this.language);

		// ROWCOUNT and ROWSKIPS are sent only when positive, so zero leaves those parameters
		// unset.
		if (parameters.getRowCount() > 0) {
			importParameterList.setValue("ROWCOUNT", parameters.getRowCount());
		}
		if (parameters.getRowSkips() > 0) {
			importParameterList.setValue("ROWSKIPS", parameters.getRowSkips());
		}

		// Perform Function Call
		try {
			executeFunction(function, destination);
		} catch (MIRException e) {
			MBI_SAPBW.ERR_EXECUTE_FUNCTION_ERROR.log(e.getMessage(),
					parameters.getFunctionName() + ", " + parameters.getArea() + ", " + "rowCount ="
							+ parameters.getRowCount() + ", " + "RowSkips=" + parameters.getRowSkips());
			throw e;
		}

		function.getTableParameterList();
		return function.getTableParameterList();
	}

	/**
	 * @brief Read data from SAP Table with Offset
	 * 
	 * @param parameters JCoParamters of the query
	 * @return data 2-dimensional array with results
	 * @throws MIRException if the destination or function cannot be retrieved
	 */
	public List<String[]> getDataFromSapTable(JCoParameters parameters) throws MIRException {
		int rowCount = this.rowCount;
		List<String[]> data;
		List<String[]> completeData = new ArrayList<String[]>();
		int receivedDataSize = 0;
		int sumDataSize = 0;

		// Paging continues only while a page comes back exactly full. With rowCount 50000 and
		// 120000 rows, the calls use ROWSKIPS 0, 50000 and 100000 and stop after the 20000-row
		// page. An exact multiple costs one extra empty call.
		parameters.setRowCount(rowCount);

		// until the last response
		do {
			data = getDataFromSapSystemTable(parameters);
			completeData.addAll(data);
			receivedDataSize = data.size();
			sumDataSize += receivedDataSize;
			// offset adjustment for paging
			parameters.setRowSkips(parameters.getRowSkips() + receivedDataSize);
		} while (receivedDataSize > 0 && receivedDataSize % rowCount == 0
				&& receivedDataSize <= rowCount);

		MBI_SAPBW.DBG_READ_RECORDS_COUNTER.log(String.valueOf(sumDataSize), parameters.getArea());

		return completeData;
	}

	/**
	 * @brief Read data from SAP Table with Offset
	 * @param parameters JCoParamters of the query
	 * @param rp Object to process results
	 * @throws MIRException if the destination or function cannot be retrieved
	 */
	public void getDataFromSapTable(JCoParameters parameters, ResponseProcessor rp)
			throws MIRException {
		int rowCount = this.rowCount;
		List<String[]> data;
		int receivedDataSize;
		int sumDataSize = 0;

		parameters.setRowCount(rowCount);

		// Same paging as above, but each page's records go to rp as the page arrives instead of
		// being collected. The loop continues for any nonzero multiple of rowCount.
		do {
			data = getDataFromSapSystemTable(parameters);
			for (String[] curRecord : data) {
				rp.launch(curRecord);
			}
			receivedDataSize = data.size();
			sumDataSize += receivedDataSize;
			// offset adjustment for paging
			parameters.setRowSkips(parameters.getRowSkips() + receivedDataSize);
		} while (receivedDataSize > 0 && receivedDataSize % rowCount == 0);

		MBI_SAPBW.DBG_READ_RECORDS_COUNTER.log(String.valueOf(sumDataSize), parameters.getArea());
	}

	/**
	 * @brief Retrieve function from SAP Java Connector
	 * @param destination JCoDestination
	 * @param functionName Name of the function for retrieval
	 * @return retrieved Function
	 * @throws MIRException if the repository, FunctionTemplate or Function cannot be retrieved
	 */
	public static JCoFunction retrieveFunction(JCoDestination destination, String functionName)
			throws MIRException {
		JCoFunction function = null;
		JCoFunctionTemplate functionTemplate = null;

		// Retrieve function
		JCoRepository repository = JCoClient.retrieveRepository(destination);
		MBI_SAPBW.DBG_RETRIEVING_FUNCTIONTEMPLATE.log(functionName);

		try {
			functionTemplate = repository.getFunctionTemplate(functionName);
		} catch (JCoException e) {
			throw new MIRException(MBI_SAPBW.ERR_FUNCTIONTEMPLATE_NOT_FOUND
					.getMessage(functionName, e.getMessage()), e);
		}

		// An unknown name is reported the same way whether JCo throws or returns null.
		if (functionTemplate == null) {
			throw new MIRException(MBI_SAPBW.ERR_FUNCTIONTEMPLATE_NOT_FOUND
					.getMessage(functionName, ""));
		}

		function = functionTemplate.getFunction();

		if (function == null) {
			throw new MIRException(MBI_SAPBW.ERR_FUNCTIONTEMPLATE_NOT_FOUND
					.getMessage(functionName, ""));
		}

		return function;
	}

	/**
	 * @brief Retrieve repository from JCoDestination
	 * @param destination JCoDestination
	 * @return JCoRepository from JCoDestination
	 * @throws MIRException if the JCoRepository cannot be retrieved
	 */
	private static JCoRepository retrieveRepository(JCoDestination destination) throws MIRException {
		JCoRepository repository = null;

		// Retrieve repository
		MBI_SAPBW.DBG_RETRIEVING_REPOSITORY.log();

		try {
			repository = destination.getRepository();
		} catch (JCoException e) {
			throw new MIRException(MBI_SAPBW.ERR_ERROR_RETRIEVING_REPOSITORY.getMessage(e
					.getMessage()), e);
		}

		if (repository == null) {
			throw new MIRException(MBI_SAPBW.ERR_ERROR_RETRIEVING_REPOSITORY.getMessage(""));
		}

		return repository;
	}

	/**
	 * @brief Get system infos from SAP Java Connector
	 * @throws MIRException if the function or the destination attributes cannot be retrieved
	 */
	private void checkSystemInfo() throws MIRException {
		// Retrieve Destination
		JCoDestination destination = this.retrieveDestination();

		// Retrieve function
		JCoFunction function = this.retrieveFunction(destination, "RFC_SYSTEM_INFO");

		// Perform Function Call
		executeFunction(function, destination);

		// Print all data
		JCoStructure exportStructure = function.getExportParameterList().getStructure(
				"RFCSI_EXPORT");
		JCoAttributes attributes = null;

		try {
			attributes = destination.getAttributes();
		} catch (JCoException e) {
			throw new MIRException(MBI_SAPBW.ERR_EXECUTE_FUNCTION_ERROR.getMessage(
					"RFC_SYSTEM_INFO", e.getMessage()), e);
		}
		// These attributes, not the RFC_SYSTEM_INFO export, set the cached system fields.
		this.systemID = attributes.getSystemID();
		this.kernelRealese = attributes.getKernelRelease();
		this.realese = attributes.getPartnerReleaseNumber();

		MBI_SAPBW.STS_CONNECTION_SUCCESSFUL.log(this.systemID);

		JCoMetaData metaData = exportStructure.getMetaData();
		// Logs every field of RFCSI_EXPORT by index, name and value.
		for (int i = 0; i < metaData.getFieldCount(); i++) {
			String name = metaData.getName(i);
			String value = exportStructure.getString(i);
			MBI_SAPBW.DBG_SYSTEM_DETAIL.log(name, value);
		}
	}

	/**
	 * @brief Helper function to create formated time string
	 * @param time Time in milliseconds to convert
	 * @return formated time string
	 */
	private String formatTime(long time) {
		// The result has no zero padding: 61005 ms gives 0:1:1.5 and 3723456 ms gives 1:2:3.456.
		int millis = (int) time % 1000;
		int seconds = (int) (time / 1000) % 60;
		int minutes = (int) (time / (1000 * 60)) % 60;
		int hours = (int) ((time / (1000 * 60 * 60)));
		return hours + ":" + minutes + ":" + seconds + "." + millis;
	}

}
