/*
 * Turns one parsed ladder-logic program into Verilog text, plus a partial Structured Text listing.
 * loadLDA fills the variable table, the user-defined block instances, the OR table and the output
 * coils. parseSubmodules then loads each referenced non-InternalStateBlock block type as its own
 * PLCInstance. combinationalize classifies every variable as input, wire or reg and numbers
 * successive writes to the same output, and determineType with calculateType passes bit widths
 * between the parent and its submodules. translateVerilog() runs these steps in that order for the
 * top module and appends each submodule's text through translateVerilog(inlets, outlets);
 * moduleTable and verilogInputTable double as "already done" flags.
 */
package kr.ac.vallavo.pSET2XML_Translation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * One instance per program: the top-level program gets the window used for type editing, while
 * each submodule is created with a null window.
 */
public class PLCInstance {
	final static String DEFAULT_FILE_PATH = ".";
	final static String LDA_EXTENTION = ".ld";
	final static String ST_EXTENTION = ".st";
	final static String VERILOG_EXTENTION = ".v";
	
	final static String TYPE_INT="INT";
	final static String TYPE_BOOL="BOOL";
	final static String TYPE_REAL="REAL";
	final static String TYPE_DINT="DINT";
	final static String TYPE_WORD="WORD";
	final static String TYPE_DWORD="DWORD";
	
	/**
	 * Read only by determineType, which hands it to TypeEditor; submodules built in
	 * parseSubmodules hold null here.
	 */
	MainWindow ui;
	/**
	 * Taken from the valueType of the vartable entry keyed "="; null means the parser produced no
	 * such entry, and translateVerilog(inlets, outlets) then emits nothing.
	 */
	String progname;
	/**
	 * Coils in the order the parser returned them; this order decides wire versus reg in
	 * combinationalize and the order of the emitted assignments.
	 */
	public OutputVarNode[] outputs;
	public TreeMap<String,Type> vartable;
	
	public List<UserDefined> udbs;
	/**
	 * Parsed submodule per block type (UserDefined.type), not per instance; null until
	 * parseSubmodules runs.
	 */
	TreeMap<String,PLCInstance> moduleTable;
	/**
	 * Per-variable Verilog role, width, init value and last write number (endid); null until
	 * combinationalize runs, which also uses null as its not-yet-run flag.
	 */
	TreeMap<String,VerilogType> verilogInputTable;
	
	/**
	 * Each entry pairs an output block with orCount parallel input branches that are ORed
	 * together.
	 */
	public List<OrCell> orTable;
	/**
	 * Returned by toBitrange for every numeric type; it is public and not final, so it can be
	 * changed at run time.
	 */
	public static int DEFAULTBITS = 7;

	public PLCInstance(MainWindow ui) {
		this.ui = ui;
	}
	
	/**
	 * Resets all parse results and puts moduleTable and verilogInputTable back to null, so
	 * parseSubmodules and combinationalize run again after a reload.
	 */
	void initialize() {
		vartable = new TreeMap<String,Type>();
		udbs = new ArrayList<UserDefined>();
		moduleTable = null;
		verilogInputTable = null;
		orTable = new ArrayList<OrCell>();
	}

	/**
	 * For each output, the first orTable entry whose output block has the same name yields "name
	 * := b0 || b1 ...", wrapped in NOT( ) for an inverted coil; with no such entry the output
	 * renders itself.
	 */
	public String printST () {
		String st = "PROGRAM " + progname + "\n (Incomplete ST)\n\n";
		for (int i=0;i<outputs.length;i++) {
			int j;
			for (j=0;j<orTable.size();j++) {
				if (orTable.get(j).getOutBlock() instanceof OutputVarNode && ((OutputVarNode)orTable.get(j).getOutBlock()).name == outputs[i].name) {
					st += outputs[i].name + " := ";
					if (((OutputVarNode)orTable.get(j).getOutBlock()).coilInverted) 
						st += "NOT(";
					st += orTable.get(j).inBlock[0].toST();
					for (int k = 1; k < orTable.get(j).orCount; k++) {
						st += " || " + orTable.get(j).inBlock[k].toST();
					}
					if (((OutputVarNode)orTable.get(j).getOutBlock()).coilInverted) 
						st += ")";
					st += "\n\n";
					break;
				}	
			}
			// j reaches the table size only when the inner loop ran out without a break, that is,
			// when no OR entry matched.
			if (j >= orTable.size()) {
				st += outputs[i].toST() + "\n\n";
			}
		}
		return st ;
	}

	public void loadLDA(String filePath) {
		// Must come first: the parser fills the fresh vartable, udbs and orTable in place and
		// returns the coils.
		initialize();

		LDAParser parser = new LDAParser(filePath);
		outputs = parser.parse(vartable,udbs,orTable);

		System.out.println("User defined blocks:\n"+udbs);
		
		if (vartable.get("=")==null) {
			progname=null;
		} else {
			progname=vartable.get("=").valueType;
		}
	}

	/**
	 * Maps an LDA type name, ignoring case, to a bit range: BOOL, null and any unrecognized name
	 * give 0, and an unrecognized name is also logged; INT, REAL, DINT, WORD and DWORD all give
	 * DEFAULTBITS.
	 */
	public static int toBitrange(Type type) {
		if (type==null) {
			return 0;
		} else if (type.valueType.equalsIgnoreCase(TYPE_BOOL)) { 
			return 0; 
		} else if (type.valueType.equalsIgnoreCase(TYPE_INT)) {
			return DEFAULTBITS;
		} else if (type.valueType.equalsIgnoreCase(TYPE_REAL)) {
			return DEFAULTBITS;
		} else if (type.valueType.equalsIgnoreCase(TYPE_DINT)) {
			return DEFAULTBITS;
		} else if (type.valueType.equalsIgnoreCase(TYPE_WORD)) {
			return DEFAULTBITS;
		} else if (type.valueType.equalsIgnoreCase(TYPE_DWORD)) {
			return DEFAULTBITS;
		} else {
			System.out.println("!! Unknown LDA datatype: " + type);
			return 0;
		}
	}

