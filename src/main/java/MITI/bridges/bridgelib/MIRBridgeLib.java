package MITI.bridges.bridgelib;

import MITI.MIRException;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDate;
import MITI.sdk.MIRGeneralization;
import MITI.sdk.MIRGeneralizationRole;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRObject;
import MITI.sdk.mix.MIRMIXExport;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Helpers the bridges share: names, multiplicities, roles, temporary files and XML files.
 */
public class MIRBridgeLib
{
	/** A bound of a multiplicity that is "many" (*). */
	public static final int CARD_N = -1;
	/** A bound that the multiplicity does not give. */
	public static final int CARD_UNSPECIFIED = -2;
	/** A bound that cannot be read. */
	public static final int CARD_UNKNOWN = -3;

	/**
	 * The multiplicity text of the bounds: "1", "0..1", "0..*", "*".
	 */
	public static String buildMultiplicity(int min, int max)
	{
		String minText = min == CARD_N ? "*" : Integer.toString(min);
		String maxText = max == CARD_N ? "*" : Integer.toString(max);
		return min == max ? minText : minText + ".." + maxText;
	}

	/**
	 * Reads the bounds of a multiplicity into "min" and "max" (CARD_N for "*", "n" or "m"). A
	 * single value is both bounds; an empty multiplicity is unspecified and returns false.
	 */
	public static boolean decodeMultiplicity(String multiplicity, HashMap<String, Integer> bounds)
	{
		bounds.put("min", CARD_UNSPECIFIED);
		bounds.put("max", CARD_UNSPECIFIED);
		if (multiplicity == null || multiplicity.trim().isEmpty())
			return false;
		String text = multiplicity.trim();
		int dots = text.indexOf("..");
		String min = dots < 0 ? text : text.substring(0, dots).trim();
		String max = dots < 0 ? text : text.substring(dots + 2).trim();
		bounds.put("min", decodeBound(min));
		bounds.put("max", decodeBound(max));
		return true;
	}

	private static int decodeBound(String bound)
	{
		if (bound.isEmpty())
			return CARD_UNSPECIFIED;
		if (bound.equals("*") || bound.equalsIgnoreCase("n") || bound.equalsIgnoreCase("m"))
			return CARD_N;
		try
		{
			return Integer.parseInt(bound);
		}
		catch (NumberFormatException e)
		{
			return CARD_UNKNOWN;
		}
	}

	/**
	 * The physical name of a model object, or its name when it has none.
	 */
	public static String getPhysicalName(MIRObject object)
	{
		if (object instanceof MIRModelObject)
		{
			String physicalName = ((MIRModelObject) object).getPhysicalName();
			if (physicalName != null && !physicalName.isEmpty())
				return physicalName;
		}
		return object.getName();
	}

	/**
	 * The text in double quotes, inner double quotes doubled.
	 */
	public static String getQuotedString(String text)
	{
		return "\"" + text.replace("\"", "\"\"") + "\"";
	}

	/**
	 * The text without the quotes ("", '', [] or ``) around it.
	 */
	public static String removeQuotes(String text)
	{
		if (text != null && text.length() >= 2)
		{
			char first = text.charAt(0);
			char last = text.charAt(text.length() - 1);
			if ((first == '"' && last == '"') || (first == '\'' && last == '\'') || (first == '[' && last == ']') || (first == '`' && last == '`'))
				return text.substring(1, text.length() - 1);
		}
		return text;
	}

	/**
	 * The other role of the role's association, or null.
	 */
	public static MIRAssociationRole findReverseRole(MIRAssociationRole role)
	{
		MIRAssociation association = role.getAssociation();
		if (association == null)
			return null;
		for (Iterator<MIRAssociationRole> it = association.getAssociationRoleIterator(); it.hasNext();)
		{
			MIRAssociationRole other = it.next();
			if (other != role)
				return other;
		}
		return null;
	}

	/**
	 * The role of the association marked as its source, or null.
	 */
	public static MIRAssociationRole findSourceRole(MIRAssociation association)
	{
		for (Iterator<MIRAssociationRole> it = association.getAssociationRoleIterator(); it.hasNext();)
		{
			MIRAssociationRole role = it.next();
			if (role.getSource())
				return role;
		}
		return null;
	}

	/**
	 * The supertype role of the generalization for the class; with create, a new one when there is
	 * none.
	 */
	public static MIRGeneralizationRole getSupertypeGeneralizationRole(MIRGeneralization generalization, MIRClass aClass, boolean create)
	{
		for (Iterator<MIRGeneralizationRole> it = generalization.getSupertypeGeneralizationRoleIterator(); it.hasNext();)
		{
			MIRGeneralizationRole role = it.next();
			if (role.getAssociatedClass() == aClass)
				return role;
		}
		if (!create)
			return null;
		MIRGeneralizationRole role = new MIRGeneralizationRole();
		role.addAssociatedClass(aClass);
		generalization.addSupertypeGeneralizationRole(role);
		return role;
	}

