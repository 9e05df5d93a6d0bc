package MITI.bridges.bo.webintelligence.Import.Restful;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRDate;
import MITI.util.XmlUtil;
import MITI.util.log.MIRLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class BoXmlParser {

	/**
	 * Parses an XML string and returns a Document object
	 * 
	 * @param xmlString String to parse
	 * 
	 * @return Document object, or null if the string is empty
	 * 
	 * @throws MIRException Exception if error occurs while parsing XML.
	 */
	public static Document parseXMLString(String xmlString) throws MIRException
	{
		Document doc = null;
		// Null or zero-length input returns null without parsing. A whitespace-only string still
		// reaches the parser. Callers handle null differently: getDocumentList returns an empty
		// list, parseLinkXml returns null, and the others throw.
		if(!isEmpty(xmlString))
		{
			try
			{
				doc = MIRBridgeLib.parseXmlString(xmlString, MIRLogger.getLogger());
			}
			catch(IOException ex)
			{
				BLIB.DBG_DEBUG.log("XML string: " + xmlString);
				throw new MIRException(ex);
			}
			catch(ParserConfigurationException e)
			{
				BLIB.DBG_DEBUG.log("XML string: " + xmlString);
				throw new MIRException(e);
			}
			catch(SAXException e)
			{
				String errmsg = null;
				if (e instanceof SAXParseException)
				{
					SAXParseException parseEx = (SAXParseException) e;
					int line = parseEx.getLineNumber();
					int column = parseEx.getColumnNumber();

					// Parse errors carry the line and column so the failing spot can be found in
					// the logged XML string.
					errmsg = String.format("XML line: %d, column: %d. %s", line, column, parseEx.getMessage());
				}
				else
				{
					errmsg = e.getMessage();
				}

				// The whole input is logged at debug level before the exception is wrapped and
				// rethrown, so the caller never receives null for malformed XML.
				BLIB.DBG_DEBUG.log(errmsg + ". XML string: " + xmlString);
				throw new MIRException(e);
			}
		}
		return doc;
	}

	/**
	 * Determines whether a node list is empty. A NodeList is empty if it is null or its
	 * length is equal to 0.
	 * 
	 * @param nodeList Node list to test
	 * @return True if the node list is empty
	 */
	public static boolean isEmpty(NodeList nodeList)
	{
		return nodeList == null || nodeList.getLength() == 0;
	}

	/**
	 * Determines whether a string is empty. A string is empty if it is null or its length is equal to 0.
	 * 
	 * @param s String to test
	 * @return True if the string is empty
	 */
	public static boolean isEmpty(String s)
	{
		return s == null || s.isEmpty();
	}

	/**
	 * Returns a single element value from an XML node. The first instance of the element is located and its text value
	 * is returned.
	 * 
	 * @param element XML element
	 * @param elementName Name of element under the given parent to locate
	 * @return XML element value
	 */
	public static String getXmlElementValue(Element element, String elementName)
	{
		// An absent element gives "", never null. The match is the first descendant in document
		// order, not necessarily a direct child, so a nested element with the same tag can be
		// picked up.
		String value = "";
		NodeList nodeList = element.getElementsByTagName(elementName);
		if(!isEmpty(nodeList))
		{
			value = XmlUtil.getElementValue((Element) nodeList.item(0));
		}
		return value;
	}

	/**
	 * Returns an element value from a list of XML nodes. This searches the list for a node whose "name" attribute
	 * matches the given name, and returns the text value of that node.
	 * 
	 * @param elements List of XML elements to search
	 * @param elementName Name of element to locate
	 * @return Element value
	 */
	public static String getXmlElementValue(NodeList elements, String elementName)
	{
		// This overload returns null when no element matches, unlike the Element overload, which
		// returns "". The name attribute is matched ignoring case, and the first match wins.
		String value = null;
		int len = elements.getLength();
		for(int i = 0; i < len; i++)
		{
			Element elem = (Element) elements.item(i);
			String name = elem.getAttribute("name");
			if(elementName.equalsIgnoreCase(name))
			{
				value = elem.getTextContent();
				break;
			}
		}
		return value;
	}

	/**
	 * Converts a string of XML that represents a list of document IDs into a collection of strings
	 * 
	 * @param xmlString XML containing document IDs
	 * @return Collection of document IDs
	 * 
	 * @throws MIRException Exception if an error occurs while parsing XML.
	 */
	public static ArrayList<String> getDocumentList(String xmlString) throws MIRException
	{
		ArrayList<String> docIdList = new ArrayList<String>();
		Document doc = parseXMLString(xmlString);
		if(doc == null)
		{
			return docIdList;
		}
		String elementName = "document";
		NodeList nodeList = doc.getElementsByTagName(elementName);
		if(isEmpty(nodeList))
		{
			return docIdList;
		}
		int len = nodeList.getLength();
		for(int i = 0; i < len; i++)
		{
			Element docElement = (Element) nodeList.item(i);
			String tagName = "id";
			String cuid = getXmlElementValue(docElement, tagName);
			// Documents without a non-empty id are dropped. The list keeps document order and may
			// contain duplicates.
			if(!isEmpty(cuid))
			{
				docIdList.add(cuid);
			}
		}
		return docIdList;
	}

	/**
	 * Converts a string of XML that represents a data provider into a DataProvider object
	 * 
	 * @param xml XML containing data provider information
	 * @param query Query associated with data provider
	 * @return DataProvider instance
	 * 
	 * @throws MIRException Exception if an error occurs while parsing XML.
	 */
	public static DataProvider parseDataProviderXml(String xml, String query) throws MIRException
	{
		Document doc = parseXMLString(xml);
		if(doc == null)
		{
			throw new MIRException("Failed to parse data provider XML");
		}
		Element root = doc.getDocumentElement();

		String id = getXmlElementValue(root, "id");
		String name = getXmlElementValue(root, "name");
		String dataSourceId = getXmlElementValue(root, "dataSourceId");
		String dataSourceType = getXmlElementValue(root, "dataSourceType");
		String updated = getXmlElementValue(root, "updated");
		String duration = getXmlElementValue(root, "duration");

		DataProvider dp = new DataProvider(id, name);
		dp.setDataSourceId(dataSourceId);
		dp.setDataSourceType(dataSourceType);
		dp.setQuery(query);
		dp.setLastUpdate(updated);
		dp.setLastUpdateDuration(duration);

		String elementName = "expression";
		// Expressions and properties are searched across the whole document, not only under the
		// root's direct children.
		NodeList nodeList = doc.getElementsByTagName(elementName);
		if(!isEmpty(nodeList))
		{
			int len = nodeList.getLength();
			for(int i = 0; i < len; i++)
			{
				Element expressionElem = (Element) nodeList.item(i);

				String qualification = expressionElem.getAttribute("qualification");
				String dataType = expressionElem.getAttribute("dataType");

				String exprId = getXmlElementValue(expressionElem, "id");
				String exprName = getXmlElementValue(expressionElem, "name");
				String description = getXmlElementValue(expressionElem, "description");
				String dataSourceObjectId = getXmlElementValue(expressionElem, "dataSourceObjectId");
				String dataProviderId = getXmlElementValue(expressionElem, "dataProviderId");
				String aggregationFunction = getXmlElementValue(expressionElem, "aggregationFunction");

				DataProviderExpression dpe = new DataProviderExpression(exprId, exprName);
				dpe.setDataType(dataType);
				dpe.setDescription(description);
				dpe.setQualification(qualification);
				dpe.setDataSourceObjectId(dataSourceObjectId);
				dpe.setDataProviderId(dataProviderId);
				dpe.setAggregationFunction(aggregationFunction);

				dp.addExpression(dpe);
			}
		}

		// processing for properties
		elementName = "property";
		nodeList = doc.getElementsByTagName(elementName);
		if(!isEmpty(nodeList))
		{
			int len = nodeList.getLength();
			for(int i = 0; i < len; i++)
			{
				Element propertyElem = (Element) nodeList.item(i);

				String key = propertyElem.getAttribute("key");
				String value = XmlUtil.getElementValue(propertyElem);

				dp.addProperty(key, value);
			}
		}
		return dp;
	}

	/**
	 * Converts a string of XML into a Link object
	 * 
	 * @param xml XML containing link information
	 * 
	 * @return Link instance
	 * 
	 * @throws MIRException Exception if an error occurs while parsing XML.
	 */
	public static Link parseLinkXml(String xml) throws MIRException
	{
		Document doc = parseXMLString(xml);
		if(doc == null)
		{
			BLIB.DBG_DEBUG.log("Could not parse document link XML: " + xml);
			return null;
		}

		String elementName = "link";
		NodeList nodeList = doc.getElementsByTagName(elementName);
		// Only the first link element is read. Linked expressions are then collected from the
		// entire document.
		if(nodeList == null || nodeList.getLength() == 0)
		{
			return null;
		}

		Element linkElement = (Element) nodeList.item(0);

		String id = getXmlElementValue(linkElement, "id");
		String name = getXmlElementValue(linkElement, "name");
		Link link = new Link(id, name);

		link.setQualification(linkElement.getAttribute("qualification"));
		link.setDataType(linkElement.getAttribute("dataType"));
		link.setDescription(getXmlElementValue(linkElement, "description"));
		link.setDataSourceObjectId(getXmlElementValue(linkElement, "dataSourceObjectId"));

		elementName = "linkedExpression";
		nodeList = doc.getElementsByTagName(elementName);
		if(!isEmpty(nodeList))
		{
			int len = nodeList.getLength();
			for(int i = 0; i < len; i++)
			{
				Element linkedExpression = (Element) nodeList.item(i);

				// A linkedExpression without an id attribute adds "".
				String linkedId = linkedExpression.getAttribute("id");
				link.addLinkedId(linkedId);
			}
		}

		return link;
	}

	/**
	 * Gather all of the data objects used in the query conditions
	 * 
	 * @param queryElem
	 * @param query
	 */
	private static void harvestAllConditions(Element queryElem, BoQuery query)
	{

		String procLevelName = "condition";
		NodeList nodeList = queryElem.getElementsByTagName(procLevelName);

		if(isEmpty(nodeList))
		{
			return;
		}

		int len = nodeList.getLength();
		for(int i = 0; i < len; i++)
		{
			Element conditionElem = (Element) nodeList.item(i);

			String refId = conditionElem.getAttribute("itemIdentifier");
			String name = conditionElem.getAttribute("itemName");
			// getAttribute returns "" for a missing attribute, so conditions without
			// itemIdentifier are skipped. Result objects under operands are added even when their
			// identifier is empty.
			if(refId != null && !refId.isEmpty())
			{
				query.addConditionObject(new ObjectReference(refId, name, ObjectReference.Type.BUSINESS_OBJECT));
			}
		}

		procLevelName = "operands";
		nodeList = queryElem.getElementsByTagName(procLevelName);

		if(!isEmpty(nodeList))
		{
			len = nodeList.getLength();
			for(int i = 0; i < len; i++)
			{
				Element operandsElem = (Element) nodeList.item(i);
				String refDpId = operandsElem.getAttribute("referencedDPObject");
				if(refDpId != null && !refDpId.isEmpty())
				{
					query.addConditionObject(new ObjectReference(refDpId, "", ObjectReference.Type.DATAPROVIDER_RESULT));
				}
				String level3Name = "resultObjects";
				NodeList resultObjects = operandsElem.getElementsByTagName(level3Name);
				if(!isEmpty(resultObjects))
				{
					int len3 = resultObjects.getLength();
					for(int k = 0; k < len3; k++)
					{
						Element roElement = (Element) resultObjects.item(k);
						String refId = roElement.getAttribute("identifier");
						String name = roElement.getAttribute("name");
						query.addConditionObject(new ObjectReference(refId, name, ObjectReference.Type.BUSINESS_OBJECT));
					}
				}
			}
		}

		// Walk the condition tree
		setQueryFilterText(queryElem, query);
	}

	/**
	 * set the condition expression for the query
	 * @param queryElm
	 * @param query
	 */
	private static void setQueryFilterText(Element queryElm, BoQuery query)
	{
		String filter = "";
		String procLevelName = "conditionPart";
		NodeList nodeList = queryElm.getElementsByTagName(procLevelName);

		if(!isEmpty(nodeList))
		{
			int len = nodeList.getLength();
			for(int i = 0; i < len; i++)
			{
				Element conditionElm = (Element) nodeList.item(i);
				// getElementsByTagName returns every descendant, so this parent check keeps only
				// conditionPart elements sitting directly under the query. If several qualify,
				// each call overwrites filter and only the last one's expression is kept.
				if(conditionElm.getParentNode() == queryElm)
				{
					filter = processConditionTree(conditionElm, query);
				}
			}
		}
		query.setConditionExpression(filter);
	}

	/**
	 * Process condition tree node
	 * 
	 * @param parentElem
	 * @param query
	 */
	private static String processConditionTree(Element parentElem, BoQuery query)
	{
		String condExp = "";
		String elementName = "conditionTree";
		NodeList nodeList = parentElem.getElementsByTagName(elementName);

		// processing for Condition View
		if(!isEmpty(nodeList))
		{
			int len = nodeList.getLength();
			for(int i = 0; i < len; i++)
			{
				Element condTreeElem = (Element) nodeList.item(i);
				// Only conditionTree elements that are direct children of parentElem count,
				// because nested trees are reached by recursion. When more than one qualifies,
				// condExp holds the last one processed.
				if(condTreeElem.getParentNode() == parentElem)
				{
					// deal with the node type
					String nodeType = getNodeType(condTreeElem);

					if(getNodeType(condTreeElem).equals("queryspec:ConditionOperatorNode"))
					{
						String logicalOperator = condTreeElem.getAttribute("logicalOperator");
						// The top-level operator is prefixed with a line break, so top-level terms
						// join as " \r\nAnd ", for example "[A] = ('x') \r\nAnd [B] = ('y')".
						// Nested operator nodes join with the bare operator.
						condExp = processChildren(condTreeElem, "\r\n" + logicalOperator, query);
					}
					else if(getNodeType(condTreeElem).equals("queryspec:ConditionDataNode"))
					{
						StringBuilder filterBuilder = new StringBuilder();
						processConditionDataNode("", query, filterBuilder, condTreeElem);
						condExp = filterBuilder.toString();
					}
					else
					{
						BLIB.DBG_DEBUG.log("Unsupported condition node: " + nodeType);
					}
				}
			}
		}
		return condExp;
	}

	/**
	 * Recursively handle children conditions
	 * 
	 * @param parentCondElem
	 * @param clause Operation to combine children filters (AND/OR)
	 * @param query
	 */
	private static String processChildren(Element parentCondElem, String clause, BoQuery query)
	{
		StringBuilder condBuilder = new StringBuilder();
		String elementName = "children";
		NodeList nodeList = parentCondElem.getElementsByTagName(elementName);

		// processing for Condition View
		if(!isEmpty(nodeList))
		{
			int len = nodeList.getLength();
			for(int i = 0; i < len; i++)
			{
				Element condTreeElem = (Element) nodeList.item(i);
				// The direct-child check stops a nested children element from being emitted twice:
				// once here, and once through the recursion in processConditionOperatorNode.
				if(condTreeElem.getParentNode() == parentCondElem)
				{
					// deal with the node type
					String nodeType = getNodeType(condTreeElem);
					// Node types are compared case-sensitively here, while processOperands
					// compares them ignoring case.
					if(getNodeType(condTreeElem).equals("queryspec:ConditionDataNode"))
					{
						processConditionDataNode(clause, query, condBuilder, condTreeElem);
					}
					else if(getNodeType(condTreeElem).equals("queryspec:ConditionOperatorNode"))
					{
						processConditionOperatorNode(clause, query, condBuilder, condTreeElem);
					}
					else
					{
						BLIB.DBG_DEBUG.log("Unsupported condition node: " + nodeType);
					}
				}
			}
		}
		return condBuilder.toString();
	}

	/**
	 * @param clause Operation to combine children filters (AND/OR)
	 * @param query
	 * @param condBuilder
	 * @param condTreeElem
	 */
	private static void processConditionOperatorNode(String clause, BoQuery query, StringBuilder condBuilder, Element condTreeElem)
	{
		String logicalOperator = condTreeElem.getAttribute("logicalOperator");

		// The separator is written only when something is already in the builder, so the first
		// term has no leading operator. An empty builder also means an operator node in first
		// position gets no clause in front of its parentheses.
		if(condBuilder.length() > 0)
		{
			condBuilder.append(" " + clause + " ");
		}
		condBuilder.append("(");
		// The children of this node are joined with this node's own logicalOperator, not the
		// enclosing clause. Each nested group is wrapped in parentheses, for example "[A] = (1) Or
		// ([B] = (2) And [C] = (3))".
		String subExp = processChildren(condTreeElem, logicalOperator, query);
		condBuilder.append(subExp);
		condBuilder.append(")");
	}

	/**
	 * @param clause Operation to combine children filters (AND/OR)
	 * @param query
	 * @param condBuilder
	 * @param condTreeElem
	 */
	private static void processConditionDataNode(String clause, BoQuery query, StringBuilder condBuilder, Element condTreeElem)
	{
		String logicalOpt = condTreeElem.getAttribute("logicalOperator");

		// single condition
		if(logicalOpt.equalsIgnoreCase("Null"))
		{
			String condElmName = "condition";
			NodeList conditionList = condTreeElem.getElementsByTagName(condElmName);
			if(!isEmpty(conditionList))
			{
				int clen = conditionList.getLength();
				for(int j = 0; j < clen; j++)
				{
					Element condElm = (Element) conditionList.item(j);
					// Conditions belonging to nested subquery or rank parts are skipped here;
					// processConditionPart renders those.
					if(condElm.getParentNode() != condTreeElem)
					{
						continue;
					}

					// add the multiple condition clause
					if(condBuilder.length() > 0)
					{
						condBuilder.append(" " + clause + " ");
					}
					Object expression = processCondition(condElm, query);
					condBuilder.append(expression);
				}
			}
		}
	}

	/**
	 * process a condition
	 * 
	 * @param conditionElm
	 * @param query
	 */
	private static Object processCondition(Element conditionElm, BoQuery query)
	{
		StringBuilder condBuilder = new StringBuilder();
		String condType = conditionElm.getAttribute("conditionType");
		// A Comparison or Predefined condition renders as "[item] operator (operands)", for
		// example "[Year] Equal ('2020')".
		if(condType.equalsIgnoreCase("Comparison") || condType.equalsIgnoreCase("Predefined"))
		{
			String opt = conditionElm.getAttribute("comparisonOperator");
			String refName = getItemName(conditionElm, query);
			condBuilder.append("[");
			condBuilder.append(refName);
			condBuilder.append("]");
			condBuilder.append(" ");
			condBuilder.append(opt);
			condBuilder.append(" ");
			processOperands(conditionElm, query, condBuilder);
		}
		else if(condType.equalsIgnoreCase("SubQuery"))
		{
			processSubQuery(conditionElm, query, condBuilder);
		}
		else if(condType.equalsIgnoreCase("Rank"))
		{
			processRank(conditionElm, query, condBuilder);
		}
		else
		{
			String nodeType = getNodeType(conditionElm);
			BLIB.DBG_DEBUG.log("Unsupported condition node: " + nodeType);
		}
		return condBuilder.toString();
	}

	/**
	 * @param conditionElm
	 * @param query
	 * @param condBuilder
	 */
	private static void processRank(Element conditionElm, BoQuery query, StringBuilder condBuilder)
	{
		String refName = getItemName(conditionElm, query);
		// These defaults apply only when no analyticalFunction or captionField descendant exists.
		// With no value attribute, a captionField gives total = "". Output looks like "Top 10
		// [Sales]  Based On [Region]", with the double spaces as written.
		String rankType = "Top";
		String total = "10";
		String basedOn = "";
		String level2Name = "analyticalFunction";
		NodeList level2List = conditionElm.getElementsByTagName(level2Name);
		if(!isEmpty(level2List) && level2List.getLength() > 0)
		{
			Element subExpElm = (Element) level2List.item(0);
			basedOn = getNameByrefId(subExpElm, query, "orderByIdentifier");
			rankType = subExpElm.getAttribute("functionType");
		}

		level2Name = "captionField";
		level2List = conditionElm.getElementsByTagName(level2Name);

		if(!isEmpty(level2List) && level2List.getLength() > 0)
		{
			Element subExpElm = (Element) level2List.item(0);
			total = subExpElm.getAttribute("value");
		}
		condBuilder.append(rankType);
		condBuilder.append(" " + total + " ");
		condBuilder.append(" [");
		condBuilder.append(refName);
		condBuilder.append("] ");

		condBuilder.append(" Based On ");
		condBuilder.append("[" + basedOn + "]");
		// get the sub filter if any
		processConditionPart(conditionElm, query, condBuilder);
	}

	/**
	 * @param conditionElm
	 * @param query
	 * @param condBuilder
	 */
	private static void processSubQuery(Element conditionElm, BoQuery query, StringBuilder condBuilder)
	{
		String correlationType = conditionElm.getAttribute("correlationType");
		String opt = conditionElm.getAttribute("comparisonOperator");
		String refName = getItemName(conditionElm, query);
		condBuilder.append("[");
		condBuilder.append(refName);
		condBuilder.append("]");
		condBuilder.append(" ");
		condBuilder.append(opt + " " + correlationType);
		condBuilder.append(" ");
		processOperands(conditionElm, query, condBuilder);

		// get the sub filter if any
		processConditionPart(conditionElm, query, condBuilder);
	}

	/**
	 * Additional condition filter used in rank and subquery
	 * 
	 * @param conditionElm
	 * @param query
	 * @param condBuilder
	 */
	private static void processConditionPart(Element conditionElm, BoQuery query, StringBuilder condBuilder)
	{
		String level2Name = "conditionPart";
		NodeList level1List = conditionElm.getElementsByTagName(level2Name);
		if(!isEmpty(level1List))
		{
			int llen1 = level1List.getLength();
			for(int j = 0; j < llen1; j++)
			{
				Element subExpElm = (Element) level1List.item(j);
				// Nested conditionParts are reached through the recursion, so only direct
				// children are handled here.
				if(subExpElm.getParentNode() != conditionElm)
				{
					continue;
				}
				String exp = processConditionTree(subExpElm, query);
				if(!exp.isEmpty())
				{
					// Each conditionPart directly under this condition that yields a
					// non-empty expression adds its own " Where " clause.
					condBuilder.append(" Where ");
					condBuilder.append(exp);
				}
			}
		}
	}

	/**
	 * Returns the name of an item which is used in an expression
	 * @param expressionElm
	 * @param query
	 */
	private static String getItemName(Element expressionElm, BoQuery query)
	{
		String ref = expressionElm.getAttribute("itemName");
		if(ref == null || ref.isEmpty())
		{
			// just use the id
			ref = getNameByrefId(expressionElm, query, "itemIdentifier");
		}
		return ref;
	}

	/**
	 * @param expressionElm
	 * @param query
	 * @param attName
	 */
	private static String getNameByrefId(Element expressionElm, BoQuery query, String attName)
	{
		String id = expressionElm.getAttribute(attName);
		// When the id has no matching result object, or that object's name is empty, the raw id is
		// returned in place of a name.
		String ref = query.getResultObjectById(id);
		if(ref == null || ref.isEmpty())
		{
			ref = id;
		}
		return ref;
	}

	/**
	 * @param conditionElm
	 * @param query
	 * @param condBuilder
	 */
	private static void processOperands(Element conditionElm, BoQuery query, StringBuilder condBuilder)
	{
		String level1Name = "operands";
		NodeList list = conditionElm.getElementsByTagName(level1Name);

		if(!isEmpty(list))
		{
			int len = list.getLength();
			for(int i = 0; i < len; i++)
			{
				Element operandsElem = (Element) list.item(i);
				if(getNodeType(operandsElem).equalsIgnoreCase("queryspec:ConstantOperand"))
				{
					processConstant(operandsElem, condBuilder);
				}
				else if(getNodeType(operandsElem).equalsIgnoreCase("queryspec:ObjectOperand"))
				{
					processObjectOperand(query, condBuilder, operandsElem, "objectIdentifier");
				}
				else if(getNodeType(operandsElem).equalsIgnoreCase("queryspec:DataProviderOperand"))
				{
					processObjectOperand(query, condBuilder, operandsElem, "referencedDPObject");
				}
				else if(getNodeType(operandsElem).equalsIgnoreCase("queryspec:QueryPromptOperand"))
				{
					processObjectOperand(query, condBuilder, operandsElem, "question");
				}
				else if(getNodeType(operandsElem).equalsIgnoreCase("queryspec:SubQueryOperand"))
				{
					String level2Name = "resultObjects";
					NodeList level2List = operandsElem.getElementsByTagName(level2Name);

					if(!isEmpty(level2List))
					{
						int llen = level2List.getLength();
						for(int j = 0; j < llen; j++)
						{
							Element dataItemElem = (Element) level2List.item(j);
							processObjectOperand(query, condBuilder, dataItemElem, "identifier");
						}
					}
				}
			}
		}
	}

	/**
	 * @param query
	 * @param condBuilder
	 * @param operandsElem
	 * @param idAttribute
	 */
	private static void processObjectOperand(BoQuery query, StringBuilder condBuilder, Element operandsElem, String idAttribute)
	{
		String name = operandsElem.getAttribute("name");
		if(name == null || name.isEmpty())
		{
			name = getNameByrefId(operandsElem, query, idAttribute);
		}
		condBuilder.append("[");
		condBuilder.append(name);
		condBuilder.append("]");
	}

	/**
	 * @param operandsElem
	 * @param condBuilder
	 */
	private static void processConstant(Element operandsElem, StringBuilder condBuilder)
	{
		String level2Name = "captionField";
		String value = "";
		NodeList level2List = operandsElem.getElementsByTagName(level2Name);
		if(!isEmpty(level2List))
		{
			int llen = level2List.getLength();
			for(int i = 0; i < llen; i++)
			{
				Element captionFieldElem = (Element) level2List.item(i);
				if(value.length() > 0)
				{
					value += ", ";
				}
				String valueType = captionFieldElem.getAttribute("type");
				String captionValue = captionFieldElem.getAttribute("value");
				String quote = "";
				// Any non-empty type other than Date leaves the value unquoted. Untyped values are
				// wrapped in single quotes. Two untyped captions A and B give "('A', 'B')".
				if(valueType != null && !valueType.isEmpty())
				{
					if(valueType.equalsIgnoreCase("Date"))
					{
						// timestamp value is converted to a date
						captionValue = convertToDate(captionValue);
					}
				}
				else
				{
					// untyped values are quoted
					quote = "'";
				}
				value += quote + captionValue + quote;
			}
		}
		// The parentheses are written even when there is no captionField, which gives "()".
		condBuilder.append("(");
		condBuilder.append(value);
		condBuilder.append(")");
	}

	private static String convertToDate(String rawDate)
	{
		try
		{
			// Only an all-numeric value converts. Anything that Long.parseLong rejects, including
			// an empty string, is returned unchanged.
			long capDate = Long.parseLong(rawDate);
			MIRDate date = new MIRDate(capDate);
			return date.toString();
		}
		catch(NumberFormatException ex)
		{
			return rawDate;
		}
	}

	/**
	 * Return the node type for a condition tree element
	 * 
	 * @param conditionTreeElm
	 */
	private static String getNodeType(Element conditionTreeElm)
	{
		// The attribute is looked up by its literal qualified name. A document that binds the
		// schema-instance namespace to another prefix yields "" here, and every node is then
		// logged as unsupported.
		String attValue = conditionTreeElm.getAttribute("xsi:type");
		return attValue;
	}

	/**
	 * Parses a Business Objects query and returns a BoQuery instance
	 * 
	 * @param queryElem Query XML node
	 * 
	 * @return BoQuery object
	 */
	private static BoQuery parseBoQuery(Element queryElem)
	{
		if(queryElem == null)
		{
			return null;
		}

		String tagName = queryElem.getTagName();
		if(!"bOQuery".equalsIgnoreCase(tagName))
		{
			BLIB.DBG_DEBUG.log("Query type '" + tagName + "' is not supported");
			return null;
		}

		BoQuery query = new BoQuery();
		query.setId(queryElem.getAttribute("identifier"));
		String name = queryElem.getAttribute("name");
		if(name == null || name.isEmpty())
		{
			// An unnamed query takes its identifier as its name.
			name = query.getId();
		}
		query.setName(name);

		// getChildNodes returns direct children only, so result objects nested deeper are not
		// registered. Whitespace text nodes are included, so this list is rarely empty.
		NodeList queryNodes = queryElem.getChildNodes();
		if(isEmpty(queryNodes))
		{
			BLIB.DBG_DEBUG.log("BO Query node is empty: " + query.getName());
			return null;
		}

		int len = queryNodes.getLength();
		for(int j = 0; j < len; j++)
		{
			Node qnode = queryNodes.item(j);
			String nodeName = qnode.getNodeName();
			// The name check comes before the cast, so text and comment nodes are never cast to
			// Element.
			if("resultObjects".equals(nodeName))
			{
				Element qElem = (Element) qnode;
				String refId = qElem.getAttribute("identifier");
				String refName = qElem.getAttribute("name");
				query.addResultObject(new ResultObject(refId, refName));
			}
		}

		// Gather all of the data objects used in the query conditions
		harvestAllConditions(queryElem, query);
		return query;
	}

	/**
	 * Parses an XML query specification and stores the information in a DataProvider. Multiple queries may be specified
	 * in a query, along with a query operator.
	 * 
	 * @param dp Data provider
	 * @param xml Query specification
	 * 
	 * @throws MIRException Exception if an error occurs while parsing XML.
	 */
	public static void parseQuerySpec(DataProvider dp, String xml) throws MIRException
	{
		Document doc = parseXMLString(xml);
		if(doc == null)
		{
			throw new MIRException("Failed to parse query specification");
		}

		String elementName = "queryParameters";
		NodeList queryParameters = doc.getElementsByTagName(elementName);
		if(!isEmpty(queryParameters))
		{
			// Only the first queryParameters element, and the first duplicatedRowsProperty inside
			// it, are read.
			Element queryElem = (Element) queryParameters.item(0);
			String procLevelName = "duplicatedRowsProperty";
			NodeList nodeList = queryElem.getElementsByTagName(procLevelName);

			if(!isEmpty(nodeList))
			{
				Element dupElem = (Element) nodeList.item(0);
				dp.setDuplicatedRows(dupElem.getAttribute("value"));
			}
		}

		ArrayList<BoQuery> boQueries = new ArrayList<BoQuery>();
		Element root = doc.getDocumentElement();
		elementName = "bOQuery";
		NodeList nodeList = root.getElementsByTagName(elementName);
		if(!isEmpty(nodeList))
		{
			int len = nodeList.getLength();
			for(int i = 0; i < len; i++)
			{
				Element queryElem = (Element) nodeList.item(i);
				BoQuery q = parseBoQuery(queryElem);
				if(q != null)
				{
					boQueries.add(q);
				}
			}
		}
		dp.setBoQueries(boQueries);

		// if there is more than one query involved, we need to check the query operator
		if(boQueries.size() > 1)
		{
			elementName = "queriesTree";
			NodeList qTreeList = doc.getElementsByTagName(elementName);
			if(!isEmpty(qTreeList))
			{
				Element treeElem = (Element) qTreeList.item(0);
				String queryOperator = treeElem.getAttribute("queryOperator");
				dp.setQueryOperator(queryOperator);
			}
		}
	}

	/**
	 * Parses a Variable XML definition
	 * 
	 * @param xml Variable definition XML
	 * @return Variable object
	 * 
	 * @throws MIRException Exception if an error occurs while parsing XML.
	 */
	public static Variable parseVariableXml(String xml) throws MIRException
	{
		Document doc = parseXMLString(xml);
		if(doc == null)
		{
			throw new MIRException("Failed to parse variable specification");
		}
		Element root = doc.getDocumentElement();

		String qualification = root.getAttribute("qualification");
		String dataType = root.getAttribute("dataType");

		String id = getXmlElementValue(root, "id");
		String name = getXmlElementValue(root, "name");
		String definition = getXmlElementValue(root, "definition");

		Variable var = new Variable(id, name);
		var.setDataType(dataType);
		var.setDefinition(definition);
		var.setQualification(qualification);

		return var;
	}

	/**
	 * Generates an InfoObject from an XML Document
	 * 
	 * @param doc XML document
	 * @return InfoObject instance
	 */
	public static InfoObject parseInfoObject(Document doc)
	{
		Element root = doc.getDocumentElement();

		InfoObject info = new InfoObject();
		// The author is set only when an author element exists, so the author may be left unset.
		Element authorElem = XmlUtil.getFirstElement(root, "author");
		if(authorElem != null)
		{
			String author = getXmlElementValue(authorElem, "name");
			info.setAuthor(author);
		}

		String title = getXmlElementValue(root, "title");
		String updated = getXmlElementValue(root, "updated");
		info.setTitle(title);
		info.setUpdated(updated);

		// processing for attributes
		String elementName = "attr";
		NodeList nodeList = doc.getElementsByTagName(elementName);
		if(!isEmpty(nodeList))
		{
			// Each value is looked up by the attr element's name attribute, ignoring case. Any
			// value that is missing stays null.
			String cuid = getXmlElementValue(nodeList, "cuid");
			String name = getXmlElementValue(nodeList, "name");
			String description = getXmlElementValue(nodeList, "description");
			String id = getXmlElementValue(nodeList, "id");
			String type = getXmlElementValue(nodeList, "type");

			info.setCuid(cuid);
			info.setName(name);
			info.setDescription(description);
			info.setId(id);
			info.setType(type);
		}

		return info;
	}

	/**
	 * Builds a key-to-text map from every property element in the document. A repeated key keeps
	 * the last value, and a missing key attribute maps under "".
	 */
	public static Map<String, String> parseDocumentProperties(Document doc)
	{
		String elementName = "property";
		NodeList nodeList = doc.getElementsByTagName(elementName);
		Map<String, String> properties = new HashMap<String, String>();
		if(!isEmpty(nodeList))
		{
			for(int i = 0; i < nodeList.getLength(); i++)
			{
				Element propertyElem = (Element) nodeList.item(i);
				String name = propertyElem.getAttribute("key");
				String value = propertyElem.getTextContent();
				properties.put(name, value);
			}
		}
		return properties;
	}
}
