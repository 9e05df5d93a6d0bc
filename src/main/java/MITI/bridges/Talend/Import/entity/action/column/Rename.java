/*
 * Converts a rename_column action into a replacement column carrying new_column_name. It is typed
 * from and mapped from the column that column_id named before the rename. Afterwards the Context
 * resolves column_id to the renamed column, so later actions read from it. The old column's
 * classifier is added to the table's classifier map once.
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

public class Rename extends BaseAction {

    /**
     * Bound to RenameParameters, so new_column_name is read along with the common fields.
     */
    @JsonProperty("parameters")
    RenameParameters renameParameters;

    public static class RenameParameters extends ActionParameters {
        @JsonProperty("new_column_name")
        public String new_column_name;
    }

    @Override
    public ActionParameters getParameters() {
        return renameParameters;
    }


    @Override
    protected void convertToDataSetInternal(MIRQueryTable table, PreparationDetails.Diff diff, PreparationImport.Context context) {
        MIRClassifierMap destinationOfClassifierMap = table.getDestinationOfClassifierMap();
        String column_id = getParameters().column_id;
        String column_name = getParameters().column_name;

        MIRQueryColumn newColumn = new MIRQueryColumn();
        newColumn.setName(renameParameters.new_column_name);
        table.addFeature(newColumn);
        // Must run before addColumn below, which points column_id at the new column; in the other
        // order the map would link the new column to itself.
        MIRQueryColumn sourceColumn = context.getColumn(column_id);
        newColumn.addType(sourceColumn.getType());

        context.addColumn(column_id, newColumn);

        MIRFeatureMap map = new MIRFeatureMap();
        map.addSourceFeature(sourceColumn);
        map.addDestinationFeature(newColumn);
        // Example: renaming city gives rename_column("city"), which records the old name; the new
        // name sits on the destination column.
        map.setOperation(String.format("%s(\"%s\")", action, column_name));

        destinationOfClassifierMap.addFeatureMap(map);

        if (!destinationOfClassifierMap.containsSourceClassifier(sourceColumn.getClassifier())) {
            destinationOfClassifierMap.addSourceClassifier(sourceColumn.getClassifier());
        }


    }
}
