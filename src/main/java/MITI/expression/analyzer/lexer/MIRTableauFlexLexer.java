package MITI.expression.analyzer.lexer;

import MITI.expression.analyzer.engine.MIRParserOptions;

import java.io.IOException;
import java.io.Reader;
import java.util.Stack;

class MIRTableauFlexLexer extends MIRFlexLexer
{
  public static final int YYEOF = -1;
  private static final int ZZ_BUFFERSIZE = 16384;
  public static final int YYINITIAL = 0;
  public static final int INITIAL = 0;
  public static final int pound_date = 2;
  public static final int quote_string = 4;
  public static final int equote_string = 6;
  public static final int dquote_string = 8;
  public static final int bquote_name = 10;
  public static final int dquote_name = 12;
  public static final int sbracket_name = 14;
  public static final int cbracket_name = 16;
  public static final int star_comment = 18;
  public static final int dash_comment = 20;
  public static final int slash_comment = 22;
  public static final int simple_string = 24;
  public static final int lod_expression = 26;

  private static final int[] ZZ_LEXSTATE = { 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10, 10, 10, 11, 11, 12, 12 };

  private static final String ZZ_CMAP_PACKED = "\t\0\u0001\u0002\u0001\u0019\u0001\u0002\u0001\u001a\u0001\u0018\u0012\0\u0001\u0002\u0001\t\u0001\u000f\u0001\u0014\u0001\0\u0001\t\u0001\t\u0001\f\u0001\n\u0001\n\u0001\u0016\u0001\b\u0001\n\u0001\u0017\u0001\u0006\u0001\u0015\u0001\u0004\t\u0001\u0001\"\u0001\n\u0003\t\u0001\n\u0001!\u0002\u0003\u0001\u001e\u0001\u001d\u0001\u0007\u0001\u001b\u0002\0\u0001\u001c\u0002\0\u0001\u001f\u0001\0\u0001\u000b\u0006\0\u0001 \u0002\0\u0001\u0005\u0002\0\u0001\u0010\u0001\r\u0001\u0011\u0001\t\u0001\0\u0001\u000e\u0002\u0003\u0001\u001e\u0001\u001d\u0001\u0007\u0001\u001b\u0002\0\u0001\u001c\u0002\0\u0001\u001f\u0001\0\u0001\u000b\u0006\0\u0001 \u0002\0\u0001\u0005\u0002\0\u0001\u0012\u0001\t\u0001\u0013\u0001\t\u0001\0\u0005\0\u0001\u001a\u001a\0\u0001\u001a\u001f\0 \0\u0010\0\b\0\u0004\0\u0002\u00002\0\u0002\u001c\u154e\0\u0001\u001a\u097f\0\u000b\u001a\u001d\0\u0002\u001a\u0005\0\u0001\u001a/\0\u0001\u001a\u0fa0\0\u0001\u001a\ucfff\0";
  private static final char[] ZZ_CMAP = zzUnpackCMap("\t\0\u0001\u0002\u0001\u0019\u0001\u0002\u0001\u001a\u0001\u0018\u0012\0\u0001\u0002\u0001\t\u0001\u000f\u0001\u0014\u0001\0\u0001\t\u0001\t\u0001\f\u0001\n\u0001\n\u0001\u0016\u0001\b\u0001\n\u0001\u0017\u0001\u0006\u0001\u0015\u0001\u0004\t\u0001\u0001\"\u0001\n\u0003\t\u0001\n\u0001!\u0002\u0003\u0001\u001e\u0001\u001d\u0001\u0007\u0001\u001b\u0002\0\u0001\u001c\u0002\0\u0001\u001f\u0001\0\u0001\u000b\u0006\0\u0001 \u0002\0\u0001\u0005\u0002\0\u0001\u0010\u0001\r\u0001\u0011\u0001\t\u0001\0\u0001\u000e\u0002\u0003\u0001\u001e\u0001\u001d\u0001\u0007\u0001\u001b\u0002\0\u0001\u001c\u0002\0\u0001\u001f\u0001\0\u0001\u000b\u0006\0\u0001 \u0002\0\u0001\u0005\u0002\0\u0001\u0012\u0001\t\u0001\u0013\u0001\t\u0001\0\u0005\0\u0001\u001a\u001a\0\u0001\u001a\u001f\0 \0\u0010\0\b\0\u0004\0\u0002\u00002\0\u0002\u001c\u154e\0\u0001\u001a\u097f\0\u000b\u001a\u001d\0\u0002\u001a\u0005\0\u0001\u001a/\0\u0001\u001a\u0fa0\0\u0001\u001a\ucfff\0");

