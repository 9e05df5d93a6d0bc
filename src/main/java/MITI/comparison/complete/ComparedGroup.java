package MITI.comparison.complete;

/**
 * A group of compared objects contained in a node of the difference tree.
 */
public class ComparedGroup {
}
