/*
 * Wraps a file-upload response whose msg is an object holding the strings ext, savename and
 * filename, rather than a plain message string.
 */
package com.mitalin.moneysocial.bean;

public class BUploadFile extends BBase<BUploadFile.InfoBean> {


    /**
     * Unlike the other InfoBean types here, this one does not extend BBaseInfo; its msg is a
     * MsgBean, not a String, and it has no sysmsg.
     */
    public static class InfoBean {

        private MsgBean msg;

        public void setMsg(MsgBean msg) {
            this.msg = msg;
        }

        public MsgBean getMsg() {
            return msg;
        }

        public static class MsgBean {

            private String ext;
            private String savename;
            private String filename;

            public void setExt(String ext) {
                this.ext = ext;
            }

            public void setSavename(String savename) {
                this.savename = savename;
            }

            public void setFilename(String filename) {
                this.filename = filename;
            }

            public String getExt() {
                return ext;
            }

            public String getSavename() {
                return savename;
            }

            public String getFilename() {
                return filename;
            }
        }
    }
}
