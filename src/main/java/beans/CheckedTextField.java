/*
 * Provides a Swing text field whose document passes every insertion through checkText, which may
 * rewrite the text or return null to reject it. A rejected insertion, or one that would push the
 * length past maxColumns, beeps instead of changing the text. Subclasses override checkText to
 * filter or convert characters.
 */
package beans;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class CheckedTextField extends JTextField
{
    private Toolkit toolkit;
    private int maxColumns;

    protected static class CheckedDocument extends PlainDocument
    {
	private CheckedTextField owner;

	protected CheckedDocument(CheckedTextField owner)
	{
	    this.owner = owner;
	}

	public void insertString(int offset, String s, AttributeSet attributes)
		throws BadLocationException
	{
	    if(s == null)
		return;
	    s = owner.checkText(s);
	    // Because && binds tighter than ||, this beeps when checkText rejects the text, or when
	    // maxColumns is above 0 and would be exceeded; with 5 columns, inserting "ab" into "abcd"
	    // beeps.
	    if(s == null || getLength() + s.length() > owner.maxColumns && owner.maxColumns > 0)
		owner.toolkit.beep();
	    else
		super.insertString(offset, s, attributes);
	}
    }


    public CheckedTextField(String text, int columns)
    {
	// Set before setText so a rejected initial text can beep; setText runs while maxColumns is
	// still 0, so the initial text gets no length check but still passes checkText.
	toolkit = Toolkit.getDefaultToolkit();
	setText(text);
	setColumns(columns);
    }

    public CheckedTextField(String text)
    {
	this(text, 0);
    }

    public CheckedTextField(int columns)
    {
	this(null, columns);
    }

    public CheckedTextField()
    {
	this(null, 0);
    }

    protected Document createDefaultModel()
    {
	return new CheckedDocument(this);
    }

    // A width of 0 displays 20 columns but leaves the length unlimited
    public void setColumns(int columns)
    {
	super.setColumns(columns == 0 ? 20 : columns);
	maxColumns = columns;
    }

    /**
     * The default hook accepts text unchanged; overrides return a rewritten string or null to
     * reject the whole insertion.
     */
    protected String checkText(String s)
    {
	return s;
    }
}
