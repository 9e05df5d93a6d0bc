package MITI.bridges.bridgelib;

import MITI.sdk.MIRArgument;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassType;
import MITI.sdk.MIRConcreteType;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * The types of a model: base types, class types, array types, and the merging of equal types.
 */
public class MIRTypeLib
{
	private static final String ARRAY = "SQL_ARRAY";

	/**
	 * The type of the model with that name and element type, or null.
	 */
	public static MIRType getType(MIRModel model, String name, short elementType)
	{
		for (Iterator<MIRType> it = model.getTypeIterator(); it.hasNext();)
		{
			MIRType type = it.next();
			if (type.getElementType() == elementType && type.getName().equals(name))
				return type;
		}
		return null;
	}

	/**
	 * A base type of that data type (a data type, logical or display name), not yet in a model.
	 */
	public static MIRBaseType createBaseType(String name)
	{
		String dataType = MIRBaseTypeList.getDataTypeName(name);
		MIRBaseType baseType = new MIRBaseType();
		baseType.setDataType(dataType == null ? name : dataType);
		baseType.setName(dataType == null ? name : MIRBaseTypeList.getDataTypeDisplayName(dataType));
		return baseType;
	}

	/**
	 * The model's base type of that data type, added to the model when it has none.
	 */
	public static MIRBaseType getBaseType(MIRModel model, String name)
	{
		MIRBaseType created = createBaseType(name);
		for (Iterator<MIRType> it = model.getTypeIterator(); it.hasNext();)
		{
			MIRType type = it.next();
			if (type instanceof MIRBaseType && ((MIRBaseType) type).getDataType().equalsIgnoreCase(created.getDataType()))
				return (MIRBaseType) type;
		}
		model.addType(created);
		return created;
	}

	public static MIRBaseType getUndefinedBaseType(MIRModel model)
	{
		return getBaseType(model, MIRBaseTypeList.getDataTypeName("undefined"));
	}

	/**
	 * The class type of the class, made and added to the model when the class has none.
	 */
	public static MIRClassType createClassType(MIRClass aClass, MIRModel model)
	{
		MIRClassType classType = aClass.getClassType();
		if (classType == null)
		{
			classType = new MIRClassType();
			classType.setName(aClass.getName());
			aClass.addClassType(classType);
			model.addType(classType);
		}
		return classType;
	}

	/**
	 * An array of the type: "name[]" for each dimension (one when the dimension is not known),
	 * derived from the array base type; added to the model when asked.
	 */
	public static MIRDerivedType createArrayType(int dimension, MIRType ofType, MIRModel model, boolean addToModel)
	{
		StringBuilder name = new StringBuilder(ofType.getName());
		for (int i = 0; i < Math.max(dimension, 1); i++)
			name.append("[]");
		MIRDerivedType arrayType = new MIRDerivedType();
		arrayType.setName(name.toString());
		arrayType.setDataType(ARRAY);
		arrayType.addArrayOfType(ofType);
		arrayType.addDerivedFromConcreteType(getBaseType(model, ARRAY));
		if (addToModel)
			model.addType(arrayType);
		return arrayType;
	}

	/**
	 * Merges the derived types of the model that are equal (same name, data type, native type,
	 * length, scale and base, no values nor identity of their own and used only by features and arguments):
	 * their features and arguments move to the first one and the others are deleted.
	 */
	public static void factorizeTypes(MIRModel model)
	{
		factorizeTypes(model, false, false);
	}

	/**
	 * As factorizeTypes(model); with mergeBaseTypes the base types of the same data type are
	 * merged too, and with deleteUnusedTypes the derived types nothing refers to are deleted.
	 */
	public static void factorizeTypes(MIRModel model, boolean mergeBaseTypes, boolean deleteUnusedTypes)
	{
		HashMap<List<Object>, MIRDerivedType> kept = new HashMap<List<Object>, MIRDerivedType>();
		ArrayList<MIRDerivedType> duplicates = new ArrayList<MIRDerivedType>();
		for (Iterator<MIRType> it = model.getTypeIterator(); it.hasNext();)
		{
			MIRType type = it.next();
			if (!(type instanceof MIRDerivedType) || !isFactorizable((MIRDerivedType) type))
				continue;
			MIRDerivedType derived = (MIRDerivedType) type;
			List<Object> key = List.of(derived.getName(), Objects.toString(derived.getDataType()), Objects.toString(derived.getNativeDataType()),
				derived.getLength(), derived.getScale(), Objects.toString(System.identityHashCode(derived.getDerivedFromConcreteType())),
				Objects.toString(System.identityHashCode(derived.getArrayOfType())));
			if (kept.putIfAbsent(key, derived) != null)
			{
				MIRDerivedType target = kept.get(key);
				moveUsers(derived, target);
				duplicates.add(derived);
			}
		}
		ArrayList<MIRType> deleted = new ArrayList<MIRType>(duplicates);
		HashMap<String, MIRBaseType> baseTypes = new HashMap<String, MIRBaseType>();
		for (Iterator<MIRType> it = model.getTypeIterator(); it.hasNext();)
		{
			MIRType type = it.next();
			if (mergeBaseTypes && type instanceof MIRBaseType)
			{
				MIRBaseType first = baseTypes.putIfAbsent(((MIRBaseType) type).getDataType().toUpperCase(), (MIRBaseType) type);
				if (first != null && type.getArrayTypeOfDerivedTypeCount() == 0 && type.getAliasTypeCount() == 0
					&& type.getExpressionNodeCount() == 0 && type.getOperationCount() == 0)
				{
					ArrayList<MIRDerivedType> derived = new ArrayList<MIRDerivedType>();
					((MIRBaseType) type).getDerivedTypeIterator().forEachRemaining(derived::add);
					for (MIRDerivedType d : derived)
					{
						d.removeDerivedFromConcreteType();
						d.addDerivedFromConcreteType(first);
					}
					moveUsers((MIRBaseType) type, first);
					deleted.add(type);
				}
			}
			else if (deleteUnusedTypes && type instanceof MIRDerivedType && !duplicates.contains(type)
				&& isFactorizable((MIRDerivedType) type) && type.getFeatureCount() == 0 && type.getArgumentCount() == 0)
				deleted.add(type);
		}
		for (MIRType type : deleted)
			type.delete();
	}

	private static boolean isFactorizable(MIRDerivedType type)
	{
		return type.getTypeValueCount() == 0 && type.getDerivedTypeCount() == 0 && type.getArrayTypeOfDerivedTypeCount() == 0
			&& type.getAliasTypeCount() == 0 && type.getExpressionNodeCount() == 0 && type.getOperationCount() == 0 && type.getIdentity() == null;
	}

	private static void moveUsers(MIRConcreteType from, MIRConcreteType to)
	{
		ArrayList<MIRFeature> features = new ArrayList<MIRFeature>();
		from.getFeatureIterator().forEachRemaining(features::add);
		for (MIRFeature feature : features)
		{
			feature.removeType();
			feature.addType(to);
		}
		ArrayList<MIRArgument> arguments = new ArrayList<MIRArgument>();
		from.getArgumentIterator().forEachRemaining(arguments::add);
		for (MIRArgument argument : arguments)
		{
			argument.removeType();
			argument.addType(to);
		}
	}
}
