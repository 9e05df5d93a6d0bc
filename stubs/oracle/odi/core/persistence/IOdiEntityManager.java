// Stand-in for the entity manager of the Data Integrator SDK (the vendor's repository client, not
// served by Maven Central): the finder lookup the version detector calls.
package oracle.odi.core.persistence;

public interface IOdiEntityManager {

	Object getFinder(Class<?> entityClass);
}
