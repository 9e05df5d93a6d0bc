/*
 * Evaluates ODI text that holds odiRef macros by running it in a JavaScript engine after defining,
 * as script variables, values read from a target datastore's topology. The constructor copies the
 * context, logical and physical schema, technology, data server, database schema and partition
 * values into string and boolean fields. setDataSet can add the data set's filter SQL as a script
 * array. evaluateOdiRefMacro writes all of these as var declarations, appends the static API code
 * given to setSubstitutionAPICode, and then evaluates the expression. The API code and the engine
 * are static and shared by every instance, so setSubstitutionAPICode must be called first or
 * expressions come back unchanged.
 */
package MITI.bridges.oracle.odi11.Import;

import MITI.bridges.oracle.odi.common.utils.BridgeUtils;
import MITI.messages.MIRModelBridge.BLIB;

import java.util.Collection;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import oracle.odi.domain.model.OdiPartition;
import oracle.odi.domain.project.OdiInterface;
import oracle.odi.domain.project.interfaces.DataSet;
import oracle.odi.domain.project.interfaces.Filter;
import oracle.odi.domain.topology.OdiContext;
import oracle.odi.domain.topology.OdiDataServer;
import oracle.odi.domain.topology.OdiLogicalSchema;
import oracle.odi.domain.topology.OdiPhysicalSchema;
import oracle.odi.domain.topology.OdiTechnology;

/**
 * Implements substitution functionality for 
 * various Oracle Data Integrator API functions,
 * which structures are not accessible otherwise
 * in SDK v11.
 */
public class SubstitutionParser {
	/**
	 * Both markers must appear somewhere in an expression before it is evaluated; their order is
	 * not checked.
	 */
	final String beginBlock = "<%";
	final String endBlock = "%>";
	
	/**
	 * Static, so one API script serves every parser; while it is null or empty, evaluation is
	 * skipped.
	 */
	private static String jsSubstitutionAPI;
	// odiRef API vars
	boolean isCatalogSupported = false;
	boolean isSchemaSupported = false;
	/**
	 * Fields default to "" so a value that could not be resolved still yields a defined script
	 * variable.
	 */
	private String technologyName="";
	private String contextName="";
	private String logicalSchemaName="";
	private String dataServerInstanceName="";
	private String catalogName="";
	private String workCatalogName="";
	private String databaseSchemaName="";
	private String workSchemaName="";
	private String errorTablePrefix="";
	private String integrationTablePrefix="";
	private String journalTablePrefix="";
	private String journalTriggerPrefix="";
	private String journalViewPrefix="";
	private String loadingTablePrefix="";
	private String temporaryIndexPrefix="";
	private String localObjectMask="";
	private String localSequenceMask="";
	private String partitionMask="";
	private String remoteObjectMask="";
	private String remoteSequenceMask="";
	private String subPartitionMask="";
	private String partitionName="";
	/**
	 * Stays empty until setDataSet is called, so no dataSetFilters variable is declared.
	 */
	private String jsFilters="";
	
