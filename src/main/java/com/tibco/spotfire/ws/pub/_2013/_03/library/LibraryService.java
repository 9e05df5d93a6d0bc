/*
 * Declares the operations of a remote library service as a JAX-WS endpoint interface. A proxy
 * implementing it, such as the one returned by LibraryService_Service.getLibraryServicePort, turns
 * each call into a SOAP request. Every method names a request wrapper class whose fields carry the
 * arguments as child elements in no namespace. It also names a response wrapper whose return
 * element, if declared, becomes the method's result. For example, moveItems sends itemIds as
 * repeated elements and conflictResolution as a string, then reads back a list of LibraryItem.
 * Every method declares LibraryServiceException, which carries the fault detail as FaultInfo. Each
 * AsUser variant adds a UserName argument to the arguments of its plain counterpart.
 */
package com.tibco.spotfire.ws.pub._2013._03.library;

import com.tibco.spotfire.ws.pub._2013._03.userdir.UserName;

import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * JAX-WS client interface of the Spotfire library web service, which manages
 * library items, folders, their properties and permissions.
 */
@WebService(targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "LibraryService")
@XmlSeeAlso({
    // Listing the ObjectFactory classes of this package and of the faults and userdir packages
    // adds their types to the JAXB context built for this interface. That lets FaultInfo in fault
    // details and UserName in the AsUser requests be marshalled and unmarshalled. Removing one of
    // these entries would leave that package's types unknown to the binding.
    ObjectFactory.class,
    com.tibco.spotfire.ws.pub._2013._03.faults.ObjectFactory.class,
    com.tibco.spotfire.ws.pub._2013._03.userdir.ObjectFactory.class
})
public interface LibraryService {


