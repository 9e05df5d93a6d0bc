/*
 * Reads a producer that combines original column data with added rows under AddRowsSettings. parse
 * first fills the inherited filtered-producer state. It then parses the OriginalData, AddedData
 * and Settings children through domUtil.parseObject and stores each one, cast to its expected
 * type.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

public class AddRowsColumnProducer extends FilteredColumnProducer
{
	private DataColumnProducer originalData;		// <OriginalData>
	private DataColumnProducer addedData;			// <AddedData>			
	private AddRowsSettings settings;				// <Settings>
	
	@Override
	public void parse(MIRDOMElement object, DOMUtil domUtil)
	{
		// Runs the base parse before the child lookups, so inherited fields are set no matter
		// which children exist.
		super.parse(object, domUtil);
		
		MIRDOMElement mir_originalData = domUtil.getChildFieldObject(object, "OriginalData");							// <OriginalData>
		// A missing child skips the assignment, so the field stays null unless it was set earlier.
		// A parsed object of another class makes the cast throw ClassCastException.
		if (mir_originalData != null)
			originalData = (DataColumnProducer) domUtil.parseObject(mir_originalData);
		
		MIRDOMElement mir_addedData = domUtil.getChildFieldObject(object, "AddedData");									// <AddedData>
		if (mir_addedData != null)
			addedData = (DataColumnProducer) domUtil.parseObject(mir_addedData);
				
		MIRDOMElement mir_settings = domUtil.getChildFieldObject(object, "Settings");										// <Settings>
		if (mir_settings != null)
			settings = (AddRowsSettings) domUtil.parseObject(mir_settings);
	}

	public DataColumnProducer getOriginalData()
	{
		return originalData;
	}

	public void setOriginalData(DataColumnProducer originalData)
	{
		this.originalData = originalData;
	}

	public DataColumnProducer getAddedData()
	{
		return addedData;
	}

	public void setAddedData(DataColumnProducer addedData)
	{
		this.addedData = addedData;
	}

	public AddRowsSettings getSettings()
	{
		return settings;
	}

	public void setSettings(AddRowsSettings settings)
	{
		this.settings = settings;
	}	
}
