package MITI.bridges.cognos.exploration.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRReportingLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRCognosExploration.MBI_CEX;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRCondition;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDimension;
import MITI.sdk.MIRDimensionAttribute;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFilter;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportChart;
import MITI.sdk.MIRReportField;
import MITI.sdk.MIRReportItem;
import MITI.sdk.MIRReportPage;
import MITI.sdk.MIRReportRectangle;
import MITI.sdk.MIRReportText;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Model bridge to import a Cognos Dashboard model file
 */
public class MIRCognosExplorationImport extends JavaBridge implements ModelImport, ModelTest {

    private String bo_filePath;

    private File file;

    private MIRStoreModel model = null;

    private MIRReport report = null;

    private MIRLogger log = MIRLogger.getLogger();

    /**
     * Layout items refer to widgets only by id. A repeated id keeps the last widget put.
     */
    private Map<String, Widget> widgetMap = new HashMap<String, Widget>();

    /**
     * Filled by importLayer and read by importSlot, so a chart's layers must be imported before
     * its slots.
     */
    private Map<Layer, MIRReportItem> layers = new HashMap<Layer, MIRReportItem>();

    private Exploration exploration;

    /**
     * Caches base types by logical name so each one is added to the model only once per instance.
     */
    private HashMap<String, MIRBaseType> baseTypes = new HashMap<String, MIRBaseType>(10);

    private void decodeOptions(BridgeOptions bridgeOptions) throws MIRException {
        bo_filePath = bridgeOptions.getValue(MBI_CEX.BP_FILE, true);
    }

    /**
     * Checks run in this order, so a missing path reports non-existence before the directory or
     * readability checks.
     */
    private File getFile() throws MIRException {

        // Open '.json' file.
        File file = new File(bo_filePath);
        if (!file.exists()) {
            throw new MIRException(MBI_CEX.UNABLE_TO_OPEN_INPUT_FILE.getMessage(bo_filePath, "The file does not exist."));
        }
        if (file.isDirectory()) {
            throw new MIRException(MBI_CEX.UNABLE_TO_OPEN_INPUT_FILE.getMessage(bo_filePath, "The file is a directory."));
        }
        if (!file.canRead()) {
            throw new MIRException(MBI_CEX.UNABLE_TO_OPEN_INPUT_FILE.getMessage(bo_filePath, "The file is not readable."));
        }
        return file;
    }

    @Override
    public boolean test(BridgeOptions bridgeOptions) throws MIRException {
        // Test only checks that the file can be opened. It does not parse the JSON.
        decodeOptions(bridgeOptions);

        // Open '.json' file.
        this.file = getFile();

        return true;
    }

    @Override
    public MIRStoreModel run(BridgeOptions bridgeOptions) throws MIRException {

        decodeOptions(bridgeOptions);

        // Open '.json' file.
        this.file = getFile();

        // Parse the JSON file into an exploration.
        JSONObject jsonObject = parseJsonFile(file);
        // An empty file or a non-object root gives null, and run then returns the model field
        // unset (null on a fresh instance).
        if (jsonObject != null) {
            Exploration exploration = new Exploration(jsonObject);
            importExploration(exploration);
        }

        return model;
    }

