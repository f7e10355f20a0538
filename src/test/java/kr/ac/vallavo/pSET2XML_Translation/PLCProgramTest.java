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

	/** Opens the first file as File > Open FBD/LD does, then reads its XML back. */
	String connections(String... files) throws Exception {
		File ld = TestSupport.copy(tmp.getRoot(), files);
		new LDAParser(ld.getPath()).loadLDA();

		PLCProgram program = new PLCProgram();
		program.loadXML(ld.getPath().replaceAll("\\.ld$", ".xml"));
		return program.printConnectionInfo();
	}

	@Test
	public void listsConnectionsOfAnLdBody() throws Exception {
		// Built-in blocks carry no instance name; a block output is the block position plus its
		// pin's relative position.
		assertEquals("[From]: .OUT(240, 60)\t\t[To]: c(320, 60)\n"
				+ "[From]: .OUT(240, 180)\t\t[To]: z(320, 180)\n"
				+ "[From]: a(80, 60)\t\t[To]: .IN1(160, 60)\n"
				+ "[From]: b(80, 90)\t\t[To]: .IN2(160, 90)\n"
				+ "[From]: x(80, 180)\t\t[To]: .IN1(160, 180)\n"
				+ "[From]: y(80, 210)\t\t[To]: .IN2(160, 210)\n",
				connections("examples/PRJ____MAIN.ld", "examples/PRJ.ld"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void aFileThatCannotBeReadIsReported() {
		new PLCProgram().loadXML(new File(tmp.getRoot(), "none.xml").getPath());
	}

	@Test
	public void eachConnectionOfTwoPOUsNamesItsOwnSource() throws Exception {
		// TOP and the block BLK number their elements from 1 in their files; in one XML each
		// connection still resolves within its own POU.
		assertEquals("[From]: U1.q(240, 60)\t\t[To]: r(320, 60)\n"
				+ "[From]: RT1.Q(240, 150)\t\t[To]: s(320, 150)\n"
				+ "[From]: i1(80, 30)\t\t[To]: q(160, 30)\n"
				+ "[From]: a(80, 60)\t\t[To]: U1.i1(160, 60)\n"
				+ "[From]: b(80, 150)\t\t[To]: RT1.CLK(160, 150)\n",
				connections("TOP.ld", "BLK.ld"));
	}
}
