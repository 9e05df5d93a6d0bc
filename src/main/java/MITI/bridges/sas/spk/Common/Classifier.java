/*
 * Gives DataTable a PrimaryType base, adding no members of its own.
 */
package MITI.bridges.sas.spk.Common;

public class Classifier extends PrimaryType
{
}
