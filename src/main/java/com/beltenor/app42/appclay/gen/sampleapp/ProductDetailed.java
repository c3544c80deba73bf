package com.beltenor.app42.appclay.gen.sampleapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltenor.app42.appclay.gen.app1435.R;

/**
 * Shows one product of the list: its name, its content and its image.
 */
public class ProductDetailed extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(AppContext.appThemeStyle);
		setContentView(R.layout.detail_layout);
		showDetails(getIntent().getExtras());
	}

	public void onBackClicked(View view) {
		this.finish();
	}

	protected void showDetails(Bundle bundle) {
		showDetails(bundle.getString("productName"), bundle.getString("content"), bundle.getString("imageUrl"));
	}

	/**
	 * Fills detail_layout: the header, the text and, unless the url is empty, the image.
	 */
	protected void showDetails(String title, String text, String imageUrl) {
		findViewById(R.id.header_layout).setBackgroundResource(AppContext.headerimage);
		TextView header = (TextView) findViewById(R.id.page_header);
		header.setText(title);
		header.setTextColor(AppContext.headerColor);
		((TextView) findViewById(R.id.text11)).setText(text);
		if (imageUrl != null && !imageUrl.equals(""))
			new ImageLoader(this, 200).DisplayImage(imageUrl, (ImageView) findViewById(R.id.item_pic));
	}
}
