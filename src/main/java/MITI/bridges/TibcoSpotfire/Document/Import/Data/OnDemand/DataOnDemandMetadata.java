package MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.Node;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Metadata about the Data On Demand document property.
 */
public class DataOnDemandMetadata extends Node {

	/** The named parameters. */
	private List<DataOnDemandNamedParameter> namedParameters = new ArrayList<DataOnDemandNamedParameter>();

	/** The procedure parameters. */
	private List<DataOnDemandProcedureParameter> procedureParameters = new ArrayList<DataOnDemandProcedureParameter>();

	/** The filter parameters. */
	private List<DataOnDemandFilterParameter> filterParameters = new ArrayList<DataOnDemandFilterParameter>();

	/**
	 * Reads the three parameter lists from their "Items" children. A missing wrapper or "Items"
	 * element leaves that list as it was, which is empty unless a setter replaced it.
	 */
	@Override
	public void parse(MIRDOMElement element, DOMUtil util) {

		// Base node fields are read before any parameter list.
		super.parseNode(element, util);

		// NamedParameters
		MIRDOMElement namedParametersElement = util.getChildFieldObject(element, "NamedParameters");
		if (namedParametersElement != null) {
			MIRDOMElement namedItemsElement = util.getChildFieldObject(namedParametersElement, "Items");
			if (namedItemsElement != null) {
				// The list held by the field is passed in, so a list installed through a setter
				// beforehand is the one handed to parseArray.
				util.parseArray(namedItemsElement, this.namedParameters);
			}
		}

		// ProcedureParameters
		MIRDOMElement procedureParametersElement = util.getChildFieldObject(element, "ProcedureParameters");
		if (procedureParametersElement != null) {
			MIRDOMElement procedureItemsElement = util.getChildFieldObject(procedureParametersElement, "Items");
			if (procedureItemsElement != null) {
				util.parseArray(procedureItemsElement, this.procedureParameters);
			}
		}

		// FilterParameters
		MIRDOMElement filterParametersElement = util.getChildFieldObject(element, "FilterParameters");
		if (filterParametersElement != null) {
			MIRDOMElement filterItemsElement = util.getChildFieldObject(filterParametersElement, "Items");
			if (filterItemsElement != null) {
				util.parseArray(filterItemsElement, this.filterParameters);
			}
		}
	}

	/**
	 * Returns the procedure parameters.
	 * 
	 * @return the procedure parameters.
	 */
	public List<DataOnDemandProcedureParameter> getProcedureParameters() {
		// Returns the live list, not a copy, so a caller's changes are seen by this object.
		return this.procedureParameters;
	}

	/**
	 * Sets the procedure parameters.
	 * 
	 * @param procedureParameters
	 *            the procedure parameters.
	 */
	public void setProcedureParameters(List<DataOnDemandProcedureParameter> procedureParameters) {
		// Keeps the given reference as is. The next parse hands this same list to parseArray.
		this.procedureParameters = procedureParameters;
	}

	/**
	 * Returns the filter parameters.
	 * 
	 * @return the filter parameters.
	 */
	public List<DataOnDemandFilterParameter> getFilterParameters() {
		return this.filterParameters;
	}

	/**
	 * Sets the filter parameters.
	 * 
	 * @param filterParameters
	 *            the filter parameters.
	 */
	public void setFilterParameters(List<DataOnDemandFilterParameter> filterParameters) {
		this.filterParameters = filterParameters;
	}

	/**
	 * Returns the named parameters.
	 * 
	 * @return the named parameters.
	 */
	public List<DataOnDemandNamedParameter> getNamedParameters() {
		return this.namedParameters;
	}

	/**
	 * Sets the named parameters.
	 * 
	 * @param namedParameters
	 *            the named parameters.
	 */
	public void setNamedParameters(List<DataOnDemandNamedParameter> namedParameters) {
		this.namedParameters = namedParameters;
	}
}
