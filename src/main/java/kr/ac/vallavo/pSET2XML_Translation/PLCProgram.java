/*
 * Loads a project from an XML file through PLCModel and writes a copy back out. It then flattens
 * every FBD and LD body into lists of input variables, output variables and blocks. Next it walks
 * the incoming connections of each output variable and each block input pin. Each connection's
 * referenced local id is resolved against those lists, and the source and destination name, pin,
 * negation, position and kind are recorded in a ConnectionInfo entry. loadXML must run first,
 * because the lookup methods and printConnectionInfo only read the lists it fills.
 */
package kr.ac.vallavo.pSET2XML_Translation;

import java.io.File;
import java.util.ArrayList;

import garmelio.inf.type.IConnection;
import garmelio.inf.type.group.fbd.IBlock;
import garmelio.inf.type.group.fbd.IInVariable;
import garmelio.inf.type.group.fbd.IInVariableInBlock;
import garmelio.inf.type.group.fbd.IOutVariable;
import garmelio.inf.type.group.fbd.IOutVariableInBlock;
import garmelio.model.ProjectImpl;
import garmelio.type.Position;
import garmelio.type.body.FBD;
import garmelio.type.body.LD;
import garmelio.xml.PLCModel;
import garmelio.xml.XMLWriter;

public class PLCProgram {
	
	/**
	 * Stays null until loadXML reads a file. The loops in loadXML dereference it, which is why the
	 * catch rethrows while it is still null instead of falling through.
	 */
	ProjectImpl PLCProject = null;
	
	String name;
	
	/**
	 * The three element lists are filled by loadXML from every FBD and LD body. They are only
	 * appended to, so a second loadXML call adds a second copy of each element.
	 */
	ArrayList<IInVariable> inputVariables = new ArrayList<IInVariable>();
	
	ArrayList<IOutVariable> outputVariables = new ArrayList<IOutVariable>();
	
	ArrayList<IBlock> blocks = new ArrayList<IBlock>();
	
	/**
	 * One entry per incoming connection found by loadXML: output-variable connections come first,
	 * then block-input connections in block order.
	 */
	ArrayList<ConnectionInfo> connection = new ArrayList<ConnectionInfo>();
	
	FBDContainer fbd;
	
	LDContainer ld;
	
	
	/**
	 * Linear scan with no early exit, so when several blocks share a local id the last one in list
	 * order is returned. Returns null when none match.
	 */
	public IBlock getBlockByLocalID(long id){		
		IBlock rtBlock = null;
		for(IBlock block : blocks){
			if(block.getLocalID() == id){
				rtBlock = block;
			}
		}
		return rtBlock;		
	}
	
	/**
	 * Same scan as getBlockByLocalID over the input variables: the last match wins, and null is
	 * returned when the id is absent.
	 */
	public IInVariable getInVariableByLocalID(long id){		
		IInVariable rtInVariable = null;
		for(IInVariable inVariable : inputVariables){
			if(inVariable.getLocalID() == id){
				rtInVariable = inVariable;
			}
		}
		return rtInVariable;		
	}
	
	/**
	 * Same scan over the output variables: the last match wins, and null is returned when the id
	 * is absent.
	 */
	public IOutVariable getOutVariableByLocalID(long id){		
		IOutVariable rtOutVariable = null;
		for(IOutVariable outVariable : outputVariables){
			if(outVariable.getLocalID() == id){
				rtOutVariable = outVariable;
			}
		}
		return rtOutVariable;		
	}
	
	/**
	 * Searches blocks first, then input variables, then output variables, so an id present in more
	 * than one list resolves to the block. Returns null when no list has it. A found element is
	 * looked up twice, once for the test and once for the value.
	 */
	public Object getElementByLocalID(long id){
		Object obj = null;
		if(getBlockByLocalID(id) != null){
			obj = getBlockByLocalID(id);
		}else if(getInVariableByLocalID(id) != null){
			obj = getInVariableByLocalID(id);
		}else if(getOutVariableByLocalID(id) != null){
			obj = getOutVariableByLocalID(id);
		}
		
		return obj;
		
	}
	
	/**
	 * Builds one line per ConnectionInfo in list order: From name and position, two tabs, then To
	 * name and position. Returns an empty string before loadXML runs or when no connections were
	 * found.
	 */
	public String printConnectionInfo(){
		String rtString = "";
		for(ConnectionInfo conn: connection){
			rtString += "[From]: ";
			rtString += conn.from.name;
			rtString += conn.from.pos.toString();
			rtString += "\t\t[To]: ";
			rtString += conn.to.name;
			rtString += conn.to.pos.toString();
			rtString += "\n";
		}
		return rtString;
	}
	

