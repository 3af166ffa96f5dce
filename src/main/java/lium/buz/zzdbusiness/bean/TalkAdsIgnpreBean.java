package lium.buz.zzdbusiness.bean;

/**
 * Chat record of type 27; none of its content is read.
 */
public class TalkAdsIgnpreBean {
}
