package MITI.expression.analyzer.engine;

/**
 * A bit set. Only NEW_STATEMENT is defined, and it is set after construction and after reset().
 */
public class MIRParserFlags {
    /** Parser flag.*/
    public static int NONE = 0;
    /** Parser flag.*/
    public static int NEW_STATEMENT = 1;

    private int flags;

    /**
     * Creates flags with the new-statement flag set.
     *
     */
    public MIRParserFlags() {
        reset();
    }

    /**
     * Resets parser flag.
     *
     */
    public void reset() {
        this.flags = NEW_STATEMENT;
    }

    /**
     * Returns the flags.
     *
     * @return flags
     */
    public int getParserFlags() {
        return flags;
    }

    /**
     * Flag if statement is new
     *
     * @param newStatement statement if is new
     */
    public void flagNewStatement(boolean newStatement) {
        if (newStatement) {
            // Sets or clears only the NEW_STATEMENT bit and leaves any other bits as they are.
            this.flags = this.flags | NEW_STATEMENT;
        } else {
            this.flags = this.flags & (~NEW_STATEMENT);
        }
    }

    /**
     * Returns true if statement is new.
     *
     * @return true or false
     */
    public boolean isNewStatement() {
        return (this.flags & NEW_STATEMENT) == NEW_STATEMENT;
    }
}
