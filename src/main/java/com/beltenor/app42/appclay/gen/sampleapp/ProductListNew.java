/*
 * Shows a searchable list of products passed in as a JSON array in the launching intent, and opens
 * a detail screen for the tapped row. onCreate reads the extras first, sorts the items by id into
 * three parallel lists (names, ids, image urls), then builds the ad area, the header, the list and
 * the optional search box, in that order. Typing in the search box copies matching rows into a
 * second set of parallel lists and sets searchTag. From then on, clicks index those search lists
 * instead of the full ones.
 */
package com.beltenor.app42.appclay.gen.sampleapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltenor.app42.appclay.gen.app1435.R;
import com.inmobi.androidsdk.IMAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListNew extends Activity{

	/**
	 * Parsed "subItems" array, kept so that content and imagePath can be looked up again by id
	 * when a row is clicked.
	 */
	private JSONArray jsonChildArray;
	/**
	 * Parallel lists in ascending id-string order: index i of each describes the same item, and a
	 * url entry is null when the item has no imagePath.
	 */
	private ArrayList<String> arrChildList, arrChildIds, arrChildUrls;
	private ListView list;
	private String title;
	private EditText search;
	/**
	 * Filtered copies of the parallel lists, rebuilt on every search keystroke; they are allocated
	 * only when search is enabled.
	 */
	private ArrayList<String> searchChildList, searchChildIds, searchChildUrls;
	private TreeMap<String, String> treeMap;
	
	private boolean isSearchEnable=false;
	/**
	 * Once set by the first keystroke it never goes back to false, so every later click reads the
	 * search lists.
	 */
	private boolean searchTag=false;
	private boolean isIconList=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setTheme(AppContext.appThemeStyle);
		setContentView(R.layout.list_layout);

		if (AppContext.isBackground) {
			LinearLayout mainParent = (LinearLayout) findViewById(R.id.main_parent);
			mainParent.setBackgroundDrawable(AppContext.drawableBackground);
		}
		// Must run before buildHeader, which shows title, and before the size check below, because
		// it fills arrChildList.
		parseContentFromIntent();
		buildAdView();
		buildHeader();
		list = (ListView) findViewById(R.id.list);
		
		if (arrChildList.size() > 0) {
			buildListView();
		} 
		else {
			// With no items no adapter or click listener is attached, but the search box is still
			// built; typing later makes the list visible again.
			list.setVisibility(View.GONE);
		}
		buildSearchView();

	}

	public void onBackClicked(View view) {
		this.finish();
	}

	private void buildHeader() {
		RelativeLayout lowestLayout = (RelativeLayout) findViewById(R.id.header_layout);
		TextView header = (TextView) findViewById(R.id.page_header);
		lowestLayout.setBackgroundResource(AppContext.headerimage);

		header.setText(title);
		header.setTextColor(AppContext.headerColor);
	}

	private void parseContentFromIntent() {
		// Keyed by id, so a duplicate id keeps only the name of its last occurrence.
		HashMap<String, String> hashItems = new HashMap<String, String>();

		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		title = bundle.getString("subListTitle");
		isIconList= bundle.getBoolean("isThumbnail");
		isSearchEnable= bundle.getBoolean("isSearch");

		String jsonArrayContent = bundle.getString("subItems");
		try {
			jsonChildArray = new JSONArray(jsonArrayContent);
			arrChildList = new ArrayList<String>();
			arrChildIds = new ArrayList<String>();
			arrChildUrls=new ArrayList<String>();
			
			for (int i = 0; i < jsonChildArray.length(); i++) {
				JSONObject jsonListInfo = jsonChildArray.getJSONObject(i);
				// A JSONException here, such as an item without "name", skips update, so the three
				// lists stay empty.
				hashItems.put(jsonListInfo.getString("id"),jsonListInfo.getString("name"));
			}

			// The TreeMap sorts ids as strings, not numbers: ids "10", "2", "9" come out in the
			// order "10", "2", "9".
			treeMap = new TreeMap<String, String>(hashItems);
			update(treeMap);

		} 
		catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void buildListView() {
		if(isIconList)
			list.setAdapter(new ActionListAdapter(ProductListNew.this, R.id.list, arrChildList,arrChildUrls));
		else
			list.setAdapter(new CustomListAdapter(ProductListNew.this, arrChildList));
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// position is the row in the current adapter, which is an index into the search lists
			// while searching and into the full lists otherwise.
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = new Intent(ProductListNew.this,ProductDetailed.class);
				String[] childContent;
				if(searchTag){
					intent.putExtra("productName", searchChildList.get(position));
					childContent = getSubListArray(searchChildIds.get(position));
					// childContent[0] is the item's "content" string and childContent[1] its
					// imagePath, or null when the id has no image.
					intent.putExtra("content", childContent[0]);

				}	
				else{
					intent.putExtra("productName", arrChildList.get(position));
					childContent = getSubListArray(arrChildIds.get(position));
					intent.putExtra("content", childContent[0]);
				}
				intent.putExtra("imageUrl",getUrl(position,childContent[1]));
				
				startActivityForResult(intent, 0);
			}
		});
	}
	/**
	 * Appends the row index as a query parameter: "a.jpg" with index 3 gives "a.jpg?index=3",
	 * "a.jpg?s=1" gives "a.jpg?s=1&index=3". An empty or missing (null) url gives an empty one.
	 */
	private String getUrl(int index, String str_url){
		if (str_url == null) return "";
		// Only a '?' after the first character counts, so "?a" with index 3 becomes "?a?index=3".
		if (str_url.indexOf('?') > 0) {
			str_url = str_url + "&index=" + index;
		} 
		else {
			if (!str_url.equals("")) {
				str_url = str_url + "?index=" + index;
			}

		}
		return str_url;
	}
	
	private void showList() {
	}

	

	private void buildSearchView() {
		
		search = (EditText) findViewById(R.id.search);
		if(isSearchEnable){
			// showSearchList uses these lists, and it is reached only through the listener
			// attached below, so they exist whenever it runs.
			searchChildList = new ArrayList<String>();
			searchChildIds=new ArrayList<String>();
			searchChildUrls = new ArrayList<String>();
			EnableSearchView();
		}
		else{
			search.setVisibility(View.GONE);
		}

	}

	private void EnableSearchView() {
		search.addTextChangedListener(new TextWatcher() {
	        public void afterTextChanged(Editable s) {}
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) {} 
	        public void onTextChanged(CharSequence s, int start, int before, int count) {
    			showSearchList(s, start, before, count, search);
	        }
	    });
	}
	
	
	private void showSearchList(CharSequence s, int start, int before, int count, EditText search) {
		list.setVisibility(View.VISIBLE);
		// textlength is measured before trimming, while txt is trimmed, so "ab " (length 3) still
		// skips a two-letter name such as "ab".
		int textlength = search.getText().length();
		String txt = search.getText().toString().toLowerCase().trim();
		
		searchTag=true;
		searchChildList.clear();
		searchChildIds.clear();
		searchChildUrls.clear();
		int size=arrChildList.size();
		
		for(int i=0; i<size; i++){
		
			if ((textlength <= arrChildList.get(i).length())){
				// This is a case-insensitive substring test: "ap" matches both "Apple" and
				// "Grape". An empty box gives txt "", which every name contains, so clearing the
				// text shows all items again through the search lists.
				if (arrChildList.get(i).toLowerCase().trim().contains(txt)) {
					searchChildList.add(arrChildList.get(i));
					searchChildIds.add(arrChildIds.get(i));
					searchChildUrls.add(arrChildUrls.get(i));
				}
			}
		}
		// A new adapter is set on each keystroke rather than notifying the old one, because the
		// old adapters keep references to the same lists that were just cleared and refilled.
		if (isIconList)
			list.setAdapter(new ActionListAdapter(
					ProductListNew.this, R.id.list, searchChildList,
					searchChildUrls));
		else
			list.setAdapter(new CustomListAdapter(ProductListNew.this,
					searchChildList));
		// Zero matches hides the list, and the next keystroke's setVisibility call shows it again.
		if(searchChildIds.size()==0)
			list.setVisibility(View.GONE);
	}
	
	
	/**
	 * Does a linear scan and stops at the first item whose id matches. If none matches, or the
	 * match has no "content" (the exception is printed), the returned array holds nulls.
	 */
	private String[] getSubListArray(String parentId) {

	String[] childContent=new String[2];
		try {
			for (int i = 0; i < jsonChildArray.length(); i++) {
				JSONObject jsonListInfo = jsonChildArray.getJSONObject(i);
				if (jsonListInfo.getString("id").equals(parentId)) {
					childContent[0] = jsonListInfo.getString("content");
					// org.json's isNull is true both for a JSON null and for a missing key, so
					// either gives a null image path.
					if (jsonListInfo.isNull("imagePath")){
						childContent[1]=null;
					}
					else {
						if (jsonListInfo.has("imagePath")){
							childContent[1] = jsonListInfo.getString("imagePath");
						}
						else {
							childContent[1]= null;
						}
					}
					return childContent;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return childContent;
	}

	/**
	 * Same lookup as getSubListArray, but it returns only the image path, or null when the id is
	 * absent or has no image.
	 */
	private String getImageUrls(String parentId) {

		try {
			for (int i = 0; i < jsonChildArray.length(); i++) {
				JSONObject jsonListInfo = jsonChildArray.getJSONObject(i);
				if (jsonListInfo.getString("id").equals(parentId)
						&& !jsonListInfo.isNull("imagePath")
						&& jsonListInfo.has("imagePath")) {
					return jsonListInfo.getString("imagePath");
				}
				
			}
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Appends in the map's sorted key order so the three lists stay index-aligned. Each entry
	 * rescans jsonChildArray for its image, so n items cost about n² object reads.
	 */
	private void update(TreeMap<String, String>sortedMap){
		Iterator<Map.Entry<String, String>> iterator = sortedMap.entrySet().iterator();
		while (iterator.hasNext()){
			Map.Entry<String, String> entry = iterator.next();
			arrChildList.add(entry.getValue());
			arrChildIds.add(entry.getKey());
			arrChildUrls.add(getImageUrls(entry.getKey()));
			 
		}	
	}
	private void buildAdView() {
		// A positive refresh time turns on one of the two ad views and hides the other, depending
		// on vserveEnable; otherwise the whole ad container is hidden.
		if(Utils.refreshTime>0){
			FrameLayout vserverAd = (FrameLayout) this
					.findViewById(R.id.vserver_banner);
			IMAdView inMobiAd = (IMAdView) this.findViewById(R.id.imAdview);
			
			if(!AppContext.vserveEnable){
				vserverAd.setVisibility(View.GONE);
				AdService.showInMobiAds(inMobiAd, R.drawable.defaultad2);
			}
			else{
				inMobiAd.setVisibility(View.GONE);
				AdService.showVserveAds(vserverAd, this, R.drawable.defaultad2);
			}
		}
		else {
			LinearLayout linHeader = (LinearLayout) findViewById(R.id.add_layout);
			linHeader.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/************ List Adapter Method *****************/
	private class CustomListAdapter extends BaseAdapter {
		private Activity activity;
		private ArrayList<String> dataForCategory;
		private LayoutInflater inflater = null;

		public CustomListAdapter(Activity activity, ArrayList<String> names) {
			super();
			this.activity = activity;
			// The adapter keeps the caller's list rather than a copy, so getCount and getView see
			// later changes to it.
			dataForCategory = names;
			inflater = (LayoutInflater) this.activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return dataForCategory.size();
		}

		public Object getItem(int position) {
			return dataForCategory.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			ViewHolder holder;
			// A recycled row already carries its ViewHolder in the tag, so the TextView lookup
			// runs only once per inflated row.
			if (convertView == null) {
				vi = inflater.inflate(R.layout.custom_row_view_for_list_of_projects, null);
				holder = new ViewHolder();
				holder.text1 = (TextView) vi
						.findViewById(R.id.text11);
				vi.setTag(holder);
			} else
				holder = (ViewHolder) vi.getTag();

			// Names are trimmed and shown with two leading spaces.
			holder.text1.setText("  "+ dataForCategory.get(position).trim());

			return vi;
		}

		public class ViewHolder {
			public TextView text1;
		}
	}

	/*********** CUSTOM LIST WITH THUMBNAIL ***********/

	private class ActionListAdapter extends ArrayAdapter<String> {

        private ArrayList<String> dataForCategory,  imageUrls;
		private LayoutInflater inflater = null;
		private Context context;
		public ImageLoader imageLoader;

		public ActionListAdapter(Context context, int resourceId, ArrayList<String> names,ArrayList<String> imageUrls) {
			super(context, resourceId, names);
			this.imageUrls= imageUrls;
			dataForCategory = names;
			// Each adapter gets its own ImageLoader, and a new adapter is made on every search
			// keystroke.
			imageLoader = new ImageLoader(context, 50);
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null)
				view = inflater.inflate(R.layout.custom_list_item, null);

			ImageView itemIcon = (ImageView) view.findViewById(R.id.item_pic);
			TextView itemName = (TextView) view.findViewById(R.id.text11);

			// The null checks let the row render even when the inflated layout lacks the image or
			// the text view.
			if (itemIcon != null) {
				try {
					String url = imageUrls.get(position).trim();
					if (url == null || url.equals("")) {
						itemIcon.setImageResource(R.drawable.sample_app_icon);
					} else {
						itemIcon.setTag(url);
						imageLoader.DisplayImage(url, itemIcon);
					}

				} catch (Exception e) {
					// A missing image url falls back to the default icon
					itemIcon.setImageResource(R.drawable.sample_app_icon);

				}
			}
			if (itemName != null) {
				// Names are trimmed here and shown with three leading spaces, one more than in the
				// plain list.
				itemName.setText("   "+ dataForCategory.get(position).trim());
			}

			return (view);
		}
	}
}
