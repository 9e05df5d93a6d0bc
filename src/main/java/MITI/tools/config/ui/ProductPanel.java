/*
 * Shows one check box per product edition, preselects the product's current edition and, on
 * Configure, writes the chosen edition back and saves it. The boxes share one ButtonGroup, so at
 * most one is selected at a time; editionCheckBoxes keeps them in order for reading back. Layout
 * is absolute, with each box placed 35 pixels below the previous one.
 */
package MITI.tools.config.ui;

import MITI.tools.config.OemProduct;
import MITI.tools.config.log.ConfigLog;

import java.awt.Font;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class ProductPanel {
	private JPanel productPanel;
	public JPanel getDisplayComponent() {
		return productPanel;
	}
	
	/**
	 * A check box that carries the edition it stands for, labelled with that edition's
	 * description.
	 */
	private class EditionCheckBox extends JCheckBox {
		private static final long serialVersionUID = 1L; 
		private OemProduct.Edition edition;
		public EditionCheckBox(OemProduct.Edition  edition) {
			super(edition.getDescription());
			this.edition = edition;
		}
	}	
	private final ButtonGroup editionGroup = new ButtonGroup();
	private ArrayList<EditionCheckBox> editionCheckBoxes = new ArrayList<EditionCheckBox>();	
	
	OemProduct product;
	
	public ProductPanel(OemProduct product) {
		this.product = product;
		initialize();
	}
	
	private void initialize() {
		int row = 10;
		Font font = new Font("Tahoma", Font.PLAIN, 11);

		productPanel = new JPanel();
		productPanel.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.CENTER, null, null));
		productPanel.setLayout(null);
		productPanel.setBounds(10, 28, 570, 386);
		
		for(OemProduct.Edition edition : product.getEditions()) {
			EditionCheckBox cbx = new EditionCheckBox(edition);
			cbx.setFont(font);				
			cbx.setBounds(20, row, 340, 20);
			editionGroup.add(cbx);
			productPanel.add(cbx);			
			editionCheckBoxes.add(cbx);
			row+=35;
		}		
		setDefaults();
	}
	
	private void setDefaults() {
		for(EditionCheckBox cbx : editionCheckBoxes) {
			// Editions are compared by reference; if none matches, no box starts selected.
			if(cbx.edition == product.getEdition()) {
				cbx.setSelected(true);
			}
		}
	}
	
	public void Configure() {
		try { 			
			OemProduct.Edition edition = null;
			for(EditionCheckBox cbx : editionCheckBoxes) {
				if(cbx.isSelected())
					edition = cbx.edition;
			}
			
			// With no box selected, nothing is saved and no confirmation appears.
			if(edition != null) {
				product.setEdition(edition);
				product.save();
				ConfigUI.showSuccessConfirmation();
			}
		} catch(Exception ex) {
			// Failures from setEdition or save are logged and reported to the user rather than
			// propagated to the caller.
			ConfigLog.logException(ex);
			ConfigUI.showFailureWithLogDetails();
		}
	}	
}
