/*
 * Static helpers for the code analyzer, with no state; the private constructor stops instances.
 * copyFrom copies atoms and loaders by reflection, through copy constructors. addMember keeps each
 * name's member list, where functions pile up as overloads and any other member stands alone at
 * the front. The naming helpers build dotted full names, strip type arguments and turn name nodes
 * back into text.
 */
package MITI.code.analyzer;

import MITI.code.astree.Node;
import MITI.code.astree.NodeCompound;
import MITI.code.astree.NodeLiteral;
import MITI.code.astree.NodeLiteralPart;
import MITI.code.astree.NodeOperation;
import MITI.code.astree.NodeOperator;
import MITI.util.StringUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Helpers shared by the code analyzer: copies of atoms and loaders, member registration and names.
 */
public class CodeLibUtil
{
	private CodeLibUtil()
	{
	}

	/**
	 * Copies an atom or a module loader through the copy constructor of its own class, so a
	 * Sequence stays a Sequence and a Function keeps its parameters.
	 *
	 * @param source the object to copy, may be null
	 * @return the copy, or null for a null source
	 */
	@SuppressWarnings("unchecked")
	public static <T> T copyFrom(T source)
	{
		if (source == null)
			return null;
		// Walks up from the runtime class and uses the first class that declares a constructor
		// taking its own type, so a subclass without one is copied by its parent's and the copy
		// has the parent's class.
		for (Class<?> type = source.getClass(); type != null && type != Object.class; type = type.getSuperclass())
		{
			try
			{
				Constructor<?> constructor = type.getDeclaredConstructor(type);
				// setAccessible lets protected and private copy constructors be used, such as the
				// protected one of BootstrapModuleLoader.
				constructor.setAccessible(true);
				return (T) constructor.newInstance(source);
			}
			catch (NoSuchMethodException e)
			{
				// try the copy constructor of the parent class
			}
			catch (InstantiationException | IllegalAccessException | InvocationTargetException e)
			{
				// A copy constructor that exists but fails ends the search at once; no parent
				// class is tried.
				throw new IllegalStateException("Cannot copy " + source.getClass().getName(), e);
			}
		}
		throw new IllegalStateException("No copy constructor for " + source.getClass().getName());
	}

	/**
	 * Registers a member under a name. Functions of one name are kept side by side as overloads;
	 * any other member replaces what the name held before, functions aside.
	 *
	 * @param members the members by name
	 * @param member the member to add
	 * @param name the name, or null for the member's own name
	 */
	public static void addMember(Map<String, List<ExecutionAtom>> members, ExecutionAtom member, String name)
	{
		if (member == null)
			return;
		String key = name != null ? name : member.getName();
		List<ExecutionAtom> list = members.get(key);
		if (list == null)
		{
			list = new LinkedList<>();
			members.put(key, list);
		}
		// Example: adding f(a), then f(a,b), keeps both; adding a variable f then gives [var f,
		// f(a), f(a,b)]. A later variable replaces that one, and a later function goes to the end.
		if (member instanceof Function)
			list.add(member);
		else
		{
			list.removeIf(item -> !(item instanceof Function));
			list.add(0, member);
		}
	}

	/**
	 * The dotted name of an item declared inside an owner: the owner chain from the outermost atom,
	 * then the name. For function bar in class A of package p this gives "p.A.bar".
	 *
	 * @param name the item name
	 * @param owner the owner, may be null
	 * @return the full name
	 */
	public static String getFullyQualifiedName(String name, ExecutionAtom owner)
	{
		LinkedList<String> parts = new LinkedList<>();
		parts.add(name);
		// Owners with a null or empty name are skipped, so an unnamed scope adds no dot: bar in an
		// unnamed block inside class A of p still gives "p.A.bar".
		for (ExecutionAtom atom = owner; atom != null; atom = atom.getMemberOf())
		{
			if (atom.getName() != null && !atom.getName().isEmpty())
				parts.addFirst(atom.getName());
		}
		return StringUtil.join(parts, ".");
	}

	/**
	 * The type name without its type arguments: "Map[K,V]" and "List<String>" give "Map" and "List".
	 *
	 * @param type the type, may be null
	 * @return the bare type name
	 */
	public static String getTypeName(String type)
	{
		if (type == null)
			return null;
		int end = type.length();
		// The earlier of '[' and '<' ends the name, so "Array[List<Int>]" gives "Array"; a type
		// with neither comes back whole.
		for (char bracket : new char[] { '[', '<' })
		{
			int pos = type.indexOf(bracket);
			if (pos >= 0 && pos < end)
				end = pos;
		}
		return type.substring(0, end);
	}

	/**
	 * The source text of a node: the name of a literal part or compound, the dotted parts of a
	 * literal, the operator of an operator node and the called name of an operation.
	 *
	 * @param node the node, may be null
	 * @return the text, empty for null
	 */
	public static String toString(Node node)
	{
		if (node == null)
			return "";
		if (node instanceof NodeLiteralPart)
			return ((NodeLiteralPart) node).getText();
		if (node instanceof NodeCompound)
			return ((NodeCompound) node).getName();
		if (node instanceof NodeOperator)
			return ((NodeOperator) node).getOperator();
		// A literal or operation gives the text of its children, found recursively and joined by
		// dots: children a, b and c give "a.b.c". Other node types add no parts.
		List<String> parts = new LinkedList<>();
		if (node instanceof NodeLiteral || node instanceof NodeOperation)
		{
			for (Node child : node.getChildren())
				parts.add(toString(child));
		}
		return StringUtil.join(parts, ".");
	}
}
