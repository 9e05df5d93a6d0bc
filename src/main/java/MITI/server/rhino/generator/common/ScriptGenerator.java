/*
 * Base of every object script generator. Each generator wraps one repository entity, whose
 * attributes are loaded in the constructor. collectChildren walks the link types each subclass
 * reports and fills a shared map keyed by object id, recursing into each new child. Subclasses
 * then write JavaScript through generateScript, using the static helpers for variable names and
 * string escaping. Optional link and post-script lists are kept per generator for the script
 * writers.
 */
package MITI.server.rhino.generator.common;

import MITI.MIRException;
import MITI.server.rhino.generator.factory.ScriptGeneratorFactory;
import MITI.server.services.common.AuthenticationException;
import MITI.server.services.common.AuthorizationException;
import MITI.server.services.common.ServiceException;
import MITI.server.services.common.external.Entity;
import MITI.server.services.common.mir.LinkPart;
import MITI.server.services.common.mir.LinkedObject;
import MITI.server.services.common.mir.ObjectDefinition;
import MITI.server.services.common.mir.ObjectIdentifier;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public abstract class ScriptGenerator implements Comparable<ScriptGenerator> {
    private ScriptGeneratorFactory factory = null;
    private Entity object = null;
    /**
     * Filled by collectLinks and read by the generateScript implementations to append link
     * statements.
     */
    private List<LinkScriptGenerator> optionalLinks = new ArrayList<LinkScriptGenerator>();
    private List<PostScriptGenerator> postScripts = new ArrayList<PostScriptGenerator>();
    /**
     * Starts false and can only be changed through setRoot; subclasses use it to pick the
     * repository root as the parent.
     */
    private boolean isRoot = false;

    /**
     * Attribute type ids that UserObjectGenerator leaves out when it writes setAttribute
     * statements; it is public and static, so it is shared by every generator.
     */
    public static final TreeSet<Short> NON_EXPORTABLE_ATTRIBUTES = new TreeSet<Short>();
    static {
        NON_EXPORTABLE_ATTRIBUTES.add((short) 174);
        NON_EXPORTABLE_ATTRIBUTES.add((short) 172);
        NON_EXPORTABLE_ATTRIBUTES.add((short) 251);
        NON_EXPORTABLE_ATTRIBUTES.add((short) 252);
        NON_EXPORTABLE_ATTRIBUTES.add((short) 147);
        NON_EXPORTABLE_ATTRIBUTES.add((short) 225);
        NON_EXPORTABLE_ATTRIBUTES.add((short) 265);
        NON_EXPORTABLE_ATTRIBUTES.add((short) 295);
        NON_EXPORTABLE_ATTRIBUTES.add((short) 296);
        NON_EXPORTABLE_ATTRIBUTES.add((short) 382);
        NON_EXPORTABLE_ATTRIBUTES.add((short) 464);
        NON_EXPORTABLE_ATTRIBUTES.add((short) 428);
        NON_EXPORTABLE_ATTRIBUTES.add((short) 429);
        NON_EXPORTABLE_ATTRIBUTES.add((short) 448);
    }

    public ScriptGenerator(ScriptGeneratorFactory factory, Entity object)
            throws AuthenticationException, AuthorizationException,
            ServiceException {
        super();
        this.factory = factory;
        this.object = object;
        // This changes the Entity that was passed in, replacing its attributes with the
        // repository's current list before any subclass code runs.
        this.object.setAttributes(factory.getServices().getRepository()
                .listMirAttributes(factory.getSession(), object.getId()));
    }

    public ScriptGenerator createGenerator(ObjectIdentifier objId)
            throws MIRException, AuthenticationException,
            AuthorizationException, ServiceException {
        // This delegates to the factory, which may return null; collectChildren allows for that.
        return factory.createGenerator(objId);
    }

    public Entity getObject() {
        return object;
    }

    public ObjectIdentifier getObjectId() {
        return object.getId();
    }

    protected void collectLinks(short[] links) throws AuthenticationException,
            AuthorizationException, ServiceException {
        // A null or empty array means no repository call and no links added.
        if (links != null && links.length > 0) {
            ObjectDefinition linkedObjects = getFactory()
                    .getServices()
                    .getRepository()
                    .singleList(getFactory().getSession(), object.getId(),
                            links, null);
            if (linkedObjects != null && linkedObjects.getLinks() != null) {
                // One link generator is added per association part, so a linked object reached
                // through two associations gives two entries.
                for (LinkedObject link : linkedObjects.getLinks()) {
                    for(LinkPart part : link.getLinkIdentifier().getAssociations()){
                        getOptionalLinks().add( createLinkGenerator( linkedObjects, link.getObject(), part.getAssociationType() ));
                    }
                  
                }
            }
        }
    }

    protected LinkScriptGenerator createLinkGenerator(ObjectIdentifier source, ObjectIdentifier destination, short assocType) throws AuthenticationException,
    AuthorizationException, ServiceException {
        return new LinkScriptGenerator(source, destination, assocType);
    }


    @Override
    public int compareTo(ScriptGenerator other) {
        // Generators sort by the id of the object they wrap, so sorting is consistent with object
        // identity.
        return object.getId().compareTo(other.getObjectId());
    }

    public abstract void generateScript(File dir, PrintStream out)
            throws AuthenticationException, AuthorizationException,
            ServiceException;

    /**
     * Depth-first walk: each new child is put into result before its own children are collected,
     * so a cycle of links ends at an object that is already present.
     */
    public void collectChildren(Map<ObjectIdentifier, ScriptGenerator> result)
            throws MIRException, AuthenticationException,
            AuthorizationException, ServiceException {
        short[] supportedLinks = getSupportedChildrenLinks();
        if (supportedLinks != null) {
            ObjectDefinition linkedObjects = getFactory()
                    .getServices()
                    .getRepository()
                    .singleList(getFactory().getSession(), object.getId(),
                            supportedLinks, null);
            if (linkedObjects != null && linkedObjects.getLinks() != null) {
                for (LinkedObject linkedObj : linkedObjects.getLinks()) {
                    // Checked before createGenerator so that an object already collected does not
                    // cost a second factory call.
                    if (result.containsKey(linkedObj.getObject())) {
                        continue;
                    }

                    ScriptGenerator childGenerator = createGenerator(linkedObj
                            .getObject());
                    if (childGenerator != null
                            && !result.containsKey(childGenerator.getObjectId())) {
                        result.put(childGenerator.getObjectId(), childGenerator);
                        childGenerator.collectChildren(result);
                    }
                }
            }
        }
    }

    protected abstract short[] getSupportedChildrenLinks();

    public Set<ObjectIdentifier> getRequiredObjects()
            throws AuthenticationException, AuthorizationException,
            ServiceException {
        return new HashSet<ObjectIdentifier>();
    }

    public String getObjectIdVariableName() {
        // Delegates to the static form, so instance and static names agree for the same object.
        return getObjectIdVariableName(object.getId());
    }

    public static String getObjectIdVariableName(ObjectIdentifier objId) {
        if (objId != null) {
            // For example, object id 42 gives "id42", and id -7 or 0 gives "id_7" or "id_0",
            // because a minus sign cannot appear in a JavaScript identifier.
            return "id"
                    + (objId.getObjectId() > 0 ? Integer.toString(objId
                            .getObjectId()) : "_" + (-objId.getObjectId()));
        }
        // A null id gives the word null, which the script reads as a null value.
        return "null";
    }

    public static String escapeJavaScript(String s) {
        if (s == null) {
            return null;
        }
        // 32 extra characters of capacity leave room for some escape backslashes before the buffer
        // grows.
        StringBuffer sb = new StringBuffer(s.length() + 32);
        for (int i = 0; i < s.length(); i++) {
            // Only double quote, backslash, newline, carriage return and tab are escaped; every
            // other character is copied as is. For example, a"b becomes a\"b.
            char ch = s.charAt(i);
            switch (ch) {
            case '"':
                sb.append("\\\"");
                break;
            case '\\':
                sb.append("\\\\");
                break;
            case '\n':
                sb.append("\\n");
                break;
            case '\r':
                sb.append("\\r");
                break;
            case '\t':
                sb.append("\\t");
                break;
            default:
                sb.append(ch);
                break;
            }
        }
        return sb.toString();
    }

    public static String javaScriptString(String s) {
        if (s == null) {
            // Unlike escapeJavaScript, null gives the bare literal null, so the result can always
            // be spliced into script text.
            return "null";
        }
        return "\"" + escapeJavaScript(s) + "\"";
    }

    public String getEscapedName() {
        // The escaped name is not quoted, so callers wrap it in double quotes themselves.
        return escapeJavaScript(object.getName());
    }

    public ScriptGeneratorFactory getFactory() {
        return factory;
    }

    public List<LinkScriptGenerator> getOptionalLinks() {
        return optionalLinks;
    }

    protected void setOptionalLinks(List<LinkScriptGenerator> optionalLinks) {
        this.optionalLinks = optionalLinks;
    }

    public List<PostScriptGenerator> getPostScripts() {
        return postScripts;
    }

    protected void setPostScripts(List<PostScriptGenerator> postScripts) {
        this.postScripts = postScripts;
    }

    public boolean isRoot() {
        return isRoot;
    }

    public void setRoot(boolean isRoot) {
        this.isRoot = isRoot;
    }

}
