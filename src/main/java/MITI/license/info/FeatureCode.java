/*
 * Gives each licence feature number a named constant. get scans the constants and returns NONE for
 * any number not listed, so it never returns null.
 */
package MITI.license.info;

/**
 * The features a licence may grant, by the number of their licence feature; NONE stands for a
 * number that names no feature.
 */
public enum FeatureCode
{
	NONE(0),
	EXTERNAL_USER_AUTHENTICATION(1100),
	EXTERNAL_DATABASE_SERVER(1200),
	REMOTE_IMPORT_EXPORT_SERVER(1300),
	SECURITY_MANAGEMENT(2100),
	VERSION_MANAGEMENT(2200),
	CONFIGURATION_MANAGEMENT(2300),
	REPOSITORY_AUTOMATION_SCRIPTS(2410),
	REPOSITORY_CUSTOM_ATTRIBUTES(2420),
	METADATA_DIAGRAM_VIZUALIZER(3100),
	METADATA_MODEL_LINEAGE_ANALYZER(3210),
	METADATA_CONFIGURATION_LINEAGE_ANALYZER(3220),
	METADATA_COMPARATOR(3300),
	DATA_PREVIEW(3400),
	LOGICAL_DATA_MAPPING_AUTHORING(4110),
	PHYSICAL_DATA_MAPPING_AUTHORING(4120),
	SEMANTIC_MAPPING_AUTHORING(4210),
	BUSINESS_GLOSSARY_AUTHORING(4220),
	MODEL_DOCUMENTING(4230),
	MODEL_EDITING(4240),
	BUSINESS_GLOSSARY_REPORT(5100);

	private int id;

	private FeatureCode(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

	public static FeatureCode get(int id)
	{
		// A linear scan; 0 matches NONE itself, and every other unlisted number falls through to
		// NONE.
		for(FeatureCode code : values())
		{
			if(code.id == id)
				return code;
		}
		return NONE;
	}
}
