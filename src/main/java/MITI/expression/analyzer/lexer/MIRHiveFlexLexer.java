package MITI.expression.analyzer.lexer;

import MITI.expression.analyzer.engine.MIRParserOptions;

import java.io.IOException;
import java.io.Reader;
import java.util.Stack;

@SuppressWarnings("all")
class MIRHiveFlexLexer extends MIRFlexLexer {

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
	public static final int set_var = 26;
	public static final int set_val = 28;
	public static final int complex_type = 30;
	public static final int tblproperties = 32;

	private static final int ZZ_LEXSTATE[] = {0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6,
		6, 7, 7, 8, 8, 9, 9, 10, 10, 10, 10, 11, 11, 12, 12, 12, 12, 13, 13,
		14, 14};
	private static final String ZZ_CMAP_PACKED = "\t\0\u0001\u0002\u0001&\u0001\u0012\u0001\0\u0001\u0016\u0012\0\u0001\u0002\u0001\u0006\u0001\f\u0001\u0011\u0001\0\u0001\u0006\u0001\u0006\u0001\t\u0001\u000f\u0001\u0010\u0001\u0014\u0001\u0005\u0001\u0007\u0001\u0015\u0001\u0003\u0001\u0013\u0001\u0001\t\u0001\u0002\u0007\u0001\"\u0001\u0006\u0001'\u0001\u0007\u0001%\u0001\u0017\u0001#\u0001\u001f\u0001\0\u0001\u0004\u0001\0\u0002\0\u0001 \u0002\0\u0001$\u0001\u001a\u0001\b\u0001!\u0001\u001b\u0001\0\u0001\u0018\u0001\u001c\u0001\u001d\u0001\u001e\u0002\0\u0001\0\u0001\u0019\u0001\0\u0001\u0007\u0001\n\u0001\r\u0001\u0006\u0001\0\u0001\u000b\u0001\u0017\u0001#\u0001\u001f\u0001\0\u0001\u0004\u0001\0\u0002\0\u0001 \u0002\0\u0001$\u0001\u001a\u0001\b\u0001!\u0001\u001b\u0001\0\u0001\u0018\u0001\u001c\u0001\u001d\u0001\u001e\u0002\0\u0001\0\u0001\u0019\u0001\0\u0001\u0007\u0001\u0006\u0001\u000e\u0001\u0006\u0001\0@\0 \0\u0010\0\b\0\u0004\0\u0002\u00002\0\u0002 M\0\u0001\u001c\ufe80\0";
	private static final char ZZ_CMAP[] = zzUnpackCMap(ZZ_CMAP_PACKED);
	private static final int ZZ_ACTION[] = zzUnpackAction();
	private static final String ZZ_ACTION_PACKED_0 = "\001\000\003\001\001\002\004\001\006\000\001\003\001\004\001\005\001\006"
		+ "\001\003\001\007\001\006\001\003\001\010\001\011\001\012\002\007\005\003\001\001"
		+ "\001\013\001\001\001\014\001\001\001\014\001\001\001\002\001\000\001\014\001\001"
		+ "\001\015\001\001\001\000\001\001\001\015\001\001\001\015\003\016\001\017\001\020"
		+ "\001\021\001\022\001\023\001\024\001\000\001\003\001\000\001\025\001\026\001\027"
		+ "\005\003\001\030\002\000\001\031\001\000\001\032\001\033\002\000\005\003\001\034"
		+ "\001\003\001\035\021\003\001\000\001\036";

	private static int[] zzUnpackAction() {
		int[] result = new int[107];
		int offset = 0;
		offset = zzUnpackAction(ZZ_ACTION_PACKED_0, offset, result);
		return result;
	}

	private static int zzUnpackAction(String packed, int offset, int[] result) {
		int i = 0;
		int j = offset;
		int l = packed.length();
		while (i < l) {
			int count = packed.charAt(i++);
			int value = packed.charAt(i++);
			do {
				result[j++] = value;
			} while (--count > 0);
		}
		return j;
	}