  private static final int[] ZZ_ACTION = zzUnpackAction();

  private static final String ZZ_ACTION_PACKED_0 = "\u0001\0\u0003\u0001\u0001\u0002\u0004\u0001\u0004\0\u0001\u0003\u0001\u0004\u0001\u0005\u0001\u0004\u0001\u0006\u0001\u0003\u0001\u0007\u0001\u0006\u0001\u0003\u0001\b\u0001\t\u0001\n\u0001\u000b\u0001\f\u0001\u0006\u0002\u0007\u0001\u0001\u0001\r\u0001\u0001\u0001\u000e\u0001\u0001\u0001\u000e\u0001\u0001\u0001\u0002\u0001\0\u0001\u000e\u0001\u0001\u0001\u000f\u0001\u0001\u0001\0\u0001\u0001\u0001\u000f\u0001\u0001\u0001\u000f\u0003\u0010\u0001\u0011\u0001\u0012\u0001\u0013\u0001\u0014\u0001\u0015\u0003\0\u0001\u0016\u0001\u0017\u0006\0\u0001\u0018\u0001\u0019\u0001\u001a\u0001\u001b\u0001\u001c\u0002\0\u0001\u001d\u0001\0\u0001\u001e\u0001\u001f\u0001\0\u0001\u0004\u000f\0\u0001 \u0004\0\u0001!\u0001\0\u0001\"\u0001 ";

  private static int[] zzUnpackAction() {
    int[] result = new int[104];
    int offset = 0;
    offset = zzUnpackAction("\u0001\0\u0003\u0001\u0001\u0002\u0004\u0001\u0004\0\u0001\u0003\u0001\u0004\u0001\u0005\u0001\u0004\u0001\u0006\u0001\u0003\u0001\u0007\u0001\u0006\u0001\u0003\u0001\b\u0001\t\u0001\n\u0001\u000b\u0001\f\u0001\u0006\u0002\u0007\u0001\u0001\u0001\r\u0001\u0001\u0001\u000e\u0001\u0001\u0001\u000e\u0001\u0001\u0001\u0002\u0001\0\u0001\u000e\u0001\u0001\u0001\u000f\u0001\u0001\u0001\0\u0001\u0001\u0001\u000f\u0001\u0001\u0001\u000f\u0003\u0010\u0001\u0011\u0001\u0012\u0001\u0013\u0001\u0014\u0001\u0015\u0003\0\u0001\u0016\u0001\u0017\u0006\0\u0001\u0018\u0001\u0019\u0001\u001a\u0001\u001b\u0001\u001c\u0002\0\u0001\u001d\u0001\0\u0001\u001e\u0001\u001f\u0001\0\u0001\u0004\u000f\0\u0001 \u0004\0\u0001!\u0001\0\u0001\"\u0001 ", offset, result);
    return result;
  }

  private static int zzUnpackAction(String packed, int offset, int[] result) {
    int i = 0;
    int j = offset;
    int l = packed.length();
    while (i < l)
      {
        int count = packed.charAt(i++);
        char value = packed.charAt(i++);
        do result[j++] = value; while (--count > 0);
      }
    return j;
  }
  private static final int[] ZZ_ROWMAP = zzUnpackRowMap();

  private static final String ZZ_ROWMAP_PACKED_0 = "\0\0\0#\0F\0i\0\u008c\0\u00af\0\u00d2\0\u00f5\0\u0118\0\u013b\0\u015e\0\u0181\0\u01a4\0\u01c7\0\u01ea\0\u020d\0\u0230\0\u0253\0\u0276\0\u020d\0\u020d\0\u0299\0\u020d\0\u020d\0\u020d\0\u020d\0\u02bc\0\u02df\0\u0302\0\u0325\0\u0348\0\u020d\0\u036b\0\u038e\0\u03b1\0\u03d4\0\u03f7\0\u041a\0\u043d\0\u0460\0\u0483\0\u020d\0\u04a6\0\u04c9\0\u04ec\0\u050f\0\u0532\0\u0555\0\u020d\0\u0578\0\u059b\0\u020d\0\u05be\0\u020d\0\u020d\0\u020d\0\u0253\0\u05e1\0\u0604\0\u0627\0\u020d\0\u02bc\0\u064a\0\u066d\0\u0690\0\u06b3\0\u02df\0\u020d\0\u020d\0\u020d\0\u020d\0\u020d\0\u03d4\0\u06d6\0\u020d\0\u06f9\0\u020d\0\u071c\0\u071c\0\u0604\0\u073f\0\u0762\0\u0785\0\u07a8\0\u07cb\0\u07ee\0\u0811\0\u0834\0\u0857\0\u087a\0\u089d\0\u08c0\0\u08e3\0\u0906\0\u0929\0\u020d\0\u094c\0\u096f\0\u0992\0\u09b5\0\u020d\0\u09d8\0\u020d\0\u0762";

