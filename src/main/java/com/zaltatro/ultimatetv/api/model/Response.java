/*
 * A generic reply wrapper with two success tests: isSuccess compares code with
 * ErrorCode.CODE_SUCCESS, and isStateSuccess checks that status is 1. The success and fail
 * factories set only code and either data or the message, leaving status at 0, so a response made
 * by a factory never passes isStateSuccess.
 */
package com.zaltatro.ultimatetv.api.model;

import com.zaltatro.ultimatetv.constant.ErrorCode;

public class Response<T> {

    public int code;
    /**
     * status has no setter; it is set only through the public field.
     */
    public int status;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return code == ErrorCode.CODE_SUCCESS;
    }

    /**
     * The upload service answers with status 1 instead of code 0.
     */
    public boolean isStateSuccess() {
        return status == 1;
    }

    public static <T> Response<T> success(T data) {
        Response<T> response = new Response<>();
        response.setCode(ErrorCode.CODE_SUCCESS);
        response.setData(data);
        return response;
    }

    /**
     * data stays null on a fail response, so callers must check isSuccess before reading it.
     */
    public static <T> Response<T> fail(int code, String msg) {
        Response<T> response = new Response<>();
        response.setCode(code);
        response.setMsg(msg);
        return response;
    }

    @Override
    public String toString() {
        return "Response{code=" + code +
                ", status=" + status +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
