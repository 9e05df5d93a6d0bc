/*
 * Imports a Qlik Sense app into a MIR store model. The app is either a local QVF file or a server
 * app named by an appId customization. run decodes the options and customization tokens and may
 * start the configured executable; then importQVF builds a model skeleton and fills it in a fixed
 * order. That order is engine tables and fields, master dimensions, master measures, the load
 * script with its reload log, and the sheets. A final pass parses the expressions. The steps share
 * state through fields: the model, the Tables, Dimensions and Measures packages, the three report
 * data sets, and the ouds side table. The order matters because the script maps into tables
 * already created, and sheet objects look up master items by native id.
 */
package MITI.bridges.qliksense.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.bridgelib.Point2D;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.profiles.ProfileIds;
import MITI.bridges.qliksense.Import.QlikSenseObject.Connection;
import MITI.bridges.qliksense.Import.QlikSenseObject.Dimension;
import MITI.bridges.qliksense.Import.QlikSenseObject.Field;
import MITI.bridges.qliksense.Import.QlikSenseObject.Measure;
import MITI.bridges.qliksense.Import.QlikSenseObject.Sheet;
import MITI.bridges.qliksense.Import.QlikSenseObject.SheetObject;
import MITI.bridges.qliksense.Import.QlikSenseObject.SheetObject.OBJECT_TYPE;
import MITI.bridges.qliksense.Import.QlikSenseObject.Table;
import MITI.bridges.qliksense.Import.ScriptParser.QlikSenseBinaryStatement;
import MITI.bridges.qliksense.Import.ScriptParser.QlikSenseLoadStatement;
import MITI.bridges.qliksense.Import.ScriptParser.QlikSenseRenameStatement;
import MITI.bridges.qliksense.Import.ScriptParser.QlikSenseSqlStatement;
import MITI.bridges.qliksense.Import.ScriptParser.QlikSenseStatement;
import MITI.bridges.qliksense.Import.ScriptParser.QlikSenseStatement.STATEMENT_TYPE;
import MITI.bridges.qliksense.Import.ScriptParser.ScriptParser;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRQlikSense.MBI_QS;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRConnectionUsageType;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRExpression;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFilter;
import MITI.sdk.MIRMeasure;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIROlapSchema;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRPropertyValue;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportAttribute;
import MITI.sdk.MIRReportAxis;
import MITI.sdk.MIRReportChart;
import MITI.sdk.MIRReportDataSet;
import MITI.sdk.MIRReportField;
import MITI.sdk.MIRReportItem;
import MITI.sdk.MIRReportList;
import MITI.sdk.MIRReportMatrix;
import MITI.sdk.MIRReportPage;
import MITI.sdk.MIRReportTable;
import MITI.sdk.MIRReportText;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRType;
import MITI.sdk.mix.MIRMixManager;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Bridge for loading a QlikSense QVF document and create a MIR model from it
 *
 */
public class MIRQlikSenseImport extends JavaBridge implements ModelImport, ModelTest, Browse {
	/**
	 * Appended after every statement text that is accumulated into a classifier map operation, so
	 * chained statements stay one per line.
	 */
	private static final String EOL = "\r\n";

	/**
	 * Usage tag given to fetchPropertyType for both the model's Script property and the store
	 * connection Usage property.
	 */
	public static final String PROPERTY_USAGE_BI = "BI";
	/**
	 * When a STORE statement names exactly this literal as its table, importStoreStatement repeats
	 * the store once for every dimension in tablePackage and substitutes that dimension's name
	 * into the file path.
	 */
	public static final String TABLE_NAME_PLACE_HOLDER = "$TableName$";
	
	/**
	 * Side data that the MIR objects do not carry. It holds the semantic flag of a table, the
	 * statement that produced a classifier map (read by createDeletedFeatures), and the grid
	 * coordinates of a sheet item (read by the position comparator).
	 */
	private class ObjectUserData {
		public boolean semantic = false;
		public QlikSenseStatement statement;
		Point2D coordinates;
	}
	/**
	 * Filled lazily by getObjectUserData; as a TreeMap it orders and finds entries through the
	 * MIRObject keys' own comparison.
	 */
	private TreeMap<MIRObject, ObjectUserData> ouds = new TreeMap<MIRObject, ObjectUserData>();
	
	private String bo_qvfId = null;

	boolean foundQlikViewFile = false;
	public MIRLogger log = MIRLogger.getLogger();
	private ExpressionParser expressionParser = null;
	/**
	 * Created by importQVF; all later engine reads (tables, dimensions, measures, script,
	 * connections, sheets) go through it until the websocket session is closed at the end of
	 * importQVF.
	 */
	private QlikEngineAPIWrapper qlikSenseApi;
	MIRMixManager xmiManager = null;
	
	public MIRStoreModel theModel;
	public MIRDesignPackage tablePackage;
	private MIRReportDataSet variableFields;
	private MIRReportDataSet userFields;

	/**
	 * Insertion-ordered map from filepath customization keys to replacement paths; handed to
	 * ScriptParser.parse and used by replaceFilepathes on STORE targets.
	 */
	public Map<String, String> filePathMap = new LinkedHashMap<String, String>();
	/**
	 * Keys are directory customization keys with a trailing backslash; getDirectoryPath looks them
	 * up with the raw path of a load's DIRECTORY statement.
	 */
	public Map<String, String> directoryPathMap = new HashMap<String, String>();
	/**
	 * Reset to true on each customization pass; only a RequireLog=no token clears it, which turns
	 * a missing log folder or file into a warning instead of an error.
	 */
	private boolean requireLog = true;

	private MIRDataTypeConverter fieldDataTypeConverter;
	private MIRDataStoreVersion fieldDataStoreVersion = new MIRDataStoreVersion("QLIKVIEW", 11, 0, 0);
	// use DataStoreVersion (11, 0, 0) to create a data type converter for QlikView
	private String defaultConnectionType = "";
	/**
	 * Per-connection ODBC system types, keyed by the text after "DatabaseType:"; an entry here
	 * wins over defaultConnectionType.
	 */
	private Map<String, String> connectionDBTypes = new HashMap<String, String>();
	/**
	 * Connection names already warned about, so MISSING_ODBC_DSN_TYPE is logged once per name.
	 */
	private Set<String> unknownParameters = new HashSet<String>();
	
	/**
	 * Separate parser instances for SQL and for LOAD statements, built with different numeric
	 * settings. Callers set their context fields before parse and clear them after, because the
	 * instances are reused for every statement.
	 */
	private StatementParser sqlStatementParser = new StatementParser(this, 17, 0);
	private StatementParser loadStatementParser = new StatementParser(this, 17, 9);
	/**
	 * Set by a directory token whose key part has at most two characters; used as the base
	 * directory for loads whose DIRECTORY path has no mapping.
	 */
	private String defaultSourceDirectory = "";
	public MIRReport theReport;
	private MIROlapSchema olapSchema;
	private MIRReportDataSet expressionFields;
	
	private Map<String, Connection> connections;
	private Map<String, Dimension> dimensions;
	private Map<String, Measure> measures;
	/**
	 * Holds one single-feature dimension per master dimension; importDimensionReference scans it
	 * by native id when sheet objects reference dimensions.
	 */
	public MIRDesignPackage dimPackage;
	/**
	 * Holds one single-feature dimension per master measure; importMeasureReference scans it by
	 * native id.
	 */
	public MIRDesignPackage measurePackage;
	
	/**
	 * parseClassifierExpression reads loadStatementParser.loadPrefix after parsing; HIERARCHY and
	 * HIERARCHYBELONGSTO trigger extra feature-map post-processing, and the other values need
	 * none.
	 */
	public enum LOAD_PREFIX_TYPE {
		NONE, CROSSTABLE, HIERARCHY, HIERARCHYBELONGSTO, INFO
	};		
	/**
	 * Filled by importQVF from the engine's GetVersion.
	 */
	private String applicationVersion = "";
	// bridge options
	private String bo_qlikSenseExe;
	private String bo_qlikSenseLogFolder;
	private String bo_qlikSenseEngineAPIUrl ;
	private String bo_customization;
	/**
	 * The certificate, user, appId, appName and modifiedDate fields come only from customization
	 * tokens; the certificate and user values are used only when an appId selects a server app.
	 */
	private String certificatePath;
	private String certificatePassword;
	private String userDirectory;
	private String qlikUser;
	private String appId = null;
	private String appName;
	private String modifiedDate;
	
	/**
	 * Browsing is not offered; callers get no directory structure.
	 */
	@Override
	public MIRDirectoryStructureModel browse(String absoluteName, BridgeOptions options) throws MIRException {
		return null;
	}
	
	@Override
	public MIRStoreModel run(BridgeOptions options) throws MIRException {
		// Options must be decoded first, because processCustomizationOption reads bo_customization
		// and may set appId, which decides the branch below.
		decodeOptions(options);
		processCustomizationOption();

		theModel = new MIRStoreModel();
		Process qvex_process = null;
		try {
			String nativeType = "";
			// The executable is started in its own folder only if the path exists; the finally
			// block destroys it whether the import succeeds or fails.
			File exe = new File(bo_qlikSenseExe);
			if (exe.exists()) {
				String[] command = { bo_qlikSenseExe };
				qvex_process = Runtime.getRuntime().exec(command, null, exe.getAbsoluteFile().getParentFile());
			}
			
			MIRMetadataOrigin origin = generateMetadataOrigin();
			theModel.addMetadataOrigin(origin);
			
			origin.setToolVersion(applicationVersion);
			origin.setFormatVersion(applicationVersion);
			
			// Initialize the data type converter
			fieldDataTypeConverter = new MIRDataTypeConverter(fieldDataStoreVersion, "QLIKVIEW");
			// A non-empty appId selects the server app. Its title and modification date come from
			// the appName and modifiedDate tokens, and no local file is checked.
			if(appId != null && !appId.isEmpty()) {
				origin.setFormatName("qvf");
				importQVF(null, appId, appName, modifiedDate);
				origin.setProfileId(ProfileIds.QLIKSENSE__APP);
			}else {
				File f = new File(bo_qvfId); //creating a file for the object
				
				origin.setSource(bo_qvfId);
		
				MBI_QS.OPENING_DOCUMENT.log(bo_qvfId);
	
				// A missing path, a directory or an unreadable file stops the import before any
				// engine connection is made.
				if (!f.exists() || f.isDirectory() || !f.canRead())
					throw new MIRException(MBI_QS.UNABLE_TO_OPEN_INPUT_FILE.getMessage(bo_qvfId));
	
				// The native type is the text after the last dot, for example "Sales.qvf" gives
				// "qvf". A name whose only dot is the first character, such as ".qvf", keeps the
				// empty type.
				int pos = f.getName().lastIndexOf(".");
				if (pos > 0)
					nativeType = f.getName().substring(pos + 1);
				origin.setFormatName(nativeType);
	
				// Only an exact, lowercase "qvf" extension leads to importQVF.
				if (nativeType.equals("qvf")) {
					importQVF(f, null, null, null);
					origin.setProfileId(ProfileIds.QLIKSENSE__APP);
				}
				else if (nativeType.equals("qvd"))
					;
			}
			
			// Runs once the whole model is built, so it sees every type created by tables,
			// attributes and parsers.
			MIRTypeLib.factorizeTypes(theModel);

		} catch (Exception e) {
			// Any failure, including a MIRException, is logged with its full stack trace and then
			// rethrown wrapped in a new MIRException.
			StringWriter stackTrace = new StringWriter();
			e.printStackTrace(new PrintWriter(stackTrace));
			MBI_QS.FATAL_BRIDGE_ERROR.log(stackTrace.toString());
			throw new MIRException(e);
		} finally {
			if (qvex_process != null) {
				qvex_process.destroy();
			}
		}

		return theModel;
	}

