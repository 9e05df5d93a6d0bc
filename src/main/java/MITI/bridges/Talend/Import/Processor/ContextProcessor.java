/*
 * Turns a Talend context's parameters into a JavaScript object named context and evaluates
 * Java-style expressions against it with the Nashorn engine. The constructor builds the job
 * script, then runs the shared .js files (read once when the class loads) followed by the job
 * script in this instance's own engine, so later calls to parseContextEntries see both. Parameter
 * values are cached statically by name across all instances, and the static override is consulted
 * only when a name is first seen. setContextOverride must therefore be called before the first
 * processor is built for its values to take effect.
 */
package MITI.bridges.Talend.Import.Processor;

import MITI.MIRException;
import MITI.bridges.Talend.Common.Wrappers.ContextParameterTypeWrapper;
import MITI.bridges.Talend.Common.Wrappers.ContextTypeWrapper;
import MITI.bridges.Talend.Common.Wrappers.INodeType;
import MITI.bridges.Talend.Import.ContextParameterOverride;
import MITI.bridges.Talend.Import.MIRTalendImport;
import MITI.bridges.mimb.MIRSetup;
import MITI.messages.MIRModelBridge.BLIB;
import MITI.messages.MIRTalend.MBI_TALEND;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

public class ContextProcessor {
    private ContextTypeWrapper selectedContext;
    private String jobName = "";
    /**
     * Keyed only by parameter name and shared by every instance, so the first job to define a name
     * fixes its script value for all later jobs; the entry is stored already quoted and escaped.
     */
    private static Map<String, String> parameterValuesCache = new HashMap<>();
    private static ContextParameterOverride contextOverride = new ContextParameterOverride();
    private static StringBuilder staticCode = loadJsFiles();
    private StringBuilder jobJavaScript = new StringBuilder();

    public ContextProcessor(ContextTypeWrapper selectedContext, String jobName) {
        this.selectedContext = selectedContext;
        this.jobName = jobName;
        buildClassForContext(jobJavaScript);
        BLIB.DBG_DEBUG.log("Job javaScript:" + jobJavaScript);
        // Shared code runs first so the job script and later expressions can use what it defines;
        // each failure is logged and swallowed so construction always completes.
        try {
            executeEx(staticCode.toString());
        } catch (Exception e) {
            MBI_TALEND.WARN_JS_EVALUATION_ERROR.log(
                    staticCode.toString(), e.getMessage(), "project's JavaScript", jobName);
        }
        try {
            executeEx(jobJavaScript.toString());
        } catch (Exception e) {
            MBI_TALEND.WARN_JS_EVALUATION_ERROR.log(
                    jobJavaScript.toString(), e.getMessage(), "job's JavaScript", jobName);
        }
    }

    public static void setContextOverride(ContextParameterOverride contextOverride) {
        ContextProcessor.contextOverride = contextOverride;
    }

    /**
     * Returns the evaluated result as text, or the input unchanged when it is null, empty or
     * evaluates to null; a failed evaluation yields an empty string because evaluateExpression
     * returns "" on error.
     */
    public String parseContextEntries(INodeType node, String obj) {
        String retExpr = obj;
        if (obj == null || obj.isEmpty())
            return retExpr;
        BLIB.DBG_DEBUG.log("Input Expression:" + obj);
        String res = evaluateExpression(node.getId(), obj);
        if (res != null) {
            retExpr = res;
        }
        return retExpr;
    }

