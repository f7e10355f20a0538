package kr.ac.vallavo.pSET2XML_Translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Open FBD/LD loads the program and Verify > Translate gives its Verilog. Needs a display. */
public class PLCInstanceTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Loads the first file, as File > Open FBD/LD does. */
	PLCInstance load(String... files) throws Exception {
		PLCInstance instance = new PLCInstance(null);
		instance.loadLDA(TestSupport.copy(tmp.getRoot(), files).getPath());
		return instance;
	}

	/** Loads the first file and translates it, pressing button in the TypeEditor. */
	String translate(String button, String... files) throws Exception {
		PLCInstance instance = load(files);
		TestSupport.pressNext(button);
		return instance.translateVerilog();
	}

	@Test
	public void translatesTheReadmeExample() throws Exception {
		String v = translate("OK", "examples/PRJ____MAIN.ld", "examples/PRJ.ld");
		assertTrue(v, v.startsWith("module main (clk, a, b, x, y, c_out, c, z_out, z);"));
		assertTrue(v, v.contains("assign c_out = (a && b);"));
		assertTrue(v, v.contains("assign z_out = (x + y);"));
		// BOOL initial values come out as Verilog bits.
		assertTrue(v, v.contains("assign a = 0;"));
		assertFalse(v, v.contains("TRUE") || v.contains("FALSE"));
	}

	@Test
	public void userDefinedAndStatefulBlocksGetTheirModulesAndPorts() throws Exception {
		String v = translate("OK", "TOP.ld", "BLK.ld");
		// The user-defined block's module keeps its output a port, bound as <out>_out.
		assertTrue(v, v.contains("module BLK (clk, i1, q_out);"));
		assertTrue(v, v.contains("output \t\tq_out;"));
		assertTrue(v, v.contains(".clk(clk), .i1(U1__i1_sub)\n        , .q_out(U1__q)"));
		// R_TRIG names its port Q, without _out.
		assertTrue(v, v.contains(".clk(clk), .CLK(RT1__CLK_sub)\n        , .Q(RT1__Q)"));
		assertEquals(1, v.split("module R_TRIG ").length - 1);
		// Each pin is the variable <instance>__<pin>, wired to the program's own variables.
		assertTrue(v, v.contains("assign U1__i1_sub = a;\nassign r_out = U1__q;\n"
				+ "assign RT1__CLK_sub = b;\nassign s_out = RT1__Q;\n"));
		assertTrue(v, v.contains("input \t\ta;\n    input \t\tb;"));
	}

	@Test
	public void blockWithABlockOfItsOwnKeepsItsOtherOutputsInside() throws Exception {
		String v = translate("OK", "TOPT.ld", "SUBT.ld");
		assertTrue(v, v.contains("module SUBT (clk, i1, q_out);"));
		assertTrue(v, v.contains("output \t\tq_out;"));
		// t is written after the block's last outlet q, and is no port.
		assertTrue(v, v.contains("wire \t\tt_out;"));
	}

	@Test
	public void namesLiteralsAndAnOutputWithoutWire() throws Exception {
		String v = translate("OK", "NAMES.ld");
		// Both moves are enabled by %IX0.1, the second negated: one assignment of c.
		assertTrue(v, v.contains("assign c_out = _IX0_1 ? a : b ;"));
		assertEquals(1, v.split("assign c_out").length - 1);
		// The literal 1.0 is 1, not the Verilog number 1_0.
		assertTrue(v, v.contains("assign z_out = (x + 1);"));
		// d has no wire and keeps the width of its INT declaration.
		assertTrue(v, v.contains("output \t[7:0]\td_out;"));
	}

	@Test
	public void builtInBlocksGiveTheirOwnSTAndVerilog() throws Exception {
		PLCInstance instance = load("BLOCKS.ld");
		String st = instance.printST();
		assertTrue(st, st.contains("w7 := ABS (\nIN1  :=\n    x)"));
		assertTrue(st, st.contains("w8 := NOT SHL (\nIN   :=\n    x,\nN    :=\n    y)"));
		assertTrue(st, st.contains("w9 := SHR (\nIN   :=\n    x,\nN    :=\n    y)"));
		// An LD1SEL_ block is a selector, not a contact.
		assertTrue(st, st.contains("w11 := SEL (\nG    :=\n    a,"));
		TestSupport.pressNext("OK");
		String v = instance.translateVerilog();
		// A negated output pin negates the result only: with EN false the output keeps its value.
		assertTrue(v, v.contains("assign q1_out = (en ? ! (x == y) : q1);\n"
				+ "assign q2_out = (en ? ! (a) : q2);\n"
				+ "assign q3_out = (a);\n"
				+ "assign w4_out = (en ? ~(x) : w4);\n"
				+ "assign w5_out = (x);\n"
				+ "assign w6_out = en ? ! x : w6;\n"
				+ "assign w7_out = (en ? (x >= 0 ? x : (~x + 1'b1)) : w7);\n"
				+ "assign w8_out = (en ? ! (x << y) : w8);\n"));
		// PACK16 puts BIT0 (a) lowest, and its EN here is negated.
		assertTrue(v, v.contains("assign w12_out = ! en ? ({b, b, b, b, b, b, b, b, b, b, b, b, b, b, b, a} ) :w12;"));
		// F_TRIG samples its input on the clock, so it pulses once per falling edge.
		assertTrue(v, v.contains("always @ (posedge clk) prev = CLK;"));
	}

	@Test
	public void cancelingTheTypeEditorGivesNothing() throws Exception {
		assertEquals("", translate("Cancel", "FN.ld"));
	}
}
