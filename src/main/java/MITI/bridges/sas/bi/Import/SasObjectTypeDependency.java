/*
 * Runtime-retained annotation listing SasObjectTypes values, readable through reflection.
 */
package MITI.bridges.sas.bi.Import;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SasObjectTypeDependency
{
	SasObjectTypes[] value();
}
