/*
 * Sets up a Format with a double quote as escape character; a given delimiter gets a leading
 * backslash and is flagged as specified.
 */
package MITI.bridges.flatexcelfile.Import.flatfilereader;

public class CSVFormat extends Format {
		
		public CSVFormat()
		{
			super();
			escapeChar = "\"";
			this.delimiterSpecified = false;
		}
	
		public CSVFormat(String delimiterChar)
		{
			super();
			if (!delimiterChar.startsWith("\\")){
				this.delimiterChar = "\\" + delimiterChar;
			}
			else{
				this.delimiterChar = delimiterChar;
			}
			escapeChar = "\"";
			this.delimiterSpecified = true;
		}		

}
