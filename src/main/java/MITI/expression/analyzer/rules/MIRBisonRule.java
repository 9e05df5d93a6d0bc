/*
 * Matches the front of a buffer of lexer tokens against a pattern of words and, on a full match,
 * folds those tokens into one grammar token. match reports NONE, PARTIAL or EXACT without changing
 * the buffer; isBetterMatch ranks competing rules; processRule then removes the matched tokens
 * from the same buffer. processRule relies on an EXACT match having been found first, since it
 * removes tokens without checking them. Both match and processRule skip white space only after the
 * first pattern token, so they walk the same tokens.
 */
package MITI.expression.analyzer.rules;

import MITI.expression.analyzer.engine.MIRToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A rewrite rule of the tokens given to the grammar: a pattern of lexer tokens, separated by single
 * spaces, becomes one grammar token with the rule's code. The replacement text names the pattern
 * tokens as ${1}, ${2}...; an empty replacement keeps the words of the matched tokens. White space
 * and comments between the pattern tokens are skipped and kept in the original text.
 */
public class MIRBisonRule
{
	/**
	 * How far the buffered tokens match a rule.
	 */
	public enum MatchType
	{
		/** The tokens differ from the pattern. */
		NONE,
		/** The tokens match the start of the pattern; more tokens are needed. */
		PARTIAL,
		/** The tokens match the whole pattern. */
		EXACT
	}

	/** The lexer code of white space and comments. */
	private static final int SPACE = 256;

	private final String text;
	private final String replacement;
	private final int code;
	private final int flags;
	/**
	 * Built once by the constructor; its size is the word count that isBetterMatch compares.
	 */
	private final List<MIRRuleToken> pattern = new ArrayList<>();

	public MIRBisonRule(String text, String replacement, int code)
	{
		this(text, replacement, code, 0);
	}

	/**
	 * @param text the pattern
	 * @param replacement the text of the token produced
	 * @param code the grammar code of the token produced
	 * @param flags parser flags that must all be set for the rule to apply
	 */
	public MIRBisonRule(String text, String replacement, int code, int flags)
	{
		this.text = text;
		this.replacement = replacement;
		this.code = code;
		this.flags = flags;
		// For example, "a b c" gives three pattern tokens.
		for (String word : text.split(" "))
			pattern.add(new MIRRuleToken(word));
	}

	public String getText()
	{
		return text;
	}

	public int getCode()
	{
		return code;
	}

	/**
	 * Matches the buffered lexer tokens against the pattern.
	 *
	 * @param tokens the buffered tokens, the first one being the next token
	 * @param keywords the words of the rules, which a &lt;NAME&gt; does not match
	 * @param parserFlags the current parser flags
	 * @return how far the tokens match
	 */
	public MatchType match(List<MIRToken> tokens, HashSet<String> keywords, int parserFlags)
	{
		// Every flag bit of the rule must be set: for rule flags 0b101 and parser flags 0b100 the
		// AND is 0b100, so the rule does not apply; flags 0 always pass.
		if ((parserFlags & flags) != flags)
			return MatchType.NONE;
		int index = 0;
		for (MIRRuleToken ruleToken : pattern)
		{
			index = skipSpaces(tokens, index);
			// Running out of buffered tokens before the pattern ends is not a failure; PARTIAL
			// lets the caller buffer more tokens first.
			if (index >= tokens.size())
				return MatchType.PARTIAL;
			MIRToken token = tokens.get(index++);
			// A token with code zero or below never matches any pattern word.
			if (token.getCode() <= 0 || !ruleToken.match(token, keywords))
				return MatchType.NONE;
		}
		return MatchType.EXACT;
	}

	/**
	 * A rule matching more tokens is better; of two rules matching as many, the first one loaded.
	 *
	 * @param other the best rule so far, or null
	 * @return true when this rule is better
	 */
	public boolean isBetterMatch(MIRBisonRule other)
	{
		// Strictly greater, so a rule of equal length never replaces the best one found so far.
		return other == null || pattern.size() > other.pattern.size();
	}

	/**
	 * Takes the matched tokens out of the buffer and gives the token that replaces them.
	 *
	 * @param tokens the buffered tokens, which match this rule exactly
	 * @return the grammar token
	 */
	public MIRToken processRule(List<MIRToken> tokens)
	{
		List<MIRToken> matched = new ArrayList<>();
		StringBuilder originalText = new StringBuilder();
		MIRToken first = null;
		for (int i = 0; i < pattern.size(); i++)
		{
			MIRToken token = tokens.remove(0);
			// Uses the same i > 0 rule as skipSpaces, so the tokens removed here are exactly those
			// match walked; skipped spaces go only into the original text.
			while (token.getCode() == SPACE && i > 0)
			{
				originalText.append(token.getOriginalText());
				token = tokens.remove(0);
			}
			if (first == null)
				first = token;
			originalText.append(token.getOriginalText());
			matched.add(token);
		}
		String newText;
		if (replacement.isEmpty())
		{
			StringBuilder words = new StringBuilder();
			for (MIRToken token : matched)
			{
				if (words.length() > 0)
					words.append(' ');
				words.append(token.getText());
			}
			newText = words.toString();
		}
		else
		{
			newText = replacement;
			// For example, "${2} ${1}" over matched texts "a" and "b" gives "b a".
			for (int i = matched.size(); i > 0; i--)
				newText = newText.replace("${" + i + "}", matched.get(i - 1).getText());
		}
		// The new token takes the position of the first matched token.
		return new MIRToken(newText, originalText.toString(), code, first.getLine(), first.getColumn());
	}

	private static int skipSpaces(List<MIRToken> tokens, int index)
	{
		while (index > 0 && index < tokens.size() && tokens.get(index).getCode() == SPACE)
			index++;
		return index;
	}
}
