/*
 * Gives every sheet importer the same loop. The constructor locates the columns through
 * readHeadline. importSheet then walks the rows below the captions and skips those blank in every
 * located column. Each other row's values go to the subclass's createModel. Shared state sits in
 * static fields under the class lock: the store and mapping models by physical name, the import
 * kind, the mapping-only flag and per-object user data. A constructor that sees a different
 * workbook object replaces all of it. The helpers build the mapping structure on demand: one query
 * per mapping model, one classifier map per target table and one feature map per target column.
 */
package MITI.bridges.MicrosoftExcel.Import.Sheets;

import MITI.bridges.MicrosoftExcel.common.Common;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.messages.MIRMicrosoftExcel.MBI_EXCL;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRBusinessRule;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryTable;
import MITI.sdk.MIRSqlQuery;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStructuralFeature;
import MITI.sdk.MIRType;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellReference;

/**
 * The base of the sheet importers. A sheet has its version (Models-v4.2, Mappings-v4.2) in A1, its
 * captions in the row above the first data row, and a defined name a column, named after the
 * caption (Model_Name, Entity_Name ...) and referring to the caption cell, which locates the
 * column whatever its position. Rows are read one at a time below the captions.
 * <p>
 * The models the sheets build are kept here, by kind (1 for the store models, 2 for the mapping
 * models) and physical name, for the whole workbook: a sheet finds the models of the sheets read
 * before it. So is the kind of the import: 1 (data modeling) until a Mappings sheet names a
 * mapping, then 2. A new workbook starts them afresh.
 */
public abstract class GeneralSheetImport
{
	/** What the import keeps of a model object beside the model. */
	public static class ObjectUserData
	{
		public String businessName = "";
		public String scope = "";
		public ArrayList<String> schemaContainsObjectsWithNames = new ArrayList<String>();
		public boolean isBulkMapping = false;
		public MIRClassifier mirClassifier = null;
		public MIRDataPackage mirDataPackage = null;
		public MIRStoreModel mirStoreModel = null;
		/**
		 * The source tables of a mapping model, kept free of duplicates by addSourceTable.
		 */
		public ArrayList<MIRQueryTable> sourceTables = new ArrayList<MIRQueryTable>();
	}

	/**
	 * Compared by reference in the constructor: only a different Workbook object resets the shared
	 * state, so another sheet of the same workbook keeps its models.
	 */
	private static Workbook workbookOfModels = null;
	/**
	 * Starts as the data modeling kind and is reset to it for each workbook.
	 */
	private static short modelType = Common.MODEL_TYPE_DATA_MODELING;
	/**
	 * Starts true and is reset to true for each workbook.
	 */
	private static boolean mappingTabOnly = true;
	private static LinkedHashMap<String, MIRModel> storeModels = new LinkedHashMap<String, MIRModel>();
	private static LinkedHashMap<String, MIRModel> mappingModels = new LinkedHashMap<String, MIRModel>();
	/**
	 * Keyed by identity, so two distinct objects that compare equal still get separate user data.
	 */
	private static Map<Object, ObjectUserData> userData = new IdentityHashMap<Object, ObjectUserData>();

	protected final Workbook workbook;
	protected final Sheet sheet;
	/** The caption of each column read to its index, in the order of the sheet's property definitions. */
	protected final LinkedHashMap<String, Integer> headline = new LinkedHashMap<String, Integer>();
	/**
	 * One row above the first data row; getCaptionText reads the caption text from it.
	 */
	private final int captionRow;
	/**
	 * The row last read; it starts on the caption row, so the first increment in importSheet lands
	 * on the first data row.
	 */
	private int currentRow;

