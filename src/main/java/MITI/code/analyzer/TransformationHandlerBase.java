package MITI.code.analyzer;

import MITI.sdk.MIRModel;
import MITI.sdk.MIRObject;

import java.util.LinkedList;
import java.util.List;

/**
 * 执行操作处理器基类
 * 
 */
public abstract class TransformationHandlerBase
{
	/**
	 * 执行操作与SDK附属模型处理过程
	 * @param river 数据流
	 * @param pile 管道
	 * @param model 载体模型
	 * @return 新的数据流
	 */
	protected abstract List<MIRObject> handle(List<? extends ExecutionAtom> river, ExecutionAtom pile, MIRModel model);

	/**
	 * 执行操作与ExecutionAtom附属模型处理过程
	 * @param river 数据流
	 * @param pile 管道
	 * @param model 载体模型
	 * @param resultHolder 结果接受对象
	 * @return 结果接受对象
	 */
	protected ExecutionAtom handle(List<? extends ExecutionAtom> river, ExecutionAtom pile, MIRModel model, ExecutionAtom resultHolder)
	{
		List<MIRObject> attachments = handle(river, pile, model);
		// Existing attachments are replaced only when handle returns a non-empty list; null or
		// empty keeps them.
		if(attachments != null && !attachments.isEmpty())
		{
			resultHolder.clearAttachments();
			for (MIRObject attachment : attachments)
				resultHolder.addAttachment(attachment);
		}
		return resultHolder;
	}
	
	/**
	 * 获取操作列表
	 * @param parent 父节点
	 * @return 操作列表
	 */
	protected static List<Function> getOperationCalls(ExecutionAtom parent)
	{
		List<Function> retVal = new LinkedList<>();
		// A null parent gives an empty list.
		if(parent != null)
			for (List<ExecutionAtom> members : parent.getMembers())
				for (ExecutionAtom member : members)
					if(member instanceof Function && member.getName().startsWith("$"))
						retVal.add((Function) member);
		return retVal;
	}
}