    /**
     * 
     * @param itemId
     * @param includeDescendants
     * @throws LibraryServiceException
     */
    @RequestWrapper(localName = "clearPermissions", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.ClearPermissions")
    @ResponseWrapper(localName = "clearPermissionsResponse", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.ClearPermissionsResponse")
    @WebMethod
    public void clearPermissions(
        @WebParam(name = "itemId", targetNamespace = "")
        String itemId,
        @WebParam(name = "includeDescendants", targetNamespace = "")
        boolean includeDescendants)
        throws LibraryServiceException
    ;

    /**
     * 
     * @param itemIds
     * @param destinationFolderId
     * @param conflictResolution
     * @return
     *     returns java.util.List<com.tibco.spotfire.ws.pub._2013._03.library.LibraryItem>
     * @throws LibraryServiceException
     */
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "copyItems", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.CopyItems")
    @ResponseWrapper(localName = "copyItemsResponse", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.CopyItemsResponse")
    @WebMethod
    public List<LibraryItem> copyItems(
        @WebParam(name = "itemIds", targetNamespace = "")
        List<String> itemIds,
        @WebParam(name = "destinationFolderId", targetNamespace = "")
        String destinationFolderId,
        @WebParam(name = "conflictResolution", targetNamespace = "")
        LibraryConflictResolution conflictResolution)
        throws LibraryServiceException
    ;

    /**
     * 
     * @param title
     * @param description
     * @param parentId
     * @return
     *     returns com.tibco.spotfire.ws.pub._2013._03.library.LibraryItem
     * @throws LibraryServiceException
     */
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "createFolder", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.CreateFolder")
    @ResponseWrapper(localName = "createFolderResponse", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.CreateFolderResponse")
    @WebMethod
    public LibraryItem createFolder(
        @WebParam(name = "title", targetNamespace = "")
        String title,
        @WebParam(name = "description", targetNamespace = "")
        String description,
        @WebParam(name = "parentId", targetNamespace = "")
        String parentId)
        throws LibraryServiceException
    ;

    /**
     * 
     * @param folderId
     * @return
     *     returns java.util.List<com.tibco.spotfire.ws.pub._2013._03.library.LibraryItem>
     * @throws LibraryServiceException
     */
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getChildItems", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.GetChildItems")
    @ResponseWrapper(localName = "getChildItemsResponse", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.GetChildItemsResponse")
    @WebMethod
    public List<LibraryItem> getChildItems(
        @WebParam(name = "folderId", targetNamespace = "")
        String folderId)
        throws LibraryServiceException
    ;

    /**
     * 
     * @param folderId
     * @param userName
     * @return
     *     returns java.util.List<com.tibco.spotfire.ws.pub._2013._03.library.LibraryItem>
     * @throws LibraryServiceException
     */
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getChildItemsAsUser", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.GetChildItemsAsUser")
    @ResponseWrapper(localName = "getChildItemsAsUserResponse", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.GetChildItemsAsUserResponse")
    @WebMethod
    public List<LibraryItem> getChildItemsAsUser(
        @WebParam(name = "folderId", targetNamespace = "")
        String folderId,
        @WebParam(name = "userName", targetNamespace = "")
        UserName userName)
        throws LibraryServiceException
    ;

    /**
     * 
     * @return
     *     returns com.tibco.spotfire.ws.pub._2013._03.library.LibraryItem
     * @throws LibraryServiceException
     */
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getRootItem", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.GetRootItem")
    @ResponseWrapper(localName = "getRootItemResponse", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.GetRootItemResponse")
    @WebMethod
    public LibraryItem getRootItem()
        throws LibraryServiceException
    ;

    /**
     * 
     * @param itemIds
     * @return
     *     returns java.util.List<com.tibco.spotfire.ws.pub._2013._03.library.LibraryItem>
     * @throws LibraryServiceException
     */
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getItems", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.GetItems")
    @ResponseWrapper(localName = "getItemsResponse", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.GetItemsResponse")
    @WebMethod
    public List<LibraryItem> getItems(
        @WebParam(name = "itemIds", targetNamespace = "")
        List<String> itemIds)
        throws LibraryServiceException
    ;

    /**
     * 
     * @param itemIds
     * @param userName
     * @return
     *     returns java.util.List<com.tibco.spotfire.ws.pub._2013._03.library.LibraryItem>
     * @throws LibraryServiceException
     */
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getItemsAsUser", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.GetItemsAsUser")
    @ResponseWrapper(localName = "getItemsAsUserResponse", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.GetItemsAsUserResponse")
    @WebMethod
    public List<LibraryItem> getItemsAsUser(
        @WebParam(name = "itemIds", targetNamespace = "")
        List<String> itemIds,
        @WebParam(name = "userName", targetNamespace = "")
        UserName userName)
        throws LibraryServiceException
    ;

    /**
     * 
     * @param itemId
     * @return
     *     returns com.tibco.spotfire.ws.pub._2013._03.library.AclEntryCollection
     * @throws LibraryServiceException
     */
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getPermissions", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.GetPermissions")
    @ResponseWrapper(localName = "getPermissionsResponse", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.GetPermissionsResponse")
    @WebMethod
    public AclEntryCollection getPermissions(
        @WebParam(name = "itemId", targetNamespace = "")
        String itemId)
        throws LibraryServiceException
    ;

    /**
     * 
     * @param itemId
     * @return
     *     returns java.lang.String
     * @throws LibraryServiceException
     */
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "idToPath", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.IdToPath")
    @ResponseWrapper(localName = "idToPathResponse", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.IdToPathResponse")
    @WebMethod
    public String idToPath(
        @WebParam(name = "itemId", targetNamespace = "")
        String itemId)
        throws LibraryServiceException
    ;

    /**
     * 
     * @return
     *     returns java.util.List<java.lang.String>
     * @throws LibraryServiceException
     */
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "getItemTypes", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.GetItemTypes")
    @ResponseWrapper(localName = "getItemTypesResponse", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.GetItemTypesResponse")
    @WebMethod
    public List<String> getItemTypes()
        throws LibraryServiceException
    ;

    /**
     * 
     * @param itemIds
     * @param destinationFolderId
     * @param conflictResolution
     * @return
     *     returns java.util.List<com.tibco.spotfire.ws.pub._2013._03.library.LibraryItem>
     * @throws LibraryServiceException
     */
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "moveItems", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.MoveItems")
    @ResponseWrapper(localName = "moveItemsResponse", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.MoveItemsResponse")
    @WebMethod
    public List<LibraryItem> moveItems(
        @WebParam(name = "itemIds", targetNamespace = "")
        List<String> itemIds,
        @WebParam(name = "destinationFolderId", targetNamespace = "")
        String destinationFolderId,
        @WebParam(name = "conflictResolution", targetNamespace = "")
        LibraryConflictResolution conflictResolution)
        throws LibraryServiceException
    ;

    /**
     * 
     * @param itemIds
     * @throws LibraryServiceException
     */
    @RequestWrapper(localName = "removeItems", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.RemoveItems")
    @ResponseWrapper(localName = "removeItemsResponse", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.RemoveItemsResponse")
    @WebMethod
    public void removeItems(
        @WebParam(name = "itemIds", targetNamespace = "")
        List<String> itemIds)
        throws LibraryServiceException
    ;

    /**
     * 
     * @param folders
     * @param destinationFolder
     * @param conflictResolution
     * @return
     *     returns java.util.List<java.lang.String>
     * @throws LibraryServiceException
     */
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "copyFolders", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.CopyFolders")
    @ResponseWrapper(localName = "copyFoldersResponse", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.CopyFoldersResponse")
    @WebMethod
    public List<String> copyFolders(
        @WebParam(name = "folders", targetNamespace = "")
        List<String> folders,
        @WebParam(name = "destinationFolder", targetNamespace = "")
        String destinationFolder,
        @WebParam(name = "conflictResolution", targetNamespace = "")
        LibraryConflictResolution conflictResolution)
        throws LibraryServiceException
    ;

    /**
     * 
     * @param itemId
     * @param description
     * @throws LibraryServiceException
     */
    @RequestWrapper(localName = "setDescription", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.SetDescription")
    @ResponseWrapper(localName = "setDescriptionResponse", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.SetDescriptionResponse")
    @WebMethod
    public void setDescription(
        @WebParam(name = "itemId", targetNamespace = "")
        String itemId,
        @WebParam(name = "description", targetNamespace = "")
        String description)
        throws LibraryServiceException
    ;

    /**
     * 
     * @param itemId
     * @param aclEntry
     * @throws LibraryServiceException
     */
    @RequestWrapper(localName = "setPermissions", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.SetPermissions")
    @ResponseWrapper(localName = "setPermissionsResponse", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.SetPermissionsResponse")
    @WebMethod
    public void setPermissions(
        @WebParam(name = "itemId", targetNamespace = "")
        String itemId,
        @WebParam(name = "aclEntry", targetNamespace = "")
        AclEntryCollection aclEntry)
        throws LibraryServiceException
    ;

    /**
     * 
     * @param itemId
     * @param properties
     * @throws LibraryServiceException
     */
    @RequestWrapper(localName = "setProperties", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.SetProperties")
    @ResponseWrapper(localName = "setPropertiesResponse", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.SetPropertiesResponse")
    @WebMethod
    public void setProperties(
        @WebParam(name = "itemId", targetNamespace = "")
        String itemId,
        @WebParam(name = "properties", targetNamespace = "")
        List<LibraryProperty> properties)
        throws LibraryServiceException
    ;

    /**
     * 
     * @param itemId
     * @param title
     * @throws LibraryServiceException
     */
    @RequestWrapper(localName = "setTitle", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.SetTitle")
    @ResponseWrapper(localName = "setTitleResponse", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.SetTitleResponse")
    @WebMethod
    public void setTitle(
        @WebParam(name = "itemId", targetNamespace = "")
        String itemId,
        @WebParam(name = "title", targetNamespace = "")
        String title)
        throws LibraryServiceException
    ;

    /**
     * 
     * @param path
     * @param type
     * @return
     *     returns java.lang.String
     * @throws LibraryServiceException
     */
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "pathToId", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.PathToId")
    @ResponseWrapper(localName = "pathToIdResponse", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.PathToIdResponse")
    @WebMethod
    public String pathToId(
        @WebParam(name = "path", targetNamespace = "")
        String path,
        @WebParam(name = "type", targetNamespace = "")
        String type)
        throws LibraryServiceException
    ;

    /**
     * 
     * @param searchExpression
     * @param locationId
     * @param maxResults
     * @return
     *     returns java.util.List<com.tibco.spotfire.ws.pub._2013._03.library.LibraryItem>
     * @throws LibraryServiceException
     */
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "searchItems", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.SearchItems")
    @ResponseWrapper(localName = "searchItemsResponse", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.SearchItemsResponse")
    @WebMethod
    public List<LibraryItem> searchItems(
        @WebParam(name = "searchExpression", targetNamespace = "")
        String searchExpression,
        @WebParam(name = "locationId", targetNamespace = "")
        String locationId,
        @WebParam(name = "maxResults", targetNamespace = "")
        int maxResults)
        throws LibraryServiceException
    ;

    /**
     * 
     * @param searchExpression
     * @param locationId
     * @param maxResults
     * @param userName
     * @return
     *     returns java.util.List<com.tibco.spotfire.ws.pub._2013._03.library.LibraryItem>
     * @throws LibraryServiceException
     */
    @WebResult(name = "return", targetNamespace = "")
    @RequestWrapper(localName = "searchItemsAsUser", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.SearchItemsAsUser")
    @ResponseWrapper(localName = "searchItemsAsUserResponse", targetNamespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", className = "com.tibco.spotfire.ws.pub._2013._03.library.SearchItemsAsUserResponse")
    @WebMethod
    public List<LibraryItem> searchItemsAsUser(
        @WebParam(name = "searchExpression", targetNamespace = "")
        String searchExpression,
        @WebParam(name = "locationId", targetNamespace = "")
        String locationId,
        @WebParam(name = "maxResults", targetNamespace = "")
        int maxResults,
        @WebParam(name = "userName", targetNamespace = "")
        UserName userName)
        throws LibraryServiceException
    ;

}