    private void importExploration(Exploration exploration) {

        String explorationName = exploration.getName();
        String version = exploration.getVersion();
        // Must be set before any widget is imported, because importLocalFilter and importSlot
        // resolve data sources through this field.
        this.exploration = exploration;

        // Create a Model and set importing metadata
        model = new MIRStoreModel();
        model.setName(explorationName);
        model.setNativeType("Report");
        model.setStoreType(MIRStoreType.REPORT);

        // Add a MIRDesignPackage with the model name to it
        MIRDesignPackage mirdp = new MIRDesignPackage();
        mirdp.setName(explorationName);
        mirdp.setUserDefined(false);
        model.addDesignPackage(mirdp);

        report = new MIRReport();
        report.setName(explorationName);
        mirdp.addNamespaceElement(report);

        List<Widget> widgets = exploration.getWidgets();
        // Built before the layout walk, because layout items reach widgets only through this map.
        for (Widget widget : widgets) {
            this.widgetMap.put(widget.getId(), widget);
        }

        Layout layout = exploration.getLayout();
        if (layout != null) {

            String layoutType =  layout.getType();
            if (layoutType != null) {

                // These layout types turn each top-level item into its own page. Any other type
                // puts every item on one page named after the exploration. A missing layout or
                // layout type yields a report with no pages.
                if (layoutType.equals("tab") || layoutType.equals("slideshow") || layoutType.equals("panAndZoom1")) {

                    // Importing each layout item as a report page
                    List<LayoutItem> items = layout.getItems();
                    if (items != null) {
                        for (LayoutItem layoutItem : items) {
                            MBI_CEX.IMPORTING_PAGE.log(log, layoutItem.getTitle());
                            importLayoutPage(layoutItem);
                        }
                    }

                } else {

                    // Creating a simple report page with all items
                    MBI_CEX.IMPORTING_PAGE.log(log, explorationName);

                    MIRReportPage page = new MIRReportPage();
                    page.setName(explorationName);
                    report.addReportItem(page);
                    // The count is taken after adding, so positions start at 1. The first page
                    // gets 1 and the second gets 2.
                    page.setPosition((short) report.getReportItemCount());

                    List<LayoutItem> items = layout.getItems();
                    if (items != null) {
                        for (LayoutItem item : items) {
                            importLayoutItem(item, page);
                        }
                    }
                }
            }
        }


        // push a metadata origin onto the model
        MIRMetadataOrigin origin = generateMetadataOrigin();

        origin.setProfileId(ProfileIds.COGNOS_BI_REPORTING__DASHBOARD);
        model.addMetadataOrigin(origin);

        // set values on metadata origin
        origin.setFormatName("json");
        // May be null when the JSON version was missing or neither a number nor a string.
        origin.setFormatVersion(version);
        origin.setSource(file.getPath());
        origin.setEncoding("UTF-8");
    }

    /**
     * Imports a single layout item as a page in the report
     * @param layoutItem  The layout item to import
     */
    private void importLayoutPage(LayoutItem layoutItem) {

        MIRReportPage mirrPage = new MIRReportPage();
        mirrPage.setName(layoutItem.getTitle());
        report.addReportItem(mirrPage);
        mirrPage.setPosition((short) report.getReportItemCount());

        List<LayoutItem> items = layoutItem.getItems();
        if (items != null) {
            for (LayoutItem item : items) {
                importLayoutItem(item, mirrPage);
            }
        }
    }

    /**
     * A layout item is a chart displayed in the dashboard
     * @param item    The layout item to import
     * @param parent  The report page that receives the imported items.
     */
    private void importLayoutItem(LayoutItem item, MIRReportPage parent) {

        String type = item.getType();
        if (type == null) {
            return;
        }

        // A drop zone returns before the child loop, so nothing nested under it is imported.
        if (type.equals("templateDropZone")) {
            return;
        } else if (type.equals("widget")) {

            Widget widget = widgetMap.get( item.getId());
            importWidget(widget, parent);

        } else if (type.equals("scalingAbsolute") || type.equals("group") || type.equals("container")) {
            // Container types import nothing themselves, but their children are still walked
            // below.
            ;
        } else {
            BLIB.DBG_DEBUG.log(log, "Unknown layout item type: " + type);
        }

        // Nested items of every type except drop zones are flattened onto the same page.
        List<LayoutItem> items = item.getItems();
        if (items != null) {
            for (LayoutItem layItem : items) {
                importLayoutItem(layItem, parent);
            }
        }
    }

