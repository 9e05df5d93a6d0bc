package MITI.bridges.sas.spk.Common;

/**
 * A SQL select.
 */
public class Select extends ClassifierMap
{
}