  private static int[] zzUnpackRowMap() {
    int[] result = new int[104];
    int offset = 0;
    offset = zzUnpackRowMap("\0\0\0#\0F\0i\0\u008c\0\u00af\0\u00d2\0\u00f5\0\u0118\0\u013b\0\u015e\0\u0181\0\u01a4\0\u01c7\0\u01ea\0\u020d\0\u0230\0\u0253\0\u0276\0\u020d\0\u020d\0\u0299\0\u020d\0\u020d\0\u020d\0\u020d\0\u02bc\0\u02df\0\u0302\0\u0325\0\u0348\0\u020d\0\u036b\0\u038e\0\u03b1\0\u03d4\0\u03f7\0\u041a\0\u043d\0\u0460\0\u0483\0\u020d\0\u04a6\0\u04c9\0\u04ec\0\u050f\0\u0532\0\u0555\0\u020d\0\u0578\0\u059b\0\u020d\0\u05be\0\u020d\0\u020d\0\u020d\0\u0253\0\u05e1\0\u0604\0\u0627\0\u020d\0\u02bc\0\u064a\0\u066d\0\u0690\0\u06b3\0\u02df\0\u020d\0\u020d\0\u020d\0\u020d\0\u020d\0\u03d4\0\u06d6\0\u020d\0\u06f9\0\u020d\0\u071c\0\u071c\0\u0604\0\u073f\0\u0762\0\u0785\0\u07a8\0\u07cb\0\u07ee\0\u0811\0\u0834\0\u0857\0\u087a\0\u089d\0\u08c0\0\u08e3\0\u0906\0\u0929\0\u020d\0\u094c\0\u096f\0\u0992\0\u09b5\0\u020d\0\u09d8\0\u020d\0\u0762", offset, result);

    return result;
  }

  private static int zzUnpackRowMap(String packed, int offset, int[] result) {
    int i = 0;
    int j = offset;
    int l = packed.length();
    while (i < l)
      {
        int high = packed.charAt(i++) << 16;
        result[j++] = high | packed.charAt(i++);
      }
    return j;
  }

  private static final int[] ZZ_TRANS = zzUnpackTrans();

