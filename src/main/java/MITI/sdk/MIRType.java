package MITI.sdk;

import MITI.messages.MIR.MIRSDK;
import MITI.sdk.collections.MIRObjectCollection;
import MITI.sdk.collections.MIRSdkCollection;

import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

/**
 * @generated
 */
public abstract class MIRType extends MIRNamespaceElement
{

	/**
	 * @generated
	 */
	@Override
	public short getElementType()
	{
		return MIRElementType.TYPE;
	}


	/**
	 * @generated
	 */
	@Override
	public MIRObject getParent()
	{
		if (hasModel != null)
			return hasModel;

		return super.getParent();
	}


	/**
	 * @generated
	 */
	@Override
	public int getParentCount()
	{
		return ((hasModel != null) ? 1 : 0) + super.getParentCount();
	}


	/**
	 * Returns DataType
	 * 
	 * @return String
	 * @generated
	 */
	abstract public String getDataType();


	/**
	 * Returns Length
	 * 
	 * @return int
	 * @generated
	 */
	abstract public int getLength();


	/**
	 * Returns Scale
	 * 
	 * @return int
	 * @generated
	 */
	abstract public int getScale();


	/**
	 * Returns InitialValue
	 * 
	 * @return String
	 * @generated
	 */
	abstract public String getInitialValue();


	/**
	 * Returns LowerBound
	 * 
	 * @return String
	 * @generated
	 */
	abstract public String getLowerBound();


	/**
	 * Returns UpperBound
	 * 
	 * @return String
	 * @generated
	 */
	abstract public String getUpperBound();


	/**
	 * Returns UserDefined
	 * 
	 * @return boolean
	 * @generated
	 */
	abstract public boolean getUserDefined();


	/**
	 * Returns NativeDataType
	 * 
	 * @return String
	 * @generated
	 */
	abstract public String getNativeDataType();


	/**
	 * Returns UserDataType
	 * 
	 * @return boolean
	 * @generated
	 */
	abstract public boolean getUserDataType();


	/**
	 * Returns NativeLogicalDataType
	 * 
	 * @return String
	 * @generated
	 */
	abstract public String getNativeLogicalDataType();


	//-------------------------------------------------------------------------
	// AliasTypes
	//-------------------------------------------------------------------------


	/**
	 * MIRObjectCollection AliasType
	 * 
	 * @generated
	 */
	protected transient MIRObjectCollection<MIRAliasType> aliasTypes = null;


	/**
	 * Returns the AliasType collection. Create the collection if needed.
	 * 
	 * @generated
	 */
	protected MIRObjectCollection<MIRAliasType> getAliasTypeCollection()
	{
		aliasTypes = MIRObjectCollections.get(aliasTypes, MIRSdkCollection.Type.OBJECT);
		return aliasTypes;
	}


	/**
	 * Returns a sorted set containing AliasTypes. Never returns null; An empty sorted set is returned when no AliasType is found.
	 * 
	 * @return SortedSet<MIRAliasType>
	 * @generated
	 */
	public SortedSet<MIRAliasType> getAliasTypes()
	{
		return MIRObjectCollections.sortedSet(aliasTypes);
	}


