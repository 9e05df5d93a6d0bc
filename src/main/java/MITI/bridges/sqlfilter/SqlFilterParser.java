/*
 * Parses a comma- or semicolon-separated name filter into FilterItems with IN, NOT_IN, LIKE or
 * NOT_LIKE operators. splitFilterItems cuts the input at delimiters outside single quotes, keeping
 * doubled apostrophes intact. splitItem breaks each piece into words around a quoted part.
 * createFilterItem picks the operator from the word count, a leading NOT and whether the condition
 * holds a quote or "%". Malformed input throws IllegalStateException, and progress is written to
 * the debug log.
 */
package MITI.bridges.sqlfilter;

import MITI.messages.MIRModelBridge.BLIB;

import java.util.ArrayList;
import java.util.List;

public class SqlFilterParser
{
  public static enum FilterOperatorType
  {
    IN,
    NOT_IN,
    LIKE,
    NOT_LIKE,
    REGEXP,      
    NOT_REGEXP;
  }

  /**
   * One parsed condition, with its surrounding quotes removed and a flag that records whether they
   * were present.
   */
  public class FilterItem
  {
    private FilterOperatorType operator;
    private boolean quoted;
    private String condition;

    public FilterItem(FilterOperatorType operator, boolean quoted, String condition)
    {
      this.operator = operator;
      this.quoted = quoted;
      this.condition = condition;
    }
    public boolean equals(FilterOperatorType op)
    {
      return this.operator.equals(op);
    }

    public String getCondition()
    {
      return this.condition;
    }

    public boolean isQuoted()
    {
      return this.quoted;
    }

    public FilterOperatorType getOperator()
    {
      return this.operator;
    }

  }

  /**
   * input is set only by the parsing constructor; the delimiter and quote-check fields default to
   * ",;" and true.
   */
  String input = null;
  private List<FilterItem> filters = new ArrayList<FilterItem>();
  private boolean isQuoteMarkControlled = true;
  private String delimiters = ",;";
  
  public SqlFilterParser(String input) 
  {
    this.input = input.trim();
    // A lone "%" means match everything, so it gives an empty list, which the printer treats as
    // accept-all.
    if (!this.input.equalsIgnoreCase("%")) filters = parse();
    else filters = new ArrayList<FilterItem>();
  }

  /**
   * Builds a splitter only: nothing is parsed and input stays null, so callers use
   * splitFilterItems directly.
   */
  public SqlFilterParser(String delimiters,boolean isQuoteMarkControlled) 
  {
    this.delimiters = delimiters;
    this.isQuoteMarkControlled = isQuoteMarkControlled;
  }
  
