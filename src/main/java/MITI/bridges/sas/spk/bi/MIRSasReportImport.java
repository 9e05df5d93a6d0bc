/*
 * Builds a report model in two passes over the report definition. The first pass makes a data set
 * for each data source and an attribute for each item, records every attribute by id, links plain
 * items to columns of the source table, and collects the feature maps of calculated items. The
 * second pass hands those maps to ReportExpressionParser, which can resolve item references
 * through lookupFeatureById and report missing ones through complainObjectNotFound. Pages for
 * sections are added last.
 */
package MITI.bridges.sas.spk.bi;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.dom.MIRDOMElement;
import MITI.bridges.sas.spk.Common.Column;
import MITI.bridges.sas.spk.Common.PhysicalTable;
import MITI.bridges.sas.spk.Common.SASLibrary;
import MITI.messages.MIRSas.MBI_SASPK;
import MITI.sdk.MIRConnectionDataAttribute;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRReport;
import MITI.sdk.MIRReportAttribute;
import MITI.sdk.MIRReportDataSet;
import MITI.sdk.MIRReportPage;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.util.log.MIRLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Makes the model of a BI report from its definition in the package (the .dat document of its
 * nested package): a data set for each DataSource, whose DataItems show columns of the table its
 * "table" variable names and whose CalculatedItems compute an expression of other items
 * (${id,...}), and a page for each Section.
 */
public class MIRSasReportImport
{
    private final MIRLogger logger;

    private final Map<String, PhysicalTable> physicalTables;

    private final MIRDataTypeConverter datatypeConverter;

    /**
     * Set by importReport and read by importTable and complainObjectNotFound, so those two work
     * only once importReport has started.
     */
    private MIRStoreModel model;

    /**
     * Ids of all data items and calculated items seen so far, kept sorted by the TreeMap.
     */
    private final Map<String, MIRFeature> featuresById = new TreeMap<String, MIRFeature>();

    /**
     * @param physicalTables the tables the report reads, by the variable its data sources name them with
     */
    public MIRSasReportImport(MIRLogger logger, Map<String, PhysicalTable> physicalTables, MIRDataTypeConverter datatypeConverter)
    {
        this.logger = logger;
        this.physicalTables = physicalTables;
        this.datatypeConverter = datatypeConverter;
    }

    public MIRStoreModel importReport(MIRDOMElement reportNode) throws MIRException
    {
        // A fresh model for each call, with one design package that holds one report named after
        // the model.
        model = new MIRStoreModel();
        model.setName(reportNode.getAttribute("name"));
        model.setDescription(reportNode.getAttribute("desc"));
        model.setStoreType(MIRStoreType.REPORT);
        MIRDesignPackage reportPackage = new MIRDesignPackage();
        reportPackage.setName("Report");
        model.addDesignPackage(reportPackage);
        MIRReport report = new MIRReport();
        report.setName(model.getName());
        reportPackage.addNamespaceElement(report);

        // Holds the feature maps of calculated items until the first pass is over.
        List<MIRFeatureMap> calculations = new ArrayList<MIRFeatureMap>();
        for (MIRDOMElement dataSource : reportNode.getElements("DataSource"))
        {
            MIRReportDataSet dataSet = new MIRReportDataSet();
            dataSet.setName(dataSource.getAttribute("name"));
            dataSet.setNativeId(dataSource.getAttribute("id"));
            report.addClassifier(dataSet);
            String variable = dataSource.getAttribute("table");
            // A data source whose variable names no table still gets its items, but importTable
            // logs a warning and its plain items stay unlinked.
            MIRConnectionDataSet table = importTable(variable, physicalTables.get(variable));
            // Each child element becomes an attribute whatever its tag; only CalculatedItem gets
            // special treatment.
            for (MIRDOMElement item : dataSource.getAllElements())
            {
                MIRReportAttribute attribute = new MIRReportAttribute();
                attribute.setName(item.getAttribute("name"));
                attribute.setNativeId(item.getAttribute("id"));
                dataSet.addFeatureUniqueName(attribute);
                // Items read the feature count after the add call, while pages below read the item
                // count before adding.
                attribute.setPosition((short) dataSet.getFeatureCount());
                attribute.addType(MIRTypeLib.getUndefinedBaseType(model));
                // A later item with the same id, even from another data source, replaces the
                // earlier entry for lookups.
                featuresById.put(item.getAttribute("id"), attribute);
                // Every item, calculated or not, gets a feature map with its attribute as the
                // destination.
                MIRFeatureMap featureMap = MIRBridgeLib.getDestinationOfFeatureMap(attribute, true);
                if (item.getTagName().equals("CalculatedItem"))
                {
                    // The expression is stored as written, and the map is queued for the second
                    // pass.
                    featureMap.setOperation(item.getAttribute("expression"));
                    calculations.add(featureMap);
                }
                else if (table != null)
                {
                    // The item's column attribute is matched against the names given to the table
                    // copy's columns in importTable.
                    MIRFeature column = table.getFeature(item.getAttribute("column"));
                    if (column != null)
                    {
                        // Source feature and source classifier are added only when the column
                        // exists; a missing column only logs a warning.
                        MIRBridgeLib.addSourceFeature(featureMap, column);
                        MIRBridgeLib.addSourceClassifier(featureMap.getClassifierMap(), table);
                    }
                    else
                        complainObjectNotFound(item.getAttribute("column"));
                }
            }
        }

        // the items an expression names are known once all data sources are read
        ReportExpressionParser parser = new ReportExpressionParser(logger, this);
        for (MIRFeatureMap calculation : calculations)
            parser.parse(calculation);

        for (MIRDOMElement section : reportNode.getElements("Section"))
        {
            MIRReportPage page = new MIRReportPage();
            page.setName(section.getAttribute("name"));
            // With no earlier report items, the first page gets position 0 and the next one 1.
            page.setPosition((short) report.getReportItemCount());
            report.addReportItem(page);
        }
        return model;
    }

