/*
 * Builds one TableauBrowseConnection per data_connection element, at any depth, from three
 * attributes of that element. Each opening data_connection overwrites all three properties,
 * setting a property to null where its attribute is absent, so no value carries over from the
 * previous connection. The record is created when the element closes.
 */
package MITI.bridges.Tableau.Import.server.xml;

import MITI.bridges.Tableau.Import.server.http.TableauBrowseConnection;
import MITI.bridges.Tableau.Objects.TableauServerHandlerBase;

import org.xml.sax.Attributes;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Reads the data connections of a database class the XML API lists: each with its name, the id
 * of the data source that owns it, and the owner's type.
 */
class DataConnectionResponseHandler extends TableauServerHandlerBase<Collection<TableauBrowseConnection>>
{
	private final TableauServerHandlerProperty name = new TableauServerHandlerProperty("", "data_connection", "@name");
	private final TableauServerHandlerProperty ownerId = new TableauServerHandlerProperty("", "data_connection", "@owner_id");
	private final TableauServerHandlerProperty ownerType = new TableauServerHandlerProperty("", "data_connection", "@owner_type");
	private final Collection<TableauBrowseConnection> connections = new ArrayList<>();

	@Override
	public Collection<TableauBrowseConnection> getResults()
	{
		return connections;
	}

	@Override
	protected void startElementImpl(String uri, String localName, String qName, Attributes attributes)
	{
		handleElement(qName, name, attributes);
		handleElement(qName, ownerId, attributes);
		handleElement(qName, ownerType, attributes);
	}

	/**
	 * Values come only from attributes, so element text is ignored.
	 */
	@Override
	protected void charactersImpl(char[] ch, int start, int length)
	{
	}

	@Override
	protected void endElementImpl(String uri, String localName, String qName)
	{
		// This check runs before the base class pops the element, so the properties still hold
		// this element's attributes.
		if (qName.equals("data_connection"))
			connections.add(new TableauBrowseConnection(name.getValue(), ownerId.getValue(), ownerType.getValue()));
	}
}
