/*
 * Walks each folder's files and then its subfolders, parsing every file with SAX. A new
 * OfsaaObjectLoader is created per file. It builds objects at element starts and completes them at
 * element ends. Completed objects are put into one map keyed by id, on the first call to
 * loadObject or loadObjects. Later calls reuse the map, so files are read only once.
 */
package MITI.bridges.oracle.fsaa.Import.ofsaaObjects;

import MITI.bridges.oracle.fsaa.Import.OfsaaFolderStructure.OfsaaFile;
import MITI.bridges.oracle.fsaa.Import.OfsaaFolderStructure.OfsaaFolder;
import MITI.messages.MIRModelBridge.BLIB;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads every XML file of the given folders and their subfolders once, on first request, and hands out the objects
 * found in them by id or by class.
 */
public class StoreLoader
{
	private final Set<OfsaaFolder> folders;

	/**
	 * Stays null until the first lookup. The parse handler writes into it, so parse may run only
	 * after load has created it.
	 */
	private Map<String, BaseOfsaaObject> objectsById = null;

	public StoreLoader(Set<OfsaaFolder> folders) {
		this.folders = folders;
	}

	private Map<String, BaseOfsaaObject> load() {
		if (objectsById == null) {
			objectsById = new HashMap<String, BaseOfsaaObject>();
			for (OfsaaFolder folder : folders) {
				load(folder);
			}
		}
		return objectsById;
	}

	private void load(OfsaaFolder folder) {
		for (OfsaaFile file : folder.getFiles()) {
			parse(file);
		}
		for (OfsaaFolder subfolder : folder.getSubfolders()) {
			load(subfolder);
		}
	}

	private void parse(OfsaaFile file) {
		// A new loader for each file keeps half-built objects from one file out of the next.
		final OfsaaObjectLoader loader = new OfsaaObjectLoader();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(file.getFile(), new DefaultHandler() {
				private final StringBuilder text = new StringBuilder();

				@Override public void startElement(String uri, String localName, String qName, Attributes attributes) {
					// Clearing at each start tag drops any text a parent had before its first
					// child, so the text passed at an end tag is only what follows the last child
					// start.
					text.setLength(0);
					loader.createObject(qName, attributes);
				}

				@Override public void characters(char[] ch, int start, int length) {
					text.append(ch, start, length);
				}

				@Override public void endElement(String uri, String localName, String qName) {
					BaseOfsaaObject o = loader.finalizeObject(qName, text.toString());
					text.setLength(0);
					// The first object read for an id wins. Later objects with the same id, from
					// this file or any other, are dropped without a source file.
					if (o != null && !objectsById.containsKey(o.getId())) {
						o.sourceOfsaaFile = file;
						objectsById.put(o.getId(), o);
					}
				}
			});
		} catch (Exception e) {
			// A file that cannot be read or parsed is logged and skipped. Objects already stored
			// from it before the failure stay in the map.
			BLIB.DBG_DEBUG.log("Cannot read " + file.getFile() + ": " + e);
		}
	}

	public BaseOfsaaObject loadObject(String id) {
		return load().get(id);
	}

	/**
	 * The objects of the class whose ids are not among the given ones.
	 */
	@SuppressWarnings("unchecked")
	public <T extends BaseOfsaaObject> Set<T> loadObjects(Class<T> clazz, Set<String> ids) {
		// Every stored object is scanned on each call; subclasses of clazz match too. ids must not
		// be null.
		Set<T> rtrn = new HashSet<T>();
		for (BaseOfsaaObject o : load().values()) {
			if (clazz.isInstance(o) && !ids.contains(o.getId())) {
				rtrn.add((T) o);
			}
		}
		return rtrn;
	}
}
