/*
 * Holds one parsed calculation view scenario: its id, data category and scenario type, maps of
 * data sources, view nodes and input parameters keyed by id, the destination node, and the input
 * parameters used as filters. The constructor turns the category and type strings into enums. The
 * maps are supplied later by setters, and each must be set before the matching lookup is called,
 * because the lookups read the maps directly.
 */
package MITI.bridges.jdbc4.Import.database.calculationview;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CalculationViewScenario  {
    private String id;
    public enum DataCategory { CUBE,DIMENSION};
    public enum CalculationScenarioType { TREE_BASED,SCRIPT_BASED }
	private Map<String, DataSource> dataSources;
	private Map<String, CalculationView> calculationViews;
	private Map<String, InputParameter> inputParameters;
	CalculationView destination;
	CalculationScenarioType calculationScenarioType;
	/**
	 * Starts empty. Duplicates are dropped using InputParameter's equality, which it inherits from
	 * Object, so only the same instance counts as a duplicate.
	 */
	Set<InputParameter> filterInputParameters=new HashSet<>();
	String logicalModal;
	DataCategory dataCategory;

	/**
	 * cvScenarioType must not be null, since setCalculationScenarioType calls a method on it;
	 * cvDataCategory may be null.
	 */
	public CalculationViewScenario(String cvScenarioId, String cvDataCategory, String cvScenarioType) {
		setId(cvScenarioId);
		setDataCategory(cvDataCategory);
		setCalculationScenarioType(cvScenarioType);
	}

    public void setId(String id) {
        this.id=id;
    }
    public String getId() {
        return id;
    }
	public void setDataCategory(String cvDataCategory) {
		// A null category, or one that matches neither constant, leaves dataCategory unchanged,
		// which is null right after construction.
		if(cvDataCategory == null) {
			return;
		}
		if (cvDataCategory.equalsIgnoreCase("CUBE")) {
			dataCategory = DataCategory.CUBE;
		} else if (cvDataCategory.equalsIgnoreCase("DIMENSION")) {
			dataCategory = DataCategory.DIMENSION;
		}
	}
	public void setCalculationScenarioType(String cvScenarioType) {
		// Matching ignores case, so "tree_based" gives TREE_BASED; any other text keeps the
		// previous value.
		if (cvScenarioType.equalsIgnoreCase("TREE_BASED")) {
			calculationScenarioType=CalculationScenarioType.TREE_BASED;
		}
		else if (cvScenarioType.equalsIgnoreCase("SCRIPT_BASED")) {
			calculationScenarioType=CalculationScenarioType.SCRIPT_BASED;
		}
	}

	public CalculationScenarioType getCalculationScenarioType() {
	    return calculationScenarioType;
    }

	public void setDataSources(Map<String, DataSource> dataSources) {
		this.dataSources=dataSources;
	}
	public void setCalculationViews(Map<String, CalculationView> calculationViews) {
		this.calculationViews=calculationViews;
	}

	public CalculationView getDestination() {
		return destination;
	}
	public void setDestination(CalculationView destination) {
	    this.destination=destination;
    }
	public void setLogicalModal(String logicalModal) {
		this.logicalModal=logicalModal;
	}


	/**
	 * Throws NullPointerException if setDataSources has not been called yet.
	 */
	public DataSource getDataSource(String id) {
		return dataSources.get(id); 
	}
	public Collection<CalculationView> getCalculationViews() {
		// Returns the map's live values view, so later changes to the map show through.
		return calculationViews.values();
	}
	public CalculationView getCalculationView(String id) {
		return calculationViews.get(id); 
	}
	public InputParameter getInputParameter(String id) {
		return inputParameters.get(id);
	}
	public void setInputParameters(Map<String,InputParameter> inputParameters) {
		this.inputParameters=inputParameters; 
	}
	public Collection<InputParameter> getInputParameters() {
		return inputParameters.values();
	}
    public void addFilterInputParameter(InputParameter param) {
        filterInputParameters.add(param);
    }
    /**
     * Returns the internal set itself, so changes made by callers alter this scenario.
     */
    public Set<InputParameter> getFilterInputParameter() {
        return filterInputParameters;
    }


}
