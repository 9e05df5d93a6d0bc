/*
 * Turns type-name strings into fresh, empty model nodes for the document import. The constructor
 * builds a lookup table that pairs each exact dotted type name with a Node subclass. create asks
 * getClass for the class, then instantiates it through its no-argument constructor. getClass falls
 * back to substring tests for names the table lacks, and passes any name it still cannot resolve
 * to complainUnknownType, which logs each distinct name once per factory. An unknown name, or an
 * instantiation that raises InstantiationException or IllegalAccessException, makes create return
 * null, so every caller must check the result.
 */
package MITI.bridges.TibcoSpotfire.Document.Import;

import MITI.bridges.TibcoSpotfire.Document.Import.Application.ActionLinks.ActionCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.ActionLinks.ActionLink;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.ActionLinks.ActionLinkCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.ActionLinks.ApplyBookmarkDocumentOperation;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.ActionLinks.GotoPageDocumentOperation;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.ActionLinks.GotoVisualDocumentOperation;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.ActionLinks.UserActionDocumentOperation;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.AnalyticItems.AnalysisBookmarkPanelNode;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.CollaborationPanel;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.DataPanel;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.DetailsOnDemandPanel;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.DetailsOnDemandPlotCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Document;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls.ActionControl;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls.ColumnNamesValueProvider;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls.FilterControl;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls.FixedValueItem;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls.FixedValuesProvider;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls.HtmlTextAreaControl;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls.HtmlTextAreaControlCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls.ManagedJavaScript;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls.ManagedJavaScriptCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls.MiniatureVisualizationControl;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls.NumericalRangeValueProvider;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls.PropertyControl;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls.ValueProvider;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.ImageCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Page;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.PageCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.PageManager;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Panel;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.PanelCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.PortfolioPanel;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Scripting.ManagedScript;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Scripting.ManagedScriptArgumentValue;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Scripting.ManagedScriptDefinition;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Scripting.PropertyChangedScriptEventHandler;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Scripting.ScriptManager;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.TagPanel;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visual;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.VisualCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.Axis;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.BarChart;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.BoxPlot;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.CalculatedValueAxis;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.CalculatedValueMiniatureVisualization;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.CategoricalAxis;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.ColorAxis;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.CombinationChart;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.ContinuousAxis;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.CrossTablePlot;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.DetailsOnDemandTablePlot;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.FeatureLayerVisualization;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.GraphicalTable;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.GraphicalTableColumn;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.GraphicalTableColumnCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.GroupByAxis;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.HeatMap;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.HeatMapMeasureAxis;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.HtmlTextArea;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.IconAxis;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.IconMiniatureVisualization;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.KpiChart;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.KpiCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.KpiComparativeAxis;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.KpiContent;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.KpiSortColumn;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.KpiVisualization;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.KpiXAxis;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.KpiYAxis;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.LabelColumn;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.LayerVisualization;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.LineChart;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.LineConnection;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.MapChart;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.MapChartDataLayer;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.MapChartLayer;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.MapChartLayerCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.MapExpressionColumn;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.MarkerLayerVisualization;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.MarkerRotationAxis;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.MiniatureVisualization;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.OrderByAxis;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.PieChart;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.PieMarker;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.PlotAction;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.PlotActions;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.ScaleAxis;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.ScaleAxisBase;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.ScatterLayer;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.ScatterPlot;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.SectorSizeAxis;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.ShapeAxis;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.SizeAxis;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.SparklineXAxisBase;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.SparklineYAxisBase;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.StandardTileLayer;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.TableColumnCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.TablePlot;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.TablePlotBase;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.TextArea;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.TileLayer;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.TmsLayer;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.Treemap;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.TreemapHierarchyAxis;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.TreemapSizeAxis;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.Trellis;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.TrellisAxis;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.TrellisVisualization;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.VisualContent;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.Visualization;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.VisualizationData;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.VisualizationFilteringCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Application.Visuals.WaterfallChart;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.AddColumnsColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.AddColumnsSettings;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.AddRowsColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.AddRowsSettings;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.CalculatedColumnImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.CalculatedColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.CalculationColumnImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ChangeDataTypeConversion;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ColumnProducerContext;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ColumnRelationCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ColumnRelationNode;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ConnectorImportColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ConnectorInDbColumnProducerReference;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ConversionExpression;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.CustomDataSource;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataAccessColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataColumn;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataColumnCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataColumnImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataColumnReference;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataColumnSignature;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataColumnType;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataComparer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFilteringSelection;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFlow;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunction;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunctionCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunctionContext;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunctionDefinition;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunctionImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunctionInput;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunctionInputCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunctionInputCollectionImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunctionInputExpressionImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunctionInputImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunctionOutput;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunctionOutputCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunctionOutputCollectionImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataFunctionOutputImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataManager;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataMarkingSelection;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataMarkingSelectionCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataProperty;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataPropertyContainer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataPropertyRegistry;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataRelation;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataRelationCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataTable;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataTableCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataTableDataSource;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataTableDataSourceColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataTableReference;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DataType;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DatabaseDataSource;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DatabaseDataSourceSettings;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DerivedColumnImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DerivedColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.DerivedOwningColumnImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.EmbeddedDataSource;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.EmptySelection;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.Excel2DataSourceSettings;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.Excel2FileDataSource;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ExcelDataSourceSettings;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ExcelFileDataSource;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ExternalColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ExternalProducerReference;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.Formatters.DataFormatterBase;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.Formatters.DatePartFormatter;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.Formatters.DateTimeFormatter;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.Formatters.IntNumberFormatter;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.Formatters.MonthFormatter;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.Formatters.NumberFormatter;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.Formatters.RealNumberFormatter;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.Formatters.StringFormatter;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.FrozenColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.GenerateDataSource;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.GenericNameMapper;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.HashValue;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.HierarchyColumnImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.HierarchyColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ImmutableDataTableSchema;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.IndexSetSelection;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.InformationLinkDataSource;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.IntersectSelection;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ListComparer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ManagedDataAccessPlan;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ManagedDataConnection;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ManagedDataConnectionCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ManagedDataProperty;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ManagedExpression;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.NameMapper;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.BaseDataOnDemandImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.ConnectorImportDataOnDemandImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.ConnectorInDbDataOnDemandColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.ConnectorInDbDataOnDemandImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.ConnectorInDbOutputMapping;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.DataOnDemand;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.DataOnDemandCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.DataOnDemandColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.DataOnDemandFilterParameter;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.DataOnDemandFunctionInputReference;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.DataOnDemandFunctionInputReferenceExpression;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.DataOnDemandMetadata;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.DataOnDemandNamedParameter;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.DataOnDemandOutputMapping;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.DataOnDemandParameter;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.DataOnDemandParameterExpressionValue;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.DataOnDemandParameterSimpleValue;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.DataOnDemandParameterValue;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.DataOnDemandProcedureParameter;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.InputParameterSettings;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.PartialExplicitSelection;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.PartialExternalSelection;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.PartialSelectionReference;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.PersistentDataColumn;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.PersistentDataContainer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.PersistentDataTable;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.PreprocessorNode;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.PropertyOutput;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.PropertyOutputImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.PropertyReference;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.QualifiedNameMapper;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.RemoveColumnsColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.RemoveRowsColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.SbdfFileDataSource;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.SbdfLibraryDataSource;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.SelectionMapperReference;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.ShapeFileDataSource;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.SourceColumnImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.SourceColumnProducer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.StdfFileDataSource;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.StringDataComparer;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.StringToTimeConversion;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.TableMapper;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.TableOutput;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.TableOutputImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.TagsColumnImpl;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.TextDataReaderSettings;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.TextFileDataSource;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.WhereSelection;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.CheckBoxFilter;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.CheckBoxHierarchyFilter;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.Filter;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.FilterCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.FilterGroupItemCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.FilterHandle;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.FilterPanel;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.FilterSubGroup;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.FilteringScheme;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.FilteringSchemeCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.HierarchyFilter;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.ItemFilter;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.ListBoxFilter;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.RadioButtonFilter;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.RangeFilter;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.TableFilterSetSelectionProvider;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.TableGroup;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.TableGroupCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Filters.TextFilter;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentOperation;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.EmbeddedResource;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.ImmutableEmbeddedResource;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.SystemBoolean;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.SystemColor;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.SystemGuid;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.TypeIdentifier;
import MITI.bridges.TibcoSpotfire.Document.Import.Transformations.AddCalculatedColumnTransformation;
import MITI.bridges.TibcoSpotfire.Document.Import.Transformations.ChangeDataTypeTransformation;
import MITI.bridges.TibcoSpotfire.Document.Import.Transformations.ChangeNameTransformation;
import MITI.bridges.TibcoSpotfire.Document.Import.Transformations.ColumnAddition;
import MITI.bridges.TibcoSpotfire.Document.Import.Transformations.ColumnAggregation;
import MITI.bridges.TibcoSpotfire.Document.Import.Transformations.ColumnRemoval;
import MITI.bridges.TibcoSpotfire.Document.Import.Transformations.ColumnReplacement;
import MITI.bridges.TibcoSpotfire.Document.Import.Transformations.ColumnSelection;
import MITI.bridges.TibcoSpotfire.Document.Import.Transformations.ExcludeColumnsTransformation;
import MITI.bridges.TibcoSpotfire.Document.Import.Transformations.ExpressionTransformation;
import MITI.bridges.TibcoSpotfire.Document.Import.Transformations.PivotTransformation;
import MITI.bridges.TibcoSpotfire.Document.Import.Transformations.UnpivotTransformation;
import MITI.messages.MIRModelBridge.BLIB;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Holds two pieces of per-instance state: the name-to-class table, which is filled once in the
 * constructor and only read afterwards, and the set of names already reported as unknown, which
 * grows during use. Two factories share neither, so each one logs a given unknown name once on its
 * own.
 */