	private static final int ZZ_ROWMAP[] = zzUnpackRowMap();
	private static final String ZZ_ROWMAP_PACKED_0 = "\0\0\0(\0P\0x\0\u00a0\0\u00c8\0\u00f0\0\u0118\0\u0140\0\u0168\0\u0190\0\u01b8\0\u01e0\0\u0208\0\u0230\0\u0258\0\u0280\0\u01e0\0\u02a8\0\u02d0\0\u01e0\0\u01e0\0\u02f8\0\u01e0\0\u01e0\0\u01e0\0\u0320\0\u0348\0\u0370\0\u0398\0\u03c0\0\u03e8\0\u0410\0\u0438\0\u01e0\0\u0460\0\u0488\0\u04b0\0\u04d8\0\u0500\0\u0528\0\u0550\0\u0578\0\u05a0\0\u01e0\0\u05c8\0\u05f0\0\u0618\0\u0640\0\u0668\0\u0690\0\u01e0\0\u06b8\0\u06e0\0\u01e0\0\u0708\0\u01e0\0\u01e0\0\u01e0\0\u01e0\0\u0730\0\u0758\0\u0780\0\u01e0\0\u01e0\0\u01e0\0\u07a8\0\u07d0\0\u07f8\0\u0820\0\u0848\0\u01e0\0\u04d8\0\u0870\0\u01e0\0\u0898\0\u01e0\0\u08c0\0\u08e8\0\u0910\0\u0938\0\u0960\0\u0988\0\u09b0\0\u09d8\0\u08e8\0\u0a00\0\u01e0\0\u0a28\0\u0a50\0\u0a78\0\u0aa0\0\u0ac8\0\u0af0\0\u0b18\0\u0b40\0\u0b68\0\u0b90\0\u0bb8\0\u0be0\0\u0c08\0\u0c30\0\u0c58\0\u0c80\0\u0ca8\0\u0cd0\0\u01e0";

	private static int[] zzUnpackRowMap() {
		int[] result = new int[107];
		int offset = 0;
		offset = zzUnpackRowMap(ZZ_ROWMAP_PACKED_0, offset, result);
		return result;
	}

	private static int zzUnpackRowMap(String packed, int offset, int[] result) {
		int i = 0;
		int j = offset;
		int l = packed.length();
		while (i < l) {
			int high = packed.charAt(i++) << 16;
			result[j++] = high | packed.charAt(i++);
		}
		return j;
	}

