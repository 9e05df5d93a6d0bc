package MITI.expression.functions;

import MITI.expression.MIRExpressionLangType;
import MITI.expression.MIRExpressionToolType;
import MITI.messages.MIRExpressionLib.EXPLIB;
import MITI.util.XmlUtil;
import MITI.util.config.MimbConfiguration;

import java.io.File;
import java.util.HashSet;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Functions registered for a couple database.
 * 

 *
 */
public final class MIRFunctionMapping {
	
	/**
	 * Static tables filled once by the static initializer and shared by every instance.
	 */
	private static Functions<FunctionFormat> formats = new Functions<FunctionFormat>();
	private static Functions<FunctionImplementation> implementations = new Functions<FunctionImplementation>();
	
	private static TreeSet<Function> aggregations = new TreeSet<Function>();
	private static TreeSet<Function> castFunctions = new TreeSet<Function>();

	private int toolType;
	private int dbType;
	/**
	 * Names already warned about, so each missing name is logged at most once per instance. Keyed
	 * by name only, not argc. getImplementation and getFormat share this set, so a name that
	 * already warned in one is not reported again by the other.
	 */
	private HashSet<String> unknownFunctions;

	static{
		// A file under the configured home takes precedence over the classpath resource. Any
		// exception is swallowed, which leaves the tables empty so every lookup returns null.
		try {
			DocumentBuilder db = XmlUtil.getDocumentBuilder();
			Document doc = null;
			File fDoc;
			fDoc = new File(MimbConfiguration.getMimbHome(),"conf/MIRFunctionMapping/MIR_Neutral_Function.xml");
			if (fDoc.exists()) {
				doc = db.parse(fDoc);
			} else {
				doc = db.parse(Thread.currentThread().getContextClassLoader().getResourceAsStream("MIR_Neutral_Function.xml"));
			}
			
			if(doc != null){
				loadFunctions(doc.getDocumentElement());
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Constructor which defines the conversion context
	 * @param toolType
	 * @param dbType
	 */
	public MIRFunctionMapping(int toolType, int dbType){
		this.toolType = toolType;
		this.dbType = dbType;
		unknownFunctions = new HashSet<String>();
	}

	/**
	 * Returns the implementation associated to the supplied name and argc.
	 * @param name Name of the function to search.
	 * @param argc Function argument count.
	 * @return The function implementation or <code>null</code> if not found.
	 */
	public FunctionImplementation getImplementation(String name, int argc){
		// If the database and the tool used are not set,
		// we keep the initial function name.
		if (toolType == 0 && dbType == 0) {
			// With neither type set, lookups return null and log nothing.
			return null;
		}
		
		final FunctionImplementation impl = implementations.get(name, String.valueOf(argc), dbType, toolType);
		
		if(impl == null && !unknownFunctions.contains(name)){
			// Warns that no implementation have been found.
			unknownFunctions.add(name);
			EXPLIB.IMPL_NOT_FOUND.log(name,
									  String.valueOf(argc),
									  MIRExpressionToolType.getName(toolType),
									  MIRExpressionLangType.getName(dbType));
		}
		return impl;
	}
	
	/**
	 * Returns the format associated to the supplied MIR name.
	 * @param name MIR name of the function for which a format is searched.
	 * @param argc Argument count.
	 * @return The function format description or <code>null</code> if not found.
	 */
	public FunctionFormat getFormat(String name, int argc) {
		// If the database and the tool used are not set, we keep the initial function name.
		if (toolType == 0 && dbType == 0) {
			return null;
		}

		final FunctionFormat entry = formats.get(name, String.valueOf(argc), dbType, toolType);
		
		if(entry == null && !unknownFunctions.contains(name)){
			// Warns that no format have been found.
			unknownFunctions.add(name);
			EXPLIB.FUNC_NOT_FOUND.log(name,
									  String.valueOf(argc),
									  MIRExpressionToolType.getName(toolType),
									  MIRExpressionLangType.getName(dbType));
		}

		return entry;
	}
	
	/**
	 * Indicates whether or not the specified function is an aggregation function or not.
	 * @param name Name of the function.
	 * @param argc Argument count.
	 * @return <code>true</code> if the specified function is an aggregation function
	 * or <code>false</code> otherwise.
	 */
	public boolean isAggregation(String name, int argc) {
		// Database and tool type are 0 here to match how loadFunctions registers aggregates, so
		// the check does not depend on the target.
		final Function aggregateFunction = new Function(name, String.valueOf(argc), 0, 0);
		return aggregations.contains(aggregateFunction);
	}
	
	/**
	 * Indicates whether or not the specified function is an cast function or not.
	 * @param name Name of the function.
	 * @param argc Argument count.
	 * @return <code>true</code> if the specified function is an cast function
	 * or <code>false</code> otherwise.
	 */
	public boolean isCast(String name, int argc) {
		final Function castFunction = new Function(name, String.valueOf(argc), 0, 0);
		return castFunctions.contains(castFunction);
	}

	private static void loadFunctions(Element root){
		NodeList l = root.getElementsByTagName("Section");
		for(int index = 0; index < l.getLength(); index++){
			Element cur = (Element) l.item(index);
			NodeList functions = cur.getElementsByTagName("fn");
			for(int funcIndex = 0; funcIndex < functions.getLength(); funcIndex++){
				Element functionEl = (Element) functions.item(funcIndex);
				
				// Reads the current function general information
				String mirName = functionEl.getAttribute("name");
				// Only the exact lowercase value "true" sets the flag. A missing attribute reads
				// as an empty string, i.e. false.
				final boolean isAggregate = functionEl.getAttribute("aggregate").equals("true");
				final boolean isCast = functionEl.getAttribute("cast").equals("true");


				NodeList impls = functionEl.getElementsByTagName("impls");
				for(int implsIndex = 0; implsIndex < impls.getLength(); implsIndex++){
					Element implsEl = (Element) impls.item(implsIndex);
					String argc = implsEl.getAttribute("argc");
					// Missing argc is only logged. The implementations are still registered with
					// an empty argc string.
					if (argc.isEmpty()) {
						EXPLIB.MISSING_ARGC.log(mirName);
					}

					NodeList implList = implsEl.getElementsByTagName("impl");
					for(int implIndex = 0; implIndex < implList.getLength(); implIndex++){
						Element implEl = (Element) implList.item(implIndex);
						String target = implEl.getAttribute("target");
						String realName = implEl.getAttribute("name");
						String format = implEl.getAttribute("format");
						String returnType = implEl.getAttribute("returnType");
						String returnLength = implEl.getAttribute("returnLength");

						// The target is resolved as both a language and a tool type. Either may be
						// -1, and the entry is skipped only when both are.
						int dbType = MIRExpressionLangType.getByName(target);
						int toolType = MIRExpressionToolType.getByName(target);

						if(dbType == -1 && toolType == -1){
							// The target tag is invalid
							EXPLIB.INVALID_TARGET.log(mirName, target);
							continue;
						}
						
						// Treats the implementation tag if any
						if(!realName.isEmpty()){
							FunctionImplementation impl = new FunctionImplementation(mirName, realName, argc, dbType, toolType, returnType, returnLength);
							// A duplicate is not registered, and its res and arg tags are not
							// read.
							if(!implementations.add(impl)){
								EXPLIB.CANNOT_BUILD_IMPLEMENTATION.log(mirName, target, realName, argc);
								FunctionImplementation prev = implementations.get(realName, argc, dbType, toolType);
								if(prev != null){
									EXPLIB.PREVIOUS_IMPLEMENTATION.log(prev.getMirName());
								}
							} else {
								final Element resTag = XmlUtil.getFirstElement(implEl, "res");
								if(resTag != null){
									// The "feature" comparison ignores case.
									impl.setLookupFunction(resTag.getAttribute("type").compareToIgnoreCase("feature") == 0);
								}
								
								NodeList arguments = implEl.getElementsByTagName("arg");
								for(int argIndex = 0; argIndex < arguments.getLength(); argIndex++){
									Element argEl = (Element) arguments.item(argIndex);
									String pos = argEl.getAttribute("pos");
									String hasData = argEl.getAttribute("data");
									String type = argEl.getAttribute("condition");
									// Data defaults to true unless "false". Condition defaults to
									// false unless "true".
									impl.addArgument(pos, !"false".equalsIgnoreCase(hasData), "true".equalsIgnoreCase(type));
								}
							}
							
							// Adds in "aggregations" and/or "castFunctions" collection wrt the current function.
							if(isAggregate){
								final Function aggregateFunction = new Function(mirName, argc, 0, 0);
								aggregations.add(aggregateFunction);
							}
							if(isCast){
								final Function castFunction = new Function(mirName, argc, 0, 0);
								castFunctions.add(castFunction);
							}
						}

						// Treats the format tag if any
						if(!realName.isEmpty() || !format.isEmpty()) {
							FunctionFormat ff = new FunctionFormat(mirName, realName, format, argc, dbType, toolType);
							if(!formats.add(ff) && !format.isEmpty()){
								EXPLIB.CANNOT_BUILD_FORMAT.log(mirName, target, format);
								FunctionFormat prev = formats.get(mirName, argc, dbType, toolType);
								if(prev != null){
									EXPLIB.PREVIOUS_FORMAT.log(prev.getMirName());
								}
							}
						}
						// Warns whether or not the current arg/res are ignored
						if(realName.isEmpty()){
							if(XmlUtil.getFirstElement(implEl, "res") != null){
								EXPLIB.RES_IGNORED.log(mirName, target, format);
							}
							if(implEl.getElementsByTagName("arg").getLength() != 0){
								EXPLIB.ARG_IGNORED.log(mirName, target, format);
							}
							if(format.isEmpty()) {
								EXPLIB.TARGET_IGNORED.log(mirName, target);
							}
						}
					}
					// Logged after processing, for an impls tag that has no impl children.
					if(implList.getLength() == 0){
						// The current "impls" tag does not have "impl" tags
						EXPLIB.NO_IMPLEMENTATION.log(mirName);
					}
				}
				
				if(impls.getLength() == 0){
					// The current fn tag does not have "impls" tags
					EXPLIB.NO_IMPLEMENTATION.log(mirName);
				}
			}
		}
	}
}
