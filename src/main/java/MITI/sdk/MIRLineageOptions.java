package MITI.sdk;

/**
 * Internal representation of lineage options. This enumeration is used by lineage functions
 * on Column element to specify desired options.
 */
public class MIRLineageOptions
{
    /**
     * Each option is a distinct power of two, so options combine with bitwise OR into one int and
     * are tested with AND. For example, SORTED | STAR gives 0x104.
     */
    public final static int AMBIGUOUS = 0x01; //ambiguous link is found
    public final static int AGGREGATED = 0x02; //aggregation rules are used
    public final static int SORTED = 0x04; //sorted output
    public final static int QUERY_LOOKUP = 0x08; //lookup query
    public final static int QUERY_UNION = 0x10; //union query
    public final static int QUERY_JOIN = 0x20; //join query
    public final static int QUERY_FILTER = 0x40; //filter query
    public final static int CONDITION = 0x80; //condition
    public final static int STAR = 0x100; //star (all columns)
    public final static int BY_POSITION = 0x200; //columns matched by position
    public final static int TEMPORARY = 0x400; //temporary
    public final static int CANDIDATE = 0x800; //candidate
    public final static int CASE_SENSITIVE = 0x1000; //case sensitive name comparison
    public final static int BY_NAME = 0x2000;	//By Name
}
