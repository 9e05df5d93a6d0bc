package com.tibco.spotfire.ws.pub._2013._03.library;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LibraryConflictResolution.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="LibraryConflictResolution">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="KeepNew"/>
 *     &lt;enumeration value="KeepBoth"/>
 *     &lt;enumeration value="KeepOld"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "LibraryConflictResolution")
@XmlEnum
public enum LibraryConflictResolution {

    @XmlEnumValue("KeepNew")
    KEEP_NEW("KeepNew"),
    @XmlEnumValue("KeepBoth")
    KEEP_BOTH("KeepBoth"),
    @XmlEnumValue("KeepOld")
    KEEP_OLD("KeepOld");
    private final String value;

    LibraryConflictResolution(String v) {
        value = v;
    }

    /**
     * Returns the XML literal, such as "KeepNew", which differs from name().
     */
    public String value() {
        return value;
    }

    /**
     * Matches the XML literal exactly and case-sensitively, so "KEEP_NEW" or "keepnew" throws. A
     * null argument also throws.
     */
    public static LibraryConflictResolution fromValue(String v) {
        for (LibraryConflictResolution c: LibraryConflictResolution.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
