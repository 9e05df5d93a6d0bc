/*
 * Plain rectangle record whose fields are protected so that subclasses such as Box can copy them
 * directly; the no-argument constructor leaves all four at 0.
 */
package MITI.sdk.diagrams;

/**
 * A rectangle of a diagram: its top left corner, width and height.
 */
public class Coordinates {

	protected double x;
	protected double y;
	protected double width;
	protected double height;

	public Coordinates() {
	}

	public Coordinates(double x, double y, double width, double height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}

	/**
	 * Negative or zero sizes are not checked.
	 */
	public void setWidth(double width) {
		this.width = width;
	}

	public void setHeight(double height) {
		this.height = height;
	}
}
