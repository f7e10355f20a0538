/*
 * Converts a semicolon-delimited ladder-diagram text file into a project model and writes it out
 * as XML, building two views of the same diagram side by side. parse reads the file twice. The
 * first pass takes the largest x and y from every record line starting with "(" to size the grid
 * routetable. The second pass runs a small state machine that fills the variable table and the POU
 * interface, and turns most node records into both a grid Cell and an LD model object sharing one
 * localID. Elements that drive a wire are queued as emitters; after reading, makeWire traces from
 * each one until it reaches a block, contact, coil, rail or output, recording the link through
 * setSource and orTable and as a Connection on the model object. loadLDA parses the main file,
 * then each user-defined block file it names, and writes one XML file; routetable, emitters, pou
 * and ld are rebuilt per file while PLCProject and localID carry over.
 */
package kr.ac.vallavo.pSET2XML_Translation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.TreeMap;

import garmelio.inf.type.DateTime;
import garmelio.inf.type.EdgeModifierType;
import garmelio.inf.type.IConnection;
import garmelio.inf.type.IConnectionPointIn;
import garmelio.inf.type.IConnectionPointOut;
import garmelio.inf.type.IPosition;
import garmelio.inf.type.POUType;
import garmelio.inf.type.StorageModifierType;
import garmelio.inf.type.group.fbd.IBlock;
import garmelio.inf.type.group.fbd.IInVariable;
import garmelio.inf.type.group.fbd.IInVariableInBlock;
import garmelio.inf.type.group.fbd.IOutVariable;
import garmelio.inf.type.group.fbd.IOutVariableInBlock;
import garmelio.inf.type.group.ld.ICoil;
import garmelio.inf.type.group.ld.IContact;
import garmelio.inf.type.group.ld.ILeftPowerRail;
import garmelio.inf.type.group.ld.IRightPowerRail;
import garmelio.model.ContentHeaderImpl;
import garmelio.model.CoordinationInfoImpl;
import garmelio.model.FileHeaderImpl;
import garmelio.model.POU;
import garmelio.model.POUInterface;
import garmelio.model.ProjectImpl;
import garmelio.model.VariableImpl;
import garmelio.type.Connection;
import garmelio.type.ConnectionPointInImpl;
import garmelio.type.ConnectionPointOutImpl;
import garmelio.type.Position;
import garmelio.type.SimpleValue;
import garmelio.type.VarList;
import garmelio.type.body.LD;
import garmelio.type.group.datatype.ElementaryType;
import garmelio.type.group.poubody.BlockImpl;
import garmelio.type.group.poubody.FBDObjectImpl;
import garmelio.type.group.poubody.LDObjectImpl;
import garmelio.type.group.poubody.VariableImplInBlock;
import garmelio.xml.XMLWriter;

public class LDAParser {
	/**
	 * Path of the file being parsed; loadLDA reassigns it to each user-defined block's path before
	 * parsing that file, so path-based steps in parse use whichever file is current.
	 */
	String filePath;
	/**
	 * Grid width and height: one more than the largest column and row seen in any "(" record, set
	 * by the first pass of parse; traverseWire and printRouteTable stop at these bounds.
	 */
	int X = 0;
	int Y = 0;
	/**
	 * Variable count read in S_VARLIST.
	 */
	int nvar = 0;
	/**
	 * Variable name to type and initial value for the current file; constants are keyed by the
	 * name prefixed with "`", and "=" maps to the program name.
	 */
	TreeMap<String, Type> vartable;
	/**
	 * Grid indexed [x][y]; null means empty until traceWire marks it with an arrow.
	 */
	Cell[][] routetable;
	/**
	 * Wire start points in the order their records were read; makeWire walks this list.
	 */
	List<Emitter> emitters = new LinkedList<Emitter>();
	/**
	 * Copy of emitters in row-major order, built by determinLDinputDirection.
	 */
	List<Emitter> emittersCopy;
	/**
	 * Accumulated error text for the current file, one message per line.
	 */
	String errormsg = "";
	/**
	 * For each reached target element, the sources wired into it; filled during tracing and
	 * reordered at the end of parse.
	 */
	public List<OrCell> orTable;
	/**
	 * Pixel scale: grid cell (x,y) is drawn at ((x+1)*Xmultiple, (y+1)*Ymultiple), so cell (2,1)
	 * lands at (240, 60); blockPortMultiple is the height given to each pin row of a block.
	 */
	public int Xmultiple = 80;
	public int blockPortMultiple = 20;
	public int Ymultiple = 30;
	
	/**
	 * Collects the POUs of every file this instance parses; loadLDA writes it to XML.
	 */
	ProjectImpl PLCProject = new ProjectImpl();
	/**
	 * Rebuilt by each parse; at the end ld becomes the body of pou.
	 */
	POU pou;
	LD ld;
	/**
	 * Incremented before each new element, so the first element of the first file gets 1; pins of
	 * a user-defined block reuse the block's id instead of taking a new one.
	 */
	int localID = 0;
	
	/**
	 * Parser states. S_VARLIST, S_ARRAYSIZE, S_STARTCOL and S_CLASS handle the same line that
	 * S_DISPATCH matched, because the loop reads no new line while in those states.
	 */
	static final int S_INIT = 0;
	static final int S_DISPATCH = 1;
	static final int S_VARLIST = 10;
	static final int S_ARRAYSIZE = 20;
	static final int S_STARTCOL = 100;
	static final int S_CLASS = 110;

	/**
	 * Only stores the path; nothing is read until loadLDA or parse runs.
	 */
	public LDAParser(String filePath) {
		this.filePath = filePath;
	}

	void debug(String msg) {
		System.out.println("| " + msg);
	}

	/**
	 * Prints the message and appends it to errormsg; parse shows all of a file's messages in one
	 * MessageReport at its end.
	 */
	public void parseError(String msg) {
		System.out.println(" !" + msg);
		errormsg = errormsg + msg + "\n";
	}

	/**
	 * Wraps one variable in its own VarList and files it by kind code: "1" input, "2" output, "3"
	 * in-out, "0" local; any other code builds the variable but adds it nowhere. Attribute "1"
	 * marks that list constant, and an empty initValue leaves the variable without an initial
	 * value.
	 */
	public void createInterface(ProjectImpl PLCProject, POUInterface pouInterface, String kind, String name, String dataType, String attribute,
			String initValue) {
		VarList vl = new VarList();
		VariableImpl variable = new VariableImpl();

		variable.setName(name);
		if (!initValue.equals("")) {
			SimpleValue sv = new SimpleValue();
			sv.setValue(initValue);
			variable.setInitialValue(sv);
		}
		ElementaryType et = new ElementaryType(dataType);
		variable.setType(et);
		vl.getVariables().add(variable);

		if (kind.equals("1")) {
			pouInterface.getInputVars().add(vl);
			// The list just added sits at size-1, so only it is marked constant.
			int index = pouInterface.getInputVars().size();
			if (attribute.equals("1")) {
				pouInterface.getInputVars().get(index - 1).setConstant(true);
			}
		} else if (kind.equals("2")) {
			pouInterface.getOutputVars().add(vl);
			int index = pouInterface.getOutputVars().size();
			if (attribute.equals("1")) {
				pouInterface.getOutputVars().get(index - 1).setConstant(true);
			}
		} else if (kind.equals("3")) {
			pouInterface.getInOutVars().add(vl);
			int index = pouInterface.getInOutVars().size();
			if (attribute.equals("1")) {
				pouInterface.getInOutVars().get(index - 1).setConstant(true);
			}
		} else if (kind.equals("0")) {
			pouInterface.getLocalVarLists().add(vl);
			int index = pouInterface.getLocalVarLists().size();
			if (attribute.equals("1")) {
				pouInterface.getLocalVarLists().get(index - 1).setConstant(true);
			}
		}
	}
	
