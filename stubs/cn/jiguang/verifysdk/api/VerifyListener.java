// Stand-in for JIGUANG JVerification (not served): the result of a one-tap login request.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    /** code 6000 with the login token in content, 6002 when the user cancelled, other codes on failure. */
    void onResult(int code, String content, String operator);
}
