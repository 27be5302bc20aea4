package cn.cyvarex.sdp.encrypt;

import common.ContextUtils;

import cn.cyvarex.sdp.base.BaseApplication;

/**
 * aes 加密工具类
 */
public class AESEncrypt {

	/**
	 * aes 加密
	 */
    public static native String encode(Object value, String str);

	/**
	 * aes 解密
	 */
	public static native String decode(Object value, String str);

    /**
     * 校验签名
     */
    public static native int checkSignature(Object value);

	/**
	 * Instance-level native method; it can only be called once the static block has loaded the
	 * library.
	 */
	public native String HelloLoad();

    static {
        // both branches load the same native library
        if (ContextUtils.check(BaseApplication.appContext)) {
			// The library must be loaded before any native method here is called, or the call
			// fails with UnsatisfiedLinkError.
			System.loadLibrary("JNIEncrypt");
        } else {
			System.loadLibrary("JNIEncrypt");
        }
    }

}
