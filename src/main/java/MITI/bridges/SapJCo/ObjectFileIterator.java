/*
 * Reads a table's rows in offline mode from the UTF-8 file <path>/<table>.txt, turning each line
 * into one array split on tabs. check tests whether that file is readable, open must run before
 * hasNext or next, and close releases the reader. hasNext reads ahead by calling next and keeping
 * the row in _nextValues, and the following next returns that row instead of reading another line.
 */
package MITI.bridges.SapJCo;

import MITI.MIRException;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class ObjectFileIterator implements ObjectIterator, Closeable {
	private String _tableName;
	private String _filePath;
	private String[] _nextValues = null;
	private String[] _currValues = null;
	private BufferedReader _stream;
	
	public ObjectFileIterator(String tableName, String filePath) {
		_tableName = tableName;
		_filePath = filePath;
	}
	
	public boolean check() {
		
		// This is the same name open builds: for example, path "meta" and table "SYSTEMINFO" give
		// meta/SYSTEMINFO.txt.
		String filename = String.format("%s%s%s.txt", _filePath, File.separator, _tableName);
		File f = new File(filename);
		return (f.exists() && f.isFile() && f.canRead());
	}
	
	public void open() throws MIRException {
		String filename = String.format("%s%s%s.txt", _filePath, File.separator, _tableName);
		FileInputStream fst;
		
		try {
			fst = new FileInputStream(filename);
		}
		catch (IOException e) {
			throw new MIRException(e.getMessage());
		}
		
		DataInputStream in = new DataInputStream(fst);
		try {
			_stream = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public void close() {
		if(_stream != null) {
			try {
				_stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			_stream = null;
		}
	}
	
	public boolean hasNext() {
		// Because this consumes a line, calling hasNext twice without next in between skips a row.
		_nextValues = next();
		return (_nextValues !=null);
	}
	
	public String[] next() {
		String strLine;
		
		// A row buffered by hasNext is returned once and then cleared, so a hasNext then next pair
		// yields each line once.
		if(_nextValues != null) {
			_currValues = _nextValues;
			_nextValues = null;
		}
		else {
			try {
				if ((strLine = _stream.readLine()) != null) {
					_currValues = strLine.split("\t");
				}
				else {
					_currValues = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
				_currValues = null;
			}
		}
		
		return _currValues;
	}
	
	public void remove() {
		throw new RuntimeException("not implemented yet!");
	}
	
	public String[] current() {
		return _currValues;
	}
}
