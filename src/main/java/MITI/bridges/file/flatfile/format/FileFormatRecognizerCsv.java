package MITI.bridges.file.flatfile.format;

import MITI.bridges.file.common.format.FileFormatRecognizer;
import MITI.bridges.file.common.metadata.MetadataReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Analyze file and figure out whether it is a CSV file and which delimiter it uses
 * 
 */
public class FileFormatRecognizerCsv extends FileFormatRecognizer {

	String[] lines;
	FileDelimitersStatistic fileDelimitersStatistic = new FileDelimitersStatistic();
	private static final float VARIATION_COEFICIENT = 0.6f;

	ArrayList<String> extraDelimiters = new ArrayList<String>();

	static ArrayList<String> delimiters = new ArrayList<String>();

	static {
		delimiters.add(",");
		delimiters.add(";");
		delimiters.add("\t");
		delimiters.add("|");
		delimiters.add("\u0001");
		delimiters.add(":");
	}
	
	static final Pattern pattern = Pattern.compile("\"[^\"]*\"",Pattern.MULTILINE);

	/**
	 * Line Delimiters Statistic
	 * 
	 */
	static class LineDelimitersStatistic {
		/**
		 * delimiter to occurrence count in the line
		 */
		protected Map<String, Integer> statistic;

		public LineDelimitersStatistic() {
			this.statistic = new HashMap<String, Integer>();
			for (String delimitersList : delimiters) {
				this.statistic.put(delimitersList, new Integer(0));
			}
		}

		/**
		 * This function compares the delimiter code with the symbol code, if
		 * they match then increase it's number of occurence
		 * 
		 * @param symbol
		 */
		public void testSymbol(char symbol) {
			// increase entry only when delimiter exist
			String delimiter = String.valueOf(symbol);
			Integer value = statistic.get(delimiter);
			if (value != null) {
				updateValue(delimiter, value + 1);
			}
		}

		/**
		 * Remove an existing key-value pair. Put the key, value pair in the
		 * hash map.
		 */
		protected void updateValue(String key, Integer value) {
			if (statistic.get(key) != null) {
				statistic.remove(key);
				statistic.put(key, value);
			}
		}
	}

	/**
	 * Class to store the count of all the possible delimiters that occur 
	 * across all lines in a file
	 * 
	 */
	public class FileDelimitersStatistic {
		/**
		 * Holds the counted occurrence of all the allowed delimiters in every
		 * line in the file
		 */
		private List<LineDelimitersStatistic> statistic = new ArrayList<LineDelimitersStatistic>();

		/**
		 * Number of lines per key, where the key is the delimiter followed by
		 * its occurrence count in a line
		 */
		private Map<String, Integer> delimitrersOccurenceStatistick = new HashMap<String, Integer>();

		private int linesCount = 0;

		boolean isSingleColumnCsv = false;
		boolean isValidCsv = false;

		String delimiter= null;


		
		/**
		 * This function takes a lines from the file as string and create objects using
		 * LineDelimiterStatistic, Each object contain all the possible delimiters
		 * along with the number of their occurrences 
		 * If a delimiter occurs in a line
		 * then its value been increasd by one
		 * 
		 * @param line
		 *            : The line read from file
		 */
		public void testLine(String line) {
			LineDelimitersStatistic lineStatistic = new LineDelimitersStatistic();
			for (String extraDelimiter : extraDelimiters) {
				lineStatistic.statistic.put(extraDelimiter, new Integer(0));
			}

			statistic.add(lineStatistic);
			for (int i = 0; i < line.length(); i++) {
				lineStatistic.testSymbol(line.charAt(i));
			}
			linesCount ++;			
		}

		/**
		 * Counts the lines for every delimiter+occurrence combination and picks
		 * the delimiter of the file
		 */
		public void processStatistic() {
			// go through all lines and get their delimiters statistick
			Iterator<LineDelimitersStatistic> iterator = statistic.iterator();

			while (iterator.hasNext()) {
				LineDelimitersStatistic lineStat = (LineDelimitersStatistic) iterator.next();
				for (Map.Entry<String,Integer> lineDelimiter : lineStat.statistic.entrySet()) {
					int value = 0;
					String key= lineDelimiter.getKey()+lineDelimiter.getValue();
					if (delimitrersOccurenceStatistick.containsKey(key)) {
						value = delimitrersOccurenceStatistick.get(key);
					}

					if (lineDelimiter.getValue() != 0) {
							value ++;
					}

					delimitrersOccurenceStatistick.put(key, value);
				}
			}

			isSingleColumnCsv = true;
			// Check if this file has single column
			for (Integer value : delimitrersOccurenceStatistick.values()) {
				if (value != 0) {
					isSingleColumnCsv = false;
					break;
				}
			}

			// if file has one column then file is valid with any delimiter
			if (isSingleColumnCsv) {
				isValidCsv = true;
			} else {
				// This section in case of multi columns ones
				// Removing delimiter combinations that occur in too few lines of the file
				Iterator<?> iter = delimitrersOccurenceStatistick.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next();
					int value = statistic.get(0).statistic.get(entry.getKey().toString().substring(0, 1));
					// Remove delimiters that have less number of occurences than VARIATION_COEFICIENT
					// Also remove delimiters that do not occur in the first line
					if (((Integer) entry.getValue() < linesCount *VARIATION_COEFICIENT) || value == 0) {
						iter.remove();
					}
				}

				// Determin if a file is CSV File or not!
				Map.Entry<String, Integer> entryNameCount = getEntryByMaxPriority(delimitrersOccurenceStatistick);
				if (entryNameCount == null) {
					isValidCsv = false;
				} else {
					isValidCsv = true;
					//return first character of delimiter, Not the length of the character
					delimiter = entryNameCount.getKey().toString().substring(0, 1);
				}

			}
		}

