package MITI.bridges.sas.spk.Common;

/**
 * An object of the SAS metadata that only describes another one.
 */
public class SecondaryType extends Root
{
}
