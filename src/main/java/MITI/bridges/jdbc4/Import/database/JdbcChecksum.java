/*
 * Builds a newline-separated text signature for each supported MIR model object, so that two
 * imports of the same database can be compared for differences. getStructure picks a builder by
 * the object's runtime type. It returns null for types it does not cover and for types that the
 * configured DifferenceDetectionLevel excludes. getLineage separately captures view SQL, stored
 * procedure semantics and, unless maps are ignored, classifier and feature map details. The
 * builders nest: operations and triggers expand their arguments and then the arguments' types,
 * foreign keys expand their role name maps into attributes, and operations, sequences and triggers
 * end with their synonym text.
 */
package MITI.bridges.jdbc4.Import.database;

import MITI.bridges.jdbc4.Import.options.DifferenceDetectionLevel;
import MITI.sdk.MIRArgument;
import MITI.sdk.MIRAssociationRoleNameMap;
import MITI.sdk.MIRAttribute;
import MITI.sdk.MIRCandidateKey;
import MITI.sdk.MIRClass;
import MITI.sdk.MIRClassifier;
import MITI.sdk.MIRClassifierMap;
import MITI.sdk.MIRDataPackage;
import MITI.sdk.MIRFeature;
import MITI.sdk.MIRFeatureMap;
import MITI.sdk.MIRForeignKey;
import MITI.sdk.MIRIdentity;
import MITI.sdk.MIRIndex;
import MITI.sdk.MIRIndexMember;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRObject;
import MITI.sdk.MIROperation;
import MITI.sdk.MIRPackage;
import MITI.sdk.MIRSQLViewEntity;
import MITI.sdk.MIRSequence;
import MITI.sdk.MIRStoredProcedure;
import MITI.sdk.MIRSynonym;
import MITI.sdk.MIRTrigger;
import MITI.sdk.MIRType;
import MITI.sdk.mix.checksum.ModelChecksum;

import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

/**
 * Calculation of {@link MIRObject} checksum. Algorithm produces a string that 
 * stores {@link MIRObject} properties
 */
public class JdbcChecksum extends ModelChecksum {
    //
    // Separator between checksum values
    //
    private static final String NL = "\n";

    //
    // Configuration settings for checksum implementation
    //
    DifferenceDetectionLevel diffLevel;
    
    //
    // Constructor
    //
    public JdbcChecksum(DifferenceDetectionLevel diffLevel) {
        // The level is read on every getStructure and getLineage call, so keys, indexes and maps
        // are kept or skipped consistently for the whole life of this instance.
        this.diffLevel = diffLevel;
    }

    /** Get checksum as a string for {@link MIRType} object
     * 
     * @return object checksum as a string
     */
    private String getTypeString(MIRType type) {
        String text;
        
        // A null type yields an empty string, while callers still append their own separator, so a
        // missing type shows as an empty line; for example, name VARCHAR, length 50 and scale 0
        // give VARCHAR\n50\n0 with no trailing newline.
        if (type != null) {
            String name = type.getName();
            int len = type.getLength();
            int scale = type.getScale();
            // Add checksum values to string
            text = name + NL;
            text += String.valueOf(len) + NL;
            text += String.valueOf(scale);
            return text;
        }
        
        return "";
    }

    /** Get checksum as a string for {@link MIRArgument}
     * 
     * @return object checksum as a string
     */
    // The checksum consists of a set of the following values:
    // Name, Position, Type():
    private String getArgumentString(MIRArgument obj) {
        // Arguments contribute name, position and type, each ending in a newline; for example,
        // P_ID at position 1 of type INTEGER with length 10 and scale 0 gives
        // P_ID\n1\nINTEGER\n10\n0\n.
        String text;
        String name = obj.getName();
        short pos = obj.getPosition();
        String t = getTypeString(obj.getType());
        // Add checksum values to string
        text = name + NL;
        text += String.valueOf(pos) + NL;
        text += t + NL;
        return text;
    }

    /**
     * Uses the same layout as an argument: name, position, then the type block and a newline, so
     * nothing else about the feature affects its signature.
     */
    private String getFeatureString(MIRFeature obj) {
        String text;
        // Compute object checksum
        String name = obj.getName();
        short pos = obj.getPosition();
        MIRType type = obj.getType();
        // Add checksum values to string
        text = name + NL;
        text += String.valueOf(pos) + NL;
        text += getTypeString(type) + NL;
        return text;
    }

