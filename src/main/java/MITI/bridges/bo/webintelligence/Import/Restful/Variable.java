/*
 * Adds a formula text to an expression; the formula stays null until setDefinition is called.
 */
package MITI.bridges.bo.webintelligence.Import.Restful;

/**
 * A variable of a document: an expression with its formula.
 */
public class Variable extends Expression {

    private String definition;

    public Variable(String id, String name) {
        super(id, name);
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }
}
