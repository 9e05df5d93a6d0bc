/*
 * Marks a BW object class with its BWObjectType2 kind; runtime retention lets reflection read that
 * kind from the class.
 */
package MITI.bridges.sap.bw.Import.jco.BWObjects;

import MITI.bridges.sap.bw.Import.jco.BWObjectType2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The kind of the objects of a BW object class, readable while the bridge runs.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ObjectTypeAnnotation
{
	BWObjectType2 value();
}