    /** Get checksum as a string for {@link MIRArgument} objects collection
     * 
     * @return objects checksum as a string. Returns an empty string if
     *      collection is empty.
     */
    private String getArgumentListString(List<MIRArgument> list) {
        String text = "";

        // Arguments are concatenated in list order with no count or separator of their own, so
        // callers write the count first to mark where the list belongs.
        for (MIRArgument a : list) {
            text += getArgumentString(a);
        }

        return text;
    }

    /** Get checksum as a string for {@link MIROperation} object
     * 
     * @return object checksum as a string
     */
    private String getOperationString(MIROperation oper) {
        String text;
        // Compute object checksum
        String name = oper.getName();
        // Start generation of the resulting string
        text = name + NL;
        // Compute operation arguments
        int argcnt = oper.getArgumentCount();
        // The count is written even when it is zero, so an operation that gains its first argument
        // changes the text before the argument list starts.
        text += String.valueOf(argcnt) + NL;
        // If operation has the arguments, than compute their checksums
        if (argcnt != 0) {
            List<MIRArgument> argsSet = oper.getArgumentByPosition();
            String args = getArgumentListString(argsSet);
            text += args + NL;
        }
        // Compute generated type
        MIRType type = oper.getReturnType();
        // A null return type adds nothing, not even an empty line, so operations without a return
        // type have no placeholder for it.
        if (type != null) {
            String s = getTypeString(type) + NL;
            text += s;
        }
        // Compute associated synonyms
        String downstream = getSynonymString(oper);
        // Synonym text always comes last and is empty when the operation has no synonyms.
        text += downstream;

        return text;
    }

    /** Get checksum as a string for {@link MIRSequence} object
     * 
     * @return object checksum as a string
     */
    private String getSequenceString(MIRSequence obj) {
        String text;
        // Compute object checksum
        String name = obj.getName();
        int len = obj.getLength();
        int scale = obj.getScale();

        // For example, sequence SEQ1 with length 10 and scale 0 starts as SEQ1\n10\n0\n before the
        // actual type block is added.
        text = name + NL;
        text += String.valueOf(len) + NL;
        text += String.valueOf(scale) + NL;

        MIRType type = obj.getActualType();
        String t = getTypeString(type) + NL;
        text += t;

        // The identity is dereferenced without a null check, so every sequence reaching here must
        // have one; its values are appended as returned, and string concatenation turns a null
        // value into the text null.
        MIRIdentity ident = obj.getIdentity();
        name = ident.getName();
        String s1 = ident.getMaximumValue();
        String s2 = ident.getMinimumValue();
        String s3 = ident.getStartValue();
        String s4 = ident.getCache();

        text += name + NL + s1 + NL + s2 + NL + s3 + NL + s4 + NL;

        // Compute associated synonyms
        String downstream = getSynonymString(obj);
        text += downstream;

        return text;
    }

    /** Get checksum as a string for {@link MIRTrigger} object
     * 
     * @return object checksum as a string
     */
    private String getTriggerString(MIRTrigger trig) {
        String text;
        String name = trig.getName();
        // Start generation of the resulting string
        text = name + NL;
        // Compute object arguments
        int argcnt = trig.getArgumentCount();
        text += String.valueOf(argcnt) + NL;
        // If object has the arguments, than compute their checksums
        if (argcnt != 0) {
            List<MIRArgument> argsSet = trig.getArgumentByPosition();
            String args = getArgumentListString(argsSet);
            text += args + NL;
        }
        // Compute object trigger type
        byte trigtype = trig.getTriggerType();
        // The trigger type byte is written as a signed decimal number, so any change to that code
        // changes the signature.
        text += String.valueOf(trigtype) + NL;
        // Compute downstream synonyms
        String downstream = getSynonymString(trig);
        text += downstream;

        return text;
    }