	/**
	 * Plain vartable lookup that logs misses; callers must handle the null returned for unknown
	 * names.
	 */
	public Type getType(String varname) {
		Type type = vartable.get(varname);
		if (type==null) System.out.println("!! No typed input var @ " + progname + " ? " + varname);
		return type;
	}
	
	/**
	 * Scans from the last coil backward so the latest write to a name wins; a name also matches
	 * with an "_out" suffix, so "Q_out" finds coil Q. Returns 0 after logging when nothing
	 * matches.
	 */
	public int getOutputType(String varname) {
		for (int i = outputs.length - 1; i >= 0; --i) {
			OutputVarNode output = outputs[i];
			if (varname.equals(output.getName()) || varname.equals(output.getName() + "_out")) 
				return output.bitrange;
		}
		System.err.println("getOutputType(): no such variable " + varname);
		return 0;
	}
	
	/**
	 * Called by a parent's calculateType to push a width into this submodule's input table; it
	 * only logs and does nothing before combinationalize has run or when the name is unknown.
	 */
	public void setType(String varname, int bitrange) {
		if (verilogInputTable==null) { 
			System.err.println("setType(): verilogInputTable is null. do nothing.");
			return; 
		}
		VerilogType t = verilogInputTable.get(varname);
		if (t==null) {
			System.err.println("setType(): no such variable " + varname);
			return;
		}
		t.bitrange = bitrange;
	}
	
	/**
	 * An instance owns a variable when the variable starts with the instance name plus "__"; the
	 * first such instance in list order is returned, so instance T1 owns "T1__Q".
	 */
	public static UserDefined getUDB(List<UserDefined> udbs, String varname) {
		Iterator<UserDefined> udbIt=udbs.iterator();
		while (udbIt.hasNext()) {
			UserDefined udb = udbIt.next();
			if (varname.startsWith(udb.name+"__")) return udb;
		}
		return null;
	}
	
	/**
	 * Strips the owner's name and the two underscores: with instance T1, "T1__Q" gives "Q"
	 * (substring from index 4). Returns "" for a name that no instance owns.
	 */
	public static String getUDBpart(List<UserDefined> udbs, String varname) {
		UserDefined udb = getUDB(udbs,varname);
		if (udb==null) return "";
		
		return varname.substring(udb.name.length()+2);
	}
	
	/**
	 * Needs moduleTable, which stays null until parseSubmodules has run.
	 */
	PLCInstance getSubmodule(String varname) {
		UserDefined udb = getUDB(udbs,varname);
		if (udb!=null) {
			return moduleTable.get(udb.type);
		}
		return null;
	}
	
	/**
	 * Looks up an instance-prefixed name in the submodule's own vartable; when the part ends in
	 * "_out" and is not found, it retries without the suffix, so "T1__Q_out" tries "Q_out" and
	 * then "Q". Null means no instance owns the name or the submodule has no type for it.
	 */
	Type getTypeFromSub(String varname) {
		PLCInstance submodule = getSubmodule(varname);
		if (submodule!=null) {
			String partname = getUDBpart(udbs,varname);
			Type type =  submodule.getType(partname);
			if (type == null && partname.endsWith("_out")) 
				type = submodule.getType(partname.substring(0, partname.length()-4));
			System.out.println("Type found in submodule: '" + type + "' " + varname);
			return type;
		}
		return null;
	}
	
	/**
	 * Emits one instantiation per instance, with clk first. Each inlet is bound to
	 * "<inst>__<in>_sub", and each "<out>_out" port is bound to "<inst>__<out>"; the ports of an
	 * InternalStateBlock carry no "_out".
	 */
	String layoutModules() {
		String ret="";
		Iterator<UserDefined> udbIt=udbs.iterator();
		while (udbIt.hasNext()) {
			UserDefined udb = udbIt.next();
		
			ret += "\n" + PLCUnit.indent(1) + udb.type + " " + udb.name + "(\n" + PLCUnit.indent(2) + ".clk(clk)";
			for (Iterator<String> inletIt = udb.inlets.iterator(); inletIt.hasNext(); ) {
				String in = inletIt.next();
				ret += ", ." + in + "(" + udb.name + "__" + in + "_sub)";
			}
			
			ret += "\n" + PLCUnit.indent(2);
			for (Iterator<String> outletIt = udb.outlets.iterator(); outletIt.hasNext(); ) {
				String out = outletIt.next();
				ret += ", ." + out + (udb instanceof InternalStateBlock ? "" : "_out") + "(" + udb.name + "__" + out + ")";
			}
			
			ret += "\n" + PLCUnit.indent(2) + ");\n";
		}
		return ret;
	}
	
	/**
	 * Emits one module definition per block type in moduleTable, using the inlet and outlet lists
	 * of the first instance of that type in udbs; a type with no instance is logged and skipped.
	 */
	String describeModules() {
		String ret="";

		for (Iterator<Map.Entry<String, PLCInstance>> modIt = moduleTable.entrySet().iterator();
				modIt.hasNext(); ) {
			Map.Entry<String,PLCInstance> en = modIt.next();
			String modulename = en.getKey();
			PLCInstance module = en.getValue();
			
			System.out.println("\n\n=== debug " + modulename);
			
			UserDefined udb=null;
			System.out.println(udbs);
			
			Iterator<UserDefined> udbIt=udbs.iterator();
			while (udbIt.hasNext()) {
				UserDefined cur = udbIt.next();
				if (cur.type.equals(modulename)) {
					udb=cur;
					break;
				}
			}
			
			if (udb==null) {
				System.err.println("Damm, no instance?! " + modulename);
				continue;
			}
			
			// Each submodule was already combinationalized in parseSubmodules, so this call only
			// builds its text.
			ret += module.translateVerilog(udb.inlets,udb.outlets);

			System.out.println("=== end debug " + modulename + "\n\n");

		}

		return ret;
	}
	

