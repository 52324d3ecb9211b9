/*
 * Shows three wheels side by side for province, city and area. They are built from a JSON resource
 * that the constructor loads once into a nested ordered map. The province list is fixed, while the
 * city and area lists are replaced whenever a wheel above them changes, through onChanged or
 * setAddress, and each replacement selects the first entry. The OK button reads the current index
 * of all three wheels, turns the indices into names with itemAt, and passes the names to the
 * listener before closing.
 */
package com.fx.feixiangbooks.view;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fx.feixiangbooks.R;
import com.fx.feixiangbooks.citywheelview.OnWheelChangedListener;
import com.fx.feixiangbooks.citywheelview.WheelView;
import com.fx.feixiangbooks.citywheelview.adapter.WheelViewAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 底部弹出的省、市、区三级地址选择：换省时市列表随之更新，换市时区列表随之更新，
 * 点“确定”把选中的省、市、区交给 OnAddressCListener。
 * 行政区划数据在 res/raw/view_select_address_pca.json（npm 包 china-division 2.7.0 的 dist/pca.json）。
 */
public class SelectAddressPopWindow extends PopupWindow implements OnWheelChangedListener {

    /**
     * Number of rows each wheel shows at a time.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Context context;
    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    private final WheelView areaWheel;

    /** 省 → (市 → 区) */
    private final Map<String, Map<String, List<String>>> data =
            new LinkedHashMap<String, Map<String, List<String>>>();
    /**
     * Filled once from the map keys and never changed afterwards, so province indices stay valid.
     */
    private final List<String> provinces = new ArrayList<String>();
    /**
     * Replaced, not edited, on every province change. It is the list the city wheel's adapter
     * shows, so indices on that wheel map into it.
     */
    private List<String> cities = new ArrayList<String>();
    /**
     * Points at the area list held inside data rather than at a copy.
     */
    private List<String> areas = new ArrayList<String>();

    private OnAddressCListener listener;

    public SelectAddressPopWindow(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_select_address, null);
        LinearLayout wheels = (LinearLayout) view.findViewById(R.id.address_wheels);
        provinceWheel = addWheel(wheels);
        cityWheel = addWheel(wheels);
        areaWheel = addWheel(wheels);

        // Data must be loaded before the province list is taken from its keys. If parsing fails
        // partway, only the provinces fully read before the error appear.
        loadData();
        provinces.addAll(data.keySet());
        provinceWheel.setViewAdapter(new TextAdapter(provinces));
        // Only the province and city wheels are listened to, because no list depends on the area
        // wheel.
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        // Fills the city and area wheels for the province selected at start.
        updateCities();

        view.findViewById(R.id.address_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.address_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no data the listener is skipped. Otherwise an empty city or area list
                // yields an empty string for that part.
                if (listener != null && !provinces.isEmpty()) {
                    listener.onClick(itemAt(provinces, provinceWheel.getCurrentItem()),
                            itemAt(cities, cityWheel.getCurrentItem()),
                            itemAt(areas, areaWheel.getCurrentItem()));
                }
                // The popup closes whether or not a listener was called.
                dismiss();
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Focusable together with outside-touchable lets a touch outside the content dismiss the
        // popup.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    private WheelView addWheel(LinearLayout parent) {
        WheelView wheel = new WheelView(context);
        wheel.setVisibleItems(VISIBLE_ITEMS);
        // Width 0 with weight 1 gives each of the three wheels an equal third of the row.
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return wheel;
    }

    /**
     * 选中给定的省、市、区；名字可以省略“省”“市”等后缀（如“辽宁”），找不到的选第一项。
     */
    public void setAddress(String province, String city, String area) {
        // Each level is refreshed before the next one is selected, so indexOf searches the lists
        // that belong to the chosen province and city. updateCities also resets the city to the
        // first entry, which the following line then overrides.
        provinceWheel.setCurrentItem(indexOf(provinces, province));
        updateCities();
        cityWheel.setCurrentItem(indexOf(cities, city));
        updateAreas();
        areaWheel.setCurrentItem(indexOf(areas, area));
    }