  private static final String ZZ_TRANS_PACKED_0 = "\u0001\u000e\u0001\u000f\u0001\u0010\u0001\u000e\u0001\u0011\u0001\u000e\u0001\u0012\u0001\u0013\u0002\u0014\u0001\u0015\u0001\u0016\u0001\u0017\u0001\u000e\u0001\u0018\u0001\u0019\u0001\u001a\u0001\u0015\u0001\u001b\u0001\u0015\u0001\u001c\u0001\u001d\u0001\u0014\u0001\u001e\u0002\u0010\u0007\u000e\u0002\u0015\u0014\u001f\u0001 \u000e\u001f\f!\u0001\"\u0016!\f#\u0001$\u0001%\u0015#\r&\u0001'\u0001&\u0001(\u0013&\u000e)\u0001*\u0014)\r+\u0001,\u0001+\u0001*\u0013+\u0011-\u0001.\u0011-\u0013/\u00010\u000f/\u00151\u00012\u00013$1\u00024\t1\u00025\u00016\u00035\u00016\u00015\u00036\u00015\u00016\u00015\u00066\u00015\u00056\b5\u00016\u0001\u000e\u0001\u000f\u0001\u0010\u0001\u000e\u0001\u0011\u0001\u000e\u0001\u0012\u0001\u0013\u0002\u0014\u0001\u0015\u0001\u0016\u0001\u0017\u0001\u000e\u0001\u0018\u0001\u0019\u0001\u001a\u0001\u0015\u0001\u001b\u00017\u0001\u001c\u0001\u001d\u0001\u0014\u0001\u001e\u0002\u0010\u0007\u000e\u0001\u0015\u00018\u0002\u000e\u0001\0\u0003\u000e\u0001\0\u0001\u000e\u0003\0\u0001\u000e\u0001\0\u0001\u000e\u0006\0\u0001\u000e\u0005\0\u0007\u000e\u0003\0\u0001\u000f\u0002\0\u0001\u000f\u0001\0\u00019\u0001:?\0\u0001\u000f\u0002\0\u0001\u000f\u0001;\u00019\u0001:\u001c\0\u0001<\u0002\0\u0001<\u001e\0\u0002\u000e\u0001\0\u0003\u000e\u0001\0\u0001\u000e\u0003\0\u0001\u000e\u0001=\u0001\u000e\u0006\0\u0001\u000e\u0005\0\u0007\u000e\u0002\0\u0002\u000e\u0001\0\u0003\u000e\u0001\0\u0001\u000e\u0003\0\u0001\u000e\u0001\u0017\u0001\u000e\u0006\0\u0001\u000e\u0005\0\u0007\u000e\u0004\0\u0001>\u0004\0\u0001?\r\0\u0001@\u0002\0\u0003>\u0001A\u0001B\u0006\0\u0014C\u0001D\u000eC\u0015\0\u0001E\u0001F#\0\u0001G\u000b\0\u0014\u001f\u0001\0\u000e\u001f\f!\u0001\0\u0016!\f\0\u0001H\u0016\0\f#\u0001I\u0001%\u0015#\f\0\u0001#\u0016\0\f#\u0002%\u0015#\r&\u0001J\u0001&\u0001\0\"&\u0001K\u0013&\u000f\0\u0001H\u0013\0\u000e)\u0001\0\u0014)\r+\u0001L\u0001+\u0001\0\"+\u0001K\u0013+\u0011-\u0001\0\u0011-\u0011\0\u0001H\u0011\0\u0013/\u0001\0\u000f/\u0013\0\u0001H%\0\u0001M!\0\u00014\r\0\u00025\u0001\0\u00035\u0001\0\u00015\u0003\0\u00015\u0001\0\u00015\u0006\0\u00015\u0005\0\b5\u0002\0\u0001N\u0002\0\u0001N\u0003\0\u0001O\u000e\0\u0001O\f\0\u0001P\u0001\0\u0002P\u0002\0\u0001P\u0013\0\u0001P\u0001\0\u0002P\u0005\0\u0001<\u0002\0\u0001<\u0002\0\u0001: \0\u0001Q2\0\u0001R)\0\u0001S\u0011\0\u0001T\u0017\0\u000f&\u0001\0\u0013&\u000f+\u0001\0\u0013+\u0001\0\u0001N\u0002\0\u0001N<\0\u0001U\u0004\0\u0018R\u0001V\u0001W\tR\u0005\0\u0001X;\0\u0001Y#\0\u0001Z\u0003\0\u0002R\u0001V\u0015R\u0001V\u0001W\u0001V\u0001[\u0007R\u0002\0\u0001W\u0012\0\u0001@\u0002\0\u0003W\u0001A\u000e\0\u0001\\:\0\u0001]#\0\u0001^\u0002\0\u0018R\u0001V\u0001W\u0002R\u0001_\u0006R\u001d\0\u0001`%\0\u0001a\u001f\0\u0001b\u0005\0\u0005R\u0001c\u0012R\u0001V\u0001W\tR\u001d\0\u0001d\f\0\u0001e\u001b\0\u0007R\u0001f\u0010R\u0001V\u0001W\tR\u0007\0\u0001g\u001b\0\u0018R\u0001V\u0001W\u0003R\u0001h\u0005R";

