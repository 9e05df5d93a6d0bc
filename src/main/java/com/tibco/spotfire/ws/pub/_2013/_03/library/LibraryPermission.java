package com.tibco.spotfire.ws.pub._2013._03.library;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LibraryPermission.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="LibraryPermission">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Read"/>
 *     &lt;enumeration value="Write"/>
 *     &lt;enumeration value="Owner"/>
 *     &lt;enumeration value="Execute"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "LibraryPermission")
@XmlEnum
public enum LibraryPermission {

    @XmlEnumValue("Read")
    READ("Read"),
    @XmlEnumValue("Write")
    WRITE("Write"),
    @XmlEnumValue("Owner")
    OWNER("Owner"),
    @XmlEnumValue("Execute")
    EXECUTE("Execute");
    private final String value;

    LibraryPermission(String v) {
        value = v;
    }

    /**
     * Returns the XML literal, such as "Read", which differs from name().
     */
    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly and case-sensitively, so "READ" or "read" throws. A null
     * argument also throws.
     */
    public static LibraryPermission fromValue(String v) {
        for (LibraryPermission c: LibraryPermission.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
