/*
 * Wraps one connection element of a metadata XML document. The constructor fixes the connection
 * kind once from the tag name, and the getters branch on it. Kind-specific attributes, such as the
 * field separator, come back empty for other kinds. getDataPackage uses the kind to choose which
 * package element tags to resolve from the space-separated dataPackage ids.
 */
package MITI.bridges.Talend.Common.Wrappers;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ConnectionWrapper {
	private ConnectionType _type;
	private Element _element;

	public static enum ConnectionType {
		DatabaseConnection, DelimitedFileConnection, FileExcelConnection, PositionalFileConnection, XmlFileConnection,
		LdifFileConnection, GenericSchemaConnection
	};

	/**
	 * Replaced by each getDataPackage call and appended to by findDataPackage.
	 */
	private List<PackageWrapper> _package = new ArrayList<>();

	public ConnectionWrapper(Element element) {
		_element = element;
		// Unrecognised tag names keep this default, so any unknown connection element is treated
		// as a generic schema connection.
		_type = ConnectionType.GenericSchemaConnection;

		String tagName = _element.getTagName();
		if (tagName.equals("TalendMetadata:DatabaseConnection")) {
			_type = ConnectionType.DatabaseConnection;
		} else if (tagName.equals("TalendMetadata:GenericSchemaConnection")) {
			_type = ConnectionType.GenericSchemaConnection;
		} else if (tagName.equals("TalendMetadata:DelimitedFileConnection")) {
			_type = ConnectionType.DelimitedFileConnection;
		} else if (tagName.equals("TalendMetadata:PositionalFileConnection")) {
			_type = ConnectionType.PositionalFileConnection;
		} else if(tagName.equals("TalendMetadata:XmlFileConnection")){
			_type = ConnectionType.XmlFileConnection;
		} else if(tagName.equals("TalendMetadata:FileExcelConnection")){
			_type = ConnectionType.FileExcelConnection;
		} else if(tagName.equals("TalendMetadata:LdifFileConnection")){
			_type = ConnectionType.LdifFileConnection;
		}	
	}

	public String getName() {
		return _element.getAttribute("name");
	}

	public ConnectionType getType() {
		return _type;
	}

	public String getComment() {
		// Among all descendant tagged values, the first in document order whose tag is Comment or
		// Description wins; only when none matches is the comment attribute used.
		NodeList nodeList = _element.getElementsByTagName("taggedValue");
		if (nodeList != null) {
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element element = (Element) nodeList.item(i);
				String tag = element.getAttribute("tag");
				if (tag.equals("Comment") || tag.equals("Description")) {
					return element.getAttribute("value");
				}
			}
		}
		return _element.getAttribute("comment");
	}

	public String getLabel() {
		return _element.getAttribute("label");
	}

	public List<PackageWrapper> getDataPackage() {
		// A missing attribute reads as an empty string and splits to a single empty id, which
		// isDataPackageContainsId never matches.
		String[] ids = _element.getAttribute("dataPackage").split(" ");
		_package = new ArrayList<>();
		// Results are grouped by element kind (catalogs, then schemas, then generic packages) and
		// within a kind by document order, not by the order of the ids.
		if (_type == ConnectionType.DatabaseConnection) {
			findDataPackage(ids, "orgomg.cwm.resource.relational:Catalog");
			findDataPackage(ids, "orgomg.cwm.resource.relational:Schema");
			findDataPackage(ids, "TalendMetadata:GenericPackage");
		} else if (_type == ConnectionType.DelimitedFileConnection || _type == ConnectionType.PositionalFileConnection ||_type == ConnectionType.FileExcelConnection  || _type == ConnectionType.LdifFileConnection) {
			findDataPackage(ids, "orgomg.cwm.resource.record:RecordFile");
		}
		else if(_type == ConnectionType.XmlFileConnection) {
			findDataPackage(ids, "TalendMetadata:GenericPackage");
		}
		return _package;
	}

	private void findDataPackage(String[] ids, String typeXmiId) {
		// The connection's parent must be an element or this cast throws; packages are searched
		// among all of the parent's descendants, including the connection's own.
		Element file = (Element) _element.getParentNode();
		NodeList nodeList = file.getElementsByTagName(typeXmiId);
		if (nodeList != null) {
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element element = (Element) nodeList.item(i);
				if (isDataPackageContainsId(ids, element.getAttribute("xmi:id")))
					_package.add(new PackageWrapper(element));
			}
		}
	}

	private boolean isDataPackageContainsId(String[] ids, String value) {
		for (int i = 0; i < ids.length; i++) {
			// Empty ids are skipped so that an element without xmi:id, which reads as empty,
			// cannot match the empty id left by splitting an empty attribute.
			if (!ids[i].isEmpty() && ids[i].equals(value))
				return true;
		}
		return false;
	}

	public String getSeparator() {
		if (_type == ConnectionType.DelimitedFileConnection)
			return _element.getAttribute("FieldSeparatorValue");
		return "";
	}
	
	public String getThousandSeparator() {
		if (_type == ConnectionType.FileExcelConnection) {
			return _element.getAttribute("thousandSeparator");
		}
		return "";
	}	
	
	public String getDbmsId() {
		if (_type == ConnectionType.DatabaseConnection) {
			return _element.getAttribute("DbmsId");
		}
		return "";
	}	
}
