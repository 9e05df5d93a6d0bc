package MITI.sdk.mix;

import MITI.MIRException;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRMetaAttribute;
import MITI.sdk.MIRMetaClass;
import MITI.sdk.MIRMetaLink;
import MITI.sdk.mix.checksum.MixChecksum;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.util.VersionInfo;
import MITI.util.XmlUtil;
import MITI.util.file.FileUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * A helper class for MIR MIX writer.
 */
public abstract class MIRMIXWriter {
	private static String exporterVersion = "";

	static {
		VersionInfo versionInfo = VersionInfo.loadMitiJar(MIRMIXWriter.class);
		if (null != versionInfo) {
			// Both parts are required; otherwise the version string stays empty.
			String version = versionInfo.getVersionString(), date = versionInfo.getDate();
			if (null != version && null != date) {
				exporterVersion = version + " " + date;
			}
		}
	}
	
	private static final String xmiDisclaimer = "\nThis MIR XMI document is based upon the Example Repository (MIR) Metamodel which is copyrighted intellectual property of Example Software Corp. (ESC).  Generation of this document code does not include any licenses or any other rights to you under any ESC intellectual property agreement. If you would like a license from ESC (e.g., to parse, generate or distribute), you need to contact ESC directly.\nESC reserves the rights to change the MIR Metamodel and MIR XMI file format at its own discretion.\nCompanies with a valid and current license to this document format have a non-transferable, non-sublicensable, personal, license to parse, generate or distribute or otherwise disclose copies of such a Company Implementation, only if Company (i) prominently displays this complete notice in all copies of such formatted documents, and (ii) distributes or discloses the samples of this format only under a license agreement that includes this notice as a term of such license agreement, and does not include any other terms that are inconsistent with this notice.\nExample Software is a registered trademark of Example Software Corp.\n";

	/*
	 * Fields
	 */

	/** Writer to write into. */
	private Writer				writer					= null;

	/** Was the last element empty? */
	private boolean				empty					= false;

	/** Should we optimize tag names to reduce the file size? */
	private boolean				optimizeTagNames		= false;

	/** Should we optimize ID of elements to reduce the file size? */
	private boolean				optimizeID				= false;

	/** Should we optimize default values to reduce the file size? */
	private boolean				optimizeDefaultValues	= true;

	/**
	 * Should we optimize idrefs of elements to reduce the file size by
	 * printing multiple idrefs in one tag
	 */
	private boolean				optimizeIdrefs			= false;

	/** Should we optimize reverse links to reduce the file size? */
	private boolean				optimizeReverseLinks	= true;

	/** Whether a build date string should be written in the MIX file headers. */
	private boolean writeBridgeBuildDate = true;
	
	/** xsi:schemaLocation to be written in the XML attribute. */
	private String xsiSchemaLocation = null;

	/**
	 * Holds all directional links for the given object which are not unary.
	 * Structure: <ObjectIdentifier obj, <MIRMetaLink relType, <Short elementtype,
	 * TreeSet<ObjectIdentifier linkedObject>>>>
	 */
	private HashMap<ObjectIdentifier, HashMap<MIRMetaLink, HashMap<java.lang.Short, TreeSet<ObjectIdentifier>>>> linksByObject = null;

	/*
	 * Constructors
	 */

	/**
	 * Create new MIR MIX writer.
	 */
	public MIRMIXWriter() {
	}

	/*
	 * Accessor methods
	 */

	/**
	 * Set whether default values should be optimized. Default value is true.
	 *
	 * @param optimizeDefaultValues
	 */
	public void setOptimizeDefaultValues(boolean optimizeDefaultValues) {
		this.optimizeDefaultValues = optimizeDefaultValues;
	}

	/**
	 * Set whether element IDs should be optimized. Default value is false.
	 *
	 * @param optimizeID
	 */
	public void setOptimizeID(boolean optimizeID) {
		this.optimizeID = optimizeID;
	}

	/**
	 * Set whether elements fixing links should be optimized. Default value is
	 * false.
	 *
	 * @param optimizeIdrefs
	 */
	public void setOptimizeIdrefs(boolean optimizeIdrefs) {
		this.optimizeIdrefs = optimizeIdrefs;
	}

	/**
	 * Set whether reverse links should be optimized. Default value is true.
	 *
	 * @param optimizeReverseLinks
	 */
	public void setOptimizeReverseLinks(boolean optimizeReverseLinks) {
		this.optimizeReverseLinks = optimizeReverseLinks;
	}