    /**
     * Imports a widget into the report model. The widget can be of several types, each with its own logic.
     * @param widget  The widget to import
     * @param parent  The report item that receives the imported widget
     */
    private void importWidget(Widget widget, MIRReportItem parent) {

        String type = widget.getType();
        if (type == null) {
            return;
        }

        // "data" widgets bind fields through mappings on their data set. "live" widgets bind them
        // through slots, layers and data views.
        if (type.equals("data")) {

            // Creating the chart
            MIRReportChart chart = new MIRReportChart();
            chart.setName(widget.getName());
            chart.setNativeId(widget.getId());
            chart.setNativeType(widget.getArchetype());
            MIRReportingLib.addChildReportItem(parent, chart);
            DataSet dataSet = widget.getDataSet();

            // Importing the fields mapped on each dataset
            List<Mapping> mappings = widget.getMappings();
            for (Mapping mapping : mappings) {
                importMapping(mapping, dataSet, chart);
            }
        }
        else if (type.equals("live")) {

            // Creating the chart
            MIRReportChart chart = new MIRReportChart();
            chart.setName(widget.getName());
            chart.setNativeId(widget.getId());
            chart.setNativeType(widget.getArchetype());
            MIRReportingLib.addChildReportItem(parent, chart);

            // Creating the layers
            SlotMapping slotMapping = widget.getSlotMapping();
            if (slotMapping != null) {
                // Layers are created first so that importSlot can find each layer's rectangle in
                // the layers map.
                for (Layer layer : slotMapping.getLayers()) {
                    importLayer(layer, chart);
                }

                // Creating report fields from slots
                for (Slot slot : slotMapping.getSlots()) {
                    importSlot(slot, widget, chart);
                }
            }

            // Add filters
            List<LocalFilter> localFilters = widget.getLocalFilters();
            if (localFilters != null) {
                for (LocalFilter filter : localFilters) {
                    importLocalFilter(filter, widget.getDataViews(), chart);
                }
            }
        }
        else if (type.equals("text")) {

            MIRReportText mirrText = new MIRReportText();
            mirrText.setName(widget.getName());
            mirrText.setNativeId(widget.getId());
            mirrText.setNativeType(type);
            mirrText.setValue(widget.getContent());
            MIRReportingLib.addChildReportItem(parent, mirrText);
        }
        else if (type.equals("media")) {

            MIRReportText mirrText = new MIRReportText();
            mirrText.setName(widget.getName());
            mirrText.setNativeId(widget.getId());
            mirrText.setNativeType(type);

            String content = widget.getContent();
            // An empty or missing content value falls back to the link.
            if (content == null || content.isEmpty()) {
                content = widget.getMediaLink();
            }
            mirrText.setValue(content);
            MIRReportingLib.addChildReportItem(parent, mirrText);
        }
        else if (type.equals("image")) {

            MIRReportText mirrText = new MIRReportText();
            mirrText.setName(widget.getName());
            mirrText.setNativeId(widget.getId());
            mirrText.setNativeType(type);

            String content = widget.getContent();
            if (content == null || content.isEmpty()) {
                content = widget.getImageLink();
            }
            mirrText.setValue(content);
            MIRReportingLib.addChildReportItem(parent, mirrText);
        }
        else if (type.equals("shape")) {
            // Shapes carry no data and create no report item.
            ;
        } else {
            BLIB.DBG_DEBUG.log(log, "Unknown widget type: " + type);
        }
    }

