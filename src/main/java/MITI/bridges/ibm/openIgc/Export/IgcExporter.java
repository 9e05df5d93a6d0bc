/*
 * Turns a metadata model into two XML documents for an IGC server and uploads them through its
 * REST API. exportModel creates an assets document and a flows document, and registers their
 * container elements in a TreeMap that is shared with everything else. It then calls the
 * subclass's processModel, which is expected to call mapToDiAsset for design objects and
 * mapToStoreAsset for store objects. Both methods create missing ancestors recursively and cache
 * every element under its upper-cased unique path. makeDiAsset numbers each asset from one counter
 * held by the exporter. The design assets are then copied into the flows document, both documents
 * are serialized, saved to an optional folder, and sent through the nested IgcHttpClientJava.
 * ensureBundleReg separately uploads a tool's asset type descriptor bundle.
 */
package MITI.bridges.ibm.openIgc.Export;

import MITI.EtlBridgeLib.TreeProcessor;
import MITI.MIRException;
import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRIbmOpenIGC.MBC_IBMOPNIGC;
import MITI.sdk.MIRAggregationTransformation;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRFilteringTransformation;
import MITI.sdk.MIRJoinTransformation;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRSortingTransformation;
import MITI.sdk.MIRStoreConnection;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRSummaryMap;
import MITI.sdk.MIRSystemPackage;
import MITI.sdk.MIRTransformation;
import MITI.sdk.MIRTransformationDataAttribute;
import MITI.sdk.MIRTransformationDataSet;
import MITI.sdk.MIRTransformationSortItem;
import MITI.sdk.MIRType;
import MITI.sdk.mix.MIRMixCache;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.util.Base64;
import MITI.util.file.FileUtil;
import MITI.util.ssl.SSLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.SortedSet;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base exporter that builds IGC asset and flow documents and sends them over the IGC REST API.
 */
public abstract class IgcExporter
{
    /**
     * Folder under the bridge template directory that ensureBundleReg reads descriptor bundles
     * from. It holds one subfolder per tool family, named from smvSrcToolFamilyNames.
     */
    static final String MODEL_BRIDGE_TEMPLATE_DIR        = "IbmOpenIGCExport";

    /**
     * The REST paths in this group are relative. IgcHttpClientJava appends them to the base URL
     * its constructor builds, and that URL already ends with the versioned REST root and a slash.
     */
    static final String URI_IGC_REST                           = "";		              // IGC REST without "/ibm/iis/igc-rest/v1/" as the base URI
    static final String URI_IGC_REST_BUNDLES                   = URI_IGC_REST+"bundles/";
    static final String URI_IGC_REST_BUNDLES_ASSETS            = URI_IGC_REST_BUNDLES+"assets/";
    /**
     * exportModel sends data connection definitions here with PUT and a JSON body. This path is
     * not built on the bundles prefix.
     */
    static final String URI_IGC_REST_BUNDLES_DATA_CONNECTION   = "assets/admin/dataconnection";
    /**
     * exportModel posts the serialized flow document here, but only when the flowUnit element
     * received children.
     */
    static final String URI_IGC_REST_FLOWS_UPLOAD              = "flows/upload/";

    /**
     * Suffixes are joined to a tool short name or a model name with "_" or ".". For a tool short
     * name S, ensureBundleReg looks for "S_asset_type_descriptor.zip".
     */
    static final String SUFFIX_ASSET_TYPE_DESC_FILE      = "asset_type_descriptor.zip";
    static final String SUFFIX_ASSET_FILE                = "asset.xml";
    static final String SUFFIX_FLOW_FILE                 = "flow.xml";
    static final String REST_CONTENT_TYPE_APP_OCTET_STREAM = "application/octet-stream";
    static final String REST_CONTENT_TYPE_APP_XML        = "application/xml";
    static final String REST_CONTENT_TYPE_APP_JSON       = "application/json";

    static final String IGC_XML_DECLARATION              = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
    static final String IGC_XML_ATTRIBUTE_XMLNS          = "xmlns";
    static final String IGC_XML_ATTRIBUTE_XMLNS_VALUE    = "http://www.ibm.com/iis/flow-doc";
    static final String IGC_XML_ELEMENT_ROOT_DOC         = "doc";
    static final String IGC_XML_ELEMENT_ASSETS           = "assets";
    static final String IGC_XML_ELEMENT_FLOWUNITS        = "flowUnits";
    static final String IGC_XML_ELEMENT_FLOWUNIT         = "flowUnit";
    static final String IGC_XML_ELEMENT_ATTRIBUTE        = "attribute";
    /**
     * These two texts become XML comments in the flows document. They bracket the design assets
     * that exportModel copies in from the assets document, so the copies sit between the SUMMARY
     * and STORE markers and ahead of the store assets.
     */
    static final String IGC_XML_ELEMENT_COMMENT_SUMM     = "--------- SUMMARY DEFINITIONS ---------";
    static final String IGC_XML_ELEMENT_COMMENT_STORE    = "--------- STORE DEFINITIONS ---------";

    static final String IGC_XML_ATTRIBUTE_ID                 = "ID";
    static final String IGC_XML_ATTRIBUTE_NAME               = "name";
    static final String IGC_XML_ATTRIBUTE_PATH               = "path";
    static final String IGC_XML_ATTRIBUTE_TAG                = "tag";
    static final String IGC_XML_ATTRIBUTE_TRUE               = "true";
    static final String IGC_XML_ATTRIBUTE_FALSE              = "false";
    static final String IGC_XML_ATTRIBUTE_VALUE              = "value";

    /**
     * asset_map keys for the assets container of each document. Every element key is upper-cased
     * on both put and get, so these constants are upper-cased too whenever they are used.
     */
    static final String IGC_UNUQUE_NAME_ASSET_ASSETS         = "ElemAssetAssets";
    static final String IGC_UNUQUE_NAME_FLOW_ASSETS          = "ElemFlowAssets";

    static final int    IGC_MAX_NAME_LENGTH                  = 250;


    /**
     * Replaces each backslash, slash, colon, asterisk, question mark, angle bracket and vertical
     * bar with an underscore, so the name can be used as a file name. For example, "db:dbo/T*1"
     * becomes "db_dbo_T_1".
     */
    static String cleanForFileName(String value)
    {
        return value.replaceAll("\\\\"+"|"+"\\/"+"|"+"\\:"+"|"+"\\*"+"|"+"\\?"+"|"+"<"+"|"+">"+"|"+"\\|", "_");
    }

    /**
     * Replaces spaces, square brackets and "#" with underscores. For example, "x [1]#" becomes
     * "x__1__". makeDataConnectionInJSon applies it only to the host value.
     */
    static String cleanForIgcName(String value)
    {
        return value.replaceAll("\\ "+"|"+"\\["+"|"+"\\]"+"|"+"\\#", "_");
    }

    /**
     * Finds the parent used when building store-side names. A classifier that has a connection
     * data package is placed under that package instead of its plain parent. A store connection
     * has no parent, which ends the recursion in getSumUniqName and mapToStoreAsset.
     */
    static MIRObject getSumParent(MIRObject object)
    {
        MIRObject parent = object.getParent();
        if (object.isInstanceOf(MIRElementType.CLASSIFIER))
        {
            MIRObject pparent = ((MIRClassifier)object).getConnectionDataPackage();
            if (pparent!=null)
            {
                parent = pparent;
            }
        }
        return object.isInstanceOf(MIRElementType.STORE_CONNECTION) ? null: parent;
    }

    /**
     * Builds a backslash-separated path from the store connection down to the object. For column C
     * in table T of package P in connection K, the result is "\K\P\T\C". mapToStoreAsset caches
     * the element under the upper-cased form of this path.
     */
    static String getSumUniqName(MIRObject object)
    {
        MIRObject parent = getSumParent(object);
        return (parent!=null? getSumUniqName(parent): "")+"\\"+object.getName();
    }

    /**
     * Finds the parent used for design-side names. The result is null only for a directory
     * structure model, which is therefore the root of every chain. A classifier again prefers its
     * connection data package.
     */
    static MIRObject getAbsParent(MIRObject object, MIRMixCache mixCache, String externalContentId)
    {

        MIRObject absParent = null;
        if (!object.isInstanceOf(MIRElementType.DIRECTORY_STRUCTURE_MODEL)) {

            if (object.isInstanceOf(MIRElementType.CLASSIFIER))
            {
                MIRObject cparent = ((MIRClassifier)object).getConnectionDataPackage();
                if (cparent!=null)
                {
                    absParent=cparent;
                }
            }
            if (absParent==null)
            {
                absParent = object.getParent();
                if (absParent.isInstanceOf(MIRElementType.DI_MODEL))
                {
                    // A DI model is skipped in favour of a content object. With a non-empty
                    // externalContentId, that content is the object the mix cache returns for the
                    // numeric id. Otherwise it is the model's own content. The id must therefore
                    // parse as an integer.
                    absParent=!externalContentId.isEmpty()?mixCache.getMirObject(new ObjectIdentifier(0, Integer.valueOf(externalContentId))):((MIRDiModel)absParent).getContent();
                }
            }
        }
        return absParent;
    }

