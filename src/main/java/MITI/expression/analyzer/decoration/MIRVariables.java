package MITI.expression.analyzer.decoration;

import MITI.expression.analyzer.engine.MIRParserOptions;
import MITI.sdk.MIRArgumentType;
import MITI.sdk.MIRElementNamePart;
import MITI.sdk.MIRElementNode;
import MITI.sdk.MIRElementType;
import MITI.sdk.MIRObject;
import MITI.sdk.MIROperation;
import MITI.sdk.MIROperationNode;
import MITI.sdk.MIRStatementNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

/**
 * Tracks variables through nested scopes. The bottom entry is a root scope with no statement, so
 * its type reads as -1. Each popped scope is merged into the one below it.
 */
public class MIRVariables {
    private MIRParserOptions options = null;
    private Stack<Variables> stack = new Stack<Variables>();

    /**
     * Creates a variable tracker with a root scope.
     *
     * @param options the parser options used to compare names
     */
    public MIRVariables(MIRParserOptions options) {
        this.options = options;
        // The root scope is never merged anywhere. handle() reads stack.lastElement(), so at least
        // this one scope must stay on the stack.
        stack.add(new Variables(null));
    }

    /**
     * Returns the options associated with variables property.
     *
     * @return the option of the MIR parser, used for variables
     */
    public MIRParserOptions getOptions() {
        return options;
    }

    /**
     * Opens a new variable scope for the given statement.
     *
     * @param statement the statement handle
     */
    public void pushStatement(MIRStatementNode statement) {
        stack.add(new Variables(statement));
    }

    /**
     * This method pops statement from the top of the stack
     * and merges its variables into the enclosing scope.
     *
     */
    public void popStatement() {
        int index = stack.size() - 1;
        // Index 0 is the root scope: it is removed without being merged.
        if (index >= 0) {
            Variables variables = stack.remove(index);
            if (index >= 1) {
                stack.lastElement().addAll(variables);
            }
        }
    }

    /**
     * Opens a new branch scope of the current statement.
     *
     * @param otherwise true if the branch is the default branch
     */
    public void pushBranch(boolean otherwise) {
        if (!stack.isEmpty()) {
            Variables variables = stack.lastElement();
            // Only type 19 statements count their branches. addAll uses branchCount and hasDefault
            // to decide whether every branch assigned a variable.
            if (variables.getStatementType() == 19) {
                variables.branchCount++;
                variables.hasDefault |= otherwise;
            }
        }
        // A branch scope has no statement of its own, so its type is -1 and it merges into the
        // statement scope like any other scope.
        stack.add(new Variables(null));
    }

    /**
     * Pops the created branch.
     *
     */
    public void popBranch() {
        popStatement();
    }

    /**
     * Declares, assigns or references a variable for the element node.
     *
     * @param nample the element node
     * @return true if the node was declared or resolved to a variable that is not an alias
     */
    public boolean handle(MIRElementNode nample) {
        byte elementKind = nample.getKind();
        short elementType = nample.getDestinationElementType();
        int stmtType = stack.lastElement().getStatementType();
        // Kind 0 or element type 24 always declares a non-alias, whatever the statement type.
        if (elementKind == 0 || elementType == 24) {
            // variable declaration
            declare(nample, false);
            return true;
        } else if (elementKind == 2) {
            if (elementType == 75) {
                if (stmtType == 8 || stmtType == 3 || stmtType == 1) {
                    // Statement type 1 always redeclares. Types 8 and 3 declare only when the name
                    // does not already resolve.
                    if (stmtType == 1 || get(nample) == null) {
                        // variable declaration
                        declare(nample, true);
                        return false;
                    }
                } else if (stmtType == 15) {
                    if (set(nample)) {
                        return true;
                    }
                }
            } else if (elementType == 77) {
                if (stmtType == 0 || stmtType == 1 || stmtType == 15) {
                    MIRObject parent = nample.getParent();
                    // The parent must not be null here.
                    if (parent.getElementType() == MIRElementType.OPERATOR_NODE && parent.getName().equals("=")) {
                        if (set(nample)) {
                            return true;
                        }
                    } else if (options.getLangType() == 4 && stmtType == 1) {
                        // variable declaration
                        declare(nample, true);
                        return false;
                    }
                }
            }
        } else if (elementKind == 3) {
            if (elementType == 75) {
                // Nodes with an empty name are never declared. They fall through to a plain
                // reference.
                if (!nample.getName().isEmpty() && (stmtType == 8 || stmtType == 3 || stmtType == 1) && get(nample) == null) {
                    // variable declaration
                    declare(nample, true);
                    return false;
                }
            }
        }

        // symbol referencing
        Variable variable = use(nample);
        if (variable != null && !variable.alias) {
            return true;
        }

        return false;
    }

