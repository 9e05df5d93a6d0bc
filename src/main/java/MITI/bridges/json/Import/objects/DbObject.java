package MITI.bridges.json.Import.objects;

import java.util.Iterator;
import java.util.List;

//Любой объект, у которых есть собственные (локальные) имена. Специализации могут переопределить метод getItems,
//который возвращает коллекцию объектов, уникальных относительно локальных имен.
//Базовый класс подбирает для добавляемого объекта уникальное имя в случае совпадения с каким-либо существующим.
public abstract class DbObject<EmbeddedCollectionElement extends DbObject<?>> 
{
	protected String name = null;
	
	public DbObject(String name)
	{
		this.name = name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return name;
	}
	
	/**
	 * The comparison is case-insensitive. Each clash restarts the scan from the base name with the
	 * next suffix: "id" with "ID" and "id_1" present gives "id_2". With no item list, the name is
	 * returned unchanged.
	 */
	protected String testUniqueName(String name, int iterator)
	{
		List<EmbeddedCollectionElement> objects = getItems();
		String newName = name + (iterator>0?"_" + iterator : "");
		if (objects!=null)
		{
			for(EmbeddedCollectionElement obj : objects)
			{
				if (obj.getName().equalsIgnoreCase(newName))
				{
					iterator++;
					return testUniqueName(name, iterator);
				}
			}
		}
		
		return newName;
	}
	
	protected List<EmbeddedCollectionElement> getItems()
	{
		return null;
	}
	
}