    /**
     * Recursive counterpart of getSumUniqName. The topmost ancestor, the one with no abstract
     * parent, contributes its own getPath() followed by its name. Each level below adds "\" and
     * its name. The same externalContentId is passed down, so the whole chain uses the same
     * substitution for DI models.
     */
    protected static String getAbsUniqName(MIRMixCache mixCache, MIRObject object, String externalContentId)
    {
        MIRObject absParent = getAbsParent(object, mixCache, externalContentId);
        return (absParent!=null? getAbsUniqName(mixCache, absParent, externalContentId): object.getPath())+"\\"+object.getName();
    }
    
    /**
     * Walks up the same parent chain as getSumParent and returns the first store connection or
     * store model found, starting with the object itself. It returns null when the chain runs out
     * or the object is null.
     */
    protected static MIRObject getParentStoreConnection(MIRObject object) {
        if (object!=null) {
            MIRObject parent = object.getParent();
            if (object.isInstanceOf(MIRElementType.CLASSIFIER))
            {
                MIRObject pparent = ((MIRClassifier)object).getConnectionDataPackage();
                if (pparent!=null)
                {
                    parent = pparent;
                }
            }
            return (object.isInstanceOf(MIRElementType.STORE_CONNECTION)||object.isInstanceOf(MIRElementType.STORE_MODEL) ? object: getParentStoreConnection(parent));
        } else {
            return null;
        }
    }

    /**
     * Reads the store type that mapToStoreAsset switches on. A store connection supplies its own
     * getStoreType(). A store model always yields 0.
     */
    protected static byte getStoreType(MIRObject object) {
        // Stays 4 when there is no enclosing connection or model. mapToStoreAsset has cases only
        // for 0 and 2, so no asset is made for such objects.
        byte type=4; 
        MIRObject parent;
        if ((parent=getParentStoreConnection(object))!=null) {
            if (parent.isInstanceOf(MIRElementType.STORE_CONNECTION)) {
                type=((MIRStoreConnection)parent).getStoreType();
            } else
            if (parent.isInstanceOf(MIRElementType.STORE_MODEL)) {
                type=0;
            }                
        }
        return type;
    }
    
    /**
     * Only keeps the connection settings. Network access goes through the IgcHttpClientJava
     * instance that callers pass to ensureBundleReg and exportModel.
     */
    public IgcExporter(String oipServer, String serverURL, String adminAccount, String password)
    {
        this.imvIsClientPath = oipServer;
        this.imvIsUrl = serverURL;
        this.imvLogin = adminAccount;
        this.imvPassword = password;
    }

    /**
     * Creates one asset element and appends it under parent. Optional attributes are written only
     * when their value is non-null and, for most of them, non-empty. When path_ref is given, the
     * parent link is written as a reference element that carries the parent's ID. Callers such as
     * mapToDiAsset later move the element to the flat assets container, so the hierarchy survives
     * only through these references.
     */
    protected Element makeDiAsset(Element parent, String name, String asset_type, String repr, String datatype, String decorations, String derivationExpression, String description,
        String importedFrom00, String path, String path_ref, Boolean pMatchByName, Boolean pVirtualOnly, Boolean pContainment)
    {
        Document doc = parent.getOwnerDocument();
        // default reference name is derived from the parent's asset class
        String cName = parent.getAttribute("class");
        // The default reference name is "$" plus the text after the first "-" of the parent's
        // class. For a parent of class "$DS-Table" that gives "$Table".
        int p = cName.indexOf("-");
        if (p!=-1)
        {
            cName = "$"+cName.substring(p+1, cName.length());
        }
        // Several container and field kinds are folded into the two generic reference names. A
        // parent of class "$DS-Sheet" yields "$Class", and one of class "$DS-ArrayField" yields
        // "$Attribute".
        if (cName.equals("$Object")||cName.equals("$Sheet")||cName.equals("$ArrayObject")||cName.equals("$Element")||cName.equals("$ArrayElement")) {
            cName="$Class";
        }
        if (cName.equals("$Field")||cName.equals("$ArrayField")||cName.equals("$PartitionField")) {
            cName="$Attribute";
        }
        // Truncation happens before the underscores are substituted, so the name stays at most 250
        // characters. Explicit repr values are not truncated.
        if (name.length()>250){
            name=name.substring(0, 250);
        }
        name = name.replace(" ","_");

        Element asset = (Element)parent.appendChild(doc.createElement("asset"));
        asset.setAttribute("class", asset_type);
        // An explicit repr wins. Otherwise the cleaned name is used, and an empty name becomes
        // "default". The same choice is written into the "name" attribute below.
        asset.setAttribute("repr", repr!=null?(repr):(name.isEmpty()?"default":name));
        // The counter goes up by 10 before it is used, so the first asset of an exporter is "a10",
        // the next "a20", and so on. IDs stay unique across every document this instance builds.
        asset.setAttribute(IGC_XML_ATTRIBUTE_ID,"a"+Integer.toString(imvAssetId+=10));

        if (pMatchByName)
        {
            asset.setAttribute("matchByName", IGC_XML_ATTRIBUTE_TRUE);
        }
        if (pVirtualOnly)
        {
            asset.setAttribute("virtualOnly", IGC_XML_ATTRIBUTE_TRUE);
        }

        Element ass;

        ass=(Element)asset.appendChild(doc.createElement(IGC_XML_ELEMENT_ATTRIBUTE));
        ass.setAttribute(IGC_XML_ATTRIBUTE_NAME, "name");
        ass.setAttribute(IGC_XML_ATTRIBUTE_VALUE, repr!=null?(repr):(name.isEmpty()?"default":name));

        if (datatype!=null) {
            if (!datatype.isEmpty()) {
                ass=(Element)asset.appendChild(doc.createElement(IGC_XML_ELEMENT_ATTRIBUTE));
                ass.setAttribute(IGC_XML_ATTRIBUTE_NAME, "$datatype");
                ass.setAttribute(IGC_XML_ATTRIBUTE_VALUE, datatype);
            }
        }

        if (decorations!=null) {
            if (!decorations.isEmpty()) {
                ass=(Element)asset.appendChild(doc.createElement(IGC_XML_ELEMENT_ATTRIBUTE));
                ass.setAttribute(IGC_XML_ATTRIBUTE_NAME, "$decorations");
                ass.setAttribute(IGC_XML_ATTRIBUTE_VALUE, decorations);
            }
        }
        if (derivationExpression!=null) {
            if (!derivationExpression.isEmpty()) {
                ass=(Element)asset.appendChild(doc.createElement(IGC_XML_ELEMENT_ATTRIBUTE));
                ass.setAttribute(IGC_XML_ATTRIBUTE_NAME, "$derivationExpression");
                ass.setAttribute(IGC_XML_ATTRIBUTE_VALUE, derivationExpression);
            }
        }
            
            
        if (description!=null) {
            if (!description.isEmpty())
            {
                ass=(Element)asset.appendChild(doc.createElement(IGC_XML_ELEMENT_ATTRIBUTE));
                // Descriptions shorter than 255 characters go to short_description. Anything
                // longer goes to long_description.
                ass.setAttribute(IGC_XML_ATTRIBUTE_NAME, description.length()<255?"short_description":"long_description");
                ass.setAttribute(IGC_XML_ATTRIBUTE_VALUE, description);
            }
        }
        if (importedFrom00!=null) {
            if (!importedFrom00.isEmpty())
            {
                ass=(Element)asset.appendChild(doc.createElement(IGC_XML_ELEMENT_ATTRIBUTE));
                ass.setAttribute(IGC_XML_ATTRIBUTE_NAME, "imported_from");
                ass.setAttribute(IGC_XML_ATTRIBUTE_VALUE, importedFrom00);
            }
        }
        // The path attribute is written even when the path is empty, because only null suppresses
        // it. It is also marked as a tag.
        if (path!=null) {
            ass=(Element)asset.appendChild(doc.createElement(IGC_XML_ELEMENT_ATTRIBUTE));
            ass.setAttribute(IGC_XML_ATTRIBUTE_NAME, IGC_XML_ATTRIBUTE_PATH);
            ass.setAttribute(IGC_XML_ATTRIBUTE_TAG, IGC_XML_ATTRIBUTE_TRUE);
            ass.setAttribute(IGC_XML_ATTRIBUTE_VALUE, path);
        }

        // path_ref null means no reference at all. An empty path_ref uses the derived cName. Any
        // other value is used as the reference name. assetIDs is read from the parent now, so a
        // later ID change on the parent is not reflected here.
        if (path_ref!=null) {

            ass=(Element)asset.appendChild(doc.createElement("reference"));
            ass.setAttribute(IGC_XML_ATTRIBUTE_NAME, path_ref.isEmpty() ? cName: path_ref);
            ass.setAttribute("assetIDs", parent.getAttribute(IGC_XML_ATTRIBUTE_ID));

            if (pContainment)
            {
                ass.setAttribute("containment", IGC_XML_ATTRIBUTE_TRUE);
            }
        }

        return asset;
    }

