/*
 * Contract for starting a keyword search for one page of results.
 */
package com.valvito.xzcitycard.module.search.model;

public interface ISearchModel {
    void searchKeyword(String keyword, int page);
}
