/*
 * Evaluates a parsed expression tree to an int, looking up variable values in a caller-supplied
 * map. Comparisons and logic yield 1 or 0, and any nonzero operand counts as true. The recursive
 * expr method hands back the next sibling through _retTree, so a parent can read its two children
 * one after the other.
 */
package kr.ac.vallavo.pSET2XML_Translation;

import antlr.NoViableAltException;
import antlr.RecognitionException;
import antlr.TreeParser;
import antlr.collections.AST;

import java.util.Map;

public class ExprTreeWalker extends TreeParser
       implements ExprParserTokenTypes
 {
	/**
	 * Variable name to value lookup for VAR leaves, read-only here.
	 */
	Map<String, Integer> env;
	
	public ExprTreeWalker(Map<String, Integer> environment) {
		env = environment;
	}

public ExprTreeWalker() {
  tokenNames = _tokenNames;
}

	/**
	 * Trace "a + 2 * b" with a=3 and b=4: PLUS evaluates a to 3, then MUL(2,b) gives 8, so the
	 * result is 11. "x > 1 AND y" with x=5 and y=0 yields AND(1,0), which is 0.
	 */
	public final int  expr(AST _t) throws RecognitionException{
		
		int rslt = 0;
		
		AST expr_AST_in = (_t == ASTNULL) ? null : (AST)_t;
		AST i = null;
		AST v = null;
		
		int lval, rval;
		
		
		try {      // for error handling
			// A null subtree becomes ASTNULL, which has no case below and so is reported as a
			// recognition error.
			if (_t==null) _t=ASTNULL;
			switch ( _t.getType()) {
			case AND:
			{
				// Save the operator node, evaluate its first and then its second child, and
				// finally step to the operator's own sibling. Any extra children are skipped
				// without being evaluated.
				AST __t29 = _t;
				AST tmp1_AST_in = (AST)_t;
				match(_t,AND);
				_t = _t.getFirstChild();
				lval=expr(_t);
				_t = _retTree;
				rval=expr(_t);
				_t = _retTree;
				_t = __t29;
				_t = _t.getNextSibling();
				// Both operands are always evaluated, so there is no short-circuit. Example: 2 AND
				// 3 gives 1, and 0 OR 0 gives 0.
				rslt = lval!=0&&rval!=0?1:0;
				break;
			}
			case OR:
			{
				AST __t30 = _t;
				AST tmp2_AST_in = (AST)_t;
				match(_t,OR);
				_t = _t.getFirstChild();
				lval=expr(_t);
				_t = _retTree;
				rval=expr(_t);
				_t = _retTree;
				_t = __t30;
				_t = _t.getNextSibling();
				rslt = lval==0&&rval==0?0:1;
				break;
			}
			case EQ:
			{
				AST __t31 = _t;
				AST tmp3_AST_in = (AST)_t;
				match(_t,EQ);
				_t = _t.getFirstChild();
				lval=expr(_t);
				_t = _retTree;
				rval=expr(_t);
				_t = _retTree;
				_t = __t31;
				_t = _t.getNextSibling();
				rslt = lval==rval?1:0;
				break;
			}
			case NEQ:
			{
				AST __t32 = _t;
				AST tmp4_AST_in = (AST)_t;
				match(_t,NEQ);
				_t = _t.getFirstChild();
				lval=expr(_t);
				_t = _retTree;
				rval=expr(_t);
				_t = _retTree;
				_t = __t32;
				_t = _t.getNextSibling();
				rslt = lval!=rval?1:0;
				break;
			}
			case GT:
			{
				AST __t33 = _t;
				AST tmp5_AST_in = (AST)_t;
				match(_t,GT);
				_t = _t.getFirstChild();
				lval=expr(_t);
				_t = _retTree;
				rval=expr(_t);
				_t = _retTree;
				_t = __t33;
				_t = _t.getNextSibling();
				rslt = lval>rval?1:0;
				break;
			}
			case LT:
			{
				AST __t34 = _t;
				AST tmp6_AST_in = (AST)_t;
				match(_t,LT);
				_t = _t.getFirstChild();
				lval=expr(_t);
				_t = _retTree;
				rval=expr(_t);
				_t = _retTree;
				_t = __t34;
				_t = _t.getNextSibling();
				rslt = lval<rval?1:0;
				break;
			}
			case GE:
			{
				AST __t35 = _t;
				AST tmp7_AST_in = (AST)_t;
				match(_t,GE);
				_t = _t.getFirstChild();
				lval=expr(_t);
				_t = _retTree;
				rval=expr(_t);
				_t = _retTree;
				_t = __t35;
				_t = _t.getNextSibling();
				rslt = lval>=rval?1:0;
				break;
			}
			case LE:
			{
				AST __t36 = _t;
				AST tmp8_AST_in = (AST)_t;
				match(_t,LE);
				_t = _t.getFirstChild();
				lval=expr(_t);
				_t = _retTree;
				rval=expr(_t);
				_t = _retTree;
				_t = __t36;
				_t = _t.getNextSibling();
				rslt = lval<=rval?1:0;
				break;
			}
			case PLUS:
			{
				AST __t37 = _t;
				AST tmp9_AST_in = (AST)_t;
				match(_t,PLUS);
				_t = _t.getFirstChild();
				lval=expr(_t);
				_t = _retTree;
				rval=expr(_t);
				_t = _retTree;
				_t = __t37;
				_t = _t.getNextSibling();
				rslt = lval+rval;
				break;
			}
			case MINUS:
			{
				AST __t38 = _t;
				AST tmp10_AST_in = (AST)_t;
				match(_t,MINUS);
				_t = _t.getFirstChild();
				lval=expr(_t);
				_t = _retTree;
				rval=expr(_t);
				_t = _retTree;
				_t = __t38;
				_t = _t.getNextSibling();
				rslt = lval-rval;
				break;
			}
			case MUL:
			{
				AST __t39 = _t;
				AST tmp11_AST_in = (AST)_t;
				match(_t,MUL);
				_t = _t.getFirstChild();
				lval=expr(_t);
				_t = _retTree;
				rval=expr(_t);
				_t = _retTree;
				_t = __t39;
				_t = _t.getNextSibling();
				rslt = lval*rval;
				break;
			}
			case DIV:
			{
				AST __t40 = _t;
				AST tmp12_AST_in = (AST)_t;
				match(_t,DIV);
				_t = _t.getFirstChild();
				lval=expr(_t);
				_t = _retTree;
				rval=expr(_t);
				_t = _retTree;
				_t = __t40;
				_t = _t.getNextSibling();
				// Integer division truncates toward zero, so 7/2 is 3 and -7/2 is -3. A zero
				// divisor throws ArithmeticException, which the catch below does not handle.
				rslt = lval/rval;
				break;
			}
			case INT:
			{
				i = (AST)_t;
				match(_t,INT);
				_t = _t.getNextSibling();
				// Text outside the int range makes parseInt throw NumberFormatException, which is
				// not caught here.
				rslt = Integer.parseInt(i.getText());
				break;
			}
			case VAR:
			{
				v = (AST)_t;
				match(_t,VAR);
				_t = _t.getNextSibling();
				// An unknown name is reported on standard error and counts as 0, so evaluation
				// goes on rather than failing.
				Integer value = env.get(v.getText());
				if (value == null) {
					System.err.println("Unknown variable: " + v);
					rslt = 0;
				}
				else {
					rslt =value;
				}
				break;
			}
			default:
			{
				throw new NoViableAltException(_t);
			}
			}
		}
		catch (RecognitionException ex) {
			reportError(ex);
			// After an error, rslt keeps whatever it held, 0 if no case finished, and the walk
			// moves past the bad node.
			if (_t!=null) {_t = _t.getNextSibling();}
		}
		_retTree = _t;
		return rslt;
	}
	
	
	public static final String[] _tokenNames = {
		"<0>",
		"EOF",
		"<2>",
		"NULL_TREE_LOOKAHEAD",
		"AND",
		"OR",
		"EQ",
		"NEQ",
		"GT",
		"LT",
		"GE",
		"LE",
		"PLUS",
		"MINUS",
		"MUL",
		"DIV",
		"INT",
		"VAR",
		"LPAREN",
		"RPAREN",
		"WS",
		"DIGIT",
		"CHAR"
	};
	
	}
