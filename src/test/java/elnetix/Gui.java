package elnetix;

import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.Permission;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Test helpers: start the program, find and press its components, answer its dialogs, reset the
 * stand-in host.
 */
public class Gui {

  /** Starts the program as its main class does, in the tests' working directory. */
  public static void start(final String[] args) throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        Qmain.main(args);
      }
    });
  }

  public static AbstractCard card(int index) {
    return (AbstractCard) Global.cardPanel.getComponent(index);
  }

  public static JTextField field(String key) {
    for (int i = 0; i < Global.frame.SCREEN_FIELDS.length; i++) {
      if (Global.frame.SCREEN_FIELDS[i][0].equals(key)) {
        return (JTextField) Global.frame.SCREEN_FIELDS[i][1];
      }
    }
    return null;
  }

  /** The first component of that class, and that text if one is given, in the container. */
  public static Component find(Container c, Class type, String text) {
    for (int i = 0; i < c.getComponentCount(); i++) {
      Component child = c.getComponent(i);
      if (type.isInstance(child) && (text == null || text.equals(text(child)))) {
        return child;
      }
      if (child instanceof Container) {
        Component found = find((Container) child, type, text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  public static int count(Container c, String text) {
    int n = 0;
    for (int i = 0; i < c.getComponentCount(); i++) {
      Component child = c.getComponent(i);
      if (text.equals(text(child))) {
        n++;
      }
      if (child instanceof Container) {
        n += count((Container) child, text);
      }
    }
    return n;
  }

  private static String text(Component c) {
    if (c instanceof AbstractButton) {
      return ((AbstractButton) c).getText();
    }
    return c instanceof JLabel ? ((JLabel) c).getText() : null;
  }

  /** Presses the button later on the event thread, so that a dialog it opens does not block. */
  public static void click(Container c, String text) {
    final AbstractButton b = (AbstractButton) find(c, AbstractButton.class, text);
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        b.doClick();
      }
    });
  }

  /** Waits for the card to show, and fails if it does not. */
  public static void waitForCard(AbstractCard card, int seconds) throws Exception {
    for (int i = 0; i < seconds * 10 && Global.currentCard != card; i++) {
      Thread.sleep(100);
    }
    Thread.sleep(200);
    assertSame(card, Global.currentCard);
  }

  /** Waits for a dialog to show, and returns it, or null. */
  public static JDialog dialog(int seconds) throws Exception {
    for (int i = 0; i < seconds * 10; i++) {
      Window[] windows = Window.getWindows();
      for (int j = 0; j < windows.length; j++) {
        if (windows[j] instanceof JDialog && windows[j].isShowing()) {
          return (JDialog) windows[j];
        }
      }
      Thread.sleep(100);
    }
    return null;
  }

  /** The message of the dialog's option pane. */
  public static Object message(JDialog d) {
    return ((JOptionPane) find(d.getContentPane(), JOptionPane.class, null)).getMessage();
  }

  /** Types the text into the dialog's field, if it has one, and presses its OK button. */
  public static void answer(JDialog d, String text) throws Exception {
    JTextField f = (JTextField) find(d.getContentPane(), JTextField.class, null);
    if (f != null) {
      f.setText(text);
    }
    click(d.getContentPane(), "OK");
    Thread.sleep(300);
  }

  /**
   * Turns the program's System.exit into a SecurityException, so that Exit can be pressed in a
   * test; the test runner's own exit, from the main thread, still ends the test JVM.
   */
  public static void blockExit() {
    System.setSecurityManager(new SecurityManager() {
      public void checkPermission(Permission p) {
      }

      public void checkExit(int status) {
        if (!Thread.currentThread().getName().equals("main")) {
          throw new SecurityException("exit " + status);
        }
      }
    });
  }

  /** Makes the stand-in host's folder anew from stubs/host and returns it. */
  public static File resetHost() throws Exception {
    File host = new File(System.getenv("ZOSHOST"));
    delete(host);
    copy(new File(System.getProperty("basedir"), "stubs/host"), host);
    return host;
  }

  /** Writes the text to the file of that name in the folder. */
  public static void write(File dir, String name, String text) throws Exception {
    Files.write(new File(dir, name).toPath(), text.getBytes());
  }

  static void copy(File from, File to) throws Exception {
    if (from.isDirectory()) {
      to.mkdirs();
      String[] names = from.list();
      for (int i = 0; i < names.length; i++) {
        copy(new File(from, names[i]), new File(to, names[i]));
      }
    } else {
      Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
  }

  public static void delete(File f) {
    File[] files = f.listFiles();
    for (int i = 0; files != null && i < files.length; i++) {
      delete(files[i]);
    }
    f.delete();
  }
}
