/*
 * Collects datasource entries from a REST datasources listing, read as SAX events, into
 * TableauBrowseDatasource objects. Each property is matched against the element path and takes its
 * attribute when a start tag arrives. When a datasource element closes, an entry is built from the
 * captured values and all properties are recreated, so the next datasource starts empty. The
 * pagination total is kept in total for the caller's paging loop, and owner ids are turned into
 * names through the supplied users map.
 */
package MITI.bridges.Tableau.Import.server.rest;

import MITI.bridges.Tableau.Import.server.http.TableauBrowseObjectBase.TableauBrowseDatasource;
import MITI.bridges.Tableau.Objects.TableauServerHandlerBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The Handler for the Response with Data Sources info
 */
public class DataSourceResponseHandler extends TableauServerHandlerBase<Collection<TableauBrowseDatasource>>{

	private TableauServerHandlerProperty _total;
	private TableauServerHandlerProperty _id;
	private TableauServerHandlerProperty _name;
	private TableauServerHandlerProperty _repositoryUrl;
	private TableauServerHandlerProperty _updatedAt;
	private TableauServerHandlerProperty _projectName;
	private TableauServerHandlerProperty _projectId;
	private TableauServerHandlerProperty _ownerId;
	private TableauServerHandlerProperty _type;
	
	/**
	 * Item count from the pagination element; it stays 0 when the attribute is absent or empty, so
	 * a caller comparing pageNr * pageSize against it stops after one page.
	 */
	int total;
	
	Collection<TableauBrowseDatasource> _datasources = new ArrayList<TableauBrowseDatasource>();		//results

	private final Map<String, String> users;

	DataSourceResponseHandler(Map<String, String> userNames) {
		// A null map is replaced with an empty one, so owner lookups give null names instead of
		// failing.
		users = userNames != null ? userNames : new HashMap<String, String>();
		initProperties();
	}
	
	@Override
	public Collection<TableauBrowseDatasource> getResults() {
		return _datasources;
	}

	private void initProperties() {
		_total =	 			new TableauServerHandlerProperty(		"tsResponse"	,"pagination"	,"@totalAvailable" );
	
		_id =	 		new TableauServerHandlerProperty(		""	,"datasource"	,"@id" );
		_name =	 		new TableauServerHandlerProperty(		""	,"datasource"	,"@name" );
		_type =	 		new TableauServerHandlerProperty(		""	,"datasource"	,"@type" );
		_repositoryUrl =	 		new TableauServerHandlerProperty("", "datasource"	,"@contentUrl" );
		_updatedAt =	 		new TableauServerHandlerProperty("", "datasource"	,"@updatedAt" );
		// Project and owner are child elements of datasource, so their values come from paths one
		// level deeper than the datasource's own attributes.
		_projectName =	 		new TableauServerHandlerProperty("", "datasource"	,"project"	,"@name" );
		_projectId =	 		new TableauServerHandlerProperty("", "datasource"	,"project"	,"@id" );
		_ownerId =	 		new TableauServerHandlerProperty("", "datasource"	,"owner"	,"@id" );
	}
	
    @Override
    public void startElementImpl( String uri, String localName, String qName, Attributes attributes ) throws SAXException {
    	if( handleElement( qName, _total, attributes ) )
    	{
    		String value = _total.getValue();
    		if (value != null && value.length() > 0) {
    			// A non-numeric value makes Integer.valueOf throw NumberFormatException, which
    			// ends the parse.
    			total = Integer.valueOf( value );
    		}
    		
    	}else
    	{
			// Runs only for tags that did not match the pagination property; every datasource
			// property gets a chance to read its attribute from the same start tag.
			handleElement( qName, _id, attributes );
			handleElement( qName, _name, attributes );
			handleElement( qName, _type, attributes );
			handleElement( qName, _projectName, attributes );
			handleElement( qName, _projectId, attributes );
			handleElement( qName, _ownerId, attributes );
			handleElement( qName, _repositoryUrl, attributes );
			handleElement( qName, _updatedAt, attributes );
    	}
    }
    @Override
    public void charactersImpl( char ch[], int start, int length ) {
    }
    
    /**
     * Adds new datasource to the collection of datasources
     */
    @Override
    public void endElementImpl( String uri, String localName, String qName ) {
    	// The owner name is looked up on every closing tag but used only when a datasource element
    	// closes; an unknown or missing owner id gives null.
    	String ownerName = users.get( _ownerId.getValue() );
    	if (qName.equals("datasource"))
    	{
			// skip the empty urls
			if( _repositoryUrl.getValue() == null || _repositoryUrl.getValue().isEmpty() ){
				
			}else
			{
				// An empty string and null are passed for two positions this response does not
				// fill.
				TableauBrowseDatasource ds = new TableauBrowseDatasource( _repositoryUrl.getValue(), _id.getValue(), _name.getValue(),  
						"",
						_updatedAt.getValue(), null,
						_projectName.getValue(), _projectId.getValue(), 
						_ownerId.getValue(), ownerName, _type.getValue()
					);
				_datasources.add(ds);
			}
            // Recreating the properties clears the captured values, so attributes of one
            // datasource cannot leak into the next; this also runs for skipped entries.
            initProperties();
    	}
    }
}
