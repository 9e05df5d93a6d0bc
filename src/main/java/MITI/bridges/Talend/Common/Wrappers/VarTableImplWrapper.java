/*
 * Gives a variable table's name from either a mapper model object or an XML element, whichever it
 * was built from, and lists the element's mapper table entries as column wrappers.
 */
package MITI.bridges.Talend.Common.Wrappers;

import java.util.ArrayList;
import java.util.List;

import org.talend.designer.mapper.model.emf.mapper.impl.VarTableImpl;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class VarTableImplWrapper
{
	/**
	 * Only the field matching the constructor used is set.
	 */
	private VarTableImpl _varTable;
	private Element		 _element;
	public VarTableImplWrapper(VarTableImpl varTable)
	{
		_varTable = varTable;
	}

	public VarTableImplWrapper(Element element)
	{
		_element = element;
	}

	public List<MapperTableEntryWrapper> getColumn()
	{
		// Searches the XML element at any depth for mapperTableEntries.
		NodeList mapperTableEnts = _element.getElementsByTagName("mapperTableEntries");
		List<MapperTableEntryWrapper> ents = new ArrayList<MapperTableEntryWrapper>();
		if (mapperTableEnts != null)
		{
			for (int i = 0; i < mapperTableEnts.getLength(); i++)
			{
				Element mapperTableEnt = (Element)mapperTableEnts.item(i);
				ents.add(new MapperTableEntryWrapper(mapperTableEnt));
			}
		}
		return (ents);
	}

	public String getName()
	{
		if (_element != null)
		{
			return (_element.getAttribute("name"));
		}
		return (_varTable.getName());
	}
}
