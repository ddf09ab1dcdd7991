/*
 * Stand-in for the ShareSDK sign-in service's QQ platform name.
 */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
