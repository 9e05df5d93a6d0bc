/*
 * Common base of every OFSAA object read from XML. Fields that carry OfsaaAttributeAnnotation are
 * filled from the XML attributes of the same name. Methods that carry OfsaaMethodAnnotation
 * receive the child nodes whose classes carry OfsaaNodeAnnotation. createUDPData later walks the
 * same annotations by reflection and copies each non-null attribute value onto a MIR element as a
 * user defined property. The store and source file fields tie an object back to the loader and the
 * file it was read from.
 */
package MITI.bridges.oracle.fsaa.Import.ofsaaObjects;

import MITI.bridges.bridgelib.MIRUdpLib;
import MITI.bridges.oracle.fsaa.Import.OfsaaFolderStructure.OfsaaFile;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRPropertyType;

import java.lang.reflect.Field;
import java.util.LinkedHashSet;
import java.util.Set;

public class BaseOfsaaObject
{
	@OfsaaAttributeAnnotation(attributeName="id")
	String id;

	/**
	 * Has no attribute annotation, so createUDPData never turns it into a property.
	 */
	String type;

	OfsaaObjectStore store;

	/**
	 * StoreLoader sets this only on the object it keeps for an id, which is the first one read
	 * with that id.
	 */
	OfsaaFile sourceOfsaaFile;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public OfsaaObjectStore getStore() {
		return store;
	}

	/**
	 * A reference to another object by its id and type.
	 */
	@OfsaaNodeAnnotation(nodeName="Dependency")
	public static class Dependency{
		@OfsaaAttributeAnnotation(attributeName="id")
		String dependencyObjectId;
		public String getDependencyObjectId() {
			return dependencyObjectId;
		}

		@OfsaaAttributeAnnotation(attributeName="type")
		String dependencyObjectType;
		public String getDependencyObjectType() {
			return dependencyObjectType;
		}

		/**
		 * The class comes from OfsaaObjectLoader for the type name; getDependency(Class) compares
		 * it by identity.
		 */
		public Class<? extends BaseOfsaaObject> getClassType() {
			return OfsaaObjectLoader.getClass(dependencyObjectType);
		}
	}

	/**
	 * Insertion order is kept, so getDependency returns the earliest matching node. Dependency
	 * does not override equals, so two nodes with the same id and type are both kept.
	 */
	Set<Dependency> dependencies = new LinkedHashSet<Dependency>();

	@OfsaaMethodAnnotation(methodName="Dependency")
	void addDependency(Dependency d) {
		dependencies.add(d);
	}

	/**
	 * Returns a copy in the same order, so callers cannot change the object's own set.
	 */
	public Set<Dependency> getDependecies() {
		return new LinkedHashSet<Dependency>(dependencies);
	}

	/**
	 * The first dependency whose type loads as the class, or null.
	 */
	public Dependency getDependency(Class<? extends BaseOfsaaObject> clazz) {
		// Dependencies without a type are skipped before their class is looked up.
		for (Dependency d : dependencies)
			if (d.dependencyObjectType != null && d.getClassType() == clazz)
				return d;
		return null;
	}

	/**
	 * The first dependency of the type, or null.
	 */
	public Dependency getDependency(String type) {
		// The type is the receiver of equals, so a null type throws NullPointerException, while
		// dependencies without a type never match.
		for (Dependency d : dependencies)
			if (type.equals(d.dependencyObjectType))
				return d;
		return null;
	}

	public OfsaaFile getSourceOfsaaFile() {
		return sourceOfsaaFile;
	}

	@Override public String toString() {
		return type + " " + id;
	}

	/**
	 * "applicationName" gives "Application Name".
	 */
	public static String getUDPName(String attributeName) {
		// Upper-cases the first character, then puts a space before each capital that follows a
		// lowercase letter or digit: "sourceExpression" gives "Source Expression" and "dataType"
		// gives "Data Type". An empty name throws StringIndexOutOfBoundsException.
		return Character.toUpperCase(attributeName.charAt(0)) + attributeName.substring(1).replaceAll("([a-z0-9])([A-Z])", "$1 $2");
	}

	/**
	 * Each annotated attribute with a value, from the object's class and its superclasses, becomes a
	 * user defined property of the element, declared in the model.
	 */
	public static void createUDPData(BaseOfsaaObject object, MIRElement element, MIRModel model) {
		// Climbs to Object, so annotated fields inherited from BaseOfsaaObject, such as id, are
		// included with the subclass's own fields.
		for (Class<?> cls = object.getClass(); cls != null; cls = cls.getSuperclass()) {
			for (Field f : cls.getDeclaredFields()) {
				OfsaaAttributeAnnotation a = f.getAnnotation(OfsaaAttributeAnnotation.class);
				if (a == null)
					continue;
				try {
					// The annotated fields are package-private, so reflection needs access turned
					// on before reading them.
					f.setAccessible(true);
					Object value = f.get(object);
					// Null attributes create no property; every other value is stored as its
					// toString text under a string-typed property named by getUDPName.
					if (value != null) {
						MIRPropertyType type = MIRUdpLib.fetchPropertyType(model, element.getElementType(), getUDPName(a.attributeName()),
							(byte) 0, "", "", "SQL_VARCHAR", true);
						MIRUdpLib.setPropertyValue(type, value.toString(), element);
					}
				} catch (IllegalAccessException e) {
				}
			}
		}
	}
}
