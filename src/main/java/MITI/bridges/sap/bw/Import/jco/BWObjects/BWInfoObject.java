/*
 * Models an InfoObject: its dictionary type, lengths, aggregation, ODS flag, type code and
 * optional transfer routine, plus a details object holding text flags and attributes. Attributes
 * and compound attributes are sets whose entries count as equal when they wrap equal InfoObjects,
 * so position alone never keeps two entries apart. Navigation attributes are stored in a
 * string-keyed map, and each one is bound to its owning InfoObject instance. Clearing details sets
 * both the public _details field and getDetails to null.
 */
package MITI.bridges.sap.bw.Import.jco.BWObjects;

import MITI.bridges.sap.bw.Import.jco.BWObjectType2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BWInfoObject extends BWObject implements IBWObjectWithDetails<BWInfoObject.InfoObjectDetails>
{
	public static class InfoObjectDetails
	{
		private final Set<Attribute> attributes;
		/**
		 * The text and dependency flags are public, start as false, and are set directly on the
		 * details object.
		 */
		public boolean hasShortTexts = false;
		public boolean hasMediumTexts = false;
		public boolean hasLongTexts = false;
		public boolean hasTextTable = false;
		public boolean isLanguageDependent = false;
		public boolean isTimeDependent = false;
		
		public InfoObjectDetails()
		{
			attributes = new HashSet<Attribute>();
		}
		
		public Set<Attribute> getAttributes() { return attributes; }
	}

	public static class Attribute
	{
		private final BWInfoObject _iObject;
		private final short _position;
		
		public Attribute(BWInfoObject obj, short position)
		{
			_iObject = obj;
			_position = position;
		}

		public BWInfoObject getInfoObject() { return _iObject; }
		public short getPosition() { return _position; }
		
		@Override
		public int hashCode()
		{
			// Hashing and equality use only the wrapped InfoObject. Two Attributes for the same
			// InfoObject at different positions are therefore equal, and a HashSet keeps only the
			// first one added. The wrapped object must be non-null for these calls.
			return _iObject.hashCode();
		}

		@Override
		public boolean equals(Object obj) 
		{
			if (obj == null || !(obj instanceof Attribute))
				return false;
			
			return _iObject.equals(((Attribute)obj).getInfoObject());
		}
	}
	
	/**
	 * A navigation attribute as a linked info object
	 *
	 */
	public class NavigationAttribute
	{
		private final String _name;
		private final String _techName;
		private final BWInfoObject _attribute;
		private String _descrption;
		
		/**
		 * As a non-static inner class, it can only be created through an enclosing BWInfoObject
		 * instance, as in infoObject.new NavigationAttribute(name, techName, attr).
		 */
		public NavigationAttribute(String name, String techName, BWInfoObject attribute)
		{
			this._name = name;
			this._techName = techName;
			this._attribute = attribute;
		}

		public String getTechName()
		{
			return _techName;
		}
		
		public BWInfoObject getAttribute()
		{
			return _attribute;
		}
		
		public void setDescrption(String description)
		{
			_descrption = description;
		}
		
		public String getDescription()
		{
			return _descrption;
		}
		
		public String getName()
		{
			return _name;
		}
	}
	
	/**
	 * InfoObjectType from RSDIOBJ IOBJTYPE
	 */
	public enum InfoObjectType
	{
		Characteristic("CHA", "Characteristic"),
		KeyFigure("KYF", "KeyFigure"),
		TimeCharacteristic("TIM", "TimeCharacteristic"),
		DataPacketCharacteristic("DPA", "DataPacketCharacteristic"),
		UnitOfMeasurement("UNI", "UnitOfMeasurement"),
		NavigationAttribute("NAV", "NavigationAttribute") // Navigation attribute is construction from IOBJNM and IOBJTYPE=NAV

		;
		
		private final String _id;
		private final String _description;
		/**
		 * Filled lazily on the first getById call, then reused for every later lookup.
		 */
		private static Map<String, InfoObjectType> _index;
		
		InfoObjectType(String id, String description)
		{
			_id = id;
			_description = description;
		}
		
		public String getId() { return _id; }
		public String getDescription() { return _description; }
		
		public static InfoObjectType getById(String id)
		{
			if (_index == null)
				initClassMap();
			
			// A null or empty id defaults to Characteristic; a known id such as "KYF" gives
			// KeyFigure, and an unknown id such as "XYZ" gives null.
			if (id == null || id.length() == 0)
				return Characteristic;
			else
				return _index.get(id);
		}
		
		private static void initClassMap()
		{
			_index = new HashMap<String, InfoObjectType>();
			// Indexes every constant by its id; all six ids differ, so no entry overwrites
			// another.
			for (InfoObjectType ob : InfoObjectType.class.getEnumConstants())
			{
				_index.put(ob.getId(), ob);
			}
		}
	}
	
	public InfoObjectDetails _details;
	
	public BWInfoObject(String name) {
		super(name, BWObjectType2.INFOOBJECT);
		_details = new InfoObjectDetails();
	}
	
	/**
	 * Public fields that start as an empty string or zero and are set directly by callers.
	 */
	public String genericAggregation = "";
	public String datatypeInDictionary = "";
	public int decimalPlaces = 0;
	public int outputLength = 0;
	public int length = 0;
	public String odsFlag = "";

	private ABAP _transferRoutine = null;
	/**
	 * Raw IOBJTYPE code, empty until set; InfoObjectType.getById can map it to a constant.
	 */
	private String infoObjectType = "";

	// Navigation attributes
	private final Map<String, NavigationAttribute> navAttributes = new HashMap<String, NavigationAttribute>();
	
	/**
	 * Returns the live map, so callers add navigation attributes into it directly.
	 */
	public  Map<String, NavigationAttribute> getNavAttributes() { return navAttributes; }
	
	/**
	 * IOBJTYPE
	 */
	public void setInfoObjectType(String val){infoObjectType = val;}
	public String getInfoObjectType(){return infoObjectType;}

	@Override
	public InfoObjectDetails getDetails() {
		return _details;
	}

	
	@Override
	public void clearDetails()
	{
		// After this, both getDetails and the public _details field are null.
		_details = null;
	}


	/**
	 * Follows the same equality as the details' attributes, so each wrapped InfoObject appears at
	 * most once.
	 */
	private final Set<Attribute> compoundAttributes = new HashSet<Attribute>();
	public Set<Attribute> getCompaundAttributes() { return compoundAttributes; }


	public ABAP getTransferRoutine() {return _transferRoutine;}
	public void setTransferRoutine(ABAP _transferRoutine) {this._transferRoutine = _transferRoutine;}
}