	/**
	 * Runs the whole conversion: fills the file and content headers, parses the main file, parses
	 * each user-defined block file the main file named, gives POUs of type code 1 an extra output,
	 * then writes the XML. The tables made here are handed to parse, which stores vartable and
	 * orTable in fields for the tracing steps.
	 */
	public void loadLDA() {
		TreeMap<String, Type> vartable = new TreeMap<String, Type>();
		List<UserDefined> udbs = new ArrayList<UserDefined>();
		TreeMap<String, PLCInstance> moduleTable = null;
		TreeMap<String, VerilogType> verilogInputTable = null;
		
		List<OrCell> orTable = new ArrayList<OrCell>();
		emitters = new LinkedList<Emitter>();

		FileHeaderImpl header = new FileHeaderImpl();
		header.companyName = "EXAMPLE_LAB";
		// Creation time is the current moment in a fixed GMT+09:00 offset.
		DateTime dt = new DateTime(Calendar.getInstance(TimeZone.getTimeZone("GMT+09:00")));
		header.setCreationDateTime(dt);
		header.productName = "noNameNow";
		header.productVersion = "1";
		PLCProject.setFileHeader(header);

		ContentHeaderImpl contentHeader = new ContentHeaderImpl();
		contentHeader.name = "prj";
		contentHeader.author = "user01";
		CoordinationInfoImpl coordInfo = new CoordinationInfoImpl();
		coordInfo.setFBDScaling(new Position(16,16));
		coordInfo.setLDScaling(new Position(16,16));
		coordInfo.setSFCScaling(new Position(16,16));
		contentHeader.setCoordinationInfo(coordInfo);
		PLCProject.setContentHeader(contentHeader);		
		
		// The XML name is taken from the main file before the loop below changes filePath. The cut
		// is at the last '.' in the whole path, so "prog.ld" becomes "prog.xml".
		String savePath = filePath.substring(0, filePath.lastIndexOf(".")) + ".xml";

		// The main file goes first so that udbs lists the user-defined blocks whose files are read
		// next.
		parse(vartable, udbs, orTable);
		
		System.out.println("User defined blocks:\n" + udbs);
		// Each user-defined file is parsed with fresh tables and emitter list; switching filePath
		// makes parse read udb.path. A block type used by two instances appears twice in udbs and
		// its file is parsed twice, but S_VARLIST adds a POU only when no POU of that name exists
		// yet.
		for (int i = 0; i < udbs.size(); i++) {
			UserDefined udb = udbs.get(i);
			filePath  = udb.path;
			System.out.println(filePath);
			
			TreeMap<String, Type> vartable1 = new TreeMap<String, Type>();
			List<UserDefined> udbs1 = new ArrayList<UserDefined>();
			TreeMap<String, PLCInstance> moduleTable1 = null;
			TreeMap<String, VerilogType> verilogInputTable1 = null;
			
			List<OrCell> orTable1 = new ArrayList<OrCell>();
			emitters = new LinkedList<Emitter>();
			
			parse(vartable1, udbs1, orTable1);
		}
		
		// Runs after all files are parsed, so every POU whose type code is 1 gets exactly one
		// extra DINT output variable carrying the POU's own name.
		for(int j = 0 ; j < PLCProject.getPOUs().size(); j++){
			if(PLCProject.getPOUs().get(j).getPouType().getType() == 1){
				VarList vl = new VarList();
				VariableImpl variable = new VariableImpl();
				variable.setName(PLCProject.getPOUs().get(j).getName());
				ElementaryType et = new ElementaryType("DINT");
				variable.setType(et);
				vl.getVariables().add(variable);
				
				PLCProject.getPOUs().get(j).getInterface().getOutputVars().add(vl);								
			}
		}
		try{	
			File file = new File(savePath);
			// The path is printed on success; a write failure is shown in a report.
			XMLWriter.writeToXML(PLCProject, file);
			System.out.println(savePath);
		} catch(Exception ex){
			new MessageReport("Cannot write " + savePath + ": " + ex);
		}		
	}