	/**
	 * Creates Substitution parser.
	 * 
	 * @param targetDS Target Datastore of current interface that values will be taken for API functions
	 */
	public SubstitutionParser(OdiInterface.TargetDataStore targetDS) {
		OdiInterface odiInte = targetDS.getOdiInterface();
		// A forced target context takes precedence; the interface's optimization context is the
		// fallback.
		OdiContext ctx = targetDS.getForcedTargetContext();
		if (ctx == null) {
			ctx = odiInte.getOptimizationContext();
		}
		if (ctx != null) {
			this.contextName = ctx.getName();
		}
		OdiLogicalSchema os = targetDS.getLogicalSchema();
		OdiPhysicalSchema ps = null;
		if (os != null) {
			this.logicalSchemaName = os.getName();
			if (ctx != null) {
				// The physical schema depends on the context; with no context, ps stays null and
				// every prefix and mask keeps "".
				ps = os.getPhysicalSchema(ctx);
			} else {
				BridgeUtils.debugMsg("Can't initialize Physical Schema in SubstitutionParser when Context is not specified");
			}
			OdiTechnology technology = os.getTechnology();
			if (technology != null) {
				isCatalogSupported = technology.isCatalogSupported();
				isSchemaSupported = technology.isSchemaSupported();
				this.technologyName = technology.getName();
			}
		}
		if (ps != null) {
			// Catalog names are read only when the technology reports catalog support; otherwise
			// they remain "".
			if (isCatalogSupported) {
				this.catalogName = ps.getCatalogName();
				this.workCatalogName = ps.getWorkCatalogName();
			}
			this.errorTablePrefix = ps.getErrorTablePrefix();
			this.integrationTablePrefix = ps.getIntegrationTablePrefix();
			this.journalTablePrefix = ps.getJournalTablePrefix();
			this.journalTriggerPrefix = ps.getJournalTriggerPrefix();
			this.journalViewPrefix = ps.getJournalViewPrefix();
			this.loadingTablePrefix = ps.getLoadingTablePrefix();
			this.localObjectMask = ps.getLocalObjectMask();
			this.localSequenceMask = ps.getLocalSequenceMask();
			this.partitionMask = ps.getPartitionMask();
			this.remoteObjectMask = ps.getRemoteObjectMask();
			this.remoteSequenceMask = ps.getRemoteSequenceMask();
			this.subPartitionMask = ps.getSubPartitionMask();
			this.temporaryIndexPrefix = ps.getTemporaryIndexPrefix();
			// The work schema is read only for technologies that support schemas.
			if (isSchemaSupported) {
				this.workSchemaName = ps.getWorkSchemaName();
			}
			OdiDataServer dataServer = ps.getDataServer();
			if (dataServer != null) {
				dataServerInstanceName = dataServer.getServerInstanceName(); 
			}
		}
		OdiInterface.DatabaseSchema dbs = targetDS.getDatabaseSchema();
		if (dbs != null) {
			this.databaseSchemaName = dbs.name();
		}
		OdiPartition partition = targetDS.getPartition();
		if (partition != null) {
			this.partitionName = partition.getName();
		}
	}

	private static ScriptEngineManager factory = new ScriptEngineManager();
	/**
	 * Looked up once when the class loads and shared by all instances, so variables from earlier
	 * evaluations stay in its global scope.
	 */
	private static ScriptEngine engine = factory.getEngineByName("nashorn");

	/**
	 * Wraps eval in a named function so invokeFunction can pass the expression as an argument and
	 * evaluate it in the same scope as the variables and API code.
	 */
	private static final String functionsText = "function evaluateOdiExpression(expressionText) "
			+ "{"
			+ "return eval(expressionText);"
			+ "}";
	
