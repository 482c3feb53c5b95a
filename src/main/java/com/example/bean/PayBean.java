/*
 * Holds strings repCode and result plus one nested Paylistbean, stored in a field named list
 * although it holds a single object rather than a collection. Paylistbean groups values of mixed
 * types: a double rate, a boolean read through isInstall, an int interfaceType and four strings.
 * Every accessor copies values straight in and out with no checks.
 */
package com.example.bean;

public class PayBean {

    private String repCode;
    private String result;

    private Paylistbean list;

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

    public Paylistbean getList() {
        return list;
    }

    public void setList(Paylistbean list) {
        this.list = list;
    }

    /**
     * Primitive fields default to 0.0, false and 0 when never set, so a reader cannot tell an
     * unset value from a real zero or false.
     */
    public static class Paylistbean {
        private double alipay_rate;
        private boolean install;
        private int interfaceType;
        private String safeKey;
        private String partnerID;
        private String seller_email;
        private String payTypeName;

        /**
         * This boolean getter uses the is prefix, unlike the get prefix of the other getters in
         * this class.
         */
        public boolean isInstall() {
            return install;
        }

        public void setInstall(boolean install) {
            this.install = install;
        }

        public double getAlipay_rate() {
            return alipay_rate;
        }

        public void setAlipay_rate(double alipay_rate) {
            this.alipay_rate = alipay_rate;
        }

        public int getInterfaceType() {
            return interfaceType;
        }

        public void setInterfaceType(int interfaceType) {
            this.interfaceType = interfaceType;
        }

        public String getSafeKey() {
            return safeKey;
        }

        public void setSafeKey(String safeKey) {
            this.safeKey = safeKey;
        }

        public String getPartnerID() {
            return partnerID;
        }

        public void setPartnerID(String partnerID) {
            this.partnerID = partnerID;
        }

        public String getSeller_email() {
            return seller_email;
        }

        public void setSeller_email(String seller_email) {
            this.seller_email = seller_email;
        }

        public String getPayTypeName() {
            return payTypeName;
        }

        public void setPayTypeName(String payTypeName) {
            this.payTypeName = payTypeName;
        }
    }
}