	/**
	 * @param firstRow the index of the first data row; the captions are in the row above
	 */
	protected GeneralSheetImport(Workbook workbook, Sheet sheet, int firstRow)
	{
		this.workbook = workbook;
		this.sheet = sheet;
		captionRow = firstRow - 1;
		currentRow = captionRow;
		// The reset runs under the class lock so a sheet built at the same time never sees only
		// half the maps replaced; it also clears the Domains sheets' parent table.
		synchronized (GeneralSheetImport.class)
		{
			if (workbookOfModels != workbook)
			{
				workbookOfModels = workbook;
				modelType = Common.MODEL_TYPE_DATA_MODELING;
				mappingTabOnly = true;
				storeModels = new LinkedHashMap<String, MIRModel>();
				mappingModels = new LinkedHashMap<String, MIRModel>();
				userData = new IdentityHashMap<Object, ObjectUserData>();
				DomainsSheetImport.clear();
			}
		}
		// readHeadline runs from this constructor, before any subclass field initializer, so an
		// override may rely only on workbook, sheet and headline.
		readHeadline();
	}

	/** The values of the current row by caption, as readRow reads them. */
	protected LinkedHashMap<String, String> rowValues = new LinkedHashMap<String, String>();

	/** Builds the models and objects of each row holding a value, up to the last row of the sheet. */
	public void importSheet() throws Exception
	{
		// getLastRowNum is the 0-based index of the last row, and the increment comes first, so
		// that row is read too: firstRow 2 and last index 10 read rows 2 to 10.
		while (currentRow < sheet.getLastRowNum())
		{
			setNextCurrentRow();
			boolean empty = true;
			// A row is blank when every located column is blank, so a sheet with no located column
			// skips every row.
			for (int column : headline.values())
				empty &= getCellValueAsString(currentRow, column) == null;
			if (empty)
				continue;
			readRow();
			// createModel gets the rowValues field that readRow has just filled.
			createModel(rowValues);
		}
	}

	/** Puts the columns of the sheet in the headline, with addColumnToHeadline. */
	protected abstract void readHeadline();

	/** Adds the columns of these captions the sheet has. */
	protected void addColumnsToHeadline(String... captions)
	{
		for (String caption : captions)
			addColumnToHeadline(caption);
	}

	/** Reads the values of the current row, "" for an empty cell. */
	protected void readRow()
	{
		// A fresh map for each row, so a map that a subclass keeps from one row is not overwritten
		// by the next.
		rowValues = new LinkedHashMap<String, String>();
		for (Map.Entry<String, Integer> column : headline.entrySet())
		{
			String value = getCellValueAsString(currentRow, column.getValue());
			rowValues.put(column.getKey(), value == null ? "" : value);
		}
	}

	/** Builds the models and objects of a row. */
	protected void createModel(LinkedHashMap<String, String> values) throws Exception
	{
	}

	/**
	 * Adds the column whose defined name is the caption, when this sheet has one.
	 *
	 * @return false when it has none
	 */
	protected boolean addColumnToHeadline(String caption)
	{
		// A negative column means the sheet has no defined name for the caption; the caption then
		// stays out of the headline and getRowValue gives "" for it.
		int column = Common.getColumnNumber(workbook, sheet, caption);
		if (column < 0)
			return false;
		headline.put(caption, column);
		return true;
	}

	protected void setNextCurrentRow()
	{
		currentRow++;
	}

	protected int getCurrentRow()
	{
		return currentRow;
	}

	/** The text of a cell, null when it has none. */
	protected String getCellValueAsString(int row, int column)
	{
		Row sheetRow = sheet.getRow(row);
		// A missing row gives null, and so does empty text, which importSheet counts as blank.
		String value = sheetRow == null ? null : Common.getCellValueAsString(sheetRow.getCell(column));
		return value == null || value.isEmpty() ? null : value;
	}

	/** A value of the row by caption, "" when the sheet has no such column. */
	protected String getRowValue(LinkedHashMap<String, String> values, String caption)
	{
		String value = values.get(caption);
		// Values are trimmed here rather than in readRow, so rowValues keeps the cell text as
		// read.
		return value == null ? "" : value.trim();
	}

	/** The address of the cell of a column in the current row, as "Models!C5". */
	protected String getCellAddress(String caption)
	{
		Integer column = headline.get(caption);
		// CellReference turns the 0-based column into letters and the row is shown 1-based, so
		// column 2 in row index 4 gives C5; an unknown caption leaves out the letters.
		return sheet.getSheetName() + "!" + (column == null ? "" : CellReference.convertNumToColString(column)) + (currentRow + 1);
	}

