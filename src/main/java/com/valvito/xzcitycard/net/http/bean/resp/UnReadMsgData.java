/*
 * Pairs two message payloads, a ContentDto and a BizTradeMessageDto, each set and read on its own.
 */
package com.valvito.xzcitycard.net.http.bean.resp;

/**
 * <p>Summary:系统消息 + 交易消息 </p>
 */

public class UnReadMsgData {

    /**
     * Either field stays null when never set, and nothing ties the two together.
     */
    private ContentDto contentDto;//系统消息
    private BizTradeMessageDto bizTradeMessageDto; //交易消息

    public ContentDto getContentDto() {
        return contentDto;
    }

    public void setContentDto(ContentDto contentDto) {
        this.contentDto = contentDto;
    }

    public BizTradeMessageDto getBizTradeMessageDto() {
        return bizTradeMessageDto;
    }

    public void setBizTradeMessageDto(BizTradeMessageDto bizTradeMessageDto) {
        this.bizTradeMessageDto = bizTradeMessageDto;
    }
}