	/**
	 * Evaluates string containing ODI expression with the JavaScript
	 * substitution API code, after defining the odiRef API variables
	 * collected from the target datastore.
	 * @param expression
	 * @return evaluated expression, or the given one when it contains no odiRef macro
	 */
	public String evaluateOdiRefMacro(String expression) {
		// Cheap checks come first, so text without an API script, without both markers or without
		// "odiRef." is returned as given.
		if (BridgeUtils.isNullOrEmpty(jsSubstitutionAPI)){
			return expression;
		}
		if (!expression.contains(beginBlock) || !expression.contains(endBlock)) {
			return expression;
		}
		if (!expression.contains("odiRef.")) {
			return expression;
		}
		
		BridgeUtils.debugMsg("Parsing expression '" + expression + "'");
		String result = expression;
		// Variables and filters come before the API code, so top-level API code can read them.
		StringBuilder r = new StringBuilder();
		appendInitStatement(r, "isCatalogSupported", isCatalogSupported);
		appendInitStatement(r, "isSchemaSupported", isSchemaSupported);
		appendInitStatement(r, "technologyName", technologyName);
		appendInitStatement(r, "contextName", contextName);
		appendInitStatement(r, "logicalSchemaName", logicalSchemaName);
		appendInitStatement(r, "dataServerInstanceName", dataServerInstanceName);
		appendInitStatement(r, "catalogName", catalogName);
		appendInitStatement(r, "workCatalogName", workCatalogName);
		appendInitStatement(r, "databaseSchemaName", databaseSchemaName);
		appendInitStatement(r, "workSchemaName", workSchemaName);
		appendInitStatement(r, "errorTablePrefix", errorTablePrefix);
		appendInitStatement(r, "integrationTablePrefix", integrationTablePrefix);
		appendInitStatement(r, "journalTablePrefix", journalTablePrefix);
		appendInitStatement(r, "journalTriggerPrefix", journalTriggerPrefix);
		appendInitStatement(r, "journalViewPrefix", journalViewPrefix);
		appendInitStatement(r, "loadingTablePrefix", loadingTablePrefix);
		appendInitStatement(r, "temporaryIndexPrefix", temporaryIndexPrefix);
		appendInitStatement(r, "localObjectMask", localObjectMask);
		appendInitStatement(r, "localSequenceMask", localSequenceMask);
		appendInitStatement(r, "partitionMask", partitionMask);
		appendInitStatement(r, "remoteObjectMask", remoteObjectMask);
		appendInitStatement(r, "remoteSequenceMask", remoteSequenceMask);
		appendInitStatement(r, "subPartitionMask", subPartitionMask);
		appendInitStatement(r, "partitionName", partitionName);
		r.append("\n");
		r.append(jsFilters);
		r.append("\n");
		r.append(jsSubstitutionAPI);

		try {
			engine.eval(r.toString());
			// Define dummy function to evaluate given expression
			engine.eval(functionsText);
			// The whole expression, markers included, is passed in, and the returned object is
			// turned into a string.
			result = ((Invocable) engine).invokeFunction("evaluateOdiExpression", expression).toString();
		} catch (ScriptException | NoSuchMethodException e) {
			// On a script or lookup failure the error is logged and the original expression is
			// returned, because result was set to it beforehand.
			BLIB.DBG_DEBUG.log(e, "Script Exception");
		}
		return result;
	}

	private void appendInitStatement(StringBuilder r, String name, String value) {
		// A null value writes no declaration, so the variable keeps whatever value an earlier
		// evaluation left in the shared engine.
		if (value == null) {
			return;
		}
		// Only double quotes are escaped; for example, name contextName with value Dev "A" becomes
		// var contextName = "Dev \"A\"";.
		r.append(String.format("var %s = \"%s\";\n", name, value.replace("\"", "\\\"")));
	}

	private void appendInitStatement(StringBuilder r, String name, boolean value) {
		// Booleans are written as bare literals, for example var isSchemaSupported = false;.
		r.append(String.format("var %s = %s;\n", name, value));
	}

	/**
	 * Sets text of JavaScript code implementing Odi Substitution API functions
	 * which are used to evaluate ODI string expressions.<br>
	 * If this function was not called, expressions are returned unevaluated.
	 * @param jsCode
	 */
	public static void setSubstitutionAPICode(String jsCode) {
		// Static, so the code set here applies to every parser instance, including ones already
		// created.
		jsSubstitutionAPI = jsCode;
	}
	
	/**
	 * Sets data set filters filter clauses to prototype for
	 * further substitution API parse. Filter clauses will be available there
	 * with name dataSetFilters (string Array)
	 * @param ds DataStore with DataSetFiters
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void setDataSet(DataSet ds) {
		// The array is rebuilt on each call, so an earlier data set's filters are replaced, not
		// merged.
		jsFilters = "var dataSetFilters = [";
		Collection<Filter> filters = (Collection<Filter>) (Collection) ds.getFilters();
		for (Filter filter : filters) {
			// Backslashes are escaped first so the backslashes added for quotes and line breaks
			// are not doubled; a null SQL text becomes the string "null".
			jsFilters += "\"" + String.valueOf(filter.getSql()).replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n") + "\",";
		}
		// Drops the trailing comma; filters x and y give var dataSetFilters = ["x","y"];, and no
		// filters give an empty array.
		jsFilters = jsFilters.replaceAll(",$", "");
		jsFilters += "];";
	}
}
