/*
 * Gathers one TableauBrowseWorkbook per workbook element, at any depth, from thirteen attributes
 * that are passed by their position in the names array. It also records the total_count that the
 * response states. Workbooks accumulate over the whole document, so one handler serves one
 * response. getTotalCount returns the count the server reported, not the size of the list.
 */
package MITI.bridges.Tableau.Import.server.xml;

import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase.TableauBrowseWorkbook;
import MITI.bridges.Tableau.Objects.TableauServerHandlerBase;

import org.xml.sax.Attributes;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Reads a page of the workbooks the XML API's search finds, and the total count it reports.
 */
class WorkbooksResponseHandler extends TableauServerHandlerBase<Collection<TableauBrowseWorkbook>>
{
	/**
	 * values[i] holds names[i], and the constructor of TableauBrowseWorkbook receives the values
	 * by index. The order here must therefore follow that constructor's parameters.
	 */
	private final String[] names = { "id", "short_id", "name", "description", "size", "path", "owner_id", "owner_name", "project_id",
		"project_name", "project_description", "repository_url", "updated_at" };
	private final TableauServerHandlerProperty[] values = new TableauServerHandlerProperty[names.length];
	private final Collection<TableauBrowseWorkbook> workbooks = new ArrayList<>();
	private int totalCount;

	WorkbooksResponseHandler()
	{
		for (int i = 0; i < names.length; i++)
			values[i] = new TableauServerHandlerProperty("", "workbook", "@" + names[i]);
	}

	@Override
	public Collection<TableauBrowseWorkbook> getResults()
	{
		return workbooks;
	}

	public int getTotalCount()
	{
		return totalCount;
	}

	@Override
	protected void startElementImpl(String uri, String localName, String qName, Attributes attributes)
	{
		// Any element carrying total_count sets the count, and the last such element wins. The
		// count stays 0 when no element carries it, and a value that is not an integer makes
		// parseInt throw NumberFormatException.
		if (attributes.getValue("total_count") != null)
			totalCount = Integer.parseInt(attributes.getValue("total_count"));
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
		if (qName.equals("workbook"))
			workbooks.add(new TableauBrowseWorkbook(values[0].getValue(), values[1].getValue(), values[2].getValue(), values[3].getValue(),
				values[4].getValue(), values[5].getValue(), values[6].getValue(), values[7].getValue(), values[8].getValue(),
				values[9].getValue(), values[10].getValue(), values[11].getValue(), values[12].getValue()));
	}
}
