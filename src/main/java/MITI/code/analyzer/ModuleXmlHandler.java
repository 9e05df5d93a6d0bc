/*
 * Builds, through SAX callbacks, a map from class name to member atoms read from a module XML
 * document, with global members stored under the empty key, plus a map from each class to the
 * names in its super elements. currMembers points at whichever list is being filled, global or the
 * open class's, and a function is only appended to it when its end tag arrives, so parameter
 * elements must appear inside a function element.
 */
package MITI.code.analyzer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 代码模块XML读取器
 * 
 */
public class ModuleXmlHandler extends DefaultHandler
{
	//类型
	Map<String, List<ExecutionAtom>> members = new HashMap<>();
	//泛化关系
	Map<String, Set<String>> generalizationLinks = new HashMap<>();
	//模块名
	String moduleName;
	//当前成员列表
	private List<ExecutionAtom> currMembers;
	//全局成员
	private List<ExecutionAtom> globalMembers = new LinkedList<>();
	//当前读取成员
	private Function currMember;
	//当前类型名
	private String currClass;
	
	/**
	 * 代码模块XML读取程序构造函数
	 */
	public ModuleXmlHandler()
	{
		// Registering the global list under "" lets callers look up top-level members like any
		// class.
		members.put("", globalMembers);
		currMembers = globalMembers;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException
	{
		super.startElement(uri, localName, qName, attributes);
		if("module".equals(qName))
			moduleName = attributes.getValue("name");
		else if("class".equals(qName))
		{
			currClass = attributes.getValue("name");
			// A repeated class name replaces the earlier list rather than extending it.
			currMembers = new LinkedList<>();
			members.put(currClass, currMembers);
		}
		else if("function".equals(qName))
		{
			String name = attributes.getValue("name");
			String returnType = attributes.getValue("returnType");
			// Held aside until endElement so nested parameter elements can be attached first.
			currMember = new Function(name);
			currMember.setOriginalType(returnType);
		}
		else if("property".equals(qName))
		{
			String name = attributes.getValue("name");
			String type = attributes.getValue("type");
			ExecutionAtom member = new ExecutionAtom(name);
			member.setOriginalType(type);
			// Properties are added immediately because they carry no nested elements.
			currMembers.add(member);
		}
		else if("parameter".equals(qName))
		{
			String name = attributes.getValue("name");
			String type = attributes.getValue("type");
			String defaultVal = attributes.getValue("defaultValue");
			currMember.addParameter(name,type,defaultVal);
		}
		else if("super".equals(qName))
		{
			String className = attributes.getValue("name");
			// Keyed by the enclosing class; a super tag outside any class is recorded under ""
			// because endElement resets currClass.
			Set<String> subClasses = generalizationLinks.get(currClass);
			if(subClasses == null)
			{
				subClasses = new HashSet<>();
				generalizationLinks.put(currClass, subClasses);
			}
			subClasses.add(className);
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		super.endElement(uri, localName, qName);
		
		if("class".equals(qName))
		{
			// Restores the global list so functions and properties after the class become global
			// members.
			currMembers = globalMembers;
			currClass = "";
		}
		else if("function".equals(qName))
		{	
			currMembers.add(currMember);
			// Clearing it means a parameter tag outside a function fails instead of attaching to a
			// finished function.
			currMember = null;
		}
	}

	/**
	 * 获取成员
	 * @return 成员
	 */
	public Map<String, List<ExecutionAtom>> getMembers()
	{
		return members;
	}
}
