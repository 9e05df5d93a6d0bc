/*
 * Models a column as the shared identity fields plus a short position.
 */
package MITI.bridges.atlas.metadata.objects;

public class Column extends AbstractAtlasObject {
	private short position;

	/**
	 * Only guid and position are set here; the other identity fields are null.
	 */
	public Column(String guid, short position) {
		super(guid, null, null, null, null);
		this.position = position;
	}

	/**
	 * Position stays at the default 0 unless it is set later.
	 */
	public Column(String guid, String name, String qualifiedName, String owner, String description) {
		super(guid, name, qualifiedName, owner, description);
	}

	public short getPosition() {
		return position;
	}

	public void setPosition(short position) {
		this.position = position;
	}
}
