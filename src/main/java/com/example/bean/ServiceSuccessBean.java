/*
 * Holds strings repCode and result plus a list of ServiceListbean entries, each a smaller store
 * record with strings store_addTime, store_logo and store_name and ints store_id and
 * favorite_count. setList stores the given list reference without copying, and an unset list reads
 * as null.
 */
package com.example.bean;

import java.util.List;

public class ServiceSuccessBean {

    private String repCode;
    private String result;

    private List<ServiceListbean> list;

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

    public List<ServiceListbean> getList() {
        return list;
    }

    public void setList(List<ServiceListbean> list) {
        this.list = list;
    }

    /**
     * Its five fields share names with fields of ServiceListBean.Serviceshoplistbean, but the two
     * classes share no type, so an entry of one cannot be passed where the other is expected.
     */
    public static class ServiceListbean {
        private String store_addTime;
        private int store_id;
        private String store_logo;
        private String store_name;
        private int favorite_count;

        public String getStore_addTime() {
            return store_addTime;
        }

        public void setStore_addTime(String store_addTime) {
            this.store_addTime = store_addTime;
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
    }
}
