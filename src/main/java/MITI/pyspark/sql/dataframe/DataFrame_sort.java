/*
 * Supplies DataFrameSort with a MIRSortingTransformation and the calls that attach input and
 * output data sets to it, naming it "Sort".
 */
package MITI.pyspark.sql.dataframe;

import MITI.sdk.MIRSortingTransformation;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataSet;

public class DataFrame_sort extends DataFrameSort {
    {
        transformationName="Sort";        
    }

    @Override
    protected MIRTransformation createTransformation() {
        return new MIRSortingTransformation();
    }

    /**
     * The cast relies on the transformation having come from createTransformation, which returns a
     * MIRSortingTransformation.
     */
    @Override
    protected void addInputTransformationDataSet(MIRTransformation transformation, MIRTransformationDataSet tds) {
        ((MIRSortingTransformation) transformation).addInputTransformationDataSet(tds);
    }

    @Override
    protected void addOutputTransformationDataSet(MIRTransformation transformation, MIRTransformationDataSet tds) {
        ((MIRSortingTransformation) transformation).addOutputTransformationDataSet(tds);
    }  
}
