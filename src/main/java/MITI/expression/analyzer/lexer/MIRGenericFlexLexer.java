package MITI.expression.analyzer.lexer;

import MITI.expression.analyzer.engine.MIRParserOptions;

import java.io.IOException;
import java.io.Reader;
import java.util.Stack;

class MIRGenericFlexLexer extends MIRFlexLexer {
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
    public static final int range = 26;
    private static final int[] ZZ_LEXSTATE = { 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8,
            8, 9, 9, 10, 10, 10, 10, 11, 11, 12, 12 };

    private static final String ZZ_CMAP_PACKED = "\t\0\u0001\u0002\u0001\u0017\u0001\u0002\u0001\0\u0001\u0017\u0012\0\u0001\u0002\u0001\t\u0001\u000f\u0001\u0013\u0001\0\u0001\t\u0001\t\u0001\f\u0001\n\u0001\n\u0001\u0015\u0001\b\u0001\n\u0001\u0016\u0001\u0006\u0001\u0014\u0001\u0004\t\u0001\u0002\n\u0003\t\u0001\n\u0001\u0018\u0004\u0003\u0001\u0007\u0001\u0003\u0007\0\u0001\u000b\t\0\u0001\u0005\u0002\0\u0001\u0010\u0001\r\u0001\u0011\u0001\t\u0001\0\u0001\u000e\u0004\u0003\u0001\u0007\u0001\u0003\u0007\0\u0001\u000b\t\0\u0001\u0005\u0002\0\u0001\n\u0001\t\u0001\u0012\u0001\t\u0001\0@\0 \0\u0010\0\b\0\u0004\0\u0002\0\uff02\0";

    private static final char[] ZZ_CMAP = zzUnpackCMap(ZZ_CMAP_PACKED);

    private static final int[] ZZ_ACTION = zzUnpackAction();

    private static final String ZZ_ACTION_PACKED_0 = "\u0001\0\u0003\u0001\u0001\u0002\u0004\u0001\u0004\0\u0001\u0003\u0001\u0004\u0001\u0005\u0001\u0004\u0001\u0006\u0001\u0003\u0001\u0007\u0001\u0006\u0001\u0003\u0001\b\u0001\t\u0001\n\u0001\u000b\u0001\f\u0002\u0007\u0001\u0001\u0001\r\u0001\u0001\u0001\u000e\u0001\u0001\u0001\u000e\u0001\u0001\u0001\u0002\u0001\0\u0001\u000e\u0001\u0001\u0001\u000f\u0001\u0001\u0001\0\u0001\u0001\u0001\u000f\u0001\u0001\u0001\u000f\u0003\u0010\u0001\u0011\u0001\u0012\u0001\u0013\u0001\u0014\u0001\u0015\u0003\0\u0001\u0016\u0001\u0017\u0001\u0018\u0001\u0019\u0001\u001a\u0001\u001b\u0002\0\u0001\u001c\u0001\0\u0001\u001d\u0001\u001e\u0001\0\u0001\u0004";

    private static int[] zzUnpackAction() {
        int[] result = new int[72];
        zzUnpackAction(ZZ_ACTION_PACKED_0, 0, result);
        return result;
    }

    private static int zzUnpackAction(String packed, int offset, int[] result) {
        int i = 0; /* index in packed string */
        int j = offset; /* index in unpacked array */
        int l = packed.length();
        while (i < l) {
            int count = packed.charAt(i++);
            int value = packed.charAt(i++);
            do
                result[j++] = value;
            while (--count > 0);
        }
        return j;
    }

    private static final int[] ZZ_ROWMAP = zzUnpackRowMap();

