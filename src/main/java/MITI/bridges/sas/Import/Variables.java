/*
 * Keeps a map of variable names to values, stored under upper-cased names so that lookups ignore
 * case. getValue accepts a reference in the "&NAME." form and strips the marks before the lookup.
 * merge combines two sets, and the second set wins on a duplicate name. replaceByVarValue
 * substitutes such references inside a text.
 */
package MITI.bridges.sas.Import;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

class Variables {

	Variables() {
		
	}
	private Variables(Variables _variables) {
		for (Entry<String, String> entry : _variables.variables.entrySet()) {
			add(entry.getKey(), entry.getValue());
		}
	}
	
	private Map<String,String> variables = new HashMap<String,String>();
	
	void add(String variable, String value) {
		// A later add with the same name in any case replaces the earlier value.
		variables.put(variable.toUpperCase(), value);
	}
	
	String getValue(String variable) {
		if (variable.startsWith("&")) {
			variable = variable.substring(1);
		}
		if (variable.endsWith(".")) {
			variable = variable.substring(0, variable.length()-1);
		}
		return variables.get(variable.toUpperCase());
	}
	
	static Variables merge(Variables _variables1, Variables _variables2) {
		// With one side null, the other instance itself is returned rather than a new one.
		if (_variables1 == null) return _variables2;
		if (_variables2 == null) return _variables1;
		// Starts from a copy of the first set so that entries of the second overwrite it and
		// neither input is changed.
		Variables variables = new Variables(_variables1);
		for (Entry<String, String> entry : _variables2.variables.entrySet()) {
			variables.add(entry.getKey(), entry.getValue());
		}
		return variables;
	}

	// this is SAS specific
	// convert "select * from &FILENAME" to "select * from ALT_HR_DIR"
	String replaceByVarValue(String _text) {
		for (Entry<String, String> entry : variables.entrySet()) {
			String varName = entry.getKey();			
			String ampvarName = "&" + varName;
			// Only the first occurrence of each variable is examined, and the search ignores case.
			int startPos = _text.toUpperCase().indexOf(ampvarName);
			if (startPos != -1) {
				// replace only a reference terminated by '.' or by the end of the text
				String varValue = entry.getValue();
				
				// Example: "from &FILE." with FILE=ALT gives startPos 5 and checks the character
				// at 10, a '.', then keeps the text from 5+4+2=11, giving "from ALT".
				if (_text.length() > startPos + ampvarName.length()) {
					if (_text.charAt(startPos + ampvarName.length()) == '.') {
						// the terminating '.' is removed as well
						_text = _text.substring(0, startPos) + varValue + _text.substring(startPos + varName.length() + 2);
					}
				}
				else {
					// The reference ends the text here, so +1 covers only the '&'.
					_text = _text.substring(0, startPos)+varValue + _text.substring(startPos + varName.length() + 1);
				}
			}
		}
		return _text;
	}
}
