package MITI.bridges.OmgUml2Xmi.Export;

import MITI.MIRException;
import MITI.bridges.bridgelib.MIRBridgeLib;
import MITI.bridges.javabridge.BridgeOptions;
import MITI.bridges.javabridge.JavaBridge;
import MITI.bridges.javabridge.ModelExport;
import MITI.messages.MIROmgUml2Xmi.MBE_UML2XMI;
import MITI.sdk.MIRArgument;
import MITI.sdk.MIRArgumentType;
import MITI.sdk.MIRAssociation;
import MITI.sdk.MIRAssociationRole;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRBaseType;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassType;
import MITI.sdk.MIRConcurrencyType;
import MITI.sdk.MIRDependency;
import MITI.sdk.MIRDerivedType;
import MITI.sdk.MIRDesignLevelType;
import MITI.sdk.MIRDesignPackage;
import MITI.sdk.MIRElement;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRGeneralization;
import MITI.sdk.MIRGeneralizationRole;
import MITI.sdk.MIRKey;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRNote;
import MITI.sdk.MIRObject;
import MITI.sdk.MIROperation;
import MITI.sdk.MIRRealization;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRType;
import MITI.sdk.MIRTypeValue;
import MITI.sdk.MIRVisibilityType;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.mix.MIRXmlStreamWriter;
import MITI.sdk.util.ObjectCollector;
import MITI.util.VersionInfo;
import MITI.util.file.FileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;

/**
 * This writes a MIR model as a UML XMI file. An export decodes the options, splits generalizations
 * with several parents or children into temporary copies, prints the model, and then deletes the
 * copies.
 */
public class MIROmgUml2XmiExport extends JavaBridge implements ModelExport {

    // Global Constant definitions

    private static final String utf8 = "UTF-8";

    // Export Parameters
    private String filePath; // Path to the File to Write exported model in.
    private String umlVersion; // Selected UML version.

    // Export Utilities
    private MIRXmlStreamWriter xmlWriter = null; // Output Stream.
    private int uniqueID = 1; // Used to generate unique IDs in model structure.

    /**
     * This caches each object's XMI ID. Entries are created on first lookup and kept for the life
     * of this exporter.
     */
    private TreeMap<MIRObject, ObjectUserData> ouds = new TreeMap<MIRObject, ObjectUserData>(); // User data per MIR object.

    private ArrayList<MIRObject> objectsToDelete = new ArrayList<MIRObject>(); //List of objects to delete after export

    private class ObjectUserData {
        String id; // Unique Identification of MIR Object.

        ObjectUserData() {
            id = ""; // empty ID indicates that none has yet been assigned.
        }
    }
    
    /**
     * The first request for an object fixes its ID for the rest of the export. A reference written
     * before the object itself, such as a generalization's parent or an association's memberEnd,
     * therefore carries the same ID the object gets when it is printed later.
     */
    private ObjectUserData getObjectUserData(MIRObject object) {
        ObjectUserData oud = ouds.get(object);
        if (oud == null) {
            // A nonempty native ID is reused as is. Anything else gets the next generated ID, such
            // as "_7".
            oud = new ObjectUserData();
            // Check if the Object is a MIRElement and that the nativeID is not empty.
            if (object.isInstanceOf(MIRElementType.ELEMENT) && !((MIRElement) object).getNativeId().isEmpty())
                oud.id = ((MIRElement) object).getNativeId();
            else
                oud.id = getUniqueID(); // generate an Unique ID
            ouds.put(object, oud);
        }
        return oud;
    }

    /*
     * Writes the begining of an XML tag.
     * @param tagName The name attribute of the XML tag.
	 * @throws IOException for stream read/write errors.
     */
    private void startTag(String tagName) throws IOException {
        xmlWriter.writeStartElement(tagName);
    }

    /* 
     * Writes the beginning of an XML tag.
     * @param tagName The name attribute of the tag.
     * @param xmiType The value of the type attribute of the tag.
     * @param object The MIRObject associated with this tag or null.
     * @throws IOException for I/O errors.
     */
    private void startTag(String tagName, String xmiType, MIRObject object) throws IOException {
        // With no object, the element gets a fresh ID that nothing else references.
        String xmlid;
        if (object != null) {
            xmlid = getXMLID(object);
        } else
            xmlid = getUniqueID();

        startTag(tagName);
        addAttributeTag("xmi:type", xmiType);
        addAttributeTag("xmi:id", xmlid);
    }

    /*
     * Writes end of a XML tag.
	 * @throws IOException for stream read/write errors.
     */
    private void endTag() throws IOException {
        xmlWriter.writeEndElement();
    }

    private void addAttributeTag(String name, String value) throws IOException {
        // An empty name or value writes nothing. The "" returned by the mapping methods for
        // unexpected input therefore leaves the attribute out instead of writing it empty.
        if(!name.isEmpty() && !value.isEmpty())
            xmlWriter.writeAttribute(name, value);
    }

    /*
     * Print XML tag link as &lt;tagName xmi:idref="idref" /&gt;
     * @param tagName The name of the opening XML element tag.
     * @param idref The value of idref attribute of the id for which the tag is to be created.
     * @throws IOException for stream read/write errors.
     */
    private void linkTag(String tagName, String idref) throws IOException
    {
        startTag(tagName);
        addAttributeTag("xmi:idref", idref);
        endTag();
    }

