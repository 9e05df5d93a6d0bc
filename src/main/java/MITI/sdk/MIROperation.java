/*
 * Models an operation element in a metadata object graph. It holds scalar attributes (C++ flags,
 * position, and pre/postcondition and semantics text), child collections of arguments, classifier
 * maps and operation nodes, and single links to an owning class, an SQL view entity and a return
 * type. Every add method checks its input and then writes both sides of the link: it either sets
 * the child's back-reference or puts this operation into the target's operation collection. The
 * remove methods undo both sides. Collections are created lazily on the first add and reset to
 * null once they become empty, so every reader treats null as empty. Rename keeps name-keyed
 * collections on linked elements in step, and the attribute and link metadata is built once into a
 * static meta class.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

/**
 *
 * This class represents the Operation element
 *
 */
public class MIROperation extends MIRNamespaceElement
{
	/*
	**
	** Constructor(s)
	**
	*/

	public MIROperation()
	{
		super();
	}

	/**
	 * The copy gets its values only through setFrom, so whatever setFrom copies is exactly what
	 * the new operation holds.
	 */
	public MIROperation(final MIROperation aMIROperation)
	{
		setFrom(aMIROperation);
	}

	@Override
	public Object clone()
	{
		// Builds the clone with the copy constructor rather than Object.clone, so the result
		// carries setFrom's values instead of a field-by-field copy.
		return new MIROperation(this);
	}

	@Override
	public short getElementType()
	{
		// This code is what isInstanceOf is tested against, as in setFrom below.
		return MIRElementType.OPERATION;
	}

	@Override
	public void setFrom(final MIR_Object aMIR_Object)
	{
		// The base class copies its own attributes first, so the source may be any MIR_Object.
		super.setFrom(aMIR_Object);

		// The operation attributes are copied only when the source is an operation; any other
		// source leaves them at their current values, and the check also guards the casts below.
		if (aMIR_Object.isInstanceOf(MIRElementType.OPERATION))
		{
			setCppAbstract(((MIROperation)aMIR_Object).getCppAbstract());
			setCppConcurrency(((MIROperation)aMIR_Object).getCppConcurrency());
			setCppFriend(((MIROperation)aMIR_Object).getCppFriend());
			setCppScope(((MIROperation)aMIR_Object).getCppScope());
			setCppStatic(((MIROperation)aMIR_Object).getCppStatic());
			setCppVirtual(((MIROperation)aMIR_Object).getCppVirtual());
			setPosition(((MIROperation)aMIR_Object).getPosition());
			// The string setters turn a null from the source into "", so the copy never holds null
			// text.
			setPostcondition(((MIROperation)aMIR_Object).getPostcondition());
			setPrecondition(((MIROperation)aMIR_Object).getPrecondition());
			setSemantics(((MIROperation)aMIR_Object).getSemantics());
		}
	}

	/*
	**
	** Parent & Children Management.
	**
	*/

	@Override
	public MIRObject getParent()
	{
		// The associated class wins over the SQL view entity if both are set; the base parent is
		// used only when neither is.
		if (hasAssociatedClass != null)
		{
			return hasAssociatedClass;
		}
		if (hasAssociatedSQLViewEntity != null)
		{
			return hasAssociatedSQLViewEntity;
		}
		return super.getParent();
	}

	@Override
	public int getParentCount()
	{
		// Counts every parent link that is set, so this can exceed one while getParent still
		// returns only the first match. For example, a class, a view entity and one base parent
		// give 3.
		return
			(hasAssociatedClass != null ? 1 : 0) +
			(hasAssociatedSQLViewEntity != null ? 1 : 0) +
			super.getParentCount();
	}

	/*
	**
	** Attributes & Collection Management
	**
	*/

	protected transient boolean aCppAbstract = false;

	public final void setCppAbstract(final boolean aCppAbstract)
	{
		this.aCppAbstract = aCppAbstract;
	}

	public final boolean getCppAbstract()
	{
		return this.aCppAbstract;
	}

	/**
	 * The stored byte is described in the meta attribute below as a MIRConcurrencyType value, with
	 * 0 as the default.
	 */
	protected transient byte aCppConcurrency = 0;

