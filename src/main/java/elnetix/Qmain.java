/*
 * Builds the frame and runs the startup sequence. The constructor puts the five cards, in Next
 * order, into a CardLayout panel held in Global, removes Next from the last card, and then
 * snapshots every card's fields into SCREEN_FIELDS. main sets demo mode from -demo, loads the
 * properties, builds the frame, fills the fields, runs setup processing and shows the first card.
 * getImages derives the volume image names from the CD:*.GZ keys.
 */
package elnetix;

import java.awt.CardLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The program's frame: its cards in Next order, in a CardLayout.
 */
public class Qmain extends JFrame {

  /**
   * {key, JTextField} of every field of every card.
   */
  public Object[][] SCREEN_FIELDS;

  private AbstractCard firstCard;

  public Qmain () {
    super("Quickload");
    Global.theCardLayout = new CardLayout();
    Global.cardPanel = new JPanel(Global.theCardLayout);

    // VolumesCard's constructor calls getImages, which reads Global.subMap, so that map must be
    // filled before the frame is built; main calls Parms.loadProperties first.
    AbstractCard[] cards = {new HostCard(), new VolumesCard(), new LoadCard(), new AppsCard(),
      new AbstractCard("Finished", "The system and the selected applications are loaded. Press Exit to end.") {}};
    cards[cards.length - 1].removeNextButton();
    for (int i = 0; i < cards.length; i++) {
      Global.cardPanel.add(cards[i], cards[i].getCardName());
    }
    firstCard = cards[0];
    // This is taken after all cards exist, because each TaskCard adds to the static screenFields
    // as it makes its fields. A field added later would be missing here.
    SCREEN_FIELDS = (Object[][]) TaskCard.screenFields.toArray(new Object[0][]);

    getContentPane().add(Global.cardPanel);
    // Closing the window goes through the current card's Exit action instead of disposing the
    // frame directly.
    setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        Global.currentCard.exitButtonAction();
      }
    });
    setSize(720, 600);
    setLocationRelativeTo(null);
  }

  /**
   * The volume images: the keys CD:IMAGE.GZ, in name order.
   */
  static String[] getImages() {
    ArrayList images = new ArrayList();
    for (Iterator it = Global.subMap.stringPropertyNames().iterator(); it.hasNext();) {
      String key = (String) it.next();
      if (key.startsWith("CD:") && key.endsWith(".GZ")) {
        // Strips the three-character prefix and suffix: CD:ZRES01.GZ gives ZRES01.
        images.add(key.substring(3, key.length() - 3));
      }
    }
    Collections.sort(images);
    return (String[]) images.toArray(new String[images.size()]);
  }

  public static void main(String[] args) {
    for (int i = 0; i < args.length; i++) {
      if (args[i].equals("-demo")) {
        Global.subMap.setProperty("demo", "true");
      }
    }
    Parms.loadProperties();

    Global.frame = new Qmain();
    // The fields are filled only after the frame exists, since SCREEN_FIELDS is made by its
    // constructor.
    Parms.loadScreen(Global.frame.SCREEN_FIELDS);
    AbstractCard.doSetupProcessing();
    Global.frame.setVisible(true);
    Global.frame.firstCard.showCard();
  }
}
