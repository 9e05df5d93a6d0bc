/*
 * A source of rows as tab-split string arrays, read from a file or from SAP.
 */
package MITI.bridges.SapJCo;

import MITI.MIRException;

import java.util.Iterator;

public interface ObjectIterator  extends Iterator<String[]> {
	boolean check();
	void open()  throws MIRException;
	void close();
	
	String[] current();
}
