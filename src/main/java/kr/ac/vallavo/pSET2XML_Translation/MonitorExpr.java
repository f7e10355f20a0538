package kr.ac.vallavo.pSET2XML_Translation;

import antlr.CommonAST;

import java.io.StringReader;
import java.util.Map;

/**
 * Evaluates an expression string to an int against the variable values in env. Every calc call
 * lexes and parses expr again, then hands the tree to an ExprTreeWalker built with env.
 */
public class MonitorExpr {
	Map<String,Integer> env;
	String expr;

	public MonitorExpr(Map<String,Integer> env, String expr){
		this.env = env;
		this.expr = expr;
	}
	public int calc(int cycle) throws Exception {	// the parsed tree is printed only when cycle is 0
		ExprLexer lexer = new ExprLexer(new StringReader(expr));
		ExprParser parser = new ExprParser(lexer);
		// Any lexer or parser failure propagates out as the declared Exception.
		parser.expr();
		CommonAST t = (CommonAST)parser.getAST();
		if(cycle==0)
			System.out.println("Parsed: "+ t.toStringTree());
		ExprTreeWalker walker = new ExprTreeWalker(this.env);
		return walker.expr(t);
	}
	public static int calc(Map<String,Integer> env, String expr,int cycle) throws Exception {	// static version
		// Builds a throwaway instance, so nothing is cached between calls.
		return (new MonitorExpr(env, expr)).calc(cycle);
	}
	
}