public class NodeFactory {
	
	/**
	 * Keys are full dotted type names as they appear in the imported document, and lookups match
	 * them exactly, case and punctuation included. Values are the Java classes to instantiate. The
	 * map is never modified after the constructor returns, so the fallback rules in getClass are
	 * the only other route from a name to a class.
	 */
	private Map<String, Class<? extends Node>> map = new HashMap<>();
	/**
	 * Remembers every name that has already been logged as unknown, so that a document repeating
	 * an unmapped type thousands of times produces one debug line for it rather than thousands.
	 * Entries are added only and never removed, so the set lives as long as the factory.
	 */
	private Set<String> unknownTypes = new HashSet<>();
	
	/**
	 * Registers every supported type name before the factory is used; nothing is registered
	 * lazily, and create on a fresh factory already sees the full table. Registration order only
	 * matters if the same key were put twice, because HashMap keeps the later value silently. A
	 * maintainer adding an entry must therefore check that the key is new, or the earlier mapping
	 * for that name is lost without any warning.
	 */
	public NodeFactory() {
		
		// The ActionLinks group maps collection, link and document-operation names onto classes
		// imported from the Java ActionLinks package. A key that is mistyped here never matches,
		// and nodes of that type reach complainUnknownType instead of being built.
		map.put("Spotfire.Dxp.Application.ActionLinks.ActionCollection", ActionCollection.class);
		map.put("Spotfire.Dxp.Application.ActionLinks.ActionLinkCollection", ActionLinkCollection.class);
		map.put("Spotfire.Dxp.Application.ActionLinks.ActionLink", ActionLink.class);
		map.put("Spotfire.Dxp.Application.ActionLinks.UserActionDocumentOperation", UserActionDocumentOperation.class);
		map.put("Spotfire.Dxp.Application.ActionLinks.GotoPageDocumentOperation", GotoPageDocumentOperation.class);
		map.put("Spotfire.Dxp.Application.ActionLinks.GotoVisualDocumentOperation", GotoVisualDocumentOperation.class);
		map.put("Spotfire.Dxp.Application.ActionLinks.ApplyBookmarkDocumentOperation", ApplyBookmarkDocumentOperation.class);
		// The short name ApplyBookmarkDocumentOperation exists under both ActionLinks and
		// AnalyticItems. The ActionLinks class already owns the short name through the imports, so
		// this entry spells the AnalyticItems class out by its fully qualified Java name. The two
		// keys differ only in the namespace segment, and each one resolves to its own class.
		map.put("Spotfire.Dxp.Application.AnalyticItems.ApplyBookmarkDocumentOperation", MITI.bridges.TibcoSpotfire.Document.Import.Application.AnalyticItems.ApplyBookmarkDocumentOperation.class);
		// AnalyticItems, Collaboration and Portfolio names keep their namespace segment in the
		// key, even though their Java classes sit directly in the Application package or its
		// AnalyticItems subpackage. The Java package layout therefore does not have to mirror the
		// key layout.
		map.put("Spotfire.Dxp.Application.AnalyticItems.AnalysisBookmarkPanelNode", AnalysisBookmarkPanelNode.class);
		map.put("Spotfire.Dxp.Application.Collaboration.CollaborationPanel", CollaborationPanel.class);
		map.put("Spotfire.Dxp.Application.DataPanel", DataPanel.class);
		map.put("Spotfire.Dxp.Application.DetailsOnDemandPanel", DetailsOnDemandPanel.class);
		map.put("Spotfire.Dxp.Application.DetailsOnDemandPlotCollection", DetailsOnDemandPlotCollection.class);
		// The Document key is matched like any other entry, with no special handling, so the root
		// of an imported document is created through the same create path as its children.
		map.put("Spotfire.Dxp.Application.Document", Document.class);
		map.put("Spotfire.Dxp.Application.ImageCollection", ImageCollection.class);
		map.put("Spotfire.Dxp.Application.Page", Page.class);
		map.put("Spotfire.Dxp.Application.PageCollection", PageCollection.class);
		map.put("Spotfire.Dxp.Application.PageManager", PageManager.class);
		// Panel and PanelCollection are separate keys from the specific panel types above. A
		// document naming a specific panel type gets that class, and only the exact name
		// Spotfire.Dxp.Application.Panel yields the Panel class.
		map.put("Spotfire.Dxp.Application.Panel", Panel.class);
		map.put("Spotfire.Dxp.Application.PanelCollection", PanelCollection.class);
		map.put("Spotfire.Dxp.Application.Portfolio.PortfolioPanel", PortfolioPanel.class);
		map.put("Spotfire.Dxp.Application.TagPanel", TagPanel.class);
		map.put("Spotfire.Dxp.Application.VisualCollection", VisualCollection.class);
		map.put("Spotfire.Dxp.Application.Visual", Visual.class);
		// Filter names live under Application.Filters in the keys but map to classes in the Java
		// Filters package. Both the general Filter name and each concrete filter name have their
		// own key, so the class chosen depends only on the exact string given to create.
		map.put("Spotfire.Dxp.Application.Filters.CheckBoxFilter", CheckBoxFilter.class);
		map.put("Spotfire.Dxp.Application.Filters.CheckBoxHierarchyFilter", CheckBoxHierarchyFilter.class);
		map.put("Spotfire.Dxp.Application.Filters.Filter", Filter.class);
		map.put("Spotfire.Dxp.Application.Filters.FilterCollection", FilterCollection.class);
		map.put("Spotfire.Dxp.Application.Filters.FilterGroupItemCollection", FilterGroupItemCollection.class);
		map.put("Spotfire.Dxp.Application.Filters.FilterHandle", FilterHandle.class);
		map.put("Spotfire.Dxp.Application.Filters.FilterPanel", FilterPanel.class);
		map.put("Spotfire.Dxp.Application.Filters.FilterSubGroup", FilterSubGroup.class);
		map.put("Spotfire.Dxp.Application.Filters.FilteringSchemeCollection", FilteringSchemeCollection.class);
		map.put("Spotfire.Dxp.Application.Filters.FilteringScheme", FilteringScheme.class);
		map.put("Spotfire.Dxp.Application.Filters.HierarchyFilter", HierarchyFilter.class);
		map.put("Spotfire.Dxp.Application.Filters.ItemFilter", ItemFilter.class);
		map.put("Spotfire.Dxp.Application.Filters.ListBoxFilter", ListBoxFilter.class);
		map.put("Spotfire.Dxp.Application.Filters.RadioButtonFilter", RadioButtonFilter.class);
		map.put("Spotfire.Dxp.Application.Filters.RangeFilter", RangeFilter.class);
		map.put("Spotfire.Dxp.Application.Filters.TableFilterSetSelectionProvider", TableFilterSetSelectionProvider.class);
		map.put("Spotfire.Dxp.Application.Filters.TableGroup", TableGroup.class);
		map.put("Spotfire.Dxp.Application.Filters.TableGroupCollection", TableGroupCollection.class);
		map.put("Spotfire.Dxp.Application.Filters.TextFilter", TextFilter.class);
		// HtmlTextAreaControls covers controls, value providers and managed JavaScript. Each one
		// is a separate key, and its class comes from the matching Java subpackage.
		map.put("Spotfire.Dxp.Application.HtmlTextAreaControls.HtmlTextAreaControlCollection", HtmlTextAreaControlCollection.class);
		map.put("Spotfire.Dxp.Application.HtmlTextAreaControls.HtmlTextAreaControl", HtmlTextAreaControl.class);
		map.put("Spotfire.Dxp.Application.HtmlTextAreaControls.ActionControl", ActionControl.class);
		map.put("Spotfire.Dxp.Application.HtmlTextAreaControls.ColumnNamesValueProvider", ColumnNamesValueProvider.class);
		map.put("Spotfire.Dxp.Application.HtmlTextAreaControls.FilterControl", FilterControl.class);
		map.put("Spotfire.Dxp.Application.HtmlTextAreaControls.MiniatureVisualizationControl", MiniatureVisualizationControl.class);
		map.put("Spotfire.Dxp.Application.HtmlTextAreaControls.PropertyControl", PropertyControl.class);
		map.put("Spotfire.Dxp.Application.HtmlTextAreaControls.FixedValuesProvider", FixedValuesProvider.class);
		// The plus sign belongs to the key itself and marks FixedValueItem as nested inside
		// FixedValuesProvider, in the .NET style for nested type names. Lookup is exact, so a name
		// written with a dot in place of the plus sign would not match this entry.
		map.put("Spotfire.Dxp.Application.HtmlTextAreaControls.FixedValuesProvider+FixedValueItem", FixedValueItem.class);
		map.put("Spotfire.Dxp.Application.HtmlTextAreaControls.NumericalRangeValueProvider", NumericalRangeValueProvider.class);
		map.put("Spotfire.Dxp.Application.HtmlTextAreaControls.ValueProvider", ValueProvider.class);
		map.put("Spotfire.Dxp.Application.HtmlTextAreaControls.ManagedJavaScriptCollection", ManagedJavaScriptCollection.class);
		map.put("Spotfire.Dxp.Application.HtmlTextAreaControls.ManagedJavaScript", ManagedJavaScript.class);
		// Scripting names for the manager, scripts, definitions, argument values and
		// property-changed handlers map one-to-one onto the Java Scripting package.
		map.put("Spotfire.Dxp.Application.Scripting.ScriptManager", ScriptManager.class);
		map.put("Spotfire.Dxp.Application.Scripting.ManagedScriptArgumentValue", ManagedScriptArgumentValue.class);
		map.put("Spotfire.Dxp.Application.Scripting.ManagedScript", ManagedScript.class);
		map.put("Spotfire.Dxp.Application.Scripting.ManagedScriptDefinition", ManagedScriptDefinition.class);
		map.put("Spotfire.Dxp.Application.Scripting.PropertyChangedScriptEventHandler", PropertyChangedScriptEventHandler.class);
		// Visuals keys cover charts, axes and plot helpers. Many sit directly under
		// Application.Visuals, while map and miniature types carry an extra namespace segment
		// further down, and that segment must appear in the name given to create.
		map.put("Spotfire.Dxp.Application.Visuals.Axis", Axis.class);
		map.put("Spotfire.Dxp.Application.Visuals.BarChart", BarChart.class);
		map.put("Spotfire.Dxp.Application.Visuals.BoxPlot", BoxPlot.class);
		map.put("Spotfire.Dxp.Application.Visuals.CategoricalAxis", CategoricalAxis.class);
		map.put("Spotfire.Dxp.Application.Visuals.ContinuousAxis", ContinuousAxis.class);
		map.put("Spotfire.Dxp.Application.Visuals.ColorAxis", ColorAxis.class);
		map.put("Spotfire.Dxp.Application.Visuals.CombinationChart", CombinationChart.class);
		map.put("Spotfire.Dxp.Application.Visuals.CrossTablePlot", CrossTablePlot.class);
		map.put("Spotfire.Dxp.Application.Visuals.DetailsOnDemandTablePlot", DetailsOnDemandTablePlot.class);
		map.put("Spotfire.Dxp.Application.Visuals.GroupByAxis", GroupByAxis.class);
		map.put("Spotfire.Dxp.Application.Visuals.HeatMapMeasureAxis", HeatMapMeasureAxis.class);
		map.put("Spotfire.Dxp.Application.Visuals.HtmlTextArea", HtmlTextArea.class);
		map.put("Spotfire.Dxp.Application.Visuals.HeatMap", HeatMap.class);
		map.put("Spotfire.Dxp.Application.Visuals.KpiChart", KpiChart.class);
		map.put("Spotfire.Dxp.Application.Visuals.KpiCollection", KpiCollection.class);
		map.put("Spotfire.Dxp.Application.Visuals.KpiContent", KpiContent.class);
		map.put("Spotfire.Dxp.Application.Visuals.KpiVisualization", KpiVisualization.class);
		map.put("Spotfire.Dxp.Application.Visuals.KpiXAxis", KpiXAxis.class);
		map.put("Spotfire.Dxp.Application.Visuals.KpiYAxis", KpiYAxis.class);
		map.put("Spotfire.Dxp.Application.Visuals.KpiComparativeAxis", KpiComparativeAxis.class);
		map.put("Spotfire.Dxp.Application.Visuals.KpiSortColumn", KpiSortColumn.class);
		map.put("Spotfire.Dxp.Application.Visuals.LabelColumn", LabelColumn.class);
		map.put("Spotfire.Dxp.Application.Visuals.LineChart", LineChart.class);
		map.put("Spotfire.Dxp.Application.Visuals.LineConnection", LineConnection.class);
		// This key lies under the Visuals.MapComponents namespace, yet it maps to a class from the
		// Java Data package. The mapping works purely by string, so the Java class location is
		// independent of where the name sits in the document.
		map.put("Spotfire.Dxp.Application.Visuals.MapComponents.ShapeFileDataSource", ShapeFileDataSource.class);
		map.put("Spotfire.Dxp.Application.Visuals.MapExpressionColumn", MapExpressionColumn.class);
		// Map layer and tile names carry the Visuals.Maps segment. Their Java classes, however,
		// are imported from the flat Visuals package, so a name without the Maps segment would not
		// resolve.
		map.put("Spotfire.Dxp.Application.Visuals.Maps.FeatureLayerVisualization", FeatureLayerVisualization.class);
		map.put("Spotfire.Dxp.Application.Visuals.Maps.LayerVisualization", LayerVisualization.class);
		map.put("Spotfire.Dxp.Application.Visuals.Maps.MapChart", MapChart.class);
		map.put("Spotfire.Dxp.Application.Visuals.Maps.MapChartLayerCollection", MapChartLayerCollection.class);
		map.put("Spotfire.Dxp.Application.Visuals.Maps.MapChartLayer", MapChartLayer.class);
		map.put("Spotfire.Dxp.Application.Visuals.Maps.StandardTileLayer", StandardTileLayer.class);
		map.put("Spotfire.Dxp.Application.Visuals.Maps.TileLayer", TileLayer.class);
		map.put("Spotfire.Dxp.Application.Visuals.Maps.TmsLayer", TmsLayer.class);
		map.put("Spotfire.Dxp.Application.Visuals.Maps.MapChartDataLayer", MapChartDataLayer.class);
		map.put("Spotfire.Dxp.Application.Visuals.Maps.MarkerLayerVisualization", MarkerLayerVisualization.class);
		map.put("Spotfire.Dxp.Application.Visuals.MarkerRotationAxis", MarkerRotationAxis.class);
		// Miniature visualization and graphical table names carry the Visuals.Miniatures segment
		// in their keys, while their classes come from the flat Java Visuals package, as with the
		// Maps group.
		map.put("Spotfire.Dxp.Application.Visuals.Miniatures.CalculatedValueMiniatureVisualization", CalculatedValueMiniatureVisualization.class);
		map.put("Spotfire.Dxp.Application.Visuals.Miniatures.CalculatedValueAxis", CalculatedValueAxis.class);
		map.put("Spotfire.Dxp.Application.Visuals.Miniatures.GraphicalTable", GraphicalTable.class);
		map.put("Spotfire.Dxp.Application.Visuals.Miniatures.GraphicalTableColumnCollection", GraphicalTableColumnCollection.class);
		map.put("Spotfire.Dxp.Application.Visuals.Miniatures.GraphicalTableColumn", GraphicalTableColumn.class);
		map.put("Spotfire.Dxp.Application.Visuals.Miniatures.IconAxis", IconAxis.class);
		map.put("Spotfire.Dxp.Application.Visuals.Miniatures.IconMiniatureVisualization", IconMiniatureVisualization.class);
		map.put("Spotfire.Dxp.Application.Visuals.Miniatures.MiniatureVisualization", MiniatureVisualization.class);
		map.put("Spotfire.Dxp.Application.Visuals.Miniatures.SparklineXAxisBase", SparklineXAxisBase.class);
		map.put("Spotfire.Dxp.Application.Visuals.Miniatures.SparklineYAxisBase", SparklineYAxisBase.class);
		// Axis-like entries such as OrderByAxis, SizeAxis and ShapeAxis each have their own key
		// alongside the general Axis key, so each exact name resolves to its own class and never
		// falls back to Axis.
		map.put("Spotfire.Dxp.Application.Visuals.OrderByAxis", OrderByAxis.class);
		map.put("Spotfire.Dxp.Application.Visuals.PieChart", PieChart.class);
		map.put("Spotfire.Dxp.Application.Visuals.PieMarker", PieMarker.class);
		map.put("Spotfire.Dxp.Application.Visuals.PlotActions", PlotActions.class);
		map.put("Spotfire.Dxp.Application.Visuals.PlotAction", PlotAction.class);
		map.put("Spotfire.Dxp.Application.Visuals.ScatterLayer", ScatterLayer.class);
		map.put("Spotfire.Dxp.Application.Visuals.ScatterPlot", ScatterPlot.class);
		map.put("Spotfire.Dxp.Application.Visuals.ScaleAxis", ScaleAxis.class);
		map.put("Spotfire.Dxp.Application.Visuals.ScaleAxisBase", ScaleAxisBase.class);
		map.put("Spotfire.Dxp.Application.Visuals.SectorSizeAxis", SectorSizeAxis.class);
		map.put("Spotfire.Dxp.Application.Visuals.SizeAxis", SizeAxis.class);
		map.put("Spotfire.Dxp.Application.Visuals.ShapeAxis", ShapeAxis.class);
		// TablePlotBase and TablePlot are distinct keys with distinct classes. The base name is
		// registered too, so a document that names the base type directly still yields a node.
		map.put("Spotfire.Dxp.Application.Visuals.TableColumnCollection", TableColumnCollection.class);
		map.put("Spotfire.Dxp.Application.Visuals.TablePlotBase", TablePlotBase.class);
		map.put("Spotfire.Dxp.Application.Visuals.TablePlot", TablePlot.class);
		map.put("Spotfire.Dxp.Application.Visuals.TextArea", TextArea.class);
		map.put("Spotfire.Dxp.Application.Visuals.Treemap", Treemap.class);
		map.put("Spotfire.Dxp.Application.Visuals.TreemapSizeAxis", TreemapSizeAxis.class);
		map.put("Spotfire.Dxp.Application.Visuals.TreemapHierarchyAxis", TreemapHierarchyAxis.class);
		// Trellis, TrellisAxis and TrellisVisualization are three separate exact keys; none of
		// them is derived from another by string matching.
		map.put("Spotfire.Dxp.Application.Visuals.Trellis", Trellis.class);
		map.put("Spotfire.Dxp.Application.Visuals.TrellisAxis", TrellisAxis.class);
		map.put("Spotfire.Dxp.Application.Visuals.TrellisVisualization", TrellisVisualization.class);
		map.put("Spotfire.Dxp.Application.Visuals.VisualContent", VisualContent.class);
		map.put("Spotfire.Dxp.Application.Visuals.Visualization", Visualization.class);
		map.put("Spotfire.Dxp.Application.Visuals.VisualizationData", VisualizationData.class);
		map.put("Spotfire.Dxp.Application.Visuals.VisualizationFilteringCollection", VisualizationFilteringCollection.class);
		map.put("Spotfire.Dxp.Application.Visuals.WaterfallChart", WaterfallChart.class);
		// Data.Access.Modeling names cover the managed data access plan and the managed
		// connections, mapped into the Java Data package.
		map.put("Spotfire.Dxp.Data.Access.Modeling.ManagedDataAccessPlan", ManagedDataAccessPlan.class);
		map.put("Spotfire.Dxp.Data.Access.Modeling.ManagedDataConnectionCollection", ManagedDataConnectionCollection.class);
		map.put("Spotfire.Dxp.Data.Access.Modeling.ManagedDataConnection", ManagedDataConnection.class);
		// Conversion expression names map into the Java Data package. The general
		// ConversionExpression key sits beside the two specific conversions, so each name picks
		// its own class.
		map.put("Spotfire.Dxp.Data.ConversionExpressions.ConversionExpression", ConversionExpression.class);
		map.put("Spotfire.Dxp.Data.ConversionExpressions.ChangeDataTypeConversion", ChangeDataTypeConversion.class);
		map.put("Spotfire.Dxp.Data.ConversionExpressions.StringToTimeConversion", StringToTimeConversion.class);
		// The exact ListComparer name resolves here. Longer names that only contain this text,
		// which the map lacks, are caught later by the substring fallback in getClass and mapped
		// to the same class.
		map.put("Spotfire.Dxp.Data.Collections.ListComparer", ListComparer.class);
		map.put("Spotfire.Dxp.Data.Collections.HashValue", HashValue.class);
		// These comparer names carry a Cxx namespace segment in the keys, and that segment must be
		// present for a lookup to succeed.
		map.put("Spotfire.Dxp.Data.Cxx.DataComparer", DataComparer.class);
		map.put("Spotfire.Dxp.Data.Cxx.StringDataComparer", StringDataComparer.class);
		// Formatter names map into the Java Formatters subpackage. The base name DataFormatterBase
		// is registered beside the concrete formatters, so a document naming the base type still
		// yields a node.
		map.put("Spotfire.Dxp.Data.Formatters.DataFormatterBase", DataFormatterBase.class);
		map.put("Spotfire.Dxp.Data.Formatters.DateTimeFormatter", DateTimeFormatter.class);
		map.put("Spotfire.Dxp.Data.Formatters.MonthFormatter", MonthFormatter.class);
		map.put("Spotfire.Dxp.Data.Formatters.DatePartFormatter", DatePartFormatter.class);
		map.put("Spotfire.Dxp.Data.Formatters.RealNumberFormatter", RealNumberFormatter.class);
		map.put("Spotfire.Dxp.Data.Formatters.NumberFormatter", NumberFormatter.class);
		map.put("Spotfire.Dxp.Data.Formatters.IntNumberFormatter", IntNumberFormatter.class);
		map.put("Spotfire.Dxp.Data.Formatters.StringFormatter", StringFormatter.class);
		// Core Data names sit directly under Spotfire.Dxp.Data with no further namespace, covering
		// settings, column relations, column metadata, tables, properties and relations.
		map.put("Spotfire.Dxp.Data.AddRowsSettings", AddRowsSettings.class);
		map.put("Spotfire.Dxp.Data.AddColumnsSettings", AddColumnsSettings.class);
		map.put("Spotfire.Dxp.Data.ColumnProducerContext", ColumnProducerContext.class);
		map.put("Spotfire.Dxp.Data.ColumnRelationCollection", ColumnRelationCollection.class);
		map.put("Spotfire.Dxp.Data.ColumnRelationNode", ColumnRelationNode.class);
		map.put("Spotfire.Dxp.Data.DataColumn", DataColumn.class);
		map.put("Spotfire.Dxp.Data.DataColumnCollection", DataColumnCollection.class);
		map.put("Spotfire.Dxp.Data.DataColumnSignature", DataColumnSignature.class);
		map.put("Spotfire.Dxp.Data.DataColumnType", DataColumnType.class);
		// Each column implementation name, from calculated through hierarchy, is its own key,
		// separate from the general DataColumn key above. The class therefore follows the exact
		// name used in the document.
		map.put("Spotfire.Dxp.Data.CalculatedColumnImpl", CalculatedColumnImpl.class);
		map.put("Spotfire.Dxp.Data.CalculationColumnImpl", CalculationColumnImpl.class);
		map.put("Spotfire.Dxp.Data.DerivedColumnImpl", DerivedColumnImpl.class);
		map.put("Spotfire.Dxp.Data.DataColumnImpl", DataColumnImpl.class);
		map.put("Spotfire.Dxp.Data.SourceColumnImpl", SourceColumnImpl.class);
		map.put("Spotfire.Dxp.Data.TagsColumnImpl", TagsColumnImpl.class);
		map.put("Spotfire.Dxp.Data.DerivedOwningColumnImpl", DerivedOwningColumnImpl.class);
		map.put("Spotfire.Dxp.Data.HierarchyColumnImpl", HierarchyColumnImpl.class);
		map.put("Spotfire.Dxp.Data.DataFilteringSelection", DataFilteringSelection.class);
		map.put("Spotfire.Dxp.Data.DataFlow", DataFlow.class);
		// The DataFunctions group registers both the plain names and the names ending in Impl for
		// functions, inputs, outputs and their collections, each as its own key and class. A
		// document using either spelling resolves, and the two spellings never share a node class.
		map.put("Spotfire.Dxp.Data.DataFunctions.DataFunctionCollection", DataFunctionCollection.class);
		map.put("Spotfire.Dxp.Data.DataFunctions.DataFunctionContext", DataFunctionContext.class);
		map.put("Spotfire.Dxp.Data.DataFunctions.DataFunctionDefinition", DataFunctionDefinition.class);
		map.put("Spotfire.Dxp.Data.DataFunctions.DataFunction", DataFunction.class);
		map.put("Spotfire.Dxp.Data.DataFunctions.DataFunctionImpl", DataFunctionImpl.class);
		map.put("Spotfire.Dxp.Data.DataFunctions.DataFunctionInputCollection", DataFunctionInputCollection.class);
		map.put("Spotfire.Dxp.Data.DataFunctions.DataFunctionInputCollectionImpl", DataFunctionInputCollectionImpl.class);
		map.put("Spotfire.Dxp.Data.DataFunctions.DataFunctionInput", DataFunctionInput.class);
		map.put("Spotfire.Dxp.Data.DataFunctions.DataFunctionInputImpl", DataFunctionInputImpl.class);
		map.put("Spotfire.Dxp.Data.DataFunctions.DataFunctionInputExpressionImpl", DataFunctionInputExpressionImpl.class);
		map.put("Spotfire.Dxp.Data.DataFunctions.DataFunctionOutputCollection", DataFunctionOutputCollection.class);
		map.put("Spotfire.Dxp.Data.DataFunctions.DataFunctionOutputCollectionImpl", DataFunctionOutputCollectionImpl.class);
		map.put("Spotfire.Dxp.Data.DataFunctions.DataFunctionOutput", DataFunctionOutput.class);
		map.put("Spotfire.Dxp.Data.DataFunctions.DataFunctionOutputImpl", DataFunctionOutputImpl.class);
		map.put("Spotfire.Dxp.Data.DataFunctions.TableOutput", TableOutput.class);
		map.put("Spotfire.Dxp.Data.DataFunctions.TableOutputImpl", TableOutputImpl.class);
		map.put("Spotfire.Dxp.Data.DataFunctions.PropertyOutput", PropertyOutput.class);
		map.put("Spotfire.Dxp.Data.DataFunctions.PropertyOutputImpl", PropertyOutputImpl.class);
		// DataManager and the marking-selection names are plain exact keys directly under the Data
		// namespace.
		map.put("Spotfire.Dxp.Data.DataManager", DataManager.class);
		map.put("Spotfire.Dxp.Data.DataMarkingSelection", DataMarkingSelection.class);
		map.put("Spotfire.Dxp.Data.DataMarkingSelectionCollection", DataMarkingSelectionCollection.class);
		map.put("Spotfire.Dxp.Data.DataProperty", DataProperty.class);
		map.put("Spotfire.Dxp.Data.DataPropertyRegistry", DataPropertyRegistry.class);
		// These two DataProperties names are also the targets of the generic-name fallback in
		// getClass. Their exact names resolve here first, and the fallback only runs for names
		// this map lacks.
		map.put("Spotfire.Dxp.Data.DataProperties.ManagedDataProperty", ManagedDataProperty.class);
		map.put("Spotfire.Dxp.Data.DataProperties.DataPropertyContainer", DataPropertyContainer.class);
		map.put("Spotfire.Dxp.Data.DataRelation", DataRelation.class);
		map.put("Spotfire.Dxp.Data.DataRelationCollection", DataRelationCollection.class);
		map.put("Spotfire.Dxp.Data.DataTable", DataTable.class);
		map.put("Spotfire.Dxp.Data.DataTableCollection", DataTableCollection.class);
		map.put("Spotfire.Dxp.Data.DataType", DataType.class);
		// The Columns namespace holds only the column reference, while expression helpers live
		// under Expressions. The segment in each key decides which entry matches.
		map.put("Spotfire.Dxp.Data.Columns.DataColumnReference", DataColumnReference.class);
		map.put("Spotfire.Dxp.Data.Expressions.ManagedExpression", ManagedExpression.class);
		map.put("Spotfire.Dxp.Data.Expressions.NameMapper", NameMapper.class);
		map.put("Spotfire.Dxp.Data.Expressions.PreprocessorNode", PreprocessorNode.class);
		map.put("Spotfire.Dxp.Data.Expressions.QualifiedNameMapper", QualifiedNameMapper.class);
		map.put("Spotfire.Dxp.Data.Expressions.TableMapper", TableMapper.class);
		// The NameMappers keys resolve to reference and mapper classes from the Java Data package,
		// so the namespace in the key again differs from the Java package.
		map.put("Spotfire.Dxp.Data.NameMappers.DataTableReference", DataTableReference.class);
		map.put("Spotfire.Dxp.Data.NameMappers.PropertyReference", PropertyReference.class);
		map.put("Spotfire.Dxp.Data.NameMappers.GenericNameMapper", GenericNameMapper.class);
		map.put("Spotfire.Dxp.Data.NameMappers.SelectionMapperReference", SelectionMapperReference.class);
		map.put("Spotfire.Dxp.Data.NameMappers.PartialSelectionReference", PartialSelectionReference.class);
		map.put("Spotfire.Dxp.Data.NameMappers.ExternalProducerReference", ExternalProducerReference.class);
		map.put("Spotfire.Dxp.Data.NameMappers.ConnectorInDbColumnProducerReference", ConnectorInDbColumnProducerReference.class);
		// The Data.Import keys cover database, Excel, information-link, SBDF, STDF and text
		// sources, each with its own settings class where one exists. A source type missing from
		// this group reaches complainUnknownType.
		map.put("Spotfire.Dxp.Data.Import.DataTableDataSource", DataTableDataSource.class);
		map.put("Spotfire.Dxp.Data.Import.DatabaseDataSource", DatabaseDataSource.class);
		map.put("Spotfire.Dxp.Data.Import.DatabaseDataSourceSettings", DatabaseDataSourceSettings.class);
		map.put("Spotfire.Dxp.Data.Import.ExcelFileDataSource", ExcelFileDataSource.class);
		map.put("Spotfire.Dxp.Data.Import.ExcelDataSourceSettings", ExcelDataSourceSettings.class);
		map.put("Spotfire.Dxp.Data.Import.Excel2FileDataSource", Excel2FileDataSource.class);
		map.put("Spotfire.Dxp.Data.Import.Excel2DataSourceSettings", Excel2DataSourceSettings.class);
		map.put("Spotfire.Dxp.Data.Import.InformationLinkDataSource", InformationLinkDataSource.class);
		map.put("Spotfire.Dxp.Data.Import.SbdfFileDataSource", SbdfFileDataSource.class);
		map.put("Spotfire.Dxp.Data.Import.SbdfLibraryDataSource", SbdfLibraryDataSource.class);
		map.put("Spotfire.Dxp.Data.Import.StdfFileDataSource", StdfFileDataSource.class);
		map.put("Spotfire.Dxp.Data.Import.TextDataReaderSettings", TextDataReaderSettings.class);
		map.put("Spotfire.Dxp.Data.Import.TextFileDataSource", TextFileDataSource.class);
		// A custom data source name lives under Application.Extension rather than Data.Import, but
		// it still maps into the Java Data package.
		map.put("Spotfire.Dxp.Application.Extension.CustomDataSource", CustomDataSource.class);
		// This key does not start with Spotfire.Dxp, which shows that lookup accepts any string
		// with no prefix check. Any name can be registered, whatever its namespace.
		map.put("SpotfireAS.NetworkAnalytics.GenerateDataSource", GenerateDataSource.class);
		map.put("Spotfire.Dxp.Data.PartialExplicitSelection", PartialExplicitSelection.class);
		map.put("Spotfire.Dxp.Data.PartialExternalSelection", PartialExternalSelection.class);
		// The persistence keys end in the digit 2 while the Java classes do not. Lookup needs that
		// exact suffix, so a persistence name without the 2 would reach complainUnknownType and
		// create would return null.
		map.put("Spotfire.Dxp.Data.Persistence.PersistentDataColumn2", PersistentDataColumn.class);
		map.put("Spotfire.Dxp.Data.Persistence.PersistentDataTable2", PersistentDataTable.class);
		map.put("Spotfire.Dxp.Data.Persistence.PersistentDataContainer", PersistentDataContainer.class);
		// The EmbeddedDataSource name carries a Persistence.Compatibility segment, and only that
		// exact form matches this entry.
		map.put("Spotfire.Dxp.Data.Persistence.Compatibility.EmbeddedDataSource", EmbeddedDataSource.class);
		// The Data.Producers keys cover column producers for data access, added and removed
		// columns and rows, calculated, derived, hierarchy, source, frozen and external columns,
		// plus the immutable table schema.
		map.put("Spotfire.Dxp.Data.Producers.DataAccessColumnProducer", DataAccessColumnProducer.class);
		map.put("Spotfire.Dxp.Data.Producers.AddColumnsColumnProducer", AddColumnsColumnProducer.class);
		map.put("Spotfire.Dxp.Data.Producers.AddRowsColumnProducer", AddRowsColumnProducer.class);
		map.put("Spotfire.Dxp.Data.Producers.CalculatedColumnProducer", CalculatedColumnProducer.class);
		map.put("Spotfire.Dxp.Data.Producers.ConnectorImportColumnProducer", ConnectorImportColumnProducer.class);
		map.put("Spotfire.Dxp.Data.Producers.DataTableDataSourceColumnProducer", DataTableDataSourceColumnProducer.class);
		map.put("Spotfire.Dxp.Data.Producers.ExternalColumnProducer", ExternalColumnProducer.class);
		map.put("Spotfire.Dxp.Data.Producers.FrozenColumnProducer", FrozenColumnProducer.class);
		map.put("Spotfire.Dxp.Data.Producers.ImmutableDataTableSchema", ImmutableDataTableSchema.class);
		map.put("Spotfire.Dxp.Data.Producers.RemoveColumnsColumnProducer", RemoveColumnsColumnProducer.class);
		map.put("Spotfire.Dxp.Data.Producers.RemoveRowsColumnProducer", RemoveRowsColumnProducer.class);
		map.put("Spotfire.Dxp.Data.Producers.SourceColumnProducer", SourceColumnProducer.class);
		map.put("Spotfire.Dxp.Data.Producers.DerivedColumnProducer", DerivedColumnProducer.class);
		map.put("Spotfire.Dxp.Data.Producers.HierarchyColumnProducer", HierarchyColumnProducer.class);
		// The Data.OnDemand keys cover the on-demand column producers, implementations, output
		// mappings, parameters and parameter values. The base and concrete names each have their
		// own key, so the exact name picks the class.
		map.put("Spotfire.Dxp.Data.OnDemand.DataOnDemandColumnProducer", DataOnDemandColumnProducer.class);
		map.put("Spotfire.Dxp.Data.OnDemand.ConnectorInDbDataOnDemandColumnProducer", ConnectorInDbDataOnDemandColumnProducer.class);
		map.put("Spotfire.Dxp.Data.OnDemand.ConnectorInDbDataOnDemandImpl", ConnectorInDbDataOnDemandImpl.class);
		map.put("Spotfire.Dxp.Data.OnDemand.BaseDataOnDemandImpl", BaseDataOnDemandImpl.class);
		map.put("Spotfire.Dxp.Data.OnDemand.ConnectorImportDataOnDemandImpl", ConnectorImportDataOnDemandImpl.class);
		map.put("Spotfire.Dxp.Data.OnDemand.ConnectorInDbOutputMapping", ConnectorInDbOutputMapping.class);
		map.put("Spotfire.Dxp.Data.OnDemand.DataOnDemandCollection", DataOnDemandCollection.class);
		map.put("Spotfire.Dxp.Data.OnDemand.DataOnDemand", DataOnDemand.class);
		map.put("Spotfire.Dxp.Data.OnDemand.DataOnDemandFunctionInputReference", DataOnDemandFunctionInputReference.class);
		map.put("Spotfire.Dxp.Data.OnDemand.DataOnDemandFunctionInputReferenceExpression", DataOnDemandFunctionInputReferenceExpression.class);
		map.put("Spotfire.Dxp.Data.OnDemand.DataOnDemandParameterExpressionValue", DataOnDemandParameterExpressionValue.class);
		map.put("Spotfire.Dxp.Data.OnDemand.DataOnDemandParameterSimpleValue", DataOnDemandParameterSimpleValue.class);
		map.put("Spotfire.Dxp.Data.OnDemand.DataOnDemandParameterValue", DataOnDemandParameterValue.class);
		map.put("Spotfire.Dxp.Data.OnDemand.DataOnDemandMetadata", DataOnDemandMetadata.class);
		map.put("Spotfire.Dxp.Data.OnDemand.DataOnDemandNamedParameter", DataOnDemandNamedParameter.class);
		map.put("Spotfire.Dxp.Data.OnDemand.DataOnDemandOutputMapping", DataOnDemandOutputMapping.class);
		map.put("Spotfire.Dxp.Data.OnDemand.DataOnDemandProcedureParameter", DataOnDemandProcedureParameter.class);
		map.put("Spotfire.Dxp.Data.OnDemand.DataOnDemandFilterParameter", DataOnDemandFilterParameter.class);
		map.put("Spotfire.Dxp.Data.OnDemand.DataOnDemandParameter", DataOnDemandParameter.class);
		map.put("Spotfire.Dxp.Data.OnDemand.InputParameterSettings", InputParameterSettings.class);
		// The Data.Selections keys cover index-set, intersect, where and empty selections. The
		// partial selection names above sit directly under Data instead, so they need no
		// Selections segment.
		map.put("Spotfire.Dxp.Data.Selections.IndexSetSelection", IndexSetSelection.class);
		map.put("Spotfire.Dxp.Data.Selections.IntersectSelection", IntersectSelection.class);
		map.put("Spotfire.Dxp.Data.Selections.WhereSelection", WhereSelection.class);
		map.put("Spotfire.Dxp.Data.Selections.EmptySelection", EmptySelection.class);
		// Transformation names map into the Java Transformations package, one key for each
		// transformation or column operation kind.
		map.put("Spotfire.Dxp.Data.Transformations.AddCalculatedColumnTransformation", AddCalculatedColumnTransformation.class);
		map.put("Spotfire.Dxp.Data.Transformations.ColumnAddition", ColumnAddition.class);
		map.put("Spotfire.Dxp.Data.Transformations.ColumnAggregation", ColumnAggregation.class);
		map.put("Spotfire.Dxp.Data.Transformations.ColumnRemoval", ColumnRemoval.class);
		map.put("Spotfire.Dxp.Data.Transformations.ColumnReplacement", ColumnReplacement.class);
		map.put("Spotfire.Dxp.Data.Transformations.ColumnSelection", ColumnSelection.class);
		map.put("Spotfire.Dxp.Data.Transformations.ChangeNameTransformation", ChangeNameTransformation.class);
		map.put("Spotfire.Dxp.Data.Transformations.ChangeDataTypeTransformation", ChangeDataTypeTransformation.class);
		map.put("Spotfire.Dxp.Data.Transformations.ExcludeColumnsTransformation", ExcludeColumnsTransformation.class);
		map.put("Spotfire.Dxp.Data.Transformations.ExpressionTransformation", ExpressionTransformation.class);
		map.put("Spotfire.Dxp.Data.Transformations.UnpivotTransformation", UnpivotTransformation.class);
		map.put("Spotfire.Dxp.Data.Transformations.PivotTransformation", PivotTransformation.class);
		// The Framework names come from three separate namespaces: ApplicationModel, DocumentModel
		// and Persistence. Each exact key must carry its own namespace segment.
		map.put("Spotfire.Dxp.Framework.ApplicationModel.DocumentOperation", DocumentOperation.class);
		map.put("Spotfire.Dxp.Framework.DocumentModel.TypeIdentifier", TypeIdentifier.class);
		// The exact EmbeddedResource name resolves here, and getClass also maps some longer
		// ObjectReference names to this class through its fallback branch.
		map.put("Spotfire.Dxp.Framework.Persistence.EmbeddedResource", EmbeddedResource.class);
		map.put("Spotfire.Dxp.Framework.Persistence.ImmutableEmbeddedResource", ImmutableEmbeddedResource.class);
		// These System names map to wrapper node classes, so that colors, GUIDs and booleans found
		// in the document are built through the same create path as Spotfire types.
		map.put("System.Drawing.Color", SystemColor.class);
		map.put("System.Guid", SystemGuid.class);
		map.put("System.Boolean", SystemBoolean.class);
	}
	
