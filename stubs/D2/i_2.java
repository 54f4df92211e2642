// Stand-in for an unknown closed third-party internal (obfuscated name kept); only the members TaskRunnable uses.
package D2;

public class i_2 {
}
