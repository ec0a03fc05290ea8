package com.galnelia.android.quickdeal.custom;

/**
 * Invite codes: the user id written in base 32 over letters and digits that are hard to confuse
 * (no 0, 1, I, O), padded to 6 characters; each id has its own code.
 */
public class ShareCodeUtil {
    /**
     * 32 characters, so each code character carries 5 bits.
     */
    private static final char[] CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int CODE_LENGTH = 6;

    /**
     * For example, id 33 = 1·32 + 1 gives "33", padded to "222233", and id 0 gives "222222".
     * Padding with CHARS[0], the zero digit, keeps codes distinct. Ids of 32^6 and above get
     * longer codes.
     */
    public static String toSerialCode(long id) {
        StringBuilder code = new StringBuilder();
        // unsigned, so a negative id gets a (longer) code of its own too
        do {
            code.insert(0, CHARS[(int) Long.remainderUnsigned(id, CHARS.length)]);
            id = Long.divideUnsigned(id, CHARS.length);
        } while (id != 0);
        while (code.length() < CODE_LENGTH) {
            code.insert(0, CHARS[0]);
        }
        return code.toString();
    }
}