    /**
     * Appends a flow element that links space-separated source and target asset IDs, as in the
     * sample above.
     */
    protected Element makeFlow(Element parent, String pComment, String pSourceIDs, String pTargetIDs)
    {
        //<flow sourceIDs="v37811424" targetIDs="v31950248" comment="" />
        Document doc = parent.getOwnerDocument();

        Element ass = (Element)parent.appendChild(doc.createElement("flow"));
        ass.setAttribute("sourceIDs",pSourceIDs);
        ass.setAttribute("targetIDs",pTargetIDs);
        ass.setAttribute("comment",pComment);
        return ass;
    }

    /**
     * Appends a subFlows container whose flowType is always DESIGN. Flow elements are expected to
     * be added under the returned element.
     */
    protected Element makeSubFlows(Element parent, String pComment)
    {
        //<subFlows flowType="DESIGN" comment=".">
        //</subFlows>
        Document doc = parent.getOwnerDocument();

        Element subFlows = (Element)parent.appendChild(doc.createElement("subFlows"));
        subFlows.setAttribute("flowType","DESIGN");
        subFlows.setAttribute("comment",pComment);
        return subFlows;
    }

    /**
     * Returns the asset element for a design object and creates it, along with any missing
     * ancestors, on first use. Results are cached in asset_map under the upper-cased
     * getAbsUniqName. Two objects whose paths differ only in case therefore share one asset. A
     * null object returns the assets container, which ends the upward recursion.
     */
    protected Element mapToDiAsset(MIRIbmOpenIgcExport.eSrcTool tool, TreeMap<String, Object> asset_map, MIRObject object, MIRMixCache mixCache, MIRSummaryMap summaryMap)
    {
        Element ass = null;
        Element parent = (Element)asset_map.get(IGC_UNUQUE_NAME_ASSET_ASSETS.toUpperCase());

        if (object!=null)
        {

            // Without a summary map, the external content id, decorations and operation are all
            // empty. These values are passed unchanged to every asset built for this object.
            String externalContentId = summaryMap!=null?summaryMap.getExternalContentId():"";
            String decorations = summaryMap!=null?summaryMap.getDecorations():"";
            String operation = summaryMap!=null?summaryMap.getOperation():"";

            String uniqN = getAbsUniqName(mixCache, object, externalContentId);
            String classN = ((MIRElement)object).getDescription();
            // Every design asset class is this "$" + tool short name prefix plus a kind suffix,
            // such as "-Folder" or "-JoinTransformation".
            String uniqM = "$"+MIRIbmOpenIgcExport.smvSrcToolShortNames[tool.ordinal()];

            ass = (Element)asset_map.get(uniqN.toUpperCase());
            if (ass==null)
            {
                MIRObject absParent = getAbsParent(object, mixCache, externalContentId);
                // The parent is mapped first, so its element and ID exist before the child's
                // reference is written. Ancestors therefore receive lower IDs than their
                // descendants.
                Element pparent = mapToDiAsset(tool, asset_map, absParent, mixCache, summaryMap);
                if (object.isInstanceOf(MIRElementType.TRANSFORMATION))
                {
                    if (object.isInstanceOf(MIRElementType.AGGREGATION_TRANSFORMATION))
                    {
                        ass = makeDiAsset(pparent, object.getName(), uniqM+"-AggregationTransformation", null, null, decorations, operation, classN, null, null, "",false,false,
                            false);
                        MIRAggregationTransformation agg = (MIRAggregationTransformation)object;
                        String filter = "";
                        // Uses the operation of the first condition feature whose incoming feature
                        // map has a non-empty operation, searching the output data sets in order.
                        // If none is found, the attribute is still written, with an empty value.
                        SortedSet<MIRTransformationDataSet> out00 = agg.getOutputTransformationDataSets();
                        for (MIRTransformationDataSet out00i:out00)
                        {
                            SortedSet<MIRFeature> f = out00i.getFeatures();
                            for (MIRFeature attribute:f)
                            {
                                if (attribute.isInstanceOf(MIRElementType.CONDITION))
                                {
                                    MIRFeatureMap adviser = attribute.getDestinationOfFeatureMap();
                                    if (adviser!=null)
                                    {
                                        filter=adviser.getOperation();
                                    }
                                }
                                if (!filter.isEmpty())
                                {
                                    break;
                                }
                            }
                            if (!filter.isEmpty())
                            {
                                break;
                            }                            
                        }                        
                        Element el;
                        // Inserted before the last child, which is the reference element that
                        // makeDiAsset added because path_ref is empty. The condition therefore
                        // comes before the parent link.
                        el = (Element)ass.insertBefore(ass.getOwnerDocument().createElement(IGC_XML_ELEMENT_ATTRIBUTE),ass.getLastChild());
                        el.setAttribute(IGC_XML_ATTRIBUTE_NAME, "$AggregationCondition");
                        el.setAttribute(IGC_XML_ATTRIBUTE_VALUE, filter);
                    } else                    
                    if (object.isInstanceOf(MIRElementType.CALL_TRANSFORMATION))
                    {
                        ass = makeDiAsset(pparent, object.getName(), uniqM+"-CallTransformation", null, null, decorations, operation, classN, null, null,"",false,false,
                            false);
                    } else
                    if (object.isInstanceOf(MIRElementType.GENERIC_CONNECTED_TRANSFORMATION))
                    {
                        ass = makeDiAsset(pparent, object.getName(), uniqM+"-GenericConnectedTransformation", null, null, decorations, operation, classN, null, null,"",false,false,
                            false);
                    } else
                    if (object.isInstanceOf(MIRElementType.LOOKUP_TRANSFORMATION))
                    {
                        ass = makeDiAsset(pparent, object.getName(), uniqM+"-LookupTransformation", null, null, decorations, operation, classN, null, null,"",false,false,
                            false);
                        MIRTransformation agg = (MIRTransformation)object;
                        String filter = "";
                        // The lookup SQL is the description of the first classifier map that has a
                        // non-empty one. It is empty when none does.
                        SortedSet<MIRClassifierMap> cmaps = agg.getClassifierMaps();
                        for (MIRClassifierMap cm: cmaps)
                        {
                            if (!cm.getDescription().isEmpty())
                            {
                                filter=cm.getDescription();
                                break;
                            }
                        } 
                        Element el;
                        el = (Element)ass.insertBefore(ass.getOwnerDocument().createElement(IGC_XML_ELEMENT_ATTRIBUTE),ass.getLastChild());
                        el.setAttribute(IGC_XML_ATTRIBUTE_NAME, "$LookupSQL");
                        el.setAttribute(IGC_XML_ATTRIBUTE_VALUE, filter);
                    } else                    
                    if (object.isInstanceOf(MIRElementType.READER_TRANSFORMATION))
                    {
                        ass = makeDiAsset(pparent, object.getName(), uniqM+"-ReaderTransformation", null, null, decorations, operation, classN, null, null,"",false,false,
                            false);
                    } else
                    if (object.isInstanceOf(MIRElementType.SEQUENCE_GENERATOR_TRANSFORMATION))
                    {
                        ass = makeDiAsset(pparent, object.getName(), uniqM+"-SequenceGeneratorTransformation", null, null, decorations, operation, classN, null, null,"",false,false,
                            false);
                    } else
                    if (object.isInstanceOf(MIRElementType.WRITER_TRANSFORMATION))
                    {
                        ass = makeDiAsset(pparent, object.getName(), uniqM+"-WriterTransformation", null, null, decorations, operation, classN, null, null,"",false,false,
                            false);
                    } else
                    if (object.isInstanceOf(MIRElementType.EMBEDDED_CALL_TRANSFORMATION))
                    {
                        ass = makeDiAsset(pparent, object.getName(), uniqM+"-EmbeddedCallTransformation", null, null, decorations, operation, classN, null, null,"",false,false,
                            false);
                    } else
                    if (object.isInstanceOf(MIRElementType.SQL_QUERY))
                    {
                        ass = makeDiAsset(pparent, object.getName(), uniqM+"-SqlQuery", null, null, decorations, operation, classN, null, null,"",false,false,
                            false);
                        // Reads the QueryScript user-defined property of the element. Unlike the
                        // other condition attributes, $QuerySQL is added only when the script is
                        // non-empty.
                        String script=MIRUdpLib.getPropertyValueValue(MIRUdpLib.fetchPropertyType(object.getRootModel(), ((MIRElement)object).getElementType(),
                            "QueryScript", (byte) 0, "", "", "SQL_VARCHAR", true), (MIRElement)object);
                        if (!script.isEmpty())
                        {
                            Element el;
                            el = (Element)ass.insertBefore(ass.getOwnerDocument().createElement(IGC_XML_ELEMENT_ATTRIBUTE),ass.getLastChild());
                            el.setAttribute(IGC_XML_ATTRIBUTE_NAME, "$QuerySQL");
                            el.setAttribute(IGC_XML_ATTRIBUTE_VALUE, script);
                        }                            
                    } else
                    if (object.isInstanceOf(MIRElementType.EXPRESSION_TRANSFORMATION))
                    {
                        ass = makeDiAsset(pparent, object.getName(), uniqM+"-ExpressionTransformation", null, null, decorations, operation, classN, null, null,"",false,false,
                            false);
                    } else
                    if (object.isInstanceOf(MIRElementType.FILTERING_TRANSFORMATION))
                    {
                        ass = makeDiAsset(pparent, object.getName(), uniqM+"-FilteringTransformation", null, null, decorations, operation, classN, null, null,"",false,false,
                            false);
                        MIRFilteringTransformation agg = (MIRFilteringTransformation)object;
                        String filter = "";
                        SortedSet<MIRTransformationDataSet> out00 = agg.getOutputTransformationDataSets();
                        for (MIRTransformationDataSet out00i:out00)
                        {
                            SortedSet<MIRFeature> f = out00i.getFeatures();
                            for (MIRFeature attribute:f)
                            {
                                if (attribute.isInstanceOf(MIRElementType.CONDITION))
                                {
                                    MIRFeatureMap adviser = attribute.getDestinationOfFeatureMap();
                                    if (adviser!=null)
                                    {
                                        filter=adviser.getOperation();
                                    }
                                }
                                if (!filter.isEmpty())
                                {
                                    break;
                                }
                            }
                            if (!filter.isEmpty())
                            {
                                break;
                            }                            
                        }                        
                        Element el;
                        el = (Element)ass.insertBefore(ass.getOwnerDocument().createElement(IGC_XML_ELEMENT_ATTRIBUTE),ass.getLastChild());
                        el.setAttribute(IGC_XML_ATTRIBUTE_NAME, "$FilterCondition");
                        el.setAttribute(IGC_XML_ATTRIBUTE_VALUE, filter);
                    } else                    
                    if (object.isInstanceOf(MIRElementType.GENERIC_TRANSFORMATION))
                    {
                        ass = makeDiAsset(pparent, object.getName(), uniqM+"-GenericTransformation", null, null, decorations, operation, classN, null, null,"",false,false,
                            false);
                    } else
                    if (object.isInstanceOf(MIRElementType.JOIN_TRANSFORMATION))
                    {
                        ass = makeDiAsset(pparent, object.getName(), uniqM+"-JoinTransformation", null, null, decorations, operation, classN, null, null,"",false,false,
                            false);
                        MIRJoinTransformation agg = (MIRJoinTransformation)object;
                        String filter = "";
                        SortedSet<MIRTransformationDataSet> out00 = agg.getOutputTransformationDataSets();
                        for (MIRTransformationDataSet out00i:out00)
                        {
                            SortedSet<MIRFeature> f = out00i.getFeatures();
                            for (MIRFeature attribute:f)
                            {
                                if (attribute.isInstanceOf(MIRElementType.CONDITION))
                                {
                                    MIRFeatureMap adviser = attribute.getDestinationOfFeatureMap();
                                    if (adviser!=null)
                                    {
                                        filter=adviser.getOperation();
                                    }
                                }
                                if (!filter.isEmpty())
                                {
                                    break;
                                }
                            }
                            if (!filter.isEmpty())
                            {
                                break;
                            }                            
                        }                        
                        Element el;
                        el = (Element)ass.insertBefore(ass.getOwnerDocument().createElement(IGC_XML_ELEMENT_ATTRIBUTE),ass.getLastChild());
                        el.setAttribute(IGC_XML_ATTRIBUTE_NAME, "$JoinCondition");
                        el.setAttribute(IGC_XML_ATTRIBUTE_VALUE, filter);
                    } else                    
                    if (object.isInstanceOf(MIRElementType.SORTING_TRANSFORMATION))
                    {
                        ass = makeDiAsset(pparent, object.getName(), uniqM+"-SortingTransformation", null, null, decorations, operation, classN, null, null,"",false,false,
                            false);
                        MIRSortingTransformation agg = (MIRSortingTransformation)object;
                        // Collects every output attribute that carries a sort item, in set order.
                        // An attribute id sorted ascending followed by ts sorted descending gives
                        // "id ASC,ts DESC".
                        String sortString = "";
                        SortedSet<MIRTransformationDataSet> out00 = agg.getOutputTransformationDataSets();
                        for (MIRTransformationDataSet out00i:out00)
                        {
                            SortedSet<MIRFeature> f = out00i.getFeatures();
                            for (MIRFeature attribute:f)
                            {
                                if (attribute.isInstanceOf(MIRElementType.TRANSFORMATION_DATA_ATTRIBUTE))
                                {
                                    MIRTransformationSortItem sortitem = ((MIRTransformationDataAttribute)attribute).getTransformationSortItem();
                                    if (sortitem!=null)
                                    {
                                        sortString=sortString+(!sortString.isEmpty()?",":"")+attribute.getName()+" "+(sortitem.getAscending()?"ASC":"DESC");
                                    }
                                }
                            }
                        }                        
                        Element el;
                        el = (Element)ass.insertBefore(ass.getOwnerDocument().createElement(IGC_XML_ELEMENT_ATTRIBUTE),ass.getLastChild());
                        el.setAttribute(IGC_XML_ATTRIBUTE_NAME, "$SortCondition");
                        el.setAttribute(IGC_XML_ATTRIBUTE_VALUE, sortString);
                    } else                    
                    if (object.isInstanceOf(MIRElementType.UNION_TRANSFORMATION))
                    {
                        ass = makeDiAsset(pparent, object.getName(), uniqM+"-UnionTransformation", null, null, decorations, operation, classN, null, null,"",false,false,
                            false);
                    } else                    
                    {
                        ass = makeDiAsset(pparent, object.getName(), uniqM+"-GenericTransformation", null, null, decorations, operation, classN, null, null,"",false,false,
                            false);
                    }                    
                    // Each transformation also gets a pin asset that references the transformation
                    // as "$Transformation". The pin is created under the transformation and then
                    // moved to the assets container, so it sits as a sibling.
                    if (ass!=null) {
                        // the transformation pin is moved from the transformation to the assets root
                        Element ass1 = makeDiAsset(ass, "*", uniqM+"-TransformationPin", null, null, decorations, operation, classN, null, null, "$Transformation",false,false,false);
                        // The pin takes the transformation's ID with a "Pin_" prefix, so
                        // transformation "a40" gets pin "Pin_a40". The counter has still moved on
                        // by 10 for it.
                        ass1.setAttribute(IGC_XML_ATTRIBUTE_ID,"Pin_"+ass.getAttribute(IGC_XML_ATTRIBUTE_ID));
                        ass.removeChild(ass1);
                        parent.appendChild(ass1);
                    }
                }
                else
                if (object.isInstanceOf(MIRElementType.FEATURE))
                {
                    // A feature's type name becomes $datatype. A feature without a type gets no
                    // datatype attribute.
                    MIRType type = ((MIRFeature)object).getType();
                    ass = makeDiAsset(pparent, object.getName(), uniqM+"-Attribute", null, type!=null?type.getName():null, decorations, operation, classN, null, null,"",false,false,
                        false);
                }
                else
                if (object.isInstanceOf(MIRElementType.CLASSIFIER))
                {
                    // Classifiers, schemas, store connections and content assets receive no
                    // decorations and no derivation expression, even when a summary map supplies
                    // them.
                    ass = makeDiAsset(pparent, object.getName(), uniqM+"-Class", null, null, null, null, classN, null, null,"",false,false,
                        false);
                }
                else
                if (object.isInstanceOf(MIRElementType.CONNECTION_PACKAGE))
                {
                    ass = makeDiAsset(pparent, object.getName(), uniqM+"-DatabaseSchema", null, null, null, null, classN, null, null,"",false,false,
                        false);
                }
                else
                if (object.isInstanceOf(MIRElementType.STORE_CONNECTION))
                {
                    ass = makeDiAsset(pparent, object.getName(), uniqM+"-StoreModel", null, null, null, null, classN, null, null,"",false,false,
                        false);
                }
                else
                if (object.isInstanceOf(MIRElementType.DI_RUNTIME_CONTENT))
                {
                    ass = makeDiAsset(pparent, object.getName(), uniqM+"-DiRuntimeContent", null, null, null, null, classN, null, null,"",false,false,
                        false);
                    String callFrom = "";
                    // Lists the design contents that execute this runtime content, separated by ";
                    // ". The list is attached only when at least one exists.
                    SortedSet<MIRDiDesignContent> calledDesigns = ((MIRDiRuntimeContent)object).getExecutedByDiDesignContents();
                    for (MIRDiDesignContent calledDesign : calledDesigns) {
                        String fullName = calledDesign.getPath(false);
                        // A path that starts with the root model's name loses that name and the
                        // single character after it. That way only the part inside the model
                        // remains.
                        if (fullName.startsWith(calledDesign.getRootModel().getName())) {
                            fullName=fullName.substring(calledDesign.getRootModel().getName().length()+1, fullName.length());
                        }                            
                        callFrom = callFrom+(callFrom.isEmpty()? "": "; ") + fullName;
                    }
                    if (!callFrom.isEmpty()) {
                        Element el;
                        // $Call_from goes before the first child, the name attribute, and not
                        // before the reference.
                        el = (Element)ass.insertBefore(pparent.getOwnerDocument().createElement(IGC_XML_ELEMENT_ATTRIBUTE),ass.getFirstChild());
                        el.setAttribute(IGC_XML_ATTRIBUTE_NAME, "$Call_from");
                        el.setAttribute(IGC_XML_ATTRIBUTE_VALUE, callFrom);
                    }                        
                }
                else
                if (object.isInstanceOf(MIRElementType.DI_DESIGN_CONTENT))
                {
                    ass = makeDiAsset(pparent, object.getName(), uniqM+"-DiDesignContent", null, null, null, null, classN, null, null,"",false,false,
                        false);
                }
                else
                if (object.isInstanceOf(MIRElementType.DI_MODEL))
                {
                    // A DI model has no asset of its own. It reuses its content's asset, which is
                    // then also cached under the model's key.
                    ass = mapToDiAsset(tool, asset_map, ((MIRDiModel)object).getContent(), mixCache, summaryMap);
                }
                else
                if (object.isInstanceOf(MIRElementType.FOLDER))
                {
                    ass = makeDiAsset(pparent, object.getName(), uniqM+"-Folder", null, null, null, null, classN, null, null,"",false,false,
                        false);
                } 
                else
                if (object.isInstanceOf(MIRElementType.DIRECTORY_STRUCTURE_MODEL))
                {
                    // The directory structure model sits under a tool-level asset. That asset's
                    // class is the prefix plus the short name, its repr is the tool's full name,
                    // and it has no reference. The model asset, whose repr is its own name,
                    // references it.
                    Element p3=makeDiAsset(pparent, object.getName(), uniqM+"-"+MIRIbmOpenIgcExport.smvSrcToolShortNames[tool.ordinal()], MIRIbmOpenIgcExport.smvSrcToolFullNames[tool.ordinal()], null, null, null, classN, null, null, null,false,false,false);
                    // Cached under the plain short name, not upper-cased. exportModel looks it up
                    // with exactly this key to start the partial ID list.
                    asset_map.put(MIRIbmOpenIgcExport.smvSrcToolShortNames[tool.ordinal()], p3);
                    ass = makeDiAsset(p3, object.getName(), uniqM+"-DirectoryStructureModel", object.getName(), null, null, null, classN, null, null, "",false,false,
                        false);

                    Element pr;
                    // importAction is added to the document root, after the assets container.
                    // exportModel later overwrites both ID lists with the full ancestor chain of
                    // the exported content.
                    pr = (Element)parent.getParentNode().appendChild(parent.getOwnerDocument().createElement("importAction"));
                    pr.setAttribute("partialAssetIDs", p3.getAttribute(IGC_XML_ATTRIBUTE_ID));
                    pr.setAttribute("completeAssetIDs", ass.getAttribute(IGC_XML_ATTRIBUTE_ID));
                }
                if (ass!=null)
                {
                    // appendChild moves the element out of its parent asset and into the flat
                    // assets container. For a DI model, it moves the already cached content
                    // element to the end of that container.
                    parent.appendChild(ass);
                    asset_map.put(uniqN.toUpperCase(), ass);
                }
            }
        } else {
            // With no object, the container itself is returned. That is where every parent chain
            // of makeDiAsset calls starts.
            ass = parent;
        }

        return ass;
    }

