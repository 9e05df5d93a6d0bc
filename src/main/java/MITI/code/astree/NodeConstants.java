/*
 * Holds shared string constants; the private constructor prevents any instance.
 */
package MITI.code.astree;

public class NodeConstants {
	public static final String AS = "AS";
	
	private NodeConstants() {
		
	}
}
