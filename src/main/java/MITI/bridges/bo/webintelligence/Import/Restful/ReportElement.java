/*
 * Describes one node of a report layout tree (id, name, type and reference), with its child
 * elements nested in the same form.
 */
package MITI.bridges.bo.webintelligence.Import.Restful;

import java.util.List;

/**
 * An element of a report's layout (a table, a chart, a cell, a section).
 */
public class ReportElement {

    private String id;
    private String name;
    private String type;
    private String reference;
    /**
     * Child elements of this node, which give the layout its tree shape.
     */
    private List<ReportElement> elements;

    public ReportElement(String id, String name, String type, String reference, List<ReportElement> elements) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.reference = reference;
        this.elements = elements;
    }
}
