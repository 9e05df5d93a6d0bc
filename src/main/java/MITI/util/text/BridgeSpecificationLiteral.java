/*
 * Holds the descriptive record of one bridge specification: display, vendor, tool, methodology
 * coverage, tool-interface and internal-code values, on top of the id, name and description passed
 * to TextLiteral. Records form a tree. Constructing a literal with a non-null parent registers it
 * in that parent's alias map under its id. Later, update overlays selected string values from a
 * DOM element, then walks that element's Alias descendants and passes each one to the registered
 * alias whose id equals this literal's id plus "/" plus the element's id attribute. A parent must
 * therefore be fully constructed before its aliases, and the aliases must exist before update
 * runs, or their overrides are skipped.
 */
package MITI.util.text;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Builds on TextLiteral, which receives the id, name and description first; getId(), used to key
 * and look up aliases below, is inherited from it.
 */
public class BridgeSpecificationLiteral extends TextLiteral {

	/**
	 * Starts as null and changes only through setDefaultAliasId; nothing in this class reads it
	 * except the getter, so its meaning comes from callers.
	 */
	private String defaultAliasId = null;
	
	/**
	 * Bridge-level values. Of these, only the display name can be replaced by update; direction,
	 * id, every boolean flag, processing synchronization and partnership level keep their
	 * constructor values.
	 */
	private String bridge_DisplayName;
	private String bridge_Direction;
	private String bridge_Id;
	private boolean bridge_IsEnabled;
	private boolean bridge_IsAlias;
	private boolean bridge_IsWindowsOnly;
	private boolean bridge_IsDriverLiveDownloadEnabled;
	private boolean bridge_IsToolRequired;
	private boolean bridge_IsRepositoryBrowsable;
	private boolean bridge_IsRepositoryMultiModel;
	private boolean bridge_IsIncrementallyHarvestable;
	private boolean bridge_IsDataProfile;
	private boolean bridge_IsMimbOemEnabled;
	private String bridge_ProcessingSynchronization;
	private String bridge_PartnershipLevel;
	
	/**
	 * Vendor values: update can replace the name and web value from matching attributes, but the
	 * vendor id is fixed at construction.
	 */
	private String vendor_Name;
	private String vendor_Id;
	private String vendor_Web;

	/**
	 * Tool values: all four strings can be replaced by update when the element carries a non-empty
	 * attribute of the matching name.
	 */
	private String tool_Name;
	private String tool_PreviousName;
	private String tool_Versions;
	private String tool_Web;

	/**
	 * The summary can be replaced by update; the tool category cannot.
	 */
	private String methodology_Summary;
	private String methodology_ToolCategory;

	/**
	 * Metadata-coverage values. Only the summary string is touched by update; the booleans and the
	 * two process-type strings stay as the constructor set them.
	 */
	private String methodology_MetadataCoverage_Summary;
	private boolean methodology_MetadataCoverage_Repository;
	private boolean methodology_MetadataCoverage_DataStore_RecordModel;
	private boolean methodology_MetadataCoverage_DataStore_XmlSchemas;
	private boolean methodology_MetadataCoverage_DataStore_ObjectModel;
	private boolean methodology_MetadataCoverage_DataStore_PhysicalDataModel;
	private boolean methodology_MetadataCoverage_DataStore_LogicalDataModel;
	private boolean methodology_MetadataCoverage_DataStore_DimensionalModel;
	private boolean methodology_MetadataCoverage_DataStore_ViewExpressionParsing;
	private boolean methodology_MetadataCoverage_DataStore_StoredProcedureExpressionParsing;
	private String methodology_MetadataCoverage_DataIntegrationProcess_Type;
	private boolean methodology_MetadataCoverage_DataIntegrationProcess_SourceTargetDataStore;
	private boolean methodology_MetadataCoverage_DataIntegrationProcess_TransformationLineage;
	private boolean methodology_MetadataCoverage_DataIntegrationProcess_ExpressionParsing;
	private boolean methodology_MetadataCoverage_DataIntegrationProcess_ExpressionConversion;
	private String methodology_MetadataCoverage_BusinessIntelligenceProcess_Type;
	private boolean methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_RdbmsSource;
	private boolean methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_OlapSource;
	private boolean methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_DimensionalTarget;
	private boolean methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_TransformationLineage;
	private boolean methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_ExpressionParsing;
	private boolean methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_ExpressionConversion;
	private boolean methodology_MetadataCoverage_BusinessIntelligenceProcess_Report_RelationalSource;
	private boolean methodology_MetadataCoverage_BusinessIntelligenceProcess_Report_DimensionalSource;
	private boolean methodology_MetadataCoverage_BusinessIntelligenceProcess_Report_ExpressionParsing;
	private boolean methodology_MetadataCoverage_BusinessIntelligenceProcess_Report_ReportStructure;
	private boolean methodology_MetadataCoverage_ModelGraphicalLayout;

