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
	 * These sets are static, so recursion into subfolders shares them. They also keep their
	 * contents across separate top-level calls, and the returned set is this same instance.
	 */
	static Set<String> rootModel = new HashSet<>();
	static Set<String> calledModels = new HashSet<>();

	public static Set<String> getMasterJobs(ProjectStructure.ProjectFolder rootFolder)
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
			getMasterJobs(subFolder);

		return rootModel;
	}
}
