package MITI.code.analyzer;

import MITI.MIRException;
import MITI.code.astree.Node;
import MITI.code.astree.NodeStatement;
import MITI.code.astree.NodeStatementTypes;
import MITI.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * This class represent the relationship of a set of {@link NodeStatement} with a compilation unit, model unit, code file or similar. 
 * This class is mainly two-fold. On one hand it allows to load/scan a compilation unit and register all the 
 * namespace items. On the other, it allows to execute specific functions using their arguments inside this particular compilation unit.<br/>
 * This implementation is serializable by Java.
 */
public class CompilationEntry implements Serializable {
	static final long serialVersionUID = 1L;

	/**
	 * The id, the temp directory and the loader are not written by flush(). load() copies only the
	 * root, entry nodes and entry names from the stored copy, so these fields keep the values of
	 * the live instance.
	 */
	transient File tmpDir;
	final transient String id;
	final transient BootstrapModuleLoader bmLoader;

	Node root;
	List<NodeStatement> entryNodes = new LinkedList<>();
	List<String> entryNames = new LinkedList<>();

	/**
	 * Constructs a class representing the relationship of a set of {@link NodeStatement} with a compilation unit, model unit, code file or similar.
	 * 
	 * @param id a String representing the identifier of the compilation set
	 * @param root the root node of this compilation unit.
	 * @param tmpDir the path in which temporary files will be stored.
	 * @param bmLoader a {@link BootstrapModuleLoader} in order to resolve the external symbol.
	 */
	public CompilationEntry(String id, Node root, File tmpDir, BootstrapModuleLoader bmLoader) {
		this.id = id;
		this.root = root;
		this.tmpDir = tmpDir;
		this.bmLoader = bmLoader; 
	}

	/**
	 * Retrieves the identifier of the unit  
	 * @return the identifier of the unit. 
	 */
	public String getId() {
		return id;
	}

	/**
	 * Reinitializes the namespace of this unit and executes the entry nodes using the code library loaded.
	 * 
	 * @param analyzer the ExecutionTreeAnalyzer that will retrieve the symbol. 
	 * @param aliases a structure containing function identifier as keys followed by an internal structure where parameter names are associated to values.
	 * 
	 * @throws MIRException in case of error while executing the function.
	 */
	public void execute(ExecutionTreeAnalyzer analyzer, Map<String, Map<String, String>> aliases) throws MIRException {
		// Order matters. load() restores nodes that flush() dropped, and scan() analyzes the
		// definitions before any entry node runs against them.
		load();
		scan(analyzer);
		bmLoader.loadCurrentPackage(this, analyzer);
		// No EntryNode found. Return.
		if (entryNodes.isEmpty()) {
			return;
		}
		
		// entryNodes and entryNames are parallel lists filled pairwise by addEntryNode, and the
		// loop stops at the shorter one.
		Iterator<String> it2 = entryNames.iterator();
		for (Iterator<NodeStatement> iterator = entryNodes.iterator(); iterator.hasNext()
				&& it2.hasNext();) {
			NodeStatement statement = iterator.next();
			String functionName =  it2.next();
			if(statement.getType() != NodeStatementTypes.FUNCTION_DEF) {
				analyzer.analyze(statement);
			} else {
				// A function entry runs in a new analyzer built from the shared one, and its
				// parameters are registered there.
				ExecutionTreeAnalyzer localAnalyzer = new ExecutionTreeAnalyzer(analyzer);
				// functionName is the dotted full name built by the scanner. If it does not
				// resolve to a Function, no parameters are bound but the body still runs.
				ExecutionAtom function = bmLoader.symbolTable.getNamespaceItem(functionName);
				if (function instanceof Function) {
					// The parameter file names a function by its own name, also one of an object.
					Map<String, String> fAliases = aliases !=null ? aliases.get(functionName.substring(functionName.lastIndexOf('.') + 1)) : null;
					for (ExecutionAtom parameter : ((Function) function).getParameters()) {
						// A typed parameter takes the members of its type, as a variable of that type does.
						ExecutionAtom param2Use = resolveParameter(fAliases, parameter, analyzer);
						param2Use = ExecutionAtom.merge(param2Use, bmLoader.symbolTable.getNamespaceItem(param2Use.getOriginalType()));
						// Register the alias in the function parameter name.
						localAnalyzer.registerVariable(param2Use.getName(), param2Use);
					}
				}
				// Child 0 of a FUNCTION_DEF is the compound node that the scanner reads the
				// function name from.
				localAnalyzer.analyze(statement.getChild(0));
			}
		}
		// Release the loaded nodes.
		reset();
	}

