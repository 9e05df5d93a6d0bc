/*
 * Pub/Sub connection properties: the PUBSUB_TOPIC parameter is mapped as the table. The connection
 * name comes from a custom method that resolves a Google Cloud project location.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;

public class PubSubConnection extends AbstractConnectionProperties {
    public PubSubConnection(AbstractComponentConverter converter) {
        super(converter);
    }

    @Override
    protected PropertyMap getPropertyMap() {
        PropertyMap propertyMap = new PropertyMap();
        propertyMap.Table = new Property("PUBSUB_TOPIC");
        return propertyMap;
    }

    @Override
    protected int getConnectionNameMask() {
        return 64;
    }

    @Override
    public String GetSystemType() {
        return "GOOGLE BIGQUERY";
    }

    /**
     * Starts from the literal "Google Cloud". If the node defines a Google Cloud configuration,
     * the referenced configuration component is looked up in the same process, and its
     * GOOGLE_PROJECT_ID replaces the literal. Context entries are then expanded in whichever value
     * was chosen.
     */
    @Override
    protected String customConnectionNameMethod() {
        String location = "Google Cloud";
        // The existence check runs first, so asBool is called only on a parameter that is present.
        if ((_connectionNode.isParameterExists("DEFINE_GOOGLECLOUD_CONFIGURATION")) && (_connectionNode.getParameter("DEFINE_GOOGLECLOUD_CONFIGURATION").asBool())) {

            String componentName = _connectionNode.getParameter("GOOGLECLOUD_CONFIGURATION").getValue();
            location = getConnectionNode(_connectionNode.getProcess(), componentName, projectStructure)
                    .getParameter("GOOGLE_PROJECT_ID").getValue();
        }

        location = contextProcessor.parseContextEntries(_connectionNode, location);
        return location;
    }


}
