/*
 * Stand-in for the ShareSDK sign-in service's Weibo platform name.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
