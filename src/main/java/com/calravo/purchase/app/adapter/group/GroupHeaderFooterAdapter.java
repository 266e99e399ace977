/*
 * Builds the header, footer and divider rows for a product group and shows them around the rows of
 * a wrapped footerAdapter, through HeaderFooterWrapper's position split. The constructor turns
 * optional GroupInfo, Banner and GroupDivider inputs into HeaderItem entries, and it sets
 * headerCount so that only header rows sit above the wrapped rows. Each HeaderItem's HeaderType
 * chooses both its layout and its bind method: the layout comes from layoutIds indexed by ordinal,
 * and the bind method from bindView. Rows can still be appended after construction through
 * addFooterInfo and addFooterBanner.
 */
package com.calravo.purchase.app.adapter.group;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.wrapper.BaseRecyclerAdapter;
import com.calravo.purchase.app.adapter.wrapper.HeaderFooterWrapper;
import com.calravo.purchase.app.adapter.wrapper.ViewHolder;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.GroupDivider;
import com.calravo.purchase.app.model.GroupInfo;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;

/**
 * Own items are appended in this order: header info, header banner, footer info, footer banner,
 * then every divider, except that a divider with direction 1 is placed right after the header
 * rows. The first headerCount of these rows appear above footerAdapter's rows; the
 * rest appear below.
 */
public class GroupHeaderFooterAdapter extends HeaderFooterWrapper<GroupHeaderFooterAdapter.HeaderItem> {
    /**
     * Kept as passed in; the constructor reads it once to place the dividers.
     */
    private ArrayList<GroupDivider> groupDividers;

    public GroupHeaderFooterAdapter(@NonNull Context context, BaseRecyclerAdapter footerAdapter, ArrayList<GroupDivider> groupDividers, GroupInfo headerGroupInfo, Banner headerGroupBanner, GroupInfo footerGroupInfo, Banner footerGroupBanner) {
        // Starts with an empty item list and no layouts. The headerCount passed here and the one
        // set just below are both replaced by addHeaderFooter, which counts the header rows it
        // actually added.
        super(context, new ArrayList<HeaderItem>(),/* layouts */ null, footerAdapter,  headerGroupInfo == null ? 0 : 1);
        this.groupDividers = groupDividers;
        if (headerGroupInfo == null || headerGroupInfo.getInfoList().length == 0) {
            headerCount = headerGroupBanner == null ? 0 : 1;
        } else {
            headerCount = headerGroupBanner == null ? 1 : 2;
        }
        // Must run before any row is bound, because getLayoutRes indexes layoutIds.
        initLayouts();
        addHeaderFooter(headerGroupInfo, headerGroupBanner, footerGroupInfo, footerGroupBanner);
        // A divider whose direction is 1 is placed after the header rows and adds one to
        // headerCount. Every other divider is appended after the header and footer items.
        if (!AppUtils.isListEmpty(this.groupDividers)) {
            for (int i = 0; i < this.groupDividers.size(); i++) {
                if (this.groupDividers.get(i).getDirection() == 1) {
                    // Inserting at headerCount and then incrementing keeps several direction-1
                    // dividers in input order. With two header rows, the first divider goes to
                    // index 2, the second to index 3, and headerCount ends at 4.
                    items.add(headerCount, new HeaderItem(this.groupDividers.get(i), HeaderType.DIVIDER));
                    headerCount++;
                } else {
                    addDivider(this.groupDividers.get(i));
                }
            }
        }
    }

    /**
     * Appends at the end of items, after every footer row.
     */
    private void addDivider(GroupDivider divider) {
        items.add(new HeaderItem(divider, HeaderType.DIVIDER));
    }

    /**
     * Header rows are added first, then footer rows. The order matters because headerCount is
     * taken from items.size() between the two.
     */
    private void addHeaderFooter(GroupInfo headerGroupInfo, Banner headerGroupBanner, GroupInfo footerGroupInfo, Banner footerGroupBanner) {
        if (headerGroupInfo != null && headerGroupInfo.getInfoList().length > 0) {
            int style = headerGroupInfo.getStyle();
            // Only the first entry of the info list is shown, and an empty string adds no row.
            String text = headerGroupInfo.getInfoList()[0];
            if (!TextUtils.isEmpty(text)) {
                addHeaderText(style, text);
            }
        }
        if (headerGroupBanner != null) {
            items.add(new HeaderItem(headerGroupBanner, HeaderType.HEADERBANENR));
        }
        // headerCount becomes the number of header rows really added, so header info with empty
        // text or an unmatched style adds none. Info with style 2 plus a banner gives 2; info with
        // style 7 plus a banner gives 1.
        headerCount = items.size();

        if (footerGroupInfo != null) {
            int style = footerGroupInfo.getStyle();
            // Unlike the header, the footer info list is read without a length check, so it must
            // hold at least one entry.
            String text = footerGroupInfo.getInfoList()[0];
            if (!TextUtils.isEmpty(text)) {
                addFooterText(style, text);
            }
        }
        if (footerGroupBanner != null) {
            items.add(new HeaderItem(footerGroupBanner, HeaderType.FOOTERBANNER));
        }
    }

