package MITI.bridges.qliksense.Import;

import MITI.MIRException;
import MITI.bridges.qliksense.Import.QlikSenseObject.Connection;
import MITI.bridges.qliksense.Import.QlikSenseObject.Dimension;
import MITI.bridges.qliksense.Import.QlikSenseObject.Measure;
import MITI.bridges.qliksense.Import.QlikSenseObject.Sheet;
import MITI.bridges.qliksense.Import.QlikSenseObject.SheetObject;
import MITI.bridges.qliksense.Import.QlikSenseObject.Table;
import MITI.bridges.qliksense.Import.WebSocketClient.WebSocketController;
import MITI.bridges.qliksense.Import.WebSocketClient.WebsocketClientEndpoint;
import MITI.bridges.qliksense.Import.Wrappers.GetConnections;
import MITI.bridges.qliksense.Import.Wrappers.GetDimensions;
import MITI.bridges.qliksense.Import.Wrappers.GetDimensionsLayout;
import MITI.bridges.qliksense.Import.Wrappers.GetFilterPaneLayout;
import MITI.bridges.qliksense.Import.Wrappers.GetMeasures;
import MITI.bridges.qliksense.Import.Wrappers.GetMeasuresLayout;
import MITI.bridges.qliksense.Import.Wrappers.GetObject;
import MITI.bridges.qliksense.Import.Wrappers.GetProductVersion;
import MITI.bridges.qliksense.Import.Wrappers.GetScriptWrapper;
import MITI.bridges.qliksense.Import.Wrappers.GetSheetObjectProperties;
import MITI.bridges.qliksense.Import.Wrappers.GetSheets;
import MITI.bridges.qliksense.Import.Wrappers.GetSheetsLayout;
import MITI.bridges.qliksense.Import.Wrappers.GetTables;
import MITI.bridges.qliksense.Import.Wrappers.GetTablesLayout;
import MITI.bridges.qliksense.Import.Wrappers.OpenDocWrapper;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Holds one WebSocket session to the Qlik Sense Engine API and one opened document. Every getter
 * sends its requests against docqHandle, so a constructor must have opened the document first.
 * Requests are sent one after another through the controller.
 */
public class QlikEngineAPIWrapper {

    private WebsocketClientEndpoint clientEndPoint = null;
    WebSocketController webSocketController = null;
    /**
     * Stays 0 until openDoc succeeds. Because openDoc rejects any value below 1, a constructed
     * wrapper always holds a handle of at least 1.
     */
    private long docqHandle = 0;

    /**
     * Instantiate QlikEngineAPIWrapper.
     * @param keysDirectory The document file to open.
     * @param lineageUrl Engine API URL.
     * @throws URISyntaxException on error.
     * @throws IOException on error.
     * @throws MIRException if the document cannot be opened.
     */
	public QlikEngineAPIWrapper(File keysDirectory, String lineageUrl) throws URISyntaxException, IOException, MIRException
	{
	    // Order matters: the controller wraps the endpoint's tyrus connection, so the endpoint
	    // must exist before the document can be opened.
	    clientEndPoint = new WebsocketClientEndpoint(new URI(lineageUrl));
	    webSocketController = new WebSocketController(clientEndPoint.tyrus);
	    openDoc(keysDirectory);
	}

	/**
	 * Instantiate QlikEngineAPIWrapper.
	 * @param docName QlikSense name.
	 * @param qlikEngineApiUrl Engine API URL.
     * @param keysDirectory The keys directory.
     * @param qlikServerAdmin The QlikServer Administrator.
     * @param authTicket authTicket
     * @param openOnVirtualProyDir virtual Proy Directory
     * @throws URISyntaxException on error.
     * @throws IOException on error.
     * @throws MIRException if the document cannot be opened.
     */
	public QlikEngineAPIWrapper(String docName, String qlikEngineApiUrl, File keysDirectory,
	String qlikServerAdmin, String authTicket, String openOnVirtualProyDir) throws URISyntaxException, IOException, MIRException
	{
	    // The document name is appended to the URL with no separator, so the URL must already end
	    // with whatever separator the name needs.
	    clientEndPoint = new WebsocketClientEndpoint(new URI(
	        qlikEngineApiUrl + docName), keysDirectory, qlikServerAdmin, authTicket, openOnVirtualProyDir);
	    webSocketController = new WebSocketController(clientEndPoint.tyrus);
	    openDoc(docName);
	}

    /**
     * Check the product version.
     * @return The version.
     * @throws IOException on error.
     */
    public String GetVersion()
    throws IOException
    {

        final GetProductVersion getProductVersion = new GetProductVersion();
        webSocketController.sendRequest(getProductVersion);
        return getProductVersion.version;
    }

    /**
     * Open a QlikSense Document.
     * @param keysDirectory The document file.
     * @throws IOException on error.
     * @throws MIRException on error.
     */
    public void openDoc(final File keysDirectory)
    throws IOException, MIRException
    {
        final OpenDocWrapper openDoc = new OpenDocWrapper(keysDirectory);
        docqHandle = webSocketController.sendRequest(openDoc);
        // A handle below 1 means the document could not be opened.
        if (docqHandle < 1)
        {
        	throw new MIRException("Cannot get Qlik Sense document");
        }
    }

    /**
     * Open a QlikSense Document.
     * @param docName QlikSense name.
     * @throws IOException on error.
     * @throws MIRException on error.
     */
    public void openDoc(final String docName) 
    throws IOException, MIRException
    {
        final OpenDocWrapper openDoc = new OpenDocWrapper(docName);
        docqHandle = webSocketController.sendRequest(openDoc);
        if (docqHandle < 1)
        {
        	throw new MIRException("Cannot get Qlik Sense document");
        }
    }

