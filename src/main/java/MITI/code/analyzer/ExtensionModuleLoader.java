/*
 * Loads library modules described by XML files into the shared symbol table, registering each
 * module's classes and their members under their names or aliases. load first records the request
 * in loadedModules so a repeat returns early. It then resolves the dotted name to a file or
 * directory through loadModuleFile, trying librariesPath first and then its sysLibrary subfolder.
 * A directory is loaded file by file, and each subdirectory is loaded as a submodule. Each file is
 * parsed with a SAX handler whose members and generalization links are registered in symbolTable,
 * and load returns false if symbolTable is unset.
 */
package MITI.code.analyzer;

import MITI.MIRException;
import MITI.bridges.bridgelib.SAXErrorHandler;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRCodeLib.CODELIB;
import MITI.util.StringUtil;
import MITI.util.Tuple;
import MITI.util.log.MIRLogger;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * This implementation is responsible for loading extension modules (library) associated to an implementation of an {@link ExecutionSymbolTable}.
 */
public class ExtensionModuleLoader extends ModuleLoader {
	/**
	 * Holds module names, or "module.value" keys for requested symbols; the copy constructor
	 * carries them over, so a copy skips what its source already loaded.
	 */
	private Set<String> loadedModules = new HashSet<>();
	private String librariesPath;
	private String sysLibrary;

	/**
	 * Constructs an ExtensionModuleLoader which takes as base path for libraries loading the path <i>librariesPath</i>. 
	 * @param librariesPath Represents the base path for libraries loading. Consequently all modules should be loaded under this path.
	 * 
	 * @param sysLibrary the library containing system extension modules (if available). In case of <i>null</i>, no other library sources 
	 * will be taken.
	 * @param mappingDirectory the name of the directory containing library mapping definitions where the modules loaded should reside.
	 */
	public ExtensionModuleLoader(String librariesPath, String sysLibrary, String mappingDirectory) {
		if (librariesPath != null) {
			this.librariesPath = librariesPath;
		} else {
			// If the configuration directory cannot be read, the error is logged and librariesPath
			// stays null.
			try {
				// Load default location.
				this.librariesPath = MIRSetup.getDefault().getConfDirectory() + File.separator + "MIRLibraryMapping" + File.separator + mappingDirectory;
			} catch (MIRException e) {
				CODELIB.ERR_LOAD_LIBRARIES.log();
			}
		}
		this.sysLibrary = sysLibrary;
	}

	public ExtensionModuleLoader(ExtensionModuleLoader loader) {
		super(loader);
		this.librariesPath = loader.librariesPath;
		this.sysLibrary = loader.sysLibrary;
		this.loadedModules.addAll(loader.loadedModules);
	}