    /**
     * Write out the XML namespace attribute.
     * @param name Name space name.
     * @param uri Name space URI.
     */
    private void namespaceTag(String name, String uri) throws IOException {
        xmlWriter.writeNamespace(name, uri);
    }

    /**
     * Obtain a String unique within this export.
     * Uses an incrementing counter, which starts at 1.
     * @return unique ID.
     */
    private String getUniqueID() {
        // Post-increment: the first call returns "_1" and the next "_2". The counter is never
        // reset, and elements written without an object (comments, bounds, return parameters) also
        // draw numbers from it.
        return "_" + Integer.toString(uniqueID++);
    }

    /**
     * Obtain the ID to use with this MIRObject in write functions
     * @param object The MIR object for which the ID is to be returned
     * @return The ID value to be used as an attribute for XML tag::value
     */
    private String getXMLID(MIRObject object) {
        ObjectUserData oud =  getObjectUserData(object);
        return oud.id;
    }

    /**
     * Given an argument return the String value of its kind to use in the XMI file.
     * @param argument The argument whose kind is to be output.
     * @return The String value that is to be output in the XMI file.
     */
    private String getXMLParameterKind(MIRArgument argument) {
        if (argument.getOperation() == null) {
            // Kind attribute is meaningless if the argument is not associated with an Operation.
            // So return a Kind of in
            return "in";
        }
        byte ak = argument.getKind();
        switch (ak) {
            case 1:
                return "in";
            case 2:
                return "out";
            // Kinds 0 and 3 both become "inout". An unmapped kind is logged, and the direction
            // attribute is omitted.
            case 0:
            case 3:
                return "inout";
            case 4:
                return "return";
            default:
                MBE_UML2XMI.UML2_E_UNEXPECTED_PROPERTY_VALUE.log("ArgumentKind", MIRArgumentType.toString(ak));
                return "";
        }
    }

    /**
     * Given a ConcurrencyType (as a byte) return the a String value to use for those attributes in the XMI file.
     * @param ct The byte that indicates the concurrency type associated with the operation.
     * @return The String value that is to be output in the XMI file.
     */
    private String getXMLConcurrency(byte ct) {
        switch (ct) {
            case 0:
                return "sequential";
            case 1:
                return "guarded";
            case 3:
                // Value 2 has no mapping. It is logged, and the concurrency attribute is omitted.
                return "concurrent";
            default:
                MBE_UML2XMI.UML2_E_UNEXPECTED_PROPERTY_VALUE.log("Concurrency", MIRConcurrencyType.toCppString(ct));
                return "";
        }
    }

    /**
     * Given a VisibilityType V (as a byte) return the a String value to use for those attributes in the XMI file.
     * @param v The byte that indicates the type of VisibilityType associated with the attribute/operation/class.
     * @return The String value that is to be output in the XMI file.
     */
    private String getXMLVisibility(byte v) {
        switch (v) {
            case 0:
                return "public";
            case 1:
                return "protected";
            case 2:
            // Values 2 and 3 both map to "private".
            case 3:
                return "private";
            default:
                MBE_UML2XMI.UML2_E_UNEXPECTED_PROPERTY_VALUE.log("Visibility", MIRVisibilityType.toCppString(v));
                return "";
        }
    }

    /**
     * Given an association role return the UML aggregation kind to output for it.
     * Only source roles of aggregations get "composite" or "shared", depending on
     * the containment of the reverse role; all others get "none".
     * @param aRole The Association role in question.
     * @return The aggregation value to output in the XMI file.
     */
    private String getXMLAggregation(MIRAssociationRole aRole) {
    	MIRAssociation assoc = aRole.getAssociation();

    	if(aRole.getSource()&& assoc.getAggregation()){
    	    // Only the source role of an aggregation gets a kind, and it is decided by the
    	    // opposite role's containment: 0 gives "composite", any other value gives "shared".
    	    switch(MIRBridgeLib.findReverseRole(aRole).getCppContainment())
            {
                case 0: 
					return "composite";
				case 1:
				case 2:
					return "shared";
				default:
					return "shared";
            }
    	}
    	else 
    		return "none";
    }
    /**
     * Duplicate and export UML generalizations if they have  more than one parent roles
     * or they have more than one child role.
     * 
     * Duplicated generalizations are used only for this export only.
     * 
     * @param model MIR model
     */
    private void duplicateGeneralizations(MIRStoreModel model) throws MIRException {
    	ObjectCollector oc = new ObjectCollector(new short[]{MIRElementType.GENERALIZATION});
        model.depthTraversal(oc);

        Set<MIRObject> oList = (Set<MIRObject>) (Set) oc.getObjects();
        
        // The traversal has finished before any copy is made, so this loop visits only
        // generalizations that existed beforehand and never the copies it creates.
        for(MIRObject obj : oList) {
            MIRGeneralization gen = (MIRGeneralization) obj;
            
            // Zero or one role on each side needs no splitting. Such a generalization is printed
            // as it is when both counts are exactly 1.
            if( (gen.getSupertypeGeneralizationRoleCount() <= 1) && 
                (gen.getSubtypeGeneralizationRoleCount() <= 1) )
                continue; // no need to duplicate.

            Iterator<MIRGeneralizationRole> itr1 = gen.getSupertypeGeneralizationRoleIterator();
            while(itr1.hasNext()) {
                MIRGeneralizationRole pgr = itr1.next();
                MIRClass parentClass = pgr.getAssociatedClass();

                Iterator<MIRGeneralizationRole> itr2 = gen.getSubtypeGeneralizationRoleIterator();
                while(itr2.hasNext()) {
                    MIRGeneralizationRole cgr = itr2.next();
                    MIRClass childClass = cgr.getAssociatedClass();

                    // Each copy keeps exactly one parent and one child. A generalization with 2
                    // parents and 3 children therefore yields 6 copies, all accepted by
                    // isExportableGeneralization. The original, with a count above 1, is rejected
                    // there and never printed.
                    MIRGeneralization newGen = new MIRGeneralization(gen);
                    // Clearing the native ID makes getObjectUserData give each copy a generated
                    // "_N" ID. Otherwise every copy would take the original's native ID, and the
                    // file would hold repeated xmi:id values.
                    newGen.setNativeId("");
                    // Copies are recorded so that cleanup can remove them from the model once the
                    // file is written.
                    objectsToDelete.add(newGen);
                    
                    ((MIRDesignPackage) gen.getNamespace()).addNamespaceElementUniqueName(newGen);
                    MIRBridgeLib.getSupertypeGeneralizationRole(newGen, parentClass, true);
                    MIRBridgeLib.getSubtypeGeneralizationRole(newGen, childClass, true);
                }
            }
        }
    }

