/*
 * Runs LDAParser on a copy of FN.ld in a temporary folder and checks the XML it writes beside the
 * copy. Each test calls loadLDA before reading FN.xml, because that call is what creates the file.
 * The output is flattened and then searched for expected fragments. The first test covers the POU
 * header, each variable list, one rung and one block's wiring. The second test edits c's
 * declaration, puts the file in a folder whose name holds a dot, and checks that parsing still
 * goes on.
 */
package kr.ac.vallavo.pSET2XML_Translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** File > Open FBD/LD writes NAME.xml: the PLCopen XML of the program. */
public class LDAParserTest {
	/**
	 * Each test gets a fresh directory, and the directory is removed afterwards. Every .ld copy
	 * and its XML live there.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Only whitespace lying between a closing '>' and an opening '<' is removed, so indentation no
	 * longer matters while text inside elements is kept. For example, "<a>\n  <b/>" becomes
	 * "<a><b/>".
	 */
	static String flat(String xml) {
		return xml.replaceAll(">\\s+<", "><");
	}

	@Test
	public void writesPouVariablesBlockAndWires() throws Exception {
		// The name holds no '/', so copy reads it from the test resources.
		File ld = TestSupport.copy(tmp.getRoot(), "FN.ld");
		new LDAParser(ld.getPath()).loadLDA();
		// The XML has the .ld file's base name and sits in the same folder, so FN.ld gives FN.xml.
		String xml = flat(new String(Files.readAllBytes(new File(tmp.getRoot(), "FN.xml").toPath()), "UTF-8"));

		// Passing the whole XML as the message shows the full output when a fragment is missing.
		assertTrue(xml, xml.contains("<project xmlns=\"http://www.plcopen.org/xml/tc6.xsd\">"));
		assertTrue(xml, xml.contains("<pou name=\"FN\" pouType=\"function\">"));
		// Variables: TRUE kept, 16#FF read as 255, constant list, 0 gives no value, DINT kept.
		assertTrue(xml, xml.contains("<inputVars><variable name=\"a\"><type><BOOL/></type>"
				+ "<initialValue><simpleValue value=\"TRUE\"/></initialValue></variable></inputVars>"));
		assertTrue(xml, xml.contains("<inputVars constant=\"true\"><variable name=\"x\"><type><INT/></type>"
				+ "<initialValue><simpleValue value=\"255\"/></initialValue>"));
		assertTrue(xml, xml.contains("<outputVars><variable name=\"c\"><type><BOOL/></type></variable></outputVars>"));
		assertTrue(xml, xml.contains("<variable name=\"z\"><type><DINT/></type></variable>"));
		assertTrue(xml, xml.contains("<localVars><variable name=\"t\"><type><WORD/></type>"));
		// A function returns a DINT named after itself.
		assertTrue(xml, xml.contains("<outputVars><variable name=\"FN\"><type><DINT/></type></variable></outputVars>"));

		// The rung: rail 1 -> contact a (2) -> coil c (3) -> right rail (4).
		assertTrue(xml, xml.contains("<contact height=\"16\" localId=\"2\" negated=\"false\" width=\"80\">"
				+ "<position x=\"160\" y=\"30\"/><connectionPointIn><relPosition x=\"0\" y=\"8\"/>"
				+ "<connection refLocalId=\"1\">"));
		assertTrue(xml, xml.contains("<variable>a</variable></contact>"));
		// The coil's input is wired to contact 2 through a single position.
		assertTrue(xml, xml.contains("<connection refLocalId=\"2\"><position x=\"240\" y=\"30\"/></connection>"));
		assertTrue(xml, xml.contains("<rightPowerRail height=\"16\" localId=\"4\" width=\"80\">"
				+ "<position x=\"320\" y=\"30\"/><connectionPointIn><relPosition x=\"0\" y=\"8\"/>"
				+ "<connection refLocalId=\"3\">"));

		// The block: the unwired EN is dropped; x reaches IN1 and, past two connectors, the
		// negated IN2 through its own points only. OUT sits at the block's right edge.
		assertTrue(xml, xml.contains("<block height=\"60\" localId=\"6\" typeName=\"ADD2_DINT\" width=\"80\">"
				+ "<position x=\"240\" y=\"90\"/><inputVariables><variable formalParameter=\"IN1\""));
		// The connection lists its positions from the pin at x 240 back to x 160, then up to y
		// 120.
		assertTrue(xml, xml.contains("<variable formalParameter=\"IN2\" negated=\"true\"><connectionPointIn>"
				+ "<relPosition x=\"0\" y=\"90\"/><connection refLocalId=\"5\"><position x=\"240\" y=\"150\"/>"
				+ "<position x=\"160\" y=\"150\"/><position x=\"160\" y=\"120\"/></connection>"));
		assertTrue(xml, xml.contains("<variable formalParameter=\"OUT\" negated=\"false\"><connectionPointOut>"
				+ "<relPosition x=\"80\" y=\"30\"/></connectionPointOut>"));
		assertTrue(xml, xml.contains("<connection formalParameter=\"OUT\" refLocalId=\"6\"><position x=\"400\" y=\"120\"/>"
				+ "</connection></connectionPointIn><expression>z</expression></outVariable>"));
		// split gives one piece more than there are matches, since the XML goes on after the last
		// match. A result of 1 means x is written once, although it feeds both IN1 and IN2.
		assertEquals(1, xml.split("<expression>x</expression>").length - 1);
	}

	@Test
	public void variableWithoutInitialValueInAFolderWithADot() throws Exception {
		// The dot in the folder name checks that the output is still written as FN.xml inside that
		// folder.
		File dir = tmp.newFolder("v1.0");
		String fn = new String(Files.readAllBytes(TestSupport.copy(dir, "FN.ld").toPath()), "UTF-8");
		// Dropping the last field of c's declaration leaves it without an initial value. The
		// asserts check that c is still written and that the next variable, t, is still read.
		Files.write(new File(dir, "FN.ld").toPath(), fn.replace("2;c;BOOL;0;0;0", "2;c;BOOL;0;0").getBytes("UTF-8"));
		new LDAParser(new File(dir, "FN.ld").getPath()).loadLDA();
		String xml = flat(new String(Files.readAllBytes(new File(dir, "FN.xml").toPath()), "UTF-8"));
		assertTrue(xml, xml.contains("<outputVars><variable name=\"c\"><type><BOOL/></type></variable></outputVars>"));
		assertTrue(xml, xml.contains("<localVars><variable name=\"t\">"));
	}
}
