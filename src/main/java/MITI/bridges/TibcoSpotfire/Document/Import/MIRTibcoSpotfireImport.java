/*
 * Converts a DXP analysis archive into a MIRStoreModel of logical tables, data lineage,
 * connections and a report tree. run unzips the archive and reads Metadata.xml for the format
 * version, DataAccessPlan.xml for data connections and EmbeddedResources.xml for the location of
 * embedded scripts. It then parses AnalysisDocument.xml into an object tree and imports it in a
 * fixed order: scripts, then the data manager (functions, document properties, tables, each
 * table's producer chain back to its physical source, joins), then pages and visuals, and last the
 * deferred action links. Many maps keyed by document node ID or GUID carry MIR objects from one
 * phase to the next, so a later phase only resolves what an earlier phase registered.
 * Post-processing drops empty packages, factorizes types and records the metadata origin.
 */
package MITI.bridges.TibcoSpotfire.Document.Import;

import MITI.MIRException;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.ActionLinks.ActionCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.ActionLinks.ActionLink;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.ActionLinks.ApplyBookmarkDocumentOperation;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.ActionLinks.GotoPageDocumentOperation;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.ActionLinks.GotoVisualDocumentOperation;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.ActionLinks.UserActionDocumentOperation;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.DetailsOnDemandPanel;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Document;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls.ActionControl;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls.FilterControl;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls.FixedValuesProvider;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls.HtmlTextAreaControl;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls.HtmlTextAreaControlCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls.MiniatureVisualizationControl;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls.PropertyControl;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Page;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.PageManager;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Panel;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.PanelCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Scripting.ManagedScript;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Scripting.ManagedScriptDefinition;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Scripting.ScriptManager;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visual;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.VisualCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.Axis;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.BarChart;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.BoxPlot;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.CalculatedValueMiniatureVisualization;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.CombinationChart;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.CrossTablePlot;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.DetailsOnDemandTablePlot;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.ExpressionColumn;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.FeatureLayerVisualization;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.GraphicalTable;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.GraphicalTableColumn;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.GraphicalTableColumnCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.HeatMap;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.HtmlTextArea;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.IconMiniatureVisualization;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.KpiChart;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.KpiContent;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.KpiVisualization;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.LayerVisualization;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.LineChart;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.LineConnection;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.MapChart;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.MapChartDataLayer;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.MapChartLayer;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.MapChartLayerCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.MarkerLayerVisualization;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.MiniatureVisualization;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.PieChart;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.PieMarker;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.ScatterLayer;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.ScatterPlot;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.StandardTileLayer;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.TableColumnCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.TablePlot;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.TablePlotBase;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.TextArea;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.TmsLayer;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.Treemap;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.Trellis;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.TrellisVisualization;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.VisualContent;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.Visualization;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.VisualizationData;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.WaterfallChart;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.AddColumnsColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.AddRowsColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.CalculatedColumnImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.CalculatedColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.CalculationColumnImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ColumnProducerContext;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ColumnRelationCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ColumnRelationNode;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ConnectorImportColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataAccessColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataColumn;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataColumnImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataColumnReference;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataColumnSignature;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFilteringSelection;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFlow;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunction;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunctionCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunctionContext;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunctionDefinition;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunctionImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunctionInputCollectionImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunctionInputExpressionImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunctionInputImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunctionOutputCollectionImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunctionOutputImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataManager;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataProperty;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataRelation;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataRelationCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataSelection;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataSource;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataTable;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataTableDataSource;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataTableReference;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataType;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DatabaseDataSource;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DatabaseDataSourceSettings;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DerivedColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.EmbeddedDataSource;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.Excel2DataSourceSettings;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.Excel2FileDataSource;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ExcelDataSourceSettings;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ExcelFileDataSource;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ExternalColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.FileDataSource;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.FrozenColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.GenerateDataSource;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.HierarchyColumnImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.HierarchyColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ImmutableDataTableSchema;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.InformationLinkDataSource;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ManagedDataConnection;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ManagedDataProperty;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ManagedExpression;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.NameMapper;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.BaseDataOnDemandImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.ConnectorImportDataOnDemandImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.ConnectorInDbDataOnDemandColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.DataOnDemand;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.DataOnDemandCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.DataOnDemandFunctionInputReference;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.DataOnDemandFunctionInputReferenceExpression;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.DataOnDemandOutputMapping;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.DataOnDemandParameterExpressionValue;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.PersistentDataColumn;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.PersistentDataTable;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.PreprocessorNode;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.PropertyReference;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.QualifiedNameMapper;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.RemoveColumnsColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.RemoveRowsColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.SbdfFileDataSource;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.SbdfLibraryDataSource;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ShapeFileDataSource;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.SourceColumnImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.SourceColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.StdfFileDataSource;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.TagsColumnImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.TextFileDataSource;
import MITI.bridges.TibcoSpotfire.Document.Import.DataAccessPlan.DataConnection;
import MITI.bridges.TibcoSpotfire.Document.Import.DataAccessPlan.LibraryItem;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.CheckBoxFilter;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.ColumnFilter;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.Filter;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.FilterBase;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.FilterCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.FilteringScheme;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.FilteringSchemeCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.ListBoxFilter;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.RangeFilter;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.TextFilter;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentOperation;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.SystemGuid;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.TypeIdentifier;
import MITI.bridges.TibcoSpotfire.Document.Import.Transformations.AddCalculatedColumnTransformation;
import MITI.bridges.TibcoSpotfire.Document.Import.Transformations.ChangeDataTypeTransformation;
import MITI.bridges.TibcoSpotfire.Document.Import.Transformations.ChangeNameTransformation;
import MITI.bridges.TibcoSpotfire.Document.Import.Transformations.ColumnAddition;
import MITI.bridges.TibcoSpotfire.Document.Import.Transformations.ColumnReplacement;
import MITI.bridges.TibcoSpotfire.Document.Import.Transformations.DataTransformation;
import MITI.bridges.TibcoSpotfire.Document.Import.Transformations.ExpressionTransformation;
import MITI.bridges.TibcoSpotfire.Document.Import.Transformations.PivotTransformation;
import MITI.bridges.TibcoSpotfire.Document.Import.Transformations.UnpivotTransformation;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRReportingLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.dom.MIRDOM;
import MITI.bridges.dom.MIRDOMElement;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.profiles.ProfileIds;
import MITI.expression.analyzer.MIRExpressionAnalyzer;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRTibcoSpotfire.MBI_TISF;
import MITI.sdk.MIRAllClasses;
import MITI.sdk.MIRArgument;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassCategoryType;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionNamespace;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDataAttribute;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRDataSet;
import MITI.sdk.MIRDelimitedFileDescriptor;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignLevelType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFilter;
import MITI.sdk.MIRFlatFileDescriptor;
import MITI.sdk.MIRFlatTextFile;
import MITI.sdk.MIRJoin;
import MITI.sdk.MIRJoinRole;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportAttribute;
import MITI.sdk.MIRReportAxis;
import MITI.sdk.MIRReportBlock;
import MITI.sdk.MIRReportDataSet;
import MITI.sdk.MIRReportField;
import MITI.sdk.MIRReportItem;
import MITI.sdk.MIRReportPage;
import MITI.sdk.MIRReportRectangle;
import MITI.sdk.MIRReportText;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.MIRStoredProcedure;
import MITI.sdk.MIRType;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Serves both the import entry point (run) and the option check (test). Its lookup maps are
 * created with the instance and only added to, so everything one import registers stays visible to
 * the later phases of that same import.
 */
