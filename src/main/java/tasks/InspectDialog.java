/*
 * Builds a modal dialog that reports problems in the local environment: two fixed labels, a
 * scrollable styled text pane showing a slice of the given lines, and a Finish button. Lines
 * containing "++" are shown in bold dark red and the rest in plain text. Closing the dialog or
 * pressing Finish ends the JVM, so once shown it is the program's last screen. The main method is
 * a manual harness that opens the dialog over a test frame.
 */
package tasks;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class InspectDialog
    extends JDialog
{
    private static String newline = "\n";

    /**
     * Shows text[first] up to but not including text[last]; first must be at least 0 and last at
     * most text.length, or the loop throws ArrayIndexOutOfBoundsException. The frame must be
     * non-null because its size and root pane are used for sizing and placement.
     */
    public InspectDialog(final JFrame frame, String[] text, int first, int last) {
        super(frame, "Environment problem", true);

        JPanel contentPane = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx=0;
        c.gridy=0;
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;

        // Replacing the GridBagLayout with a vertical BoxLayout stacks the components from top to
        // bottom in the order they are added.
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
        setContentPane(contentPane);
        contentPane.setBorder(BorderFactory.createEmptyBorder(30, 30, 30, 30));

        // Text label
        JLabel dialogText = new JLabel("Quickload terminated due to problems in the local environment.");
        contentPane.add(dialogText, c);

        JLabel message = new JLabel("Please restart Quickload after fixing the problems highlighted below.");
        c.gridy=1;
        contentPane.add(message, c);

        // Text
        JScrollPane sp = new JScrollPane();
        c.gridy=2;
        c.weighty = 1.0;
        contentPane.add(sp, c);
        sp.setBorder(BorderFactory.createEmptyBorder(20, 0, 20, 0));
        DefaultStyledDocument sdoc = new DefaultStyledDocument();
        JTextPane textPane = new JTextPane(sdoc);
        sp.setViewportView(textPane);

        final JButton finishButton = new JButton("Finish");
        c.weighty = 0;
        c.gridx = 1;
        c.gridy = 3;
        c.anchor = GridBagConstraints.EAST;
        contentPane.add(finishButton, c);

        try {
             SimpleAttributeSet sas = new SimpleAttributeSet();
             StyleConstants.setFontFamily(sas, "SansSerif");
             SimpleAttributeSet highlight = new SimpleAttributeSet(sas);
             StyleConstants.setBold(highlight, true);
             highlight.addAttribute(StyleConstants.Foreground, Color.red.darker());
             
             // Lines containing "++" are highlighted
             for (int i = first; i < last; i++) {
                 // Each line gets a newline and is appended at the document end; for example
                 // {"first line", "++second line", "third line"} with 0 and 3 gives three lines,
                 // with only the second highlighted.
                 String s = text[i] + newline;
                 if (s.indexOf("++") < 0) {
                     sdoc.insertString(sdoc.getLength(), s, sas);
                 }
                 else {
                     sdoc.insertString(sdoc.getLength(), s, highlight);
                 }
             }
        } catch (BadLocationException e) {
            // Returning here leaves the dialog without its listeners, packing or size.
            e.printStackTrace();
            return;
        }


        WindowListener wl = new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                // Making Finish the default button once the window is open lets Enter trigger it.
                getRootPane().setDefaultButton(finishButton);
            }
            public void windowClosing(WindowEvent e) {
                // Closing the window ends the whole process with status 0, the same as Finish.
                System.exit(0);
            }
        };
        addWindowListener(wl);

        // Finish button
        finishButton.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });


        pack();
        // The size from pack is replaced by the owning frame's size, and the dialog is then
        // centred over the frame.
        setSize(frame.getSize());
        setLocationRelativeTo(frame.getRootPane());
    }

    /**
     * Manual test harness: builds an 800x650 frame and shows the dialog over it with three lines, the
     * second one marked with "++".
     */
    public static final void main(String[] args) {
        final JFrame frame = new JFrame("Test InspectDialog");
        frame.getContentPane().add(new JLabel("THIS IS A TEST FRAME"));
        
        WindowListener wl = new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                // The dialog is built only after the frame opens, so the frame already has its
                // 800x650 size for the dialog to copy.
                String[] text = new String[] {"first line", "++second line", "third line"};
                InspectDialog dialog = new InspectDialog(frame, text, 0, 3);
                dialog.setVisible(true);
            }
            public void windowClosing(WindowEvent e) {
                System.out.println("WindowClosing");
                System.exit(0);
            }
        };
        frame.addWindowListener(wl);
        frame.pack();
        Dimension d = frame.getSize();
        d.width = 800;
        d.height = 650;
        frame.setSize(d);
        frame.setVisible(true);
    }
}
