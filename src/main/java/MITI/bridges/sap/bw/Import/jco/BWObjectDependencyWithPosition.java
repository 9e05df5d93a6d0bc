/*
 * Adds a short position to a dependency. It is fixed at construction and cannot change afterwards.
 */
package MITI.bridges.sap.bw.Import.jco;

/** A dependency on an InfoObject at a position of the object that uses it (a field of a cube ...). */
public class BWObjectDependencyWithPosition extends BWObjectDependency
{
	private final short _position;

	public BWObjectDependencyWithPosition(String name, String type, short position)
	{
		super(name, type);
		_position = position;
	}

	public short getPosition() { return _position; }
}