	private static final int ZZ_TRANS[] = zzUnpackTrans();
	private static final String ZZ_TRANS_PACKED_0 = "\u0001\u0010\u0001\u0011\u0001\u0012\u0001\u0013\u0001\u0014\u0002\u0015\u0001\u0016\u0001\u0017\u0001\u0018\u0001\u0010\u0001\u0019\u0001\u001a\u0005\u0016\u0001\u0012\u0001\u001b\u0001\u0015\u0001\u001c\u0001\u0012\u0001\u001d\u0002\u0010\u0001\u001e\u0001\u0010\u0001\u001f\u0001 \u0001!\u0003\u0010\u0001\u0015\u0002\u0010\u0001\u0016\u0001\u0012\u0001\u0015\u0011\"\u0001#\u0016\"\t$\u0001%\u001e$\t&\u0001'\u0001(\u001d&\n)\u0001*\u0001)\u0001+\u001b)\u000b,\u0001-\u001c,\n.\u0001/\u0001.\u0001-\u001b.\r0\u00011\u001a0\u000e2\u00013\u00192\u00134\u00015\u00016)4\u00017\u000f4\u00017\u00014\u00028\u00029\u00018\u00039\u00018\u00019\u00018\u00069\u00018\u00059\u000b8\u00019\u00038\u00029(\0\"4\u0001:\u00034\u0001\0\u0001;\u0010\u0012\u0001<\u0017\u0012\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u000b\u0010\u0001\0\u0002\u0010\u0003\0\u0001\u0010\u0001\u0011\u0001\0\u0001=\u0001>\u0003\0\u0001\u0010\u0001\0\u0001\u0010\f\0\u000b\u0010\u0001\0\u0002\u0010\u0004\0\u0001?&\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001@\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u000b\u0010\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\u0018\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u000b\u0010\u0001\0\u0002\u0010\u0017\0\u0001A(\0\u0001B\u0012\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u0001\u0010\u0001C\t\u0010\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u0001D\n\u0010\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u0006\u0010\u0001E\u0004\u0010\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u000b\u0010\u0001\0\u0001F\u0001\u0010\u0003\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001G\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u000b\u0010\u0001\0\u0002\u0010\u0003\0\u0011\"\u0001\0\u0016\"\t$\u0001\0\u001e$\t\0\u0001H\u001e\0\t&\u0001I\u0001(\u001d&\t\0\u0001&\u001e\0\t&\u0002(\u001d&\n)\u0001J\u0001)\u0001\0')\u0001K\u001b)\f\0\u0001H\u001b\0\u000b,\u0001\0\u001c,\n.\u0001L\u0001.\u0001\0'.\u0001K\u001b.\r0\u0001\0\u001a0\r\0\u0001H\u001a\0\u000e2\u0001\0\u00192\u000e\0\u0001H-\0\u0001M&\0\u00017\u0014\0\u00028\u0002\0\u00018\u0003\0\u00018\u0001\0\u00018\u0006\0\u00018\u0005\0\u000b8\u0001\0\u00038\u0003\0\u0001N&\0\u0002\u0010\u0002\0\u0001\u0010\u0001O\u0002\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0003\0\u0001O\u0001\0\u000b\u0010\u0001\0\u0002\u0010\u0004\0\u0001?\u0002\0\u0001P#\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u0001\u0010\u0001Q\t\u0010\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u0004\u0010\u0001R\u0006\u0010\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u0001\u0010\u0001S\t\u0010\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u000b\u0010\u0001\0\u0001\u0010\u0001T\u0003\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\t\u0010\u0001U\u0001\u0010\u0001\0\u0002\u0010\u0003\0\f)\u0001\0\u001b)\f.\u0001\0\u001b.\u0001\0\u0001N\u0002\0\u0001P$\0\u0001V'\0\u0001V\u0003\0\u0001O\u000f\0\u0001O\u0012\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u0001W\n\u0010\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u000b\u0010\u0001X\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u0007\u0010\u0001Y\u0003\u0010\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u0004\u0010\u0001Z\u0006\u0010\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\n\u0010\u0001[\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u0002\u0010\u0001R\b\u0010\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\b\u0010\u0001\\\u0002\u0010\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u0001\u0010\u0001]\t\u0010\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001^\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u000b\u0010\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u0006\u0010\u0001R\u0004\u0010\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\n\u0010\u0001_\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u0006\u0010\u0001`\u0004\u0010\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u0004\u0010\u0001a\u0006\u0010\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u0002\u0010\u0001b\b\u0010\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001c\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u000b\u0010\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u0004\u0010\u0001d\u0006\u0010\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u0001\u0010\u0001e\t\u0010\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001R\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u000b\u0010\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u0006\u0010\u0001f\u0004\u0010\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\t\u0010\u0001g\u0001\u0010\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001h\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u000b\u0010\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0002\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0006\0\u0001\u0010\u0005\0\u0005\u0010\u0001i\u0005\u0010\u0001\0\u0002\u0010\u0003\0\u0002\u0010\u0001j\u0001\0\u0001\u0010\u0003\0\u0001\u0010\u0001\0\u0001\u0010\u0004\0\u0001k\u0001\0\u0001\u0010\u0004\0\u0001j\u000b\u0010\u0001\0\u0002\u0010\u0001\0\u0001j\u0003\0\u0001j\f\0\u0001k\u0006\0\u0001j\u000f\0\u0001j\u0001\0";
	private static final int ZZ_UNKNOWN_ERROR = 0;
	private static final int ZZ_NO_MATCH = 1;
	private static final int ZZ_PUSHBACK_2BIG = 2;

	private static int[] zzUnpackTrans() {
		int[] result = new int[3320];
		int offset = 0;
		offset = zzUnpackTrans(ZZ_TRANS_PACKED_0, offset, result);
		return result;
	}

	private static int zzUnpackTrans(String packed, int offset, int[] result) {
		int i = 0;
		int j = offset;
		int l = packed.length();
		while (i < l) {
			int count = packed.charAt(i++);
			int value = packed.charAt(i++);
			value--;
			do {
				result[j++] = value;
			} while (--count > 0);
		}
		return j;
	}

