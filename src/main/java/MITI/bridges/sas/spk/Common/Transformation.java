/*
 * Adds the transform role text, set from the TransformRole attribute and empty until then; every
 * transformation subclass inherits it.
 */
package MITI.bridges.sas.spk.Common;

/**
 * A transformation (a report is one, of public type Report.BI), with its role in a job.
 */
public class Transformation extends AbstractTransformation
{
    private String TransformRole = "";

    public String getTransformRole()
    {
        return this.TransformRole;
    }

    public void setTransformRole(String value)
    {
        this.TransformRole = value;
    }
}
