/*
 * Reply for the square's banner images: the BBase envelope's info holds a list of Data entries,
 * one per banner.
 */
package com.mitalin.moneysocial.bean;

import java.util.List;

/**
 * 广场轮播图
 */
public class BSquareBanner extends BBase<BSquareBanner.InfoBean> {

    public static class InfoBean extends BBaseInfo {
        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        /**
         * One banner, whose image is its only declared field.
         */
        public static class Data {
            private String image;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
