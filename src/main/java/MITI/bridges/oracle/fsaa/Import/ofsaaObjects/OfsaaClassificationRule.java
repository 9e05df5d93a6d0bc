/*
 * A named, described rule whose Map child nodes each give a source entity and attribute and a
 * target entity and attribute.
 */
package MITI.bridges.oracle.fsaa.Import.ofsaaObjects;

import java.util.HashSet;
import java.util.Set;

public class OfsaaClassificationRule extends BaseOfsaaObject implements IOfsaaNamedObject
{
	@OfsaaAttributeAnnotation(attributeName="name")
	String name;

	@Override public String getName() {
		return name;
	}

	@OfsaaAttributeAnnotation(attributeName="description")
	String description;

	public String getDescription() {
		return description;
	}

	@OfsaaNodeAnnotation(nodeName="Map")
	public static class Mapping{
		/**
		 * Read from the sourceEntity attribute, so its user defined property name would be derived
		 * from that attribute name, not from this field's name.
		 */
		@OfsaaAttributeAnnotation(attributeName="sourceEntity")
		String sourceEntityId;
		public String getSourceEntityId() {
			return sourceEntityId;
		}

		@OfsaaAttributeAnnotation(attributeName="sourceAttribute")
		String sourceAttribute;
		public String getSourceAttribute() {
			return sourceAttribute;
		}

		@OfsaaAttributeAnnotation(attributeName="targetEntity")
		String targetEntity;
		public String getTargetEntity() {
			return targetEntity;
		}

		@OfsaaAttributeAnnotation(attributeName="targetAttribute")
		String targetAttribute;
		public String getTargetAttribute() {
			return targetAttribute;
		}
	}

	/**
	 * Mapping does not override equals, so identical maps are all kept. The set is unordered, and
	 * getMappings returns a copy.
	 */
	Set<Mapping> maps = new HashSet<Mapping>();

	@OfsaaMethodAnnotation(methodName="Map")
	void addMap(Mapping m) {
		maps.add(m);
	}

	public Set<Mapping> getMappings() {
		return new HashSet<Mapping>(maps);
	}
}
