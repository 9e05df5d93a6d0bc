/*
 * Determines which edition of which OEM is installed. The first choice is the highest-ordinal
 * known Package Id in conf/MM.lic. Failing that, it takes the first OEM whose every edition has a
 * conf.<EDITION> directory and uses that OEM's first edition. The edition can later be changed
 * only within the same OEM. save copies the chosen edition's configuration directory into conf.
 */
package MITI.tools.config;

import MITI.messages.MMConfiguration.MMCONF;
import MITI.tools.config.log.ConfigLog;
import MITI.util.XmlUtil;
import MITI.util.file.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class OemProduct {
	public enum OEM {
		ERWIN(MMCONF.UI_ERWIN_PRODUCT_PANEL_DESC), ORACLE(MMCONF.UI_ORACLE_PRODUCT_PANEL_DESC);
		
		private MMCONF.MessageInstance description;
		
		private OEM(MMCONF.MessageInstance description)
		{
			this.description = description;
		}
		
		public String getDescription()
		{
			return description.toString();
		}
	}
	
	/**
	 * Declaration order matters: get uses ordinals to choose among several licensed packages, so
	 * later constants win, and the fallback picks each OEM's first constant.
	 */
	public enum Edition {
		EWP(OEM.ERWIN, "1111", MMCONF.UI_EWP), 
		EDG(OEM.ERWIN, "1113", MMCONF.UI_EDG), 
		OMM4OBI(OEM.ORACLE, "1302", MMCONF.UI_OMM4OBI), 
		OEMM(OEM.ORACLE, "1301", MMCONF.UI_OEMM); 
		
		private OEM oem;
		private String code;
		private MMCONF.MessageInstance description;
		
		private Edition(OEM oem, String code, MMCONF.MessageInstance description)
		{
			this.oem = oem;
			this.code = code;
			this.description = description;
		}
		
		/**
		 * Linear scan returning null for an unknown code; a null code also matches nothing.
		 */
		public static Edition getByCode(String code)
		{
			for(Edition edition: Edition.values()) {
				if(edition.code.equals(code)) {
					return edition;
				}
			}
			return null;
		}
		
		public String getDescription()
		{
			return description.toString();
		}
	}
	private File home;
	private Edition edition;
	
	private OemProduct(File home, Edition edition)
	{
		this.home = home;
		this.edition = edition;
	}

	public OEM getOem()
	{
		return edition.oem;
	}
	
	/**
	 * For an ERWIN edition this gives [EWP, EDG] in declaration order.
	 */
	public Collection<Edition> getEditions()
	{
		List<Edition> result = new ArrayList<Edition>();
		for(Edition edition: Edition.values()) {
			if(edition.oem == this.edition.oem)
				result.add(edition);
		}
		return result;
	}

	public static OemProduct get(File home)
	{		
		Edition edition = null;
		File file = new File(home, "conf/MM.lic");
		if(file.exists() && file.isFile() && file.canRead()) {
			try {
				Document doc = XmlUtil.getDocumentBuilder().parse(file);
				NodeList nl = doc.getElementsByTagName("Package");
				for (int i = 0; i < nl.getLength(); i++) {
					// An element without an Id attribute yields an empty string, which matches no
					// code and is skipped.
					Edition newProd = Edition.getByCode(((Element)nl.item(i)).getAttribute("Id"));
					if(newProd != null) {						
						// For example, a license listing 1111 and 1113 gives EWP (ordinal 0) and
						// then EDG (ordinal 1), so EDG is kept.
						if(edition == null || edition.ordinal() < newProd.ordinal()) {
							edition = newProd;
						}
					}
				}
			} catch(IOException | ParserConfigurationException | SAXException e) {
				ConfigLog.logException(e);
			}
		}
		
		if(edition == null) {
			for(OEM oem: OEM.values()) {
				Edition defEdition = null;
				boolean found = true;
				// found starts true and is ANDed, so one missing conf.<NAME> directory
				// disqualifies the whole OEM.
				for(Edition editionType: Edition.values()) {
					if(editionType.oem == oem) {
						if(defEdition == null) {
							defEdition = editionType;
						}
						file = new File(home, "conf." + editionType.name());
						found &= file.exists() && file.isDirectory();
					}
				}
				// The defEdition check stops an OEM with no editions, whose found would stay true,
				// from being chosen.
				if(found && defEdition != null) {
					edition = defEdition;
					break;
				}
			}
		}
		// Null when neither the license nor the directories identify an edition.
		if(edition != null) {
			return new OemProduct(home, edition);
		} else {
			return null;
		}		
	}
	
	public Edition getEdition()
	{
		return edition;
	}

	public void setEdition(Edition edition)
	{
		// Only editions from getEditions are accepted; a null argument fails here with
		// NullPointerException.
		if(this.edition.oem != edition.oem)	{
			throw new IllegalArgumentException("Cannot switch OEM");
		}
		this.edition = edition;
	}
	
	/**
	 * Copies home/conf.<edition name> into home/conf, e.g. conf.EDG for EDG.
	 */
	public void save()
	{
		FileUtil.copy(new File(home, "conf." + edition.name()), new File(home, "conf"));
	}
}
