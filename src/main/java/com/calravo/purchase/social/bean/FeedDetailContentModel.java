package com.calravo.purchase.social.bean;

import com.calravo.purchase.app.model.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Marked deprecated, so every use outside this class gives a compiler warning.
 */
@Deprecated
public class FeedDetailContentModel extends BaseBean implements Serializable {

    /**
     * Changing this value makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -7024901800304036440L;
    private List<FeedImageModel> imgTag;

    public List<FeedImageModel> getImgTag() {
        return imgTag;
    }

    public void setImgTag(List<FeedImageModel> imgTag) {
        this.imgTag = imgTag;
    }

    public static FeedDetailContentModel createTextContent(String textTag) {
        FeedDetailContentModel content = buildContent("", textTag, null);
        return content;
    }

    public static FeedDetailContentModel createImageContent(FeedImageModel imgTag) {
        FeedDetailContentModel content = buildContent("", null, imgTag);
        return content;
    }

    private static FeedDetailContentModel buildContent(String ImgTag, String textTag, FeedImageModel feedImageModel) {
        FeedDetailContentModel content = new FeedDetailContentModel();
        return content;
    }
}
