/*
 * Drives the Edit menu, the Search dialog and File > Save ST of MainWindow on the Swing event
 * thread. Each test starts with a new window holding V in its Verilog view, and the window is
 * disposed afterwards. Menu items are clicked inside invokeAndWait after a range is selected.
 * Modal dialogs are answered by TestSupport timers that act on the next dialog shown, so answer or
 * chooseNext must be called before the click that opens the dialog. Results are read from the
 * text, the caret, the selection and the system clipboard.
 */
package kr.ac.vallavo.pSET2XML_Translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/** Edit menu, Search dialog and File > Save ST of the main window. Needs a display. */
public class MainWindowEditTest {
	/**
	 * Each line carries a four-space number prefix followed by " : ", which is 8 characters, so
	 * offsets 0..8 cover "    0 : ". The words wire, Wire and WIRE differ only in case, which the
	 * search test relies on.
	 */
	static final String V = "    0 : module m;\n    1 : wire Wire;\n    2 : wire WIRE;\n    3 : endmodule\n";

	/** An unanswered modal dialog would hang instead of failing */
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	/**
	 * Only the Save ST test writes a file here.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	MainWindow w;

	@Before
	public void open() throws Exception {
		// invokeAndWait blocks until the window is built, so w is set before any test touches it.
		SwingUtilities.invokeAndWait(() -> {
			w = new MainWindow();
			w.setVerilogText(V);
			w.setUIStatus(MainWindow.S_VONLY);
		});
	}

	@After
	public void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> w.dispose());
	}

	/** Selects from..to, clicks item and returns the Verilog text after it. */
	String click(JMenuItem item, int from, int to) throws Exception {
		// Selecting and clicking happen in one event-thread task, so nothing can move the
		// selection between the two steps. The text is read only after that task has finished.
		SwingUtilities.invokeAndWait(() -> {
			w.verilogTextArea.select(from, to);
			item.doClick();
		});
		return w.verilogTextArea.getText();
	}

	static String clipboard() throws Exception {
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	/** Types answer into the next input dialog shown and presses its OK button. */
	static void answer(String answer) {
		// The timer starts polling now, every 100 ms. The dialog's default button is its OK
		// button.
		TestSupport.whenShown(d -> {
			TestSupport.find(d, JTextField.class, null).setText(answer);
			d.getRootPane().getDefaultButton().doClick();
		});
	}

	@Test
	public void cutCopyDeleteAndTimeEditTheSelection() throws Exception {
		int wire = V.indexOf("Wire");
		assertEquals(V, click(w.copy, wire, wire + 4));
		assertEquals("Wire", clipboard());
		assertEquals(V.replace("WIRE", ""), click(w.cut, V.indexOf("WIRE"), V.indexOf("WIRE") + 4));
		assertEquals("WIRE", clipboard());
		// Deleting 0..8 removes the "    0 : " prefix of the first line from the text left by the
		// cut.
		assertEquals(V.replace("WIRE", "").substring(8), click(w.delete, 0, 8));
		// With an empty selection at 0, Time inserts HH:MM:SS before "module". The (?s) flag lets
		// the tail of the pattern span the remaining lines.
		String t = click(w.time, 0, 0);
		assertTrue(t, t.matches("\\d\\d:\\d\\d:\\d\\dmodule m;\n(?s).*"));
		// The first "wire" is still bold after the insertion, which shows the styling is kept
		// after an edit.
		assertTrue(StyleConstants.isBold(w.verilogTextArea.getStyledDocument()
				.getCharacterElement(t.indexOf("wire")).getAttributes()));
	}

	@Test
	public void changeReplacesTheSelectionAndMoveGoesToTheLine() throws Exception {
		int wire = V.indexOf("WIRE");
		answer("reg");
		assertEquals(V.replace("WIRE", "reg"), click(w.change, wire, wire + 4));
		// The caret should land at the start of the "    3 : " prefix. That offset is taken from
		// the edited text, because "reg" is one character shorter than "WIRE".
		answer("3");
		click(w.move, 0, 0);
		assertEquals(V.replace("WIRE", "reg").indexOf("    3 : "), w.verilogTextArea.getCaretPosition());
	}

	/** Clicks 다음찾기 and returns where the match found starts. */
	int next() throws Exception {
		// The match check ignores case, so it holds whether or not match case is set.
		SwingUtilities.invokeAndWait(() -> w.smf.next.doClick());
		assertEquals(w.smf.insc.getText().toLowerCase(), w.verilogTextArea.getSelectedText().toLowerCase());
		return w.verilogTextArea.getSelectionStart();
	}

	/** Opens the dialog by Next Search, sets it and puts the caret at caret. */
	void find(String input, boolean matchCase, boolean up, int caret) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			w.nextSearch.doClick();
			w.smf.insc.setText(input);
			w.smf.cs.setSelected(matchCase);
			(up ? w.smf.orup : w.smf.orbo).setSelected(true);
			w.verilogTextArea.setCaretPosition(caret);
		});
	}

	@Test
	public void searchFindsDownOrUpWithOrWithoutCase() throws Exception {
		// wire1 is 26 and wire2 is 45, while Wire is at 31 and WIRE at 50. Each search starts from
		// the caret or the last match. Downward without case, the matches are 26, 31, 45. With
		// case they are 26, 45. Upward from the end they are 45, 26 with case, and 50, 45, 31
		// without.
		int wire1 = V.indexOf("wire"), wire2 = V.lastIndexOf("wire");
		find("wire", false, false, 0);
		assertTrue(w.smf.isShowing());
		assertEquals(wire1, next());
		assertEquals(V.indexOf("Wire"), next());
		assertEquals(wire2, next());
		find("wire", true, false, 0);
		assertEquals(wire1, next());
		assertEquals(wire2, next());
		find("wire", true, true, V.length());
		assertEquals(wire2, next());
		assertEquals(wire1, next());
		find("wire", false, true, V.length());
		assertEquals(V.indexOf("WIRE"), next());
		assertEquals(wire2, next());
		assertEquals(V.indexOf("Wire"), next());
	}

	@Test
	public void saveStWritesThePlcView() throws Exception {
		File st = new File(tmp.getRoot(), "p.st");
		// The chooser answer is queued before the menu click opens the file chooser.
		TestSupport.chooseNext(st);
		SwingUtilities.invokeAndWait(() -> {
			w.setSTText("PROGRAM MAIN\nc := a;\n");
			// The item is found by its text in the popup of menu 0, File.
			TestSupport.find(w.getJMenuBar().getMenu(0).getPopupMenu(), JMenuItem.class, "Save ST").doClick();
		});
		assertEquals("PROGRAM MAIN\nc := a;\n", new String(Files.readAllBytes(st.toPath()), "UTF-8"));
	}
}