    /**
     * Check if the given class is exportable.
     * 
     * @param mirc class to check for exportability.
     * @return true if class is not filter excluded; false otherwise.
     */
    private boolean isExportableClass(MIRClass mirc) {
        // Design level 2 excludes a class. Every relationship check below also calls this for the
        // classes at its ends, so dropping a class drops its links too.
        if (mirc.getDesignLevel() == MIRDesignLevelType.PHYSICAL_ONLY)
            return false;

        return true;
    }

    /**
     * Check if the given attribute is exportable.
     * 
     * @param atr attribute to check for exportability.
     * @return true if attribute is not filter excluded and is not part of a composite key; false otherwise.
     */
    private boolean isExportableAttribute(MIRAttribute atr) {
        if (atr.getDesignLevel() == MIRDesignLevelType.PHYSICAL_ONLY) 
            return false;

        SortedSet<MIRKey> keys = atr.getKeys();
        Iterator<MIRKey> itr = keys.iterator();
        while(itr.hasNext()) {
            MIRKey key = itr.next();
            if(key.getElementType() == MIRElementType.FOREIGN_KEY)
                return false; // composite keys are excluded
        }

        return true;
    }

    /**
     * Check if the given operation is exportable.
     * 
     * @param oper operation to check for exportability.
     * @return true if operation is not filter excluded and is a plain operation; false otherwise.
     */
    private boolean isExportableOperation(MIROperation oper) {
        if (oper.getDesignLevel() == MIRDesignLevelType.PHYSICAL_ONLY) 
            return false;

        if(oper.getElementType() != MIRElementType.OPERATION)
            return false; // Only plain MIROperation

        return true;
    }

    /**
     * Check if the given association is exportable.
     * 
     * @param association association to check for exportability.
     * @return true if association is not filter excluded, has no association class and has two roles with exportable classes; false otherwise.
     */
    private boolean isExportableAssociation(MIRAssociation association) {

        if (association.getDesignLevel() == MIRDesignLevelType.PHYSICAL_ONLY) 
            return false;

        if (association.getAssociatedClass() != null) {
            return false;
        }

        if (association.getAssociationRoleCount() != 2) {
            return false; 
        }

        // check that each roles class is exportable
        SortedSet<MIRAssociationRole> aroles = association.getAssociationRoles();
        Iterator<MIRAssociationRole> itr = aroles.iterator();
        while(itr.hasNext()) {
            MIRAssociationRole role = itr.next();
            MIRClass mirc = role.getAssociatedClass();
            if(!isExportableClass(mirc))
                return false;
        }

        return true;
    }


    /**
     * Check if the given generalization is exportable.
     * 
     * @param gen generalization to check for exportability.
     * @return true if generalization is not filter excluded, has a single parent and child role and both classes are exportable; false otherwise.
     */
    private boolean isExportableGeneralization(MIRGeneralization gen) {
        if ((gen.getSupertypeGeneralizationRoleCount() != 1) ||
            (gen.getSubtypeGeneralizationRoleCount() != 1) ||
             (gen.getDesignLevel() == MIRDesignLevelType.PHYSICAL_ONLY))
                return false;

        // check that both, parent and child classes are exportable
        Iterator<MIRGeneralizationRole> itr = gen.getSupertypeGeneralizationRoleIterator();
        // Both role counts were checked to be exactly 1 above, so each next() call here has an
        // element.
        MIRGeneralizationRole role = itr.next();
        MIRClass parentClass = role.getAssociatedClass();
        if(!isExportableClass(parentClass))
            return false;

        itr = gen.getSubtypeGeneralizationRoleIterator();
        role = itr.next();
        MIRClass childClass = role.getAssociatedClass();

        if(!isExportableClass(childClass))
            return false;

        return true;
    }

    /**
     * Check if the given dependency is exportable.
     * 
     * @param dep dependency to check for exportability.
     * @return true if dependency is not filter excluded and both, its supplier and client classes, are exportable; false otherwise.
     */
    private boolean isExportableDependency(MIRDependency dep) {
        if (dep.getDesignLevel() == MIRDesignLevelType.PHYSICAL_ONLY)
                return false;
                
        // Check to see if the source and destination are exportable
        if(!isExportableClass(dep.getSupplierClass()))
            return false;
        if(!isExportableClass(dep.getClientClass()))
            return false;

        return true;
    }

