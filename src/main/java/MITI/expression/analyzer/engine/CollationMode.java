package MITI.expression.analyzer.engine;

/**
 * How a language compares names.
 */
public enum CollationMode
{
	/** Names are compared ignoring case. */
	CaseInsensitive,
	/** Names are compared with their case. */
	CaseSensitive,
	/** Quoted names are compared with their case, others ignoring case. */
	QuotedCaseSensitive
}
