/*
 * Holds a merged dimension as an expression plus an ordered list of the ids it merges, filled one
 * at a time through addLinkedId.
 */
package MITI.bridges.bo.webintelligence.Import.Restful;

import java.util.ArrayList;
import java.util.List;

/**
 * A merged (linked) dimension of a document, with the identifiers of the data provider
 * expressions it merges.
 */
public class Link extends Expression {

    /**
     * Starts empty and keeps duplicates; the getter hands out this same list, so changes made
     * through it show here.
     */
    private List<String> linkedIds = new ArrayList<String>();

    public Link(String id, String name) {
        super(id, name);
    }

    public List<String> getLinkedIds() {
        return linkedIds;
    }

    public void addLinkedId(String linkedId) {
        linkedIds.add(linkedId);
    }
}
