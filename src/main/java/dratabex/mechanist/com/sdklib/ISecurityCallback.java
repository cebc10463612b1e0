/*
 * Two-way outcome callback for purchase verification: success or failure.
 */
package dratabex.mechanist.com.sdklib;

public interface ISecurityCallback {
    public void OnSuc();
    public void OnFail();
}