  private static int[] zzUnpackTrans() {
    int[] trans = new int[2555];
    zzUnpackTrans("\u0001\u000e\u0001\u000f\u0001\u0010\u0001\u000e\u0001\u0011\u0001\u000e\u0001\u0012\u0001\u0013\u0002\u0014\u0001\u0015\u0001\u0016\u0001\u0017\u0001\u000e\u0001\u0018\u0001\u0019\u0001\u001a\u0001\u0015\u0001\u001b\u0001\u0015\u0001\u001c\u0001\u001d\u0001\u0014\u0001\u001e\u0002\u0010\u0007\u000e\u0002\u0015\u0014\u001f\u0001 \u000e\u001f\f!\u0001\"\u0016!\f#\u0001$\u0001%\u0015#\r&\u0001'\u0001&\u0001(\u0013&\u000e)\u0001*\u0014)\r+\u0001,\u0001+\u0001*\u0013+\u0011-\u0001.\u0011-\u0013/\u00010\u000f/\u00151\u00012\u00013$1\u00024\t1\u00025\u00016\u00035\u00016\u00015\u00036\u00015\u00016\u00015\u00066\u00015\u00056\b5\u00016\u0001\u000e\u0001\u000f\u0001\u0010\u0001\u000e\u0001\u0011\u0001\u000e\u0001\u0012\u0001\u0013\u0002\u0014\u0001\u0015\u0001\u0016\u0001\u0017\u0001\u000e\u0001\u0018\u0001\u0019\u0001\u001a\u0001\u0015\u0001\u001b\u00017\u0001\u001c\u0001\u001d\u0001\u0014\u0001\u001e\u0002\u0010\u0007\u000e\u0001\u0015\u00018\u0002\u000e\u0001\0\u0003\u000e\u0001\0\u0001\u000e\u0003\0\u0001\u000e\u0001\0\u0001\u000e\u0006\0\u0001\u000e\u0005\0\u0007\u000e\u0003\0\u0001\u000f\u0002\0\u0001\u000f\u0001\0\u00019\u0001:?\0\u0001\u000f\u0002\0\u0001\u000f\u0001;\u00019\u0001:\u001c\0\u0001<\u0002\0\u0001<\u001e\0\u0002\u000e\u0001\0\u0003\u000e\u0001\0\u0001\u000e\u0003\0\u0001\u000e\u0001=\u0001\u000e\u0006\0\u0001\u000e\u0005\0\u0007\u000e\u0002\0\u0002\u000e\u0001\0\u0003\u000e\u0001\0\u0001\u000e\u0003\0\u0001\u000e\u0001\u0017\u0001\u000e\u0006\0\u0001\u000e\u0005\0\u0007\u000e\u0004\0\u0001>\u0004\0\u0001?\r\0\u0001@\u0002\0\u0003>\u0001A\u0001B\u0006\0\u0014C\u0001D\u000eC\u0015\0\u0001E\u0001F#\0\u0001G\u000b\0\u0014\u001f\u0001\0\u000e\u001f\f!\u0001\0\u0016!\f\0\u0001H\u0016\0\f#\u0001I\u0001%\u0015#\f\0\u0001#\u0016\0\f#\u0002%\u0015#\r&\u0001J\u0001&\u0001\0\"&\u0001K\u0013&\u000f\0\u0001H\u0013\0\u000e)\u0001\0\u0014)\r+\u0001L\u0001+\u0001\0\"+\u0001K\u0013+\u0011-\u0001\0\u0011-\u0011\0\u0001H\u0011\0\u0013/\u0001\0\u000f/\u0013\0\u0001H%\0\u0001M!\0\u00014\r\0\u00025\u0001\0\u00035\u0001\0\u00015\u0003\0\u00015\u0001\0\u00015\u0006\0\u00015\u0005\0\b5\u0002\0\u0001N\u0002\0\u0001N\u0003\0\u0001O\u000e\0\u0001O\f\0\u0001P\u0001\0\u0002P\u0002\0\u0001P\u0013\0\u0001P\u0001\0\u0002P\u0005\0\u0001<\u0002\0\u0001<\u0002\0\u0001: \0\u0001Q2\0\u0001R)\0\u0001S\u0011\0\u0001T\u0017\0\u000f&\u0001\0\u0013&\u000f+\u0001\0\u0013+\u0001\0\u0001N\u0002\0\u0001N<\0\u0001U\u0004\0\u0018R\u0001V\u0001W\tR\u0005\0\u0001X;\0\u0001Y#\0\u0001Z\u0003\0\u0002R\u0001V\u0015R\u0001V\u0001W\u0001V\u0001[\u0007R\u0002\0\u0001W\u0012\0\u0001@\u0002\0\u0003W\u0001A\u000e\0\u0001\\:\0\u0001]#\0\u0001^\u0002\0\u0018R\u0001V\u0001W\u0002R\u0001_\u0006R\u001d\0\u0001`%\0\u0001a\u001f\0\u0001b\u0005\0\u0005R\u0001c\u0012R\u0001V\u0001W\tR\u001d\0\u0001d\f\0\u0001e\u001b\0\u0007R\u0001f\u0010R\u0001V\u0001W\tR\u0007\0\u0001g\u001b\0\u0018R\u0001V\u0001W\u0003R\u0001h\u0005R", 0, trans);

    return trans;
  }

  private static int zzUnpackTrans(String packed, int offset, int[] result) {
    int i = 0;
    int j = offset;
    int l = packed.length();
    while (i < l)
      {
        int count = packed.charAt(i++);
        int value = packed.charAt(i++);
        value--;
        do result[j++] = value; while (--count > 0);
      }
    return j;
  }
  private static final String[] ZZ_ERROR_MSG = { "Unkown internal scanner error", "Error: could not match input", "Error: pushback value was too large" };
  private static final int[] ZZ_ATTRIBUTE = zzUnpackAttribute();

