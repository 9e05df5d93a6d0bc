package MITI.bridges.sas.spk.Common;

/**
 * A piece of SAS software or a root folder of the metadata.
 */
public class SoftwareComponent extends PrimaryType
{
}
