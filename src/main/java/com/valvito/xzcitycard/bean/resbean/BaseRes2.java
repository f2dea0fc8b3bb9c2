package com.valvito.xzcitycard.bean.resbean;

import java.io.Serializable;

/**
 * One page of a paged list: rows.
 */
public class BaseRes2<T> implements Serializable {
    private T rows;

    public T getRows() {
        return rows;
    }
}
