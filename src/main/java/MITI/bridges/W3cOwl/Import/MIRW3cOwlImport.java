/*
 * Imports an OWL/RDF ontology file, or a catalog XML that lists several such files, into a new
 * MIRStoreModel. The run method validates the path and parses each file with DOM into URI-keyed
 * maps of ontologies, classes, datatype and object properties, RDFS datatypes and generic RDF
 * properties. It then links classes to their ontology and datatype properties to their domain
 * classes. Only after that does it build the model: a fixed root package, one package per
 * ontology, classes with attributes, generalizations and associations. The parse helpers share the
 * doc, namespaces and currentOntologyURI fields, so each file's root namespaces are read before
 * any of its elements.
 */
package MITI.bridges.W3cOwl.Import;

import MITI.MIRException;
import MITI.bridges.W3cOwl.Import.OwlObjects.OWLAnnotationProperty;
import MITI.bridges.W3cOwl.Import.OwlObjects.OWLClass;
import MITI.bridges.W3cOwl.Import.OwlObjects.OWLDatatypeProperty;
import MITI.bridges.W3cOwl.Import.OwlObjects.OWLObject;
import MITI.bridges.W3cOwl.Import.OwlObjects.OWLObjectProperty;
import MITI.bridges.W3cOwl.Import.OwlObjects.OWLOntology;
import MITI.bridges.W3cOwl.Import.OwlObjects.RDFProperty;
import MITI.bridges.W3cOwl.Import.OwlObjects.RDFSDatatype;
import MITI.bridges.W3cOwl.Import.OwlObjects.RDFSResource;
import MITI.bridges.W3cOwl.common.W3cOwlCommon;
import MITI.bridges.W3cOwl.common.W3cOwlXml;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.bridgelib.MIRTypeLib;
import MITI.bridges.datatypelib.MIRDataStoreVersion;
import MITI.bridges.datatypelib.MIRDataTypeConverter;
import MITI.bridges.datatypelib.MIRDataTypeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelImport;
import MITI.bridges.javabridge.ModelTest;
import MITI.bridges.profiles.ProfileIds;
import MITI.messages.MIRW3cOwl.MBI_OWL;
import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRBaseTypeList;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRGeneralization;
import MITI.sdk.MIRMetadataOrigin;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRNote;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.util.XmlUtil;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Bridge entry point: test only validates the input file, while run performs the whole import and
 * returns the populated model.
 */
public class MIRW3cOwlImport extends JavaBridge implements ModelTest, ModelImport {
	
	/**
	 * Created fresh in createModel; run returns it.
	 */
	private MIRStoreModel model = null;
	private MIRLogger log = MIRLogger.getLogger();
	private File file;
	//bridge options
	private String	bo_filePath;
	
	/**
	 * DOM of the file currently being parsed; each parseOWLFile call replaces it, so the parse
	 * helpers always read the latest file.
	 */
	private Document doc = null;
	/**
	 * Starts as the document's base URI and is replaced by a top-level ontology's about URI;
	 * getOWLUri uses it to make '#'-relative and rdf:ID references absolute.
	 */
	private String currentOntologyURI = "";
	
	private static W3cOwlXml MD = new W3cOwlXml(W3cOwlXml.MDD);
	/**
	 * Maps a root attribute's local name, such as "owl" from xmlns:owl, to its namespace URI. It
	 * is not cleared between catalog files, so a prefix declared again in a later file takes the
	 * later value.
	 */
	private Map<String, String>	namespaces = new TreeMap<String, String>();
	/**
	 * The URI-keyed maps are TreeMaps, so they iterate in URI order, which fixes the order in
	 * which packages, classes and associations are created.
	 */
	private Map<String, OWLOntology> owlOntologies = new TreeMap<String, OWLOntology>();
	private Map<String, OWLClass> owlClasses = new TreeMap<String, OWLClass>();
	private Map<String, OWLDatatypeProperty> owlDatatypeProperties = new TreeMap<String, OWLDatatypeProperty>();
	private Map<String, OWLObjectProperty> owlObjectProperties = new TreeMap<String, OWLObjectProperty>();
	private Map<String, RDFSDatatype> rdfsDatatypes = new TreeMap<String, RDFSDatatype>();
	/**
	 * Generic RDF properties keyed by URI; only looked up by isAnnotation, so iteration order does
	 * not matter.
	 */
	private Map<String, RDFProperty> properties = new HashMap<String, RDFProperty>();
	/**
	 * The four converters are built in createModel; retrieveDataTypeInfo chooses one by the
	 * range's namespace.
	 */
	private MIRDataTypeConverter owlDataTypeConverter = null;
	private MIRDataTypeConverter rdfDataTypeConverter = null;
	private MIRDataTypeConverter rdfsDataTypeConverter = null;	
	private MIRDataTypeConverter xsdDataTypeConverter = null;
	/**
	 * Back-links from created MIR elements to their parsed OWL objects; as a TreeMap without a
	 * comparator it relies on MIRObject's natural ordering.
	 */
	private TreeMap<MIRObject, ObjectUserData> ouds = new TreeMap<MIRObject, ObjectUserData>();
	/**
	 * Every MIRClass in creation order, kept so generalizations can be added once all classes
	 * exist.
	 */
	private ArrayList<MIRClass> classes = new ArrayList<MIRClass>();
	
	public MIRW3cOwlImport() {
	}	
	
	/**
	 * Creates the entry on first access, so callers can assign owlObject directly on the result.
	 */
	private ObjectUserData getObjectUserData(MIRObject mirObj) {
		ObjectUserData oud = ouds.get(mirObj);
		if (oud == null) {
			oud = new ObjectUserData();
			ouds.put(mirObj, oud);
		}
		return oud;
	}
	
	private class ObjectUserData {
		
		public OWLObject owlObject = null;
	}
	
