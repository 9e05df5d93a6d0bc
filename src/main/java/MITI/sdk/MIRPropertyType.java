/*
 * Models one property definition in a metadata model: its data type, group, initial value,
 * position and usage (default "USER"), plus three kinds of links. A property type has at most one
 * PropertyElementTypeScope parent, owns a name-unique set of TypeValue children, and is referenced
 * by a set of instanciated PropertyValue objects. Every add method checks its input, puts the
 * child in this side's collection and sets the child's back reference; every remove method undoes
 * both sides. A null collection field means "empty": readers check it, add methods create it on
 * demand, and removals set it back to null when the last child leaves. The static metaclass
 * describes the same attributes, their defaults and the three links.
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

public class MIRPropertyType extends MIRModelObject
 {
	//****************************************************************************
	//Constructors
	//****************************************************************************

	/**
	 * Create an empty instance
	 */
	public MIRPropertyType()
		{

		}

	/**
	 * Create an new instance copied from the parameter
	 * @param p: instance of the class to copy
	 */
	public MIRPropertyType(MIRPropertyType p)
		{
		// setFrom does all the copying, so a copied instance gets the attribute values and fresh
		// copies of the type values.
		setFrom(p);
		}

	//==public=all===

	public Object clone()
		{
		// Goes through the copy constructor. This class's part of the copy links no scope and no
		// property values; only the type values are duplicated.
		return new MIRPropertyType(this);
		}

	//****************************************************************************
	//API Methods
	//****************************************************************************

	/**
	 * Get the MetaType of the class
	 * @return the MetaType
	 */
	public short getElementType()
		{
		return MIRElementType.PROPERTY_TYPE;
		}

	//----------------------copyConstructor----

	/**
	 * Copy the attributes of the 'copy' parameter
	 * @param copy: a MIRObject
	 */
	public void setFrom(MIR_Object copy)
		{
		super.setFrom(copy);
		// Property type fields are copied only when the source is a property type. Any other
		// source gets just the base class copy.
		if (copy.isInstanceOf(MIRElementType.PROPERTY_TYPE))
			{
			setDataType(((MIRPropertyType)copy).getDataType());
			setGroup(((MIRPropertyType)copy).getGroup());
			setInitialValue(((MIRPropertyType)copy).getInitialValue());
			setPosition(((MIRPropertyType)copy).getPosition());
			setUsage(((MIRPropertyType)copy).getUsage());
			// copy TypeValue
			if (((MIRPropertyType)copy).getTypeValueCount() > 0)
				{
				// Each child is copied with new MIRTypeValue(child) and then added, so the copy
				// owns new children whose back reference is this object. If this object already
				// holds a type value of the same name, addTypeValue throws on the name collision.
				for (Iterator<MIRTypeValue> iter = ((MIRPropertyType)copy).getTypeValueIterator() ; iter.hasNext() ;)
					{
					MIRTypeValue child = iter.next();
					this.addTypeValue(new MIRTypeValue(child));
					}
				}
			}
		}

	//----------------------specificMethods----

	/**
	 * Get the parent of the class
	 * @return the parent
	 */
	public MIRObject getParent()
		{
		// A linked scope takes precedence. The base class parent is returned only when no scope is
		// set.
		if (hasPropertyElementTypeScope != null)
			{
			return hasPropertyElementTypeScope;
			}
		return super.getParent();
		}

	public int getParentCount()
		{
		int cc = 0;
		// The scope counts as one parent on top of whatever the base class reports.
		if (hasPropertyElementTypeScope != null) { cc += 1; }
		cc += super.getParentCount();
		return cc;
		}

	//----------------------attributes----

	protected transient String      aDataType = "";
	/**
	 * Null is stored as "", so getDataType never returns null. setGroup and setInitialValue follow
	 * the same rule.
	 */
	public    final    void         setDataType(String pDataType)
		{
		if (pDataType == null)
			{
			aDataType = "";
			}
		else
			{
			aDataType = pDataType;
			}
		}
	public    final    String       getDataType()
		{
		return aDataType;
		}

	protected transient String      aGroup = "";
	public    final    void         setGroup(String pGroup)
		{
		if (pGroup == null)
			{
			aGroup = "";
			}
		else
			{
			aGroup = pGroup;
			}
		}
	public    final    String       getGroup()
		{
		return aGroup;
		}

	protected transient String      aInitialValue = "";
	public    final    void         setInitialValue(String pInitialValue)
		{
		if (pInitialValue == null)
			{
			aInitialValue = "";
			}
		else
			{
			aInitialValue = pInitialValue;
			}
		}
	public    final    String       getInitialValue()
		{
		return aInitialValue;
		}

	protected transient short       aPosition = 0;
	public    final    void         setPosition(short pPosition)
		{
		aPosition = pPosition;
		}
	public    final    short        getPosition()
		{
		return aPosition;
		}

	protected transient String      aUsage = "USER";
	/**
	 * Null falls back to "USER", the same default the field and the metaclass attribute use, not
	 * to "".
	 */
	public    final    void         setUsage(String pUsage)
		{
		if (pUsage == null)
			{
			aUsage = "USER";
			}
		else
			{
			aUsage = pUsage;
			}
		}
	public    final    String       getUsage()
		{
		return aUsage;
		}

	//----------------------links----

	protected transient MIRObjectCollection<MIRPropertyValue> instanciatedPropertyValues = null;
	protected           MIRObjectCollection<MIRPropertyValue> getInstanciatedPropertyValueCollection()
		{
		// The OBJECT collection kind is fetched here and kept in the field. Only the add path
		// calls this method; the read methods test the field for null, so reading never creates a
		// collection.
		instanciatedPropertyValues = MIRObjectCollections.get(instanciatedPropertyValues, MIRSdkCollection.Type.OBJECT);
		return instanciatedPropertyValues;
		}

	// Sorted Set of the instanciated property values
	public SortedSet<MIRPropertyValue> getInstanciatedPropertyValues()
		{
		// The field may still be null here when no property value has been added yet.
		return MIRObjectCollections.sortedSet(instanciatedPropertyValues);
		}

	public final void addInstanciatedPropertyValue(MIRPropertyValue child)
		{
		if (child == null)
			{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("PropertyType", "InstanciatedPropertyValue"));
			}
		// Checks run in a fixed order: null, self, already linked to any property type (this one
		// included), then already contained. The failure message follows from the first check that
		// fails.
		if (child._equals(this))
			{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("PropertyType", "InstanciatedPropertyValue"));
			}
		if (child.hasPropertyType != null)
			{
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("PropertyValue", "PropertyType"));
			}
		if (instanciatedPropertyValues != null && instanciatedPropertyValues.contains(child))
			{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("PropertyType", "InstanciatedPropertyValue"));
			}
		// The name is read before the link is set and passed to _rename afterwards, so the child
		// can update name-keyed entries once hasPropertyType points here.
		String oldName = child.getName();
		getInstanciatedPropertyValueCollection().add(child);
		child.hasPropertyType = this;
		child._rename(oldName);
		}

	public final int getInstanciatedPropertyValueCount()
		{
		if (instanciatedPropertyValues != null)
			{
			return instanciatedPropertyValues.size();
			}
		return 0;
		}

	public final boolean containsInstanciatedPropertyValue(MIRPropertyValue child)
		{
		if (child != null && instanciatedPropertyValues != null)
			{
			return instanciatedPropertyValues.contains(child);
			}
		return false;
		}

	public final MIRPropertyValue getInstanciatedPropertyValue(String name)
		{
		if (instanciatedPropertyValues != null)
			{
			// Looks the child up by name. Returns null when no property value was ever added.
			return instanciatedPropertyValues.get(name);
			}
		return null;
		}

	public final Iterator<MIRPropertyValue> getInstanciatedPropertyValueIterator()
		{
		if (instanciatedPropertyValues != null)
			{
			return instanciatedPropertyValues.iterator();
			}
		// With no collection, callers get an empty iterator instead of null.
		return MIRObjectCollections.<MIRPropertyValue>emptySet().iterator();
		}

	// removes the child and its link to this object
	public final boolean removeInstanciatedPropertyValue(MIRPropertyValue child)
		{
		if (child != null && instanciatedPropertyValues != null)
			{
			String oldName = child.getName();
			if (instanciatedPropertyValues.remove(child))
				{
				child.hasPropertyType = null;
				// Resetting to null keeps the rule that an empty link has no collection object.
				if (instanciatedPropertyValues.isEmpty())
					{
					instanciatedPropertyValues = null;
					}
				child._rename(oldName);
				return true;
				}
			}
		return false;
		}

	// removes link in childs and childs
	public final void removeInstanciatedPropertyValues()
		{
		if (instanciatedPropertyValues != null)
			{
			Iterator<MIRPropertyValue> iter = instanciatedPropertyValues.iterator();
			while (iter.hasNext())
				{
				MIRPropertyValue child = iter.next();
				// Only the back references are cleared here. Unlike the single remove, the
				// children are not passed through _rename.
				child.hasPropertyType = null;
				}
			instanciatedPropertyValues = null;
			}
		}

	protected transient MIRPropertyElementTypeScope hasPropertyElementTypeScope = null;

	public final void addPropertyElementTypeScope(MIRPropertyElementTypeScope parent)
		{
		if (parent == null)
			{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("PropertyType", "PropertyElementTypeScope"));
			}
		// Only one scope is allowed. The same scope again throws CANNOT_ADD_TWICE, a different one
		// throws ALREADY_LINKED, so moving to a new scope needs removePropertyElementTypeScope
		// first.
		if (parent._equals(this))
			{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("PropertyType", "PropertyElementTypeScope"));
			}
		if (hasPropertyElementTypeScope != null)
			{
			if (hasPropertyElementTypeScope._equals(parent))
				{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("PropertyType", "PropertyElementTypeScope"));
				}
			else
				{
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("PropertyType", "PropertyElementTypeScope"));
				}
			}
		hasPropertyElementTypeScope = parent;
		// The field is set first, then this object is added to the scope's own collection, so both
		// sides of the link agree.
		hasPropertyElementTypeScope.getPropertyTypeCollection().add(this);
		}

	public final MIRPropertyElementTypeScope getPropertyElementTypeScope()
		{
		return hasPropertyElementTypeScope;
		}

	public final boolean removePropertyElementTypeScope()
		{
		if (hasPropertyElementTypeScope != null)
			{
			// Edits the scope's propertyTypes field directly and nulls it once it is empty,
			// matching the null-means-empty rule on that side.
			hasPropertyElementTypeScope.propertyTypes.remove(this);
			if (hasPropertyElementTypeScope.propertyTypes.isEmpty())
				{
				hasPropertyElementTypeScope.propertyTypes = null;
				}
			hasPropertyElementTypeScope = null;
			return true;
			}
		return false;
		}

	protected transient MIRObjectCollection<MIRTypeValue> typeValues = null;
	protected           MIRObjectCollection<MIRTypeValue> getTypeValueCollection()
		{
		// Type values use the NAME_VALUE collection kind. addTypeValue checks name clashes in that
		// collection through _allowName.
		typeValues = MIRObjectCollections.get(typeValues, MIRSdkCollection.Type.NAME_VALUE);
		return typeValues;
		}

	// Sorted Set of the typevalues
	public SortedSet<MIRTypeValue> getTypeValues()
		{
		return MIRObjectCollections.sortedSet(typeValues);
		}

	public final void addTypeValue(MIRTypeValue child)
		{
		if (child == null)
			{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("PropertyType", "TypeValue"));
			}
		if (child._equals(this))
			{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("PropertyType", "TypeValue"));
			}
		if (child.hasPropertyType != null)
			{
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TypeValue", "PropertyType"));
			}
		if (typeValues != null)
			{
			if (typeValues.contains(child))
				{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("PropertyType", "TypeValue"));
				}
			// The name check runs only when a collection already exists, so the first type value
			// is always accepted.
			if (!_allowName(typeValues, child))
				{
				throw new IllegalArgumentException(MIRSDK.NAME_COLLISION.getMessage("PropertyType", this.getPath(), "TypeValue", "NameValue", child.getPath()));
				}
			}
		getTypeValueCollection().add(child);
		child.hasPropertyType = this;
		}

	public final boolean addTypeValueUniqueName(MIRTypeValue child)
		{
		// Uses '/' as the separator when building a unique name.
		return addTypeValueUniqueName(child, '/');
		}

	public final boolean addTypeValueUniqueName(MIRTypeValue child, char separator)
		{
		if (child == null)
			{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("PropertyType", "TypeValue"));
			}
		if (child._equals(this))
			{
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("PropertyType", "TypeValue"));
			}
		if (child.hasPropertyType != null)
			{
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("TypeValue", "PropertyType"));
			}
		boolean rename = false;
		if (typeValues != null)
			{
			if (typeValues.contains(child))
				{
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("PropertyType", "TypeValue"));
				}
			if (!_allowName(typeValues, child))
				{
				// Instead of throwing on a name clash, the child is renamed before it is added,
				// using _setUniqueName with the given separator. The method returns true only in
				// this case.
				child._rename(child._setUniqueName(typeValues, separator));
				rename = true;
				}
			}
		getTypeValueCollection().add(child);
		child.hasPropertyType = this;
		return rename;
		}

	public final int getTypeValueCount()
		{
		if (typeValues != null)
			{
			return typeValues.size();
			}
		return 0;
		}

	public final boolean containsTypeValue(MIRTypeValue child)
		{
		if (child != null && typeValues != null)
			{
			return typeValues.contains(child);
			}
		return false;
		}

	public final MIRTypeValue getTypeValue(String name)
		{
		if (typeValues != null)
			{
			return typeValues.get(name);
			}
		return null;
		}

	public final Iterator<MIRTypeValue> getTypeValueIterator()
		{
		if (typeValues != null)
			{
			return typeValues.iterator();
			}
		return MIRObjectCollections.<MIRTypeValue>emptySet().iterator();
		}
	public final List<MIRTypeValue> getTypeValueByPosition()
		{
		if (typeValues != null)
			{
			List<MIRTypeValue> list = new ArrayList<MIRTypeValue>();
			list.addAll(typeValues.values());
			// Builds a new list sorted by MIRTypeValue.ByPosition. Changing the list does not
			// change the collection.
			MIRObjectCollections.sort(list, MIRTypeValue.ByPosition);
			return list;
			}
		return MIRObjectCollections.<MIRTypeValue>emptyList();
		}
	
	// removes the child and its link to this object
	public final boolean removeTypeValue(MIRTypeValue child)
		{
		if (child != null && typeValues != null)
			{
			if (typeValues.remove(child))
				{
				child.hasPropertyType = null;
				if (typeValues.isEmpty())
					{
					// An emptied collection goes back to null, as it does for property values.
					typeValues = null;
					}
				return true;
				}
			}
		return false;
		}

	// removes link in childs and childs
	public final void removeTypeValues()
		{
		if (typeValues != null)
			{
			Iterator<MIRTypeValue> iter = typeValues.iterator();
			while (iter.hasNext())
				{
				MIRTypeValue child = iter.next();
				// Clears every back reference and then drops the whole collection at once.
				child.hasPropertyType = null;
				}
			typeValues = null;
			}
		}

	//----------------------metaInformation----

	// create the MetaClasss
	private static MIRMetaClass metaClass = staticGetMetaClass();
	/**
	 * Runs once, during class initialization, through the metaClass field initializer. Later calls
	 * return the cached instance. The attribute defaults ("" , 0, "USER") match the field
	 * initializers above.
	 */
	public static  MIRMetaClass staticGetMetaClass()
		{
		if (metaClass == null)
			{
			// Create the metaclass
			metaClass = new MIRMetaClass(MIRModelObject.staticGetMetaClass(), MIRElementType.PROPERTY_TYPE, "PropertyType", false);
			// Create the attributes
			@SuppressWarnings("unused")
			MIRMetaAttribute eInitialValue = new MIRMetaAttribute(metaClass, MIRAttributeType.PROPERTY_TYPE__INITIAL_VALUE, "InitialValue", "java.lang.String", null, "");
			@SuppressWarnings("unused")
			MIRMetaAttribute eDataType = new MIRMetaAttribute(metaClass, MIRAttributeType.PROPERTY_TYPE__DATA_TYPE, "DataType", "java.lang.String", null, "");
			@SuppressWarnings("unused")
			MIRMetaAttribute ePosition = new MIRMetaAttribute(metaClass, MIRAttributeType.PROPERTY_TYPE__POSITION, "Position", "java.lang.Short", null, new Short((short)0));
			@SuppressWarnings("unused")
			MIRMetaAttribute eUsage = new MIRMetaAttribute(metaClass, MIRAttributeType.PROPERTY_TYPE__USAGE, "Usage", "java.lang.String", null, "USER");
			@SuppressWarnings("unused")
			MIRMetaAttribute eGroup = new MIRMetaAttribute(metaClass, MIRAttributeType.PROPERTY_TYPE__GROUP, "Group", "java.lang.String", null, "");
			// Create the links
			@SuppressWarnings("unused")
			MIRMetaLink eInstanciatedPropertyValue = new MIRMetaLink(metaClass, (short)221, "InstanciatedPropertyValue", false, (byte)0x01, MIRElementType.PROPERTY_VALUE, (short)222);
			@SuppressWarnings("unused")
			MIRMetaLink ePropertyElementTypeScope = new MIRMetaLink(metaClass, (short)220, "PropertyElementTypeScope", true, (byte)0x02, MIRElementType.PROPERTY_ELEMENT_TYPE_SCOPE, (short)218);
			// -- typeValues Definition --
			@SuppressWarnings("unused")
			MIRMetaLink eTypeValue = new MIRMetaLink(metaClass, (short)379, "TypeValue", false, (byte)0x03, MIRElementType.TYPE_VALUE, (short)380);
			}
		return metaClass;
		}
	// Method to get the MetaClass
	public MIRMetaClass getMetaClass()
		{
		// Each instance shares the one static metaclass.
		return staticGetMetaClass();
		}

	//----------------------Comparator----

	protected transient static final Comparator<MIRPropertyType> ByPosition = new Comparator<MIRPropertyType>()
		{
			public int compare(MIRPropertyType x, MIRPropertyType y)
				{
				// The shorts are widened to int, so the subtraction cannot overflow. For positions
				// 3 and 10 it returns -7, which puts 3 first.
				return x.getPosition()-y.getPosition();
				}
		};
	
	/**
	 * Orders by usage, then scope, then group, then position, then name. Both objects must be
	 * linked to a scope, because getPropertyElementTypeScope() is dereferenced without a null
	 * check.
	 */
	static public class MIRPropertyTypeComparator
					   implements Comparator<MIRPropertyType>
		{
		public int compare(MIRPropertyType x, MIRPropertyType y)
			{
			int comparison = x.getUsage().compareTo(y.getUsage());
			if (comparison != 0) { return comparison; }
			comparison = x.getPropertyElementTypeScope().getScope() - y.getPropertyElementTypeScope().getScope();
			if (comparison != 0) { return comparison; }
			comparison = x.getGroup().compareTo(y.getGroup());
			if (comparison != 0) { return comparison; }
			comparison = x.getPosition() - y.getPosition();
			if (comparison != 0) { return comparison; }
			return x.getName().compareTo(y.getName());
			}
		}

	// Return the Full Name: usage (unless USER) and group as dotted prefixes of the name
	public String getFullName()
			{
			// For usage "SAS", group "G" and name "Format" the result is "SAS.G.Format". For usage
			// "USER" with an empty group it is just "Format". A non-USER usage that is "" adds no
			// prefix.
			StringBuilder sb = new StringBuilder();
			if(!aUsage.equals(MIRPropertyTypeList.PROPERTY_USAGE_USER))
				{
				if (aUsage.length() != 0)
					{
					sb.append(aUsage);
					sb.append(".");
					}
				if (aGroup.length() != 0)
					{
					sb.append(aGroup);
					sb.append(".");
					}
				}
			else
				{
				if (aGroup.length() != 0)
					{
					sb.append(aGroup);
					sb.append(".");
					}
				}
			sb.append(aName);

			return sb.toString();
			}

	protected void _rename(String oldName)
		{
		if (hasPropertyElementTypeScope != null)
			{
			// This object is re-keyed under its new name in the scope's propertyTypes before the
			// base class rename runs, so lookups by name in the scope stay correct.
			hasPropertyElementTypeScope.propertyTypes.rename(this, oldName);
			}

		super._rename(oldName);
		}
	// End of class MIRPropertyType
	}
