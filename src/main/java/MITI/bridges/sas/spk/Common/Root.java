/*
 * Base of every metadata class. It holds the fields all objects share, plus setProperty, which
 * uses reflection to set any attribute or association by name. Subclasses take part only by
 * declaring setters and list getters named after the metadata names; there is no registration
 * step.
 */
package MITI.bridges.sas.spk.Common;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Any object of the SAS metadata: its id, name and description, the folders (trees) it is in,
 * the people responsible for it and its custom associations.
 */
public class Root
{
    /**
     * Text fields and lists start empty, never null, so a value that is never set reads as empty.
     */
    private String Id = "";

    private String Name = "";

    private String Desc = "";

    private List<Tree> Trees = new ArrayList<Tree>();

    private List<ResponsibleParty> ResponsibleParties = new ArrayList<ResponsibleParty>();

    private List<CustomAssociation> CustomAssociations = new ArrayList<CustomAssociation>();

    public String getId()
    {
        return this.Id;
    }

    public void setId(String value)
    {
        this.Id = value;
    }

    public String getName()
    {
        return this.Name;
    }

    public void setName(String value)
    {
        this.Name = value;
    }

    public String getDesc()
    {
        return this.Desc;
    }

    public void setDesc(String value)
    {
        this.Desc = value;
    }

    public List<Tree> getTrees()
    {
        return this.Trees;
    }

    public void setTrees(List<Tree> value)
    {
        this.Trees = value;
    }

    public List<ResponsibleParty> getResponsibleParties()
    {
        return this.ResponsibleParties;
    }

    public void setResponsibleParties(List<ResponsibleParty> value)
    {
        this.ResponsibleParties = value;
    }

    public List<CustomAssociation> getCustomAssociations()
    {
        return this.CustomAssociations;
    }

    public void setCustomAssociations(List<CustomAssociation> value)
    {
        this.CustomAssociations = value;
    }

    /**
     * Sets an attribute or association of the metadata by its name (any case), as the metadata
     * names it: a text attribute through its setter (converted to a number or flag for one that
     * takes them), an object through the setter of a single association, or added to the list of
     * a multiple one. False when this kind of object has no such attribute or association, or the
     * value does not fit it.
     */
    @SuppressWarnings("unchecked")
    public boolean setProperty(String name, Object value)
    {
        try
        {
            // getMethods lists public methods, inherited ones included, in no fixed order; the
            // first setter or list getter that accepts the value wins.
            for (Method method : getClass().getMethods())
            {
                if (method.getParameterCount() == 1 && method.getName().equalsIgnoreCase("set" + name))
                {
                    Class<?> type = method.getParameterTypes()[0];
                    // A value of the parameter type is set directly; because of this, text setters
                    // get the text untrimmed.
                    if (type.isInstance(value))
                    {
                        method.invoke(this, value);
                        return true;
                    }
                    if (value instanceof String)
                    {
                        // Trimming comes first, so " 1 " means 1 for a number and true for a flag.
                        // A flag is true only for 1 or true in any case. Number text is parsed as
                        // a double and then truncated, so "2.7" sets 2 and empty text sets 0.
                        String text = ((String) value).trim();
                        if (type == int.class)
                            method.invoke(this, text.isEmpty() ? 0 : (int) Double.parseDouble(text));
                        else if (type == double.class)
                            method.invoke(this, text.isEmpty() ? 0.0 : Double.parseDouble(text));
                        else if (type == boolean.class)
                            method.invoke(this, text.equals("1") || text.equalsIgnoreCase("true"));
                        else
                            continue;
                        // Reached only after one of the three conversions; text for any other
                        // parameter type moves on to the next method instead.
                        return true;
                    }
                }
                else if (method.getParameterCount() == 0 && method.getName().equalsIgnoreCase("get" + name)
                        && List.class.isAssignableFrom(method.getReturnType()) && value instanceof Root)
                {
                    // A list getter matches only a Root value whose class fits the list's element
                    // type, so a CustomAssociation is never added to the Trees list.
                    Type listType = method.getGenericReturnType();
                    if (listType instanceof ParameterizedType)
                    {
                        Type itemType = ((ParameterizedType) listType).getActualTypeArguments()[0];
                        // An element type that is not a plain class, such as a type variable,
                        // accepts any Root.
                        if (itemType instanceof Class && !((Class<?>) itemType).isInstance(value))
                            continue;
                    }
                    List<Object> list = (List<Object>) method.invoke(this);
                    // Adding an object already in the list still returns true, so a repeated
                    // association leaves a single entry.
                    if (!list.contains(value))
                        list.add(value);
                    return true;
                }
            }
        }
        catch (ReflectiveOperationException | NumberFormatException e)
        {
            // A reflection failure or unparseable number ends the whole search with false, even if
            // a later method could have matched.
            return false;
        }
        return false;
    }
}
