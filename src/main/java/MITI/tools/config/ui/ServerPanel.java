/*
 * Builds the server settings form for a TomcatServer and writes the settings back when Configure
 * is called. The form covers the Windows service, metadata harvesting, browse paths, data
 * directory, maximum memory, port and SSL files. initialize places every component at absolute
 * coordinates down a running row value, then setDefaults fills the components from the server.
 * Browse-path and data-directory choices are pushed to the server as soon as they are made. The
 * other fields are read only by Configure, which applies them and then calls save. The SSL check
 * box enables or disables the certificate, chain, key and password controls.
 */
package MITI.tools.config.ui;

import MITI.messages.MMConfiguration.MMCONF;
import MITI.tools.config.MMConfiguration;
import MITI.tools.config.TomcatServer;
import MITI.tools.config.log.ConfigLog;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.text.AbstractDocument;

public class ServerPanel {
	private JPanel serverPanel;
	/**
	 * One chooser is shared by BrowseFile and BrowseDirectory. Each sets its selection mode before
	 * showing the chooser, so neither inherits the other's mode.
	 */
	private JFileChooser fileChooser;
	
	public JPanel getDisplayComponent() {
		return serverPanel;
	}
	
	/**
	 * Created only when the server reports the service as available, and null otherwise. Every use
	 * is therefore guarded by the same isServiceAvailable check, which must give the same answer
	 * each time.
	 */
	private JCheckBox cbxEnableService;
	private JLabel lblHarvestingPaths;
	/**
	 * Holds the browse paths as absolute path strings. It is filled from the server at start and
	 * updated alongside the server on each add or remove.
	 */
	private DefaultListModel<String> mdlHarvestingPaths;
	private JList<String> lstHarvestingPaths;
	private JScrollPane scrlHarvestingPaths;	
	private JButton btnHarvestingPathsAdd;
	private JButton btnHarvestingPathsRemove;

	private JCheckBox cbxMetadataHarvest;
	
	private JLabel lblDataDirectory;
	private JTextField txtDataDirectory;
	private JButton btnDataDirectory;
	
	private JLabel lblMaxMemory;
	private JTextField txtMaxMemory;
	private JLabel lblMb;
	
	private JLabel lblPort;
	private JTextField txtPortNumber;
	
	private JCheckBox cbxSSL;

	private JLabel lblCertificate;	
	private JTextField txtCertificate;	
	private JButton btnCertificate;
	
	private JLabel lblRootCertificate;
	private JTextField txtRootCertificate;
	private JButton btnRootCertificate;
	
	private JLabel lblKeyFile;
	private JTextField txtKeyFile;
	private JButton btnKeyFile;	
	
	private JLabel lblKeyPassword;
	private JPasswordField txtKeyPassword;
	
	TomcatServer tomcat;
	
	public ServerPanel(TomcatServer tomcat) {
		this.tomcat = tomcat;
		initialize();
	}	
	
