/*
 * Keeps one user's history as a DOM document that loadMIMBConfiguration reads or creates and save
 * writes back; subclasses such as BridgeConfiguration edit that document through getRoot.
 * loadMIMBConfiguration must run first, because it sets both the file and the document the other
 * methods use.
 */
package MITI.mimb.executable.configuration;

import MITI.messages.Mimb.MIMB;
import MITI.util.XmlUtil;
import MITI.util.log.MIRLogger;

import java.io.File;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A user's history of MIMB use, one XML file a user identity in the history folder
 * (data/MIMB/history/&lt;user&gt;.xml): the last import and export bridges, and for each bridge
 * the saved and earlier values of its parameters (see BridgeConfiguration).
 */
public class MIMBConfiguration
{
	protected String userIdentity;
	protected File file;
	protected Document document;

	public MIMBConfiguration(String userIdentity)
	{
		this.userIdentity = userIdentity;
	}

	/**
	 * Reads the user's file from the history folder; a missing or unreadable file (logged) gives
	 * an empty history.
	 */
	public void loadMIMBConfiguration(MIRLogger logger, File historyDirectory)
	{
		// Every character outside letters, digits, dot, underscore and hyphen becomes an
		// underscore, so no path separator remains in the name; for example, "user 1@host" gives
		// user_1_host.xml. A null identity throws NullPointerException here.
		file = new File(historyDirectory, userIdentity.replaceAll("[^A-Za-z0-9._-]", "_") + ".xml");
		document = null;
		try
		{
			// A parse failure is logged and leaves document null, so the history starts empty
			// instead of failing the run.
			if(file.isFile())
				document = XmlUtil.getDocumentBuilder().parse(file);
		}
		catch(Exception e)
		{
			MIMB.GENERAL_ERROR.log(logger, e, e.getMessage());
		}
		try
		{
			if(document == null)
			{
				document = XmlUtil.getDocumentBuilder().newDocument();
				// The root carries the identity, so a new file records whose history it is.
				XmlUtil.appendNewElement(document, null, "MIMBConfiguration").setAttribute("userIdentity", userIdentity);
			}
		}
		catch(Exception e)
		{
			MIMB.GENERAL_ERROR.log(logger, e, e.getMessage());
		}
	}

	protected Element getRoot()
	{
		return document.getDocumentElement();
	}

	public String getImportBridge()
	{
		// getAttribute gives "" when no import bridge was ever saved.
		return getRoot().getAttribute("importBridge");
	}

	public void setImportBridge(String bridge)
	{
		getRoot().setAttribute("importBridge", bridge);
	}

	public String getExportBridge()
	{
		return getRoot().getAttribute("exportBridge");
	}

	public void setExportBridge(String bridge)
	{
		getRoot().setAttribute("exportBridge", bridge);
	}

	/**
	 * Writes the user's file; a failure is logged.
	 */
	public void save()
	{
		try
		{
			// Creates the history folder on the first save.
			file.getParentFile().mkdirs();
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// Only TransformerException is caught; the failure is logged and the history in memory
			// is kept.
			transformer.transform(new DOMSource(document), new StreamResult(file));
		}
		catch(TransformerException e)
		{
			MIMB.GENERAL_ERROR.log(MIRLogger.getLogger(), e, e.getMessage());
		}
	}
}