	/**
	 * Rejects missing, directory and unreadable paths, then checks the header by extension: names
	 * ending in "xml" need "<catalog", names ending in "owl" or "rdf" need "rdf:RDF", and other
	 * names get no header check. The test has no dot, so "dataxml" is also treated as a catalog.
	 */
	private File getFile(String filePath) throws MIRException {
		File file = new File(filePath);
		
		if(!file.exists())
			throw new MIRException(MBI_OWL.UNABLE_TO_OPEN_INPUT_FILE.getMessage(filePath, "The file does not exist."));
		if(file.isDirectory())
			throw new MIRException(MBI_OWL.UNABLE_TO_OPEN_INPUT_FILE.getMessage(filePath, "The file is a directory."));
		if(!file.canRead())
			throw new MIRException(MBI_OWL.UNABLE_TO_OPEN_INPUT_FILE.getMessage(filePath, "The file is not readable."));

		if (filePath.toLowerCase().endsWith("xml")) {
			if (!MIRBridgeLib.checkFileHeader(file, "<catalog")) {
				throw new MIRException(MBI_OWL.BAD_OWLONTOLOGY_CATALOG_HEADER_ERROR.getMessage(filePath));
			}		
		} else if (filePath.toLowerCase().endsWith("owl") || filePath.toLowerCase().endsWith("rdf")) {
			if (!MIRBridgeLib.checkFileHeader(file, "rdf:RDF")) {
				throw new MIRException(MBI_OWL.BAD_OWLONTOLOGY_HEADER_ERROR.getMessage(filePath));
			}
		}

		return file;
	}
	
	/**
	 * Fills bo_filePath, which test, run and parseFile all read afterwards.
	 */
	private void decodeOptions(BridgeOptions options) throws MIRException{		
		bo_filePath = options.getValue(MBI_OWL.BP_FILE, true);		

	}
 
	/**
	 * Succeeds only by not throwing; validation errors surface as MIRException from getFile.
	 */
	public boolean test(BridgeOptions options) throws MIRException {
		decodeOptions(options);
		getFile(bo_filePath);
		return true;
	}
	
	/**
	 * Order matters: parsing fills the maps that createModel reads, types are factorized only
	 * after all attributes have been typed, and the metadata origin is added once the model
	 * exists.
	 */
	public MIRStoreModel run(BridgeOptions options) throws MIRException{		
		
		decodeOptions(options);
		file = getFile(bo_filePath);		
		
		try {
			MBI_OWL.PARSING_FILE.log(log);
			parseFile();
			
			//mappings
			createModel();
			
			if(model.getName().isEmpty()){
				model.setName(file.getName());
			}
			MIRTypeLib.factorizeTypes(model);

			MIRMetadataOrigin meta = generateMetadataOrigin();
			model.addMetadataOrigin(meta);
			meta.setFormatVersion("OWL/RDF");
			meta.setSource(bo_filePath);
			meta.setProfileId(ProfileIds.UML_OBJECT_MODEL__UML);

			// The file's timestamp is used only when no modification time has been set on the
			// model.
			if (model.getModificationTime().get() == null) {
				MIRBridgeLib.setModelModificationTime(model, new File[] {file});
			}

		} catch (IOException e) {
			throw new MIRException(MBI_OWL.ERR_GENERAL_EXCEPTION.getMessage(e.toString()), e);
		} catch (ParserConfigurationException e) {
			throw new MIRException(MBI_OWL.ERR_GENERAL_EXCEPTION.getMessage(e.toString()), e);
		} catch (SAXException e) {
			throw new MIRException(MBI_OWL.ERR_GENERAL_EXCEPTION.getMessage(e.toString()), e);
		}

		// Releases the parse maps once the model is built; the model keeps its own objects.
		cleanup();
		
		return model;
	}
	
	
	/**
	 * Besides clearing every map, this drops design packages left empty, for example an ontology
	 * package that received no classes or associations.
	 */
	private void cleanup() throws MIRException {
		namespaces.clear();
		owlOntologies.clear();
		owlClasses.clear();
		owlDatatypeProperties.clear();
		owlObjectProperties.clear();
		rdfsDatatypes.clear();
		properties.clear();
		ouds.clear();
		classes.clear();
		if (model != null) {
			MIRBridgeLib.deleteEmptyDesignPackages(model);
		}
	}
	
	/**
	 * Uses the same "xml" suffix test as getFile to choose catalog or single-file parsing. Both
	 * processing steps run once after every file is read, so classes and properties defined in
	 * different catalog files can still be linked.
	 */
	private void parseFile() throws IOException, ParserConfigurationException, SAXException, MIRException {
		if (bo_filePath.toLowerCase().endsWith("xml")) {
			parseXMLFile(file);
		} else {
			parseOWLFile(file);
		}
		processOWLClasses();
		processOWLDatatypeProperties();
	}
	
	/**
	 * Each catalog uri element contributes one file. Entries with an empty uri attribute are
	 * skipped, and each remaining path is validated by getFile before it is parsed as OWL.
	 */
	private void parseXMLFile(File f) throws IOException, ParserConfigurationException, SAXException, MIRException {
		Document tmpDoc = XmlUtil.getDocumentBuilder().parse(f);
		NodeList uris = tmpDoc.getElementsByTagName(MD.e_Uri);
		// A catalog with no uri elements parses nothing, so the model ends up with only the root
		// package.
		if (uris == null || uris.getLength() <= 0) {
			return;
		}
		for (int i = 0; i < uris.getLength(); i++) {
			Element uriElem = (Element)uris.item(i);
			String uri = uriElem.getAttribute(MD.a_Uri);
			if (uri.isEmpty()) {
				continue;
			}
			
			// "file:/" or "file:\" loses all six characters, including the slash, while a plain
			// "file:" prefix loses five; for example "file:a.owl" becomes "a.owl".
			if (uri.startsWith("file:/") || uri.startsWith("file:\\")) {
				uri = uri.substring(6);
			} else if (uri.startsWith("file:")) {
				uri = uri.substring(5);
			}
			
			// bare file names are resolved against the catalog's directory
			if (uri.indexOf('/') == -1 && uri.indexOf('\\') == -1 && uri.indexOf(File.separator) == -1) {
				// this.file is the catalog itself. For example, "a.owl" listed in /data/cat.xml
				// becomes /data plus the separator plus "a.owl". The local variable below shadows
				// the field.
				uri = this.file.getParent() + File.separator + uri;
			}
			
			File file = getFile(uri);
			parseOWLFile(file);
		}
	}
	
