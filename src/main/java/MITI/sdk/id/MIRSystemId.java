/*
 * Lists the kinds of system id an object can have, each telling what the id's local part is built
 * from; it holds no state or behaviour.
 */
package MITI.sdk.id;

/**
 * System id of an object: what its local part is made of.
 */
public class MIRSystemId {

	public enum Type {
		/** The native id the object was read with. */
		NATIVE_ID,
		/** A name: of the object, or of its key under its parent link. */
		LOGICAL,
		/** A physical name, the key under its parent link. */
		PHYSICAL,
		/** A hash of the attribute values: the object has no key under its parent link. */
		RANDOM
	}
}