	public final void setCppConcurrency(final byte aCppConcurrency)
	{
		this.aCppConcurrency = aCppConcurrency;
	}

	public final byte getCppConcurrency()
	{
		return this.aCppConcurrency;
	}

	protected transient boolean aCppFriend = false;

	public final void setCppFriend(final boolean aCppFriend)
	{
		this.aCppFriend = aCppFriend;
	}

	public final boolean getCppFriend()
	{
		return this.aCppFriend;
	}

	/**
	 * Declared in the meta class as a MIRVisibilityType value, with default 0.
	 */
	protected transient byte aCppScope = 0;

	public final void setCppScope(final byte aCppScope)
	{
		this.aCppScope = aCppScope;
	}

	public final byte getCppScope()
	{
		return this.aCppScope;
	}

	protected transient boolean aCppStatic = false;

	public final void setCppStatic(final boolean aCppStatic)
	{
		this.aCppStatic = aCppStatic;
	}

	public final boolean getCppStatic()
	{
		return this.aCppStatic;
	}

	protected transient boolean aCppVirtual = false;

	public final void setCppVirtual(final boolean aCppVirtual)
	{
		this.aCppVirtual = aCppVirtual;
	}

	public final boolean getCppVirtual()
	{
		return this.aCppVirtual;
	}

	/**
	 * The ByPosition comparator at the bottom orders operations by this value.
	 */
	protected transient short aPosition = 0;

	public final void setPosition(final short aPosition)
	{
		this.aPosition = aPosition;
	}

	public final short getPosition()
	{
		return this.aPosition;
	}

	protected transient String aPostcondition = "";

	public final void setPostcondition(final String aPostcondition)
	{
		// A null argument is stored as "", so getPostcondition never returns null; the same rule
		// holds for precondition and semantics.
		if (aPostcondition == null)
		{
			this.aPostcondition = "";
		}
		else
		{
			this.aPostcondition = aPostcondition;
		}
	}

	public final String getPostcondition()
	{
		return this.aPostcondition;
	}

	protected transient String aPrecondition = "";

	public final void setPrecondition(final String aPrecondition)
	{
		if (aPrecondition == null)
		{
			this.aPrecondition = "";
		}
		else
		{
			this.aPrecondition = aPrecondition;
		}
	}

	public final String getPrecondition()
	{
		return this.aPrecondition;
	}

	protected transient String aSemantics = "";

	public final void setSemantics(final String aSemantics)
	{
		if (aSemantics == null)
		{
			this.aSemantics = "";
		}
		else
		{
			this.aSemantics = aSemantics;
		}
	}

	public final String getSemantics()
	{
		return this.aSemantics;
	}

	/*
	**
	** Children Management Methods.
	**
	*/

	protected transient MIRObjectCollection<MIRArgument> arguments = null;

	/**
	 * Reassigns the field from MIRObjectCollections.get, passing the current value and the
	 * OPTIONAL_NAME kind. The add methods call this only when they actually add, so the field
	 * stays null until the first argument is linked.
	 */
	@SuppressWarnings("unchecked")
	protected MIRObjectCollection<MIRArgument> getArgumentCollection()
	{
		this.arguments = MIRObjectCollections.<MIRArgument>get(this.arguments, MIRSdkCollection.Type.OPTIONAL_NAME);
		return this.arguments;
	}

	public SortedSet<MIRArgument> getArguments()
	{
		// Reads the field directly, so querying an operation with no arguments does not create a
		// collection.
		return MIRObjectCollections.<MIRArgument>sortedSet(this.arguments);
	}

