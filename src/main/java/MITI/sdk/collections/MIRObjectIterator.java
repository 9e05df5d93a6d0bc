/*
 * Chains several iterators into one, moving to the next one when the current one is exhausted or
 * null, and refuses removal.
 */
package MITI.sdk.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Read-only iterator over the objects of one or more collections, one after the other.
 * @param <T> objects iterated
 */
public class MIRObjectIterator<T> implements Iterator<T> {

	private final Iterator<? extends T>[] iterators;
	private int current = 0;

	@SafeVarargs
	public MIRObjectIterator(Iterator<? extends T>... iterators) {
		this.iterators = iterators;
	}

	public boolean hasNext() {
		// Skips null and exhausted iterators by advancing current; for (empty, null, [a]) it stops
		// at 2, and next returns a.
		while (current < iterators.length) {
			if (iterators[current] != null && iterators[current].hasNext()) {
				return true;
			}
			current++;
		}
		return false;
	}

	public T next() {
		// Calling hasNext first leaves current on an iterator that still has an element.
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		return iterators[current].next();
	}

	/**
	 * Links are changed through the add and remove methods of the objects only.
	 */
	public void remove() {
		throw new UnsupportedOperationException();
	}
}
