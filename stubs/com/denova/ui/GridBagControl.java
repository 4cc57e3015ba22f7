/*
 * endRow makes its component end the row; addVerticalSpace adds a 10-pixel strut row.
 */
package com.denova.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.JPanel;

/**
 * Stand-in for the JExpress installer's grid bag helper: lays out a panel in rows.
 */
public class GridBagControl
{
    private JPanel panel;
    private GridBagConstraints constraints = new GridBagConstraints();

    public GridBagControl(JPanel panel)
    {
        this.panel = panel;
        panel.setLayout(new GridBagLayout());
    }

    public GridBagConstraints getConstraints()
    {
        return constraints;
    }

    public void addVerticalSpace()
    {
        endRow(constraints, Box.createVerticalStrut(10));
    }

    public void endRow(GridBagConstraints gbc, Component component)
    {
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(component, gbc);
    }
}
