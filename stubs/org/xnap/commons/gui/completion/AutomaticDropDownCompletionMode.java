/*
 * A small replacement for the completion library that no registry serves, written from
 * CERenderer's calls: it shows the drop-down while the user types.
 */
package org.xnap.commons.gui.completion;

import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * After each typed character, a list below the text component offers the model's names that
 * start with the name before the caret (letters, digits, '_' and '.'). A click or Enter replaces
 * that name with the chosen one; Up and Down move the choice and Escape closes the list. The list
 * is not shown when nothing but the name itself matches.
 */
public class AutomaticDropDownCompletionMode {
	JTextComponent text;
	DefaultCompletionModel model;
	JList<String> list = new JList<String>();
	/** The shown list, or null */
	Popup popup;

	void install(JTextComponent text, DefaultCompletionModel model) {
		this.text = text;
		this.model = model;
		// The text component keeps the focus while the list is used.
		list.setFocusable(false);
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				complete();
			}
		});
		text.addKeyListener(new KeyAdapter() {
			// Consumed keys do not reach the component's own bindings, so Enter does not also
			// fire the text component's action.
			public void keyPressed(KeyEvent e) {
				if (popup == null)
					return;
				int i = list.getSelectedIndex();
				switch (e.getKeyCode()) {
				case KeyEvent.VK_DOWN:
					list.setSelectedIndex(Math.min(i + 1, list.getModel().getSize() - 1));
					break;
				case KeyEvent.VK_UP:
					list.setSelectedIndex(Math.max(i - 1, 0));
					break;
				case KeyEvent.VK_ENTER:
					complete();
					break;
				case KeyEvent.VK_ESCAPE:
					hide();
					break;
				default:
					return;
				}
				list.ensureIndexIsVisible(list.getSelectedIndex());
				e.consume();
			}
			// Typed characters reach the document after the listeners, hence invokeLater. Enter,
			// Escape and Tab leave the list alone; Backspace and Delete update it.
			public void keyTyped(KeyEvent e) {
				char ch = e.getKeyChar();
				if (Character.isISOControl(ch) && ch != '\b' && ch != KeyEvent.VK_DELETE)
					return;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						update();
					}
				});
			}
		});
		text.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				hide();
			}
		});
	}

	/**
	 * Offset where the name before the caret begins.
	 */
	int nameStart() {
		String s = text.getText();
		int i = Math.min(text.getCaretPosition(), s.length());
		while (i > 0 && (Character.isLetterOrDigit(s.charAt(i - 1))
				|| s.charAt(i - 1) == '_' || s.charAt(i - 1) == '.'))
			i--;
		return i;
	}

	void update() {
		hide();
		int start = nameStart();
		int end = text.getCaretPosition();
		if (start == end || !text.isShowing())
			return;
		String prefix = text.getText().substring(start, end);
		List<String> names = model.startingWith(prefix);
		if (names.isEmpty() || (names.size() == 1 && names.get(0).equals(prefix)))
			return;
		list.setListData(names.toArray(new String[names.size()]));
		list.setSelectedIndex(0);
		list.setVisibleRowCount(Math.min(names.size(), 8));
		Point p = text.getLocationOnScreen();
		popup = PopupFactory.getSharedInstance().getPopup(text, new JScrollPane(list),
				p.x, p.y + text.getHeight());
		popup.show();
	}

	/**
	 * Replaces the name before the caret with the chosen one.
	 */
	void complete() {
		String name = list.getSelectedValue();
		hide();
		if (name == null)
			return;
		text.select(nameStart(), text.getCaretPosition());
		text.replaceSelection(name);
	}

	void hide() {
		if (popup != null) {
			popup.hide();
			popup = null;
		}
	}
}