	private static final String ZZ_ERROR_MSG[] = {"Unkown internal scanner error",
		"Error: could not match input", "Error: pushback value was too large",};
	private static final int ZZ_ATTRIBUTE[] = zzUnpackAttribute();
	private static final String ZZ_ATTRIBUTE_PACKED_0 = "\001\000\010\001\003\000\001\010\002\000\002\001\001\011\002\001\002\011"
		+ "\001\001\003\011\010\001\001\011\006\001\001\000\002\001\001\011\001\001\001\000"
		+ "\004\001\001\011\002\001\001\011\001\001\004\011\001\000\001\001\001\000\003\011"
		+ "\005\001\001\011\002\000\001\011\001\000\001\011\001\001\002\000\007\001\001\011"
		+ "\021\001\001\000\001\011";
	private Reader zzReader;
	private int zzState;

	private static int[] zzUnpackAttribute() {
		int[] result = new int[107];
		int offset = 0;
		offset = zzUnpackAttribute(ZZ_ATTRIBUTE_PACKED_0, offset, result);
		return result;
	}

	private static int zzUnpackAttribute(String packed, int offset, int[] result) {
		int i = 0;
		int j = offset;
		int l = packed.length();
		while (i < l) {
			int count = packed.charAt(i++);
			int value = packed.charAt(i++);
			do {
				result[j++] = value;
			} while (--count > 0);
		}
		return j;
	}

	private int zzLexicalState = YYINITIAL;
	private char zzBuffer[] = new char[ZZ_BUFFERSIZE];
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
	protected void init(Reader r) {
		yyreset(r);
		if (!zzAtBOL) {
			zzAtBOL = true;
		}
        yylineno = 1;
        states.clear();
	}

    private int yylineno = 1;

    @Override
    protected int getLineNumber() {
        return yylineno;
    }

	@Override
	protected char[] matchText() {
		return zzBuffer;
	}

    @Override
    protected int matchLength() {
        return zzMarkedPos - zzStartRead;
    }

    @Override
    protected int matchPos() {
        return zzStartRead;
    }

    protected int matchAt(int i) {
        return zzBuffer[zzStartRead + i];
    }

    protected void rescan() {
        zzMarkedPos = zzStartRead;
    }

    // Writes the buffer's text back into the scan buffer, walking backwards from the marked position.
    protected void rescan(LexBuffer buf) {
        String text = buf.toString();
        for (int i = 0; i < text.length() && zzMarkedPos > 0; i ++) {
            zzBuffer[-- zzMarkedPos] = text.charAt(buf.length() - i - 1);
        }
    }

    Stack<Integer> states = new Stack<Integer>();

    public void yy_push_state(int state) {
        states.push(yystate());
        yybegin(state);
    }

    public void yy_pop_state() {
        yybegin(states.pop());
    }

	MIRHiveFlexLexer(Reader in, MIRParserOptions opts) {
		super(opts);
		this.zzReader = in;
	}

	private static char[] zzUnpackCMap(String packed) {
		char[] map = new char[0x10000];
		int i = 0;
		int j = 0;
		while (i < 198) {
			int count = packed.charAt(i++);
			char value = packed.charAt(i++);
			do {
				map[j++] = value;
			} while (--count > 0);
		}
		return map;
	}

	private boolean zzRefill() throws IOException {
		if (zzStartRead > 0) {
			System.arraycopy(zzBuffer, zzStartRead, zzBuffer, 0, zzEndRead - zzStartRead);
			zzEndRead -= zzStartRead;
			zzCurrentPos -= zzStartRead;
			zzMarkedPos -= zzStartRead;
			zzStartRead = 0;
		}
		if (zzCurrentPos >= zzBuffer.length) {
			char newBuffer[] = new char[zzCurrentPos * 2];
			System.arraycopy(zzBuffer, 0, newBuffer, 0, zzBuffer.length);
			zzBuffer = newBuffer;
		}
		int numRead = zzReader.read(zzBuffer, zzEndRead, zzBuffer.length - zzEndRead);
		if (numRead > 0) {
			zzEndRead += numRead;
			return false;
		}
		if (numRead == 0) {
			int c = zzReader.read();
			if (c == -1) {
				return true;
			} else {
				zzBuffer[zzEndRead++] = (char) c;
				return false;
			}
		}
		return true;
	}

