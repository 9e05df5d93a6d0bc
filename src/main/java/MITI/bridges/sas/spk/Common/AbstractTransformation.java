package MITI.bridges.sas.spk.Common;

/**
 * Something that makes data from data: a job, a step, a report, a mapping.
 */
public class AbstractTransformation extends PrimaryType
{
}
