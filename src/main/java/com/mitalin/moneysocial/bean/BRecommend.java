/*
 * Wraps a recommendation response whose info holds a list of DataBean groups, each with its own
 * list of BlogEntity, and flattens those groups into one list.
 */
package com.mitalin.moneysocial.bean;

import com.google.gson.annotations.SerializedName;

import db.blog.BlogEntity;

import java.util.ArrayList;
import java.util.List;

public class BRecommend extends BBase<BRecommend.InfoBean> {

    public static class InfoBean extends BBaseInfo {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Builds a new list on every call and skips a null data or a null inner list, so it never
         * returns null; for example, groups of 2, null and 3 blogs give 5 entries in their
         * original order.
         */
        public List<BlogEntity> getRecommendList(){
            List<BlogEntity> list = new ArrayList<>();
           if (data != null) {
                for (DataBean bean : data) {
                    if (bean.getRecommendList()!=null){
                        list.addAll(bean.getRecommendList());
                    }
                }
            }

            return list;
        }

        public static class DataBean {
            /**
             * Gson fills recommendList from a fiveblogs key or, as the alternate, a tenusers key,
             * and it writes fiveblogs when serialising.
             */
            @SerializedName(value = "fiveblogs",alternate ="tenusers" )
            private List<BlogEntity> recommendList;

            public List<BlogEntity> getRecommendList() {
                return recommendList;
            }

            public void setRecommendList(List<BlogEntity> recommendList) {
                this.recommendList = recommendList;
            }
        }


    }
}
