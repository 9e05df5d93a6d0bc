package MITI.tools.config.util;

import MITI.tools.config.log.ConfigLog;
import MITI.util.XmlUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * An XML settings file (a server.xml) whose properties are the attributes of one element, found by
 * its path of element names below the root ("Service/Connector": the first Connector of the first
 * Service).
 */
public class ConfigXmlFile
{
   private File file;
   private Document document;
   private Element element;

   public ConfigXmlFile(File file, String path)
   {
      this.file = file;
      try {
         document = XmlUtil.getDocumentBuilder().parse(file);
         element = document.getDocumentElement();
         for (String name : path.split("/")) {
            if (element != null)
               element = XmlUtil.getFirstElement(element, name);
         }
         if (element == null)
            ConfigLog.logError("Missing element " + path + " in " + file.getPath());
      }
      catch (Exception e) {
         ConfigLog.logException(e);
      }
   }

   /**
    * @return the attribute's value, null when the element has none
    */
   public String getProperty(String name)
   {
      if (element == null || !element.hasAttribute(name))
         return null;
      return element.getAttribute(name);
   }

   public void setProperty(String name, String value)
   {
      if (element != null)
         element.setAttribute(name, value);
   }

   public void removeProperty(String name)
   {
      if (element != null)
         element.removeAttribute(name);
   }

   /**
    * @return a copy of the attribute names, so that properties can be removed while it is read
    */
   public List<String> getPropertyNames()
   {
      List<String> names = new ArrayList<String>();
      if (element != null) {
         NamedNodeMap attributes = element.getAttributes();
         for (int i = 0; i < attributes.getLength(); i++)
            names.add(attributes.item(i).getNodeName());
      }
      return names;
   }

   public void save() throws IOException
   {
      if (document == null)
         return;
      try {
         Transformer transformer = TransformerFactory.newInstance().newTransformer();
         transformer.setOutputProperty(OutputKeys.INDENT, "yes");
         transformer.transform(new DOMSource(document), new StreamResult(file));
      }
      catch (TransformerException e) {
         throw new IOException(e);
      }
   }
}
