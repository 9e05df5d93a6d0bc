package MITI.code.analyzer;

/**
 * 对
 * 
 */
public class Pair extends ExecutionAtom
{
	//键值
	ExecutionAtom left;
	//值
	ExecutionAtom right;
	
	/**
	 * 构造函数
	 */
	public Pair()
	{
		// The empty name makes ParameterMatcher treat this pair as a positional argument.
		this("", null, null);
	}
	
	/**
	 * 构造函数
	 * @param name 名称
	 * @param left 键值
	 * @param right 值
	 */
	public Pair(String name, ExecutionAtom left, ExecutionAtom right)
	{
		super(name);
		this.left = left;
		this.right = right;
	}
	
	/**
	 * 复制构造方法
	 * @param pair 被复制对
	 */
	Pair(Pair pair)
	{
		super(pair);
		// Left and right are shared with the source pair, not copied.
		left = pair.left;
		right = pair.right;
	}
	
	/**
	 * 获取左边
	 * @return 左边
	 */
	public ExecutionAtom getLeft()
	{
		return left;
	}
	
	/**
	 * 设置左边
	 * @param left 左边
	 */
	public void setLeft(ExecutionAtom left)
	{
		this.left = left;
	}
	
	/**
	 * 获取右边
	 * @return 右边
	 */
	public ExecutionAtom getRight()
	{
		return right;
	}
	
	/**
	 * 设置右边
	 * @param right 右边
	 */
	public void setRight(ExecutionAtom right)
	{
		this.right = right;
	}
}
