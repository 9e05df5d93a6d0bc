/*
 * Wraps the property container of a column. After the base parse it builds a DataPropertyContainer
 * from the child field of that name, if present, and the accessor pair exposes or replaces it.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public class DataColumnImpl extends DocumentNode{
    private DataPropertyContainer dataPropertyContainer;

    public void parse(MIRDOMElement element, DOMUtil util) {
        super.parse(element, util);
        MIRDOMElement dataPropertyContainerObject = util.getChildFieldObject(element, "DataPropertyContainer");
        // An absent child leaves the container null on a fresh object. Any other parsed type makes
        // the cast throw ClassCastException.
        if (dataPropertyContainerObject != null)
            this.dataPropertyContainer = (DataPropertyContainer)util.parseObject(dataPropertyContainerObject);
    }

    public DataPropertyContainer getDataPropertyContainer() {
        return this.dataPropertyContainer;
    }

    public void setDataPropertyContainer(DataPropertyContainer dataPropertyContainer) {
        this.dataPropertyContainer = dataPropertyContainer;
    }
}
