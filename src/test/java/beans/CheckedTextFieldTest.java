/*
 * Checks the upper-casing text fields. checkText returns the text upper-cased when every character
 * fits the field's kind, and null when any character does not. A document insert that would exceed
 * the length or that carries a rejected character is dropped as a whole.
 */
package beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.swing.text.Document;

import org.junit.Test;

public class CheckedTextFieldTest {

    @Test
    public void checkTextUppersAcceptedCharactersAndRejectsOthers()
    {
	assertEquals("0A8F", new HexTextField(4).checkText("0a8f"));
	assertNull(new HexTextField(4).checkText("0a8g"));
	assertEquals("ZRES01", new UpperAlphaTextField(6).checkText("zRes01"));
	assertNull(new UpperAlphaTextField(6).checkText("ZRES 1"));
	assertEquals("QUICKLD.USERCAT", new UpperPeriodTextField(44).checkText("quickld.usercat"));
	assertNull(new UpperPeriodTextField(44).checkText("A-B"));
	assertEquals("IBM USER-1", new UpperTextField(8).checkText("ibm user-1"));
    }

    @Test
    public void insertPastTheLengthOrRejectedGoesInNotAtAll() throws Exception
    {
	HexTextField f = new HexTextField(4);
	Document d = f.getDocument();
	d.insertString(0, "0a8", null);
	// "1g" contains the non-hex g, so neither character is inserted.
	d.insertString(3, "1g", null);
	assertEquals("0A8", f.getText());
	// "12" would make five characters in a four-wide field, so all of it is refused, not cut down
	// to one character.
	d.insertString(3, "12", null);
	assertEquals("0A8", f.getText());
	d.insertString(3, "1", null);
	assertEquals("0A81", f.getText());
    }
}
