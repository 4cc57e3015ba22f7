package elnetix;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import tasks.MvsJob;

import utils.LGridBag;
import utils.Log;
import utils.SwingWorker;

/**
 * Cards form a singly linked list in construction order, through the static firstCard and
 * priorCard. The order of construction is the order of Next navigation.
 */
public abstract class AbstractCard extends LGridBag {

  private static int instanceCount = 0;

  private static AbstractCard priorCard = null;
  private static AbstractCard firstCard = null;

  private AbstractCard nextCard = null;

  private String cardName;

  JTextArea cardLegend = new JTextArea();

  private JButton nextButton     = null;
  private JButton exitButton     = null;
  private JLabel  messageLabel   = new JLabel(" ");

  private boolean cardActive = false;

  /**
   * Rows 0 to 2 hold the title, legend and strut, so addControl starts at row 3. Rows 15 and 16
   * hold the message and buttons, so added controls must stay below 15.
   */
  private int lastRow       = 2;

  public AbstractCard (String title, String legend) {
    setBorder(BorderFactory.createEmptyBorder(25, 40, 15, 40));

    JLabel titleLabel = new JLabel(title);

    cardLegend.setText(legend);

    // A unique name per instance. showCard uses it as the CardLayout key, so each card must be
    // added to cardPanel under getCardName().
    cardName = "Card_"+instanceCount;
    instanceCount++;

    if (firstCard != null) {
      priorCard.nextCard = this;
    } else {
      // This is the first card. Keep a reference to it.
      firstCard = this;
    }

    priorCard = this;

    titleLabel.setForeground(Color.blue.darker());
    titleLabel.setFont(new Font("Dialog", Font.BOLD, 24));
    add(0, 0, titleLabel, "w=REM");

    cardLegend.setEditable(false);
    cardLegend.setOpaque(false);
    cardLegend.setFont(getFont());
    cardLegend.setForeground(getForeground());
    cardLegend.setForeground(Color.black);
    cardLegend.setLineWrap(true);
    cardLegend.setWrapStyleWord(true);
    add(0, 1, cardLegend, "f=B,w=REM,wy=50,it=10,ib=10");

    add(0, 2, Box.createHorizontalStrut(100));

    messageLabel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.black),
                                                        BorderFactory.createEmptyBorder(5,5,5,5)));
    messageLabel.setForeground(Color.red.darker());
    add(0, 15, messageLabel, "w=REM,wy=50,wx=100,f=H,it=5");

    addButtonPanel ();
  }

  public void addControl (String lbl, Component obj, String cons) {
    ++lastRow;
    add (0, lastRow, lbl, obj, cons);
  }

  public void addControl (Component obj, String cons) {
    ++lastRow;
    add (0, lastRow, obj, cons);
  }

  public void addButtonPanel () {
    nextButton = new JButton("Next");
    // Next starts disabled and is enabled only by setActive(true).
    nextButton.setEnabled(false);
    exitButton = new JButton("Exit");
    nextButton.setMnemonic('N');
    exitButton.setMnemonic('E');

    nextButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The card deactivates before advancing, so a second click on the same card does nothing.
        if (cardActive) {
          setActive(false);
          nextButtonAction();
        }
      }
    });

    exitButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        exitButtonAction ();
      }
    });

    JPanel buttonPanel = new JPanel ();
    buttonPanel.setLayout(new FlowLayout (FlowLayout.RIGHT, 15, 15));
    buttonPanel.add (nextButton);
    buttonPanel.add (exitButton);

    add(0, 16, buttonPanel, "w=REM,a=E");
  }

  public void removeNextButton () {
    nextButton.getParent().remove(nextButton);
    // nextButton becomes null here. setActive, setNextEnabled and showCard all check for null.
    nextButton = null;
  }

  public JButton getExitButton () {
    return exitButton;
  }

  public void setActive(boolean b) {
    cardActive = b;
    if (nextButton != null) {
      setNextEnabled(b);
    }
  }

  public void nextButtonAction() {
    // Must not be reached on the last card, whose nextCard is null.
    nextCard.showCard();
  }

  public void exitButtonAction () {
    // Fields are saved before exit. storeScreen keeps the password out of parmMap, so it never
    // reaches the saved file.
    Parms.storeScreen(Global.frame.SCREEN_FIELDS);
    Parms.storeProperties();

    // Disabled so a second click cannot start another exit thread. The job kill and exit run off
    // the GUI thread.
    exitButton.setEnabled (false);

    SwingWorker exitThread = new SwingWorker () {
      public Object construct () {
        MvsJob.killCurrentJob ();
        System.exit(-1);
        return null;
      }
    };

    exitThread.start ();
  }

  public void setMessage(String s) {
    // A single space is left untimed; it clears the text while keeping the label's height.
    if (" ".equals(s)) {
      messageLabel.setText(" ");
    } else {
      messageLabel.setText(Log.makeTimedMessage(s));
    }
  }

  /**
   * Get the message label's text.
   */
  public String getMessage () {
    return messageLabel.getText ();
  }

  /**
   * Set the current card's message. The update is queued to run on
   * the AWT thread.
   */
  public static void setMessageOnGuiThread(final String theMsg) {
    Runnable mesSetter = new Runnable() {
      public void run () {
        // Uses whichever card is current when the runnable runs, not when it was queued.
        Global.currentCard.setMessage(theMsg);
      }
    };
    SwingUtilities.invokeLater(mesSetter);
  }

  public String getCardName() {
    return cardName;
  }

  /**
   * Order matters: the message is cleared before initialProcessing, so messages set by a subclass
   * there are kept.
   */
  public void showCard() {
    Global.theCardLayout.show(Global.cardPanel, cardName);
    Global.currentCard = this;
    setActive(true);
    if (nextButton != null) {
      nextButton.requestFocus();
      Global.frame.getRootPane().setDefaultButton(nextButton);
    }
    setMessage(" "); // clear any message the previous card displayed
    initialProcessing(); // now call this card to do any processing it needs
  }

  public void setupProcessing() {
    // this method does nothing here. The subclasses override it if they
    // need to do something. doSetupProcessing() calls this method on
    // every card, letting each card do any initial processing it needs
    // before it is displayed.
  } // setupProcessing()

  /**
   * Walks the list from firstCard, so it covers every card constructed so far.
   */
  public static void doSetupProcessing() {
    // It calls each card's setupProcessing() method, in card order

    AbstractCard nextCard = firstCard; // this is the static member set at card creation
    while (nextCard != null) {
      nextCard.setupProcessing();
      nextCard = nextCard.getNextCard(); // use instance member
    }
  } // doSetupProcessing()

  public void initialProcessing() {
    // this method does nothing here. The subclasses override it if they
    // need to do something when they are displayed.
  } // initialProcessing()

  public void showNextCard() {
    nextCard.showCard();
  }

  public void setLegend(String legend) {
    cardLegend.setText(legend);
  }

  public void setNextEnabled(boolean enable) {
    if (nextButton != null) {
      nextButton.setEnabled(enable);
    }
  }

  protected AbstractCard getNextCard() {
    return nextCard;
  }
} // AbstractCard
