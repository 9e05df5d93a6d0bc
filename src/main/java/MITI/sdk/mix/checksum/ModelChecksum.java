/*
 * Walks a model depth-first from its root, asking the subclass for a structure text and a lineage
 * text per object and feeding each non-empty text into its own MD5 digest. Children are reached
 * through links of type 3. Within such a link, objects are visited in SortedObjects order when the
 * link's collection is of OBJECT or OPTIONAL_NAME type. An optional debug file receives every text
 * pair as it is digested.
 */
package MITI.sdk.mix.checksum;

import MITI.sdk.MIRMetaLink;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRType;
import MITI.sdk.collections.MIRSdkCollection;
import MITI.util.StringDigest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Create a hash which represents a Model as a series of MIR objects
 * Objects and their associations are traversed and used to generate a hash
 *
 */
public abstract class ModelChecksum extends MixChecksum {

	private StringDigest structure;
	private StringDigest lineage;

	private File debugOutputFile;
	private PrintStream debugOutputStream;

	protected ModelChecksum() {
		structure = StringDigest.getMd5();
		lineage = StringDigest.getMd5();
	}

	public void setDebugOutputFile(File debugOutputFile) {
		this.debugOutputFile = debugOutputFile;
	}

	@Override
	public String getStructure() {
		return structure.toString();
	}

	@Override
	public String getLineage() {
		return lineage.toString();
	}

	/**
	 * Compute the MD5 structure and lineage digests for a MIRModel
	 */
	public void compute(MIRModel model) {
		// The debug stream is opened per run and closed even if the walk throws. If the file
		// cannot be opened, the stream stays null and no debug lines are written.
		openDebugStream();
		try {
			processObject(model);
		}
		finally {
			closeDebugStream();
		}
	}

	private void openDebugStream() {
		if (debugOutputFile != null) {
			try {
				debugOutputStream = new PrintStream(debugOutputFile, "UTF-8");
			} catch (FileNotFoundException e) {
			} catch (UnsupportedEncodingException e) {
			}
		}
	}

	private void closeDebugStream() {
		if (debugOutputStream != null) {
			debugOutputStream.flush();
			debugOutputStream.close();
		}
	}

	protected abstract String getStructure(MIRObject element);
	protected abstract String getLineage(MIRObject element);

	private void updateChecksum( StringDigest chksm, String attr ) {
		if( attr == null || attr.isEmpty()) {
			return;
		}

		// The zero byte ends each text, so "ab" followed by "c" digests differently from "a"
		// followed by "bc".
		chksm.update( attr ).update((byte)0);
	}

	protected boolean traverse(MIRObject element) {
		return true;
	}

	private final void processObject(MIRObject element) {
		String structure = getStructure(element);
		String lineage = getLineage(element);
		if (debugOutputStream != null) {
			debugOutputStream.println(structure);
			debugOutputStream.println(lineage);
		}

		updateChecksum(this.structure, structure);
		updateChecksum(this.lineage, lineage);

		if(traverse(element)) {
			// process associations recursively
			for (MIRMetaLink link : element.getMetaClass().getLinks()) {
				if( link.getType() != 3 ) continue;

				MIRSdkCollection collection = link.getCollection(element);
				Iterator objects = link.getIterator(element);

				// Sorting by element type, id and hash code gives these collections a repeatable
				// visit order; other collections keep their iterator order.
				if(collection != null && (collection.getType() == MIRSdkCollection.Type.OBJECT || collection.getType() == MIRSdkCollection.Type.OPTIONAL_NAME)) {
					TreeSet<MIRObject> objectSet = new TreeSet<MIRObject>(SortedObjects);
					while(objects.hasNext()) {
						objectSet.add((MIRObject) objects.next());
					}

					objects = objectSet.iterator();
				}

				while(objects.hasNext()) {
					processObject((MIRObject) objects.next());
				}
			}
		}
	}

	/**
	 * The base key is the name, plus the data type for types. Subclasses may replace it, and the
	 * comparator below calls the instance's own version.
	 */
	protected String getID( MIRObject object ) {
		String objectID = object.getName();

		// add the datatype to the ID for MIRType objects
		if (object instanceof MIRType) {
			objectID += ((MIRType)object).getDataType();
		}

		return objectID;
	}

	private final Comparator<MIRObject> SortedObjects = new Comparator<MIRObject>() {
		@Override
		public int compare(MIRObject o1, MIRObject o2) {
			if(o1 == o2) return 0;

			int result = o1.getElementType() - o2.getElementType();
			if(result == 0) {
				result = getID(o1).compareTo(getID(o2));
				if(result == 0) {
					result = o1.hashCode() - o2.hashCode();
				}
				// Distinct objects never compare equal, so the TreeSet keeps every one of them
				// even when element type, id and hash code all tie.
				if(result == 0 && o1 != o2) {
					result = 1;
				}
			}
			return result;
		}
	};

}