	/**
	 * Reads filePath into a new POU and LD body, filling the caller's vartable, udbs and orTable,
	 * and returns the file's output nodes sorted. Order: size the grid, read records, trace wires,
	 * prune unconnected EN inputs and resize blocks, report errors, reorder orTable, adjust and
	 * sort outputs, attach the body.
	 */
	public OutputVarNode[] parse(TreeMap<String, Type> vartable, List<UserDefined> udbs, List<OrCell> orTable) {

		this.vartable = vartable;
		this.orTable = orTable;
		ArrayList<OutputVarNode> outputs = new ArrayList<OutputVarNode>();
		// The POU joins PLCProject only in S_VARLIST, so a file without a "#VarArraySize" line
		// yields a POU that is never written.
		pou = new POU(null);
		ld = new LD(null);
		// localID goes on across the files one parser reads, so loadLDA gives IDs unique across
		// all its POUs.
		
		X = Y = nvar = 0;
		try {
			File current = new File(filePath);
			String line;
			BufferedReader prereader = new BufferedReader(new FileReader(current));

			// Fields 4 and 5 of a "(" record are its column and row; records at (3,0) and (1,5)
			// give X=4 and Y=6 after the increments below.
			while ((line = prereader.readLine()) != null) {
				if (line.startsWith("(")) {
					String[] info = tokenize(line);
					int x = parseInt(info[4]);
					int y = parseInt(info[5]);
					X = (x > X ? x : X);
					Y = (y > Y ? y : Y);
				}
			}
			X += 1;
			Y += 1;
			debug("(X, Y) = " + X + ", " + Y);
			routetable = new Cell[X][Y];
			prereader.close();
			
			BufferedReader reader = new BufferedReader(new FileReader(current));

			// block, inPos and outPos carry between records: a type 29 record sets them, and the
			// type 30 and 31 pin records that follow attach to that block, so pins must come after
			// their block and before the next one.
			boolean bContinue = true;
			IBlock block = null;
			int inPos = 0;
			int outPos = 0;
			int state = S_INIT;
			while (bContinue) {
				// In the four states that consume a dispatched line, no line is read here and the
				// line that triggered the state is processed; in the others, end of file ends the
				// loop.
				if (((state != S_VARLIST) && (state != S_CLASS) && (state != S_ARRAYSIZE) && (state != S_STARTCOL))
						&& ((line = reader.readLine()) == null)) {
					bContinue = false;
					continue;
				}

				// Blank lines are skipped without changing state.
				if (line.equals("")) {
					continue;
				}

				switch (state) {
				case S_INIT:
					// Skips to "#Name"; the next line holds the program name in field 0 and a kind
					// code in field 2. A file with no "#Name" line makes readLine return null
					// here, and the resulting exception is reported by the generic handler below.
					while (!(line = reader.readLine()).startsWith("#Name")) {
					}
					
					line = reader.readLine();
					String progName = tokenize(line)[0];

					debug("Program name: " + progName);
					vartable.put("=", new Type(progName, ""));
					pou.setName(progName);
					// Code "5" gives program, "1" function, "2" functionBlock; any other code
					// leaves the POU type unset.
					if(tokenize(line)[2].equals("5")){
						POUType pouType = new POUType("program");
						pou.setPouType(pouType);					
					} else if(tokenize(line)[2].equals("1")){
						POUType pouType = new POUType("function");
						pou.setPouType(pouType);					
					} else if(tokenize(line)[2].equals("2")){
						POUType pouType = new POUType("functionBlock");
						pou.setPouType(pouType);					
					}

					state = S_DISPATCH;
					break;

				case S_DISPATCH:
					// "#ColumnArraySize" must be tested before "#C", which it also starts with;
					// lines matching none of the prefixes are ignored.
					if (line.startsWith("#VarArraySize")) {
						state = S_VARLIST;
					} else if (line.startsWith("#ColumnArraySize")) {
						state = S_ARRAYSIZE;
					} else if (line.startsWith("#C")) {
						state = S_STARTCOL;
					} else if (line.startsWith("(")) {
						state = S_CLASS;
					}
					break;

				// The variable count comes from the digits of the triggering "#VarArraySize" line,
				// through parseInt.
				case S_VARLIST:
					BufferedReader varReader;
					// For a POU of type code 3 the variables are read from a sibling file whose
					// name is the path cut at its first "____" plus ".ld", so "dir/main____b.ld"
					// reads "dir/main.ld"; the count there is the third line after "#Name".
					if(pou.getPouType().getType() == 3){
						String path = filePath.substring(0, filePath.indexOf("____")) +".ld";
						File file = new File(path);			
						varReader = new BufferedReader(new FileReader(file));
						
						while (!(line = varReader.readLine()).startsWith("#Name")) {
						}
						line = varReader.readLine();
						line = varReader.readLine();
						line = varReader.readLine();
					} else
						varReader = reader;
					nvar = parseInt(line);
					debug("nvar = " + nvar);
					
					POUInterface pouInterface = new POUInterface();

					for (int i = 0; i < nvar; i++) {
						// Each variable skips to a ">>Variable" line; the line after it holds kind
						// in field 0, name in field 1, type in field 2, constant flag in field 4
						// and initial value in field 5.
						while (!(line = varReader.readLine()).startsWith(">>Variable")) {

						}

						line = varReader.readLine();
						String[] varinfo = tokenize(line);
						
						String stType = toSTtype(varinfo[2], varinfo[1]);
						
						// A missing value becomes "", TRUE and FALSE are upper-cased in any letter
						// case, and numbers are rewritten in decimal.
						String initValue = varinfo[5] == null ? null : varinfo[5].trim();
						if (initValue == null) {
							initValue = "";
						} else if (initValue.equalsIgnoreCase("FALSE")) {
							initValue = "FALSE";
						} else if (initValue.equalsIgnoreCase("TRUE")) {
							initValue = "TRUE";
						} else {
							try {
								// "16#1F" drops the prefix to "1F" and becomes "31"; a hex value
								// above the int range, such as "16#FFFFFFFF", throws and falls
								// back to "".
								if (initValue.startsWith("16#")) {
									int index = initValue.indexOf("#");
									System.out.println("initvalue1 "+initValue);
									initValue = initValue.substring(index + 1); 
									initValue = ""+Integer.parseInt(initValue, 16);
									System.out.println("initvalue3 "+initValue);
								} else {
									// "0" becomes "", "007" becomes "7", "-3" stays "-3"; text
									// such as "1.5" fails to parse and becomes "".
									int init = Integer.parseInt(initValue);
									if (init == 0) {
										initValue = "";
									} else {
										initValue = "" + init;
									}
								}
							} catch (NumberFormatException exc) {
								initValue = "";
							}
						}

						// Only variables with a recognised type enter vartable, constants under
						// the "`" key, but every variable is still passed to createInterface.
						if (stType != null) {
							debug("vartable : " + varinfo[1] + " " + stType + " " + initValue);
							String isConst = varinfo[4].trim(); 
							System.out.println(varinfo[4].trim());
							if(isConst.equals("1")){
								vartable.put("`" + varinfo[1].trim(), new Type(stType, initValue));
							} else
								vartable.put(varinfo[1].trim(), new Type(stType, initValue));
						}
						
						createInterface(PLCProject, pouInterface, varinfo[0], varinfo[1], stType, varinfo[4], initValue);						
					}
					
					debug("vartable: " + vartable);		
					pou.setInterface(pouInterface);
					
					// Stops a block file parsed a second time from adding a second POU with the
					// same name.
					boolean isAlreadyContain = false;
					for(int i = 0; i < PLCProject.getPOUs().size(); i++){
						if(PLCProject.getPOUs().get(i).getName().equals(pou.getName())){
							isAlreadyContain = true;
							break;
						}						
					}					
					
					if(isAlreadyContain == false){
						PLCProject.getPOUs().add(pou);
					}
					
					// The sibling reader is advanced to "#bLdOnly" and closed; the main file's
					// reader keeps its position.
					if(pou.getPouType().getType() == 3){
						while (!(line = varReader.readLine()).startsWith("#bLdOnly")) {
							
						}
						varReader.close();
					}
					
					state = S_DISPATCH;
					break;
				case S_ARRAYSIZE:
					// Digits after the first three characters give the declared column count; a
					// smaller count than the grid width only records an error.
					int ncol = parseInt(line.substring(3));
					if (X > ncol) {
						parseError("Specified #columnArraySize: " + ncol + ", but more actual columns: " + X);
					}
					state = S_DISPATCH;
					break;
				case S_STARTCOL:
					state = S_DISPATCH;
					break;
				case S_CLASS:

					String[] info = tokenize(line);
					int nodetype = parseInt(info[3]);
					int x = parseInt(info[4]);
					int y = parseInt(info[5]);
					// Types up to 8 are wire pieces with no model object; traverseHelper follows
					// them in the directions each Connector gives.
					if (nodetype <= 8) {
						Connector connector = new Connector(nodetype);
						routetable[x][y] = new Cell(connector, "");
					} else if (nodetype == 11) {
						while ((line = reader.readLine()).startsWith(">>str")) {
						}

						InputVarNode inputnode;
						if (vartable.get("`" + tokenize(line)[2]) != null) {
							inputnode = new InputVarNode("`" + tokenize(line)[2]);
						} else {
							inputnode = new InputVarNode(tokenize(line)[2]);
						}
						
						localID++;
						inputnode.localID = localID;
						routetable[x][y] = new Cell(inputnode, "");
						
						IInVariable variableInput = new FBDObjectImpl();
						int width = 80;
						int height = 16;
						
						variableInput.setSizeHeight(height);
						variableInput.setSizeWidth(width);
						variableInput.setLocalID(localID);
						variableInput.setExpression(tokenize(line)[2]);
						variableInput.setInitialLocalID(localID);
						EdgeModifierType edge = new EdgeModifierType(1);
						variableInput.setEdge(edge);
						StorageModifierType sm = new StorageModifierType(StorageModifierType.NONE);
						variableInput.setStorage(sm);
						// Cell (2,0) is drawn at (240, 30).
						Position point1 = new Position((x + 1) * Xmultiple, (y + 1) * Ymultiple);
						variableInput.setPosition(point1);
						IConnectionPointOut connectionPointOut = new ConnectionPointOutImpl();
						// Output point on the right edge at mid-height, (80, 8).
						Position point2 = new Position(width, height / 2);
						connectionPointOut.setRelativePosition(point2);
						variableInput.setConnectionPointOut(connectionPointOut);
						
						ld.inVariables.add(variableInput);
						
						// The input is a wire source; makeWire traces from its cell.
						emitters.add(new Emitter(x, y, localID, variableInput.getExpression()));
					} else if (nodetype == 12) { // Output variable (node type
													// 12)
						while ((line = reader.readLine()).startsWith(">>str")) {
						}

						OutputVarNode outputnode = new OutputVarNode(tokenize(line)[2], y);
						routetable[x][y] = new Cell(outputnode, "");
						
						Type t = vartable.get(tokenize(line)[2]);
						String initValue = "";
						if(t != null)
							initValue = t.initValue;
						if(initValue == "")
							initValue = "0";
						
						outputnode.initValue = initValue;

						localID++;
						outputnode.localID = localID;
						outputs.add(outputnode);
						
						IOutVariable variableOutput = new FBDObjectImpl();
						int width = 80;
						int height = 16;
						
						variableOutput.setSizeHeight(height);
						variableOutput.setSizeWidth(width);
						variableOutput.setLocalID(localID);
						variableOutput.setExpression(tokenize(line)[2]);
						variableOutput.setInitialLocalID(localID);
						EdgeModifierType edge = new EdgeModifierType(1);
						variableOutput.setEdge(edge);
						StorageModifierType sm = new StorageModifierType(StorageModifierType.NONE);
						variableOutput.setStorage(sm);
						Position point1 = new Position((x + 1) * Xmultiple, (y + 1) * Ymultiple);
						variableOutput.setPosition(point1);
						IConnectionPointIn connectionPointIn = new ConnectionPointInImpl();
						// Input point on the left edge at mid-height, (0, 8).
						Position point2 = new Position(0, height / 2);
						connectionPointIn.setRelativePosition(point2);
						List<IConnection> connections = new ArrayList<IConnection>();
						connectionPointIn.setConnections(connections);
						variableOutput.setConnectionPointIn(connectionPointIn);						
						ld.outVariables.add(variableOutput);
					} else if (nodetype == 17) {
						// Left power rail: an emitter with no name, so tracing starts at its cell.
						localID++;

						LeftPowerRail rail = new LeftPowerRail();
						rail.localID = localID;
						rail.name = tokenize(line)[2];
						routetable[x][y] = new Cell(rail, "");
						emitters.add(new Emitter(x, y, localID, null));
						
						ILeftPowerRail e = new LDObjectImpl();
						int width = 80;
						int height = 16;
						
						e.setSizeHeight(height);
						e.setSizeWidth(width);
						e.setLocalID(localID);
						e.setInitialLocalID(localID);
						Position point1 = new Position((x + 1) * Xmultiple, (y + 1) * Ymultiple);
						e.setPosition(point1);
						IConnectionPointOut connectionPointOut = new ConnectionPointOutImpl();
						Position point2 = new Position(width, height / 2);
						connectionPointOut.setRelativePosition(point2);
						e.getConnectionPointOutParams().add(connectionPointOut);
						
						ld.getLeftPowerRail().add(e);
					} else if (nodetype == 18) {
						// Right power rail: in the grid it is an OutputVarNode named
						// "rightPowerRail" so wires stop there, but it is not added to the
						// returned outputs.
						localID++;

						OutputVarNode outputnode = new OutputVarNode("rightPowerRail", y);
						outputnode.localID = localID;
						routetable[x][y] = new Cell(outputnode, "");
						IRightPowerRail e = new LDObjectImpl();
						int width = 80;
						int height = 16;
						
						e.setSizeHeight(height);
						e.setSizeWidth(width);
						e.setLocalID(localID);
						e.setInitialLocalID(localID);
						Position point1 = new Position((x + 1) * Xmultiple, (y + 1) * Ymultiple);
						e.setPosition(point1);
						IConnectionPointIn connectionPointIn = new ConnectionPointInImpl();
						Position point2 = new Position(0, height / 2);
						connectionPointIn.setRelativePosition(point2);
						List<IConnection> connections = new ArrayList<IConnection>();
						connectionPointIn.setConnections(connections);
						e.getConnectionPointIns().add(connectionPointIn);;
						
						ld.getRightPowerRail().add(e);
					} else if (nodetype == 19) {
						// Contacts 19 to 22 take their name from field 2 of the single next line,
						// without skipping ">>str" lines: 19 plain, 20 negated, 21 edge code 2, 22
						// edge code 3. Each is both a wire target through its input point and an
						// emitter.
						localID++;

						line = reader.readLine();
						info = tokenize(line);

						// The grid node is an "LD" Block, cast to Ld to carry the variable name
						// that traverseHelper compares.
						Block fb = Block.instantiate("LD", this);
						fb.localID = localID;
						
						routetable[x][y] = new Cell(fb, "");						
						((Ld)fb).name = tokenize(line)[2];
						emitters.add(new Emitter(x, y, localID, tokenize(line)[2]));
						
						IContact contact = new LDObjectImpl();
						contact.setLocalID(localID);
						contact.setInitialLocalID(localID);
						contact.setVariable(tokenize(line)[2]);
						int width = 80;
						int height = 16;
						
						contact.setSizeWidth(width);
						contact.setSizeHeight(height);
						Position point1 = new Position((x + 1) * Xmultiple, (y + 1) * Ymultiple);
						contact.setPosition(point1);
						IConnectionPointIn connectionPointIn = new ConnectionPointInImpl();
						Position point2 = new Position(0, height / 2);
						connectionPointIn.setRelativePosition(point2);
						List<IConnection> connections = new ArrayList<IConnection>();
						connectionPointIn.setConnections(connections);						
						contact.setConnectionPointIn(connectionPointIn);
						IConnectionPointOut connectionPointOut = new ConnectionPointOutImpl();
						Position point3 = new Position(width, height / 2);
						connectionPointOut.setRelativePosition(point3);
						contact.setConnectionPointOut(connectionPointOut);
						
						ld.getContacts().add(contact);
					} else if (nodetype == 20) {
						localID++;

						line = reader.readLine();
						info = tokenize(line);

						Block fb = Block.instantiate("LD", this);
						fb.localID = localID;
						
						((Ld) fb).name = tokenize(line)[2];
						routetable[x][y] = new Cell(fb, "");
						
						emitters.add(new Emitter(x, y, localID, tokenize(line)[2]));
						IContact contact = new LDObjectImpl();
						contact.setLocalID(localID);
						contact.setInitialLocalID(localID);
						contact.setVariable(tokenize(line)[2]);
						contact.setNegated(true);
						int width = 80;
						int height = 16;
						
						contact.setSizeWidth(width);
						contact.setSizeHeight(height);
						Position point1 = new Position((x + 1) * Xmultiple, (y + 1) * Ymultiple);
						contact.setPosition(point1);
						IConnectionPointIn connectionPointIn = new ConnectionPointInImpl();
						Position point2 = new Position(0, height / 2);
						connectionPointIn.setRelativePosition(point2);
						List<IConnection> connections = new ArrayList<IConnection>();
						connectionPointIn.setConnections(connections);						
						contact.setConnectionPointIn(connectionPointIn);
						IConnectionPointOut connectionPointOut = new ConnectionPointOutImpl();
						Position point3 = new Position(width, height / 2);
						connectionPointOut.setRelativePosition(point3);
						contact.setConnectionPointOut(connectionPointOut);
						
						ld.getContacts().add(contact);
					} else if (nodetype == 21) {
						localID++;

						line = reader.readLine();
						info = tokenize(line);

						Block fb = Block.instantiate("LD", this);
						fb.localID = localID;
						
						((Ld) fb).name = tokenize(line)[2];
						routetable[x][y] = new Cell(fb, "");
						
						emitters.add(new Emitter(x, y, localID, tokenize(line)[2]));
						IContact contact = new LDObjectImpl();
						contact.setLocalID(localID);
						contact.setInitialLocalID(localID);
						contact.setVariable(tokenize(line)[2]);
						EdgeModifierType edge = new EdgeModifierType(2);
						contact.setEdge(edge);
						int width = 80;
						int height = 16;
						
						contact.setSizeWidth(width);
						contact.setSizeHeight(height);
						Position point1 = new Position((x + 1) * Xmultiple, (y + 1) * Ymultiple);
						contact.setPosition(point1);
						IConnectionPointIn connectionPointIn = new ConnectionPointInImpl();
						Position point2 = new Position(0, height / 2);
						connectionPointIn.setRelativePosition(point2);
						List<IConnection> connections = new ArrayList<IConnection>();
						connectionPointIn.setConnections(connections);						
						contact.setConnectionPointIn(connectionPointIn);
						IConnectionPointOut connectionPointOut = new ConnectionPointOutImpl();
						Position point3 = new Position(width, height / 2);
						connectionPointOut.setRelativePosition(point3);
						contact.setConnectionPointOut(connectionPointOut);
						
						ld.getContacts().add(contact);
					} else if (nodetype == 22) {
						localID++;

						line = reader.readLine();
						info = tokenize(line);

						Block fb = Block.instantiate("LD", this);
						fb.localID = localID;
						
						((Ld) fb).name = tokenize(line)[2];
						routetable[x][y] = new Cell(fb, "");
						
						emitters.add(new Emitter(x, y, localID, tokenize(line)[2]));
						IContact contact = new LDObjectImpl();
						contact.setLocalID(localID);
						contact.setInitialLocalID(localID);
						contact.setVariable(tokenize(line)[2]);
						EdgeModifierType edge = new EdgeModifierType(3);
						contact.setEdge(edge);
						int width = 80;
						int height = 16;
						
						contact.setSizeWidth(width);
						contact.setSizeHeight(height);
						Position point1 = new Position((x + 1) * Xmultiple, (y + 1) * Ymultiple);
						contact.setPosition(point1);
						IConnectionPointIn connectionPointIn = new ConnectionPointInImpl();
						Position point2 = new Position(0, height / 2);
						connectionPointIn.setRelativePosition(point2);
						List<IConnection> connections = new ArrayList<IConnection>();
						connectionPointIn.setConnections(connections);	
						contact.setConnectionPointIn(connectionPointIn);
						IConnectionPointOut connectionPointOut = new ConnectionPointOutImpl();
						Position point3 = new Position(width, height / 2);
						connectionPointOut.setRelativePosition(point3);
						contact.setConnectionPointOut(connectionPointOut);
						
						ld.getContacts().add(contact);
					} else if (nodetype == 23) {
						// Coils 23 to 28 skip ">>str" lines first: 23 plain, 24 negated, 25 SET,
						// 26 RESET, 27 edge code 2, 28 edge code 3; like contacts, each is a
						// target and an emitter.
						while ((line = reader.readLine()).startsWith(">>str")) {
						}

						localID++;

						Block fb = Block.instantiate("LD", this);
						fb.localID = localID;
						((Ld) fb).name = tokenize(line)[2];
						routetable[x][y] = new Cell(fb, "");
						
						emitters.add(new Emitter(x, y, localID, tokenize(line)[2]));
						ICoil coil = new LDObjectImpl();
						coil.setLocalID(localID);
						coil.setInitialLocalID(localID);
						coil.setVariable(tokenize(line)[2]);
						int width = 80;
						int height = 16;
						
						coil.setSizeWidth(width);
						coil.setSizeHeight(height);
						Position point1 = new Position((x + 1) * Xmultiple, (y + 1) * Ymultiple);
						coil.setPosition(point1);
						IConnectionPointIn connectionPointIn = new ConnectionPointInImpl();
						Position point2 = new Position(0, height / 2);
						connectionPointIn.setRelativePosition(point2);
						List<IConnection> connections = new ArrayList<IConnection>();
						connectionPointIn.setConnections(connections);	
						coil.setConnectionPointIn(connectionPointIn);
						IConnectionPointOut connectionPointOut = new ConnectionPointOutImpl();
						Position point3 = new Position(width, height / 2);
						connectionPointOut.setRelativePosition(point3);
						coil.setConnectionPointOut(connectionPointOut);
						
						ld.getCoils().add(coil);
					} else if (nodetype == 24) {
						while ((line = reader.readLine()).startsWith(">>str")) {
						}

						localID++;

						Block fb = Block.instantiate("LD", this);
						fb.localID = localID;
						((Ld) fb).name = tokenize(line)[2];
						routetable[x][y] = new Cell(fb, "");
						
						emitters.add(new Emitter(x, y, localID, tokenize(line)[2]));
						ICoil coil = new LDObjectImpl();
						coil.setLocalID(localID);
						coil.setInitialLocalID(localID);
						coil.setVariable(tokenize(line)[2]);
						coil.setNegated(true);
						int width = 80;
						int height = 16;
						
						coil.setSizeWidth(width);
						coil.setSizeHeight(height);
						Position point1 = new Position((x + 1) * Xmultiple, (y + 1) * Ymultiple);
						coil.setPosition(point1);
						IConnectionPointIn connectionPointIn = new ConnectionPointInImpl();
						Position point2 = new Position(0, height / 2);
						connectionPointIn.setRelativePosition(point2);
						List<IConnection> connections = new ArrayList<IConnection>();
						connectionPointIn.setConnections(connections);	
						coil.setConnectionPointIn(connectionPointIn);
						IConnectionPointOut connectionPointOut = new ConnectionPointOutImpl();
						Position point3 = new Position(width, height / 2);
						connectionPointOut.setRelativePosition(point3);
						coil.setConnectionPointOut(connectionPointOut);
						
						ld.getCoils().add(coil);
					} else if (nodetype == 25) {
						while ((line = reader.readLine()).startsWith(">>str")) {
						}

						localID++;

						Block fb = Block.instantiate("LD", this);
						fb.localID = localID;
						((Ld) fb).name = tokenize(line)[2];
						routetable[x][y] = new Cell(fb, "");
						
						emitters.add(new Emitter(x, y, localID, tokenize(line)[2]));
						ICoil coil = new LDObjectImpl();
						coil.setLocalID(localID);
						coil.setInitialLocalID(localID);
						coil.setVariable(tokenize(line)[2]);
						StorageModifierType storage = new StorageModifierType(StorageModifierType.SET);
						coil.setStorage(storage);
						int width = 80;
						int height = 16;
						
						coil.setSizeWidth(width);
						coil.setSizeHeight(height);
						Position point1 = new Position((x + 1) * Xmultiple, (y + 1) * Ymultiple);
						coil.setPosition(point1);
						IConnectionPointIn connectionPointIn = new ConnectionPointInImpl();
						Position point2 = new Position(0, height / 2);
						connectionPointIn.setRelativePosition(point2);
						List<IConnection> connections = new ArrayList<IConnection>();
						connectionPointIn.setConnections(connections);	
						coil.setConnectionPointIn(connectionPointIn);
						IConnectionPointOut connectionPointOut = new ConnectionPointOutImpl();
						Position point3 = new Position(width, height / 2);
						connectionPointOut.setRelativePosition(point3);
						coil.setConnectionPointOut(connectionPointOut);
						
						ld.getCoils().add(coil);
					} else if (nodetype == 26) {
						while ((line = reader.readLine()).startsWith(">>str")) {
						}

						localID++;

						Block fb = Block.instantiate("LD", this);
						fb.localID = localID;
						((Ld) fb).name = tokenize(line)[2];
						routetable[x][y] = new Cell(fb, "");
						
						emitters.add(new Emitter(x, y, localID, tokenize(line)[2]));
						ICoil coil = new LDObjectImpl();
						coil.setLocalID(localID);
						coil.setInitialLocalID(localID);
						coil.setVariable(tokenize(line)[2]);
						StorageModifierType storage = new StorageModifierType(StorageModifierType.RESET);
						coil.setStorage(storage);
						int width = 80;
						int height = 16;
						
						coil.setSizeWidth(width);
						coil.setSizeHeight(height);
						Position point1 = new Position((x + 1) * Xmultiple, (y + 1) * Ymultiple);
						coil.setPosition(point1);
						IConnectionPointIn connectionPointIn = new ConnectionPointInImpl();
						Position point2 = new Position(0, height / 2);
						connectionPointIn.setRelativePosition(point2);
						List<IConnection> connections = new ArrayList<IConnection>();
						connectionPointIn.setConnections(connections);	
						coil.setConnectionPointIn(connectionPointIn);
						IConnectionPointOut connectionPointOut = new ConnectionPointOutImpl();
						Position point3 = new Position(width, height / 2);
						connectionPointOut.setRelativePosition(point3);
						coil.setConnectionPointOut(connectionPointOut);
						
						ld.getCoils().add(coil);
					} else if (nodetype == 27) {
						while ((line = reader.readLine()).startsWith(">>str")) {
						}

						localID++;

						Block fb = Block.instantiate("LD", this);
						fb.localID = localID;
						((Ld) fb).name = tokenize(line)[2];
						routetable[x][y] = new Cell(fb, "");
						
						emitters.add(new Emitter(x, y, localID, tokenize(line)[2]));
						ICoil coil = new LDObjectImpl();
						coil.setLocalID(localID);
						coil.setInitialLocalID(localID);
						coil.setVariable(tokenize(line)[2]);
						EdgeModifierType edge = new EdgeModifierType(2);
						coil.setEdge(edge);
						int width = 80;
						int height = 16;
						
						coil.setSizeWidth(width);
						coil.setSizeHeight(height);
						Position point1 = new Position((x + 1) * Xmultiple, (y + 1) * Ymultiple);
						coil.setPosition(point1);
						IConnectionPointIn connectionPointIn = new ConnectionPointInImpl();
						Position point2 = new Position(0, height / 2);
						connectionPointIn.setRelativePosition(point2);
						List<IConnection> connections = new ArrayList<IConnection>();
						connectionPointIn.setConnections(connections);	
						coil.setConnectionPointIn(connectionPointIn);
						IConnectionPointOut connectionPointOut = new ConnectionPointOutImpl();
						Position point3 = new Position(width, height / 2);
						connectionPointOut.setRelativePosition(point3);
						coil.setConnectionPointOut(connectionPointOut);
						
						ld.getCoils().add(coil);
					} else if (nodetype == 28) {
						while ((line = reader.readLine()).startsWith(">>str")) {
						}

						localID++;

						Block fb = Block.instantiate("LD", this);
						fb.localID = localID;
						((Ld) fb).name = tokenize(line)[2];
						routetable[x][y] = new Cell(fb, "");
						
						emitters.add(new Emitter(x, y, localID, tokenize(line)[2]));
						ICoil coil = new LDObjectImpl();
						coil.setLocalID(localID);
						coil.setInitialLocalID(localID);
						coil.setVariable(tokenize(line)[2]);
						EdgeModifierType edge = new EdgeModifierType(3);
						coil.setEdge(edge);
						int width = 80;
						int height = 16;
						
						coil.setSizeWidth(width);
						coil.setSizeHeight(height);
						Position point1 = new Position((x + 1) * Xmultiple, (y + 1) * Ymultiple);
						coil.setPosition(point1);
						IConnectionPointIn connectionPointIn = new ConnectionPointInImpl();
						Position point2 = new Position(0, height / 2);
						connectionPointIn.setRelativePosition(point2);
						List<IConnection> connections = new ArrayList<IConnection>();
						connectionPointIn.setConnections(connections);	
						coil.setConnectionPointIn(connectionPointIn);
						IConnectionPointOut connectionPointOut = new ConnectionPointOutImpl();
						Position point3 = new Position(width, height / 2);
						connectionPointOut.setRelativePosition(point3);
						coil.setConnectionPointOut(connectionPointOut);
						
						ld.getCoils().add(coil);
					} else if (nodetype == 29) {
						// Block: the second following line holds the type name in field 0 and the
						// instance name in field 1.
						line = reader.readLine();
						line = reader.readLine();
						info = tokenize(line);

						/////////////// convert ld ///////////////////	
						localID++;
						// Pin counters restart so this block's pins are stacked from its top.
						inPos = 0;
						outPos = 0;	
						
						block = new BlockImpl();
					    block.setLocalID(localID);
					    block.setInitialLocalID(localID);
					    block.setTypeName(info[0]);
					    
					    String fbname = info[0];
						Block fb = Block.instantiate(fbname, this);					
					    int width = 80;						
					    // Provisional height; after tracing it is recomputed from the inputs left
					    // on the block.
					    int height = (fb.getShape().length - 1) * blockPortMultiple;
					    			    
					    block.setSizeHeight(height);
					    block.setSizeWidth(width);
						Position point1 = new Position((x + 1) * Xmultiple, (y + 1) * Ymultiple);
						block.setPosition(point1);
					    					    
						fb.localID = localID;
						if (!(fb instanceof UserDefined)) {
							// Built-in shapes are spread over the grid: entries before "ENO" fill
							// column x from row y down, and "ENO" and later entries fill column
							// x+1 from row y. A five-entry shape with "ENO" at index 3 fills
							// (x,y),(x,y+1),(x,y+2),(x+1,y),(x+1,y+1).
							String[] shape = fb.getShape();
							int xlet = x;
							int ylet = y;
							for (int i = 0; i < shape.length; i++) {
								if (shape[i].equals("ENO")) {
									xlet++;
									ylet = y;
								}
								routetable[xlet][ylet] = new Cell(fb, shape[i]);
								ylet++;
							}
						} else {
							// A user-defined block holds only its anchor cell, found again through
							// lookforUserDefined. Its pins, placed later as pin records arrive, are
							// the variables <instance>__<pin>. Without an instance name the block
							// is named type_x_y.
							if(info[1].equals("")){
								block.setInstanceName(block.getTypeName() + "_" + x + "_" + y);
							} else {
								block.setInstanceName(info[1]);								
							}
							
							UserDefined udb = (UserDefined) fb;
							String uname;
							if(info[1].equals("")) {
								uname = fbname + "_" + x + "_" + y; // this is
																	// like
																	// a
																	// "separator"
							} else {
								uname = info[1];
							}
							udb.name = uname;
							udb.type = fbname;
							udb.y = y;
							// The block's file is looked up beside the current file as <type>.ld
							// and its path kept for loadLDA; an InternalStateBlock without such a
							// file is accepted, any other type is reported.
							String pwd = current.getParent();
							File ulda = new File(pwd, fbname + ".ld");
							System.out.println("In LDAParser.java current file path is "+pwd+"file name is "+fbname+".ld");
							if (ulda.isFile()) {
								System.out.println("| User defined block found: " + ulda.getAbsolutePath());
								udb.path = ulda.getAbsolutePath();
							} else if (udb instanceof InternalStateBlock) {
								System.out.println("| Function block found: " + this.getClass().getName());
							} else {
								parseError("Unknown FB type: " + fbname);
							}

							// Only the anchor cell is filled, so later pin records find the block
							// by scanning up the column.
							routetable[x][y] = new Cell(udb, "");
							udbs.add(udb);
						}
						ld.getBlocks().add(block);
					} else if (nodetype == 30) {
						// Input pin: field 1 of the next line equal to 1 marks it inverted; the
						// line after ">>Variable" gives the pin name in field 1.
						line = reader.readLine();
						boolean inverted = false;
						if (parseInt(tokenize(line)[1]) == 1) {
							inverted = true;
							debug("Input invertor at " + x + ", " + y);
						}

						while (!(line = reader.readLine()).startsWith(">>Variable")) {
						}

						line = reader.readLine();

						String nodename = tokenize(line)[1];
						// An empty cell means the pin belongs to a user-defined block above it;
						// cells of built-in blocks were already filled from the shape.
						if (routetable[x][y] == null) {
							UserDefined udb = lookforUserDefined(x, y, false);
							if (udb == null) {
								parseError("Null inlet at " + x + ", " + y + ": " + line);
							} else {
								// EN of a user-defined block gets neither a grid cell nor an
								// output node.
								if (!nodename.equals("EN")) {
									udb.inlets.add(nodename);
									String fbname = udb.name;

									if (inverted) {
										parseError("Invertor at user defined block - not supported yet");
									}
									// The inlet is the variable <instance>__<pin>, written as _sub (id -100).
									OutputVarNode sub = new OutputVarNode(fbname + "__" + nodename, y);
									sub.id = -100;
									sub.localID = udb.localID;
									outputs.add(sub);
									routetable[x][y] = new Cell(sub, nodename);
								}
							}
						}

						// The flag on the cell reaches setSource when a wire arrives here.
						if (inverted && (routetable[x][y] != null)) {
							routetable[x][y].inverted = true;
							System.out.println("routetable[x][y] != null");
						}
						if(routetable[x][y] != null)
								System.out.println("routetable[x][y] != null");
						
						
						
						// Every input pin, EN included, becomes an in-variable on the latest
						// block, stacked at (0, inPos*Ymultiple): first pin at y 30, second at 60.
						IInVariableInBlock in = new VariableImplInBlock();
						in.setFormalParameter(nodename);
						IConnectionPointIn connectionPointIn = new ConnectionPointInImpl();
						inPos++;
						IPosition point = new Position(0, inPos * Ymultiple);
						connectionPointIn.setRelativePosition(point);
						in.setConnectionPointIn(connectionPointIn);
						
						if(inverted){
							in.setNegated(true);
						}
						
						block.getInVariables().add(in);
					} else if (nodetype == 31) {
						// Output pin: field 2 starting with "1" marks it inverted, and field 3
						// ending with "1" marks it closed, meaning no wire is traced from it.
						boolean closed = false;

						line = reader.readLine();
						boolean inverted = false;
						if (tokenize(line)[2].startsWith("1")) {
							inverted = true;
							debug("Output invertor at " + x + ", " + y);
						}

						if (tokenize(line)[3].endsWith("1")) {
							closed = true;
							debug("Closed outlet at " + x + ", " + y);

						}

						while (!(line = reader.readLine()).startsWith(">>Variable")) {
						}

						line = reader.readLine();
						String partname = tokenize(line)[1];
						if (routetable[x][y] == null) {
							// Outlets are searched one column left of the pin.
							UserDefined udb = lookforUserDefined(x, y, true);
							if (udb == null) {
								parseError("Null outlet at " + x + ", " + y + ": " + line);
								closed = true;
							} else if (!partname.equals("ENO")) {
								// A name also used as an inlet gets "_out", so pin "Q" on both
								// sides becomes "Q_out"; "OUT" is renamed to the block's type
								// name.
								if (udb.inlets.contains(partname)) {
									partname += "_out";
								}
								if (partname.equals("OUT")) {
									udb.outlets.add(udb.type);
									partname = udb.type;
								} else {
									udb.outlets.add(partname);
								}
								String fbname = udb.name;

								if (inverted) {
									parseError("Invertor at user defined block - not supported yet");
								}

								// The outlet is read as the variable <instance>__<pin>.
								InputVarNode pin = new InputVarNode(fbname + "__" + partname);
								pin.UDBbottom = udb.getBottom();
								pin.localID = udb.localID;
								routetable[x][y] = new Cell(pin, partname);
							}	

							// The model block is chosen by matching the user-defined block's
							// localID.
							IBlock tempBlock = null;
							for (IBlock block1 : ld.getBlocks()) {
								if (udb != null && block1.getLocalID() == udb.localID) {
									tempBlock = block1;
								} else {
									System.err.println("no such a block!!!!");
								}
							}
							
							if(udb != null && !partname.equals("ENO")){
								IOutVariableInBlock out = new VariableImplInBlock();
								out.setFormalParameter(partname);
								IConnectionPointOut connectionPointOut = new ConnectionPointOutImpl();
								
								outPos++;
								// Output points sit on the block's right edge, stacked at
								// outPos*Ymultiple: 30, 60 and so on.
								IPosition point = new Position(tempBlock.getSize().getWidth(), outPos * Ymultiple);
								connectionPointOut.setRelativePosition(point);
								out.setConnectionPointOut(connectionPointOut);
								if(inverted){
									out.setNegated(true);
								}
								tempBlock.getOutVariables().add(out);
							}
						} else {
							// Built-in block: its cell was filled from the shape, so the block is
							// reached through it.
							if (inverted) {
								((Block) routetable[x][y].block).setInvOut();
							}
							IBlock tempBlock = null;
							for (IBlock block1 : ld.getBlocks()) {
								if (block1.getLocalID() == routetable[x][y].block.localID) {
									tempBlock = block1;
								} else {
									System.err.println("no such a block!!!!");
								}
							}
							
							if(!partname.equals("ENO")){
								IOutVariableInBlock out = new VariableImplInBlock();
								out.setFormalParameter(partname);
								IConnectionPointOut connectionPointOut = new ConnectionPointOutImpl();
								
								outPos++;
								IPosition point = new Position(tempBlock.getSize().getWidth(), outPos * Ymultiple);
								connectionPointOut.setRelativePosition(point);
								out.setConnectionPointOut(connectionPointOut);
								if(inverted){
									out.setNegated(true);
								}
								tempBlock.getOutVariables().add(out);
							}
						}

						// Open, non-ENO pins are emitters; the id used is the counter's current
						// value.
						if (!closed && !partname.equals("ENO")) {
							emitters.add(new Emitter(x, y, localID, partname));
						}
					}
					state = S_DISPATCH;
					break;

				default:
					parseError("?!?!\t" + line);
				}
			}

			reader.close();
		} catch (FileNotFoundException exc) {
			System.out.println("File not found: " + filePath
					+ "\n function block or file missing.");
		} catch (Exception exc) {
			// Any other exception becomes an error entry with its stack trace, and parsing stops
			// with a partial grid.
			StringWriter sw = new StringWriter();
			exc.printStackTrace(new PrintWriter(sw));
			sw.flush();
			parseError("Unknown exception: " + sw.toString());
		}

		// Wire tracing fills empty cells with arrow marks, so the second print shows the traced
		// paths.
		printRouteTable();
		determinLDinputDirection();
		makeWire();
		printRouteTable();
		
		// On each block, the first EN input with no connection is removed; the break ends the loop
		// at once, since removing during a for-each and then continuing would throw. Height then
		// becomes (inputs+1)*blockPortMultiple, so two remaining inputs give 60.
		for(IBlock block : ld.getBlocks()){
			for(IInVariableInBlock inVar : block.getInVariables()){
				if(inVar.getConnectionPointIn().getConnections().size() == 0)
					if(inVar.getFormalParameter().equals("EN")){
						block.getInVariables().remove(inVar);
						break;
					}
			}
			block.setSizeHeight((block.getInVariables().size()+1) * blockPortMultiple);
		}
		
		// Each file's errors are reported once, then cleared for the next file.
		if (!errormsg.equals("")) {
			new MessageReport(errormsg);
			errormsg = "";
		}

		outputs.trimToSize();
		OutputVarNode[] outs = outputs
				.toArray(new OutputVarNode[outputs.size()]);

		// For each entry driving an output, later entries for an output of the same name with a
		// smaller ypos are found and the smallest is swapped in, so "Q" at row 5 and a later "Q"
		// at row 3 are exchanged and the row 3 entry comes first.
		for (int j = 0; j < orTable.size(); j++) {
			if (orTable.get(j).getOutBlock() instanceof OutputVarNode) {
				OrCell preOrCell = orTable.get(j);
				OutputVarNode preOutput = (OutputVarNode) preOrCell.getOutBlock();
				int preYPos = preOutput.ypos;

				int minYPos = preYPos;
				int pos = -1;
				OrCell nextOrCell = null;

				for (int k = j + 1; k < orTable.size(); k++) {
					nextOrCell = orTable.get(k);
					if (nextOrCell.getOutBlock() instanceof OutputVarNode) {
						OutputVarNode nextOutput = (OutputVarNode) nextOrCell.getOutBlock();
						if (preOutput.getName().equals(nextOutput.getName())) {
							if (minYPos > nextOutput.ypos) {
								minYPos = nextOutput.ypos;
								pos = k;
							}
						}
					}
				}
				if (pos != -1) {
					OrCell temp = orTable.get(pos);
					orTable.set(j, temp);
					orTable.set(pos, preOrCell);
					System.out.println("Adjust " + preOrCell);
				}
			}
		}
		
		// A positive row from fromUDBout replaces the output's ypos; zero or less keeps the
		// original.
		for (int i = 0; i < outs.length; i++) {
			int ypos = outs[i].fromUDBout(orTable);
			if (ypos > 0) {
				System.out.println("Adjust y position: "+ outs[i] + " -> " + ypos);
				outs[i].ypos = ypos;
			}
		}

		// Sorted by OutputVarNode's natural ordering.
		Arrays.sort(outs);
		
		// This is the same POU object that S_VARLIST added to the project, so the body reaches the
		// XML.
		pou.setBody(ld);
		return outs;
	}

