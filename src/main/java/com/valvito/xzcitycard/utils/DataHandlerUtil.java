/*
 * Turns a flat list of account transaction records into a display list grouped by year and month,
 * with one summary row ahead of the detail rows of each month. Each of the two public methods runs
 * the same three steps on its own record type: it sorts the caller's list in place by trade date,
 * builds one summary record per distinct yyyyMM in first-seen order, then emits each summary
 * followed by that month's details. Exclusive-account records sort ascending and wallet records
 * descending, so the month groups appear in that same order. Type "2" marks a summary row and "1"
 * a detail row.
 */
package com.valvito.xzcitycard.utils;

import com.valvito.xzcitycard.bean.resbean.QueryElectronicWalletBalanceDetailSubListResponse;
import com.valvito.xzcitycard.bean.resbean.QueryExclusiveBalanceDetailSubListResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DataHandlerUtil {
    //专享账户明细统计排序
    public static List<QueryExclusiveBalanceDetailSubListResponse> exclusiveBalanceDetailitem2Sum(List<QueryExclusiveBalanceDetailSubListResponse> queryExclusiveBalanceDetailSubListResponses){
        // A null list gives null back, and an empty list is returned as the same object; only a
        // non-empty input yields a new list.
        if(queryExclusiveBalanceDetailSubListResponses == null){
            return null;
        }else {
            // The caller's list is reordered and every element is mutated, so callers see the
            // changed records.
            if(queryExclusiveBalanceDetailSubListResponses.size() > 0){
                //先根据交易日期升序排序，年月份共用
                Collections.sort(queryExclusiveBalanceDetailSubListResponses,new QueryExclusiveBalanceDetailSubListResponseComparator());
                //找出分组依据（有几个年月）
                List<String> yearMonths = new ArrayList<String>();
                //待输出的合计项
                List<QueryExclusiveBalanceDetailSubListResponse> sumItems = new ArrayList<QueryExclusiveBalanceDetailSubListResponse>();
                // The trade date must be a yyyyMMdd string of at least 8 characters, and the trade
                // time must have at least 4 characters (HHmm); shorter strings throw
                // StringIndexOutOfBoundsException. The yearMonth set here is what the grouping
                // loops below match on.
                for(QueryExclusiveBalanceDetailSubListResponse qebsr : queryExclusiveBalanceDetailSubListResponses){
                    String tradeDate = qebsr.getTradeDate();//20200201
                    String yearMonth = tradeDate.substring(0,6);
                    qebsr.setYearMonth(yearMonth);
                    // Because the list is already sorted, summaries are created in month order.
                    // For example, dates 20200201, 20200215 and 20200303 give summaries 202002
                    // then 202003.
                    if(!yearMonths.contains(yearMonth)){
                        QueryExclusiveBalanceDetailSubListResponse sumItem = new QueryExclusiveBalanceDetailSubListResponse();
                        String year = tradeDate.substring(0,4);
                        String month = tradeDate.substring(4,6);
                        sumItem.setShowDataTime(year+"年" + month +"月");
                        sumItem.setYearMonth(yearMonth);
                        sumItem.setType("2");
                        yearMonths.add(yearMonth);
                        sumItems.add(sumItem);
                    }
                }
                //有几个年月份加几条合计项
                List<QueryExclusiveBalanceDetailSubListResponse> retVals = new ArrayList<QueryExclusiveBalanceDetailSubListResponse>();
                // Every month rescans the whole list, so the cost grows with months times records.
                for(QueryExclusiveBalanceDetailSubListResponse sumitem : sumItems){
                    String yearMonth = sumitem.getYearMonth();
                    long sumtradeMoney = 0l;
                    //把当前年月份合计费用统计出来
                    for(QueryExclusiveBalanceDetailSubListResponse qebsr : queryExclusiveBalanceDetailSubListResponses){
                        if(yearMonth.equals(qebsr.getYearMonth())){
                            // Continuing the example with amounts 100, 200 and 50: the 202002
                            // total is 300 and the 202003 total is 50.
                            sumtradeMoney = sumtradeMoney + qebsr.getTradeMoney();
                        }
                    }
                    //合计项设置年月份，金额，类型添加到待返回结果
                    sumitem.setTradeMoney(sumtradeMoney);
                    // The summary is added before its details so that it heads its group; the
                    // example yields 2020年02月(300), two details, 2020年03月(50), one detail.
                    retVals.add(sumitem);
                    //每个年月份有几个明细，就加入状态等等都拼装好
                    for(QueryExclusiveBalanceDetailSubListResponse qebsr : queryExclusiveBalanceDetailSubListResponses){
                        if(yearMonth.equals(qebsr.getYearMonth())){
                            String tradeDate = qebsr.getTradeDate();
                            String year = tradeDate.substring(0,4);
                            String month = tradeDate.substring(4,6);
                            String day = tradeDate.substring(6,8);
                            String tradeTime = qebsr.getTradeTime();
                            String hour = tradeTime.substring(0,2);
                            String min = tradeTime.substring(2,4);
                            // Detail label example: date 20200201 with time 0930 shows 2020年02月01日
                            // 09:30.
                            qebsr.setShowDataTime(year+"年" + month +"月" +day + "日 " + hour + ":" + min);
                            qebsr.setType("1");
                            retVals.add(qebsr);
                        }
                    }
                }
                return retVals;
            }else {
                return queryExclusiveBalanceDetailSubListResponses;
            }
        }
    }

    //钱包明细统计排序,每个年月统计一条数据,然后在添加到待输出到列表
    public static List<QueryElectronicWalletBalanceDetailSubListResponse> item2Sum(List<QueryElectronicWalletBalanceDetailSubListResponse> queryElectronicWalletBalanceDetailSubListResponses){
        // Same contract as the exclusive-account method: null gives null, an empty list comes back
        // unchanged, and otherwise the input is sorted and mutated.
        if(queryElectronicWalletBalanceDetailSubListResponses == null){
            return null;
        }else {
            if(queryElectronicWalletBalanceDetailSubListResponses.size() > 0){
                //先根据交易日期降序排序，年月份共用
                Collections.sort(queryElectronicWalletBalanceDetailSubListResponses,new QueryElectronicWalletBalanceDetailSubListResponseComparator());
                //找出分组依据（有几个年月）
                List<String> yearMonths = new ArrayList<String>();
                //待输出的合计项
                List<QueryElectronicWalletBalanceDetailSubListResponse> sumItems = new ArrayList<QueryElectronicWalletBalanceDetailSubListResponse>();
                for(QueryElectronicWalletBalanceDetailSubListResponse qebdr : queryElectronicWalletBalanceDetailSubListResponses){
                    String tradeDate = qebdr.getTradeDate();
                    String yearMonth = tradeDate.substring(0,6);
                    qebdr.setYearMonth(yearMonth);
                    if(!yearMonths.contains(yearMonth)){
                        QueryElectronicWalletBalanceDetailSubListResponse sumItem = new QueryElectronicWalletBalanceDetailSubListResponse();
                        String year = tradeDate.substring(0,4);
                        String month = tradeDate.substring(4,6);
                        sumItem.setShowDataTime(year +"年" + month +"月");
                        sumItem.setYearMonth(yearMonth);
                        sumItem.setType("2");
                        yearMonths.add(yearMonth);
                        sumItems.add(sumItem);
                    }
                }
                //有几个年月份加几条合计项
                List<QueryElectronicWalletBalanceDetailSubListResponse> retVals = new ArrayList<QueryElectronicWalletBalanceDetailSubListResponse>();
                // Summaries were collected from a descending sort, so the latest month comes first
                // and details inside each month also run newest to oldest.
                for(QueryElectronicWalletBalanceDetailSubListResponse sumitem : sumItems){
                    String yearMonth = sumitem.getYearMonth();
                    long sumtradeMoney = 0l;
                    //把当前年月份合计费用统计出来
                    for(QueryElectronicWalletBalanceDetailSubListResponse qebdr : queryElectronicWalletBalanceDetailSubListResponses){
                        if(yearMonth.equals(qebdr.getYearMonth())){
                            sumtradeMoney = sumtradeMoney + qebdr.getTradeMoney();
                        }
                    }
                    //合计项设置年月份，金额，类型添加到待返回结果
                    sumitem.setTradeMoney(sumtradeMoney);
                    retVals.add(sumitem);
                    //每个年月份有几个明细，就加入状态等等都拼装好
                    for(QueryElectronicWalletBalanceDetailSubListResponse qebdr : queryElectronicWalletBalanceDetailSubListResponses){
                        if(yearMonth.equals(qebdr.getYearMonth())){
                            String tradeDate = qebdr.getTradeDate();
                            String year = tradeDate.substring(0,4);
                            String month = tradeDate.substring(4,6);
                            String day = tradeDate.substring(6,8);
                            String tradeTime = qebdr.getTradeTime();
                            String hour = tradeTime.substring(0,2);
                            String min = tradeTime.substring(2,4);
                            qebdr.setShowDataTime(year +"年" + month +"月" +day + "日 " + hour + ":" + min);
                            qebdr.setType("1");
                            retVals.add(qebdr);
                        }
                    }
                }
                return retVals;
            }else {
                return queryElectronicWalletBalanceDetailSubListResponses;
            }
        }
    }

    //排序接口，按交易日期降序排序
    private static class QueryElectronicWalletBalanceDetailSubListResponseComparator implements Comparator<QueryElectronicWalletBalanceDetailSubListResponse> {
        @Override
        public int compare(QueryElectronicWalletBalanceDetailSubListResponse lhs, QueryElectronicWalletBalanceDetailSubListResponse rhs) {
            // Compares yyyyMMdd strings lexicographically, which matches chronological order only
            // while all dates have that fixed width. Records with the same date keep their input
            // order because Collections.sort is stable, and trade time is not compared. A null
            // trade date throws NullPointerException.
            return rhs.getTradeDate().compareTo(lhs.getTradeDate());
        }
    }

    //排序接口，按交易日期升序排序
    private static class QueryExclusiveBalanceDetailSubListResponseComparator implements Comparator<QueryExclusiveBalanceDetailSubListResponse> {
        @Override
        public int compare(QueryExclusiveBalanceDetailSubListResponse lhs, QueryExclusiveBalanceDetailSubListResponse rhs) {
            // Ascending counterpart to the wallet comparator, with the same reliance on
            // fixed-width date strings.
            return lhs.getTradeDate().compareTo(rhs.getTradeDate());
        }
    }
}
