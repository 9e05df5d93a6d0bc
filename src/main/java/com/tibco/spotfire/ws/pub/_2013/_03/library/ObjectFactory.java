package com.tibco.spotfire.ws.pub._2013._03.library;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.tibco.spotfire.ws.pub._2013._03.library package.
 *
 *
 */
@XmlRegistry
public class ObjectFactory {

    private static final QName _GetRootItem_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", "getRootItem");
    private static final QName _PathToId_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", "pathToId");
    /**
     * Request and response elements come in pairs whose local names differ only by the "Response"
     * suffix, for example setTitle and setTitleResponse. Both pairs live in the one namespace
     * above, so the local part alone tells them apart on the wire.
     */
    private static final QName _SetTitleResponse_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", "setTitleResponse");
    private static final QName _SetTitle_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", "setTitle");
    private static final QName _GetChildItems_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", "getChildItems");
    private static final QName _IdToPathResponse_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", "idToPathResponse");
    private static final QName _GetItemsAsUserResponse_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd",
            "getItemsAsUserResponse");
    private static final QName _CreateFolderResponse_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd",
            "createFolderResponse");
    private static final QName _GetChildItemsResponse_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd",
            "getChildItemsResponse");
    private static final QName _ClearPermissionsResponse_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd",
            "clearPermissionsResponse");
    private static final QName _GetPermissions_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", "getPermissions");
    private static final QName _SetPropertiesResponse_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd",
            "setPropertiesResponse");
    private static final QName _PathToIdResponse_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", "pathToIdResponse");
    private static final QName _SearchItemsAsUser_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd",
            "searchItemsAsUser");
    private static final QName _SetDescriptionResponse_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd",
            "setDescriptionResponse");
    private static final QName _MoveItemsResponse_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd",
            "moveItemsResponse");
    private static final QName _RemoveItemsResponse_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd",
            "removeItemsResponse");
    private static final QName _CopyFolders_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", "copyFolders");
    private static final QName _GetChildItemsAsUserResponse_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd",
            "getChildItemsAsUserResponse");
    private static final QName _CopyFoldersResponse_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd",
            "copyFoldersResponse");
    private static final QName _SetDescription_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", "setDescription");
    private static final QName _SetPermissions_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", "setPermissions");
    private static final QName _GetChildItemsAsUser_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd",
            "getChildItemsAsUser");
    private static final QName _SetPermissionsResponse_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd",
            "setPermissionsResponse");
    private static final QName _SearchItemsAsUserResponse_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd",
            "searchItemsAsUserResponse");
    private static final QName _ClearPermissions_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", "clearPermissions");
    private static final QName _GetItemsResponse_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", "getItemsResponse");
    private static final QName _CopyItemsResponse_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd",
            "copyItemsResponse");
    private static final QName _CopyItems_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", "copyItems");
    private static final QName _GetItemTypes_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", "getItemTypes");
    private static final QName _GetPermissionsResponse_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd",
            "getPermissionsResponse");
    private static final QName _SetProperties_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", "setProperties");
    private static final QName _GetItemsAsUser_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", "getItemsAsUser");
    private static final QName _IdToPath_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", "idToPath");
    private static final QName _CreateFolder_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", "createFolder");
    private static final QName _GetRootItemResponse_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", "getRootItemResponse");
    private static final QName _SearchItems_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", "searchItems");
    private static final QName _GetItems_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", "getItems");
    private static final QName _SearchItemsResponse_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd",
            "searchItemsResponse");
    private static final QName _GetItemTypesResponse_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd",
            "getItemTypesResponse");
    private static final QName _MoveItems_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", "moveItems");
    private static final QName _RemoveItems_QNAME = new QName(
            "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", "removeItems");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.tibco.spotfire.ws.pub._2013._03.library
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link LibraryProperty }
     *
     */
    public LibraryProperty createLibraryProperty() {
        // Each call builds a new, empty instance. Nothing is cached or shared between calls, so a
        // caller may fill in or change the result without affecting any other object this factory
        // returned.
        return new LibraryProperty();
    }

    /**
     * Create an instance of {@link AclEntryCollection }
     *
     */
    public AclEntryCollection createAclEntryCollection() {
        return new AclEntryCollection();
    }

    /**
     * Create an instance of {@link AclEntry }
     *
     */
    public AclEntry createAclEntry() {
        return new AclEntry();
    }

    /**
     * Create an instance of {@link ClearPermissions }
     *
     */
    public ClearPermissions createClearPermissions() {
        // This no-argument method and createClearPermissions(ClearPermissions) are overloads that
        // Java tells apart by argument count. Only the one-argument form carries @XmlElementDecl,
        // so only that form tells JAXB which tag wraps a ClearPermissions.
        return new ClearPermissions();
    }

    /**
     * Create an instance of {@link GetItemsResponse }
     *
     */
    public GetItemsResponse createGetItemsResponse() {
        return new GetItemsResponse();
    }

    /**
     * Create an instance of {@link CopyItemsResponse }
     *
     */
    public CopyItemsResponse createCopyItemsResponse() {
        return new CopyItemsResponse();
    }

    /**
     * Create an instance of {@link CopyItems }
     *
     */
    public CopyItems createCopyItems() {
        return new CopyItems();
    }

    /**
     * Create an instance of {@link GetItemTypes }
     *
     */
    public GetItemTypes createGetItemTypes() {
        return new GetItemTypes();
    }

    /**
     * Create an instance of {@link GetPermissionsResponse }
     *
     */
    public GetPermissionsResponse createGetPermissionsResponse() {
        return new GetPermissionsResponse();
    }

    /**
     * Create an instance of {@link SetProperties }
     *
     */
    public SetProperties createSetProperties() {
        return new SetProperties();
    }

    /**
     * Create an instance of {@link CopyFoldersResponse }
     *
     */
    public CopyFoldersResponse createCopyFoldersResponse() {
        return new CopyFoldersResponse();
    }

    /**
     * Create an instance of {@link SetDescription }
     *
     */
    public SetDescription createSetDescription() {
        return new SetDescription();
    }

    /**
     * Create an instance of {@link SetPermissions }
     *
     */
    public SetPermissions createSetPermissions() {
        return new SetPermissions();
    }

    /**
     * Create an instance of {@link GetChildItemsAsUser }
     *
     */
    public GetChildItemsAsUser createGetChildItemsAsUser() {
        return new GetChildItemsAsUser();
    }

    /**
     * Create an instance of {@link SetPermissionsResponse }
     *
     */
    public SetPermissionsResponse createSetPermissionsResponse() {
        return new SetPermissionsResponse();
    }

    /**
     * Create an instance of {@link SearchItemsAsUserResponse }
     *
     */
    public SearchItemsAsUserResponse createSearchItemsAsUserResponse() {
        return new SearchItemsAsUserResponse();
    }

    /**
     * Create an instance of {@link GetItems }
     *
     */
    public GetItems createGetItems() {
        return new GetItems();
    }

    /**
     * Create an instance of {@link SearchItemsResponse }
     *
     */
    public SearchItemsResponse createSearchItemsResponse() {
        return new SearchItemsResponse();
    }

    /**
     * Create an instance of {@link GetItemTypesResponse }
     *
     */
    public GetItemTypesResponse createGetItemTypesResponse() {
        return new GetItemTypesResponse();
    }

    /**
     * Create an instance of {@link MoveItems }
     *
     */
    public MoveItems createMoveItems() {
        return new MoveItems();
    }

    /**
     * Create an instance of {@link RemoveItems }
     *
     */
    public RemoveItems createRemoveItems() {
        return new RemoveItems();
    }

    /**
     * Create an instance of {@link GetItemsAsUser }
     *
     */
    public GetItemsAsUser createGetItemsAsUser() {
        return new GetItemsAsUser();
    }

    /**
     * Create an instance of {@link IdToPath }
     *
     */
    public IdToPath createIdToPath() {
        return new IdToPath();
    }

    /**
     * Create an instance of {@link CreateFolder }
     *
     */
    public CreateFolder createCreateFolder() {
        return new CreateFolder();
    }

    /**
     * Create an instance of {@link GetRootItemResponse }
     *
     */
    public GetRootItemResponse createGetRootItemResponse() {
        return new GetRootItemResponse();
    }

    /**
     * Create an instance of {@link SearchItems }
     *
     */
    public SearchItems createSearchItems() {
        return new SearchItems();
    }

    /**
     * Create an instance of {@link CreateFolderResponse }
     *
     */
    public CreateFolderResponse createCreateFolderResponse() {
        return new CreateFolderResponse();
    }

    /**
     * Create an instance of {@link GetChildItemsResponse }
     *
     */
    public GetChildItemsResponse createGetChildItemsResponse() {
        return new GetChildItemsResponse();
    }

    /**
     * Create an instance of {@link ClearPermissionsResponse }
     *
     */
    public ClearPermissionsResponse createClearPermissionsResponse() {
        return new ClearPermissionsResponse();
    }

    /**
     * Create an instance of {@link GetPermissions }
     *
     */
    public GetPermissions createGetPermissions() {
        return new GetPermissions();
    }

    /**
     * Create an instance of {@link GetRootItem }
     *
     */
    public GetRootItem createGetRootItem() {
        return new GetRootItem();
    }

    /**
     * Create an instance of {@link PathToId }
     *
     */
    public PathToId createPathToId() {
        return new PathToId();
    }

    /**
     * Create an instance of {@link SetTitleResponse }
     *
     */
    public SetTitleResponse createSetTitleResponse() {
        return new SetTitleResponse();
    }

    /**
     * Create an instance of {@link SetTitle }
     *
     */
    public SetTitle createSetTitle() {
        return new SetTitle();
    }

    /**
     * Create an instance of {@link GetChildItems }
     *
     */
    public GetChildItems createGetChildItems() {
        return new GetChildItems();
    }

    /**
     * Create an instance of {@link IdToPathResponse }
     *
     */
    public IdToPathResponse createIdToPathResponse() {
        return new IdToPathResponse();
    }

    /**
     * Create an instance of {@link GetItemsAsUserResponse }
     *
     */
    public GetItemsAsUserResponse createGetItemsAsUserResponse() {
        return new GetItemsAsUserResponse();
    }

    /**
     * Create an instance of {@link MoveItemsResponse }
     *
     */
    public MoveItemsResponse createMoveItemsResponse() {
        return new MoveItemsResponse();
    }

    /**
     * Create an instance of {@link RemoveItemsResponse }
     *
     */
    public RemoveItemsResponse createRemoveItemsResponse() {
        return new RemoveItemsResponse();
    }

    /**
     * Create an instance of {@link CopyFolders }
     *
     */
    public CopyFolders createCopyFolders() {
        return new CopyFolders();
    }

    /**
     * Create an instance of {@link GetChildItemsAsUserResponse }
     *
     */
    public GetChildItemsAsUserResponse createGetChildItemsAsUserResponse() {
        return new GetChildItemsAsUserResponse();
    }

    /**
     * Create an instance of {@link SetPropertiesResponse }
     *
     */
    public SetPropertiesResponse createSetPropertiesResponse() {
        return new SetPropertiesResponse();
    }

    /**
     * Create an instance of {@link PathToIdResponse }
     *
     */
    public PathToIdResponse createPathToIdResponse() {
        return new PathToIdResponse();
    }

    /**
     * Create an instance of {@link SearchItemsAsUser }
     *
     */
    public SearchItemsAsUser createSearchItemsAsUser() {
        return new SearchItemsAsUser();
    }

    /**
     * Create an instance of {@link SetDescriptionResponse }
     *
     */
    public SetDescriptionResponse createSetDescriptionResponse() {
        return new SetDescriptionResponse();
    }

    /**
     * Create an instance of {@link LibraryItem }
     *
     */
    public LibraryItem createLibraryItem() {
        // Unlike the request and response classes, LibraryItem gets no JAXBElement wrapper and no
        // element declaration in this factory. This registry therefore gives it no tag of its own
        // to be marshalled under.
        return new LibraryItem();
    }

    /**
     * Create an instance of {@link LibraryProperty.Values }
     *
     */
    public LibraryProperty.Values createLibraryPropertyValues() {
        // The name joins the outer and nested class names. Java cannot overload on return type
        // alone, so two no-argument methods both named createValues could not exist side by side
        // if another type ever had a nested Values class.
        return new LibraryProperty.Values();
    }

    /**
     * Create an instance of {@link AclEntryCollection.Entries }
     *
     */
    public AclEntryCollection.Entries createAclEntryCollectionEntries() {
        // AclEntryCollection.Entries is a static nested type, so it can be built here without an
        // AclEntryCollection instance. Linking the two is left to the caller.
        return new AclEntryCollection.Entries();
    }

    /**
     * Create an instance of {@link AclEntry.Permissions }
     *
     */
    public AclEntry.Permissions createAclEntryPermissions() {
        // The same naming rule as for LibraryProperty.Values applies. createAclEntryPermissions
        // builds AclEntry.Permissions, which is a different type from the top-level SetPermissions
        // and GetPermissions classes.
        return new AclEntry.Permissions();
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}{@link GetRootItem}
     * {@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "getRootItem")
    public JAXBElement<GetRootItem> createGetRootItem(GetRootItem value) {
        // The third argument is the scope. JAXBElement treats null as the global scope, which
        // matches a top-level element declaration rather than one local to a type. The value may
        // be null, and then isNil() on the returned element reports true.
        return new JAXBElement<GetRootItem>(_GetRootItem_QNAME, GetRootItem.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}{@link PathToId}
     * {@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "pathToId")
    public JAXBElement<PathToId> createPathToId(PathToId value) {
        // The Class argument is the declared type and must equal the type parameter. If it names a
        // different class, the declared type and the value's class no longer agree when
        // marshalled.
        return new JAXBElement<PathToId>(_PathToId_QNAME, PathToId.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link SetTitleResponse}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "setTitleResponse")
    public JAXBElement<SetTitleResponse> createSetTitleResponse(SetTitleResponse value) {
        // The parameter type keeps request and response apart at compile time. A SetTitleResponse
        // cannot be passed to createSetTitle, so it cannot end up under the setTitle tag through
        // this factory.
        return new JAXBElement<SetTitleResponse>(_SetTitleResponse_QNAME,
                SetTitleResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}{@link SetTitle}
     * {@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "setTitle")
    public JAXBElement<SetTitle> createSetTitle(SetTitle value) {
        return new JAXBElement<SetTitle>(_SetTitle_QNAME, SetTitle.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}{@link GetChildItems}
     * {@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "getChildItems")
    public JAXBElement<GetChildItems> createGetChildItems(GetChildItems value) {
        return new JAXBElement<GetChildItems>(_GetChildItems_QNAME, GetChildItems.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link IdToPathResponse}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "idToPathResponse")
    public JAXBElement<IdToPathResponse> createIdToPathResponse(IdToPathResponse value) {
        return new JAXBElement<IdToPathResponse>(_IdToPathResponse_QNAME,
                IdToPathResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link GetItemsAsUserResponse}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "getItemsAsUserResponse")
    public JAXBElement<GetItemsAsUserResponse> createGetItemsAsUserResponse(
            GetItemsAsUserResponse value) {
        // Each call returns a new wrapper around the given value. The value itself is held as
        // passed in, so later changes to it show up when the wrapper is marshalled.
        return new JAXBElement<GetItemsAsUserResponse>(_GetItemsAsUserResponse_QNAME,
                GetItemsAsUserResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link CreateFolderResponse}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "createFolderResponse")
    public JAXBElement<CreateFolderResponse> createCreateFolderResponse(
            CreateFolderResponse value) {
        return new JAXBElement<CreateFolderResponse>(_CreateFolderResponse_QNAME,
                CreateFolderResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link GetChildItemsResponse}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "getChildItemsResponse")
    public JAXBElement<GetChildItemsResponse> createGetChildItemsResponse(
            GetChildItemsResponse value) {
        return new JAXBElement<GetChildItemsResponse>(_GetChildItemsResponse_QNAME,
                GetChildItemsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link ClearPermissionsResponse}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "clearPermissionsResponse")
    public JAXBElement<ClearPermissionsResponse> createClearPermissionsResponse(
            ClearPermissionsResponse value) {
        // The response factories follow the same rule as the requests. The QName constant, the
        // declared class and the @XmlElementDecl name must all refer to clearPermissionsResponse,
        // or the response is written under a tag that does not map back to this class.
        return new JAXBElement<ClearPermissionsResponse>(_ClearPermissionsResponse_QNAME,
                ClearPermissionsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link GetPermissions}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "getPermissions")
    public JAXBElement<GetPermissions> createGetPermissions(GetPermissions value) {
        return new JAXBElement<GetPermissions>(_GetPermissions_QNAME,
                GetPermissions.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link SetPropertiesResponse}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "setPropertiesResponse")
    public JAXBElement<SetPropertiesResponse> createSetPropertiesResponse(
            SetPropertiesResponse value) {
        return new JAXBElement<SetPropertiesResponse>(_SetPropertiesResponse_QNAME,
                SetPropertiesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link PathToIdResponse}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "pathToIdResponse")
    public JAXBElement<PathToIdResponse> createPathToIdResponse(PathToIdResponse value) {
        return new JAXBElement<PathToIdResponse>(_PathToIdResponse_QNAME,
                PathToIdResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link SearchItemsAsUser}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "searchItemsAsUser")
    public JAXBElement<SearchItemsAsUser> createSearchItemsAsUser(SearchItemsAsUser value) {
        return new JAXBElement<SearchItemsAsUser>(_SearchItemsAsUser_QNAME,
                SearchItemsAsUser.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link SetDescriptionResponse}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "setDescriptionResponse")
    public JAXBElement<SetDescriptionResponse> createSetDescriptionResponse(
            SetDescriptionResponse value) {
        return new JAXBElement<SetDescriptionResponse>(_SetDescriptionResponse_QNAME,
                SetDescriptionResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link MoveItemsResponse}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "moveItemsResponse")
    public JAXBElement<MoveItemsResponse> createMoveItemsResponse(MoveItemsResponse value) {
        return new JAXBElement<MoveItemsResponse>(_MoveItemsResponse_QNAME,
                MoveItemsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link RemoveItemsResponse}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "removeItemsResponse")
    public JAXBElement<RemoveItemsResponse> createRemoveItemsResponse(
            RemoveItemsResponse value) {
        return new JAXBElement<RemoveItemsResponse>(_RemoveItemsResponse_QNAME,
                RemoveItemsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}{@link CopyFolders}
     * {@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "copyFolders")
    public JAXBElement<CopyFolders> createCopyFolders(CopyFolders value) {
        // copyFolders and copyItems are separate global elements with separate classes, so one
        // cannot stand in for the other when wrapped here.
        return new JAXBElement<CopyFolders>(_CopyFolders_QNAME, CopyFolders.class, null,
                value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link GetChildItemsAsUserResponse}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "getChildItemsAsUserResponse")
    public JAXBElement<GetChildItemsAsUserResponse> createGetChildItemsAsUserResponse(
            GetChildItemsAsUserResponse value) {
        // The generic type, the QName constant and the Class argument must all name
        // GetChildItemsAsUserResponse. A mismatch in any one of them would pair the
        // getChildItemsAsUserResponse tag with the wrong type.
        return new JAXBElement<GetChildItemsAsUserResponse>(
                _GetChildItemsAsUserResponse_QNAME, GetChildItemsAsUserResponse.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link CopyFoldersResponse}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "copyFoldersResponse")
    public JAXBElement<CopyFoldersResponse> createCopyFoldersResponse(
            CopyFoldersResponse value) {
        return new JAXBElement<CopyFoldersResponse>(_CopyFoldersResponse_QNAME,
                CopyFoldersResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link SetDescription}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "setDescription")
    public JAXBElement<SetDescription> createSetDescription(SetDescription value) {
        return new JAXBElement<SetDescription>(_SetDescription_QNAME, SetDescription.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link SetPermissions}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "setPermissions")
    public JAXBElement<SetPermissions> createSetPermissions(SetPermissions value) {
        return new JAXBElement<SetPermissions>(_SetPermissions_QNAME, SetPermissions.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link GetChildItemsAsUser}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "getChildItemsAsUser")
    public JAXBElement<GetChildItemsAsUser> createGetChildItemsAsUser(
            GetChildItemsAsUser value) {
        // The "AsUser" elements have their own tags, distinct from getChildItems. Swapping the
        // QName constant between the two would send one operation's payload under the other's tag.
        return new JAXBElement<GetChildItemsAsUser>(_GetChildItemsAsUser_QNAME,
                GetChildItemsAsUser.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link SetPermissionsResponse}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "setPermissionsResponse")
    public JAXBElement<SetPermissionsResponse> createSetPermissionsResponse(
            SetPermissionsResponse value) {
        return new JAXBElement<SetPermissionsResponse>(_SetPermissionsResponse_QNAME,
                SetPermissionsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link SearchItemsAsUserResponse}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "searchItemsAsUserResponse")
    public JAXBElement<SearchItemsAsUserResponse> createSearchItemsAsUserResponse(
            SearchItemsAsUserResponse value) {
        return new JAXBElement<SearchItemsAsUserResponse>(_SearchItemsAsUserResponse_QNAME,
                SearchItemsAsUserResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link ClearPermissions}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "clearPermissions")
    public JAXBElement<ClearPermissions> createClearPermissions(ClearPermissions value) {
        // Unlike the no-argument overload, this method only wraps. It does not create a
        // ClearPermissions, and the value is whatever the caller passed in, including null.
        return new JAXBElement<ClearPermissions>(_ClearPermissions_QNAME,
                ClearPermissions.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link GetItemsResponse}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "getItemsResponse")
    public JAXBElement<GetItemsResponse> createGetItemsResponse(GetItemsResponse value) {
        return new JAXBElement<GetItemsResponse>(_GetItemsResponse_QNAME,
                GetItemsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link CopyItemsResponse}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "copyItemsResponse")
    public JAXBElement<CopyItemsResponse> createCopyItemsResponse(CopyItemsResponse value) {
        return new JAXBElement<CopyItemsResponse>(_CopyItemsResponse_QNAME,
                CopyItemsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}{@link CopyItems}
     * {@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "copyItems")
    public JAXBElement<CopyItems> createCopyItems(CopyItems value) {
        return new JAXBElement<CopyItems>(_CopyItems_QNAME, CopyItems.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}{@link GetItemTypes}
     * {@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "getItemTypes")
    public JAXBElement<GetItemTypes> createGetItemTypes(GetItemTypes value) {
        return new JAXBElement<GetItemTypes>(_GetItemTypes_QNAME, GetItemTypes.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link GetPermissionsResponse}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "getPermissionsResponse")
    public JAXBElement<GetPermissionsResponse> createGetPermissionsResponse(
            GetPermissionsResponse value) {
        return new JAXBElement<GetPermissionsResponse>(_GetPermissionsResponse_QNAME,
                GetPermissionsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link SetProperties}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "setProperties")
    public JAXBElement<SetProperties> createSetProperties(SetProperties value) {
        return new JAXBElement<SetProperties>(_SetProperties_QNAME, SetProperties.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}{@link GetItemsAsUser}
     * {@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "getItemsAsUser")
    public JAXBElement<GetItemsAsUser> createGetItemsAsUser(GetItemsAsUser value) {
        return new JAXBElement<GetItemsAsUser>(_GetItemsAsUser_QNAME, GetItemsAsUser.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}{@link IdToPath}
     * {@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "idToPath")
    public JAXBElement<IdToPath> createIdToPath(IdToPath value) {
        // idToPath and pathToId have distinct local names and distinct QName constants. Wrapping
        // an IdToPath with _PathToId_QNAME would marshal it under the wrong tag even though the
        // value type is correct.
        return new JAXBElement<IdToPath>(_IdToPath_QNAME, IdToPath.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}{@link CreateFolder}
     * {@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "createFolder")
    public JAXBElement<CreateFolder> createCreateFolder(CreateFolder value) {
        return new JAXBElement<CreateFolder>(_CreateFolder_QNAME, CreateFolder.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link GetRootItemResponse}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "getRootItemResponse")
    public JAXBElement<GetRootItemResponse> createGetRootItemResponse(
            GetRootItemResponse value) {
        return new JAXBElement<GetRootItemResponse>(_GetRootItemResponse_QNAME,
                GetRootItemResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}{@link SearchItems}
     * {@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "searchItems")
    public JAXBElement<SearchItems> createSearchItems(SearchItems value) {
        return new JAXBElement<SearchItems>(_SearchItems_QNAME, SearchItems.class, null,
                value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}{@link GetItems}
     * {@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "getItems")
    public JAXBElement<GetItems> createGetItems(GetItems value) {
        // getItems sits beside getItemsAsUser and getChildItems. Each has its own constant and
        // declaration, so adding an operation means adding all three pieces in step: the QName
        // field, the no-argument creator and the annotated wrapper.
        return new JAXBElement<GetItems>(_GetItems_QNAME, GetItems.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link SearchItemsResponse}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "searchItemsResponse")
    public JAXBElement<SearchItemsResponse> createSearchItemsResponse(
            SearchItemsResponse value) {
        return new JAXBElement<SearchItemsResponse>(_SearchItemsResponse_QNAME,
                SearchItemsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}
     * {@link GetItemTypesResponse}{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "getItemTypesResponse")
    public JAXBElement<GetItemTypesResponse> createGetItemTypesResponse(
            GetItemTypesResponse value) {
        return new JAXBElement<GetItemTypesResponse>(_GetItemTypesResponse_QNAME,
                GetItemTypesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}{@link MoveItems}
     * {@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "moveItems")
    public JAXBElement<MoveItems> createMoveItems(MoveItems value) {
        return new JAXBElement<MoveItems>(_MoveItems_QNAME, MoveItems.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement}{@code <}{@link RemoveItems}
     * {@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://spotfire.tibco.com/ws/pub/2013/03/library.xsd", name = "removeItems")
    public JAXBElement<RemoveItems> createRemoveItems(RemoveItems value) {
        // This is the last of the element wrappers. Each request and response class in this
        // package has exactly one no-argument creator and one annotated wrapper here, and removing
        // either one leaves that element without a factory method in the registry.
        return new JAXBElement<RemoveItems>(_RemoveItems_QNAME, RemoveItems.class, null,
                value);
    }

}