public class MIRTibcoSpotfireImport extends JavaBridge implements ModelTest, ModelImport
{
/**
 * Logger passed to every MIRDOM parser and message call made during the import.
 */
private MIRLogger logger;
/**
 * The model being built; null until run creates it, and returned at the end of run.
 */
private MIRStoreModel model;
/**
 * Package that receives the embedded data tables, which are named by their table IDs.
 */
private MIRDesignPackage pack;
/**
 * Package for the document's data tables and for the joins built from column and data relations.
 */
private MIRDesignPackage tablesPackage;
/**
 * Package holding the single MIRReport that owns pages, report data sets and filters.
 */
private MIRDesignPackage reportPackage;
/**
 * Created lazily by getDataSourcesPackage, so it exists only when some transformation or data
 * source is imported.
 */
private MIRDesignPackage dataSourcesPackage;
/**
 * Package for stored procedures built from data functions.
 */
private MIRDesignPackage functionsPackage;
/**
 * Package for custom query data sets found in connection table schemas.
 */
private MIRDesignPackage queriesPackage;
/**
 * Root report; every page, report data set and where-clause filter is attached beneath it.
 */
private MIRReport report;
/**
 * Shared library connection, created once by getLibraryConnection for library-based data sources.
 */
private MIRStoreConnection libraryConnection;

/**
 * Path of the archive to import, taken from the bridge options.
 */
private String bo_FilePath;
/**
 * Model and report name; run replaces an empty value with the file name minus a ".dxp" ending.
 */
private String bo_DocumentName;

/**
 * Created in run before any type is imported; importDataType dereferences it, so types can only be
 * imported after run has set it.
 */
private MIRDataTypeConverter dataTypeConverter;

/**
 * Maps an embedded resource name to its path inside the archive; run uses it to locate
 * EmbeddedScripts.xml.
 */
private Map<String, String> embeddedResources = new TreeMap<String, String>();
/**
 * Data connections from DataAccessPlan.xml keyed by connection ID; a repeated ID keeps the last
 * one parsed.
 */
private Map<String, DataConnection> dataConnections = new TreeMap<String, DataConnection>();
/**
 * Kept from parseAnalysisDocument, which builds it with the node factory and traverses the
 * document with it.
 */
private DOMUtil domUtil;
/**
 * Cache from type name to imported MIRType so each distinct name is converted and added to the
 * model once.
 */
private Map<String, MIRType> datatypesByName = new HashMap<String, MIRType>();

/**
 * Maps a DataColumn's document node ID to its imported attribute; filled by importTableColumn and
 * read by filters, table plots, filter controls and every name-mapper lookup.
 */
private Map<String, MIRFeature> columnsByNativeId = new TreeMap<String, MIRFeature>();
/**
 * Maps both a table's document node ID and its table GUID string to the same data set, so either
 * reference form resolves.
 */
private Map<String, MIRDataSet> tablesByNativeId = new TreeMap<String, MIRDataSet>();
/**
 * Column attribute to the producer that calculates it; lineage for these is wired only after every
 * table exists.
 */
private Map<MIRFeature, DataColumnProducer> calculatedColumnSources = new TreeMap<MIRFeature, DataColumnProducer>();
/**
 * Filters keyed by the node ID of their data filtering selection; used by filtering schemes and by
 * visualization filterings.
 */
private Map<String, MIRFilter> filtersByNativeId = new TreeMap<String, MIRFilter>();
/**
 * Imported document properties keyed by node ID, used to resolve property references in
 * expressions and controls.
 */
private Map<String, MIRReportAttribute> reportAttributesByNativeId = new TreeMap<String, MIRReportAttribute>();
/**
 * Managed script definition to its report attribute, used when action controls point at a script.
 */
private Map<ManagedScriptDefinition, MIRReportAttribute> scripts = new TreeMap<ManagedScriptDefinition, MIRReportAttribute>();
/**
 * One data set per data source, so repeated references to the same source share it.
 */
private Map<DataSource, MIRDataSet> dataSources = new HashMap<DataSource, MIRDataSet>();
/**
 * One data set per transformation step; getDataTransformationDataSet creates it on first request.
 */
private Map<DataTransformation, MIRDataSet> dataTransformations = new HashMap<DataTransformation, MIRDataSet>();
/**
 * Per transformation, the list of columns that step creates; the same list object is returned and
 * mutated, so additions made during import are seen by later callers.
 */
private Map<DataTransformation, List<MIRFeature>> transformationCalculatedColumns = new HashMap<>();
/**
 * Key/value pairs from the Properties section of Metadata.xml; a repeated key keeps its last
 * value.
 */
private Map<String, String> metadataDescriptorProperties = new TreeMap<String, String>();
/**
 * Data function by its implementation context, consulted when a table's external producer names
 * that context.
 */
private Map<DataFunctionContext, DataFunction> functionsByContext = new TreeMap<DataFunctionContext, DataFunction>();
/**
 * Data-on-demand item by its implementation context, checked when no data function matches.
 */
private Map<DataFunctionContext, DataOnDemand> dataOnDemandByContext = new TreeMap<DataFunctionContext, DataOnDemand>();

/**
 * Store connections keyed by the managed connection's document node ID so each connection
 * reference is imported once.
 */
private Map<String, MIRStoreConnection> connectionsByNativeId = new TreeMap<String, MIRStoreConnection>();
/**
 * Custom query data set to its connection; the SQL of each is parsed after all tables are
 * imported.
 */
private Map<MIRDataSet ,MIRStoreConnection> customQueries = new TreeMap<MIRDataSet, MIRStoreConnection>();

/**
 * Report item by visual node ID; lets a Details-on-Demand panel reuse an already imported visual.
 */
private Map<String, MIRReportItem> reportItemsById = new TreeMap<String, MIRReportItem>();

/**
 * Page to report page, read when goto-page actions are resolved.
 */
private Map<Page, MIRReportPage> pages = new TreeMap<Page, MIRReportPage>();
/**
 * Report item to the actions of its action control, held until all pages exist.
 */
private Map<MIRReportItem, ActionCollection> actionsMap = new TreeMap<MIRReportItem, ActionCollection>();

/**
 * Format version found in Metadata.xml; stays empty when no matching entry is present and is
 * written to the metadata origin.
 */
private String fileVersion = "";

/**
 * Native type given to calculated, calculation and hierarchy columns; isCalculated tests for it.
 */
public static final String CALCULATED_COLUMN = "Calculated";
/**
 * Native type given to tag columns; isCalculated treats it like a calculated column.
 */
public static final String TAGS_COLUMN = "Mask";

/**
 * Configured in run and test; evaluates rename expressions to obtain new column names.
 */
private SpotfireExpressionEvaluator expressionEvaluator;

public MIRTibcoSpotfireImport()
{
    this.logger = MIRLogger.getLogger();
    this.model = null;
    this.dataTypeConverter = null;
}

/**
 * Checks run in the order existence, directory, readability, each failing with the same fatal
 * message and a specific reason; the returned file is the archive run extracts.
 */
private File getFile() throws MIRException
{
    File file = new File(this.bo_FilePath);
    
    if(!file.exists())
        throw new MIRException(MBI_TISF.FATAL_UNABLE_TO_OPEN_INPUT_FILE.getMessage(bo_FilePath,"The file does not exist."));
    
    if(file.isDirectory())
        throw new MIRException(MBI_TISF.FATAL_UNABLE_TO_OPEN_INPUT_FILE.getMessage(bo_FilePath, "The file is a directory."));
    
    if(!file.canRead())
        throw new MIRException(MBI_TISF.FATAL_UNABLE_TO_OPEN_INPUT_FILE.getMessage(bo_FilePath, "The file is not readable."));
    
    return file;
}

/**
 * Must run before getFile or run's naming logic, which read both fields.
 */
private void decodeOptions(BridgeOptions opt) throws MIRException
{        
    this.bo_FilePath=opt.getValue(MBI_TISF.BP_FILE,true);
    this.bo_DocumentName=opt.getValue(MBI_TISF.BP_DOCUMENT_NAME);
}

@Override
public MIRStoreModel run(BridgeOptions opt) throws MIRException
{   
    // Options are decoded first because getFile and the default-name logic read the fields it
    // sets.
    decodeOptions(opt);
    File file = this.getFile();
    
    // Default name example: "Sales.DXP" becomes "Sales" because the test lowercases the name,
    // while "Sales.zip" is kept whole.
    if(bo_DocumentName.isEmpty()){
        String name = file.getName();
        bo_DocumentName = name;
        if(name.toLowerCase().endsWith(".dxp"))//remove the extension (.dxp) if present
            bo_DocumentName = name.substring(0, name.length() - 4 );
    }

    
    // The evaluator is configured before any transformation import, where rename expressions are
    // evaluated.
    this.expressionEvaluator = new SpotfireExpressionEvaluator();
    this.expressionEvaluator.configure();
    this.model = new MIRStoreModel();
    this.model.setName(this.bo_DocumentName);
    this.model.setDesignLevel(MIRDesignLevelType.LOGICAL_AND_PHYSICAL);
    this.model.setStoreType(MIRStoreType.REPORT);
    
    // The fixed packages are created up front; those left empty are removed later by
    // deleteEmptyDesignPackages.
    this.pack = new MIRDesignPackage();
    this.pack.setName("Embedded Tables");
    this.pack.setUserDefined(false);
    model.addDesignPackage(pack);
    
    this.tablesPackage = new MIRDesignPackage();
    this.tablesPackage.setName("Tables");
    this.tablesPackage.setUserDefined(false);
    model.addDesignPackage(tablesPackage);
    
    this.functionsPackage = new MIRDesignPackage();
    this.functionsPackage.setName("Data Functions");
    this.functionsPackage.setUserDefined(false);
    model.addDesignPackage(functionsPackage);
    
    this.queriesPackage = new MIRDesignPackage();
    this.queriesPackage.setName("Custom Queries");
    this.queriesPackage.setUserDefined(false);
    model.addDesignPackage(queriesPackage);
    
    // Create a design package to store all the report elements
	this.reportPackage = new MIRDesignPackage();
	this.reportPackage.setName("Report");
	this.reportPackage.setUserDefined(false);
	this.model.addDesignPackage(reportPackage);

	// Create the report that will store all entities of the TIBCO Spotfire DocumentModel
	this.report = new MIRReport();
	this.report.setName(this.model.getName());
	this.reportPackage.addNamespaceElement(report);
    
    MBI_TISF.PARSING_FILE.log(this.logger);
    DSXArchive archive = new DSXArchive();
    File tmpDir = MIRBridgeLib.makeTempDir(file.getName());
    // The finally block removes the extracted files and the temporary directory even when parsing
    // throws.
    try{
        // The same data store version feeds the type converter and the model, so imported types
        // and the model agree on their store.
        MIRDataStoreVersion version = new MIRDataStoreVersion("TIBCO_SPOTFIRE", 1, 0, 0);
        this.dataTypeConverter = new MIRDataTypeConverter(version, "TIBCO_SPOTFIRE");
        
        MIRDataTypeLib.setDataStore(this.model, version);
        
        // unzip the content of the DXP file
        archive.extract(file, tmpDir);
        
        // Metadata.xml is optional: when missing a format message is logged and fileVersion stays
        // empty, but import continues.
        File metaDataDescriptor = archive.getFile("Metadata.xml");
        if(metaDataDescriptor != null && metaDataDescriptor.exists()){
            parseMetadataDescriptor(metaDataDescriptor);
        }else{
            MBI_TISF.NOT_DXP_FORMAT.log(this.logger, file.getPath(), "Metadata.xml");
        }
        
        // Without DataAccessPlan.xml the connection map stays empty and importDataConnection falls
        // back to naming connections by their IDs.
        File dataAccessPlanFile = archive.getFile("DataArchive/DataAccessPlan.xml");
        if(dataAccessPlanFile != null && dataAccessPlanFile.exists()){
            parseDataAccessPlan(dataAccessPlanFile);
        }
        
        // Embedded resources must be read before the script lookup below, which finds the scripts
        // file only through this map.
        File embeddedResourcesFile = archive.getFile("EmbeddedResources.xml");
        if(embeddedResourcesFile != null && embeddedResourcesFile.exists()){
            parseEmbeddedResources(embeddedResourcesFile);
        }
        
        // An absent or empty path leaves embeddedScriptsFile null, and script bodies are then not
        // filled in.
        String embeddedScripts = this.embeddedResources.get("EmbeddedScripts.xml");
        File embeddedScriptsFile = null;
        if(embeddedScripts != null && !embeddedScripts.isEmpty()){
            embeddedScriptsFile = archive.getFile(embeddedScripts);
        }
        
        Document analysisDocument = null;
        // AnalysisDocument.xml is the one required entry; its absence aborts the import with an
        // exception.
        File documentFile = archive.getFile("AnalysisDocument.xml");
        if(documentFile != null && documentFile.exists()){
            analysisDocument = parseAnalysisDocument(documentFile);
        }else{
            throw new MIRException(MBI_TISF.NOT_DXP_FORMAT.getMessage(file.getPath(), "AnalysisDocument.xml"));
        }
        
        // parseAnalysisDocument returns null when the root or object element is missing, in which
        // case nothing from the document is imported.
        if(analysisDocument != null){
            ScriptManager scriptManager = analysisDocument.getScriptManager();
            if(scriptManager != null){
                // Embedded scripts fill in definitions the parsed document already created, so
                // this must follow parseAnalysisDocument and precede importManagedScript, which
                // reads their name and code.
                if(embeddedScriptsFile != null && embeddedScriptsFile.exists()){
                    parseEmbeddedScripts(embeddedScriptsFile, scriptManager);
                }
            
                // Scripts are imported before the document so the scripts map is ready when action
                // controls are imported.
                for(ManagedScriptDefinition managedScriptDefinition: scriptManager.getManagedScripts()) {
                    importManagedScript(managedScriptDefinition);
                }
            }
            
            importDocument(analysisDocument);
        }

        // Empty packages are dropped before types are factorized, then the modification time comes
        // from the input file.
        MBI_TISF.STS_POST_PROCESSING.log(this.logger);
        MIRBridgeLib.deleteEmptyDesignPackages(this.model);
        MIRTypeLib.factorizeTypes(this.model);
        
        // Set the model modification time to the last modification time of Tibco Spotfire BO file(s).
        MIRBridgeLib.setModelModificationTime(this.model, new File[] { file });
        
        MIRMetadataOrigin metadataOrigin=this.generateMetadataOrigin();
        metadataOrigin.setFormatName("DSX");
        metadataOrigin.setFormatVersion(fileVersion);
        metadataOrigin.setSource(this.bo_FilePath);
        metadataOrigin.setProfileId(ProfileIds.TIBCO_SPOTFIRE__DOCUMENT);
        this.model.addMetadataOrigin(metadataOrigin);
    }finally{
        archive.cleanup();
        tmpDir.delete();
    }
    
    return this.model;
}

/**
 * Reads the format version and free properties. Under Contents, only an entry with type
 * AnalysisDocument and path AnalysisDocument.xml sets fileVersion; if several match, the last
 * wins. Under Properties, each Key/Value pair goes into metadataDescriptorProperties. A root other
 * than FileMetadata is ignored.
 */
private void parseMetadataDescriptor(File metadataDescriptor) throws MIRException
{
    MIRDOMElement metadataDoc = (MIRDOMElement) (new MIRDOM(logger)).parseFile(metadataDescriptor);
    if(metadataDoc.getTagName().equals("FileMetadata")){
        MIRDOMElement contentNode = metadataDoc.getFirstElement("Contents");
        if(contentNode != null){
            List<MIRDOMElement> propNodes = contentNode.getElements("Property");
            if(propNodes != null){
                for(MIRDOMElement propNode: propNodes){
                    String type = propNode.getAttribute("ArchiveElementType");
                    String version = propNode.getAttribute("Version");
                    String path = propNode.getAttribute("ArchiveElementPath");
                    if(type.equals("AnalysisDocument")){
                        if(path.equals("AnalysisDocument.xml")){
                            this.fileVersion = version;
                            MBI_TISF.DETECTED_FORMAT_VERSION.log(version);
                        }
                    }
                }
            }
        }
        MIRDOMElement propertiesNode = metadataDoc.getFirstElement("Properties");
        if(propertiesNode != null){
            List<MIRDOMElement> propNodes = propertiesNode.getElements("Property");
            if(propNodes != null){
                for(MIRDOMElement propNode: propNodes){
                    String key = propNode.getAttribute("Key");
                    String value = propNode.getAttribute("Value");
                    this.metadataDescriptorProperties.put(key, value);
                }
            }
        }
    }
}

/**
 * Parses each DataConnection element under DataConnections and stores it by its ID for
 * importDataConnection; a root other than DataAccessPlan leaves the map empty.
 */
private void parseDataAccessPlan(File file) throws MIRException
{
    MIRDOM dom = new MIRDOM(logger);
    MIRDOMElement rootNode = (MIRDOMElement) dom.parseFile(file);
    if(rootNode.getTagName().equals("DataAccessPlan")){
        MIRDOMElement dataConnectionsNode = rootNode.getFirstElement("DataConnections");
        if(dataConnectionsNode != null){
            List<MIRDOMElement> dataConnectionNodes = dataConnectionsNode.getElements("DataConnection");
            for(MIRDOMElement dataConnectionNode: dataConnectionNodes){
                DataConnection dataConnection = new DataConnection();
                dataConnection.parse(dataConnectionNode);
                dataConnections.put(dataConnection.getId(),dataConnection);
            }
        }
    }
}

/**
 * Maps each embedded resource Name to its ArchiveElementPath; a repeated name keeps its last path.
 */
private void parseEmbeddedResources(File embeddedResources) throws MIRException
{
    MIRDOM dom = new MIRDOM(logger);
    MIRDOMElement rootNode = (MIRDOMElement) dom.parseFile(embeddedResources);
    if(rootNode.getTagName().equals("EmbeddedResources")){
        List<MIRDOMElement> embeddedResourceNodes = rootNode.getElements("EmbeddedResource");
        if(embeddedResourceNodes != null){
            for(MIRDOMElement resourceNode: embeddedResourceNodes){
                String name = resourceNode.getAttribute("Name");
                String path = resourceNode.getAttribute("ArchiveElementPath");
                this.embeddedResources.put(name, path);
            }
        }
    }
}

/**
 * Matches each embedded script by ManagedScriptId against the script manager; entries without a
 * matching definition or without a ScriptDefinition element are skipped.
 */
private void parseEmbeddedScripts(File embeddedScripts, ScriptManager scriptManager) throws MIRException
{
    MIRDOM dom = new MIRDOM(logger);
    MIRDOMElement rootNode = (MIRDOMElement) dom.parseFile(embeddedScripts);
    if(rootNode.getTagName().equals("EmbeddedScripts")){
        List<MIRDOMElement> embeddedScriptNodes = rootNode.getElements("EmbeddedScript");
        if(embeddedScriptNodes != null){
            for(MIRDOMElement embeddedScriptNode: embeddedScriptNodes){
                String scriptID = embeddedScriptNode.getAttribute("ManagedScriptId");
                MIRDOMElement scriptDefinitionNode = embeddedScriptNode.getFirstElement("ScriptDefinition");
                ManagedScriptDefinition mscript = scriptManager.getEmbeddedScript(scriptID);
                if(mscript != null && scriptDefinitionNode != null){
                    parseEmbeddedScript(scriptDefinitionNode,mscript);
                }
            }
        }
    }
}

/**
 * Copies name, language, description and code onto the existing definition; WrapScript becomes
 * true only for the exact string "true".
 */
private void parseEmbeddedScript(MIRDOMElement scriptDefinition, ManagedScriptDefinition mscript )
{
    String name = scriptDefinition.getAttribute("Name");            
    String languageName = scriptDefinition.getAttribute("LanguageName");
    String languageVersion = scriptDefinition.getAttribute("LanguageVersion");     
    String wrapScript = scriptDefinition.getAttribute("WrapScript");
    String description = scriptDefinition.getFirstElementValue("Description");
    String code = scriptDefinition.getFirstElementValue("ScriptCode");
        
    mscript.setName(name);
    mscript.setLanguageName(languageName);
    mscript.setLanguageVersion(languageVersion);
    mscript.setWrapScript(wrapScript.equals("true"));
    mscript.setDescription(description);
    mscript.setCode(code);
}

/**
 * Adds one attribute per managed script to the shared "Scripts" report data set, with the script
 * code as its feature map operation.
 */
private void importManagedScript(ManagedScriptDefinition mscript) {
    MIRReportDataSet dataset = getReportDataSet("Scripts");
    MIRReportAttribute scriptAttrib = new MIRReportAttribute();
    scriptAttrib.setName( mscript.getName() );
    scriptAttrib.setNativeId( mscript.getDocumentNodeId() );
    scriptAttrib.setNativeType("Script");
    scriptAttrib.setDescription( mscript.getDescription() );
    dataset.addFeature(scriptAttrib);
    // The position is taken after adding, so the first script gets 1.
    scriptAttrib.setPosition((short)dataset.getFeatureCount());
    
    MIRFeatureMap featureMap = MIRBridgeLib.getDestinationOfFeatureMap(scriptAttrib, true);
    // "_x09" sequences in the stored code are turned back into tab characters, e.g. "if x:_x09y"
    // becomes "if x:" followed by a tab and "y".
    featureMap.setOperation(mscript.getCode().replace("_x09", "\t"));
    
    // Registered so importReportControl can link action controls to this attribute.
    this.scripts.put(mscript, scriptAttrib);
}

/**
 * Expects a root element "Root" whose first "Object" child is the document; the DOMUtil traverses
 * that object tree before parseObject builds the Document from it. Returns null for any other
 * shape.
 */
private Document parseAnalysisDocument(File analysisDocument) throws MIRException
{
    MIRDOM dom = new MIRDOM(logger);
    MIRDOMElement rootNode = (MIRDOMElement) dom.parseFile(analysisDocument);
    NodeFactory nodeFactory = new NodeFactory();
    if(rootNode.getTagName().equals("Root")){
        MIRDOMElement documentNode = rootNode.getFirstElement("Object");
        if(documentNode != null){
            this.domUtil = new DOMUtil(nodeFactory,logger);
            this.domUtil.traverseObjects(documentNode);

            Document document = (Document) domUtil.parseObject(documentNode);

            return document;
        }
    }
    return null;
}

/**
 * Imports the data layer in dependency order: lookup maps for functions, on-demand items and
 * properties are filled before tables, all tables and columns exist before lineage is wired, and
 * joins come last because they resolve columns through columnsByNativeId.
 */
private void importDataManager(DataManager dataManager) throws MIRException
{
    // Embedded tables go into the Embedded Tables package with their table IDs as names; they are
    // not linked to the document's tables.
    List<PersistentDataTable> persistentDataTables = dataManager.getPersistentData().getEmbeddedDataTables();
    for(PersistentDataTable persistentDataTable: persistentDataTables){
        importEmbeddedDataTable(persistentDataTable, this.pack);
    }
    
    // Functions are registered by context here so importTableColumnProducer can find them for
    // external producers.
    DataFunctionCollection dataFunctionsCollection = dataManager.getDataFunctions();
    if(dataFunctionsCollection != null){
        List<DataFunction> dataFunctions = dataFunctionsCollection.getDataFunctions();
        for(DataFunction dataFunction: dataFunctions){
            importDataFunction(dataFunction, this.functionsPackage);
        }
    }
    
    DataOnDemandCollection dataOnDemandCollection = dataManager.getDataOnDemand();
    if(dataOnDemandCollection != null){
        List<DataOnDemand> dataOnDemandItems = dataOnDemandCollection.getItems();
        for(DataOnDemand dataOnDemand: dataOnDemandItems){
            importDataOnDemand(dataOnDemand);
        }
    }
    
    // Properties are imported before tables so expressions resolved later can reference them
    // through reportAttributesByNativeId.
    List<DataProperty> dataProperties = dataManager.getPropertyRegistry().getAnalysisProperties();
    for(DataProperty dataProperty: dataProperties){
        importDataProperty(dataProperty);
    }
    
    MBI_TISF.STS_IMPORTING_TABLES.log(this.logger);
    // First pass creates every table and column, so the second pass can resolve columns and tables
    // regardless of the order tables appear in.
    List<DataTable> dataTables = dataManager.getTables().getDataTables();
    for(DataTable dataTable: dataTables){
        importTable(dataTable,this.tablesPackage);
    }
    
    // Second pass walks each table's producer chain back to its sources; getTable finds the data
    // set registered in the first pass.
    for(DataTable dataTable: dataTables){
        MBI_TISF.STS_IMPORTING_TABLE.log(this.logger, dataTable.getName());
        this.importTableColumnProducer(dataTable.getProducer(), getTable(dataTable));
    }
    
    // Each custom query's SQL is parsed with the database type of its connection. "?current_user"
    // is quoted for the parse so the parser reads it as a string literal, e.g. "where u =
    // ?current_user" is parsed as "where u = '?current_user'", and the original text is restored
    // afterwards.
    for(MIRDataSet customQuery : this.customQueries.keySet()){
        MIRClassifierMap classifierMap = MIRBridgeLib.getDestinationOfClassifierMap(customQuery, true);
        String op = classifierMap.getOperation();
        classifierMap.setOperation(op.replace("?current_user", "'?current_user'"));
        MIRStoreConnection connection = this.customQueries.get(customQuery);
        int expressionDatabaseType = MIRExpressionAnalyzer.getExpressionDatabaseType(MIRDataTypeLib.getDataStore(connection).getDataStoreType());
        SQLExpressionParser parser = new SQLExpressionParser(logger,this);
        parser.setDatabaseType(expressionDatabaseType);
        parser.setConnection(connection);
        parser.parse(classifierMap);
        classifierMap.setOperation(op);
    }
    
    // Lineage for calculated columns: for derived producers, each column referenced by the
    // producer's name mapper becomes a source of the calculated column. This runs after all tables
    // so references to columns of other tables resolve.
    for(MIRFeature source : this.calculatedColumnSources.keySet()){
        MIRFeatureMap destinationOfFeatureMap = MIRBridgeLib.getDestinationOfFeatureMap(source, true);
        DataColumnProducer dataColumnProducer = calculatedColumnSources.get(source);
        if(dataColumnProducer != null){
            if(dataColumnProducer instanceof DerivedColumnProducer){
                DerivedColumnProducer derivedColumnProducer = (DerivedColumnProducer) dataColumnProducer;
                NameMapper mapper = derivedColumnProducer.getMapper();
                List<MIRFeature> features = getFeatures(mapper);
                for(MIRFeature feature: features){
                    MIRBridgeLib.addSourceFeature(destinationOfFeatureMap, feature);
                }
            }else if(dataColumnProducer instanceof ExternalColumnProducer){
                
            }
        }
    }
    
    // Filterings, column relations and data relations need tables and columns registered, so they
    // come last.
    List<DataFilteringSelection> filterings = dataManager.getFilterings();
    for(DataFilteringSelection filteringSelection: filterings){
        importDataFilteringSelection(filteringSelection);
    }
    
    ColumnRelationCollection columnRelationCollection = dataManager.getColumnRelations();
    if(columnRelationCollection != null){
        List<ColumnRelationNode> columnRelationNodes = columnRelationCollection.getColumnRelationNodes();
        for(ColumnRelationNode columnRelationNode: columnRelationNodes){
            importColumnRelation(columnRelationNode);
        }
    }
    
    DataRelationCollection dataRelationCollection = dataManager.getDataRelations();
    if(dataRelationCollection != null){
        List<DataRelation> dataRelationItems = dataRelationCollection.getItems();
        for(DataRelation dataRelation: dataRelationItems){
            importDataRelation(dataRelation);
        }
    }
}

/**
 * Sets the model native ID, imports data first, then filtering schemes, pages and finally action
 * links; actions are resolved last so a goto-page target exists whatever page order the document
 * has.
 */
private void importDocument(Document analysisDocument) throws MIRException
{
    String nativeId = analysisDocument.getDocumentNodeId();
    this.model.setNativeId(nativeId);
    
    DataManager dataManager = analysisDocument.getDataManager();
    if(dataManager != null){
        importDataManager(dataManager);
    }
    
    FilteringSchemeCollection filteringSchemesCollection = analysisDocument.getFilteringSchemesCollection();//TODO get FilteringScheme from FilteringScheme Ref in analysisDocument
    if(filteringSchemesCollection != null){
        List<FilteringScheme> filteringSchemeList = filteringSchemesCollection.getFilteringSchemes();
        for(FilteringScheme currentFilteringScheme: filteringSchemeList){
            importFilteringScheme(currentFilteringScheme);
        }
    }
    
    MBI_TISF.STS_IMPORTING_PAGES.log(this.logger);
    PageManager pageManager = analysisDocument.getPageManager();
    if(pageManager != null){
        for(Page page: pageManager.getPages().getItems()){
            importReportPage(page);
        }
    }
    
    for(MIRReportItem item: this.actionsMap.keySet()){
        ActionCollection actions = actionsMap.get(item);
        importActions(actions, item);
    }
}

/**
 * Gates filter creation from data filtering selections; while false, filtersByNativeId stays empty
 * and both filtering schemes and visualization filterings find no filter.
 */
private boolean enableFilterings = false;

/**
 * When enabled, creates one MIRFilter per selection under the report and registers it by the
 * selection's node ID.
 */
private void importDataFilteringSelection(DataFilteringSelection filteringSelection)
{
    String nativeId = filteringSelection.getDocumentNodeId();
    String name = filteringSelection.getName();
    if(enableFilterings){
        MIRFilter filter = new MIRFilter();
        filter.setName(name);
        filter.setNativeId(nativeId);
        this.report.addClassifier(filter);
        this.filtersByNativeId.put(nativeId, filter);
    }
}

/**
 * Only schemes whose data selection was registered as a filter are imported; their filter
 * collections then add tables and column conditions to that filter.
 */
private void importFilteringScheme(FilteringScheme filteringScheme)
{
    MIRFilter filter = null;
    DataFilteringSelection filteringSelection = filteringScheme.getDataSelection();
    if(filteringSelection != null){
        String nativeId = filteringSelection.getDocumentNodeId();
        filter = this.filtersByNativeId.get(nativeId);
    }
    if(filter != null){
        List<FilterCollection> filterCollections = filteringScheme.getFilterCollections();
        for(FilterCollection filterCollection: filterCollections){
            importFilterCollection(filterCollection,filter);
        }
    }
}

/**
 * Looks up by document node ID first and falls back to the table GUID; returns null when neither
 * was registered.
 */
private MIRDataSet getTable(DataTable dataTable)
{
    String nativeId = dataTable.getDocumentNodeId();
    MIRDataSet dataSet = tablesByNativeId.get(nativeId);
    if(dataSet == null){
        SystemGuid tableId = dataTable.getTableId();
        if(tableId != null){
            dataSet = getTable(tableId);
        }
    }
    return dataSet;
}

private MIRDataSet getTable(SystemGuid tableId)
{
    return tablesByNativeId.get(tableId.toString());
}

/**
 * Registers the data set under both keys so references by node ID and by GUID (as in
 * DataTableDataSource) find the same data set.
 */
private void registerTable(DataTable dataTable, MIRDataSet dataSet)
{
    String nativeId = dataTable.getDocumentNodeId();
    tablesByNativeId.put(nativeId, dataSet);
    SystemGuid tableId = dataTable.getTableId();
    if(tableId != null){
        tablesByNativeId.put(tableId.toString(), dataSet);
    }
}

/**
 * The collection's table becomes a source classifier of the filter; its filters are imported even
 * when the collection has no table.
 */
private void importFilterCollection(FilterCollection filterCollection, MIRFilter filter)
{
    DataTable table = filterCollection.getDataTable();
    if(table != null){//TODO check if null is valid
        MIRDataSet dataSet = getTable(table);
        if(filter != null){
            MIRClassifierMap op = MIRBridgeLib.getDestinationOfClassifierMap(filter, true);
            MIRBridgeLib.addSourceClassifier(op,dataSet);
        }
    }
    List<Filter> filters = filterCollection.getFilters();
    for(Filter currentFilter: filters){
        importFilter(currentFilter, filter);
    }        
}

/**
 * One condition per filter: the first MIRCondition feature is reused, and if none exists a new one
 * named after the filter is added, so repeated calls return the same condition.
 */
private MIRCondition getCondition(MIRFilter filter)
{
    MIRCondition cond = null;
    Iterator<MIRFeature> iterator = filter.getFeatures().iterator();
    while(iterator.hasNext()){
        MIRFeature feature = iterator.next();
        if(feature instanceof MIRCondition){
            cond = (MIRCondition) feature;
            break;
        }
    }
    if(cond == null){
        cond = new MIRCondition();
        cond.setName(filter.getName());
        filter.addFeature(cond);
    }
    return cond;
}

/**
 * For column filters, the filtered column becomes a source of the filter condition's feature map;
 * the column is found through columnsByNativeId.
 */
private void importFilter(Filter currentFilter, MIRFilter targetFilter)
{
    MIRCondition cond = getCondition(targetFilter);
    MIRFeatureMap op = MIRBridgeLib.getDestinationOfFeatureMap(cond, true);
    FilterBase filterBase = currentFilter.getFilterBase();
    if(filterBase != null && filterBase instanceof ColumnFilter){
        DataColumn column = ((ColumnFilter) filterBase).getDataColumn();//TODO check the null column case
        String nativeId = column.getDocumentNodeId();
        MIRFeature feature = columnsByNativeId.get(nativeId);
        MIRBridgeLib.addSourceFeature(op, feature);//Condition containing column case

        if(filterBase instanceof RangeFilter){//TODO check the logic behind the filters

        }else if(filterBase instanceof TextFilter){

        }else if(filterBase instanceof ListBoxFilter){

        }else if(filterBase instanceof CheckBoxFilter){

        } 
    }

}

/**
 * Each embedded table becomes a data set named by its table ID, made unique within the package,
 * with one attribute per persistent column.
 */
private void importEmbeddedDataTable(PersistentDataTable persistentDataTable, MIRDesignPackage pack)
{
    String tableId = persistentDataTable.getTableId();
    
    MIRDataSet dataSet = new MIRDataSet();
    dataSet.setName(tableId);
    pack.addNamespaceElementUniqueName(dataSet);
    
    List<PersistentDataColumn> columns = persistentDataTable.getColumns();
    for(PersistentDataColumn column: columns){
        importEmbeddedDataColumn(column,dataSet);
    }
}

/**
 * Names are made unique in the data set; the position is the count after adding, so the first
 * column gets 1.
 */
private void importEmbeddedDataColumn(PersistentDataColumn column, MIRDataSet dataSet)
{
    String name = column.getName();
    DataType datatype = column.getDatatype();
    MIRDataAttribute attribute = new MIRDataAttribute();
    attribute.setName(name);
    dataSet.addFeatureUniqueName(attribute);
    attribute.setPosition((short)dataSet.getFeatureCount());
    
    MIRType type = importDatatype(datatype);
    setType(attribute, type);
}

/**
 * A null type maps to the empty name; the result is cached so each name is converted once, e.g.
 * two "Integer" columns share one MIRType.
 */
private MIRType importDatatype(DataType datatype)
{
    String targetName = "";
    if(datatype != null){
        targetName = datatype.getName();
    }
    
    MIRType type = datatypesByName.get(targetName);
    if(type == null){
        type = importDataType(targetName);
        datatypesByName.put(targetName, type);
    }
    return type;
}

/**
 * Sets the type of the specified feature. If there is already a type added to the feature
 * this will be removed before adding the specified type.
 * 
 * @param feature
 * @param type
 */
private static void setType(MIRFeature feature, MIRType type)
{
    feature.removeType();
    feature.addType(type);
}

/**
 * Converts a type name through the data store converter, adds the derived type to the model and
 * links it to the base type named by its logical name; an "undefined" result is logged at debug
 * level but still added.
 */
private MIRType importDataType(String targetName)
{
    MIRDerivedType derivedType = this.dataTypeConverter.getImportType(targetName, 0, 0, targetName);
    
    if(derivedType.getDataType().equals("undefined")){
        BLIB.DBG_DEBUG.log(this.logger, "Unknown datatype: " + targetName);
    }
    
    MIRBaseType baseType = getBaseType(MIRBaseTypeList.getLogicalName(derivedType.getDataType()));//TODO message if .getDataType()=="undefined", is this right?
    this.model.addType(derivedType);
    derivedType.addDerivedFromConcreteType(baseType);
    
    return derivedType;
}

/**
 * Registers the table before its columns so lookups by node ID or GUID succeed as soon as columns
 * exist.
 */
private void importTable(DataTable table, MIRDesignPackage pack) throws MIRException
{
    String nativeId = table.getDocumentNodeId();
    String name = table.getName();
    MIRDataSet dataSet = new MIRDataSet();
    dataSet.setName(name);
    dataSet.setNativeId(nativeId);
    dataSet.setNativeType("Data Table");
    pack.addNamespaceElementUniqueName(dataSet);
    registerTable(table,dataSet);

    List<DataColumn> columnList = table.getColumns().getItems();
    for(DataColumn column: columnList){
        importTableColumn(column, dataSet);
    }
}

/**
 * Returns an existing connection with the same store type and name, otherwise adds a new one; a
 * data source name reused with the same store type therefore shares one connection.
 */
private MIRStoreConnection createConnection(String name, byte storeType)
{
    MIRStoreConnection connection = null;
    Iterator<MIRStoreConnection> iterator = this.model.getStoreConnections().iterator();
    while(iterator.hasNext()){
        MIRStoreConnection current = iterator.next();
        if(current.getStoreType() == storeType && current.getName().equals(name)){
            connection = current;
            break;
        }
    }
    if(connection == null){
        connection = new MIRStoreConnection();
        connection.setName(name);
        connection.setStoreType(storeType);
        this.model.addStoreConnection(connection);
    }
    return connection;
}

/**
 * Find-or-create of a child namespace by name under a parent namespace, used to build library
 * folder paths.
 */
private MIRConnectionNamespace createConnectionNamespace(MIRConnectionNamespace parentNs, String name)
{
    MIRConnectionNamespace namespace = null;
    Iterator<MIRNamespaceElement> iterator = parentNs.getNamespaceElements().iterator();
    while(iterator.hasNext()){
        MIRNamespaceElement e = iterator.next();
        if(e.getElementType() == MIRElementType.CONNECTION_NAMESPACE && e.getName().equals(name)){
            namespace = (MIRConnectionNamespace) e;
            break;
        }
    }
    if(namespace == null){
        namespace = new MIRConnectionNamespace();
        namespace.setName(name);
        parentNs.addNamespaceElement(namespace);
    }
    return namespace;
}

/**
 * Same find-or-create, but among the top-level namespaces of a connection.
 */
private MIRConnectionNamespace createConnectionNamespace(MIRStoreConnection connection, String name)
{
    MIRConnectionNamespace namespace = null;
    Iterator<? extends MIRNamespaceElement> iterator = connection.getConnectionNamespaces().iterator();
    while(iterator.hasNext()){
        MIRNamespaceElement e = iterator.next();
        if(e.getElementType() == MIRElementType.CONNECTION_NAMESPACE && e.getName().equals(name)){
            namespace = (MIRConnectionNamespace) e;
            break;
        }
    }
    if(namespace == null){
        namespace = new MIRConnectionNamespace();
        namespace.setName(name);
        connection.addConnectionNamespace(namespace);
    }
    return namespace;
}

/**
 * Created once and reused; its data store is the converter's target store, so run must have
 * created the converter first.
 */
private MIRStoreConnection getLibraryConnection()
{
    if(libraryConnection == null){
        libraryConnection = createConnection("Library", (byte)2);
        MIRDataTypeLib.setDataStore(libraryConnection, this.dataTypeConverter.getTargetDataStore());
    }
    return libraryConnection;
}

/**
 * Treats null and "" alike; used to skip empty segments of library paths.
 */
private boolean isEmpty(String str)
{
    return(str == null || str.isEmpty());
}

/**
 * Walks a table's producer tree and wires its lineage into dataSet. Wrapper producers (add,
 * remove, frozen) recurse into the producers they wrap with the same data set, so all their
 * sources feed one table. Source producers build a chain table, transformations, data source;
 * connector and data-access producers link directly to a connection table; external producers link
 * to a data function's inputs. Unrecognized producers log UNKNOWN_TABLE_SOURCE.
 */
private void importTableColumnProducer(DataColumnProducer dataColumnProducer, MIRDataSet dataSet) throws MIRException
{
    // The data table produces its columns from one of the options.
    if(dataColumnProducer instanceof SourceColumnProducer){
        // The columns are produced from an external Data Source with possible transformations.
        SourceColumnProducer producer = (SourceColumnProducer) dataColumnProducer;
        DataFlow dataFlow = producer.getDataFlow();
        if(dataFlow != null){
            // get DataFlow document title
            String documentTitle = dataFlow.getDocumentTitle();
            // A data flow without a title uses the table's name as the data source name.
            if(documentTitle == null || documentTitle.isEmpty()){
               documentTitle = dataSet.getName();
            }

            DataSource dataSource = dataFlow.getDataSource();
            // Creates or fetches the data source data set before the loop, because the first
            // transformation reads from it.
            MIRDataSet dataSourceDataSet = getDataSourceDataSet(dataSource,documentTitle);
            
            MIRDataSet lastTransformationDataSet = dataSet;
            List<MIRFeature> prevNewColumns = null;
            List<DataTransformation> transformations = dataFlow.getTransformations();
            if (!transformations.isEmpty()){
                // walk the transformations starting from the last one
                for(int i = transformations.size() - 1; i >= 0; i--){
                    DataTransformation transformation = transformations.get(i);
                    // Columns that the later step created (prevNewColumns) are not pushed back,
                    // since they do not exist before that step.
                    propagateColumns(lastTransformationDataSet,transformation, prevNewColumns);
                    
                    MIRDataSet beforeTransformation;// The first transformation reads from the data source, the others read from the preceding transformation
                    if(i>0){
                        beforeTransformation = getDataTransformationDataSet(transformations.get(i-1));
                    }else{
                        beforeTransformation = dataSourceDataSet;
                    }
                    
                    lastTransformationDataSet = importDataTransformation(transformation, beforeTransformation);
                    // Remembers this step's new columns so the next, earlier step does not receive
                    // them.
                    prevNewColumns = getCalculatedColumnNames(transformation);
                }
                
                // Finally pushes the first step's surviving columns into the data source data set
                // and links it to its physical source.
                propagateColumns(lastTransformationDataSet, dataSource, documentTitle, prevNewColumns);
                importDataSource(dataSource,documentTitle);
            }else{
                propagateColumns(lastTransformationDataSet, dataSource, documentTitle, null);
                importDataSource(dataSource,documentTitle);
            }
        }
        
    }else if(dataColumnProducer instanceof AddColumnsColumnProducer){
        // The columns are produced by adding additional columns to one or more data column producers.
        AddColumnsColumnProducer producer = (AddColumnsColumnProducer) dataColumnProducer;
        DataColumnProducer addedData = producer.getAddedData();
        DataColumnProducer originalData = producer.getOriginalData();
        
        // Added and original data both feed the same table, so their columns merge into one
        // lineage target.
        importTableColumnProducer(addedData,dataSet);
        importTableColumnProducer(originalData,dataSet);
    }else if(dataColumnProducer instanceof RemoveRowsColumnProducer){
        // The columns are produced by removing rows from a data column producer representing a data table
        RemoveRowsColumnProducer producer = (RemoveRowsColumnProducer) dataColumnProducer;
        DataColumnProducer originalData = producer.getOriginalData();

        importTableColumnProducer(originalData, dataSet);
    }else if(dataColumnProducer instanceof ExternalColumnProducer){
        // The columns are produced from an information space (currently by list of columns or from a data function implementation) 
        ExternalColumnProducer producer = (ExternalColumnProducer) dataColumnProducer;
        ColumnProducerContext context = producer.getContext();
        if(context != null){
            if(context instanceof DataFunctionContext){
                // A context may match a data function or a data-on-demand item; the function takes
                // precedence.
                DataFunction function = this.functionsByContext.get(context);
                DataOnDemand demand = this.dataOnDemandByContext.get(context);
                
                if(function != null){
                    DataFunctionImpl functionImpl = function.getFunctionImpl();

                    if(functionImpl != null){
                        // The table is marked as produced by the function, whose name becomes the
                        // classifier map operation.
                        MIRClassifierMap op = MIRBridgeLib.getDestinationOfClassifierMap(dataSet, true);
                        op.setOperation(function.getName());
                    
                        DataFunctionInputCollectionImpl inputs = functionImpl.getInputs();
                        if(inputs != null){
                            Map<String,DataFunctionInputImpl> inputsCollection = inputs.getInputs();
                            // For each expression input, every column referenced by the input
                            // expression becomes a source of every column of the table, so lineage
                            // is table-wide rather than per column.
                            for(DataFunctionInputImpl inputImpl : inputsCollection.values()){
                                if(inputImpl instanceof DataFunctionInputExpressionImpl){
                                    NameMapper nameMapper = ((DataFunctionInputExpressionImpl) inputImpl).getExpression().getNameMapper();
                                    List<MIRFeature> features = getFeatures(nameMapper);
                                    Iterator<MIRFeature> it = dataSet.getFeatures().iterator();
                                    while(it.hasNext()){
                                        MIRFeature feature = it.next();
                                        MIRFeatureMap op2 = MIRBridgeLib.getDestinationOfFeatureMap(feature, true);
                                        for(MIRFeature sourceFeature: features){
                                            MIRBridgeLib.addSourceFeature(op2, sourceFeature);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }else if(demand != null){
                    BaseDataOnDemandImpl implementation = demand.getImplementation();
                    DataFunctionInputCollectionImpl inputs = implementation.getInputs();
                    if(inputs != null){
                        //TODO
                        //add inputs
                        //link mapper to input
                        Map<String, DataFunctionInputImpl> inputsMap = inputs.getInputs();
                        Iterator<String> inputsIt = inputsMap.keySet().iterator();
                        while(inputsIt.hasNext()){
                            String name = inputsIt.next();
                            DataFunctionInputImpl input = inputsMap.get(name);
                            if(input instanceof DataFunctionInputExpressionImpl){
                                DataFunctionInputExpressionImpl inputExpr = (DataFunctionInputExpressionImpl) input;
                                if(inputExpr.getExpression() != null){
                                    
                                }
                            }
                        }
                    }
                    DataFunctionOutputCollectionImpl outputs = implementation.getOutputs();
                    if(outputs != null){
                        //TODO
                        //add outputs
                        //link mapper to output
                        Map<String, DataFunctionOutputImpl> outputsMap = outputs.getOutputs();
                        Iterator<String> outputsIt = outputsMap.keySet().iterator();
                        while(outputsIt.hasNext()){
                            String name = outputsIt.next();
                            DataFunctionOutputImpl output = outputsMap.get(name);
                            if(output instanceof DataOnDemandOutputMapping){
                                //this represents a mapping between an Output Port name and a dataFunction output name
                            }
                        }
                    }
                    if(implementation instanceof ConnectorImportDataOnDemandImpl){
                        ConnectorImportDataOnDemandImpl connectorImplementation = (ConnectorImportDataOnDemandImpl) implementation;
                        //For Custom SQL in a DataAccessPlan...
                        //The last step to get this the parameters into the query externally i.e. from the input pane of an analysis/dataOnDemand
                        List<DataOnDemandFunctionInputReference> references = connectorImplementation.getInputReferences();
                        for(DataOnDemandFunctionInputReference reference: references){
                            if(reference instanceof DataOnDemandFunctionInputReferenceExpression){
                                DataOnDemandFunctionInputReferenceExpression exprReference = (DataOnDemandFunctionInputReferenceExpression) reference;
                                if(exprReference.getValue() instanceof DataOnDemandParameterExpressionValue){
                                    //parse the References SchemaNames to get the models/names of the sources
                                }
                            }
                        }
                    }
                }else{
                    MBI_TISF.UNKNOWN_TABLE_SOURCE.log(this.logger, dataSet.getName());
                }
            }else{
                MBI_TISF.UNKNOWN_TABLE_SOURCE.log(this.logger, dataSet.getName());
            }
        }else{
            MBI_TISF.UNKNOWN_TABLE_SOURCE.log(this.logger, dataSet.getName());
        }
    }else if(dataColumnProducer instanceof RemoveColumnsColumnProducer){
        // The columns are produced by removing columns from a data column producer representing a data table
        RemoveColumnsColumnProducer removeColumns = (RemoveColumnsColumnProducer) dataColumnProducer;
        DataColumnProducer producer = removeColumns.getProducer();
        
        importTableColumnProducer(producer,dataSet);
    }else if(dataColumnProducer instanceof FrozenColumnProducer){
        // The columns are produced by taking all columns from a data column producer.
        FrozenColumnProducer producer = (FrozenColumnProducer) dataColumnProducer;
        DataColumnProducer baseProducer = producer.getBaseProducer();
        
        importTableColumnProducer(baseProducer,dataSet); //TODO check the column names are equal
    }else if(dataColumnProducer instanceof AddRowsColumnProducer){
        // The columns are produced by adding rows from one or more data column producers (currently always referring to rows in a data table). 

        AddRowsColumnProducer producer = (AddRowsColumnProducer) dataColumnProducer;
        DataColumnProducer addedData = producer.getAddedData();
        DataColumnProducer originalData = producer.getOriginalData();

        importTableColumnProducer(addedData,dataSet);
        importTableColumnProducer(originalData,dataSet);
    }else if(dataColumnProducer instanceof ConnectorImportColumnProducer){
        //InMemory TableSource
        ConnectorImportColumnProducer producer = (ConnectorImportColumnProducer) dataColumnProducer;
        // An in-memory connector import: the connection and its schema table are imported and the
        // table's columns are matched to it by physical name.
        ManagedDataConnection dataConnection = producer.getDataConnection();
        ImmutableDataTableSchema tableSchema = producer.getTableSchema();
        if(dataConnection != null && tableSchema != null){
            MIRStoreConnection connection = importDataConnection(dataConnection);
            MIRClassifier classifier = importDataConnectionTable(tableSchema,connection);
            connectColumns(dataSet, classifier, null);
        }else{
            //TODO message no in memory? or no tables in the connection (Excel case)
        }
    }else if(dataColumnProducer instanceof DataAccessColumnProducer){
        //PhysicalTableSource
        DataAccessColumnProducer producer = (DataAccessColumnProducer) dataColumnProducer;
        // Same linking as the connector case, with the connection taken from the data connection
        // reference.
        ManagedDataConnection dataConnection = producer.getDataConnectionReference();
        ImmutableDataTableSchema tableSchema = producer.getTableSchema();
        if(dataConnection != null && tableSchema != null){
            MIRStoreConnection connection = this.importDataConnection(dataConnection);
            MIRClassifier classifier = importDataConnectionTable(tableSchema,connection);
            connectColumns(dataSet, classifier, null);
        }
    }else if(dataColumnProducer instanceof ConnectorInDbDataOnDemandColumnProducer){
        //OnDemandTableSource
        ConnectorInDbDataOnDemandColumnProducer producer = (ConnectorInDbDataOnDemandColumnProducer) dataColumnProducer;
        // Same linking for in-database on-demand tables.
        ManagedDataConnection dataConnection = producer.getDataConnection();
        ImmutableDataTableSchema tableSchema = producer.getTableSchema();
        if(dataConnection != null && tableSchema != null){
            MIRStoreConnection connection = this.importDataConnection(dataConnection);
            MIRClassifier classifier = importDataConnectionTable(tableSchema,connection);
            connectColumns(dataSet, classifier, null);
        }
    }else{
        MBI_TISF.UNKNOWN_TABLE_SOURCE.log(this.logger, dataSet.getName());
    }
}

/**
 * Pushes columns from a downstream data set into a transformation's data set. A column is skipped
 * when it is calculated or tags (isCalculated) or was created by the downstream step. Each pushed
 * column is found or created by physical name and becomes the source of the downstream column.
 * Example: with columns A (source) and B (calculated), only A gets a matching column upstream.
 */
private void propagateColumns(MIRDataSet previousChain, DataTransformation currentTransformation,
    List<MIRFeature> prevNewColumns)
{
    MIRDataSet currentTransformationDataSet = this.getDataTransformationDataSet(currentTransformation);
    
    Iterator<MIRFeature> it = previousChain.getFeatures().iterator();
    while(it.hasNext()){
        MIRFeature dataColumn = it.next();
        
        String name = MIRBridgeLib.getPhysicalName(dataColumn);
        boolean isCalculated = this.isCalculated(dataColumn);// All calculated columns are new
        
        if((!isCalculated && (prevNewColumns == null || !prevNewColumns.contains(dataColumn)))){ //Propagate non calculated columns in previous level and different name
            MIRFeature feature = createColumn(currentTransformationDataSet,name,dataColumn.getType());
            MIRFeatureMap op3 = MIRBridgeLib.getDestinationOfFeatureMap(dataColumn, true);
            MIRBridgeLib.addSourceFeature(op3, feature);
        }
    }
}

/**
 * Same filtering and linking as the transformation variant, but the target is the data source data
 * set for this source and name.
 */
private void propagateColumns(MIRDataSet previousChain, DataSource currentDataSource, String dataSourceName,
    List<MIRFeature> prevNewColumns)
{
    MIRDataSet currentTransformationDataSet = this.getDataSourceDataSet(currentDataSource,dataSourceName);
    
    Iterator<MIRFeature> it = previousChain.getFeatures().iterator();
    while(it.hasNext()){
        MIRFeature dataColumn = it.next();
        
        String name = MIRBridgeLib.getPhysicalName(dataColumn);
        boolean isCalculated = this.isCalculated(dataColumn);// All calculated columns are new
        
        if((!isCalculated && (prevNewColumns == null || !prevNewColumns.contains(dataColumn)))){ //Propagate non calculated columns in previous level and different name
            MIRFeature feature = createColumn(currentTransformationDataSet,name,dataColumn.getType());
            MIRFeatureMap op3 = MIRBridgeLib.getDestinationOfFeatureMap(dataColumn, true);
            MIRBridgeLib.addSourceFeature(op3, feature);
        }
    }
}

/**
 * Links a data set to a physical classifier and each column to the classifier column with the same
 * physical name. Calculated and tags columns, and those in prevNewColumns, are skipped; a name
 * with no match is logged at debug level and left without a source.
 */
private void connectColumns(MIRDataSet currentTransformationDataSet, MIRClassifier previousChain, 
    List<MIRFeature> prevNewColumns)
{
    MIRClassifierMap op = MIRBridgeLib.getDestinationOfClassifierMap(currentTransformationDataSet, true);
    MIRBridgeLib.addSourceClassifier(op, previousChain);

    Iterator<MIRFeature> it = currentTransformationDataSet.getFeatures().iterator();
    while(it.hasNext()){
        MIRFeature dataColumn = it.next();
        MIRFeatureMap op3 = MIRBridgeLib.getDestinationOfFeatureMap(dataColumn, true);
        String name = MIRBridgeLib.getPhysicalName(dataColumn);
        boolean isCalculated = this.isCalculated(dataColumn);// All calculated columns are new
        
        if((!isCalculated && (prevNewColumns == null || !prevNewColumns.contains(dataColumn)))){ //Propagate non calculated columns in previous level and different name
            Iterator<MIRFeature> it2 = previousChain.getFeatures().iterator();
            MIRFeature sourceFeature = null;
            while(it2.hasNext()){
                MIRFeature source = it2.next();
                String name2 = MIRBridgeLib.getPhysicalName(source);
                if(name2.equals(name)){
                    sourceFeature = source;
                    break;
                }
            }
            if(sourceFeature != null){
                MIRBridgeLib.addSourceFeature(op3, sourceFeature);
            }else{
                BLIB.DBG_DEBUG.log(this.logger, "Could not find source for column '" + currentTransformationDataSet.getName() +"'.'" +  name + "'");
            }
        }
    }
}

/**
 * Pushes every column of the data source data set into the physical classifier, creating missing
 * columns there by name, and makes each one the source of its data source column. Unlike the other
 * variants, calculated columns are not filtered here.
 */
private void propagateColumns(DataSource currentDataSource, String dataSourceName, MIRClassifier previousChain)
{
    MIRDataSet currentTransformationDataSet = this.getDataSourceDataSet(currentDataSource, dataSourceName);

    Iterator<MIRFeature> it = currentTransformationDataSet.getFeatures().iterator();
    while(it.hasNext()){
        MIRFeature dataColumn = it.next();
        String name = MIRBridgeLib.getPhysicalName(dataColumn);

        MIRFeature feature = createColumn(previousChain, name, dataColumn.getType());
        MIRFeatureMap op3 = MIRBridgeLib.getDestinationOfFeatureMap(dataColumn, true);
        MIRBridgeLib.addSourceFeature(op3, feature);
    }
}

/**
 * Created on first use so the package appears only when sources or transformations are imported.
 */
private MIRDesignPackage getDataSourcesPackage()
{
    if(this.dataSourcesPackage == null){
        this.dataSourcesPackage = new MIRDesignPackage();
        this.dataSourcesPackage.setName("DataSources");
        this.model.addDesignPackage(this.dataSourcesPackage);
    }
    return this.dataSourcesPackage;
}

/**
 * Links the data source data set to what it reads from, by source type, and returns that data set.
 * A database source gets a connection named after the source and its SQL as the classifier map
 * operation, parsed for lineage. Library and file sources get a table in a namespace path and
 * their columns pushed into it. A table source links to another document table found by GUID.
 * Embedded and generated sources add nothing; information links log that they are not supported.
 */
private MIRDataSet importDataSource(DataSource dataSource, String dataSourceName) throws MIRException
{
    MIRDataSet dataSourceDataSet = this.getDataSourceDataSet(dataSource, dataSourceName);
    MIRClassifierMap dataSourceClassifierMap = MIRBridgeLib.getDestinationOfClassifierMap(dataSourceDataSet, true);
    
    if(dataSource instanceof DatabaseDataSource){//Custom query
        SQLExpressionParser parser = new SQLExpressionParser(logger, this);
        DatabaseDataSource databaseDataSource = (DatabaseDataSource) dataSource;
        DatabaseDataSourceSettings settings = databaseDataSource.getSettings();
        if(settings != null){
            // An unknown provider is reported and the connection falls back to system type ODBC,
            // so the SQL is still parsed with that store's expression type.
            MIRStoreConnection connection = this.createConnection(dataSourceName, (byte)0);
            String provider = settings.getProvider();
            String connectionString = settings.getConnectionString();
            String sqlScript = settings.getSqlStatement();
            ProviderType type = ProviderType.getProviderType(provider);
            if(type != null){
                MIRDataTypeLib.setDataStore(connection, type);
            }else{
                ProviderType.complainUnknownType(provider);
                connection.setSystemType("ODBC");
            }
            connection.setConnection(connectionString);
            dataSourceClassifierMap.setOperation(sqlScript);
            int expressionDatabaseType = MIRExpressionAnalyzer.getExpressionDatabaseType(MIRDataTypeLib.getDataStore(connection).getDataStoreType());
            parser.setDatabaseType(expressionDatabaseType);
            parser.setConnection(connection);
            parser.parse(dataSourceClassifierMap);
            
        }else{
            //Empty (unconfigured) source... nothing to do
        }
    }else if(dataSource instanceof SbdfLibraryDataSource){
        SbdfLibraryDataSource SbdfLibraryDataSource = (SbdfLibraryDataSource) dataSource;
        String libraryEntryName = SbdfLibraryDataSource.getName();
        String libraryEntryPath = SbdfLibraryDataSource.getPath();
        SystemGuid libraryEntryId = SbdfLibraryDataSource.getLibraryId();
        MIRStoreConnection libConn = getLibraryConnection();
        MIRConnectionNamespace parentNamespace = null;
        
        // Each non-empty path segment becomes a nested namespace, except a final segment equal to
        // the entry name. Example: path "/Sales/Regional/Orders" with name "Orders" gives
        // namespaces Sales > Regional and a table Orders.
        String[] dirs = libraryEntryPath.split("/");
        for (int i = 0; i < dirs.length; i++){// create namespaces
            String dir = dirs[i];
            if (isEmpty(dir)){
                continue;
            }
            if (i == dirs.length - 1 && dir.equals(libraryEntryName)){
                continue;
            }
            if (parentNamespace == null){
                parentNamespace = createConnectionNamespace(libConn, dir);
            }else{
                parentNamespace = createConnectionNamespace(parentNamespace, dir);
            }
        }
        
        MIRDelimitedFileDescriptor descriptor = new MIRDelimitedFileDescriptor();
        MIRClassifier classifier = createTable(libConn, parentNamespace, libraryEntryName, descriptor);
        classifier.setNativeType("SBDF File");
        // The library GUID becomes the native ID, or an empty string when the source has none.
        classifier.setNativeId(libraryEntryId!=null?libraryEntryId.toString():"");
        MIRBridgeLib.addSourceClassifier(dataSourceClassifierMap, classifier);
        
        propagateColumns(dataSource, dataSourceName, classifier);
    }else if(dataSource instanceof FileDataSource){
        FileDataSource fileDataSource = (FileDataSource) dataSource;
        String filePath = fileDataSource.getFilePath();
        StringBuilder nameHolder = new StringBuilder();
        // The namespace and its connection are derived from the file path; nameHolder receives the
        // name used for the table or workbook.
        MIRConnectionNamespace connectionNamespace = MIRBridgeLib.getConnectionNamespace(this.model, filePath, nameHolder);
        MIRStoreConnection connection = MIRBridgeLib.getStoreConnection(connectionNamespace);
        MIRClassifier classifier = null;
        MIRFlatFileDescriptor dataDescriptor = null;
        if(dataSource instanceof TextFileDataSource){
            if(((TextFileDataSource) dataSource).getSettings() != null){
                dataDescriptor = new MIRDelimitedFileDescriptor();
                classifier = createTable(connection, connectionNamespace, nameHolder.toString(), dataDescriptor);
                classifier.setNativeType("Text File");
            }else {
                // Unspecified...nothing to do
            }
        }else if(dataSource instanceof ShapeFileDataSource){
            dataDescriptor = new MIRDelimitedFileDescriptor();
            classifier = createTable(connection, connectionNamespace, nameHolder.toString(), dataDescriptor);
            classifier.setNativeType("Shape File");
        }else if(dataSource instanceof SbdfFileDataSource){
            dataDescriptor = new MIRDelimitedFileDescriptor();
            classifier = createTable(connection, connectionNamespace, nameHolder.toString(), dataDescriptor);
            classifier.setNativeType("SBDF File");
        }else if(dataSource instanceof StdfFileDataSource){
            dataDescriptor = new MIRDelimitedFileDescriptor();
            classifier = createTable(connection, connectionNamespace, nameHolder.toString(), dataDescriptor);
            classifier.setNativeType("STDF File");
        }else if(dataSource instanceof Excel2FileDataSource){
            Excel2DataSourceSettings settings = ((Excel2FileDataSource) dataSource).getSettings();
            if(settings != null){                
                // Excel workbooks become a namespace named after the file, holding one table per
                // worksheet named in the settings.
                MIRConnectionNamespace nameSpace = createConnectionNamespace(connectionNamespace, nameHolder.toString());
                nameSpace.setNativeType("Excel Workbook");
                dataDescriptor = new MIRDelimitedFileDescriptor();
                classifier = createTable(connection, nameSpace, settings.getWorksheetName(), dataDescriptor);
                classifier.setNativeType("Excel Worksheet");
            }else{
                // Unspecified...nothing to do
            }
        }else if(dataSource instanceof ExcelFileDataSource){
            ExcelDataSourceSettings settings = ((ExcelFileDataSource) dataSource).getSettings();
            if(settings != null){
                MIRConnectionNamespace nameSpace = createConnectionNamespace(connectionNamespace, nameHolder.toString());
                nameSpace.setNativeType("Excel Workbook");
                dataDescriptor = new MIRDelimitedFileDescriptor();
                classifier = createTable(connection, nameSpace, settings.getWorksheetName(), dataDescriptor);
                classifier.setNativeType("Excel Worksheet");
            }else{
                // Unspecified...nothing to do
            }
        }
        // Text or Excel sources without settings leave classifier null, so no source is linked for
        // them.
        if(classifier != null){
            MIRBridgeLib.addSourceClassifier(dataSourceClassifierMap, classifier);
        
            propagateColumns(dataSource, dataSourceName, classifier);
        }
    }else if(dataSource instanceof DataTableDataSource){
        DataTableDataSource dtSource = (DataTableDataSource) dataSource;
        SystemGuid tableId = dtSource.getDataTableId();
        if(tableId!=null){
            // The referenced table is found by GUID; it must have been registered by importTable,
            // which the first table pass in importDataManager ensures.
            MIRDataSet dataSet = getTable(tableId);
            if(dataSet != null){
                MIRBridgeLib.addSourceClassifier(dataSourceClassifierMap, dataSet);
                propagateColumns(dataSource, dataSourceName, dataSet);
            }else{
                MBI_TISF.UNKNOWN_TABLE.log(this.logger, dataSource.getDocumentTitle());
            }
        }
    }else if(dataSource instanceof EmbeddedDataSource){
        //Embedded data, nothing to import
    }else if(dataSource instanceof GenerateDataSource){
        //Unconfigured datasource
    }else if(dataSource instanceof InformationLinkDataSource){
        InformationLinkDataSource informationLinkDS = (InformationLinkDataSource) dataSource;
        if(informationLinkDS.getInformationLinkId() != null){
            //ILName... Connection?
            //Import connecton...
        }
        MBI_TISF.WRN_DATASOURCE_TYPE_NOT_SUPPORTED.log(logger,"InformationLink");
    }else{
        //TODO type not supported!!!
    }
    return dataSourceDataSet;
}

/**
 * One data set per transformation, named after its type's display name and made unique with '_' in
 * the DataSources package; its native type is the Java class's simple name.
 */
private MIRDataSet getDataTransformationDataSet(DataTransformation transformation)
{
    MIRDataSet dataSet = this.dataTransformations.get(transformation);
    if(dataSet == null){
        dataSet = new MIRDataSet();
        TypeIdentifier typeIdentifier = transformation.getTypeIdentifier();
        String name = typeIdentifier.getDisplayName();
        dataSet.setName(name);

        String nativeType = transformation.getClass().getSimpleName();
        dataSet.setNativeType(nativeType);
        
        MIRDesignPackage pack = this.getDataSourcesPackage();
        pack.addNamespaceElementUniqueName(dataSet, '_');
        this.dataTransformations.put(transformation, dataSet);
    }
    return dataSet;
}

/**
 * The name applies only when the data set is first created; later calls for the same source return
 * it unchanged, whatever name they pass.
 */
private MIRDataSet getDataSourceDataSet(DataSource dataSource, String dataSourceName)
{
    MIRDataSet dataSet = this.dataSources.get(dataSource);
    if(dataSet == null){
        dataSet = new MIRDataSet();
        dataSet.setName(dataSourceName);
        
        String nativeType = "DataSource";
        dataSet.setNativeType(nativeType);
        
        MIRDesignPackage pack = this.getDataSourcesPackage();
        pack.addNamespaceElementUniqueName(dataSet, '_');
        this.dataSources.put(dataSource, dataSet);
    }
    return dataSet;
}

/**
 * Builds one transformation step: its data set gets previousChain as source, and the step's
 * columns are linked to columns of previousChain, which are created there by name if missing.
 * Columns the step creates are added to the list from getCalculatedColumnNames, the same list the
 * caller reads back as prevNewColumns.
 */
private MIRDataSet importDataTransformation(DataTransformation dataTransformation, MIRDataSet previousChain)
{
    MIRDataSet dataSet = getDataTransformationDataSet(dataTransformation);
    MIRClassifierMap op = MIRBridgeLib.getDestinationOfClassifierMap(dataSet, true);
    MIRBridgeLib.addSourceClassifier(op, previousChain);
    
    List<MIRFeature> newColumns = getCalculatedColumnNames(dataTransformation);
    
    if(dataTransformation instanceof ChangeNameTransformation){
        ExpressionTransformation expressionTransformation = ((ChangeNameTransformation) dataTransformation).getExpressionTransformation();
        if(expressionTransformation != null){
            List<ColumnReplacement> columnReplacements = expressionTransformation.getColumnReplacements();
            for(ColumnReplacement replacement: columnReplacements){
                String nameExpression = replacement.getNameExpression();
                List<DataColumnSignature> signatures = replacement.getSelection().getSignatures();
                for(DataColumnSignature sig: signatures){
                    String columnName = sig.getName();
                    // The old column is found or created in the previous step with no type, so
                    // renames work even before upstream columns exist.
                    MIRFeature ecuation = createColumn(previousChain, columnName, null);
                    
                    // Example: name expression "[%C]" for column Sales becomes "'Sales'" before
                    // evaluation.
                    String evaluatableExpression = replaceExpressionMacro(nameExpression,columnName);
                    
                    Object result = this.expressionEvaluator.evaluateExpression(evaluatableExpression);
                    // Only a non-empty string result creates a renamed column; any other result
                    // leaves the column without a renamed counterpart.
                    if(result instanceof String && !((String) result).isEmpty()){
                        BLIB.DBG_DEBUG.log("Evaluated expression: " + (String)result);
                        MIRFeature feature = createColumn(dataSet, (String)result, null);
                        MIRFeatureMap op3 = MIRBridgeLib.getDestinationOfFeatureMap(feature, true);
                        MIRBridgeLib.addSourceFeature(op3, ecuation);
                        op3.setOperation(evaluatableExpression);
                        newColumns.add(feature);
                    }
                }
            }
        }
    }else if(dataTransformation instanceof ChangeDataTypeTransformation){
        ExpressionTransformation expressionTransformation = ((ChangeDataTypeTransformation) dataTransformation).getExpressionTransformation();
        if(expressionTransformation != null){
            List<ColumnReplacement> columnReplacements = expressionTransformation.getColumnReplacements();
            for(ColumnReplacement replacement: columnReplacements){
                String expression = replacement.getExpression();
                List<DataColumnSignature> signatures = replacement.getSelection().getSignatures();
                for(DataColumnSignature sig: signatures){
                    String columnName = sig.getName();
                    DataType datatype = sig.getDatatype();

                    // The upstream column carries the signature's original type, while the
                    // converted column here is left untyped and records the conversion expression.
                    MIRFeature feature = createColumn(previousChain, columnName, importDatatype(datatype));
                    
                    MIRFeature feature2 = createColumn(dataSet, columnName, null);
                    
                    MIRFeatureMap op3 = MIRBridgeLib.getDestinationOfFeatureMap(feature2, true);
                    MIRBridgeLib.addSourceFeature(op3, feature);
                    op3.setOperation(replaceExpressionMacro(expression,columnName));
                }
            }
        }
    }else if(dataTransformation instanceof UnpivotTransformation){
        UnpivotTransformation unpivotTransformation = (UnpivotTransformation) dataTransformation;
        String resultName = unpivotTransformation.getResultName();
        String categoryName = unpivotTransformation.getCategoryName();
        DataType categoryType = unpivotTransformation.getCategoryType();
        DataType resultType = unpivotTransformation.getResultType();
        
        // The category and result columns are new in this step and are recorded so they are not
        // pushed upstream.
        MIRFeature categoryFeature = createColumn(dataSet, categoryName, importDatatype(categoryType));
        MIRFeatureMap categoryOp = MIRBridgeLib.getDestinationOfFeatureMap(categoryFeature, true);
        MIRFeature resultFeature = createColumn(dataSet, resultName, importDatatype(resultType));
        MIRFeatureMap resultOp = MIRBridgeLib.getDestinationOfFeatureMap(resultFeature, true);
        
        newColumns.add(categoryFeature);
        newColumns.add(resultFeature);
        
        List<DataColumnSignature> identityColumns = unpivotTransformation.getIdentityColumns();
        // Identity columns pass through unchanged: each gets a typed upstream column that feeds a
        // same-named column here.
        for(DataColumnSignature sig: identityColumns){
            
            MIRFeature feature = createColumn(previousChain, sig.getName(), importDatatype(sig.getDatatype()));
            
            MIRFeature identityFeature = createColumn(dataSet, sig.getName(), importDatatype(sig.getDatatype()));
            MIRFeatureMap identityOp = MIRBridgeLib.getDestinationOfFeatureMap(identityFeature, true);
            
            MIRBridgeLib.addSourceFeature(identityOp, feature);
        }
        
        List<DataColumnSignature> valueColumns = unpivotTransformation.getValueColumns();
        // Each value column feeds both the category and the result column, since unpivoting folds
        // them into those two.
        for(DataColumnSignature sig: valueColumns){
            MIRFeature feature = createColumn(previousChain, sig.getName(), importDatatype(sig.getDatatype()));
            MIRBridgeLib.addSourceFeature(categoryOp, feature);
            MIRBridgeLib.addSourceFeature(resultOp, feature);
        }
    }else if(dataTransformation instanceof PivotTransformation){
    }else if(dataTransformation instanceof AddCalculatedColumnTransformation){
        AddCalculatedColumnTransformation addTransformation = (AddCalculatedColumnTransformation) dataTransformation;
        ExpressionTransformation expressionTransformation = addTransformation.getExpressionTransformation();
        if(expressionTransformation != null){
            List<ColumnAddition> columnAdditions = expressionTransformation.getColumnAdditions();
            for(ColumnAddition addition: columnAdditions){
                String expressionName = addition.getNameExpression();
                String expression = addition.getExpression();

                // The name expression is used directly as the column name, and the expression text
                // becomes its operation.
                MIRFeature feature = createColumn(dataSet, expressionName, null);
                MIRFeatureMap op3 = MIRBridgeLib.getDestinationOfFeatureMap(feature, true);
                op3.setOperation(expression);
                
                newColumns.add(feature);
            }
        }
        //New columns are those coming from the previous dataflow steps, add new columns
        SpotfireExpressionParser parser = new SpotfireExpressionParser(logger, this);
        parser.setContext(dataSet);//Context
        Iterator<MIRFeature> fIt = newColumns.iterator();//Iterates over previous columns and current columns
        while(fIt.hasNext()){
            MIRFeature feature = fIt.next();
            MIRFeatureMap op3 = MIRBridgeLib.getDestinationOfFeatureMap(feature, true);
            try{
                parser.parse(op3);
            }catch(MIRException e){
                BLIB.DBG_DEBUG.log(this.logger, e, e.toString());
            }
        }
    }
    
    return dataSet;
}

/**
 * Find-or-create of the per-transformation list; callers receive the stored list itself, so adding
 * to it updates the map.
 */
private List<MIRFeature> getCalculatedColumnNames(DataTransformation dataTransformation)
{
    List<MIRFeature> calculatedColumns = this.transformationCalculatedColumns.get(dataTransformation);
    if(calculatedColumns==null){
        calculatedColumns = new ArrayList<>();
        this.transformationCalculatedColumns.put(dataTransformation, calculatedColumns);
    }
    return calculatedColumns;
}



/**
 * Creates the attribute for one table column and registers it. The physical name is the external
 * name, falling back to the display name. The native type marks tags and calculated kinds, and
 * source columns get an empty one. Calculated and hierarchy columns keep their expression text as
 * the operation. Any column whose implementation exposes a producer is queued in
 * calculatedColumnSources for lineage wiring after all tables exist.
 */
private void importTableColumn(DataColumn column, MIRDataSet dataSet)
{
    String name = column.getName();
    String nativeId = column.getDocumentNodeId();
    String physicalName = column.getExternalName();
    if(physicalName == null || physicalName.isEmpty()){
        physicalName = name;
    }
    DataType datatype = column.getDatatype();
    String nativeType = "";
    String expressionText = "";
    
    DataColumnImpl impl = column.getSource();
    DataColumnProducer columnProducer = null;
    
    if(impl instanceof SourceColumnImpl){
        //Column imported from the data base
    }else if(impl instanceof TagsColumnImpl){
        nativeType = TAGS_COLUMN;
    }else if(impl instanceof CalculatedColumnImpl){
        //Column created as a functional transformation of the other columns on the same data table.
        CalculatedColumnImpl calculationColumnImpl = (CalculatedColumnImpl) impl;
        nativeType = CALCULATED_COLUMN;
        columnProducer = calculationColumnImpl.getColumnProducer();
        
        if(columnProducer instanceof CalculatedColumnProducer){
            CalculatedColumnProducer calculatedColumnProducer = (CalculatedColumnProducer) columnProducer;
            PreprocessorNode expressionTexts = calculatedColumnProducer.getExpressionTexts();
            String preProcessedExpression = expressionTexts.getExpression();
            expressionText = preProcessedExpression;
        }
        
    }else if(impl instanceof CalculationColumnImpl){
        //Column produced from a data function implementation or a list of columns.
        
        CalculationColumnImpl calculationColumnImpl = (CalculationColumnImpl) impl;
        nativeType = CALCULATED_COLUMN;
        columnProducer = calculationColumnImpl.getColumnProducer();
        
        if(columnProducer instanceof ExternalColumnProducer){
        }
        
    }else if(impl instanceof HierarchyColumnImpl){
        //Hierarchical column
        HierarchyColumnImpl hierarchyColumnImpl = (HierarchyColumnImpl) impl;
        nativeType = CALCULATED_COLUMN;
        columnProducer = hierarchyColumnImpl.getColumnProducer();
        
        if(columnProducer instanceof HierarchyColumnProducer){
            HierarchyColumnProducer hierarchyColumnProducer = (HierarchyColumnProducer) columnProducer;
            PreprocessorNode expression = hierarchyColumnProducer.getExpressionTexts();
            expressionText = expression.getExpression();
        }
    }
    
    MIRDataAttribute attribute = new MIRDataAttribute();
    attribute.setName(name);
    attribute.setPhysicalName(physicalName);
    attribute.setNativeId(nativeId);
    attribute.setNativeType(nativeType);
    dataSet.addFeatureUniqueName(attribute);
    // Position is the count after adding, so columns are numbered from 1.
    attribute.setPosition((short)dataSet.getFeatureCount());
    
    this.columnsByNativeId.put(nativeId,attribute);
    if(columnProducer != null){
        this.calculatedColumnSources.put(attribute, columnProducer);
    }
    // Every column gets a feature map, with an empty operation for plain source columns.
    MIRFeatureMap op = MIRBridgeLib.getDestinationOfFeatureMap(attribute, true);
    op.setOperation(expressionText);
    MIRType targetDatatype = importDatatype(datatype);
    setType(attribute, targetDatatype);
}

/**
 * True for calculated and tags columns; such columns are treated as created in the table itself
 * and are not pushed back up a data flow.
 */
public boolean isCalculated(MIRFeature dataColumn)
{
    boolean c1 = dataColumn.getNativeType().equals(CALCULATED_COLUMN);
    boolean c2 = dataColumn.getNativeType().equals(TAGS_COLUMN);
    return (c1 || c2);
}

private String replaceExpressionMacro(String nameExpression, String columnName)
{
    // Replaces every "[%C]" with the quoted column name, e.g. "[%C] + 1" with column "Sales"
    // becomes "'Sales' + 1".
    return nameExpression.replace("[%C]", "\'" + columnName + "\'");
}

/**
 * Find-or-create of a connection package by name; tables without a group go into the package named
 * "".
 */
public MIRConnectionPackage createSchema(MIRStoreConnection conn, String name)
{
    MIRConnectionPackage cp = conn.getConnectionPackage(name);
    if(cp == null){
        cp = new MIRConnectionPackage();
        cp.setName(name);
        conn.addConnectionPackage(cp);
    }
    return cp;
}

/**
 * Returns an existing classifier with this name in the package; otherwise the store type decides:
 * file connections get a flat text file with a delimited descriptor by default, database
 * connections get a class, and any other type yields null after a debug message.
 */
public MIRClassifier createTable(MIRStoreConnection connection, MIRDataPackage pack, String name, MIRFlatFileDescriptor dataDescriptor)
{
    MIRClassifier clf = null;
    MIRNamespaceElement e = pack.getNamespaceElement(name);
    if(e != null && e instanceof MIRClassifier){
        clf = (MIRClassifier) e;
    }else{
        if(connection.getStoreType() == MIRStoreType.FILE){
            clf = new MIRFlatTextFile();
            if(dataDescriptor == null) dataDescriptor = new MIRDelimitedFileDescriptor();
            ((MIRFlatTextFile) clf).addFlatFileDescriptor(dataDescriptor);
        }else if(connection.getStoreType() == MIRStoreType.DATABASE){
            clf = new MIRClass();
            ((MIRClass) clf).setCppPersistent(true);
            ((MIRClass) clf).setCppClassType(MIRClassCategoryType.UNDEFINED);
        }else{
            BLIB.DBG_DEBUG.log(this.logger, "StoreConnection type not supported: " + connection.getStoreType());
            return null;
        }
        clf.setName(name);
        pack.addNamespaceElementUniqueName(clf);
    }
    return clf;
}

/**
 * Finds a column by physical name or creates an optional one; an absent type becomes the
 * "undefined" base type. Classes and flat files get attributes, data sets get data attributes, and
 * any other classifier yields null. New columns are numbered from 1 by count after adding.
 */
public MIRFeature createColumn(MIRClassifier t, String name, MIRType type)
{
    MIRFeature a = null;
    Iterator<MIRFeature> it = t.getFeatures().iterator();
    while(it.hasNext()){
        MIRFeature feature = it.next();
        String name2 = MIRBridgeLib.getPhysicalName(feature);
        if(name2.equals(name)){
            a = feature;
            break;
        }
    }
    if(a == null){
        if(t instanceof MIRClass || t instanceof MIRFlatTextFile){
            a = new MIRAttribute();
            ((MIRAttribute) a).setOptional(true);
        }else if(t instanceof MIRDataSet){
            a = new MIRDataAttribute();
            ((MIRDataAttribute) a).setOptional(true);
        }else{
            return null;
        }
        a.setName(name);
        if(type != null){
            MIRType subType = type;
            setType(a, subType);
        }else{
            MIRType concreteType = getBaseType("undefined");
            setType(a, concreteType);
        }
        t.addFeature(a);
        a.setPosition((short)t.getFeatureCount());
    }
    return a;
}

/**
 * Find-or-create of a base type by logical name in the model, so repeated names share one base
 * type.
 */
private MIRBaseType getBaseType(String logicalName)
{
    MIRBaseType baseType = null;
    MIRType type = MIRTypeLib.getType(this.model, logicalName, MIRElementType.BASE_TYPE);
    if(type == null){
        baseType = MIRTypeLib.createBaseType(logicalName);
        this.model.addType(baseType);
    }else{
        baseType = (MIRBaseType) type;
    }
    return baseType;
}

/**
 * Imports a document property into the "Document Properties" report data set with its value as
 * operation. A property with an attribute string lacking "IsVisible" is skipped, while a null
 * attribute string is imported. Properties named Description or Keywords set the description and
 * stereotype of model and report even when skipped.
 */
private void importDataProperty(DataProperty property)
{
    String nativeId = property.getDocumentNodeId();
    String name = property.getName();
    String description = property.getDescription();
    String value = property.getValue();
    DataType datatype = property.getDatatype();
    boolean importProperty = true;
    String attributesStr = property.getAttributes();
    if(attributesStr != null && !attributesStr.contains("IsVisible")){
        importProperty = false;
    }
    
    if(importProperty){
        MIRReportDataSet dataSet = getReportDataSet("Document Properties");
        MIRReportAttribute attribute = new MIRReportAttribute();
        attribute.setName(name);
        attribute.setDescription(description);
        attribute.setNativeId(nativeId);
        attribute.setNativeType("Document Property");
        dataSet.addFeature(attribute);
        attribute.setPosition((short)dataSet.getFeatureCount());

        MIRFeatureMap op = MIRBridgeLib.getDestinationOfFeatureMap(attribute, true);
        op.setOperation(value);
        
        MIRType type = importDatatype(datatype);
        setType(attribute, type);
        
        this.reportAttributesByNativeId.put(nativeId,attribute);
    }
    
    if(name.equals("Description")){
        this.model.setDescription(value);
        this.report.setDescription(value);
    }else if(name.equals("Keywords")){
        this.model.setStereotype(value);
        this.report.setStereotype(value);
    }
}

/**
 * Find-or-create of a report data set by name among the report's classifiers; "Scripts", "Document
 * Properties" and "Expressions" are shared this way.
 */
private MIRReportDataSet getReportDataSet(String dataSetName)
{
    MIRReportDataSet dataSet = null;
    Iterator<MIRClassifier> it = this.report.getClassifiers().iterator();
    while(it.hasNext()){
        MIRClassifier classifier = it.next();
        if(classifier instanceof MIRReportDataSet && classifier.getName().equals(dataSetName)){
            dataSet = (MIRReportDataSet) classifier;
            break;
        }
    }
    if(dataSet == null){
        dataSet = new MIRReportDataSet();
        dataSet.setName(dataSetName);
        this.report.addClassifier(dataSet);
    }
    return dataSet;
}

/**
 * Adds a report page, registers it for goto-page actions, then its visuals and its panels as
 * children.
 */
private void importReportPage(Page page)
{
    String nativeId = page.getDocumentNodeId();
    
    MIRReportPage reportPage = new MIRReportPage();
    reportPage.setNativeId(nativeId);
    // Page positions come from the count before adding, so pages are numbered from 0, unlike
    // features and child items.
    reportPage.setPosition((short)this.report.getReportItemCount());
    this.report.addReportItem(reportPage);
    
    pages.put(page, reportPage);
    
    PreprocessorNode titleExpression = page.getTitleExpression();
    if(titleExpression != null){
        // The page name uses the raw title expression, while visuals use the preprocessed form.
        reportPage.setName(titleExpression.getExpression());
    }
    
    MBI_TISF.STS_IMPORTING_PAGE.log(this.logger,reportPage.getName());
    VisualCollection visualCollection = page.getVisuals();
    if(visualCollection != null){
        List<Visual> items = visualCollection.getItems();
        for(Visual visual: items){
            MIRReportItem reportItem = importReportPageVisual(visual);
            if(reportItem != null){
                addChildReportItem(reportPage, reportItem);
            }
        }
    }
    PanelCollection panels = page.getPanels();
    if(panels != null){
        List<Panel> panelsList = panels.getPanels();
        for(Panel panel: panelsList){
            MIRReportItem reportItem = importReportPagePanel(panel);
            if(reportItem != null){
                addChildReportItem(reportPage, reportItem);
            }
        }
    }
}

/**
 * Returns a rectangle only for visible Details-on-Demand panels, otherwise null. The panel
 * references its active plot: a plot already imported is reused through reportItemsById; otherwise
 * it is imported now and added directly under the report if not already there.
 */
private MIRReportItem importReportPagePanel(Panel panel)
{
    MIRReportItem reportBlock = null;
    if(panel.isVisible()){//TODO check the missing panels exported in Charts
        if(panel instanceof DetailsOnDemandPanel){
            reportBlock = new MIRReportRectangle();
            reportBlock.setName("Details-On-Demand");
            reportBlock.setNativeId(panel.getDocumentNodeId());
            reportBlock.setNativeType("Panel");
            final Visual activePlot = ((DetailsOnDemandPanel) panel).getActivePlot();
            if(activePlot != null){
                String nativeId = activePlot.getDocumentNodeId();
                MIRReportItem reportItem = this.reportItemsById.get(nativeId);
                if(reportItem == null){
                    reportItem = importReportPageVisual(activePlot);
                    if(reportItem != null && !this.report.containsReportItem(reportItem)){
                        reportItem.setPosition((short)this.report.getReportItemCount());
                        this.report.addReportItem(reportItem);
                    }
                }
                MIRReportingLib.addReferencedReportItem(reportBlock, reportItem);
            }
        }else{
            //Visible Panels are only DetailsOnDemandPanel
        }
    }
    return reportBlock;
}

/**
 * Maps a visualization class to the object type code passed to MIRAllClasses.createMIRObject.
 * Lookup uses the exact runtime class, so a class not listed is reported as unsupported.
 */
private static Map<Class<? extends VisualContent>, Short> visualizationTypes = new HashMap<Class<? extends VisualContent>, Short>();
static{
    visualizationTypes.put(BarChart.class, (short)121);
    visualizationTypes.put(BoxPlot.class, (short)121);
    visualizationTypes.put(CombinationChart.class,(short)121);
    visualizationTypes.put(CrossTablePlot.class,(short)126);
    visualizationTypes.put(DetailsOnDemandTablePlot.class, (short)132);
    visualizationTypes.put(GraphicalTable.class,(short)121);
    visualizationTypes.put(HeatMap.class,(short)121);
    visualizationTypes.put(KpiChart.class,(short)121);
    visualizationTypes.put(LineChart.class,(short)121);
    visualizationTypes.put(MapChart.class,(short)121);
    visualizationTypes.put(ScatterPlot.class,(short)121);
    visualizationTypes.put(TablePlot.class,(short)132);
    visualizationTypes.put(Treemap.class,(short)121);
    visualizationTypes.put(PieChart.class,(short)121);
    visualizationTypes.put(WaterfallChart.class,(short)121);
}

/**
 * Imports one visual as a report item and registers it by node ID. HTML text areas keep their text
 * without formatting and gain one child per control referenced in the HTML, in order of
 * appearance. Plain text areas keep their RTF content. Visualizations become report blocks of the
 * mapped type with axes and filters. Returns null for content that is missing or unsupported.
 */
private MIRReportItem importReportPageVisual(Visual visual)
{
    MIRReportItem reportItem = null;
    String nativeId = visual.getDocumentNodeId();
    String name = "";
    PreprocessorNode titleExpression = visual.getTitleExpression();
    if(titleExpression != null){
        name = titleExpression.getPreProcessedExpression();
    }
    VisualContent visualContent = visual.getInternalContent();
    if(visualContent == null){
        BLIB.DBG_DEBUG.log(this.logger, "Visual type not supported: " + nativeId);
    }else{
        String nativeType = "";
        TypeIdentifier typeId = visualContent.getTypeId();
        if(typeId != null){
            nativeType = typeId.getDisplayName();
        }
        if(visualContent instanceof HtmlTextArea){
            MIRReportText reportText = new MIRReportText();
            reportText.setName(name);
            reportText.setNativeId(nativeId);
            reportText.setNativeType(nativeType);
            this.reportItemsById.put(nativeId, reportText);
            reportItem = reportText;
            
            String htmlContent = ((HtmlTextArea)visualContent).getHtmlContent();
            reportText.setValue(HtmlParser.removeHtmlFormatting(htmlContent.trim()));
            // Control IDs come from the HTML, and each is looked up in the control collection; IDs
            // not found are logged at debug level.
            List<String> controlIds = HtmlParser.parseSpotfireControls(htmlContent);
            
            HtmlTextAreaControlCollection controls = ((HtmlTextArea)visualContent).getControls();
            if(controls != null){
                for(String currentControlId: controlIds){
                    HtmlTextAreaControl control = controls.getControlById(currentControlId);
                    if(control != null){
                        MIRReportItem controlItem = importReportControl(control);
                        addChildReportItem(reportText, controlItem);
                    }else{
                        BLIB.DBG_DEBUG.log(this.logger, "Could not find control " + currentControlId);//TODO control missing in map, wrong GUID
                    }
                }
            }
            
        }else if(visualContent instanceof TextArea){
            MIRReportText reportText = new MIRReportText();
            reportText.setName(name);
            reportText.setNativeId(nativeId);
            reportText.setNativeType(nativeType);
            this.reportItemsById.put(nativeId, reportText);
            reportItem = reportText;
            reportText.setValue(((TextArea) visualContent).getRtfContent().trim());
            
        }else if(visualContent instanceof Visualization){
            // A null code means the class is not in visualizationTypes; the known codes all pass
            // the following check.
            Short opcode = visualizationTypes.get(visualContent.getClass());
            if(opcode == null){
                BLIB.DBG_DEBUG.log(this.logger, "Visual type not supported: " + visualContent.getClass().getSimpleName());
            }else if(opcode == 121 || opcode == 126 ||
                opcode == 132 || opcode == 125){
                    
                PreprocessorNode descExpression = ((Visualization) visualContent).getDescriptionExpression();
                String description = "";
                if(descExpression != null){
                    description = descExpression.getPreProcessedExpression();
                }
                // A visual without a title takes its description as name, but only when the visual
                // is set to show the description.
                if((name == null || name.isEmpty()) && (description != null && !description.isEmpty())){
                    if(((Visualization) visualContent).isShowDescription()){
                        name = description;
                    }
                }
                MIRReportBlock reportBlock = (MIRReportBlock) MIRAllClasses.createMIRObject(opcode);
                
                reportBlock.setName(name);
                reportBlock.setNativeId(nativeId);
                reportBlock.setNativeType(nativeType);
                this.reportItemsById.put(nativeId, reportBlock);
                reportItem = reportBlock;
                reportBlock.setDescription(description);
                importReportPageVisualization((Visualization) visualContent,reportBlock);
            }else{
                //Unsupported report element
            }
        }else{
            //Warning, visualization not supported!
        }
    }
    return reportItem;
}

/**
 * Data filters are imported before axes.
 */
private void importReportPageVisualization(Visualization visualization, MIRReportBlock reportBlock)
{
    
    final VisualizationData data = visualization.getData();
    if(data != null){
        DataTable table = data.getDataTable();
        if(table != null){
            //Add link to table if any
        }
        importReportPageVisualizationDataFilters(data,reportBlock);
    }
    importReportPageVisualizationAxes(visualization, reportBlock);
}

/**
 * A where clause that is empty or equal to "<>" adds no condition; otherwise a shared condition
 * for that text is attached with the referenced columns as sources. Each filtering that maps to a
 * registered filter adds that filter's condition.
 */
private void importReportPageVisualizationDataFilters(VisualizationData data, MIRReportItem reportBlock)
{   
    String whereClause = null;
    ManagedExpression whereClauseExpression = data.getWhereClauseExpression();
    if(whereClauseExpression != null){
        whereClause = whereClauseExpression.getPreProcessedExpression();
    }
    List<MIRFeature> features = null;
    QualifiedNameMapper whereClauseNameMapper = data.getWhereClauseNameMapper();
    if(whereClauseNameMapper != null){
        features = this.getFeatures(whereClauseNameMapper);
    }
    if(whereClause != null && !whereClause.isEmpty() && !whereClause.equals("<>")){
        MIRCondition whereCondition = importReportWhereClauseExpression(whereClause, features);
        reportBlock.addCondition(whereCondition);
    }
    
    List<DataSelection> collection = data.getFilterings().getItems();
    for(DataSelection dataSelection: collection){
        String nativeId = dataSelection.getDocumentNodeId();
        MIRFilter filter = filtersByNativeId.get(nativeId);
        if(filter != null){
            MIRCondition cond = getCondition(filter);
            reportBlock.addCondition(cond);
        }
    }
}

/**
 * "RowsColumns" mode imports rows, columns and pages; "Panels" mode imports panels; any other mode
 * adds no trellis axes.
 */
private void importReportPageVisualizationTrellis(Trellis trellis, MIRReportItem reportBlock)
{
    String trellisMode = trellis.getTrellisMode();
    if(trellisMode.equals("RowsColumns")){
        importReportPageVisualizationAxis(reportBlock, trellis.getRows(),"Trellis Rows",(byte)2);
        importReportPageVisualizationAxis(reportBlock, trellis.getColumns(),"Trellis Columns",(byte)1);
        importReportPageVisualizationAxis(reportBlock, trellis.getPages(),"Trellis Pages",(byte)0);
    }else if(trellisMode.equals("Panels")){
        importReportPageVisualizationAxis(reportBlock, trellis.getPanels(),"Trellis Panels",(byte)0);
    }
}

/**
 * Trellis-capable visualizations get trellis axes first and then type-specific axes, with map
 * charts recursing into their layers and scatter-based charts delegating to the scatter layer.
 * Table plots, cross tables, KPI charts and graphical tables are handled on the non-trellis side.
 * Each axis is attached only if it yields a field.
 */
private void importReportPageVisualizationAxes(Visualization visualization, MIRReportItem reportBlock)
{
    if(visualization instanceof TrellisVisualization){
        Trellis trellis = ((TrellisVisualization)visualization).getTrellis();
        importReportPageVisualizationTrellis(trellis,reportBlock);
        
        if(visualization instanceof BarChart){
            BarChart barChart = (BarChart) visualization;
            importReportPageVisualizationAxis(reportBlock, barChart.getX(),"Category Axis",(byte)1);
            importReportPageVisualizationAxis(reportBlock, barChart.getY(),"Value axis",(byte)2);
            importReportPageVisualizationAxis(reportBlock, barChart.getColor(),"Colors",(byte)0);
        }else if(visualization instanceof BoxPlot){
            BoxPlot boxPlot = (BoxPlot) visualization;
            importReportPageVisualizationAxis(reportBlock, boxPlot.getX(),"X-axis",(byte)1);
            importReportPageVisualizationAxis(reportBlock, boxPlot.getY(),"Y-axis",(byte)2);
            importReportPageVisualizationAxis(reportBlock, boxPlot.getColor(),"Colors",(byte)0);
        }else if(visualization instanceof CombinationChart){
            CombinationChart combinationChart = (CombinationChart) visualization;
            importReportPageVisualizationAxis(reportBlock, combinationChart.getX(),"X-axis",(byte)1);
            importReportPageVisualizationAxis(reportBlock, combinationChart.getY(),"Y-axis",(byte)2);
            importReportPageVisualizationAxis(reportBlock, combinationChart.getColor(),"Colors",(byte)0);
        }else if(visualization instanceof HeatMap){
            HeatMap heatMap = (HeatMap) visualization;
            importReportPageVisualizationAxis(reportBlock, heatMap.getMeasures(),"Cell Values",(byte)3);
            importReportPageVisualizationAxis(reportBlock, heatMap.getX(),"X-axis",(byte)1);
            importReportPageVisualizationAxis(reportBlock, heatMap.getY(),"Y-axis",(byte)2);
        }else if(visualization instanceof LineChart){
            LineChart lineChart = (LineChart) visualization;
            importReportPageVisualizationAxis(reportBlock, lineChart.getX(),"X-axis",(byte)1);
            importReportPageVisualizationAxis(reportBlock, lineChart.getY(),"Y-axis",(byte)2);
            importReportPageVisualizationAxis(reportBlock, lineChart.getLine(),"Line by",(byte)0);
            importReportPageVisualizationAxis(reportBlock, lineChart.getColor(),"Colors",(byte)0);
        }else if(visualization instanceof MapChart){
            MapChartLayerCollection layers = ((MapChart) visualization).getLayers();
            if(layers != null){
                List<MapChartLayer> layersItems = layers.getItems();
                for(MapChartLayer layer: layersItems){
                    importReportPageVisualMapChartLayer(layer,reportBlock);
                }
            }
        }else if(visualization instanceof PieChart){
            PieChart pieChart = (PieChart) visualization;
            ScatterLayer scatterLayer = pieChart.getScatterLayer();
            importReportPageVisualizationScatterLayer(scatterLayer,reportBlock);
        }else if(visualization instanceof ScatterPlot){
            ScatterPlot scatterPlot = (ScatterPlot) visualization;
            ScatterLayer scatterLayer = scatterPlot.getScatterLayer();
            importReportPageVisualizationScatterLayer(scatterLayer,reportBlock);
        }else if(visualization instanceof Treemap){
            Treemap treeMap = (Treemap) visualization;
            importReportPageVisualizationAxis(reportBlock, treeMap.getColor(),"Colors",(byte)0);
            importReportPageVisualizationAxis(reportBlock, treeMap.getSize(),"Size",(byte)3);
            importReportPageVisualizationAxis(reportBlock, treeMap.getHierarchy(),"Hierarchy",(byte)0);
        }else if(visualization instanceof WaterfallChart){
            WaterfallChart waterfall = (WaterfallChart) visualization;
            importReportPageVisualizationAxis(reportBlock, waterfall.getX(),"X-axis",(byte)1);
            importReportPageVisualizationAxis(reportBlock, waterfall.getY(),"Y-axis",(byte)2);
            importReportPageVisualizationAxis(reportBlock, waterfall.getColor(),"Colors",(byte)0);
        }
        else if(visualization instanceof LayerVisualization){
            if(visualization instanceof FeatureLayerVisualization){
                FeatureLayerVisualization fVisualization = (FeatureLayerVisualization) visualization;
                
                importReportPageVisualizationAxis(reportBlock, fVisualization.getGeometryByAxis(),"Geocoding",(byte)0);
                importReportPageVisualizationAxis(reportBlock, fVisualization.getColorAxis(),"Colors", (byte)0);

                importReportPageVisualizationExpression(reportBlock, fVisualization.getLabelColumn(),"Labels",(byte)0);
                importReportPageVisualizationExpression(reportBlock, fVisualization.getGeocodingCountColumn(),"GeocodingCount",(byte)0);
            }else if(visualization instanceof MarkerLayerVisualization){
                MarkerLayerVisualization mVisualization = (MarkerLayerVisualization) visualization;
                ScatterLayer scatterLayer = mVisualization.getScatterLayer();
                importReportPageVisualizationScatterLayer(scatterLayer,reportBlock);
                
                String positioningMethod = mVisualization.getPositioningMethod();
                if(positioningMethod.equals("Identifier")){
                    
                }else if(positioningMethod.equals("LongitudeLatitude")){
                    ExpressionColumn longitudeExpressionColumn = mVisualization.getGeocodingXColumn();
                    ExpressionColumn latitudeExpressionColumn = mVisualization.getGeocodingYColumn();
                    importReportPageVisualizationExpression(reportBlock, longitudeExpressionColumn,"Longitude", (byte)1);
                    importReportPageVisualizationExpression(reportBlock, latitudeExpressionColumn,"Latitude", (byte)2);
                }
                
                importReportPageVisualizationExpression(reportBlock, mVisualization.getGeocodingCountColumn(),"GeocodingCount",(byte)0);
            }else{
                BLIB.DBG_DEBUG.log("Unsupported MapChartLayerVisualization: " + visualization.getClass()); //TODO more supported layers
            }
        }
        
    }else if(visualization instanceof TablePlotBase){//DetailsOnDemandTablePlot, TablePlot
        // Table plots list columns directly; each column already imported becomes a field on the
        // block, and unknown columns are skipped.
        TableColumnCollection tableColumns = ((TablePlotBase) visualization).getTableColumns();
        if(tableColumns != null){
            List<DataColumn> list = tableColumns.getItems();
            for(DataColumn dataColumn: list){

                String nativeId = dataColumn.getDocumentNodeId();
                MIRFeature feature = this.columnsByNativeId.get(nativeId);
                if(feature != null){
                    MIRReportField reportField = new MIRReportField();
                    reportField.setName(feature.getName());
                    reportField.addFeature(feature);
                    addChildReportItem(reportBlock, reportField);
                }
            }
        }

    }else if(visualization instanceof CrossTablePlot){
        CrossTablePlot crossTablePlot = (CrossTablePlot) visualization;
        final Axis columnAxis = crossTablePlot.getColumnAxis();
        importReportPageVisualizationAxis(reportBlock, columnAxis,"Horizontal Axis",(byte)1);
        final Axis rowAxis = crossTablePlot.getRowAxis();
        importReportPageVisualizationAxis(reportBlock, rowAxis,"Vertical Axis",(byte)2);
        final Axis measureAxis = crossTablePlot.getMeasureAxis();
        importReportPageVisualizationAxis(reportBlock, measureAxis,"Cell Values",(byte)3);
    }else if(visualization instanceof KpiChart){
        KpiChart kpiChart = (KpiChart) visualization;

        // Each KPI becomes a child rectangle holding its own axes.
        List<KpiContent> items = kpiChart.getKpiCollection().getItems();
        for(KpiContent kpiContent: items){
            MIRReportItem kpiContentItem = importReportPageKpiContent(kpiContent);
            addChildReportItem(reportBlock, kpiContentItem);
        }
    }else if(visualization instanceof GraphicalTable){
        GraphicalTable graphicalTable = (GraphicalTable) visualization;
        GraphicalTableColumnCollection columnCollection = graphicalTable.getColumns();
        
        if(columnCollection != null){
            List<GraphicalTableColumn> columns = columnCollection.getItems();
            for(GraphicalTableColumn graphicalTableColumn: columns){
                MIRReportItem graphicalTableColumnItem = importGraphicalTableColumn(graphicalTableColumn);
                addChildReportItem(reportBlock, graphicalTableColumnItem);
            }
        }
        
        final Axis rowAxis = graphicalTable.getRowAxis();
        importReportPageVisualizationAxis(reportBlock, rowAxis,"Row Axis",(byte)2);
    }
}

/**
 * A graphical table column becomes a rectangle; when it has a miniature visualization, its row
 * axis and the axis specific to icon or calculated-value miniatures are attached.
 */
private MIRReportItem importGraphicalTableColumn(GraphicalTableColumn graphicalTableColumn)
{
    String nativeId = graphicalTableColumn.getDocumentNodeId();
    String name = graphicalTableColumn.getTitle();
    
    MIRReportItem reportRectangle = new MIRReportRectangle();
    reportRectangle.setName(name);
    reportRectangle.setNativeId(nativeId);
    
    MiniatureVisualization miniatureVisualization = graphicalTableColumn.getMiniatureVisualization();
    if(miniatureVisualization != null){
        reportRectangle.setNativeType((miniatureVisualization.getTypeId().getDisplayName()));
        importReportPageVisualizationAxis(reportRectangle,miniatureVisualization.getRowAxis(),"Row Axis", (byte)2);
        if(miniatureVisualization instanceof IconMiniatureVisualization){
            IconMiniatureVisualization iMiniatureVisualization = (IconMiniatureVisualization) miniatureVisualization;
            importReportPageVisualizationAxis(reportRectangle, iMiniatureVisualization.getIconAxis(), "Icon Axis", (byte)0);
        }else if(miniatureVisualization instanceof CalculatedValueMiniatureVisualization){
            CalculatedValueMiniatureVisualization cvMiniatureVisualization = (CalculatedValueMiniatureVisualization) miniatureVisualization;
            importReportPageVisualizationAxis(reportRectangle, cvMiniatureVisualization.getValueAxis(), "Value Axis", (byte)3);
        }
    }
    return reportRectangle;
}

/**
 * Builds a rectangle per KPI with the axes of its miniature visualization; the description comes
 * from the expression node's string form.
 */
private MIRReportItem importReportPageKpiContent(KpiContent kpiContent)
{
    String nativeId = kpiContent.getDocumentNodeId();
    
    PreprocessorNode titleExpression = kpiContent.getTitleExpression();
    String name = "";
    if(titleExpression != null){
        name = titleExpression.getPreProcessedExpression();
    }
    
    MIRReportItem linkedBlock = new MIRReportRectangle();
    linkedBlock.setName(name);
    linkedBlock.setNativeId(nativeId);
    
    KpiVisualization miniatureVisualization = kpiContent.getMiniatureVisualization();
    if(miniatureVisualization != null){
        linkedBlock.setNativeType((miniatureVisualization.getTypeId().getDisplayName()));
        PreprocessorNode descriptionExpression = miniatureVisualization.getDescriptionExpression();
        if(descriptionExpression != null){
            linkedBlock.setDescription(descriptionExpression.toString());
        }
        importReportPageVisualizationAxis(linkedBlock,miniatureVisualization.getxAxis(),"X-axis", (byte)1);
        importReportPageVisualizationAxis(linkedBlock,miniatureVisualization.getyAxis(),"Y-axis", (byte)2);
        importReportPageVisualizationAxis(linkedBlock,miniatureVisualization.getColorAxis(),"Colors", (byte)0);
        final Axis comparativeAxis = miniatureVisualization.getComparativeAxis();
        importReportPageVisualizationAxis(linkedBlock,comparativeAxis,"Comparative", (byte)3);
        importReportPageVisualizationAxis(linkedBlock,miniatureVisualization.getTileAxis(),"Tile", (byte)0);
    }
    return linkedBlock;
}

/**
 * A null layer adds nothing; line connection and pie marker axes are added only when those
 * settings exist.
 */
private void importReportPageVisualizationScatterLayer(ScatterLayer scatterLayer, MIRReportItem reportBlock)
{
    if(scatterLayer == null){
        return;
    }
    importReportPageVisualizationAxis(reportBlock,scatterLayer.getX(),"X-axis", (byte)1);
    importReportPageVisualizationAxis(reportBlock,scatterLayer.getY(),"Y-axis", (byte)2);
    importReportPageVisualizationAxis(reportBlock,scatterLayer.getColor(),"Colors", (byte)0);
    importReportPageVisualizationAxis(reportBlock,scatterLayer.getSize(),"Marker Size", (byte)3);
    importReportPageVisualizationAxis(reportBlock,scatterLayer.getShape(),"Shape", (byte)0);
    importReportPageVisualizationAxis(reportBlock,scatterLayer.getMarkerRotation(),"Rotation", (byte)0);
    importReportPageVisualizationExpression(reportBlock, scatterLayer.getLabelColumn(),"Labels",(byte)0);
    LineConnection lineSettings = scatterLayer.getLineConnection();
    if(lineSettings != null){
        importReportPageVisualizationAxis(reportBlock, lineSettings.getLine(), "Line Connection", (byte)0);
        importReportPageVisualizationAxis(reportBlock, lineSettings.getOrder(), "Line Connection Order", (byte)0);
    }
    importReportPageVisualizationAxis(reportBlock,scatterLayer.getMarker(),"Marker By", (byte)0);
    PieMarker pieSettings = scatterLayer.getPieMarker();
    if(pieSettings != null){
        importReportPageVisualizationAxis(reportBlock,pieSettings.getColor(),"Marker Color", (byte)0);
        importReportPageVisualizationAxis(reportBlock,pieSettings.getSectorSize(),"Sector Size", (byte)3);
    }
    importReportPageVisualizationAxis(reportBlock,scatterLayer.getDrawingOrder(),"Drawing Order", (byte)0);
}

/**
 * The axis is attached to the block only when importReportPageVisualizationField produced a field,
 * so an axis with no usable expression leaves no trace.
 */
private void importReportPageVisualizationAxis(MIRReportItem reportBlock, Axis axis, String name, byte axisType)
{
    if(axis == null)
        return;
    String nativeId = axis.getDocumentNodeId();
    MIRReportAxis reportAxis = new MIRReportAxis();
    reportAxis.setName(name);
    reportAxis.setNativeId(nativeId);
    reportAxis.setRole(axisType);
    
    PreprocessorNode expressionTexts = axis.getExpressionTexts();
    NameMapper nameMapper = axis.getNameMapper();
    MIRReportField field = importReportPageVisualizationField(null,expressionTexts,axis.getQualifiedNameMapper(),nameMapper);//TODO Not added in some axes? Category axis added
    if(field!=null){
        addChildReportItem(reportAxis, field);
    }
    if(reportAxis.getChildReportItemCount() > 0){
        addChildReportItem(reportBlock, reportAxis);
    }
}

/**
 * Same as an axis, for an expression column such as labels or geocoding columns.
 */
private void importReportPageVisualizationExpression(MIRReportItem reportBlock, ExpressionColumn expressionColumn, String name, byte axisType)
{
    if(expressionColumn == null)
        return;
    String nativeId = expressionColumn.getDocumentNodeId();
    MIRReportAxis reportAxis = new MIRReportAxis();
    reportAxis.setName(name);
    reportAxis.setNativeId(nativeId);
    reportAxis.setRole(axisType);
    PreprocessorNode expressionTexts = expressionColumn.getExpressionTexts();
    NameMapper nameMapper = expressionColumn.getNameMapper();
    MIRReportField field = importReportPageVisualizationField(null,expressionTexts,expressionColumn.getQualifiedNameMapper(),nameMapper);
    if(field!=null){
        addChildReportItem(reportAxis, field);
    }
    if(reportAxis.getChildReportItemCount() > 0){
        addChildReportItem(reportBlock, reportAxis);
    }
}

/**
 * Resolves sources from the qualified mapper, falling back to the plain one, then builds a field
 * over the shared expression attribute. Returns null when the expression is missing, empty or
 * "<>". The field takes the expression text as name when no name is given.
 */
private MIRReportField importReportPageVisualizationField(String name, PreprocessorNode expressionTexts, QualifiedNameMapper qualifiednameMapper, NameMapper nameMapper)
{
    List<MIRFeature> features = null;
    if(qualifiednameMapper != null){
        features = this.getFeatures(qualifiednameMapper);
    }else if(nameMapper != null){
        features = this.getFeatures(nameMapper);
    }
    if(expressionTexts != null){
        String preProcessedExpression = expressionTexts.getPreProcessedExpression();
        if(preProcessedExpression != null && !preProcessedExpression.isEmpty() && !preProcessedExpression.equals("<>")){                    
            MIRReportAttribute expression = importReportExpression(preProcessedExpression,features);
            MIRReportField field = new MIRReportField();
            field.setName((name!=null?name:preProcessedExpression));
            field.addFeature(expression);
            return field;
        }
    }
    return null;
}

/**
 * Each layer becomes a child rectangle; data layers with a visualization get that visualization's
 * filters and axes on the rectangle.
 */
private void importReportPageVisualMapChartLayer(MapChartLayer layer, MIRReportItem reportItem)
{
    String nativeId = layer.getDocumentNodeId();
    String name = layer.getTitle();
    MIRReportRectangle reportBlock = new MIRReportRectangle();
    reportBlock.setName(name);
    reportBlock.setNativeId(nativeId);
    reportBlock.setNativeType(layer.getClass().getSimpleName());
    addChildReportItem(reportItem, reportBlock);

    if(layer instanceof StandardTileLayer){
        
    }else if(layer instanceof TmsLayer){
        
    }else if(layer instanceof MapChartDataLayer){
        LayerVisualization visualization = ((MapChartDataLayer) layer).getVisualization();
        if(visualization != null){
            VisualizationData data = visualization.getData();
            if(data != null){
                importReportPageVisualizationDataFilters(data,reportBlock);
            }
            importReportPageVisualizationAxes(visualization,reportBlock);
        }
    }else{
        //TODO type not supported
    }
}

/**
 * Builds a rectangle for one HTML control. The name defaults to the class name and is replaced by
 * the render type, action label or miniature title when available; the native ID prefers the
 * control GUID over the node ID. Filter and property controls get a field on their column or
 * property; action controls get a script field, and their actions are queued in actionsMap for
 * later; miniature controls get row and value axes.
 */
private MIRReportItem importReportControl(HtmlTextAreaControl control)
{
    String nativeId;
    String name = control.getClass().getSimpleName();
    if(control instanceof PropertyControl){
        PropertyControl propertyControl = (PropertyControl) control;
        name = propertyControl.getRenderType();
    }else if(control instanceof ActionControl){
        ActionControl actionControl = (ActionControl) control;
        name = actionControl.getLabel();
    }else if(control instanceof MiniatureVisualizationControl){
        MiniatureVisualizationControl miniatureVisualizationControl = (MiniatureVisualizationControl) control;
        Visual visual = miniatureVisualizationControl.getVisual();
        if(visual!=null){
            PreprocessorNode titleExpression = visual.getTitleExpression();
            if(titleExpression!=null){
                name = titleExpression.getPreProcessedExpression();
            }
        }
    }

    SystemGuid guid = control.getGuid();
    if(guid!=null){
        nativeId = guid.toString();
    }else{
        nativeId = control.getDocumentNodeId();
    }
    String nativeType = control.getClass().getSimpleName();
    
    MIRReportRectangle reportBlock = new MIRReportRectangle();
    reportBlock.setName(name);
    reportBlock.setNativeId(nativeId);
    reportBlock.setNativeType(nativeType);
    if(control instanceof FilterControl){
        FilterControl filterControl = (FilterControl) control;
        Filter filter = filterControl.getFilter();
        if(filter!=null){
            FilterBase filterBase = filter.getFilterBase();
            if(filterBase!=null && filterBase instanceof ColumnFilter){
                ColumnFilter columnFilter = (ColumnFilter) filterBase;
                DataColumn column = columnFilter.getDataColumn();
                if(column!=null){
                    String columnNativeId = column.getDocumentNodeId();
                    MIRFeature feature = this.columnsByNativeId.get(columnNativeId);
                    if(feature!=null){
                        MIRReportField field = new MIRReportField();
                        field.setName(feature.getName());
                        field.addFeature(feature);
                        addChildReportItem(reportBlock, field);
                    }
                }
            }
        }
    }else if(control instanceof PropertyControl){
        PropertyControl pcontrol = (PropertyControl) control;
        ManagedDataProperty dataProperty = pcontrol.getDataProperty();
        if(dataProperty!=null){
            MIRReportAttribute property = getProperty(dataProperty);
            if(property!=null){
                MIRReportField field = new MIRReportField();
                field.setName("Property");
                field.addFeature(property);

                addChildReportItem(reportBlock, field);
            }
        }
        if(pcontrol.getValueProvider() instanceof FixedValuesProvider){
            //Contains FixedValuesProviderItem list with texts, TODO linked ScriptLibrary?
        }else{
            //TODO not supported
        }
    }else if(control instanceof ActionControl){
        // The script must have been imported from the managed scripts, otherwise no field is
        // added.
        ActionControl actionControl = (ActionControl) control;
        ManagedScript scriptApplication = actionControl.getScriptApplication();
        if(scriptApplication!=null){
            ManagedScriptDefinition scriptReference = scriptApplication.getScriptReference();
            if(scriptReference!=null){
                MIRReportAttribute scriptAttribute = this.scripts.get(scriptReference);
                if(scriptAttribute!=null){
                    MIRReportField field = new MIRReportField();
                    field.setName("Script");
                    field.addFeature(scriptAttribute);

                    addChildReportItem(reportBlock, field);
                }else{
                    //If the Script is in the Script Library folder and it is not linked to the Analysis does not exist in Managed Scripts tag and could not be imported
                }
            }
        }

        ActionLink actionLinkReference = actionControl.getActionLinkReference();
        if(actionLinkReference!=null){
            ActionCollection actions = actionLinkReference.getActions();
            // Actions are resolved after all pages are imported, in importDocument.
            this.actionsMap.put(reportBlock, actions);
        }
    }else if(control instanceof MiniatureVisualizationControl){
        MiniatureVisualizationControl miniatureVisualizationControl = (MiniatureVisualizationControl) control;
        Visual visual = miniatureVisualizationControl.getVisual();
        if(visual!=null){
            VisualContent visualContent = visual.getInternalContent();
            if(visualContent instanceof CalculatedValueMiniatureVisualization){
                CalculatedValueMiniatureVisualization cvMiniatureVisualization = (CalculatedValueMiniatureVisualization) visualContent;
                importReportPageVisualizationAxis(reportBlock, cvMiniatureVisualization.getRowAxis(), "Row Axis", (byte)2);
                importReportPageVisualizationAxis(reportBlock, cvMiniatureVisualization.getValueAxis(), "Value Axis", (byte)3);
            }else{
                
            }
        }
    }
    return reportBlock;
}

/**
 * Goto-page actions add a reference from the item to the target page; other operation types add
 * nothing, and types not listed are logged at debug level.
 */
private void importActions(final ActionCollection actions, MIRReportItem reportItem)
{
    List<DocumentOperation> items = actions.getItems();
    if(items != null){
        for(DocumentOperation action: items){
            if(action instanceof GotoPageDocumentOperation){
                GotoPageDocumentOperation gotoPage = (GotoPageDocumentOperation) action;
                Page page = gotoPage.getPage();
                if(page != null){
                    MIRReportPage targetReportPage = this.pages.get(page);
                    MIRReportingLib.addReferencedReportItem(reportItem, targetReportPage);
                }else{
                    
                }
            }else if(action instanceof GotoVisualDocumentOperation){
                
            }else if(action instanceof ApplyBookmarkDocumentOperation){
                
            }else if(action instanceof MITI.bridges.TibcoSpotfire.Document.Import.Application.AnalyticItems.ApplyBookmarkDocumentOperation){
                
            }else if(action instanceof UserActionDocumentOperation){

            }else{
                BLIB.DBG_DEBUG.log(this.logger, "Ignored DocumentOperation: " + action.getClass().getSimpleName());
            }
        }
    }
}

/**
 * One attribute per distinct expression text in the "Expressions" data set. Sources are attached
 * only when the attribute is first created, so a later use of the same text with other columns
 * does not add them.
 */
private MIRReportAttribute importReportExpression(String expressionText, List<MIRFeature> features)
{
    MIRReportAttribute expression = null;
    MIRReportDataSet dataSet = getReportDataSet("Expressions");
    
    Iterator<MIRFeature> it = dataSet.getFeatures().iterator();
    while(it.hasNext()){
        MIRFeature feature = it.next();
        if(feature.getName().equals(expressionText)){
            if(feature instanceof MIRReportAttribute){
                expression = (MIRReportAttribute) feature;
                break;
            }
        }
    }
    
    if(expression == null){
        expression = new MIRReportAttribute();
        expression.setName(expressionText);
        dataSet.addFeature(expression);
        MIRFeatureMap op = MIRBridgeLib.getDestinationOfFeatureMap(expression, true);
        op.setOperation(expressionText);
        if(features != null){
            for(MIRFeature f: features){
                MIRBridgeLib.addSourceFeature(op, f);
            }
        }
    }
    
    return expression;
}

/**
 * One filter per distinct where-clause text, holding one condition with the text as operation and
 * the referenced columns as sources; reuse returns the filter's first feature as the condition.
 */
private MIRCondition importReportWhereClauseExpression(String expressionText, List<MIRFeature> features)
{
    MIRFilter filter = null;
    MIRCondition condition = null;
    Iterator<MIRClassifier> it = this.report.getClassifiers().iterator();
    while(it.hasNext()){
        MIRClassifier classifier = it.next();
        if(classifier instanceof MIRFilter){
            String name = classifier.getName();
            if(name.equals(expressionText)){
                filter = (MIRFilter) classifier;
                break;
            }
        }
    }
    
    if(filter == null){
        filter = new MIRFilter();
        filter.setName(expressionText);
        filter.setNativeType("WhereClauseExpression");
        this.report.addClassifier(filter);
        
        condition = new MIRCondition();
        condition.setName(expressionText);
        condition.setNativeType("WhereClauseExpression");
        filter.addFeature(condition);
        MIRFeatureMap op = MIRBridgeLib.getDestinationOfFeatureMap(condition, true);
        op.setOperation(expressionText);
        if(features != null){
            for(MIRFeature f: features){
                MIRBridgeLib.addSourceFeature(op, f);
            }
        }
    }else{
        //condition has already been created
        condition = (MIRCondition) filter.getFeatureIterator().next();
    }
    
    return condition;
}

/**
 * Columns are resolved before properties; references that were not imported are dropped rather
 * than added as null.
 */
private List<MIRFeature> getFeatures(NameMapper nameMapper)
{
    List<MIRFeature> mirFeatures = new ArrayList<MIRFeature>();

    // Columns
    getColumns(nameMapper.getColumns(), mirFeatures);

    // Properties
    getProperties(nameMapper.getDocumentProperties(), mirFeatures);

    return mirFeatures;
}

private List<MIRFeature> getFeatures(QualifiedNameMapper qualifiedNameMapper)
{
    List<MIRFeature> mirFeatures = new ArrayList<MIRFeature>();

    // Columns
    getColumns(qualifiedNameMapper.getColumns(), mirFeatures);

    // Properties
    getProperties(qualifiedNameMapper.getDocumentProperties(), mirFeatures);

    return mirFeatures;
}

/**
 * Adds only columns found in columnsByNativeId; a null list adds nothing.
 */
private void getColumns(List<DataColumnReference> dataColumnReferences, List<MIRFeature> mirFeatures)
{
    // Columns
    if(dataColumnReferences != null){
        for(DataColumnReference dataColumnReference: dataColumnReferences){
            MIRFeature mirFeature = getFeature(dataColumnReference);
            if(mirFeature != null){
                mirFeatures.add(mirFeature);
            }
        }
    }
}

private void getProperties(List<PropertyReference> propertyReferences, List<MIRFeature> mirFeatures)
{
    if(propertyReferences != null){
        for(PropertyReference propertyReference: propertyReferences){
            MIRReportAttribute mirProperty = getProperty(propertyReference);
            if(mirProperty != null){
                mirFeatures.add(mirProperty);
            }
        }
    }
}

/**
 * Returns null when the referenced column was not imported as a table column.
 */
private MIRFeature getFeature(DataColumnReference dataColumnReference)
{
    DataColumn dataColumn = dataColumnReference.getDataColumn();
    String nativeId = dataColumn.getDocumentNodeId();
    return this.columnsByNativeId.get(nativeId);
}

private MIRReportAttribute getProperty(PropertyReference propertyReference)
{
    ManagedDataProperty dataProperty = propertyReference.getProperty();
    return getProperty(dataProperty);
}

/**
 * Resolves through the property's node ID, so only properties imported by importDataProperty are
 * found.
 */
private MIRReportAttribute getProperty(ManagedDataProperty managedDataProperty)
{
    if(managedDataProperty != null){
        DataProperty dataProperty = managedDataProperty.getDataProperty();
        return reportAttributesByNativeId.get(dataProperty.getDocumentNodeId());
    }
    return null;
}

/**
 * Builds a join named "left=right" from the two expressions, e.g. "[A]" and "[B]" give "[A]=[B]".
 * Roles are created for both tables, then the columns referenced on each side become sources of
 * the join condition and set the left flag on their own tables' roles, so those flags win over the
 * initial ones.
 */
private void importColumnRelation(ColumnRelationNode columnRelationNode)
{
    DataTable leftDataTable = columnRelationNode.getLeftTable();
    DataTable rightDataTable = columnRelationNode.getRightTable();
    MIRDataSet leftDataSet = getTable(leftDataTable);
    MIRDataSet rightDataSet = getTable(rightDataTable);
    
    ManagedExpression leftManagedExpression = columnRelationNode.getLeftExpression();
    String leftText = leftManagedExpression.getExpression();
    NameMapper leftNameMapper = leftManagedExpression.getNameMapper();
    List<MIRFeature> leftColumns = getFeatures(leftNameMapper);
    
    
    ManagedExpression rightManagedExpression = columnRelationNode.getRightExpression();
    String rightText = rightManagedExpression.getExpression();
    NameMapper rightNameMapper = rightManagedExpression.getNameMapper();
    List<MIRFeature> rightColumns = getFeatures(rightNameMapper);
    
    String relation = leftText + "=" + rightText;
    MIRJoin join = new MIRJoin();
    join.setName(relation);
    join.setNativeId(columnRelationNode.getDocumentNodeId());
    join.setNativeType("ColumnRelation");
    this.tablesPackage.addNamespaceElementUniqueName(join);
    
    MIRJoinRole leftRole = getJoinRole(join, leftDataSet);
    leftRole.setLeft(true);
    MIRJoinRole rightRole = getJoinRole(join, rightDataSet);
    rightRole.setLeft(false);
    
    MIRCondition condition = new MIRCondition();
    condition.setName("");
    join.addFeature(condition);
    MIRFeatureMap op = MIRBridgeLib.getDestinationOfFeatureMap(condition, true);
    op.setOperation(relation);
    
    connectJoinFeatures(join, op, leftColumns, true);
    connectJoinFeatures(join, op, rightColumns, false);
}


/**
 * Adds a role for each mapped table found, without a left flag, then the left and right mappers'
 * columns become condition sources and set the flag on their tables' roles.
 */
private void importDataRelation(DataRelation dataRelation)
{
    String expressionText = dataRelation.getExpression();
    NameMapper leftMapper = dataRelation.getLeftMapper();
    NameMapper rightMapper = dataRelation.getRightMapper();
    MIRJoin join = new MIRJoin();
    join.setName(expressionText);
    join.setNativeId(dataRelation.getDocumentNodeId());
    join.setNativeType("DataRelation");
    this.tablesPackage.addNamespaceElementUniqueName(join);

    List<DataTableReference> items = dataRelation.getTableMapper().getItems();
    for(DataTableReference ref: items){
        DataTable dataTable = ref.getDataTable();
        final MIRDataSet dataSet = getTable(dataTable);
        if(dataSet!=null){
            getJoinRole(join,dataSet);
        }
    }
 
    List<MIRFeature> leftColumns = getFeatures(leftMapper);
    List<MIRFeature> rightColumns = getFeatures(rightMapper);
    
    MIRCondition condition = new MIRCondition();
    condition.setName("");
    join.addFeature(condition);
    MIRFeatureMap op = MIRBridgeLib.getDestinationOfFeatureMap(condition, true);
    op.setOperation(expressionText);
    
    connectJoinFeatures(join, op, leftColumns, true);
    connectJoinFeatures(join, op, rightColumns, false);
}

/**
 * Each feature becomes a source of the condition and marks its table's role; a table referenced on
 * both sides ends with the flag of the later call.
 */
private void connectJoinFeatures(MIRJoin join, MIRFeatureMap op, List<MIRFeature> leftFeatures, boolean leftPredicate)
{
    Iterator<MIRFeature> it = leftFeatures.iterator();
    while(it.hasNext()){
        MIRFeature feature = it.next();

        MIRBridgeLib.addSourceFeature(op, feature);
        
        MIRClassifier classifier = feature.getClassifier();
        MIRJoinRole jRole = getJoinRole(join,classifier);
        jRole.setLeft(leftPredicate);
    }
}

/**
 * Matches roles by classifier identity and creates a role on first use, so a table has one role
 * per join.
 */
private MIRJoinRole getJoinRole(MIRJoin join, MIRClassifier classifier)
{
    MIRJoinRole jRole = null;
    Iterator<MIRJoinRole> it2 = join.getJoinRoles().iterator();
    while(it2.hasNext()){
        MIRJoinRole role = it2.next();
        if(role.getClassifier()==classifier){
            jRole = role;
            break;
        }
    }
    if(jRole==null){
        jRole = new MIRJoinRole();
        jRole.addClassifier(classifier);
        join.addJoinRole(jRole);
    }
    return jRole;
}

/**
 * Creates a stored procedure per data function and registers its context for external producers.
 * The definition XML supplies description, script (with "_x09" turned into tabs) and arguments.
 * Inputs and outputs share one counter from 1, e.g. two inputs and one output get positions 1, 2
 * and 3.
 */
private void importDataFunction(DataFunction dataFunction, MIRDesignPackage pack) throws MIRException
{
    MIRStoredProcedure sProc = new MIRStoredProcedure();
    sProc.setName(dataFunction.getName());
    sProc.setNativeId(dataFunction.getDocumentNodeId());
    pack.addNamespaceElementUniqueName(sProc);
    
    DataFunctionImpl functionImpl = dataFunction.getFunctionImpl();
    if(functionImpl != null){
        DataFunctionContext context = functionImpl.getContext();
        if(context != null){
            this.functionsByContext.put(context, dataFunction);
        }
        DataFunctionDefinition functionDefinition = functionImpl.getFunctionDefinition();
        if(functionDefinition != null){
            String data = functionDefinition.getData();
            MIRDOM dom = new MIRDOM(logger);
            MIRDOMElement rootElement = dom.parseString(data);
            if(rootElement.getTagName().equals("FunctionDefinition")){
                String description = rootElement.getFirstElementValue("Description");
                sProc.setDescription(description);
                MIRDOMElement implElement = rootElement.getFirstElement("ImplementationSpecificInformation");
                if(implElement != null){
                    String value = implElement.getFirstElementValue("script");
                    sProc.setSemantics(value.replace("_x09", "\t"));
                }
                short position = 1;
                MIRDOMElement inputsElement = rootElement.getFirstElement("InputArguments");
                if(inputsElement != null){
                    List<MIRDOMElement> inputElements = inputsElement.getElements("InputArgument");
                    for(MIRDOMElement element: inputElements){
                        importDataFunctionArgument(element, sProc, (byte)1,position);//TODO position IFunctionArgument
                        position++;
                    }
                }
                MIRDOMElement outputsElement = rootElement.getFirstElement("OutputResults");
                if(outputsElement != null){
                    List<MIRDOMElement> inputElements = outputsElement.getElements("OutputResult");
                    for(MIRDOMElement element: inputElements){
                        importDataFunctionArgument(element, sProc, (byte)2,position);//TODO position IFunctionArgument
                        position++;
                    }
                }
                MIRDOMElement serviceTypeElement = rootElement.getFirstElement("ServiceType");
                if(serviceTypeElement != null){
                    sProc.setNativeType(serviceTypeElement.getFirstElementValue("DisplayName"));
                }
            }
        }
    }
}

/**
 * The argument type is the first allowed type or "Undefined", converted once through the type
 * cache. The display name is preferred as name and the raw name kept as physical name. Matrix,
 * Vector and Scalar argument types become the stereotypes Table, Column and Value.
 */
private void importDataFunctionArgument(MIRDOMElement argEl, MIRStoredProcedure sProc, byte kind, short position)
{
    String name = argEl.getFirstElementValue("Name");
    String displayName = argEl.getFirstElementValue("DisplayName");
    String description = argEl.getFirstElementValue("Description");
    final String semanticType = argEl.getFirstElementValue("ArgumentType");//Matrix = table, Vector = column, Scalar = value
    List<String> types = new ArrayList<String>();
    MIRDOMElement allowedTypes = argEl.getFirstElement("AllowedTypes");
    if(allowedTypes != null){
        List<MIRDOMElement> datatypes = allowedTypes.getElements("DataType");
        for(MIRDOMElement typeEl: datatypes){
            String typeStr = typeEl.getValue();
            types.add(typeStr);
        }
    }
    String datatype = "Undefined";
    if(types.size() >= 1){
        datatype = types.get(0);
    }
    MIRType type = this.datatypesByName.get(datatype);
    if(type == null){
        type = importDataType(datatype);
        this.datatypesByName.put(datatype, type);
    }
    MIRArgument arg = new MIRArgument();
    if(displayName != null && !displayName.isEmpty()){
        arg.setName(displayName);
    }else{
        arg.setName(name);
    }
    arg.setPhysicalName(name);
    arg.setDescription(description);
    arg.setKind(kind);
    arg.setPosition(position);
    arg.addType(type);
    
    if(semanticType.equals("Matrix")){
        arg.setStereotype("Table");
    }else if(semanticType.equals("Vector")){
        arg.setStereotype("Column");
    }else if(semanticType.equals("Scalar")){
        arg.setStereotype("Value");
    }
    
    sProc.addArgumentUniqueName(arg);
}

/**
 * Imports a connection reference once per document node ID. With a plan entry, the name and ID
 * come from its library item (taken from the data source when the connection has none) or from the
 * connection itself, and the adapter type and connection string from its data source. Without one,
 * the connection ID is the name. An unknown adapter is reported and the system type falls back to
 * ODBC.
 */
private MIRStoreConnection importDataConnection(ManagedDataConnection connRef)
{
    DataConnection dataConnection = this.dataConnections.get(connRef.getConnectionId().toString());
    
    MIRStoreConnection connection =  this.connectionsByNativeId.get(connRef.getDocumentNodeId());
    if(connection == null){
        connection = new MIRStoreConnection();
        String name = "";
        String nativeId = "";
        String connectionStr = "";
        String typeName = "";
        AdapterType adapterType = null;
        
        if(dataConnection != null){
            LibraryItem libraryItem = dataConnection.getLibraryItem();
            DataConnection.DataSource dataSource = dataConnection.getDataSource();
            
            if(dataSource != null){
                if(libraryItem == null){
                    libraryItem = dataSource.getLibraryItem();
                }
                typeName = dataSource.getAdapterType();
                adapterType = AdapterType.getAdapterType(typeName);
                connectionStr = dataSource.getConnectionString();
            }
            
            if(libraryItem != null){
                name = libraryItem.getTitle();
                nativeId = libraryItem.getId();
            }else{
                name = dataConnection.getName();
                nativeId = connRef.getConnectionId().toString();
            }
        }else{//orphan data connection that is not connected to a data table
            name = connRef.getConnectionId().toString();
            nativeId = connRef.getDocumentNodeId();//This nativeId only in-document unique
        }
        
        if(adapterType != null){
            MIRDataTypeLib.setDataStore(connection, adapterType);
        }else{
            AdapterType.complainUnknownType(typeName);
            connection.setSystemType("ODBC");//TODO some driver, for some sources it is an epdm
        }

        connection.setName(name);
        connection.setNativeId(nativeId);
        connection.setNativeType(typeName);
        connection.setConnection(connectionStr);
        this.model.addStoreConnectionUniqueName(connection);
        this.connectionsByNativeId.put(connRef.getDocumentNodeId(), connection);
    }
    return connection;
}

/**
 * Reads a table schema XML. Any IsCustomQuery value other than "false" makes a custom query data
 * set whose SQL is parsed later; otherwise a class is created in a schema package. A name starting
 * with the group and "#" is split, e.g. "dbo#Orders" with group "dbo" gives schema "dbo" and table
 * "Orders"; other names go into schema "" whole. A non-empty display name is used as name. Columns
 * are then added.
 */
private MIRClassifier importDataConnectionTable(ImmutableDataTableSchema tableSchema, MIRStoreConnection conn) throws MIRException
{
    MIRConnectionPackage namespace = null;
    MIRClassifier classifier = null;
    
    String tableSchemaXml = tableSchema.getXml();
    MIRDOM dom = new MIRDOM(logger);
    MIRDOMElement rootNode = (MIRDOMElement) dom.parseString(tableSchemaXml);
    if(rootNode.getTagName().equals("DataTableSchema")){
        String group = null;
        boolean isCustomQuery = false;
        String customQuery = null;
        
        MIRDOMElement attributesNode = rootNode.getFirstElement("Attributes");
        if(attributesNode != null){
            List<MIRDOMElement> attributes = attributesNode.getElements("Attribute");
            for(MIRDOMElement attribute: attributes){
                String key = attribute.getAttribute("Key");
                String value = attribute.getAttribute("Value");
                if(key.equals("Group")){
                    group = value;
                }else if(key.equals("IsCustomQuery")){
                    isCustomQuery = !value.equals("false");
                }else if(key.equals("CustomQuery")){
                    customQuery = value;
                }
            }
        }
        String name = rootNode.getAttribute("Name");
        String displayName = rootNode.getAttribute("DisplayName");

        if(isCustomQuery){
            classifier = new MIRDataSet();
            classifier.setName(displayName);
            classifier.setPhysicalName(name);
            classifier.setNativeType("Custom Query");
            this.queriesPackage.addNamespaceElementUniqueName(classifier);
            this.customQueries.put((MIRDataSet) classifier, conn);
            MIRClassifierMap op = MIRBridgeLib.getDestinationOfClassifierMap(classifier, true);
            op.setOperation(customQuery);
        }else{
            
            String tblName;
            if(group == null || group.isEmpty() || !name.startsWith(group + "#")){
                namespace = this.createSchema(conn, "");
                tblName = name;
            }else{
                namespace = this.createSchema(conn, group);
                tblName = name.substring(group.length()+1);
            }
            classifier = new MIRClass();
            classifier.setName(displayName.isEmpty()?tblName:displayName);
            ((MIRClass)classifier).setPhysicalName(tblName);
            namespace.addNamespaceElementUniqueName(classifier);
        }

        MIRDOMElement columnsNode = rootNode.getFirstElement("Columns");
        if(columnsNode != null){
            List<MIRDOMElement> columns = columnsNode.getElements("DataColumnSchema");
            for(MIRDOMElement column: columns){
                importDataConnectionTableColumn(classifier,column);
            }
        }
    }
    return classifier;
}

/**
 * Column types go through the type cache, and createColumn reuses an existing column of the same
 * physical name.
 */
private void importDataConnectionTableColumn(MIRClassifier table, MIRDOMElement column)
{
    String name = column.getAttribute("Name");
    String type = column.getAttribute("ValueType");
    
    MIRType concreteType = this.datatypesByName.get(type);
    if(concreteType == null){
        concreteType = importDataType(type);
        this.datatypesByName.put(type, concreteType);
    }
    createColumn(table,name,concreteType);
}

/**
 * Only registers the item by context; importTableColumnProducer reads it when a table's external
 * producer names that context.
 */
private void importDataOnDemand(DataOnDemand dataOnDemand)
{
    BaseDataOnDemandImpl implementation = dataOnDemand.getImplementation();
    DataFunctionContext context = implementation.getContext();
    if(context!=null){
        this.dataOnDemandByContext.put(context,dataOnDemand);
    }
}

/**
 * Child positions are the count after adding, so children are numbered from 1.
 */
private static void addChildReportItem(MIRReportItem parent, MIRReportItem child)
{
    parent.addChildReportItem(child);
    child.setPosition((short)parent.getChildReportItemCount());
}

/**
 * Runs the same option decoding, file checks and evaluator setup as run without importing; it
 * returns true or throws.
 */
@Override
public boolean test(BridgeOptions opt) throws MIRException
{   
    decodeOptions(opt);
    this.getFile();
    this.expressionEvaluator = new SpotfireExpressionEvaluator();
    this.expressionEvaluator.configure();
    
    return true;
}
}