    /**
     * Styles 1 to 4 map to the left, mid, right and image footer rows. Any other style adds
     * nothing, so each call adds at most one row.
     */
    private void addFooterText(int style, String text) {
        if (style == 1) {
            items.add(new HeaderItem(text, HeaderType.FOOTERINFO_LEFT));
        }
        if (style == 2) {
            items.add(new HeaderItem(text, HeaderType.FOOTERINFO_MID));
        }
        if (style == 3) {
            items.add(new HeaderItem(text, HeaderType.FOOTERINFO_RIGHT));
        }
        if (style == 4) {
            items.add(new HeaderItem(text, HeaderType.FOOTERINFO_IMAGE));
        }
    }

    /**
     * Styles 1, 2, 6, 3, 4 and 5 select the left, mid, second mid, right, image and colored-text
     * rows; any other style adds no row. The ifs are independent, but a style can match only one
     * of them.
     */
    private void addHeaderText(int style, String text) {
        if (style == 1) {
            items.add(new HeaderItem(text, HeaderType.HEADERINFO_LEFT));
        }
        if (style == 2) {
            items.add(new HeaderItem(text, HeaderType.HEADERINFO_MID));
        }
        if (style == 6) {
            items.add(new HeaderItem(text, HeaderType.HEADERINFO_SECOND_MID));
        }
        if (style == 3) {
            items.add(new HeaderItem(text, HeaderType.HEADERINFO_RIGHT));
        }
        if (style == 4) {
            items.add(new HeaderItem(text, HeaderType.HEADERINFO_IMAGE));
        }
        if (style == 5) {
            items.add(new HeaderItem(text, HeaderType.HEADERINFO_COLOR_TEXT));
        }
    }

    protected void initLayouts() {
        // The array order must follow HeaderType's declaration order exactly, because getLayoutRes
        // looks layouts up by ordinal. Adding a type means adding its layout at the same index.
        layoutIds = new int[]{
                R.layout.group_header_info_left,
                R.layout.group_header_info_mid,
                R.layout.group_header_info_mid_second_style,
                R.layout.group_header_info_right,
                R.layout.group_header_info_image,
                R.layout.group_header_info_color,
                R.layout.group_header_banner,
                R.layout.group_footer_info_left,
                R.layout.group_footer_info_mid,
                R.layout.group_footer_info_right,
                R.layout.group_footer_info_image,
                R.layout.group_footer_banner,
                R.layout.group_divider
        };
    }

    @Override
    protected int getHeaderViewType(int position) {
        // Uses the layout resource itself as the raw view type, with position as the index into
        // items. HeaderFooterWrapper then maps it to a compact id, so rows that share a layout
        // share recycled views.
        return getLayoutRes(position);
    }

    @Override
    protected int getLayoutRes(int position) {
        HeaderItem item = getData(position);
        return layoutIds[item.type.ordinal()];
    }

    @Override
    public void bindView(@NonNull ViewHolder holder, int position, @NonNull ViewGroup parent) {
        HeaderItem item = getData(position);
        // Each case casts data to the type stored when the item was created: String for info rows,
        // Banner for banners, GroupDivider for dividers.
        switch (item.type) {
            case HEADERINFO_LEFT:
                bindHeaderLeft(holder, parent, (String) item.data);
                break;
            case HEADERINFO_MID:
                bindHeaderMid(holder, parent, (String) item.data);
                break;
            case HEADERINFO_SECOND_MID:
                bindHeaderSecondMid(holder, parent, (String) item.data);
                break;
            case HEADERINFO_RIGHT:
                bindHeaderRight(holder, parent, (String) item.data);
                break;
            case HEADERINFO_IMAGE:
                bindHeaderImage(holder, parent, (String) item.data);
                break;
            case HEADERBANENR:
                bindHeaderBanner(holder, parent, (Banner) item.data);
                break;
            case FOOTERINFO_LEFT:
                bindFooterLeft(holder, parent, (String) item.data);
                break;
            case FOOTERINFO_MID:
                bindFooterMid(holder, parent, (String) item.data);
                break;
            case FOOTERINFO_RIGHT:
                bindFooterRight(holder, parent, (String) item.data);
                break;
            case FOOTERINFO_IMAGE:
                bindFooterImage(holder, parent, (String) item.data);
                break;
            case FOOTERBANNER:
                bindFooterBanner(holder, parent, (Banner) item.data);
                break;
            case DIVIDER:
                bindDivider(holder, parent, (GroupDivider) item.data);
                break;
        }
    }