    /** Get checksum as a string for {@link MIRAssociationRoleNameMap} object
     * 
     * @return object checksum as a string
     */
    private String getForeignKeyMapsString(SortedSet<MIRAssociationRoleNameMap> list) {
        String text = "";

        // Each map adds its source attribute and then its destination attribute, each as name and
        // position, in the sorted set's iteration order.
        for (MIRAssociationRoleNameMap member : list) {
            MIRAttribute obj = member.getSourceAttribute();
            String s1 = getAttributeString(obj);
            text += s1;

            obj = member.getDestinationAttribute();
            String s2 = getAttributeString(obj);
            text += s2;
        }

        return text;
    }

    /** Get checksum as a string for {@link MIRForeignKey} object
     * 
     * @return object checksum as a string
     */
    private String getForeignKeyString(MIRForeignKey obj) {
        // Compute object checksum
        String name = obj.getName();
        // Start generation of the resulting string
        String text = name + NL;
        // Compute association role name map:
        int mapcnt = obj.getAssociationRoleNameMapCount();
        // The map count is written before the maps, just as operations write their argument count
        // first.
        text += String.valueOf(mapcnt) + NL;
        //
        // If object has the map members, then compute their checksums
        //
        if (mapcnt != 0) {
            SortedSet<MIRAssociationRoleNameMap> mapsSet = obj.getAssociationRoleNameMaps();
            String args = getForeignKeyMapsString(mapsSet);
            text += args + NL;
        }
        // Get candidate key of the foreign key
        MIRCandidateKey ck = obj.getCandidateKey();
        // The candidate key and its associated class are used without null checks, so every
        // foreign key handled here must reference a key whose class is set.
        name = ck.getName();
        text += name + NL;
        name = ck.getAssociatedClass().getName();
        text += name + NL;
        // Get class
        MIRClass c = obj.getAssociatedClass();
        name = c.getName();
        text += name + NL;
        // Attributes
        int attrcnt = obj.getAttributeCount();
        // The attribute block follows the key and class names and, when present, ends with an
        // extra newline.
        text += String.valueOf(attrcnt) + NL;
        if (attrcnt != 0) {
            SortedSet<MIRAttribute> as = obj.getAttributes();
            String s = getAttributeSortedSetString(as);
            text += s + NL;
        }

        return text;
    }

    /** Get checksum as a string for {@link MIRAttribute} object
     * 
     * @return object checksum as a string
     */
    private String getAttributeString(MIRAttribute attr) {
        String text = "";

        // Compute object checksum
        String name = attr.getName();
        // Only name and position are used, so a change to a column's type alone does not alter the
        // key, index or foreign key text built from this method.
        text = name + NL;
        short pos = attr.getPosition();
        text += String.valueOf(pos) + NL;

        return text;
    }

    /** Get checksum as a string for {@link MIRAttribute} objects collection
     * 
     * @return objects checksum stored in {@link String}. Return an empty string if
     *      collection is empty.
     */
    String getAttributeSortedSetString(SortedSet<MIRAttribute> list) {
        String text = "";

        // Iteration follows the set's sort order rather than insertion order; an empty set yields
        // an empty string.
        for (MIRAttribute a : list) {
            text += getAttributeString(a);
        }

        return text;
    }

    /** Get checksum as a string for {@link MIRCandidateKey} object
     * 
     * @return object checksum as a string
     */
    private String getCandidateKeyString(MIRCandidateKey obj) {
        String text;
        // Compute object checksum
        String name = obj.getName();
        boolean unique = obj.getUniqueKey();
        // Name and uniqueness flag are joined with no separator; for example, a unique key PK_T
        // gives PK_Ttrue\n.
        text = name + String.valueOf(unique) + NL;
        // Get parent class
        MIRClass c = obj.getAssociatedClass();
        // The associated class is appended through its string conversion, not through getName as
        // the foreign key builder does.
        text += c + NL;
        // Collection of attributes
        int attrcnt = obj.getAttributeCount();
        text += String.valueOf(attrcnt) + NL;
        // If collection of attributes is not empty, then
        // compute and add its checksum
        if (attrcnt != 0) {
            // Unlike in the foreign key builder, no trailing newline is added after the attribute
            // block here.
            SortedSet<MIRAttribute> as = obj.getAttributes();
            String s = getAttributeSortedSetString(as);
            text += s;
        }

        return text;
    }

