/*
 * Turns an SCD component into a database writer transformation. Its input columns are not all of
 * the FLOW metadata but only those named by the SCD parameters: the level field lists, source
 * keys, surrogate key, and the date, active and version fields. The same filtered columns build
 * both the input transformation data set and the connection data set for the target table, and the
 * two are connected when both exist. It also adds an error data set for an enabled REJECT target
 * and adds a new package to the store connection. It gives each SCD column a description naming
 * the parameter that selected it. A model-level classifier map records operations that derive the
 * second column of each L3 pair and, when it comes from an input field, the start date.
 */
package MITI.bridges.Talend.Import.ComponentConverters;

import MITI.bridges.Talend.Common.Wrappers.IColumn;
import MITI.bridges.Talend.Common.Wrappers.IMetadata;
import MITI.bridges.Talend.Common.Wrappers.INodeParameter;
import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Export.Utils.BridgeUtils;
import MITI.bridges.Talend.Import.Processor.TalendHelper;
import MITI.messages.MIRTalend.MBI_TALEND;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRConnectionDataSet;
import MITI.sdk.MIRConnectionPackage;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRWriterTransformation;

import java.util.LinkedList;
import java.util.List;

abstract public class GenericSCD extends GenericDatabaseWriter {
   
    @Override
    protected void internalConvert(MIRTransformation mirTransformation, INodeType nodeType, MIRDiModel mirDiModel) {

        // Kept in the inherited field so that later steps read the table name and store content
        // from it.
        _connectionProperties = getConnectionProperties(this);
        MIRWriterTransformation mirDatabaseWriter = (MIRWriterTransformation) mirTransformation;

        MIRTransformationDataSet mirTransformationDatabaseTable = null;
        MIRConnectionDataSet mirConnectionDatabaseTable = null;
    
        //Input section
        if(nodeType.getOutputMetadataType("FLOW") != null){

            List<IColumn> inputColumns = getInputColumns(nodeType);

            // The same filtered column list feeds both data sets, so their feature names match
            // when they are connected below.
            mirTransformationDatabaseTable = (MIRTransformationDataSet)convertToDataSetStatic(mirDiModel, true, inputColumns, new MIRTransformationDataSet());
            if (mirTransformationDatabaseTable != null) {
                mirTransformationDatabaseTable.setName("FLOW");
                mirDatabaseWriter.addInputTransformationDataSet(mirTransformationDatabaseTable);
                // The data set's comment is set to the input metadata's data set id, but only when
                // input metadata exists.
                IMetadata flow = nodeType.getInputMetadata();
                if(flow != null){
                    mirTransformationDatabaseTable.setComment(getDataSetId(nodeType, flow));
                }
            }
            
            mirConnectionDatabaseTable = (MIRConnectionDataSet)convertToDataSetStatic(mirDiModel, true, inputColumns, new MIRConnectionDataSet());
            if (mirConnectionDatabaseTable != null) {
                mirDatabaseWriter.addConnectionDataSet(mirConnectionDatabaseTable);
                // The connection data set takes the configured table name.
                mirConnectionDatabaseTable.setName(_connectionProperties.getTableName());
            }
        }
        else{
            MBI_TALEND.WARN_COULD_NOT_FIND_INPUT_METADATA.log(nodeType.getLabel() + " (" + nodeType.getId() + ")");
        }


        // The store content's name serves both as the writer's connection name and as the key for
        // the store connection. That lookup must succeed, or the package call below fails with
        // NullPointerException.
        String storeConnectionName = _connectionProperties.getStoreContent(mirDiModel).getName();
        mirDatabaseWriter.setConnectionName(storeConnectionName);
        MIRStoreConnection mirStoreConnection = mirDiModel.getStoreConnection(storeConnectionName);

        // The package is added to the store connection now but attached to the connection data set
        // only when both data sets exist.
        MIRConnectionPackage packageByPath = new MIRConnectionPackage();
		mirStoreConnection.addConnectionPackageUniqueName(packageByPath);

        //reject data
        INodeType rejectTarget = nodeType.getTargetNode("REJECT" , -1);
        // The error data set is built only when a REJECT target exists and is enabled.
        if (rejectTarget != null && rejectTarget.isEnabled()) {
            IMetadata rejectMetadata = nodeType.getOutputMetadataType("REJECT");

            MIRTransformationDataSet errorDataSet = (MIRTransformationDataSet) convertToDataSet(mirDiModel, true, new MIRTransformationDataSet(), rejectMetadata, nodeType);
            if (errorDataSet != null) {
                mirDatabaseWriter.addErrorTransformationDataSet(errorDataSet);
            }
        }

        // Mapping runs only when both data sets were built, which needs FLOW metadata and non-null
        // conversion results.
        if (mirTransformationDatabaseTable != null  && mirConnectionDatabaseTable != null){
            MIRClassifierMap classifierMap = TalendHelper.connectInputOutputDatasets(mirTransformationDatabaseTable, mirConnectionDatabaseTable);
		    mirConnectionDatabaseTable.addConnectionDataPackage(packageByPath);
           

            mirDatabaseWriter.addClassifierMap(classifierMap);

            //Model-level map holding the operations that derive input columns
            MIRClassifierMap connectionClassifierMap = new MIRClassifierMap();
            // Registered on the model, not the writer, with the input data set as destination. The
            // L3 and start-date steps add feature maps to it that have a destination feature and
            // an operation string but no source feature.
            mirDiModel.addClassifierMap(connectionClassifierMap);
            connectionClassifierMap.addDestinationClassifier(mirTransformationDatabaseTable);
            setColumnsDescription(nodeType, mirTransformationDatabaseTable, connectionClassifierMap);
        }
    }

