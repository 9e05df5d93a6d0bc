/*
 * Provides the scrollable, read-only HTML area under the tabs that shows the description of the
 * selected tab. ContentPanel places it and calls updateDescription whenever the selected tab
 * changes. Text is rendered as HTML with a stylesheet rule for font and size, and each update
 * scrolls back to the top.
 */
package MITI.tools.config.ui;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLDocument;

public class DescriptionPanel {
	private JPanel descriptionPanel;
	private JScrollPane scrollPane;
	private JTextPane txaDescription;
	
	public JPanel getDisplayComponent() {
		return descriptionPanel;
	}
	
	public DescriptionPanel() {
		initialize();
	}
	
	private void initialize() {
		descriptionPanel = new JPanel();
		descriptionPanel.setLayout(null);
		// The y coordinate set here is replaced by ContentPanel, which moves the panel to sit
		// below the tab pane.
		descriptionPanel.setBounds(0, 196, 595, 200);
		
		scrollPane = new JScrollPane();
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setBounds(0, 0, 595, 200);
		descriptionPanel.add(scrollPane);
		
		txaDescription = new JTextPane();
		txaDescription.setContentType("text/html");
		((HTMLDocument)txaDescription.getDocument()).getStyleSheet()
		  .addRule("body { font-family: Tahoma; font-size: 13pt; }");

		txaDescription.setEditable(false);
		txaDescription.setBounds(10, 11, 565, 198);
		scrollPane.setViewportView(txaDescription);
	}
	
	
	public void updateDescription(String value) {
		txaDescription.setText(value);
		// Deferred to a later event so it runs after the work queued by setText has been
		// processed. Otherwise a long description could be left scrolled away from the top.
		SwingUtilities.invokeLater(new Runnable() {
		   public void run() {
		      scrollPane.getVerticalScrollBar().setValue(0);
		   }
		});
	}

}