    /**
     * Check if the given Realization is exportable.
     * 
     * @param rel Realization to check for exportability.
     * @return true if realization is not filter excluded and both, its specification and realization classes, are exportable; false otherwise.
     */
    private boolean isExportableRealization(MIRRealization rel) {
        if (rel.getDesignLevel() == MIRDesignLevelType.PHYSICAL_ONLY) 
            return false;

        // Check to see if the source and destination are exportable
        if(!isExportableClass(rel.getSpecificationClass()))
            return false;
        if(!isExportableClass(rel.getRealizationClass()))
            return false;

        return true;
    }

    /**
     * Prints to the buffer writer an XML UML:Comment element
     * 
     * @param object object for which the comment is to be printed
     * @param text comment text to output to the XMI stream
     */
    private void printUMLComment(MIRModelObject object, String text) throws IOException {
        
        if(text.isEmpty()) return; // don't create comments for empty strings.

        // The comment element gets a fresh ID and links back to the annotated object through
        // annotatedElement. That object's ID may be assigned here for the first time.
        startTag("ownedComment", "uml:Comment", null);
        addAttributeTag("body", text);
        linkTag("annotatedElement", getXMLID(object));
        endTag();

    }

    private void printNotes(MIRModelObject object) throws IOException {
        
        SortedSet<MIRNote> notes = object.getNotes();
        Iterator<MIRNote> itor = notes.iterator();
        
        while(itor.hasNext()) {
            MIRNote note = itor.next();
            printUMLComment(object, note.getValue());
        }
    }

    private void printDescription(MIRModelObject object) throws IOException {
        if (!object.getDescription().isEmpty())
        {
            printUMLComment(object, object.getDescription());
        }
    }

    private void printRealization(MIRRealization rel) throws IOException {
        if (!isExportableRealization(rel)) 
            return;

        // Print the realization element    
  
        startTag("packagedElement", "uml:Realization", rel);

        addAttributeTag("name", rel.getName());
        addAttributeTag("visibility", getXMLVisibility((byte) 0));
        printDescription(rel);
        // The specification class is written as client and the realization class as supplier.
        linkTag("client", getXMLID(rel.getSpecificationClass()));
        linkTag("supplier", getXMLID(rel.getRealizationClass()));
        
        endTag(); //</packagedElement>
    }

    private void printDependency(MIRDependency dep) throws IOException {
        if (!isExportableDependency(dep)) 
            return;

        // Print the dependency element      

        startTag("packagedElement", "uml:Dependency", dep);

        addAttributeTag("name", dep.getName());
        addAttributeTag("visibility", getXMLVisibility((byte) 0));
        printDescription(dep);
        linkTag("client",  getXMLID(dep.getClientClass()));
        linkTag("supplier", getXMLID(dep.getSupplierClass()));

        endTag(); //</packagedElement>
    }

    /**
     * Print the UML format of generalization to the output stream.
     * 
     * @param gen generalization to export to XMI.
     */
    private void printGeneralization(MIRGeneralization gen) throws IOException {
        // Skip if object should no be exported
        if (!isExportableGeneralization(gen)) 
            return;

        // Given that duplicateGeneralizations ensures that there can only
        // be one parent, there is no need to search for one - just take the
        // parent.
        Iterator<MIRGeneralizationRole> itr = gen.getSupertypeGeneralizationRoleIterator();
        // isExportableGeneralization already checked that there is exactly one supertype role, so
        // next() always has an element.
        MIRGeneralizationRole role = itr.next();
        MIRClass parentClass = role.getAssociatedClass();
        
       //Generate Generalization Tag

        // Print the generalization element referencing its parent class.
        startTag("generalization", "uml:Generalization", gen);

        addAttributeTag("name", gen.getName());
        addAttributeTag("visibility", getXMLVisibility(gen.getCppScope()));
        // The parent's ID may be fixed here before the parent class is printed; the ID cache keeps
        // both uses in step.
        addAttributeTag("general", getXMLID(parentClass));
        printDescription(gen);

        endTag(); //</generalization>

    }

    /**
     * Print the UML format of association to the output stream.
     * 
     * @param role role to export to XMI.
     */
    private void printAssociationRole(MIRAssociationRole role) throws IOException {

        // This is the same test printAssociation uses, so an ownedAttribute is written exactly
        // when its association is, and each memberEnd refers to a property that exists.
        if (!isExportableAssociation(role.getAssociation())) 
            return;

        startTag("ownedAttribute", "uml:Property", role);
        addAttributeTag("name", role.getName());

        addAttributeTag("visibility", getXMLVisibility(role.getCppScope()));
            
        // aggregation tag
        addAttributeTag("aggregation", getXMLAggregation(role));
                        
        // type tag
        addAttributeTag("type", getXMLID(role.getAssociatedClass()));
                        
        // association Tag
        addAttributeTag("association", getXMLID(role.getAssociation()));
        
                
        // Write the description
        printDescription((MIRModelObject) role);
        
        HashMap<String, Integer> decodedCardinality = new HashMap<String, Integer>();
		// Bounds are written only when the multiplicity decodes, and an unspecified or unknown
		// bound is left out. Example: min 1 and max CARD_N give lowerValue LiteralInteger "1" and
		// upperValue LiteralUnlimitedNatural "*".
		if(MIRBridgeLib.decodeMultiplicity(role.getMultiplicity(), decodedCardinality)){
	        int minCard = decodedCardinality.get("min");
	        int maxCard = decodedCardinality.get("max");
	        if (minCard != MIRBridgeLib.CARD_UNSPECIFIED && minCard != MIRBridgeLib.CARD_UNKNOWN) {
				if (minCard == MIRBridgeLib.CARD_N) {
	                startTag("lowerValue", "uml:LiteralUnlimitedNatural", null);
	                addAttributeTag("value", "*");
	                endTag();
				}
				else {
	                startTag("lowerValue", "uml:LiteralInteger", null);
	                addAttributeTag("value", Integer.toString(minCard));
	                endTag();
				}
			}
			if (maxCard != MIRBridgeLib.CARD_UNSPECIFIED && maxCard != MIRBridgeLib.CARD_UNKNOWN) {
				if (maxCard == MIRBridgeLib.CARD_N) {
		            startTag("upperValue", "uml:LiteralUnlimitedNatural", null);
	                addAttributeTag("value", "*");
	                endTag();
				}
				else {
	                startTag("upperValue", "uml:LiteralInteger", null);
	                addAttributeTag("value", Integer.toString(maxCard));
	                endTag();
				}
			}
        }
        
        endTag(); //</ownedAttribute>
    }

