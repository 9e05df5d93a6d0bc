/*
 * Converts database read components into a reader transformation whose output dataset comes from
 * the node's metadata on the connector named by getConnectorName. After the subclass supplies
 * connection properties, it records the schema as a user-defined property and stores the
 * connection name. Unless an overriding createConnectionDataSet handled it, it then attaches a
 * connection dataset for the source table under a package named after the schema. The classifier
 * map's operation is either the component's own query after context substitution or a parameter
 * reference built from the table and schema names. Finally every connection dataset receives the
 * connection's lineage option.
 */
package MITI.bridges.Talend.Import.ComponentConverters;

import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.bridges.Talend.Common.Wrappers.IMetadata;
import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.Talend.Import.Processor.TalendHelper;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRParameterDefinition;
import MITI.sdk.MIRReaderTransformation;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataSet;

import java.util.List;
import java.util.SortedSet;

public abstract class GenericDatabaseReader extends AbstractComponentConverter{
  /**
   * connection properties of component
   */
  protected AbstractConnectionProperties _connectionProperties = null;

  /**
   * gets connection properties of the component
   * @param converter
   * @return
   */
  protected abstract AbstractConnectionProperties getConnectionProperties(AbstractComponentConverter converter);

  /**
   * creates mir reader transformation
   * @param node
   * @return
   */
  @Override
  protected MIRTransformation createMirTransformation(INodeType node) {
    return new MIRReaderTransformation();
  }

