/*
 * Describes one label of a relationship, fixed to a label type at construction, with a position
 * and style that stay null until set.
 */
package MITI.sdk.diagrams;

/**
 * A label of a relationship: what it shows, where, and how it is drawn (null: the diagram's
 * default label style).
 */
public class DiagramLabel {

	public enum DiagramLabelType { RELATIONSHIP_NAME, RELATIONSHIP_ROLES, FROM_ROLE, TO_ROLE, FROM_CARDINALITY, TO_CARDINALITY }

	private final DiagramLabelType type;
	private Point position = null;
	private BoxStyle style = null;

	public DiagramLabel(DiagramLabelType type) {
		this.type = type;
	}

	public DiagramLabelType getType() {
		return type;
	}

	public Point getPosition() {
		return position;
	}

	public void setPosition(Point position) {
		// Stores the given Point itself, so later changes to that point move the label.
		this.position = position;
	}

	public BoxStyle getStyle() {
		return style;
	}

	public void setStyle(BoxStyle style) {
		this.style = style;
	}
}
