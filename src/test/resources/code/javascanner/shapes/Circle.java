/*
 * A circle shape whose area is pi times the radius squared, and which orders circles by radius.
 */
package shapes;

public class Circle extends Shape implements Comparable<Circle>
{
	public double radius;

	public Circle(double radius)
	{
		this.radius = radius;
	}

	public double area()
	{
		return Math.PI * radius * radius;
	}

	public int compareTo(Circle other)
	{
		return Double.compare(radius, other.radius);
	}
}
