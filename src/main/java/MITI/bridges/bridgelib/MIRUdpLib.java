package MITI.bridges.bridgelib;

import MITI.sdk.MIRElement;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRPropertyElementTypeScope;
import MITI.sdk.MIRPropertyType;
import MITI.sdk.MIRPropertyValue;

import java.util.Iterator;

/**
 * User defined properties: the property types a model declares for a kind of element, and the
 * values its elements hold for them.
 */
public class MIRUdpLib
{
	public static MIRPropertyType fetchPropertyType(MIRModel model, short scope, String name, byte kind, String usage,
		String group, String dataType, boolean create)
	{
		return fetchPropertyType(model, scope, name, kind, usage, group, dataType, create, "");
	}

	/**
	 * The property type of that name declared for the element type (the scope) in the model. When
	 * there is none, with create it is added with the usage, group, data type and initial value
	 * given; without, the answer is null.
	 */
	public static MIRPropertyType fetchPropertyType(MIRModel model, short scope, String name, byte kind, String usage,
		String group, String dataType, boolean create, String initialValue)
	{
		MIRPropertyElementTypeScope typeScope = null;
		for (Iterator<MIRPropertyElementTypeScope> it = model.getPropertyElementTypeScopeIterator(); it.hasNext();)
		{
			MIRPropertyElementTypeScope candidate = it.next();
			if (candidate.getScope() == scope)
			{
				typeScope = candidate;
				for (Iterator<MIRPropertyType> types = candidate.getPropertyTypeIterator(); types.hasNext();)
				{
					MIRPropertyType type = types.next();
					if (type.getName().equals(name))
						return type;
				}
			}
		}
		if (!create)
			return null;
		if (typeScope == null)
		{
			typeScope = new MIRPropertyElementTypeScope();
			typeScope.setScope(scope);
			model.addPropertyElementTypeScope(typeScope);
		}
		MIRPropertyType type = new MIRPropertyType();
		type.setName(name);
		type.setUsage(usage);
		type.setGroup(group);
		type.setDataType(dataType);
		type.setInitialValue(initialValue);
		type.setPosition((short) typeScope.getPropertyTypeCount());
		typeScope.addPropertyType(type);
		return type;
	}

	/**
	 * The element's value of the property type, or null.
	 */
	public static MIRPropertyValue getPropertyValue(MIRPropertyType type, MIRElement element)
	{
		for (Iterator<MIRPropertyValue> it = element.getPropertyValueIterator(); it.hasNext();)
		{
			MIRPropertyValue value = it.next();
			if (value.getPropertyType() == type)
				return value;
		}
		return null;
	}

	/**
	 * The text of the element's value of the property type, or "" when it has none.
	 */
	public static String getPropertyValueValue(MIRPropertyType type, MIRElement element)
	{
		MIRPropertyValue value = getPropertyValue(type, element);
		return value == null ? "" : value.getValue();
	}

	/**
	 * Sets the element's value of the property type, adding the value when it has none.
	 */
	public static MIRPropertyValue setPropertyValue(MIRPropertyType type, String value, MIRElement element)
	{
		MIRPropertyValue propertyValue = getPropertyValue(type, element);
		if (propertyValue == null)
		{
			propertyValue = new MIRPropertyValue();
			propertyValue.addPropertyType(type);
			element.addPropertyValue(propertyValue);
		}
		propertyValue.setValue(value);
		return propertyValue;
	}
}
