/*
 * Supplies fixed lookup data for selection lists and turns server area and street lists into the
 * shared ItemData id-and-name form. The lists hold service outlets, sex codes, image-source
 * choices, fifty-six ethnic groups and county division codes. Each static getter builds a new
 * ArrayList on every call, so a caller can change what it receives without affecting later calls.
 * The two converters return null, not an empty list, when their input is null or empty, so callers
 * must null-check the result before iterating.
 */
package com.valvito.xzcitycard.utils;

import com.valvito.xzcitycard.bean.County;
import com.valvito.xzcitycard.bean.ItemData;
import com.valvito.xzcitycard.bean.NetDot;
import com.valvito.xzcitycard.bean.resbean.Areas;
import com.valvito.xzcitycard.bean.resbean.Street;

import java.util.ArrayList;
import java.util.List;

public class LocalDataUtil {

    /**
     * Builds five service outlet entries. Ids are strings with leading zeros, such as "0012", so
     * parsing them as integers would lose the zeros; compare them as text.
     */
    public static List<NetDot> gainNetDotData() {
        List<NetDot> netDotList = new ArrayList<>();
        NetDot dot1 = new NetDot();
        dot1.setId("0012");
        dot1.setName("古彭综合营业厅");
        dot1.setAddress("(示例大楼A座4楼)");
        NetDot dot2 = new NetDot();
        dot2.setId("0013");
        dot2.setName("蓝天综合营业厅");
        dot2.setAddress("(示例中心B座3楼)");
        NetDot dot3 = new NetDot();
        dot3.setId("0015");
        dot3.setName("供销综合营业厅");
        dot3.setAddress("(示例中心B座3楼)");
        NetDot dot4 = new NetDot();
        dot4.setId("0016");
        dot4.setName("华美营业厅");
        dot4.setAddress("(示例大楼C座4楼)");
        NetDot dot5 = new NetDot();
        dot5.setId("0030");
        dot5.setName("老街坊综合营业厅");
        dot5.setAddress("(示例街D区内)");
        // Insertion order is the order the list returns. dot2 and dot3 have the same address text,
        // so only the id tells entries apart (0012, 0013, 0015, 0016, 0030 are all distinct).
        netDotList.add(dot1);
        netDotList.add(dot2);
        netDotList.add(dot3);
        netDotList.add(dot4);
        netDotList.add(dot5);
        return netDotList;
    }

    /**
     * Sex codes are "1" for male and "0" for female, so the code does not match the list position:
     * index 0 holds "1".
     */
    public static List<ItemData> gainSexItemData() {
        List<ItemData> datas = new ArrayList<>();
        ItemData male = new ItemData("1", "男");
        ItemData female = new ItemData("0", "女");
        datas.add(male);
        datas.add(female);
        return datas;
    }

    /**
     * Ids "1", "2" and "3" stand for taking a photo, choosing from the album and cancel, added in
     * that order, so index i holds id i+1.
     */
    public static List<ItemData> gainSelectImageTypeData() {
        List<ItemData> datas = new ArrayList<>();
        ItemData type1 = new ItemData("1", "拍照");
        ItemData type2 = new ItemData("2", "从相册选择");
        ItemData type3 = new ItemData("3", "取消");
        datas.add(type1);
        datas.add(type2);
        datas.add(type3);
        return datas;
    }

