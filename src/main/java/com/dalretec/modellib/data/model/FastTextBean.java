package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Texts and buttons of the fast match start page: the "unlimited" choice and the "opposite sex"
 * choice, each with its buttons (the opposite sex one has an ordinary and a high button). The
 * answer carries it in data.
 */
public class FastTextBean {
    /**
     * "1" when the user's fast match switch is on.
     */
    @SerializedName("state")
    private String state;
    @SerializedName("text_two")
    private String text_two;
    /**
     * "1" preselects the opposite sex choice.
     */
    @SerializedName("selected")
    private String selected;
    @SerializedName("select_list")
    private SelectListBean select_list;

    public String getState() {
        return state;
    }

    public String getText_two() {
        return text_two;
    }

    public String getSelected() {
        return selected;
    }

    public SelectListBean getSelect_list() {
        return select_list;
    }

    public static class SelectListBean {
        @SerializedName("unlimited")
        private UnlimitedBean unlimited;
        @SerializedName("opposite_sex")
        private UnlimitedBean opposite_sex;

        public UnlimitedBean getUnlimited() {
            return unlimited;
        }

        public UnlimitedBean getOpposite_sex() {
            return opposite_sex;
        }

        /**
         * One choice: its tab text, an optional free-offer text and its buttons.
         */
        public static class UnlimitedBean {
            @SerializedName("select_text")
            private String select_text;
            @SerializedName("nice_free_text")
            private String nice_free_text;
            @SerializedName("btn_list")
            private List<BtnListBean> btn_list;

            public String getSelect_text() {
                return select_text;
            }

            public String getNice_free_text() {
                return nice_free_text;
            }

            public List<BtnListBean> getBtn_list() {
                return btn_list;
            }

            /**
             * A start button; supei_id names the kind of match it starts.
             */
            public static class BtnListBean {
                @SerializedName("supei_id")
                private String supei_id;
                @SerializedName("btn")
                private String btn;
                @SerializedName("price_text")
                private String price_text;

                public String getSupei_id() {
                    return supei_id;
                }

                public String getBtn() {
                    return btn;
                }

                public String getPrice_text() {
                    return price_text;
                }
            }
        }
    }
}