    /**
     * Adds one condition per data view whose model reference resolves to a data source, so one
     * filter can yield several conditions. Filters without a column id add nothing.
     */
    private void importLocalFilter(LocalFilter filter, List<DataView> dataViews, MIRReportChart chart) {

        for (DataView dataView : dataViews) {
            String modelRef = dataView.getModelRef();

            DataSource ds = exploration.getDataSource(modelRef);
            String colID = filter.getColumnId();
            if (colID != null && ds != null) {
                MIRFeature fe = getColumn(colID, ds);
                // Example: column "Sales.Region", operator "in" and values A and B give
                // "Sales.Region in ('A', 'B')". With no values the text ends after the operator
                // and a space.
                String filterExpr = colID + " " + filter.getOperator() + " ";
                List<LocalFilterValue> values = filter.getValues();
                if (!values.isEmpty()) {
                    String valuesExpr = filterExpr + "(";
                    for (int i = 0; i < values.size(); i++) {
                        LocalFilterValue locValue = values.get(i);
                        if (i > 0) {
                            valuesExpr += ", ";
                        }
                        valuesExpr += "'" + locValue.getDisplayName() + "'";
                    }
                    valuesExpr += ")";
                    filterExpr = valuesExpr;
                }
                MIRCondition filter1 = createFilter(fe, filterExpr);
                chart.addCondition(filter1);
            }
        }
    }

    /**
     * Given an expression, looks for a MIRCondition as source feature in search for a suitable filter.
     * If no suitable filter is found, then one is created with a feature maps from a column.
     * @param fe              Feature
     * @param filterExpr      Filter Expression
     * @return the existing or newly created condition
     */
    private MIRCondition createFilter(MIRFeature fe, String filterExpr) {

        MIRCondition condition = null;
        // searching for previous similar filters
        SortedSet<MIRClassifier> classifiers = report.getClassifiers();
        // An existing filter is reused only when its name equals the expression and its condition
        // already takes fe as a source. The same expression on a different column gets a new
        // filter.
        for (MIRClassifier classifier : classifiers) {
            if (classifier instanceof MIRFilter && classifier.getName().equals(filterExpr)) {

                SortedSet<MIRFeature> features = ((MIRFilter) classifier).getFeatures();
                // Filters created below hold exactly one condition, so the first feature is that
                // condition.
                MIRCondition previousCondition = (MIRCondition) features.first();
                MIRFeatureMap destinationOfFeatureMap = MIRBridgeLib.getDestinationOfFeatureMap(previousCondition, true);
                if (destinationOfFeatureMap.getSourceFeatures().contains(fe)) {
                    condition = previousCondition;
                    break;
                }
            }
        }

        // If no suitable filter is found, then one is created with a feature maps from a column.
        if (condition == null) {

            // Create a filter
            MIRFilter mirFilter = new MIRFilter();
            mirFilter.setName(filterExpr);
            // Registered on the report so later calls find it while scanning the report
            // classifiers.
            report.addClassifier(mirFilter);

            // Create a condition
            condition = new MIRCondition();
            condition.setName(filterExpr);
            condition.setNativeType("Report Filter");
            mirFilter.addFeature(condition);

            // create a feature map from the column to the filter
            MIRFeatureMap destinationOfFeatureMap = MIRBridgeLib.getDestinationOfFeatureMap(condition, true);
            destinationOfFeatureMap.setOperation(filterExpr);
            MIRBridgeLib.addSourceFeature(destinationOfFeatureMap, fe);
        }
        return condition;
    }

    /**
     * Imports a dashboard chart layer as a MIRReportRectangle of a MIRReportChart
     * @param layer  The layer
     * @param chart  The MIR report chart that receives the layer as a child
     */
    private void importLayer(Layer layer, MIRReportChart chart) {

        MIRReportRectangle mirReportRectangle = new MIRReportRectangle();
        mirReportRectangle.setName(layer.getType());
        MIRReportingLib.addChildReportItem(chart, mirReportRectangle);
        layers.put(layer, mirReportRectangle);
    }

    /**
     * Imports a dashboard chart field as a MIRReportField of a MIRReportChart
     */
    private void importMapping(Mapping mapping, DataSet dataSet, MIRReportChart chart) {
        String colId = mapping.getColumnId();
        String label = mapping.getLabel();
        String slotType = mapping.getSlotType();
        // Columns for "data" widgets resolve against the widget's data set, not a data source.
        MIRFeature fe = getColumn(colId, dataSet);
        MIRReportField reportField = new MIRReportField();
        reportField.setName(label);
        reportField.setNativeType(slotType);
        reportField.addFeature(fe);
        MIRReportingLib.addChildReportItem(chart, reportField);
    }

