/*
 * Statement kinds a NodeStatement is tagged with, shown between angle brackets.
 */
package MITI.code.astree;

public enum NodeStatementTypes{
    UNKNOWN,EXPRESSION,IMPORT,PACKAGE_DEF,CLASS_DEF,FUNCTION_DEF,LAMBDA,RETURN,COMPOUND
}
