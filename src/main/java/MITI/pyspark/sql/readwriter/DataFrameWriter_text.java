/*
 * Handles a PySpark DataFrameWriter text call by recording the attached data sets as a file write
 * through the inherited saveFile.
 */
package MITI.pyspark.sql.readwriter;

import MITI.code.analyzer.ExecutionAtom;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.Collections;
import java.util.List;

public class DataFrameWriter_text extends DataFrameWriterSave {
    public DataFrameWriter_text() {
        transformationName = "Save text";
    }

    @Override
    protected List<MIRObject> handle(List<? extends ExecutionAtom> parameters, ExecutionAtom atom, MIRModel model) {
        // Uses the format "FILE" rather than "text" for plain text output.
        saveFile("FILE", parameters, atom.getAttachments(), (MIRDiModel) model);
        return Collections.emptyList();
    }
}
