/*
 * Shows a modal input dialog on its own thread asking for the applications CD, prefilled with the
 * current CD path. The typed path, or null on cancel, is stored under a lock so another thread can
 * read it through getInputValue.
 */
package tasks;

import javax.swing.JOptionPane;

class AppDialogRequestMount extends Thread {

    Object inputValue = null;
    String cdrom; 
    String cdVolume;

    AppDialogRequestMount(String cdrom) {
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
            "Please insert the applications CD.\n\n" + 
            "You may modify the CD path in the box below.",
            "Select CD",
            JOptionPane.PLAIN_MESSAGE,
            null,
            null,
            cdrom));
    }
}
