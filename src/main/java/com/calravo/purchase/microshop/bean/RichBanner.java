/*
 * Describes one promotion row of a product page: its texts or picture, the template and query it
 * opens, a stat url, optional style tags and two display flags. Only the first style tag is ever
 * read, and the tag getters fall back to fixed values when there is no usable one.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A promotion row of a product page (type 0 text, 1 picture) and the template it opens.
 */
public class RichBanner implements Serializable {

    private int type;
    private String title;
    private String subTitle;
    private String imgUrl;
    private float imgScale;
    private String template;
    private String query;
    private String statUrl;
    private ArrayList<StyleTag> style_tag_list;
    /**
     * Display state, false at construction. ProductDetailActivityInfo.resetData rewrites it,
     * together with showArrowUp, for every row of a page.
     */
    private boolean extend;
    private boolean showArrowUp;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public float getImgScale() {
        return imgScale;
    }

    public void setImgScale(float imgScale) {
        this.imgScale = imgScale;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getStatUrl() {
        return statUrl;
    }

    public void setStatUrl(String statUrl) {
        this.statUrl = statUrl;
    }

    public ArrayList<StyleTag> getStyle_tag_list() {
        return style_tag_list;
    }

    public void setStyle_tag_list(ArrayList<StyleTag> style_tag_list) {
        this.style_tag_list = style_tag_list;
    }

    public boolean isExtend() {
        return extend;
    }

    public void setExtend(boolean extend) {
        this.extend = extend;
    }

    public boolean isShowArrowUp() {
        return showArrowUp;
    }

    public void setShowArrowUp(boolean showArrowUp) {
        this.showArrowUp = showArrowUp;
    }

    public boolean hasStyleTagList() {
        // Only the first element counts. A list whose first entry is null is treated as having no
        // tags, even when later entries exist. The getters below rely on this check to index 0
        // without further null checks.
        return style_tag_list != null && !style_tag_list.isEmpty() && style_tag_list.get(0) != null;
    }

    public String getTagFromStyleTagList() {
        // Gives an empty string when there is no usable first tag. With one, it gives that tag's
        // text, even if that text is null.
        return hasStyleTagList() ? style_tag_list.get(0).getTag() : "";
    }

    public String getFontColorFromStyleTagList() {
        // The default applies only without a usable first tag, so a first tag with a null colour
        // gives null, not the default. Example: the list [null, tag] gives the default.
        return hasStyleTagList() ? style_tag_list.get(0).getFont_color() : "#ffffff";
    }

    public String getBackgroundColorFromStyleTagList() {
        // Follows the same rule as the font colour, with its own fixed default string.
        return hasStyleTagList() ? style_tag_list.get(0).getBackground_color() : "#ff3355";
    }

    /**
     * One tag's text together with its font and background colour strings.
     */
    public static class StyleTag implements Serializable {

        private String tag;
        private String font_color;
        private String background_color;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getFont_color() {
            return font_color;
        }

        public void setFont_color(String font_color) {
            this.font_color = font_color;
        }

        public String getBackground_color() {
            return background_color;
        }

        public void setBackground_color(String background_color) {
            this.background_color = background_color;
        }
    }
}
