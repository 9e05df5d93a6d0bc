/*
 * Static helpers that every model class uses for its link fields. A link starts as null, get
 * creates a one-object collection on the first add and swaps it for a multi-object one on the
 * second, and the read helpers turn a null link into an empty result. A global flag decides
 * whether newly created collections compare names with case.
 */
package MITI.sdk;

import MITI.sdk.collections.MIRMultiObjectCollection;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;
import MITI.sdk.collections.MIRSingleObjectCollection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Helpers the model classes use for their link collections: a link field stays null while the
 * link is empty and is created by {@link #get} on the first add.
 */
public final class MIRObjectCollections {

    /** Whether name-keyed collections created from now on compare names with case. */
    private static boolean sdkCaseSensitive = true;

    private MIRObjectCollections() {
    }

    public static void __setSdkCaseSensitive(boolean caseSensitive) {
        sdkCaseSensitive = caseSensitive;
    }

    public static boolean __getSdkCaseSensitive() {
        return sdkCaseSensitive;
    }

    /**
     * Called before each add: a null link gets a collection for one object, and a collection
     * already holding its one object is replaced by one that holds several.
     * @return the collection to add to
     */
    public static <T extends MIRObject> MIRObjectCollection<T> get(MIRObjectCollection<T> collection, MIRSdkCollection.Type type) {
        // Example: the first add gets a new single collection; the second sees it holding one
        // object and gets a multi collection built from it; every later add gets that multi
        // collection back. Callers must store the result in their field.
        if (collection == null) {
            // The flag is read here, so changing it affects only single collections created
            // afterwards.
            return new MIRSingleObjectCollection<T>(type, sdkCaseSensitive);
        }
        if (collection instanceof MIRSingleObjectCollection && !collection.isEmpty()) {
            return new MIRMultiObjectCollection<T>((MIRSingleObjectCollection<T>) collection);
        }
        return collection;
    }

    /**
     * @return a sorted copy of the collection, empty when it is null; changing it leaves the link
     *         unchanged
     */
    public static <T extends MIRObject> SortedSet<T> sortedSet(MIRObjectCollection<T> collection) {
        if (collection == null) {
            return new TreeSet<T>();
        }
        // The values are copied into a TreeSet, so the result is ordered by the elements' natural
        // ordering.
        return new TreeSet<T>(collection.values());
    }

    /**
     * @return a set holding the object; empty when it is null
     */
    public static <T extends MIRObject> SortedSet<T> singleton(T object) {
        TreeSet<T> set = new TreeSet<T>();
        if (object != null) {
            set.add(object);
        }
        return set;
    }

    /**
     * A new empty set. The raw type lets callers take an iterator of any element type from it.
     */
    @SuppressWarnings("rawtypes")
    public static SortedSet emptySet() {
        // A new set on each call, so a caller that adds to it cannot affect other empty results.
        return new TreeSet();
    }

    /**
     * A new empty list, raw like {@link #emptySet()}.
     */
    @SuppressWarnings("rawtypes")
    public static List emptyList() {
        return new ArrayList();
    }

    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        // Collections.sort is stable, so elements the comparator finds equal keep their order.
        Collections.sort(list, comparator);
    }
}