  /**
   * internal convert
   * @param mirTransformation
   * @param node
   * @param generatedModel
   */
  @Override
  protected void internalConvert(MIRTransformation mirTransformation, INodeType node, MIRDiModel generatedModel) {

    // Passing this lets the subclass read the node, job and context processor that Convert stored.
    _connectionProperties = getConnectionProperties(this);
    MIRReaderTransformation mirReaderTransformation = (MIRReaderTransformation)mirTransformation;

    // add output transformation dataset
    IMetadata metaData = node.getOutputMetadataType(getConnectorName());
    // Passing true keeps a fallback physical name on each feature, which the table branch below
    // uses to link features to source columns.
    MIRTransformationDataSet mirOutput = (MIRTransformationDataSet)convertToDataSet(generatedModel, true, new MIRTransformationDataSet(), metaData, node);
    // The map is added to the reader even when no output dataset exists; its source and operation
    // are set only in the branch below.
    MIRClassifierMap classifierMap = new MIRClassifierMap();
    if (mirOutput != null) {
      mirReaderTransformation.addOutputTransformationDataSet(mirOutput);

      classifierMap.addDestinationClassifier(mirOutput);
    }

    mirReaderTransformation.addClassifierMap(classifierMap);

    // add Schema property to the transformation
    String schemaName = _connectionProperties.getSchema();
    if (schemaName != null && !schemaName.isEmpty()) {
      MIRUdpLib.setPropertyValue(MIRUdpLib.fetchPropertyType(generatedModel, mirTransformation.getElementType(),
        "Schema", (byte) 0, "USER", "", "SQL_VARCHAR", true), schemaName, mirTransformation);
    }

    // try to connect input table to the job input
    String connectionName = _connectionProperties.getStoreContent(generatedModel).getName();

    mirReaderTransformation.setConnectionName(connectionName);

    // The default false takes the table branch; a subclass returning true is treated as having
    // attached its own connection data.
    if (!createConnectionDataSet(connectionName, generatedModel, mirReaderTransformation)) {
      // connect to the source table
      String tableName = _connectionProperties.getTableName();
      MIRStoreConnection mirStoreConnectionWriter = generatedModel.getStoreConnection(connectionName);
      // An existing package for the schema is reused, so several readers on the same schema share
      // one package.
      MIRConnectionPackage mirConnectionPackage = mirStoreConnectionWriter.getConnectionPackage(schemaName);
      if (mirConnectionPackage == null) {
        mirConnectionPackage = new MIRConnectionPackage();
        mirConnectionPackage.setName(schemaName);
        mirStoreConnectionWriter.addConnectionPackage(mirConnectionPackage);
      }

      MIRConnectionDataSet mirConnectionDataSet = new MIRConnectionDataSet();
      mirConnectionDataSet.setName(tableName);
      mirReaderTransformation.addConnectionDataSet(mirConnectionDataSet);

      classifierMap.addSourceClassifier(mirConnectionDataSet);

      mirConnectionPackage.addClassifier(mirConnectionDataSet);

      // A non-blank query becomes the operation as written and marks the query as user-defined; no
      // feature linking or parameters are made in that case.
      String operation = formatQuery(node);
      if (operation != null) {
        // query based query
        mirReaderTransformation.setUserDefinedQuery(true);
      } else {
        // data set based query
        if (mirOutput != null) {
          List<MIRFeature> features = mirOutput.getFeatureByPosition();
          for (int i = 0; i < features.size(); i++) {
            // creates link in the model between mirFeature and mirSource
            MIRFeature mirFeature = features.get(i);
            // Links each output feature to the column of the source table named by the feature's
            // physical name.
            DesignTreeProcessor.linkReaderAttributes(tableName, MIRBridgeLib.getPhysicalName(mirFeature), mirFeature);
            // clear the physical name once the link is made
            mirFeature.setPhysicalName("");
          }
        }

        mirReaderTransformation.setUserDefinedQuery(false);

        // Parameter names derive from the native id. For id tDBInput_1 with schema dbo,
        // $tDBInput_1_Reader_Table holds the table name, $tDBInput_1_Reader_Schema holds dbo, and
        // $tDBInput_1_Reader_Query holds $tDBInput_1_Reader_Schema.$tDBInput_1_Reader_Table.
        // Without a schema, the query parameter holds only the table parameter name.
        String paremeterBase = mirTransformation.getNativeId();
        String queryParameterName = "$" + paremeterBase + "_Reader_Query";
        String tableParameterName = "$" + paremeterBase + "_Reader_Table";
        String schemaParameterName = "$" + paremeterBase + "_Reader_Schema";


        String queryDef = queryParameterName;
        MIRParameterDefinition mirParameterDefinition = new MIRParameterDefinition();
        mirParameterDefinition.setName(queryParameterName);

        {
          MIRParameterDefinition mirTableParameterDefinition = new MIRParameterDefinition();
          mirTableParameterDefinition.setName(tableParameterName);
          mirTableParameterDefinition.setValue(tableName);
          generatedModel.addParameterDefinition(mirTableParameterDefinition);
          queryDef = tableParameterName;
        }

        if ((schemaName != null) && (!schemaName.isEmpty()))
        {
          queryDef = schemaParameterName + "." + tableParameterName;

          MIRParameterDefinition mirSchemaParameter = new MIRParameterDefinition();
          mirSchemaParameter.setName(schemaParameterName);
          mirSchemaParameter.setValue(schemaName);
          generatedModel.addParameterDefinition(mirSchemaParameter);
        }

        mirParameterDefinition.setValue(queryDef);
        generatedModel.addParameterDefinition(mirParameterDefinition);

        // The map operation refers to the query parameter by its name, not by its value.
        operation = queryParameterName;
      }

      classifierMap.setOperation(operation);
    }

    // update the lineage option
    for (MIRConnectionDataSet mirDataSet : (SortedSet<MIRConnectionDataSet>) (SortedSet) mirReaderTransformation.getConnectionDataSets()) {
      mirDataSet.setLineageOption(_connectionProperties.getLineageOption());
    }
  }

  /**
   * should create the mir connection data set
   * can be overriden in the inherited classes
   * @param connectionName
   * @param generatedModel
   * @param mirReaderTransformation
   * @return
   */
  protected boolean createConnectionDataSet(String connectionName, MIRDiModel generatedModel, MIRReaderTransformation mirReaderTransformation) {
    return false;
  }


  /**
   * gets a connector name
   * can be overriden in the inherited classes
   * @return
   */
  protected String getConnectorName() { return "FLOW"; }

  /**
   * formats the query of the transformation
   * @param node
   * @return
   */
  private String formatQuery(INodeType node) {
    // Relies on Convert having set contextProcessor, which substitutes context variables between
    // the two TalendHelper steps; a query that is blank after this returns null.
    String query = getQuery(node);
    if (query != null) {
      query = query.trim();
      query = TalendHelper.replaceRN(query);
      query = contextProcessor.parseContextEntries(node, query);
      query = TalendHelper.replaceRNPlaceHolder(query);
      if (query.trim().isEmpty()) {
        query = null;
      }
    }

    return query;
  }

  /**
   * gets the query of the component
   * @param node
   * @return
   */
  protected String getQuery(INodeType node) {
    // The default reads the node's QUERY parameter and returns null when it is absent.
    String query = null;
    if (node.isParameterExists("QUERY")) {
      query = node.getParameter("QUERY").getValue();
    }
    return query;
  }
}
