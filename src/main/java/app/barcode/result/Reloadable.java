/*
 * Restart hook. FirstFragment implements reload by calling startCamera.
 */
package app.barcode.result;

public interface Reloadable {
    void reload();
}
