package MITI.expression.analyzer.lexer;

import MITI.expression.analyzer.engine.MIRParserOptions;

import java.io.IOException;
import java.io.Reader;
import java.util.Stack;

class MIRBoWebIntelligenceFlexLexer extends MIRFlexLexer {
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
    public static final int equal = 26;
    private static final int[] ZZ_LEXSTATE = {
        0, 0, 1, 1, 2, 2, 3, 3, 4, 4,
        5, 5, 6, 6, 7, 7, 8, 8, 9, 9,
        10, 10, 10, 10, 11, 11, 12, 12
    };
    private static final String ZZ_CMAP_PACKED
    = "\t\0\u0001\u0002\u0001\u0018\u0001\u0002\u0001\0\u0001\u0018\u0012\0\u0001\u0002\u0001\n\u0001\u0010\u0001\u0015\u0001\0\u0001\t\u0001\n\u0001\r\u0001\u000b\u0001\u000b\u0001\u0017\u0001\b\u0001\u000b\u0001\b\u0001\u0006\u0001\u0016\u0001\u0004\t\u0001\u0001\u000b\u0001\u001a\u0001\n\u0001\u0019\u0001\n\u0001\u000b\u0001\u001b\u0004\u0003\u0001\u0007\u0001\u0003\u0007\0\u0001\f\t\0\u0001\u0005\u0002\0\u0001\u0011\u0001\u000e\u0001\u0012\u0001\n\u0001\0\u0001\u000f\u0004\u0003\u0001\u0007\u0001\u0003\u0007\0\u0001\f\t\0\u0001\u0005\u0002\0\u0001\u0013\u0001\n\u0001\u0014\u0001\n\u0001\0@\0 \0\u0010\0\b\0\u0004\0\u0002\0\uff02\0";
    private static final char[] ZZ_CMAP = zzUnpackCMap(ZZ_CMAP_PACKED);
    private static final int[] ZZ_ACTION = zzUnpackAction();
    private static final String ZZ_ACTION_PACKED_0 = "\u0001\0\u0003\u0001\u0001\u0002\u0004\u0001\u0004\0\u0002\u0003\u0001\u0004\u0001\u0005\u0001\u0001\u0001\u0006\u0001\u0001\u0001\u0007\u0001\u0001\u0001\u0007\u0001\u0001\u0001\u0002\u0001\0\u0001\u0007\u0001\u0001\u0001\b\u0001\u0001\u0001\0\u0001\u0001\u0001\b\u0001\u0001\u0001\b\u0003\t\u0001\n\u0001\u000b\u0001\f\u0001\r\u0002\u000e\u0001\u000f\u0001\u0010\u0001\u000f\u0001\r\u0001\u0011\u0001\u0012\u0001\u0013\u0001\u0014\u0001\u0015\u0001\u0016\u0002\0\u0001\u0017\u0001\0\u0001\u0018\u0002\0\u0001\u0019\u0001\0\u0001\u001a\u0001\u0019\u0001\0\u0001\u000e";

    private static int[] zzUnpackAction() {
        int[] result = new int[67];
        zzUnpackAction(ZZ_ACTION_PACKED_0, 0, result);
        return result;
    }

    private static int zzUnpackAction(String packed, int offset, int[] result) {
        int i = 0;
        int j = offset;
        int l = packed.length();
        while (i < l) {
            int count = packed.charAt(i++);
            char value = packed.charAt(i++);
            do {
                result[j++] = value;
            } while (--count > 0);
        }
        return j;
    }

    private static final int[] ZZ_ROWMAP = zzUnpackRowMap();
    private static final String ZZ_ROWMAP_PACKED_0 = "\0\0\0\u001c\08\0T\0p\0\u008c\0\u00a8\0\u00c4\0\u00e0\0\u00fc\0\u0118\0\u0134\0\u0150\0\u016c\0\u0188\0\u016c\0\u016c\0\u01a4\0\u016c\0\u01c0\0\u01dc\0\u01f8\0\u0214\0\u0230\0\u024c\0\u0268\0\u0284\0\u02a0\0\u016c\0\u02bc\0\u02d8\0\u02f4\0\u0310\0\u032c\0\u0348\0\u016c\0\u0364\0\u0380\0\u016c\0\u039c\0\u016c\0\u03b8\0\u03d4\0\u03f0\0\u040c\0\u016c\0\u016c\0\u0428\0\u016c\0\u016c\0\u016c\0\u016c\0\u016c\0\u016c\0\u0214\0\u0444\0\u016c\0\u0460\0\u016c\0\u040c\0\u047c\0\u016c\0\u0498\0\u04b4\0\u04d0\0\u04ec\0\u0508";

