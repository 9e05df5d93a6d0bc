/*
 * Mutable diagram point with a tolerant match that treats nearby points as one.
 */
package MITI.sdk.diagrams;

/**
 * A point of a diagram.
 */
public class Point {

	/** Points closer than this in both directions are the same point. */
	private static final double TOLERANCE = 0.5;

	private double x;
	private double y;

	public Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Point(Point point) {
		this(point.x, point.y);
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	/**
	 * @return true when the other point lies at the same place, within half a unit.
	 */
	public boolean matches(Point other) {
		// Each axis is tested on its own against a strict bound: (0,0) matches (0.4,0.49) but not
		// (0.5,0).
		return Math.abs(x - other.x) < TOLERANCE && Math.abs(y - other.y) < TOLERANCE;
	}
}
