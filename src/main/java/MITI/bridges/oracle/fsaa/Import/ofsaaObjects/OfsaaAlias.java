/*
 * An object with only the inherited id, type and dependencies.
 */
package MITI.bridges.oracle.fsaa.Import.ofsaaObjects;

public class OfsaaAlias extends BaseOfsaaObject
{
}
