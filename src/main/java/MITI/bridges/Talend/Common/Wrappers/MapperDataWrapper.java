/*
 * Wraps a mapper component's data element and exposes its input, output and variable tables. Each
 * getter searches all descendants by tag and wraps the matches in new objects on every call, so
 * results are not cached or shared. The name lookups rebuild the whole collection and scan it.
 */
package MITI.bridges.Talend.Common.Wrappers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MapperDataWrapper {
	private Element _element;

	public MapperDataWrapper(Element element) {
		_element = element;
	}

	/**
	 * Unwraps the parameter's DOM element through its field, visible here because both classes
	 * share a package.
	 */
	public MapperDataWrapper(ElementParameterTypeWrapper element) {
		this(element._element);
	}

	public int getInputTablesCount() {
		// Counts matching descendants in the whole subtree; with no tables, the count is 0.
		NodeList nodeList = _element.getElementsByTagName("inputTables");
		if (nodeList != null) {
			return nodeList.getLength();
		}
		return 0;
	}

	public int getOutputTablesCount() {
		NodeList nodeList = _element.getElementsByTagName("outputTables");
		if (nodeList != null) {
			return nodeList.getLength();
		}
		return 0;
	}

	public Set<InputTableWrapper> getInputTables() {
		NodeList nodeList = _element.getElementsByTagName("inputTables");
		// A hash set does not keep document order, so callers cannot rely on the input tables'
		// sequence.
		Set<InputTableWrapper> retVal = new HashSet<InputTableWrapper>();
		if (nodeList != null) {
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element element = (Element) nodeList.item(i);
				retVal.add(new InputTableWrapper(element));
			}
		}
		return retVal;
	}

	public InputTableWrapper getInputTable(String tblName) {
		// Returns the first exact, case-sensitive name match in the set's iteration order, or
		// null.
		for (InputTableWrapper in : getInputTables()) {
			if (in.getName().equals(tblName))
				return in;
		}
		return null;
	}

	public List<OutputTableWrapper> getOutputTables() {
		NodeList nodeList = _element.getElementsByTagName("outputTables");
		// Unlike input tables, output tables keep document order in a list.
		List<OutputTableWrapper> retVal = new ArrayList<OutputTableWrapper>();
		if (nodeList != null) {
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element element = (Element) nodeList.item(i);
				retVal.add(new OutputTableWrapper(element));
			}
		}
		return retVal;
	}

	public OutputTableWrapper getOutputTable(String tblName) {
		// The first output table with an exactly equal name in document order wins; null if none
		// match.
		for (OutputTableWrapper out : getOutputTables()) {
			if (out.getName().equals(tblName))
				return out;
		}
		return null;
	}

	public List<VarTableImplWrapper> getVarTables() {
		List<VarTableImplWrapper> lst = new ArrayList<VarTableImplWrapper>();
		// Variable tables are taken from every varTables descendant, in document order.
		NodeList nodeList = _element.getElementsByTagName("varTables");
		if (nodeList != null) {
			for (int i = 0; i < nodeList.getLength(); i++) {
				Element element = (Element) nodeList.item(i);
				lst.add(new VarTableImplWrapper(element));
			}
		}

		return lst;
	}

}
