/*
 * Dialog for picking a province, city and district, either by hand from list pickers or from a
 * device location. onCreate starts CountryLoadTask, whose result reaches LocationHandler as
 * message 0. Each picker row tap goes through LocationItemClickListener, which posts messages 1 to
 * 3 to the same handler; the handler writes the chosen level into this dialog's fields and text
 * views. Save sends the three names to EventBus as an AddressItem, and locate defers to the
 * LocationCallback set by the host. Selection state lives in package-visible fields that the
 * handler and the tasks read and write directly.
 */
package com.calravo.purchase.microshop.address;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;
import com.calravo.purchase.app.util.LocationFileReader;
import com.calravo.purchase.app.util.LocationUtils;
import com.calravo.purchase.microshop.adapter.AreaListAdapter;
import com.calravo.purchase.microshop.address.bean.AreaLocation;
import com.calravo.purchase.microshop.address.bean.CityLocation;
import com.calravo.purchase.microshop.address.bean.CountryLocation;
import com.calravo.purchase.microshop.address.bean.ProvinceLocation;
import com.calravo.purchase.microshop.address.item.AddressItem;

import de.greenrobot.event.EventBus;

public class LocationDialog extends DialogFragment implements View.OnClickListener {

    /**
     * One shared instance is handed out by getInstance, so fields set on it persist between
     * showings until onDestroy clears them.
     */
    private static LocationDialog instance = null;
    private Activity activity;
    TextView provinceView, cityView, areaView;
    private TextView saveView, locateView;
    Context context;

    /**
     * 选择区域的对话框
     */
    Dialog selectDialog;
    /**
     * The three adapters are rebuilt each time their picker opens, and the item listener marks
     * selection on them.
     */
    AreaListAdapter<ProvinceLocation> provinceAdapter;
    AreaListAdapter<CityLocation> cityAdapter;
    AreaListAdapter<AreaLocation> areaAdapter;
    /**
     * The parsed region tree and the current selection at each level. A level can only be picked
     * once the level above it is set.
     */
    CountryLocation countryLocation;
    ProvinceLocation provinceLocation;
    CityLocation cityLocation;
    AreaLocation areaLocation;
    private AddressActivity.Callback callback;
    private long lastClickTime;
    /**
     * Host-supplied locate handler; when it is null, the locate button only reports failure.
     */
    private LocationCallback checkListener;

    public void setAddressCallback(AddressActivity.Callback cb) {
        this.callback = cb;
    }

    public void setCallback(LocationCallback key) {
        checkListener = key;
    }

    /**
     * Created lazily on the first call; later calls return the same object.
     */
    public static LocationDialog getInstance() {
        if (null == instance) {
            instance = new LocationDialog();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        //设置Dialog的样式
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);
        // The context must be set before loadCountryData, because the load task reads the location
        // file through it.
        context = getActivity();
        loadCountryData();
        // Fires the host's completion callback right after the data load starts; with
        // AddressCallbackAdapter this triggers a location request.
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_address_locate, null);

        provinceView = (TextView) view.findViewById(R.id.tv_province);
        cityView = (TextView) view.findViewById(R.id.tv_city);
        areaView = (TextView) view.findViewById(R.id.tv_area);
        saveView = (TextView) view.findViewById(R.id.tv_save);
        locateView = (TextView) view.findViewById(R.id.tv_locate);

