/*
 * Extends Transformation with the transformations it contains, a list that setProperty fills under
 * the name Transformations with objects of any Transformation subclass.
 */
package MITI.bridges.sas.spk.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * A step of a job, with its transformations.
 */
public class TransformationStep extends Transformation
{
    private List<Transformation> Transformations = new ArrayList<Transformation>();

    public List<Transformation> getTransformations()
    {
        return this.Transformations;
    }

    public void setTransformations(List<Transformation> value)
    {
        this.Transformations = value;
    }
}
