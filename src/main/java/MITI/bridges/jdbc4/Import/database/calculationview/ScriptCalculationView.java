/*
 * View node kind that stores a script string alongside the inherited columns and links.
 */
package MITI.bridges.jdbc4.Import.database.calculationview;

public class ScriptCalculationView extends CalculationView {
    String script;
    public ScriptCalculationView(String name) {
        super(name);
    }
    public ScriptCalculationView() {
        super();
    }
    public void setScript(String script) {
        this.script=script;
    }
    public String getScript() {
        return script;
    }
}