    /**
     * Print the UML format of association to the output stream.
     * 
     * @param assoc association to export to XMI.
     */
    private void printAssociation(MIRAssociation assoc) throws IOException {

        if (!isExportableAssociation(assoc)) 
            return;

        // We must determine the Source and Destination of the Association
        MIRAssociationRole src_subroleA = null; MIRAssociationRole src_subroleB = null;
        Iterator<MIRAssociationRole> itr = assoc.getAssociationRoleIterator();
        
        // Roles are paired so that A is a source and B a destination. If both roles are sources,
        // the second becomes B; if both are destinations, the second becomes A. With the two roles
        // isExportableAssociation demands, both slots end up filled.
        while(itr.hasNext()) {
            MIRAssociationRole role = itr.next();
            if(role.getSource()) // Is the Source
            {
                if(src_subroleA == null) 
                    src_subroleA = role;
                else
                    src_subroleB = role;
            }
            else // Is the Destination
            {
                if(src_subroleB == null) 
                    src_subroleB = role;
                else
                    src_subroleA = role;
            }
        }   

        // This guards against seeing fewer than two roles; nothing is written then.
        if (src_subroleA == null || src_subroleB == null) 
        {
            return;
        }

        startTag("packagedElement", "uml:Association", assoc);

        addAttributeTag("name", assoc.getName());
        addAttributeTag("visibility", getXMLVisibility((byte) 0));
        printDescription(assoc);

        // Write the memberEnd ID's LinkTags in reverse order of association roles.
        linkTag("memberEnd",  getXMLID(src_subroleB));
        linkTag("memberEnd",  getXMLID(src_subroleA));

        endTag(); //</packagedElement>
                
    }

    private MIRModelObject getPrintedType(MIRModelObject type) {
        if (type.getElementType() == MIRElementType.CLASS_TYPE)
            return ((MIRClassType) type).getAssociatedClass();
        return type;
    }

    /**
     * Print the UML format of parameter to the output stream.
     * 
     * @param arg argument to export to XMI.
     */
    private void printParameter(MIRArgument arg) throws IOException {

        startTag("ownedParameter", "uml:Parameter", arg);

        addAttributeTag("name", arg.getName());
        addAttributeTag("visibility", getXMLVisibility((byte) 0));
        addAttributeTag("direction", getXMLParameterKind(arg)); 
        addAttributeTag("type", getXMLID(getPrintedType(arg.getType())));

        if (!arg.getDefaultValue().isEmpty())
        {
            startTag("defaultValue", "uml:Duration", null);
            startTag("expr"        , "uml:LiteralString", null);
            
            addAttributeTag("value", arg.getDefaultValue());

            endTag(); //</expr>
            endTag(); //</defaultValue>
        }

        printDescription(arg);

        endTag(); //</ownedParameter>
    }

    /**
     * Print the UML format of operation to the output stream.
     * 
     * @param oper operation to export to XMI.
     */
    private void printOperation(MIROperation oper) throws IOException {

        if (!isExportableOperation(oper)) 
            return;

        // Add all the parameters to the file

        startTag("ownedOperation", "uml:Operation", oper);

        addAttributeTag("name", oper.getName());
        addAttributeTag("visibility", getXMLVisibility(oper.getCppScope()));
        addAttributeTag("concurrency", getXMLConcurrency(oper.getCppConcurrency()));
        printDescription(oper);
        
        // Each operation can have a *single* return type, whereas ParameterTag lists input args.
        MIRType rt = oper.getReturnType();
        // The return type is written as an unnamed parameter with direction "return", ahead of the
        // arguments, which follow in positional order.
        if (rt != null) {
            startTag("ownedParameter", "uml:Parameter", null); //Create General Parameter Tag here

            //Fill in the saved type element
            addAttributeTag("visibility", getXMLVisibility((byte) 0));
            addAttributeTag("direction", "return");
            addAttributeTag("type", getXMLID(getPrintedType(rt)));

            endTag(); //</ownedParameter>
        }

        // Print the Arguments here
        List<MIRArgument> oargs = oper.getArgumentByPosition();
        Iterator<MIRArgument> arg_itr = oargs.iterator();
        while(arg_itr.hasNext()) {
            MIRArgument arg = arg_itr.next();
            printParameter(arg);
        }
        endTag(); //</ownedOperation>
    }

