package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

/**
 * This class represents delimiters such as parentheses and commas.
 * <br/>For more information, see:
 * <ul>
 * <li>{@link #addExpressionNode(MIRExpressionNode expressionNode) Combines Expression Nodes together}</li>
 * </ul>
 * @see #addExpressionNode (MIRExpressionNode)
 */
public class MIRDelimiterNode extends MIRParserNode
{
	public MIRDelimiterNode () { super (); }
	public MIRDelimiterNode (MIRDelimiterNode other) { this.setFrom (other); }

	public Object clone () { return new MIRDelimiterNode (this); }

	public short getElementType () { return MIRElementType.DELIMITER_NODE; }

	@Override
	public void setFrom (MIR_Object other)
	{
		super.setFrom (other);
		
		// The delimiter is copied only when the source is a delimiter node. Other sources pass on
		// just the fields handled by super.setFrom.
		if (other.isInstanceOf (MIRElementType.DELIMITER_NODE))
		{
			MIRDelimiterNode otherImplementation = (MIRDelimiterNode) other;
			
			this.setDelimiter (otherImplementation.getDelimiter ());
		}
	}

	@Override
	public MIRObject getParent() {
		// A linked query node takes precedence over any parent the superclass reports.
		if (hasQueryNode != null) return hasQueryNode;

		return super.getParent ();
 	}

	@Override
	public int getParentCount() {
		return (hasQueryNode != null ? 1 : 0) + super.getParentCount();
	}

	// --================ getDelimiter =================================--	

	/** The delimiter of this {@link MIRDelimiterNode}.	*/
	protected transient String aDelimiter = "";

	/**
	 * Sets the delimiter of this {@link MIRDelimiterNode}.	
	 * @param newValue the value of the delimiter for this {@link MIRDelimiterNode}
	 */
	public final void setDelimiter (String newValue)
	{
		// Null is stored as the empty string, so getDelimiter never returns null.
		if (newValue == null)
			aDelimiter = "";
		else
			aDelimiter = newValue;
	}

	/**
	 * Gets the delimiter of this {@link MIRDelimiterNode}.	
	 * @return the delimiter of this {@link MIRDelimiterNode}.
	 */
	public final String getDelimiter () { return aDelimiter; }


	// --================ with ExpressionNodes =================================--	

	/** The collection of {@link MIRExpressionNode}s related to this {@link MIRDelimiterNode}.	*/
	protected transient MIRObjectCollection<MIRExpressionNode> expressionNodes = null;

	/**
	 * Is a helper method to populate the collection of {@link MIRExpressionNode}s related to this {@link MIRDelimiterNode}.
	 * @return a collection of {@link MIRExpressionNode}s related to this {@link MIRDelimiterNode}.
	 */
	protected MIRObjectCollection<MIRExpressionNode> getExpressionNodeCollection () 
	{
		// The field is null while no expression node is linked. The returned collection is stored
		// back so later adds reuse it.
		expressionNodes = MIRObjectCollections.get (expressionNodes, MIRSdkCollection.Type.OBJECT);
		return expressionNodes;
	}

	/**
	 * Is a helper method to get the collection of {@link MIRExpressionNode}s related to this {@link MIRDelimiterNode}.
	 * @return the collection of {@link MIRExpressionNode}s related to this {@link MIRDelimiterNode}
	 */
	public SortedSet<MIRExpressionNode> getExpressionNodes () {
		return MIRObjectCollections.sortedSet (expressionNodes);
	}

	/**
	 * Adds {@link MIRExpressionNode} to the collection of expression nodes related to the {@link MIRDelimiterNode}.
	 * @param newExpressionNode a {@link MIRExpressionNode} to relate to this {@link MIRDelimiterNode}
	 */ 
	public final void addExpressionNode (final MIRExpressionNode newExpressionNode)
	{
		// Checks run in order: null, self, a node already owned by a delimiter node, then a
		// duplicate in this collection.
		if (newExpressionNode == null)
			throw new IllegalArgumentException (MIRSDK.CANNOT_ADD_NULL.getMessage ("DelimiterNode", "ExpressionNode"));

		if (newExpressionNode._equals (this))
			throw new IllegalArgumentException (MIRSDK.CANNOT_ADD_SELF.getMessage ("DelimiterNode", "ExpressionNode"));

		// An expression node belongs to at most one delimiter node. A node already in this
		// collection points back here, so it is reported as ALREADY_LINKED.
		if (newExpressionNode.hasDelimiterNode != null)
			throw new IllegalArgumentException (MIRSDK.ALREADY_LINKED.getMessage ("ExpressionNode", "DelimiterNode"));

		if ((expressionNodes != null) && expressionNodes.contains (newExpressionNode))
			throw new IllegalArgumentException (MIRSDK.CANNOT_ADD_TWICE.getMessage ("DelimiterNode", "ExpressionNode"));
	
		// The getter is used because the field may still be null.
		getExpressionNodeCollection ().add (newExpressionNode);

	// Ensure link works from both ends of relationship
		newExpressionNode.hasDelimiterNode = this;
 	}

