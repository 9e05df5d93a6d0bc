/*
 * Maps models to files, handing the reading to MIRMIXImport and the writing to MIRMIXExport. A
 * manager built with a file or folder knows the multi-model file. The directory structure is read
 * from and written to that file, and each content's model goes in a sibling file named from it and
 * a hash of the content. Writing computes a checksum when none is given, creates missing parent
 * folders and numbers one model's objects with SingleModelMixIds. loadModel and savePartialModel
 * share the content's link to its model, and that link decides whether a read happens.
 */
package MITI.sdk.mix;

import MITI.MIRException;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRFolderContentModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.mix.checksum.DetailedChecksum;
import MITI.sdk.mix.checksum.DirectoryChecksum;
import MITI.sdk.mix.checksum.MixChecksum;
import MITI.sdk.mix.ids.SingleModelMixIds;
import MITI.sdk.util.HashUtil;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Reads and writes model files. A single model lives in the file model.xml of a folder
 * (getModelFile); a multi-model holds its directory structure (or other folder content model) in a
 * multi-model file (getMultiModelFile) and the model of each content in a file beside it
 * (getFile). Each model file written carries the checksum of its model.
 */
public class MIRMixManager {

	private static final String MODEL_FILE = "model.xml";
	private static final String MULTI_MODEL_FILE = "multiModel.xml";

	private final MIRLogger logger;
	/** The multi-model file, or null for a manager that only reads and writes single files. */
	private File file = null;

	public MIRMixManager() {
		this(MIRLogger.getLogger());
	}

	public MIRMixManager(MIRLogger logger) {
		this.logger = logger;
	}

	/**
	 * @param file the multi-model file, or the folder holding it
	 */
	public MIRMixManager(File file) {
		this(MIRLogger.getLogger(), file);
	}

	public MIRMixManager(MIRLogger logger, File file) {
		this(logger);
		// A folder is turned into its multiModel.xml; any other path, existing or not, is taken as
		// the file itself.
		this.file = file.isDirectory() ? getMultiModelFile(file) : file;
	}

	/**
	 * @return the single model file of a folder.
	 */
	public static File getModelFile(File directory) {
		return new File(directory, MODEL_FILE);
	}

	/**
	 * @return the multi-model file of a folder.
	 */
	public static File getMultiModelFile(File directory) {
		return new File(directory, MULTI_MODEL_FILE);
	}

	/**
	 * Reads the object (a model, usually) a file holds.
	 */
	public MIRObject readFile(File modelFile) throws MIRException {
		return MIRMIXImport.load(modelFile);
	}

	/**
	 * Writes an object (a model, usually) to a file, with the checksum of a model.
	 */
	public void writeFile(File modelFile, MIRObject object) throws MIRException {
		writeFile(modelFile, object, null);
	}

	/**
	 * Writes an object to a file with the checksum given, the one a bridge computes of the model it
	 * imported; null stands for the checksum of a model as writeFile(File, MIRObject) computes it.
	 */
	public void writeFile(File modelFile, MIRObject object, MixChecksum checksum) throws MIRException {
		// The directory structure test comes first, so a directory structure gets a
		// DirectoryChecksum even if it is also a MIRModel. An object of neither kind keeps a null
		// checksum.
		if (checksum == null && object instanceof MIRDirectoryStructureModel) {
			checksum = DirectoryChecksum.compute((MIRDirectoryStructureModel) object);
		} else if (checksum == null && object instanceof MIRModel) {
			DetailedChecksum detailed = new DetailedChecksum();
			detailed.compute((MIRModel) object);
			checksum = detailed;
		}
		// The absolute form gives a parent even for a bare file name; mkdirs creates any missing
		// folders, and its result is not checked.
		File parent = modelFile.getAbsoluteFile().getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		// A fresh SingleModelMixIds for each write numbers this object's objects from 1 under
		// model id 0.
		new MIRMIXExport().run(modelFile, object, checksum, new SingleModelMixIds());
	}

	/**
	 * @return the multi-model file of this manager.
	 */
	public File getMultiModelFile() {
		return file;
	}

	public MIRFolderContentModel loadFolderContentModel() throws MIRException {
		// The cast throws ClassCastException when the file holds another kind of object.
		return (MIRFolderContentModel) readFile(file);
	}

	public MIRDirectoryStructureModel loadDirectoryStructure() throws MIRException {
		return (MIRDirectoryStructureModel) loadFolderContentModel();
	}

	/**
	 * Writes the directory structure to the multi-model file; the models of its contents are not
	 * part of it (see saveModel).
	 */
	public void saveDirectoryStructure(MIRDirectoryStructureModel model) throws MIRException {
		writeFile(file, model);
	}

	/**
	 * @return the file of the model of a content: beside the multi-model file, named after the
	 *         content's native id, which stays when folders move, or after its path when it has
	 *         none (as DetailedChecksum identifies objects).
	 */
	public File getFile(MIRContent content) {
		// The multi-model file name without its extension is the prefix; for example,
		// multiModel.xml gives multiModel_ followed by the 32 hex digits of an MD5 hash, then
		// .xml.
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		if (dot > 0) {
			name = name.substring(0, dot);
		}
		try {
			// The native id is hashed when it is not empty, otherwise the path, so the same key
			// always gives the same file name.
			byte[] hash = MessageDigest.getInstance("MD5").digest((content.getNativeId().isEmpty() ? content.getPath() : content.getNativeId()).getBytes(StandardCharsets.UTF_8));
			name = name + "_" + HashUtil.toHexString(hash) + ".xml";
		} catch (NoSuchAlgorithmException e) {
			// The Java platform requires MD5 support, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
		// The model file always sits in the same folder as the multi-model file.
		return new File(file.getAbsoluteFile().getParentFile(), name);
	}

	/**
	 * @return the model of a content, read from its file and linked to the content unless the
	 *         content holds it already.
	 */
	public MIRModel loadModel(MIRContent content) throws MIRException {
		// A model already linked to the content is returned as it is, with no read, even if its
		// file has changed since.
		if (content.getModel() == null) {
			content.addModel((MIRModel) readFile(getFile(content)));
		}
		return content.getModel();
	}

	/**
	 * Writes the model of a content to its file.
	 */
	public void saveModel(MIRContent content) throws MIRException {
		// No checksum is passed, so the one for the model is computed from it.
		writeFile(getFile(content), content.getModel());
	}

	/**
	 * Writes the model of a content to its file and unlinks it from the content, so that memory holds
	 * one content model at a time; loadModel reads it back.
	 * @return the file written
	 */
	public File savePartialModel(MIRContent content) throws MIRException {
		// Saving has to come before unlinking, because saveModel writes the model the content
		// currently holds.
		saveModel(content);
		content.removeModel();
		// The file is derived again from the content, which gives the same file saveModel wrote.
		return getFile(content);
	}
}