    /** Get checksum as a string for {@link MIRIndexMember} objects collection
     * 
     * @return objects checksum as a string. Returns an empty string if
     *      collection is empty.
     */
    private String getIndexMemberListString(List<MIRIndexMember> list) {
        String text = "";

        for (MIRIndexMember member : list) {
            String name = member.getName();
            // The member name runs straight into its position; for example, member C1 at position
            // 2 with sort order 1 gives C12\n1\n, followed by the attribute's name and position.
            text += name;
            short pos = member.getPosition();
            text += String.valueOf(pos) + NL;
            byte sort = member.getSortOrder();
            text += String.valueOf(sort) + NL;
            MIRAttribute attr = member.getAttribute();
            String s = getAttributeString(attr);
            text += s;
        }

        return text;
    }

    /** Get checksum as a string for {@link MIRIndex} object
     * 
     * @return object checksum as a string
     */
    private String getIndexString(MIRIndex obj) {
        String text = "";
        // Compute object checksum
        String name = obj.getName();
        boolean clust = obj.getClustered();
        boolean unique = obj.getUnique();
        // Start generation of the resulting string
        text = name + NL;
        text += String.valueOf(clust) + NL;
        text += String.valueOf(unique) + NL;
        // Compute MIRIndexMember:
        int membcnt = obj.getIndexMemberCount();
        text += String.valueOf(membcnt) + NL;
        //
        // If object has index members, then compute their checksums
        //
        if (membcnt != 0) {
            // Members are taken in index position order, so reordering the columns of an index
            // changes its signature even when the set of columns stays the same.
            List<MIRIndexMember> membersSet = obj.getIndexMemberByPosition();
            String members = getIndexMemberListString(membersSet);
            text += members + NL;
        }

        return text;
    }

    /** Get checksum as a string for {@link MIRClassifier} object
     * 
     * @return object checksum as a string
     */
    private String getClassifierString(MIRClassifier obj) {
        // Compute object checksum
        return obj.getName();
    }

    /** Get checksum as a string for {@link MIRSynonym} objects collection
     * related to the object being processed
     * 
     * @return objects checksum as a string. Returns an empty string if
     *      collection is empty.
     */
    @SuppressWarnings("unchecked")
    private String getSynonymString(MIRNamespaceElement obj) {
        String text = "";

        // Get synonyms related to the object
        int synoncnt = obj.getSynonymCount();
        // With no synonyms nothing is written, not even a zero count, so a non-synonym object
        // without synonyms contributes an empty string.
        if (synoncnt != 0) {
            // The count runs straight into the first synonym name; for example, table T in package
            // DBO with one synonym S in package P gives 1S\nP\nT\nDBO\n.
            text = String.valueOf(synoncnt);
            // The double cast through the raw type changes the set's element type to MIRSynonym,
            // which is why unchecked warnings are suppressed.
            SortedSet<MIRSynonym> synonsList = (SortedSet<MIRSynonym>) (SortedSet) obj.getSynonyms();
            //
            // Add acquired synonyms
            //
            for (MIRSynonym synon : synonsList) {
                String synonName = synon.getName();
                String synonParent = synon.getDataPackage().getName();
                text += synonName + NL + synonParent + NL;
            }
            //
            // Add to checksum base synonym object
            //
            String parentName = obj.getName();
            // The base object's own name and package follow all of its synonyms and close the
            // block.
            String parentPackage = obj.getDataPackage().getName();
            text += parentName + NL + parentPackage + NL;
        }

        // Add destination of the synonym mapping, if it exists
		if (obj instanceof MIRSynonym) {
			// For a synonym object, the first importing package, if there is one, replaces
			// everything built above with path:name => parent path; any later importing packages
			// are not used.
			Iterator<?> it = obj.getImportedByPackages().iterator();
			if (it.hasNext()) {
				MIRPackage imports = (MIRPackage) it.next();
				text = imports.getPath() + ":" + obj.getName() + " => " + obj.getParent().getPath();
			}
		}

        return text;
    }


