/*
 * Declares two private string fields, repCode and result.
 */
package com.example.bean;

public class FenLeiSecondBean {

    private String repCode;
    private String result;
}
