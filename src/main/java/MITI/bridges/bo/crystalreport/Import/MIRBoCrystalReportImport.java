/*
 * Turns one Crystal report into a store model. open builds a ReportClientDocument from a local
 * .rpt path, or, when that option is empty, from a repository object found after signing on.
 * importReport then adds the tables' connections and data sets, the formula fields with their
 * lineage, the record selection condition and the page layout. The fields map is filled first from
 * table columns and then from formulas, keyed by formula form, and setFormula and
 * importReportObject resolve references through it. So tables must come before formulas, and both
 * before the layout. run and test always close the document and sign off in finally blocks.
 */
package MITI.bridges.bo.crystalreport.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.messages.MIRBoCrystalReportCommon.MBI_BOCRST;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionClassifier;
import MITI.sdk.MIRConnectionFeature;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportAttribute;
import MITI.sdk.MIRReportDataSet;
import MITI.sdk.MIRReportField;
import MITI.sdk.MIRReportItem;
import MITI.sdk.MIRReportPage;
import MITI.sdk.MIRReportPageFooter;
import MITI.sdk.MIRReportPageHeader;
import MITI.sdk.MIRReportRectangle;
import MITI.sdk.MIRReportText;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRType;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.framework.CrystalEnterprise;
import com.crystaldecisions.sdk.framework.IEnterpriseSession;
import com.crystaldecisions.sdk.occa.infostore.IInfoObjects;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;
import com.crystaldecisions.sdk.occa.report.application.ReportClientDocument;
import com.crystaldecisions.sdk.occa.report.data.IConnectionInfo;
import com.crystaldecisions.sdk.occa.report.data.IField;
import com.crystaldecisions.sdk.occa.report.data.IFilter;
import com.crystaldecisions.sdk.occa.report.data.IFormulaField;
import com.crystaldecisions.sdk.occa.report.data.ITable;
import com.crystaldecisions.sdk.occa.report.definition.IArea;
import com.crystaldecisions.sdk.occa.report.definition.IFieldObject;
import com.crystaldecisions.sdk.occa.report.definition.IReportObject;
import com.crystaldecisions.sdk.occa.report.definition.ISection;
import com.crystaldecisions.sdk.occa.report.definition.ITextObject;
import com.crystaldecisions.sdk.occa.report.lib.ReportSDKException;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Imports a Crystal Reports report, from its .rpt file (the File bridge) or from a repository by
 * its document id (the Repository bridge), through the report application server's SDK: the
 * tables and fields it reads, its formulas and record selection, and its layout.
 */
public class MIRBoCrystalReportImport extends JavaBridge implements ModelImport, ModelTest {

	/** A field in a formula: {Table.Field} or {@Formula}. */
	private static final Pattern FIELD_REFERENCE = Pattern.compile("\\{[^{}]+\\}");

	/**
	 * Set only by lookupReport when the report comes from the repository; logoff nulls it.
	 */
	private IEnterpriseSession session = null;

	/**
	 * Created by importReport and returned by run; getBaseType, importDataType and the connection
	 * lookup add to it, so they work only during an import.
	 */
	private MIRStoreModel model = null;

	/**
	 * Built in importReport before any table is read; importDataType maps every field's value type
	 * through it.
	 */
	private MIRDataTypeConverter dataTypeConverter = null;

	/** The report's fields by their formula form */
	private final Map<String, MIRFeature> fields = new HashMap<String, MIRFeature>();

	/**
	 * Base types by logical name, so each is added to the model once however many derived types
	 * refer to it.
	 */
	private final Map<String, MIRBaseType> baseTypes = new HashMap<String, MIRBaseType>();