	/**
	 * Tool-interface values: update can replace the summary, while the API and file strings stay
	 * as constructed.
	 */
	private String toolInterface_Summary;
	private String toolInterface_Api;
	private String toolInterface_File;

	/**
	 * Internal-code values, set once by the constructor and never changed in this class.
	 */
	private String internalCode_DescriptionLiteralId;
	private String internalCode_BridgeSpecCode;

	/**
	 * Child aliases keyed by each alias's getId(). It is filled only through addAlias, which a
	 * child's constructor triggers on its parent. update looks entries up by the key
	 * getId()+"/"+aliasId, so an alias is reached there only if its id has that form.
	 */
	private HashMap<String,BridgeSpecificationLiteral> bridgeAliases;
	
	
	/**
	 * Copies every argument straight into its field with no checks, so null strings are stored as
	 * null. If a parent is given, the new literal registers itself in that parent before its own
	 * alias map is created. A child with the same id as an earlier alias of the same parent
	 * replaces that alias in the parent's map, because HashMap.put overwrites the old entry.
	 */
	@SuppressWarnings("unused")
	public BridgeSpecificationLiteral( 
			
			String id,
			String name,
			String description,
			
			BridgeSpecificationLiteral parent,
			
			String bridge_DisplayName              ,
			String bridge_Direction                ,
			String bridge_Id                       ,
			boolean bridge_IsEnabled                  ,
			boolean bridge_IsAlias                    ,
			boolean bridge_IsWindowsOnly              ,
			boolean bridge_IsDriverLiveDownloadEnabled,
			boolean bridge_IsToolRequired             ,
			boolean bridge_IsRepositoryBrowsable      ,
			boolean bridge_IsRepositoryMultiModel     ,
			boolean bridge_IsIncrementallyHarvestable ,
			boolean bridge_IsDataProfile              ,
			boolean bridge_IsMimbOemEnabled           ,
			String bridge_ProcessingSynchronization  ,
			String bridge_PartnershipLevel           ,
			
			String vendor_Name                ,
			String vendor_Id                  ,
			String vendor_Web                 ,
			
			String tool_Name                  ,
			String tool_PreviousName          ,
			String tool_Versions              ,
			String tool_Web                   ,
			
			String methodology_Summary ,
			String methodology_ToolCategory ,
			
			String methodology_MetadataCoverage_Summary                                                          ,
			boolean methodology_MetadataCoverage_Repository                                                        	,
 
			boolean methodology_MetadataCoverage_DataStore_RecordModel                                              ,
			boolean methodology_MetadataCoverage_DataStore_XmlSchemas                  	                             ,
			boolean methodology_MetadataCoverage_DataStore_ObjectModel                                               ,
			boolean methodology_MetadataCoverage_DataStore_PhysicalDataModel                                         ,
			boolean methodology_MetadataCoverage_DataStore_LogicalDataModel                                          ,
			boolean methodology_MetadataCoverage_DataStore_DimensionalModel                                          ,
			boolean methodology_MetadataCoverage_DataStore_ViewExpressionParsing                                     ,
			boolean methodology_MetadataCoverage_DataStore_StoredProcedureExpressionParsing                          ,
 
			String methodology_MetadataCoverage_DataIntegrationProcess_Type                                        ,
			boolean methodology_MetadataCoverage_DataIntegrationProcess_SourceTargetDataStore                        ,
			boolean methodology_MetadataCoverage_DataIntegrationProcess_TransformationLineage                        ,
			boolean methodology_MetadataCoverage_DataIntegrationProcess_ExpressionParsing                          ,
			boolean methodology_MetadataCoverage_DataIntegrationProcess_ExpressionConversion                          ,
			String methodology_MetadataCoverage_BusinessIntelligenceProcess_Type                                   ,
			boolean methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_RdbmsSource                      ,
			boolean methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_OlapSource                       ,
			boolean methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_DimensionalTarget               ,
			boolean methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_TransformationLineage           ,
			boolean methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_ExpressionParsing               ,
			boolean methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_ExpressionConversion             ,
			boolean methodology_MetadataCoverage_BusinessIntelligenceProcess_Report_RelationalSource                 ,
			boolean methodology_MetadataCoverage_BusinessIntelligenceProcess_Report_DimensionalSource                ,
			boolean methodology_MetadataCoverage_BusinessIntelligenceProcess_Report_ExpressionParsing                ,
			boolean methodology_MetadataCoverage_BusinessIntelligenceProcess_Report_ReportStructure                  ,
			boolean methodology_MetadataCoverage_ModelGraphicalLayout                                    ,
			
			String toolInterface_Summary  ,
			String toolInterface_Api      ,
			String toolInterface_File     ,
			
			String internalCode_DescriptionLiteralId,
			String internalCode_BridgeSpecCode             
		) {
		// Must run first, as Java requires; it also makes the id available through getId() before
		// the parent registration below uses it as the map key.
		super( id, name, description );
		
		this.bridge_DisplayName               = bridge_DisplayName               ;
		this.bridge_Direction                 = bridge_Direction                 ;
		this.bridge_Id                        = bridge_Id                        ;
		this.bridge_IsEnabled                 = bridge_IsEnabled                 ;
		this.bridge_IsAlias                   = bridge_IsAlias                   ;
		this.bridge_IsWindowsOnly             = bridge_IsWindowsOnly             ;
		this.bridge_IsDriverLiveDownloadEnabled = bridge_IsDriverLiveDownloadEnabled ;
		this.bridge_IsToolRequired            = bridge_IsToolRequired            ;
		this.bridge_IsRepositoryBrowsable     = bridge_IsRepositoryBrowsable     ;
		this.bridge_IsRepositoryMultiModel    = bridge_IsRepositoryMultiModel    ;
		this.bridge_IsIncrementallyHarvestable= bridge_IsIncrementallyHarvestable;
		this.bridge_IsDataProfile             = bridge_IsDataProfile             ;
		this.bridge_IsMimbOemEnabled          = bridge_IsMimbOemEnabled          ;
		this.bridge_ProcessingSynchronization          = bridge_ProcessingSynchronization          ;
		this.bridge_PartnershipLevel         = bridge_PartnershipLevel          ;

		this.vendor_Name              = vendor_Name                ;
		this.vendor_Id                = vendor_Id                  ;
		this.vendor_Web               = vendor_Web                 ;
		
		this.tool_Name              = tool_Name                ;
		this.tool_PreviousName      = tool_PreviousName        ;
		this.tool_Versions          = tool_Versions            ;
		this.tool_Web               = tool_Web                 ;

		this.methodology_Summary = methodology_Summary      ;
		this.methodology_ToolCategory = methodology_ToolCategory      ;

		this.methodology_MetadataCoverage_Summary = methodology_MetadataCoverage_Summary      ;
		this.methodology_MetadataCoverage_Repository = methodology_MetadataCoverage_Repository    ;   

		this.methodology_MetadataCoverage_DataStore_RecordModel = methodology_MetadataCoverage_DataStore_RecordModel	    ;    
		this.methodology_MetadataCoverage_DataStore_XmlSchemas = methodology_MetadataCoverage_DataStore_XmlSchemas	    ;    
		this.methodology_MetadataCoverage_DataStore_ObjectModel = methodology_MetadataCoverage_DataStore_ObjectModel     ;   
		this.methodology_MetadataCoverage_DataStore_PhysicalDataModel = methodology_MetadataCoverage_DataStore_PhysicalDataModel  ;   
		this.methodology_MetadataCoverage_DataStore_LogicalDataModel = methodology_MetadataCoverage_DataStore_LogicalDataModel    ;   
		this.methodology_MetadataCoverage_DataStore_DimensionalModel = methodology_MetadataCoverage_DataStore_DimensionalModel    ;   
		this.methodology_MetadataCoverage_DataStore_ViewExpressionParsing = methodology_MetadataCoverage_DataStore_ViewExpressionParsing  ;  
		this.methodology_MetadataCoverage_DataStore_StoredProcedureExpressionParsing = methodology_MetadataCoverage_DataStore_StoredProcedureExpressionParsing;   

		this.methodology_MetadataCoverage_DataIntegrationProcess_Type = methodology_MetadataCoverage_DataIntegrationProcess_Type	     ;   
		this.methodology_MetadataCoverage_DataIntegrationProcess_SourceTargetDataStore = methodology_MetadataCoverage_DataIntegrationProcess_SourceTargetDataStore;   
		this.methodology_MetadataCoverage_DataIntegrationProcess_TransformationLineage = methodology_MetadataCoverage_DataIntegrationProcess_TransformationLineage;   
		this.methodology_MetadataCoverage_DataIntegrationProcess_ExpressionParsing = methodology_MetadataCoverage_DataIntegrationProcess_ExpressionParsing  ;   
		this.methodology_MetadataCoverage_DataIntegrationProcess_ExpressionConversion = methodology_MetadataCoverage_DataIntegrationProcess_ExpressionConversion  ;   

		this.methodology_MetadataCoverage_BusinessIntelligenceProcess_Type = methodology_MetadataCoverage_BusinessIntelligenceProcess_Type	        ;

		this.methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_RdbmsSource = methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_RdbmsSource      ;
		this.methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_OlapSource = methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_OlapSource       ;
		this.methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_DimensionalTarget = methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_DimensionalTarget;
		this.methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_TransformationLineage = methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_TransformationLineage           ;
		this.methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_ExpressionParsing = methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_ExpressionParsing;
		this.methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_ExpressionConversion	 = methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_ExpressionConversion     	           ;

		this.methodology_MetadataCoverage_BusinessIntelligenceProcess_Report_RelationalSource = methodology_MetadataCoverage_BusinessIntelligenceProcess_Report_RelationalSource;
		this.methodology_MetadataCoverage_BusinessIntelligenceProcess_Report_DimensionalSource = methodology_MetadataCoverage_BusinessIntelligenceProcess_Report_DimensionalSource;
		this.methodology_MetadataCoverage_BusinessIntelligenceProcess_Report_ExpressionParsing = methodology_MetadataCoverage_BusinessIntelligenceProcess_Report_ExpressionParsing	;
		this.methodology_MetadataCoverage_BusinessIntelligenceProcess_Report_ReportStructure = methodology_MetadataCoverage_BusinessIntelligenceProcess_Report_ReportStructure  ;  
		this.methodology_MetadataCoverage_ModelGraphicalLayout = methodology_MetadataCoverage_ModelGraphicalLayout     ;   

		this.toolInterface_Summary = toolInterface_Summary      ;
		this.toolInterface_Api = toolInterface_Api            ;
		this.toolInterface_File = toolInterface_File           ;

		this.internalCode_DescriptionLiteralId = internalCode_DescriptionLiteralId      ;
		this.internalCode_BridgeSpecCode       = internalCode_BridgeSpecCode            ;
		
		// Registration goes into the parent's map, not this object's. It therefore needs only the
		// parent's constructor to have finished. A parent whose bridgeAliases is not yet set would
		// throw a NullPointerException in addAlias. A null parent makes this literal a top-level
		// entry with no parent link; this class keeps no reference back to the parent either way.
		if (parent != null) {
			parent.addAlias(this);
			
		}

		// Created after the parent registration. That is harmless only because addAlias touches
		// the parent's map and calls nothing on this object except getId(). Moving alias
		// registration onto this object ahead of this line would hit a null map.
		this.bridgeAliases = new HashMap<String,BridgeSpecificationLiteral>();
		
	}

	
	/**
	 * Private, so the only way to add an alias is to construct a child with this literal as
	 * parent. The put replaces any earlier alias with the same id without warning.
	 */
	private void addAlias(BridgeSpecificationLiteral bridgeAlias) {
		
		bridgeAliases.put( bridgeAlias.getId(), bridgeAlias );
		
	}
	
