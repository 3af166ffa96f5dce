package lium.buz.zzdbusiness.jingang.bean;

/**
 * Answer of a file upload: code 0 means success, msg.content is the file's URL.
 */
public class YLYUploadFileData {

    private int code;
    private MsgBean msg;

    public int getCode() {
        return code;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
