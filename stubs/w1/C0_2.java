// Stand-in for a closed Google Play services measurement internal (obfuscated name kept); only the members TaskRunnable calls.
package w1;

public class C0_2 {
    public w0_2 j;
    public W i;
    public h2_2 l;
    public Flags g;

    public static void f(Object part) {
    }

    public static void g(Object part) {
    }

    public Identity o() {
        return null;
    }

    public static class Flags {
        public Object o(String appId, A_2 flag) {
            return null;
        }
    }

    public static class Identity {
        public String q() {
            return null;
        }
    }
}