    private void bindDivider(ViewHolder holder, ViewGroup parent, GroupDivider data) {
        View groupDivider = holder.findView(R.id.groupDivider);
        // The color is stored without the leading hash, so FF3300 becomes #FF3300.
        // Color.parseColor throws IllegalArgumentException on anything it cannot parse.
        int color = Color.parseColor("#" + data.getBackgroundColor());
        int height = data.getHeight();
        groupDivider.setBackgroundColor(color);
        ViewGroup.LayoutParams param = groupDivider.getLayoutParams();
        // The height is converted with DensityUtils.dipToPx, and the params are set back so the
        // view picks up the new height.
        param.height = DensityUtils.dipToPx(height);
        groupDivider.setLayoutParams(param);
    }

    protected void bindHeaderLeft(ViewHolder holder, @NonNull ViewGroup parent, String text) {
        if (!TextUtils.isEmpty(text)) {
            holder.setText(R.id.group_header_info_text, text);
        }
    }

    protected void bindHeaderRight(ViewHolder holder, @NonNull ViewGroup parent, String text) {
        holder.setText(R.id.group_header_info_text, text);
    }

    protected void bindHeaderMid(ViewHolder holder, @NonNull ViewGroup parent, String text) {
        holder.setText(R.id.group_header_info_text, text);
    }

    protected void bindHeaderSecondMid(ViewHolder holder, @NonNull ViewGroup parent, String text) {
        holder.setText(R.id.group_header_info_text, text);
    }

    protected void bindHeaderImage(ViewHolder holder, @NonNull ViewGroup parent, String text) {
        if (!TextUtils.isEmpty(text)) {
            holder.setText(R.id.headerModuleUpdateDate, text);
        }
    }

    protected void bindHeaderBanner(ViewHolder holder, @NonNull ViewGroup parent, Banner banner) {
        // Shows the banner with the loading_product placeholder and passes the reciprocal of the
        // image scale, so a scale of 2 passes 0.5.
        ImageLoader.getInstance().display((CustomImageView) holder.findView(R.id.banner_image),
                banner.getImgUrl(),
                R.drawable.loading_product,
                16,
                1,
                1.0f / banner.getImgScale());
        // A new listener is set on every bind and replaces the one left on a recycled item view,
        // so a click always refers to this row's banner.
        holder.getItemView().setOnClickListener(new HeaderBannerClickListener(
                GroupHeaderFooterAdapter.this, banner));
    }

    protected void bindFooterLeft(ViewHolder holder, @NonNull ViewGroup parent, String text) {
        if (!TextUtils.isEmpty(text)) {
            holder.setText(R.id.footer_home_list, text);
        }
    }

    protected void bindFooterImage(ViewHolder holder, @NonNull ViewGroup parent, String text) {
        holder.setText(R.id.footer_home_list, text);
    }

    protected void bindFooterRight(ViewHolder holder, @NonNull ViewGroup parent, String text) {
        holder.setText(R.id.footer_home_list, text);
    }

    protected void bindFooterMid(ViewHolder holder, @NonNull ViewGroup parent, String text) {
        holder.setText(R.id.footer_home_list, text);
    }

    protected void bindFooterBanner(ViewHolder holder, @NonNull ViewGroup parent, Banner banner) {
        ImageLoader.getInstance().display((CustomImageView) holder.findView(R.id.banner_image),
                banner.getImgUrl(),
                R.drawable.loading_product,
                16,
                1,
                1.0f / banner.getImgScale());
        holder.getItemView().setOnClickListener(new FooterBannerClickListener(
                GroupHeaderFooterAdapter.this, banner));
    }
    /**
     * Pairs a row's payload with its HeaderType, and the type decides both the layout and how data
     * is cast when bound. As an inner class, each instance also holds a reference to the adapter.
     */
    public class HeaderItem {
        public Object data;
        public HeaderType type;

        public HeaderItem(Object data, HeaderType type) {
            this.data = data;
            this.type = type;
        }
    }

    /**
     * Appends at the end of items, after any dividers, with no empty-text check. info must be
     * non-null and its list must hold at least one entry. This method does not call
     * notifyDataSetChanged itself.
     */
    public void addFooterInfo(GroupInfo info) {
        addFooterText(info.getStyle(), info.getInfoList()[0]);
    }

    /**
     * A null banner is ignored; otherwise it becomes the last row, and no notification is sent.
     */
    public void addFooterBanner(Banner banner) {
        if (banner != null)
            items.add(new HeaderItem(banner, HeaderType.FOOTERBANNER));
    }

    /**
     * Declaration order is tied to initLayouts: each ordinal indexes layoutIds, so reordering or
     * inserting constants without the matching layout shifts rows onto the wrong layout.
     */
    public enum HeaderType {
        HEADERINFO_LEFT,
        HEADERINFO_MID,
        HEADERINFO_SECOND_MID,
        HEADERINFO_RIGHT,
        HEADERINFO_IMAGE,
        HEADERINFO_COLOR_TEXT,
        HEADERBANENR,
        FOOTERINFO_LEFT,
        FOOTERINFO_MID,
        FOOTERINFO_RIGHT,
        FOOTERINFO_IMAGE,
        FOOTERBANNER,
        DIVIDER
    }




}
