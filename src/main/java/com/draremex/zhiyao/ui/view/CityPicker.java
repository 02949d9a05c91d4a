/*
 * A two-wheel province and city picker. At construction it parses a region list cached in SpUtil
 * under SIG_AREA into a province list, plus a map from each province id string to its cities.
 * After inflation both lists are loaded into two ScrollerNumberPicker wheels, and changing the
 * province wheel reloads the city wheel. Each finished selection on either wheel posts
 * REFRESH_VIEW to a handler, which then calls selected(true) on the optional OnSelectingListener.
 */
package com.draremex.zhiyao.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.draremex.zhiyao.R;
import com.draremex.zhiyao.bean.CityInfo;
import com.draremex.zhiyao.utils.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityPicker extends LinearLayout {

	private Context context;
	private ScrollerNumberPicker provincePicker;
	private ScrollerNumberPicker cityPicker;
	private static final int REFRESH_VIEW = 0x001;
	/**
	 * Holds the last id that the province wheel reported and starts at -1, so the first reported
	 * id counts as a change.
	 */
	private int tempProvinceIndex = -1;
	private int temCityIndex = -1;
	private int tempCounyIndex = -1;
	private String city_string;
	private String city_code_string;
	private OnSelectingListener onSelectingListener;
	/**
	 * Both are filled by initDatas. city_map is keyed by the province id as a decimal string, so
	 * id 2 becomes "2".
	 */
	private ArrayList<CityInfo> province_list = new ArrayList<CityInfo>();
	private HashMap<String, ArrayList<CityInfo>> city_map = new HashMap<String, ArrayList<CityInfo>>();

	/**
	 * Sending through the handler runs the listener on a later pass of the handler's looper, not
	 * inside the wheel callback.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REFRESH_VIEW:
				if (onSelectingListener != null)
					onSelectingListener.selected(true);
				break;
			default:
				break;
			}
		}
	};

	public CityPicker(Context context) {
		super(context);
		this.context = context;
		getaddressinfo();
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		getaddressinfo();
	}

	private void getaddressinfo() {
		initDatas();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The wheels live in the city_picker layout that is inflated into this view here, so they
		// stay null until inflation finishes.
		LayoutInflater.from(getContext()).inflate(R.layout.city_picker, this);
		//拿到各个滚动条实例
		provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
		cityPicker = (ScrollerNumberPicker) findViewById(R.id.city);

		// When no region data was parsed, one province with id 2 and one city is added so the
		// province wheel is not empty. This fallback adds no entry to city_map.
		if(province_list.size() == 0) {
			CityInfo cityInfo = new CityInfo();
			cityInfo.setId(2);
			cityInfo.setCity_name("北京市");
			CityInfo cityInfo2 = new CityInfo();
			cityInfo2.setId(382);
			cityInfo2.setCity_name("朝阳区");
			ArrayList<CityInfo> cityInfos = new ArrayList<CityInfo>();
			cityInfos.add(cityInfo2);
			cityInfo.setCityinfos(cityInfos);
			province_list.add(cityInfo);
		}
		provincePicker.setData(province_list);
		provincePicker.setDefault(0);
		// The city wheel starts with the cities of the first province, looked up by that
		// province's id string.
		cityPicker.setData(city_map.get(""+province_list.get(0).getId()));
		cityPicker.setDefault(0);
		
		// 添加滚动条选中事件
		provincePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				if (text.equals("") || text == null)
					return;
				// On a change, the city wheel is reloaded with city_map's list for the key ""+id
				// and reset to its first entry. The handler returns early if the city wheel
				// currently has no selected text.
				if (tempProvinceIndex != id) {
					String selectedText = cityPicker.getSelectedText();
					if (null == selectedText || selectedText.equals(""))
						return;
					cityPicker.setData(city_map.get(""+id));
					cityPicker.setDefault(0);
					// If id exceeds the province wheel's list size, the wheel moves to its last
					// entry; for example, with size 34 and id 40 it selects index 33.
					int lastDay = Integer.valueOf(provincePicker.getListSize());
					if (id > lastDay)
						provincePicker.setDefault(lastDay - 1);
				}
				tempProvinceIndex = id;
				// REFRESH_VIEW is sent even when the province id did not change.
				Message message = new Message();
				message.what = REFRESH_VIEW;
				handler.sendMessage(message);
			}

			@Override
			public void selecting(int id, String text) {
			}
		});

		cityPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				if (text.equals("") || text == null)
					return;
				// Nothing assigns temCityIndex, so it stays -1. Apart from returning early when
				// the province wheel has no selected text, this branch changes no state.
				if (temCityIndex != id) {
					String selectedText = provincePicker.getSelectedText();
					if (null == selectedText || selectedText.equals(""))
						return;
					int lastrDay = Integer.valueOf(cityPicker.getListSize());
					if (id > lastrDay) {

					}
				}
				Message message = new Message();
				message.what = REFRESH_VIEW;
				handler.sendMessage(message);
			}

			@Override
			public void selecting(int id, String text) {
			}
		});
	}

	public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
		this.onSelectingListener = onSelectingListener;
	}

	public String getCity_code_string() {
		return city_code_string;
	}

	public interface OnSelectingListener {
		public void selected(boolean selected);
	}

	/**
	 * Both code getters return the wheels' getSelected values directly, without any lookup in
	 * province_list or city_map.
	 */
	public int getCityCode() {
		return cityPicker.getSelected();
	}

	public String getCityName() {
		return cityPicker.getSelectedText();
	}

	public String getProvineName() {
		return provincePicker.getSelectedText();
	}

	public int getProvineCode() {
		return provincePicker.getSelected();
	}

	/**
	 * The names are joined with no separator; for example, "北京市" and "朝阳区" give "北京市朝阳区".
	 */
	public String getCity_string() {
		city_string = provincePicker.getSelectedText()
				+ cityPicker.getSelectedText();
		return city_string;
	}

	/**
	 * Expects JSON shaped as data.regionList, an array of objects each with id, name and a
	 * childArea array of id and name objects. Each call appends to the lists without clearing
	 * them. A JSONException is printed and ends parsing, and provinces completed before it stay in
	 * place.
	 */
	public void initDatas() {

		try {
			String areaJsonObj = SpUtil.getInstance(context.getApplicationContext()).getString("SIG_AREA");
			JSONObject jsonObject = new JSONObject(areaJsonObj);    	
			JSONObject dataObj = jsonObject.getJSONObject("data");
			JSONArray retListArr = dataObj.getJSONArray("regionList");

			for (int i = 0; i < retListArr.length(); i++) {
				JSONObject jsonP = (JSONObject) retListArr.get(i);

				CityInfo provinceinfo = new CityInfo();
				// Ids are read as doubles and cast, which truncates, so 382.0 gives 382.
				provinceinfo.setId((int)(jsonP.getDouble("id")));
				provinceinfo.setCity_name(jsonP.getString("name"));

				JSONArray retListCityArr = (JSONArray) jsonP.get("childArea");
				ArrayList<CityInfo> cityInfos = new ArrayList<CityInfo>();
				for (int j = 0; j < retListCityArr.length(); j++) {
                    JSONObject jsonCity = retListCityArr.getJSONObject(j);

                    CityInfo cityInfo = new CityInfo();
                    cityInfo.setId((int)(jsonCity.getDouble("id")));
                    cityInfo.setCity_name(jsonCity.getString("name"));
                    cityInfos.add(cityInfo);
                }
				provinceinfo.setCityinfos(cityInfos);
				province_list.add(provinceinfo);
				city_map.put(provinceinfo.getId()+"",cityInfos);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
