/*
 * Models a folder owning an ordered list of files. addFile sets the file's folder back-link,
 * renames the file to be unique among the folder's files ignoring case, and appends it.
 */
package MITI.bridges.file.common.metadata.objects;

import java.util.ArrayList;
import java.util.List;

public class FolderData extends AbstractObjectData<FileData> {
	
	private List<FileData> classifiers = new ArrayList<FileData>();
	private String nativeType = null; 

	public FolderData(String name) {
		super(name);
	}

	public void addFile(FileData classifier) {
		classifier.setFolder(this);
		classifier.setName(testUniqueName(classifier.getName(), 0));
		classifiers.add(classifier);
	}

	public List<FileData> getItems() {
		return classifiers;
	}

	public String getNativeType() {
		return nativeType;
	}

	public void setNativeType(String nativeType) {
		this.nativeType = nativeType;
	}
}
