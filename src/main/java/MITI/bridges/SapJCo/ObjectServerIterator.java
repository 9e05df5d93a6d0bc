/*
 * Fetches a whole table from SAP on open, using the paged calls in JCoClient.getDataFromSapTable,
 * and then iterates over the rows held in memory. When a dump path is set, open also writes each
 * row as a tab-joined UTF-8 line to <dumpPath>/<table>.txt, which is the layout ObjectFileIterator
 * reads in offline mode. open must come before hasNext, next and close, because they use the list
 * it builds.
 */
package MITI.bridges.SapJCo;

import MITI.MIRException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;

public class ObjectServerIterator implements ObjectIterator {
	private String _tableName;
	private String _functionName;
	private Iterator<String[]> resultIterator = null;
	private List<String[]> result = null;
	private String[] _currValues = null;
	private JCoClient _client = null;
	private String _dumpPath = null;
	
	public ObjectServerIterator(String functionName, String tableName, JCoClient client, String dumpPath) throws MIRException {
		_tableName = tableName;
		_client = client;
		_dumpPath = dumpPath;
		_functionName = functionName;
	}
	/**
	 * Always true, because the server is contacted only in open.
	 */
	public boolean check() {
		return true;
	}
	
	public void open() throws MIRException {
		JCoParameters parameters = new JCoParameters();
		parameters.setArea(_tableName);
		// Result rows are read from this table parameter of the function.
		parameters.setExportTable("EXPORT_TABLE");
		parameters.setFunctionName(_functionName);

		
		result = _client.getDataFromSapTable(parameters);
		resultIterator = result.iterator();
		
		if (_dumpPath != null && !_dumpPath.isEmpty())
		{
			File outFile = new File(_dumpPath, _tableName + ".txt");
		    
	        try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outFile), StandardCharsets.UTF_8))) {
				for (String[] curRec : result)
				{
					String l = "";
					boolean first = true;
					for (String s : curRec)
					{
						// Tabs go only between fields, so {"A","B"} is written as "A\tB".
						if (!first)
							l += "\t";
						first = false;
						l += s;
					}
					
					bw.write(l);
					bw.newLine();
				}
				
	        } catch (IOException e) {
				// A write failure is printed rather than thrown, so the fetched rows can still be
				// iterated.
				e.printStackTrace();
			}
		}
        
        
	}
	
	public void close() {
		result.clear();
	}
	
	public boolean hasNext() {
		return resultIterator.hasNext();
	}
	
	public String[] next() {
		_currValues = resultIterator.next();
		return _currValues;
	}
	
	public void remove() {
		throw new RuntimeException("not implemented yet!");
	}
	
	public String[] current() {
		return _currValues;
	}
}
