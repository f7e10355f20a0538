package kr.ac.vallavo.pSET2XML_Translation;

import antlr.CommonAST;

import java.io.StringReader;
import java.util.Map;

public class MonitorExpr {
	Map<String,Integer> env;
	String expr;

	public MonitorExpr(Map<String,Integer> e, String str){
		this.env = e;
		this.expr = str;
	}
	/**
	 * Each call lexes and parses expr again. Parse and evaluation errors propagate as Exception.
	 */
	public int calc(int cnt) throws Exception {	// the parsed tree is printed only when cnt is 0
		ExprLexer lexer = new ExprLexer(new StringReader(expr));
		ExprParser parser = new ExprParser(lexer);
		parser.expr();
		CommonAST t = (CommonAST)parser.getAST();
		if(cnt==0)
			System.out.println("Parsed: "+ t.toStringTree());
		// Variables in expr are resolved against env.
		ExprTreeWalker walker = new ExprTreeWalker(this.env);
		return walker.expr(t);
	}
	public static int calc(Map<String,Integer> e, String str,int cnt) throws Exception {	// static version
		return (new MonitorExpr(e, str)).calc(cnt);
	}
	
}
