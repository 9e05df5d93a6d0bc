/*
 * Models a data source built from another source plus an ordered chain of transformations. parse
 * first runs the DataSource base parse. It then builds the inner source from the DataSource child,
 * and each DataTransformation from the elements of the Transformations items array, keeping them
 * in document order. Getters and setters expose both parts.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Transformations.DataTransformation;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class DataFlow extends DataSource {
    private DataSource dataSource;
    /**
     * Starts empty, so getTransformations returns null only if setTransformations was given null.
     */
    private List<DataTransformation> transformations = new ArrayList<>();

    public void parse(MIRDOMElement element, DOMUtil util) {
        super.parse(element, util);
        MIRDOMElement dsField = util.getChildFieldObject(element, "DataSource");
        if (dsField != null) {
            this.dataSource = (DataSource)util.parseObject(dsField);
        }
        MIRDOMElement transformsField = util.getChildFieldObject(element, "Transformations");
        if (transformsField != null) {
            MIRDOMElement items = util.getChildFieldObject(transformsField, "Items");
            // The array may sit under Items or, failing that, under _items. Items wins when both
            // exist.
            if (items == null) items = util.getChildFieldObject(transformsField, "_items");
            if (items != null) {
                List<MIRDOMElement> trList = util.getArrayElements(items);
                if (trList != null) {
                    for (MIRDOMElement transformElement : trList) {
                        // Entries that parse to null are skipped, so the list can end up shorter
                        // than the element count.
                        DataTransformation transform = (DataTransformation) util.parseObject(transformElement);
                        if (transform != null) {
                            transformations.add(transform);
                        }
                    }
                }
            }
        }
    }

    public DataSource getDataSource() {
        return this.dataSource;
    }

    public void setDataSource(DataSource source) {
        this.dataSource = source;
    }

    public List<DataTransformation> getTransformations() {
        return this.transformations;
    }

    public void setTransformations(List<DataTransformation> transformations) {
        this.transformations = transformations;
    }
}
