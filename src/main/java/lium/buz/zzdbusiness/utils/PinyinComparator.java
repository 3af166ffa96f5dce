/*
 * Sorts FriendsModel entries by their letters value: "@" goes before every other group, "#" after
 * every other group, and the rest follow plain String order. getInstance lazily creates one shared
 * comparator.
 */
package lium.buz.zzdbusiness.utils;

import com.bradaria.hjcdriver.bean.FriendsModel;

import java.util.Comparator;

public class PinyinComparator implements Comparator<FriendsModel> {
    public static PinyinComparator instance;
    public static PinyinComparator getInstance() {
        if (instance == null) {
            instance = new PinyinComparator();
        }
        return instance;
    }

    @Override
    public int compare(FriendsModel o1, FriendsModel o2) {

        // For example, "@" against "B" gives -1, "#" against "B" gives 1, and "A" against "B"
        // falls through to compareTo, which is negative.
        if (o1.getLetters().equals(o2.getLetters())) {
            return 0;
        } else if (o1.getLetters().equals("@")
                || o2.getLetters().equals("#")) {
            return -1;
        } else if (o1.getLetters().equals("#")
                || o2.getLetters().equals("@")) {
            return 1;
        } else {
            return o1.getLetters().compareTo(o2.getLetters());
        }
    }
}
