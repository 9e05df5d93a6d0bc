/*
 * Holds an id, a text and an optional description, which only update can change, by applying a
 * translation element. getMessage fills the text's placeholders with MessageFormat.
 * listStaticLiterals finds a catalogue's literals by reflection, so they can be listed or updated
 * together.
 */
package MITI.util.text;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * A text of a literals collection, known by its id. Its text may hold {0}, {1} ... placeholders,
 * filled by getMessage, and may be replaced by a translation file through update.
 */
public class TextLiteral
{
	private String id;
	private String text;
	private String description;

	public TextLiteral(String id, String text, String description)
	{
		this.id = id;
		this.text = text;
		this.description = description;
	}

	public TextLiteral(String id, String text)
	{
		this(id, text, null);
	}

	public String getId() { return id; }
	public String getText() { return text; }
	public String getDescription() { return description; }

	/**
	 * The text with its placeholders replaced by the arguments, in order.
	 */
	public String getMessage(Object... args)
	{
		// With no arguments the raw text is returned, so placeholders such as {0} stay visible.
		if (args == null || args.length == 0)
			return text;
		try
		{
			// Doubling single quotes makes apostrophes print as they are: can't open {0} becomes
			// can''t open {0}, and formatting it with x gives can't open x. Without doubling,
			// MessageFormat would treat the quote as quoting and hide the placeholder.
			return new MessageFormat(text.replace("'", "''")).format(args);
		}
		catch (IllegalArgumentException e)
		{
			// A malformed pattern, such as an unclosed {, falls back to the unformatted text.
			return text;
		}
	}

	/**
	 * Takes a translated text from the element's "text" attribute, or else from its content, and a
	 * translated description from its "description" attribute. Empty values are ignored.
	 */
	public void update(Element element)
	{
		String value = element.getAttribute("text");
		// Content is used only when the element has no child elements, so nested markup is never
		// taken as text.
		if ((value == null || value.length() == 0) && element.getElementsByTagName("*").getLength() == 0)
			value = element.getTextContent() == null ? null : element.getTextContent().trim();
		if (value != null && value.length() > 0)
			text = value;
		value = element.getAttribute("description");
		if (value != null && value.length() > 0)
			description = value;
	}

	@Override
	public String toString()
	{
		return text;
	}

	/**
	 * The text with its placeholders replaced by the arguments, as getMessage.
	 */
	public String toString(Object... args)
	{
		return getMessage(args);
	}

	/**
	 * Every literal held by a static field of the given catalogue class, in declaration order.
	 */
	public static ArrayList<TextLiteral> listStaticLiterals(Class<?> catalogue)
	{
		ArrayList<TextLiteral> literals = new ArrayList<TextLiteral>();
		for (Field field : catalogue.getDeclaredFields())
		{
			// Subtypes such as MessageLiteral count too; instance fields are skipped because there
			// is no object to read them from.
			if (Modifier.isStatic(field.getModifiers()) && TextLiteral.class.isAssignableFrom(field.getType()))
			{
				try
				{
					// Passing null reads the static value; a field that cannot be accessed throws
					// IllegalAccessException and is left out.
					Object value = field.get(null);
					if (value != null)
						literals.add((TextLiteral) value);
				}
				catch (IllegalAccessException e)
				{
				}
			}
		}
		return literals;
	}
}
