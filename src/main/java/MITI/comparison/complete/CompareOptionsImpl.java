/*
 * Adds source and destination model ids and a data-packaging-links flag to the inherited
 * comparison options, answers filter queries about which object, attribute and position types take
 * part in a comparison, and reads or writes the whole option set as an XML document rooted at
 * CompareOptions. Loading only overwrites a field when its element is present, so values already
 * set survive a partial file. The File overloads open and close the stream, delegate to the stream
 * overloads, and log checked failures instead of throwing them.
 */
package MITI.comparison.complete;

import MITI.messages.MIRComparisonUtil.CMPU;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.external.EntityType;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.util.Pair;
import MITI.util.XmlUtil;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class CompareOptionsImpl extends CompareOptions {

    /**
     * Model ids default to 0; saved user matches keep only object ids, so these two values supply
     * the model half of every ObjectIdentifier rebuilt in loadFromXml.
     */
    private int sourceModelId = 0;
    private int destinationModelId = 0;
    
    private boolean dataPackagingLinksOnly = false;
    
    /**
     * Default constructor
     */
    public CompareOptionsImpl() {
    }
    
    /**
     * Copy constructor
     * @param otherOpts are the options to copy
     */
    public CompareOptionsImpl(CompareOptions otherOpts) {
        // Only what the base constructor copies is taken from otherOpts; the three fields declared
        // here keep their defaults (0, 0, false) even when otherOpts is a CompareOptionsImpl.
        super(otherOpts);
    }
    
    /**
     * A null map means no filter, so every type is compared; otherwise a type is compared only
     * when its boxed id is a key, whatever list it maps to.
     */
    public boolean isComparedObjectType(EntityType aCls_Type) {
        if (comparedObjectTypes!=null) {
            return comparedObjectTypes.containsKey(new Integer(aCls_Type.getId()));
        } else
            return true;
    }
    
    /**
     * Three-level rule: null map accepts everything, a type missing from the map rejects all its
     * attributes, and a type mapped to null accepts all its attributes. Example with {5 -> null, 7
     * -> [2]}: (5, 9) is true, (7, 2) is true, (7, 9) is false, (8, 2) is false.
     */
    public boolean isComparedAttributeType(EntityType aCls_Type, AttributeType aAttrType) 
    {
        if (comparedObjectTypes!=null) {
            if (comparedObjectTypes.containsKey(new Integer(aCls_Type.getId()))) {
                List attrTypes = (List) comparedObjectTypes.get(new Integer(aCls_Type.getId()));
                if (attrTypes==null)
                    return true;
                else
                    return ( attrTypes.contains(new Integer(aAttrType.getId())) );
            } else
                return false;
        } else
            return true;
    }
    
    /**
     * Linear scan; a null array accepts every type, while a zero-length array rejects every type.
     */
    public boolean isComparedPositionObjectType(int aClass_type) {
        if (comparedPositionObjectTypes!=null) {
            for (int i=0; i<comparedPositionObjectTypes.length; i++)
                if (comparedPositionObjectTypes[i]==aClass_type)
                    return true;
            return false;
        } else
            return true;
    }
	
	/**
	 * Non-numeric text in any id or number element throws NumberFormatException, which is
	 * unchecked and escapes this method and the File overload alike; a parser configuration
	 * failure is logged and leaves every field unchanged.
	 */
	public void loadFromXml(InputStream is, MIRLogger aLogger)
		throws IOException, SAXException
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(false);
		DocumentBuilder builder;
		try {
			builder = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			CMPU.ERR_GENERAL_FAILURE.log(aLogger,e,e.getMessage());
			return;
		}
		InputSource source = new InputSource(is);
		// ignore the doc type decl since it's just used for validation
		builder.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId,String systemId) 
					throws SAXException,IOException
			{
				// Every external entity, whatever its public or system id, resolves to this bare
				// XML declaration, so no external file or URL is read while parsing.
				return new InputSource
						(new StringReader("<?xml version='1.0'"+
                        " encoding='UTF-8'?>"));
			}
		});
		builder.setErrorHandler(new SaxErrorHandler());
		Document document = builder.parse(source);
		// get root element
		Element root = document.getDocumentElement();
		// A document with any other root element is ignored silently, leaving all options as they
		// were.
		if (!root.getTagName().equals("CompareOptions"))
			return;
		// parse options
		Element el;
		// An empty path element leaves the file field as it was, matching saveToXml, which writes
		// empty elements for unset files.
		el = XmlUtil.getFirstElement(root, "DiffTreeFile");
		if (el!=null) {
			String path = XmlUtil.getNonNullElementValue(el);
            if (!path.isEmpty())
                this.diffTreeFile = new File(path);
		}
		el = XmlUtil.getFirstElement(root, "StatsFile");
		if (el!=null) {
			String path = XmlUtil.getNonNullElementValue(el);
            if (!path.isEmpty())
                this.statisticsFile = new File(path);
		}
		el = XmlUtil.getFirstElement(root, "MatchFile");
		if (el!=null) {
			String path = XmlUtil.getNonNullElementValue(el);
            if (!path.isEmpty())
                this.matchesFile = new File(path);
		}
		el = XmlUtil.getFirstElement(root, "MergeActionsFile");
		if (el!=null) {
			String path = XmlUtil.getNonNullElementValue(el);
            if (!path.isEmpty())
                this.mergeActionsFile = new File(path);
		}
		// Both model ids are read before UserMatches further down, which this method's order
		// ensures, so the match identifiers built there use the ids from the same document.
		el = XmlUtil.getFirstElement(root, "SourceModelId");
		if (el!=null)		
			sourceModelId = Integer.parseInt(XmlUtil.getElementValue(el));
		el = XmlUtil.getFirstElement(root, "DestinationModelId");
		if (el!=null)		
			destinationModelId = Integer.parseInt(XmlUtil.getElementValue(el));
		el = XmlUtil.getFirstElement(root, "MatchType");
		if (el!=null)
			matchType = Integer.parseInt(XmlUtil.getElementValue(el));
		el = XmlUtil.getFirstElement(root, "ResultType");
		if (el!=null)
			resultType = Integer.parseInt(XmlUtil.getElementValue(el));
		// Boolean.valueOf yields true only for "true" in any letter case; any other text reads as
		// false rather than failing.
		el = XmlUtil.getFirstElement(root, "CaseSensitive");
		if (el!=null)
			caseSensitive = Boolean.valueOf(XmlUtil.getElementValue(el)).booleanValue();
		el = XmlUtil.getFirstElement(root, "UseBusinessProfile");
		if (el!=null)
			useBusinessProfile = Boolean.valueOf(XmlUtil.getElementValue(el)).booleanValue();
		el = XmlUtil.getFirstElement(root, "DataPackagingLinksOnly");
		if (el!=null)
			dataPackagingLinksOnly = Boolean.valueOf(XmlUtil.getElementValue(el)).booleanValue();
		el = XmlUtil.getFirstElement(root, "CompareUDPs");
		if (el!=null)
			compareUDPs = Boolean.valueOf(XmlUtil.getElementValue(el)).booleanValue();
		el = XmlUtil.getFirstElement(root, "CompareCustomAttributes");
		if (el!=null)
			compareCustomAttributes = Boolean.valueOf(XmlUtil.getElementValue(el)).booleanValue();
		// An element with no ComparedObjectType children keeps the current map instead of clearing
		// it. A type with no ComparedAttributeType children maps to null, meaning all of its
		// attributes, so the loader never stores an empty list.
		el = XmlUtil.getFirstElement(root, "ComparedObjectTypes");
		if (el!=null) {
			List ents = XmlUtil.getChildElements(el, null, "ComparedObjectType");
			if (ents.size()>0) {
				this.comparedObjectTypes = new HashMap<Integer, List>();
				for (int i=0; i<ents.size(); i++) {
					Element ent = (Element)ents.get(i);
					int clsType = Integer.parseInt(ent.getAttribute("id"));
					List attrs = XmlUtil.getChildElements(ent,null,"ComparedAttributeType");
					List attrIDs = null;
					if ((attrs!=null) && (!attrs.isEmpty())) {
						attrIDs = new ArrayList<Integer>();
						for (int ii=0; ii<attrs.size(); ii++) {
							Element attr = (Element) attrs.get(ii);
							int attrType = Integer.parseInt(attr.getAttribute("id"));
							attrIDs.add(new Integer(attrType));
						}
					}
					// A repeated type id replaces the earlier entry, so only the last element's
					// attribute list counts.
					this.comparedObjectTypes.put(new Integer(clsType), attrIDs);
				}
			}
		}
		el = XmlUtil.getFirstElement(root, "ComparedPositionObjectTypes");
		if (el!=null) {
			List ents = XmlUtil.getChildElements(el, null, "ComparedPositionObjectType");
			// Unlike the object-type map, an empty container here always replaces the field with a
			// zero-length array.
			this.comparedPositionObjectTypes = new int[ents.size()];
			for (int i=0; i<ents.size(); i++) {
				Element ent = (Element)ents.get(i);
				comparedPositionObjectTypes[i]=Integer.parseInt(XmlUtil.getElementValue(ent));
			}
		}
		el = XmlUtil.getFirstElement(root, null, "UserMatches");
		if (el != null)
		{
			List matches = XmlUtil.getChildElements(el, null, "UserMatch");
			// The previous user matches are discarded. Example: source="12", target="40" with
			// model ids 1 and 2 yields Pair(ObjectIdentifier(1, 12), ObjectIdentifier(2, 40)).
			this.userMatches = new ArrayList();
			for (int i=0;i<matches.size();i++)
			{
				el = (Element) matches.get(i);
				String sourceId = el.getAttribute("source");
				String target = el.getAttribute("target");
				ObjectIdentifier moid = new ObjectIdentifier(sourceModelId,
					Integer.valueOf(sourceId));
				ObjectIdentifier coid = new ObjectIdentifier(destinationModelId,
					Integer.valueOf(target));
				Pair match = new Pair(moid,coid);
				userMatches.add(match);
			}
		}
	}

	/**
	 * The stream is closed in finally on every path, including an unchecked exception from
	 * parsing, and a failure to close it is ignored.
	 */
	public void loadFromXml(File aFile, MIRLogger aLogger)
	{
		InputStream is = null;
		try {
			is = new FileInputStream(aFile);
			this.loadFromXml(is, aLogger);
		} catch (FileNotFoundException e) {
			CMPU.ERROR_LOADING_OPTIONS.log(aLogger,e,aFile.getPath(),e.getMessage());
		} catch (IOException e) {
			CMPU.ERROR_LOADING_OPTIONS.log(aLogger,e,aFile.getPath(),e.getMessage());
		} catch (SAXException se) {
			CMPU.ERROR_LOADING_OPTIONS.log(aLogger,se,aFile.getPath(),se.getMessage());
		} finally {
			if (is!=null) {
				try {
					is.close();
				} catch (IOException e) {/* ignore */}
			}
		}
	}

	/**
	 * The file is opened, and truncated if it exists, before the document is built, so a failure
	 * logged later can leave an empty or partial file behind.
	 */
	public void saveToXml(File aFile, MIRLogger aLogger)
	{
		OutputStream os = null;
		try {
			os = new FileOutputStream(aFile);
			this.saveToXml(os, aLogger);
		} catch (FileNotFoundException e) {
			CMPU.ERROR_SAVING_OPTIONS.log(aLogger,e,aFile.getPath(),e.getMessage());
		} catch (TransformerException e) {
			CMPU.ERROR_SAVING_OPTIONS.log(aLogger,e,aFile.getPath(),e.getMessage());
		} finally {
			if (os!=null)
				try {
					os.close();
				} catch (IOException e) {/* ignore */}
		}

	}

	/**
	 * Every element is written even when its field is unset, using the same names loadFromXml
	 * reads back.
	 */
	public void saveToXml(OutputStream os, MIRLogger aLogger)
		throws TransformerException
	{
		DocumentBuilder builder = null;
		try {
			builder = XmlUtil.getDocumentBuilder();
		} catch (ParserConfigurationException e) {
			CMPU.ERR_GENERAL_FAILURE.log(aLogger,e,e.getMessage());
			return;
		}
        Document document = builder.newDocument();
        Element root = document.createElement("CompareOptions");
		Element e;
		e = XmlUtil.appendNewElement(root,null,"DiffTreeFile");
		if (diffTreeFile!=null)
			XmlUtil.setElementValue(e,diffTreeFile.getPath());
		e = XmlUtil.appendNewElement(root,null,"StatsFile");
		if (statisticsFile!=null)
			XmlUtil.setElementValue(e,statisticsFile.getPath());
		e = XmlUtil.appendNewElement(root,null,"MatchFile");
		if (matchesFile!=null)
			XmlUtil.setElementValue(e,matchesFile.getPath());
		e = XmlUtil.appendNewElement(root,null,"MergeActionsFile");
		if (mergeActionsFile!=null)
			XmlUtil.setElementValue(e,mergeActionsFile.getPath());
		e = XmlUtil.appendNewElement(root,null,"SourceModelId");
		XmlUtil.setElementValue(e,String.valueOf(sourceModelId));
		e = XmlUtil.appendNewElement(root,null,"DestinationModelId");
		XmlUtil.setElementValue(e,String.valueOf(destinationModelId));
		e = XmlUtil.appendNewElement(root,null,"MatchType");
		XmlUtil.setElementValue(e,String.valueOf(matchType));
		e = XmlUtil.appendNewElement(root,null,"ResultType");
		XmlUtil.setElementValue(e,String.valueOf(resultType));
		e = XmlUtil.appendNewElement(root,null,"CaseSensitive");
		XmlUtil.setElementValue(e,String.valueOf(caseSensitive));
		e = XmlUtil.appendNewElement(root,null,"UseBusinessProfile");
		XmlUtil.setElementValue(e,String.valueOf(useBusinessProfile));
		e = XmlUtil.appendNewElement(root,null,"DataPackagingLinksOnly");
		XmlUtil.setElementValue(e,String.valueOf(dataPackagingLinksOnly));
		e = XmlUtil.appendNewElement(root,null,"CompareUDPs");
		XmlUtil.setElementValue(e,String.valueOf(compareUDPs));
		e = XmlUtil.appendNewElement(root,null,"CompareCustomAttributes");
		XmlUtil.setElementValue(e,String.valueOf(compareCustomAttributes));
		// Attribute children are written only for a non-empty list, so both a null list and an
		// empty list save as a bare ComparedObjectType and load back as null, meaning all
		// attributes.
		Element eCastList = XmlUtil.appendNewElement(root,null,"ComparedObjectTypes");
		if (comparedObjectTypes!=null) {
			for (Integer clsType : this.comparedObjectTypes.keySet()) {
					Element eCast = XmlUtil.appendNewElement(eCastList,null,"ComparedObjectType");
					eCast.setAttribute("id", String.valueOf(clsType));
					List attrs = (List) this.comparedObjectTypes.get(clsType);
					if ((attrs==null)||(attrs.isEmpty()))
						continue;
					for (Integer attr : (List<Integer>)attrs) {
						Element eCastA = XmlUtil.appendNewElement(eCast,null,"ComparedAttributeType");
						eCastA.setAttribute("id",String.valueOf(attr));
					}
			}
		}
		eCastList = XmlUtil.appendNewElement(root,null,"ComparedPositionObjectTypes");
		if (comparedPositionObjectTypes!=null) {
			for (int i=0; i<comparedPositionObjectTypes.length; i++) {
				e = XmlUtil.appendNewElement(eCastList,null,"ComparedPositionObjectType");
				XmlUtil.setElementValue(e,String.valueOf(comparedPositionObjectTypes[i]));
			}
		}
		// Only the object ids are saved; the model ids are restored on load from SourceModelId and
		// DestinationModelId. Each entry must be a Pair of ObjectIdentifiers or the casts below
		// throw ClassCastException.
		Element uMatches = XmlUtil.appendNewElement(root,null,"UserMatches");
		if (userMatches!=null)
		{
			for (Pair match:(List<Pair>) userMatches)
			{
				Element matchEl = XmlUtil.appendNewElement(uMatches,null,"UserMatch");
				matchEl.setAttribute("source",
					String.valueOf(((ObjectIdentifier)match.obj1).getObjectId()));
				matchEl.setAttribute("target",
					String.valueOf(((ObjectIdentifier)match.obj2).getObjectId()));
			}
		}
		// A factory configuration error is logged and the method returns after building the
		// document but before writing anything to the stream.
		TransformerFactory tFactory = null;
		try {
			tFactory = TransformerFactory.newInstance();
		} catch (TransformerFactoryConfigurationError e4) {
			CMPU.ERR_GENERAL_FAILURE.log(aLogger,e4,e4.getMessage());
			return;
		}
		Transformer transformer = tFactory.newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING,"UTF-8");
		transformer.setOutputProperty(OutputKeys.INDENT,"yes");
		// This namespaced key is an extension property, not a standard OutputKeys entry;
		// transformers that support it indent nested elements by four spaces.
		transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount","4");
		// The stream is written but not closed here; the caller owns it, as the File overload
		// shows by closing it in finally.
		transformer.transform(new DOMSource(root),new StreamResult(os));
	}

    public int getSourceModelId() {
        return sourceModelId;
    }

    public void setSourceModelId(int anID) {
        sourceModelId = anID;
    }

    public int getDestinationModelId() {
        return destinationModelId;
    }

    public void setDestinationModelId(int anID) {
        destinationModelId = anID;
    }
    
    /**
     * The accessors use a longer name than the field and the DataPackagingLinksOnly element, but
     * all three refer to the same flag.
     */
    public boolean getCompareDataPackagingLinksOnly() {
        return dataPackagingLinksOnly;
    }
    
    public void setCompareDataPackagingLinksOnly(boolean anSet) {
        dataPackagingLinksOnly = anSet;
    }
    
}