	public final void yyclose() throws IOException {
		zzAtEOF = true;
		zzEndRead = zzStartRead;
		if (zzReader != null) {
			zzReader.close();
		}
	}

	public final void yyreset(Reader reader) {
		zzReader = reader;
		zzAtBOL = true;
		zzAtEOF = false;
		zzEOFDone = false;
		zzStartRead = 0;
		zzEndRead = 0;
		zzMarkedPos = 0;
		zzCurrentPos = 0;
		yycolumn = 0;
		yychar = 0;
		yyline = 0;
		zzLexicalState = YYINITIAL;
		if (zzBuffer.length > ZZ_BUFFERSIZE) {
			zzBuffer = new char[ZZ_BUFFERSIZE];
		}
	}

	public final int yystate() {
		return zzLexicalState;
	}

	public final void yybegin(int newState) {
		zzLexicalState = newState;
	}

	public final String yytext() {
		return new String(zzBuffer, zzStartRead, zzMarkedPos - zzStartRead);
	}

	public final char yycharat(int pos) {
		return zzBuffer[zzStartRead + pos];
	}

	public final int yylength() {
		return zzMarkedPos - zzStartRead;
	}

	private void zzScanError(int errorCode) {
		String message;
		try {
			message = ZZ_ERROR_MSG[errorCode];
		} catch (ArrayIndexOutOfBoundsException e) {
			message = ZZ_ERROR_MSG[ZZ_UNKNOWN_ERROR];
		}
		throw new Error(message);
	}

	public void yypushback(int number) {
		if (number > yylength()) {
			zzScanError(ZZ_PUSHBACK_2BIG);
		}
		zzMarkedPos -= number;
	}

