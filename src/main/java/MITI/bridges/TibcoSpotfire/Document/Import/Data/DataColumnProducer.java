/*
 * Abstract base for column-producing nodes that adds a single producer key string, read from the
 * ProducerKey field after the common DocumentNode parse.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

public abstract class DataColumnProducer extends DocumentNode {
    private String producerKey;

    /**
     * Protected, so instances come only through subclasses.
     */
    protected DataColumnProducer() {}

    public void parse(MIRDOMElement element, DOMUtil util) {
        super.parse(element, util);
        producerKey = util.getFieldStringValue(element, "ProducerKey");
    }

    public String getProducerKey() {
        return this.producerKey;
    }

    public void setProducerKey(String s) {
        this.producerKey = s;
    }
}
