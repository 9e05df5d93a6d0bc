/*
 * Handles a PySpark DataFrameWriter parquet call by recording the attached data sets as a file
 * write with format "parquet" through the inherited saveFile.
 */
package MITI.pyspark.sql.readwriter;

import MITI.code.analyzer.ExecutionAtom;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.Collections;
import java.util.List;

public class DataFrameWriter_parquet extends DataFrameWriterSave {
    public DataFrameWriter_parquet() {
        transformationName = "Save parquet";
    }

    @Override
    protected List<MIRObject> handle(List<? extends ExecutionAtom> parameters, ExecutionAtom atom, MIRModel model) {
        saveFile("parquet", parameters, atom.getAttachments(), (MIRDiModel) model);
        // The write is recorded in the model as a side effect, so no new objects are handed back
        // to the caller.
        return Collections.emptyList();
    }
}
