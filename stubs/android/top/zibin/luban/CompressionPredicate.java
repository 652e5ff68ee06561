// Stand-in for Luban (top.zibin.luban), not served: decides which paths get compressed.
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
