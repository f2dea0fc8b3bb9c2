/*
 * Holds a list of rows. Each row has an id, a state, a gotonAddress, a destination and a
 * waitedCarTime, all read through getters only.
 */
package com.valvito.xzcitycard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of car appointment orders.
 */
public class AppointCarOrderBean implements Serializable {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean implements Serializable {
        /**
         * Boxed Integer fields stay null when a value is absent, so unboxing them into an int
         * throws NullPointerException.
         */
        private Integer id;
        private Integer state;
        private String gotonAddress;
        private String destination;
        private String waitedCarTime;

        public Integer getId() {
            return id;
        }

        public Integer getState() {
            return state;
        }

        public String getGotonAddress() {
            return gotonAddress;
        }

        public String getDestination() {
            return destination;
        }

        public String getWaitedCarTime() {
            return waitedCarTime;
        }
    }
}
