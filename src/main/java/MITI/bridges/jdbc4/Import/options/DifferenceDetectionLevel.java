/*
 * Turns an optional level text into flags that say which kinds of difference to skip. With no
 * text, everything is checked; otherwise checkAll is turned off and the ignore flags are set from
 * the text.
 */
package MITI.bridges.jdbc4.Import.options;

import java.io.Serializable;

public class DifferenceDetectionLevel implements Serializable {
	private static final long serialVersionUID = -2664156135946010321L;

	boolean					checkAll = true;
	boolean					ignoreIndexes;
	boolean					ignoreKeys;
	boolean					ignoreMaps;

	public DifferenceDetectionLevel(String level) {
		// A null or empty level keeps checkAll true and leaves every ignore flag false.
		if (level == null || level.isEmpty())
			return;

		checkAll = false;

		if (level.contains(""))
			ignoreIndexes = true;
		if (level.contains(""))
			ignoreKeys = true;
		if (level.contains(""))
			ignoreMaps = true;
	}

	public boolean isCheckAll() {
		return checkAll;
	}

	public boolean isIgnoreIndexes() {
		return ignoreIndexes;
	}

	public boolean isIgnoreKeys() {
		return ignoreKeys;
	}

	public boolean isIgnoreMaps() {
		return ignoreMaps;
	}

}
