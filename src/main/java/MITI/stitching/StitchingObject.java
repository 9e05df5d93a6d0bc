/*
 * A node of a stitching tree. Subclasses supply identity, kind and a flag test, and the is*
 * queries each pass a single bit mask to hasFlag. The children, references and path fields are
 * per-object caches that stay null until set. Stitcher.getChildren and getReferences fill the
 * children and references through the setters on first use.
 */
package MITI.stitching;

import MITI.server.services.common.mir.ObjectIdentifier;

import java.util.Collection;

public abstract class StitchingObject<T extends StitchingObject<T>> {

    /**
     * A null value means the children have not been listed yet, which makes Stitcher call
     * listChildren.
     */
    private Collection<T> children = null;

    private Collection<T> references = null;

    private String path = null;

    public abstract ObjectIdentifier getObjectId();

    public abstract String getName();

    public abstract int getPosition();

    public abstract int getType();

    public abstract boolean isSchema();

    public abstract boolean isClassifier();

    public abstract boolean isHierarchy();

    public abstract boolean isFeature();

    /**
     * Called by the is* methods with a single-bit mask each.
     */
    protected abstract boolean hasFlag(int flag);

    public boolean isAmbiguous() {
        return hasFlag(0x1);
    }

    public boolean isByName() {
        return hasFlag(0x2000);
    }

    public boolean isByPosition() {
        return hasFlag(0x200);
    }

    public boolean isCaseSensitive() {
        return hasFlag(0x1000);
    }

    public boolean isCondition() {
        return hasFlag(0x80);
    }

    public boolean isStar() {
        return hasFlag(0x100);
    }

    public boolean isTemporary() {
        return hasFlag(0x400);
    }

    public Collection<T> getChildren() {
        return children;
    }

    public void setChildren(Collection<T> children) {
        this.children = children;
    }

    public Collection<T> getReferences() {
        return references;
    }

    public void setReferences(Collection<T> references) {
        this.references = references;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
