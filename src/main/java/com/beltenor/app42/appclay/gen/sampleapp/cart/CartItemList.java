/*
 * Shows the items of one catalog category named in the launching intent. It asks the catalog
 * service for the items while a progress dialog that cannot be cancelled covers the screen. The
 * result comes back in onItemListFetched, which stores the list and shows the list view and a
 * search box. Typing in the box filters items by a case-insensitive name match into a second list.
 * Tapping an item opens a details screen with its name, id, description, price, discounted price
 * and a url tagged with its position. onStart closes the screen when the shared cart flags report
 * a chosen category or a placed order.
 */
package com.beltenor.app42.appclay.gen.sampleapp.cart;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltenor.app42.appclay.gen.app1435.R;
import com.inmobi.androidsdk.IMAdView;
import com.beltenor.app42.appclay.gen.sampleapp.AdService;
import com.beltenor.app42.appclay.gen.sampleapp.AppContext;
import com.beltenor.app42.appclay.gen.sampleapp.Utils;
import com.beltenor.app42.appclay.gen.sampleapp.cart.App42CatalogService.MyCatalogListener;
import com.beltenor.app42.paas.sdk.android.App42Exception;
import com.beltenor.app42.paas.sdk.android.shopping.Catalogue.Category;
import com.beltenor.app42.paas.sdk.android.shopping.Catalogue.Category.Item;

import java.util.ArrayList;

