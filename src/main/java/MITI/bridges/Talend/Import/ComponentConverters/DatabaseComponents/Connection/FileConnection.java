/*
 * Treats a local file as a connection. The path in one node parameter is resolved through the
 * context processor and parsed as a Path, then split three ways: the root becomes the connection
 * name, the folders below it become the schema, and the last element becomes the table. getSchema
 * calls getRootString and getTableName, and each of them re-reads and re-parses the same
 * parameter. In directory mode the table is fixed to fileSchema and the schema gets a trailing
 * backslash.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;

import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FileConnection extends AbstractConnectionProperties implements IPathInfo {

    protected String filePropertyName = "FILENAME";
    /**
     * The initial true is always replaced, since every constructor ends in the three-argument one;
     * the shorter constructors select file mode.
     */
    private boolean isDirectory = true;

    public FileConnection(AbstractComponentConverter converter, String filePropertyName, boolean isDirectory) {
        super(converter);
        this.isDirectory = isDirectory;
        this.filePropertyName = filePropertyName;
    }

    public FileConnection(AbstractComponentConverter converter, String filePropertyName) {
        this(converter, filePropertyName, false);
    }

    public FileConnection(AbstractComponentConverter converter) {
        this(converter, "FILENAME");
    }

    @Override
    public String getPathInfo() {
        // Returns an empty string when the node has neither the configured parameter nor FOLDER.
        // Parameters are read from _node, but context entries are resolved against
        // _connectionNode.
        String pathText = "";

        if (_node.isParameterExists(filePropertyName)) {
            pathText = _node.getParameter(filePropertyName).getValue();
        } else if (_node.isParameterExists("FOLDER")) {
            pathText = _node.getParameter("FOLDER").getValue();

        }

        pathText = contextProcessor.parseContextEntries(_connectionNode, pathText);
        return pathText;
    }

    @Override
    protected String getFolderType() {
        return "LocalFileSystem";
    }

    @Override
    protected PropertyMap getPropertyMap() {
        PropertyMap map = new PropertyMap();
        map.Schema = new Property(filePropertyName);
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

    private Path getFileName() {
        String value = _node.getParameter(filePropertyName).getValue();
        String parsed = contextProcessor.parseContextEntries(_connectionNode, value);
        Path path = null;
        try {
            path = Paths.get(parsed);
        } catch (InvalidPathException e) {
            // Нам не важно что это,  например выражение вида Text5-9asd просто его рутом дальше и считаем, но подумать относится ли это к файлу вообще
        }
        return path;
    }

    @Override
    protected String customConnectionNameMethod() {
        return getRootString();
    }

    private String getRootString() {
        Path fileName = getFileName();
        // Yields the uppercased root, the whole path text for a root-less relative path, or
        // Unknown for an unparsable one. For example, on Windows c:\data\in.csv gives C:\.
        String rootString = "Unknown";
        if (fileName != null) {
            rootString = fileName.toString();
            Path root = fileName.getRoot();
            if (root != null) {
                rootString = root.toString().toUpperCase();
            }
        }
        return rootString;

    }

    @Override
    public String getSchema() {
        Path filePath = this.getFileName();
        String fileText = filePath != null ? filePath.toString() : "";
        String rootString = this.getRootString();
        String tableName = this.getTableName();
        String schema = "";
        // Strips the root case-insensitively: c:\data\in.csv with root C:\ leaves data\in.csv. For
        // a relative or unparsable path, schema ends up empty at this point either way.
        if (fileText.toUpperCase().startsWith(rootString))
            schema = fileText.substring(rootString.length());

        if (isDirectory) {
            if (!schema.endsWith("\\"))
                schema += "\\";
        } else {
            // In file mode the trailing file name is cut off, so data\in.csv becomes data\.
            // lastIndexOf finds the final occurrence, which is the suffix just checked.
            if (schema.endsWith(tableName))
                schema = schema.substring(0, schema.lastIndexOf(tableName));
        }
        return schema;
    }

    @Override
    public String getTableName() {
        Path fileName = this.getFileName();
        String tableName = "";
        // Folder parameters and directory mode never yield a file name. Otherwise the last path
        // element is used, but a single-element path such as in.csv, an unparsable value or a bare
        // root all fall back to fileSchema.
        if (filePropertyName.equals("FOLDER")||isDirectory) {
            tableName = "fileSchema";
        } else if (fileName != null && fileName.getFileName() != null) {
            tableName = fileName.getFileName().toString();
            if (tableName.equals(fileName.toString())) {
                tableName = "fileSchema";
            }
        } else {

            tableName = "fileSchema";
        }


        return tableName;
    }

}
