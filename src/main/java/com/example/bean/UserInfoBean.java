/*
 * Holds strings repCode and result plus one UserBean describing a user account. UserBean is a flat
 * set of private fields with direct getters and setters: ints for id, gold, vip_grade and sex,
 * doubles for rebate_amount and availableBalance, and strings for all the rest. Field declarations
 * are interleaved with accessors, which has no effect on behavior. The two double fields accept
 * int in some setters.
 */
package com.example.bean;

public class UserInfoBean {

    private String repCode;
    private String result;

    private UserBean user;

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

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Every accessor copies a value straight in or out; an unset string reads as null and an unset
     * number as 0 or 0.0.
     */
    public static class UserBean {
        private int id;
        private String userName;
        private String deposit_bank;
        private int gold;
        private String password;
        private String mobile;
        private String photo;
        /**
         * This and superiorSuperior and superior are three separate strings set independently;
         * nothing here links them or checks that they differ.
         */
        private String s_superiorSuperior;
        private String superiorSuperior;
        private String superior;
        /**
         * An int kept apart from the string vip_number; the two are set independently and nothing
         * keeps them in step.
         */
        private int vip_grade;

        public String getCard_No() {
            return card_No;
        }

        public void setCard_No(String card_No) {
            this.card_No = card_No;
        }

        /**
         * A string, so digits are kept as given, including any leading 0.
         */
        private String card_No;

        public String getS_superiorSuperior() {
            return s_superiorSuperior;
        }

        public void setS_superiorSuperior(String s_superiorSuperior) {
            this.s_superiorSuperior = s_superiorSuperior;
        }

        public String getSuperiorSuperior() {
            return superiorSuperior;
        }

        public void setSuperiorSuperior(String superiorSuperior) {
            this.superiorSuperior = superiorSuperior;
        }

        public String getSuperior() {
            return superior;
        }

        public void setSuperior(String superior) {
            this.superior = superior;
        }


        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        private String account_Name;
        private String vip_number;


        /**
         * A bare int; nothing here limits which numbers are accepted.
         */
        private int sex;
        private String trueName;
        private double rebate_amount;
        private double availableBalance;
        private String userRole;

        public int getVip_grade() {
            return vip_grade;
        }

        public void setVip_grade(int vip_grade) {
            this.vip_grade = vip_grade;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getTrueName() {
            return trueName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public double getRebate_amount() {
            return rebate_amount;
        }

        /**
         * Takes an int that Java widens to double on assignment, so passing 12 reads back as 12.0
         * from getRebate_amount.
         */
        public void setRebate_amount(int rebate_amount) {
            this.rebate_amount = rebate_amount;
        }

        /**
         * One of two overloads: a call with an int such as 5 picks the int version below, which
         * widens to 5.0, while a call with 5.5 picks this double version.
         */
        public void setAvailableBalance(double availableBalance) {
            this.availableBalance = availableBalance;
        }

        public double getAvailableBalance() {
            return availableBalance;
        }

        public void setAvailableBalance(int availableBalance) {
            this.availableBalance = availableBalance;
        }

        public String getUserRole() {
            return userRole;
        }

        public void setUserRole(String userRole) {
            this.userRole = userRole;
        }

        public String getAccount_Name() {
            return account_Name;
        }

        public void setAccount_Name(String account_Name) {
            this.account_Name = account_Name;
        }

        public String getVip_number() {
            return vip_number;
        }

        public void setVip_number(String vip_number) {
            this.vip_number = vip_number;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getDeposit_bank() {
            return deposit_bank;
        }

        public void setDeposit_bank(String deposit_bank) {
            this.deposit_bank = deposit_bank;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }
    }
}
