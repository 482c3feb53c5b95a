/*
 * Holds strings repCode and result plus goods_list, a list of Fenleibean items, each with an int
 * goods_id, two double prices and string time, photo, property and name. setGoods_list keeps the
 * caller's list reference rather than a copy, so the caller's later edits to that list appear
 * through getGoods_list; an unset list reads as null.
 */
package com.example.bean;

import java.util.List;

public class ProductfenleiBean {

    private String repCode;
    private String result;

    private List<Fenleibean> goods_list;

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

    public List<Fenleibean> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<Fenleibean> goods_list) {
        this.goods_list = goods_list;
    }

    /**
     * Prices are doubles, so decimal amounts are held as the nearest binary value; adding 0.1 and
     * 0.2 gives 0.30000000000000004, not exactly 0.3.
     */
    public static class Fenleibean {
        /**
         * An item never given an id reads as 0.
         */
        private int goods_id;
        /**
         * Kept as a raw string; nothing here parses or checks its format.
         */
        private String addTime;
        private String goods_photo;
        private String goods_property;
        private double goods_price;
        private double store_price;
        private String goods_name;

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getGoods_photo() {
            return goods_photo;
        }

        public void setGoods_photo(String goods_photo) {
            this.goods_photo = goods_photo;
        }

        public String getGoods_property() {
            return goods_property;
        }

        public void setGoods_property(String goods_property) {
            this.goods_property = goods_property;
        }

        public double getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(double goods_price) {
            this.goods_price = goods_price;
        }

        public double getStore_price() {
            return store_price;
        }

        public void setStore_price(double store_price) {
            this.store_price = store_price;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }
    }
}