	/**
	 * Keeps only the digit characters and parses them, so "(12" gives 12 and "-7" gives 7; a
	 * string with no digits, or too many for an int, records an error and gives -1.
	 */
	int parseInt(String str) {
		try {
			String result = "";
			for (int i = 0; i < str.length(); i++) {
				char ch = str.charAt(i);
				if ((ch >= '0') && (ch <= '9')) {
					result += ch;
				}
			}
			return Integer.parseInt(result);
		} catch (NumberFormatException e) {
			parseError("Wrong number: " + str);
			return -1;
		}
	}

	/**
	 * Splits on ";" into at most eight trimmed fields; absent fields are null. StringTokenizer
	 * skips empty fields, so "a;;b" gives "a","b" with later fields shifted, while a field holding
	 * only spaces gives "".
	 */
	String[] tokenize(String line) {
		String[] tokens = new String[8];
		StringTokenizer st = new StringTokenizer(line, ";");
		for (int i = 0; (i < 8) && (st.hasMoreTokens()); i++) {
			tokens[i] = st.nextToken().trim();
		}

		return tokens;
	}

	/**
	 * Maps a type name to an ST type: "DINT" is tested before the suffix test because it also ends
	 * in "INT", so "SINT" or "UINT" become "INT" while "DINT" stays; BOOL, REAL, WORD and DWORD
	 * pass through, and anything else is reported and gives null.
	 */
	String toSTtype(String ldaType, String name) {
		ldaType = ldaType.trim();
		name = name.trim();

		if (ldaType == null) {
			return null;
		} else if (ldaType.equals("DINT")){
			return "DINT";
		} else if (ldaType.endsWith("INT")) {
			return "INT";
		} else if (ldaType.equals("BOOL")) {
			return "BOOL";
		} else if (ldaType.equals("REAL")) {
			return "REAL";
		} else if (ldaType.equals("WORD")){
			return "WORD";
		} else if (ldaType.equals("DWORD")){
			return "DWORD";
		}
		System.err.println("Unknown type for variable " + name + " : "
				+ ldaType);
		return null;
	}