    /**
     * Get the document script.
     * @return The script.
     * @throws IOException on error
     */
    public String getScript()
    throws IOException
    {
        final GetScriptWrapper getScriptWrapper = new GetScriptWrapper(docqHandle);
        webSocketController.sendRequest(getScriptWrapper);
        return getScriptWrapper.script;
    }

    /**
     * Get all the Dimensions.
     * @return The Dimensions.
     * @throws IOException on error.
     */
    public Map<String, Dimension> GetDimensions()
    throws IOException
    {
        final GetDimensions getDimensions = new GetDimensions(docqHandle);
        // This takes two round trips. The first request returns the handle of a list object, and
        // the layout request uses that handle, not docqHandle.
        final long qId = webSocketController.sendRequest(getDimensions);

        final GetDimensionsLayout dimensionsLayout = new GetDimensionsLayout(qId);
        webSocketController.sendRequest(dimensionsLayout);
        return dimensionsLayout.dims;
    }

    /**
     * Get all the Measures.
     * @return The Measures.
     * @throws IOException on error.
     */
    public Map<String, Measure> GetMeasures()
    throws IOException
    {
        final GetMeasures getMeasures = new GetMeasures(docqHandle);
        final long qId = webSocketController.sendRequest(getMeasures);

        final GetMeasuresLayout getMeasuresLayout = new GetMeasuresLayout(qId);
        webSocketController.sendRequest(getMeasuresLayout);
        return getMeasuresLayout.measures;
    }

    /**
     * Get all the Tables.
     * @return The Tables.
     * @throws IOException on error.
     */
    public Collection<Table> GetTables()
    throws IOException
    {
        final GetTables getTables = new GetTables(docqHandle);
        final long qId = webSocketController.sendRequest(getTables);

        final GetTablesLayout tablesLayout = new GetTablesLayout(qId);
        webSocketController.sendRequest(tablesLayout);
        // Only the values of the layout's table map are returned; the keys are dropped.
        return tablesLayout.tables.values();
    }

    /**
     * Get all the connections.
     * @return The connections
     * @throws IOException on error
     */
    public Map<String, Connection> GetConnections()
    throws IOException
    {
        final GetConnections getConnections = new GetConnections(docqHandle);
        // A single request is enough here: the wrapper fills its connections map from the reply.
        webSocketController.sendRequest(getConnections);
        return getConnections.connections;
    }

    /**
     * Get all the sheets and load the properties of their objects.
     * Filter panes also load the properties of each child object.
     * @return The sheets.
     * @throws IOException on error.
     */
    public List<Sheet> getSheets()
    throws IOException
    {
        final GetSheets getSheets = new GetSheets(docqHandle);
        final long qId = webSocketController.sendRequest(getSheets);

        final GetSheetsLayout sheetProperties = new GetSheetsLayout(qId);
        webSocketController.sendRequest(sheetProperties);

        // Each sheet object costs two requests (GetObject, then properties). A filter pane costs
        // three, plus two per child. For example, one sheet with two plain objects and a pane with
        // two children takes 2 + 4 + 3 + 4 = 13 requests, counting the two for the sheet list.
        for (final Sheet sheet : sheetProperties.sheets)
        {
            for (final SheetObject sheetObject : sheet.sheetObjects)
            {
                if (sheetObject.type == SheetObject.OBJECT_TYPE.FILTERPANE)
                {
                    // GetObject is keyed by the document handle and the object's id. The calls
                    // that follow use the handle it returns.
                    final GetObject object = new GetObject(docqHandle, sheetObject.getqId());
                    final long objectQId = webSocketController.sendRequest(object);

                    // The layout must be read before the children can be visited, because it
                    // supplies childIds.
                    final GetFilterPaneLayout filterPaneLayout = new GetFilterPaneLayout(objectQId);
                    webSocketController.sendRequest(filterPaneLayout);

                    final GetSheetObjectProperties getSheetObjectProperties = new GetSheetObjectProperties(objectQId, sheetObject);
                    webSocketController.sendRequest(getSheetObjectProperties);

                    for (final String filterPaneObjectQId : filterPaneLayout.childIds)
                    {
                        final GetObject filterPaneObject = new GetObject(docqHandle, filterPaneObjectQId);
                        final long filterPaneObjectqId = webSocketController.sendRequest(filterPaneObject);
                        final boolean aFilterPane = true;
                        // Each child is sent the parent pane's SheetObject with the filter pane
                        // flag set, so no separate sheet object is created for a child.
                        final GetSheetObjectProperties getFilterPaneSheetObjectProperties = new GetSheetObjectProperties(
                            filterPaneObjectqId, sheetObject, aFilterPane);
                        webSocketController.sendRequest(getFilterPaneSheetObjectProperties);
                    }
                }
                else
                {
                    final GetObject object = new GetObject(docqHandle, sheetObject.getqId());
                    final long objectQId = webSocketController.sendRequest(object);

                    final GetSheetObjectProperties getSheetObjectProperties = new GetSheetObjectProperties(objectQId, sheetObject);
                    webSocketController.sendRequest(getSheetObjectProperties);
                }
            }
        }
        // These are the same Sheet objects that the property requests above filled in.
        return sheetProperties.sheets;
    }

    /**
     * This only closes the endpoint's session; the controller and docqHandle are left as they are.
     */
    public void closeWebsocketSessoin() {
        clientEndPoint.closeWebsocketSession();
    }
}
