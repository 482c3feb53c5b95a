/*
 * Holds two strings, repCode and result, through direct getters and setters with no checks; unset
 * fields read as null.
 */
package com.example.bean;

public class DelCarBean {

    private String repCode;
    private String result;

    public String getRepCode() {
        return repCode;
    }

    public void setRepCode(String repCode) {
        this.repCode = repCode;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
