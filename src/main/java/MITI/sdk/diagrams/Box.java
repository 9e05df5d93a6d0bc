/*
 * Extends the rectangle of Coordinates with a drawing order and a shape kind, starting as a
 * rectangle at z-order 0.
 */
package MITI.sdk.diagrams;

/**
 * The rectangle an entity or a shape is drawn in, its shape and its place in the drawing order.
 */
public class Box extends Coordinates {

	public enum DiagramShapeType { RECTANGLE, ROUNDED_RECTANGLE, ELLIPSE, NOTE, LINE }

	private int zOrder = 0;

	private DiagramShapeType shapeType = DiagramShapeType.RECTANGLE;

	public void copyGraphicalInfo(Box box) {
		// Reads the protected Coordinates fields of the source directly, so all six graphical
		// values are copied.
		x = box.x;
		y = box.y;
		width = box.width;
		height = box.height;
		zOrder = box.zOrder;
		shapeType = box.shapeType;
	}

	public int getZOrder() {
		return zOrder;
	}

	public void setZOrder(int zOrder) {
		this.zOrder = zOrder;
	}

	public DiagramShapeType getShapeType() {
		return shapeType;
	}

	public void setShapeType(DiagramShapeType shapeType) {
		this.shapeType = shapeType;
	}
}