	private void importQVF(File qvf, String appId, String appTitle, String modifiedDate) throws IOException, MIRException, URISyntaxException {		
		String document_title = null;
		// For a file, the creation time comes from file attributes and the modification time from
		// lastModified. The engine wrapper is opened on the file itself.
		if(qvf != null) {
			document_title = qvf.getName();
			Path path = qvf.toPath();
			BasicFileAttributes attrs = Files.readAttributes(path, BasicFileAttributes.class);
			theModel.setCreationTime(new MIRDate(attrs.creationTime().toString()));
			theModel.setModificationTime(new MIRDate(qvf.lastModified()));
			qlikSenseApi = new QlikEngineAPIWrapper(qvf, bo_qlikSenseEngineAPIUrl);
		}else {
			document_title = appTitle;
			theModel.setModificationTime(new MIRDate(modifiedDate));
			qlikSenseApi = new QlikEngineAPIWrapper(appId, bo_qlikSenseEngineAPIUrl,
					new File(certificatePath), certificatePassword, userDirectory, qlikUser);
		}

		theModel.setName(document_title);
		theModel.setStoreType(MIRStoreType.OLAP);
		theModel.setNativeType("QVF");

		applicationVersion = qlikSenseApi.GetVersion();

		// Store the data type converter info in the model
		MIRDataTypeLib.setDataStore(theModel, fieldDataStoreVersion);

		// The Document package, OLAP schema and the Fields, Expressions and Variables data sets
		// must exist before the imports below, because those imports add features and mappings
		// into them.
		final MIRDesignPackage dp = new MIRDesignPackage();
		dp.setName("Document");
		dp.setUserDefined(false);
		theModel.addDesignPackage(dp);
		
		olapSchema = new MIROlapSchema();
		olapSchema.setName(document_title);
		theModel.addDataPackage(olapSchema);
		
		theReport = new MIRReport();
		theReport.setName(document_title);
		dp.addNamespaceElement(theReport);
		
		userFields = new MIRReportDataSet();
		userFields.setName("Fields");
		theReport.addClassifier(userFields);
		
		expressionFields = new MIRReportDataSet();
		expressionFields.setName("Expressions");
		theReport.addClassifier(expressionFields);
		
		variableFields = new MIRReportDataSet();
		variableFields.setName("Variables");
		theReport.addClassifier(variableFields);
				
		// Order is required. Tables fill tablePackage and userFields before the script maps into
		// them. Master dimensions and measures must exist before sheets, which find them by native
		// id.
		importTables();
		importDimension();
		importMaesures();
		
		// Without a file, the appId is passed as the log-file base name and the title is used in
		// log messages.
		if(qvf != null) {
			importScript(qvf, null, null);
		}else {
			importScript(null, appId, document_title);
		}
		
		importSheets();
		
		// A fresh parser replaces the one left by the master-item imports, for the report-level
		// expressions and filter conditions.
		expressionParser = new ExpressionParser(this);
	
		// The Expressions data set is parsed first, then the single condition of every filter that
		// sheet objects created in the report.
		parseFeatureExpressions(expressionFields);

		for (MIRClassifier clf: theReport.getClassifiers()) {			
			if(clf.getElementType() == MIRElementType.FILTER) {
				parseFeatureExpressions(clf);
			}			
		}
		qlikSenseApi.closeWebsocketSessoin();

	}

	private void importSheets() throws IOException {
		
		// Each sheet's position is its index in the list the engine returns.
		List<Sheet> sheets = qlikSenseApi.getSheets();
		int position = 0;
		for(Sheet sheet : sheets) {
			importSheet(sheet, position);
			position ++;
		}		
	}
	
	/**
	 * The page takes its position from the sheet order. After all objects are added, its children
	 * are renumbered by their grid placement.
	 */
	private void importSheet(Sheet sheet, int position) {
		String name = sheet.getName();
		MBI_QS.IMPORTING_SHEET.log(log, name);
		MIRReportPage rp = new MIRReportPage();
		rp.setName(name);
		rp.setNativeId(sheet.getqId());
		rp.setPosition((short)position);
		theReport.addReportItem(rp);
		for(SheetObject so : sheet.sheetObjects) {
			importSheetObject(so, rp);
		}
		
		setPositionByCoordinates(rp);
	}
	/**
	 * Renumbers a page's children top to bottom, then left to right, using the coordinates stored
	 * by importRect. For example, items at (col 0,row 2), (col 5,row 0) and (col 1,row 0) become
	 * positions 2, 1 and 0. The TreeSet treats two items with identical coordinates as one entry,
	 * so only the first of them is renumbered. Every child must have coordinates, or the
	 * comparator fails.
	 */
	private void setPositionByCoordinates(MIRReportPage rp) {
		Comparator<MIRReportItem> MIRComparator = new Comparator<MIRReportItem>() {
            @Override
            public int compare(MIRReportItem a, MIRReportItem b) {
                Point2D ria = getObjectUserData(a).coordinates;
                Point2D rib = getObjectUserData(b).coordinates;
                int valueA = ria.getY() - rib.getY();
                if(valueA != 0) {
                	return valueA;
                }
                int valueB = ria.getX() - rib.getX();
                if(valueB != 0) {
                	return valueB;
                }
            	return 0;
            }
        };		
		SortedSet<MIRReportItem> sortedRI = new TreeSet<MIRReportItem>(MIRComparator);
		
		sortedRI.addAll(rp.getChildReportItemByPosition());
		
		int position = 0;
		for(MIRReportItem ri : sortedRI) {
			ri.setPosition((short) (position ++));
		}
	}
	
	/**
	 * Dispatch on the object type: chart kinds become charts, and pivot tables, tables, filter
	 * panes and text/KPI objects get their own handlers. Other types add nothing to the page.
	 */
	private void importSheetObject(SheetObject so, MIRReportPage sheet) {
		if(so.type == OBJECT_TYPE.BARCHART ||
				so.type == OBJECT_TYPE.COMBOCHART ||
				so.type == OBJECT_TYPE.GAUGE ||
				so.type == OBJECT_TYPE.LINECHART ||
				so.type == OBJECT_TYPE.PIECHART ||
				so.type == OBJECT_TYPE.SCATTERPLOT ||
				so.type == OBJECT_TYPE.TREEMAP) {
			importGraph(so, sheet);
		}else if(so.type == OBJECT_TYPE.PIVOT_TABLE) {
			importPivotTable(so, sheet);
		}else if(so.type == OBJECT_TYPE.TABLE) {
			importTable(so, sheet);
		}else if(so.type == OBJECT_TYPE.FILTERPANE) {
			importFilterPane(so, sheet);
		}else if(so.type == OBJECT_TYPE.TEXT_IMAGE || so.type == OBJECT_TYPE.KPI) {
			importTextObject(so, sheet);
		}
	}
		
	/**
	 * An object without a name is named after its type; the item exists only if measures, inline
	 * expressions or text were found.
	 */
	private void importTextObject(SheetObject so, MIRReportPage sheet) {
		String nativeId = so.getqId();
		MIRReportItem rt = importTextObjectProperties(so, so.getName(), sheet);
		if (rt != null) {
			if(rt.getName().isEmpty()) {
				rt.setName(so.type.toString());
			}
			rt.setNativeId(nativeId);
			rt.setNativeType(so.type.toString());
			importRect(so, rt);
		}
	}
	/**
	 * Builds one expression by joining master-measure names and then inline measure expressions
	 * with "+". A length of 1 means only the leading "=" is present. For example, measures Sales
	 * and Cost plus inline Sum(Qty) give "=Sales+Cost+Sum(Qty)". Only without any of these does
	 * the object's text become a report text. The calculation condition is attached to the page,
	 * not to the item.
	 */
	private MIRReportItem importTextObjectProperties(SheetObject so, String name, MIRReportPage sheet) {
		MIRReportItem rt = null;
		Map<String, String> measureIds = so.measureIds;
		String expr = "=";
		for(Entry<String, String> e : measureIds.entrySet()) {
			MIRFeature mf = (MIRFeature) importMeasureReference(e.getKey());
			if(mf != null) {
				if(expr.length() == 1) {
					expr += mf.getName();
				}else {
					expr += "+" + mf.getName();
				}
			}		
		}
		for(String mfe : so.measureFieldExpressions) {
			if(expr.length() == 1) {
				expr += mfe;
			}else {
				expr += "+" + mfe;
			}
		}
		if(expr.length() > 1) {
			rt = importExpression(expr, name, sheet);
		}else if(!so.text.isEmpty()){
			rt = createReportText(so.text, "", sheet);
		}
		if(!so.calcCondition.isEmpty()) {
			MIRCondition cd = importCondition(so.calcCondition);
			if(cd != null) {
				sheet.addCondition(cd);
			}
		}
		
		return rt;
	}
	private MIRReportText createReportText(String text, String name, MIRReportItem sheet) {
		MIRReportText rt = new MIRReportText();
		// An empty name falls back to the text itself.
		rt.setName(name.isEmpty()? text : name);
		rt.setValue(text);
		
		addChildReportItem(rt, sheet);
		
		return rt;
	}
	/**
	 * A filter pane becomes a list whose single axis is named "Dimensions"; an unnamed pane is
	 * called FILTERPANE.
	 */
	private void importFilterPane(SheetObject so, MIRReportPage sheet){
		String nativeId = so.getqId();
		String name = so.getName();
		if(name.isEmpty()) {
			name = "FILTERPANE";			
		};
		MIRReportList rl = new MIRReportList();
		rl.setName(name);
		rl.setNativeType(so.type.toString());
		rl.setNativeId(nativeId);
		addChildReportItem(rl, sheet);
		importTableProperties(so, rl, "Dimensions");
		importRect(so, rl);
	}
	private void importRect(SheetObject so, MIRReportItem ri) {
		// Column is stored as X and row as Y, matching the row-first sort in
		// setPositionByCoordinates.
		getObjectUserData(ri).coordinates = new Point2D(so.col, so.row);
	}
	private void importTable(SheetObject so, MIRReportPage sheet) {
		String nativeId = so.getqId();
		String name = so.getName();
		if(name.isEmpty()) {
			name = "TABLE";			
		};
		MIRReportTable rt = new MIRReportTable();
		rt.setName(name);
		rt.setNativeType(so.type.toString());
		rt.setNativeId(nativeId);
		addChildReportItem(rt, sheet);
		importTableProperties(so, rt, "Columns");
		importRect(so, rt);
	}
	/**
	 * A pivot table uses the chart layout, with separate Dimensions and Measures axes, rather than
	 * the single axis of a plain table.
	 */
	private void importPivotTable(SheetObject so, MIRReportPage sheet) {
		String nativeId = so.getqId();
		String name = so.getName();
		if(name.isEmpty()) {
			name = "PIVOT TABLE";			
		};
		
		MIRReportMatrix rt = new MIRReportMatrix();
		rt.setName(name);
		rt.setNativeId(nativeId);
		rt.setNativeType(so.type.toString());
		addChildReportItem(rt, sheet);
		importGraphProperties(so, rt);
		importRect(so, rt);
	}
	