    /**
     * Collects column names from the SCD parameters, then keeps the FLOW columns whose names are
     * in that list, in FLOW order. Because the loop walks FLOW columns, a name listed twice still
     * yields one column, and names absent from FLOW are dropped. For example, FLOW columns id,
     * name, city with L1_FIELDS name and SOURCE_KEYS id give id, name.
     */
    private List<IColumn> getInputColumns(INodeType nodeType) {
        List<IColumn> inputColumns = new LinkedList<IColumn>();
        List<String> columnNames = new LinkedList<String>();
        columnNames.addAll(getColumnNames(nodeType, "L0_FIELDS"));
        columnNames.addAll(getColumnNames(nodeType, "L1_FIELDS"));
        columnNames.addAll(getColumnNames(nodeType, "L2_FIELDS"));
        columnNames.addAll(getColumnNames(nodeType, "L3_FIELDS"));
        columnNames.addAll(getColumnNames(nodeType, "SOURCE_KEYS"));
        // Each single-valued field is added only when its parameter exists and holds a non-empty
        // value.
        if(nodeType.isParameterExists("SURROGATE_KEY")){
            String surrogateKey = nodeType.getParameter("SURROGATE_KEY").getValue();
            if(!BridgeUtils.isNullOrEmpty(surrogateKey)){
                columnNames.add(surrogateKey);
            }
        }
        
        if(nodeType.isParameterExists("L2_STARTDATE_FIELD")){
            String l2StartdateField = nodeType.getParameter("L2_STARTDATE_FIELD").getValue();
            if(!BridgeUtils.isNullOrEmpty(l2StartdateField)){
                columnNames.add(l2StartdateField);
            }
        }

        if(nodeType.isParameterExists("L2_ENDDATE_FIELD")){
            // Reads the end-date field, although the variable reuses the start-date name.
            String l2StartdateField = nodeType.getParameter("L2_ENDDATE_FIELD").getValue();
            if(!BridgeUtils.isNullOrEmpty(l2StartdateField)){
                columnNames.add(l2StartdateField);
            }
        }

        // The active field counts only when USE_L2_ACTIVE is true, and the version field below
        // likewise needs USE_L2_VERSION.
        if(nodeType.getParameter("USE_L2_ACTIVE").asBool()){
            if(nodeType.isParameterExists("L2_ACTIVE_FIELD")){
                String l2ActiveField = nodeType.getParameter("L2_ACTIVE_FIELD").getValue();
                if(!BridgeUtils.isNullOrEmpty(l2ActiveField)){
                    columnNames.add(l2ActiveField);
                }
            }
        }

        if(nodeType.getParameter("USE_L2_VERSION").asBool()){
            if(nodeType.isParameterExists("L2_VERSION_FIELD")){
                String l2VersionField = nodeType.getParameter("L2_VERSION_FIELD").getValue();
                if(!BridgeUtils.isNullOrEmpty(l2VersionField)){
                    columnNames.add(l2VersionField);
                }
            }
        }
        
        for (IColumn column : nodeType.getOutputMetadataType("FLOW").getColumns()) {
            if(columnNames.contains(column.getName())){
                inputColumns.add(column);
            }
        }
        return inputColumns;
    }

    /**
     * Returns the elementValue entries of a list parameter in order, or an empty list when the
     * parameter is absent.
     */
    private List<String> getColumnNames(INodeType nodeType, String fieldName) {
        List<String> columnNames = new LinkedList<String>();
        if(!nodeType.isParameterExists(fieldName))
            return columnNames;
        
        for (INodeParameter column : nodeType.getParameter(fieldName).getSubElementsByTagName("elementValue")) {
            columnNames.add(column.getValue());
        }
        return columnNames;
    }

    /**
     * Each column named by a list or single parameter gets that parameter's name as its
     * description; a column listed in L1_FIELDS gets "L1_FIELDS". The L3 and start-date steps also
     * add derivation feature maps to classifierMap.
     */
    private void setColumnsDescription(INodeType nodeType, MIRTransformationDataSet datasets, MIRClassifierMap classifierMap){
        setColumnsDescription(nodeType, datasets, "L0_FIELDS");
        setColumnsDescription(nodeType, datasets, "L1_FIELDS");
        setColumnsDescription(nodeType, datasets, "L2_FIELDS");
        setColumnsDescriptionL3(nodeType, datasets, classifierMap);
        setColumnsDescription(nodeType, datasets, "SOURCE_KEYS");
        setColumnDescription(nodeType, datasets, "SURROGATE_KEY");
        setColumnDescription(nodeType, datasets, "L2_STARTDATE_FIELD");
        processStartDateField(nodeType, datasets, classifierMap);
        setColumnDescription(nodeType, datasets, "L2_ENDDATE_FIELD");
        setColumnDescription(nodeType, datasets, "L2_ACTIVE_FIELD");
        setColumnDescription(nodeType, datasets, "L2_VERSION_FIELD");
    }