	public final void addArgument(final MIRArgument aMIRArgument)
	{
		// The checks run in this order: null, self, already linked to any operation (even this
		// one), duplicate, then name clash. Each failure throws before anything changes.
		if (aMIRArgument == null)
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Operation", "Argument"));
		}
		if (aMIRArgument._equals(this))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Operation", "Argument"));
		}
		if (aMIRArgument.hasOperation != null)
		{
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Argument", "Operation"));
		}
		// Duplicate and name checks run only against an existing collection, so the first argument
		// added is accepted on the first three checks alone.
		if (this.arguments != null)
		{
			if (this.arguments.contains(aMIRArgument))
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Operation", "Argument"));
			}
			if (!_allowName(this.arguments, aMIRArgument))
			{
				throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("Operation", getPath(), "Argument", "OptionalName", aMIRArgument.getPath()));
			}
		}
		// The child is added before its back-reference is set; removeArgument and removeArguments
		// clear the same field, which keeps both sides consistent.
		getArgumentCollection().add(aMIRArgument);
		aMIRArgument.hasOperation = this;
	}

	public final boolean addArgumentUniqueName(final MIRArgument aMIRArgument)
	{
		// Uses '/' as the default separator when building a unique name.
		return addArgumentUniqueName(aMIRArgument, '/');
	}

	public final boolean addArgumentUniqueName(final MIRArgument aMIRArgument, final char separatorChar)
	{
		if (aMIRArgument == null)
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Operation", "Argument"));
		}
		if (aMIRArgument._equals(this))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Operation", "Argument"));
		}
		if (aMIRArgument.hasOperation != null)
		{
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Argument", "Operation"));
		}
		// Has the same checks as addArgument, except that a name clash renames the argument
		// instead of throwing; the return value reports whether that happened.
		boolean isRenamed = false;
		if (this.arguments != null)
		{
			if (this.arguments.contains(aMIRArgument))
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Operation", "Argument"));
			}
			if (!_allowName(this.arguments, aMIRArgument))
			{
				// The argument is renamed to the result of _setUniqueName before it is added or
				// linked, so at this point it is not yet in this collection.
				aMIRArgument._rename(aMIRArgument._setUniqueName(this.arguments, separatorChar));
				isRenamed = true;
			}
		}
		getArgumentCollection().add(aMIRArgument);
		aMIRArgument.hasOperation = this;
		return isRenamed;
	}

	public final int getArgumentCount()
	{
		if (this.arguments != null)
		{
			return this.arguments.size();
		}
		return 0;
	}

	public final boolean containsArgument(final MIRArgument aMIRArgument)
	{
		if (aMIRArgument != null && this.arguments != null)
		{
			return this.arguments.contains(aMIRArgument);
		}
		return false;
	}

	public final MIRArgument getArgument(final String name)
	{
		if (this.arguments != null)
		{
			return this.arguments.get(name);
		}
		return null;
	}

	public final Iterator<MIRArgument> getArgumentIterator()
	{
		if (this.arguments != null)
		{
			return this.arguments.iterator();
		}
		return MIRObjectCollections.<MIRArgument>emptySet().iterator();
	}

	/**
	 * Returns a fresh list sorted by MIRArgument.ByPosition, built from the collection's values.
	 * Reordering it does not touch the stored collection.
	 */
	public final List<MIRArgument> getArgumentByPosition()
	{
		if (this.arguments != null)
		{
			final List<MIRArgument> list = new ArrayList<MIRArgument>();

			list.addAll(this.arguments.values());
			MIRObjectCollections.<MIRArgument>sort(list, MIRArgument.ByPosition);
			return list;
		}
		return MIRObjectCollections.<MIRArgument>emptyList();
	}

	public final boolean removeArgument(final MIRArgument aMIRArgument)
	{
		// The back-reference is cleared only when the remove succeeded, so passing an argument
		// owned by another operation leaves it untouched.
		if (aMIRArgument != null && this.arguments != null && this.arguments.remove(aMIRArgument))
		{
			aMIRArgument.hasOperation = null;
			// Resetting an empty collection to null keeps the rule that null means "no arguments",
			// which every reader here relies on.
			if (this.arguments.isEmpty())
			{
				this.arguments = null;
			}
			return true;
		}
		return false;
	}

	/**
	 * Unlinks every child before the collection is dropped; without this loop the children would
	 * still point at this operation and could not be added elsewhere.
	 */
	public final void removeArguments()
	{
		if (this.arguments != null)
		{
			final Iterator<MIRArgument> anIter = this.arguments.iterator();

			while (anIter.hasNext())
			{
				final MIRArgument anElement = anIter.next();

				anElement.hasOperation = null;
			}
			this.arguments = null;
		}
	}

	protected transient MIRClass hasAssociatedClass = null;

	/**
	 * This is a single-valued link, so a second call throws: CANNOT_ADD_TWICE for the same class,
	 * ALREADY_LINKED for a different one. To move the operation, call removeAssociatedClass first.
	 */
	public final void addAssociatedClass(final MIRClass aMIRClass)
	{
		if (aMIRClass == null)
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Operation", "AssociatedClass"));
		}
		if (aMIRClass._equals(this))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Operation", "AssociatedClass"));
		}
		if (this.hasAssociatedClass != null)
		{
			if (this.hasAssociatedClass._equals(aMIRClass))
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Operation", "AssociatedClass"));
			}
			else
			{
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Operation", "AssociatedClass"));
			}
		}
		this.hasAssociatedClass = aMIRClass;
		// Adds this operation to the class through its lazy collection getter, so the class-side
		// collection exists whenever this link is set.
		this.hasAssociatedClass.getOperationCollection().add(this);
	}

	public final MIRClass getAssociatedClass()
	{
		return this.hasAssociatedClass;
	}

	public final boolean removeAssociatedClass()
	{
		if (this.hasAssociatedClass != null)
		{
			// Uses the class's operations field directly; it is non-null here because the add path
			// created it when the link was set.
			this.hasAssociatedClass.operations.remove(this);
			if (this.hasAssociatedClass.operations.isEmpty())
			{
				// Resetting the empty class-side collection to null mirrors the rule this class
				// follows for its own collections.
				this.hasAssociatedClass.operations = null;
			}
			this.hasAssociatedClass = null;
			return true;
		}
		return false;
	}

	protected transient MIRSQLViewEntity hasAssociatedSQLViewEntity = null;

	/**
	 * Follows the same single-link rules and two-sided update as addAssociatedClass; getParent and
	 * _rename both check this link.
	 */
	public final void addAssociatedSQLViewEntity(final MIRSQLViewEntity aMIRSQLViewEntity)
	{
		if (aMIRSQLViewEntity == null)
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Operation", "AssociatedSQLViewEntity"));
		}
		if (aMIRSQLViewEntity._equals(this))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Operation", "AssociatedSQLViewEntity"));
		}
		if (this.hasAssociatedSQLViewEntity != null)
		{
			if (this.hasAssociatedSQLViewEntity._equals(aMIRSQLViewEntity))
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Operation", "AssociatedSQLViewEntity"));
			}
			else
			{
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Operation", "AssociatedSQLViewEntity"));
			}
		}
		this.hasAssociatedSQLViewEntity = aMIRSQLViewEntity;
		this.hasAssociatedSQLViewEntity.getOperationCollection().add(this);
	}

	public final MIRSQLViewEntity getAssociatedSQLViewEntity()
	{
		return this.hasAssociatedSQLViewEntity;
	}

	public final boolean removeAssociatedSQLViewEntity()
	{
		if (this.hasAssociatedSQLViewEntity != null)
		{
			this.hasAssociatedSQLViewEntity.operations.remove(this);
			if (this.hasAssociatedSQLViewEntity.operations.isEmpty())
			{
				this.hasAssociatedSQLViewEntity.operations = null;
			}
			this.hasAssociatedSQLViewEntity = null;
			return true;
		}
		return false;
	}

	protected transient MIRObjectCollection<MIRClassifierMap> classifierMaps = null;

	@SuppressWarnings("unchecked")
	protected MIRObjectCollection<MIRClassifierMap> getClassifierMapCollection()
	{
		// Classifier maps use the OBJECT collection kind, and their add method makes no name-clash
		// check, unlike arguments.
		this.classifierMaps = MIRObjectCollections.<MIRClassifierMap>get(this.classifierMaps, MIRSdkCollection.Type.OBJECT);
		return this.classifierMaps;
	}

	public SortedSet<MIRClassifierMap> getClassifierMaps()
	{
		return MIRObjectCollections.<MIRClassifierMap>sortedSet(this.classifierMaps);
	}

	public final void addClassifierMap(final MIRClassifierMap aMIRClassifierMap)
	{
		if (aMIRClassifierMap == null)
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Operation", "ClassifierMap"));
		}
		if (aMIRClassifierMap._equals(this))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Operation", "ClassifierMap"));
		}
		// The back-reference on a classifier map is its hasDatabaseOperation field, which is the
		// field that removal clears again.
		if (aMIRClassifierMap.hasDatabaseOperation != null)
		{
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ClassifierMap", "DatabaseOperation"));
		}
		if (this.classifierMaps != null)
		{
			if (this.classifierMaps.contains(aMIRClassifierMap))
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Operation", "ClassifierMap"));
			}
		}
		getClassifierMapCollection().add(aMIRClassifierMap);
		aMIRClassifierMap.hasDatabaseOperation = this;
	}

	public final int getClassifierMapCount()
	{
		if (this.classifierMaps != null)
		{
			return this.classifierMaps.size();
		}
		return 0;
	}

	public final boolean containsClassifierMap(final MIRClassifierMap aMIRClassifierMap)
	{
		if (aMIRClassifierMap != null && this.classifierMaps != null)
		{
			return this.classifierMaps.contains(aMIRClassifierMap);
		}
		return false;
	}

	public final MIRClassifierMap getClassifierMap(final String name)
	{
		if (this.classifierMaps != null)
		{
			// Lookup by name is delegated to the collection; with no classifier maps linked it
			// returns null without creating storage.
			return this.classifierMaps.get(name);
		}
		return null;
	}

	public final Iterator<MIRClassifierMap> getClassifierMapIterator()
	{
		if (this.classifierMaps != null)
		{
			return this.classifierMaps.iterator();
		}
		return MIRObjectCollections.<MIRClassifierMap>emptySet().iterator();
	}

	public final boolean removeClassifierMap(final MIRClassifierMap aMIRClassifierMap)
	{
		if (aMIRClassifierMap != null && this.classifierMaps != null && this.classifierMaps.remove(aMIRClassifierMap))
		{
			aMIRClassifierMap.hasDatabaseOperation = null;
			if (this.classifierMaps.isEmpty())
			{
				this.classifierMaps = null;
			}
			return true;
		}
		return false;
	}

	public final void removeClassifierMaps()
	{
		if (this.classifierMaps != null)
		{
			final Iterator<MIRClassifierMap> anIter = this.classifierMaps.iterator();

			while (anIter.hasNext())
			{
				final MIRClassifierMap anElement = anIter.next();

				// Clearing each map's hasDatabaseOperation lets the maps be linked to another
				// operation afterwards.
				anElement.hasDatabaseOperation = null;
			}
			this.classifierMaps = null;
		}
	}

	protected transient MIRObjectCollection<MIROperationNode> operationNodes = null;

	@SuppressWarnings("unchecked")
	protected MIRObjectCollection<MIROperationNode> getOperationNodeCollection()
	{
		// Operation nodes also use the OBJECT kind and are created only on the first
		// addOperationNode.
		this.operationNodes = MIRObjectCollections.<MIROperationNode>get(this.operationNodes, MIRSdkCollection.Type.OBJECT);
		return this.operationNodes;
	}

	public SortedSet<MIROperationNode> getOperationNodes()
	{
		return MIRObjectCollections.<MIROperationNode>sortedSet(this.operationNodes);
	}

	public final void addOperationNode(final MIROperationNode aMIROperationNode)
	{
		if (aMIROperationNode == null)
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Operation", "OperationNode"));
		}
		if (aMIROperationNode._equals(this))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Operation", "OperationNode"));
		}
		// A node already owned by any operation is refused; it must be removed from its current
		// owner first.
		if (aMIROperationNode.hasOperation != null)
		{
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("OperationNode", "Operation"));
		}
		if (this.operationNodes != null)
		{
			if (this.operationNodes.contains(aMIROperationNode))
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Operation", "OperationNode"));
			}
		}
		getOperationNodeCollection().add(aMIROperationNode);
		aMIROperationNode.hasOperation = this;
	}

	public final int getOperationNodeCount()
	{
		if (this.operationNodes != null)
		{
			return this.operationNodes.size();
		}
		return 0;
	}

	public final boolean containsOperationNode(final MIROperationNode aMIROperationNode)
	{
		if (aMIROperationNode != null && this.operationNodes != null)
		{
			return this.operationNodes.contains(aMIROperationNode);
		}
		return false;
	}

	public final MIROperationNode getOperationNode(final String name)
	{
		if (this.operationNodes != null)
		{
			return this.operationNodes.get(name);
		}
		return null;
	}

	public final Iterator<MIROperationNode> getOperationNodeIterator()
	{
		if (this.operationNodes != null)
		{
			return this.operationNodes.iterator();
		}
		return MIRObjectCollections.<MIROperationNode>emptySet().iterator();
	}

	public final boolean removeOperationNode(final MIROperationNode aMIROperationNode)
	{
		if (aMIROperationNode != null && this.operationNodes != null && this.operationNodes.remove(aMIROperationNode))
		{
			// Clears the node's back-reference only after a successful remove, then drops the
			// empty collection.
			aMIROperationNode.hasOperation = null;
			if (this.operationNodes.isEmpty())
			{
				this.operationNodes = null;
			}
			return true;
		}
		return false;
	}

	public final void removeOperationNodes()
	{
		if (this.operationNodes != null)
		{
			final Iterator<MIROperationNode> anIter = this.operationNodes.iterator();

			while (anIter.hasNext())
			{
				final MIROperationNode anElement = anIter.next();

				// Clears each node's link before the whole collection is discarded.
				anElement.hasOperation = null;
			}
			this.operationNodes = null;
		}
	}

	protected transient MIRType hasReturnType = null;

	/**
	 * The return type is another single link. A set link is never replaced silently: the same type
	 * throws CANNOT_ADD_TWICE, any other throws ALREADY_LINKED.
	 */
	public final void addReturnType(final MIRType aMIRType)
	{
		if (aMIRType == null)
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Operation", "ReturnType"));
		}
		if (aMIRType._equals(this))
		{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Operation", "ReturnType"));
		}
		if (this.hasReturnType != null)
		{
			if (this.hasReturnType._equals(aMIRType))
			{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Operation", "ReturnType"));
			}
			else
			{
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Operation", "ReturnType"));
			}
		}
		this.hasReturnType = aMIRType;
		// Registers this operation in the type's lazily created operation collection;
		// removeReturnType relies on that collection existing.
		this.hasReturnType.getOperationCollection().add(this);
	}

	public final MIRType getReturnType()
	{
		return this.hasReturnType;
	}

	public final boolean removeReturnType()
	{
		if (this.hasReturnType != null)
		{
			// Takes this operation out of the type's collection and clears that collection to null
			// when it empties, before dropping the link here.
			this.hasReturnType.operations.remove(this);
			if (this.hasReturnType.operations.isEmpty())
			{
				this.hasReturnType.operations = null;
			}
			this.hasReturnType = null;
			return true;
		}
		return false;
	}

	/*
	**
	** MetaData Accessor & Accessibility Management
	**
	*/

	private static MIRMetaClass metaClass = staticGetMetaClass();

	/**
	 * The static field initializer calls this method, so the meta class is built when the class
	 * loads; the null check keeps later calls from rebuilding it.
	 */
	public static MIRMetaClass staticGetMetaClass()
	{
		if (metaClass == null)
		{
			// The meta class is built on the namespace-element meta class, which is how inherited
			// attributes and links come with it.
			metaClass = new MIRMetaClass(MIRNamespaceElement.staticGetMetaClass(), MIRElementType.OPERATION, "Operation", false);

			// Each attribute is constructed with metaClass and not kept in a variable here. Its
			// default matches the field initializer above: 0 for numbers, false for flags, "" for
			// text.
			new MIRMetaAttribute(metaClass, MIRAttributeType.OPERATION__POSITION, "Position", "java.lang.Short", null, new Short((short)0));
			new MIRMetaAttribute(metaClass, MIRAttributeType.OPERATION__CPP_SCOPE, "CppScope", "java.lang.Byte", MIRVisibilityType.class, new Byte((byte)0));
			new MIRMetaAttribute(metaClass, MIRAttributeType.OPERATION__CPP_CONCURRENCY, "CppConcurrency", "java.lang.Byte", MIRConcurrencyType.class, new Byte((byte)0));
			new MIRMetaAttribute(metaClass, MIRAttributeType.OPERATION__CPP_ABSTRACT, "CppAbstract", "java.lang.Boolean", null, new Boolean(false));
			new MIRMetaAttribute(metaClass, MIRAttributeType.OPERATION__CPP_FRIEND, "CppFriend", "java.lang.Boolean", null, new Boolean(false));
			new MIRMetaAttribute(metaClass, MIRAttributeType.OPERATION__CPP_STATIC, "CppStatic", "java.lang.Boolean", null, new Boolean(false));
			new MIRMetaAttribute(metaClass, MIRAttributeType.OPERATION__CPP_VIRTUAL, "CppVirtual", "java.lang.Boolean", null, new Boolean(false));
			new MIRMetaAttribute(metaClass, MIRAttributeType.OPERATION__SEMANTICS, "Semantics", "java.lang.String", null, "");
			new MIRMetaAttribute(metaClass, MIRAttributeType.OPERATION__PRECONDITION, "Precondition", "java.lang.String", null, "");
			new MIRMetaAttribute(metaClass, MIRAttributeType.OPERATION__POSTCONDITION, "Postcondition", "java.lang.String", null, "");
			// One link is created for each relationship managed above: Argument, AssociatedClass,
			// AssociatedSQLViewEntity, ClassifierMap, OperationNode and ReturnType.
			new MIRMetaLink(metaClass, (short)192, "Argument", false, (byte)3, MIRElementType.ARGUMENT, (short)3);
			new MIRMetaLink(metaClass, (short)194, "AssociatedClass", true, (byte)2, MIRElementType.CLASS, (short)38);
			new MIRMetaLink(metaClass, (short)195, "AssociatedSQLViewEntity", true, (byte)2, MIRElementType.SQL_VIEW_ENTITY, (short)230);
			new MIRMetaLink(metaClass, (short)1109, "ClassifierMap", false, (byte)3, MIRElementType.CLASSIFIER_MAP, (short)1103);
			new MIRMetaLink(metaClass, (short)304, "OperationNode", false, (byte)0, MIRElementType.OPERATION_NODE, (short)305);
			new MIRMetaLink(metaClass, (short)193, "ReturnType", true, (byte)0, MIRElementType.TYPE, (short)249);
		}
		return metaClass;
	}

	@Override
	public MIRMetaClass getMetaClass()
	{
		// Every instance shares the single static meta class.
		return staticGetMetaClass();
	}

	protected static final Comparator<MIROperation> ByPosition = new Comparator<MIROperation>()
	{
		public int compare(final MIROperation anEntry1, final MIROperation anEntry2)
		{
			// Both shorts widen to int before subtracting, so the difference cannot overflow. For
			// example, positions 3 and 7 give -4, which orders position 3 first.
			return anEntry1.getPosition() - anEntry2.getPosition();
		}
	};


	/**
	 * Renames this MIR_Object using the new name provided.
	 *
	 * @param name is the new name for this MIR_Object.
	 */

	@Override
	protected void _rename(final String name)
	{
		// Each collection that holds this operation is renamed before super._rename runs, while
		// this object still carries its old name.
		if (this.hasAssociatedClass != null)
		{
			this.hasAssociatedClass.operations.rename(this, name);
		}
		if (this.hasAssociatedSQLViewEntity != null)
		{
			this.hasAssociatedSQLViewEntity.operations.rename(this, name);
		}
		// The return type's operation collection is updated too, because the add path put this
		// operation into it.
		if (this.hasReturnType != null)
		{
			this.hasReturnType.operations.rename(this, name);
		}
		super._rename(name);
	}

}
