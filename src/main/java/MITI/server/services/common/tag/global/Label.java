/*
 * Labels equal and hash by name alone, so two Label instances with the same name count as one
 * label in sets and maps. A null name makes hashCode throw, and it makes equals throw when the
 * other label's name is null.
 */
package MITI.server.services.common.tag.global;

/**
 * A label put on repository objects.
 */
public class Label {
	private String name;

	public Label(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Label && ((Label) other).name.equals(name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
