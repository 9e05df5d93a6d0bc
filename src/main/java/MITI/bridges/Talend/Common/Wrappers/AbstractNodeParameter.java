/*
 * Typed readings are built on the subclass's getValue(), so each view supplies only the raw
 * string.
 */
package MITI.bridges.Talend.Common.Wrappers;

/**
 * Common part of the DOM and JSON parameter views: the typed readings are made from getValue().
 */
public abstract class AbstractNodeParameter implements INodeParameter {

	@Override
	public boolean isInteger() {
		String value = getValue();
		if (value == null || value.isEmpty()) {
			return false;
		}
		try {
			// Whitespace is trimmed first: " 12 " counts, while "1.5" or a number beyond int range
			// does not.
			Integer.parseInt(value.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Call only when isInteger() is true; other values throw NumberFormatException.
	 */
	@Override
	public int asInteger() {
		return Integer.parseInt(getValue().trim());
	}

	@Override
	public boolean asBool() {
		// True only for "true" in any case; null or any other text gives false.
		return Boolean.parseBoolean(getValue());
	}
}
