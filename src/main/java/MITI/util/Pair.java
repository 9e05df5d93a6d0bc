package MITI.util;

/**
 * Two values held together, as a tuple.
 */
public class Pair<A, B> extends Tuple<A, B>
{
	public Pair(A obj1, B obj2)
	{
		super(obj1, obj2);
	}
}
