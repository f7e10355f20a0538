package kr.ac.vallavo.pSET2XML_Translation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.Timer;

/** Test helpers: answers the modal dialogs the program opens, and copies test inputs. */
class TestSupport {
	/** From a timer on the event thread, runs action once on the next dialog shown. */
	static void whenShown(Consumer<JDialog> action) {
		Timer t = new Timer(100, null);
		t.addActionListener(e -> {
			for (Window d : Window.getWindows())
				if (d instanceof JDialog && d.isShowing()) {
					t.stop();
					action.accept((JDialog) d);
					return;
				}
		});
		t.start();
	}

	/** The first component of that type in c, a button only when its text is text. */
	static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText())))
				return type.cast(k);
			T found = k instanceof Container ? find((Container) k, type, text) : null;
			if (found != null) return found;
		}
		return null;
	}

	/** Presses the button with that text on the next dialog shown. */
	static void pressNext(String button) {
		whenShown(d -> find(d, AbstractButton.class, button).doClick());
	}

	/** Picks file in the next file chooser shown. */
	static void chooseNext(File file) {
		whenShown(d -> {
			JFileChooser chooser = find(d, JFileChooser.class, null);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/** Copies the named files from the test resources or, with a path, from the checkout. */
	static File copy(File dir, String... names) throws Exception {
		for (String name : names) {
			InputStream in = name.contains("/") ? Files.newInputStream(new File(name).toPath())
					: TestSupport.class.getResourceAsStream("/" + name);
			Files.copy(in, new File(dir, new File(name).getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return new File(dir, new File(names[0]).getName());
	}
}