	/** The current row, as "Mappings!5". */
	protected String getRowAddress()
	{
		return sheet.getSheetName() + "!" + (currentRow + 1);
	}

	/** The captions of a numbered column series, as Index_1, Index_2 for "Index_". */
	protected ArrayList<String> getCaptionsArray(String prefix)
	{
		ArrayList<String> captions = new ArrayList<String>();
		// Captions keep the headline's order, and any caption that merely starts with the prefix
		// joins the series.
		for (String caption : headline.keySet())
			if (caption.startsWith(prefix))
				captions.add(caption);
		return captions;
	}

	/** The first caption of a numbered column series, prefix1 when the sheet has none. */
	protected String getFirstCaption(String prefix)
	{
		ArrayList<String> captions = getCaptionsArray(prefix);
		// With no such column, the prefix followed by 1 is returned, for example "Index_1",
		// although the headline lacks it.
		return captions.isEmpty() ? prefix + "1" : captions.get(0);
	}

	/** The text of the caption of a column, as the sheet shows it. */
	protected String getCaptionText(String caption)
	{
		Integer column = headline.get(caption);
		Row row = sheet.getRow(captionRow);
		Cell cell = row == null || column == null ? null : row.getCell(column);
		String text = Common.getCellValueAsString(cell);
		// Falls back to the caption key when the caption cell is missing or blank; otherwise the
		// sheet's text is trimmed.
		return text == null || text.isEmpty() ? caption : text.trim();
	}

	public static synchronized short getModelType()
	{
		return modelType;
	}

	public static synchronized void setModelType(short type)
	{
		modelType = type;
	}

	/** True while no Models sheet defined a model: the mappings then make up their tables. */
	public static synchronized boolean getMappingTabOnly()
	{
		return mappingTabOnly;
	}

	public static synchronized void setMappingTabOnly(boolean value)
	{
		mappingTabOnly = value;
	}

	/**
	 * Not synchronized itself; every caller holds the class lock. Any kind other than the mapping
	 * kind selects the store models.
	 */
	private static LinkedHashMap<String, MIRModel> models(short type)
	{
		return type == Common.MODEL_TYPE_MAPPING ? mappingModels : storeModels;
	}

	/** The model of a kind by physical name, or null. */
	public static synchronized MIRModel getModel(String name, short type)
	{
		return models(type).get(name);
	}

	public static synchronized ArrayList<MIRModel> getModels(short type)
	{
		// Returns a copy, so callers may iterate while other sheets add models.
		return new ArrayList<MIRModel>(models(type).values());
	}

	public static synchronized void removeModel(MIRModel model, short type)
	{
		// Drops the model's entry from the name map, then deletes the model itself.
		models(type).values().remove(model);
		model.delete();
	}

	/** True for an import of one store model and no mapping. */
	public static synchronized boolean isSingleModel()
	{
		return storeModels.size() == 1 && mappingModels.isEmpty();
	}

	/** The model of a kind by physical name, created when missing: a store model (1) or a mapping model (2). */
	protected MIRModel createModel(String name, short type)
	{
		if (name == null || name.isEmpty())
			return null;
		// Lookup and insertion share one lock, so two sheets naming the same model get one object,
		// whose name and physical name are both the sheet's text.
		synchronized (GeneralSheetImport.class)
		{
			MIRModel model = models(type).get(name);
			if (model == null)
			{
				model = type == Common.MODEL_TYPE_MAPPING ? new MIRDiModel() : new MIRStoreModel();
				model.setName(name);
				model.setPhysicalName(name);
				models(type).put(name, model);
			}
			return model;
		}
	}

