/*
 * Marks a nested class built for nodes named nodeName, optionally only when the enclosing node is
 * parentNodeName.
 */
package MITI.bridges.oracle.fsaa.Import.ofsaaObjects;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface OfsaaNodeAnnotation
{
	String nodeName();
	String parentNodeName() default "";
}
