/*
 * Turns the raw tokens that the parser delivers into tokens for the grammar, holding pending ones
 * in a buffer list. getNextToken looks at the front buffered token and then tries every bison rule
 * against the buffer. It pulls more raw tokens while a rule reports a partial match, and among
 * exact matches it applies the one isBetterMatch prefers. With no exact match, the front token is
 * passed on with its code remapped by getBisonCode. readFlexToken fills the buffer through the
 * first matching flex rule, and subclasses fill the rules and keywords through loadRules and the
 * ADD_ALL methods.
 */
package MITI.expression.analyzer.rules;

import MITI.expression.analyzer.engine.MIRParser;
import MITI.expression.analyzer.engine.MIRParserOptions;
import MITI.expression.analyzer.engine.MIRToken;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Base class for the engine that applies the rules to the 
 * rule tokens and converts them to common tokens.
 * 
 * @see MITI.expression.analyzer.rules.MIRFlexRule
 * @see MITI.expression.analyzer.rules.MIRBisonRule
 *
 */
public abstract class MIRRuleEngine
{

   private MIRParser parser = null;
   /**
    * Tokens read from the parser but not yet returned; the front entry is the next one considered,
    * and unput pushes back onto it.
    */
   private ArrayList<MIRToken> tokens = new ArrayList<MIRToken>();

   private ArrayList<MIRFlexRule> flexRules = new ArrayList<MIRFlexRule>();
   private ArrayList<MIRBisonRule> bisonRules = new ArrayList<MIRBisonRule>();
   /**
    * Bison rule texts collected by ADD_ALL_BISON_RULES; MIRRuleToken uses them to stop these words
    * from matching a <NAME> pattern.
    */
   private HashSet<String> keywords = new HashSet<String>();
   
   public static MIRRuleEngine createRuleEngine(MIRParser parser)
   {
      MIRRuleEngine engine = new MIRGenericRules();
      // The parser must be set before init, because init(true) reads its options to load the
      // rules.
      engine.parser = parser;
      engine.init(true);
      return engine;
   }
   
   /**
    * Always empties the token buffer; with reload true it also clears both rule lists and loads
    * them again, while the keyword set is left as it is.
    */
   public void init(boolean reload)
   {
      cleanup();
      if (reload)
      {
         flexRules.clear();
         bisonRules.clear();
         loadRules(parser.getOptions());
      }
   }

   public MIRToken getNextToken()
   {
      // Makes sure the buffer holds at least one token and reads the code of the front one.
      int code = peekFlexToken();

      MIRBisonRule maxRule = null;
      // When the front token has code 256, no bison rule is tried and the token is passed straight
      // through below.
      if (code != 256)
      {
         for (MIRBisonRule bisonRule : bisonRules)
         {
            MIRBisonRule.MatchType m = MIRBisonRule.MatchType.NONE;
            
            // Keep reading flex tokens while the rule only partially matches.
            do 
            {
               m = bisonRule.match(tokens, keywords, parser.getFlags().getParserFlags());
            
               if (m == MIRBisonRule.MatchType.PARTIAL) 
               {
                  // Tokens read here stay in the buffer, so later rules in the loop and later
                  // calls see them too.
                  readFlexToken();
               }
            } while (m == MIRBisonRule.MatchType.PARTIAL); 
            
            if (m == MIRBisonRule.MatchType.EXACT)
               if (bisonRule.isBetterMatch(maxRule)) maxRule = bisonRule;
         }
      }

      MIRToken token = null;
      
      if (maxRule != null)
      {
         token = maxRule.processRule(tokens);      
      }
      else
      {
         // No exact match: the front token is consumed and copied with its code translated by
         // getBisonCode, keeping its text, original text, line and column.
         MIRToken flexToken = tokens.remove(0);
         int c = getBisonCode(flexToken.getCode());
         token = new MIRToken(flexToken.getText(), flexToken.getOriginalText(), c, flexToken.getLine(), flexToken.getColumn());
      }
      
      return token;
   }
   
   public void unput(MIRToken token)
   {
      // The token is inserted at the front, so it is returned before any tokens already buffered.
      tokens.add(0, token);
   }

   protected MIRRuleEngine()
   {
   }
   
   abstract protected int getBisonCode(int flexCode);
   
   abstract protected void loadRules(MIRParserOptions options);

   private void cleanup()
   {
      tokens.clear();
   }

   private void readFlexToken()
   {
      MIRFlexRule maxRule = null;
      MIRToken token = parser.getFlexToken();
      // The first flex rule that matches the raw token is used and later rules are not tried; that
      // rule adds its own output to the buffer.
      for (MIRFlexRule rule : flexRules)
      {
         if (rule.match(token))
         {
            maxRule = rule;
            break;
         }
      }
      if (maxRule != null)
      {
         maxRule.processRule(token, tokens);
      }
      else
      {
         tokens.add(token);
      }
   }


   private int peekFlexToken()
   {
      if (tokens.isEmpty()) readFlexToken();
      return tokens.get(0).getCode();
   }
   
   protected void ADD_ALL_BISON_RULES(MIRBisonRule[] rules)
   {
      for(MIRBisonRule rule : rules) 
      {
         bisonRules.add(rule);
         
         // A rule's text becomes a keyword unless its code equals the code getBisonCode gives for
         // 65535 or the text contains a space.
         if (rule.getCode() != getBisonCode(65535) && !rule.getText().contains(" "))
           keywords.add(rule.getText());
      }
   }
   protected void ADD_ALL_FLEX_RULES(MIRFlexRule[] rules)
   {
      for(MIRFlexRule rule : rules) 
         flexRules.add(rule);
   }

}
