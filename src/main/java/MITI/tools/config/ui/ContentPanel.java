/*
 * Builds the tab pane of the configuration window together with the description area under it. A
 * product tab and a database tab are created only when MMConfiguration provides those objects, and
 * the server tab is always created. Each tab's Configure button locks ConfigUI, calls its panel's
 * Configure, and unlocks it again. Tab changes update the description panel with text chosen by
 * matching the selected tab's title.
 */
package MITI.tools.config.ui;

import MITI.messages.MMConfiguration.MMCONF;
import MITI.tools.config.EmbeddedDatabase;
import MITI.tools.config.MMConfiguration;
import MITI.tools.config.OemProduct;
import MITI.tools.config.TomcatServer;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ContentPanel {

   private JPanel contentPanel;
   private JTabbedPane tabbedPane;
   private ProductPanel productPanel;
   private DatabasePanel databasePanel;
   private ServerPanel serverPanel;
   private DescriptionPanel descriptionPanel;

   /**
    * Shared by the tab labels and buttons. The panels use their own smaller font for their fields.
    */
   Font tahoma12 = new Font("Tahoma", Font.PLAIN, 12);
   Font tahoma14 = new Font("Tahoma", Font.PLAIN, 14);

   public JPanel getDisplayComponent() {
      return contentPanel;
   }

   public ContentPanel() {
      initialize();
   }

   private void initialize() {
      contentPanel = new JPanel();
      // Absolute layout: every child is placed with setBounds, and the tab pane's height of 490 is
      // where the description panel begins.
      contentPanel.setLayout(null);
      contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

      tabbedPane = new JTabbedPane(JTabbedPane.TOP);
      tabbedPane.setFont(tahoma12);
      tabbedPane.setBounds(0, 0, 594, 490);

      MMConfiguration configuration = MMConfiguration.get();
      
      OemProduct product = configuration.getProduct();
      if (product != null)
        initProductTab(product);

      EmbeddedDatabase database = configuration.getDatabase();
      if (database != null)
         initDatabaseTab(database);

      TomcatServer server = configuration.getServer();
      initServerTab(server);

   
      // panel descriptions
      tabbedPane.addChangeListener(new ChangeListener() {
         public void stateChanged(ChangeEvent event) {
            // Selection changes made while a Configure action holds the lock do not refresh the
            // description.
            if (!ConfigUI.isLocked())
               togglePanelAction();
         }
      });

      contentPanel.add(tabbedPane);

      // help desccription panel
      descriptionPanel = new DescriptionPanel();
      descriptionPanel.getDisplayComponent().setLocation(0, 490);
      // Called directly to fill in the description for the tab selected at start-up, because the
      // listener only reacts to later changes.
      togglePanelAction();
      contentPanel.add(descriptionPanel.getDisplayComponent());

      
   }

  private void initProductTab(OemProduct product) {
     JPanel productTab = new JPanel();
     productTab.setLayout(null);

     productPanel = new ProductPanel(product);
     productTab.add(productPanel.getDisplayComponent());

     JLabel lblInfo = new JLabel(MMCONF.UI_SELECT_PRODUCT_EDITION.toString());
     lblInfo.setFont(tahoma14);
     lblInfo.setBounds(40, 8, 350, 18);
     productTab.add(lblInfo);

     JButton btnConfigure = new JButton(MMCONF.UI_CONFIGURE.toString());
     btnConfigure.setFont(tahoma14);
     btnConfigure.setBounds(450, 425, 120, 28);
     btnConfigure.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
           // Configure runs on the event thread while the lock is held, so the wait cursor stays
           // until it returns, including any dialogs it shows.
           ConfigUI.setLocked(true);
           productPanel.Configure();
           ConfigUI.setLocked(false);
        }
     });

     productTab.add(btnConfigure);

     tabbedPane.addTab(MMCONF.UI_PRODUCT_PANEL.toString(), null, productTab, null);
   }

   private void initDatabaseTab(EmbeddedDatabase database) {
      JPanel databaseTab = new JPanel();
      databaseTab.setLayout(null);

      databasePanel = new DatabasePanel(database);
      databaseTab.add(databasePanel.getDisplayComponent());

      JLabel lblInfo = new JLabel(MMCONF.UI_REPOSITORY_DATABASE_SERVER.toString());
      lblInfo.setFont(tahoma14);
      lblInfo.setBounds(40, 8, 350, 18);
      databaseTab.add(lblInfo);

      JButton btnConfigure = new JButton(MMCONF.UI_CONFIGURE.toString());
      btnConfigure.setFont(tahoma14);
      btnConfigure.setBounds(450, 425, 120, 28);
      btnConfigure.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            ConfigUI.setLocked(true);
            databasePanel.Configure();
            ConfigUI.setLocked(false);
         }
      });

      databaseTab.add(btnConfigure);

      tabbedPane.addTab(MMCONF.UI_DATABASE_PANEL.toString(), null, databaseTab, null);
   }

   private void initServerTab(TomcatServer server) {
      JPanel serverTab = new JPanel();
      serverTab.setLayout(null);

      serverPanel = new ServerPanel(server);
      serverTab.add(serverPanel.getDisplayComponent());

      JLabel lblInfo = new JLabel(MMCONF.UI_WEB_APPLICATION_SERVER.toString());
      lblInfo.setFont(tahoma14);
      lblInfo.setBounds(40, 8, 350, 18);
      serverTab.add(lblInfo);

      JButton btnConfigure = new JButton(MMCONF.UI_CONFIGURE.toString());
      btnConfigure.setFont(tahoma14);
      btnConfigure.setBounds(450, 425, 120, 28);
      btnConfigure.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            ConfigUI.setLocked(true);
            serverPanel.Configure();
            ConfigUI.setLocked(false);
         }
      });

      serverTab.add(btnConfigure);

      tabbedPane.addTab(MMCONF.UI_SERVER_PANEL.toString(), null, serverTab, null);
   }

   /**
    * The branch is chosen by comparing titles with the localized messages. Any title that is
    * neither the product nor the database title falls through to the server description. The
    * product branch is reached only when initProductTab has set productPanel.
    */
   private void togglePanelAction() {
      String tabTitle = tabbedPane.getTitleAt(tabbedPane.getSelectedIndex());
      String desceiption;
      if (tabTitle.equals(MMCONF.UI_PRODUCT_PANEL.toString())) {
        desceiption = productPanel.product.getOem().getDescription();
      }
      else if (tabTitle.equals(MMCONF.UI_DATABASE_PANEL.toString()))
         desceiption = MMCONF.UI_DATABASE_PANEL_DESC.toString();
      else
        desceiption = MMCONF.UI_SERVER_PANEL_DESC.toString();

      descriptionPanel.updateDescription(desceiption);
   }
}
