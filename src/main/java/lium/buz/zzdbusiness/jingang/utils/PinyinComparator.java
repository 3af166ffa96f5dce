/*
 * Orders region entries by pinyin. "@" sorts before every other value, "#" after every other
 * value, and all remaining values use String.compareTo.
 */
package lium.buz.zzdbusiness.jingang.utils;

import java.util.Comparator;

import lium.buz.zzdbusiness.bean.RegionResultBean;

public class PinyinComparator implements Comparator<RegionResultBean> {

    @Override
    public int compare(RegionResultBean t1, RegionResultBean t2) {
        if (t1.getPinyin().equals(t2.getPinyin())) {
            return 0;
        } else if (t1.getPinyin().equals("@")|| t2.getPinyin().equals("#")){
            return -1;
        }else if(t1.getPinyin().equals("#")|| t2.getPinyin().equals("@")){
            return 1;
        }else {
            return t1.getPinyin().compareTo(t2.getPinyin());
        }
    }
}