	/**
	 * Resolves a type name in up to three steps: an exact map lookup, then substring tests for
	 * names the map lacks, then logging through complainUnknownType if nothing matched. Every call
	 * repeats the substring tests for an unmapped name, because fallback results are never stored
	 * back into the map. It returns null rather than throwing for any unresolved name, including a
	 * name that has been reported before.
	 */
	private Class<? extends Node> getClass(String type) {
		// A raw Class is used so that each fallback branch can assign any Node subclass. The
		// return statement converts it back to the declared bounded type without a further check.
		Class c = map.get(type);
		// Generic type names are not in the map; match them by their parts
		if (c == null) {
			// The combined tests must run before the container-only tests. A name containing both
			// SingleInstanceDataPropertyContainer and SingleInstanceManagedDataProperty would also
			// pass the container-only test further down, so swapping the order would turn every
			// such name into a DataPropertyContainer instead of a ManagedDataProperty.
			if (type.contains("Spotfire.Dxp.Data.DataProperties.SingleInstanceDataPropertyContainer") && 
				type.contains("SingleInstanceManagedDataProperty")) {
				// This branch needs both texts to be present, the full container name and the bare
				// property class name, anywhere in the string. A name with only the property text
				// and no container text skips this branch.
				c = ManagedDataProperty.class;
			} else if (type.contains("Spotfire.Dxp.Data.DataProperties.MultipleInstanceDataPropertyContainer") && 
					type.contains("MultipleInstanceManagedDataProperty")) {
				// This mirrors the single-instance branch for the multiple-instance container. As
				// there, it is placed ahead of the container-only test for the same name so that
				// it can match first.
				c = ManagedDataProperty.class;
			} else if (type.contains("Spotfire.Dxp.Data.DataProperties.SingleInstanceDataPropertyContainer")) {
				// This is reached only when the single-instance container text is present without
				// the managed-property text, because the combined branch above took every name
				// that had both.
				c = DataPropertyContainer.class;
			} else if (type.contains("Spotfire.Dxp.Data.DataProperties.MultipleInstanceDataPropertyContainer")) {
				// This is reached only for multiple-instance container names that lack the
				// MultipleInstanceManagedDataProperty text.
				c = DataPropertyContainer.class;
			} else if (type.contains("Spotfire.Dxp.Data.Collections.ListComparer")) {
				c = ListComparer.class;
			} else if (type.contains("Spotfire.Dxp.Framework.Persistence.ObjectReference") && type.
					contains("Spotfire.Dxp.Framework.Persistence.EmbeddedResource")) {
				c = EmbeddedResource.class;
			}
		}
		// Reached both by names that no rule matched and by names that matched nothing at all. In
		// both cases the name is logged at most once, and getClass still returns null.
		if (c == null) {
			complainUnknownType(type);
		}
		// The value is null for an unresolved name. create relies on that to skip instantiation.
		return c;
	}
	