	/**
	 * The CMS name of the authentication mode.
	 */
	private static String getAuthentication(String authenticationMode) throws MIRException {
		// The option's enumeration id becomes the authentication name that the session manager's
		// logon takes; any other value fails with WRONG_AUTH_METHOD.
		if (authenticationMode.equals(MBI_BOCRST.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_ENTERPRISE.getId())) {
			return "secEnterprise";
		} else if (authenticationMode.equals(MBI_BOCRST.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_LDAP.getId())) {
			return "secLDAP";
		} else if (authenticationMode.equals(MBI_BOCRST.BP_REPOSITORY_AUTHENTICATION_MODE_ENUM_WINDOWS_AD.getId())) {
			return "secWinAD";
		}
		throw new MIRException(MBI_BOCRST.WRONG_AUTH_METHOD.getMessage(authenticationMode));
	}

	/**
	 * Signs on to the repository and finds the report of that document id.
	 */
	private Object lookupReport(BridgeOptions options) throws MIRException {
		String repository = options.getValue(MBI_BOCRST.BP_REPOSITORY_NAME, true);
		String authentication = getAuthentication(options.getValue(MBI_BOCRST.BP_REPOSITORY_AUTHENTICATION_MODE, true));
		String user = options.getValue(MBI_BOCRST.BP_REPOSITORY_USER_NAME, true);
		String password = options.getValue(MBI_BOCRST.BP_REPOSITORY_USER_PASSWORD, false);
		String documentId = options.getValue(MBI_BOCRST.BP_CRYSTAL_REPORT_DOCUMENT_ID, true);
		int id;
		try {
			// The id is trimmed and parsed before signing on, so " 1234 " gives 1234 while "12a"
			// fails with INVALID_DOCUMENT_ID without contacting the server.
			id = Integer.parseInt(documentId.trim());
		} catch (NumberFormatException e) {
			throw new MIRException(MBI_BOCRST.INVALID_DOCUMENT_ID.getMessage(documentId));
		}
		try {
			// Kept in the field so run and test can sign off after the document is closed.
			session = CrystalEnterprise.getSessionMgr().logon(user, password, repository, authentication);
			IInfoStore infoStore = (IInfoStore) session.getService("InfoStore");
			// The filters on SI_KIND and SI_INSTANCE mean an id naming any other kind of object
			// gives no row and so INVALID_DOCUMENT_ID.
			IInfoObjects reports = infoStore.query("Select SI_ID, SI_NAME, SI_FILES From CI_INFOOBJECTS Where SI_ID=" + id
				+ " And SI_KIND='CrystalReport' And SI_INSTANCE=0");
			if (reports == null || reports.isEmpty()) {
				throw new MIRException(MBI_BOCRST.INVALID_DOCUMENT_ID.getMessage(documentId));
			}
			// The info object itself, not a file path, is what open passes to
			// ReportClientDocument.open.
			return reports.get(0);
		} catch (SDKException e) {
			// The MIRException thrown inside the try is not an SDKException and passes through
			// unchanged; only SDK failures become LOGIN_ERROR.
			throw new MIRException(MBI_BOCRST.LOGIN_ERROR.getMessage(repository, e.getMessage()), e);
		}
	}

	private void logoff() {
		// Does nothing when no session was opened, as in a file import, and nulls the field so a
		// second call also does nothing.
		if (session != null) {
			session.logoff();
			session = null;
		}
	}

	/**
	 * Opens the report of the File option, else the repository's report of the document id.
	 */
	private ReportClientDocument open(BridgeOptions options) throws MIRException {
		ReportClientDocument document = new ReportClientDocument();
		// The repository name, which may be empty for a file import, is also given as the report
		// application server.
		document.setReportAppServer(options.getValue(MBI_BOCRST.BP_REPOSITORY_NAME, false));
		String file = options.getValue(MBI_BOCRST.BP_FILE, false);
		// report holds either the path string or the repository info object, and
		// ReportClientDocument.open is given whichever it is.
		Object report = file;
		// An empty File option selects the repository, which then needs the repository options; a
		// non-empty one must name an existing regular file.
		if (file.isEmpty()) {
			report = lookupReport(options);
		} else if (!new File(file).isFile()) {
			throw new MIRException(BLIB.ERR_MISSING_REQUIRED_FILE.getMessage(file));
		}
		try {
			document.open(report, 0);
		} catch (ReportSDKException e) {
			// For a repository report there is no path, so the message names the info object's
			// string form.
			throw new MIRException(BLIB.ERR_UNABLE_TO_OPEN_INPUT_FILE.getMessage(file.isEmpty() ? report.toString() : file, e.getMessage()), e);
		}
		return document;
	}

