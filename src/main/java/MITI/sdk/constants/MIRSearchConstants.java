package MITI.sdk.constants;

/**
 * Codes of a text search.
 */
public class MIRSearchConstants {

	/** Search the text in every attribute, instead of one attribute type. */
	public static final short ALL_ATTRIBUTES = -1;
}
