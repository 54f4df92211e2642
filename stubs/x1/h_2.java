// Stand-in for a closed Google Play services Tasks internal (obfuscated name kept); only the members TaskRunnable calls.
package x1;

public class h_2 {
    public void a(r_2 executor, n_2 listener) {
    }

    public void c(r_2 executor, n_2 listener) {
    }

    public void d(r_2 executor, n_2 listener) {
    }

    public Exception g() {
        return null;
    }
}
