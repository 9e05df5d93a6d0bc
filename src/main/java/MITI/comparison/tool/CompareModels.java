package MITI.comparison.tool;

import MITI.MIRException;
import MITI.lineage.links.Links;
import MITI.lineage.links.ModelLineageBuilder;
import MITI.messages.MIRComparisonUtil.CMPU;
import MITI.sdk.MIRAttributeType;
import MITI.sdk.MIRModel;
import MITI.sdk.mix.MIRMixCache;
import MITI.server.services.common.external.AttributeType;
import MITI.server.services.common.mir.CompareOptions;
import MITI.comparison.complete.ComparedObjects;
import MITI.util.cmd.CommandLineOption;
import MITI.util.cmd.CommandLineParser;
import MITI.util.cmd.HelpOption;
import MITI.util.cmd.MandatoryOption;
import MITI.util.cmd.RepeatableOption;
import MITI.util.cmd.TypedOption;
import MITI.util.log.MIRLogger;

import java.util.Collection;
import java.util.HashSet;

/**
 * Command-line tool that compares two model files and prints the resulting hierarchy of compared
 * objects.
 */
public class CompareModels {

	private static HelpOption helpOption = new HelpOption();

	private static MandatoryOption srcModelPathOption = new MandatoryOption(
			new String[] { "-s", "--src" },
			CMPU.PARAM_DESCR_SRC_MODEL.toString(),
			TypedOption.Type.PATH);

	private static MandatoryOption dstModelPathOption = new MandatoryOption(
			new String[] { "-d", "--dst" },
			CMPU.PARAM_DESCR_DST_MODEL.toString(),
			TypedOption.Type.PATH);

	private static RepeatableOption attributeIdOption = new RepeatableOption(
			new String[] { "-a", "--attrId" },
			CMPU.PARAM_DESCR_ATTRIBUTE_ID.toString());

	private static CommandLineOption[] options = {
			helpOption, 
			srcModelPathOption, 
			dstModelPathOption, 
			attributeIdOption
		};

	private static void printUsage() {
		System.out.println(CMPU.PARAM_DESCR_H.toString());
		CommandLineParser.printUsage(options, System.out);
	}

	/**
	 * Compare two models and print a list of different metadata objects.
	 * Syntax: CompareModels <options>
	 * Styles of options: "-s ...", "--src ...", "-d ...", "--dst ...", where ... is option value
	 * @param args command-line options
	 */

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void main(String[] args) {
		try {
			CommandLineParser.process(args, 0, options);
		} catch (IllegalArgumentException e) {
			System.err.println(e.getMessage());
			printUsage();
			// Bad options print the parser message and usage, then exit with status 1.
			System.exit(1);
		}

		if (helpOption.isSet()) {
			printUsage();
			// Help exits before any model file is opened.
			System.exit(0);
		}

		MIRMixCache srcCache = new MIRMixCache(MIRLogger.getLogger(), srcModelPathOption.getFileValue());
		MIRMixCache dstCache = new MIRMixCache(MIRLogger.getLogger(), dstModelPathOption.getFileValue());
		HashSet<AttributeType> attributeTypeIds = new HashSet<AttributeType>();
		// The cast through the raw Collection compiles whatever the element type is, and assumes
		// every value is a String.
		for (String attributeEnumName: (Collection<String>) (Collection) attributeIdOption.getValues()) {
			// Accepts both "MIRAttributeType.X" and "X". The number 17 is the length of the
			// "MIRAttributeType." prefix.
			if (attributeEnumName.startsWith("MIRAttributeType.")) {
				attributeEnumName = attributeEnumName.substring(17);
			}
			short attributeId = MIRAttributeType.parseString(attributeEnumName);
			// A negative id means the name was not recognised, so the C++-style spelling is tried
			// next.
			if (attributeId < 0) {
				attributeId = MIRAttributeType.parseCppString(attributeEnumName);
			}
			if (attributeId >= 0) {
				attributeTypeIds.add(new AttributeType(attributeId));
			} else {
				// This is thrown outside the try below, so it is not logged through
				// ERR_GENERAL_FAILURE and it ends main.
				throw new IllegalArgumentException(CMPU.ERR_UNSUPPORTED_ATTRIBUTE_TYPE.getMessage(attributeEnumName));
			}
		}
		try {
			ComparedObjects comparedObjects = compareModels(
					srcCache.loadDirectoryStructure(), srcCache, 
					dstCache.loadDirectoryStructure(), dstCache, 
					attributeTypeIds);
			System.out.println(comparedObjects.toString());
			// Exit status 0 is set only on success. After a logged failure, main exits with status 1.
			System.exit(0);
		} catch (Exception e) {
			CMPU.ERR_GENERAL_FAILURE.log(e, e.getMessage());
			System.exit(1);
		}
	}

	/**
	 * Compares two models and returns a hierarchy of different metadata objects.
	 * @param srcModel the first model to compare
	 * @param srcCache the cache used to read objects in the first model
	 * @param dstModel the second model to compare
	 * @param dstCache the cache used to read objects in the second model
	 * @param attributeTypes attributes to compare
	 */
	
	public static ComparedObjects compareModels(
			MIRModel srcModel, MIRMixCache srcCache, 
			MIRModel dstModel, MIRMixCache dstCache,
			HashSet<AttributeType> attributeTypes) 
					throws MIRException {
		// Links must exist before comparison, because ModelObject derives its children, parent,
		// data and control sources from them.
		Links srcModelLinks = ModelLineageBuilder.buildLinks(srcModel, srcCache);
		Links dstModelLinks = ModelLineageBuilder.buildLinks(dstModel, dstCache);
		AttributeType[] attributeTypeIds = null;
		// An empty set is passed on as null rather than as an empty array.
		if (attributeTypes.size() > 0) {
			attributeTypeIds = attributeTypes.toArray(new AttributeType[attributeTypes.size()]);
		}
		MixComparator comparator = new MixComparator(new CompareOptions(attributeTypeIds));
		ComparedObjects comparedObjects = comparator.compare(
				new ModelObject(srcModel, srcCache, srcModelLinks),
				new ModelObject(dstModel, dstCache, dstModelLinks));
		// Both models are released once the comparison returns. If compare() throws, this step is
		// skipped.
		srcCache.removeModel(srcModel);
		dstCache.removeModel(dstModel);
		return comparedObjects;
	}
	
}