	/**
	 * Set whether a versioned build date string should be written in the MIX file headers.
	 * Default value is true.
	 *
	 * @param writeBridgeBuildDate
	 */
	public void setWriteBridgeBuildDate(boolean writeBridgeBuildDate) {
		this.writeBridgeBuildDate = writeBridgeBuildDate;
	}

	/**
	 * Set whether tags should be optimized. Default value is false.
	 *
	 * @param optimizeTagNames
	 */
	public void setOptimizeTagNames(boolean optimizeTagNames) {
		this.optimizeTagNames = optimizeTagNames;
	}
	
	/**
	 * Set an xsi:schemaLocation attribute value.
	 * Default value is null.
	 *
	 * @param xsiSchemaLocation
	 */
	public void setXsiSchemaLocation(String xsiSchemaLocation) {
		this.xsiSchemaLocation = xsiSchemaLocation;
	}

	/**
	 * Initialize the document for writing. Only very basic methods can be
	 * used before open document is called (like setting of flags like
	 * optimizeID or optimizeTagNames)
	 *
	 * @param out
	 *            output stream to write to
	 * @param checksum
	 *            the file checksum
	 * @throws MIRException
	 */
	public void openDocument(OutputStream out, MixChecksum checksum) throws MIRException {
		// Reset per document. Every other writing method needs writer and this map, so
		// openDocument must be called before them.
		this.linksByObject = new HashMap<ObjectIdentifier, HashMap<MIRMetaLink, HashMap<java.lang.Short, TreeSet<ObjectIdentifier>>>>();
		writer = new BufferedWriter(new OutputStreamWriter(out, FileUtil.UTF8));
		try {
			writer.append("<?xml version='1.0' encoding='UTF-8'?>\n");
			// The disclaimer is placed inside an XML comment and is not escaped, so it must never
			// contain "--".
			writer.append("<!--").append(xmiDisclaimer).append("-->\n");
			this.startElement("xmi:XMI");
			this.writeAttribute("xmi:version", "2.0");
			this.writeAttribute("xmlns:mir", XmlUtil.NS_MIR.getUri());
			this.writeAttribute("xmlns:xmi", XmlUtil.NS_XMI.getUri());
			this.writeAttribute("xmlns:xsi", XmlUtil.NS_XMLNS_XSI.getUri());
			if (xsiSchemaLocation != null) {
				this.writeAttribute("xsi:schemaLocation", xsiSchemaLocation);
			}
			// The root start tag is closed with '>' directly because it stays open until
			// closeDocument writes its end tag.
			this.closeElement();
			{
				this.startElement("xmi:Documentation");
				this.closeElement();
				{
					this.dataElement("exporter", "Example Model Bridge");
					// exporterVersion stays an empty string when version info or its date is
					// unavailable.
					if (this.writeBridgeBuildDate) this.dataElement("exporterVersion", exporterVersion);
					// The checksum XML is written as given, without escaping.
					if (checksum != null) writer.append(checksum.toXml()).append("\n");
				}
				this.endElement("xmi:Documentation");
			}
			this.startElement("xmi:MetaModel");
			this.closeElement();
			{
				this.dataElement("name", "MIR");
				this.dataElement("version", "7.0.0");
			}
			this.endElement("xmi:MetaModel");
		} catch (IOException e) {
			throw new MIRException(e);
		}
	}

	/**
	 * Call to close the document and flush and close the stream
	 *
	 * @throws MIRException
	 */
	public void closeDocument() throws MIRException {
		try {
			this.endElement("xmi:XMI");
		} catch (IOException e) {
			throw new MIRException(e);
		} finally {
			try {
				writer.flush();
				// Closing the writer also closes the OutputStream passed to openDocument.
				writer.close();
			} catch (IOException e) {
				throw new MIRException(e);
			}
		}
	}

	/**
	 * Start writing a new object
	 *
	 * @param objId
	 *            object identifier we are writing
	 * @param metaClass
	 *            metaclass label type
	 * @param relType
	 *            relationship type of the incomming link
	 * @throws MIRException
	 */
	public void startObject(ObjectIdentifier objId, MIRMetaClass metaClass, MIRMetaLink relType) throws MIRException {
		try {
			// Only a top-level object (relType null) or a link of type 3 opens an element. Any
			// other link type writes nothing here.
			if (relType == null || relType.getType() == 3) {
				// An object's start tag is left open without its closing '>' so that
				// printAttribute can append attributes to it. If the previous object's tag is
				// still open, it is closed here first, because this object becomes its child.
				if (empty) {
					this.closeElement();
				}
				empty = true;

				writer.append('<');
				if (relType == null) {
					writer.append("mir:");
				}
				// With ID optimization the tag name is '_' plus the numeric ID; for example, ID 42
				// gives "<_42". endObject must build the same name, so both branches must stay in
				// step.
				if (optimizeID) {
					writer
							.append('_')
							.append(
									String
											.valueOf(relType != null
													? relType.getID()
													: metaClass.getID()));
				} else {
					writer
							.append(
									relType != null ? relType.getName() : metaClass
											.getName());
				}
				// Only the top-level element carries the "mir:" prefix and the default namespace
				// declaration.
				if (relType == null) {
					this.writeAttribute("xmlns", XmlUtil.NS_MIR.getUri());
				}
				printElementType(metaClass.getID());
				writer.append(" xmi:id=\"_").append(
						String.valueOf(objId.getObjectId())).append('\"');
			}
		} catch (IOException e) {
			throw new MIRException(e);
		}
	}