	/**
	 * Returns null until setDefaultAliasId has been called.
	 */
	public String getDefaultAliasId() { return defaultAliasId; }
	/**
	 * Accepts any value, null included, and does no check that an alias with that id exists in
	 * bridgeAliases.
	 */
	public void setDefaultAliasId( String aDefaultAliasId ) {
		this.defaultAliasId = aDefaultAliasId;
		
	}
	
	/**
	 * Applies overrides from a DOM element in two passes: this literal's own string values first,
	 * then the matching aliases. Only non-empty attributes replace a value, so a missing attribute
	 * leaves the current value unchanged.
	 */
	@SuppressWarnings("unused")
	@Override
	public void update( Element aliasElement ) {
		// TextLiteral applies its own part of the element before the bridge-specific attributes
		// are read.
		super.update(aliasElement);
		
		// Reused for each of the ten attributes read below.
		String attributeValue;

		// The DOM getAttribute returns an empty string for an absent attribute, so the length test
		// is what keeps absent attributes from blanking a value; the null test covers
		// implementations that return null. The same rule holds for each attribute read after this
		// one.
		attributeValue = aliasElement.getAttribute( "Bridge_DisplayName" );
		if ((attributeValue != null) && (attributeValue.length() > 0 )) { this.bridge_DisplayName = attributeValue; }

		// Replaces the vendor name only; vendor_Id has no matching attribute here.
		attributeValue = aliasElement.getAttribute( "Vendor_Name" );
		if ((attributeValue != null) && (attributeValue.length() > 0 )) { this.vendor_Name = attributeValue; }

		attributeValue = aliasElement.getAttribute( "Vendor_Web" );
		if ((attributeValue != null) && (attributeValue.length() > 0 )) { this.vendor_Web = attributeValue; }

		// Each of the four tool attributes is checked on its own, so an element may override any
		// subset of them.
		attributeValue = aliasElement.getAttribute( "Tool_Name" );
		if ((attributeValue != null) && (attributeValue.length() > 0 )) { this.tool_Name = attributeValue; }

		attributeValue = aliasElement.getAttribute( "Tool_PreviousName" );
		if ((attributeValue != null) && (attributeValue.length() > 0 )) { this.tool_PreviousName = attributeValue; }

		attributeValue = aliasElement.getAttribute( "Tool_Versions" );
		if ((attributeValue != null) && (attributeValue.length() > 0 )) { this.tool_Versions = attributeValue; }

		attributeValue = aliasElement.getAttribute( "Tool_Web" );
		if ((attributeValue != null) && (attributeValue.length() > 0 )) { this.tool_Web = attributeValue; }

		// Replaces the methodology summary; the tool category has no matching attribute in this
		// method.
		attributeValue = aliasElement.getAttribute( "Methodology_Summary" );
		if ((attributeValue != null) && (attributeValue.length() > 0 )) { this.methodology_Summary = attributeValue; }

		// Only the coverage summary string is read from the element; none of the coverage flags
		// can be changed here.
		attributeValue = aliasElement.getAttribute( "Methodology_MetadataCoverage_Summary" );
		if ((attributeValue != null) && (attributeValue.length() > 0 )) { this.methodology_MetadataCoverage_Summary = attributeValue; }

		// The last of the ten attributes read for this literal. Its own fields are now settled
		// before any alias is visited.
		attributeValue = aliasElement.getAttribute( "ToolInterface_Summary" );
		if ((attributeValue != null) && (attributeValue.length() > 0 )) { this.toolInterface_Summary = attributeValue; }

		
		// getElementsByTagName returns every Alias element below aliasElement in document order,
		// not only direct children, so nested Alias elements are also tried against this literal's
		// map. Each alias's own update then searches its own subtree again.
		NodeList aliasNodes = aliasElement.getElementsByTagName("Alias");
		// The list is live, but nothing in the loop adds or removes nodes, so its length stays
		// fixed while the loop runs.
		for (int index = 0; index < aliasNodes.getLength(); index++) {
			// The cast holds because getElementsByTagName returns only Element nodes.
			Element alias = (Element)aliasNodes.item(index);
			
			// A missing id attribute gives an empty string, which yields a key ending in "/". That
			// key finds nothing unless an alias was registered under exactly that id.
			String aliasId = alias.getAttribute("id");
			// Builds the lookup key from this literal's id and the element's id. For example, a
			// literal with id "B1" and an Alias element with id "A1" looks up "B1/A1", so the
			// child must have been constructed with id "B1/A1".
			String aliasLiteralKey = this.getId()+"/"+aliasId;
			
			// Unknown alias ids are skipped silently; no new alias is created from the element.
			BridgeSpecificationLiteral bridgeAlias = bridgeAliases.get( aliasLiteralKey );
			if (bridgeAlias != null) {
				// Recursive call: the alias overlays its own non-empty attributes, then searches
				// the subtree under this Alias element for Alias elements that match its own
				// aliases.
				bridgeAlias.update( alias );
				
			}

		}

	}
	
