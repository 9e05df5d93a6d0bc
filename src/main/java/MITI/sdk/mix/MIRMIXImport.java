package MITI.sdk.mix;

import MITI.MIRException;
import MITI.messages.MIR.XSER;
import MITI.sdk.MIRAllClasses;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRMetaAttribute;
import MITI.sdk.MIRMetaLink;
import MITI.sdk.MIRObject;
import MITI.sdk.mix.ids.SingleModelMixIds;
import MITI.server.services.common.mir.ObjectIdentifier;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * Provides methods for importing objects from an MIX mir document.
 */
public class MIRMIXImport extends MIRMixHandler {

    private MIRMixIdMap ids = null;
    /**
     * Objects created on first reference but not yet defined. TreeSet uses natural ordering here,
     * so MIRObject must be Comparable.
     */
    private Set<MIRObject> forwardReferences = null;
    /**
     * Links whose target was still a forward reference when the link was read. They are replayed
     * after parsing.
     */
    private ArrayList<MIRMixLink> forwardLinks = null;

    public MIRMIXImport() {
        this(false);
    }

    /**
     * Constructs an object to import the contents of an MIX file.
     * @param trace Flag passed to the base handler.
     */
    public MIRMIXImport(final boolean trace) {
        super(trace);
    }

    /**
     * Loads an MIX mir file.
     * @param mixFile The MIX mir file.
     * @return the mir object model object.
     * @throws MIRException
     */
    public static MIRObject load(File mixFile) throws MIRException {
        return new MIRMIXImport(false).run(mixFile, new SingleModelMixIds(), null);
    }

    /**
     * Loads an MIX file.
     *
     * @param mixFile
     *            The MIX mir file.
     * @param sparseTypes
     *            Types to ignore if not defined
     * @return the mir object model object.
     * @throws MIRException
     */
    public static MIRObject sparseLoad(File mixFile, short[] sparseTypes) throws MIRException {
        return new MIRMIXImport(false).run(mixFile, new SingleModelMixIds(), sparseTypes);
    }