    /**
     * Compute checksum for the object attributtes. Following items from {@link MIRObject} class 
     * should not be included into the checksum string:
     * 1) UUID
     * 2) Forward Engineered
     * 3) Current
     * 4) NamespaceElement's Description
     * 5) NamespaceElement's Stereotype
     * 6) NamespaceElement's Array
     * 7) CompositionLevel
     * 8) CompositionTrace
     * 9) IsVirtual
     * 10) IsImmutable
     * 11) IsPersistent
     *
     * @param obj object instance
     * @return checksum string, or null if the object does not contribute to the checksum
     */
    protected String getStructure(MIRObject obj) {

        String text;

        // Compute object checksum according to the type of the object
        //
        if (obj instanceof MIRDataPackage) {
            // Data packages contribute only their name.
            text = obj.getName(); // Only the name of the data package is used
        } 
        else if (obj instanceof MIRClassifier) {
            // The branches are tested in order and the first match wins, so an object that is an
            // instance of several listed types gets only the earliest matching branch's text.
            text = getClassifierString((MIRClassifier)obj);
        } 
        else if (obj instanceof MIRFeature) {
            text = getFeatureString((MIRFeature)obj);
        } 
        else if (obj instanceof MIRTrigger) {
            text = getTriggerString((MIRTrigger)obj);
        } 
        else if (obj instanceof MIROperation) {
            text = getOperationString((MIROperation)obj);
        } 
        else if (obj instanceof MIRSequence) {
            text = getSequenceString((MIRSequence)obj);
        } 
        else if (obj instanceof MIRForeignKey) {
            // Returning null here, rather than an empty string, marks the key as taking no part in
            // the structure checksum at all.
            if (diffLevel.isIgnoreKeys()) {
                // Keys do not contribute to the checksum
                return null;
            }
            text = getForeignKeyString((MIRForeignKey)obj);
        } 
        else if (obj instanceof MIRCandidateKey) {
            if (diffLevel.isIgnoreKeys()) {
                // Keys do not contribute to the checksum
                return null;
            }
            text = getCandidateKeyString((MIRCandidateKey)obj);
        } 
        else if (obj instanceof MIRIndex) {
            if (diffLevel.isIgnoreIndexes()) {
                // Indexes do not contribute to the checksum
                return null;
            }
            text = getIndexString((MIRIndex)obj);
        } 
        else if (obj instanceof MIRSynonym) {
            text = getSynonymString((MIRSynonym)obj);
        } else {
            // Any object type not listed above returns null and so takes no part in the structure
            // checksum.
            return null;
        }

        return text;
    }

    /**
     * Compute checksum for the object lineage. Following items from {@link MIRObject} class 
     * are included into checksum string:
     * 2) ViewSyntax,
     * 3) (ProcedureBodySemantics
     * 
     * @param obj object instance
     * @return checksum string
     */
    protected String getLineage(MIRObject obj) {
        // Initialize checksum string, it might remain empty
        String text = "";

        //
        // Accumulate lineage items from supported object types
        //
        if (obj instanceof MIRSQLViewEntity) {
            // A view contributes its statement text; string concatenation appends a null statement
            // as the text null.
            text += ((MIRSQLViewEntity)obj).getViewStatement();
        } 
        else if (obj instanceof MIRStoredProcedure) {
            text += ((MIRStoredProcedure)obj).getSemantics();
        } 
        
        // Add maps tracing to the checksum, unless maps are ignored
        if (!diffLevel.isIgnoreMaps()) {
            // Map details are appended with no separators, first the operation text and then the
            // source count, so operation X with 3 sources adds X3 after any SQL text.
            if (obj instanceof MIRClassifier) {
                // Get classifier source
                MIRClassifier co = (MIRClassifier)obj;
                MIRClassifierMap map = co.getDestinationOfClassifierMap();
                if (map != null) {
                    // Add classifier map operation
                    text += map.getOperation();
                    // Add count of the source classifiers
                    text += map.getSourceClassifierCount();
                } 
            } 
            else if (obj instanceof MIRFeature) {
                // Get feature source
                MIRFeature fo = (MIRFeature)obj;
                // Features follow the same pattern as classifiers, using the feature map's
                // operation and its count of source features.
                MIRFeatureMap map = fo.getDestinationOfFeatureMap();

                if (map != null) {
                    // Add feature map operation
                    text += map.getOperation();
                    // Add count of the source features
                    text += map.getSourceFeatureCount();
                } 
            }
        }
        
        // An object that is neither a view nor a stored procedure and has no map returns an empty
        // string, not null.
        return text;
    }

}