	void scan(ExecutionTreeAnalyzer analyzer) throws MIRException {
		// scan() loads on its own, so it also works right after a flush().
		load();
		// Use the loader's namespace handler while scanning.
		analyzer.setNamespaceHandler(bmLoader.getNamespaceHandler());
		Node tmp = root;
		// Only the top-level sibling chain is walked. Entry statements are skipped here because
		// execute() runs them later.
		for (; tmp != null; tmp = tmp.getSibling()) {
			if (!ExecutionTreeScanner.isEntryStatement(tmp)) {
				analyzer.analyze(tmp);
			}
		}
		// Clean namespace handler with a value of null.
		analyzer.setNamespaceHandler(null); 
	}

	void addEntryNode(String fullName, NodeStatement entryNode) {
		entryNodes.add(entryNode);
		entryNames.add( fullName);
	}

	void registerNamespaceItem(String item) {
		bmLoader.registerNamespaceItem(item, this);
	}

	/**
	 * The whole entry is written to the file derived from id, then the nodes are dropped. A later
	 * load() reads them back from that file.
	 */
	void flush() throws MIRException {
		File out = getFile();
		try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(out))) {
			oos.writeObject(this);
		} catch (IOException e) {
			throw new MIRException(e);
		}
		reset();
	}

	void reset() {
		root = null;
		entryNodes.clear();
		entryNames.clear();
	}

	/**
	 * An alias value is typed by its literal shape when the parameter has no known type. For
	 * example, "\"abc\"" becomes STRING with the value abc, "TRUE" becomes BOOLEAN, and "3.5" or
	 * "1e3" becomes NUMBER. Any other text keeps an unresolved type and its raw value. A missing
	 * or empty alias returns the given parameter unchanged.
	 */
	private ExecutionAtom resolveParameter(Map<String, String>fAliases, ExecutionAtom parameter, ExecutionTreeAnalyzer analyzer) throws MIRException {
		if (fAliases != null) {
			String value = fAliases.get(parameter.getName());
			if (value != null && !value.isEmpty()) {
				ExecutionAtom type = null;
				if (parameter.getType() == null || parameter.getType() == ExecutionAtomType.UNKNOWN) {
					if (value.startsWith("\"") && value.endsWith("\"")) {
						type = analyzer.getNamespaceItem(ExecutionAtomType.STRING);
						value = value.substring(1, value.length() - 1);
					} else if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
						type = analyzer.getNamespaceItem(ExecutionAtomType.BOOLEAN);
					} else {
						try {
							Double.valueOf(value);
							type = analyzer.getNamespaceItem(ExecutionAtomType.NUMBER);
						} catch (NumberFormatException nfe) {
							// Not a number; the type stays unresolved.
						}
					}
				}
				
				if (type != null) {
					// merge() keeps the parameter's name, so the variable is registered under the
					// parameter name.
					parameter = ExecutionAtom.merge(parameter, type);
				} else {
					parameter = CodeLibUtil.copyFrom(parameter);
				}
				parameter.setValue(value);
			}
		}
		return parameter;
	}

	/**
	 * The id is split on the platform separator, its first segment is always dropped, and the rest
	 * is placed under tmpDir. For example, with '/' the id "src/pkg/A.py" maps to tmpDir/pkg/A.py.
	 */
	private File getFile() {
		String[] splits = id.split(Matcher.quoteReplacement(File.separator));
		String[] filePath = Arrays.copyOfRange(splits, 1, splits.length);
		File out = new File(tmpDir, StringUtil.join(filePath, File.separator));
		out.getParentFile().mkdirs();
		return out;
	}
	
	private void load() throws MIRException {
		// root is null only after reset(), so this reads the file only when the nodes were flushed
		// or released. A missing file surfaces as MIRException.
		if(root != null) {
			// Already loaded.
			return;
		}
		File in = getFile();
		try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(in))) {
			CompilationEntry tmp = (CompilationEntry)ois.readObject();
			this.root = tmp.root;
			this.entryNodes = tmp.entryNodes;
			this.entryNames = tmp.entryNames;
		} catch (IOException | ClassNotFoundException e) {
			throw new MIRException(e);
		}
	}
}
