/*
 * Converts a copy action into an extra column named after the source with a _copy suffix. The
 * column is typed from and mapped from the current column for column_id. The copy is registered as
 * a new column rather than under column_id. The source's classifier is added to the table's
 * classifier map once.
 */
package MITI.bridges.Talend.Import.entity.action.column;

import MITI.bridges.Talend.Import.PreparationImport;
import MITI.bridges.Talend.Import.entity.PreparationDetails;
import MITI.bridges.Talend.Import.entity.action.BaseAction;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryTable;

public class CopyColumnMetadata extends BaseAction {

    @Override
    protected void convertToDataSetInternal(MIRQueryTable table, PreparationDetails.Diff diff, PreparationImport.Context context) {
        MIRClassifierMap destinationOfClassifierMap = table.getDestinationOfClassifierMap();
        String column_id = getParameters().column_id;
        String column_name = getParameters().column_name;


        MIRQueryColumn newColumn = new MIRQueryColumn();
        // Example: source column price gives price_copy.
        newColumn.setName(column_name + "_copy");
        table.addFeature(newColumn);
        context.addNewColumn(newColumn);
        MIRQueryColumn sourceColumn = context.getColumn(column_id);

        newColumn.addType(sourceColumn.getType());

        MIRFeatureMap map = new MIRFeatureMap();
        map.addSourceFeature(sourceColumn);
        map.addDestinationFeature(newColumn);
        // With action copy and column price the operation is copy("price").
        map.setOperation(String.format("%s(\"%s\")", action, column_name));

        destinationOfClassifierMap.addFeatureMap(map);

        if (!destinationOfClassifierMap.containsSourceClassifier(sourceColumn.getClassifier())) {
            destinationOfClassifierMap.addSourceClassifier(sourceColumn.getClassifier());
        }

    }

}
