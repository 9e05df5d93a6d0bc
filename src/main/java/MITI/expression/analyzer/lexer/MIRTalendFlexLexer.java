package MITI.expression.analyzer.lexer;

import MITI.expression.analyzer.engine.MIRParserOptions;

import java.io.Reader;
import java.util.Stack;

@SuppressWarnings("all")
class MIRTalendFlexLexer extends MIRFlexLexer {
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
    public static final int var = 26;
    public static final int vectorwise = 28;
    private static final int[] ZZ_LEXSTATE = new int[] {0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 8, 9, 9, 10, 10, 10, 10, 11, 11, 12, 12, 13, 13};
    private static final String ZZ_CMAP_PACKED = "\t\0\u0001\u0002\u0001\u0018\u0001\u0002\u0001\0\u0001\u0018\u0012\0\u0001\u0002\u0001\t\u0001\u000f\u0001\u0014\u0001\0\u0001\t\u0001\t\u0001\f\u0001\n\u0001\u0013\u0001\u0016\u0001\b\u0001\n\u0001\u0017\u0001\u0006\u0001\u0015\u0001\u0004\t\u0001\u0002\n\u0003\t\u0001\u0019\u0001\"\u0002\u0003\u0001\u001b\u0001\u0003\u0001\u0007\u0001\u0003\u0002\0\u0001 \u0004\0\u0001\u000b\u0001\u001d\u0002\0\u0001\u001e\u0001!\u0001\u001c\u0001\0\u0001\u001a\u0001\u001f\u0001\u0005\u0002\0\u0001\u0010\u0001\r\u0001\u0011\u0001\t\u0001\0\u0001\u000e\u0002\u0003\u0001\u001b\u0001\u0003\u0001\u0007\u0001\u0003\u0002\0\u0001 \u0004\0\u0001\u000b\u0001\u001d\u0002\0\u0001\u001e\u0001!\u0001\u001c\u0001\0\u0001\u001a\u0001\u001f\u0001\u0005\u0002\0\u0001\n\u0001\t\u0001\u0012\u0001\t\u0001\0@\0 \0\u0010\0\b\0\u0004\0\u0002\u00002\0\u0002 M\0\u0001!\ufe80\0";
    private static final char[] ZZ_CMAP = zzUnpackCMap(ZZ_CMAP_PACKED);
    private static final int[] ZZ_ACTION = zzUnpackAction();
    private static final String ZZ_ACTION_PACKED_0 = "\u0001\0\u0003\u0001\u0001\u0002\u0004\u0001\u0003\0\u0001\u0001\u0001\0\u0001\u0003\u0001\u0004\u0001\u0005\u0001\u0004\u0001\u0006\u0001\u0003\u0001\u0007\u0001\u0006\u0001\u0003\u0001\b\u0001\t\u0001\n\u0001\u000b\u0002\u0007\u0001\f\u0001\u0003\u0001\u0001\u0001\r\u0001\u0001\u0001\u000e\u0001\u0001\u0001\u000e\u0001\u0001\u0001\u0002\u0001\0\u0001\u000e\u0001\u0001\u0001\u000f\u0001\u0001\u0001\0\u0001\u0001\u0001\u000f\u0001\u0001\u0001\u000f\u0003\u0010\u0001\u0011\u0001\u0012\u0001\u0013\u0001\u0001\u0001\u0014\u0001\u0003\u0001\u0015\u0001\u0016\u0003\0\u0001\u0017\u0001\u0018\u0001\u0019\u0001\u001a\u0001\u0003\u0001\u001b\u0002\0\u0001\u001c\u0001\0\u0001\u001d\u0001\u001e\u0001\0\u0001\u0004\u0007\u0003\u0001\u001f";

    private static int[] zzUnpackAction() {
        int[] result = new int[85];
        int offset = 0;
        offset = zzUnpackAction(ZZ_ACTION_PACKED_0, offset, result);
        return result;
    }

