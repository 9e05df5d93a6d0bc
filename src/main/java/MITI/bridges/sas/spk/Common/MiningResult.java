package MITI.bridges.sas.spk.Common;

/**
 * The result of a mining model.
 */
public class MiningResult extends Transformation
{
}