    /**
     * Print the UML format of attribute to the output stream.
     * 
     * @param attr attribute to export to XMI.
     */
    private void printAttribute(MIRAttribute attr) throws IOException {
        if (!isExportableAttribute(attr)) 
            return;

        MIRModelObject atype = attr.getType();

        // Replace class types by their associated class
        if (atype.getElementType() == MIRElementType.CLASS_TYPE) {
            // Types of element type 66 are not printed by printModel, so the attribute's type
            // points at the associated class instead, whose ID printClass writes.
            atype = ((MIRClassType) atype).getAssociatedClass();
        }

        startTag("ownedAttribute", "uml:Property", attr);
        addAttributeTag("name", attr.getName());
        addAttributeTag("visibility", getXMLVisibility(attr.getCppScope()));
        addAttributeTag("type", getXMLID(atype));
        printDescription((MIRModelObject) attr);
        
        endTag(); //</ownedAttribute>
    }


    /**
     * Print the UML format of MIRClass to the output stream.
     * 
     * @param mirc MIRClass to export to XMI.
     */
    private void printClass(MIRClass mirc) throws IOException {

        if (!isExportableClass(mirc)) 
            return;

        // <ptagName = "uml:Class">
        startTag("packagedElement", "uml:Class", mirc);

        addAttributeTag("name", mirc.getName());
        addAttributeTag("visibility", getXMLVisibility(mirc.getCppScope()));
        printDescription(mirc);

        //Get the attributes
        List<MIRFeature> fList = mirc.getFeatureByPosition();
        Iterator<MIRFeature> farteor = fList.iterator();
        while(farteor.hasNext()) {
            MIRFeature mf = farteor.next();
            // check to see if its an attribute
            if (mf.getElementType() != MIRElementType.ATTRIBUTE)
                continue; // Ignore,
        
            printAttribute((MIRAttribute)mf);
        }

        // Get the Operations
        List<MIROperation> oList = mirc.getOperationByPosition();
        Iterator<MIROperation> oItor = oList.iterator();
        while(oItor.hasNext()) {
            MIROperation mo = oItor.next();
        
            printOperation(mo);
        }

        SortedSet<MIRAssociationRole> aList = mirc.getAssociationRoles();
        Iterator<MIRAssociationRole> aItor = aList.iterator();
        while(aItor.hasNext()) {
            MIRAssociationRole mar = aItor.next();
            // Each class owns the property for the opposite end. For an association between A and
            // B, A's element gets a property typed B that carries B's role name, and B's element
            // gets the reverse.
            MIRAssociationRole sub_role = MIRBridgeLib.findReverseRole(mar);

            printAssociationRole(sub_role); // The 'subrole' variable in the AssociationRole is the opposite of what we have been treating as source
        }
        
        //printed all attributes, operations and associations, now do generalization
        SortedSet<MIRGeneralizationRole> mirgrs = mirc.getGeneralizationRoles();
        Iterator<MIRGeneralizationRole> mirgrsItr = mirgrs.iterator();
        
        while(mirgrsItr.hasNext()){
        	MIRGeneralizationRole mirgr = mirgrsItr.next();
        	
        	// Only the role in which this class is the subtype yields a generalization. Each
        	// generalization is therefore written once, nested in its child class.
        	MIRGeneralization mirg = mirgr.getSubtypeOfGeneralization();
        	if(mirg != null){
        		//found a generalization and have the subtype role, need to print it
        		printGeneralization(mirg);
        	}
        }

        endTag(); //</packagedElement>
    }


    /**
     * Print the UML format of Package to the output stream.
     * 
     * @param mirdp MIRDesignPackage to export to XMI.
     * @param skipWrapper If True do not output Package element and just process its children.
     */
    private void printPackage(MIRDesignPackage mirdp, boolean skipWrapper) throws IOException {
        // With skipWrapper the package element is omitted, and its contents go directly under
        // uml:Model.
        if (!skipWrapper) {
            startTag("packagedElement", "uml:Package", mirdp);

            addAttributeTag("name", mirdp.getName());
            addAttributeTag("visibility", getXMLVisibility((byte) 0));

            printDescription(mirdp);
        }

        // This makes three passes over the same members: nested packages first, then notes of
        // exportable classes and associations, then the members themselves. Notes therefore come
        // before the elements they annotate.
        Iterator<MIRNamespaceElement> neItor = mirdp.getNamespaceElementIterator();
        while (neItor.hasNext())
        {
            MIRNamespaceElement obj = neItor.next();

            if(obj instanceof MIRDesignPackage)
                printPackage((MIRDesignPackage)obj, false);
        }

        neItor = mirdp.getNamespaceElementIterator();
        while (neItor.hasNext())
        {
            MIRNamespaceElement obj = neItor.next();

            if(obj instanceof MIRClass)
            {
                MIRClass mc = (MIRClass) obj;
                // Notes are written at package level, as ownedComment of the package, or of the
                // model when the wrapper is skipped. They are filtered with the same tests the
                // element printers use.
                if(isExportableClass(mc))
                    printNotes(mc);
            }
            else if(obj instanceof MIRAssociation)
            {
                MIRAssociation ma = (MIRAssociation) obj;
                if(isExportableAssociation(ma))
                    printNotes(ma);
            }
        }

        neItor = mirdp.getNamespaceElementIterator();
        while (neItor.hasNext())
        {
            MIRNamespaceElement obj = neItor.next();

            if(obj instanceof MIRClass)
                printClass((MIRClass) obj);
            else if(obj instanceof MIRAssociation)
                printAssociation((MIRAssociation) obj);
            else if(obj instanceof MIRDependency)
                printDependency((MIRDependency) obj);
            else if(obj instanceof MIRRealization)
                printRealization((MIRRealization) obj);
        }

        if (!skipWrapper)
            endTag(); //</packagedElement>
    }