		/**
		 * get Entry with max priority
		 * 
		 * @param counterHashtable
		 * @return
		 */
		@SuppressWarnings({ "unchecked", "rawtypes" })
		private Map.Entry<String, Integer> getEntryByMaxPriority(Map<String, Integer> counterHashtable) {
			// hashmap by name as key, occurence count as value
			Map.Entry<String, Integer> maxEntryAmongPriority = null;

			for (Map.Entry entry : counterHashtable.entrySet()) {
				if (maxEntryAmongPriority == null) {
					maxEntryAmongPriority = entry;
					continue;
				}
				// Get index of the object in (static ArrayList<String> delimiters)
				// to set priority for the delimiter
				// This steps allow the specific delimiter to have highest priority
				int entryPriority = getDelimiterPriority(entry.getKey().toString().substring(0, 1));
				int maxEntryPriority = getDelimiterPriority(maxEntryAmongPriority.getKey().toString().substring(0, 1));

				if (entryPriority < maxEntryPriority) {
					maxEntryAmongPriority = entry;
				}
			}

			return maxEntryAmongPriority;
		}

		private int getDelimiterPriority(String delimiter) {
			for (int i = 0; i < delimiters.size(); i++) {
				if (delimiters.get(i).equals(delimiter)) {
					return i;
				}
			}
			for (int i = 0; i < extraDelimiters.size(); i++) {
				if (extraDelimiters.get(i).equals(delimiter)) {
					return delimiters.size() + i;
				}
			}
			return 0;
		}
		/**
		 * Return delimiter
		 * 
		 * @return
		 */
		public String getDelimiter() {
			return delimiter;
		}
		
		/**
		 * Check if this csv is valid or not
		 * 
		 * @return
		 */
		public boolean isValidCsv() {
			return isValidCsv;
		}

		public boolean isSingleColumnCsv() {
			return isSingleColumnCsv;
		}
	}	

	public FileDelimitersStatistic getFileDelimitersStatistic() {
		return this.fileDelimitersStatistic;
	}

	private String joinStringArray(String delimiter, String[] stringarray) {
		StringBuilder out = new StringBuilder();
		
		for (String b : stringarray) {
			out.append(b + delimiter);
		}
		
		return out.toString();
	}

	/**
	 * Accept the CSVFormat only for CSV files
	 * 
	 * @param reader
	 * @return whether the file is a valid CSV file
	 */
	public boolean validateFormat(MetadataReader reader) {
		lines = reader.readFirstLines(100);
		if (lines != null) {	
			addExtraSeparators((String)(importOptions.getMiscOptionsMap().get("-delimited.extra_separators")));
			String file = joinStringArray(String.format("%n"), lines);
			Matcher m = pattern.matcher(file);
			while (m.find()) {
				file = m.replaceAll("");
				m = pattern.matcher(file);
			}
			String[] lines = file.split(String.format("%n"));
			for (String line : lines) {
				if (line != null && !line.isEmpty()) {
					fileDelimitersStatistic.testLine(line);
				}
			}
			fileDelimitersStatistic.processStatistic();
		}
		
		return fileDelimitersStatistic.isValidCsv();
	}

	/**
	 * Adds extra separators to this recognizer's delimiters if not already present
	 * @param userDefinedDelims from the parser options
	 */
	private void addExtraSeparators(String userDefinedDelims) {		
		if(userDefinedDelims != null) {
			for(char delim : userDefinedDelims.toCharArray()) {
				if(!delimiters.contains(String.valueOf(delim)) && !extraDelimiters.contains(String.valueOf(delim))) {
					extraDelimiters.add(String.valueOf(delim));
				}
			}
		}	
	}
	
	/**
	 * @return the lines
	 */
	public String[] getLines() {
		return this.lines;
	}
	
	public boolean isSimilar(String filename) {
		return (filename.toLowerCase().endsWith("csv") ||
				filename.toLowerCase().endsWith("txt"));		
	}
	
	/**
	 *  Callback interface to read all records from file and use them
	 */
	interface IValuesIterator {
		/**
		 * 
		 * @param strValue
		 * @param lineNumber
		 */
		public void onLoadValue(String strValue, int lineNumber);
	}

}