	/**
	 * Namespaces must be read first because every helper looks up the owl, rdf and rdfs prefixes.
	 * The per-kind parsers are called for every declared namespace and filter out the ones they do
	 * not handle.
	 */
	private void parseOWLFile(File f) throws IOException, ParserConfigurationException, SAXException 
	{
		doc = XmlUtil.getDocumentBuilder().parse(f);
		parseOWLNamespaces();
		String ns = getNamespaceOWL();
		if (ns != null && !ns.isEmpty()) { 
			parseOWLOntology(ns);
		}
		for(String namespace : namespaces.values()) {
			parseOWLClasses(namespace);
			parseOWLDatatypeProperties(namespace);
			parseOWLObjectProperties(namespace);
			parseRDFSDatatypes(namespace);
			parseProperties(namespace);
		}
	}
	
	private void parseOWLNamespaces()
	{
		Element de = doc.getDocumentElement();
		// The base URI, passed through removeSeparator, stays the default ontology URI unless
		// parseOWLOntology finds an about URI.
		currentOntologyURI = W3cOwlCommon.removeSeparator(de.getBaseURI());
		NamedNodeMap atts = de.getAttributes();
		for(int i=0; i<atts.getLength(); i++)
		{
			Node at = atts.item(i);
			String key = at.getLocalName();
			// Skips the attribute whose local name is "base", so only prefix declarations and
			// other root attributes are recorded.
			if(key.equalsIgnoreCase("base")) {
				continue;
			}
			String value = at.getNodeValue();
			namespaces.put(key, value);
		}
	}
	
	private String getNamespace(String name) {
		return namespaces.get(name);
	}
	
	private String getNamespaceOWL() {
		return getNamespace("owl");	
	}		

	private String getNamespaceRDF() {
		return getNamespace("rdf");	
	}
	
	private String getNamespaceRDFS() {
		return getNamespace("rdfs");
	}	
	
	private String getNamespaceXSD() {
		return getNamespace("xsd");
	}	
	
	/**
	 * Only the first ontology element in the owl namespace is read, and only when it is a direct
	 * child of the root element.
	 */
	private void parseOWLOntology(String ns)
	{
		NodeList nl = doc.getElementsByTagNameNS(ns, MD.e_Ontology);
		if(nl==null) {
			return;
		}
		Element el = (Element)nl.item(0);		
		if(el==null) {
			return;
		}
		if (el.getParentNode() != doc.getDocumentElement()) {
			return;
		}
		// An empty about keeps the base URI, so the ontology is keyed by the document location
		// instead.
		String uri = getOWLUri(el, MD.a_About);
		if (!uri.isEmpty()) {
			currentOntologyURI = uri;
		} else {
			uri = currentOntologyURI;
		}
		OWLOntology ro = getOWLOntology(uri);
		// A repeated ontology URI reuses the existing object, so versionInfo is taken only from
		// the first occurrence. Labels, comments and properties are still applied again below.
		if(ro==null)
		{
			String name = W3cOwlCommon.getUriFragment(uri);
			ro = new OWLOntology(uri, name);
			// versionInfo
			NodeList vins = el.getElementsByTagNameNS(getNamespaceOWL(), MD.e_VersionInfo);
			if ((vins != null) && (vins.getLength() > 0)) {
				Element vine = (Element)vins.item(0);
				if ((vine != null) && (vine.getFirstChild() != null)) {
					String vin = vine.getFirstChild().getNodeValue();
					ro.setVersionInfo(vin);
				}
			}
			owlOntologies.put(uri, ro);
		}
		setOWLTextualDescriptions(el, ro);	
	}
	
	private OWLOntology getOWLOntology(String uri)
	{
		// An empty URI yields null, so resources without an ontology URI are never attached.
		if(uri.isEmpty()) {
			return null;
		}
		return owlOntologies.get(uri);
	}
	
	private void parseOWLClasses(String ns)
	{
		// Classes are read only from the owl and rdfs namespaces.
		if(!isImportableOWLClass(ns)) {
			return;
		}
		NodeList rcs = doc.getElementsByTagNameNS(ns, MD.e_Class);
		if(rcs==null) {
			return;
		}
		for(int i=0; i<rcs.getLength(); i++)
		{
			Element rce = (Element)rcs.item(i);						
			// Only top-level class elements are imported; class elements nested inside other
			// elements are ignored here.
			if (rce.getParentNode() == doc.getDocumentElement()) { // avoid nested classes 
				parseOWLClass(rce);
			}
		}
	}
	
	/**
	 * Resources with neither an about nor an ID are anonymous and skipped. A class defined again
	 * merges into the existing entry.
	 */
	private void parseOWLClass(Element el)
	{
		String uri = getOWLUri(el, MD.a_About);
		String name = getOWLName(el, MD.a_About);
		if(name.isEmpty()) {
			return;
		}
		OWLClass rc = owlClasses.get(uri);
		if(rc==null)
		{
			rc = new OWLClass(uri,name);
			owlClasses.put(uri, rc);
		}
		setOWLTextualDescriptions(el, rc);
		// For each subClassOf element, a resource attribute gives the superclass directly.
		// Otherwise the about or ID URIs of nested owl Class elements are used, and nested rdfs
		// Class elements are tried only when none of those are found.
		NodeList sls = el.getElementsByTagNameNS(getNamespaceRDFS(), MD.e_SubClassOf);
		if((sls!=null)&&(sls.getLength()>0))
		{
			for(int i=0; i<sls.getLength(); i++)
			{
				Element sle = (Element)sls.item(i);
				ArrayList<String> suris = new ArrayList<String>();
				getSubObjectsOf(sle, getNamespaceOWL(), MD.e_Class, suris);
				if(suris.size()==0) {
					getSubObjectsOf(sle, getNamespaceRDFS(), MD.e_Class, suris);
				}
				for(String suri : suris) {
					rc.addSubClassOf(suri);
				}
			}
		}
	}
	