    private void printTypeValue(MIRTypeValue tv) throws IOException {

        startTag("ownedAttribute", "uml:Property", tv);

        addAttributeTag("name", tv.getValue());
        addAttributeTag("visibility", getXMLVisibility((byte) 0));

        startTag("defaultValue", "uml:LiteralString", null);
        addAttributeTag("value", tv.getName());
        endTag(); //</defaultValue>

        endTag(); //</ownedAttribute>
    }

    private String buildTypeName(MIRType type) {
    	//if not user_defined, derived type, try to parse datatype
    	if(type.getElementType() == MIRElementType.DERIVED_TYPE && 
    	   !((MIRDerivedType)type).getUserDefined()){
    		// Only derived types that are not user defined are mapped from their SQL data type;
    		// every other type keeps its own name.
    		String dataType = type.getDataType();
    		//try parsing the data type and returning a C++ representation
    		if(dataType.compareTo("undefined") == 0){
    			return type.getName();
    		}
    		else if((dataType.compareTo("SQL_BINARY") == 0) ||
    				(dataType.compareTo("SQL_VARBINARY") == 0) ||
    			    (dataType.compareTo("SQL_LONGVARBINARY") == 0)){
    			// A length of 0 or -1 keeps the type's name. Otherwise SQL_VARBINARY of length 16
    			// becomes "unsigned char[16]".
    			if((type.getLength() == 0) || (type.getLength() == -1))
    				return type.getName();
    			
    			return "unsigned char[" + type.getLength() + "]";
    		}
    		else if(dataType.compareTo("SQL_BOOLEAN") == 0){
    			return "boolean";
    		}
    		else if((dataType.compareTo("SQL_CHAR") == 0) ||
    				(dataType.compareTo("SQL_VARCHAR") == 0) ||
    			    (dataType.compareTo("SQL_LONGVARCHAR") == 0)){
    			// Without a usable length the result is plain "char". SQL_VARCHAR of length 20
    			// gives "char[20]".
    			if((type.getLength() == 0) || (type.getLength() == -1))
    				return "char";
    			
    			return "char[" + type.getLength() + "]";
    		}
    		else if((dataType.compareTo("SQL_INTEGER") == 0) || (dataType.compareTo("AUTOINCREMENT") == 0)){
    			return "int";
    		}
    		else if(dataType.compareTo("SQL_NUMERIC") == 0){
    			// Scale 0 gives "long", while a numeric with scale 2 gives "double".
    			if(type.getScale() == 0){
    				//no fractional part, return as a long
    				return "long";
    			}
    			
    			return "double";
    		}
    		else if(dataType.compareTo("SQL_DOUBLE") == 0){
    			return "double";
    		}
    		else if(dataType.compareTo("SQL_REAL") == 0){
    			return "float";
    		}
    		else if(dataType.compareTo("SQL_SMALLINT") == 0){
    			return "short int";
    		}
    		else if(dataType.compareTo("SQL_TINYINT") == 0){
    			return "char";
    		}
    		else if((dataType.compareTo("SQL_TIMESTAMP") == 0) ||
    				(dataType.compareTo("SQL_TIME") == 0) ||
    			    (dataType.compareTo("SQL_DATE") == 0)){
    			return "time_t"; //Values stored in time_t format
    		}
    		else{
    			return type.getName();
    		}
    	}
    	
        return type.getName();
    }

    private void printType(MIRType type) throws IOException{

        // Ignore Explicit Types
        if (type.getElementType() == MIRElementType.SEQUENCE) 
            return;

        // Ignore base types without features, arguments or operations
        // that have derived types.
        if ((type.getElementType() == MIRElementType.BASE_TYPE) &&
            (type.getFeatureCount() == 0) &&
            (type.getArgumentCount() == 0) &&
            (type.getOperationCount() == 0) &&
            (((MIRBaseType)type).getDerivedTypeCount() != 0) )
                return;

        // Check if the type has TypeValues (ie it is an Enumeration)
        if(type.getTypeValueCount() > 0) {

            // Any type with type values is written as an Enumeration, with one property per value
            // in positional order. All other types become plain DataTypes.
            startTag("packagedElement", "uml:Enumeration", type);
            addAttributeTag("name", buildTypeName(type));
            addAttributeTag("visibility", getXMLVisibility((byte) 0));
    
            printDescription(type);

            List<MIRTypeValue> tvs = type.getTypeValueByPosition();
            Iterator<MIRTypeValue> tvItr = tvs.iterator();
            while(tvItr.hasNext()) {
                MIRTypeValue tv = tvItr.next();

                printTypeValue(tv);
            }

            endTag(); //</packagedElement>
        }
        else {
            // Just some other DataType.
            startTag("packagedElement", "uml:DataType", type);
            addAttributeTag("name", buildTypeName(type));
            addAttributeTag("visibility", getXMLVisibility((byte) 0));

            printDescription(type);
            endTag(); //</packagedElement>
        }
    }

