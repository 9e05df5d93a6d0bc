/*
 * An abstract shape with a public name and an area that each subclass computes.
 */
package shapes;

public abstract class Shape
{
	public String name;

	public abstract double area();
}
