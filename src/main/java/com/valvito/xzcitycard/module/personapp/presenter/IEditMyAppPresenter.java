/*
 * Contract through which the editing view submits a chosen app id list.
 */
package com.valvito.xzcitycard.module.personapp.presenter;

import java.util.List;

public interface IEditMyAppPresenter {
    void editMyApp(List<Integer> appIdList);
}