	@Override
	public int yylex() throws java.io.IOException {
		int zzInput;
		int zzAction;
		int zzCurrentPosL;
		int zzMarkedPosL;
		int zzEndReadL = zzEndRead;
		char[] zzBufferL = zzBuffer;
		char[] zzCMapL = ZZ_CMAP;
		int[] zzTransL = ZZ_TRANS;
		int[] zzRowMapL = ZZ_ROWMAP;
		int[] zzAttrL = ZZ_ATTRIBUTE;
		do {
			zzMarkedPosL = zzMarkedPos;
			zzAction = -1;
			zzCurrentPosL = zzCurrentPos = zzStartRead = zzMarkedPosL;
			zzState = ZZ_LEXSTATE[zzLexicalState];
			int zzAttributes = zzAttrL[zzState];
			if ((zzAttributes & 1) == 1) {
				zzAction = zzState;
			}
			zzForAction:
			while (true) {
				if (zzCurrentPosL < zzEndReadL)
					zzInput = zzBufferL[zzCurrentPosL++];
				else if (zzAtEOF) {
					zzInput = YYEOF;
					break;
				} else {
					zzCurrentPos = zzCurrentPosL;
					zzMarkedPos = zzMarkedPosL;
					boolean eof = zzRefill();
					zzCurrentPosL = zzCurrentPos;
					zzMarkedPosL = zzMarkedPos;
					zzBufferL = zzBuffer;
					zzEndReadL = zzEndRead;
					if (eof) {
						zzInput = YYEOF;
						break;
					} else {
						zzInput = zzBufferL[zzCurrentPosL++];
					}
				}
				int zzNext = zzTransL[zzRowMapL[zzState] + zzCMapL[zzInput]];
				if (zzNext == -1) break;
				zzState = zzNext;
				zzAttributes = zzAttrL[zzState];
				if ((zzAttributes & 1) == 1) {
					zzAction = zzState;
					zzMarkedPosL = zzCurrentPosL;
					if ((zzAttributes & 8) == 8) break;
				}
			}
			zzMarkedPos = zzMarkedPosL;
            // count the line breaks consumed by this match
            for (int i = zzStartRead; i < zzMarkedPos; i ++) {
                if (zzBuffer[i] == '\n') {
                    yylineno ++;
                }
            }
			switch (zzAction < 0 ? zzAction : ZZ_ACTION[zzAction]) {
				case 1: {  text.append(matchText()); originalText.append(matchText());  }
				case 31:
					break;
				case 2: {  originalText.append(matchText()); text.append(matchText());  }
				case 32:
					break;
				case 3: {  text.set(matchText()); originalText.set(matchText());  return 258;  }
				case 33:
					break;
				case 4: {  text.set(matchText()); originalText.set(matchText());  return 263;  }
				case 34:
					break;
				case 5: {  text.empty(); originalText.set(matchText());  return 256;  }
				case 35:
					break;
				case 6: {  text.set(matchText()); originalText.set(matchText()); return matchAt(0);  }
				case 36:
					break;
				case 7: {  text.set(matchText()); originalText.set(matchText());  if (matchLength() == 1) return matchAt(0); else return 259;  }
				case 37:
					break;
				case 8: {  yy_push_state(quote_string); text.empty(); originalText.set(matchText());  }
				case 38:
					break;
				case 9: {  yy_push_state(bquote_name); text.empty(); originalText.set(matchText());  }
				case 39:
					break;
				case 10: {  yy_push_state(dquote_string); text.empty(); originalText.set(matchText());  }
				case 40:
					break;
				case 11: {  yy_pop_state(); originalText.append(matchText()); return 261;  }
				case 41:
					break;
				case 12: {  yy_pop_state(); originalText.append(matchText()); return 265;  }
				case 42:
					break;
				case 13: {  yy_pop_state(); originalText.append(matchText()); return 270;  }
				case 43:
					break;
				case 14: {  originalText.append(matchText());  }
				case 44:
					break;
				case 15: {  yy_pop_state(); originalText.append(matchText()); return 267;  }
				case 45:
					break;
				case 16: {  yy_pop_state(); text.append(matchText()); originalText.append(matchText()); return 258;  }
				case 46:
					break;
				case 17: {  yy_pop_state(); rescan(); return 258;  }
				case 47:
					break;
				case 18: {  yy_push_state(complex_type); originalText.append(matchText());  }
				case 48:
					break;
				case 19: {  yy_pop_state(); originalText.append(matchText()); if (yystate() == YYINITIAL) { text.append(matchText()); return 258; }  }
				case 49:
					break;
				case 20: {  yy_pop_state(); text.empty(); originalText.set(matchText()); return 256;  }
				case 50:
					break;
				case 21: {  if (options.supportEscapeStringConstants()) { yy_push_state(equote_string); text.empty(); originalText.set(matchText()); } else { text.set("'"); rescan(text); text.set(matchText()); return 258; }  }
				case 51:
					break;
				case 22: {  yy_push_state(star_comment); text.empty(); originalText.set(matchText());  }
				case 52:
					break;
				case 23: {  yy_push_state(dash_comment); text.empty(); originalText.set(matchText());  }
				case 53:
					break;
				case 24: {  text.append(matchText(), 1); originalText.append(matchText());  }
				case 54:
					break;
				case 25: {  originalText.append(matchText());
                        if (!options.supportBackslashEscaping()) {
                            yy_pop_state(); text.append(matchText(), 1); return 265;
                        }
                        text.append(matchText());  }
				case 55:
					break;
				case 26: {  if (options.supportNestedStarComments()) { yy_push_state(star_comment); } else { originalText.append(matchText()); }  }
				case 56:
					break;
				case 27: {  text.set(matchText()); originalText.set(matchText());  return 262;  }
				case 57:
					break;
				case 28: {  text.set(matchText()); originalText.set(matchText());  return 264;  }
				case 58:
					break;
				case 29: {  yy_push_state(complex_type); text.set(matchText()); originalText.set(matchText());  }
				case 59:
					break;
				case 30: {  yy_push_state(tblproperties); text.empty(); originalText.set(matchText()); return 256;  }
				case 60:
					break;
				default:
					if (zzInput == YYEOF && zzStartRead == zzCurrentPos) {
						zzAtEOF = true;
						return -1;
					} else {
						zzScanError(ZZ_NO_MATCH);
					}
			}
		} while (zzInput != YYEOF);
		return -1;
	}

}
