package MITI.expression.analyzer.engine;

/**
 * Despite its name, langType holds the database type passed to the constructor, and toolType holds
 * the parser type.
 */
public class MIRParserOptions {
    private int toolType;
    private int langType;

    boolean supportDoubleQuoteString;
    boolean isOperation;
    boolean skipFailedStatements;

    /**
     * Creates the options for a parser type and a database type
     *
     * @param parserType a valid parser type
     * @param dbType a valid database type
     */
    public MIRParserOptions(int parserType, int dbType) {
        this.toolType = parserType;
        this.langType = dbType;
    }

    /**
     * Gets the parser type.
     *
     * @return parserType
     */
    public int getToolType() {
        return toolType;
    }

    /**
     * Sets the parser type.
     *
     * @param parserType a valid parser type
     */
    void setToolType(int parserType) {
        this.toolType = parserType;
    }

    /**
     * Gets the database type.
     *
     * @return dbType
     */
    public int getLangType() {
        return langType;
    }

    /**
     * Sets the database type.
     *
     * @param dbType a valid database type
     */
    void setLangType(int dbType) {
        this.langType = dbType;
    }

    /**
     * @return true when a statement that does not parse is skipped, with a warning, and the others are read
     */
    public boolean skipFailedStatements() {
        return this.skipFailedStatements;
    }

    public boolean supportPoundDate() {
        return this.langType == 12;
    }

    public boolean supportQuoteString() {
        return true;
    }

    public boolean supportBackslashEscaping() {
        return this.toolType == 4 ||
                this.langType == 10 ||
                this.langType == 11;
    }

    public boolean supportDoubleQuoteString() {
        // The field can only enable double-quoted strings. Languages 7, and 9 with tool 16, have
        // them regardless of the field.
        return this.langType == 7 ||
                (this.langType == 9 && this.toolType == 16) ||
                this.supportDoubleQuoteString;
    }

    public boolean supportDoubleDotOperator() {
        return this.langType == 1 ||
                this.langType == 5;
    }

    public boolean supportDoubleQuoteName() {
        return true;
    }

    public boolean supportSquareBracketName() {
        return !(this.langType == 1 ||
                this.langType == 5 ||
                this.langType == 16 ||
                this.langType == 11);

    }

    public boolean supportEscapeStringConstants() {
        return this.langType == 5;
    }

    public boolean supportAtOperator() {
        return this.langType != 2;
    }

    public boolean supportNestedStarComments() {
        return this.langType == 2;
    }

    public boolean supportVariableAssignmentThroughSelectInto() {
        // Language 5 allows this only when parsing an operation.
        return this.langType == 1 ||
                this.langType == 4 ||
                (this.langType == 5 && this.isOperation);
    }

    /**
     * the given collation mode
     *
     * @return CaseInsensitive, CaseSensitive or QuotedCaseSensitive,
     * CaseInsensitive by default
     */
    public CollationMode getCollationMode() {
        switch (this.langType) {
            case 0:
                // Language 0 is quoted-case-sensitive for any tool type other than 0.
                if (this.toolType != 0) {
                    return CollationMode.QuotedCaseSensitive;
                }
                return CollationMode.CaseInsensitive;
            case 1:
            case 3:
            case 5:
                return CollationMode.QuotedCaseSensitive;
            case 2:
            case 4:
            case 10:
                return CollationMode.CaseInsensitive;
            case 7:
            case 8:
            case 9:
                return CollationMode.CaseSensitive;
            default: // set default mode is case insensitive
                return CollationMode.CaseInsensitive;
        }
    }

    /**
     * Gets the parameter alias for the target language
     *
     * @param index a given index
     * @return the parameter alias
     * otherwise null
     */
    public String getParameterAlias(int index) {
        if (this.langType == 5) {
            // index is zero-based, so index 0 gives "$1".
            return "$" + String.valueOf(index + 1);
        }
        return null;
    }

    public boolean compareNames(String name1, boolean quoted1, String name2, boolean quoted2) {
        CollationMode mode = getCollationMode();
        if (mode == CollationMode.CaseSensitive) {
            return name1.equals(name2);
        } else if (mode == CollationMode.QuotedCaseSensitive) {
            // The quoted flags matter only in this mode. If either name is quoted, the comparison
            // is exact.
            if (quoted1 || quoted2) {
                return name1.equals(name2);
            } else {
                return name1.equalsIgnoreCase(name2);
            }
        } else {
            return name1.equalsIgnoreCase(name2);
        }
    }
}
