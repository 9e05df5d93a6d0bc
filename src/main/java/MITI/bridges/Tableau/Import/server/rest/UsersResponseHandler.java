/*
 * Parses a Tableau REST XML user listing with SAX, collecting each user's id and name into a map
 * and the pagination totalAvailable count into total.
 */
package MITI.bridges.Tableau.Import.server.rest;

import MITI.bridges.Tableau.Objects.TableauServerHandlerBase;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class UsersResponseHandler extends TableauServerHandlerBase<Map<String, String>>
{
	private TableauServerHandlerProperty id;
	private TableauServerHandlerProperty name;
	private TableauServerHandlerProperty _total;
	
	/**
	 * Keyed by user id; a repeated id keeps the last name seen.
	 */
	Map<String, String> users = new HashMap<>();
	
	int total;

	public UsersResponseHandler()
	{
		initProperties();
	}
	
	/**
	 * Recreates the property matchers so values from one user element cannot leak into the next;
	 * called at construction and after each user.
	 */
	private void initProperties()
	{
		_total = new TableauServerHandlerProperty("tsResponse", "pagination", "@totalAvailable");
		id = new TableauServerHandlerProperty("", "user", "@id");
		name = new TableauServerHandlerProperty("", "user", "@name");
	}
	
	@Override
	protected void startElementImpl(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		if (handleElement(qName, _total, attributes))
		{
			String value = _total.getValue();
			if (value != null && value.length() > 0)
			{
				// Integer.valueOf throws NumberFormatException if totalAvailable is not a plain
				// integer.
				total = Integer.valueOf(value);	
			}
		}
		else
		{
			handleElement(qName, id, attributes);
			handleElement(qName, name, attributes);
		}
	}

	@Override
	protected void charactersImpl(char[] ch, int start, int length)
	{
	}

	@Override
	protected void endElementImpl(String uri, String localName, String qName) throws SAXException
	{
		if (qName.equals("user"))
		{
			users.put(id.getValue(), name.getValue());
			initProperties();
		}
	}

	@Override
	public Map<String, String> getResults()
	{
		return users;
	}
}