	/**
	 * Plain field reads; the display name may differ from the constructor value after update.
	 */
	public String getBridge_DisplayName() { return bridge_DisplayName; }
	public String getBridge_Direction() { return bridge_Direction; }
	public String getBridge_Id() { return bridge_Id; }
	/**
	 * Boolean flags are never changed after construction, so these reads always return the
	 * constructor arguments.
	 */
	public boolean isBridge_IsEnabled() { return bridge_IsEnabled; }
	public boolean isBridge_IsAlias() { return bridge_IsAlias; }
	public boolean isBridge_IsWindowsOnly() { return bridge_IsWindowsOnly; }
	public boolean isBridge_IsDriverLiveDownloadEnabled() { return bridge_IsDriverLiveDownloadEnabled; }
	public boolean isBridge_IsToolRequired() { return bridge_IsToolRequired; }
	public boolean isBridge_IsRepositoryBrowsable() { return bridge_IsRepositoryBrowsable; }
	public boolean isBridge_IsRepositoryMultiModel() { return bridge_IsRepositoryMultiModel; }
	public boolean isBridge_IsIncrementallyHarvestable() { return bridge_IsIncrementallyHarvestable; }
	public boolean isBridge_IsDataProfile() { return bridge_IsDataProfile; }
	public boolean isBridge_IsMimbOemEnabled() { return bridge_IsMimbOemEnabled; }
	public String getBridge_ProcessingSynchronization() { return bridge_ProcessingSynchronization; }
	public String getBridge_PartnershipLevel() { return bridge_PartnershipLevel; }

