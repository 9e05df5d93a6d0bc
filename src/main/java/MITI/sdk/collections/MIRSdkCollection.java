/*
 * Root interface of the SDK's link collections. It exposes the key type and case rule that
 * MIRObjectCollectionKey uses to build and compare member keys, plus size and emptiness.
 */
package MITI.sdk.collections;

/**
 * Common view of every collection the SDK keeps for a link: how its members are keyed.
 */
public interface MIRSdkCollection {

	/**
	 * How the members of a collection are keyed.
	 * OBJECT: any number of objects, whatever their names.
	 * NAME: one object a name.
	 * OPTIONAL_NAME: one object a name, any number of objects with an empty name.
	 * PHYSICAL_NAME: one object a physical name (the name where the physical name is empty).
	 * NAME_VALUE: one object a name (the value of a type value whose name is empty).
	 */
	enum Type {
		OBJECT, NAME, OPTIONAL_NAME, PHYSICAL_NAME, NAME_VALUE
	}

	Type getType();

	/**
	 * When false, keys are upper-cased before they are compared.
	 */
	boolean isCaseSensitive();

	int size();

	boolean isEmpty();
}
