/*
 * Recognises identifier values and identifier field names in JSON data, using two value patterns
 * and one name. hasIdentifier tests an object's compact JSON text against the value patterns, and
 * isObjectIdentifier compares a field name with "_id", ignoring case.
 */
package MITI.bridges.json.Import.metadata;

import java.util.ArrayList;
import java.util.List;

public class JsonObjectIdentifier {
    private List<String> attributeValueTemplates = new ArrayList<String>();
    private List<String> attributeNameTemplates = new ArrayList<String>();
    
    
    public JsonObjectIdentifier(){
        attributeValueTemplates.add("\\{\\\"\\$oid\\\":\\\".{24}\\\"\\}");
        attributeValueTemplates.add("\\{\"_id\":\"[^\"]+\",\"_rev\":");
        attributeNameTemplates.add("_id");
    }
    
    
    public boolean hasIdentifier(String testObject) {
        for (String template: this.attributeValueTemplates) {            
            // matches requires the whole text to match, e.g. {"$oid":"<24 characters>"} fits the
            // first pattern, but a longer object with more fields does not.
            if(testObject.matches(template)) {
                return true;
            }
        }  
        return false;
    }

    public boolean isObjectIdentifier(String attribute) {
        for (String template: this.attributeNameTemplates) {            
            if (attribute.equalsIgnoreCase(template)) {               
                return true;
            }
        }
        return false;                
    }    
}
