/*
 * Base of item processors: subclasses either load a project folder's models into a MIR folder, or
 * convert a single project item.
 */
package MITI.bridges.Talend.Import.Processor;

import java.io.File;

import MITI.bridges.Talend.Import.ProjectStructure;
import MITI.sdk.MIRFolder;

/**
 * A processor of one kind of repository item: it loads the models of a project folder, or
 * converts one project item.
 */
public abstract class TalendAbstractProcessor
{
	/**
	 * Declared to throw Exception, so any checked failure while loading reaches the caller.
	 */
	public abstract void loadCWModel(MIRFolder globalRootFolder, File projectFolder, MIRFolder mirFolder) throws Exception;

	public abstract void processCWModel(ProjectStructure.ProjectItem projItem);
}
