/*
 * Builds the data model root of the document. parse reads each known child field of the element in
 * a fixed order and stores the node parsed from it, so afterwards the manager holds the persistent
 * data, tables, property registry, markings, filterings, relations, column relations, access plan,
 * data functions and on-demand collections. Every child is optional: a missing one leaves its
 * field at null, or leaves the filterings list empty. Filterings are unpacked here rather than by
 * a collection node of their own, which is why the class keeps both a list and a separate default
 * entry.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Data;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.TibcoSpotfire.Document.Import.Data.OnDemand.DataOnDemandCollection;
import MITI.bridges.TibcoSpotfire.Document.Import.Framework.DocumentNode;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class DataManager extends DocumentNode
{
	private PersistentDataContainer persistentData = null;
	private DataPropertyRegistry dataPropertyRegistry = null;
	private DataTableCollection tables = null;
	/**
	 * Starts empty and parse only appends to it, so parsing the same manager twice adds each
	 * filtering a second time.
	 */
	private List<DataFilteringSelection> filterings = new ArrayList<DataFilteringSelection>();
	/**
	 * Read from the Filterings element itself rather than from its Items, so it is filled even
	 * when Items or Nodes is missing.
	 */
	private DataFilteringSelection defaultFiltering = null;
	private DataRelationCollection dataRelations = null;
	private ColumnRelationCollection columnRelations = null;
	private DataMarkingSelectionCollection markings = null;
	private ManagedDataAccessPlan managedDataAccessPlan = null;
	private DataFunctionCollection dataFunctions = null;
	private DataOnDemandCollection dataOnDemand = null;
	
	public void parse(MIRDOMElement element, DOMUtil util)
	{
		super.parse(element, util);

		MIRDOMElement persistentData = util.getChildFieldObject(element, "PersistentData");
		if (persistentData != null)
			this.persistentData = (PersistentDataContainer)util.parseObject(persistentData);
		
		MIRDOMElement tables = util.getChildFieldObject(element, "Tables");
		if (tables != null)
			this.tables = (DataTableCollection)util.parseObject(tables);
		
		// The document field is named PropertyRegistry and is exposed through getPropertyRegistry.
		MIRDOMElement dataPropertyRegistry = util.getChildFieldObject(element, "PropertyRegistry");
		if (dataPropertyRegistry != null)
			this.dataPropertyRegistry = (DataPropertyRegistry)util.parseObject(dataPropertyRegistry);
		
		MIRDOMElement markings = util.getChildFieldObject(element, "Markings");
		if (markings != null)
			this.markings = (DataMarkingSelectionCollection)util.parseObject(markings);
		
		// The filterings sit three levels down: Filterings, then Items, then Nodes, whose array
		// elements are the filtering entries. Each level is checked for null, so a partial
		// structure just yields fewer entries. For example, Filterings with Items but no Nodes
		// gives an empty list but can still set the default filtering.
		MIRDOMElement filteringSelectionCollectionElement = util.getChildFieldObject(element, "Filterings");
		if (filteringSelectionCollectionElement != null)
		{
			MIRDOMElement itemsElement = util.getChildFieldObject(filteringSelectionCollectionElement, "Items");
			if (itemsElement != null)
			{
				MIRDOMElement nodesElement = util.getChildFieldObject(itemsElement, "Nodes");
				if (nodesElement != null)
				{
					List<MIRDOMElement> filterings = util.getArrayElements(nodesElement);
					if (filterings != null)
					{
						for (MIRDOMElement filteringElement : filterings)
						{
							// Each element is parsed, cast and appended in document order. An
							// entry of another type stops parsing with a ClassCastException and
							// leaves the earlier entries in the list.
							DataFilteringSelection filtering = (DataFilteringSelection)util.parseObject(filteringElement);
							this.filterings.add(filtering);
						}
					}
				}
			}
			
			MIRDOMElement defaultFiltering = util.getChildFieldObject(filteringSelectionCollectionElement, "DefaultFiltering");
			if (defaultFiltering != null)
				this.defaultFiltering = (DataFilteringSelection)util.parseObject(defaultFiltering);
		}
		
		// Read from the document field named Relations.
		MIRDOMElement dataRelations = util.getChildFieldObject(element, "Relations");
		if (dataRelations != null)
			this.dataRelations = (DataRelationCollection)util.parseObject(dataRelations);
		
		MIRDOMElement columnRelations = util.getChildFieldObject(element, "ColumnRelations");
		if (columnRelations != null)
			this.columnRelations = (ColumnRelationCollection)util.parseObject(columnRelations);
		
		MIRDOMElement managedDataAccessPlan = util.getChildFieldObject(element, "ManagedDataAccessPlan");
		if (managedDataAccessPlan != null)
			this.managedDataAccessPlan = (ManagedDataAccessPlan)util.parseObject(managedDataAccessPlan);
		
		MIRDOMElement dataFunctions = util.getChildFieldObject(element, "DataFunctions");
		if (dataFunctions != null)
			this.dataFunctions = (DataFunctionCollection)util.parseObject(dataFunctions);
		
		MIRDOMElement dataOnDemand = util.getChildFieldObject(element, "DataOnDemand");
		if (dataOnDemand != null)
			this.dataOnDemand = (DataOnDemandCollection)util.parseObject(dataOnDemand);
		
	}

	/**
	 * There are no setters for the property registry, the default filtering or the filterings
	 * list, so only parse sets them.
	 */
	public DataPropertyRegistry getPropertyRegistry()
	{
		return this.dataPropertyRegistry;
	}


	public DataFilteringSelection getDefaultFiltering()
	{
		return this.defaultFiltering;
	}

	/**
	 * Returns the live list, not a copy, so changes made by a caller are seen by this manager.
	 */
	public List<DataFilteringSelection> getFilterings()
	{
		return filterings;
	}

	public ColumnRelationCollection getColumnRelations()
	{
		return columnRelations;
	}

	public void setColumnRelations(ColumnRelationCollection columnRelations)
	{
		this.columnRelations = columnRelations;
	}

	public DataMarkingSelectionCollection getMarkings()
	{
		return markings;
	}

	public void setMarkings(DataMarkingSelectionCollection markings)
	{
		this.markings = markings;
	}

	public DataRelationCollection getDataRelations()
	{
		return dataRelations;
	}

	public void setDataRelations(DataRelationCollection dataRelations)
	{
		this.dataRelations = dataRelations;
	}

	public DataTableCollection getTables()
	{
		return tables;
	}

	public void setTables(DataTableCollection tables)
	{
		this.tables = tables;
	}

	public ManagedDataAccessPlan getManagedDataAccessPlan()
	{
		return managedDataAccessPlan;
	}

	public void setManagedDataAccessPlan(ManagedDataAccessPlan managedDataAccessPlan)
	{
		this.managedDataAccessPlan = managedDataAccessPlan;
	}
	
	public PersistentDataContainer getPersistentData()
	{
		return persistentData;
	}
	
	public void setPersistentData(PersistentDataContainer persistentData)
	{
		this.persistentData = persistentData;
	}

	public DataFunctionCollection getDataFunctions()
	{
		return dataFunctions;
	}

	public void setDataFunctions(DataFunctionCollection dataFunctions)
	{
		this.dataFunctions = dataFunctions;
	}

	public DataOnDemandCollection getDataOnDemand()
	{
		return dataOnDemand;
	}

	public void setDataOnDemand(DataOnDemandCollection dataOnDemand)
	{
		this.dataOnDemand = dataOnDemand;
	}

}