	// backtraverse grid
	UserDefined lookforUserDefined(int x, int y, boolean isoutlet) {
		// Finds the user-defined block that owns a pin cell, since only its anchor cell holds it
		// in the grid.
		if (isoutlet) {
			x--;
		} // limitation: a udb has only 1 row for output

		// Scans up the column from the pin's row to row 0 and returns the first user-defined block
		// found; an inlet at (4,3) checks (4,3), (4,2) and so on.
		for (int cy = y; cy >= 0; cy--) {
			Cell cell = routetable[x][cy];
			if ((cell != null) && (cell.block instanceof UserDefined)) {
				return (UserDefined) cell.block;
			}

		}
		return null;
	}

	/**
	 * Prints the grid row by row, each cell cut to seven characters and tab-separated, with a
	 * blank line between rows.
	 */
	void printRouteTable() {
		System.out.println(">>prnitRouteTable()");

		for (int y = 0; y < Y; y++) {
			for (int x = 0; x < X; x++) {
				if (routetable[x][y] != null) {
					String cellstr = routetable[x][y].toString();
					if (cellstr.length() > 7) {
						System.out.print(cellstr.substring(0, 7) + "\t");
					} else {
						System.out.print(cellstr + "\t");
					}
				} else {
					System.out.print("\t");
				}
			}
			System.out.println("\n");
		}
	}

