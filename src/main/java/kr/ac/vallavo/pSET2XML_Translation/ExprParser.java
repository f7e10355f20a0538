/*
 * Recursive-descent parser that turns a token stream of integers, variables, parentheses and
 * binary operators into an AST. Each operator is the root over its operands. Precedence runs from
 * loosest to tightest through expr (AND, OR), expr3 (comparisons), expr2 (+, -), expr1 (*, /) and
 * atom. Each rule leaves its subtree in the shared returnAST field, and its caller reads that
 * field right after the call. On a syntax error a rule reports it, skips ahead to a token in its
 * own recovery set and leaves returnAST null.
 */
package kr.ac.vallavo.pSET2XML_Translation;

import antlr.ASTFactory;
import antlr.ASTPair;
import antlr.LLkParser;
import antlr.NoViableAltException;
import antlr.ParserSharedInputState;
import antlr.RecognitionException;
import antlr.TokenBuffer;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.collections.AST;
import antlr.collections.impl.BitSet;

public class ExprParser extends LLkParser
       implements ExprParserTokenTypes
 {

/**
 * Each constructor sets the token names and an AST factory, so any of them yields a parser that is
 * ready to use.
 */
protected ExprParser(TokenBuffer tokenBuf, int k) {
  super(tokenBuf,k);
  tokenNames = _tokenNames;
  buildTokenTypeASTClassMap();
  astFactory = new ASTFactory(getTokenTypeToASTClassMap());
}

/**
 * Uses two tokens of lookahead, the same default as the other public constructors.
 */
public ExprParser(TokenBuffer tokenBuf) {
  this(tokenBuf,2);
}

protected ExprParser(TokenStream lexer, int k) {
  super(lexer,k);
  tokenNames = _tokenNames;
  buildTokenTypeASTClassMap();
  astFactory = new ASTFactory(getTokenTypeToASTClassMap());
}

public ExprParser(TokenStream lexer) {
  this(lexer,2);
}

public ExprParser(ParserSharedInputState state) {
  super(state,2);
  tokenNames = _tokenNames;
  buildTokenTypeASTClassMap();
  astFactory = new ASTFactory(getTokenTypeToASTClassMap());
}

	/**
	 * Entry rule and loosest level. AND and OR share this one level and group left to right, so "a
	 * AND b OR c" becomes OR(AND(a,b),c).
	 */
	public final void expr() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST expr_AST = null;
		
		try {      // for error handling
			expr3();
			astFactory.addASTChild(currentAST, returnAST);
			{
			_loop3:
			do {
				switch ( LA(1)) {
				case AND:
				{
					{
					AST tmp13_AST = null;
					tmp13_AST = astFactory.create(LT(1));
					// makeASTRoot puts the operator above the tree built so far. The next operand
					// then becomes its second child, and this is what makes chains
					// left-associative.
					astFactory.makeASTRoot(currentAST, tmp13_AST);
					match(AND);
					}
					break;
				}
				case OR:
				{
					{
					AST tmp14_AST = null;
					tmp14_AST = astFactory.create(LT(1));
					astFactory.makeASTRoot(currentAST, tmp14_AST);
					match(OR);
					}
					break;
				}
				default:
				{
					break _loop3;
				}
				}
				expr3();
				astFactory.addASTChild(currentAST, returnAST);
			} while (true);
			}
			// Reached only when no exception was thrown. After an error expr_AST stays null, so
			// the caller receives a null subtree.
			expr_AST = (AST)currentAST.root;
		}
		catch (RecognitionException ex) {
			reportError(ex);
			// recover skips tokens until one in the given set appears, so parsing can resume where
			// an enclosing rule expects to continue.
			recover(ex,_tokenSet_0);
		}
		returnAST = expr_AST;
	}
	
	public final void expr3() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST expr3_AST = null;
		
		try {      // for error handling
			expr2();
			astFactory.addASTChild(currentAST, returnAST);
			{
			_loop6:
			do {
				// This single range test covers all six comparison operators. It works only while
				// EQ through LE keep the contiguous values 6 to 11.
				if (((LA(1) >= EQ && LA(1) <= LE))) {
					{
					switch ( LA(1)) {
					case EQ:
					{
						AST tmp15_AST = null;
						tmp15_AST = astFactory.create(LT(1));
						astFactory.makeASTRoot(currentAST, tmp15_AST);
						match(EQ);
						break;
					}
					case NEQ:
					{
						AST tmp16_AST = null;
						tmp16_AST = astFactory.create(LT(1));
						astFactory.makeASTRoot(currentAST, tmp16_AST);
						match(NEQ);
						break;
					}
					case GT:
					{
						AST tmp17_AST = null;
						tmp17_AST = astFactory.create(LT(1));
						astFactory.makeASTRoot(currentAST, tmp17_AST);
						match(GT);
						break;
					}
					case LT:
					{
						AST tmp18_AST = null;
						tmp18_AST = astFactory.create(LT(1));
						astFactory.makeASTRoot(currentAST, tmp18_AST);
						match(LT);
						break;
					}
					case GE:
					{
						AST tmp19_AST = null;
						tmp19_AST = astFactory.create(LT(1));
						astFactory.makeASTRoot(currentAST, tmp19_AST);
						match(GE);
						break;
					}
					case LE:
					{
						AST tmp20_AST = null;
						tmp20_AST = astFactory.create(LT(1));
						astFactory.makeASTRoot(currentAST, tmp20_AST);
						match(LE);
						break;
					}
					default:
					{
						// Unreachable while the range test above and this switch list the same
						// tokens. It remains as a guard in case the two drift apart.
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					}
					expr2();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break _loop6;
				}
				
			} while (true);
			}
			expr3_AST = (AST)currentAST.root;
		}
		catch (RecognitionException ex) {
			reportError(ex);
			recover(ex,_tokenSet_1);
		}
		returnAST = expr3_AST;
	}
	
	public final void expr2() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST expr2_AST = null;
		
		try {      // for error handling
			expr1();
			astFactory.addASTChild(currentAST, returnAST);
			{
			_loop9:
			do {
				// Additive level. Trace "a + 2 * b": expr1 returns a, PLUS becomes the root, then
				// expr1 returns MUL(2,b) as the second child, giving PLUS(a, MUL(2,b)).
				if ((LA(1)==PLUS||LA(1)==MINUS)) {
					{
					switch ( LA(1)) {
					case PLUS:
					{
						AST tmp21_AST = null;
						tmp21_AST = astFactory.create(LT(1));
						astFactory.makeASTRoot(currentAST, tmp21_AST);
						match(PLUS);
						break;
					}
					case MINUS:
					{
						AST tmp22_AST = null;
						tmp22_AST = astFactory.create(LT(1));
						astFactory.makeASTRoot(currentAST, tmp22_AST);
						match(MINUS);
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					}
					expr1();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break _loop9;
				}
				
			} while (true);
			}
			expr2_AST = (AST)currentAST.root;
		}
		catch (RecognitionException ex) {
			reportError(ex);
			recover(ex,_tokenSet_2);
		}
		returnAST = expr2_AST;
	}
	
	public final void expr1() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST expr1_AST = null;
		
		try {      // for error handling
			atom();
			astFactory.addASTChild(currentAST, returnAST);
			{
			_loop12:
			do {
				// Multiplicative level, which binds tighter than + and -. "a - b - c" therefore
				// parses at expr2 as MINUS(MINUS(a,b),c), not as MINUS(a, MINUS(b,c)).
				if ((LA(1)==MUL||LA(1)==DIV)) {
					{
					switch ( LA(1)) {
					case MUL:
					{
						AST tmp23_AST = null;
						tmp23_AST = astFactory.create(LT(1));
						astFactory.makeASTRoot(currentAST, tmp23_AST);
						match(MUL);
						break;
					}
					case DIV:
					{
						AST tmp24_AST = null;
						tmp24_AST = astFactory.create(LT(1));
						astFactory.makeASTRoot(currentAST, tmp24_AST);
						match(DIV);
						break;
					}
					default:
					{
						throw new NoViableAltException(LT(1), getFilename());
					}
					}
					}
					atom();
					astFactory.addASTChild(currentAST, returnAST);
				}
				else {
					break _loop12;
				}
				
			} while (true);
			}
			expr1_AST = (AST)currentAST.root;
		}
		catch (RecognitionException ex) {
			reportError(ex);
			recover(ex,_tokenSet_3);
		}
		returnAST = expr1_AST;
	}
	
	public final void atom() throws RecognitionException, TokenStreamException {
		
		returnAST = null;
		ASTPair currentAST = new ASTPair();
		AST atom_AST = null;
		
		try {      // for error handling
			switch ( LA(1)) {
			case INT:
			{
				AST tmp25_AST = null;
				tmp25_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp25_AST);
				match(INT);
				atom_AST = (AST)currentAST.root;
				break;
			}
			case VAR:
			{
				AST tmp26_AST = null;
				tmp26_AST = astFactory.create(LT(1));
				astFactory.addASTChild(currentAST, tmp26_AST);
				match(VAR);
				atom_AST = (AST)currentAST.root;
				break;
			}
			case LPAREN:
			{
				// The parentheses are matched but never added to the tree. Grouping survives only
				// as nesting, so "(a + b) * c" yields MUL(PLUS(a,b),c).
				match(LPAREN);
				expr();
				astFactory.addASTChild(currentAST, returnAST);
				match(RPAREN);
				atom_AST = (AST)currentAST.root;
				break;
			}
			default:
			{
				// Any token that cannot start an operand lands here, including a missing operand
				// after an operator.
				throw new NoViableAltException(LT(1), getFilename());
			}
			}
		}
		catch (RecognitionException ex) {
			reportError(ex);
			recover(ex,_tokenSet_4);
		}
		returnAST = atom_AST;
	}
	
	
	/**
	 * Indexed by token type number, so the order must match ExprParserTokenTypes.
	 */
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
	
	protected void buildTokenTypeASTClassMap() {
		// Leaves no per-token node-class map, so the factory builds every node from the one
		// default class.
		tokenTypeToASTClassMap=null;
	};
	
	/**
	 * Recovery sets, one per rule, stored as bit masks over token types and passed to recover in
	 * the matching catch block.
	 */
	private static final long[] mk_tokenSet_0() {
		long[] data = { 524288L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_0 = new BitSet(mk_tokenSet_0());
	private static final long[] mk_tokenSet_1() {
		long[] data = { 524336L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_1 = new BitSet(mk_tokenSet_1());
	private static final long[] mk_tokenSet_2() {
		long[] data = { 528368L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_2 = new BitSet(mk_tokenSet_2());
	private static final long[] mk_tokenSet_3() {
		long[] data = { 540656L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_3 = new BitSet(mk_tokenSet_3());
	private static final long[] mk_tokenSet_4() {
		long[] data = { 589808L, 0L};
		return data;
	}
	public static final BitSet _tokenSet_4 = new BitSet(mk_tokenSet_4());
	
	}