    /**
     * Builds the JSON body for the data connection PUT. The host is first cleaned with
     * cleanForIgcName. Each value is passed to TreeProcessor.escape with a backslash and a double
     * quote before it is placed between quotes.
     */
    static String makeDataConnectionInJSon(String host, String url_oerr, String type) {
        return
            "\n"+    
            "{\n"+    
            "\t\"host\"   : \""+TreeProcessor.escape(cleanForIgcName(host), '\\', "\"")+"\",\n"+    
            "\t\"connstr\": \""+TreeProcessor.escape(url_oerr, '\\', "\"")+"\",\n"+    
            "\t\"type\"   : \""+TreeProcessor.escape(type, '\\', "\"")+"\" \n"+    
            "}\n";    
    }
    
    /**
     * Skips everything before the first letter or underscore, then keeps letters, digits and
     * underscores until the first other character. For example, "12srv_01.dom" gives "srv_01". A
     * string with no letter or underscore gives "".
     */
    static String retHostName(String id) {
        String host = "";
        int start=-1;
        for (int i=0; i<id.length(); i++) {
            char c=id.charAt(i);
            if (start==-1) {
                if (Character.isLetter(c) || c=='_') {
                    host+=c;
                    start=i;
                }
            } else
            if (Character.isLetter(c) || Character.isDigit(c) || c=='_') {
                host+=c;
            } else
            {
                break;
            }
        }
        return host;
    }
    /**
     * Splits a connection name into host and database and appends them to the two builders. A name
     * without spaces is scanned character by character. A name with spaces is split into words.
     * Whatever part cannot be found falls back to the whole name.
     */
    static void parseConnectName(String connectName, StringBuilder host, StringBuilder dbname) {
        String host1 = null;
        String dbname1 = null;
        // Letters and underscores start or extend the host. Digits extend it only once it has
        // started. The first other character switches to the database part. For example,
        // "srv01/db02" yields host "srv01" and database "db02".
        if (connectName.indexOf(' ')==-1) { 
            for (int i=0; i<connectName.length(); i++) {
                char c=connectName.charAt(i);
                if (Character.isLetter(c) || c=='_') {
                    if (dbname1!=null) {
                        dbname1+=c;
                    } else
                    if (host1!=null) {
                        host1+=c;
                    } else {
                        host1 = new String()+c;
                    }    
                } else
                if (Character.isDigit(c)) {
                    if (dbname1!=null) {
                        dbname1+=c;
                    } else
                    if (host1!=null) {
                        host1+=c;
                    }
                } else 
                {
                    // Every later separator also restarts the database part, because the host is
                    // already set. So "srv/a.b" yields database "b".
                    if (host1!=null) {
                        dbname1 = new String();
                    } else
                    if (dbname1!=null) {
                        break;
                    }                    
                }    
            }
                
        } else {
            String[] args;
            args = connectName.split(" ");
            // With four or more words, the second word is the host and the fourth the database.
            // For example, "connect srv01 on db02" gives "srv01" and "db02". With fewer words,
            // both fall back to the full name.
            if (args.length>=4) {
                host1 = args[1];
                dbname1 = args[3];
            }
        }
        host.append(host1!=null&&!host1.isEmpty()?host1:connectName); 
        dbname.append(dbname1!=null&&!dbname1.isEmpty()?dbname1:connectName);
    }
    
    
    /**
     * Store-side counterpart of mapToDiAsset. It builds assets in the flows document, caches them
     * under the upper-cased getSumUniqName, and creates parents first through getSumParent. The
     * asset kind depends on getStoreType, where 0 gives database assets and 2 gives data file
     * assets. Store objects whose type is neither 0 nor 2 get no element.
     */
    protected Element mapToStoreAsset(TreeMap<String, Object> asset_map, MIRObject object, MIRIbmOpenIgcExport.ConnectionMapEntry cmEntry)
    {
        Element ass = null;
        Element parent = (Element)asset_map.get(IGC_UNUQUE_NAME_FLOW_ASSETS.toUpperCase());

        if (object!=null)
        {

            String uniqN = getSumUniqName(object);
            String classN = ((MIRElement)object).getDescription();

            ass = (Element)asset_map.get(uniqN.toUpperCase());
            // Without a connection map entry the store is treated as new. The flag is passed on as
            // virtualOnly, and it also decides below whether a data_connection or a database asset
            // is made.
            boolean newObject = cmEntry==null;
            if (ass==null)
            {
                MIRObject absParent = getSumParent(object);
                Element pparent = mapToStoreAsset(asset_map, absParent, cmEntry);
                if (object.isInstanceOf(MIRElementType.FEATURE))
                {
                    // Columns reference their table as "database_table_or_view". File fields use
                    // the default reference name derived from the parent's class.
                    byte storeType = getStoreType(object);
                    switch (storeType) {
                        case 0:
                            ass = makeDiAsset(pparent, object.getName(), "database_column", null, null, null, null, classN, null, null,"database_table_or_view",true,newObject,
                                true);
                            break;
                        case 2:
                            ass = makeDiAsset(pparent, object.getName(), "data_file_field", null, null, null, null, classN, null, null,"",true,newObject,
                                true);
                            break;
                    }    
                }
                else
                if (object.isInstanceOf(MIRElementType.CLASSIFIER))
                {
                    byte storeType = getStoreType(object);
                    switch (storeType) {
                        case 0:
                            ass = makeDiAsset(pparent, object.getName(), "database_table", null, null, null, null, classN, null, null,"",true,newObject,
                                true);
                            break;
                        case 2:
                            ass = makeDiAsset(pparent, object.getName(), "data_file_record", null, null, null, null, classN, null, null,"",true,newObject,
                                true);
                            break;
                    }    
                }
                else
                if (object.isInstanceOf(MIRElementType.STORED_PROCEDURE))
                {
                    byte storeType = getStoreType(object);
                    switch (storeType) {
                        case 0:
                            ass = makeDiAsset(pparent, object.getName(), "stored_procedure", null, null, null, null, classN, null, null,"",true,newObject,
                                true);
                            break;
                        case 2:
                            ass = makeDiAsset(pparent, object.getName(), "stored_procedure", null, null, null, null, classN, null, null,"",true,newObject,
                                true);
                            break;
                    }    
                }
                else
                if (object.isInstanceOf(MIRElementType.DATA_PACKAGE))
                {
                    String sectionName = object.getName();
                    // A data package with an empty name takes the schema name from the connection
                    // map entry, when there is one.
                    if (sectionName.isEmpty()&&cmEntry!=null) {
                        sectionName = cmEntry.imvSchemaName;
                    }
                    byte storeType = getStoreType(object);
                    switch (storeType) {
                        case 0:
                            ass = makeDiAsset(pparent, sectionName, "database_schema", null, null, null, null, classN, null, null,"database",true,newObject,
                                true);
                            break;
                        case 2:
                            // For files, the path is the package name, or its parent's name when
                            // the package name is empty, and the parent link is named
                            // parent_folder_or_host.
                            ass = makeDiAsset(pparent, sectionName, "data_file", null, null, null, null, classN, null, object.getName().isEmpty()?object.getParent().getName():object.getName() ,"parent_folder_or_host",true,newObject,
                                true);
                            break;
                    }    
                }
                else
                if (object.isInstanceOf(MIRElementType.STORE_CONNECTION)||object.isInstanceOf(MIRElementType.STORE_MODEL))
                {
                    // The store type text comes from the system package when the object is one.
                    // Otherwise, or when it is empty, it falls back to "ODBC".
                    String store_type = object.isInstanceOf(MIRElementType.SYSTEM_PACKAGE) ? ((MIRSystemPackage)object).getSystemType(): "ODBC";
                    if (store_type.isEmpty())
                    {
                        store_type="ODBC";
                    }
                    String host = "";
                    String url_name000="";
                    String connectName = object.getName();
                    // A connection map entry supplies host, database name and connect string
                    // directly. Without an entry, both names are parsed from the object's name.
                    if (cmEntry!=null) {
                        host = cmEntry.imvHostName;
                        url_name000 = cmEntry.imvDbName;
                        connectName = cmEntry.imvVirtConnectStr;
                    } else {
                        StringBuilder hostSB= new StringBuilder();
                        StringBuilder dbnameSB=new StringBuilder();
                        parseConnectName(object.getName(), hostSB, dbnameSB);
                        host = hostSB.toString();
                        url_name000 = dbnameSB.toString();
                    }
                    if (url_name000.isEmpty()&&object.isInstanceOf(MIRElementType.STORE_MODEL)) {
                        url_name000=object.getName();
                    }    
                    // There is one host asset per host name, case-insensitively, cached under
                    // "HOST:" plus the name and created in the flows assets container.
                    pparent = (Element)asset_map.get(("host:"+host).toUpperCase());
                    if (pparent==null)
                    {
                        pparent = makeDiAsset(parent, host, "host", host, null, null, null, classN, null, null, null,false,false,
                            false);
                        asset_map.put(("host:"+host).toUpperCase(), pparent);
                    }
                    if (newObject)
                    {
                        // A new store becomes a data_connection asset. The store type is recorded
                        // as imported_from.
                        ass = makeDiAsset(pparent, connectName, "data_connection", null, null, null, null, classN, store_type, null,"",true,newObject,
                            false);
                        // The JSON is cached once per store object name, without upper-casing,
                        // under "dataconnection:" plus the name. exportModel looks it up with the
                        // names of the model's connection store contents and PUTs it.
                        String dataCon = (String)asset_map.get("dataconnection:"+object.getName());
                        if (dataCon==null) {
                            dataCon = makeDataConnectionInJSon(host, connectName, store_type);
                            asset_map.put("dataconnection:"+object.getName(), dataCon);
                            // The JSON is also kept as an XML comment in the flows assets
                            // container, so a saved flow file shows it.
                            parent.appendChild(parent.getOwnerDocument().createComment(dataCon));
                        }    
                    }
                    else
                    {
                        byte storeType = getStoreType(object);
                        switch (storeType) {
                            case 0:
                                // A known database store becomes a database asset named after the
                                // host, with the database name as its repr.
                                ass = makeDiAsset(pparent, host, "database", url_name000, null, null, null, classN, null, null,"",true,newObject,
                                    true);
                                break;
                            case 2:
                                // Known file stores reuse the host asset as the connection level.
                                // The check below then neither re-appends it nor caches it under
                                // the connection's path.
                                ass = pparent;
                                break;
                        }    
                    }
                }
                if (ass!=null && ass!=pparent)
                {
                    parent.appendChild(ass);
                    asset_map.put(uniqN.toUpperCase(), ass);
                }
            }
        } else {
            ass = parent;
        }
        return ass;
    }
    /**
     * Writes the text to the given file as UTF-8. It does nothing unless folderPath is non-empty.
     * An existing file is replaced.
     */
    protected void saveRequests(String pathName2, StringWriter requestSB, String folderPath) throws IOException
    {
        //
        // writing requests to the folder
        //
        if (folderPath!=null&&!folderPath.isEmpty()) {
            MBC_IBMOPNIGC.SAVE_FILE.log(pathName2);
            try (PrintWriter outputFile = new PrintWriter(pathName2, IgcHttpClientJava.CODEPAGE_UTF_8)) {
                outputFile.print(requestSB.toString());
            }
        }    
    }

