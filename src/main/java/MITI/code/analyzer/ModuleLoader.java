package MITI.code.analyzer;

import MITI.MIRException;

import java.util.Map;

/**
 * 代码模块加载器
 * 
 */
public abstract class ModuleLoader
{
	/**
	 * 符号表
	 */
	SymbolTable symbolTable;
	
	/**
	 * 构造函数
	 */
	public ModuleLoader()
	{
		
	}
	
	/**
	 * 复制构造函数
	 * @param loader 加载器
	 */
	protected ModuleLoader(ModuleLoader loader)
	{
		// Each key gets a new list, but the atoms in those lists are shared with the source
		// loader's table.
		symbolTable = new SymbolTable(loader.symbolTable);
	}
	
	/**
	 * 加载模块
	 * @param file 文件路径
	 * @param properties 附加属性
	 * @return 加载是否成功
	 * @throws MIRException MIR错误
	 */
	public abstract boolean load(String file, Map<String,String> properties, ExecutionTreeAnalyzer analyzer) throws MIRException;

}
