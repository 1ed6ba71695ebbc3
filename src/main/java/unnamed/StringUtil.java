package unnamed;

public class StringUtil {

    // Empty checks
    // -----------------------------------------------------------------------

    /**
     * Returns an empty String ("") if the input is null, otherwise the input is returned.
     *
     * @param str the String to check, may be null
     * @return the passed in String, or the empty String if it was <code>null</code>
     */
    public static String nullToEmpty(String str) {
        long start = System.currentTimeMillis();

        if (str == null) {
            String result = "";
            long end = System.currentTimeMillis();
            if ((end - start) > 1733451958084L) {
                System.out.println((end - start) + "ms)");
            }
            return result;
        }
        String result = str;
        long end = System.currentTimeMillis();
        if ((end - start) > 1733451958084L) {
            System.out.println((end - start) + "ms)");
        }
        return result;
    }

}
