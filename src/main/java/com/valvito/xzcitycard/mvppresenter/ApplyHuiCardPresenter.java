/*
 * Builds the fixed help content for applying for the card and hands it to the view in one call,
 * with no request made. applyHuiCardInfo fills groupList with four section titles and chlidtreeMap
 * with one child list per section, keyed by the section's index, so the view can pair each title
 * with its entries.
 */
package com.valvito.xzcitycard.mvppresenter;

import com.valvito.xzcitycard.basemvp.BasePresenter;
import com.valvito.xzcitycard.mvpview.ApplyHuiCardMvpView;
import com.valvito.xzcitycard.retrofitrxjava.NetworkDateSource;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.inject.Inject;

public class ApplyHuiCardPresenter extends BasePresenter<ApplyHuiCardMvpView> {
    /**
     * Child entries per section, keyed by the section's position in groupList; being a TreeMap,
     * its keys iterate in ascending order, matching group order.
     */
    TreeMap<Integer,List<String>> chlidtreeMap;
    List<String> groupList;
    private NetworkDateSource mNetworkDateSource = NetworkDateSource.getInstance();

    @Inject
    public ApplyHuiCardPresenter() {

    }

    /**
     * 申领文化惠民卡的说明信息
     */
    public void applyHuiCardInfo(){
        // Both collections are replaced on every call, so repeated calls give fresh content rather
        // than appending a second set of sections.
        groupList = new ArrayList<>();
        chlidtreeMap = new TreeMap<>();
        List<String> chlidList = new ArrayList<>();
        chlidList.add("1、通过扫描二维码下载“徐州市民卡”手机APP，输入手机号进行注册；\n" +
                "2、注册成功后，进入“市民卡”页面，点击“文化惠民卡”图标进入“申领”页面，填写姓名、身份证号、手机号、获取验证码并提交。\n" +
                "3、申领成为“徐州市文化惠民消费季”会员后，可在“使用范围”内查看文化惠民消费季活动企业明细。\n" +
                "4、会员在使用时，通过“徐州市民卡”手机APP，进入“文化惠民卡”页面，出示个人会员卡信息，享受“徐州市文化惠民消费季”合作企业的各项优惠活动。\n");

        List<String> chlidList2 = new ArrayList<>();
        chlidList2.add("1、通过下载“徐州市民卡”手机APP申领成为“徐州市文化惠民消费季”会员方可享受文化惠民季的各项优惠活动；\n" +
                "2、“徐州市文化惠民消费季”的具体消费场所及优惠幅度可在“徐州市民卡”手机APP中“文化惠民卡”的“使用范围”页面查询；\n" +
                "3、在参与文化惠民的场所拒绝提供服务的，请拨打投诉咨询电话：\n" +
                "丰   县： 0516-89210099\n" +
                "沛   县： 0516-68869663\n" +
                "睢宁县： 0516-68063189\n" +
                "邳州市： 0516-86261236\n" +
                "新沂市:   0516-88922451\n" +
                "贾汪区： 0516-87515105\n" +
                "铜山区： 0516-83405186\n" +
                "云龙区： 0516-66888219\n" +
                "鼓楼区： 0516-87636907\n" +
                "泉山区： 0516-83681769\n" +
                "市  局：0516-83682017\n" +
                "4、注册本会员卡所享受优惠日期至2016年10月31日。\n\n");



        // The last two sections each hold a single web address rather than descriptive text.
        List<String> chlidList3 = new ArrayList<>();
        chlidList3.add("https://app.citycard.example/detail/HMKnetwork-list.html");
        List<String> chlidList4 = new ArrayList<>();
        chlidList4.add("https://app.citycard.example/detail/FWnetwork-list.html");
        groupList.add("1、使用流程");
        groupList.add("2、使用说明");
        groupList.add("3、惠民活动");
        groupList.add("4、使用范围");
        // Keys 0 to 3 line up with the add order of groupList above: for example, key 2 holds
        // chlidList3, the child of the third title.
        chlidtreeMap.put(0,chlidList);
        chlidtreeMap.put(1, chlidList2);
        chlidtreeMap.put(2, chlidList3);
        chlidtreeMap.put(3, chlidList4);

        getMvpView().onApplySuccess(groupList, chlidtreeMap);
    }
}
