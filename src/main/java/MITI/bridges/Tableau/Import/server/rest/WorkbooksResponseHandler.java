/*
 * Parses a Tableau REST XML workbook listing with SAX and turns each workbook element into a
 * TableauBrowseWorkbook, appended in document order. Attributes of workbook and of its nested
 * owner and project elements are captured as elements start. At the closing workbook tag the
 * record is built, the owner id is resolved to a name through the users map passed in by the
 * caller, and all property matchers are recreated for the next workbook. The pagination
 * totalAvailable count is kept in total.
 */
package MITI.bridges.Tableau.Import.server.rest;

import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase;
import MITI.bridges.Tableau.Objects.TableauServerHandlerBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WorkbooksResponseHandler extends TableauServerHandlerBase<Collection<TableauBrowseObjectBase.TableauBrowseWorkbook>>
{
	private TableauServerHandlerProperty _total;
	private TableauServerHandlerProperty _id;
	private TableauServerHandlerProperty _name;
	private TableauServerHandlerProperty _size;
	private TableauServerHandlerProperty _ownerId;
	private TableauServerHandlerProperty _projectId;
	private TableauServerHandlerProperty _projectName;
	private TableauServerHandlerProperty _repositoryUrl;
	private TableauServerHandlerProperty _updatedAt;
	private final Map<String, String> users; // user id to name map
	
	int total;
	
	Collection<TableauBrowseObjectBase.TableauBrowseWorkbook> _workbooks;
	
	WorkbooksResponseHandler(Map<String, String> users)
	{
		// A null map is replaced by an empty one, so owner lookups then yield empty names instead
		// of failing.
		this.users = users != null ? users : new HashMap<>();
		_workbooks = new ArrayList<>();
		initProperties();
	}

	@Override
	public Collection<TableauBrowseObjectBase.TableauBrowseWorkbook> getResults()
	{
		return _workbooks;
	}
	
	private void initProperties()
	{
		_total = new TableauServerHandlerProperty("tsResponse", "pagination", "@totalAvailable");
		_id = new TableauServerHandlerProperty("", "workbook", "@id");
		_name = new TableauServerHandlerProperty("", "workbook", "@name");
		_size = new TableauServerHandlerProperty("", "workbook", "@size");
		// The workbook's contentUrl attribute is what gets stored as the repository URL.
		_repositoryUrl = new TableauServerHandlerProperty("", "workbook", "@contentUrl");
		_updatedAt = new TableauServerHandlerProperty("", "workbook", "@updatedAt");
		
		// owner (user) and project (folder) attributes nested inside <workbook>
		_ownerId = new TableauServerHandlerProperty("", "workbook", "owner", "@id");
		_projectId = new TableauServerHandlerProperty("", "workbook", "project", "@id");
		_projectName = new TableauServerHandlerProperty("", "workbook", "project", "@name");
	}
	
	@Override
	public void startElementImpl(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		// The pagination total is checked first; workbook attributes are matched only when this
		// element was not the pagination one.
		if (handleElement(qName, _total, attributes))
		{
			String value = _total.getValue();
			if (value != null && value.length() > 0)
			{
				total = Integer.valueOf(value);	
			}
		}
		else
		{
			handleElement(qName, _id, attributes);
			handleElement(qName, _name, attributes);
			handleElement(qName, _size, attributes);
			handleElement(qName, _ownerId, attributes);
			handleElement(qName, _projectId, attributes);
			handleElement(qName, _projectName, attributes);
			handleElement(qName, _repositoryUrl, attributes);
			handleElement(qName, _updatedAt, attributes);
		}
	}

	@Override
	public void charactersImpl(char[] ch, int start, int length)
	{
	}

	@Override
	public void endElementImpl(String uri, String localName, String qName)
	{
		if (qName.equals("workbook"))
		{
			// An unknown or missing owner id gives null here, which becomes an empty owner name
			// below.
			String owner = users.get(_ownerId.getValue());
			
			TableauBrowseObjectBase.TableauBrowseWorkbook _workbook = new TableauBrowseObjectBase.TableauBrowseWorkbook(_id.getValue(), null, _name.getValue(), "", // createdAt
					_size.getValue(), null, _ownerId.getValue(), owner != null ?  owner : "",
					_projectId.getValue(), _projectName.getValue(), "", // project's owner
					_repositoryUrl.getValue(), _updatedAt.getValue());
			_workbooks.add(_workbook);
			
			// Resetting keeps a workbook that lacks an attribute from inheriting the previous
			// workbook's value.
			initProperties();
		}
	}
	
}
