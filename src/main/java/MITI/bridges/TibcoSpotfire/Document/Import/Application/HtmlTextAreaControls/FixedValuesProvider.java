/*
 * Parses a value provider that holds an explicit list of items. The list is created at
 * construction time and then filled from the Values child by the shared array parsing.
 */
package MITI.bridges.TibcoSpotfire.Document.Import.Application.HtmlTextAreaControls;

import MITI.bridges.TibcoSpotfire.Document.Import.DOMUtil;
import MITI.bridges.dom.MIRDOMElement;

import java.util.ArrayList;
import java.util.List;

public class FixedValuesProvider extends ValueProvider {
          private List<FixedValueItem> values;

          public FixedValuesProvider() {
             // Starting with an empty list lets parseArray add to it directly and means getValues
             // never returns null unless setValues is given null.
             this.values = new ArrayList<FixedValueItem>();
           }

          public void parse(MIRDOMElement element, DOMUtil domUtility) {
             // Calls parseNode on the base chain instead of parse, so the parse override in
             // ValueProvider does not run for this class.
             super.parseNode(element, domUtility);
             MIRDOMElement fieldObjectElement = domUtility.getChildFieldObject(element, "Values");
                  if (fieldObjectElement != null) {
                     // Items are added to the list that is currently held. Parsing the same
                     // instance twice would add the items again after the ones already there.
                     domUtility.parseArray(fieldObjectElement, this.values);
                    }
            }

          public List<FixedValueItem> getValues() {
            return this.values;
           }

          public void setValues(List<FixedValueItem> values)
                 {
                      this.values = values;
                 }
         }
