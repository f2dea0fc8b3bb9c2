/*
 * Contract for submitting an edited app id list, answered asynchronously.
 */
package com.valvito.xzcitycard.module.personapp.model;

import java.util.List;

public interface IEditMyAppModel {
    void editApplicationList(List<Integer> appIdList);
}
