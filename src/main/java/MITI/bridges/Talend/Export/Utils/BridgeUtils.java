/*
 * Null-safe emptiness check; whitespace-only strings count as non-empty.
 */
package MITI.bridges.Talend.Export.Utils;

/**
 * Small helpers shared by the Talend bridges.
 */
public class BridgeUtils {

	public static boolean isNullOrEmpty(String value) {
		return value == null || value.isEmpty();
	}
}
