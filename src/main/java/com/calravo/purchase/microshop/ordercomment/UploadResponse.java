package com.calravo.purchase.microshop.ordercomment;

import java.io.Serializable;

/**
 * @Description: 图片上传接口返回的对象
 */
public class UploadResponse implements Serializable {

    /**
     * Kept fixed so serialized instances stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 5727784358415092151L;
    /**
     * 请求结果状态码：0表示成功
     */
    private int status;

    /**
     * 请求结果描述
     */
    private String msg;

    /**
     * json数据
     */
    private Data data;

    /**
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * Only status 0 counts as success. Data may still be null, so check getData() separately.
     */
    public boolean isRequestSuccess() {
        return status == 0;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @return the msg
     */
    public String getMsg() {
        return msg;
    }

    /**
     * @param msg
     *            the msg to set
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * @return the data
     */
    public Data getData() {
        return data;
    }

    /**
     * @param data
     *            the data to set
     */
    public void setData(Data data) {
        this.data = data;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */

    @Override
    public String toString() {
        // data is printed through Data.toString(), so the image URL appears in logs.
        return "UploadResponse [status=" + status + ", msg=" + msg + ", data=" + data + "]";
    }

    /**
     * The upload result payload. img_url is the address of the stored image.
     */
    public static class Data implements Serializable {

        /**
         * Fixed for the same reason as the outer class.
         */
        private static final long serialVersionUID = -6965837984250870271L;
        /**
         * 上传成功的图片url
         */
        private String img_url;

        /**
         * 获取 上传成功的图片url
         * @return img_url
         */
        public String getImg_url() {
            return img_url;
        }

        /**
         * 设置 上传成功的图片url
         * @param img_url 上传成功的图片url
         */
        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        @Override
        public String toString() {
            return "Data [img_url=" + img_url + "]";
        }
    }
}
