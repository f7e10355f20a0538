/*
 * Shows text in an ownerless, modeless dialog with a scrolling text area. The no-argument
 * constructor lays out, sizes and shows the window at once, and setMessage or addMessage change
 * its text afterwards.
 */
package kr.ac.vallavo.pSET2XML_Translation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class MessageReport extends JDialog {
	JTextArea textArea = new JTextArea();

	public MessageReport() {
		super((Frame)null, "Send these to reports@mail.example");
		try {
			this.add(new JScrollPane(textArea), BorderLayout.CENTER);
			this.setPreferredSize(new Dimension(400,300));
			this.pack();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		// The dialog is made visible before any text is set, so the String constructor fills it
		// only after it is on screen.
		this.setVisible(true);
		try{
			this.setAlwaysOnTop(true);
		}catch (SecurityException e){	// ignored when not permitted
		}
	}
	public MessageReport(String msg) {
		this();
		setMessage(msg);
	}
	public void setMessage(String  msg) {
		textArea.setText(msg);
	}
	public void addMessage(String  msg) {
		// Each call appends msg and a newline to the current text.
		textArea.setText(textArea.getText() + msg + "\n");
	}
}
