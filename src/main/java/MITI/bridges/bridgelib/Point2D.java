package MITI.bridges.bridgelib;

/**
 * A point of a layout grid.
 */
public class Point2D
{
	private int x;
	private int y;

	public Point2D(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public int getX() { return x; }
	public int getY() { return y; }
}
