/*
 * Writes a small SMV-style counterexample and a warning file into a temporary folder. It then
 * builds a CERenderer over them together with a Verilog source, and checks the parsed traces, the
 * tabs, the reduced view and the monitor expressions. setUp gives each test a fresh viewer.
 */
package kr.ac.vallavo.pSET2XML_Translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Builds the counterexample viewer from a hand-made SMV counterexample. Needs a display (run
 * under xvfb-run), since a refused monitor expression opens a message dialog.
 */
public class CERendererTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The source handed to the viewer. Its assertion A1 is the label the test expects, and x is
	 * three bits wide.
	 */
	static final String VERILOG = "module main(a, x);\n" + "input a;\n" + "input [2:0] x;\n"
			+ "reg r;\n" + "assign y = a;\n" + "assign k = 5;\n" + "assert A1: (y == 1);\n"
			+ "endmodule\n";

	/** a, x, r, y and U1.Y in states 1 to 3; y repeats a */
	static final int[][] STATES = { { 1, 5, 0, 1, 1 }, { 0, 0, 1, 0, 1 }, { 1, 6, 1, 1, 0 } };

	CERenderer ce;

	@Before
	public void setUp() throws Exception {
		// Opens the outer brace, writes the identifier line naming A1, and opens the brace around
		// the states.
		StringBuilder out = new StringBuilder("{\n/* identifier  */ {\\A1}\n{\n");
		for (int s = 0; s < STATES.length; s++) {
			int[] v = STATES[s];
			out.append("/* state " + (s + 1) + " */{\n\\a = " + v[0] + ",\n");
			for (int bit = 0; bit < 3; bit++)
				out.append("\\x [" + bit + "] = " + (v[1] >> bit & 1) + ",\n");
			// U1.Y is written as "\U1 .\Y", and the assertions expect to find it under the key
			// U1.Y.
			out.append("\\r = " + v[2] + ",\n\\y = " + v[3] + ",\n\\U1 .\\Y = " + v[4] + "\n}\n");
		}
		out.append("}\n}\n");
		// The warning file shares the NAME stem with the counterexample. The test expects its text
		// to appear on the Warnings tab.
		File outfile = tmp.newFile("NAME" + MainWindow.EXT_OUT);
		Files.write(outfile.toPath(), out.toString().getBytes());
		Files.write(tmp.newFile("NAME.warn").toPath(), "W1: check y".getBytes());

		// The viewer uses its MainWindow only to close or to report an unreadable file.
		ce = new CERenderer(null, outfile.getPath(), VERILOG, new PLCInstance(null));
		// display is called here so that every test starts from the built tabs.
		ce.display();
	}

	@Test
	public void displayBuildsTabsAndReducedForm() {
		assertEquals("A1", ce.getLabel());
		// One value per state, taken from the fifth column of STATES: 1, 1, 0.
		assertEquals(Arrays.asList(1, 1, 0), ce.ce.get("U1.Y"));
		assertEquals(Arrays.asList(5, 0, 6), ce.ce.get("x"));
		// Five tabs are expected, and the last one, at index 4, is titled Warnings.
		assertEquals(5, ce.tabbedPane.getTabCount());
		assertEquals("Warnings", ce.tabbedPane.getTitleAt(4));
		assertEquals("W1: check y", ce.warningMsg.getText());

		// a and y share one trace; U1.Y is left out.
		String reduced = ce.textualCE2.getText();
		// Three entries are expected: a together with y, then x, then r. U1.Y is not among them.
		assertEquals(3, ce.ce2.size());
		// a and y both run 1, 0, 1, so they share one line.
		assertTrue(reduced, reduced.contains("[a] , y \n 1\t0\t1\t\n"));
		assertTrue(reduced, reduced.contains("[x] \n 5\t0\t6\t\n"));
		assertTrue(reduced, reduced.contains("{r} \n 0\t1\t1\t\n"));
		assertFalse(reduced, reduced.contains("U1"));
	}

	@Test
	public void monitorStoresOneValuePerCycleAndRefusesMalformed() throws Exception {
		// a + x per state is 6, 0 and 7. Compared with 5, that gives 1, 0, 1.
		assertTrue(ce.addMonitorVariable("a + x >= 5"));
		assertEquals(Arrays.asList(1, 0, 1), ce.monitors.get("a + x >= 5"));
		assertTrue(ce.textualCE2.getText().contains("a + x >= 5\n 1\t0\t1\t"));

		// The refusal is shown in a modal dialog, which the watcher closes.
		AtomicReference<String> shown = new AtomicReference<String>();
		// The watcher checks on the event thread every 100 ms, up to 100 times, about 10 seconds
		// in all. It closes each visible dialog and records its message.
		Thread watcher = new Thread(() -> {
			for (int i = 0; i < 100 && shown.get() == null; i++) {
				try {
					SwingUtilities.invokeAndWait(() -> {
						for (Window w : Window.getWindows())
							if (w instanceof JDialog && w.isShowing()) {
								// The first component of the dialog's content pane is taken to be
								// the JOptionPane.
								JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
								shown.set(String.valueOf(pane.getMessage()));
								w.dispose();
							}
					});
					Thread.sleep(100);
				} catch (Exception e) {
					return;
				}
			}
		});
		watcher.start();
		// A lone '=' makes the expression malformed, so the call returns false and shows the parse
		// error.
		assertFalse(ce.addMonitorVariable("a = 5"));
		// join waits for the watcher, so the message has been recorded before it is checked.
		watcher.join();
		assertTrue(shown.get(), String.valueOf(shown.get()).startsWith("Parse error:"));
		// Only the earlier monitor remains.
		assertEquals(1, ce.monitors.size());
	}

	@Test
	public void monitorNamedAsAVariableIsRemovedAndTheVariableStays() throws Exception {
		assertTrue(ce.addMonitorVariable("a"));
		TestSupport.pressNext("OK");
		// Removing the monitor named a leaves the filter entry for the variable a still true.
		assertTrue(ce.removeMonitorVariable("a"));
		assertTrue(ce.monitors.isEmpty());
		assertTrue(ce.filter.get("a"));
	}
}
