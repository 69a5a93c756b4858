package com.talvoza.cpanel.util;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Random passwords with a given number of capitals, digits and special characters; the other
 * places are small letters.
 */
public class PasswordGenerator {
    private static final String ALPHA_CAPS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String ALPHA = "abcdefghijklmnopqrstuvwxyz";
    private static final String NUM = "0123456789";
    private static final String SPL_CHARS = "!@#$%^&*_=+-";

    /**
     * The length is picked between minLen and maxLen (both included). caps + digits + special
     * must not exceed minLen.
     */
    public static char[] generate(int minLen, int maxLen, int caps, int digits, int special) {
        Random rnd = new SecureRandom();
        int len = rnd.nextInt(maxLen - minLen + 1) + minLen;
        char[] pswd = new char[len];
        for (int i = 0; i < caps; i++) {
            pswd[nextFreeIndex(rnd, pswd)] = ALPHA_CAPS.charAt(rnd.nextInt(ALPHA_CAPS.length()));
        }
        for (int i = 0; i < digits; i++) {
            pswd[nextFreeIndex(rnd, pswd)] = NUM.charAt(rnd.nextInt(NUM.length()));
        }
        for (int i = 0; i < special; i++) {
            pswd[nextFreeIndex(rnd, pswd)] = SPL_CHARS.charAt(rnd.nextInt(SPL_CHARS.length()));
        }
        for (int i = 0; i < len; i++) {
            if (pswd[i] == 0) {
                pswd[i] = ALPHA.charAt(rnd.nextInt(ALPHA.length()));
            }
        }
        return pswd;
    }

    private static int nextFreeIndex(Random rnd, char[] pswd) {
        int index;
        while (pswd[index = rnd.nextInt(pswd.length)] != 0) ;
        return index;
    }
}