	/** The model of a file: a store model named after it, its folder and file noted as its description when new. */
	protected MIRModel createModel(String name, short type, String schemaName, String entityName)
	{
		// isNew must be taken before createModel, since the model always exists afterwards; only
		// the row that creates the model, with a non-empty entity, sets its comment.
		boolean isNew = getModel(name, type) == null;
		MIRModel model = createModel(name, type);
		if (isNew && model != null && !entityName.isEmpty())
			model.setComment(schemaName.isEmpty() ? entityName : Common.validateLastPathSeparator(schemaName) + entityName);
		return model;
	}

	/** The physical name of a file model: the model's folder, then the schema's, then the file. */
	protected String buildFileModelPhysicalName(String modelName, String schemaName, String entityName)
	{
		// Each part passes through Common.validateLastPathSeparator before the next part is
		// appended; an empty schema name adds nothing, so the name is the model part followed by
		// the entity.
		String name = Common.validateLastPathSeparator(modelName);
		if (!schemaName.isEmpty())
			name = Common.validateLastPathSeparator(name + schemaName);
		return name + entityName;
	}

	/** A schema name, "" for the placeholder of no name. */
	protected String checkSchemaName(String schemaName)
	{
		return schemaName.equals(Common.NO_NAME_SCHEMANAME) || schemaName.equals(Common.NO_SCHEMA_SCHEMANAME) ? "" : schemaName;
	}

	/** What the import keeps of an object, created on first use. */
	protected ObjectUserData getObjectUserData(Object object)
	{
		synchronized (GeneralSheetImport.class)
		{
			// The record is created under the class lock, so sheets running at the same time share
			// one record per object.
			return userData.computeIfAbsent(object, o -> new ObjectUserData());
		}
	}

	/** Yes, True or 1 give true, No, False or 0 false, in any case; anything else the default. */
	protected boolean convertStringToBoolean(String value, boolean defaultValue)
	{
		// value must not be null. Matching happens after trimming, so " yes " gives true, while
		// "1" and "0" must match exactly and "2" gives the default.
		String text = value.trim();
		if (text.equalsIgnoreCase(Common.BOOLEAN_YES) || text.equalsIgnoreCase(Common.STR_TRUE) || text.equals("1"))
			return true;
		if (text.equalsIgnoreCase(Common.BOOLEAN_NO) || text.equalsIgnoreCase(Common.STR_FALSE) || text.equals("0"))
			return false;
		return defaultValue;
	}

	/**
	 * The converter of the data types of a system type, as "Oracle" or "FILE"; the logical
	 * models convert as the generic SQL types.
	 */
	protected MIRDataTypeConverter getDataTypeConverter(String systemType) throws Exception
	{
		// Null, empty or the logical system type convert as ODBC. Other types are upper-cased, so
		// "file" becomes "FILE", and the version is always 1.0.0.
		String dataStore = systemType == null || systemType.isEmpty() || systemType.equals(Common.LOGICAL_SYSTEM_TYPE) ? "ODBC" : systemType.toUpperCase();
		return new MIRDataTypeConverter(new MIRDataStoreVersion(dataStore, 1, 0, 0));
	}

	protected boolean isXML(MIRDataStoreVersion dataStore)
	{
		// A case-insensitive substring test; a null data store is not XML.
		return dataStore != null && dataStore.getDataStoreType().toUpperCase().contains("XML");
	}

	/** The design level a column gives: 1 for Logical, 2 for Physical, 0 (both) otherwise. */
	protected byte computesDesignLevel(String value)
	{
		// Both tests ignore case.
		if (value.equalsIgnoreCase(Common.STR_LOGICAL))
			return 1;
		if (value.equalsIgnoreCase(Common.STR_PHYSICAL))
			return 2;
		return 0;
	}

	/** The base type name of a native type, an empty type staying empty. */
	protected String convertDataTypeName(MIRDataTypeConverter converter, String nativeType)
	{
		if (nativeType == null || nativeType.trim().isEmpty())
			return "";
		// A name that is already a known base type and starts with SQL_, such as SQL_VARCHAR, is
		// kept; every other name goes through the converter.
		if (MIRBaseTypeList.getLogicalName(nativeType) != null && nativeType.startsWith("SQL_"))
			return nativeType;
		return converter.getImportTypeName(nativeType);
	}