	/**
	 * Collects both direct DatatypeProperty elements and Property elements whose rdf:type names
	 * the owl DatatypeProperty, as found by getOWLProperty.
	 */
	private void parseOWLDatatypeProperties(String ns)
	{
		NodeList rps = doc.getElementsByTagNameNS(ns, MD.e_DatatypeProperty);
		if(rps!=null)	{
			for(int i=0; i<rps.getLength(); i++)
			{
				Element rpe = (Element)rps.item(i);						
				parseOWLDatatypeProperty(rpe);	
			}
		}
		ArrayList<Element> res = new ArrayList<Element>();
		getOWLProperty(ns, "DatatypeProperty", "owl", res);
		for(Element re : res)
		{
			parseOWLDatatypeProperty(re);
		}		
	}
	
	private void parseOWLDatatypeProperty(Element el)
	{
		String uri = getOWLUri(el, MD.a_About);
		String name = getOWLName(el, MD.a_About);		
		if(name.isEmpty()) {
			return;
		}
		// A datatype property without any rdfs:domain is dropped entirely. Every domain with a
		// resource URI is recorded, but only the first range is used.
		NodeList ndoms = el.getElementsByTagNameNS(getNamespaceRDFS(), MD.e_Domain);
		if((ndoms==null)||(ndoms.getLength()==0)) {
			return;
		}
		OWLDatatypeProperty rp = owlDatatypeProperties.get(uri);
		if(rp==null)
		{
			rp = new OWLDatatypeProperty(uri, name);
			owlDatatypeProperties.put(uri, rp);
		}
		setOWLTextualDescriptions(el, rp);
		for(int i=0; i<ndoms.getLength(); i++)
		{
			Element dome = (Element)ndoms.item(i);
			String domuri = getOWLUri(dome, MD.a_Resource);
			if(!domuri.isEmpty()) {
				rp.addDomain(domuri);
			}
		}		
		NodeList nranges = el.getElementsByTagNameNS(getNamespaceRDFS(), MD.e_Range);
		if((nranges!=null)&&(nranges.getLength()>0))
		{
			Element rangee = (Element)nranges.item(0);
			String rangeuri = getOWLUri(rangee, MD.a_Resource);
			if(!rangeuri.isEmpty()) {
				rp.setRange(rangeuri);
			}
		}
	}
	
	/**
	 * Handled like datatype properties, but the entries become associations rather than
	 * attributes.
	 */
	private void parseOWLObjectProperties(String ns)
	{
		NodeList rps = doc.getElementsByTagNameNS(ns, MD.e_ObjectProperty);
		if(rps!=null)	{
			for(int i=0; i<rps.getLength(); i++)
			{
				Element rpe = (Element)rps.item(i);						
				parseOWLObjectProperty(rpe);	
			}
		}
		ArrayList<Element> res = new ArrayList<Element>();
		getOWLProperty(ns, "ObjectProperty", "owl", res);
		for(Element re : res)
		{
			parseOWLObjectProperty(re);
		}		
	}
	
	private void parseOWLObjectProperty(Element el)
	{
		String uri = getOWLUri(el, MD.a_About);
		String name = getOWLName(el, MD.a_About);		
		if(name.isEmpty()) {
			return;
		}
		// Both a domain and a range are required. Only the first of each is read, and neither
		// replaces a value already set, so the first definition wins when several files define the
		// same property.
		NodeList ndoms = el.getElementsByTagNameNS(getNamespaceRDFS(), MD.e_Domain);
		if((ndoms==null)||(ndoms.getLength()==0)) {
			return;
		}
		NodeList nranges = el.getElementsByTagNameNS(getNamespaceRDFS(), MD.e_Range);
		if((nranges==null)||(nranges.getLength()==0)) {
			return;
		}
		OWLObjectProperty rp = owlObjectProperties.get(uri);
		if(rp==null)
		{
			rp = new OWLObjectProperty(uri, name);
			owlObjectProperties.put(uri, rp);
		}
		setOWLTextualDescriptions(el, rp);
		Element dome = (Element)ndoms.item(0);
		String domuri = getOWLUri(dome, MD.a_Resource);
		if((!domuri.isEmpty())&&(rp.getDomains().size()==0)) {
			rp.addDomain(domuri);
		}

		Element rangee = (Element)nranges.item(0);
		String rangeuri = getOWLUri(rangee, MD.a_Resource);
		if((!rangeuri.isEmpty())&&rp.getRange().isEmpty()) {
			rp.setRange(rangeuri);
		}		
	}
	
	/**
	 * Datatypes are read only from the rdfs namespace and only as top-level elements.
	 */
	private void parseRDFSDatatypes(String ns)	{
		if(!isImportableRDFSDatatype(ns)) {
			return;
		}
		NodeList rcs = doc.getElementsByTagNameNS(ns, MD.e_Datatype);
		if(rcs==null) {
			return;
		}
		for(int i=0; i<rcs.getLength(); i++)
		{
			Element rce = (Element)rcs.item(i);						
			if (rce.getParentNode() == doc.getDocumentElement()) { // avoid nested datatypes 
				parseRDFSDatatype(rce);
			}
		}
	}

	/**
	 * Anonymous datatypes are skipped, and repeats merge into one entry keyed by URI.
	 */
	private void parseRDFSDatatype(Element el)
	{
		String uri = getOWLUri(el, MD.a_About);
		String name = getOWLName(el, MD.a_About);
		if(name.isEmpty()) {
			return;
		}
		RDFSDatatype rd = rdfsDatatypes.get(uri);
		if(rd==null)
		{
			rd = new RDFSDatatype(uri,name);
			rdfsDatatypes.put(uri, rd);
		}
		setOWLTextualDescriptions(el, rd);
	}
	