	void combinationalize() {
		// verilogInputTable doubles as the done flag, so the classification and endid numbering
		// below run only once per load.
		if (verilogInputTable != null) return; // already done
		System.out.println(">>combinationalize()");
	
		verilogInputTable = new TreeMap<String,VerilogType>();

		// Pass 1 gives each output its width and then a role to each variable it reads.
		for (int i=0;i<outputs.length;i++) {
			// An output owned by an instance takes its type from that submodule; every other
			// output uses this program's vartable.
			Type subt = getTypeFromSub(outputs[i].getName());
			if (subt==null) {
				outputs[i].bitrange = toBitrange(getType(outputs[i].getName()));
			}
			else {
				outputs[i].bitrange = toBitrange(subt);
			}
			List<InputVarNode> inputs = outputs[i].extractInputs(orTable);
			for (Iterator<InputVarNode> inputIt = inputs.iterator(); inputIt.hasNext(); ) {
				InputVarNode input = inputIt.next();
				// Only the first classification of a variable is kept, so the first coil that
				// reads it decides its role.
				if (verilogInputTable.containsKey(input.getName())) continue;
                       		/* leave the input if output. */
				String pos = "input";
				for (int oi=0;oi<outputs.length;oi++) {
					if (!input.getName().equals(outputs[oi].getName())) 
						continue;
					if (oi<i) {
						pos = "wire"; 
						System.out.println(input.getName() + " def at " + oi + ", use at " + i + " => wire");
					} else {
						pos = "reg"; 
						System.out.println(input.getName() + " use at " + i + ", def at " + oi + " => reg");
					}
					break;
				}
				
				// A variable that comes from an instance port is a wire driven by that instance,
				// which overrides the input or reg choice above.
				Type type = getTypeFromSub(input.getName());
				if (type==null) {
					type = getType(input.getName());
				} else {
					pos = "wire";
				}
				
				// Untyped names still get an entry, with a default Type, so later lookups by name
				// find one.
				if (type==null) {
					type = new Type();
				}
				verilogInputTable.put(input.getName(),
						new VerilogType(pos,type));
			}
		}
		
		// Pass 2 gives each write to an output its own sequence number through the table's endid.
		int tempId = -1, tempEndId = -1;
		for (int i = 0; i < outputs.length; i++) {
			boolean merged = false; 
			int q = -1;
			// an earlier coil of the same output under the same enable is merged instead of renumbered
			for (q = 0; q < orTable.size() && !orTable.get(q).isExist(outputs[i]); q++);
			for (int n = q - 1; q != -1 && n >= 0; n--) {
				if (orTable.get(n).getOutBlock() instanceof OutputVarNode && outputs[i].from instanceof Block1to1) {
					OutputVarNode outBlock = (OutputVarNode)orTable.get(n).getOutBlock();
					if (outBlock.getName().equals(outputs[i].name) && outBlock.from instanceof Block1to1 && ((Block1to1)outBlock.from).EN!=null && ((Block1to1)outputs[i].from).EN!=null && ((Block1to1)outBlock.from).EN.equals(((Block1to1)outputs[i].from).EN)) {
						merged = true;
					}
				}
			}
			if (!merged) {
				// Every OR entry that contains this output is numbered.
				for (int j = 0; j < orTable.size(); j++) {
					if (orTable.get(j).getOutBlock() instanceof OutputVarNode && orTable.get(j).isExist(outputs[i])) {
						tempId = -1; 
						tempEndId = -1;
						tempId = ((OutputVarNode)orTable.get(j).getOutBlock()).id;
						
						// The first walk numbers the input reads and gives the output endid + 1;
						// that id and the resulting endid are saved.
						renameHelper(orTable.get(j).getOutBlock()); 
						tempId = ((OutputVarNode)orTable.get(j).getOutBlock()).id;
	
						tempEndId = -1;
						VerilogType t = verilogInputTable.get(((OutputVarNode)orTable.get(j).getOutBlock()).getName());
						if (t != null) {
							tempEndId = verilogInputTable.get(((OutputVarNode)orTable.get(j).getOutBlock()).getName()).endid;
						}	

						System.out.println(orTable.get(j).getOutBlock() + "id : " + tempId);
						// Each branch except the last is walked with the output's from pointing at
						// it, so its input reads also get numbers; each walk also advances endid.
						for (int k = 0; k < orTable.get(j).orCount - 1; k++) {
							((OutputVarNode)orTable.get(j).getOutBlock()).from = orTable.get(j).inBlock[k];
							renameHelper(orTable.get(j).getOutBlock());
						}
						((OutputVarNode)orTable.get(j).getOutBlock()).from = orTable.get(j).inBlock[orTable.get(j).orCount - 1];
						System.out.println(orTable.get(j).getOutBlock() + "id : " + ((OutputVarNode)orTable.get(j).getOutBlock()).id);
						((OutputVarNode)orTable.get(j).getOutBlock()).id = tempId;
						System.out.println(orTable.get(j).getOutBlock() + "id : " + ((OutputVarNode)orTable.get(j).getOutBlock()).id);
						VerilogType t1 = verilogInputTable.get(((OutputVarNode)orTable.get(j).getOutBlock()).getName());
						if (t != null) {
							t1.endid = tempEndId;
							verilogInputTable.remove(((OutputVarNode)orTable.get(j).getOutBlock()).getName());
							verilogInputTable.put(((OutputVarNode)orTable.get(j).getOutBlock()).getName(), t1);
						}
					}
				}
			}
		}


		// Pass 3 marks the final write of each name: any input or output whose positive id equals
		// the table's endid gets PLCUnit.LAST, and an output keeps its old number in previousId.
		for (int i=0;i<outputs.length;i++) {
			List<InputVarNode> inputs = outputs[i].extractInputs(orTable);
			for (Iterator<InputVarNode> inputIt = inputs.iterator(); inputIt.hasNext(); ) {
				InputVarNode input = inputIt.next();
				if (input.id > 0 && input.id == verilogInputTable.get(input.getName()).endid) 
					input.id = PLCUnit.LAST;
			}
			if (outputs[i].id > 0 && outputs[i].id == verilogInputTable.get(outputs[i].getName()).endid) {
				outputs[i].previousId = outputs[i].id;
				outputs[i].id = PLCUnit.LAST;
			}

			// A merged coil takes over the id and previousId of the earlier coil with the same EN,
			// so both refer to the same Verilog signal.
			int q = -1;
			for (q = 0; q < orTable.size() && !orTable.get(q).isExist(outputs[i]); q++);
			for (int n = q - 1; q != -1 && n >= 0; n--) {
				if (orTable.get(n).getOutBlock() instanceof OutputVarNode && outputs[i].from instanceof Block1to1) {
					OutputVarNode outBlock = (OutputVarNode)orTable.get(n).getOutBlock();
					if (outBlock.getName().equals(outputs[i].name) && outBlock.from instanceof Block1to1 && ((Block1to1)outBlock.from).EN!=null && ((Block1to1)outputs[i].from).EN!=null && ((Block1to1)outBlock.from).EN.equals(((Block1to1)outputs[i].from).EN)) {
						System.out.println("output[i].previousId : " + outputs[i].previousId); 
						System.out.println("output[i].Id : " + outputs[i].id); 
						outputs[i].previousId  = outBlock.previousId;
						outputs[i].id= outBlock.id;
						System.out.println("output[i].previousId : " + outputs[i].previousId); 
						System.out.println("output[i].id : " + outputs[i].id); 

					}
				}
			}
		}
	}

