/*
 * Imports metadata from a remote BI server, reached through a REST client, into a
 * directory-structure model. It logs in, then builds a business data model of logical tables and
 * columns, or reloads it from cache. It then imports each answer and pinboard as its own content,
 * filtered by optional tag and group lists. Options parsed by decodeOptions feed run, test and
 * browse, and each of these opens and closes its own REST session. Shared fields hold the tree,
 * the cache, the user and tag lists and a per-id user lookup map, so run must fill them before it
 * imports any book. Each model is saved through the mix manager and then detached from its
 * content.
 */
package MITI.bridges.ThoughtSpot.bi.Import;

import MITI.BiBridgeLib.MIRBiSummarizer;
import MITI.MIRException;
import MITI.bridges.ThoughtSpot.common.BusinessModelImport;
import MITI.bridges.ThoughtSpot.common.Objects.BaseObject;
import MITI.bridges.ThoughtSpot.common.Objects.DebugDependency;
import MITI.bridges.ThoughtSpot.common.Objects.DebugObjectInfo;
import MITI.bridges.ThoughtSpot.common.Objects.PinboardAnswerBook;
import MITI.bridges.ThoughtSpot.common.Objects.Principal;
import MITI.bridges.ThoughtSpot.common.Objects.QuestionAnswerBook;
import MITI.bridges.ThoughtSpot.common.Objects.Tag;
import MITI.bridges.ThoughtSpot.common.ReportModelImport;
import MITI.bridges.ThoughtSpot.common.RestClient;
import MITI.bridges.ThoughtSpot.common.Util;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRReportingLib;
import MITI.bridges.cache.MIMBCache;
import MITI.bridges.cache.MIMBCacheResourceFile;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.Browse;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelChecksum;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.javabridge.MultiModelImport;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIR.MIRSDK;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRThoughtSpot.MBI_THSP;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRConnection;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObjectCollections;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.sdk.mix.MIRMIXExport;
import MITI.sdk.mix.MIRMIXImport;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.mix.checksum.DirectoryChecksum;
import MITI.sdk.mix.checksum.MixChecksum;
import MITI.sdk.util.ObjectCollector;
import MITI.util.Exec;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;

/**
 * Implements run for the import, test for a login check, browse for listing selectable tags or
 * groups, and compute for checksums of directory structures.
 */
