package kr.ac.vallavo.pSET2XML_Translation;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** PLCProgram.loadXML reads back the XML that Open FBD/LD writes and lists its connections. */
public class PLCProgramTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void listsConnectionsOfAnLdBody() throws Exception {
		File ld = TestSupport.copy(tmp.getRoot(), "examples/PRJ____MAIN.ld", "examples/PRJ.ld");
		new LDAParser(ld.getPath()).loadLDA();

		PLCProgram program = new PLCProgram();
		program.loadXML(new File(tmp.getRoot(), "PRJ____MAIN.xml").getPath());
		// Built-in blocks carry no instance name; a block output is the block position plus its
		// pin's relative position.
		assertEquals("[From]: .OUT(240, 60)\t\t[To]: c(320, 60)\n"
				+ "[From]: .OUT(240, 180)\t\t[To]: z(320, 180)\n"
				+ "[From]: a(80, 60)\t\t[To]: .IN1(160, 60)\n"
				+ "[From]: b(80, 90)\t\t[To]: .IN2(160, 90)\n"
				+ "[From]: x(80, 180)\t\t[To]: .IN1(160, 180)\n"
				+ "[From]: y(80, 210)\t\t[To]: .IN2(160, 210)\n", program.printConnectionInfo());
	}
}
