/*
 * Holds a request for a named service, with optional partner and license tokens, and converts it
 * to and from an XML element. The id, service name and tokens go in attributes and the body goes
 * in the element text. toXML writes a token only when it is set, and parseXml sets a token only
 * when its attribute is non-empty, so an unset token is still null after a round trip.
 */
package MITI.server.services.remoterequest;

import MITI.util.XmlUtil;
import MITI.util.xml.SoapUtil;

import org.w3c.dom.Element;

public class RequestMessage extends RemoteMessage {

  private String serviceName = null;
  private String oemPartnerToken = null;
  private String licenseToken = null;

  public String getServiceName() {
    return serviceName;
  }

  public void setServiceName(String serviceName) {
    this.serviceName = serviceName;
  }
  
  public String getOemPartnerToken() {
    return oemPartnerToken;
  }

  public void setOemPartnerToken(String oemPartnerToken) {
    this.oemPartnerToken = oemPartnerToken;
  }
  
  public String getLicenseToken() {
    return licenseToken;
  }

  public void setLicenseToken(String licenseToken) {
      this.licenseToken = licenseToken;
  }

  @Override
  public String toXML() {
    StringBuffer strBuf = new StringBuffer();

    strBuf.append("<RequestMessage");
    strBuf.append(" id=\"" + this.getId() + "\"");
    strBuf.append(" serviceName=\"" + this.getServiceName() + "\"");
    if (this.getOemPartnerToken() != null) {
      strBuf.append(" oemPartnerToken=\"" + XmlUtil.escapeXml(getOemPartnerToken()) + "\"");
    }
    if (this.getLicenseToken() != null) {
      strBuf.append(" licenseToken=\"" + XmlUtil.escapeXml(getLicenseToken()) + "\"");
    }
    strBuf.append(">");
    // The body is escaped so that markup characters in the text stay character data.
    strBuf.append(XmlUtil.escapeXml(this.getText()));
    strBuf.append("</RequestMessage>");

    return (strBuf.toString());
  }

  @Override
  public void parseXml(Element e) {

    String idStr           = e.getAttribute("id");
    String serviceNameStr  = e.getAttribute("serviceName");
    String oemPartnerToken = e.getAttribute("oemPartnerToken");
    String licenseTokenStr = e.getAttribute("licenseToken");
    String text            = XmlUtil.getElementValue(e);

    this.setId(SoapUtil.getLong(idStr));
    this.setServiceName(serviceNameStr);
    // DOM getAttribute returns an empty string for a missing attribute, so the empty check keeps
    // an absent token null.
    if (oemPartnerToken != null && !oemPartnerToken.isEmpty()) {
      this.setOemPartnerToken(oemPartnerToken);
    }
    if (licenseTokenStr != null && !licenseTokenStr.isEmpty()) {
      this.setLicenseToken(licenseTokenStr);
    }
    this.setText(text);
  }

}
