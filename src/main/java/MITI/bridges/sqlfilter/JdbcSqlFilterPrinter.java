/*
 * Decides whether a name passes a filter parsed by SqlFilterParser. init sorts the parsed items
 * into exact include, exact exclude, LIKE include and LIKE exclude lists. isPrinted then checks a
 * name against them in a fixed priority, using exact or case-insensitive comparison according to
 * the sensitivity chosen at construction.
 */
package MITI.bridges.sqlfilter;

import MITI.bridges.sqlfilter.SqlFilterParser.FilterItem;
import MITI.bridges.sqlfilter.SqlFilterParser.FilterOperatorType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class JdbcSqlFilterPrinter extends SqlFilterPrinter
{
  private List<String> fullNames  = new ArrayList<String>();
  private List<String> fullNamesNot  = new ArrayList<String>();
  private List<FilterItem> likeNames  = new ArrayList<SqlFilterParser.FilterItem>();
  private List<FilterItem> likeNamesNot  = new ArrayList<SqlFilterParser.FilterItem>();

  public JdbcSqlFilterPrinter(SqlFilterParser parser,TargetType tt) 
  {
    this(parser,tt,true);
  }
 
  public JdbcSqlFilterPrinter(SqlFilterParser parser,TargetType tt,boolean sensitive) 
  {
    super(parser,tt,sensitive);
    // Takes the parsed items once, so changes made to the parser after construction are not seen
    // here.
    filters = parser.getFilterNodes();
    init();
  }

  /**
   * REGEXP and NOT_REGEXP items fall through every branch and take no part in matching.
   */
  private void init()
  {
    for (FilterItem filter: filters)
    {
      FilterOperatorType op = filter.getOperator();

      if (op == FilterOperatorType.IN)
      {
        fullNames.add(filter.getCondition());
      }
      else if (op == FilterOperatorType.NOT_IN)
      {
        fullNamesNot.add(filter.getCondition());
      }
      else if (op == FilterOperatorType.LIKE)
      {
        likeNames.add(filter);
      }
      else if (op == FilterOperatorType.NOT_LIKE)
      {
        likeNamesNot.add(filter);
      }
    }
  }

  public List<String> getFullNamesNodes()
  {
    return fullNames;
  }
  
  public boolean isPrinted(String text)
  {
    // With no usable filter items, every name is accepted.
    if ((likeNames.size() + likeNamesNot.size() + fullNames.size() + fullNamesNot.size()) == 0) return true;

    boolean fullMatch = doesListContainName(fullNames,text);
    boolean fullExcept = doesListContainName(fullNamesNot,text);
    boolean likeMatch = findLikePattern(likeNames,text);
    boolean likeExcept = findLikePattern(likeNamesNot,text);

    // Exact include beats exact exclude, which beats LIKE include, which beats LIKE exclude. For
    // example, with filters "A%, NOT AB", the name "AB" is rejected and "AC" is accepted.
    if (fullMatch)
    {
      return true;
    }

    if (fullExcept)
    {
      return false;
    }

    if (likeMatch)
    {
      return true;
    }

    if (likeExcept)
    {
      return false;
    }
    
    // A name that matches nothing is accepted only when some exclusion exists: with "A, NOT B",
    // "C" passes, but with "A" alone, "C" is rejected.
    return (likeNamesNot.size() > 0 || fullNamesNot.size() > 0); 
  }

  private boolean findLikePattern(List<FilterItem> list,String text)
  {
    boolean res = false;
    
    for (FilterItem ifres: list)
    {
      String cond = ifres.getCondition();
      String pattern = null;
      
      // "%ab%" becomes "^.*ab.*$", "%ab" becomes "^.*ab$", "ab%" becomes "^ab.*$", and "ab" becomes "^ab$",
      // with "ab" matched literally except that "_" matches any one character and "%" any run of characters.
      if (cond.startsWith("%")) if (cond.endsWith("%"))
      {
        pattern = "^.*" + quoteLike(cond.replaceAll("^%|%$","")) + ".*$";
      } 
      else pattern = "^.*" + quoteLike(cond.replaceFirst("^%","")) + "$"; else if (cond.endsWith("%")) pattern = "^" + quoteLike(cond.replaceFirst("%$","")) + ".*$"; else pattern = "^" + quoteLike(cond) + "$";

      if (!isCaseSensitive)
      {
        pattern = "(?i)" + pattern;
      }
      // String.matches must match the whole name, and the loop stops at the first pattern that
      // matches.
      res = text.matches(pattern);

      if (res) break;
    }
 
    return res;
  }

  private static String quoteLike(String s)
  {
    StringBuilder sb = new StringBuilder();
    // Splitting on the boundaries around "_" and "%" keeps them as separate parts, so "a_b"
    // becomes "a", "_" and "b", and then \Qa\E.\Qb\E.
    for (String part : s.split("(?<=[_%])|(?=[_%])"))
      sb.append(part.equals("_") ? "." : part.equals("%") ? ".*" : Pattern.quote(part));
    return sb.toString();
  }

  private boolean doesListContainName(List<String> list,String text)
  {
    // The case-sensitive path relies on exact List.contains; otherwise each name is compared with
    // equalsIgnoreCase.
    if (isCaseSensitive) 
    {
      return list.contains(text);
    }
 
    for (String name: list)
    {
      if (name.equalsIgnoreCase(text))
      {
        return true;
      }
    }
    
    return false;
  }
}
