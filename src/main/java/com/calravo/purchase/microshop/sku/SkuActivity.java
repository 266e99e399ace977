/*
 * Shows a SKU selection panel for one product passed in the launching intent, and turns the user's
 * choice into a cart entry, an order, or a result for the caller. process() builds one AttrButton
 * per attribute value and groups the buttons under each attribute key. Every tap goes through
 * toggleAttrValue() and then refreshSkuState(). refreshSkuState() records the chosen value id per
 * key in selectedAttrs. When every key has a value, it finds the Sku whose attrs equal that map
 * and updates price, stock, image, points and the quantity limit. The confirm button then acts by
 * msFlag: add to cart through the presenter or the local database, open order confirmation, or
 * return the chosen SKU with result code 1.
 */
package com.calravo.purchase.microshop.sku;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.model.AttKey;
import com.calravo.purchase.app.model.AttrValue;
import com.calravo.purchase.app.model.OrderRequest;
import com.calravo.purchase.app.model.ReqCartParam;
import com.calravo.purchase.app.model.Sku;
import com.calravo.purchase.app.storage.db.StorageDbManager;
import com.calravo.purchase.app.storage.db.autogen.Product;
import com.calravo.purchase.app.storage.db.autogen.Shop;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.bean.ProductBaseBean;
import com.calravo.purchase.microshop.bean.ProductBeanFactory;
import com.calravo.purchase.microshop.bean.response.MsProduct;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.orderconfirm.OrderConfirmActivity;
import com.calravo.purchase.microshop.productdetailnew.activity.PhotoBrowserActivity;
import com.calravo.purchase.microshop.view.AddAndSubView;
import com.calravo.purchase.microshop.view.AttrButton;
import com.calravo.purchase.microshop.view.MyViewGroup;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.CustomImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 加入购物车弹出界面
 */
