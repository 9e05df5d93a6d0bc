package MITI.bridges.pentaho.di;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MITI.bridges.pentaho.di.graphml.parser.GraphmlRepository;
import MITI.sdk.MIRActivityStep;
import MITI.sdk.MIRDiDesignContent;
import MITI.sdk.MIRDiModel;
import MITI.sdk.MIRDiRuntimeContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIREmbeddedCallStep;
import MITI.sdk.MIRFolder;
import MITI.sdk.MIRGenericStep;
import MITI.sdk.MIRStartStep;

import org.junit.jupiter.api.Test;

import java.io.File;

/**
 * When the lineage holds a job, the builder walks the job from its START entry: the entries become
 * chained activity steps, and a transformation entry builds the transformation it executes as a
 * runtime content run by the job; transformations no job executes are not built.
 */
class ModelBuilderTest {
	@Test
	void aJobBuildsItsStepsAndTheTransformationsItExecutes() throws Exception {
		MIRDirectoryStructureModel directory = new MIRDirectoryStructureModel();
		MIRFolder folder = new MIRFolder();
		folder.setName("nightly");
		directory.addFolderContent(folder);
		new ModelBuilder(new GraphmlRepository(new File("src/test/resources/pentaho-job/nightly.graphml")), folder);

		MIRDiDesignContent job = (MIRDiDesignContent) folder.getFolderContent("nightly");
		assertTrue(job.getExecutable());
		MIRDiModel jobModel = (MIRDiModel) job.getModel();
		MIRActivityStep start = jobModel.getActivityStep("START");
		MIRActivityStep run = jobModel.getActivityStep("run load");
		MIRActivityStep done = jobModel.getActivityStep("done");
		assertInstanceOf(MIRStartStep.class, start);
		assertInstanceOf(MIREmbeddedCallStep.class, run);
		assertInstanceOf(MIRGenericStep.class, done);
		assertEquals(start, run.getSuccessorOfStepReferences().iterator().next().getPredecessorStepElement());
		assertEquals(run, done.getSuccessorOfStepReferences().iterator().next().getPredecessorStepElement());

		MIRDiRuntimeContent load = (MIRDiRuntimeContent) folder.getFolderContent("load");
		assertTrue(load.containsExecutedByDiDesignContent(job));
		assertEquals("Generate rows", ((MIRDiModel) load.getModel()).getTransformations().iterator().next().getName());
		assertNull(folder.getFolderContent("loose"));
	}

	@Test
	void aHopBackToAnEarlierEntryLinksItWithoutWalkingItAgain() throws Exception {
		MIRDirectoryStructureModel directory = new MIRDirectoryStructureModel();
		MIRFolder folder = new MIRFolder();
		directory.addFolderContent(folder);
		new ModelBuilder(new GraphmlRepository(new File("src/test/resources/pentaho-job/retry.graphml")), folder);

		MIRDiModel jobModel = (MIRDiModel) ((MIRDiDesignContent) folder.getFolderContent("retry")).getModel();
		// check is reached from START and back from wait; wait only from check
		assertEquals(2, jobModel.getActivityStep("check").getSuccessorOfStepReferences().size());
		assertEquals(1, jobModel.getActivityStep("wait").getSuccessorOfStepReferences().size());
	}
}
