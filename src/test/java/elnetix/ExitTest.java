/*
 * Checks that pressing Exit saves the fields to the property file without the password, and that
 * loading the file puts the values back. With -demo the host address is localhost. blockExit keeps
 * the program's System.exit from ending the test JVM.
 */
package elnetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Test;

public class ExitTest {

  @Test
  public void exitSavesEveryFieldButThePassword() throws Exception {
    new File(Global.PROPERTY_FILE_NAME).delete();
    Gui.start(new String[] {"-demo"});
    Gui.blockExit();
    Gui.field("userid").setText("TSTUSER");
    Gui.field("password").setText("secret");
    Gui.click(Global.currentCard, "Exit");
    // Exit runs later on the event thread, and the pause gives it time to write the file.
    Thread.sleep(1000);

    Properties saved = new Properties();
    FileInputStream in = new FileInputStream(Global.PROPERTY_FILE_NAME);
    saved.load(in);
    in.close();
    assertEquals("TSTUSER", saved.getProperty("userid"));
    assertEquals("localhost", saved.getProperty("ipaddr"));
    assertFalse(saved.containsKey("password"));

    // Clears the loaded values and the field, so the check below can only pass by reading the file
    // again.
    Global.parmMap.clear();
    Gui.field("userid").setText("");
    Parms.loadProperties();
    Parms.loadScreen(Global.frame.SCREEN_FIELDS);
    assertEquals("TSTUSER", Gui.field("userid").getText());
  }
}
