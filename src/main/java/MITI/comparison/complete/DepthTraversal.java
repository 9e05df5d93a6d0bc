/*
 * Declares the callbacks that ComparedObjects.depthTraversal makes on each node as it walks the
 * difference tree depth first.
 */
package MITI.comparison.complete;

/**
 * A visitor of the difference tree, called by ComparedObjects.depthTraversal on each node.
 */
public interface DepthTraversal {

	/** @return true to visit the children of the node */
	boolean traverse(ComparedObjects node);

	void pre_process(ComparedObjects node, boolean depth);

	void post_process(ComparedObjects node);
}