public class SkuActivity extends BaseMVPActivity implements View.OnClickListener, SkuView {
    private AddAndSubView addAndSubView;
    private CustomImageView productImage;
    private TextView titleView;
    private TextView priceView;
    private RelativeLayout rootLayout;
    private RelativeLayout pdLayout;
    private ImageView closeView;
    private RelativeLayout okLayout;
    private View view1;
    private View view2;
    private View view5;
    private View overlayView;
    private LinearLayout skuContainer;
    ScrollView scrollView;
    private Button confirmButton;
    /**
     * Product deserialized from the "product" extra. Every label, button and payload on this
     * screen is built from it.
     */
    private MsProduct product;
    private List<AttKey> attrKeys;
    private ProductModel productModel;
    /**
     * Maps attribute key id to selected value id, such as color id to black id. Each key has at
     * most one entry. The map is compared with Sku.getAttrs() using equals, so it only matches
     * once it holds exactly one entry per key.
     */
    private Map<String, String> selectedAttrs = new HashMap<String, String>();
    /**
     * One button per attribute value, keyed by the AttrValue object. Lookups from values returned
     * by the product therefore depend on AttrValue's equals and hashCode.
     */
    HashMap<AttrValue, AttrButton> attrButtons = new HashMap<AttrValue, AttrButton>();
    private LinearLayout numLayout;
    private TextView pointsView;
    private String trackId;
    /**
     * Starting quantity parsed from the model's buy_num. When a full SKU is matched, the quantity
     * view is reset to this value before its maximum is applied.
     */
    private int buyNum = 1;
    /**
     * Chooses the confirm mode: 1 adds to cart, 0 buys now, 3 confirms and returns the SKU to the
     * caller. Any other value, including the default -1, gives the button no action beyond the
     * incomplete-selection prompt.
     */
    private int msFlag = -1;
    /**
     * Statistics id attached to cart and order requests. It defaults to 8 and is adjusted by
     * correctStaticsId() before use.
     */
    private int staticsId = 8;
    /**
     * Set to true just before a local cart save. It is reported to the caller as
     * show_add_good_cart_tip or isShowPop.
     */
    private boolean addedToCart;
    /**
     * Image URLs handed to PhotoBrowserActivity, opened at position skuIndex.
     */
    ArrayList<String> imageUrls;
    private TextView stockView;
    /**
     * Index in the product's sku_array of the last matched SKU that resolved an image URL. It
     * stays 0, the first SKU, until a match happens. It picks the image for the returned bean and
     * the photo browser's start position.
     */
    private int skuIndex = 0;
    /** 所有sku的文字说明 **/
    private ArrayList<String> skuDescriptions = new ArrayList<String>();

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to buildPresenter(), which creates a SkuPresenter bound to this activity as
        // its view.
        return buildPresenter();
    }

    @Override
    protected BaseView getUi() {
        return buildUi();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Looks up every view from the view_wd_sku layout. These fields must be set before
        // process() and setViewListener() use them.
        closeView = (ImageView) mViewFinder.find(R.id.iv_close);
        productImage = (CustomImageView) mViewFinder.find(R.id.iv_pd);
        titleView = (TextView) mViewFinder.find(R.id.tv_title_pd);
        priceView = (TextView) mViewFinder.find(R.id.tv_pd_price);
        stockView = (TextView) mViewFinder.find(R.id.tv_has);
        rootLayout = (RelativeLayout) mViewFinder.find(R.id.rl_all);
        pdLayout = (RelativeLayout) mViewFinder.find(R.id.rl_pd);
        view1 = mViewFinder.find(R.id.view_1);
        view2 = mViewFinder.find(R.id.view_2);
        view5 = mViewFinder.find(R.id.view_5);
        okLayout = (RelativeLayout) mViewFinder.find(R.id.rl_ok);
        scrollView = (ScrollView) mViewFinder.find(R.id.sl_sku);
        pointsView = (TextView) mViewFinder.find(R.id.tv_points);
        overlayView = mViewFinder.find(R.id.view);
        skuContainer = (LinearLayout) mViewFinder.find(R.id.sku_contanir);
        numLayout = (LinearLayout) mViewFinder.find(R.id.ll_num);
        confirmButton = (Button) mViewFinder.find(R.id.bt_ok);
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        // All of these views share onClick(). okLayout, pdLayout, view1, view2 and view5 match no
        // case there, so their taps do nothing.
        okLayout.setOnClickListener(this);
        pdLayout.setOnClickListener(this);
        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        view5.setOnClickListener(this);
        closeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        overlayView.setOnClickListener(this);
        productImage.setOnClickListener(this);
    }

    /**
     * MS专用跳转,多一个data:ProductModel
     *
     * @param parent
     * @param info
     * @param product
     * @param msFlag
     * @param trackId
     * @param staticsId
     * @param requestCode
     */
    public static void start2(Activity parent, ProductModel info, MsProduct product, int msFlag, String trackId, int staticsId, int requestCode) {
        // Packs the arguments as extras. info, trackId and static_id are added only when present
        // or non-negative, so process() keeps its defaults otherwise. The result comes back to the
        // parent under requestCode.
        Intent intent = new Intent(parent, SkuActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("product", product);
        extras.putInt("msFlag", msFlag);
        if (info != null) {
            extras.putSerializable("info", info);
        }
        if (!TextUtils.isEmpty(trackId)) {
            extras.putString("trackId", trackId);
        }
        if (staticsId >= 0) {
            extras.putInt("static_id", staticsId);
        }
        intent.putExtras(extras);
        parent.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void process() {
        super.process();
        // Clears the container background and hides the top bar, so only the panel from this
        // layout is drawn.
        containerView.setBackgroundDrawable(null);
        hide(topBarView);
        trackId = getIntent().getStringExtra("trackId");
        product = (MsProduct) getIntent().getSerializableExtra("product");
        productModel = (ProductModel) getIntent().getSerializableExtra("info");
        // msFlag is read as a boxed Integer and unboxed. start2 always puts this extra.
        msFlag = (Integer) getIntent().getSerializableExtra("msFlag");
        // static_id 只在非负时传入，缺省时保留默认值
        staticsId = getIntent().getIntExtra("static_id", staticsId);
        // If productModel is null or buy_num is not an integer, the catch falls back to a quantity
        // of 1.
        try {
            buyNum = Integer.parseInt(productModel.getBuy_num());
        } catch (Exception e) {
            Logger.error(e.getMessage());
            buyNum = 1;
        }
        // The label follows the mode. Any other msFlag keeps the label from the layout.
        if (msFlag == 1) {
            confirmButton.setText("加入购物车");
        } else if (msFlag == 0) {
            confirmButton.setText("立即购买");
        } else if (msFlag == 3) {
            confirmButton.setText("确认");
        }
        // All panel setup depends on the product extra. Without it the panel stays empty.
        if (product != null) {
            titleView.setText(product.getTitle());
            if (getMainImageUrl() != null) {
                ImageLoader.getInstance().display(productImage, getMainImageUrl(), R.drawable.store_default, 0, 5, 1.0F);
            }
            priceView.setText("￥" + product.getSales_price());
            // 初始时设置sku面板里的库存文字
            setStockHint(product.getStocks());
            attrKeys = product.getAttr_keys();
            // The quantity view starts at 1 with the product's total stock as its bound. It
            // receives the same selectedAttrs map and key list used here.
            addAndSubView = new AddAndSubView(this, 1, product.getStocks(), selectedAttrs, attrKeys);
            numLayout.addView(addAndSubView);
            if (!(attrKeys == null) && !(attrKeys.size() == 0)) {// 判断属性集合是否存在
                Iterator<AttKey> attrIterator = attrKeys.iterator();
                while (attrIterator.hasNext()) {
                    // For each attribute key, inflates a view_sku row showing the key name, plus a
                    // MyViewGroup holding one button per value. Each button is registered in
                    // attrButtons and routes taps through SkuItemClickListener to
                    // toggleAttrValue().
                    AttKey attKey = attrIterator.next();
                    View skuView = View.inflate(getApplicationContext(), R.layout.view_sku, null);
                    LinearLayout ll = (LinearLayout) skuView.findViewById(R.id.sku_contanir);
                    MyViewGroup viewGroup = new MyViewGroup(this);
                    TextView textView = (TextView) skuView.findViewById(R.id.tv);
                    textView.setText(attKey.getName());
                    for (int j = 0; j < attKey.getAttr_values().size(); j++) {
                        AttrValue attrValue = attKey.getAttr_values().get(j);
                        AttrButton button = new AttrButton(this, attrValue);
                        attrButtons.put(attrValue, button);
                        LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // 25 px of horizontal margin on each side of every value button.
                        layoutParams.setMargins(25, 0, 25, 0);
                        viewGroup.addView(button, layoutParams);
                        button.setOnClickListener(new SkuItemClickListener(this));
                    }
                    LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    viewGroup.setLayoutParams(layoutParams);
                    ll.addView(viewGroup);
                    skuContainer.addView(skuView);
                }
            } else {
                // A product without attributes hides the whole selection area.
                ViewUtils.setGone(skuContainer, true);
            }
            ViewTreeObserver vto1 = scrollView.getViewTreeObserver();
            // The listener is attached after all rows are added, so it sees the finished layout.
            vto1.addOnGlobalLayoutListener(new SkuLayoutListener(this));
            // In confirm mode, marks the buttons of the caller's current SKU before the refresh,
            // so the refresh counts them as selected.
            if (msFlag == 3) {
                applyPreselectedSku();
            }
            if (attrKeys != null) {
                // Also runs for a fresh panel, so single-valued keys get auto-selected and
                // impossible values are disabled before the first tap.
                refreshSkuState();
            }
            // Starts a background task that receives this activity.
            new Thread(
                    new SkuLoadRunnable(this)).start();
        }
    }

    /**
     * 当属性按钮(如红色)被点击时
     *
     * @param attrValue 点击的红色
     */
    void toggleAttrValue(AttrValue attrValue) {// attrValue红色
        // Tapping a selected button deselects it, drops its key from selectedAttrs and restores
        // the product-level price and stock. Tapping an unselected one first clears every sibling
        // value under the same key, then selects it. Example: Color has Red and Black with Black
        // selected; tapping Red clears Black, selects Red, and the refresh replaces color→Black
        // with color→Red. refreshSkuState() immediately reselects a key that has only one value.
        AttrButton button = attrButtons.get(attrValue);
        if (button != null) {
            if (button.isSelected()) {
                selectedAttrs.remove(button.attrValue.getAttKey().getId());
                button.setStatusNormal();
                priceView.setText("￥" + product.getSales_price());
                setStockHint(product.getStocks());
            } else {
                for (int j = 0; j < attrValue.getAttKey().getAttr_values().size(); j++) {
                    AttrValue value = attrValue.getAttKey().getAttr_values().get(j);
                    AttrButton otherAttrButton = attrButtons.get(value);
                    if (otherAttrButton != null) {
                        otherAttrButton.setStatusNormal();
                    }
                }
                button.setStatusSelected();
            }
            refreshSkuState();
        }
    }

    /**
     * 按传入商品的sku预先选中对应的属性
     */
    private void applyPreselectedSku() {// 预选SKU
        // Returns without changes unless the SKU list, the key list and productModel all exist.
        List<Sku> skus = product.getSku_array();
        List<AttKey> keys = product.getAttr_keys();
        if (skus == null || keys == null || productModel == null){
            return;
        }
        Sku selectedSku = null;
        Iterator<Sku> skuIt = skus.iterator();
        boolean flag = true;
        // Stops at the first SKU whose id equals the model's product_sku_id. If none matches,
        // nothing is preselected.
        while (flag && skuIt.hasNext()) {
            Sku s = skuIt.next();
            if (s.getSku_id().equals(productModel.getProduct_sku_id())) {
                selectedSku = s;
                flag = false;
            }
        }
        if (selectedSku == null){
            return;
        }
        // For each key, finds the value whose id equals this SKU's value for that key and selects
        // its button only if it is available. selectedAttrs is filled later by refreshSkuState().
        Map<String, String> attrs = selectedSku.getAttrs();
        Set<String> keySet = attrs.keySet();
        for (AttKey k : keys) {
            Iterator<AttrValue> attrValuesIterator = k.getAttr_values().iterator();
            boolean flag2 = true;
            while (flag2 && attrValuesIterator.hasNext()) {
                AttrValue v = attrValuesIterator.next();
                if (v.getId().equals(attrs.get(k.getId()))) {
                    AttrButton btn = attrButtons.get(v);
                    if (btn.isAvailable()) {
                        btn.setStatusSelected();
                    }
                    flag2 = false;
                }
            }
        }
        // Quantity is capped by the SKU's stock. Example: buy_num 5 and stock 3 give 3.
        addAndSubView.setNum(Math.min(AppUtils.toInt(productModel.getBuy_num()), AppUtils.toInt(selectedSku.getStock())));
    }

    /**
     * 点击按钮让其选中时更改库存，判断所有sku按钮是否选中，选中即改变sku库存
     */
    private void refreshSkuState() {
        //选中的所有的属性(比如点3次白，黑，红，属性为：白，黑，有)
        List<AttrValue> selectedAttrValues = new ArrayList<AttrValue>();
        // Each pass rebuilds the selection from button states. selectedAttrs is keyed by attribute
        // key id, so a newer value for the same key replaces the older one. Entries leave the map
        // through toggleAttrValue or when their selected value becomes unavailable.
        for (AttrButton button : attrButtons.values()) {// attrButtons里存着所有button
            // A key with a single value is selected automatically, so the user never has to tap
            // it.
            if (button.attrValue.getAttKey().getAttr_values().size() == 1
                    && !button.isSelected()) {
                button.setStatusSelected();
            }
            if (button.isSelected()) {
                selectedAttrs.put(button.attrValue.getAttKey().getId(),
                        button.attrValue.getId());// 得到点中的标签(key)和id(值)如：颜色-黑，尺寸-39
                // This check runs every time a selected button brings the map to full size, so one
                // pass may match and update the views more than once.
                if (attrKeys.size() == selectedAttrs.size()) {// 所有属性都已选中
                    List<Sku> skus = product.getSku_array();// sku
                    // 集合，里面元素是每个sku对象
                    for (Sku s : skus) {
                        // Map equality ignores insertion order: the SKU matches when it has the
                        // same keys mapped to the same value ids.
                        if (s.getAttrs().equals(selectedAttrs)) {// 判断sku集合中每个sku对象里的属性键值对是否和selectedAttrs一样
                            // Resets the quantity to buyNum, then lets applyMaxNum() bound it by
                            // stock or the purchase limit.
                            addAndSubView.setNum(buyNum);
                            applyMaxNum(addAndSubView, s);
                            if (getSkuImageUrl(s) != null) {
                                // skuIndex changes only when an image URL resolves, either the
                                // SKU's own picture or the main image.
                                skuIndex = skus.indexOf(s);
                                ImageLoader.getInstance().display(productImage, getSkuImageUrl(s), R.drawable.store_default, 0, 5, 1.0F);
                            }
                            priceView.setText("￥" + s.getPrice());
                            // 选中sku时更改库存
                            setStockHint(AppUtils.toInt(s.getStock()));
                            setPoints(s.getPoints());
                        }
                    }
                }
                selectedAttrValues.add(button.attrValue);// 选中的所有的属性(比如点3次白，黑，红，属性为：白，黑，有)
            }
            // Unavailable buttons are reset to normal, so the loop below rebuilds the disabled set
            // from the current selection alone.
            if (!button.isAvailable()) {
                button.setStatusNormal();
            }
        }
        // 将当前选择下不可选的属性值置为不可用
        for (AttrValue value : product.getUnableSelectValue(selectedAttrValues)) {
            AttrButton button = attrButtons.get(value);
            if (button.isSelected()) {
                selectedAttrs.remove(value.getAttKey().getId());
            }
            button.setStatusUnable();
        }
    }

    /**
     * 设置可以购买的最大值
     *
     * @param addAndSubView
     * @param sku
     */
    private void applyMaxNum(AddAndSubView addAndSubView, Sku sku) {
        // Without a time-limited sale, the SKU stock is the maximum. With one, a positive
        // restriction is the maximum and shows the limit hint; otherwise stock is used. Example:
        // restriction 2 and stock 10 give 2, restriction 0 gives 10.
        if (product.getTime_limited_buying() == null) {
            int maxNum = AppUtils.toInt(sku.getStock());
            addAndSubView
                    .setMaxBuyNumHint(getApplicationContext().getResources()
                            .getString(R.string.sku_stock_max_hint));
            addAndSubView.setMaxNum(maxNum);
        } else {
            int maxNum = product.getTime_limited_buying()
                    .getRestriction_max_number();// 限购数量
            if (maxNum > 0) {
                addAndSubView
                        .setMaxBuyNumHint(getApplicationContext().getResources()
                                .getString(R.string.sku_litmit_buy_hint));
            } else {
                maxNum = AppUtils.toInt(sku.getStock());
                addAndSubView
                        .setMaxBuyNumHint(getApplicationContext().getResources()
                                .getString(R.string.sku_stock_max_hint));
            }
            addAndSubView.setMaxNum(maxNum);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:// 确定按钮
                // Runs first so the cart parameter, the Shop row and the statistics map all carry
                // the adjusted id.
                correctStaticsId();
                // Builds three parallel payloads with the current quantity: a cart parameter for
                // the cart API, an order request for buying now, and a bean returned in confirm
                // mode. Only one of them is used, depending on msFlag.
                List<ReqCartParam> cartParams = new ArrayList<ReqCartParam>();
                ReqCartParam cp = new ReqCartParam();
                cp.setBuy_num(String.valueOf(addAndSubView.getNum()));
                cp.setProduct_id(product.getProduct_id());
                cp.setVersion(product.getVersion() + "");
                cp.setShop_id(product.getShop_id());
                cp.setTrack_id(trackId);
                cp.setStatics_id(staticsId);
                // 立即购买
                OrderRequest order = new OrderRequest();
                order.setProduct_id(product.getProduct_id());
                order.setCount(String.valueOf(addAndSubView.getNum()));
                order.setVersion(product.getVersion() + "");
                // 更多属性
                ProductBaseBean bean = new ProductBaseBean();
                bean.setProduct_id(product.getProduct_id());
                bean.setBuy_num(String.valueOf(addAndSubView.getNum()));
                bean.setVersion(product.getVersion() + "");
                // Uses the SKU at skuIndex, which is the first SKU until a match has updated it.
                bean.setSkuImage(getSkuImageUrl(product.getSku_array()
                        .get(skuIndex)));

                HashMap<String, String> trackIdMap = new HashMap<String, String>();
                trackIdMap.put(product.getShop_id(), trackId);

                // With an incomplete selection, the toast lists the name of each key for which no
                // entry in selectedAttrs matches, and the panel stays open.
                if (attrKeys != null && attrKeys.size() != selectedAttrs.size()) {// 判断是否所有属性都已选中
                    StringBuilder sb = new StringBuilder();
                    sb.append("请选择商品的：");
                    for (AttKey attKey : attrKeys) {
                        boolean flag = false;
                        for (Entry<String, String> m : selectedAttrs.entrySet()) {
                            if (attKey.getId() == m.getKey()) {
                                flag = true;
                            }
                        }
                        if (!flag) {
                            sb.append(attKey.getName() + " ");
                        }
                    }
                    Toast.makeText(this, sb.toString(), Toast.LENGTH_SHORT).show();
                } else {
                    List<Sku> skuList = product.getSku_array();
                    // A product with a single SKU uses it directly, without comparing attributes.
                    if (skuList.size() == 1) {
                        Log.i("AAA", "sku_id : " + skuList.get(0).getSku_id());
                        order.setSku_id(skuList.get(0).getSku_id());
                        order.setCurrentPrice(skuList.get(0).getPrice());
                        cp.setProduct_sku_id(skuList.get(0).getSku_id());
                        bean.setProduct_sku_id(skuList.get(0).getSku_id());
                        bean.setSales_price(skuList.get(0).getPrice());
                        bean.setStocks(skuList.get(0).getStock());
                    } else {
                        Log.i("BBB", "sku_array11 " + skuList.size());
                        // Copies sku id, price and stock from the SKU whose attrs equal
                        // selectedAttrs into all three payloads. The inner loop writes the same
                        // values once per map entry. If no SKU matches, the sku id stays unset.
                        for (Sku s : skuList) {
                            if (s.getAttrs().equals(selectedAttrs)) {
                                for (Entry<String, String> m : selectedAttrs.entrySet()) {
                                    Log.i("BBB", " s.getSku_id()" + s.getSku_id());
                                    Log.i("BBB", "sku_id : " + s.getSku_id()
                                            + "  m.getKey() ::" + m.getKey()
                                            + "---m.getValue() " + m.getValue());
                                    order.setSku_id(s.getSku_id());
                                    order.setCurrentPrice(s.getPrice());
                                    cp.setProduct_sku_id(s.getSku_id());
                                    bean.setProduct_sku_id(s.getSku_id());
                                    bean.setSales_price(s.getPrice());
                                    bean.setStocks(s.getStock());
                                }
                            }
                        }
                    }
                    cartParams.add(cp);
                    if (msFlag == 1) {// 点击加入购物车
                        UmengStat.trackEvent(getApplicationContext(), "SKU_cart");
                        // When logged in, the presenter sends an add-to-cart request built from
                        // the base URL and cartParams. The same params are then merged into the
                        // stored goods cart, and the panel stays open.
                        if (AccountManager.isLoggedIn(getApplicationContext())) {
                            ((SkuPresenter) getPresenter()).addToCart(new String[]{ApiUrls.wxBaseUrlString, MicroShopApi.addGoodsCart(cartParams)});
                            saveCartLocally(cartParams);
                        } else {
                            // When logged out, builds a local Product row with a nested Shop
                            // carrying trackId and staticsId, and saves it in the local database.
                            StorageDbManager storageDbManager = StorageDbManager.getInstance(getApplicationContext());
                            Product product1 = new Product();
                            product1.setProduct_id(product.getProduct_id());
                            product1.setProduct_sku_id(order.getSku_id());
                            Log.i("BBB", "order.getSku_id() " + order.getSku_id());
                            product1.setBuy_num(order.getCount());
                            product1.setShop_id(product.getShop_id());
                            product1.setVersion(product.getVersion() + "");
                            Shop shop = new Shop();
                            shop.setShop_id(product.getShop_id());
                            shop.setTrackId(trackId);
                            shop.setStatisticId(staticsId + "");
                            Logger.debug("jdoe[SkuActivity]", "[Database] setStatisticId-->" + staticsId);
                            product1.setShop(shop);
                            // Over the limit, break leaves the switch without saving or finishing,
                            // so the panel stays open.
                            if (isOverLimit(product1)) {
                                ToastUtils.show(this, "购物车中已有该商品，请到购物车下单～");
                                break;
                            }
                            try {
                                addedToCart = true;
                                storageDbManager.saveProduct(product1);
                                ToastUtils.show(this, "添加购物车成功");
                                incrementCartCount();
                                syncCart(cartParams);
                            } catch (Exception e) {
                                ToastUtils.show(this, "添加购物车失败");
                                Logger.error(e.getMessage());
                            }
                            // Result code 1 with the tip flag is returned, and the panel closes
                            // after both a successful and a failed save.
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("show_add_good_cart_tip", addedToCart);
                            intent.putExtras(bundle);
                            setResult(1, intent);
                            finish();
                        }
                    } else if (msFlag == 0) {
                        // 点击立即购买
                        List<OrderRequest> lists = new ArrayList<OrderRequest>();
                        lists.add(order);
                        Intent intent = new Intent(this, OrderConfirmActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("orderConfirmRequest",
                                (Serializable) lists);
                        bundle.putSerializable("trackIdMap", trackIdMap);
                        bundle.putInt("static_id", staticsId);
                        bundle.putSerializable("staticsIdMap", buildStaticsIdMap());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        UmengStat.trackEvent(getApplicationContext(), "SKU_buy");
                        finish();
                    } else if (msFlag == 3) {// 点击确认
                        // Joins the names of the selected values with no separator, in the
                        // HashMap's iteration order. The text and the bean go back to the caller
                        // under "sku" with result code 1.
                        StringBuffer stringBuffer = new StringBuffer();
                        for (Entry<String, String> m : selectedAttrs.entrySet()) {
                            for (AttKey attKey : attrKeys) {
                                if (m.getKey().equals(attKey.getId())) {
                                    for (AttrValue value : attKey.getAttr_values()) {
                                        if (m.getValue().equals(value.getId())) {
                                            stringBuffer.append(value.getName() + "");
                                        }
                                    }
                                }
                            }
                        }
                        bean.setSku_values(stringBuffer.toString());
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("sku", bean);
                        intent.putExtras(bundle);
                        setResult(1, intent);
                        intent.putExtras(bundle);
                        finish();
                    }
                }

                break;
            case R.id.iv_pd:// 点击产品图标
                // Tapping the product image opens the photo browser at the current SKU.
                openPhotoBrowser();
                break;
            case R.id.view:
            case R.id.iv_close:// 点击X
                // Taps on the overlay or the close icon finish the panel. Only cart mode returns a
                // result, carrying isShowPop.
                if (msFlag == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("isShowPop", addedToCart);
                    setResult(1, intent);
                }
                finish();
                break;
        }
    }

    /**
     * 判断商品是否超过限制最大购买数
     *
     * @param aProduct
     */
    private boolean isOverLimit(Product aProduct) {
        // Checks only when a positive limit exists. It is over when the stored quantity for this
        // product id plus the new quantity exceeds the limit. Example: limit 3, stored 2, new 2
        // gives 4 > 3, which is over. With no stored row it returns false.
        boolean isOver = false;
        int maxNumber = getLimitMaxNumber();
        if (maxNumber > 0) {
            StorageDbManager storageDbManager = StorageDbManager.getInstance(getApplicationContext());
            Product product1 = storageDbManager.getProductById(aProduct.getProduct_id());
            if (product1 != null
                    && (maxNumber < (AppUtils.toInt(product1.getBuy_num()) + AppUtils.toInt(aProduct.getBuy_num())))) {
                isOver = true;
            }
        }
        return isOver;
    }

    /**
     * 获取限定最大购买数
     *
     * @return
     */
    private int getLimitMaxNumber() {
        // Returns 0 without a time-limited sale or when the restriction is negative. isOverLimit()
        // treats 0 as no limit.
        int limitMaxNum = 0;
        if (product.getTime_limited_buying() != null
                && product.getTime_limited_buying().getRestriction_max_number() >= 0) {
            limitMaxNum = product.getTime_limited_buying()
                    .getRestriction_max_number();
        }
        return limitMaxNum;
    }

    /**
     * 同步购物车数据
     *
     * @param cartParams
     */
    private void syncCart(List<ReqCartParam> cartParams) {
        // Appends items converted from the cart params to the goods cart held by AppManager's
        // storage.
        AppManager.getInstance().getStorage().getGoodsCart().addItems(ProductBeanFactory.fromCartParams(cartParams));
    }

    /**
     * 将商品本地至本地购物车
     */
    private void saveCartLocally(List<ReqCartParam> cartParams) {
        // Merges the new params into the existing items and replaces the stored list with the
        // merged one.
        List<ProductBeanFactory> previousList = AppManager.getInstance().getStorage().getGoodsCart().getItems();
        AppManager.getInstance().getStorage().getGoodsCart().setItems(ProductBeanFactory.mergeCartParams(cartParams, previousList));
    }

    /**
     * 构建StaticsIdMap
     *
     * @return
     */
    private HashMap<String, String> buildStaticsIdMap() {
        // One entry mapping this product's shop id to staticsId as a string.
        HashMap<String, String> staticsIdMap = new HashMap<String, String>();
        staticsIdMap.put(product.getShop_id(), staticsId + "");
        return staticsIdMap;
    }

    /**
     * 修正staticsId
     */
    private void correctStaticsId() {
        // A non-positive id becomes 8. In cart mode, 100 is added once; the < 100 guard stops
        // repeated taps from adding it again. Example: 8 becomes 108, and a second tap keeps 108.
        if (staticsId <= 0) {
            staticsId = 8;
        }
        // 加入购物车时统计id加100
        if (msFlag == 1 && staticsId < 100) {
            staticsId += 100;
            Logger.debug("jdoe[SkuActivity]", "correctStaticsId-->" + staticsId);
        }
    }

    /**
     * 购物袋数目加1
     */
    private void incrementCartCount() {
        // Adds 1 to the goodscartNum preference for each local add, whatever the quantity.
        long cartCount = PrefsUtils.getLong(CalravoApplication.getAppContext(), "goodscartNum", 0L);
        PrefsUtils.putLong(CalravoApplication.getAppContext(), "goodscartNum", cartCount + 1);
        Log.i("SharedPreferenceChanged", "sp::"
                + PrefsUtils.getLong(CalravoApplication.getAppContext(), "goodscartNum", 0L));
    }

    @Override
    protected int setContentView() {
        return R.layout.view_wd_sku;
    }

    protected SkuPresenter buildPresenter() {
        // Builds the presenter with false as its first argument and this activity as its view.
        return new SkuPresenter(false, buildUi());
    }

    protected SkuView buildUi() {
        return this;
    }

    /**
     * 退出当前Activity
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key event closes the panel. In cart mode, the isShowPop flag is returned first.
        if (msFlag == 1) {
            Intent intent = new Intent();
            intent.putExtra("isShowPop", addedToCart);
            setResult(1, intent);
        }
        finish();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isNeedRemoveWindowBg() {
        return false;
    }

    /**
     * 设置库存提示：当库存小于50个时，以红色文字提示并显示库存数
     *
     * @param stock
     */
    public void setStockHint(int stock) {
        // Below 50, the text is red and uses the sku_stock_hint string, with negatives shown as 0.
        // Otherwise it is gray and uses sku_stock. In both cases "x" is replaced by the number.
        // Example: 12 gives the red hint with 12, and 80 gives gray text. At 0 or less, the text
        // is cleared and rl_sku_num is hidden; no code here shows it again.
        if (stock < 50) {
            if (stock < 0) {
                stock = 0;
            }
            stockView.setTextColor(getResources().getColor(R.color.color_red));
            String str = getResources().getString(R.string.sku_stock_hint)
                    .replace("x", stock + "");
            stockView.setText(str);
        } else {
            stockView.setTextColor(getResources().getColor(R.color.text_light_gray));
            String str = getResources().getString(R.string.sku_stock).replace("x", stock + "");
            stockView.setText(str);
        }
        if (stock <= 0) {
            stockView.setText("");
            findViewById(R.id.rl_sku_num).setVisibility(View.GONE);
        }
    }

    /**
     * 获取商品主图片
     *
     * @return
     */
    private String getMainImageUrl() {
        // Returns the first head image, or null when the product has none.
        String url = null;
        if (!AppUtils.isListEmpty(product.getImage_urls_head())) {
            url = product.getImage_urls_head().get(0);
        }
        return url;
    }

    /**
     * 得到sku图片，没有sku图片时返回商品主图片
     *
     * @param sku
     * @return
     */
    private String getSkuImageUrl(Sku sku) {
        // A SKU picture is combined with its tiny-size suffix by plain concatenation. Without a
        // picture, the main image is used, which may be null.
        return sku.hasSkuPic() ? (sku.getSku_pic() + sku.getSku_pic_tinysize()) : getMainImageUrl();
    }

    /**
     * 获取sku大图列表，同时记录每个sku的文字说明
     *
     * @return
     */
    final ArrayList<String> getSkuBigImageList() {
        // Returns null when the product has no SKUs.
        ArrayList<String> list = new ArrayList<String>();
        if (AppUtils.isListEmpty(product.getSku_array())) {
            return null;
        }
        for (Sku sku : product.getSku_array()) {
            // Adds the picture URL without a size suffix only for SKUs that have one. A
            // description is added for every SKU, so skuDescriptions lines up with sku_array
            // indexes.
            String url = getSkuPicUrl(sku);
            if (url != null) {
                list.add(url);
            }
            StringBuffer description = new StringBuffer();
            for (Map.Entry<String, String> mapEntry : sku.getAttrs().entrySet()) {
                String key = mapEntry.getKey();
                String value = mapEntry.getValue();
                for (AttKey attKey : attrKeys) {
                    if (key.equals(attKey.getId())) {
                        for (AttrValue attrValue : attKey.getAttr_values()) {
                            if (attrValue.getId().equals(value)) {
                                description.append(attrValue.getName()).append("/");
                            }
                        }
                    }
                }
            }
            // Drops the trailing slash, so Red and 39 become "Red/39". A SKU with no matched names
            // adds an empty string.
            if (description.length() > 0) {
                skuDescriptions.add(description.substring(0, description.length() - 1));
            } else {
                skuDescriptions.add(description.toString());
            }
        }
        // If no SKU has a picture, the list holds only the main image.
        if (AppUtils.isListEmpty(list)) {
            list.add(getMainImageUrl());
        }
        Logger.info("jdoe[SkuActivity]", "getSkuBigImageList-->" + list);
        return list;
    }

    /**
     * 获取sku图片地址
     *
     * @param sku
     * @return
     */
    private String getSkuPicUrl(Sku sku) {
        // Returns the raw SKU picture URL without a size suffix, or null when the SKU has none.
        return sku.hasSkuPic() ? ("" + sku.getSku_pic()) : null;
    }

    /**
     * 打开图片浏览
     */
    private void openPhotoBrowser() {
        // Opens the browser on imageUrls at skuIndex, with the SKU descriptions as captions.
        startActivity(PhotoBrowserActivity.newIntent(this, imageUrls, skuIndex, true, skuDescriptions, 1));
        UmengStat.trackEvent(CalravoApplication.getAppContext(), "SKU_pic");
    }

    /**
     * 设置积分
     */
    public void setPoints(String points) {
        // Empty or null points hide the label. Otherwise the value is shown after a "返积分:" prefix.
        if (TextUtils.isEmpty(points)) {
            pointsView.setText("");
            pointsView.setVisibility(View.GONE);
        } else {
            pointsView.setText("返积分:" + points);
            pointsView.setVisibility(View.VISIBLE);
        }
    }
}
