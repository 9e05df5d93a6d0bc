/*
 * Holds a rule that maps client schema names to supplier schema names, a set of client schemas
 * marked as having no supplier, and free string parameters, and turns all three into Properties
 * text and back. The add methods keep a client name in at most one of the mapped and ignored
 * collections. serialize numbers mapped and ignored entries in one shared sequence, and
 * deserialize reads that sequence back. buildDefaultStitchingRules fills a fresh rule by matching
 * names between two definition lists.
 */
package MITI.server.services.common.mir;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

public class StitchingRule  {

	
	/**
	 * Client name to supplier name; the key "" holds the default schema.
	 */
	private Map<String, String>  mappedSchemas  = new HashMap<String, String>();
	// Ignored schemas are client schemas that have no supplier
	private Set<String>  ignoredSchemas  = new HashSet<String>();
	private Map<String, String>  parameters  = new HashMap<String, String>();
	
	private static final String RULE_CLIENT_SCHEMA = "CLIENT_SCHEMA.";
	private static final String RULE_SUPPLIER_SCHEMA = "SUPPLIER_SCHEMA.";
	
	private static final String RULE_STITCHING_PARAMETER = "PARAMETER.";
	
	// Marker for a missing supplier name; such entries are skipped on load
	private static final String MITI_NULL_SUPPLIER_NAME="__MITI_NULL_SUPPLIER_NAME__@@";
	// A uniq marker to tag an ignored schema
	private static final String MITI_IGNORED_SCHEMA_NAME="__MITI_IGNORED_SCHEMA_NAME__@@";
	
	public StitchingRule() {
		super();
	}

	public String getDefaultSchema() {
		return this.mappedSchemas.get("");
	}
	
	public void setDefaultSchema(String name) {
		this.addMappedSchema("", name);
	}
	
	/**
	 * Removing from the ignored set first keeps the two collections exclusive.
	 */
	public void addMappedSchema(String clientName, String supplierName) {
		ignoredSchemas.remove(clientName);
		this.mappedSchemas.put(clientName, supplierName);
	}
	
	public void addIgnoredSchema(String clientName) {
		mappedSchemas.remove(clientName);
		this.ignoredSchemas.add(clientName);
	}
	
	public String getParameter(String key) {
		return this.parameters.get(key);
	}
	
	public void addParameter(String key, String value) {
		this.parameters.put(key, value);
	}
	
	/**
	 * Returns the live map, so caller edits bypass the exclusion kept by the add methods.
	 */
	public Map<String, String> getMappedSchemas(){
		return this.mappedSchemas;
	}
	
	public Collection<String> getIgnoredSchemas(){
		return this.ignoredSchemas;
	}

	public final String serialize() {
		
		StringWriter sw = new StringWriter();
		Properties p = new Properties();
		int rulePos=0;
		for (Map.Entry<String, String> esc : mappedSchemas.entrySet()) {
			p.put(RULE_CLIENT_SCHEMA+rulePos, esc.getKey());
			// Properties rejects null values, so a null supplier is written as the marker;
			// deserialize drops that entry, so a null mapping does not survive a round trip.
			p.put(RULE_SUPPLIER_SCHEMA+rulePos, esc.getValue()==null ? MITI_NULL_SUPPLIER_NAME : esc.getValue());
			rulePos++;
		}
		
		//process ignored schemas
		for (String ignoredSchema : ignoredSchemas) {
			// Ignored schemas continue the same counter, e.g. two mappings take positions 0 and 1
			// and the first ignored schema takes 2, so the reader sees one unbroken sequence.
			p.put(RULE_CLIENT_SCHEMA+rulePos, ignoredSchema);
			p.put(RULE_SUPPLIER_SCHEMA+rulePos, MITI_IGNORED_SCHEMA_NAME);
			rulePos++;
		}
		
		if (!this.parameters.isEmpty()) {
			for (Map.Entry<String, String> prematchingParam : this.parameters.entrySet()) {
				p.put(RULE_STITCHING_PARAMETER+prematchingParam.getKey(), prematchingParam.getValue());
			}
		}
		
		try {
			// IOException cannot usefully occur on a StringWriter and is wrapped as unchecked.
			p.store(sw, null);
		} catch (IOException ex) {
			throw new IllegalArgumentException(ex.getMessage(),ex);
		}
		return sw.toString();
	}

