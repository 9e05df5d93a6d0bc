/*
 * Converts a custom attribute definition to a small XML string and parses it back, so it can be
 * kept as text. toXml and fromXml share the element and attribute names. fromXml answers null
 * rather than throwing for anything it cannot read, so callers test the result for null to tell a
 * definition from other text.
 */
package MITI.server.services.repository.serialization;

import MITI.server.services.common.external.CustomAttribute;
import MITI.server.services.repository.profiles.RepositoryProfiles;
import MITI.util.XmlUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Writes a custom attribute definition as XML and reads it back:
 * &lt;customAttribute name=".." dataType=".." defaultValue=".."&gt;&lt;scope type=".."/&gt;&lt;value&gt;..&lt;/value&gt;&lt;/customAttribute&gt;.
 */
public class CustomAttributeSerializer
{
	public static String toXml(CustomAttribute attribute)
	{
		StringBuilder xml = new StringBuilder();
		// Name and default value are escaped; the data type is appended through its string form,
		// unescaped.
		xml.append("<customAttribute name=\"").append(XmlUtil.escapeXml(attribute.getName()))
			.append("\" dataType=\"").append(attribute.getDataType())
			.append("\" defaultValue=\"").append(XmlUtil.escapeXml(attribute.getDefaultValue())).append("\">");
		for (MITI.server.services.common.external.EntityType scope : attribute.getScopes())
			xml.append("<scope type=\"").append(scope.getId()).append("\"/>");
		// With null possible values no value element is written, and fromXml then leaves the
		// attribute's possible values unset.
		if (attribute.getPossibleValues() != null)
			for (String value : attribute.getPossibleValues())
				xml.append("<value>").append(XmlUtil.escapeXml(value)).append("</value>");
		return xml.append("</customAttribute>").toString();
	}

	/**
	 * @return The definition held by the text, with the given id, or null when the text is not
	 *         such XML (a plain name, for example).
	 */
	public static CustomAttribute fromXml(int id, String text)
	{
		// Text whose first non-blank character is not '<' never reaches the parser.
		if (text == null || !text.trim().startsWith("<"))
			return null;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Rejects any DOCTYPE declaration; a parser without this feature throws here, and the
			// catch turns that into null too.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(text))).getDocumentElement();
			if (!root.getTagName().equals("customAttribute"))
				return null;
			CustomAttribute attribute = new CustomAttribute(id);
			attribute.setName(root.getAttribute("name"));
			attribute.setDataType(CustomAttribute.DataType.fromString(root.getAttribute("dataType")));
			attribute.setDefaultValue(root.getAttribute("defaultValue"));
			// getElementsByTagName matches at any depth, not only direct children. Each type is
			// parsed as an int, so type="7" gives getEntityType(7, 0), always with profile 0; a
			// non-numeric type ends in null.
			NodeList scopes = root.getElementsByTagName("scope");
			for (int i = 0; i < scopes.getLength(); i++)
				attribute.addScope(RepositoryProfiles.getEntityType(Integer.parseInt(((Element) scopes.item(i)).getAttribute("type")), 0));
			NodeList values = root.getElementsByTagName("value");
			if (values.getLength() > 0)
			{
				List<String> possibleValues = new ArrayList<String>();
				for (int i = 0; i < values.getLength(); i++)
					possibleValues.add(values.item(i).getTextContent());
				attribute.setPossibleValues(possibleValues.toArray(new String[possibleValues.size()]));
			}
			return attribute;
		}
		catch (Exception e)
		{
			// Any failure, from parsing to number format, discards the whole definition.
			return null;
		}
	}
}