	@Override
	public boolean load(String moduleName, Map<String, String> symbols, ExecutionTreeAnalyzer analyzer) {
		if (symbolTable == null) {
			return false;
		}

		// The loop stops at the first symbol pair not seen before, so the load is skipped only if
		// every pair was already recorded; e.g. for module m with {a=x, b=y}, a new "m.x" clears
		// skip and the next pass breaks without adding "m.y".
		boolean skip = true;
		// Check if we already processed such module (but with another set of extensions). If yes, we do not over write modules...
		if (!symbols.isEmpty()) {
			for (Map.Entry<String, String> symbol : symbols.entrySet()) {
				if (skip) {
					skip = !loadedModules.add(moduleName + "." + symbol.getValue());
				} else {
					break;
				}
			}
		} else {
			skip = !loadedModules.add(moduleName );	
		}
			
		// An already loaded module counts as success.
		if (skip) {
			return true;
		}

		List<File> modules = new LinkedList<>();
		Tuple<String, File> moduleRoot = loadModuleFile(librariesPath, moduleName);

		if (moduleRoot == null && sysLibrary != null) {
			moduleRoot = loadModuleFile(
					librariesPath + File.separator + sysLibrary, moduleName);
		}

		if (moduleRoot == null) {
			CODELIB.DBG_CANNOT_LOAD_MODULE.log(moduleName);
			return false;
		}

		String tmpName;
		Map<String, String> parentUses = new HashMap<>(); 
		Map<String, String> useModules = symbols;
		// Only a prefix of the name matched, e.g. "a.b.C" resolved as "a.b": tmpName becomes "C",
		// moduleName "a.b", only unit C is kept, and the caller's symbols move to parentUses to
		// select C's members.
		if (moduleName.length() > moduleRoot.obj1.length()) {
			tmpName = moduleName.substring(moduleRoot.obj1.length() + 1);
			moduleName = moduleRoot.obj1;
			useModules = new HashMap<>();
			useModules.put(tmpName, tmpName);
			parentUses.putAll(symbols);
		}

		if (moduleRoot.obj2.isFile()) {
			modules.add(moduleRoot.obj2);
		} else if (moduleRoot.obj2.isDirectory()) {
			File[] files = moduleRoot.obj2.listFiles();
			for (File file : files) {
				if (file.isFile()) {
					modules.add(file);
				} else if (file.isDirectory()) {
					// Subdirectories are loaded as submodules with the same symbols, and their
					// results are ignored.
					load(moduleName + "." + file.getName(), symbols, analyzer);
				}
			}
		}

		for (File module : modules) {
			Map<String, List<ExecutionAtom>> unitMembers = new HashMap<>();
			Map<String, Set<String>> generalizatedLinks = new HashMap<>();
			String loadedName = moduleName;
			String packageName;
			try {
				ModuleXmlHandler handler = new ModuleXmlHandler();
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// External general and parameter entities are turned off, so the parser does not
				// fetch them while reading the module XML.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				SAXParser parser = factory.newSAXParser();
				XMLReader reader = parser.getXMLReader();
				SAXErrorHandler errorHandler = new SAXErrorHandler(MIRLogger.getLogger());
				reader.setErrorHandler(errorHandler);

				parser.parse(module, handler);

				unitMembers = handler.members;
				generalizatedLinks = handler.generalizationLinks;
				packageName = handler.moduleName;
			} catch (ParserConfigurationException | SAXException | IOException e) {
				CODELIB.ERR_CANNOT_REGISTER_MODULE.log(loadedName);
				// A parse failure ends the whole load with false; units from files already
				// processed stay registered and the module stays recorded as loaded.
				return false;
			}


			for (Map.Entry<String, List<ExecutionAtom>> entry : unitMembers.entrySet()) {
				String name = entry.getKey();
				String alias = null;

				// A filter without "*" keeps only units whose name is a key, and the unit is
				// registered under the mapped alias.
				if (!useModules.isEmpty() && !useModules.containsKey("*")) {
					boolean carryOn=false;
					if( (alias = useModules.get(name)) != null)
					{
						//We have found a loading criteria
						carryOn= true;
					}
					if(carryOn != true) {
						continue;
					}
				}

				ExecutionAtom complex = null;
				// An empty unit name leaves complex null, so its members get no enclosing class.
				if (!name.isEmpty()) {
					complex = symbolTable.registerClass((packageName.isEmpty() ? "" : packageName + ".") + name, ExecutionAtomType.COMPLEX);
					Set<String> generalization = generalizatedLinks.get(name);
					if (generalization != null) {
						for(String link : generalization) {
							complex.addGeneralizationLink(link);
						}
					}
					symbolTable.registerMember(alias != null ? alias : name, complex);
				}
				for (ExecutionAtom member : entry.getValue()) {
					String memberName = member.getName();
					String memberAlias = null;

					// A member is also registered by its own name, or by its alias, when
					// parentUses selects it ("*" or a key) or when it shares the unit's name.
					if (!parentUses.isEmpty() && (parentUses.containsKey("*") || (memberAlias = parentUses.get(memberName)) != null) || name.equals(memberName)) {
						symbolTable.registerMember(memberAlias != null ? memberAlias : memberName, member);
					}
					symbolTable.registerMember(complex, member);
				}
			}
		}

		return true;
	}

	private Tuple<String, File> loadModuleFile(String pathLibrary, String moduleName) {
		// Trailing name parts are dropped one at a time: for "a.b.C" it tries a/b/C.xml and then
		// directory a/b/C, then a/b.xml and a/b, stopping at the first path that exists or once a
		// single part remains.
		String[] splits = moduleName.split("\\.");
		int idx = 0;
		File fullFile;
		String[] module;

		do {
			module = Arrays.copyOf(splits, splits.length - (idx++));

			// First check for a module file...
			fullFile = new File(pathLibrary + File.separator + StringUtil.join(module, File.separator) + ".xml");
			if(!fullFile.exists()) {
				// Otherwise check for a package directory...
				fullFile = new File(pathLibrary + File.separator + StringUtil.join(module, File.separator));
			}
		} while(!fullFile.exists() && idx < splits.length);

		// A match found after dropping parts must be a file, so if only directory a/b exists,
		// "a.b.C" yields null; an exact match may be a file or a directory.
		if(idx > 1 && !fullFile.isFile()) {
			return null;
		} else if(!fullFile.exists()) {
			return null;
		}

		// Returns the matched dotted prefix together with the file, which load uses to split off
		// the requested unit name.
		return new Tuple<>(StringUtil.join(module, "."), fullFile);
	}
}
