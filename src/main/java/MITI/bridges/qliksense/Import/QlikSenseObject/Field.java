/*
 * Holds a data model field's name and its tag strings, in a public list that starts empty.
 */
package MITI.bridges.qliksense.Import.QlikSenseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A field of the app's data model, with the tags the engine gives it ($key, $numeric, $text,
 * $date, $timestamp, $integer, $measure ...).
 */
public class Field extends BaseQlikSenseObject {

	public List<String> tags = new ArrayList<String>();
}
