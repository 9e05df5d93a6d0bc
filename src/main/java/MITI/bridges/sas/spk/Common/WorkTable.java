package MITI.bridges.sas.spk.Common;

/**
 * A temporary table of a job.
 */
public class WorkTable extends DataTable
{
}