    /**
     * Print the UML representation of a model object to Writer
     * @param model the MIR model of which to export.
     */
    private void printModel(MIRStoreModel model) throws IOException {

        xmlWriter.writeStartDocument();

        //Print root xmi tag
        startTag("xmi:XMI");
        
        //Build the Namespace/Version tags and the XMI tags	   
        if (umlVersion.equals(MBE_UML2XMI.BP_UML_VERSION_ENUM_2_1.getId()))  
        {	
            addAttributeTag("xmi:version", "2.1");
            namespaceTag("uml", "http://schema.omg.org/spec/UML/2.1");
            namespaceTag("xmi", "http://schema.omg.org/spec/XMI/2.1");
        }
        else {
            addAttributeTag("xmi:version", "2.1");
            namespaceTag("uml", "http://schema.omg.org/spec/UML/2.1");
            namespaceTag("xmi", "http://schema.omg.org/spec/XMI/2.1");
        } 

        //<xmi:Documentation>
        startTag("xmi:Documentation");
        addAttributeTag("contact", "www.metaintegration.net");
        addAttributeTag("exporter", "Meta Integration Model Bridge");
        String mitiVer = VersionInfo.loadMitiJar(getClass()).getVersionString();
        addAttributeTag("exporterVersion", mitiVer);
        endTag(); //</xmi:Documentation>

        //<UML:Model>
        startTag("uml:Model", "uml:Model", model);
        addAttributeTag("name", model.getName());    
        printDescription(model);

        //Export Types and Packages
        SortedSet<MIRType> types = model.getTypes();
        Iterator<MIRType> typeItor = types.iterator();
        while(typeItor.hasNext()) {
            MIRType mt = typeItor.next();

	    // Types of this element type are never written as types; printAttribute redirects
	    // references to them onto their associated class.
	    if (mt.getElementType() != MIRElementType.CLASS_TYPE) {
		printType(mt);
	    }
        }

        SortedSet<MIRDesignPackage> pkgSet = model.getDesignPackages();
        Iterator<MIRDesignPackage> pkgItr = pkgSet.iterator();
        while(pkgItr.hasNext()) {
            // The wrapper is dropped only when the model has a single design package and that
            // package is not user defined.
            MIRDesignPackage mirdp = pkgItr.next();

            // Don't output the wrapper pkg when the model only has a single,
            // not user defined, package.
            printPackage(mirdp, (model.getDesignPackageCount() == 1 && !mirdp.getUserDefined()) );

        }

        endTag(); //</UML:Model>

        //</XMI>
        endTag();
    }

    // End of Document notification. This method performs file closing tasks.
    private void closeDocument() throws MIRException {

        try {
            // Flush the buffer stream since it can not be closed until the end,
            xmlWriter.flush();
            // End the document
            xmlWriter.close();
        } 
        catch (IOException e)
        { throw new MIRException(e); }
    }

    /** 
     * Delete objects added to the model for the UML export.
     */
    private void cleanup() {
        // Objects are deleted in reverse order of creation, and the list is then emptied, so a
        // later run on this instance starts with nothing pending.
        for (int i = objectsToDelete.size() -1; i >= 0; i--) {
            MIRObject obj = objectsToDelete.get(i);
            if (obj != null) {
                obj.delete();
            }
        }
        objectsToDelete.clear();
    }

    /**
     * Parse the given model and print it in XMI format to the given file.
     * @param filePath The file where the result of the export is saved.
     * @param model The MIR Model to export.
     * @throws MIRException if errors occur while generating export.
     */
    private void print(File filePath, MIRStoreModel model) throws MIRException {
        
        FileOutputStream out = null;

        try
        {
        	try {
        		out = new FileOutputStream(filePath);
        	}
        	catch(FileNotFoundException excp)
        	{ throw new MIRException(excp); }

        	try {
        		// The writer sits on the already opened file stream: a 500-character buffer over
        		// UTF-8 output.
        		xmlWriter = new MIRXmlStreamWriter(
        				new BufferedWriter(
        						new OutputStreamWriter(out, FileUtil.UTF8) , 500)
        		, false);

                // This must run before printModel, because printing only accepts generalizations
                // with one parent role and one child role, and the copies supply those.
                duplicateGeneralizations(model);
        		printModel(model);
        		closeDocument();
        	}
        	catch(UnsupportedEncodingException except)
        	{ throw new MIRException("Unsupported encoding UTF-8", except); }
        	catch(IOException except)
        	{ throw new MIRException(except); }
        }
        finally
        {
            // The file stream is closed whether or not the export failed. A close error is
            // swallowed, so an exception from the try block propagates unchanged.
            try                  
            {
                if (out != null)
                {
                    out.close();
                    out = null;
                }
            }
            catch(IOException excp) { }

            // This runs after the file stream has been closed and removes the generalization copies
            // from the model.
            cleanup();
        }
    }

    /**
     * Decode bridges UML options.
     *
     * The value is assigned to corresponding variables in the class.
     * 
     * @param options passed to the bridge
     */
    private void decodeOptions(BridgeOptions options) throws MIRException {
        filePath = options.getValue(MBE_UML2XMI.BP_FILE, true);
        umlVersion = options.getValue(MBE_UML2XMI.BP_UML_VERSION, true);
    }

    @Override
    public void run(MIRStoreModel model, BridgeOptions options, MIRMixManager mgr) throws MIRException {
        
        // Options must be decoded first, because print needs filePath and printModel compares
        // umlVersion.
        decodeOptions(options);
        File fpath = new File(filePath);

        MBE_UML2XMI.UML2_E_EXPORTING.log();
        print(fpath, model);
    }

}
