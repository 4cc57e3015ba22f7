package utils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
	A panel laid out by a GridBagLayout. Constraints are given as a string
	of comma-separated settings: w (width, REM for the remainder), wx, wy
	(weights), f (fill: B, H, V), a (anchor: E, W, N, S), it, ib (top and
	bottom insets).
**/

public class LGridBag extends JPanel {

	public LGridBag() {
		super(new GridBagLayout());
	}

	public void add(int x, int y, Component c) {
		add(x, y, c, "");
	}

	public void add(int x, int y, String label, Component c, String cons) {
		add(x, y, new JLabel(label), "a=W");
		add(x + 1, y, c, cons);
	}

	public void add(int x, int y, Component c, String cons) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.insets = new Insets(0, 0, 0, 0);
		StringTokenizer st = new StringTokenizer(cons, ",");
		while (st.hasMoreTokens()) {
			String s = st.nextToken().trim();
			int eq = s.indexOf('=');
			String key = s.substring(0, eq);
			String val = s.substring(eq + 1);
			if (key.equals("w"))
				gbc.gridwidth = val.equals("REM") ? GridBagConstraints.REMAINDER : Integer.parseInt(val);
			else if (key.equals("wx"))
				gbc.weightx = Double.parseDouble(val);
			else if (key.equals("wy"))
				gbc.weighty = Double.parseDouble(val);
			else if (key.equals("f"))
				gbc.fill = val.equals("B") ? GridBagConstraints.BOTH
					: val.equals("H") ? GridBagConstraints.HORIZONTAL : GridBagConstraints.VERTICAL;
			else if (key.equals("a"))
				gbc.anchor = val.equals("E") ? GridBagConstraints.EAST
					: val.equals("W") ? GridBagConstraints.WEST
					: val.equals("N") ? GridBagConstraints.NORTH : GridBagConstraints.SOUTH;
			else if (key.equals("it"))
				gbc.insets.top = Integer.parseInt(val);
			else if (key.equals("ib"))
				gbc.insets.bottom = Integer.parseInt(val);
		}
		add(c, gbc);
	}
}
