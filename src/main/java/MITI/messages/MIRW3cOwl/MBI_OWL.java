/*
 * Holds the English texts of an ontology file import: its description, its single file parameter,
 * progress messages for packages, classes and relationships, and errors for files that are neither
 * ontologies nor catalogs. Loading the class builds every constant before the static block gives a
 * new instance to loadLocalizations.
 */
package MITI.messages.MIRW3cOwl;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_OWL message catalogue. Translations are read from conf/MIRI18n/MIRW3cOwl_MBI_OWL*.xml.
 */
public final class MBI_OWL extends TextLiteralsCollection
{
	/**
	 * Both header errors take only the file name; the element each one expects is written into the
	 * text.
	 */
	public static final MessageLiteral BAD_OWLONTOLOGY_CATALOG_HEADER_ERROR = new MessageLiteral("MBI_OWL_BAD_OWLONTOLOGY_CATALOG_HEADER_ERROR", MessageLiteral.ERROR, "The file {0} is not an OWL ontology catalog: it does not begin with a <catalog> element.");
	public static final MessageLiteral BAD_OWLONTOLOGY_HEADER_ERROR = new MessageLiteral("MBI_OWL_BAD_OWLONTOLOGY_HEADER_ERROR", MessageLiteral.ERROR, "The file {0} is not an OWL ontology in RDF/XML: it does not begin with an rdf:RDF element.");
	/**
	 * The description lets this single parameter take either an ontology file or an XML catalog of
	 * them, which is why there are two separate header errors above.
	 */
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBI_OWL_BP_FILE", "File", "File", "The OWL ontology file (.owl or .rdf, RDF/XML syntax), or an XML catalog (.xml) listing ontology files");
	public static final MessageLiteral CREATING_CLASSES = new MessageLiteral("MBI_OWL_CREATING_CLASSES", MessageLiteral.INFO, "Creating classes");
	public static final MessageLiteral CREATING_PACKAGES = new MessageLiteral("MBI_OWL_CREATING_PACKAGES", MessageLiteral.INFO, "Creating packages");
	public static final MessageLiteral CREATING_RELATIONSHIPS = new MessageLiteral("MBI_OWL_CREATING_RELATIONSHIPS", MessageLiteral.INFO, "Creating relationships");
	public static final MessageLiteral ERR_GENERAL_EXCEPTION = new MessageLiteral("MBI_OWL_ERR_GENERAL_EXCEPTION", MessageLiteral.ERROR, "Error while reading the OWL file: {0}");
	public static final MessageLiteral PARSING_FILE = new MessageLiteral("MBI_OWL_PARSING_FILE", MessageLiteral.INFO, "Parsing the OWL file");
	public static final MessageLiteral UNABLE_TO_OPEN_INPUT_FILE = new MessageLiteral("MBI_OWL_UNABLE_TO_OPEN_INPUT_FILE", MessageLiteral.ERROR, "Unable to open the input file {0}: {1}");
	/**
	 * Declared last, yet still built before the static block runs, because all field initializers
	 * come before that block in text order; its key begins with MBLST_, not MBI_OWL.
	 */
	public static final TextLiteral BRIDGE_SPEC_W3COWL_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_W3COWL_IMPORT", "Imports a W3C Web Ontology Language (OWL) ontology: its classes, and its properties as attributes and associations.");
	// -- end of literals --

	static
	{
		new MBI_OWL().loadLocalizations();
	}

	public static String prefix() { return "MBI_OWL"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIRW3cOwl_MBI_OWL"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_OWL.class); }
}
