/*
 * Holds the short element and attribute names of the backup XML, which SaxHandler uses both for
 * dispatch and for attribute lookup. Record names are element tags mapped to handlers, and field
 * names are attribute keys read inside those elements.
 */
package MITI.comparison.complete.backup;

public class BackupXml {
	
	// records 
	
    public static final String MODEL = "M";
    /**
     * Only tags registered in SaxHandler.init are processed; others here, such as CONTENT and
     * STITCHING, are logged as unknown.
     */
    public static final String CUSTOM_ATTRIBUTE = "CA";
    public static final String CONTENT = "C";
    public static final String ENTITY = "E";
    public static final String ATTRIBUTE = "A";
    public static final String RELATIONSHIP = "R";
    public static final String EXTERNAL_RELATIONSHIP = "ER";
    public static final String STITCHING = "S";
    public static final String DIAGRAM = "D";
    public static final String DATA_PACKAGING_LINK = "DPL";
    public static final String LINEAGE_LINK = "LL";
    
    // fields 
    
    public static final String MODEL_ID = "m";
    /**
     * The meaning depends on the record: the largest entity id in M, the entity id in E, the
     * owning entity id in A, and the custom attribute id in CA.
     */
    public static final String OBJECT_ID = "o";
    public static final String SRC_OBJECT_ID = "s";
    public static final String DST_OBJECT_ID = "d";
    
    public static final String ATTRIBUTE_TYPE = "at";
    /**
     * Read instead of the technical type field for entities, attributes and relationships when the
     * business profile is in use.
     */
    public static final String BUSINESS_TYPE = "bt";
    public static final String ENTITY_TYPE = "et";
    public static final String GROUP_TYPE = "gt";
    public static final String LINK_TYPE = "lt";
    public static final String MODEL_TYPE = "mt";
    public static final String RELATIONSHIP_TYPE = "rt";
    public static final String SYSTEM_TYPE = "st";
    public static final String TECHNICAL_PROFILE = "tp";
    public static final String BUSINESS_PROFILE = "bp";
    public static final String NAME = "n";
    public static final String VALUE = "v";
    public static final String POSITION = "p";
    public static final String FLAGS = "f";
    
    public static final String NATIVE_ID = "ni";
    public static final String IMPORT_DATE = "id";
    public static final String MODEL_KEY = "mk";
    public static final String MATCHING_RULE = "mr";
}
