/*
 * Converts a concat action into a new output column alongside the original rather than in its
 * place. The column is named from the source name plus either the selected column's name or the
 * prefix and suffix. It is registered as a new column in the Context, typed from the source column
 * and mapped from it. In other_column_mode the selected column becomes a second source, and the
 * operation text shows the joined expression.
 */
package MITI.bridges.Talend.Import.entity.action.column;

import MITI.bridges.Talend.Import.PreparationImport;
import MITI.bridges.Talend.Import.entity.PreparationDetails;
import MITI.bridges.Talend.Import.entity.action.ActionParameters;
import MITI.bridges.Talend.Import.entity.action.BaseAction;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryTable;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Concat extends BaseAction {

    @JsonProperty("parameters")
    ConcatParameters concatParameters;

    /**
     * Adds the separator, prefix and suffix; the separator only shows up in the other_column_mode
     * operation.
     */
    public static class ConcatParameters extends ActionParameters {
        @JsonProperty("concat_separator")
        public String separator;
        @JsonProperty("prefix")
        public String prefix;
        @JsonProperty("suffix")
        public String suffux;
    }

    @Override
    public ActionParameters getParameters() {
        return concatParameters;
    }

    @Override
    protected void convertToDataSetInternal(MIRQueryTable table, PreparationDetails.Diff diff, PreparationImport.Context context) {
        MIRClassifierMap destinationOfClassifierMap = table.getDestinationOfClassifierMap();
        String column_id = getParameters().column_id;
        String column_name = getParameters().column_name;


        String newColumnName;
        // mode must be set here, since equals is called on it directly. Example: column_name city
        // with selected column state gives city_state; otherwise prefix < and suffix > give
        // <city>.
        if (getParameters().mode.equals("other_column_mode")) {
            MIRQueryColumn selectedColumn = context.getColumn(getParameters().selected_column);
            newColumnName = column_name + "_" + selectedColumn.getName();
        } else {
            newColumnName = concatParameters.prefix + column_name + concatParameters.suffux;
        }


        MIRQueryColumn newColumn = new MIRQueryColumn();
        newColumn.setName(newColumnName);
        table.addFeature(newColumn);
        // This call takes no id, unlike addColumn, so the column_id lookup below still finds the
        // source column.
        context.addNewColumn(newColumn);
        MIRQueryColumn sourceColumn = context.getColumn(column_id);

        newColumn.addType(sourceColumn.getType());

        MIRFeatureMap map = new MIRFeatureMap();
        map.addSourceFeature(sourceColumn);
        map.addDestinationFeature(newColumn);

        destinationOfClassifierMap.addFeatureMap(map);

        if (!destinationOfClassifierMap.containsSourceClassifier(sourceColumn.getClassifier())) {
            destinationOfClassifierMap.addSourceClassifier(sourceColumn.getClassifier());
        }

        // Example with prefix <, column city and suffix >: '<' + "city" + '>'.
        String operation = String.format("'%s' + \"%s\" + '%s'", concatParameters.prefix, column_name, concatParameters.suffux);

        // A null selected column leaves the single-column operation and a single source.
        if (getParameters().mode.equals("other_column_mode")) {
            MIRQueryColumn selectedColumn = context.getColumn(getParameters().selected_column);
            if (selectedColumn != null) {

                if (!destinationOfClassifierMap.containsSourceClassifier(selectedColumn.getClassifier())) {
                    destinationOfClassifierMap.addSourceClassifier(selectedColumn.getClassifier());
                }

                // With separator - and selected column state this yields '<' + "city" + '-'+
                // "state" + '>'.
                operation = String.format("'%s' + \"%s\" + '%s'+ \"%s\" + '%s'", concatParameters.prefix, column_name, concatParameters.separator, selectedColumn.getName(), concatParameters.suffux);
                map.addSourceFeature(selectedColumn);
            }
        }

        // The map was already added to the classifier map, so setting the operation now still
        // reaches it.
        map.setOperation(operation);
    }
}
