/*
 * Holds the texts of the SQL Developer Data Modeler import: its options (file, installation
 * directory, model selection with its All models value, relational model name), its description
 * and three problem messages. The static block loads their localizations after every field is
 * built, and the overrides at the end give the prefix, the document id and the literal list to the
 * base class.
 */
package MITI.messages.MIROracleDataModeler;

import java.util.ArrayList;

import MITI.util.text.BridgeOptionLiteral;
import MITI.util.text.MessageLiteral;
import MITI.util.text.TextLiteral;
import MITI.util.text.TextLiteralsCollection;

/**
 * The MBI_ODM message catalogue. Translations are read from conf/MIRI18n/MIROracleDataModeler_MBI_ODM*.xml.
 */
public final class MBI_ODM extends TextLiteralsCollection
{
	public static final BridgeOptionLiteral BP_FILE = new BridgeOptionLiteral("MBI_ODM_BP_FILE", "File", "File", "");
	public static final BridgeOptionLiteral BP_INSTALLATION_DIRECTORY = new BridgeOptionLiteral("MBI_ODM_BP_INSTALLATION_DIRECTORY", "Installation Directory", "Installation Directory", "");
	public static final BridgeOptionLiteral BP_MODEL_SELECTION = new BridgeOptionLiteral("MBI_ODM_BP_MODEL_SELECTION", "Model Selection", "Model Selection", "");
	/**
	 * An enum value of the model selection option: its key is the plain text All models, not an
	 * MBI_ODM_ key, so its key and its text are the same string.
	 */
	public static final BridgeOptionLiteral BP_MODEL_SELECTION_ENUM_ALL_MODELS = new BridgeOptionLiteral("All models", "All models", "All models", "");
	public static final BridgeOptionLiteral BP_RELATIONAL_MODEL_NAME = new BridgeOptionLiteral("MBI_ODM_BP_RELATIONAL_MODEL_NAME", "Relational Model Name", "Relational Model Name", "");
	public static final TextLiteral BRIDGE_SPEC_ORACLEDATAMODELER4_IMPORT = new TextLiteral("MBLST_BRIDGE_SPEC_ORACLEDATAMODELER4_IMPORT", "Imports a SQL Developer Data Modeler design (the .dmd file and its design folder): the tables, columns, keys and foreign keys of one or all of its relational models, named after the entities and attributes of the logical model they were engineered from, with the native types of the logical types of the installation for the target database.");
	/**
	 * The placeholders appear out of order, {1} before {0}, so the first argument is the model and
	 * the second the design: ("Sales", "shop.dmd") gives "The design shop.dmd has no relational
	 * model Sales".
	 */
	public static final MessageLiteral ERR_RELATIONAL_MODEL_NOT_FOUND = new MessageLiteral("MBI_ODM_ERR_RELATIONAL_MODEL_NOT_FOUND", MessageLiteral.ERROR, "The design {1} has no relational model {0}");
	/**
	 * WARNING severity, taking only the key's name as {0}.
	 */
	public static final MessageLiteral WRN_FOREIGN_KEY_REFERENCE_NOT_FOUND = new MessageLiteral("MBI_ODM_WRN_FOREIGN_KEY_REFERENCE_NOT_FOUND", MessageLiteral.WARNING, "A table, key or column the key {0} refers to is not in the relational model; it is skipped");
	/**
	 * Takes the logical type as {0} and the column as {1}, in that order.
	 */
	public static final MessageLiteral WRN_UNKNOWN_LOGICAL_TYPE = new MessageLiteral("MBI_ODM_WRN_UNKNOWN_LOGICAL_TYPE", MessageLiteral.WARNING, "The logical type {0} of the column {1} is not one of the installation; the column's type is undefined");
	// -- end of literals --

	static
	{
		new MBI_ODM().loadLocalizations();
	}

	public static String prefix() { return "MBI_ODM"; }

	@Override
	public String getPrefix() { return prefix(); }

	@Override
	protected String getDocumentId() { return "MIROracleDataModeler_MBI_ODM"; }

	@Override
	protected ArrayList<TextLiteral> listAllTextLiterals() { return TextLiteral.listStaticLiterals(MBI_ODM.class); }
}
