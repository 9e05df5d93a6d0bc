package MITI.code.analyzer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 序列
 * 
 */
public class Sequence extends ExecutionAtom
{
	//值
	List<ExecutionAtom> values = new LinkedList<>();
	
	/**
	 * 复制序列构造方法
	 * @param sequence 被复制序列
	 */
	Sequence(Sequence sequence)
	{
		super(sequence);
		// Each item is passed through CodeLibUtil.copyFrom.
		for (ExecutionAtom value : sequence.values)
			values.add(CodeLibUtil.copyFrom(value));
	}
	
	/**
	 * 构造函数
	 * @param name 名称
	 */
	public Sequence(String name)
	{
		super(name);
		setType(ExecutionAtomType.SEQUENCE);
	}
	
	/**
	 * 向序列中添加值
	 * @param value 要添加的值
	 */
	public void addValue(ExecutionAtom value)
	{
		values.add(value);
	}

	/**
	 * 
	 * 获取序列项目。
	 * @return 序列项目
	 * 
	 */
	public List<ExecutionAtom> getValues()
	{
		// Read-only view; items are added only through addValue.
		return Collections.unmodifiableList(values);
	}
	
	/**
	 * 获取序列项目数量
	 * @return 序列项目数量
	 */
	public int getValueCount()
	{
		return values.size();
	}
}