    /**
     * Each of the fifty-six entries has a two-digit, zero-padded id that is one more than its list
     * index. For example, index 0 is "01" (汉族) and index 55 is "56" (基诺族).
     */
    public static List<ItemData> gainNationItemData() {
        List<ItemData> datas = new ArrayList<>();
        ItemData data01 = new ItemData("01", "汉族");
        ItemData data02 = new ItemData("02", "蒙古族");
        ItemData data03 = new ItemData("03", "回族");
        ItemData data04 = new ItemData("04", "藏族");
        ItemData data05 = new ItemData("05", "维吾尔族");
        ItemData data06 = new ItemData("06", "苗族");
        ItemData data07 = new ItemData("07", "彝族");
        ItemData data08 = new ItemData("08", "壮族");
        ItemData data09 = new ItemData("09", "布依族");
        ItemData data10 = new ItemData("10", "朝鲜族");
        ItemData data11 = new ItemData("11", "满族");
        ItemData data12 = new ItemData("12", "侗族");
        ItemData data13 = new ItemData("13", "瑶族");
        ItemData data14 = new ItemData("14", "白族");
        ItemData data15 = new ItemData("15", "土家族");
        ItemData data16 = new ItemData("16", "哈尼族");
        ItemData data17 = new ItemData("17", "哈萨克族");
        ItemData data18 = new ItemData("18", "傣族");
        ItemData data19 = new ItemData("19", "黎族");
        ItemData data20 = new ItemData("20", "僳僳族");
        ItemData data21 = new ItemData("21", "佤族");
        ItemData data22 = new ItemData("22", "畲族");
        ItemData data23 = new ItemData("23", "高山族");
        ItemData data24 = new ItemData("24", "拉祜族");
        ItemData data25 = new ItemData("25", "水族");
        ItemData data26 = new ItemData("26", "东乡族");
        ItemData data27 = new ItemData("27", "纳西族");
        ItemData data28 = new ItemData("28", "景颇族");
        ItemData data29 = new ItemData("29", "柯尔克孜族");
        ItemData data30 = new ItemData("30", "土族");
        ItemData data31 = new ItemData("31", "达斡尔族");
        ItemData data32 = new ItemData("32", "仫佬族");
        ItemData data33 = new ItemData("33", "羌族");
        ItemData data34 = new ItemData("34", "布朗族");
        ItemData data35 = new ItemData("35", "撒拉族");
        ItemData data36 = new ItemData("36", "毛难族");
        ItemData data37 = new ItemData("37", "仡佬族");
        ItemData data38 = new ItemData("38", "锡伯族");
        ItemData data39 = new ItemData("39", "阿昌族");
        ItemData data40 = new ItemData("40", "普米族");
        ItemData data41 = new ItemData("41", "塔吉克族");
        ItemData data42 = new ItemData("42", "怒族");
        ItemData data43 = new ItemData("43", "乌孜别克族");
        ItemData data44 = new ItemData("44", "俄罗斯族");
        ItemData data45 = new ItemData("45", "鄂温克族");
        ItemData data46 = new ItemData("46", "崩龙族");
        ItemData data47 = new ItemData("47", "保安族");
        ItemData data48 = new ItemData("48", "裕固族");
        ItemData data49 = new ItemData("49", "京族");
        ItemData data50 = new ItemData("50", "塔塔尔族");
        ItemData data51 = new ItemData("51", "独龙族");
        ItemData data52 = new ItemData("52", "鄂伦春族");
        ItemData data53 = new ItemData("53", "赫哲族");
        ItemData data54 = new ItemData("54", "门巴族");
        ItemData data55 = new ItemData("55", "珞巴族");
        ItemData data56 = new ItemData("56", "基诺族");
        // The adds run in id order, which keeps the rule that index i holds id i+1. Reordering or
        // skipping an add breaks that link for every later entry.
        datas.add(data01);
        datas.add(data02);
        datas.add(data03);
        datas.add(data04);
        datas.add(data05);
        datas.add(data06);
        datas.add(data07);
        datas.add(data08);
        datas.add(data09);
        datas.add(data10);
        datas.add(data11);
        datas.add(data12);
        datas.add(data13);
        datas.add(data14);
        datas.add(data15);
        datas.add(data16);
        datas.add(data17);
        datas.add(data18);
        datas.add(data19);
        datas.add(data20);
        datas.add(data21);
        datas.add(data22);
        datas.add(data23);
        datas.add(data24);
        datas.add(data25);
        datas.add(data26);
        datas.add(data27);
        datas.add(data28);
        datas.add(data29);
        datas.add(data30);
        datas.add(data31);
        datas.add(data32);
        datas.add(data33);
        datas.add(data34);
        datas.add(data35);
        datas.add(data36);
        datas.add(data37);
        datas.add(data38);
        datas.add(data39);
        datas.add(data40);
        datas.add(data41);
        datas.add(data42);
        datas.add(data43);
        datas.add(data44);
        datas.add(data45);
        datas.add(data46);
        datas.add(data47);
        datas.add(data48);
        datas.add(data49);
        datas.add(data50);
        datas.add(data51);
        datas.add(data52);
        datas.add(data53);
        datas.add(data54);
        datas.add(data55);
        datas.add(data56);
        return datas;
    }

    /**
     * 将区列表转换为通用条目列表
     */
    public static List<ItemData> convertAreas2ItemDatas(List<Areas> areases){
        // list stays null unless at least one area is present, so an empty input and a null input
        // give the same null result.
        List<ItemData> list = null;
        if(areases != null && areases.size() > 0){
            list = new ArrayList<>();
            // The variable is reused, but a new ItemData is created on each pass, so every list
            // element is a separate object.
            ItemData itemData = null;
            for(Areas area : areases){
                itemData = new ItemData();
                // The area id becomes the item id and the area name becomes the item name;
                // parentId is left unset for areas.
                itemData.setId(area.getAreaId());
                itemData.setName(area.getAreaName());
                list.add(itemData);
            }
        }
        return list;
    }

    /**
     * 将街道列表转换为通用条目列表
     */
    public static List<ItemData> convertStreets2ItemDatas(List<Street> streets){
        // Follows the same null-on-empty rule as convertAreas2ItemDatas: it yields a list only
        // when there is at least one street.
        List<ItemData> list = null;
        if(streets != null && streets.size() > 0){
            list = new ArrayList<>();
            ItemData itemData = null;
            for(Street street : streets){
                itemData = new ItemData();
                itemData.setId(street.getStreetId());
                itemData.setName(street.getStreetName());
                // parentId holds the street's area id, which is the same value
                // convertAreas2ItemDatas puts in an area item's id. This lets street items be
                // matched to the selected area item by id.
                itemData.setParentId(street.getAreaId());
                list.add(itemData);
            }
        }
        return list;
    }

    /**
     * Returns ten county-level divisions as name and six-digit code pairs. All codes start with
     * "3203" but are not consecutive (320303 is followed by 320305, then 320311), so a code has to
     * be read from this list and cannot be computed from a position.
     */
    public static List<County> getCounties(){
        List<County> counties = new ArrayList<>();
        counties.add(new County("市辖区","320301"));
        counties.add(new County("鼓楼区","320302"));
        counties.add(new County("云龙区","320303"));
        counties.add(new County("贾汪区","320305"));
        counties.add(new County("泉山区","320311"));
        counties.add(new County("铜山区","320312"));
        counties.add(new County("丰县","320321"));
        counties.add(new County("沛县","320322"));
        counties.add(new County("睢宁县","320324"));
        counties.add(new County("邳州市","320382"));
        // A new list is returned on each call, so changes a caller makes to one result do not show
        // up in the next call's result.
        return counties;
    }
}
