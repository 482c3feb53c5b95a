/*
 * Plain holder of three strings, repCode, result and orderStr, each read and written through its
 * getter and setter with no checks, so any field stays null until set.
 */
package com.example.bean;

public class BuyMenberBean {

    private String repCode;
    private String result;
    private String orderStr;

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

    public String getOrderStr() {
        return orderStr;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }
}
