package MITI.bridges.sqlscript.util;

import MITI.util.Tuple;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base class for literal tokenizing algorithms. It collects the supported literal patterns, comment patterns and
 * escape pairs, matches them against the input and returns the next literal.
 */
public abstract class LiteralTokenizerBase {

  /**
   * Represents a matching unit (i.e., a literal pattern or a comment block) by recording the beginning and the ending
   * patterns. Also records an escape character which, when preceding a beginning pattern, prevents it from matching.
   */
  static class MatchingUnit {
    final String begin;
    final String end;
    final char escape;

    private MatchingUnit(String begin, String end, char escape) {
      this.begin = begin;
      this.end = end;
      this.escape = escape;
    }

  }

  // The new line character
  static char NEW_LINE ='\n';

  // Collection of white spaces
  static Set<Character> spaces = new HashSet<>();

  // Characters delimiting words into tokens.
  static Set<Character> wordDelimiters = new HashSet<>();

  static {
    spaces.add(' ');
    spaces.add('\t');
    spaces.add('\r');
    spaces.add(NEW_LINE);

    wordDelimiters.addAll(spaces);
    wordDelimiters.add(')');
    wordDelimiters.add('(');
    wordDelimiters.add('=');
    wordDelimiters.add(';');
    wordDelimiters.add('/');
    wordDelimiters.add(',');
    wordDelimiters.add('.');
  }

  // The input text from which to pull literal patterns.
  String input;

  // Collection of all literal patterns, organized into maps indexed by their first characters to easily search and
  // match.
  Map<Character, Map<String, MatchingUnit>> patternPrefixes = new HashMap<>();

  // A collection of all comment patterns, organized as maps indexing by the first characters to easily search and
  // match.
  Map<Character, Map<String, MatchingUnit>> commentPrefixes = new HashMap<>();

  // Escaping mechanism, keyed by the starting symbol. The tuple records the terminating symbol and the escaping
  // symbol. A new line also ends the escaped text when the terminating symbol is missing.
  Map<Character, Tuple<Character, Character>> escape = new HashMap<>();

  // A collection of symbols that can terminate a literal, even in the absence of terminating character.
  Set<Character> literalTerminators = new HashSet<>();

  // Current active comment.
  MatchingUnit currComment = null;

  // Current reading position in the input.
  private int currIndx;

  // Start and end positions of the last matched literal.
  private int[] currMatchingPosition;

  /**
   * Return the collection of characters used to delimit words.
   */
  public static Set<Character> getWordDelimiters() {
    // This returns the shared static set, so changes are seen by every tokenizer.
    return wordDelimiters;
  }

  /**
   * Constructor that takes the text of the script as input
   */
  LiteralTokenizerBase(String input) {
    this.input = input;
  }

  /**
   * Sets new input
   */
  public void setInput(String input) {
    this.input = input;
  }

  /**
   * Add a new literal pattern pair to be matched.
   */
  public void addPatternPair(String begin, String end) {
    if(begin == null) {
      return;
    }
    MatchingUnit pattern = new MatchingUnit(begin, (end != null) ? end : "", (char) 0);
    // A null end is stored as "", which marks an open-ended pattern that stops at a literal
    // terminator or at the end of input. The escape is (char) 0, so only a preceding NUL character
    // blocks this pattern.
    Map<String, MatchingUnit> map = patternPrefixes.get(begin.charAt(0));
    // The begin pattern must be non-empty, because charAt(0) throws on an empty string. A later
    // pair with the same begin replaces the earlier one.
    if(map == null) {
      map = new HashMap<>();
      patternPrefixes.put(begin.charAt(0), map);
    }

    map.put(pattern.begin, pattern);
  }

  /**
   * Add a new comment pattern pair to be matched.
   */
  public void addComment(String begin, String end, char escape) {
    if(begin == null) {
      return;
    }
    MatchingUnit pattern = new MatchingUnit(begin, (end != null) ? end : "", escape);
    Map<String, MatchingUnit> map = commentPrefixes.get(begin.charAt(0));
    if(map == null) {
      commentPrefixes.put(begin.charAt(0), map = new HashMap<>());
    }

    map.put(pattern.begin, pattern);
  }

  /**
   * Add a new escape pair to ignore terminating pattern or comment prefix pattern.
   */
  public void addEscapePair(char start, char terminator, char escapeChar) {
    // Each start symbol keeps one pair, so a later call for the same start replaces the earlier
    // one.
    escape.put(start, new Tuple<>(terminator, escapeChar));
  }