	/**
	 * Walks an expression tree depth-first, giving each unnumbered variable read the current endid
	 * of its name and each output the next number. Inputs are visited before the output is
	 * numbered, so a coil that reads its own name sees the old value: with endid 0 for X, the rung
	 * X := X AND Y gives the read of X id 0 and the coil X id 1.
	 */
	void renameHelper(PLCUnit cur) {
		if (cur instanceof InputVarNode) {
			InputVarNode in = (InputVarNode)cur;
			// Names starting with a digit are literal values and are never numbered; an id that is
			// already set is left alone.
			if (!in.getName().matches("^[0-9].*") && in.id == PLCUnit.UNORDERED) {
				in.id = verilogInputTable.get(in.getName()).endid;
			}
			return;
		}
		else if (cur instanceof OutputVarNode)  {
			OutputVarNode out = (OutputVarNode)cur;

			renameHelper(out.from);
			VerilogType t = verilogInputTable.get(out.getName());
			if (t != null) {
				out.id = ++(t.endid);
			}

			return;
		}
		else if (cur instanceof Block1to1) {
			// EN is optional on enabled blocks and, when present, is walked before the data
			// inputs.
			if (((Block1to1)cur).EN != null) {
				renameHelper(((Block1to1)cur).EN);
			}
			renameHelper(((Block1to1)cur).IN1);
			return;
		}
		else if (cur instanceof Block1to1_1) {
			renameHelper(((Block1to1_1)cur).IN1);
			return;
		}
		else if (cur instanceof Block2to1) {
			if (((Block2to1)cur).EN != null) {
				renameHelper(((Block2to1)cur).EN);
			}
			renameHelper(((Block2to1)cur).IN1);
			renameHelper(((Block2to1)cur).IN2);
			return;
		}
		else if (cur instanceof Block3to1) {
			if (((Block3to1)cur).EN != null) {
				renameHelper(((Block3to1)cur).EN);
			}
			renameHelper(((Block3to1)cur).IN1);
			renameHelper(((Block3to1)cur).IN2);
			renameHelper(((Block3to1)cur).IN3);
			return;
		}
		else if (cur instanceof Block3to1_1) {
			renameHelper(((Block3to1_1)cur).IN1);
			renameHelper(((Block3to1_1)cur).IN2);
			renameHelper(((Block3to1_1)cur).IN3);
			return;
		}
		else if (cur instanceof Block4to1) {
			if (((Block4to1)cur).EN != null) {
				renameHelper(((Block4to1)cur).EN);
			}
			renameHelper(((Block4to1)cur).IN1);
			renameHelper(((Block4to1)cur).IN2);
			renameHelper(((Block4to1)cur).IN3);
			renameHelper(((Block4to1)cur).IN4);
			return;
		}
		else if (cur instanceof Block16to1) {
			if (((Block16to1)cur).EN != null) {
				renameHelper(((Block16to1)cur).EN);
			}
			renameHelper(((Block16to1)cur).BIT0);
			renameHelper(((Block16to1)cur).BIT1);
			renameHelper(((Block16to1)cur).BIT2);
			renameHelper(((Block16to1)cur).BIT3);
			renameHelper(((Block16to1)cur).BIT4);
			renameHelper(((Block16to1)cur).BIT5);
			renameHelper(((Block16to1)cur).BIT6);
			renameHelper(((Block16to1)cur).BIT7);
			renameHelper(((Block16to1)cur).BIT8);
			renameHelper(((Block16to1)cur).BIT9);
			renameHelper(((Block16to1)cur).BIT10);
			renameHelper(((Block16to1)cur).BIT11);
			renameHelper(((Block16to1)cur).BIT12);
			renameHelper(((Block16to1)cur).BIT13);
			renameHelper(((Block16to1)cur).BIT14);
			renameHelper(((Block16to1)cur).BIT15);
			return;
		}
		else if (cur instanceof Block1to16) {
			if (((Block1to16)cur).EN != null) {
				renameHelper(((Block1to16)cur).EN);
			}
			renameHelper(((Block1to16)cur).UNPACK);
			return;
		}
		else {
			// Any other node type is logged, and its subtree is left unnumbered.
			System.err.println("extractInputsHelper: Unknown instance: " + cur.getClass().getName());
			return;
		}
	}