	private void importGraph(SheetObject so, MIRReportPage sheet) {
		String nativeId = so.getqId();
		String name = so.getName();
		if(name.isEmpty()) {
			name = so.type.toString();		
		};
		MIRReportChart rc = new MIRReportChart();
		rc.setName(name);
		rc.setNativeId(nativeId);
		rc.setNativeType(so.type.toString());
		addChildReportItem(rc, sheet);
		importGraphProperties(so, rc);
		importRect(so, rc);
	}
	/**
	 * Puts master dimensions, inline dimension expressions, master measures and inline measures
	 * into one axis named axisName. Each later block reuses the axis by name or creates it. A
	 * non-empty calculation condition becomes a condition on the item itself.
	 */
	private void importTableProperties(SheetObject so, MIRReportItem ri, String axisName) {
		Map<String, String> dimensionIds = so.dimensionIds;
		if(dimensionIds.size() > 0) {
			MIRReportAxis dimAxis = new MIRReportAxis();
			dimAxis.setName(axisName);
			addChildReportItem(dimAxis, ri);
			for(Entry<String, String> e : dimensionIds.entrySet()) {
				importDimension(e, dimAxis);
			}			
		}
		List<String> dfe = so.dimensionFieldExpresions;
		if(dfe.size() > 0) {
			MIRReportAxis rcAxis = (MIRReportAxis) ri.getChildReportItem(axisName);
			if(rcAxis == null) {
				rcAxis = new MIRReportAxis();
				rcAxis.setName(axisName);
				addChildReportItem(rcAxis, ri);
			}
					
			for(String s : dfe) {			
				importExpression(s, s, rcAxis);
			}
		}
		Map<String, String> measureIds = so.measureIds;
		if(measureIds.size() > 0) {
			MIRReportAxis rcAxis = (MIRReportAxis) ri.getChildReportItem(axisName);
			if(rcAxis == null) {
				rcAxis = new MIRReportAxis();
				rcAxis.setName(axisName);
				addChildReportItem(rcAxis, ri);
			}
					
			for(Entry<String, String> e : measureIds.entrySet()) {
				importMeasure(e, rcAxis);
			}			
		}
		List<String> mfe = so.measureFieldExpressions;
		if(mfe.size() > 0) {
			MIRReportAxis rcAxis = (MIRReportAxis) ri.getChildReportItem("Columns");
			if(rcAxis == null) {
				rcAxis = new MIRReportAxis();
				rcAxis.setName(axisName);
				addChildReportItem(rcAxis, ri);
			}
		
			for(String s : mfe) {
				importExpression(s, s, rcAxis);
			}
		}
		
		if(!so.calcCondition.isEmpty()) {
			MIRCondition cd = importCondition(so.calcCondition);
			if(cd != null) {
				ri.addCondition(cd);
			}
		}
	}
	/**
	 * Gives charts and pivot tables a "Dimensions" axis for master and inline dimensions and a
	 * "Measures" axis for master and inline measures. Each axis is created only when the object
	 * has something for it.
	 */
	private void importGraphProperties(SheetObject so, MIRReportItem ri) {
		Map<String, String> dimensionIds = so.dimensionIds;
		if(dimensionIds.size() > 0) {
			MIRReportAxis dimAxis = new MIRReportAxis();
			dimAxis.setName("Dimensions");
			addChildReportItem(dimAxis, ri);
			for(Entry<String, String> e : dimensionIds.entrySet()) {
				importDimension(e, dimAxis);
			}			
		}
		List<String> dfe = so.dimensionFieldExpresions;
		if(dfe.size() > 0) {
			MIRReportAxis measuresAxis = (MIRReportAxis) ri.getChildReportItem("Dimensions");
			if(measuresAxis == null) {
				measuresAxis = new MIRReportAxis();
				measuresAxis.setName("Dimensions");
				addChildReportItem(measuresAxis, ri);
			}
					
			for(String s : dfe) {			
				importExpression(s, s, measuresAxis);
			}
		}
		Map<String, String> measureIds = so.measureIds;
		if(measureIds.size() > 0) {
			MIRReportAxis measuresAxis = new MIRReportAxis();
			measuresAxis.setName("Measures");
			addChildReportItem(measuresAxis, ri);
			for(Entry<String, String> e : measureIds.entrySet()) {
				importMeasure(e, measuresAxis);
			}			
		}
		List<String> mfe = so.measureFieldExpressions;
		if(mfe.size() > 0) {
			MIRReportAxis measuresAxis = (MIRReportAxis) ri.getChildReportItem("Measures");
			if(measuresAxis == null) {
				measuresAxis = new MIRReportAxis();
				measuresAxis.setName("Measures");
				addChildReportItem(measuresAxis, ri);
			}
		
			for(String s : mfe) {
				importExpression(s, s, measuresAxis);
			}
		}
		
		if(!so.calcCondition.isEmpty()) {
			MIRCondition cd = importCondition(so.calcCondition);
			if(cd != null) {
				ri.addCondition(cd);
			}
		}
	}

	/**
	 * The single-argument overload returns an existing or a new attribute. A non-empty name then
	 * gives it a unique name with '/' as the separator, and a report field referencing it is
	 * placed under parent.
	 */
	private MIRReportField importExpression(String expr, String name, MIRReportItem parent) {
				
		MIRReportField rfElement = null;
		MIRReportAttribute ra = importExpression(expr);

		if(!name.isEmpty()) {
			ra.setUniqueName(name, '/');
		}
		if(ra != null) {
			rfElement = createReportField(ra,  name, parent);
		}
		return rfElement;
	}		
	/**
	 * Reuses any attribute in the Expressions data set whose feature-map operation equals expr
	 * exactly, so two charts using "Sum(Sales)" share one attribute. Otherwise it creates one
	 * named by the expression text. The match is a linear scan over all expression features.
	 */
	private MIRReportAttribute importExpression(String expr) {
		MIRReportAttribute ra = null;
		for(MIRFeature f : expressionFields.getFeatures()) {
			if (MIRBridgeLib.getDestinationOfFeatureMap(f, true).getOperation().equals(expr)) {
				ra = (MIRReportAttribute) f;
				break;
			}
		}
		if(ra == null) {
			ra = new MIRReportAttribute();
			ra.setName(expr);
			expressionFields.addFeatureUniqueName(ra);
			MIRBridgeLib.getDestinationOfFeatureMap(ra, true).setOperation(expr);			
		}
		return ra;
	}
	/**
	 * The entry key is the master measure's native id, and the value is an optional condition
	 * expression. An unknown id adds nothing, and an empty value adds no condition.
	 */
	private void importMeasure(Entry<String, String> e, MIRReportItem parent) {
		MIRFeature measure = importMeasureReference(e.getKey());
		if(measure != null) {
			MIRReportField rf = createReportField(measure, measure.getName(), parent);
			if(!e.getValue().isEmpty()) {
				MIRCondition cc = importCondition(e.getValue());
				if(cc != null) {
					rf.addCondition(cc);
				}
			}
		}	
	}
	/**
	 * Same as importMeasure, but the key is looked up among the master dimensions.
	 */
	private void importDimension(Entry<String, String> e, MIRReportItem parent) {
		MIRFeature dimension = importDimensionReference(e.getKey());
		if(dimension != null) {
			MIRReportField rf = createReportField(dimension, dimension.getName(), parent);
			if(!e.getValue().isEmpty()) {
				MIRCondition cc = importCondition(e.getValue());
				if(cc != null){
					rf.addCondition(cc);
				}					
			}
		}
	}
	/**
	 * Returns the condition of an existing filter whose first feature's operation equals the
	 * expression. Otherwise it creates a new filter, named by the expression, holding one
	 * condition. Identical condition texts across objects therefore share a single filter.
	 */
	private MIRCondition importCondition(String expression) {
		MIRCondition cc = null;
		for(MIRClassifier clf : theReport.getClassifiers()) {
			if(clf.getElementType() != MIRElementType.FILTER) {
				continue;
			}
			MIRCondition cc2 = (MIRCondition) clf.getFeatures().first();
			if (MIRBridgeLib.getDestinationOfFeatureMap(cc2, true).getOperation().equals(expression)) {
				cc = cc2;
				break;
			}
		}
		if(cc == null) {
			MIRFilter filter = new MIRFilter();
			filter.setName(expression);
			theReport.addClassifier(filter);

			cc = new MIRCondition();
			cc.setName(expression);
			filter.addFeature(cc);
			MIRBridgeLib.getDestinationOfFeatureMap(cc, true).setOperation(expression);			
		}
		return cc;
	}

	/**
	 * Master measures are stored as dimensions holding one feature, so the search compares the
	 * native id of each dimension's first feature; it returns null when none matches.
	 */
	private MIRFeature importMeasureReference(final String nativeId) {
		MIRFeature f = null;
		for(MIRNamespaceElement elem : measurePackage.getNamespaceElements()) {
			if(elem.getElementType() != MIRElementType.DIMENSION) {
				continue;
			}
			final MIRFeature mirF = (MIRFeature) ((MIRClassifier)elem).getFeatures().first();
			if(mirF.getNativeId().equals(nativeId)) {
				f = mirF;
				break;
			}
		}
		return f;
	}	
	private MIRFeature importDimensionReference(final String nativeId) {
		MIRFeature f = null;
		for(MIRNamespaceElement elem : dimPackage.getNamespaceElements()) {
			if(elem.getElementType() != MIRElementType.DIMENSION) {
				continue;
			}
			final MIRFeature mirF = (MIRFeature) ((MIRClassifier)elem).getFeatures().first();
			if(mirF.getNativeId().equals(nativeId)) {
				f = mirF;
				break;
			}
		}
		return f;
	}
	private MIRReportField createReportField(MIRFeature feature, String name, MIRReportItem parent) {
		
		// A null feature yields no field, so callers must check the result before adding
		// conditions.
		if(feature == null) {
			return null;
		}
		MIRReportField rf = new MIRReportField();
		// An empty name falls back to the feature's name.
		rf.setName(name.isEmpty()? feature.getName() : name);
		rf.setPosition((short)parent.getChildReportItemCount());
		rf.addFeature(feature);
		addChildReportItem(rf, parent);		
		return rf;
	}
	private void addChildReportItem(MIRReportItem childRI, MIRReportItem parentRI) {
		// The position is the parent's child count before adding, so siblings are numbered 0, 1, 2
		// in insertion order.
		childRI.setPosition((short)parentRI.getChildReportItemCount());
		parentRI.addChildReportItem(childRI);
	}

	
	
