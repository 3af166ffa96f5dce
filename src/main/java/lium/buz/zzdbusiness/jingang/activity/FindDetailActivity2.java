package lium.buz.zzdbusiness.jingang.activity;

/**
 * The detail of a headline (type "1") or a find entry, opened from the headline list: the same
 * screen as FindDetailActivity, reading the same extras (type, id, title, table, table_id, scroll).
 */
public class FindDetailActivity2 extends FindDetailActivity {
}