    /**
     * Gets the first value node of the variable matching the object.
     *
     * @param instance the object to look up
     * @return the first value node, or null if no variable matches
     */
    public MIRElementNode get(MIRObject instance) {
        Variable variable = get(instance, false);
        if (variable != null) {
            // nodes is never empty: it starts with the constructing node, and a clear in addAll is
            // always followed by an add of a non-empty list.
            return variable.nodes.get(0);
        }
        return null;
    }

    /**
     * Gets variable member.
     *
     * @param instance an element
     * @param decared true to accept declared variables only
     * @return variable
     */
    private Variable get(MIRObject instance, boolean decared) {
        short elementType;
        if (instance instanceof MIRElementNode) {
            elementType = ((MIRElementNode) instance).getDestinationElementType();
        } else if ((Object) instance instanceof MIRElementNamePart) {
            elementType = ((MIRElementNamePart) (Object) instance).getSourceElementType();
        } else if (instance instanceof MIROperationNode) {
            // Operation nodes are looked up as element type 23.
            elementType = 23;
        } else {
            elementType = instance.getElementType();
        }

        String[] name = getVariableName(instance);
        return get(name, elementType, decared);
    }

    /**
     * Gets variable object value through the name and element type.
     *
     * @param name variable name
     * @param elementType the element type
     * @param declared true to accept declared variables only
     * @return variable object
     */
    private Variable get(String[] name, short elementType, boolean declared) {
        int index = stack.size() - 1;
        // Innermost scope first, so an inner variable shadows an outer one with the same name.
        for (int i = index; i >= 0; i--) {
            Variable variable = stack.get(i).get(name, elementType, declared);
            if (variable != null) {
                return variable;
            }
        }
        return null;
    }

    /**
     * Declares a new variable/parameter/column in the list.
     *
     * @param nample declares member element based on the request
     * @param alias whether the declared variable is an alias
     */
    private void declare(MIRElementNode nample, boolean alias) {
        Variables tos = null;
        int index = stack.size() - 1;
        // With only the root scope on the stack, the declaration is dropped.
        if (index >= 1) {
            tos = stack.get(index);
            // A type 12 statement does not own declarations; they go to the scope beneath it.
            if (tos.getStatementType() == 12) {
                tos = stack.get(index - 1);
            }
        }

        if (tos != null) {
            Variable variable = tos.add(nample, true);
            variable.alias = alias;
        }
    }

    /**
     * Sets or updates a variable in the variable list.
     *
     * @param nample sets member element based on the request
     * @return true if a declared variable was found and updated
     */
    private boolean set(MIRElementNode nample) {
        Variables tos = null;
        // The assignment is recorded one level below the top, in the scope enclosing the current
        // statement. With only the root on the stack, nothing is recorded and false is returned.
        int index = stack.size() - 2;
        if (index >= 0) {
            tos = stack.get(index);
        }

        if (tos != null) {
            // Only variables already declared in some scope accept an assignment.
            Variable variable = get(nample, true);
            if (variable != null) {
                tos.add(nample, false);
                // link the declaration's value nodes to the last name part of the assigned node
                if (variable.type == 24 && variable.kind == 2) {
                    for (MIRElementNode value : variable.nodes) {
                        MIRElementNamePart part = MIRDecorUtil.getLastPart(nample);
                        if (!part.containsReferencedElement(value)) {
                            part.addReferencedElement(value);
                        }
                    }
                }

                return true;
            }
        }

        return false;
    }

