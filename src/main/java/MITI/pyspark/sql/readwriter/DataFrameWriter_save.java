/*
 * Handles a generic DataFrameWriter save call by reading the format and options chained on the
 * writer, then sending the write to the file or JDBC recording of the base class.
 */
package MITI.pyspark.sql.readwriter;

import MITI.bridges.spark.Import.SparkUtil;
import MITI.code.analyzer.ExecutionAtom;
import MITI.code.analyzer.Function;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataFrameWriter_save extends DataFrameWriterSave {
    public DataFrameWriter_save() {
        transformationName = "save";
    }

    @Override
    protected List<MIRObject> handle(List<? extends ExecutionAtom> parameters, ExecutionAtom atom, MIRModel model) {
        String format = null;
        Map<String, String> options = new HashMap<>();
        // Scans the calls chained before save; if format is called more than once, the last one
        // wins.
        for (Function call : (List<Function>) (List) getOperationCalls(atom)) {
            if ("$format".equals(call.getName())) {
                format = SparkUtil.getStringArgument(call.getParameters(), "source");
            } else if ("$option".equals(call.getName())) {
                List args = call.getParameters();
                String key = SparkUtil.getStringArgument(args, "key");
                String value = SparkUtil.getStringArgument(args, "value");
                // Keys are stored upper-cased, so option("header", "true") is kept as HEADER ->
                // true; a pair with either part missing is skipped.
                if (key != null && value != null) options.put(key.toUpperCase(), value);
            }
        }
        // Spark's default data source is parquet
        if (format == null) {
            // The transformation label is switched as well, so a save with no format reads like an
            // explicit parquet save.
            transformationName = "Save parquet";
            format = "parquet";
        }
        // A fully qualified source whose name ends in csv, in any case, is reduced to plain csv so
        // the check in save matches it.
        if (format.toUpperCase().endsWith("CSV")) format = "csv";
        save(format, parameters, atom.getAttachments(), options, (MIRDiModel) model);
        return Collections.emptyList();
    }

    /**
     * Only json, csv, parquet, orc and jdbc are recognised, compared without case; any other
     * format such as avro records nothing.
     */
    private void save(String format, List<? extends ExecutionAtom> parameters, List<MIRObject> attachments, Map<String, String> options, MIRDiModel model) {
        if ("JSON".equalsIgnoreCase(format) || "CSV".equalsIgnoreCase(format) || "PARQUET".equalsIgnoreCase(format) || "ORC".equalsIgnoreCase(format)) {
            saveFile(format, parameters, attachments, model);
        } else if ("JDBC".equalsIgnoreCase(format)) {
            saveJdbc(parameters, attachments, model);
        }
    }
}