 	/**
 	 * Counts the number of {@link MIRExpressionNode}s related to this {@link MIRDelimiterNode}.
 	 * @return the number of expression nodes related to this {@link MIRDelimiterNode}
 	 */
	public final int getExpressionNodeCount ()
	{
		// A null collection means there are no expression nodes, so the count is 0.
		if (expressionNodes != null)
			return expressionNodes.size ();
		else
			return 0;
	}

 	/**
 	 * Checks to see if a {@link MIRExpressionNode} is related to this {@link MIRDelimiterNode}.
 	 * @return <code>true</code> if this {@link MIRExpressionNode} is related to this {@link MIRDelimiterNode}, <code>false</code> otherwise
 	 */
	public final boolean containsExpressionNode (final MIRExpressionNode testExpressionNode)
	{
		if ((testExpressionNode != null) && (expressionNodes != null))
			return expressionNodes.contains (testExpressionNode);
		else
			return false;
	}

 	/**
 	 * Gets a unique {@link MIRExpressionNode} by name (if available, null otherwise) related to this {@link MIRDelimiterNode}.
 	 * @return a unique, named {@link MIRExpressionNode} related to this {@link MIRDelimiterNode}
 	 */
	public final MIRExpressionNode getExpressionNode (final String name)
	{
		// Returns null both when no collection exists and when no node has that name.
		if (expressionNodes != null)
			return expressionNodes.get (name);
		else
			return null;
	}

 	/**
 	 * Gets an iterator of unordered {@link MIRExpressionNode}s related to this {@link MIRDelimiterNode}.
 	 * @return an iterator of unordered {@link MIRExpressionNode}s related to this {@link MIRDelimiterNode}
 	 */
	public final Iterator<MIRExpressionNode> getExpressionNodeIterator ()
	{
		// Never returns null. With no nodes, an empty iterator is returned.
		if (expressionNodes != null)
			return expressionNodes.iterator ();
		else
			return MIRObjectCollections.emptySet ().iterator ();
	}
 	/**
 	 * Gets an ordered list of {@link MIRExpressionNode}s by their position related to this {@link MIRDelimiterNode}.
 	 * @return an ordered list of {@link MIRExpressionNode}s by their position related to this {@link MIRDelimiterNode}
 	 */
	public final List<MIRExpressionNode> getExpressionNodeByPosition ()
	{
		if (expressionNodes != null)
		{
			// A new list is built on each call, so sorting it and later changes to it do not touch
			// the stored collection.
			List<MIRExpressionNode> ExpressionNodeCollection = new ArrayList<MIRExpressionNode> ();
			ExpressionNodeCollection.addAll (expressionNodes.values ());
			
			// The order comes from MIRExpressionNode.ByPosition, not from insertion.
			MIRObjectCollections.sort (ExpressionNodeCollection, MIRExpressionNode.ByPosition);
			
			return ExpressionNodeCollection;
		}
		else
			return MIRObjectCollections.emptyList ();
	}

 	/**
 	 * Removes a {@link MIRExpressionNode} related to this {@link MIRDelimiterNode}.
 	 * @return <code>true</code> if the {@link MIRExpressionNode} is removed, <code>false</code> otherwise
 	 */
 	public final boolean removeExpressionNode (final MIRExpressionNode formerExpressionNode)
	{
		// Returns false for null input or when there is no collection. The back reference is
		// cleared only if the node was actually in this collection.
		if ((formerExpressionNode != null) && (expressionNodes != null))
		{
			if (expressionNodes.remove (formerExpressionNode))
			{	
			// Ensure link works from both ends of relationship
				formerExpressionNode.hasDelimiterNode = null;
				
				// An emptied collection is reset to null, which the other methods treat as having
				// no nodes.
				if (expressionNodes.isEmpty ())
					expressionNodes = null;
	
				return true;
			}
		}

		return false;
 	}