	/**
	 * Loads each distinct block type once from the path of its first instance, and
	 * combinationalizes it right away, after its own submodules, since getTypeFromSub reads them.
	 * InternalStateBlock entries are emitted separately at the end of translateVerilog().
	 */
	void parseSubmodules() {
		// moduleTable doubles as the done flag, so the submodules are loaded only once.
		if (moduleTable!=null) return; // Already done
		moduleTable = new TreeMap<String,PLCInstance>();
		
		for (Iterator<UserDefined> udbIt = udbs.iterator(); udbIt.hasNext(); ) {
			UserDefined udb=udbIt.next();
			if (udb instanceof InternalStateBlock) continue;
			
			if (!moduleTable.containsKey(udb.type)) { //If the module is already parsed, skip it
				// Created without a window; a submodule never reaches determineType, the only
				// method that reads ui.
				PLCInstance sub = new PLCInstance(null);
				sub.loadLDA(udb.path);
				moduleTable.put(udb.type,sub);
				sub.parseSubmodules();
				sub.combinationalize();
			}
		}
		System.out.println("Submodules: " + moduleTable.keySet());
	}
	
	/**
	 * Emits a submodule definition whose ports are clk, the caller's inlets, and each outlet with
	 * "_out" appended; it returns "" for a program without a name.
	 */
	public String translateVerilog(List<String> inlets, List<String> outlets) {
		if (progname==null) return "";
		
		parseSubmodules();
		
		// A submodule that has submodules of its own is only reported here; its children are not
		// emitted by this method.
		if (moduleTable.size() > 0)
			System.err.println("More than hierarchy level 2!");
		
		// argGen removes names from the lists it is given, so it receives copies and the caller's
		// lists stay unchanged.
		List<String> inlets_copy = new ArrayList<String>();
		List<String> outlets_copy = new ArrayList<String>();
		
		String translated = "module " + progname + " (" + "clk";
		for (Iterator<String> inletIt = inlets.iterator();
				inletIt.hasNext(); ) {
			String in = inletIt.next();
			translated += ", " + in;
			inlets_copy.add(in);
		}
		for (Iterator<String> outletIt = outlets.iterator();
				outletIt.hasNext(); ) {
			String out = outletIt.next();
			translated += ", " + out + "_out";
			outlets_copy.add(out);
		}
		translated += ");\n";
		translated += PLCUnit.indent(1) + "input clk;\n";
		List<VarDecl> args = argGen(inlets_copy, outlets_copy);

		for (Iterator<VarDecl> argIt = args.iterator(); argIt.hasNext(); ) {
			VarDecl v = argIt.next();
			// A "//" entry is argGen's separator between variables and outputs and becomes a blank
			// line; a leading backtick is stripped from the declared name.
			if (v.name.startsWith("//")) {
				translated += "\n";
			} else if (v.name.charAt(0)== '`') {
				v.name = v.name.substring(1);
				translated += PLCUnit.indent(1) + v;
			} else {
				translated += PLCUnit.indent(1) + v;
			}
		}
		translated += "\n" + PLCUnit.indent(1) + "initial begin\n";
		for (Iterator<VarDecl> initArgIt = args.iterator(); initArgIt.hasNext(); ) {
			VarDecl v = initArgIt.next();
			
			// Each reg starts at its table init value, or at 0 when that value is empty.
			if (v.type.equalsIgnoreCase("reg")) {
				VerilogType t = verilogInputTable.get(v.name);
				translated += PLCUnit.indent(2) + v.name + " = " + ((t.initValue.equals(""))?"0":t.initValue) + ";\n";
			}
		}
		translated += PLCUnit.indent(1) + "end\n\n";
		String assignments = "";
		for (int outIdx=0; outIdx < outputs.length; outIdx++) {
			boolean merged = false; 
			int q = -1;
			for (q = 0; q < orTable.size() && !orTable.get(q).isExist(outputs[outIdx]); q++);
		
			for (int n = q - 1; q != -1 && n >= 0; n--) {
				if (orTable.get(n).getOutBlock() instanceof OutputVarNode && outputs[outIdx].from instanceof Block1to1) {
					OutputVarNode outBlock = (OutputVarNode)orTable.get(n).getOutBlock();
					if (outBlock.getName().equals(outputs[outIdx].name) && outBlock.from instanceof Block1to1 && ((Block1to1)outBlock.from).EN!=null && ((Block1to1)outputs[outIdx].from).EN!=null && ((Block1to1)outBlock.from).EN.equals(((Block1to1)outputs[outIdx].from).EN)) {
						merged = true;
						String temp = "";
						// For a coil merged with an earlier coil under the same EN, the text after
						// the last ':' already emitted is cut and replaced by whatever lies
						// between the last '?' and the last ':' of this coil's own expression. If
						// the earlier line ended "E ? A : X_0;" and this coil's line is "E ? B :
						// X_1;", the result ends "E ? A : B ;".
						int index = assignments.lastIndexOf(':');
						assignments = assignments.substring(0, index + 1);
						if (outputs[outIdx].name != outputs[outIdx].getPreviousIndexedName()) {
							temp += outputs[outIdx].toVerilogExpr(0,outputs[outIdx].getPreviousIndexedName(),outputs[outIdx].getName()) + ";\n";	
						} else {
							temp += outputs[outIdx].toVerilogExpr(0,outputs[outIdx].initValue + "", outputs[outIdx].getName()) + ";\n";	
						}
					
						int begin = temp.lastIndexOf('?');
						int last = temp.lastIndexOf(':');
						temp = temp.substring(begin + 1, last);
						assignments += temp;
						assignments += ";\n";
					}
				
				}	
			}
			if (merged == true) 
				continue;

			// Otherwise the first OR entry for this output becomes "assign name = b0 || b1 ...",
			// wrapped in !( ) for an inverted coil; each branch receives the output's previous
			// indexed name and its plain name.
			int j = 0;
			for (j = 0; j < orTable.size(); j++) {
				if (orTable.get(j).getOutBlock() instanceof OutputVarNode && ((OutputVarNode)orTable.get(j).getOutBlock()).name == outputs[outIdx].name) {
					assignments += "assign " + outputs[outIdx].getIndexedName() + " = ";
					if (((OutputVarNode)orTable.get(j).getOutBlock()).coilInverted) 
						assignments += "!(";
					assignments += orTable.get(j).inBlock[0].toVerilogExpr(0,outputs[outIdx].getPreviousIndexedName(),outputs[outIdx].getName());
					for (int k = 1; k < orTable.get(j).orCount; k++) {
						assignments += " || " + orTable.get(j).inBlock[k].toVerilogExpr(0,outputs[outIdx].getPreviousIndexedName(),outputs[outIdx].getName());
					}
					if (((OutputVarNode)orTable.get(j).getOutBlock()).coilInverted) 
						assignments += ")";
					break;
				}
			}
			// With no OR entry, the output renders its own expression, using its initValue when it
			// has no distinct previous name.
			if (j < orTable.size())
				assignments += ";\n";
			else {
				if (outputs[outIdx].name != outputs[outIdx].getPreviousIndexedName()) {
					assignments += outputs[outIdx].toVerilogExpr(0,outputs[outIdx].getPreviousIndexedName(),outputs[outIdx].getName()) + ";\n";
				} else {
					assignments += outputs[outIdx].toVerilogExpr(0,outputs[outIdx].initValue + "", outputs[outIdx].getName()) + ";\n";
				}
				
			}
			
		}
		
		// All backticks are dropped from the assignment text, so constant references appear as
		// plain names.
		assignments = assignments.replaceAll("`", "");
		translated += assignments;

		translated += "\n" + PLCUnit.indent(1) + "always @ (posedge clk) begin\n";
		// On each clock edge, every reg takes the value computed into its _out signal.
		for (Iterator<VarDecl> alwaysArgIt = args.iterator(); alwaysArgIt.hasNext(); ) {
			VarDecl v = alwaysArgIt.next();
			if (v.type.equalsIgnoreCase("reg")) {
				translated += PLCUnit.indent(2) + v.name + " = " + v.name + "_out;\n";
			}
		}
		translated += PLCUnit.indent(1) + "end\n";

		translated += "\nendmodule\n\n\n";

		return translated;
	}

