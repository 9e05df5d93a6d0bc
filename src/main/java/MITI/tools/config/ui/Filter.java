/*
 * Restricts a Swing text document to a whole number within a fixed inclusive range. Each insert or
 * replace is checked against the full text it would produce, and is either passed on or refused
 * with a system beep. Removals are passed on without a range check, except that with validateEmpty
 * set, deleting the whole content is refused.
 */
package MITI.tools.config.ui;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

public class Filter extends DocumentFilter {
	/**
	 * Bounds on the integer that the complete field text must parse to.
	 */
	private int min;
	private int max;
	/**
	 * When true, remove refuses any deletion that would leave the document empty.
	 */
	private boolean validateEmpty;
	
	public Filter (int min, int max) {
		this.min = min;
		this.max = max;
		this.validateEmpty = false;
	}
	
	public Filter (int min, int max, boolean validateEmpty) {
		this.min = min;
		this.max = max;
		this.validateEmpty = validateEmpty;
	}
	
	@Override
	public void replace(DocumentFilter.FilterBypass fb, 
			int offset, int length, String text, AttributeSet attrs)
					throws BadLocationException {

		Document doc = fb.getDocument();
		// Builds the text as it would read after the edit. With min 1, max 65535 and "8080",
		// replacing 1 char at offset 3 by "9" gives "8089", which is accepted; replacing it by
		// "00" gives "80800", which is over 65535 and beeps.
		String newValue = 
				doc.getText(0, offset) + 
				text + 
				doc.getText(offset+length, 
						doc.getLength()-offset-length);

		try {
			int numValue = Integer.parseInt(newValue);

			// The new text must also be all digits, so "-" is refused and so is an empty
			// replacement. Values beyond int range make parseInt throw, which also beeps.
			if (text.matches("[0-9]+") && 
					numValue >= min &&  
					numValue <= max) {

				super.replace(fb, offset, length, text, attrs);
			} else {
				Toolkit.getDefaultToolkit().beep();
			}
		} catch (NumberFormatException nfe) {
			Toolkit.getDefaultToolkit().beep();
		}
	}

	@Override
	public void insertString
	(DocumentFilter.FilterBypass fb, int offset, String text, AttributeSet attrs)
			throws BadLocationException {

		Document doc = fb.getDocument();
		String newValue = 
				doc.getText(0, offset) + 
				text + 
				doc.getText(offset, doc.getLength()-offset);

		try {
			int numValue = Integer.parseInt(newValue);

			if (text.matches("[0-9]+") && 
					numValue >= min &&  
					numValue <= max) {

				super.insertString(fb, offset, text, attrs);
			} else {
				Toolkit.getDefaultToolkit().beep();
			}
			
		} catch (NumberFormatException nfe) {
			Toolkit.getDefaultToolkit().beep();
		}
	}
	
	@Override
	public void remove(DocumentFilter.FilterBypass fb, int offset, int length) throws BadLocationException {
		Document doc = fb.getDocument();

		// Deletions are never range-checked, so removing the middle "0" from "808" leaves "88".
		// The condition is true only when the whole content is being removed.
		if(validateEmpty && doc.getLength()==length) {
			Toolkit.getDefaultToolkit().beep();
		} 
		else {
			super.remove(fb, offset, length);
		}
	}
}
