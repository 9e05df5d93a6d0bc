/*
 * Kinds of text a NodeLiteralPart can hold, kept in its type field.
 */
package MITI.code.astree;

//原始数据的类型
public enum NodeLiteralType {
    UNKNOWN, IDENTIFIER, NUMBER, STRING, BOOLEAN;
}