	/**
	 * The subtype role of the generalization for the class; with create, a new one when there is
	 * none.
	 */
	public static MIRGeneralizationRole getSubtypeGeneralizationRole(MIRGeneralization generalization, MIRClass aClass, boolean create)
	{
		for (Iterator<MIRGeneralizationRole> it = generalization.getSubtypeGeneralizationRoleIterator(); it.hasNext();)
		{
			MIRGeneralizationRole role = it.next();
			if (role.getAssociatedClass() == aClass)
				return role;
		}
		if (!create)
			return null;
		MIRGeneralizationRole role = new MIRGeneralizationRole();
		role.addAssociatedClass(aClass);
		generalization.addSubtypeGeneralizationRole(role);
		return role;
	}

	/**
	 * A new empty folder in the parent folder, its name starting with the prefix.
	 */
	public static File makeTempDir(File parent, String prefix) throws MIRException
	{
		try
		{
			parent.mkdirs();
			return Files.createTempDirectory(parent.toPath(), prefix).toFile();
		}
		catch (IOException e)
		{
			throw new MIRException(BLIB.ERR_OPERATION_FAILED.getMessage(e.toString()), e);
		}
	}

	/**
	 * A new empty folder in the system's temporary folder.
	 */
	public static File makeTempDir(String prefix) throws MIRException
	{
		return makeTempDir(new File(System.getProperty("java.io.tmpdir")), prefix);
	}

	public static File makeTempFile(File parent, String prefix, String suffix) throws MIRException
	{
		try
		{
			parent.mkdirs();
			return Files.createTempFile(parent.toPath(), prefix, suffix).toFile();
		}
		catch (IOException e)
		{
			throw new MIRException(BLIB.ERR_OPERATION_FAILED.getMessage(e.toString()), e);
		}
	}

	public static File makeTempFile(String prefix, String suffix) throws MIRException
	{
		return makeTempFile(new File(System.getProperty("java.io.tmpdir")), prefix, suffix);
	}

	public static void copyFile(File source, File destination) throws IOException
	{
		Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * The latest modification time of the file, or of the files under the folder.
	 */
	public static long getLastModificationTime(File file)
	{
		long time = file.lastModified();
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				time = Math.max(time, getLastModificationTime(child));
		return time;
	}

	/**
	 * Sets the model's modification time to the latest one of the files it was read from.
	 */
	public static void setModelModificationTime(MIRModel model, File[] files)
	{
		long time = 0;
		for (File file : files)
			if (file != null)
				time = Math.max(time, getLastModificationTime(file));
		if (time > 0)
			model.setModificationTime(new MIRDate(time));
	}

	/**
	 * Whether the file starts with the header text.
	 */
	public static boolean checkFileHeader(File file, String header) throws IOException
	{
		byte[] expected = header.getBytes(StandardCharsets.UTF_8);
		try (InputStream in = new FileInputStream(file))
		{
			byte[] read = in.readNBytes(expected.length);
			return java.util.Arrays.equals(read, expected);
		}
	}

	private static DocumentBuilder newDocumentBuilder(boolean namespaceAware) throws ParserConfigurationException
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(namespaceAware);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
		return factory.newDocumentBuilder();
	}

	public static Document parseXmlFile(File file, MIRLogger logger) throws IOException, ParserConfigurationException, SAXException
	{
		return parseXmlFile(file, false, logger);
	}

	public static Document parseXmlFile(File file, boolean namespaceAware, MIRLogger logger) throws IOException, ParserConfigurationException, SAXException
	{
		DocumentBuilder builder = newDocumentBuilder(namespaceAware);
		builder.setErrorHandler(new SAXErrorHandler(logger));
		return builder.parse(file);
	}

	public static Document parseXmlStream(InputStream in, MIRLogger logger) throws IOException, ParserConfigurationException, SAXException
	{
		DocumentBuilder builder = newDocumentBuilder(false);
		builder.setErrorHandler(new SAXErrorHandler(logger));
		return builder.parse(in);
	}

	public static Document parseXmlString(String xml, MIRLogger logger) throws IOException, ParserConfigurationException, SAXException
	{
		DocumentBuilder builder = newDocumentBuilder(false);
		builder.setErrorHandler(new SAXErrorHandler(logger));
		return builder.parse(new InputSource(new StringReader(xml)));
	}

	/**
	 * Writes the text into the file in UTF-8.
	 */
	public static void writeXmlFile(String xml, File file) throws IOException
	{
		try (OutputStream out = Files.newOutputStream(file.toPath()))
		{
			out.write(xml.getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * Writes the model into a model file.
	 */
	public static void serialize(MIRModel model, MIRLogger logger, String path) throws MIRException
	{
		new MIRMIXExport().run(new File(path), model);
	}

	/**
	 * Downloads the page into the file; the user agent may be null.
	 */
	public static void downloadWebPageToFile(URL url, File file, String userAgent, MIRLogger logger) throws IOException
	{
		URLConnection connection = url.openConnection();
		if (userAgent != null)
			connection.setRequestProperty("User-Agent", userAgent);
		try (InputStream in = connection.getInputStream())
		{
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (IOException e)
		{
			BLIB.DBG_ERROR_DOWNLOADING_FROM_URL.log(logger, url.toString(), e.toString());
			throw e;
		}
	}
}
