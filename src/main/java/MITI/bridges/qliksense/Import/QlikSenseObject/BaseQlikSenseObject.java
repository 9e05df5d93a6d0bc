/*
 * Common holder for an engine object's id, name and description. The name and description start as
 * empty strings, while the id stays null until it is set.
 */
package MITI.bridges.qliksense.Import.QlikSenseObject;

/**
 * An object of a Qlik Sense app as the Engine API describes it: its id (qId), name (title) and
 * description.
 */
public class BaseQlikSenseObject {

	private String qId;
	private String name = "";
	private String description = "";

	public String getqId() {
		return qId;
	}

	public void setqId(String qId) {
		this.qId = qId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