        provinceView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        areaView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        locateView.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.tv_province:
                //显示地区选择对话框,并传值为省份的类型
                showSelectDialog(1);
                break;
            case R.id.tv_city:
                //显示地区选择对话框,并传值为城市的类型
                showSelectDialog(2);
                break;
            case R.id.tv_area:
                //显示地区选择对话框,并传值为区域的类型
                showSelectDialog(3);
                break;
            case R.id.tv_save:
                // 获取值,保存操作,并进行相应的判断
                String provinceValue = provinceView.getText().toString().trim();
                String cityVale = cityView.getText().toString().trim();
                String areaValue = areaView.getText().toString().trim();
                // All three levels must be non-empty; otherwise the toast names the first missing
                // level, for example only the area message when province and city are filled.
                if (!TextUtils.isEmpty(provinceValue) && !TextUtils.isEmpty(cityVale)
                        && !TextUtils.isEmpty(areaValue)) {
                    CustomerAddress customerAddress = new CustomerAddress();
                    customerAddress.setProvince(provinceValue);
                    customerAddress.setCity(cityVale);
                    customerAddress.setDistrict(areaValue);

                    AddressItem item = new AddressItem();
                    item.setCustomerAddress(customerAddress);
                    item.sortOrder = 1;

                    // The region id is taken from the picked area when one exists. Otherwise, for
                    // example with text filled from a located address, the id is resolved
                    // asynchronously from the names.
                    if (areaLocation != null) {
                        item.label = areaLocation.getId();
                        Logger.debug("zhangsan", "areaL:::::" + areaLocation.getId());
                    } else {
                        LocationFileReader.getInstance().parseAreaIdAsync(context, provinceValue, cityVale, areaValue);
                    }

                    // The address is delivered through EventBus rather than through the host
                    // directly, and the dialog closes immediately after posting.
                    EventBus.getDefault().post(item);
                    dismiss();
                } else {
                    if (TextUtils.isEmpty(provinceValue)) {
                        Toast.makeText(context, "请选择相应的省份,城市及区域", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(cityVale)) {
                        Toast.makeText(context, "请选择相应的城市及区域", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(areaValue)) {
                        Toast.makeText(context, "请选择相应的区域", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            //点击定位按钮
            case R.id.tv_locate:
                // Taps within 800 ms of the last accepted tap are dropped.
                if (!isDoubleClick()) {
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtils.showToast(activity, "网络连接出问题啦");
                        return;
                    }

                    try {
                        // 判断是否开启定位
                        if (LocationUtils.isLocationEnabled(context)) {
                            if (null != checkListener) {
                                boolean dialogValue = checkListener.onLocate(provinceView, cityView, areaView);

                                // true means the host started matching from a located address, so
                                // the dialog closes; false re-fires the completion callback as a
                                // retry and tells the user to try again or pick manually.
                                if (dialogValue) {
                                    dismiss();
                                } else {
                                    callback.onComplete();
                                    ToastUtils.showToast(activity, "定位失败，请重试或手动选择");
                                }

                            } else {
                                Logger.logInfo("回调的时候,dialogValue为空,原因是高德定位数据还没有返回");
                                callback.onComplete();
                                ToastUtils.showToast(activity, "定位失败，请重试或手动选择");
                            }

                        } else {
                            // The toast is followed by the system location settings screen, which
                            // opens only if GPS is off.
                            ToastUtils.showToast(activity, "请在手机“设置-位置服务”开启定位功能");
                            openLocationSettings();
                        }
                    } catch (Exception e) {
                        Logger.logInfo(e.getMessage());
                        ToastUtils.showToast(activity, "请在手机“设置-位置服务”开启定位功能");
                    }
                }
            default:
                break;
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity != null) {
            this.activity = activity;
        }
    }

    /**
     * 地址选择对话框的显示,跟据传值动态生成对应的界面
     *
     * @param areaType 区域的类型,有省,市级,和区域,分别用1,2,3表示
     */
    private void showSelectDialog(final int areaType) {
        // A new picker dialog is built on every call and stored in selectDialog, so the handler
        // can dismiss it after a row is picked.
        selectDialog = new Dialog(context, R.style.SelectAreaDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_area_liteview, null);
        selectDialog.setContentView(view);
        ListView selectArea = (ListView) view.findViewById(R.id.listview);


        //跟据区域的级别,显示对应的地址选择
        if (areaType == 1) {
            //显示省级别的地址列表
            if (countryLocation == null || countryLocation.getList().isEmpty()) {
                Logger.logInfo("country fail");
                return;
            }
            provinceAdapter = new AreaListAdapter<ProvinceLocation>(context, countryLocation.getList());
            selectArea.setAdapter(provinceAdapter);
        } else if (areaType == 2) {
            //显示市级别的地址列表
            if (provinceLocation == null || provinceLocation.getNode().isEmpty()) {
                ToastUtils.showToast((Activity) context, "请选择相应的省份");
                Logger.logInfo("province fail");
                return;
            }
            cityAdapter = new AreaListAdapter<CityLocation>(context, provinceLocation.getNode());
            selectArea.setAdapter(cityAdapter);
        } else if (areaType == 3) {
            //显示区域级别的地址列表
            if (cityLocation == null || cityLocation.getNode().isEmpty()) {
                ToastUtils.showToast((Activity) context, "请选择相应的省份及城市");
                Logger.logInfo("city fail");
                return;
            }
            areaAdapter = new AreaListAdapter<AreaLocation>(context, cityLocation.getNode());
            selectArea.setAdapter(areaAdapter);
        }

        // The area type travels with the listener, so one handler can tell the three pickers apart
        // by message code.
        selectArea.setOnItemClickListener(new LocationItemClickListener(this, areaType));

        Window window = selectDialog.getWindow();
        window.setWindowAnimations(R.style.selectAreaDialogWindowAnim);

        // 获取屏幕的分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 得到屏幕的分辨率
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // 设置窗口的大小
        WindowManager.LayoutParams wl = window.getAttributes();
        // The picker is sized to 60% of the screen width and 70% of its height; for example, a
        // 1080x1920 display gives 648x1344.
        wl.width = (int) (screenWidth * 0.6);
        wl.height = (int) (screenHeight * 0.7);
        window.setAttributes(wl);

        selectDialog.show();
    }

    /**
     * 异步的读取(读取,解析)地区的json文件和json的解析
     */
    private void loadCountryData() {
        // An empty argument array is passed because the load ignores its parameters.
        new CountryLoadTask(this).execute(new String[0]);
    }

    /**
     * 跟据传入的省市区的名字来获取省市区的id
     */
    final void matchAreaByNames(String pro, String city, String area) {
        // Starts an AreaMatchTask with this dialog and the three names, used after preset text is
        // filled in.
        new AreaMatchTask(this, pro, city, area).execute(new String[0]);
    }

    /**
     * Created with the dialog; handles message 0 for loaded data and messages 1 to 3 for province,
     * city and area picks.
     */
    public Handler locationHandler = new LocationHandler(this);
    /**
     * A space-separated "province city district" string; when it is non-empty, message 0 splits it
     * to prefill the three views.
     */
    String addressText = "";

    public void openLocationSettings() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so the settings screen opens only when GPS is off.
        boolean locationProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!locationProvider) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the selection means a later showing of the shared instance starts with no
        // picked levels.
        countryLocation = null;
        provinceLocation = null;
        cityLocation = null;
        areaLocation = null;
        // Set to null instead of empty; message 0 checks for null before splitting.
        addressText = null;
    }

    public void setAddressText(String addressString) {
        this.addressText = addressString;
    }

    /**
     * 判断是否是快速双击操作
     */
    public boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // On the first call lastClickTime is 0, so the gap is large and the tap is accepted. For a
        // gap of exactly 0, or of 800 or more, the tap is also accepted. For example, after a tap
        // at 1000, a tap at 1500 is rejected and does not move lastClickTime, so a tap at 1900 is
        // accepted.
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Implemented by the host; the three views are passed in but may go unused.
     */
    public interface LocationCallback {

        /**
         * @return 是否有调取定位
         */
        public boolean onLocate(TextView key, TextView key1, TextView key2);
    }

}
