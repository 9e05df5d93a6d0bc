/*
 * Carries a report's id, name, reference, layout XML and top-level elements exactly as given to
 * the constructor; only the name, reference and XML are read back.
 */
package MITI.bridges.bo.webintelligence.Import.Restful;

import java.util.List;

/**
 * A report (tab) of a document, with the XML of its layout specification.
 */
public class Report {

    private String id;
    private String name;
    private String reference;
    /**
     * The layout specification as raw XML text; this class keeps it as a string and does not parse
     * it.
     */
    private String xml;
    private List<ReportElement> elements;

    public Report(String id, String name, String reference, String xml, List<ReportElement> elements) {
        this.id = id;
        this.name = name;
        this.reference = reference;
        this.xml = xml;
        this.elements = elements;
    }

    public String getName() {
        return name;
    }

    public String getReference() {
        return reference;
    }

    public String getXml() {
        return xml;
    }
}