	/**
	 * Adds an AliasType.
	 * 
	 * @param aliasType
	 *            the AliasType to add
	 * @generated
	 */
	public final void addAliasType(MIRAliasType aliasType)
	{
		if (aliasType == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Type", "AliasType"));

		if (aliasType._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Type", "AliasType"));

		if (aliasType.hasAliasOfType != null)
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("AliasType", "AliasOfType"));

		if ((aliasTypes != null) && (aliasTypes.contains(aliasType)))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Type", "AliasType"));

		getAliasTypeCollection().add(aliasType);
		aliasType.hasAliasOfType = this;
	}


	/**
	 * Returns the number of AliasTypes.
	 * 
	 * @return int
	 * @generated
	 */
	public final int getAliasTypeCount()
	{
		if (aliasTypes != null)
			return aliasTypes.size();
		else
			return 0;
	}


	/**
	 * Returns true if the collection contains the AliasType, false otherwise.
	 * 
	 * @return boolean
	 * @generated
	 */
	public final boolean containsAliasType(MIRAliasType aliasType)
	{
		if ((aliasType != null) && (aliasTypes != null))
			return aliasTypes.contains(aliasType);
		else
			return false;
	}


	/**
	 * Returns the AliasType with the given name, null if not found
	 * 
	 * @return MIRAliasType
	 * @generated
	 */
	public final MIRAliasType getAliasType(String name)
	{
		if (aliasTypes != null)
			return aliasTypes.get(name);
		else
			return null;
	}


	/**
	 * Returns the iterator on AliasTypes.
	 * 
	 * @return Iterator<MIRAliasType>
	 * @generated
	 */
	public final Iterator<MIRAliasType> getAliasTypeIterator()
	{
		if (aliasTypes != null)
			return aliasTypes.iterator();
		else
			return MIRObjectCollections.<MIRAliasType> emptySet().iterator();
	}


	/**
	 * Removes the AliasType.
	 * 
	 * @return boolean
	 * @generated
	 */
	public final boolean removeAliasType(MIRAliasType aliasType)
	{
		if ((aliasType != null) && (aliasTypes != null) && (aliasTypes.remove(aliasType)))
		{
			aliasType.hasAliasOfType = null;

			if (aliasTypes.isEmpty())
				aliasTypes = null;

			return true;
		}
		return false;
	}


	/**
	 * Removes all AliasTypes.
	 * 
	 * @generated
	 */
	public final void removeAliasTypes()
	{
		if (aliasTypes != null)
		{
			for (MIRAliasType aliasType : aliasTypes)
				aliasType.hasAliasOfType = null;
			aliasTypes = null;
		}
	}


	//-------------------------------------------------------------------------
	// Arguments
	//-------------------------------------------------------------------------


	/**
	 * MIRObjectCollection Argument
	 * 
	 * @generated
	 */
	protected transient MIRObjectCollection<MIRArgument> arguments = null;


	/**
	 * Returns the Argument collection. Create the collection if needed.
	 * 
	 * @generated
	 */
	protected MIRObjectCollection<MIRArgument> getArgumentCollection()
	{
		arguments = MIRObjectCollections.get(arguments, MIRSdkCollection.Type.OBJECT);
		return arguments;
	}


	/**
	 * Returns a sorted set containing Arguments. Never returns null; An empty sorted set is returned when no Argument is found.
	 * 
	 * @return SortedSet<MIRArgument>
	 * @generated
	 */
	public SortedSet<MIRArgument> getArguments()
	{
		return MIRObjectCollections.sortedSet(arguments);
	}


	/**
	 * Adds an Argument.
	 * 
	 * @param argument
	 *            the Argument to add
	 * @generated
	 */
	public final void addArgument(MIRArgument argument)
	{
		if (argument == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Type", "Argument"));

		if (argument._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Type", "Argument"));

		if (argument.hasType != null)
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Argument", "Type"));

		if ((arguments != null) && (arguments.contains(argument)))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Type", "Argument"));

		getArgumentCollection().add(argument);
		argument.hasType = this;
	}


	/**
	 * Returns the number of Arguments.
	 * 
	 * @return int
	 * @generated
	 */
	public final int getArgumentCount()
	{
		if (arguments != null)
			return arguments.size();
		else
			return 0;
	}


	/**
	 * Returns true if the collection contains the Argument, false otherwise.
	 * 
	 * @return boolean
	 * @generated
	 */
	public final boolean containsArgument(MIRArgument argument)
	{
		if ((argument != null) && (arguments != null))
			return arguments.contains(argument);
		else
			return false;
	}


	/**
	 * Returns the Argument with the given name, null if not found
	 * 
	 * @return MIRArgument
	 * @generated
	 */
	public final MIRArgument getArgument(String name)
	{
		if (arguments != null)
			return arguments.get(name);
		else
			return null;
	}


	/**
	 * Returns the iterator on Arguments.
	 * 
	 * @return Iterator<MIRArgument>
	 * @generated
	 */
	public final Iterator<MIRArgument> getArgumentIterator()
	{
		if (arguments != null)
			return arguments.iterator();
		else
			return MIRObjectCollections.<MIRArgument> emptySet().iterator();
	}


	/**
	 * Removes the Argument.
	 * 
	 * @return boolean
	 * @generated
	 */
	public final boolean removeArgument(MIRArgument argument)
	{
		if ((argument != null) && (arguments != null) && (arguments.remove(argument)))
		{
			argument.hasType = null;

			if (arguments.isEmpty())
				arguments = null;

			return true;
		}
		return false;
	}


	/**
	 * Removes all Arguments.
	 * 
	 * @generated
	 */
	public final void removeArguments()
	{
		if (arguments != null)
		{
			for (MIRArgument argument : arguments)
				argument.hasType = null;
			arguments = null;
		}
	}


	//-------------------------------------------------------------------------
	// ArrayTypeOfDerivedTypes
	//-------------------------------------------------------------------------


	/**
	 * MIRObjectCollection ArrayTypeOfDerivedType
	 * 
	 * @generated
	 */
	protected transient MIRObjectCollection<MIRDerivedType> arrayTypeOfDerivedTypes = null;


	/**
	 * Returns the ArrayTypeOfDerivedType collection. Create the collection if needed.
	 * 
	 * @generated
	 */
	protected MIRObjectCollection<MIRDerivedType> getArrayTypeOfDerivedTypeCollection()
	{
		arrayTypeOfDerivedTypes = MIRObjectCollections.get(arrayTypeOfDerivedTypes, MIRSdkCollection.Type.OBJECT);
		return arrayTypeOfDerivedTypes;
	}


	/**
	 * Returns a sorted set containing ArrayTypeOfDerivedTypes. Never returns null; An empty sorted set is returned when no ArrayTypeOfDerivedType is found.
	 * 
	 * @return SortedSet<MIRDerivedType>
	 * @generated
	 */
	public SortedSet<MIRDerivedType> getArrayTypeOfDerivedTypes()
	{
		return MIRObjectCollections.sortedSet(arrayTypeOfDerivedTypes);
	}


	/**
	 * Adds an ArrayTypeOfDerivedType.
	 * 
	 * @param arrayTypeOfDerivedType
	 *            the ArrayTypeOfDerivedType to add
	 * @generated
	 */
	public final void addArrayTypeOfDerivedType(MIRDerivedType arrayTypeOfDerivedType)
	{
		if (arrayTypeOfDerivedType == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Type", "ArrayTypeOfDerivedType"));

		if (arrayTypeOfDerivedType._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Type", "ArrayTypeOfDerivedType"));

		if (arrayTypeOfDerivedType.hasArrayOfType != null)
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("DerivedType", "ArrayOfType"));

		if ((arrayTypeOfDerivedTypes != null) && (arrayTypeOfDerivedTypes.contains(arrayTypeOfDerivedType)))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Type", "ArrayTypeOfDerivedType"));

		getArrayTypeOfDerivedTypeCollection().add(arrayTypeOfDerivedType);
		arrayTypeOfDerivedType.hasArrayOfType = this;
	}


	/**
	 * Returns the number of ArrayTypeOfDerivedTypes.
	 * 
	 * @return int
	 * @generated
	 */
	public final int getArrayTypeOfDerivedTypeCount()
	{
		if (arrayTypeOfDerivedTypes != null)
			return arrayTypeOfDerivedTypes.size();
		else
			return 0;
	}


	/**
	 * Returns true if the collection contains the ArrayTypeOfDerivedType, false otherwise.
	 * 
	 * @return boolean
	 * @generated
	 */
	public final boolean containsArrayTypeOfDerivedType(MIRDerivedType arrayTypeOfDerivedType)
	{
		if ((arrayTypeOfDerivedType != null) && (arrayTypeOfDerivedTypes != null))
			return arrayTypeOfDerivedTypes.contains(arrayTypeOfDerivedType);
		else
			return false;
	}


	/**
	 * Returns the ArrayTypeOfDerivedType with the given name, null if not found
	 * 
	 * @return MIRDerivedType
	 * @generated
	 */
	public final MIRDerivedType getArrayTypeOfDerivedType(String name)
	{
		if (arrayTypeOfDerivedTypes != null)
			return arrayTypeOfDerivedTypes.get(name);
		else
			return null;
	}


	/**
	 * Returns the iterator on ArrayTypeOfDerivedTypes.
	 * 
	 * @return Iterator<MIRDerivedType>
	 * @generated
	 */
	public final Iterator<MIRDerivedType> getArrayTypeOfDerivedTypeIterator()
	{
		if (arrayTypeOfDerivedTypes != null)
			return arrayTypeOfDerivedTypes.iterator();
		else
			return MIRObjectCollections.<MIRDerivedType> emptySet().iterator();
	}


	/**
	 * Removes the ArrayTypeOfDerivedType.
	 * 
	 * @return boolean
	 * @generated
	 */
	public final boolean removeArrayTypeOfDerivedType(MIRDerivedType arrayTypeOfDerivedType)
	{
		if ((arrayTypeOfDerivedType != null) && (arrayTypeOfDerivedTypes != null) && (arrayTypeOfDerivedTypes.remove(arrayTypeOfDerivedType)))
		{
			arrayTypeOfDerivedType.hasArrayOfType = null;

			if (arrayTypeOfDerivedTypes.isEmpty())
				arrayTypeOfDerivedTypes = null;

			return true;
		}
		return false;
	}


	/**
	 * Removes all ArrayTypeOfDerivedTypes.
	 * 
	 * @generated
	 */
	public final void removeArrayTypeOfDerivedTypes()
	{
		if (arrayTypeOfDerivedTypes != null)
		{
			for (MIRDerivedType arrayTypeOfDerivedType : arrayTypeOfDerivedTypes)
				arrayTypeOfDerivedType.hasArrayOfType = null;
			arrayTypeOfDerivedTypes = null;
		}
	}


	//-------------------------------------------------------------------------
	// ExpressionNodes
	//-------------------------------------------------------------------------


	/**
	 * MIRObjectCollection ExpressionNode
	 * 
	 * @generated
	 */
	protected transient MIRObjectCollection<MIRExpressionNode> expressionNodes = null;


	/**
	 * Returns the ExpressionNode collection. Create the collection if needed.
	 * 
	 * @generated
	 */
	protected MIRObjectCollection<MIRExpressionNode> getExpressionNodeCollection()
	{
		expressionNodes = MIRObjectCollections.get(expressionNodes, MIRSdkCollection.Type.OBJECT);
		return expressionNodes;
	}


	/**
	 * Returns a sorted set containing ExpressionNodes. Never returns null; An empty sorted set is returned when no ExpressionNode is found.
	 * 
	 * @return SortedSet<MIRExpressionNode>
	 * @generated
	 */
	public SortedSet<MIRExpressionNode> getExpressionNodes()
	{
		return MIRObjectCollections.sortedSet(expressionNodes);
	}


	/**
	 * Adds an ExpressionNode.
	 * 
	 * @param expressionNode
	 *            the ExpressionNode to add
	 * @generated
	 */
	public final void addExpressionNode(MIRExpressionNode expressionNode)
	{
		if (expressionNode == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Type", "ExpressionNode"));

		if (expressionNode._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Type", "ExpressionNode"));

		if (expressionNode.hasType != null)
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("ExpressionNode", "Type"));

		if ((expressionNodes != null) && (expressionNodes.contains(expressionNode)))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Type", "ExpressionNode"));

		getExpressionNodeCollection().add(expressionNode);
		expressionNode.hasType = this;
	}


	/**
	 * Returns the number of ExpressionNodes.
	 * 
	 * @return int
	 * @generated
	 */
	public final int getExpressionNodeCount()
	{
		if (expressionNodes != null)
			return expressionNodes.size();
		else
			return 0;
	}


	/**
	 * Returns true if the collection contains the ExpressionNode, false otherwise.
	 * 
	 * @return boolean
	 * @generated
	 */
	public final boolean containsExpressionNode(MIRExpressionNode expressionNode)
	{
		if ((expressionNode != null) && (expressionNodes != null))
			return expressionNodes.contains(expressionNode);
		else
			return false;
	}


	/**
	 * Returns the ExpressionNode with the given name, null if not found
	 * 
	 * @return MIRExpressionNode
	 * @generated
	 */
	public final MIRExpressionNode getExpressionNode(String name)
	{
		if (expressionNodes != null)
			return expressionNodes.get(name);
		else
			return null;
	}


	/**
	 * Returns the iterator on ExpressionNodes.
	 * 
	 * @return Iterator<MIRExpressionNode>
	 * @generated
	 */
	public final Iterator<MIRExpressionNode> getExpressionNodeIterator()
	{
		if (expressionNodes != null)
			return expressionNodes.iterator();
		else
			return MIRObjectCollections.<MIRExpressionNode> emptySet().iterator();
	}


	/**
	 * Removes the ExpressionNode.
	 * 
	 * @return boolean
	 * @generated
	 */
	public final boolean removeExpressionNode(MIRExpressionNode expressionNode)
	{
		if ((expressionNode != null) && (expressionNodes != null) && (expressionNodes.remove(expressionNode)))
		{
			expressionNode.hasType = null;

			if (expressionNodes.isEmpty())
				expressionNodes = null;

			return true;
		}
		return false;
	}


	/**
	 * Removes all ExpressionNodes.
	 * 
	 * @generated
	 */
	public final void removeExpressionNodes()
	{
		if (expressionNodes != null)
		{
			for (MIRExpressionNode expressionNode : expressionNodes)
				expressionNode.hasType = null;
			expressionNodes = null;
		}
	}


	//-------------------------------------------------------------------------
	// Features
	//-------------------------------------------------------------------------


	/**
	 * MIRObjectCollection Feature
	 * 
	 * @generated
	 */
	protected transient MIRObjectCollection<MIRFeature> features = null;


	/**
	 * Returns the Feature collection. Create the collection if needed.
	 * 
	 * @generated
	 */
	protected MIRObjectCollection<MIRFeature> getFeatureCollection()
	{
		features = MIRObjectCollections.get(features, MIRSdkCollection.Type.OBJECT);
		return features;
	}


	/**
	 * Returns a sorted set containing Features. Never returns null; An empty sorted set is returned when no Feature is found.
	 * 
	 * @return SortedSet<MIRFeature>
	 * @generated
	 */
	public SortedSet<MIRFeature> getFeatures()
	{
		return MIRObjectCollections.sortedSet(features);
	}


	/**
	 * Adds an Feature.
	 * 
	 * @param feature
	 *            the Feature to add
	 * @generated
	 */
	public final void addFeature(MIRFeature feature)
	{
		if (feature == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Type", "Feature"));

		if (feature._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Type", "Feature"));

		if (feature.hasType != null)
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Feature", "Type"));

		if ((features != null) && (features.contains(feature)))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Type", "Feature"));

		getFeatureCollection().add(feature);
		feature.hasType = this;
	}


	/**
	 * Returns the number of Features.
	 * 
	 * @return int
	 * @generated
	 */
	public final int getFeatureCount()
	{
		if (features != null)
			return features.size();
		else
			return 0;
	}


	/**
	 * Returns true if the collection contains the Feature, false otherwise.
	 * 
	 * @return boolean
	 * @generated
	 */
	public final boolean containsFeature(MIRFeature feature)
	{
		if ((feature != null) && (features != null))
			return features.contains(feature);
		else
			return false;
	}


	/**
	 * Returns the Feature with the given name, null if not found
	 * 
	 * @return MIRFeature
	 * @generated
	 */
	public final MIRFeature getFeature(String name)
	{
		if (features != null)
			return features.get(name);
		else
			return null;
	}


	/**
	 * Returns the iterator on Features.
	 * 
	 * @return Iterator<MIRFeature>
	 * @generated
	 */
	public final Iterator<MIRFeature> getFeatureIterator()
	{
		if (features != null)
			return features.iterator();
		else
			return MIRObjectCollections.<MIRFeature> emptySet().iterator();
	}


	/**
	 * Removes the Feature.
	 * 
	 * @return boolean
	 * @generated
	 */
	public final boolean removeFeature(MIRFeature feature)
	{
		if ((feature != null) && (features != null) && (features.remove(feature)))
		{
			feature.hasType = null;

			if (features.isEmpty())
				features = null;

			return true;
		}
		return false;
	}


	/**
	 * Removes all Features.
	 * 
	 * @generated
	 */
	public final void removeFeatures()
	{
		if (features != null)
		{
			for (MIRFeature feature : features)
				feature.hasType = null;
			features = null;
		}
	}


	//-------------------------------------------------------------------------
	// Model
	//-------------------------------------------------------------------------


	/**
	 * MIRObjectLink Model
	 * 
	 * @generated
	 */
	protected transient MIRModel hasModel = null;


	/**
	 * Link to the Model.
	 * 
	 * @param model
	 *            The Model to link
	 * @generated
	 */
	public final void addModel(MIRModel model)
	{
		if (model == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Type", "Model"));

		if (model._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Type", "Model"));

		if (hasModel != null)
		{
			if (hasModel._equals(model))
				throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Type", "Model"));
			else
				throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Type", "Model"));
		}

		hasModel = model;
		model.getTypeCollection().add(this);
	}


	/**
	 * Returns the Model.
	 * 
	 * @return MIRModel
	 * @generated
	 */
	public final MIRModel getModel()
	{
		return hasModel;
	}


	/**
	 * Removes the link to the Model.
	 * 
	 * @return boolean
	 * @generated
	 */
	public final boolean removeModel()
	{
		if (hasModel != null)
		{
			hasModel.types.remove(this);

			if (hasModel.types.isEmpty())
				hasModel.types = null;

			hasModel = null;
			return true;
		}
		else
			return false;
	}


	//-------------------------------------------------------------------------
	// Operations
	//-------------------------------------------------------------------------


	/**
	 * MIRObjectCollection Operation
	 * 
	 * @generated
	 */
	protected transient MIRObjectCollection<MIROperation> operations = null;


	/**
	 * Returns the Operation collection. Create the collection if needed.
	 * 
	 * @generated
	 */
	protected MIRObjectCollection<MIROperation> getOperationCollection()
	{
		operations = MIRObjectCollections.get(operations, MIRSdkCollection.Type.OBJECT);
		return operations;
	}


	/**
	 * Returns a sorted set containing Operations. Never returns null; An empty sorted set is returned when no Operation is found.
	 * 
	 * @return SortedSet<MIROperation>
	 * @generated
	 */
	public SortedSet<MIROperation> getOperations()
	{
		return MIRObjectCollections.sortedSet(operations);
	}


	/**
	 * Adds an Operation.
	 * 
	 * @param operation
	 *            the Operation to add
	 * @generated
	 */
	public final void addOperation(MIROperation operation)
	{
		if (operation == null)
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_NULL.getMessage("Type", "Operation"));

		if (operation._equals(this))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_SELF.getMessage("Type", "Operation"));

		if (operation.hasReturnType != null)
			throw new IllegalArgumentException(MIRSDK.ALREADY_LINKED.getMessage("Operation", "ReturnType"));

		if ((operations != null) && (operations.contains(operation)))
			throw new IllegalArgumentException(MIRSDK.CANNOT_ADD_TWICE.getMessage("Type", "Operation"));

		getOperationCollection().add(operation);
		operation.hasReturnType = this;
	}


	/**
	 * Returns the number of Operations.
	 * 
	 * @return int
	 * @generated
	 */
	public final int getOperationCount()
	{
		if (operations != null)
			return operations.size();
		else
			return 0;
	}


	/**
	 * Returns true if the collection contains the Operation, false otherwise.
	 * 
	 * @return boolean
	 * @generated
	 */
	public final boolean containsOperation(MIROperation operation)
	{
		if ((operation != null) && (operations != null))
			return operations.contains(operation);
		else
			return false;
	}


	/**
	 * Returns the Operation with the given name, null if not found
	 * 
	 * @return MIROperation
	 * @generated
	 */
	public final MIROperation getOperation(String name)
	{
		if (operations != null)
			return operations.get(name);
		else
			return null;
	}


	/**
	 * Returns the iterator on Operations.
	 * 
	 * @return Iterator<MIROperation>
	 * @generated
	 */
	public final Iterator<MIROperation> getOperationIterator()
	{
		if (operations != null)
			return operations.iterator();
		else
			return MIRObjectCollections.<MIROperation> emptySet().iterator();
	}


	/**
	 * Removes the Operation.
	 * 
	 * @return boolean
	 * @generated
	 */
	public final boolean removeOperation(MIROperation operation)
	{
		if ((operation != null) && (operations != null) && (operations.remove(operation)))
		{
			operation.hasReturnType = null;

			if (operations.isEmpty())
				operations = null;

			return true;
		}
		return false;
	}


	/**
	 * Removes all Operations.
	 * 
	 * @generated
	 */
	public final void removeOperations()
	{
		if (operations != null)
		{
			for (MIROperation operation : operations)
				operation.hasReturnType = null;
			operations = null;
		}
	}


	//-------------------------------------------------------------------------
	// TypeValues
	//-------------------------------------------------------------------------


	/**
	 * Returns a sorted set containing TypeValues.
	 * 
	 * @return SortedSet<MIRTypeValue>
	 * @generated
	 */
	abstract public SortedSet<MIRTypeValue> getTypeValues();


	/**
	 * Returns the number of TypeValues.
	 * 
	 * @return int
	 * @generated
	 */
	abstract public int getTypeValueCount();


	/**
	 * Returns true if the collection contains the TypeValue, false otherwise.
	 * 
	 * @return boolean
	 * @generated
	 */
	abstract public boolean containsTypeValue(MIRTypeValue typeValue);


	/**
	 * Returns the TypeValue with the given name, null if not found
	 * 
	 * @return MIRTypeValue
	 * @generated
	 */
	abstract public MIRTypeValue getTypeValue(String name);


	/**
	 * Returns the iterator on TypeValues.
	 * 
	 * @return Iterator<MIRTypeValue>
	 * @generated
	 */
	abstract public Iterator<MIRTypeValue> getTypeValueIterator();


	/**
	 * Returns a list of all TypeValues sorted by position.
	 * 
	 * @return List<MIRTypeValue>
	 * @generated
	 */
	abstract public List<MIRTypeValue> getTypeValueByPosition();


	/**
	 * Returns the actual type. For a Type, returns itself.
	 * 
	 * @generated
	 */
	public MIRType getActualType()
	{
		return this;
	}


	//-------------------------------------------------------------------------
	// Generic Operations Implementation
	//-------------------------------------------------------------------------


	/**
	 * @generated
	 */
	private static MIRMetaClass metaClass = staticGetMetaClass();


	/**
	 * Build and returns the MetaClass for this class
	 * 
	 * @return MIRMetaClass
	 * @generated
	 */
	public static MIRMetaClass staticGetMetaClass()
	{
		if (metaClass == null)
		{
			metaClass = new MIRMetaClass(MIRNamespaceElement.staticGetMetaClass(), MIRElementType.TYPE, "Type", true);


			// MIR Link AliasType
			new MIRMetaLink(metaClass, (short) 250, "AliasType", false, (byte) 0, MIRElementType.ALIAS_TYPE, (short) 2);


			// MIR Link Argument
			new MIRMetaLink(metaClass, (short) 248, "Argument", false, (byte) 1, MIRElementType.ARGUMENT, (short) 4);


			// MIR Link ArrayTypeOfDerivedType
			new MIRMetaLink(metaClass, (short) 1119, "ArrayTypeOfDerivedType", false, (byte) 0, MIRElementType.DERIVED_TYPE, (short) 1118);


			// MIR Link ExpressionNode
			new MIRMetaLink(metaClass, (short) 280, "ExpressionNode", false, (byte) 0, MIRElementType.EXPRESSION_NODE, (short) 289);


			// MIR Link Feature
			new MIRMetaLink(metaClass, (short) 252, "Feature", false, (byte) 1, MIRElementType.FEATURE, (short) 114);


			// MIR Link Model
			new MIRMetaLink(metaClass, (short) 251, "Model", true, (byte) 2, MIRElementType.MODEL, (short) 171);


			// MIR Link Operation
			new MIRMetaLink(metaClass, (short) 249, "Operation", false, (byte) 1, MIRElementType.OPERATION, (short) 193);


		}


		return metaClass;
	}


	/**
	 * Class generic getMetaClass, used by MIRObjects
	 * 
	 * @return MIRMetaClass
	 * @generated
	 */
	@Override
	public MIRMetaClass getMetaClass()
	{
		return staticGetMetaClass();
	}


	/**
	 * Rename element, keeping the owning model's type collection up to date.
	 * 
	 * @param name
	 *            The new name
	 * @generated
	 */
	@Override
	protected void _rename(String name)
	{
		if (hasModel != null)
		{
			hasModel.types.rename(this, name);
		}

		super._rename(name);
	}


}