    /**
     * Imports a dashboard chart field as a MIRReportField of a MIRReportChart
     */
    private void importSlot(Slot slot, Widget widget, MIRReportChart chart) {

        String slotName = slot.getName();
        String layerId = slot.getLayerId();

        // Set parent field, whether a chart or a layer
        MIRReportItem reportItemParent = null;

        // An empty or unknown layer id, or a layer missing from the map, attaches the fields
        // directly to the chart.
        if (layerId != null && !layerId.isEmpty() ) {
            SlotMapping slotMapping = widget.getSlotMapping();
            Layer layer = slotMapping.getLayer(layerId);
            if (layer != null) {
                reportItemParent = layers.get(layer);
            }
        }

        List<String> dataItems = slot.getDataItems();
        for (String itemId : dataItems) {

            // Try finding the column in each dataview
            List<DataView> dataViews = widget.getDataViews();
            // Creates one field per data view that has the item and a resolvable data source, so
            // one slot item can give several fields with the same name.
            for (DataView dataView : dataViews) {
                String modelRef = dataView.getModelRef();
                DataSource dataSource = exploration.getDataSource(modelRef);
                DataItem dataItem = dataView.getDataItem(itemId);

                // Creates a field if the column is found
                if (dataItem != null && dataSource != null) {
                    MIRFeature fe = getColumn(dataItem, dataSource);
                    MIRReportField reportField = new MIRReportField();
                    reportField.setName(slotName);
                    reportField.addFeature(fe);

                    // Set child To layer or chart
                    if (reportItemParent != null) {
                        MIRReportingLib.addChildReportItem(reportItemParent, reportField);
                    } else {
                        MIRReportingLib.addChildReportItem(chart, reportField);
                    }
                }
            }
        }
    }

    /**
     * Retrieve or create a model connection for a data set
     * @param dataSet    The data set used to generate a MIRStoreConnection object
     * @return a data store object with a matching MIRStoreConnection object if exists, otherwise creates and return one
     */
    private MIRStoreConnection importDataSet(DataSet dataSet) {

        MIRStoreConnection connection = null;

        // Search for corresponding storeConnection in model
        SortedSet<MIRStoreConnection> storeConnections = model.getStoreConnections();
        // Data sets and data sources share the model's connection list keyed by native id. A data
        // set and a data source with the same id reuse whichever connection was created first.
        for (MIRStoreConnection conn : storeConnections) {
            if (conn.getNativeId().equals(dataSet.getId())) {
                connection = conn;
                break;
            }
        }

        // If storeConnection doesn't exist, create one
        if (connection == null) {
            connection = new MIRStoreConnection();
            connection.setName(dataSet.getName());
            connection.setNativeId(dataSet.getId());
            connection.setNativeType(dataSet.getType());
            // Only "module" types get a different store type. Others keep the default.
            if (dataSet.getType().equals("module")) {
                connection.setStoreType(MIRStoreType.OLAP);
            }
            model.addStoreConnection(connection);
        }
        return connection;
    }

