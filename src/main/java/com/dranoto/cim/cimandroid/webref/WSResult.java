/*
 * Holds one decoded service reply: an integer error code and a payload of the caller's type T.
 */
package com.dranoto.cim.cimandroid.webref;

/**
 * 接口返回结果: {"errorCode": int, "data": T}
 */
public class WSResult<T> {

    private int errorCode;
    private T data;

    public int getErrorCode() {
        return errorCode;
    }

    public T getData() {
        return data;
    }
}
