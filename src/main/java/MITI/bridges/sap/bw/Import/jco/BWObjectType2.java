/*
 * Lists the kinds of BW object, each with a repository type code and a display name, and maps
 * codes back to kinds through an index built on first use. Lookups trim the code, match it
 * case-sensitively, and fall back to UNDEFINED when the code is null or unknown. Only the
 * InfoObject kind is flagged as depending on objects of its own kind.
 */
package MITI.bridges.sap.bw.Import.jco;

import java.util.HashMap;
import java.util.Map;

/**
 * The kinds of SAP BW objects: each with the object type code of BW's metadata repository (its
 * TLOGO, e.g. CUBE), which dependencies between objects carry, and the name the model shows as
 * its native type.
 */
public enum BWObjectType2
{
	/**
	 * getValue returns UNDEFINED when the code is null or unknown.
	 */
	UNDEFINED("", "Undefined"),
	SOURCESYSTEM("LSYS", "Source System"),
	APPLICATION("APPL", "Application"),
	DSAPPLICATION("APCO", "DataSource Application Component"),
	INFOAREA("AREA", "InfoArea"),
	ROLE("ACGR", "Role"),
	INFOOBJECTCATALOG("IOBC", "InfoObject Catalog"),
	INFOOBJECT("IOBJ", "InfoObject"),
	INFOCUBE("CUBE", "InfoCube"),
	AGGREGATE("AGGR", "Aggregate"),
	AGGREGATIONLEVEL("ALVL", "Aggregation Level"),
	DATASTOREOBJECT("ODSO", "DataStore Object"),
	OPENODS("FBPA", "Open ODS View"),
	INFOSET("ISET", "InfoSet"),
	CLASSICINFOSET("AQSG", "Classic InfoSet"),
	INFOSETQUERY("AQQU", "InfoSet Query"),
	MULTIPROVIDER("MPRO", "MultiProvider"),
	HYBRIDPROVIDER("HYBR", "HybridProvider"),
	OPENHUBDEST("DEST", "Open Hub Destination"),
	INFOSPOKE("SPOK", "InfoSpoke"),
	INFOSOURCE("TRCS", "InfoSource"),
	INFOSOURCE3X("ISCS", "InfoSource 3.x"),
	DATASOURCE("RSDS", "DataSource"),
	DATASOURCE3X("ISFS", "DataSource 3.x"),
	TRANSFORMATION("TRFN", "Transformation"),
	TRANSFERRULES("ISMP", "Transfer Rules"),
	UPDATERULE("UPDR", "Update Rule"),
	QUERYELEMENT("ELEM", "Query"),
	QUERYVIEW("QVIW", "Query View"),
	EXCELWORKBOOK("XLWB", "Workbook"),
	BEXWEBTEMPLATE("BTMP", "BEx Web Template"),
	BEXWEBITEM("BITM", "BEx Web Item"),
	WEBTEMPLATE3X("WWTP", "Web Template 3.x"),
	WEBITEM3X("WWIT", "Web Item 3.x"),
	ENTERPRISEREPORT("ERPT", "Enterprise Report"),
	ENTERPRISEREPORTELEMENT("ERPE", "Enterprise Report Element"),
	CRYSTALREPORT("CRWB", "Crystal Report");

	/**
	 * Built on the first lookup and not when the class loads.
	 */
	private static Map<String, BWObjectType2> _index;

	private final String _strValue;
	private final String _techName;

	BWObjectType2(String strValue, String techName)
	{
		_strValue = strValue;
		_techName = techName;
	}

	/** The object type code of BW's metadata repository. */
	public String getStrValue()
	{
		return _strValue;
	}

	/** The name shown as the native type of the object's model elements. */
	public String getTechName()
	{
		return _techName;
	}

	/**
	 * Whether objects of this kind depend on objects of the same kind (InfoObjects on the
	 * InfoObjects of their attributes), so their details stay after an object is imported.
	 */
	public boolean containesRecurciveDependencies()
	{
		return this == INFOOBJECT;
	}

	/** The kind of an object type code; UNDEFINED for a code of no kind. */
	public static BWObjectType2 getValue(String strValue)
	{
		if (_index == null)
		{
			// Filled in a local variable and assigned only once it is complete. Two threads that
			// make the first call at the same time may each build an index with the same contents.
			Map<String, BWObjectType2> index = new HashMap<String, BWObjectType2>();
			for (BWObjectType2 type : values())
				index.put(type._strValue, type);
			_index = index;
		}
		// Surrounding whitespace is trimmed, so " CUBE " finds INFOCUBE. Matching is
		// case-sensitive, so "cube" gives UNDEFINED.
		BWObjectType2 type = strValue == null ? null : _index.get(strValue.trim());
		return type == null ? UNDEFINED : type;
	}
}
