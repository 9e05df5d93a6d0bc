/*
 * Defines the bits that switch checks on and the named levels that combine them; levels are fixed
 * instances, found by name. DISABLED and NONE share code 0 and differ only in name, so comparing
 * codes cannot tell them apart.
 */
package MITI.sdk.validation;

/**
 * Validation levels. The code of a level is a set of bits, each switching on one kind of check.
 */
public final class MIRValidationLevel {

	/** Validate the objects held by an object, through its links of type 3. */
	public static final int VALID_RECURSIVE = 0x01;
	/** Check that every linked object belongs to the validated model. */
	public static final int VALID_ALL_LINKS = 0x02;
	/** Run the semantic rules of each object type. */
	public static final int VALID_SEMANTIC = 0x04;
	/** Also report what the semantic rules only warn about. */
	public static final int VALID_VERBOSE = 0x08;
	/** The model was read by a browse: some attributes a full import sets are not required. */
	public static final int VALID_BROWSE = 0x10;

	/**
	 * A validation level: a name and a code.
	 */
	public static final class Enum {
		private final String name;
		private final int code;

		/**
		 * The private constructor limits the levels to the constants declared in this class.
		 */
		private Enum(String name, int code) {
			this.name = name;
			this.code = code;
		}

		public String getName() {
			return name;
		}

		public int getCode() {
			return code;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	/** No validation, and no message about it. */
	public static final Enum DISABLED = new Enum("disabled", 0);
	/** No validation. */
	public static final Enum NONE = new Enum("none", 0);
	/** The objects held by the model, their parents and links. */
	public static final Enum BASIC = new Enum("basic", VALID_RECURSIVE | VALID_ALL_LINKS);
	/** BASIC for a model read by a browse. */
	public static final Enum BROWSE = new Enum("browse", VALID_RECURSIVE | VALID_ALL_LINKS | VALID_BROWSE);
	/** BASIC and the semantic rules, warnings included. */
	public static final Enum ADVANCED = new Enum("advanced", VALID_RECURSIVE | VALID_ALL_LINKS | VALID_SEMANTIC | VALID_VERBOSE);

	/**
	 * Sets the search order for getByName; a new level must be added here to be found by name.
	 */
	private static final Enum[] LEVELS = { DISABLED, NONE, BASIC, BROWSE, ADVANCED };

	private MIRValidationLevel() {
	}

	public static Enum getDefaultLevel() {
		return BASIC;
	}

	/**
	 * @return the level of that name (in any case), or the default level for an unknown name.
	 */
	public static Enum getByName(String name) {
		for (Enum level : LEVELS) {
			// The name is trimmed and null counts as empty, so " Advanced " finds ADVANCED and
			// null falls back to the default.
			if (level.getName().equalsIgnoreCase(name == null ? "" : name.trim())) {
				return level;
			}
		}
		// An unknown name does not fail; for example, "full" gives BASIC without any message.
		return getDefaultLevel();
	}
}