  private static final String ZZ_ATTRIBUTE_PACKED_0 = "\u0001\0\b\u0001\u0004\0\u0002\u0001\u0001\t\u0003\u0001\u0002\t\u0001\u0001\u0004\t\u0005\u0001\u0001\t\u0006\u0001\u0001\0\u0002\u0001\u0001\t\u0001\u0001\u0001\0\u0004\u0001\u0001\t\u0002\u0001\u0001\t\u0001\u0001\u0003\t\u0003\0\u0001\u0001\u0001\t\u0006\0\u0005\t\u0002\0\u0001\t\u0001\0\u0001\t\u0001\u0001\u0001\0\u0001\u0001\u000f\0\u0001\t\u0004\0\u0001\t\u0001\0\u0001\t\u0001\u0001";

  private Reader zzReader;

  private int zzState;

  private static int[] zzUnpackAttribute() {
    int[] result = new int[104];
    int offset = 0;
    offset = zzUnpackAttribute("\u0001\0\b\u0001\u0004\0\u0002\u0001\u0001\t\u0003\u0001\u0002\t\u0001\u0001\u0004\t\u0005\u0001\u0001\t\u0006\u0001\u0001\0\u0002\u0001\u0001\t\u0001\u0001\u0001\0\u0004\u0001\u0001\t\u0002\u0001\u0001\t\u0001\u0001\u0003\t\u0003\0\u0001\u0001\u0001\t\u0006\0\u0005\t\u0002\0\u0001\t\u0001\0\u0001\t\u0001\u0001\u0001\0\u0001\u0001\u000f\0\u0001\t\u0004\0\u0001\t\u0001\0\u0001\t\u0001\u0001", offset, result);
    return result;
  }

  private static int zzUnpackAttribute(String packed, int offset, int[] result) {
    int i = 0;
    int j = offset;
    int l = packed.length();
    while (i < l)
      {
        int count = packed.charAt(i++);
        char value = packed.charAt(i++);
        do result[j++] = value; while (--count > 0);
      }
    return j;
  }

  private int zzLexicalState = INITIAL;

  private char[] zzBuffer = new char[ZZ_BUFFERSIZE];

  private int zzMarkedPos;

  private int zzCurrentPos;

  private int zzStartRead;

  private int zzEndRead;

  private int yyline;

  private int yychar;

  private int yycolumn;

  private boolean zzAtBOL = true;

  private boolean zzAtEOF;

  private boolean zzEOFDone;