	/**
	 * search for the newest log file with similar name as the QVF
	 * 
	 * @param qvf
	 * @return the log file or null of not found
	 * @throws IOException
	 */
	private File getLogFile(File qvf, String dName, File logFolder) throws IOException {
		// Picks the newest-created readable .log file whose name, up to its first dot, equals
		// docTitle. With a null or empty dName, docTitle is the QVF name without ".qvf"; for
		// "Sales.qvf", "Sales.reload.log" matches and "Sales_old.log" does not. A file replaces
		// the current pick only if strictly newer. A missing folder makes listFiles return null,
		// so the result is null.
		File logFile = null;
		FileTime newestTime = null;

		String docTitle = dName;
		if (docTitle == null || docTitle.isEmpty()) {
			docTitle = qvf.getName().substring(0, qvf.getName().lastIndexOf(".qvf"));
		}

		File[] logFiles = logFolder.listFiles(new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				return pathname.getName().toLowerCase().endsWith(".log") && !pathname.isDirectory()
						&& pathname.canRead();
			}
		});
		
		if (logFiles != null) {
			for (File f : logFiles) {
				String name = f.getName();
				int pos = f.getName().indexOf(".");
				if (pos != -1) {
					name = name.substring(0, pos);
				}
				if (name.equals(docTitle)) {
					FileTime ft = Files.readAttributes(f.toPath(), BasicFileAttributes.class).creationTime();
					if ((newestTime == null) || (newestTime.toMillis() < ft.toMillis())) {
						logFile = f;
						newestTime = ft;
					}
				}
			}
		}
		return logFile;
	}

	/**
	 * Extract the load and SQL statements from qvf and correlate them with
	 * DataConnections from the log file
	 * 
	 * @param qvf
	 * @param dName
	 * @param docTitle
	 * 
	 * @throws IOException
	 * @throws MIRException
	 */
	private void importScript(File qvf, String dName, String docTitle) throws IOException, MIRException {
		// The raw script is stored verbatim on the model as the Script property before any
		// parsing.
		final String script = qlikSenseApi.getScript(); // get the script from qvf
		
		MIRUdpLib.setPropertyValue(
				MIRUdpLib.fetchPropertyType(theModel,
					MIRElementType.STORE_MODEL, "Script", (byte) 0, PROPERTY_USAGE_BI,
					"", "SQL_VARCHAR", true), script, theModel);

		MBI_QS.IMPORTING_SCRIPT.log();
		MBI_QS.PARSING_SCRIPT_STATEMENTS.log();

		// The connection map from the engine is shared with ScriptParser and later with
		// resolveFileConnection, which looks names up in lowercase.
		connections = qlikSenseApi.GetConnections();
		ScriptParser qvRegEx = new ScriptParser(qvf, connections);
		
		File logFile = null;
		File logFolder = new File(bo_qlikSenseLogFolder);
		// A missing folder is an error only when the log is required. Otherwise the lookup below
		// finds nothing and the script is parsed without a log.
		if (!logFolder.exists() && requireLog) {
			throw new MIRException(MBI_QS.LOG_FOLDER_IS_UNAVAILABLE_REQUIRE_YES.getMessage());
		}		
		logFile = getLogFile(qvf, dName, logFolder);
		// With a usable log file, the parser can correlate statements with the reload log; without
		// one, statements are parsed from the script alone.
		if (logFile != null && logFile.exists() && !logFile.isDirectory() && logFile.canRead()) {			
			qvRegEx.parse(script, log, variableFields, logFile, filePathMap);
		} else {			
			if (requireLog) {
				throw new MIRException(MBI_QS.LOG_FILE_IS_UNAVAILABLE_REQUIRE_YES.getMessage(qvf != null ? qvf.getPath() : docTitle, bo_qlikSenseLogFolder));
			}
			else {
				String foldername = "log";
				if (!bo_qlikSenseLogFolder.trim().isEmpty()) {
					foldername = bo_qlikSenseLogFolder;
				}
				if (qvf != null ) {
				MBI_QS.LOG_FILE_IS_UNAVAILABLE_REQUIRE_NO.log(qvf.getPath(), foldername);
				} else {
					MBI_QS.LOG_FILE_IS_UNAVAILABLE_REQUIRE_NO.log(docTitle, foldername);
				}
				qvRegEx.parse(script, log, variableFields, null, filePathMap);
			}
		}
		QlikSenseStatement qvSt;
		QlikSenseLoadStatement qvLoad;
		QlikSenseSqlStatement qvSQL;
		// The index i is also advanced inside the preceding-load chain below, so statements
		// consumed there are not visited again.
		for (int i = 0, size = qvRegEx.qvStatements.size(); i < size; i++) {
			qvSt = qvRegEx.qvStatements.get(i);
			if (qvSt.type == STATEMENT_TYPE.LOAD) {
				qvLoad = (QlikSenseLoadStatement) qvSt;
				if (!qvLoad.mapping) {
					// A LOAD without its own source is a preceding load. Following statements are
					// gathered until one that is not such a LOAD ends the chain, and that
					// statement is included. For example, "LOAD A" followed by "LOAD B FROM x"
					// yields the chain [LOAD A, LOAD B FROM x] and the text "LOAD A;\r\nLOAD B
					// FROM x;\r\n". A statement of another type also ends the chain, is consumed,
					// and is not imported.
					if (!qvLoad.hasSource) {
						String fullOperation = qvLoad.statement + ";" + EOL;
						List<QlikSenseStatement> coupledStatements = new ArrayList<QlikSenseStatement>();
						coupledStatements.add(qvLoad);
						for (int k = i + 1; k < size; k++) {
							QlikSenseStatement incrementalStatemnet = qvRegEx.qvStatements.get(k);
							i++;
							if (incrementalStatemnet.type == STATEMENT_TYPE.LOAD
									|| incrementalStatemnet.type == STATEMENT_TYPE.SQL) {
								fullOperation = fullOperation + incrementalStatemnet.statement + ";" + EOL;
							}
							if (incrementalStatemnet.type == STATEMENT_TYPE.LOAD
									&& !((QlikSenseLoadStatement) incrementalStatemnet).hasSource) {
								coupledStatements.add(incrementalStatemnet);
								continue;
							} else {
								coupledStatements.add(incrementalStatemnet);
								// An unnamed preceding load takes its dataset name from the
								// statement that ends the chain.
								if (qvLoad.datasetName.isEmpty()) {
									if (incrementalStatemnet.type == STATEMENT_TYPE.LOAD) {
										qvLoad.datasetName = ((QlikSenseLoadStatement) incrementalStatemnet)
												.datasetName;
									} else if (incrementalStatemnet.type == STATEMENT_TYPE.SQL) {
										qvLoad.datasetName = ((QlikSenseSqlStatement) incrementalStatemnet).datasetName;
									}
								}
								break;
							}
						}
						MIRClassifierMap clfm = null;
						String clfmOriginalOperator = "";
						MIRDimension labTable = null;
						// The operation already on the target table is remembered, because
						// importing the chain overwrites it; it is restored with the chain's
						// combined text appended.
						if (!qvLoad.datasetName.isEmpty()) {
							labTable = getLogicalTable(qvLoad.datasetName, tablePackage);
							clfm = MIRBridgeLib.getDestinationOfClassifierMap(labTable, false);
							if (clfm != null)
								clfmOriginalOperator = clfm.getOperation();
						}
						// Imported in reverse, so the sourced statement is parsed first and each
						// preceding load then reads from the columns below it.
						for (int k = coupledStatements.size() - 1; k >= 0; k--) {
							QlikSenseStatement coupledSt = (QlikSenseStatement) coupledStatements.get(k);
							if (coupledSt.type == STATEMENT_TYPE.LOAD) {
								importLoadStatement((QlikSenseLoadStatement) coupledSt, tablePackage);
							} else if (coupledSt.type == STATEMENT_TYPE.SQL) {
								importSQLStatement((QlikSenseSqlStatement) coupledSt, tablePackage);
							}
						}
						if (clfm == null && labTable != null) {
							clfm = MIRBridgeLib.getDestinationOfClassifierMap(labTable, false);
						}
						if (clfm != null) {
							clfm.setOperation(clfmOriginalOperator + fullOperation);
						}
						continue;
					} else {
						importLoadStatement(qvLoad, tablePackage);
					}
				}
			} else if (qvSt.type == STATEMENT_TYPE.SQL) {
				qvSQL = (QlikSenseSqlStatement) qvSt;
				if (!qvSQL.mapping) {
					importSQLStatement(qvSQL, tablePackage);
				}
			} else if (qvSt.type == STATEMENT_TYPE.RENAME_TABLE) {
				importRenameStatement((QlikSenseRenameStatement)qvSt, tablePackage);
			} else if (qvSt.type == STATEMENT_TYPE.RENAME_FIELD) {
				QlikSenseRenameStatement rs = (QlikSenseRenameStatement)qvSt;
				MIRFeature fd = userFields.getFeature(rs.newName);
				if(fd != null) {
					MIRFeature sourceFd = fd.getDestinationOfFeatureMap().getSourceFeature(rs.newName);
					if(sourceFd != null) {
						MIRFeature oldFd = sourceFd.getClassifier().getFeature(rs.oldName);
						if(oldFd != null) {
							fd.getDestinationOfFeatureMap().removeSourceFeature(sourceFd);
							fd.getDestinationOfFeatureMap().addSourceFeature(oldFd);							
						}
					}
					
				}
			}
		}
	
		// The binary statement and the STORE statements are handled after every LOAD and SQL
		// statement, because they map the tables those statements built.
		QlikSenseBinaryStatement binaryStatement = qvRegEx.binaryStatement;
		if (binaryStatement != null) {
			importBinaryStatement(binaryStatement, tablePackage);
			binaryStatement = null;
		}
		for (String storeStatement : qvRegEx.storeStatements) {
			importStoreStatement(storeStatement, tablePackage);
		}
	}
	/**
	 * Connects the file a binary statement reads to every table no script statement produced, that
	 * is, whose classifier map operation is still empty. Each such table gets a same-named class
	 * in the connection's unnamed package, with undefined-type attributes, and is mapped from it
	 * feature by feature.
	 */
	private void importBinaryStatement(QlikSenseBinaryStatement bs, MIRDesignPackage labicalPackage) {
		MIRStoreConnection storeConnection = createStoreConnection(bs.fileName);
		setConnectionUsage(storeConnection, (byte) 0);
		storeConnection.setStoreType(MIRStoreType.OLAP);
		storeConnection.setSystemType("QLIKVIEW");
		storeConnection.setConnection(bs.statement);
		MIRConnectionPackage mircp = createConnectionPackage(storeConnection, "");
		MIRClass mirClass = null;
		for (MIRNamespaceElement elm : tablePackage.getNamespaceElements()) {
			if (elm.getElementType() == MIRElementType.DIMENSION) {
				MIRDimension mirDimension = (MIRDimension) elm;
				mirClass = (MIRClass) mircp.getNamespaceElement(elm.getName());
				MIRClassifierMap mirClassMap = MIRBridgeLib.getDestinationOfClassifierMap(mirDimension, true);
				if (mirClassMap.getOperation().isEmpty()) {
					if (mirClass == null) {
						mirClass = new MIRClass();
						mirClass.setName(elm.getName());
						mircp.addNamespaceElement(mirClass);
					}
					MIRBridgeLib.addSourceClassifier(mirClassMap, mirClass);
					MIRAttribute mirAttribute = null;
					for (MIRFeature f : mirDimension.getFeatures()) {
						mirAttribute = (MIRAttribute) mirClass.getFeature(f.getName());
						if (mirAttribute == null) {
							mirAttribute = new MIRAttribute();
							mirAttribute.setName(f.getName());
							mirAttribute.addType(getBaseType("undefined"));
							mirAttribute.setPosition((short) mirClass.getFeatureCount());
							mirClass.addFeature(mirAttribute);
						}
						MIRBridgeLib.addSourceFeature(MIRBridgeLib.getDestinationOfFeatureMap(f, true), mirAttribute);
					}

				}
			}
		}
	}

	private void importStoreStatement(String storeStatement, MIRDesignPackage labicalPackage) {
		String keyWord = "store";
		int start = storeStatement.toLowerCase().indexOf(keyWord) + keyWord.length();
		keyWord = " into ";
		int end = storeStatement.toLowerCase().indexOf(keyWord, start);
		String veiwName = storeStatement.substring(start, end).trim();
		start = end + keyWord.length();
		veiwName = ScriptParser.removeSquareBrackets(veiwName);
		String connectionName = null;
		end = storeStatement.indexOf("(qvd)");
		if (end == -1) {
			end = storeStatement.length();
		}
		connectionName = storeStatement.substring(start, end).trim();
		if (connectionName.startsWith("\"") && connectionName.endsWith("\"")) {
			connectionName = connectionName.substring(1, connectionName.length() - 1);
		}
		connectionName = connectionName.replaceAll("\\[", "");
		connectionName = connectionName.replaceAll("]", "");
		
		// Only paths beginning with "lib" (any case) are resolved against folder connections; the
		// filepath customization is applied afterwards.
		if(connectionName.toLowerCase().startsWith("lib")) {
			connectionName = resolveFileConnection(connectionName);
		}
		connectionName = ScriptParser.replaceFilepathes(filePathMap, connectionName);
		// With the placeholder, each dimension gets its own connection, whose name is the path
		// with that dimension's name substituted.
		if (veiwName.equals(TABLE_NAME_PLACE_HOLDER)) {
			for (MIRNamespaceElement elm : tablePackage.getNamespaceElements()) {
				if (elm.getElementType() == MIRElementType.DIMENSION) {
					MIRDimension mirDimension = (MIRDimension) elm;
					String replaceLet = connectionName.replace(TABLE_NAME_PLACE_HOLDER, mirDimension.getName());
					MIRStoreConnection mirStoreConnection = createStoreConnection(replaceLet);
					mirStoreConnection.setStoreType(MIRStoreType.DATABASE);
					mirStoreConnection.setSystemType("QLIKVIEW");
					setConnectionUsage(mirStoreConnection, (byte) 1);
					MIRConnectionPackage mircp = createConnectionPackage(mirStoreConnection, "");
					createQVDConnectionClassFromDataset(mircp, replaceLet, mirDimension);
				}
			}
		} else {
			MIRStoreConnection mirStoreConnection = createStoreConnection(connectionName);
			mirStoreConnection.setStoreType(MIRStoreType.DATABASE);
			mirStoreConnection.setSystemType("QLIKVIEW");
			setConnectionUsage(mirStoreConnection, (byte) 1);
			MIRConnectionPackage mircp = createConnectionPackage(mirStoreConnection, "");
			MIRDimension mirDim = getLogicalTable(veiwName, tablePackage);
			if (mirDim != null) {
				createQVDConnectionClassFromDataset(mircp, connectionName, mirDim);
			}
		}
	}
	public String resolveFileConnection(String connectionName) {
		int startLib = connectionName.indexOf("lib://");
		if(startLib != -1) {
			int endLib = connectionName.indexOf("\\", startLib + 6);
			if(endLib == -1) {
				endLib = connectionName.indexOf("/", startLib + 6);
			}
			if(endLib != -1) {
				String libName = connectionName.substring(startLib + 6, endLib);
				Connection conn = connections.get(libName.toLowerCase());
				if(conn != null && conn.getConnectionType() == Connection.CONNECTION_TYPE.FOLDER) {
					if((conn.getqConnectionString().endsWith("\\") 
							|| conn.getqConnectionString().endsWith("/"))
						&& 
						(connectionName.substring(endLib).startsWith("\\")
								|| connectionName.substring(endLib).startsWith("/") ) ) {
						endLib ++;
					}
					connectionName = conn.getqConnectionString() + connectionName.substring(endLib);
				}
			}
		}
		return connectionName;
	}
	/**
	 * The class is named by the path's last segment and reused if present. The stored dimension
	 * becomes its source, so mappings run from the table into the QVD file.
	 */
	private void createQVDConnectionClassFromDataset(MIRConnectionPackage mircp, String connectionName,
			MIRDimension mirDim) {
		MIRClass mirClass = (MIRClass) mircp.getNamespaceElement(getFileName(connectionName));
		if (mirClass == null) {
			mirClass = new MIRClass();
			mirClass.setName(getFileName(connectionName));
			mircp.addNamespaceElement(mirClass);
		}
		MIRBridgeLib.addSourceClassifier(MIRBridgeLib.getDestinationOfClassifierMap(mirClass, true), mirDim);
		createQVDConnectionAttributeFroDatasetFeature(mirDim, mirClass);
	}
	/**
	 * Skips conditions; each other feature gets a same-named attribute of its type and maps into
	 * it.
	 */
	private void createQVDConnectionAttributeFroDatasetFeature(MIRDimension mirDim, MIRClass mirClass) {
		MIRFeature mirAttribute = null;
		for (MIRFeature mirFeature : mirDim.getFeatures()) {
			if (mirFeature.getElementType() == MIRElementType.CONDITION) {
				continue;
			}
			mirAttribute = mirClass.getFeature(mirFeature.getName());
			if (mirAttribute == null) {
				mirAttribute = new MIRAttribute();
				mirAttribute.setName(mirFeature.getName());
				mirAttribute.addType(mirFeature.getType());
				mirAttribute.setPosition((short) mirClass.getFeatureCount());
				mirClass.addFeature(mirAttribute);
			}
			MIRBridgeLib.addSourceFeature(MIRBridgeLib.getDestinationOfFeatureMap(mirAttribute, true), mirFeature);
		}
	}
	/**
	 * Creates a dimension for the new name, mapped from the old table with the rename text as its
	 * operation, and copies the old table's attributes. If a dimension already held the new name,
	 * newTable got a unique variant. That earlier dimension's report-data-set mappings are moved
	 * to newTable, and three renames then swap names so newTable ends up with rs.newName. The
	 * temporary date-string name prevents a clash during the swap.
	 */
	private void importRenameStatement(QlikSenseRenameStatement rs, MIRDesignPackage labicalPackage) {
		MIRDimension oldTable = getLogicalTable(rs.oldName, tablePackage);
		if(oldTable != null) {
			MIRDimension newTable = new MIRDimension();
			newTable.setName(rs.newName);
			tablePackage.addNamespaceElementUniqueName(newTable);
			MIRClassifierMap clfMap = MIRBridgeLib.getDestinationOfClassifierMap(newTable, true);
			clfMap.setOperation(rs.statement + ";" + EOL);
			MIRBridgeLib.addSourceClassifier(clfMap, oldTable);
			copyDimensionAttribute(oldTable, newTable);
			MIRDimension oldTable2 =(MIRDimension) tablePackage.getNamespaceElement(rs.newName);
			if(oldTable2 != null && oldTable2.getElementType() == MIRElementType.DIMENSION) {
				this.rewireDimensionAttribute(oldTable2, newTable);
				String name = newTable.getName();
				oldTable2.setName(MIRDate.getCurrentDate().toString());
				newTable.setName(rs.newName);
				oldTable2.setName(name);				
			}
								
		}
	}
	/**
	 * Moves mappings into report data sets from sourceClf to the same-named feature of targetClf.
	 * Each feature map is detached from its old classifier map and added to the data set's map
	 * sourced by targetClf. The list is copied first because the loop removes maps from the
	 * collection it reads.
	 */
	private void rewireDimensionAttribute(MIRDimension sourceClf, MIRDimension targetClf) {
		List<MIRFeatureMap> sourceFeatureMaps;
		for(MIRFeature feature : sourceClf.getFeatures()) {
			if(feature.getElementType() == MIRElementType.CONDITION) {
				continue;
			}
			sourceFeatureMaps = new ArrayList<MIRFeatureMap>(feature.getSourceOfFeatureMaps());
			for(MIRFeatureMap fm : sourceFeatureMaps) {
				final MIRClassifier destinationClassifier = fm.getClassifierMap().getDestinationClassifier();
				if(destinationClassifier.getElementType() == MIRElementType.REPORT_DATA_SET) {
					fm.removeSourceFeature(feature);
					MIRBridgeLib.addSourceFeature(fm, targetClf.getFeature(feature.getName()));
					fm.removeClassifierMap();
					
					MIRClassifierMap clfMap = MIRBridgeLib.getDestinationOfClassifierMap(destinationClassifier, true);
					MIRBridgeLib.addSourceClassifier(clfMap, targetClf);
					clfMap.addFeatureMap(fm);
				}
			}
		}
	}
	/**
	 * Condition features are not copied. A feature without a type gets the undefined base type.
	 * Name clashes get '_' suffixes, and each copy maps from its original.
	 */
	private void copyDimensionAttribute(MIRDimension oldTable, MIRDimension newTable) {
		for(MIRFeature feature : oldTable.getFeatures()) {
			if(feature.getElementType() == MIRElementType.CONDITION) {
				continue;
			}
			MIRDimensionAttribute dimAttr = new MIRDimensionAttribute();
			dimAttr.setName(feature.getName());
			dimAttr.setPosition((short) newTable.getFeatureCount());
	
			MIRType type = feature.getType();
			if (type == null) {
				type = getBaseType("undefined");
			}
			dimAttr.addType(type);
			newTable.addFeatureUniqueName(dimAttr, '_');
			MIRBridgeLib.addSourceFeature(MIRBridgeLib.getDestinationOfFeatureMap(dimAttr, true), feature);
		}
	}

	private void importSQLStatement(QlikSenseSqlStatement qvSQL, MIRDesignPackage labicalPackage) throws MIRException {
		// omit unnamed objects. For these cases the LOAD statement follows immediately
		// behind and handles the object instead.
		if (!qvSQL.datasetName.isEmpty()) {
			MIRDimension labTable = getLogicalTable(qvSQL.datasetName, tablePackage);
			MIRClassifierMap sqlMap = MIRBridgeLib.getDestinationOfClassifierMap(labTable, true);
			// The accumulated text is the previous operation plus this statement, restored after
			// parsing so repeated statements into one table stay visible.
			String fullSqlStmnt = sqlMap.getOperation() + qvSQL.statement + ";" + EOL;
			String operation = qvSQL.statement;
			// Only the text from the first "select" onward is parsed. For example, "SQL SELECT a
			// FROM t" is parsed as "SELECT a FROM t;".
			int pos = qvSQL.statement.toLowerCase().indexOf("select");
			if(pos > 0) {
				operation = qvSQL.statement.substring(pos);
			}
			sqlMap.setOperation(operation + ";");
			getObjectUserData(labTable).semantic = qvSQL.semantic;
			getObjectUserData(sqlMap).statement = qvSQL;

			// Create a connection if a connect statement exists for this sql query
			MIRStoreConnection storeConnection = null;
			String dataSourceName = qvSQL.connect.dataSourceName;
			if (!dataSourceName.isEmpty()) {
				// here we get the relevant base connections
				storeConnection = createStoreConnection(dataSourceName);
				setConnectionUsage(storeConnection, (byte) 0);
				storeConnection.setStoreType(MIRStoreType.DATABASE);
				storeConnection.setConnection(qvSQL.connect.statement);
				// ODBC connections take their system type from the customization; other providers
				// are mapped through the provider table, falling back to its first entry.
				if (qvSQL.connect.dbType.equals("ODBC")) {
					String system_type = getOdbcDsnType(qvSQL.connect.connectonName);
					storeConnection.setSystemType(system_type);
				} else {
					DatabaseMap md = convertQlikViewDatabaseToMIR(qvSQL.connect.dbType);
					storeConnection.setSystemTypeOld(md.mirDatabase);
					MIRDataTypeLib.setDataStore(storeConnection, md);
				}
			} else {
				BLIB.DBG_DEBUG.log(log, "Cannot find connection statement for SQL query for " + qvSQL.datasetName + " table");
			}
			// Parses with the connection as context, or with no connection when the statement has
			// no CONNECT.
			parseClassifierExpression(labTable, storeConnection, null, null);

			// restore the full statement at the end
			removeExpressionTree(sqlMap);
			sqlMap.setOperation(fullSqlStmnt);
		}
	}

	/**
	 * The parsed expression tree is detached and deleted so that restoring the text operation
	 * leaves no stale tree behind.
	 */
	private void removeExpressionTree(MIRClassifierMap clfMap) {
		MIRExpression rootExpression = clfMap.getExpression();
		clfMap.removeExpression();
		if(rootExpression != null) {
			rootExpression.delete();
		}		
	}
	
	private void parseClassifierExpression(MIRClassifier destinationClassifier,
											MIRStoreConnection contextConnection,
											MIRDimension contextDataSet,
											String contextDirectoryPath)
															throws MIRException {
		MIRClassifierMap clfMap = MIRBridgeLib.getDestinationOfClassifierMap(destinationClassifier, true);
		// Classifiers whose operation contains this audit-log marker are not parsed at all.
		if(clfMap.getOperation().contains("// For Audit Security Log only! If additional logs are added, move this back to the \"defineFields\" SUB")) {
			return;
		}
		
		// A table with no columns first gets columns from the "fields found" log line, so the
		// parser has features to map into.
		if(destinationClassifier.getFeatureCount() == 0) {
			createDeletedFeatures(clfMap, destinationClassifier);
		}
		
		// SQL statements use the SQL parser with a database type derived from the connection's
		// system type. The context connection is cleared after each parse because the parser is
		// reused.
		if (contextConnection != null) {
			sqlStatementParser.contextConnection = contextConnection;
			int databaseType = MIRExpressionAnalyzer.getExpressionDatabaseType(contextConnection.getSystemType());
			sqlStatementParser.setDatabaseType(databaseType);
			sqlStatementParser.parse(clfMap);
			sqlStatementParser.contextConnection = null;
			if(loadStatementParser.loadPrefix == LOAD_PREFIX_TYPE.HIERARCHY) {
				this.postPorocessHierarchy(clfMap, sqlStatementParser.hierarchyNodeName);
			}else if(loadStatementParser.loadPrefix == LOAD_PREFIX_TYPE.HIERARCHYBELONGSTO) {
				this.postProcessHierarchyBelongTo(clfMap, sqlStatementParser.ancestorNameColumnName, sqlStatementParser.ancestorNameSource);
			}
			
		} else {
			// LOAD statements use the load parser. The directory is set only when non-empty, and
			// both contexts are reset afterwards; the context data set is the table itself for
			// preceding loads.
			if(contextDirectoryPath != null && !contextDirectoryPath.isEmpty()) {
				loadStatementParser.contextDirectoryPath = contextDirectoryPath;				
			}
			loadStatementParser.contextDataSet = contextDataSet;
			loadStatementParser.parse(clfMap);
			loadStatementParser.contextDataSet = null;
			loadStatementParser.contextDirectoryPath = "";
			if(loadStatementParser.loadPrefix == LOAD_PREFIX_TYPE.HIERARCHY) {
				this.postPorocessHierarchy(clfMap, loadStatementParser.hierarchyNodeName);
			}else if(loadStatementParser.loadPrefix == LOAD_PREFIX_TYPE.HIERARCHYBELONGSTO) {
				this.postProcessHierarchyBelongTo(clfMap, loadStatementParser.ancestorNameColumnName, loadStatementParser.ancestorNameSource);
			}
		}

	}
	/**
	 * For a map into the ancestor-name column, adds a map with the same sources into the column
	 * named ancestorNameSource of the same classifier, so both columns trace to the same inputs.
	 */
	private void postProcessHierarchyBelongTo(MIRClassifierMap clfMap, String ancestorNameColumnName, String ancestorNameSource) {
		for (MIRFeatureMap fm : clfMap.getFeatureMaps()) {
			MIRFeature f = fm.getDestinationFeature();
			if(f !=null ) {
				if(f.getName().equals(ancestorNameColumnName)) {
					MIRFeature sourceFeature = f.getClassifier().getFeature(ancestorNameSource);
					if(sourceFeature != null) {
						MIRFeatureMap newFeatureMap = new MIRFeatureMap();
						newFeatureMap.addDestinationFeature(sourceFeature);
						for(MIRFeature sf : fm.getSourceFeatures()) {
							newFeatureMap.addSourceFeature(sf);
						}
						clfMap.addFeatureMap(newFeatureMap);
					}
				}
			}
		}
	}

	/**
	 * The node name must end with a digit, or parseInt throws. For "Level1", the digit is 1, the
	 * stem is "Level", and the loop copies the node's sources into "Level2", "Level3" and so on,
	 * until a column is missing.
	 */
	private void postPorocessHierarchy(MIRClassifierMap clfMap, String hierarchyNodeName) {
		String destinationFeatureName;
		String uniqueName;
		for (MIRFeatureMap fm : clfMap.getFeatureMaps()) {
			MIRFeature f = fm.getDestinationFeature();
			if(f !=null ) {
				if(f.getName().equals(hierarchyNodeName)) {
					destinationFeatureName = f.getName();
					int i = Integer.parseInt(Character.toString(destinationFeatureName.charAt(destinationFeatureName.length() -1)));
					uniqueName = destinationFeatureName;
					if(i > 0) {
						uniqueName = destinationFeatureName.substring(0, destinationFeatureName.length() -1);
					}
					
					MIRFeature sourceFeature = null;
					MIRClassifier classifier = f.getClassifier();
					int counter = i + 1;
					do {
						sourceFeature = classifier.getFeature(uniqueName + counter);
						if(sourceFeature != null) {
							MIRFeatureMap newFeatureMap = new MIRFeatureMap();
							newFeatureMap.addDestinationFeature(sourceFeature);
							for(MIRFeature sf : fm.getSourceFeatures()) {
								newFeatureMap.addSourceFeature(sf);
							}
							clfMap.addFeatureMap(newFeatureMap);
						}
						counter ++;
					}while(sourceFeature != null);
				}				
			}
		}
	}
	/**
	 * Relies on the statement recorded on the map by importLoadStatement or importSQLStatement
	 * before parsing; the log's fields-found text is used only when present.
	 */
	private void createDeletedFeatures(MIRClassifierMap clfMap, MIRClassifier clf) {
		
		String feildsFound= "";
		QlikSenseStatement s = getObjectUserData(clfMap).statement;
		if (s.type == STATEMENT_TYPE.LOAD) {
			QlikSenseLoadStatement qvLoad = (QlikSenseLoadStatement) s;
			if (!qvLoad.filedsFound.isEmpty()) {
				feildsFound = qvLoad.filedsFound;
			}
		}else if (s.type == STATEMENT_TYPE.SQL) {
			QlikSenseSqlStatement qvSQL = (QlikSenseSqlStatement) s;
			if (!qvSQL.filedsFound.isEmpty()) {
				feildsFound = qvSQL.filedsFound ;
			}
		}
		if(!feildsFound.isEmpty()) {
			this.createFeaturesFromFieldsFound(clf, feildsFound);
		}		
	}

	/**
	 * Parses a log line such as "3 fields found: Id,Name,Qty, 120 lines fetched" (English or
	 * Russian markers). The trailing lines-fetched part is cut at the last comma. The count comes
	 * from the text before the marker and must be an integer. Names are split on commas after the
	 * colon, untrimmed. The count caps how many columns are created.
	 */
	private void createFeaturesFromFieldsFound(MIRClassifier clf, String connectionString) {

		if (clf.getFeatureCount() == 0) {

			if (connectionString.toLowerCase().endsWith("lines fetched") || connectionString.toLowerCase().endsWith("строки выбраны")) {
				connectionString = connectionString.substring(0, connectionString.lastIndexOf(",")).trim();
			}
			int posFieldsFound = connectionString.indexOf("fields found:");
			int nameIndex = posFieldsFound + 13; // "Fields found:".length() == 13;
			if (posFieldsFound == -1) {
				posFieldsFound = connectionString.indexOf("поля найдены:");
				nameIndex = posFieldsFound + "поля найдены:".length();
			}
			int lineCount = Integer.parseInt(connectionString.substring(0, posFieldsFound).trim());
			List<String> nameGrid = Arrays.asList((connectionString.substring(nameIndex)).split(","));
			// the count in the statement wins over the count of names in the list
			int counter = 0;
			for (String fName : nameGrid) {
				if (counter == lineCount) {
					break;
				}
				MIRDimensionAttribute da = new MIRDimensionAttribute();
				da.setName(fName);
				da.setPosition((short) clf.getFeatureCount());
				da.addType(getBaseType("undefined"));
				clf.addFeatureUniqueName(da);
				counter++;
			}

		} else {
			return;
		}
	}

	/**
	 * A per-connection type wins over the default. If both are empty, a warning is logged once per
	 * name and the generic "ODBC" type is used.
	 */
	private String getOdbcDsnType(String connectonName) {
		String dbType = "";
		if (!defaultConnectionType.isEmpty()) {
			dbType = defaultConnectionType;
		}
		if (connectionDBTypes.containsKey(connectonName)) {
			dbType = connectionDBTypes.get(connectonName);
		}
		if (dbType.equals("")) {
			if (!unknownParameters.contains(connectonName)) {
				unknownParameters.add(connectonName);
				MBI_QS.MISSING_ODBC_DSN_TYPE.log(connectonName);
			}
			dbType = "ODBC";
		}
		return dbType;
	}

	/**
	 * Matches the lowercased provider against each entry until the terminating entry with a null
	 * provider; an unmatched provider gets the first (ODBC) entry.
	 */
	private DatabaseMap convertQlikViewDatabaseToMIR(String dbType) {
		for (int i = 0; QlikSenseDatabaseToMIRArray[i].obiDatabase != null; i++) {
			if (QlikSenseDatabaseToMIRArray[i].obiDatabase.equals(dbType.toLowerCase())) {
				return QlikSenseDatabaseToMIRArray[i];
			}
		}
		return QlikSenseDatabaseToMIRArray[0];
	}

	/**
	 * Maps provider identifiers (fifth argument) to MIR database names and versions. The last
	 * entry, with a null provider, ends the scan in convertQlikViewDatabaseToMIR and must stay
	 * last.
	 */
	static DatabaseMap[] QlikSenseDatabaseToMIRArray = {
			new DatabaseMap("ODBC", 2, 0, 0, "odbc", (byte) 0, "ODBC 2.0"),
			new DatabaseMap("ACCESS", 8, 0, 0, "microsoft.jet.oledb.4.0", (byte) 0, "Access 97"),
			new DatabaseMap("ACCESS", 8, 0, 0, "microsoft.jet.oledb", (byte) 0, "Access 97"),
			new DatabaseMap("ACCESS", 8, 0, 0, "microsoft.ace.oledb.12.0", (byte) 0, "Access 97"),
			new DatabaseMap("DB2/UDB", 9, 05, 0, "db2oledb", (byte) 0, "DB2/UDB 9"),
			new DatabaseMap("DB2/UDB", 9, 05, 0, "ibmdadb2", (byte) 0, "DB2/UDB 9"),
			new DatabaseMap("MYSQL", 3, 02, 02, "mysqlprov", (byte) 0, "MySQL 5"),
			new DatabaseMap("NETEZZA", 3, 0, 0, "nzoledb", (byte) 0, "PostgreSQL 7"),
			new DatabaseMap("ORACLE", 11, 0, 0, "oraoledb.oracle.1", (byte) 0, "ORACLE 11.x"),
			new DatabaseMap("ORACLE", 11, 0, 0, "oraoledb.oracle", (byte) 0, "ORACLE 11.x"),
			new DatabaseMap("MICROSOFT SQL SERVER", 10, 0, 0, "sqloledb.1", (byte) 0,
					"SQL Server 2008"),
			new DatabaseMap("MICROSOFT SQL SERVER", 10, 0, 0, "sqloledb", (byte) 0,
					"SQL Server 2008"),
			new DatabaseMap("MICROSOFT SQL SERVER", 10, 0, 0, "sqlncli11", (byte) 0,
					"SQL Server 2008"),
			new DatabaseMap("MICROSOFT SQL SERVER", 10, 0, 0, "mssql", (byte) 0, "SQL Server 2008"),
			new DatabaseMap("TERADATA", 13, 0, 0, "tdoledb", (byte) 0, "Teradata 13"),
			new DatabaseMap("", 0, 0, 0, null, (byte) 2, "") };

	

	/**
	 * Creates and stores an empty record on first access, so callers can write fields without
	 * checking for null.
	 */
	private ObjectUserData getObjectUserData(MIRObject mirObject) {
		ObjectUserData ud = ouds.get(mirObject);
		if (ud == null) {
			ud = new ObjectUserData();
			ouds.put(mirObject, ud);
		}
		return ud;
	}

	/**
	 * The first call stores usageType. A later call with the other of the values 0 and 1 turns the
	 * stored value into SOURCE_AND_TARGET, for example a file both read by a binary load and
	 * written by STORE. Repeating the same value leaves the stored value unchanged.
	 */
	public void setConnectionUsage(MIRStoreConnection mirStoreConncetion, byte usageType) {
		MIRPropertyType mirPropertyType = MIRUdpLib.fetchPropertyType(theModel,MIRElementType.STORE_CONNECTION, "Usage",
				(byte) 0, MIRQlikSenseImport.PROPERTY_USAGE_BI, "", "SQL_VARCHAR", true, "");
		MIRPropertyValue propertyValue = MIRUdpLib.getPropertyValue(mirPropertyType, mirStoreConncetion);
		if (propertyValue == null) {
			MIRUdpLib.setPropertyValue(mirPropertyType, MIRConnectionUsageType.toString(usageType),
					mirStoreConncetion);
		} else {
			byte oldValue = MIRConnectionUsageType.parseString(propertyValue.getValue());
			if ((oldValue == 0 && usageType == 1)
					|| (oldValue == 1 && usageType == 0)) {
				MIRUdpLib.setPropertyValue(mirPropertyType, MIRConnectionUsageType.toString(MIRConnectionUsageType.SOURCE_AND_TARGET),
						mirStoreConncetion);
			}
		}
	}
	/**
	 * Connections are matched on their physical name case-insensitively, so repeated references to
	 * one data source share a single connection.
	 */
	public MIRStoreConnection createStoreConnection(String connectionName) {
		MIRStoreConnection osc = null;
		
		for (MIRStoreConnection connection : theModel.getStoreConnections()) {
			String property = MIRBridgeLib.getPhysicalName(connection);
			if (connectionName.equalsIgnoreCase(property)) {
				osc = connection;
				break;
			}
		}
		if (osc == null) {
			osc = new MIRStoreConnection();
			osc.setName(connectionName);
			theModel.addStoreConnection(osc);
		}

		return osc;
	}
	private void importLoadStatement(QlikSenseLoadStatement qvLoad, MIRDesignPackage labicalPackage)
			throws MIRException {
		if (!qvLoad.datasetName.isEmpty()) {
			MIRDimension labTable = getLogicalTable(qvLoad.datasetName, tablePackage);
			MIRClassifierMap lnkClfMp = MIRBridgeLib.getDestinationOfClassifierMap(labTable, true);
			// A table that already had an operation was loaded before; after parsing, its
			// feature-map operations are cleared.
			boolean alreadyMapped = false;
			if (!lnkClfMp.getOperation().isEmpty()) {
				alreadyMapped = true;
			}
			String fullSqlStmnt = lnkClfMp.getOperation() + qvLoad.statement + ";" + EOL;
			lnkClfMp.setOperation(qvLoad.statement + ";");
			getObjectUserData(labTable).semantic = qvLoad.semantic;
			getObjectUserData(lnkClfMp).statement = qvLoad;

			String directoryContext = "";
			// The directory context applies only when the load has a DIRECTORY path. A mapped path
			// wins over the default directory, and the raw path is used when neither gives a
			// value.
			if(!qvLoad.directoryStatement.path.isEmpty()) {
				if(!defaultSourceDirectory.isEmpty()) {
					directoryContext = defaultSourceDirectory;
				}				
				String s = getDirectoryPath(qvLoad.directoryStatement.path);
				if(s != null && !s.isEmpty()) {
					directoryContext = s; 
				}
				if(directoryContext.isEmpty()) {
					directoryContext = qvLoad.directoryStatement.path;
				}
			}			
			if(!qvLoad.hasSource) {
				parseClassifierExpression(labTable, null, labTable, directoryContext);		      
			}else {
				parseClassifierExpression(labTable, null, null, directoryContext);
			}

			removeExpressionTree(lnkClfMp);
			lnkClfMp.setOperation(fullSqlStmnt);
			if(alreadyMapped) {
				Collection<MIRFeatureMap> fMaps = lnkClfMp.getFeatureMaps();
				for(MIRFeatureMap fMp : fMaps) {
					fMp.setOperation("");
				}				
			}
		}
	}

	/**
	 * Returns the mapped directory for the path, or null when the path has no directory
	 * customization entry.
	 */
	private String getDirectoryPath(String qlikSensePath) {
		String s = "";
		if(!defaultSourceDirectory.isEmpty()) {
			s = defaultSourceDirectory;
		}		
		return directoryPathMap.get(qlikSensePath);
	}

	/**
	 * Finds the table dimension by name or creates it. A new one is also imported into the OLAP
	 * schema. If the name belongs to a non-dimension element, the new dimension gets a unique
	 * variant name.
	 */
	private MIRDimension getLogicalTable(String qvDatasetName, MIRDesignPackage labicalPackage) {
		MIRDimension labTable = (MIRDimension) tablePackage.getNamespaceElement(qvDatasetName);
		 if(labTable == null || labTable.getElementType() != MIRElementType.DIMENSION) {
			labTable = new MIRDimension();
			labTable.setName(qvDatasetName);
			 tablePackage.addNamespaceElementUniqueName(labTable);
			olapSchema.addImportedNamespaceElement(labTable);
		 }
		return labTable;
	}
	/**
	 * Returns the existing feature of that name, or adds a measure or a dimension attribute of
	 * undefined type at the next position, with '_' suffixes on clashes.
	 */
	public MIRFeature getLogicalColumn(MIRDimension mirTableOlapTable, String qvFieldName, boolean isMeasure) {
		MIRFeature logCol = mirTableOlapTable.getFeature(qvFieldName);
		if (logCol == null) {
			if(isMeasure) {
				logCol = new MIRMeasure();
			} else {
				logCol = new MIRDimensionAttribute();
			}
			logCol.setName(qvFieldName);
			logCol.setPosition((short) mirTableOlapTable.getFeatureCount());

			logCol.addType(getBaseType("undefined"));
			mirTableOlapTable.addFeatureUniqueName(logCol, '_');
		}
		return logCol;
	}

	public String getFileName(String filePath) {
		// Uses the running platform's separators; on Windows "C:\Data\Orders.qvd" gives
		// "Orders.qvd".
		return new File(filePath).getName();
	}
	/**
	 * Packages are matched by physical name case-insensitively; callers pass "" so each connection
	 * holds one unnamed package.
	 */
	public MIRConnectionPackage createConnectionPackage(MIRStoreConnection mirStoreConnection, String name) {
		MIRConnectionPackage pckg = null;
		for (MIRConnectionPackage connection : mirStoreConnection.getConnectionPackages()) {
			String property = MIRBridgeLib.getPhysicalName(connection);
			if (name.equalsIgnoreCase(property)) {
				pckg = connection;
				break;
			}
		}
		if (pckg == null) {
			pckg = new MIRConnectionPackage();
			pckg.setName(name);
			mirStoreConnection.addConnectionPackage(pckg);
		}
		return pckg;
	}

	private void importMaesures() throws IOException, MIRException {
		measures = qlikSenseApi.GetMeasures();
		// The package object is always created, so measure lookups work even when there are no
		// measures; it is added to the model only when measures exist.
		measurePackage = new MIRDesignPackage();
		measurePackage.setName("Measures");
		if(measures.size() > 0) {
			theModel.addDesignPackage(measurePackage);
			for(Measure m : measures.values()) {
				MIRNamespaceElement existing = measurePackage.getNamespaceElement(m.getName());
				if(existing != null && existing instanceof MIRDimension) {
					// Skip existing names to avoid a name conflict
					continue;
				}
				MIRDimension dimension = new MIRDimension();
				dimension.setName(m.getName());
				dimension.setDescription(m.description);
				dimension.setNativeType("Measure");
				
				MIRMeasure measure = new MIRMeasure();
				measure.setNativeId(m.getqId());
				measure.setName(m.getName());
				measure.setDescription(m.description);
				measure.setNativeType("Measure Attribute");
				measure.addType(getBaseType(MIRBaseTypeList.getLogicalName("undefined")));
				dimension.addFeatureUniqueName(measure, '_');
				// Only the first expression string becomes the measure's operation, so the engine
				// must return at least one.
				MIRBridgeLib.getDestinationOfFeatureMap(measure, true).setOperation((String) m.getExpression().get(0));
				measurePackage.addNamespaceElementUniqueName(dimension);
				olapSchema.addImportedNamespaceElementUniqueName(dimension);
			}
		}
		// Master-measure expressions are parsed in the parser's dimension/measure mode, which is
		// switched off again afterwards.
		expressionParser = new ExpressionParser(this);
		expressionParser.dimMeasureParser = true;
		parseDimensionExpression(theModel.getDesignPackage("Measures"));
		expressionParser.dimMeasureParser = false;
	}
	
	/**
	 * Accepts null, which getDesignPackage returns when no dimensions or measures were added.
	 */
	private void parseDimensionExpression(MIRDesignPackage pack) throws MIRException {
		if(pack != null) {
			for(MIRNamespaceElement elem : pack.getNamespaceElements()) {
				if(elem instanceof MIRDimension) {
					parseFeatureExpressions((MIRClassifier) elem);
				}
			}				
		}				
	}

	private void importDimension() throws IOException, MIRException {
		dimensions = qlikSenseApi.GetDimensions();
		dimPackage = new MIRDesignPackage();
		dimPackage.setName("Dimensions");
		if(dimensions.size() > 0) {
			theModel.addDesignPackage(dimPackage);
			for(Dimension m : dimensions.values()) {
				MIRNamespaceElement existing = dimPackage.getNamespaceElement(m.getName());
				if(existing != null && existing instanceof MIRDimension) {
					// Skip existing names to avoid a name conflict
					continue;
				}
				MIRDimension dimension = new MIRDimension();
				dimension.setName(m.getName());
				dimension.setDescription(m.getDescription());
				dimension.setNativeType("Dimension");
				
				MIRDimensionAttribute attribute = new MIRDimensionAttribute();
				attribute.setNativeId(m.getqId());
				attribute.setName(m.getName());
				attribute.setNativeType("Dimension Attribute");
				attribute.setDescription(m.getDescription());
				attribute.addType(getBaseType(MIRBaseTypeList.getLogicalName("undefined")));
				dimension.addFeatureUniqueName(attribute, '_');
				MIRFeatureMap fMap = MIRBridgeLib.getDestinationOfFeatureMap(attribute, true);
				String expression = "";
				// Multiple expressions are joined with " + ", so ["Country","Region"] gives
				// "Country + Region".
				for(String str : m.getExpression()) {
					if(!expression.isEmpty()) {
						expression += " + ";
					}
					expression += str;
				}
				fMap.setOperation(expression);
				dimPackage.addNamespaceElementUniqueName(dimension);
				olapSchema.addImportedNamespaceElementUniqueName(dimension);
			}
		}
		expressionParser = new ExpressionParser(this);
		expressionParser.dimMeasureParser = true;
		parseDimensionExpression(theModel.getDesignPackage("Dimensions"));
		expressionParser.dimMeasureParser = false;
	}

	/**
	 * Parses each feature's operation. For an operation starting with "=", the comment-stripped
	 * text without that sign is parsed. Other operations are parsed as they are. Empty ones are
	 * skipped. The original text is written back afterwards.
	 */
	private void parseFeatureExpressions(MIRClassifier dataset) throws MIRException {
		for(MIRFeature featureElement : dataset.getFeatures()) {
			MIRFeatureMap fMap = MIRBridgeLib.getDestinationOfFeatureMap(featureElement, true);
			final String originalOperation = fMap.getOperation();
			String expression = fMap.getOperation();
			expression = ScriptParser.removeComments(expression);
			if (expression.trim().startsWith("=")) {
				fMap.setOperation(expression.trim().substring(1));
			}
			if(fMap.getOperation().trim().length() > 0) {
				expressionParser.parse(fMap);
			}			
			fMap.setOperation(originalOperation);
		}
		
	}

	private void importTables() throws IOException {	
		tablePackage = new MIRDesignPackage();
		tablePackage.setName("Tables");
		tablePackage.setUserDefined(false);
		theModel.addDesignPackage(tablePackage);

		// A later table whose name is already used by a dimension is skipped, so the first table
		// of a name wins.
		Collection<Table> tables = qlikSenseApi.GetTables();
		for (Table t : tables) {
			MIRNamespaceElement existing = tablePackage.getNamespaceElement(t.getName());
			if (existing != null && existing instanceof MIRDimension) {
				// Skip existing names to avoid a name conflict
				continue;
			}
			MIRDimension dimension = new MIRDimension();
			dimension.setName(t.getName());
			tablePackage.addNamespaceElementUniqueName(dimension);
			for (Field field : t.getFileds()) {
							
				MIRType type = null;
				int usage = 0;
				// Tags are checked in a fixed order (timestamp, date, integer, text, numeric); a
				// field without any of them gets the undefined base type.
				if(field.tags.contains("$timestamp")) {
					type = fieldDataTypeConverter.getImportType("timestamp", 0, 0, "");
				}else if(field.tags.contains("$date")) {
					type = fieldDataTypeConverter.getImportType("date", 0, 0, "");
				}else if(field.tags.contains("$integer")) {
					type = fieldDataTypeConverter.getImportType("integer", 0, 0, "");
				}else if(field.tags.contains("$text")) {
					type = fieldDataTypeConverter.getImportType("text", 0, 0, "");
				}else if(field.tags.contains("$numeric")) {
					type = fieldDataTypeConverter.getImportType("numeric", 0, 0, "");
				}else{
					type = getBaseType("undefined");
				}
                                // A derived type is linked to its concrete base type and added to
                                // the model.
                                if (type.getElementType() == MIRElementType.DERIVED_TYPE) {
                                        MIRBaseType base_type = getBaseType(MIRBaseTypeList.getLogicalName(((MIRDerivedType)type).getDataType()));
                                        ((MIRDerivedType)type).addDerivedFromConcreteType(base_type);
                                        theModel.addType(type);
                                }
				// $key gives usage 2, $measure usage 1, and any other field usage 0.
				if(field.tags.contains("$key")) {
					usage = 2;
				}else if(field.tags.contains("$measure")) {
					usage = 1;
				}
				
				// Every field becomes a report attribute in Fields. Only the first field of a
				// given name in a table gets a dimension attribute to map from.
				MIRReportAttribute reportAttribute = new MIRReportAttribute();
				reportAttribute.setName(field.getName());
				reportAttribute.addType(type);
				reportAttribute.setUsage((byte)usage);
				userFields.addFeatureUniqueName(reportAttribute);
				MIRFeatureMap fMap = MIRBridgeLib.getDestinationOfFeatureMap(reportAttribute, true);
				
				if(dimension.getFeature(field.getName()) == null) {
					MIRFeature dimensionAttribute = new MIRDimensionAttribute();
					dimensionAttribute.setName(field.getName());
					dimensionAttribute.setPosition((short) dimension.getFeatureCount());
					dimensionAttribute.addType(type);
					dimension.addFeatureUniqueName(dimensionAttribute, '_');
					MIRBridgeLib.addSourceFeature(fMap, dimensionAttribute);
				}
			}
			
		}				
	}

	/**
	 * Tokens are separated by commas, so values cannot contain commas; blank tokens are ignored.
	 */
	private void processCustomizationOption() {
		requireLog = true;
		if (!bo_customization.isEmpty()) {
			for (String token : bo_customization.split(",")) {
				if (token.trim().isEmpty()) {
				} else {
					// All customization are struct as {key=value}
					processCustomizationToken(token);
				}
			}
		}
	}
	private void processCustomizationToken(String token) {
		// Tokens without "=" are ignored. The value is everything after the first "=", so it may
		// itself contain "=".
		int pos = token.indexOf("=");
		if (pos != -1) {
			String key = token.substring(0, pos).trim();
			String value = token.substring(pos + 1).trim();
			if (key.equals("DatabaseType")) {
				defaultConnectionType = value;
			} else if (key.startsWith("DatabaseType:")) {
				String connection = key.substring(key.indexOf(":") + 1);
				connectionDBTypes.put(connection, value);
			} else if (key.equals("RequireLog")) {
				if (value.toLowerCase().equals("no")) {
					requireLog = false;
				}
			} else if (key.toLowerCase().startsWith("directory")) {
				String dirKey = key.substring("directory".length()).trim();
				String dirValue = value.trim();

				ScriptParser.removeSquareBrackets(dirValue);
				ScriptParser.removeSquareBrackets(dirKey);

				if (!dirValue.endsWith("\\")) {
					dirValue += "\\";
				}

				// default directory
				if(dirKey.length() <= 2) {
					defaultSourceDirectory = dirValue;
				} else {
					
					if (!dirKey.endsWith("\\")) {
						dirKey += "\\";
					}
					directoryPathMap.put(dirKey, dirValue);
				}

			} else if (key.toLowerCase().startsWith("filepath")) {
				String fileKey = key.substring("filepath".length()).trim();
				String fileValue = value.trim();

				String noDirKey = ScriptParser.removeSquareBrackets(fileKey);
				String noDirValue = ScriptParser.removeSquareBrackets(fileValue);
				if (noDirKey.length() > 0 && noDirValue.length() > 0) {
					filePathMap.put(noDirKey, noDirValue);
				} else {
					MBI_QS.FILEPATH_NOT_EMPTY.log(log);
				}
			}else if(key.equals("certificate")) {
				certificatePath = value.trim();
			}else if(key.equals("certificate_password")) {
				certificatePassword = value.trim();
			}else if(key.equals("userDirectory")) {
				userDirectory = value.trim();
			}else if(key.equals("user")) {
				qlikUser = value.trim();
			}else if(key.equals("appId")) {
				appId = value.trim();
			}else if(key.equals("appName")) {
				appName = value.trim();
			}else if(key.equals("modifiedDate")) {
				modifiedDate = value.trim();
			}
		}
	}
	
	/**
	 * Returns the model's base type of that name, creating and adding it on first use so each name
	 * exists once.
	 */
	public MIRBaseType getBaseType(String typeName) {
		MIRType type = MIRTypeLib.getType(theModel, typeName, MIRElementType.BASE_TYPE);
		if (type == null) {
			type = MIRTypeLib.createBaseType(typeName);
			theModel.addType(type);
		}
		return (MIRBaseType) type;
	}
	
	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		decodeOptions(options);
		return true;
	}

	private void decodeOptions(BridgeOptions options) throws MIRException {
		bo_qvfId = options.getValue(MBI_QS.BP_ID, false);
		bo_qlikSenseExe = options.getValue(MBI_QS.BP_QLIKSENSE_LOCATION, false);
		bo_qlikSenseLogFolder = options.getValue(MBI_QS.BP_QLIKSENSE_LOG_LOCATION);
		bo_qlikSenseEngineAPIUrl = options.getValue(MBI_QS.BP_QLIKSENSE_ENGINE_API_URL, true);
		bo_customization = options.getValue(MBI_QS.BP_CUSTOMIZATION);
	}
}
