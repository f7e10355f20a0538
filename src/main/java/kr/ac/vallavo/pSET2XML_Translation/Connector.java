/*
 * Models a wire junction whose type code 0–8 selects one of nine shapes. forwardDir lists the
 * directions a signal may continue after entering from a given direction, and toString draws the
 * shape. The junction computes no logic, so its ST method returns null and its Verilog and
 * setSource methods return an empty string.
 */
package kr.ac.vallavo.pSET2XML_Translation;

import java.util.LinkedList;
import java.util.List;

public class Connector extends PLCUnit{
	/**
	 * The type code fixes both the drawn glyph and the set of open sides that forwardDir uses.
	 */
	int type;	//	(0)╋, (1)┫, (2)┣, (3)┻, (4)┳, (5)┏, (6)┓, (7)┛, (8)┗
	
	public static final String RIGHT = "→";
	public static final String LEFT = "←";
	public static final String UP = "↑";
	public static final String DOWN = "↓";
	
	public Connector(int c){
		this.type = c;
	}
	@Override
	public String toString() {
		switch(type){
		case 0: return "╋";
		case 1: return "┫";
		case 2: return "┣";
		case 3: return "┻";
		case 4: return "┳";
		case 5: return "┏";
		case 6: return "┓";
		case 7: return "┛";
		case 8: return "┗";
		}
		// Shown for type codes outside 0–8.
		return "?!";
	}
	
	/**
	 * Example: type 5 (┏) entered while moving LEFT starts with [RIGHT, DOWN], drops RIGHT as the
	 * way back, and returns [DOWN]. If no side is removed, a mismatch notice is printed but the
	 * full list is still returned. Unknown type codes return null.
	 */
	public List<String> forwardDir(String dir){
		List<String> dirs = new LinkedList<String>();
		switch(this.type){
		case 0:	dirs.add(RIGHT); 	dirs.add(LEFT); 	dirs.add(UP); 	dirs.add(DOWN);	break;		
		case 1: dirs.add(LEFT); 	dirs.add(UP); 		dirs.add(DOWN);						break;
		case 2: dirs.add(RIGHT);	dirs.add(UP); 		dirs.add(DOWN);						break;
		case 3: dirs.add(RIGHT); 	dirs.add(LEFT);		dirs.add(UP);						break;
		case 4: dirs.add(RIGHT); 	dirs.add(LEFT);		dirs.add(DOWN);						break;
		case 5:	dirs.add(RIGHT); 	dirs.add(DOWN);										break;
		case 6:	dirs.add(LEFT); 	dirs.add(DOWN);										break;
		case 7:	dirs.add(LEFT); 	dirs.add(UP);										break;
		case 8:	dirs.add(RIGHT); 	dirs.add(UP);										break;
		default: return null;
		}
		// 들어온 방향으로는 되돌아가지 않음
		if(!dirs.remove(opposite(dir))){
			System.out.print("Direction not matched: ");
		}
		System.out.println(dir+this.toString()+dirs);
		return dirs;
	}
	
	/**
	 * Uses reference comparison, so dir must be one of the four constants itself; any other string
	 * gives null.
	 */
	String opposite(String dir){
		if(dir==RIGHT) return LEFT;
		if(dir==LEFT) return RIGHT;
		if(dir==UP) return DOWN;
		if(dir==DOWN) return UP;
		return null;
	}
	
	@Override
	public String toST(int indent, boolean inv) {
		return null;
	}

	@Override
	public String setSource(PLCUnit src, String part, boolean inv) {
		return "";
		
	}
	
	@Override
	public String toVerilogExpr(int indent, String outNodeName, String oriOutNodeName) {
		return "";
	}
	
	@Override
	public int calculateType() {
		return 0;
	}

}