	/**
	 * Top-level entry that runs the whole sequence; it returns "" when the type editor was not
	 * confirmed.
	 */
	String translateVerilog() {
		parseSubmodules();
		combinationalize();
		if (!determineType()) return "";
		
		List<VarDecl> args = argGen();
		String translated = "module main (" + "clk";
		// The port list holds each input or output declaration except constants, whose names start
		// with a backtick.
		for (Iterator<VarDecl> argIt = args.iterator();
				argIt.hasNext(); ) {
			VarDecl v = argIt.next();
			if (v.name.startsWith(("`"))) {
				continue;
			} else if (v.type.equalsIgnoreCase("input") || v.type.equalsIgnoreCase("output")) {
				translated += ", " + v.name;
			}
		}
		translated += ");\n";
		translated += "\n";
		translated += "\n" + PLCUnit.indent(1) + "//constants\n";
		// Table names that start with a backtick and have an init value become define lines, with
		// the name's own backtick removed.
		for (Iterator<String> keyIt = verilogInputTable.keySet().iterator();
				keyIt.hasNext();) {
			String input = keyIt.next();
			VerilogType t = verilogInputTable.get(input);
			if (input.startsWith("`") && !t.initValue.equals(""))
			translated += PLCUnit.indent(1) + "`define" + "\t" + input.substring(1) + "\t" + t.initValue + "\n";
		}
		translated += "\n";
		translated += PLCUnit.indent(1) + "input clk;\n";
		for (Iterator<VarDecl> argIt = args.iterator(); argIt.hasNext(); ) {
			VarDecl v = argIt.next();
			if (v.name.startsWith("//")) {
				translated += "\n";
			}  else if (!v.name.startsWith("`")) {
				translated += PLCUnit.indent(1) + v;
			}
		}

		translated += "\n" + PLCUnit.indent(1) + "//initialization\n";
		// Non-reg, non-constant variables with an init value are tied to it by a continuous
		// assign; regs get their start values in the initial block instead.
		for (Iterator<String> initKeyIt = verilogInputTable.keySet().iterator();
				initKeyIt.hasNext();) {
			String input = initKeyIt.next();
			VerilogType t = verilogInputTable.get(input);
			if (!isReg(input) && !t.initValue.equals("") && !input.startsWith("`")) {
				translated += PLCUnit.indent(1) + "assign " + input + " = " + t.initValue + ";\n";
		    }
		}
		
		List<String> regs = new ArrayList<String>();
		translated += "\n" + PLCUnit.indent(1) + "initial begin\n";
		for (Iterator<String> regKeyIt = verilogInputTable.keySet().iterator(); regKeyIt.hasNext(); ) {
			String input = regKeyIt.next();
			VerilogType t = verilogInputTable.get(input);
			if (isReg(input)) {
				regs.add(input);
				translated += PLCUnit.indent(2) + input + " = " + ((t.initValue.equals(""))?"0":t.initValue) + ";\n";
			}
		}
		translated += PLCUnit.indent(1) + "end\n\n";
	
		for (int outIdx=0; outIdx < outputs.length; outIdx++) {
			
			boolean merged = false; 
			int q = -1;
			// Uses the same merge and OR-entry logic as the submodule version, except that entries
			// are matched with isExist and a merge cuts into the whole module text built so far.
			for (q = 0; q < orTable.size() && !orTable.get(q).isExist(outputs[outIdx]); q++);
			for (int n = q - 1; q != -1 && n >= 0; n--) {
				if (orTable.get(n).getOutBlock() instanceof OutputVarNode && outputs[outIdx].from instanceof Block1to1) {
					OutputVarNode outBlock = (OutputVarNode)orTable.get(n).getOutBlock();
					if (outBlock.getName().equals(outputs[outIdx].name) && outBlock.from instanceof Block1to1 && ((Block1to1)outBlock.from).EN!=null && ((Block1to1)outputs[outIdx].from).EN!=null && ((Block1to1)outBlock.from).EN.equals(((Block1to1)outputs[outIdx].from).EN)) {
						merged = true;
						String temp = "";
						int index = translated.lastIndexOf(':');
						translated = translated.substring(0, index + 1);
						if (outputs[outIdx].name != outputs[outIdx].getPreviousIndexedName()) {
							temp += outputs[outIdx].toVerilogExpr(0,outputs[outIdx].getPreviousIndexedName(),outputs[outIdx].getName()) + ";\n";	
						} else {
							temp += outputs[outIdx].toVerilogExpr(0,outputs[outIdx].initValue + "", outputs[outIdx].getName()) + ";\n";	
						}
						int begin = temp.lastIndexOf('?');
						int last = temp.lastIndexOf(':');
						temp = temp.substring(begin + 1, last);
						translated += temp;
						translated += ";\n";
					}
				}	
			}
			
			if (merged == true) 
				continue;

			int j = 0;
			for (j = 0; j < orTable.size(); j++) {
				if (orTable.get(j).getOutBlock() instanceof OutputVarNode && orTable.get(j).isExist(outputs[outIdx])) {
					translated += "assign " + outputs[outIdx].getIndexedName() + " = ";
					if (((OutputVarNode)orTable.get(j).getOutBlock()).coilInverted) 
						translated += "!(";
					translated += orTable.get(j).inBlock[0].toVerilogExpr(0,outputs[outIdx].getPreviousIndexedName(),outputs[outIdx].getName());
					for (int k = 1; k < orTable.get(j).orCount; k++) {
						translated += " || " + orTable.get(j).inBlock[k].toVerilogExpr(0,outputs[outIdx].getPreviousIndexedName(),outputs[outIdx].getName());
					}
					if (((OutputVarNode)orTable.get(j).getOutBlock()).coilInverted) 
						translated += ")";
					break;
				}
			}
			if (j < orTable.size())
				translated += ";\n";
			else {
				if (outputs[outIdx].name != outputs[outIdx].getPreviousIndexedName()) {
					translated += outputs[outIdx].toVerilogExpr(0,outputs[outIdx].getPreviousIndexedName(),outputs[outIdx].getName()) + ";\n";
				} else {
					translated += outputs[outIdx].toVerilogExpr(0,outputs[outIdx].initValue + "", outputs[outIdx].getName()) + ";\n";
				}
			}
		}
		
		// Submodule instances follow the assignments, and the clocked reg updates come after them.
		translated += "\n" + layoutModules();
		translated += "\n" + PLCUnit.indent(1) + "always @ (posedge clk) begin\n";
		
		for (Iterator<String> regIt = regs.iterator(); regIt.hasNext();) {
			String reg = regIt.next();
			translated += PLCUnit.indent(2) + reg + " = " + reg + "_out;\n";
		}
		translated += PLCUnit.indent(1) + "end\n";

		translated += "\nalways begin\n//assert A1:\nend\nendmodule\n\n\n";

		// Submodule definitions are placed after the top module.
		translated += describeModules();
		
		// Each InternalStateBlock class is emitted once, given DEFAULTBITS, however many instances
		// use it; fbdecls holds the class names already written.
		TreeSet<String> fbdecls=new TreeSet<String>();
		for (Iterator<UserDefined> udbIt = udbs.iterator(); udbIt.hasNext(); ) {
		    UserDefined udb=udbIt.next();
		    if (udb instanceof InternalStateBlock) {
		    	System.out.println(fbdecls);
		    	InternalStateBlock fbdecl = (InternalStateBlock) udb;
		    	String name=fbdecl.getClass().getName();
		    	if (!fbdecls.contains(name)) {
		    		fbdecls.add(name);
		    		translated += fbdecl.toVerilogExpr(0, DEFAULTBITS);
		    	}
		    }
		}
		
		return translated;
	}