    /**
     * Writes raw bytes without checking a folder. Callers decide whether saving is wanted.
     */
    protected void saveRequests(String pathName2, byte[] requestBuff) throws IOException
    {
        //
        // writing requests to the folder
        //
        MBC_IBMOPNIGC.SAVE_FILE.log(pathName2);
        try (FileOutputStream stream = new FileOutputStream(pathName2)) {
            stream.write(requestBuff);
        }
    }
    /**
     * Uploads the tool's asset type descriptor zip. The tool counts as already registered when the
     * bundle list returned by GET contains its short name in double quotes. Any request that does
     * not report success raises MIRException.
     */
    protected void ensureBundleReg(IgcHttpClientJava http, MIRIbmOpenIgcExport.eSrcTool tool, String folderPath) throws MIRException, IOException, GeneralSecurityException {
        //
        // ensure that the ZIP is registered with the server
        //
        StringBuilder status = new StringBuilder();
        StringBuilder error = new StringBuilder();
        StringBuilder body = new StringBuilder();

        String uniqN = MIRIbmOpenIgcExport.smvSrcToolShortNames[tool.ordinal()];
        if (!http.execGetRequest(URI_IGC_REST_BUNDLES, status, error, body)) {
            throw new MIRException(MBC_IBMOPNIGC.REQUEST_FAIL.getMessage(status.toString(), error.toString()));
        }
        boolean added = body.toString().contains("\""+uniqN+"\"");
        // The bundle is read from <template dir>/IbmOpenIGCExport/<tool family>/<short
        // name>_asset_type_descriptor.zip. The same bytes are saved and sent.
        byte[] requestBuff = FileUtil.readContent(new File(MIRSetup.getDefault().getBridgeTemplateDirectory(), MODEL_BRIDGE_TEMPLATE_DIR+File.separator+MIRIbmOpenIgcExport.smvSrcToolFamilyNames[tool.ordinal()]+File.separator+uniqN+"_"+SUFFIX_ASSET_TYPE_DESC_FILE));
        if (folderPath!=null&&!folderPath.isEmpty()) {
            saveRequests(folderPath+File.separator+uniqN+"_"+SUFFIX_ASSET_TYPE_DESC_FILE, requestBuff);
        }    
        // A registered bundle is replaced with PUT. A new one is created with POST. Both send the
        // zip as an octet stream.
        if (added) {
            MBC_IBMOPNIGC.PROCESS_ASSET_REG.log(uniqN);
            if (!http.execPutRequest(URI_IGC_REST_BUNDLES, REST_CONTENT_TYPE_APP_OCTET_STREAM, requestBuff, status, error, body)) {
                throw new MIRException(MBC_IBMOPNIGC.REQUEST_FAIL.getMessage(status.toString(), error.toString()));
            }
        } else {
            MBC_IBMOPNIGC.PROCESS_ASSET_REG.log(uniqN);
            if (!http.execPostRequest(URI_IGC_REST_BUNDLES, REST_CONTENT_TYPE_APP_OCTET_STREAM, requestBuff, status, error, body)) {
                throw new MIRException(MBC_IBMOPNIGC.REQUEST_FAIL.getMessage(status.toString(), error.toString()));
            }
        }
    }
    /**
     * Subclass entry point for exporting a directory structure model. Its body is not defined
     * here.
     */
    protected abstract void doExport(MIRDirectoryStructureModel dsm, MIRMixCache mixCache, IgcHttpClientJava http, HashMap<String, MIRIbmOpenIgcExport.ConnectionMapEntry> connectionMap, MIRIbmOpenIgcExport.eSrcTool tool, String folderPath, boolean isToServer) throws Exception;
    /**
     * Called by exportModel once the document containers are registered in asset_map. Assets added
     * through mapToDiAsset and mapToStoreAsset end up in the two documents. Flows are uploaded
     * only if something is placed under the element registered as FLOWUNIT.
     */
    protected abstract void processModel(MIRMixCache mixCache, MIRModel model, MIRIbmOpenIgcExport.eSrcTool tool, TreeMap<String, Object> asset_map, HashMap<String, MIRIbmOpenIgcExport.ConnectionMapEntry> connectionMap) throws MIRException;
    /**
     * Builds, saves and uploads the two documents for one model. The assets document holds the
     * design assets. The flows document holds copies of them, the store assets, and the flow unit.
     * Saving happens only with a non-empty folderPath. Uploading happens only when isToServer is
     * set.
     */
    protected void exportModel(MIRDirectoryStructureModel dsm, MIRMixCache mixCache, IgcHttpClientJava http, HashMap<String, MIRIbmOpenIgcExport.ConnectionMapEntry> connectionMap, MIRModel model, MIRIbmOpenIgcExport.eSrcTool tool, String folderPath, boolean isToServer) throws Exception, TransformerFactoryConfigurationError {
            
        TreeMap<String, Object> asset_map = new TreeMap<String, Object>();
        MIRContent content = ((MIRContent)model.getContent());
            
        MIRObject parent; 
        
        // Each document is a root "doc" element with the flow-doc namespace. The assets document
        // has one assets container. The flows document also has a flowUnits element holding one
        // flowUnit.
        Document xml_assets = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Document xml_flows = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();

        Element root1 = (Element)xml_assets.appendChild(xml_assets.createElement(IGC_XML_ELEMENT_ROOT_DOC));
        Element root2 = (Element)xml_flows.appendChild(xml_flows.createElement(IGC_XML_ELEMENT_ROOT_DOC));
        Element asset_assets=(Element)root1.appendChild(xml_assets.createElement(IGC_XML_ELEMENT_ASSETS));
        Element flow_assets=(Element)root2.appendChild(xml_flows.createElement(IGC_XML_ELEMENT_ASSETS));
        Element flow_units=(Element)root2.appendChild(xml_flows.createElement(IGC_XML_ELEMENT_FLOWUNITS));
        Element flow_unit=(Element)flow_units.appendChild(xml_flows.createElement(IGC_XML_ELEMENT_FLOWUNIT));

        root1.setAttribute(IGC_XML_ATTRIBUTE_XMLNS, IGC_XML_ATTRIBUTE_XMLNS_VALUE);
        root2.setAttribute(IGC_XML_ATTRIBUTE_XMLNS, IGC_XML_ATTRIBUTE_XMLNS_VALUE);
        // These registrations must exist before processModel runs, because mapToDiAsset and
        // mapToStoreAsset fetch their root containers from asset_map.
        asset_map.put(IGC_UNUQUE_NAME_ASSET_ASSETS.toUpperCase(), asset_assets);
        asset_map.put(IGC_UNUQUE_NAME_FLOW_ASSETS.toUpperCase(), flow_assets);
        asset_map.put(IGC_XML_ELEMENT_FLOWUNITS.toUpperCase(), flow_units);
        asset_map.put(IGC_XML_ELEMENT_FLOWUNIT.toUpperCase(), flow_unit);

        processModel(mixCache, model, tool, asset_map, connectionMap);
        // An importAction exists only if a directory structure model was mapped. Its ID lists are
        // then rebuilt. The complete list is the asset of the model's content. The partial list is
        // the tool-level asset plus every abstract ancestor of the content.
        NodeList importActions =root1.getElementsByTagName("importAction");
        if (importActions.getLength()>0) {
            Element impAction = (Element)importActions.item(0);
            parent = getAbsParent(content, mixCache, null);
            Element p1 = (Element)asset_map.get(getAbsUniqName(mixCache,content, null).toUpperCase());
            if (p1!=null) {
                    
                String completeIDs= p1.getAttribute(IGC_XML_ATTRIBUTE_ID);
                p1 = (Element)asset_map.get(MIRIbmOpenIgcExport.smvSrcToolShortNames[tool.ordinal()]);
                String partialIDs= p1.getAttribute(IGC_XML_ATTRIBUTE_ID);
            
                // Ancestors are mapped through mapToDiAsset, so any that processModel did not
                // create are created now. Each ID is appended with a space.
                while (parent !=null) {
                    p1 = mapToDiAsset(tool, asset_map, parent, mixCache, null);
                    partialIDs+=" "+p1.getAttribute(IGC_XML_ATTRIBUTE_ID);
                    parent =  getAbsParent(parent, mixCache, null);
                }
                impAction.setAttribute("completeAssetIDs", completeIDs);
                impAction.setAttribute("partialAssetIDs", partialIDs);
                // The flow unit is tied to the same complete asset that the import action names.
                flow_unit.setAttribute("assetID", completeIDs);
            }    
        }
        // When the flows assets container is still empty, the reference node is null, and
        // insertBefore then appends at the end.
        Node firstFlowAsset = flow_assets.getChildNodes().item(0);
        Comment summaryCom = xml_flows.createComment(IGC_XML_ELEMENT_COMMENT_SUMM);
        flow_assets.insertBefore(summaryCom,firstFlowAsset);
        for (int i=0; i<asset_assets.getChildNodes().getLength(); i++) {
            // Deep copies are made with importNode because nodes cannot move between documents.
            // The source document is left unchanged and is still uploaded on its own.
            flow_assets.insertBefore(xml_flows.importNode(asset_assets.getChildNodes().item(i), true),firstFlowAsset);
        }
        Comment storeCom = xml_flows.createComment(IGC_XML_ELEMENT_COMMENT_STORE);
        flow_assets.insertBefore(storeCom,firstFlowAsset);
        // These two names are only logged. The saved files are named from the tool short name and
        // the cleaned content path.
        String pathName0 = cleanForFileName(dsm.getName()) + "_" + SUFFIX_ASSET_FILE;
        String pathName1 = cleanForFileName(dsm.getName()) + "_" + SUFFIX_FLOW_FILE;

        MBC_IBMOPNIGC.PREPARE_XML.log(pathName0, pathName1);

        // The transformer writes the declaration with UTF-8 and standalone set, and indents the
        // output. Each document is serialized from its root element into its own string.
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");

        StringWriter result1 = new StringWriter();
        StringWriter result2 = new StringWriter();
        transformer.transform(new DOMSource(xml_assets.getDocumentElement()), new StreamResult(result1));
        transformer.transform(new DOMSource(xml_flows.getDocumentElement()), new StreamResult(result2));
        
        //
        // saving requests to the folder
        //
        if (folderPath!=null&&!folderPath.isEmpty()) {
            // Files are named "<short name>_<cleaned content path>.asset.xml" and ".flow.xml".
            String modelFileName = cleanForFileName(content.getPath(false));
            saveRequests(folderPath+File.separator+MIRIbmOpenIgcExport.smvSrcToolShortNames[tool.ordinal()]+"_"+modelFileName+"."+SUFFIX_ASSET_FILE, result1, folderPath);
            saveRequests(folderPath+File.separator+MIRIbmOpenIgcExport.smvSrcToolShortNames[tool.ordinal()]+"_"+modelFileName+"."+SUFFIX_FLOW_FILE, result2, folderPath);
        }

        //
        // sending requests to the server
        //
        if (isToServer) {
            // Requests go in a fixed order: assets, then data connections, then flows.
            String modelPath = model.getPath(false);
            // The assets bundle is skipped when no design asset was produced.
            if (asset_assets.getChildNodes().getLength()>0) {
                MBC_IBMOPNIGC.EXPORT_ASSETS.log(modelPath);
                // bundles/assets
                http.sendPostRequest(URI_IGC_REST_BUNDLES_ASSETS, REST_CONTENT_TYPE_APP_XML, result1);
            }
            SortedSet<MIRStoreContent> con_map = ((MIRDirectoryStructureModel)dsm).getConnectionStoreContents();
            // Only connection stores of the directory structure model whose names match a cached
            // "dataconnection:" entry are sent. An entry therefore exists only for stores that
            // mapToStoreAsset treated as new.
            for (MIRStoreContent mirStoreContent : con_map) {
                String dataConnection = (String)asset_map.get("dataconnection:"+mirStoreContent.getName());
                if (dataConnection!=null) {
                    MBC_IBMOPNIGC.CREATE_DATA_CONNECTION.log(mirStoreContent.getName());
                    // assets/admin/dataconnection
                    http.sendPutRequest(URI_IGC_REST_BUNDLES_DATA_CONNECTION, REST_CONTENT_TYPE_APP_JSON, dataConnection);
                }    
            }
            if (flow_unit.getChildNodes().getLength()>0) {
                MBC_IBMOPNIGC.EXPORT_FLOWS.log(modelPath);
                //flows/upload/
                http.sendPostRequest(URI_IGC_REST_FLOWS_UPLOAD, REST_CONTENT_TYPE_APP_XML, result2);
            }
        }    
    }
    
