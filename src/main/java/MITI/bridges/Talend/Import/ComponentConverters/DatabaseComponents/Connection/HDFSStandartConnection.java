/*
 * Describes an HDFS connection with no mapped properties. It is named after the file system
 * address taken from the node's FS_DEFAULT_NAME or, if that is absent, from the process's NAMENODE
 * parameter.
 */
package MITI.bridges.Talend.Import.ComponentConverters.DatabaseComponents.Connection;

import MITI.bridges.Talend.Import.ComponentConverters.AbstractComponentConverter;

public class HDFSStandartConnection extends AbstractConnectionProperties {

	public HDFSStandartConnection(AbstractComponentConverter converter) {
		super(converter);
	}

	@Override
	protected String getFolderType() {
		return "HDFS";
	}

	static private String parseProto(String value) {
		int indexOf = value.indexOf(":");
		String proto = "";
		if (indexOf>0)
		{
			proto = value.substring(0,indexOf);
			if (proto.charAt(0)=='"')
				proto = proto.substring(1);
			if (!proto.isEmpty())
			{
				proto = proto.toUpperCase();
			}
		}
		return value;
	}

	protected PropertyMap getPropertyMap() {
		PropertyMap map = new PropertyMap();
		return map;
	}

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
		String nameNode = "";

		String value;
		// The node's own FS_DEFAULT_NAME takes precedence over the process-level NAMENODE.
		if (_node.isParameterExists("FS_DEFAULT_NAME")) {
			value = _node.getParameter("FS_DEFAULT_NAME").getValue();
			nameNode = parseProto(value);
		} else {
			value = _node.getProcess().getParameter("NAMENODE").getValue();
			nameNode = parseProto(value);
		}

		// Context entries are resolved against the component node, and only after the address is
		// chosen and passed through parseProto.
		nameNode = contextProcessor.parseContextEntries(_node, nameNode);
		return nameNode;
	}

}
