package MITI.bridges.sas.spk.Common;

/**
 * A feature (column) of a classifier.
 */
public class Feature extends PrimaryType
{
}
