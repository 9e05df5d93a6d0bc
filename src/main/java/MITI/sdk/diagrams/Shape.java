/*
 * Represents a note, a standalone box or a connecting line on a diagram. It keeps its rectangle,
 * an optional style, the text alignment, the ids of the objects a line joins and the line's
 * bending points. Several methods read the owning diagram, for the default style's font and to
 * turn the from and to ids into objects. Those methods need the shape to be held by a diagram
 * first.
 */
package MITI.sdk.diagrams;

import MITI.server.services.common.mir.ObjectIdentifier;

import java.util.ArrayList;

/**
 * A shape of a diagram: a note or a box standing alone, or a line from one diagram object to
 * another through bending points. Its name is its text.
 */
public class Shape extends DiagramObject {

	public enum HorizontalAlignment { LEFT, CENTER, RIGHT }

	public enum VerticalAlignment { TOP, CENTER, BOTTOM }

	/**
	 * Always present and changed in place through getBox, never replaced.
	 */
	private Box box = new Box();
	private BoxStyle style = null;
	private HorizontalAlignment horizontalAlignment = HorizontalAlignment.LEFT;
	private VerticalAlignment verticalAlignment = VerticalAlignment.TOP;
	private ObjectIdentifier fromDiagramObjectId = null;
	private ObjectIdentifier toDiagramObjectId = null;
	private ArrayList<Point> bendingPoints = new ArrayList<Point>();

	public Shape(ObjectIdentifier oid) {
		super(oid);
	}

	@Override
	public void delete() {
		// Needs diagram to be set, since the diagram is asked to drop this shape.
		diagram.removeShape(this);
	}

	public Box getBox() {
		return box;
	}

	public BoxStyle getStyle() {
		return style;
	}

	public void setStyle(BoxStyle style) {
		this.style = style;
	}

	/**
	 * @return the font of its style, or of the diagram's default shape style.
	 */
	public DiagramFont getFont() {
		// A null style falls back to the diagram's default shape style, which also needs diagram
		// to be set.
		return (style != null) ? style.getFont() : diagram.getShapeDefaultBoxStyle().getFont();
	}

	public HorizontalAlignment getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public void setHorizontalAlignment(HorizontalAlignment horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
	}

	public VerticalAlignment getVerticalAlignment() {
		return verticalAlignment;
	}

	public void setVerticalAlignment(VerticalAlignment verticalAlignment) {
		this.verticalAlignment = verticalAlignment;
	}

	public ObjectIdentifier getFromDiagramObjectId() {
		return fromDiagramObjectId;
	}

	public void setFromDiagramObjectId(ObjectIdentifier fromDiagramObjectId) {
		this.fromDiagramObjectId = fromDiagramObjectId;
	}

	public ObjectIdentifier getToDiagramObjectId() {
		return toDiagramObjectId;
	}

	public void setToDiagramObjectId(ObjectIdentifier toDiagramObjectId) {
		this.toDiagramObjectId = toDiagramObjectId;
	}

	/**
	 * @return the diagram object the line starts from, or null.
	 */
	public DiagramObject getFromDiagramObject() {
		return diagram.getDiagramObject(fromDiagramObjectId);
	}

	/**
	 * @return the diagram object the line ends at, or null.
	 */
	public DiagramObject getToDiagramObject() {
		return diagram.getDiagramObject(toDiagramObjectId);
	}

	public void addBendingPoint(Point point) {
		bendingPoints.add(point);
	}

	public Point[] getBendingPoints() {
		// Returns a new array on each call, holding the same Point objects.
		return bendingPoints.toArray(new Point[bendingPoints.size()]);
	}

	/**
	 * @return the smallest rectangle holding all bending points (empty when there is none).
	 */
	public Coordinates computeSize() {
		if (bendingPoints.isEmpty()) {
			return new Coordinates();
		}
		// The maxima start at -Double.MAX_VALUE because Double.MIN_VALUE is the smallest positive
		// double and would be wrong for negative coordinates.
		double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (Point point : bendingPoints) {
			minX = Math.min(minX, point.getX());
			minY = Math.min(minY, point.getY());
			maxX = Math.max(maxX, point.getX());
			maxY = Math.max(maxY, point.getY());
		}
		// Points (10,5) and (4,20) give x 4, y 5, width 6 and height 15; a single point gives
		// width and height 0.
		return new Coordinates(minX, minY, maxX - minX, maxY - minY);
	}
}