	@Override
	public MIRStoreModel run(BridgeOptions options) throws MIRException {
		try {
			// open is inside the outer try so a session opened by lookupReport is signed off even
			// when opening the document fails.
			ReportClientDocument document = open(options);
			try {
				importReport(document);
			} finally {
				// The document is closed before the outer finally signs off, the reverse of the
				// order they were opened in.
				document.close();
			}
		} finally {
			logoff();
		}
		return model;
	}

	/**
	 * Opens the report and closes it again.
	 */
	@Override
	public boolean test(BridgeOptions options) throws MIRException {
		try {
			// Success means the file or repository report could be opened; a failure surfaces as a
			// MIRException, never as false.
			open(options).close();
		} finally {
			logoff();
		}
		return true;
	}

	private MIRBaseType getBaseType(String name) {
		// A miss creates the type with data type and physical name both taken from MIRBaseTypeList
		// and adds it to the model once.
		MIRBaseType baseType = baseTypes.get(name);
		if (baseType == null) {
			baseType = new MIRBaseType();
			baseType.setName(name);
			baseType.setDataType(MIRBaseTypeList.getDataTypeName(name));
			baseType.setPhysicalName(MIRBaseTypeList.getDataTypeName(name));
			model.addType(baseType);
			baseTypes.put(name, baseType);
		}
		return baseType;
	}

	/**
	 * The model's type of a field's value type and length, one a name.
	 */
	private MIRType importDataType(String valueType, int length) {
		// The type name carries the length when there is one: value type "String" with length 50
		// gives "String(50)", length 0 gives "String"; scale is always passed as 0.
		MIRDerivedType type = dataTypeConverter.getImportType(valueType, length, 0, length > 0 ? valueType + "(" + length + ")" : valueType);
		// Types are shared by name, so a second field of the same type and length gets the type
		// already in the model and the new converter result is dropped.
		MIRType existingType = model.getType(type.getName());
		if (existingType != null) {
			return existingType;
		}
		type.setUserDefined(false);
		model.addType(type);
		// The new derived type is linked to the base type of its logical data type, created on
		// first use by getBaseType.
		type.addDerivedFromConcreteType(getBaseType(MIRBaseTypeList.getLogicalName(type.getDataType())));
		return type;
	}

	private MIRStoreConnection findOrCreateStoreConnection(IConnectionInfo connectionInfo) {
		String server = connectionInfo.getAttributes().getStringValue("QE_ServerDescription");
		String database = connectionInfo.getAttributes().getStringValue("QE_DatabaseName");
		// The server description names the connection, and the database name is used when it is
		// null or empty, so tables on one server share one connection.
		String name = server == null || server.isEmpty() ? database : server;
		// Connections are matched only by this name, not by database or native type.
		for (java.util.Iterator<?> it = model.getStoreConnectionIterator(); it.hasNext();) {
			MIRStoreConnection connection = (MIRStoreConnection) it.next();
			if (connection.getName().equals(name)) {
				return connection;
			}
		}
		MIRStoreConnection connection = new MIRStoreConnection();
		connection.setName(name);
		connection.setConnection(database);
		connection.setNativeType(connectionInfo.getAttributes().getStringValue("QE_DatabaseType"));
		connection.setStoreType(MIRStoreType.DATABASE);
		model.addStoreConnection(connection);
		return connection;
	}