	public static StitchingRule deserialize(String ser) {
			StitchingRule ss = new StitchingRule();
			// Null input yields an empty rule rather than an error.
			if (ser==null) {
				return ss;
			}
			
			Properties p = new Properties();
			try {
				p.load(new StringReader(ser));
			} catch (IOException ex) {
				throw new IllegalArgumentException(ex.getMessage(),ex);
			}

			//process parameters
		    for (Iterator params = p.keySet().iterator(); params.hasNext(); ){
		        String propName = (String)params.next();
		        if (propName.startsWith(RULE_STITCHING_PARAMETER))
		        	ss.addParameter(propName.substring(RULE_STITCHING_PARAMETER.length()), p.getProperty(propName));
		    }
			int rulePos = 0;
			while (true) {
				String clientSchema = p.getProperty(RULE_CLIENT_SCHEMA+rulePos);
				if (clientSchema==null) {
					// A gap at position 0 is tolerated, but any later gap ends the scan: entries
					// at 1 and 2 are both read, while with entries at 0 and 2 the one at 2 is
					// lost.
					if (rulePos>0)
						break;
				} else {
					String supplierSchema = p.getProperty(RULE_SUPPLIER_SCHEMA + rulePos);
					if (supplierSchema.equals(MITI_IGNORED_SCHEMA_NAME)) {
						ss.addIgnoredSchema(clientSchema);
					} else if (!supplierSchema.equals(MITI_NULL_SUPPLIER_NAME)) {
						ss.addMappedSchema(clientSchema, supplierSchema);
					}
				}
				rulePos++;
			}
			return ss;
		
	}
	
	public static StitchingRule buildDefaultStitchingRules(ObjectDefinition[] clientSchemaList, ObjectDefinition[] supplierSchemaList, boolean isCaseSensitive) {
		StitchingRule results = new StitchingRule();
		
		// Either list being null gives an empty rule.
		if (clientSchemaList==null || supplierSchemaList==null){
			return results;
		}
		
		// Keys are upper-cased when matching ignores case; a later definition with the same key
		// replaces the earlier one.
		Map<String,ObjectDefinition> clientSchemaMap = new TreeMap<String,ObjectDefinition>();
		for (ObjectDefinition item : clientSchemaList) {
			String clientKeyField = item.getPhysicalNameOrName();
			if (!isCaseSensitive){
				clientKeyField = clientKeyField.toUpperCase();
			}
			clientSchemaMap.put(clientKeyField, item);
		}
		Map<String,ObjectDefinition> supplierSchemaMap = new TreeMap<String,ObjectDefinition>();
		for (ObjectDefinition item : supplierSchemaList) {
			String supplierKeyField = item.getPhysicalNameOrName();
			if (!isCaseSensitive){
				supplierKeyField = supplierKeyField.toUpperCase();
			}
			supplierSchemaMap.put(supplierKeyField, item);
		}
		
		//default stitching rules
		for (String clientKeyField : clientSchemaMap.keySet()) {
			ObjectDefinition clientItem = clientSchemaMap.get(clientKeyField);
			// A client gets a mapping only if a supplier has the same key, and it is stored under
			// the unfolded names: "Sales" matches "SALES" only when isCaseSensitive is false.
			// Unmatched clients are neither mapped nor marked ignored.
			ObjectDefinition supplierItem = supplierSchemaMap.get(clientKeyField);
			String supplierPhysicalName = null;
			
			if (supplierItem!=null){
				supplierPhysicalName = supplierItem.getPhysicalNameOrName();
			
				results.addMappedSchema(clientItem.getPhysicalNameOrName(), supplierPhysicalName);
			}
			
		}

		return results;
	}	

}
