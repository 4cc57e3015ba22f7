package elnetix;

import java.awt.CardLayout;
import java.util.Properties;

import javax.swing.JPanel;

public final class Global {

  private Global() { // do not allow instantiation of this class
  }

  // ==============================================================
  // API
  // ==============================================================

  /////////////////////////////////////////////////////////////
  // Here for global access, to ease programming (though
  // global data or procedures are not a proper OO paradigm)
  /////////////////////////////////////////////////////////////

  public static Qmain        frame        = null;
  /**
   * Set up before any card is shown; showCard and setMessageOnGuiThread dereference them without
   * checks.
   */
  public static JPanel       cardPanel    = null;
  public static CardLayout   theCardLayout= null;
  public static AbstractCard currentCard  = null;

  /////////////////////////////////////////////////////////////
  // Property definitions
  /////////////////////////////////////////////////////////////

  public static final Properties defaultMap = new Properties();
  /**
   * Lookups fall through subMap, then parmMap, then defaultMap. subMap holds session-only values,
   * parmMap holds saved values, and defaultMap is read from qsdefaults.txt.
   */
  public static final Properties parmMap    = new Properties(defaultMap);
  public static final Properties subMap     = new Properties(parmMap);


  public static final String DEFAULT_FILE_NAME   = "qsdefaults.txt";
  public static final String PROPERTY_FILE_NAME  = "qsproperties.txt";  // saved values

} // Global
