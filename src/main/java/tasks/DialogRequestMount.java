/*
 * Shows a modal input dialog on its own thread asking for the CD with the given volume label,
 * prefilled with the current CD path. The answer is handed to other threads through the
 * synchronized setter and getter.
 */
package tasks;

import javax.swing.JOptionPane;

class DialogRequestMount extends Thread {

    /**
     * Stays null while the dialog is open and is also set to null on cancel, so a polling thread
     * cannot tell these two cases apart.
     */
    Object inputValue = null;
    String cdrom; 
    String cdVolume;

    DialogRequestMount(String cdVolume, String cdrom) {
        this.cdVolume = cdVolume;
        this.cdrom = cdrom;
    }
    
    public synchronized void setInputValue(Object input) {
        this.inputValue = input;
    }
    
    public synchronized Object getInputValue() {
        return this.inputValue;
    }
    
    public void run() {
        setInputValue(JOptionPane.showInputDialog(
            null,
            "Please insert the CD marked \"" + cdVolume + "\"." +
            "\n\n" + 
            "You may modify the CD path in the box below.",
            "Select CD",
            JOptionPane.PLAIN_MESSAGE,
            null,
            null,
            cdrom));
    }
}