	/**
	 * A table becomes a data set of the report whose fields come from the table of the connection.
	 */
	private void importTable(ITable table, MIRReport report) {
		MIRStoreConnection connection = findOrCreateStoreConnection(table.getConnectionInfo());
		MIRConnectionClassifier connectionTable = new MIRConnectionClassifier();
		// The connection side keeps the table's name while the data set below takes its alias.
		connectionTable.setName(table.getName());
		connection.addConnectionClassifier(connectionTable);

		MIRReportDataSet dataSet = new MIRReportDataSet();
		dataSet.setName(table.getAlias());
		dataSet.setNativeType("Table");
		dataSet.addReport(report);
		for (IField field : table.getDataFields()) {
			MIRConnectionFeature column = new MIRConnectionFeature();
			column.setName(field.getName());
			// Position is taken before the add, so columns are numbered from 0, while the
			// attributes below are numbered after their add, from 1.
			column.setPosition((short) connectionTable.getFeatureCount());
			connectionTable.addFeatureUniqueName(column);

			MIRReportAttribute attribute = new MIRReportAttribute();
			attribute.setName(field.getName());
			attribute.setNativeType("Database Field");
			dataSet.addFeatureUniqueName(attribute);
			attribute.setPosition((short) dataSet.getFeatureCount());
			attribute.addType(importDataType(field.getType(), field.getLength()));
			// The attribute's feature map gets the column as its source, giving
			// column-to-attribute lineage.
			MIRBridgeLib.addSourceFeature(MIRBridgeLib.getDestinationOfFeatureMap(attribute, true), column);
			// Keyed by formula form, such as {Orders.Amount}, the text that FIELD_REFERENCE finds
			// in formulas and the key importReportObject looks up.
			fields.put(field.getFormulaForm(), attribute);
		}
	}

	/**
	 * The formula becomes the feature map's operation, the fields it names its sources.
	 */
	private void setFormula(MIRFeature feature, String formula) {
		MIRFeatureMap featureMap = MIRBridgeLib.getDestinationOfFeatureMap(feature, true);
		featureMap.setOperation(formula);
		// Each brace pair without nested braces is one reference: "{Orders.Amount} * {@Rate}"
		// yields {Orders.Amount}, then {@Rate}, and each known one becomes a source.
		Matcher reference = FIELD_REFERENCE.matcher(formula);
		while (reference.find()) {
			MIRFeature source = fields.get(reference.group());
			// A formula naming itself gets no source from that reference, and a reference to no
			// known field is only logged, so the import goes on.
			if (source != null && source != feature) {
				MIRBridgeLib.addSourceFeature(featureMap, source);
			} else if (source == null) {
				MBI_BOCRST.UNKNOWN_FIELD.log(reference.group(), feature.getName());
			}
		}
	}

	private MIRReportItem importReportObject(IReportObject object) {
		// Only field objects and text objects become items; any other kind, and a field object
		// whose source is not in fields, gives null, which importLayout skips.
		if (object instanceof IFieldObject) {
			MIRFeature field = fields.get(((IFieldObject) object).getDataSourceName());
			if (field == null) {
				MBI_BOCRST.UNKNOWN_FIELD.log(((IFieldObject) object).getDataSourceName(), object.getName());
				return null;
			}
			MIRReportField reportField = new MIRReportField();
			reportField.setName(object.getName());
			reportField.addFeature(field);
			return reportField;
		}
		if (object instanceof ITextObject) {
			MIRReportText text = new MIRReportText();
			text.setName(object.getName());
			text.setValue(((ITextObject) object).getText());
			return text;
		}
		return null;
	}

	private static void addChild(MIRReportItem parent, MIRReportItem child) {
		parent.addChildReportItem(child);
		// Position is set after the add, so the first child is 1, the second 2, and so on.
		child.setPosition((short) parent.getChildReportItemCount());
	}

