/*
 * Token type numbers shared by the parser and the tree walker. The comparison operators EQ to LE
 * must stay consecutive, because the parser tests them as one range.
 */
package kr.ac.vallavo.pSET2XML_Translation;

public interface ExprParserTokenTypes {
	int EOF = 1;
	int NULL_TREE_LOOKAHEAD = 3;
	int AND = 4;
	int OR = 5;
	int EQ = 6;
	int NEQ = 7;
	int GT = 8;
	int LT = 9;
	int GE = 10;
	int LE = 11;
	int PLUS = 12;
	int MINUS = 13;
	int MUL = 14;
	int DIV = 15;
	int INT = 16;
	int VAR = 17;
	int LPAREN = 18;
	int RPAREN = 19;
	int WS = 20;
	int DIGIT = 21;
	int CHAR = 22;
}
