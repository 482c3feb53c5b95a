/*
 * Same shape as BuyMenberBean: three unchecked strings, repCode, result and orderStr, with direct
 * getters and setters; unset fields read as null.
 */
package com.example.bean;

public class CarOlderBean {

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
