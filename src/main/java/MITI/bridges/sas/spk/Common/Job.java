package MITI.bridges.sas.spk.Common;

/**
 * A job: its steps are linked through its custom associations.
 */
public class Job extends Transformation
{
}
