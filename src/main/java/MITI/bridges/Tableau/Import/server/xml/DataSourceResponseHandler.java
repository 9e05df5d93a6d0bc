/*
 * Turns the attributes of each datasource element into a TableauBrowseDatasource. The names array
 * drives both sides: the constructor makes one "@name" property per entry for a datasource element
 * at any depth, and endElementImpl passes the values by index when the element closes.
 */
package MITI.bridges.Tableau.Import.server.xml;

import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase.TableauBrowseDatasource;
import MITI.bridges.Tableau.Objects.TableauServerHandlerBase;

import org.xml.sax.Attributes;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Reads the published data sources the XML API lists, one datasource element each.
 */
class DataSourceResponseHandler extends TableauServerHandlerBase<Collection<TableauBrowseDatasource>>
{
	/**
	 * Positions matter: values[i] holds names[i], and endElementImpl hands the values to
	 * TableauBrowseDatasource by index. The order of this array must therefore match that
	 * constructor's parameters.
	 */
	private final String[] names = { "repository_url", "id", "name", "description", "updated_at", "path", "project_name", "project_id",
		"owner_id", "owner_name", "type" };
	private final TableauServerHandlerProperty[] values = new TableauServerHandlerProperty[names.length];
	private final Collection<TableauBrowseDatasource> datasources = new ArrayList<>();

	DataSourceResponseHandler()
	{
		// For "id" this gives the property ("", "datasource", "@id"), which is read from any
		// datasource element whatever its parents are.
		for (int i = 0; i < names.length; i++)
			values[i] = new TableauServerHandlerProperty("", "datasource", "@" + names[i]);
	}

	@Override
	public Collection<TableauBrowseDatasource> getResults()
	{
		return datasources;
	}

	@Override
	protected void startElementImpl(String uri, String localName, String qName, Attributes attributes)
	{
		for (TableauServerHandlerProperty value : values)
			handleElement(qName, value, attributes);
	}

	@Override
	protected void charactersImpl(char[] ch, int start, int length)
	{
	}

	@Override
	protected void endElementImpl(String uri, String localName, String qName)
	{
		// An attribute that this element lacks is passed as null, because handleElement reset the
		// property when the element opened.
		if (qName.equals("datasource"))
			datasources.add(new TableauBrowseDatasource(values[0].getValue(), values[1].getValue(), values[2].getValue(), values[3].getValue(),
				values[4].getValue(), values[5].getValue(), values[6].getValue(), values[7].getValue(), values[8].getValue(),
				values[9].getValue(), values[10].getValue()));
	}
}
