/*
 * Models an aggregate as a specialised InfoCube that adds the aggregate's own cube name and a map
 * of per-InfoObject aggregation settings keyed by InfoObject name. Each item comes from a row of
 * name, aggregation kind, value, hierarchy id and level, then is added; adding a second item with
 * the same name replaces the first. getTechnicalName returns the aggregate cube, so it stays null
 * until setAggregateCube is called.
 */
package MITI.bridges.sap.bw.Import.jco.BWObjects;

import MITI.bridges.sap.bw.Import.jco.BWObjectType2;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class BWAggregate extends BWInfoCube
{
	/**
	 * Fields of an aggregate
	 */
	private String _aggregateCube;	// this is the technical name of an aggregate
	
	public static class AggregateInfoObjectItem
	{
		private final String _iobjnm;
		private final String _aggrst;
		private final String _value;
		private final String _hieid;
		private final String _tlevel;
		
		public AggregateInfoObjectItem(String iobjnm, String aggrst, String value, String hieid, String tlevel)
		{
			_iobjnm = iobjnm;
			_aggrst = aggrst;
			_value = value;
			_hieid = hieid;
			_tlevel = tlevel;
		}
		
		public String getIobjnm()
		{
			return _iobjnm;
		}
		
//	INFOOBJECTNAME 	AGGRST 	VALUE 	HIEID 	TLEVEL
//	COLOR 	F 	#  	?  	?
//	DOC_CURRCY 	A 	?  	?  	?
//	SOLD_TO_P 	H 	?  	SOLD.TO  	-ALL--

		
		public String getOperation()
		{
			// Builds a display string from the aggregation kind. "H" appends hierarchy id and
			// level joined by two underscores, so the SOLD_TO_P row above gives
			// H(SOLD.TO__-ALL--). "F" gives F(#) for the COLOR row, and any other kind, such as
			// "A", is returned unchanged. _aggrst must be non-null because equals is called on it.
			if (_aggrst.equals("H"))
				return String.format("%s(%s__%s)", _aggrst, _hieid, _tlevel);
			
			if (_aggrst.equals("F"))
				return String.format("%s(%s)", _aggrst, _value);
		
			return _aggrst;
		}
	}
	
	/**
	 * HashMap keyed by getIobjnm, so getAggregateInfoObjects returns the live values view in no
	 * fixed order.
	 */
	private final Map<String, AggregateInfoObjectItem> _aggInfoObjects = new HashMap<>();
	
	public BWAggregate(String name) {	super(name, BWObjectType2.AGGREGATE); }

	public void setAggregateCube(String aggregateCube) { this._aggregateCube = aggregateCube; }
	public String getAggregateCube() { return _aggregateCube; }
	
	public void addInfoObject(AggregateInfoObjectItem item)
	{
		_aggInfoObjects.put(item.getIobjnm(), item);
	}
	
	public Collection<AggregateInfoObjectItem> getAggregateInfoObjects()
	{
		return _aggInfoObjects.values();
	}
	
	public AggregateInfoObjectItem getAggregateInfoObject(String iobjnm)
	{
		return _aggInfoObjects.get(iobjnm);
	}
	
	@Override
	public String getTechnicalName()
	{
		return _aggregateCube;
	}
	
	@Override
	public String getNativeId()
	{
		// Joins type and name with an underscore and ignores the aggregate cube, so the native id
		// stays the same whether or not setAggregateCube has been called.
		return String.format("%s_%s", getType(), getName());
	}
}
