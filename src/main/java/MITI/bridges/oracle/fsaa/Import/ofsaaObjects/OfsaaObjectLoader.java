package MITI.bridges.oracle.fsaa.Import.ofsaaObjects;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ListIterator;
import java.util.Stack;

import org.xml.sax.Attributes;

/**
 * Turns SAX start and end events into objects: the first node with an id becomes the current
 * object, nested nodes become sub items on a stack, and each nested end event pops one entry.
 */
public class OfsaaObjectLoader{

	BaseOfsaaObject currentOfsaaObject = null;

	class SubItem{
		String nodeName;
		Object obj;
		SubItem(String nodeName, Object obj) {
			this.nodeName = nodeName;
			this.obj = obj;
		}
	}
	/**
	 * One entry per open nested node, null entries included, so pushes and pops stay paired with
	 * start and end events.
	 */
	private Stack<SubItem> objectSubItems = new Stack<OfsaaObjectLoader.SubItem>();

	/**
	 * Unknown types fall back to BaseOfsaaObject; "2103" maps to the same class as "SourceEntity".
	 */
	public static Class<? extends BaseOfsaaObject> getClass(String type){
		Class<? extends BaseOfsaaObject> clazz = BaseOfsaaObject.class;
		switch (type){
		case "2103": clazz = OfsaaSourceEntity.class; break;
		case "SourceEntity": clazz = OfsaaSourceEntity.class;
			break;
		case "DataMapping": clazz = OfsaaDataMapping.class; break;
		case "Connectors": clazz = OfsaaConnector.class; break;
		case "ExternalDataDescriptor": clazz = OfsaaExternalDataDescriptor.class; break;
		case "ExternalDataSource": clazz = OfsaaExternalDataSource.class; break;
		case "ApplicationDataInterface": clazz = OfsaaApplicationDataInterface.class; break;
		case "Entities": clazz = OfsaaEntity.class; break;

		case "Dashboard": clazz = OfsaaDashboard.class; break;
		case "Report": clazz = OfsaaReport.class; break;
		case "View": clazz = OfsaaView.class; break;

		case "ReportingElement": clazz = OfsaaReportItem.class; break;

		case "DerivedEntity": clazz = OfsaaDerivedEntity.class; break;
		case "Measure": clazz = OfsaaMeasure.class; break;
		case "BusinessProcessor": clazz = OfsaaBusinessProcessor.class; break;

		case "Hierarchy": clazz = OfsaaHierarchy.class; break;
		case "Dataset": clazz = OfsaaDataset.class; break;
		case "Alias": clazz = OfsaaAlias.class; break;
		case "ClassificationRule": clazz = OfsaaClassificationRule.class; break;


		}
		return clazz;
	}

