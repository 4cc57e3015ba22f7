/*
 * Builds each panel class by reflection through a (PropertyList, Log) constructor. All panels
 * share one property list, holding startDirectory and applicationDirectory, and one install log.
 * Next moves on only when the current panel's isOk answers true, while Cancel calls userCanceled
 * and then disposes. Panels whose names are disabled are skipped, and moving past the last panel
 * disposes the frame.
 */
package com.denova.ui;

import com.denova.io.Log;
import com.denova.util.PropertyList;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashSet;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the JExpress installer's host: shows the panels named on the command line in order,
 * with Next and Cancel. Arguments: startDirectory applicationDirectory panelClass...
 */
public class WizardFrame extends JFrame
{
    private WizardPanel[] panels;
    private HashSet disabled = new HashSet();
    private int current = -1;
    private CardLayout cards = new CardLayout();
    private JPanel cardPanel = new JPanel(cards);
    private JButton nextButton = new JButton("Next");
    private JButton cancelButton = new JButton("Cancel");

    public WizardFrame(String startDirectory, String applicationDirectory, String[] panelClasses)
        throws Exception
    {
        super("Install");
        PropertyList properties = new PropertyList();
        properties.setProperty("startDirectory", startDirectory);
        properties.setProperty("applicationDirectory", applicationDirectory);
        new File(applicationDirectory).mkdirs();
        Log errorLog = new Log("install");

        panels = new WizardPanel[panelClasses.length];
        for (int i = 0; i < panels.length; i++)
        {
            panels[i] = (WizardPanel) Class.forName(panelClasses[i])
                .getConstructor(new Class[] {PropertyList.class, Log.class})
                .newInstance(new Object[] {properties, errorLog});
            panels[i].wizard = this;
            cardPanel.add(panels[i], Integer.toString(i));
        }

        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (panels[current].isOk())
                    showNextPanel(panels[current]);
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                panels[current].userCanceled();
                dispose();
            }
        });

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(nextButton);
        buttons.add(cancelButton);
        getContentPane().add(cardPanel, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(520, 400);
    }

    void setEnabledNamedPanel(String name, boolean enabled)
    {
        if (enabled)
            disabled.remove(name);
        else
            disabled.add(name);
    }

    /** Moves on from the given panel to the next enabled one; past the last, the wizard ends. */
    void showNextPanel(final WizardPanel from)
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (current >= 0 && panels[current] != from)
                    return;
                int next = current + 1;
                while (next < panels.length && disabled.contains(panels[next].getName()))
                    next++;
                if (next >= panels.length)
                {
                    dispose();
                    return;
                }
                if (current >= 0)
                    panels[current].setActive(false);
                current = next;
                cards.show(cardPanel, Integer.toString(current));
                nextButton.setEnabled(panels[current].isNextButtonEnabled());
                panels[current].setActive(true);
            }
        });
    }

    public static void main(String[] args) throws Exception
    {
        String[] panelClasses = new String[args.length - 2];
        System.arraycopy(args, 2, panelClasses, 0, panelClasses.length);
        WizardFrame frame = new WizardFrame(args[0], args[1], panelClasses);
        frame.setVisible(true);
        frame.showNextPanel(null);
    }
}
