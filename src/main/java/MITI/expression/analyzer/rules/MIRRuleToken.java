/*
 * Holds one element of a rule pattern and decides whether an input token fits it. The constructor
 * derives a numeric code from the pattern text with getCode. It also splits a braced text such as
 * {A|B|C} into the alternatives A, B and C, while any other text gives a single alternative. match
 * first compares codes, and for code 258 it also requires the token text to be one of the
 * alternatives. <STRING> and <NAME> patterns additionally accept certain other token codes.
 */
package MITI.expression.analyzer.rules;

import MITI.expression.analyzer.engine.MIRToken;

import java.util.HashSet;

/**
 * Used by rule engine to compare tokens.  A rule text of the form {a|b|c}
 * matches any of the listed alternatives.
 *
 */
public class MIRRuleToken
{
   private String text = null;
   private HashSet<String> texts = new HashSet<String>();
   private int code = 0;
   private boolean regexp = false;

   public MIRRuleToken(String pTxt)
   {
      text = pTxt;
      code = getCode(pTxt);

      if (pTxt.startsWith("{") && pTxt.endsWith("}"))
      {
         int off = 1;
         int next = -1;
         while ((next = pTxt.indexOf('|', off)) != -1)
         {
            texts.add(pTxt.substring(off, next)); 
            off = next + 1;
         }
         // The last alternative runs up to just before the closing brace, so {A|B} gives A and B,
         // and {} gives one empty alternative.
         texts.add(pTxt.substring(off, pTxt.length() - 1)); 

      }
      else
      {
         texts.add(pTxt); 
      }
   }

   public boolean match(MIRToken pToken, HashSet<String> pKeywords)
   {

      if (code == pToken.getCode())
      {
         if (code != 258)
         {
            return true;
         }
         else
         {
            // For code 258, the token's text in upper case must equal one of the stored
            // alternatives exactly.
            return texts.contains(pToken.getText().toUpperCase());
         }
      }

      // getCode gives <STRING> the code 265, yet it also accepts tokens whose codes are 258, 257
      // or 270.
      if (text.equals("<STRING>") && (pToken.getCode() == 258 || pToken.getCode() == 257 || pToken.getCode() == 270))
      {
         return true;
      }

      // A name matches <NAME> only if it is not one of the keywords.
      if (text.equals("<NAME>") && pToken.getCode() == 258 && !pKeywords.contains(pToken.getText().toUpperCase()))
      {
         return true;
      }

      return false;
   }

   public static int getCode(String pTxt)
   {
      // A one-character text maps to 258 if it is an ASCII letter, and otherwise to its own char
      // value, so '(' gives 40. Named placeholders map to fixed codes, and any other text,
      // including an empty one or a multi-letter word, maps to 258.
      if (pTxt.length() == 1)
      {
         int c = (int) pTxt.charAt(0);
         if (c >= 97 && c <= 122 || c >= 65 && c <= 90) return 258;
         else return c;
      }
      else if (pTxt.equals("<OPERATOR>")) return 259;
      else if (pTxt.equals("<BOOL>")) return 260;
      else if (pTxt.equals("<DATE>")) return 261;
      else if (pTxt.equals("<FLOAT>")) return 262;
      else if (pTxt.equals("<INT>")) return 263;
      else if (pTxt.equals("<REAL>")) return 264;
      else if (pTxt.equals("<STRING>") || pTxt.equals("<CONST_STRING>")) return 265;
      else if (pTxt.equals("<NAME>")) return 257;
      else return 258;
   }

   public String getText()
   {
      return text;
   }

   public int getCode()
   {
      return code;
   }

   public boolean isRegexp()
   {
      return regexp;
   }

   public void markRegexp()
   {
      regexp = true;
   }


}
