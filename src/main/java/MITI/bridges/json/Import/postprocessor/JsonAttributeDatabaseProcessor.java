/*
 * Watches the scalar values read for JSON attributes. Only for attributes named $ref or $db does
 * it store the value as the attribute's comment; preprocess is left empty.
 */
package MITI.bridges.json.Import.postprocessor;

import MITI.bridges.json.Import.JsonMetadataLoader;
import MITI.sdk.MIRFeature;

import java.util.Stack;

/**
 * Keeps the last value read for the $ref and $db features of a database reference in the feature's
 * comment, where JsonObjectDatabaseProcessor reads it when the object is left.
 */
public class JsonAttributeDatabaseProcessor {

	/**
	 * Executed when an attribute name is read, does nothing in the base implementation
	 *
	 * @param ancestors Parents of the attribute, the attribute on top.
	 * @param attribute The attribute.
	 */
	public void preprocess(final Stack<JsonMetadataLoader.JsonParent> ancestors, final MIRFeature attribute) {
		//nothing to do
	}

	/**
	 * Executed when a scalar value of the attribute is read
	 *
	 * @param ancestors Parents of the attribute, the attribute on top.
	 * @param attribute The attribute.
	 * @param value     The value text.
	 */
	public void postprocess(final Stack<JsonMetadataLoader.JsonParent> ancestors, final MIRFeature attribute, final String value) {
		String name = attribute.getName();
		// The match is exact and case-sensitive; other attributes keep their comments.
		if (name.equals("$ref") || name.equals("$db")) {
			// Each call overwrites the comment, so when an attribute is read several times only
			// its last value remains.
			attribute.setComment(value);
		}
	}
}