	/**
	 * If instantiation fails the plain BaseOfsaaObject is kept, so a result always exists and
	 * carries the type.
	 */
	private BaseOfsaaObject createOfsaaObject(String type){
		BaseOfsaaObject o = new BaseOfsaaObject();
		Class<? extends BaseOfsaaObject> clazz = getClass(type);
		try {
			o = clazz.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		o.type = type;
		return o;
	}

	void createObject(String nodeName, Attributes attributes){
		if(currentOfsaaObject == null) // we havent marked an OfsaaObject, yet
		{
			// While no object is open, nodes without a non-empty id are ignored and nothing is
			// pushed for them.
			String id = attributes.getValue("id");
			if(id != null && !id.isEmpty()) // if the node has a valid id
			{
				currentOfsaaObject = createOfsaaObject(nodeName); // set this node as the current OfsaaObject
				configureObject(currentOfsaaObject, attributes);
			}
		}
		else // if there is already a currentOfsaaObject
		{
			createSubItem(nodeName, attributes);
		}
	}


	/**
	 * The end event that arrives with an empty stack closes the current object itself, which is
	 * returned and cleared; every other end event returns null.
	 */
	BaseOfsaaObject finalizeObject(String nodeName, String value){
		BaseOfsaaObject rtrn = null;
		if(currentOfsaaObject != null)
		{
			if(objectSubItems.size()==0)
			{
				rtrn = currentOfsaaObject;
				currentOfsaaObject = null;
			}
			else{
				finalizeSubItem(nodeName, value);
			}
		}
		return rtrn;
	}

	void createSubItem(String nodeName, Attributes attributes)
	{
		Object obj = null;
		if(currentOfsaaObject != null) // if we've created a currentOfsaaObject
		{
			Class<?> clazz = currentOfsaaObject.getClass(); // get it's class
			//Now find the correct sub class in it
			boolean madeSubItem = false; // set a flag if we've found a sub item match
			while(madeSubItem == false && clazz != null) // walk up to the super class until we've run out of classes
			{
				Class<?>[] clazzes = clazz.getDeclaredClasses(); // List the sub classes of the current class
				for(Class<?> c : clazzes) // for each of these classes
				{
					OfsaaNodeAnnotation a = c.getAnnotation(OfsaaNodeAnnotation.class); // get it's annotation
					if(a != null && a.nodeName().equals(nodeName)) // if it is there, and is valid, and matches the current node name
					{
						// The parent is the stack top before this node is pushed, or null at the
						// first nested level.
						String parentSubItemName = getParentSubItemName();
						if(a.parentNodeName().isEmpty() || a.parentNodeName().equals(parentSubItemName)) // if the parent node name matches this classes parent node name
						{
							try
							{
								obj = c.getConstructor().newInstance(); // create an instance of this class
								configureObject(obj, attributes); // configure this object
								madeSubItem = true;
							}
							catch (IllegalArgumentException | InvocationTargetException | IllegalAccessException
									| InstantiationException | SecurityException | NoSuchMethodException e)
							{
								e.printStackTrace();
							}
						}
					}
				}
				clazz = clazz.getSuperclass();
			}
		}
		// Pushed even when no class matched; a null entry marks a node whose text goes to a field
		// of an enclosing sub item.
		objectSubItems.push(new SubItem(nodeName, obj));
	}

	/**
	 * Pops the entry for the node just closed, so it must run once per createSubItem.
	 */
	void finalizeSubItem(String nodeName, String value)
	{
		if(currentOfsaaObject != null)
		{
			Object obj = objectSubItems.pop().obj;
			if(obj != null)
			{
				if(!value.trim().isEmpty()) // if this sub item contains extra data
				{
					// Attached through a method annotated with methodName "addValue".
					addSubItem(obj, value, "addValue"); // add the value to the new sub item
				}
				boolean added = false;
				// now walk back up the stack until a place to insert this sub item is found
				ListIterator<SubItem> it = this.objectSubItems.listIterator(objectSubItems.size());
				while(it.hasPrevious())
				{
					Object previusObj = it.previous().obj;
					if(previusObj != null)
					{
						if(addSubItem(previusObj, obj, nodeName))
						{
							added = true;
							break;
						}
					}
				}
				// If we've couldn't find it a place insert because we've gone all the through back up the stack
				if(added==false)
				{
					addSubItem(currentOfsaaObject, obj, nodeName); // then it's probably an attribute of the "current object"
				}
			}
			else // If the sub item is null
			{
				// then try and find this node somewhere up the stack
				ListIterator<SubItem> it = this.objectSubItems.listIterator(objectSubItems.size());
				while(it.hasPrevious())
				{
					Object previusObj = it.previous().obj;
					if(previusObj != null)
					{
						if(setAttribute(previusObj, nodeName, value)==true)
						{
							break;
						}
					}
				}
			}
		}
	}

	private String getParentSubItemName()
	{
		String rtrn = null;
		if(objectSubItems.size()>0)
		{
			rtrn = objectSubItems.peek().nodeName;
		}
		return rtrn;
	}

	/**
	 * True only if an annotated method was found and invoked without error; subclass methods are
	 * tried before superclass ones.
	 */
	private boolean addSubItem(Object curObj, Object subItem, String node)
	{
		boolean madeSubItem = false;
		if(curObj != null && subItem != null)
		{
			Class<?> clazz = curObj.getClass();
			try
			{
				while(clazz != null && !madeSubItem) // walk up the class tree
				{
					Method[] methods = clazz.getDeclaredMethods();
					for(Method m : methods)
					{
						OfsaaMethodAnnotation a = m.getAnnotation(OfsaaMethodAnnotation.class);
						if(a !=null && a.methodName().equals(node) && (a.className().isEmpty() || a.className().equals(subItem.getClass().getSimpleName())))
						{
							m.invoke(curObj, subItem);
							madeSubItem = true;
							break;
						}
					}
					clazz = clazz.getSuperclass(); // walk up the tree
				}
			}
			catch (SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
			{
				e.printStackTrace();
			}
		}
		return madeSubItem;
	}

	/**
	 * Each XML attribute is applied by its qualified name; unmatched attributes are ignored.
	 */
	private void configureObject(Object o, Attributes attributes)
	{
		if(o!=null && attributes.getLength()!=0){
			for(int i = 0; i < attributes.getLength(); i++){
				setAttribute(o, attributes.getQName(i), attributes.getValue(i));
			}
		}
	}

	/**
	 * Sets every annotated field whose attributeName matches, across the class and its
	 * superclasses; false for a null value or when nothing matches.
	 */
	private boolean setAttribute(Object curObj, String field, String value)
	{
		boolean rtrn = false;
		if(curObj != null && field != null && value != null)
		{
			try
			{
				Class<?> cls = curObj.getClass();
				while(rtrn == false && cls != null) // walk up the class tree
				{
					Field[] fields = cls.getDeclaredFields();
					for(Field f : fields)
					{
						// Lets reflection write the non-public annotated fields.
						f.setAccessible(true);
						if(f.getAnnotations().length>0)
						{
							OfsaaAttributeAnnotation a = f.getAnnotation(OfsaaAttributeAnnotation.class);
							if(a != null && a.attributeName().equals(field)) // if this field matches the current attribute name
							{
								if(value != null && value.length()>0)
								{
									value = value.replace('\u2013', '-'); // replace en dash with a plain hyphen
								}
								f.set(curObj, value);
								rtrn = true;
							}
						}
					}
					cls = cls.getSuperclass();
				}
			}
			catch (SecurityException | IllegalArgumentException e)
			{
			}
			catch (IllegalAccessException e)
			{
				e.printStackTrace();
			}
		}
		return rtrn;
	}
}
