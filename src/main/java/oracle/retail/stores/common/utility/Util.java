package oracle.retail.stores.common.utility;

import java.util.Arrays;

/**
 * Small helpers.
 */
public class Util
{
    /**
     * @param s a string
     * @return true if it is null or has length 0
     */
    public static boolean isEmpty(String s)
    {
        return s == null || s.length() == 0;
    }

    /**
     * Overwrites a character array, for example one that held a password.
     *
     * @param a the array to clear
     */
    public static void flushCharArray(char[] a)
    {
        Arrays.fill(a, '\0');
    }
}
