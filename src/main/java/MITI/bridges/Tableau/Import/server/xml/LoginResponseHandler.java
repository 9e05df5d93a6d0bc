/*
 * Reads a login answer as SAX events. The name, id, site prefix and site id of a user element
 * become a TableauUser when that element closes, and the name of every site element is added to a
 * list. Either outcome may be empty: getResults is null when no user element came, and getSites is
 * empty when no site was offered.
 */
package MITI.bridges.Tableau.Import.server.xml;

import MITI.bridges.Tableau.Import.server.http.TableauUser;
import MITI.bridges.Tableau.Objects.TableauServerHandlerBase;

import org.xml.sax.Attributes;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the answer of the XML API's login: the user signed in, or when a site must be chosen, the
 * sites offered.
 */
class LoginResponseHandler extends TableauServerHandlerBase<TableauUser>
{
	private final TableauServerHandlerProperty name = new TableauServerHandlerProperty("", "user", "@name");
	private final TableauServerHandlerProperty id = new TableauServerHandlerProperty("", "user", "@id");
	private final TableauServerHandlerProperty sitePrefix = new TableauServerHandlerProperty("", "user", "@site_prefix");
	private final TableauServerHandlerProperty siteId = new TableauServerHandlerProperty("", "user", "@site_id");
	private final TableauServerHandlerProperty site = new TableauServerHandlerProperty("", "site", "@name");
	private final List<String> sites = new ArrayList<>();
	private TableauUser user;

	@Override
	public TableauUser getResults()
	{
		return user;
	}

	public List<String> getSites()
	{
		return sites;
	}

	@Override
	protected void startElementImpl(String uri, String localName, String qName, Attributes attributes)
	{
		// Each site element adds its name, or null when the element has no name attribute.
		// Duplicates are kept.
		if (handleElement(qName, site, attributes))
			sites.add(site.getValue());
		handleElement(qName, name, attributes);
		handleElement(qName, id, attributes);
		handleElement(qName, sitePrefix, attributes);
		handleElement(qName, siteId, attributes);
	}

	@Override
	protected void charactersImpl(char[] ch, int start, int length)
	{
	}

	@Override
	protected void endElementImpl(String uri, String localName, String qName)
	{
		if (qName.equals("user"))
			user = new TableauUser(name.getValue(), id.getValue(), sitePrefix.getValue() != null ? sitePrefix.getValue() : "", siteId.getValue());
	}
}