	protected MIRBaseType getBaseType(MIRStoreModel model, String logicalName)
	{
		// A null or empty name maps to the "undefined" base type.
		return MIRTypeLib.getBaseType(model, logicalName == null || logicalName.isEmpty() ? "undefined" : logicalName);
	}

	/** The parent domain of a domain, by "model.domain" name, as the Domains sheets gave it. */
	protected String getParentDomainName(String fullName)
	{
		return DomainsSheetImport.parentDomainName(fullName);
	}

	/**
	 * Sets the user defined properties of an element from the columns of a series (Entity_UDP_1
	 * ...): the caption text names the property, the row's value is its value.
	 */
	protected void createUDP(LinkedHashMap<String, String> values, MIRModel model, MIRElement element, String prefix)
	{
		for (String caption : getCaptionsArray(prefix))
		{
			// Blank values set nothing. The property is named after the caption cell's text, so
			// renaming a caption on the sheet renames the property.
			String value = getRowValue(values, caption);
			if (value.isEmpty())
				continue;
			MIRPropertyType type = MIRUdpLib.fetchPropertyType(model, element.getElementType(), getCaptionText(caption), (byte) 1, "", "",
				"undefined", true);
			MIRUdpLib.setPropertyValue(type, value, element);
		}
	}

	/**
	 * Associates the constraints the columns of a series name (Constraint_1 ...) with a feature:
	 * the business rules of the model that the Constraints sheets defined.
	 */
	protected void associateConstraint(MIRStoreModel model, MIRClassifier classifier, MIRStructuralFeature feature,
		LinkedHashMap<String, String> values, ArrayList<String> captions)
	{
		for (String caption : captions)
		{
			String name = getRowValue(values, caption);
			if (name.isEmpty())
				continue;
			// Only rules already in the model are found, so the Constraints sheet must be read
			// before the sheets that name them; an unknown name logs a warning with its cell
			// address.
			MIRBusinessRule rule = model.getBusinessRule(name);
			if (rule == null)
			{
				MBI_EXCL.WRN_UNKNOWN_CONSTRAINT.log(getCellAddress(caption), name);
				continue;
			}
			// The rule goes on the feature when one is given, otherwise on the classifier.
			rule.addModelObject(feature != null ? feature : classifier);
		}
	}

	/** The query of a mapping model, created when missing. */
	protected MIRSqlQuery getSqlQuery(MIRDiModel model, boolean create)
	{
		MIRSqlQuery query = model.getSqlQuery();
		if (query == null && create)
		{
			// A new query takes the model's name and becomes its transformation; with create
			// false, a model without a query gives null.
			query = new MIRSqlQuery();
			query.setName(model.getName());
			model.addTransformation(query);
		}
		return query;
	}

	/** Notes a source table of a mapping, for the joins. */
	protected void addSourceTable(MIRDiModel model, MIRQueryTable table)
	{
		ArrayList<MIRQueryTable> tables = getObjectUserData(model).sourceTables;
		if (!tables.contains(table))
			tables.add(table);
	}

	protected void addInputQueryTableToSqlQuery(MIRSqlQuery query, MIRQueryTable table)
	{
		if (!query.containsInputTransformationDataSet(table))
			query.addInputTransformationDataSet(table);
	}

	/** Adds the target table to the query; its map reads every source table of the query. */
	protected void addOutputQueryTableToSqlQuery(MIRSqlQuery query, MIRQueryTable table, boolean isBulkMapping)
	{
		if (!query.containsOutputTransformationDataSet(table))
			query.addOutputTransformationDataSet(table);
		MIRClassifierMap classifierMap = getClassifierMap(query, table);
		// Only the input data sets already in the query become sources of the map, so input tables
		// must be added before this call to be included.
		for (MITI.sdk.MIRTransformationDataSet source : query.getInputTransformationDataSets())
			if (!classifierMap.containsSourceClassifier(source))
				classifierMap.addSourceClassifier(source);
	}

