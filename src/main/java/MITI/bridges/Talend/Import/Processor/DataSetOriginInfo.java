/*
 * Records which component owns a data set and which metadata (owner node, connector, name) it was
 * built from. It converts that record to and from a semicolon-separated name:value string so it
 * can be stored as text and read back.
 */
package MITI.bridges.Talend.Import.Processor;

import MITI.bridges.Talend.Common.Wrappers.IMetadata;
import MITI.bridges.Talend.Common.Wrappers.INodeType;

public class DataSetOriginInfo {
    public String getOwnerId() {
        return ownerId;
    }

    public String getMetadataOwnerId() {
        return metadataOwnerId;
    }

    public String getMetadataConnector() {
        return metadataConnector;
    }

    public String getMetadataName() {
        return metadataName;
    }

    String ownerId = ""; //component id
    String metadataOwnerId = "";
    String metadataConnector = "";
    String metadataName = "";

    public DataSetOriginInfo(INodeType element, IMetadata intypeMetadata) {
        ownerId = element.getId();
        metadataOwnerId = intypeMetadata.getOwnerNode().getId();
        metadataConnector = intypeMetadata.getConnector();
        metadataName = intypeMetadata.getName();
    }
    /**
     * Used only by fromString; fields start as empty strings, which remain for any pair the input
     * lacks.
     */
    private DataSetOriginInfo() {

    }

    @Override
    public String toString() {
        String retVal = "";
        retVal += String.format("ownerId:%s;",ownerId);
        retVal += String.format("metadataOwnerId:%s;",metadataOwnerId);
        retVal += String.format("metadataConnector:%s;",metadataConnector);
        retVal += String.format("metadataName:%s;",metadataName);
        return retVal;
    }

    //"ownerId:xxx;metadataOwnerId:xxx;metadataConnector:xxx;metadataName:xxx;"
    public static DataSetOriginInfo fromString(String info)
    {
        DataSetOriginInfo retVal = new DataSetOriginInfo();
        // Pairs must split into exactly two parts on ':'. An empty value such as "ownerId:;"
        // splits to one part and a value containing ':' splits to three, so both are skipped, and
        // unknown names are ignored. Example: "ownerId:tMap_1;metadataName:row1;" sets ownerId and
        // metadataName and leaves the other two empty.
        String[] entries = info.split(";");
        for (int i = 0; i< entries.length;i++)
        {
            String entry = entries[i];
            String[] arr = entry.split(":");
            if (arr.length == 2)
            {
                String name = arr[0];
                String val = arr[1];
                switch(name)
                {
                    case "ownerId":
                        retVal.ownerId = val;
                        break;
                    case "metadataOwnerId":
                        retVal.metadataOwnerId = val;
                        break;
                    case "metadataConnector":
                        retVal.metadataConnector = val;
                        break;
                    case "metadataName":
                        retVal.metadataName = val;
                        break;
                }
            }
        }
        return retVal;
    }
}
