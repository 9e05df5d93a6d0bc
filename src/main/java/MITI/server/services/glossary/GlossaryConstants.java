/*
 * Gives glossary names to type codes from MIRAttributeType and MIRAssociationType, so glossary
 * callers can use them without the SDK classes.
 */
package MITI.server.services.glossary;

import MITI.sdk.MIRAssociationType;
import MITI.sdk.MIRAttributeType;

/**
 * The attribute and relationship types of glossary terms.
 */
public class GlossaryConstants
{
	/**
	 * The attribute codes are short, like the MIRAttributeType values they copy.
	 */
	public static final short TERM__ABBREVIATION = MIRAttributeType.TERM__ABBREVIATION;
	public static final short TERM__ALT_ABBREVIATION = MIRAttributeType.TERM__ALTERNATE_ABBREVIATION;
	public static final short DOCUMENTATION = MIRAttributeType.TERM__DOCUMENTATION;
	/**
	 * The association codes are int, which matches the type parameter of Glossary.link.
	 */
	public static final int TERM__SYNONYM__TERM_ID = MIRAssociationType.TERM__SYNONYM_GROUP;
	public static final int TERM__PREFERED_SYNONYM__TERM_ID = MIRAssociationType.TERM__PREFERRED_BY__SYNONYM_GROUP;
}
