package MITI.bridges.jdbc4.Import.database.saphana;

import MITI.bridges.jdbc4.Import.options.ImportOptions;
import MITI.bridges.sqlfilter.SqlFilterPrinter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @Description :This class implements the SAPHana Import Options
 */

public class SapHanaImportOptions extends ImportOptions {
	private static final long serialVersionUID = 1L;

	private Set<String> packages;
	/**
	 * Transient, so after deserialization the printer is null and getPackagesFilter returns ""
	 * until a new one is set.
	 */
	private transient SqlFilterPrinter packagePrn;
	private String packageFilterText = "";

	private static final String DELIMITERS = ";,";

	public SapHanaImportOptions(final String driver, final String url) {
		super(driver, url);
		packages = new HashSet<>();
		packagePrn = null;
	}

	/**
	 * @description Adds the given package list and appends it to the package filter text
	 * @param final String is packages
	 */
	public void setPackages(final String packages) {
		// Adds to the existing set and text rather than replacing them. The packages argument must
		// not be null.
		this.packages.addAll(processPackageList(packages));
		if (!packages.trim().isEmpty()) {
			// The order of names in the text follows HashSet iteration, which is unspecified.
			for (final String packageName : this.packages) {
				packageFilterText += packageName + ";";
			}
			if (packageFilterText.endsWith(";")) {
				packageFilterText = packageFilterText.substring(0, packageFilterText.length() - 1);
			}
		}
	}

	protected Set<String> processPackageList(final String packages) {
		final Set<String> packageSet = new HashSet<>();
		// Splits on ';' or ',', drops blank entries and duplicates, and appends "%". For example,
		// " sap.a , sap.b;" becomes {"sap.a%", "sap.b%"}.
		final String[] ss = packages.split("[" + DELIMITERS + "]");

		for (String s : ss) {
			s = s.trim();
			if (!s.isEmpty()) {
				s = s + "%";
				packageSet.add(s);
			}
		}

		return packageSet;
	}

	public String getPackagesFilter(final String name) {
		return packagePrn == null ? "" : packagePrn.getSQLFilter(name);
	}

	/** The values of the parameters of getPackagesFilter, in the order of their "?". */
	public List<String> getPackagesFilterParameters() {
		return packagePrn == null ? new ArrayList<String>() : packagePrn.getSQLFilterParameters();
	}

	public void setPackagesFilter(final SqlFilterPrinter prn) {
		packagePrn = prn;
	}

	public Set<String> getPackages() {
		return packages;
	}

	public String getPackagesText() {
		return packageFilterText;
	}
}