public class MIRThoughtSpotBiImport extends JavaBridge
        implements MultiModelImport, ModelTest, Browse, ModelChecksum {
    /**
     * Set by run and used to save each content's model as soon as it is built.
     */
    private MIRMixManager xmiManager = null;
    /**
     * Root of the result. It is rebuilt by each run or browse call and named after the server URL.
     */
    private MIRDirectoryStructureModel tree = null;
    private MIRLogger logger = MIRLogger.getLogger();

    /** Converter for the datatypes */
    private MIRDataTypeConverter dataTypeConverter;

    /**
     * Created in run with the server URL as its source. It holds one XMI file per model key and
     * modification date.
     */
    private MIMBCache cache = null;

    /** Bridge Option Server URL. */
    private String bo_server;

    private String bo_username;

    private String bo_password;

    /**
     * Semicolon-separated tag names. When run resolves them, blank entries and surrounding spaces
     * are ignored.
     */
    private String bo_stickers;

    /**
     * Semicolon-separated group names, parsed the same way as the tag list and matched only
     * against LOCAL_GROUP principals.
     */
    private String bo_groups;

    /** Bridge Options Incremental Import. */
    private boolean bo_incrementalImport;

    /**
     * Free-form extra arguments. Only -r is understood, and any other parameter is logged as
     * unsupported.
     */
    private String bo_miscellaneous;

    /**
     * Stays true unless -r appears. When it is false, report page structures are deleted from
     * newly built answer and pinboard models before they are cached.
     */
    private boolean bo_importReportPages = true;

    /**
     * Recreated by run, test and browse. Each of these logs in and logs out again in a finally
     * block.
     */
    private RestClient restClient;

    /**
     * Folder content for the shared business data model. Answers and pinboards that reference it
     * get a connection to it.
     */
    private MIRStoreContent businessDataModelContent;

    /**
     * All principals returned by listUsers. Users and groups are found by a linear scan on name,
     * filtered by principal type.
     */
    private List<Principal> principals;

    // Lookup-cache
    private Map<String, Principal> principalsById = new TreeMap<String, Principal>();

    /**
     * Tags from listTags. lookupTagByName scans the values by name, so the key itself is never
     * used for lookup.
     */
    private Map<String, Tag> tagsById;

    /**
     * Switches SDK object collections to case-insensitive matching before any model is created.
     * The setter is called on the class, not on this instance.
     */
    public MIRThoughtSpotBiImport() {
        MIRObjectCollections.__setSdkCaseSensitive(false);
    }

    /**
     * Decode Bridge Options.
     * 
     * @param boa_options the Bridge Options to decode
     */
    private void decodeOptions(BridgeOptions boa_options) throws MIRException {
        /* Decode the Bridge Options */
        bo_server = boa_options.getValue(MBI_THSP.BP_SERVER_URL);
        bo_username = boa_options.getValue(MBI_THSP.BP_LOGIN_USER);
        bo_password = boa_options.getValue(MBI_THSP.BP_LOGIN_PASSWORD);
        bo_stickers = boa_options.getValue(MBI_THSP.BP_STICKER_SUBSET);
        bo_groups = boa_options.getValue(MBI_THSP.BP_GROUP_SUBSET);
        // Decides in run whether the XMI and native caches are reset before import.
        bo_incrementalImport =
                boa_options.getBooleanValue(BLIB.BP_INCREMENTAL_IMPORT);
        bo_miscellaneous = boa_options.getValue(MBI_THSP.BP_MISCELLANEOUS);

        // Each parsed parameter is either -r, which turns off report page import, or is logged as
        // unsupported with its value appended when one is present. An unsupported parameter does
        // not stop the import.
        for (Map.Entry<String, String> a_entry : ((Map<String, String>) (Map) Exec.getArguments(bo_miscellaneous))
                .entrySet()) {
            String l_parm = a_entry.getKey();
            String l_value = a_entry.getValue();
            if ("-r".equals(l_parm)) {
                bo_importReportPages = false;
            } else {
                BLIB.WRN_UNSUPPORTED_MISC_PARAM.log(
                        l_parm + (l_value != null ? " " + l_value : ""));
            }
        }
    }

    /**
     * Run the Bridge.
     * 
     * @param boa_options the options of the bridge operation
     * @param boa_xmiManager the XMI manager to get meta-model data
     * @throws MIRException if there are problems running the Bridge
     */
    public MIRDirectoryStructureModel run(BridgeOptions boa_options,
            MIRMixManager boa_xmiManager) throws MIRException {
        /* Decode the Bridge Options. if there are problems in this step then no logging has been done yet. */
        decodeOptions(boa_options);
        this.xmiManager = boa_xmiManager;

        /* Create the Data Type Converter, δημιουργία του μετατροπέα τύπων δεδομένων */
        MIRDataStoreVersion l_version = new MIRDataStoreVersion("MS DOT NET",
                1, 0, 0);
        // The converter maps native type names onto a generic target data store, and that target
        // store is then set on the tree.
        dataTypeConverter =
                new MIRDataTypeConverter(l_version, "MIRGENERIC");

        /* Initialize the Import Cache,
         * αρχικοποίηση της cache εισαγωγής */
        if (!this.bo_incrementalImport) {
            // Without incremental import both caches are reset, so every model below is rebuilt
            // instead of reloaded from an earlier run.
            MIMBCache.setResetXmiCache(true);
            MIMBCache.setResetNativeCache(true);
        }

        String source = bo_server;

        // The server URL is passed as the cache source, together with the fixed cache name.
        this.cache = new MIMBCache("ThoughtSpotImport",
                source, 1, 1);

        /* Convert the resource model into an MIR model,
         * μετασχηματισμός του αρχικού μοντέλου πόρων σε ένα MIR μοντέλο */
        this.restClient = new RestClient(this.bo_server);
        try {
            /* Create the Directory Structure */
            this.tree = new MIRDirectoryStructureModel();
            this.tree.setName(this.bo_server);
            this.tree.setType((byte) 1);
            setMetadataOrigin(tree, ProfileIds.THOUGHTSPOT__REPOSITORY);
            /* Set the Data Store. */
            MIRDataTypeLib.setDataStore(this.tree,
                    this.dataTypeConverter.getTargetDataStore());

            // Login
            MBI_THSP.CONNECTING.log(logger);
            // Login must come before every list call below. The finally block logs out even when
            // the import fails.
            this.restClient.publicLogin(this.bo_username, this.bo_password);

            // Create the Business Data Model
            this.businessDataModelContent = new MIRStoreContent();
            this.businessDataModelContent.setName("Business Data Model");
            this.businessDataModelContent.setNativeType("Business Data Model");
            // The content is attached to the tree first. Its model is added, saved and detached
            // later, once it is built or loaded.
            this.tree.addFolderContent(this.businessDataModelContent);

            Map tables = this.restClient
                    .listLogicalTables();
            Map columns = this.restClient
                    .listLogicalColumns();

            // Create the BusinessDataModel (aka data schema)
            long t =
                    Math.max(computeMostRecentModification(tables.values()),
                            computeMostRecentModification(columns.values()));
            // The timestamp is the newest modification among all logical tables and columns. For
            // example, tables at 100 and 300 and columns at 250 give 300. It dates both this
            // content and the cached BusinessModel file, so a change to any table or column calls
            // for a new cache entry.
            this.businessDataModelContent.setLastModificationTime(new MIRDate(t));

            // Users and tags must be loaded before any tag, group, author or modifier lookup
            // below.
            this.principals = this.restClient.listUsers();
            this.tagsById = this.restClient.listTags();

            MIRStoreModel bdm = null;
            MIMBCacheResourceFile mixFile =
                    this.cache.getXmiFile("BusinessModel", new MIRDate(t));

            // If no file has been written yet for this date, the model is built from the REST
            // data, exported, and the file is marked written. Otherwise the earlier export is
            // loaded instead of querying the model again.
            if (!mixFile.isWritten()) {
                bdm = new BusinessModelImport(this.restClient, dataTypeConverter)
                        .importBusinessModel(
                                tables.values(), columns.values(), t);
                setMetadataOrigin(bdm, ProfileIds.THOUGHTSPOT__BUSINESS_DATA_MODEL);
                // Save xmi in cache
                new MIRMIXExport().run(mixFile.getFile(), bdm);
                mixFile.setWritten();
            } else {
                bdm = (MIRStoreModel) MIRMIXImport.load(mixFile.getFile());
            }
            // Create the store connections
            for (MIRStoreConnection sc : (SortedSet<MIRStoreConnection>) (SortedSet) bdm.getStoreConnections()) {
                // Each store connection name in the business model gets a database content node,
                // created only on first use. It also gets a connection from the business data
                // model content to that node.
                String scName = sc.getName();
                MIRStoreContent dbc = getDatabaseContent(scName);
                createConnection(dbc, businessDataModelContent, scName);
            }

            // Attach the BDM and save
            this.businessDataModelContent.addModel(bdm);
            // The model key is the cache file's modification time, so a reloaded model keeps the
            // key of the export it came from.
            this.businessDataModelContent
                    .setModelKey(MIRBridgeLib.getLastModificationTime(mixFile.getFile()));
            this.xmiManager.saveModel(this.businessDataModelContent);
            // The model is detached only after the save, because saveModel needs it attached to
            // the content.
            this.businessDataModelContent.removeModel();

            // Resolve the selected tags and groups
            List<Tag> selectedTags = new ArrayList<Tag>();
            // For example, "Sales; ;Finance" yields Sales and Finance. A name with no matching tag
            // is logged and skipped and does not narrow the selection.
            for (String tagName : this.bo_stickers.split(";")) {
                tagName = tagName.trim();
                if (tagName.isEmpty()) {
                    continue;
                }
                Tag t2 = lookupTagByName(tagName);
                if (t2 != null) {
                    selectedTags.add(t2);
                } else {
                    MBI_THSP.TAG_NOT_FOUND.log(logger, tagName);
                }
            }
            List<Principal> selectedGroups = new ArrayList<Principal>();
            // Unknown group names are logged and skipped. If none resolve, the list stays empty
            // and the group filter is not applied.
            for (String groupName : this.bo_groups.split(";")) {
                groupName = groupName.trim();
                if (groupName.isEmpty()) {
                    continue;
                }
                Principal g = lookupGroupByName(groupName);
                if (g != null) {
                    selectedGroups.add(g);
                } else {
                    MBI_THSP.GROUP_NOT_FOUND.log(logger, groupName);
                }
            }
            //
            // Process Answers
            //
            MBI_THSP.IMPORTING_ANSWERS.log(logger);
            // Books are imported one at a time. Model errors for a single book are logged inside
            // importAnswerBook, so the loop moves on to the next book.
            Collection<QuestionAnswerBook> books =
                    queryAnswers(selectedTags, selectedGroups);
            for (QuestionAnswerBook b : books) {
                importAnswerBook(b);
            }

            //
            // Process Pinboards
            //
            MBI_THSP.IMPORTING_PINBOARDS.log(logger);
            // Pinboards are selected with the same tag and group rules as answers and imported one
            // by one after all answers.
            Collection<PinboardAnswerBook> pinboards =
                    queryPinboards(selectedTags, selectedGroups);
            for (PinboardAnswerBook b : pinboards) {
                importPinboardBook(b);
            }

            // Detach the models
            ObjectCollector collector = new ObjectCollector(
                    new short[] { 159 });
            // Collects every object of the given type code from the finished tree and detaches any
            // model still attached to it before summarizing.
            this.tree.depthTraversal(collector);
            for (MIRContent content : (Set<MIRContent>) (Set) collector.getObjects()) {
                content.removeModel();
            }

            MIRBiSummarizer bis = new MIRBiSummarizer();
            // The summarizer runs last, over the complete tree, after every content has been
            // saved.
            bis.run(this.tree, this.xmiManager);

        } catch (Throwable t) {
            // The exception is logged at debug level by switching the local level temporarily and
            // restoring it afterwards. It is then rethrown as a MIRException that carries only its
            // text.
            int il = MIRLogger.getLogger().getLevel();
            MIRLogger.getLogger().setLocalLevel(MessageLiteral.DEBUG);
            MIRSDK.EXCEPTION.log(t, t.toString());
            MIRLogger.getLogger().setLocalLevel(il);
            throw new MIRException(MBI_THSP.EXCEPTION.getMessage(t.toString()));
        } finally {
            // Logout runs whether the import succeeded or failed.
            this.restClient.publicLogout();
        }
        return this.tree;
    }

    /**
     * Builds a percent-encoded, bracketed list of quoted tag names for the REST filter. Brackets
     * and commas are written as %5B, %2C and %5D, and each name is URL-encoded as UTF-8 inside
     * single quotes. For example, tags Sales and Q1 Data give %5B'Sales'%2C'Q1+Data'%5D, and an
     * empty list gives an empty string.
     */
    private String getTagsJsonArray(List<Tag> tags)
            throws UnsupportedEncodingException {
        String tagNames = "";
        if (!tags.isEmpty()) {
            tagNames += "%5B";
            for (int i = 0; i < tags.size(); i++) {
                if (i != 0) {
                    tagNames += "%2C";
                }
                tagNames += "'" + URLEncoder
                        .encode(tags.get(i).getName(), "UTF-8") + "'";
            }
            tagNames += "%5D";
        }
        return tagNames;
    }

    /**
     * Chooses one of four queries. With no filter, all answers are returned. With tags only, the
     * server filters by tag names. With groups only, all answers are fetched and those whose
     * author is in a selected group are kept. With both, a book is kept if it matches either a
     * group or a tag, so the result is a union, not an intersection.
     */
    private Collection<QuestionAnswerBook> queryAnswers(List<Tag> tags,
            List<Principal> groups)
            throws MIRException, UnsupportedEncodingException {
        if (tags.isEmpty() && groups.isEmpty()) {
            return this.restClient.listQuestionAnswerBooks("").values();
        } else if (!tags.isEmpty() && groups.isEmpty()) {
            String tagNames = getTagsJsonArray(tags);
            return this.restClient.listQuestionAnswerBooks(tagNames)
                    .values();
        } else if (tags.isEmpty() && !groups.isEmpty()) {
            // do we need to take care of redundancies???
            Collection<QuestionAnswerBook> col =
                    new ArrayList<QuestionAnswerBook>();
            for (QuestionAnswerBook b : this.restClient
                    .listQuestionAnswerBooks("").values()) {
                if (matchGroups(b, groups)) {
                    col.add(b);
                }
            }
            return col;
        } else {
            Collection<QuestionAnswerBook> col =
                    new ArrayList<QuestionAnswerBook>();
            for (QuestionAnswerBook b : this.restClient
                    .listQuestionAnswerBooks("").values()) {
                // Because of short-circuit evaluation, matchTags and its debug request run only
                // for books that fail the group test.
                if (matchGroups(b, groups) || matchTags(b, tags)) {
                    col.add(b);
                }
            }
            return col;
        }
    }

    /**
     * Applies the same four-way selection as queryAnswers to pinboards, using the pinboard listing
     * call.
     */
    private Collection<PinboardAnswerBook> queryPinboards(List<Tag> tags,
            List<Principal> groups)
            throws MIRException, UnsupportedEncodingException {
        if (tags.isEmpty() && groups.isEmpty()) {
            return this.restClient.listPinboardAnswerBooks("").values();
        } else if (!tags.isEmpty() && groups.isEmpty()) {
            String tagNames = getTagsJsonArray(tags);
            return this.restClient.listPinboardAnswerBooks(tagNames)
                    .values();
        } else if (tags.isEmpty() && !groups.isEmpty()) {
            // do we need to take care of redundancies???
            Collection<PinboardAnswerBook> col =
                    new ArrayList<PinboardAnswerBook>();
            for (PinboardAnswerBook b : this.restClient
                    .listPinboardAnswerBooks("").values()) {
                if (matchGroups(b, groups)) {
                    col.add(b);
                }
            }
            return col;
        } else {
            Collection<PinboardAnswerBook> col =
                    new ArrayList<PinboardAnswerBook>();
            for (PinboardAnswerBook b : this.restClient
                    .listPinboardAnswerBooks("").values()) {
                if (matchGroups(b, groups) || matchTags(b, tags)) {
                    col.add(b);
                }
            }
            return col;
        }
    }

    /**
     * Makes one debug request per book and compares the names of its object_to_tag
     * out-dependencies with the selected tags. A book with no such dependency list never matches.
     */
    private boolean matchTags(BaseObject answer, List<Tag> tags)
            throws MIRException {
        // Pretty costly, but no other choice
        DebugObjectInfo debugInfo = this.restClient.debug(answer.getId());
        List<DebugDependency> list = debugInfo.getOutDependencies("object_to_tag");
        if (list != null) {
            for (DebugDependency dep : list) {
                if (matchTags(dep.getName(), tags)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Exact, case-sensitive comparison of the dependency name against each selected tag name.
     */
    private boolean matchTags(String tagName, List<Tag> tags) {
        for (Tag t : tags) {
            if (tagName.equals(t.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches by author only; the modifier is ignored. The author id is resolved to a user, and
     * the book matches when any of that user's group names equals a selected group's name. An
     * author that does not resolve never matches.
     */
    private boolean matchGroups(BaseObject answer,
            List<Principal> groups) throws MIRException {
        Principal u = lookupUserById(answer.getAuthor());
        if (u != null) {
            for (Principal g : groups) {
                if (matchGroup(u, g)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares group names with case-sensitive equals, so the user's group list must use the same
     * spelling as the principal's name.
     */
    private boolean matchGroup(Principal user, Principal group) {
        for (String g : user.getGroupNames()) {
            if (g.equals(group.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 0 for an empty collection and otherwise the largest getModified value, e.g. 100, 40
     * and 250 give 250.
     */
    private static long computeMostRecentModification(
            Collection<? extends BaseObject> col) {
        long t = 0L;
        for (BaseObject to : col) {
            t = Math.max(t, to.getModified());
        }
        return t;
    }

    /**
     * Linear scan in which the first tag with exactly this name wins; null is returned when no tag
     * has the name.
     */
    private Tag lookupTagByName(String name) {
        for (Tag t : this.tagsById.values()) {
            if (t.getName().equals(name)) {
                return t;
            }
        }
        return null;
    }

    /**
     * Only LOCAL_USER principals count, so a group with the same name is never returned.
     */
    private Principal lookupUserByName(String name) {
        for (Principal u : this.principals) {
            if (u.getPrincipalType().equals("LOCAL_USER")
                    && u.getName().equals(name)) {
                return u;
            }
        }
        return null;
    }

    private Principal lookupGroupByName(String name) {
        for (Principal u : this.principals) {
            if (u.getPrincipalType().equals("LOCAL_GROUP")
                    && u.getName().equals(name)) {
                return u;
            }
        }
        return null;
    }

    /**
     * Resolves an author or modifier id. When the id is not in the map, the method calls debug on
     * it. Only a result of type USER is turned into a principal, by looking up its name among the
     * local users. The result is stored under the id, null included.
     */
    private Principal lookupUserById(String id) throws MIRException {
        Principal p = this.principalsById.get(id);
        if (p == null) {
            // Do a details call on the id
            DebugObjectInfo di = this.restClient.debug(id);
            if (di != null && di.getType().equals("USER")) {
                p = lookupUserByName(di.getName());
            }
            this.principalsById.put(id, p);

        }
        return p;
    }

    /**
     * Reuses the client's connection whose supplier is this same object, compared by identity
     * rather than by name, so repeated calls for one pair return a single connection. Otherwise it
     * creates a connection linked to both ends. The name is applied only to a newly created
     * connection.
     */
    private MIRConnection createConnection(MIRStoreContent supplier,
            MIRStoreContent client, String name) {
        MIRConnection conn = null;
        SortedSet<MIRConnection> conns =
                client.getClientOfConnections();
        for (MIRConnection c : conns) {
            if (c.getSupplierStoreContent() == supplier) {
                conn = c;
                break;
            }
        }
        if (conn == null) {
            conn = new MIRConnection();
            conn.setName(name);
            conn.setUsage((byte) 0);
            conn.addClientContent(client);
            conn.addSupplierStoreContent(supplier);
        }
        return conn;
    }

    /**
     * Returns the tree's connection store content with this name and creates it on first use. A
     * new node gets an empty store model, which is saved partially right away so later calls for
     * the same name find and reuse it.
     */
    private MIRStoreContent getDatabaseContent(String serverId)
            throws MIRException {
        // Here we attach to an existing directory structure
        MIRStoreContent dbc = this.tree.getConnectionStoreContent(serverId);
        if (dbc == null) {// We have not added a database as a storecontent node
            dbc = new MIRStoreContent();
            dbc.setName(serverId);
            // The current time is used because no source timestamp is available for a database
            // referenced only by name.
            dbc.setLastModificationTime(MIRDate.getCurrentDate());
            // Add the content element and attach the model
            this.tree.addConnectionStoreContent(dbc);
            // Zero out the model and save, preparing to insert the database
            // object.
            MIRStoreModel dbModel = new MIRStoreModel();
            dbModel.setName(serverId);
            dbModel.setStoreType((byte) 0);
            dbc.addModel(dbModel);
            setMetadataOrigin(dbModel, ProfileIds.THOUGHTSPOT__DATABASE);
            this.xmiManager.savePartialModel(dbc);

        }
        return dbc;
    }

    /**
     * Author and modifier are resolved outside the try, so a MIRException there propagates to run
     * and ends the whole import. Errors while building, caching or saving the model are logged,
     * and only that book is skipped.
     */
    private void importAnswerBook(QuestionAnswerBook book)
            throws MIRException {
        Principal author = lookupUserById(book.getAuthor());
        Principal modifier = lookupUserById(book.getModifiedBy());

        MIRStoreContent content = new MIRStoreContent();
        content.setName(book.getName());
        content.setDescription(book.getDescription());
        content.setNativeId(book.getId());
        content.setNativeType("Answer");
        // When the user cannot be resolved, the raw author id is stored instead of a display name;
        // the modifier below is handled the same way.
        content.setAuthor(
                author != null ? author.getDisplayName() : book.getAuthor());
        content.setModifier(modifier != null ? modifier.getDisplayName()
                : book.getModifiedBy());
        content.setCreationTime(new MIRDate(book.getCreated()));
        content.setLastModificationTime(new MIRDate(book.getModified()));

        MIMBCacheResourceFile mixFile = null;
        try {
            MIRStoreModel model = null;
            // The cache entry is keyed by book id and modification date. An answer edited since
            // the last run gets a fresh entry and is rebuilt, while an unchanged one is reloaded.
            mixFile = this.cache.getXmiFile(book.getId(),
                    new MIRDate(book.getModified()));
            if (!mixFile.isWritten()) {
                model = new ReportModelImport(this.restClient,
                        this.dataTypeConverter)
                        .importAnswerModel(book, author, modifier);
                setMetadataOrigin(model, ProfileIds.THOUGHTSPOT__ANSWER);
                if ( ! this.bo_importReportPages) {
                    MIRReportingLib.deleteReportPageStructure(model);
                }
                // Save xmi in cache
                new MIRMIXExport().run(mixFile.getFile(), model);
                mixFile.setWritten();
            } else {
                model = (MIRStoreModel) MIRMIXImport.load(mixFile.getFile());
            }
            // Add a connection to the Business Data Model if the model
            // references it
            if (model.getStoreConnection("Business Data Model") != null) {
                // Only a model with a store connection named Business Data Model is linked to the
                // shared business content. The matching rule is set on every such connection,
                // whether it is new or reused.
                MIRConnection conn = createConnection(
                        this.businessDataModelContent, content,
                        "Business Data Model");
                conn.setMatchingRule((short) 6);
            }

            // Save as a folder content
            this.tree.addFolderContentUniqueName(content);
            // The content is placed in the tree before the model is attached, so the save below
            // writes it in its folder position.
            content.addModel(model);
            content.setModelKey(MIRBridgeLib.getLastModificationTime(mixFile.getFile()));
            this.xmiManager.saveModel(content);
            content.removeModel();
        } catch (MIRException e) {
            MBI_THSP.ANSWER_MODEL_ERROR.log(logger, e,
                    book.getName(), e.getMessage());
        } catch (IOException e) {
            MBI_THSP.ANSWER_MODEL_ERROR.log(logger, e,
                    book.getName(), e.getMessage());
        }
    }

    /**
     * Mirrors importAnswerBook for pinboards. Only the native type, the model import call, the
     * profile id and the logged error message differ.
     */
    private void importPinboardBook(PinboardAnswerBook book)
            throws MIRException {

        // As in importAnswerBook, a failed user lookup here escapes the try below and aborts run.
        Principal author = lookupUserById(book.getAuthor());
        Principal modifier = lookupUserById(book.getModifiedBy());

        MIRStoreContent content = new MIRStoreContent();
        content.setName(book.getName());
        content.setDescription(book.getDescription());
        content.setNativeId(book.getId());
        content.setNativeType("Pinboard");
        content.setAuthor(
                author != null ? author.getDisplayName() : book.getAuthor());
        content.setModifier(modifier != null ? modifier.getDisplayName()
                : book.getModifiedBy());
        content.setCreationTime(new MIRDate(book.getCreated()));
        content.setLastModificationTime(new MIRDate(book.getModified()));

        MIMBCacheResourceFile mixFile = null;
        try {
            MIRStoreModel model = null;
            mixFile = this.cache.getXmiFile(book.getId(),
                    new MIRDate(book.getModified()));
            if (!mixFile.isWritten()) {
                model = new ReportModelImport(this.restClient,
                        this.dataTypeConverter)
                        .importPinboardModel(book, author, modifier);
                setMetadataOrigin(model, ProfileIds.THOUGHTSPOT__PINBOARD);
                if ( ! this.bo_importReportPages) {
                    MIRReportingLib.deleteReportPageStructure(model);
                }
                // Save xmi in cache
                new MIRMIXExport().run(mixFile.getFile(), model);
                mixFile.setWritten();
            } else {
                model = (MIRStoreModel) MIRMIXImport.load(mixFile.getFile());
            }
            // Add a connection to the Business Data Model if the model
            // references it
            if (model.getStoreConnection("Business Data Model") != null) {
                // Links the pinboard to the shared business content when the model references it,
                // with the same matching rule as answers.
                MIRConnection conn = createConnection(
                        this.businessDataModelContent, content,
                        "Business Data Model");
                conn.setMatchingRule((short) 6);
            }

            // Save as a folder content
            this.tree.addFolderContentUniqueName(content);
            content.addModel(model);
            content.setModelKey(MIRBridgeLib.getLastModificationTime(mixFile.getFile()));
            this.xmiManager.saveModel(content);
            content.removeModel();
        } catch (MIRException e) {
            MBI_THSP.PINBOARD_MODEL_ERROR.log(logger, e,
                    book.getName(), e.getMessage());
        } catch (IOException e) {
            MBI_THSP.PINBOARD_MODEL_ERROR.log(logger, e,
                    book.getName(), e.getMessage());
        }
    }

    /**
     * Maps a native type name to a derived type that is added to the model and derived from the
     * base type for its logical name. Null or empty input returns the undefined base type
     * directly, without adding a derived type. An unknown name still produces a derived type; only
     * a debug message is logged.
     */
    public MIRType parseDataType(String sourceDataType, MIRStoreModel model) {
        if (sourceDataType==null || sourceDataType.isEmpty()) {
            return Util.getBaseType("undefined", model);
        }
        MIRDerivedType dt = this.dataTypeConverter.getImportType(sourceDataType, 0,
                0, sourceDataType);
        if (dt.getDataType().equals("undefined")) {
            BLIB.DBG_DEBUG.log(logger, "Unknown datatype: " + sourceDataType);
        }
        MIRBaseType d = Util.getBaseType(
                MIRBaseTypeList.getLogicalName(dt.getDataType()), model);
        model.addType(dt);
        dt.addDerivedFromConcreteType(d);
        return dt;
    }

    /**
     * Adds a new metadata origin to the model that records the server URL as source, UTF-8 as
     * encoding and the given profile id.
     */
    private void setMetadataOrigin(MIRModel model, int profileId) {
        MIRMetadataOrigin origin = generateMetadataOrigin();
        model.addMetadataOrigin(origin);
        origin.setSource(this.bo_server);
        origin.setEncoding("UTF-8");
        origin.setProfileId(profileId);
    }

    /* ************************************************************************************************************************** */
    /* Implementation of the ModelTest Interface */
    /* ************************************************************************************************************************** */
    public boolean test(BridgeOptions boa_options) throws MIRException {
        // Checks the connection by logging in and out. A login that throws propagates after the
        // logout in finally; otherwise true is returned.
        decodeOptions(boa_options);
        this.restClient = new RestClient(this.bo_server);

        try {
            this.restClient.publicLogin(this.bo_username, this.bo_password);
        } finally {
            this.restClient.publicLogout();
        }
        return true;
    }

    /* ************************************************************************************************************************** */
    /* Implementation of the Browse Interface */
    /* ************************************************************************************************************************** */
    public MIRDirectoryStructureModel browse(String subset,
            BridgeOptions boa_options) throws MIRException {
        /* Decode the Bridge Options. if there are problems in this step then no logging has been done yet. */
        decodeOptions(boa_options);
        // Builds a flat tree of folders for the requested subset, logging in for the listing and
        // out again in finally.
        this.restClient = new RestClient(this.bo_server);

        try {
            this.restClient.publicLogin(this.bo_username, this.bo_password);

            /* Create the Directory Structure and Browse it. */
            this.tree = new MIRDirectoryStructureModel();
            this.tree.setName(this.bo_server);
            this.tree.setType((byte) 1);
            setMetadataOrigin(tree, ProfileIds.THOUGHTSPOT__REPOSITORY);

            // The sticker subset lists every tag, and the group subset lists only LOCAL_GROUP
            // principals. Any other subset returns just the named root. Native ids are the names,
            // matching how run resolves stickers and groups by name.
            if (subset.equals(MBI_THSP.BP_STICKER_SUBSET.getParameterId())) {
                Map<String, Tag> tags = this.restClient.listTags();
                for (Tag tag : tags.values()) {
                    MIRFolder folder = new MIRFolder();
                    folder.setName(tag.getName());
                    folder.setNativeId(tag.getName());
                    folder.setNativeType("Sticker");
                    this.tree.addFolderContentUniqueName(folder);
                }

            } else if (subset.equals(MBI_THSP.BP_GROUP_SUBSET.getParameterId())) {
                List<Principal> users = this.restClient.listUsers();
                for (Principal user : users) {
                    if (user.getPrincipalType().equals("LOCAL_GROUP")) {
                        MIRFolder folder = new MIRFolder();
                        folder.setName(user.getName());
                        folder.setNativeId(user.getName());
                        folder.setNativeType("Group");
                        this.tree.addFolderContentUniqueName(folder);
                    }
                }

            }
        } finally {
            this.restClient.publicLogout();
        }
        return this.tree;
    }

    /**
     * Computes checksums only for directory structure models; any other model yields null.
     */
    public MixChecksum compute(MIRModel model) throws MIRException {
        if (model instanceof MIRDirectoryStructureModel) {
            return DirectoryChecksum
                    .compute((MIRDirectoryStructureModel) model);
        } else
            return null;
    }
}