  public List<String> splitFilterItems(String input)
  {
    /*
     * Doubled apostrophes are replaced by a character
     * seldom used in table or schema names and restored afterwards.
     * 
     * Leading white space is removed and runs of white space are collapsed
     */

    char[] tokenCandidate = { '`','~','&','<','>' };
    String pattern = null;
    
    // Picks the first candidate character absent from the input as a placeholder for doubled
    // apostrophes; the input must be non-null, and if all five characters occur it throws.
    for (char c: tokenCandidate)
    {
      int k = input.indexOf(c);
      if (k == -1) 
      {
        pattern = String.valueOf(c);
        break;
      }
    }

    if (pattern == null)
    {
      throw new IllegalStateException("Can't determine a quote delimiter for [" + input + "]");
    }

    List<String> res = new ArrayList<String>();
    // Doubled apostrophes become the placeholder so they are not taken as quote marks; then
    // leading white space is dropped and each run of white space becomes one space.
    String source = input.replaceAll("''",pattern).replaceAll("^\\s*", "").replaceAll("\\s+"," ");
    int k = source.indexOf('\'');

    if (k == -1)
    /*
     *  if no quotes then split by the delimiter
     */
    {
      // Empty pieces from adjacent or trailing delimiters are dropped, so "a,,b;" yields "a" and
      // "b".
      String[] arr = source.split(String.format("[%s]",this.delimiters));

      for (String s: arr)
      {
        if (!s.isEmpty()) res.add(s);
      }
    }
    else
    /*
     *  parse characters, every delimiter character, not inside quotes, is a item boundary
     */
    {
      char [] ainp = source.toCharArray();
      int k0 = -1;
      boolean inside = false;

      // Trace of "a, 'b,c' ,d": the comma at 1 yields "a"; the comma inside the quotes is ignored;
      // the comma at 9 yields " 'b,c' "; the last character ends the token "d". After trimming,
      // the result is "a", "'b,c'" and "d".
      for (int i = 0; i < ainp.length; i++)
      {
        char ch = ainp[i];

        if (inside) 
        /* inside quotes */
        {
          if (ch == '\'')
          {
            inside = false;
            
            if (i == ainp.length - 1)
            {
              k0 = testEndLine(res,source, k0, i);
            }
          }
        }
        else
        /* outside quotes */
        {
          if (ch == '\'')
          {
            // An opening quote must follow a space or delimiter, so "x'y'" is rejected at its
            // first quote when the check is on.
            if (isQuoteMarkControlled && i > 0 && ainp[i - 1] != ' ' && !isDelimiter(ainp[i - 1]))
              {
                throw new IllegalStateException("Wrong start text quote mark at position " + i + " for [" + source + "]");
              }
            inside = true;
          }
          else if (isDelimiter(ch))
          {
            String substring = source.substring(k0 + 1,i);
            
            if (!substring.trim().isEmpty())
              res.add(substring);
            k0 = i;
          }
          else if (i == ainp.length - 1)
          {
            k0 = testEndLine(res,source, k0, i);
          }
        }
      }

      // If scanning produced no token, the whole source is kept as a single item; an unclosed
      // quote still throws just after this.
      if (res.size() == 0 && !source.isEmpty())
      {
        res.add(source);
        BLIB.DBG_DEBUG.log("The source input filter was not parsed");
      }

      if (inside) 
      {
        throw new IllegalStateException("A text quote mark was opened, but not closed [" + source + "]");
      }
    }

    StringBuilder sb = new StringBuilder();

    for (int i = 0; i < res.size(); i++)
    {
      // Trims each token and turns the placeholder back into a doubled apostrophe.
      String substitute = res.get(i).trim().replaceAll(pattern,"''");

      res.set(i,substitute);
      sb.append("[" + substitute + "]");

      if (i != res.size() - 1) sb.append(", ");
    }

    if (sb.length() != 0)
    {
      BLIB.DBG_DEBUG.log("The Filter tokens: " + sb);
    }

    return res;
  }

  private boolean isDelimiter(char ch)
  {
    int k = delimiters.indexOf(ch);
    return k != -1;
  }

  private static int testEndLine(List<String> dest,String source,int k,int i)
  {
    dest.add(source.substring(k + 1));
    k = i;
    return k;
  }
  
  /**
   * Keeps everything from the first to the last quote as one word and splits the text on either
   * side at spaces. For example, "NOT 'A B'" gives "NOT" and "'A B'". A text with a single quote
   * mark is kept whole.
   */
  private List<String> splitItem(String text)
  {
    List<String> res = new ArrayList<String>();
    int firstQuote = text.indexOf('\'');
    int lastQuote = text.lastIndexOf('\'');

    if (lastQuote > firstQuote)
    {
      List<String> head = parseWords(text,0,firstQuote);
      List<String> end = parseWords(text,lastQuote + 1,text.length());
      String lastItem = text.substring(firstQuote,lastQuote + 1);

      res.addAll(head);
      res.add(lastItem);
      res.addAll(end);
    }
    else if (firstQuote == -1 && lastQuote == -1)
    {
      text = text.trim();
      res = parseWords(text,0,text.length());
    }
    else res.add(text);

    return res;
  }

  
  /**
   * Returns the words between start and end split at single spaces; an empty range gives an empty
   * list, and a trailing empty word is dropped.
   */
  private List<String> parseWords(String text,int start,int end)
  {
    List<String> res = new ArrayList<String>();

    if (start == end) return res;

    char [] arr = text.toCharArray();
    int k0 = -1;

    for (int i = start; i < end; i++)
    {
      if (arr[i] == ' ') 
      {
        res.add(text.substring(k0 + 1,i));
        k0 = i;
      }
    }

    if (k0 == -1)
    {
      res.add(text.substring(start,end));
    }
    else
    {
      String substring = text.substring(k0 + 1,end);

      if (!substring.trim().isEmpty()) res.add(substring);
    }

    return res;
  }