    /**
     * Retrieve or create a model connection for a data source
     * @param dataSource   The data source used to generate a MIRStoreConnection object
     * @return a data store object with a matching MIRStoreConnection object if exists, otherwise creates and return one
     */
    private MIRStoreConnection importDataSource(DataSource dataSource) {

        MIRStoreConnection connection = null;

        // Search for corresponding storeConnection in model
        SortedSet<MIRStoreConnection> storeConnections = model.getStoreConnections();
        for (MIRStoreConnection conn : storeConnections) {
            if (conn.getNativeId().equals(dataSource.getId())) {
                connection = conn;
                break;
            }
        }

        // If storeConnection doesn't exist, create one
        if (connection == null) {
            connection = new MIRStoreConnection();
            connection.setName(dataSource.getName());
            connection.setNativeId(dataSource.getId());
            connection.setNativeType(dataSource.getType());
            if (dataSource.getType().equals("module")) {
                connection.setStoreType(MIRStoreType.OLAP);
            }
            String assetId = dataSource.getAssetId();
            // The asset id is set only when the connection is created here, so a connection first
            // made from a data set has none.
            connection.setConnection(assetId);
            model.addStoreConnection(connection);
        }
        return connection;
    }

    /**
     * Retrieve or create a table column for a data item
     * @param dataItem     The data item used to retrieve the column name.
     * @param dataSource   The source used to retrieve the connection and schema names.
     * @return the matching column if exists, otherwise creates and return one
     */
    private MIRFeature getColumn(DataItem dataItem, DataSource dataSource) {

        String itemLabel = dataItem.getItemLabel();
        String itemId = dataItem.getItemId();
        return getColumn(itemId, itemLabel, importDataSource(dataSource));
    }

    /**
     * Retrieve or create a table column for a data item
     * @param itemId       The data item used to retrieve the column name.
     * @param dataSource   The source used to retrieve the connection and schema names.
     * @return the matching column if exists, otherwise creates and return one
     */
    private MIRFeature getColumn(String itemId, DataSource dataSource) {
        return getColumn(itemId, null, importDataSource(dataSource));
    }

    /**
     * Retrieve or create a table column for a data item
     * @param itemId       The data item used to retrieve the column name.
     * @param dataSet      The data set used to retrieve the connection and schema names.
     * @return the matching column if exists, otherwise creates and return one
     */
    private MIRFeature getColumn(String itemId, DataSet dataSet) {
        return getColumn(itemId, null, importDataSet(dataSet));
    }

    /**
     * Retrieve or create a table column for a data item
     * @param colFullName  The column full name used to retrieve the table and column names.
     * @param label        The column label
     * @param connection   The connection used to retrieve the connection and schema names.
     * @return the matching column if exists, otherwise creates and return one
     */
    private MIRFeature getColumn(String colFullName, String label, MIRStoreConnection connection) {

        // Retrieve or create a table column for a data item
        int index = colFullName.indexOf('.');
        String table = colFullName;
        String column = colFullName;
        if (index != -1) {
            table = colFullName.substring(0, index);
            column = colFullName.substring(index + 1);
        }

        // All tables of a connection go under a single connection package with an empty name.
        String schemaName = "";
        MIRConnectionPackage schema2 = getSchema(connection, schemaName);
        MIRClassifier classifier = getClassifier(schema2, table);
        MIRFeature fe = getFeature(classifier, column, null);
        return fe;
    }

    /**
     * Return the column for a specific feature given a classifier object, if exists, otherwise creates and return one.
     *      At creation the physical and logical names are set with the same column name and the undefined base type is added.
     * @param classifier   The classifier used to search the feature.
     * @param physicalName The column name to be used as the feature physical name to search for the object.
     * @param name         The column name to be used as the object name or physicalName if empty
     * @return the column for a specific feature given a classifier
     */
    private MIRFeature getFeature(MIRClassifier classifier, String physicalName, String name) {

        MIRFeature feature = null;

        // Search for the correct feature in the classifier
        SortedSet<MIRFeature> features = classifier.getFeatures();
        for (MIRFeature col : features) {
            String physName2 = MIRBridgeLib.getPhysicalName(col);
            // Matching uses the physical name, not the display name.
            if (physName2.equals(physicalName)) {
                feature = col;
                break;
            }
        }

        // If the column name doesn't yet exist, add and set attributes
        if (feature == null) {

            feature = new MIRDimensionAttribute();
            if (name == null || name.isEmpty()) {
                feature.setName(physicalName);
            } else {
                feature.setName(name);
            }
            feature.setPhysicalName(physicalName);
            classifier.addFeature(feature);
            // The count is taken after adding, so column positions start at 1.
            feature.setPosition((short)classifier.getFeatureCount());
            MIRBaseType baseType = getBaseType("undefined");
            feature.addType(baseType);
        }
        return feature;
    }

