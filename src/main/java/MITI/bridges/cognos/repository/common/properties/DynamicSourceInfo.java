package MITI.bridges.cognos.repository.common.properties;

import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.cognos.repository.common.CognosObject;
import MITI.bridges.cognos.repository.common.Reference;
import MITI.messages.MIRCognosRepositoryCommon.MBI_COGNR;
import MITI.util.log.MIRLogger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Helper class to extract reference information from a dynamic source string
 * 
 * Dynamic source info is a free form string that contains xml. However, since it is unstructured
 * and not stored entirely as xml it can be difficult to extract information from it. Each different
 * type of dynamic source string is a little different. The following function attempts to extract
 * the name of the cube that is used by the dynamic source string. For Powerplay it will attempt to
 * extract the powerplay root folder from the string.
 * 
 * 
 * The Following is an example Powerplay Dynamic Source String: &lt;item Name=&quot;../PP&quot;
 * dbType=&quot;PC&quot; /&gt;
 * 
 * The following is an example Dynamic Cube Source String: &lt;item
 * Name=&quot;false&quot; PlayCube=&quot;&quot; VisualizationMode=&quot;&quot; ListValue=&quot;-1&quot;
 * SelectionType=&quot;&quot; GroupInfo=&quot;&quot; SecondaryName=&quot;QuickStart&quot;
 * SecondaryPlayCube=&quot;&quot; SecondaryVisualizationMode=&quot;&quot; dbType=&quot;RO&quot;
 * /&gt;&lt;columnSelection&gt;&lt;key /&gt;&lt;item /&gt;&lt;/columnSelection&gt;
 * 
 * &quot;RO&quot; Is dynamic cube. In both cases only the Name attribute of the first item
 * element is extracted.
 * 
 * 
 */
public class DynamicSourceInfo {

    /**
     * Attempts to create a Reference object (for PowerPlay cubes or dynamic cubes) from the source
     * string
     * 
     * @param src
     *            String to extract data from
     * @return The extracted Reference
     */
    static Reference getDynamicSourceReference(String src) {
        // Returns null for null or empty input, input lacking "item" or "dbType", parse failure,
        // or an unrecognized dbType.
        Reference ref = null;
        if (src != null && src.length() != 0) {
            // A cheap substring check before parsing. Input without both words returns null
            // without logging a warning.
            if (src.indexOf("item") >= 0 && src.indexOf("dbType") >= 0) {
                String name = null;
                try {
                    // Decode xml and parse it
                    src = src.replace("&lt;", "<");
                    src = src.replace("&gt;", ">");
                    // &quot; becomes an apostrophe, while the numeric &#34; becomes a double
                    // quote.
                    src = src.replace("&quot;", "'");
                    src = src.replace("&#34;", "\"");
                    // A null document ends the method with a null result.
                    Document jdom = MIRBridgeLib.parseXmlString(src, MIRLogger.getLogger());
                    if (jdom == null)
                        return ref;

                    NodeList nl = jdom.getElementsByTagName("item");
                    if (nl == null)
                        return ref;
                    // Only the first item element is used; any later item, such as the one inside
                    // columnSelection, is ignored.
                    Element elem = (Element) nl.item(0);
                    if (elem == null)
                        return ref;
                    // DOM getAttribute returns "" for a missing attribute, so name can be empty. A
                    // missing dbType falls through to the warning.
                    name = elem.getAttribute("Name");
                    String dbType = elem.getAttribute("dbType");
                    // PowerPlay
                    if (dbType.equalsIgnoreCase("PC")) {
                        // Only the last Reference argument carries the extracted name. Identifier,
                        // name and scope are null.
                        ref = new Reference(null, CognosObject.Type.POWERPLAY_CUBE, null, null, name);
                    // Dynamic Cube
                    } else if (dbType.equalsIgnoreCase("RO")) {
                        ref = new Reference(null, CognosObject.Type.DYNAMIC_CUBE, null, null, name);
                    } else {
                        // Unknown dbType values are logged, and null is returned.
                        MBI_COGNR.WRN_UNRECOGNIZED_DYN_SOURCE.log(src);
                    }
                } catch (Exception e) {
                    // Any exception is logged with the decoded source and null is returned, so
                    // callers never see an exception from here.
                    MBI_COGNR.WRN_UNRECOGNIZED_DYN_SOURCE.log(e, src);
                }
            }
        }
        return ref;
    }

}
