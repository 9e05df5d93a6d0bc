package MITI.code.analyzer;

import MITI.code.astree.NodeLiteralType;

import java.util.HashMap;
import java.util.Map;

/**
 * Indicates the abstract types available to represent basic components of the execution tree. This are applicable for both 
 * literal representation as well as variables. 
 */
public enum ExecutionAtomType {
	/**
	 * Indicates that this ExecutionAtom has no implicit information about its type.
	 */
	UNKNOWN(""),
	/**
	 * Indicates that this ExecutionAtom corresponds to a namespace item, e.g. a package, directory, identifier or module.
	 */
	NAMESPACE("NAMESPACE"),
	/**
	 * Indicates that this ExecutionAtom represents a simple text, e.g. "Hello world."
	 */
	STRING("STRING"),
	/**
	 * Indicates that this ExecutionAtom represents a simple boolean value, meaning "true" or "false"
	 */
	BOOLEAN("BOOLEAN"),
	/**
	 * Indicates that this ExecutionAtom represents a simple number, e.g. 1, 3.14159
	 */
	NUMBER("NUMBER"),
	/**
	 * Indicates that this ExecutionAtom represents a complex value, e.g. an instance of a class.
	 */
	COMPLEX("COMPLEX"),
	/**
	 * Indicates that this ExecutionAtom represents an array of values.
	 */
	SEQUENCE("SEQUENCE");

	private final String name;
	/**
	 * Filled lazily by valueFromName() and keyed by display name, so UNKNOWN is stored under "".
	 */
	private static Map<String, ExecutionAtomType> names = new HashMap<String, ExecutionAtomType>();

	private ExecutionAtomType(String name) {
		this.name = name;
	}

	/**
	 * Retrieves a name representation of the type. This name is not suitable to comparison, identification or anything else than 
	 * error messages and textual representation. For the sake of avoiding errors, consider using the enum value and not its corresponding
	 * string name as type identifiers.
	 * 
	 * @return a name representing of the type instance 
	 */
	public String getName() {
		return this.name;
	}
	
	/**
	 * Lookup is exact and case-sensitive. A null, unknown or differently cased name such as
	 * "string" gives UNKNOWN, never null.
	 */
	static ExecutionAtomType valueFromName(String name) {
		// Fill the name cache on first use.
		if(names.isEmpty()) {
			for(ExecutionAtomType value : ExecutionAtomType.values()) {
				names.put(value.name, value);
			}
		}
		ExecutionAtomType value = names.get(name);
		if(value == null) {
			value = UNKNOWN;
		}
		return value;
	}
	
	static ExecutionAtomType valueFromNodeLiteralType(NodeLiteralType type) {
		if(type == NodeLiteralType.NUMBER) {
			return NUMBER;
		} else if(type == NodeLiteralType.STRING) {
			return STRING;
		} else if(type == NodeLiteralType.BOOLEAN) {
			return BOOLEAN;
		}
		// Any other literal type, and null, maps to UNKNOWN.
		return UNKNOWN;
	}
}
