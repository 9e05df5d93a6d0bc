/*
 * Helpers for walking the DOM of a Developer export and filling model objects from its elements.
 * Element lookups match a tag either by its full name or by the part after the colon, and they
 * return empty lists or null rather than failing when the parent is missing. The object helpers
 * copy names, ids and types onto model elements and reach shared import state through static
 * members of MIRInformaticaDeveloperImport.
 */
package MITI.bridges.Informatica.Developer.Import;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.bridges.profiles.ProfileIds;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRCallTransformation;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRParameterDefinition;
import MITI.sdk.MIRStructuralFeature;
import MITI.sdk.MIRTransformation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reading the elements of an Informatica Developer export and the objects made from them. An
 * element is named by its tag or by its local part ("project:Project" is "Project"); a list of
 * objects sits in a container element ("contents" holding "IObject" elements); an object has its
 * id in imx:id, its type in xsi:type ("mapping:Mapping"), its name and description in name and
 * description.
 */
public class Util
{
	private static boolean isNamed(Element element, String name)
	{
		String tag = element.getTagName();
		// An empty name matches every tag. A tag without a colon gives indexOf -1, so substring(0)
		// compares the whole tag; "contents" and "x:contents" therefore both match "contents".
		return name.isEmpty() || tag.equals(name) || tag.substring(tag.indexOf(':') + 1).equals(name);
	}

	/** The child elements of this name ("" for all); none when the element is null. */
	public static List<Element> getElements(Element parent, String name)
	{
		List<Element> elements = new ArrayList<>();
		if (parent == null)
			return elements;
		// Only direct children are scanned, in document order, and text and comment nodes are
		// skipped.
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
			if (child instanceof Element && isNamed((Element) child, name))
				elements.add((Element) child);
		return elements;
	}

	public static Element getElementsFirst(Element parent, String name)
	{
		List<Element> elements = getElements(parent, name);
		return elements.isEmpty() ? null : elements.get(0);
	}

	/** The elements of this name held by the container elements of the element. */
	public static List<Element> getChildElements(Element parent, String container, String name)
	{
		// Searches exactly two levels. For "groups" and "TransformationFieldGroup" it collects the
		// groups under every groups child, in order, and deeper nesting is not searched.
		List<Element> elements = new ArrayList<>();
		for (Element list : getElements(parent, container))
			elements.addAll(getElements(list, name));
		return elements;
	}

	public static Element getChildElementsFirst(Element parent, String container, String name)
	{
		List<Element> elements = getChildElements(parent, container, name);
		return elements.isEmpty() ? null : elements.get(0);
	}

