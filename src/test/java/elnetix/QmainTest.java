/*
 * Starts the program once in demo mode with no saved property file, then checks the first card's
 * default fields. It also checks that pressing Next on card 3 (the app list) runs that card's
 * tasks and moves to card 4. Both tests share the one GUI started in startDemo, so the second test
 * sets the fields it needs itself.
 */
package elnetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class QmainTest {

  @BeforeClass
  public static void startDemo() throws Exception {
    // The property file is removed before start so the default values checked below cannot come
    // from an earlier run.
    new File(Global.PROPERTY_FILE_NAME).delete();
    Gui.start(new String[] {"-demo"});
  }

  @Test
  public void startShowsHostCardWithDefaults() {
    assertSame(Gui.card(0), Global.currentCard);
    assertEquals("localhost", Gui.field("ipaddr").getText());
    assertEquals("IBMUSER", Gui.field("userid").getText());
    assertEquals("ZSYS01", Gui.field("volser.ZSYS01").getText());
    assertNotNull(Gui.field("ucb.ZRES01"));
    assertNotNull(Gui.field("ucb.ZSYS01"));
  }

  @Test
  public void nextRunsTheCardsTasksAndShowsTheNextCard() throws Exception {
    File cd = Files.createTempDirectory("apps").toFile();
    // The test expects the list to show this file's first line with two spaces after the id:
    // "HQL1234  Sample App".
    Gui.write(cd, "HQL1234.package", "HQL1234 Sample App\nNUMTRACKS=15\nHQL1234.LOADLIB\n");
    Gui.field("appcd_path").setText(cd.getPath());
    final AbstractCard apps = Gui.card(3);
    // showCard and the selection change Swing state, so they run on the event thread, and
    // invokeAndWait holds the test until both are done.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        apps.showCard();
        ((JList) Gui.find(apps, JList.class, null)).setSelectedIndex(0);
      }
    });
    assertEquals("HQL1234  Sample App", ((JList) Gui.find(apps, JList.class, null)).getModel().getElementAt(0));

    Gui.click(apps, "Next");
    Gui.waitForCard(Gui.card(4), 30);
    // After Next the test expects one task marked done on the apps card and no Next button on card
    // 4.
    assertEquals(1, Gui.count(apps, "done"));
    assertNull(Gui.find(Gui.card(4), javax.swing.JButton.class, "Next"));
  }
}
