package MITI.bridges.MetaIntegrationGlossary.Export;

import MITI.MIRException;
import MITI.sdk.MIRCategory;
import MITI.sdk.MIRContent;
import MITI.sdk.MIRDesignLevelType;
import MITI.sdk.MIRDirectoryStructureModel;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRGlossaryModel;
import MITI.sdk.MIRModel;
import MITI.sdk.MIRNamespaceElement;
import MITI.sdk.MIRStoreModel;
import MITI.sdk.MIRTerm;
import MITI.sdk.mix.MIRMixManager;
import MITI.sdk.util.ObjectCollector;
import MITI.util.file.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Writes the terms GlossaryConverter makes of a model, or of every model of a multi-model, as CSV
 * rows "Category","Term","Description", walking the categories and terms in name order. A model
 * whose design level is physical only (2) holds physical objects. Merged terms are those of the
 * same name, compared with or without case; they give one row, with the first category met and
 * their distinct descriptions joined by a new line.
 */
class CSVConverter {
	private File file;
	private boolean skipPhysicalObjects;
	private boolean skipPhysicalObjectsNoDescription;
	private boolean caseSensitive;
	private boolean mergeTerms;
	private Map<String, String[]> rows = new LinkedHashMap<String, String[]>();

	CSVConverter(File file, boolean skipPhysicalObjects, boolean skipPhysicalObjectsNoDescription, boolean caseSensitive, boolean mergeTerms) {
		this.file = file;
		this.skipPhysicalObjects = skipPhysicalObjects;
		this.skipPhysicalObjectsNoDescription = skipPhysicalObjectsNoDescription;
		this.caseSensitive = caseSensitive;
		this.mergeTerms = mergeTerms;
	}

	void convert(MIRModel model, MIRMixManager manager) throws MIRException {
		if (model instanceof MIRDirectoryStructureModel) {
			ObjectCollector<MIRContent> contents = new ObjectCollector<MIRContent>(MIRElementType.STORE_CONTENT);
			contents.process(model);
			for (MIRContent content : contents.getObjects()) {
				MIRModel contentModel = manager.loadModel(content);
				if (contentModel != null) {
					addModel(contentModel, content.getName());
					contentModel.delete();
				}
			}
		}
		else
			addModel(model, "");
		write();
	}

	private void addModel(MIRModel model, String path) {
		boolean physical = model instanceof MIRStoreModel && model.getDesignLevel() == MIRDesignLevelType.PHYSICAL_ONLY;
		if (physical && skipPhysicalObjects)
			return;
		MIRGlossaryModel glossary = new GlossaryConverter().convert(model);
		for (MIRCategory category : byName(glossary.getCategories()))
			addCategory(category, path.isEmpty() ? category.getName() : path + "/" + category.getName(), physical);
		glossary.delete();
	}

	private void addCategory(MIRCategory category, String path, boolean physical) {
		for (MIRNamespaceElement element : byName(category.getNamespaceElements())) {
			if (element instanceof MIRCategory)
				addCategory((MIRCategory) element, path + "/" + element.getName(), physical);
			else if (element instanceof MIRTerm)
				addTerm((MIRTerm) element, path, physical);
		}
	}

	private void addTerm(MIRTerm term, String category, boolean physical) {
		String description = term.getDescription();
		if (physical && skipPhysicalObjectsNoDescription && description.isEmpty())
			return;
		String key = term.getName();
		if (!caseSensitive)
			key = key.toLowerCase(Locale.ROOT);
		if (!mergeTerms)
			key = category + "\u0000" + key;
		String[] row = rows.get(key);
		if (row == null)
			rows.put(key, new String[] { category, term.getName(), description });
		else if (!description.isEmpty() && !("\n" + row[2] + "\n").contains("\n" + description + "\n"))
			row[2] = row[2].isEmpty() ? description : row[2] + "\n" + description;
	}

	/**
	 * The elements in name order, so the rows and the term kept among merged ones do not depend on
	 * the order of the model's collections.
	 */
	private static <T extends MIRNamespaceElement> List<T> byName(Collection<T> elements) {
		List<T> sorted = new ArrayList<T>(elements);
		sorted.sort(Comparator.comparing(MIRNamespaceElement::getName));
		return sorted;
	}

	private void write() throws MIRException {
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), FileUtil.UTF8)) {
			writer.write("\"Category\",\"Term\",\"Description\"\r\n");
			for (String[] row : rows.values())
				writer.write(quote(row[0]) + "," + quote(row[1]) + "," + quote(row[2]) + "\r\n");
		}
		catch (IOException e) {
			throw new MIRException(e);
		}
	}

	private static String quote(String value) {
		return "\"" + value.replace("\"", "\"\"") + "\"";
	}
}
