/*
 * Lexer of the Teradata FastLoad expressions: JFlex specification of MIRTeradataFastLoadFlexLexer.
 * Token codes: 256 white space, 258 word, 261 date, 262 decimal, 263 integer, 264 real,
 * 265 string, 267 comment, 268 option line, 270 quoted name; any other character is its own code.
 */
package MITI.expression.analyzer.lexer;

import MITI.expression.analyzer.engine.MIRParserOptions;

%%

%class MIRTeradataFastLoadFlexLexer
%extends MIRFlexLexer
%int
%unicode
%line
%ctorarg MIRParserOptions options
%init{
	super(options);
%init}

%{
	private final java.util.Stack<Integer> states = new java.util.Stack<Integer>();

	@Override
	protected void init(java.io.Reader in)
	{
		yyreset(in);
		states.clear();
	}

	@Override
	protected int getLineNumber()
	{
		int line = yyline + 1;
		for (int i = zzStartRead; i < zzMarkedPos; i++)
			if (zzBuffer[i] == '\n')
				line++;
		return line;
	}

	@Override
	protected char[] matchText()
	{
		return zzBuffer;
	}

	@Override
	protected int matchLength()
	{
		return zzMarkedPos - zzStartRead;
	}

	@Override
	protected int matchPos()
	{
		return zzStartRead;
	}

	private void push(int state)
	{
		states.push(yystate());
		yybegin(state);
	}

	private void pop()
	{
		yybegin(states.isEmpty() ? YYINITIAL : states.pop());
	}

	/** A whole match as one token. */
	private int token(int code)
	{
		text.set(matchText());
		originalText.set(matchText());
		return code;
	}

	/** Opens a quoted token: its text is what comes between the quotes. */
	private void open(int state)
	{
		push(state);
		text.empty();
		originalText.set(matchText());
	}

	/** Closes a quoted token. */
	private int close(int code)
	{
		pop();
		originalText.append(matchText());
		return code;
	}
%}

WHITE = [ \t\f\r\n]+
DIGIT = [0-9]
NAME = [[:letter:]_] [[:letter:]_$0-9]*
INTEGER = {DIGIT}+
DECIMAL = {DIGIT}+ "." {DIGIT}* | "." {DIGIT}+
REAL = ({DIGIT}+ ("." {DIGIT}*)? | "." {DIGIT}+) [eE] [+-]? {DIGIT}+

%state QUOTE_STRING DQUOTE BQUOTE_NAME SBRACKET_NAME STAR_COMMENT POUND_DATE

%%

<YYINITIAL> {
	{WHITE}            { text.empty(); originalText.set(matchText()); return 256; }
	"--" [^\r\n]*        { return token(267); }
	"//" [^\r\n]*        { return token(267); }
	"/*"                 { open(STAR_COMMENT); }
	{REAL}             { return token(264); }
	{DECIMAL}          { return token(262); }
	{INTEGER}          { return token(263); }
	{NAME}             { return token(258); }
	"'"                  { open(QUOTE_STRING); }
	"\""                 { open(DQUOTE); }
	"`"                  { open(BQUOTE_NAME); }
	"["                  { if (!options.supportSquareBracketName()) return token('['); open(SBRACKET_NAME); }
	"#"                  { if (!options.supportPoundDate()) return token('#'); open(POUND_DATE); }
	[^]                  { return token(matchText()[matchPos()]); }
}

<QUOTE_STRING> {
	"''"                 { text.append("'"); originalText.append(matchText()); }
	\\ [^]               { if (options.supportBackslashEscaping()) text.append(String.valueOf(yycharat(1))); else { yypushback(1); text.append(matchText()); } originalText.append(matchText()); }
	"'"                  { return close(265); }
	[^'\\]+             { text.append(matchText()); originalText.append(matchText()); }
}

<DQUOTE> {
	"\"\""               { text.append("\""); originalText.append(matchText()); }
	"\""                 { return close((options.supportDoubleQuoteString() ? 265 : 270)); }
	[^\"]+               { text.append(matchText()); originalText.append(matchText()); }
}

<BQUOTE_NAME> {
	"``"                 { text.append("`"); originalText.append(matchText()); }
	"`"                  { return close(270); }
	[^`]+                { text.append(matchText()); originalText.append(matchText()); }
}

<SBRACKET_NAME> {
	"]]"                 { text.append("]"); originalText.append(matchText()); }
	"]"                  { return close(270); }
	[^\]]+               { text.append(matchText()); originalText.append(matchText()); }
}

<STAR_COMMENT> {
	"*/"                 { return close(267); }
	[^*]+ | "*"          { originalText.append(matchText()); }
}

<POUND_DATE> {
	"#"                  { return close(261); }
	[^#]+                { text.append(matchText()); originalText.append(matchText()); }
}

<QUOTE_STRING, DQUOTE, BQUOTE_NAME, SBRACKET_NAME, STAR_COMMENT, POUND_DATE> <<EOF>> { yybegin(YYINITIAL); return originalText.length() > 0 ? 258 : YYEOF; }
