/*
 * Builds string ids for ODI repository objects from a two-letter type prefix and the object's
 * numeric repository id, joined by buildIdWithPrefix of the base generator, which works in the
 * mode given to the constructor. Types are tested in a fixed order and the first match wins. A
 * null object gives the empty string, and any unlisted type falls back to the "UN" prefix with the
 * hash of its internal id. The two-argument overload ignores the project id and gives the same
 * result as the single-argument form.
 */
package MITI.bridges.oracle.odi11.Import;

import MITI.bridges.oracle.odi.common.AbstractIdGenerator;

import oracle.odi.domain.model.OdiModel;
import oracle.odi.domain.model.OdiModelFolder;
import oracle.odi.domain.project.OdiFolder;
import oracle.odi.domain.project.OdiInterface;
import oracle.odi.domain.project.OdiPackage;
import oracle.odi.domain.project.OdiProject;
import oracle.odi.domain.project.OdiSequence;
import oracle.odi.domain.project.OdiVariable;
import oracle.odi.domain.runtime.loadplan.OdiLoadPlan;
import oracle.odi.domain.runtime.scenario.OdiScenario;
import oracle.odi.domain.runtime.scenario.OdiScenarioFolder;
import oracle.odi.domain.support.AbstractRepositoryEntity;
import oracle.odi.domain.topology.OdiContext;

public class OdiIdGenerator extends AbstractIdGenerator {
    /**
     * Returned by getProjectTransformationFolderPrefix as the folder prefix for project
     * transformations.
     */
    final static public String projectInterfacesFolderPrefix = "Interfaces";

    public OdiIdGenerator(AbstractIdGenerator.GeneratorMode mode) {
        super(mode);
    }

    @Override
    public String buildUniqueId(AbstractRepositoryEntity object) {
        if (object == null)
            return "";
        if (object instanceof OdiModel)
            return buildIdWithPrefix("MD", ((OdiModel) object).getModelId().longValue());
        if (object instanceof OdiModelFolder)
            return buildIdWithPrefix("MF", ((OdiModelFolder)object).getModelFolderId().longValue());
        if (object instanceof OdiProject)
            return buildIdWithPrefix("PR", ((OdiProject)object).getProjectId().longValue());
        if (object instanceof OdiFolder)
            return buildIdWithPrefix("PF", ((OdiFolder)object).getFolderId().longValue());
        if (object instanceof OdiInterface)
            return buildIdWithPrefix("IN", ((OdiInterface)object).getInterfaceId().longValue());
        if (object instanceof OdiPackage)
            return buildIdWithPrefix("PG", ((OdiPackage)object).getPackageId().longValue());
        if (object instanceof OdiScenario)
            return buildIdWithPrefix("SC", ((OdiScenario)object).getScenarioId().longValue());
        // Casting through Object lets the type test compile even where the tested class is not a
        // subtype of AbstractRepositoryEntity.
        if ((Object) object instanceof OdiScenarioFolder)
            return buildIdWithPrefix("SF", ((OdiScenarioFolder)(Object)object).getScenarioFolderId().longValue());
        if (object instanceof OdiLoadPlan)
            return buildIdWithPrefix("LP", ((OdiLoadPlan)object).getLoadPlanId().longValue());
        if ((Object) object instanceof OdiSequence)
            return buildIdWithPrefix("SQ", ((OdiSequence)(Object)object).getSequenceId().longValue());
        if ((Object) object instanceof OdiVariable)
            return buildIdWithPrefix("VR", ((OdiVariable)(Object)object).getVariableId().longValue());
        if (object instanceof OdiContext)
            return buildIdWithPrefix("CX", ((OdiContext)object).getContextId().longValue());

        // The int hash is widened to long and may be negative; for example, a hash of 12345 is
        // passed as 12345 with the "UN" prefix.
        return buildIdWithPrefix("UN", (long) object.getInternalId().hashCode());
    }

    /**
     * The project id plays no part, so the same object gets the same id in any project.
     */
    public String buildUniqueId(String projectId, AbstractRepositoryEntity object) {
        return buildUniqueId(object);
    }
    
    @Override
    public String getProjectTransformationFolderPrefix() {
        return projectInterfacesFolderPrefix;
    }
}