    private static int[] zzUnpackRowMap() {
        int[] result = new int[67];
        zzUnpackRowMap(ZZ_ROWMAP_PACKED_0, 0, result);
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

    private static final int[] ZZ_TRANS = zzUnpackTrans();
    private static final String ZZ_TRANS_PACKED_0 = "\u0007\u000e\u0001\u000f\b\u000e\u0001\u0010\b\u000e\u0001\u0011\u0002\u000e\u0015\u0012\u0001\u0013\u0006\u0012\r\u0014\u0001\u0015\u000e\u0014\r\u0016\u0001\u0017\u0001\u0018\r\u0016\u000e\u0019\u0001\u001a\u0001\u0019\u0001\u001b\u000b\u0019\u000f\u001c\u0001\u001d\f\u001c\u000e\u001e\u0001\u001f\u0001\u001e\u0001\u001d\u000b\u001e\u0012 \u0001!\t \u0014\"\u0001#\u0007\"\u0016$\u0001%\u0001&\u001c$\u0001'\u0003$\u0002(\u0001)\u0003(\u0001)\u0001(\u0004)\u0001(\u0001)\u0001(\u0006)\u0001(\u0005)\u0001(\u0001*\u0001+\u0001\u000e\u0001*\u0001,\u0001*\u0001-\u0001*\u0003.\u0001/\u00010\u00011\u0001*\u0001\u000e\u0001\u0010\u00012\u0001/\u00013\u0002/\u0002.\u0001\u000e\u0001.\u00014\u0001/)\0\u00015\u000e\0\u0015\u0012\u0001\0\u0006\u0012\r\u0014\u0001\0\u000e\u0014\r\0\u00016\u000e\0\r\u0016\u00017\u0001\u0018\r\u0016\r\0\u0001\u0016\u000e\0\r\u0016\u0002\u0018\r\u0016\u000e\u0019\u00018\u0001\u0019\u0001\0\u001b\u0019\u00019\u000b\u0019\u0010\0\u00016\u000b\0\u000f\u001c\u0001\0\f\u001c\u000e\u001e\u0001:\u0001\u001e\u0001\0\u001b\u001e\u00019\u000b\u001e\u0012 \u0001\0\t \u0012\0\u00016\t\0\u0014\"\u0001\0\u0007\"\u0014\0\u00016\u001e\0\u0001;\u001a\0\u0001'\u0005\0\u0002(\u0001\0\u0003(\u0001\0\u0001(\u0004\0\u0001(\u0001\0\u0001(\u0006\0\u0001(\u0005\0\u0001(\u0002*\u0001\0\u0003*\u0001\0\u0001*\u0004\0\u0001*\u0001\0\u0001*\u0006\0\u0001*\u0007\0\u0001+\u0002\0\u0001+\u0001\0\u0001<\u0001=\u0001\0\u0001>\u0013\0\u0001+\u0002\0\u0001+\u0001?\u0001<\u0001=\u0001\0\u0001>\u0013\0\u0001@\u0002\0\u0001@\u0017\0\u0002*\u0001\0\u0003*\u0001\0\u0001*\u0004\0\u0001*\u00011\u0001*\u0006\0\u0001*\u0006\0\u0010\u0019\u0001\0\u000b\u0019\u0010\u001e\u0001\0\u000b\u001e\u0001\0\u0001A\u0002\0\u0001A\u0003\0\u0001B\u0014\0\u0001C\u0001\0\u0002C\u0002\0\u0001C\u0015\0\u0001@\u0002\0\u0001@\u0002\0\u0001=\u0001\0\u0001>\u0013\0\u0001A\u0002\0\u0001A\u0004\0\u0001>\u0013\0\u0001A\u0002\0\u0001A\u0018\0\u0001C\u0001\0\u0002C\u0002\0\u0001C\u0001\0\u0001>\u0012\0";

    private static int[] zzUnpackTrans() {
        int[] result = new int[1316];
        zzUnpackTrans(ZZ_TRANS_PACKED_0, 0, result);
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

    private static final int ZZ_UNKNOWN_ERROR = 0;
    private static final int ZZ_NO_MATCH = 1;
    private static final int ZZ_PUSHBACK_2BIG = 2;
    private static final String[] ZZ_ERROR_MSG = {
        "Unkown internal scanner error",
        "Error: could not match input",
        "Error: pushback value was too large"
    };
    private static final int[] ZZ_ATTRIBUTE = zzUnpackAttribute();
    private static final String ZZ_ATTRIBUTE_PACKED_0 = "\u0001\0\b\u0001\u0004\0\u0001\t\u0001\u0001\u0002\t\u0001\u0001\u0001\t\u0006\u0001\u0001\0\u0002\u0001\u0001\t\u0001\u0001\u0001\0\u0004\u0001\u0001\t\u0002\u0001\u0001\t\u0001\u0001\u0001\t\u0004\u0001\u0002\t\u0001\u0001\u0006\t\u0002\0\u0001\t\u0001\0\u0001\t\u0002\0\u0001\t\u0001\0\u0002\u0001\u0001\0\u0001\u0001";

    private static int[] zzUnpackAttribute() {
        int[] result = new int[67];
        zzUnpackAttribute(ZZ_ATTRIBUTE_PACKED_0, 0, result);
        return result;
    }

    private static int zzUnpackAttribute(String packed, int offset, int[] result) {
        int i = 0;
        int j = offset;
        int l = packed.length();
        while (i < l) {
            int count = packed.charAt(i++);
            char value = packed.charAt(i++);
            do {
                result[j++] = value;
            } while (--count > 0);
        }
        return j;
    }

    private Reader zzReader;
    private int zzState;
    private int zzLexicalState = YYINITIAL;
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
    protected void init(Reader reader) {
        yyreset(reader);

        if ( !zzAtBOL )
            zzAtBOL = true;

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
        return zzMarkedPos-zzStartRead;
    }

    @Override
    protected int matchPos() {
        return zzStartRead;
    }

    protected int matchAt(int pos) {
        return zzBuffer[zzStartRead+pos];
    }

    protected void rescan() {
        zzMarkedPos = zzStartRead;
    }

    protected void rescan(LexBuffer text) {
        String s = text.toString();

        for (int i = 0; i < s.length() && zzMarkedPos > 0; i++)
            zzBuffer[--zzMarkedPos] = s.charAt(text.length()-i-1);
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

    MIRBoWebIntelligenceFlexLexer(Reader in, MIRParserOptions options) {
        super(options);
        this.zzReader = in;
    }

    private static char[] zzUnpackCMap(String packed) {
        char[] map = new char[0x10000];
        int i = 0;
        int j = 0;
        while (i < 132) {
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
            System.arraycopy(zzBuffer, zzStartRead, zzBuffer, 0, zzEndRead-zzStartRead);

            zzEndRead -= zzStartRead;
            zzCurrentPos -= zzStartRead;
            zzMarkedPos -= zzStartRead;
            zzStartRead = 0;
        }

        if (zzCurrentPos >= zzBuffer.length) {
            char newBuffer[] = new char[zzCurrentPos*2];
            System.arraycopy(zzBuffer, 0, newBuffer, 0, zzBuffer.length);
            zzBuffer = newBuffer;
        }

        int numRead = zzReader.read(zzBuffer, zzEndRead, zzBuffer.length-zzEndRead);

        if (numRead > 0) {
            zzEndRead += numRead;
            return false;
        }
        if (numRead == 0) {
            int c = zzReader.read();
            if (c == -1)
                return true;
            zzBuffer[zzEndRead++] = (char)c;
            return false;
        }
        return true;
    }

    public final void yyclose() throws IOException {
        zzAtEOF = true;
        zzEndRead = zzStartRead;
        if (zzReader != null)
            zzReader.close();
    }

    public final void yyreset(Reader reader) {
        zzReader = reader;
        zzAtBOL = true;
        zzAtEOF = false;
        zzEOFDone = false;
        zzEndRead = zzStartRead = 0;
        zzCurrentPos = zzMarkedPos = 0;
        yycolumn = yychar = yyline = 0;
        zzLexicalState = YYINITIAL;
        if (zzBuffer.length > ZZ_BUFFERSIZE)
            zzBuffer = new char[ZZ_BUFFERSIZE];
    }

    public final int yystate() {
        return zzLexicalState;
    }

    public final void yybegin(int newState) {
        zzLexicalState = newState;
    }

    public final String yytext() {
        return new String(zzBuffer, zzStartRead, zzMarkedPos-zzStartRead);
    }

    public final char yycharat(int pos) {
        return zzBuffer[zzStartRead+pos];
    }

    public final int yylength() {
        return zzMarkedPos-zzStartRead;
    }

    private void zzScanError(int errorCode) {
        String message;
        try {
            message = ZZ_ERROR_MSG[errorCode];
        }
        catch (ArrayIndexOutOfBoundsException e) {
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
    public int yylex() throws IOException {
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

            if ((zzAttrL[zzState]&1) == 1)
                zzAction = zzState;

            zzForAction:
            {
                while (true) {
                    if (zzCurrentPosL < zzEndReadL)
                        zzInput = zzBufferL[zzCurrentPosL++];
                    else if (zzAtEOF) {
                        zzInput = YYEOF;
                        break zzForAction;
                    }
                    else {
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
                        }
                        else
                            zzInput = zzBufferL[zzCurrentPosL++];
                    }
                    int zzNext = zzTransL[zzRowMapL[zzState]+zzCMapL[zzInput]];

                    if (zzNext == -1)
                        break zzForAction;

                    zzState = zzNext;

                    int zzAttributes = zzAttrL[zzState];

                    if ((zzAttributes&1) == 1) {
                        zzAction = zzState;
                        zzMarkedPosL = zzCurrentPosL;
                        if ( (zzAttributes&8) == 8 )
                            break zzForAction;
                    }
                }
            }

            zzMarkedPos = zzMarkedPosL;

            for (int i = zzStartRead; i < zzMarkedPos; i++)
                if (zzBuffer[i] == '\n')
                    yylineno++;

            switch (zzAction < 0 ? zzAction : ZZ_ACTION[zzAction]) {
                case 1:
                    {
                        text.append(matchText());
                        originalText.append(matchText());
                    }
                case 27: break;
                case 2:
                    {
                        originalText.append(matchText());
                        text.append(matchText());
                    }
                case 28: break;
                case 3:
                    {
                        text.empty();
                        originalText.set(matchText());
                        return 256;
                    }
                case 29: break;
                case 4:
                    { // Double Quoted String
                        yy_push_state(dquote_string);
                        text.empty();
                        originalText.set(matchText());
                    }
                case 30: break;
                case 5:
                    {
                        yy_push_state(equal);
                        text.empty();
                        originalText.set(matchText());
                        return 256;
                    }
                case 31: break;
                case 6:
                    {
                        yy_pop_state();
                        originalText.append(matchText());
                        return 261;
                    }
                case 32: break;
                case 7:
                    {
                        yy_pop_state();
                        originalText.append(matchText());
                        return 265;
                    }
                case 33: break;
                case 8:
                    {
                        yy_pop_state();
                        originalText.append(matchText());
                        return 270;
                    }
                case 34: break;
                case 9:
                    {
                        originalText.append(matchText());
                    }
                case 35: break;
                case 10:
                    {
                        yy_pop_state();
                        originalText.append(matchText());
                        return 267;
                    }
                case 36: break;
                case 11:
                    {
                        yy_pop_state();
                        text.append(matchText());
                        originalText.append(matchText());
                        return 258;
                    }
                case 37: break;
                case 12:
                    {
                        yy_pop_state();
                        rescan();
                        return 258;
                    }
                case 38: break;
                case 13:
                    {
                        text.set(matchText());
                        originalText.set(matchText());
                        return 258;
                    }
                case 39: break;
                case 14:
                    {
                        text.set(matchText());
                        originalText.set(matchText());
                        return 263;
                    }
                case 40: break;
                case 15:
                    {
                        text.set(matchText());
                        originalText.set(matchText());
                        return matchAt(0);
                    }
                case 41: break;
                case 16:
                    {
                        text.set(matchText());
                        originalText.set(matchText());
                        return matchLength() == 1 ? matchAt(0) : 259;
                    }
                case 42: break;
                case 17:
                    {
                        yy_push_state(quote_string);
                        text.empty();
                        originalText.set(matchText());
                    }
                case 43: break;
                case 18:
                    {
                        yy_push_state(sbracket_name);
                        text.empty();
                        originalText.set(matchText());
                    }
                case 44: break;
                case 19:
                    {
                        yy_push_state(cbracket_name);
                        text.empty();
                        originalText.set(matchText());
                    }
                case 45: break;
                case 20:
                    {
                        text.set(matchText());
                        originalText.set(matchText());
                        return 44;
                    }
                case 46: break;
                case 21:
                    { // Escaped String
                        if (options.supportEscapeStringConstants()) {
                            yy_push_state(equote_string);
                            text.empty();
                            originalText.set(matchText());
                        }
                        else {
                            text.set("'");
                            rescan(text);
                            text.set(matchText());
                            return 258;
                        }
                    }
                case 47: break;
                case 22:
                    {
                        text.append(matchText(),1);
                        originalText.append(matchText());
                    }
                case 48: break;
                case 23:
                    {
                        originalText.append(matchText());

                        if (!options.supportBackslashEscaping()) {
                            yy_pop_state();
                            text.append(matchText(),1);
                            return 265;
                        }
                        else
                            text.append(matchText());
                    }
                case 49: break;
                case 24:
                    {
                        if (options.supportNestedStarComments())
                            yy_push_state(star_comment);
                        else
                            originalText.append(matchText());
                    }
                case 50: break;
                case 25:
                    {
                        text.set(matchText());
                        originalText.set(matchText());
                        return 264;
                    }
                case 51: break;
                case 26:
                    {
                        text.set(matchText());
                        originalText.set(matchText());
                        return 262;
                    }
                case 52: break;
                default:
                    if (zzInput == YYEOF && zzStartRead == zzCurrentPos) {
                        zzAtEOF = true;
                        return YYEOF;
                    }
                    else
                        zzScanError(ZZ_NO_MATCH);
            }
        } while (zzInput != YYEOF);
        return YYEOF;
    }

}