	/**
	 * Builds emittersCopy in row-major order with two bubble sorts: first by row, then by column
	 * within equal rows. Emitters at (3,0), (1,1), (0,0) end as (0,0), (3,0), (1,1).
	 */
	void determinLDinputDirection() {
		// this is execution order
		emittersCopy = new LinkedList<Emitter>();
		Iterator<Emitter> i = emitters.iterator();
		while (i.hasNext()) {
			Emitter em = i.next();
			emittersCopy.add(em);
		}

		for (int i1 = 0; i1 < emittersCopy.size(); i1++) {
			for (int j = 0; j < emittersCopy.size() - 1; j++) {
				if (emittersCopy.get(j).y > emittersCopy.get(j + 1).y) {
					Emitter e1 = emittersCopy.get(j);
					Emitter e2 = emittersCopy.get(j + 1);
					emittersCopy.set(j, e2);
					emittersCopy.set(j + 1, e1);
				}
			}
		}
		for (int i1 = 0; i1 < emittersCopy.size(); i1++) {
			for (int j = 0; j < emittersCopy.size() - 1; j++) {
				if (emittersCopy.get(j).y == emittersCopy.get(j + 1).y
						&& emittersCopy.get(j).x > emittersCopy.get(j + 1).x) {
					Emitter e1 = emittersCopy.get(j);
					Emitter e2 = emittersCopy.get(j + 1);
					emittersCopy.set(j, e2);
					emittersCopy.set(j + 1, e1);
				}

			}
		}
	}

