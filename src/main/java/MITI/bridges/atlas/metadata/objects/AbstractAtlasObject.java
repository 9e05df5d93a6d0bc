/*
 * Holds the five values of an Atlas entity, all set once by the constructor; name, qualified name,
 * type and id are read through getters.
 */
package MITI.bridges.atlas.metadata.objects;

/**
 * An Atlas entity as the API classes read it: its name, qualified name, Atlas type name, id
 * (guid) and state, in the order they are given to the constructor.
 */
public abstract class AbstractAtlasObject {
	private String name;
	private String qualifiedName;
	private String type;
	private String id;
	private String state;

	public AbstractAtlasObject(String name, String qualifiedName, String type, String id, String state) {
		this.name = name;
		this.qualifiedName = qualifiedName;
		this.type = type;
		this.id = id;
		this.state = state;
	}

	public String getName() {
		return name;
	}

	public String getQualifiedName() {
		return qualifiedName;
	}

	public String getType() {
		return type;
	}

	public String getId() {
		return id;
	}
}
