// Stand-in for the master repository information of the Data Integrator SDK (the vendor's
// repository client, not served by Maven Central): its version string.
package oracle.odi.domain.topology;

public interface OdiMasterRepositoryInfo {

	String getVersion();
}