    /**
     * Only when L2_STARTDATE_VALUE is INPUT_FIELD and an input field is configured does the
     * start-date column get a feature map. That map's operation is the input field's name.
     */
    private void processStartDateField(INodeType nodeType, MIRTransformationDataSet datasets, MIRClassifierMap classifierMap) {
        if(nodeType.isParameterExists("L2_STARTDATE_VALUE") && nodeType.getParameter("L2_STARTDATE_VALUE").getValue().equals("INPUT_FIELD") && nodeType.isParameterExists("L2_STARTDATE_INPUT_FIELD")){
            String l2StartdateInputField = nodeType.getParameter("L2_STARTDATE_INPUT_FIELD").getValue();
            if(nodeType.isParameterExists("L2_STARTDATE_FIELD")){
                
                MIRFeature startDateFeature = datasets.getFeature(nodeType.getParameter("L2_STARTDATE_FIELD").getValue());
                if(startDateFeature != null){
                    MIRFeatureMap featureMap = new MIRFeatureMap();
                    classifierMap.addFeatureMap(featureMap);
                    featureMap.addDestinationFeature(startDateFeature);
                    featureMap.setOperation(l2StartdateInputField);
                } 
            }
        }
    }


    /**
     * Gives every elementValue column of the list parameter the parameter's name as its
     * description; does nothing if datasets is null or the parameter is absent.
     */
    private void setColumnsDescription(INodeType nodeType, MIRTransformationDataSet datasets, String fieldName){
        if(datasets == null)
            return;

        if(!nodeType.isParameterExists(fieldName))
            return;
        
        for (INodeParameter column : nodeType.getParameter(fieldName).getSubElementsByTagName("elementValue")) {
            setColumnDescription(datasets, column.getValue(), fieldName);
        }
    }


    //L3_FIELDS elements come in pairs; the second column of each pair is mapped from the first
    private void setColumnsDescriptionL3(INodeType nodeType, MIRTransformationDataSet datasets, MIRClassifierMap classifierMap){
        String fieldName = "L3_FIELDS";
        if(datasets == null)
            return;

        if(!nodeType.isParameterExists(fieldName))
            return;
        
        List<INodeParameter> subElements = nodeType.getParameter(fieldName).getSubElementsByTagName("elementValue");
        // Steps two at a time. The list must have an even length, since an odd count makes
        // get(i+1) throw IndexOutOfBoundsException on the last element.
        for(int i = 0; i < subElements.size();i+=2){
            INodeParameter column1 = subElements.get(i);
            INodeParameter column2 = subElements.get(i+1);
            
            String value1 = column1.getValue();
            String column1Name = column1.getAttribute("elementRef");

            String value2 = column2.getValue();
            String column2Name = column2.getAttribute("elementRef");

            // Descriptions name each element's elementRef and the pair's first value. For a pair
            // with values price and price_hash and elementRefs A and B, the descriptions are "A of
            // price, L3_FIELDS" and "B of price, L3_FIELDS".
            setColumnDescription(datasets, value1, column1Name + " of " + value1 + ", " + fieldName);
            setColumnDescription(datasets, value2, column2Name + " of " + value1 + ", " + fieldName);

            // The second column of the pair is recorded as derived, with the first column's name
            // as the operation; this happens only when that column is among the data set's
            // features.
            MIRFeature hashSumFeature = datasets.getFeature(value2);
            if(hashSumFeature != null){
                MIRFeatureMap featureMap = new MIRFeatureMap();
                classifierMap.addFeatureMap(featureMap);
                featureMap.addDestinationFeature(hashSumFeature);
                featureMap.setOperation(value1);
            } 
        }
    }

    /**
     * For a single-valued parameter, the value is the column name and the parameter name becomes
     * the description.
     */
    private void setColumnDescription(INodeType nodeType, MIRTransformationDataSet datasets, String columnName){
        if(nodeType.isParameterExists(columnName)){
            setColumnDescription(datasets, nodeType.getParameter(columnName).getValue(), columnName);
        }
    }

    private void setColumnDescription(MIRTransformationDataSet datasets, String columnName, String description){
        // A null or empty column name is skipped, and a name with no matching feature changes
        // nothing.
        if(BridgeUtils.isNullOrEmpty(columnName))
            return;
        
        MIRFeature startDateFeature = datasets.getFeature(columnName);
        if(startDateFeature != null){
            startDateFeature.setDescription(description);
        }   
    }
}
