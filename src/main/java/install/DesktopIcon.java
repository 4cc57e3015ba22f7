package install;

import com.denova.JExpress.Installer.InstallPropertyNames;
import com.denova.io.FileSystem;
import com.denova.io.Log;
import com.denova.runtime.WindowsOS;
import com.denova.ui.WizardPanel;
import com.denova.util.PropertyList;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

// The method is very simple.  Loop through the list of menu
// options.  Copy each shortcut (.LNK) or .PIF file to the desktop.

public class DesktopIcon
    extends WizardPanel
    implements InstallPropertyNames {

    public DesktopIcon(PropertyList pl, Log l) {
        super(pl, l);
        setLayout(new BorderLayout());
        JLabel status = new JLabel("Configuring the desktop", SwingConstants.CENTER);
        status.setFont(new Font("BigFont", Font.BOLD, 14));
        add(status);

        winOS = new WindowsOS();
    }

    /**
     * On activation this panel does its work and then always advances, even when not on Windows or
     * when setDesktop throws. Its exceptions are swallowed here so the wizard cannot stall on this
     * panel.
     */
    public void setActive(boolean active) {
        // If this panel is being activated,
        // then we're about to do some work
        if(active == true) {
            try {
                if(isWindows() == true) {
                    setDesktop();
                }
            }
            catch(Exception ie) {
            }

            // We're done.  Activate the next panel.
            stopLogging();
            // Runs after logging stops, so any later log call reopens the static Log lazily
            // through startLog.
            showNextPanel();
        }
    }

    public void setDesktop() throws Exception {
        WindowsOS.clearError();

        log("setting up desktop");

        String menuPath,desktopPath;

        menuPath = getMenusDir();
        desktopPath = getDesktopDir();
        // Both folders are required. The lookups return null when the registry gives nothing, and
        // an empty value counts as unknown too.
        if((stringHasContent(menuPath) == false) ||
          (stringHasContent(desktopPath) == false)) {
            log("menus and/or desktop dir unknown");
            return;
        }

        // Do the menus
        String startPath = getPropertyList().getProperty("applicationDirectory", "");
        String execPath = startPath + File.separator + "JExpress";
        File uninstall = new File(execPath, "uninstall");

        PrintWriter pw = null;
        try {
            // Opened in append mode, so each copied item adds a line to the existing uninstall
            // list rather than replacing it.
            FileOutputStream fos = new FileOutputStream(uninstall.getPath(), true);
            pw = new PrintWriter(fos);
            String packagePath = getPropertyList().getProperty("packageName", "Java applications");

            PropertyList menus = getPropertyList().getPropertyListProperty("menus");
            for(Enumeration e = menus.propertyNames(); e.hasMoreElements();) {
                // Each menu value is itself a serialized PropertyList, rebuilt by fromString on
                // the next lines.
                String menuPL64 = menus.getProperty((String) e.nextElement());
                if(menuPL64 != null) {
                    PropertyList menuPropertyList = new PropertyList();
                    menuPropertyList.fromString(menuPL64);
                    String longName = menuPropertyList.getProperty("longName");
                    if(stringHasContent(longName)) {
                        // See if this is a shortcut or PIF
                        String sourceItem = menuPath + packagePath + File.separator + longName + ".LNK";
                        String destItem;
                        if(new File(sourceItem).exists()) {
                            destItem = desktopPath + longName + ".LNK";
                        }
                        else {
                            // The .PIF fallback is not checked for existence. If neither file
                            // exists, the copy throws and only that item is logged and skipped.
                            sourceItem = menuPath + packagePath +
                                File.separator + longName + ".PIF";
                            destItem = desktopPath + longName + ".PIF";
                        }

                        try {
                            FileSystem.copyFile(sourceItem, destItem);
                            log("copied " + sourceItem + " to " + destItem);
                            // Written only after a successful copy, so the uninstall list names
                            // only files actually placed on the desktop.
                            pw.println("delfile\t" + destItem);
                        }
                        catch(Exception ce) {
                            log(ce);
                        }
                    }
                }
            }
        }
        catch(Exception ke) {
            log(ke);
        }
        finally {
            // Closes fos too.
            if(pw != null) {
                pw.close();
            }
        }
    }

    // Try to find the current user's Programs menu
    // directory, using the registry as an oracle.
    // Return value is null if we can't do it.

    public String getMenusDir() {
        String value;

        if(winOS.windowsNT() == true) {
            // Try WinNT first, then 95 in case they migrated
            value = winOS.queryWindowsRegistry(WinNtRegKey, "Programs");
            // An empty registry value is treated like a missing one, so the other key is tried.
            if((value == null) || (value.length() <= 0)) {
                value = winOS.queryWindowsRegistry(Win95RegKey, "Programs");
            }
        }
        else {
            // Try 95 first, then WinNT in case they migrated
            value = winOS.queryWindowsRegistry(Win95RegKey, "Programs");
            if((value == null) || (value.length() <= 0)) {
                value = winOS.queryWindowsRegistry(WinNtRegKey, "Programs");
            }
        }

        // Ensure a trailing file separator
        if((value != null) && (value.endsWith(File.separator) == false)) {
            // The trailing separator lets setDesktop append file names directly.
            value += File.separator;
        }

        if(value != null) {
            log("menus dir " + value);
        }

        return(value);
    }

    // Try to find the current user's Desktop folder,
    // using the registry as an oracle.
    // Return value is null if we can't do it.

    public String getDesktopDir() {
        String value;

        if(winOS.windowsNT() == true) {
            // Try WinNT first, then 95 in case they migrated
            value = winOS.queryWindowsRegistry(WinNtRegKey, "Desktop");
            if((value == null) || (value.length() <= 0)) {
                value = winOS.queryWindowsRegistry(Win95RegKey, "Desktop");
            }
        }
        else {
            // Try 95 first, then WinNT in case they migrated
            value = winOS.queryWindowsRegistry(Win95RegKey, "Desktop");
            if((value == null) || (value.length() <= 0)) {
                value = winOS.queryWindowsRegistry(WinNtRegKey, "Desktop");
            }
        }

        // Ensure a trailing file separator
        if((value != null) && (value.endsWith(File.separator) == false)) {
            value += File.separator;
        }

        if(value != null) {
            log("desktop dir " + value);
        }

        return(value);
    }

    // Tells whether or not the "Next" button is enabled.
    public boolean isNextButtonEnabled () {
        // Both buttons stay off because the panel moves on by itself in setActive.
        return(false);
    }

    // Tells whether or not the "Previous" button is enabled.
    public boolean isPreviousButtonEnabled () {
        return(false);
    }

    static Log desktopLog = null;
    private static final String LogFilename = "windesktop";

    private static void log(String message) {
        // Only log messages when windesktop.log already exists
        if(new File("windesktop.log").exists() == true) {
            startLog();
            desktopLog.write(message);
        }
    }

    private static boolean stringHasContent(String string) {
        return(string != null && string.length() > 0);
    }

    private static void log (Exception e) {
        startLog();
        desktopLog.setLogging(true);
        desktopLog.write(e);
    }

    private static void startLog() {
        // Do logging initialization if necessary
        if(desktopLog == null) {
            // Created once and shared by all instances, since the log field is static.
            desktopLog = new Log(LogFilename);

            desktopLog.setLogging(true);
        }
    }

    private static void stopLogging() {
        if(desktopLog != null) {
            desktopLog.stopLogging();
        }
    }

    WindowsOS winOS;

    static private final String
    WinNtRegKey = "HKEY_CURRENT_USER\\Software\\Microsoft\\WinNT\\CurrentVersion\\Explorer\\Shell Folders",
    Win95RegKey = "HKEY_CURRENT_USER\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders";
}