    /**
     * Small REST client for the IGC server. Each call opens a new HttpURLConnection with Basic
     * authentication. One SSL context is created lazily and reused across calls.
     */
    static class IgcHttpClientJava {
        public static final String CODEPAGE_UTF_8            ="UTF-8";   
        public static final String REST_METHOD_GET           ="GET"; 
        public static final String REST_METHOD_POST          ="POST";
        public static final String REST_METHOD_PUT           ="PUT";
        public static final String REST_METHOD_DELETE        ="DELETE";        
        public static final String REST_AUTHORIZATION        ="Authorization";
        public static final String REST_AUTHORIZATION_BASIC  ="Basic ";
        public static final String REST_CONTENT_TYPE         ="content-type";
                
        private String imvIsUrl;
        private String imvLogin;
        private String imvPassword;
        private SSLContext imvSslContext;
        public IgcHttpClientJava(String serverURL, String userName, String password) throws IOException {
            URL url = new URL(serverURL);
            imvIsUrl = new URL("https", url.getHost(), url.getPort(), "/ibm/iis/igc-rest/v1/").toString();
            imvLogin = userName;
            imvPassword = password;
        }
        
        /**
         * Opens a connection to the base URL plus subPath. For HTTPS it installs the socket
         * factory of the shared SSL context. It then adds the authorization header.
         */
        protected HttpURLConnection prepareConnect(String subPath) throws IOException, GeneralSecurityException {
            HttpURLConnection connection = (HttpURLConnection) new URL(imvIsUrl+subPath).openConnection();
            if (connection instanceof HttpsURLConnection) {
                // The SSL context is built from the first HTTPS URL that is used and kept for all
                // later requests of this client.
                if (imvSslContext==null) {
                    imvSslContext=SSLUtil.getSslContext(connection.getURL(), true, false);
                }    
                ((HttpsURLConnection)connection).setSSLSocketFactory(imvSslContext.getSocketFactory());
            }    
            // The header value is "Basic " followed by the Base64 form of "login:password". The
            // bytes come from String.getBytes() and so use the platform's default charset.
            connection.setRequestProperty(REST_AUTHORIZATION, REST_AUTHORIZATION_BASIC+Base64.encodeBytes((imvLogin+":"+imvPassword).getBytes()));
            return connection;
        }

