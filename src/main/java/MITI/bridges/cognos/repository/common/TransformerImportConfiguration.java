/*
 * Parses the configuration XML once into a map from cube data source name to Transformer model
 * file, which is then looked up per data source.
 */
package MITI.bridges.cognos.repository.common;

import MITI.MIRException;
import MITI.bridges.dom.MIRDOM;
import MITI.bridges.dom.MIRDOMElement;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * The Transformer configuration file of the repository import: which Transformer model file
 * builds each PowerPlay cube data source, as model elements with a dataSource and a file
 * attribute (relative to the configuration file).
 */
public class TransformerImportConfiguration
{
	/**
	 * Keyed by the dataSource attribute; a later model element with the same data source replaces
	 * an earlier one.
	 */
	private final Map<String, File> modelFiles = new HashMap<String, File>();

	public void parseConfiguration(File configFile) throws ParserConfigurationException, SAXException, IOException, MIRException
	{
		MIRDOMElement root = new MIRDOM(MIRLogger.getLogger()).parseFile(configFile);
		for (MIRDOMElement model : root.getElements("model"))
		{
			// Absolute paths are used as given and relative ones resolved against the
			// configuration file's folder; e.g. file "cubes/sales.mdl" with /cfg/t.xml gives
			// /cfg/cubes/sales.mdl.
			File file = new File(model.getAttribute("file"));
			if (!file.isAbsolute())
				file = new File(configFile.getAbsoluteFile().getParentFile(), model.getAttribute("file"));
			modelFiles.put(model.getAttribute("dataSource"), file);
		}
	}

	/**
	 * The model file of the cube data source, or null.
	 */
	public File getTransformerModelFile(String dataSource)
	{
		// Also null when parseConfiguration has not run.
		return modelFiles.get(dataSource);
	}
}
