package MITI.sdk.mix;

import MITI.MIRException;
import MITI.messages.MIR.XSER;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRMetaAttribute;
import MITI.sdk.MIRMetaClass;
import MITI.sdk.MIRMetaLink;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRType;
import MITI.sdk.mix.checksum.MixChecksum;
import MITI.sdk.mix.ids.SingleModelMixIds;
import MITI.server.services.common.mir.ObjectIdentifier;
import MITI.util.file.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Writes an object tree as MIX XML. Type 3 links nest their children, type 2 links are skipped,
 * and all other links are written as references by identifier.
 */
public class MIRMIXExport extends MIRMIXWriter {

	/**
	 * Maximum optimization: all optimizations turned on
	 */
	public static final byte MAXIMUM_OPTIMIZATION = 0;
	/**
	 * Minimum optimization: all optimizations turned off
	 */
	public static final byte MINIMUM_OPTIMIZATION = 1;
	/**
	 * Low optimization: the writer's current optimization settings are kept
	 */
	public static final byte LOW_OPTIMIZATION = 2;

	/**
	 * Set by each run. getObjectType and getXmiId depend on it, so they work only after a run has
	 * set it.
	 */
	private MIRMixIdMap ids = null;

	/**
	 * Constructs an instance of MIRMIXExport with maximum optimizations
	 */
	public MIRMIXExport() {
		this(MAXIMUM_OPTIMIZATION);
	}

	/**
	 * Constructs an instance of MIRMIXExport with given optimization parameters
	 *
	 * @param optimization
	 *            Optimization parameter States level of optimizations MAXIMUM_OPTIMIZATION = 0 MINIMUM_OPTIMIZATION = 1 LOW_OPTIMIZATION = 2
	 */
	public MIRMIXExport(byte optimization) {
		// LOW_OPTIMIZATION, or any other value, keeps the writer's current settings.
		if (optimization == MINIMUM_OPTIMIZATION) {
			setOptimizeDefaultValues(false);
			setOptimizeReverseLinks(false);
			setOptimizeIdrefs(false);
			setOptimizeID(false);
			setOptimizeTagNames(false);
		} else if (optimization == MAXIMUM_OPTIMIZATION) {
			setOptimizeDefaultValues(true);
			setOptimizeReverseLinks(true);
			setOptimizeIdrefs(true);
			setOptimizeID(true);
			setOptimizeTagNames(true);
		}
	}

	/**
	 * Exports the object information as an MIX mir file
	 *
	 * @param mixFile
	 *            The MIX mir file to export the object to
	 * @param object
	 *            The MirObject object (root) to export
	 * @throws MIRException
	 */
	public void run(File mixFile, MIRObject object) throws MIRException {
		// A fresh single-model id map is used for each call.
		run(mixFile, object, null, new SingleModelMixIds());
	}

	/**
	 * Exports the object information as an MIX mir file.
	 *
	 * @param mixFile
	 *            The MIX mir file to export the object to
	 * @param object
	 *            The MirObject object (root) to export
	 * @param signature
	 *            Checksum value associated with the method results, or <code>null</code> indicating that no signature must be computed.
	 * @param ids
	 *            The map used to compute object identifiers.
	 * @throws MIRException
	 */
	protected void run(File mixFile, MIRObject object, MixChecksum signature, MIRMixIdMap ids) throws MIRException {

		if (object == null) {
			XSER.OBJECT_IS_MISSING.log("Root");
			return;
		}

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(mixFile);
		} catch (FileNotFoundException e) {
			throw new MIRException(e);
		}
        this.ids = ids;
        // The root is registered under the normalized file name, which every other identifier is
        // derived from.
        this.ids.add(object, MIRMixIdMap.normalizeModelId(mixFile.getName()));
        