        /**
         * Sends the prepared request, logs the status line, the headers, the response body and any
         * error body, and appends the body to result. It returns true only for status 200.
         */
        public Boolean execRequest(HttpURLConnection connection, StringBuilder status, StringBuilder error, StringBuilder result) throws IOException 
        {
            // The three builders are cleared first, so callers can reuse them across requests.
            // Only result receives content here.
            status.setLength(0);
            error.setLength(0);
            result.setLength(0);

            MBC_IBMOPNIGC.DBG_MSG.log("Request: "+connection.getRequestMethod()+" "+connection.getURL().toString());

            connection.connect();

            int responseCode = connection.getResponseCode();

            MBC_IBMOPNIGC.DBG_MSG.log("Response: "+responseCode+" "+connection.getResponseMessage());

            // One 1024-byte buffer serves both stream reads. Each chunk is decoded as UTF-8 on its
            // own.
            byte[] b = new byte[1024];
            {
                MBC_IBMOPNIGC.DBG_MSG.log("Header:");
                for (int i = 0; i < connection.getHeaderFields().size(); i++) {
                    String key = connection.getHeaderFieldKey(i);
                    String val = connection.getHeaderField(key);
                    MBC_IBMOPNIGC.DBG_MSG.log("\t" + key + ":\t" + val);
                }
            }
            //
            // receiving input stream
            //
            {
                MBC_IBMOPNIGC.DBG_MSG.log("Response:");
                String line;
                // For status codes of 400 and above, HttpURLConnection.getInputStream throws an
                // IOException. Such responses therefore reach the caller as exceptions, and only
                // other non-200 codes make this method return false.
                InputStream is = connection.getInputStream();

                if (is != null) {
                    int nRead;

                    while ((nRead = is.read(b)) != -1) {
                        line = new String(b, 0, nRead, CODEPAGE_UTF_8);
                        MBC_IBMOPNIGC.DBG_MSG.log("\t" + line);
                        result.append(line);
                    }
                    is.close();
                } else
                {
                    MBC_IBMOPNIGC.DBG_MSG.log("No input stream.");
                }
            }
            //
            // receiving error stream
            //
            {
                MBC_IBMOPNIGC.DBG_MSG.log("Errors:");
                InputStream is = connection.getErrorStream();
                if (is != null) {
                    String line="";
                    int nRead;

                    while ((nRead = is.read(b)) != -1) {
                        line+=new String(b, 0, nRead, CODEPAGE_UTF_8);
                    }
                    MBC_IBMOPNIGC.DBG_MSG.log(line);
                    is.close();
                } else
                {
                    MBC_IBMOPNIGC.DBG_MSG.log("No errors stream.");
                }
            }
            
            // Any other success code, such as 201 or 204, still counts as a failure to callers,
            // who then throw MIRException.
            return responseCode==200;
        }

