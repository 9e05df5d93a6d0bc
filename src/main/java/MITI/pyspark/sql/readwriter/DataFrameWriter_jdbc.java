/*
 * Handles a PySpark DataFrameWriter jdbc call by recording the attached data sets as a JDBC write
 * in the model through the inherited saveJdbc.
 */
package MITI.pyspark.sql.readwriter;

import MITI.code.analyzer.ExecutionAtom;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.Collections;
import java.util.List;

public class DataFrameWriter_jdbc extends DataFrameWriterSave {
    public DataFrameWriter_jdbc() {
        transformationName = "Write jdbc";
    }

    @Override
    protected List<MIRObject> handle(List<? extends ExecutionAtom> parameters, ExecutionAtom atom, MIRModel model) {
        saveJdbc(parameters, atom.getAttachments(), (MIRDiModel) model);
        // The write is recorded in the model as a side effect, so no new objects are handed back
        // to the caller.
        return Collections.emptyList();
    }
}
