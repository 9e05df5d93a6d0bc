/*
 * Reads a profile's name and id once, in the constructor, and records any failure in a public flag
 * instead of throwing.
 */
package MITI.sdk.profiles;

import MITI.util.XmlUtil;

import java.io.InputStream;
import java.net.URL;

import org.w3c.dom.Element;

/**
 * A profile read from an XML file whose root element carries the profile's name and id:
 * &lt;Profile name="..." id="..."&gt;. A file that cannot be read so sets isErrorsInProfile.
 */
public class MIRProfile {

	public boolean isErrorsInProfile = false;

	private String name = "";
	private int profileId = 0;

	public MIRProfile(URL profileUrl) {
		try (InputStream input = profileUrl.openStream()) {
			Element root = XmlUtil.getDocumentBuilder().parse(input).getDocumentElement();
			name = root.getAttribute("name");
			// A missing or non-numeric id throws here and sets the error flag, while the name
			// already read stays.
			profileId = Integer.parseInt(root.getAttribute("id").trim());
			// An empty or missing name counts as an error even when the id parsed.
			isErrorsInProfile = name.isEmpty();
		} catch (Exception e) {
			isErrorsInProfile = true;
		}
	}

	public String getName() {
		return name;
	}

	public int getProfileId() {
		return profileId;
	}
}
