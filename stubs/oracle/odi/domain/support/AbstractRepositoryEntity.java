// Stand-in for the base of the repository entities of the Data Integrator SDK (the vendor's
// repository client, not served by Maven Central).
package oracle.odi.domain.support;

public abstract class AbstractRepositoryEntity {
}
