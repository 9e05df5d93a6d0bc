/*
 * Imports a context defined in the project repository as its own design content, looked up by
 * project item id and built once per id. getRepositoryContext checks the cache; otherwise it
 * fetches the item and its context and has importContextType wrap one model, named Context and
 * filled by ETLProcessor2.loadParameters. That model is placed in content named after the item
 * plus .Context.
 */
package MITI.bridges.Talend.Import.Processor;

import MITI.bridges.Talend.Common.Wrappers.ContextTypeWrapper;
import MITI.bridges.Talend.Import.MIRTalendImport;
import MITI.bridges.Talend.Import.ProjectStructure;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRFolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Class responsible to import repository context (reference context from Repository). Context is imported as a sperate design sub content with a single model
 * Imported contexts are cached by context id
 */
public class RepositoryContextImport
{
    ProjectStructure projectStructure;
    Map<String,MIRDiDesignContent> importedContexts = new HashMap<>();
    public RepositoryContextImport(ProjectStructure projectStructure)
    {
        this.projectStructure = projectStructure;
    }
    public MIRDiDesignContent getRepositoryContext(String contextId)
    {
        // Repeat calls for the same id return the same content object rather than building a
        // second one.
        MIRDiDesignContent designContent = importedContexts.get(contextId);
        if (designContent != null)
            return designContent;
        ProjectStructure.ProjectItem repositoryProjectItem = projectStructure.getProjectItemById(contextId);
        MIRFolder mirFolder = ETLProcessor2.getTargetMIRFolder(repositoryProjectItem);
        //import context in results
        String contextContentName = repositoryProjectItem.getName();
        ContextTypeWrapper contextTypeWrapper = repositoryProjectItem.getContext();
        MIRDiDesignContent contextDesignContent = importContextType(contextContentName, contextTypeWrapper, mirFolder);
        if (contextDesignContent != null)
            importedContexts.put(contextId, contextDesignContent);
        return contextDesignContent;
    }
    private MIRDiDesignContent importContextType(String contextContentName, ContextTypeWrapper context, MIRFolder contextFolder)
    {
        MIRDiDesignContent contextDesignContent = new MIRDiDesignContent();
        contextDesignContent.setName(contextContentName+".Context");
        contextDesignContent.setDescription(contextContentName);
        MIRDiModel model = new MIRDiModel();
        MIRTalendImport.createMetadataOrigin(model);
        model.setName("Context");
        contextDesignContent.addModel(model);
        ETLProcessor2.loadParameters(context, model);
        return contextDesignContent;
    }
}