	boolean isReg(String name) {
		if ( verilogInputTable.containsKey(name) && verilogInputTable.get(name).type.equalsIgnoreCase("reg")) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * TypeEditor shows and edits verilogInputTable through the window; unless it reports an edit,
	 * typing stops here and the caller emits nothing.
	 */
	boolean determineType() {
		TypeEditor te = new TypeEditor(ui, verilogInputTable);
		if (!te.edited) { 
			return false;
		}
		
		System.out.println(">>determineType():\n" + verilogInputTable);
		
	    // Order matters: this module's first pass pushes the widths of outputs that feed instances
	    // into the submodules' input tables, each submodule then computes its own output widths,
	    // and the final pass reads those back for inputs coming out of instances.
	    calculateType(false);
		for (Iterator<Map.Entry<String, PLCInstance>> i = moduleTable.entrySet().iterator(); i.hasNext(); ) {
			Map.Entry<String,PLCInstance> en = i.next();
			PLCInstance module = en.getValue();
			module.calculateType(false);
		}
	    calculateType(true);

	    return true;
	}

	/**
	 * Coils are processed in order so that an input can borrow the width of a coil written
	 * earlier.
	 */
	void calculateType(boolean outfromsub) {
		for (int i=0;i<outputs.length;i++) {
			List<InputVarNode> inputs = outputs[i].extractInputs(orTable);
			for (Iterator<InputVarNode> inputIt = inputs.iterator(); inputIt.hasNext(); ) {
			    InputVarNode input = inputIt.next();
			    VerilogType vt = verilogInputTable.get(input.getIndexedName());
			    
			    PLCInstance submodule = getSubmodule(input.getName());
			    // Only in the final pass does an instance output take its width from the
			    // submodule's latest coil of that name; the matching entry in this table is
			    // updated as well.
			    if (outfromsub && submodule!=null) {
			    	String partname = getUDBpart(udbs,input.getName());
			    	input.bitrange = submodule.getOutputType(partname);
			    	System.out.println("calculateType(): type from submodule: " + input.getName() + ".bitrange = " + input.bitrange);
			    	VerilogType t = verilogInputTable.get(input.getName());
			    	if (t!=null)
			    		t.bitrange = input.bitrange;
			    }
			    else if (vt != null) {
			        input.bitrange = vt.bitrange;
			    } else {
			        for (int oi=i-1;oi>=0;oi--) {
			        	if (input.getIndexedName().equals(outputs[oi].getIndexedName())) {
			        		input.bitrange = outputs[oi].bitrange;
			        		break;
			        	}
			        }
			    }
			}

			// Once its inputs are set, the coil computes its own width, and a coil that drives an
			// instance input passes that width down through setType.
			outputs[i].calculateType();
			String name = outputs[i].getName();
			PLCInstance submodule = getSubmodule(name);
			if (submodule!=null) {
				String partname = getUDBpart(udbs,name);
				submodule.setType(partname,outputs[i].bitrange);
			}
		}
	}

	List<VarDecl> argGen() {
		return argGen(new ArrayList<String>(), new ArrayList<String>());
	}

	/**
	 * Builds the declarations: first the variable entries of verilogInputTable in key order, then
	 * a "//" separator, then for each coil its indexed name and its plain name, each added only
	 * once.
	 */
	List<VarDecl> argGen(List<String> inlets, List<String> outlets) {
		List<VarDecl> ret = new ArrayList<VarDecl>();
		for (Iterator<String> keyIt = verilogInputTable.keySet().iterator();
				keyIt.hasNext(); ) { //variable declaration of inner logic
			String input=keyIt.next();
			VerilogType t = verilogInputTable.get(input);
			// Wires not tied to an instance are skipped; the port wires of instances are declared.
			if (t.type.equalsIgnoreCase("wire") && getUDB(this.udbs, input)==null) continue;
			// A reg that is also a module inlet is declared as input; this rewrites the shared
			// table entry, so later reads of that entry see input instead of reg.
			if (inlets.contains(input) && t.type.equalsIgnoreCase("reg"))
					t.type = "input";
			ret.add(new VarDecl(input, t.type, t.bitrange));
			inlets.remove(input);
		}
		ret.add(new VarDecl("//", "", 0));
		// Empty outlets mean every coil may be a port, as at the top level, where the no-argument
		// argGen passes empty lists.
		boolean allPorts = outlets.isEmpty();
		for (int outIdx=0; outIdx < outputs.length; outIdx++) {
			OutputVarNode o = outputs[outIdx];
			VerilogType t = verilogInputTable.get(o.getName());
			String type;
			
			// A coil is an output port only when its table role is not wire and its id is
			// UNORDERED or LAST; a numbered intermediate write becomes a wire.
			if (t != null) {
				if (t.type.equalsIgnoreCase("wire")
						|| !(o.id == PLCUnit.UNORDERED || o.id == PLCUnit.LAST)) {
					type = "wire"; 
				} else {
					type = "output";
				}
			} else {
				type = "output";
			}
			
			// Names owned by an instance are wires driven by that instance.
			if (getUDB(this.udbs, o.getName()) != null) {
				type = "wire";
			}
			
			// When a port list was given, a coil matching it by neither its indexed name nor its
			// plain name is forced to wire; a matched name is removed from the list.
			if (outlets.remove(o.getIndexedName())
				|| allPorts
				|| outlets.remove(o.getName())) {
			} else {
				type = "wire";
			}
		
			int j;
			// A name already declared is logged and not added again.
			for (j = 0; j < ret.size(); j++) {
				if (ret.get(j).name.equals(o.getIndexedName())) {
					System.out.println("duplicate variable" + o.getIndexedName()); 
					break;
				}
			}
			if (j >= ret.size())
				ret.add(new VarDecl(o.getIndexedName(), type, outputs[outIdx].bitrange));

			int k = 0;
			for (k = 0; k < ret.size(); k++) {
				if (ret.get(k).name.equals(o.getName())) {
					break;
				}
			}

			if (k >= ret.size()) {
				ret.add(new VarDecl(o.getName(), type, outputs[outIdx].bitrange));
			}
		}
		
		return ret;
	}

	/**
	 * Lists as ST only the coils whose indexed names are in outs; it returns "" before any program
	 * has been loaded.
	 */
	public String printOutputs(Collection<String> outs) {
		if (outputs==null) return "";
		
		String ret = "// Part of "+progname+"\n" + "// (Incomplete ST)\n\n";
		
		for (int i=0; i<outputs.length; i++) { 
			if (outs.contains(outputs[i].getIndexedName())) { //belongs
				ret += outputs[i].toST() + "\n\n";
			}
		}
		
		return ret ;
	}
}
