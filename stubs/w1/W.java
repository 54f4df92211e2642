// Stand-in for a closed Google Play services measurement internal (obfuscated name kept); only the members TaskRunnable calls.
package w1;

public class W {
    public Channel f;
    public Channel i;
    public Channel k;
    public Channel m;

    public static class Channel {
        public void b(Object value, String message) {
        }

        public void c(String message) {
        }
    }
}
