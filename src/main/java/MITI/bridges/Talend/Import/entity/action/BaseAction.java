/*
 * Base type for a preparation action, read polymorphically from JSON and turned into lineage on an
 * MIRQueryTable. convertToDataSet tags the table with the action name, logs it, then calls
 * convertToDataSetInternal, which subclasses override. The default conversion adds an output
 * column mapped from the current column for column_id. In other_column_mode it also adds a second
 * source column. It then updates the shared Context, so later actions see the new column under the
 * same id, or drops that id for delete_column.
 */
package MITI.bridges.Talend.Import.entity.action;

import MITI.bridges.Talend.Import.PreparationImport;
import MITI.bridges.Talend.Import.entity.PreparationDetails;
import MITI.bridges.Talend.Import.entity.action.column.Concat;
import MITI.bridges.Talend.Import.entity.action.column.CopyColumnMetadata;
import MITI.bridges.Talend.Import.entity.action.column.Rename;
import MITI.bridges.Talend.Import.entity.action.datablending.Lookup;
import MITI.messages.MIRTalendDataPreparation.MBI_TALENDDP;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRQueryColumn;
import MITI.sdk.MIRQueryTable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * The action property picks the subclass by name, and any other name falls back to BaseAction
 * itself; visible = true also keeps the name in the action field for native types and operation
 * text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "action",
        defaultImpl = BaseAction.class,
        visible = true)
@JsonSubTypes({
        @JsonSubTypes.Type(value = Rename.class, name = "rename_column"),
        @JsonSubTypes.Type(value = Concat.class, name = "concat"),
        @JsonSubTypes.Type(value = Lookup.class, name = "lookup"),
        @JsonSubTypes.Type(value = CopyColumnMetadata.class, name = "copy")
})
public class BaseAction {

    @JsonProperty("action")
    public String action;

    // Subclasses bind parameters to their own types and override getParameters, so shared code
    // reads parameters through that getter.
    @JsonProperty("parameters")
    public ActionParameters parameters;

    public String getName() {
        return action;
    }

    public ActionParameters getParameters() {
        return parameters;
    }

    // Final, so every action sets the native type and logs before its own conversion runs.
    public final void convertToDataSet(MIRQueryTable table, PreparationDetails.Diff diff, PreparationImport.Context context) {
        table.setNativeType(action);
        MBI_TALENDDP.INFO_IMPORTING_ACTION.log(action);
        convertToDataSetInternal(table, diff, context);
    }

    protected void convertToDataSetInternal(MIRQueryTable table, PreparationDetails.Diff diff, PreparationImport.Context context) {
        MIRClassifierMap destinationOfClassifierMap = table.getDestinationOfClassifierMap();
        String column_id = getParameters().column_id;
        String column_name = getParameters().column_name;

        MIRQueryColumn newColumn = new MIRQueryColumn();
        newColumn.setName(column_name);
        table.addFeature(newColumn);

        // Looked up before the context is updated at the end, so this is the column the id named
        // before this action; the new column takes its type.
        MIRQueryColumn sourceColumn = context.getColumn(column_id);
        newColumn.addType(sourceColumn.getType());

        MIRFeatureMap map = new MIRFeatureMap();
        map.addSourceFeature(sourceColumn);
        map.addDestinationFeature(newColumn);

        // Example: action trim with column_name city gives trim("city").
        String operation = String.format("%s(\"%s\")", action, column_name);

        // If the selected column resolves, it becomes a second source and its classifier becomes a
        // source of the table's map, e.g. trim("city","state"); a null mode or an unresolved
        // column keeps the single-source operation.
        if (getParameters().mode != null && getParameters().mode.equals("other_column_mode")) {
            if (getParameters().selected_column != null) {
                MIRQueryColumn selectedColumn = context.getColumn(getParameters().selected_column);
                if (selectedColumn != null) {

                    if (!destinationOfClassifierMap.containsSourceClassifier(selectedColumn.getClassifier())) {
                        destinationOfClassifierMap.addSourceClassifier(selectedColumn.getClassifier());
                    }

                    operation = String.format("%s(\"%s\",\"%s\")", action, column_name, selectedColumn.getName());
                    map.addSourceFeature(selectedColumn);
                }
            }
        }

        map.setOperation(operation);

        destinationOfClassifierMap.addFeatureMap(map);

        // Checked before adding, so each source classifier appears once in the map even when
        // several actions read the same table.
        if (!destinationOfClassifierMap.containsSourceClassifier(sourceColumn.getClassifier())) {
            destinationOfClassifierMap.addSourceClassifier(sourceColumn.getClassifier());
        }

        // delete_column removes the id, so later lookups no longer find it; any other action makes
        // the new column the current one for that id.
        if (action.equals("delete_column")) {
            context.removeColumn(column_id);
        } else {
            context.addColumn(column_id, newColumn);
        }
    }


}
