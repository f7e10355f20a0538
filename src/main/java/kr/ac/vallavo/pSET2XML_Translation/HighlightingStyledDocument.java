package kr.ac.vallavo.pSET2XML_Translation;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Styled document of the Verilog view. Keywords are shown bold and environment words in blue,
 * whole words only. The whole text is highlighted again after every insertion and removal, which
 * covers setText as well as typing.
 */
public class HighlightingStyledDocument extends DefaultStyledDocument {
	/** A word: letters, digits, '_' and '$', so "if" inside "endif" is not a word of its own */
	final static Pattern WORD = Pattern.compile("[\\w$]+");

	Set<String> keywords = new HashSet<String>();

	Set<String> environmentWords = new HashSet<String>();

	/** Empty, so other text takes the font of the document's default style */
	SimpleAttributeSet plain = new SimpleAttributeSet();

	SimpleAttributeSet keyword = new SimpleAttributeSet();

	SimpleAttributeSet environment = new SimpleAttributeSet();

	public HighlightingStyledDocument() {
		StyleConstants.setBold(keyword, true);
		StyleConstants.setForeground(environment, Color.BLUE);
	}

	/** Shows word bold */
	public void addKeyword(String word) {
		keywords.add(word);
	}

	/** Shows word highlighted, not bold */
	public void addEnvironmentWord(String word) {
		environmentWords.add(word);
	}

	public void insertString(int offs, String str, AttributeSet a)
			throws BadLocationException {
		super.insertString(offs, str, a);
		highlight();
	}

	public void remove(int offs, int len) throws BadLocationException {
		super.remove(offs, len);
		highlight();
	}

	/** Clears the styles of the whole text, then styles each keyword and environment word */
	void highlight() throws BadLocationException {
		setCharacterAttributes(0, getLength(), plain, true);
		Matcher m = WORD.matcher(getText(0, getLength()));
		while (m.find()) {
			if (keywords.contains(m.group())) {
				setCharacterAttributes(m.start(), m.end() - m.start(), keyword, true);
			} else if (environmentWords.contains(m.group())) {
				setCharacterAttributes(m.start(), m.end() - m.start(), environment, true);
			}
		}
	}
}
