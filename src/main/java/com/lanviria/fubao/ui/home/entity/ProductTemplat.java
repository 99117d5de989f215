/*
 * Serializable data holders describing a product template: an address with a service-area flag,
 * element info holding one charge-number field with unit settings plus input fields, and a list of
 * game previews with charge types, regions and servers. Lombok @Data generates accessors, equals,
 * hashCode and toString for each class, and every nested class is Serializable so the whole tree
 * can be serialized together.
 */
package com.lanviria.fubao.ui.home.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ProductTemplat implements Serializable {

    /**
     * Typed as Object, so any value kind is held as is and callers must cast.
     */
    private Object AddressName;
    private Boolean IsServiceArea;
    private ElementInfoBean ElementInfo;
    private String AddressId;
    private List<GameTempaltePreviewListBean> GameTempaltePreviewList;

    // Alternate accessors for the same IsServiceArea field
    public Boolean getServiceArea() {
        return IsServiceArea;
    }

    public void setServiceArea(Boolean b) {
        IsServiceArea = b;
    }

    @Data
    public static class ElementInfoBean implements Serializable {

        private ChargeNumBean ChargeNum;
        private List<InputsBean> Inputs;

        @Data
        public static class ChargeNumBean implements Serializable {

            private String Type;
            private String Value;
            private Integer SortId;
            private String Id;
            private UnitBean Unit;
            private String Name;

            @Data
            public static class UnitBean implements Serializable {

                private String DefalutUnit;
                /**
                 * Boxed Double, so it stays null until set.
                 */
                private Double DefalutUnitRatio;
                private String DefalutUnitAfter;
            }
        }

        @Data
        public static class InputsBean implements Serializable {

            private String Type;
            private Integer SortId;
            private String Id;
            private String Name;
        }
    }

    @Data
    public static class GameTempaltePreviewListBean implements Serializable {

        private GameListBean GameList;
        private String ChargeGame;

        @Data
        public static class GameListBean implements Serializable {
            private List<ChargeTypeBean> ChargeType;
            private List<ChargeRegionBean> ChargeRegion;
            /**
             * Wildcard list: elements read back only as Object.
             */
            private List<?> ChargeServer;

            @Data
            public static class ChargeTypeBean implements Serializable {

                private String Code;
                private String Name;
            }

            @Data
            public static class ChargeRegionBean implements Serializable {

                /**
                 * Unlike the typed ChargeType list one level up, these lists have no declared
                 * element type.
                 */
                private List<?> ChargeType;
                private String Code;
                private List<?> ChargeServer;
                private String Name;
            }
        }
    }
}
