package MITI.bridges.Talend.Import;

import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Common.Wrappers.ProcessTypeWrapper;

import java.util.HashSet;
import java.util.Set;

/**
 * A master job is one that no enabled tRunJob node in the project calls.
 */
public class MasterJobFinder
{
	/**
	 * These sets are static, so recursion into subfolders shares them. Each top-level call
	 * starts them afresh, and the returned set is the instance built by that call.
	 */
	static Set<String> rootModel = new HashSet<>();
	static Set<String> calledModels = new HashSet<>();

	public static Set<String> getMasterJobs(ProjectStructure.ProjectFolder rootFolder)
	{
		rootModel = new HashSet<>();
		calledModels = new HashSet<>();
		collectMasterJobs(rootFolder);
		return rootModel;
	}

	private static void collectMasterJobs(ProjectStructure.ProjectFolder rootFolder)
	{
		for (ProjectStructure.ProjectItem projectItem : rootFolder.getFolderItems().values())
		{
			String itemName = projectItem.getName();
			
			// A job called from a folder visited earlier is never added back as a root.
			if (!calledModels.contains(itemName)) // If this model was already found called by another model, then it is not a Master model, so no need to do this check again.
				if (!rootModel.contains(itemName)) // If not then, this model must be processed.
					rootModel.add(itemName);

			ProcessTypeWrapper processType = projectItem.getProcess();
			if (processType != null)
				for (INodeType node : processType.getNodes())
					if (node.getComponentName().equals("tRunJob") && node.isParameterExists("PROCESS"))
					{
						String calledModel = node.getParameter("PROCESS").getValue();
						// Disabled tRunJob nodes do not demote the called job.
						if (node.isEnabled() && !calledModels.contains(calledModel))
						{
							calledModels.add(calledModel);
							rootModel.remove(calledModel);
						}
					}
		}

		for (ProjectStructure.ProjectFolder subFolder : rootFolder.getSubfolders())
			collectMasterJobs(subFolder);
	}
}