    private static final String ZZ_ROWMAP_PACKED_0 = "\0\0\0\u0019\u00002\0K\0d\0}\0\u0096\0\u00af\0\u00c8\0\u00e1\0\u00fa\0\u0113\0\u012c\0\u0145\0\u015e\0\u0177\0\u0190\0\u01a9\0\u01c2\0\u0177\0\u0177\0\u01db\0\u0177\0\u0177\0\u0177\0\u0177\0\u0177\0\u01f4\0\u020d\0\u0226\0\u0177\0\u023f\0\u0258\0\u0271\0\u028a\0\u02a3\0\u02bc\0\u02d5\0\u02ee\0\u0307\0\u0177\0\u0320\0\u0339\0\u0352\0\u036b\0\u0384\0\u039d\0\u0177\0\u03b6\0\u03cf\0\u0177\0\u03e8\0\u0177\0\u0177\0\u0177\0\u0401\0\u041a\0\u0433\0\u044c\0\u0177\0\u0177\0\u0177\0\u0177\0\u0177\0\u028a\0\u0465\0\u0177\0\u047e\0\u0177\0\u0497\0\u0497\0\u0433";

    private static int[] zzUnpackRowMap() {
        int[] result = new int[72];
        zzUnpackRowMap(ZZ_ROWMAP_PACKED_0, 0, result);
        return result;
    }

    private static int zzUnpackRowMap(String packed, int offset, int[] result) {
        int i = 0; /* index in packed string */
        int j = offset; /* index in unpacked array */
        int l = packed.length();
        while (i < l) {
            int high = packed.charAt(i++) << 16;
            result[j++] = high | packed.charAt(i++);
        }
        return j;
    }

    private static final int[] ZZ_TRANS = zzUnpackTrans();

    private static final String ZZ_TRANS_PACKED_0 = "\u0001\u000e\u0001\u000f\u0001\u0010\u0001\u000e\u0001\u0011\u0001\u000e\u0001\u0012\u0001\u0013\u0002\u0014\u0001\u0015\u0001\u0016\u0001\u0017\u0001\u000e\u0001\u0018\u0001\u0019\u0001\u001a\u0002\u0015\u0001\u001b\u0001\u001c\u0001\u0014\u0001\u001d\u0001\u0010\u0001\u0015\u0013\u001e\u0001\u001f\u0005\u001e\f \u0001!\f \f\"\u0001#\u0001$\u000b\"\r%\u0001&\u0001%\u0001'\t%\u000e(\u0001)\n(\r*\u0001+\u0001*\u0001)\t*\u0011,\u0001-\u0007,\u0012.\u0001/\u0006.\u00140\u00011\u00012\u001a0\u00013\u00010\u00024\u00015\u00034\u00015\u00014\u00035\u00014\u00015\u00014\u00055\u00014\u00045\u00014\u0006\0\u00016\u0012\0\u0002\u000e\u0001\0\u0003\u000e\u0001\0\u0001\u000e\u0003\0\u0001\u000e\u0001\0\u0001\u000e\u0005\0\u0001\u000e\u0004\0\u00017\u0001\0\u0001\u000f\u0002\0\u0001\u000f\u0001\0\u00018\u00019+\0\u0001\u000f\u0002\0\u0001\u000f\u0001:\u00018\u00019\u0012\0\u0001;\u0002\0\u0001;\u0001\0\u0001<\u0012\0\u0002\u000e\u0001\0\u0003\u000e\u0001\0\u0001\u000e\u0003\0\u0001\u000e\u0001=\u0001\u000e\u0005\0\u0001\u000e\u0004\0\u00017\u0002\u000e\u0001\0\u0003\u000e\u0001\0\u0001\u000e\u0003\0\u0001\u000e\u0001\u0017\u0001\u000e\u0005\0\u0001\u000e\u0004\0\u00017\u0015\0\u0001>\u0019\0\u0001?\u0002\0\u0013\u001e\u0001\0\u0005\u001e\f \u0001\0\f \f\0\u0001@\f\0\f\"\u0001A\u0001$\u000b\"\f\0\u0001\"\f\0\f\"\u0002$\u000b\"\r%\u0001B\u0001%\u0001\0\u0018%\u0001C\t%\u000f\0\u0001@\t\0\u000e(\u0001\0\n(\r*\u0001D\u0001*\u0001\0\u0018*\u0001C\t*\u0011,\u0001\0\u0007,\u0011\0\u0001@\u0007\0\u0012.\u0001\0\u0006.\u0012\0\u0001@\u001b\0\u0001E\u0017\0\u00013\u0004\0\u00024\u0001\0\u00034\u0001\0\u00014\u0003\0\u00014\u0001\0\u00014\u0005\0\u00014\u0004\0\u00014\u0001\0\u0001;\u0002\0\u0001;\u0015\0\u0001F\u0002\0\u0001F\u0003\0\u0001G\r\0\u0001G\u0003\0\u0001H\u0001\0\u0002H\u0002\0\u0001H\u0012\0\u0001;\u0002\0\u0001;\u0002\0\u00019\u0011\0\u000f%\u0001\0\t%\u000f*\u0001\0\t*\u0001\0\u0001F\u0002\0\u0001F\u0014\0";

