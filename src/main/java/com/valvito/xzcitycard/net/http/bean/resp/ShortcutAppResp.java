/*
 * Extends RespBase with a list of ShortcutApp entries; getData returns the same list reference
 * that setData stored.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

import java.util.List;

/**
 * <p>Summary: 查询主页快捷应用服务列表应答</p>
 */
public class ShortcutAppResp extends RespBase {
    private List<ShortcutApp> data;

    public List<ShortcutApp> getData() {
        return data;
    }

    public void setData(List<ShortcutApp> data) {
        this.data = data;
    }


}
