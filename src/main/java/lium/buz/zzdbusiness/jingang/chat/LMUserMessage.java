/*
 * Holds one chat message as a plain serializable record: text, voice file location and length,
 * sender and receiver, send time and status, image size, ad fields, a show-time flag and a list of
 * evaluation items. The long constructor sets every field at once. Each field has a matching
 * getter and setter that read or assign it with no checks or conversion, so any value, including
 * null, is accepted.
 */
package lium.buz.zzdbusiness.jingang.chat;

import java.io.Serializable;
import java.util.List;

import lium.buz.zzdbusiness.jingang.chat.bean.TalkEvaData;

/**
 * 聊天界面消息实体类
 */

public class LMUserMessage implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or retyping a field changes it, and instances serialized earlier no longer deserialize.
     */
    private String id;                //消息ID
    private int msgType;                //消息类型
    private String showText;            //显示的文本
    private String url;                //语音的URL
    private int sentStatus;                //消息发送状态
    private String fromUUID;                //谁发的消息
    private String toUUID;                //要发送给谁
    private String fromHeadUrl;        //发送消息者头像URL
    private int sentTime;                //发送消息的时间戳
    private String localPath;            //语音文件本地路径
    private String duration;        //语音时长
    private String extra;                //扩展字段
    /**
     * Height and width are kept as strings, not numbers, so callers must parse them before using
     * them as sizes.
     */
    private String height;
    private String width;
    private String adsType;            //广告类型
    private String adsAds;                //广告URL
    private String adsName;//广告图片名称
    private String user_id;            //用户ID
    private boolean isShowTime;          //是否显示时间
    /**
     * T and H are plain ints set from the constructor's t and h and exposed through getT/setT and
     * getH/setH.
     */
    private int T;
    private int H;
    /**
     * Elements are TalkEvaData.PBean.TAPSBean, the same type that TalkEvaAdapter lists; the field
     * holds whatever list reference it was given.
     */
    private List<TalkEvaData.PBean.TAPSBean> evaList;

    /**
     * The twenty-two arguments map one to one onto the fields in declaration order. Many
     * neighbouring ones are Strings, so swapping, say, showText and url compiles and goes
     * unnoticed.
     */
    public LMUserMessage(String id, int msgType, String showText, String url, int sentStatus, String fromUUID, String toUUID, String fromHeadUrl, int sentTime, String localPath, String duration, String extra, String height, String width, String adsType,
                         String adsAds, String adsName, String user_id, boolean isShowTime, int t, int h, List<TalkEvaData.PBean.TAPSBean> evaList) {
        this.id = id;
        this.msgType = msgType;
        this.showText = showText;
        this.url = url;
        this.sentStatus = sentStatus;
        this.fromUUID = fromUUID;
        this.toUUID = toUUID;
        this.fromHeadUrl = fromHeadUrl;
        this.sentTime = sentTime;
        this.localPath = localPath;
        this.duration = duration;
        this.extra = extra;
        this.height = height;
        this.width = width;
        this.adsType = adsType;
        this.adsAds = adsAds;
        this.adsName = adsName;
        this.user_id = user_id;
        this.isShowTime = isShowTime;
        this.T = t;
        this.H = h;
        this.evaList = evaList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(int sentStatus) {
        this.sentStatus = sentStatus;
    }

    public String getFromUUID() {
        return fromUUID;
    }

    public void setFromUUID(String fromUUID) {
        this.fromUUID = fromUUID;
    }

    public String getToUUID() {
        return toUUID;
    }

    public void setToUUID(String toUUID) {
        this.toUUID = toUUID;
    }

    public String getFromHeadUrl() {
        return fromHeadUrl;
    }

    public void setFromHeadUrl(String fromHeadUrl) {
        this.fromHeadUrl = fromHeadUrl;
    }

    public int getSentTime() {
        return sentTime;
    }

    public void setSentTime(int sentTime) {
        this.sentTime = sentTime;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getAdsType() {
        return adsType;
    }

    public void setAdsType(String adsType) {
        this.adsType = adsType;
    }

    public String getAdsAds() {
        return adsAds;
    }

    public void setAdsAds(String adsAds) {
        this.adsAds = adsAds;
    }

    public String getAdsName() {
        return adsName;
    }

    public void setAdsName(String adsName) {
        this.adsName = adsName;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * The flag's getter is isShowTime and its setter is setShowTime, so bean-style tools see a
     * property named showTime.
     */
    public boolean isShowTime() {
        return isShowTime;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public int getT() {
        return T;
    }

    public void setT(int t) {
        this.T = t;
    }

    public int getH() {
        return H;
    }

    public void setH(int h) {
        this.H = h;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this message.
     */
    public List<TalkEvaData.PBean.TAPSBean> getEvaList() {
        return evaList;
    }

    /**
     * Keeps the caller's list reference as is; null is accepted.
     */
    public void setEvaList(List<TalkEvaData.PBean.TAPSBean> evaList) {
        this.evaList = evaList;
    }
}