	/**
	 * Closing tag of the object (if needed empty is it was empty tag)
	 *
	 * @param objId
	 *            object identifier we are writing
	 * @param metaClass
	 *            metaclass label type
	 * @param relType
	 *            relationship type of the incomming link
	 * @throws MIRException
	 */
	public void endObject(ObjectIdentifier objId, MIRMetaClass metaClass, MIRMetaLink relType) throws MIRException {
		try {
			// all non unary idrefs for the object end
			if (optimizeIdrefs) {
				// remove() ensures each object's buffered links are written once and stops the map
				// from growing with finished objects.
				HashMap<MIRMetaLink, HashMap<java.lang.Short, TreeSet<ObjectIdentifier>>> links = linksByObject.remove(objId);

				if (links != null) {

					for (Map.Entry<MIRMetaLink, HashMap<java.lang.Short, TreeSet<ObjectIdentifier>>> link : links
							.entrySet()) {

						// Set of types
						for (Map.Entry<java.lang.Short, TreeSet<ObjectIdentifier>> elemType : link
								.getValue().entrySet()) {

							printLink(link.getKey(), elemType.getKey(), elemType
									.getValue());
						}
					}
				}
			}
			// No element was started for this link type, so there is no end tag to write.
			if (relType != null && relType.getType() != 3) {
				return;
			}
			// I have written start element so I should write the end one
			if (empty) {
				writer.append("/");
			} else {
				writer.append("</");
				if (relType == null) {
					writer.append("mir:");
				}
				if (optimizeID) {
					writer
							.append('_')
							.append(
									String
											.valueOf(relType != null
													? relType.getID()
													: metaClass.getID()));
				} else {
					writer
							.append(
									relType != null ? relType.getName() : metaClass
											.getName());
				}
			}
			this.closeElement();
			empty = false;
		} catch (IOException e) {
			throw new MIRException(e);
		}
	}

	/**
	 * Print a single data attribute.
	 *
	 * @param attrType
	 *            type of the attribute to add
	 * @param valueO
	 *            value to add
	 * @throws MIRException
	 */
	public void printAttribute(MIRMetaAttribute attrType, Object valueO) throws MIRException {
		try {

			if (attrType.getID() == 172 || attrType.getID() == 251
					|| attrType.getID() == 252) {
				return;
			}

			// valueO must not be null, because equals is called on it.
			boolean isDefaultValue = valueO.equals(attrType.getDefaultValue());
			if (optimizeDefaultValues) {
				if (isDefaultValue) {
					return;
				}
			}

			String value = attrType.getValueToString(valueO, true);

			// An empty string that equals the default is skipped even when default-value
			// optimization is off.
			if (value.isEmpty() && isDefaultValue) {
				return;
			}

			// Attributes are appended to the open start tag. They must therefore be printed after
			// startObject and before any printLink or nested startObject, which close that tag.
			if (optimizeTagNames) {
				this.writeAttribute(attrType.getID(), value);
			} else {
				this.writeAttribute(attrType.getName(), value);
			}
		} catch (IOException e) {
			throw new MIRException(e);
		}

	}

