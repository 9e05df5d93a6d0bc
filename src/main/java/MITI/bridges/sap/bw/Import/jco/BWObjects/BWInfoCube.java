/*
 * Models an InfoCube and the cube-like providers built on it. Its InfoObjects are kept as a list
 * of positioned dependencies, and its dimensions sit inside a details object. The one-argument
 * constructor uses type INFOCUBE, and subclasses pass their own type through the two-argument one.
 * Details are created in the constructor and dropped by clearDetails, after which getDetails
 * returns null, so dimensions have to be read before details are cleared.
 */
package MITI.bridges.sap.bw.Import.jco.BWObjects;

import MITI.bridges.sap.bw.Import.jco.BWObjectDependencyWithPosition;
import MITI.bridges.sap.bw.Import.jco.BWObjectType2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BWInfoCube extends BWObject implements IBWObjectWithDetails<BWInfoCube.InfoCubeDetails>
{
	/**
	 * Business fields
	 */
	private InfoCubeDetails _details;
	private String _cubeType;
	private String _cubeSubType;
	private String _funcName;	// FunctionModuleName
	private String _classWriteInterface;

	/**
	 * Kept in insertion order; getInfoObjects returns the same list that addInfoObject appends to,
	 * and duplicates are kept.
	 */
	private final List<BWObjectDependencyWithPosition> _infoObjects = new ArrayList<BWObjectDependencyWithPosition>();
	
	public static class Dimension
	{
		private final String _name;
		private final short _position;
		private final String _type;
		/**
		 * A new LinkedList for each dimension, returned live, so the dimension's InfoObjects are
		 * added through getInfoObjects.
		 */
		private final List<BWObjectDependencyWithPosition> _dimInfoObjects;
		private String _description;
		
		public Dimension(String name, short position, String type)
		{
			_name = name;
			_position = position;
			_type = type;
			_dimInfoObjects = new LinkedList<>();
		}

		public String getName() { return _name; }
		public short getPosition() { return _position; }
		public void setDescription(String description) { _description = description; }
		public String getDescription() { return _description; }
		public String getType() { return _type; }
		public List<BWObjectDependencyWithPosition> getInfoObjects() { return _dimInfoObjects; }
	}

	public static class InfoCubeDetails
	{
		/**
		 * Keyed by string; putting an existing key replaces the earlier Dimension, and iteration
		 * order is not fixed.
		 */
		private final Map<String, Dimension> _dimensions = new HashMap<String, Dimension>();

		public Map<String, Dimension> getDimensions()
		{
			return _dimensions;
		}
	}
	
	public BWInfoCube(String name)
	{
		this(name, BWObjectType2.INFOCUBE);
	}
	
	public BWInfoCube(String name, BWObjectType2 type)
	{
		super(name, type);
		_details = new InfoCubeDetails();
	}

	public List<BWObjectDependencyWithPosition> getInfoObjects() { return _infoObjects; }
	public void addInfoObject(BWObjectDependencyWithPosition iobj) { _infoObjects.add(iobj); }

	@Override
	public InfoCubeDetails getDetails()
	{
		return _details;
	}
	
	@Override
	public void clearDetails()
	{
		// Releases the details; every later getDetails call returns null.
		_details = null;
	}
	
	public String getCubeType() { return _cubeType; };
	public void setCubeType(String cubeType) { this._cubeType = cubeType; };
	
	public String getCubeSubType() { return _cubeSubType; }
	public void setCubeSubType(String cubeSubType) { this._cubeSubType = cubeSubType;  };
	
	public String getFuncName() { return _funcName; }
	public void setFuncName(String funcName) { this._funcName = funcName; }
	
	public String getClassWriteInterface() { return _classWriteInterface; }
	public void setClassWriteInterface(String classWriteInterface) { this._classWriteInterface = classWriteInterface; }
}
