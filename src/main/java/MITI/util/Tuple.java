/*
 * Holds two public, mutable values compared by value: equals accepts any Tuple, so a Pair equals a
 * Tuple with the same values, and hashCode agrees with it.
 */
package MITI.util;

/**
 * Two values held together; equal when both values are equal.
 */
public class Tuple<A, B>
{
	public A obj1;
	public B obj2;

	public Tuple(A obj1, B obj2)
	{
		this.obj1 = obj1;
		this.obj2 = obj2;
	}

	@Override
	public boolean equals(Object o)
	{
		if(!(o instanceof Tuple))
			return false;
		Tuple<?, ?> t = (Tuple<?, ?>)o;
		return java.util.Objects.equals(obj1, t.obj1) && java.util.Objects.equals(obj2, t.obj2);
	}

	@Override
	public int hashCode()
	{
		return java.util.Objects.hash(obj1, obj2);
	}

	@Override
	public String toString()
	{
		return "(" + obj1 + ", " + obj2 + ")";
	}
}