 	/**
 	 * Removes all {@link MIRExpressionNode}s related to this {@link MIRDelimiterNode}.
 	 */
 	public final void removeExpressionNodes ()
	{
		if (expressionNodes != null)
		{
			// Each back reference is cleared first, then the whole collection is dropped at once
			// instead of removing nodes one by one.
			java.util.Iterator<MIRExpressionNode> iterator = expressionNodes.iterator ();
			while (iterator.hasNext ())
			{
				// Ensure link works from both ends of relationship
				(iterator.next ()).hasDelimiterNode = null;
			}

			expressionNodes = null;
		}
 	}
	
	
	// --================ and QueryNode =================================--	

	/** The {@link MIRQueryNode} related to this {@link MIRDelimiterNode}.	 */
	protected transient MIRQueryNode hasQueryNode = null;

	/**
	 * Adds the {@link MIRQueryNode} that is related to this {@link MIRDelimiterNode}
	 * @param newFeatureDelimiterNode the {@link MIRQueryNode} to relate to this {@link MIRDelimiterNode}
	 */ 
 	public final void addQueryNode (final MIRQueryNode newFeatureDelimiterNode)
	{
		if (newFeatureDelimiterNode == null)
			throw new IllegalArgumentException (MIRSDK.CANNOT_ADD_NULL.getMessage ("DelimiterNode", "QueryNode"));

		if (newFeatureDelimiterNode._equals (this))
			throw new IllegalArgumentException (MIRSDK.CANNOT_ADD_SELF.getMessage ("DelimiterNode", "QueryNode"));

		if (hasQueryNode != null)
		{
			if (hasQueryNode._equals (newFeatureDelimiterNode))
				throw new IllegalArgumentException (MIRSDK.CANNOT_ADD_TWICE.getMessage ("DelimiterNode", "QueryNode"));

			throw new IllegalArgumentException (MIRSDK.ALREADY_LINKED.getMessage ("DelimiterNode", "QueryNode"));
		}
		// Keeps the link one-to-one. A query node already tied to another delimiter node is
		// refused.
		if (newFeatureDelimiterNode.hasFeatureDelimiterNode != null)
			throw new IllegalArgumentException (MIRSDK.ALREADY_LINKED.getMessage ("QueryNode", "FeatureDelimiterNode"));
			
		// Both ends are set only after all checks pass.
		hasQueryNode = newFeatureDelimiterNode;
	
	// Ensure link works from both ends of relationship
		newFeatureDelimiterNode.hasFeatureDelimiterNode = this;
 	}

 	/**
 	 * Gets the {@link MIRQueryNode} related to this {@link MIRDelimiterNode}.
 	 * @return the {@link MIRQueryNode} related to this {@link MIRDelimiterNode}
 	 */
	public final MIRQueryNode getQueryNode () { return hasQueryNode; }

 	/**
 	 * Removes the {@link MIRQueryNode} from this {@link MIRDelimiterNode}.
 	 * @return <code>true</code> if the {@link MIRQueryNode} is removed, <code>false</code> otherwise
 	 */
 	public final boolean removeQueryNode ()
	{
		if (hasQueryNode != null)
		{
		// Ensure link works from both ends of relationship
			hasQueryNode.hasFeatureDelimiterNode = null;
			
			hasQueryNode = null;
			
			return true;
		}

		return false;
 	}
	
	// --================ MetaClass =================================--	
	
	private static MIRMetaClass metaClass = staticGetMetaClass ();
	public static MIRMetaClass staticGetMetaClass ()
	{
		if (metaClass == null)
		{
			// Built once and cached, since the static initializer calls this on class load. The
			// Delimiter attribute default is the empty string, the same value setDelimiter stores
			// for null.
			metaClass = new MIRMetaClass (MIRParserNode.staticGetMetaClass (), MIRElementType.DELIMITER_NODE, "DelimiterNode", false);
		// Attributes
			new MIRMetaAttribute (metaClass, MIRAttributeType.DELIMITER_NODE__DELIMITER, "Delimiter", "java.lang.String", null, "");
		// Links
			new MIRMetaLink (metaClass, (short) 272, "ExpressionNode", false, (byte) 3, MIRElementType.EXPRESSION_NODE, (short) 296);
			new MIRMetaLink (metaClass, (short) 1081, "QueryNode", true, (byte) 2, MIRElementType.QUERY_NODE, (short) 1084);
		}
		
		return metaClass;
	}
	
	public MIRMetaClass getMetaClass() { return staticGetMetaClass(); }

}
