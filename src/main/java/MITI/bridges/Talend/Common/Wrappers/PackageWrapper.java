/*
 * Wraps a catalog, schema or generic package element and lists its tables and, for a catalog, its
 * schemas. The constructor picks the package kind from the element's tag name. getSchemas builds
 * child wrappers and then sets their kind through setType.
 */
package MITI.bridges.Talend.Common.Wrappers;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PackageWrapper
{
	private Element	_element;
	/**
	 * Stays GenericPackage unless the tag name matches the catalog or schema tag exactly.
	 */
	private PackageType _type = PackageType.GenericPackage;
	
	public enum PackageType
	{
		Catalog, Schema, GenericPackage
	}
	
	public PackageWrapper(Element element)
	{
		String type = element.getTagName();
		if (type.equals("orgomg.cwm.resource.relational:Catalog"))
		{
			_type = PackageType.Catalog;
		}
		else if (type.equals("orgomg.cwm.resource.relational:Schema"))
		{
			_type = PackageType.Schema;
		}
		
		_element = element;
	}
	
	public String getName()
	{
		return (_element.getAttribute("name"));
	}

	public List<MetadataTableWrapper> getTables()
	{
		// getElementsByTagName searches all descendants, so a catalog also yields the tables held
		// inside its schemas.
		NodeList tableElemLst = _element.getElementsByTagName("ownedElement");
		List<MetadataTableWrapper> tables = new ArrayList<MetadataTableWrapper>();
		if (tableElemLst != null)
		{
			for (int i = 0; i < tableElemLst.getLength(); i++)
			{
				Element elem = (Element) tableElemLst.item(i);
				String type = elem.getAttribute("xsi:type");
				if (type.equals("TalendMetadata:MetadataTable") || type.equals("relational:TdView") || type.equals("relational:TdTable"))
				{
					MetadataTableWrapper node = new MetadataTableWrapper(elem);
					tables.add(node);
				}
			}
		}
		return (tables);
	}

	public PackageType getType()
	{
		return (_type);
	}

	public List<PackageWrapper> getSchemas()
	{
		List<PackageWrapper> schemas = new ArrayList<PackageWrapper>();
		if (_type == PackageType.Catalog)
		{
			NodeList catalogs = _element.getElementsByTagName("ownedElement");
			if (catalogs != null)
			{
				for (int i = 0; i < catalogs.getLength(); i++)
				{
					Element elem = (Element) catalogs.item(i);
					String type = elem.getAttribute("xsi:type");
					if (type.equals("orgomg.cwm.resource.relational:Schema"))
					{
						PackageWrapper node = new PackageWrapper(elem);
						// These children are tagged ownedElement, so the constructor leaves them
						// GenericPackage; the type must be set here to mark them as schemas.
						node.setType(PackageType.Schema);
						schemas.add(node);
					}
				}
			}
		}
		return (schemas);
	}

	public void setType(PackageType schema)
	{
		_type = schema;
	}
}