	/**
	 * The suppression covers the cast to T at the end. Because of erasure, the cast is not checked
	 * here, so a caller that assigns the result to the wrong Node subtype gets a
	 * ClassCastException at its own assignment rather than inside this method.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Node> T create(String type) {
		// Starts as null so that both failure paths, an unknown name and a failed instantiation,
		// fall through to the same return without any special handling.
		Node ret = null;
		// Name resolution, including any substring fallback and unknown-type logging, happens
		// entirely inside getClass. create itself never inspects the string.
		Class<? extends Node> c = getClass(type);
		if (c != null) {
			try {
				// A new instance is made on every call with no caching, so two calls with the same
				// name return two distinct, independent nodes. The class needs an accessible
				// no-argument constructor.
				ret = c.newInstance();
			} catch (InstantiationException | IllegalAccessException e) {
				// The log message names the requested type string, not the Java class, so the
				// entry can be matched back to the input document. The exception object is passed
				// along as well.
				BLIB.DBG_DEBUG.log(e, "Error creating instance of: " + type);
			}
		}
		// A null result passes through the cast unchanged. Callers see the same null for an
		// unknown name and for a failed construction, and only the debug log tells the two cases
		// apart.
		return (T) ret;
	}
	
	/**
	 * Logs each distinct unknown name once per factory. For example, if create("A.B") is called
	 * three times with A.B unmapped, A.B is added to the set and logged on the first call, and the
	 * second and third calls find it already present and log nothing, while all three calls still
	 * return null.
	 */
	private void complainUnknownType(String type) {
		// The check must come before the add. Adding first would make contains always true, and no
		// unknown name would ever be logged.
		if (!unknownTypes.contains(type)) {
			// The name is recorded before logging, so the set reflects every name already
			// reported, even if the logging call itself runs into a problem.
			unknownTypes.add(type);
			// This goes to the debug log only. An unknown type never stops the import, and the
			// caller just receives null from create.
			BLIB.DBG_DEBUG.log("Unknown object type: " + type);
		}
	}

}
