/*
 * Marks a method that receives a finished sub item whose node name equals methodName, optionally
 * limited to one class name.
 */
package MITI.bridges.oracle.fsaa.Import.ofsaaObjects;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface OfsaaMethodAnnotation
{
	String methodName();
	String className() default "";
}