		print(fos, object, signature);
	}

    /**
     * Exports the object information as a MIX xml string
     * 
     * @param object
     *            The MirObject object (root) to export
     * @param mixFile
     *            The name used to compute the model identifier
     * @return the exported XML document
     * @throws MIRException 
     */

	protected String run(MIRObject object, String mixFile) throws MIRException {
		ByteArrayOutputStream baos = null;
		baos = new ByteArrayOutputStream();

        ids = new SingleModelMixIds();
        ids.add(object, MIRMixIdMap.normalizeModelId(mixFile));

        // print closes the byte stream. Its contents stay readable afterwards.
        print(baos, object, null);

		String xml = "";
		try {
			// UTF-8 is always supported, so the empty result is only a fallback.
			xml = baos.toString(FileUtil.UTF8.name());
		} catch (UnsupportedEncodingException e) {
		}
		return xml;
	}//run
	
	/**
	 * Exports the object information as an XML document. The specified output stream is closed by this method.
	 *
	 * @param stream
	 *            The output stream to write the XML document to
	 * @param object
	 *            The MirObject object (root) to export
	 * @param signature
	 *            Checksum value associated with the method results, or <code>null</code> indicating that no signature must be computed.
	 * @throws MIRException
	 */
	private void print(OutputStream stream, MIRObject object, MixChecksum signature) throws MIRException {
		// The stream is closed in every case, and errors from close are swallowed.
		try {
			openDocument(stream, signature);
			printObject(object, null);
			closeDocument();
		} catch (MIRException e) {
			throw e;
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Gives children a stable order: element type, then name, then data type for types, then hash
	 * code. Equal element types are assumed to make o2 a MIRType too. It never returns 0 for
	 * distinct objects, so the TreeSet keeps all of them.
	 */
	protected static final Comparator<MIRObject> SortedObjects = new Comparator<MIRObject>() {
	
		@Override
		public int compare(final MIRObject o1, final MIRObject o2) {
			
			int ret = o1.getElementType() - o2.getElementType();
			if (ret == 0) {
				ret = o1.getName().compareTo(o2.getName());
				if (ret == 0 && o1 instanceof MIRType) {
					ret = ((MIRType)o1).getDataType().compareTo(((MIRType)o2).getDataType());
				}
				if (ret == 0) {
					ret = o1.hashCode() - o2.hashCode();
				}
				if (ret == 0 && o1 != o2) {
					ret = 1; // Keep distinct objects apart
				}
			}
			return ret;
		}
	};

	/**
	 * Depth-first. The output order is start tag, attributes, links, then end tag.
	 */
	private void printObject(MIRObject object, MIRMetaLink linkFromParent) throws MIRException {
		ObjectIdentifier objectNode = getXmiId(object);

		final MIRMetaClass clazz = object.getMetaClass();

		startObject(objectNode, clazz, linkFromParent);

		final MIRMetaAttribute[] attributes = clazz.getAttributes();
		for (int i = 0; i < attributes.length; ++i) {
			// The name of a property value is the name of its property type (MIRObject.getName)
			// and cannot be set, so it is not written.
			if (attributes[i].getID() == 174 && object.isInstanceOf(MIRElementType.PROPERTY_VALUE)) continue;
			Object value = attributes[i].get(object);
			printAttribute(attributes[i], value);
		}
		final MIRMetaLink[] links = clazz.getLinks();
		for (int i = 0; i < links.length; ++i) {
			if (links[i].getType() == 2) continue;
			final TreeSet<MIRObject> children = new TreeSet<MIRObject>(SortedObjects);
			for (final Iterator<?> iter = links[i].getIterator(object); iter.hasNext();) {
				final MIRObject child = (MIRObject)iter.next();
				children.add(child);
			}
			for (Iterator<MIRObject> iter = children.iterator(); iter.hasNext();) {
				final MIRObject  child = iter.next();
				// Owned children in another root model are silently left out. Any other link into
				// another root model aborts the export.
				if (links[i].getType() == 3) {
					if (isExternalReference(object, child)) {
						// Children in external models are not exported.
						continue;
					}
					printObject(child, links[i]);
				} else {
                    if (isExternalReference(object, child)) {
				        throw new MIRException(XSER.INVALID_EXTERNAL_REFERENCE.getMessage(object.getPath(), child.getPath()));
                    }
                    printLink(objectNode, links[i], getXmiId(child));
				}
            }
        }
		endObject(objectNode, clazz, linkFromParent);
	}

	@Override
	public short getObjectType(final ObjectIdentifier id) {
		return this.ids.getMirObject(id).getElementType();
	}
    
    private boolean isExternalReference(MIRObject source, MIRObject target) {
        return(source.getRootModel() != target.getRootModel());
    }
    
    /**
     * Every written object, including link targets, must already be in the id map. Otherwise
     * export fails, naming its path and type.
     */
    private ObjectIdentifier getXmiId(MIRObject object) throws MIRException {
        ObjectIdentifier id = this.ids.getObjectIdentifier(object);
        if (id == null) {
            throw new MIRException(XSER.OBJECT_IS_MISSING_XMI_ID.getMessage(object.getPath(), MIRElementType.getName(object.getElementType())));
        }
        return id;
    }
}