        public Boolean execDeleteRequest(String basePath, String subPath, StringBuilder status, StringBuilder error, StringBuilder result) throws IOException, GeneralSecurityException {
            // basePath and subPath are joined with "/" before being appended to the base URL.
            HttpURLConnection connection = prepareConnect(basePath+"/"+subPath);
            connection.setRequestMethod(REST_METHOD_DELETE);
            return execRequest(connection, status, error, result);
        }
        public Boolean execGetRequest(String subPath, StringBuilder status, StringBuilder error, StringBuilder result) throws IOException, GeneralSecurityException {
            HttpURLConnection connection = prepareConnect(subPath);
            connection.setRequestMethod(REST_METHOD_GET);
            return execRequest(connection, status, error, result);
        }
        public Boolean execPostRequest(String subPath, String contentType, byte[] postData, StringBuilder status, StringBuilder error, StringBuilder result) throws IOException, GeneralSecurityException {
            HttpURLConnection connection = prepareConnect(subPath);

            // The content type and method must be set before getOutputStream. Opening the output
            // stream starts the connection, after which request properties can no longer change.
            connection.setRequestProperty(REST_CONTENT_TYPE, contentType);
            connection.setRequestMethod(REST_METHOD_POST);

            connection.setDoOutput(true);
            // The whole body is written before execRequest calls connect and reads the response.
            connection.getOutputStream().write(postData);
            
            return execRequest(connection, status, error, result);
        }
        public Boolean execPutRequest(String subPath, String contentType, byte[] postData, StringBuilder status, StringBuilder error, StringBuilder result) throws IOException, GeneralSecurityException {
            HttpURLConnection connection = prepareConnect(subPath);

            connection.setRequestProperty(REST_CONTENT_TYPE, contentType);
            connection.setRequestMethod(REST_METHOD_PUT);

            connection.setDoOutput(true);
            connection.getOutputStream().write(postData);
            
            return execRequest(connection, status, error, result);
        }
        public Boolean execPostRequest(String subPath, String contentType, String postData, StringBuilder status, StringBuilder error, StringBuilder result) throws IOException, GeneralSecurityException {
            HttpURLConnection connection = prepareConnect(subPath);
            connection.setRequestProperty(REST_CONTENT_TYPE, contentType);
            connection.setRequestMethod(REST_METHOD_POST);
            connection.setDoOutput(true);
            // String bodies are sent as UTF-8, which matches the encoding the serializer declares
            // for the XML documents.
            connection.getOutputStream().write(postData.getBytes(CODEPAGE_UTF_8));            
            return execRequest(connection, status, error, result);
        }
        public Boolean execPutRequest(String subPath, String contentType, String postData, StringBuilder status, StringBuilder error, StringBuilder result) throws IOException, GeneralSecurityException {
            HttpURLConnection connection = prepareConnect(subPath);
            connection.setRequestProperty(REST_CONTENT_TYPE, contentType);
            connection.setRequestMethod(REST_METHOD_PUT);
            connection.setDoOutput(true);
            connection.getOutputStream().write(postData.getBytes(CODEPAGE_UTF_8));            
            return execRequest(connection, status, error, result);
        }
        /**
         * Posts the text accumulated in the StringWriter and turns a false result from
         * execPostRequest into a MIRException. IO and security errors propagate unchanged.
         */
        protected void sendPostRequest(String subPath, String contenType, StringWriter requestSB) throws MIRException, IOException, GeneralSecurityException {
            StringBuilder status = new StringBuilder();
            StringBuilder error = new StringBuilder();
            StringBuilder result = new StringBuilder();
            if (!execPostRequest(subPath, contenType, requestSB.getBuffer().toString(), status, error, result)) {
                throw new MIRException(MBC_IBMOPNIGC.REQUEST_FAIL.getMessage(status.toString(), error.toString()));
            }
        }
        /**
         * PUT counterpart of sendPostRequest. exportModel uses it for the JSON data connection
         * bodies.
         */
        protected void sendPutRequest(String subPath, String contenType, String postData) throws MIRException, IOException, GeneralSecurityException {
            StringBuilder status = new StringBuilder();
            StringBuilder error  = new StringBuilder();
            StringBuilder result = new StringBuilder();
            if (!execPutRequest(subPath, contenType, postData, status, error, result)) {
                throw new MIRException(MBC_IBMOPNIGC.REQUEST_FAIL.getMessage(status.toString(), error.toString()));
            }
        }
    }
    
    /**
     * Connection settings copied by the exporter's constructor. Requests themselves use the
     * settings held by the IgcHttpClientJava instance.
     */
    protected String imvIsUrl;
    protected String imvLogin;
    protected String imvPassword;
    protected String imvIsClientPath;
    /**
     * Shared by every makeDiAsset call of this exporter. It is never reset, so asset IDs keep
     * increasing across all models that one instance exports.
     */
    private int imvAssetId = 0;

}
