/*
 * Rewrites one lexer token into one or more tokens built from the rule's replacement words. match
 * tests a token, and processRule appends the replacement tokens to a buffer; it does not remove
 * the matched token itself.
 */
package MITI.expression.analyzer.rules;

import MITI.expression.analyzer.engine.MIRToken;

import java.util.List;

/**
 * A rewrite rule of one lexer token: a token whose text is the rule's text, in any case, is
 * replaced by the tokens of the replacement, whose words are separated by single spaces. The first
 * word keeps the original text of the token; a word takes the code of its form (a single character
 * its own code, &lt;INT&gt; a number, any other word a name), or the rule's code for the first word
 * when one is given.
 */
public class MIRFlexRule
{
	private final String text;
	private final String replacement;
	private final int code;

	public MIRFlexRule(String text, String replacement)
	{
		this(text, replacement, 0);
	}

	public MIRFlexRule(String text, String replacement, int code)
	{
		this.text = text;
		this.replacement = replacement;
		this.code = code;
	}

	/**
	 * @param token a lexer token
	 * @return true when the rule applies to the token
	 */
	public boolean match(MIRToken token)
	{
		// A token with code 256, the code MIRBisonRule skips as white space, never matches.
		return token.getCode() != 256 && text.equalsIgnoreCase(token.getText());
	}

	/**
	 * Adds the tokens of the replacement to the buffer.
	 *
	 * @param token the matched token
	 * @param tokens the buffer
	 */
	public void processRule(MIRToken token, List<MIRToken> tokens)
	{
		String[] words = replacement.split(" ");
		for (int i = 0; i < words.length; i++)
		{
			String word = words[i];
			// A code of 0 means no override, so with replacement "x y" and code 300, x gets 300
			// and y gets MIRRuleToken.getCode("y").
			int wordCode = i == 0 && code != 0 ? code : MIRRuleToken.getCode(word);
			String wordText = wordCode == 263 ? "1" : word;
			// Every new token shares the matched token's position, but only the first carries its
			// original text, so joining the original texts reproduces the source once.
			tokens.add(new MIRToken(wordText, i == 0 ? token.getOriginalText() : "", wordCode, token.getLine(), token.getColumn()));
		}
	}
}
