package MITI.bridges.Talend.Import.Processor;

import MITI.bridges.Talend.Import.DirectoryProcessor;
import MITI.bridges.Talend.Import.ProjectStructure;
import MITI.util.XmlUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class MDMTriggerProcessor {
    ProjectStructure projectStructure;
    private static MDMTriggerProcessor instance = null;
    private MDMTriggerProcessor(ProjectStructure projectStructure) {
        this.projectStructure = projectStructure;
    }

    public static void create(ProjectStructure projectStructure)
    {
        // Replaces any earlier instance, so mappings from a previous create are dropped.
        instance = new MDMTriggerProcessor(projectStructure);
        instance.importTriggers();
    }
    public static MDMTriggerProcessor getInstance()
    {
        if (instance == null)
        {
            instance = new MDMTriggerProcessor(null);
        }
        return instance;
    }
    public String getMDMModelName(String jobName)
    {
        return jobName_ModelName.get(jobName);
    }
    Map<String /*job name*/, String> /*Model*/ jobName_ModelName = new HashMap<>();

    public void importTriggers() {
        Map<String, ProjectStructure.ProjectItem> moduleMap = projectStructure.getProjectItemsByType(DirectoryProcessor.TalendFolderType.MDM_Trigger);
        for (ProjectStructure.ProjectItem item : moduleMap.values()) {
            Document doc = item.getDocument();
            if (doc != null) {
                NodeList nodes = doc.getElementsByTagName("mdmserverobject:WSRoutingRuleE");
                if (nodes != null && nodes.getLength() >= 1) {
                    Element element = (Element) nodes.item(0);
                    //url from the parameters attribute
                    String url = getUrl(element);
                    //get job name from url
                    String jobName = null;
                    if (url != null && !url.isEmpty()) {
                        String prefix = "ltj://";
                        if (url.startsWith(prefix)) {
                            jobName = url.substring(prefix.length()).split("/")[0];
                        }
                    }
                    String modelName = null;
                    //ModelName from wsRoutingRuleExpressions elements
                    NodeList conditionElements = element.getElementsByTagName("wsRoutingRuleExpressions");
                    if (conditionElements != null) {
                        // If several expressions are named DM, the last one wins.
                        for (int i = 0; i < conditionElements.getLength(); i++) {
                            element = (Element) conditionElements.item(i);
                            String clsName = element.getAttribute("name");
                            if ("DM".equals(clsName)) {
                                modelName = element.getAttribute("value");
                            }
                        }
                    }
                    // A trigger missing either value adds nothing; a later trigger for the same
                    // job overwrites the earlier model.
                    if (jobName != null && modelName != null) {
                        jobName_ModelName.put(jobName, modelName);
                    }
                }
            }

        }
    }

    private String getUrl(Element triggerDef) {
        Document doc = getParametersDocument(triggerDef);
        if (doc != null) {
            // Only the text of the first url under the first configuration element is used.
            NodeList nodes = doc.getElementsByTagName("configuration");
            if (nodes != null && nodes.getLength() >= 1) {
                //configuration->url
                Element element = (Element) nodes.item(0);
                NodeList detailNodes = element.getElementsByTagName("url");
                if (detailNodes != null && detailNodes.getLength() >= 1) {
                    Element detailElement = (Element) detailNodes.item(0);
                    return detailElement.getTextContent();
                }
            }
        }
        return null;
    }

    private Document getParametersDocument(Element element) {
        Document parametersDocument = null;
        // A missing attribute yields an empty string, which fails to parse. Parse errors are
        // printed and give null, so getUrl then returns null and the trigger is skipped.
        String parametersXml = element.getAttribute("parameters");
        InputSource source = new InputSource(new StringReader(parametersXml));
        try {
            parametersDocument = XmlUtil.getDocumentBuilder().parse(source);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return parametersDocument;
    }
}
