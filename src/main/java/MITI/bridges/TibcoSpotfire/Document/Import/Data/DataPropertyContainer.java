/*
 * Collects the managed data properties listed under ListenableProperties. The array elements found
 * there are passed as key/value pairs to the helper together with the managedDataProperties list.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class DataPropertyContainer extends DocumentNode
{
	private List<ManagedDataProperty> managedDataProperties = new ArrayList<ManagedDataProperty>();
	
	public void parse(MIRDOMElement element, DOMUtil util)
	{
		super.parse(element, util);
		
		MIRDOMElement listenableProperties = util.getChildFieldObject(element, "ListenableProperties");
		if (listenableProperties != null)
		{
			List<MIRDOMElement> pairs = util.getArrayElements(listenableProperties);
			// A null array from the helper skips the pair parsing and leaves the list as it was.
			if (pairs != null)
				util.parseKeyValuePairs(pairs, this.managedDataProperties);
		}
	}

	public List<ManagedDataProperty> getManagedDataProperties()
	{
		return managedDataProperties;
	}

	/**
	 * Replaces the list object, so lists obtained earlier from the getter no longer track this
	 * container.
	 */
	public void setManagedDataProperties(List<ManagedDataProperty> managedDataProperties)
	{
		this.managedDataProperties = managedDataProperties;
	}
	
}
