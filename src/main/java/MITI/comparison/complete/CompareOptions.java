/*
 * Holds the settings a comparison reads; this class only has getters, so the protected fields are
 * set by subclasses or classes of the same package. The copy constructor assigns each field, so
 * the map, array and list are shared with the original rather than duplicated, and a change to one
 * of those collections shows in both.
 */
package MITI.comparison.complete;

import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.util.Pair;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * The settings of a model comparison: the files it writes (none when null), how objects are
 * matched, which results are kept, and what is compared.
 */
public class CompareOptions {

	/** Match by name (0); by physical name, then name (1); by native id, physical name, then name (2). */
	protected int matchType = 0;
	/** The one-sided results kept: 1 those only in the source, 2 those only in the destination. */
	protected int resultType = 3;
	protected boolean caseSensitive = true;
	protected boolean useBusinessProfile = false;
	protected boolean compareUDPs = true;
	protected boolean compareCustomAttributes = true;

	protected File diffTreeFile = null;
	protected File statisticsFile = null;
	protected File matchesFile = null;
	protected File mergeActionsFile = null;

	/** The object types compared, each with its compared attribute types (all when null); all types when null. */
	protected HashMap<Integer, List> comparedObjectTypes = null;
	/** The object types whose position among their siblings is compared; all types when null. */
	protected int[] comparedPositionObjectTypes = null;
	/** Pairs of source and destination object identifiers matched by the user. */
	protected List userMatches = null;

	/**
	 * Keeps the defaults: matching by name, case-sensitive, UDPs and custom attributes compared,
	 * no business profile, no files written, every type compared.
	 */
	public CompareOptions() {
	}

	public CompareOptions(CompareOptions other) {
		matchType = other.matchType;
		resultType = other.resultType;
		caseSensitive = other.caseSensitive;
		useBusinessProfile = other.useBusinessProfile;
		compareUDPs = other.compareUDPs;
		compareCustomAttributes = other.compareCustomAttributes;
		diffTreeFile = other.diffTreeFile;
		statisticsFile = other.statisticsFile;
		matchesFile = other.matchesFile;
		mergeActionsFile = other.mergeActionsFile;
		comparedObjectTypes = other.comparedObjectTypes;
		comparedPositionObjectTypes = other.comparedPositionObjectTypes;
		userMatches = other.userMatches;
	}

	public int getMatchType() {
		return matchType;
	}

	public int getResultType() {
		return resultType;
	}

	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	public boolean getUseBusinessProfile() {
		return useBusinessProfile;
	}

	public boolean isCompareUDPs() {
		return compareUDPs;
	}

	public boolean isCompareCustomAttributes() {
		return compareCustomAttributes;
	}

	public File getDiffTreeFile() {
		return diffTreeFile;
	}

	public File getStatisticsFile() {
		return statisticsFile;
	}

	public File getMatchesFile() {
		return matchesFile;
	}

	public File getMergeActionsFile() {
		return mergeActionsFile;
	}

	/**
	 * The held list object itself is returned, so changes a caller makes to it reach these
	 * options.
	 */
	@SuppressWarnings("unchecked")
	public List<Pair<ObjectIdentifier, ObjectIdentifier>> getUserMatches() {
		return userMatches;
	}
}
