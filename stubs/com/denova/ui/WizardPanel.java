/*
 * Navigation calls go to the owning WizardFrame. isOk and isNextButtonEnabled answer true, and
 * setActive, userCanceled and reset do nothing unless a panel overrides them.
 */
package com.denova.ui;

import com.denova.io.Log;
import com.denova.util.PropertyList;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Stand-in for the JExpress installer's wizard panel. The WizardFrame that shows it does the
 * moving between panels.
 */
public class WizardPanel extends JPanel
{
    private PropertyList propertyList;
    private Log errorLog;
    WizardFrame wizard;

    public WizardPanel(PropertyList propertyList, Log errorLog)
    {
        this.propertyList = propertyList;
        this.errorLog = errorLog;
    }

    public PropertyList getPropertyList()
    {
        return propertyList;
    }

    public Log getErrorLog()
    {
        return errorLog;
    }

    public void showNextPanel()
    {
        wizard.showNextPanel(this);
    }

    public void setEnabledNamedPanel(String name, boolean enabled)
    {
        wizard.setEnabledNamedPanel(name, enabled);
    }

    public void note(String message)
    {
        JOptionPane.showMessageDialog(this, message);
    }

    public boolean isWindows()
    {
        return System.getProperty("os.name").startsWith("Windows");
    }

    public void setActive(boolean active)
    {
    }

    public boolean isOk()
    {
        return true;
    }

    public boolean isPreviousButtonEnabled()
    {
        return true;
    }

    public boolean isNextButtonEnabled()
    {
        return true;
    }

    public void userCanceled()
    {
    }

    public void reset()
    {
    }
}