public class CartItemList extends Activity implements
		OnItemClickListener,MyCatalogListener
{
	
	private App42CatalogService app42CatalogService;
    private  ProgressDialog dialog;
    
	private ListView categoryItemList;
	private CartItemAdapter  adapter;
	private String categoryName;
	private int catIndex;
	private EditText search;
	/**
	 * Set true by the first search keystroke and never reset, so from then on clicks index into
	 * searchItemList instead of cartItemList.
	 */
	private boolean searchTag=false;
	private ArrayList<Item> searchItemList;
	private ArrayList<Item> cartItemList;
	public static String priceUnit="Rs.";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
		setTheme(AppContext.appThemeStyle);
		setContentView(R.layout.shopping_list);
		buildAdView();
		
		 if(AppContext.isBackground)
       {
			LinearLayout mainParent=(LinearLayout)findViewById(R.id.main_parent);
	    	 mainParent.setBackgroundDrawable(AppContext.drawableBackground);  
       }
		 
		final Intent intent = getIntent();
		Bundle bundle=intent.getExtras();
		
		System.out.println("starting activity 5");
		// The "category_Name" extra must be present, because buildHeader reads it again and trims
		// it.
		categoryName=bundle.getString("category_Name");
        
		buildHeader();
        app42CatalogService=App42CatalogService.instance();
        dialog = new ProgressDialog(this);
        search=(EditText)findViewById(R.id.search);
        // The search box and list stay hidden until makeItemList finds at least one item.
        search.setVisibility(View.GONE);
        categoryItemList = (ListView)findViewById(R.id.list);
        categoryItemList.setVisibility(View.GONE);
        
        ImageButton btn=(ImageButton)findViewById(R.id.cart_category);
        btn.setVisibility(View.GONE);
        
        loadItemList();
        
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		// onStart also runs when returning from ItemDetails or MyCartList, so flags set on those
		// screens close this one too.
		if(CartContext.isCatSelect)
		{
			finish();
		}
        if(CartContext.isOrderPlaced)
       {
       	finish();
       }
  	}
	
	
	
	
	// Back button Clicked
 	public void onBackClicked(View v)
 	{
 		finish();
 	}
	
 	// My category  Clicked
  	public void onMyCategoryClicked(View v)
 	{
  		// This class finishes in onStart whenever this shared flag is set, so a screen that shares
  		// the check also closes once it comes back to the front.
  		CartContext.isCatSelect=true;
  		finish();
  	}
 	private void buildSearchView()
	{
		search.setVisibility(View.VISIBLE);
		searchItemList=new ArrayList<Item>();
		EnableSearchView();
	}
	
	private void EnableSearchView()
	{
		// Each call registers another watcher, and makeItemList calls this once per loaded list.
		search.addTextChangedListener(new TextWatcher() 
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) 
			{
				if(cartItemList.size()>0)
				{
					showSearchList(s, start, before, count, search);
				}
			}
			
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			@Override
			public void afterTextChanged(Editable s) 
			{
				
			}
		});
	}
	
	
	private void showSearchList(CharSequence s, int start, int before,int count, EditText search)
	{
		categoryItemList.setVisibility(View.VISIBLE);
		// The untrimmed text length is compared with each name, so a name shorter than the typed
		// text is skipped. For example, "tea " (4 chars) skips "Tea" (3) even though the trimmed
		// "tea" would match.
		int textlength = search.getText().length();
	    String txt=search.getText().toString().toLowerCase();
        txt=txt.trim();
		searchItemList.clear();
		searchTag=true;
		int size=cartItemList.size();
		for (int i = 0; i < size; i++)
		{
			if (textlength <= cartItemList.get(i).getName().length())
			{
				// An empty query has length 0 and is contained in every name, so clearing the box
				// lists all items again.
				if (cartItemList.get(i).getName().toLowerCase().trim().contains(txt))
				{
					searchItemList.add(cartItemList.get(i));
				}
			}
		}
		// With no matches the list is hidden, but the old adapter stays attached.
		if(searchItemList.size()==0)
		{
			categoryItemList.setVisibility(View.GONE);
		}
		else
		{
			// The adapter wraps searchItemList itself, so positions in onItemClick map straight
			// into it.
			adapter=new CartItemAdapter (this,searchItemList);
    		categoryItemList.setAdapter(adapter);
		}
	
	}
 	
 	
	private void loadItemList()
	{
		dialog.setMessage("Loading items....");
	    dialog.show();
	    // The dialog is dismissed only in onError or onItemListFetched.
	    dialog.setCancelable(false);
		// Results arrive asynchronously through this activity's MyCatalogListener callbacks.
		app42CatalogService.loadCatalogItemList(categoryName,AppContext.appName,this);
	}
	
	
	private void makeItemList()
	{
		// On an empty result the list and the search box stay hidden; the dialog has already been
		// dismissed.
		if(cartItemList.size()>0)
		{
			categoryItemList.setVisibility(View.VISIBLE);
			buildSearchView();
    		CartItemAdapter adapter=new CartItemAdapter (this,cartItemList);
    		categoryItemList.setAdapter(adapter);
    		categoryItemList.setOnItemClickListener(this);
		}
	
	}
	
	private void buildHeader()
	{
	   	final Intent intent = getIntent();
		Bundle bundle=intent.getExtras();
		    	
		categoryName=bundle.getString("category_Name");
	    LinearLayout lowestLayout = (LinearLayout)findViewById(R.id.player_header_bg);	
	   	TextView view=(TextView)findViewById(R.id.page_header);
	   	
	   	lowestLayout.setBackgroundResource(AppContext.headerimage);
	   	view.setText(categoryName.trim());
	   	view.setTextColor(AppContext.headerColor);  
	   		    
	}
	
	// Go To My Cart Tab here
	public void onMyCartClicked(View v)
	{
		final Intent intent = new Intent(CartItemList.this, MyCartList.class);
		startActivityForResult(intent, 0); 
	}
	private void buildAdView()
	{
	
			
			// A refresh time of zero or less hides the whole ad area. Otherwise vserveEnable picks
			// which of the two banners is shown, and the other is hidden.
			if(Utils.refreshTime>0)
			 {
			  FrameLayout  vserve=(FrameLayout)findViewById(R.id.vserver_banner);
			  IMAdView  inmobi=(IMAdView)findViewById(R.id.imAdview);
			 if(!AppContext.vserveEnable)
             {
			      vserve.setVisibility(View.GONE);
				  AdService.showInMobiAds(inmobi,R.drawable.defaultad2);
              }
		     else
		     {
		    	 inmobi.setVisibility(View.GONE);
		    	 AdService.showVserveAds(vserve,this, R.drawable.defaultad2);	 
		     }
			}
			else
			{
				LinearLayout linHeader=(LinearLayout)findViewById(R.id.add_layout);
				linHeader.setVisibility(View.GONE);
			}
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
	{
		Intent intent = new Intent(CartItemList.this, ItemDetails.class);
		
		Item item=null;
		// position belongs to whichever adapter is currently set, either the filtered list or the
		// full list.
		if(searchTag)
		{
			item=searchItemList.get(position);

		}
		else
		{
			item=cartItemList.get(position);
		}
		
		
		intent.putExtra("item_name", item.getName());
		intent.putExtra("item_id", item.getItemId());
		intent.putExtra("cat_Name", categoryName);
		intent.putExtra("contents",item.getDescription());
		intent.putExtra("item_prize",item.getPrice().doubleValue());
		intent.putExtra("item_disc", App42CartService.instance().getDiscountedPrice(item.getPrice(), item.getItemId()));
		// Uses the clicked row's position, so for a search result this is its place in the
		// filtered list, not in cartItemList.
		String url=getUrl(position,item.getUrl());
		intent.putExtra("item_url",url);
		startActivityForResult(intent, 0);
	}
	
	/**
	 * Appends the list position as an "index" parameter. "a.png" at position 3 becomes
	 * "a.png?index=3", "a.png?x=1" becomes "a.png?x=1&index=3", and "" or a missing (null) url gives "".
	 */
	private String  getUrl(int index,String str_url)
	{
		if(str_url==null) return "";
		// A '?' at index 0 is not treated as a query, so "?x" at position 3 becomes "?x?index=3".
		if(str_url.indexOf('?')>0)
		{
			str_url=str_url+"&"+"index="+index;
		}
		else if(!str_url.isEmpty())
		{
			str_url=str_url+"?"+"index="+index;
		}

		return str_url;
	}
	

	@Override
	public void onError(App42Exception ex) 
	{
		dialog.dismiss();
		// After an error the list and search box stay hidden and nothing retries the load.
		Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCategoryListFetched(ArrayList<Category> categoryList)
	{
		
	}
	@Override
	public void onItemListFetched(ArrayList<Item> itemList)
	{
		dialog.dismiss();
		// Keeps the list handed over by the service; search and click lookups read from it
		// afterwards.
		cartItemList=itemList;
		makeItemList();

	}

}
