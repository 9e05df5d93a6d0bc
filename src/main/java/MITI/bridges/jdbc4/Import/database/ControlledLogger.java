/*
 * Logs every event as soon as it arrives and also records, per message code, the events whose
 * level is above the global logger's current level, counting their occurrences;
 * showMessagesSummary later logs those recorded events again as warnings.
 */
package MITI.bridges.jdbc4.Import.database;

import MITI.messages.MIRJdbcCommon.MBI_JDBC4;
import MITI.server.services.common.LogEvent;
import MITI.util.log.MIRLogger;
import MITI.util.text.MessageLiteral;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ControlledLogger 
{		
	/**
	 * Holds one entry per code: the first event seen with that code, paired with how many times
	 * the code occurred. showMessage updates it inside a synchronized block.
	 */
	private List<Map.Entry<LogEvent, Integer>> controlledMessages = Collections.synchronizedList(new ArrayList<Map.Entry<LogEvent, Integer>>());
	
	private boolean isSuppressedLevel(int level){
		return level > MIRLogger.getLogger().getLevel(); 
	}
	
	// Counts the occurrences of suppressed messages with the same code
	public void showMessage(LogEvent event) {	
		MIRLogger.getLogger().log(event);
		if(!isSuppressedLevel(event.getLevel())){
			return;
		}
    	synchronized(controlledMessages) {
    	Map.Entry<LogEvent, Integer> foundEvent = null;
    	for(Map.Entry<LogEvent, Integer> entry : controlledMessages) {
    		// Codes are compared ignoring case, so events with codes "E1" and "e1" arriving three
    		// times in total give one entry with count 3.
    		if(entry.getKey().getCode().equalsIgnoreCase(event.getCode())) {
    			foundEvent = entry;
    			break;
    		}
    	}
		
		if(foundEvent == null) {
    		Map.Entry<LogEvent, Integer> entry = new AbstractMap.SimpleEntry<LogEvent, Integer>(event, 1);
    		controlledMessages.add(entry);
		} else {	
			foundEvent.setValue(foundEvent.getValue() + 1);
		}	
    	}
	}
	
	public void showMessagesSummary() {
		for(Map.Entry<LogEvent, Integer> entry : controlledMessages) {
			LogEvent event = entry.getKey();
			// Only events above STATUS are repeated. setLevel changes the stored event itself, and
			// a count above 1 is logged just before that event.
			if(event.getLevel() > MessageLiteral.STATUS) {
				event.setLevel(MessageLiteral.WARNING);
				if (entry.getValue() > 1) {
					MBI_JDBC4.WRN_SUPPRESSED_SUMMARY.log(entry.getValue());
				}
				MIRLogger.getLogger().log(event);							
			}
		}
	}
}
