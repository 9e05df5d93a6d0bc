/*
 * Picks the node wrapper class for a component element from its componentName attribute.
 */
package MITI.bridges.Talend.Common.Wrappers;

import org.w3c.dom.Element;

public class NodeTypeBuilder {
	public static INodeType createNode(Element element) {
		INodeType nt = null;

		String compName = element.getAttribute("componentName");

		// The nine listed names get NodeTypeWrapperJson; any other name, including a missing one
		// read as empty, gets NodeTypeWrapper.
		switch (compName) {
		case "tSalesforceInput":
		case "tSalesforceOutput":
		case "tSalesforceOutputBulk":
		case "tSalesforceOutputBulkExec":
		case "tSalesforceBulkExec":
		case "tSalesforceConnection":
		case "tSnowflakeConnection":
		case "tSnowflakeInput":
		case "tSnowflakeOutput":
			nt = new NodeTypeWrapperJson(element);
			break;

		default:
			nt = new NodeTypeWrapper(element);
			break;
		}
		return nt;
	}
}
