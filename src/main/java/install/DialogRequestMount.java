/*
 * Shows an input dialog on its own thread asking for the named CD, prefilled with the cdrom path;
 * the reply, or null on cancel, is stored under a lock for another thread to read.
 */
package install;

import javax.swing.JOptionPane;

class DialogRequestMount extends Thread
{
	String cdVolume, cdrom;
	Object inputValue = null;

	DialogRequestMount(String cdVolume, String cdrom)
	{
		this.cdVolume = cdVolume;
		this.cdrom = cdrom;
	}

	synchronized public void setInputValue(Object value)
	{
		inputValue = value;
	}

	synchronized public Object getInputValue()
	{
		return inputValue;
	}

	public void run()
	{
		setInputValue(JOptionPane.showInputDialog
				(null,
					"Please insert the CD marked \"" + cdVolume + "\"."
					+ "\n\nYou may modify the CD path in the box below.",
					"Select CD",
					JOptionPane.PLAIN_MESSAGE, null, null, cdrom
				)
			);
	}
}
