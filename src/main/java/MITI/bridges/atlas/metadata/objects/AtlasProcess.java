/*
 * Models a process object with a query string, command-line options held as a JSON object, and
 * ordered lists of input and output datasets, on top of the identity fields passed to the
 * superclass.
 */
package MITI.bridges.atlas.metadata.objects;

import java.util.ArrayList;

import org.json.simple.JSONObject;

public class AtlasProcess extends AbstractAtlasObject {
	private String query;
	/**
	 * Both lists start empty and the getters return them directly, so a caller that changes a
	 * returned list changes this process.
	 */
	private ArrayList<Dataset> inputs = new ArrayList<Dataset>();
	private ArrayList<Dataset> outputs = new ArrayList<Dataset>();
	private JSONObject commandlineOptions;

	public AtlasProcess(String guid, String name, String qualifiedName, String owner, String description) {
		super(guid, name, qualifiedName, owner, description);
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public ArrayList<Dataset> getInputs() {
		return inputs;
	}

	public void addInput(Dataset dataset) {
		// A null dataset is silently ignored, so these add methods never insert null.
		if (dataset != null)
			this.inputs.add(dataset);
	}

	public void addOutput(Dataset dataset) {
		if (dataset != null)
			this.outputs.add(dataset);
	}

	public ArrayList<Dataset> getOutputs() {
		return outputs;
	}

	public JSONObject getCommandlineOptions() {
		return commandlineOptions;
	}

	public void setCommandlineOptions(JSONObject commandlineOptions) {
		this.commandlineOptions = commandlineOptions;
	}

}