	/**
	 * Print single directional link
	 *
	 * @param fromObj
	 *            from object id
	 * @param relType
	 *            type of the link
	 * @param newToId
	 *            to object id
	 * @throws MIRException
	 */
	public void printLink(ObjectIdentifier fromObj, MIRMetaLink relType, ObjectIdentifier newToId) throws MIRException {
		try {

			// Type 3 links are written as nested elements by startObject, so no idref is written
			// for them here. Type 2 links are never written.
			if (relType.getType() == 2
					|| relType.getType() == 3) {
				return;
			}
			// Type 1 links are dropped only when reverse-link optimization is on.
			if (optimizeReverseLinks
					&& relType.getType() == 1) {
				return;
			}

			// The target type is looked up before any output, so a failure in getObjectType leaves
			// the open tag untouched.
			short newToIdType = getObjectType(newToId);

			// A link is a child element, so the owner's open start tag must be closed first. This
			// happens even when the link is only buffered, so the grouped links later written by
			// endObject never land inside an open tag.
			if (empty) {
				this.closeElement();
			}
			empty = false;

			// Non-unary links are buffered per source object, link type and target element type.
			// The TreeSet drops duplicate targets. Each group is written as one tag by endObject.
			if (optimizeIdrefs && !relType.isUnary()) {
				HashMap<MIRMetaLink, HashMap<java.lang.Short, TreeSet<ObjectIdentifier>>> links = linksByObject.get(fromObj);
				if (links == null) {
					links = new HashMap<MIRMetaLink, HashMap<java.lang.Short, TreeSet<ObjectIdentifier>>>();
					linksByObject.put(fromObj, links);
				}

				HashMap<java.lang.Short, TreeSet<ObjectIdentifier>> link = links.get(relType);
				if (link == null) {
					link = new HashMap<java.lang.Short, TreeSet<ObjectIdentifier>>();
					links.put(relType, link);
				}

				TreeSet<ObjectIdentifier> set = link.get(newToIdType);
				if (set == null) {
					set = new TreeSet<ObjectIdentifier>();
					link.put(newToIdType, set);
				}
				set.add(newToId);

			} else {
				printLink(relType, newToIdType, newToId);
			}

		} catch (IOException e) {
			throw new MIRException(e);
		}
	}

	public abstract short getObjectType(ObjectIdentifier objId);

	/*
	 * Internal helpers
	 */

	private void printElementType(short elementType) throws IOException {
		writer.append(" xsi:type=\"");
		if (optimizeID) {
			writer.append('_').append(String.valueOf(elementType));
		} else {
			writer.append("mir:");
			writer.append(MIRElementType.getName(elementType));
		}
		writer.append('\"');
	}

	private void printLink(MIRMetaLink relType, short newToIdType, Collection<ObjectIdentifier> set) throws IOException {
		writer.write('<');
		if (optimizeID) {
			writer.append('_').append(String.valueOf(relType.getID()));
		} else {
			writer.append(relType.getName());
		}

		printElementType(newToIdType);

		writer.append(" xmi:idref=\"");
		boolean first = true;
		// The ids are comma-separated in the set's order. For example, ids 5 and 12 give
		// xmi:idref="_5,_12".
		for (ObjectIdentifier id : set) {
			if (first) {
				first = false;
			} else {
				writer.append(',');
			}
			writer.append('_').append(String.valueOf(id.getObjectId()));
		}
		writer.append('\"');
		this.closeEmptyElement();
	}

	private void printLink(MIRMetaLink relType, short newToIdType, ObjectIdentifier id) throws IOException {
		writer.write('<');
		if (optimizeID) {
			writer.append('_').append(String.valueOf(relType.getID()));
		} else {
			writer.append(relType.getName());
		}

		printElementType(newToIdType);

		writer.append(" xmi:idref=\"_").append(String.valueOf(id.getObjectId()))
				.append('\"');
		this.closeEmptyElement();

	}

	private Writer startElement(String name) throws IOException {
		return writer.append('<').append(name);
	}

	private Writer endElement(String name) throws IOException {
		return writer.append("</").append(name).append(">\n");
	}

	private Writer closeElement() throws IOException {
		return writer.append(">\n");
	}

	private Writer closeEmptyElement() throws IOException {
		writer.append('/');
		return closeElement();
	}

	/**
	 * The value is written without XML escaping, unlike writeAttribute.
	 */
	private Writer dataElement(String name, String value) throws IOException {
		return writer.append('<').append(name).append('>').append(value).append(
				'<').append('/').append(name).append('>').append('\n');
	}

	/**
	 * Attribute values are XML-escaped; attribute names are not.
	 */
	private Writer writeAttribute(String attribute, String value) throws IOException {
		return writer.append(' ').append(attribute).append('=').append('"')
				.append(XmlUtil.escapeXml(value)).append('"');
	}

	/**
	 * Used when tag names are optimized. The attribute name is '_' plus its numeric ID, so ID 7
	 * gives _7="...".
	 */
	private Writer writeAttribute(int attribute, String value) throws IOException {
		return writer.append(' ').append('_').append(String.valueOf(attribute))
				.append('=').append('"').append(XmlUtil.escapeXml(value)).append(
						'"');
	}

}