  @Override
  protected void init(Reader input)
  {
    yyreset(input);
    if (!zzAtBOL)
      {
        zzAtBOL = true;
      }
    yylineno = 1;
    states.clear();
  }
  private int yylineno = 1;
  @Override
  protected int getLineNumber()
  {
    return yylineno;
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
  protected int matchAt(int pos)
  {
    return zzBuffer[zzStartRead + pos];
  }
  protected void rescan()
  {
    zzMarkedPos = zzStartRead;
  }
  protected void rescan(LexBuffer buf)
  {
    String str = buf.toString();
    int i;
    for (i = 0; (i < str.length()) && (zzMarkedPos > 0); i++)
      {
        zzBuffer[(--zzMarkedPos)] = str.charAt(buf.length() - i - 1);
      }
  }
  Stack<Integer> states = new Stack<>();
  public void yy_push_state(int state)
  {
    states.push(yystate());
    yybegin(state);
  }
  public void yy_pop_state()
  {
    yybegin(states.pop().intValue());
  }
  MIRTableauFlexLexer(Reader in, MIRParserOptions options)
  {
    super(options);
    zzReader = in;
  }
  private static char[] zzUnpackCMap(String packed)
  {
    char[] map = new char[65536];
    int i = 0;
    int j = 0;
    while (i < 196)
      {
        int count = packed.charAt(i++);
        char value = packed.charAt(i++);
        do map[(j++)] = value; while (--count > 0);
      }
    return map;
  }
  private boolean zzRefill()
    throws IOException
  {
    if (zzStartRead > 0)
      {
        System.arraycopy(zzBuffer, zzStartRead, zzBuffer, 0, zzEndRead - zzStartRead);

        zzEndRead -= zzStartRead;
        zzCurrentPos -= zzStartRead;
        zzMarkedPos -= zzStartRead;
        zzStartRead = 0;
      }
    if (zzCurrentPos >= zzBuffer.length)
      {
        char newBuffer[] = new char[zzCurrentPos * 2];
        System.arraycopy(zzBuffer, 0, newBuffer, 0, zzBuffer.length);
        zzBuffer = newBuffer;
      }
    int numRead = zzReader.read(zzBuffer, zzEndRead, zzBuffer.length - zzEndRead);
    if (numRead > 0)
      {
        zzEndRead += numRead;
        return false;
      }
    if (numRead == 0)
      {
        int c = zzReader.read();
        if (c == -1)
          {
            return true;
          }

        zzBuffer[(zzEndRead++)] = (char)c;
        return false;
      }
    return true;
  }

  public final void yyclose()
    throws IOException
  {
    zzAtEOF = true;
    zzEndRead = zzStartRead;
    if (zzReader != null)
      {
        zzReader.close();
      }
  }

  public final void yyreset(Reader reader)
  {
    zzReader = reader;
    zzAtBOL = true;
    zzAtEOF = false;
    zzEOFDone = false;
    zzStartRead = (zzEndRead = zzMarkedPos = zzCurrentPos = 0);
    yycolumn = (yychar = yyline = 0);
    zzLexicalState = YYINITIAL;
    if (zzBuffer.length > 16384)
      {
        zzBuffer = new char[ZZ_BUFFERSIZE];
      }
  }

  public final int yystate()
  {
    return zzLexicalState;
  }

  public final void yybegin(int newState)
  {
    zzLexicalState = newState;
  }

  public final String yytext()
  {
    return new String(zzBuffer, zzStartRead, zzMarkedPos - zzStartRead);
  }

  public final char yycharat(int pos)
  {
    return zzBuffer[(zzStartRead + pos)];
  }

  public final int yylength()
  {
    return zzMarkedPos - zzStartRead;
  }

  private void zzScanError(int errorCode)
  {
    String message;
    try
      {
        message = ZZ_ERROR_MSG[errorCode];
      }
    catch (ArrayIndexOutOfBoundsException e)
      {
        message = ZZ_ERROR_MSG[0];
      }
    throw new Error(message);
  }

  public void yypushback(int number)
  {
    if (number > yylength())
      {
        zzScanError(2);
      }
    zzMarkedPos -= number;
  }

  @Override
  public int yylex()
    throws IOException
  {
    int zzEndReadL = zzEndRead;
    char[] zzBufferL = zzBuffer;
    char[] zzCMapL = ZZ_CMAP;

    int[] zzTransL = ZZ_TRANS;
    int[] zzRowMapL = ZZ_ROWMAP;
    int[] zzAttrL = ZZ_ATTRIBUTE;
    int zzInput;
    do
      {
        int zzMarkedPosL = zzMarkedPos;

        int zzAction = -1;

        zzStartRead = (zzCurrentPos = zzMarkedPosL);
        int zzCurrentPosL = zzMarkedPosL;

        zzState = ZZ_LEXSTATE[zzLexicalState];
        if ((zzAttrL[zzState] & 0x1) == 1)
          {
            zzAction = zzState;
          }
        while (true)
          {
            if (zzCurrentPosL < zzEndReadL)
              {
                zzInput = zzBufferL[(zzCurrentPosL++)];
              }
            else if (zzAtEOF)
              {
                zzInput = -1;
                break;
              }
            else
              {
                zzCurrentPos = zzCurrentPosL;
                zzMarkedPos = zzMarkedPosL;
                boolean eof = zzRefill();

                zzCurrentPosL = zzCurrentPos;
                zzMarkedPosL = zzMarkedPos;
                zzBufferL = zzBuffer;
                zzEndReadL = zzEndRead;
                if (eof)
                  {
                    zzInput = -1;
                    break;
                  }
                zzInput = zzBufferL[(zzCurrentPosL++)];
              }
            int zzNext = zzTransL[(zzRowMapL[zzState] + zzCMapL[zzInput])];
            if (zzNext == -1)
              {
                break;
              }
            zzState = zzNext;

            int zzAttributes = zzAttrL[zzState];
            if ((zzAttributes & 0x1) == 1)
              {
                zzAction = zzState;
                zzMarkedPosL = zzCurrentPosL;
                if ((zzAttributes & 0x8) == 8) {
                  break;
                }
              }
          }
        zzMarkedPos = zzMarkedPosL;
        for (int i = zzStartRead; i < zzMarkedPos; i++) {
          if (zzBuffer[i] == '\n') {
            yylineno += 1;
          }
        }
        switch (zzAction < 0 ? zzAction : ZZ_ACTION[zzAction])
          {
          case 27:
            yy_push_state(20);
            text.empty();
            originalText.set(matchText());
            break;
          case 10:
            if (options.supportDoubleQuoteString()) {
              yy_push_state(8);
            }else {
              yy_push_state(12);
            }
            text.empty();
            originalText.set(matchText());
            break;
          case 20:
            yy_pop_state();
            text.set(matchText());
            originalText.set(matchText());return matchAt(0);
          case 11:
            originalText.set(matchText());
            if (options.supportSquareBracketName())
            {
              yy_push_state(14);
              text.empty(); break; }
            text.set(matchText());
            return matchAt(0);
          case 33:
            text.set("{EXCLUDE");
            originalText.set(matchText());
            yy_push_state(26);
            return 258;
          case 35:
          case 36:
          case 37:
          case 38:
          case 39:
          case 40:
          case 41:
          case 42:
          case 43:
          case 44:
          case 45:
          case 46:
          case 47:
          case 48:
          case 49:
          case 50:
          case 51:
          case 52:
          case 53:
          case 54:
          case 55:
          case 56:
          case 57:
          case 58:
          case 59:
          case 60:
          case 61:
          case 62:
          case 63:
          case 64:
          case 65:
          case 66:
          case 67:
          case 68:
            break;
          case 1:
            text.append(matchText());
            originalText.append(matchText());
            break;
          case 23:
            if (options.supportEscapeStringConstants())
            {
              yy_push_state(6);
              text.empty(); originalText.set(matchText()); break; }
            text.set("'");
            rescan(text);
            text.set(matchText());
            return 258;
          case 28:
            text.append(matchText(), 1);
            originalText.append(matchText());
            break;
          case 24:
            text.set(matchText());
            originalText.set(matchText());return 261;
          case 16:
            originalText.append(matchText());
            break;
          case 17:
            yy_pop_state();
            originalText.append(matchText());return 267;
          case 13:
            yy_pop_state();
            originalText.append(matchText());return 261;
          case 5:
            text.empty();
            originalText.set(matchText());return 256;
          case 8:
            yy_push_state(4);
            text.empty();
            originalText.set(matchText());
            break;
          case 32:
            text.set("{FIXED");
            originalText.set(matchText());
            yy_push_state(26);return 258;
          case 30:
            if (options.supportNestedStarComments()) {
              yy_push_state(18);
            }else {
              originalText.append(matchText());
            }
            break;
          case 25:
            yy_push_state(22);
            text.empty();
            originalText.set(matchText());
            break;
          case 7:
            text.set(matchText());
            originalText.set(matchText());
            if (matchLength() == 1) {
              return matchAt(0);
            }
            return 259;
          case 18:
            yy_pop_state();
            text.append(matchText());
            originalText.append(matchText());return 258;
          case 29:
            originalText.append(matchText());
            if (!options.supportBackslashEscaping())
            {
              yy_pop_state();
              text.append(matchText(), 1);return 265;
            }
            text.append(matchText());
            break;
          case 12:
            text.set(matchText());
            originalText.set(matchText());
            yy_push_state(26);return matchAt(0);
          case 9:
            yy_push_state(10);
            text.empty();
            originalText.set(matchText());
            break;
          case 22:
            text.set(matchText());
            originalText.set(matchText());return 262;
          case 6:
            text.set(matchText());
            originalText.set(matchText());return matchAt(0);
          case 4:
            text.set(matchText());
            originalText.set(matchText());return 263;
          case 31:
            text.set(matchText());
            originalText.set(matchText());return 264;
          case 3:
            text.set(matchText());
            originalText.set(matchText());return 258;
          case 34:
            text.set("{INCLUDE");
            originalText.set(matchText());
            yy_push_state(26);return 258;
          case 26:
            yy_push_state(18);
            text.empty();
            originalText.set(matchText());
            break;
          case 19:
            yy_pop_state();
            rescan();return 258;
          case 21:
            text.set(matchText());
            originalText.set(matchText());return 44;
          case 14:
            yy_pop_state();
            originalText.append(matchText());return 265;
          case 15:
            yy_pop_state();
            originalText.append(matchText());return 270;
          case 2:
            originalText.append(matchText());
            text.append(matchText());
            break;
          default:
            if ((zzInput == -1) && (zzStartRead == zzCurrentPos))
              {
                zzAtEOF = true;
                return -1;
              }
            zzScanError(1);
            break;
          }
      }
    while (zzInput != -1);
    return -1;
  }
}