	/** The map of the query into its target table. */
	protected static MIRClassifierMap getClassifierMap(MIRSqlQuery query, MIRQueryTable table)
	{
		// The table's existing map is reused; a new map targets the table and is added to the
		// query.
		MIRClassifierMap classifierMap = table.getDestinationOfClassifierMap();
		if (classifierMap == null)
		{
			classifierMap = new MIRClassifierMap();
			classifierMap.addDestinationClassifier(table);
			query.addClassifierMap(classifierMap);
		}
		return classifierMap;
	}

	/** The feature map into a target column, created when missing. */
	protected MIRFeatureMap getDestinationOfFeatureMapOfMapping(MIRQueryColumn target, MIRDiModel model, boolean create)
	{
		MIRFeatureMap featureMap = target.getDestinationOfFeatureMap();
		if (featureMap == null && create)
		{
			featureMap = new MIRFeatureMap();
			featureMap.addDestinationFeature(target);
			// The new map joins the classifier map of the column's table, and the query is created
			// if needed; the column's classifier must be a query table.
			getClassifierMap(getSqlQuery(model, true), (MIRQueryTable) target.getClassifier()).addFeatureMap(featureMap);
		}
		return featureMap;
	}

	/** The feature map of a bulk mapping, all the columns of a table into all those of another ("*"). */
	protected MIRFeatureMap getDestinationOfFeatureMapOfBulkMapping(MIRQueryColumn target, boolean create)
	{
		// The column's root model must be the mapping model; an existing map is marked bulk as
		// well.
		MIRFeatureMap featureMap = getDestinationOfFeatureMapOfMapping(target, (MIRDiModel) target.getRootModel(), create);
		if (featureMap != null)
			featureMap.setBulk(true);
		return featureMap;
	}

	/** Adds a source column to a feature map, and its table to the sources of the map. */
	protected void addSourceFeature(MIRFeatureMap featureMap, MIRQueryColumn source)
	{
		if (!featureMap.containsSourceFeature(source))
			featureMap.addSourceFeature(source);
		MIRClassifierMap classifierMap = featureMap.getClassifierMap();
		// A feature map that is not yet in a classifier map gets only the source column.
		if (classifierMap != null && !classifierMap.containsSourceClassifier(source.getClassifier()))
			classifierMap.addSourceClassifier(source.getClassifier());
	}

	/** A copy in the mapping model of the type of a store column, shared by name. */
	protected MIRType copyDatatypeInModel(MIRDiModel model, MIRType type)
	{
		// Anything but a derived type maps to the mapping model's shared varchar type.
		if (!(type instanceof MIRDerivedType))
			return getDataType("varchar", model);
		// A derived type already copied under that name is reused, so columns of the same type
		// share one copy.
		MIRType copy = Common.getType(model, type.getName(), "", MIRElementType.DERIVED_TYPE);
		if (copy != null)
			return copy;
		// The copy is built from the store type, added to the mapping model and derived from the
		// base type that matches its data type.
		MIRDerivedType derived = new MIRDerivedType((MIRDerivedType) type);
		model.addType(derived);
		derived.addDerivedFromConcreteType(MIRTypeLib.getBaseType(model, MIRBaseTypeList.getLogicalName(derived.getDataType())));
		return derived;
	}

	/** The type of this name in the mapping model, a string type when new. */
	protected MIRType getDataType(String name, MIRDiModel model)
	{
		MIRType type = Common.getType(model, name, "", MIRElementType.DERIVED_TYPE);
		if (type != null)
			return type;
		// A new type keeps the requested name, for example "varchar", as its native type and uses
		// SQL_VARCHAR as its data type.
		MIRDerivedType derived = new MIRDerivedType();
		derived.setName(name);
		derived.setDataType("SQL_VARCHAR");
		derived.setNativeDataType(name);
		model.addType(derived);
		derived.addDerivedFromConcreteType(MIRTypeLib.getBaseType(model, MIRBaseTypeList.getLogicalName("SQL_VARCHAR")));
		return derived;
	}

	/** The physical name of an object. */
	protected static String physicalName(MIRElement element)
	{
		return MIRBridgeLib.getPhysicalName(element);
	}
}