	/**
	 * In the owl namespace every AnnotationProperty is registered with the owl AnnotationProperty
	 * type. In other namespaces every top-level element with a URI is a candidate property.
	 */
	private void parseProperties(String ns) {
		if (ns.equals(getNamespaceOWL())) {
			NodeList props = doc.getElementsByTagNameNS(ns, MD.e_AnnotationProperty);
			if ((props != null)) {
				for (int i=0; i<props.getLength(); i++) {
					Element prope = (Element)props.item(i);
					String propuri = getOWLUri(prope, MD.a_About);				
					String type = getNamespaceOWL() + "AnnotationProperty";
					parseProperty(propuri, type, "");				
				}
			}
		} else {
			NodeList props = doc.getElementsByTagNameNS(ns, "*");
			if ((props != null)) {
				for (int i=0; i<props.getLength(); i++) {
					Element prope = (Element)props.item(i);
					if (prope.getParentNode() != doc.getDocumentElement()) {
						continue;
					}
					if (ns.equals(getNamespaceRDFS()) && prope.getLocalName().equals("Class")) {
						continue; // rdfs:Class elements are not properties
					}
					String propuri = getOWLUri(prope, MD.a_About);
					if (!propuri.isEmpty()) {
						String type = "";
						String superPropUri = "";
						NodeList superProps = prope.getElementsByTagNameNS(getNamespaceRDFS(), MD.e_SubPropertyOf);
						// An rdf:type resource becomes the property's type. Only when there is no
						// rdf:type is the first subPropertyOf consulted for an rdf Property
						// target, which then becomes the super property.
						NodeList wtypePropElems = prope.getElementsByTagNameNS(getNamespaceRDF(), MD.e_Type);
						if ((wtypePropElems == null) || (wtypePropElems.getLength() == 0)) {
							if ((superProps != null) && (superProps.getLength() != 0)) {
								Element superPropElem = (Element)superProps.item(0);
								ArrayList<String> superProperties = new ArrayList<String>();
								getSubObjectsOf(superPropElem, getNamespaceRDF(), MD.e_Property, superProperties);
								if (superProperties.size() > 0) {
									superPropUri = superProperties.get(0);
								}
							}
						} else {
							Element typePropElem = (Element)wtypePropElems.item(0);
							String typePropUri = getOWLUri(typePropElem, MD.a_Resource);
							if ((typePropUri != null) && (!typePropUri.isEmpty())) {
								type = typePropUri;
							}
						}
						parseProperty(propuri, type, superPropUri);
					}				
				}
			}
		}
	}
	
	/**
	 * A property is kept only when its URI is non-empty and it has a type or a super property. The
	 * first registration of a URI wins, and a type takes precedence over a super property.
	 */
	private void parseProperty(String uri, String type, String superProperty) {
		if (!uri.isEmpty() && (!type.isEmpty() || !superProperty.isEmpty())) {
			RDFProperty rdfp = properties.get(uri);
			if (rdfp == null) {
				String name = W3cOwlCommon.getUriFragment(uri);
				rdfp = new RDFProperty(uri, name);
				properties.put(uri, rdfp);
				if (!type.isEmpty()) {
					rdfp.setType(type);
				} else if (!superProperty.isEmpty()) {
					rdfp.setSubPropertyOf(superProperty);
				}
			}
		}
	}
	
	/**
	 * Attaches each class to the ontology whose URI equals getUriBase of the class URI. Classes
	 * whose base matches no parsed ontology are never attached and so never become MIRClass
	 * objects.
	 */
	private void processOWLClasses()
	{				
		for(OWLClass rc : owlClasses.values())
		{
			String curi = rc.getURI();
			String ouri = W3cOwlCommon.getUriBase(curi, true);
			OWLOntology rako = getOWLOntology(ouri);
			if(rako!=null) {
				rako.addOWLClass(rc.getName(), rc);
			}
		}
	}	

	/**
	 * Must run after processOWLClasses, because getOWLClass finds domain classes only through
	 * their ontology. A property with several domains is attached to each one that resolves.
	 */
	private void processOWLDatatypeProperties()
	{				
		for(OWLDatatypeProperty rp : owlDatatypeProperties.values())
		{
			String puri = rp.getURI();
			String ouri = W3cOwlCommon.getUriBase(puri, true);
			OWLOntology rako = getOWLOntology(ouri);
			if(rako==null) {
				continue;
			}
			for(String duri : rp.getDomains())
			{
				OWLClass rc = getOWLClass(duri);
				if(rc!=null) {
					rc.addOWLDatatypeProperty(rp.getName(), rp);
				}
			}
		}
	}	

	/**
	 * Only the first rdfs:label is used, and its text must be that element's first child node. All
	 * comments are joined with newlines, so "A" and "B" give "A\nB".
	 */
	private void setOWLTextualDescriptions(Element el, RDFSResource res)
	{
		String label = "";
		NodeList labels = el.getElementsByTagNameNS(getNamespaceRDFS(), MD.e_Label);
		if((labels!=null)&&(labels.getLength()>0))
		{
			Element labele = (Element)labels.item(0);
			if ((labele != null) && (labele.getFirstChild() != null)){
				label = labele.getFirstChild().getNodeValue();
			}
		}					
		if(!label.isEmpty()) {
			res.setLabel(label);	
		}
		String comment = "";
		NodeList comments = el.getElementsByTagNameNS(getNamespaceRDFS(), MD.e_Comment);
		if((comments!=null)&&(comments.getLength()>0))
		{
			for(int i=0; i<comments.getLength(); i++)
			{
				Element comele = (Element)comments.item(i);
				if (comele.getFirstChild() != null) {
					if (!comment.isEmpty()) {
						comment += '\n';
					}
					comment += comele.getFirstChild().getNodeValue();
				}
			}
		}					
		if(!comment.isEmpty()) {
			res.setComment(comment);	
		}
		
		// Every descendant element outside the owl, rdf, rdfs and xsd namespaces that has
		// non-empty first-child text is recorded as a property. It is keyed by its namespace plus
		// local name; setTextualDescriptions later turns it into a note only if isAnnotation
		// accepts that key.
		NodeList list = el.getElementsByTagNameNS("*", "*");
		if ((list != null) && (list.getLength() > 0)) {
			for (int i = 0; i < list.getLength(); i++) {
				Element eordinary = (Element)list.item(i);
				String ns = eordinary.getNamespaceURI();
				if (ns.equals(getNamespaceOWL()) || ns.equals(getNamespaceRDF()) || ns.equals(getNamespaceRDFS()) || ns.equals(getNamespaceXSD())) {
					continue;
				}
				Node node = eordinary.getFirstChild();
				if (node != null)
				{
					String value = node.getNodeValue();
					if (!value.isEmpty()) {
						String name = eordinary.getLocalName(); 
						res.addProperty(ns + name, name, value);
					}
				}
			}			
		}		
	}
	
