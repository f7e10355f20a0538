/*
 * Exercises MainWindow's File, Verify and Settings commands by calling the action methods, while
 * TestSupport timers answer each dialog those actions open. Each test builds the window on the
 * event thread and disposes it afterwards. Opening a file enables Translate, and translating
 * enables SMV. The tests check the files written to the temporary folder, the text shown in the
 * views and the status label. One test puts a shell script in place of SMV to check its arguments
 * and that the window keeps working while it runs. Another test changes the settings file and
 * restores the original contents afterwards.
 */
package kr.ac.vallavo.pSET2XML_Translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/** The main window's File and Verify menu commands, driven as a user does. Needs a display. */
public class MainWindowTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** An unanswered modal dialog would hang instead of failing */
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	MainWindow w;

	@Before
	public void open() throws Exception {
		SwingUtilities.invokeAndWait(() -> w = new MainWindow());
	}

	@After
	public void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> w.dispose());
	}

	/**
	 * Reads the whole file as UTF-8.
	 */
	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	@Test
	public void startsWithViewsAndMenus() {
		assertEquals("PLCVerifier", w.getTitle());
		String menus = "";
		// Menu titles are joined with a trailing space, which the expected string includes.
		for (int i = 0; i < w.getJMenuBar().getMenuCount(); i++)
			menus += w.getJMenuBar().getMenu(i).getText() + " ";
		assertEquals("File Edit Verify Help ", menus);
		assertEquals("PLC", w.views[0].getTitle());
		assertEquals("Verilog", w.views[1].getTitle());
		assertEquals("Ready", w.statusLabel.getText());
		// Translate and SMV stay disabled until a program is opened.
		assertTrue(!w.menuTrans.isEnabled() && !w.menuSMV.isEnabled());
	}

	@Test
	public void opensTranslatesAndSavesVerilog() throws Exception {
		// These names hold '/', so they are copied from the checkout. The first file is the one
		// opened.
		File ld = TestSupport.copy(tmp.getRoot(), "examples/PRJ____MAIN.ld", "examples/PRJ.ld");
		TestSupport.chooseNext(ld);
		SwingUtilities.invokeAndWait(() -> w.actionOpen());
		// Opening writes PRJ____MAIN.xml beside the .ld file and fills the PLC view with ST.
		assertTrue(new File(tmp.getRoot(), "PRJ____MAIN.xml").isFile());
		assertTrue(w.stTextArea.getText(), w.stTextArea.getText().startsWith("PROGRAM MAIN\n"));
		assertTrue(w.stTextArea.getText().contains("c := AND ("));
		assertTrue(w.menuTrans.isEnabled());

		// Answers the dialog that Translate opens.
		TestSupport.pressNext("OK");
		SwingUtilities.invokeAndWait(() -> w.actionTranslate());
		String shown = w.verilogTextArea.getText();
		assertTrue(shown, shown.startsWith("    0 : module main (clk, a, b, x, y, c_out, c, z_out, z);\n"));
		assertTrue(w.menuSMV.isEnabled());

		// SMV itself cannot run here; the Verilog is saved without line numbers before it is called.
		SwingUtilities.invokeAndWait(() -> w.actionSMV());
		String saved = read(new File(tmp.getRoot(), "PRJ____MAIN.v"));
		assertTrue(saved, saved.startsWith("module main (clk, a, b, x, y, c_out, c, z_out, z);\n"));
		assertTrue(saved.contains("\nassign c_out = (a && b);\n"));
	}

	@Test
	public void savesAddedLinesWholeAndNothingAfterAFailedWrite() throws Exception {
		File v = new File(tmp.getRoot(), "m.v");
		SwingUtilities.invokeAndWait(() -> {
			w.verilogPathField.setText(v.getPath());
			// Some lines here have no number prefix. The saved file keeps those lines whole and
			// ends with a newline, although the last line has none.
			w.setVerilogText("    0 : module m;\n\nwire w;\n    1 : endmodule");
			w.actionSMV();
		});
		assertEquals("module m;\n\nwire w;\nendmodule\n", read(v));

		// The write error stays in the status bar, and SMV is not run.
		File gone = new File(tmp.getRoot(), "gone/m.v");
		SwingUtilities.invokeAndWait(() -> {
			w.verilogPathField.setText(gone.getPath());
			w.actionSMV();
		});
		assertTrue(w.statusLabel.getText(), w.statusLabel.getText().startsWith(gone.getPath()));
	}

	@Test
	public void runsTheCheckerOnTheSavedFileWhileTheWindowWorks() throws Exception {
		// Stands in for SMV: notes its arguments, writes more than a pipe holds to stderr, takes a second.
		File checker = new File(tmp.getRoot(), "smv" + ConfManager.SMV_CMD);
		Files.write(checker.toPath(), ("#!/bin/sh\nprintf '%s\\n' \"$@\" > args\n"
				+ "head -c 70000 /dev/zero | tr '\\0' e >&2\nsleep 1\n").getBytes());
		checker.setExecutable(true);
		w.conf.SMV_PATH = new File(tmp.getRoot(), "smv").getPath();
		SwingUtilities.invokeAndWait(() -> {
			w.verilogPathField.setText(new File(tmp.getRoot(), "my m.v").getPath());
			w.setVerilogText("    0 : module m;\n    1 : endmodule\n");
			w.actionSMV();
		});
		// The status is checked right after actionSMV returns, which shows the checker runs in the
		// background. The loop that follows is bounded by the 60-second timeout.
		assertEquals("Running SMV", w.statusLabel.getText());
		while (w.statusLabel.getText().equals("Running SMV"))
			Thread.sleep(50);
		assertEquals("SMV ended with code 0", w.statusLabel.getText());
		// The args file appears in the .v file's folder. The file is passed by its name alone, as
		// one argument despite the space, after -force.
		assertEquals("-force\nmy m.v\n", read(new File(tmp.getRoot(), "args")));
	}

	@Test
	public void readsVerilogWithLineNumbers() throws Exception {
		File v = tmp.newFile("m.v");
		Files.write(v.toPath(), "module m;\nendmodule\n".getBytes());
		// Each line gets its number right-aligned in five places, followed by " : ".
		assertEquals("    0 : module m;\n    1 : endmodule\n", w.readFile(v.getPath()));
	}

	@Test
	public void settingsAreWrittenAndReadBack() throws Exception {
		File ini = new File(ConfManager.CONF_FILE);
		// The real settings file is saved here and put back in finally, or deleted if it did not
		// exist before.
		byte[] before = ini.exists() ? Files.readAllBytes(ini.toPath()) : null;
		try {
			TestSupport.whenShown(d -> {
				TestSupport.find(d, JTextField.class, null).setText(tmp.getRoot().getPath());
				TestSupport.find(d, AbstractButton.class, "GUI").doClick();
				TestSupport.find(d, AbstractButton.class, "OK").doClick();
			});
			SwingUtilities.invokeAndWait(() -> w.actionSettings());
			// A new ConfManager rereads the file. The SMV path is stored canonical, and choosing
			// GUI gives a command containing wish83.exe.
			ConfManager read = new ConfManager(null);
			assertEquals(tmp.getRoot().getCanonicalPath(), read.getSMVPATH());
			assertTrue(read.getSMVCMD(), read.getSMVCMD().contains("wish83.exe"));
		} finally {
			if (before != null) Files.write(ini.toPath(), before);
			else ini.delete();
		}
	}
}