	/**
	 * These return the latest values after any update calls. getVendor_Id stays at its constructor
	 * value.
	 */
	public String getVendor_Name() { return vendor_Name; }
	public String getVendor_Id() { return vendor_Id; }
	public String getVendor_Web() { return vendor_Web; }

	/**
	 * All four tool values may reflect overrides applied by update.
	 */
	public String getTool_Name() { return tool_Name; }
	public String getTool_PreviousName() { return tool_PreviousName; }
	public String getTool_Versions() { return tool_Versions; }
	public String getTool_Web() { return tool_Web; }

	/**
	 * The summary may be overridden by update; the tool category cannot.
	 */
	public String getMethodology_Summary() { return methodology_Summary; }
	public String getMethodology_ToolCategory() { return methodology_ToolCategory; }

	/**
	 * Only this coverage getter can return a value changed by update; every other coverage value,
	 * string or boolean, is the constructor argument.
	 */
	public String getMethodology_MetadataCoverage_Summary() { return methodology_MetadataCoverage_Summary; }
	public boolean isMethodology_MetadataCoverage_Repository() { return methodology_MetadataCoverage_Repository; }
	public boolean isMethodology_MetadataCoverage_DataStore_RecordModel() { return methodology_MetadataCoverage_DataStore_RecordModel; }
	public boolean isMethodology_MetadataCoverage_DataStore_XmlSchemas() { return methodology_MetadataCoverage_DataStore_XmlSchemas; }
	public boolean isMethodology_MetadataCoverage_DataStore_ObjectModel() { return methodology_MetadataCoverage_DataStore_ObjectModel; }
	public boolean isMethodology_MetadataCoverage_DataStore_PhysicalDataModel() { return methodology_MetadataCoverage_DataStore_PhysicalDataModel; }
	public boolean isMethodology_MetadataCoverage_DataStore_LogicalDataModel() { return methodology_MetadataCoverage_DataStore_LogicalDataModel; }
	public boolean isMethodology_MetadataCoverage_DataStore_DimensionalModel() { return methodology_MetadataCoverage_DataStore_DimensionalModel; }
	public boolean isMethodology_MetadataCoverage_DataStore_ViewExpressionParsing() { return methodology_MetadataCoverage_DataStore_ViewExpressionParsing; }
	public boolean isMethodology_MetadataCoverage_DataStore_StoredProcedureExpressionParsing() { return methodology_MetadataCoverage_DataStore_StoredProcedureExpressionParsing; }
	/**
	 * Process-type strings, like the coverage flags around them, are never touched by update.
	 */
	public String getMethodology_MetadataCoverage_DataIntegrationProcess_Type() { return methodology_MetadataCoverage_DataIntegrationProcess_Type; }
	public boolean isMethodology_MetadataCoverage_DataIntegrationProcess_SourceTargetDataStore() { return methodology_MetadataCoverage_DataIntegrationProcess_SourceTargetDataStore; }
	public boolean isMethodology_MetadataCoverage_DataIntegrationProcess_TransformationLineage() { return methodology_MetadataCoverage_DataIntegrationProcess_TransformationLineage; }
	public boolean isMethodology_MetadataCoverage_DataIntegrationProcess_ExpressionParsing() { return methodology_MetadataCoverage_DataIntegrationProcess_ExpressionParsing; }
	public boolean isMethodology_MetadataCoverage_DataIntegrationProcess_ExpressionConversion() { return methodology_MetadataCoverage_DataIntegrationProcess_ExpressionConversion; }
	public String getMethodology_MetadataCoverage_BusinessIntelligenceProcess_Type() { return methodology_MetadataCoverage_BusinessIntelligenceProcess_Type; }
	public boolean isMethodology_MetadataCoverage_BusinessIntelligenceProcess_Design_RdbmsSource() { return methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_RdbmsSource; }
	public boolean isMethodology_MetadataCoverage_BusinessIntelligenceProcess_Design_OlapSource() { return methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_OlapSource; }
	public boolean isMethodology_MetadataCoverage_BusinessIntelligenceProcess_Design_DimensionalTarget() { return methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_DimensionalTarget; }
	public boolean isMethodology_MetadataCoverage_BusinessIntelligenceProcess_Design_TransformationLineage() { return methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_TransformationLineage; }
	public boolean isMethodology_MetadataCoverage_BusinessIntelligenceProcess_Design_ExpressionParsing() { return methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_ExpressionParsing; }
	public boolean isMethodology_MetadataCoverage_BusinessIntelligenceProcess_Design_ExpressionConversion() { return methodology_MetadataCoverage_BusinessIntelligenceProcess_Design_ExpressionConversion; }
	public boolean isMethodology_MetadataCoverage_BusinessIntelligenceProcess_Report_RelationalSource() { return methodology_MetadataCoverage_BusinessIntelligenceProcess_Report_RelationalSource; }
	public boolean isMethodology_MetadataCoverage_BusinessIntelligenceProcess_Report_DimensionalSource() { return methodology_MetadataCoverage_BusinessIntelligenceProcess_Report_DimensionalSource; }
	public boolean isMethodology_MetadataCoverage_BusinessIntelligenceProcess_Report_ExpressionParsing() { return methodology_MetadataCoverage_BusinessIntelligenceProcess_Report_ExpressionParsing; }
	public boolean isMethodology_MetadataCoverage_BusinessIntelligenceProcess_Report_ReportStructure() { return methodology_MetadataCoverage_BusinessIntelligenceProcess_Report_ReportStructure; }
	public boolean isMethodology_MetadataCoverage_ModelGraphicalLayout() { return methodology_MetadataCoverage_ModelGraphicalLayout; }

	/**
	 * The summary may reflect an update override; the API and file values are fixed at
	 * construction.
	 */
	public String getToolInterface_Summary() { return toolInterface_Summary; }
	public String getToolInterface_Api() { return toolInterface_Api; }
	public String getToolInterface_File() { return toolInterface_File; }

	/**
	 * Internal-code values are returned exactly as passed to the constructor.
	 */
	public String getInternalCode_DescriptionLiteralId() { return internalCode_DescriptionLiteralId; }
	public String getInternalCode_BridgeSpecCode() { return internalCode_BridgeSpecCode; }
	/**
	 * Returns the map itself rather than a copy, so a caller that adds or removes entries changes
	 * which aliases update can reach. Keys are the aliases' ids as registered by addAlias.
	 */
	public HashMap<String,BridgeSpecificationLiteral> getBridgeAliases() { return bridgeAliases; }
	
}