    public void setAddresskListener(OnAddressCListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A province change rebuilds both lower lists; a city change rebuilds only the areas.
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateAreas();
        }
    }

    /** 按当前省换市列表，选第一个市 */
    private void updateCities() {
        // Copies the city names in map order. An unknown province gives an empty list instead of
        // null.
        Map<String, List<String>> cityMap = data.get(itemAt(provinces, provinceWheel.getCurrentItem()));
        cities = cityMap == null ? new ArrayList<String>() : new ArrayList<String>(cityMap.keySet());
        cityWheel.setViewAdapter(new TextAdapter(cities));
        cityWheel.setCurrentItem(0);
        // The areas must follow, because the city selection has just been reset to index 0.
        updateAreas();
    }

    /** 按当前市换区列表，选第一个区 */
    private void updateAreas() {
        Map<String, List<String>> cityMap = data.get(itemAt(provinces, provinceWheel.getCurrentItem()));
        // Both levels are looked up again from the wheels' current items. A missing province or
        // city leaves an empty area list.
        List<String> list = cityMap == null ? null : cityMap.get(itemAt(cities, cityWheel.getCurrentItem()));
        areas = list == null ? new ArrayList<String>() : list;
        areaWheel.setViewAdapter(new TextAdapter(areas));
        areaWheel.setCurrentItem(0);
    }

    private static String itemAt(List<String> list, int index) {
        // An out-of-range index, such as any index into an empty list or -1, gives an empty string
        // instead of an exception.
        return index >= 0 && index < list.size() ? list.get(index) : "";
    }

    private static int indexOf(List<String> list, String name) {
        // With no name given, the first entry is chosen.
        if (name == null || name.length() == 0) {
            return 0;
        }
        // Exact matches are tried across the whole list first, so an exact name wins over an
        // earlier entry that only shares a prefix.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(name)) {
                return i;
            }
        }
        for (int i = 0; i < list.size(); i++) {
            // Prefix match in either direction. For example, the name 天津 against [北京市, 天津市] fails
            // the exact pass, then 天津市.startsWith(天津) returns index 1. No match at all returns 0.
            if (list.get(i).startsWith(name) || name.startsWith(list.get(i))) {
                return i;
            }
        }
        return 0;
    }

    private void loadData() {
        InputStream in = context.getResources().openRawResource(R.raw.view_select_address_pca);
        try {
            // The whole resource is buffered first because JSONObject needs the complete text,
            // which is decoded as UTF-8.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            JSONObject root = new JSONObject(out.toString("UTF-8"));
            // Expected shape: an object of provinces, each an object of cities, each an array of
            // area names. LinkedHashMap keeps the order in which keys() returns them.
            Iterator<String> provinceKeys = root.keys();
            while (provinceKeys.hasNext()) {
                String province = provinceKeys.next();
                JSONObject cityObject = root.getJSONObject(province);
                Map<String, List<String>> cityMap = new LinkedHashMap<String, List<String>>();
                Iterator<String> cityKeys = cityObject.keys();
                while (cityKeys.hasNext()) {
                    String city = cityKeys.next();
                    JSONArray areaArray = cityObject.getJSONArray(city);
                    List<String> areaList = new ArrayList<String>();
                    for (int i = 0; i < areaArray.length(); i++) {
                        areaList.add(areaArray.getString(i));
                    }
                    cityMap.put(city, areaList);
                }
                // A province is added only after all its cities parse, so a JSON error keeps the
                // earlier provinces and drops the one being read.
                data.put(province, cityMap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream whether reading succeeded or failed.
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 滚轮的文字条目
     */
    private class TextAdapter implements WheelViewAdapter {

        private final List<String> items;
        private final DataSetObservable observable = new DataSetObservable();

        TextAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Reuses the cached view when it can and only changes its text.
            TextView textView = textView(cachedView);
            textView.setText(items.get(index));
            return textView;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public View getEmptyItem(View cachedView, ViewGroup parent) {
            TextView textView = textView(cachedView);
            textView.setText("");
            return textView;
        }

        private TextView textView(View cachedView) {
            // Only TextViews are reused; any other cached view is ignored and a new one is built.
            if (cachedView instanceof TextView) {
                return (TextView) cachedView;
            }
            TextView textView = new TextView(context);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(15);
            textView.setTextColor(0xFF333333);
            // 8dp of vertical padding converted to pixels, for example 16px at density 2.0.
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(0, padding, 0, padding);
            return textView;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }

    /**
     * 点“确定”时回调选中的省、市、区
     */
    public interface OnAddressCListener {
        void onClick(String province, String city, String area);
    }
}
