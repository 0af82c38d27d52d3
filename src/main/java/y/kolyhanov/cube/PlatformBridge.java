/*
 * Platform services the shared game code calls: showing a toast and sharing.
 */
package y.kolyhanov.cube;

public interface PlatformBridge {
    void showToast(String text);
    void share();
}
