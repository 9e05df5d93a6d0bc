/*
 * Defines an abstract model element that holds named parameter definitions, can nest inside
 * another parameter context and can belong to a DiModel. Each relationship is kept as a pair: a
 * name-keyed collection on one side and a back-reference field on the other, and every add or
 * remove method updates both sides before returning. Collections stay null while empty: adds
 * create them through the protected accessors, removes set them back to null once the last element
 * leaves, and the count, lookup and iterator methods treat null as empty. Names must be unique
 * within a parent's collection; adds enforce this, _isValidName checks it, and _rename keeps the
 * collection keys in step with the element's name.
 */
package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.SortedSet;

public abstract class MIRParameterContext extends MIRElement
{
	@Override
	public short getElementType()
	{
		return MIRElementType.PARAMETER_CONTEXT;
	}
	
	/**
	 * Owners are tried in a fixed order: the DiModel if set, then the parent context, then
	 * whatever the superclass reports, so a context linked to both returns its DiModel.
	 */
	@Override
	public MIRObject getParent()
	{
		if (this.hasDiModel != null) return this.hasDiModel;
		if (this.hasParentParameterContext != null) return this.hasParentParameterContext;
		else return super.getParent();
	}
	
	/**
	 * Adds one for each owner link that is set to the superclass count; for example, a DiModel
	 * link, no parent context and a superclass count of 0 give 1.
	 */
	@Override
	public int getParentCount()
	{
		return ((this.hasDiModel != null) ? 1 : 0) + ((this.hasParentParameterContext != null) ? 1 : 0) + super.getParentCount();
	}
	
