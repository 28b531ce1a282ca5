// Stands in for the maker SDK's server error: the error code and message of an answer that is not a success.
package com.yao.guang.base.net;

import com.android.volley.VolleyError;

public class YGServerError extends VolleyError {
    private int errorCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
