/*
 * Holds one data mapping read from XML. The loader fills each annotated string field from the XML
 * attribute of the same name. Each nested Map node becomes a Mapping, and the loader passes it to
 * addMap because that method's annotated name matches the node name. Callers then read the
 * collected mappings through getMappings.
 */
package MITI.bridges.oracle.fsaa.Import.ofsaaObjects;

import java.util.HashSet;
import java.util.Set;

public class OfsaaDataMapping extends BaseOfsaaObject{

	@OfsaaAttributeAnnotation(attributeName="name")
	String name;

	public String getName() {
		return name;
	}

	@OfsaaAttributeAnnotation(attributeName="description")
	String description;

	public String getDescription() {
		return description;
	}

	@OfsaaAttributeAnnotation(attributeName="folder")
	String folder;

	@OfsaaAttributeAnnotation(attributeName="code")
	String code;

	@OfsaaAttributeAnnotation(attributeName="applicationName")
	String applicationName;

	public String getApplicationName() {
		return applicationName;
	}

	@OfsaaAttributeAnnotation(attributeName="definitionLoadType")
	String definitionLoadType;

	@OfsaaAttributeAnnotation(attributeName="directBatch")
	String directBatch;

	/**
	 * Built for each Map node below the mapping. Its parentNodeName is left empty, so the node
	 * matches whatever node encloses it.
	 */
	@OfsaaNodeAnnotation(nodeName="Map")
	public static class Mapping{
		@OfsaaAttributeAnnotation(attributeName="id")
		String id;
		public String getId() {
			return id;
		}

		@OfsaaAttributeAnnotation(attributeName="type")
		String type;
		public  String getType() {
			return type;
		}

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

		/**
		 * Attribute names are compared with a case-sensitive equals, so only an attribute spelled
		 * exactly Expression fills this field.
		 */
		@OfsaaAttributeAnnotation(attributeName="Expression")
		String expression;
		public String getExpression() {
			return expression;
		}
	}

	/**
	 * Mapping does not override equals or hashCode, so the set keeps entries by identity: two Map
	 * nodes with identical values are both kept.
	 */
	Set<Mapping> maps = new HashSet<Mapping>();

	@OfsaaMethodAnnotation(methodName="Map")
	void addMap(Mapping f) {
		maps.add(f);
	}

	/**
	 * Returns a new set, so adding or removing entries in the result leaves this mapping's own set
	 * unchanged.
	 */
	public Set<Mapping> getMappings() {
		return new HashSet<Mapping>(maps);
	}
}
