/*
 * Converts database write components into a writer transformation whose input dataset is built
 * from the node's incoming metadata. It records the schema and connection name, and adds a reject
 * dataset when an enabled component is attached to the REJECT connector. Unless an overriding
 * createConnectionDataSet handled it, it links input features to the target through the classifier
 * map and defines table, schema and query parameters, and the query parameter becomes the map
 * operation. A bulk-load file property and a nonzero lineage option are applied last.
 */
package MITI.bridges.Talend.Import.ComponentConverters;

import MITI.EtlBridgeLib.DesignTreeProcessor;
import MITI.bridges.Talend.Common.Wrappers.IMetadata;
import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection.AbstractConnectionProperties;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.messages.MIRTalend.MBI_TALEND;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRParameterDefinition;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRWriterTransformation;

import java.util.List;
import java.util.SortedSet;

public abstract class GenericDatabaseWriter extends AbstractComponentConverter {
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
   * creates mir writer transformation
   * @param node
   * @return
   */
  @Override
  protected MIRTransformation createMirTransformation(INodeType node) {
    return new MIRWriterTransformation();
  }

  /**
   * internal convert
   * @param mirTransformation
   * @param node
   * @param generatedModel
   */
  @Override
  protected void internalConvert(MIRTransformation mirTransformation, INodeType node, MIRDiModel generatedModel) {
    _connectionProperties = getConnectionProperties(this);

    MIRWriterTransformation mirWriterTransformation = (MIRWriterTransformation)mirTransformation;

    MIRTransformationDataSet mirInput = null;

    // add input transformation dataset
    IMetadata metaData = node.getInputMetadata();
    // When no input metadata exists, the node's own FLOW output metadata describes the written
    // rows. If neither exists, a warning is logged and the writer gets no input dataset or map
    // source.
    if (metaData == null) {
      metaData = node.getOutputMetadataType("FLOW");
    }
    if (metaData != null) {
      mirInput = (MIRTransformationDataSet)convertToDataSet(generatedModel, true, new MIRTransformationDataSet(), metaData, node);
      mirWriterTransformation.addInputTransformationDataSet((MIRTransformationDataSet)mirInput);
    } else {
      MBI_TALEND.WARN_COULD_NOT_FIND_INPUT_METADATA.log(node.getLabel() + " (" + node.getId() + ")");
    }

    // add Schema property to the transformation
    String schemaName = _connectionProperties.getSchema();
    if (schemaName != null && !schemaName.isEmpty()) {
      MIRUdpLib.setPropertyValue(MIRUdpLib.fetchPropertyType(generatedModel, mirTransformation.getElementType(),
        "Schema", (byte) 0, "USER", "", "SQL_VARCHAR", true), schemaName, mirTransformation);
    }

    // try to connect input table to the job input
    String connectionName = _connectionProperties.getStoreContent(generatedModel).getName();

    mirWriterTransformation.setConnectionName(connectionName);

    // check if the reject output is available and add the metadata
    INodeType mirNode = node.getTargetNode("REJECT", -1);
    if ( mirNode != null && mirNode.isEnabled()){
      metaData = node.getOutputMetadataType("REJECT");
      MIRTransformationDataSet mirReject = (MIRTransformationDataSet)convertToDataSet(generatedModel, true, new MIRTransformationDataSet(), metaData, node);
      if (mirReject != null) {
        mirWriterTransformation.addErrorTransformationDataSet(mirReject);
      }
    }

    // The map is added before it is filled and exists even without an input dataset.
    MIRClassifierMap classifierMap = new MIRClassifierMap();
    mirWriterTransformation.addClassifierMap(classifierMap);

    if (mirInput != null) {
      classifierMap.addSourceClassifier(mirInput);
    }

    // The default false takes the linking branch; a subclass returning true is treated as having
    // attached its own connection datasets.
    if (!createConnectionDataSet(connectionName, generatedModel, mirWriterTransformation)) {


      if (mirInput != null) {
        List<MIRFeature> features = mirInput.getFeatureByPosition();
        for (int i = 0; i < features.size(); i++) {
          MIRFeature mirInputAttribute = features.get(i);
          // links input to output attribute so that when we generate tlin_feature attributes will be linked
          DesignTreeProcessor.linkWriterAttributes(mirInputAttribute, MIRBridgeLib.getPhysicalName(mirInputAttribute), classifierMap);
          // clear the physical name of the feature once the link is made
          mirInputAttribute.setPhysicalName("");
        }
      }
      mirWriterTransformation.setUserDefinedQuery(false);

      // For native id tDBOutput_1 with schema dbo and table T, $tDBOutput_1_Writer_Table holds T,
      // $tDBOutput_1_Writer_Schema holds dbo, and $tDBOutput_1_Writer_Query holds
      // $tDBOutput_1_Writer_Schema.$tDBOutput_1_Writer_Table. Without a schema, the query
      // parameter holds only the table parameter name.
      String paremeterBase = mirTransformation.getNativeId();
      String queryParameterName = "$" + paremeterBase + "_Writer_Query";
      String tableParameterName = "$" + paremeterBase + "_Writer_Table";
      String schemaParameterName = "$" + paremeterBase + "_Writer_Schema";


      String sqlQuery = queryParameterName;
      String parameterValue = "";

      MIRParameterDefinition mirParameterDefinition = new MIRParameterDefinition();
      mirParameterDefinition.setName(queryParameterName);

      {
        MIRParameterDefinition mirTableParameterDefinition = new MIRParameterDefinition();
        mirTableParameterDefinition.setName(tableParameterName);

        parameterValue = _connectionProperties.getTableName();
        mirTableParameterDefinition.setValue(parameterValue);
        generatedModel.addParameterDefinition(mirTableParameterDefinition);


        sqlQuery = tableParameterName;
      }

      if ((schemaName != null) && (!schemaName.isEmpty()))
      {
        sqlQuery = schemaParameterName + "." + sqlQuery;

        MIRParameterDefinition mirSchemaParameter = new MIRParameterDefinition();
        mirSchemaParameter.setName(schemaParameterName);
        mirSchemaParameter.setValue(schemaName);
        generatedModel.addParameterDefinition(mirSchemaParameter);
      }

      mirParameterDefinition.setValue(sqlQuery);
      generatedModel.addParameterDefinition(mirParameterDefinition);


      // There is no user-query branch here, so in this path the operation is the query parameter
      // name.
      classifierMap.setOperation(queryParameterName);
    }

    // Runs for every writer, whichever branch was taken above.
    handleFileName(mirTransformation, node, generatedModel);

    // A zero lineage option leaves datasets and features untouched. Otherwise every connection
    // dataset and each of its features gets the option.
    if (_connectionProperties.getLineageOption() != 0) {
      // update the lineage option
      for (MIRConnectionDataSet mirDataSet : (SortedSet<MIRConnectionDataSet>) (SortedSet) mirWriterTransformation.getConnectionDataSets()) {
        mirDataSet.setLineageOption(_connectionProperties.getLineageOption());

        // we need to apply lineage option to all features too
        for (MIRFeature mirFeature : (SortedSet<MIRFeature>) (SortedSet) mirDataSet.getFeatures()) {
          mirFeature.setLineageOption(_connectionProperties.getLineageOption());
        }

      }
    }
  }

  /**
   * Hook for subclasses; returning true skips attribute linking and parameter creation.
   */
  protected boolean createConnectionDataSet(String connectionName, MIRDiModel generatedModel, MIRWriterTransformation mirWriterTransformation) {
    return false;
  }

  /**
   * Stores the bulk-load file name as a user-defined FILE property when the node has the parameter
   * named by getBulkLoadFileFieldName; otherwise nothing is added.
   */
  private void handleFileName(MIRTransformation mirWriterTransformation, INodeType node, MIRDiModel generatedModel)
  {
    if (node.isParameterExists(getBulkLoadFileFieldName())) {
      String fileName = node.getParameter(getBulkLoadFileFieldName()).getValue();
      MIRUdpLib.setPropertyValue(MIRUdpLib.fetchPropertyType(generatedModel, mirWriterTransformation.getElementType(),
        "FILE", (byte) 0, "Bulk load", "", "SQL_VARCHAR", true), fileName, mirWriterTransformation);
    }
  }

  /**
   * Subclasses override this to read the bulk-load file from a parameter with a different name.
   */
  protected String getBulkLoadFileFieldName()
  {
    return "FILENAME";
  }
}
