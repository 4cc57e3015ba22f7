package elnetix;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JTextField;

import utils.Log;

public final class Parms {

  private Parms () { // do not allow instantiation of this class
  } // constructor

  static Properties dflt = null;

  // ==============================================================
  // API
  // ==============================================================
  
  // Maintains the list of parameters which store information for the duration
  // of the session. 

  // Methods support various ways of setting the parameters
  //
  // 1. from the values entered by the operator,
  // 2. from the stored values in qsproperties.txt,
  // 3. from the default values in qsdefaults.txt.

  public static void loadProperties() {

    // The defaults file is required. If it is missing or unreadable, the process exits.
    try {
      // property map
      BufferedInputStream bis = new BufferedInputStream(new FileInputStream
          (Global.DEFAULT_FILE_NAME));
      Global.defaultMap.load(bis);
      bis.close();
    } catch (FileNotFoundException fnfe) {
      Log.printError("No default properties file: " + fnfe);
      System.exit(-1);
    } catch (IOException ioe) {
      Log.printError("IO Exception reading default values: " + ioe);
      System.exit(-1);
    }

    // The saved file is optional and loads after the defaults, which it shadows. A read error is
    // only logged.
    try {
      BufferedInputStream bis = new BufferedInputStream(new FileInputStream
          (Global.PROPERTY_FILE_NAME));
      try {
        Global.parmMap.load(bis);
      } finally {
        bis.close();
      }
    } catch (FileNotFoundException fnfe) {
      // Normal if there is no saved properties file.
    } catch (IOException ioe) {
      Log.printError("IO Exception reading saved values: " + ioe);
    }
  } // loadProperties()


  public static void loadScreen(Object[][] tableOfFields) {
    // Load all fields in the screen table passed in from the Global subMap.

    for (int i=0; i < tableOfFields.length; i++) {
      // Each row must be {String key, JTextField}, or a ClassCastException is thrown.
      String key = (String) tableOfFields[i][0];
      JTextField field = (JTextField) tableOfFields[i][1];
      // Read through subMap, so session values win over saved ones, which win over defaults. A key
      // found in no map gives null.
      field.setText(Global.subMap.getProperty(key));
    }
  } // loadScreen()


  public static void storeProperties() {
    try {
      BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream
          (Global.PROPERTY_FILE_NAME));
      try {
        // Replaces the file with parmMap's own entries only. Neither defaults nor subMap values are
        // written.
        Global.parmMap.store(bos, "[Quickload]");
      } finally {
        bos.close();
      }
    } catch (IOException ioe) {
      Log.printError("IO Exception writing saved values: " + ioe);
    }
  } // storeProperties()


  public static void storeScreen(Object[][] tableOfFields) {
    // Store all fields in the screen table passed in into the Global parmMap.
    // This screen table is provided by screen subclasses.

    for (int i=0; i < tableOfFields.length; i++) {
      String key = (String) tableOfFields[i][0];
      JTextField field = (JTextField) tableOfFields[i][1];
      String valueFromScreen = field.getText();
      if (key.equals("password")) {
        // the password is kept in subMap only, so it is never written
        // to the saved properties file.
        Global.subMap.setProperty(key, valueFromScreen);
      } else { // NOT password
        // If subMap already holds this key, reads through subMap still return the older session
        // value.
        Global.parmMap.setProperty(key, valueFromScreen);
      }
    }
  } // storeScreen()
} // Parms
