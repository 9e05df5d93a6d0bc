/*
 * Describes one page of rows; getStart is the only method that combines the three fields.
 */
package MITI.server.services.common.filters;

/**
 * A page of results: its size, its number counted from 0 and the offset of its first row.
 */
public class Page {
	private int size;
	private int number;
	private int offset;

	public Page(int size, int number, int offset) {
		this.size = size;
		this.number = number;
		this.offset = offset;
	}

	/** @return The first page of the given size. */
	public static Page first(int size) {
		return new Page(size, 0, 0);
	}

	public int getSize() {
		return size;
	}

	/** @return The index of the first row of the page. */
	public int getStart() {
		// A page of size 20 starts at number times 20 plus offset, so page 2 with offset 5 starts
		// at row 45.
		return number * size + offset;
	}
}
