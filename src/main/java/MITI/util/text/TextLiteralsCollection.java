/*
 * Manages a set of text literals that subclasses supply, and overlays translated text on them from
 * XML files. The constructor indexes the literals by id. It also fills the shared translation
 * directory and locale when they are still null, taking them from the MIMB home configuration and
 * the MIR_I18N_LANG environment variable. loadLocalizations applies the translation files and
 * registers the collection by prefix in a shared static registry. Changing the path or locale
 * through the setters re-runs loading on every registered collection.
 */
package MITI.util.text;

import MITI.util.config.MimbConfiguration;
import MITI.util.config.MitiConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class TextLiteralsCollection
{
	/**
	 * Shared by every subclass. It is null until set, or until the first constructor derives it
	 * from the MIMB home.
	 */
	private static File translationsPath = null;
	private static String applicationLocale = null;
	
	/**
	 * Registry keyed by getPrefix(). Only the first instance registered for a prefix is kept, and
	 * reInitAll reloads only the registered instances.
	 */
	private static HashMap<String, TextLiteralsCollection> textLiteralsCollections = new HashMap<String, TextLiteralsCollection>();
	
	/**
	 * Keyed by TextLiteral id. Translation entries whose id is not here are ignored.
	 */
	private HashMap<String, TextLiteral> literals = new HashMap<String, TextLiteral>();
	
	/**
	 * Only assigns the statics and reloads nothing, unlike setTranslationsPath and
	 * setApplicationLocale. It must run before collections load to affect them.
	 */
	public static void setLocalization(File translationFilesPath, String locale)
	{
		translationsPath = translationFilesPath;
		applicationLocale = locale;
	}
	
	/**
	 * Defaults apply only to statics that are still null, so a value set earlier wins. If no MIMB
	 * home is found, the path stays null and no files are read. listAllTextLiterals runs during
	 * construction, before subclass field initializers.
	 */
	public TextLiteralsCollection()
	{
		if(translationsPath == null)
		{
			MitiConfig config = getDefaultConfig();
			if(config != null)
			{
				translationsPath = new File(config.getHomeDirectory(), "conf/MIRI18n");
			}
		}
		
		if(applicationLocale == null)
		{
			applicationLocale = System.getenv("MIR_I18N_LANG");
		}
		
		// If two literals share an id, the later one replaces the earlier in the map.
		ArrayList<TextLiteral> allLiterals = listAllTextLiterals();
		for(TextLiteral literal : allLiterals)
		{
			literals.put(literal.getId(), literal);
		}
	}

	private MitiConfig getDefaultConfig()
	{
		File mimbHome = MimbConfiguration.getMimbHome();
		if(mimbHome != null)
		{
			return MitiConfig.loadConfig(mimbHome);
		}
		
		return null;
	}
	
	/**
	 * The collection is registered even when no path is known, so a later setTranslationsPath
	 * still reaches it through reInitAll.
	 */
	public void loadLocalizations()
	{
		if(translationsPath != null)
		{
			synchronized (translationsPath)
			{
				init();
			}
		}
		
		synchronized (textLiteralsCollections)
		{
			if(!textLiteralsCollections.containsKey(getPrefix()))
				textLiteralsCollections.put(getPrefix(), this);
		}
	}
	
	/**
	 * Loads the default, English, base locale and full locale translation files in that order,
	 * each later one overriding the earlier ones.
	 */
	private void init()
	{
		String documentId = getDocumentId();
		File translationFile = new File(translationsPath, documentId + ".xml");
		if(translationFile.exists())
			loadTranslation(translationFile);
			
		File englishTranslationFile = new File(translationsPath, documentId + "_en.xml");
		if(englishTranslationFile.exists())
			loadTranslation(englishTranslationFile);
		
		// Example: for locale "fr_CA", the files doc.xml, doc_en.xml, doc_fr.xml and doc_fr_CA.xml
		// load in that order. For "en", only the first two load. A locale starting with "_" gets
		// no base-locale step.
		if(applicationLocale != null && applicationLocale.length() > 0 && !applicationLocale.equals("en"))
		{
			int pos = applicationLocale.indexOf("_");
			if(pos > 0)
			{
				String baseLocale = applicationLocale.substring(0, pos);
				File baseLocaleTranslationFile = new File(translationsPath, documentId + "_" + baseLocale + ".xml");
				if(baseLocaleTranslationFile.exists())
					loadTranslation(baseLocaleTranslationFile);
			}
			
			File localeTranslationFile = new File(translationsPath, documentId + "_" + applicationLocale + ".xml");
			if(localeTranslationFile.exists())
				loadTranslation(localeTranslationFile);
		}
		
		synchronized (textLiteralsCollections)
		{
			if(!textLiteralsCollections.containsKey(getPrefix()))
				textLiteralsCollections.put(getPrefix(), this);
		}
	}

	/**
	 * Each message child of the root is matched to a literal by its "id" attribute. Any exception
	 * ends processing of that file, but literals already updated keep their new values.
	 */
	private void loadTranslation(File file)
	{
		InputStream is = null;
		
		try
		{
			is = new BufferedInputStream(new FileInputStream(file));
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// These features turn off external entities and external DTD loading before parsing.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document xml = factory.newDocumentBuilder().parse(is);
			Element messages = xml.getDocumentElement();
			if(messages != null)
			{
				NodeList nodelist = messages.getChildNodes();
				for(int i=0; i<nodelist.getLength(); i++)
				{
					Node node = nodelist.item(i);
					if(node.getNodeType() == Node.ELEMENT_NODE)
					{
						Element message = (Element)node;
						String id = message.getAttribute("id");
						TextLiteral textLiteral = literals.get(id);
						if(textLiteral != null)
							textLiteral.update(message);
					}
				}
			}
		}
		catch(Exception e)
		{
		}
		finally
		{
			try
			{
				is.close();
			}
			catch(Exception e){}
		}
	}
	
	protected abstract String getDocumentId();
	
	public abstract String 				getPrefix();

	protected abstract ArrayList<TextLiteral> listAllTextLiterals();
	

	/**
	 * @return the translationsPath
	 */
	public static File getTranslationsPath()
	{
		return translationsPath;
	}

	/**
	 * @param translationPath the translationsPath to set
	 */
	public static void setTranslationsPath(File translationPath)
	{
		// Reloads every registered collection from the new path. Ids that the new files don't
		// mention keep the text loaded from the earlier files.
		translationsPath = translationPath;
		reInitAll();
	}

	/**
	 * @return the application locale
	 */
	public static String getApplicationLocale()
	{
		return applicationLocale;
	}

	/**
	 * @param locale the application locale to set
	 */
	public static void setApplicationLocale(String locale)
	{
		applicationLocale = locale;
		reInitAll();
	}
	
	private static void reInitAll()
	{
		for(TextLiteralsCollection textLiteralCollection : textLiteralsCollections.values())
			textLiteralCollection.init();
	}
	
	/**
	 * Returns null until a collection with this prefix has been registered by loading.
	 */
	public static TextLiteralsCollection getByPrefix(String prefix)
	{
		return textLiteralsCollections.get(prefix);
	}
	
	/**
	 * Returns the map's live values view, not a copy.
	 */
	public Collection<TextLiteral> getAllLiterals()
	{
		return literals.values();
	}
	
	public TextLiteral getLiteral(String id)
	{
		return literals.get(id);
	}

	public static Collection<TextLiteralsCollection> getAllLiteralsCollections()
	{
		return textLiteralsCollections.values();
	}
}