	/**
	 * Returns false for every name, so each trace starts rightward and the leftward branches in
	 * traverseHelper are not reached from makeWire.
	 */
	boolean ldInputfromLeft(String elementName) {
		boolean result = false;
		String ldFileName = filePath.substring(filePath.lastIndexOf("\\") + 1);

		return result;
	}

	/**
	 * Traces one wire from each emitter in the order emitters holds them, each with its own
	 * position list.
	 */
	void makeWire() {
		String ldFileName = filePath.substring(filePath.lastIndexOf("\\") + 1);
		Iterator<Emitter> i = emitters.iterator();
		while (i.hasNext()) {
			Emitter em = i.next();
			ArrayList<Position> posList = new ArrayList<Position>();
			if (ldInputfromLeft(em.name)) {
				traverseWire(routetable[em.x][em.y], em.x, em.y, "←", em.x, em.y, posList);
			} else {
				traverseWire(routetable[em.x][em.y], em.x, em.y, "→", em.x, em.y, posList);
			}
			int a = 0;
			int b = 1;
			a += b;
		}

	}

	/**
	 * A grid entry. With a null block it is a traced wire mark and part holds the arrow. Otherwise
	 * part names the pin of the block, and "" means the block itself. A pin of a user-defined
	 * block holds its pin variable, with the block's localID.
	 */
	class Cell {
		/**
		 * Set by an inverted input pin record and passed to setSource when a wire arrives.
		 */
		public PLCUnit block;
		public String part;
		public boolean inverted = false;

		public Cell(PLCUnit block, String part) {
			this.block = block;
			this.part = part;
		}

		public String toString() {
			if (block == null) {
				return part;
			} else if ((part == null) || (part.equals(""))) {
				return block + "";
			} else {
				return block + "." + part;
			}
		}
	}
	
