package MITI.code.analyzer;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 符号表
 * 
 */
class SymbolTable
{
	//索引
	Map<String, List<ExecutionAtom>> index = new HashMap<>();
	
	/**
	 * 构造函数
	 */
	SymbolTable()
	{
		
	}
	
	/**
	 * 符号表构造函数
	 * @param symbolTable 被复制符号表
	 */
	SymbolTable(SymbolTable symbolTable)
	{
		// Lists are new per key, but the atoms are shared with the source table.
		for (Map.Entry<String, List<ExecutionAtom>> entry : symbolTable.index.entrySet())
			index.put(entry.getKey(), new LinkedList<>(entry.getValue()));
	}
	
	/**
	 * 获取命名空间项目
	 * @param fullName 全名
	 * @param parameters 形参表
	 * @return 命名空间项目，不存在返回 null。
	 */
	ExecutionAtom getNamespaceItem(String fullName, Pair... parameters)
	{	
		if(fullName == null)
			return null;
		
		ExecutionAtom atom = null;
		// The dotted name is resolved one segment at a time, with the same parameters used at
		// every segment; any missing segment returns null.
		String[] names = fullName.split("\\.");
		ExecutionAtom owner = null;
		
		for (String name : names)
		{
			if(owner == null)
				atom = ExecutionAtom.match(index.get(name), parameters);
			else
				atom = owner.getMember(name, parameters);
			
			if(atom == null)
				return null;
			else
				owner = atom;
		}
		
		// The caller gets the result of CodeLibUtil.copyFrom, not the indexed atom.
		return CodeLibUtil.copyFrom(atom);
	}
	
	/**
	 * 注册类成员
	 * @param qname 成员全限定名
	 * @param member 成员
	 * @return 成员本身
	 */
	ExecutionAtom registerClassMember(String qname, ExecutionAtom member)
	{
		int delimPos = qname.lastIndexOf(".");
		// "a.b" registers class "a" as COMPLEX and adds the member to it. An atom already indexed
		// under "a" is reused. A name with no dot, or only a leading one, goes to registerMember.
		if (delimPos > 0)
		{
			String className = qname.substring(0, delimPos);
			ExecutionAtom compType = findIndexed(className);
			if (compType == null)
				compType = registerClass(className, ExecutionAtomType.COMPLEX);
			compType.addMember(member);
		}
		else
			registerMember(qname, member);
		
		return member;
	}
	
	/**
	 * 按全限定名查找已索引的成员（不复制）
	 * @param qname 全限定名
	 * @return 成员，不存在返回 null。
	 */
	private ExecutionAtom findIndexed(String qname)
	{
		ExecutionAtom owner = null;
		for (String name : qname.split("\\."))
		{
			if(owner == null)
			{
				List<ExecutionAtom> possibly = index.get(name);
				owner = (possibly != null && !possibly.isEmpty()) ? possibly.get(0) : null;
			}
			else
				owner = owner.getMember(name);
			
			if(owner == null)
				return null;
		}
		return owner;
	}
	
	/**
	 * 注册类类型及其名称空间
	 * @param qname 命名空间
	 * @param type 类型的类型
	 * @return 注册的类
	 */
	ExecutionAtom registerClass(String qname, ExecutionAtomType type)
	{
		if(qname == null || type == null)
			return null;
		
		String[] names = qname.split("\\.");
		// For "a.b.C" this builds an atom named and typed "C", registered under the path a.b.
		ExecutionAtom classAtom = new ExecutionAtom(names[names.length - 1]);
		classAtom.setOriginalType(classAtom.getName());
		classAtom.setType(type);
		registerMember(qname, classAtom);
		return classAtom;
	}

	/**
	 * 按全限定名注册目标成员，缺少的上级命名空间会被创建
	 * @param qname 成员全限定名
	 * @param member 目标成员
	 */
	void registerMember(String qname, ExecutionAtom member)
	{
		if(member == null)
			return;

		String[] path = qname.split("\\.");
		ExecutionAtom owner = null, current;
		
		// Every segment but the last is an owner; missing ones are created as NAMESPACE. At top
		// level, only the first atom listed under a name is used.
		for(int i = 0; i < path.length - 1; i++)
		{
			String name = path[i];
			current = null;
			if(owner == null)
			{
				List<ExecutionAtom> possibly = index.get(name);
				if(possibly != null && !possibly.isEmpty())
					current = possibly.get(0);
			}
			else
				current = owner.getMember(name);
			
			if(current == null)
			{
				current = new ExecutionAtom(name);
				current.setOriginalType(name);
				current.setType(ExecutionAtomType.NAMESPACE);
				if(owner == null)
				{
					List<ExecutionAtom> newMembers = new LinkedList<>();
					newMembers.add(current);
					index.put(name, newMembers);
				}
				else
					owner.addMember(current);
			}
			
			owner = current;
		}
		
		// A single-segment name goes straight into the index.
		if(owner == null)
			CodeLibUtil.addMember(index, member, null);
		else
			owner.addMember(member);
	}
	
	/**
	 * 注册指定上级成员的目标成员
	 * @param owner 上级成员
	 * @param member 目标成员
	 */
	public void registerMember(ExecutionAtom owner, ExecutionAtom member)
	{
		// With no owner, the member's own name is used as the path and split on dots.
		if(owner == null)
			registerMember(member.getName(), member);
		else
			owner.addMember(member);
	}
	
	/**
	 * 清空符号表
	 */
	void clear()
	{
		index.clear();
	}
}
