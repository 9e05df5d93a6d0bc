// Stand-in for the base of the named entities of the Data Integrator SDK (the vendor's repository
// client, not served by Maven Central): the dates the date processors read.
package oracle.odi.domain.support;

import java.util.Date;

public abstract class AbstractOdiEntity extends AbstractRepositoryEntity {

	public abstract Date getFirstDate();

	public abstract Date getLastDate();
}