	/**
	 * Reads the project at filePath and writes it to a fixed output path, then builds the element
	 * lists and the connection list. A read failure surfaces as IllegalArgumentException with the
	 * cause attached.
	 */
	public void loadXML(String filePath){
		
		try{
			File file = new File(filePath);
			PLCProject = (ProjectImpl) PLCModel.readFromXML(file);
			
			// Relative path, resolved against the working directory of the running process.
			File outFile = new File("src/kr/ac/vallavo/plcverifier/sample_out.xml");
			XMLWriter.writeToXML(PLCProject, outFile);
			
		} catch(Exception e){			
			// Only a failed write leaves a project read; a file that cannot be read is reported.
			if (PLCProject == null) throw new IllegalArgumentException("Cannot read " + filePath, e);
		}
		
		for(int i=0; i< PLCProject.getPOUs().size(); i++){
			// Body types other than the exact strings FBD and LD are skipped, so their elements
			// never enter the lists or the connections.
			if(PLCProject.getPOUs().get(i).getBodyType().equals("FBD")){
				FBD fbd = (FBD) PLCProject.getPOUs().get(i).getBody();
				inputVariables.addAll(fbd.getInVariables());
				outputVariables.addAll(fbd.getOutVariables());
				blocks.addAll(fbd.getBlocks());
				
			}else if(PLCProject.getPOUs().get(i).getBodyType().equals("LD")){
				LD ld = (LD) PLCProject.getPOUs().get(i).getBody();
				inputVariables.addAll(ld.getInVariables());
				outputVariables.addAll(ld.getOutVariables());
				blocks.addAll(ld.getBlocks());
			}
		}
		
		// First pass: connections ending at output variables. The element lists must be complete
		// before this point, because references are resolved across the merged elements of all
		// POUs.
		for(IOutVariable output : outputVariables){
			
			for(IConnection conn : output.getConnectionPointIn().getConnections()){
				
				ConnectionInfo connInfo = new ConnectionInfo();
				
				// A referenced id that is neither a block nor an input variable, such as another
				// output variable, leaves the from fields as ConnectionInfo created them.
				Object obj = getElementByLocalID(conn.getRefLocalID());
				
				if(obj instanceof IBlock){
					IBlock block = (IBlock) getElementByLocalID(conn.getRefLocalID());
					connInfo.from.name = block.getInstanceName()+"."+conn.getFormalParam();
					connInfo.from.formalParameter = conn.getFormalParam();
					// Finds the source block's output pin named by the connection's formal
					// parameter; if none matches, negation and position stay unset. Position
					// example: a block at (100, 40) with pin offset (60, 20) gives (160, 60).
					for(IOutVariableInBlock OUT: block.getOutVariables()){
						if(OUT.getFormalParameter().equals(conn.getFormalParam())){
							connInfo.from.negated = OUT.isNegated();
							connInfo.from.pos = new Position(-1, -1);
							connInfo.from.pos.setX(block.getPosition().getX() + OUT.getConnectionPointOut().getRelativePosition().getX());
							connInfo.from.pos.setY(block.getPosition().getY() + OUT.getConnectionPointOut().getRelativePosition().getY());
						}
					}
					
					connInfo.from.refLocalId = conn.getRefLocalID();
					connInfo.from.type = "FFB";
				}else if(obj instanceof IInVariable){
					IInVariable inVariable = (IInVariable) getElementByLocalID(conn.getRefLocalID());
					connInfo.from.name = inVariable.getExpression();
					connInfo.from.formalParameter = "";
					connInfo.from.negated = inVariable.isNegated();
					connInfo.from.pos = new Position(inVariable.getPosition());
					connInfo.from.refLocalId = conn.getRefLocalID();
					connInfo.from.type = "inVariable";
					
				}
				connInfo.to.name = output.getExpression();
				connInfo.to.localId = output.getLocalID();
				connInfo.to.negated = output.isNegated();
				// Destination position is the first point of the output's first connection, so
				// every connection into this output gets that same point.
				connInfo.to.pos = new Position(output.getConnectionPointIn().getConnections().get(0).getPositions().get(0));
				connInfo.to.type = "outVariable";
				
				
				connection.add(connInfo);
			}
			
		}
		
		// Second pass: connections ending at block input pins. The destination is named
		// instance.pin, such as TON1.IN, and is identified by the block's local id plus
		// formalParameter.
		for(IBlock block : blocks){
			for(IInVariableInBlock IN : block.getInVariables()){				
				for(IConnection conn : IN.getConnectionPointIn().getConnections()){
					
					ConnectionInfo connInfo = new ConnectionInfo();
					
					Object obj = getElementByLocalID(conn.getRefLocalID());
					
					if(obj instanceof IBlock){
						IBlock fromBlock = (IBlock) getElementByLocalID(conn.getRefLocalID());
						connInfo.from.name = fromBlock.getInstanceName() +"."+conn.getFormalParam();
						connInfo.from.formalParameter = conn.getFormalParam();
						for(IOutVariableInBlock OUT: fromBlock.getOutVariables()){
							if(OUT.getFormalParameter().equals(conn.getFormalParam())){
								connInfo.from.negated = OUT.isNegated();
								connInfo.from.pos = new Position(-1, -1);
								connInfo.from.pos.setX(fromBlock.getPosition().getX() + OUT.getConnectionPointOut().getRelativePosition().getX());
								connInfo.from.pos.setY(fromBlock.getPosition().getY() + OUT.getConnectionPointOut().getRelativePosition().getY());
							}
						}
						connInfo.from.refLocalId = conn.getRefLocalID();
						connInfo.from.type = "FFB";
					}else if(obj instanceof IInVariable){
						IInVariable inVariable = (IInVariable) getElementByLocalID(conn.getRefLocalID());
						connInfo.from.name = inVariable.getExpression();
						connInfo.from.formalParameter = "";
						connInfo.from.negated = inVariable.isNegated();
						connInfo.from.pos = new Position(inVariable.getPosition());
						connInfo.from.refLocalId = conn.getRefLocalID();
						connInfo.from.type = "inVariable";
						
					}
					connInfo.to.name = block.getInstanceName() + "." + IN.getFormalParameter();
					connInfo.to.formalParameter = IN.getFormalParameter();
					connInfo.to.localId = block.getLocalID();
					connInfo.to.negated = IN.isNegated();
					// As in the first pass, the position comes from the pin's first connection,
					// whichever connection is being recorded.
					connInfo.to.pos = new Position(IN.getConnectionPointIn().getConnections().get(0).getPositions().get(0));
					connInfo.to.type = "FFB";
					
					
					connection.add(connInfo);
				}
			}
		}
		
		
	}


	/**
	 * Returns an empty string; printConnectionInfo provides the readable dump of connections.
	 */
	@Override
	public String toString(){
		return "";
	}
	
	

}