  protected List<FilterItem> parse()
  {
    List<FilterItem> filters = new ArrayList<FilterItem>();
    
    // Empty input yields no filters; items from which no filter can be built are logged and
    // skipped.
    if (!input.isEmpty())
    {
      List<String> filterItems = splitFilterItems(input);
      BLIB.DBG_DEBUG.log("The Filter items:"); 

      for (String item: filterItems)
      {
        List<String> lst = splitItem(item);
        FilterItem filterItem = createFilterItem(lst);
        
        if (filterItem != null)
        {
          BLIB.DBG_DEBUG.log("\tOperator '" + filterItem.operator + "' Condition [" + filterItem.getCondition() + "] Items:" + lst); 
          filters.add(filterItem);
        }
        else if (!item.isEmpty())
        {
          BLIB.DBG_DEBUG.log("\tCan't create a Filter from [" + item + "]"); 
        }
      }
    }

    return filters;
  }

  protected boolean isQuoted(String input)
  {
    return (input.startsWith("'") && (input.endsWith("'")));
  }

  /**
   * The last word is the condition. A leading NOT on a two-word item negates it, and other
   * multi-word shapes throw. An empty word list gives null.
   */
  protected FilterItem createFilterItem(List<String> filterItems)
  {
    FilterItem resp = null;
    
    if (filterItems.size() > 0)
    {
      int lastIndex = filterItems.size() - 1;
      boolean isLikeCondition = false;
      String lastFilteElement = filterItems.get(lastIndex);
      boolean isQuoted = isQuoted(lastFilteElement);
      String condition = lastFilteElement.replaceFirst("^'", "").replaceFirst("'$", "");

      // A quote or "%" left inside the condition after stripping the outer quotes makes it a LIKE
      // condition.
      if (condition.matches(".*['%].*"))
      {
        isLikeCondition = true;
      }

      if (isLikeCondition)
      {
        if (filterItems.size() > 1)
        {
          String firstFilteElement = filterItems.get(0);

          // NOT_LIKE needs the second word to equal the condition word, so "NOT A%" works; "NOT
          // LIKE 'A%'" throws, because "LIKE" differs from "'A%'".
          if (firstFilteElement.equalsIgnoreCase("NOT"))
          {
            if (filterItems.get(1).equalsIgnoreCase(lastFilteElement))
            {
              resp = new FilterItem(FilterOperatorType.NOT_LIKE, isQuoted,condition);
            }
            else
            {
              throw new IllegalStateException("Wrong filter syntax [" + firstFilteElement + "]");
            }
          }
          else
          {
            throw new IllegalStateException("Wrong operator [" + firstFilteElement + "]");
          }

        }
        else
        {
          resp = new FilterItem(FilterOperatorType.LIKE, isQuoted,condition);
        }
      }
      else 
      {
        // A plain name can have at most two words, and then only in the form NOT name, which gives
        // NOT_IN; a single word gives IN.
        if (filterItems.size() > 1)
        {
          if (filterItems.size() > 2)
          {
             throw new IllegalStateException("Wrong table or schema name structure [" + filterItems + "]");
          }

          if (filterItems.get(0).equalsIgnoreCase("NOT"))
          {
            resp = new FilterItem(FilterOperatorType.NOT_IN, isQuoted,condition); 
          }
          else
          {
            throw new IllegalStateException("Wrong table or schema name [" + filterItems + "]");
          }
        }
        else
        {
          resp = new FilterItem(FilterOperatorType.IN, isQuoted,condition);
        }
      }
    }

    return resp;
  }

  public List<FilterItem> getFilterNodes()
  {
    return filters;
  }
}