	// link childParameterContexts <-> hasParentParameterContext
	protected transient MIRObjectCollection<MIRParameterContext> childParameterContexts = null;
	/**
	 * Stores the result of MIRObjectCollections.get back into the field, so the add paths that go
	 * through here leave the field non-null, while read-only methods use the field directly and
	 * see null when there are no children.
	 */
	protected MIRObjectCollection<MIRParameterContext> getChildParameterContextCollection()
	{
		this.childParameterContexts = MIRObjectCollections.get(this.childParameterContexts, MIRSdkCollection.Type.NAME);
		return this.childParameterContexts;
	}
	public SortedSet<MIRParameterContext> getChildParameterContexts()
	{
		return MIRObjectCollections.sortedSet(this.childParameterContexts);
	}
	/**
	 * Checks run in order: null, self, a child already owned by some context, a duplicate, then a
	 * name clash with existing siblings. The name and duplicate checks are skipped while no
	 * collection exists, because there are no siblings yet. The child is added to this collection
	 * before its back-reference is set.
	 */
	public final void addChildParameterContext(MIRParameterContext child)
	{
		if (child == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ParameterContext", "ChildParameterContext"));
		if (child._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ParameterContext", "ChildParameterContext"));
		if (child.hasParentParameterContext != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ParameterContext", "ParentParameterContext"));
		if (this.childParameterContexts != null)
		{
			if (this.childParameterContexts.contains(child)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ParameterContext", "ChildParameterContext"));
			if (!_allowName(this.childParameterContexts, child)) throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("ParameterContext", this.getPath(), "ChildParameterContext", "Name", child.getPath()));
		}
		getChildParameterContextCollection().add(child);
		child.hasParentParameterContext = this;
	}
	public final boolean addChildParameterContextUniqueName(MIRParameterContext child)
	{
		return addChildParameterContextUniqueName(child, '/');
	}
	/**
	 * Follows the same checks as addChildParameterContext, except that a name clash renames the
	 * child through _setUniqueName with the given suffix character instead of throwing. Returns
	 * true only when such a rename happened, so adding to a context with no children always
	 * returns false.
	 */
	public final boolean addChildParameterContextUniqueName(MIRParameterContext child, char suffixChar)
	{
		if (child == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ParameterContext", "ChildParameterContext"));
		if (child._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ParameterContext", "ChildParameterContext"));
		if (child.hasParentParameterContext != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ParameterContext", "ParentParameterContext"));
		boolean result = false;
		if (this.childParameterContexts != null)
		{
			if (this.childParameterContexts.contains(child)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ParameterContext", "ChildParameterContext"));
			if (!_allowName(this.childParameterContexts, child))
			{
				child._rename(child._setUniqueName(this.childParameterContexts, suffixChar));
				result = true;
			}
		}
		getChildParameterContextCollection().add(child);
		child.hasParentParameterContext = this;
		return result;
	}
	public final int getChildParameterContextCount()
	{
		return ((this.childParameterContexts != null) ? this.childParameterContexts.size() : 0);
	}
	public final boolean containsChildParameterContext(MIRParameterContext child)
	{
		if (child != null && this.childParameterContexts != null) return this.childParameterContexts.contains(child);
		else return false;
	}
	public final MIRParameterContext getChildParameterContext(String childName)
	{
		if (this.childParameterContexts != null) return this.childParameterContexts.get(childName);
		else return null;
	}
	public final Iterator<MIRParameterContext> getChildParameterContextIterator()
	{
		if (this.childParameterContexts != null) return this.childParameterContexts.iterator();
		else return MIRObjectCollections.<MIRParameterContext>emptySet().iterator();
	}
	/**
	 * Only clears the back-reference when the child was actually in this collection, so passing a
	 * context owned elsewhere leaves that link intact.
	 */
	public final boolean removeChildParameterContext(MIRParameterContext child)
	{
		if (child != null && this.childParameterContexts != null && this.childParameterContexts.remove(child))
		{
			child.hasParentParameterContext = null;
			if (this.childParameterContexts.isEmpty()) this.childParameterContexts = null;
			return true;
		}
		else return false;
	}
	/**
	 * Clears every child's back-reference before dropping the collection, so no child keeps
	 * pointing at this context after the call.
	 */
	public final void removeChildParameterContexts()
	{
		if (this.childParameterContexts != null)
		{
			for (MIRParameterContext child : this.childParameterContexts)
			{
				child.hasParentParameterContext = null;
			}
			this.childParameterContexts = null;
		}
	}
	
	// link hasDiModel <-> parameterContexts
	protected transient MIRDiModel hasDiModel = null;
	/**
	 * Sets the back-reference first and then adds this context to the DiModel's own collection; a
	 * second call throws CANNOT_ADD_TWICE for the same DiModel and ALREADY_LINKED for a different
	 * one.
	 */
	public final void addDiModel(MIRDiModel parent)
	{
		if (parent == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ParameterContext", "DiModel"));
		if (parent._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ParameterContext", "DiModel"));
		if (this.hasDiModel != null)
		{
			if (this.hasDiModel._equals(parent)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ParameterContext", "DiModel"));
			else throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ParameterContext", "DiModel"));
		}
		this.hasDiModel = parent;
		parent.getParameterContextCollection().add(this);
	}
	public final MIRDiModel getDiModel()
	{
		return this.hasDiModel;
	}
	/**
	 * Removes this context from the DiModel's collection and sets that collection to null when it
	 * becomes empty, matching the null-when-empty rule the rest of the links follow.
	 */
	public final boolean removeDiModel()
	{
		if (this.hasDiModel != null)
		{
			this.hasDiModel.parameterContexts.remove(this);
			if (this.hasDiModel.parameterContexts.isEmpty()) this.hasDiModel.parameterContexts = null;
			this.hasDiModel = null;
			return true;
		}
		else return false;
	}
	
	// link parameterDefinitions <-> hasParameterContext
	protected transient MIRObjectCollection<MIRParameterDefinition> parameterDefinitions = null;
	protected MIRObjectCollection<MIRParameterDefinition> getParameterDefinitionCollection()
	{
		this.parameterDefinitions = MIRObjectCollections.get(this.parameterDefinitions, MIRSdkCollection.Type.NAME);
		return this.parameterDefinitions;
	}
	public SortedSet<MIRParameterDefinition> getParameterDefinitions()
	{
		return MIRObjectCollections.sortedSet(this.parameterDefinitions);
	}
	/**
	 * Mirrors addChildParameterContext for parameter definitions: a definition already owned by
	 * any context is refused, and names must be unique among the definitions held here.
	 */
	public final void addParameterDefinition(MIRParameterDefinition child)
	{
		if (child == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ParameterContext", "ParameterDefinition"));
		if (child._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ParameterContext", "ParameterDefinition"));
		if (child.hasParameterContext != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ParameterDefinition", "ParameterContext"));
		if (this.parameterDefinitions != null)
		{
			if (this.parameterDefinitions.contains(child)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ParameterContext", "ParameterDefinition"));
			if (!_allowName(this.parameterDefinitions, child)) throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("ParameterContext", this.getPath(), "ParameterDefinition", "Name", child.getPath()));
		}
		getParameterDefinitionCollection().add(child);
		child.hasParameterContext = this;
	}
	public final boolean addParameterDefinitionUniqueName(MIRParameterDefinition child)
	{
		return addParameterDefinitionUniqueName(child, '/');
	}
	/**
	 * Renames the definition only when its name clashes with an existing one and returns true in
	 * that case; the default overload passes '/' as the suffix character.
	 */
	public final boolean addParameterDefinitionUniqueName(MIRParameterDefinition child, char suffixChar)
	{
		if (child == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ParameterContext", "ParameterDefinition"));
		if (child._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ParameterContext", "ParameterDefinition"));
		if (child.hasParameterContext != null) throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ParameterDefinition", "ParameterContext"));
		boolean result = false;
		if (this.parameterDefinitions != null)
		{
			if (this.parameterDefinitions.contains(child)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ParameterContext", "ParameterDefinition"));
			if (!_allowName(this.parameterDefinitions, child))
			{
				child._rename(child._setUniqueName(this.parameterDefinitions, suffixChar));
				result = true;
			}
		}
		getParameterDefinitionCollection().add(child);
		child.hasParameterContext = this;
		return result;
	}
	public final int getParameterDefinitionCount()
	{
		return ((this.parameterDefinitions != null) ? this.parameterDefinitions.size() : 0);
	}
	public final boolean containsParameterDefinition(MIRParameterDefinition child)
	{
		if (child != null && this.parameterDefinitions != null) return this.parameterDefinitions.contains(child);
		else return false;
	}
	public final MIRParameterDefinition getParameterDefinition(String childName)
	{
		if (this.parameterDefinitions != null) return this.parameterDefinitions.get(childName);
		else return null;
	}
	public final Iterator<MIRParameterDefinition> getParameterDefinitionIterator()
	{
		if (this.parameterDefinitions != null) return this.parameterDefinitions.iterator();
		else return MIRObjectCollections.<MIRParameterDefinition>emptySet().iterator();
	}
	/**
	 * Returns false without changing anything when the definition is null, there are no
	 * definitions, or the definition is not held here.
	 */
	public final boolean removeParameterDefinition(MIRParameterDefinition child)
	{
		if (child != null && this.parameterDefinitions != null && this.parameterDefinitions.remove(child))
		{
			child.hasParameterContext = null;
			if (this.parameterDefinitions.isEmpty()) this.parameterDefinitions = null;
			return true;
		}
		else return false;
	}
	/**
	 * Unlinks each definition's back-reference before discarding the collection as a whole.
	 */
	public final void removeParameterDefinitions()
	{
		if (this.parameterDefinitions != null)
		{
			for (MIRParameterDefinition child : this.parameterDefinitions)
			{
				child.hasParameterContext = null;
			}
			this.parameterDefinitions = null;
		}
	}
	
	// link hasParentParameterContext <-> childParameterContexts
	protected transient MIRParameterContext hasParentParameterContext = null;
	/**
	 * Child-side counterpart of addChildParameterContext. The name check runs against the parent's
	 * existing children before any field changes, so a clash leaves both sides unlinked; the
	 * back-reference is set before this is added to the parent's collection.
	 */
	public final void addParentParameterContext(MIRParameterContext parent)
	{
		if (parent == null) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("ParameterContext", "ParentParameterContext"));
		if (parent._equals(this)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("ParameterContext", "ParentParameterContext"));
		if (this.hasParentParameterContext != null)
		{
			if (this.hasParentParameterContext._equals(parent)) throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("ParameterContext", "ParentParameterContext"));
			else throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ParameterContext", "ParentParameterContext"));
		}
		if (parent.childParameterContexts != null && !parent._allowName(parent.childParameterContexts, this)) throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("ParameterContext", parent.getPath(), "ChildParameterContext", "Object", this.getName()));
		this.hasParentParameterContext = parent;
		parent.getChildParameterContextCollection().add(this);
	}
	public final MIRParameterContext getParentParameterContext()
	{
		return this.hasParentParameterContext;
	}
	/**
	 * Removes this from the parent's child collection and sets that collection to null if it is
	 * now empty, then clears the back-reference.
	 */
	public final boolean removeParentParameterContext()
	{
		if (this.hasParentParameterContext != null)
		{
			this.hasParentParameterContext.childParameterContexts.remove(this);
			if (this.hasParentParameterContext.childParameterContexts.isEmpty()) this.hasParentParameterContext.childParameterContexts = null;
			this.hasParentParameterContext = null;
			return true;
		}
		else return false;
	}
	
	/**
	 * The static initializer calls staticGetMetaClass, and the null check inside it means later
	 * calls return the same instance.
	 */
	private static MIRMetaClass metaClass = staticGetMetaClass();
	public static MIRMetaClass staticGetMetaClass()
	{
		if (metaClass == null)
		{
			// Each MIRMetaLink below is built with metaClass as its first argument, and the last
			// argument names its opposite link: 874 and 873 point to each other for the child and
			// parent context pair, 872 points to 875 for definitions and 925 to 926 for the
			// DiModel.
			metaClass = new MIRMetaClass(MIRElement.staticGetMetaClass(), MIRElementType.PARAMETER_CONTEXT, "ParameterContext", true);
			new MIRMetaLink(metaClass, (short) 874, "ChildParameterContext", false, (byte) 3, MIRElementType.PARAMETER_CONTEXT, (short) 873);
			new MIRMetaLink(metaClass, (short) 925, "DiModel", true, (byte) 2, MIRElementType.DI_MODEL, (short) 926);
			new MIRMetaLink(metaClass, (short) 872, "ParameterDefinition", false, (byte) 3, MIRElementType.PARAMETER_DEFINITION, (short) 875);
			new MIRMetaLink(metaClass, (short) 873, "ParentParameterContext", true, (byte) 2, MIRElementType.PARAMETER_CONTEXT, (short) 874);
		}
		return metaClass;
	}
	@Override
	public MIRMetaClass getMetaClass()
	{
		return staticGetMetaClass();
	}
	
	/**
	 * A context with a parent context must have a name the parent's child collection accepts and
	 * must also pass the superclass check; a context without one only needs the superclass check.
	 */
	@Override
	protected boolean _isValidName()
	{
		if (this.hasParentParameterContext != null)
		{
			return (this.hasParentParameterContext._allowName(this.hasParentParameterContext.childParameterContexts, this) && super._isValidName());
		}
		else return super._isValidName();
	}
	
	/**
	 * Re-keys this context in each owning collection under the new name before the superclass
	 * rename, so lookups by name such as getChildParameterContext find it under the new name.
	 */
	@Override
	protected void _rename(String newName)
	{
		if (this.hasDiModel != null) this.hasDiModel.parameterContexts.rename(this, newName);
		if (this.hasParentParameterContext != null) this.hasParentParameterContext.childParameterContexts.rename(this, newName);
		super._rename(newName);
	}
}
