package MITI.bridges.oracle.odi11.Export;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Holds numbered validation rules; subclasses decide how fixed strings are reported.
 */
public abstract class StringValidator
{
	public enum ValidationMode
	{
		TRACK_CHANGES, // keep unique fixed string, in order to track how originals fit into max length 
		FIX_ONLY //simply fix in place
	}

	/*
	 * Class holds string values validation rule.
	 * It keeps track of previously found bad strings and new generated names .
	 */
	private static class StringValidatorRule
	{
		private final String	replaceText		= "_";

		final String			badSymbolsRegExp;
		final int				maxLength;
		final String			objectName;
		final String			propertyName;
		final ValidationMode	mode;
		int id; //index of the rule

		private Hashtable<String, String>	fixedStringsHash	= new Hashtable<String, String>();
		private boolean						isFixed;

		public StringValidatorRule(int ruleIndex, String badSymbolsRegExp, int maxLength, String objectName, String propertyName, ValidationMode mode)
		{
			this.badSymbolsRegExp = badSymbolsRegExp;
			this.maxLength = maxLength;
			this.id = ruleIndex;
			this.objectName = objectName;
			this.propertyName = propertyName;
			this.mode = mode;
		}

		private boolean equals(String inBadSymbolsRegExp, int inMaxLength, String inObjectName, String inPropertyName, ValidationMode inMode)
		{
			boolean isExpressionTheSame;
			//check both for null and actual String, then check both para values
			if (inBadSymbolsRegExp != null && this.badSymbolsRegExp != null) {
				isExpressionTheSame = this.badSymbolsRegExp.equals(inBadSymbolsRegExp);
			} else {
				isExpressionTheSame = (inBadSymbolsRegExp == this.badSymbolsRegExp);
			}
			return isExpressionTheSame &&
					inMaxLength == this.maxLength &&
					this.objectName.equals(inObjectName) &&
					this.propertyName.equals(inPropertyName) &&
					this.mode == inMode;
		}

		private int getId()
		{
			return this.id;
		}
		
		//get string and replace bad symbols to allowed to build MIR element name 
		public String getValidOdiString(String originalString)
		{
			String mirString = originalString;

			// isFixed is reset on every call and becomes true only when a new tracked replacement
			// is registered.
			isFixed = false;
			//check for null 
			if (originalString == null || originalString.isEmpty()) {
				return originalString;
			}
			//if in tracking mode, check if we have already changed this string
			if (mode == ValidationMode.TRACK_CHANGES) {
				String validatedStringFromHash = fixedStringsHash.get(originalString);
				if (validatedStringFromHash != null) {
					return validatedStringFromHash;
				}
			}
			
			//if bad symbols expression is set, apply regExp
			if (this.badSymbolsRegExp != null && !this.badSymbolsRegExp.isEmpty()) {
				// Matches are replaced by "_", then the string is trimmed and upper-cased. "__" to
				// "_" is a single pass, so "___" still becomes "__".
				mirString = originalString.trim().replaceAll(this.badSymbolsRegExp, this.replaceText).toUpperCase();
				//remove consecutive double _.
				mirString = mirString.replaceAll("__", "_");
			}

			//fix in place mode
			if (mode == ValidationMode.FIX_ONLY) {
				// Truncates to maxLength without tracking, so two different originals can end up
				// the same.
				return mirString.substring(0, this.maxLength < mirString.length() ? this.maxLength : mirString.length());
			}

			//track changes mode;
			// if too long or already used, then make it unique and track the changes
			int counter = 1;
			// The string is tracked only when it is too long or already used as another original's
			// replacement. Its last five characters give way to a counter, so with maxLength 10,
			// "CUSTOMER_ADDRESS" gives "CUSTOMER_A", or "CUSTO00001" if that is taken. maxLength
			// must be at least 5.
			if (mirString.length() > this.maxLength || fixedStringsHash.containsValue(mirString)) {
				mirString = mirString.substring(0, this.maxLength);
				while (fixedStringsHash.containsValue(mirString)) {
					mirString = String.format("%s%05d", mirString.substring(0, this.maxLength - 5), counter++);
				}
				// Register the fixed string
				if (fixedStringsHash.get(originalString) == null) {
					fixedStringsHash.put(originalString, mirString);
					isFixed = true;
				}

			}
			return mirString;
		}

		public boolean isNeedPrintMessage()
		{
			return isFixed;
		}

		public final String getObjectName()
		{
			return objectName;
		}

		public final String getPropertyName()
		{
			return propertyName;
		}

		public int getMaxLength()
		{
			return maxLength;
		}

		public void printAllDebug()
		{
		}
	}

	//holds string validation rules
	private List<StringValidatorRule>	rules				= new ArrayList<StringValidatorRule>();

	protected abstract void printFixedStringMessage(String objectName, String propertyName, int maxLength, String oldValue, String newValue);

	public StringValidator()
	{
	}

	/**
	 * Identical parameters return the existing rule id; ids are list positions in registration
	 * order. objectName and propertyName are compared with equals and must not be null.
	 */
	public int registerNewRule(String badSybolsRegExp, int maxLength, String objectName, String propertyName, ValidationMode mode)
	{
		for (StringValidatorRule rule : this.rules) {
			if (rule.equals(badSybolsRegExp, maxLength, objectName, propertyName, mode)) {
				return rule.getId();
			}
		}
		int length = rules.size();
		rules.add(new StringValidatorRule(length, badSybolsRegExp, maxLength, objectName, propertyName, mode));
		return length;
	}

	public String getValidString(int ruleIndex, String originalString)
	{
		StringValidatorRule rule = rules.get(ruleIndex);

		if (rule == null) {
			throw new IllegalStateException("Rule #" + ruleIndex + " is not defined for string '" + originalString + "'");
		}

		String newValue = rule.getValidOdiString(originalString);
		// The subclass is notified only when this call registered a new tracked replacement.
		if (rule.isNeedPrintMessage()) {
			printFixedStringMessage(rule.getObjectName(), rule.getPropertyName(), rule.getMaxLength(), originalString, newValue);
		}

		return newValue;

	}

	public String getValidStringIndexed(int ruleID, String name, int iteration)
	{
		// The suffix length is "_" plus the iteration digits, so iteration 12 needs 3 characters.
		int indexLength = String.valueOf(iteration).length() + 1;
		//check rule
		StringValidatorRule rule = rules.get(ruleID);
		// That will makes sure our odi entity name will not be too long :)

		String validName = getValidString(ruleID, name);

		String indexedName;
		// With maxLength 10, name "ABCDEFGHI" and iteration 3 give "ABCDEFGH_3", exactly 10
		// characters. Shorter names lose their old "_digits" suffix, so "X_1" at iteration 2 gives
		// "X_2".
		if (validName.length() + indexLength >= rule.getMaxLength()) {
			indexedName = validName.substring(0, rule.getMaxLength() - indexLength) + "_" + iteration;
		} else {
			// remove previously created name's postfix
			validName = validName.replaceAll("_[0-9]+$", "");
			indexedName = String.format("%s_%d", validName, iteration);
		}
		return indexedName;

	}

	public void printAllDebug()
	{
		for (Iterator<StringValidatorRule> iterator = rules.iterator(); iterator.hasNext();) {
			StringValidatorRule rule = iterator.next();
			rule.printAllDebug();
		}
	}
}
