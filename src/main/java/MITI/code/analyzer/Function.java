package MITI.code.analyzer;

import MITI.code.astree.NodeCompound;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 函数
 *
 */
public class Function extends ExecutionAtom
{
	//函数定义
	NodeCompound definition;
	//参数
	List<ExecutionAtom> parameters = new LinkedList<>();
	
	/**
	 * 构造函数
	 * @param name 函数名
	 */
	Function(String name)
	{
		super(name);
	}
	
	/**
	 * 复制函数构造方法
	 * @param function 被复制函数
	 */
	Function(Function function)
	{
		super(function);
		// The definition node is shared with the source function, while each parameter is passed
		// through CodeLibUtil.copyFrom before being added.
		definition = function.definition;
		for (ExecutionAtom parameter : function.parameters)
			parameters.add(CodeLibUtil.copyFrom(parameter));
	}
	
	/**
	 * 为函数添加参数
	 * @param name 参数名
	 * @param type 参数类型
	 * @param value 参数默认值
	 */
	void addParameter(String name, String type, String value)
	{
		ExecutionAtom parameter;
		// A name starting with "*" or a type ending in "[]" makes a Sequence parameter, e.g.
		// "*args" or "String[]". Name and type must both be non-null.
		if(name.startsWith("*") || type.endsWith("[]"))
			parameter = new Sequence(name);
		else
			parameter = new ExecutionAtom(name);
		parameter.setOriginalType(type);
		parameter.setValue(value);
		parameters.add(parameter);
	}
	
	/**
	 * 获取函数参数
	 * @return 参数
	 */
	public List<ExecutionAtom> getParameters()
	{
		// Read-only view; parameters are added only through addParameter.
		return Collections.unmodifiableList(parameters);
	}
	
	/**
	 * 设置函数定义
	 * @param definition 函数定义节点
	 */
	void setDefinition(NodeCompound definition)
	{
		this.definition = definition;
	}
	
	/**
	 * 获取函数定义
	 * @return 函数定义
	 */
	NodeCompound getDefinition()
	{
		return definition;
	}
}
