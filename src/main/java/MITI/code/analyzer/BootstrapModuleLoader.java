/*
 * Resolves imports against the parsed sources themselves rather than a library. Names reach items
 * through registerNamespaceItem. load scans the first entry whose name is the module or lies
 * inside it, and loadCurrentPackage scans the other entries in the executed entry's folder. The
 * scanned set keeps an entry from being scanned twice, and only loadCurrentPackage clears it.
 */
package MITI.code.analyzer;

import MITI.MIRException;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Loads the modules defined by the parsed sources themselves. Each compilation entry registers the
 * dotted names of the classes and functions it declares; an import of one of these names, or the
 * execution of an entry of the same package, scans the entry that declares it. The loader shares
 * the symbol table of the analyzer it is added to.
 */
public class BootstrapModuleLoader extends ModuleLoader
{
	/** The entry that declares each dotted name. */
	private Map<String, CompilationEntry> items = new LinkedHashMap<>();
	/** The entries scanned for the entry being executed. */
	private Set<CompilationEntry> scanned = new HashSet<>();

	public BootstrapModuleLoader()
	{
	}

	protected BootstrapModuleLoader(BootstrapModuleLoader loader)
	{
		super(loader);
		// The copy shares the items map, so names registered through either loader are seen by
		// both, but it starts with an empty scanned set of its own.
		items = loader.items;
	}

	void registerNamespaceItem(String item, CompilationEntry entry)
	{
		// A name declared by two entries keeps the later entry, while the map keeps the name's
		// first position.
		items.put(item, entry);
	}

	/**
	 * The handler told of what the analyzer declares while an entry is scanned: an item the
	 * analyzer did not register under its dotted name is registered here.
	 */
	ExecutionTreeAnalyzer.ExecutionTreeNamespaceHandler getNamespaceHandler()
	{
		return new ExecutionTreeAnalyzer.ExecutionTreeNamespaceHandler()
		{
			@Override
			public void registerPackage(String code, ExecutionAtom member)
			{
				register(code, member);
			}

			@Override
			public void registerClass(String code, ExecutionAtom member)
			{
				register(code, member);
			}

			@Override
			public void registerMember(String code, ExecutionAtom member)
			{
				register(code, member);
			}

			private void register(String code, ExecutionAtom member)
			{
				// An item already in the symbol table is never overwritten, and nothing is done
				// while symbolTable is null.
				if (symbolTable != null && symbolTable.getNamespaceItem(code) == null)
					symbolTable.registerMember(code, member);
			}
		};
	}

	/**
	 * Scans the other entries of the package (the folder) of the executed entry, so that the
	 * functions and classes they declare resolve while it runs.
	 */
	void loadCurrentPackage(CompilationEntry entry, ExecutionTreeAnalyzer analyzer) throws MIRException
	{
		// Clearing here starts a new execution: entries scanned for the previous one can be
		// scanned again.
		scanned.clear();
		scanned.add(entry);
		// getParent is null for an id with no folder, and Objects.equals then groups all such
		// entries together.
		String folder = new File(entry.getId()).getParent();
		// The loop runs over a copy, so names added to items while other entries are scanned don't
		// disturb it. An entry that declares several names comes up several times, and scanned
		// keeps it to one scan.
		for (CompilationEntry other : new LinkedHashMap<>(items).values())
		{
			if (!scanned.contains(other) && Objects.equals(folder, new File(other.getId()).getParent()))
			{
				scanned.add(other);
				other.scan(analyzer);
			}
		}
	}

	@Override
	public boolean load(String module, Map<String, String> properties, ExecutionTreeAnalyzer analyzer) throws MIRException
	{
		for (Map.Entry<String, CompilationEntry> item : items.entrySet())
		{
			// Example: module "p" matches "p" and "p.A.bar" but not "pkg.x", because the dot is
			// required. The first match in registration order decides, and true is returned even
			// when that entry was already scanned.
			if (item.getKey().equals(module) || item.getKey().startsWith(module + "."))
			{
				CompilationEntry entry = item.getValue();
				if (scanned.add(entry))
					entry.scan(analyzer);
				return true;
			}
		}
		// False when no parsed source declares the module or anything inside it.
		return false;
	}
}
