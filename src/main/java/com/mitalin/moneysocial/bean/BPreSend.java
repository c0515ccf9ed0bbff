/*
 * Wraps a pre-send response: InfoBean carries hisnewprice and an intro string next to the
 * BBaseInfo messages, plus a nested DataBean with its own intro.
 */
package com.mitalin.moneysocial.bean;

public class BPreSend extends BBase<BPreSend.InfoBean> {


    public static class InfoBean extends BBaseInfo {

        private DataBean data;
        private String hisnewprice;
        /**
         * intro exists at two levels, here and inside DataBean; they are separate fields, so
         * setting one leaves the other unchanged.
         */
        private String intro;

        public void setData(DataBean data) {
            this.data = data;
        }

        public DataBean getData() {
            return data;
        }

        public String getHisnewprice() {
            return hisnewprice;
        }

        public void setHisnewprice(String hisnewprice) {
            this.hisnewprice = hisnewprice;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public static class DataBean {

            private String intro;

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getIntro() {
                return intro;
            }

        }
    }
}