    private static int[] zzUnpackTrans() {
        int[] result = new int[1200];
        zzUnpackTrans(ZZ_TRANS_PACKED_0, 0, result);
        return result;
    }

    private static int zzUnpackTrans(String packed, int offset, int[] result) {
        int i = 0; /* index in packed string */
        int j = offset; /* index in unpacked array */
        int l = packed.length();
        while (i < l) {
            int count = packed.charAt(i++);
            int value = packed.charAt(i++);
            value--;
            do
                result[j++] = value;
            while (--count > 0);
        }
        return j;
    }

    private static final int ZZ_UNKNOWN_ERROR = 0;
    private static final int ZZ_NO_MATCH = 1;
    private static final int ZZ_PUSHBACK_2BIG = 2;

    private static final String ZZ_ERROR_MSG[] = { "Unkown internal scanner error", "Error: could not match input",
            "Error: pushback value was too large" };

    private static final int[] ZZ_ATTRIBUTE = zzUnpackAttribute();

    private static final String ZZ_ATTRIBUTE_PACKED_0 = "\u0001\0\b\u0001\u0004\0\u0002\u0001\u0001\t\u0003\u0001\u0002\t\u0001\u0001\u0005\t\u0003\u0001\u0001\t\u0006\u0001\u0001\0\u0002\u0001\u0001\t\u0001\u0001\u0001\0\u0004\u0001\u0001\t\u0002\u0001\u0001\t\u0001\u0001\u0003\t\u0003\0\u0001\u0001\u0005\t\u0002\0\u0001\t\u0001\0\u0001\t\u0001\u0001\u0001\0\u0001\u0001";

    private static int[] zzUnpackAttribute() {
        int[] result = new int[72];
        zzUnpackAttribute(ZZ_ATTRIBUTE_PACKED_0, 0, result);
        return result;
    }

    private static int zzUnpackAttribute(String packed, int offset, int[] result) {
        int i = 0; /* index in packed string */
        int j = offset; /* index in unpacked array */
        int l = packed.length();
        while (i < l) {
            int count = packed.charAt(i++);
            int value = packed.charAt(i++);
            do
                result[j++] = value;
            while (--count > 0);
        }
        return j;
    }

    private Reader zzReader;
    private int zzState;

    private int zzLexicalState = YYINITIAL;
    private char zzBuffer[] = new char[ZZ_BUFFERSIZE];
    private int zzMarkedPos;
    private int zzCurrentPos;
    private int zzStartRead;
    private int zzEndRead;
    private int yyline;

    @SuppressWarnings("unused")
    private int yychar;

    private int yycolumn;
    private boolean zzAtBOL = true;
    private boolean zzAtEOF;
    private boolean zzEOFDone;

    @Override
    protected void init(Reader r) {
        yyreset(r);
        if (!zzAtBOL)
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
        return zzMarkedPos - zzStartRead;
    }

    @Override
    protected int matchPos() {
        return zzStartRead;
    }

    protected int matchAt(int pos) {
        return zzBuffer[zzStartRead + pos];
    }

    protected void rescan() {
        zzMarkedPos = zzStartRead;
    }