	/**
	 * Start point of a wire trace: grid cell, the element's localID and its name, null for a left
	 * rail.
	 */
	class Emitter {
		public int x;
		public int y;
		public int localID;
		public String name;

		public Emitter(int x, int y, int localID, String name) {
			this.x = x;
			this.y = y;
			this.localID = localID;
			this.name = name;
		}

	}

	/**
	 * Walks the grid in one direction from the cell after (startx, starty), recording each visited
	 * cell's drawing position, until traverseHelper reports an element or connector; reaching the
	 * grid edge only prints a debug line and leaves the arrow marks.
	 */
	void traverseWire(Cell src, int startx, int starty, String dir, int oriX,
			int oriY, ArrayList<Position> posList) {
		int x;
		int y;

		// directions are compared by reference; only the interned arrow literals are used
		if (dir == "→") {
			for (x = startx + 1; x < X; x++) {
				// Tracing right from (1,2) records (240, 90), then (320, 90), and so on.
				posList.add(new Position((x + 1) * Xmultiple, (starty + 1) * Ymultiple));
				if (traverseHelper(src, x, starty, dir, oriX, oriY, posList, false)) {
					return;
				}
			}
			debug("Disconnected: " + src + dir + " (" + x + ", " + starty);
			return;
		} else if (dir == "←") {
			for (x = startx - 1; x >= 0; x--) {
				posList.add(new Position((x + 1) * Xmultiple, (starty + 1) * Ymultiple));
				if (traverseHelper(src, x, starty, dir, oriX, oriY, posList, true)) {
					return;
				}
			}
			debug("Disconnected: " + src + dir + " (" + x + ", " + starty);
			return;
		} else if (dir == "↑") {
			for (y = starty - 1; y >= 0; y--) {
				posList.add(new Position((startx + 1) * Xmultiple, (y + 1) * Ymultiple));
				if (traverseHelper(src, startx, y, dir, oriX, oriY, posList, false)) {
					return;
				}
			}
			debug("Disconnected: " + src + dir + " (" + startx + ", " + y);
			return;
		} else if (dir == "↓") {
			for (y = starty + 1; y < Y; y++) {
				posList.add(new Position((startx + 1) * Xmultiple, (y + 1) * Ymultiple));
				if (traverseHelper(src, startx, y, dir, oriX, oriY, posList, false)) {
					return;
				}
			}
			debug("Disconnected: " + src + dir + " (" + startx + ", " + y);
			return;
		} else {
			System.err.println("Wrong direction: " + dir);
		}
	}

	/**
	 * Handles one grid cell of a trace; true ends the current direction, false lets traverseWire
	 * go on. Empty cells are marked with the arrow, and cells already marked are passed over.
	 */
	boolean traverseHelper(Cell src, int x, int y, String dir, int oriX,
			int oriY, ArrayList<Position> posList, boolean isBackConn) {
		if (routetable[x][y] == null) {
			routetable[x][y] = new Cell(null, dir);
		} else if (routetable[x][y].block != null) {
			String msg;
			Cell cell = routetable[x][y];
			if ((cell.block == null)) {
				routetable[x][y] = new Cell(null, dir);
			} else if ((cell.block instanceof Block) || (cell.block instanceof OutputVarNode)) {
				msg = "";
				
				// No link is made between two ".OUT" pins, nor, when tracing leftward, from an Ld
				// or input node into an Ld element.
				if ((src.toString().endsWith(".OUT") && cell.toString().endsWith(".OUT")) ||
						((src.block instanceof Ld) && (cell.block instanceof Ld) && isBackConn) &&	!(ldInputfromLeft(((Ld)(cell.block)).name)) ||
						((src.block instanceof InputVarNode) && (cell.block instanceof Ld) && isBackConn)) {
				} else {
					// setSource links the target to the source pin and returns an error message,
					// "" when none.
					msg = cell.block.setSource(src.block,
							routetable[x][y].part, cell.inverted);
					
					// The source joins the last OrCell that already holds this target; otherwise a
					// new OrCell starts for it.
					boolean exist = false;
					int lastMatch = 0;
					for (int i = 0; i < orTable.size(); i ++) {
						if (orTable.get(i).isExist(cell.block)) {
							exist = true;
							lastMatch = i;
						}
					}
					
					if (exist == true) {
						orTable.get(lastMatch).addBlock(src.block);
					} else {
						OrCell c = new OrCell(cell.block);
						c.addBlock(src.block);
						orTable.add(c);
					}
					
					// Model objects are matched by localID. Pin nodes of a user-defined block
					// carry that block's id and their pin name as part, so the connection lands on
					// the block input of the same name; a part "IN1" also matches an input named
					// "IN".
					IBlock tempBlock = null;
					for(IBlock block : ld.getBlocks()){
						if(block.getLocalID() == cell.block.localID)
							 tempBlock = block;
					}
					
					if(tempBlock != null){
						for(IInVariableInBlock inVar : tempBlock.getInVariables()){
							if(inVar.getFormalParameter().equals(cell.part) || inVar.getFormalParameter().equals("IN") && cell.part.equals("IN1")){
								IConnection connection = new Connection();
								// posList runs from the source outward, so it is added in reverse
								// and the connection's points run from the target back toward the
								// source.
								for(int i = posList.size()-1; i >= 0; i--)
									connection.getPositions().add(posList.get(i));
								// The source's pin name, "" for a plain element, names the output
								// the connection comes from.
								connection.setFormalParam(src.part);
								connection.setRefLocalID(src.block.localID);
								inVar.getConnectionPointIn().getConnections().add(connection);
							}
						}
					}
					
					IContact tempContact = null;
					for(IContact contact : ld.getContacts()){
						if(contact.getLocalID() == cell.block.localID)
							 tempContact = contact;
					}
					
					if(tempContact != null){
						IConnection connection = new Connection();
						for(int i = posList.size()-1; i >= 0; i--)
							connection.getPositions().add(posList.get(i));
						connection.setFormalParam(src.part);
						connection.setRefLocalID(src.block.localID);
						tempContact.getConnectionPointIn().getConnections().add(connection);
					}
					
					ICoil tempCoil = null;
					for(ICoil coil : ld.getCoils()){
						if(coil.getLocalID() == cell.block.localID)
							 tempCoil = coil;
					}
					
					if(tempCoil != null){
						IConnection connection = new Connection();
						for(int i = posList.size()-1; i >= 0; i--)
							connection.getPositions().add(posList.get(i));
						connection.setFormalParam(src.part);
						connection.setRefLocalID(src.block.localID);
						tempCoil.getConnectionPointIn().getConnections().add(connection);
					}
					
					IRightPowerRail tempRightPowerRail = null;
					for(IRightPowerRail rightPowerRail : ld.getRightPowerRail()){
						if(rightPowerRail.getLocalID() == cell.block.localID)
							tempRightPowerRail = rightPowerRail;
					}
					
					if(tempRightPowerRail != null){
						IConnection connection = new Connection();
						for(int i = posList.size()-1; i >= 0; i--)
							connection.getPositions().add(posList.get(i));
						connection.setFormalParam(src.part);
						connection.setRefLocalID(src.block.localID);
						tempRightPowerRail.getConnectionPointIns().get(0).getConnections().add(connection);
					}
					
					IOutVariable tempOutVar = null;
					for(IOutVariable outVar : ld.getOutVariables()){						
						if(outVar.getLocalID() == cell.block.localID)
							tempOutVar = outVar;
					}
					
					if(tempOutVar != null){
						IConnection connection = new Connection();
						for(int i = posList.size()-1; i >= 0; i--)
							connection.getPositions().add(posList.get(i));
						connection.setFormalParam(src.part);
						connection.setRefLocalID(src.block.localID);
						tempOutVar.getConnectionPointIn().getConnections().add(connection);
					}
				}

				if (msg.equals("") == false) {
					parseError(msg);
					System.err.println(msg + " at " + x + " , " + y);
				}

				// A debug line is printed for each reached target except the ".OUT" to ".OUT"
				// case.
				if ((src.toString().endsWith(".OUT") && cell.toString().endsWith(".OUT")) == false) {
					debug("Reached: " + src + " -> "
							+ (cell.inverted ? "NOT " : "") + routetable[x][y]);
				}
				return true;
			} else if (cell.block instanceof Connector) {	
				// At a connector, each direction it forwards starts a new trace from this cell
				// with a copy of the points so far, so branches do not share later points.
				List<String> flows = ((Connector) (cell.block))
						.forwardDir(dir);
				Iterator<String> i = flows.iterator();
				while (i.hasNext()) {				
					String checkFlow = i.next();
					traverseWire(src, x, y, checkFlow, x, y, new ArrayList<Position>(posList));
				}
				return true;
			}
		}
	
		return false;
	}
}