	private void importLayout(ReportClientDocument document, MIRReportPage page) {
		// Areas become children of the single page in definition order, then their sections and
		// the sections' objects, giving page, area, section, object nesting.
		for (IArea area : document.getReportDefController().getReportDefinition().getAreas()) {
			MIRReportItem areaItem;
			// Only page header and footer kinds get their own item types; any other area is a
			// plain rectangle whose native type keeps the kind.
			if (area.getKind().equals("PageHeader")) {
				areaItem = new MIRReportPageHeader();
			} else if (area.getKind().equals("PageFooter")) {
				areaItem = new MIRReportPageFooter();
			} else {
				areaItem = new MIRReportRectangle();
			}
			areaItem.setName(area.getName());
			areaItem.setNativeType(area.getKind());
			addChild(page, areaItem);
			for (ISection section : area.getSections()) {
				MIRReportRectangle sectionItem = new MIRReportRectangle();
				sectionItem.setName(section.getName());
				sectionItem.setNativeType("Section");
				addChild(areaItem, sectionItem);
				for (IReportObject object : section.getReportObjects()) {
					MIRReportItem item = importReportObject(object);
					if (item != null) {
						addChild(sectionItem, item);
					}
				}
			}
		}
	}

	private void importReport(ReportClientDocument document) throws MIRException {
		String title = document.getDisplayName();
		// A new model each time; everything below is added to it and run returns it.
		model = new MIRStoreModel();
		model.setName(title);
		model.setNativeType("Crystal Report");
		model.setStoreType(MIRStoreType.REPORT);
		model.addMetadataOrigin(generateMetadataOrigin());
		// Data types are converted as for version 14.0.0 of the data store type named here.
		dataTypeConverter = new MIRDataTypeConverter(new MIRDataStoreVersion("BO CRYSTAL REPORTS", 14, 0, 0), "BO CRYSTAL REPORTS");

		MIRDesignPackage designPackage = new MIRDesignPackage();
		designPackage.setName("Report");
		designPackage.setUserDefined(false);
		model.addDesignPackage(designPackage);

		MIRReport report = new MIRReport();
		report.setName(title);
		report.setNativeType("Crystal Report");
		designPackage.addNamespaceElement(report);
		MIRReportPage page = new MIRReportPage();
		page.setName(title);
		// The page is position 0 while the items under it start at 1 through addChild.
		page.setPosition((short) 0);
		report.addReportItem(page);
		// Tables go first so their fields are in fields before any formula or field object looks
		// them up.
		for (ITable table : document.getDatabaseController().getDatabase().getTables()) {
			importTable(table, report);
		}

		// Formulas may name one another, so all are known before any is read.
		MIRReportDataSet formulas = new MIRReportDataSet();
		formulas.setName("Formula Fields");
		formulas.setNativeType("Formulas");
		formulas.addReport(report);
		// Insertion order keeps the second pass in the report's order of formulas.
		Map<MIRFeature, String> formulaTexts = new LinkedHashMap<MIRFeature, String>();
		for (IFormulaField formula : document.getDataDefController().getDataDefinition().getFormulaFields()) {
			MIRReportAttribute attribute = new MIRReportAttribute();
			attribute.setName(formula.getName());
			attribute.setNativeType("Formula Field");
			formulas.addFeatureUniqueName(attribute);
			attribute.setPosition((short) formulas.getFeatureCount());
			attribute.addType(importDataType(formula.getType(), formula.getLength()));
			// Formula fields are keyed by their formula form, such as {@Rate}, so other formulas
			// and the record selection can name them.
			fields.put(formula.getFormulaForm(), attribute);
			formulaTexts.put(attribute, formula.getText());
		}
		// Every formula is in fields by now, so a formula may refer to one defined after it.
		for (Map.Entry<MIRFeature, String> formula : formulaTexts.entrySet()) {
			setFormula(formula.getKey(), formula.getValue());
		}
		IFilter recordFilter = document.getDataDefController().getDataDefinition().getRecordFilter();
		// An absent or empty record selection adds nothing; otherwise a condition joins the
		// formulas data set, with the fields it names as sources.
		if (recordFilter != null && !recordFilter.getFreeEditingText().isEmpty()) {
			MIRCondition condition = new MIRCondition();
			condition.setName("Record Selection");
			formulas.addFeatureUniqueName(condition);
			condition.setPosition((short) formulas.getFeatureCount());
			setFormula(condition, recordFilter.getFreeEditingText());
		}

		// The layout comes last, once fields holds both table fields and formulas for field
		// objects to resolve.
		importLayout(document, page);
	}
}
