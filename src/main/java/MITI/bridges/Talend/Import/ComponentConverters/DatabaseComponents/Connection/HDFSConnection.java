/*
 * Describes an HDFS file or folder as a file connection. The path is read from FILENAME, or from
 * FOLDER when the connection node lacks FILENAME, and split into a schema prefix and a table name.
 * The connection name is the file system URI of a linked storage configuration node. getSchema,
 * getTableName and getPathInfo are overridden with simpler string handling than FileConnection,
 * and no root is stripped.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;

import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;

public class HDFSConnection extends FileConnection implements IPathInfo{


	String packageName = "";
	String connectionDataSetName = "";

	public HDFSConnection(AbstractComponentConverter converter) {
		super(converter);
	}

	/**
	 * The choice depends on _connectionNode, but the chosen name is then read from _node.
	 */
	private String getFilePropertyName() {
		String filePropertyName = "FILENAME";
		if (!_connectionNode.isParameterExists("FILENAME"))
					filePropertyName = "FOLDER";
		return filePropertyName;
	}
	
	
	

	protected PropertyMap getPropertyMap() {
		PropertyMap map = new PropertyMap();
		map.Schema = new Property(getFilePropertyName(), Property.Scope.Node);
		return map;
	}

	protected int getConnectionNameMask() {
		return 64;
	}
	@Override
	protected String getFolderType() {
		return "HDFS";
	}
	
	
	@Override
	public String GetSystemType() {
		return "FILE";
	}
	
	@Override
	public byte GetStoreType() {
		return 2;
	}

	/**
	 * Returns an empty string unless DEFINE_STORAGE_CONFIGURATION exists and is true. Then
	 * STORAGE_CONFIGURATION names another node in the same process, whose FS_DEFAULT_NAME, with
	 * context entries resolved, becomes the URI.
	 */
	private String getURI() {
		String uri = "";

		if (_node.isParameterExists("DEFINE_STORAGE_CONFIGURATION"))
			if (_node.getParameter("DEFINE_STORAGE_CONFIGURATION").asBool()) {
				String storageConfigurationName = _node.getParameter("STORAGE_CONFIGURATION").getValue();
				INodeType fs = _node.getProcess().getNode(storageConfigurationName);
				String value = fs.getParameter("FS_DEFAULT_NAME").getValue();
				value = contextProcessor.parseContextEntries(_node, value);
				uri = value;
			}

		return uri;
	}

	@Override
	protected String customConnectionNameMethod() {

		return getURI();
	}

	/**
	 * FileConnection's private getFileName is not overridden, so only this class's own methods use
	 * this version with the FILENAME or FOLDER choice.
	 */
	private Path getFileName() {
		String value = _node.getParameter(this.getFilePropertyName()).getValue();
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
	public String getSchema() {
		Path fileName = this.getFileName();
		String schema = "";
		String tableName = this.getTableName();
		if (fileName != null)
			schema = fileName.toString();
		// For /user/data/in.csv the table is in.csv and the schema /user/data/. In folder mode the
		// table is fileSchema, so the whole path stays as the schema.
		if (schema.endsWith(tableName))
			schema = schema.substring(0, schema.lastIndexOf(tableName));
		return schema;
	}

	@Override
	public String getTableName() {
		Path fileName = this.getFileName();
		String tableName = "";
		if (this.getFilePropertyName().equals("FOLDER")) {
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

	@Override
	public String getPathInfo() {
		String filePropertyName = "FILENAME";
		if (!_connectionNode.isParameterExists("FILENAME"))
					filePropertyName = "FOLDER";

		String value = _node.getParameter(filePropertyName).getValue();
		String parsed = contextProcessor.parseContextEntries(_connectionNode, value);
		// Only one trailing separator is removed, so /user/data/ returns /user/data.
		if (parsed.endsWith("/")||parsed.endsWith("\\"))
			parsed = parsed.substring(0, parsed.length()-1);
		return parsed;
	}

}
