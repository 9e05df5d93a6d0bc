/*
 * Describes Amazon S3 file stores. The access key alone identifies the store, and because the
 * system type is FILE the generated name carries no type prefix. Bucket and key are read directly
 * from the component node to supply the schema, the table and the path.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;

import java.nio.file.Paths;

public class AmazonS3Connection extends AbstractConnectionProperties implements IPathInfo
{
    public AmazonS3Connection(AbstractComponentConverter parent)
    {
        super(parent);
    }

    @Override
    protected PropertyMap getPropertyMap()
    {
        PropertyMap map = new PropertyMap();
        map.Server = new Property("ACCESS_KEY");
        return map;
    }

    @Override
    protected int getConnectionNameMask()
    {
        return SERVER;
    }
    @Override
    public String GetSystemType()
    {
        return "FILE";
    }

    @Override
    public byte GetStoreType()
    {
        return 2;
    }

    @Override
    public String getSchema()
    {
        // Bypasses the property map: the BUCKET parameter of the component node is read and its
        // context entries resolved.
        return contextProcessor.parseContextEntries(_node, _node.getParameter("BUCKET").getValue());
    }
    @Override
    public String getTableName()
    {
        // The object KEY of the component node serves as the table name, resolved the same way as
        // the bucket.
        return contextProcessor.parseContextEntries(_node, _node.getParameter("KEY").getValue());
    }

    @Override
    protected String getFolderType()
    {
        return "AmazonS3";
    }

    @Override
    public String getPathInfo()
    {
        // TODO: Resolve S3 domain specificity
        return "http:\\\\s3.amazonaws.com\\" + Paths.get(getSchema(), getTableName()).toString();
    }
}