    protected void rescan(final LexBuffer lb) {
        final String s = lb.toString();
        for (int i = 0; i < s.length() && zzMarkedPos > 0; i++)
            zzBuffer[--zzMarkedPos] = s.charAt(lb.length() - i - 1);
    }

    Stack<Integer> states = new Stack<Integer>();

    public void yy_push_state(int newstate) {
        states.push(yystate());
        yybegin(newstate);
    }

    public void yy_pop_state() {
        yybegin(states.pop());
    }

    MIRGenericFlexLexer(Reader in, MIRParserOptions options) {
        super(options);
        this.zzReader = in;
    }

    private static char[] zzUnpackCMap(String packed) {
        char[] map = new char[0x10000];
        int i = 0; /* index in packed string */
        int j = 0; /* index in unpacked array */
        while (i < 126) {
            int count = packed.charAt(i++);
            char value = packed.charAt(i++);
            do
                map[j++] = value;
            while (--count > 0);
        }
        return map;
    }

    private boolean zzRefill() throws IOException {
        if (zzStartRead > 0) {
            System.arraycopy(zzBuffer, zzStartRead, zzBuffer, 0,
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
        } else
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
        if (number > yylength())
            zzScanError(ZZ_PUSHBACK_2BIG);
        zzMarkedPos -= number;
    }

    @Override
    public int yylex() throws IOException {
        int zzInput;
        int zzAction;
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
            zzStartRead = zzMarkedPosL;
            zzCurrentPos = zzMarkedPosL;
            int tmppos = zzMarkedPosL;
            zzState = ZZ_LEXSTATE[zzLexicalState];
            if ((zzAttrL[zzState] & 1) == 1)
                zzAction = zzState;
            zzForAction: {
                while (true) {
                    if (tmppos < zzEndReadL)
                        zzInput = zzBufferL[tmppos++];
                    else if (zzAtEOF) {
                        zzInput = YYEOF;
                        break zzForAction;
                    } else {
                        zzCurrentPos = tmppos;
                        zzMarkedPos = zzMarkedPosL;
                        boolean eof = zzRefill();
                        tmppos = zzCurrentPos;
                        zzMarkedPosL = zzMarkedPos;
                        zzBufferL = zzBuffer;
                        zzEndReadL = zzEndRead;
                        if (eof) {
                            zzInput = YYEOF;
                            break zzForAction;
                        } else
                            zzInput = zzBufferL[tmppos++];
                    }
                    int zzNext = zzTransL[zzRowMapL[zzState] + zzCMapL[zzInput]];
                    if (zzNext == -1)
                        break zzForAction;
                    zzState = zzNext;
                    int zzAttributes = zzAttrL[zzState];
                    if ((zzAttributes & 1) == 1) {
                        zzAction = zzState;
                        zzMarkedPosL = tmppos;
                        if ((zzAttributes & 8) == 8)
                            break zzForAction;
                    }
                }
            }
            zzMarkedPos = zzMarkedPosL;
            // start track line numbers
            for (int x = zzStartRead; x < zzMarkedPos; x++)
                if (zzBuffer[x] == '\n') yylineno += 1;
            // end track line numbers
            switch (zzAction < 0 ? zzAction : ZZ_ACTION[zzAction]) {
            case 1: {
                text.append(matchText());
                originalText.append(matchText());
            }
            case 31:
                break;
            case 2: {
                originalText.append(matchText());
                text.append(matchText());
            }
            case 32:
                break;
            case 3: {
                text.set(matchText());
                originalText.set(matchText());
                return 258;
            }
            case 33:
                break;
            case 4: {
                text.set(matchText());
                originalText.set(matchText());
                return 263;
            }
            case 34:
                break;
            case 5: {
                text.empty();
                originalText.set(matchText());
                return 256;
            }
            case 35:
                break;
            case 6: {
                text.set(matchText());
                originalText.set(matchText());
                return matchAt(0);
            }
            case 36:
                break;
            case 7: {
                text.set(matchText());
                originalText.set(matchText());
                if (matchLength() == 1)
                    return matchAt(0);
                else
                    return 259;
            }
            case 37:
                break;
            case 8: {
                // begin quoted string
                yy_push_state(quote_string);
                text.empty();
                originalText.set(matchText());
            }
            case 38:
                break;
            case 9: {
                // begin back-quoted name
                yy_push_state(bquote_name);
                text.empty();
                originalText.set(matchText());
            }
            case 39:
                break;
            case 10: {
                // begin double-quoted string (or double-quoted name)
                if (options.supportDoubleQuoteString()) {
                    yy_push_state(dquote_string);
                } else {
                    yy_push_state(dquote_name);
                }
                text.empty();
                originalText.set(matchText());
            }
            case 40:
                break;
            case 11: {
                // '[' is a plain character unless square-bracketed names are supported
                originalText.set(matchText());
                if (!options.supportSquareBracketName()) {
                    text.set(matchText());
                    return matchAt(0);
                }

                // begin square-bracketed name
                yy_push_state(sbracket_name);
                text.empty();
            }
            case 41:
                break;
            case 12: {
                // '#' starts a date or a simple string
                text.set(matchText());
                originalText.set(matchText());
                if (options.supportPoundDate()) {
                    yy_push_state(pound_date);
                } else {
                    yy_push_state(simple_string);
                }
            }
            case 42:
                break;
            case 13: {
                yy_pop_state();
                originalText.append(matchText());
                return 261;
            }
            case 43:
                break;
            case 14: {
                yy_pop_state();
                originalText.append(matchText());
                return 265;
            }
            case 44:
                break;
            case 15: {
                yy_pop_state();
                originalText.append(matchText());
                return 270;
            }
            case 45:
                break;
            case 16: {
                originalText.append(matchText());
            }
            case 46:
                break;
            case 17: {
                yy_pop_state();
                originalText.append(matchText());
                return 267;
            }
            case 47:
                break;
            case 18: {
                yy_pop_state();
                text.append(matchText());
                originalText.append(matchText());
                return 258;
            }
            case 48:
                break;
            case 19: {
                yy_pop_state();
                rescan();
                return 258;
            }
            case 49:
                break;
            case 20: {
                text.append(matchText());
                originalText.append(matchText());
                yy_pop_state();
                return 259;
            }
            case 50:
                break;
            case 21: {
                yypushback(1);
                text.set(matchText());
                originalText.set(matchText());
                if (options.supportAtOperator()) {
                    return 258;
                } else {
                    yy_push_state(simple_string);
                }
            }
            case 51:
                break;
            case 22: {
                text.set(matchText());
                originalText.set(matchText());
                return 262;
            }
            case 52:
                break;
            case 23: {
                // keep only the first character of the match
                zzMarkedPos = zzStartRead + 1;
                text.set(matchText());
                originalText.set(matchText());
                if (!options.supportDoubleDotOperator()) {
                    return matchAt(0);
                } else {
                    yy_push_state(range);
                }
            }
            case 53:
                break;
            case 24: {
                if (options.supportEscapeStringConstants()) {
                    // begin sql escaped quote single-quoted string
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
            case 54:
                break;
            case 25: {
                yy_push_state(star_comment);
                text.empty();
                originalText.set(matchText());
            }
            case 55:
                break;
            case 26: {
                yy_push_state(dash_comment);
                text.empty();
                originalText.set(matchText());
            }
            case 56:
                break;
            case 27: {
                text.append(matchText(), 1);
                originalText.append(matchText());
            }
            case 57:
                break;
            case 28: {
                originalText.append(matchText());
                if (!options.supportBackslashEscaping()) {
                    yy_pop_state();
                    text.append(matchText(), 1);
                    return 265;
                }
                text.append(matchText());
            }
            case 58:
                break;
            case 29: {
                if (options.supportNestedStarComments()) {
                    yy_push_state(star_comment);
                } else {
                    originalText.append(matchText());
                }
            }
            case 59:
                break;
            case 30: {
                text.set(matchText());
                originalText.set(matchText());
                return 264;
            }
            case 60:
                break;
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