	/**
	 * A resource attribute on el wins outright. Otherwise the about URIs of all nested ns:tag
	 * elements are appended, and the caller's list may already hold entries.
	 */
	private void getSubObjectsOf(Element el, String ns, String tag, ArrayList<String> suburis)
	{
		String uri = getOWLUri(el, MD.a_Resource);
		if(!uri.isEmpty())
		{
			suburis.add(uri);
		} else {
			NodeList nl = el.getElementsByTagNameNS(ns, tag);
			if ((nl != null) && (nl.getLength() > 0)) {
				for (int i=0; i<nl.getLength(); i++) {
					Element e = (Element)nl.item(i);
					uri = getOWLUri(e, MD.a_About);
					if(!uri.isEmpty()) {
						suburis.add(uri);
					}
				}
			}
		}		
	}
	
	/**
	 * Finds Property elements in ns carrying an rdf:type whose resource has the namespace bound to
	 * prefix and the fragment name, both compared ignoring case. The break adds each element at
	 * most once.
	 */
	private void getOWLProperty(String ns, String name, String prefix, ArrayList<Element> res)
	{
		NodeList rps = doc.getElementsByTagNameNS(ns, MD.e_Property);
		if(rps==null) {
			return;
		}
		for(int i=0; i<rps.getLength(); i++)
		{
			Element rpe = (Element)rps.item(i);						
			NodeList rpts = rpe.getElementsByTagNameNS(getNamespaceRDF(), MD.e_Type);
			if((rpts==null)||(rpts.getLength()==0)) {
				continue;
			}
			for(int j=0; j<rpts.getLength(); j++)
			{
				Element rpte = (Element)rpts.item(j);
				String uri = getOWLUri(rpte, MD.a_Resource);
				String uriNs = W3cOwlCommon.getUriBase(uri, false);
				if(getNamespace(prefix).equalsIgnoreCase(uriNs))				
				{
					String rpname = W3cOwlCommon.getUriFragment(uri);
					if(rpname.equalsIgnoreCase(name))
					{
						res.add(rpe);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Looks up a class through its ontology and fragment, so it returns null for classes not
	 * attached in processOWLClasses and for URIs without a fragment.
	 */
	private OWLClass getOWLClass(String rckey)
	{
		OWLClass rc = null;
		String ouri = W3cOwlCommon.getUriBase(rckey, true);
		String orc = W3cOwlCommon.getUriFragment(rckey);
		OWLOntology roa = getOWLOntology(ouri);
		if((roa!=null)&&(!orc.isEmpty())) {
			rc = roa.getOWLClass(orc);
		}
		return rc;
	}
	
	private String getOWLUri(Element rdfe, String et)
	{
		String att = getATT(rdfe, getNamespaceRDF(), et);
		String rpname = W3cOwlCommon.getUriFragment(att);
		if(rpname.isEmpty()) {
			String att2 = getATT(rdfe, getNamespaceRDF(), MD.a_ID);
			if (!att2.isEmpty()) {
				att = W3cOwlCommon.addSeparator(currentOntologyURI) + att2;
			}
		} else if ((att.length() > 0) && (att.charAt(0) == '#')) {
			att = currentOntologyURI + att;
		}
		return att;
	}
	
	private boolean isImportableOWLClass(String ns)
	{
		if( (ns.equals(getNamespaceOWL()))||
			(ns.equals(getNamespaceRDFS())) ) {
			return true;
		}
		return false;
	}
	
	private boolean isImportableRDFSDatatype(String ns)
	{
		if(ns.equals(getNamespaceRDFS())) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the fragment of the attribute, or the bare rdf:ID value when there is no fragment;
	 * an empty result marks an anonymous resource.
	 */
	private String getOWLName(Element rdfe, String et)
	{
		String att = getATT(rdfe, getNamespaceRDF(), et);
		String rpname = W3cOwlCommon.getUriFragment(att);
		if(rpname.isEmpty()) {
			rpname = getATT(rdfe, getNamespaceRDF(), MD.a_ID);
		}
		return rpname;
	}
	
	private String getATT(Element el, String ns, String id)
	{
		return el.getAttributeNS(ns, id);
	}		
								
	////////////// Mirify
	private void createModel() throws MIRException {
		this.model = new MIRStoreModel();
		MIRDataStoreVersion owlDS = new MIRDataStoreVersion("W3C OWL", 2, 0, 0);
		owlDataTypeConverter = new MIRDataTypeConverter(owlDS);
		MIRDataStoreVersion rdfDS = new MIRDataStoreVersion("W3C RDF", 1, 0, 0);
		rdfDataTypeConverter = new MIRDataTypeConverter(rdfDS);
		MIRDataStoreVersion rdfsDS = new MIRDataStoreVersion("W3C RDFS", 1, 0, 0);
		rdfsDataTypeConverter = new MIRDataTypeConverter(rdfsDS);
		MIRDataStoreVersion xsdDS = new MIRDataStoreVersion("W3C XML XSD", 1, 0, 0);
		xsdDataTypeConverter = new MIRDataTypeConverter(xsdDS);
		
		// data store
		MIRDataTypeLib.setDataStore(model, owlDataTypeConverter.getTargetDataStore());		
		
		// Design package
		MIRDesignPackage mrp = new MIRDesignPackage();
		mrp.setName("Imported Ontologies");
		mrp.setUserDefined(false);
		model.addDesignPackage(mrp);		
		
		MBI_OWL.CREATING_PACKAGES.log(log);
		for (Map.Entry<String, OWLOntology> org : owlOntologies.entrySet())
		{					
			createDesignPackage(org.getValue(), mrp);
		}
		
		MBI_OWL.CREATING_CLASSES.log(log);
		for(Map.Entry<String, OWLOntology> org : owlOntologies.entrySet())
		{
			OWLOntology rao = org.getValue();
			MIRObject mpo = rao.getMIRObject();
			// element type 9: design package
			if((mpo!=null)&&(mpo.getElementType() == MIRElementType.DESIGN_PACKAGE)) {
				MIRDesignPackage mrpo = (MIRDesignPackage)mpo;
				for(OWLClass rc : rao.getOWLClasses()) {
					createClass(rc, mrpo);
				}
			}
		}
		
		MBI_OWL.CREATING_RELATIONSHIPS.log(log);
		for(MIRClass cl : classes)
		{
			createGeneralization(cl);
		}
		createAssociations();
	}
	
	/**
	 * The package is linked both ways with its ontology, so later steps can find it from either
	 * side. versionInfo becomes a note named by the versionInfo tag.
	 */
	private void createDesignPackage(OWLOntology rao, MIRDesignPackage mpo)
	{		
		MIRDesignPackage mrp = new MIRDesignPackage();
		setLogicalAndPhysicalNames(mrp, rao);
		mrp.setUserDefined(true);
		setTextualDescriptions(mrp, rao);
		String ver = rao.getVersionInfo(); 
		if (!ver.isEmpty()) {
			createNote(mrp, MD.e_VersionInfo, ver);
		}
		
		mpo.addNamespaceElementUniqueName(mrp);
		getObjectUserData(mrp).owlObject = rao; 
		rao.setMIRObject(mrp);
	}
	
	/**
	 * Attributes come from the datatype properties linked in processOWLDatatypeProperties; a
	 * property with two domains yields an attribute in each class.
	 */
	private void createClass(OWLClass rc, MIRDesignPackage mrp)
	{
		MIRClass mclass = new MIRClass();

		setLogicalAndPhysicalNames(mclass, rc);
		setTextualDescriptions(mclass, rc);
		
		mrp.addNamespaceElementUniqueName(mclass);
		
		classes.add(mclass);
		
		getObjectUserData(mclass).owlObject = rc;
		rc.setMIRObject(mclass);
		
		for (OWLDatatypeProperty rp : rc.getOWLDatatypeProperties()) {
			createAttribute(rp, mclass);
		}
	}
	
	private void createAttribute(OWLDatatypeProperty rp, MIRClass mclass)
	{
		MIRAttribute ma = new MIRAttribute();
		setLogicalAndPhysicalNames(ma, rp);
		setTextualDescriptions(ma, rp);
		// Each position equals the feature count before the attribute is added, so attributes are
		// numbered 0, 1, 2 in the order they were linked.
		ma.setPosition((short)mclass.getFeatureCount());
		mclass.addFeature(ma);
		MIRDerivedType mdt = createAttributeType(rp.getRange());
		ma.addType(mdt);
	}
	
	/**
	 * A superclass URI is skipped when it was never parsed as a class or got no MIRClass because
	 * its ontology was missing. Each generalization is placed in the superclass's namespace.
	 */
	private void createGeneralization(MIRClass mclass)
	{
		OWLClass rc = (OWLClass)getObjectUserData(mclass).owlObject;
		if(rc==null) {
			return;
		}
		ArrayList<String> scuris = rc.getSubClassOf();
		if(scuris.size()==0) {
			return;
		}
		for(String uric : scuris)
		{
			OWLClass rcsup = owlClasses.get(uric);
			if((rcsup==null)||(rcsup.getMIRObject()==null)) {
				continue;
			}
			MIRClass mssclass = (MIRClass)rcsup.getMIRObject();
			
			MIRGeneralization mgen = new MIRGeneralization();
			mssclass.getNamespace().addNamespaceElementUniqueName(mgen);
			
			MIRBridgeLib.getSupertypeGeneralizationRole(mgen, mssclass, true);
			MIRBridgeLib.getSubtypeGeneralizationRole(mgen, mclass, true);
		}
	}
	
	/**
	 * Only the first domain is used. A property is skipped unless its ontology is known and both
	 * the domain and range resolve to classes that have MIRClass objects.
	 */
	private void createAssociations() 
	{
		for(OWLObjectProperty rp : owlObjectProperties.values())
		{
			String puri = rp.getURI();
			String ouri = W3cOwlCommon.getUriBase(puri, true);
			OWLOntology rako = getOWLOntology(ouri);
			if(rako==null) {
				continue;
			}
			String range = rp.getRange();
			String domain = rp.getDomains().isEmpty() ? "" : (String)rp.getDomains().get(0);
			
			if(range.isEmpty()||domain.isEmpty()) {
				continue;
			}
			
			OWLClass rdomain = getOWLClass(domain);
			OWLClass rrange = getOWLClass(range);

			if((rdomain!=null)&&(rrange!=null))
			{
				MIRClass mdomain = (MIRClass)rdomain.getMIRObject();
				MIRClass mrange = (MIRClass)rrange.getMIRObject();
				if((mdomain!=null)&&(mrange!=null))
				{
					createAssociation(rp, rako, mdomain, mrange);
				}
			}
		}
	}

	/**
	 * The association goes into the property's ontology package. The domain side is the source
	 * role, and the range side is the other role.
	 */
	private void createAssociation(OWLObjectProperty rp, OWLOntology rako, MIRClass domain, MIRClass range) 
	{
		MIRAssociation ma = new MIRAssociation();
		setLogicalAndPhysicalNames(ma, rp);
		setTextualDescriptions(ma, rp);
		
		MIRDesignPackage mrp = (MIRDesignPackage)rako.getMIRObject();
		mrp.addNamespaceElementUniqueName(ma);
		getObjectUserData(ma).owlObject = rp;
		rp.setMIRObject(ma);
		
		MIRAssociationRole sar = new MIRAssociationRole();
		sar.setSource(true);
		ma.addAssociationRole(sar);
		sar.addAssociatedClass(domain);
		
		MIRAssociationRole tar = new MIRAssociationRole();
		ma.addAssociationRole(tar);
		tar.addAssociatedClass(range);
	}

	
	/**
	 * With a label, the label becomes the name and the fragment becomes the physical name; without
	 * one, the fragment becomes the name alone.
	 */
	private void setLogicalAndPhysicalNames(MIRModelObject mpo, RDFSResource res)
	{		
		String logicalName = res.getLabel();
		String physicalName = res.getName();
		if (logicalName.isEmpty()) {
			mpo.setName(physicalName);
		} else {
			mpo.setName(logicalName);
			mpo.setPhysicalName(physicalName);
		}
	}

	/**
	 * Follows subPropertyOf links until it reaches a typed property. The visited list stops
	 * cycles: if A is a subproperty of B and B of A, the second visit to A returns false. A chain
	 * ending in owl AnnotationProperty or rdf Property counts as an annotation, and an
	 * unregistered URI does not.
	 */
	private boolean isAnnotation(String annotationUri, ArrayList<String> checkedAnnotationUris) {
		
		if (checkedAnnotationUris.contains(annotationUri)) {
			return false;
		} else {
			checkedAnnotationUris.add(annotationUri);
		}
		
		RDFProperty rdfp = properties.get(annotationUri);
		if (rdfp == null) {
			return false;
		}
		String type = rdfp.getType();
		if (type.isEmpty()) {
			String superProp = rdfp.getSubPropertyOf();
			return isAnnotation(superProp, checkedAnnotationUris);
		}
		String rpNs = W3cOwlCommon.getUriBase(type, false);
		String rpName = W3cOwlCommon.getUriFragment(type);		
		if ((rpNs.equalsIgnoreCase(getNamespaceOWL()) && rpName.equalsIgnoreCase("AnnotationProperty"))	||
				(rpNs.equalsIgnoreCase(getNamespaceRDF()) && rpName.equalsIgnoreCase("Property"))) {	
			return true;
		}
		
		return false;
	}
	
	/**
	 * The comment becomes the description. Each recorded property becomes a note only when
	 * isAnnotation accepts it, and every property gets its own fresh visited list.
	 */
	private void setTextualDescriptions(MIRModelObject mpo, RDFSResource ro)
	{
		mpo.setDescription(ro.getComment());
		 
		ArrayList<OWLAnnotationProperty> aps = ro.getProperties();
		for (OWLAnnotationProperty ap : aps) {
			String auri = ap.getURI();
			ArrayList<String> checkedAnnotationUris = new ArrayList<String>();
			if (isAnnotation(auri, checkedAnnotationUris)) {
				String aname = ap.getName();
				String aval = ap.getDefinition();
				createNote(mpo, aname, aval);
			}
		}
	}
	
	/**
	 * Empty values produce no note. The position equals the number of notes already present, so
	 * notes are numbered in insertion order.
	 */
	private void createNote(MIRModelObject mpo, String name, String value) {
		if (value.isEmpty()) {
			return;
		}
		MIRNote mrn = new MIRNote();
		mrn.setName(name);
		mrn.setPosition((short)mpo.getNoteCount());
		mrn.setValue(value);
		mpo.addNote(mrn);
	}
	
	/**
	 * Reuses a base type of that name if the model already has one, so each data type name yields
	 * one base type per model.
	 */
	private MIRBaseType getBaseType(String name)
	{
		// type kind 4: base type
		MIRType mt = MIRTypeLib.getType(model, name, MIRElementType.BASE_TYPE);
		if(mt==null)
		{
			mt = MIRTypeLib.createBaseType(name);
			model.addType(mt);			
		}
		return (MIRBaseType)mt;
	}

	/**
	 * A range that names a parsed RDFS datatype gets the data type "undefined" and reuses a
	 * derived type of the same name if one exists. Any other range is mapped by
	 * retrieveDataTypeInfo, and a new derived type is created for every such attribute.
	 */
	private MIRDerivedType createAttributeType(String url)
	{				
		String uri = W3cOwlCommon.getUriBase(url, false);
		String name = W3cOwlCommon.getUriFragment(url);

		String dt = null;
		String typeName = null;
		MIRDerivedType mdt = null;
		RDFSDatatype rd = rdfsDatatypes.get(url);

		if (rd != null) {
			dt = "undefined";
			typeName = rd.getName();
			// type kind 5: derived type
			mdt = (MIRDerivedType)MIRTypeLib.getType(model, typeName, MIRElementType.DERIVED_TYPE);
		} else {
			dt = retrieveDataTypeInfo(name, uri);
			typeName = MIRBaseTypeList.getDataTypeDisplayName(dt);
		}

		if(mdt==null) {
			mdt = new MIRDerivedType();
			mdt.setName(typeName);
			mdt.setDataType(dt);			
			// The native data type is always the range's fragment, for example "string" for an XSD
			// string range.
			mdt.setNativeDataType(name);
			
			MIRBaseType gbt = getBaseType(mdt.getDataType());
			mdt.addDerivedFromConcreteType(gbt);
			
			if (rd != null) {
				mdt.setUserDefined(true);
				mdt.setUserDataType(true);
				setTextualDescriptions(mdt, rd);
			}
			
			model.addType(mdt);
		}
		return mdt;
	}
	
	/**
	 * An empty name, as from an attribute with no range, gives "undefined". The namespace must
	 * exactly equal the declared owl, rdf or rdfs URI; anything else, including undeclared
	 * namespaces, goes to the XSD converter.
	 */
	private String retrieveDataTypeInfo(String dtName, String nsName) {
		if (dtName.isEmpty()) {
			return "undefined";
		}
		else if (nsName.equals(getNamespaceOWL())) {
			return owlDataTypeConverter.getImportTypeName(dtName);
		}
		else if (nsName.equals(getNamespaceRDF())) {
			return rdfDataTypeConverter.getImportTypeName(dtName);
		}
		else if (nsName.equals(getNamespaceRDFS())) {
			return rdfsDataTypeConverter.getImportTypeName(dtName);
		}
		else {
			return xsdDataTypeConverter.getImportTypeName(dtName);
		}
	}
	
}