    /**
     * The report's copy of a table it reads: a data set of the connection named after the
     * variable, in the package of the table's library (its libref), with the table's columns.
     */
    private MIRConnectionDataSet importTable(String variable, PhysicalTable table)
    {
        if (table == null)
        {
            // The warning names the variable, because there is no table name to give.
            complainObjectNotFound(variable);
            return null;
        }
        // Connections are reused by variable name, so data sources that name the same variable
        // share one connection and its packages.
        MIRStoreConnection connection = model.getStoreConnection(variable);
        if (connection == null)
        {
            connection = new MIRStoreConnection();
            connection.setName(variable);
            connection.setStoreType(MIRStoreType.DATABASE);
            model.addStoreConnection(connection);
        }
        // Example: a table in a SASLibrary with libref SALES goes to package SALES; in any other
        // package kind it goes to that package's name, and with no package to a package with an
        // empty name.
        String libref = table.getTablePackage() == null ? "" : table.getTablePackage().getName();
        if (table.getTablePackage() instanceof SASLibrary)
            libref = ((SASLibrary) table.getTablePackage()).getLibRef();
        MIRConnectionPackage connectionPackage = connection.getConnectionPackage(libref);
        if (connectionPackage == null)
        {
            connectionPackage = new MIRConnectionPackage();
            connectionPackage.setName(libref);
            connection.addConnectionPackage(connectionPackage);
        }
        MIRConnectionDataSet dataSet = (MIRConnectionDataSet) connectionPackage.getNamespaceElement(table.getName());
        // A table already copied under this connection and package is reused, and its columns are
        // not added again.
        if (dataSet == null)
        {
            dataSet = new MIRConnectionDataSet();
            dataSet.setName(table.getName());
            dataSet.setPhysicalName(table.getSASTableName());
            connectionPackage.addNamespaceElement(dataSet);
            for (Column column : table.getColumns())
            {
                MIRConnectionDataAttribute attribute = new MIRConnectionDataAttribute();
                // A column with an empty SAS column name falls back to its name.
                attribute.setName(column.getSASColumnName().isEmpty() ? column.getName() : column.getSASColumnName());
                dataSet.addFeatureUniqueName(attribute);
                attribute.setPosition((short) dataSet.getFeatureCount());
                attribute.addType(MIRTypeLib.getUndefinedBaseType(model));
            }
        }
        return dataSet;
    }

    /**
     * The feature of a data item or calculated item of the report; null for an id it has none of.
     */
    public MIRFeature lookupFeatureById(String id)
    {
        // Returns null for an unknown id; ids from every data source read so far are found, not
        // only those of the current one.
        return featuresById.get(id);
    }

    public void complainObjectNotFound(String id)
    {
        // Logs the missing name together with the current report's name, so model must already be
        // set.
        MBI_SASPK.WRN_OBJECT_NOT_FOUND.log(logger, id, model.getName());
    }
}
