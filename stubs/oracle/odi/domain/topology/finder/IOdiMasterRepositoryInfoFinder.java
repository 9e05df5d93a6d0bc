// Stand-in for the master repository information finder of the Data Integrator SDK (the vendor's
// repository client, not served by Maven Central).
package oracle.odi.domain.topology.finder;

import oracle.odi.domain.topology.OdiMasterRepositoryInfo;

public interface IOdiMasterRepositoryInfoFinder {

	OdiMasterRepositoryInfo find();
}