  /**
   * Returns the next literal found in the input, or null if there is none.
   */
  public String getNext() {
    if(input == null || input.isEmpty()) {
      return null;
    }

    Tuple<Character, Character> textPair = null;
    MatchingUnit matchingUnit = null;
    int matchStart = -1;
    // currIndx is kept between calls, so each call resumes right after the previous literal or
    // terminator.
    for(; currIndx < input.length(); currIndx++) {

      char indxChar = input.charAt(currIndx);
      int indexToMove = 0;
      // If currently reading in text literal
      if(textPair != null) {
        // Stop when reaching the closing text delimiter or a new line; skip the escaped text delimiter (i.e. two
        // consecutive double or single quotes).
        if(indxChar == textPair.obj2 && input.length() > currIndx + 1 && textPair.obj1.charValue() == input.charAt
          (currIndx + 1)) {
          currIndx++;
        } else if(NEW_LINE == indxChar || textPair.obj1.charValue() == indxChar) {
          textPair = null;
        }
      } else if(escape.containsKey(indxChar)) {
        // Start of an escape pair
        textPair = escape.get(indxChar);
        matchingUnit = null;
        matchStart = -1;
      } else if(matchingUnit != null) {
        // Matching Units have begun.
        if (match(Arrays.asList(matchingUnit.end), input, currIndx) != null) {
          // Found a closing pattern, match succeeds. Extract and return the literal.
          String ret = input.substring(matchStart + matchingUnit.begin.length(), currIndx);
          currIndx += matchingUnit.end.length();
          currMatchingPosition = new int[] {matchStart, currIndx};

          return ret;
        } else if(literalTerminators.isEmpty() || literalTerminators.contains(indxChar)) {
          // in the case there is no matching ending pattern but current pattern is to be a terminator.
          // Only match valid terminating symbol.
          if(matchingUnit.end.isEmpty()) {
            // The terminator is not consumed, so the next call scans it again.
            currMatchingPosition = new int[] {matchStart, currIndx};

            return input.substring(matchStart + matchingUnit.begin.length(), currIndx);
          } else {
            // A pattern that needs a closing pattern is dropped when a terminator comes first.
            matchingUnit = null;
            matchStart = -1;
          }
        }
      }
      // Currently reading inside a comment block
      else if(currComment != null) {
        if(match(Arrays.asList(currComment.end), input, currIndx) != null) {
          // Found the closing comment pattern, skip past it.
          currIndx += currComment.end.length() - 1;
          matchStart = currIndx;
          currComment = null;
        }
      } else {

        // Comment and pattern beginnings are looked for only outside quoted text, open patterns
        // and comments.
        Map<String, MatchingUnit> map = commentPrefixes.get(indxChar);

        // Matching Comment begin patterns
        if(map != null) {
          String comment = match(map.keySet(), input, currIndx);
          MatchingUnit unit = map.get(comment);
          // The currIndx == 0 check avoids reading before the start of the input.
          if(unit != null && (currIndx == 0 || input.charAt(currIndx - 1) != unit.escape)) {
            // Found starting pattern, skip through rest of it.
            currComment = unit;
            indexToMove = comment.length() - 1;
            matchStart = currIndx;
          }
        }

        // A matching pattern at current position. Set the matchStart to that position; the pointer is moved no
        // further than the rest of the pattern.

        map = patternPrefixes.get(indxChar);
        if(map != null) {
          String pattern = match(map.keySet(), input, currIndx);
          matchingUnit = map.get(pattern);
          if(matchingUnit != null && (currIndx == 0 || input.charAt(currIndx - 1) != matchingUnit.escape)) {
            // Found String literal beginning pattern.
            matchStart = currIndx;
            indexToMove = indexToMove > pattern.length() - 1 ? pattern.length() - 1 : indexToMove;
          }
        }
        currIndx += indexToMove;
      }

    }

    // In the case there is no matching ending pattern but current pattern is to be a terminator.
    // Only match valid terminating symbol.
    if(matchingUnit != null) {
      // At end of input, an open-ended pattern returns the rest of the text. One that needs a
      // closing pattern yields null.
      if(matchingUnit.end.isEmpty()) {
        currMatchingPosition = new int[] {matchStart, currIndx};
        return input.substring(matchStart + matchingUnit.begin.length(), currIndx);
      } else {
        // matching failed, return.
        currMatchingPosition = null;
        return null;
      }
    }

    // matching failed, return.
    currMatchingPosition = null;

    return null;
  }

  /**
   * This returns {begin position, position after the literal}, or null after a call that found
   * nothing.
   */
  public int[] getCurrentMatchingPosition() {
    return currMatchingPosition;
  }

  /**
   * Search the candidate texts for the longest match with the input
   * @param candidates
   * The candidates texts to match
   * @param input
   * The input text in which to look at
   * @param associatedPosition
   * The position in input from which to look at
   * @return
   * The longest match
   */
  static String match(Collection<String> candidates, String input, int associatedPosition) {
    String candidate = null;
    // Candidates are copied because removing items from a caller's map keySet would delete map
    // entries.
    List<String> tmpCandidates = new ArrayList<>(candidates);
    // Narrow down the candidates character by character against the input.
    int indx = 0;
    while (indx + associatedPosition < input.length() && !tmpCandidates.isEmpty()) {
      Iterator<String> it = tmpCandidates.iterator();
      char charInInput = input.charAt(associatedPosition + indx);
      while (it.hasNext()) {
        String unit = it.next();
        // Drop candidates that are empty or no longer match
        if (unit.isEmpty() || unit.charAt(indx) != charInInput) {
          it.remove();
        } else if(indx == unit.length() - 1) {
          if(candidate == null || candidate.length() < unit.length()) {
            candidate = unit;
          }
          it.remove();
        }
      }
      indx++;
    }

    // This is the longest candidate fully present at the position, or null. For example, "-" and
    // "--" against "--x" give "--".
    return candidate;
  }
}
