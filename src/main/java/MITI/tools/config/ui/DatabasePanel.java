/*
 * Edits the embedded database's service setting and port, and applies them when the tab's
 * Configure button is clicked. Controls start from the database's current values. The port field
 * is editable only while the service box is ticked. Configure writes to the database object, saves
 * it, and reports the result through ConfigUI's dialogs or its failure path.
 */
package MITI.tools.config.ui;

import MITI.messages.MMConfiguration.MMCONF;
import MITI.tools.config.EmbeddedDatabase;
import MITI.tools.config.log.ConfigLog;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.text.AbstractDocument;

public class DatabasePanel {

	private JPanel databasePanel;
	private JCheckBox cbxEnableService;
	private JLabel lblPortNumber;
	private JTextField txtPortNumber;
	private EmbeddedDatabase db;

	public JPanel getDisplayComponent() {
		return databasePanel;
	}

	public DatabasePanel(EmbeddedDatabase db) {
	   
	   this.db = db;

	   initialize();
	}

	private void initialize() {
		Font ft = new Font("Tahoma", Font.PLAIN, 11);

		databasePanel = new JPanel();
		databasePanel.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		databasePanel.setLayout(null);
		databasePanel.setBounds(10, 28, 570, 386);

		cbxEnableService = new JCheckBox(MMCONF.UI_ENABLE_WINDOWS_SERVICE.toString());
		cbxEnableService.setFont(ft);
		cbxEnableService.setBounds(20, 10, 340, 20);
		cbxEnableService.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				cbxToggleAction();
			}

		});
		databasePanel.add(cbxEnableService);

		lblPortNumber = new JLabel(MMCONF.UI_PORT_NUMBER.toString());
		lblPortNumber.setFont(ft);
		lblPortNumber.setBounds(42, 35, 100, 20);
		databasePanel.add(lblPortNumber);

		txtPortNumber = new JTextField();
		txtPortNumber.setFont(ft);
		txtPortNumber.setBounds(200, 35, 150, 20);
    ((AbstractDocument) txtPortNumber.getDocument()).setDocumentFilter(new Filter(1, 65538, true));
		databasePanel.add(txtPortNumber);

		setDefaults();
	}

	private void setDefaults() {
	   cbxEnableService.setSelected(db.isServiceEnabled());
		cbxToggleAction();
		// A stored port of zero or less is treated as unset, and the field shows the literal
		// fallback port instead.
		if (db.getPortNumber() > 0)
		   txtPortNumber.setText(String.valueOf(db.getPortNumber()));
		else
		   txtPortNumber.setText("5432");
	}

	private void cbxToggleAction() {
		// getSelectedObjects returns null exactly when the box is not ticked.
		boolean selected = cbxEnableService.getSelectedObjects() != null;
		lblPortNumber.setEnabled(selected);
		txtPortNumber.setEditable(selected);
		txtPortNumber.setEnabled(selected);
	}

	public void Configure() {
		try {
         // Read before saving, because the dialog must report whether the server existed before
         // this Configure call.
         boolean serverNew = !db.isServerCreated();
		   if (cbxEnableService.getSelectedObjects() != null) {
		      db.setServiceEnabled(true);
				// Empty or non-numeric text throws NumberFormatException here, before save. It is
				// caught below and shown as a failure, and the database is not saved.
				int portValue = Integer.parseInt(txtPortNumber.getText());
		      db.setPortNumber(portValue);
		      db.save();
			}

			else {
			   // With the box unticked and no server created yet, nothing is written, and only the
			   // success dialog is shown.
			   if (db.isServerCreated()) {
			      db.setServiceEnabled(false);
               db.save();
			   }
			}
			
			if (db.isServiceEnabled())
			   ConfigUI.showDatabaseConfirmation(serverNew);
			else
			   ConfigUI.showSuccessConfirmation();
		}
		catch(Exception exception) {
		   ConfigLog.logException(exception);
         ConfigUI.showFailureWithLogDetails();
		}
		
	}
}
