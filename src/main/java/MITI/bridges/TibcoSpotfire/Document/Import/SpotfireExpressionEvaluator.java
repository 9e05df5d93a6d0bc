/*
 * Evaluates expressions with the JavaScript engine from javax.script, after a library of helper
 * functions loaded from a classpath resource. configure must run first: it reads the resource as
 * UTF-8, logs the available script engines and picks the engine registered as JavaScript. It
 * throws MIRException when the resource or the engine is missing.
 */
package MITI.bridges.TibcoSpotfire.Document.Import;

import MITI.MIRException;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRTibcoSpotfire.MBI_TISF;
import MITI.util.file.FileUtil;
import MITI.util.rest.RestUtil;

import java.io.InputStream;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineFactory;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

public class SpotfireExpressionEvaluator {
	private static final String JS_FUNCTIONS_RESOURCE= "/JavascriptFunctions.js";
	private String jsFunctions= "";
	private ScriptEngine jsEngine;

	public void configure() throws MIRException {
		InputStream is= this.getClass().getResourceAsStream(JS_FUNCTIONS_RESOURCE);
		if(is == null) {
			throw new MIRException(BLIB.WRN_FILE_NOT_FOUND.getMessage(JS_FUNCTIONS_RESOURCE));
		}

		this.jsFunctions = RestUtil.readStream(is,FileUtil.UTF8.name());

		ScriptEngineManager manager = new ScriptEngineManager();    
        for (ScriptEngineFactory f : manager.getEngineFactories()) {
            BLIB.DBG_DEBUG.log("Script engine: " + f.getEngineName() + " (" + f.getEngineVersion() + ")");
            BLIB.DBG_DEBUG.log("Script language: " + f.getLanguageName() + " (" + f.getLanguageVersion() + ")");
            BLIB.DBG_DEBUG.log("Script aliases: " + f.getNames().toString());
        }

        jsEngine = manager.getEngineByName("JavaScript");
		if(this.jsEngine == null) {
			throw new MIRException(MBI_TISF.ERROR_INIT_JAVASCRIPT.getMessage());
		}
	}
	
	/**
	 * A null expression gives null, and an empty one gives an empty string without using the
	 * engine. Otherwise the helper functions are prepended and the value of the evaluated code is
	 * returned, or null after a ScriptException is logged. If configure has not run, jsEngine is
	 * null and a non-empty expression throws NullPointerException.
	 */
	public Object evaluateExpression(String expression) {
		Object result= null;

		if (expression != null) {
			if (expression.isEmpty()) {
				result = "";
			} else {
				try {
					String code = this.jsFunctions + "\n" + expression; // load the module code first so that the expression can call defined function
					result = jsEngine.eval(code);
				} catch (ScriptException e) {
					BLIB.DBG_DEBUG.log(e, "Error evaluating expression '" + expression + "' :" + e.getMessage());
				}
			}
		}

		return result;
    }


}