    /**
     * Retrieve or create a table object.
     * @param schema     The schema to search.
     * @param tableName  The table name to search for
     * @return The table if exists, otherwise creates and returns one with a specific physical and logical names.
     */
    private MIRClassifier getClassifier(MIRConnectionPackage schema, String tableName) {

        // form the reference to search for classifier
        // if the classifier isn't in the model, add it
        MIRClassifier classifier = null;

        // Search for the corresponding class object
        SortedSet<MIRNamespaceElement> elements = schema.getNamespaceElements();
        for (MIRNamespaceElement classifier1 : elements) {
            // Only elements passing this type check are compared by name. New tables are created
            // as MIRDimension.
            if (classifier1.isInstanceOf(MIRElementType.CLASSIFIER)) {
                if (classifier1.getName().equals(tableName)) {
                    classifier = (MIRClassifier) classifier1;
                    break;
                }
            }
        }

        // If the object doesn't exist, create one with a specific physical and logical names.
        if (classifier == null) {
            classifier = new MIRDimension();
            classifier.setName(tableName);
            schema.addNamespaceElement(classifier);
        }
        return classifier;
    }

    /**
     * Retrieve or create a document base type.
     * @param baseTypeStr  The native name of the base type
     * @return the correct base type object for the parsed string
     */
    private MIRBaseType getBaseType(String baseTypeStr) {

        // Keyed by logical name, so native names sharing a logical name share one base type
        // object.
        String type = MIRBaseTypeList.getLogicalName(baseTypeStr);
        MIRBaseType baseType = baseTypes.get(type);
        if (baseType == null) {
            baseType = MIRTypeLib.createBaseType(type);
            model.addType(baseType);
            baseTypes.put(type, baseType);
        }
        return baseType;
    }

    /**
     * Retrieves or creates a connection package for a database connection object
     * @param connection       The database connection object to search.
     * @param schemaName       The schema name
     * @return The schema object
     */
    private MIRConnectionPackage getSchema(MIRStoreConnection connection, String schemaName) {

        // Get a matching schema package in the connection.
        MIRConnectionPackage schema = connection.getConnectionPackage(schemaName);
        if (schema == null) {
            schema = new MIRConnectionPackage();
            schema.setName(schemaName);
            connection.addConnectionPackage(schema);
        }
        return schema;
    }

    /**
     * Parses a json file into a JSON object
     * @param file json file
     * @return the root JSON object, or null if the file is empty or its root is not an object
     * @throws MIRException for any exceptions
     */
    private static JSONObject parseJsonFile(File file) throws MIRException {

        JSONParser parser = new JSONParser();
        JSONObject result = null;

        FileReader fileReader = null;
        try {

            // An empty file yields null without error, as does a root that is an array or a
            // scalar.
            if (file.exists() && file.length() > 0) {

                fileReader = new FileReader(file);

                Object obj = parser.parse(fileReader);

                if (obj instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) obj;

                    result = (JSONObject) jsonObject;
                }
            }
        } catch (IOException | ParseException e) {
            // Read and parse errors are rethrown with the file path and the cause attached.
            throw new MIRException(MBI_CEX.ERROR_PARSING_FILE.getMessage(file.getPath(), e.getMessage()),e);
        } finally {
            if (fileReader != null) {
                try {
                    // A failure on close is ignored, so a file that parsed still returns its
                    // result.
                    fileReader.close();
                }
                catch (IOException e) {}
            }
        }

        return result;
    }
}
