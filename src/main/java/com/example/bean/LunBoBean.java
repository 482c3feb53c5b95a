/*
 * Holds strings repCode and result plus a list of LunboTwobean items, each carrying img_url and
 * ad_url strings and an int ad_id. setList stores the given list reference without copying, so
 * later changes the caller makes to that list show through getList; a list never set reads as
 * null.
 */
package com.example.bean;

import java.util.List;

public class LunBoBean {

    private String repCode;
    private String result;

    private List<LunboTwobean> list;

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

    public List<LunboTwobean> getList() {
        return list;
    }

    public void setList(List<LunboTwobean> list) {
        this.list = list;
    }

    public static class LunboTwobean {
        private String img_url;
        private String ad_url;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getAd_url() {
            return ad_url;
        }

        public void setAd_url(String ad_url) {
            this.ad_url = ad_url;
        }

        public int getAd_id() {
            return ad_id;
        }

        public void setAd_id(int ad_id) {
            this.ad_id = ad_id;
        }

        /**
         * Declared after its accessors, which makes no difference to behavior; an item never given
         * an id reads as 0.
         */
        private int ad_id;


    }
}
