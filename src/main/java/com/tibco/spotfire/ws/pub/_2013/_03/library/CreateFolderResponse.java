package com.tibco.spotfire.ws.pub._2013._03.library;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for createFolderResponse complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="createFolderResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://spotfire.tibco.com/ws/pub/2013/03/library.xsd}LibraryItem" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createFolderResponse", propOrder = {"_return"})
public class CreateFolderResponse {

	// Named _return because return is a Java keyword; the annotation restores the element name.
	// The element is optional, so this can be null.
	@XmlElement(name = "return")
	protected LibraryItem _return;

	/**
	 * Gets the value of the return property.
	 * 
	 * @return possible object is {@link LibraryItem }
	 * 
	 */
	public LibraryItem getReturn() {
		// Returns null when the response held no return element.
		return _return;
	}

	/**
	 * Sets the value of the return property.
	 * 
	 * @param value
	 *            allowed object is {@link LibraryItem }
	 * 
	 */
	public void setReturn(LibraryItem value) {
		this._return = value;
	}

}
