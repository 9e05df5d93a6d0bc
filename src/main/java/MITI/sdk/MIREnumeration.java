/*
 * Holds one item chosen from three parallel tables that a subclass supplies: item values, display
 * labels and C++ names, where the same position in each table describes the same item. The
 * instance methods move the chosen index by value, label or C++ name, and a lookup that fails
 * leaves the choice unchanged. The static helpers give the same translations for callers that have
 * no instance, with null or -1 meaning that nothing matched.
 */
package MITI.sdk;

/**
 * Base of the enumerated attribute types. A subclass hands in three parallel tables: the item
 * values, their display labels and their C++ names. An instance holds one chosen item (index -1
 * while none is chosen).
 */
public abstract class MIREnumeration {

    /**
     * All three tables must have the same length, because a single index is used to read all of
     * them.
     */
    protected int[] items;
    protected String[] labels;
    protected String[] cppStrings;
    /**
     * An index of -1 means no item has been chosen; get throws in that state, and toString and
     * toCppString return null.
     */
    protected int index = -1;

    /**
     * Keeps references to the subclass's arrays as they are, so all instances of a subclass can
     * share the same tables.
     */
    protected MIREnumeration(int[] items, String[] labels, String[] cppStrings) {
        this.items = items;
        this.labels = labels;
        this.cppStrings = cppStrings;
    }

    protected MIREnumeration(int[] items, String[] labels, String[] cppStrings, Object value) {
        this(items, labels, cppStrings);
        set(value);
    }

    /**
     * @return the chosen item as a Byte
     * @throws IllegalStateException when no item is chosen
     */
    public Object get() {
        // Narrows the stored int to a byte before boxing it; for example, items {0, 1, 2} with
        // index 2 returns Byte 2.
        if (index == -1) {
            throw new IllegalStateException();
        }
        return Byte.valueOf((byte) items[index]);
    }

    /**
     * Choose an item by its value (a Number) or its label (a String).
     * @param value the item value or label
     * @return true when the value named an item
     */
    public boolean set(Object value) {
        // Any Number is compared by its intValue, so Integer 5 and Long 5 both match item 5; a
        // type that is neither a Number nor a String matches nothing.
        int found = -1;
        if (value instanceof Number) {
            found = indexOf(items, ((Number) value).intValue());
        } else if (value instanceof String) {
            found = indexOf(labels, (String) value);
        }
        // A failed lookup returns false before the index changes, so the earlier choice stays in
        // place.
        if (found == -1) {
            return false;
        }
        index = found;
        return true;
    }

    /**
     * Choose an item by its C++ name.
     * @param value the C++ name
     * @return true when the name named an item
     */
    public boolean setCppString(String value) {
        int found = indexOf(cppStrings, value);
        if (found == -1) {
            return false;
        }
        index = found;
        return true;
    }

    public String toString() {
        return index == -1 ? null : labels[index];
    }

    public String toCppString() {
        return index == -1 ? null : cppStrings[index];
    }

    private static int indexOf(int[] items, int item) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == item) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Labels are matched with exact, case-sensitive equals; for example, labels {"Yes", "No"} give
     * 1 for "No" and -1 for "no".
     */
    private static int indexOf(String[] strings, String s) {
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].equals(s)) {
                return i;
            }
        }
        return -1;
    }

    /** @return the label of an item, or null for an unknown item */
    protected static String toString(int[] items, String[] labels, int item) {
        int i = indexOf(items, item);
        return i == -1 ? null : labels[i];
    }

    /** @return the item of a label, or -1 for an unknown label */
    protected static int parseString(int[] items, String[] labels, String s) {
        // Goes from label to item in two lookups: with items {3, 7} and labels {"A", "B"}, "B" is
        // found at position 1 and returns 7.
        int i = indexOf(labels, s);
        return i == -1 ? -1 : items[i];
    }

    /** @return the C++ name of an item, or null for an unknown item */
    protected static String toCppString(int[] items, String[] cppStrings, int item) {
        int i = indexOf(items, item);
        return i == -1 ? null : cppStrings[i];
    }

    /** @return the item of a C++ name, or -1 for an unknown name */
    protected static int parseCppString(int[] items, String[] cppStrings, String s) {
        int i = indexOf(cppStrings, s);
        return i == -1 ? -1 : items[i];
    }
}