    /**
     * References a variable in the list.
     *
     * @param nample uses member element based on the request
     * @return true if a complete variable was referenced
     */
    public boolean use(MIROperationNode nample) {
        int index = stack.size() - 1;
        // Every scope visited adds references. An incomplete inner match links its values and the
        // search goes on outward, so outer values get linked too.
        for (int i = index; i >= 0; i--) {
            if (stack.get(i).set(nample)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the variable object through the nample element.
     *
     * @param nample uses member element in a query
     * @return variable object
     */
    private Variable use(MIRElementNode nample) {
        int index = stack.size() - 1;
        // Same outward walk as the operation variant. Scopes holding incomplete matches still add
        // references, and kind 2 nodes are recorded in them.
        for (int i = index; i >= 0; i--) {
            Variable variable = stack.get(i).set(nample);
            if (variable != null && variable.complete) {
                return variable;
            }
        }
        return null;
    }

    /**
     * Gets the name parts of the object.
     *
     * @param instance the object
     * @return the name parts, or null if the object is null
     */
    private static String[] getVariableName(MIRObject instance) {
        if (instance == null) {
            return null;
        }

        String[] name = null;
        List<?> nameParts = null;
        if (instance instanceof MIRElementNode) {
            nameParts = ((MIRElementNode) instance).getElementNamePartByPosition();
        } else if (instance instanceof MIROperationNode) {
            nameParts = ((MIROperationNode) instance).getElementNamePartByPosition();
        } else {
            name = new String[]{instance.getName()};
        }

        if (nameParts != null) {
            // Parts are taken in position order, so "a.b" becomes {"a", "b"}.
            name = new String[nameParts.size()];
            int size = nameParts.size();
            for (int i = 0; i < size; i++) {
                name[i] = ((MIRElementNamePart) nameParts.get(i)).getName();
            }
        }
        return name;
    }

    /**
     * A class used for variables.
     *
     */
    private class Variables {
        private MIRStatementNode stmt = null;
        // number of branches pushed for this statement
        private int branchCount = 0;
        private boolean hasDefault = false;
        private HashMap<VariableName, Variable> vars = new HashMap<VariableName, Variable>();

        /**
         * Creates a constructor for a new instance.
         *
         * @param stmt the statement
         */
        Variables(MIRStatementNode stmt) {
            this.stmt = stmt;
        }

        /**
         * Returns the type for the element, otherwise -1.
         *
         * @return statementNodeType
         */
        int getStatementType() {
            if (stmt != null) {
                return stmt.getStatementType();
            }
            return -1;
        }

        /**
         * Adds the element to the vars list.
         *
         * @param variables adds member elements
         */
        void addAll(Variables variables) {
            int stmtType = getStatementType();
            // Types 6 and 21 take every non-alias variable from the child, declared ones included.
            // They replace same-name entries whole, with no merge of values and no completeness
            // check.
            if (stmtType == 6 || stmtType == 21) {
                // add only the variables that are not aliases
                for (Variable variable : variables.vars.values()) {
                    if (!variable.alias) {
                        vars.put(variable, variable);
                    }
                }
            } else {
                for (Variable variable : variables.vars.values()) {
                    // the scope of a declared variable ends after statement
                    if (variable.isDeclared()) {
                        continue;
                    }

                    Variable myVariable = vars.get(variable);
                    if (variables.getStatementType() == 19) {
                        // check if all the branches assign a value to the variable
                        variable.complete &= variables.hasDefault && variable.nodes.size() == variables.branchCount;
                    }

                    if (myVariable == null) {
                        // new added
                        vars.put(variable, variable);
                    } else {
                        // update values
                        if (variable.isComplete() && stmtType != 19) {
                            myVariable.nodes.clear();
                        }
                        myVariable.add(variable);
                    }
                }
            }
        }

        /**
         * Gets variable object value through the name and element type.
         *
         * @param name returns the element name
         * @param elementType the element type
         * @param declared true to accept declared variables only
         * @return variable object
         */
        Variable get(String[] name, short elementType, boolean declared) {
            Variable variable = vars.get(new VariableName(name));
            // A name match alone is not enough: the element type must also pass checkCompatible.
            if (variable != null && variable.checkCompatible(elementType)) {
                if (!declared || variable.isDeclared()) {
                    return variable;
                }
            }
            return null;
        }

        /**
         * Adds a variable for the element node.
         *
         * @param nample the element node
         * @param declared whether the variable is declared
         * @return the added variable object
         */
        Variable add(MIRElementNode nample, boolean declared) {
            Variable variable = new Variable(nample, declared);
            // A plain assignment replaces the entry. It keeps declare, type and alias from an
            // earlier declared entry in the same scope, but not its kind.
            if (!declared) {
                Variable existingVariable = vars.get(variable);
                // keep the declaration info of an earlier declared variable
                if (existingVariable != null && existingVariable.declare) {
                    variable.declare = existingVariable.declare;
                    variable.type = existingVariable.type;
                    variable.alias = existingVariable.alias;
                }
            }
            vars.put(variable, variable);
            return variable;
        }

        /**
         * Sets variable object for the name and element type
         *
         * @param nample using variable using nample
         * @return variable object
         */
        Variable set(MIRElementNode nample) {
            String[] name = getVariableName(nample);
            Variable variable = get(name, nample.getDestinationElementType(), false);
            if (variable != null) {
                MIRElementNamePart lastPart = MIRDecorUtil.getLastPart(nample);
                for (MIRElementNode value : variable.getValues()) {
                    // Where a value belongs to a query, the query node is linked instead of the
                    // value itself.
                    if (value.getQueryNode() != null) {
                        if (!lastPart.containsReferencedElement(value.getQueryNode())) {
                            lastPart.addReferencedElement(value.getQueryNode());
                        }
                    } else if (!lastPart.containsReferencedElement(value)) {
                        lastPart.addReferencedElement(value);
                    }
                }

                // A kind 2 reference replaces this scope's entry with one holding only this node,
                // and complete is reset to true.
                if (nample.getKind() == MIRArgumentType.OUT) {
                    add(nample, false);
                }
                return variable;
            }

            // search by removing the last name part e.g., given 'tableA.pk', checks tableA
            while (name.length > 1) {
                name = Arrays.copyOf(name, name.length - 1);
                variable = get(name, MIRElementType.ELEMENT, false);
                if (variable != null) {
                    MIRElementNode first = variable.getValues().get(0);
                    if (first != null) {
                        MIRElementNamePart ownerElement = (MIRElementNamePart) nample.getElementNamePartByPosition().get(name.length - 1);
                        if (!ownerElement.containsReferencedElement(first)) {
                            ownerElement.addReferencedElement(first);
                        }
                        return variable;
                    }
                }
            }

            return null;
        }

        /**
         * Sets variable for MIROperationNode in the vars list.
         *
         * @param nample element
         * @return true if the variable exists and is complete, false otherwise
         */
        boolean set(MIROperationNode nample) {
            // Type 0 accepts a variable of any element type.
            Variable variable = get(getVariableName(nample), MIRElementType.ELEMENT, false);
            if (variable != null) {
                for (MIRElementNode value : variable.getValues()) {
                    if (value.getQueryNode() != null) {
                        if (!nample.containsReferencedElement(value.getQueryNode())) {
                            nample.addReferencedElement(value.getQueryNode());
                        }
                    } else if (!nample.containsReferencedElement(value)) {
                        nample.addReferencedElement(value);
                    }
                }
                return variable.complete;
            }
            return false;
        }
    }

    /**
     * A multi-part variable name compared with the parser's collation rules.
     *
     */
    private class VariableName {
        /**
         * Compared part by part through options.compareNames, so equality follows the language's
         * collation mode.
         */
        private String[] name;

        VariableName(String[] name) {
            this.name = name;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            for (String part : name) {
                // Parts are upper-cased so that names equal under case-insensitive compare hash
                // alike. Case-sensitive equality implies this as well.
                result = prime * result + part.toUpperCase().hashCode();
            }
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof VariableName)) {
                return false;
            }
            VariableName var = (VariableName) obj;

            // names must have the same number of parts
            if (this.name.length != var.name.length) {
                return false;
            }
            for (int i = 0; i < this.name.length && i < var.name.length; i++) {
                // Both names are passed as unquoted, so in QuotedCaseSensitive mode they compare
                // case-insensitively.
                if (!options.compareNames(this.name[i], false, var.name[i], false)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * A class that contains the variables.
     *
     */
    private class Variable extends VariableName {
        private short type;
        private short kind;
        private boolean declare;
        private boolean alias;
        private boolean complete;
        private ArrayList<MIRElementNode> nodes = new ArrayList<MIRElementNode>();

        /**
         * Creates an instance of class.
         *
         * @param nample of an element to be used for variable
         * @param declare boolean Flag
         */
        Variable(MIRElementNode nample, boolean declare) {
            super(getVariableName(nample));
            this.type = nample.getDestinationElementType();
            this.kind = (short) nample.getKind();
            this.declare = declare;
            // Every variable starts complete. Only merges in addAll and add(Variable) can clear
            // this flag.
            this.complete = true;
            this.nodes.add(nample);
        }

        /**
         * Adds the elements.
         *
         * @param variable for elements adding
         */
        public void add(Variable variable) {
            this.complete &= variable.complete;
            this.nodes.addAll(variable.nodes);
        }

        /**
         * Returns whether the variable is declared.
         *
         * @return this.declare
         */
        public boolean isDeclared() {
            return this.declare;
        }

        /**
         * Returns the complete.
         *
         * @return this.complete
         */
        public boolean isComplete() {
            return this.complete;
        }

        /**
         * Checks if the element is compatible.
         *
         * @param elementType of an element
         * @return true if elementType is 0, equals the variable type, or is compatible with it
         */
        public boolean checkCompatible(short elementType) {
            // Type 0 is a wildcard. A type 24 variable also matches lookups for types 75 and 77.
            return elementType == 0 || this.type == elementType
                    || (this.type == 24 && (elementType == 75 || elementType == 77));
        }

        /**
         * retuns the list of  node.
         *
         * @return ArrayList
         */
        public ArrayList<MIRElementNode> getValues() {
            return this.nodes;
        }
    }

}