    private void buildClassForContext(StringBuilder code) {
        List<ContextParameterTypeWrapper> arr = new ArrayList<>();
        if (selectedContext != null) {
            arr = selectedContext.getContextParameter();
        }

        code.append("var jobName=\"" + jobName + "\";\n");
        StringBuilder cases = new StringBuilder();
        code.append("function ContextClass() {\n");
        for (ContextParameterTypeWrapper entry : arr) {
            String val = parameterValuesCache.get(entry.getName());
            if (val == null) {
                String txtVal = contextOverride.getOverrideValue(jobName, entry.getName());
                if (txtVal == null) {
                    txtVal = entry.getRawValue();
                }
                String bounds = "";

                // String-like types, and any parameter whose value is missing or empty, are
                // emitted as a quoted JavaScript string; other types are emitted as raw script
                // text, so an id_Integer value 5 becomes the literal 5, while an id_String value
                // already wrapped in quotes has them stripped and is re-quoted.
                if (entry.getType().equals("id_Character") || entry.getType().equals("id_String") || entry.getType().equals("id_Password") || entry.getType().equals("id_Directory") || entry.getType().equals("id_File") || entry.getType().equals("id_Date") || (txtVal == null || txtVal.isEmpty())) {
                    bounds = "\"";
                    if (txtVal != null && !txtVal.isEmpty())
                        if (txtVal.endsWith("\"") && txtVal.startsWith("\"") && txtVal.length() > 1) {
                            txtVal = txtVal.substring(1, txtVal.length() - 1);
                        }
                }
                // Backslashes are doubled before quotes are escaped so the backslashes added for
                // quotes are not doubled again: a"b\c becomes a\"b\\c.
                txtVal = txtVal != null ? txtVal.replace("\\", "\\\\").replace("\"", "\\\"") : "";

                if (entry.getType().equals("id_Date")) {
                    int index = txtVal.indexOf(';');
                    // For id_Date, the text from the first ';' onward is kept, the ';' included,
                    // when that ';' is not the first character.
                    if (index > 0) {
                        txtVal = txtVal.substring(index);
                    }
                }

                txtVal = TalendHelper.setDefaultValueIfEmpty(entry, txtVal);

                val = bounds + txtVal + bounds;
                parameterValuesCache.put(entry.getName(), val);
            }

            code.append(String.format("this.%s = %s;\n", entry.getName(), val));
            cases.append("case \"" + entry.getName() + "\":\n");
            cases.append("return " + val + ";\n");
            cases.append("break;\n");
        }
        code.append("}\n");

        code.append("var context = new ContextClass();\n");
        // Appended after context is created so the extra script can refer to it.
        if (MIRTalendImport._options != null) {
            code.append(MIRTalendImport._options.getAdditionalScript());
        }
    }

    /**
     * Concatenates every non-directory .js file in the Talend/js template folder, in listing order
     * with no separator, decoding bytes with the platform default charset; a file that cannot be
     * read is skipped.
     */
    private static StringBuilder loadJsFiles() {
        StringBuilder retval = new StringBuilder();
        try {
            File FolderPath = new File(MIRSetup.getDefault().getBridgeTemplateDirectory(), "Talend/js/");
            File[] files = FolderPath.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return !pathname.isDirectory() && pathname.getName().endsWith(".js");
                }
            });
            for (File file : files) {
                try {
                    retval.append(new String(Files.readAllBytes(Paths.get(file.getAbsolutePath()))));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (MIRException e) {
            e.printStackTrace();
        }
        BLIB.DBG_DEBUG.log("Project javaScript:" + retval);
        return retval;
    }

    private String evaluateExpression(String id, String expr) {
        String retVal = "";
        try {
            // Example: "(Integer) context.port;" becomes "context.port" after cast removal,
            // trimming and dropping one trailing semicolon.
            expr = removeTypeCasting(expr);

            expr = expr.trim();
            if (expr.endsWith(";"))
                expr = expr.substring(0, expr.length() - 1);
            retVal = executeEx(expr);

        } catch (Exception e) {
            MBI_TALEND.WARN_JS_EVALUATION_ERROR.log(expr, e.toString(), id, jobName);
        }
        return retVal;
    }

    private static String removeTypeCasting(String expr) {
        return expr != null && !expr.isEmpty() ?
                expr.replaceAll("\\(\\s*(boolean|Boolean|byte|Byte|char|Character|short|Short|int|Integer|long|Long|float|Float|double|Double|String)\\s*\\)", "")
                : expr;
    }

    /**
     * One engine per instance, set during field initialization before the constructor body runs,
     * so scripts of different processors do not share global definitions.
     */
    ScriptEngine engine = new ScriptEngineManager().getEngineByName("nashorn");

    /**
     * Wraps the text in a with block over java.lang so unqualified names such as Integer resolve;
     * the value of the last statement is returned as a string, or null when eval returns null.
     */
    public String executeEx(String expr) throws ScriptException {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("var javaLang = new JavaImporter(java.lang);\n");
        sBuffer.append("with (javaLang){\n");
        sBuffer.append(expr);
        sBuffer.append("}\n");
        Object retVal = engine.eval(sBuffer.toString());
        String retValStr = null;
        if (retVal != null)
            retValStr = retVal.toString();
        return retValStr;
    }
}