    /**
     * Loads an MIX file.
     * @param mixFile The MIX mir file.
     * @param ids The map used to resolve object identifiers.
     * @param sparseTypes Types to ignore if not defined.
     * @return The root object of the MIR object model.
     * @throws MIRException
     */
    protected MIRObject run(File mixFile, MIRMixIdMap ids, short[] sparseTypes) throws MIRException {
        // Per-load state is reset on every call, so an instance can be reused sequentially.
        this.ids = ids;
        this.forwardReferences = new TreeSet<MIRObject>();
        this.forwardLinks = new ArrayList<MIRMixLink>();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(mixFile);
        } catch (FileNotFoundException e) {
            throw new MIRException(e);
        }
        return load(fis, mixFile.getName(), sparseTypes);
    }

    /**
     * Loads an MIX content.
     * @param mixDatastoreDefinition The MIX mir file content.
     * @param context The name of the loaded content.
     * @param ids The map used to resolve object identifiers.
     * @param sparseTypes Types to ignore if not defined.
     * @return The root object of the MIR object model.
     * @throws MIRException
     */
    protected MIRObject run(String mixDatastoreDefinition, String context, MIRMixIdMap ids, short[] sparseTypes) throws MIRException {
        this.ids = ids;
        this.forwardReferences = new TreeSet<MIRObject>();
        this.forwardLinks = new ArrayList<MIRMixLink>();
        try {
            return load(new ByteArrayInputStream(mixDatastoreDefinition.getBytes("UTF-8")), context, sparseTypes);
        } catch (UnsupportedEncodingException e) {
            throw new MIRException(e.getMessage(), e);
        }
    }

    /**
     * Loads an MIX file.
     * @param input The input stream that contains the MIX xml stream.
     * @param context The name of the loaded content.
     * @param sparseTypes Types to ignore if not defined
     * @return The root object of the MIR object model.
     * @throws MIRException
     */
    private MIRObject load(final InputStream input, String context, short[] sparseTypes) throws MIRException {
        final MIRObject object = (MIRObject) read(input, context, sparseTypes);

        // Establish links which where forward reference.
        for (final MIRMixLink forwardLink : forwardLinks) {
            forwardLink.process();
        }

        // Remove or check remaining forward references.
        if (forwardReferences.size() > 0) {
            final Iterator<MIRObject> iter = forwardReferences.iterator();
            // binarySearch needs a sorted array. Note that this sorts the caller's array in place.
            if (sparseTypes != null) Arrays.sort(sparseTypes);
            while (iter.hasNext()) {
                final MIRObject forward = iter.next();
                // An undefined object of a non-sparse type aborts the load. Sparse objects met
                // earlier in the iteration have already been deleted by then.
                if (sparseTypes == null || Arrays.binarySearch(sparseTypes, forward.getElementType()) < 0) {
                    throw new MIRException(XSER.UNKNOWN_OBJECT.getMessage (forward.getName (), ids.getObjectIdentifier(forward).toString()));
                }
                // Unresolved objects of sparse types are dropped.
                forward.delete();
            }
        }
        return object;
    }

    /**
     * Gets the object type of the specified object.
     * @param object The object
     * @return The object type
     */
    @Override public short getObjectType(final Object object) {
        return ((MIRObject) object).getElementType();
    }

    /**
     * Gets the local object that corresponds to the object that is identified by the specified XML identifier.
     * @param id The object identifier.
     * @param type The object type.
     * @return The local object that corresponds to the specified XML document object.
     */
    @Override public Object getObjectById(final ObjectIdentifier id, short type) {
        // An unknown id is created right away and marked as forward until its definition arrives.
        MIRObject target = ids.getMirObject(id);
        if (target == null) {
            target = (MIRObject)processObject(id, type);
            forwardReferences.add(target);
        }
        return target;
    }

    /**
     * Processes the specified element by creating the specified new object, if necessary.
     * @param id The object identifier.
     * @param type The object type.
     * @return The newly created object.
     */
    @Override public Object processObject(final ObjectIdentifier id, short type) {
        // When a forward-created object is defined, it is reused and its forward mark is cleared.
        // That keeps identity stable for links already recorded.
        MIRObject target = ids.getMirObject(id);
        if (target == null) {
            target = MIRAllClasses.createMIRObject(type);
            ids.put (id, target);
        } else {
            forwardReferences.remove(target);
        }
        return target;
    }

    /**
     * Processes the specified href element by creating an empty local object, if necessary.
     * @param id The object identifier
     * @param type The object type.
     * @return The local object.
     */
    @Override public Object processHrefObject(ObjectIdentifier id, short type) {
        // Href objects are created but never marked as forward, so they are not checked for a
        // definition.
        MIRObject target = ids.getMirObject(id);
        if (target == null) {
            target = MIRAllClasses.createMIRObject(type);
            ids.put (id, target);
        }
        return target;
    }

    /**
     * Processes the specified SAX parser attribute.
     * @param object The current object.
     * @param attribute The attribute.
     * @param value The attribute value.
     */
    @Override public void processAttribute(final Object object, final MIRMetaAttribute attribute, final Object value) {
        if (attribute.getID () == 172) {
            // This attribute is skipped on import.
            return;
        }
        if (attribute.getID () == 174 && ((MIRObject) object).isInstanceOf(MIRElementType.PROPERTY_VALUE)) {
            // A property value takes its name from its property type; it cannot be set.
            return;
        }
        attribute.set((MIRObject)object, value);
    }

    /**
     * Processes the specified link.
     * @param object The object containing the link role.
     * @param link The mir link.
     * @param target The value of the link (link target).
     */
    @Override public void processLink(final Object object, final MIRMetaLink link, final Object target) {
        // Links to not-yet-defined targets are deferred. Once processObject clears the mark, later
        // links are added directly.
        if (forwardReferences.contains(target)) {
            forwardLinks.add(new MIRMixLink((MIRObject) object, link, (MIRObject) target));
        } else {
            link.add((MIRObject) object, (MIRObject) target);
        }
    }
}
