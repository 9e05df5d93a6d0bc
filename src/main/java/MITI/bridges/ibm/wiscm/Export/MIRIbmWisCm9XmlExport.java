/*
 * Builds an XMI document in memory and writes it to fileName as indented UTF-8. The document has a
 * single HostSystem, with one database for each store content of the directory that loads as a
 * database store model. writePackage recurses through design packages to write schemas, tables and
 * columns. Every element is created through element(), which numbers xmi:ids from the shared
 * counter. Any exception, whether from parsing setup, loading or writing, is rethrown wrapped in a
 * MIRException.
 */
package MITI.bridges.ibm.wiscm.Export;

import MITI.MIRException;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRStoreContent;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRStoreType;
import MITI.sdk.mix.MIRMixCache;
import MITI.sdk.util.ObjectCollector;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the relational store models of a directory structure as an Information Server common
 * model file (XMI): one host system holding a database per store model, a schema per package, a
 * table per class and a column per attribute. Each element carries a numeric xmi:id.
 */
public class MIRIbmWisCm9XmlExport
{
	private static final String XMI_NS = "http://www.omg.org/XMI";
	private static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";

	/**
	 * Shared by every element written; it is pre-incremented, so the first id is 1, and it is
	 * never reset, so a second runExport on the same instance continues the numbering.
	 */
	private int imvId = 0;

	/**
	 * @param exportLevels write the columns of the tables
	 * @param exportDescriptions write the descriptions as short descriptions
	 * @param qualifyTableNames prefix the table names with their schema
	 * @param modelNamespace prefixed to the database names, with a dot
	 * @param majorVersion the version written on the databases, with the two below, when not 0
	 * @param hostName the host system, the directory structure's name when empty
	 * @param databaseName the database name of a single store model, its own name when empty
	 * @param schemaName the schema of a package with no name, "dbo" when empty
	 * @param dbmsName the DBMS of the databases, the system type of each store model when empty
	 * @param creationToolFromOrigin take the creation tool from the model's metadata origin
	 */
	public void runExport(MIRDirectoryStructureModel directory, MIRMixCache cache, String fileName, boolean exportLevels,
		boolean exportDescriptions, boolean qualifyTableNames, String modelNamespace, int majorVersion, int minorVersion, int releaseVersion,
		String serverInstanceName, String hostName, String databaseName, String schemaName, String dbmsName, boolean creationToolFromOrigin)
		throws MIRException
	{
		try
		{
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = (Element) document.appendChild(document.createElementNS(XMI_NS, "xmi:XMI"));
			// The xsi and ASCLModel prefixes are declared as plain attributes, because elements
			// later use those prefixes only inside their tag and attribute names.
			root.setAttribute("xmlns:xsi", XSI_NS);
			root.setAttribute("xmlns:ASCLModel", "http:///ASCLModel.ecore");
			root.setAttributeNS(XMI_NS, "xmi:version", "2.0");
			Element host = element(root, "ASCLModel:HostSystem", hostName.isEmpty() ? directory.getName() : hostName, "");
			// The tool is empty unless the flag is set and the directory has a metadata origin;
			// the same value goes on the host and on every database.
			String tool = creationToolFromOrigin && directory.getMetadataOrigin() != null ? directory.getMetadataOrigin().getToolName() : "";
			host.setAttribute("creationTool", tool);
			ObjectCollector<MIRStoreContent> contents = new ObjectCollector<MIRStoreContent>(MIRElementType.STORE_CONTENT);
			// The count includes store contents that are skipped below, so the databaseName
			// override applies only when the directory holds exactly one store content of any
			// kind.
			boolean single = contents.collect(directory).size() == 1;
			for (MIRStoreContent content : contents.getObjects())
			{
				MIRModel model = cache.loadModel(content);
				if (!(model instanceof MIRStoreModel) || ((MIRStoreModel) model).getStoreType() != MIRStoreType.DATABASE)
					continue;
				MIRStoreModel store = (MIRStoreModel) model;
				// For example, with a single store content, databaseName "SALES" and
				// modelNamespace "ns", the database is named "ns.SALES"; with an empty namespace
				// it is just "SALES".
				String name = single && !databaseName.isEmpty() ? databaseName : store.getName();
				Element database = element(host, "hosts_DataStore", (modelNamespace.isEmpty() ? "" : modelNamespace + ".") + name,
					exportDescriptions ? store.getDescription() : "");
				database.setAttributeNS(XSI_NS, "xsi:type", "ASCLModel:Database");
				database.setAttribute("creationTool", tool);
				database.setAttribute("DBMS", dbmsName.isEmpty() ? store.getSystemType() : dbmsName);
				database.setAttribute("server", serverInstanceName);
				// For example, versions 11, 5, 0 write "11.5.0", while a major version of 0 writes
				// an empty string whatever the other two are.
				database.setAttribute("version", majorVersion == 0 ? "" : majorVersion + "." + minorVersion + "." + releaseVersion);
				for (MIRDesignPackage designPackage : store.getDesignPackages())
					writePackage(database, designPackage, designPackage.getName().isEmpty() ? (schemaName.isEmpty() ? "dbo" : schemaName)
						: designPackage.getName(), exportLevels, exportDescriptions, qualifyTableNames);
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(document), new StreamResult(new File(fileName)));
		}
		catch (Exception e)
		{
			throw new MIRException(e);
		}
	}

	private void writePackage(Element database, MIRDesignPackage designPackage, String schemaName, boolean exportLevels, boolean exportDescriptions,
		boolean qualifyTableNames)
	{
		// Each package, nested or not, gets its own schema element directly under the database.
		Element schema = element(database, "contains_DataSchema", schemaName, exportDescriptions ? designPackage.getDescription() : "");
		for (MIRNamespaceElement namespaceElement : designPackage.getNamespaceElements())
		{
			// Nested packages become sibling schemas under the same database, named by their own
			// name without the default for empty names; they then fall through to the continue
			// below, since they are not classes.
			if (namespaceElement instanceof MIRDesignPackage)
				writePackage(database, (MIRDesignPackage) namespaceElement, namespaceElement.getName(), exportLevels, exportDescriptions,
					qualifyTableNames);
			if (!(namespaceElement instanceof MIRClass))
				continue;
			MIRClass table = (MIRClass) namespaceElement;
			// For example, with qualifyTableNames, class ORDERS in schema dbo is written as
			// "dbo.ORDERS".
			Element collection = element(schema, "contains_DataCollection", (qualifyTableNames ? schemaName + "." : "") + table.getName(),
				exportDescriptions ? table.getDescription() : "");
			// Without exportLevels, tables are written with no columns.
			if (!exportLevels)
				continue;
			for (MIRFeature feature : table.getFeatures())
			{
				if (!(feature instanceof MIRAttribute))
					continue;
				Element field = element(collection, "contains_DataField", feature.getName(), exportDescriptions ? feature.getDescription() : "");
				field.setAttribute("position", Integer.toString(feature.getPosition()));
				// An attribute with no type gets an empty dataType instead of no attribute.
				field.setAttribute("dataType", feature.getType() != null ? feature.getType().getName() : "");
			}
		}
	}

	private Element element(Element parent, String tag, String name, String description)
	{
		Element element = (Element) parent.appendChild(parent.getOwnerDocument().createElement(tag));
		element.setAttributeNS(XMI_NS, "xmi:id", Integer.toString(++imvId));
		element.setAttribute("name", name);
		// Empty descriptions are left out, so passing "" whenever exportDescriptions is false
		// writes no shortDescription at all.
		if (!description.isEmpty())
			element.setAttribute("shortDescription", description);
		return element;
	}
}
