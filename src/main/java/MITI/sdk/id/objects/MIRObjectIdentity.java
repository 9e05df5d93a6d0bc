/*
 * Computes an identity for a MIR object: an identifier kind, a local part, and optionally a parent
 * and a containing content object. compute picks an identity class per element type by reflection,
 * caches it, and builds it through the protected constructor, which fills the fields in
 * computeSystemId. A non-empty native id is used directly. Otherwise a parent is chosen from the
 * object's links, and the local part joins the parent link's ID with a physical name, a logical
 * name or an attribute hash, depending on the kind of the parent's collection.
 */
package MITI.sdk.id.objects;

import MITI.sdk.MIRElement;
import MITI.sdk.MIRMetaAttribute;
import MITI.sdk.MIRMetaClass;
import MITI.sdk.MIRMetaLink;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRModelObject;
import MITI.sdk.MIRObject;
import MITI.sdk.MIRReportItem;
import MITI.sdk.collections.MIRSdkCollection;
import MITI.sdk.id.MIRSystemId;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class MIRObjectIdentity {

	public MIRSystemId.Type  type     = null;
	public String            localPart= null;
	public MIRObject         parent   = null;
    public MIRObject         content  = null;

    // Identity class cache, one slot per element type.
    private static final ArrayList<Class<? extends MIRObjectIdentity>> identityClasses
	= new ArrayList<Class<? extends MIRObjectIdentity>>(Collections.nCopies(357, null));

    /**
     * The cache is indexed by element type, so the element type must lie in 0..356 to fit the 357
     * slots. The class looked up is named after the object's simple class name plus "Identity", in
     * this package; if it is absent, report items get MIRReportItemIdentity and all other objects
     * get the base class.
     */
    private static Class<? extends MIRObjectIdentity> getIdentityClass(MIRObject object) {
    	Class<? extends MIRObjectIdentity> mixClass = identityClasses.get(object.getElementType());
        if (mixClass == null) {
            try {
                final String mixClassName = MIRObjectIdentity.class.getPackage().getName()
                    + "." + object.getClass().getSimpleName() + "Identity";
				mixClass = Class.forName(mixClassName).asSubclass(MIRObjectIdentity.class);
            } catch (ClassNotFoundException e1) {
                // No specific subclass.
            }
            if (mixClass == null) {
                if (object instanceof MIRReportItem) {
                    mixClass = MIRReportItemIdentity.class;
                } else {
                    mixClass = MIRObjectIdentity.class;
                }
            }
            // Storing the result means the reflective lookup runs once per element type.
            identityClasses.set(object.getElementType(), mixClass);
        }
        return mixClass;
    }
    
    /**
     * Returns null when construction fails, for example when the chosen class has no constructor
     * taking a MIRObject, so callers must handle null.
     */
    public static MIRObjectIdentity compute(MIRObject object) {
        MIRObjectIdentity xmiId = null;
        try {
            xmiId = getIdentityClass(object).getDeclaredConstructor(MIRObject.class).newInstance(object);
        } catch (IllegalAccessException | IllegalArgumentException | InstantiationException
            | InvocationTargetException | NoSuchMethodException | SecurityException e) {
            // Ignore, use null.
        }
        return xmiId;
    }

    protected MIRObjectIdentity(MIRObject object) {
		computeSystemId(object);
    }

	private void computeSystemId(MIRObject object) {
		// A non-empty native id wins and skips the parent search entirely.
		if (object instanceof MIRElement && ((MIRElement)object).getNativeId().length() > 0) {
			type = MIRSystemId.Type.NATIVE_ID;
			localPart = ((MIRElement)object).getNativeId();
		} else {
			MIRMetaLink parentLink = null;
			MIRMetaClass clazz = object.getMetaClass();
			// Only the first target of each matching link is examined. A target whose reverse
			// collection is physical-name keyed replaces any earlier parent, so the last such link
			// wins. Otherwise a target becomes the parent only for a type-2 link and only while no
			// parent has been set.
			for (byte i = 0; i < clazz.getLinkCount(); ++i) {
				MIRMetaLink link = clazz.getLink(i);
				if ((link.getType() == 2 || link.getID() == 598)
					&& link.getID () != 838) {
					final Iterator<?> iter = link.getIterator(object);
					if (iter.hasNext()) {
						final MIRObject target = (MIRObject) iter.next();
                        final MIRMetaLink opposite = link.getReverse();
                        final MIRSdkCollection affiliation = opposite.getCollection(target);
                        if (affiliation != null && affiliation.getType() == MIRSdkCollection.Type.PHYSICAL_NAME) {
                        	parent = target;
                            parentLink = opposite;
                        } else {
							if (link.getType() == 2 && parent == null) {
                                parent = target;
                                parentLink = opposite;
                            }
                        }
                    }
                }
            }
            // With no parent, the identity falls back to the object's own name.
            if (parent == null) {
            	type = MIRSystemId.Type.LOGICAL;
				localPart = object.getName();
            } else {
            	computeSystemId(parentLink, object);
            }
        }
		// Native-id identities and models record the parent of their root model as content.
		if (type == MIRSystemId.Type.NATIVE_ID || object instanceof MIRModel) {
			final MIRModel model = object.getRootModel();
			if (model != null) {
				this.content = model.getParent();
			}
		}
    }

    protected void computeSystemId(final MIRMetaLink parentLink, final MIRObject object) {
    	
        final String      logicalName = object.getName();
        String physicalName = "";
        if (object instanceof MIRModelObject) {
        	physicalName = ((MIRModelObject)object).getPhysicalName();
        }
        
        // An empty physical name falls back to the logical name.
        if (physicalName.isEmpty()) physicalName = logicalName;
        final MIRSdkCollection collection = parentLink.getCollection(parent);
        // A missing collection is treated as OBJECT, which leads to the unary or random branches
        // below.
        MIRSdkCollection.Type t = collection != null ? collection.getType() : MIRSdkCollection.Type.OBJECT;
        
        if (t == MIRSdkCollection.Type.PHYSICAL_NAME) {
        	type = MIRSystemId.Type.PHYSICAL;
            // For example, parent link ID 12 and physical name EMP give the local part "[12]EMP".
            localPart = "[" + parentLink.getID() + "]" + physicalName;
        } else if (t == MIRSdkCollection.Type.NAME) {
            type = MIRSystemId.Type.LOGICAL;
            localPart = "[" + parentLink.getID() + "]" + logicalName;
        } else if (t == MIRSdkCollection.Type.OPTIONAL_NAME && !logicalName.isEmpty()) {
            type = MIRSystemId.Type.LOGICAL;
            localPart = "[" + parentLink.getID() + "]" + logicalName;
		} else if (parentLink.isUnary()) {
            type = MIRSystemId.Type.LOGICAL;
            localPart = "[" + parentLink.getID() + "]" + logicalName;
		} else {
			// With no usable name, the attribute hash stands in for the name, prefixed by the link
			// ID.
			type = MIRSystemId.Type.RANDOM;
			localPart = "[" + parentLink.getID() + "]" + getObjectHash(object);
		}
	}

	/**
	 * Joins name=value for every attribute in metaclass order and hashes the string, so objects
	 * with equal attribute values get equal hashes. Each attribute value must be non-null, since
	 * toString is called on it.
	 */
	public static int getObjectHash(MIRObject object) {
		String signature = "";
		final MIRMetaClass clazz = object.getMetaClass();
		for (byte i = 0; i < clazz.getAttributeCount(); ++i) {
			final MIRMetaAttribute attribute = clazz.getAttribute(i);
			signature += attribute.getName() + "=" + attribute.get(object).toString();
		}
		return signature.hashCode();
	}
}