    private static int zzUnpackAction(String packed, int offset, int[] result) {
        int i = 0 /* index in packed string  */;
        int j = offset /* index in unpacked array */;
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

    private static final int[] ZZ_ROWMAP = zzUnpackRowMap();
    private static final String ZZ_ROWMAP_PACKED_0 = "\0\0\0#\0F\0i\0\u008c\0\u00af\0\u00d2\0\u00f5\0\u0118\0\u013b\0\u015e\0\u0181\0\u01a4\0\u01c7\0\u01ea\0\u020d\0\u0230\0\u0253\0\u0276\0\u0299\0\u0230\0\u0230\0\u02bc\0\u0230\0\u0230\0\u0230\0\u0230\0\u02df\0\u0302\0\u0230\0\u0325\0\u0348\0\u0230\0\u036b\0\u038e\0\u03b1\0\u03d4\0\u03f7\0\u041a\0\u043d\0\u0460\0\u0483\0\u0230\0\u04a6\0\u04c9\0\u04ec\0\u050f\0\u0532\0\u0555\0\u0230\0\u0578\0\u059b\0\u0230\0\u05be\0\u0230\0\u05e1\0\u0230\0\u0604\0\u0230\0\u0230\0\u0276\0\u0627\0\u064a\0\u066d\0\u0230\0\u0230\0\u0230\0\u0690\0\u0230\0\u03d4\0\u06b3\0\u0230\0\u06d6\0\u0230\0\u06f9\0\u06f9\0\u064a\0\u071c\0\u073f\0\u0762\0\u0785\0\u07a8\0\u07cb\0\u07ee\0\u01ea";

    private static int[] zzUnpackRowMap() {
        int[] result = new int[85];
        int offset = 0;
        offset = zzUnpackRowMap(ZZ_ROWMAP_PACKED_0, offset, result);
        return result;
    }

    private static int zzUnpackRowMap(String packed, int offset, int[] result) {
        int i = 0 /* index in packed string  */;
        int j = offset /* index in unpacked array */;
        int l = packed.length();
        while (i < l) {
            int high = packed.charAt(i++) << 16;
            result[j++] = high | packed.charAt(i++);
        }
        return j;
    }

    private static final int[] ZZ_TRANS = zzUnpackTrans();
    private static final String ZZ_TRANS_PACKED_0 = "\u0001\u000f\u0001\u0010\u0001\u0011\u0001\u000f\u0001\u0012\u0001\u000f\u0001\u0013\u0001\u0014\u0002\u0015\u0001\u0016\u0001\u0017\u0001\u0018\u0001\u000f\u0001\u0019\u0001\u001a\u0001\u001b\u0004\u0016\u0001\u001c\u0001\u0015\u0001\u001d\u0001\u0011\u0001\u001e\u0001\u001f\u0007\u000f\u0001\u0016\u0014 \u0001!\u000e \f\"\u0001#\u0016\"\f$\u0001%\u0001&\u0015$\r'\u0001(\u0001'\u0001)\u0013'\u000e*\u0001+\u0014*\r,\u0001-\u0001,\u0001+\u0013,\u0011.\u0001/\u0011.\u00120\u00011\u00100\u00152\u00013\u00014$2\u00015\n2\u00026\u00017\u00036\u00017\u00016\u00037\u00016\u00017\u00016\u00067\u00016\u00057\t6\u00198\u00019\t8\u0001\u000f\u0001\u0010\u0001\u0011\u0001\u000f\u0001\u0012\u0001\u000f\u0001\u0013\u0001\u0014\u0002\u0015\u0001\u0016\u0001:\u0001;\u0001\u000f\u0001\u0019\u0001\u001a\u0001\u001b\u0002\u0016\u0001<\u0001\u0016\u0001\u001c\u0001\u0015\u0001\u001d\u0001\u0011\u0001\u001e\u0001\u001f\u0007\u000f\u0001\u0016\u0002\u000f\u0001\0\u0003\u000f\u0001\0\u0001\u000f\u0003\0\u0001\u000f\u0001\0\u0001\u000f\u0006\0\u0001\u000f\u0005\0\b\u000f\u0002\0\u0001\u0010\u0002\0\u0001\u0010\u0001\0\u0001=\u0001>?\0\u0001\u0010\u0002\0\u0001\u0010\u0001?\u0001=\u0001>\u001c\0\u0001@\u0002\0\u0001@\u001e\0\u0002\u000f\u0001\0\u0003\u000f\u0001\0\u0001\u000f\u0003\0\u0001\u000f\u0001A\u0001\u000f\u0006\0\u0001\u000f\u0005\0\b\u000f\u0001\0\u0002\u000f\u0001\0\u0003\u000f\u0001\0\u0001\u000f\u0003\0\u0001\u000f\u0001\u0018\u0001\u000f\u0006\0\u0001\u000f\u0005\0\b\u000f\u0017\0\u0001B#\0\u0001C\u000b\0\u0002\u000f\u0001\0\u0003\u000f\u0001\0\u0001D\u0003\0\u0001\u000f\u0001\0\u0001\u000f\u0006\0\u0001\u000f\u0005\0\b\u000f\u0001\0\u0014 \u0001\0\u000e \f\"\u0001\0\u0016\"\f\0\u0001E\u0016\0\f$\u0001F\u0001&\u0015$\f\0\u0001$\u0016\0\f$\u0002&\u0015$\r'\u0001G\u0001'\u0001\0\"'\u0001H\u0013'\u000f\0\u0001E\u0013\0\u000e*\u0001\0\u0014*\r,\u0001I\u0001,\u0001\0\",\u0001H\u0013,\u0011.\u0001\0\u0011.\u0011\0\u0001E\u0011\0\u00120\u0001\0\u00100\u0012\0\u0001E&\0\u0001J!\0\u00015\r\0\u00026\u0001\0\u00036\u0001\0\u00016\u0003\0\u00016\u0001\0\u00016\u0006\0\u00016\u0005\0\t6\u00198\u0001\0\t8\u0002\u000f\u0001\0\u0003\u000f\u0001\0\u0001\u000f\u0003\0\u0001\u000f\u0001;\u0001\u000f\u0006\0\u0001\u000f\u0005\0\b\u000f\u0002\0\u0001K\u0002\0\u0001K\u0003\0\u0001L\u000e\0\u0001L\f\0\u0001M\u0001\0\u0002M\u0002\0\u0001M\u0013\0\u0001M\b\0\u0001@\u0002\0\u0001@\u0002\0\u0001>\u001b\0\u0002\u000f\u0001\0\u0003\u000f\u0001\0\u0001\u000f\u0003\0\u0001\u000f\u0001\0\u0001\u000f\u0006\0\u0001\u000f\u0005\0\u0001\u000f\u0001N\u0006\u000f\u0001\0\u000f'\u0001\0\u0013'\u000f,\u0001\0\u0013,\u0001\0\u0001K\u0002\0\u0001K\u001e\0\u0002\u000f\u0001\0\u0003\u000f\u0001\0\u0001\u000f\u0003\0\u0001\u000f\u0001\0\u0001\u000f\u0006\0\u0001\u000f\u0005\0\u0002\u000f\u0001O\u0005\u000f\u0001\0\u0002\u000f\u0001\0\u0003\u000f\u0001\0\u0001\u000f\u0003\0\u0001\u000f\u0001\0\u0001\u000f\u0006\0\u0001\u000f\u0005\0\u0003\u000f\u0001P\u0004\u000f\u0001\0\u0002\u000f\u0001\0\u0003\u000f\u0001\0\u0001\u000f\u0003\0\u0001\u000f\u0001\0\u0001\u000f\u0006\0\u0001\u000f\u0005\0\u0004\u000f\u0001Q\u0003\u000f\u0001\0\u0002\u000f\u0001\0\u0003\u000f\u0001\0\u0001\u000f\u0003\0\u0001\u000f\u0001\0\u0001\u000f\u0006\0\u0001\u000f\u0005\0\u0005\u000f\u0001R\u0002\u000f\u0001\0\u0002\u000f\u0001\0\u0003\u000f\u0001\0\u0001\u000f\u0003\0\u0001\u000f\u0001\0\u0001\u000f\u0006\0\u0001\u000f\u0005\0\u0006\u000f\u0001S\u0001\u000f\u0001\0\u0002\u000f\u0001\0\u0003\u000f\u0001\0\u0001\u000f\u0003\0\u0001\u000f\u0001\0\u0001\u000f\u0006\0\u0001\u000f\u0005\0\u0007\u000f\u0001T\u0001\0\u0002\u000f\u0001\0\u0003\u000f\u0001\0\u0001U\u0003\0\u0001\u000f\u0001\0\u0001\u000f\u0006\0\u0001\u000f\u0005\0\b\u000f\u0001\0";

    private static int[] zzUnpackTrans() {
        int[] result = new int[2065];
        int offset = 0;
        offset = zzUnpackTrans(ZZ_TRANS_PACKED_0, offset, result);
        return result;
    }

    private static int zzUnpackTrans(String packed, int offset, int[] result) {
        int i = 0 /* index in packed string  */;
        int j = offset /* index in unpacked array */;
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

    private static final int ZZ_UNKNOWN_ERROR = 0;
    private static final int ZZ_NO_MATCH = 1;
    private static final int ZZ_PUSHBACK_2BIG = 2;
    private static final String ZZ_ERROR_MSG[] = {"Unkown internal scanner error", "Error: could not match input", "Error: pushback value was too large"};
    private static final int[] ZZ_ATTRIBUTE = zzUnpackAttribute();
    private static final String ZZ_ATTRIBUTE_PACKED_0 = "\u0001\0\b\u0001\u0003\0\u0001\u0001\u0001\0\u0002\u0001\u0001\t\u0003\u0001\u0002\t\u0001\u0001\u0004\t\u0002\u0001\u0001\t\u0002\u0001\u0001\t\u0006\u0001\u0001\0\u0002\u0001\u0001\t\u0001\u0001\u0001\0\u0004\u0001\u0001\t\u0002\u0001\u0001\t\u0001\u0001\u0001\t\u0001\u0001\u0001\t\u0001\u0001\u0002\t\u0003\0\u0001\u0001\u0003\t\u0001\u0001\u0001\t\u0002\0\u0001\t\u0001\0\u0001\t\u0001\u0001\u0001\0\t\u0001";

    private static int[] zzUnpackAttribute() {
        int[] result = new int[85];
        int offset = 0;
        offset = zzUnpackAttribute(ZZ_ATTRIBUTE_PACKED_0, offset, result);
        return result;
    }

    private static int zzUnpackAttribute(String packed, int offset, int[] result) {
        int i = 0 /* index in packed string  */;
        int j = offset /* index in unpacked array */;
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

    private java.io.Reader zzReader;
    private int zzState;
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
    protected void init(Reader input) {
        yyreset(input);
        if (!zzAtBOL) {

            zzAtBOL = true;

        }

        yylineno = 1;
        states.empty();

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

    protected int matchAt(int num){
        return zzBuffer[zzStartRead+num];
    }

    protected void rescan() {
        zzMarkedPos = zzStartRead;
    }

    protected void rescan(MIRFlexLexer.LexBuffer lb){
        String substring = lb.toString();
        for(int i=0; i<substring.length() && zzMarkedPos > 0; i++) {
            zzBuffer[--zzMarkedPos] = substring.charAt(lb.length() - i - 1);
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

    MIRTalendFlexLexer( java.io.Reader in, MIRParserOptions options) {
    	super(options);
        this.zzReader = in;
    }

    private static char[] zzUnpackCMap(String packed) {
        char[] map = new char[0x10000];
        int i = 0 /* index in packed string  */;
        int j = 0 /* index in unpacked array */;
        while (i < 178) {
            int count = packed.charAt(i++);
            char value = packed.charAt(i++);
            do {

                map[j++] = value;
            } while (--count > 0);
        }
        return map;
    }

    private boolean zzRefill()
            throws java.io.IOException {

        if (zzStartRead > 0) {
            System.arraycopy(zzBuffer, zzStartRead,
                    zzBuffer, 0,
                    zzEndRead - zzStartRead);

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

        int numRead = zzReader.read(zzBuffer, zzEndRead,
                zzBuffer.length - zzEndRead);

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

    public final void yyclose() throws java.io.IOException {
        zzAtEOF = true;
        zzEndRead = zzStartRead;

        if (zzReader != null) {
            zzReader.close();
        }
    }

    public final void yyreset(java.io.Reader reader) {
        zzReader = reader;
        zzAtBOL = true;
        zzAtEOF = false;
        zzEOFDone = false;
        zzEndRead = zzStartRead = 0;
        zzCurrentPos = zzMarkedPos = 0;
        yycolumn = yychar = yyline = 0;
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

    public final char yycharat(int currentPos) {
        return zzBuffer[zzStartRead + currentPos];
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
        if (number > yylength())
            zzScanError(ZZ_PUSHBACK_2BIG);

        zzMarkedPos -= number;
    }

    @Override
    public int yylex() throws java.io.IOException {
        int zzEndReadL = zzEndRead;
        char[] zzBufferL = zzBuffer;
        char[] zzCMapL = ZZ_CMAP;

        int[] zzTransL = ZZ_TRANS;
        int[] zzRowMapL = ZZ_ROWMAP;
        int[] zzAttrL = ZZ_ATTRIBUTE;

        int zzInput;
        do {
            int zzAction = -1;

            int zzMarkedPosL = zzMarkedPos;

            zzStartRead = zzMarkedPosL;
            zzCurrentPos = zzMarkedPosL;
            int zzCurrentPosL = zzMarkedPosL;
            zzState = ZZ_LEXSTATE[zzLexicalState];

            if ((ZZ_ATTRIBUTE[zzState] & 1) == 1)
                zzAction = zzState;

            zzForAction:
            {
                while (true) {
                    if (zzCurrentPosL < zzEndReadL) {
                        zzInput = zzBufferL[zzCurrentPosL++];
                    } else if (zzAtEOF) {
                        zzInput = YYEOF;
                        break zzForAction;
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
                            break zzForAction;
                        } else {
                            zzInput = zzBufferL[zzCurrentPosL++];
                        }
                    }
                    int zzNext = zzTransL[zzRowMapL[zzState] + zzCMapL[zzInput]];
                    if (zzNext == -1)
                        break zzForAction;
                    zzState = zzNext;

                    int zzAttributes = zzAttrL[zzState];
                    if ((zzAttributes & 1) == 1) {
                        zzAction = zzState;
                        zzMarkedPosL = zzCurrentPosL;
                        if ((zzAttributes & 8) == 8)
                            break zzForAction;
                    }

                }
            }

            zzMarkedPos = zzMarkedPosL;

            for (int i = zzStartRead; i < zzMarkedPos; i++) {
                if (zzBuffer[i] == '\n') {
                    yylineno++;
                }
            }


            switch (zzAction < 0 ? zzAction : ZZ_ACTION[zzAction]) {
                case 29: {
                    if (options.supportNestedStarComments()) {
                        yy_push_state(star_comment);
                    } else {
                        originalText.append(matchText());
                    }
                }
                case 32: break;
                case 30: {
                    text.set(matchText());
                    originalText.set(matchText());
                    return 264;
                }
                case 33: break;
                case 19: {
                    yy_pop_state();
                    rescan();
                    return 258;
                }
                case 34: break;
                case 2: {
                    originalText.append(matchText());
                    text.append(matchText());
                }
                case 35: break;
                case 16: {
                    originalText.append(matchText());
                }
                case 36: break;
                case 27: {
                    text.append(matchText(), 1);
                    originalText.append(matchText());
                }
                case 37: break;
                case 1: {
                    text.append(matchText());
                    originalText.append(matchText());
                }
                case 38: break;
                case 23: {
                    text.set(matchText());
                    originalText.set(matchText());
                    return 262;
                }
                case 39: break;
                case 31: {
                    if (options.getLangType() == 13) {
                        yy_push_state(vectorwise);
                    }
                    text.set(matchText());
                    originalText.set(matchText());
                    return 258;
                }
                case 40: break;
                case 24: {
                    if (options.supportEscapeStringConstants()) {
                        yy_push_state(equote_string);
                        text.empty();
                        originalText.set(matchText());
                    } else {
                        text.set("'");
                        rescan(text);
                        text.set(matchText());
                        return 258;
                    }
                }
                case 41: break;
                case 6: {
                    text.set(matchText());
                    originalText.set(matchText());
                    return matchAt(0);
                }
                case 42: break;
                case 12: {
                    yy_push_state(var);
                    text.set(matchText());
                    originalText.set(matchText());
                }
                case 43: break;
                case 5: {
                    text.empty();
                    originalText.set(matchText());
                    return 256;
                }
                case 44: break;
                case 8: {
                    yy_push_state(quote_string);
                    text.empty();
                    originalText.set(matchText());
                }
                case 45: break;
                case 10: {
                    yy_push_state(dquote_name);
                    text.empty();
                    originalText.set(matchText());
                }
                case 46: break;
                case 28: {
                    originalText.append(matchText());
                    if (!options.supportBackslashEscaping()) {
                        yy_pop_state();
                        text.append(matchText(), 1);
                        return 265;
                    } else {
                        text.append(matchText());
                    }
                }
                case 47: break;
                case 9: {
                    yy_push_state(bquote_name);
                    text.empty();
                    originalText.set(matchText());
                }
                case 48: break;
                case 21: {
                    text.empty();
                    originalText.set(matchText());
                    return 256;
                }
                case 49: break;
                case 3: {
                    text.set(matchText());
                    originalText.set(matchText());
                    return 258;
                }
                case 50: break;
                case 22: {
                    yy_pop_state();
                    text.set(matchText());
                    originalText.set(matchText());
                    return matchAt(0);
                }
                case 51: break;
                case 7: {
                    text.set(matchText());
                    originalText.set(matchText());
                    if (matchLength() == 1) {
                        return matchAt(0);
                    } else {
                        return 259;
                    }
                }
                case 52: break;
                case 17: {
                    yy_pop_state();
                    originalText.append(matchText());
                    return 267;
                }
                case 53: break;
                case 14: {
                    yy_pop_state();
                    originalText.append(matchText());
                    return 265;
                }
                case 54: break;
                case 18: {
                    yy_pop_state();
                    text.append(matchText());
                    originalText.append(matchText());
                    return 258;
                }
                case 55: break;
                case 20: {
                    yy_pop_state();
                    text.append(matchText());
                    originalText.append(matchText());
                    return 257;
                }
                case 56: break;
                case 13: {
                    yy_pop_state();
                    originalText.append(matchText());
                    return 261;
                }
                case 57: break;
                case 26: {
                    yy_push_state(dash_comment);
                    text.empty();
                    originalText.set(matchText());
                }
                case 58: break;
                case 25: {
                    yy_push_state(star_comment);
                    text.empty();
                    originalText.set(matchText());
                }
                case 59: break;
                case 11: {
                    yy_push_state(sbracket_name);
                    text.empty();
                    originalText.set(matchText());
                }
                case 60: break;
                case 15: {
                    yy_pop_state();
                    originalText.append(matchText());
                    return 270;
                }
                case 61: break;
                case 4: {
                    text.set(matchText());
                    originalText.set(matchText());
                    return 263;
                }
                case 62: break;
                default:
                    if (zzInput == YYEOF && zzStartRead == zzCurrentPos) {
                        zzAtEOF = true;
                        return YYEOF;
                    } else {
                        zzScanError(ZZ_NO_MATCH);
                    }
            }
        } while (zzInput != YYEOF);
        return YYEOF;
    }

}
