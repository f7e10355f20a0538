package kr.ac.vallavo.pSET2XML_Translation;

import antlr.CommonToken;
import antlr.NoViableAltForCharException;
import antlr.Token;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.TokenStreamIOException;
import antlr.TokenStreamRecognitionException;

import java.io.IOException;
import java.io.Reader;

/**
 * Lexer for ExprParser. INT is a run of digits. VAR starts with a letter, '_' or '.' and goes on
 * with those and digits, so counterexample names such as "U1.Y" are one token. White space is
 * skipped. A character that starts no token, or a lone '&', '|', '=' or '!', throws a
 * TokenStreamRecognitionException, which the parser passes on.
 */
public class ExprLexer implements TokenStream, ExprParserTokenTypes {
	Reader in;
	/** The next character, -1 at the end, or -2 before the first read */
	int c = -2;
	/** Column of c, counting from 1 */
	int col = 0;

	public ExprLexer(Reader in) {
		this.in = in;
	}

	void advance() throws TokenStreamException {
		try {
			c = in.read();
			col++;
		} catch (IOException e) {
			throw new TokenStreamIOException(e);
		}
	}

	static boolean isDigit(int ch) {
		return '0' <= ch && ch <= '9';
	}

	static boolean isChar(int ch) {
		return ('a' <= ch && ch <= 'z') || ('A' <= ch && ch <= 'Z') || ch == '_' || ch == '.';
	}

	Token token(int type, String text, int column) {
		Token t = new CommonToken(type, text);
		t.setLine(1);
		t.setColumn(column);
		return t;
	}

	public Token nextToken() throws TokenStreamException {
		if (c == -2)
			advance();
		while (c == ' ' || c == '\t' || c == '\r' || c == '\n')
			advance();
		int start = col;
		if (c == -1)
			return token(Token.EOF_TYPE, null, start);
		if (isDigit(c) || isChar(c)) {
			int type = isDigit(c) ? INT : VAR;
			StringBuilder text = new StringBuilder();
			while (isDigit(c) || (type == VAR && isChar(c))) {
				text.append((char)c);
				advance();
			}
			return token(type, text.toString(), start);
		}
		char first = (char)c;
		advance();
		switch (first) {
		case '+': return token(PLUS, "+", start);
		case '-': return token(MINUS, "-", start);
		case '*': return token(MUL, "*", start);
		case '/': return token(DIV, "/", start);
		case '(': return token(LPAREN, "(", start);
		case ')': return token(RPAREN, ")", start);
		case '>': return c == '=' ? pair(GE, ">=", start) : token(GT, ">", start);
		case '<': return c == '=' ? pair(LE, "<=", start) : token(LT, "<", start);
		case '&': if (c == '&') return pair(AND, "&&", start); break;
		case '|': if (c == '|') return pair(OR, "||", start); break;
		case '=': if (c == '=') return pair(EQ, "==", start); break;
		case '!': if (c == '=') return pair(NEQ, "!=", start); break;
		}
		throw new TokenStreamRecognitionException(
				new NoViableAltForCharException(first, null, 1, start));
	}

	/** Consumes the second character of a two-character operator. */
	Token pair(int type, String text, int start) throws TokenStreamException {
		advance();
		return token(type, text, start);
	}
}
