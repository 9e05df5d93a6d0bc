/*
 * Describes a file-based connection whose name comes from the node's FS_DEFAULT_NAME value and
 * whose schema and table are fixed. It reuses FileConnection's path handling with the default
 * FILENAME property in file mode.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;

public class CreateHiveTableFileConnection extends FileConnection {

    public CreateHiveTableFileConnection(AbstractComponentConverter converter) {
        super(converter);
    }

    @Override
    protected PropertyMap getPropertyMap() {
        PropertyMap map = new PropertyMap();
        map.Schema = new Property("FILE_LOCATION");
        return map;
    }

    @Override
    protected int getConnectionNameMask() {
        return 64;
    }


    @Override
    public String GetSystemType() {
        return "FILE";
    }

    @Override
    public byte GetStoreType() {
        return 2;
    }

    @Override
    protected String customConnectionNameMethod() {
        String fsDefaultName;

        fsDefaultName = _connectionNode.getParameter("FS_DEFAULT_NAME").getValue();
        fsDefaultName = fsDefaultName.replace("/", "\\\\");
        fsDefaultName = contextProcessor.parseContextEntries(_connectionNode, fsDefaultName);
        fsDefaultName = fsDefaultName.replace("/", "\\");
        return fsDefaultName.toUpperCase();
    }

    @Override
    public String getSchema() {
        return "";
    }

    @Override
    public String getTableName() {
        return "fileSchema";
    }

}
