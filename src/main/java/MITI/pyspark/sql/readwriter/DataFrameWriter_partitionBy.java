/*
 * Reuses the DataFrame sort handling for a writer partitionBy call, but builds a generic
 * transformation instead of the base one and attaches input and output data sets to it through
 * that type.
 */
package MITI.pyspark.sql.readwriter;

import MITI.pyspark.sql.dataframe.DataFrameSort;
import MITI.sdk.MIRGenericTransformation;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataSet;

public class DataFrameWriter_partitionBy extends DataFrameSort {
    public DataFrameWriter_partitionBy() {
        transformationName = "partitionBy";
    }

    @Override
    protected MIRTransformation createTransformation() {
        // A generic transformation is created here so that both add methods below can cast to it.
        return new MIRGenericTransformation();
    }

    @Override
    protected void addInputTransformationDataSet(MIRTransformation transformation, MIRTransformationDataSet tds) {
        ((MIRGenericTransformation) transformation).addInputTransformationDataSet(tds);
    }

    @Override
    protected void addOutputTransformationDataSet(MIRTransformation transformation, MIRTransformationDataSet tds) {
        ((MIRGenericTransformation) transformation).addOutputTransformationDataSet(tds);
    }
}