	/** The first element of this name ("" for any) at any depth under the element whose attribute has this value. */
	public static Element getElementsFilteredFirst(Element parent, String name, String attribute, String value)
	{
		if (parent == null)
			return null;
		// Unlike getElements, this searches all descendants in document order, so a nested element
		// can match before a later sibling. The parent itself is never tested.
		NodeList all = parent.getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++)
		{
			Element element = (Element) all.item(i);
			if (isNamed(element, name) && element.getAttribute(attribute).equals(value))
				return element;
		}
		return null;
	}

	public static String getName(Element element)
	{
		return element.getAttribute("name");
	}

	/** The type without its namespace: "mapping:Mapping" is "Mapping". */
	public static String getNativeType(String type)
	{
		// Without a colon the whole string is returned, so "Mapping" stays "Mapping".
		return type.substring(type.indexOf(':') + 1);
	}

	/**
	 * Names the object after the element, which gives it its description, its imx:id as native id
	 * and its xsi:type as native type.
	 */
	public static void setNamesAndDescriptions(Element element, MIRElement object)
	{
		// Empty attributes leave the existing type, name and description as they are. The native
		// id is always overwritten, and becomes an empty string when imx:id is absent, because DOM
		// getAttribute returns "" for a missing attribute.
		if (!element.getAttribute("xsi:type").isEmpty())
			object.setNativeType(getNativeType(element.getAttribute("xsi:type")));
		if (!getName(element).isEmpty())
			object.setName(getName(element));
		if (!element.getAttribute("description").isEmpty())
			object.setDescription(element.getAttribute("description"));
		object.setNativeId(element.getAttribute("imx:id"));
	}

	/**
	 * Returns the first element, in iteration order, whose native id equals the given one, or null
	 * if none does.
	 */
	public static MIRElement findByNativeId(Collection<? extends MIRElement> elements, String nativeId)
	{
		for (MIRElement element : elements)
			if (element.getNativeId().equals(nativeId))
				return element;
		return null;
	}

	public static MIRFeature findFeatureByNativeId(MIRClassifier classifier, String nativeId)
	{
		return (MIRFeature) findByNativeId(classifier.getFeatures(), nativeId);
	}

	/**
	 * The type of a field or feature: its type, precision and scale attributes converted for the
	 * system by the type names that the Developer shares with PowerCenter.
	 */
	static MIRDerivedType createType(MIRModel model, Element element, String system)
	{
		MIRDerivedType type = new MIRDerivedType();
		try
		{
			// Field types are converted from PowerCenter type names into the data store named by
			// the system, at version 1.0.0.
			type = new MIRDataTypeConverter(new MIRDataStoreVersion(system, 1, 0, 0), "INFORMATICA POWERCENTER").getImportType(
				element.getAttribute("type"), getInt(element, "precision"), getInt(element, "scale"), element.getAttribute("type"));
		}
		catch (MIRException e)
		{
			// If conversion fails, the new derived type is kept and marked undefined, so every
			// field still gets a type.
			type.setDataType(MIRDataTypeConverter.UNDEFINED);
		}
		// In both the converted and the undefined case, the type is added to the model and derived
		// from the base type of its logical data type.
		model.addType(type);
		type.addDerivedFromConcreteType(MIRTypeLib.getBaseType(model, MIRBaseTypeList.getLogicalName(type.getDataType())));
		return type;
	}

	private static int getInt(Element element, String attribute)
	{
		try
		{
			// A missing or non-numeric attribute gives 0, because the empty string from a missing
			// attribute fails to parse.
			return Integer.parseInt(element.getAttribute(attribute));
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/** Fills a feature from a field element: names, position, optional (nullable) and type. */
	static void setFeature(MIRModel model, Element element, MIRStructuralFeature feature, String system)
	{
		setNamesAndDescriptions(element, feature);
		feature.setPhysicalName(feature.getName());
		// A field element without xsi:type takes its native type from its tag, so
		// "model:TransformationField" gives TransformationField.
		if (element.getAttribute("xsi:type").isEmpty())
			feature.setNativeType(getNativeType(element.getTagName()));
		// Only the exact text "false" makes a field required; a missing nullable attribute means
		// the field is optional.
		feature.setOptional(!element.getAttribute("nullable").equals("false"));
		feature.addType(createType(model, element, system));
	}

	public static MIRAttribute createAttribute(MIRModel model, Element element, String system)
	{
		MIRAttribute attribute = new MIRAttribute();
		setFeature(model, element, attribute, system);
		return attribute;
	}

	/** A parameter of a model, call or transformation (on its model): its default value in defaultValue. */
	public static void defineParameter(Element parameter, MIRElement owner)
	{
		MIRParameterDefinition definition = new MIRParameterDefinition();
		setNamesAndDescriptions(parameter, definition);
		definition.setValue(parameter.getAttribute("defaultValue"));
		// A transformation's parameter belongs to its model, except for a call transformation,
		// which holds its own; parameters for any other owner are not added.
		if (owner instanceof MIRTransformation && !(owner instanceof MIRCallTransformation))
			owner = ((MIRTransformation) owner).getDiModel();
		if (owner instanceof MIRDiModel)
			((MIRDiModel) owner).addParameterDefinitionUniqueName(definition);
		else if (owner instanceof MIRCallTransformation)
			((MIRCallTransformation) owner).addParameterDefinitionUniqueName(definition);
	}

	/** The value a reusable transformation's parameter (by its imx:id in parameter) takes in a call. */
	public static void defineParameterBinding(Element binding, MIRCallTransformation call)
	{
		Element parameter = MIRInformaticaDeveloperImport.idsMap.get(binding.getAttribute("parameter"));
		// A binding whose parameter id is not in the id map is dropped without an error.
		if (parameter == null)
			return;
		MIRParameterDefinition definition = new MIRParameterDefinition();
		// Only the name and the value are set; the parameter's id and description are not copied.
		definition.setName(getName(parameter));
		definition.setValue(binding.getAttribute("value"));
		call.addParameterDefinitionUniqueName(definition);
	}

	public static Object getMappetObject(MIRElement element)
	{
		return MIRInformaticaDeveloperImport.bridgeInstance.mappetObject.get(element);
	}

	public static void putMappetObject(MIRElement element, Object object)
	{
		// A null object is not stored, so any earlier entry for the element stays in place.
		if (object != null)
			MIRInformaticaDeveloperImport.bridgeInstance.mappetObject.put(element, object);
	}

	/** Writes the model of its content, with the origin of the import, and unlinks it from the content. */
	public static void saveAndDeleteModel(MIRModel model) throws MIRException
	{
		// The content is read first, because removeContent at the end unlinks the model from it.
		MIRContent content = model.getContent();
		// Origin, encoding, profile and type factoring are set only when the model has no origin
		// yet, so a model saved again keeps its first origin.
		if (model.getMetadataOrigin() == null)
		{
			MIRMetadataOrigin origin = MIRInformaticaDeveloperImport.bridgeInstance.generateMetadataOrigin();
			model.addMetadataOrigin(origin);
			origin.setEncoding(BLIB.BP_ENCODING_ENUM_UTF_8.getId());
			origin.setProfileId(ProfileIds.INFORMATICA_POWERDEVELOPER__REPOSITORY);
			MIRTypeLib.factorizeTypes(model);
		}
		MIRInformaticaDeveloperImport.xmiManager.savePartialModel(content);
		model.removeContent();
	}
}
