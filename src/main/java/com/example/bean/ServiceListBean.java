/*
 * Holds strings repCode and result plus a list of Serviceshoplistbean entries, each describing one
 * store through thirteen fields. setList keeps the caller's list reference rather than copying it.
 * Every nested accessor is a direct read or write with no validation, so unset strings read as
 * null and unset numbers as 0 or 0.0.
 */
package com.example.bean;

import java.util.List;

public class ServiceListBean {

    private String repCode;
    private String result;

    private List<Serviceshoplistbean> list;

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

    public List<Serviceshoplistbean> getList() {
        return list;
    }

    public void setList(List<Serviceshoplistbean> list) {
        this.list = list;
    }

    /**
     * Fields mix eight strings, three ints and two doubles; store_grade is text while
     * store_evaluate and description_evaluate are numbers, so a grade is kept exactly as given and
     * never compared numerically here.
     */
    public static class Serviceshoplistbean {
        private String address;
        private String store_grade;
        /**
         * Kept as text; no date parsing happens in this class.
         */
        private String store_addTime;
        /**
         * A string, so leading zeros and symbols such as a plus sign survive, e.g. 010 stays 010
         * where an int would become 10.
         */
        private String store_telephone;
        private String store_logo;
        private String store_name;
        /**
         * Numeric, unlike most fields here; an entry never given an id reads as 0,
         * indistinguishable from a real id of 0.
         */
        private int store_id;
        private int favorite_count;
        /**
         * Defaults to 0.0, so an unrated store and one rated zero look the same.
         */
        private double store_evaluate;
        private double description_evaluate;
        private String storeClass_name;
        /**
         * Set independently of storeClass_name; nothing keeps the id and name consistent with each
         * other.
         */
        private int storeClass_id;
        private String store_info_url;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getStore_grade() {
            return store_grade;
        }

        public void setStore_grade(String store_grade) {
            this.store_grade = store_grade;
        }

        public String getStore_addTime() {
            return store_addTime;
        }

        public void setStore_addTime(String store_addTime) {
            this.store_addTime = store_addTime;
        }

        public String getStore_telephone() {
            return store_telephone;
        }

        public void setStore_telephone(String store_telephone) {
            this.store_telephone = store_telephone;
        }

        public String getStore_logo() {
            return store_logo;
        }

        public void setStore_logo(String store_logo) {
            this.store_logo = store_logo;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public int getStore_id() {
            return store_id;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }

        public int getFavorite_count() {
            return favorite_count;
        }

        public void setFavorite_count(int favorite_count) {
            this.favorite_count = favorite_count;
        }

        public double getStore_evaluate() {
            return store_evaluate;
        }

        public void setStore_evaluate(double store_evaluate) {
            this.store_evaluate = store_evaluate;
        }

        public double getDescription_evaluate() {
            return description_evaluate;
        }

        public void setDescription_evaluate(double description_evaluate) {
            this.description_evaluate = description_evaluate;
        }

        public String getStoreClass_name() {
            return storeClass_name;
        }

        public void setStoreClass_name(String storeClass_name) {
            this.storeClass_name = storeClass_name;
        }

        public int getStoreClass_id() {
            return storeClass_id;
        }

        public void setStoreClass_id(int storeClass_id) {
            this.storeClass_id = storeClass_id;
        }

        public String getStore_info_url() {
            return store_info_url;
        }

        public void setStore_info_url(String store_info_url) {
            this.store_info_url = store_info_url;
        }
    }
}