	private void initialize() {
		int row = 10;
		Font font = new Font("Tahoma", Font.PLAIN, 11);
		Filter filter = null;				

		fileChooser = new JFileChooser();
		fileChooser.setCurrentDirectory(MMConfiguration.getDir());
		
		serverPanel = new JPanel();
		serverPanel.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.CENTER, null, null));
		serverPanel.setLayout(null);
		serverPanel.setBounds(10, 28, 570, 386);
		
		// The row advances only when this box exists, so without it everything below sits 30
		// pixels higher.
		if (tomcat.isServiceAvailable()) {
			cbxEnableService = new JCheckBox(MMCONF.UI_ENABLE_WINDOWS_SERVICE.toString());
			cbxEnableService.setFont(font);
			cbxEnableService.setBounds(20, row, 340, 20);
			serverPanel.add(cbxEnableService);		
			row+=30;
		}
		
		cbxMetadataHarvest = new JCheckBox(MMCONF.UI_METADATA_HARVESTING_ONLY.toString());
		cbxMetadataHarvest.setFont(font);
		cbxMetadataHarvest.setBounds(20, row, 340, 20);
		serverPanel.add(cbxMetadataHarvest);	
		
		lblHarvestingPaths = new JLabel(MMCONF.UI_HARVESTING_BROWSE_PATH.toString());
		lblHarvestingPaths.setFont(font);
		// The path list spans row+30 to row+95 beside this label, with Add at row+30 and Remove at
		// row+60. row itself is moved past this block by the later increase of 110.
		lblHarvestingPaths.setBounds(24, (row+30), 180, 20);
		serverPanel.add(lblHarvestingPaths);
		
		mdlHarvestingPaths = new DefaultListModel<String>();
		lstHarvestingPaths	= new JList<String>(mdlHarvestingPaths);
		lstHarvestingPaths.setFont(font);
		lstHarvestingPaths.setLayoutOrientation(JList.VERTICAL);
		lstHarvestingPaths.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);		
		scrlHarvestingPaths = new JScrollPane(lstHarvestingPaths);
		scrlHarvestingPaths.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrlHarvestingPaths.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrlHarvestingPaths.setBounds(210, (row+30), 230, 65);
		serverPanel.add(scrlHarvestingPaths);
		
		/////////////////////////////////////////////////////////////////////////////////////////////
		btnHarvestingPathsAdd = new JButton(MMCONF.UI_ADD.toString());
		btnHarvestingPathsAdd.setFont(font);
		btnHarvestingPathsAdd.setBounds(445, (row+30), 100, 20);
		btnHarvestingPathsAdd.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				// Cancelling the chooser returns null and changes nothing. Otherwise the server is
				// updated first, then the displayed list.
				File f = BrowseDirectory();
				if(f!=null) {
					tomcat.addBrowsePath(f);
					mdlHarvestingPaths.addElement(f.getAbsolutePath());
				}
			}
		});
		serverPanel.add(btnHarvestingPathsAdd);
		
		btnHarvestingPathsRemove = new JButton(MMCONF.UI_REMOVE.toString());
		btnHarvestingPathsRemove.setFont(font);
		btnHarvestingPathsRemove.setBounds(445,(row+60) , 100, 20);
		btnHarvestingPathsRemove.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				
				// getSelectedIndex is -1 when nothing is selected, so Remove then does nothing.
				int selectedIndex = lstHarvestingPaths.getSelectedIndex();
				if(selectedIndex>=0) {
					// The model stores only strings, so the File handed back to the server is
					// rebuilt from the absolute path shown in the list.
					File f = new File(mdlHarvestingPaths.elementAt(selectedIndex).toString());
					tomcat.removeBrowsePath(f);
					mdlHarvestingPaths.removeElementAt(selectedIndex);					
				}
			}
		});
		serverPanel.add(btnHarvestingPathsRemove);		
		/////////////////////////////////////////////////////////////////////////////////////////////
		
		row+=110;
		lblDataDirectory = new JLabel(MMCONF.UI_DATA_DIRECTORY.toString());
		lblDataDirectory.setFont(font);
		lblDataDirectory.setBounds(24, row, 140, 20);
		serverPanel.add(lblDataDirectory);
		
		txtDataDirectory = new JTextField();
		// Read-only: the directory changes only through its Browse button, which sets it on the
		// server immediately.
		txtDataDirectory.setEditable(false);
		txtDataDirectory.setFont(font);
		txtDataDirectory.setBounds(210, row, 230, 20);
		serverPanel.add(txtDataDirectory);
		
		btnDataDirectory = new JButton(MMCONF.UI_BROWSE.toString());
		btnDataDirectory.setFont(font);
		btnDataDirectory.setBounds(445, row, 100, 20);
		btnDataDirectory.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				File f = BrowseDirectory();
				if(f!=null) {
					tomcat.setDataDirectory(f);
					txtDataDirectory.setText(f.getAbsolutePath());
				}
			}
		});
		serverPanel.add(btnDataDirectory);

		row+=35;
		lblMaxMemory = new JLabel(MMCONF.UI_MAX_MEMORY.toString());
		lblMaxMemory.setFont(font);
		lblMaxMemory.setBounds(24, row, 140, 20);
		serverPanel.add(lblMaxMemory);
		
		txtMaxMemory = new JTextField();
		// Allows whole numbers from 0 to 1000000000. The field can still be emptied, since this
		// constructor leaves validateEmpty false.
		filter = new Filter(0, 1000000000);
		((AbstractDocument) txtMaxMemory.getDocument()).setDocumentFilter(filter);		
		txtMaxMemory.setColumns(10);
		txtMaxMemory.setFont(font);
		txtMaxMemory.setBounds(210, row, 230, 20);
		serverPanel.add(txtMaxMemory);
		
		lblMb = new JLabel(MMCONF.UI_MB.toString());
		lblMb.setFont(font);
		lblMb.setBounds(445, row, 30, 20);
		serverPanel.add(lblMb);		
		
		row+=35;
		lblPort = new JLabel(MMCONF.UI_PORT_NUMBER.toString());
		lblPort.setFont(font);
		lblPort.setBounds(24, row, 140, 20);
		serverPanel.add(lblPort);
		
		txtPortNumber = new JTextField();
		txtPortNumber.setFont(font);
		txtPortNumber.setBounds(210, row, 230, 20);
		// Port range is 1 to 65535. As with max memory, the field may be left empty, and Configure
		// then fails to parse it.
		filter = new Filter(1, 65535);
		((AbstractDocument) txtPortNumber.getDocument()).setDocumentFilter(filter);
		serverPanel.add(txtPortNumber);					

		//!SSL
		row+=30;
		cbxSSL = new JCheckBox(MMCONF.UI_SSL.toString());
		cbxSSL.setFont(font);
		cbxSSL.setBounds(20, row, 150, 20);
		serverPanel.add(cbxSSL);
		cbxSSL.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				// Re-evaluates which SSL controls are enabled on every click.
				cbxToggleAction();
			}
		});
	
		//!SSL certificate
		row+=25;
		lblCertificate = new JLabel(MMCONF.UI_CERTIFICATE_FILE.toString());
		lblCertificate.setFont(font);
		lblCertificate.setBounds(38, row, 130, 20);
		serverPanel.add(lblCertificate);
		
		txtCertificate = new JTextField();
		// The certificate, chain and key fields change only through their Browse buttons.
		// Cancelling a chooser sets null, which clears the field.
		txtCertificate.setEditable(false);
		txtCertificate.setFont(font);
		txtCertificate.setBounds(210, row, 230, 20);
		serverPanel.add(txtCertificate);

		btnCertificate = new JButton(MMCONF.UI_BROWSE.toString());
		btnCertificate.setFont(font);
		btnCertificate.setBounds(445, row, 100, 20);
		btnCertificate.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				txtCertificate.setText(BrowseFile());
			}
		});
		serverPanel.add(btnCertificate);		
		
		//!SSL root certificate
		row+=25;		
		lblRootCertificate = new JLabel(MMCONF.UI_ROOT_CERTIFICATE_FILE.toString());
		lblRootCertificate.setFont(font);
		lblRootCertificate.setBounds(38, row, 130, 20);
		serverPanel.add(lblRootCertificate);
		
		txtRootCertificate = new JTextField();
		txtRootCertificate.setEditable(false);
		txtRootCertificate.setFont(font);
		txtRootCertificate.setBounds(210, row, 230, 20);
		serverPanel.add(txtRootCertificate);		
		
		btnRootCertificate = new JButton(MMCONF.UI_BROWSE.toString());
		btnRootCertificate.setFont(font);
		btnRootCertificate.setBounds(445, row, 100, 20);
		btnRootCertificate.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				txtRootCertificate.setText(BrowseFile());
			}
		});
		serverPanel.add(btnRootCertificate);

		//!SSL key file
		row+=25;		
		lblKeyFile = new JLabel(MMCONF.UI_KEY_FILE.toString());
		lblKeyFile.setFont(font);
		lblKeyFile.setBounds(38, row, 130, 20);
		serverPanel.add(lblKeyFile);
		
		txtKeyFile = new JTextField();
		txtKeyFile.setEditable(false);
		txtKeyFile.setFont(font);
		txtKeyFile.setBounds(210, row, 230, 20);
		serverPanel.add(txtKeyFile);	
		
		btnKeyFile = new JButton(MMCONF.UI_BROWSE.toString());
		btnKeyFile.setFont(font);
		btnKeyFile.setBounds(445, row, 100, 20);
		btnKeyFile.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e) {
				txtKeyFile.setText(BrowseFile());
			}
		});
		serverPanel.add(btnKeyFile);	
		
		//!SSL key file password
		row+=25;		
		lblKeyPassword = new JLabel(MMCONF.UI_SSL_KEY_PASSWORD.toString());
		lblKeyPassword.setFont(font);
		lblKeyPassword.setBounds(38, row, 130, 20);
		serverPanel.add(lblKeyPassword);
		
		txtKeyPassword = new JPasswordField();
		txtKeyPassword.setEchoChar('*');
		txtKeyPassword.setFont(font);
		txtKeyPassword.setBounds(210, row, 230, 20);
		serverPanel.add(txtKeyPassword);
		
		setDefaults();
	}
	
	private void setDefaults() {
		// setText goes through the field's Filter. A stored port outside 1 to 65535, or a max
		// memory outside its range, is refused with a beep and that field stays empty.
		txtPortNumber.setText(String.valueOf(tomcat.getConnectorPort()));
		
		cbxSSL.setSelected(tomcat.isSslEnabled());
		txtMaxMemory.setText(String.valueOf(tomcat.getMaxMemory()));
		cbxMetadataHarvest.setSelected(tomcat.isMetadataHarvestingOnly());
		if (tomcat.isServiceAvailable()) {
			cbxEnableService.setSelected(tomcat.isServiceEnabled());
		}		
		// Expects the server to return a data directory. The certificate, chain, key and password
		// fields are not loaded here and start empty.
		txtDataDirectory.setText(tomcat.getDataDirectory().getAbsolutePath());		
		// Runs after the SSL box is set, so the SSL controls start enabled or disabled to match
		// the loaded state. It needs every SSL component to exist, which holds because initialize
		// calls setDefaults last.
		cbxToggleAction();
		initializeHarvestingPaths();
	}
		
	private void cbxToggleAction() {	
		// getSelectedObjects returns null when the box is unchecked, so this is true exactly when
		// SSL is ticked.
		boolean ssl = (cbxSSL.getSelectedObjects() != null);
		lblCertificate.setEnabled(ssl);
		txtCertificate.setEnabled(ssl);
		btnCertificate.setEnabled(ssl);
		lblRootCertificate.setEnabled(ssl);
		txtRootCertificate.setEnabled(ssl);
		btnRootCertificate.setEnabled(ssl);
		lblKeyFile.setEnabled(ssl);
		txtKeyFile.setEnabled(ssl);
		btnKeyFile.setEnabled(ssl);
		lblKeyPassword.setEnabled(ssl);
		// The password field is made read-only rather than disabled.
		txtKeyPassword.setEditable(ssl);
	}
	
	private void initializeHarvestingPaths() {
		// A null list from the server leaves the model empty.
		if(tomcat.getBrowsePaths()!=null) {						
			for(File f: tomcat.getBrowsePaths()) {
				mdlHarvestingPaths.addElement(f.getAbsolutePath());  
			}
		}
	}
	
	public void Configure() {
		try { 			
			// parseInt throws on an empty field, and the catch turns that into a logged failure.
			// Setters that already ran keep their effect on the server object, for example
			// setConnectorPort when only max memory is empty, but save is not reached.
			int port = Integer.parseInt(txtPortNumber.getText());
			tomcat.setConnectorPort(port);
			
			int maxMemory = Integer.parseInt(txtMaxMemory.getText());
			tomcat.setMaxMemory(maxMemory);

			if(cbxSSL.getSelectedObjects() != null) {
				tomcat.setSslEnabled(true);
				
				File certFile = null;
				// Each empty path field is passed to the server as null. With SSL on and no file
				// chosen since the panel opened, all three are set to null.
				if(txtCertificate.getText()!=null && !txtCertificate.getText().isEmpty()) {
					certFile = new File(txtCertificate.getText());
				}
				tomcat.setCertFile(certFile);
				
				File chainFile = null;
				if(txtRootCertificate.getText()!=null && !txtRootCertificate.getText().isEmpty()) {
					chainFile = new File(txtRootCertificate.getText());
				}
				tomcat.setChainFile(chainFile);				
				
				File keyFile= null;
				if(txtKeyFile.getText()!=null && !txtKeyFile.getText().isEmpty()) {
					keyFile = new File(txtKeyFile.getText());
				}
				tomcat.setKeyFile(keyFile);				
				
				// The key password goes with a new certificate. Without one the keystore, and so its
				// key password, stays as it is. An empty password field is passed as an empty string.
				if(certFile != null) {
					tomcat.setKeyPassowrd(String.valueOf(txtKeyPassword.getPassword()));
				}
			}
			else {
				tomcat.setSslEnabled(false);
			}				
			
			// Applied whether or not SSL is on.
			tomcat.setMetadataHarvestingOnly(cbxMetadataHarvest.getSelectedObjects() != null);
			if (tomcat.isServiceAvailable()) {
				tomcat.setServiceEnabled(cbxEnableService.getSelectedObjects() != null);
			}
			// Saves only after every setter has succeeded. The success message appears only if
			// save does not throw.
			tomcat.save();
			ConfigUI.showSuccessConfirmation();
		} catch(Exception ex) { 
			ConfigLog.logException(ex);
			ConfigUI.showFailureWithLogDetails();
		} 
	}
	
	private String BrowseFile() {
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// Returns the chosen file's absolute path, or null for any dialog result other than
		// approve.
		if (fileChooser.showOpenDialog(getDisplayComponent()) == JFileChooser.APPROVE_OPTION) {
			return fileChooser.getSelectedFile().getAbsolutePath();
	     } 
		return null;		
	}

	private File BrowseDirectory() {
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (fileChooser.showOpenDialog(getDisplayComponent()) == JFileChooser.APPROVE_OPTION) {
			// Returns the chosen directory, or null on cancel; both callers skip their update on
			// null.
			return fileChooser.getSelectedFile();
		}
		return null;
	}
}
